// Stand-in for the Zego AV kit's ZegoCamera: there is no camera to focus, the calls only report success (live-streaming stand-in).
package com.zego.zegoavkit2.camera;

public class ZegoCamera {
    public static boolean setCamFocusPoint(float x, float y, int channel) {
        return true;
    }

    public static boolean setCamFocusMode(int mode, int channel) {
        return true;
    }
}

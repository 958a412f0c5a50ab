// Stand-in for the Zego AV kit's ZegoCameraFocusMode (live-streaming stand-in, no camera).
package com.zego.zegoavkit2.camera;

public class ZegoCameraFocusMode {
    public static final int AUTO = 0;
}

// Stand-in for the Zego LiveRoom SDK's ZegoAvConfig: keeps the capture and encode resolutions (live-streaming stand-in, no media).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;

    /** Starts with the same capture and encode resolution. */
    public ZegoAvConfig(int width, int height) {
        setVideoCaptureResolution(width, height);
        setVideoEncodeResolution(width, height);
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}

// Stand-in for the FaceUnity module's LimitFpsUtil: sleeps so frames come no faster than the target rate.
package com.faceunity.nama.utils;

public class LimitFpsUtil {
    private static long frameIntervalMs = 1000 / 30;
    private static long lastFrameMs;

    public static void setTargetFps(int fps) {
        frameIntervalMs = fps > 0 ? 1000 / fps : 0;
        lastFrameMs = 0;
    }

    public static void limitFrameRate() {
        long now = System.currentTimeMillis();
        long wait = lastFrameMs + frameIntervalMs - now;
        if (lastFrameMs > 0 && wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFrameMs = System.currentTimeMillis();
    }
}

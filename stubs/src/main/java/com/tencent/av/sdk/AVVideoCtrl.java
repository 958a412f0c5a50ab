// Stand-in for the AV SDK's AVVideoCtrl: keeps the preview listener; there is no camera, so no frame arrives (RTC stand-in).
package com.tencent.av.sdk;

public class AVVideoCtrl {
    private AfterPreviewListener afterPreviewListener;

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame frame);
    }

    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
    }

    public void setAfterPreviewListener(AfterPreviewListener listener) {
        afterPreviewListener = listener;
    }
}

// Stand-in for the FaceUnity module's MediaVideoEncoder: takes frames while recording and drops them (media device stand-in).
package com.faceunity.nama.encoder;

import android.opengl.EGLContext;

public class MediaVideoEncoder extends MediaEncoder {
    private final int width;
    private final int height;
    private final long maxDurationMs;
    private EGLContext eglContext;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height, long maxDurationMs) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        this.maxDurationMs = maxDurationMs;
    }

    public void setEglContext(EGLContext context) {
        eglContext = context;
    }

    /** True while the muxer records. */
    public boolean frameAvailableSoon(int textureId, float[] texMatrix, float[] mvpMatrix) {
        return muxer.isStarted();
    }
}

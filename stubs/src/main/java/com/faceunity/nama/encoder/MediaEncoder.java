// Stand-in for the FaceUnity module's MediaEncoder: an encoder that reports prepared and stopped; nothing is encoded (media device stand-in).
package com.faceunity.nama.encoder;

public abstract class MediaEncoder {
    protected final MediaMuxerWrapper muxer;
    protected final MediaEncoderListener listener;

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }
}

// Stand-in for the FaceUnity module's MediaAudioEncoder: no microphone is read (media device stand-in).
package com.faceunity.nama.encoder;

public class MediaAudioEncoder extends MediaEncoder {
    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }
}

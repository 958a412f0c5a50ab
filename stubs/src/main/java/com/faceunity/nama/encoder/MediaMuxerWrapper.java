// Stand-in for the FaceUnity module's MediaMuxerWrapper: runs its encoders through prepared, recording and stopped; no file is written (media device stand-in).
package com.faceunity.nama.encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private boolean started;

    /**
     * Only a null or empty path is refused here and no file is opened, while the module's wrapper
     * creates an Android MediaMuxer on this path.
     */
    public MediaMuxerWrapper(String outputPath) throws IOException {
        if (outputPath == null || outputPath.isEmpty()) {
            throw new IOException("no output path");
        }
        this.outputPath = outputPath;
    }

    synchronized void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : snapshot()) {
            if (encoder.listener != null) {
                encoder.listener.onPrepared(encoder);
            }
        }
    }

    public synchronized void startRecording() {
        started = true;
    }

    public void stopRecording() {
        synchronized (this) {
            if (!started) {
                return;
            }
            started = false;
        }
        for (MediaEncoder encoder : snapshot()) {
            if (encoder.listener != null) {
                encoder.listener.onStopped(encoder);
            }
        }
    }

    synchronized boolean isStarted() {
        return started;
    }

    private synchronized List<MediaEncoder> snapshot() {
        return new ArrayList<>(encoders);
    }
}

/*
 * Records the microphone into the given file, using one MediaRecorder per recording. start sets
 * the recorder up and starts it, and stop finishes it and releases it. The recording flag makes
 * repeated calls to either method do nothing.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one file (AAC in an MPEG-4 container) until stop.
 */
public class AudioRecorder {

    public final File file;
    public MediaRecorder recorder;
    public boolean recording;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            throw e;
        }
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        // This is cleared first so that a failing stop cannot leave the object marked as
        // recording; the release below runs either way.
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after start: nothing was written.
            Logger.logDebug("AudioRecorder stop: " + e.getMessage());
        }
        recorder.release();
        recorder = null;
    }

    public boolean isRecording() {
        return recording;
    }
}

package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encoder of recorded voice frames (16-bit PCM from AudioRecord). The codec library the app
 * shipped with is not on this machine, so each frame is written to the file as it is.
 */
public class AudioEncoder {
    private static AudioEncoder instance;

    public static synchronized AudioEncoder getInstance() {
        if (instance == null) {
            instance = new AudioEncoder();
        }
        return instance;
    }

    public void encodeFrame(byte[] pcm, int length, DataOutputStream out) throws IOException {
        out.write(pcm, 0, length);
    }

    public static synchronized void release() {
        instance = null;
    }
}

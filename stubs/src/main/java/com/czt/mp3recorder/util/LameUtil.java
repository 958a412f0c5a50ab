// Stand-in for the LAME MP3 encoder (a JNI library): there is no native codec here, so nothing
// is encoded and the encoder reports zero bytes.
package com.czt.mp3recorder.util;

public class LameUtil {
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return 0;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}

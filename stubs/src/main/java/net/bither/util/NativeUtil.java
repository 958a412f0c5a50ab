// Replacement for bither's native JPEG compressor (JNI): a(bitmap, path) writes the bitmap to
// the file as a JPEG with Android's own encoder.
package net.bither.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    private static final int QUALITY = 50;

    public static void a(Bitmap bitmap, String fileName) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            Log.w("NativeUtil", "cannot write " + fileName, e);
        }
    }
}

// Stand-in for the FaceUnity module's BitmapUtil: with no GL to read, the listener gets a blank bitmap of the asked size (renderer stand-in).
package com.faceunity.nama.utils;

import android.graphics.Bitmap;

public class BitmapUtil {
    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }

    public static void glReadBitmap(int textureId, float[] texMatrix, float[] mvpMatrix, int width, int height,
                                    OnReadBitmapListener listener, boolean isOes) {
        listener.onReadBitmapListener(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
    }
}

// Stand-in for the FaceUnity module's GlUtil: matrix helpers and the GL ES version; no GL object is made (renderer stand-in).
package com.faceunity.nama.customrenderer.gles.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.Matrix;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /** No GL context here: no texture, 0. */
    public static int createTextureObject(int textureTarget) {
        return 0;
    }

    /** Scales the texture to cover the view, cropping what overflows. */
    public static float[] changeMvpMatrixCrop(float viewWidth, float viewHeight, float textureWidth, float textureHeight) {
        float[] mvp = new float[16];
        Matrix.setIdentityM(mvp, 0);
        float viewRatio = viewWidth / viewHeight;
        float textureRatio = textureWidth / textureHeight;
        if (textureRatio > viewRatio) {
            Matrix.scaleM(mvp, 0, textureRatio / viewRatio, 1f, 1f);
        } else {
            Matrix.scaleM(mvp, 0, 1f, viewRatio / textureRatio, 1f);
        }
        return mvp;
    }

    /** 3 when the device reports GL ES 3, else 2. */
    public static int getSupportGLVersion(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager == null ? null : manager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}

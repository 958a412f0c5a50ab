// Stand-in for the FaceUnity module's FURenderer: a beauty renderer whose frames pass through unchanged; its settings and beauty parameters are kept and read back.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;

import java.util.HashMap;
import java.util.Map;

public class FURenderer {
    private static Context appContext;
    private static FURenderer instance;

    private final Map<String, Float> beautyParams = new HashMap<>();
    private String userScene = "";
    private int inputImageOrientation;
    private int inputTextureType;
    private int cameraFacing;
    private int cameraOrientation;
    private int deviceOrientation;
    private StickerModule stickerModule;
    private String surfaceSource;

    /** Keeps the application context; there is no native library to load. */
    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    /** One renderer is shared by all screens. */
    public static synchronized FURenderer getInstance(Context context) {
        if (appContext == null) {
            setup(context);
        }
        if (instance == null) {
            instance = new FURenderer();
        }
        return instance;
    }

    public static int getCameraOrientation(int cameraFacing) {
        return CameraUtils.getCameraOrientation(cameraFacing);
    }

    public synchronized String getUserScene() {
        return userScene;
    }

    public synchronized void setUserScene(String userScene) {
        this.userScene = userScene;
    }

    public synchronized void setmInputImageOrientation(int orientation) {
        inputImageOrientation = orientation;
    }

    public synchronized void setmInputTextureType(int type) {
        inputTextureType = type;
    }

    public synchronized void setmCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public synchronized void setmStickerModule(StickerModule module) {
        stickerModule = module;
    }

    public synchronized void onSurfaceCreated(String source) {
        surfaceSource = source;
    }

    public synchronized void onSurfaceDestroyed() {
        surfaceSource = null;
    }

    /** The bytes are not turned into a texture: 0 tells the caller to draw its own camera texture. */
    public int onDrawFrameSingleInput(byte[] img, int width, int height, int format) {
        return 0;
    }

    /** The texture passes through unchanged. */
    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return texId;
    }

    public synchronized void onCameraChanged(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.cameraOrientation = cameraOrientation;
    }

    public synchronized void onDeviceOrientationChanged(int orientation) {
        deviceOrientation = orientation;
    }

    public synchronized void setBeautyParam(String name, float value) {
        beautyParams.put(name, value);
    }

    public synchronized float getBeautyParam(String name, float defaultValue) {
        Float value = beautyParams.get(name);
        return value == null ? defaultValue : value;
    }
}

// Stand-in for the FaceUnity module's OnRendererStatusListener: what a camera renderer tells its screen.
package com.faceunity.nama.customrenderer;

public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    /** Returns the texture to draw, or 0 to draw the camera texture. */
    int onDrawFrame(byte[] nv21, int cameraTexId, int cameraWidth, int cameraHeight, int cameraFacing,
                    float[] mvpMatrix, float[] texMatrix, long timestamp);

    void onSurfaceDestroy();

    void onCameraChanged(int cameraFacing, int cameraOrientation);
}

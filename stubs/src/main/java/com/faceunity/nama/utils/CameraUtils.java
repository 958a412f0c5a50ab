// Stand-in for the FaceUnity module's CameraUtils: the camera's orientation from the device, or the usual one when it has no such camera.
package com.faceunity.nama.utils;

import android.hardware.Camera;

public class CameraUtils {
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
    }
}

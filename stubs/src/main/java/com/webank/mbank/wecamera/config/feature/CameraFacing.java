// Stand-in for WeBank WeCamera's CameraFacing (camera side of the face SDK).
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT, BACK;

    public boolean isFront() {
        return this == FRONT;
    }
}

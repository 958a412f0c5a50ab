/*
 * Hook whose method hands over Camera.Parameters together with a CameraSettings value.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraParamsCallback extends Hook {
    void onCameraParams(Camera.Parameters parameters, CameraSettings info);
}

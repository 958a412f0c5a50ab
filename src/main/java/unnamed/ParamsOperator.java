/*
 * Keeps an ordered list of camera parameter callbacks with no duplicates, and applies them one at
 * a time to the camera held by a CameraHolder.
 */
package unnamed;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class ParamsOperator {

    public static final String TAG = "V1ParasOperator";

    public List<CameraParamsCallback> configs = new ArrayList<>();

    public void addConfig(CameraParamsCallback callback) {
        if (callback != null && !configs.contains(callback)) {
            configs.add(callback);
        }
    }

    public void removeConfig(CameraParamsCallback callback) {
        if (callback != null && configs.contains(callback)) {
            configs.remove(callback);
        }
    }

    /**
     * Each callback gets fresh parameters from the camera, and its changes are set before the next
     * callback runs, so later callbacks see the results of earlier ones. If setParameters throws,
     * a copy read before the callback is set back. A failed rollback is only logged, and the loop
     * carries on.
     */
    public void applyConfigs(CameraHolder cameraHolder) {
        Camera camera = cameraHolder.getCamera();
        for (int i = 0; i < configs.size(); i++) {
            Camera.Parameters origin = camera.getParameters();
            Camera.Parameters parameters = camera.getParameters();

            configs.get(i).onCameraParams(parameters, cameraHolder);

            try {
                camera.setParameters(parameters);
                CameraLog.d(TAG, "set config success.");
            } catch (Exception e) {
                CameraLog.e(TAG, "set config failed,rollback:" + origin);
                e.printStackTrace();
                if (origin != null) {
                    try {
                        camera.setParameters(origin);
                    } catch (Exception e1) {
                        CameraLog.e(TAG, "set origin config failed:" + i + "," + e1.getMessage());
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}

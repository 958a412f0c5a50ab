/*
 * Builds a camera configuration from the given camera parameters.
 */
package unnamed;

import com.webank.mbank.wecamera.config.CameraConfig;

public interface CameraConfigFactory {
    CameraConfig create(CameraParams cameraParams);
}

package unnamed;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.List;

/**
 * Opens, lists and releases camera devices. T is the device type that openCamera returns.
 */
public interface CameraHolder<T extends CameraDevice> {
    /**
     * Open a camera device
     *
     * @param facing Select opened camera facing.
     * @return opened camera device
     */
    T openCamera(CameraFacing facing);

    /**
     * Get all cameras.
     *
     * @return A list of cameras.
     */
    List<CameraDevice> getCameras();

    /**
     * Release all current camera.
     */
    void close();
}

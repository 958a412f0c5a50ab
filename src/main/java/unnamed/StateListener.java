/*
 * Callback reporting video width, height, a back-camera flag and a software-encoding flag
 * together.
 */
package unnamed;

public interface StateListener {

    void onUpdate(int VideoWidth, int VideoHeight, boolean isBackCamera, boolean IsSoftEncodec);

}

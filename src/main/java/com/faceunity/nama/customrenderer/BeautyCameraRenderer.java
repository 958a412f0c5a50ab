// Stand-in for the FaceUnity module's camera renderer: BaseCameraRenderer with no camera opened (device stand-in).
package com.faceunity.nama.customrenderer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

public class BeautyCameraRenderer extends BaseCameraRenderer {

    public BeautyCameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener onRendererStatusListener) {
        super(activity, glSurfaceView, onRendererStatusListener);
    }
}

// Stand-in for the FaceUnity module's CameraFocus: a plain view that moves to the touched point and shows there.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocus extends View {
    public CameraFocus(Context context) {
        super(context);
    }

    public CameraFocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Centres the view on (x, y), in the parent's coordinates. */
    public void showCameraFocus(float x, float y) {
        setTranslationX(x - getLeft() - getWidth() / 2f);
        setTranslationY(y - getTop() - getHeight() / 2f);
        setVisibility(VISIBLE);
    }
}

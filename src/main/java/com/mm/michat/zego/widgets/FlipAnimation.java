/*
 * Turns a view one full turn around its vertical axis through its centre, at an even speed over
 * 800 ms. initialize records the view's centre, and each frame applyTransformation uses it to
 * build a 3D rotation matrix for the current point in time.
 */
package com.mm.michat.zego.widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical axis, like a coin being flipped.
 */
public class FlipAnimation extends Animation {
    /**
     * Reused on every frame; save and restore keep each frame's rotation from adding to the
     * previous one.
     */
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public FlipAnimation() {
        setDuration(800);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Pivot of the turn, for example (50, 30) for a 100 by 60 view.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // At a time of 0.25 the view is turned 90 degrees and seen edge-on; at 0.5 it shows its
        // mirrored back; at 1 it is back where it started.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // The camera turns around the view's top-left corner. Moving the centre to the origin
        // first and moving it back afterwards makes the view turn around its own middle.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

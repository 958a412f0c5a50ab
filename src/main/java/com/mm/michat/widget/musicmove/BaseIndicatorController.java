/*
 * Holds a loading indicator's animators and a weakly held target view; subclasses supply the
 * drawing and the animator list, and this class drives the animators as a group. setTarget must
 * come before the size getters or invalidation do anything useful, and initAnimators must run
 * before applyStatus has any effect.
 */
package com.mm.michat.widget.musicmove;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseIndicatorController {

    public static final int   DEFAULT_COUNT = 4;
    public List<Animator>    animators;
    /**
     * The weak reference does not keep the view alive; once it is cleared, the size getters return
     * 0 and invalidation is skipped.
     */
    public WeakReference<View> targetView;

    public void setTarget(View target) {
        targetView = new WeakReference<>(target);
    }

    public int getWidth2() {
        return getTarget() != null ? getTarget().getWidth() : 0;
    }

    public View getTarget() {
        return targetView != null ? targetView.get() : null;
    }

    public void invalidateTarget(){
        if (getTarget()!=null){
            getTarget().postInvalidate();
        }
    }

    public int getHeight2() {
        return getTarget() != null ? getTarget().getHeight() : 0;
    }

    public void initAnimators() {
        animators = createAnimators();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimators();

    /**
     * Applies one status to every animator, acting only when needed: START skips animators already
     * running, and END and CANCEL skip idle ones. Before initAnimators has run it does nothing.
     */
    public void applyStatus(AnimStatus status) {

        if (animators == null) {
            return;
        }

        int count = animators.size();
        for (int i = 0; i < count; i++) {

            Animator animator = animators.get(i);
            boolean isRunning = animator.isRunning();
            switch (status) {

                case START:
                    if (!isRunning) {
                        animator.start();
                    }
                    break;
                case END:
                    if (isRunning) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (isRunning) {
                        animator.cancel();
                    }
                    break;
            }

        }
    }

    public enum AnimStatus {
        START, END, CANCEL
    }
}

/*
 * Turns touches on the layer into two callbacks through a GestureDetector. A single tap, once it
 * is confirmed not to start a double tap, calls the pause listener. A double tap adds a heart at
 * the touch point and calls the like listener. Only one heart exists at a time: a new double tap
 * or the end of the float animation removes the previous one through stopAnimation. Either
 * listener may be null.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The touch layer over a playing video: a tap pauses, a double tap likes and floats up a heart.
 */
public class LoveView extends RelativeLayout {

    public interface OnLikeListener {
        void onLike();
    }

    public interface OnPauseListener {
        void onPause();
    }

    private final GestureDetector detector;
    private OnLikeListener onLikeListener;
    private OnPauseListener onPauseListener;
    private TextView heart;

    public LoveView(Context context) {
        this(context, null);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view.
                // Returning false here would mean no tap is ever detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The event's x and y are relative to this layout, so the heart's top-left corner
                // lands on the touch point.
                showHeart(e.getX(), e.getY());
                if (onLikeListener != null) {
                    onLikeListener.onLike();
                }
                return true;
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setOnPauseListener(OnPauseListener onPauseListener) {
        this.onPauseListener = onPauseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private void showHeart(float x, float y) {
        // Drops any heart still floating, so hearts never pile up.
        stopAnimation();
        heart = new TextView(getContext());
        heart.setText("\u2764");
        heart.setTextSize(64);
        heart.setTextColor(Color.RED);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        heart.setX(x);
        heart.setY(y);
        // Floats the heart 300 pixels up while it fades to transparent over 800 ms, then removes
        // it.
        heart.animate().translationYBy(-300).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                stopAnimation();
            }
        });
    }

    public void stopAnimation() {
        if (heart != null) {
            // Cancelling stops a running float before the view is removed. Clearing the field
            // makes a second call do nothing.
            heart.animate().cancel();
            removeView(heart);
            heart = null;
        }
    }

    public void reset() {
        stopAnimation();
    }
}

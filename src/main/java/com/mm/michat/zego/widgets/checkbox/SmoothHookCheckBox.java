/*
 * Draws a round check box whose state is a fraction from 0 to 1. setChecked either sets the
 * fraction at once or animates it from its present value, and onDraw grows a filled circle and
 * fades in a hook in proportion to it. The plain setChecked jumps straight to the new state;
 * toggle animates.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: an empty ring when unchecked, a filled circle with a white hook when checked.
 * The change can grow in smoothly. Its parent row toggles it.
 */
public class SmoothHookCheckBox extends View implements Checkable {
    private static final int CHECKED_COLOR = Color.parseColor("#FF48B2");
    private static final int UNCHECKED_COLOR = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();
    private boolean checked;
    /**
     * 0 draws the unchecked ring, 1 the full checked state.
     */
    private float fraction;
    /**
     * The running transition, if any. It is cancelled before any new one starts.
     */
    private ValueAnimator animator;

    public SmoothHookCheckBox(Context context) {
        this(context, null);
    }

    public SmoothHookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // A change from outside, with no animation.
        setChecked(checked, false);
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) {
            // Stops the old transition, so two animators never write the fraction at once.
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starts from the present fraction, so reversing halfway (for example at 0.6) heads
            // back from 0.6 instead of jumping.
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp, for example 60 px at a density of 3, unless the parent sets the size.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two pixels smaller than half the shorter side, so the ring's stroke stays within the
        // view.
        float radius = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(UNCHECKED_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);
        // With a fraction of 0.5, the filled circle has half the radius and the hook is drawn at
        // alpha 127.
        if (fraction > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(CHECKED_COLOR);
            canvas.drawCircle(cx, cy, radius * fraction, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 5);
            paint.setColor(Color.WHITE);
            hook.reset();
            // The hook runs from left of centre down to just below the middle, then up to the
            // right, scaled by the radius so it fits any size.
            hook.moveTo(cx - radius * 0.5f, cy);
            hook.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            hook.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            paint.setAlpha((int) (255 * fraction));
            canvas.drawPath(hook, paint);
            paint.setAlpha(255);
        }
    }
}

/*
 * Draws a ring as a faint full circle with a white arc on top, which starts at the top and sweeps
 * clockwise in proportion to progress over max. Each setter stores its value and calls invalidate,
 * so onDraw runs again with the new value.
 */
package com.mm.michat.chat.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An upload progress ring: the arc grows with progress out of max.
 */
public class CircleProgressView extends View {
    public Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int max = 100;
    public float progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(6);
        backPaint.setColor(Color.parseColor("#66ffffff"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * With animate, the arc moves to the new progress over 300 ms.
     */
    public void setProgress(int progress, boolean animate) {
        if (!animate) {
            setProgress(progress);
            return;
        }
        // Starts from the arc's current value, so with progress at 20 and a new value of 80 the
        // arc sweeps from 20 to 80 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressView.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the 6 px stroke inside the view's edges.
        float inset = 6;
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, backPaint);
        // -90 degrees puts the start at twelve o'clock, and a max of 0 or less is treated as 1;
        // with max 100 and progress 25 the sweep is 90 degrees.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360f * progress / (max <= 0 ? 1 : max), false, progressPaint);
    }
}

/*
 * Draws a horizontal base track and a highlight that grows outward from the center in both
 * directions while its opacity rises and falls. onSizeChanged records the width and center and
 * rebuilds the ValueAnimator, because the animator's range is the line width. Each frame stores
 * the value in animatedOffset, sets the highlight alpha and invalidates. onDraw reads that offset
 * unless stopped is set.
 */
package com.mm.michat.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mm.michat.R;

public class LoadingLineView extends View {

    public int lineWidth;
    public int height;
    public int centerX;
    public int centerY;

    /**
     * Height used when the parent does not fix one; equal to the 2 dp stroke width, so the view is
     * exactly as tall as the line.
     */
    public int defaultHeight;
    public int strokeWidth;

    public int lineColor;
    public int highlightColor;

    public Paint linePaint;
    public Paint highlightPaint;

    public ValueAnimator animator;

    /**
     * Half-length of the highlight in pixels. The animator writes it on every frame, running from
     * 0 up to the full line width.
     */
    public float animatedOffset;

    public int duration;
    public int startDelay;

    public boolean stopped;

    public LoadingLineView(Context context) {
        this(context, null);
    }

    public LoadingLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineColor = Color.parseColor("#000000");
        highlightColor = getResources().getColor(R.color.colorPrimary);
        duration = 800;
        startDelay = 0;
        stopped = false;
        initAttrs(attrs);
        initPaints();
    }

    private void initAttrs(AttributeSet attrs) {
    }

    private void initPaints() {
        // drawLine uses the stroke width even with the FILL style, so both lines are 2 dp thick.
        strokeWidth = dpToPx(2);
        defaultHeight = strokeWidth;
        linePaint = createPaint(strokeWidth, lineColor, Paint.Style.FILL);
        highlightPaint = createPaint(strokeWidth, highlightColor, Paint.Style.FILL);
    }

    private Paint createPaint(int strokeWidth, int lineColor, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    private void initAnimator() {
        // The range is fixed when the animator is built, so a new width needs a new animator;
        // onSizeChanged supplies one.
        final float width = lineWidth;
        animator = ValueAnimator.ofFloat(0, width);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                animatedOffset = animatedValue;
                // fade in during the first half, fade out during the second half
                if (animatedValue <= width / 2) {
                    // Alpha climbs linearly to 255 at the midpoint: with a width of 400, a value
                    // of 100 gives 255*200/400 = 127.
                    highlightPaint.setAlpha((int) ((255 * animatedValue * 2.0f) / width));
                } else {
                    // Mirror of the first half, falling back to 0 at full width: a value of 300
                    // out of 400 gives 510 - 382.5, cast to 127.
                    highlightPaint.setAlpha((int) (255 * 2.0f - ((255 * animatedValue * 2.0f) / width)));
                }
                invalidate();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, centerY, lineWidth, centerY, linePaint);
        if(!stopped) {
            // One segment runs left and one right, so the highlight stays symmetric; past half the
            // width each segment reaches beyond the view edge.
            canvas.drawLine(centerX, centerY, (centerX - animatedOffset), centerY, highlightPaint);
            canvas.drawLine(centerX, centerY, (centerX + animatedOffset), centerY, highlightPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int resolveWidth = resolveWidth(widthMode, widthSize);
        int resolveHeight = resolveHeight(heightMode, heightSize);
        setMeasuredDimension(resolveWidth, resolveHeight);
    }

    private int resolveWidth(int widthMode, int widthSize) {
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                // Only an exact width replaces lineWidth. AT_MOST and UNSPECIFIED report the
                // previous value, which is 0 before the first size change.
                lineWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return lineWidth;
    }

    private int resolveHeight(int heightMode, int heightSize) {
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;
        }

        return height;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w,h,oldw,oldh);
        lineWidth = w;
        height = h;
        centerX = w / 2;
        centerY = h / 2;
        // Running state is read before cancelling, so a resize carries a running animation onto
        // the new range and leaves a stopped one stopped.
        boolean wasRunning = animator != null && animator.isStarted();
        if (animator != null) {
            animator.cancel();
        }
        initAnimator();
        if (wasRunning) {
            animator.start();
        }
    }

    /**
     * Animates only after onSizeChanged has built the animator. Called earlier, it just clears
     * stopped, and the first size change finds nothing running to restart.
     */
    public void start() {
        if (animator != null) {
            animator.start();
        }
        stopped=false;
    }

    /**
     * Invalidates at once so the highlight vanishes instead of freezing at its last offset.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        stopped=true;
        invalidate();
    }

    public int dpToPx(int num) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, getResources().getDisplayMetrics());
    }
}

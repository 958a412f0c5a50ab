// RangeSeekBar (jaygoo) replacement: a track with a left and a right thumb between min and max;
// dragging moves the nearer thumb and reports both values.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Nothing is read from attrs: there are always two thumbs, the thumb radius is a fixed 10dp and
 * onDraw uses fixed colours, whereas jaygoo's RangeSeekBar takes its mode (single or range),
 * range, tick marks, indicator, sizes and colours from XML attributes.
 */
public class RangeSeekBar extends View {
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = Math.max(min, max);
        this.minInterval = Math.max(0, minInterval);
        setProgress(left, right);
    }

    public void setProgress(float value) {
        setProgress(value, max);
    }

    public void setProgress(float leftValue, float rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        if (right - left < minInterval) {
            right = clamp(left + minInterval);
            left = clamp(right - minInterval);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float valueAt(float x) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0 || max == min) {
            return min;
        }
        return clamp(min + (x - thumbRadius) / width * (max - min));
    }

    private float xOf(float value) {
        float width = getWidth() - 2 * thumbRadius;
        return max == min ? thumbRadius : thumbRadius + (value - min) / (max - min) * width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                move(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        if (draggingLeft) {
            left = Math.min(value, right - minInterval);
            left = clamp(left);
        } else {
            right = Math.max(value, left + minInterval);
            right = clamp(right);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(0xFFD7D7D8);
        paint.setStrokeWidth(thumbRadius / 3);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        paint.setColor(0xFF4BD962);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(xOf(left), cy, thumbRadius, paint);
        canvas.drawCircle(xOf(right), cy, thumbRadius, paint);
    }
}

/*
 * Draws one dot per page in a centred row and follows the pager through the onPageScrolled and
 * onPageSelected callbacks. These store the current index and the scroll fraction; onDraw then
 * mixes size and colour between the current dot and the next one. onMeasure, circleX and the hit
 * test in onTouchEvent share one spacing rule, so the drawn dots and their tap zones line up.
 */
package com.mm.michat.zego.widgets;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots for a MagicIndicator: the current page's dot is larger and in the selected colour, and
 * dots grow and shrink as the pager scrolls. A tap on a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private int circleCount;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF666666;
    private int currentIndex;
    private float offset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
    }

    /**
     * Radius and count setters change the measured size, so they ask for a new layout. The colour
     * setters below only redraw.
     */
    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        requestLayout();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        requestLayout();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots, a maximum radius of 5 and spacing of 4 give 30 + 8 = 38 px plus
        // horizontal padding. With no dots, the max call keeps the spacing term at 0 instead of
        // negative.
        int width = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int height = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        float total = circleCount * maxRadius * 2 + Math.max(circleCount - 1, 0) * circleSpacing;
        // Centres the row in the full view width. With a width of 100 and a row of 38, dot 1 sits
        // at 31 + 5 + 14 = 50.
        float start = (getWidth() - total) / 2f;
        return start + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // Dots other than the current one and the next one stay at weight 0, drawn at the
            // minimum radius in the normal colour.
            float weight = 0;
            if (i == currentIndex) {
                // With a scroll offset of 0.3, the current dot gets 0.7 and the next dot gets 0.3.
                // Both its radius and its colour move that far from normal toward selected.
                weight = 1 - offset;
            } else if (i == currentIndex + 1) {
                weight = offset;
            }
            paint.setColor((Integer) EVALUATOR.evaluate(weight, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(circleX(i), y, minRadius + (maxRadius - minRadius) * weight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The view claims the gesture only when a listener is set, so it receives the matching
            // ACTION_UP only when it has someone to report to.
            return circleClickListener != null;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (int i = 0; i < circleCount; i++) {
                // Only the horizontal distance counts. Each dot's zone reaches halfway into the
                // gaps on either side, and the first match is reported.
                if (Math.abs(event.getX() - circleX(i)) <= maxRadius + circleSpacing / 2f) {
                    circleClickListener.onClick(i);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentIndex = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Resets the offset so the chosen dot is drawn at its full size and colour.
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}

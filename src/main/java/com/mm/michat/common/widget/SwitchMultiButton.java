/*
 * A segmented switch: a rounded outline is split into equal tabs, the selected tab is filled and
 * its label drawn in the text color, and the other labels are drawn in the selected color. Styled
 * attributes set the sizes and colors, and initPaints turns them into four paints. onSizeChanged
 * derives tabWidth from the view width. onDraw and onTouchEvent both map tabs to x ranges of that
 * width. A tap released inside a different tab changes the selection, notifies the listener and
 * redraws. Corner radius, stroke width, text size, selected color and selected tab go through
 * saved instance state in a Bundle.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;

import java.util.Arrays;
import java.util.List;

public class SwitchMultiButton extends View {

    /**
     * Defaults in dp (width, height, radius, stroke) and sp (text size), converted to pixels when
     * used; colors are ARGB.
     */
    public static final float DEFAULT_WIDTH = 280;
    public static final float DEFAULT_HEIGHT = 30;
    public static final float DEFAULT_RADIUS = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_SELECTED_COLOR = 0xFFEB7B00;
    public static final int DEFAULT_SELECTED_TAB = 0;
    public static final float DEFAULT_TEXT_SIZE = 14;
    public static final float DEFAULT_STROKE_WIDTH = 2;

    public float textSize;
    public float strokeWidth;
    public float cornerRadius;

    /**
     * Width of one tab in pixels, recomputed whenever the view width or tab count changes.
     */
    public float tabWidth;

    public Paint strokePaint;
    public Paint fillPaint;
    public TextPaint selectedTextPaint;
    public TextPaint unselectedTextPaint;

    /**
     * Vertical shift that centers text on the view's midline; see initPaints.
     */
    public float textOffset;
    public int selectedTab;
    public int textColor;
    public int selectedColor;
    public int tabCount;
    public int viewWidth;
    public int viewHeight;

    public List<String> tabs;
    public OnSwitchListener switchListener;
    /**
     * When true, onTouchEvent returns false outside the re-tap branch, so the framework stops
     * sending the rest of the gesture after ACTION_DOWN and taps do not switch tabs.
     */
    public boolean noTouchEvent=false;

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Placeholder labels until setTabs supplies real ones; tabCount must always match
        // tabs.size().
        tabs = Arrays.asList("R","L");
        tabCount = tabs.size();
        initAttrs(context, attrs);
        initPaints();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by their position in the SwitchMultiButton styleable array, so these
        // indices must follow the declared attribute order.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        cornerRadius = attrArray.getDimension(3, dpToPx(DEFAULT_RADIUS));
        strokeWidth = attrArray.getDimension(4, dpToPx(DEFAULT_STROKE_WIDTH));
        textSize = attrArray.getDimension(5, spToPx(DEFAULT_TEXT_SIZE));
        selectedColor = attrArray.getColor(0, DEFAULT_SELECTED_COLOR);
        textColor = attrArray.getColor(2, DEFAULT_TEXT_COLOR);
        // Taken as given with no range check. A value outside 0..tabCount-1 leaves every tab drawn
        // unselected.
        selectedTab = attrArray.getInteger(1, DEFAULT_SELECTED_TAB);
        attrArray.recycle();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(selectedColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint();
        fillPaint.setColor(selectedColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextSize(textSize);
        selectedTextPaint.setColor(textColor);
        strokePaint.setAntiAlias(true);
        unselectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        unselectedTextPaint.setTextSize(textSize);
        unselectedTextPaint.setColor(selectedColor);
        strokePaint.setAntiAlias(true);
        // ascent is negative and descent positive, so this is half the glyph box height: ascent
        // -30 and descent 8 give 11, and a baseline 11 px below mid-height centers the text.
        textOffset = -0.5F * (selectedTextPaint.ascent() + selectedTextPaint.descent());
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public SwitchMultiButton setSelectedTab(int selectedTab) {
        // Does not call the listener; only a touch does.
        this.selectedTab = selectedTab;
        // redraw
        invalidate();
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is inset by half the stroke width so the full stroke stays inside the view
        // bounds.
        final float strokeLeft = strokeWidth * 0.5F;
        final float strokeRight = viewWidth - strokeWidth * 0.5F;
        final float strokeTop = strokeWidth * 0.5F;
        final float strokeBottom = viewHeight - strokeWidth * 0.5F;
        RectF strokeRectF = new RectF(strokeLeft, strokeTop, strokeRight, strokeBottom);
        // 1. draw stroke round rect
        canvas.drawRoundRect(strokeRectF, cornerRadius, cornerRadius, strokePaint);
        // 2. draw strokes dividing lines
        for (int i = 0; i < tabCount - 1; i++) {
            // Dividers sit at each multiple of tabWidth; with 3 tabs of 100 px they fall at x =
            // 100 and 200.
            canvas.drawLine(tabWidth * (i + 1), strokeTop, tabWidth * (i + 1),
                    strokeBottom, strokePaint);
        }
        // draw text and selected tab
        for (int i = 0; i < tabCount; i++) {
            final String tab = tabs.get(i);
            final boolean isSelectedTab = (i == selectedTab);
            final float textWidth = selectedTextPaint.measureText(tab);

            if (isSelectedTab) {
                // The end tabs need rounded outer corners to match the outline, so only the middle
                // tabs use a plain rectangle.
                if (i == 0) {
                    // selected left round tab
                    drawLeftSelected(canvas, strokeLeft, strokeTop, strokeBottom);
                } else if (i == tabCount - 1) {
                    // selected right round tab
                    drawRightSelected(canvas, strokeTop, strokeRight, strokeBottom);
                } else {
                    // selected middle tab
                    RectF middleSelectedRect = new RectF(i * tabWidth, strokeTop, (i + 1) * tabWidth, strokeBottom);
                    canvas.drawRect(middleSelectedRect, fillPaint);
                }
                // draw selected text
                canvas.drawText(tab, tabWidth * 0.5F * (i * 2 + 1) - textWidth * 0.5F,
                        viewHeight * 0.5F + textOffset, selectedTextPaint);
            } else {
                // draw unselected text
                canvas.drawText(tab, tabWidth * 0.5F * (i * 2 + 1) - textWidth * 0.5F,
                        viewHeight * 0.5F + textOffset, unselectedTextPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is 280 x 30 dp, which measureSize reconciles with each spec.
        final int measureWidth = dpToPx(DEFAULT_WIDTH);
        final int measureHeight = dpToPx(DEFAULT_HEIGHT);

        setMeasuredDimension(measureSize(measureWidth, widthMeasureSpec), measureSize(measureHeight,
                heightMeasureSpec));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            cornerRadius = bundle.getFloat("StrokeRadius");
            strokeWidth = bundle.getFloat("StrokeWidth");
            textSize = bundle.getFloat("TextSize");
            selectedColor = bundle.getInt("SelectedColor");
            selectedTab = bundle.getInt("SelectedTab");
            // The framework state was saved under "View", so it is unwrapped before being passed
            // up.
            super.onRestoreInstanceState(bundle.getParcelable("View"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("View", super.onSaveInstanceState());
        bundle.putFloat("StrokeRadius", cornerRadius);
        bundle.putFloat("StrokeWidth", strokeWidth);
        bundle.putFloat("TextSize", textSize);
        bundle.putInt("SelectedColor", selectedColor);
        bundle.putInt("SelectedTab", selectedTab);
        return bundle;
    }


    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Uses the measured size, which the framework has applied by the time the size changes.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Both operands are ints, so the division truncates before the float is stored: 301 px
        // over 2 tabs gives 150, not 150.5.
        tabWidth = viewWidth / tabCount;
        // Caps the radius at half the height so the top and bottom corner arcs do not overlap.
        clampRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release picks a tab; down and move events fall through to the return below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final float clickX = event.getX();
            for (int i = 0; i < tabCount; i++) {
                // Strict comparisons, so a release exactly on a divider matches no tab and the
                // selection stays as it was.
                boolean inTab = clickX > i * tabWidth && clickX < (i + 1) * tabWidth;
                if (inTab) {
                    if (selectedTab != i) {
                        selectedTab = i;
                        // callback
                        if (switchListener!= null) {
                            switchListener.onSwitch(i, tabs.get(i));
                        }
                    }else{
                        // Re-tapping the selected tab consumes the event with no callback and no
                        // redraw.
                        return true;
                    }
                    break;
                }
            }
            // redraw or invalidate
            invalidate();
        }
        return !noTouchEvent;
    }

    public void setNoOnTouchEvent(boolean b) {
        noTouchEvent=b;
    }

    /**
     * Set OnSwitchListener
     * @param switchListener Listener
     */
    public void setOnSwitchListener(@NonNull OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Clamp radius
     */
    private void clampRadius() {
        // Example: a 30 px tall view with a 20 px radius ends up with 15 px.
        if (cornerRadius > viewHeight * 0.5F) {
            cornerRadius = viewHeight * 0.5F;
        }
    }

    /**
     * Set tabs
     * @param tabs List of string
     */
    public SwitchMultiButton setTabs(@NonNull List<String> tabs) {
        // At least two labels are required; the end-tab drawing and the divider loop assume a left
        // and a right tab.
        if (tabs.size() > 1) {
            this.tabs = tabs;
            this.tabCount = tabs.size();
            // viewWidth is 0 before the first size change, giving 0 here; onSizeChanged recomputes
            // the width once the view is laid out.
            tabWidth = viewWidth / tabCount;
            invalidate();
            return this;
        }
        throw new IllegalArgumentException("the size of list should greater then 1");
    }

    /**
     * Draw left selected tab
     * @param canvas the Canvas
     * @param strokeLeft left bound
     * @param strokeTop top bound
     * @param strokeBottom bottom bound
     */
    private void drawLeftSelected(Canvas canvas, float strokeLeft, float strokeTop, float strokeBottom) {
        // Outlines the left tab clockwise: along the top to the first divider, down, back along
        // the bottom, then a quarter arc into each left corner.
        final Path leftRoundPath = new Path();
        leftRoundPath.moveTo(cornerRadius + strokeLeft, strokeTop);
        leftRoundPath.lineTo(tabWidth, strokeTop);
        leftRoundPath.lineTo(tabWidth, strokeBottom);
        leftRoundPath.lineTo(cornerRadius + strokeLeft, strokeBottom);
        // The arc starts at 90 degrees, the bottom of its oval, and sweeps 90 degrees to 180, the
        // left side.
        leftRoundPath.arcTo(new RectF(strokeLeft, strokeBottom - cornerRadius * 2, strokeLeft + cornerRadius * 2,
                strokeBottom), 90, 90);
        leftRoundPath.lineTo(strokeLeft, cornerRadius + strokeTop);
        leftRoundPath.arcTo(new RectF(strokeLeft, strokeTop, strokeLeft + cornerRadius * 2,
                strokeTop + cornerRadius * 2), 180, 90);
        canvas.drawPath(leftRoundPath, fillPaint);
    }

    /**
     * Draw right selected tab
     * @param canvas the Canvas
     * @param strokeTop top bound
     * @param strokeRight right bound
     * @param strokeBottom bottom bound
     */
    private void drawRightSelected(Canvas canvas, float strokeTop, float strokeRight, float strokeBottom) {
        final Path rightRoundPath = new Path();
        // Mirror of drawLeftSelected. The shape spans from strokeRight back by one tabWidth, so
        // the fill ends at the last divider.
        rightRoundPath.moveTo(strokeRight - cornerRadius, strokeTop);
        rightRoundPath.lineTo(strokeRight - tabWidth, strokeTop);
        rightRoundPath.lineTo(strokeRight - tabWidth, strokeBottom);
        rightRoundPath.lineTo(strokeRight - cornerRadius, strokeBottom);
        // Negative sweeps trace the right corners from the bottom (90) to the right side (0), then
        // from 0 to the top (-90).
        rightRoundPath.arcTo(new RectF(strokeRight - cornerRadius * 2, strokeBottom - cornerRadius * 2, strokeRight,
                strokeBottom), 90, -90);
        rightRoundPath.lineTo(strokeRight, cornerRadius + strokeTop);
        rightRoundPath.arcTo(new RectF(strokeRight - cornerRadius * 2, strokeTop, strokeRight,
                strokeTop + cornerRadius * 2), 0, -90);
        canvas.drawPath(rightRoundPath, fillPaint);
    }


    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of default and spec, UNSPECIFIED the
     * default; e.g. a 200 px AT_MOST width with an 840 px default gives 200.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int resolveSize = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                resolveSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                resolveSize = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        return resolveSize;
    }

    /**
     * DP  to PX
     */
    public int dpToPx(float dpValue) {
        Resources r = getResources();
        // Casting to int truncates the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
    }

    /**
     * SP to PX
     */
    public int spToPx(float spValue) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, r.getDisplayMetrics());
    }
}

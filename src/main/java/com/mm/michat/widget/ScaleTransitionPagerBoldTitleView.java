package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title that is bold and in the selected colour while its page is current, and grows from
 * minScale to full size as its page scrolls in.
 */
public class ScaleTransitionPagerBoldTitleView extends TextView implements IPagerTitleView {
    public int selectedColor;
    public int normalColor;
    public float minScale = 0.75f;

    public ScaleTransitionPagerBoldTitleView(Context context) {
        this(context, null);
    }

    public ScaleTransitionPagerBoldTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setLeftRightPadding((int) (10 * context.getResources().getDisplayMetrics().density));
    }

    public void setLeftRightPadding(int padding) {
        setPadding(padding, 0, padding, 0);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /** Selected. */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Deselected. */
    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.DEFAULT);
    }

    /** Leaving: scales down towards minScale. */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        float scale = 1.0f + (minScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Entering: scales up towards full size. */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        float scale = minScale + (1.0f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}

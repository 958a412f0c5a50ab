/*
 * Extends the library's colour-fading pager title with scaling and fake bold. onEnter and onLeave
 * scale the title linearly between minScale and full size, and switch bold only at the end of a
 * transition. onSelected and onDeselected set the bold state outright.
 */
package com.mm.michat.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Pager title that grows and turns bold when selected, and shrinks to minScale when deselected, on
 * top of the colour fade.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public float minScale = 0.66f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight); // 实现颜色渐变
        // Bold is applied only once the title has fully entered (percent exactly 1), and skipped
        // if it is already set.
        if (enterPercent == 1.0F && !getPaint().isFakeBoldText()) {
            getPaint().setFakeBoldText(true);
        }
        // With minScale 0.66 and enterPercent 0.5 the scale is 0.66 + 0.34 × 0.5 = 0.83.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight); // 实现颜色渐变
        if (leavePercent == 1.0F && getPaint().isFakeBoldText()) {
            getPaint().setFakeBoldText(false);
        }
        // Mirrors onEnter: at leavePercent 0.5 the scale is 1 − 0.34 × 0.5 = 0.83, and 0.66 once
        // the title has fully left.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index,totalCount);
        // A paint change alone does not redraw. When both colours are equal, no colour change
        // redraws the text either, so the view is invalidated.
        getPaint().setFakeBoldText(true);
        //会重绘
        if (getSelectedColor() == getNormalColor())
            invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index,totalCount);
        getPaint().setFakeBoldText(false);
        if (getSelectedColor() == getNormalColor())
            invalidate();
    }
}

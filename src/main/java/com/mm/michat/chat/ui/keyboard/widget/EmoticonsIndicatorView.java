/*
 * Dots are ImageViews kept in indicatorViews and reused: the pool only grows, and dots beyond the
 * current set's page count are hidden rather than removed. showPosition is the entry point: it
 * checks the set, which also shows or hides the whole view, sizes the pool to the set's page count
 * and then marks one dot.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One dot per page of the shown emoticon set, the current page's dot selected.
 */
public class EmoticonsIndicatorView extends LinearLayout {
    public List<ImageView> indicatorViews = new ArrayList<>();
    public Drawable normalDrawable;
    public Drawable selectedDrawable;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Both drawables are single instances shared by every dot, so a dot changes its look by
        // swapping which one it holds.
        normalDrawable = dot(Color.parseColor("#cccccc"));
        selectedDrawable = dot(Color.parseColor("#888888"));
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        // The intrinsic 16 by 16 size is in pixels, and it is what each dot's WRAP_CONTENT
        // measures to.
        drawable.setSize(16, 16);
        return drawable;
    }

    /**
     * A set with one page or none shows no dots.
     */
    public boolean isValidPageSet(PageSetEntity pageSetEntity) {
        if (pageSetEntity == null || !pageSetEntity.isShowIndicator() || pageSetEntity.getPageCount() < 2) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        return true;
    }

    public void setIndicatorCount(int count) {
        // Example: with five dots already made and count 3, no dot is added and the last two are
        // set GONE.
        while (indicatorViews.size() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(normalDrawable);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = 8;
            params.rightMargin = 8;
            addView(imageView, params);
            indicatorViews.add(imageView);
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    public void showPosition(int position, PageSetEntity pageSetEntity) {
        if (!isValidPageSet(pageSetEntity)) {
            return;
        }
        setIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < indicatorViews.size(); i++) {
            // A position outside 0 to page count minus one selects no dot.
            indicatorViews.get(i).setImageDrawable(i == position ? selectedDrawable : normalDrawable);
        }
    }

    public void switchPosition(int prePosition, int currentPosition, PageSetEntity pageSetEntity) {
        // A negative position is shown as the first page.
        showPosition(currentPosition < 0 ? 0 : currentPosition, pageSetEntity);
    }
}

package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title of the gift panel: its colour fades between normal and selected, and the selected
 * title is bold.
 */
public class GifColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public GifColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        setTextColor(mSelectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void b(int index, int totalCount) {
        super.b(index, totalCount);
        setTextColor(mNormalColor);
        setTypeface(Typeface.DEFAULT);
    }
}

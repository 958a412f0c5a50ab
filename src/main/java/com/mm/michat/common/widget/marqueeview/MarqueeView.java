/*
 * Turns a list of text notices into single-line, vertically centered TextViews and cycles them
 * with the parent's flipping. setNotices keeps the current running state, while startWithList also
 * starts cycling.
 */
package com.mm.michat.common.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

/**
 * A one-line notice board: its notices scroll up one after the other.
 */
public class MarqueeView extends CarouselView {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the notices, cycling on if the board was cycling.
     */
    public void setNotices(List<? extends CharSequence> notices) {
        // This is read before stopFlipping, which would otherwise make it false. The animations
        // stay as the last start, addItems or removeItems call set them.
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        if (flipping && getChildCount() > 1) {
            startFlipping();
        }
    }

    public void startWithList(List<? extends CharSequence> notices) {
        setNotices(notices);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}

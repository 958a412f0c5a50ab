/*
 * Shows a factory's views in a ViewFlipper, advancing every three seconds, and keeps a text size
 * in sp that it applies to each TextView child. The two setters can be called in either order,
 * because the size is stored and applied again whenever the factory's views are added.
 */
package com.mm.michat.common.widget.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import unnamed.MarqueeFactory;

/**
 * Flips through the views of its factory one line at a time, like a news ticker.
 */
public class SimpleMarqueeView extends ViewFlipper {
    public MarqueeFactory factory;
    public float textSize;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        this.factory = factory;
        // Old views are dropped first, so a second factory replaces the lines rather than adding
        // to them.
        removeAllViews();
        for (Object view : factory.getViews()) {
            addView((View) view);
        }
        applyTextSize();
    }

    /**
     * The text size in sp of every line.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        applyTextSize();
    }

    private void applyTextSize() {
        // Zero or below means no size was set, so the children keep their own size.
        if (textSize <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}

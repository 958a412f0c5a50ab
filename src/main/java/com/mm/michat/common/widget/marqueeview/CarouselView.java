/*
 * Cycles its child views every 3000 ms. It can slide each new view up from below while the old one
 * slides up and out, over 500 ms. Every change to the children goes through update, which resets
 * both animations and starts flipping only while two or more children exist.
 */
package com.mm.michat.common.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows its item views one at a time, each scrolling up out of the way of the next.
 */
public class CarouselView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * Replaces the items with these views and starts cycling when there is more than one.
     */
    public void start(List<? extends View> views, boolean animate) {
        stopFlipping();
        removeAllViews();
        addItems(views, animate);
    }

    public void addItems(List<? extends View> views, boolean animate) {
        for (View view : views) {
            // A view that is already attached elsewhere is skipped, because adding a child that
            // already has a parent throws.
            if (view.getParent() == null) {
                addView(view);
            }
        }
        update(animate);
    }

    public void removeItems(List<? extends View> views, boolean animate) {
        for (View view : views) {
            removeView(view);
        }
        update(animate);
    }

    private void update(boolean animate) {
        // The animations are replaced on every update, so passing false also removes any set by an
        // earlier call.
        setInAnimation(animate ? slide(1f, 0f) : null);
        setOutAnimation(animate ? slide(0f, -1f) : null);
        if (getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * The offsets are fractions of the view's own height: 1 starts one full height below, and -1
     * ends one height above.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}

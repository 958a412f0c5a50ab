/*
 * ViewPager that keeps its parent and the nearest ViewPager ancestor from taking over its touch
 * gestures. onTouchEvent records the press and the latest pointer positions, and tracks a dragging
 * flag that isDragging exposes. A release at exactly the press position is consumed without
 * reaching ViewPager. setScrollDuration swaps in a DurationScroller by reflection so that page
 * changes run for a chosen duration.
 */
package com.mm.michat.ad_notice.widets;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;

import java.lang.reflect.Field;

import unnamed.DurationScroller;

public class BannerViewPager extends ViewPager {

    /**
     * downPoint is set only on ACTION_DOWN, while currentPoint is overwritten on every event in
     * onTouchEvent; the two are compared on release.
     */
    public PointF downPoint = new PointF();
    public PointF currentPoint = new PointF();

    public boolean dragging = false;

    /**
     * When true, dispatchTouchEvent asks the nearest ViewPager ancestor not to intercept, for
     * every event, before this pager handles it.
     */
    public boolean parentInterceptEnabled = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DurationScroller scroller;

    // Replaces ViewPager's private scroller so the page-change duration can be set
    public void setScrollDuration(Context context, ViewPager viewPager,
                                  int duration) {
        // Writes ViewPager's private scroller on the viewPager argument, which need not be this
        // view. If the field lookup or the write throws, the trace is printed and that pager keeps
        // its current scroller.
        try {
            Field interpolator = ViewPager.class.getDeclaredField("mScroller");
            interpolator.setAccessible(true);
            DurationScroller scroller = new DurationScroller(context, new AccelerateInterpolator());
            scroller.setDuration(duration);
            interpolator.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentInterceptEnabled) {
            ViewParent parent = getParent();
            // Looks for a ViewPager ancestor; the walk stops at one or at the top of the tree.
            while(parent != null && !(parent instanceof ViewPager)) {
                parent = parent.getParent();
            }
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zero or one child there is nothing to page between, so default handling runs and
        // dragging and the points are left untouched.
        if (getChildCount() <= 1) {
            return super.onTouchEvent(event);
        }
        // Updated before the action checks, so on ACTION_UP currentPoint holds the release
        // position that is compared with downPoint.
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = true;
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            // A release at the press position is consumed without passing it to the pager
            if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                return true;
            }
        }
        // Returns true whatever ViewPager returns, so this view keeps receiving the rest of the
        // gesture.
        super.onTouchEvent(event);
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * The one-argument form always jumps without smooth scrolling; the two-argument form passes
     * the caller's flag through.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

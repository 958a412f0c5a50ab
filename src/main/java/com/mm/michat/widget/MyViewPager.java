/*
 * A ViewPager whose height follows the page shown now rather than the tallest page. Callers
 * register each page's view with setObjectForPosition and report the visible page with
 * setShownPage or resetHeight. onMeasure then measures that view alone and fixes the pager's
 * height to it.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager as tall as the page it shows. Pages register their views by position; the height is
 * measured again when the shown page changes or its view is refreshed.
 */
public class MyViewPager extends ViewPager {
    /**
     * Keys are page positions; registering a second view for the same position replaces the first.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int shownPage;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void setShownPage(int position) {
        shownPage = position;
        requestLayout();
    }

    public void resetHeight(int position) {
        setShownPage(position);
    }

    public void refreshForPosition(int position) {
        if (position == shownPage) {
            requestLayout();
        }
    }

    /**
     * Unlike resetPages, this keeps the shown position.
     */
    public void clearViews() {
        pageViews.clear();
    }

    public void resetPages() {
        pageViews.clear();
        shownPage = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(shownPage);
        if (page != null) {
            // Measuring the page with an unspecified height gives its natural height, such as 420
            // px, which then becomes the pager's exact height. With no view registered for the
            // shown page, the given spec is used unchanged.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

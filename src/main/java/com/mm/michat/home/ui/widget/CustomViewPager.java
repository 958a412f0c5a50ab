package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mm.michat.widget.MyViewPager;

/**
 * The pager as tall as its shown page, under the names its callers use.
 */
public class CustomViewPager extends MyViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int position) {
        setShownPage(position);
    }

    public void notifyPageSelected(int position) {
        setShownPage(position);
    }
}

package com.mm.michat.common.widget.ninegrid.preview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo pager of the nine-grid preview: the same pager as com.mm.michat.widget.HackyViewPager.
 */
public class HackyViewPager extends com.mm.michat.widget.HackyViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

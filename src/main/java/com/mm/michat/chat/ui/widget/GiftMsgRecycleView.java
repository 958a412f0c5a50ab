package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The gift pages of the gift fragment: it keeps horizontal swipes for itself, so a surrounding
 * pager does not take them.
 */
public class GiftMsgRecycleView extends RecyclerView {

    public GiftMsgRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}

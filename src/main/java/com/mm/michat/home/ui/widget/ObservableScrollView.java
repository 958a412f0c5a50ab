/*
 * Forwards every scroll position change to one listener, together with a touching flag.
 * onTouchEvent sets the flag true on finger down or move and false on any other action, such as up
 * or cancel. Scrolling that continues after the finger lifts, like a fling, is therefore reported
 * with isTouch false.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll to a listener, with whether a finger drives it.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, boolean isTouch);
    }

    /**
     * Adds nothing to OnScrollListener, so any implementation of it can be passed to
     * setOnScrollListener.
     */
    public interface OnScrollChangedListener extends OnScrollListener {
    }

    private OnScrollListener onScrollListener;
    private boolean touching;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Set before super handles the event, because a scroll caused by that event reaches
        // onScrollChanged during the super call.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, touching);
        }
    }
}

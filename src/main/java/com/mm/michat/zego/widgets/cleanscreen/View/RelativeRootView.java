package com.mm.michat.zego.widgets.cleanscreen.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import unnamed.TouchScreenListener;

/**
 * Root of the live room's screen. While its input field has the focus, each touch on the screen
 * is reported first, so the room can close the keyboard.
 */
public class RelativeRootView extends RelativeLayout {
    private EditText editText;
    private TouchScreenListener touchScreenListener;

    public RelativeRootView(Context context) {
        super(context);
    }

    public RelativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchScreenEvent(EditText editText, TouchScreenListener listener) {
        this.editText = editText;
        this.touchScreenListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchScreenListener != null
                && editText != null && editText.hasFocus()) {
            touchScreenListener.onClick(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}

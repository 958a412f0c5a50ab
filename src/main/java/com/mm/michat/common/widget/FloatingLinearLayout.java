package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layer that floats over the home screen's tabs (the unread-message carousel).
 */
public class FloatingLinearLayout extends LinearLayout {

    public FloatingLinearLayout(Context context) {
        super(context);
    }

    public FloatingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The label rows of the profile screens: children laid out left to right, wrapping at the width
 * (the flow layout of com.zhy under the app's own name).
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

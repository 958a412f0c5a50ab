/*
 * Badge view that styles itself in code: a red rounded background, white centred text without font
 * padding, and no space taken until it is made visible.
 */
package com.mm.framework.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unread badge: white count on a red rounded background. Hidden until a count is set.
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4A4A"));
        // 9 dp corners make a badge that is 18 dp tall fully round at both ends.
        background.setCornerRadius(9 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Drops the font's extra top and bottom padding, so the number sits centred in the small
        // badge.
        setIncludeFontPadding(false);
        setVisibility(GONE);
    }
}

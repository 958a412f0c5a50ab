/*
 * Sets all of its styling once in the constructor: density-scaled padding, centred 12 sp pink
 * text, a light pink fill with round ends and small margins. Nothing changes the look afterwards.
 */
package com.mm.michat.personal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A label shown on a profile page: small text on a light pink rounded chip.
 */
public class LabelTextviewForUserinfo extends TextView {

    public LabelTextviewForUserinfo(Context context) {
        this(context, null);
    }

    public LabelTextviewForUserinfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale by density and are truncated, e.g. at density 1.5 the padding is 15 px by 4
        // px and each margin is 4 px.
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (10 * density);
        int v = (int) (3 * density);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#FF5A8C"));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100 * density);
        background.setColor(Color.parseColor("#FFEEF3"));
        setBackgroundDrawable(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins reuse the vertical padding value on all four sides.
        params.setMargins(v, v, v, v);
        setLayoutParams(params);
    }
}

/*
 * Builds its whole look in code. The constructor sets padding, centred 13 sp text and margins,
 * then applyState paints the background and text colour for the current isselect. setIsselect
 * stores the flag and repaints, so callers only have to flip the flag. Both getters return the
 * same field.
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
 * A label chip the user can pick: pink and filled when selected, grey outline otherwise.
 */
public class LabelTextview extends TextView {
    private boolean isselect;

    public LabelTextview(Context context) {
        this(context, null);
    }

    public LabelTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are dp values scaled by density, e.g. at density 2 the padding is 24 px sideways
        // and 10 px up and down, and each margin is 10 px.
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        setPadding(h, v, h, v);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(v, v, v, v);
        setLayoutParams(params);
        // Paints the unselected look, since isselect starts false.
        applyState();
    }

    public boolean getIsselect() {
        return isselect;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
        applyState();
    }

    private void applyState() {
        // A new drawable is made each time, so the selected look never keeps the grey stroke from
        // the unselected one.
        GradientDrawable background = new GradientDrawable();
        // The 100 dp radius exceeds half of any normal chip height, which gives fully rounded
        // ends.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        if (isselect) {
            background.setColor(Color.parseColor("#FF5A8C"));
            setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            // The stroke is 1 dp truncated to whole pixels, e.g. 2 px at density 2.75.
            background.setStroke((int) getResources().getDisplayMetrics().density, Color.parseColor("#CCCCCC"));
            setTextColor(Color.parseColor("#666666"));
        }
        setBackgroundDrawable(background);
    }
}

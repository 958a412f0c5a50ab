/*
 * Centres the text and makes the view clickable. When a solid or stroke colour attribute is
 * present, it builds a GradientDrawable from the btn* attributes, but installs it only if the view
 * has no background yet.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mm.framework.R;

/**
 * Text button with a rounded background: solid colour, corner radius and an optional stroke
 * from its attributes. A background set in the layout is kept.
 */
public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // A button created in code without attributes gets no rounded background.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        if (a.hasValue(R.styleable.RoundButton_btnSolidColor) || a.hasValue(R.styleable.RoundButton_btnStrokeColor)) {
            GradientDrawable drawable = new GradientDrawable();
            // If only a stroke colour is given, the fill defaults to 0, which is transparent, so
            // the result is an outline button.
            drawable.setColor(a.getColor(R.styleable.RoundButton_btnSolidColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.RoundButton_btnCornerRadius, 0));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0);
            // A stroke colour without a positive btnStrokeWidth draws no stroke.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, a.getColor(R.styleable.RoundButton_btnStrokeColor, 0));
            }
            Drawable current = getBackground();
            if (current == null) {
                setBackground(drawable);
            }
        }
        a.recycle();
    }
}

/*
 * Draws the left drawable and the text as one block centred across the width. It does this by
 * shifting the whole drawing sideways before the normal draw. Without a left drawable it draws as
 * usual.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A button whose left drawable and text are centred together.
 */
public class DrawableCenterButton extends AppCompatTextView {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // The block's width is the text plus the drawable padding plus the drawable. For
            // example, text 100, padding 8 and icon 24 give 132.
            float contentWidth = textWidth + getCompoundDrawablePadding() + left.getBounds().width();
            canvas.save();
            // The shift is half of the space left inside the padding. For example, width 300 with
            // paddings 20 and 20 and content 132 gives (260 - 132) / 2 = 64. Content wider than
            // that space gives a negative shift.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
            super.onDraw(canvas);
            // Restoring undoes the save, so the shift does not carry into later drawing on this
            // canvas.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

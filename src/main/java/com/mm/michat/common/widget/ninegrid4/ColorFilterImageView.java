/*
 * An image view that tints its picture gray while it is pressed.
 */
package com.mm.michat.common.widget.ninegrid4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;

/**
 * A picture of the grid that darkens while it is pressed.
 */
public class ColorFilterImageView extends AppCompatImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Multiplying by gray scales each color channel down, which darkens the image without
            // hiding it. Releasing clears any color filter, including one set by other code.
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}

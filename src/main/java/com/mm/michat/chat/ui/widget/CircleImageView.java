/*
 * Clips drawing to the largest circle centred in the view: for a 100 by 60 view the radius is 30,
 * centred at (50, 30), so a view that is not square shows a circle with blank sides.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image shown inside a circle, for heads.
 */
public class CircleImageView extends AppCompatImageView {
    public Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is undone by restore once the image has been drawn.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

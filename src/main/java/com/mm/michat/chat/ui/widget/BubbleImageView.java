/*
 * Clips the picture to a rounded rectangle the size of the view, rebuilt on every draw so it
 * follows size changes; the radius is 8dp, for example 24 px at density 3.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A picture in a chat bubble: drawn with rounded corners.
 */
public class BubbleImageView extends AppCompatImageView {
    public Path clipPath = new Path();
    public float cornerRadius;

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}

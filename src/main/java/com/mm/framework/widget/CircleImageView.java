/*
 * Clips the image to the largest circle centred in the view. When the border width is positive, it
 * also strokes a ring of borderColor over the edge. Width and colour come from the
 * civ_border_width and civ_border_color attributes, which default to 0 and opaque white, and the
 * setters redraw at once.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mm.framework.R;

/**
 * Image view drawn inside a circle, with an optional border of the given width and colour.
 */
public class CircleImageView extends AppCompatImageView {

    public int borderWidth;
    public int borderColor = 0xFFFFFFFF;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, borderColor);
            a.recycle();
        }
        // Stroke style makes drawCircle draw a ring instead of a filled disc.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-side, so a non-square view still gets a circle rather than an
        // ellipse.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is removed before the border is drawn, so the ring is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The radius is inset by half the stroke so the ring lies inside the circle. In a
            // 100px view with a 4px border, the ring is centred on radius 48 and spans 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}

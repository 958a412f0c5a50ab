/*
 * Paints a white cover over the parts of its bounds outside a rounded rectangle, so content
 * beneath seems to have rounded corners; setRadians sets each corner's radius in pixels and
 * redraws.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A cover laid over a video or image that rounds its corners: it paints the outside of a
 * rounded rectangle in white.
 */
public class CircularCoverView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[] radii = new float[8];

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setRadians(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        // addRoundRect takes eight values, an x and y radius per corner from top-left clockwise;
        // equal pairs make each corner circular. The default all-zero array paints nothing.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // EVEN_ODD leaves unfilled the area covered by both shapes, so only the four corner pieces
        // between the full rectangle and the rounded one get painted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}

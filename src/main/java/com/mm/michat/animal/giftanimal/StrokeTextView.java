package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a dark outline, readable over any gift picture: the text is drawn once stroked in the
 * outline color, then filled in its own color.
 */
public class StrokeTextView extends TextView {
    public static final int STROKE_COLOR = 0xFF5A2D00;
    public static final float STROKE_WIDTH = 4f;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        int textColor = getCurrentTextColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(STROKE_COLOR);
        canvas.drawText(getText().toString(), getCompoundPaddingLeft(), getBaseline(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        super.onDraw(canvas);
    }
}

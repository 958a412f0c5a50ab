/*
 * Draws the text twice: first an outline pass with the view's own paint set to stroke in a fixed
 * color, then TextView's normal drawing on top, so the glyphs get a dark rim.
 */
package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "x N" count of a gift in the room: the text is drawn with a dark outline so it reads on any
 * background.
 */
public class GiftCountTextView extends TextView {
    private static final int OUTLINE_COLOR = Color.parseColor("#B03A00");

    public GiftCountTextView(Context context) {
        super(context);
    }

    public GiftCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            canvas.save();
            // Moves to the origin TextView uses for its text layout, so the outline lines up with
            // the fill drawn by super.onDraw.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width scales with text size: 40px text gives a 5px stroke, half of it outside
            // the glyph edge.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(OUTLINE_COLOR);
            layout.draw(canvas);
            // FILL is restored because this is the paint TextView itself draws with; left at
            // STROKE, the main pass would draw hollow text.
            paint.setStyle(Paint.Style.FILL);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}

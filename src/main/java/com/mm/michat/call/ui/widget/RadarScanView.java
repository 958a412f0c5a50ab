/*
 * Draws three evenly spaced rings and, while searching is true, a filled 60-degree wedge that
 * moves 6 degrees each frame. Each draw while searching schedules the next one after FRAME_MS, so
 * the sweep keeps animating until setSearching(false) stops the rescheduling. degrees is kept when
 * searching stops, so a restart continues from the last angle.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The radar of the match lobby: rings with a sweep that turns while searching.
 */
public class RadarScanView extends View {
    public static final long FRAME_MS = 30;
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean searching;
    public float degrees;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#66ffffff"));
        ringPaint.setStrokeWidth(2);
        sweepPaint.setColor(Color.parseColor("#55ff6699"));
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // Radii of one, two and three thirds of the largest circle that fits.
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (searching) {
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, degrees, 60, true, sweepPaint);
            // 6 degrees every 30ms makes one full turn in 60 frames, about 1.8 seconds; the modulo
            // keeps the angle between 0 and 360.
            degrees = (degrees + 6) % 360;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}

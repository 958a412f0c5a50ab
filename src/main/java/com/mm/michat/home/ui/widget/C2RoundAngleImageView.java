/*
 * An ImageView that rounds chosen corners by drawing itself into an offscreen ARGB_4444 bitmap,
 * erasing each selected corner wedge with a DST_OUT paint, then copying the bitmap to the real
 * canvas. Radii and corner choices come from XML attributes read by index, or otherwise default to
 * 10 scaled by screen density. setInitSize fixes the measured height, and the width still comes
 * from the parent's measure spec. Every constructor sets the static appContext, which setInitSize
 * uses for dp and screen-width conversion.
 */
package com.mm.michat.home.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.R;

import unnamed.ScreenUtil;

public class C2RoundAngleImageView extends ImageView{

    /**
     * Every constructor overwrites this with the application context, which setInitSize uses.
     */
    public static Context appContext;
    /**
     * With XML attributes, 10 is the raw pixel fallback; without them, init multiplies it by
     * density.
     */
    public int cornerRadiusX = 10;//圆角宽度
    public int cornerRadiusY = 10;//圆角高度
    public boolean roundTopRight = true;//是否圆角右上角
    public boolean roundBottomRight = false;//是否圆角右下角
    public boolean roundTopLeft = true;//是否圆角左上角
    public boolean roundBottomLeft = false;//是否圆角左下角
    public Paint cornerPaint; //画笔
    public Paint bitmapPaint;
    /**
     * Set by setInitSize; while both are positive, onMeasure forces the height to initHeight.
     */
    public int initWidth;
    public int initHeight;

    public C2RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public C2RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public C2RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        appContext = context.getApplicationContext();
        if (null != attrs) {
            // Attribute indices 0 to 5 map, in order, to bottom-left, top-left, bottom-right,
            // top-right, radius Y and radius X.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.C2RoundAngleImageView);
            this.cornerRadiusX = ta.getDimensionPixelSize(5,
                    cornerRadiusX);
            this.cornerRadiusY = ta.getDimensionPixelSize(4,
                    cornerRadiusY);
            this.roundTopRight = ta.getBoolean(3, true);
            this.roundBottomRight = ta.getBoolean(2, false);
            this.roundTopLeft = ta.getBoolean(1, true);
            this.roundBottomLeft = ta.getBoolean(0, false);
        } else {
            // E.g. density 3 turns the default 10 into 30px.
            final float scale = context.getResources().getDisplayMetrics().density;
            cornerRadiusX = (int) (cornerRadiusX * scale);
            cornerRadiusY = (int) (cornerRadiusY * scale);
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears the destination wherever the path is drawn, so corner pixels become
        // transparent and the colour's RGB does not matter.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // Default SRC_OVER, so the rounded bitmap is blended normally onto the screen.
        bitmapPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        // Traces the corner square's outer edges, then the quarter ellipse back to the start; the
        // closed shape is the wedge outside the arc.
        Path p = new Path();
        p.moveTo(0, cornerRadiusY);
        p.lineTo(0, 0);
        p.lineTo(cornerRadiusX, 0);
        p.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path p = new Path();
        // Same wedge mirrored to the bottom-left; the arc runs from the bottom of the oval 90
        // degrees to its left side.
        p.moveTo(0, getHeight() - cornerRadiusY);
        p.lineTo(0, getHeight());
        p.lineTo(cornerRadiusX, getHeight());
        p.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, getHeight()), 90, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path p = new Path();
        // Bottom-right wedge; the arc sweeps from the oval's right side to its bottom.
        p.moveTo(getWidth() - cornerRadiusX, getHeight());
        p.lineTo(getWidth(), getHeight());
        p.lineTo(getWidth(), getHeight() - cornerRadiusY);
        p.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight()), 0, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path p = new Path();
        // Top-right wedge; the arc sweeps from the oval's top to its right side.
        p.moveTo(getWidth(), cornerRadiusY);
        p.lineTo(getWidth(), 0);
        p.lineTo(getWidth() - cornerRadiusX, 0);
        p.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), 0 + cornerRadiusY * 2), -90, 90);
        p.close();
        canvas.drawPath(p, cornerPaint);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void draw(Canvas canvas) {
        try {
            // A zero width or height makes createBitmap throw; the catch below swallows it and
            // nothing is drawn for that frame.
            Bitmap selfBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_4444);
            Canvas selfCanvas = new Canvas(selfBitmap);
            super.draw(selfCanvas);
            if (roundTopLeft) {
                drawTopLeftCorner(selfCanvas);
            }
            if (roundBottomLeft) {
                drawBottomLeftCorner(selfCanvas);
            }
            if (roundTopRight) {
                drawTopRightCorner(selfCanvas);
            }
            if (roundBottomRight) {
                drawBottomRightCorner(selfCanvas);
            }
            canvas.drawBitmap(selfBitmap, 0, 0, bitmapPaint);
            // Freed right after copying, since a new bitmap is made on every draw.
            selfBitmap.recycle();
        } catch (Throwable t) {
             t.printStackTrace();
        }
    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. initHeight 705 (235dp at density 3) is used whatever the height spec says; the
        // width is the spec size.
        if (initWidth > 0 && initHeight > 0){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            MeasureSpec.getSize(heightMeasureSpec);

            setMeasuredDimension(width, initHeight);
        }else{
            super.onMeasure(widthMeasureSpec , heightMeasureSpec);
        }
    }

    public void setInitSize(int width, int height1){
        // Zero or negative values fall back to 235dp tall and full screen width; appContext must
        // already be set by a constructor.
        if (height1 <= 0){
            height1 = ScreenUtil.dpToPx(appContext,235f);
        }

        if (width <= 0){
            width = ScreenUtil.getScreenWidthPx(appContext);
        }
        initWidth = width;
        initHeight = height1;
    }
}

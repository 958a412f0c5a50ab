/*
 * Draws one bottom-navigation tab as a cross-fade between a normal and a selected icon, and
 * between two text colours, with an optional badge painted on top. The constructor reads icons,
 * text and colours from XML attributes and measures the label. onMeasure then splits the padded
 * content box into an icon area above and a text row below, writing the results into mIconRect and
 * textBounds, which onDraw reads. setIconAlpha drives the fade, where 0 shows only the normal
 * state and 1 only the selected one. showDot, setBadgeNumber and clearBadge set the badge state
 * that drawBadge paints.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mm.framework.R;

/**
 * 底部导航按钮
 *
 */

public class BottomTabView extends View {

    public Bitmap bitmapNormal;
    public Bitmap bitmapSelected;
    public String text;
    public int textColorNormal = 0xFF999999;
    public int textColorSelected = 0xFF46C01B;
    /**
     * Starts as 12 in sp; the constructor converts it to pixels before it becomes the fallback for
     * the tabTextSize attribute.
     */
    public int textSize = 12;
    /**
     * Gap between the icon area and the text row, in pixels once the constructor has converted 5
     * dp.
     */
    public int textMargin = 5;

    /**
     * True only after showDot; it lets drawBadge choose the plain dot over the number badge.
     */
    public boolean isShowDot;
    public Rect mIconRect = new Rect();
    /**
     * Holds the measured text size after initTextPaint, then onMeasure overwrites it with the
     * on-screen position; it stays null when there is no text.
     */
    public Rect textBounds;
    public Paint textPaint;
    public Paint.FontMetricsInt textMetrics;
    /**
     * Weight of the selected state, from 0 to 1; it is 0 after construction, so the normal look
     * shows until setIconAlpha is called.
     */
    public float iconAlpha;
    public Paint iconPaint = new Paint();
    /**
     * computeIconRect fills and returns this same instance, so each call overwrites the previous
     * result.
     */
    public Rect iconDestRect = new Rect();

    /**
     * Positive values draw a number badge, -1 marks dot mode and 0 means cleared.
     */
    public int badgeNumber;
    public int badgeColor = 0xffff0000;//小圆点背景颜色
    //是否隐藏消息角标
    public boolean badgeHidden;

    public BottomTabView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Defaults are converted to pixels before attributes are read because the converted textSize
     * is the fallback for tabTextSize.
     */
    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics());
        textMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textMargin,
                getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);

        BitmapDrawable drawable;
        // Icon attributes must resolve to a BitmapDrawable for this cast; only the underlying
        // Bitmap is kept.
        drawable = (BitmapDrawable) a.getDrawable(R.styleable.BottomTabView_tabIconNormal);
        if (drawable != null) {
            bitmapNormal = drawable.getBitmap();
        }
        drawable = (BitmapDrawable) a.getDrawable(R.styleable.BottomTabView_tabIconSelected);
        if (drawable != null) {
            bitmapSelected = drawable.getBitmap();
        }
        // A lone icon is used for both states, so later code can test either field to see whether
        // an icon exists.
        if (bitmapNormal != null) {
            if (bitmapSelected == null) {
                bitmapSelected = bitmapNormal;
            }
        } else {
            if (bitmapSelected != null) {
                bitmapNormal = bitmapSelected;
            }
        }

        text = a.getString(R.styleable.BottomTabView_tabText);
        textSize = a.getDimensionPixelSize(R.styleable.BottomTabView_tabTextSize, textSize);
        textColorNormal = a.getColor(R.styleable.BottomTabView_textColorNormal, textColorNormal);
        textColorSelected = a.getColor(R.styleable.BottomTabView_textColorSelected, textColorSelected);

        badgeColor = a.getColor(R.styleable.BottomTabView_badgeBackgroundColor, badgeColor);
        a.recycle();

        // Needs text already read; onMeasure relies on the width and height measured here.
        initTextPaint();

    }


    private void initTextPaint() {
        if (text != null) {
            textBounds = new Rect();
            textPaint = new Paint();
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textMetrics = textPaint.getFontMetricsInt();

        }
    }

    /**
     * Lets setIconAlpha be called from any thread, using invalidate on the main thread and
     * postInvalidate elsewhere.
     */
    private void invalidateSafely() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: iconAlpha 0.5 gives ceil(127.5) = 128, so the normal layer draws at 127 and the
        // selected layer at 128, which sum to 255.
        int alpha = (int) Math.ceil(iconAlpha * 255);
        // Both bitmaps go into the same rectangle, which is scaled from the normal bitmap's aspect
        // ratio.
        if (bitmapNormal != null && bitmapSelected != null) {
            Rect rect = computeIconRect(mIconRect, bitmapNormal);
            iconPaint.reset();
            iconPaint.setAntiAlias(true);
            iconPaint.setFilterBitmap(true);
            iconPaint.setAlpha(255 - alpha);
            canvas.drawBitmap(bitmapNormal, null, rect, iconPaint);

            iconPaint.reset();
            iconPaint.setAntiAlias(true);
            iconPaint.setFilterBitmap(true);
            iconPaint.setAlpha(alpha);
            canvas.drawBitmap(bitmapSelected, null, rect, iconPaint);
        }

        //绘制文字
        if (text != null) {
            textPaint.setColor(textColorNormal);
            textPaint.setAlpha(255 - alpha);
            // After onMeasure textBounds is in view coordinates; the baseline is its bottom raised
            // by half the font's bottom metric.
            canvas.drawText(text, textBounds.left, textBounds.bottom - textMetrics.bottom / 2, textPaint);

            textPaint.setColor(textColorSelected);
            textPaint.setAlpha(alpha);
            canvas.drawText(text, textBounds.left, textBounds.bottom - textMetrics.bottom / 2, textPaint);
        }
        // The badge is drawn last so it sits over the icon and text.
        if (!badgeHidden) {
            drawBadge(canvas);
        }
    }


    /**
     * 只有 text 或者 image 的情况，占满 TabView。
     * 同时设置 text 或者 image 的情况，画 text 和 image 到各自绘制的区域
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires text or an icon; because the constructor copies a lone icon into both fields,
        // one icon is enough.
        if (text == null && (bitmapNormal == null || bitmapSelected == null)) {
            throw new IllegalArgumentException("必须设置 tabText 或者 tabIconSelected、tabIconNormal 两个，或者全部设置");
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int contentW = measuredWidth - paddingLeft - paddingRight;
        int contentH = measuredHeight - paddingTop - paddingBottom;
        // Example: contentH 100, text height 20 and margin 10 give iconAreaH 70, and the text top
        // lands at paddingTop + 80.
        if (text != null && bitmapNormal != null) {
            //同时设置 text 或者 image 的情况，画 text 和 image 到各自绘制的区域
            int iconAreaH = contentH - (textBounds.height() + textMargin);
            mIconRect.set(paddingLeft, paddingTop, paddingLeft + contentW, paddingTop + iconAreaH);

            int textX = paddingLeft + (contentW - textBounds.width()) / 2;
            int textY = mIconRect.bottom + textMargin;
            textBounds.set(textX, textY, textX + textBounds.width(), textY + textBounds.height());
        } else {
            // With an icon only, the icon area fills the content box; with text only, the text is
            // centred both ways.
            if (text == null) {
                mIconRect.set(paddingLeft, paddingTop, paddingLeft + contentW, paddingTop + contentH);
            } else if (bitmapNormal == null) {
                int textX = paddingLeft + (contentW - textBounds.width()) / 2;
                int textY = paddingTop + (contentH - textBounds.height()) / 2;
                textBounds.set(textX, textY, textX + textBounds.width(), textY + textBounds.height());
            }
        }
    }

    /**
     * 设置透明度 0.0f - 1.0f
     */
    public void setIconAlpha(float alpha) {
        if (alpha < 0 || alpha > 1) {
            throw new IllegalArgumentException("透明度必须是 0.0 - 1.0");
        }
        this.iconAlpha = alpha;
        invalidateSafely();
    }


    /**
     * badgeNumber -1 skips drawBadge's number branch and reaches the dot branch, which needs a
     * nonzero number and isShowDot.
     */
    public void showDot() {
        badgeHidden = false;
        badgeNumber = -1;
        isShowDot = true;
        // Unlike setIconAlpha, the badge methods call invalidate directly, so they belong on the
        // main thread.
        invalidate();
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    /**
     * 设置消息数量
     *
     * @param number 消息数量
     */
    public void setBadgeNumber(int number) {
        badgeHidden = false;
        isShowDot = false;
        this.badgeNumber = number;
        // Zero or negative hides the badge but keeps the value, so getBadgeNumber still returns
        // it.
        if (number > 0) {
            invalidate();
        } else {
            badgeHidden = true;
            invalidate();
        }
    }


    /**
     * 清除消息
     */
    public void clearBadge() {
        this.badgeNumber = 0;
        isShowDot = false;
        badgeHidden = true;
        invalidate();
    }


    public boolean isShowDot() {
        return isShowDot;
    }

    /**
     * Every constructor assigns this; drawBadge passes it to dpToPx.
     */
    public Context context;

    /**
     * 绘制消息
     */
    private void drawBadge(Canvas canvas) {

        // wh is the smaller of width/14 and height/9 in pixels, then treated as dp. Example: a
        // 140x90 view gives min(10, 10) = 10, which makes a 10 dp square for one digit.
        int width = getMeasuredWidth() / 14;
        int height = getMeasuredHeight() / 9;
        int wh = width < height ? width : height;
        Bitmap num;
        if (badgeNumber > 0 && wh > 0) {
            Paint paint = new Paint();
            paint.setColor(badgeColor);
            paint.setAntiAlias(true);
            // Counts above 99 are shown as 99+.
            String strNum = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            float textSize = wh / 1.5f;
            // A view too small to yield a size (wh of 0) draws no number badge; text falls back to 5 if 0.
            if (textSize == 0) {
                textSize = 5f;
            }
            int y = (int) dpToPx(context, wh);
            int x;
            // Bitmap width grows with the digit count: wh, wh + 5 or wh + 8 dp.
            if (strNum.length() == 1) {
                x = (int) dpToPx(context, wh);
                num = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
            } else if (strNum.length() == 2) {
                x = (int) dpToPx(context, wh + 5);
                num = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
            } else {
                x = (int) dpToPx(context, wh + 8);
                num = Bitmap.createBitmap(x, x, Bitmap.Config.ARGB_8888);
            }
            Canvas c = new Canvas(num);
            RectF rectF = new RectF(0, 0, x, y);
            c.drawRoundRect(rectF, 50, 50, paint);

            Paint textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(dpToPx(context, textSize));
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Adding half the text height and subtracting the descent puts the text's vertical
            // centre on the badge centre.
            float baseline = rectF.centerY() - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

            c.drawText(strNum, rectF.centerX(), baseline, textPaint);
            // Integer division comes first, so a width of 145 places the badge at 14 * 6 = 84 px,
            // 5 dp from the top.
            canvas.drawBitmap(num, getMeasuredWidth() / 10 * 6, dpToPx(context, 5), null);

            // A new bitmap is built on every draw, so each one is released right after use.
            num.recycle();
        } else if (badgeNumber != 0 && isShowDot) {
            Paint paint = new Paint();
            paint.setColor(badgeColor);
            paint.setAntiAlias(true);
            float left = getMeasuredWidth() / 10 * 6;
            float top = dpToPx(getContext(), 5);
            // The dot is capped at 10 dp.
            wh = wh > 10 ? 10 : wh;
            float right = left + dpToPx(getContext(), wh);
            float bottom = top + dpToPx(getContext(), wh);
            RectF rect = new RectF(left, top, right, bottom);
            canvas.drawOval(rect, paint);
        }
    }

    /**
     * The result is truncated to whole pixels even though it is returned as a float.
     */
    private float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Fits the bitmap inside maxRect keeping its aspect ratio and centres it along the slack axis.
     * Example: a 100x60 area and a 40x40 bitmap give wRatio 2.5 and hRatio 1.5, so ratio is 1.5,
     * the image is 60 wide, leftOffset is 20, and the result spans 20 to 80 horizontally.
     */
    private Rect computeIconRect(Rect maxRect, Bitmap bitmap) {
        float wRatio = 1.f * maxRect.width() / bitmap.getWidth();
        float hRatio = 1.f * maxRect.height() / bitmap.getHeight();
        float leftOffset = 0;
        float topOffset = 0;
        float ratio;
        if (wRatio > hRatio) {
            ratio = hRatio;
            leftOffset = (maxRect.width() - ratio * bitmap.getWidth()) / 2.f;
        } else {
            ratio = wRatio;
            topOffset = (maxRect.height() - ratio * bitmap.getHeight()) / 2.f;
        }

        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
        final int left = (int) (maxRect.left + leftOffset + .5f);
        final int top = (int) (maxRect.top + topOffset + .5f);
        final int right = (int) (maxRect.right - leftOffset + .5f);
        final int bottom = (int) (maxRect.bottom - topOffset + .5f);

        iconDestRect.set(left, top, right, bottom);

        return iconDestRect;
    }

}

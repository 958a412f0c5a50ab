/*
 * Draws a horizontal progress bar as two rounded rectangles, the full unreached track and the
 * reached part up to the current progress, plus an optional circle and a percentage label at the
 * reached end. onMeasure fixes the height to the bar height and sizes the track, and onDraw scales
 * getProgress() to pixels. setProgressNum animates from zero to a target through ProgressBarAnim,
 * which sets the progress each frame and reports the float value to an optional listener.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.mm.michat.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    /**
     * Defaults in sp and dp; the field initializers below convert them to pixels, which works
     * because they run after the ProgressBar constructor has set up resources.
     */
    public static final int DEFAULT_TEXT_SIZE = 1;
    public static final int DEFAULT_BAR_HEIGHT = 2;
    public static final int DEFAULT_MIN_HEIGHT = 2;
    public static final int DEFAULT_CIRCLE_COLOR = 0xFF3F51B5;
    public static final int FLAG_NONE = 0;

    public Paint mPaint = new Paint();
    public int mTextSize = sp2px(DEFAULT_TEXT_SIZE);
    public int mTextColor;
    public int mReachedColor;
    public int mUnreachedColor;

    public int mBarHeight = dp2px(DEFAULT_BAR_HEIGHT);
    public int mMinHeight = dp2px(DEFAULT_MIN_HEIGHT);
    public int mCircleColor = DEFAULT_CIRCLE_COLOR;
    public boolean mShowText = true;
    public boolean mShowCircle = false;

    public boolean mHideBackground = false;

    public RectF mUnReachRectF;
    public RectF mReachRectF;

    public int mRealWidth;
    public ProgressBarAnim progressAnim;
    public float progressNum;
    public OnAnimProgressListener onAnimProgressListener;

    public interface OnAnimProgressListener {
        void onProgress(float progress);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setAntiAlias(true);
        mUnReachRectF = new RectF();
        mReachRectF = new RectF();
        progressAnim = new ProgressBarAnim();
    }

    /**
     * Attributes are read by index into the styleable array; each default is either the field's
     * current pixel value or a fixed colour.
     */
    private void initAttrs(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable
                .HorizontalProgressBarWithNumber);
        mTextColor = a.getColor(3,
                Color.parseColor("#ffffff"));
        mTextSize = (int) a.getDimension(5,
                mTextSize);
        mCircleColor = a.getColor(0
                , Color.parseColor("#00000000"));
        mReachedColor = a.getColor(2,
                Color.parseColor("#FF7A20"));
        mUnreachedColor = a.getColor(7,
                Color.parseColor("#D8D8D8"));
        mBarHeight = (int) a.getDimension(1,
                mBarHeight);
        mMinHeight = (int) a.getDimension(6,
                mMinHeight);
        // Flag 0, the default, shows the percentage text; any other value hides it.
        int flag = a.getInt(4, FLAG_NONE);

        if (flag == FLAG_NONE) {
            mShowText = true;
        } else {
            mShowText = false;
        }
        a.recycle();
        dp2px(1);
        dp2px(1);
    }

    /**
     * Example: under AT_MOST 30 px with no padding, a 6 px bar and 40 px text height, the wanted
     * 40 is capped to 30; UNSPECIFIED keeps 40.
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            float textHeight = (mPaint.descent() - mPaint.ascent());
            height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(mBarHeight, mMinHeight),
                    Math.abs(textHeight)));

            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }
        return height;
    }

    public int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    public int sp2px(int spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {

        // Scales progress to track pixels: 30 of 100 on a 500 px track gives 150, with the int
        // cast dropping any fraction.
        float radio = getProgress() * 1.0f / getMax();
        float progress = (int) (mRealWidth * radio);
        // The label is the raw progress value, so it reads as a percentage only when max is 100.
        String text = getProgress() + "%";
        float textWidth = mPaint.measureText(text);
        // Ascent is negative, so with ascent -30 and descent 10 this is -10; drawing the baseline
        // at 10 centres the text on y = 0.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;
        // Circle radius is half of the bar height plus vertical padding.
        float un_circleProgressWidth = (mBarHeight + getPaddingBottom() + getPaddingTop()) / 2;

        if(!mHideBackground){
            mPaint.setColor(mUnreachedColor);
            // Corners use a fixed 25 px radius.
            canvas.drawRoundRect(mUnReachRectF, 25, 25, mPaint);
        }
        if (progress > -1) {
            mPaint.setColor(mReachedColor);
            // Same vertical span as the track set in onMeasure, cut off at the reached x.
            mReachRectF.set(0, 0 - getPaddingTop() - getPaddingBottom(), progress, mBarHeight - getPaddingBottom());
            canvas.drawRoundRect(mReachRectF, 25, 25, mPaint);
        }
        if (mShowCircle) {
            mPaint.setColor(mCircleColor);
            canvas.drawCircle(progress, 0, un_circleProgressWidth, mPaint);
        }
        if (mShowText) {
            mPaint.setColor(mTextColor);
            // Centred on the reached end, then shifted 50 px left.
            canvas.drawText(text, progress - textWidth / 2 - 50, -textHeight, mPaint);
        }
    }

    /**
     * The view is always mBarHeight tall, whatever measureHeight returns.
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, mBarHeight);

        // Track width excludes horizontal padding; onDraw scales progress against it.
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        mUnReachRectF.set(0, 0 - getPaddingTop() - getPaddingBottom(), mRealWidth, mBarHeight - getPaddingBottom());

    }

    public void setOnAnimProgressListener(OnAnimProgressListener onAnimProgressListener) {
        this.onAnimProgressListener = onAnimProgressListener;
    }

    /**
     * set progress of bar
     */
    public void setProgressNum(float progressNum, int timeInterval) {
        // timeInterval is the duration in milliseconds; each call replays the animation from zero
        // toward the new target.
        this.progressNum = progressNum;
        progressAnim.setDuration(timeInterval);
        this.startAnimation(progressAnim);
    }

    public class ProgressBarAnim extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Max cancels out, leaving interpolatedTime * progressNum, so a target of 80 reads 40
            // halfway. The listener gets the float, the bar its truncation.
            float curNum = interpolatedTime * getMax() * progressNum / getMax();
            if (onAnimProgressListener != null) {
                onAnimProgressListener.onProgress(curNum);
            }
            setProgress((int) curNum);
            HorizontalProgressBarWithNumber.this.postInvalidate();
        }
    }

}

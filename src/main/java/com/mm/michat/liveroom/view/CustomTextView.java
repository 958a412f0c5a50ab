/*
 * TextView whose measured height is recalculated from a line estimate instead of the layout's own
 * height. The estimate divides the text's pixel width by the space left after the screen width
 * minus the parent LinearLayout's and the view's own horizontal padding, rounds the result up, and
 * multiplies it by one line's font height. The screen width comes from the display when the view
 * is constructed and can be replaced through setScreenWidth.
 */
package com.mm.michat.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomTextView extends AppCompatTextView {

    public float screenWidth = 0;

    public CustomTextView(Context context) {
        this(context, null, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one-argument constructor also lands here, so both of these constructors need a
        // context that is an Activity.
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
    }


    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 按文本行数重新计算高度
        if (getLayout() != null) {
            // Runs only once a layout exists; the height is the estimated text height plus the
            // compound top and bottom padding.
            float textHeight = measureTextHeight(getText().toString());
            int height = (int) Math.ceil(textHeight) + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }


    /**
     * Expects the parent to be a LinearLayout. With a 1080-pixel screen, parent padding of 20 and
     * 20 and own padding of 10 and 10, 1020 pixels remain, so text 2100 pixels wide needs
     * ceil(2.06) = 3 lines. Empty text gives 0 lines, which leaves only the padding.
     */
    private float measureTextHeight(String content) {
        float leftMargin = ((LinearLayout) getParent()).getPaddingLeft();
        float rightMargin = ((LinearLayout) getParent()).getPaddingRight();

        float avaliableScreenWidth = screenWidth - leftMargin - rightMargin - getPaddingLeft() - getPaddingRight();
        // 测量content需要多少行才能显示
        int line = (int) Math.ceil(getPaint().measureText(content) / avaliableScreenWidth);
        // 测量文本的高度
        float textHeight = line * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);

        return textHeight;
    }

}

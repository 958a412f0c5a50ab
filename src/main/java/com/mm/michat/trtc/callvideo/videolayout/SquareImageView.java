/*
 * Measures itself square only when the width is EXACTLY fixed and the height is not; the height
 * then copies the width, capped by the height limit under AT_MOST. Every other pair of modes falls
 * back to the normal image view measurement, so the view is not forced square in those cases.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可以使图片保持正方形的ImageView
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //使自定义view具有正方形的性质
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);//获取宽度的模式
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);//获取高度的模式
        // Example: width EXACTLY 300 with height AT_MOST 200 measures 300x200, and with height
        // UNSPECIFIED it measures 300x300.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);//获取宽的尺寸
            int height = width;//高默认与宽相同
            if (heightMode == View.MeasureSpec.AT_MOST) {//如果高度是wrap_content，只要小于宽度的最大值
                int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);//获取高的尺寸
                height = Math.min(height, heightSize);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

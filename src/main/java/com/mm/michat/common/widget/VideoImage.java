/*
 * A RelativeLayout that inflates a play icon, a plain content image and a rounded content image.
 * Callers choose which content image shows, size them, and load images into them with Glide. Two
 * static fields hold a width shared by every instance. The first onMeasure that sees a definite
 * width records it in parentWidth. setContentImage then sizes the view from that width and the
 * picture's aspect ratio before loading the picture.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.TrendsModel;

import com.bumptech.glide.Glide;

public class VideoImage extends RelativeLayout {
    /**
     * Two thirds of parentWidth once a width is known; static, so every instance shares one value.
     */
    public static int imageSize = 180;
    /**
     * Width from the first measure with a definite width; 0 until then. Static, so it is set once
     * and reused by all instances.
     */
    public static int parentWidth=0;
    public RoundImageView contentRoundImage;
    public ImageView contentImage;
    public ImageView playImage;
    public TrendsModel.PicturesBean picture;

    public VideoImage(Context context ) {
        super(context);
        initView(context);
    }
    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public VideoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view, so the three children below are found inside it.
        LayoutInflater.from(context).inflate(R.layout.view_customvideoimage, this, true);
        playImage = (ImageView) findViewById(R.id.play);
        contentImage = (ImageView) findViewById(R.id.content);
        contentRoundImage = (RoundImageView) findViewById(R.id.content_round);
    }

    public void setPlayImageSize(int size) {
        if (playImage != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            playImage.setLayoutParams(params);
        }
    }

    public void setContentImageSize(int width, int height) {
        if (contentImage != null) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
            contentImage.setLayoutParams(params);
        }
    }

    public void setContentRoundSize(int width, int height) {
        if (contentRoundImage != null) {
            LayoutParams params = new LayoutParams(width, height);
            contentRoundImage.setLayoutParams(params);
        }
    }

    public void setContentRoundRadius(int radius) {
        if (contentRoundImage != null) {
            contentRoundImage.setBorderRadius(radius);
        }
    }

    public void setPlayimageListener(OnClickListener listener) {
        playImage.setOnClickListener(listener);
        contentImage.setOnClickListener(listener);
        contentRoundImage.setOnClickListener(listener);
    }

    public void showContentImage() {
        if (contentImage != null) {
            contentImage.setVisibility(View.VISIBLE);
        }
        if (contentRoundImage != null) {
            contentRoundImage.setVisibility(View.GONE);
        }
    }

    public void showRoundImage() {
        if (contentRoundImage != null) {
            contentRoundImage.setVisibility(View.VISIBLE);
        }
        if (contentImage != null) {
            contentImage.setVisibility(View.GONE);
        }
    }

    /**
     * EXACTLY and AT_MOST give the spec size. An unspecified width gives 0, and then parentWidth
     * stays 0 and a later measure tries again.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            default:
                break;
        }
        return result;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure with a definite width is recorded; later width changes do not
        // update the shared value.
        if (parentWidth == 0) {
            parentWidth = measureSize(widthMeasureSpec);
            if (parentWidth > 0) {
                // Int arithmetic divides first: 1000 px gives 1000/3 = 333, times 2 = 666.
                imageSize = parentWidth / 3 * 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public void setContentImage(TrendsModel.PicturesBean picture) {
        this.picture = picture;
        LayoutParams params;
        float itemWidth;
        float itemHeight;
        // A missing dimension falls to the square case at the end, which also prevents dividing by
        // a zero height.
        if (picture.width != 0 && picture.height != 0) {
            float f = (float) picture.width / (float) picture.height;
            // Wide pictures (ratio above 1.3) take two thirds of parentWidth and keep their ratio:
            // parentWidth 900 with 1600x900 gives ratio 1.78, width 600 and height about 337.
            if (f > 1.3) {
                itemWidth = parentWidth / 3 * 2;
                itemHeight = itemWidth / f;
                params = new LayoutParams((int) itemWidth, (int) itemHeight);
            } else if (f < 0.8) {
                itemWidth = parentWidth / 3;
                itemHeight = itemWidth / f;
                params = new LayoutParams((int) itemWidth, (int) itemHeight);
            } else {
                // Near-square ratios, from 0.8 to 1.3, are shown as a square half the width, so
                // the image is cropped.
                itemWidth = parentWidth / 2;
                itemHeight = parentWidth / 2;
                params = new LayoutParams((int) itemWidth, (int) itemHeight);
            }
        } else {
            itemWidth = parentWidth / 2;
            itemHeight = parentWidth / 2;
            params = new LayoutParams((int) itemWidth, (int) itemHeight);
        }
        // The whole view and the content image get the same box. Both sizes are 0 if no instance
        // has been measured with a definite width yet.
        setLayoutParams(params);
        LayoutParams contentImageParams = new LayoutParams((int) itemWidth, (int) itemHeight);
        contentImage.setLayoutParams(contentImageParams);
        // centerCrop fills the box computed above, cutting off whatever overflows; the placeholder
        // shows until the load finishes.
        Glide.with(contentImage.getContext())
                .load(picture.url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentImage);
    }
    /**
     * Loads into the plain image without resizing anything, so the current layout params remain in
     * effect.
     */
    public void setContentImage(String url) {
        Glide.with(contentImage.getContext())
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentImage);
    }

    public void setContentRoundImage(String url) {
        Glide.with(contentRoundImage.getContext())
                .load(url)
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .into(contentRoundImage);
    }
}

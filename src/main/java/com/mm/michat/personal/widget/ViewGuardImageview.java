/*
 * Holds a single centre-cropped ImageView that fills the frame. setView loads an image URL into it
 * with Glide, without the fade-in animation, and falls back to the default head drawable if the
 * load fails.
 */
package com.mm.michat.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/**
 * The avatar of one guardian, a page of the guard marquee on a profile.
 */
public class ViewGuardImageview extends FrameLayout {
    public final ImageView headImage;

    public ViewGuardImageview(Context context) {
        this(context, null);
    }

    public ViewGuardImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setView(String headUrl) {
        Glide.with(getContext()).load(headUrl).dontAnimate().error(R.drawable.head_default).into(headImage);
    }
}

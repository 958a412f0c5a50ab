/*
 * Plays the exit of a full-screen image preview. On back, the image shrinks and slides to the
 * stored thumbnail scale and offsets while the background fades out, and the activity finishes
 * only when the image animation ends.
 */
package com.mm.michat.chat.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.mm.michat.common.base.MichatBaseActivity;

public class ImagePreviewActivity extends MichatBaseActivity {
    public ImageView imageView;

    public float thumbScaleX;
    public float thumbScaleY;
    public int thumbTranslationX;
    public int thumbTranslationY;
    public Drawable background;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    /**
     * 图片放大显示退出时提供动画
     */
    @TargetApi(16)
    private void animateOut(final Runnable r) {
        // Pivot at the top-left corner so the scale and translation values place the image's
        // corner on the thumbnail position.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.animate().scaleX(thumbScaleX).scaleY(thumbScaleY).translationX(thumbTranslationX).translationY(thumbTranslationY).withEndAction(r).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();

        // Background alpha drops from 255 to 0 over the same 500 ms and with the same decelerating
        // curve as the image.
        ObjectAnimator colorFade = ObjectAnimator.ofInt(background, "alpha", new int[]{0xff, 0x00});
        colorFade.setInterpolator(new DecelerateInterpolator());
        colorFade.setDuration(500);
        colorFade.start();
    }

    @Override
    public void onBackPressed() {
        animateOut(new Runnable() {

            public void run() {
                finish();
                // Zero animations stop a window transition from playing over the custom one.
                overridePendingTransition(0, 0);
            }
        });
    }
}

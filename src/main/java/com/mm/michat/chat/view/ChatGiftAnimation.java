/*
 * start places the image according to the mode, then runs a sequence on it: scale up over 500 ms,
 * hold 1500 ms, fade out over 500 ms, about 2.5 s in all. When the sequence ends, the image is
 * hidden and the listener receives EVENT_END with no data. stopAnimation cancels the last started
 * sequence; an AnimatorSet that is cancelled still reports its end, so the listener hears
 * EVENT_END then too.
 */
package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.EventCallback;

/**
 * Plays one gift: the gift image grows in (in the middle of the screen when fullscreen, at the
 * bottom otherwise), stays a moment and fades out. animationListener hears event 1 at the end.
 */
public class ChatGiftAnimation extends FrameLayout {
    public static final int EVENT_END = 1;
    public ImageView giftImage;
    public EventCallback animationListener;
    public AnimatorSet animatorSet;

    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        giftImage = new ImageView(context);
        addView(giftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        giftImage.setVisibility(INVISIBLE);
    }

    public void setGiftResource(Bitmap bitmap) {
        giftImage.setImageBitmap(bitmap);
    }

    public void start(boolean fullscreen) {
        ((LayoutParams) giftImage.getLayoutParams()).gravity = fullscreen ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The gravity change only takes effect after a new layout pass.
        giftImage.requestLayout();
        // Alpha is set back to 1 because an earlier run ends fully faded.
        giftImage.setAlpha(1f);
        giftImage.setVisibility(VISIBLE);
        // In fullscreen the image grows from 20% of its size; at the bottom position it grows from
        // 50%.
        float from = fullscreen ? 0.2f : 0.5f;
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(giftImage, "scaleX", from, 1f), ObjectAnimator.ofFloat(giftImage, "scaleY", from, 1f));
        grow.setDuration(500);
        ObjectAnimator fade = ObjectAnimator.ofFloat(giftImage, "alpha", 1f, 0f);
        // The delay is the hold: playSequentially starts the fade only after the grow ends, and
        // the fade then waits 1500 ms more.
        fade.setStartDelay(1500);
        fade.setDuration(500);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(grow, fade);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                giftImage.setVisibility(INVISIBLE);
                if (animationListener != null) {
                    animationListener.onEvent(EVENT_END, null);
                }
            }
        });
        animatorSet.start();
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}

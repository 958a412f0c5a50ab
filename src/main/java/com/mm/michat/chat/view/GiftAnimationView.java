/*
 * start resets the counter and runs popNext, which chains itself. Each pop bumps shown, writes "x
 * n" and scales the image from half to full size in 300 ms, and its end callback starts the next
 * pop. After count pops the listener hears onAnimationEnd; for count 3 that is x 1, x 2, x 3,
 * about 900 ms.
 */
package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plays a gift sent several times: the image pops once per gift while the "x n" counter goes up,
 * then the listener is told the animation ended.
 */
public class GiftAnimationView extends FrameLayout {
    public ImageView giftImage;
    public TextView countText;
    public int count;
    public int shown;
    public AnimationListener animationListener;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    public GiftAnimationView(Context context, Bitmap gift, int count, boolean fullscreen) {
        super(context);
        this.count = count;
        // fullscreen only moves the image; the counter stays centred either way.
        int gravity = fullscreen ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        giftImage = new ImageView(context);
        giftImage.setImageBitmap(gift);
        addView(giftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        countText = new TextView(context);
        countText.setTextColor(Color.YELLOW);
        countText.setTextSize(24);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void start() {
        // Resetting shown lets the same view be played again.
        shown = 0;
        popNext();
    }

    private void popNext() {
        // With a count of 0 or less, the listener is told at once and no pop plays.
        if (shown >= count) {
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
            return;
        }
        shown++;
        countText.setText("x " + shown);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(giftImage, "scaleX", 0.5f, 1f), ObjectAnimator.ofFloat(giftImage, "scaleY", 0.5f, 1f));
        pop.setDuration(300);
        pop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The next pop starts only from this end callback, so pops never overlap.
                popNext();
            }
        });
        pop.start();
    }
}

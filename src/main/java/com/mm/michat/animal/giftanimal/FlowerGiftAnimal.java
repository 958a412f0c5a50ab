/*
 * Gift overlay that sets the gift icon at a fixed fraction of the screen height and pulses its
 * size. setGiftBitmap must run first: it inflates the layout, sets the background and bitmap,
 * wires the close button to GiftAnimalManager.stopAnimals and positions the icon. show makes the
 * view and icon visible and starts pulseGift, which scales both axes together in reverse repeats.
 * Touch toggles the close button, and release removes the views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.ScreenUtil;

public class FlowerGiftAnimal extends FrameLayout {

    public Context context;
    public FrameLayout giftBgLayout;
    public ImageView giftIcon;
    public ImageView closeButton;

    public Bitmap giftBitmap = null;
    /**
     * positionIcon multiplies this by the screen height: 0.45 on a 1920 px screen gives an icon Y
     * of 864.
     */
    public double iconYRatio = 0.45;

    /**
     * Repeat count for both scale animators in pulseGift.
     */
    public int repeatCount = 3;
    public int counter = 0;

    public boolean closeVisible = false;

    public FlowerGiftAnimal(Context context) {
        this(context, null);
    }

    public FlowerGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Binds every view that show, toggleCloseButton, setGiftBg and release use, so it has to be
     * called before them; a second call inflates another copy of the layout.
     */
    public void setGiftBitmap(Bitmap giftBitmap) {

        this.giftBitmap = giftBitmap;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.flower_gift_anmial_layout, this, true);
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        closeButton = (ImageView) findViewById(R.id.img_close);
        giftBgLayout = (FrameLayout) findViewById(R.id.gift_bg);

        giftBgLayout.setBackgroundResource(R.drawable.flower_animal_bg);
        giftIcon.setImageBitmap(giftBitmap);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().stopAnimals();
            }
        });

        positionIcon();
    }

    public void positionIcon(){

        // Double.toString keeps 0.45 as an exact decimal in the BigDecimal product; the result is
        // set as the icon's absolute Y inside its parent.
        BigDecimal screenHeight = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(context)));
        BigDecimal regRatio = new BigDecimal(Double.toString(this.iconYRatio));
        float iconY = regRatio.multiply(screenHeight).floatValue();

        giftIcon.setY(iconY);
    }

    public void toggleCloseButton(){

        this.closeVisible = !closeVisible;
        if (this.closeVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Called for every event delivered to this view, so the flag flips once per event rather
        // than once per tap.
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    public void show(long duration) {

        this.setVisibility(View.VISIBLE);
        giftIcon.setVisibility(View.VISIBLE);
        pulseGift(duration);
    }

    public void pulseGift(long duration){

        ObjectAnimator scaleAnimatorx = ObjectAnimator.ofFloat(giftIcon, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleAnimatory = ObjectAnimator.ofFloat(giftIcon, "scaleY", 1f, 1.5f);

        // With REVERSE and three repeats each axis makes four passes, 1 to 1.5, back to 1, to 1.5
        // and back to 1, so the icon ends at normal size.
        scaleAnimatorx.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimatory.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimatorx.setRepeatCount(repeatCount);
        scaleAnimatory.setRepeatCount(repeatCount);
        AnimatorSet animSet = new AnimatorSet();
        // The set's duration is applied to each child's single pass, so 500 ms gives four passes
        // and 2000 ms in all.
        animSet.setDuration(duration);
        animSet.playTogether(scaleAnimatorx, scaleAnimatory);
        animSet.start();

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void release() {

        // If setGiftBitmap never ran, the null views throw and the exception is printed and
        // swallowed, so the remaining steps do not run.
        try {

            removeAllViews();
            setVisibility(View.GONE);
            giftBgLayout.setBackgroundResource(0);
            giftIcon.setImageBitmap(null);
            if (giftBitmap != null && !giftBitmap.isRecycled()) {
                giftBitmap.recycle();
                giftBitmap = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}

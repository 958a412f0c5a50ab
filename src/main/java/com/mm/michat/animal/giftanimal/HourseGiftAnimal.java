/*
 * Shows a falling gift. setupView inflates the layout, sets the background and the gift bitmap,
 * and wires a close button to GiftAnimalManager.stopAnimals; show then drops the icon from above
 * with acceleration. Any touch on the view flips the close button between visible and gone. The
 * bitmap is kept so reset can recycle it. setupView must run before show, toggleCloseButton or
 * reset, since they use the views it looks up.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import unnamed.GiftAnimalManager;
import unnamed.ViewUtils2;

public class HourseGiftAnimal extends FrameLayout {

    public Context context;
    public ImageView giftIcon;
    public Bitmap giftBitmap = null;
    public FrameLayout giftBg;
    public ImageView closeButton;
    /**
     * Starts false, so the first toggle shows the button whatever its visibility in the layout.
     */
    public boolean closeVisible = false;

    public HourseGiftAnimal(Context con) {
        this(con, null);
    }

    public HourseGiftAnimal(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
    }

    public void setupView(Bitmap bitmap) {

        this.giftBitmap = bitmap;


        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hourse_gift_animal_layout, this, true);
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        giftBg.setBackgroundResource(R.drawable.hourse_animal_bg);

        giftIcon.setImageBitmap(bitmap);
        giftIcon.setVisibility(View.VISIBLE);

        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().stopAnimals();
            }
        });
    }

    public void toggleCloseButton() {
        closeVisible = !closeVisible;
        if (closeVisible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * Flips the close button for each MotionEvent this view receives, then falls back to default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    public void setCarGiftIconResource(Bitmap bitmap) {
        giftIcon.setImageBitmap(bitmap);
    }

    public void setGiftBg(int resid) {
        giftBg.setBackgroundResource(resid);
    }

    public void show(long duration) {
        setVisibility(View.VISIBLE);
        animateMove(duration);
    }

    public void animateMove(long duration) {
        ViewUtils2.prepareForMeasure(giftIcon);
        giftIcon.measure(0, 0);
        int measuredWidth = giftIcon.getMeasuredWidth();

        float left_x = 0;
        float right_x = 0;
        // Absolute pixel offsets: the icon moves straight down from 400 px above its laid-out
        // position to 600 px below it, speeding up, and fillAfter holds it there.
        float current_y = -400;
        float end_y = 600;
        TranslateAnimation translateAnimation = new TranslateAnimation(left_x, right_x,
                current_y, end_y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateInterpolator());

        giftIcon.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The image is cleared before the bitmap is recycled, and the field is nulled so a second
     * reset skips recycling; exceptions such as a null view are printed and swallowed.
     */
    public void reset() {
        try {
            removeAllViews();
            setVisibility(View.GONE);
            this.giftBg.setBackgroundResource(0);
            this.giftIcon.setImageBitmap(null);
            if (giftBitmap != null && !giftBitmap.isRecycled()) {
                giftBitmap.recycle();
                giftBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Gift overlay that slides the gift icon in from the upper right, then slides it out to the left
 * and down. setGiftBitmap must run first: it inflates the layout, binds the views and wires the
 * close button to GiftAnimalManager.stopAnimals. show calls animateIn, and when the entry
 * animation ends its listener starts animateOut with a fixed 1000 ms duration. animateIn saves its
 * end point in startX and startY, which animateOut uses as its start. Any touch on the view
 * toggles the close button, and release removes the views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.ScreenUtil;
import unnamed.ViewUtils2;

public class CarGiftAnimal extends FrameLayout {

    public Context context;
    public AnimationSet animationSet = null;

    public FrameLayout giftBgLayout;
    public ImageView giftIcon;
    public ImageView closeButton;

    public int repeatCount = 3;
    public long duration = 1500;
    public long delayMillis = 1500;
    public int counter = 0;

    /**
     * In animateIn, widthRatio scales the screen height into offsetY and heightRatio scales the
     * screen width into offsetX.
     */
    public double widthRatio = 0.17 ;
    public double heightRatio = 0.16;
    /**
     * Written by animateIn with the entry end point and read by animateOut, so animateOut gives
     * the intended path only after animateIn has run.
     */
    public float startX = 0;
    public float startY = 0;

    public Bitmap giftBitmap = null;

    public CarGiftAnimal(Context context) {
        this(context, null);
    }

    public boolean closeVisible = false;

    public CarGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Must be called before show, toggleCloseButton, setGiftBg or release, since those use the
     * views bound here. A second call inflates another copy of the layout into this view.
     */
    public void setGiftBitmap(Bitmap giftBitmap) {
        this.giftBitmap = giftBitmap;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_car_gift_animation, this, true);
        giftIcon = (ImageView) findViewById(R.id.gift_icon);
        giftBgLayout = (FrameLayout) findViewById(R.id.gift_bg);
        giftBgLayout.setBackgroundResource(R.drawable.car_gift_bg);
        giftIcon.setImageBitmap(giftBitmap);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().stopAnimals();
            }
        });
    }

    /**
     * Flips the stored flag rather than reading the button's visibility, so the flag and the
     * button match only while nothing else changes the visibility.
     */
    public void toggleCloseButton(){

        this.closeVisible = !closeVisible;
        if (this.closeVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    public void show(long duration) {

        this.setVisibility(View.VISIBLE);
        giftIcon.setVisibility(View.VISIBLE);
        animateIn(duration);
    }

    /**
     * Runs for every event delivered to this view, not once per tap, so the close button flips
     * once per delivered event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    public void setGiftBg(int id){

        this.giftBgLayout.setBackgroundResource(id);
    }

    public void animateIn(long duration) {

        ViewUtils2.prepareForMeasure(giftIcon);
        // Zero passes UNSPECIFIED measure specs, so the measured width is the icon's unconstrained
        // size and is available before layout.
        giftIcon.measure(0, 0);
        int width = giftIcon.getMeasuredWidth();

        // Going through Double.toString keeps the decimal ratio exact in the BigDecimal product;
        // only the final floatValue rounds.
        BigDecimal screenHeight = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(context)));
        BigDecimal regHeight = new BigDecimal(Double.toString(widthRatio));
        BigDecimal screenWidth = new BigDecimal(Double.toString(ScreenUtil.getScreenWidthPx(context)));
        BigDecimal regWidth = new BigDecimal(Double.toString(heightRatio));
        float offsetY = regHeight.multiply(screenHeight).floatValue();
        float offsetX = regWidth.multiply(screenWidth).floatValue();

        // With a 1080x1920 screen and a 200px icon: offsetY = 0.17*1920 = 326.4, offsetX =
        // 0.16*1080 = 172.8, start X = 1080-172.8-200 = 707.2.
        float startXR = ScreenUtil.getScreenWidthPx(context) - offsetX - width;
        // On a 1080 px wide screen this gives 540 - 200 = 340.
        float endXR = ScreenUtil.getScreenWidthPx(context) / 2 -200;
        // width / 3 is integer division: 200 / 3 = 66, so startYR = 326.4 - 66 = 260.4.
        float startYR = offsetY - width / 3;
        float endYR = 300;

        // The entry end point is saved so the exit animation starts where the entry stopped.
        startX = endXR;
        startY = endYR;


        TranslateAnimation offlineAnim = new TranslateAnimation(startXR, endXR, startYR, endYR);



        offlineAnim.setDuration(duration);
        // fillAfter keeps the icon drawn at its end offsets until the exit animation replaces it.
        offlineAnim.setFillAfter(true);
        giftIcon.startAnimation(offlineAnim);

        offlineAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The exit always lasts 1000 ms, whatever duration was passed to animateIn or
                // show.
                animateOut(1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void animateOut(long duration) {

        ViewUtils2.prepareForMeasure(giftIcon);
        giftIcon.measure(0, 0);
        int width = giftIcon.getMeasuredWidth();

        float startXR = startX;
        // Moves to one icon width left of the icon's layout position and 600 px down;
        // AnticipateInterpolator(1.0f) first pulls back slightly, then moves.
        float endXR = -width;
        float startYR = startY;
        float endYR = 600;

        TranslateAnimation anim = new TranslateAnimation(startXR, endXR, startYR, endYR);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        anim.setInterpolator(new AnticipateInterpolator(1.0f));

        giftIcon.startAnimation(anim);
    }

    public void release() {

        // If setGiftBitmap never ran, giftIcon is null and the NullPointerException is caught
        // here, which skips the remaining steps. After a full release the bitmap is recycled and
        // the views are gone.
        try {

            removeAllViews();
            setVisibility(View.GONE);
            giftIcon.setImageBitmap(null);
            giftBgLayout.setBackgroundResource(0);
            if (giftBitmap != null && !giftBitmap.isRecycled()) {
                giftBitmap.recycle();
                giftBitmap = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}

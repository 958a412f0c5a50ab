/*
 * Gift overlay that draws a tray at a fixed fraction of the screen height and bobs the gift icon
 * just above it. setGiftBitmap must run first: it inflates the layout, sets the background and
 * tray images, wires the close button to GiftAnimalManager.stopAnimals and places the tray, which
 * sets trayY. showAnimated makes the view visible and starts animateTray, which reads trayY and
 * the icon's measured height to set the bob range. Touch toggles the close button, and release
 * removes the views and recycles the bitmap given to setGiftBitmap.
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

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.ScreenUtil;
import unnamed.ViewUtils2;

public class ClotersGiftAnimal extends FrameLayout {

    public Context context;
    public FrameLayout giftBgLayout;
    public ImageView giftIcon;
    public ImageView giftIconTray;
    public ImageView closeButton;
    /**
     * Distance in pixels that the icon rises above its resting offset in animateTray.
     */
    public float liftDistance = 40.0f;
    /**
     * Fraction of the screen height where the tray is placed; 0.5 on a 1920 px screen puts trayY
     * at 960.
     */
    public double trayRatio = 0.5;
    /**
     * Computed by updateTrayPosition and read by animateTray; it stays 0 until setGiftBitmap has
     * run.
     */
    public float trayY = 0;
    public Bitmap giftBitmap = null;

    public ClotersGiftAnimal(Context context) {
        this(context, null);
    }

    public boolean closeVisible = false;

    public ClotersGiftAnimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setGiftBitmap(Bitmap giftBitmap) {

        this.giftBitmap = giftBitmap;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clothers_gift_animal_layout, this, true);
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        giftIconTray = (ImageView) findViewById(R.id.img_gift_icon_tray);
        giftBgLayout = (FrameLayout) findViewById(R.id.gift_bg);

        giftBgLayout.setBackgroundResource(R.drawable.cloters_animal_bg);
        giftIconTray.setBackgroundResource(R.drawable.cloters_animal_tray);

        giftIcon.setImageBitmap(giftBitmap);

        giftIcon.setVisibility(View.VISIBLE);
        giftIconTray.setVisibility(View.VISIBLE);

        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().stopAnimals();
            }
        });
        // Places the tray last, so trayY is valid for any later animateTray call.
        updateTrayPosition();
    }

    public void animateTray(long duration) {

        ViewUtils2.prepareForMeasure(giftIcon);
        giftIcon.measure(0, 0);
        int width = giftIcon.getMeasuredWidth();

        ViewUtils2.prepareForMeasure(giftIconTray);
        giftIconTray.measure(0, 0);
        // The height used is the icon's measured height; the tray is measured, but its size is not
        // read.
        int height = giftIcon.getMeasuredHeight();

        float startX = 0;
        // With trayY 960 and an icon height of 150, the offset goes from 960 - 150 - 40 = 770 to
        // 810, relative to the icon's layout position.
        float startY = trayY - height - liftDistance;
        float endX = 0;
        float endY = trayY - height;

        TranslateAnimation animation = new TranslateAnimation(startX,endX,startY ,endY);

        animation.setFillAfter(true);
        animation.setDuration(duration);
        // Ten repeats in REVERSE mode give 11 passes in all, alternating down and up and ending on
        // a downward pass at endY, so one show lasts 11 times the duration.
        animation.setRepeatCount(10);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        giftIcon.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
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

    public void showAnimated(long duration) {
        // Any exception from animateTray, such as unbound views when setGiftBitmap never ran, is
        // printed; the view stays visible with no animation.
        try {
            this.setVisibility(View.VISIBLE);
            animateTray(duration);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void toggleCloseButton(){

        this.closeVisible = !closeVisible;
        if (this.closeVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the tray's X and Y directly, as positions inside the parent, from trayRatio times the
     * screen height; the BigDecimal product keeps the decimal ratio exact until floatValue.
     */
    public void updateTrayPosition(){

        BigDecimal screenHeight = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(context)));
        BigDecimal regRatio = new BigDecimal(Double.toString(trayRatio));
        this.trayY = regRatio.multiply(screenHeight).floatValue();

        giftIconTray.setX(0);
        giftIconTray.setY(trayY);
    }

    public void release() {

        // Clears images and backgrounds and recycles giftBitmap; if the views were never bound,
        // the exception is caught and the remaining steps are skipped.
        try {

            removeAllViews();
            setVisibility(View.GONE);
            giftIconTray.setBackgroundResource(0);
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

    public void setGiftBg(int id){

        this.giftBgLayout.setBackgroundResource(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the shown image but not the giftBitmap field, so release recycles only the bitmap
     * passed to setGiftBitmap.
     */
    public void setCarGiftIconResource(Bitmap bitmap) {
        giftIcon.setImageBitmap(bitmap);
    }

    /**
     * Prints the view's screen coordinates and its edges to standard output; getX includes any
     * translation, while getRight, getTop and getBottom are layout bounds.
     */
    public void logLocation(View view){

        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        int x = xy[0];
        int y = xy[1];

        System.out.println("x:" + x + "y:" + y);

        System.out.println("图片各个角"
                + "Left：" + view.getX()
                +"Right："+view.getRight()
                +"Top："+view.getTop()
                +"Bottom："+view.getBottom());
    }
}

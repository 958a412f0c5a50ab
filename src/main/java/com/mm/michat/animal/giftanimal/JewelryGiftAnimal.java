/*
 * Shows a jewelry gift scene. setupView inflates the layout, sets the character drawable and the
 * gift bitmap, sizes the icon with fitViewToSize and places it by screen ratios in layoutViews.
 * show then slides the character in from the right screen edge to a target point. layoutViews
 * computes targetX and targetY and animateCharacter reads them, so setupView must run before show.
 * Touches toggle a close button wired to GiftAnimalManager.stopAnimals, and reset releases the
 * views and recycles the bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.GiftAnimalManager;
import unnamed.ImageUtils;
import unnamed.ScreenUtil;
import unnamed.ViewUtils2;

public class JewelryGiftAnimal extends FrameLayout {

    public Context context;
    public ImageView giftIcon;
    public Bitmap giftBitmap = null;
    public FrameLayout giftBg;
    public ImageView characterIcon;

    public float targetX, targetY;
    /**
     * Fractions of screen size: the character's target y and x, and the gift icon's top edge.
     */
    public double targetYRatio = 0.17, targetXRatio = 0.38,iconYRatio = 0.29;
    public ImageView closeButton;
    public boolean closeVisible = false;

    public JewelryGiftAnimal(Context con) {
        this(con, null);
    }

    public JewelryGiftAnimal(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
    }

    public void setupView(Bitmap bitmap, int gift_width, int gift_height) {
        this.giftBitmap = bitmap;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.jewelry_gift_animal_layout, this, true);
        giftIcon = (ImageView) findViewById(R.id.img_gift_icon);
        giftBg = (FrameLayout) findViewById(R.id.gift_bg);
        characterIcon = (ImageView) findViewById(R.id.img_character_icon);
        characterIcon.setBackgroundResource(R.drawable.jewelry_character);
        giftIcon.setImageBitmap(bitmap);
        closeButton = (ImageView) findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftAnimalManager.getInstance().stopAnimals();
            }
        });
        ImageUtils.fitViewToSize(context, giftIcon, gift_width, gift_height);
        layoutViews();
    }

    public void layoutViews() {
        // Example on a 1080x1920 screen: targetY = 0.17×1920 = 326.4, targetX = 0.38×1080 = 410.4,
        // iconY = 0.29×1920 = 556.8. Double.toString keeps each factor in its short decimal form
        // before the product is rounded to float.
        BigDecimal screenHeightDe = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(context)));
        BigDecimal targetYRatioDe = new BigDecimal(Double.toString(targetYRatio));
        targetY = targetYRatioDe.multiply(screenHeightDe).floatValue();

        BigDecimal screenWidthDe = new BigDecimal(Double.toString(ScreenUtil.getScreenWidthPx(context)));
        BigDecimal targetXRatioDe = new BigDecimal(Double.toString(targetXRatio));
        targetX = targetXRatioDe.multiply(screenWidthDe).floatValue();

        BigDecimal iconYRatioDe = new BigDecimal(Double.toString(iconYRatio));
        float iconY = iconYRatioDe.multiply(screenHeightDe).floatValue();

        ViewUtils2.prepareForMeasure(this.giftIcon);
        this.giftIcon.measure(0, 0);
        int iconWidth = this.giftIcon.getMeasuredWidth();
        // The icon's horizontal centre is placed at targetX, using its measured width. Integer
        // division drops any odd half pixel.
        this.giftIcon.setX(targetX - iconWidth / 2);
        this.giftIcon.setY(iconY);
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
     * Any touch event reaching this view flips the close button before default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleCloseButton();
        return super.onTouchEvent(event);
    }

    /**
     * Fits a view in a 50×60 dp box while keeping its aspect ratio. A view wider than tall at or
     * above the target width is set to that width; otherwise a view taller than the target height
     * is set to that height. The other side scales by the ratio rounded half-up to two decimals.
     * Example: target width 150 px and measured 300×200 give ratio 0.5 and 150×100. Square views
     * take the height branch.
     */
    public void setImageIconSize(View v) {
        int target_width = ScreenUtil.dpToPx(context, 50);
        int target_height = ScreenUtil.dpToPx(context, 60);
        ViewUtils2.prepareForMeasure(v);
        v.measure(0, 0);
        int measuredWidth = v.getMeasuredWidth();
        int measuredHeight = v.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Without layout params there is nothing to resize, so the view is left unchanged.
        if (layoutParams == null)
            return;
        if (measuredWidth > measuredHeight) {
            if (measuredWidth >= target_width) {
                BigDecimal ratioDe = new BigDecimal((float) target_width / measuredWidth);
                double ratio = ratioDe.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                layoutParams.width = target_width;
                layoutParams.height = (int) (ratio * measuredHeight);
            }
        } else {
            if (measuredHeight > target_height) {
                BigDecimal ratioDe = new BigDecimal((float) target_height / measuredHeight);
                double ratio = ratioDe.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                layoutParams.height = target_height;
                layoutParams.width = (int) (ratio * measuredWidth);
            }
        }
        // Views already inside the box keep their params unchanged, but setLayoutParams is still
        // called.
        v.setLayoutParams(layoutParams);
    }

    public void show(long duration) {
        setVisibility(View.VISIBLE);
        giftIcon.setVisibility(View.VISIBLE);
        characterIcon.setVisibility(View.VISIBLE);
        animateCharacter(duration);
    }

    public void animateCharacter(long duration) {
        ViewUtils2.prepareForMeasure(characterIcon);
        characterIcon.measure(0, 0);

        // Absolute x offsets: the character starts a full screen width to the right and moves to
        // targetX at a constant targetY; fillAfter holds the final offset.
        float left_x = ScreenUtil.getScreenWidthPx(context);
        float right_x = targetX;
        float current_y = targetY;
        TranslateAnimation translateAnimation = new TranslateAnimation(left_x, right_x,
                current_y, current_y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);

        characterIcon.startAnimation(translateAnimation);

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
     * Clears both backgrounds and the image before recycling the bitmap; exceptions, such as a
     * null view when setupView never ran, are printed and swallowed.
     */
    public void reset() {
        try {
            removeAllViews();
            setVisibility(View.GONE);
            this.characterIcon.setBackgroundResource(0);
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

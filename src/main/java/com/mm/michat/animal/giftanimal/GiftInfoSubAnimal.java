/*
 * Shows one gift notification. bind fills a sender/gift strip from a GiftAnimalBean and computes
 * pixel positions, then show slides the strip in. When the strip arrives, the gift icon slides in
 * and the count label pulses through rising values until it passes the bean's count. The count
 * shown so far lives in giftNum's view tag as an Integer, which animateGiftNum,
 * setGiftNumAnimalInteval and updateGiftCount all read and write. bind must run before show,
 * because the sizes and end positions it stores drive every animation. reset removes the views and
 * recycles the bean's bitmap.
 */
package com.mm.michat.animal.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

import java.math.BigDecimal;

import unnamed.CachedUserInfo;
import unnamed.GiftAnimalBean;
import com.bumptech.glide.Glide;
import unnamed.ImageUtils;
import unnamed.OtherUserInfoCache;
import unnamed.ScreenUtil;
import unnamed.ViewSize;
import unnamed.ViewUtils2;

public class GiftInfoSubAnimal extends FrameLayout{

    public Context context;
    public RelativeLayout giftBottomLayout;
    public TextView sendUser,giftName;
    public StrokeTextView giftNum;
    public ImageView giftIcon;
    public ImageView userIcon;

    public String logTag = GiftInfoSubAnimal.class.getSimpleName();

    public GiftAnimalBean giftInfo;
    public AnimationSet animationSet = null;

    /**
     * Horizontal pixel offset where the strip stops; also the left anchor for the icon's end
     * position and the count label.
     */
    public float marginStart = 20;
    /**
     * Fraction of screen height used as the strip's y; get_gift_bottom_layout_y multiplies the
     * two.
     */
    public double bottomRatio = 0.70;

    /**
     * Pixel gap between the count label and whatever sits to its left.
     */
    public float spacing = 20;

    public int bottomLayoutWidth = 0;
    public int bottomLayoutHeight = 0;
    public int iconWidth = 0, iconHeight = 0;
    public int giftNumWidth = 0, giftNumHeight = 0;

    public float startX,bottomY;
    public float endX,endY;
    public float targetX,targetY;
    /**
     * Duration of the icon slide, separate from the duration passed to show for the strip.
     */
    public long animDuration = 500;

    public GiftInfoSubAnimal(Context con) {
        this(con,null);
    }

    public GiftInfoSubAnimal(Context con, AttributeSet attrs)
    {
        super(con,attrs);
        context=con;
    }

    /**
     * Inflates with attachToRoot true, so a second call would add a second copy of the layout to
     * this view.
     */
    public void bind(GiftAnimalBean agi, int gift_width, int gift_height, int percentSize)
    {
        giftInfo=agi;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.gift_info_sub_layout,this,true);

        giftBottomLayout=(RelativeLayout) findViewById(R.id.gift_bottom_layout);
        giftIcon =(ImageView) findViewById(R.id.gift_icon);
        giftNum=(StrokeTextView) findViewById(R.id.giftNum);
        sendUser=(TextView) findViewById(R.id.send_user);
        giftName=(TextView) findViewById(R.id.gift_name);
        userIcon=(ImageView) findViewById(R.id.user_icon);

        if(agi!=null)
        {
            // Sender name and avatar come from the user cache; on a miss the raw user id is shown
            // and the avatar keeps whatever the layout gives it.
            CachedUserInfo cachedUserInfo = OtherUserInfoCache.getUserBaseInfoSafe(agi.getUserId());
            if (cachedUserInfo != null)
            {
                sendUser.setText(cachedUserInfo.nickname);
                Glide.with(getContext())
                        .load(cachedUserInfo.avatar)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.head_default)
                        .into(userIcon);
            }
            else
            {
                sendUser.setText(agi.getUserId());
            }
            // The flag picks the sent caption over the received one.
            if (agi.isFlag())
            {
                giftName.setText("已送出 "+agi.getName());
            } else
            {
                giftName.setText("已接收  "+agi.getName());
            }
            giftIcon.setImageBitmap(agi.getBitmap());
        }
        // Positions are computed only when fitViewToSize returns a size; otherwise the size and
        // position fields keep their defaults of 0 and the animations start from those.
        ViewSize viewSize_gift = ImageUtils.fitViewToSize(context,this.giftIcon,gift_width,gift_height);
        if(viewSize_gift!=null){
            layoutPositions(viewSize_gift.width,viewSize_gift.height,percentSize);
        }

    }

    /**
     * Values below 0 fall back to 33 and values above 100 clamp to 100, then percent/100 is
     * rounded half-up to two decimals before multiplying. Example: originSize 120 with percentSize
     * 33 gives 0.33f, rounded to 0.33, so the result is 39.6.
     */
    public float scaleByPercent(int originSize,int percentSize)
    {
        if(percentSize < 0)
        {
            percentSize = 33;
        }
        if(percentSize > 100)
            percentSize = 100;
        BigDecimal originSizeDe = new BigDecimal(Double.toString(originSize));
        float realPercentSize = percentSize / 100f;
        BigDecimal percentSizeDe = new BigDecimal(realPercentSize);
        double percentSizeFinal =  percentSizeDe.setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        // Going through Double.toString gives the short decimal form such as 0.33, so the product
        // carries no binary tail from the double.
        BigDecimal finalDe = new BigDecimal(Double.toString(percentSizeFinal));
        return finalDe.multiply(originSizeDe).floatValue();
    }

    public void layoutPositions(int imageWidth,int imageHeight,int percentSize)
    {
        ViewUtils2.prepareForMeasure(giftBottomLayout);
        // measure(0, 0) passes UNSPECIFIED specs, so the strip and the label report their natural
        // content sizes.
        giftBottomLayout.measure(0, 0);
        bottomLayoutWidth =  giftBottomLayout.getMeasuredWidth();
        bottomLayoutHeight = giftBottomLayout.getMeasuredHeight();

        this.iconWidth = imageWidth;
        this.iconHeight = imageHeight;

        ViewUtils2.prepareForMeasure(this.giftNum);
        this.giftNum.measure(0, 0);
        this.giftNumWidth = this.giftNum.getMeasuredWidth();
        this.giftNumHeight = this.giftNum.getMeasuredHeight();

        bottomY = get_gift_bottom_layout_y();
        startX = this.marginStart;
        // Centres the icon vertically on the strip; integer division drops an odd half pixel.
        float offsetY = (bottomLayoutHeight - iconHeight)/2;
        // The icon's final left edge sits the scaled icon width before the strip's right end, so
        // the icon overlaps that end.
        endX = startX + bottomLayoutWidth - scaleByPercent(iconWidth,percentSize);
        endY = get_gift_bottom_layout_y() + offsetY;

        Log.i(logTag," b  =  "+offsetY);

        float startNumX = 0;
        // Example: marginStart 20, strip width 300, icon width 100, percent 33 gives endX =
        // 20+300-33 = 287. Since 287+100 is not below 300, the label goes at 287+100+20 = 407,
        // right of the icon.
        if(endX + iconWidth < bottomLayoutWidth)
        {
            startNumX = marginStart + bottomLayoutWidth + spacing;
        }
        else
        {
            startNumX = endX + iconWidth + spacing;
        }
        targetX = startNumX;
        // Centres the label vertically on the strip, again with integer division.
        float numOffsetY = (bottomLayoutHeight - giftNumHeight)/2;
        targetY = get_gift_bottom_layout_y() + numOffsetY;
        setGiftNumPosition(targetX,targetY);
    }

    public void show(long duration)
    {
        setVisibility(View.VISIBLE);
        giftBottomLayout.setVisibility(View.VISIBLE);
        animateBottomLayout(duration);
    }

    public void animateBottomLayout(long duration)
    {
        float left_x = -bottomLayoutWidth;
        float right_x = marginStart;
        float current_y = get_gift_bottom_layout_y();
        // Plain float arguments are absolute pixel offsets from the view's laid-out position;
        // fillAfter keeps the final offset once the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(left_x, right_x,
                current_y, current_y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);
        giftBottomLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon and label appear only after the strip has arrived.
                giftNum.setVisibility(View.VISIBLE);
                giftIcon.setVisibility(View.VISIBLE);
                animateIcon(animDuration);
                // The tag must hold 1 before animateGiftNum, because setGiftNumAnimalInteval
                // unboxes it and a null tag would throw.
                giftNum.setTag(1);
                animateGiftNum(giftNum);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setGiftNumPosition(float x,float y)
    {
        this.giftNum.setX(x);
        this.giftNum.setY(y);
    }

    /**
     * Example: a screen height of 1920 with ratio 0.70 gives 1344.
     */
    public float get_gift_bottom_layout_y()
    {
        BigDecimal screenHeightDe = new BigDecimal(Double.toString(ScreenUtil.getScreenHeight(context)));
        BigDecimal bottomRadioDe = new BigDecimal(Double.toString(bottomRatio));
        return bottomRadioDe.multiply(screenHeightDe).floatValue();
    }

    public void animateIcon(long duration)
    {
        // Slides from one icon width left of its position to endX at endY, using animDuration
        // rather than the strip's duration.
        float left_x = -iconWidth;
        float right_x = endX;
        float current_y = endY;
        TranslateAnimation translateAnimation = new TranslateAnimation(left_x, right_x,
                current_y, current_y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(duration);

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
     * Each pass builds a new AnimatorSet that shrinks the label from 1.5x to 1x with an overshoot.
     * Its end calls updateGiftCount, which may call this again, so passes chain until the tag
     * exceeds the count.
     */
    public void animateGiftNum(final View view)
    {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftNum, "scaleX", 1.5f,
                1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftNum, "scaleY", 1.5f,
                1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        setGiftNumAnimalInteval(animatorSet);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateGiftCount(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * The more that remains, the shorter the pulse: below 10 gives 200 ms, 10–29 gives 150, 30–99
     * gives 120, and 100 or more gives 100.
     */
    public void setGiftNumAnimalInteval(AnimatorSet animatorSet)
    {
        long remain_count = giftInfo.getCount() - (int)giftNum.getTag();
        if(remain_count < 10)
        {
            animatorSet.setDuration(200);
        }
        else if(remain_count >= 10 && remain_count < 30)
        {
            animatorSet.setDuration(150);

        }
        else if(remain_count >= 30 && remain_count < 100)
        {
            animatorSet.setDuration(120);
        }
        else
        {
            animatorSet.setDuration(100);
        }
    }

    /**
     * Above 20 the tag steps by count/10, otherwise by 1; the label is updated and pulsed again
     * while the tag is not above the count. Example: count 25 steps by 2 through tags 1, 3, …, 25;
     * the next step to 27 ends the chain.
     */
    public void updateGiftCount(View view)
    {
        if(giftInfo.getCount() > 20)
        {
            int showCount = (int)giftInfo.getCount()/10;
            giftNum.setTag((int)giftNum.getTag()  +showCount);
            long remain_count = giftInfo.getCount() - (int)giftNum.getTag();
            Log.i(logTag,"remain_count = " + remain_count+" showCount ="+showCount);

            // When less than one step remains, the text jumps to the exact final count, so the
            // last value shown is correct even if the tag overshoots.
            if(remain_count < showCount)
            {
                giftNum.setText("x"+giftInfo.getCount());
            }
        }
        else
        {
            giftNum.setTag((int)giftNum.getTag()  +1);
        }

        if((int)view.getTag() <= giftInfo.getCount())
        {
            giftNum.setText("x"+view.getTag());
            animateGiftNum(giftNum);
        }
    }

    /**
     * The image is cleared before the bitmap is recycled, so the view never draws a recycled
     * bitmap. If bind never ran, a null field throws after the views are already removed and
     * hidden, and the catch prints it.
     */
    public void reset()
    {
        try {
            removeAllViews();
            setVisibility(View.GONE);
            this.giftIcon.setImageBitmap(null);
            if(giftInfo.getBitmap() != null && !giftInfo.getBitmap().isRecycled())
            {
                giftInfo.getBitmap().recycle();
                giftInfo.setBitmap((Bitmap) null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


}

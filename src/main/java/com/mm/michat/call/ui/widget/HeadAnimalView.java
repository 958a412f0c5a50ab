/*
 * Fills a ConstraintLayout with avatar circles that pop up at random spots, grow and fade in, then
 * fade out and are removed. A main-thread Handler runs addViewRunnable, which while running is
 * true reschedules itself every 4000 ms and adds one avatar per tick; setRunning and
 * startAnimation post the first tick after 1000 ms, and clearRunning, stopAnimation and detaching
 * from the window cancel the pending one. Sizes and positions come from the width and height
 * captured in the first usable measure pass. Images cycle through matchHeadUrls when that list is
 * non-empty, otherwise through the ten bundled avatar drawables.
 */
package com.mm.michat.call.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ForegroundTracker;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;

public class HeadAnimalView extends ConstraintLayout {
    public final static String TAG = "HeadAnimalView";
    public int mWidth;//控件的宽度
    public int mHeight;//控件的高度
    /**
     * Set once in onMeasure to width/12 and width/8 and used as circle sizes and edge margins;
     * while they are 0, randomInRange returns -1 and addHeadView adds nothing.
     */
    public int minRadius;
    public int maxRadius;
    public Context context;
    /**
     * Set by setRunning and clearRunning; startAnimation leaves it alone, so its tick adds an
     * avatar only if running is already true.
     */
    public boolean running = false;
    public Integer[] avatarIds = {R.drawable.ic_match_avatar_1, R.drawable.ic_match_avatar_2,
            R.drawable.ic_match_avatar_3, R.drawable.ic_match_avatar_4, R.drawable.ic_match_avatar_5,
            R.drawable.ic_match_avatar_6, R.drawable.ic_match_avatar_7, R.drawable.ic_match_avatar_8,
            R.drawable.ic_match_avatar_9, R.drawable.ic_match_avatar_10};
   /**
    * Replaced wholesale by setmMatchHeadphoList without resetting urlIndex; the wrap-around in
    * addHeadView handles an index left past the end.
    */
   public List<String> matchHeadUrls = new ArrayList<>();
    public List<Integer> avatarIdList= Arrays.asList(avatarIds);
    /**
     * Next position to read in matchHeadUrls or avatarIdList; each advances by one per added
     * circle and wraps to 0.
     */
    public int urlIndex = 0;
    public int avatarIndex = 0;
    /**
     * Bound to the main looper, so every tick, and with it every addView, runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    public Runnable addViewRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting the next tick before adding keeps the 4000 ms rhythm even when addHeadView
            // returns early; an avatar's 3000 ms animation ends before the next tick adds another.
            if (running) {
                handler.postDelayed(this, 4000);
                addHeadView();
            } else {
                // Once running is false the chain ends here; a later setRunning(true) has to post
                // it again.
                handler.removeCallbacks(addViewRunnable);
            }
        }
    };

    /**
     * Schedules only the first tick and does not change running.
     */
    public void startAnimation() {
        handler.postDelayed(addViewRunnable, 1000);
    }

    public synchronized void addHeadView() {
        // In the background the tick adds nothing, but the runnable has already rescheduled
        // itself, so avatars resume when ForegroundTracker reports the foreground again.
        if (!ForegroundTracker.getInstance().isInForeground()) {
            return;
        }
        // With an 800 px wide view, maxRadius is 100 and minRadius 66, so x falls in 100..700 and
        // size in 66..100; since x is the left margin, x + size stays at most 800 and the circle
        // stays inside the right edge. Y works the same against the height.
        int randomX = randomInRange(maxRadius, mWidth - maxRadius);
        int randomY = randomInRange(maxRadius, mHeight - maxRadius);
        int randomCircleSize = randomInRange(minRadius, maxRadius);

        // randomInRange gives -1 when a bound is not positive, as before onMeasure has set the
        // sizes; the tick then adds nothing.
        if (randomX != -1 && randomY != -1 && randomCircleSize != -1) {
            // 移动到某个位置
            Log.i(TAG, "----------addHeadView---------x=" + randomX + ",y=" + randomY+",size="+randomCircleSize);

            CircleImageView avatarView = new CircleImageView(context);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(randomCircleSize, randomCircleSize);
            // 0 is ConstraintLayout's PARENT_ID, so left and top are pinned to the parent and the
            // margins place the circle's top-left corner.
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            layoutParams.leftMargin = randomX;
            layoutParams.topMargin = randomY;
            avatarView.setBorderWidth(ScreenUtil.dpToPx(getContext(), 1.0f));
            //设置边框颜色
            avatarView.setBorderColor(Color.WHITE);

            if (matchHeadUrls != null&& matchHeadUrls.size()>0) {
                String headpho;
                // Wrap-around reads item 0 and advances. With three URLs the order is
                // 0,1,2,0,1,2,… This also resets an index left past the end when the list is
                // replaced by a shorter one.
                if(urlIndex > matchHeadUrls.size()-1){
                    urlIndex = 0;
                    headpho = matchHeadUrls.get(urlIndex++);
                }else{
                    headpho = matchHeadUrls.get(urlIndex);
                    urlIndex ++;
                }
                // An empty URL still uses up its index, and no image is set on that tick's circle.
                if (!StringUtils2.isEmpty( headpho)) {
                    // The load is asynchronous: the circle is added and animated at once and gets
                    // the bitmap whenever Glide delivers it.
                    Glide.with(context).load(headpho)
                            .asBitmap()
                            .error(R.drawable.head)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                        avatarView.setImageBitmap(bitmap);
                                }
                            });
                }
            }else {
                int avatarId;
                // Same wrap-around as for the URLs, over the ten drawables: indexes 0 to 9, then 0
                // again.
                if (avatarIndex > avatarIdList.size()-1) {
                    avatarIndex = 0;
                    avatarId = avatarIdList.get(avatarIndex++);
                } else {
                    avatarId = avatarIdList.get(avatarIndex);
                    avatarIndex++;
                }
                Drawable drawable = getResources().getDrawable(avatarId);
                avatarView.setImageDrawable(drawable);
            }

            avatarView.setLayoutParams(layoutParams);
            addView(avatarView);

            // Scale and alpha rise together from 0 to 1 over 2000 ms; the second alpha animator
            // starts at 2000 ms and fades to 0 over 1000 ms, so the whole set lasts 3000 ms.
            AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.play(createPropertyAnimator(avatarView,"scaleX", 0.0f, 1.0f, 2000, 0))
                    .with(createPropertyAnimator(avatarView,"scaleY", 0.0f, 1.0f, 2000, 0))
                    .with(createAlphaAnimator(avatarView,0.0f,1.0f,2000,0))
                    .with(createAlphaAnimator(avatarView,1.0f,0.0f,1000,2000));

            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Logger.logDebugWithTag("VerticalFragment",new Object[]{"removeViewInLayout"+avatarView});
                    // Clearing the drawable drops the circle's image before removeView takes the
                    // circle out of the layout, so finished circles do not pile up.
                    avatarView.setImageDrawable(null);
                    removeView(avatarView);
                }
            });
        }

    }

    public void stopAnimation() {
        // Cancels the pending tick but leaves running unchanged.
        handler.removeCallbacks(addViewRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops ticks from adding circles to a view that is no longer attached.
        handler.removeCallbacks(addViewRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Sizes are captured only on the first pass that yields non-zero values; later passes with
        // a new size change neither mWidth, mHeight nor the radii.
        if (mWidth == 0 || mHeight == 0) {
            int width = getSuggestedMinimumWidth();
            int height = getSuggestedMinimumHeight();
            mWidth = measureSize(widthMeasureSpec, width);
            mHeight = measureSize(heightMeasureSpec, height);
            Log.i(TAG, "----------onMeasure---------mWidth=" + mWidth + ",mHeight=" + mHeight);
            // Integer division: a 720 px width gives 90 and 60.
            maxRadius = mWidth / 8;
            minRadius = mWidth / 12;
            Log.i(TAG, "----------onMeasure---------maxRadius=" + maxRadius + ",minRadius=" + minRadius);
        }
    }

    /**
     * The default here is the suggested minimum size, which EXACTLY ignores, AT_MOST caps by and
     * UNSPECIFIED returns as is.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int specModel = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        int result = defaultSize;

        switch (specModel) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;

            case View.MeasureSpec.AT_MOST:
                result = Math.min(specSize, defaultSize);
                break;

            case View.MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
        }

        return result;
    }


    /**
     * Each constructor keeps the context, which addHeadView uses to create circles and start Glide
     * loads.
     */
    public HeadAnimalView(Context context) {
        super(context);
        this.context = context;
    }

    public HeadAnimalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HeadAnimalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The interpolator returns its input, giving constant speed; with only an end value given, the
     * animator starts from the view's current rotation.
     */
    public ObjectAnimator createRotationAnimator(View target, long duration, long delay, Float toValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", toValue);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public ObjectAnimator createTranslationXAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public ObjectAnimator createTranslationYAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Like the other creators, this returns an animator with linear timing, the given delay and
     * duration, not yet started; addHeadView starts them through an AnimatorSet.
     */
    public ObjectAnimator createAlphaAnimator(View target, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
    /**
     * propertyName must name a float setter on the target, as ObjectAnimator finds it by
     * reflection; addHeadView uses scaleX and scaleY.
     */
    public ObjectAnimator createPropertyAnimator(View target,String propertyName, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * With positive bounds and min at most max, returns a value in min..max; a non-positive bound
     * gives -1. nextInt(max) gives 0..max-1 and the modulo folds it into 0..max-min: for 66..100,
     * 0..99 % 35 gives 0..34, plus 66.
     */
    public int randomInRange(int min, int max) {
        if (min > 0 && max > 0) {
            Random random = new Random();
            return random.nextInt(max) % (max - min + 1) + min;
        } else {
            return -1;
        }
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up on following ticks; null or
     * empty falls back to the bundled avatars.
     */
    public void setmMatchHeadphoList(List<String> matchHeadphoList) {
        this.matchHeadUrls = matchHeadphoList;
    }


    /**
     * With true the posted tick starts the 4000 ms chain; with false it just ends it.
     */
    public void setRunning(boolean is){
        this.running = is;
        handler.postDelayed(addViewRunnable, 1000);
    }

    /**
     * Removes the pending tick at once, so no further avatar is added even before the next tick
     * would read running.
     */
    public void clearRunning(boolean is){
        this.running = is;
        handler.removeCallbacks(addViewRunnable);
    }
}

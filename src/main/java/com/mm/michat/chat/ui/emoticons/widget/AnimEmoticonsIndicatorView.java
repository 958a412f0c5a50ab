/*
 * Draws the page dots for an emoticon pager and gives the selected dot a scale animation.
 * showPosition marks one dot as selected and grows it from a quarter of its size to full size in
 * 100 ms. switchPosition first shrinks the previous dot; only when that shrink ends does it swap
 * the drawables, restore the old dot's scale and grow the new dot. The three AnimatorSet fields
 * hold the latest animation of each kind, so a running one can be cancelled before it is replaced.
 * Both methods return early when isValidPageSet rejects the page set, and they call
 * setIndicatorCount with the page count before indexing indicatorViews.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

/**
 * @descr 带缩放动画的表情indicator
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView{

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept in a field so that a selection animation still running when showPosition is called
     * again can be cancelled before a new one starts.
     */
    public AnimatorSet selectAnimator;
    public AnimatorSet growAnimator;
    public AnimatorSet shrinkAnimator;

    /**
     * @param position  跳转到当前pager的位置
     */
    @Override
    public void showPosition(final int position, PageSetEntity pageSetEntity) {

       if(!isValidPageSet(pageSetEntity)){
           return ;
       }
        setIndicatorCount(pageSetEntity.getPageCount());
        // Every dot is reset to the normal drawable first, so only the dot at position ends up
        // selected; position must be a valid index into indicatorViews, or get throws.
        for(ImageView iv : indicatorViews){
            iv.setImageDrawable(super.normalDrawable);
        }
        indicatorViews.get(position).setImageDrawable(selectedDrawable);

        ImageView iv = indicatorViews.get(position);
        // Starting at 0.25 makes the selected dot pop from a quarter of its size up to full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 0.25f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 0.25f, 1f);
        if(selectAnimator != null && selectAnimator.isRunning()){
             selectAnimator.cancel();
             selectAnimator = null;
        }
         selectAnimator = new AnimatorSet();
        selectAnimator.play(scaleX).with(scaleY);
        selectAnimator.setDuration(100);
        selectAnimator.start();
    }

    /**
     * 前一个指示点缩小结束后，再放大当前指示点
     */
    @Override
    public void switchPosition(final int prePosition, final int currentPosition, PageSetEntity pageSetEntity) {
        if(!isValidPageSet(pageSetEntity)){
            return ;
        }
        setIndicatorCount(pageSetEntity.getPageCount());
        boolean immeShow = false;
        int prePos = prePosition, currentPos = currentPosition;
        // A negative index on either side, or no real change, collapses both positions to page 0,
        // so the shrink and the grow both run on the first dot.
        if(prePos < 0 || currentPos < 0 || currentPos == prePos){
            prePos = 0;
            currentPos = 0;
        }

        if(prePos < 0){
            prePos = 0;
            currentPos = 0;
            immeShow = true;
        }
        final ImageView preIv = indicatorViews.get(prePos);
        final ImageView currentIv = indicatorViews.get(currentPos);
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(preIv, "scaleX", 1f, 0.25f);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(preIv, "scaleY", 1f, 0.25f);
        // A shrink still running from an earlier switch is cancelled before the set is rebuilt, so
        // two shrinks never drive the same dot at once.
        if(shrinkAnimator != null && shrinkAnimator.isRunning()){
            shrinkAnimator.cancel();
            shrinkAnimator = null;
        }
        shrinkAnimator = new AnimatorSet();
        shrinkAnimator.play(shrinkX).with(shrinkY);
        shrinkAnimator.setDuration(100);

        ObjectAnimator growX = ObjectAnimator.ofFloat(currentIv, "scaleX", 0.25f, 1);
        ObjectAnimator growY = ObjectAnimator.ofFloat(currentIv, "scaleY", 0.25f, 1);
        if(growAnimator != null && growAnimator.isRunning()){
            growAnimator.cancel();
            growAnimator = null;
        }
        growAnimator = new AnimatorSet();
        growAnimator.play(growX).with(growY);
        growAnimator.setDuration(100);
        if(immeShow){
            growAnimator.start();
            return ;
        }

        // The listener sits on shrinkX, so the swap waits until the shrink finishes. For example,
        // switching from 2 to 3: dot 2 shrinks from 1 to 0.25 over 100 ms, then returns to the
        // normal drawable at full size, and dot 3 takes the selected drawable and grows from 0.25
        // to 1 over 100 ms.
        shrinkX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preIv.setImageDrawable(normalDrawable);
                // With a single value, each animator runs from the dot's current scale, 0.25 after
                // the shrink, back to 1 at the default duration, so the unselected dot is not left
                // small.
                ObjectAnimator shrinkX2 = ObjectAnimator.ofFloat(preIv, "scaleX", 1);
                ObjectAnimator shrinkY2 = ObjectAnimator.ofFloat(preIv, "scaleY", 1);
                AnimatorSet shrinkAnimator2 = new AnimatorSet();
                shrinkAnimator2.play(shrinkX2).with(shrinkY2);
                shrinkAnimator2.start();
                currentIv.setImageDrawable(selectedDrawable);
                // growAnimator is read from the field when the callback fires, so if
                // switchPosition was called again in the meantime, the newer grow set is the one
                // started.
                growAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shrinkAnimator.start();
    }


}

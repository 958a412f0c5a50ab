/*
 * Coordinates two gift rows, firstItem and lastItem, with a queue of gifts waiting for a free row.
 * A new gift is first added to the count of a shown row with the same user and gift name.
 * Otherwise it goes into giftQueue, merging with any queued gift of the same pair. showNextGift
 * gives the queued gift with the largest sortNum to the first idle row, checking firstItem before
 * lastItem. A row's dismissal starts an out animation, and the end of either out animation calls
 * showNextGift, pulling one more gift.
 */
package com.mm.michat.zego.widgets.giftAnimal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.zego.bean.GiftBean;

import java.util.Comparator;
import java.util.TreeMap;

import unnamed.GiftItemListener;

public class GiftRootLayout extends LinearLayout implements Animation.AnimationListener, GiftItemListener {
    public final String logTag = GiftRootLayout.class.getSimpleName();

    /**
     * Assigned in onLayout; gift handling before the first layout would find these null.
     */
    public GiftItemLayout firstItem, lastItem;

    /**
     * Reversed order makes firstKey the largest sortNum; e.g. keys 5, 9 and 7 are taken 9 first. A
     * gift with an equal sortNum replaces the queued one.
     */
    public final TreeMap<Long, GiftBean> giftQueue = new TreeMap<>(new Comparator<Long>() {
        @Override
        public int compare(Long o1, Long o2) {
            return o2.compareTo(o1);
        }
    });
    /**
     * Each row has its own in and out instances, so the two rows can animate at the same time.
     */
    public Animation firstInAnimation, firstOutAnimation, secondInAnimation, secondOutAnimation;

    public GiftRootLayout(Context context) {
        super(context);
        loadAnimations(context);
    }

    public GiftRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAnimations(context);
    }

    public GiftRootLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAnimations(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAnimations(context);
    }

    private void loadAnimations(Context context) {
        firstInAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        firstInAnimation.setFillAfter(true);

        firstOutAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        firstOutAnimation.setFillAfter(true);

        secondInAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        secondInAnimation.setFillAfter(true);

        secondOutAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        secondOutAnimation.setFillAfter(true);

        // Only the out animations report back, so only their end pulls the next gift.
        firstOutAnimation.setAnimationListener(this);
        secondOutAnimation.setAnimationListener(this);
    }

    public void onGiftReceived(GiftBean gift) {
        if (giftQueue == null)
            return;

        String info = gift.getUserName() + gift.getGiftName();
        // The state check comes first: myTag is set only by setData, which showNextGift runs
        // before a row is marked shown.
        if(firstItem.getState() == GiftItemLayout.STATE_SHOWN && firstItem.getMyTag().equals(info)) {
            // Adding to a shown row also restarts its dismiss timer.
            firstItem.addGiftCount(gift.getGroup());
            return;
        }

        if(lastItem.getState() == GiftItemLayout.STATE_SHOWN && lastItem.getMyTag().equals(info)) {
            lastItem.addGiftCount(gift.getGroup());
            return;
        }

        enqueueGift(gift);
    }

    public void enqueueGift(GiftBean gift) {
        if (giftQueue == null)
            return;

        // With nothing waiting, the gift is offered to a row at once; if neither row is idle, it
        // stays queued.
        if(giftQueue.size() == 0) {
            giftQueue.put(gift.getSortNum(), gift);
            showNextGift();
            return;
        }

        for (Long key : giftQueue.keySet()) {
            GiftBean temp = giftQueue.get(key);
            // Merges with a queued gift of the same user and gift name: the new gift takes over
            // under its own sortNum with the queued count plus its own group.
            // Returning right after the remove stops iterating the modified keySet.
            if((gift.getUserName() + gift.getGiftName()).equals(temp.getUserName()+temp.getGiftName())) {

                gift.setGroup(temp.getGroup()+gift.getGroup());

                giftQueue.remove(Long.valueOf(temp.getSortNum()));
                giftQueue.put(gift.getSortNum(), gift);

                return;
            }
        }

        // With other gifts already waiting, the new one is only queued and is shown when an out
        // animation ends.
        giftQueue.put(gift.getSortNum(), gift);
    }

	public void clearGifts() {
		if (giftQueue != null && giftQueue.size() > 0)
			giftQueue.clear();

		if (firstItem != null) {
			firstItem.clearAnimation();
			firstItem.setVisibility(GONE);
			// Removing the pending dismiss keeps onItemDismissed from firing for a row that was
			// cleared.
			firstItem.dismissHandler.removeCallbacksAndMessages(null);
			firstItem.setState(GiftItemLayout.STATE_IDLE);
		}

		if (lastItem != null) {
			lastItem.clearAnimation();
			lastItem.setVisibility(GONE);
			lastItem.dismissHandler.removeCallbacksAndMessages(null);
			lastItem.setState(GiftItemLayout.STATE_IDLE);
		}
	}

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        showNextGift();
    }

    public boolean isQueueEmpty() {
        return (giftQueue == null || giftQueue.size() == 0);
    }

    public void showNextGift() {
        if (isQueueEmpty())
            return;

        // Only one row is filled per call; setData runs before startSlideIn, so a shown row always
        // has its tag.
        if (firstItem.getState() == GiftItemLayout.STATE_IDLE) {
            firstItem.setData(getGift());
            firstItem.setVisibility(VISIBLE);
            firstItem.startAnimation(firstInAnimation);
            firstItem.startSlideIn();
        } else if (lastItem.getState() == GiftItemLayout.STATE_IDLE) {
            lastItem.setData(getGift());
            lastItem.setVisibility(VISIBLE);
            lastItem.startAnimation(secondInAnimation);
            lastItem.startSlideIn();
        }
    }

    public GiftBean getGift() {
        GiftBean gift = null;
        // Returns null on an empty queue; showNextGift checks isQueueEmpty before calling this.
        if (giftQueue.size() != 0) {
            gift = giftQueue.firstEntry().getValue();
            giftQueue.remove(giftQueue.firstKey());
        }

        return gift;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Rows are looked up only when the layout changed and has children, and this layout
        // registers as their listener.
        if (changed && getChildCount() != 0) {
            firstItem = (GiftItemLayout) findViewById(R.id.firstItemLayout);
            firstItem.setAnimListener(this);

            lastItem = (GiftItemLayout) findViewById(R.id.lastItemLayout);
            lastItem.setAnimListener(this);
        }
    }

    @Override
    public void onItemDismissed(int index) {
        // Index 0 starts the out animation on lastItem and index 1 on firstItem; any other index
        // starts nothing, so no next gift is pulled.
        if (index == 0) {
            lastItem.startAnimation(secondOutAnimation);
        } else if (index == 1) {
            firstItem.startAnimation(firstOutAnimation);
        }
    }
}

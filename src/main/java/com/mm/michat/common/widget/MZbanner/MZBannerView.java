/*
 * A frame holding a ViewPager and a bottom-centred row of dots. setPages replaces the list,
 * adapter and dots; start posts loopRunnable on a main-thread handler, which turns one page every
 * delayedTime ms and reposts itself while isPlaying stays set. pause and detaching clear isPlaying
 * and drop the pending post. Every page change, by swipe or timer, relights the dots through
 * onPageSelected.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;

/**
 * Banner of pages that turns to the next page every delayedTime ms while started, looping when
 * mIsCanLoop is set, with a row of dots for the current page.
 */
public class MZBannerView<T> extends FrameLayout {

    public ViewPager viewPager;
    public LinearLayout indicatorContainer;
    public List<T> datas = new ArrayList<>();
    public BannerHolderCreator creator;
    public BannerPageClickListener pageClickListener;
    /**
     * Milliseconds between turns, read at each post, so a change applies from the next post.
     */
    public int delayedTime = 3000;
    /**
     * When false, autoplay stops at the last page instead of wrapping to page 0.
     */
    public boolean mIsCanLoop = true;
    public boolean isPlaying;
    public Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to turn to; returning without reposting
            // ends the loop until start is called again.
            if (!isPlaying || datas.size() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // Example with 3 pages: from page 2 next is 3, past the end, so it wraps to 0, or
            // without looping clears isPlaying and stops.
            if (next >= datas.size()) {
                if (!mIsCanLoop) {
                    isPlaying = false;
                    return;
                }
                next = 0;
            }
            // The jump back to page 0 is made without smooth scrolling so it doesn't slide back
            // across every page; forward steps scroll smoothly.
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setPages(List<T> pages, BannerHolderCreator holderCreator) {
        // A null list becomes an empty one so getCount and the runnable can read its size without
        // a null check; a given list is kept by reference.
        datas = pages == null ? new ArrayList<T>() : pages;
        creator = holderCreator;
        // A new adapter each time makes the pager rebuild its pages for the new list.
        viewPager.setAdapter(new BannerPagerAdapter());
        indicatorContainer.removeAllViews();
        // Dots are made only for two or more pages; with fewer the row stays empty and
        // updateIndicator changes nothing.
        if (datas.size() > 1) {
            for (int i = 0; i < datas.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.leftMargin = dotParams.rightMargin = dp(3);
                indicatorContainer.addView(dot, dotParams);
            }
        }
        // The first dot is lit by hand since the new adapter begins at page 0.
        updateIndicator(0);
    }

    public void updateIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            // The current dot is opaque white, the rest white at alpha 0x80, about half.
            indicatorContainer.getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setmIsCanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void start() {
        // Removing any pending post first keeps repeated start calls from stacking loops that
        // would each turn a page.
        pause();
        isPlaying = true;
        handler.postDelayed(loopRunnable, delayedTime);
    }

    public void pause() {
        isPlaying = false;
        handler.removeCallbacks(loopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so a detached banner is no longer turned by the handler.
        pause();
        super.onDetachedFromWindow();
    }

    public int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 +
        // 0.5, giving 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Without a creator or holder the page is an empty View, so the pager still gets one
            // view per item.
            BannerViewHolder<T> holder = creator == null ? null : creator.createViewHolder();
            View view;
            if (holder == null) {
                view = new View(container.getContext());
            } else {
                view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, datas.get(position));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        // position is fixed when the page is made; pages are rebuilt on a data
                        // change because getItemPosition returns POSITION_NONE.
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so list
            // edits show.
            return POSITION_NONE;
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public interface OnBannerPageClickListener extends BannerPageClickListener {
    }
}

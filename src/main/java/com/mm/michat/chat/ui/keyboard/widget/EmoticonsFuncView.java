package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.List;

import unnamed.EmoticonPageSetProvider;

/**
 * Pages through all emoticon sets one after the other and tells its listener which page of which
 * set is shown, so the indicator and the toolbar follow.
 */
public class EmoticonsFuncView extends ViewPager {
    public EmoticonPageSetProvider pageSetProvider;
    public IndicatorListener indicatorListener;
    public int currentPosition;

    public interface IndicatorListener {
        void onPositionSet(int position, PageSetEntity pageSetEntity);

        void onPositionChanged(int oldPosition, int newPosition, PageSetEntity pageSetEntity);

        void onPageSetChanged(PageSetEntity pageSetEntity);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
                currentPosition = position;
            }
        });
    }

    public void setAdapter(EmoticonPageSetProvider provider) {
        super.setAdapter(provider);
        this.pageSetProvider = provider;
    }

    public void setOnIndicatorListener(IndicatorListener listener) {
        this.indicatorListener = listener;
    }

    /**
     * Shows the first page of the set.
     */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (pageSetProvider == null || pageSetEntity == null) {
            return;
        }
        int start = 0;
        for (PageSetEntity set : sets()) {
            if (set.getUuid().equals(pageSetEntity.getUuid())) {
                setCurrentItem(start);
                return;
            }
            start += set.getPageCount();
        }
    }

    private List<PageSetEntity> sets() {
        return pageSetProvider.getPageSetEntityList();
    }

    /**
     * Finds the set holding the page at position and reports where in that set it lies; a move
     * into another set also reports the new set.
     */
    public void checkPageChange(int position) {
        if (pageSetProvider == null || indicatorListener == null) {
            return;
        }
        int end = 0;
        for (PageSetEntity set : sets()) {
            int start = end;
            end += set.getPageCount();
            if (position < end) {
                if (currentPosition < start || currentPosition >= end) {
                    indicatorListener.onPositionSet(position - start, set);
                    indicatorListener.onPageSetChanged(set);
                } else {
                    indicatorListener.onPositionChanged(currentPosition - start, position - start, set);
                }
                return;
            }
        }
    }
}

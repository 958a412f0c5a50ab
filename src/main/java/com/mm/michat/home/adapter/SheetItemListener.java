/*
 * Handles the item picked in the sheet built by MoreClickListener, passing a report or follow
 * toggle on to the holder along with the trend's user and trend ids.
 */
package com.mm.michat.home.adapter;

import com.mm.framework.actionsheet.ActionSheetDialog;

public class SheetItemListener implements ActionSheetDialog.OnSheetItemClickListener {
    public final MoreClickListener moreListener;

    public SheetItemListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onItemClick(int which) {
        // Any index other than 1 or 2 falls through and does nothing.
        switch (which) {
            case 2://举报
                moreListener.holder.showAccusation(moreListener.trends.userid, moreListener.trends.trendid);
                break;
            case 1://关注/取消关注
                // isFollowed is read when the item is picked, not when the sheet was opened.
                if (moreListener.holder.isFollowed) {
                    moreListener.holder.unfollow(moreListener.trends);
                } else {
                    moreListener.holder.follow(moreListener.trends);
                }
                break;
        }
    }
}

/*
 * Handles taps in the "more" action sheet. It reaches the row holder and the post through the
 * MoreMenuClickListener that created it, and the holder does the follow, unfollow or report work.
 */
package com.mm.michat.home.adapter;

import com.mm.framework.actionsheet.ActionSheetDialog;

public class MoreMenuItemListener implements ActionSheetDialog.OnSheetItemClickListener {
    public final MoreMenuClickListener clickListener;

    public MoreMenuItemListener(MoreMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 1: //关注
                // isFollowed is read again at tap time and is the same field that chose the label.
                // Positions other than 1 and 2 do nothing.
                if (clickListener.holder.isFollowed) {
                    clickListener.holder.unfollow(clickListener.trend);
                } else {
                    clickListener.holder.follow(clickListener.trend);
                }
                break;
            case 2: //举报
                clickListener.holder.showAccusationDialog(clickListener.trend.userid, clickListener.trend.trendid);
                break;
        }

    }
}

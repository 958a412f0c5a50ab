/*
 * Shows the "more" action sheet for one post row. It offers a follow or unfollow entry and a
 * report entry, and sends taps on both to a MoreMenuItemListener that holds this listener's holder
 * and post.
 */
package com.mm.michat.home.adapter;

import android.view.View;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.personal.model.TrendsModel;

public class MoreMenuClickListener implements View.OnClickListener {
    public final UserTrendsPhotoViewHolderK1 holder;
    public final TrendsModel trend;

    public MoreMenuClickListener(UserTrendsPhotoViewHolderK1 holder, TrendsModel trend) {
        this.holder = holder;
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        MoreMenuItemListener listener = new MoreMenuItemListener(this);
        // The first label comes from holder.isFollowed when the sheet opens. A single item
        // listener serves both entries and tells them apart by position.
        new ActionSheetDialog(UserTrendsPhotoViewHolderK1.actionSheetContext(holder)).buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(holder.isFollowed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();
    }
}

/*
 * Opens an action sheet for another user's video trend when the more button is tapped, offering a
 * follow toggle and a report item. The holder and trend it keeps are read later by
 * SheetItemListener once an item is picked.
 */
package com.mm.michat.home.adapter;

import android.view.View;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.personal.model.TrendsModel;

public class MoreClickListener implements View.OnClickListener {

    public final UserTrendsVideoViewHolderForYaoyiyao holder;
    public final TrendsModel trends;

    public MoreClickListener(UserTrendsVideoViewHolderForYaoyiyao holder, TrendsModel trends) {
        this.holder = holder;
        this.trends = trends;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both items and tells them apart by the index passed to onItemClick.
        SheetItemListener listener = new SheetItemListener(this);
        // The first label is chosen from holder.isFollowed at tap time, so it reflects follow
        // callbacks that ran after bind.
        new ActionSheetDialog(UserTrendsVideoViewHolderForYaoyiyao.sheetContext(holder))
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(holder.isFollowed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("举报",  ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();
    }
}

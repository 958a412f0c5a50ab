/*
 * Handles a tap on the trend's more-menu sheet by index, using the activity and trend held by the
 * MoreMenuClickListener it was built with.
 */
package com.mm.michat.home.ui.activity;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.common.share.ShareBottomDialog;

public   class MoreMenuItemListener implements ActionSheetDialog.OnSheetItemClickListener {
    public final MoreMenuClickListener listener;

    public MoreMenuItemListener(MoreMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int which) {
        // Index 1 reports, passing the author id and trend id to reportTrend. Index 2 opens the
        // share sheet for the trend's share data with source "trendsDetail". Any other index does
        // nothing.
        switch (which) {
            case 1:
                listener.activity.reportTrend(listener.model.userid, listener.model.trendid);
                break;
            case 2:
                ShareBottomDialog bottomDialog = new ShareBottomDialog(listener.activity,listener.model.share);
                bottomDialog.setSource("trendsDetail");
                bottomDialog.show(listener.activity.getSupportFragmentManager());
                break;
        }
    }
}

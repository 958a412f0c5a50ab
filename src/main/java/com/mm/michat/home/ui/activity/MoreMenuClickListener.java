/*
 * Builds and shows a two-item action sheet, report and share, when the trend header's more icon is
 * tapped. Both items share one MoreMenuItemListener, which reads this object's activity and trend
 * when an item is picked.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.personal.model.TrendsModel;

 public class MoreMenuClickListener implements View.OnClickListener {

    public final TrendDetailActivity activity;
    public final TrendsModel model;

    public MoreMenuClickListener(TrendDetailActivity activity, TrendsModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        MoreMenuItemListener listener = new MoreMenuItemListener(MoreMenuClickListener.this);
        // The sheet is not cancelable, so Back does not close it, but a touch outside it does.
        new ActionSheetDialog(activity)
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();
    }
}

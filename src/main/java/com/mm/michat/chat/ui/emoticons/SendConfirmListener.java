/*
 * Handles the -999 confirm dialog: confirming re-sends the same count through the pager's
 * sendGiftRequest, and either button closes the dialog.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Dialog;

import unnamed.ConfirmDialog;

public class SendConfirmListener implements ConfirmDialog.OnButtonClickListener {
    public final GiftSendCallback callback;
    public SendConfirmListener(GiftSendCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onButtonClick(Dialog dialog, boolean isConfirm) {
        if(isConfirm) {
            callback.pager.sendGiftRequest(callback.count);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}

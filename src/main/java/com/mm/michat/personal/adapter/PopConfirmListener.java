/*
 * Runs when the pop_text dialog's confirm button is pressed, opening the row's jump_page through
 * DeepLinkHandler with the holder's context; MenuClickListener attaches it only when jump_page is
 * non-empty.
 */
package com.mm.michat.personal.adapter;

import unnamed.DeepLinkHandler;
import unnamed.PromptDialog;

public class PopConfirmListener implements PromptDialog.OnConfirmListener {
    public final MenuClickListener menuClickListener;

    public PopConfirmListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    public void onConfirm() {
        DeepLinkHandler.handleUrl(menuClickListener.menuBean.jump_page, SettingListViewHolder.getContext(menuClickListener.holder));
    }
}

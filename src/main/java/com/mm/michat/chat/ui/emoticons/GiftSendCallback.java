/*
 * Handles the server's reply to the first gift-send request made by SendGiftsViewPager2.sendGift,
 * reading and writing that pager's public fields. On success it chooses either a combo or a plain
 * animation launch through the pager's quick-send service methods. It then posts the sent-gift and
 * selected-gift events, marks the cached balance as stale and restarts the pager's combo
 * countdown. On failure it maps the error code to a toast, a deep link or, for -999, a confirm
 * dialog whose listener re-sends through sendGiftRequest.
 */
package com.mm.michat.chat.ui.emoticons;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.SendGiftBean;

import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.GiftSelectEvent;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

public class GiftSendCallback implements HttpCallback2<SendGiftBean> {
    public final SendGiftsViewPager2 pager;
    /**
     * Quantity sent in this request; for the "all" option it is the count the pager worked out
     * from balance or stock, not -1.
     */
    public final int count;
    /**
     * Mode sent to the API: the backpack key for backpack sends, otherwise the room id.
     */
    public final String giftMode;

    public GiftSendCallback(SendGiftsViewPager2 pager, int count, String giftMode) {
        this.pager = pager;
        this.count = count;
        this.giftMode = giftMode;
    }

    @Override
    public void onSuccess(SendGiftBean result) {
        LoadingDialog.dismiss();

        if (pager.selectedGift != null) {
            // Example: with clicknum 10, a single send of 10 takes this branch with numMult 10,
            // while ten single sends in a row reach the next branch through clickCount 10; with
            // clicknum 0 only the plain launch can run.
            if (pager.selectedGift.clicknum > 0 && count >= pager.selectedGift.clicknum) {
                pager.startQuickSendServiceWithCombo(pager.selectedGift.url, pager.selectedGift.double_hit_svga_url, count,
                        pager.selectedGift.id, pager.selectedGift.name, pager.toUserId, 3, pager.selectedGift.clicknum, count,
                        pager.selectedGift.anim_type, pager.sendFlag + "");

                // The streak is reset after a combo, so the next combo needs another full run of
                // clicks.
                pager.clickCount = 0;
            } else if (pager.selectedGift.clicknum > 0 && pager.clickCount >= pager.selectedGift.clicknum) {
                pager.startQuickSendServiceWithCombo(pager.selectedGift.url, pager.selectedGift.double_hit_svga_url, count,
                        pager.selectedGift.id, pager.selectedGift.name, pager.toUserId, 3, pager.selectedGift.clicknum, pager.clickCount,
                        pager.selectedGift.anim_type, pager.sendFlag + "");

                pager.clickCount = 0;
            } else if (count > 0) {
                pager.startQuickSendService(pager.selectedGift.url, count, pager.selectedGift.id, pager.selectedGift.name,
                        pager.toUserId, 3, pager.selectedGift.anim_type, pager.sendFlag + "");
            }
        }
        EventBus.getDefault().post(new GiftSentEvent2(result));

        if (pager.selectedGift != null) {
            // Writes the sent count and mode onto the bean before posting it, so listeners of the
            // event see what was actually sent.
            pager.selectedGift.choosenum = count + "";
            pager.selectedGift.giftModel = giftMode;
            EventBus.getDefault().post(new GiftSelectEvent(pager.selectedGift));
        }

        // This is a reference comparison; sendGift passes the constant itself for backpack sends,
        // so it matches there. It blanks the cached gift-list strings stored under both list keys.
        if (giftMode == AppConstants.messageKnapsackKey) {
            AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
            appPreferences.putString(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newMessageKey, "");
            appPreferences.putString(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newLiveKey, "");
        }
        // Setting this flag makes the next bindData call with forceGetBalance false fetch the
        // balance again.
        AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
        appPreferences.putBoolean("GET_GIFTS_BALANCE", true);

        // Resets the chosen count to 1 and opens the pager's 5-second combo window.
        pager.countText.setText("1");
        pager.chooseNum = 1;
        pager.startCountdown();
    }

    @Override
    public void onFail(int code, String msg) {
        LoadingDialog.dismiss();
        if (code == -1) {
            if (pager.getContext() != null) ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
        } else {
            // For -999 the server message is shown in a dialog, and confirming re-sends the same
            // count.
            if (code == -999) {
                ConfirmDialog dialog = new ConfirmDialog(pager.getContext(), R.style.CustomDialog, msg, new SendConfirmListener(this));
                dialog.setupButtons().setCancelColor("#999999")
                        .setConfirmColor("#333333").setConfirmText("确认赠送")
                        .setCancelText("取消").setTitleText("提示").show();
            }
            if (msg != null) {
                // For 502 the message is treated as a URL for DeepLinkHandler, with the
                // application context used when the view has none.
                if (code == 502) {
                    if (pager.getContext() != null) {
                        DeepLinkHandler.handleUrl(msg, pager.getContext());
                    } else {
                        DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                    }
                } else {
                    // -999 already showed its message in the dialog, so no toast is added.
                    if (code != -999) {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            } else {
                ToastUtils2.sendPlainMessage("礼物赠送失败");
            }
        }
    }
}

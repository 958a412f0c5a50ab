/*
 * Bottom dialog that builds its gift pager in code from the context and FragmentManager passed to
 * its constructor, then loads gifts for the given userId. initView either finishes the host
 * activity when there is no user id, or finds the layoutSendGiftView container, creates the pager
 * and starts loadGiftData. Gifts come from the preference cache if it was saved within 30 minutes;
 * otherwise they come from GiftApi, with the cache as a fallback on failure. renderGifts binds the
 * data and then adds the pager to the container. The EventBus subscriber method
 * RefreshOtherUserInfo updates the pager's money display.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.SendGiftBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpCallback2;
import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.GiftApi;
import unnamed.GiftSentEvent2;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * Variant that creates the gift pager in code and attaches it to the layout once data is bound.
 * Only the five-argument constructor sets activity, context, fragmentManager and userId; the empty
 * one leaves them null.
 */
public class SendGiftBottomFragment2 extends BaseBottomDialog {

    public SendGiftsViewPager2 sendGiftView;

    public LinearLayout layoutContainer;

    public String userId;

    public Activity activity;

    public int fromIndex;

    public Context context;

    public GiftsListsInfo giftsInfo;

    public FragmentManager fragmentManager;
    @Override
    public int getLayoutId() {
        return R.layout.layout_sendgift_button_dialog;
    }

    /**
     * isOut is true for cached data and false for a fresh response. sendGiftView needs no null
     * check here because initView creates it before loadGiftData runs.
     */
    private void renderGifts(boolean isOut) {
        if (StringUtils2.isEmpty(userId) || giftsInfo == null) return;
        sendGiftView.bindData(giftsInfo, userId, AppConstants.messageTypeKey,isOut);
        // The pager joins the layout only after data is bound; without a container the data is
        // bound but nothing is shown.
        if (layoutContainer==null) return;
        layoutContainer.addView(sendGiftView);
    }

    private void loadGiftData() {
        if(StringUtils2.isEmpty(userId)) return;
        //礼物30分钟更新一次,拿缓存
        if (System.currentTimeMillis() - new AppPreferences(Constants.PREFERENCE_NAME).getLongWithDefault(AppPreferences.lastGiftTime+AppConstants.newMessageKey,0) <= 1000*60*30){
            String cacheData = new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL+AppConstants.newMessageKey, "");
            if (!StringUtils2.isEmpty(cacheData)){
                giftsInfo = GiftsListsInfo.PaseJsonData(cacheData);
            }
        }
        if (giftsInfo != null){
            renderGifts(true);
            return;
        }
        GiftApi giftApi = new GiftApi();
        giftApi.getGiftList("0", AppConstants.newMessageKey, userId, "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                giftsInfo = data;
                renderGifts(false);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Falls back to the cache regardless of its age; a null parse result makes
                // renderGifts do nothing.
                giftsInfo = GiftsListsInfo.PaseJsonData(new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL+AppConstants.newMessageKey, ""));
                renderGifts(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 giftSendRefreshEvent2) {
        if (giftSendRefreshEvent2 == null) return;
        SendGiftBean bean = giftSendRefreshEvent2.getBean();
        if (bean==null) return;
        // sendGiftView stays null until initView creates it, so earlier events are ignored.
        if (sendGiftView == null) return;
        sendGiftView.setMoneyData(bean.money);
    }

    @Override
    public void initView(View rootView) {
        if (TextUtils.isEmpty(userId)){
            // Without a user id, the whole host activity is finished, not just this dialog; the
            // activity passed to the constructor takes precedence over getActivity.
            Activity host = activity != null ? activity : getActivity();
            if (host != null) host.finish();
        }else{
            layoutContainer = (LinearLayout) rootView.findViewById(R.id.layoutSendGiftView);
            // The pager is built from the constructor's context and fragmentManager, which are
            // null if the empty constructor was used.
            sendGiftView = new SendGiftsViewPager2(context,fragmentManager);
            loadGiftData();
        }
    }

    @Override
    public void  onDetach() {
        super.onDetach();
    }

    @SuppressLint("ValidFragment")
    public SendGiftBottomFragment2(Activity activity,Context mContext,FragmentManager mFragmentManager,String userId,int fromIndex) {
        this.activity = activity;
        this.context = mContext;
        this.fragmentManager = mFragmentManager;
        this.userId = userId;
        this.fromIndex = fromIndex;
    }
    public SendGiftBottomFragment2() {
    }
}

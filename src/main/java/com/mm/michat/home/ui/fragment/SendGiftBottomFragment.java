/*
 * Bottom-sheet dialog that shows a gift pager for the user whose id arrives in the "userid"
 * argument. onCreate registers with EventBus and reads the arguments. onCreateView sizes the
 * window to full width at the bottom of the screen, and onViewCreated calls initView, which
 * dismisses the dialog when there is no user id and loads gifts otherwise. Gift data comes from a
 * preference cache saved within the last 30 minutes, or else from GiftApi with the cache as a
 * fallback on failure; renderGifts hands it to the pager. Gift-sent events update the pager's
 * money display until onDestroy unregisters.
 */
package com.mm.michat.home.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HttpCallback2;
import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.GiftApi;
import unnamed.GiftSentEvent2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;

public class SendGiftBottomFragment extends BaseDialogFragment {

    @BindView(R.id.sendGiftView)
    public SendGiftsViewPager2 sendGiftView;

    @BindView(R.id.layoutSendGiftView)
    public LinearLayout layoutSendGiftView;

    public String userId;

    /**
     * Read from the "fromindex" argument (default 0); this class only logs it.
     */
    public int fromIndex;

    /**
     * Once non-null, loadGiftData renders this list directly without a network request.
     */
    public GiftsListsInfo giftsInfo;

    @Override
    public int getLayoutId() {
        return R.layout.layout_sendgift_button_dialog;
    }

    /**
     * isOut is true when the data came from the preference cache and false for a fresh server
     * response; it is passed unchanged to bindData.
     */
    private void renderGifts(boolean isOut) {
        // The null check on sendGiftView matters because onDismiss clears the pager, and a network
        // callback can land after the dialog is gone.
        if (StringUtils2.isEmpty(userId) || giftsInfo == null || sendGiftView == null) return;
        sendGiftView.bindData(giftsInfo, userId, AppConstants.messageTypeKey,isOut);
    }

    private void loadGiftData() {
        if(StringUtils2.isEmpty(userId)) return;
        //礼物30分钟更新一次,拿缓存
        if (System.currentTimeMillis() - new AppPreferences(Constants.PREFERENCE_NAME).getLongWithDefault(AppPreferences.lastGiftTime+AppConstants.newMessageKey,0) <= 1000*60*30){
            String cacheData = new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL+AppConstants.newMessageKey, "");
            if (!StringUtils2.isEmpty(cacheData)){
                // An empty cache string leaves giftsInfo unchanged, so the request below still
                // runs if it was null.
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
                // On failure the cache is read regardless of its age; if parsing yields null,
                // renderGifts does nothing and the pager stays empty.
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
        // After onDismiss the pager is null, so later gift-sent events are ignored.
        if (sendGiftView == null) return;
        sendGiftView.setMoneyData(bean.money);
    }

    public void initView() {
        // Without a user id there is nothing to load, so the dialog closes itself instead of
        // showing an empty pager.
        if (TextUtils.isEmpty(userId)){
            dismiss();
        }else{
            loadGiftData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy; RefreshOtherUserInfo receives events on the
        // main thread.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userid");
            fromIndex = bundle.getInt("fromindex",0);
            Logger.logError("====userid====" +userId + "  fromindex="+fromIndex);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window height is 40 dp plus 358 dp converted to pixels, and the top 40 dp becomes
        // decor padding, so the visible content is the 358 dp part.
        int paddingTop = ScreenUtil.dpToPx(getActivity(),40);
        int childViewHeight = paddingTop + ScreenUtil.dpToPx(getActivity(), 358);
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无头
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0,paddingTop,0,0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = childViewHeight;
            wl.gravity = Gravity.BOTTOM;
            wl.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wl);
            // A transparent window background leaves only the layout's own views visible above the
            // activity.
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the pager's gift list and drops the pager, so renderGifts and the event handler
        // stop using it after dismissal.
        sendGiftView.allGifts = null;
        sendGiftView = null;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because renderGifts writes into the pager.
        initView();
    }
}

/*
 * A bottom-anchored gift dialog that shows gift categories as tabs, lets the user pick a gift and
 * a quantity, sends it through GiftApi and runs a five-second combo countdown after each
 * successful send. onViewCreated calls loadGifts, which reads a cached gift list younger than 30
 * minutes or fetches one. It then goes through initData into initView, which builds one
 * GiftFragment per category, the count popup, the tab indicator and the pager. A send click runs
 * onSendClicked, then sendMultiClickGift, then afterGiftSent, which starts QuickSendServer, posts
 * EventBus events, adjusts bag counts and the balance, and restarts the countdown. selectedGift,
 * giftCount, clickCount and countdown are shared by the click path, the network callbacks and the
 * Timer thread.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.ApiHosts;
import unnamed.BaseAdapter2;
import unnamed.ChooseCountPopup;
import unnamed.ClickLimit;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.Constants;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkHandler;
import android.support.v4.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GiftHolder;
import unnamed.GiftSelectEvent;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveRoomEvent;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ResponseCallback;
import unnamed.ScreenUtil;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class CommonBottomGiftDialog extends BaseDialogFragment {
    /**
     * Used only as the log tag in onSendClicked.
     */
    public String tag = "CommonBottomGiftDialog";

    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.tv_money)
    public TextView tv_money;

    @BindView(R.id.tv_more)
    public TextView tv_more;
    @BindView(R.id.btn_pay)
    public RoundButton btn_pay;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;

    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;

    /**
     * Built in initView only when the cached system parameters hold a non-empty seng_gift_num
     * list; while null, tapping the count chooser does nothing.
     */
    public ChooseCountPopup chooseCountPopup;
    /**
     * Set from the current tab's fragment on each send click; the send methods read it, and
     * afterGiftSent writes its choosenum and giftModel before posting it.
     */
    public GiftsListsInfo.GiftBean selectedGift;

    public List<Fragment> fragments         = new ArrayList<>();
    public List<String> titles            = new ArrayList<>();
    /**
     * Position in fragments of the "背包" category, or -1 when there is none; updateBagGiftCount
     * uses it to find the bag fragment.
     */
    public int bagTabIndex                 = -1;
    /**
     * Still holds the previous page when onPageSelected starts, which lets that handler clear the
     * old page's selection before it stores the new position.
     */
    public int currentPage                 = 0;
    /**
     * True while the last tab is shown; it switches the send mode to the bag key and makes an
     * "all" count use the gift's own num instead of the balance.
     */
    public boolean isLastPage = false;//是否是最后一页；
    public String otherId;
    public String userId;
    public String giftMode;//送礼是哪个界面的礼物 默认来自私聊
    public boolean needRefreshGifts        = false;
    public Unbinder unbinder;
    public GiftsListsInfo  giftsInfo;
    /**
     * Keys are tab titles; the LinkedHashMap iteration order in initView becomes the tab order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftsByCategory;
    /**
     * Balance as a string; onSendClicked parses it as an int only when the "all" count is chosen.
     */
    public String money;
    /**
     * clickCount counts consecutive sends of the same gift inside the combo window; countdown
     * holds the seconds left in that window, from 5 down to 0.
     */
    public int clickCount                  = 1, countdown;
    /**
     * Quantity per send. The value -1 marks the "all" choice from the popup and is resolved at
     * send time; it is set back to 1 after each successful send and when the view is destroyed.
     */
    public int giftCount                   = 1;
    /**
     * Preference key under which the gift list JSON is cached and read back by loadGifts.
     */
    public String giftCacheKey             = ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newMessageKey;
    public GiftApi giftApi                 = new GiftApi();
    public String extraParam               = "";
    /**
     * Id of the gift sent last, compared with the next selection to decide whether clickCount
     * grows or restarts.
     */
    public String lastGiftId;
    /**
     * Forwarded to QuickSendServer as its private-flag extra.
     */
    public String sendFlag = "0";

    @Override
    public int getLayoutId() {
        return R.layout.view_sendgiftsview2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroyView; both onEventBus
        // handlers depend on it.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.userId = bundle.getString("userid");
            // Static index taken from the arguments; onDismiss sets it back to 0.
            CustomMessage.giftIndex = bundle.getInt("fromindex", 0);
            this.giftMode = bundle.getString("gift_mode", AppConstants.messageTypeKey);
            this.otherId = bundle.getString("otherid", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated views to the root view here; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // Window height is 280dp of content plus a 40dp top margin. At density 3 that is 840px +
        // 120px = 960px.
        int marginTop = ScreenUtil.dpToPx(getActivity(), 40);
        int dialogHeight = ScreenUtil.dpToPx(getActivity(), 280) + marginTop;

        Window window = getDialog().getWindow();
        if (window != null) {
            // The top padding on the decor view takes up the 40dp margin, so the layout itself
            // gets 280dp at the bottom of the screen.
            window.getDecorView().setPadding(0, marginTop, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = dialogHeight;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent0));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the combo timer so its task stops ticking once the view is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (null != EventBus.getDefault() && needRefreshGifts) {
            EventBus.getDefault().post(new LiveRoomEvent("refresh_gift"));
        }
        // Resets the label and giftCount so the next opening starts at a count of 1.
        if (tv_gift_count != null) {
            tv_gift_count.setText("1");
        }
        giftCount = 1;
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static index set from the "fromindex" argument in onCreate.
        CustomMessage.giftIndex = 0;
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftHolder holder) {
        if (holder != null && holder.getGift() != null) {
            AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
            int longClickTipsCount = appPreferences.getIntWithDefault("gift_longclick_tips", 0);
            appPreferences.putInt("gift_longclick_tips", ++longClickTipsCount);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The long-press tip starts hidden whatever the stored counter is; setTipsVisibility is
        // how callers can show it.
        this.longClickTips = (TextView) view.findViewById(R.id.tv_longclick_tips);
        int longClickTipsCount = new AppPreferences(AppPreferences.sysSetting).getIntWithDefault("gift_longclick_tips", 0);
        if (longClickTipsCount < 3) {
            longClickTips.setVisibility(View.GONE);
        } else {
            longClickTips.setVisibility(View.GONE);
        }
        loadGifts();
    }

    @OnClick({R.id.btn_gift_send, R.id.ll_choose_count, R.id.tv_more, R.id.btn_pay})
    public void onViewClick(View view) {
        // Click dispatch for the four bound views: recharge, send, count chooser and store.
        switch (view.getId()) {
            case R.id.btn_pay:
                Navigator.openPay(context);
                break;
            case R.id.btn_gift_send:
                onSendClicked();
                break;
            case R.id.ll_choose_count:
                // Toggles the count popup anchored to the chooser row.
                if (chooseCountPopup != null) {
                    if (chooseCountPopup.isShowing()) {
                        chooseCountPopup.dismiss();
                    } else {
                        chooseCountPopup.showPopupWindow(ll_choose_count);
                    }
                }
                break;
            case R.id.tv_more:
                Navigator2.openStore(context, AppConstants.storeTypeKey, AppConstants.storeKey, userId, "", "", "");
                break;
        }
    }

    private void loadGifts() {
        // Nothing loads when userId is empty, so the tabs stay empty.
        if (!StringUtils2.isEmpty(this.userId)) {
            // A missing timestamp defaults to 0, which makes the elapsed time huge, so the cache
            // is skipped. Otherwise 30 minutes is 30 × 60 × 1000 = 1,800,000 ms.
            long lastGiftTime = new AppPreferences(Constants.USER_PREFS).getLongWithDefault(AppPreferences.lastGiftTime + AppConstants.newMessageKey, 0L);
            // 缓存未超过30分钟时使用缓存的礼物列表
            if (System.currentTimeMillis() - lastGiftTime <= 30 * 60 * 1000) {
                String giftsJsonStr = new AppPreferences(Constants.USER_PREFS).getStringWithDefault(this.giftCacheKey, "");
                if (!StringUtils2.isEmpty(giftsJsonStr)) {
                    this.giftsInfo = GiftsListsInfo.PaseJsonData(giftsJsonStr);
                }
            }
            // Reached when the cache is stale, empty or does not parse, which leaves giftsInfo
            // null.
            if (this.giftsInfo == null) {
                new GiftApi().getGiftList("0", AppConstants.newMessageKey, userId, "", "", new HttpCallback2<GiftsListsInfo>() {
                    @Override public void onSuccess(GiftsListsInfo mGiftsListsInfo) {
                        CommonBottomGiftDialog.this.giftsInfo = mGiftsListsInfo;
                        CommonBottomGiftDialog.this.initData();
                        // After a fresh fetch the balance is reloaded only if the
                        // GET_GIFTS_BALANCE flag is set. The fallback and cache paths pass true
                        // and always reload it, because their stored money may be old.
                        loadBalanceIfNeeded(false);
                    }
                    @Override public void onFail(int code, String msg) {
                        // On failure the cached JSON is used whatever its age.
                        CommonBottomGiftDialog.this.giftsInfo = GiftsListsInfo.PaseJsonData(
                                new AppPreferences(Constants.USER_PREFS).getStringWithDefault(giftCacheKey, ""));
                        CommonBottomGiftDialog.this.initData();
                        loadBalanceIfNeeded(true);
                    }
                });
                // Returns so that initData does not also run on the synchronous path below.
                return;
            }
            initData();
            loadBalanceIfNeeded(true);
        }
    }

    private void initView() {
        // Only categories with a non-null list get a tab. index counts only those, so bagTabIndex
        // matches the position in fragments. For example, with A, B (null list) and 背包, fragments
        // is [A, 背包] and bagTabIndex is 1.
        if (null != this.giftsByCategory && giftsByCategory.size() != 0) {
            fragments.clear();
            int index = -1;
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsByCategory.entrySet()) {
                List<GiftsListsInfo.GiftBean> value = entry.getValue();
                if (null != value) {
                    index++;
                    String key = entry.getKey();
                    titles.add(key);
                    fragments.add(GiftFragment.newInstance(entry.getValue(),
                            "", AppConstants.messageTypeKey, entry.getKey()));
                    if (TextUtils.equals("背包", key)) {//背包位置
                        bagTabIndex = index;
                    }
                }
            }
        }

        try {
            AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
            SysParamBean sysParamBean = SysParamBean.paseSysPamData(
                    appPreferences.getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, ""));
            // Any parsing failure while building the popup is logged and the dialog continues
            // without it.
            if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0) {
                chooseCountPopup = new ChooseCountPopup(getContext(), sysParamBean.seng_gift_num);
                chooseCountPopup.setOnChooseListener(new ChooseCountPopup.OnChooseListener() {
                    @Override
                    public void onChoose(BaseAdapter2 adapter, View view, int position) {
                        try {
                            List<SysParamBean.ChooseGiftCountBean> data = adapter.getData();
                            SysParamBean.ChooseGiftCountBean chooseGiftCountBean = data.get(position);
                            String type = chooseGiftCountBean.type;
                            String gift_count = chooseGiftCountBean.gift_count;
                            // Type "0" stores the -1 "all" marker, which onSendClicked resolves.
                            // Other types parse gift_count, and the label shows gift_count as
                            // given.
                            if ("0".equals(type)) {
                                giftCount = -1;
                            } else {
                                giftCount = Integer.parseInt(gift_count);
                            }
                            tv_gift_count.setText(gift_count);
                            chooseCountPopup.dismiss();
                        } catch (Exception e) { }
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("选择礼物数量,e:" + e.getMessage());
        }
        initMagicIndicator();
        // getChildFragmentManager needs the fragment to be attached, so the pager is set up only
        // while it is added.
        if (!isAdded()) {
            return;
        }
        viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override public void onPageSelected(int position) {
                // Clears the previous page's selection first; currentPage is updated at the end of
                // this handler.
                GiftFragment giftFragment = (GiftFragment) fragments.get(currentPage);
                if (giftFragment != null) {
                  giftFragment.clearSelection(false);
                }

                List<GiftsListsInfo.GiftBean> gifts = giftsByCategory.get("背包");
                // The last tab is handled as the bag. The event "open_prop_bag" is posted once if
                // any bag gift has is_show 0. "open_fans_prop_bag" is posted with the count, name
                // and url of the first gift whose fans_is_show is 0. applyGifts sets both flags to
                // 1.
                if (position == titles.size() - 1) {//背包
                    if (gifts != null && gifts.size() != 0) {
                        for (GiftsListsInfo.GiftBean bean : gifts) {
                            if (bean.is_show == 0) {
                                LiveRoomEvent event = new LiveRoomEvent("open_prop_bag");
                                EventBus.getDefault().post(event);
                                break;
                            }
                        }
                        for (GiftsListsInfo.GiftBean bean : gifts) {
                            if (bean.fans_is_show == 0) {
                                LiveRoomEvent event = new LiveRoomEvent("open_fans_prop_bag");
                                int num = bean.show_num;
                                event.setCount(num);
                                event.setRoomTitle(bean.name);
                                event.setCoverUrl(bean.url);
                                EventBus.getDefault().post(event);
                                break;
                            }
                        }
                    }
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                currentPage = position;
            }

            @Override public void onPageScrollStateChanged(int i) { }
        });
    }

    private void initData() {
        if (this.giftsInfo != null) {
            this.giftsByCategory = this.giftsInfo.allgifts;
            setMoney(giftsInfo.money);
        }
        initView();
    }

    private void initMagicIndicator() {
        // Without a context the indicator is not built.
        if (getContext() == null) {
            return;
        }
        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // Reads titles live, so the tab count follows whatever initView has added.
            @Override public int getCount() {
                return titles == null ? 0 : titles.size();
            }
            @Override public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title gets 17dp of padding on both sides.
                int startAndEndPadding = ScreenUtil.dpToPx(getContext(), 17);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(startAndEndPadding, 0, startAndEndPadding, 0);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Tapping a title moves the pager, which then calls onPageSelected.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is a fixed 26dp × 2dp under the selected title.
                indicator.setLineWidth(ScreenUtil.dpToPx(CommonBottomGiftDialog.this.context, 26));
                indicator.setLineHeight(ScreenUtil.dpToPx(CommonBottomGiftDialog.this.context, 2));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        magic_indicator.setNavigator(mCommonNavigator);
        // Keeps the indicator in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    private void onSendClicked() {
        try {
            // Takes the selection from the fragment of the current tab. Any exception on this
            // path, from the cast or from parseInt, is printed and the send is skipped.
            GiftFragment selectedFragment = (GiftFragment) fragments.get(currentPage);
            selectedGift = selectedFragment.getSelectedGift();
            if (selectedGift == null) {
                ToastUtils2.sendPlainMessage("请选择一种礼物");
                return;
            }
            // Resolves the "all" marker. On a normal tab it is balance / price by integer
            // division: money "1000" and price "300" give 3, and money "200" gives 0, which is
            // raised to 1. On the bag tab it is the gift's remaining num.
            if (giftCount == -1) {
                if (!isLastPage) {
                    int price = Integer.parseInt(selectedGift.price);
                    int moneyUserHas = Integer.parseInt(money);
                    int num = moneyUserHas / price;
                    if (num < 1) {
                        giftCount = 1;
                    } else {
                        giftCount = num;
                    }
                } else {
                    giftCount = Integer.parseInt(selectedGift.num);
                }
            }
            // The same gift as last time extends the combo. After the countdown ends, clickCount
            // is 0, so the next click on the same gift yields 1.
            if (TextUtils.equals(lastGiftId, selectedGift.id)) {
                clickCount++;
            } else {
                lastGiftId = selectedGift.id;
                clickCount = 1;
            }
            // Total for this combo. For example, the third consecutive click with giftCount 10
            // gives 30.
            selectedGift.multClick = clickCount * giftCount;
            // Asynchronous; the success or failure is handled in the callback inside
            // sendMultiClickGift.
            sendMultiClickGift();
            Logger.logInfoWithTag(tag, "gif name = " + selectedGift.name + "----gif price =" + selectedGift.price + "-----" + isLastPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single send with a fixed "1" argument and the current clickCount. It is what the -999
     * confirm dialog in sendMultiClickGift calls. Success goes through afterGiftSent but does not
     * restart the countdown.
     */
    public void sendGift() {
        String mGiftMode = isLastPage ? AppConstants.messageKnapsackKey : giftMode;
        HttpCallback2<SendGiftBean> callback = new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean result) {
                afterGiftSent(result, mGiftMode);
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows the network toast. Code 502 hands msg to DeepLinkHandler, using
                // the application context when detached. Other codes toast msg. A null msg with
                // any other code shows nothing.
                if (code == -1) {
                    if (getContext() != null) {
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                } else if (msg != null) {
                    if (code == 502) {
                        if (getContext() != null) {
                            DeepLinkHandler.handleUrl(msg, getContext());
                        } else {
                            DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                        }
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            }
        };

        // Request id is the user id followed by whole seconds since the epoch; user "123" at 5,000
        // ms gives "1235". Two sends within one second share an id.
        String mRequestId = UserSession.getUserid() + System.currentTimeMillis() / 1000L;
        this.giftApi.sendGift(mRequestId, "1", this.userId, this.selectedGift.id, giftCount + "", clickCount + "", mGiftMode, extraParam, callback);
    }

    /**
     * Moves timer ticks onto the main thread. Message 0 ends the combo by restoring the button
     * label and posting "gift_message_by_double"; message 1 shows the seconds left.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    LiveRoomEvent event = new LiveRoomEvent("gift_message_by_double");
                    EventBus.getDefault().post(event);
                    break;
                case 1:
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("连击(" + countdown + ")");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 结束倒计时，并发送
     */
    public void finishCountdown() {
        // Acts only while a countdown is running, posting the end message and then cancelling the
        // timer.
        if (countdown > 0) {
            countdownHandler.sendEmptyMessage(0);
            stopCountdown();
        }
    }

    public TextView longClickTips;
    /**
     * The combo Timer currently running. It is replaced on each successful multi-send and read and
     * written under the dialog's monitor.
     */
    public Timer countdownTimer = null;

    /**
     *  连击倒计时，每秒刷新一次按钮，计数归零时结束
     */
    private synchronized void startCountdown() {
        // Cancels any earlier timer so only one countdown runs. The first tick comes after 100 ms,
        // then one each second: the button shows 4, 3, 2, 1, and the fifth tick at about 4.1 s
        // reaches 0 and ends the combo.
        stopCountdown();
        countdown = 5;
        final Timer current = new Timer();
        countdownTimer = current;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CommonBottomGiftDialog.this) {
                    // A task whose timer has been replaced returns at once, because cancel does
                    // not stop a run that is already executing.
                    if (countdownTimer != current) {
                        return;
                    }
                    countdown--;
                    if (countdown <= 0) {
                        // Starts the next click of the same gift at 1.
                        clickCount = 0;//恢复记录值
                        countdownHandler.sendEmptyMessage(0);
                        stopCountdown();
                    } else {
                        countdownHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, 100, 1000);
    }

    public void sendMultiClickGift() {
        // Sends giftCount together with the multClick total. Success runs afterGiftSent and then
        // restarts the countdown, so each successful click reopens the five-second window.
        String mGiftMode = isLastPage ? AppConstants.messageKnapsackKey : giftMode;
        HttpCallback2<SendGiftBean> callback2 = new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean result) {
                LoadingDialog.dismiss();
                afterGiftSent(result, mGiftMode);
                startCountdown();//重新倒计时
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                if (code == -1) {
                    if (getContext() != null) {
                        ToastUtils2.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                    }
                    return;
                } else {
                    // Code -999 shows a confirm dialog with the server's msg; confirming calls
                    // sendGift, cancelling only closes it.
                    if (code == -999) {
                        ConfirmDialog mConfirmDialog = new ConfirmDialog(getContext(), R.style.CustomDialog, msg, new ConfirmDialog.Callback() {
                            @Override
                            public void onResult(final Dialog dialog, final boolean confirm) {
                                if (confirm) {
                                    sendGift();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        });
                        mConfirmDialog.showTitle()
                                .setCancelColor("#999999")
                                .setConfirmColor("#333333")
                                .setConfirmText("确认赠送")
                                .setCancelText("取消")
                                .setTitle("提示")
                                .show();
                    }
                }
                // For every code except -1: 502 goes to DeepLinkHandler and other non-null
                // messages are toasted except -999. A null msg, -999 included, gives the generic
                // failure toast.
                if (msg != null) {
                    if (code == 502) {
                        if (getContext() != null) {
                            DeepLinkHandler.handleUrl(msg, getContext());
                        } else {
                            DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                        }
                    } else if (code != -999) {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                } else {
                    ToastUtils2.sendPlainMessage("礼物赠送失败");
                }
            }
        };

        String mRequestId = UserSession.getUserid() + System.currentTimeMillis() / 1000L;
        // Uses the same seconds-based request id as sendGift.
        giftApi.sendMultiGift(mRequestId, userId, selectedGift.id, giftCount + "" , selectedGift.multClick + "", otherId, mGiftMode, extraParam, callback2);
    }

    /**
     * 取消倒计时
     */
    public synchronized void stopCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveRoomEvent event) {
        try {
            // The detached check runs only on API 18 and above; on older versions the event is
            // processed regardless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            // "update_prop_gift" removes the bag entry at the event's index when total is 0 and
            // otherwise stores total as its num. The fragment's adapter is not refreshed here.
            if ("update_prop_gift".equals(event.getTitle())) {
                int total = event.getTotal();
                int index = event.getIndex();

                List<GiftsListsInfo.GiftBean> gifts = giftsByCategory.get("背包");
                if (total == 0) {
                    gifts.remove(index);
                } else {
                    gifts.get(index).num = total + "";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否显示连击的长按提示
     */
    public void setTipsVisibility(int visiable) {
        // Safe before onViewCreated, when the view has not been looked up yet.
        if (null != longClickTips) {
            longClickTips.setVisibility(visiable);
        }
    }

    private void loadBalanceIfNeeded(boolean needLoad) {
        AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
        boolean balanceFlag = appPreferences.getBooleanWithDefault("GET_GIFTS_BALANCE", false);
        // Fetches when forced or when the flag left by afterGiftSent is set. The flag is cleared
        // only when a non-empty rechargemoney arrives, so a failed or empty fetch keeps it for the
        // next opening. Failures are ignored.
        if (needLoad || balanceFlag) {
            new SettingApi().fetchPersonalListByString("balance", new HttpCallback2<PersonalListBean>() {
                @Override public void onSuccess(PersonalListBean personalListBean) {
                    if (personalListBean != null) {
                        setMoney(personalListBean.rechargemoney);
                        if (!TextUtils.isEmpty(personalListBean.rechargemoney)) {
                            AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
                            appPreferences.putBoolean("GET_GIFTS_BALANCE", false);
                        }
                    }
                }
                @Override public void onFail(int code, String msg) { }
            });
        }
    }

    public void applyGifts(List<GiftsListsInfo.GiftBean> gifts) {
        try {
            // Hands the list to the last fragment, then marks every bag gift as shown so
            // onPageSelected stops posting the open-bag events for them.
            if (gifts != null && gifts.size() != 0 && fragments != null && fragments.size() != 0) {
                ((GivingGifFragment) fragments.get(fragments.size() - 1)).updateGiftList(gifts);
                List<GiftsListsInfo.GiftBean> propGifts = giftsByCategory.get("背包");
                for (GiftsListsInfo.GiftBean bean : propGifts) {
                    bean.is_show = 1;
                    bean.fans_is_show = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赠送成功后的处理：启动礼物动画服务、发送事件并刷新余额
     * @param result 发送后返回信息
     * @param mGiftMode 礼物模式
     */
    private void afterGiftSent(SendGiftBean result, String mGiftMode) {
        try {
            if (selectedGift != null) {
                // With clicknum 10: giftCount 10 triggers the double-hit animation with giftCount
                // as its multiple. Ten consecutive single clicks trigger it with clickCount 10.
                // Otherwise a positive giftCount gets the quick-send animation. After a
                // double-hit, clickCount goes to 0 so the next click starts a new combo at 1.
                if (selectedGift.clicknum > 0 && giftCount >= selectedGift.clicknum) {
                    startDoubleHitSend(selectedGift.url, selectedGift.double_hit_svga_url, giftCount, selectedGift.id, selectedGift.name, userId, 3, selectedGift.clicknum, giftCount, selectedGift.anim_type, sendFlag );
                    clickCount = 0;
                } else if (selectedGift.clicknum > 0 && clickCount >= selectedGift.clicknum) {//达成多连击条件发送
                    startDoubleHitSend(selectedGift.url, selectedGift.double_hit_svga_url, giftCount, selectedGift.id, selectedGift.name, userId, 3, selectedGift.clicknum, clickCount, selectedGift.anim_type, sendFlag);
                    clickCount = 0;
                } else {
                    if (giftCount > 0) {
                        startQuickSend(selectedGift.url, giftCount, selectedGift.id, selectedGift.name, userId, 3, selectedGift.anim_type, sendFlag);
                    }
                }
            }
            // choosenum and giftModel are written on the shared gift bean before it is posted in
            // GiftSelectEvent.
            EventBus.getDefault().post(new GiftSentEvent2(result));
            selectedGift.choosenum = giftCount + "";
            selectedGift.giftModel = mGiftMode;
            EventBus.getDefault().post(new GiftSelectEvent(selectedGift));
            // In bag mode the bag count is reduced and the cached gift lists under both the
            // message and live keys are emptied, so the next load goes to the network.
            if (mGiftMode == AppConstants.messageKnapsackKey) {//背包礼物特殊===处理
                updatePropGiftIfBag(selectedGift.choosenum, mGiftMode);
                new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newMessageKey, "");
                new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newLiveKey, "");
            }

            AppPreferences appPreferences = new AppPreferences(Constants.USER_PREFS);
            // Makes the next loadGifts fetch the balance even on a fresh list.
            appPreferences.putBoolean("GET_GIFTS_BALANCE", true);
            setMoney(result.money);
            ToastUtils2.sendCenterMessage("赠送成功");
            // The count goes back to 1 after every success while clickCount carries on. For
            // example, a first send of 10 is followed by a click with multClick 2 × 1 = 2.
            tv_gift_count.setText("1");
            giftCount = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePropGiftIfBag (String num, String mGiftMode) {
        try {
            if (!TextUtils.equals(AppConstants.messageKnapsackKey, mGiftMode)) {
                return;
            }
            // A num that fails conversion becomes 0, which leaves the bag count unchanged.
            updateBagGiftCount("update_prop_gift", StringUtils2.toInt(num, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新背包礼物数量=====（单独处理背包）
     */
    public void updateBagGiftCount(String action, int giftNum) {
        try {
            // Works on the bag tab's own selection, not on the dialog's selectedGift. An exception
            // here, for example with bagTabIndex -1, is swallowed.
            GiftFragment bagFragment = (GiftFragment) fragments.get(bagTabIndex);
            GiftsListsInfo.GiftBean selectedGift = bagFragment.getSelectedGift();
            if (selectedGift == null) {
                return;
            }
            if ("update_prop_gift".equals(action)) {
                List<GiftsListsInfo.GiftBean> gifts = giftsByCategory.get("背包");
                // Remaining is num minus the number sent. A num of 5 with 3 sent stores 2; 3 with
                // 3 sent removes the gift and refreshes with empty set to true.
                int leftGiftCount = Integer.parseInt(selectedGift.num) - giftNum;
                boolean empty = false;
                if (leftGiftCount <= 0) {//礼物为0刷新页面
                    gifts.remove(selectedGift);
                    empty = true;
                } else {
                    selectedGift.num = leftGiftCount + "";
                }
                bagFragment.refreshAdapter(empty);
            }
        } catch (Exception e) {
        }
    }

    public void setMoney(String money) {
        try {
            // Keeps the field, giftsInfo.money and the label in step. A null or empty money shows
            // the placeholder text instead of a number.
            this.money = money;
            if (giftsInfo != null) {
                giftsInfo.money = money;
            }
            if (tv_money != null) {
                tv_money.setText(!TextUtils.isEmpty(money) ? MiChatApplication.coinName + " " + money : " 未知");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startQuickSend(String imageUrl, int num, String giftId, String giftName, String userId, int type, String giftAnimalType, String sendFlag) {
        // Falls back to the application context when detached so the service can still start.
        // afterGiftSent always passes type 3.
        Context mContext = getContext() != null ? getContext() : MiChatApplication.getInstance();
        Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.giftUrlExtra, imageUrl);
        intent.putExtra(QuickSendServer.giftNumExtra, num);
        intent.putExtra(QuickSendServer.giftIdExtra, giftId);
        intent.putExtra(QuickSendServer.giftNameExtra, giftName);
        intent.putExtra(QuickSendServer.giftAnimalTypeExtra, giftAnimalType);
        intent.putExtra(QuickSendServer.giftPrivateExtra, sendFlag);
        intent.putExtra(QuickSendServer.userIdExtra, userId);
        mContext.startService(intent);
    }

    /**
     * Like startQuickSend, plus the SVGA url, the number needed for a double-hit and the multiple
     * reached.
     */
    public void startDoubleHitSend(String imageUrl, String imageUrl1, int num, String giftId, String giftName, String userId, int type, int needNum, int multiple_num, String giftAnimalType, String sendFlag) {
        Context mContext = getContext() != null ? getContext() : MiChatApplication.getInstance();
        Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.giftUrlExtra, imageUrl);
        intent.putExtra(QuickSendServer.giftSvgUrlExtra, imageUrl1);
        intent.putExtra(QuickSendServer.giftNumExtra, num);
        intent.putExtra(QuickSendServer.giftIdExtra, giftId);
        intent.putExtra(QuickSendServer.giftNameExtra, giftName);
        intent.putExtra(QuickSendServer.giftAnimalTypeExtra, giftAnimalType);
        intent.putExtra(QuickSendServer.giftPrivateExtra, sendFlag);
        intent.putExtra(QuickSendServer.giftNumNeedExtra, needNum);
        intent.putExtra(QuickSendServer.giftNumMultExtra, multiple_num);
        intent.putExtra(QuickSendServer.userIdExtra, userId);
        mContext.startService(intent);
    }

    public ResponseCallback eventListener = new ResponseCallback() {
        @Override
        public void onResponse(String action, Object data) {
            if (data != null) {
                // When the data reports a positive limit and a count at or above it, clickCount is
                // set back to 1, restarting the combo count.
                ClickLimit clickLimit = (ClickLimit) data;
                if (clickLimit != null) {
                    int limit = clickLimit.limit;
                    int count = clickLimit.count;
                    if (limit > 0) {
                        if (count >= limit) {
                            clickCount = 1;
                        }
                    }
                }
            }
        }
        @Override public void onError(int code, String msg, Object data) { }
    };

}

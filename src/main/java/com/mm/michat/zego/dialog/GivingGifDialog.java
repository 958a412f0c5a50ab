/*
 * Shows a bottom-sheet gift panel for a live room, building one GivingGifFragment tab per category
 * from the serialized title-to-gift-list map in the arguments and linking the tabs to a
 * MagicIndicator strip. The send button takes the selected gift from the current tab, works out a
 * count from the chosen multiplier, the balance or the bag stock, and passes it to GiftSender.
 * Repeat sends of the same gift before the countdown ends build a combo multiplier. A Timer ticks
 * that countdown off the main thread and posts to a main-looper Handler that updates the button
 * label. EventBus registration runs from onCreate to onDestroyView, and bag changes arrive as
 * LiveRoomEvent posts.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.fragment.GivingGifFragment;
import com.mm.michat.zego.widgets.GifColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BaseAdapter2;
import unnamed.LiveRoomEvent;
import unnamed.ChooseCountPopup;
import unnamed.Constants;
import unnamed.FragmentTabAdapter;
import unnamed.GiftCountBean;
import unnamed.GiftHolder;
import unnamed.GiftSender;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ResponseCallback;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GivingGifDialog extends BaseDialogFragment {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.ll_choose_count)
    public LinearLayout ll_choose_count;
    @BindView(R.id.tv_gift_count)
    public TextView tv_gift_count;
    @BindView(R.id.btn_gift_send)
    public RoundButton btn_gift_send;
    @BindView(R.id.ll_charge)
    public LinearLayout ll_charge;
    @BindView(R.id.layout_view_gift_longpress)
    public LinearLayout layout_view_gift_longpress;

    public String TAG = "GivingGifDialog";
    public String balance;//余额
    public String anchorId;//被送礼人id
    public String roomId;  //房间id
    public String giftMode; //礼物模式
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public int currentPage = 0;
    public ChooseCountPopup chooseCountPopup;
    /**
     * Count per send chosen in the count popup; -1 makes sendGift send as many as the balance
     * covers, or the whole bag stock.
     */
    public int giftMultiplier = 1;//礼物连击倍数，-1代表全部
    /**
     * Set by onPageSelected and true only while the last tab, which the code treats as the bag, is
     * selected; starts false, so the first tab counts as a normal gift tab.
     */
    public boolean isBagPage = false;//是否是背包页
    /**
     * Set once any send is attempted from the bag tab, so onDestroyView posts "refresh_gift" to
     * let others reload bag contents.
     */
    public boolean needRefresh = false;

    /**
     * Combo state: clickCount grows while the same gift id is sent again before the countdown runs
     * out, and goes back to 1 on a different gift, on timer expiry or when the sender reports the
     * limit reached.
     */
    public String lastGiftId;
    public int clickCount = 1;
    public int indicatorLineWidth; //指示器线宽

    /**
     * Category title to gift list in insertion order; that order fixes the tab order, and the "背包"
     * entry is also looked up by key for bag updates.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> giftListMap;


    /**
     * Shared listener set on GiftSender before each send; only success results carrying a
     * GiftCountBean change anything.
     */
    public ResponseCallback giftSendListener = new ResponseCallback() {
        @Override
        public void onSuccess(String msg, Object info) {
            // 达到上限时重置连击次数
            if (info != null) {
                GiftCountBean item = (GiftCountBean) info;
                if (item != null) {
                    final int maxCount = item.limit;
                    // A limit of 0 or below means no cap. Example: limit 10 with current 10 resets
                    // the combo, so the next send of the same gift starts at 1 again.
                    if (maxCount > 0 && item.current >= maxCount) {
                        clickCount = 1;
                    }
                }
            }
        }

        @Override
        public void onError(int code, String error, Object info) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dialog_giving_gifs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Fixed 368dp tall panel anchored to the bottom at full width; decor padding is zeroed so
        // the layout reaches the screen edges.
        int height = ScreenUtil.dpToPx(getActivity(), 368);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop the combo timer so no more ticks post label updates for a destroyed view.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (EventBus.getDefault() != null) {
            // Only after a bag send; the unregister pairs with the register in onCreate.
            if (needRefresh) {
                LiveRoomEvent event = new LiveRoomEvent("refresh_gift");
                EventBus.getDefault().post(event);
            }
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicatorLineWidth = ScreenUtil.dpToPx(getActivity(), 12);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        // Argument keys as the caller writes them, including "git_mode"; a missing key leaves its
        // field null, and a null gift map yields no tabs.
        Bundle bundle = getArguments();
        if (null != bundle) {
            balance = bundle.getString("balance");
            anchorId = bundle.getString("anchor_id");
            giftMode = bundle.getString("git_mode");
            roomId = bundle.getString("room_id");
            giftListMap = (LinkedHashMap<String, List<GiftsListsInfo.GiftBean>>) bundle.getSerializable("gif_list");
        }
    }

    private void initView() {
        // Each non-null list becomes one tab; titles and fragments are appended together so index
        // i in both is the same tab, which onPageSelected and sendGift rely on. Null lists are
        // skipped entirely.
        if (giftListMap != null && giftListMap.size() != 0) {
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> item : giftListMap.entrySet()) {
                List<GiftsListsInfo.GiftBean> gifts = item.getValue();
                if (gifts != null) {
                    String title = item.getKey();
                    titles.add(title);
                    fragments.add(GivingGifFragment.newInstance(context, gifts, title));
                }
            }
        }

        // Shows the currency name and balance, or an unknown placeholder when no balance was
        // passed; setBalance repeats this.
        tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.coinName + " " + balance : " 未知");

        // The navigator reads titles, so it must be built after the loop fills them.
        initNavigator();

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clear the selection on the tab being left so a later send can't use a gift
                // chosen on another page.
                GivingGifFragment lastGifFragment = (GivingGifFragment) fragments.get(currentPage);
                if (lastGifFragment != null) {
                    lastGifFragment.clearSelectionAndNotify();
                }

                List<GiftsListsInfo.GiftBean> propBags = null;
                propBags = giftListMap.get("背包");

                // The last tab is taken as the bag, which assumes the bag category is the map's
                // final entry.
                if (position == titles.size() - 1) {  //背包页面
                    if (null != propBags && propBags.size() != 0) {
                        // Posts "open_prop_bag" once if any bag gift still has is_show 0;
                        // updateBagGifts later sets these flags to 1 so the events stop.
                        for (GiftsListsInfo.GiftBean gift : propBags) {
                            if (0 == gift.is_show) {
                                LiveRoomEvent event1 = new LiveRoomEvent("open_prop_bag");
                                EventBus.getDefault().post(event1);
                                break;
                            }
                        }
                        // Likewise posts "open_fans_prop_bag" once, carrying the show count, name
                        // and image URL of the first gift with fans_is_show 0.
                        for (GiftsListsInfo.GiftBean gift : propBags) {
                            if (0 == gift.fans_is_show) {
                                LiveRoomEvent event2 = new LiveRoomEvent("open_fans_prop_bag");
                                event2.setCount(gift.show_num);
                                event2.setRoomTitle(gift.name);
                                event2.setCoverUrl(gift.url);
                                EventBus.getDefault().post(event2);
                                break;
                            }
                        }
                    }
                    isBagPage = true;
                } else {
                    isBagPage = false;
                }
                // Updated last so the clear above acts on the page being left.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化选择数量pupopwindow
        try {
            // Count choices come from system parameters cached in preferences; with no cache, an
            // empty list or a parse error there is no popup and the count button does nothing.
            AppPreferences preferences = new AppPreferences(Constants.sysParamPrefs);
            String jsData = preferences.getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
            //解析数据
            SysParamBean sysParamBean = SysParamBean.paseSysPamData(jsData);
            if (sysParamBean != null && sysParamBean.seng_gift_num.size() != 0) {
                chooseCountPopup = new ChooseCountPopup(getContext(), sysParamBean.seng_gift_num);
                chooseCountPopup.setOnItemClickListener(new ChooseCountPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseAdapter2 adapter, View view, int position) {
                        try {
                            SysParamBean.ChooseGiftCountBean bean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                            String type = bean.type;
                            String count_num = bean.gift_count;
                            // Type "0" is the 'all' option; other types must carry a numeric
                            // gift_count. If parsing throws, the multiplier and label stay as they
                            // were and the popup stays open.
                            if ("0".equals(type)) {
                                giftMultiplier = -1;
                            } else {
                                giftMultiplier = Integer.parseInt(count_num);
                            }
                            tv_gift_count.setText(count_num);
                            chooseCountPopup.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("选择礼物数量,e:" + e.getMessage());
        }

        //判断是否提示长按连击
        AppPreferences common = new AppPreferences(AppPreferences.sysSetting);
        // The long-press hint shows until the user taps it once, which stores 1 in the preferences
        // so it is not shown again.
        int doubleclick_showed = common.getIntWithDefault("gift_longclick_tips", 0);
        if (doubleclick_showed < 1) {
            if (layout_view_gift_longpress != null) {
                layout_view_gift_longpress.setVisibility(View.VISIBLE);
                layout_view_gift_longpress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_view_gift_longpress.setVisibility(View.GONE);
                        AppPreferences common = new AppPreferences(AppPreferences.sysSetting);
                        common.putInt("gift_longclick_tips", 1);
                    }
                });
            }
        }
    }

    //初始化导航栏
    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Indexes match the ViewPager pages because titles and fragments were filled
                // together.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                GifColorTransitionPagerTitleView colorTransitionPagerTitleView = new GifColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#737373"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page, which fires onPageSelected just as a
                        // swipe does.
                        viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // indicatorLineWidth is set in onViewCreated before initView, so it is already 12dp here.
                pagerIndicator.setLineWidth(indicatorLineWidth);
                pagerIndicator.setColors(Color.parseColor("#ffffff"));
                return pagerIndicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);

        // Keeps the indicator's selected title and line in step with ViewPager scrolling.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }


    @OnClick({R.id.ll_choose_count, R.id.btn_gift_send, R.id.ll_charge})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_count://选择礼物数量
                // Toggles the count popup; nothing happens if the popup was never built.
                if (chooseCountPopup != null) {
                    if (chooseCountPopup.isShowing()) {
                        chooseCountPopup.dismiss();
                    } else {
                        chooseCountPopup.showPopupWindow(ll_choose_count);
                    }
                }
                break;
            case R.id.btn_gift_send://送礼
                sendGift();
                break;
            case R.id.ll_charge:
                Navigator.openCharge(context);
                break;
            default:
                break;
        }
    }

    //送礼物
    private void sendGift() {
        try {
            // Any failure below, such as a non-numeric price or balance or a price of "0", is
            // caught and nothing is sent.
            GivingGifFragment lastGifFragment = (GivingGifFragment) fragments.get(currentPage);
            if (lastGifFragment.getSelectedPosition() < 0) {
                ToastUtils2.sendPlainMessage("请选择一种礼物");
                return;
            }
            GiftsListsInfo.GiftBean gift = lastGifFragment.getSelectedGift();
            if (gift == null) {
                return;
            }
            int giftCount;
            if (giftMultiplier == -1) {//全部
                // Example: balance "1000" and price "30" give 33; balance "10" gives 0, raised to
                // 1. On the bag tab 'all' means the gift's whole stock.
                if (!isBagPage) {
                    int price = Integer.parseInt(gift.price);
                    giftCount = Integer.parseInt(balance) / price;
                    if (giftCount < 1) {
                        giftCount = 1;
                    }
                } else {
                    giftCount = Integer.parseInt(gift.num);
                }
            } else {
                giftCount = giftMultiplier;
            }
            //连击送礼
            if (TextUtils.equals(lastGiftId, gift.id)) {
                clickCount++;
            } else {
                lastGiftId = gift.id;
                clickCount = 1;
            }
            gift.multClick = clickCount * giftCount;

            if (isBagPage) {//背包礼物
                // Set even when the stock is 0 and nothing is sent.
                needRefresh = true;
                if (StringUtils2.toInt(gift.num) > 0) {
                    GiftSender.getInstance().setSendListener(giftSendListener);
                    GiftSender.getInstance().send(getActivity(), gift, anchorId, AppConstants.ITEM_LIVE_KNAPSACK, roomId, giftCount);
                }
            } else {
                GiftSender.getInstance().setSendListener(giftSendListener);
                GiftSender.getInstance().send(getActivity(), gift, anchorId, giftMode, roomId, giftCount);
            }

            // 开始计时.
            startCountdown();
            Logger.logInfoWithTag(TAG, "gif name = " + gift.name + "----gif price =" + gift.price + "-----" + isBagPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread so Timer ticks can touch views; what 0 ends the combo and posts
     * "gift_message_by_double", what 1 shows the seconds left.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The button may already be unbound when a late message arrives, hence the
                    // null checks.
                    if (btn_gift_send != null) {
                        btn_gift_send.setText("赠送");
                    }
                    //重置送礼物次数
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

    public int countdown;
    public Timer countdownTimer = null;

    /**
     * Trace: countdown 5, first tick after 100ms, then every second; ticks show 4, 3, 2, 1, and
     * the fifth tick, about 4.1s in, hits 0, resets the combo and stops the timer. Any send before
     * then cancels and restarts at 5.
     */
    private synchronized void startCountdown() {
        cancelCountdown();
        countdown = 5;
        final Timer current = new Timer();
        countdownTimer = current;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (GivingGifDialog.this) {
                    // A tick from a Timer already replaced or cancelled may still run; comparing
                    // against its own Timer makes it do nothing.
                    if (countdownTimer != current) {
                        return;
                    }
                    countdown--;
                    if (countdown <= 0) {
                        //重置送礼物次数
                        clickCount = 1;
                        lastGiftId = "";
                        countdownHandler.sendEmptyMessage(0);
                        // cancelCountdown locks the same object, and Java locks are reentrant, so
                        // calling it here while holding the lock is allowed.
                        cancelCountdown();
                    } else {
                        countdownHandler.sendEmptyMessage(1);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * 结束计时
     */
    public void finishCountdown() {
        // Acts only while a countdown is running; it restores the button and posts the event but,
        // unlike expiry, leaves clickCount and lastGiftId unchanged.
        if (countdown > 0) {
            countdownHandler.sendEmptyMessage(0);
            cancelCountdown();
        }
    }

    public synchronized void cancelCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                // countdown is zeroed only when a timer existed, which is what finishCountdown
                // tests.
                countdown = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新背包礼物
    public void updateBagGifts(List<GiftsListsInfo.GiftBean> gift_list) {
        try {
            // The bag tab is taken as the last fragment; a null or empty list leaves both the tab
            // and the flags untouched.
            if (gift_list != null && gift_list.size() != 0 && fragments != null && fragments.size() != 0) {
                GivingGifFragment fragment = (GivingGifFragment) fragments.get(fragments.size() - 1);
                fragment.updateGiftList(gift_list);
                List<GiftsListsInfo.GiftBean> propBags = giftListMap.get("背包");
                // Flags are set on the list held in giftListMap, not on the new list, so
                // onPageSelected stops posting open events.
                for (GiftsListsInfo.GiftBean gift : propBags) {
                    gift.is_show = 1;
                    gift.fans_is_show = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //重置礼物双击值
        LiveRoomEvent event = new LiveRoomEvent("gift_message_by_double");
        event.setEnabled(true);
        EventBus.getDefault().post(event);
        super.onDismiss(dialog);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomEvent event) {
        try {
            // isDetached is only checked on API 18 and up; below that the event is handled anyway.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && this.isDetached()) {
                return;
            }
            if(event == null){
                return;
            }
            if ("update_prop_gift".equals(event.getTitle())) {
                // Example: total 3 with index 2 sets the third bag entry's num to "3"; total 0
                // removes that entry, shifting later indexes down by one. A bad index or missing
                // bag list throws and is caught.
                int total = event.getTotal();//背包里面礼物数量
                int residue = event.getIndex();//礼物在背包中的位置
                List<GiftsListsInfo.GiftBean> propBags = null;
                propBags = giftListMap.get("背包");
                if (total == 0) {
                    propBags.remove(residue);
                } else {
                    GiftsListsInfo.GiftBean bagGift = propBags.get(residue);
                    bagGift.num = total + "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftHolder event) {
        if (event != null) {
            event.getGift();
        }
    }

    /**
     * Stores the balance used by the 'all' count and refreshes the label only if the view is
     * bound.
     */
    public void setBalance(String balance) {
        this.balance = balance;
        if (tv_money != null) {
            tv_money.setText(!TextUtils.isEmpty(balance) ? MiChatApplication.coinName + " " + balance : " 未知");
        }
    }
}

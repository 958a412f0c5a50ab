/*
 * Gift panel that shows one GiftFragment tab per gift category, lets the user pick a count and
 * sends the selected gift through GiftApi. A send press runs onClick, then sendGift, then
 * GiftSendCallback, which reads and writes this view's public fields and starts the combo
 * countdown. A -999 confirmation re-enters through sendGiftRequest. bindData must run before the
 * tabs, count popup and send button are wired, because initViews sets them up. A Timer thread
 * drives the countdown and passes label changes to a main-looper Handler, and a shared preference
 * flag decides whether the balance is fetched again.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.chat.ui.widget.GiftViewPager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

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

import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.BaseAdapter2;
import unnamed.ChooseCountPopup;
import unnamed.Constants;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GiftSelectEvent;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import android.support.v4.app.FragmentManager;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SendGiftsViewPager2 extends RelativeLayout implements View.OnClickListener {
    /**
     * Set on each send press; sendGiftRequest reuses it, so the confirmed re-send carries the same
     * order number as the first attempt.
     */
    public String orderNo;
    public String toUserId;
    public GiftsListsInfo giftsInfo;
    public Context context;
    public FragmentManager fragmentManager;

    public String extraParam = "";
    /**
     * Passed as a string in the quick-send service's private extra; nothing in this class changes
     * it.
     */
    public String sendFlag = "0";
    public View rootView;

    public String lastGiftId;
    /**
     * Counts consecutive presses on the same gift (lastGiftId). It drops to 0 after a combo launch
     * or when the countdown runs out.
     */
    public int clickCount;
    public LinearLayout chooseCountLayout;
    public RoundButton sendButton;
    public TextView countText;
    public ChooseCountPopup countPopup;

    /**
     * Maps each category name to its gifts in insertion order; tab order and titles follow this
     * order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
    public LinearLayout moneyLayout;
    public RoundButton payButton;
    public TextView moreText;
    public TextView moneyText;
    public GiftViewPager viewPager;
    public MagicIndicator magicIndicator;

    public String tag = SendGiftsViewPager2.class.getSimpleName();
    public LayoutInflater inflater;
    /**
     * Parallel to fragments by index; the title at currentPage decides whether a send is a
     * backpack send.
     */
    public String[] titles;
    public FragmentTabAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();

    public String roomId = "";

    /**
     * Count picked in the popup; -1 marks the "all" option, whose real count is worked out only
     * when Send is pressed.
     */
    public int chooseNum = 1;
    public int currentPage = 0;

    /**
     * Gift captured by the last send press; callbacks read it when the request returns, so a later
     * press changes what they see.
     */
    public GiftsListsInfo.GiftBean selectedGift;
    public boolean isBackpack = false;

    public void setGiftFromIndex(int from) {
        // Writes a static field, so the value is shared by every instance rather than kept per
        // view.
        CustomMessage.giftIndex = from;
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // This constructor requires the context to be an AppCompatActivity; any other context
        // fails the cast.
        this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendgiftsview2, this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    public SendGiftsViewPager2(Context context, FragmentManager fragmentManager) {
        this(context, null, fragmentManager);
    }

    public SendGiftsViewPager2(Context context, AttributeSet attrs, FragmentManager fragmentManager) {
        super(context, attrs);
        this.context = context;
        this.fragmentManager = fragmentManager;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_sendgiftsview2, this);

        setBackgroundColor(getResources().getColor(R.color.background_gray1));
    }

    public void setLongClickTips(int flag) {
    }

    public String money;

    public void setMoneyData(String money) {
        // Empty input is ignored, so the previous balance and label stay as they were.
        if (TextUtils.isEmpty(money)) return;

        this.money = money;
        if(moneyText != null){
            moneyText.setText(StringUtils2.isEmpty(money) ? (MiChatApplication.coinName + ": 未知") : MiChatApplication.coinName + ": " + money);
        }
        if (giftsInfo != null) {
            giftsInfo.money = money;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the panel clears the current tab's selection. The swallowed exception covers an
        // empty fragments list before bindData has run.
        if (visibility == GONE) {
            try {
                ((GiftFragment) fragments.get(currentPage)).clearSelection(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * countdownTimer and countdown are changed only while holding this view's monitor, by the
     * synchronized methods or by the timer task.
     */
    public Timer countdownTimer = null;
    public int countdown;

    public GiftApi giftApi = new GiftApi();

    /*
     * 载入送礼界面
     */
    public void bindData(GiftsListsInfo giftsInfo, String toUserId, String roomId) {
        bindData(giftsInfo, toUserId, roomId, true);
    }

    /**
     * fillFragments must run first because it builds the fragments and titles that initViews
     * passes to the adapter and indicator. When forceGetBalance is false, the stored flag decides;
     * it defaults to true, so the first open fetches the balance.
     */
    public void bindData(GiftsListsInfo giftsInfo, String toUserId, String roomId, boolean forceGetBalance) {
        this.toUserId = toUserId;
        this.giftsInfo = giftsInfo;
        this.money = giftsInfo.money;
        this.allGifts = giftsInfo.allgifts;
        this.roomId = roomId;

        fillFragments();
        initViews();

        if (!forceGetBalance) {
            AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
            forceGetBalance = appPreferences.getBooleanWithDefault("GET_GIFTS_BALANCE", true);
        }
        loadBalance(forceGetBalance);
    }

    /**
     * A successful fetch with a non-empty rechargemoney updates the label and clears the flag. A
     * failure leaves the flag set, so the next bind tries again.
     */
    private void loadBalance(boolean force) {
        if (!force) {
            return;
        }
        SettingApi settingApi = new SettingApi();
        settingApi.fetchPersonalListByString("balance", new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                if (result != null) {
                    setMoneyData(result.rechargemoney);
                    if (!TextUtils.isEmpty(result.rechargemoney)) {
                        AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
                        appPreferences.putBoolean("GET_GIFTS_BALANCE", false);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    private void fillFragments() {
        // With no categories, fragments and titles keep their previous contents, and initViews
        // still builds the pager from them.
        if (giftsInfo == null) return;
        if (allGifts == null) return;
        if (allGifts.size() == 0) return;

        if (allGifts.size() > 0) {
            titles = new String[allGifts.size()];
        }

        // Cleared before refilling, so binding again does not add duplicate tabs.
        fragments.clear();
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            keyList.add(entry.getKey());
            fragments.add(GiftFragment.newInstance(entry.getValue(), toUserId, roomId, entry.getKey()));
        }

        // titles[i] matches fragments.get(i) because both come from the same pass over the map.
        for (int i = 0; i < keyList.size(); i++) {
            titles[i] = keyList.get(i);
        }
    }

    public void initViews() {
        viewPager = (GiftViewPager) findViewById(R.id.viewPager);
        payButton = (RoundButton) findViewById(R.id.btn_pay);
        moneyText = (TextView) findViewById(R.id.tv_money);
        moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
        moreText = (TextView) findViewById(R.id.tv_more);

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Navigator2.open(context, AppConstants.storeTypeKey, AppConstants.storeKey, toUserId, "", "", "");
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Navigator.openRecharge(context);
            }
        });

        if (giftsInfo != null) {
            moneyText.setText(
                    (giftsInfo.money != null) ? (MiChatApplication.coinName + ": " + giftsInfo.money) : (MiChatApplication.coinName + ": 未知"));
        }

        // The adapter wraps the same fragments list that onClick and setVisibility index by
        // currentPage.
        pagerAdapter = new FragmentTabAdapter<>(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        chooseCountLayout = (LinearLayout) findViewById(R.id.ll_choose_count);
        countText = (TextView) findViewById(R.id.tv_gift_count);
        sendButton = (RoundButton) findViewById(R.id.btn_gift_send);

        chooseCountLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Must run after viewPager and magicIndicator are found, since it binds them together.
        setupIndicator();

        AppPreferences appPreferences = new AppPreferences(Constants.PREFS_NAME);
        SysParamBean paramBean = SysParamBean.paseSysPamData(appPreferences.getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, ""));

        // The popup exists only when the cached system parameters list counts. Without them,
        // tapping the count does nothing and chooseNum keeps its value.
        if (paramBean != null && paramBean.seng_gift_num != null && paramBean.seng_gift_num.size() != 0) {
            countPopup = new ChooseCountPopup(getContext(), paramBean.seng_gift_num);
            countPopup.setOnCountClickListener(new ChooseCountPopup.OnCountClickListener() {
                @Override
                public void onCountClick(BaseAdapter2 adapter, View view, int position) {
                    try {
                        SysParamBean.ChooseGiftCountBean bean = (SysParamBean.ChooseGiftCountBean) adapter.getData().get(position);
                        String type = bean.type;
                        String count = bean.gift_count;

                        // Type "0" is the "all" option: the label shows gift_count while chooseNum
                        // becomes -1. A non-numeric count throws before the label changes, so both
                        // keep their old values.
                        if ("0".equals(type)) {
                            chooseNum = -1;
                        } else {
                            chooseNum = Integer.parseInt(count);
                        }
                        countText.setText(count);
                        countPopup.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The outgoing page's selection is cleared before currentPage moves, so only the
                // visible tab keeps a selected gift.
                try {
                    ((GiftFragment) fragments.get(currentPage)).clearSelection(false);
                    currentPage = position;
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each bind starts on the first tab with no combo streak.
        currentPage = 0;
        clickCount = 0;
        lastGiftId = "";
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, titles keep their padded width instead of being spread across the
        // bar.
        commonNavigator.setAdjustMode(false);

        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                int padding = ScreenUtil.dpToPx(getContext(), 17);
                ColorTransitionPagerTitleView linePagerTitleView = new ColorTransitionPagerTitleView(context);
                linePagerTitleView.setPadding(padding, 0, padding, 0);
                linePagerTitleView.setText(titles[index]);
                linePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                linePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                linePagerTitleView.setTextSize(15);
                linePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager; ViewPagerHelper.bind keeps the
                        // indicator in step with it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return linePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtil.dpToPx(SendGiftsViewPager2.this.context, 26));
                int lineHeight = ScreenUtil.dpToPx(SendGiftsViewPager2.this.context, 2);
                indicator.setLineHeight(lineHeight);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        };

        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_choose_count) {
            if (countPopup != null) {
                if (countPopup.isShowing()) {
                    countPopup.dismiss();
                } else {
                    countPopup.showPopupWindow(chooseCountLayout);
                }
            }
        } else if (id == R.id.btn_gift_send) {
            try {
                // The order number is built from the user id and the current time in whole
                // seconds.
                orderNo = UserSession.getUserid() + System.currentTimeMillis() / 1000;

                GiftFragment f = (GiftFragment) fragments.get(currentPage);
                selectedGift = f.getSelectedGift();

                if (selectedGift == null) {
                    ToastUtils2.sendPlainMessage("请选择礼物");
                } else {
                    // Resolved in place; once the value starts with "http", later sends leave it
                    // unchanged.
                    selectedGift.svg_url = toFullUrl(selectedGift.svg_url);
                    // Example: pressing the same gift three times gives clickCount 3, and
                    // switching to another gift restarts it at 1.
                    if (TextUtils.equals(lastGiftId, selectedGift.id)) {
                        clickCount++;
                    } else {
                        lastGiftId = selectedGift.id;
                        clickCount = 1;
                    }

                    if ("背包".equals(titles[currentPage])) {
                        isBackpack = true;
                    } else {
                        isBackpack = false;
                    }

                    int chooseNumTmp = 1;
                    // Example of the "all" option: balance "100" and price "30" give 3 by integer
                    // division, and balance "20" gives 0, which is raised to 1. In the backpack
                    // the gift's stock count is used. A non-numeric value or a zero price throws,
                    // and the catch drops the press without a message.
                    if (chooseNum == -1) {
                        if (!isBackpack) {
                            int giftMoney = Integer.parseInt(selectedGift.price);
                            int chooseBalance = Integer.parseInt(money) / giftMoney;

                            if (chooseBalance < 1) {
                                chooseBalance = 1;
                            }
                            chooseNumTmp = chooseBalance;
                        } else {
                            chooseNumTmp = Integer.parseInt(selectedGift.num);
                        }
                    } else {
                        chooseNumTmp = chooseNum;
                    }

                    final int chooseTmp = chooseNumTmp;
                    // multClick carries the streak count to the API for this send.
                    selectedGift.multClick = clickCount;
                    sendGift(chooseTmp);
                }
            } catch (Exception e) {
            }
        }
    }

    public void sendGift(int chooseNum) {
        // The same mode value goes to the API and to the callback, so the callback's backpack
        // check sees what was sent.
        String giftModel = isBackpack ? AppConstants.messageKnapsackKey : roomId;
        // The first attempt passes "0" where the confirmed re-send in sendGiftRequest passes "1".
        giftApi.sendGift(orderNo, "0", toUserId, selectedGift.id, chooseNum + "", String.valueOf(selectedGift.multClick), giftModel, extraParam, new GiftSendCallback(this, chooseNum, giftModel));
    }

    /**
     * Also called from startCountdown and from the timer task while they already hold this
     * monitor; Java monitors are re-entrant, so this does not block.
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

    /**
     * Only acts for "update_prop_gift". Example: stock "3" minus 1 becomes "2", while stock "1"
     * minus 1 removes the gift from the backpack list. Any failure, such as a missing backpack
     * list, is swallowed.
     */
    public void updatePropGiftCount(String what, int num) {
        try {
            GiftFragment f = (GiftFragment) fragments.get(currentPage);
            GiftsListsInfo.GiftBean gift = f.getSelectedGift();
            if (gift != null && "update_prop_gift".equals(what)) {
                List<GiftsListsInfo.GiftBean> list = allGifts.get("背包");
                int curGiftNum = Integer.parseInt(gift.num);

                boolean needRemove = false;
                if (curGiftNum - num <= 0) {
                    list.remove(gift);
                    needRemove = true;
                } else {
                    gift.num = "" + (curGiftNum - num);
                }

                f.refreshAdapter(needRemove);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Bound to the main looper so that changes the timer thread asks for run on the UI thread: 0
     * restores the send label, and 1 shows the seconds left.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sendButton.setText("赠送");
                    break;
                case 1:
                    sendButton.setText("连击(" + countdown + ")");
                    break;
            }
        }
    };

    /**
     * Example: countdown starts at 5, and ticks at about 0.1 s, 1.1 s, 2.1 s and 3.1 s show 4 to
     * 1. At 4.1 s it reaches 0, which clears clickCount, restores the label and cancels the timer.
     */
    public synchronized void startCountdown() {
        stopCountdown();
        countdown = 5;

        final Timer current = new Timer();
        countdownTimer = current;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendGiftsViewPager2.this) {
                    // A task from a timer that was replaced or stopped returns here, so an old
                    // tick cannot change the new countdown.
                    if (countdownTimer != current) {
                        return;
                    }
                    countdown--;
                    if (countdown <= 0) {
                        clickCount = 0;

                        handler.sendEmptyMessage(0);
                        stopCountdown();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Empty, null or "http"-prefixed values are returned unchanged; any other value goes through
     * CryptoUtils.decrypt with the application's keys.
     */
    public static String toFullUrl(String subUrl) {
        if (!TextUtils.isEmpty(subUrl) && !subUrl.startsWith("http")) {
            return CryptoUtils.decrypt(subUrl, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        }
        return subUrl;

    }

    /**
     * Confirmed re-send after -999. It sends clickCount where the first attempt sent multClick,
     * and on success makes the same combo or plain choice as GiftSendCallback. Unlike that
     * callback, it neither restarts the countdown nor changes preferences. On failure, a null
     * message with any code other than -1 gives no feedback.
     */
    public void sendGiftRequest(final int chooseNum) {
        final String giftModel = isBackpack ? AppConstants.messageKnapsackKey : roomId;
        giftApi.sendGift(orderNo, "1", toUserId, selectedGift.id, chooseNum + "", String.valueOf(clickCount), giftModel, extraParam, new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean result) {
                if (selectedGift != null) {
                    if (selectedGift.clicknum > 0 && chooseNum >= selectedGift.clicknum) {
                        startQuickSendServiceWithCombo(selectedGift.url, selectedGift.double_hit_svga_url, chooseNum, selectedGift.id, selectedGift
                                .name, toUserId, 3, selectedGift.clicknum, chooseNum, selectedGift.anim_type, sendFlag + "");

                        clickCount = 0;
                    } else if (selectedGift.clicknum > 0 && clickCount >= selectedGift.clicknum) {
                        startQuickSendServiceWithCombo(selectedGift.url, selectedGift.double_hit_svga_url, chooseNum, selectedGift.id, selectedGift
                                .name, toUserId, 3, selectedGift.clicknum, clickCount, selectedGift.anim_type, sendFlag + "");

                        clickCount = 0;
                    } else if (chooseNum > 0) {
                        startQuickSendService(selectedGift.url, chooseNum, selectedGift.id, selectedGift.name, toUserId, 3, selectedGift
                                .anim_type, sendFlag + "");
                    }
                }
                EventBus.getDefault().post(new GiftSentEvent2(result));

                if (selectedGift != null) {
                    selectedGift.choosenum = chooseNum + "";
                    selectedGift.giftModel = giftModel;
                    EventBus.getDefault().post(new GiftSelectEvent(selectedGift));
                }

                countText.setText("1");
                SendGiftsViewPager2.this.chooseNum = 1;
            }

            @Override
            public void onFail(int code, String message) {
                if (code == -1) {
                    if (getContext() != null) ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    if (message != null) {
                        if (code == 502) {
                            if (getContext() != null) {
                                DeepLinkHandler.handleUrl(message, getContext());
                            } else {
                                DeepLinkHandler.handleUrl(message, MiChatApplication.getInstance());
                            }
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                }
            }
        });
    }

    /**
     * Falls back to the application context when the view has none, so a detached view can still
     * start the service. Callers pass type 3.
     */
    public void startQuickSendService(String url, int num, String id, String name, String userid, int type, String animalType, String sendFlag) {
        Context ctx = getContext() != null ? getContext() : MiChatApplication.getInstance();
        Intent intent = new Intent(ctx, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.giftUrlExtra, url);
        intent.putExtra(QuickSendServer.giftNumExtra, num);
        intent.putExtra(QuickSendServer.giftIdExtra, id);
        intent.putExtra(QuickSendServer.giftNameExtra, name);
        intent.putExtra(QuickSendServer.giftAnimalTypeExtra, animalType);
        intent.putExtra(QuickSendServer.giftPrivateExtra, sendFlag);
        intent.putExtra(QuickSendServer.userIdExtra, userid);
        ctx.startService(intent);
    }

    /**
     * Adds to the plain launch the combo animation URL, the click threshold (numNeed) and the
     * count reached (numMult), which is either the sent quantity or the streak.
     */
    public void startQuickSendServiceWithCombo(String url, String url_svg, int num, String id, String name, String userid, int type, int numNeed, int numMult, String animalType, String sendFlag) {
        Context ctx = getContext() != null ? getContext() : MiChatApplication.getInstance();
        Intent intent = new Intent(ctx, QuickSendServer.class);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.giftUrlExtra, url);
        intent.putExtra(QuickSendServer.giftSvgUrlExtra, url_svg);
        intent.putExtra(QuickSendServer.giftNumExtra, num);
        intent.putExtra(QuickSendServer.giftIdExtra, id);
        intent.putExtra(QuickSendServer.giftNameExtra, name);
        intent.putExtra(QuickSendServer.giftAnimalTypeExtra, animalType);
        intent.putExtra(QuickSendServer.giftPrivateExtra, sendFlag);
        intent.putExtra(QuickSendServer.giftNumNeedExtra, numNeed);
        intent.putExtra(QuickSendServer.giftNumMultExtra, numMult);
        intent.putExtra(QuickSendServer.userIdExtra, userid);

        ctx.startService(intent);
    }
}

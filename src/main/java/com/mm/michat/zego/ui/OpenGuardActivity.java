/*
 * Shows the guard products on offer for one anchor and the current user's guard status for each
 * tier. requestGuardData fetches both lists through LiveApi, rebuilds one OpenGuardFragment page
 * and tab title per product, and then picks the page and the status text and icon to show. The
 * shared currentPosition indexes titles, fragments and productGuardInfos alike, which stay aligned
 * because addGuardPages fills them in the same order. EventBus events trigger a re-fetch, which
 * can show an expiry dialog, or toggle the bottom layout. A handler dismisses that dialog after
 * messageDelay.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.PayGuardMonthDialog;
import com.mm.michat.zego.fragment.OpenGuardFragment;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.GuardLayoutEvent;
import unnamed.GuardRefreshEvent;
import unnamed.HttpCallback2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveApi;
import unnamed.StatusBarHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.DateFormatUtils;

public class OpenGuardActivity extends MichatBaseActivity {

    /**
     * The only message sent to handler; onDestroy removes it by this value.
     */
    private static final int HANDLER_MESSAGE_DISMISS_TIPS_VIEW = 0;
    /**
     * Milliseconds between showing the expiry tips dialog and the handler dismissing it.
     */
    private long messageDelay = 3000;

    private String anchorId;
    private String anchorHead;
    private String roomId;

    /**
     * Tab titles and pages, cleared and refilled on each successful fetch; index i of each matches
     * productGuardInfos.get(i).
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private List<OpenGuardEntity.DataBean.ProductGuardInfoBean> productGuardInfos;
    private List<OpenGuardEntity.DataBean.UserGuardProductBean> userGuardProducts;

    /**
     * Selected page index, set by selectTierPage and onPageSelected and read by showPayDialog to
     * choose the product to buy.
     */
    private int currentPosition = 0;
    /**
     * One LayoutParams object reused for the pager; its bottomMargin is switched between
     * viewPagerBottomMargin and 0 by GuardLayoutEvent.
     */
    private LinearLayout.LayoutParams layoutParams;
    private ActivityHandler handler;
    /**
     * Set by GuardRefreshEvent so the next status update shows the expiry dialog once; cleared
     * after that dialog is shown.
     */
    private boolean needShowExpiryDialog = false;
    private int viewPagerBottomMargin = 0;

    /**
     * Kept so the handler's delayed message can dismiss the same dialog instance later.
     */
    private CenterTipsDialog tipsDialog;

    /**
     * Formats the product validity times as year/month/day for the status texts.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @BindView(R.id.iv_bronze_guard)
    public ImageView iv_bronze_guard;

    @BindView(R.id.iv_gold_guard)
    public ImageView iv_gold_guard;

    @BindView(R.id.iv_silver_guard)
    public ImageView iv_silver_guard;

    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    @BindView(R.id.layout_guard)
    public LinearLayout layout_guard;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.tv_bronze_status)
    public TextView tv_bronze_status;

    @BindView(R.id.tv_gold_status)
    public TextView tv_gold_status;

    @BindView(R.id.tv_silver_status)
    public TextView tv_silver_status;

    private Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_guard;
    }

    @Override
    public void initTopTitleBar() {
    }

    /**
     * Whatever is registered through EventBus.getDefault().register(this) here is undone by EventBus.getDefault().unregister(this) in
     * onDestroy, so the two calls stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any callback touches the @BindView fields; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The handler is static and holds the activity only weakly, so a pending dismiss message
        // does not keep a closed activity in memory.
        handler = new ActivityHandler(new WeakReference<>(this));
        StatusBarHelper.setStatusBarDarkMode(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending dismiss message so it cannot run after the activity is destroyed.
        handler.removeMessages(HANDLER_MESSAGE_DISMISS_TIPS_VIEW);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void scheduleHandlerMessage() {
        // Pairs with showExpiryDialog: after 3000 ms the handler calls dismissTipsDialog.
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_DISMISS_TIPS_VIEW, messageDelay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same class name so the analytics pair them.
        MobclickAgent.onPageStart(OpenGuardActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(OpenGuardActivity.class.getSimpleName());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras leave anchorId, anchorHead and roomId null; roomId being empty later
        // selects the "青铜守护" page instead of "黄金守护".
        if (intent != null) {
            roomId = intent.getStringExtra("room_id");
            anchorId = intent.getStringExtra("anchor_id");
            anchorHead = intent.getStringExtra("anchor_head");
        }
        requestGuardData();
    }

    @OnClick(R.id.rb_guard)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rb_guard:
                showPayDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GuardRefreshEvent guardRefreshEvent) {
        // On API 18 and above the event is dropped once the activity is finishing or destroyed, so
        // no fetch starts for a closed screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (guardRefreshEvent == null) {
            return;
        }
        // Arms the one-shot expiry dialog that updateStatusTexts shows after the re-fetch,
        // provided a validity date is found.
        needShowExpiryDialog = true;
        requestGuardData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GuardLayoutEvent guardLayoutEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (guardLayoutEvent != null) {
            // Type 1 shows the bottom bar and restores the pager's bottom margin so its content is
            // not hidden under the bar; any other type hides the bar and sets the margin to 0.
            if (guardLayoutEvent.type == 1) {
                if (layout_guard.getVisibility() != View.VISIBLE) {
                    layout_guard.setVisibility(View.VISIBLE);
                }
                // layoutParams is null until initView runs, so an earlier event only changes the
                // bar's visibility.
                if (layoutParams != null) {
                    if (viewPager != null) {
                        layoutParams.bottomMargin = viewPagerBottomMargin;
                        viewPager.setLayoutParams(layoutParams);
                    }
                }
            } else {
                if (layout_guard.getVisibility() != View.GONE) {
                    layout_guard.setVisibility(View.GONE);
                }
                if (layoutParams != null) {
                    if (viewPager != null) {
                        layoutParams.bottomMargin = 0;
                        viewPager.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("购买守护", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // Both dimensions fill the parent; only bottomMargin is changed later.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The 70 dp gap the pager keeps below itself while the bottom bar is visible, converted to
        // pixels once here.
        viewPagerBottomMargin = ScreenUtil.dpToPx(this, 70.0f);
    }

    public void requestGuardData() {
        LiveApi.getInstance().getOpenGuardList(anchorId, UserSession.getUserid(), new HttpCallback2<OpenGuardEntity>() {
            @Override
            public void onSuccess(OpenGuardEntity dataInfo) {
                // A null response or a null data part returns without touching the existing pages,
                // as does onFail.
                if (dataInfo == null) {
                    return;
                }
                OpenGuardEntity.DataBean data = dataInfo.getData();
                if (data == null) {
                    return;
                }
                // Clearing before refilling keeps titles and fragments from growing on each
                // refresh event.
                fragments.clear();
                titles.clear();
                productGuardInfos = data.getProduct_guard_info();
                userGuardProducts = data.getUser_guard_product();
                // Status texts are set before the pages are built, so a pending expiry dialog is
                // shown from this step.
                refreshUserGuardStatus(userGuardProducts);
                addGuardPages(productGuardInfos);
                // A new adapter and tab navigator are built on every successful fetch.
                setupPagerAndIndicator();
                selectTierPage();
                // Uses the position chosen by selectTierPage, or the previous one if no title
                // matched.
                showTierStatus(currentPosition);
            }

            @Override
            public void onFail(int status, String msg) {
            }
        });
    }

    private void refreshUserGuardStatus(List<OpenGuardEntity.DataBean.UserGuardProductBean> userGuardProductBeans) {
        if (userGuardProductBeans != null) {
            updateStatusTexts(userGuardProductBeans);
        } else {
            updateStatusTexts(null);
        }
    }

    private void selectTierPage() {
        // With a room id the first "黄金守护" tab is chosen, otherwise the first "青铜守护" tab; with no
        // match currentPosition keeps its old value, which is 0 on the first load.
        if (!TextUtils.isEmpty(roomId)) {
            try {
                if (titles != null && titles.size() > 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        String title = titles.get(i);
                        if (TextUtils.equals("黄金守护", title)) {
                            currentPosition = i;
                            break;
                        }
                    }
                    if (currentPosition > -1) {
                        // If the position changes, setCurrentItem also fires onPageSelected, which
                        // repeats the status update for the new page.
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (titles != null && titles.size() > 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        String title = titles.get(i);
                        if (TextUtils.equals("青铜守护", title)) {
                            currentPosition = i;
                            break;
                        }
                    }
                    if (currentPosition > -1) {
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showExpiryDialog(String expiryTime) {
        try {
            Bundle bundle = new Bundle();
            // Built as a fragment with its arguments in a Bundle, tagged "guard_success", and
            // added without showing through a dialog method.
            bundle.putBoolean(CenterTipsDialog.TOAST_STYLE_KEY, true);
            bundle.putString(CenterTipsDialog.DESCRIBE_KEY, "到期时间" + expiryTime);
            tipsDialog = new CenterTipsDialog();
            tipsDialog.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, where a plain commit would throw.
            getSupportFragmentManager().beginTransaction().add(tipsDialog, "guard_success").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three texts start as "not a member". Ids "17", "18" and "16" set the gold, bronze and
     * silver texts. An entry with empty or "0" validity resets all three again only while no
     * earlier entry has set a date.
     */
    private void updateStatusTexts(List<OpenGuardEntity.DataBean.UserGuardProductBean> userGuardProductBeans) {
        String expiryTime = null;
        tv_gold_status.setText("您还不是黄金守护");
        tv_silver_status.setText("您还不是白银守护");
        tv_bronze_status.setText("您还不是青铜守护");
        if (userGuardProductBeans != null && userGuardProductBeans.size() > 0) {
            for (int i = 0; i < userGuardProductBeans.size(); i++) {
                OpenGuardEntity.DataBean.UserGuardProductBean item = userGuardProductBeans.get(i);
                if (item != null) {
                    String validity = item.getValidity();
                    // Empty or "0" validity counts as no membership. Otherwise it is read as
                    // seconds and multiplied by 1000 for milliseconds, so "1000" becomes 1000000
                    // before formatting.
                    if (!TextUtils.isEmpty(validity) && !TextUtils.equals("0", validity)) {
                        validity = DateFormatUtils.format(Long.parseLong(validity) * 1000, dateFormat);
                        if (!TextUtils.isEmpty(validity)) {
                            // An entry with any other product id changes no text but still sets
                            // expiryTime, and can therefore trigger the expiry dialog.
                            if (TextUtils.equals("17", item.getProduct_id())) {
                                tv_gold_status.setText("到期时间" + validity);
                            } else if (TextUtils.equals("18", item.getProduct_id())) {
                                tv_bronze_status.setText("到期时间" + validity);
                            } else if (TextUtils.equals("16", item.getProduct_id())) {
                                tv_silver_status.setText("到期时间" + validity);
                            }
                            // Later dated entries overwrite this, so the dialog shows the last
                            // dated entry in list order.
                            expiryTime = validity;
                        }
                    } else if (TextUtils.isEmpty(expiryTime)) {
                        tv_gold_status.setText("您还不是黄金守护");
                        tv_silver_status.setText("您还不是白银守护");
                        tv_bronze_status.setText("您还不是青铜守护");
                    }
                }
            }
        }
        // The dialog appears only when a refresh event asked for it and at least one date was
        // found; otherwise the flag stays set for a later call.
        if (!TextUtils.isEmpty(expiryTime) && needShowExpiryDialog) {
            showExpiryDialog(expiryTime);
            scheduleHandlerMessage();
            needShowExpiryDialog = false;
        }
    }

    private void showTierStatus(int currentItem) {
        // Defaults to 0, so an unmatched title, an empty list or an out-of-range index caught
        // below all show the bronze text and icon.
        int type = 0;
        if (titles != null && titles.size() > 0) {
            try {
                String title = titles.get(currentItem);
                if (TextUtils.equals("黄金守护", title)) {
                    type = 2;
                } else if (TextUtils.equals("白银守护", title)) {
                    type = 1;
                } else if (TextUtils.equals("青铜守护", title)) {
                    type = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only one status text and one icon are visible at a time; the others stay in the layout
        // at alpha 0 instead of being hidden.
        if (type == 2) {
            tv_bronze_status.setAlpha(0f);
            tv_silver_status.setAlpha(0f);
            tv_gold_status.setAlpha(1);
            iv_bronze_guard.setAlpha(0f);
            iv_silver_guard.setAlpha(0f);
            iv_gold_guard.setAlpha(1);
        } else if (type == 1) {
            tv_bronze_status.setAlpha(0f);
            tv_silver_status.setAlpha(1);
            tv_gold_status.setAlpha(0f);
            iv_bronze_guard.setAlpha(0f);
            iv_silver_guard.setAlpha(1);
            iv_gold_guard.setAlpha(0f);
        } else {
            tv_bronze_status.setAlpha(1);
            tv_silver_status.setAlpha(0f);
            tv_gold_status.setAlpha(0f);
            iv_bronze_guard.setAlpha(1);
            iv_silver_guard.setAlpha(0f);
            iv_gold_guard.setAlpha(0f);
        }
    }

    private void showPayDialog() {
        try {
            if (productGuardInfos != null && productGuardInfos.size() > 0) {
                // currentPosition must be a valid index into productGuardInfos; out of range,
                // nothing happens and no toast appears.
                if (currentPosition > -1 && currentPosition < productGuardInfos.size()) {
                    OpenGuardEntity.DataBean.ProductGuardInfoBean infoBean = productGuardInfos.get(currentPosition);
                    // A product without prices cannot be offered in the pay dialog, so a toast
                    // reports a data error instead.
                    if (infoBean == null || infoBean.getPrices() == null) {
                        ToastUtils2.showShortToastCenter(this, "数据错误");
                        return;
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString("anchor_head", anchorHead);
                    // The product travels to PayGuardMonthDialog as a Parcelable with the anchor
                    // avatar under the keys that dialog reads.
                    bundle.putParcelable("productGuardInfoBean", infoBean);
                    PayGuardMonthDialog dialog = new PayGuardMonthDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "PayGuardMonthDialog");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGuardPages(List<OpenGuardEntity.DataBean.ProductGuardInfoBean> productGuardInfos) {
        // A null or empty list leaves titles and fragments empty, so the pager and tabs have no
        // pages.
        if (productGuardInfos == null || productGuardInfos.size() == 0) {
            return;
        }
        for (OpenGuardEntity.DataBean.ProductGuardInfoBean info : productGuardInfos) {
            titles.add(info.getName());
            // Each fragment gets the anchor id, avatar and its own product, in the same order as
            // its title.
            fragments.add(OpenGuardFragment.newInstance(anchorId, anchorHead, info));
        }
    }

    private void setupPagerAndIndicator() {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Listeners from an earlier refresh are removed first so page events are not handled
        // twice.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback passes a GuardLayoutEvent(0) to EventBus.getDefault().post; type 0 is the
                // value onEventBus(GuardLayoutEvent) handles by hiding layout_guard.
                EventBus.getDefault().post(new GuardLayoutEvent(0));
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pay button tied to the page now shown, then re-applies the tier
                // visibility and status texts.
                currentPosition = position;
                showTierStatus(position);
                refreshUserGuardStatus(userGuardProducts);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title.setText(titles.get(index));
                title.setTextSize(15);
                title.setNormalColor(getResources().getColor(R.color.white));
                title.setSelectedColor(Color.parseColor("#FF7A21"));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the tab's own index so a tap selects that page in the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 48.0f));
                indicator.setColors(Color.parseColor("#FF7A21"));
                // MODE_EXACTLY draws the underline at the fixed 48 dp width set above.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Links tab scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; activityRef is read
     * on each message.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<OpenGuardActivity> activityRef;

        private ActivityHandler(WeakReference<OpenGuardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // A null result means the activity has already been collected, and the message is then
            // ignored.
            OpenGuardActivity openGuardActivity = activityRef.get();
            if (openGuardActivity != null) {
                // Every message delivered here dismisses the tips dialog, whatever its what value.
                openGuardActivity.dismissTipsDialog();
            }
        }
    }

    private void dismissTipsDialog() {
        // Does nothing before any expiry dialog has been created; dismissAllowingStateLoss avoids
        // an exception after the state has been saved.
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
        }
    }
}

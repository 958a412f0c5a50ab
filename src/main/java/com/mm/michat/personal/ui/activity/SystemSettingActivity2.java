/*
 * Shows the settings screen: fixed rows bound with Butter Knife plus a list of server-defined
 * switch and page rows. initView must run before initData, because initData fills settingAdapter,
 * which only initView creates. initData first shows a config cached in preferences, then replaces
 * it with the one fetched through UserApi. initView also starts an upgrade check whose outcome
 * stays in upgrade and upgradeCheckFailed until the check row is tapped. The activity listens on
 * the default EventBus from onCreate to onDestroy: it reloads on user updates and closes on logout
 * or a youth-mode event, while switch rows send each toggle to the server and roll back on
 * failure.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder2;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.ActivityTaskManager;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.LineDividerDecoration;
import unnamed.LoginEvent2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SettingHooks;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserUpdateEvent;
import unnamed.YoungModeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SettingApi;

/**
 * Description：设置
 */


public class SystemSettingActivity2 extends MichatBaseActivity {

    /**
     * Fixed rows bound in onCreate. All but stvUserdestory are routed through onViewClicked;
     * stvUserdestory gets its listener only after the server config arrives.
     */
    @BindView(R.id.stv_meiyan)
    public SuperTextView stv_meiyan;
    @BindView(R.id.stv_newmsg)
    public SuperTextView stvNewmsg;
    @BindView(R.id.stv_cleanappspace)
    public SuperTextView stvCleanappspace;
    @BindView(R.id.stv_denial)
    public SuperTextView stvDenial;
    @BindView(R.id.stv_about)
    public SuperTextView stvAbout;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_check)
    public SuperTextView stvCheck;
    @BindView(R.id.stv_exit)
    public SuperTextView stvExit;
    @BindView(R.id.stv_youngmode)
    public SuperTextView stvYoungmode;
    @BindView(R.id.stv_userdestory)
    public SuperTextView stvUserdestory;
    /**
     * Hosts the dynamic rows built from the config's newlistparam list.
     */
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.stv_accountsecurity)
    public SuperTextView stvAccountsecurity;
    /**
     * Serves both the config fetch in initData and each switch update in SettingButtonViewHolder.
     */
    public UserApi settingRepository = new UserApi();
    /**
     * Replaced by each parse; the cached-JSON parse result can be null, which initData checks
     * before using it.
     */
    public UserConfigInfo userConfig = new UserConfigInfo();
    /**
     * The list the adapter starts with; button rows look up the key to send by adapter position in
     * this list, so it must stay in the same order as the adapter contents.
     */
    public List<UserConfigInfo.NewListparamBean> settingItems = new ArrayList<>();
    /**
     * Null until initView runs.
     */
    public BaseRecyclerAdapter<UserConfigInfo.NewListparamBean> settingAdapter;
    /**
     * Set only by a successful upgrade fetch with a non-null result; while non-null, tapping the
     * check row opens UpGradeDialog.
     */
    public Upgrade upgrade;
    /**
     * Set on any upgrade failure except code -900; when upgrade is null it decides between the
     * network-error toast and the up-to-date toast.
     */
    public boolean upgradeCheckFailed = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemsetting2;
    }

    @Override
    public void initData() {
        // Reads the cached config JSON stored under the config URL key; when nothing is stored,
        // the empty default skips straight to the network fetch.
        AppPreferences prefs = new AppPreferences(Constants.USER_CONFIG_PREF);
        String currentData = prefs.getStringWithDefault(ApiHosts.UserConfigApi.USER_CONFIG_URL, "");

        if (!StringUtils2.isEmpty(currentData)) {
            ApiHelper.parseResponse(currentData);

            // The parse result is checked before use. The adapter is cleared even when
            // newlistparam is null, which leaves the list empty.
            userConfig = UserConfigInfo.PaseJsonData(currentData);
            if (userConfig != null) {
                settingAdapter.clear();
                if (userConfig.newlistparam != null) {
                    settingItems = userConfig.newlistparam;
                    settingAdapter.addAll(settingItems);
                    settingAdapter.setNoMore(true);

                }
            }
        }


        // Get server config and set SettingItems.
        settingRepository.getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo config) {
                // Cleared on every success, so a null config or a null newlistparam empties the
                // list even if cached rows were shown.
                settingAdapter.clear();
                if (config != null && config.newlistparam != null) {
                    // userConfig is replaced only when the new config carries a row list.
                    userConfig = config;
                    settingItems = config.newlistparam;
                    settingAdapter.addAll(settingItems);
                    settingAdapter.setNoMore(true);

                    // The account-security row shows bindstr only when it is non-empty; otherwise
                    // it keeps its current text.
                    if (!StringUtils2.isEmpty(config.bindstr)) {
                        stvAccountsecurity.setRightText(config.bindstr);
                    }
                }


                if (config != null) {
                    // The deletion row opens config.destoryUrl through DeepLinkHandler. The
                    // listener is attached on each successful fetch whose config is non-null.
                    stvUserdestory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeepLinkHandler.handleUrl(config.destoryUrl, SystemSettingActivity2.this);
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String reason) {
                // A failed fetch is only logged, so any rows already shown from the cache stay on
                // screen.
                Logger.logDebug(reason);
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // When defaultZeroB equals "3" the youth-mode row is hidden; any other value shows it.
        // defaultZeroB must be non-null, since equals is called on it.
        if ( MiChatApplication.defaultZeroB.equals("3")){
            stvYoungmode.setVisibility(View.GONE);
        }else {
            stvYoungmode.setVisibility(View.VISIBLE);
        }

        // The adapter is created around settingItems; later loads refill it through clear and
        // addAll rather than creating a new adapter.
        settingAdapter = new BaseRecyclerAdapter<UserConfigInfo.NewListparamBean>(this, settingItems) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // View type 0 gives a switch row; every other type gives a page row.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent);
                } else {
                    return new SettingPageViewHolder(parent);
                }
            }

            @Override
            public int getViewType(int position) {
                // Maps type "button" to 0 and "page" to 1. An empty or unknown type also yields 0,
                // so for example type "link" renders as a switch row.
                UserConfigInfo.NewListparamBean param = getItem(position);
                if (!StringUtils2.isEmpty(param.type) && param.type.equals("button")) {
                    return 0;
                }

                if (!StringUtils2.isEmpty(param.type) && param.type.equals("page")) {
                    return 1;
                }

                return 0;
            }


        };
        easyrectclerview.setAdapter(settingAdapter);
        // Guarded because View.setNestedScrollingEnabled exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layoutManagerWrapper);

        // Line divider in colour #f1f1f1 with size arguments of 0.5dp, 12dp and 12dp, converted to
        // pixels for this screen's density.
        LineDividerDecoration divider = new LineDividerDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12f), ScreenUtil.dpToPx(this, 12f));
        divider.setDrawLastItem(false); // Don't display the last divider of the list.
        easyrectclerview.addItemDecoration(divider);

        SettingHooks.onSettingViewReady();
        // Runs after the views are set up; its result changes no view by itself and is only read
        // when the check row is tapped.
        checkUpgrade();
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler, then registers the three @Subscribe
        // methods below.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserUpdateEvent event) {
        // isDestroyed needs API 17; below API 18 this liveness check is skipped and the reload
        // runs regardless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }


        if (event != null) {
            // A non-null event reloads both the cached and the server config through initData.
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(LoginEvent2 event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // "login" does nothing and "logout" closes the screen; other actions are ignored. A
            // null action throws inside the try and is only printed.
            String action = event.getAction();
            if (action.equals("login")) {

            } else if (action.equals("logout")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onYoungModeEventBus(YoungModeEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            // Any youth-mode event closes the screen once the liveness check passes.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.stv_youngmode, R.id.stv_accountsecurity, R.id.stv_newmsg, R.id.stv_choosetime, R.id.stv_meiyan, R.id.stv_denial, R.id.stv_about, R.id.stv_userhelp,
            R.id.stv_cleanappspace, R.id.stv_exit, R.id.stv_check})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.stv_accountsecurity:
                Navigator2.openAccountSecurity(this);
                break;
            case R.id.stv_youngmode:
                DeepLinkHandler.handleUrl("in://setadolescentmodel", this);
                break;
            case R.id.stv_meiyan:
                // Beauty settings open only when currentCallType is 0 and masterFlag is false;
                // otherwise a toast explains they can't be set now.
                if (MiChatApplication.currentCallType == 0 && !LiveConstants.masterFlag) {
                    DeepLinkHandler.handleUrl("in://beautysetting", this);
                } else {
                    ToastUtils2.showShortToastCenter(this, "当前状态下无法设置美颜");
                }

                break;
            case R.id.stv_userhelp:
                // The help URL is read from the sysSetting preferences under "helps_url"; when it
                // is empty the tap does nothing.
                AppPreferences prefs = new AppPreferences(AppPreferences.sysSetting);
                String url = prefs.getStringWithDefault("helps_url", "");
                if (!StringUtils2.isEmpty(url)) {
                    DeepLinkHandler.handleUrl(url, this);

                }


                break;
            case R.id.stv_newmsg:
                startActivity(new Intent(SystemSettingActivity2.this, SystemSettingMessageActivity.class));

                break;
            case R.id.stv_cleanappspace:
                Navigator2.openCleanSpace(this);
                break;
            case R.id.stv_denial:
                Navigator.openDenialPage(this);
                break;
            case R.id.stv_about:
                Navigator2.openAboutPage(this);
                break;
            case R.id.stv_check:
                // There are three outcomes. A known upgrade opens the dialog; a counted failure
                // shows the network toast; otherwise the up-to-date toast shows, including while
                // the fetch is still pending or after code -900.
                if (upgrade != null) {
                    new UpGradeDialog(upgrade).show(getSupportFragmentManager());
                } else {
                    if (upgradeCheckFailed) {
                        ToastUtils2.showShortToastCenter(this, "网络访问失败");
                    } else {
                        ToastUtils2.showShortToastCenter(this, "已是最新版本");
                    }
                }
                break;
            case R.id.stv_exit:
                /***
                 * 弹出对话框
                 */
                AlertDialogBuilder2 builder = new AlertDialogBuilder2(this).init();
                builder.setTitle("提示");
                builder.setMessage("确认退出登录");
                builder.setPositiveButton("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearUserData();
                    }
                });
                builder.setNegativeButton("再看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                builder.show();
                break;
            // Bound ids with no case here, such as stv_choosetime, do nothing.
            default:
        }
    }

    /**
     * 注销登录
     */
    private void clearUserData() {
        // Logs out of the live/IM service first, then finishes every activity tracked by
        // ActivityTaskManager.
        ImLoginService.getInstance().logoutILive();
        ActivityTaskManager.getInstance().finishAllActivities();
    }

    private void checkUpgrade() {
        new SettingApi().fetchUpgrade(new HttpCallback2<Upgrade>() {
            @Override
            public void onSuccess(Upgrade result) {
                // A null result leaves upgrade null, so without a counted failure the check row
                // reports the app as up to date.
                if (result != null) {
                    upgrade = result;
                }
            }

            @Override
            public void onFail(int code, String reason) {
                // Code -900 is not counted as a failure, so a later tap shows the up-to-date toast
                // instead of the network toast.
                if (code != -900) {
                    upgradeCheckFailed = true;
                }
                Logger.logDebug(reason);
            }
        });
    }

    private void refreshSettingViews(String title) {
        setTopMargin(stvAccountsecurity, 0);
        stvDenial.setVisibility(View.GONE);
        setTopMargin(stvCleanappspace, ScreenUtil.dpToPx(this, 12f));
        stvUserhelp.setVisibility(View.GONE);//帮助中心
        stvYoungmode.setVisibility(View.GONE);
        stvAbout.setVisibility(View.GONE);
        stvCheck.setVisibility(View.VISIBLE);
        stvNewmsg.setVisibility(View.VISIBLE);

        // Set new message description.
        stvNewmsg.setLeftText("消息通知");
        // Set Version description.
        stvCheck.setRightText("当前版本" + AppUtil.getOwnAppVersionName(this) + "   ");


    }


    private void setTopMargin(View view, int margin) {
        // Applies only to views whose layout params are MarginLayoutParams. It sets the top margin
        // and zeroes left, right and bottom, then requests a new layout so the change takes
        // effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, margin, 0, 0);
            view.requestLayout();
        }
    }

    /**
     * Switch row for a "button" config item; a toggle either sends the new value to the server or,
     * for VIP-gated items, restores the switch and offers the VIP page.
     */
    public class SettingButtonViewHolder extends BaseViewHolder2<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname = (TextView) findView(R.id.tv_buttoname);
        @BindView(R.id.tv_hint)
        public TextView tvHint = (TextView) findView(R.id.tv_hint);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);

        public SettingButtonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systembuttonsetting);
        }

        @Override
        public void bind(UserConfigInfo.NewListparamBean item) {
            super.bind(item);
            tvButtoname.setText(item.name);
            // The hint line shows only when desc is non-empty and is otherwise removed from the
            // layout.
            if (!StringUtils2.isEmpty(item.desc)) {
                tvHint.setText(item.desc);//description
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            // Value "1" shows the switch as on; any other value shows it as off. A null value
            // throws here.
            if (item.value.equals("1"))
                sbSwitchbutton.setCheckedNoEvent(true);
            else
                sbSwitchbutton.setCheckedNoEvent(false);

            // A new listener is set on every bind, replacing the one from the item this holder
            // showed before.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Empty viplevle or a value that parses to 0 lets the change go straight to
                    // the server; for example, viplevle "2" shows the VIP dialog instead. A
                    // non-numeric value throws NumberFormatException.
                    if (StringUtils2.isEmpty(item.viplevle) || Integer.valueOf(item.viplevle) == 0) {//0可直接设置
                        String value = "1";
                        if (!isChecked) value = "0";
                        final String newValue = value;
                        // The key comes from settingItems at this holder's position, not from
                        // item, and is sent with "1" for on or "0" for off.
                        settingRepository.updateUserSetting(settingItems.get(getPosition()).key, newValue, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String response) {

                                // On success the switch is set to the value just sent and a toast
                                // confirms it. item.value itself is left unchanged.
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity2.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity2.this, "已关闭");
                                }
                                Logger.logDebug(response);
                            }

                            @Override
                            public void onFail(int code, String reason) {
                                Logger.logDebug(reason);
                                // On failure the switch returns to the opposite of the requested
                                // state, undoing the user's toggle.
                                if (newValue.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity2.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity2.this, "关闭失败，请检查网络");
                                }

                            }
                        });
                    } else {
                        //返回开关示意为当前状态并提示开通vip特权


                        if (item.value.equals("1"))
                            sbSwitchbutton.setCheckedNoEvent(true);
                        else
                            sbSwitchbutton.setCheckedNoEvent(false);

                        // Shown after the switch is restored from item.value. The dialog is built
                        // with setCancelable(false); its positive button opens the VIP page and
                        // its negative button has an empty handler.
                        AlertDialogBuilder2 builder = new AlertDialogBuilder2(getContext()).init();
                        builder.setMessage("您还未开通该VIP特权，无法设置该选项");
                        builder.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openVipPage(getContext());
                            }
                        });
                        builder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        builder.setCancelable(false);

                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * Page row for a "page" config item; tapping it opens a sub-page through Navigator.
     */
    public class SettingPageViewHolder extends BaseViewHolder2<UserConfigInfo.NewListparamBean> {
        @BindView(R.id.stv_page)
        public SuperTextView stvPage = (SuperTextView) findView(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void bind(UserConfigInfo.NewListparamBean item) {
            super.bind(item);
            stvPage.setLeftText(item.name);

            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sub-page only when the item has at least one child entry; a null
                    // or empty lists makes the tap do nothing.
                    if (item.lists != null && item.lists.size() > 0) {
                        Navigator.openSettingPage(SystemSettingActivity2.this, item);
                    }
                }
            });

        }
    }
}

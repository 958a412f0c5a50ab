/*
 * Runs a settings screen with three groups of switches. Four local sound and vibration switches
 * are stored in AppPreferences as 1 or 0 and applied at once. A do-not-disturb switch and a list
 * of server-defined toggles are saved through UserApi. initView sets the local switches, attaches
 * listeners and creates the adapter. initData then fills the adapter and the do-not-disturb
 * switch, first from a cached JSON string and then from a fresh network load, so initView must
 * already have run. Every change that is saved remotely is rolled back without an event when the
 * request fails.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import unnamed.HttpCallback2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.Constants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

public class SystemSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.sb_newmsgvoice)
    public SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    public SwitchButton sbNewmsgshake;
    @BindView(R.id.sb_newcallvoice)
    public SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    public SwitchButton sbNewcallshake;
    @BindView(R.id.disturbenable)
    public SwitchButton sbdisturbenable;
    @BindView(R.id.ll_disturbenable)
    public LinearLayout llDisturbenable;

    @BindView(R.id.stv_denial)
    public SuperTextView stvDenial;

    /**
     * Created in initView over paramList; each config load clears it and refills it with the
     * loaded list.
     */
    public BaseRecyclerAdapter<UserConfigInfo.ListparamBean> adapter;
    /**
     * Shared by the activity and every SettingViewHolder for both the config load and the per-key
     * updates.
     */
    public UserApi configApi = new UserApi();
    public UserConfigInfo userConfig = new UserConfigInfo();
    /**
     * Replaced by each config load that has a non-null listparam; view holders look up keys in it
     * by adapter position, so it must stay in the same order as the adapter's items.
     */
    public List<UserConfigInfo.ListparamBean> paramList = new ArrayList<>();

    /**
     * Cleared after every config load, which sets the switch without an event. While true, the next
     * successful do-not-disturb update shows no toast, and both update callbacks reset it to false.
     */
    public boolean suppressDisturbToast = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemsetting;
    }

    /**
     * Shows the cached config first so the list is not empty while the network request runs; the
     * later network result overwrites it.
     */
    @Override
    public void initData() {
        /***先读网络缓存，之后刷新**/
        AppPreferences preference = new AppPreferences(Constants.USER_PREFS);
        // The cache entry is keyed by the config URL; the empty default makes the isEmpty check
        // skip the cache when nothing has been stored yet.
        String cacheStr = preference.getStringWithDefault(ApiHosts.UserConfigApi.USER_CONFIG_URL, "");
        if (!StringUtils2.isEmpty(cacheStr)) {
            ApiHelper.parseResponse(cacheStr);
            userConfig = UserConfigInfo.PaseJsonData(cacheStr);
            // PaseJsonData may return null for a string it cannot parse; in that case nothing is
            // shown until the network load returns.
            if (userConfig != null) {
                // Clearing before addAll keeps entries from an earlier load from being listed
                // twice.
                adapter.clear();
                List<UserConfigInfo.ListparamBean> cachedList = userConfig.listparam;
                if (cachedList != null) {
                    paramList = cachedList;
                    adapter.addAll(paramList);
                    adapter.setNotifyOnChange(true);
                    // Only "1" turns the switch on; any other value, such as "0", turns it off.
                    // setCheckedNoEvent keeps onCheckedChanged from firing, so showing the loaded
                    // state never sends an update back to the server.
                    if (userConfig.not_disturb_enable.equals("1")) {
                        sbdisturbenable.setCheckedNoEvent(true);
                    } else {
                        sbdisturbenable.setCheckedNoEvent(false);
                    }
                    suppressDisturbToast = false;
                }
            }

        }

        // Runs whether or not a cache was found. On success it replaces the cached display; on
        // failure it only logs, so any cached values stay on screen.
        configApi.getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo result) {
                adapter.clear();
                // This local variable shadows the field, so the field is set through the qualified
                // this on the next lines.
                List<UserConfigInfo.ListparamBean> paramList = result.listparam;
                // When listparam is null the adapter stays empty and the do-not-disturb switch
                // keeps its previous state.
                if (paramList != null) {
                    SystemSettingActivity.this.paramList = paramList;
                    adapter.addAll(SystemSettingActivity.this.paramList);
                    adapter.setNotifyOnChange(true);
                    if (result.not_disturb_enable.equals("1")) {
                        sbdisturbenable.setCheckedNoEvent(true);
                    } else {
                        sbdisturbenable.setCheckedNoEvent(false);
                    }
                    suppressDisturbToast = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.logDebug(errMsg);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("设置", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        //初始化为原始值
        int newMessageVoiceSW = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if (newMessageVoiceSW == 1) {
            sbNewmsgvoice.setCheckedNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedNoEvent(false);
        }

        int newMessageVibratorSW = AppPreferences.getSysSettingInt(AppPreferences.newMessageVibrator);
        if (newMessageVibratorSW == 1) {
            sbNewmsgshake.setCheckedNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedNoEvent(false);
        }

        int newCallVoice = AppPreferences.getSysSettingInt(AppPreferences.newCallVoice);
        if (newCallVoice == 1) {
            sbNewcallvoice.setCheckedNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedNoEvent(false);
        }

        int newCallVibrator = AppPreferences.getSysSettingInt(AppPreferences.newCallVibrator);
        if (newCallVibrator == 1) {
            sbNewcallshake.setCheckedNoEvent(true);
        } else {
            sbNewcallshake.setCheckedNoEvent(false);
        }


        // Attached only after the initial states are set, so user taps are the only thing that
        // reaches onCheckedChanged here.
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbdisturbenable.setOnCheckedChangeListener(this);

        //按性别决定是否显示免打扰
        String sex = UserSession.getSex();
        if ("1".equals(sex)) {
            llDisturbenable.setVisibility(View.VISIBLE);
        }

        //个人信息动态配置
        adapter = new BaseRecyclerAdapter<UserConfigInfo.ListparamBean>(this, paramList) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new SettingViewHolder(parent);
            }
        };
        easyrectclerview.setAdapter(adapter);
        // setNestedScrollingEnabled exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            easyrectclerview.setNestedScrollingEnabled(false);
        }


        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManager);

        // The 0.5dp and 12dp sizes are converted to pixels for the current screen before being
        // passed to the divider.
        DividerItemDecoration decor = new DividerItemDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12));
        // No divider is drawn after the final row.
        decor.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(decor);

        stvDenial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openDenialSettings(SystemSettingActivity.this);
            }
        });

    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean isChange) {
        super.left_1_click(isChange);
    }

    /**
     * Dispatches on the switch's view id. The four local switches write 1 or 0 to AppPreferences
     * at once and show a toast; the do-not-disturb switch is saved on the server instead.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_newmsgvoice://消息声音
                if (isChecked) {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVoice, 1);
                    ToastUtils2.showShortToastCenter(this, "声音打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVoice, 0);
                    ToastUtils2.showShortToastCenter(this, "声音关闭");
                }
                break;
            case R.id.sb_newmsgshake://消息震动
                if (isChecked) {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVibrator, 1);
                    ToastUtils2.showShortToastCenter(this, "震动打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVibrator, 0);
                    ToastUtils2.showShortToastCenter(this, "震动关闭");
                }
                break;
            case R.id.sb_newcallvoice://来电声音
                if (isChecked) {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVoice, 1);
                    ToastUtils2.showShortToastCenter(this, "声音打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVoice, 0);
                    ToastUtils2.showShortToastCenter(this, "声音关闭");
                }
                break;
            case R.id.sb_newcallshake://来电震动
                if (isChecked) {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVibrator, 1);
                    ToastUtils2.showShortToastCenter(this, "震动打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVibrator, 0);
                    ToastUtils2.showShortToastCenter(this, "震动关闭");
                }
                break;

            case R.id.disturbenable:  //免打扰
                // Captured by the callback so the result can be reported for the requested state;
                // for example, turning the switch on sends "1".
                String value = isChecked ? "1" : "0";
                // The switch already shows the new state while the request is in flight; the
                // callbacks only confirm or undo it.
                configApi.setConfigValue("not_disturb_enable", value, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Skipped once while suppressDisturbToast is set; see suppressDisturbToast.
                        if (!suppressDisturbToast) {
                            if (value.equals("1")) {
                                ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "开启防打扰" + result);
                            } else if (value.equals("0")) {
                                ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "关闭防打扰" + result);
                            }
                        }
                        Logger.logDebug(result);
                        suppressDisturbToast = false;
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Puts the switch back to the state it had before the tap, without an
                        // event, so the rollback does not send a second request.
                        sbdisturbenable.setCheckedNoEvent(!isChecked);
                        suppressDisturbToast = false;
                    }
                });

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity after the base onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * An inner class, not a static one, so that it can reach the activity's configApi and
     * paramList.
     */
    public class SettingViewHolder extends BaseViewHolder2<UserConfigInfo.ListparamBean> {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton;

        public SettingViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemsetting);
            // The views are also looked up here directly with findView, so the fields are set as
            // soon as the holder is built.
            tvName = (TextView) findView(R.id.tv_name);
            tvDesc = (TextView) findView(R.id.tv_desc);
            sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);
        }

        @Override
        public void bind(final UserConfigInfo.ListparamBean item) {
            super.bind(item);
            tvName.setText(item.name);
            tvDesc.setText(item.desc);
            // Only "1" shows the switch on. The change is made without an event so that binding
            // never sends a request.
            if(item.value.equals("1")){  //1  开启
                sbSwitchbutton.setCheckedNoEvent(true);
            }else{
                sbSwitchbutton.setCheckedNoEvent(false);
            }
            // A new listener is set on every bind, replacing the one from the item this recycled
            // holder showed before.
            sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Items with an empty viplevle or a viplevle of 0 can be changed directly. For
                    // example, "" or "0" sends an update, while "2" restores the switch and shows
                    // the VIP dialog.
                    if(StringUtils2.isEmpty(item.viplevle) || Integer.valueOf(item.viplevle) == 0){
                        String value  = isChecked ? "1" : "0";// 1  开启
                        // The key comes from paramList at the holder's current position, not from
                        // item, so paramList and the adapter must stay in step.
                        getOuterActivity().configApi.setConfigValue(paramList.get(getPosition()).key, value, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // item.value is updated only after the server accepts the change,
                                // so a later rebind shows the confirmed state.
                                item.value = value;
                                if (value.equals("1")) {
                                    // On success the switch and item.value are set to the
                                    // requested value.
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "开启成功");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "已关闭");
                                }
                                Logger.logDebug(result);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Logger.logDebug(errMsg);
                                // On failure the switch is set to the opposite of the requested
                                // value and item.value is left unchanged. For example, a failed
                                // "1" turns the switch back off.
                                if (value.equals("1")) {
                                    sbSwitchbutton.setCheckedNoEvent(false);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "开启失败,请检查网络");
                                } else {
                                    sbSwitchbutton.setCheckedNoEvent(true);
                                    ToastUtils2.showShortToastCenter(SystemSettingActivity.this, "关闭失败，请检查网络");
                                }
                            }
                        });
                    }else{
                        // The user may not change this option, so the switch is put back to the
                        // state stored in item.value without sending an update.
                        if(item.value.equals("1")){  //1  开启
                            sbSwitchbutton.setCheckedNoEvent(true);
                        }else{
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        AlertDialogBuilder builder = new AlertDialogBuilder(SettingViewHolder.this.getContext()).builder();
                        builder.setMsg("您还未开通该VIP特权，无法设置该选项");
                        // The positive button opens the VIP center; the negative button's listener
                        // does nothing.
                        builder.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openVipCenter(SettingViewHolder.this.getContext());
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

        /**
         * Returns the enclosing activity; used to reach its shared configApi from inside the
         * listener.
         */
        private SystemSettingActivity getOuterActivity() {
            return SystemSettingActivity.this;
        }
    }

}

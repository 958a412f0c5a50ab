/*
 * Runs the notification settings screen. Five switches (message sound, message vibration, call
 * sound, call vibration, message details) are read from and written to AppPreferences at once.
 * Three switches (do-not-disturb, follow_disturb, popup_notice) and the do-not-disturb time range
 * are server-backed. Those start from a cached user-config JSON, are then refreshed by
 * getUserConfig, and each toggle is sent through setConfigValue, with the switch rolled back if
 * the request fails. The shared fields timeLabels, startIndex and endIndex are filled by
 * applyUserConfig, then read and updated by the two-wheel time picker.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.ConfigUpdateEvent;
import unnamed.Constants;
import unnamed.DoubleWheelPicker;
import unnamed.HttpCallback2;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.PickerStyler;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * One onCheckedChanged serves all eight switches and tells them apart by view id, so a new switch
 * needs both a case there and a setOnCheckedChangeListener call in initData.
 */
public class SystemSettingMessageActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_update)
    public LinearLayout ll_update;
    @BindView(R.id.progress_effect)
    public ProgressBar progress_effect;
    @BindView(R.id.tv_effect_progress)
    public TextView tv_effect_progress;

    @BindView(R.id.stv_choosetime)
    public SuperTextView stvChoosetime;
    @BindView(R.id.txt_sayhello_set)
    public SuperTextView txtSayhelloSet;
    @BindView(R.id.sb_newmsgvoice)
    public SwitchButton sbNewmsgvoice;
    @BindView(R.id.sb_newmsgshake)
    public SwitchButton sbNewmsgshake;
    @BindView(R.id.disturbenable)
    public SwitchButton disturbenable;
    @BindView(R.id.sb_show_message_details)
    public SwitchButton sbShowMessageDetails;
    @BindView(R.id.sb_newcallvoice)
    public SwitchButton sbNewcallvoice;
    @BindView(R.id.sb_newcallshake)
    public SwitchButton sbNewcallshake;
    @BindView(R.id.sb_fllowerhint)
    public SwitchButton sbFllowerhint;
    @BindView(R.id.ll_disturbenable)
    public LinearLayout llDisturbenable;
    @BindView(R.id.llfollowhint)
    public LinearLayout llfollowhint;
    @BindView(R.id.ll_miandarao)
    public LinearLayout llMiandarao;

    @BindView(R.id.layout_set_sayhello_page)
    public LinearLayout layoutSetSayhelloPage;
    @BindView(R.id.sb_sayhello_set)
    public SwitchButton sbSayhelloSet;

    /**
     * Read by the do-not-disturb and follow_disturb success callbacks, which skip their toast and
     * switch syncing while it is true; every one of those callbacks, success or failure, sets it
     * back to false when done.
     */
    public boolean suppressEvent = false; // 静默标志
    public UserApi userApi = new UserApi();
    /**
     * Starts as an empty instance and is replaced by the parsed cache and then by a server
     * response carrying newlistparam; popup_notice is read from whichever of these is current.
     */
    public UserConfigInfo userConfigInfo = new UserConfigInfo();

    /**
     * Filled only by applyUserConfig from Constants.timeOptions; the picker passes this same list
     * to both wheels.
     */
    public List<String> timeLabels = new ArrayList<>();// 免打扰时间选项，两个滚轮共用
    /**
     * The defaults 23 and 8 stay in place when no option matches the configured time. For example,
     * if not_disturb_starttime equals no entry in timeOptions, startIndex remains 23.
     */
    public int startIndex = 23; // 起始时间选中索引
    public int endIndex = 8; // 结束时间选中索引
    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemmessagesetting;
    }

    @Override
    public void initData() {
        // The cached config JSON is stored under the config URL key. The empty-string default
        // means nothing is cached, and then only the server fetch below sets the server-backed
        // switches.
        String loadinguserConfig = new AppPreferences(Constants.preferencesName).getStringWithDefault(ApiHosts.UserConfigApi.USER_CONFIG_URL, "");
        if (!StringUtils2.isEmpty((CharSequence) loadinguserConfig)){
            ApiHelper.parseResponse(loadinguserConfig);
            userConfigInfo = UserConfigInfo.PaseJsonData(loadinguserConfig);
            if (userConfigInfo!=null) {
                // follow_disturb "1" turns the do-not-disturb switch on and shows the time row and
                // follow-hint row whatever not_disturb_enable says. For example, follow_disturb
                // "1" with not_disturb_enable "0" still shows both switches checked.
                if (userConfigInfo.follow_disturb.equals("1")) {
                    sbFllowerhint.setCheckedNoEvent(true);
                    disturbenable.setCheckedNoEvent(true);
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);
                } else {
                    sbFllowerhint.setCheckedNoEvent(false);
                    if (userConfigInfo.not_disturb_enable.equals("1")) {
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                    } else {
                        disturbenable.setCheckedNoEvent(false);
                        stvChoosetime.setVisibility(View.GONE);
                        llfollowhint.setVisibility(View.GONE);
                    }
                }
                // Rebuilds the time labels and moves startIndex and endIndex to the configured
                // start and end before popup_notice is applied.
                applyUserConfig(userConfigInfo);
                if (userConfigInfo.popup_notice.equals("1")){
                    sbSayhelloSet.setCheckedNoEvent(true);
                }else {
                    sbSayhelloSet.setCheckedNoEvent(false);
                }
            }
        }
        // The server fetch always runs, even after a cached config was applied, and its result
        // overrides the cached switch states.
        userApi.getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {
                // The response is adopted only when newlistparam is non-null. Otherwise the popup
                // switch below falls back to the previous userConfigInfo, which is either the
                // cached one or the empty default.
                if (data.newlistparam!=null){
                    userConfigInfo = data;
                    if (userConfigInfo.follow_disturb.equals("1")){
                        sbFllowerhint.setCheckedNoEvent(true);
                        disturbenable.setCheckedNoEvent(true);
                        stvChoosetime.setVisibility(View.VISIBLE);
                        llfollowhint.setVisibility(View.VISIBLE);
                    }else {
                        sbFllowerhint.setCheckedNoEvent(false);
                        if (userConfigInfo.not_disturb_enable.equals("1")){
                            disturbenable.setCheckedNoEvent(true);
                            stvChoosetime.setVisibility(View.VISIBLE);
                            llfollowhint.setVisibility(View.VISIBLE);
                        }else {
                            disturbenable.setCheckedNoEvent(false);
                            stvChoosetime.setVisibility(View.GONE);
                            llfollowhint.setVisibility(View.GONE);
                        }
                    }
                    applyUserConfig(userConfigInfo);
                }
                if (userConfigInfo.popup_notice.equals("1")){
                    sbSayhelloSet.setCheckedNoEvent(true);
                }else {
                    sbSayhelloSet.setCheckedNoEvent(false);
                }
            }

            @Override
            public void onFail(int code, String reason) {
                Logger.logDebug((Object) reason);
            }
        });
        // Listeners are attached only after the initial states are set. All programmatic updates
        // use the NoEvent setters, so neither the cached nor the fetched state triggers a write
        // back to the server.
        disturbenable.setOnCheckedChangeListener(this);
        sbNewmsgvoice.setOnCheckedChangeListener(this);
        sbNewmsgshake.setOnCheckedChangeListener(this);
        sbNewcallvoice.setOnCheckedChangeListener(this);
        sbNewcallshake.setOnCheckedChangeListener(this);
        sbFllowerhint.setOnCheckedChangeListener(this);
        sbSayhelloSet.setOnCheckedChangeListener(this);
        sbShowMessageDetails.setOnCheckedChangeListener(this);
        // Opens GreetingActivity, the same target as the txt_sayhello_set click handler.
        layoutSetSayhelloPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SystemSettingMessageActivity.this, GreetingActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("通知管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        
        // Each local flag counts as on only when its stored int is exactly 1, so any other value
        // shows the switch off. The Immediately variant sets the state without going through the
        // listener.
        if (AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice) == 1) {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (AppPreferences.getSysSettingInt(AppPreferences.newMessageVibrator) == 1) {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewmsgshake.setCheckedImmediatelyNoEvent(false);
        }


        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVoice) == 1) {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallvoice.setCheckedImmediatelyNoEvent(false);
        }
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVibrator) == 1) {
            sbNewcallshake.setCheckedImmediatelyNoEvent(true);
        } else {
            sbNewcallshake.setCheckedImmediatelyNoEvent(false);
        }
        if(AppPreferences.getSysSettingInt(AppPreferences.newMessageDetail) == 1){
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(true);
        }else{
            sbShowMessageDetails.setCheckedImmediatelyNoEvent(false);
        }
        // When UserSession.getSex() returns "2", the llMiandarao row is hidden; any other value
        // shows it.
        if (UserSession.getSex().equals("2")){
            llMiandarao.setVisibility(View.GONE);
        }else {
            llMiandarao.setVisibility(View.VISIBLE);
        }

    }

    @Override

    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Defaults to "0". Only the three server-backed cases overwrite it; the local cases never
        // read it.
        String values = "0";
        // Local cases store the preference and show a toast right away. Server cases send "1" or
        // "0" and settle the final UI in their callbacks.
        switch (compoundButton.getId()) {
            case R.id.sb_newmsgvoice:
                if (b) {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVoice, 1);
                    ToastUtils2.showShortToastCenter(this,"消息铃声打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVoice, 0);
                    ToastUtils2.showShortToastCenter(this,"消息铃声关闭");
                }
                break;
            case R.id.sb_newmsgshake:
                if (b) {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVibrator, 1);
                    ToastUtils2.showShortToastCenter(this,"震动打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageVibrator, 0);
                    ToastUtils2.showShortToastCenter(this,"震动关闭");
                }
                break;
            // The time row and follow-hint row change visibility before the request is sent, and
            // onFail undoes this.
            case R.id.disturbenable:
                if (b){
                    values = "1";
                    stvChoosetime.setVisibility(View.VISIBLE);
                    llfollowhint.setVisibility(View.VISIBLE);

                }else {
                    values = "0";
                    stvChoosetime.setVisibility(View.GONE);
                    llfollowhint.setVisibility(View.GONE);
                }

                // The value is copied into an effectively final local so the anonymous callback
                // can capture it.
                String disturbValue = values;
                userApi.setConfigValue("not_disturb_enable", disturbValue, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!suppressEvent) {
                            if (disturbValue.equals("1")) {
                                ToastUtils2.sendPlainMessage(data);

                            } else {
                                ToastUtils2.sendPlainMessage(data);
                                // Turning do-not-disturb off also unchecks the follow switch
                                // without an event, matching initData, where follow_disturb on
                                // implies do-not-disturb on. No follow_disturb request is sent
                                // here.
                                sbFllowerhint.setCheckedNoEvent(false);
                            }
                        }

                        Logger.logDebug((Object) data);
                        suppressEvent = false; // 恢复状态
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        // Restores the switch and both rows to the state before the toggle. For
                        // example, if the user switched it on (b true) and the request fails, the
                        // switch goes back off and both rows become GONE.
                        disturbenable.setCheckedNoEvent(!b);
                        stvChoosetime.setVisibility(b ? View.GONE : View.VISIBLE);
                        llfollowhint.setVisibility(b ? View.GONE : View.VISIBLE);
                        suppressEvent = false; // 恢复状态
                    }
                });
                break;
            case R.id.sb_newcallvoice:
                if (b) {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVoice, 1);
                    ToastUtils2.showShortToastCenter(this,"通话铃声打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVoice, 0);
                    ToastUtils2.showShortToastCenter(this,"通话铃声关闭");
                }
                break;
            case R.id.sb_newcallshake:
                if (b) {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVibrator, 1);
                    ToastUtils2.showShortToastCenter(this,"通话震动打开");
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newCallVibrator, 0);
                    ToastUtils2.showShortToastCenter(this,"通话震动关闭");
                }
                break;
            case R.id.sb_sayhello_set:
                //推荐，开关接口
                if (b){
                    values = "1";
                }else {
                    values = "0";
                }
                String sayHelloValue = values;
                // On success, a ConfigUpdateEvent is posted on the default EventBus so subscribers
                // elsewhere can react to the changed popup_notice.
                userApi.setConfigValue("popup_notice", sayHelloValue, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (sayHelloValue.equals("1")){
                            sbSayhelloSet.setCheckedNoEvent(true);
                            ToastUtils2.sendPlainMessage("打招呼推荐通知打开");

                        }else{
                            ToastUtils2.sendPlainMessage("打招呼推荐通知关闭");

                        }
                        EventBus.getDefault().post(new ConfigUpdateEvent());
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        // Puts the switch back to its state before the toggle without firing this
                        // listener again, then shows the server's reason.
                        sbSayhelloSet.setCheckedNoEvent(!b);
                        ToastUtils2.sendPlainMessage(reason);
                    }
                });
                break;
            case R.id.sb_show_message_details:
                if (b) {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageDetail, 1);
                    ToastUtils2.showShortToastCenter(this,"消息详情显示打开");
                    // Besides the preference, this sets the static showMessageContent flag on
                    // IMEventService directly.
                    IMEventService.showMessageContent = true;
                } else {
                    AppPreferences.putSysSettingInt(AppPreferences.newMessageDetail, 0);
                    ToastUtils2.showShortToastCenter(this,"消息详情显示关闭");
                    IMEventService.showMessageContent = false;
                }
                break;
            case R.id.sb_fllowerhint:
                if (b){
                    values ="1";
                }else {
                    values= "0";
                }
                String followValue = values;
                // Turning follow_disturb on checks the do-not-disturb switch on success, but only
                // locally: no not_disturb_enable request is sent, and the time and hint rows keep
                // their current visibility.
                userApi.setConfigValue("follow_disturb", followValue, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (!suppressEvent) {
                            if (followValue.equals("1")) {
                                disturbenable.setCheckedNoEvent(true);
                                ToastUtils2.showShortToastCenter(SystemSettingMessageActivity.this,"开启" + data);
                            } else {
                                ToastUtils2.showShortToastCenter(SystemSettingMessageActivity.this,"关闭" + data);

                            }
                        }
                        suppressEvent = false; // 恢复状态
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        // Reverts only the follow switch; the do-not-disturb switch is not touched
                        // on failure.
                        sbFllowerhint.setCheckedNoEvent(!b);
                        suppressEvent = false; // 恢复状态
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and wires the @OnClick handlers for this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.stv_choosetime,R.id.ll_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update:
                // If LiveRoomUtil.shouldAllowClick() returns false, the click does nothing.
                if (!LiveRoomUtil.shouldAllowClick()) {
                    return;
                }else {
                    // Looks up LiveMountsService by class name. If it is running, only a toast is
                    // shown; otherwise an "update_effects" LiveRoomEvent is posted on EventBus for
                    // a subscriber to handle.
                    boolean isServiceRunning = LiveRoomUtil.isServiceRunning(this, LiveMountsService.class.getName());
                    if (isServiceRunning){
                        ToastUtils2.sendPlainMessage("特效更新中");
                   }else {
                        EventBus.getDefault().post(new LiveRoomEvent("update_effects"));
                   }
                }
                break;
            case R.id.stv_choosetime:
                // Both wheels share timeLabels and are cyclic, so they wrap around, and they open
                // at the current startIndex and endIndex.
                DoubleWheelPicker picker = (DoubleWheelPicker) PickerStyler.applyStyle(new DoubleWheelPicker(this, timeLabels, timeLabels));
                picker.setCyclic(true);
                picker.setSelectedIndexes(startIndex, endIndex);
                picker.setFirstAndSecondLabels("", "至");
                picker.setPositionListener(new DoubleWheelPicker.OnPositionChangedListener() {
                    @Override
                    public void onPositionChanged(int position1, int position2) {
                        // The old indexes are captured before being overwritten so each failed
                        // request can restore only its own half. For example, with start 23 and
                        // end 8, picking 22 and 7 and then failing only the start request leaves
                        // startIndex 23 and endIndex 7.
                        final int oldStart = startIndex;
                        final int oldEnd = endIndex;
                        startIndex = position1;
                      endIndex = position2;

                            stvChoosetime.setRightText(timeLabels.get(position1) + "至" + timeLabels.get(position2));
                            // Start and end are saved as two separate requests. A failure puts
                            // that index and the label back to the old value and shows the reason.
                            userApi.setConfigValue("not_disturb_starttime", timeLabels.get(position1),new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onFail(int code, String reason) {
                                    startIndex = oldStart;
                                    stvChoosetime.setRightText(timeLabels.get(startIndex) + "至" + timeLabels.get(endIndex));
                                    ToastUtils2.sendPlainMessage(reason);
                                }
                            });
                            userApi.setConfigValue("not_disturb_endtime", timeLabels.get(position2),new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onFail(int code, String reason) {
                                    endIndex = oldEnd;
                                    stvChoosetime.setRightText(timeLabels.get(startIndex) + "至" + timeLabels.get(endIndex));
                                    ToastUtils2.sendPlainMessage(reason);
                                }
                            });
                    }
                });
                picker.show();
                break;
        }
    }
    /**
     * Rebuilds timeLabels from Constants.timeOptions and sets each index by exact string match. If
     * an option appears twice, the last match wins; if nothing matches, the index keeps its
     * previous value.
     */
    public void applyUserConfig(UserConfigInfo config) {
        timeLabels.clear();
        for (int i = 0; i < Constants.timeOptions.length; i++) {
            timeLabels.add(Constants.timeOptions[i]);
            // 记录与配置中免打扰起止时间相同的选项索引
            if (Constants.timeOptions[i].equals(config.not_disturb_starttime)) {
                startIndex = i;
            }
            if (Constants.timeOptions[i].equals(config.not_disturb_endtime)){
                endIndex = i;
            }
        }
        // The label shows the start option, "至", then the end option, in the same format the
        // picker listener and its failure callbacks use.
        stvChoosetime.setRightText(timeLabels.get(startIndex)+"至"+timeLabels.get(endIndex));
    }
    /**
     * This no-argument handler is separate from the two-button onViewClicked(View) and opens the
     * greeting settings screen.
     */
    @OnClick(R.id.txt_sayhello_set)
    public void onViewClicked() {
        Intent intent = new Intent(this,GreetingActivity.class);
        startActivity(intent);
    }

    private void noOp() {
    }

    private void idle() {
    }

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    public void initTopTitleBar() {
    }

}

/*
 * Runs the launch screen: it fetches server system parameters, applies them to app-wide statics
 * and stored preferences, then moves through privacy consent, runtime permissions, and either a
 * device registration or a direct jump to the main screen. Control passes from initView to
 * requestSysParam, whose network callbacks post messages to the handler. The handler drives
 * startAppInit, the permission steps and proceedAfterPermissions, and the registration callbacks
 * come back through the same handler. The boolean fields read in initView decide which branch each
 * step takes, and prepareFirstLaunch can rewrite two of them. A blocked account stops the chain
 * until a successful LoginEvent restarts it.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.faceunity.entity.EffectsHelperUtils;
import com.faceunity.entity.MyBeautyParameterModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog2;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AccountUtils;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.ConfirmDialog2;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.IntentUtils;
import unnamed.LoginEvent;
import unnamed.LoginResult;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OaidHelper;
import unnamed.PermissionUtil;
import unnamed.SearchLabel;
import unnamed.ServiceInfo;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.AppUtil;

public class SplashActivity2 extends MichatBaseActivity {
    public static final String TAG = SplashActivity2.class.getSimpleName();

    // 权限请求码
    public final int requestCodePermissions = 0xBC;
    /**
     * Separate code for the request raised from the permission dialog. onRequestPermissionsResult
     * sends it to the settings dialog when permissions are still missing, while
     * requestCodePermissions always proceeds.
     */
    public final int requestCodeStoragePermission = 0xBD;
    /**
     * True when no stored user id and signature exist. It is read in initView, overwritten by
     * prepareFirstLaunch, and decides whether proceedAfterPermissions registers the device or
     * opens the main screen.
     */
    public boolean isFirstLaunch;
    /**
     * Read once in initView. Only gates the extra setting-parameter screen for sex "2" in
     * proceedAfterPermissions.
     */
    public boolean hasSettingParam;
    /**
     * Privacy-consent flag. When false, startAppInit may show the privacy dialog before any SDK
     * init. prepareFirstLaunch forces it true for an existing session.
     */
    public boolean isAgree;
    /**
     * Latest parameters, set by applySysParam on a successful fetch, or parsed by restoreSysParam
     * from the stored copy while still null.
     */
    public SysParamBean sysParam;
    /**
     * Read from the sysSetting lock flag. When true, initView shows DeblockingAccountDialog and
     * starts no parameter fetch.
     */
    public boolean isBlocked = false;
    public SplashPermissionDialog permissionDialog;
    public SplashPermissionDialog2 permissionDialog2;
    /**
     * Cached copy of the stored flag that stops the startup permission prompt from being raised
     * again.
     */
    public boolean isRejectPermission = false;
    public int retryCount = 0;

    /**
     * splashDataApi performs the device registration and sysParamApi the parameter fetch.
     */
    public UserApi splashDataApi = new UserApi();
    public SettingApi sysParamApi = new SettingApi();
    /**
     * Lets the analytics key be chosen from the first applied parameter set only, once per
     * activity instance.
     */
    public boolean hasInitUmeng = false;

    // 1: 系统参数请求完成  2: 注册请求成功  3: 注册请求失败
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The parameter fetch finished, with either outcome. Success is judged by whether a
            // stored parameter string exists, not by the callback. Example: three checks in a row
            // with nothing stored give retryCount 1, 2 and then 3. The third resets the count to 0
            // and shows the network dialog instead of sending a fourth request.
            if (msg.what == 1) {
                if (restoreSysParam()) {
                    startAppInit();
                } else {
                    retryCount++;
                    if (retryCount >= 3) {
                        retryCount = 0;
                        showNetworkErrorDialog();
                    } else {
                        requestSysParam();
                    }
                }
            } else if (msg.what == 2) {
                LoginResult loginResult = (LoginResult) msg.obj;
                applySplashData(loginResult);
            } else if (msg.what == 3) {
                Logger.logDebugWithTag("REGISTERTEST", "SP_USER_SESSION= " + UserSession.sessionName);
                int code = msg.arg1;
                String msgStr = (String) msg.obj;
                handleRegisterResult(code, msgStr);
            }
            // Returning false lets the Handler run its own handleMessage as well, and the
            // anonymous Handler leaves that empty.
            return false;
        }
    });

    /**
     * Sets MiChatApplication.initialCount to 1 and makes the window full-screen without a title.
     * Android requires requestWindowFeature before any content is set, so both happen before the
     * base class continues.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        MiChatApplication.initialCount = 1;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    /**
     * Final routing step after permissions, whether granted or not. On first launch the device is
     * registered. Otherwise OaidHelper.initOaid runs and the main screen opens, except for a
     * stored sex of "2" without the setting-parameter step done. That user goes to the setting
     * screen and the splash closes.
     */
    private void proceedAfterPermissions() {
        if (isFirstLaunch) {
            requestSplashData();
        } else {
            new OaidHelper().initOaid(MiChatApplication.getInstance());
            if (UserSession.getSex().equals("2")) {
                if (!hasSettingParam) {
                    Navigator.openSettingParam(this, false);
                    finish();
                } else {
                    enterMainScreen();
                }
            } else {
                enterMainScreen();
            }
        }
    }

    /**
     * Asks for missing runtime permissions at most once across launches. If ReadAndWritePerms are
     * all held, or the stored reject flag is already set, it goes straight on.
     */
    private void requestStartupPermissions() {
        if (PermissionUtil.hasPermissions(this, ReadAndWritePerms)) {
            proceedAfterPermissions();
        } else {
            // The flag is stored when the prompt is first raised, so true here means the user was
            // already asked once.
            isRejectPermission = new AppPreferences(AppPreferences.common).getBooleanWithDefault("isreject_permission", false);
            if (isRejectPermission) {
                proceedAfterPermissions();
            } else {
                List<String> permissionList = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Stored before the request is shown, so a later launch takes the reject-flag
                    // branch and skips the prompt whatever the user answers.
                    new AppPreferences(AppPreferences.common).putBoolean("isreject_permission", true);
                    // Only the phone-state and external-storage permissions not yet granted are
                    // requested. If neither is missing, it proceeds at once.
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (permissionList.size() == 0) {
                        proceedAfterPermissions();
                    } else {
                        // The answer comes back in onRequestPermissionsResult under
                        // requestCodePermissions, which proceeds whether or not anything was
                        // granted.
                        requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCodePermissions);
                    }
                } else {
                    // Runtime permissions do not exist below API 23, so there is nothing to ask.
                    proceedAfterPermissions();
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task is only being brought forward. The
     * splash then closes itself instead of rerunning the startup chain, and initView returns early
     * on true.
     */
    public boolean handleCallRelaunch() {
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
            finish();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Startup timing log, in milliseconds since MiChatApplication.startTime.
        Logger.logDebugWithTag("启动时间优化=闪屏页initView", "" + (System.currentTimeMillis() - MiChatApplication.startTime));
        if (handleCallRelaunch()) {
            return;
        }
        // Both flags come from the first-launch preference file. isFirstLaunch is recomputed by
        // prepareFirstLaunch below unless the account is blocked.
        isFirstLaunch = AppPreferences.getFristBoolean("isfrist");
        hasSettingParam = AppPreferences.getFristBoolean("SettingParam");
        isBlocked = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault(AppPreferences.isLock, false);
        isAgree = new AppPreferences(AppPreferences.common).getBooleanWithDefault("isagree_privacyalert", false);
        MiChatApplication.loadListsForType("0");

        // Old logs are cleaned only when the server-controlled print_log value, stored by
        // applySysParam, is "Y". The default "N" skips this.
        if ("Y".equals(new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("print_log", "N"))) {
            AppUtil.cleanOldLogs();
        }
        // A blocked account stops here. The chain resumes from onEventBus after a successful login
        // event.
        if (isBlocked) {
            new DeblockingAccountDialog().show(getSupportFragmentManager());
        } else {
            // The session is loaded before the fetch, so isFirstLaunch and isAgree are settled by
            // the time the handler reaches startAppInit.
            prepareFirstLaunch();
            requestSysParam();
        }
        Logger.logDebugWithTag("启动时间优化=闪屏页initView end", "" + (System.currentTimeMillis() - MiChatApplication.startTime));
    }

    /**
     * Runs once system parameters are available. With consent on record, the SDKs are initialized,
     * startImService runs unless the account is locked, and permissions follow. Without consent,
     * the privacy text from the parameters is shown if present. If it is absent, permissions
     * follow with no SDK initialization here.
     */
    private void startAppInit() {
        Logger.logDebugWithTag("REGISTERTEST", "isAgree= " + isAgree);
        Logger.logDebugWithTag("启动时间优化=init", "" + (System.currentTimeMillis() - MiChatApplication.startTime));

        if (isAgree) {
            Logger.logDebugWithTag("UMLog", "同意隐私权限");
            MiChatApplication.getInstance().initImSdk();
            MiChatApplication.getInstance().loadOperatorType();
            MiChatApplication.getInstance().initUmengAnalytics(MiChatApplication.umengAppKey);
            MiChatApplication.getInstance().initOneKeyLogin();
            MiChatApplication.getInstance().initMobSdk();
            MiChatApplication.getInstance().initCrashReporting(AppUtil.getCurrentProcessNameFromAm());
            // Re-read from preferences rather than taken from the isBlocked field, which
            // onEventBus does not update after clearing the stored lock.
            if (!new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault(AppPreferences.isLock, false)) {
                MiChatApplication.getInstance().startImService();
            }
            requestStartupPermissions();
        } else {
            // The dialog's accept button repeats the same initialization and stores consent, so
            // both branches end in requestStartupPermissions.
            if (sysParam != null && !StringUtils2.isEmpty(sysParam.config.protocolPrivacyAlert)) {
                showPrivacyDialog(sysParam.config.protocolPrivacyAlert);
            } else {
                requestStartupPermissions();
            }
        }
        Logger.logDebugWithTag("启动时间优化=init end", "" + (System.currentTimeMillis() - MiChatApplication.startTime));
    }

    /**
     * Reports whether a parameter string is stored in the SP_SETTING preferences under the
     * system-parameter URL key, with an empty string counting as missing. When the fetch already
     * set sysParam, the stored copy is not parsed again. Otherwise, for example after a failed
     * fetch, the stored copy becomes sysParam so startup continues without a fresh fetch.
     */
    private boolean restoreSysParam() {
        Logger.logDebugWithTag("REGISTERTEST", "SP_SETTING= " + Constants.SP_SETTING);
        String storedParam = new AppPreferences(Constants.SP_SETTING).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
        if (StringUtils2.isEmpty(storedParam)) {
            return false;
        }
        if (sysParam == null && !StringUtils2.isEmpty(storedParam)) {
            sysParam = SysParamBean.paseSysPamData(storedParam);
        }
        return true;
    }

    /**
     * Starts the fetch with true as its first argument. A non-null result is applied first, and
     * both outcomes then post the same what=1 message so the handler decides from the stored copy.
     */
    private void requestSysParam() {
        // A fresh Message is made per call, because a sent Message belongs to the queue and cannot
        // be reused by another request.
        Message msg = new Message();
        msg.what = 1;
        sysParamApi.fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean result) {
                if (result != null) {
                    applySysParam(result);
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Registers by device and forwards the outcome to the handler: what=2 with the LoginResult on
     * success, or what=3 with the error code in arg1 and the text in obj. All handling therefore
     * runs on the handler's thread, the one that built the activity.
     */
    private void requestSplashData() {
        splashDataApi.loginByDevice(new HttpCallback2<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = errCode;
                msg.obj = errMsg;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads the saved user into UserSession and decides first launch from it. A non-empty user id
     * and signature mean an existing account: the first-launch preference becomes false,
     * getStickersIconsList is called and consent is treated as given. Any other case stores true.
     * The return value is the new isFirstLaunch, which handleRegisterResult uses to tell whether a
     * usable session now exists.
     */
    private boolean prepareFirstLaunch() {
        UserSession.loadUserInfo();
        if (!TextUtils.isEmpty(UserSession.getUserid())
                && !TextUtils.isEmpty(UserSession.getUsersig())) {
            EffectsHelperUtils.getInstance().getStickersIconsList();
            Logger.logDebugWithTag("REGISTERTEST", "SPNAME_ISFRIST= " + AppPreferences.isFristFile);
            AppPreferences.putFristBoolean("isfrist", Boolean.valueOf(false));
            isFirstLaunch = false;
            isAgree = true;
        } else {
            Logger.logDebugWithTag("REGISTERTEST", "SPNAME_ISFRIST= " + AppPreferences.isFristFile);
            AppPreferences.putFristBoolean("isfrist", Boolean.valueOf(true));
            isFirstLaunch = true;
        }
        return isFirstLaunch;
    }

    @TargetApi(23)
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and session resume, matched by the end and pause calls in onPause.
        MobclickAgent.onPageStart(SplashActivity2.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SplashActivity2.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebugWithTag("启动时间优化=闪屏页开始", "" + (System.currentTimeMillis() - MiChatApplication.startTime));
        // Registers for LoginEvent delivery. onDestroy unregisters, so events reach only a live
        // instance.
        EventBus.getDefault().register(this);
    }

    /**
     * Shown after three failed parameter checks. Its retry button starts a new fetch with
     * retryCount already back at 0, so three more checks run before it can appear again. Cancel
     * closes the splash. The dialog cannot be cancelled any other way, so one of the two buttons
     * must be chosen.
     */
    private void showNetworkErrorDialog() {
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
        builder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
        builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestSysParam();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        // isDestroyed exists only from API 17. Older devices show the dialog without that check,
        // and newer ones skip it while the activity is going away.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) || (!isFinishing() && !isDestroyed())) {
            builder.show();
        }
    }

    /**
     * A successful LoginEvent, delivered on the main thread, unlocks the account. startImService
     * runs, the stored lock flag and lock password are cleared, and then the session check and
     * parameter fetch that initView skipped while blocked run again. Null or failed events are
     * ignored, as are events arriving while the activity is finishing on API 18 and up.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoginEvent event) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) || (!isFinishing() && !isDestroyed())) {
            if (event != null && event.isSuccess()) {
                MiChatApplication.getInstance().startImService();
                new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.isLock, false);
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.lockPassword, "");
                prepareFirstLaunch();
                requestSysParam();
            }
        }
    }

    /**
     * Opens the main screen with the "first" tag and closes the splash, so Back does not return to
     * it.
     */
    public void enterMainScreen() {
        Navigator2.openMain(this, "first");
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Logger.logDebugWithTag("启动时间优化=闪屏页结束", "" + (System.currentTimeMillis() - MiChatApplication.startTime));
    }

    /**
     * Copies a fetched parameter set into app-wide statics, preference files and AppKeyConfig.
     * Some values overwrite unconditionally, even when empty. Others change only when the server
     * sends a non-empty value, so an earlier value survives. All steps share one try block: an
     * exception stops the remaining steps, writes already made stay, and the caller sees no error.
     */
    public void applySysParam(SysParamBean paramBean) {
        try {
            sysParam = paramBean;
            // The analytics key is chosen once per instance. The server value comes first, then
            // the stored "umappkey", then AppKeyConfig.defaultUmengAppKey.
            if (!hasInitUmeng) {
                Logger.logDebug("parseSystemData==initumeng");
                hasInitUmeng = true;
                if (!StringUtils2.isEmpty(sysParam.config.umappkey)) {
                    MiChatApplication.umengAppKey = sysParam.config.umappkey;
                } else {
                    MiChatApplication.umengAppKey = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("umappkey", AppKeyConfig.defaultUmengAppKey);
                }
            }
            // defaultMinusOne is only ever set to "1" here, never cleared.
            if ("1".equals(sysParam.config.isappcheck)) {
                MiChatApplication.defaultMinusOne = sysParam.config.isappcheck;
            }
            if (!StringUtils2.isEmpty(sysParam.config.privacy_policy_sel)) {
                MiChatApplication.privacyPolicySel = sysParam.config.privacy_policy_sel;
            }
            if (!StringUtils2.isEmpty(paramBean.config.sms_type)) {
                MiChatApplication.smsType = paramBean.config.sms_type;
            }
            if (!StringUtils2.isEmpty(paramBean.config.is_mobilelogin)) {
                MiChatApplication.isMobileLogin = paramBean.config.is_mobilelogin;
            }
            ApiHelper.initPrefixList(sysParam.config.prefix_list);
            // These writes run even for empty or null values and replace whatever was stored
            // before.
            new AppPreferences(AppPreferences.common).putString(AppPreferences.smsNum, sysParam.config.sms_num);
            new AppPreferences(AppPreferences.common).putString("protocol_url", sysParam.config.protocol_url);
            new AppPreferences(AppPreferences.common).putString("privacy_policy_url", sysParam.config.privacy_policy_url);
            new AppPreferences(AppPreferences.common).putString(AppPreferences.hostList, sysParam.config.dList);
            new AppPreferences(AppPreferences.common).putString(AppPreferences.ipList, sysParam.config.iList);
            new AppPreferences(AppPreferences.common).putString("prefix_list", sysParam.config.prefix_list);
            new AppPreferences(AppPreferences.common).putString(AppPreferences.privacyContent, sysParam.config.protocolPrivacyAlert);
            new AppPreferences(AppPreferences.common).putString("live_app_id", sysParam.appid);
            new AppPreferences(AppPreferences.common).putString("live_app_app", sysParam.key);
            new AppPreferences(AppPreferences.common).putString("zego_init_domain_name", sysParam.zego_init_domain_name);
            new AppPreferences(AppPreferences.common).putString("ranking_help", sysParam.config.ranking_help);
            new AppPreferences(AppPreferences.common).putString("trends_help", sysParam.config.trends_help);
            new AppPreferences(AppPreferences.common).putString("pay_help", sysParam.config.pay_help);
            new AppPreferences(AppPreferences.common).putString("systemuser", sysParam.config.systemUser);

            // Credential values are stored as sent. The static holders below are set only from
            // complete pairs.
            new AppPreferences(AppPreferences.sysSetting).putString("wxappid", sysParam.config.wx_appid);
            new AppPreferences(AppPreferences.sysSetting).putString("wxappsecret", sysParam.config.wx_appsecret);
            new AppPreferences(AppPreferences.sysSetting).putString("qqappid", sysParam.config.qq_appid);
            new AppPreferences(AppPreferences.sysSetting).putString("qqappkey", sysParam.config.qq_appsecret);
            new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappid", sysParam.config.wx_tixianappid);
            new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappsecret", sysParam.config.wx_tixianappsecret);

            // If either half of a pair is empty, AppKeyConfig chooses the pair itself, so a server
            // value is never mixed with a local one. The same rule holds for the next two pairs.
            if (StringUtils2.isEmpty(paramBean.config.qq_appid) || StringUtils2.isEmpty(paramBean.config.qq_appsecret)) {
                AppKeyConfig.selectQqCredentials(MiChatApplication.getInstance());
            } else {
                AppKeyConfig.qqAppId = paramBean.config.qq_appid;
                AppKeyConfig.qqAppSecret = paramBean.config.qq_appsecret;
            }
            if (StringUtils2.isEmpty(paramBean.config.wx_appid) || StringUtils2.isEmpty(paramBean.config.wx_appsecret)) {
                AppKeyConfig.selectWechatCredentials(MiChatApplication.getInstance());
            } else {
                AppKeyConfig.wechatAppId = paramBean.config.wx_appid;
                AppKeyConfig.wechatAppSecret = paramBean.config.wx_appsecret;
            }
            if (StringUtils2.isEmpty(paramBean.config.wx_tixianappid) || StringUtils2.isEmpty(paramBean.config.wx_tixianappsecret)) {
                AppKeyConfig.selectWithdrawCredentials(MiChatApplication.getInstance());
            } else {
                AppKeyConfig.withdrawAppId = paramBean.config.wx_tixianappid;
                AppKeyConfig.withdrawAppSecret = paramBean.config.wx_tixianappsecret;
            }

            // Four integer audio settings are copied as sent from voiceadapter.
            AppPreferences.putSysSettingInt(AppPreferences.speakAudioModeConfType, paramBean.voiceadapter.v3);
            AppPreferences.putSysSettingInt(AppPreferences.speakAudioRoute, paramBean.voiceadapter.v4);
            AppPreferences.putSysSettingInt(AppPreferences.insideAudioModeConfType, paramBean.voiceadapter.v11);
            AppPreferences.putSysSettingInt(AppPreferences.insideAudioRoute, paramBean.voiceadapter.v12);

            // These three keep their previously stored value when the server sends an empty one.
            if (!StringUtils2.isEmpty(paramBean.config.help_text)) {
                new AppPreferences(AppPreferences.sysSetting).putString("quickreplymessage", paramBean.config.help_text);
            }
            if (!StringUtils2.isEmpty(paramBean.config.video_chat_tips)) {
                new AppPreferences(AppPreferences.sysSetting).putString("videochat_tips", paramBean.config.video_chat_tips);
            }
            if (!StringUtils2.isEmpty(paramBean.config.print_log)) {
                new AppPreferences(AppPreferences.sysSetting).putString("print_log", paramBean.config.print_log);
            }
            new AppPreferences(AppPreferences.sysSetting).putInt("open_unread_message", paramBean.config.open_unread_message);
            new AppPreferences(AppPreferences.sysSetting).putInt("open_unread_trends", paramBean.config.open_unread_trends);

            AppPreferences defaultMessagePref = new AppPreferences(AppPreferences.defaultMessage);
            // Each hi message not already in the in-memory list is appended; the list is not
            // cleared here. Only the first three are persisted, as defaultone to defaultthree.
            for (int i = 0; i < paramBean.defaultmessage.hi_message.size(); i++) {
                if (!MiChatApplication.sayHelloTexts.contains(paramBean.defaultmessage.hi_message.get(i))) {
                    MiChatApplication.sayHelloTexts.add(paramBean.defaultmessage.hi_message.get(i));
                }
                if (i == 0) {
                    defaultMessagePref.putString("defaultone", paramBean.defaultmessage.hi_message.get(i));
                }
                if (i == 1) {
                    defaultMessagePref.putString("defaulttwo", paramBean.defaultmessage.hi_message.get(i));
                }
                if (i == 2) {
                    defaultMessagePref.putString("defaultthree", paramBean.defaultmessage.hi_message.get(i));
                }
            }

            // Refuse messages get no in-memory list. Only the first three are stored and extra
            // entries are ignored. With fewer than three, the unwritten keys keep their old
            // values.
            AppPreferences refuseMessagePref = new AppPreferences("refusemessage");
            for (int i = 0; i < paramBean.defaultmessage.refuse_message.size(); i++) {
                if (i == 0) {
                    refuseMessagePref.putString("refuseone", paramBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 1) {
                    refuseMessagePref.putString("refusetwo", paramBean.defaultmessage.refuse_message.get(i));
                }
                if (i == 2) {
                    refuseMessagePref.putString("refusethree", paramBean.defaultmessage.refuse_message.get(i));
                }
            }
            // An empty or missing list leaves the previous report list in place. The label lists
            // below also change only when non-empty.
            if (paramBean.reportlist != null && paramBean.reportlist.size() > 0) {
                MiChatApplication.reportList = paramBean.reportlist;
            }
            if (paramBean.label != null) {
                if (paramBean.label.girl.size() > 0) {
                    MiChatApplication.girlLabels = paramBean.label.girl;
                    new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.girlLabel, StringUtils2.join("|", paramBean.label.girl));
                }
                if (paramBean.label.boy.size() > 0) {
                    MiChatApplication.boyLabels = paramBean.label.boy;
                    new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.boyLabel, StringUtils2.join("|", paramBean.label.boy));
                }
            }
            if (!StringUtils2.isEmpty(paramBean.config.goldName)) {
                MiChatApplication.coinName = paramBean.config.goldName;
            }

            // A non-empty list replaces the in-memory search labels, with every label starting
            // unselected. The list is saved as key|name pairs joined by colons. Example: labels
            // (a, A) and (b, B) are stored as "a|A:b|B".
            if (paramBean.search_label != null && paramBean.search_label.size() > 0) {
                StringBuilder labelBuilder = new StringBuilder();
                MiChatApplication.searchLabels.clear();
                for (int i = 0; i < paramBean.search_label.size(); i++) {
                    SysParamBean.SearchLableBean labelBean = paramBean.search_label.get(i);
                    SearchLabel label = new SearchLabel();
                    label.setKeyword(labelBean.key);
                    label.setDisplayText(labelBean.name);
                    label.setSelected("0");
                    MiChatApplication.searchLabels.add(label);
                    if (i != paramBean.search_label.size() - 1) {
                        labelBuilder.append(labelBean.key).append("|").append(labelBean.name).append(":");
                    } else {
                        labelBuilder.append(labelBean.key).append("|").append(labelBean.name);
                    }
                }
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.searchLabel, labelBuilder.toString());
            }

            // Both bounds must be non-empty. They are saved as "min|max", for example "18|30", and
            // then as integers for ScreenDialog. A non-numeric bound throws NumberFormatException
            // after the string is saved, and the catch then skips the remaining steps.
            if (paramBean.search_age != null && !TextUtils.isEmpty(paramBean.search_age.min)
                    && !TextUtils.isEmpty(paramBean.search_age.max)) {
                MiChatApplication.searchAgeMin = paramBean.search_age.min;
                MiChatApplication.searchAgeMax = paramBean.search_age.max;
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.searchAge, paramBean.search_age.min + "|" + paramBean.search_age.max);
                new AppPreferences("ScreenDialog").putInt("minAge", Integer.valueOf(paramBean.search_age.min).intValue());
                new AppPreferences("ScreenDialog").putInt("maxAge", Integer.valueOf(paramBean.search_age.max).intValue());
            }

            if (paramBean.config != null && !StringUtils2.isEmpty(paramBean.config.follow_recomm)) {
                MiChatApplication.followRecomm = paramBean.config.follow_recomm;
            }
            if (paramBean.config != null && !StringUtils2.isEmpty(paramBean.config.jifen_shop)) {
                MiChatApplication.defaultZeroE = paramBean.config.jifen_shop;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Explains the permission need before asking. The first button requests ReadAndWritePerms
     * under requestCodeStoragePermission, whose result either proceeds or opens the settings
     * dialog. The second button proceeds without asking. Failures while building or showing the
     * dialog are only logged.
     */
    public void showPermissionDialog() {
        try {
            permissionDialog = new SplashPermissionDialog(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    requestPermissions(ReadAndWritePerms, requestCodeStoragePermission);
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedAfterPermissions();
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                }
            });
            permissionDialog.setCancelable(false);
            permissionDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Offered when the storage request was declined. One button opens this app's system settings,
     * and the other proceeds at once without the permissions.
     */
    public void showPermissionSettingsDialog() {
        try {
            permissionDialog2 = new SplashPermissionDialog2(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentUtils.getAppSettingsIntent(SplashActivity2.this);
                    // NAV_SETTING_REQUESTCODE brings onActivityResult back to proceedAfterPermissions,
                    // whatever the user changed in settings.
                    startActivityForResult(intent, NAV_SETTING_REQUESTCODE);
                    if (permissionDialog2 != null) {
                        permissionDialog2.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedAfterPermissions();
                    if (permissionDialog2 != null) {
                        permissionDialog2.dismiss();
                    }
                }
            });
            permissionDialog2.show(getSupportFragmentManager());
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Shows the server's privacy text with two buttons. Decline closes the splash. Accept runs the
     * same SDK initialization as startAppInit's consent branch, stores the consent flag so the
     * next launch skips this dialog, and continues to permissions. Nothing is shown while the
     * activity is finishing or destroyed.
     */
    private void showPrivacyDialog(String content) {
        Dialog dialog = new ConfirmDialog2(this, false, false, content, "暂不使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logDebugWithTag("UMLog", "同意隐私权限");
                MiChatApplication.getInstance().initImSdk();
                MiChatApplication.getInstance().loadOperatorType();
                MiChatApplication.getInstance().initUmengAnalytics(MiChatApplication.umengAppKey);
                MiChatApplication.getInstance().initOneKeyLogin();
                MiChatApplication.getInstance().initMobSdk();
                MiChatApplication.getInstance().initCrashReporting(AppUtil.getCurrentProcessNameFromAm());
                if (!new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault(AppPreferences.isLock, false)) {
                    MiChatApplication.getInstance().startImService();
                }
                new AppPreferences(AppPreferences.common).putBoolean("isagree_privacyalert", true);
                requestStartupPermissions();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog-driven storage request proceeds only if ReadAndWritePerms are now held, and
        // otherwise offers the settings dialog. The startup request proceeds regardless of the
        // answer.
        switch (requestCode) {
            case requestCodeStoragePermission:
                if (PermissionUtil.hasPermissions(this, ReadAndWritePerms)) {
                    proceedAfterPermissions();
                } else {
                    showPermissionSettingsDialog();
                }
                break;
            case requestCodePermissions:
                proceedAfterPermissions();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the app settings screen is handled. proceedAfterPermissions runs
        // without rechecking the permissions.
        if (requestCode == NAV_SETTING_REQUESTCODE) {
            proceedAfterPermissions();
        }
    }

    /**
     * Decides what a failed registration means from its status. With -1, the text is JSON
     * describing a support contact, shown in a dialog. With 1, the login screen opens for a new
     * user. Any other status, including 2 from a null result, makes prepareFirstLaunch re-read the
     * saved session: with none, a retry of requestSplashData is offered, and otherwise the stored
     * account is used and the main screen opens.
     */
    private void handleRegisterResult(int status, String response) {
        if (status == -1) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(response);
            Gson gson = new Gson();
            final ServiceInfo serviceInfo = gson.fromJson(element, ServiceInfo.class);
            AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
            builder.setMessage(serviceInfo.message);
            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The contact URL goes to DeepLinkHandler only when the named package has a
                    // launch intent and the URL is non-empty. A missing package shows a toast
                    // instead. The splash closes in every case.
                    if (AppUtil.hasLaunchIntent(SplashActivity2.this, "com.tencent.mobileqq")) {
                        if ((serviceInfo != null) && (!StringUtils2.isEmpty(serviceInfo.contactUrl))) {
                            DeepLinkHandler.handleUrl(serviceInfo.contactUrl, SplashActivity2.this);
                        }
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            if (!isFinishing()) {
                builder.show();
            }
        } else if (status == 1) {
            Navigator2.openLogin(this, "new");
            finish();
        } else if (prepareFirstLaunch()) {
            AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
            builder.setMessage("应用访问注册失败，请再次尝试");
            builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestSplashData();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            // Same API 17 guard as in showNetworkErrorDialog, written as an early return.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (isFinishing() || isDestroyed())) {
                return;
            }
            builder.show();
        } else {
            enterMainScreen();
        }
    }

    /**
     * Turns a registration answer into a session. A missing user id or signature sends the user to
     * the login screen. Otherwise the account change is announced, the session fields are set and
     * saved, ImLoginService login starts, and a bound phone is decrypted and saved when sent.
     */
    private void applySplashData(LoginResult loginResult) {
        if (loginResult != null) {
            if ((StringUtils2.isEmpty(loginResult.userid)) || (StringUtils2.isEmpty(loginResult.usersig))) {
                Navigator2.openLogin(this, "new");
                finish();
                return;
            }
            AccountUtils.getInstance().onAccountChanged(this, loginResult.userid);
            UserSession.setUserid(loginResult.userid);
            UserSession.setPwd(loginResult.password);
            UserSession.setSex(loginResult.sex);
            UserSession.setUsersig(loginResult.usersig);
            UserSession.setUsernum(loginResult.usernum);
            UserSession.savePassword(loginResult.password);
            MiChatApplication.getInstance().signInUmengProfile("", loginResult.usernum);
            UserSession.saveUserInfo();
            ImLoginService.getInstance().requestLogin();
            new OaidHelper().initOaid(MiChatApplication.getInstance());
            if (!StringUtils2.isEmpty(loginResult.encryptedPhone)) {
                String phone = CryptoUtils.decrypt(loginResult.encryptedPhone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                UserSession.setBindPhonenumber(phone);
                UserSession.saveBindPhonenumber(phone);
            }
            // Login mode becomes "1" only for an exact "1". Anything else, including empty,
            // becomes "2".
            if (!StringUtils2.isEmpty(loginResult.loginmode) && loginResult.loginmode.equals("1")) {
                UserSession.setUserLoginMode("1");
                UserSession.saveUserLoginMode("1");
                MyBeautyParameterModel.getBeautyParam();
            } else {
                UserSession.setUserLoginMode("2");
                UserSession.saveUserLoginMode("2");
            }
            // Clearing isfrist and marking SettingParam done means the next launch skips both
            // registration and the setting-parameter screen.
            AppPreferences.putFristBoolean("isfrist", Boolean.valueOf(false));
            AppPreferences.putFristBoolean("SettingParam", Boolean.valueOf(true));
            enterMainScreen();
        } else {
            // A null result is fed back as a what=3 failure with code 2 and empty text.
            // handleRegisterResult then shows its retry dialog or opens the main screen, depending
            // on the stored session.
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = 2;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }
}

/*
 * Runs the launch screen. It gathers runtime permissions, restores the saved session and may show
 * an unlock dialog, then sends the user to login, profile setup or the home screen. With a saved
 * session it requests system parameters once and routes at once. On a first launch a Timer ticks
 * after one second and then every two, refetching parameters until a stored value appears, and
 * then logs in by device. The timer, its task and timerCancelled are shared by the poller, the
 * routing methods and teardown, each of which cancels them before leaving.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountChecker;
import unnamed.AccountUtils;
import unnamed.ApiHosts;
import unnamed.AlertDialogBuilder;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.LogUtils;
import unnamed.LoginEvent;
import unnamed.LoginResult;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ServiceInfo;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserApi;
import unnamed.UserSession;

public class SplashActivity extends MichatBaseActivity {

    /**
     * Issues the device-login request used on a first launch.
     */
    public UserApi loginRequest = new UserApi();
    /**
     * Fetches the system parameter bundle that fetchSysParam copies into preferences and static
     * fields.
     */
    public SettingApi sysParamRequest = new SettingApi();
    public final int initState = 0;
    /**
     * True when no usable saved session exists. On the timer path it picks device login over
     * routeByLoginState.
     */
    public boolean isFirstLaunch;
    public AppPreferences sharedPrefs;
    public Thread workerThread = null;
    /**
     * A new task is built on each startCountdownTimer call. The retry dialog reschedules this same
     * instance after resetting it.
     */
    public TimerTask timerTask;
    /**
     * A cancelled Timer cannot schedule again, so each retry path assigns a fresh Timer here
     * before scheduling.
     */
    public Timer timer = new Timer();
    public SysParamBean sysParam;
    /**
     * Read from the SettingParam flag. When false, a session with sex "2" is sent to profile setup
     * instead of home.
     */
    public boolean settingParamSet;
    public Looper looper;
    /**
     * Set whenever routing or teardown cancels the timer, so a later startCountdownTimer builds
     * its task but skips scheduling it.
     */
    public boolean timerCancelled = false;
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Counts attempts toward the limit checked in the timer task. Both the task and fetchSysParam
     * increment it.
     */
    public int runCount = 0;
    /**
     * Loaded from the stored lock flag. When true, startAfterPermission shows the unlock dialog
     * instead of starting the timer.
     */
    public boolean showDeblockDialog;
    public String lockPassword;
    public String appKey = "PUSH_APP_KEY";
    public String pushAppId = "PUSH_APP_ID";
    public String thirdPartyAppId = "THIRD_PARTY_APP_ID";
    public boolean pendingFlag;
    public int successCode = 200;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content is added to the window, or Android
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initView() {
        // isFirstLaunch starts from the stored flag, but startAfterPermission may overwrite it
        // once the session is loaded.
        isFirstLaunch = AppPreferences.getFristBoolean("isfrist");
        settingParamSet = (AppPreferences.getFristBoolean("SettingParam"));
        showDeblockDialog = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault(AppPreferences.isLock, false);
        lockPassword = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.lockPassword, "");
        MiChatApplication.loadListsForType("0");
        List<String> permissionList = new ArrayList<>();
        // Below Android M, permissions are granted at install, so startup goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Only permissions not yet granted are requested. If both are already held, no dialog
            // appears.
            if (permissionList.size() == 0) {

                startAfterPermission();

            } else {
                // Request code 0 is the one onRequestPermissionsResult matches, and startup
                // continues from there.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 0);
            }
        } else {
            startAfterPermission();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Both branches call startAfterPermission, so startup continues whether or not
                // READ_PHONE_STATE was granted. The result arrays are not read.
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                    startAfterPermission();

                } else {
                    startAfterPermission();

                }
                break;
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    private void startAfterPermission() {
        // print_log is the value fetchSysParam saves from the server config. "Y" triggers cleanup
        // of old logs, and the default "N" skips it.
        String printLog = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("print_log", "N");
        if ("Y".equals(printLog)) {
            AppUtil.cleanOldLogs();
        }
        UserSession.loadUserInfo();
        // A stored user id alone is enough to mark the launch as not first.
        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            AppPreferences.putFristBoolean("isfrist", false);
            isFirstLaunch = false;
        }
        // The session is reloaded once more before it is treated as missing. For example, a saved
        // user id with an empty user sig clears isFirstLaunch above, then sets it back to true
        // here if the reload still finds no sig.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            UserSession.loadUserInfo();
            if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
                AppPreferences.putFristBoolean("isfrist", true);
                isFirstLaunch = true;
            }
        }
        // With the lock flag set, the countdown does not start here. onEventBus starts it after a
        // successful LoginEvent.
        if (showDeblockDialog) {
            new DeblockingAccountDialog().show(getSupportFragmentManager());
        } else {
            startCountdownTimer();
        }
    }

    private void startCountdownTimer() {
        // For a returning user, parameters are requested once and routing runs at once.
        // routeByLoginState cancels the timer and sets timerCancelled, so the task built below is
        // never scheduled.
        if (!isFirstLaunch) {
            fetchSysParam();
            routeByLoginState();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Logger.logError("task -----------------is---------------run");
                Logger.logErrorWithTag("TimerTask", Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
                // fetchSysParam also increments runCount, so each tick adds two. Starting from 0,
                // the first empty tick leaves 2 and the second leaves 4, which passes the check
                // below and shows the network dialog.
                runCount++;
                fetchSysParam();
                // Success is judged by a non-empty stored value under the system-parameter URL key
                // in the hostConfig store, not by the fetchSysParam callback.
                String result = new AppPreferences(Constants.hostConfig).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
                if (StringUtils2.isEmpty(result)) {
                    Logger.logError("runcount" + runCount);
                    if (runCount > 3) {
                        runCount = 0;
                        if (timerTask != null) {
                            timerTask.cancel();
                        }
                        // timerCancelled stays false here, so the fallback startCountdownTimer in
                        // the retry handler still schedules its new task.
                        if (timer != null) {
                            timer.cancel();
                        }

                        runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                AlertDialogBuilder.DialogBuilder dialog = new AlertDialogBuilder.DialogBuilder(SplashActivity.this);
                                dialog.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                                dialog.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // timer.cancel() leaves that Timer unusable, and
                                        // Timer.schedule rejects a cancelled task. So a new Timer
                                        // is made and the task's state field is reset by
                                        // reflection. If that fails, the exception is printed and
                                        // polling starts again with a new task on a new Timer.
                                        try {
                                            //重置已取消任务的状态，以便重新调度
                                            Field f = TimerTask.class.getDeclaredField("state");
                                            f.setAccessible(true);
                                            f.set(timerTask, 0);
                                            timer = new Timer();
                                            // The resumed task ticks every 3000 ms instead of the
                                            // initial 2000 ms.
                                            timer.schedule(timerTask, 1000, 3000);
                                        } catch (NoSuchFieldException e1) {
                                            e1.printStackTrace();
                                            timer = new Timer();
                                            // A fresh task replaces the one that could not be
                                            // reset and is scheduled on the new Timer.
                                            startCountdownTimer();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            timer = new Timer();
                                            startCountdownTimer();
                                        }
                                    }
                                });
                                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel finishes the activity, which ends startup.
                                        finish();
                                    }
                                });
                                dialog.setCancelable(false);
                                // The dialog is not shown over an activity that is finishing or
                                // destroyed. isDestroyed needs API 17, hence the version check.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                                    return;
                                }
                                dialog.show();
                            }
                        });
                    }
                } else {
                    // A stored value ends polling either way, because both targets cancel the
                    // timer first.
                    if (isFirstLaunch) {
                        requestLoginInfo();
                    } else {
                        routeByLoginState();
                    }
                }
            }
        };
        if (!timerCancelled) {
            timer.schedule(timerTask, 1000, 2000);
        }
    }

    private void fetchSysParam() {
        // Counted here too, so each poll tick raises runCount twice.
        runCount++;
        // onFail does nothing. On a first launch the timer keeps retrying, and on a returning
        // launch routing goes ahead without the data.
        sysParamRequest.fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                // Any exception inside, for example from a missing nested object, is swallowed.
                // Preferences already written stay, and the later steps are skipped.
                try {
                    if (data != null) {
                        sysParam = data;
                        // Copies the server config into the common store (links, host and IP
                        // lists, help texts, live settings) and the sysSetting store (login and
                        // payout app credentials).
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.smsNum, sysParam.config.sms_num);
                        new AppPreferences(AppPreferences.common).putString("protocol_url", sysParam.config.protocol_url);
                        new AppPreferences(AppPreferences.common).putString("privacy_policy_url", sysParam.config.privacy_policy_url);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.hostList, sysParam.config.dList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.ipList, sysParam.config.iList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.privacyContent, sysParam.config.protocolPrivacyAlert);

                        new AppPreferences(AppPreferences.common).putString("live_app_id", sysParam.appid);
                        new AppPreferences(AppPreferences.common).putString("live_app_app", sysParam.key);
                        new AppPreferences(AppPreferences.common).putString("zego_init_domain_name", sysParam.zego_init_domain_name);

                        new AppPreferences(AppPreferences.common).putString("ranking_help", sysParam.config.ranking_help);
                        new AppPreferences(AppPreferences.common).putString("trends_help", sysParam.config.trends_help);
                        new AppPreferences(AppPreferences.common).putString("pay_help", sysParam.config.pay_help);
                        new AppPreferences(AppPreferences.common).putString("systemuser", sysParam.config.systemUser);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappid", sysParam.config.wx_appid);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappsecret", sysParam.config.wx_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappid", sysParam.config.qq_appid);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappkey", sysParam.config.qq_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappid", sysParam.config.wx_tixianappid);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappsecret", sysParam.config.wx_tixianappsecret);

                        //更改QQ和微信登录配置
                        if (!StringUtils2.isEmpty(data.config.qq_appid) && !StringUtils2.isEmpty(data.config.qq_appsecret)) {
                            AppKeyConfig.appId = data.config.qq_appid;
                            AppKeyConfig.appSecret = data.config.qq_appsecret;
                        } else {
                            AppKeyConfig.selectAppCredentials(MiChatApplication.getInstance());
                        }
                        // Each credential pair replaces the AppKeyConfig statics only when both id
                        // and secret are non-empty. Otherwise AppKeyConfig selects its values from
                        // the application instance.
                        if (!StringUtils2.isEmpty(data.config.wx_appid) && !StringUtils2.isEmpty(data.config.wx_appsecret)) {
                            AppKeyConfig.wechatAppId = data.config.wx_appid;
                            AppKeyConfig.wechatAppSecret = data.config.wx_appsecret;
                        } else {
                            AppKeyConfig.selectWechatCredentials(MiChatApplication.getInstance());
                        }
                        if (!StringUtils2.isEmpty(data.config.wx_tixianappid) && !StringUtils2.isEmpty(data.config.wx_tixianappsecret)) {
                            AppKeyConfig.mapKey = data.config.wx_tixianappid;
                            AppKeyConfig.mapSecret = data.config.wx_tixianappsecret;
                        } else {
                            AppKeyConfig.selectMapCredentials(MiChatApplication.getInstance());
                        }
                        //更改听筒与扬声器模式
                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioModeConfType, data.voiceadapter.v3);
                        // Audio mode and route values are stored unconditionally from the
                        // voiceadapter fields.
                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioRoute, data.voiceadapter.v4);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioModeConfType, data.voiceadapter.v11);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioRoute, data.voiceadapter.v12);
                        // Optional texts are stored only when non-empty, so an empty server value
                        // keeps the previously saved one.
                        if (!StringUtils2.isEmpty(data.config.help_text)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("quickreplymessage", data.config.help_text);
                        }
                        if (!StringUtils2.isEmpty(data.config.video_chat_tips)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("videochat_tips", data.config.video_chat_tips);
                        }
                        if (!StringUtils2.isEmpty(data.config.print_log)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("print_log", data.config.print_log);
                        }
                        AppPreferences defaultMessage = new AppPreferences(AppPreferences.defaultMessage);
                        // Each greeting not yet in sayHelloTexts is appended. Only the first three are also
                        // stored, under defaultone, defaulttwo and defaultthree.
                        for (int i = 0; i < data.defaultmessage.hi_message.size(); i++) {
                            if (!MiChatApplication.sayHelloTexts.contains(data.defaultmessage.hi_message.get(i))) {
                                MiChatApplication.sayHelloTexts.add(data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 0) {
                                defaultMessage.putString("defaultone", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                defaultMessage.putString("defaulttwo", data.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                defaultMessage.putString("defaultthree", data.defaultmessage.hi_message.get(i));
                            }
                        }
                        AppPreferences refuseMessage = new AppPreferences("refusemessage");

                        // Only the first three refusal texts are saved, under refuseone, refusetwo
                        // and refusethree. Further entries are ignored, and a shorter list leaves
                        // the remaining older keys untouched.
                        for (int j = 0; j < data.defaultmessage.refuse_message.size(); j++) {
                            if (j == 0) {
                                refuseMessage.putString("refuseone", data.defaultmessage.refuse_message.get(j));
                            }
                            if (j == 1) {
                                refuseMessage.putString("refusetwo", data.defaultmessage.refuse_message.get(j));
                            }
                            if (j == 2) {
                                refuseMessage.putString("refusethree", data.defaultmessage.refuse_message.get(j));
                            }
                        }
                        // The report list and label lists replace the static values only when
                        // non-empty, so an empty response keeps what is already loaded.
                        if (data.reportlist != null) {
                            if (data.reportlist.size() > 0) {
                                MiChatApplication.reportList = data.reportlist;
                            }
                        }
                        if (data.label != null) {
                            if (data.label.girl.size() > 0) {
                                MiChatApplication.girlLabels = data.label.girl;
                                // The labels are also persisted as one string joined with "|".
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.girlLabel, StringUtils2.join("|", data.label.girl));
                            }
                            if (data.label.boy.size() > 0) {
                                MiChatApplication.boyLabels = data.label.boy;
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.boyLabel, StringUtils2.join("|", data.label.boy));
                            }
                        }
                        // The coin name is replaced only when the server sends a non-empty value.
                        if (!StringUtils2.isEmpty(data.config.goldName)) {
                            MiChatApplication.coinName = data.config.goldName;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });

    }

    private void routeByLoginState() {
        // Cancels the poller first, so no later tick can route a second time after this call.
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timerCancelled = true;
                timer.cancel();
            }
        } catch (Exception e) {

        }
        // A user id that AccountChecker does not flag, and a complete session in the last branch,
        // follow the same rule: sex "2" without SettingParam goes to profile setup, and everything
        // else goes home.
        if (UserSession.getUserid() != null && !AccountChecker.getInstance().check(UserSession.getUserid())) {
            if (UserSession.getSex().equals("2")) {
                if (!settingParamSet) {
                    Navigator.openProfileSetup(SplashActivity.this, false);
                    finish();
                } else {
                    openFirstPage();
                }
            } else {
                openFirstPage();
            }
        } else if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
            // An empty user id or user sig sends the user to login with empty room and owner
            // arguments.
            Navigator2.openLogin(SplashActivity.this, "", "");
            finish();
        } else {
            if (UserSession.getSex().equals("2")) {
                if (!settingParamSet) {
                    Navigator.openProfileSetup(SplashActivity.this, false);
                    finish();
                } else {
                    openFirstPage();
                }
            } else {
                openFirstPage();
            }
        }


    }

    private void requestLoginInfo() {
        // Stops polling, then logs in by device. Every outcome either leaves the activity or shows
        // a dialog.
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timerCancelled = true;
                timer.cancel();
            }
        } catch (Exception e) {
        }
        loginRequest.loginByDevice(new HttpCallback2<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.logDebug(loginResult);
                // An empty errorCode means success. A result without a user id or user sig still
                // falls back to navigateToNext, which opens home only if a session was saved
                // earlier.
                if (StringUtils2.isEmpty(loginResult.errorCode)) {
                    if (StringUtils2.isEmpty(loginResult.userid) || StringUtils2.isEmpty(loginResult.usersig)) {
                        navigateToNext("", "");
                        return;
                    }
                    // All session fields are set and saved before the IM login request is made.
                    AccountUtils.getInstance().onAccountChanged(SplashActivity.this, loginResult.userid);
                    UserSession.setUserid(loginResult.userid);
                    UserSession.setPwd(loginResult.password);
                    UserSession.setSex(loginResult.sex);
                    UserSession.setUsersig(loginResult.usersig);
                    UserSession.setUsernum(loginResult.usernum);
                    UserSession.savePassword(loginResult.password);
                    UserSession.saveUserInfo();
                    ImLoginService.getInstance().requestLogin();
                    LogUtils.log("ILIVELoginService", "getuserid正在登陆LogToILVE");
                    // Profile setup is needed only when profileState is exactly "0" and sex is
                    // "2". Any other combination marks the launch as done and goes home, and sex
                    // "2" also sets SettingParam so later launches skip setup.
                    if (StringUtils2.isEmpty(loginResult.profileState) || !loginResult.profileState.equals("0") || !loginResult.sex.equals("2")) {
                        AppPreferences.putFristBoolean("isfrist", false);
                        if (loginResult.sex.equals("2")) {
                            AppPreferences.putFristBoolean("SettingParam", true);
                            openFirstPage();
                        } else {
                            openFirstPage();
                        }
                    } else {
                        Navigator.openProfileSetup(SplashActivity.this, false);
                        finish();
                    }
                } else if ("01".equals(loginResult.errorCode)) {
                    // Error codes "01", "10" and "11" all pass room id "11" with the returned sex.
                    // Any other code passes empty strings.
                    navigateToNext("11", loginResult.sex);
                } else if ("10".equals(loginResult.errorCode)) {
                    navigateToNext("11", loginResult.sex);
                } else if ("11".equals(loginResult.errorCode)) {
                    navigateToNext("11", loginResult.sex);
                } else {
                    navigateToNext("", "");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.logDebug(msg);
                // Code -1 carries a JSON body in msg, which is parsed into ServiceInfo for the
                // dialog message and the contact link.
                if (code == -1) {
                    JsonElement element = new JsonParser().parse(msg);
                    Gson gson = new Gson();
                    final ServiceInfo serviceInfo = gson.fromJson(element, ServiceInfo.class);
                    AlertDialogBuilder.DialogBuilder dialog = new AlertDialogBuilder.DialogBuilder(SplashActivity.this);
                    dialog.setMessage(serviceInfo.message);
                    dialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The link opens only when the named app package has a launch intent.
                            // Otherwise a toast is shown, and the activity finishes either way.
                            if (AppUtil.hasLaunchIntent(SplashActivity.this, "com.tencent.mobileqq")) {
                                if (serviceInfo != null &&
                                        !StringUtils2.isEmpty(serviceInfo.link)) {
                                    DeepLinkHandler.handleUrl(serviceInfo.link, SplashActivity.this);
                                }
                            } else {
                                SplashActivity.this.showShortToast("本机未安装QQ应用");
                            }
                            SplashActivity.this.finish();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                        }
                    });
                    dialog.setCancelable(false);
                    // The dialog is not attached to an activity that is already finishing.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else if (code == 1) {
                    // Code 1 goes straight to navigateToNext with empty arguments.
                    navigateToNext("", "");
                } else {
                    // Any other failure offers a retry that calls requestLoginInfo again, which
                    // reissues the device login.
                    AlertDialogBuilder.DialogBuilder dialog = new AlertDialogBuilder.DialogBuilder(SplashActivity.this);
                    dialog.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                    dialog.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLoginInfo();
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SplashActivity.this.finish();
                        }
                    });
                    dialog.setCancelable(false);
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {

        return R.layout.activity_splash;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
    public void openFirstPage() {
        // Every route to home goes through here and ends the splash.
        Navigator2.openHome(SplashActivity.this, "first");
        finish();

    }


    public void finishIfTaskReopened() {
        // The flag is set when the launch only brought an existing task forward, so finishing
        // keeps the splash from showing over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d("MichatPushManager", "onCreate" + System.currentTimeMillis());
        // Registering here pairs with the unregister in onDestroy. It happens before
        // finishIfTaskReopened, so an early finish still leaves a matching registration.
        EventBus.getDefault().register(this);
        finishIfTaskReopened();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the timer so no tick calls back into a destroyed activity. timerCancelled blocks
        // any later scheduling.
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timerCancelled = true;
                timer.cancel();
            }
        } catch (Exception ex) {
        }
        Log.d("MichatPushManager", "onDestroy" + System.currentTimeMillis());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginEvent loginEvent) {
        // Events are ignored once the activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (loginEvent != null) {

            // On success the stored lock flag and password are cleared, and the countdown that
            // startAfterPermission held back starts.
            if (loginEvent.isSuccess()) {
                MiChatApplication.getInstance().startImService();
                new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.isLock, false);
                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.lockPassword, "");
                startCountdownTimer();

            }

        }

    }


    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns true only when a running process entry has this pid and the package name as its
        // process name. A secondary process of the app has a different name and yields false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到下一个页面
     */
    public void navigateToNext(String roomid, String owner) {
        // Both session fields must be non-empty to go home. Otherwise the given room id and owner
        // are forwarded to the login screen.
        if (!StringUtils2.isEmpty(UserSession.getUserid()) && !StringUtils2.isEmpty(UserSession.getUsersig())) {
            openFirstPage();
        } else {
            Navigator2.openLogin(SplashActivity.this, roomid, owner);
            finish();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        // Page start and resume pair with page end and pause in onPause.
        MobclickAgent.onPageStart(SplashActivity.class.getSimpleName());
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SplashActivity.class
                .getSimpleName());
        MobclickAgent.onPause(this);

    }

}

/*
 * Singleton that drives the user's login to the iLive and IM SDKs and reacts to the results.
 * Callers post requests through a main-looper Handler: what 1 runs loginILive, and what 2 runs an
 * IM-only login through ImLoginHelper. The SDK callbacks and listeners are built lazily, once
 * each, and share the global MiChatApplication flags isLoggingIm and isLoginOk with the rest of
 * the app. Both login paths post LoginStateEvent on EventBus. On some error codes they fetch a new
 * usersig and call requestLogin again after one second, with the shared retryCount capping these
 * refreshes.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

public class ImLoginService {

    /**
     * Returned by getTag, which the iLive error path uses when logging a restart.
     */
    public static String TAG = "ImLoginService";

    /**
     * Caps usersig refreshes at 5. It is incremented after each refreshed sig and reset after a
     * successful login.
     */
    public int retryCount = 0;

// 登录IM 状态的回调
    public TIMCallBack imCallBack;
    /**
     * Builds imCallBack only when it is null, so every IM relogin reuses one instance; handler
     * case 2 calls this before passing imCallBack to ImLoginHelper.loginIm.
     */
    private void initImCallBack() {
        if (imCallBack == null) {
            imCallBack = new TIMCallBack() {
                @Override
                public void onError(int error, String message) {
                    LogUtils.logDebug("IMLoginService","登陆IM失败");
                    MiChatApplication.isLoggingIm = false;
                    MiChatApplication.isLoginOk = false;
                    // Navigates for 6208 but does not return; 6208 is outside the refresh set
                    // checked next, so nothing more happens for it.
                    if (error == 6208) {
                        handleLoginError(6208);
                    }

                    // Refreshable codes are 8051, 6206 and anything strictly between 70000 and
                    // 80000; for example 70001 qualifies, but 70000 and 80000 do not.
                    if (error == 8051
                            || error == 6206
                            || (error>70000 && error<80000)) {
                        Logger.logDebug("getUsersigCount" +retryCount);
                        // The count is checked here but only raised after a new sig arrives, so
                        // values 0 through 4 pass and at most five refreshes run before a
                        // successful login resets it.
                        if (retryCount < 5) {
                            Logger.logDebug("getUsersigCount2" +retryCount);
                            UserApi userApi = new UserApi();
                            userApi.getUserSig(UserSession.getUserid(), new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Logger.logDebug("new usersig received");
                                    UserSession.setUsersig(data);
                                    UserSession.saveUserInfo();
                                    UserSession.loadUserInfo();
                                    // The one-second pause runs on a new thread so the main thread
                                    // is not blocked. requestLogin then posts what 1, which
                                    // retries through loginILive, not through the IM relogin that
                                    // failed.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                retryCount++;
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            requestLogin();
                                            LogUtils.logInfo("ILIVELoginService", "error code" + error + "---正在登陆LogToILVE");


                                        }
                                    }).start();
                                }

                                @Override
                                public void onFail(int error, String message) {
                                    Logger.logDebug("message" + message);
                                    LogUtils.logInfo("ILIVELoginService getNewUserSig", "error=" + error + " message =" + message);
                                }
                            });
                        }
                    }

                }


                @Override
                public void onSuccess() {
                    LogUtils.logDebug("IMLoginService","登陆IM成功");
                    MiChatApplication.isLoggingIm = false;
                    MiChatApplication.isLoginOk = true;
                    retryCount = 0;

                    UserSession.saveUserInfo();
                    UserSession.loadUserInfo();
                    EventBus.getDefault().post(new LoginStateEvent(0, 0));

                    ImConversationHelper.refreshConversations();
                    TrtcCallManager.getInstance().initialize();

                }
            };
        }
    }
    /**
     * Posts to the main-looper handler, so loginILive runs on the main thread whichever thread
     * calls this, including the retry threads.
     */
    public void requestLogin() {
        handler.sendEmptyMessage(1);
    }

    /**
     * iLive登陆
     */
    public synchronized void loginILive() {
        Logger.logDebugWithTag("ILiveLoginManager", new Object[]{"开始登陆ILIVE"});
        LogUtils.logDebug("ILiveLoginManager","开始登陆ILIVE");
        LogUtils.logInfo("LogToILVE","isLoginngIM="+MiChatApplication.isLoggingIm);
        LogUtils.logInfo("LogToILVE","isLoginOk="+MiChatApplication.isLoginOk);

        // isLoggingIm is set below and cleared by every success or error callback and by
        // onForceOffline. A call made while a login is in flight returns here instead of starting
        // a second one.
        if (MiChatApplication.isLoggingIm) {
            LogUtils.logDebug("ILiveLoginManager","正在登陆ILIVE，RETURN");
            Logger.logDebugWithTag("ILiveLoginManager", new Object[]{"正在登陆ILIVE，RETURN"});
            return;
        }

        // Set before the listeners are registered and login starts, so requests that arrive
        // meanwhile are dropped by the guard above.
        MiChatApplication.isLoggingIm = true;

        // Listener objects are created once, but they are registered with the SDK managers again
        // on every login attempt.
        initListeners();
        ILiveLoginManager.getInstance().setUserStatusListener(statusListener);
        TIMManager.getInstance().setUserStatusListener(userStatusListener);
        TIMManager.getInstance().setConnectionListener(connListener);


        Logger.logDebugWithTag("UserSession", new Object[]{"iLiveLogin 开始登录 userid=" + UserSession.getUserid()+"usersex="+UserSession.getSex()});
        // Passes iLiveLoginCallBack, whose success and error handlers clear isLoggingIm and decide
        // what to do next.
        CallManager2.login(UserSession.getUserid(), UserSession.getUsersig(), iLiveLoginCallBack);
    }

    /**
     * Posts what 2, which builds imCallBack if needed and logs in only to IM through
     * ImLoginHelper.
     */
    public void requestRelogin() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Each of the five fields is built only while it is null, so repeated calls keep the same
     * instances; the logout callback ignores both outcomes.
     */
    public void initListeners() {
        if (logoutCallBack == null) {
            logoutCallBack = new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            };
        }

        if (iLiveLoginCallBack == null) {
            iLiveLoginCallBack = new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    LogUtils.logDebug("ILiveLoginManager","登陆ILIVE成功");
                    LogUtils.logInfo("LogToILVE","2----isLoginngIM="+MiChatApplication.isLoggingIm);
                    LogUtils.logInfo("ILIVELoginService", "login success -----" + data.toString());
                    MiChatApplication.isLoggingIm = false;
                    MiChatApplication.isLoginOk = true;
                    retryCount = 0;

                    UserSession.saveUserInfo();
                    UserSession.loadUserInfo();
                    EventBus.getDefault().post(new LoginStateEvent(0, 0));
                    ImConversationHelper.refreshConversations();


                    TIMOfflinePushSettings setting = new TIMOfflinePushSettings();
                    setting.setEnabled(true);
                    setting.setC2cMsgRemindSound(Uri.parse(
                            "android.resource://" + MiChatApplication.getInstance().getPackageName() + "/" + R.raw.new_message));
                    setting.setGroupMsgRemindSound(Uri.parse(
                            "android.resource://" + MiChatApplication.getInstance().getPackageName() + "/" + R.raw.new_message));
                    //设置新的配置
                    TIMManager.getInstance().configOfflinePushSettings(setting);

                    TrtcCallManager.getInstance().initialize();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // The failure report is sent only when the app's package name equals this one
                    // literal.
                    if ("com.mm.shanai".equals(MiChatApplication.getInstance().getPackageName())) {
                        UmengReporter.getInstance().reportIliveLoginFailed(errCode, errMsg, module);
                    }
                    Logger.logErrorWithTag("ILiveLoginManager", "登陆ILIVE失败--错误码 = " + errCode + "--错误信息" + errMsg + "---错误模块" + module);

                    LogUtils.logDebug("ILiveLoginManager","登陆ILIVE失败--错误码 = " + errCode + "--错误信息" + errMsg + "---错误模块" + module);
                    // The flags are cleared and LoginStateEvent(-1, errCode) is posted before
                    // branching, so subscribers see the failure even for codes that are retried.
                    MiChatApplication.isLoginOk = false;
                    MiChatApplication.isLoggingIm = false;
                    EventBus.getDefault().post(new LoginStateEvent(-1, errCode));
                    // 6205 sends the app back to the splash screen, then falls through to the
                    // refresh check, which does not match 6205.
                    if (errCode == 6205) {
                        AppUtil.exitAppToSplash(MiChatApplication.getInstance());
                        LogUtils.logInfo(getTag(), "6025 restartApp");
                    } else if (errCode == 6012 ) {
                        requestLogin();
                        LogUtils.logInfo("ILIVELoginService", "error 6012" + "正在登陆LogToILVE");
                    } else if (errCode == 6208) {
                        handleLoginError(6208);
                        return;
                    } else if (errCode == 1001 || errCode == 8011) {
                        return;
                    }

                    // Same refresh rule as the IM path: for example, 75000 with retryCount at 2
                    // fetches a new sig, and later retries happen only while the count stays below
                    // 5.
                    if (errCode == 8051
                            || errCode == 6206
                            || (errCode>70000 && errCode<80000)) {
                        Logger.logDebug("getUsersigCount" +retryCount);
                        if (retryCount < 5) {
                            Logger.logDebug("getUsersigCount2" +retryCount);
                            UserApi userApi = new UserApi();
                            userApi.getUserSig(UserSession.getUserid(), new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Logger.logDebug("new usersig received");
                                    UserSession.setUsersig(data);
                                    UserSession.saveUserInfo();
                                    UserSession.loadUserInfo();
                                    // The retry thread raises the shared count and waits one
                                    // second before posting the login request.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                retryCount++;
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            requestLogin();
                                            LogUtils.logInfo("ILIVELoginService", "error code" + errCode + "---正在登陆LogToILVE");


                                        }
                                    }).start();
                                }

                                @Override
                                public void onFail(int error, String message) {
                                    Logger.logDebug("message" + message);
                                    LogUtils.logInfo("ILIVELoginService getNewUserSig", "error=" + error + " message =" + message);
                                }
                            });
                        }
                    }
                }
            };
        }

        if (statusListener == null) {
            // Any forced offline clears isLoggingIm but leaves isLoginOk unchanged; only 8050
            // triggers navigation.
            statusListener = new ILiveLoginManager.TILVBStatusListener() {
                @Override
                public void onForceOffline(int error, String message) {
                    if (error == 8050) {
                        handleLoginError(8050);
                    }
                    MiChatApplication.isLoggingIm = false;
                    Logger.logDebugWithTag("ILiveLoginManager", new Object[]{"登录状态--错误码 = " + error + "--错误信息" + message});
                    LogUtils.logInfo("LogToILVE--onForceOffline", "error=" + error + " message =" + message);
                    LogUtils.logDebug("ILiveLoginManager","登录状态--错误码 = " + error + "--错误信息" + message);
                }
            };
        }

        if (userStatusListener == null) {
            userStatusListener = new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    LogUtils.logDebug("ILiveLoginManager", "IM 被踢下线");
                    Logger.logDebugWithTag("ILiveLoginManager", new Object[]{"IM 被踢下线"});
                    handleLoginError(8050);

                }

                @Override
                public void onUserSigExpired() {
                    LogUtils.logDebug("ILiveLoginManager","IM 票据过期，需要换票后重新登录");
                    Logger.logDebugWithTag("ILiveLoginManager", new Object[]{"IM 票据过期，需要换票后重新登录"});

                }
            };
        }

        if (connListener == null) {
            connListener = new TIMConnListener() {
                @Override
                public void onConnected() {
                    Logger.logWarn("LogToILVE, TIMManager --onConnected");
                    LogUtils.logInfo("LogToILVE11 ", "onConnected");
                    LogUtils.logDebug("TIMManager","IM连接成功");
                    EventBus.getDefault().post(new LoginStateEvent(1, 0));
                    HomeActivity.syncMessages();
                }

                @Override
                public void onDisconnected(int error, String message) {
                    Logger.logWarn("LogToILVE, TIMManager --onDisconnected----" + "code" + error + ", desc=" + message);
                    LogUtils.logInfo("LogToILVE onDisconnected", "code=" + error + " message =" + message);
                    LogUtils.logDebug("TIMManager","IM连接断开--错误码 = " + error + "--错误信息" + message);
                    EventBus.getDefault().post(new LoginStateEvent(2, 0));

                }

                @Override
                public void onWifiNeedAuth(String message) {
                    Logger.logWarn("LogToILVE, TIMManager --onWifiNeedAuth----" + "s" + message);
                    LogUtils.logInfo("LogToILVE onWifiNeedAuth", "message =" + message);
                    LogUtils.logDebug("TIMManager","IM连接onWifiNeedAuth---信息" + message);
                }
            };
        }

    }

    /**
     * Public and null until initListeners runs, which happens on each loginILive call.
     */
    public ILiveCallBack iLiveLoginCallBack;
    public ILiveCallBack logoutCallBack;
    public ILiveLoginManager.TILVBStatusListener statusListener;
    public TIMUserStatusListener userStatusListener;
    public TIMConnListener connListener;

    /**
     * imCallBack stays null until a relogin request has run initImCallBack.
     */
    public void unregisterImListener() {
        ImLoginHelper.unregisterCallback(imCallBack);
    }

    /**
     * Bound to the main looper, so both login paths start on the main thread; codes other than 1
     * and 2 go to the default handler.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://login
                    loginILive();
                    break;
                case 2://relogin
                    // Must come before loginIm, or the first relogin would pass a null callback.
                    initImCallBack();
                    ImLoginHelper.loginIm(UserSession.getUserid(), UserSession.getUsersig(), imCallBack);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile ImLoginService instance;

    public static String getTag() {
        return TAG;
    }
    /**
     * Checks without locking first, and locks only on the first creation; the second check stops
     * two threads from both creating an instance.
     */
    public static ImLoginService getInstance() {
        if (instance == null) {
            synchronized (ImLoginService.class) {
                if (instance == null) {
                    instance = new ImLoginService();
                }
            }
        }

        return instance;
    }

    /**
     * logoutCallBack is null until initListeners has run, which only loginILive triggers here.
     */
    public void logoutILive() {
        ILiveLoginManager.getInstance().iLiveLogout(logoutCallBack);
    }

    /**
     * Exceptions from navigation are caught and printed so that they do not propagate into the SDK
     * callbacks that call this.
     */
    public void handleLoginError(int errorCode) {
        try {
            Navigator2.navigateOnLoginError(MiChatApplication.getInstance(), errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

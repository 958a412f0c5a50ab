/*
 * Application class for the chat app: it runs startup once per process and holds process-wide
 * state that screens read and write through static fields. The constructor publishes the instance,
 * and attachBaseContext installs MultiDex. In the main process only, onCreate loads keys, resolves
 * API hosts and builds the shared OkHttp client, then prepares storage, receivers, credentials and
 * analytics pre-init and restores the saved location before passing heavier SDK setup to a worker
 * thread. The IM SDK, push, one-key login, analytics and crash-reporting initializers are public
 * methods that onCreate does not call. Static loaders fill the search and label caches from the
 * sysSetting preferences, and only while those caches are empty.
 */
package com.mm.michat.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.SparseArray;

import com.faceunity.nama.FURenderer;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.OutLineReceiveCallBean;
import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.common.BroadcastReceiver.ScreenBroadcastReceiver;
import com.mm.michat.common.NetBroadcastReceiver;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.broadcast.LiveTakeTwoReceiver;
import com.mm.michat.utils.FileUtil;
import com.mob.MobSDK;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessageReceipt;
import com.tencent.TIMMessageReceiptListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xsj.crasheye.Crasheye;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.RsaUtils;
import unnamed.ForegroundTracker;
import unnamed.AppState;
import unnamed.ApiHosts;
import unnamed.OneKeyAuthSdk;
import unnamed.LoginCacheHelper;
import unnamed.ChatRecordHelper;
import unnamed.CipherUtils;
import unnamed.OtherUserInfoCache;
import unnamed.LogUtils;
import unnamed.StartupState;
import unnamed.OneKeyAuthCallback;
import unnamed.ImLoginService;
import unnamed.LogInterceptor;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.OneKeyLoginHelper;
import unnamed.OkHttpUtils;
import unnamed.AppPreferences;
import unnamed.HostFailoverInterceptor;
import unnamed.ThreadPool;
import unnamed.Logger;
import unnamed.ReceiptEvent;
import unnamed.DeviceInfoHelper;
import unnamed.CallManager2;
import unnamed.NsfwDetector;
import unnamed.ServiceInitializer;
import unnamed.AccountUtils;
import unnamed.NetworkInitializer;
import unnamed.CryptoUtils;
import unnamed.ChatSdkManager;
import unnamed.SearchLabel;
import unnamed.JobServiceHelper;
import unnamed.LocalBroadcastHelper;
import unnamed.AppUtil;

public class MiChatApplication extends MultiDexApplication {
    public static final String TAG = MiChatApplication.class.getSimpleName();
    public static MiChatApplication instance;
    public static int initialCount = 0;

    /**
     * The platform constructs the application before attachBaseContext and onCreate, so instance
     * and context are set from that point on, even though the base context is attached afterwards.
     */
    public MiChatApplication() {
        instance = this;
        context = this;
    }

    public static MiChatApplication getInstance() {
        return instance;
    }

    public SparseArray<CallMessageType> callTypesA = new SparseArray<>();
    public SparseArray<CallMessageType> callTypesB = new SparseArray<>();
    public static String emptyText = "";
    public static String defaultMinusOne = "-1";
    public static String privacyPolicySel = "0";
    public static String defaultZeroB = "0";
    public static String coinName = "聊币";
    public static String defaultZeroC = "0";
    public static String defaultOne = "1";
    public static int pageSize = 20;
    public static ArrayList<String> hiMessages = new ArrayList<>();
    public static List<String> reportList = new ArrayList<>();
    public static List<String> girlLabels = new ArrayList<>();
    public static List<String> boyLabels = new ArrayList<>();
    public static boolean flagA = false;
    public static boolean flagB = false;
    public static boolean flagC = false;
    /**
     * Starts at the fallback host so it has a value before onCreate runs initHosts, which may
     * replace it with the stored host.
     */
    public static String apiHost = ApiHosts.getFallbackHost();
    public static List<String> hostList = new ArrayList<>();
    public static List<String> backupHostList = new ArrayList<>();
    /**
     * Being volatile, a write on one thread is seen by reads on other threads; the other plain
     * static fields here carry no such visibility guarantee.
     */
    public static volatile int currentCallType = 0;
    public static int counterB = 0;
    public static List<OutLineReceiveCallBean> offlineCallList = new ArrayList<>();
    public static List<MissCallRecordBean> missCallRecords = new ArrayList<>();
    public static String searchAgeMin = "";
    public static String searchAgeMax = "";
    public static List<SearchLabel> searchLabels = new ArrayList<>();
    public static String followRecomm = "0";
    public static String defaultZeroE = "0";
    public static int activityCount = 0;
    public static long timeA = 0;
    public static long timeB = 0;
    public static int counterD = 0;
    public static boolean flagD = false;
    public static boolean flagE = false;
    public static boolean flagF = true;
    public static boolean flagG = false;
    public static int screenState = 1;
    public static List<UnReadUserTopListBean> unreadUserTopList = new ArrayList<>();
    public static String chattingUserId = "";
    public static String textO;
    /**
     * 120000 ms is two minutes.
     */
    public static long timeoutMillis = 120000;
    public static String latitude = "";
    public static String longitude = "";
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String street = "";
    public static String textV = "";
    public static String textW = "";
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    /**
     * Held weakly, so storing an activity here does not stop it from being collected once
     * destroyed; readers must check get() for null.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Fills searchLabels from the stored search label only while the list is empty; true means it
     * was filled on this call. The stored form is "keyword|text" pairs joined by ':', so "a|A:b|B"
     * gives two unselected labels.
     */
    public static boolean loadSearchLabels() {
        if (MiChatApplication.searchLabels.size() == 0) {
            AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
            String searchLabel = preferences.getStringWithDefault(
                    AppPreferences.searchLabel, "");

            if (!StringUtils2.isEmpty(searchLabel)) {
                String[] labels = searchLabel.split("[:]");
                if (labels.length > 0) {
                    for (int i = 0; i < labels.length; i++) {
                        SearchLabel searchLabel1 = new SearchLabel();
                        String[] split = labels[i].split("[|]");
                        // An entry without exactly one '|' is still added, with no keyword, text
                        // or selection set.
                        if (split.length == 2) {
                            searchLabel1.setKeyword(split[0]);
                            searchLabel1.setDisplayText(split[1]);
                            searchLabel1.setSelected("0");

                        }
                        MiChatApplication.searchLabels.add(searchLabel1);
                    }
                }

                // Returns true even when no entry contained a '|', because the list still gained
                // one blank label per entry.
                return true;
            }
            return false;

        }
        return false;
    }

    /**
     * Acts only on API 28. The two reflective steps sit in separate try blocks, so a failure in
     * the first still lets the second run; every failure is printed and startup carries on.
     */
    private void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                // Setting this ActivityThread flag to true makes the platform treat its hidden-API
                // warning as already shown, so the warning dialog is not raised for this process.
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves apiHost, hostList and backupHostList from the common preferences, falling back to
     * built-in hosts.
     */
    private void initHosts() {
        apiHost = new AppPreferences(AppPreferences.common).getStringWithDefault(AppPreferences.currentHost,
                ApiHosts.getFallbackHost());

        // If the stored host is any of these twelve names, it is swapped for the fallback host,
        // and the fallback is written back so the next launch reads it directly.
        if (apiHost.equals("legacy-01.example") ||
                apiHost.equals("legacy-02.example") ||
                apiHost.equals("legacy-03.example") ||
                apiHost.equals("legacy-04.example") ||
                apiHost.equals("legacy-05.example") ||
                apiHost.equals("legacy-06.example") ||
                apiHost.equals("legacy-07.example") ||
                apiHost.equals("legacy-08.example") ||
                apiHost.equals("legacy-09.example") ||
                apiHost.equals("legacy-10.example") ||
                apiHost.equals("legacy-11.example") ||
                apiHost.equals("legacy-12.example")) {
            apiHost = ApiHosts.getFallbackHost();
            new AppPreferences(AppPreferences.common).putString(AppPreferences.currentHost, apiHost);
        }

        String string = new AppPreferences(AppPreferences.common).getStringWithDefault(AppPreferences.hostList, "");
        try {
            if (!StringUtils2.isEmpty(string)) {
                // A null parse result becomes an empty list, and an empty list gets the two
                // default hosts, so hostList is not left empty on this path.
                hostList = ApiHosts.parseHostList(string);
                if (hostList == null) {
                    hostList = new ArrayList<>();
                }
                if (hostList.size() <= 0) {
                    hostList.add("main-01.example");
                    hostList.add("main-02.example");
                }
            } else {
                // With no stored host list, the defaults are appended to the list already in the
                // field, which starts out empty.
                hostList.add("main-01.example");
                hostList.add("main-02.example");
            }

            String ipList = new AppPreferences(AppPreferences.common).getStringWithDefault(AppPreferences.ipList, "");
            // backupHostList keeps its earlier value, empty at start, unless a non-empty ip list
            // is stored.
            if (!StringUtils2.isEmpty(ipList)) {
                backupHostList = ApiHosts.parseIpList(ipList);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            // An exception from either parse, the ip list included, resets hostList to just the
            // two defaults and leaves backupHostList as it was.
            hostList.clear();
            hostList.add("main-01.example");
            hostList.add("main-02.example");
        }
    }

    /**
     * Calls initHosts first, so apiHost and hostList are set before the client is built and handed
     * to OkHttpUtils.getInstance.
     */
    private void initHttpClient() {
        initHosts();
        // Cookies live only in memory, so they are gone whenever the process ends.
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());

        boolean netProxy = new AppPreferences(AppPreferences.common).getBooleanWithDefault("KEY_NET_PROXY", false);
        // KEY_NET_PROXY only changes which debug line is logged. Both branches build a client with
        // 10-second connect and read timeouts, LogInterceptor, the cookie jar and
        // HostFailoverInterceptor, added in that order.
        if (netProxy) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LogInterceptor("TAG"))
                    .cookieJar(cookieJar)
                    .addInterceptor(new HostFailoverInterceptor())
                    .build();
            Logger.logDebug("启动时间优化   developer");
            OkHttpUtils.getInstance(client);
        } else {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LogInterceptor("TAG"))
                    .cookieJar(cookieJar)
                    .addInterceptor(new HostFailoverInterceptor())
                    .build();
            Logger.logDebug("启动时间优化   no  developer");
            OkHttpUtils.getInstance(client);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded by everything onCreate touches.
        MultiDex.install(this);
    }


    /**
     * Starts IMEventService and, on API 21 and above, the job run through JobServiceHelper.
     */
    public void startImService() {
        Logger.logDebugWithTag("SendKeepAliveMessage", "initLockService");

        try {
            // From API 26 the service is started with startForegroundService, after which the
            // service must call startForeground within the platform's time limit. An exception
            // from either start call is logged, and the job step still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, IMEventService.class));
            } else {
                startService(new Intent(this, IMEventService.class));
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobServiceHelper.getInstance(this).start();
        }
    }

    /**
     * Credentials are selected before AppKeyConfig.pushAppId and pushAppSecret are read for
     * MobSDK.init; the privacy grant is then reported as accepted, with no callback.
     */
    public void initMobSdk() {
        AppKeyConfig.selectPushCredentials(getInstance());
        MobSDK.init(this, AppKeyConfig.pushAppId, AppKeyConfig.pushAppSecret);
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * Runs the slower SDK setup on a ThreadPool worker so onCreate returns without waiting for it;
     * each timing is logged as milliseconds since startTime.
     */
    public void initBackgroundTasks() {
        ThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                Logger.logDebugWithTag("启动时间优化=子线程开始", System.currentTimeMillis() - startTime);

                ChatSdkManager.getInstance().init();


                // FURenderer is set up here only on API 23 and above, while onCreate sets it up on
                // the main thread below API 23, so each device gets exactly one setup call from
                // these two paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    FURenderer.setup(MiChatApplication.getInstance());

                ServiceInitializer.getInstance().init();

                // Notification channels exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppUtil.createNotificationChannel();
                }

                Logger.logDebugWithTag("启动时间优化=子线程结束", System.currentTimeMillis() - startTime);

                try {
                    // The NSFW detector starts only when the model file exists and KEY_NSFW_OPEN
                    // is true. Any exception here is swallowed, so it ends this task quietly
                    // instead of crashing the worker.
                    if (FileUtil.exists(FileUtil.nsfwModelPath)) {
                        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
                        if (appPreferences.getBooleanWithDefault("KEY_NSFW_OPEN", false)) {
                            Logger.logDebugWithTag("nsfw", "applicatin init ");
                            NsfwDetector.detect(MiChatApplication.getInstance(), FileUtil.nsfwModelPath, true, 4);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public static boolean flagH = false;
    public static boolean flagI = false;
    public static Boolean oneKeyLoginResult = false;
    public static Boolean flagJ = false;
    public static String textX = "";
    public static String defaultZeroF = "0";
    public static String textZ = "";
    public static String textA = "";
    public static String textB = "";
    public static boolean flagK = false;
    public static boolean flagL = true;
    public static String textC = "";
    public static String textD = "";
    public static String textE = "";

    /**
     * Credentials are selected before OneKeyAuthSdk.init. The result arrives through the callback,
     * possibly later, so oneKeyLoginResult stays at its initial false until then.
     */
    public void initOneKeyLogin() {
        Logger.logDebugWithTag("启动时间优化=shanyan开始", "" + (System.currentTimeMillis() - startTime));

        AppKeyConfig.selectPaymentCredentials(MiChatApplication.getInstance());
        OneKeyAuthSdk.getInstance().init(this, AppKeyConfig.paymentId, new OneKeyAuthCallback() {
            @Override
            public void onResult(int code, String result) {
                Logger.logDebugWithTag("启动时间优化=shanyan结束", "" + (System.currentTimeMillis() - startTime));
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + result);
                // Only code 1022 counts as success: it sets oneKeyLoginResult and runs
                // OneKeyLoginHelper.checkCmccInit, and every other code sets the result to false.
                if (code == 1022) {
                    oneKeyLoginResult = true;
                    OneKeyLoginHelper.getInstance().checkCmccInit();
                } else {
                    oneKeyLoginResult = false;
                }
            }
        });


    }

    /**
     * The steps run in order inside one try block, so an exception from any of them is logged and
     * skips all later ones, including the IM login request.
     */
    public void initImSdk() {
        try {
            NetworkInitializer.init(MiChatApplication.getInstance());
            LoginCacheHelper.init(MiChatApplication.getInstance());
            CallManager2.getInstance().initSdk2(MiChatApplication.getInstance());

            // Receipt and offline-push listeners are set only in the main process, while
            // requestLogin below runs in whichever process calls this method.
            if (MsfSdkUtils.isMainProcess(this)) {
                // 开启已读回执
                TIMManager.getInstance().enableReadReceipt();
                TIMManager.getInstance().setMessageReceiptListener(new TIMMessageReceiptListener() {
                    @Override
                    public void onRecvReceipt(List<TIMMessageReceipt> receiptList) {
                        // Each receipt's conversation peer is collected and marked through
                        // ChatRecordHelper, then one ReceiptEvent carries them all. Receipts from
                        // peers u1 and u2 post a single event with {u1, u2}. A null or empty list
                        // posts nothing, and an exception partway skips the event.
                        if (receiptList == null) return;
                        try {
                            int size = receiptList.size();
                            Logger.logInfoWithTag(TAG, "onRecvReceipt size = " + size);
                            if (size == 0) return;
                            String[] userIds = new String[size];
                            for (int i = 0; i < receiptList.size(); i++) {
                                userIds[i] = receiptList.get(i).getConversation().getPeer();
                                ChatRecordHelper.markStateByKey(userIds[i]);
                            }
                            EventBus.getDefault().post(new ReceiptEvent(userIds));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void handleNotification(TIMOfflinePushNotification notification) {
                        // Only notifications whose group option is ReceiveAndNotify are shown; any
                        // other option is dropped without a notification.
                        if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                            showMessageNotification(notification.getContent(), notification.getConversationId(), notification.getConversationType());
                        }
                    }
                });
            }

            ImLoginService.getInstance().requestLogin();

        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Pre-initializes UMConfigure with the configured key and the UMENG_CHANNEL manifest
     * meta-data; the full init happens later in initUmengAnalytics.
     */
    public void preInitUmeng() {
        UMConfigure.preInit(this, AppKeyConfig.umengAppKey, AppUtil.getMetaDataValue(this, "UMENG_CHANNEL"));
    }

    public void registerReceivers() {
        // Screen on, screen off and user-present broadcasts reach only receivers registered at
        // runtime, which is why this receiver is registered in code.
        ScreenBroadcastReceiver screenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenBroadcastReceiver, filter);


        // From API 24, manifest-declared receivers no longer get CONNECTIVITY_ACTION, so the
        // network receiver is registered at runtime here. Below API 24, neither it nor the live
        // receiver is registered by this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, intentFilter);


            LiveTakeTwoReceiver liveTakeTwoReceiver = new LiveTakeTwoReceiver();
            IntentFilter intentFilterA = new IntentFilter();
            intentFilterA.addAction("live_take_two_force_close");
            // The same receiver and filter are registered both through LocalBroadcastHelper and
            // with the context, so live_take_two_force_close reaches it through either channel.
            LocalBroadcastHelper.getInstance(this).register(liveTakeTwoReceiver, intentFilterA);
            registerReceiver(liveTakeTwoReceiver, intentFilterA);
        }
    }

    /**
     * Set at the start of onCreate; the startup log lines print elapsed milliseconds measured from
     * it.
     */
    public static long startTime = 0;

    @Override
    public void onCreate() {

        super.onCreate();
        // 仅在主进程中初始化

        if (StringUtils2.isEmpty(AppUtil.getCurrentProcessName()) || AppUtil.getCurrentProcessName().equals(getApplicationContext().getPackageName())) {

            // Reached only when the process name is unknown or equals the package name. Any
            // exception in this try block is swallowed and skips the remaining steps in it, yet
            // the delayed flag, the background tasks and the hidden-API step below still run.
            try {

                startTime = System.currentTimeMillis();
                Logger.logDebugWithTag("启动时间优化=app开始", "" + startTime);

                // The keys are loaded before the HTTP client is built.
                loadRsaKeys();

                initHttpClient();

                AccountUtils.getInstance().reinitDatabase(MiChatApplication.getInstance());

                FileUtil.createAppDirs();

                registerReceivers();

                Logger.setLogEnabled(false);
                FlowManager.init(new FlowConfig.Builder(this).build());

                // All credential selectors run before preInitUmeng, which reads
                // AppKeyConfig.umengAppKey.
                AppKeyConfig.selectWechatCredentials(MiChatApplication.getInstance());
                AppKeyConfig.selectMapCredentials(MiChatApplication.getInstance());
                AppKeyConfig.selectAppCredentials(MiChatApplication.getInstance());
                AppKeyConfig.selectSdkIds(MiChatApplication.getInstance());
                AppKeyConfig.selectShareCredentials(MiChatApplication.getInstance());

                preInitUmeng();

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    FURenderer.setup(MiChatApplication.getInstance());
                }

                // Restores the last stored location and address; each field is empty when nothing
                // is stored.
                latitude = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("latitude", "");
                longitude = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("longitude", "");
                province = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("Province", "");
                city = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("City", "");
                district = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("District", "");
                street = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("Street", "");
                ForegroundTracker.getInstance().register(this);
                AppState.getInstance();
                AppState.register(this);
            } catch (Exception e) {
            }

            resetStartupFlagDelayed();

            initBackgroundTasks();

            Logger.logDebugWithTag("启动时间优化=app结束", "" + (System.currentTimeMillis() - startTime));
            disableHiddenApiWarning();
        }
    }


    /**
     * Writes the static field, so the same reference is shared by every caller in the process.
     */
    public void setCurrentActivity(WeakReference<Activity> currentActivity) {
        this.currentActivity = currentActivity;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    private static final String RSA_KEY_FILE = "rsa_public_key.pub";
    public static String rsaEncryptedKey = "";
    public static String aesKey = "";
    public static String encryptedKey = "";

    /**
     * rsaEncryptedKey and aesKey come from CryptoUtils. encryptedKey is the result of passing
     * aesKey's bytes and the rsa_public_key.pub asset bytes to CipherUtils.encrypt, then through
     * RsaUtils.encrypt. On failure, fields already written keep their new values: if opening the
     * asset throws, the two keys are fresh but encryptedKey keeps its old value. The method
     * returns rsaEncryptedKey either way.
     */
    public String loadRsaKeys() {
        try {
            rsaEncryptedKey = CryptoUtils.getInstance().getRandomKey();
            aesKey = CryptoUtils.getInstance().getAesKey();
            InputStream keyStream = getResources().getAssets().open(RSA_KEY_FILE);
            encryptedKey = RsaUtils.encrypt(CipherUtils.encrypt(aesKey.getBytes(), CipherUtils.readStream(keyStream)), false);
        } catch (Exception e) {
            Logger.logDebugWithTag("AESTEST", "error" + e.getMessage());
            e.printStackTrace();
        }
        return rsaEncryptedKey;
    }

    /**
     * type must not be null. "2" fills girlLabels from girlLabel and "1" fills boyLabels from
     * boyLabel, each only while that list is empty; true means the requested list was filled on
     * this call. Any other type fills whichever lists are empty and always returns false.
     */
    public static boolean loadListsForType(String type) {
        if (type.equals("2")) {
            if (girlLabels.size() < 1) {
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                String girlLabel = preferences.getStringWithDefault(AppPreferences.girlLabel, "");

                if (!StringUtils2.isEmpty(girlLabel)) {
                    // split drops trailing empty parts, so "a|b" gives ["a", "b"], while a stored
                    // value of only '|' characters gives zero labels and returns false.
                    String[] girllables = girlLabel.split("[|]");
                    if (girllables.length > 0) {
                        List<String> strings = Arrays.asList(girllables);
                        // Copying into a new ArrayList makes the list growable, since the list
                        // from Arrays.asList has a fixed size.
                        girlLabels = new ArrayList<>(strings);
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;

        } else if (type.equals("1")) {
            if (boyLabels.size() < 1) {
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                String boyLabel = preferences.getStringWithDefault(AppPreferences.boyLabel, "");

                if (!StringUtils2.isEmpty(boyLabel)) {
                    String[] boylables = boyLabel.split("[|]");
                    if (boylables.length > 0) {
                        List<String> strings = Arrays.asList(boylables);
                        boyLabels = new ArrayList<>(strings);
                    } else
                        return false;
                } else
                    return false;
            } else
                return false;
        } else {
            if (girlLabels.size() < 1) {
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                String girlLabel = preferences.getStringWithDefault(AppPreferences.girlLabel, "");

                if (!StringUtils2.isEmpty(girlLabel)) {
                    String[] girllables = girlLabel.split("[|]");
                    if (girllables.length > 0) {
                        List<String> strings = Arrays.asList(girllables);
                        girlLabels = new ArrayList<>(strings);
                    }
                }

            }

            if (boyLabels.size() < 1) {
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                String boyLabel = preferences.getStringWithDefault(AppPreferences.boyLabel, "");

                if (!StringUtils2.isEmpty(boyLabel)) {
                    String[] boylables = boyLabel.split("[|]");
                    if (boylables.length > 0) {
                        List<String> strings = Arrays.asList(boylables);
                        boyLabels = new ArrayList<>(strings);
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * An empty appKey falls back to AppKeyConfig.umengAppKey, and SDK logging follows
     * LogUtils.isDebug. LEGACY_MANUAL page mode means pages are recorded only when screens report
     * them.
     */
    public void initUmengAnalytics(String appKey) {
        Logger.logDebugWithTag("UMLog", "UmAppkey= " + appKey);
        String key = StringUtils2.isEmpty(appKey) ? AppKeyConfig.umengAppKey : appKey;
        UMConfigure.setLogEnabled(LogUtils.isDebug());
        UMConfigure.init(this, key, AppUtil.getMetaDataValue(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

    }

    public static String textI = "";
    /**
     * Stays 0 until loadOperatorType stores a looked-up value.
     */
    public static int operatorType = 0;

    /**
     * operatorType is written once at the end, so a failed lookup leaves it at 0 rather than a partial
     * value.
     */
    public void loadOperatorType() {
        int state = 0;
        try {
            state = DeviceInfoHelper.getInstance().getOperatorType(MiChatApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        operatorType = state;
    }

    /**
     * Loads searchAgeMin and searchAgeMax only when both are empty; "18|30" gives "18" and "30". The
     * stored value must contain '|', since reading split[1] otherwise throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean loadSearchAge() {
        if (StringUtils2.isEmpty(MiChatApplication.searchAgeMin) && StringUtils2.isEmpty(MiChatApplication.searchAgeMax)) {
            AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
            String searchAge = preferences.getStringWithDefault(AppPreferences.searchAge, "");

            if (!StringUtils2.isEmpty(searchAge)) {
                String[] split = searchAge.split("[|]");
                MiChatApplication.searchAgeMin = split[0];
                MiChatApplication.searchAgeMax = split[1];

                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * An empty userid signs nothing in, and an empty provider uses the one-argument sign-in.
     */
    public void signInUmengProfile(String provider, String userid) {
        Logger.logDebugWithTag("UMLog", "userid= " + userid);
        if (TextUtils.isEmpty(userid))
            return;
        if (TextUtils.isEmpty(provider)) {
            MobclickAgent.onProfileSignIn(userid);
        } else {
            MobclickAgent.onProfileSignIn(provider, userid);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showMessageNotification(String content, String userid, TIMConversationType type) {
        // Tapping the notification opens HomeActivity through ACTION_MAIN, brought to the front,
        // with the personal_info extra.
        NotificationManager m = (NotificationManager) MiChatApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);

        Notification.Builder n = new Notification.Builder(MiChatApplication.getInstance());
        // Falls back to the user id when no nickname is cached for it.
        String nickname = OtherUserInfoCache.getNickname(userid);
        nickname = StringUtils2.isEmpty(nickname) ? userid : nickname;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(MiChatApplication.getInstance(), HomeActivity.class.getName()));
        OtherUserInfoReqParam otherUserInfoReqParam = null;
        // With a non-C2C type, the personal_info extra is null.
        if (type == TIMConversationType.C2C) {
            otherUserInfoReqParam = new OtherUserInfoReqParam();
            otherUserInfoReqParam.userid = userid;
        }

        intent.putExtra("personal_info", otherUserInfoReqParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by those of the latest notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        n.setContentTitle(nickname)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker("" + userid + ":" + content)
                .setWhen(System.currentTimeMillis())    //何时显示
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification is shown only if a channel with this id has already been
            // created.
            n.setChannelId("yonghuxiaoxi");
        }
        Notification notification = n.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//单击自动取消通知
        // The id is always 0, so each message notification replaces the one shown before it.
        m.notify(0, notification);

    }

    public void resetStartupFlagDelayed() {
        // new Handler() binds to the calling thread's looper, so the caller needs a thread with
        // one, as onCreate's main thread has. StartupState.ready then turns true once
        // StartupState.delayMs has passed after onCreate posts this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartupState.ready = true;
            }
        }, StartupState.delayMs);
    }

    /**
     * Crash uploads are enabled only when the process name is null or equals the package name. The
     * session user id is attached to both reporters, but only when one exists.
     */
    public void initCrashReporting(String currentProcessName) {
        Logger.logDebugWithTag("UMLog", "currentProcessName= " + currentProcessName);
        // 获取当前进程名
        String processName = currentProcessName;
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(processName == null || processName.equals(getApplicationContext().getPackageName()));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", LogUtils.isDebug(), strategy);

        Crasheye.init(this, "YOUR_CRASHEYE_APP_KEY");

        String userid = UserSession.getUserid();
        if (!StringUtils2.isEmpty(userid)) {
            Crasheye.setUserIdentifier(userid);
            CrashReport.setUserId(userid);
        }

    }

    public static Context context;

    /**
     * Returns the application stored by the constructor, so it is null only before the application
     * object exists.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Device ids from the OAID SDK (OaidHelper), sent with the device login.
     */
    public static String oaid = "";
    public static String vaid = "";
    public static String aaid = "";

    /**
     * Sys params the splash copies from the server; the hello texts feed the say-hello dialog.
     */
    public static String umengAppKey = "";
    public static String smsType = "";
    public static String isMobileLogin = "";
    public static List<String> sayHelloTexts = new ArrayList<>();

    /**
     * Query of the link that opened the app; HomeActivity hands it to DeepLinkHandler once.
     */
    public static String schemeUri = "";

    /**
     * True when one-key phone sign-in can be used on this device (set from the SDK's init check).
     */
    public static boolean cmccInitSuccess = false;
    public static int unreadCount = 0;
    /**
     * With no IM user logged in, whether the IM login is retried (network back, chat opened).
     */
    public static boolean needAutoLogin = true;
    public static boolean isLoggingIm = false;
    public static boolean isLoginOk = false;
    public static int callStatus = 0;
    /**
     * Non-zero while the user is in random video matching (re-entered when a Flag event enables it).
     */
    public static int matchCallState = 0;

    /**
     * State the home screens keep for the whole process.
     */
    public static boolean adClosed = false;
    public static String youngMode = "";
    public static int trendsUnreadNum = 0;
    public static boolean liveTabFlag = false;
    public static boolean showVideoChat = false;
    public static String showVideoRule = "";
    public static String systemBill = "";
    public static String billUrl = "";
    public static String missCallUrl = "";
    public static String missCallTips = "";
    public static String cmccBindMobile = "";
    public static String nsfwUrl = "";
    public static long messageSyncMinutes = 0;
    public static long liveRoomRefreshTime = 0;
    public static boolean homeStarted = false;
    public static boolean homePageStarted = false;
    public static boolean randSendUserShowing = false;
    public static boolean isRandSendShowing = false;
    public static boolean randSendRequesting = false;
    public static long randSendPendingTime = 0;
    public static long randSendShowTime = 0;
    /**
     * The caller of the incoming call being rung (CallManager2), "" when none.
     */
    public static String callSponsorId = "";
}

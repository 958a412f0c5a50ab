/*
 * Static helpers for an Android client, kept in one class that cannot be instantiated. They cover
 * log collection and upload, package-manager lookups, running-task and process checks, login
 * prompts, notification channel setup, shell-based install and uninstall, and small view helpers.
 * Log upload runs from collectLog or uploadLogByName into uploadLogFile or uploadLog. Both check
 * their paths with isInsideDir before passing a file to FileUploadRequest. The own-app variants
 * pass context.getPackageName() into the general lookups, and most of those return null, false or
 * -1 when the name is blank or not installed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;
import com.tencent.av.sdk.AVClientInfo;
import com.umeng.analytics.AnalyticsConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Every member is static and the constructor throws, so callers reach this class only through its
 * static methods.
 */
public class AppUtil {
    /**
     * Kernel switch file read by isWiredHeadsetPlugged: its text is parsed as an integer, and any
     * nonzero value counts as plugged.
     */
    public static final String WIRED_HEADSET_STATE_PATH = "/sys/class/switch/h2w/state";

    /**
     * Public, static and mutable, so every caller in the process shares this one list instance for
     * the life of the process.
     */
    public static  List<String> cachedNames =new ArrayList<String>();



    /**
     * Throwing here blocks construction, including construction through reflection, so the class
     * works only as a static namespace.
     */
    public AppUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 日志收集 上传
     */
    public static void collectLog(String type,final String token) {
        // The type selects both the source directory and how the file name is built. For the three
        // SDK types the name is prefix plus token plus ".log" inside FileUtil.sdkLogPath; for
        // example, type "imsdk" with token "abc" uploads imsdk_abc.log.
        Logger.logDebug("type= "+type+"--data"+token);
        if (type.equals("imsdk")) {
            String pathName = FileUtil.sdkLogPath;
            Logger.logDebug("pathName= "+pathName);
            File zipFile=new File(pathName);
            // Only the log directory is tested here; whether the named file exists is checked
            // later, in uploadLogFile.
            if (!zipFile.exists()){
                return;
            }
            uploadLogFile(type,"imsdk_"+token+".log");
        }else if (type.equals("QAVSDK")) {
            String pathName = FileUtil.sdkLogPath;
            File zipFile=new File(pathName);
            if (!zipFile.exists()){
                return;
            }
            uploadLogFile(type,"QAVSDK_"+token+".log");
        }else if (type.equals("ilivesdk")) {
            String pathName = FileUtil.sdkLogPath;
            File zipFile=new File(pathName);
            if (!zipFile.exists()){
                return;
            }
            uploadLogFile(type,"ilivesdk_"+token+".log");
        }else if (type.equals("selflog")) {
            // For "selflog" the token is a base name inside FileUtil.logCacheDir, and uploadLog
            // adds ".log" because uploadLogByName passes true.
            uploadLogByName(token);
        }else if (type.equals("LiteAC")) {
            String pathName = FileUtil.liteAcLogPath;
            Logger.logDebug("trtcpathName= "+pathName);
            File file =new File(pathName);
            // LiteAC logs are found by scanning a directory, so a missing path or a plain file at
            // that path ends the call.
            if (!file.exists()||!file.isDirectory())
            {
                Logger.logDebug("return= ");
                return;
            }
            File [] files=file.listFiles();
            int i;
            // listFiles gives no particular order, so when several files match, which one is
            // uploaded depends on the listing.
            for (i=0; i<files.length; i++)
            {

                Logger.logDebug("filesgetName= "+files[i].getName());
                // The first regular file whose name contains the token is uploaded, and the break
                // stops the loop, so at most one file goes out per call. An empty token matches
                // every file name.
                if (files[i].isFile()  && files[i].getName().contains(token))
                {
                    uploadLogFile(type,files[i].getName());
                    break;
                }
            }
        }else if (type.equals("all")) {
        }
    }


    public static void showEmptyTip(Context context) {
        // Uses the same routing as the end of showLoginHint but skips its login-mode check and
        // passes an empty hint. An open HomeActivity shows its own login page; otherwise
        // cmccInitSuccess chooses one-key login or the plain login screen.
        if (HomeActivity.instance !=null){
            HomeActivity.instance.openLoginPage(true,"");
        }else {

            if (MiChatApplication.cmccInitSuccess) {
                OneKeyLoginHelper.getInstance().startOneKeyLoginWithType(context,"");
            }else {
                Navigator2.navigateToLogin(context,"");
            }

        }

    }


    public static boolean isWiredHeadsetPlugged() {
        // Stays 0 unless parsing succeeds, so any failure below makes the method return false.
        int state = 0;
        try {
            char[] buf = new char[1024];
            try (FileReader reader = new FileReader(WIRED_HEADSET_STATE_PATH)) {
                // An empty file makes read return -1. new String then throws, the generic catch
                // handles it, and the result is false.
                int len = reader.read(buf, 0, 1024);
                // trim strips the trailing newline the kernel writes, so for example "1\n" parses
                // to 1 and the method reports a plugged headset.
                state = Integer.valueOf(new String(buf, 0, len).trim());
            }
        } catch (FileNotFoundException e) {
            Log.e("FMTest", "This kernel does not have wired headset support");
        } catch (Exception e) {
            Log.e("FMTest", "", e);
        }

        return (state != 0);
    }


    public static String getOwnAppSignature(Context context) {
        // Returns the colon-separated SHA-1 of this package's first signing certificate, computed
        // by getAppSignature.
        return getAppSignature(context, context.getPackageName());
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModelId() {

        // Build.BOARD stands in when MODEL is null or empty, so the id always has a model part.
        String deivceModel = (Build.MODEL == null || "".equals(Build.MODEL) ? Build.BOARD :Build.MODEL);
        // Hyphens are removed from the model only, not from the manufacturer. For example,
        // manufacturer "Maker" and model "AB-12" give "Maker:AB12" before escaping.
        String tmpModel = Build.MANUFACTURER + ":" + deivceModel.replace("-", "");
        return StringUtils2.toUnicodeEscaped(tmpModel);
    }

    public static String getTopActivityClassName(Context context) {
        try {
            // Asks for a single task, the most recent one, and reads its top activity. An empty
            // list makes get(0) throw, and the catch then returns "".
            List<RunningTaskInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            if (list != null) {
                return list.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean hasLaunchIntent(Context context, String packageName) {
        // The context argument is not used; the answer depends only on IntentUtils.getLaunchIntent
        // giving a non-null intent.
        return !StringUtils2.isBlank(packageName) && IntentUtils.getLaunchIntent(packageName) != null;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context,
                                           String className) {
        // Looks through at most 200 running services and matches the fully qualified class name
        // exactly; a simple class name never matches.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> list = manager
                .getRunningServices(200);
        if (list.size() <= 0)
            return false;
        for (RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(className))
                return true;
        }
        return false;

    }


    public static boolean isSystemApp(Context context, String packageName) {
        // A blank name returns false before the package manager is queried. An unknown package
        // lands in the catch and also returns false.
        if (StringUtils2.isBlank(packageName))
            return false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            // Tests the FLAG_SYSTEM bit, which is set for apps on the system image, including
            // updated ones.
            return ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getAppSignature(Context context, String packageName) {
        // Returns null for blank or unknown packages. Otherwise only the first signature is
        // hashed, even when the package has several.
        Signature[] signatures = getAppSignatures(context, packageName);
        if (signatures == null)
            return null;
        String sha1 = Sha1Utils.sha1Hex(signatures[0].toByteArray());
        // The regex puts a colon before every two-hex-digit group that follows another group. For
        // example "AB12CD" becomes "AB:12:CD". Only uppercase digits match, so lowercase hex would
        // pass through unchanged.
        return sha1.replaceAll("(?<=[0-9A-F]{2})[0-9A-F]{2}", ":$0");
    }


    /**
     * 开启IM后台服务
     */
    public static void startIMService(Context context){
        try {
            // From API 26 a background app must use startForegroundService, and the started
            // service must then call startForeground soon after, or the platform stops it.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context.startForegroundService(new Intent(context,  IMEventService.class));
            }else {
                context.startService(new Intent(context,  IMEventService.class));
            }
        }catch (Exception e){
            // Start failures, such as platform background-start restrictions, are only printed, so
            // callers cannot tell whether the service started.
            e.printStackTrace();
        }
    }
    public static boolean isSameAsCurrentUser(Context context, String userId) {
        // The context argument is not used. A blank id is never treated as the current user, even
        // if UserSession holds a blank id.
        return !StringUtils2.isBlank(userId) && userId.equals(UserSession.getUserid());
    }

    public static void openFileByPath(Context context, String path) {
        // Converts the path with FileUtil.toFile; openFile then skips files that
        // FileUtil.isFileValid rejects.
        openFile(context, FileUtil.toFile(path));
    }

    public static void openUrl(Context context, String url) {
        // Blank URLs are ignored silently, and no intent is started for them.
        if (StringUtils2.isBlank(url))
            return;
        context.startActivity(IntentUtils.getUriIntent(url));
    }

    public static boolean isAppInForeground(Context context) {
        // Set to true only when a task matches, and stays false if listing tasks throws.
        boolean isForeground = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks through up to 100 tasks. On current platform versions getRunningTasks reports
            // only the caller's own tasks, so any task it lists will match.
            List<RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
            String packageName = context.getPackageName();
            for (RunningTaskInfo task : runningTasks) {
                // A task counts if either its top or its base activity belongs to this package, so
                // a task started by this app still counts while another app's activity is on top.
                if (task.topActivity.getPackageName().equals(packageName) || task.baseActivity.getPackageName().equals(packageName)) {
                    // 属于当前应用
                    isForeground = true;
                    Log.i("ActivityService isRun()", task.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + task.baseActivity.getPackageName());
                    return true;
                }
            }
        } catch (Exception e) {
            isForeground = false;
        }
        return isForeground;
    }

    public static void startActivityForResultByUri(Activity activity, String uri, int requestCode) {
        // Builds the intent with IntentUtils.getLaunchIntent, and a blank uri returns without
        // starting anything.
        if (StringUtils2.isBlank(uri))
            return;
        activity.startActivityForResult(IntentUtils.getLaunchIntent(uri), requestCode);
    }

    public static void startActivityForResultByAction(Activity activity, String action, int requestCode) {
        // Builds the intent with IntentUtils.getUriIntent, and a blank action returns without
        // starting anything.
        if (StringUtils2.isBlank(action))
            return;
        activity.startActivityForResult(IntentUtils.getUriIntent(action), requestCode);
    }

    public static boolean isTopActivity(Context context, String className) {
        try {
            // A null context or an empty class name gives false without querying the
            // ActivityManager.
            if (context == null || TextUtils.isEmpty(className))
                return false;

            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

            // Only the top activity of the most recent task is compared, and the fully qualified
            // class name must match exactly.
            if (runningTaskInfo != null && runningTaskInfo.size() > 0 &&
                    className.equals(runningTaskInfo.get(0).topActivity.getClassName())) {
                return true;
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }



    public static String getOwnAppVersionName(Context context) {
        // Returns the versionName string from this package's manifest, or null if the lookup
        // fails.
        return getAppVersionName(context, context.getPackageName());
    }

    public static String getAppLabel(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // loadLabel resolves the label resource, so the text follows the device locale.
            return pi != null ? pi.applicationInfo.loadLabel(pm).toString() : null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openOwnApp(Context context) {
        // Delegates to openApp, which builds its intent with IntentUtils.getAppIntent.
        openApp(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Can also be null when the manifest declares no versionName.
            return pi != null ? pi.versionName : null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOwnApkPath(Context context) {
        // Returns the installed APK path of this package, taken from ApplicationInfo.sourceDir.
        return getApkPath(context, context.getPackageName());
    }

    public static void openSplashActivity(){
        // Uses the application context, which has no activity task of its own. That is why
        // FLAG_ACTIVITY_NEW_TASK is needed to start the activity.
        Intent intent = new Intent(MiChatApplication.getInstance(), SplashActivity2.class);
        // CLEAR_TASK together with NEW_TASK removes the activities already in the target task, so
        // the splash screen becomes its only activity.
        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MiChatApplication.getInstance().startActivity(intent);
    }

    public static String getApkPath(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.applicationInfo.sourceDir : null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOwnAppDebuggable(Context context) {
        return isAppDebuggable(context, context.getPackageName());
    }


    public static void exitAppToSplash(Context context){
        // The start request goes to the system before this process kills itself. System.exit after
        // killProcess only runs if killProcess returns.
        Intent intent = new Intent(context, SplashActivity2.class);
        intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isOwnAppSystem(Context context) {
        // Applies the FLAG_SYSTEM test from isSystemApp to this app's own package.
        return isSystemApp(context, context.getPackageName());
    }

    // 判断指定Activity是否在栈顶运行
    public static boolean isActivityRunning(Context context, String className) {

        // Performs the same top-of-stack comparison as isTopActivity, but with no null or empty
        // guard, so a null className throws and lands in the catch, giving false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                if (className.equals(list.get(0).topActivity.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.i("AppUtil", "isActivityRunning exception =" + e.toString());
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Builds the full installed list, which loads every app's label and icon, so the cost
        // grows with the number of packages. The pm local here is not read.
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = getInstalledApps(context);
        List<String> packageNames = new ArrayList<String>();
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                packageNames.add(AppInfo.getPackageName(apps.get(i)));
            }
        }
        // An exact, case-sensitive comparison against every installed package name.
        return packageNames.contains(packageName);
    }


    /**
     * Tests FLAG_DEBUGGABLE, which is set when the manifest marks the app debuggable.
     */
    public static boolean isAppDebuggable(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获得当前进程的名字
     *
     * @return 进程名称
     */
    public static String getCurrentProcessName() {
        // /proc/<pid>/cmdline holds NUL-separated arguments. The first readLine returns the
        // process name followed by trailing NUL characters, and trim removes them because NUL
        // sorts below a space.
        try {
            int pid = android.os.Process.myPid();
            File cmdline = new File("/proc/" + pid + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdline));
            String processName = reader.readLine().trim();
            reader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure, including a null line from an empty file, returns null.
            return null;
        }
    }

    public static void cleanOldLogs() {
        String logCacheDir = FileUtil.logCacheDir;
        File downloadDir = new File(logCacheDir);
        try {
            // A missing directory is created and the method returns, since a new directory has
            // nothing to clean.
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
                return;
            }

            long currDate = System.currentTimeMillis();
            Vector<String> names = FileUtil.listFileNames(downloadDir.getAbsolutePath());
            if (names.size() <= 0)
                return;
            for (int i = 0; i < names.size(); i++) {
                // Each file name is parsed as a yyyy-MM-dd date, and the same name with ".log"
                // added is the path that gets deleted.
                long fileDate = TimeFormatter.parseTime(names.get(i), "yyyy-MM-dd");
                // 259200000 ms is 3 × 24 × 3600 × 1000. For example, a log named two days back is
                // 172800000 ms old and is kept.
                if (currDate - fileDate > 259200000) { // Older than 3 days?
                    FileUtil.deleteFileByPath(downloadDir + File.separator + names.get(i) + ".log");
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            try {
                // If anything in the loop throws, the whole log cache directory is removed through
                // FileUtil.deleteAll as a fallback.
                FileUtil.deleteAll(downloadDir);
            } catch (Exception e1) {
                Logger.logError(e1.getMessage());
            }
        }
    }

    public static boolean isMainProcess(Context context) {

        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // A null or empty process list gives false.
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        //枚举进程
        if (processInfos == null || processInfos.size() == 0) {
            return false;
        }

        for (RunningAppProcessInfo appProcessInfo : processInfos) {
            // Only the first process with foreground importance is checked. The result is true
            // when that process's name equals the package name, which is the default name of an
            // app's main process.
            if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                //返回true说明是主进程
                return appProcessInfo.processName.equals(context.getPackageName());
            }
        }

        return false;
    }

    public static void launchHome(Context context) {
        try {
            // An explicit component pointing at HomeActivity in this package. The MAIN, LAUNCHER
            // and HOME actions and categories are set on it as well.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String pkname = context.getPackageName();
            intent.setComponent(new ComponentName(pkname, HomeActivity.class.getName()));
            context.startActivity(intent);
            //跳转过去后，重新开启后台服务
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context.startForegroundService(new Intent(context,  IMEventService.class));
            }else {
                context.startService(new Intent(context,  IMEventService.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel settings such as importance, lights and vibration cannot be changed by the app once
     * the channel exists. The null check therefore creates the group and channel only on the first
     * call.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel() {
        NotificationManager mNotificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager.getNotificationChannel("yonghuxiaoxi")==null){
            //第一次创建通道
            Logger.logDebugWithTag("通知栏创建通道","第一次创建");
            mNotificationManager.createNotificationChannelGroup(new NotificationChannelGroup("group_first","消息通知"));
            // IMPORTANCE_HIGH lets notifications on this channel make sound and show as heads-up.
            NotificationChannel mChannel = new NotificationChannel("yonghuxiaoxi", "消息通知", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("用户消息");
            mChannel.setShowBadge(true);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN); //通道的灯光颜色
            mChannel.setGroup("group_first");
            // VISIBILITY_PRIVATE shows the notification on the lock screen but hides its content.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(mChannel);
        }else {
            //已经创建 无需重复
            Logger.logDebugWithTag("通知栏创建通道","已经创建 无需重复");
        }
    }

    public static boolean showLoginHint(Context context, String from) {
        // Only login modes "2" and "3" lead to a prompt. Any other mode returns false, and the
        // caller carries on with the action.
        String loginMode = UserSession.getUserLoginMode();
        if (!(loginMode.equals("2") || loginMode.equals("3")))
            return false;
        String string;
        // Each from key selects the hint text passed to the login page. Two keys share the same
        // text, and unknown keys get a welcome line built from R.string.app_name.
        if (from.equals("openlive")) // 主播开播
            string = "登录/注册后即可认证主播进行直播";
        else if (from.equals("livecommonmessage")) //直播间消息
            string = "登录/注册后即可消息回复TA";
        else if (from.equals("livevoicechat")) // 语音连麦
            string = "登录/注册后即可语音连麦";
        else if (from.equals("livequickmessage")) //快捷语
            string = "登录/注册后即可与主播互动";
        else if (from.equals("liveprivatemessage")) //私信
            string = "登录/注册后即可与主播互动";
        else if (from.equals("report")) //举报
            string = "登录/注册后即可举报TA";
        else if (from.equals("sayhellow")) //打招呼
            string = "登录/注册后即可与TA互动";
        else if (from.equals("dynamics")) //动态
            string = "登录/注册后即可上传动态";
        else if (from.equals("up")) //点赞
            string = "登录/注册后即可点赞TA";
        else if (from.equals("follow")) //关注
            string = "登录/注册后即可关注TA";
        else if (from.equals("makeaudio")) //语音呼叫
            string = "登录/注册后即可语音呼叫";
        else if (from.equals("makevideo")) //视频呼叫
            string = "登录/注册后即可视频呼叫";
        else
            string = "HI~欢迎来到" + context.getResources().getString(R.string.app_name);
        // The open HomeActivity shows its own login page. Otherwise cmccInitSuccess chooses between
        // one-key login and the regular login screen.
        if (HomeActivity.instance !=null){
            HomeActivity.instance.openLoginPage(true,string);
        }else {

            if (MiChatApplication.cmccInitSuccess) {
                OneKeyLoginHelper.getInstance().startOneKeyLoginWithType(context,string);
            }else {
                Navigator2.navigateToLogin(context,string);
            }

        }
        // true tells the caller that a login page was opened instead of the requested action.
        return true;
    }

    public static void uploadLogFile(String type,final String filename) {

        try {
            Logger.logDebug("filename= "+filename);


            String pathName="";
            String baseDir;
            // LiteAC logs come from their own directory; every other type reads from
            // FileUtil.sdkLogPath.
            if (type.equals("LiteAC")){
                baseDir = FileUtil.liteAcLogPath;
                pathName=FileUtil.liteAcLogPath+filename;
            }else {
                baseDir = FileUtil.sdkLogPath;
                pathName = FileUtil.sdkLogPath + filename;
            }
            File zipFile=new File(pathName);
            // Both the source file and its copy destination must resolve inside their directories.
            // A filename containing ".." or separators that leads outside either one is refused.
            if (!isInsideDir(new File(baseDir), zipFile)
                    || !isInsideDir(new File(FileUtil.logCacheDir), new File(FileUtil.logCacheDir + filename))) {
                return;
            }
            if (!zipFile.exists()){
                Logger.logDebug("日志文件不存在");
                return;
            }

            // 超过20MB不上传
            if (zipFile.length()>20971520L){
                return;
            }

            // The upload always sends a copy in the log cache directory, never the live SDK file,
            // and a failed copy ends the call.
            if (!FileUtil.copyFile(zipFile.getPath(), FileUtil.logCacheDir+filename)){
                return;
            }

            final File logFile = new File(FileUtil.logCacheDir+filename);

            FileUploadRequest uploadRequest = new FileUploadRequest();
            uploadRequest.uploadTypedFile(type,"log", logFile, new HttpCallback2<UploadResult3>() {

                @Override
                public void onSuccess(UploadResult3 result) {
                        // The copy is deleted whether the upload succeeds or fails, so the cache
                        // does not keep files from this path.
                        FileUtil.deleteFile(logFile);
                    Logger.logDebugEmpty();
                }

                @Override
                public void onFail(int err, String failMsg) {
                        FileUtil.deleteFile(logFile);
                    Logger.logDebug(failMsg);

                }
            });
        } catch (Exception e) {
        }
    }

    public static void uploadLogByName(final String filename) {
        // Always adds ".log", so the caller passes the base name only.
        uploadLog(filename,true);
    }

    public static String getCurrentProcessNameFromAm() {
        // Stays empty if no entry matches the current pid or the lookup throws.
        String processName = "";
        try {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo ;
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            Iterator iterator = manager.getRunningAppProcesses().iterator();
            while (iterator.hasNext()) {
                runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // No break here, so if more than one entry had this pid, the last one would win.
                if (runningAppProcessInfo.pid == pid) {
                    processName = runningAppProcessInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return processName;
    }


    public static void openFile(Context context, File file) {
        // Files rejected by FileUtil.isFileValid are skipped silently, with no error shown.
        if (!FileUtil.isFileValid(file))
            return;
        context.startActivity(IntentUtils.getFileIntent(file));
    }

    /**
     * 当前页面是否在通话页面
     */
    public static boolean isInCallActivity(){
        // Looks at the top activity of the most recent task only, and returns true for either call
        // screen. Any exception gives false.
        try {
            ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (!runningTaskInfos.isEmpty()) {
                ComponentName cn = runningTaskInfos.get(0).topActivity;
                return cn.getClassName().equals(CallVideoActivity.class.getName()) || cn.getClassName().equals(CallAudioActivity.class.getName());
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
        return false;
    }

    public static void openFileForResult(Activity activity, String filepath, int requestCode) {
        // Converts the path with FileUtil.toFile, then uses the same validity check as openFile
        // before starting for a result.
        openFileForResultByFile(activity, FileUtil.toFile(filepath), requestCode);
    }

    public static void openFileForResultByFile(Activity activity, File file, int requestCode) {
        if (!FileUtil.isFileValid(file))
            return;
        activity.startActivityForResult(IntentUtils.getFileIntent(file), requestCode);
    }

    public static boolean installApk(String apkPath) {
        // An invalid file returns false before any shell command runs.
        if (!FileUtil.isFileValid(FileUtil.toFile(apkPath)))
            return false;
        // 路径加引号，防止被解释为额外的shell命令
        String quotedPath = "'" + apkPath.replace("'", "'\\''") + "'";
        // The second argument is true whenever this app is not a system app. Success is judged
        // only by the command's output containing "success" in any letter case.
        ShellUtils.CommandResult result = ShellUtils.execCmd("LD_LIBRARY_PATH=/vendor/com.luck.picture.lib:/system/com.luck.picture.lib pm install " + quotedPath, !AppUtil.isOwnAppSystem(MiChatApplication.getInstance()), true);
        String success = result.successMsg;
        return success != null && success.toLowerCase().contains("success");
    }

    public static boolean uninstallApp(Context context, String packageName, boolean keepData) {
        if (StringUtils2.isBlank(packageName))
            return false;
        StringBuilder cmd = new StringBuilder();
        // The -k option keeps the app's data and cache directories. The package name gets the same
        // single-quote escaping as installApk: each ' becomes '\'' so the shell reads it
        // literally.
        cmd.append("LD_LIBRARY_PATH=/vendor/com.luck.picture.lib:/system/com.luck.picture.lib pm uninstall ").append(keepData ? "-k " : "").append("'").append(packageName.replace("'", "'\\''")).append("'");
        ShellUtils.CommandResult result = ShellUtils.execCmd(cmd.toString(), !isOwnAppSystem(context), true);
        String success = result.successMsg;
        return success != null && success.toLowerCase().contains("success");
    }

    public static boolean isRooted() {
        // resultCode 0 from the echo means the command ran with the requested flag set to true.
        // Any other code returns false, and any error text is logged.
        ShellUtils.CommandResult result = ShellUtils.execCmd("echo root", true);
        if (result.resultCode == 0)
            return true;
        if (result.errorMsg != null) {
            Logger.logDebugWithTag("isAppRoot", result.errorMsg);
        }
        return false;
    }

    public static void startActivityByPath(String path) {
        // Starts from the application context, so the intent from IntentUtils.getLaunchIntent must
        // be able to start outside an activity task.
        if (StringUtils2.isBlank(path))
            return;
        MiChatApplication.getInstance().startActivity(IntentUtils.getLaunchIntent(path));
    }

    public static void openApp(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return;
        // Blank names are ignored. Otherwise the intent comes from IntentUtils.getAppIntent and is
        // started directly, so an unresolvable intent throws from startActivity.
        context.startActivity(IntentUtils.getAppIntent(packageName));
    }

    public static String getOwnAppLabel(Context context) {
        return getAppLabel(context, context.getPackageName());
    }

    public static Drawable getOwnAppIcon(Context context) {
        // Loads this app's icon through getAppIcon, which falls back to null on lookup failure.
        return getAppIcon(context, context.getPackageName());
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // loadIcon falls back to the platform default icon when the app has none.
            return pi != null ? pi.applicationInfo.loadIcon(pm) : null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getOwnVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    public static int getAppVersionCode(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Signature[] getOwnSignatures(Context context) {
        return getAppSignatures(context, context.getPackageName());
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getAppSignatures(Context context, String packageName) {
        if (StringUtils2.isBlank(packageName))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures. The annotation silences the lint check
            // that flags this flag.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return pi != null ? pi.signatures : null;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AppInfo getOwnAppInfo(Context context) {
        return getAppInfo(context, context.getPackageName());
    }

    public static AppInfo getAppInfo(Context context, String packageName) {
        // Unlike the other lookups there is no blank-name check, and an unknown name is caught and
        // returns null.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, pi);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AppInfo buildAppInfo(PackageManager pm, PackageInfo pi) {
        // Returns null for null inputs, which lets getInstalledApps skip such entries instead of
        // throwing.
        if (pm == null || pi == null)
            return null;
        ApplicationInfo ai = pi.applicationInfo;
        String packageName = pi.packageName;
        String appName = ai.loadLabel(pm).toString();
        Drawable appIcon = ai.loadIcon(pm);
        String appSourceDir = ai.sourceDir;
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;
        boolean systemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        // The AppInfo constructor takes packageName first and label second, the reverse of the
        // local variable order above.
        return new AppInfo(packageName, appName, appIcon, appSourceDir, versionName, versionCode, systemApp);
    }

    public static List<AppInfo> getInstalledApps(Context context) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        // Flag 0 fetches basic package data. buildAppInfo then loads a label and an icon for each
        // package.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        for (PackageInfo pi : installedPackages) {
            AppInfo ai = buildAppInfo(pm, pi);
            if (ai == null) {
                continue;
            }
            list.add(ai);
        }
        return list;
    }

    public static boolean checkFilePaths(Context context, String... paths) {
        // The context argument is not used. Each path becomes a File in the same order before
        // checkFiles runs.
        File[] files = new File[paths.length];
        int i = 0;
        for (String path : paths) {
            files[i++] = new File(path);
        }
        return checkFiles(files);
    }

    public static boolean checkFiles(File... files) {
        // The single & evaluates every PermissionChecker call even after one returns false, so
        // each check always runs.
        boolean rtn = PermissionChecker.checkCamera()
                & PermissionChecker.checkMicrophone()
                & PermissionChecker.checkLocation()
                & PermissionChecker.checkPhone()
                & PermissionChecker.checkStorage();
        for (File file : files) {
            // Each file check is combined with the running result, so one failing file makes the
            // whole result false.
            rtn = rtn & PermissionChecker.checkFile(file);
        }
        return rtn;
    }

    public static void restartApp(long millis) {
        try {
            Intent i = new Intent(MiChatApplication.getInstance(), SplashActivity2.class);
            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code
            // before this one is created. Only the newest restart stays scheduled.
            PendingIntent restartIntent = PendingIntent.getActivity(MiChatApplication.getInstance(),
                    123456, i, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) MiChatApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            // RTC fires at wall-clock time now plus millis without waking the device. For example,
            // millis 500 schedules the splash screen half a second after this call.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + millis, restartIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ex) {
            ex.toString();
            LogUtils.logWithTag("AppUtil", "restartApp");
        }
    }

    public static void killProcess(Context context) {
        // The context argument is not used; the process kills itself, and System.exit runs only if
        // that returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
    }

    /**
     * Mutable record of one package's details, filled by buildAppInfo. Its fields are public and
     * also reachable through getters and setters.
     */
    public static class AppInfo {
        public String label;
        public String packageName;
        public Drawable icon;
        public String sourceDir;
        public String versionName;
        public int versionCode;
        public boolean systemApp;

        public AppInfo(String packageName, String label, Drawable icon, String sourceDir,String versionName, int versionCode, boolean systemApp) {
            setLabel(label);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }

        /**
         * Static accessor used by isAppInstalled to collect package names.
         */
        public static String getPackageName(AppInfo ai) {
            return ai.packageName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // Builds one labelled line per field; the last line has no trailing newline.
            StringBuilder sb = new StringBuilder();
            sb.append("App包名：").append(getPackageName()).append("\n");
            sb.append("App名称：").append(getLabel()).append("\n");
            sb.append("App图标：").append(getIcon()).append("\n");
            sb.append("App路径：").append(getSourceDir()).append("\n");
            sb.append("App版本号：").append(getVersionName()).append("\n");
            sb.append("App版本码：").append(getVersionCode()).append("\n");
            sb.append("是否系统App：").append(isSystemApp());
            return sb.toString();
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * 将应用带回到前台
     */
    public static void bringAppToFront() {
        try {
            Logger.logDebugWithTag("TokenListener","backgroundToFont000000");

            // Returns at once when ForegroundTracker already reports the app in the foreground.
            if (ForegroundTracker.getInstance().isInForeground()){
                return;
            }
            Logger.logDebugWithTag("TokenListener","backgroundToFont111111");

            ActivityManager activtyManager = (ActivityManager) MiChatApplication.getInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Looks through up to 99 tasks for ones whose top activity belongs to the package
            // named by AVClientInfo.getPackageName().
            List<RunningTaskInfo> runningTaskInfos = activtyManager.getRunningTasks(99);

            for (RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                Logger.logDebugWithTag("TokenListener","backgroundToFont222222"+runningTaskInfo.topActivity.getPackageName());

                if (runningTaskInfo.topActivity.getPackageName().equals(
                        AVClientInfo.getPackageName())) {
                    Logger.logDebugWithTag("TokenListener","backgroundToFont333333"+runningTaskInfo.topActivity.getPackageName());

                    // Every matching task is brought forward, not just the first. moveTaskToFront
                    // requires the REORDER_TASKS permission, and a failure lands in the catch and
                    // is logged.
                    activtyManager.moveTaskToFront(runningTaskInfo.id,
                            ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }catch (Exception e){
            Logger.logDebugWithTag("TokenListener","backgroundToFont error= "+e.getMessage());
        }


    }



    /**
     * 判断是否安装了支付宝
     * @return true 为已经安装
     */
    public static boolean isAlipayInstalled(Context context) {
        // Returns true when any installed activity can handle this custom-scheme URI;
        // resolveActivity returns null when none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 日志收集 上传
     */
    public static void uploadLog(String fileName, boolean addLogExtension) {

        // A missing cache directory is created, and the method then returns because a new
        // directory has no log to send.
        String logCacheDir = FileUtil.logCacheDir;
        File downloadDir = new File(logCacheDir);
        try {
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
                return;
            }

            File logFile;
            // This method never deletes the file, before or after upload.
            if (addLogExtension) {
                // With addLogExtension the name "x" becomes "x.log"; without it the name is used
                // unchanged.
                logFile = new File(downloadDir, fileName + ".log");
            } else {
                logFile = new File(downloadDir, fileName);
            }
            // fileName may carry separators or "..", so anything that resolves outside the cache
            // directory is refused.
            if (!isInsideDir(downloadDir, logFile)) {
                return;
            }
            if (!logFile.exists()) {
                Logger.logDebug("日志文件不存在");
                return;
            }
            FileUploadRequest uploadRequest = new FileUploadRequest();

            // The upload type is an empty string here, unlike uploadLogFile, which passes the
            // caller's type.
            uploadRequest.uploadTypedFile("","log", logFile, new HttpCallback2<UploadResult3>() {

                @Override
                public void onSuccess(UploadResult3 result) {
                    Logger.logDebugEmpty();
                }

                @Override
                public void onFail(int err, String failMsg) {
                    Logger.logDebug(failMsg);
                }
            });
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the prefix test compares real
        // locations.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            // The trailing separator makes "/a/logs" reject "/a/logs2/x", which a plain prefix
            // test would accept. The directory itself also fails the test.
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public static String getChannelId() {
        String channel = AnalyticsConfig.getChannel(MiChatApplication.getInstance());
        // "0" stands in when the analytics library reports no channel.
        return channel  == null ? "0" : channel;
    }

    /**
     * get value from manifest
     */
    public static String getMetaDataValue(Context context, String key) {
        // A null context or empty key returns null without querying the package manager.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }

        String resultData = null;
        //noinspection TryWithIdenticalCatches
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the value under the key is not a
                        // string, such as a numeric meta-data value.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        return resultData;
    }


    public static String getColorHex(int colorId,Context context) {
        // Alpha is dropped, and only the red, green and blue channels appear in the result.
        int color=context.getResources().getColor(colorId);
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        // Each channel is padded to two digits. For example, red 10, green 255 and blue 0 give
        // "0a", "ff" and "00", so the result is "#0aff00" in lowercase.
        if (red.length()<2){
            red = "0" + red;
        }
        if (green.length()<2){
            green = "0" + green;
        }
        if (blue.length()<2){
            blue = "0" + blue;
        }
        String bColor = "#"+red+green+blue;
        return bColor;
    }

    public static void goHome(Activity activity) {
        try{
            // ACTION_MAIN with CATEGORY_HOME opens the device home screen, which sends this app to
            // the background without finishing it.
            Intent homeIntent =new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(homeIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 小红点数字处理
     * @param tvUnreadMsg TextView
     * @param count Int
     */
    public static void setBadgeCount(TextView tvUnreadMsg, int count) {
        // The cast requires the badge's parent to be a RelativeLayout. Layout params are written
        // back even when the badge is hidden.
        if (tvUnreadMsg != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvUnreadMsg.getLayoutParams();
            DisplayMetrics dm = tvUnreadMsg.getResources().getDisplayMetrics();
            if (count <= 0) {
                tvUnreadMsg.setVisibility(View.GONE);
            } else {
                tvUnreadMsg.setVisibility(View.VISIBLE);
                // Sizes are in dp and converted with density. For example, density 3.0 gives an 18
                // dp height of 54 px.
                params.height = (int) (18.0f * dm.density);
                if (count < 10) {
                    // 范围：1到9
                    params.width = (int) (18.0f * dm.density);
                    tvUnreadMsg.setText(count + "");
                    tvUnreadMsg.setTextSize(10.0f);
                } else if (count < 100) {
                    // 范围：10到99
                    params.width = (int) (18.0f * dm.density);
                    tvUnreadMsg.setText(count + "");
                    tvUnreadMsg.setTextSize(9.0f);
                } else {
                    // 大于99
                    params.width = (int) (22.0f * dm.density);
                    // Any count of 100 or more shows "99+" in a wider 22 dp badge.
                    tvUnreadMsg.setText("99+");
                    tvUnreadMsg.setTextSize(8.0f);
                    tvUnreadMsg.setMaxLines(1);
                }
            }
            tvUnreadMsg.setLayoutParams(params);
        }
    }

    public static boolean checkPermissions(Context activity, int requestCode, String[] requiredPermissions) {
        List<String> requestPermissions = new ArrayList<>();
        for(String permission : requiredPermissions) {
            // Collects only the permissions not yet granted, so permissions already held are not
            // requested again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(permission);
            }
        }

        if (!requestPermissions.isEmpty()) {
            // The context must really be an Activity when anything is missing, because it is cast
            // for the request. The grant result arrives later through requestCode.
            PermissionRequester.request((Activity) activity, requestPermissions.toArray(new String[requestPermissions.size()]), requestCode);
            return false;
        }

        // true only when every permission is already granted; an empty array also counts as
        // granted.
        return true;
    }

}

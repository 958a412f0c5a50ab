/*
 * Keeps each account's local data apart by rewriting shared static names and tracking which user
 * ID owns the stored data. Switching runs through accountSwitchInit. It first appends or swaps the
 * user-ID suffix on the preference and session names, then rebuilds DbNameConfig.dbName.
 * reinitDatabase and onAccountChanged decide whether to switch by comparing the session user ID
 * with the activate and first-apply IDs kept in the package-named SharedPreferences. Local
 * accounts are found by listing .db files in the database directory. Server parameters go into the
 * sysParam field and then into preference stores, some of whose names depend on the suffix set by
 * an earlier switch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 账号切换工具类
 */
public class AccountUtils {


    /**
     * Shared instance, created lazily by getInstance. Its sysParam field is written by the fetch
     * callbacks.
     */
    public static AccountUtils instance;

    public static String TAG = "AccountUtils";

    /**
     * Joins a base name and a user ID in preference, session and database names. It is also the
     * delimiter searched with lastIndexOf when a user ID is read back out of those names.
     */
    public static String SEPARATOR = "_";

    /**
     * Default returned for the stored user-ID keys when they have never been written.
     */
    public static String EMPTY = "";
    // The signed-in user, set once the home screen has loaded its info
    public static String currentUserId;


    /**
     * 更改当前的 Account标识
     *
     * @param suffix
     */
    public void updateDbName(String suffix) {
        // The per-account name is prefix, separator, user ID, then dbSuffix. For suffix 42, a
        // prefix P and a suffix S, the name is P_42S. getAccountList parses names of this shape
        // back into IDs, and treats the plain dbPrefix + dbSuffix name as the old account.
        DbNameConfig.dbName = DbNameConfig.dbPrefix + SEPARATOR + suffix + DbNameConfig.dbSuffix;
    }

    /**
     * 更新accountSign
     *
     * @param suffix
     */
    public void updateAccountSuffix(String suffix) {

        // 尚未带账号后缀时追加后缀，否则替换为新的后缀
        if (AppPreferences.isFristFile.length() == 7) {
            // A name of exactly 7 characters is treated as carrying no suffix yet, so each of the
            // six names gets _suffix appended; for suffix 42 a name N becomes N_42. All six change
            // together because later reads, such as the sysSetting and defaultMessage stores
            // written by fetchSysParam, go through these statics.
            AppPreferences.isFristFile = AppPreferences.isFristFile + SEPARATOR + suffix;
            AppPreferences.defaultMessage = AppPreferences.defaultMessage + SEPARATOR + suffix;
            AppPreferences.sysSetting = AppPreferences.sysSetting + SEPARATOR + suffix;
            Constants.sessionNameA = Constants.sessionNameA + SEPARATOR + suffix;
            Constants.sessionNameB = Constants.sessionNameB + SEPARATOR + suffix;
            UserSession.sessionName = UserSession.sessionName + SEPARATOR + suffix;

            // The reload comes after the renames so that it sees the new UserSession.sessionName.
            UserSession.loadUserInfo();
            Logger.logDebug("getSysParam");

        } else if (AppPreferences.isFristFile.length() > 7) {

            // A longer name already carries a suffix, so the text after the last separator in
            // isFristFile is taken as the current user ID.
            int index = AppPreferences.isFristFile.lastIndexOf(SEPARATOR);
            // If there is no separator, or it sits at index 0, every name is left unchanged.
            if (index > 0) {
                String currUserId = AppPreferences.isFristFile.substring(index + 1, AppPreferences.isFristFile.length());
                if (!currUserId.equals(suffix)) {
                    // String.replace swaps every occurrence of the old ID in each name, not only
                    // the trailing one, so names ending _42 end _77 for suffix 77. If the IDs are
                    // equal, nothing is renamed and nothing is reloaded.
                    AppPreferences.isFristFile = AppPreferences.isFristFile.replace(currUserId, suffix);
                    AppPreferences.defaultMessage = AppPreferences.defaultMessage.replace(currUserId, suffix);
                    AppPreferences.sysSetting = AppPreferences.sysSetting.replace(currUserId, suffix);
                    Constants.sessionNameA = Constants.sessionNameA.replace(currUserId, suffix);
                    Constants.sessionNameB = Constants.sessionNameB.replace(currUserId, suffix);
                    UserSession.sessionName = UserSession.sessionName.replace(currUserId, suffix);

                    // The reload runs only after all six names point at the new ID.
                    UserSession.loadUserInfo();
                    Logger.logDebug("getSysParam");

                }
            }

        }

    }


    /**
     * 是否是新用户或者卸载重装了
     *
     * @return
     */
    public boolean isNewUserOrUninstall(Context context) {

        // Starts as true, so any exception below leaves the answer as new or reinstalled.
        boolean result = true;

        try {
            String dbName = DbNameConfig.dbName;
            Context mContext = context;
            // The current database name is used only to find the app's database directory; that
            // file need not exist.
            String messageDbSourcePath = mContext.getDatabasePath(dbName).getPath();
            if (!StringUtils2.isEmpty(messageDbSourcePath)) {
                // Everything before the last slash is the directory, e.g. .../databases/P_42S
                // gives .../databases.
                String dirPath = messageDbSourcePath.substring(0, messageDbSourcePath.lastIndexOf("/"));
                ArrayList<String> list = new ArrayList<>();
                // Lists only the .db files directly inside that directory, without descending into
                // subdirectories.
                list = searchFiles(dirPath, ".db", false, list);
                for (int i = 0; i < list.size(); i++) {
                    // Any .db path containing im_message, for any account, means local data
                    // survives, and the result becomes false. The test is a substring match on the
                    // full path.
                    if (list.get(i).contains("im_message")) {
                        result = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }

        Logger.logInfoWithTag(TAG, "isNewUserOrUninstall result = " + result);


        return result;

    }

    /**
     * 获取userid
     *
     * @return String
     */
    public String getOldUserId() {

        // The session user ID read here is what hasOldUser, hasActivateUserDb, reinitDatabase and
        // getAccountList compare against the stored activate ID.
        String userid = UserSession.getUserid();
        Logger.logInfoWithTag(TAG, "getOldUserId " + userid);

        return userid;
    }

    /**
     * 检测数据库是否已经存在
     */
    public boolean databaseExists(Context context) {
        try {
            Context mContext = context;
            String dbName = DbNameConfig.dbName;
            // Checks only the file for the current DbNameConfig.dbName, so the answer changes
            // after updateDbName. Any exception gives false.
            String messageDbSourcePath = mContext.getDatabasePath(dbName).getPath();
            File messageDbSourcefile = new File(messageDbSourcePath);
            return messageDbSourcefile.exists() ? true : false;
        } catch (Exception e) {
            e.toString();
        }
        return false;
    }

    /**
     * 获取第一次申请的userid的标识
     */
    public String getFirstApplyUserId(Context context) {
        // Reads from the SharedPreferences file named after the package, the same file that holds
        // ActivateUserId. An unset key returns EMPTY.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String result = preferences.getString("FirstApplyUserId", EMPTY);
        Logger.logInfoWithTag(TAG, "FirstApplyUserId :" + result);

        return result;
    }

    /**
     * 是否有旧用户
     *
     * @return
     */
    public boolean hasOldUser() {

        // True exactly when the session user ID is non-empty according to StringUtils2.isEmpty.
        if (StringUtils2.isEmpty(getOldUserId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置激活账号id
     *
     * @param context
     * @param userId
     */
    public void setActivateUserId(Context context, String userId) {
        // Saved in the package-named store. reinitDatabase compares this value with the session
        // user ID on a later run.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ActivateUserId", userId);
        // commit writes synchronously, so the value is stored before the method returns. Its
        // boolean result is not checked.
        editor.commit();
    }

    /**
     * 切换账号初始化
     *
     * @param userId 启动的userid
     */
    public void accountSwitchInit(String userId) {
        try {
            Logger.logInfoWithTag(TAG, "accountSwitchInit = " + userId);
            // The suffix rename runs before the database rename. If the rename throws, the catch
            // also skips updateDbName, leaving the database name on the previous account.
            updateAccountSuffix(userId);
            updateDbName(userId);
        } catch (Exception e) {
            // Exceptions are swallowed, so callers get no signal that a switch failed.
            e.toString();
        }
    }

    public static AccountUtils getInstance() {
        // The outer check skips locking once the instance exists. The second check, inside the
        // class lock, stops two threads that both saw null from each building an instance.
        if (AccountUtils.instance == null) {
            synchronized (AccountUtils.class) {
                if (AccountUtils.instance == null) {
                    AccountUtils.instance = new AccountUtils();
                }
            }
        }
        return AccountUtils.instance;
    }

    /**
     * 隐藏敏感值，只显示是否存在
     */
    private static String maskSecret(String value) {
        // Returns *** for any non-empty value and an empty string otherwise, so the logs show only
        // whether a credential is present.
        return StringUtils2.isEmpty(value) ? "" : "***";
    }

    public void logSessionInfo() {

        // Each key is read through a fresh AppPreferences on the unsuffixed user_session store.
        // Only userid and the first-apply ID are logged in clear.
        Logger.logInfoWithTag(TAG, "userid = " + new AppPreferences("user_session").getString("userid"));
        Logger.logInfoWithTag(TAG, "usersig = " + maskSecret(new AppPreferences("user_session").getString("usersig")));
        Logger.logInfoWithTag(TAG, "password = " + maskSecret(new AppPreferences("user_session").getString("password")));
        Logger.logInfoWithTag(TAG, "getFirstApplyUserId = " + getFirstApplyUserId(MiChatApplication.getInstance()));
        // Repeats the same three reads against a second session store with a fixed name.
        Logger.logInfoWithTag(TAG, "userid ----= " + new AppPreferences("user_session_1234567").getString("userid"));
        Logger.logInfoWithTag(TAG, "usersig----- = " + maskSecret(new AppPreferences("user_session_1234567").getString("usersig")));
        Logger.logInfoWithTag(TAG, "password ----- = " + maskSecret(new AppPreferences("user_session_1234567").getString("password")));

    }


    /**
     * 重新初始化数据库
     * 如果是新用户或者卸载重装了，不要初始化
     */
    public void reinitDatabase(Context context) {
        Logger.logInfoWithTag(TAG, "dataBaseReInit");


        // Nothing is done when no im_message database exists; onAccountChanged covers that
        // first-use case.
        if (!isNewUserOrUninstall(context)) {
            //不是新用户或者没有卸载重装
            boolean change = false;
            // Traced cases: session ID 42 with no stored activate ID changes nothing. Session 42
            // against activate 77 reaches the inner else and switches every name to 77. Session 42
            // against activate 42 takes the final else.
            if (!StringUtils2.isEmpty(getOldUserId()) && StringUtils2.isEmpty(getActivateUserId(context))) {
                //更新前已经有账号，但是上次没有激活的id
                //不用操作
                Logger.logInfoWithTag(TAG, "dataBaseReInit 0000");

                change = false;
            } else if (!getOldUserId().equals(getActivateUserId(context))) {
                //激活账号发生了变化
                if (StringUtils2.isEmpty(getOldUserId()) && StringUtils2.isEmpty(getActivateUserId(context))) {
                    Logger.logInfoWithTag(TAG, "dataBaseReInit 0003");

                    // Switching applies the activate ID to the preference, session and database
                    // names. Setting change to true keeps the reuse step below from running.
                    accountSwitchInit(getActivateUserId(context));
                    change = true;
                } else if (getOldUserId().equals(getActivateUserId(context))) {
                    change = false;
                } else {
                    // Here the two IDs differ, so the names are rebuilt for the activate ID.
                    accountSwitchInit(getActivateUserId(context));
                    Logger.logInfoWithTag(TAG, "dataBaseReInit 0004");

                    change = true;
                }

            } else {

                Logger.logInfoWithTag(TAG, "dataBaseReInit 0002");

                change = false;
            }

            // Runs only when no switch happened. hasActivateUserDb also requires both IDs to be
            // equal and non-empty and a matching im_message_<id> file. Then dbName is pointed at
            // that account, e.g. P_42S for ID 42.
            if (hasActivateUserDb(context) && change == false) {
                //这个账号已经维护了一个数据库，拿过来用
                //只需要将账号修改成激活账号，获取这个账号的数据库名字
                Logger.logInfoWithTag(TAG, "dataBaseReInit 0005");
                updateDbName(getActivateUserId(context));


            }

            // Cache initialisation runs in every not-new case, after the names have been settled
            // above.
            ChatCacheManager.init(context);


        }


    }

    /**
     * userid没有发生变化，所以这个账号的数据库已经存在了
     *
     * @param context
     * @return
     */
    public boolean hasActivateUserDb(Context context) {
        // Both IDs must be non-empty and equal; otherwise the method returns false without
        // touching the disk.
        if (!StringUtils2.isEmpty(getOldUserId()) && !StringUtils2.isEmpty(getActivateUserId(context)) && getOldUserId().equals(getActivateUserId(context))) {
            // The directory is resolved through the application instance. The context argument is
            // used only to read the activate ID.
            Context mContext = MiChatApplication.getInstance();
            String dbName = DbNameConfig.dbName;
            String messageDbSourcePath = mContext.getDatabasePath(dbName).getPath();
            String dirPath = "";
            if (!StringUtils2.isEmpty(messageDbSourcePath)) {
                dirPath = messageDbSourcePath.substring(0, messageDbSourcePath.lastIndexOf("/"));
                ArrayList<String> list = new ArrayList<>();
                list = searchFiles(dirPath, ".db", false, list);
                for (int i = 0; i < list.size(); i++) {
                    // Substring match on the full path: for ID 42, any listed .db path containing
                    // im_message_42 counts.
                    if (list.get(i).contains("im_message_" + getActivateUserId(context))) {
                        //找到了激活userid的名字
                        return true;
                    }
                }
                // If the directory holds no matching file, the result is false.
                return false;

            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 获取所有的im_message数据库名字
     *
     * @return
     */
    public ArrayList getMessageDbNames(Context context) {


        String messageDbSourcePath = "";
        ArrayList<String> dbnames = new ArrayList<>();


        try {
            Context mContext = context;
            String dbName = DbNameConfig.dbName;


            // Only the directory part of the current database path is used.
            messageDbSourcePath = mContext.getDatabasePath(dbName).getPath();
            String dirPath = "";
            if (!StringUtils2.isEmpty(messageDbSourcePath)) {
                // dirIndex is the slash before the file name. The search is not recursive, so
                // every listed path shares this directory, and cutting at dirIndex + 1 leaves the
                // bare file name, e.g. P_42S.
                int dirIndex = messageDbSourcePath.lastIndexOf("/");
                dirPath = messageDbSourcePath.substring(0, dirIndex);
                ArrayList<String> list = new ArrayList<>();
                list = searchFiles(dirPath, ".db", false, list);
                for (int i = 0; i < list.size(); i++) {
                    // Keeps only message databases; getAccountList turns these names into user
                    // IDs.
                    if (list.get(i).contains("im_message")) {
                        if (list.get(i).lastIndexOf("/") >= 0) {
                            String name = list.get(i).substring(dirIndex + 1, list.get(i).length());
                            dbnames.add(name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure, whatever names were collected so far are returned, possibly none.
            e.toString();
        }
        return dbnames;
    }

    /**
     * 设置首次申请的userid
     */
    public void setFirstApplyUserId(Context context, String userId) {

        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // Written by onAccountChanged when an ID is used on a device with no message database. It
        // sits in the same package-named store as ActivateUserId.
        editor.putString("FirstApplyUserId", userId);
        editor.commit();

    }


    /**
     * 打印多账号的数据库名
     *
     * @param userList
     */
    public void logMessageDbNames(ArrayList<String> userList) {
        // Logs each entry containing im_message to both LogUtils and Logger under the same tag;
        // other entries are skipped.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).contains("im_message")) {
                LogUtils.logDebugWithTag("testDatabese", "数据库名称" + userList.get(i));
                Logger.logDebugWithTag("testDatabese", "数据库名称" + userList.get(i));
            }
        }
    }


    /**
     * 进行初始化操作
     *
     * @param context
     * @param userId
     */

    public void onAccountChanged(Context context, String userId) {
        // With no message database yet, the names are switched to this ID, the cache is
        // initialised on them, and the ID is recorded as the first applied one.
        if (isNewUserOrUninstall(context)) {
            //第一次使用这个userid
            //切换userid

            accountSwitchInit(userId);
            ChatCacheManager.init(context);
            setFirstApplyUserId(context, userId);
        }
        // Recorded last on every call, even for existing users, so the next reinitDatabase
        // compares the session ID against this ID.
        setActivateUserId(context, userId);

    }

    /**
     * 查找文件
     *
     * @param dirPath
     * @param ext
     * @param isRecursive
     * @param list
     * @return
     */
    public ArrayList<String> searchFiles(String dirPath, String ext, boolean isRecursive, ArrayList<String> list) {
        // listFiles returns null when the path is not a readable directory. In that case null is
        // returned instead of the caller's list.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            File currFile = files[i];
            if (currFile.isFile()) {
                // Compares the last ext.length() characters, lowercased, with the lowercased
                // extension, so a file ending .DB also matches .db.
                String currExt = currFile.getPath().substring(currFile.getPath().length() - ext.length()).toLowerCase();
                if (ext.toLowerCase().equals(currExt)) {
                    // Full paths are appended to the caller's list, and that same list object is
                    // returned.
                    list.add(currFile.getPath());
                    Logger.logInfoWithTag(TAG, "searchFiles currExt = " + currFile.getPath());
                }
            } else if (isRecursive && currFile.isDirectory()) {
                // Paths containing a slash followed by a dot are not searched, so hidden
                // directories and everything beneath them are skipped.
                if (currFile.getPath().indexOf("/.") == -1)
                    list = searchFiles(currFile.getPath(), ext, isRecursive, list);
            }
        }
        return list;

    }

    /**
     * 获取激活userid的id
     */
    public String getActivateUserId(Context context) {
        // Empty until setActivateUserId or onAccountChanged has stored an ID.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String result = preferences.getString("ActivateUserId", EMPTY);
        Logger.logInfoWithTag(TAG, "getActivateUserId :" + result);
        return result;
    }

    /**
     * Static accessor for the sysParam field of the given instance.
     */
    public static SysParamBean getSysParam(AccountUtils sysParam) {
        return sysParam.sysParam;
    }

    /**
     * Last parameters received by fetchSysParam or refreshSysParam; null until one of them gets a
     * non-null bean.
     */
    public SysParamBean sysParam;

    /**
     * Stores the bean on the given instance and returns it, so later reads in the callbacks go
     * through this field.
     */
    public static SysParamBean setSysParam(AccountUtils sysParam, SysParamBean sysm) {
        sysParam.sysParam = sysm;
        return sysParam.sysParam;
    }

    /**
     * 获取系统参数
     */

    public void fetchSysParam(Context context, final ActionCallback2 cb) {

        // A new SettingApi is created on every call, and the result arrives through the anonymous
        // callback below.
        SettingApi settingApi = new SettingApi();
        Logger.logDebug("getSysParam");
        settingApi.fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean sysParamBean) {

                // A null bean ends the call without invoking cb, so the caller receives neither
                // onSuccess nor onFailed.
                if (sysParamBean != null) {
                    try {
                        // The bean is saved first; the writes that follow read it back through
                        // getSysParam.
                        setSysParam(AccountUtils.this, sysParamBean);

                        // Global values go to the common store. A null config throws here, and the
                        // catch turns that into onFailed(1200, ...).
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.smsNum, getSysParam(AccountUtils.this).config.sms_num);
                        new AppPreferences(AppPreferences.common).putString("protocol_url", getSysParam(AccountUtils.this).config.protocol_url);
                        new AppPreferences(AppPreferences.common).putString("privacy_policy_url", getSysParam(AccountUtils.this).config.privacy_policy_url);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.hostList, getSysParam(AccountUtils.this).config.dList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.ipList, getSysParam(AccountUtils.this).config.iList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.privacyContent, getSysParam(AccountUtils.this).config.protocolPrivacyAlert);
                        new AppPreferences(AppPreferences.common).putString("live_app_id", getSysParam(AccountUtils.this).appid);
                        new AppPreferences(AppPreferences.common).putString("live_app_app", getSysParam(AccountUtils.this).key);

                        new AppPreferences(AppPreferences.common).putString("zego_init_domain_name", getSysParam(AccountUtils.this).zego_init_domain_name);

                        new AppPreferences(AppPreferences.common).putString("ranking_help", getSysParam(AccountUtils.this).config.ranking_help);
                        new AppPreferences(AppPreferences.common).putString("trends_help", getSysParam(AccountUtils.this).config.trends_help);
                        new AppPreferences(AppPreferences.common).putString("pay_help", getSysParam(AccountUtils.this).config.pay_help);

                        new AppPreferences(AppPreferences.common).putString("systemuser", getSysParam(AccountUtils.this).config.systemUser);


                        //第三方能力参数设置
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappid", getSysParam(AccountUtils.this).config.wx_appid);
                        // These keys go to the sysSetting store, whose name carries the current
                        // account suffix after updateAccountSuffix. They therefore land in the
                        // active account's file, which requires the account switch to happen
                        // before this fetch.
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappsecret", getSysParam(AccountUtils.this).config.wx_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappid", getSysParam(AccountUtils.this).config.qq_appid);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappkey", getSysParam(AccountUtils.this).config.qq_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappid", getSysParam(AccountUtils.this).config.wx_tixianappid);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappsecret", getSysParam(AccountUtils.this).config.wx_tixianappsecret);


                        // Each credential pair is taken from the server only when both id and
                        // secret are non-empty. Otherwise the matching AppKeyConfig select method
                        // fills it in from the application.
                        if (!StringUtils2.isEmpty(sysParamBean.config.qq_appid) && !StringUtils2.isEmpty(sysParamBean.config.qq_appsecret)) {
                            AppKeyConfig.appId = sysParamBean.config.qq_appid;
                            AppKeyConfig.appSecret = sysParamBean.config.qq_appsecret;
                        } else {
                            AppKeyConfig.selectAppCredentials(MiChatApplication.getInstance());
                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.wx_appid) && !StringUtils2.isEmpty(sysParamBean.config.wx_appsecret)) {
                            AppKeyConfig.wechatAppId = sysParamBean.config.wx_appid;
                            AppKeyConfig.wechatAppSecret = sysParamBean.config.wx_appsecret;
                        } else {
                            AppKeyConfig.selectWechatCredentials(MiChatApplication.getInstance());
                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtils2.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                            AppKeyConfig.mapKey = sysParamBean.config.wx_tixianappid;
                            AppKeyConfig.mapSecret = sysParamBean.config.wx_tixianappsecret;
                        } else {
                            AppKeyConfig.selectMapCredentials(MiChatApplication.getInstance());
                        }


                        // The four voiceadapter integers are stored through the static sysSetting
                        // helper.
                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioModeConfType, sysParamBean.voiceadapter.v3);
                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioRoute, sysParamBean.voiceadapter.v4);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioModeConfType, sysParamBean.voiceadapter.v11);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioRoute, sysParamBean.voiceadapter.v12);

                        // Optional texts are written only when non-empty, so an empty server value
                        // keeps the previously stored one.
                        if (!StringUtils2.isEmpty(sysParamBean.config.help_text)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("quickreplymessage", sysParamBean.config.help_text);

                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.video_chat_tips)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("videochat_tips", sysParamBean.config.video_chat_tips);
                        }
                        if (!StringUtils2.isEmpty(sysParamBean.config.print_log)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("print_log", sysParamBean.config.print_log);
                        }
                        //保存默认消息

                        AppPreferences defaultMessage = new AppPreferences(AppPreferences.defaultMessage);
                        // Every greeting is appended to hiMessages, which is not cleared here. Only the
                        // first three are also saved, as defaultone to defaultthree.
                        for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                            // With fewer than three greetings, the unused default keys keep
                            // whatever they held before.
                            MiChatApplication.hiMessages.add(sysParamBean.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                defaultMessage.putString("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                defaultMessage.putString("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                defaultMessage.putString("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                        }
                        //保存拒绝语
                        AppPreferences refuseMessage = new AppPreferences("refusemessage");
                        for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                // Refusal texts follow the same slots: a fourth or later entry is
                                // dropped, and a shorter list leaves the older refuse keys in
                                // place.
                                refuseMessage.putString("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refuseMessage.putString("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refuseMessage.putString("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                        }
                        //保存举报参数
                        if ((sysParamBean.reportlist != null) && (sysParamBean.reportlist.size() > 0)) {
                            // An empty or absent report list keeps the previous reportList.
                            MiChatApplication.reportList = sysParamBean.reportlist;
                        }
                        //保存标签
                        if (sysParamBean.label != null) {
                            //保存所有女方标签
                            if (sysParamBean.label.girl.size() > 0) {
                                // Labels are kept in memory as a list and stored as one |-joined
                                // string, so [a, b] becomes a|b. An empty list keeps the earlier
                                // labels.
                                MiChatApplication.girlLabels = sysParamBean.label.girl;
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.girlLabel, StringUtils2.join("|", sysParamBean.label.girl));
                            }
                            //保存所有男方标签
                            if (sysParamBean.label.boy.size() > 0) {
                                MiChatApplication.boyLabels = sysParamBean.label.boy;
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.boyLabel, StringUtils2.join("|", sysParamBean.label.boy));
                            }
                        }
                        //保存金币名称
                        if (!StringUtils2.isEmpty(sysParamBean.config.goldName)) {
                            // An empty gold name leaves the current coin name unchanged.
                            MiChatApplication.coinName = sysParamBean.config.goldName;
                        }
                        if (cb != null) {
                            // Success is reported only after every write above has completed.
                            cb.onSuccess();
                        }

                    } catch (Exception e) {
                        if (cb != null) {
                            // Any exception reports code 1200, but values written before the
                            // failure stay saved.
                            cb.onFailed(1200, "解析失败");
                        }
                    }
                }

            }

            @Override
            public void onFail(int code, String message) {
                if (cb != null) {
                    // Request failures pass the server code and message straight through.
                    cb.onFailed(code, message);
                }
            }
        });

    }

    public ArrayList<AccountListBean> getAccountList(Context mContext) {

        // One candidate account per message database file name, in directory-listing order.
        ArrayList<String> userList = getMessageDbNames(mContext);
        ArrayList<AccountListBean> beens = new ArrayList<AccountListBean>();
        for (int i = 0; i < userList.size(); i++) {
            // The plain dbPrefix + dbSuffix name is the old account. It is read from the
            // unsuffixed user_session store, given index 0, and listed only when a session user ID
            // exists.
            if (userList.get(i).equals(DbNameConfig.dbPrefix + DbNameConfig.dbSuffix)) {//老账号
                if (!StringUtils2.isEmpty(getOldUserId())) {
                    String userid = new AppPreferences("user_session").getString("userid");
                    String usersig = new AppPreferences("user_session").getString("usersig");
                    String password = new AppPreferences("user_session").getString("password");
                    String headpho = new AppPreferences("user_session").getString("headpho");
                    String nickname = new AppPreferences("user_session").getString("nickname");
                    String usernum = new AppPreferences("user_session").getString("usernum");
                    // An entry is added only when userid, usersig and password are all non-empty.
                    if (!StringUtils2.isEmpty(userid) && !StringUtils2.isEmpty(usersig) && !StringUtils2.isEmpty(password)) {
                        AccountListBean accountListBean = new AccountListBean();
                        accountListBean.setUserid(userid);
                        accountListBean.setUsersig(usersig);
                        accountListBean.setPassword(password);
                        accountListBean.setHeadphp(headpho);
                        accountListBean.setNickname(nickname);
                        accountListBean.setUsernum(usernum);
                        accountListBean.setIndex("0");
                        beens.add(accountListBean);
                    }
                }
            } else {//新账号

                // For P_42S, removing dbSuffix leaves P_42, and the text after the last separator
                // gives 42. A name with no separator yields an empty ID and is skipped.
                String currUserId = userList.get(i).replace(DbNameConfig.dbSuffix, "");

                int indexs = currUserId.lastIndexOf(SEPARATOR);
                if (indexs >= 0) {
                    currUserId = currUserId.substring(indexs + 1, currUserId.length());
                } else {
                    currUserId = "";
                }
                if (!StringUtils2.isEmpty(currUserId)) {

                    // Suffixed accounts are read from user_session_<id>, e.g. user_session_42, and
                    // marked with index 1.
                    String userid = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("userid");
                    String usersig = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("usersig");
                    String password = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("password");
                    String headpho = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("headpho");
                    String nickname = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("nickname");
                    String usernum = new AppPreferences("user_session" + SEPARATOR + currUserId).getString("usernum");


                    // Same completeness rule as the old account: all three of userid, usersig and
                    // password must be present.
                    if (!StringUtils2.isEmpty(userid) && !StringUtils2.isEmpty(usersig) && !StringUtils2.isEmpty(password)) {
                        AccountListBean accountListBean = new AccountListBean();
                        accountListBean.setUserid(userid);
                        accountListBean.setUsersig(usersig);
                        accountListBean.setPassword(password);
                        accountListBean.setHeadphp(headpho);
                        accountListBean.setNickname(nickname);
                        accountListBean.setIndex("1");
                        accountListBean.setUsernum(usernum);
                        beens.add(accountListBean);
                    }
                }
            }
        }
        return beens;
    }

    public void refreshSysParam() {
        // Performs the same writes as fetchSysParam but takes no callback. A null bean, an
        // exception or a request failure is ignored without notice.
        SettingApi settingApi = new SettingApi();

        settingApi.fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean sysParamBean) {

                if (sysParamBean != null) {
                    try {
                        // Same order as fetchSysParam: store the bean first, then copy its fields
                        // out.
                        setSysParam(AccountUtils.this, sysParamBean);

                        new AppPreferences(AppPreferences.common).putString(AppPreferences.smsNum, getSysParam(AccountUtils.this).config.sms_num);
                        new AppPreferences(AppPreferences.common).putString("protocol_url", getSysParam(AccountUtils.this).config.protocol_url);
                        new AppPreferences(AppPreferences.common).putString("privacy_policy_url", getSysParam(AccountUtils.this).config.privacy_policy_url);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.hostList, getSysParam(AccountUtils.this).config.dList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.ipList, getSysParam(AccountUtils.this).config.iList);
                        new AppPreferences(AppPreferences.common).putString(AppPreferences.privacyContent, getSysParam(AccountUtils.this).config.protocolPrivacyAlert);
                        new AppPreferences(AppPreferences.common).putString("live_app_id", getSysParam(AccountUtils.this).appid);
                        new AppPreferences(AppPreferences.common).putString("live_app_app", getSysParam(AccountUtils.this).key);
                        new AppPreferences(AppPreferences.common).putString("zego_init_domain_name", getSysParam(AccountUtils.this).zego_init_domain_name);

                        new AppPreferences(AppPreferences.common).putString("ranking_help", getSysParam(AccountUtils.this).config.ranking_help);
                        new AppPreferences(AppPreferences.common).putString("trends_help", getSysParam(AccountUtils.this).config.trends_help);
                        new AppPreferences(AppPreferences.common).putString("pay_help", getSysParam(AccountUtils.this).config.pay_help);

                        new AppPreferences(AppPreferences.common).putString("systemuser", getSysParam(AccountUtils.this).config.systemUser);


                        //第三方能力参数设置
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappid", getSysParam(AccountUtils.this).config.wx_appid);
                        // Also written to the account-suffixed sysSetting store, so these values
                        // follow the current account.
                        new AppPreferences(AppPreferences.sysSetting).putString("wxappsecret", getSysParam(AccountUtils.this).config.wx_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappid", getSysParam(AccountUtils.this).config.qq_appid);
                        new AppPreferences(AppPreferences.sysSetting).putString("qqappkey", getSysParam(AccountUtils.this).config.qq_appsecret);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappid", getSysParam(AccountUtils.this).config.wx_tixianappid);
                        new AppPreferences(AppPreferences.sysSetting).putString("wxtixianappsecret", getSysParam(AccountUtils.this).config.wx_tixianappsecret);


                        // Same rule as fetchSysParam: the AppKeyConfig select methods supply a
                        // pair whenever the server's id or secret is empty.
                        if (!StringUtils2.isEmpty(sysParamBean.config.qq_appid) && !StringUtils2.isEmpty(sysParamBean.config.qq_appsecret)) {
                            AppKeyConfig.appId = sysParamBean.config.qq_appid;
                            AppKeyConfig.appSecret = sysParamBean.config.qq_appsecret;
                        } else {
                            AppKeyConfig.selectAppCredentials(MiChatApplication.getInstance());
                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.wx_appid) && !StringUtils2.isEmpty(sysParamBean.config.wx_appsecret)) {
                            AppKeyConfig.wechatAppId = sysParamBean.config.wx_appid;
                            AppKeyConfig.wechatAppSecret = sysParamBean.config.wx_appsecret;
                        } else {
                            AppKeyConfig.selectWechatCredentials(MiChatApplication.getInstance());
                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtils2.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                            AppKeyConfig.mapKey = sysParamBean.config.wx_tixianappid;
                            AppKeyConfig.mapSecret = sysParamBean.config.wx_tixianappsecret;
                        } else {
                            AppKeyConfig.selectMapCredentials(MiChatApplication.getInstance());
                        }


                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioModeConfType, sysParamBean.voiceadapter.v3);
                        AppPreferences.putSysSettingInt(AppPreferences.speakAudioRoute, sysParamBean.voiceadapter.v4);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioModeConfType, sysParamBean.voiceadapter.v11);
                        AppPreferences.putSysSettingInt(AppPreferences.insideAudioRoute, sysParamBean.voiceadapter.v12);

                        if (!StringUtils2.isEmpty(sysParamBean.config.help_text)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("quickreplymessage", sysParamBean.config.help_text);

                        }

                        if (!StringUtils2.isEmpty(sysParamBean.config.video_chat_tips)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("videochat_tips", sysParamBean.config.video_chat_tips);
                        }
                        if (!StringUtils2.isEmpty(sysParamBean.config.print_log)) {
                            new AppPreferences(AppPreferences.sysSetting).putString("print_log", sysParamBean.config.print_log);
                        }
                        //保存默认消息

                        AppPreferences defaultMessage = new AppPreferences(AppPreferences.defaultMessage);
                        for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {
                            // Greetings are appended to hiMessages on every refresh, exactly as in
                            // fetchSysParam.
                            MiChatApplication.hiMessages.add(sysParamBean.defaultmessage.hi_message.get(i));
                            if (i == 0) {
                                defaultMessage.putString("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 1) {
                                defaultMessage.putString("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                            if (i == 2) {
                                defaultMessage.putString("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                        }
                        //保存拒绝语
                        AppPreferences refuseMessage = new AppPreferences("refusemessage");
                        for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {
                            if (i == 0) {
                                refuseMessage.putString("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 1) {
                                refuseMessage.putString("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                            if (i == 2) {
                                refuseMessage.putString("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                        }
                        //保存举报参数
                        if ((sysParamBean.reportlist != null) && (sysParamBean.reportlist.size() > 0)) {
                            // An empty or missing report list keeps the previous one.
                            MiChatApplication.reportList = sysParamBean.reportlist;
                        }
                        //保存标签
                        if (sysParamBean.label != null) {
                            //保存所有女方标签
                            if (sysParamBean.label.girl.size() > 0) {
                                MiChatApplication.girlLabels = sysParamBean.label.girl;
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.girlLabel, StringUtils2.join("|", sysParamBean.label.girl));
                            }
                            //保存所有男方标签
                            if (sysParamBean.label.boy.size() > 0) {
                                MiChatApplication.boyLabels = sysParamBean.label.boy;
                                new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.boyLabel, StringUtils2.join("|", sysParamBean.label.boy));
                            }
                        }
                        //保存金币名称
                        if (!StringUtils2.isEmpty(sysParamBean.config.goldName)) {
                            // An empty gold name keeps the current coin name.
                            MiChatApplication.coinName = sysParamBean.config.goldName;
                        }

                    } catch (Exception e) {

                    }
                }

            }

            // Request failures are ignored, and the stored values stay as they were.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }

}

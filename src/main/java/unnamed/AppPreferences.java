/*
 * Reads and writes key-value settings in Android SharedPreferences files through the application
 * context. The constructor opens a named file and points the shared static preferences and editor
 * at it; every instance getter and putter goes through that pair. The static helpers instead open
 * the isfrist or sys_setting file on each call. Each write commits synchronously. All writers
 * except putString reuse the editor left by the last constructor call or the last putString. The
 * string constants at the end hold the file names and key names that callers pass in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mm.michat.app.MiChatApplication;

import java.util.Map;

/**
 * Thin wrapper over SharedPreferences. preferences and editor are static, so every constructor
 * call repoints them at its own file; the static methods below open their files locally. Instance
 * methods then use whichever file was constructed last, not necessarily this object's own file.
 */
public class AppPreferences {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public AppPreferences(String file) {
        preferences = MiChatApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
        // The editor stored here is the one putInt, putLong, putFloat, putBoolean, remove and
        // clear use later, until putString or another constructor call replaces it.
        editor = preferences.edit();
        editor.commit();
    }

    /**
     * Always writes to the isFristFile file, whatever file an instance opened, and leaves the
     * static fields untouched. commit() writes synchronously.
     */
    public static void putFristBoolean(String key, Boolean value)
    {
        SharedPreferences prefs = MiChatApplication.getInstance().getSharedPreferences(isFristFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    /**
     * Works like putFristBoolean but targets the sys_setting file; read the value back with
     * getSysSettingInt, which gives 1 for a key never written.
     */
    public static void putSysSettingInt(String key, int value)
    {
        SharedPreferences prefs = MiChatApplication.getInstance().getSharedPreferences(sysSetting, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(key, value);
        ed.commit();
    }

    /**
     * Reads from the isfrist file. A missing SettingParam key reads as false and any other missing
     * key reads as true, so a flag stays true until putFristBoolean stores false for it. key must
     * be non-null because equals is called on it.
     */
    public static boolean getFristBoolean(String key)
    {
        SharedPreferences prefs = MiChatApplication.getInstance().getSharedPreferences(isFristFile, Context.MODE_PRIVATE);
        if (key.equals(settingParam))
        {
            return prefs.getBoolean(key,false);
        }
        return prefs.getBoolean(key,true);
    }

    /**
     * A key that was never written reads as 1; a key holding a non-int value makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getSysSettingInt(String key)
    {
        SharedPreferences prefs = MiChatApplication.getInstance().getSharedPreferences(sysSetting,Context.MODE_PRIVATE);
        return prefs.getInt(key,1);
    }


    /**
     * Unlike the other writers, this takes a fresh editor from the current static preferences and
     * stores it back in the static field, so later putInt or putLong calls go on using it. It
     * returns the success flag from commit().
     */
    public boolean putString(String key, String value) {
        editor = preferences.edit();
        return editor.putString(key, value).commit();
    }

    /**
     * Gives null when the key is absent, since null is passed as the default.
     */
    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Uses whatever editor the static field holds at the time of the call, and discards the result
     * of commit().
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * A missing key reads as -1, so a stored -1 looks the same as absence; check contains() when
     * the two must be told apart.
     */
    public int getInt(String key) {
        return getIntWithDefault(key, -1);
    }

    public int getIntWithDefault(String key, int i) {
        return preferences.getInt(key, i);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    /**
     * A missing key reads as -1L, with the same ambiguity as getInt.
     */
    public long getLong(String key) {
        return getLongWithDefault(key, -1);
    }

    public long getLongWithDefault(String key, long i) {
        return preferences.getLong(key, i);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    /**
     * A missing key reads as -1f.
     */
    public float getFloat(String key) {
        return getFloatWithDefault(key, -1);
    }

    public float getFloatWithDefault(String key, float value) {
        return preferences.getFloat(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean getBooleanWithDefault(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    /**
     * Returns every entry of the file the static preferences currently point to. Values keep their
     * stored types: String, Integer, Long, Float, Boolean or a string set.
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Removes the key with an immediate synchronous commit, going through the shared static
     * editor.
     */
    public void remove(String key) {
        editor.remove(key).commit();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * Empties the whole file that the static editor was made from, not only keys set through this
     * object.
     */
    public void clear() {
        editor.clear().commit();
    }

    /**
     * sysSetting and isFristFile serve as file names for the static helpers above, and
     * HostFailoverInterceptor opens common as a file. Fields without final can be reassigned at
     * runtime, and doing so changes the name every later caller reads.
     */
    public static String common = "common";
    public static String commonDevice = "common_device";
    public static String sysSetting = "sys_setting";
    public final static String wxTixianAppId = "wxtixianappid";//微信提现appid
    public final static String wxTixianAppSecret = "wxtixianappsecret";// 微信提现appsecret
    public final static String packageCert = "package_cert";
    public final static String wxAppId = "wxappid";//微信登录appid
    public final static String isSupportOaid = "issupportoaid";//判断是否支持OAID
    public final static String wxAppSecret = "wxappsecret";// 微信登录appsecret
    public static String userOaid = "user_oaid";
    public final static String qqAppId = "qqappid"; //QQ appid
    public static String userVaid = "user_vaid";
    public final static String qqAppKey = "qqappkey";//QQ appkey
    public static String userAaid = "user_aaid";
    public static String adolescentModel = "adolescentmodel";
    public static String pushToken = "push_token";
    public static String currentHost = "currentHost";
    public static String hostList = "hostList";
    public static String ipList = "IpList";
    public static final String zegoInitDomainName = "zego_init_domain_name";
    public final static String umAppKey = "umappkey";
    public final static String liveAppId = "live_app_id";
    public final static String liveAppApp = "live_app_app";
    public final static String protocolUrl = "protocol_url";
    public final static String privacyPolicyUrl = "privacy_policy_url";
    public static String privacyContent = "privacycontent";
    public static String defaultMessage = "defaultmessage";
    public static String isLock = "islock";
    public static String lockPassword = "lockpassword";
    public static String searchLabel = "search_label";
    public static String searchAge = "search_age";
    public static String boyLabel = "boylabel";
    public static String girlLabel = "grillabel";
    public static String liveTextLabel = "live_text_label";
    public static String liveImgLabel = "live_img_label";
    public static String liveLastLabel = "live_Last_label";
    public static String allNewMessageVoice = "ALL_NEW_MESSAGE_VOICE";
    public static final String authVideoLocalPath = "KEY_AUTHVIDEO_LOCALPATH";
    public static final String authVideoLocalImage = "KEY_AUTHVIDEO_LOCALIMAGE";
    public static String lastLiveMenuTime = "last_live_menu_time";
    public static String newMessageVoice = "NEW_MESSAGE_VOICE";
    public static String newMessageDetail = "NEW_MESSAGE_DETAIL";
    public static String newMessageVibrator = "NEW_MESSAGE_VIRBRATOR";
    public static String newCallVoice = "NEW_CALL_VOICE";
    public static String newCallVibrator = "NEW_CALL_VIRBRATOR";
    public static String moneyPay = "moneypay";
    public static String smsNum = "smsnum";
    /**
     * isFristKey and isFristFile hold the same string. isFristFile is the file name that
     * putFristBoolean and getFristBoolean open.
     */
    public static final String isFristKey = "isfrist";
    public static String isFristFile = "isfrist";
    /**
     * getFristBoolean compares keys against this value and gives it a default of false instead of
     * true.
     */
    public static final String settingParam = "SettingParam";
    public static String speakAudioRoute = "speakAudioRoute";
    public static String insideAudioRoute = "insideAudioRoute";
    public static String speakAudioModeConfType = "speakAudioModeConfType";
    public static String insideAudioModeConfType = "insideAudioModeConfType";
    public static String showFreeTips = "show_free_tips";
    public static String showFirstLayerGuide = "show_first_layer_guide"; //首刷弹层引导
    public static String lastGiftTime = "last_gift_time";

    public static final String newMyMenu = "newmymenu";
    public static final String giftPrice = "giftprice";
    public static final String quickReplyMessage = "quickreplymessage";
    public static final String prefixList = "prefix_list";
    public static final String getMessageTime = "getmessagetime";
    public static final String printLog = "print_log";
    public static final String nsfwOpen = "KEY_NSFW_OPEN";
    public static final String uploadHeadPhoSwitch = "uploadheadphoswitch";
    public static final String uploadHeadPhoPrompt = "uploadheadphoprompt";
    public static final String ladyCallHintSwitch = "ladycallhintswitch";
    public static final String trendsHelp = "trends_help";
    public static final String rankingHelp = "ranking_help";
    public static final String payHelp = "pay_help";
    public static final String txTimestampDifference = "KEY_TX_TIMESTAMP_DIFFERENCE";
    public static final String netProxy = "KEY_NET_PROXY";
    public static final String helpsUrl = "helps_url";
    public static final String videoChatTips = "videochat_tips";
    public static final String onceMatchHint = "KEY_ONCE_MATCHHINT";
    public static final String onceMatchHintMan = "KEY_ONCE_MATCHHINT_MAN";
    public static final String matchMusicDownload = "KEY_MATCHMUSIC_DOWNLOAD";
    public static final String matchMusicPlay = "KEY_MATCHMUSIC_PLAY";
    public static final String oncePermission = "KEY_ONCE_PERMISSION";
    public static final String onceTimeline = "KEY_ONCE_TIMELINE";
    public static final String onceGetFree = "KEY_ONCE_GETFREE";
    public static final String isAgreePrivacyAlert = "isagree_privacyalert";
    public static final String isRejectPermission = "isreject_permission";
    public static final String demandPho = "demandpho"; //是否开启索要照片
    public static final String demandPhoSwitch = "demandphoswitch"; //是否有开启索要照片功能的权利
    public static final String giftTagUrl = "gifttag_url";
    public static final String tailorGiftUrl = "tailorgift_url";
    public static final String setMatchVideoHint = "setmatchvideohint";
    public static final String lastReportLocationTime = "last_reportlocation_time";
    public static final String systemUser = "systemuser";
    public static final String province = "Province";//省
    public static final String city = "City";//城市
    public static final String district = "District";//区县
    public static final String street = "Street";//街道
    public static final String showLocation = "showLocation";//是否显示地址
    public static final String latitude = "latitude";//纬度
    public static final String longitude = "longitude";//经度
}

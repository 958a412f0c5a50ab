package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Preference file names, keys and fixed option lists. The app keeps its cached server answers
 * (sys params, my params, user info and config, gift lists) in one preference file, spSettingName:
 * SettingApi, UserApi and GiftApi write there, and every other file name below names that same
 * file, so a reader finds what a writer stored. The session names carry the account suffix that
 * AccountUtils appends.
 */
public class Constants {
    public static String spSettingName = "sp_setting";
    public static String SP_SETTING = spSettingName;
    public static String hostConfig = spSettingName;
    public static String SYS_PARAM_PREFS = spSettingName;
    public static String SYS_PARAM_BACKUP_PREFS = spSettingName;
    public static String PREFS_SYS_PARAM = spSettingName;
    public static String SYS_PARAM = spSettingName;
    public static String sysParamPrefs = spSettingName;
    public static String SETTINGS_PREFS = spSettingName;
    public static String SYS_PARAM_CACHE_KEY = spSettingName;
    public static String MY_PARAM_CACHE_KEY = spSettingName;
    public static String CACHE_PREFS = spSettingName;
    public static String CACHE_PREFERENCES = spSettingName;
    public static String PREFS_NAME = spSettingName;
    public static String PREF_NAME = spSettingName;
    public static String PREFERENCE_NAME = spSettingName;
    public static String PREFERENCES_NAME = spSettingName;
    public static String PREFERENCE_FILE = spSettingName;
    public static String preferencesName = spSettingName;
    public static String USER_PREFS = spSettingName;
    public static String USER_DATA_PREFS = spSettingName;
    public static String USER_CACHE = spSettingName;
    public static String USER_CACHE_NAME = spSettingName;
    public static String USER_CONFIG_PREF = spSettingName;
    public static String PREF_USER_INFO = spSettingName;
    public static String giftPreferences = spSettingName;
    public static String GIFT_PREF_NAME = spSettingName;
    public static String GIFT_PREFS_NAME = spSettingName;
    public static String GIFT_PRICE_PREFS = spSettingName;

    public static String sessionNameA = "session_a";
    public static String sessionNameB = "session_b";

    /**
     * The caller's own call card (OftenCallEntity.sendcallinfo), sent along with each call.
     */
    public static final String SEND_CALL_INFO = "sendcallinfo";
    public static final String CUSTOM_PARAM_KEY = SEND_CALL_INFO;
    public static final String PREF_KEY = SEND_CALL_INFO;

    public static final String[] giftPriceValues = {"10", "50", "100", "200", "500", "1000"};
    public static final String[] giftPriceLabelsDefault = {"10金币", "50金币", "100金币", "200金币", "500金币", "1000金币"};

    public static final String[] timeOptions = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
            "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00"};

    public static final String[] WORK_TYPES = {"IT/互联网", "金融", "教育", "医疗", "服务业", "文化/艺术", "学生", "其他"};
    public static final String[] WORK_NAMES = WORK_TYPES;

    /**
     * The occupations of each work type, in WORK_TYPES order.
     */
    public static List<String[]> getWorkGroups() {
        return Arrays.asList(
                new String[]{"程序员", "产品经理", "设计师", "运营"},
                new String[]{"银行职员", "投资顾问", "会计"},
                new String[]{"教师", "培训师", "研究员"},
                new String[]{"医生", "护士", "药剂师"},
                new String[]{"销售", "客服", "厨师", "司机"},
                new String[]{"演员", "歌手", "摄影师", "作家"},
                new String[]{"大学生", "研究生"},
                new String[]{"自由职业", "其他"});
    }

    public static List<String[]> getWorkSubList() {
        return getWorkGroups();
    }

    // The old version's sys param cache, read by the home screen when there is no current one
    public static String OLD_SP_SETTING = spSettingName;
}

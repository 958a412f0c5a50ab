package unnamed;

/**
 * Preference file names of cached server answers; all are Constants.spSettingName, the file the
 * API writes them to.
 */
public class AppConfig2 {
    public static String PREFS_NAME = Constants.spSettingName;
    public static String paramPrefsName = Constants.spSettingName;
    public static String GIFT_CACHE = Constants.spSettingName;
}

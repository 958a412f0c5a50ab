package unnamed;

/**
 * Called when a settings screen has built its views.
 */
public class SettingHooks {

    public static void onSettingViewReady() {
        Logger.logDebug("setting view ready");
    }
}

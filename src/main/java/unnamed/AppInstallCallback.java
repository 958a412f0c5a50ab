package unnamed;

/**
 * Told which sign-in platform ("WX" or "QQ") a button was pressed for, before its SDK starts, so
 * the screen can check that the platform's app is installed.
 */
public interface AppInstallCallback {
    void onResult(boolean success, String platform);
}

package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Builds the one-key sign-in SDK's page configuration for each flow: bind, verify, login,
 * find-back, and the default full-screen or dialog page.
 */
public class AuthConfigFactory {

    public static AuthConfig createBindConfig(Context context, String pageSource) {
        return new AuthConfig("bind", pageSource);
    }

    public static AuthConfig createVerifyConfig(Context context) {
        return new AuthConfig("verify", "");
    }

    /** bindFailed and bindSucceed belong to the page's own buttons, which only the SDK draws. */
    public static AuthConfig createAuthConfig(Context context, String pageSource, View.OnClickListener bindFailed, View.OnClickListener bindSucceed) {
        return new AuthConfig("auth", pageSource);
    }

    public static AuthConfig createLoginConfig(Context context, String pageSource, String phoneNumber) {
        return new AuthConfig("login", pageSource);
    }

    public static AuthConfig createDefaultConfig(Context context) {
        return new AuthConfig("default", "");
    }

    public static AuthConfig createDialogConfig(Context context) {
        return new AuthConfig("dialog", "dialog");
    }

    public static AuthConfig createFindBackConfig(Context context) {
        return new AuthConfig("findback", "");
    }
}

/*
 * Builds view intents for URIs and files, launch intents for installed packages and settings
 * intents for this app, each with the new-task flag so they can be started from a non-activity
 * context. start() runs an intent and falls back to the app details page when it fails, which is
 * how the overlay and location helpers degrade. Several public methods are plain aliases that all
 * end at the same app details page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * Intents that open other apps, files, links and the system settings pages of this app.
 */
public class IntentUtils {

    /**
     * A URI ("scheme:...") opens as a view intent; anything else is a package name, whose launch
     * intent is null when that app is not installed.
     */
    public static Intent getLaunchIntent(String target) {
        // Package names contain no colon, so any colon marks a URI such as "http:..." and
        // everything else is taken as a package name.
        if (target.contains(":")) {
            return getUriIntent(target);
        }
        // Uses the application instance's package manager, so no context is needed; callers must
        // check for null before starting the result.
        Intent intent = MiChatApplication.getInstance().getPackageManager().getLaunchIntentForPackage(target);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getAppIntent(String packageName) {
        return getLaunchIntent(packageName);
    }

    public static Intent getUriIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getFileIntent(File file) {
        Context context = MiChatApplication.getInstance();
        String extension = FileUtil.getFileExtension(file.getName()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getFileUri(context, file), type == null ? "*/*" : type);
        // The read grant lets the receiving app open the URI that FileUtil builds for the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Context context, Intent intent) {
        // Any exception, including no activity for the intent, leads to the fallback; the fallback
        // call is not guarded, so if it fails too the exception reaches the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No settings page for this on the device: the app's own page instead.
            context.startActivity(getAppSettingsIntent(context));
        }
    }

    public static void openAppPermissionSettings(Context context) {
        start(context, getAppSettingsIntent(context));
    }

    public static void gotoPermissionSetting(Context context) {
        openAppPermissionSettings(context);
    }

    public static void openPermissionSetting(Context context) {
        openAppPermissionSettings(context);
    }

    /**
     * Auto start and pop-ups from the background have no common settings page: the app's page.
     */
    public static void openStartSettings(Context context) {
        openAppPermissionSettings(context);
    }

    public static void openBackPopupSettings(Context context) {
        openAppPermissionSettings(context);
    }

    public static void openOverlaySettings(Context context) {
        // When this page is missing, for example on systems older than the overlay permission,
        // start() opens the app details page instead.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    public static void openWindowSettings(Context context) {
        openOverlaySettings(context);
    }

    public static void openLocationSettings(Context context) {
        // Has the same fallback through start(): without a location settings page the app details
        // page opens.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }
}

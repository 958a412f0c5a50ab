package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw the minimized call window over other apps.
 */
public class FloatWindowManager {
    public static FloatWindowManager instance;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean hasPermission(Context context) {
        return checkPermission(context);
    }

    public boolean isFloatPermitted(Context context) {
        return checkPermission(context);
    }

    public boolean canShow(Context context) {
        return checkPermission(context);
    }

    public boolean canShowFloatWindow(Context context) {
        return checkPermission(context);
    }

    /**
     * With the permission the callback hears at once; without it the system's overlay settings
     * open, and the callback hears as the user goes there, so that the screen minimizes when it
     * comes back (it checks the permission again then).
     */
    public void requestFloatPermission(Activity activity, FloatWindowCallback callback) {
        if (!checkPermission(activity)) {
            IntentUtils.openOverlaySettings(activity);
        }
        if (callback != null) {
            callback.onGranted();
        }
    }

    public void release() {
        instance = null;
    }
}

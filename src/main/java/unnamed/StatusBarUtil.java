/*
 * Switches between dark and light status bar icons, and can make the bar transparent over the
 * content. Every alias forwards to setStatusBarMode with the flag as given, so
 * setStatusBarDark(activity, true) still asks for dark icons. setTransparent sets the layout flags
 * and the colour before the icon colour.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour. Each setter takes "dark icons on a light bar" as its flag (the light
 * status bar of Android M and later); earlier versions keep the system's icons.
 */
public class StatusBarUtil {

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        // A null activity, or a version before M (which lacks the light status bar flag), returns
        // without any change.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read, change, write back: only the light status bar bit moves, and every other
        // visibility flag stays as it was.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setStatusBarLight(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setStatusBarDark(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setDarkStatusBar(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons) {
        setStatusBarMode(activity, darkIcons);
    }

    /** Content drawn under a transparent status bar (Lollipop and later), then the icon colour. */
    public static void setTransparent(Activity activity, boolean darkIcons) {
        // Between Lollipop and M the bar turns transparent, but setStatusBarMode returns early, so
        // the icon colour stays as the system set it.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // setStatusBarMode reads the visibility again, so it keeps the layout flags set just
        // above.
        setStatusBarMode(activity, darkIcons);
    }
}

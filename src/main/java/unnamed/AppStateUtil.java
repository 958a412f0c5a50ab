/*
 * Reports whether the app is in the foreground by asking ForegroundTracker's shared instance.
 * Every method here returns that same answer and differs only in its name.
 */
package unnamed;

/**
 * Whether the app shows a screen now: the profile screens load their pictures only then.
 */
public class AppStateUtil {

    /**
     * All the other methods delegate here.
     */
    public static boolean isAppForeground() {
        return ForegroundTracker.getInstance().isInForeground();
    }

    public static boolean isForeground() {
        return isAppForeground();
    }

    public static boolean isAppInForeground() {
        return isAppForeground();
    }

    public static boolean isAppVisible() {
        return isAppForeground();
    }

    public static boolean isAvailable() {
        return isAppForeground();
    }

    public static boolean isReady() {
        return isAppForeground();
    }

    public static boolean canLoadImage() {
        return isAppForeground();
    }

    public static boolean canLoadImages() {
        return isAppForeground();
    }
}

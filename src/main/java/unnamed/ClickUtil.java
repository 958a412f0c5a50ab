package unnamed;

/**
 * Drops taps that come too fast after the last accepted one.
 */
public class ClickUtil {
    public static long lastClickTime;

    public static boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}

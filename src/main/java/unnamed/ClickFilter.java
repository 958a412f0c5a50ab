/*
 * Debounces taps with static state shared by every caller. Both checks read and overwrite the same
 * lastClickTime, so a call to one shifts the window the other sees.
 */
package unnamed;

public class ClickFilter {
    public static long lastClickTime;
    public static int lastViewId;
    public final static int DEFAULT_INTERVAL = 1000;

    public static void resetLastClickTime() {
        lastClickTime = 0;
    }

    public static synchronized boolean isWithinInterval(int intervalTime) {
        LogUtils.d((Object) "第一次操作");
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        boolean withinInterval = false;
        // Inclusive: with intervalTime 1000, a call 1000 ms after the last one counts as within
        // the interval, but a call after 1001 ms does not.
        if (timeD <= intervalTime) {
            LogUtils.d((Object) (intervalTime + "时间内第二次操作"));
            withinInterval = true;
        }
        // Stamped on every call, so steady calls spaced under the interval keep returning true.
        lastClickTime = currentTime;
        return withinInterval;
    }

    /**
     * 重复点击判断（默认时间间隔为1000ms）
     */
    public static synchronized boolean isDuplicateClick(int viewId) {
        return isDuplicateClick(viewId, DEFAULT_INTERVAL);
    }

    /**
     * 重复点击判断
     *
     * @param intervalTime 判断重复点击时间间隔
     */
    public static synchronized boolean isDuplicateClick(int viewId, int intervalTime) {
        if (viewId == lastViewId) {
            LogUtils.d((Object) "相同控件点击");
            long currentTime = System.currentTimeMillis();
            long timeD = currentTime - lastClickTime;
            // Stamped before the comparison, so each repeat tap on the same view restarts the
            // window.
            lastClickTime = currentTime;
            if (timeD <= intervalTime) {
                LogUtils.d((Object) "相同控件点击两次");
                /*重复点击*/
                return true;
            }
        } else {
            LogUtils.d((Object) "不同控件点击");
            // A different view never counts as a duplicate; it becomes the tracked view and opens
            // a fresh window.
            lastViewId = viewId;
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return false;
    }

}

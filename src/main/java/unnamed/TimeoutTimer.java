/*
 * Keeps one shared Timer that, after timeout milliseconds, reports result 1023 for the tagged
 * request through ReportManager; cancelTimer stops every pending timeout at once.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {
    public static Timer timer;

    public TimeoutTimer() {
    }

    public static synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * A cancelled Timer cannot take new tasks, so cancelTimer nulls it and this creates a fresh
     * one. connectTime must be an uptimeMillis value, since the reported elapsed time is measured
     * from it.
     */
    public static synchronized void scheduleTimeout(String tag, long timeout, int requestType, final long connectTime, final long dnsTime, final long requestTime) {
        if (timer == null) {
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {
            public void run() {
                ReportManager.getInstance().reportResult(1023, tag, JsonUtils.buildJsonResult(1023, "超时", "超时"), requestType, "1023", "定时器超时", SystemClock.uptimeMillis() - connectTime, dnsTime, requestTime, false);
            }
        }, timeout);
    }
}

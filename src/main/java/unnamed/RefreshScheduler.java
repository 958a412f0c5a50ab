/*
 * Periodically asks three screens to refresh by posting ValueHolder events named "first", "trends"
 * and "live" on EventBus. Each setLast…Time setter records when that screen last refreshed and
 * restarts its own java.util.Timer. Each timer runs 100 ms after it starts and then once per
 * period; it sends a message to a main-looper Handler only when more than the period has passed
 * since the recorded time. The recommend and hall timers use refreshIntervalMs (30 minutes), and
 * the live timer uses REFRESH_INTERVAL_MS (5 minutes).
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshScheduler {
    public static RefreshScheduler instance;

    /**
     * Creates the instance on first call, without any locking.
     */
    public static RefreshScheduler getInstance() {
        if (instance == null) {
            instance = new RefreshScheduler();
        }
        return instance;
    }

    /**
     * 300000 ms is 5 minutes; only the live timer uses this interval.
     */
    public static int REFRESH_INTERVAL_MS = 300000;

    public long lastRecommendTime = 0;
    public long lastHallTime = 0;
    public long lastLiveTime = 0;
    public String tag = RefreshScheduler.class.getSimpleName();
    public Timer recommendTimer = null;
    public Timer hallTimer = null;
    public Timer liveTimer = null;

    public long getLastRecommendTime() {
        return lastRecommendTime;
    }

    /**
     * Recording a time restarts the timer, so each call also resets when the next checks happen.
     */
    public void setLastRecommendTime(long lastRecommendTime) {
        this.lastRecommendTime = lastRecommendTime;
        startRecommendTimer();
    }

    public long getLastHallTime() {
        return lastHallTime;
    }

    public void setLastHallTime(long lastHallTime) {
        this.lastHallTime = lastHallTime;
        startHallTimer();
    }

    public void setLastLiveTime(long lastLiveTime) {
        this.lastLiveTime = lastLiveTime;
        startLiveTimer();
    }

    /**
     * Cancels and nulls the timer, so calling this again does nothing.
     */
    public void stopRecommendTimer() {
        if (recommendTimer != null) {
            recommendTimer.cancel();
            recommendTimer = null;
        }
    }

    public void stopHallTimer() {
        if (hallTimer != null) {
            hallTimer.cancel();
            hallTimer = null;
        }
    }

    public void stopLiveTimer() {
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }
    }

    /**
     * Stopping first keeps at most one recommend timer. For example, if the time is set at t, the
     * run at t+100 ms sees 100 ms elapsed and does nothing, and the run near t+30 min+100 ms sends
     * the refresh.
     */
    public void startRecommendTimer() {
        stopRecommendTimer();
        recommendTimer = new Timer();
        recommendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // With lastRecommendTime still 0, for example when this is called directly, the
                // elapsed time equals the current epoch milliseconds, so the first run refreshes.
                if (currentTimeMillis - lastRecommendTime > refreshIntervalMs) {
                    handler.sendEmptyMessage(MSG_REFRESH_RECOMMEND);
                    Log.i(tag, " refreshRecommendTimer");
                }
            }
        }, 100, refreshIntervalMs);
    }

    public void startLiveTimer() {
        stopLiveTimer();
        liveTimer = new Timer();
        liveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // The comparison is strict, so a run exactly 300000 ms after the recorded time
                // does not refresh.
                if (currentTimeMillis - lastLiveTime > REFRESH_INTERVAL_MS) {
                    handler.sendEmptyMessage(MSG_REFRESH_LIVE);
                }
            }
        }, 100, REFRESH_INTERVAL_MS);
    }

    /**
     * 1800000 ms is 30 minutes. The period is read when the timer is scheduled, but the comparison
     * reads this field on every run.
     */
    public int refreshIntervalMs = 1800000;
    public void startHallTimer() {
        stopHallTimer();
        hallTimer = new Timer();
        hallTimer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   long currentTimeMillis = System.currentTimeMillis();
                                   // lastHallTime is read on the timer thread, so a new time set
                                   // without a restart is still seen at the next check.
                                   if (currentTimeMillis - lastHallTime > refreshIntervalMs) {
                                       handler.sendEmptyMessage(MSG_REFRESH_HALL);
                                       Log.i(tag, " refreshHallTimer");
                                   }
                               }
                           }, 100, refreshIntervalMs);
        }

        /**
         * Message codes sent from the timer threads to the handler below, one for each screen.
         */
        static final int MSG_REFRESH_RECOMMEND = 1;
        static final int MSG_REFRESH_HALL = 2;
        static final int MSG_REFRESH_LIVE = 3;

        /**
         * Timer threads only send messages, so each EventBus post happens on the main thread; each
         * code maps to the name carried in its ValueHolder.
         */
        public Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_REFRESH_RECOMMEND:
                        EventBus.getDefault().post(new ValueHolder("first"));
                        break;
                    case MSG_REFRESH_HALL:
                        EventBus.getDefault().post(new ValueHolder("trends"));
                        break;
                    case MSG_REFRESH_LIVE:
                        EventBus.getDefault().post(new ValueHolder("live"));
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };

}

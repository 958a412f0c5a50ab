package unnamed;

import android.os.SystemClock;

/**
 * Implements TimeProvider in terms of a monotonic clock for which timestamps may be acquired using
 * {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedRealtimeClock implements TimeProvider {
    /**
     * Monotonic and counts deep sleep, so wall-clock changes never affect durations.
     */
    @Override
    public long getTimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}

/*
 * Chained condition that counts as expired once intervalMillis has passed since the last
 * successful sync, keeping that time both in memory and in preferences under cacheKey.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class TimestampExpiry extends ChainedCondition{
    public int intervalMillis;
    public long lastUpdatedMillis;
    public String cacheKey;
    public Context context;

    public TimestampExpiry(Context context, int intervalMillis, String cacheKey, ChainedCondition next) {
        super(next);
        this.intervalMillis = intervalMillis;
        this.cacheKey = cacheKey;
        this.context = context;
    }

    @Override
    public final boolean isExpired() {
        long lastUpdated;
        // Zero means not yet loaded, so preferences are read once; a missing or empty value stays
        // 0, which reports expired.
        if (lastUpdatedMillis == 0) {
            String lastUpdate = PrefsHelper.getString(context,cacheKey);
            lastUpdated = !TextUtils.isEmpty(lastUpdate) ? Long.parseLong(lastUpdate) : 0L;
            lastUpdatedMillis = lastUpdated;
        } else {
            lastUpdated = lastUpdatedMillis;
        }

        long now = System.currentTimeMillis();
        return now - lastUpdated >= intervalMillis;
    }

    @Override
    public final void setSynced(boolean span) {
        super.setSynced(span);
        // A false sync keeps the old timestamp, so expiry still counts from it.
        if (span) {
            long now = System.currentTimeMillis();
            lastUpdatedMillis = now;
            PrefsHelper.putString(context,cacheKey,String.valueOf(now));
        }
    }
}

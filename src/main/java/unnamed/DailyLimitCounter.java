/*
 * Limits how many requests may run per day by keeping a daily counter in SettingStore under
 * storeKey, stored as the day formatted yyyyMMdd, a '|' and the count. isAvailable reads that
 * record to compare today's count with maxDailyLimit, and addCount adds to it. getLimit chooses
 * this limiter's own limit and takes the larger of it and the next limiter's. DeviceStatus limit
 * mode 1 skips the counter in isAvailable and addCount and makes getLimit use specifiedDailyLimit.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class DailyLimitCounter extends RequestLimiter {

    /**
     * Limit returned by getLimit; zero or below makes getLimit fall back to specifiedDailyLimit.
     */
    public int maxLimit;
    public Context context;
    public boolean useDailyPercent;

    // 每日最多次数
    public int maxDailyLimit;
    // Key
    public String storeKey = "iKey";

    // 如果specifiedDailyLimit<=0，默认为最大值
    public int specifiedDailyLimit = 0;

    public DailyLimitCounter(Context context, boolean useDailyPercent, int maxLimit, int maxDailyLimit, String storeKey) {
        
        // Passes 0 for specifiedDailyLimit, so getLimit's fallback becomes Integer.MAX_VALUE.
        initialize(context, useDailyPercent, maxLimit, maxDailyLimit, storeKey, 0);
    }

    public DailyLimitCounter(Context context, boolean useDailyPercent, int maxLimit, int maxDailyLimit, String storeKey, int specifiedDailyLimit) {
        
        initialize(context, useDailyPercent, maxLimit, maxDailyLimit, storeKey, specifiedDailyLimit);
    }

    private void initialize(Context context, boolean useDailyPercent, int maxLimit, int maxDailyLimit, String storeKey, int specifiedDailyLimit) {
        this.context = context;
        this.useDailyPercent = useDailyPercent;
        this.maxLimit = maxLimit;
        this.maxDailyLimit = maxDailyLimit;
        this.storeKey = storeKey;
        this.specifiedDailyLimit = specifiedDailyLimit;
    }

    @Override
    public final boolean isAvailable() {
        // 模式为1时不做限制
        if (DeviceStatus.getLimitMode(context) == 1) {
            return true;
        }

        // When useDailyPercent is false, nothing is available outside mode 1, whatever the stored
        // count.
        if (!useDailyPercent) {
            return false;
        }

        String val = SettingStore.get(context, storeKey);
        // No record yet means nothing has been counted, so requests are allowed.
        if (TextUtils.isEmpty(val)) {
            return true;
        }
        String[] keyArr = val.split("\\|");
        if (keyArr != null && keyArr.length >= 2) {
            String date = keyArr[0];
            String curDate = TimeUtil.format(System.currentTimeMillis(), "yyyyMMdd");
            // A record from an earlier day does not restrict today; addCount later overwrites it.
            if (curDate.equals(date)) {
                // 当天的额度
                int num = Integer.parseInt(keyArr[1]);
                // Example: maxDailyLimit 10 with a stored today|10 gives false, while today|9
                // gives true.
                if (num >= maxDailyLimit) {
                    return false;
                }
            }
            return true;
        }
        // 数据异常，直接删除
        SettingStore.remove(context, storeKey);
        return true;
    }

    @Override
    public final int getLimit() {
        int currLimit = maxLimit;
        // Example: maxLimit 0 and specifiedDailyLimit 0 yield Integer.MAX_VALUE; maxLimit 50
        // outside mode 1 stays 50.
        if (DeviceStatus.getLimitMode(context) == 1 || currLimit <= 0) {
            currLimit = specifiedDailyLimit;
            if(currLimit <= 0|| currLimit >=Integer.MAX_VALUE){
                currLimit = Integer.MAX_VALUE;
            }
        }

        if (super.next != null) {
            // Chained limiters combine by taking the largest limit, not the smallest.
            return Math.max(currLimit, super.next.getLimit());
        }
        return currLimit;
    }

    @Override
    public final void addCount(int count) {
        if (DeviceStatus.getLimitMode(context) == 1) {
            return;
        }

        String date = TimeUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        String val = SettingStore.get(context, storeKey);
        if (!TextUtils.isEmpty(val)) {
            String[] keyArr = val.split("\\|");
            if (keyArr != null && keyArr.length >= 2) {
                // Only today's count is carried forward; on a new day the total restarts at the
                // given count. Example: stored today|3 and addCount(2) writes today|5.
                if (date.equals(keyArr[0])) {
                    // 当天的额度
                    int num = Integer.parseInt(keyArr[1]);
                    count += num;
                }
            } else {
                // 数据异常，直接删除
                SettingStore.remove(context, storeKey);
            }
        }
        // 按日期计数
        SettingStore.put(context, storeKey, date + "|" + count);
    }
}

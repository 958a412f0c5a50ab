/*
 * Sends a statistics record on a background thread, after first resending a record that a previous
 * run saved. A saved record is removed only when record returns non-null. If sending the new
 * content throws IOException, the content is stored under the same key, so the next run retries
 * it. Every other error is swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public final class StatisticRecordTask implements Runnable {

    public final Context context;

    public final String content;

    public StatisticRecordTask(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public final void run() {
        StatisticRecorder statisticRecorder = new StatisticRecorder();
        try {
            // resend a previously stored record and drop it once it went through
            String oldLog = StatisticStore.read(context, "alipay_cashier_statistic_record", null);
            // An empty or missing stored value skips the resend, and a null result keeps the
            // record for a later try.
            if (!TextUtils.isEmpty(oldLog) && statisticRecorder.record(context, oldLog) != null) {
                StatisticStore.remove(context, "alipay_cashier_statistic_record");
            }
        } catch (Throwable e) {
        }

        try {
            if (!TextUtils.isEmpty(content)) {
                statisticRecorder.record(context, content);
            }
        } catch (IOException e) {
            StatisticStore.write(context, "alipay_cashier_statistic_record", this.content);
        } catch (Throwable e) {
        }
    }
}

/*
 * Registers one periodic job for AliveJobService with the system job scheduler, using the
 * application context so no activity is kept. Scheduling again under the same JOB_ID replaces the
 * earlier job instead of adding one, so start() may be called repeatedly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.mm.michat.common.KeepLiveService.AliveJobService;

/**
 * Schedules AliveJobService to run periodically, so the IM service is started again when the app
 * has been killed.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobServiceHelper {
    public static final int JOB_ID = 1;
    /**
     * Fifteen minutes, 900000 ms, the shortest period the scheduler accepts on newer Android
     * versions.
     */
    public static final long PERIOD_MS = 15 * 60 * 1000L;
    public final Context context;

    public JobServiceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JobServiceHelper getInstance(Context context) {
        return new JobServiceHelper(context);
    }

    public void start() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(PERIOD_MS)
                .build();
        scheduler.schedule(job);
    }
}

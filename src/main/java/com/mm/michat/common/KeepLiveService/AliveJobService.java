/*
 * Scheduled job that checks, on its handler, whether the app is in the foreground and starts
 * IMEventService again when it is not. onStartJob records the instance and posts the job
 * parameters as a MSG_KEEP_ALIVE message. The handler does the check, then calls jobFinished with
 * those parameters and no reschedule. onStopJob drops any message still pending.
 */
package com.mm.michat.common.KeepLiveService;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mm.michat.impush.IMEventService;

import unnamed.AppUtil;
import unnamed.LogUtils;
import unnamed.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    public static final String LOG_TAG = "KeepAliveService";
    public static final int MSG_KEEP_ALIVE = 1;

    /**
     * Bound to the looper of the thread that constructs the service; msg.obj must be the
     * JobParameters from onStartJob, because it is cast back for jobFinished.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean isAppAlive = AppUtil.isAppInForeground(getApplicationContext());
            if (isAppAlive) {
                //不处理
                LogUtils.info(LOG_TAG, "APP活着的 ");

            } else {
                // APP不在时重新启动IM服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O a background app must use startForegroundService, and the
                    // started service is then expected to call startForeground soon after.
                    startForegroundService(new Intent(getApplicationContext(), IMEventService.class));
                } else {
                    startService(new Intent(getApplicationContext(), IMEventService.class));
                }
                LogUtils.info(LOG_TAG, "APP被杀死，重启...");
            }
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    volatile static public Service instance;

    static public boolean isRunning() {
        return instance != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtils.info(LOG_TAG, "KeepAliveService----->JobService服务被启动...");
        Logger.logDebugWithTag(LOG_TAG, "KeepAliveService----->JobService服务被启动...");
        instance = this;
        Message msg = Message.obtain(handler, MSG_KEEP_ALIVE, params);
        handler.sendMessage(msg);
        // Returning true tells the system the job keeps running until jobFinished is called from
        // the handler.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        handler.removeMessages(MSG_KEEP_ALIVE);
        LogUtils.info(LOG_TAG, "KeepAliveService----->JobService服务被关闭");
        Logger.logDebugWithTag(LOG_TAG, "KeepAliveService----->JobService服务被关闭");
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }
}

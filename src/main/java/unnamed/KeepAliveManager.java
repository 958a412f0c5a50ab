package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.KeepLiveService.CancelNoticeService;
import com.mm.michat.common.KeepLiveService.PixelActivity;
import com.mm.zhiya.R;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     desc   : 进程保活工具类
 * </pre>
 */
public class KeepAliveManager {

    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one manager
     * and its recorded activity and receiver.
     */
    public static KeepAliveManager instance = new KeepAliveManager();

    /**
     * Held weakly so that recording an activity does not keep it in memory after it is destroyed;
     * finishActivity then finds null and does nothing.
     */
    public WeakReference<Activity> activityRef;

    public static KeepAliveManager getInstance() {
        return instance;
    }

    /**
     * 记录亮屏或解锁时需要关闭的 Activity
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context passed by a broadcast receiver is not
     * an Activity, and starting an activity from such a context requires a new task.
     */
    private void startPixelActivity(Context context) {
        Intent intent = new Intent(context, PixelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 监听屏幕状态，灭屏时开启一像素
     */
    public void registerScreenReceiver(Context context) {
        // Each call builds a fresh receiver and overwrites the field, so unregisterScreenReceiver
        // only reaches the receiver from the most recent registration.
        screenReceiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, intentFilter);
    }

    /**
     * Does nothing if registerScreenReceiver was never called; the field is not cleared after
     * unregistering.
     */
    public void unregisterScreenReceiver(Context context) {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }
    }

    public ScreenReceiver screenReceiver;

    /**
     * Inner, non-static class so it can call the manager's private startPixelActivity and
     * finishActivity.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Screen off starts PixelActivity; screen on and user unlock both finish the recorded
            // activity. Any other action matches no case and is ignored.
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    startPixelActivity(context);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    finishActivity();
                    break;
                case Intent.ACTION_USER_PRESENT:
                    finishActivity();
                    break;
            }
        }
    }

    /**
     * 通过隐藏 Notification 提高进程优先级
     */
    public void keepServiceAlive(Service service) {
        // Chooses the notification by API level: below 18 an empty Notification; 19 to 24 a built
        // one plus starting CancelNoticeService; 26 and up a channel-bound one. On API 18 and 25
        // no branch matches, so startForeground is not called. All branches use the same ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            Notification.Builder builder = new Notification.Builder(service);
            builder.setSmallIcon(R.drawable.app_logo);
            builder.setContentTitle("KeepAppAlive");
            builder.setContentText("KeepAppAlive is runing...");
            Notification notification = builder.build();
            service.startForeground(FOREGROUND_NOTIFICATION_ID, notification);

            // Started after startForeground, so the foreground notification with this ID is
            // already posted when CancelNoticeService runs.
            service.startService(new Intent(service, CancelNoticeService.class));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification("yonghuxiaoxi"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification buildNotification(String channelID) {
        // Creates the notification channel first, because on API 26 and up a notification posted
        // to a channel that does not exist is not shown.
        AppUtil.createNotificationChannel();
        // Built with the application context rather than the service, so it can be called from any
        // service without passing it in.
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        Notification notification = builder.build();
        return notification;
    }

    public static final int FOREGROUND_NOTIFICATION_ID = 1001;
}

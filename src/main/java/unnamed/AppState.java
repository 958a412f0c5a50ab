/*
 * Tracks whether any activity of the app is started, by counting starts minus stops in a counter
 * shared on MiChatApplication, and runs one-time work when that count crosses between 0 and 1.
 * Going to the foreground posts a Flag(true) event and resumes timers and conversations, and going
 * to the background posts Flag(false), releases audio and trims the cache. It also marks two video
 * call screens as secure when they are created. getInstance must run before register, because
 * register passes the static instance field as it stands.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfo2Activity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.personal.ui.activity.VipPayActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;

import java.lang.ref.WeakReference;

public class AppState implements Application.ActivityLifecycleCallbacks {
    public static String TAG = AppState.class.getSimpleName();
    public boolean inForeground = false;

    public AppState() {
    }

    public static AppState instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Passes the static field directly, so instance is null here unless getInstance was called
     * earlier.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //拦截截图页面
        String activityName = activity.getClass().getSimpleName();

        // FLAG_SECURE keeps the window out of screenshots and screen recording, and it is applied
        // only to the two video call activities and only when the verification check returns
        // false.
        if (!UserSession.isVerifyFour()) {
            if (activityName.equals(CallVideoActivity.class.getSimpleName()) || activityName.equals(TRTCVideoCallActivity.class.getSimpleName())) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //前台后台切换监听
        Logger.logInfoWithTag("TokenListener", "activity onActivityStarted " + activity.getClass().getName());
        // A weak reference lets the application remember the current activity without keeping it
        // alive after it is destroyed.
        WeakReference<Activity> activityWeakReference = new WeakReference<Activity>(activity);
        MiChatApplication.getInstance().setCurrentActivity(activityWeakReference);
        MiChatApplication.activityCount++;
        //前后台切换监听
        if (MiChatApplication.activityCount == 1) {
            Logger.logInfoWithTag("TokenListener", "onActivityStarted  isScreenOn=" + MiChatApplication.screenState);
            IncomingCallManager.getInstance().onScreenEvent("onActivityStarted");
            inForeground = true;
            EventBus.getDefault().post(new Flag(true));
            GiftAnimalManager.getInstance().resumeTimer();
            if (MiChatApplication.timeB > 0) {
                ImMessageDispatcher.requestRandomSendUsers();
            }
            if (MiChatApplication.flagG) {
                ImConversationHelper.resumeConversations();
            }
        }
        // This check runs on every start, not just on the foreground transition.
        IncomingCallManager.getInstance().checkBackToForeground(activity, activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android starts the new activity before stopping the old one, so switching A to B goes 1,
        // 2, 1 and never hits 0; only leaving the app reaches the background branch.
        MiChatApplication.activityCount--;
        if (MiChatApplication.activityCount == 0) {
            inForeground = false;
            AudioPlayer4.getInstance().release();
            EventBus.getDefault().post(new Flag(false));
            CacheUtils.trimCache(MiChatApplication.getInstance());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * The toast, showing the package name followed by a note that the app entered the background,
     * appears only for the four listed activity classes and does nothing for any other.
     */
    public void showBackgroundToast(Activity activity) {
        String name = activity.getClass().getName();
        if (name.equals(PayOrderInfo2Activity.class.getName()) ||
                name.equals(PayOrderInfoActivity.class.getName()) ||
                name.equals(FastActivity.class.getName()) ||
                name.equals(VipPayActivity.class.getName())) {
            Toast.makeText(activity, activity.getPackageName() + "进入后台", Toast.LENGTH_SHORT).show();
        }
    }
}

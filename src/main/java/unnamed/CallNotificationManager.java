package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * The state of the call in progress that the call screens share (its peer, its direction and
 * kind, the minimized window's position, its running time) and the call notifications: an
 * incoming call, a missed call, a call minimized to the background. A notification of a call has
 * that call's id, so ending the call clears it.
 */
public class CallNotificationManager {
    public static final String CHANNEL_ID = "yonghuxiaoxi";
    /**
     * The intent extra that tells the float window service the call kind (1000 video, 1001 audio).
     */
    public static final String CALL_TYPE_KEY = "call_type";
    public static final String floatTypeKey = CALL_TYPE_KEY;

    public static String currentTargetId = "";
    /**
     * The minimized call window's position on the screen (x, y).
     */
    public static int callType;
    public static int callScene;
    public static boolean isCallInProgress;
    public static int isCallState;
    public static boolean isCallEnded;
    /**
     * 1000 while a video call runs, 1001 for an audio call.
     */
    public static int initiativeCallState;
    public static long callDurationMs;

    public static CallNotificationManager instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startMs;
    public int timerType;
    public String timerScene = "";
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callDurationMs = System.currentTimeMillis() - startMs;
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized CallNotificationManager getInstance() {
        if (instance == null) {
            instance = new CallNotificationManager();
        }
        return instance;
    }

    public void setCallInfo(int type, String scene) {
        timerType = type;
        timerScene = scene;
    }

    /**
     * Starts measuring the call's time (callDurationMs) from now.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        startMs = System.currentTimeMillis();
        callDurationMs = 0;
        handler.post(tick);
    }

    public void startTimer(int type, String scene) {
        setCallInfo(type, scene);
        startTimer();
    }

    public void cancelTimer() {
        handler.removeCallbacks(tick);
        if (startMs > 0) {
            callDurationMs = System.currentTimeMillis() - startMs;
            startMs = 0;
        }
    }

    public void resetCallState() {
        isCallInProgress = false;
        isCallState = 0;
        initiativeCallState = 0;
        currentTargetId = "";
    }

    /**
     * Routes the call's sound as a call: voice-call audio focus and mode.
     */
    public void registerAudioCallbacks() {
        AudioManager audio = (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audio.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public static NotificationManager manager() {
        return (NotificationManager) MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts a notification that opens the app when tapped.
     */
    public static void show(int id, String title, String text, boolean ongoing) {
        Context context = MiChatApplication.getInstance();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager().notify(id, builder.build());
    }

    public static void sendIncomingNotification(int type, int callId, ILVIncomingNotification notification) {
        String kind = type == 1 ? "语音" : "视频";
        show(callId, notification.getSponsorId(), "邀请你" + kind + "通话", false);
    }

    public static void notifyIncomingCall(Context context, CallModel call) {
        String kind = call.callType == 1 ? "语音" : "视频";
        show(call.aVRoomID, call.callSponsor, "邀请你" + kind + "通话", false);
    }

    public static void showMissedCall(int callId) {
        show(callId, "未接来电", "你有一个未接来电", false);
    }

    public void showMinimizedCallNotification(int callId, boolean video) {
        show(callId, "", video ? "视频通话中,点击继续" : "语音通话中,点击继续", true);
    }

    public static void showMinimizedTrtcNotification(int roomId, String text, boolean video) {
        show(roomId, "", text, true);
    }

    /**
     * The call's window is minimized (true) or back on screen.
     */
    public void setFloatWindowState(int callId, boolean minimized) {
        if (minimized) {
            showMinimizedCallNotification(callId, true);
        } else {
            clearNotification(callId);
        }
    }

    public static void clearNotification(int callId) {
        manager().cancel(callId);
    }

    public static void cancelAll() {
        manager().cancelAll();
    }
}

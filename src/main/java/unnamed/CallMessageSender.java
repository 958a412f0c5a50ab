package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * What the TRTC call sessions and screens send and play around a call: the call records and status
 * lines of the chat (UserAction 1000 video, 1001 audio, ActionParam the text shown), the camera and
 * network notes to the peer, the quick refusals, the dialling and ringing sounds, and the call's
 * date, room and uuid.
 */
public class CallMessageSender {
    public static final String TAG = "CallMessageSender";
    private static final Random random = new Random();

    /**
     * 1 turns on the voice detection of a connected call.
     */
    public static int sceneType = 0;

    public static int currentSceneType() {
        return sceneType;
    }

    /**
     * Now in seconds on the IM server's clock (the stored offset to it, when one is known).
     */
    public static long getCallDate() {
        long difference = new AppPreferences(AppPreferences.common).getLongWithDefault("KEY_TX_TIMESTAMP_DIFFERENCE", -98765L);
        long now = System.currentTimeMillis() / 1000;
        return difference == -98765L ? now : now + difference;
    }

    public static String createCallUuid(String userId) {
        return userId + "_" + System.currentTimeMillis() + "_" + random.nextInt(10000);
    }

    /**
     * A new room for a call this side starts.
     */
    public static int nextRoomId() {
        return 100000 + random.nextInt(Integer.MAX_VALUE - 100000);
    }

    /**
     * The system brightness as a window brightness (0..1), 0.8 when it cannot be read.
     */
    public static float getBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.8f;
        }
    }

    /**
     * The dialling tone while the caller waits, under the call sound setting.
     */
    public static void onCallerDialing() {
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVoice) == 1) {
            try {
                AudioPlayer.stopPlayback();
                AudioPlayer.playRawResource(AudioPlayer.CALL_WAIT_RES);
            } catch (Exception e) {
                Logger.logError("CallMessageSender play=" + e.getMessage());
            }
        }
    }

    public static void onCalleeInvited() {
        sendBusyReply();
    }

    /**
     * Rings an incoming call: vibration and the invite tone, under the call settings.
     */
    public static void sendBusyReply() {
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVibrator) == 1) {
            RingtonePlayer.playRingtone(true);
        }
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVoice) == 1) {
            try {
                AudioPlayer.stopPlayback();
                AudioPlayer.playRawResource(AudioPlayer.CALLED_WAIT_RES);
            } catch (Exception e) {
                Logger.logError("CallMessageSender play=" + e.getMessage());
            }
        }
    }

    /**
     * Stops the dialling and ringing sounds.
     */
    public static void stopPolling() {
        try {
            AudioPlayer.stopPlayback();
            RingtonePlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chat line of a call that did not connect, sent by the caller: 131 cancelled, 132 not
     * answered, 133 refused, 135 busy.
     */
    public static void sendStatus(int action, int status, String targetId) {
        String text;
        switch (status) {
            case 131:
                text = "已取消，点击重拨";
                break;
            case 132:
                text = "对方无应答，点击重拨";
                break;
            case 133:
                text = "已拒接，点击回拨";
                break;
            case 135:
                text = "对方忙线中，点击重拨";
                break;
            default:
                return;
        }
        send(targetId, new CustomMessage(action, text));
    }

    /**
     * The chat line of a call that connected: "通话时长:" and its duration.
     */
    public static void sendCallRecord(int action, String durationText, String targetId, int roomId, int callType, int callSeconds) {
        send(targetId, new CustomMessage(action, "通话时长:" + durationText, roomId, callType, callSeconds));
    }

    /**
     * A call signal that ended an unanswered call (cancelled or rung out) goes into the missed
     * calls of the side that was called.
     */
    public static void sendCallRecord(ChatMessage message) {
        if (message == null || message.isSelf()) {
            return;
        }
        MissCallRecordBean bean = new MissCallRecordBean();
        bean.setUserId(message.getSender());
        bean.setTime(message.getMessage().timestamp());
        bean.setCallType(ChatMessageParser.parseCallType(message.getExtraInfo()));
        bean.setNum(1);
        MiChatApplication.missCallRecords.add(bean);
        MissCallNotifier.flag = true;
        EventBus.getDefault().post(new MissCallEvent());
    }

    /**
     * Refuses an incoming audio call with a text to the caller.
     */
    public static void sendQuickReply(Context context, String userId, String text, CallManager callManager) {
        send(userId, new TextChatMessage(text, 1));
        callManager.cancel();
    }

    /**
     * Refuses an incoming video call with a text to the caller.
     */
    public static void sendQuickReply(Context context, String userId, String text, CallService callService) {
        send(userId, new TextChatMessage(text, 1));
        callService.rejectCall();
    }

    /**
     * Tells the peer that the camera went on or off ("1"/"0", what CameraStatusEvent reads).
     */
    public static void sendCameraStatus(String targetId, boolean on) {
        send(targetId, new CustomMessage(new CallVideoCamera(UserSession.getUserid(), on ? "1" : "0")));
    }

    /**
     * Tells the peer the local network quality (TRTC quality 1..6).
     */
    public static void sendNetStatus(String targetId, int quality) {
        send(targetId, new CustomMessage(new VideoCallNetQuality(quality)));
    }

    /**
     * Whether the screen point (x, y) falls on the view.
     */
    public static boolean isTouchInside(View view, int x, int y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(x, y);
    }

    private static void send(String targetId, ChatMessage message) {
        if (StringUtils2.isEmpty(targetId)) {
            return;
        }
        new ChatService(targetId, TIMConversationType.C2C).sendMessage(message, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                Log.i(TAG, "sent");
            }

            @Override
            public void onFail(int errCode, String msg) {
                Log.i(TAG, "send failed " + errCode + " " + msg);
            }
        });
    }
}

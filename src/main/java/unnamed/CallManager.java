package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;

/**
 * The TRTC audio call session (VideoCallImpl, made by CallManagerFactory): call signalling over
 * IM custom messages and the TRTC room with the microphone only.
 */
public interface CallManager {
    void init();

    void destroy();

    /**
     * An audio call signal (ext "CallNotification_TRTC", CallType 1) received over IM.
     */
    void onCallMessage(TIMMessage imMsg, ChatMessage chatMessage);

    void addListener(CallListener listener);

    void removeListener(CallListener listener);

    /**
     * Sets up the call in roomId with the other side: role 1 = caller, 0 = callee.
     */
    void invite(int role, int roomId, String userId, int callType);

    /**
     * Enters the room and invites userId. Returns 0, or a negative code when the call could not start.
     */
    int startCall(String userId, int callType, String callScene, String calledTips, String callPrice, String callFrom,
                  int roomId, int sdkAppId, String selfUserId, String selfUserSign, String passivityUserId,
                  String passivityUserSign);

    /**
     * The callee answers: enters the room. Returns 0, or a negative code when the call is gone.
     */
    int getStatus();

    /**
     * The callee refuses the call.
     */
    void cancel();

    /**
     * Ends or cancels the call; callTime (seconds) goes with the hangup signal.
     */
    void endCall(int callTime);

    void startAudio();

    void setMicMuted(boolean muted);

    void setSpeakerOn(boolean on);
}

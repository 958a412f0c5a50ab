package unnamed;

import android.app.Activity;
import android.content.Context;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * The TRTC video call session (implemented by TrtcVideoCallImpl): call signalling over IM custom
 * messages, the TRTC room, camera and microphone.
 */
public interface CallService {
    void init();

    void destroy();

    /**
     * A call signal (ext "CallNotification_TRTC") received over IM.
     */
    void onCallMessage(TIMMessage imMsg, ChatMessage chatMessage);

    void addCallListener(CallListener2 listener);

    void removeCallListener(CallListener2 listener);

    void login(int sdkAppId, String identifier, String userSign, LoginCallback callback);

    void logout(LoginCallback callback);

    /**
     * role 1 = caller, 0 = callee; friend is the other side.
     */
    void setCallRoleAndFriend(int role, String friend);

    /**
     * Enters the room and invites userId. Returns 0, or a negative code when the call could not start.
     */
    int startCall(String userId, int callType, String callScene, String calledTips, String callPrice, String callFrom,
                  int roomId, int sdkAppId, String selfUserId, String selfUserSign, String passivityUserId,
                  String passivityUserSign);

    void groupCall(List<String> invitees, int callType, String groupId);

    /**
     * Returns 0 when the invite could be accepted.
     */
    int acceptCall();

    void rejectCall();

    /**
     * Ends the call; the argument is the call time in seconds sent with the hangup signal.
     */
    void hangup(int callTime);

    void onCallCleanup();

    void openCamera(boolean isFrontCamera, TXCloudVideoView localView, Context context);

    void openPreview(boolean isFrontCamera, TXCloudVideoView localView, Context context);

    void closeCamera();

    void stopLocalPreview();

    void switchCamera(boolean isFrontCamera);

    void startRemoteView(String userId, TXCloudVideoView view);

    void stopRemoteView(String userId);

    void muteLocalAudio(boolean isMute);

    void muteLocalVideo(boolean isMute);

    void setSpeakerOn(boolean isOn);

    void snapshotForNsfw(Context context);

    void sendCustomHeartbeat();

    void setBeautyControlView(MyBeautyControlView beautyControlView);

    void onActivityCreated(Activity activity);
}

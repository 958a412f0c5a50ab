package unnamed;

import com.mm.michat.trtc.model.CallModel;

import java.util.List;
import java.util.Map;

/**
 * Events of the TRTC audio call session (CallManager). callId is the call's room id.
 */
public interface CallListener {
    void onError(int code, String msg);

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model);

    void onInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    default void onUserAudioAvailable(String userId, boolean available) {
    }

    default void onUserVideoAvailable(String userId, boolean available) {
    }

    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onReject(String userId, int callId);

    void onNoResponse(String userId, int callId);

    void onLineBusy(String userId, int callId);

    void onCallingCancel(String userId, int callId);

    void onCallingTimeout(String userId, int callId);

    /**
     * reason: 1 no answer, 2 ended here, 3 ended by the other side.
     */
    void onCallEnd(int callId, int reason, String message);
}

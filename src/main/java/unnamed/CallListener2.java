package unnamed;

import com.mm.michat.trtc.model.CallModel;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events of the TRTC video call session (CallService). TrtcVideoCallImpl.ListenerHub hands each
 * one to the registered listeners. callId is the call's room id.
 */
public interface CallListener2 {
    void onError(int code, String msg);

    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    void onUserEnter(String userId);

    void onUserLeave(String userId);

    void onReject(String userId, int callId);

    void onNoResponse(String userId, int callId);

    void onLineBusy(String userId, int callId);

    void onCallingCancel(String userId, int callId);

    void onCallingTimeout(String userId, int callId);

    /**
     * reason: 1 no answer, 2 ended here, 3 ended by the other side.
     */
    void onCallEnd(int callId, int reason, String message);

    void onEnterRoom2(long result);

    void onExitRoom2(int reason);

    void onUserVideoAvailable2(String userId, boolean available);

    void onUserAudioAvailable2(String userId, boolean available);

    void onUserVoiceVolume2(Map<String, Integer> volumeMap);

    void onNetworkQuality2(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);
}

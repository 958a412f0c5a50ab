/*
 * Runs one audio call at a time over TRTC, with the call signals carried as IM custom messages. A
 * caller goes startCall, then enterRoom; onEnterRoom then sends the invite and starts the ring
 * timeout. A callee is set up by onCallMessage and onInvite, answers with getStatus (which enters
 * the room, after which onEnterRoom sends 130), or refuses with cancel. currentCall, callRole,
 * friendId and the flags are shared by every path, a room id above 0 marks a call in progress, and
 * every teardown path ends in resetCallState.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TRTC audio call session. The signals are the video session's (TrtcVideoCallImpl): IM custom
 * messages with ext "CallNotification_TRTC" and UserAction 129 invite, 130 accepted, 131 cancelled,
 * 132 no answer, 133 refused, 134 hung up, 135 busy; this session takes those with CallType 1.
 */
public class VideoCallImpl implements CallManager {

    public static final String TAG = "VideoCallImpl";
    /**
     * The same timeout as the video session. It is used both as the ring duration and as the age
     * past which an incoming invite is ignored.
     */
    public static final long callTimeoutMillis = TrtcVideoCallImpl.callTimeoutMillis;
    /**
     * Created by getInstance and cleared by releaseInstance.
     */
    public static VideoCallImpl instance;

    public final Context appContext;
    /**
     * The TRTC object returned by sharedInstance. enterRoom installs trtcListener on it before
     * each room entry.
     */
    public TRTCCloud trtcCloud;
    /**
     * A copy-on-write list, so a listener can add or remove listeners inside a callback loop
     * without breaking the iteration.
     */
    public final List<CallListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so timeoutTask always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Its aVRoomID above 0 means a call is in progress. resetCallState replaces the object with a
     * new one instead of clearing it.
     */
    public CallModel currentCall = new CallModel();
    /**
     * 1 caller, 0 callee, -1 no call.
     */
    public int callRole = -1;
    /**
     * The peer that signals are sent to. It is "" when there is no call, and sendCallMessage drops
     * a signal addressed to "".
     */
    public String friendId = "";
    /**
     * Set to true only when onEnterRoom succeeds; while it is set, startCall refuses with -1.
     */
    public boolean inRoom = false;
    /**
     * Set when the remote user enters the room. endCall uses it to choose between hang-up (134)
     * and cancel or refuse.
     */
    public boolean talking = false;
    /**
     * Set by getStatus and cancel, so a callee's ring timeout does not report a missed call after
     * the user has acted.
     */
    public boolean answered = false;

    /**
     * Posted for callTimeoutMillis by onInvite for a callee and by onEnterRoom for a caller. It is
     * removed on an answer, on any end signal for this room, and by resetCallState.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public VideoCallImpl(Context context) {
        appContext = context;
        trtcCloud = TRTCCloud.sharedInstance(context);
    }

    /**
     * Prefers the application context, so the singleton does not keep a shorter-lived context
     * alive.
     */
    public static synchronized VideoCallImpl getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCallImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The next getInstance after this builds a new session with no call state.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    @Override
    public void init() {
        // Only cancels a pending timeout; it leaves the call state and the listeners in place.
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void destroy() {
        // Leaves the room and clears the state first, then drops anything still posted on the
        // handler, then the listeners. No listener is told about this teardown.
        exitRoom();
        resetCallState();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public void addListener(CallListener listener) {
        // Null values and duplicates are ignored, so each listener gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(CallListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCallMessage(TIMMessage imMsg, ChatMessage chatMessage) {
        // Any extra info that does not parse, and any call type other than 1, is ignored here.
        CallModel signal = JsonParser2.fromJson(chatMessage.getExtraInfo(), CallModel.class);
        if (signal == null || signal.callType != 1) {
            return;
        }
        String sender = imMsg.getSender();
        // A signal counts for this call only when a call is in progress and the room ids match, so
        // a late signal for another room cannot end it.
        boolean current = currentCall.aVRoomID > 0 && signal.aVRoomID == currentCall.aVRoomID;
        Log.i(TAG, "onCallMessage action=" + signal.userAction + " room=" + signal.aVRoomID + " sender=" + sender);
        switch (signal.userAction) {
            case 129:
                // Returns before the timeout removal at the end, because onInvite starts its own
                // timeout.
                onInvite(signal, sender, imMsg.timestamp());
                return;
            case 131:
                if (current) {
                    exitRoom();
                    resetCallState();
                    for (CallListener l : listeners) l.onCallingCancel(sender, signal.aVRoomID);
                }
                // The call record is written for every 131, and also for every 132 below, even
                // when the room is not the current one.
                CallMessageSender.sendCallRecord(chatMessage);
                break;
            case 132:
                if (current) {
                    exitRoom();
                    resetCallState();
                    for (CallListener l : listeners) l.onCallingTimeout(sender, signal.aVRoomID);
                }
                CallMessageSender.sendCallRecord(chatMessage);
                break;
            case 133:
                if (current) {
                    exitRoom();
                    resetCallState();
                    for (CallListener l : listeners) l.onReject(sender, signal.aVRoomID);
                }
                break;
            case 134:
                if (current) {
                    exitRoom();
                    resetCallState();
                    for (CallListener l : listeners) l.onCallEnd(signal.aVRoomID, 3, "Remote Cancel");
                }
                break;
            case 135:
                if (current) {
                    exitRoom();
                    resetCallState();
                    for (CallListener l : listeners) l.onLineBusy(sender, signal.aVRoomID);
                }
                break;
            default:
                break;
        }
        // For 130 (accepted) and any other unlisted action, the switch does nothing, so for those
        // this cancels the caller's ring timeout.
        if (current) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * An invite: refused as busy while another call or room is going on, dropped when older than
     * the call timeout; otherwise it becomes the current call and the listeners are told.
     */
    public void onInvite(CallModel signal, String sender, long timestamp) {
        long now = CallMessageSender.getCallDate();
        // The difference of the two dates is scaled by 1000 before the comparison, so both dates
        // are taken in seconds. An expired invite gets no busy reply.
        if ((now - timestamp) * 1000 > callTimeoutMillis) {
            Log.i(TAG, "expired invite " + signal.aVRoomID);
            return;
        }
        // The line counts as busy when this session holds a room or when the app-wide call type is
        // not 0, for example during another kind of call. The sender then gets 135.
        if (currentCall.aVRoomID > 0 || MiChatApplication.currentCallType != 0) {
            sendCallMessage(sender, 135, signal, 0);
            return;
        }
        // The received signal object itself becomes currentCall, so its room, sponsor and TRTC
        // accounts drive the later enterRoom.
        currentCall = signal;
        callRole = 0;
        friendId = sender;
        MiChatApplication.currentCallType = signal.callType;
        // Listeners get a copy of the target list, not the signal's own list.
        List<String> invited = new ArrayList<>(signal.targets);
        for (CallListener l : listeners) l.onInvited(sender, invited, false, signal.callType, signal);
        CallMessageSender.onCalleeInvited();
        handler.postDelayed(timeoutTask, callTimeoutMillis);
    }

    @Override
    public void invite(int role, int roomId, String userId, int callType) {
        // Ignored while an incoming invite is pending, so an outgoing attempt cannot overwrite it.
        // Otherwise this only records the role and peer, and for a caller it records the room and
        // the type.
        if (role == 1 && callRole == 0 && currentCall.aVRoomID > 0) {
            return;
        }
        callRole = role;
        friendId = userId == null ? "" : userId;
        if (role == 1) {
            currentCall.reset();
            currentCall.aVRoomID = roomId;
            currentCall.callType = callType;
        }
    }

    @Override
    public int startCall(String userId, int callType, String callScene, String calledTips, String callPrice, String callFrom,
                         int roomId, int sdkAppId, String selfUserId, String selfUserSign, String passivityUserId,
                         String passivityUserSign) {
        // -9 means there is no user id, -1 means a room or an incoming call is already active.
        // Otherwise the result is enterRoom's result.
        if (TextUtils.isEmpty(userId)) {
            return -9;
        }
        if (inRoom || (callRole == 0 && currentCall.aVRoomID > 0)) {
            return -1;
        }
        callRole = 1;
        friendId = userId;
        currentCall.reset();
        // The invite is only prepared here; onEnterRoom sends it once the caller is actually in
        // the room.
        currentCall.userAction = 129;
        currentCall.aVRoomID = roomId;
        currentCall.callType = callType;
        currentCall.callScene = callScene;
        currentCall.calledTips = calledTips;
        currentCall.callPrice = callPrice;
        currentCall.callFrom = callFrom;
        currentCall.callDate = CallMessageSender.getCallDate();
        currentCall.callSponsor = UserSession.getUserid();
        currentCall.trtcappid = sdkAppId;
        currentCall.trtcInitiativeUserid = selfUserId;
        currentCall.trtcInitiativeUsersign = selfUserSign;
        currentCall.trtcPassivityUserid = passivityUserId;
        currentCall.trtcPassivityUsersign = passivityUserSign;
        currentCall.targets.add(userId);
        MiChatApplication.currentCallType = callType;
        int result = enterRoom();
        // Example: sdkAppId 0 makes enterRoom return -7, this clears the half-built call, and -7
        // is returned.
        if (result != 0) {
            resetCallState();
        }
        return result;
    }

    @Override
    public int getStatus() {
        // Accepts the pending invite: -8 unless this side is the callee with a room. The 130 reply
        // goes out from onEnterRoom after the room is entered.
        if (callRole != 0 || currentCall.aVRoomID <= 0) {
            return -8;
        }
        answered = true;
        handler.removeCallbacks(timeoutTask);
        CallMessageSender.stopPolling();
        return enterRoom();
    }

    @Override
    public void cancel() {
        answered = true;
        if (currentCall.aVRoomID > 0) {
            // Refuses the call with 133, sent to the sponsor taken from the call model. With no
            // room it only tears down.
            sendCallMessage(currentCall.callSponsor, 133, currentCall, 0);
        }
        exitRoom();
        resetCallState();
    }

    @Override
    public void endCall(int callTime) {
        if (currentCall.aVRoomID <= 0) {
            return;
        }
        // Three cases: once connected, either side sends 134 with callTime. A caller not yet
        // connected sends 131. A callee not yet connected refuses through cancel.
        if (talking) {
            sendCallMessage(friendId, 134, currentCall, callTime);
        } else if (callRole == 1) {
            sendCallMessage(friendId, 131, currentCall, 0);
        } else if (callRole == 0) {
            cancel();
            return;
        }
        exitRoom();
        resetCallState();
    }

    @Override
    public void startAudio() {
        trtcCloud.startLocalAudio();
    }

    @Override
    public void setMicMuted(boolean muted) {
        trtcCloud.muteLocalAudio(muted);
    }

    @Override
    public void setSpeakerOn(boolean on) {
        trtcCloud.setAudioRoute(on ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * Enters the call's room with the caller's or the callee's TRTC account. -7: the account is
     * missing, -8: there is no room.
     */
    public int enterRoom() {
        if (currentCall.aVRoomID <= 0) {
            return -8;
        }
        // The callee enters with the passive account and the caller with the initiating one.
        String userId = callRole == 0 ? currentCall.trtcPassivityUserid : currentCall.trtcInitiativeUserid;
        String userSign = callRole == 0 ? currentCall.trtcPassivityUsersign : currentCall.trtcInitiativeUsersign;
        if (currentCall.trtcappid == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSign)) {
            return -7;
        }
        trtcCloud.setListener(trtcListener);
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(currentCall.trtcappid, userId, userSign, currentCall.aVRoomID, "", "");
        // Both sides join in the anchor role, so each can send audio. Volume is reported every 300
        // ms, and the earpiece is the starting route.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.enableAudioVolumeEvaluation(300);
        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        trtcCloud.startLocalAudio();
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        // 0 only means the request was issued; the real outcome arrives in onEnterRoom.
        return 0;
    }

    /**
     * Called on every teardown path, even when no room was entered. It stops local audio, leaves
     * the room and stops polling.
     */
    public void exitRoom() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
        }
        inRoom = false;
        CallMessageSender.stopPolling();
    }

    /**
     * The caller's invite went unanswered, or the callee let it ring out.
     */
    public void onTimeout() {
        // The room and peer are read first, because resetCallState replaces both before the
        // listeners are told.
        int roomId = currentCall.aVRoomID;
        String peer = friendId;
        if (roomId <= 0) {
            return;
        }
        if (callRole == 1) {
            sendCallMessage(peer, 132, currentCall, 0);
            exitRoom();
            resetCallState();
            for (CallListener l : listeners) l.onNoResponse(peer, roomId);
        } else if (!answered) {
            resetCallState();
            for (CallListener l : listeners) l.onCallingTimeout(peer, roomId);
        }
    }

    public void resetCallState() {
        handler.removeCallbacks(timeoutTask);
        currentCall = new CallModel();
        callRole = -1;
        friendId = "";
        inRoom = false;
        talking = false;
        answered = false;
        CallMessageSender.stopPolling();
        // Also clears the app-wide flags, so another call of any type can start.
        CallConfig.isCalling = false;
        MiChatApplication.currentCallType = 0;
    }

    /**
     * Sends one call signal to user, built as the video session builds it.
     */
    public void sendCallMessage(final String user, int action, CallModel model, int callTime) {
        if (TextUtils.isEmpty(user) || model == null) {
            return;
        }
        // An invite gets a new CallUUID written into the model itself, so currentCall keeps the id
        // that was sent.
        if (action == 129) {
            model.CallUUID = CallMessageSender.createCallUuid(UserSession.getUserid());
        }
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(CallHelper.buildCallJson(user, action, model, callTime).getBytes());
        elem.setExt("CallNotification_TRTC".getBytes());
        message.addElement(elem);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, user);
        // The send result is only logged; a failed signal is not retried and does not change the
        // call state.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "send error: " + desc + " userId = " + user);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Log.d(TAG, "send success: " + user);
            }
        });
    }

    public TRTCCloudListener trtcListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.e(TAG, "onError: " + errCode + " " + errMsg);
            // Errors -1314 and -1317 are only passed on to the listeners; any other error tears
            // the call down first.
            if (errCode != -1314 && errCode != -1317) {
                exitRoom();
                resetCallState();
            }
            for (CallListener l : listeners) l.onError(errCode, errMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            if (result < 0) {
                exitRoom();
                resetCallState();
                for (CallListener l : listeners) l.onError((int) result, "enter room failed");
                return;
            }
            inRoom = true;
            // The callee confirms with 130 to the sponsor. The caller sends the invite now and
            // starts its ring timeout.
            if (callRole == 0) {
                sendCallMessage(currentCall.callSponsor, 130, currentCall, 0);
            } else if (callRole == 1) {
                sendCallMessage(friendId, 129, currentCall, 0);
                handler.postDelayed(timeoutTask, callTimeoutMillis);
                CallMessageSender.onCallerDialing();
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // From here the call counts as connected, so endCall sends 134 with the call time.
            talking = true;
            handler.removeCallbacks(timeoutTask);
            CallMessageSender.stopPolling();
            for (CallListener l : listeners) l.onUserEnter(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The room id is read before the reset replaces currentCall. Any remote user leaving,
            // for whatever reason, ends the whole call.
            int roomId = currentCall.aVRoomID;
            exitRoom();
            resetCallState();
            for (CallListener l : listeners) l.onUserLeave(userId);
            for (CallListener l : listeners) l.onCallEnd(roomId, 3, "Remote Cancel");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            for (CallListener l : listeners) l.onUserAudioAvailable(userId, available);
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                // Entries with a null userId are stored under the own user id, so listeners get
                // one map keyed by user.
                volumeMap.put(info.userId == null ? UserSession.getUserid() : info.userId, info.volume);
            }
            for (CallListener l : listeners) l.onUserVoiceVolume(volumeMap);
        }
    };
}

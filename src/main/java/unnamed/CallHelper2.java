/*
 * Builds and starts the call screens by class name, putting in each Intent the extras that screen
 * reads. The call-SDK screens go through sdkCall (CallType, isCall, FriendID, CallNumbers and
 * more) and incoming, which adds the inviter's data from an ILVIncomingNotification. The TRTC
 * screens go through trtcCall (outgoing, type 1, with app id, user ids and signatures) or
 * trtcIncoming (type 0, with the whole CallModel). Every path passes through intent(), which adds
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, and then start().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.callsdk.ILVIncomingNotification;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Starts the call screens with the extras each one reads: the match lobby, the iLive/call SDK
 * audio and video calls (CallAudioActivity, CallVideoActivity, IliveMatchVideoCallActivity) and
 * the TRTC ones (TRTCAudioCallActivity, TRTCVideoCallActivity, TRTCMatchVideoCallActivity).
 * Outgoing calls carry isCall 1 (TRTC: type 1), incoming ones isCall 0 (TRTC: type 0 and the
 * invite's call model).
 */
public class CallHelper2 {
    /**
     * Screens are named by string, not by class, so a renamed or moved activity fails only at
     * runtime, when startActivity finds no such component.
     */
    private static final String MATCH_LOBBY = "com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity";
    private static final String AUDIO = "com.mm.michat.call.ui.activity.CallAudioActivity";
    private static final String VIDEO = "com.mm.michat.call.ui.activity.CallVideoActivity";
    private static final String MATCH_VIDEO = "com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity";
    private static final String TRTC_AUDIO = "com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity";
    private static final String TRTC_VIDEO = "com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity";
    private static final String TRTC_MATCH_VIDEO = "com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity";

    // ---- the match lobby

    public static void openMatchCall(Context context) {
        startCall(context, false);
    }

    /**
     * backtofront is the only extra the lobby gets; openMatchCall and startReverseCall both send
     * false.
     */
    public static void startCall(Context context, boolean backToFront) {
        Intent intent = intent(context, MATCH_LOBBY);
        intent.putExtra("backtofront", backToFront);
        start(context, intent);
    }

    public static void startReverseCall(Context context) {
        openMatchCall(context);
    }

    // ---- outgoing calls: CallHelper launches the plain variants for audio (1001), the Default ones for video

    public static void launchCall(Context context, String userId, String userInfo, int maxCallTime, String callScene,
                                  String calledTips, int callId, String callPrice, String callFrom) {
        // Outgoing audio: CallType 1 and isCall 1; the caller's own user info goes under
        // MakeUserInfo.
        start(context, sdkCall(context, AUDIO, 1, 1, callId, userId, callScene, calledTips, callPrice, callFrom, maxCallTime)
                .putExtra("MakeUserInfo", userInfo));
    }

    public static void launchCallDefault(Context context, String userId, String userInfo, int maxCallTime, String callScene,
                                         String calledTips, int callId, String callPrice, String callFrom) {
        // Same as launchCall but CallType 2 on the video screen.
        start(context, sdkCall(context, VIDEO, 2, 1, callId, userId, callScene, calledTips, callPrice, callFrom, maxCallTime)
                .putExtra("MakeUserInfo", userInfo));
    }

    public static void launchCallDetailed(Context context, int sdkAppId, String initiativeUserId, String initiativeUserSign,
                                          String passivityUserId, String passivityUserSign, String userId, String userInfo,
                                          int maxCallTime, String callScene, String calledTips, String callPrice, String callFrom) {
        // Outgoing TRTC audio with type 1; the detailed variants take no call id, so no room id is
        // put and the screen gets only the user ids and signatures.
        start(context, trtcCall(context, TRTC_AUDIO, 1, userId, userInfo, maxCallTime, callScene, calledTips, callPrice, callFrom,
                sdkAppId, initiativeUserId, initiativeUserSign, passivityUserId, passivityUserSign));
    }

    public static void launchCallDetailedDefault(Context context, int sdkAppId, String initiativeUserId, String initiativeUserSign,
                                                 String passivityUserId, String passivityUserSign, String userId, String userInfo,
                                                 int maxCallTime, String callScene, String calledTips, String callPrice, String callFrom) {
        start(context, trtcCall(context, TRTC_VIDEO, 1, userId, userInfo, maxCallTime, callScene, calledTips, callPrice, callFrom,
                sdkAppId, initiativeUserId, initiativeUserSign, passivityUserId, passivityUserSign));
    }

    /**
     * A match found in the lobby, on TRTC.
     */
    public static void startCallActivity(Context context, int sdkAppId, String initiativeUserId, String initiativeUserSign,
                                         String passivityUserId, String passivityUserSign, String userId, String customParam,
                                         int callId, int maxCallTime, String callScene, String calledTips, String callPrice,
                                         String callFrom) {
        // The matched room's id goes under roomid, which the TRTC audio and video launchers above
        // never put.
        Intent intent = trtcCall(context, TRTC_MATCH_VIDEO, 1, userId, customParam, maxCallTime, callScene, calledTips, callPrice,
                callFrom, sdkAppId, initiativeUserId, initiativeUserSign, passivityUserId, passivityUserSign);
        intent.putExtra("roomid", callId);
        start(context, intent);
    }

    /**
     * A match found in the lobby, on the call SDK.
     */
    public static void startCallActivity(Context context, String userId, String customParam, int callId, int sceneType,
                                         String callScene, String calledTips, int maxCallTime, String callPrice,
                                         String callFrom, boolean callConnected) {
        // The call-SDK match screen gets CallType 2 and isCall 1, plus isCallConnect, which says
        // whether the call is already connected when the screen opens.
        Intent intent = sdkCall(context, MATCH_VIDEO, 2, 1, callId, userId, callScene, calledTips, callPrice, callFrom, maxCallTime);
        intent.putExtra("MakeUserInfo", customParam);
        intent.putExtra("isCallConnect", callConnected);
        start(context, intent);
    }

    // ---- incoming calls, call SDK

    public static void showCallInvite(Context context, InviteCalledUserInfo userInfo) {
        // The invite screen gets only the invite info, CallType 2 and isCall 0: no CallId,
        // FriendID or callScene, unlike the other incoming paths.
        Intent intent = intent(context, VIDEO);
        intent.putExtra("InviteCalledUserInfo", userInfo);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        start(context, intent);
    }

    public static void showCallInviteV2(Context context, InviteCalledUserInfo userInfo) {
        showCallInvite(context, userInfo);
    }

    public static void launchCallSdkMatch(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        start(context, incoming(context, MATCH_VIDEO, 2, callId, notification, maxCallTime));
    }

    public static void launchCallSdkAudio(Context context, int callId, String userId, String userInfo, String callScene, int maxCallTime) {
        // Incoming call-SDK audio: isCall 0, callScene is taken from the caller, calledTips,
        // callPrice and callFrom are put as null, and HostId repeats the caller id next to
        // FriendID.
        start(context, sdkCall(context, AUDIO, 1, 0, callId, userId, callScene, null, null, null, maxCallTime)
                .putExtra("HostId", userId).putExtra("AcceptUserInfo", userInfo));
    }

    public static void launchCallSdkVideo(Context context, int callId, String userId, String userInfo, String callScene, int maxCallTime) {
        start(context, sdkCall(context, VIDEO, 2, 0, callId, userId, callScene, null, null, null, maxCallTime)
                .putExtra("HostId", userId).putExtra("AcceptUserInfo", userInfo));
    }

    /**
     * Returns the Intent without starting it; showAudioCall is the variant that also starts it.
     */
    public static Intent buildAudioIntent(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        return incoming(context, AUDIO, 1, callId, notification, maxCallTime);
    }

    public static Intent buildVideoIntent(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        return incoming(context, VIDEO, 2, callId, notification, maxCallTime);
    }

    public static void showMatchCall(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        launchCallSdkMatch(context, callId, notification, maxCallTime);
    }

    public static void showAudioCall(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        start(context, buildAudioIntent(context, callId, notification, maxCallTime));
    }

    public static void showVideoCall(Context context, int callId, ILVIncomingNotification notification, int maxCallTime) {
        start(context, buildVideoIntent(context, callId, notification, maxCallTime));
    }

    // ---- incoming calls, TRTC

    public static void launchTrtcMatchCall(Context context, CallModel model) {
        start(context, trtcIncoming(context, TRTC_MATCH_VIDEO, model));
    }

    public static void launchTrtcVideoCall(Context context, CallModel model) {
        start(context, trtcIncoming(context, TRTC_VIDEO, model));
    }

    public static void launchTrtcAudioCall(Context context, CallModel model) {
        start(context, trtcIncoming(context, TRTC_AUDIO, model));
    }

    public static void openMatchCall(Context context, CallModel model) {
        launchTrtcMatchCall(context, model);
    }

    public static void openCall(Context context, CallModel model) {
        // Only callType 1 picks audio; any other value, 2 included, opens the video screen.
        if (model.callType == 1) {
            launchTrtcAudioCall(context, model);
        } else {
            launchTrtcVideoCall(context, model);
        }
    }

    public static void openLegacyCall(Context context, CallModel model) {
        openCall(context, model);
    }

    // ----

    private static Intent intent(Context context, String screen) {
        Intent intent = new Intent();
        intent.setClassName(context, screen);
        // Starting an activity from a non-Activity Context such as the application or a service
        // needs NEW_TASK, since there is no task to put it in; an Activity context keeps the
        // caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // No catch here: a failing start, for example an unknown class name, propagates to the
        // caller.
        context.startActivity(intent);
    }

    private static Intent sdkCall(Context context, String screen, int callType, int isCall, int callId, String friendId,
                                  String callScene, String calledTips, String callPrice, String callFrom, int maxCallTime) {
        Intent intent = intent(context, screen);
        intent.putExtra("CallType", callType);
        intent.putExtra("isCall", isCall);
        if (callId > 0) {
            // An outgoing call has no id yet (CallHelper hands -1): the screen places it while CallId is 0.
            intent.putExtra("CallId", callId);
        }
        intent.putExtra("FriendID", friendId);
        // The peer id also goes out as a one-element list; friendId "123" becomes CallNumbers
        // ["123"], and a null id yields a list holding one null.
        intent.putStringArrayListExtra("CallNumbers", new ArrayList<>(Collections.singletonList(friendId)));
        intent.putExtra("callScene", callScene);
        intent.putExtra("calledTips", calledTips);
        intent.putExtra("callPrice", callPrice);
        intent.putExtra("callFrom", callFrom);
        // A zero or negative limit leaves the extra out, so the screen falls back to its own
        // default rather than reading 0.
        if (maxCallTime > 0) {
            intent.putExtra("maxCallTime", maxCallTime);
        }
        return intent;
    }

    private static Intent incoming(Context context, String screen, int callType, int callId,
                                   ILVIncomingNotification notification, int maxCallTime) {
        // The notification's sponsor becomes the peer (FriendID, CallNumbers and HostId) and its
        // description becomes callScene; isCall is fixed at 0.
        Intent intent = sdkCall(context, screen, callType, 0, callId, notification.getSponsorId(), notification.getNotifDesc(),
                null, null, null, maxCallTime);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        return intent;
    }

    private static Intent trtcCall(Context context, String screen, int type, String targetId, String userInfo, int maxCallTime,
                                   String callScene, String calledTips, String callPrice, String callFrom, int sdkAppId,
                                   String initiativeUserId, String initiativeUserSign, String passivityUserId,
                                   String passivityUserSign) {
        Intent intent = intent(context, screen);
        // The TRTC screens read other keys than the SDK ones (type, TargetId, MaxCallTime,
        // CalledTips), and MaxCallTime is put even when it is 0.
        intent.putExtra("type", type);
        intent.putExtra("TargetId", targetId);
        intent.putExtra("Other_User_Info", userInfo);
        intent.putExtra("MaxCallTime", maxCallTime);
        intent.putExtra("callScene", callScene);
        intent.putExtra("CalledTips", calledTips);
        intent.putExtra("CallPrice", callPrice);
        intent.putExtra("CallFrom", callFrom);
        intent.putExtra("trtc_appid", sdkAppId);
        intent.putExtra("trtc_initiative_userid", initiativeUserId);
        intent.putExtra("trtc_initiative_usersign", initiativeUserSign);
        intent.putExtra("trtc_passivity_userid", passivityUserId);
        intent.putExtra("trtc_passivity_usersign", passivityUserSign);
        return intent;
    }

    private static Intent trtcIncoming(Context context, String screen, CallModel model) {
        Intent intent = intent(context, screen);
        // type 0 marks an incoming call; the peer is the model's callSponsor and the room is its
        // aVRoomID.
        intent.putExtra("type", 0);
        intent.putExtra("TargetId", model.callSponsor);
        intent.putExtra("callScene", model.callScene);
        intent.putExtra("CalledTips", model.calledTips);
        intent.putExtra("CallPrice", model.callPrice);
        intent.putExtra("CallFrom", model.callFrom);
        intent.putExtra("roomid", model.aVRoomID);
        // The whole CallModel travels too, so the screen can answer with the invite's own data;
        // putExtra accepts it only because CallModel is Serializable or Parcelable.
        intent.putExtra("beingcall_user_model", model);
        return intent;
    }
}

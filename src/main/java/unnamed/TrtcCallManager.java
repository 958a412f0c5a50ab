/*
 * Single process-wide hub that registers incoming-call listeners on two call back ends: the legacy
 * CallManager and TrtcVideoCallImpl. initialize runs startSession, which sets up the legacy
 * listener first and then the newer one. Each onInvited handler acts only while
 * MiChatApplication.currentCallType is 0. It stores the CallModel in the shared callModel field,
 * posts EventBus notices, opens a call screen on the top context, and schedules message 0 on
 * mainHandler after 500 ms; that message raises the incoming-call notification from callModel.
 * release must follow initialize, since it dereferences both sessions set there.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.trtc.model.CallModel;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrtcCallManager {


    public String tag = TrtcCallManager.class.getSimpleName();
    public CallService session;
    public CallListener2 listener;

    public CallManager legacySession;
    public CallListener legacyListener;
    public CallModel callModel;


    public static TrtcCallManager instance;

    /**
     * Lazily creates the instance on first use; the second null check inside the lock keeps two
     * racing threads from each building one.
     */
    public static TrtcCallManager getInstance() {
        if (instance == null) {
            synchronized (TrtcCallManager.class) {
                if (instance == null) {
                    instance = new TrtcCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initialize() {
        startSession();
    }

    public void release() {
        // Drops any pending delayed notification so it cannot fire after teardown.
        mainHandler.removeMessages(0);
        session.removeCallListener(listener);
        TrtcVideoCallImpl.releaseInstance();
        legacySession.removeListener(legacyListener);
        CallManagerFactory.releaseInstance();
    }

    /**
     * 视频通话初始化
     */
    public void startSession() {
        Logger.logDebugWithTag("TRTCVideoCallImpl", "init");
        initLegacyCall();
        initCall();
    }

    public void initLegacyCall() {
        // Only onInvited does anything; every other callback of this listener is an empty body.
        legacyListener = new CallListener() {
            @Override
            public void onInvited(String inviteId, List<String> inviteList, boolean isFromGroup, int callType, CallModel model) {
                Log.i(tag, "TRTCVideoCallListener onInvited");
                // The invite is handled only while MiChatApplication.currentCallType is 0.
                // Otherwise it is dropped here without logging.
                if (MiChatApplication.currentCallType == 0) {
                    // Shared with mainHandler. If a second invite arrives within 500 ms, it
                    // overwrites this field, and both delayed messages notify with the later
                    // model.
                    callModel = model;
                    AppUtil.bringAppToFront();
                    IncomingCallManager.saveTrtcInvite(callModel, MiChatApplication.screenState, ForegroundTracker.getInstance().isInForeground());
                    // The legacy path posts code 1 here, while the newer path posts 2; that is the
                    // only difference in this event.
                    int statusCode = 1;
                    if (CallSessionManager.getInstance().isActive()) {
                        EventBus.getDefault().post(new CodeLabel(statusCode, "TRTC"));
                    }
                    if (CallManager3.getInstance().isMatching()) {
                        // The call type itself is sent as the event code.
                        EventBus.getDefault().post(new CodeLabel(callType, "EXITMATCH"));
                    }
                    mainHandler.sendEmptyMessageDelayed(0, 500);
                    CallHelper2.openLegacyCall(ActivityTaskManager.getInstance().getTopContext(), model);
                }
            }

            @Override
            public void onCallEnd(int role, int status, String code) {

            }

            @Override
            public void onInviteeListUpdate(List<String> userIds) {

            }

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

            }

            @Override
            public void onReject(String userId, int code) {

            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onNoResponse(String userId, int code) {

            }

            @Override
            public void onLineBusy(String userId, int code) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            @Override
            public void onCallingCancel(String userId, int code) {

            }

            @Override
            public void onCallingTimeout(String userId, int code) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        };


        // The listener is attached after init, so invites are delivered only once the session is
        // initialised.
        legacySession = CallManagerFactory.getInstance(MiChatApplication.getInstance());
        legacySession.init();
        legacySession.addListener(legacyListener);


    }

    public void initCall() {
        listener = new CallListener2() {
            @Override
            public void onInvited(String inviteId, List<String> inviteList, boolean isFromGroup, int callType, CallModel model) {
                Log.i(tag, "TRTCVideoCallListener onInvited");
                // Same gate as the legacy listener, but here a non-zero call type is logged in the
                // else branch.
                if (MiChatApplication.currentCallType == 0) {
                    callModel = model;
                    AppUtil.bringAppToFront();
                    IncomingCallManager.saveTrtcInvite(callModel, MiChatApplication.screenState, ForegroundTracker.getInstance().isInForeground());
                    // Only this path posts an IncomingCallEvent; the legacy handler does not.
                    EventBus.getDefault().post(new IncomingCallEvent("TRTC", model.callType));

                    int statusCode = 2;

                    if (CallSessionManager.getInstance().isActive()) {
                        EventBus.getDefault().post(new CodeLabel(statusCode, "TRTC"));
                    }

                    if (CallManager3.getInstance().isMatching()) {
                        EventBus.getDefault().post(new CodeLabel(callType, "EXITMATCH"));
                    }

                    mainHandler.sendEmptyMessageDelayed(0, 500);
                    Logger.logDebugWithTag("TRTCVideoCallActivity", "onInvited");
                    // An invite whose scene equals AppConstants.matchVideoKey opens the match call
                    // screen; every other scene opens the normal call screen.
                    if (model.callScene.equals(AppConstants.matchVideoKey)) {
                        CallHelper2.openMatchCall(ActivityTaskManager.getInstance().getTopContext(), model);
                    } else {
                        CallHelper2.openCall(ActivityTaskManager.getInstance().getTopContext(), model);
                    }
                } else {
                    Log.i(tag, "MiChatApplication.call_status" + MiChatApplication.currentCallType);
                }
            }

            @Override
            public void onUserAudioAvailable2(String userId, boolean available) {

            }

            @Override
            public void onUserVideoAvailable2(String userId, boolean available) {

            }

            @Override
            public void onGroupCallInviteeListUpdate(List<String> userIds) {

            }

            @Override
            public void onUserVoiceVolume2(Map<String, Integer> volumeMap) {

            }

            @Override
            public void onReject(String userId, int errorCode) {

            }

            @Override
            public void onNoResponse(String userId, int errorCode) {

            }

            @Override
            public void onLineBusy(String userId, int errorCode) {

            }

            @Override
            public void onCallingCancel(String userId, int errorCode) {

            }

            @Override
            public void onCallingTimeout(String userId, int errorCode) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onCallEnd(int role, int status, String code) {

            }

            @Override
            public void onNetworkQuality2(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

            }

            public void onCallDurationChanged(long duration) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            public void onCallStatusChanged(int status) {

            }

            @Override
            public void onEnterRoom2(long result) {

            }

            @Override
            public void onExitRoom2(int reason) {

            }
        };


        // Initialised and subscribed the same way as the legacy session; release later detaches
        // this listener and releases the instance.
        session = TrtcVideoCallImpl.getInstance(MiChatApplication.getInstance());
        session.init();
        session.addCallListener(listener);

    }


    /**
     * Bound to the main looper, so the notification is raised on the UI thread whichever thread
     * delivered the invite. The only message handled is 0.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Reads callModel when the message runs, not when it was scheduled, so it
                    // reflects the latest invite.
                    CallNotificationManager.notifyIncomingCall(MiChatApplication.getInstance(), callModel);
                    break;
                }
            }

        }
    };
}

/*
 * A singleton that connects the app to the iLive call SDK. It initialises the SDK and logs in,
 * then places, accepts, rejects and ends one-to-one audio or video calls, and it receives the
 * SDK's call, member and incoming-call callbacks. makeCall2, acceptCall2 and onNewIncomingCall set
 * the shared per-call fields callId, hostId, callType, callTips and callMode, and the callbacks
 * read them. The callbacks turn SDK events into CallEvent posts on the default EventBus, start or
 * stop the heartbeat timer, stop sounds and update global call-status fields. The expected order
 * is initSdk2, then registerListeners so this object gets callbacks, then login, then the call
 * operations.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * IlIVEDK 工具类
 */
public class CallManager2 implements ILVCallListener, ILVBCallMemberListener, ILVIncomingListener {
    public static String TAG = "CallManager2";
    /**
     * Created lazily by getInstance and shared by every caller, so all per-call fields below
     * describe one call at a time.
     */
    public static CallManager2 instance;
    public ILVIncomingListener incomingListener;
    /**
     * 通话对方的userid
     */
    public String hostId = "";
    /**
     * 当前呼叫的唯一id
     */
    public int callId = 0;
    /**
     * 呼叫场景
     */
    public String callTips = "";
    /**
     * Set to true by onException; nothing in this class sets it back to false.
     */
    public static boolean hasException = false;
    /**
     * 最后一次结束的呼叫id
     */
    public int lastEndedCallId = 0;
    /**
     * Delay in milliseconds before acceptCall2 posts its failure event and stops the ringtone when
     * the SDK's acceptCall returns a non-zero code.
     */
    public int acceptDelayMs = 200;

    /**
     * Call type passed to the SDK. Here 2 is treated as video (auto camera in makeCall2, report
     * code 1000 in onCallEnd), and incoming type 1 is treated as audio.
     */
    public int callType;

    public String getCallTips() {
        return callTips;
    }

    // 呼叫方式 (主动/被动)
    // 0被动
    // 1主动
    // 默认为 非法 -1
    public int callMode = -1;


    /**
     * Sets the channel mode before initSdk, so it is in place when the SDK starts. Auto-busy is
     * turned off, so the SDK does not answer a second call as busy by itself; onNewIncomingCall
     * does that with responseLineBusy while callStatus is non-zero.
     */
    public synchronized void initSdk2(Context context) {
        ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
        ILiveSDK.getInstance().initSdk(context, 1400037725, 14619);
        ILVCallManager.getInstance().init(new ILVCallConfig().setAutoBusy(false));
        ILiveSDK.getInstance().addEventHandler(SdkEventHandlers.getHandler());
    }

    //开始发送自定义心跳
    public void startHeart() {
        // Builds the heartbeat from the current callId, callType, hostId and callTips, with hostId
        // as the only target. onCallEstablish calls this after it stores the established id, so
        // the timer carries that id; stopHeart stops the timer on end.
        LogUtils.record(TAG, "开始发送自定义心跳" + "--" + "房间号=" + callId);
        Logger.logDebug("startHeartService");
        CallHeart callHeart = new CallHeart();
        //创建房间号或加入房间号
        callHeart.AVRoomID = callId;
        callHeart.CallType = callType;
        //好友的id
        callHeart.friendid = hostId;
        callHeart.CallScene = callTips;
        String targetid = hostId;
        //目标的用户id
        callHeart.Targets.add(targetid);
        CallHeartManager.getInstance().startHeartTimer(callHeart);
    }

    /**
     * 关闭拨打等待音和接听音和铃声
     */
    public void stopSounds() {
        // Exceptions are printed and swallowed, so the end, establish, reject and exception paths
        // that call this carry on with their cleanup.
        try {
            Logger.logDebugWithTag("CallVideoActivity", "stopSoundPool");
            AudioPlayer.stopPlayback();
            RingtonePlayer.stop();//停止铃声
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 结束当前通话回调
     */
    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {

        LogUtils.record("ILIVESDKMANAGER", "onCallEnd" + "--" + "通话ID = " + callId + "--" + "endResult = " + endResult + "---" + "endInfo = " + endInfo);
        Logger.logDebugWithTag(TAG, " mCallId = " + callId + " endResult = " + endResult + " endInfo = " + endInfo);
        // Event type 4 marks a call end. It is built for every callback but posted only when the
        // id matches the current call.
        CallEvent onUserEndEvent = new CallEvent();
        onUserEndEvent.callTips = callTips;
        onUserEndEvent.eventType = 4;
        onUserEndEvent.callId = callId;
        onUserEndEvent.endResult = endResult;
        onUserEndEvent.endInfo = endInfo;
        onUserEndEvent.callType = callType;

        // The CallManager3 listener is cleared for every end callback, including ends for other
        // call ids.
        CallManager3.getInstance().setListener(null);
        // Only the current call's end resets state. An end for another id, such as a call answered
        // busy, goes straight to the clearing steps after this block.
        if (callId == CallManager2.this.callId) {
            CallNotificationManager.getInstance().clearNotification(CallManager2.this.callId);

            //不再响应重复endCall
            if (callId == lastEndedCallId) {
                Logger.logDebugWithTag(TAG, "重复结束信令 mCallId = " + callId);
                return;
            } else {
                Logger.logDebugWithTag(TAG, "第一次结束信令 mCallId = " + callId);
            }
            //保存结束的id
            lastEndedCallId = callId;


            // 通话计时
            if (callMode == 1) {
                if (callType == 2) {
                    CallTimeHolder.reportCallEnd(hostId, callMode, callId, endResult, 1000, CallTimeHolder.defaultEndReason, endInfo);
                } else {
                    CallTimeHolder.reportCallEnd(hostId, callMode, callId, endResult, 1001, CallTimeHolder.defaultEndReason, endInfo);
                }
                EventBus.getDefault().post(new CallEndEvent(endResult, callId, endInfo));
            }
            // When the session sex is "2", endResult 3 stops matching. endResult 4 with endInfo
            // "User Cancel" clears the match state and stops matching. Any other result requeues
            // matching while a match is running. Other users requeue whenever matching is active.
            if (UserSession.getSex().equals("2")) {
                if (endResult == 3) {
                    if (CallManager3.getInstance().isMatching()) {
                        CallManager3.getInstance().setMatching(false);
                        CallManager3.getInstance().stopMatching();
                    }
                } else if (endResult == 4) {
                    if (StringUtils2.isEmpty(endInfo) == false && "User Cancel".equals(endInfo)) {//用户取消匹配
                        if (CallManager3.getInstance().isMatching()) {
                            CallManager3.getInstance().setMatching(false);
                            CallManager3.getInstance().clearMatchState();
                            CallManager3.getInstance().stopMatching();
                        } else if (CallManager3.getInstance().isMatching()) {
                            CallManager3.getInstance().requeueMatching();
                        }
                    } else {
                        if (CallManager3.getInstance().isMatching()) {
                            CallManager3.getInstance().requeueMatching();
                        }
                    }
                } else {
                    if (CallManager3.getInstance().isMatching()) {
                        CallManager3.getInstance().requeueMatching();
                    }
                }

            } else {
                if (CallManager3.getInstance().isMatching()) {
                    CallManager3.getInstance().requeueMatching();
                }
            }

            LogUtils.print(TAG, "callId  ==  cutcallid");
            EventBus.getDefault().post(onUserEndEvent);
            // callStatus 0 marks the line idle, so the next incoming invite is not answered busy
            // in onNewIncomingCall.
            MiChatApplication.callStatus = 0;

            MiChatActivity.callState = 1000;
            stopSounds();
            //停止发送心跳
            Logger.logDebugWithTag("CallHeartTimer", "stopHeartService");
            stopHeart(callId);
            // callMode and endRequested go back to their idle values before the shared
            // notification and tips state is cleared.
            callMode = -1;
            endRequested = false;
            resetCallState();
            LogUtils.print(TAG, "onCallEnd 4444444444");
        }
        // These lines run for every end callback, whether or not the id matched, unless the
        // duplicate guard returned first.
        AcceptCallNoUnread.time = System.currentTimeMillis() / 1000;
        AcceptCallNoUnread.userId = this.hostId;
        Logger.logDebugWithTag("TokenListener", "onCallEnd +cleanAcceptCallList");
        IncomingCallManager.clearCallNotification(callId);
    }


    /**
     * 通话连接建立
     */
    @Override
    public void onCallEstablish(int callId) {
        Logger.logDebug("onCallEstablish " + "callId = " + callId);
        LogUtils.print(TAG, "onCallEstablish " + "callId = " + callId);
        // Event type 3 marks the call as connected.
        CallEvent onUserEnterEvent = new CallEvent();
        onUserEnterEvent.callTips = callTips;
        onUserEnterEvent.eventType = 3;
        onUserEnterEvent.callId = callId;
        onUserEnterEvent.callType = callType;
        // Takes the SDK's id as the current call. startHeart reads this field, so it has to come
        // after this assignment.
        CallManager2.this.callId = callId;
        EventBus.getDefault().post(onUserEnterEvent);
        if (CallManager3.getInstance().isMatching()) {
            CallManager3.getInstance().stopMatching();
        }
        stopSounds();
        startHeart();
        AcceptCallNoUnread.isAcceptOrReject = true;
        Logger.logDebugWithTag("TokenListener", "onCallEstablish +cleanAcceptCallList");
        IncomingCallManager.clearCallNotification(callId);
    }


    /**
     * 视频控制事件通知
     *
     * @param source
     * @param enabled true.为打开，false为关闭
     */
    @Override
    public void onCameraEvent(String source, boolean enabled) {
        Logger.logDebugWithTag(TAG, "[" + source + "] " + (enabled ? "open" : "close") + " camera");
    }


    /**
     * 音频控制事件通知
     *
     * @param source
     * @param enabled true.为打开，false为关闭
     */
    @Override
    public void onMicEvent(String source, boolean enabled) {
        Logger.logDebugWithTag(TAG, "[" + source + "] " + (enabled ? "open" : "close") + " mic");
        LogUtils.print(TAG, " onMicEvent bEnable = " + enabled);
        // Event type 5 carries the new mic state; no callId is set on this event.
        CallEvent onOpenMicEvent = new CallEvent();
        onOpenMicEvent.callTips = callTips;
        onOpenMicEvent.eventType = 5;
        onOpenMicEvent.enabled = enabled;
        onOpenMicEvent.callType = callType;
        EventBus.getDefault().post(onOpenMicEvent);
    }


    /**
     * 异常
     *
     * @param errCode 错误码
     * @param errMsg  错误消息
     */
    @Override
    public void onException(int _type, int errCode, String errMsg) {
        // Stops sounds, flags the exception and ends the current call through hangUp, which also
        // sets endRequested.
        stopSounds();
        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        LogUtils.print(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);
        hasException = true;
        hangUp(callId);
        LogUtils.record(TAG, "通话异常挂断onException errCode = " + errCode + " errMsg=" + errMsg);
        UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), "", String.valueOf(callId), "通话异常挂断---errCode" + errCode + "---errMsg" + errMsg, "8");
        // This error code gets one extra log entry; the other handling is the same for every code.
        if (errCode == 6205) {
            LogUtils.record("ILIVESDKMANAGER", "通话异常挂断" + "--" + "错误码 = " + errCode + "---" + "QalService");
        }
    }

    /**
     * 收到主叫用户邀请的回调
     * MiChatApplication.callStatus = 1  音频 MiChatApplication.callStatus = 2   视频
     *
     * @param callId       当前通话id
     * @param _type         呼叫类型，视频 音频
     * @param notification 呼叫方信息
     */
    @Override
    public void onNewIncomingCall(int callId, int _type, ILVIncomingNotification notification) {
        Log.e(TAG, "时间戳 = " + notification.getTimeStamp() + " call_status = " + MiChatApplication.callStatus);
        Log.e(TAG, "callId = " + callId + "  userId " + notification.getSponsorId());
        LogUtils.print("ILiveSDKManager", "callId = " + callId + "  userId " + notification.getSponsorId());

        // The event post, the stored invite and the notification happen for every invite,
        // including ones later answered busy or ignored as duplicates.
        EventBus.getDefault().post(new IncomingCallEvent("QAVCALL", _type));

        IncomingCallManager.saveCallSdkInvite(_type, System.currentTimeMillis(), callId, notification, MiChatApplication.screenState, ForegroundTracker.getInstance().isInForeground());
        CallNotificationManager.sendIncomingNotification(_type, callId, notification);
        Logger.logDebugWithTag("TokenListener", "saveData isScreenOn == " + MiChatApplication.screenState);
        Logger.logDebugWithTag("TokenListener", "saveData isForeground == " + ForegroundTracker.getInstance().isInForeground());

        if (notification == null) return;

        // A non-zero callStatus means a call is in progress. An invite with a different id gets a
        // line-busy reply and stops here, while the same id falls through to the duplicate check.
        // When the line is idle, live-room mode is closed, an active session is told, and running
        // matching is asked to exit.
        if (MiChatApplication.callStatus != 0) {
            if (CallManager2.this.callId != callId) {
                Logger.logDebugWithTag("INVITECALLVIDEO", "responseLineBusy=true");
                ILVCallManager.getInstance().responseLineBusy(callId);
                return;
            }
        } else {
            if (LiveConstants.modeFlag) {
                Logger.logDebugWithTag("ILiveSDKManager", "发送结束视频聊房间=" + ILiveRoomManager.getInstance().isEnterRoom());
                LiveConstants.muted = true;
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            }

            if (CallSessionManager.getInstance().isActive()) {
                EventBus.getDefault().post(new CodeLabel(_type, "QAVCALL"));
            }

            if (CallManager3.getInstance().isMatching()) {
                EventBus.getDefault().post(new CodeLabel(_type, "EXITMATCH"));
            }
        }

        // 同一发起方的重复邀请不再处理
        if (MiChatApplication.getInstance().callTypesA.get(callId) != null
                && MiChatApplication.getInstance().callTypesA.get(callId).Sender.equals(notification.getSponsorId())) {
            return;
        }

        AppUtil.bringAppToFront();

        // From here the invite becomes the current call: sponsor, id and scene tips are stored for
        // acceptCall2 and the callbacks.
        MiChatApplication.callSponsorId = notification.getSponsorId();
        CallManager2.this.callId = callId;
        callTips = notification.getNotifDesc();
        CallNotificationManager.currentTargetId = notification.getSponsorId();
        // Type 1 (audio) sets initiativeCallState to 1001; any other type sets it to 1000.
        if (_type == 1) {
            CallNotificationManager.initiativeCallState = 1001;
        } else {
            CallNotificationManager.initiativeCallState = 1000;
        }
        CallNotificationManager.isCallState = 0;

        // The match scene is checked before the call type, so a match invite shows the match
        // screen and sets callStatus 2 whatever its type.
        if (notification.getNotifDesc().equals(AppConstants.matchVideoKey)) { //视频匹配
            CallHelper2.showMatchCall(ActivityTaskManager.getInstance().getTopContext(), callId, notification, -1);
            MiChatApplication.callStatus = 2;
        } else if (1 == _type) { //音频
            CallHelper2.showAudioCall(ActivityTaskManager.getInstance().getTopContext(), callId, notification, -1);
            MiChatApplication.callStatus = 1;
        } else {
            CallHelper2.showVideoCall(ActivityTaskManager.getInstance().getTopContext(), callId, notification, -1);
            MiChatApplication.callStatus = 2;
        }

        //被呼叫时铃声，振动
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVibrator) == 1)
            RingtonePlayer.playRingtone(true);

        // The invite tone plays only when the voice preference is 1. Current playback is stopped
        // first so the two sounds do not overlap, and a failure is only logged.
        if (AppPreferences.getSysSettingInt(AppPreferences.newCallVoice) == 1) {
            try {
                AudioPlayer.stopPlayback();
                AudioPlayer.playRawResource(AudioPlayer.CALLED_WAIT_RES); //邀请音
            } catch (Exception e) {
                Logger.logError("PlayMedia play=" + e.getMessage());
            }
        }
    }


    public void setCallTips(String callTips) {
        this.callTips = callTips;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from each creating one.
     */
    public static CallManager2 getInstance() {
        if (null == instance) {
            synchronized (CallManager2.class) {
                if (null == instance) {
                    instance = new CallManager2();
                }
            }
        }
        return instance;
    }


    /**
     * 恢复被叫表初始状态
     */
    public void resetCallState() {
        // Clears the notification manager's call state, the system tips, the offline call list and
        // the sponsor id, and unpauses the live flag. onCallEnd calls this after a call ends.
        CallNotificationManager.getInstance().resetCallState();

        if (CallSystemTipsBean.tips != null)
            CallSystemTipsBean.tips.clear();

        if (MiChatApplication.offlineCallList != null) {
            MiChatApplication.offlineCallList.clear();
        }

        MiChatApplication.callSponsorId = "";
        LiveConstants.paused = false;

    }


    /**
     * 登录iLiveSDK
     *
     * @param id       用户id
     * @param userSign 用户校验码
     * @param callBack 登录回调
     */
    public synchronized static void login(String id, String userSign, ILiveCallBack callBack) {

        // A null id or signature returns without calling the SDK, so the callback is not invoked
        // in that case. Capture mode is set before the login call.
        if (id == null || userSign == null) return;
        Logger.logDebug("identify=" + id);
        Logger.logDebug("userSig=***");
        // 设置采集方式
        ILiveSDK.getInstance().setCaptureMode(1);
        ILiveLoginManager.getInstance().iLiveLogin(id, userSign, callBack);
    }


    //停止发送心跳
    public void stopHeart(int backCallId) {
        // Stops the heartbeat timer for the given id. Failures are logged instead of thrown, so
        // the end paths that call this keep going.
        try {
            LogUtils.record(TAG, "关闭发送自定义心跳" + "--" + "房间号=" + callId);
            Logger.logDebug("stopHeartService");
            Logger.logDebugWithTag("CallHeartTimer", "stopHeartService");
            CallHeartManager.getInstance().stopHeartTimer(backCallId);
        } catch (Exception ex) {

            Logger.logError(ex.getMessage());
        }
    }


    /**
     * 拒绝来电，停止铃声
     */
    public void rejectCall2(int _callId) {

        //复位请求
        MiChatApplication.callStatus = 0;
        // callStatus is reset first, so a new invite is not answered busy. The SDK reject uses the
        // current callId field.
        stopSounds();
        ILVCallManager.getInstance().rejectCall(CallManager2.this.callId);
        if (callId <= 0) {
            Logger.logDebugWithTag(TAG, " start empty rejectCall  mCallId = " + callId);
            LogUtils.print(TAG, "start empty  rejectCall  mCallId = " + callId);
        } else {
            LogUtils.print(TAG, "rejectCall = " + callId);
        }
    }


    /**
     * 注册通话和来电监听
     *
     * @param context
     */
    public synchronized void registerListeners(Context context) {
        // Stores the context and registers this object for call and incoming-call callbacks.
        // Without this step none of the callback methods run. callStatus starts at idle.
        MiChatApplication.callStatus = 0;
        this.context = context;
        ILVCallManager.getInstance().addCallListener(this);
        ILVCallManager.getInstance().addIncomingListener(this);

    }


    /**
     * 接受被呼叫
     */
    public int acceptCall2(int _callId, String _hostId, int _callType, String _tips) {

        // callMode 0 marks the callee side. It and callType are set even when the guard below
        // returns -1.
        callMode = 0;
        callType = _callType;
        // Returns -1 when no current call id has been stored (normally set by onNewIncomingCall)
        // or when the host id is empty.
        if (this.callId <= 0 || _hostId == null || _hostId.equals("")) {
            Logger.logDebugWithTag(TAG, " start empty acceptCall mHostId = " + _hostId + " mCallId = " + this.callId);
            LogUtils.print(TAG, "start empty  acceptCall mHostId = " + _hostId + " mCallId = " + this.callId);
            return -1;
        }

        this.hostId = _hostId;
        callTips = _tips;
        ILVCallOption data;
        // The SDK's heartbeat interval is 0, and the app sends its own heartbeat through
        // startHeart once the call is established. IM support is off and this object listens for
        // member events.
        data = new ILVCallOption(_hostId).callTips(callTips)
                .setMemberListener(this)
                .imsupport(false)
                .heartBeatInterval(0L)
                .setCallType(_callType)
                .setOnlineCall(false);
        // The control role depends on the session sex: "user" for "2", "zhubo" otherwise.
        // makeCall2 uses the same rule.
        if (UserSession.getSex().equals("2")) {
            data.controlRole("user");
        } else {
            data.controlRole("zhubo");
        }
        int accpet_no = 0;

        try {
            // A non-zero result posts an event of type 6 with callId 0 after acceptDelayMs and
            // stops the ringtone. The Handler posts to the calling thread's looper, so this method
            // has to run on a thread that has one.
            accpet_no = ILVCallManager.getInstance().acceptCall(this.callId, data);
            if (accpet_no != 0 && accpet_no != 0) {
                final CallEvent onHangupEvent = new CallEvent();

                onHangupEvent.callTips = this.callTips;
                onHangupEvent.eventType = 6;
                onHangupEvent.callId = 0;
                onHangupEvent.endResult = 0;
                onHangupEvent.callType = this.callType;
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        EventBus.getDefault().post(onHangupEvent);
                        RingtonePlayer.stop();
                    }
                }, acceptDelayMs);


                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), _hostId, String.valueOf(this.callId), "通话接听异常挂断  错误码=" + accpet_no, "6");
            }
            Logger.logDebugWithTag("ILiveSDKManager", "ILVCallManager++acceptCall" + "=" + accpet_no);
        } catch (Exception e) {
        }

        Logger.logDebugWithTag(TAG, "acceptCall mHostId = " + this.hostId + " mCallId = " + this.callId + " accpet_no = " + accpet_no);
        LogUtils.print(TAG, "acceptCall mHostId = " + this.hostId + " mCallId = " + this.callId + " accpet_no = " + accpet_no);
        return accpet_no;
    }

    /**
     * Set by hangUp after it ends the call; cleared by onCallEnd when the current call ends.
     */
    public boolean endRequested = false;

    /**
     * 结束某一方通话
     */
    public void hangUp(int backcallId) {
        // Ends the call and then records that the end was requested locally. onException ends
        // calls this way.
        endCall2(backcallId, false);
        endRequested = true;
    }


    /**
     * Stored by registerListeners.
     */
    public Context context;

    /**
     * 结束某一方通话
     * 停止心跳、铃声后挂断当前通话
     */

    public void endCall2(int endCallId, boolean onPauseUnHangUpRoom) {
        // Marks the line idle, stops the heartbeat for the given id, stops sounds, then asks the
        // SDK to end the call held in the callId field. A callId of 0 or less is logged as an
        // empty end.
        MiChatApplication.callStatus = 0;
        //取消心跳
        Logger.logDebugWithTag("CallHeartTimer", "stopHeartService");
        stopHeart(endCallId);
        stopSounds();
        Logger.logDebugWithTag("ILVBRoom", "cutcallid= " + callId);
        ILVCallManager.getInstance().endCall(this.callId);
        if (callId <= 0) {
            Logger.logDebugWithTag(TAG, " start empty endCall  mCallId = " + callId);
            LogUtils.print(TAG, "start empty  endCall  mCallId = " + callId);
        } else {
            Logger.logDebugWithTag(TAG, " endCall  mCallId = " + callId);
            LogUtils.print(TAG, "endCall = " + callId);
        }
    }


    /**
     * 在自身资料中加入通话场景等信息，生成呼叫的自定义参数；解析失败时原样返回
     */
    public String buildCustomParam(String customParam, String callScene, String calledTips, String callPrice, String callFrom) {
        // Parses the stored profile JSON and copies its seven profile fields into a new object. It
        // then adds isMode and the scene, tips, price and origin values. Example: callScene equal
        // to fastKey gives "isMode":"5". If parsing yields null or anything throws, including a
        // null callScene, the input string is returned unchanged.
        try {
            SendCallCustomParam param = JsonParser2.parseObject(customParam, SendCallCustomParam.class);
            if (param != null) {
                JSONObject object = new JSONObject();
                object.put("charmvalue", param.charmvalue);
                object.put("headpho", param.headpho);
                object.put("nickname", param.nickname);
                object.put("plutevalue", param.plutevalue);
                object.put("sex", param.sex);
                object.put("userid", param.userid);
                object.put("usernum", param.usernum);
                // The scene keys map to isMode "1" to "7" as in CallHelper, and the video-match key maps to "8".
                // Any other scene gets no isMode field.
                if (callScene.equals(AppConstants.liveModeKey)) {
                    object.put("isMode", "1");
                } else if (callScene.equals(AppConstants.simulaterKey)) {
                    object.put("isMode", "2");
                } else if (callScene.equals(AppConstants.userInfoTypeKey)) {
                    object.put("isMode", "3");
                } else if (callScene.equals(AppConstants.messageKey)) {
                    object.put("isMode", "4");
                } else if (callScene.equals(AppConstants.fastKey)) {
                    object.put("isMode", "5");
                } else if (callScene.equals(AppConstants.misscallKey)) {
                    object.put("isMode", "6");
                } else if (callScene.equals(AppConstants.shortVideoKey)) {
                    object.put("isMode", "7");
                } else if (callScene.equals(AppConstants.matchVideoKey)) {
                    object.put("isMode", "8");
                }
                object.put("callScene", callScene);
                object.put("calledTips", calledTips);
                object.put("callPrice", callPrice);
                object.put("callFrom", callFrom);
                customParam = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customParam;
    }


    public int makeCall2(String _toUserId, int _callType, String _tips, String calledTips, String callPrice, String
            callFrom, int _timeOut) {

        // An empty target returns -1 before any call state is changed.
        if (StringUtils2.isEmpty(_toUserId)) {
            Logger.logDebugWithTag(TAG, " start empty makeCall  toUserid = " + _toUserId);
            LogUtils.print(TAG, "start empty  makeCall  toUserid = " + _toUserId);
            return -1;
        }

        // Sets up the caller side (callMode 1). callStatus takes the call type, so an incoming
        // invite during this call gets a line-busy reply.
        callType = _callType;
        callMode = 1;
        this.hostId = _toUserId;
        callTips = _tips;
        MiChatApplication.callStatus = _callType;
        // Reads the user's own stored profile, or "" if none is stored, and builds from it the
        // custom parameter sent with the call.
        String targetParam = new AppPreferences(Constants.PREF_NAME).getStringWithDefault(Constants.PREF_KEY, "");
        String toParams = buildCustomParam(targetParam, _tips, calledTips, callPrice, callFrom);
        LogUtils.print(TAG, "sendCall mHostId " + _toUserId);
        ILVCallOption liveCallOption;
        // The option is built with the caller's timeout. setTimeOut is then called below with 15
        // for match calls and 50 for others.
        liveCallOption = new ChatRoomOption(_toUserId, _timeOut).setMemberListener(this)
                .callTips(_tips)
                .customParam(toParams)
                .setCallType(_callType)
                .imsupport(false)
                .heartBeatInterval(0L)
                .setOnlineCall(false);
        if (UserSession.getSex().equals("2")) {
            liveCallOption.controlRole("user");
        } else {
            liveCallOption.controlRole("zhubo");
        }
        // Match calls do not turn on the camera and play no waiting tone. Other calls turn the
        // camera on only for type 2 and play the waiting tone when the voice preference is 1.
        if (_tips.equals(AppConstants.matchVideoKey)) {
            liveCallOption.autoCamera(false);//自动开启摄像头
            liveCallOption.setTimeOut(15);
        } else {
            if (_callType == 2) {
                liveCallOption.autoCamera(true);//自动开启摄像头
            } else {
                liveCallOption.autoCamera(false);//自动开启摄像头
            }

            liveCallOption.setTimeOut(50);

            // 发起方提示呼叫方式  呼叫等待音
            if (AppPreferences.getSysSettingInt(AppPreferences.newCallVoice) == 1) {
                try {
                    AudioPlayer.stopPlayback();
                    AudioPlayer.playRawResource(AudioPlayer.CALL_WAIT_RES);
                } catch (Exception e) {
                    LogUtils.print(TAG, "makeCallSoundPool error---play--465");
                    e.printStackTrace();
                }
            }
        }
        // The SDK's return value becomes the current callId. On -1 the SDK is reset and -1 goes
        // back to the caller.
        callId = ILVCallManager.getInstance().makeCall(_toUserId, liveCallOption);
        if (callId == -1) resetSdk();
        return callId;
    }

    /**
     * 呼叫失败后的恢复：调度器可用时释放资源，否则重新初始化 SDK
     */
    public void resetSdk() {
        // If the SDK's dispatcher exists, its surface-view resources are released and pending
        // tasks are processed. Otherwise the SDK is reset and initialised again through initSdk2.
        if (ILiveSDK.getInstance().getDispatch() != null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            SdkResetHelper.reset(MiChatApplication.getInstance());
            CallManager2.getInstance().initSdk2(MiChatApplication.getInstance());
        }
    }

    /**
     * 设置音频输出路由
     */
    public void setAudioRoute(AudioManager mAudioManager, boolean isOpenSpeaker, boolean isVolCall) {

        // In call mode the audio mode and route come from stored preferences. The mode is changed
        // only if it differs, and a route preference of 0 uses the speakerphone switch while any
        // other value goes through setForceUse. Outside call mode only the speakerphone switch is
        // toggled.
        if (isVolCall) {

            int audioModeConfCall = AppPreferences.getSysSettingInt(AppPreferences.speakAudioModeConfType);
            int audioRouteConfCall = AppPreferences.getSysSettingInt(AppPreferences.speakAudioRoute);

            int audioModeConfIn = AppPreferences.getSysSettingInt(AppPreferences.insideAudioModeConfType);
            int audioRouteConfIn = AppPreferences.getSysSettingInt(AppPreferences.insideAudioRoute);
            if (isOpenSpeaker) {
                if (mAudioManager.getMode() != audioModeConfCall) {
                    mAudioManager.setMode(audioModeConfCall);
                }

                if (audioRouteConfCall == 0) {
                    mAudioManager.setSpeakerphoneOn(true);
                } else {
                    setForceUse(0, 1);
                }
            } else {

                if (mAudioManager.getMode() != audioModeConfIn) {
                    mAudioManager.setMode(audioModeConfIn);
                }

                if (audioRouteConfIn == 0) {
                    mAudioManager.setSpeakerphoneOn(false);
                } else {
                    setForceUse(0, 0);
                }
            }
        } else {
            if (isOpenSpeaker) {
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Calls the static method setForceUse(int, int) of android.media.AudioSystem through
     * reflection with a null receiver. Returns false if the class or method cannot be found or the
     * call throws, and true otherwise.
     */
    public static boolean setForceUse(int usage, int config) {

        boolean retVal = true;
        Class<?> audioSystemClass = null;

        try {
            audioSystemClass = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        Method setForceUse = null;

        try {
            setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }

        try {
            setForceUse.invoke(null, usage, config);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            retVal = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            retVal = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            retVal = false;
        }

        return retVal;
    }
}

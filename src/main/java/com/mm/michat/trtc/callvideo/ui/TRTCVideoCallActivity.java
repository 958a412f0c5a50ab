/*
 * Runs a video call screen from its intent extras to teardown. getIntentData reads the call
 * parameters. initView wires the views and the TrtcVideoCallImpl session, then either places the
 * call once camera permission is held or shows the answer screen for the incoming invite. Session
 * events arrive through callEventListener and button presses through controlListener; the peer
 * entering and a successful Accept both lead to startCallUi. Every path that closes the screen
 * ends in endCall, which the hasExited flag lets run only once. A one-second clock on its own
 * HandlerThread counts callDuration, and EventBus subscribers handle server hangups, the peer's
 * camera state and gift balance updates.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.trtc.TRTCCloudDef;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AudioFocusManager;
import unnamed.BlurTransform;
import unnamed.CallConfig;
import unnamed.CallControlListener;
import unnamed.CallEndEvent;
import unnamed.CallListener2;
import unnamed.CallManager2;
import unnamed.CallManager3;
import unnamed.CallMessageSender;
import unnamed.CallPageClosedEvent;
import unnamed.CallService;
import unnamed.CallTimeEvent;
import unnamed.CallTimeHolder;
import unnamed.CameraStatusEvent;
import unnamed.Constants;
import unnamed.FloatWindowCallback;
import unnamed.FloatWindowManager;
import unnamed.GiftApi;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import unnamed.IncomingCallManager;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ScreenWakeHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TrtcVideoCallImpl;
import unnamed.UserSession;

/**
 * The one-to-one video call on TRTC: the caller places the call here (type 1), the callee answers
 * the invite it was opened with (type 0, beingcall_user_model). The regular twin of
 * TRTCMatchVideoCallActivity, on the same video layouts and the same call session.
 */
public class TRTCVideoCallActivity extends TRTCBaseActivity {
    public String logTag = TRTCVideoCallActivity.class.getSimpleName();
    public static final int CAMERAREQ = 1002;

    /**
     * 1 the outgoing call, 0 the incoming call.
     */
    public int callType = 0;
    /**
     * The peer's user id. An incoming call takes it from the invite, and getIntentData forces it
     * to non-null so the isEmpty checks, gift binding and camera messages always have a value.
     */
    public String targetId = "";
    public String userId;
    /**
     * For an outgoing call, 0 or less makes startOutgoingCall pick a new room. An incoming call
     * takes aVRoomID from the invite. The id also clears the notification and is matched against
     * CallEndEvent.
     */
    public int roomId;
    /**
     * Limit in seconds, enforced by the clock only for the outgoing side and only when it is above
     * 0.
     */
    public int maxCallTime;
    public String otherUserInfo;
    public String callScene = "";
    public String calledTips = "";
    public String callPrice = "";
    public String callFrom = "";
    public int trtcAppId = 0;
    /**
     * TRTC ids and signatures for both sides, passed unchanged to startCall.
     */
    public String initiativeUserId = "", initiativeUserSign = "", passivityUserId = "", passivityUserSign = "";
    public CallModel callModel;
    public SendCallCustomParam callCustomParam;

    public ImageView bgHeadImage;
    public TRTCVideoLayoutManager videoLayoutManager;
    public TRTCVideoLayout selfVideoLayout;
    public TRTCCallVideoTopView topView;
    public CallAudioCenterView audioCenterView;
    public TRTCCallBottomView bottomView;
    public TextView cameraStatusTips;

    public CallService callManager;
    public GiftsListsInfo giftsInfo;

    /**
     * Becomes true once the call connects. It decides whether minimizing is allowed and whether
     * hangup sends a status or a call record.
     */
    public boolean isCalling = false;
    /**
     * Volatile so a write from one thread is seen by others. Several session callbacks reach
     * endCall or hangup directly, without posting to the UI thread.
     */
    public volatile boolean hasExited = false;
    public boolean isMuted = false;
    public boolean isHandsFree = true;
    public boolean isFrontCamera = true;
    public boolean isCameraOn = true;
    public boolean isServiceBound = false;
    /**
     * Set to 1 when the float-window permission is granted, then consumed by onResume to retry
     * minimizing once.
     */
    public int minimizeFlag = 0;

    /**
     * Seconds since the call connected. It is incremented on the timer thread and read on the UI
     * thread and by hangup.
     */
    public int callDuration;
    public Handler timerHandler;
    public Runnable timerRunnable;
    public HandlerThread timerThread;

    /**
     * The binding exists to run the float window service. The binder's service is fetched but not
     * stored anywhere.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((TRTCFloatWindowService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public int getLayoutResId() {
        // The match-call layout is reused here; initView hides its accept-match view, which this
        // screen does not use.
        return R.layout.trtc_matchvideocall_activity;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Full screen, screen kept on and in-call audio mode are all set before the content view
        // is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenWakeHelper.acquireWakeLock(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AudioFocusManager.getInstance().setAudioMode(AudioManager.MODE_IN_CALL);
        registerSensor();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        callType = i.getIntExtra("type", 0);
        targetId = i.getStringExtra("TargetId");
        otherUserInfo = i.getStringExtra("Other_User_Info");
        maxCallTime = i.getIntExtra("MaxCallTime", 0);
        callScene = i.getStringExtra("callScene");
        if (StringUtils2.isEmpty(callScene)) callScene = "";
        calledTips = i.getStringExtra("CalledTips");
        callPrice = i.getStringExtra("CallPrice");
        callFrom = i.getStringExtra("CallFrom");
        roomId = i.getIntExtra("roomid", 0);
        trtcAppId = i.getIntExtra("trtc_appid", 0);
        initiativeUserId = i.getStringExtra("trtc_initiative_userid");
        initiativeUserSign = i.getStringExtra("trtc_initiative_usersign");
        passivityUserId = i.getStringExtra("trtc_passivity_userid");
        passivityUserSign = i.getStringExtra("trtc_passivity_usersign");
        // For an incoming call, the invite parcel overrides the peer id and custom info taken from
        // the extras.
        if (callType == 0) {
            callModel = i.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {
                // The sponsor in the signal is the peer of an incoming call.
                targetId = callModel.callSponsor;
                otherUserInfo = callModel.CustomParam;
            }
        }
        // Later string comparisons and message sends need a non-null peer id, even when neither
        // the extras nor the invite supplied one.
        if (targetId == null) targetId = "";
    }

    @Override
    public void initView() {
        super.initView();
        videoLayoutManager = findViewById(R.id.trtc_layout_manager);
        bgHeadImage = findViewById(R.id.iv_bgheadpho);
        topView = findViewById(R.id.callVideoTopView);
        audioCenterView = findViewById(R.id.callVideoCenterView);
        bottomView = findViewById(R.id.callBottomView);
        cameraStatusTips = findViewById(R.id.txt_dst_camear_status_tips);
        svgaImageView = (SVGAImageView) findViewById(R.id.iv_svg);
        chatGiftAnimation = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
        giftViewPager = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        View acceptMatchView = findViewById(R.id.acceptmatchvideoview);
        // The view is null-checked before hiding it, in case the layout does not contain it.
        if (acceptMatchView != null) {
            acceptMatchView.setVisibility(View.GONE);
        }
        // The gift pager stays hidden until SendGift; a tap on the background image hides it
        // again.
        giftViewPager.setVisibility(View.GONE);
        bgHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftViewPager.setVisibility(View.GONE);
            }
        });

        // Publishes the layout manager through the static CallConfig; minimizeToFloatWindow sets
        // it again before binding the float service.
        CallConfig.videoLayoutManager = videoLayoutManager;
        userId = UserSession.getUserid();
        // Must run before showCallingUi or showIncomingUi below, because both read callCustomParam
        // and the tip, price and source texts it may override.
        parseCallCustomParam();
        loadGiftList();
        bottomView.setOnControlListener(controlListener);
        topView.setOnControlListener(controlListener);

        callManager = TrtcVideoCallImpl.getInstance(this);
        // The listener is registered before any call is placed or accepted so no session event is
        // missed. endCall and onDestroy remove it.
        callManager.addCallListener(callEventListener);
        callManager.setBeautyControlView(bottomView.beautyControlView);
        callManager.onActivityCreated(this);

        // Clock ticks run on this dedicated looper; each tick posts its UI work back with
        // runOnUiThread.
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());
        CallConfig.callStatus = 0;

        // The caller sees its own preview at once but dials only with camera permission. Without
        // it, onPermissionsGranted or onPermissionsDenied continues from here.
        if (callType == 1) {
            showCallingUi();
            if (PermissionUtil.hasPermissions(this, MichatBaseActivity.cameraPerms)) {
                startOutgoingCall();
            } else {
                PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", CAMERAREQ, MichatBaseActivity.cameraPerms);
            }
        } else {
            showIncomingUi();
        }
    }

    /**
     * Reads otherUserInfo twice. Gson fills callCustomParam, and a JSONObject overrides
     * calledTips, callFrom and callPrice only where those keys exist, so the extras' values
     * survive when a key is absent. On any exception callCustomParam is dropped, while text fields
     * already overwritten keep their new values.
     */
    private void parseCallCustomParam() {
        try {
            if (!StringUtils2.isEmpty(otherUserInfo)) {
                callCustomParam = new Gson().fromJson(otherUserInfo, SendCallCustomParam.class);
                JSONObject json = new JSONObject(otherUserInfo);
                if (json.has("calledTips")) calledTips = json.getString("calledTips");
                if (json.has("callFrom")) callFrom = json.getString("callFrom");
                if (json.has("callPrice")) callPrice = json.getString("callPrice");
            }
        } catch (Exception e) {
            callCustomParam = null;
        }
    }

    /**
     * Places the call: a new room, then the session enters it and invites the peer. A negative
     * result closes the screen.
     */
    public void startOutgoingCall() {
        if (StringUtils2.isEmpty(targetId)) {
            ToastUtils2.sendPlainMessage("被叫用户ID号不能为空");
            endCall();
            return;
        }
        // A room id of 0 or less means none was supplied, so a fresh id comes from
        // CallMessageSender.nextRoomId.
        if (roomId <= 0) {
            roomId = CallMessageSender.nextRoomId();
        }
        // Role 1 marks this side as the caller; showIncomingUi passes 0 for the callee.
        callManager.setCallRoleAndFriend(1, targetId);
        int result = callManager.startCall(targetId, 2, callScene, calledTips, callPrice, callFrom, roomId, trtcAppId,
                initiativeUserId, initiativeUserSign, passivityUserId, passivityUserSign);
        // A negative result means the call could not start. The toast shows that result code and
        // the screen closes without telling the session.
        if (result < 0) {
            ToastUtils2.sendCenterMessage("通话异常，请重试" + result);
            endCall();
        }
    }

    /**
     * Reuses the layout already registered for this user or adds one, then opens the camera into
     * it. If no layout can be had, the camera is not opened.
     */
    private void showSelfPreview() {
        videoLayoutManager.setMySelfUserId(userId);
        selfVideoLayout = videoLayoutManager.getVideoLayout(userId);
        if (selfVideoLayout == null) {
            selfVideoLayout = videoLayoutManager.addUserView(userId);
        }
        if (selfVideoLayout != null) {
            selfVideoLayout.setVideoAvailable(true);
            callManager.openCamera(isFrontCamera, selfVideoLayout.getVideoView(), this);
        }
    }

    /**
     * The caller's waiting screen shows its own video, the top bar with the connecting status and
     * the call controls. The gift button stays hidden until startCallUi shows it.
     */
    private void showCallingUi() {
        showSelfPreview();
        bgHeadImage.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        topView.showUserInfoAndStatus();
        topView.showChangeCamera();
        topView.setCallStatus("正在接通中，请耐心等待...");
        if (callCustomParam != null) {
            topView.setCustomUserInfo(callCustomParam);
        }
        audioCenterView.setVisibility(View.INVISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.hideSendGift();
        bottomView.setCallType(1);
        bottomView.showCallControls();
    }

    private void showIncomingUi() {
        // Without an invite there is nothing to answer, so the screen closes at once.
        if (callModel == null) {
            Logger.logWarnWithTag(logTag, "callmodel 无效信令null");
            endCall();
            return;
        }
        // Taking the room from the invite lets Accept, Reject and the quick reply clear the right
        // notification, and lets CallEndEvent match this call.
        roomId = callModel.aVRoomID;
        callManager.setCallRoleAndFriend(0, targetId);
        showSelfPreview();
        bgHeadImage.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        topView.showUserInfoAndStatus();
        topView.setCallStatus("对方正视频呼叫您...");
        audioCenterView.setVisibility(View.VISIBLE);
        audioCenterView.bindCallParam(callCustomParam);
        // The source and price texts are rendered as HTML. Empty values fall back to a default
        // invite line and a blank price.
        audioCenterView.setCallStatus(StringUtils2.isEmpty(callFrom) ? "正在邀请您进行视频聊天~" : Html.fromHtml(callFrom));
        audioCenterView.setCallPrice(StringUtils2.isEmpty(callPrice) ? "" : Html.fromHtml(callPrice));
        audioCenterView.setCallTips(StringUtils2.isEmpty(calledTips) ? "" : calledTips);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setCallType(2);
        bottomView.showCallAccept();
        // The peer's avatar is shown blurred behind the answer controls; a fixed drawable is used
        // when there is no avatar URL.
        if (callCustomParam != null && !StringUtils2.isEmpty(callCustomParam.headpho)) {
            Glide.with(this).load(callCustomParam.headpho).dontAnimate()
                    .bitmapTransform(new BlurTransform(this, 8, 3)).into(bgHeadImage);
        } else {
            bgHeadImage.setImageResource(R.drawable.login_bg2);
        }
    }

    /**
     * The call connected (the peer entered, or this side accepted): the in-call bars and the clock.
     */
    public void startCallUi() {
        // The sounds started through CallManager2 are stopped as soon as the call is connected.
        CallManager2.getInstance().stopSounds();
        bgHeadImage.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        topView.showUserInfoAndStatus();
        topView.showChangeCamera();
        if (callCustomParam != null) {
            topView.setCustomUserInfo(callCustomParam);
        }
        audioCenterView.setVisibility(View.INVISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.setCallType(1);
        bottomView.showCallControls();
        // The gift button is offered only when there is a peer id to send to.
        if (!StringUtils2.isEmpty(targetId)) {
            bottomView.showSendGift();
        }
        // startCallTimer ignores repeated calls, so reaching this method from both onUserEnter and
        // Accept still starts only one clock.
        startCallTimer();
    }

    public CallListener2 callEventListener = new CallListener2() {
        @Override
        public void onError(int code, String msg) {
            // These two codes are ignored and the call goes on. Any other error closes the screen
            // through endCall, so the session is not told to hang up and no chat line is sent.
            if (code == -1314 || code == -1317) {
                return;
            }
            Logger.logWarnWithTag(logTag, "errorcode= " + code + " msg= " + msg);
            endCall();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType, CallModel model) {
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
        }

        @Override
        public void onUserEnter(final String userId) {
            // Marks the call connected, and records the peer in the base activity's
            // sCurrentCallId, before the UI switches over.
            isCalling = true;
            sCurrentCallId = userId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCallUi();
                    TRTCVideoLayout layout = videoLayoutManager.getVideoLayout(userId);
                    if (layout == null) {
                        layout = videoLayoutManager.addUserView(userId);
                    }
                    if (layout != null) {
                        // Dark until the peer's video is reported available.
                        layout.setVideoAvailable(false);
                    }
                }
            });
            // If CallManager3 reports a call in progress it is paused here; hangup later releases
            // it.
            if (CallManager3.getInstance().isInCall()) {
                CallManager3.getInstance().pause();
            }
        }

        @Override
        public void onUserLeave(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("通话结束");
                    // Only the peer's view is removed; this callback does not end the call.
                    videoLayoutManager.removeUserView(userId);
                }
            });
        }

        @Override
        public void onReject(String userId, int callId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("对方拒接");
                    // needHangup is false because the session itself reported the refusal. Type
                    // 133 becomes the caller's status line if the call never connected.
                    hangup(false, 133, -1);
                }
            });
        }

        @Override
        public void onNoResponse(String userId, int callId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("对方无响应");
                    // Type 132 reaches the chat only on the caller side before connection, as with
                    // the refusal above.
                    hangup(false, 132, -1);
                }
            });
        }

        @Override
        public void onLineBusy(String userId, int callId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("对方正忙");
                    // Type 135 follows the same route as the refusal and no-answer cases.
                    hangup(false, 135, -1);
                }
            });
        }

        @Override
        public void onCallingCancel(String userId, int callId) {
            // The toast appears only when an invite with a sponsor exists, which is the callee
            // side. Either side closes through endCall, so no chat line is sent.
            if (callModel != null && !StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 对方取消通话");
            }
            endCall();
        }

        @Override
        public void onCallingTimeout(String userId, int callId) {
            if (callModel != null && !StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 通话超时");
            }
            endCall();
        }

        @Override
        public void onCallEnd(int callId, int reason, String message) {
            // Passes the session's reason through; reason 2 makes hangup skip the call record.
            hangup(false, 134, reason);
        }

        @Override
        public void onEnterRoom2(long result) {
        }

        @Override
        public void onExitRoom2(int reason) {
        }

        @Override
        public void onUserVideoAvailable2(String userId, boolean available) {
            // Video is attached to the layout when it becomes available and detached when it
            // stops. Users without a layout are ignored.
            TRTCVideoLayout layout = videoLayoutManager.getVideoLayout(userId);
            if (layout != null) {
                layout.setVideoAvailable(available);
                if (available) {
                    callManager.startRemoteView(userId, layout.getVideoView());
                } else {
                    callManager.stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserAudioAvailable2(String userId, boolean available) {
        }

        @Override
        public void onUserVoiceVolume2(Map<String, Integer> volumeMap) {
            // Each volume goes to the matching user's layout; entries for users without a layout
            // are skipped.
            for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                TRTCVideoLayout layout = videoLayoutManager.getVideoLayout(entry.getKey());
                if (layout != null) {
                    layout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }

        @Override
        public void onNetworkQuality2(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        }
    };

    public CallControlListener controlListener = new CallControlListener() {
        @Override
        public void onOperation(OperationType type) {
            switch (type) {
                case Accept:
                    // acceptCall returns 0 on success. The notification is cleared whatever the
                    // result, and any other value closes the screen.
                    int state = callManager.acceptCall();
                    IncomingCallManager.clearCallNotification(roomId);
                    if (state == 0) {
                        isCalling = true;
                        startCallUi();
                    } else {
                        ToastUtils2.sendCenterMessage("通话已结束或异常");
                        endCall();
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                case QuickReply:
                    showRefuseDialog();
                    break;
                case Hangup:
                    // The session is told to hang up. Type 131 reaches the chat only when the
                    // caller hangs up before the call connected.
                    hangup(true, 131, -1);
                    break;
                case Muted:
                    // The mute and speaker toggles flip their flag first, then apply it to the
                    // session and mirror it in the bottom bar.
                    isMuted = !isMuted;
                    callManager.muteLocalAudio(isMuted);
                    ToastUtils2.sendPlainMessage(isMuted ? "开启静音" : "关闭静音");
                    bottomView.setMicMute(isMuted);
                    break;
                case LoudSpeaker:
                    isHandsFree = !isHandsFree;
                    callManager.setSpeakerOn(isHandsFree);
                    ToastUtils2.sendPlainMessage(isHandsFree ? "使用扬声器" : "使用听筒");
                    bottomView.setHandsFree(isHandsFree);
                    break;
                case ChangeCamera:
                    // Switching is refused while the camera is off; the return leaves onOperation
                    // at once.
                    if (!isCameraOn) {
                        ToastUtils2.sendPlainMessage("请打开摄像头");
                        return;
                    }
                    isFrontCamera = !isFrontCamera;
                    callManager.switchCamera(isFrontCamera);
                    break;
                case CloseCamear:
                    // Turning the camera on reopens the preview in this user's layout, and turning
                    // it off stops the preview and darkens the layout. Either way the peer is sent
                    // the new state.
                    isCameraOn = !isCameraOn;
                    if (isCameraOn) {
                        if (selfVideoLayout != null) {
                            selfVideoLayout.setVideoAvailable(true);
                            callManager.openPreview(isFrontCamera, selfVideoLayout.getVideoView(), TRTCVideoCallActivity.this);
                        }
                    } else {
                        callManager.stopLocalPreview();
                        if (selfVideoLayout != null) {
                            selfVideoLayout.setVideoAvailable(false);
                        }
                    }
                    CallMessageSender.sendCameraStatus(targetId, isCameraOn);
                    break;
                case SendGift:
                    // The gift list is bound only if loadGiftList produced one; the pager is shown
                    // either way.
                    if (giftsInfo != null) {
                        giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE);
                    }
                    giftViewPager.setVisibility(View.VISIBLE);
                    break;
                case Beauty:
                    if (bottomView.beautyDetailLayout != null) {
                        bottomView.beautyDetailLayout.setVisibility(bottomView.beautyDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                    break;
                case Packup:
                    minimizeToFloatWindow();
                    break;
                default:
                    break;
            }
        }
    };

    public void rejectCall() {
        // The session is told of the refusal and the notification is cleared before closing; no
        // chat line is sent.
        callManager.rejectCall();
        IncomingCallManager.clearCallNotification(roomId);
        endCall();
    }

    /**
     * Refusals from the "refusemessage" preferences; the chosen one goes to the caller as a text.
     */
    public void showRefuseDialog() {
        AppPreferences sp = new AppPreferences("refusemessage");
        final String text1 = sp.getStringWithDefault("refuseone", "现在不方便接电话");
        final String text2 = sp.getStringWithDefault("refusetwo", "请半小时后再打来");
        final String text3 = sp.getStringWithDefault("refusethree", "亲爱的 先送我礼物哦~");
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The position maps 1 to the first text and 2 to the second; any other value picks
                // the third. The choice is sent to the caller, then the screen closes.
                String text = which == 1 ? text1 : which == 2 ? text2 : text3;
                CallMessageSender.sendQuickReply(TRTCVideoCallActivity.this, targetId, text, callManager);
                IncomingCallManager.clearCallNotification(roomId);
                endCall();
            }
        };
        new ActionSheetDialog(this).buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(text1, ActionSheetDialog.SheetItemColor.BLAK, listener)
                .addSheetItem(text2, ActionSheetDialog.SheetItemColor.BLAK, listener)
                .addSheetItem(text3, ActionSheetDialog.SheetItemColor.BLAK, listener)
                .show();
    }

    /**
     * The one-second call clock. Only the caller's call is held to maxCallTime; under a minute
     * before it the status counts down.
     */
    private void startCallTimer() {
        // The guard keeps a second caller from starting a second clock; stopCallTimer clears the
        // field so the clock can start again.
        if (timerRunnable != null) {
            return;
        }
        callDuration = 0;
        CallConfig.callStatus = 0;
        topView.setCallStatus("通话时长:" + formatDuration(callDuration));
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                callDuration++;
                // callStatus counts the same seconds in the shared CallConfig, and CallTimeEvent
                // receives it converted to milliseconds.
                CallConfig.callStatus++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topView.setCallStatus("通话时长:" + formatDuration(callDuration));
                        EventBus.getDefault().post(new CallTimeEvent(3, CallConfig.callStatus * 1000, 2, callScene));
                        // Example with maxCallTime 300: at second 241 the remaining 59 seconds
                        // first switch the status to the countdown, and at second 300 hangup ends
                        // the call with type 134. Because the call is connected by then, a call
                        // record is sent.
                        if (callType == 1 && maxCallTime > 0) {
                            if (callDuration >= maxCallTime) {
                                hangup(true, 134, -1);
                            } else if (maxCallTime - callDuration < 60) {
                                topView.setCallStatusColor();
                                topView.setCallStatus("剩余时长:" + formatDuration(maxCallTime - callDuration));
                            }
                        }
                    }
                });
                // Each tick reschedules itself, so the clock runs until stopCallTimer removes the
                // pending callback.
                timerHandler.postDelayed(this, 1000);
            }
        };
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void stopCallTimer() {
        if (timerHandler != null && timerRunnable != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        timerRunnable = null;
    }

    private String formatDuration(int seconds) {
        // Example: 125 s becomes 125000 ms and the minutes-seconds form, while 3725 s reaches
        // 3600000 ms and gets the hours form. Each call also stores the text in
        // CallTimeHolder.durationText.
        int time = seconds * 1000;
        if (time >= 3600 * 1000) {
            CallTimeHolder.durationText = StringUtils2.formatHhMmSs(time);
        } else {
            CallTimeHolder.durationText = StringUtils2.formatMmSs(time);
        }
        return CallTimeHolder.durationText;
    }

    /**
     * Ends the call from any path; needHangup tells the session first. Only the caller writes the
     * chat line: before the call connected the status (131 cancelled, 132 no answer, 133 refused,
     * 135 busy), after it the call record unless the session ended it as this side's own hangup
     * (reason 2).
     */
    public void hangup(boolean needHangup, int hangupType, int reason) {
        // Once the screen has started closing, later hangups from other callbacks do nothing.
        if (hasExited) {
            return;
        }
        // The clock stops first, so callDuration no longer changes while it is passed to the
        // session and the call record.
        stopCallTimer();
        if (needHangup) {
            callManager.hangup(callDuration);
        }
        if (callType == 1) {
            if (!isCalling) {
                // Type 134 comes from the time limit, the server note or the session's own end,
                // and it sends no status before the call connects.
                if (hangupType != 134) {
                    CallMessageSender.sendStatus(1000, hangupType, targetId);
                }
            } else if (reason != 2) {
                CallMessageSender.sendCallRecord(1000, formatDuration(callDuration), targetId, roomId, 2, callDuration);
            }
        }
        // Releases the call that onUserEnter paused in CallManager3.
        if (CallManager3.getInstance().isInCall()) {
            CallManager3.getInstance().release();
        }
        endCall();
    }

    private void endCall() {
        if (hasExited) {
            return;
        }
        // Set before the cleanup, so every later call to hangup or endCall returns at the guard.
        hasExited = true;
        if (callManager != null) {
            callManager.stopLocalPreview();
            callManager.removeCallListener(callEventListener);
        }
        // finishAndRemoveTask, from Lollipop on, also takes the task out of the recent apps; older
        // versions only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * The gift list cached under the call's key, else the server's (at most once an hour).
     */
    private void loadGiftList() {
        // Without a peer id there is no one to send gifts to, so the button is hidden and nothing
        // is loaded.
        if (StringUtils2.isEmpty(targetId)) {
            bottomView.hideSendGift();
            return;
        }
        final AppPreferences sp = new AppPreferences(Constants.GIFT_PREFS_NAME);
        // The cache key is the gift-list URL followed by the list type. A cached list that parses
        // is bound at once, with no request.
        giftsInfo = GiftsListsInfo.PaseJsonData(sp.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.GIFT_LIST_TYPE, ""));
        if (giftsInfo != null) {
            giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE);
            return;
        }
        // CallConfig.callStartTime is stamped only in onSuccess. A request goes out once
        // MAX_CALL_DURATION_MS has passed since the last successful one, and a failed request does
        // not start a new wait.
        if (System.currentTimeMillis() - CallConfig.callStartTime < CallConfig.MAX_CALL_DURATION_MS) {
            return;
        }
        new GiftApi().getGiftList("0", AppConstants.GIFT_LIST_TYPE, targetId, "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo result) {
                giftsInfo = result;
                CallConfig.callStartTime = System.currentTimeMillis();
                giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE, false);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Log.i(logTag, "gift list " + errorCode + " " + msg);
            }
        });
    }

    /**
     * Only while connected: the task goes back and the float window shows the peer's video.
     */
    public void minimizeToFloatWindow() {
        if (!isCalling) {
            ToastUtils2.sendCenterMessage("仅通话过程中支持");
            return;
        }
        // With permission, the task moves to the back and the float service is bound with the peer
        // id, call type 2 and the scene. The bind result is kept so onRestart and onDestroy know
        // whether to unbind.
        if (FloatWindowManager.getInstance().checkPermission(this)) {
            moveTaskToBack(true);
            CallConfig.videoLayoutManager = videoLayoutManager;
            Intent intent = new Intent(this, TRTCFloatWindowService.class);
            intent.putExtra("userId", targetId);
            intent.putExtra("callType", 2);
            intent.putExtra("callScene", callScene);
            isServiceBound = bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // Without permission, the grant only sets minimizeFlag; the retry happens in onResume
            // when this screen comes back.
            FloatWindowManager.getInstance().requestFloatPermission(this, new FloatWindowCallback() {
                @Override
                public void onGranted() {
                    minimizeFlag = 1;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the CallEndEvent, CameraStatusEvent and GiftSentEvent2 handlers; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed before the retry, so each grant triggers at most one minimize.
        if (minimizeFlag == 1) {
            minimizeFlag = 0;
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                minimizeToFloatWindow();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the front after minimizing ends the float service binding.
        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The gift pager never survives leaving the screen.
        if (giftViewPager != null) {
            giftViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallConfig.callStatus = 0;
        if (callManager != null) {
            // This repeats endCall's cleanup for the case where the activity is destroyed without
            // going through endCall.
            callManager.stopLocalPreview();
            callManager.removeCallListener(callEventListener);
        }
        stopCallTimer();
        if (timerThread != null) {
            // Quitting the looper ends the clock's thread after its callbacks were removed above.
            timerThread.quit();
        }
        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
        if (videoLayoutManager != null) {
            // Both users' views are removed from the layout manager, which CallConfig also holds.
            videoLayoutManager.removeUserView(userId);
            videoLayoutManager.removeUserView(targetId);
        }
        ScreenWakeHelper.releaseWakeLock();
        unregisterSensor();
        AudioFocusManager.getInstance().abandonFocus();
        // Announces the closed call page before unregistering from the bus.
        EventBus.getDefault().post(new CallPageClosedEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the camera request made by the caller goes on to dial.
        if (requestCode == CAMERAREQ && callType == 1) {
            startOutgoingCall();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denied camera request closes the screen, since the call needs the camera.
        if (requestCode == CAMERAREQ) {
            ToastUtils2.sendCenterMessage("视频通话需要摄像头权限");
            endCall();
        }
    }

    /**
     * The server's hangup note (CallEndEvent with a roomId) for this call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEndEvent event) {
        // Events without data are ignored.
        if (event == null || StringUtils2.isEmpty(event.data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(event.data);
            // Only a note for this room ends the call. The session is told to hang up and type 134
            // is used, so a connected caller still sends the record.
            if (json.has("roomId") && roomId == json.getInt("roomId")) {
                hangup(true, 134, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The peer turned its camera off ("0") or on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CameraStatusEvent event) {
        try {
            JSONObject json = new JSONObject(event.data);
            String from = json.has("userId") ? json.getString("userId") : "";
            String status = json.has("camera_status") ? json.getString("camera_status") : "";
            // Notes from anyone but the peer are ignored. A status of "0" shows the camera-off
            // tip, and any other value hides it.
            if (TextUtils.equals(from, targetId)) {
                cameraStatusTips.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {
        // The new balance from a sent gift is shown in the gift pager when it exists.
        SendGiftBean bean = event == null ? null : event.getSendGiftBean();
        if (bean != null && giftViewPager != null) {
            giftViewPager.setMoneyData(bean.money);
        }
    }
}

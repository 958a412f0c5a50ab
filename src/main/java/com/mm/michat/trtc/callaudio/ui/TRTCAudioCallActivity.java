/*
 * Runs a full-screen one-to-one voice call, either placing it (callType 1) or answering it
 * (callType 0). getIntentData reads the call setup from the Intent. initView then builds the
 * views, creates callManager, registers callListener, starts a background timer thread and, for
 * outgoing calls, starts dialing once microphone permission is held. Events from callManager and
 * from the bottom control bar meet in two places: onCallConnected starts the per-second timer, and
 * endCall stops it, reports the outcome for outgoing calls and closes the screen. A gift panel
 * slides in and out under an animating guard, and EventBus subscribers handle remote hang-ups and
 * gift updates between onCreate and onDestroy.
 */
package com.mm.michat.trtc.callaudio.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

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
import com.mm.michat.trtc.callaudio.audiolayout.TRTCAudioLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.UserSession;
import unnamed.PermissionUtil;
import unnamed.AudioFocusManager;
import unnamed.FloatWindowManager;
import unnamed.StringUtils2;
import unnamed.CallTimeHolder;
import unnamed.CallManager;
import unnamed.CallManagerFactory;
import unnamed.CallListener;
import unnamed.ApiHosts;
import unnamed.ToastUtils2;
import unnamed.CallNotificationManager;
import unnamed.IncomingCallManager;
import unnamed.FloatWindowCallback;
import unnamed.HttpCallback2;
import unnamed.CallEndEvent;
import unnamed.OtherUserInfoCache;
import unnamed.GiftApi;
import unnamed.LiveRoomUtil;
import unnamed.CallControlListener;
import unnamed.LogUtils;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import unnamed.AutoLiveEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.BlurTransform;
import unnamed.ScreenWakeHelper;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.CallConfig;
import unnamed.ScreenUtil;
import unnamed.CallManager2;
import unnamed.GiftSelectEvent;
import unnamed.CallMessageSender;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CallManager3;
import unnamed.ClickFilter;
import unnamed.GiftSentEvent2;
import unnamed.CallTimeEvent;
import unnamed.AlertDialogBuilder2;
import unnamed.Constants;

public class TRTCAudioCallActivity extends TRTCBaseActivity {

    public String logTag = TRTCAudioCallActivity.class.getSimpleName();

    public ImageView headImage;

    public CallAudioCenterView centerView;
    public TRTCCallBottomView bottomView;
    public TRTCAudioLayout audioLayout;

    /**
     * 1 means this user places the call (invite(1, …) and startCall); the Intent default of 0
     * means an incoming call that needs a CallModel.
     */
    public int callType;
    public CallModel callModel;
    public SendCallCustomParam customParam;
    public CallManager callManager;
    public String userId;
    /**
     * Outgoing calls get a generated id in startOutgoingCall when this is still 0 or less;
     * incoming calls copy callModel.aVRoomID. CallEndEvent compares against it.
     */
    public int roomId;

    /**
     * For incoming calls getIntentData replaces the Intent value with callModel.callSponsor. An
     * empty value hides the gift button and blocks startCall.
     */
    public String targetId = "";
    public String customParamJson;
    public String otherUserInfo;
    /**
     * Limit in seconds, checked only for outgoing calls on each timer tick. With the Intent
     * default of 0, the first tick (callDuration 1) already meets the limit and ends the call.
     */
    public int maxCallTime;

    public boolean isRinging = false;
    public boolean remoteVideoAvailable = false;
    /**
     * Both toggles are kept here, pushed to callManager, and mirrored on bottomView so the buttons
     * match the audio route.
     */
    public boolean handsFree = false;
    public boolean micMuted = false;
    /**
     * Set to true in onUserEnter. minimizeCall refuses while it is false, and endCall uses it to
     * choose between sending a status code and sending a call record.
     */
    public boolean inCall = false;

    /**
     * Holds the result of bindService in minimizeCall. onRestart and onDestroy unbind only while
     * it is true and then clear it, so each bind is unbound once.
     */
    public boolean serviceBound = false;
    /**
     * Set to 1 when floating-window permission is granted from minimizeCall; onResume retries the
     * minimize and resets it to 0.
     */
    public int resumeState = 0;

    public GiftsListsInfo giftsInfo;
    public String callScene = "";
    public String calledTipsText = "";
    /**
     * Read from the custom-param JSON by parseExtrasJson and shown by setupCallView, unlike
     * calledTipsText, which comes from the Intent and is passed to startCall.
     */
    public String calledTips = "";
    public String callPrice = "";
    public String callFrom = "";

    public int trtcAppId = 0;
    /**
     * Taken from the Intent and passed unchanged to callManager.startCall together with trtcAppId.
     */
    public String initiativeUserId = "", initiativeUserSign = "", passivityUserId = "", passivityUserSign = "";

    /**
     * Exists only to keep the floating-window service bound while the call is minimized; the
     * binder's service object is fetched and discarded.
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
        return R.layout.trtc_audiocall_activity_online_call;
    }

    /**
     * Non-null while the timer runs. startCallTimer uses this to avoid a second loop, and
     * stopCallTimer clears it.
     */
    public Runnable timerRunnable;
    /**
     * Posts to timerThread's looper, not the main thread, so each tick sends its view updates
     * through runOnUiThread.
     */
    public Handler timerHandler;
    public HandlerThread timerThread;
    /**
     * Seconds since the call connected, reset to 0 in startCallTimer and passed to
     * callManager.endCall and the call record.
     */
    public int callDuration;

    /**
     * Added to callManager in initView and removed in finishActivity and onDestroy, so no
     * callbacks reach the activity after it starts closing.
     */
    public CallListener callListener = new CallListener() {
        @Override
        public void onUserEnter(String userId) {
            Log.i(logTag, "onUserEnter userId = " + userId);
            // inCall is set before the UI work is posted, so a hang-up that races with connection
            // already sends a call record rather than a status code.
            inCall = true;
            sCurrentCallId = userId;
            // The view work is posted to the main thread; onCallConnected is guarded by the timer
            // check, so a second call from Accept starts no second timer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCallConnected();
                }
            });
            // Any CallManager3 session is paused before call audio starts; endCall releases it
            // later.
            if (CallManager3.getInstance().isInCall()) {
                CallManager3.getInstance().pause();
            }
            if (callManager != null) {
                if (callType == 1) {
                    callManager.startAudio();
                } else {
                    callManager.startAudio();
                }
            }
        }

        @Override
        public void onUserLeave(String userId) {
            Log.i(logTag, "onUserLeave userId = " + userId);
            // Only shows a toast; the screen closes through onCallEnd, a CallEndEvent or the
            // user's hang-up.
            ToastUtils2.sendPlainMessage("通话结束");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            // Only the target user's flag is kept; volume updates from other ids are logged and
            // otherwise ignored.
            if (userId.equals(targetId)) {
                remoteVideoAvailable = isVideoAvailable;
            }

            Log.i(logTag, "onUserAudioAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
        }

        @Override
        public void onCallEnd(int roomid, int reason, String message) {
            Log.i(logTag, "onCallEnd");
            // Clears the notification for the ended room, then closes without stopping the timer
            // or calling callManager.endCall (shouldCancel false); onDestroy stops the timer.
            IncomingCallManager.clearCallNotification(roomid);
            endCall(false, 134);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // These two error codes are ignored; any other code is logged and the screen closes
            // without endCall.
            if (errCode == -1314 || errCode == -1317) {
                return;
            }
            LogUtils.log(logTag, "errorcode= " + errCode + " msg= " + errMsg);
            finishActivity();
        }

        @Override
        public void onInvited(String roomId, List<String> list, boolean twoWay, int errCode, CallModel model) {

        }

        @Override
        public void onInviteeListUpdate(List<String> list) {
        }

        @Override
        public void onCallingTimeout(String callId, int errCode) {
            Log.i(logTag, "onCallingTimeout");
            // The toast appears only when there is an incoming model with a sponsor; the screen
            // closes either way.
            if (callModel != null && !StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 通话超时");
            }
            finishActivity();
        }

        @Override
        public void onCallingCancel(String callId, int errCode) {
            Log.i(logTag, "onCallingCancel ");
            if (!StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 对方取消通话");
            }
            finishActivity();

        }

        @Override
        public void onReject(String invitedId, int resultCode) {
            Log.i(logTag, "onReject userId = " + invitedId);
            // Toast and endCall run on the main thread; for an outgoing call not yet connected,
            // endCall forwards status 133 to the target.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("对方拒接");
                    endCall(false, 133);
                }
            });
        }

        @Override
        public void onLineBusy(String callId, int errCode) {
            Log.i(logTag, "onLineBusy userId = " + callId);
            ToastUtils2.sendPlainMessage("对方正忙");
            // Unlike onReject and onNoResponse, this runs endCall on the callback's own thread.
            endCall(false, 135);
        }

        @Override
        public void onNoResponse(String callId, int errCode) {
            Log.i(logTag, "onNoResp userId = " + callId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("对方无响应");
                    endCall(false, 132);
                }
            });
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userIdVolumes) {

        }
    };

    /**
     * Set on bottomView in initView; each button press arrives here as an OperationType.
     */
    public CallControlListener controlListener = new CallControlListener() {
        @Override
        public void onOperation(OperationType opType) {
            switch (opType) {
                case Accept:
                    // Accept goes ahead only when callManager reports status 0; any other status
                    // shows a toast and closes without rejecting.
                    int status = callManager.getStatus();
                    if (callType == 0) {
                        CallNotificationManager.clearNotification(callModel.aVRoomID);
                    }
                    IncomingCallManager.clearCallNotification(callModel.aVRoomID);
                    if (status == 0) {
                        // Posts a finish_live LiveRoomEvent before the call UI switches to the
                        // connected state.
                        EventBus.getDefault().post(new LiveRoomEvent("finish_live"));
                        onCallConnected();
                    } else {
                        ToastUtils2.sendCenterMessage("通话已结束或异常");
                        finishActivity();
                    }
                    break;
                case Reject:
                    rejectCall();
                    break;
                case Hangup:

                    // Hang-up stops the timer and tells callManager the duration, for example
                    // callDuration 125 gives endCall(125), before the outcome is reported.
                    endCall(true, 131);

                    break;
                case QuickReply:
                    showQuickReplyMenu();
                    break;
                case Muted:
                    // Flips the local flag first: from false, the first press mutes, the toast
                    // reports muting, and the button shows muted.
                    micMuted = !micMuted;

                    callManager.setMicMuted(micMuted);

                    if (micMuted) {
                        ToastUtils2.sendPlainMessage("开启静音");
                    } else {
                        ToastUtils2.sendPlainMessage("关闭静音");
                    }
                    bottomView.setMicMute(micMuted);
                    break;

                case LoudSpeaker:
                    handsFree = !handsFree;

                    callManager.setSpeakerOn(handsFree);

                    if (handsFree) {
                        ToastUtils2.sendPlainMessage("使用扬声器");
                    } else {
                        ToastUtils2.sendPlainMessage("使用听筒");
                    }
                    bottomView.setHandsFree(handsFree);
                    break;
                case Packup:
                    minimizeCall();
                    break;
                case SendGift:
                    sendGift();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only logs focus changes and does not pause or resume call audio. onDestroy drops the
     * reference and abandons focus.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Logger.logDebugWithTag("视频页面说话",
                        new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange});
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Logger.logDebugWithTag("视频页面说话",
                        new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange});
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Logger.logDebugWithTag("视频页面说话", new Object[]{"focusChange 失去焦点== " + focusChange});
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Logger.logDebugWithTag("视频页面说话", new Object[]{"AUDIOFOCUS_GAIN == 取得焦点" + focusChange});
            }
        }
    };

    @Override
    public void beforeCreate(Bundle bundle) {
        // Full screen without a title, with the screen kept on and a wake lock held for the call.
        // The audio focus requested here is abandoned in onDestroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenWakeHelper.acquireWakeLock(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AudioFocusManager.getInstance().setAudioFocusChangeListener(audioFocusListener);
        AudioFocusManager.getInstance().requestFocus(2);
        // Paired with unregisterSensor in onDestroy.
        registerSensor();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        callType = intent.getIntExtra("type", 0);
        targetId = intent.getStringExtra("TargetId");
        otherUserInfo = intent.getStringExtra("Other_User_Info");
        maxCallTime = intent.getIntExtra("MaxCallTime", 0);
        callScene = intent.getStringExtra("callScene");
        if (StringUtils2.isEmpty(callScene)) {
            callScene = "";
        }
        calledTipsText = intent.getStringExtra("CalledTips");
        callPrice = intent.getStringExtra("CallPrice");
        callFrom = intent.getStringExtra("CallFrom");
        // Default 0 when the extra is missing; passed on to startCall as is.
        trtcAppId = intent.getIntExtra("trtc_appid", 0);
        initiativeUserId = intent.getStringExtra("trtc_initiative_userid");
        initiativeUserSign = intent.getStringExtra("trtc_initiative_usersign");
        passivityUserId = intent.getStringExtra("trtc_passivity_userid");
        passivityUserSign = intent.getStringExtra("trtc_passivity_usersign");
        // An incoming call without a parcelable model closes at once unless callScene equals
        // AppConstants.simulaterKey. callManager does not exist yet, so finishActivity has no
        // listener to remove.
        if (callType == 0) {
            callModel = intent.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {
                targetId = callModel.callSponsor;
                customParamJson = callModel.CustomParam;
            } else {
                LogUtils.log(logTag, "callmodel 无效信令null");
                if (StringUtils2.isEmpty(callScene)) {
                    finishActivity();
                } else if (!callScene.equals(AppConstants.simulaterKey)) {
                    finishActivity();
                }
            }
        }
    }

    /**
     * Removes callListener before finishing so no further callbacks run on the closing activity.
     * From API 21 the task is also removed from recents.
     */
    private void finishActivity() {
        if (callManager != null) {
            callManager.removeListener(callListener);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Shows three reply texts read from the refusemessage preferences, each with a built-in
     * default. The chosen text goes to the caller through CallMessageSender; the call itself is
     * not ended here.
     */
    public void showQuickReplyMenu() {
        final AppPreferences appPreferences = new AppPreferences("refusemessage");
        final String refuseone = appPreferences.getStringWithDefault("refuseone", "现在不方便接电话");
        final String refusetwo = appPreferences.getStringWithDefault("refusetwo", "请半小时后再打来");
        final String refusethree = appPreferences.getStringWithDefault("refusethree", "亲爱的 先送我礼物哦~");

        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The cases expect item indices 1 to 3 in the order the items are added below.
                switch (which) {
                    case 1:
                        CallMessageSender.sendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, refuseone, callManager);
                        break;
                    case 2:
                        CallMessageSender.sendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, refusetwo, callManager);
                        break;
                    case 3:
                        CallMessageSender.sendQuickReply(TRTCAudioCallActivity.this, callModel.callSponsor, refusethree, callManager);
                        break;
                }
            }
        };

        new ActionSheetDialog(TRTCAudioCallActivity.this)
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(refuseone, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .addSheetItem(refusetwo, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .addSheetItem(refusethree, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .show();

    }

    @Override
    public void initView() {
        // The order matters. parseCustomParam must fill customParam before setupCallView binds it.
        // initGiftPanel must set giftViewPager before loadGifts binds data to it. callManager must
        // exist before setupCallView calls invite on the incoming path.
        super.initView();
        headImage = (ImageView) findViewById(R.id.iv_bgheadpho);
        centerView = findViewById(R.id.callVideoCenterView);
        bottomView = findViewById(R.id.callBottomView);


        userId = UserSession.getUserid();

        parseCustomParam();

        initGiftPanel();

        loadGifts();
        bottomView.setOnControlListener(controlListener);
        callManager = CallManagerFactory.create(this);
        callManager.addListener(callListener);

        // A dedicated looper for the call timer; onDestroy quits it after the timer callbacks have
        // been removed.
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());

        setupCallView();
        bindAnimViews();
        // Without microphone permission, the request result (RC_RECORD_AUDIO) resumes through
        // onPermissionsGranted or onPermissionsDenied.
        if (PermissionUtil.hasPermissions(this, MichatBaseActivity.audioPerms)) {
            startOutgoingCall();
        } else {
            PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", MichatBaseActivity.RC_RECORD_AUDIO, MichatBaseActivity.audioPerms);
        }

        // Shared status counter reset to 0; the timer increments it once per second, and onDestroy
        // resets it again.
        CallConfig.callStatus = 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * otherUserInfo is preferred over the incoming model's CustomParam. A parse failure leaves
     * customParam null, and the views fall back to defaults. parseExtrasJson may then overwrite
     * calledTips, callFrom and callPrice.
     */
    private void parseCustomParam() {
        try {
            Gson gson = new Gson();

            if (!StringUtils2.isEmpty(otherUserInfo)) {
                customParam = gson.fromJson(otherUserInfo, SendCallCustomParam.class);
                parseExtrasJson(otherUserInfo);
            } else if (!StringUtils2.isEmpty(customParamJson)) {
                customParam = gson.fromJson(customParamJson, SendCallCustomParam.class);
                parseExtrasJson(customParamJson);

                // Only on the CustomParam path; the returned model is not kept here.
                OtherUserInfoCache.getOtherUserModel(targetId);
            }
        } catch (Exception e) {
            customParam = null;
        }
    }

    private void setupCallView() {
        // Outgoing: the bottom bar is reset and a waiting status is shown until onUserEnter
        // switches to connected.
        if (callType == 1) {
            centerView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.resetCallControls();
            bottomView.setCallType(2);
            centerView.bindCallParam(customParam);
            if (customParam != null && !StringUtils2.isEmpty(customParam.headpho)) {
                // Blurred copy of the other user's photo as background, with a bundled drawable
                // while loading, on error, or when there is no photo URL.
                Glide.with(this)
                        .load(customParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransform(this, 6, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(headImage);
            } else {
                Glide.with(this)
                        .load(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransform(this, 6, 3))
                        .into(headImage);
            }
        } else {
            // Incoming setup needs the model for the room id; without it the screen closes and
            // nothing below runs.
            if (callModel == null) {
                finishActivity();
                return;
            }
            roomId = callModel.aVRoomID;
            // Incoming side registers with mode 0 against the caller's room; startOutgoingCall
            // uses mode 1 with its own room id.
            callManager.invite(0, roomId, targetId, 1);
            centerView.setCallStatus("正在邀请您进行语音聊天~");
            centerView.bindCallParam(customParam);
            bottomView.showCallAccept();
            bottomView.setCallType(2);
            // callFrom and callPrice are treated as HTML, and the default texts are used when they
            // are empty.
            if (!StringUtils2.isEmpty(callFrom)) {
                centerView.setCallStatus(Html.fromHtml(callFrom));
            } else {
                centerView.setCallStatus("正在邀请您进行语音聊天~");
            }

            if (!StringUtils2.isEmpty(callPrice)) {
                centerView.setCallPrice(Html.fromHtml(callPrice));
            } else {
                centerView.setCallPrice("");
            }

            if (!StringUtils2.isEmpty(calledTips)) {
                centerView.setCallTips(calledTips);
            } else {
                centerView.setCallTips("");
            }


            if (customParam != null && !StringUtils2.isEmpty(customParam.headpho)) {
                Glide.with(this)
                        .load(customParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransform(this, 8, 3))
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(headImage);
            } else {
                Glide.with(this)
                        .load(R.drawable.login_bg2)
                        .dontAnimate()
                        .bitmapTransform(new BlurTransform(this, 8, 3))
                        .into(headImage);
            }
        }
    }

    /**
     * Does nothing for incoming calls. It is reached from initView when the microphone is already
     * allowed, or from onPermissionsGranted. A room id is generated only when none is set, so a
     * repeated call reuses it.
     */
    public void startOutgoingCall() {
        if (callType == 1) {
            if (roomId <= 0) {
                roomId = CallMessageSender.nextRoomId();
            }

            callManager.invite(1, roomId, targetId, 1);

            startCall();
        }
    }


    /**
     * Fills inherited animation views that are used for gift playback.
     */
    private void bindAnimViews() {
        svgaImageView = (SVGAImageView) findViewById(R.id.iv_svg);
        chatGiftAnimation = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }

    private void initGiftPanel() {
        giftViewPager = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);

        // Tapping the background closes the gift panel while it is shown.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftPanelVisible) {
                    hideGiftPanel();
                }
            }
        });

        // The panel slides from 311 dp below its place. Showing moves and fades in over 400 ms.
        // Hiding moves in 200 ms and fades out in 300 ms, so the hide set ends after 300 ms.
        int gyOffset = ScreenUtil.dpToPx(this, 311.0F);

        ObjectAnimator translateIn = ObjectAnimator.ofFloat(giftViewPager, "translationY", gyOffset, 0);
        translateIn.setDuration(400);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(giftViewPager, "alpha", 0, 1);
        alphaIn.setDuration(400);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(translateIn, alphaIn);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // giftPanelVisible changes when an animation starts, not when it ends. The view
                // becomes VISIBLE at the start of showing and GONE only at the end of hiding.
                animating = true;
                giftPanelVisible = true;
                if (null != giftViewPager) {
                    giftViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator translateOut = ObjectAnimator.ofFloat(giftViewPager, "translationY", 0, gyOffset);
        translateOut.setDuration(200);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(giftViewPager, "alpha", 1, 0);
        alphaOut.setDuration(300);

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(translateOut, alphaOut);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                giftPanelVisible = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != giftViewPager) {
                    giftViewPager.setVisibility(View.GONE);
                }
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * First tries the gift list cached under GIFT_LIST_URL plus callKey. If that cache does not
     * parse, a network fetch runs only when at least MAX_CALL_DURATION_MS has passed since
     * CallConfig.callStartTime, which each successful fetch resets.
     */
    private void loadGifts() {
        if (!StringUtils2.isEmpty(targetId)) {
            bottomView.showSendGift();

            String videoGiftJson = new AppPreferences(Constants.GIFT_PREFS_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.callKey, "");
            giftsInfo = GiftsListsInfo.PaseJsonData(videoGiftJson);

            if (giftsInfo != null) {

                giftViewPager.bindData(giftsInfo, targetId, AppConstants.videoKey);
            } else {
                long currentTime = System.currentTimeMillis();
                // Example: if the last successful fetch was 5000 ms ago and the limit is larger,
                // the method returns with no gift data bound.
                long timeInterval = currentTime - CallConfig.callStartTime;
                if (timeInterval < CallConfig.MAX_CALL_DURATION_MS) {
                    return;
                }

                new GiftApi().getGiftList("0", AppConstants.callKey, targetId, "", "", new HttpCallback2<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(final GiftsListsInfo giftsListsInfo) {
                        giftsInfo = giftsListsInfo;
                        CallConfig.callStartTime = System.currentTimeMillis();
                        giftViewPager.bindData(giftsInfo, targetId, AppConstants.videoKey, false);
                    }

                    @Override
                    public void onFail(int errCode, final String errMsg) {

                        // On failure, the cache is read again; the panel gets data only if it now
                        // parses.
                        String videoGiftJson = new AppPreferences(Constants.GIFT_PREFS_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.callKey, "");
                        giftsInfo = GiftsListsInfo.PaseJsonData(videoGiftJson);
                        if (giftsInfo != null) {

                            giftViewPager.bindData(giftsInfo, targetId, AppConstants.videoKey);
                        }
                    }
                });
            }
        } else {
            // Without a target id the gift button is hidden, so sendGift cannot be reached from
            // the bar.
            LogUtils.log(logTag, "FriendID为null");
            bottomView.hideSendGift();
        }
    }

    /**
     * Panel state shared by initGiftPanel's animator listeners, showGiftPanel, hideGiftPanel and
     * onPause.
     */
    public boolean giftPanelVisible = false;
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    public boolean animating = false;


    private void showUserProfile() {
        if (!TextUtils.isEmpty(targetId)) {
            LiveRoomUtil.showUserInfoDialog(getSupportFragmentManager(), targetId, "");
        }
    }

    private void sendGift() {
        // Presses that ClickFilter rejects as repeats are dropped, and so are presses while the
        // activity is finishing or destroyed (API 17 and up).
        if (ClickFilter.isDuplicateClick(888)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        showGiftPanel();
        // Rebinds the panel with soundKey; the earlier load used videoKey.
        if (!StringUtils2.isEmpty(targetId) && giftsInfo != null) {

            giftViewPager.bindData(giftsInfo, targetId, AppConstants.soundKey);
        }
    }

    private void showGiftPanel() {
        // While either animation runs, show requests are ignored, so a tap during a slide does
        // nothing.
        if (animating) {
            return;
        }

        if (null == giftViewPager || null == showAnimator) {
            return;
        }

        giftViewPager.clearAnimation();
        showAnimator.start();
    }

    private void hideGiftPanel() {
        if (animating) {
            return;
        }

        if (null == giftViewPager || null == hideAnimator) {
            return;
        }

        giftViewPager.clearAnimation();
        hideAnimator.start();
    }

    private void startCall() {
        // An empty target only shows a toast and leaves the screen open; a negative result from
        // callManager closes it.
        if (StringUtils2.isEmpty(targetId)) {
            ToastUtils2.sendPlainMessage("被叫用户ID号不能为空");
            return;
        }

        int errCode = callManager.startCall(targetId, 1, callScene, calledTipsText, callPrice, callFrom, roomId, trtcAppId, initiativeUserId, initiativeUserSign, passivityUserId, passivityUserSign);
        if (errCode < 0) {
            ToastUtils2.sendCenterMessage("通话异常，请重试" + errCode);
            finishActivity();
        }
    }

    /**
     * Repeat calls are ignored while the runnable exists, so Accept and onUserEnter together start
     * one timer. Each tick runs on timerThread, adds one second, posts the view update to the main
     * thread, and schedules itself 1000 ms later.
     */
    private void startCallTimer() {
        if (null != timerRunnable) {
            return;
        }

        callDuration = 0;
        CallConfig.callStatus = callDuration;
        centerView.setCallStatus("通话时长:" + formatDuration(callDuration));
        if (null == timerRunnable) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    callDuration += 1;
                    // Kept alongside callDuration; the event carries it in milliseconds, for
                    // example 30 s gives 30000.
                    CallConfig.callStatus += 1;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            centerView.setCallStatus("通话时长:" + formatDuration(callDuration));

                            if (CallConfig.isCalling) {
                                EventBus.getDefault().post(new CallTimeEvent(3, CallConfig.callStatus * 1000, 1, callScene));
                            }
                            if (callType == 1) {
                                // Outgoing calls end on the tick where callDuration reaches
                                // maxCallTime, for example the 600th tick when the limit is 600.
                                if (callDuration >= maxCallTime) {
                                    endCall(true, 134);
                                }
                            }
                            if (callType == 1) {

                                // In the last minute the remaining time replaces the elapsed time:
                                // with maxCallTime 600 and callDuration 545, the view shows 55
                                // seconds left.
                                int remainTime = maxCallTime - callDuration;
                                if (remainTime < 60) {
                                    centerView.setCallStatus("剩余时长:" + formatDuration(remainTime));
                                }
                            }
                        }
                    });

                    // Rescheduling happens on the timer thread before the posted view update runs;
                    // stopCallTimer removes this pending tick.
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
            };
        }

        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Clearing the runnable lets a later startCallTimer start again from 0.
     */
    private void stopCallTimer() {
        if (null != timerHandler) {
            if (null != timerRunnable) {
                timerHandler.removeCallbacks(timerRunnable);
            }

            timerRunnable = null;
        }
    }

    /**
     * Switches to the connected layout, stops the ringing sounds through CallManager2 and starts
     * the timer. Any exception here is swallowed, which also skips the steps after it.
     */
    public void onCallConnected() {
        try {
            bottomView.setCallType(2);
            centerView.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.VISIBLE);


            CallManager2.getInstance().stopSounds();

            bottomView.showCallControls();

            startCallTimer();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels through callManager, clears the incoming notification, and closes without endCall,
     * so no status or record is sent.
     */
    public void rejectCall() {
        callManager.cancel();
        if (callType == 0) {
            CallNotificationManager.clearNotification(callModel.aVRoomID);
        }
        finishActivity();
    }

    /**
     * The dialog cannot be cancelled. Both buttons end the screen: an incoming call is rejected,
     * an outgoing one just closes. The positive button first opens the sound-permission settings
     * link.
     */
    public void showPermissionDeniedDialog() {
        try {
            final AlertDialogBuilder2 mMMAlert = new AlertDialogBuilder2(this).create();
            mMMAlert.setCancelable(false);
            mMMAlert.setTitle("麦克风权限获取失败");
            mMMAlert.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            mMMAlert.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", TRTCAudioCallActivity.this);
                    if (callType == 0) {
                        rejectCall();
                    } else {
                        finishActivity();
                    }
                }
            });

            mMMAlert.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMMAlert.dismiss();
                    if (callType == 0) {
                        rejectCall();
                    } else {
                        finishActivity();
                    }
                }
            });

            mMMAlert.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }


    /**
     * Converts whole seconds to milliseconds and picks a format. 125 s becomes 125000 ms and goes
     * to formatMmSs. 3600 s or more goes to formatHhMmSs. The result is also stored in
     * CallTimeHolder.durationText as a side effect.
     */
    private String formatDuration(int seconds) {
        // int arithmetic; this overflows only above 2147483 seconds.
        int durationInMs = seconds * 1000;
        if (durationInMs >= 60 * 60 * 1000) {
            CallTimeHolder.durationText = StringUtils2.formatHhMmSs(durationInMs);
        } else {
            CallTimeHolder.durationText = StringUtils2.formatMmSs(durationInMs);
        }

        return CallTimeHolder.durationText;
    }

    /**
     * Needs a connected call. With floating-window permission the task goes to the back, the float
     * service is bound with the target id, and notifications are replaced by one for roomId.
     * Without permission, a grant sets resumeState so onResume retries.
     */
    public void minimizeCall() {
        try {
            if (!inCall) {
                ToastUtils2.sendCenterMessage("仅通话过程中支持");
                return;
            }


            if (FloatWindowManager.getInstance().isFloatPermitted(this)) {
                moveTaskToBack(true);
                Intent intent = new Intent(this, TRTCFloatWindowService.class);
                intent.putExtra("userId", targetId);
                intent.putExtra("callType", 1);

                serviceBound = bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);

                CallNotificationManager.cancelAll();
                CallNotificationManager.showMinimizedTrtcNotification(roomId, "语音最小化,点击继续", false);
            } else {
                FloatWindowManager.getInstance().requestFloatPermission(this, new FloatWindowCallback() {
                    @Override
                    public void onGranted() {
                        resumeState = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendCenterMessage("视频最小化不支持此设备");
        }
    }

    @Override
    public void onBackPressed() {
        // Tells callManager the duration before the default back handling, but sends no status or
        // record and does not stop the timer; onDestroy stops it.
        callManager.endCall(callDuration);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered at the end of onDestroy, the span of
        // the @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before its thread quits, and the float service is unbound only if
        // still bound. Focus is abandoned and AutoLiveEvent is posted before EventBus unregisters.
        super.onDestroy();

        CallConfig.callStatus = 0;

        if (callManager != null) {
            callManager.removeListener(callListener);
        }

        stopCallTimer();

        if (null != timerThread) {
            timerThread.quit();
        }

        if (serviceBound) {
            unbindService(floatServiceConnection);
            serviceBound = false;
        }
        unregisterSensor();
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
        EventBus.getDefault().post(new AutoLiveEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects JSON data with an integer roomId. A match with the outgoing roomId is checked first,
     * then the incoming model's aVRoomID; either ends the call. For example, data {"roomId":42}
     * with roomId 42 calls endCall(true, 134). Parse or lookup errors are caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEndEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) return;
        if (StringUtils2.isEmpty(event.data)) return;
        try {
            JSONObject jsonObject = new JSONObject(event.data);
            if (jsonObject.has("roomId")) {
                if (roomId == jsonObject.getInt("roomId")) {
                    LogUtils.log(logTag, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + roomId);
                    endCall(true, 134);
                } else if (callModel.aVRoomID == jsonObject.getInt("roomId")) {
                    LogUtils.log(logTag, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                    endCall(true, 134);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Hides the panel at once, without animation, so it is closed when the screen returns.
     */
    @Override
    public void onPause() {
        if (giftViewPager != null) {
            giftViewPager.setVisibility(View.GONE);
            giftPanelVisible = false;
        }

        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only the microphone request made in initView is handled; other request codes only reach
        // the base class.
        if (requestCode == MichatBaseActivity.RC_RECORD_AUDIO) {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"requestCode" + requestCode});
        // Resumes the dial that initView deferred while permission was missing.
        if (requestCode == MichatBaseActivity.RC_RECORD_AUDIO) {
            startOutgoingCall();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the foreground ends the binding made by minimizeCall.
        if (serviceBound) {
            unbindService(floatServiceConnection);
            serviceBound = false;
        }
    }

    @Override
    public void onResume() {
        try {
            // Retries minimizing only after a grant recorded by minimizeCall, and only if the
            // permission check now passes; the flag is reset either way.
            if (resumeState == 1) {
                if (FloatWindowManager.getInstance().isFloatPermitted(this)) {
                    minimizeCall();
                }
                resumeState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendCenterMessage("视频最小化不支持此设备");
        }

        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            SendGiftBean bean = event.getSendGiftBean();
            if (bean != null && giftViewPager != null) {
                // Updates the balance shown in the gift panel from the sent-gift event.
                giftViewPager.setMoneyData(bean.money);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSelectEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) return;
        GiftsListsInfo.GiftBean bean = event.getBean();

        if (bean == null) return;
        // A selected gift may open the luck dialog and may update the backpack count; each method
        // checks its own condition.
        showLuckWheelDialog(bean.mark, bean.choosenum);
        onPropGiftUpdate(bean.choosenum, bean.giftModel, bean.chooseIndex);
    }

    /**
     * Shows the dialog only when mark is exactly 100zhongjiang, the is_show_luck preference
     * (default true) is on, and a diamond count is given. Confirming opens the other user's
     * profile. Errors are logged.
     */
    private void showLuckWheelDialog(String mark, String zuanshiNum) {
        try {
            if (TextUtils.isEmpty(mark)) {
                return;
            }

            if (!TextUtils.equals("100zhongjiang", mark)) {
                return;
            }

            AppPreferences share = new AppPreferences(AppPreferences.common);

            boolean showLuck = share.getBooleanWithDefault("is_show_luck", true);
            if (!showLuck) {
                return;
            }
            if (TextUtils.isEmpty(zuanshiNum)) {
                return;
            }
            LiveRoomUtil.showGoLucky(getSupportFragmentManager(), zuanshiNum, "1", new GoLuckDialog.OnSureListener() {
                @Override
                public void onSure() {
                    showUserProfile();
                }
            });
        } catch (Exception e) {
            Logger.logError("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    /**
     * When shouldCancel is true, the timer is stopped and callManager gets the duration; when
     * false, both are skipped. Only outgoing calls report: before connection, status 131, 132, 133
     * or 135 is sent and other codes send nothing; after connection, a record with the formatted
     * duration is sent. For example, a 125 s call ended by hang-up sends formatDuration(125) and
     * 125.
     */
    public void endCall(boolean shouldCancel, int callStatus) {
        if (shouldCancel) {
            stopCallTimer();

            callManager.endCall(callDuration);
        }
        Logger.logDebug("Hangup--mCallType" + callType + "---isCalling= " + inCall);

        if (callType == 1) {
            if (!inCall) {
                if (callStatus == 132) {
                    CallMessageSender.sendStatus(1001, 132, targetId);
                } else if (callStatus == 135) {
                    CallMessageSender.sendStatus(1001, 135, targetId);
                } else if (callStatus == 133) {
                    CallMessageSender.sendStatus(1001, 133, targetId);
                } else if (callStatus == 131) {
                    CallMessageSender.sendStatus(1001, 131, targetId);
                }
            } else {
                CallMessageSender.sendCallRecord(1001, formatDuration(callDuration), targetId, roomId, 1, callDuration);
            }
        }
        // Releases any CallManager3 session paused in onUserEnter before the screen closes.
        if (CallManager3.getInstance().isInCall()) {
            CallManager3.getInstance().release();
        }
        finishActivity();
    }

    /**
     * Only keys present in the JSON overwrite the fields, so Intent values survive otherwise;
     * invalid JSON leaves all three unchanged.
     */
    private void parseExtrasJson(String extrasJson) {
        try {
            JSONObject jsonObject = new JSONObject(extrasJson);
            if (jsonObject.has("calledTips")) {
                calledTips = jsonObject.getString("calledTips");
            }
            if (jsonObject.has("callFrom")) {
                callFrom = jsonObject.getString("callFrom");
            }
            if (jsonObject.has("callPrice")) {
                callPrice = jsonObject.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only for the messageKnapsackKey model. The count is parsed, and a non-numeric value
     * gives 0.
     */
    public void onPropGiftUpdate(String count, String model, int position) {
        try {
            if (!TextUtils.equals(AppConstants.messageKnapsackKey, model)) {
                return;
            }
            if (giftViewPager != null) {
                // With count "abc" the panel receives 0; with "3" it receives 3.
                int num = StringUtils2.toInt(count, 0);
                giftViewPager.updatePropGiftCount("update_prop_gift", num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

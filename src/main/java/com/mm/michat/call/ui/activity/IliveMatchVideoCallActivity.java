/*
 * Runs one video call in the matching flow on the iLive SDK, from ringing through accept or dial
 * to hang-up. Intent extras pick the side: the caller dials through sendCall or goes straight to
 * onCallEstablished, and the callee sees showCalleeView until an accept enters the room. Taps
 * arrive as OperationType values in controlListener, and EventBus events (CallEvent,
 * CallTimeEvent, HostOfflineEvent, CameraStatusEvent, ChatMessageEvent, CallSystemTipsBean) move
 * the call state. beforeCreate sets up receivers, audio and sensors, then initView builds
 * callController before it wires the views and calls initCallState. The end paths shown all close
 * the page through finishActivity, and onDestroy undoes the registrations.
 */
package com.mm.michat.call.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.AcceptMatchVideoView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.call.ui.widget.MatchingVideoModeView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatMatchVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.UpdateDialogHelper;
import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AudioFocusManager;
import unnamed.AudioModeListener;
import unnamed.AudioPlayer;
import unnamed.AutoLiveEvent;
import unnamed.AvCallController;
import unnamed.BlurTransform;
import unnamed.CallAudioRecorder;
import unnamed.CallControlListener;
import unnamed.CallEvent;
import unnamed.CallManager2;
import unnamed.CallManager3;
import unnamed.CallNotificationManager;
import unnamed.CallStartEvent;
import unnamed.CallStartEvent2;
import unnamed.CallTimeHolder;
import unnamed.CameraStatusEvent;
import unnamed.ChatMessageEvent;
import unnamed.ChatMessageParser;
import unnamed.ChatService;
import unnamed.ClickFilter;
import unnamed.Constants;
import unnamed.CustomOnlyButtonDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.FloatWindowCallback;
import unnamed.FloatWindowManager;
import unnamed.FollowApi;
import unnamed.GiftApi;
import unnamed.HostExceptionInfo;
import unnamed.HostOfflineEvent;
import unnamed.HttpCallback2;
import unnamed.ImConversationHelper;
import com.bumptech.glide.Glide;
import unnamed.IncomingCallManager;
import unnamed.LiveCloseEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.MatchStateEvent;
import unnamed.MatchVideoEvent;
import unnamed.OtherUserInfoCache;
import unnamed.PermissionUtil;
import unnamed.ScreenUtil;
import unnamed.ScreenWakeHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CallTimeEvent;
import unnamed.TextChatMessage;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;

/**
 * Implements AudioModeListener so headset changes can reroute audio; registerReceivers hands this
 * activity to HeadsetReceiver when it builds that receiver.
 */
public class IliveMatchVideoCallActivity extends CallBaseActivity implements AudioModeListener {
    public static final String logTag = IliveMatchVideoCallActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it. setupAudioManager assigns it during beforeCreate,
     * before initView reads it in initAudioRoute, and onDestroy uses it to restore savedAudioMode.
     */
    public static AudioManager audioManager = null; // 音频管理器
    /**
     * Static call id. It starts from the "CallId" extra, is replaced by makeCall2's result in
     * sendCall and by the id passed to onCallEstablished. sendCall dials only while it is 0, and
     * -1 marks a failed dial.
     */
    public static int mCallId;  //通话id
    public RelativeLayout realCallLayout;
    public TextView cameraStatusTips;
    public ImageView bgHeadImage;
    public AVRootView rootView;
    public CallVideoTopView topView;
    public CallAudioCenterView audioCenterView;
    public CallBottomView bottomView; // 底部布局
    public LinearLayout beautyDetailLayout;
    public LinearLayout controlLayout;
    public RelativeLayout callLayout;
    public AcceptMatchVideoView acceptMatchView;
    public HeadsetReceiver headsetReceiver;  //广播接受者，接受有线耳机事件
    public MessageChangeReceiver messageReceiver;
    public TextView serverHintText;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor proximitySensor;
    /**
     * initAudioRoute writes 1 when it picks the speaker and 0 for the earpiece. onAudioModeChanged
     * stores whatever the callback passes and routes to the earpiece when that value is 1.
     */
    public int speakerState = 0;
    /**
     * Number of one-second ticks before startCountdown hides the call controls. cancelCountdown
     * copies it back into countdown.
     */
    public int initialCountdown = 5;
    /**
     * Ticks left in the running hide countdown. onEventBus(CallSystemTipsBean) adds
     * initialCountdown to it, so new tips that arrive when 3 ticks remain push the hide back to 8
     * ticks.
     */
    public int countdown = initialCountdown;
    /**
     * Null when no hide countdown runs. startCountdown compares queued ticks against this
     * reference so that ticks from a replaced timer do nothing.
     */
    public Timer countdownTimer = null;
    /**
     * Timer used by waitLoginIm to poll for IM login. cancelLoginWait cancels it and clears it.
     */
    public Timer loginWaitTimer = null;
    /**
     * Polls left for waitLoginIm. Ticks come at 0.1, 1.1 … s, so after tick k the count is 8 - k.
     * A login seen by tick 7 (about 6.1 s) dials, and tick 8 (about 7.1 s) reports the error.
     */
    public int loginWaitCount = 8;
    /**
     * Most recent tips event. showInCallTips reads it after an accept and reveals the tips layout
     * only when the event carries entries.
     */
    public CallSystemTipsBean systemTips = null;
    public LinearLayout systemTipsLayout;
    /**
     * Three slots that showSystemTips fills by position with the newest three tips of any type,
     * whatever the view ids are called.
     */
    public TextView[] tipTextViews = new TextView[3];
    /**
     * Read in setupAudioManager before setAudioMode changes the mode, and written back in
     * onDestroy, so the device leaves the call in its earlier mode.
     */
    public int savedAudioMode = 0; // 原先的audio mode
    /**
     * Guards Accept and AcceptMatching, so a second tap does not enter the room again. onDestroy
     * sets it back to false.
     */
    public boolean callAccepted = false;
    /**
     * True only after bindService in minimizeToFloat returns true. onRestart and onDestroy unbind
     * only while it is set and then clear it.
     */
    public boolean boundFloatService = false;
    // 0 默认状态 1 申请悬浮窗权限后需要最小化
    public int floatState = 0;
    /**
     * Time of the latest accept. Hangup is ignored for 2000 ms after it, so a tap 1.5 s after
     * accepting does nothing. It starts at 0, so hanging up works before any accept.
     */
    public long lastActionTime = 0L;
    public boolean cameraClosed = false;
    /**
     * Forced to "" when the extra is empty, and passed to makeCall2, acceptCall2 and the call
     * timer.
     */
    public String callScene = "";
    public int callDirection = -1; // 0 = 被叫方  1 = 主叫方
    /**
     * When true on the caller side, initCallState skips dialing and goes straight to
     * onCallEstablished.
     */
    public boolean isCallConnect = false;  //通话是否已接通
    /**
     * Filled from the intent, then overwritten by parseCallExtras when the custom param JSON has
     * callFrom or callPrice. showCalleeView renders both as HTML.
     */
    public String callPrice = "";
    public String callFrom = "";
    public String calledTips = "";
    /**
     * Set only from the custom param JSON's calledTips key. The callee view shows this value, not
     * the intent's calledTips, which goes to makeCall2.
     */
    public String jsonCalledTips = "";
    /**
     * In seconds. onEventBus(CallTimeEvent) compares it against the elapsed milliseconds divided
     * by 1000, and it applies only on the caller side.
     */
    public int maxCallTime;//本次通话最大时长
    /**
     * True when the custom param JSON has "isMode" equal to "1". Accept reads it only to report an
     * event on the LiveConstants.modeFlag path.
     */
    public boolean isModeCall = false;
    /**
     * Seconds of the black-screen penalty left. HostOfflineEvent sets it and blackScreenCountdown
     * counts it down.
     */
    public int remainingSeconds = 0;
    /**
     * Bound to the main looper, so the runnables posted here touch views on the UI thread.
     * cancelPendingTasks removes both runnables it carries.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    // 相同订单号检测
    public Runnable sameOrderCheckTask = new Runnable() {
        @Override
        public void run() {
            if (isSameOrderBilled()) {
                uiHandler.removeCallbacks(this);
            } else {
                // 每10秒检查一次
                uiHandler.postDelayed(this, 10000L);
            }
        }
    };
    /**
     * Only logs focus changes. releaseAudioFocus sets this field to null before it gives focus
     * back.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点，可播放
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    //AUDIOFOCUS_LOSS 长时间失去焦点
                    Logger.logDebugWithTag("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    //AUDIOFOCUS_GAIN == 取得焦点
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
            }
        }
    };
    /**
     * Runs on every layout pass of rootView, which setupAvRootView registers it on. It pins views
     * 1 to 9 to the right edge with a 20 px margin: with a 1080 px screen and a 300 px wide view,
     * left becomes 760. It mirrors the local user's own view, and a tap on a small view swaps it
     * into slot 0.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
            for (int index = 1; index < 10; index++) {
                AVVideoView minorVideoView = rootView.getViewByIndex(index);
                minorVideoView.setPosLeft(ScreenUtil.getScreenWidthPx(IliveMatchVideoCallActivity.this) - minorVideoView.getWidth() - 20);
                minorVideoView.autoLayout();
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorVideoView.getIdentifier())) {
                    minorVideoView.setMirror(true);
                }
                minorVideoView.setDragable(true);
                // Copied into a final local so the anonymous gesture listener captures this pass's
                // index.
                final int viewIndex = index;
                minorVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        rootView.swapVideoView(0, viewIndex);
                        Logger.logInfoWithTag(logTag, "index = " + viewIndex);
                        return false;
                    }
                });
            }
        }
    };
    /**
     * Built with the no-argument Handler on the thread that constructs the activity, so
     * waitLoginIm's timer thread can send codes here and they run on that thread. Code 7 accepts
     * while in a live room, 5 dials, 2 ends at the time limit and 6 shows the network error
     * dialog.
     */
    public Handler callMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    acceptCallInLiving();
                    break;
                case 5:
                    if (msg != null) {
                        // waitLoginIm puts the Integer type argument in obj and sends it as code
                        // 5. A code 5 message without obj would fail this cast.
                        int durance = (Integer) msg.obj;
                        sendCall(durance);
                    } else {
                        sendCall(0);
                    }
                    break;
                case 2: {
                    // The number passed to endCallWithReason only appears in its log line. The
                    // string codes reported below tell end causes apart.
                    endCallWithReason(1);
                    LogUtils.logDebug(logTag, "超过最大时间挂断");
                    // The report always puts the caller first: this user when calling out (1), the
                    // friend when being called (0). Nothing is reported when the direction is -1.
                    if (callDirection == 1) {
                        UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "超过最大时间挂断", "5");
                    } else if (callDirection == 0) {
                        UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "超过最大时间挂断", "5");
                    }
                    break;
                }
                case 6: {
                    Log.i(logTag, "callErrorTips");
                    showHostNotLoginDialog(IliveMatchVideoCallActivity.this, "系统提示", "网络异常，请稍后再拨!");
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * minimizeToFloat binds FloatMatchVideoWindowService through this connection with
     * BIND_AUTO_CREATE. The binder's getService result is not kept, so the binding matters for the
     * service's lifetime.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FloatMatchVideoWindowService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * One dispatcher shared by bottomView, topView and acceptMatchView, which initView wires to
     * it. Each case returns after handling its operation.
     */
    public CallControlListener controlListener = new CallControlListener() {
        @Override
        public void onOperation(OperationType type) {
            switch (type) {
                case Hangup: {
                    //挂断
                    if (System.currentTimeMillis() - lastActionTime > 2000) {
                        LogUtils.logDebug(logTag, "用户主动手动挂断");
                        endCallWithReason(3);//用户主动挂断
                        //埋点
                        if (callDirection == 1) {
                            UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "用户主动手动挂断", "4");
                        } else if (callDirection == 0) {
                            UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "用户主动手动挂断", "4");
                        }

                    }
                    return;
                }
                case Reject: { //拒绝接听
                    Logger.logDebugWithTag("Matchtest", "case Reject://拒绝接听 ");
                    rejectCall();
                    return;
                }
                case Muted: {
                    //静音
                    callController.toggleMic();
                    return;
                }
                case SendGift: {
                    //打开礼物面板
                    if (ClickFilter.isDuplicateClick(888)) {
                        return;
                    }
                    // isDestroyed exists only from API 17, so the check sits behind the version
                    // test. Opening the panel on a dying activity is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            && (isFinishing() || isDestroyed())) {
                        return;
                    }
                    triggerGiftPanelShow();

                    // The gift list is bound again each time the panel opens, so data that
                    // loadGiftList's network callback delivered later is also shown.
                    if (!StringUtils2.isEmpty(friendId) && giftsInfo != null) {
                        giftViewPager2.bindData(giftsInfo, friendId, AppConstants.videoKey);
                    }
                    return;
                }
                case Follow:  //关注主播
                    // The button state comes from the cached follow flag before the request.
                    // followCaller hides the button again when the request succeeds.
                    if (OtherUserInfoCache.isFollowing(friendId)) {
                        topView.hideFollowButton();
                    } else {
                        topView.showFollowButton();
                    }
                    followCaller();
                    return;
                case Packup: { //最小化
                    // The float window needs a connected call. Before that only a toast is shown.
                    if (isInCall) {
                        minimizeToFloat();
                    } else {
                        ToastUtils2.sendPlainMessage("未接通视频，不支持窗口最小化");
                    }
                    return;
                }
                case ChangeCamera:
                    //切换摄像头
                    callController.switchCamera2();
                    // After switching, the renderer is told of the camera opposite the SDK's
                    // current id: with getCurCameraId 0 it gets camera 1 and that camera's
                    // orientation. This is posted to mainHandler like the other renderer calls.
                    if (beautyRenderer != null) {
                        mainHandler.post(() -> {
                            beautyRenderer.onSurfaceCreated("ilive");
                            int cameraId = ILiveRoomManager.getInstance().getCurCameraId();
                            beautyRenderer.onCameraChanged(1 - cameraId, CameraUtils.getCameraOrientation(1 - cameraId));
                        });
                    }
                    return;
                case Beauty:  //美颜按钮
                    // The beauty detail panel and the control row replace each other. Opening the
                    // detail cancels the hide countdown, so controls do not vanish while beauty is
                    // being adjusted.
                    if (beautyDetailLayout.getVisibility() == View.GONE) {
                        beautyDetailLayout.setVisibility(View.VISIBLE);
                        controlLayout.setVisibility(View.GONE);
                        beautyDetailShown = true;
                        cancelCountdown();
                    } else {
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        beautyDetailShown = false;
                    }
                    return;
                case Accept:  //视频接听
                    if (!isCallAccepted(IliveMatchVideoCallActivity.this)) {
                        // On the live mode path the accept does not run inline: live audio is
                        // muted, a LiveCloseEvent goes out, and message 7 runs acceptCallInLiving
                        // from the handler queue. acceptCallInLiving sets LiveConstants.muted back
                        // to false.
                        if (LiveConstants.modeFlag) {
                            LiveConstants.muted = true;
                            if (isModeCall) {
                                UmengReporter.getInstance().reportEvent(UmengReporter.liveTakeTwoVideoAccept);
                            }
                            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            callMessageHandler.sendEmptyMessage(7);
                        } else {
                            lastActionTime = System.currentTimeMillis();
                            showInCallView();
                            enterRoom();
                            IncomingCallManager.clearCallNotification(mCallId);
                            showInCallTips();
                        }
                        callAccepted = true;
                    }
                    // Posted on every Accept tap, even when the call was already accepted.
                    EventBus.getDefault().post(new CallStartEvent2());
                    return;
                case LoudSpeaker: //免提
                    // Flips the speaker based on the controller's current state and keeps the
                    // AudioManager route in step through CallManager2.
                    if (callController.getSpeakerOn()) {
                        callController.setSpeakerOn(false);
                        CallManager2.getInstance().setAudioRoute(audioManager, false, isInCall);
                    } else {
                        callController.setSpeakerOn(true);
                        CallManager2.getInstance().setAudioRoute(audioManager, true, isInCall);
                    }
                    return;
                case CloseCamear://关闭摄像头
                    if (callController.getCameraOn()) {
                        Logger.logDebugWithTag("涉黄提示", " 用户正常关闭摄像头  ");
                        callController.setCameraOn(false);
                        cameraClosed = true;
                        // The peer learns the new camera state through a custom IM message. "0"
                        // means off and "1" means on, and the peer's CameraStatusEvent handler
                        // reads it.
                        sendCameraState("0");
                        bottomView.closeCameraIcon
                                .setImageResource(R.drawable.call_camera_close_press_icon);
                    } else {
                        Logger.logDebugWithTag("涉黄提示", " 用户正常打开摄像头  ");
                        callController.setCameraOn(true);
                        sendCameraState("1");
                        cameraClosed = false;
                        bottomView.closeCameraIcon
                                .setImageResource(R.drawable.call_camera_close_normal_icon);
                        // Turning the camera back on also resets the renderer's surface and camera
                        // as after a switch, using the opposite id again.
                        if (beautyRenderer != null) {
                            mainHandler.post(() -> {
                                beautyRenderer.onSurfaceCreated("ilive");
                                int cameraId = ILiveRoomManager.getInstance().getCurCameraId();
                                beautyRenderer.onCameraChanged(1 - cameraId, CameraUtils.getCameraOrientation(1 - cameraId));
                            });
                        }
                    }
                    return;
                case AcceptMatching:  //速配接听
                    // Matching accept turns on camera 0 first, then follows the plain accept
                    // steps, all inside the guard.
                    if (!isCallAccepted(IliveMatchVideoCallActivity.this)) {
                        lastActionTime = System.currentTimeMillis();
                        acceptMatchView.setVisibility(View.GONE);
                        ILiveRoomManager.getInstance().enableCamera(0, true);
                        showInCallView();
                        enterRoom();
                        IncomingCallManager.clearCallNotification(mCallId);
                        showInCallTips();
                        callAccepted = true;
                        EventBus.getDefault().post(new CallStartEvent2());
                    }
                    return;
                case RejectMatching:  //速配拒绝
                    // A matching reject is ignored once the call counts as in progress.
                    if (!isInCall) {
                        Logger.logDebugWithTag("Matchtest", " RejectMatching://取消视频速配");
                        rejectCall();
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Static accessors and setters over instance fields, used by the anonymous listeners and
     * timers below. Each setter returns the value it wrote.
     */
    public static float getBrightness(IliveMatchVideoCallActivity activity) {
        return activity.brightness;
    }

    public static LinearLayout getControlLayout(IliveMatchVideoCallActivity activity) {
        return activity.controlLayout;
    }

    public static boolean setCameraClosed(IliveMatchVideoCallActivity activity, boolean cameraClosed) {
        activity.cameraClosed = cameraClosed;
        return cameraClosed;
    }

    public static boolean setControlsVisible(IliveMatchVideoCallActivity activity, boolean controlsVisible) {
        activity.controlsVisible = controlsVisible;
        return controlsVisible;
    }

    public static boolean setAnimating(IliveMatchVideoCallActivity activity, boolean animating) {
        activity.animating = animating;
        return animating;
    }

    public static boolean setBeautyShown(IliveMatchVideoCallActivity activity, boolean beautyShown) {
        activity.beautyShown = beautyShown;
        return beautyShown;
    }

    /**
     * 服务器关闭摄像头后的黑屏处罚倒计时
     */
    public Runnable blackScreenCountdown = new Runnable() {
        @Override
        public void run() {
            Logger.logDebugWithTag("涉黄提示", " 倒计时= " + remainingSeconds);
            remainingSeconds--;
            // At zero the remote video comes back and the hint hides. Removing callbacks clears
            // any copy still queued.
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                uiHandler.removeCallbacks(blackScreenCountdown);
                rootView.setVisibility(View.VISIBLE);
                serverHintText.setVisibility(View.GONE);
            } else {
                Logger.logDebugWithTag("涉黄提示", " 倒计时继续");
                uiHandler.postDelayed(this, 1000);
                serverHintText.setVisibility(View.VISIBLE);
                serverHintText.setText("黑屏处罚时间" + remainingSeconds + "秒 ");

            }
        }
    };
    // 礼物面板是否显示
    public boolean beautyShown = false;
    /**
     * True from start to end of either gift animation. Show and hide requests are ignored while it
     * is set.
     */
    public boolean animating = false;

    public static void triggerShowGiftPanel(IliveMatchVideoCallActivity activity) {
        activity.triggerGiftPanelShow();
    }

    public static CallVideoTopView getTopView(IliveMatchVideoCallActivity activity) {
        return activity.topView;
    }

    public static AcceptMatchVideoView getAcceptMatchView(IliveMatchVideoCallActivity activity) {
        return activity.acceptMatchView;
    }

    public static CallAudioCenterView getAudioCenterView(IliveMatchVideoCallActivity activity) {
        return activity.audioCenterView;
    }

    public static void applyCallViewToggle(IliveMatchVideoCallActivity activity, boolean show) {
        activity.toggleCallViews(show);
    }

    public static int getRemainingSeconds(IliveMatchVideoCallActivity activity) {
        return activity.remainingSeconds;
    }

    public static Runnable getBlackScreenCountdown(IliveMatchVideoCallActivity activity) {
        return activity.blackScreenCountdown;
    }

    public static TextView getServerHintText(IliveMatchVideoCallActivity activity) {
        return activity.serverHintText;
    }

    // show 为 true 时隐藏通话控件
    private void toggleCallViews(final boolean show) {
        // The view changes are posted to the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding also hides audioCenterView, but showing restores only the top, bottom and
                // tips views, so audioCenterView stays gone.
                if (show) {
                    controlsVisible = false;
                    getTopView(IliveMatchVideoCallActivity.this).setVisibility(View.INVISIBLE);
                    getAudioCenterView(IliveMatchVideoCallActivity.this).setVisibility(View.GONE);
                    getBottomView(IliveMatchVideoCallActivity.this).setVisibility(View.GONE);
                    getSystemTipsLayout(IliveMatchVideoCallActivity.this).setVisibility(View.GONE);
                } else {
                    controlsVisible = true;
                    getTopView(IliveMatchVideoCallActivity.this).setVisibility(View.VISIBLE);
                    getBottomView(IliveMatchVideoCallActivity.this).setVisibility(View.VISIBLE);
                    getSystemTipsLayout(IliveMatchVideoCallActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static AVRootView getRootView(IliveMatchVideoCallActivity activity) {
        return activity.rootView;
    }

    public static GiftsListsInfo getGiftsInfo(IliveMatchVideoCallActivity activity) {
        return activity.giftsInfo;
    }

    public static GiftsListsInfo setGiftsInfo(IliveMatchVideoCallActivity activity, GiftsListsInfo mGiftsListsInfo) {
        return activity.giftsInfo = mGiftsListsInfo;
    }

    /**
     * Set by showInCallView on accept and by onCallEstablished. It gates proximity dimming,
     * minimizing, matching reject, touch handling and the audio route mode.
     */
    public boolean isInCall = false;

    public static void triggerSendCall(IliveMatchVideoCallActivity activity, int durance) {
        activity.sendCall(durance);
    }

    public static String getCallScene(IliveMatchVideoCallActivity activity) {
        return activity.callScene;
    }

    /**
     * Reads the system brightness setting from 0 to 255 and scales it, so 204 gives 0.8. When the
     * setting cannot be read it returns 0.8.
     */
    public float readScreenBrightness() {
        float curBrightnessValue = 0.8f;
        try {
            int screenBrightness = Settings.System.getInt(
                    getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            curBrightnessValue = screenBrightness / 255f;
            Logger.logDebug("亮度变化" + curBrightnessValue);
        } catch (Settings.SettingNotFoundException e) {
            Logger.logDebug("getCurLuminance error=" + e.getMessage());
        }
        return curBrightnessValue;//返回值在(0，1)之间
    }

    /**
     * 检查已经扣费的话单是否与当前通话是相同的订单，相同则挂断
     */
    public boolean isSameOrderBilled() {

        if (MiChatApplication.getInstance().callTypesB.get(mCallId) != null
                && MiChatApplication.getInstance().callTypesB.get(mCallId).Sender.equals(friendId)) {
            //直接挂断
            endCallWithReason(0);
            LogUtils.logDebug(logTag, "相同的话单ID挂断");
            if (callDirection == 1) {
                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "相同的话单ID挂断", "5");
            } else if (callDirection == 0) {
                UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "相同的话单ID挂断", "5");
            }
            return true;
        } else
            return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchVideoEvent event) {
        // Only when the session sex value is "2" and CallManager3 reports a match in progress is
        // the root view set up again with beauty preview.
        if (UserSession.getSex().equals("2")) {
            if (CallManager3.getInstance().isMatching()) {
                setupAvRootView(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        LogUtils.logInfo(logTag, "callSystemTipsBean");
        // Events that arrive while the page is finishing or destroyed are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(logTag, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                showSystemTips(callSystemTipsBean);
                // Each tips event lengthens the control hide countdown by initialCountdown ticks.
                // When no countdown is running the extra ticks carry into the next startCountdown,
                // because cancelCountdown resets the count only when a timer exists.
                countdown += initialCountdown;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(ChatMessageEvent event) {
        LogUtils.logInfo(logTag, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage msg = event.getMessage();
        if (msg == null) {
            return;
        }
        // Only messages from the current peer count. Messages from anyone else are ignored.
        if (!msg.getSender().equals(friendId)) {
            return;
        }

        Log.i(logTag, "onEventBus1 FriendID =  " + friendId + " getSender = " + msg.getSender());
        LogUtils.logInfo(logTag, "onEventBus1 FriendID =  " + friendId + " getSender = " + msg.getSender());
        // The action code is parsed from the message's extra info. 1000 ends the call with code 5
        // before any element checks.
        int userAction = ChatMessageParser.parseUserAction(msg.getExtraInfo());
        // 1000  通话时长超过  关闭通话
        if (userAction == 1000) {
            Log.i(logTag, "onEventBus1 userAction =  " + userAction);
            LogUtils.logInfo(logTag, "onEventBus  userAction = " + userAction);
            endCallWithReason(5);
            LogUtils.logDebug(logTag, "收到通话时长消息挂断");
            if (callDirection == 1) {
                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            } else if (callDirection == 0) {
                UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "收到通话时长消息挂断", "7");
            }
            return;
        }

        try {
            // A received text with a custom second element whose desc is "1" opens a dialog
            // showing the extra info. Both of its buttons end the call, with codes 6 and 7. Any
            // exception in this path is only logged.
            if (msg.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT)
                    && msg.getMessage().getElementCount() > 1) {
                Logger.logDebugWithTag("callaudio chatMessage", "chatMessage" + msg.getMessage().getElement(1));
                if (msg.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                    TIMCustomElem customElem = (TIMCustomElem) msg.getMessage().getElement(1);
                    String desc = customElem.getDesc();

                    if (!StringUtils2.isEmpty(desc)) {
                        if (desc.equals("1")) { //这里的1是指屏闭
                            final AlertDialogBuilder2 alert = new AlertDialogBuilder2(this)
                                    .setup();
                            alert.setTitle("对方暂时不方便接听~");
                            alert.setMessage(msg.getExtraInfo());
                            alert.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCallWithReason(6);

                                }
                            });
                            alert.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    endCallWithReason(7);
                                }
                            });
                            alert.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
    }

    /**
     * During a call, mode is MODE_IN_COMMUNICATION on API 11 and above, else MODE_IN_CALL, and the
     * volume keys act on the voice call stream. Outside a call it goes back to MODE_NORMAL.
     */
    private void setAudioMode(boolean isInCall) {
        if (isInCall) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenWakeHelper.acquireWakeLock(IliveMatchVideoCallActivity.this);
        brightness = readScreenBrightness();
        ScreenWakeHelper.setKeepScreenOnBrightness(IliveMatchVideoCallActivity.this, brightness);
        ScreenWakeHelper.disableKeyguard2();
        registerReceivers();
        setupAudioManager();
        registerSensors();
    }

    /**
     * 触摸屏幕时切换通话控件、美颜面板和礼物面板的显示
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (isInCall) {
                if (beautyShown) {
                    if (!isInsideView(giftViewPager2, x, y)) {
                        playGiftHideAnimation();
                        controlLayout.setVisibility(View.VISIBLE);
                        toggleCallViews(false);
                        startCountdown();
                    }
                } else if (beautyDetailShown) {
                    if (!isInsideView(beautyDetailLayout, x, y)) {
                        beautyDetailShown = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        toggleCallViews(false);
                        startCountdown();
                    }
                } else if (controlsVisible) {
                    // Taps inside the control row or the top call layout keep the controls
                    // visible, so their buttons still get the touch.
                    if (!isInsideView(controlLayout,x,y) && !isInsideView(callLayout,x,y)) {
                        toggleCallViews(true);
                    }
                } else {
                    toggleCallViews(false);
                    startCountdown();
                }
            } else {
                if (!isInsideView(beautyDetailLayout, x, y)) {
                    if (beautyDetailShown) {
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        beautyDetailShown = false;
                    } else if (beautyShown) {
                        if (!isInsideView(giftViewPager2, x, y)) {
                            playGiftHideAnimation();
                            controlLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            onUserInteraction();
        }
        // The event still goes through the window first. Both branches return onTouchEvent's
        // result, whatever the window returned.
        if (getWindow().superDispatchTouchEvent(event)) {
            Log.i(logTag, "dispatchTouchEvent11111111 ");
            return onTouchEvent(event);
        }
        return onTouchEvent(event);
    }

    /**
     * Either receiver may already be gone. Any exception from unregisterReceiver is caught and
     * only printed.
     */
    public void unregisterReceivers() {
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            if (messageReceiver != null) {
                unregisterReceiver(messageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Intent defaults when an extra is missing: CallType 2, isCall -1, CallId 0, and
        // maxCallTime from MiChatActivity.DEFAULT_MAX_CALL_TIME.
        isCallConnect = intent.getBooleanExtra("isCallConnect", false);
        callType = intent.getIntExtra("CallType", 2);
        callDirection = intent.getIntExtra("isCall", -1);
        mCallId = intent.getIntExtra("CallId", 0);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
        callScene = intent.getStringExtra("callScene");
        if (StringUtils2.isEmpty(callScene)) {
            callScene = "";
        }
        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        // These static call flags are set before the hostId check, so they are written even when
        // the page closes right away.
        CallNotificationManager.isCallState = callDirection;
        CallNotificationManager.currentTargetId = friendId; // 设置当前的聊天人ID
        // hostId comes from the base class's intent handling. Without it the page finishes and the
        // log lines below are skipped.
        if (hostId == null) {
            Logger.logDebug("hostId == null");
            finishActivity();
            return;
        }
        LogUtils.logInfo(logTag, "getIntentData");
        Logger.logDebug("getIntentData--AcceptUserInfo" + acceptUserInfo);
    }

    /**
     * Runs from message 7 after Accept on the live mode path. It sets up the root view without
     * beauty, blocks this thread for 100 ms, then shows the in-call view and enters the room.
     */
    public void acceptCallInLiving() {
        try {
            setupAvRootView(false);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showInCallView();
            enterRoom();
            lastActionTime = System.currentTimeMillis();
            Logger.logDebugWithTag(logTag, "acceptCallInLiving +cleanAcceptCallList");
            IncomingCallManager.clearCallNotification(mCallId);
            showInCallTips();
            // Undoes the mute that the Accept live path set before posting message 7.
            LiveConstants.muted = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the tips layout only when a tips event with at least one entry has arrived and the
     * layout has been found.
     */
    public void showInCallTips() {
        if (systemTips != null && systemTipsLayout != null) {
            if (systemTips.getData().size() > 0) {
                systemTipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        Logger.logDebug("initView");

        realCallLayout = (RelativeLayout) findViewById(R.id.layout_realcallview);
        cameraStatusTips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        rootView = (AVRootView) findViewById(R.id.av_root_view);
        bgHeadImage = (ImageView) findViewById(R.id.iv_bgheadpho);
        topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);

        audioCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        bottomView = (CallBottomView) findViewById(R.id.callBottomView);
        beautyDetailLayout = (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
        controlLayout = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
        callLayout = (RelativeLayout) topView.findViewById(R.id.ll_call_layout);
        acceptMatchView = (AcceptMatchVideoView) findViewById(R.id.acceptmatchvideoview);
        serverHintText = (TextView) findViewById(R.id.tv_serverhint);
        try {
            initSystemTipsView();
            initGiftAnimators();
            loadGiftList();
            parseCustomParam();
            // callController must exist before initAudioRoute and the listeners that use it. An
            // exception anywhere in this block skips the remaining setup and is only logged.
            callController = new AvCallController(rootView);
            bottomView.setCallControl(callController);
            bottomView.setOnControlListener(controlListener);
            bottomView.callAcceptView.setCallControl(callController);
            topView.setCallControl(callController);
            topView.setOnControlListener(this.controlListener);
            acceptMatchView.setCallControl(callController);
            acceptMatchView.setOnControlListener(this.controlListener);
            acceptMatchView.setOnAnimalEndListener(animalEndListener);
            acceptMatchView.setmMatchHintStrList(CallManager3.getInstance().getHintStrList());
            acceptMatchView.startMarquee();
            initAudioRoute();
            initBeautyView();
            setupAvRootView(false);
            // A missing camera permission triggers a request with code 1002, but setup goes on
            // without waiting for the answer.
            boolean mHasCameraPermission = PermissionUtil.hasPermissions(IliveMatchVideoCallActivity.this, MichatBaseActivity.cameraPerms);
            if (!mHasCameraPermission) {
                PermissionUtil.requestPermissions(IliveMatchVideoCallActivity.this, "视频通话需要摄像头权限", 1002, MichatBaseActivity.cameraPerms);
            }
            initCallState();
            Logger.logErrorWithTag(logTag, "video activity start ok");
        } catch (Exception e) {
            Logger.logErrorWithTag(logTag, "initview error " + e.getMessage());
        }
    }

    /**
     * Hangs up using the SDK's current room id rather than mCallId. sendCall uses it after a dial
     * fails, when mCallId holds -1.
     */
    public void endCallAndExit() {
        try {
            Logger.logErrorWithTag(logTag, "endcall " + mCallId);
            CallManager2.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());
            CallNotificationManager.getInstance().cancelTimer();

            finishActivity();
            LogUtils.logInfo(logTag, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not in a room: accept straight away. In the room of this call id: only log. In another room:
     * mute live, post LiveCloseEvent and quit that room, then accept when the quit finishes. A
     * successful quit first sets up the root view again with beauty, and a failed quit accepts
     * anyway.
     */
    public void enterRoom() {
        Logger.logDebugWithTag("GraphicRenderMgr", "enterRoom");
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中 当前正在房间号= " + ILiveRoomManager.getInstance().getRoomId() + "\n房间HostId= " + ILiveRoomManager.getInstance().getHostId() + "\nmCallId= " + mCallId);
            if (mCallId == ILiveRoomManager.getInstance().getRoomId()) {
                Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号一致");
            } else {

                Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号不一致");
                LiveConstants.muted = true;
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));

                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        setupAvRootView(true);
                        Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                        CallManager2.getInstance().acceptCall2(mCallId, hostId, callType, getCallScene(IliveMatchVideoCallActivity.this));
                        Logger.logInfoWithTag("LIVEVIDEOTEST", "mCallId =" + mCallId);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                        CallManager2.getInstance().acceptCall2(mCallId, hostId, callType, getCallScene(IliveMatchVideoCallActivity.this));
                    }
                });
            }
        } else {
            Logger.logDebugWithTag(logTag, "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager2.getInstance().acceptCall2(mCallId, hostId, callType, callScene);
            Logger.logDebugWithTag("GraphicRenderMgr", "acceptCall");
            LogUtils.logDebug(logTag, "acceptCall hostId = " + hostId + " mCallId = " + mCallId);
        }
    }

    /**
     * 关注对方
     */
    public void followCaller() {
        // With no peer id there is nobody to follow and no request is made.
        if (StringUtils2.isEmpty(friendId)) {
            return;
        }
        new FollowApi().follow("callvideo", friendId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {
                // Both callbacks return early when the page is finishing or destroyed, so no view
                // or toast update lands on a dead activity.
                if (IliveMatchVideoCallActivity.this.isFinishing() || IliveMatchVideoCallActivity.this.isDestroyed()) {
                    return;
                }
                OtherUserInfoCache.updateFollowState(friendId, "Y");
                topView.hideFollowButton();
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (IliveMatchVideoCallActivity.this.isFinishing() || IliveMatchVideoCallActivity.this.isDestroyed()) {
                    return;
                }
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Without a wired headset the call starts on the speaker with the selected icon. With one it
     * starts on the earpiece with the normal icon. callController and bottomView must already
     * exist.
     */
    public void initAudioRoute() {
        if (!audioManager.isWiredHeadsetOn()) {
            //如果不是有线耳机，默认是扬声器模式
            callController.setSpeakerOn(true);
            speakerState = 1;
            CallManager2.getInstance().setAudioRoute(audioManager, true, isInCall);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            speakerState = 0;  //如果是有线耳机，则默认是听筒
            callController.setSpeakerOn(false);
            CallManager2.getInstance().setAudioRoute(audioManager, false, isInCall);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }

    /**
     * Watches the brightness setting and registers the accelerometer and proximity listeners.
     * onDestroy removes all three. Any exception here is only printed.
     */
    public void registerSensors() {
        try {

            getContentResolver().registerContentObserver(
                    Settings.System
                            .getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                    true, brightnessObserver);

            sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(orientationListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSystemTipsView() {
        tipTextViews[0] = (TextView) findViewById(R.id.txt_joke);
        tipTextViews[1] = (TextView) findViewById(R.id.txt_error);
        tipTextViews[2] = (TextView) findViewById(R.id.txt_notice);
        systemTipsLayout = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
        // The tips layout is placed below the top view, with its top margin chosen by screen
        // width: 720 px or less gets 100, up to 1080 gets 150, and wider gets 160 px.
        Resources r = getResources();
        RelativeLayout.LayoutParams tipsLayoutParam = (RelativeLayout.LayoutParams) systemTipsLayout.getLayoutParams();
        tipsLayoutParam.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
        int screenWidth = r.getDisplayMetrics().widthPixels;
        if (screenWidth <= 720) {
            tipsLayoutParam.topMargin = 100;
        } else if (screenWidth > 720 && screenWidth <= 1080) {
            tipsLayoutParam.topMargin = 150;
        } else {
            tipsLayoutParam.topMargin = 160;
        }
    }

    @Override
    public void onBackPressed() {
        CallManager2.getInstance().hangUp(mCallId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logErrorWithTag(logTag, "video  onCreate   start ok");
        super.onCreate(savedInstanceState);
        // Registers for the @Subscribe handlers after the base onCreate. onDestroy unregisters.
        EventBus.getDefault().register(this);
        Logger.logErrorWithTag(logTag, "video  onCreate   start end");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfoWithTag(logTag, "onDestroy");
        releaseRootView();
        ImConversationHelper.clearCache();

        cancelPendingTasks();

        callAccepted = false;

        getContentResolver().unregisterContentObserver(brightnessObserver);

        //------------释放屏幕亮度等的监听-------------

        ScreenWakeHelper.releaseWakeLock();
        CallManager2.getInstance().stopSounds();
        EventBus.getDefault().unregister(this);
        cancelCountdown();
        cancelLoginWait();
        unregisterReceivers();
        isInCall = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
            sensorManager.unregisterListener(proximityListener);
        }
        if (giftViewPager2 != null) {
            giftViewPager2.setVisibility(View.GONE);
        }

        if (boundFloatService) {
            unbindService(floatServiceConnection);
            boundFloatService = false;
        }
        releaseAudioFocus();
        // 悬浮窗停止
        FloatWindowManager.getInstance().release();
        // 恢复原先的audio mode
        audioManager.setMode(savedAudioMode);
        if (!AppUtil.isAppInForeground(MiChatApplication.getInstance())) {

            AppUtil.openSplashActivity();

        }
        LogUtils.logDebug(logTag, "onDestroy end");
        EventBus.getDefault().post(new AutoLiveEvent());   //关闭音视频通话后检测是否开启直播
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent data) {
        LogUtils.logInfo(logTag, "TIMCallStateEvent data = " + data.eventType);
        Logger.logInfoWithTag(logTag, "TIMCallStateEvent data = " + data.eventType + "---通话类型= " + data.callType);
        Logger.logInfoWithTag(logTag, "TIMCallStateEvent callScene = " + data.callTips);

        // Events with callType 1 are ignored by this video page.
        if (data.callType == 1) {
            return;
        }

        switch (data.eventType) {
            // Type 3 means connected. It starts the billed-order check, first run after 10 s.
            case 3:
                onCallEstablished(data.callId);
                uiHandler.postDelayed(sameOrderCheckTask, 10000);
                break;
            case 4:
                Logger.logErrorWithTag(logTag, "onEventBus TIMCallStateEvent");
                Logger.logErrorWithTag(logTag, "onEventBus endResult=" + data.endResult + "---endInfo" + data.endInfo);
                Logger.logErrorWithTag(logTag, "data.callid=" + data.callId);
                Logger.logErrorWithTag(logTag, "this.mCallId=" + mCallId);
                // The page only closes, and pending tasks are only cancelled, for the end of this
                // call. The accept countdown is cancelled for any end event.
                if (data.callId == mCallId) {
                    Logger.logErrorWithTag(logTag, "onEventBus 2");
                    onRemoteCallEnd(data.callId, data.endResult);
                    cancelPendingTasks();
                }
                if (acceptMatchView != null) {
                    acceptMatchView.cancelCountdown();
                }
                break;
            // Type 6 ends the call with code 4 after the toast, whatever its call id.
            case 6:
                ToastUtils2.sendPlainMessage("对方已挂断");

                endCallWithReason(4);

                //埋点
                if (callDirection == 1) {
                    UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "通话接听异常挂断", "6");
                } else if (callDirection == 0) {
                    UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "通话接听异常挂断", "6");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(logTag, "onKeyDown max:" + keyCode);
        try {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioPlayer.raiseCallVolume(audioManager);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                AudioPlayer.lowerCallVolume(audioManager);
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮
                if (beautyShown) {
                    playGiftHideAnimation();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpdateDialogHelper.getInstance().dismissAll(this);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logInfoWithTag(logTag, "onNewIntent");
    }

    @Override
    public void onPause() {
        Logger.logInfoWithTag(logTag, "onPause");
        LogUtils.logInfo(logTag, "onPause");
        if (!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onPause();
        }

        if (giftViewPager2 != null) {
            giftViewPager2.setVisibility(View.GONE);
            beautyShown = false;
        }
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logInfoWithTag(logTag, "onRestart");
        try {
            if (boundFloatService) {
                unbindService(floatServiceConnection);
                boundFloatService = false;
            }
            setupAvRootView(false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logInfoWithTag(logTag, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onResume() {
        Log.i(logTag, "onResume");
        LogUtils.logInfo(logTag, "onResume");
        // As in onPause, the SDK resumes only when isCallInProgress is false.
        if (!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onResume();
        }
        try {

            // floatState 1 means float permission was granted while away. The page minimizes if
            // the window can now be shown, and the flag goes back to 0 either way.
            if (floatState == 1) {
                if (FloatWindowManager.getInstance().canShowFloatWindow(this)) {
                    minimizeToFloat();
                }
                floatState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("视频最小化不支持此设备");
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logInfoWithTag(logTag, "onStart");
    }

    @Override
    public void onStop() {
        Log.i(logTag, "onStop");
        LogUtils.logInfo(logTag, "onStop");
        super.onStop();
    }

    /**
     * Only logs. It returns early while MiChatApplication.currentCallType is non-zero.
     */
    public void releaseRootView() {
        if (MiChatApplication.currentCallType != 0) {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        Logger.logDebugWithTag("ILVBRoom", "CALLVIDEOACTIVITY---onDestroyRootView");
    }

    /**
     * Registers for headset plug broadcasts and for the custom "callStateAction131" broadcast that
     * MessageChangeReceiver handles.
     */
    public void registerReceivers() {

        headsetReceiver = new HeadsetReceiver(this);      //有线耳机插拔广播接受者
        IntentFilter filter = new IntentFilter();     // 动态注册有线耳机接入广播接受者
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);

        messageReceiver = new MessageChangeReceiver();
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("callStateAction131");
        registerReceiver(messageReceiver, messageFilter);
    }

    /**
     * Rejects mCallId, stops the call timer, turns the camera off, clears CallManager3's matching
     * state and posts MatchStateEvent(false) before it finishes the page.
     */
    public void rejectCall() {
        CallManager2.getInstance().rejectCall2(mCallId);
        CallNotificationManager.getInstance().cancelTimer();
        disableCamera();
        Logger.logDebugWithTag("Matchtest", "rejectCall ");
        CallManager3.getInstance().setMatching(false);
        CallManager3.getInstance().resetMatch();
        CallManager3.getInstance().clearMatch();
        EventBus.getDefault().post(new MatchStateEvent(false));
        finishActivity();
        LogUtils.logInfo(logTag, "rejectCall = " + mCallId);
    }

    public void disableCamera() {
        // While MiChatApplication.currentCallType is non-zero, the camera is left on.
        if (MiChatApplication.currentCallType != 0) {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        // SDK camera id 1 maps to 1, and any other value, such as 0 or -1, maps to 0.
        int cameraIndex = ILiveRoomManager.getInstance().getActiveCameraId() != 1 ? 0 : 1;
        ILiveRoomManager.getInstance().enableCamera(cameraIndex, false);
    }

    /**
     * Marks the call as in progress before the SDK reports it connected. It shows the top and
     * bottom call views, offers the close-camera button only to the caller, and starts the control
     * hide countdown.
     */
    public void showInCallView() {
        try {
            isInCall = true;

            CallManager2.getInstance().stopSounds();
            bgHeadImage.setVisibility(View.GONE);
            // --------接通之前需要隐藏之前的等待接通页面--------------------
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfoAndState();
            topView.showChangeCameraButton();
            topView.setCallStatus("正在接通中，请耐心等待...");
            audioCenterView.setVisibility(View.INVISIBLE);
            if (customParam != null) {
                topView.showCustomParam(customParam);
            }

            bottomView.setVisibility(View.VISIBLE);
            bottomView.showControlLayout();
            bottomView.updateCallMode(1);

            if (callDirection == 1) {//主叫方显示关闭摄像头按钮
                bottomView.showCloseCameraLayout();
            } else {
                bottomView.hideCloseCameraLayout();
            }

            startCountdown();

        } catch (Exception e) {
            Logger.logDebug("showInCallView-error= " + e.getMessage());
        }
    }

    // 倒计时结束后隐藏通话控件
    public void startCountdown() {
        // Cancelling first keeps a single timer running and, when a timer existed, resets
        // countdown to initialCountdown.
        cancelCountdown();
        final Timer timer = new Timer();
        countdownTimer = timer;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, which hands each tick to the UI thread, where the
                // countdown fields are read and written; ticks of a replaced timer are ignored.
                // With countdown at 5 and the first tick after 100 ms, ticks land near 0.1, 1.1,
                // 2.1, 3.1 and 4.1 s, and the controls hide on the fifth tick, about 4.1 s after
                // start.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownTimer != timer) {
                            return;
                        }
                        countdown--;
                        Log.i(logTag, "屏幕触摸 = " + countdown);
                        if (countdown <= 0) {
                            cancelCountdown();
                            applyCallViewToggle(IliveMatchVideoCallActivity.this, true);
                        }
                    }
                });
            }
        }, 100, 1000);
    }

    /**
     * With float permission it moves the task to the back, binds the float service with call type
     * extra 1000 and sets isCallInProgress. Without permission it asks for it, and the grant
     * callback sets floatState to 1 for onResume. A failure shows a toast saying the device does
     * not support it.
     */
    public void minimizeToFloat() {
        try {
            if (FloatWindowManager.getInstance().canShowFloatWindow(this)) {
                moveTaskToBack(true);
                Intent intent = new Intent(MiChatApplication.getInstance(),
                        FloatMatchVideoWindowService.class);
                intent.putExtra(CallNotificationManager.CALL_TYPE_KEY, 1000);
                boundFloatService = bindService(intent,
                        floatServiceConnection, BIND_AUTO_CREATE);
                CallNotificationManager.isCallInProgress = true;
            } else {
                FloatWindowManager.getInstance().requestFloatPermission(this, new FloatWindowCallback() {

                    @Override
                    public void onGranted() {

                        setFloatState(IliveMatchVideoCallActivity.this, 1);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("视频最小化不支持此设备");
        }

    }

    /**
     * countdown goes back to initialCountdown only when a timer existed, and the reference is
     * cleared so queued ticks see a mismatch and stop.
     */
    public void cancelCountdown() {
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
                countdown = initialCountdown;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs from inside the timer's own task. Cancelling a Timer from its task is allowed and
     * stops later runs.
     */
    public void cancelLoginWait() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                loginWaitCount = 8;
                loginWaitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float setBrightness(IliveMatchVideoCallActivity activity, float brightness) {
        return activity.brightness = brightness;
    }

    public static boolean setBeautyDetailShown(IliveMatchVideoCallActivity activity, boolean setBeautyDetailShown) {
        return activity.beautyDetailShown = setBeautyDetailShown;
    }

    public static LinearLayout getSystemTipsLayout(IliveMatchVideoCallActivity activity) {
        return activity.systemTipsLayout;
    }

    /**
     * Handles the connected state: camera on, call start event, in-call audio mode and the call
     * timer. It routes audio by the controller's speaker flag, with output mode 1 paired with the
     * speaker and 0 with the earpiece. Then it adopts the SDK's call id and lays out the small
     * video views. Any exception is only logged.
     */
    public void onCallEstablished(int callId) {
        try {
            isInCall = true;
            ILiveRoomManager.getInstance().enableCamera(0, true);

            LogUtils.logInfo(logTag, "onCallEstablish callId = " + callId);
            ImConversationHelper.clearCache();
            EventBus.getDefault().post(new CallStartEvent());
            setAudioMode(isInCall);
            //开启时间统计
            CallNotificationManager.getInstance().startTimer(callType, callScene);

            bottomView.showControlLayout();
            acceptMatchView.setVisibility(View.GONE);
            if (callController.getSpeakerOn()) {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null)
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                CallManager2.getInstance().setAudioRoute(audioManager, true, isInCall);
                bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
                Logger.logDebug("callControl免提");
            } else {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null)
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                CallManager2.getInstance().setAudioRoute(audioManager, false, isInCall);
                bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
                Logger.logDebug("callControl听筒");
            }
            // The id from the SDK replaces the intent value, so hang-ups and the order check that
            // follow use the connected call's id.
            mCallId = callId;  //这个是在接听之后
            Logger.logDebug("CallEstablish---mCallId= " + mCallId);
            CallAudioRecorder.filePrefix = callId;
            // Swaps the first two views so that slot 0, the full screen one, shows the other video
            // and the local one moves to the small slot.
            rootView.swapVideoView(0, 1);
            for (int index = 1; index < 10; index++) {
                // Slots without a view are skipped, unlike in layoutChangeListener.
                if (rootView.getViewByIndex(index) != null) {
                    AVVideoView minorVideoView = rootView.getViewByIndex(index);
                    Log.i(logTag, "minorView11  = " + minorVideoView + " index = " + index);
                    minorVideoView.setPosLeft(ScreenUtil.getScreenWidthPx(this) - minorVideoView.getWidth() - 20);
                    minorVideoView.autoLayout();
                    Log.i(logTag, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorVideoView.getIdentifier());
                    if (ILiveLoginManager.getInstance().getMyUserId().equals(minorVideoView.getIdentifier())) {
                        minorVideoView.setMirror(true);
                    }
                    minorVideoView.setDragable(true);
                    final int viewIndex = index;
                    minorVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            rootView.swapVideoView(0, viewIndex);
                            Log.i(logTag, "index = " + viewIndex);
                            return false;
                        }
                    });
                }
            }
            CallNotificationManager.getInstance().registerAudioCallbacks();
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The location code only goes to the log. Every caller goes through the same hang-up, timer
     * stop and finish.
     */
    public void endCallWithReason(int location) {
        try {
            Logger.logErrorWithTag(logTag, "location = " + location + "-----endcall " + mCallId);
            CallManager2.getInstance().hangUp(mCallId);
            CallNotificationManager.getInstance().cancelTimer();

            finishActivity();
            LogUtils.logInfo(logTag, "endCall = " + mCallId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 等待IM登录成功后发起呼叫，超时则提示错误
    public void waitLoginIm(final int type) {
        // Starts a new poll with the count reset. The message handler then dials or shows the
        // error on its own thread.
        cancelLoginWait();
        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                loginWaitCount--;
                Log.i(logTag, "waitLoginIMTimeout = " + loginWaitCount + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (loginWaitCount > 0 && MiChatApplication.isLoginOk) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = type;
                    callMessageHandler.sendMessage(msg);
                    cancelLoginWait();
                }
                if (loginWaitCount <= 0) {
                    cancelLoginWait();
                    callMessageHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Gift panel animators built in initGiftAnimators. triggerGiftPanelShow and
     * playGiftHideAnimation start them.
     */
    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;
    public SendGiftsViewPager2 giftViewPager2;
    public GiftsListsInfo giftsInfo;
    public float brightness = 0.8f;
    /**
     * Bound to the looper of the thread constructing the activity. Renderer surface and camera
     * updates are posted here.
     */
    public Handler mainHandler = new Handler(Looper.myLooper());
    // 美颜
    public boolean beautyDetailShown = false;
    /**
     * Taken from FURenderer.getInstance in initBeautyView. The orientation listener and frame
     * callback check it for null, since they can run before that.
     */
    public FURenderer beautyRenderer;

    public static FURenderer getBeautyRenderer(IliveMatchVideoCallActivity activity) {
        return activity.beautyRenderer;
    }

    public static boolean isModeCall(IliveMatchVideoCallActivity activity) {
        return activity.isModeCall;
    }

    public static Handler getUiHandler(IliveMatchVideoCallActivity activity) {
        return activity.uiHandler;
    }

    public boolean controlsVisible = true;

    public static int setFloatState(IliveMatchVideoCallActivity activity, int i) {
        return activity.floatState = i;
    }

    public static Handler getCallMessageHandler(IliveMatchVideoCallActivity activity) {
        return activity.callMessageHandler;
    }

    public static int getCallDirection(IliveMatchVideoCallActivity activity) {
        return activity.callDirection;
    }

    public static LinearLayout getBeautyDetailLayout(IliveMatchVideoCallActivity activity) {
        return activity.beautyDetailLayout;
    }

    public static void exitActivity(IliveMatchVideoCallActivity activity) {
        activity.finishActivity();
    }

    public static boolean setCallAccepted(IliveMatchVideoCallActivity activity, boolean callAccepted) {
        return activity.callAccepted = callAccepted;
    }

    public static int setRemainingSeconds(IliveMatchVideoCallActivity activity, int remainingSeconds) {
        activity.remainingSeconds = remainingSeconds;
        return remainingSeconds;
    }

    /**
     * 发起呼叫，durance 透传给呼叫接口
     */
    private void sendCall(int durance) {
        Logger.logDebug("sendCall1---mCallId= " + mCallId);
        if (mCallId == 0 && callNumbers != null && callNumbers.size() >= 1) {
            mCallId = CallManager2.getInstance().makeCall2(
                    callNumbers.get(0), callType, callScene, calledTips,
                    callPrice, callFrom, durance);

            Logger.logDebug("sendCall2---mCallId= " + mCallId);
            // -1 from makeCall2 means the dial failed: it is reported, a toast is shown, and
            // endCallAndExit closes the page.
            if (mCallId == -1) {//拨号出错
                UmengReporter.getInstance().reportSendCallFailed();
                LogUtils.logDebug(logTag, "通话异常");
                if (callDirection == 1) {
                    UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "通话异常", "2");
                } else if (callDirection == 0) {
                    UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "通话异常", "2");
                }

                ToastUtils2.sendPlainMessage("通话异常，请重试");
                endCallAndExit();
            }
        }
    }

    public static Handler getMainHandler(IliveMatchVideoCallActivity activity) {
        return activity.mainHandler;
    }

    public static int decrementRemainingSeconds(IliveMatchVideoCallActivity activity) {
        return activity.remainingSeconds--;
    }

    public static boolean isCallAccepted(IliveMatchVideoCallActivity activity) {
        return activity.callAccepted;
    }

    public static Runnable getSameOrderCheckTask(IliveMatchVideoCallActivity activity) {
        return activity.sameOrderCheckTask;
    }

    public static CallBottomView getBottomView(IliveMatchVideoCallActivity activity) {
        return activity.bottomView;
    }

    @Override
    public void onAudioModeChanged(int speakerState) {
        Log.i(logTag, "callback = " + speakerState);
        this.speakerState = speakerState;
        if (this.speakerState == 1) {
            callController.setSpeakerOn(false);
            CallManager2.getInstance().setAudioRoute(audioManager, false, isInCall);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callController.setSpeakerOn(true);
            CallManager2.getInstance().setAudioRoute(audioManager, true, isInCall);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Sets up the beauty renderer for texture input 0, camera facing 1, a sticker module and
     * camera 0's orientation. It attaches the renderer to the bottom view's beauty controls and
     * then starts the local preview hookup.
     */
    private void initBeautyView() {
        Logger.logDebug("initBeautyView");
        beautyRenderer = FURenderer.getInstance(this);
        beautyRenderer.setUserScene("IliveMatchVideoCallActivity");
        beautyRenderer.setmInputTextureType(0);
        beautyRenderer.setmCameraFacing(1);
        beautyRenderer.setmStickerModule(new StickerModule());
        beautyRenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0));
        beautyControlView = bottomView.beautyControlView;
        beautyControlView.setFaceBeautyManager(beautyRenderer);
        initLocalPreview();
    }

    // 根据设备方向通知美颜渲染
    public SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float deltaX = event.values[0];
                float deltaY = event.values[1];
                float deltaZ = event.values[2];
                if (Math.abs(deltaX) > 3 || Math.abs(deltaY) > 3) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (getBeautyRenderer(IliveMatchVideoCallActivity.this) != null)
                            getBeautyRenderer(IliveMatchVideoCallActivity.this).onDeviceOrientationChanged(deltaX > 0 ? 0 : 180);
                    } else {
                        if (getBeautyRenderer(IliveMatchVideoCallActivity.this) != null)
                            getBeautyRenderer(IliveMatchVideoCallActivity.this).onDeviceOrientationChanged(deltaY > 0 ? 90 : 270);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Empty content shows nothing. Otherwise a one-button dialog dismisses itself.
     */
    public void showTipDialog(String content) {
        if (StringUtils2.isEmpty(content)) {
            return;
        }
        final AlertDialogBuilder2 builder = new AlertDialogBuilder2(this).setup();
        builder.setTitle("提示");
        builder.setMessage(content);
        builder.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    // 通话中贴近听筒时熄屏，离开时恢复亮度
    public SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!isInCall)
                return;
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (event.values[0] >= 1.0) {
                    ScreenWakeHelper.setKeepScreenOnBrightness(IliveMatchVideoCallActivity.this, readScreenBrightness());
                    Log.i(getLogTag(), "onSensorChanged  leave");
                } else {
                    ScreenWakeHelper.keepScreenOnDim(IliveMatchVideoCallActivity.this);
                    Log.i(getLogTag(), "onSensorChanged  into");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 亮度
     */
    public ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.logDebug("mBrightnessObserver" + selfChange);
            setBrightness(IliveMatchVideoCallActivity.this, readScreenBrightness());
            ScreenWakeHelper.setKeepScreenOnBrightness(IliveMatchVideoCallActivity.this, getBrightness(IliveMatchVideoCallActivity.this));
        }
    };

    /**
     * The dialog is built before the finishing check, but is shown only on a live activity. Its
     * button ends the call with code 8 and reports the end.
     */
    public void showHostNotLoginDialog(Context mContext, String title, String message) {
        Dialog permissionDialog = new CustomOnlyButtonDialog(mContext, R.style.CustomOnlyButtonDialog, message,
                new CustomOnlyButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog) {
                        dialog.dismiss();
                        endCallWithReason(8);
                        LogUtils.logDebug(logTag, "主叫未登录问题挂断");
                        if (callDirection == 1) {
                            UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        } else if (callDirection == 0) {
                            UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(mCallId), "主叫未登录问题挂断", "1");
                        }
                    }
                }).setTitle(title).setMessage(message);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        permissionDialog.show();
    }

    /**
     * Compares raw touch coordinates against the view's screen position and measured size, edges
     * included. A view at (100, 200) measuring 300 by 100 holds x 100 to 400 and y 200 to 300. A
     * null view contains nothing.
     */
    private boolean isInsideView(View view, int rawX, int rawY) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
    }

    /**
     * Used for an end event of this call id. It stops the call timer and closes the page without
     * hanging up again.
     */
    public void onRemoteCallEnd(int callId, int endResult) {
        Logger.logErrorWithTag(logTag, "onCallEnd->id: " + callId + "|" + endResult);
        LogUtils.logInfo(logTag, "onRemoteCallEnd->id: " + callId + "|" + endResult);
        CallNotificationManager.getInstance().cancelTimer();

        finishActivity();
    }

    public void sendQuickReply(String content) {

        // The reply goes to hostId, not friendId, as a text message.
        ChatService chatService = new ChatService(hostId, TIMConversationType.C2C);

        TextChatMessage textChatMessage = new TextChatMessage(content, 1);
        chatService.sendMessage(textChatMessage, new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage chatMessage) {
                Logger.logDebug(chatMessage);
                Logger.logDebugWithTag("Matchtest", " SendQuickReply:onSuccess");
                if (!isFinishing()) {
                    rejectCall();
                }
            }

            @Override
            public void onFail(int code, String content) {
                Logger.logDebug(content);
                Logger.logDebugWithTag("Matchtest", " SendQuickReply:onFail");
                if (!isFinishing()) {
                    rejectCall();
                }
            }

        });
        Logger.logDebugWithTag("Matchtest", " SendQuickReply:");
        // The call is rejected right after the reply is handed to the send, without waiting for
        // the result. Whichever runs first rejects; the others skip once the page is finishing.
        if (!isFinishing()) {
            rejectCall();
        }

    }

    /**
     * 设置提示信息图标
     *
     * @param numId  第几个
     * @param aType “joke” ,”error”. “notice”
     */
    public void setSystemTipIcon(int numId, String aType) {
        Drawable iconDrawable = null;
        if (aType.equals("joke")) {
            iconDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }
        if (aType.equals("error")) {
            iconDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }
        if (aType.equals("notice")) {
            iconDrawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }
        iconDrawable.setBounds(0, 0, 60, 54);
        tipTextViews[numId].setVisibility(View.VISIBLE);
        tipTextViews[numId].setCompoundDrawablePadding(5);
        tipTextViews[numId].setCompoundDrawables(iconDrawable, null, null, null);
    }


    /**
     * An event with no entries hides the layout and keeps the earlier tips. New entries go to the
     * static CallSystemTipsBean.tips list, which drops its oldest entry whenever it passes three:
     * 2 kept plus 2 new leaves the last 3. Slots are then filled oldest first. An entry of another
     * type leaves its slot unchanged.
     */
    public void showSystemTips(CallSystemTipsBean mSystemTips) {
        systemTips = mSystemTips;
        if (systemTips != null && systemTipsLayout != null) {
            int count = systemTips.getData().size();

            if (count == 0) {
                systemTipsLayout.setVisibility(View.GONE);
                return;
            }

            if (count > 0) {
                systemTipsLayout.setVisibility(View.VISIBLE);
            }
            // 最多保留最近的3条提示
            for (int i = 0; i < count; i++) {
                CallSystemTipsBean.tips.add(systemTips.getData().get(i));
                if ((CallSystemTipsBean.tips.size()) > 3) {
                    CallSystemTipsBean.tips.remove(0);
                }
            }
            count = CallSystemTipsBean.tips.size();
            for (int i = 0; i < count; i++) {
                if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 255, 255));
                    setSystemTipIcon(i, "joke");
                }
                if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 0, 0));
                    setSystemTipIcon(i, "error");
                }
                if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
                    tipTextViews[i].setText(CallSystemTipsBean.tips.get(i).content);
                    tipTextViews[i].setTextColor(Color.rgb(255, 255, 255));
                    setSystemTipIcon(i, "notice");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CameraStatusEvent event) {
        LogUtils.logInfo(logTag, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(logTag, "onEventBus callVideoCamearEvent");
        try {
            JSONObject jsonObject = new JSONObject(event.data);
            String userIdStr = "";
            String cameraStatus = "";
            if (jsonObject.has("userId")) {
                userIdStr = jsonObject.getString("userId");
            }

            if (jsonObject.has("camera_status")) {
                cameraStatus = jsonObject.getString("camera_status");
            }
            if (userIdStr.equals(friendId)) {
                if (cameraStatus.equals("0")) {
                    CallNotificationManager.isCallEnded = true;
                    cameraStatusTips.setVisibility(View.VISIBLE);
                } else {
                    CallNotificationManager.isCallEnded = false;
                    cameraStatusTips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the JSON has "isMode" equal to "1". A missing key or bad JSON gives false.
     */
    public boolean parseIsMode(String assistantExtras) {

        boolean isMode = false;
        try {
            JSONObject jsonObject = new JSONObject(assistantExtras);
            if (jsonObject.has("isMode")) {
                String isModeStr = jsonObject.getString("isMode");
                if (isModeStr.equals("1")) {
                    isMode = true;
                } else {
                    isMode = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMode;
    }

    /**
     * 从json中解析被叫提示、呼叫来源和价格
     */
    private void parseCallExtras(String assistantExtras) {

        try {
            JSONObject jsonObject = new JSONObject(assistantExtras);
            if (jsonObject.has("calledTips")) {
                String calledTips = jsonObject.getString("calledTips");
                jsonCalledTips = calledTips;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallTimeEvent event) {
        Log.i(logTag, "CallEvent " + event.eventType + " callEvent time =" + event.durationMs);
        if (event.callType == 1) {
            return;
        }
        if (event.eventType == 3) {
            long time = event.durationMs;
            if (time >= 3600000L) {
                CallTimeHolder.durationText = StringUtils2.formatHhMmSs((int) time);
            } else {
                CallTimeHolder.durationText = StringUtils2.formatMmSs((int) time);
            }
            topView.setCallStatus("通话时长:" + CallTimeHolder.durationText);
            // The time limit applies only on the caller side (callDirection 1). event.durationMs is in
            // milliseconds and maxCallTime is in seconds. With maxCallTime 600, the hang-up fires
            // once time reaches 600000.
            if (callDirection == 1 && time / 1000L >= maxCallTime) {
                // Calls with a non-empty scene other than AppConstants.callSceneDefault have no
                // time limit here.
                if (!StringUtils2.isEmpty(event.callScene) && !event.callScene.equals(AppConstants.callSceneDefault)) {
                    return;
                }
                Logger.logInfoWithTag(logTag, "超过最大单次通话时长： " + time);
                callMessageHandler.sendEmptyMessage(2);
                CallNotificationManager.getInstance().cancelTimer();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HostOfflineEvent event) {
        Log.i(logTag, "onEventBus hostExceptionOfflineEvent");
        LogUtils.logDebug(logTag, " hostExceptionOfflineEvent");
        if (event == null) {
            return;
        }
        try {
            String data = event.getData();
            HostExceptionInfo info = new Gson().fromJson(data, HostExceptionInfo.class);
            int serverCallId = info.getCallId();
            String serverUserId = info.getUserId();
            Logger.logDebugWithTag("涉黄提示", " mCallId= " + mCallId + "服务器下发callid=" + serverCallId);
            Logger.logDebugWithTag("涉黄提示", " FriendID= " + friendId + "服务器下发userid=" + serverUserId);
            if (serverCallId != 0 && serverCallId == mCallId && !StringUtils2.isEmpty(serverUserId) && serverUserId.equals(friendId)) {
                if (info.getCameraAction() == 1) {
                    Logger.logDebugWithTag("涉黄提示", " 服务器打开摄像头");
                    remainingSeconds = 0;
                    rootView.setVisibility(View.VISIBLE);
                    serverHintText.setVisibility(View.GONE);
                    uiHandler.removeCallbacks(blackScreenCountdown);
                } else if (info.getCameraAction() == 2) {
                    Logger.logDebugWithTag("涉黄提示", " 服务器关闭摄像头  开始计时");
                    rootView.setVisibility(View.GONE);
                    remainingSeconds = info.getPunishSeconds();
                    // Removing a queued copy before posting keeps one countdown chain, even when a
                    // second penalty arrives during the first.
                    uiHandler.removeCallbacks(blackScreenCountdown);
                    uiHandler.postDelayed(blackScreenCountdown, 0L);
                    showTipDialog(info.getTips());
                } else if (info.getCameraAction() == 3) {
                    rootView.setVisibility(View.GONE);
                    remainingSeconds = info.getPunishSeconds();
                    uiHandler.removeCallbacks(blackScreenCountdown);
                    uiHandler.postDelayed(blackScreenCountdown, 0L);
                    showTipDialog(info.getTips());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyBeautyControlView beautyControlView;
    public SendCallCustomParam customParam;


    /**
     * The show set slides the gift panel up from 311 dp below, which is 933 px at 3x density, and
     * fades it in over 400 ms. The hide set slides it down in 200 ms and fades it out in 300 ms,
     * and the panel is gone once both finish.
     */
    private void initGiftAnimators() {
        giftViewPager2 = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);//礼物列表控件
        int hintHeight = ScreenUtil.dpToPx(this, 311);//礼物盒子高度

        //进场动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(giftViewPager2, "translationY", hintHeight, 0);
        translationY.setDuration(400);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(giftViewPager2, "alpha", 0f, 1f);
        alpha.setDuration(400);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(translationY, alpha);
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel becomes visible when the show set starts, so its entry can be seen.
                setAnimating(IliveMatchVideoCallActivity.this, true);
                setBeautyShown(IliveMatchVideoCallActivity.this, true);
                if (giftViewPager2 != null) {
                    giftViewPager2.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimating(IliveMatchVideoCallActivity.this, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        //退场动画
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(giftViewPager2, "translationY", 0, hintHeight);
        translationY1.setDuration(200);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(giftViewPager2, "alpha", 1f, 0f);
        alpha1.setDuration(300);

        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(translationY1, alpha1);

        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setAnimating(IliveMatchVideoCallActivity.this, true);
                setBeautyShown(IliveMatchVideoCallActivity.this, false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hide set marks the panel closed when it starts, but the view is set to GONE
                // only after the fade ends.
                if (giftViewPager2 != null) {
                    giftViewPager2.setVisibility(View.GONE);
                }

                setAnimating(IliveMatchVideoCallActivity.this, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * With a peer id, gifts come from the preferences cache stored under the newMessageKey entry,
     * and the network is asked only when that cache does not parse. If the request fails, the
     * callKey cache entry is tried instead. Without a peer id the gift button is hidden.
     */
    private void loadGiftList() {

        try {

            chatGiftAnimation = new ChatGiftAnimation(this);


            if (!StringUtils2.isEmpty(friendId)) {
                bottomView.showSendGiftLayout();

                String strNewMessageJson = new AppPreferences(Constants.PREFS_NAME)
                        .getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.newMessageKey, "");

                giftsInfo = GiftsListsInfo.PaseJsonData(strNewMessageJson);
                if (giftsInfo != null) {
                    giftViewPager2.bindData(giftsInfo, friendId, AppConstants.videoKey);
                } else {//只有缓存为空时才请求网络
                    GiftApi giftApi = new GiftApi();
                    giftApi.getGiftList("0", AppConstants.callKey, friendId, "", "", new HttpCallback2<GiftsListsInfo>() {
                        @Override
                        public void onSuccess(GiftsListsInfo mGiftListInfo) {
                            giftsInfo = setGiftsInfo(IliveMatchVideoCallActivity.this, mGiftListInfo);
                            giftViewPager2.bindData(giftsInfo, friendId, AppConstants.videoKey);

                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            String strNewMessageJson = new AppPreferences(Constants.PREFS_NAME)
                                    .getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.callKey, "");
                            giftsInfo = setGiftsInfo(IliveMatchVideoCallActivity.this, GiftsListsInfo.PaseJsonData(strNewMessageJson));
                            if (giftsInfo != null) {
                                giftViewPager2.bindData(giftsInfo, friendId, AppConstants.videoKey);
                            }
                        }
                    });

                }
            } else {
                bottomView.hideSendGiftLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放隐藏礼物面板动画
     */
    private void playGiftHideAnimation() {
        // Ignored while an animation runs, so a tap during the show animation does not start the
        // hide set.
        if (!animating) {
            if (giftViewPager2 != null && hideAnimatorSet != null) {
                giftViewPager2.clearAnimation();
                hideAnimatorSet.start();
            }
        }
    }

    /**
     * 触发显示礼物面板动画
     */
    private void triggerGiftPanelShow() {
        if (!animating) {
            if (giftViewPager2 != null && showAnimatorSet != null) {
                giftViewPager2.clearAnimation();
                showAnimatorSet.start();
            }
        }
    }

    /**
     * From API 21 it also removes the task, so the call page leaves recents.
     */
    private void finishActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * makeUserInfo takes precedence over acceptUserInfo. The Gson parse runs first, so a parse
     * failure leaves customParam null and skips the isMode and extras parsing.
     */
    private void parseCustomParam() {
        try {
            Gson gson = new Gson();
            if (!StringUtils2.isEmpty(makeUserInfo)) {
                customParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                isModeCall = parseIsMode(makeUserInfo);
                parseCallExtras(makeUserInfo);
            } else if (!StringUtils2.isEmpty(acceptUserInfo)) {
                customParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                isModeCall = parseIsMode(acceptUserInfo);
                parseCallExtras(acceptUserInfo);
                OtherUserInfoCache.getOtherUserModel(friendId);
            }
        } catch (Exception e) {
            customParam = null;
        }
    }

    /**
     * Saves the current mode before changing it. isInCall is still false here, so the mode starts
     * at MODE_NORMAL.
     */
    private void setupAudioManager() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        savedAudioMode = audioManager.getMode();
        setAudioMode(isInCall);
        Logger.logDebugWithTag("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----" + audioManager.getMode());
    }

    /**
     * Caller connected goes straight to onCallEstablished, caller not connected dials through
     * sendCall, and callee shows the incoming view. A direction of -1 shows neither.
     */
    private void initCallState() {

        if (callDirection == 1) {// 主叫方
            if (isCallConnect) {
                showCallerView();
                onCallEstablished(mCallId);
            } else {
                showCallerView();
                sendCall(mCallId);
            }
        } else if (callDirection == 0) {// 被叫方
            showCalleeView();
        }
    }

    public MatchingVideoModeView.AnimalEndListener animalEndListener = new MatchingVideoModeView.AnimalEndListener() {
        @Override
        public void onAnimalEnd() {
        }
    };

    /**
     * Does nothing when the SDK has no video control. Otherwise it prepares the renderer surface
     * on mainHandler and, for every preview frame, updates the renderer's camera (the opposite id,
     * as elsewhere) and hands it the frame data.
     */
    private void initLocalPreview() {
        try {
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                Logger.logError("initLocalCameraPreview");
                mainHandler.post(() -> {
                    if (beautyRenderer != null) {
                        beautyRenderer.onSurfaceCreated("ilive");
                    }
                });
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
                        int mCameraId = ILiveRoomManager.getInstance().getCurCameraId();
                        if (beautyRenderer != null) {
                            beautyRenderer.onCameraChanged(1 - mCameraId, CameraUtils.getCameraOrientation(1 - mCameraId));
                            beautyRenderer.onDrawFrameSingleInput(frame.data, frame.width, frame.height, 2);
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logDebug("CallVideoActivity", "error" + e.getMessage());
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Requests global focus with the logging listener and sets AudioFocusManager's mode to 2.
     */
    private void registerAudioFocus() {
        //注册全局Audio焦点
        AudioFocusManager.getInstance().requestFocus(audioFocusListener);
        AudioFocusManager.getInstance().setAudioMode(2);
    }

    private void releaseAudioFocus() {
        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();
    }

    /**
     * Sends this user's id and the camera state to friendId as a custom C2C message. Both results
     * are only logged.
     */
    public void sendCameraState(String state) {
        try {
            CallVideoCamera callVideo = new CallVideoCamera(UserSession.getUserid(), state);
            CustomMessage customMessage = new CustomMessage(callVideo);
            ChatService mChatService = new ChatService(friendId, TIMConversationType.C2C);

            mChatService.sendMessage(customMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    Log.i(logTag, "sendCamearCloseMsg onSuccess   " + state);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(logTag, "sendCamearCloseMsg onFail   " + state);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes both runnables from uiHandler and nulls them. Later calls then find nothing to do,
     * and blackScreenCountdown cannot repost itself after its field is cleared.
     */
    private void cancelPendingTasks() {
        if (sameOrderCheckTask != null) {
            uiHandler.removeCallbacks(sameOrderCheckTask);
            sameOrderCheckTask = null;
        }
        if (blackScreenCountdown != null) {
            uiHandler.removeCallbacks(blackScreenCountdown);
            blackScreenCountdown = null;
        }
    }

    /**
     * 正常呼叫模式 主叫 拉起页面
     */
    private void showCallerView() {

        Logger.logDebugWithTag("CallBottomView", "正常呼叫模式 主叫 拉起页面");

        bgHeadImage.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        topView.showUserInfoAndState();
        topView.showChangeCameraButton();
        topView.setCallStatus("正在接通中，请耐心等待...");
        if (customParam != null && topView != null) {
            topView.showCustomParam(customParam);
        }

        audioCenterView.setVisibility(View.INVISIBLE);

        bottomView.setVisibility(View.VISIBLE);
        bottomView.resetToControlLayout();
        bottomView.updateCallMode(1);
        bottomView.showCloseCameraLayout();


    }

    /**
     * 正常呼叫模式 被叫方 被叫拉起页面
     */
    private void showCalleeView() {


        Logger.logDebugWithTag("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");

        if (customParam != null && acceptMatchView != null) {
            acceptMatchView.bindCallInfo(customParam, callPrice);
            acceptMatchView.setVisibility(View.VISIBLE);
        }

        bgHeadImage.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        topView.showUserInfoAndState();
        topView.setCallStatus("对方正视频呼叫您...");
        audioCenterView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);

        bottomView.showAcceptView();
        bottomView.updateCallMode(2);
        bottomView.hideCloseCameraLayout();


        if (!StringUtils2.isEmpty(callFrom)) {
            audioCenterView.setCallStatus(Html.fromHtml(callFrom));
        } else {
            audioCenterView.setCallStatus("正在邀请您进行视频聊天~");
        }

        if (!StringUtils2.isEmpty(callPrice)) {
            audioCenterView.setCallPrice(Html.fromHtml(callPrice));
        } else {
            audioCenterView.setCallPrice("");
        }

        if (!StringUtils2.isEmpty(jsonCalledTips)) {
            audioCenterView.setCallTips(jsonCalledTips);
        } else {
            audioCenterView.setCallTips("");
        }


        if (customParam != null && audioCenterView != null) {
            audioCenterView.bindCallParam(customParam);
        }


        if (beautyDetailShown) {
            beautyDetailLayout.setVisibility(View.GONE);
            beautyDetailShown = false;
        }

        // The caller's photo is blurred behind the incoming view, with login_bg2 used on load
        // failure or when no photo or params exist.
        if (customParam != null && !StringUtils2.isEmpty(customParam.headpho) && !isFinishing()) {
            Glide.with(IliveMatchVideoCallActivity.this).load(customParam.headpho).error(R.drawable.login_bg2).dontAnimate().bitmapTransform(new BlurTransform(IliveMatchVideoCallActivity.this, 8, 3)).into(bgHeadImage);
        } else {
            bgHeadImage.setImageResource(R.drawable.login_bg2);
        }

    }

    /**
     * When the SDK already owns this rootView, it only resumes, after clearing and relaying the
     * views and restarting the preview hookup if needInitBeauty is set. Otherwise it configures
     * rootView for a full-screen local view and hands it to the SDK first. In both cases the
     * layout listener is added.
     */
    public void setupAvRootView(boolean needInitBeauty) {
        Logger.logDebug("initAVRootView");
        if (ILiveRoomManager.getInstance().getRoomView() != null && rootView == ILiveRoomManager.getInstance().getRoomView()) {
            if (needInitBeauty) {
                Logger.logDebug("needInitBeauty");
                rootView.clearUserView(true);
                rootView.layoutVideo(true);
                initLocalPreview();
            }
            ILiveRoomManager.getInstance().onResume();
        } else {
            if (rootView == null) {
                rootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            Logger.logDebug("setAutoOrientation");
            rootView.setAutoOrientation(false);
            rootView.setLocalFullScreen(true);
            rootView.clearUserView(true);
            rootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(rootView);
            ILiveRoomManager.getInstance().onResume();
        }
        rootView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ilivematchingcall_video;
    }

    // 收到主叫方取消呼叫的广播后关闭页面
    public class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logInfo(getLogTag(), "MessageChangeReceiver");
            // The callId extra is read but not compared. Only userId decides whether the page
            // closes.
            String userId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            // Only a broadcast whose userId equals hostId closes the page. It rejects mCallId and
            // stops the call timer first.
            if (userId != null && userId.equals(hostId)) {
                LogUtils.logInfo(getLogTag(), "MessageChangeReceiver hostId = " + hostId);
                CallManager2.getInstance().rejectCall2(mCallId);
                CallNotificationManager.getInstance().cancelTimer();
                exitActivity(IliveMatchVideoCallActivity.this);
            }
            Log.i(getLogTag(), "onReceive boardcast");
        }
    }

}

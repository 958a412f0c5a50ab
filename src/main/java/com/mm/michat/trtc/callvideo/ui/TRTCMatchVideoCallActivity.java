/*
 * Runs the screen for a one-to-one TRTC video call in the match scene, for both the calling side
 * (callType 1) and the called side (callType 0). getIntentData fills the call fields from the
 * intent. initView then wires the views, takes the shared CallService engine, starts the timer
 * thread and lets initCallMode pick the calling or the incoming layout. Engine events arrive
 * through callEventListener, button presses through controlListener, and server pushes through the
 * EventBus handlers. A one-second clock on a HandlerThread counts the call time, caps the calling
 * side at maxCallTime, auto-hides the controls and runs down the black-screen penalty. hangup,
 * rejectCall and the engine's cancel, timeout and error callbacks all end in endCall, which the
 * hasExited flag lets run only once.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.faceunity.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.AcceptMatchVideoView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayout;
import com.mm.michat.trtc.callvideo.videolayout.TRTCVideoLayoutManager;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.service.TRTCFloatWindowService;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AudioFocusManager;
import unnamed.BlurTransform;
import unnamed.CallService;
import unnamed.TrtcVideoCallImpl;
import unnamed.CallListener2;
import unnamed.CallConfig;
import unnamed.CallHangupEvent;
import unnamed.CallMessageSender;
import unnamed.CallPageClosedEvent;
import unnamed.CallNotificationManager;
import unnamed.IncomingCallManager;
import unnamed.CallSessionManager;
import unnamed.CodeLabel;
import unnamed.CallTimeEvent;
import unnamed.CameraStatusEvent;
import unnamed.ClickUtil;
import unnamed.AlertDialogBuilder2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ScreenWakeHelper;
import unnamed.LiveRoomUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileLogger;
import unnamed.FloatWindowManager;
import unnamed.OtherUserInfoCache;
import unnamed.FollowApi;
import unnamed.GiftHolder;
import unnamed.GiftSentEvent;
import unnamed.GiftApi;
import unnamed.HostOfflineEvent;
import com.bumptech.glide.Glide;
import unnamed.LiveCloseEvent;
import unnamed.CallManager3;
import unnamed.CallControlListener;
import unnamed.AccountManager;
import unnamed.FloatWindowCallback;
import unnamed.PermissionUtil;
import unnamed.Constants;
import unnamed.AppPreferences;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import unnamed.CallManager2;
import unnamed.DeepLinkHandler;
import unnamed.ServerCameraStatus;
import unnamed.StringUtils2;
import unnamed.CallEndEvent;
import unnamed.CallTimeHolder;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import unnamed.ApiHosts;

public class TRTCMatchVideoCallActivity extends TRTCBaseActivity {
    /**
     * Tag used by both Log and FileLogger lines, so file logs from this screen can be picked out
     * by class name.
     */
    public String logTag = TRTCMatchVideoCallActivity.class.getSimpleName();

    /**
     * Flipped by the LoudSpeaker operation and passed to the engine's setSpeakerOn; it starts
     * false, so the earpiece is assumed until the first tap.
     */
    public boolean isHandsFree = false;

    public boolean isMuted = false;
    public boolean isFrontCamera = true;
    public boolean isCameraOn = true;
    public static AudioManager audioManager;
    /**
     * Call limit in seconds from the "MaxCallTime" extra, checked each tick only when callType is
     * 1; with the default 0, the first tick of a calling-side call already meets the limit.
     */
    public int maxCallTime;
    /**
     * Raw JSON of the peer's profile from the "Other_User_Info" extra; parseCallCustomParam
     * prefers it over acceptUserInfo when both are present.
     */
    public String otherUserInfo;
    /**
     * JSON from callModel.CustomParam, set only on the called side when the intent carries a
     * CallModel.
     */
    public String acceptUserInfo;

    /**
     * Set once by endCall and never cleared; volatile so that a write made on one thread is seen
     * by engine callbacks or timer work running on another.
     */
    public volatile boolean hasExited = false;
    /**
     * The clock keeps rescheduling itself after the limit is reached, so this flag keeps the
     * time-up hangup from firing again on later ticks.
     */
    public boolean isTimeUpHandled = false;
    /**
     * Read only by the CodeLabel handler, which ends the call only while this is false.
     */
    public boolean isCallRequested = false;
    /**
     * True once the call is live: startVideoCall sets it on the calling side and onUserEnter sets
     * it when the peer joins. It picks the touch branch in dispatchTouchEvent, allows minimizing,
     * and picks the status-or-record branch in hangup.
     */
    public boolean isCalling = false;
    /**
     * True while the beauty panel replaces the control row; dispatchTouchEvent closes the panel
     * when a tap lands outside it.
     */
    public boolean isBeautyShowing = false;

    /**
     * Elapsed call seconds, reset to 0 by startCallTimer and advanced once per tick by
     * nextCallDuration on the timer thread.
     */
    public int callDuration;
    /**
     * Peer user id from "TargetId"; on the called side getIntentData replaces it with
     * callModel.callSponsor. Gifts, follow, camera-status messages and server pushes all key on
     * it.
     */
    public String targetId = "";
    public String userId;
    /**
     * Room id from the "roomid" extra; showIncomingUi replaces it with callModel.aVRoomID, and
     * CallEndEvent and HostOfflineEvent are matched against it.
     */
    public int roomId;
    /**
     * Filled only from the "CalledTips" extra and not read again in this class; the centre view
     * shows callTips instead.
     */
    public String calledTips = "";
    /**
     * Filled only by parseCallInfoJson from the JSON key "calledTips"; empty means showIncomingUi
     * clears the tips line.
     */
    public String callTips = "";
    /**
     * Starts from the "CallPrice" extra and may be replaced by the JSON value; it is rendered as
     * HTML on the incoming screen.
     */
    public String callPrice = "";
    /**
     * Starts from the "CallFrom" extra and may be replaced by the JSON value; it is rendered as
     * HTML as the incoming status line, with a default text when empty.
     */
    public String callFrom = "";
    /**
     * 1 for the calling side, 0 for the called side; it stays -1 until getIntentData runs, and a
     * missing "type" extra reads as 0.
     */
    public int callType = -1;

    public RelativeLayout callLayout;
    public ImageView bgHeadImage;
    public TRTCCallBottomView bottomView;
    public TRTCCallVideoTopView topView;
    public LinearLayout beautyDetailLayout;
    public LinearLayout controlLayout;
    /**
     * Holds one video layout per user id; initView also stores it in CallConfig.videoLayoutManager
     * so the float window service can reach the same views.
     */
    public TRTCVideoLayoutManager videoLayoutManager;
    public TRTCVideoLayout selfVideoLayout;
    public TextView cameraStatusTips;
    public RelativeLayout netStatusLayout;
    public TextView netTipsText;

    /**
     * Taken from the bottom view in initView and handed to the engine through
     * setBeautyControlView.
     */
    public MyBeautyControlView beautyControlView;

    /**
     * Engine from TrtcVideoCallImpl.getInstance; the static getCallEngine returns this same field
     * for the anonymous listeners.
     */
    public CallService callManager;

    /**
     * Parsed peer profile; it stays null when neither JSON string is present or Gson throws, and
     * every UI step that uses it checks for null first.
     */
    public SendCallCustomParam callCustomParam;

    public GiftsListsInfo giftsInfo;

    /**
     * True while the top and bottom bars are visible; toggleControls(true) sets it false, and
     * toggleControls(false) sets it true.
     */
    public boolean isControlShown = true;

    public CallAudioCenterView audioCenterView;
    public AcceptMatchVideoView acceptView;

    /**
     * TRTC app id and the user ids and signatures for both sides, copied from the intent extras
     * and kept as given.
     */
    public int trtcAppId = 0;
    public String initiativeUserId = "";
    public String initiativeUserSign = "";
    public String passivityUserId = "";
    public String passivityUserSign = "";

    /**
     * getIntentData turns a missing extra into "", so the callScene.equals checks elsewhere never
     * run on null.
     */
    public String callScene = "";

    public TextView serverHintText;

    /**
     * Records whether bindService succeeded, so onRestart and onDestroy unbind only once and only
     * when a binding exists.
     */
    public boolean isServiceBound = false;
    /**
     * Hysteresis flag for updateNetQuality: the peer hears of bad local quality once, and once
     * more when it recovers.
     */
    public boolean isNetworkWarned = false;
    /**
     * Set to 1 when the float-window permission is granted; onResume then retries minimizing and
     * clears it back to 0.
     */
    public int minimizeFlag = 0;

    /**
     * Time of the last accept tap in milliseconds; for 2000 ms after it, Hangup taps are ignored.
     */
    public long lastAcceptTime = 0;

    /**
     * Window brightness between 0 and 1, worked out as SCREEN_BRIGHTNESS / 255; it falls back to
     * 0.8 when the setting cannot be read.
     */
    public float brightness = 0.8f;

    /**
     * Signalling model for the called side, read from "beingcall_user_model"; it is null on the
     * calling side, and later steps that read aVRoomID or callSponsor need it.
     */
    public CallModel callModel;

    /**
     * The Handler is created while the activity object is built, so onChange runs on the main
     * looper. When the system brightness changes, the observer reads it again and applies it to
     * the kept-on screen.
     */
    public ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.logDebug(("mBrightnessObserver" + selfChange));
            brightness = readScreenBrightness();
            ScreenWakeHelper.setKeepScreenOnBrightness(TRTCMatchVideoCallActivity.this, brightness);
        }
    };

    /**
     * Only logs focus changes; beforeCreate registers it, and onDestroy clears it before
     * abandoning focus.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.logDebugWithTag("视频页面说话", new Object[]{"AUDIOFOCUS_GAIN == 取得焦点" + focusChange});
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.logDebugWithTag("视频页面说话", new Object[]{"focusChange 失去焦点== " + focusChange});
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.logDebugWithTag("视频页面说话", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange});
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.logDebugWithTag("视频页面说话", new Object[]{"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange});
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Built once in initGiftAnimators: the show set slides the gift panel up and fades it in, and
     * the hide set reverses both.
     */
    public AnimatorSet giftShowAnimator;
    public AnimatorSet giftHideAnimator;

    /**
     * isGiftShowing turns true when the show animation starts and false when the hide starts;
     * isAnimating stays true while either set runs.
     */
    public boolean isGiftShowing = false;
    public boolean isAnimating = false;


    /**
     * Does nothing while any gift animation runs, so a tap during the show animation cannot start
     * the hide on top of it.
     */
    private void hideGiftPanel() {
        if (!isAnimating && giftViewPager != null && giftHideAnimator != null) {
            giftViewPager.clearAnimation();
            giftHideAnimator.start();
        }
    }

    /**
     * The clock runs on timerThread's looper, not on the main thread; each tick posts its view
     * work back with runOnUiThread.
     */
    public Handler timerHandler;
    public Runnable timerRunnable;
    public HandlerThread timerThread;

    /**
     * Starts the one-second call clock on the timerThread looper. Both startVideoCall and
     * startCallUi call it, and the non-null timerRunnable check keeps the clock from being
     * scheduled twice. Starting it resets callDuration and CallConfig.callStatus to 0.
     */
    private void startCallTimer() {
        if (timerRunnable != null) {
            return;
        }
        callDuration = 0;
        CallConfig.callStatus = callDuration;
        topView.setCallStatus("通话时长:" + formatDuration(callDuration));
        if (timerRunnable == null)
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    // Post-increment on the timer thread, so after the first tick callDuration and
                    // CallConfig.callStatus both read 1.
                    nextCallDuration(TRTCMatchVideoCallActivity.this);
                    CallConfig.callStatus++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topView.setCallStatus("通话时长:" + formatDuration(getCallDuration(TRTCMatchVideoCallActivity.this)));
                            // Broadcasts the elapsed time in milliseconds: after 5 ticks
                            // callStatus is 5 and the event carries 5000.
                            EventBus.getDefault().post(new CallTimeEvent(3, CallConfig.callStatus * 1000, 2, callScene));
                            // Only the calling side is capped; on the called side the clock just
                            // counts up.
                            if (getCallType(TRTCMatchVideoCallActivity.this) == 1) {
                                if (getCallDuration(TRTCMatchVideoCallActivity.this) >= maxCallTime) {
                                    // Once the limit is reached the check stays true on every
                                    // later tick, so this flag makes sure hangup with code 134
                                    // runs only once.
                                    if (isTimeUpHandled) {
                                        return;
                                    }
                                    isTimeUpHandled = true;
                                    hangup(true, 134, -1);
                                    return;
                                }
                                // Switches to a countdown in the last minute: with maxCallTime 600
                                // and 545 s elapsed, 55 s are left and the status reads the
                                // remaining time in the changed colour.
                                if (maxCallTime - getCallDuration(TRTCMatchVideoCallActivity.this) < 60) {
                                    topView.setCallStatusColor();
                                    topView.setCallStatus("剩余时长:" + formatDuration(maxCallTime - getCallDuration(TRTCMatchVideoCallActivity.this)));
                                }
                            }
                            // Compares whole seconds since the last touch with hideDelaySeconds
                            // (5). A touch 3 s ago calls toggleControls(false), which shows the
                            // bars; 5 s or more calls toggleControls(true), which hides them.
                            if (System.currentTimeMillis() / 1000L - getLastTouchTime(TRTCMatchVideoCallActivity.this) / 1000L < getHideDelaySeconds(TRTCMatchVideoCallActivity.this)) {
                                toggleControls(false);
                            } else {
                                toggleControls(true);
                            }
                            // The black-screen penalty counts down here, one step per tick on the
                            // main thread.
                            updateBlackScreenCountdown();
                        }
                    });
                    // The interval > 0 check keeps the modulo from dividing by zero. With an
                    // interval of 30, a snapshot is taken at 30, 60, 90 seconds, and only on SDKs
                    // at or above nsfwMinSdk.
                    if (CallConfig.nsfwCheckPeriod > 0 && getCallDuration(TRTCMatchVideoCallActivity.this) % CallConfig.nsfwCheckPeriod == 0 && Build.VERSION.SDK_INT >= CallConfig.nsfwMinSdk) {
                        getCallEngine(TRTCMatchVideoCallActivity.this).snapshotForNsfw(TRTCMatchVideoCallActivity.this);
                    }
                    // Reschedules itself one second ahead, so the clock keeps ticking until
                    // stopCallTimer removes it.
                    getTimerHandler(TRTCMatchVideoCallActivity.this).postDelayed(getTimerRunnable(TRTCMatchVideoCallActivity.this), 1000);
                }
            };
        // The first tick comes one second after start, so the shown duration starts at 0 for a
        // full second.
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Removes any pending tick and clears timerRunnable, so a later startCallTimer can start the
     * clock again; onDestroy calls it before it quits the thread.
     */
    private void stopCallTimer() {
        timerHandler.removeCallbacks(timerRunnable);
        timerRunnable = null;
    }


    /**
     * Wall-clock milliseconds of the last counted touch; at 0 the first tick sees a very large gap
     * and hides the controls.
     */
    public long lastTouchTime = 0;


    /**
     * Penalty seconds left, loaded from the server push and decreased by
     * updateBlackScreenCountdown on each tick.
     */
    public int blackScreenCountdown = 0;

    // 0 无处罚，2 自己画面被关闭，3 对方画面被关闭
    public int blackScreenState = 0;


    /**
     * Runs before the layout is set, which requestWindowFeature needs. It keeps the screen awake
     * and in sync with system brightness, sets in-call audio mode and registers the sensor;
     * onDestroy undoes each step.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenWakeHelper.acquireWakeLock(TRTCMatchVideoCallActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing true also reports changes to URIs below the brightness setting; the observer is
        // removed in onDestroy.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true, brightnessObserver);
        brightness = readScreenBrightness();
        ScreenWakeHelper.setKeepScreenOnBrightness(TRTCMatchVideoCallActivity.this, brightness);
        ScreenWakeHelper.disableKeyguard2();
        AudioFocusManager.getInstance().setAudioFocusChangeListener(audioFocusListener);
        // MODE_IN_CALL sends audio through the phone's call path for the length of the screen.
        AudioFocusManager.getInstance().setAudioMode(AudioManager.MODE_IN_CALL);
        registerSensor();
    }

    /**
     * Only ACTION_DOWN changes state here: panel dismissal and the auto-hide clock are handled
     * before the event reaches the window. The window is always given the event first, and
     * onTouchEvent supplies the return value either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, so one pair can be tested against views
            // in different parents.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Logger.logDebugWithTag("TOUCHTEST", new Object[]{"isCalling= " + isCalling});
            if (isCalling) {
                Logger.logDebugWithTag("TOUCHTEST", new Object[]{"isShowBeauty= " + isBeautyShowing});
                // During a call an open gift panel wins over the beauty panel: a tap outside it
                // hides the panel and brings the control row and bars back.
                if (isGiftShowing) {
                    if (!CallMessageSender.isTouchInside(giftViewPager, x, y)) {
                        hideGiftPanel();
                        controlLayout.setVisibility(View.VISIBLE);
                        toggleControls(false);
                    }
                } else if (isBeautyShowing) {
                    // Any tap while the beauty panel is open counts as activity and holds off the
                    // auto-hide, even when the tap does not close the panel.
                    lastTouchTime = System.currentTimeMillis();
                    Logger.logDebugWithTag("TOUCHTEST", new Object[]{"uptouch_current_time= " + lastTouchTime / 1000});
                    if (!CallMessageSender.isTouchInside(beautyDetailLayout, x, y)) {
                        isBeautyShowing = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        toggleControls(false);
                    }
                } else {
                    Logger.logDebugWithTag("TOUCHTEST", new Object[]{"isShowContrrlLayout=" + isControlShown});
                    // With the bars visible, a tap on the controls or the call layout restarts the
                    // 5-second window, and a tap anywhere else hides the bars at once.
                    if (isControlShown) {
                        Logger.logDebugWithTag("TOUCHTEST", new Object[]{"控制控件显示中"});
                        if (CallMessageSender.isTouchInside(controlLayout, x, y) || CallMessageSender.isTouchInside(callLayout, x, y)) {
                            lastTouchTime = System.currentTimeMillis();
                            Logger.logDebugWithTag("TOUCHTEST", new Object[]{"点击在控制控件范围内"});
                        } else {
                            Logger.logDebugWithTag("TOUCHTEST", new Object[]{"点击不在控制控件范围内"});
                            toggleControls(true);
                        }
                    } else {
                        Logger.logDebugWithTag("TOUCHTEST", new Object[]{"控制控件未显示"});
                        // With the bars hidden, any tap shows them and starts a fresh 5-second
                        // window.
                        toggleControls(false);
                        lastTouchTime = System.currentTimeMillis();
                        Logger.logDebugWithTag("TOUCHTEST", new Object[]{"uptouch_current_time222=" + lastTouchTime / 1000});
                    }
                }
            } else if (!isCalling){    //接通前

                //非美颜区域
                if (!CallMessageSender.isTouchInside(beautyDetailLayout, x, y)) {
                    // Before the call connects there is no auto-hide; a tap outside the beauty
                    // area closes whichever panel is open.
                    if (isBeautyShowing) {
                        isBeautyShowing = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                    } else if (isGiftShowing) {
                        if (!CallMessageSender.isTouchInside(giftViewPager, x, y)) {

                            hideGiftPanel();
                            controlLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }


            // Called only for ACTION_DOWN, once the panel logic has run.
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return onTouchEvent(event);
        }
        return onTouchEvent(event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.trtc_matchvideocall_activity;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    /**
     * initView uses the fields set here (callType, targetId, callModel, callScene), so they must
     * be filled before it runs.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        callType = i.getIntExtra("type", 0);
        targetId = i.getStringExtra("TargetId");
        otherUserInfo = i.getStringExtra("Other_User_Info");
        maxCallTime = i.getIntExtra("MaxCallTime", 0);
        callScene = i.getStringExtra("callScene");
        // Keeps callScene non-null for every later equals call.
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

        // On the called side the signalling model decides the peer. Without a model the screen
        // exits with "26" when no scene was given, or with "23" for a scene other than match; a
        // match scene goes on to showIncomingUi.
        if (callType == 0) {
            callModel = i.getParcelableExtra("beingcall_user_model");
            if (callModel != null) {

                // The sponsor of the signalling call overrides any "TargetId" extra.
                targetId = callModel.callSponsor;
                acceptUserInfo = callModel.CustomParam;

                Logger.logDebug("AcceptUserInfo= " + acceptUserInfo);
            } else {
                FileLogger.logWarn(logTag, "callmodel 无效信令null");
                if (StringUtils2.isEmpty(callScene)) {
                    endCall("26");
                } else {
                    // A match-scene call with no model is not ended here; showIncomingUi ends it
                    // with "23" after the camera opens, and endCall's flag makes any second
                    // endCall a no-op.
                    if (!callScene.equals(AppConstants.CALL_SCENE_MATCH))
                        endCall("23");
                }
            }

        }

    }

    /**
     * The order matters. parseCallCustomParam must run before the layout methods that read
     * callCustomParam. initGiftAnimators finds giftViewPager, so it must run before loadGiftList
     * binds it. The timer thread must exist before initCallMode, which can start the clock.
     */
    @Override
    public void initView() {
        super.initView();
        AccountManager.getInstance().register(AppConstants.PAGE_MATCH_VIDEO_CALL);
        videoLayoutManager = findViewById(R.id.trtc_layout_manager);
        bgHeadImage = findViewById(R.id.iv_bgheadpho);

        topView = findViewById(R.id.callVideoTopView);
        audioCenterView = findViewById(R.id.callVideoCenterView);
        bottomView = findViewById(R.id.callBottomView);

        beautyDetailLayout = bottomView.findViewById(R.id.ll_beautifuldetail);
        controlLayout = bottomView.findViewById(R.id.ll_control_layout);
        callLayout = topView.findViewById(R.id.ll_call_layout);

        acceptView = findViewById(R.id.acceptmatchvideoview);

        serverHintText = (TextView) findViewById(R.id.tv_serverhint);
        cameraStatusTips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);

        netStatusLayout = findViewById(R.id.root_net_status);
        netTipsText = findViewById(R.id.txt_net_tips);
        svgaImageView = (SVGAImageView) findViewById(R.id.iv_svg);
        chatGiftAnimation = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);

        // Shares the layout manager before any minimize, so the float window service finds the
        // live views.
        CallConfig.videoLayoutManager = videoLayoutManager;
        beautyControlView = bottomView.beautyControlView;
        // Local user id, used as the key for the self video layout.
        userId = UserSession.getUserid();
        parseCallCustomParam();
        initGiftAnimators();
        loadGiftList();
        bottomView.setOnControlListener(controlListener);
        topView.setOnControlListener(controlListener);
        acceptView.setOnControlListener(controlListener);
        // Loads the matching hint lines and starts scrolling them on the accept overlay; Reject
        // stops the scroll.
        acceptView.setmMatchHintStrList(CallManager3.getInstance().getHintStrList());
        acceptView.startMarquee();
        // The engine is a shared instance, so the listener added here is removed in endCall and
        // again in onDestroy.
        callManager = TrtcVideoCallImpl.getInstance(this);
        callManager.addCallListener(callEventListener);
        callManager.setBeautyControlView(beautyControlView);
        callManager.onActivityCreated(this);
        // Ticks run on this thread so that counting does not depend on the main looper; onDestroy
        // stops the clock and then quits the thread.
        timerThread = new HandlerThread("time-count-thread");
        timerThread.start();
        timerHandler = new Handler(timerThread.getLooper());
        updateFollowView();
        // Clears the shared call-second counter left from any earlier call.
        CallConfig.callStatus = 0;
        // The result comes back to onPermissionsGranted or onPermissionsDenied, and both can call
        // startVideoCall again.
        if (!PermissionUtil.hasPermissions(TRTCMatchVideoCallActivity.this, MichatBaseActivity.cameraPerms)) {
            PermissionUtil.requestPermissions(TRTCMatchVideoCallActivity.this, "视频通话需要摄像头权限", CAMERAREQ, MichatBaseActivity.cameraPerms);
        }
        // Must stay last because it can open the camera and start the clock, which need every
        // field set above.
        initCallMode();
    }

    /**
     * Hides the network banner only if it is visible; the counterpart of showNetTips.
     */
    public void hideNetTips() {
        if (netStatusLayout.getVisibility() == View.VISIBLE)
            netStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the cached follow state, so the button reflects what OtherUserInfoCache holds and not a
     * fresh server answer.
     */
    public void updateFollowView() {
        if (OtherUserInfoCache.isFollowing(targetId)) {
            topView.hideFollowButton();
        } else {
            topView.showFollowButton();

        }
    }

    /**
     * Runs only for callType 1 and may run more than once (from initCallMode and from the
     * permission callbacks). It renders the local camera into the user's own layout, attaches the
     * remote view for sCurrentCallId, marks the call live and starts the clock; the clock's own
     * check makes a repeat start a no-op.
     */
    public void startVideoCall() {
        if (callType == 1) {

            videoLayoutManager.setMySelfUserId(userId);
            // findVideoLayout goes through addUserView, so the self layout is created if it is not
            // there yet.
            selfVideoLayout = findVideoLayout(userId);
            if (null != selfVideoLayout) {
                selfVideoLayout.setVideoAvailable(true);
            }

            //用户userId使用本地渲染
            callManager.openCamera(true, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);

            callManager.muteLocalVideo(false);
            // Uses an existing layout for the current remote id and creates one only when none
            // exists.
            TRTCVideoLayout layout = videoLayoutManager.getVideoLayout(sCurrentCallId);

            if (layout != null) {
                layout.setVideoAvailable(true);
                callManager.startRemoteView(sCurrentCallId, layout.getVideoView());
            } else {
                TRTCVideoLayout layout1 = findVideoLayout(sCurrentCallId);
                if (layout1 != null) {
                    layout1.setVideoAvailable(true);
                    callManager.startRemoteView(sCurrentCallId, layout1.getVideoView());
                }

            }
            // On the calling side the call counts as live from here, before the peer joins, so
            // hangup sends a call record and not a status code.
            isCalling = true;
            sCurrentCallId = sCurrentCallId;

            if (callManager != null) {
                // Both branches unmute the local microphone.
                boolean bEnableVideo = callType == 1;
                if (bEnableVideo) {
                    callManager.muteLocalAudio(false);

                } else {
                    callManager.muteLocalAudio(false);
                }

            }
            startCallTimer();
        }
    }

    /**
     * Offers three quick replies, each read from the "refusemessage" preferences with a built-in
     * default. The switch handles item positions 1 to 3, and each reply goes to
     * callModel.callSponsor, so the dialog needs a called-side model.
     */
    public void showRefuseDialog() {
        AppPreferences sp = new AppPreferences("refusemessage");
        final String text1 = sp.getStringWithDefault("refuseone", "现在不方便接电话");
        final String text2 = sp.getStringWithDefault("refusetwo", "请半小时后再打来");
        final String text3 = sp.getStringWithDefault("refusethree", "亲爱的 先送我礼物哦~");
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        CallMessageSender.sendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, text1, getCallEngine(TRTCMatchVideoCallActivity.this));
                        break;
                    case 2:
                        CallMessageSender.sendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, text2, getCallEngine(TRTCMatchVideoCallActivity.this));
                        break;
                    case 3:
                        CallMessageSender.sendQuickReply(TRTCMatchVideoCallActivity.this, callModel.callSponsor, text3, getCallEngine(TRTCMatchVideoCallActivity.this));
                        break;
                }

            }
        };
        new ActionSheetDialog(TRTCMatchVideoCallActivity.this).buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCancelTextColor(Color.parseColor("#333333"))
                .addSheetItem(text1, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .addSheetItem(text2, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .addSheetItem(text3, ActionSheetDialog.SheetItemColor.BLAK,
                        listener)
                .show();
    }

    /**
     * Tells the engine to reject. On the called side with a model it also clears the room's
     * notification and posts a CallHangupEvent (code 133, type 2, reason 0) for the rest of the
     * app, and then exits with "8".
     */
    public void rejectCall() {
        if (callManager != null)
            callManager.rejectCall();
        if (callType == 0)
        {
            if (callModel != null) {
                IncomingCallManager.clearCallNotification(callModel.aVRoomID);
                CallHangupEvent event = new CallHangupEvent();
                event.callModel = callModel;
                event.code = 133;
                event.roomId = callModel.aVRoomID;
                event.type = 2;
                event.reason = 0;
                event.callScene = callModel.callScene;
                EventBus.getDefault().post(event);
            }

        }
        endCall("8");
    }

    /**
     * Runs each tick while a penalty is active. With state 2 and a count of 3, the ticks show 2
     * and 1 seconds left; the third reaches 0, shows the user's own view again, hides the hint and
     * resets the state to 0. State 3 restores the peer's view instead.
     */
    public void updateBlackScreenCountdown() {
        if (blackScreenState == 0) {
            return;
        }

        blackScreenCountdown--;

        if (blackScreenCountdown <= 0) {
            blackScreenCountdown = 0;
            FrameLayout view = null;
            if (blackScreenState == 2) {
                view = videoLayoutManager.getVideoLayout(userId)
                        .getVideoView();
            } else if (blackScreenState == 3) {
                view = videoLayoutManager.getVideoLayout(targetId)
                        .getVideoView();
            }
            if (view != null && view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            if (serverHintText.getVisibility() == View.VISIBLE)
                serverHintText.setVisibility(View.GONE);
            blackScreenState = 0;
        } else {

            Logger.logDebugWithTag("涉黄提示", new Object[]{" 倒计时继续"});

            if (serverHintText.getVisibility() == View.GONE)
                serverHintText.setVisibility(View.VISIBLE);
            serverHintText.setText("黑屏处罚时间" + blackScreenCountdown + "秒 ");
        }
    }

    /**
     * Hangs up through the engine with the seconds counted so far before the default back handling
     * closes the screen.
     */
    @Override
    public void onBackPressed() {
        callManager.hangup(callDuration);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logDebugWithTag("TRTCTEST", "onConfigurationChanged");
    }

    /**
     * Registers for EventBus after super, so the handlers below are live for the life of the
     * screen; onDestroy unregisters as its last step.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Tears down in dependency order: the engine and its listener go first, then the clock is
     * stopped before its thread quits, then the float service binding, the video views, the screen
     * and sensor hooks and audio focus. CallPageClosedEvent is posted while the screen is still
     * registered.
     */
    @Override
    public void onDestroy() {
        Logger.logDebugWithTag("launchModeTest", new Object[]{"----onDestroy"});

        super.onDestroy();
        AccountManager.getInstance().unregister();
        CallConfig.callStatus = 0;
        if (callManager != null) {
            callManager.destroy();
            callManager.stopLocalPreview();
            callManager.removeCallListener(callEventListener);
        }
        // Removing the pending tick first means no tick runs against a destroyed screen after the
        // looper stops.
        stopCallTimer();
        if (null != timerThread) {
            timerThread.quit();
        }
        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
        // View removal is wrapped in try so a failure here cannot skip the observer, wake lock and
        // focus release below; the exception is only logged.
        try {
            if (null != videoLayoutManager) {
                videoLayoutManager.removeUserView(userId);
                videoLayoutManager.removeUserView(targetId);
            }
            if (giftViewPager != null)
                giftViewPager.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
        getContentResolver().unregisterContentObserver(brightnessObserver);
        ScreenWakeHelper.releaseWakeLock();
        unregisterSensor();

        audioFocusListener = null;
        AudioFocusManager.getInstance().abandonFocus();

        // Tells other screens this call page is gone, before this object leaves the bus.
        EventBus.getDefault().post(new CallPageClosedEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because && binds tighter than ||, the code-1 test applies only to the "TRTC" label, and
     * "QAVCALL" matches with any code. For sex "1", an active match session that is neither
     * requested nor connected is marked idle and the screen exits with "24".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CodeLabel event) {
        if ((event.getLabel().equals("QAVCALL") || event.getLabel().equals("TRTC") && event.getCode() == 1) && UserSession.getSex().equals("1")) {
            if (CallSessionManager.getInstance().isActive()
                    && callScene.equals(AppConstants.CALL_SCENE_MATCH)
                    && !isCallRequested
                    && !isCalling) {
                CallSessionManager.getInstance().updateCallState(false, 0);
                endCall("24");
            }
        }

    }

    /**
     * Hides the gift panel at once, with no animation, so it is closed when the screen comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugWithTag("launchModeTest", new Object[]{"----onPause"});
        if (giftViewPager != null) {
            giftViewPager.setVisibility(View.GONE);
            isGiftShowing = false;
        }

    }

    /**
     * A denied microphone shows the same settings dialog whatever the sex value. A denied camera
     * shows the dialog only for sex "2"; otherwise the call goes on through startVideoCall without
     * the camera.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        switch (requestCode) {
            case MICREQ:
                Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"拒接录音权限"});
                if (UserSession.getSex().equals("2")) {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"女 拒接录音权限 弹窗提示"});
                    showMicPermissionDialog();
                } else {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"男 拒接录音权限 弹窗提示"});
                    showMicPermissionDialog();
                }
                break;
            case CAMERAREQ:
                Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"拒接摄像头权限"});
                if (UserSession.getSex().equals("2")) {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"女 拒接摄像头权限 弹窗提示"});
                    showVideoPermission();
                } else {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"男 有麦克风就可呼叫"});
                    startVideoCall();
                }
                break;
        }
    }

    /**
     * Microphone granted: the call goes on if the camera is already allowed, otherwise the camera
     * is requested next. Camera granted: the call starts.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"requestCode" + requestCode});
        switch (requestCode) {
            case MICREQ:
                Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"拿到录音权限"});
                if (PermissionUtil.hasPermissions(TRTCMatchVideoCallActivity.this, MichatBaseActivity.cameraPerms)) {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"有视频权限 继续呼叫"});
                    startVideoCall();
                } else {
                    Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"没有视频权限，去申请"});
                    PermissionUtil.requestPermissions(TRTCMatchVideoCallActivity.this, "视频通话需要摄像头权限", CAMERAREQ, MichatBaseActivity.cameraPerms);
                }
                break;
            case CAMERAREQ:
                Logger.logDebugWithTag("PERMISSIONTEST", new Object[]{"拿到摄像头权限"});
                startVideoCall();
                break;
        }
    }

    /**
     * Runs when the screen returns from the back stack, as after minimizing. The float service
     * binding is dropped, and the peer's render view is moved back under its TXCloudVideoView; a
     * View can have only one parent, so it is removed from its current one first.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logDebugWithTag("launchModeTest", new Object[]{"----onRestart"});
        if (isServiceBound) {
            unbindService(floatServiceConnection);
            isServiceBound = false;
        }
        try {
            if (null != videoLayoutManager) {
                TRTCVideoLayout layout = videoLayoutManager.getVideoLayout(targetId);
                // With no layout for the peer there is nothing to move back.
                if (layout == null) {
                    return;
                }
                TXCloudVideoView mTxcCloudView = layout.getVideoView();    //对方
                // Falls back to the user's own layout when the peer's layout has no video view.
                if (null == mTxcCloudView) {
                    mTxcCloudView = videoLayoutManager.getVideoLayout(userId).getVideoView();
                }
                // When the peer id equals the user's own id, the GL surface is moved; otherwise
                // the TextureView is.
                if (userId.equals(targetId)) {
                    TXCGLSurfaceView mGLSurfaceView;
                    if ((mGLSurfaceView = mTxcCloudView.getGLSurfaceView()) != null && mGLSurfaceView.getParent() != null) {
                        ((ViewGroup) mGLSurfaceView.getParent()).removeView(mGLSurfaceView);
                        mTxcCloudView.addVideoView(mGLSurfaceView);
                    }
                } else {
                    TextureView textureView = mTxcCloudView.getVideoView();
                    if (textureView != null && textureView.getParent() != null) {
                        ((ViewGroup) textureView.getParent()).removeView(textureView);
                        mTxcCloudView.addVideoView(textureView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "onRestart = " + e.toString());
        }
    }

    /**
     * Finishes a minimize that was put off while the float permission was being granted; the flag
     * is cleared even when the permission check still fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebugWithTag("launchModeTest", new Object[]{"----onResume"});

        try {
            if (minimizeFlag == 1) {
                if (FloatWindowManager.getInstance().checkPermission(TRTCMatchVideoCallActivity.this)) {
                    minimizeToFloatWindow();
                }
                minimizeFlag = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendCenterMessage("视频最小化不支持此设备");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Logger.logDebugWithTag("TRTCTEST", "onSaveInstanceState");
    }


    /**
     * Both buttons end the call, and "立即设置" opens the sound-permission settings link first. The
     * exit code depends on the path: match scene "12" or "14", called side rejectCall, anything
     * else "13" or "15".
     */
    public void showMicPermissionDialog() {
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", TRTCMatchVideoCallActivity.this);
                    if (callScene.equals(AppConstants.CALL_SCENE_MATCH)) {
                        endCall("12");
                    } else if (getCallType(TRTCMatchVideoCallActivity.this) == 0) {
                        rejectCall();
                    } else {
                        endCall("13");
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callScene.equals(AppConstants.CALL_SCENE_MATCH)) {
                        endCall("14");
                    } else if (getCallType(TRTCMatchVideoCallActivity.this) == 0) {
                        rejectCall();
                    } else {
                        endCall("15");
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }

    }


    /**
     * Switches to the connected layout and starts the clock; onUserEnter and a successful Accept
     * both call it. Any exception is swallowed, so a failing view leaves the layout half switched
     * and gives no log.
     */
    public void startCallUi() {

        try {
            CallManager2.getInstance().stopSounds();
            bgHeadImage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfoAndStatus();
            topView.showChangeCamera();
            topView.setCallStatus("正在接通中，请耐心等待...");
            audioCenterView.setVisibility(View.INVISIBLE);
            if (callCustomParam != null)
                topView.setCustomUserInfo(callCustomParam);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.resetCallControls();
            // Both sides set type 1 here, so the bottom view uses its connected-call mode either
            // way.
            bottomView.setCallType(1);
            // The calling side gets the in-call controls and the called side the accept controls.
            if (callType == 1) {
                bottomView.showCallControls();
            } else {
                bottomView.showCallAccept();
            }

            // startCallTimer ignores the call if the clock already runs, so a calling-side call
            // keeps the count started in startVideoCall.
            startCallTimer();
        } catch (Exception e) {

        }

    }


    /**
     * Works only during a live call. With permission it sends the task to the back and binds the
     * float service with the peer id, callType 2 and the float scene; the bind result goes to
     * isServiceBound so it can be undone later. Without permission it requests it, and the grant
     * callback sets minimizeFlag for onResume.
     */
    public void minimizeToFloatWindow() {
        try {
            if (!isCalling) {
                ToastUtils2.sendCenterMessage("仅通话过程中支持");
                return;
            }
            if (FloatWindowManager.getInstance().checkPermission(TRTCMatchVideoCallActivity.this)) {
                moveTaskToBack(true);
                CallConfig.videoLayoutManager = videoLayoutManager;
                Intent intent = new Intent(TRTCMatchVideoCallActivity.this, TRTCFloatWindowService.class);
                intent.putExtra("userId", targetId);
                intent.putExtra("callType", 2);
                intent.putExtra("callScene", AppConstants.CALL_SCENE_FLOAT);
                isServiceBound = bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                FloatWindowManager.getInstance().requestFloatPermission(TRTCMatchVideoCallActivity.this, new FloatWindowCallback() {
                    @Override
                    public void onGranted() {
                        minimizeFlag = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendCenterMessage("视频最小化不支持此设备");
        }
    }


    @Override
    public void recreate() {
        super.recreate();
        Logger.logDebugWithTag("TRTCTEST", "recreate");
    }

    /**
     * Closes any live room by posting LiveCloseEvent, then explains the camera failure. Only sex
     * "2" leaves the call from either button: match scene "16" or "18", called side rejectCall,
     * calling side "17" or "19". For any other sex the dialog just closes and the call goes on.
     */
    public void showVideoPermission() {
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", TRTCMatchVideoCallActivity.this);
                    if (callScene.equals(AppConstants.CALL_SCENE_MATCH)) {
                        if (UserSession.getSex().equals("2"))
                            endCall("16");
                    } else {
                        if (UserSession.getSex().equals("2"))
                            if (getCallType(TRTCMatchVideoCallActivity.this) == 0) {
                                rejectCall();
                            } else {
                                endCall("17");
                            }
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callScene.equals(AppConstants.CALL_SCENE_MATCH)) {
                        if (UserSession.getSex().equals("2"))
                            endCall("18");
                    } else {
                        if (UserSession.getSex().equals("2"))
                            if (getCallType(TRTCMatchVideoCallActivity.this) == 0) {
                                rejectCall();
                            } else {
                                endCall("19");
                            }
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }

    }


    /**
     * Request code for the microphone permission, matched in both permission callbacks.
     */
    private final static int MICREQ = 1001;

    /**
     * Request code for the camera permission; initView and the microphone grant path both request
     * with it.
     */
    private final static int CAMERAREQ = 1002;


    /**
     * With no peer id, the gift button is hidden. A cached list in preferences is used without any
     * network call. Without a cache, the request is skipped if the last successful load was within
     * CallConfig.MAX_CALL_DURATION_MS.
     */
    private void loadGiftList() {
        if (StringUtils2.isEmpty(targetId)) {
            FileLogger.logWarn(logTag, "FriendID为null");
            bottomView.hideSendGift();

            return;
        }
        bottomView.showSendGift();
        final AppPreferences sp = new AppPreferences(Constants.GIFT_PREFS_NAME);
        // The cache key joins the gift-list URL with the list type, so each list type has its own
        // cached JSON.
        giftsInfo = GiftsListsInfo.PaseJsonData(sp.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.GIFT_LIST_TYPE, ""));
        if (giftsInfo != null) {
            giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE);
            return;
        }
        if (System.currentTimeMillis() - CallConfig.callStartTime < CallConfig.MAX_CALL_DURATION_MS) {
            return;
        }

        new GiftApi().getGiftList("0", AppConstants.GIFT_LIST_TYPE, targetId, "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                TRTCMatchVideoCallActivity.this.giftsInfo = giftsListsInfo;
                // Stores the success time in the shared CallConfig, so the throttle above holds
                // across call screens and not just this one.
                CallConfig.callStartTime = System.currentTimeMillis();
                giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE, false);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On a network failure the cached preferences are tried again, and the panel is
                // bound only if they parse.
                TRTCMatchVideoCallActivity.this.giftsInfo = GiftsListsInfo.PaseJsonData(sp.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.GIFT_LIST_TYPE, ""));
                if (giftsInfo != null)
                    giftViewPager.bindData(giftsInfo, targetId, AppConstants.GIFT_SCENE);
            }
        });
    }

    /**
     * Opens the peer's profile dialog; with no peer id it does nothing.
     */
    private void showUserInfoDialogInternal() {
        if (!TextUtils.isEmpty(targetId)) {
            LiveRoomUtil.showUserInfoDialog(getSupportFragmentManager(), targetId, "");
        }
    }

    /**
     * Does nothing while any gift animation runs, so a second tap cannot restart the slide.
     */
    private void showGiftPanelInternal() {
        if (!isAnimating && giftViewPager != null && giftShowAnimator != null) {
            giftViewPager.clearAnimation();
            giftShowAnimator.start();
        }
    }

    /**
     * Uses otherUserInfo when present (calling side), otherwise acceptUserInfo (called side). The
     * same JSON feeds both the Gson profile and the tip fields, and any parse failure leaves
     * callCustomParam null.
     */
    private void parseCallCustomParam() {
        try {
            Gson gson = new Gson();
            if (!StringUtils2.isEmpty(otherUserInfo)) {
                callCustomParam = gson.fromJson(otherUserInfo, SendCallCustomParam.class);
                parseCallInfoJson(otherUserInfo);
            } else if (!StringUtils2.isEmpty(acceptUserInfo)) {
                callCustomParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                parseCallInfoJson(acceptUserInfo);
                // Called only on the called side, with the peer id taken from callModel.
                OtherUserInfoCache.getOtherUserModel(targetId);
            }
        } catch (Exception e) {
            callCustomParam = null;
        }
    }

    /**
     * callType 1 gets the calling layout and starts the call at once; any other value gets the
     * incoming layout and waits for Accept.
     */
    private void initCallMode() {
        if (callType == 1) {
            showCallingUi();
            startVideoCall();
        } else {
            showIncomingUi();
        }
    }

    /**
     * Calling-side layout while waiting for the peer: the blurred background goes and the gift
     * button is hidden.
     */
    private void showCallingUi() {
        CallManager2.getInstance().stopSounds();
        bgHeadImage.setVisibility(View.GONE);
        topView.setVisibility(View.VISIBLE);
        topView.showUserInfoAndStatus();
        topView.showChangeCamera();
        topView.setCallStatus("正在接通中，请耐心等待...");
        audioCenterView.setVisibility(View.INVISIBLE);

        if (callCustomParam != null && topView != null)
            topView.setCustomUserInfo(callCustomParam);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.hideSendGift();
        bottomView.setCallType(1);
        bottomView.showCallControls();

    }

    /**
     * Called-side layout. The local preview opens before the model check, so the user sees
     * themself behind the accept overlay. The engine is told it is the called party for targetId,
     * and the status, price and tips lines fall back to defaults or empty text.
     */
    private void showIncomingUi() {
        if (callCustomParam != null && acceptView != null) {
            acceptView.bindCallInfo(callCustomParam, callPrice);
            acceptView.setVisibility(View.VISIBLE);
        }

        videoLayoutManager.setMySelfUserId(userId);
        if (null != videoLayoutManager.getVideoLayout(userId)) {
            selfVideoLayout = videoLayoutManager.getVideoLayout(userId);
        } else {
            selfVideoLayout = findVideoLayout(userId);
        }

        //用户userId使用本地渲染
        callManager.openCamera(true, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
        selfVideoLayout.setVideoAvailable(true);

        // A null model here ends the call with "23"; endCall stops the preview that was just
        // opened.
        if (callModel == null) {
            endCall("23");
            return;
        }
        // From here on the signalling room id replaces the intent's "roomid", so server pushes
        // match the room that was actually called.
        roomId = callModel.aVRoomID;

        callManager.setCallRoleAndFriend(0, targetId);
        bgHeadImage.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        topView.showUserInfoAndStatus();
        topView.setCallStatus("对方正视频呼叫您...");
        audioCenterView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.showSimulateCalled();
        bottomView.setCallType(2);
        bottomView.showCallAccept();

        if (!StringUtils2.isEmpty(callFrom)) {
            // callFrom and callPrice can carry markup, so they are rendered as HTML and not as
            // plain text.
            audioCenterView.setCallStatus(Html.fromHtml(callFrom));
        } else {
            audioCenterView.setCallStatus("正在邀请您进行视频聊天~");
        }
        if (!StringUtils2.isEmpty(callPrice)) {
            audioCenterView.setCallPrice(Html.fromHtml(callPrice));
        } else {
            audioCenterView.setCallPrice("");
        }

        if (!StringUtils2.isEmpty(callTips)) {
            audioCenterView.setCallTips(callTips);
        } else {
            audioCenterView.setCallTips("");
        }
        if (callCustomParam != null && audioCenterView != null)
            audioCenterView.bindCallParam(callCustomParam);
        if (isBeautyShowing) {
            beautyDetailLayout.setVisibility(View.GONE);
            isBeautyShowing = false;
        }

        // The peer's avatar, blurred, fills the background; with no avatar a fixed image is used.
        if (callCustomParam != null && !StringUtils2.isEmpty(callCustomParam.headpho)) {
            Glide.with(this)
                    .load(callCustomParam.headpho)
                    .dontAnimate()
                    .bitmapTransform(new BlurTransform(this, 8, 3))
                    .into(bgHeadImage);
        } else {
            bgHeadImage.setImageResource(R.drawable.login_bg2);
        }


    }

    /**
     * After a gift is sent, the new balance goes into the gift panel. Events that arrive while the
     * screen is finishing or destroyed are dropped; isDestroyed needs API 17, and this check uses
     * API 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 dataBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (dataBean != null) {
            SendGiftBean sendGiftBean = dataBean.getBean();
            if (sendGiftBean != null) {
                if (giftViewPager != null)
                    giftViewPager.setMoneyData(sendGiftBean.money);
            }
        }
    }

    /**
     * Bound in minimizeToFloatWindow and unbound in onRestart or onDestroy; it keeps no reference
     * to the service.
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


    /**
     * Engine callbacks for this call, registered in initView and removed in endCall and onDestroy.
     * Some wrap their view work in runOnUiThread and others touch views directly.
     */
    public CallListener2 callEventListener = new CallListener2() {
        @Override
        public void onCallingCancel(String userId, int reason) {
            Log.i(logTag, "onCallingCancel ");
            if (!StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 对方取消通话");
            }
            // Cancel by the peer ends the screen with "2"; timeout, just below, ends it with "3".
            endCall("2");
        }

        @Override
        public void onCallingTimeout(String userId, int reason) {
            Log.i(logTag, "onCallingTimeout");
            if (!StringUtils2.isEmpty(callModel.callSponsor)) {
                ToastUtils2.sendPlainMessage(" 通话超时");
            }

            endCall("3");
        }

        @Override
        public void onUserEnter(final String userId) {
            // The peer has joined, so the call is live: the current call id is stored, the
            // connected layout shown and the peer's layout marked without video until
            // onUserVideoAvailable2 reports it. Any running match search is stopped.
            Logger.logErrorWithTag(logTag, "onUserEnter userId = " + userId);
            isCalling = true;
            sCurrentCallId = userId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startCallUi();
                    TRTCVideoLayout layout = findVideoLayout(userId);

                    if (layout == null) {
                        return;
                    }
                    layout.setVideoAvailable(false);
                }
            });
            //通话成功关闭 twe-twe 匹配
            if (CallManager3.getInstance().isMatching())
                CallManager3.getInstance().stopMatching();

            if (null != getCallEngine(TRTCMatchVideoCallActivity.this)) {
                boolean bEnableVideo = getCallType(TRTCMatchVideoCallActivity.this) == 1;
                if (bEnableVideo) {
                    getCallEngine(TRTCMatchVideoCallActivity.this).muteLocalAudio(false);
                } else {
                    getCallEngine(TRTCMatchVideoCallActivity.this).muteLocalAudio(false);
                }
            }
        }

        // Only removes the peer's view and shows a toast; ending the call is left to onCallEnd or
        // the server's hangup push.
        @Override
        public void onUserLeave(final String userId) {
            Log.i(logTag, "onUserLeave userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.sendPlainMessage("通话结束");
                    getLayoutManager(TRTCMatchVideoCallActivity.this).removeUserView(userId);

                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userList) {
        }

        @Override
        public void onEnterRoom2(long reason) {
            Log.i(logTag, "onExitRoom result = " + reason);
        }

        @Override
        public void onExitRoom2(int reason) {
            Log.i(logTag, "onExitRoom reason = " + reason);
        }

        // Errors -1314 and -1317 are ignored; any other engine error logs its code and ends the
        // screen with "1".
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (errorCode == -1314 || errorCode == -1317) {
                return;
            }
            FileLogger.logWarn(logTag, "errorcode= " + errorCode + " msg= " + errorMsg);
            endCall("1");
        }

        @Override
        public void onCallEnd(int roomId, int reason, String message) {
            Log.i(logTag, "onCallEnd roomid= " + roomId + " endReason= " + reason + " reasonMsg= " + message);
            // A reason of 2 suppresses the call record in hangup.
            hangup(false, 134, reason);
        }

        @Override
        public void onInvited(String sponsorid, List<String> userid, boolean isFromGroup, int callType, CallModel callModel) {

        }

        // Starts or stops remote rendering to match the peer's video state; users with no layout
        // are ignored.
        @Override
        public void onUserVideoAvailable2(String userId, boolean isVideoAvailable) {
            Log.i(logTag, "onUserVideoAvailable userId = " + userId + " isVideoAvailable = " + isVideoAvailable);
            TRTCVideoLayout layout = getLayoutManager(TRTCMatchVideoCallActivity.this).getVideoLayout(userId);
            if (layout != null) {
                layout.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable) {
                    getCallEngine(TRTCMatchVideoCallActivity.this).startRemoteView(userId, layout.getVideoView());
                } else {

                    getCallEngine(TRTCMatchVideoCallActivity.this).stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserAudioAvailable2(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onNetworkQuality2(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        }

        // Sends each user's volume level to that user's layout; levels for users without a layout
        // are skipped.
        @Override
        public void onUserVoiceVolume2(Map<String, Integer> result) {
            for (Map.Entry<String, Integer> entry : result.entrySet()) {
                String userid = entry.getKey();
                TRTCVideoLayout layout = getLayoutManager(TRTCMatchVideoCallActivity.this).getVideoLayout(userid);
                if (null != layout)
                    layout.setAudioVolumeProgress(entry.getValue());
            }
        }

        // The codes given to hangup tell it which status to send on the calling side before
        // connecting: no response 132, busy 135, reject 133.
        @Override
        public void onNoResponse(final String userId, int reason) {
            Log.i(logTag, "onNoResp userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLayoutManager(TRTCMatchVideoCallActivity.this).removeUserView(userId);
                    ToastUtils2.sendPlainMessage("对方无响应");
                    hangup(false, 132, -1);
                }
            });

        }

        @Override
        public void onLineBusy(String userId, int reason) {
            Log.i(logTag, "onLineBusy userId = " + userId);
            getLayoutManager(TRTCMatchVideoCallActivity.this).removeUserView(userId);
            ToastUtils2.sendPlainMessage("对方正忙");
            hangup(false, 135, -1);
        }

        @Override
        public void onReject(final String userId, int reason) {
            Log.i(logTag, "onReject userId = " + userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getLayoutManager(TRTCMatchVideoCallActivity.this).removeUserView(userId);
                    ToastUtils2.sendPlainMessage("对方拒接");
                    hangup(false, 133, -1);
                }
            });

        }

    };

    /**
     * Every button press first counts as a touch, so using the controls keeps them from
     * auto-hiding.
     */
    public CallControlListener controlListener = new CallControlListener() {
        @Override
        public void onOperation(OperationType type) {
            lastTouchTime = System.currentTimeMillis();
            Logger.logDebugWithTag("TOUCHTEST", new Object[]{"uptouch_current_time= " + lastTouchTime / 1000});
            switch (type) {
                case Hangup:
                    // Taps that land within 2000 ms of accepting are dropped: after an accept at
                    // t, a hangup at t+1500 ms is ignored and one at t+2500 ms goes through.
                    if (System.currentTimeMillis() - lastAcceptTime > 2000) {
                        hangup(true, 131, -1);
                    }
                    break;
                case Accept:
                case AcceptMatching:
                    // The accept time is stored before the engine is asked, so the hangup guard
                    // above covers the whole accept.
                    lastAcceptTime = System.currentTimeMillis();
                    acceptView.setVisibility(View.GONE);
                    // The ChangeCamera case toggles isFrontCamera.
                    getCallEngine(TRTCMatchVideoCallActivity.this).openCamera(isFrontCamera, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
                    // A state of 0 means the engine accepted, and the connected layout follows;
                    // any other value ends the screen with "6". On the called side this line needs
                    // callModel for the notification's room id.
                    int state = getCallEngine(TRTCMatchVideoCallActivity.this).acceptCall();
                    if (getCallType(TRTCMatchVideoCallActivity.this) == 0)
                    {
                        IncomingCallManager.clearCallNotification(callModel.aVRoomID);
                    }
                    if (state == 0) {
                        startCallUi();
                    } else {
                        ToastUtils2.sendCenterMessage("通话已结束或异常");
                        endCall("6");
                    }
                    break;
                case Reject:
                // Stops the hint scroll before rejecting, since rejectCall closes the screen.
                case RejectMatching:
                    if (acceptView != null) {
                        acceptView.stopMarquee();
                    }
                    rejectCall();
                    break;
                case Packup:
                    minimizeToFloatWindow();
                    break;
                case Muted:
                    isMuted = !isMuted;
                    getCallEngine(TRTCMatchVideoCallActivity.this).muteLocalAudio(isMuted);
                    ToastUtils2.sendPlainMessage(isMuted ? "开启静音" : "关闭静音");
                    bottomView.setMicMute(isMuted);
                    break;
                case LoudSpeaker:
                    // isHandsFree starts false, so the first tap turns hands-free on.
                    isHandsFree = !isHandsFree;
                    getCallEngine(TRTCMatchVideoCallActivity.this).setSpeakerOn(isHandsFree);
                    ToastUtils2.sendPlainMessage(isHandsFree ? "使用扬声器" : "使用听筒");
                    bottomView.setHandsFree(isHandsFree);
                    break;
                case Beauty:
                    // The panel toggles only when the custom camera is on; otherwise the user is
                    // told default beauty is already applied.
                    if (CallConfig.customCameraEnabled) {
                        if (beautyDetailLayout.getVisibility() == View.GONE) {
                            beautyDetailLayout.setVisibility(View.VISIBLE);
                            controlLayout.setVisibility(View.GONE);
                            isBeautyShowing = true;
                        } else {
                            beautyDetailLayout.setVisibility(View.GONE);
                            controlLayout.setVisibility(View.VISIBLE);
                            isBeautyShowing = false;
                        }
                    } else {
                        ToastUtils2.sendPlainMessage("已自动开启默认美颜");
                    }
                    break;
                case SendGift:
                    // Presses closer together than 888 ms are dropped, so a double tap cannot
                    // start the show animation twice.
                    if (ClickUtil.isFastClick(888)) return;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                        return;
                    }
                    showGiftPanel(TRTCMatchVideoCallActivity.this);
                    //加载数据
                    if (!StringUtils2.isEmpty(targetId) && getGiftsInfo(TRTCMatchVideoCallActivity.this) != null) {
                        giftViewPager.bindData(
                                getGiftsInfo(TRTCMatchVideoCallActivity.this),
                                targetId,
                                AppConstants.GIFT_SCENE);
                    }

                    break;
                case ChangeCamera:
                    Logger.logDebug("切换摄像头");
                    // The facing is not flipped while the camera is off, so isFrontCamera still
                    // matches the last real camera.
                    if (!isCameraOn) {
                        ToastUtils2.sendPlainMessage("请打开摄像头");
                        return;
                    }
                    isFrontCamera = !isFrontCamera;
                    getCallEngine(TRTCMatchVideoCallActivity.this).switchCamera(isFrontCamera);
                    break;
                case CloseCamear:
                    // Only the calling side may turn its camera off. Each toggle changes the self
                    // layout, the camera state and the flag, and tells the peer the new state.
                    if (getCallType(TRTCMatchVideoCallActivity.this) == 0)
                        ToastUtils2.sendPlainMessage("主叫可设置");
                    else {
                        if (isCameraOn) {
                            getCallEngine(TRTCMatchVideoCallActivity.this).stopLocalPreview();// 停止摄像头采集
                            if (selfVideoLayout != null) {
                                selfVideoLayout.setVideoAvailable(false);
                            }
                            isCameraOn = false;
                            CallMessageSender.sendCameraStatus(targetId, false);
                        } else {
                            if (selfVideoLayout != null) {
                                selfVideoLayout.setVideoAvailable(true);
                            }
                            getCallEngine(TRTCMatchVideoCallActivity.this).openPreview(isFrontCamera, selfVideoLayout.getVideoView(), TRTCMatchVideoCallActivity.this);
                            isCameraOn = true;
                            CallMessageSender.sendCameraStatus(targetId, true);
                        }
                    }
                    break;
                case Follow:
                    // The button state follows the cache, and removeGiftView sends the actual
                    // follow request.
                    if (OtherUserInfoCache.isFollowing(TRTCMatchVideoCallActivity.this.targetId)) {
                        topView.hideFollowButton();
                    } else {
                        topView.showFollowButton();
                    }

                    removeGiftView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a follow request for the peer. On success the cache is set to "Y" and the button
     * hidden; a failure shows the server message. Both callbacks do nothing once the screen is
     * closing.
     */
    public void removeGiftView() {

        if (StringUtils2.isEmpty(targetId))
            return;
        new FollowApi().follow(AccountManager.getInstance().getToken(), targetId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                if (isFinishing() || isDestroyed())
                    return;
                OtherUserInfoCache.updateFollowState(targetId, "Y");
                topView.hideFollowButton();
                ToastUtils2.sendCenterMessage("关注成功");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isFinishing() || isDestroyed())
                    return;
                ToastUtils2.sendCenterMessage(msg);
            }
        });
    }


    /**
     * needHangup tells the engine to hang up with the current seconds. On the calling side before
     * connection, codes 131 (Hangup button), 132, 133 and 135 are sent as a status to the peer. A
     * connected calling-side call sends a call record with the formatted duration unless reason is
     * 2. Every path then exits with "9".
     */
    public void hangup(boolean needHangup, int hangupType, int reason) {
        Logger.logDebug("Hangup--mCallType" + callType + "---isCalling= " + isCalling);
        Logger.logDebug("Hangup--needHangup" + needHangup + "---hangupType= " + hangupType);
        if (needHangup)
            getCallEngine(TRTCMatchVideoCallActivity.this).hangup(callDuration);
        if (callType == 1) {
            if (isCalling == false) {
                if (hangupType == 132) {
                    CallMessageSender.sendStatus(1000, 132, targetId);
                } else if (hangupType == 135) {
                    CallMessageSender.sendStatus(1000, 135, targetId);
                } else if (hangupType == 133) {
                    CallMessageSender.sendStatus(1000, 133, targetId);
                } else if (hangupType == 131) {
                    CallMessageSender.sendStatus(1000, 131, targetId);
                }
            } else {
                if (reason != 2) {
                    CallMessageSender.sendCallRecord(1000, formatDuration(callDuration), targetId, roomId, 2, callDuration);
                }
            }
        }

        endCall("9");
    }

    /**
     * 结束通話
     */
    private void endCall(String result) {
        // The first endCall wins. result is only a log tag telling which path closed the screen.
        if (hasExited)
            return;

        hasExited = true;
        Logger.logDebugWithTag("LIVEVIDEOTEST", "result= " + result);
        FileLogger.logWarn(logTag, "result=" + result);
        // Stopping the preview and removing the listener here means no later engine callback
        // reaches this screen; the engine itself is destroyed in onDestroy.
        if (callManager != null) {
            callManager.stopLocalPreview();
            callManager.removeCallListener(callEventListener);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the task is also removed from the recent-apps list.
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * A remote hangup push carries JSON with "roomId". A match with this screen's room, or with
     * the signalling model's room, hangs up through the engine with code 134. Events for other
     * rooms and events without data are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallEndEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event == null) {
            return;
        }
        if (StringUtils2.isEmpty(event.data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(event.data);
            if (jsonObject.has("roomId")) {
                // When callModel is null the second comparison throws into the catch. The roomId
                // check has already run by then.
                if (roomId == jsonObject.getInt("roomId")) {
                    FileLogger.logWarn(logTag, "TRTCHungUpEvent TYPE_CALL receive remote hungup roomid = " + roomId);
                    hangup(true, 134, -1);
                } else if (callModel.aVRoomID == jsonObject.getInt("roomId")) {
                    FileLogger.logWarn(logTag, "TRTCHungUpEvent TYPE_CALLED receive remote hungup roomid =" + callModel.aVRoomID);
                    hangup(true, 134, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a banner from the integer mean of local and remote quality: 4 and 5 give 4, the
     * second-worst text. Bad local quality (4 or 5) is sent to the peer once, and the first later
     * value of 1 to 3 sends the recovery; 6 or other values send nothing.
     */
    private void updateNetQuality(int local, int remote) {
        int mean = (local + remote) / 2;
        if (mean == 3) {
            showNetTips("当前网络质量一般");
        } else if (mean == 4) {
            Log.i(logTag, "TRTC_QUALITY_Bad");
            showNetTips("当前网络质量较差");
        } else if (mean == 5) {
            Log.i(logTag, "TRTC_QUALITY_Vbad");
            showNetTips("当前网络质量很差");
        } else if (mean == 6) {
            Log.i(logTag, "TRTC_QUALITY_Down");
            showNetTips("当前网络不可用");//网络质量不可用
        } else {
            hideNetTips();
        }

        if (local == 4 || local == 5) {
            if (isNetworkWarned == false) {
                isNetworkWarned = true;
                CallMessageSender.sendNetStatus(targetId, local);
            }
        } else if ((local == 1 || local == 2 || local == 3)) {
            if (isNetworkWarned == true) {
                isNetworkWarned = false;
                CallMessageSender.sendNetStatus(targetId, local);
            }
        }
    }

    /**
     * Server penalty push for this room and peer only; a callId of 0 or another user id is
     * ignored. Type 1 clears the countdown and shows the user's own view. Type 2 hides the user's
     * own view and type 3 the peer's, each setting the penalty state and its count for the clock
     * to run down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HostOfflineEvent event) {
        Log.i(logTag, "onEventBus hostExceptionOfflineEvent");
        FileLogger.logWarn(logTag, " TRTC hostExceptionOfflineEvent");
        if (event == null) {
            return;
        }
        try {
            String data = event.getData();
            Gson gson = new Gson();
            ServerCameraStatus ladyStatus = gson.fromJson(data, ServerCameraStatus.class);
            int mServerCallId = ladyStatus.getCallId();
            String mServerLadyId = ladyStatus.getUserId();
            Logger.logDebugWithTag("涉黄提示", new Object[]{" mCallId= " + roomId + "服务器下发callid=" + mServerCallId});
            Logger.logDebugWithTag("涉黄提示", new Object[]{" FriendID= " + targetId + "服务器下发userid=" + mServerLadyId});
            if (mServerCallId != 0 && mServerCallId == roomId) {
                if (StringUtils2.isEmpty(mServerLadyId) || !mServerLadyId.equals(targetId))
                    return;
                if (ladyStatus.getType() == 1) {
                    Logger.logDebugWithTag("涉黄提示", new Object[]{" 服务器打开摄像头"});
                    blackScreenCountdown = 0;
                    FrameLayout view = videoLayoutManager.getVideoLayout(userId).getVideoView();
                    if (view != null)
                        view.setVisibility(View.VISIBLE);
                    serverHintText.setVisibility(View.GONE);
                } else if (ladyStatus.getType() == 2) {
                    Logger.logDebugWithTag("涉黄提示", new Object[]{" 服务器关闭摄像头  开始计时"});
                    FrameLayout view = videoLayoutManager.getVideoLayout(userId).getVideoView();
                    if (view != null)
                        view.setVisibility(View.GONE);
                    blackScreenState = 2;
                    blackScreenCountdown = ladyStatus.getCount();
                    // Only the side effect of storing CallTimeHolder.durationText remains here; the
                    // returned text is not shown.
                    formatDuration(ladyStatus.getRemainSeconds());
                } else if (ladyStatus.getType() == 3) {
                    FrameLayout view = videoLayoutManager.getVideoLayout(targetId).getVideoView();
                    if (view != null)
                        view.setVisibility(View.GONE);
                    blackScreenState = 3;
                    blackScreenCountdown = ladyStatus.getCount();
                    formatDuration(ladyStatus.getRemainSeconds());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebugWithTag("涉黄提示", new Object[]{"error" + e.getMessage()});
        }

    }

    /**
     * Shows or hides the peer's camera-off hint from "camera_status", where "0" shows it, and
     * mirrors the state in CallNotificationManager.isCallEnded. Pushes about other users are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CameraStatusEvent event) {
        FileLogger.logInfo(logTag, "callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(logTag, "onEventBus callVideoCamearEvent");
        try {
            JSONObject jsonObject = new JSONObject(event.data);
            String userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
            String status = jsonObject.has("camera_status") ? jsonObject.getString("camera_status") : "";
            if (userId.equals(targetId)) {
                if (status.equals("0")) {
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
     * Counts gift events in the system-settings preferences; the long-press tip stays until the
     * third event, and then hides for good (counts 1 and 2 keep it, 3 and above hide it).
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftHolder event) {
        if (event != null && event.getGift() != null) {
            AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
            int count = sp.getIntWithDefault("gift_longclick_tips", 0) + 1;
            sp.putInt("gift_longclick_tips", count);
            if (giftViewPager != null && count >= 3) {
                giftViewPager.setLongClickTips(View.GONE);
            }
        }
    }

    /**
     * Also finds giftViewPager, so it must run before anything binds the panel. The panel slides
     * 311 dp: showing takes 400 ms for both slide and fade, while hiding slides in 200 ms and
     * fades in 300 ms, so the hide set ends at 300 ms.
     */
    private void initGiftAnimators() {

        giftViewPager = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        int moveDistance = ScreenUtil.dpToPx(this, 311);
        ObjectAnimator showSlide = ObjectAnimator.ofFloat(giftViewPager, "translationY", moveDistance, 0);
        showSlide.setDuration(400);
        ObjectAnimator showFade = ObjectAnimator.ofFloat(giftViewPager, "alpha", 0f, 1f);
        showFade.setDuration(400);


        giftShowAnimator = new AnimatorSet();
        giftShowAnimator.playTogether(showSlide, showFade);
        giftShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel is made visible when the show starts, so the slide itself can be seen.
                isAnimating = true;
                isGiftShowing = true;
                if (giftViewPager != null) {
                    giftViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator hideSlide = ObjectAnimator.ofFloat(giftViewPager, "translationY", 0, moveDistance);
        hideSlide.setDuration(200);
        ObjectAnimator hideFade = ObjectAnimator.ofFloat(giftViewPager, "alpha", 1f, 0f);
        hideFade.setDuration(300);

        giftHideAnimator = new AnimatorSet();
        giftHideAnimator.playTogether(hideSlide, hideFade);
        giftHideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
                isGiftShowing = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is set GONE only after the fade ends, so it stays on screen while it
                // fades out.
                if (giftViewPager != null) {
                    giftViewPager.setVisibility(View.GONE);
                }
                isAnimating = false;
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
     * The argument means hide: true hides the top and bottom bars and the centre view, while false
     * shows only the top and bottom bars. It is posted to the main thread because the clock calls
     * it from its own thread.
     */
    private void toggleControls(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    isControlShown = false;
                    topView.setVisibility(View.INVISIBLE);
                    audioCenterView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                } else {
                    isControlShown = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Seconds without a counted touch before the clock hides the controls.
     */
    public int hideDelaySeconds = 5;


    /**
     * Scales the 0 to 255 system brightness into the window's 0 to 1 range: 204 gives 0.8. A
     * missing setting keeps the 0.8 default.
     */
    public float readScreenBrightness() {
        float value = 0.8f;
        try {
            value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            Logger.logDebug("亮度变化" + value);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Only prop prizes update the panel. A non-numeric count is sent as 0.
     */
    public void updatePropGift(String count, String model, int position) {
        try {
            if (!TextUtils.equals(AppConstants.PRIZE_TYPE_PROP, model))
                return;
            if (giftViewPager != null) {
                int num = StringUtils2.toInt(count, 0);
                giftViewPager.updatePropGiftCount("update_prop_gift", num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each sent gift may open the luck dialog and update the prop count; events that arrive while
     * the screen is closing are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {

            GiftsListsInfo.GiftBean gift = event.getGift();
            if (gift != null) {
                // The gift's mark is the value showDialogForLuckWheel checks. choosenum is passed as
                // the luck dialog's count and as the prop gift's count.
                showDialogForLuckWheel(gift.mark, gift.choosenum);
                updatePropGift(gift.choosenum, gift.giftModel, gift.chooseIndex);
            }
        }
    }

    /**
     * Only the "100zhongjiang" mark opens the luck dialog. It also needs the "is_show_luck"
     * preference to be true (the default) and a non-empty count. Confirming opens the peer's user
     * info.
     */
    private void showDialogForLuckWheel(String mark, String choosenum) {
        try {
            if (TextUtils.isEmpty(mark))
                return;
            if (TextUtils.equals("100zhongjiang", mark)) {
                boolean isShowLuck = (new AppPreferences(AppPreferences.common).getBooleanWithDefault("is_show_luck", true));
                if (!isShowLuck)
                    return;
                if (TextUtils.isEmpty(choosenum))
                    return;
                LiveRoomUtil.showGoLucky(getSupportFragmentManager(), choosenum, "1", new GoLuckDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        showUserInfoDialogInternal();
                    }
                });
            }

        } catch (Exception e) {
            Logger.logDebug("showDialogForLuckWheel ,e:" + e.getMessage());
        }


    }


    /**
     * Only keys present in the JSON overwrite the fields, so extras survive when the JSON omits
     * them. Note that "calledTips" fills callTips, not calledTips.
     */
    private void parseCallInfoJson(String Json) {
        try {
            JSONObject mServerJsonData = new JSONObject(Json);
            if (mServerJsonData.has("calledTips")) {
                callTips = mServerJsonData.getString("calledTips");
            }
            if (mServerJsonData.has("callFrom")) {
                callFrom = mServerJsonData.getString("callFrom");
            }
            if (mServerJsonData.has("callPrice")) {
                callPrice = mServerJsonData.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts seconds to milliseconds and picks the hour format from 3600 s on. 125 uses the
     * minute format, and 3725 uses the hour format. The result is also stored in
     * CallTimeHolder.durationText. The int product overflows past 2147483 seconds.
     */
    private String formatDuration(int callDuration) {
        int time = callDuration * 1000;
        if (time >= 3600 * 1000) {
            CallTimeHolder.durationText = StringUtils2.formatHhMmSs(time);
        } else {
            CallTimeHolder.durationText = StringUtils2.formatMmSs(time);
        }
        return CallTimeHolder.durationText;
    }

    /**
     * 根据userId查找对应的view
     */
    private TRTCVideoLayout findVideoLayout(String userId) {
        // Returns whatever addUserView gives for the id.
        TRTCVideoLayout layout = videoLayoutManager.addUserView(userId);
        if (layout == null) {
            return null;
        }
        return layout;
    }

    /**
     * Static accessors used by the anonymous listeners and the timer; each one reads or writes a
     * single field of the given screen.
     */
    public static LinearLayout getControlLayout(TRTCMatchVideoCallActivity and) {
        return and.controlLayout;
    }

    public static boolean isCameraOn(TRTCMatchVideoCallActivity and) {
        return and.isCameraOn;
    }

    public static boolean isFrontCamera(TRTCMatchVideoCallActivity and) {
        return and.isFrontCamera;
    }

    public static int getCallType(TRTCMatchVideoCallActivity and) {
        return and.callType;
    }

    public static void finishCall(TRTCMatchVideoCallActivity and, String result) {
        and.endCall(result);
    }

    public static boolean setCalling(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isCalling = argBool;
        return and.isCalling;
    }

    /**
     * Post-increment: with callDuration at 4 this returns 4 and leaves the field at 5.
     */
    public static int nextCallDuration(TRTCMatchVideoCallActivity and) {
        return and.callDuration++;
    }

    public static int getHideDelaySeconds(TRTCMatchVideoCallActivity and) {
        return and.hideDelaySeconds;
    }

    public static boolean isHandsFree(TRTCMatchVideoCallActivity and) {
        return and.isHandsFree;
    }

    public static boolean isMuted(TRTCMatchVideoCallActivity and) {
        return and.isMuted;
    }

    public static void showUserInfoDialog(TRTCMatchVideoCallActivity and) {
        and.showUserInfoDialogInternal();
    }

    public static boolean setBeautyShowing(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isBeautyShowing = argBool;
        return and.isBeautyShowing;
    }

    public static boolean setMuted(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isMuted = argBool;
        return and.isMuted;
    }

    public static boolean setCameraOn(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isCameraOn = argBool;
        return and.isCameraOn;
    }

    public static boolean setFrontCamera(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isFrontCamera = argBool;
        return and.isFrontCamera;
    }

    public static boolean setHandsFree(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isHandsFree = argBool;
        return and.isHandsFree;
    }

    public static boolean setControlShown(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isControlShown = argBool;
        return and.isControlShown;
    }

    public static AcceptMatchVideoView getAcceptView(TRTCMatchVideoCallActivity and) {
        return and.acceptView;
    }

    public static LinearLayout getBeautyDetailLayout(TRTCMatchVideoCallActivity and) {
        return and.beautyDetailLayout;
    }

    public static void showGiftPanel(TRTCMatchVideoCallActivity and) {
        and.showGiftPanelInternal();
    }

    /**
     * Shows the network banner if it is hidden and replaces its text with the given tip.
     */
    public void showNetTips(String tips) {
        if (netStatusLayout.getVisibility() == View.GONE)
            netStatusLayout.setVisibility(View.VISIBLE);
        netTipsText.setText(tips);

    }

    public static GiftsListsInfo getGiftsInfo(TRTCMatchVideoCallActivity and) {
        return and.giftsInfo;
    }

    public static GiftsListsInfo setGiftsInfo(TRTCMatchVideoCallActivity and, GiftsListsInfo argObject) {
        and.giftsInfo = argObject;
        return and.giftsInfo;
    }

    public static TRTCCallVideoTopView getTopView(TRTCMatchVideoCallActivity and) {
        return and.topView;
    }

    public static boolean setAnimating(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isAnimating = argBool;
        return and.isAnimating;
    }

    public static boolean setGiftShowing(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.isGiftShowing = argBool;
        return and.isGiftShowing;
    }

    public static int setMinimizeFlag(TRTCMatchVideoCallActivity and, int argInt) {
        and.minimizeFlag = argInt;
        return and.minimizeFlag;
    }

    public static TRTCVideoLayout findVideoLayout(TRTCMatchVideoCallActivity and, String userId) {
        return and.findVideoLayout(userId);
    }

    public static CallAudioCenterView getAudioCenterView(TRTCMatchVideoCallActivity and) {
        return and.audioCenterView;
    }

    public static int getCallDuration(TRTCMatchVideoCallActivity and) {
        return and.callDuration;
    }

    public static String formatDuration(TRTCMatchVideoCallActivity and, int callDuration) {
        return and.formatDuration(callDuration);
    }

    public static void toggleControls(TRTCMatchVideoCallActivity and, boolean argBool) {
        and.toggleControls(argBool);
    }

    public static Runnable getTimerRunnable(TRTCMatchVideoCallActivity and) {
        return and.timerRunnable;
    }

    public static Handler getTimerHandler(TRTCMatchVideoCallActivity and) {
        return and.timerHandler;
    }

    public static float getBrightness(TRTCMatchVideoCallActivity and) {
        return and.brightness;
    }

    public static float setBrightness(TRTCMatchVideoCallActivity and, float argFloat) {
        and.brightness = argFloat;
        return and.brightness;
    }

    public static CallService getCallEngine(TRTCMatchVideoCallActivity and) {
        return and.callManager;
    }

    public static TRTCCallBottomView getBottomView(TRTCMatchVideoCallActivity and) {
        return and.bottomView;
    }

    public static TRTCVideoLayoutManager getLayoutManager(TRTCMatchVideoCallActivity and) {
        return and.videoLayoutManager;
    }

    public static long getLastTouchTime(TRTCMatchVideoCallActivity and) {
        return and.lastTouchTime;
    }

    public static long setLastTouchTime(TRTCMatchVideoCallActivity and, long argLong) {
        and.lastTouchTime = argLong;
        return and.lastTouchTime;
    }

}

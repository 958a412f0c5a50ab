/*
 * Runs the full-screen voice-call screen for both call directions. It reads the call parameters
 * from the launching intent, switches the phone into call audio (communication mode, speaker or
 * earpiece, audio focus, proximity dimming), and then either places the call, waiting for IM login
 * first if needed, or shows an accept panel. Call progress comes in as EventBus events and as
 * messages to callHandler. The end paths (hangUp, rejectCall, hangUpRoom) cancel the shared
 * CallNotificationManager timer and close the task. beforeCreate registers receivers, the sensor
 * and the brightness observer, and onDestroy removes them and restores the audio mode saved at
 * start.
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
import android.database.ContentObserver;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.IncomingCallManager;
import unnamed.AppConstants;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AlertDialogBuilder2;
import unnamed.AudioFocusManager;
import unnamed.AudioModeListener;
import unnamed.UpdateDialogHelper;
import unnamed.AudioPlayer;
import unnamed.AvCallController;
import unnamed.BlurTransform;
import unnamed.CallConnectedEvent;
import unnamed.CallControlListener;
import unnamed.CallEvent;
import unnamed.CallManager2;
import unnamed.CallNotificationManager;
import unnamed.CallStartEvent2;
import unnamed.CallTimeEvent;
import unnamed.CallTimeHolder;
import unnamed.ChatMessageEvent;
import unnamed.ChatMessageParser;
import unnamed.ChatService;
import unnamed.ClickFilter;
import unnamed.Constants;
import unnamed.CurrentCallHolder;
import unnamed.CustomOnlyButtonDialog;
import unnamed.EventCallback;
import unnamed.FloatWindowCallback;
import unnamed.FloatWindowManager;
import unnamed.GiftApi;
import unnamed.GiftSelectEvent;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveCloseEvent;
import unnamed.LiveRoomUtil;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.PermissionUtil;
import unnamed.ScreenUtil;
import unnamed.ScreenWakeHelper;
import unnamed.StringUtils2;
import unnamed.TextChatMessage;
import unnamed.ToastUtils2;
import unnamed.ToggleHolder;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own proximity-sensor listener and as the AudioModeListener whose onAudioModeChanged
 * callback switches the audio route. Much of its state is public fields, also reached through the
 * static accessors near the end of the class.
 */
public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, AudioModeListener {
    public static final String TAG = CallAudioActivity.class.getSimpleName();

    /**
     * This and the other static helpers take the activity explicitly and read, write or invoke its
     * member directly. The anonymous listeners, handlers and timer tasks below reach activity
     * state through them.
     */
    public static Runnable getTimeoutRunnable(CallAudioActivity activity){
        return activity.timeoutRunnable;
    }
    /**
     * Returns the value it stored so the call can also be used as an expression.
     */
    public static boolean setCallAccepted(CallAudioActivity activity, boolean isTrue){
        activity.callAccepted = isTrue;
        return  isTrue;
    }
    // 距离传感器
    public SensorManager sensorManager;

    // 背景图
    public ImageView backgroundImage;

    /**
     * Built with this activity in registerReceivers and listens for headset plug broadcasts.
     * unregisterReceivers removes it in onDestroy.
     */
    public HeadsetReceiver headsetReceiver;

    // 中间的用户信息
    public CallAudioCenterView callAudioCenterView;

    // 底部操作栏
    public CallBottomView callBottomView;

    /**
     * Receives the in-app "callStateAction131" broadcast and ends the call when the broadcast's
     * userId matches hostId.
     */
    public MessageChangeReceiver messageChangeReceiver;
    /**
     * Parsed from makeUserInfo or acceptUserInfo by parseCustomParams. It stays null when both are
     * empty or parsing throws, so the UI code checks it before reading headpho.
     */
    public SendCallCustomParam callCustomParam;
    /**
     * Null until the cache or the gift-list request fills it. The SendGift action binds the pager
     * only when it is non-null.
     */
    public GiftsListsInfo giftsListsInfo;
    /**
     * Set by showConnectedUi when the local user accepts and by onCallConnected when the SDK
     * reports a connection. It gates proximity dimming and minimizing, and it is passed to every
     * setAudioRoute call.
     */
    public boolean isConnected = false;
    public int loudspeakerState = 0; // 0 听筒 1扬声器
    /**
     * loginWaitTimer runs the login-wait countdown on a Timer thread. waitLoginCountdown holds the
     * ticks left and goes back to 8 whenever cancelLoginWait runs.
     */
    public Timer loginWaitTimer = null;
    public int waitLoginCountdown = 8;
    /**
     * Holds the AudioManager mode as found before the call. setupAudioManager captures it and
     * onDestroy writes it back.
     */
    public int originalAudioMode = AudioManager.MODE_NORMAL;

    // 服务绑定标志
    public boolean serviceBound = false;

    // 最小化：1；点击拉起：0
    public int minimizeState = 0;

    // 接听标志位
    public boolean callAccepted = false;
    // 接听时间戳，用于防误触
    public long acceptTimeMillis = 0;

    public static Handler getMainHandler(CallAudioActivity activity){
        return activity.mainHandler;
    }

    public final int maxRetryCount = 3;

    /**
     * Filled from intent extras in getIntentData. A missing extra makes getStringExtra return
     * null, which replaces the empty-string default. parseExtraJson can later overwrite callFrom
     * and callPrice, and it is the only place that sets callTips.
     */
    public String callScene = "";
    public int callFlag = -1;
    public String callMode = "normalModeCall";
    public String calledTips = "";
    public String callPrice = "";
    public String callFrom = "";
    public String callTips = "";
    /**
     * Maximum call length in seconds. The CallTimeEvent handler compares it with the elapsed
     * milliseconds divided by 1000.
     */
    public int maxCallTime;
    /**
     * Screen brightness as a fraction between 0 and 1, as produced by readScreenBrightness. The
     * proximity handler and the brightness observer restore it.
     */
    public float brightness = 0.8f;

    /**
     * Bound to the main looper so timeoutRunnable runs on the UI thread whichever thread posts it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 话单检查：在 eventType == 3 时每 10 秒执行一次，直到发现相同话单
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // checkDuplicateBill hangs up by itself when it finds a match, so the poll stops
            // there. Otherwise the runnable reposts itself, checking at connect + 10 s, + 20 s,
            // and so on. cancelTimeout ends the loop from outside.
            if (checkDuplicateBill()) {
                getMainHandler(CallAudioActivity.this).removeCallbacks(getTimeoutRunnable(CallAudioActivity.this));
            } else {
                getMainHandler(CallAudioActivity.this).postDelayed(this, 10 * 1000);
            }
        }
    };
    /**
     * Only logs focus changes and does not pause or duck anything. It is passed to
     * AudioFocusManager in beforeCreate and nulled in onDestroy.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.logDebugWithTag("视频页面说话", "focusChange 失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.logDebugWithTag("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                    break;
            }
        }
    };

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature works only before content is added to the window, so the
        // full-screen flags and the no-title feature are set before the base class runs its own
        // setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenWakeHelper.disableKeyguard2();
        // The keyguard is disabled and a wake lock is held so an incoming call can show over a
        // locked, sleeping screen. onDestroy releases the wake lock.
        ScreenWakeHelper.acquireWakeLock(this);
        // 监听系统亮度变化
        this.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), true, mBrightnessObserver);
        brightness = readScreenBrightness();
        ScreenWakeHelper.setKeepScreenOnBrightness(this, brightness);
        registerReceivers();
        // Assigns the static audioManager. setupSpeaker, onKeyDown, the speaker toggles,
        // onCallConnected and onDestroy use it without a null check.
        setupAudioManager();
        // 注册距离传感器
        registerSensor();
        // 获取焦点
        AudioFocusManager.getInstance().requestFocus(audioFocusListener);
        AudioFocusManager.getInstance().setAudioMode(2);
    }

    // 配置音频管理器
    private void setupAudioManager() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        originalAudioMode = audioManager.getMode();
        Logger.logDebugWithTag("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + "-----" + audioManager.getMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    // 动画
    public AnimatorSet showAnimatorSet;
    public AnimatorSet hideAnimatorSet;
    public boolean giftPanelAnimating = false;


    /**
     * 显示礼物面板（带入场动画）
     */
    private void showGiftPanelAnimated() {
        if (giftPanelAnimating || giftViewPager == null || showAnimatorSet == null) return;
        giftViewPager.clearAnimation();
        showAnimatorSet.start();
    }

    /**
     * 隐藏礼物面板（带退场动画）
     */
    private void hideGiftPanel() {
        if (giftPanelAnimating || giftViewPager == null || hideAnimatorSet == null) return;
        giftViewPager.clearAnimation();
        hideAnimatorSet.start();
    }

    /**
     * Static, so it is shared by every instance of this activity, and each setupAudioManager call
     * replaces it.
     */
    public static AudioManager audioManager = null;

    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        callMode = intent.getStringExtra("CallMode");
        callType = intent.getIntExtra("CallType", 1);
        callFlag = intent.getIntExtra("isCall", -1);
        Log.i(TAG, "getIntentData isCall = " + callFlag);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
        friendId = intent.getStringExtra("FriendID");
        callSource = friendId;
        callScene = intent.getStringExtra("callScene");
        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        CallNotificationManager.isCallState = callFlag;
        CallNotificationManager.currentTargetId = friendId;
        LogUtils.logInfo(TAG, "getIntentData");
    }

    /**
     * 退出直播房间后接听
     */
    public void onCallAccepted() {
        try {
            acceptTimeMillis = System.currentTimeMillis();
            showConnectedUi();
            acceptCall();
            IncomingCallManager.clearCallNotification(callId);
            LiveConstants.muted = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动挂断
     */
    public void hangUp() {
        CallManager2.getInstance().hangUp(callId);
        if (CallNotificationManager.callDurationMs > 180000L && (!OtherUserInfoCache.isFollowing(friendId))) {
            Navigator2.openUserPage(friendId);
        }
        CallNotificationManager.getInstance().cancelTimer();
        finishCallActivity();
    }

    /**
     * Called for CallEvent eventType 4. id and error are only logged, and the screen closes either
     * way.
     */
    public void onCallEnd(int id, int error) {
        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + error);
        LogUtils.logInfo(TAG, "onCallEnd->id: " + id + "|" + error);
        CallNotificationManager.getInstance().cancelTimer();
        finishCallActivity();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_audio;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        backgroundImage = (ImageView) findViewById(R.id.iv_bgheadpho);
        callAudioCenterView = (CallAudioCenterView) findViewById(R.id.callAudioCenterView);
        callBottomView = (CallBottomView) findViewById(R.id.callBottomView);

        bindSvgAndGiftViews();

        try {
            initGiftPanel();
            // 礼物预加载
            loadGiftsFromCacheOrNet();
            // callController has to exist before setupSpeaker and the bottom-view controls use it.
            callController = new AvCallController();
            // Must run before updateCallUi, which reads callCustomParam, callFrom, callPrice and
            // callTips.
            parseCustomParams();
            callBottomView.setCallControl(callController);
            callBottomView.callAcceptView.setCallControl(callController);
            callBottomView.setOnControlListener(callControlListener);
            setupSpeaker();
            updateCallUi();
            // Request code RC_RECORD_AUDIO is matched in onPermissionsGranted and onPermissionsDenied.
            if (PermissionUtil.hasPermissions(this, MichatBaseActivity.audioPerms)) {
                startAudioIfPermitted();
            } else {
                PermissionUtil.requestPermissions(this, "语音通话需要麦克风权限", MichatBaseActivity.RC_RECORD_AUDIO, MichatBaseActivity.audioPerms);
            }
        } catch (Exception e) {
            Logger.logErrorWithTag("ILiveSDKManager", "initview error " + e.getMessage());
        }
    }

    // 请求礼物列表

    private void requestGiftList() {
        new GiftApi().getGiftList("0", AppConstants.callKey, friendId, "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(final GiftsListsInfo result) {
                setGiftsInfo(CallAudioActivity.this, result);
                if (!CallAudioActivity.super.friendId.equals(""))
                    giftViewPager.bindData(getGiftsInfo(CallAudioActivity.this), CallAudioActivity.super.friendId, AppConstants.videoKey, false);
            }

            @Override
            public void onFail(int errcode, final String msg) {
                AppPreferences sp = new AppPreferences(Constants.GIFT_PREF_NAME);
                setGiftsInfo(CallAudioActivity.this, GiftsListsInfo.PaseJsonData(sp.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.callKey, "")));
                if (getGiftsInfo(CallAudioActivity.this) != null) {
                    if (!friendId.equals(""))
                        giftViewPager.bindData(getGiftsInfo(CallAudioActivity.this), friendId, AppConstants.videoKey);
                }
            }
        });
    }

    /**
     * 加载礼物数据：优先使用缓存，30分钟过期则重新请求礼物列表接口
     */
    private void loadGiftsFromCacheOrNet() {
        // Also creates the ChatGiftAnimation that the gift-animation event handler plays. With an
        // empty friendId the send-gift entry is hidden and no gifts are loaded.
        try {
            chatGiftAnimation = new ChatGiftAnimation(this);
            if (!StringUtils2.isEmpty(super.friendId)) {
                callBottomView.showSendGiftLayout();
                OtherUserModel userModel = OtherUserInfoCache.getOtherUserModel(super.friendId);
                // The cached user model's timestamp is in seconds. With it at t, a check at t +
                // 1000 s reads the gift cache, and one at t + 2000 s goes to the network. A
                // missing model or cache JSON that does not parse also triggers the request.
                if (userModel != null && System.currentTimeMillis() / 1000 - userModel.timestamp < 1800L) {
                    AppPreferences sp = new AppPreferences(Constants.GIFT_PREF_NAME);
                    giftsListsInfo = GiftsListsInfo.PaseJsonData(sp.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants.callKey, ""));
                    if (giftsListsInfo != null) {
                        if (!super.friendId.equals(""))
                            giftViewPager.bindData(giftsListsInfo, super.friendId, AppConstants.videoKey);
                    } else {
                        requestGiftList();
                    }
                } else {
                    requestGiftList();
                }
            } else {
                callBottomView.hideSendGiftLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the gift pager and builds both animator sets once. Tapping the background closes the
     * panel when it is open. 311 dp is converted to pixels and used as the slide distance. Entry
     * slides up and fades in over 400 ms. Exit slides down in 200 ms and fades out in 300 ms, so
     * the exit set ends after 300 ms.
     */
    private void initGiftPanel() {
        giftViewPager = (SendGiftsViewPager2) findViewById(R.id.sendGiftView);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGiftPanelShown(CallAudioActivity.this)) {
                    hideGiftPanelAnimated(CallAudioActivity.this);
                }
            }
        });

        int panelHeight = ScreenUtil.dpToPx(this, 311.0F);

        // 入场动画：上滑 + 淡入
        ObjectAnimator slideUpObj = ObjectAnimator.ofFloat(giftViewPager, "translationY", panelHeight, 0f);
        slideUpObj.setDuration(400);
        ObjectAnimator fadeInObj = ObjectAnimator.ofFloat(giftViewPager, "alpha", 0f, 1f);
        fadeInObj.setDuration(400);

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(slideUpObj, fadeInObj);
        showAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both flags change at the start, so the show/hide guards reject further taps
                // during the animation, and giftPanelShown already reads true while the panel is
                // still sliding in.
                giftPanelAnimating = true;
                giftPanelShown = true;
                if (giftViewPager != null) {
                    giftViewPager.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftPanelAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // 退场动画：下滑 + 淡出
        ObjectAnimator slideDownObj = ObjectAnimator.ofFloat(giftViewPager, "translationY", 0f, panelHeight);
        slideDownObj.setDuration(200);
        ObjectAnimator fadeOutObj = ObjectAnimator.ofFloat(giftViewPager, "alpha", 1f, 0f);
        fadeOutObj.setDuration(300);

        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.playTogether(slideDownObj, fadeOutObj);
        hideAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftPanelAnimating = true;
                // The panel counts as closed from the start of the exit animation, so back-key and
                // background taps stop trying to close it again.
                giftPanelShown = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The pager becomes GONE only after the fade so it takes no space or touches while
                // closed.
                if (giftViewPager != null) {
                    giftViewPager.setVisibility(View.GONE);
                }
                giftPanelAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 simpleEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (simpleEvent == null) {
            return;
        }
        SendGiftBean sendGiftBean = simpleEvent.getSendGiftBean();
        if (sendGiftBean != null) {
            //设置新的金额
            if (giftViewPager != null)
                giftViewPager.setMoneyData(sendGiftBean.money);
        }
    }


    public static Handler getCallHandler(CallAudioActivity activity){
        return activity.callHandler;
    }

    public static void notifyGiftAnimEnd(CallAudioActivity activity){
            activity.onGiftAnimEnd();
    }

    public static void hideGiftPanelAnimated(CallAudioActivity activity){
        activity.hideGiftPanel();
    }

    /**
     * Created on the thread that constructs the activity, which is the main thread, so the Timer
     * thread and the listeners can post UI work here. The what codes used are 5 (login ready:
     * place the call), 2 (maximum time reached), 6 (login wait timed out) and 7 (accept after
     * leaving a live room).
     */
    public Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    // IM 登录成功，在此发起邀请
                    triggerStartCall(CallAudioActivity.this);
                    break;
                case 2:
                    hangUp();
                    LogUtils.logWarning(getTag(), "超过最大时间挂断,挂断方" + UserSession.getUserid());
                    if (getCallDirection(CallAudioActivity.this) == 1) {
                        // The user ids are swapped by call direction, so the local user comes
                        // first when callFlag is 1 and second when it is 0. The same pattern
                        // repeats at every end-result report in this class.
                        UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "超过最大时间挂断", "5");
                    } else if (getCallDirection(CallAudioActivity.this) == 0) {
                        UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "超过最大时间挂断", "5");
                    }
                    // startCall acts only while callId is 0, so after a connected call has set
                    // callId this call does nothing.
                    triggerStartCall(CallAudioActivity.this);
                    break;
                case 6:
                    Log.i(getTag(), "callErrorTips");
                    showErrorDialog(CallAudioActivity.this,"系统提示","网络异常，请稍后再拨!");
                    break;
                case 7:
                    onCallAccepted();
                    break;
                default:
                    super.handleMessage(msg);
            }

        }

    };

    /**
     * Places the call only when no call id exists yet and at least one number is queued, and it
     * dials only the first number. A -1 result is reported as reason "2". Because no valid call id
     * exists then, hangUpRoom hangs up by the live room id instead.
     */
    private void startCall() {
        if (callId == 0 && callNumbers.size() >= 1) {
            callId = CallManager2.getInstance().makeCall2(callNumbers.get(0), (callType), callScene, calledTips,
                    callPrice, callFrom, 0);
            // makeCall 出错时返回 -1
            if (callId == -1) {
                UmengReporter.getInstance().reportSendCallFailed();
                ToastUtils2.sendPlainMessage("通话异常，请重试");
                LogUtils.logWarning(TAG, "通话异常");
                if (callFlag == 1) {
                    UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "通话异常", "2");
                } else if (callFlag == 0) {
                    UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "通话异常", "2");
                }
                hangUpRoom();
            }
        }
    }

    /**
     * callFlag 1 shows the "connecting" state with the control bar. callFlag 0 shows the accept
     * panel, with callFrom and callPrice rendered as HTML. Any other value leaves the layout as
     * inflated. Both branches load the peer's avatar blurred as the background, or a stock image
     * when there is none.
     */
    private void updateCallUi() {
        if (callFlag == 1) {
            callAudioCenterView.setCallStatus("正在接通中，请耐心等待...");
            callBottomView.resetToControlLayout();
            callBottomView.updateCallMode(2);
            callAudioCenterView.bindCallParam(callCustomParam);
            // 模糊处理
            if (callCustomParam != null && !StringUtils2.isEmpty(callCustomParam.headpho)) {
                Glide.with(this).load(callCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransform(this, 6, 3))
                        .placeholder(R.drawable.callvideo_headpho).into(backgroundImage);
            } else {
                Glide.with(this).load(R.drawable.login_bg2).dontAnimate()
                        .bitmapTransform(new BlurTransform(this, 6, 3))
                        .into(backgroundImage);
            }
        } else if (callFlag == 0) {
            // Replaced just below when callFrom is non-empty.
            callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            callAudioCenterView.bindCallParam(callCustomParam);
            callBottomView.showAcceptView();
            callBottomView.updateCallMode(2);
            if (!StringUtils2.isEmpty(callFrom)) {
                callAudioCenterView.setCallStatus(Html.fromHtml(callFrom));
            } else {
                callAudioCenterView.setCallStatus("正在邀请您进行语音聊天~");
            }
            if (!StringUtils2.isEmpty(callPrice)) {
                callAudioCenterView.setCallPrice(Html.fromHtml(callPrice));
            } else {
                callAudioCenterView.setCallPrice("");
            }
            if (!StringUtils2.isEmpty(callTips)) {
                callAudioCenterView.setCallTips(callTips);
            } else {
                callAudioCenterView.setCallTips("");
            }
            if (callCustomParam != null && !StringUtils2.isEmpty(callCustomParam.headpho)) {
                Glide.with(this).load(callCustomParam.headpho)
                        .dontAnimate()
                        .error(R.drawable.callvideo_headpho)
                        .bitmapTransform(new BlurTransform(this, 8, 3))
                        .placeholder(R.drawable.callvideo_headpho).into(backgroundImage);
            } else {
                Glide.with(this).load(R.drawable.login_bg2).dontAnimate()
                        .bitmapTransform(new BlurTransform(this, 8, 3))
                        .into(backgroundImage);
            }
        }
    }

    /**
     * Show Hang up UI
     */
    private void showConnectedUi() {
        isConnected = true;
        CallManager2.getInstance().stopSounds();
        callAudioCenterView.setCallStatus("正在接通中，请耐心等待...");
        callBottomView.resetToControlLayout();
        callBottomView.updateCallMode(2);
        callAudioCenterView.bindCallParam(callCustomParam);
        // 模糊处理
        if (callCustomParam != null && !StringUtils2.isEmpty(callCustomParam.headpho)) {
            Glide.with(this).load(callCustomParam.headpho)
                    .dontAnimate()
                    .error(R.drawable.callvideo_headpho)
                    .bitmapTransform(new BlurTransform(this, 6, 3))
                    .placeholder(R.drawable.callvideo_headpho).into(backgroundImage);
        } else {
            Glide.with(this).load(R.drawable.login_bg2).dontAnimate()
                    .bitmapTransform(new BlurTransform(this, 6, 3))
                    .into(backgroundImage);
        }
        callBottomView.showControlLayout();
    }

    // Brightness observer
    public ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.logDebug("mBrightnessObserver" + selfChange);
            brightness = readScreenBrightness();
            ScreenWakeHelper.setKeepScreenOnBrightness(CallAudioActivity.this, brightness);
        }
    };

    public boolean giftPanelShown = false;

    /**
     * Routes to the speaker unless a wired headset is plugged in. The controller,
     * loudspeakerState, the SDK route and the icon are set together. It needs callController and
     * the static audioManager to be set first.
     */
    public void setupSpeaker() {
        if (!audioManager.isWiredHeadsetOn()) {
            callController.setSpeakerOn(true);
            loudspeakerState = 1;
            CallManager2.getInstance().setAudioRoute(audioManager, true, isConnected);
            callBottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            loudspeakerState = 0;
            callController.setSpeakerOn(false);
            CallManager2.getInstance().setAudioRoute(audioManager, false, isConnected);
            callBottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }


    // 距离传感器：通话中靠近时息屏
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }
        // Dimming applies only once the call is connected. A reading under 1.0 counts as near: a
        // sensor reporting 0 when covered dims the screen, and one reporting 5 when clear restores
        // the saved brightness.
        if (isConnected) {
            if (event.values[0] >= 1.0) {
                // 远离，恢复亮度
                ScreenWakeHelper.setKeepScreenOnBrightness(CallAudioActivity.this, brightness);
            } else {
                // 靠近，息屏
                ScreenWakeHelper.keepScreenOnDim(CallAudioActivity.this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    // 注册耳机与通话状态广播
    public void registerReceivers() {
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, intentFilter);
        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("callStateAction131");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageChangeReceiver, messageFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageChangeReceiver, messageFilter);
        }
    }

    /**
     * Registers this activity for proximity updates at normal delay. Exceptions are printed and
     * ignored, which leaves the screen undimmed for the call, and onDestroy unregisters whenever
     * sensorManager was obtained.
     */
    public void registerSensor() {
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the broadcast userId with hostId, not friendId. On a match the call is
            // rejected by callId, the timer is cancelled and the screen closes. Other broadcasts
            // are only logged.
            String userId = intent.getStringExtra("userId");
            if (userId != null && userId.equals(hostId)) {
                CallManager2.getInstance().rejectCall2(callId);
                CallNotificationManager.getInstance().cancelTimer();
                finishCall(CallAudioActivity.this);
            }
            Log.i(getTag(), "onReceive boardcast");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        CallManager2.getInstance().hangUp(callId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimeout();
        callAccepted = false;
        EventBus.getDefault().unregister(this);
        isConnected = false;
        cancelLoginWait();
        CallManager2.getInstance().stopSounds();
        ScreenWakeHelper.releaseWakeLock();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceivers();
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callSource = null;
        audioFocusListener = null;
        // 释放音频焦点
        AudioFocusManager.getInstance().abandonFocus();
        audioManager.setMode(originalAudioMode);
        if (!AppUtil.isAppInForeground(MiChatApplication.getInstance())) {
            AppUtil.openSplashActivity();
        }
    }

    /**
     * Removes any pending post and nulls the field, so the poll cannot run after teardown.
     */
    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * Unregistering a receiver that is not registered throws. Such errors are caught here so
     * teardown continues.
     */
    public void unregisterReceivers() {
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
            if (messageChangeReceiver != null) {
                unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 21 and later finishAndRemoveTask also removes the task from recents. Older versions
     * only finish the activity.
     */
    private void finishCallActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");
        LogUtils.logInfo(TAG, "TIMCallStateEvent data = " + callEvent.eventType);
        if (callEvent.callType == 2) return;
        if (callEvent.eventType == 3) {
            onCallConnected(callEvent.callId);
            mainHandler.postDelayed(timeoutRunnable, 10 * 1000);
        } else if (callEvent.eventType == 4) {
            onCallEnd(callEvent.callId, callEvent.endResult);
            cancelTimeout();
        } else if (callEvent.eventType != 5 && callEvent.eventType == 6) {
            ToastUtils2.sendPlainMessage("对方已挂断");
            hangUp();
            LogUtils.logWarning(TAG, "通话接听异常挂断");

            if (callFlag == 1) {
                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "通话接听异常挂断", "6");
            } else if (callFlag == 0) {
                UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "通话接听异常挂断", "6");
            }
            finishCallActivity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        try {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioPlayer.raiseCallVolume(audioManager);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                AudioPlayer.lowerCallVolume(audioManager);
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (giftPanelShown) {
                    hideGiftPanel();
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
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        LogUtils.logInfo(TAG, "onPause");
        if (!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onPause();
        }
        if (giftViewPager != null) {
            giftViewPager.setVisibility(View.GONE);
            giftPanelShown = false;
        }
        super.onPause();
    }

    /**
     * The dialog cannot be cancelled, and both buttons end the call. The receiving side rejects it
     * and the calling side just closes. The positive button first opens the permission settings
     * deep link.
     */
    public void showMicPermissionDenied() {
        try {
            AlertDialogBuilder2 alert = new AlertDialogBuilder2(this).init();
            alert.setCancelable(false);
            alert.setTitle("麦克风权限获取失败");
            alert.setMessage("使用语音通话功能需要麦克风权限，请前往系统设置设置");
            alert.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", CallAudioActivity.this);
                    if (getCallDirection(CallAudioActivity.this) == 0) {
                        rejectCall();
                    } else {
                        finishCall(CallAudioActivity.this);
                    }
                }
            });
            // A final copy so the anonymous negative-button listener can dismiss the dialog.
            final AlertDialogBuilder2 finalAlert = alert;
            alert.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalAlert.dismiss();

                    // 被叫拒接，主叫直接关闭页面
                    if (getCallDirection(CallAudioActivity.this) == 0) {
                        rejectCall();
                    } else {
                        finishCall(CallAudioActivity.this);
                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", "requestCode" + requestCode);
        if (requestCode == MichatBaseActivity.RC_RECORD_AUDIO) {
            startAudioIfPermitted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == MichatBaseActivity.RC_RECORD_AUDIO) {
            showMicPermissionDenied();
        }
    }

    /**
     * Only the calling side places a call here. The receiving side waits for Accept. When IM login
     * is not finished, the login-wait timer places the call later through callHandler.
     */
    private void startAudioIfPermitted() {
        if (callFlag == 1) {
            if (MiChatApplication.isLoginOk) {
                startCall();
            } else {
                startLoginWait();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            if (serviceBound) {
                unbindService(serviceConnection);
                serviceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onResume() {
        LogUtils.logInfo(TAG, "onResume");
        if (!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onResume();
        }
        try {
            if (minimizeState == 1) {
                if (FloatWindowManager.getInstance().canShowFloatWindow(this)) {
                    minimizeCall();
                }
                minimizeState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("视频最小化不支持此设备");
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Used by the Reject button, by the receiving side after microphone denial, and after a
     * quick-reply message is sent.
     */
    public void rejectCall() {
        CallManager2.getInstance().rejectCall2(callId);
        CallNotificationManager.getInstance().cancelTimer();
        finishCallActivity();
    }

    /**
     * 最小化当前通话页面
     */
    public void minimizeCall() {
        try {
            if (FloatWindowManager.getInstance().canShowFloatWindow(this)) {
                this.moveTaskToBack(true);
                Intent intent1 = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
                intent1.putExtra(CallNotificationManager.CALL_TYPE_KEY, 1001);
                serviceBound = bindService(intent1, serviceConnection, BIND_AUTO_CREATE);
                CallNotificationManager.getInstance().showMinimizedCallNotification(callId, false);
                CallNotificationManager.isCallInProgress = true;
            } else {
                FloatWindowManager.getInstance().requestFloatPermission(this, new FloatWindowCallback() {
                    @Override
                    public void onGranted() {
                        setMinimizeState(CallAudioActivity.this, 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("语音最小化不支持此设备");
        }
    }

    // 悬浮窗服务连接
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only fetches the service from its local binder. No reference is kept and
            // disconnection does nothing.
            FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };



    /**
     * Ticks on a Timer thread, first after 100 ms and then every 1000 ms, decrementing before it
     * checks. If login is ready at the third tick, countdown is 5, so message 5 places the call.
     * With no login, the eighth tick (about 7.1 s) reaches 0 and sends message 6. The work goes to
     * callHandler because this thread must not touch the UI.
     */
    public void startLoginWait() {
        cancelLoginWait();
        loginWaitTimer = new Timer();
        loginWaitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginCountdown--;
                Log.i(getTag(), "waitLoginIMTimeout = " + waitLoginCountdown + " isLoginOk = " + MiChatApplication.isLoginOk);
                if (waitLoginCountdown > 0 && MiChatApplication.isLoginOk) {
                    // IM 已登录，交给 callHandler 发起通话
                    getCallHandler(CallAudioActivity.this).sendEmptyMessage(5);
                    // cancelLoginWait resets the countdown to 8, so the timeout check just below
                    // cannot also fire on the same tick.
                    cancelLoginWait();
                }
                if (waitLoginCountdown <= 0) {
                    // 登录等待超时
                    cancelLoginWait();
                    getCallHandler(CallAudioActivity.this).sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }

    /**
     * Timer.cancel stops future ticks. The reset countdown lets the next wait start from the full
     * eight ticks.
     */
    public void cancelLoginWait() {
        try {
            if (loginWaitTimer != null) {
                loginWaitTimer.cancel();
                waitLoginCountdown = 8;
                loginWaitTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通话面板上的控制回调
    public CallControlListener callControlListener = new CallControlListener() {
        @Override
        public void onOperation(OperationType operationType) {
            // Dispatches the bottom-bar operations. The controls were wired to this listener in
            // initView.
            switch (operationType) {
                case Muted:
                    callController.toggleMic();
                    break;
                case Hangup:
                    // 防止误触，接听后 2 秒内忽略挂断
                    if (System.currentTimeMillis() - acceptTimeMillis > 2000) {
                        // For example, a tap 1500 ms after accepting is dropped and one at 2500 ms
                        // ends the call. Reason "4" is reported with the ids ordered by direction.
                        hangUp();
                        LogUtils.logWarning(getTag(), "用户主动手动挂断");
                        if (getCallDirection(CallAudioActivity.this) == 1) {
                            UmengReporter.getInstance().reportEndCallResult(
                                    UserSession.getUserid(), friendId,
                                    String.valueOf(callId), "用户主动手动挂断", "4");
                        } else if (getCallDirection(CallAudioActivity.this) == 0) {
                            UmengReporter.getInstance().reportEndCallResult(
                                    friendId, UserSession.getUserid(),
                                    String.valueOf(callId), "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Accept:
                    // Only the first Accept answers. In live mode the live room is closed with
                    // muted set, and the answer is deferred through message 7 so onCallAccepted
                    // runs in a later main-thread step. Otherwise the call is answered directly.
                    // CallStartEvent2 is posted on every Accept tap, repeats included.
                    if (!isCallAccepted(CallAudioActivity.this)) {
                        if (LiveConstants.modeFlag) {
                            Logger.logDebugWithTag("ILiveSDKManager", "isLiveTakeTwoing=" + ILiveRoomManager.getInstance().isEnterRoom());
                            LiveConstants.muted = true;
                            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            getCallHandler(CallAudioActivity.this).sendEmptyMessage(7);
                        } else {
                            acceptTimeMillis = System.currentTimeMillis();
                            showConnectedUi(CallAudioActivity.this);
                            acceptCall();
                            IncomingCallManager.clearCallNotification(callId);
                        }
                        setCallAccepted(CallAudioActivity.this, true);
                    }
                    EventBus.getDefault().post(new CallStartEvent2());
                    break;
                case Reject:
                    rejectCall();
                    break;
                case LoudSpeaker:
                    // Toggles from callController's current state. Output mode 0 goes with speaker off
                    // and 1 with speaker on. loudspeakerState and the icon are not changed here.
                    if (callController.getSpeakerOn()) {
                        callController.setSpeakerOn(false);
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                        }
                        CallManager2.getInstance().setAudioRoute(audioManager, false, isConnected);
                    } else {
                        callController.setSpeakerOn(true);
                        if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                        }
                        CallManager2.getInstance().setAudioRoute(audioManager, true, isConnected);
                    }
                    break;
                case Packup:
                    // Minimizing requires a connected call. Before that only a toast is shown.
                    if (!isConnected) {
                        ToastUtils2.sendPlainMessage("未接通视频，不支持窗口最小化");
                    } else {
                        minimizeCall();
                    }
                    break;
                case SendGift:
                    // 防重复点击
                    if (ClickFilter.isDuplicateClick(888)) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
                        return;
                    }
                    showGiftPanel(CallAudioActivity.this);
                    if (!StringUtils2.isEmpty(friendId) && (getGiftsInfo(CallAudioActivity.this) != null)) {
                        // Binds with soundKey here, while the load paths bind with videoKey. With
                        // no gift data yet, the panel opens unbound.
                        giftViewPager.bindData(getGiftsInfo(CallAudioActivity.this), friendId, AppConstants.soundKey);
                    }
                    break;
                case QuickReply:
                    // Three canned replies come from the "refusemessage" preferences, with
                    // built-in defaults. The sheet shows them in order, the switch maps which
                    // values 1, 2 and 3 to them, and any other value does nothing. Sending any of
                    // them ends by rejecting the call.
                    AppPreferences sp = new AppPreferences("refusemessage");
                    final String refuseMessageone = sp.getStringWithDefault("refuseone", "现在不方便接电话");
                    final String refuseMessagetwo = sp.getStringWithDefault("refusetwo", "请半小时后再打来");
                    final String refuseMessagethree = sp.getStringWithDefault("refusethree", "亲爱的 先送我礼物哦~");
                    final ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            switch (which) {
                                case 1:
                                    sendRefuseMessage(refuseMessageone);
                                    break;
                                case 2:
                                    sendRefuseMessage(refuseMessagetwo);
                                    break;
                                case 3:
                                    sendRefuseMessage(refuseMessagethree);
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(CallAudioActivity.this)
                            .buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .setCancelTextColor(Color.parseColor("#333333"))
                            .addSheetItem(refuseMessageone, ActionSheetDialog.SheetItemColor.BLAK, onSheetItemClickListener)
                            .addSheetItem(refuseMessagetwo, ActionSheetDialog.SheetItemColor.BLAK, onSheetItemClickListener)
                            .addSheetItem(refuseMessagethree, ActionSheetDialog.SheetItemColor.BLAK, onSheetItemClickListener)
                            .show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 初始化SVGA动画视图和礼物布局容器
     */
    private void bindSvgAndGiftViews() {
        svgaImageView = (SVGAImageView) findViewById(R.id.iv_svg);
        svgaGiftContainer = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }


    /**
     * Looks up the record stored for callId in the application's callTypesB map. When its Sender
     * equals friendId, it hangs up, reports reason "5" and returns true. Otherwise it returns
     * false and the poll continues.
     */
    public boolean checkDuplicateBill() {
        boolean isSameBill = false;
        if (MiChatApplication.getInstance().callTypesB.get(callId) != null &&
                MiChatApplication.getInstance().callTypesB.get(callId).Sender.equals(friendId)) {
            isSameBill = true;
            hangUp();
            LogUtils.logWarning(TAG, "相同的话单ID挂断");

            if (callFlag == 1) {
                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "相同的话单ID挂断", "5");
            } else if (callFlag == 0) {
                UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "相同的话单ID挂断", "5");
            }
        }
        return isSameBill;
    }

    /**
     * Used for the login-wait timeout. Confirming hangs up and reports reason "1" with the ids
     * ordered by direction. errorContent is given both to the constructor and to setContent.
     */
    public void showErrorDialog(final Context context,String errorTitle,String errorContent) {
        CustomOnlyButtonDialog onlyButtonDialog = new CustomOnlyButtonDialog(context,R.style.CustomOnlyButtonDialog, errorContent, new CustomOnlyButtonDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                hangUp();
                LogUtils.logWarning(getTag(), "主叫未登录问题挂断");
                if (getCallDirection(CallAudioActivity.this) == 1) {
                    UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "主叫未登录问题挂断", "1");
                } else if (getCallDirection(CallAudioActivity.this) == 0) {
                    UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "主叫未登录问题挂断", "1");
                }
            }
        });
        onlyButtonDialog.setTitle(errorTitle).setContent(errorContent).show();
    }

    public static int getCallDirection(CallAudioActivity context){
        return context.callFlag;
    }


    public static GiftsListsInfo getGiftsInfo(CallAudioActivity context) {
        return context.giftsListsInfo;
    }
    public static GiftsListsInfo setGiftsInfo(CallAudioActivity context, GiftsListsInfo info) {
        context.giftsListsInfo = info;
        return info;
    }

    public static boolean setGiftPanelAnimating(CallAudioActivity activity, boolean isShow){
        activity.giftPanelAnimating = isShow;
        return isShow;
    }
    public static float getBrightness(CallAudioActivity activity) {
        return activity.brightness;
    }
    public static float setBrightness(CallAudioActivity activity,float brightness) {
        activity.brightness = brightness;
        return brightness;
    }
    public static boolean isGiftPanelShown(CallAudioActivity activity) {
        return activity.giftPanelShown;
    }
    public static boolean setGiftPanelShown(CallAudioActivity activity, boolean isShow) {
        activity.giftPanelShown = isShow;
        return isShow;
    }
    public static void showGiftPanel(CallAudioActivity activity) {
        activity.showGiftPanelAnimated();
    }
    public static void triggerStartCall(CallAudioActivity activity) {
        activity.startCall();
    }
    public static String getTag() {
        return TAG;
    }

    public static void showConnectedUi(CallAudioActivity activity){
        activity.showConnectedUi();
    }

    public static void showGoLuckyDialog(CallAudioActivity activity) {
        activity.showGoLuckyDialog();
    }

    public static String getCallScene(CallAudioActivity activity) {
        return activity.callScene;
    }

    public static boolean isCallAccepted(CallAudioActivity activity) {
        return activity.callAccepted;
    }

    public static void finishCall(CallAudioActivity activity) {
        activity.finishCallActivity();
    }

    public static int setMinimizeState(CallAudioActivity activity, int state) {
        activity.minimizeState = state;
        return state;
    }

    /**
     * A JSON key that is present overwrites the field. "calledTips" goes into callTips, and
     * "callFrom" and "callPrice" replace the intent values. Missing keys keep the current values,
     * and text that is not valid JSON leaves all three unchanged.
     */
    private void parseExtraJson(String acceptUserInfo) {
        try {
            JSONObject jsonObject = new JSONObject(acceptUserInfo);
            if (jsonObject.has("calledTips")) {
                callTips = jsonObject.getString("calledTips");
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
     * 解析通话自定义参数，异常时回退为 null。
     */
    private void parseCustomParams() {
        try {
            Gson gson = new Gson();
            // makeUserInfo takes precedence. The same string feeds both the Gson model and
            // parseExtraJson, so the two views of the parameters come from one source.
            if (!StringUtils2.isEmpty(makeUserInfo)) {
                callCustomParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                parseExtraJson(makeUserInfo);
            } else if (!StringUtils2.isEmpty(acceptUserInfo)) {
                callCustomParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                parseExtraJson(acceptUserInfo);
                OtherUserInfoCache.getOtherUserModel(friendId);
            }
        } catch (Exception ignore) {
            callCustomParam = null;
        }
    }

    /**
     * Converts the system setting from 0–255 to a fraction. For example, 204 gives 0.8. When the
     * setting cannot be read, the 0.8 default is returned.
     */
    public float readScreenBrightness() {
        float screenBrightness = 0.8f;
        // 获取系统亮度
        try {
            screenBrightness = Settings.System.getInt(CallAudioActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            Logger.logDebug("亮度变化" + screenBrightness);
            return screenBrightness;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return screenBrightness;
        }
    }

    @Override
    public void onAudioModeChanged(int pos) {
        Log.i(TAG, "callback = " + pos);
        // pos is stored as loudspeakerState unchanged. A value of 1 routes to the earpiece with
        // the normal icon, and any other value routes to the speaker with the selected icon.
        loudspeakerState = pos;
        if (loudspeakerState == 1) {
            callController.setSpeakerOn(false);
            CallManager2.getInstance().setAudioRoute(audioManager, false, isConnected);
            callBottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        } else {
            callController.setSpeakerOn(true);
            CallManager2.getInstance().setAudioRoute(audioManager, true, isConnected);
            callBottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    /**
     * Announces the connection with CallConnectedEvent and reapplies call audio mode. The SDK call
     * id is stored both here and in CurrentCallHolder. It then shows the controls and starts the
     * shared call timer with this call's type and scene.
     */
    public void onCallConnected(int id) {
        EventBus.getDefault().post(new CallConnectedEvent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        isConnected = true;
        callId = id;
        CurrentCallHolder.callId = id;
        Log.i(TAG, "关闭播放等待铃声");
        callBottomView.showControlLayout();
        CallNotificationManager.getInstance().setCallInfo(callType, callScene);
        CallNotificationManager.getInstance().startTimer();
    }

    /**
     * 按房间号挂断并退出页面
     */
    public void hangUpRoom() {
        CallManager2.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());
        if ((CallNotificationManager.callDurationMs > 180000L) && (!OtherUserInfoCache.isFollowing(friendId))) {
            Navigator2.openUserPage(friendId);
        }
        CallNotificationManager.getInstance().cancelTimer();
        finishCallActivity();
    }

    /**
     * 接听；如仍在直播房间中，先退出房间再接听
     */
    public void acceptCall() {
        if (!ILiveRoomManager.getInstance().isEnterRoom()) {
            Logger.logDebugWithTag("ILiveSDKManager", "ILiveRoomManager没有在房间中=" + ILiveRoomManager.getInstance().isEnterRoom());
            CallManager2.getInstance().acceptCall2(callId, hostId, callType, callScene);
        } else {
            Logger.logDebugWithTag("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=" + ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.muted = true;
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.logDebugWithTag("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                    CallManager2.getInstance().acceptCall2(callId, hostId, callType, getCallScene(CallAudioActivity.this));
                }

                @Override
                public void onSuccess(Object data) {
                    Logger.logDebugWithTag("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听" + data.toString());
                    CallManager2.getInstance().acceptCall2(callId, hostId, callType, getCallScene(CallAudioActivity.this));
                }
            });
        }
        LogUtils.logInfo(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + callId);
    }

    /**
     * Sends the text to hostId as a one-to-one message and rejects the call when the send
     * completes, whether it succeeded or failed. The call stays up until the send returns.
     */
    public void sendRefuseMessage(final String refusemessage) {
        ChatService chatService = new ChatService(hostId, TIMConversationType.C2C);
        chatService.sendMessage(new TextChatMessage(refusemessage, 1), new HttpCallback2<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage result) {
                Logger.logDebug(result);
                rejectCall();
            }

            @Override
            public void onFail(int errcode, String msg) {
                Logger.logDebug(msg);
                rejectCall();
            }
        });
    }
    /**
     * 对方发来的消息：通话时长消息则挂断；自定义描述为 "1" 时提示对方暂时不方便接听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        // Only messages from friendId count. A user action of 1001 parsed from the extra info
        // hangs up with reason "7". Otherwise, a received text whose second element is a custom
        // element with description "1" opens a dialog with the extra info, and both of its buttons
        // hang up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = chatMessageEvent.getMessage();
        if (chatMessage == null) return;
        if (!chatMessage.getSender().equals(friendId)) return;
        Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
        LogUtils.logInfo(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + chatMessage.getSender());
        final int userAction = ChatMessageParser.parseUserAction(chatMessage.getExtraInfo());
        if (userAction == 1001) {
            Logger.logErrorWithTag(TAG, "onEventBus1 userAction =  " + userAction);
            LogUtils.logInfo(TAG, "onEventBus  userAction = " + userAction);
            hangUp();
            LogUtils.logWarning(TAG, "收到通话时长消息挂断");

            if (callFlag == 1) {
                UmengReporter.getInstance().reportEndCallResult(UserSession.getUserid(), friendId, String.valueOf(callId), "收到通话时长消息挂断", "7");
            } else if (callFlag == 0) {
                UmengReporter.getInstance().reportEndCallResult(friendId, UserSession.getUserid(), String.valueOf(callId), "收到通话时长消息挂断", "7");
            }
            return;
        }

        try {
            {
                if (chatMessage.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && chatMessage.getMessage().getElementCount() > 1) {
                    Logger.logDebugWithTag("callaudio chatMessage", "chatMessage" + chatMessage.getMessage().getElement(1));
                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        TIMCustomElem customElem = (TIMCustomElem) chatMessage.getMessage().getElement(1);
                        String tag = customElem.getDesc();
                        if (!StringUtils2.isEmpty(tag) && tag.equals("1")) {
                            AlertDialogBuilder2 alert = new AlertDialogBuilder2(this);
                            alert.setTitle("对方暂时不方便接听~");
                            alert.setMessage(chatMessage.getExtraInfo());
                            alert.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    hangUp();
                                }
                            });
                            alert.setNegativeButton("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    hangUp();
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
     * Called by the gift-selection handler with the selected bean's count and model. Only the
     * pager's prop count changes here.
     */
    public void onPropUpdate(String count, String model, int position) {
        try {
            // Only knapsack updates are handled. The count becomes 0 when it cannot be parsed.
            if (!TextUtils.equals(AppConstants.messageKnapsackKey, model)) {
                return;
            }
            if (giftViewPager !=null){

                int num = StringUtils2.toInt(count, 0);
                giftViewPager.updatePropGiftCount("update_prop_gift", num);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the user info dialog for the peer. The luck-wheel dialog's confirm button leads here,
     * and nothing opens when friendId is empty.
     */
    private void showGoLuckyDialog() {
        if (!TextUtils.isEmpty(friendId)) {
            LiveRoomUtil.showUserInfoDialog(getSupportFragmentManager(), friendId, "");
        }
    }

    /**
     * mark and choosenum come from the selected gift bean. A non-empty mark is still required
     * before the checks below.
     */
    private void showDialogForLuckWheel(String mark, final String choosenum) {
        try {
            if (TextUtils.isEmpty(mark)) return;
            // Shown only for this exact marker value, while the "is_show_luck" preference (default
            // true) is on and a count is present.
            if (TextUtils.equals("100zhongjiang", mark) && new AppPreferences(AppPreferences.common).getBooleanWithDefault("is_show_luck", true) && !TextUtils.isEmpty(choosenum)) {
                LiveRoomUtil.showGoLucky(getSupportFragmentManager(), choosenum, "1", new GoLuckDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        showGoLuckyDialog(CallAudioActivity.this);
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallTimeEvent callEvent) {
        // Events with callType 2 are ignored, and the condition reduces to eventType == 3. The
        // duration is formatted with hours from 3600000 ms up: 125000 ms goes through formatMmSs
        // and 3725000 ms through formatHhMmSs. The limit applies to the calling side only. With
        // maxCallTime 600, 599999 ms gives 599 s and continues, while 600000 ms gives 600 s and
        // sends message 2 to hang up.
        Log.i(TAG, "CallEvent " + callEvent.eventType + " callEvent time =" + callEvent.durationMs);
        if (callEvent.callType == 2) return;
        if (callEvent.eventType != 1 && callEvent.eventType == 3) {
            // 通话时长
            if (callEvent.durationMs >= 3600 * 1000) {
                CallTimeHolder.durationText = StringUtils2.formatHhMmSs((int) callEvent.durationMs);
            } else {
                CallTimeHolder.durationText = StringUtils2.formatMmSs((int) callEvent.durationMs);
            }
            callAudioCenterView.setCallStatus("通话时长:" + CallTimeHolder.durationText);
            // 超过最大通话时长
            if (callFlag == 1 &&
                    (callEvent.durationMs / 1000) >= maxCallTime) {
                Log.i(TAG, "超过最大单次通话时长： " + callEvent.durationMs);
                callHandler.sendEmptyMessage(2);
                CallNotificationManager.getInstance().cancelTimer();
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ToggleHolder.ImageItem videoAni) {
        chatGiftAnimation.setGiftResource(videoAni.getIcon());
        chatGiftAnimation.animationListener = new EventCallback() {
            @Override
            public void onEvent(int eventId, Object obj) {
                if (eventId == 1) {
                    notifyGiftAnimEnd(CallAudioActivity.this);
                }
            }

        };
        chatGiftAnimation.post(new Runnable() {
            @Override
            public void run() {
                chatGiftAnimation.start(true);
            }
        });
        if (chatGiftAnimation.getParent() == null) {
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        chatGiftAnimation.start(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSelectEvent selectEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (selectEvent == null) {
            return;
        }
        GiftsListsInfo.GiftBean bean = selectEvent.getGiftBean();
        if (bean != null) {
            showDialogForLuckWheel(bean.mark, bean.choosenum);
            onPropUpdate(bean.choosenum, bean.giftModel, bean.chooseIndex);
        }
    }

    private void onGiftAnimEnd() {
    }
}

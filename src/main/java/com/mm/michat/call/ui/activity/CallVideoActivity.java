/*
 * Runs the full-screen screen of a one-to-one video call on the ilive SDK. It places or accepts
 * the call, switches between caller-waiting, incoming, simulated-invite and in-call layouts, and
 * passes local camera frames through the FURenderer beauty filter on a dedicated handler thread.
 * It also offers gifts, quick refusal replies, following and a floating window. User taps arrive
 * as OperationType values in callControlListener; call progress arrives as EventBus events and as
 * callHandler messages posted by three java.util.Timer countdowns. Shared fields such as callId,
 * callDirection, callScene, callEstablished and remoteAccepted choose the branch on every path.
 * beforeCreate sets up audio, sensors and receivers, initView builds the controller and starts the
 * permission chain toward startCallFlow, and every exit goes through finishCall, with onDestroy
 * undoing the setup.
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
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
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
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.fragment.FastFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.mm.michat.zego.dialog.GoLuckDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.HttpCallback2;
import unnamed.ApiHosts;
import unnamed.AppConfig2;
import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppNameProvider;
import unnamed.AudioFocusManager;
import unnamed.AudioModeListener;
import unnamed.AudioPlayer;
import unnamed.CallAudioRecorder;
import unnamed.AutoLiveEvent;
import unnamed.AvCallController;
import unnamed.BlurTransform;
import unnamed.CacheManager;
import unnamed.CallControlListener;
import unnamed.CallEvent;
import unnamed.CallManager2;
import unnamed.CallNotificationManager;
import unnamed.CallSessionManager;
import unnamed.CallStartEvent;
import unnamed.CallStartEvent2;
import unnamed.ServerCameraStatus;
import unnamed.CallTimeEvent;
import unnamed.CallTimeHolder;
import unnamed.CameraStatusEvent;
import unnamed.ChatMessageEvent;
import unnamed.ClickFilter;
import unnamed.UserSession;
import unnamed.ChatService;
import unnamed.UmengReporter;
import unnamed.CustomOnlyButtonDialog;
import unnamed.ToastUtils2;
import unnamed.Navigator2;
import unnamed.FloatWindowCallback;
import unnamed.FloatWindowManager;
import unnamed.GiftApi;
import unnamed.GiftSelectEvent;
import unnamed.HostOfflineEvent;
import unnamed.ImConversationHelper;
import com.bumptech.glide.Glide;
import unnamed.CodeLabel;
import unnamed.IncomingCallManager;
import unnamed.LiveCloseEvent;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.MediaConfig;
import unnamed.ChatMessageParser;
import unnamed.PermissionUtil;
import unnamed.AppPreferences;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.ScreenWakeHelper;
import unnamed.GiftSentEvent2;
import unnamed.StringUtils2;
import unnamed.TextChatMessage;
import unnamed.UpdateDialogHelper;
import unnamed.UserApi;
import unnamed.OtherUserInfoCache;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FollowApi;

/**
 * onAudioModeChanged is the AudioModeListener callback. The HeadsetReceiver built in
 * registerReceivers is given this activity as its constructor argument.
 */
public class CallVideoActivity extends CallBaseActivity implements AudioModeListener {

    public static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * Static, so it holds the service fetched by the latest setupAudioManager call. It is null
     * until beforeCreate runs, and initSpeakerState, onKeyDown, onAudioModeChanged, the speaker
     * toggle and onDestroy all dereference it.
     */
    public static AudioManager audioManager = null;

    private AVRootView             avRootView;
    private ImageView              backgroundHeadImage;
    private CallBottomView         bottomView;
    private CallVideoTopView       topView;
    private CallAudioCenterView    audioCenterView;
    private ShanaiShortVideoView   shortVideoView;
    /**
     * Created in initBeautyView. The accelerometer listener, the camera toggle, the camera switch
     * and the per-frame preview listener each check it for null before use, because sensor events
     * and frames can arrive before initView reaches initBeautyView.
     */
    private FURenderer             faceRenderer;
    private MyBeautyControlView    beautyControlView;
    private LinearLayout           beautifulDetailLayout;
    private LinearLayout           controlLayout;
    private RelativeLayout         callLayout;
    /**
     * Mirrors whether beautifulDetailLayout is open. The Beauty operation and dispatchTouchEvent
     * keep the flag and the view visibility in step, and showCallWaitingUi clears both.
     */
    private boolean                beautyPanelShown        = false;
    /**
     * False after toggleOverlayViews(true) has hidden the top, bottom and tips overlays; true
     * after toggleOverlayViews(false) shows them again. dispatchTouchEvent reads it to decide
     * whether a tap hides or reveals them.
     */
    private boolean                controlsVisible         = true;
    /**
     * Posts to glThread. Every FURenderer onSurfaceCreated call is sent here, so renderer setup
     * runs on one thread rather than on the UI thread.
     */
    private Handler                glHandler;
    private HandlerThread          glThread;
    private SensorManager          sensorManager;
    private Sensor                 accelerometerSensor;
    private Sensor                 proximitySensor;
    /**
     * Set only in the checkBeforeCall success path, after the simulated invite turns into a real
     * outgoing call. Once true, showInviteCallUi no longer draws the invite layout and the
     * CodeLabel handler no longer closes the page.
     */
    private boolean                remoteAccepted          = false;
    /**
     * Set true by showInCallView (right after accept) and by onCallEstablished, and cleared in
     * onDestroy. It gates proximity dimming, the established branch of dispatchTouchEvent and the
     * Packup operation, and it is passed to every setAudioRoute call.
     */
    private boolean                callEstablished         = false;
    private TextView               cameraStatusTips;
    private TextView                 serverHintText;
    private CacheManager           talentVideoManager;
    private CallSystemTipsBean     systemTipsBean;
    private MessageChangeReceiver  messageChangeReceiver;
    private HeadsetReceiver        headsetReceiver;
    private SendCallCustomParam    customParam;
    private GiftsListsInfo         giftsListsInfo;
    private LinearLayout          systemMsgLayout;

    /**
     * 1 when initSpeakerState found no wired headset (speaker on), otherwise 0. onAudioModeChanged
     * overwrites it with the value it receives.
     */
    private int                    speakerMode             = 0;
    private int                    maxTipCount             = 3;
    /**
     * Fixed at three slots, filled by initTipViews with the joke, error and notice views.
     * updateSystemTips writes tip j into slot j, so the shared tip list must never hold more than
     * maxTipCount entries.
     */
    private TextView[]             tipViews                = new  TextView[maxTipCount];
    /**
     * Saved in setupAudioManager before the mode is switched to communication, and written back in
     * onDestroy, so the device leaves call mode when the page closes.
     */
    private int                    originalAudioMode       = 0;
    /**
     * Makes the Accept operation run its accept path once per activity instance. A second tap only
     * reposts CallStartEvent2. onDestroy resets it.
     */
    private boolean                acceptCalled            = false;
    /**
     * Holds the return value of bindService from minimizeToFloatWindow. onRestart and onDestroy
     * unbind only while it is true, which keeps unbindService from being called on a connection
     * that is not bound.
     */
    private boolean                serviceBound            = false;
    /**
     * Set to 1 by the floating-window permission callback. The next onResume then retries
     * minimizeToFloatWindow and sets it back to 0 whether or not the window could be shown.
     */
    private int                    minimizeState           = 0;
    /**
     * Written when a call is accepted. The Hangup operation ignores taps that come within 2000 ms
     * of this time; at its initial 0 every hangup is accepted.
     */
    private long                   lastAcceptTime          = 0L;

    private final int                CALL_STATE_INVITE       = 3;
    private final int                CALL_STATE_RINGING      = 4;
    private final int                CALL_STATE_BUSY         = 5;
    private boolean                  cameraClosed            = false;
    /**
     * Never null after getIntentData or onNewIntent, because an empty extra is replaced by "".
     * parseCallMode can later overwrite it from the isMode key of the custom JSON. Many branches
     * compare it with AppConstants.simulaterKey.
     */
    private String                   callScene               = "";
    /**
     * The intent extra isCall: 1 is the calling side (shows the waiting layout), 0 the called side
     * (shows the incoming layout), and -1 when the extra is missing. The end-call reports put self
     * first for 1 and the friend first for 0, and send nothing for any other value.
     */
    private int                      callDirection             = -1;    //拨打电话还是接听电话处理不同UI
    private String                   callPrice               = "";
    private String                   callFrom                = "";
    /**
     * Read from the intent and sent with makeCall2. It is separate from callTips, which
     * parseCallTipsJson fills from the JSON key "calledTips" and which the incoming layout
     * displays.
     */
    private String                   calledTips              = "";
    private String                   callTips                = "";
    private boolean                  specialMode             = false;
    /**
     * Seconds left in the black-screen countdown. HostOfflineEvent loads it from the server count,
     * countdownRunnable lowers it once per second, and a type 1 event forces it to 0.
     */
    private int                      remainingSeconds;
    /**
     * A 0..1 fraction from getScreenBrightness. The brightness observer refreshes it, and it is
     * the level restored after the proximity sensor reports the phone has moved away.
     */
    private float                    brightness              = 0.8f;
    private InviteCalledUserInfo     inviteUserInfo          = null;
    /**
     * Lowered on the callTimer thread each tick and reset to 45 only by cancelCallTimeout, so a
     * restarted invite always counts down from 45 again.
     */
    private int                      callTimeoutSeconds      = 45; // 45 seconds - timeout for call connection
    private Timer                    callTimer               = null;
    /**
     * Bound to the main looper, so autoHangupRunnable and countdownRunnable touch views on the UI
     * thread.
     */
    private Handler                  mainHandler              = new Handler(Looper.getMainLooper());
    /**
     * Maximum call length in seconds. The CallTimeEvent handler compares it with the elapsed
     * milliseconds divided by 1000; checkBeforeCall can replace it with the server value.
     */
    private  int                     maxCallTime;

    private int                      touchTimeoutSeconds     = 5; // seconds without touch before the overlay hides
    /**
     * Ticks left before the in-call overlays auto-hide. cancelTouchTimer resets it to
     * touchTimeoutSeconds, and every system-tips event adds touchTimeoutSeconds to it.
     */
    private  int                     touchCountdown          = touchTimeoutSeconds;
    private  Timer                   touchTimer              = null;

    private Timer                    waitLoginTimer          = null;
    /**
     * Up to 8 one-second checks of MiChatApplication.isLoginOk before the call is given up with
     * message 6. cancelWaitLoginTimer restores 8.
     */
    private  int                     waitLoginCountdown      = 8;


    /**
     * Posted 10 s after the call is established. Every 10 s it checks the callTypesB record for
     * this callId. Once checkSameOrderHangup returns true (it has already ended the call) it
     * stops; otherwise it reposts, checking at 10 s, 20 s, 30 s and so on.
     */
    private Runnable autoHangupRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isSameCall = checkSameOrderHangup();
            if (isSameCall) {
                // Clears any other queued copy before returning, so no further check runs after
                // the call has been ended.
                mainHandler.removeCallbacks(autoHangupRunnable);
                return;
            }
            mainHandler.postDelayed(this, 10*1000);
        }
    };

    /**
     * Only logs focus changes; no branch alters playback. beforeCreate hands it to
     * AudioFocusManager before requesting focus, and onDestroy drops the reference before
     * abandoning focus.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener()
    {
        public void onAudioFocusChange(int focusChange)
        {
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Logger.logDebugWithTag("视频页面说话","AUDIOFOCUS_GAIN == 取得焦点"+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Logger.logDebugWithTag("视频页面说话","focusChange 失去焦点== "+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Logger.logDebugWithTag("视频页面说话","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== "+focusChange);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Logger.logDebugWithTag("视频页面说话","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== "+focusChange);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created during construction on the main thread, so its messages run on the main looper. This
     * lets the Timer threads and the Accept path hand work back to the UI thread. Codes used: 2
     * max time reached, 5 place call, 6 login wait failed, 7 accept during live mode, 8 invite
     * timeout.
     */
    private Handler callHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the CallTimeEvent handler when the caller's elapsed time reaches
                // maxCallTime. The report reason code is "5".
                case 2: {
                    endCall();
                    Logger.logWarnWithTag(TAG, "超过最大时间挂断");
                    // Both report branches send the same ids but swap their order. With
                    // callDirection 1 the own user id comes first, with 0 the friend id comes
                    // first.
                    if (callDirection == 1) {
                        String userId = UserSession.getUserid();
                        UmengReporter.getInstance().reportEndCallResult(userId,  friendId, String.valueOf(callId), "超过最大时间挂断", "5");
                    } else if (callDirection == 0) {
                        String userId = UserSession.getUserid();
                        UmengReporter.getInstance().reportEndCallResult( friendId, userId, String.valueOf(callId),"超过最大时间挂断", "5");
                    }

                    break;
                  }
                case 5:
                {
                    if (msg!= null) {
                        int callId =(Integer) msg.obj;
                        placeCall(callId);
                    }else{
                        placeCall(0);
                    }
                    break;
                }
                // Queued by the Accept operation when LiveConstants.modeFlag is set, after the
                // live room has been told to close, so acceptIncomingCall runs in a later
                // main-loop pass.
                case 7:
                    acceptIncomingCall();
                    break;
                // Sent by startCallTimeout when the 45 s invite countdown reaches 0.
                case 8:
                    hangupUnansweredInviteIfNeeded();
                    break;
                // Sent when the wait-login countdown runs out. Confirming the dialog ends the call
                // with report code "1".
                case 6:{
                    Log.i(TAG, "callErrorTips");
                    showMessageDialog(CallVideoActivity.this,"系统提示","网络异常，请稍后再拨!");
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Hangs up the current callId and does not call super, so back does not finish the activity
     * here.
     */
    @Override
    public void onBackPressed() {
        CallManager2.getInstance().hangUp(callId);
    }

    /**
     * 根据加速度传感器把设备方向传给美颜渲染
     */
    private SensorEventListener orientationListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Picks the axis that gravity dominates. Neither x nor y above 3 (phone lying flat)
            // leaves the orientation unchanged. Examples: ax 9.5, ay 0.4 gives 0; ax -9.5 gives
            // 180; ay 9.6 with a small ax gives 90; ay -9.6 gives 270.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                float ax = values[0];
                float ay = values[1];
                float az = values[2];
                if (Math.abs(ax) > 3 || Math.abs(ay) > 3) {
                    if (Math.abs(ax) > Math.abs(ay)) {
                        if (faceRenderer != null) {
                            faceRenderer.onDeviceOrientationChanged(ax > 0 ? 0 : 180);
                        }
                    } else {
                        if (faceRenderer != null) {
                            faceRenderer.onDeviceOrientationChanged(ay > 0 ? 90 : 270);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Dims or restores the screen only after the call is established. A reading of 1.0 or
            // more counts as far (restore the saved brightness); anything lower, such as 0.0 with
            // the phone held to the ear, dims the screen.
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (callEstablished == true) {
                    float value = event.values[0];
                    Logger.logDebugWithTag("PROXIMITYTEST", "距离变化"+value);
                    if (value >= 1.0) {
                        ScreenWakeHelper.setKeepScreenOnBrightness(CallVideoActivity.this,getScreenBrightness());
                        Log.i(TAG, "onSensorChanged  leave");
                    } else {
                        ScreenWakeHelper.keepScreenOnDim(CallVideoActivity.this);
                        Log.i(TAG, "onSensorChanged  into");
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Bound by minimizeToFloatWindow with BIND_AUTO_CREATE, so the floating-window service stays
     * created while this connection is bound. onRestart and onDestroy unbind it.
     */
    private ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) iBinder;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Receives every OperationType from bottomView and topView; initView installs it on both. Each
     * case runs on the thread that called onOperation and reads the shared call fields directly.
     */
    private CallControlListener callControlListener = new CallControlListener() {

        @Override
        public void onOperation(OperationType type) {
            switch (type) {
                case CloseCamear:
                    // Toggles the local camera and tells the friend through a custom message: "0"
                    // when closed, "1" when reopened. Reopening also rebuilds the beauty surface
                    // on the GL thread, because the renderer has to be set up again for the
                    // restarted camera.
                    if(callController.getCameraOn()){
                        //摄像头开启
                        Logger.logDebugWithTag("涉黄提示", " 用户正常关闭摄像头  ");
                        callController.setCameraOn(false);
                        cameraClosed = true;
                        sendCameraStatusMessage("0");
                        bottomView.closeCameraIcon.setImageResource(R.drawable.call_camera_close_press_icon);
                    }else{
                        Logger.logDebugWithTag("涉黄提示", " 用户正常打开摄像头  ");
                        callController.setCameraOn(true);
                        sendCameraStatusMessage("1");
                        cameraClosed = false;
                        bottomView.closeCameraIcon.setImageResource(R.drawable.call_camera_close_normal_icon);
                        if (faceRenderer != null) {
                            glHandler.post(()-> {
                                faceRenderer.onSurfaceCreated("ilive");
                                // The renderer gets 1 minus the SDK's current camera id (0 becomes
                                // 1, 1 becomes 0), and the orientation is looked up for that same
                                // flipped id.
                                int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                                faceRenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                            });
                        }
                    }
                    break;
                case ChangeCamera:
                    // After the switch, the renderer surface is recreated on the GL thread and
                    // given the new camera id and orientation, the same way as when the camera is
                    // reopened.
                    callController.switchCamera2();
                    if (faceRenderer != null) {
                        glHandler.post(()-> {
                            faceRenderer.onSurfaceCreated("ilive");
                            int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            faceRenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                        });
                    }
                    break;
                case Muted:
                    callController.toggleMic();
                    break;
                case QuickReply:

                    // The three refusal texts come from the "refusemessage" preferences and fall
                    // back to fixed defaults. The sheet lists them in that order, and the listener
                    // maps which 1, 2 and 3 to them.
                    AppPreferences preferenceStore = new AppPreferences("refusemessage");
                    final String refuseOne = preferenceStore.getStringWithDefault("refuseone", "现在不方便接电话");
                    final String refuseTwo = preferenceStore.getStringWithDefault("refusetwo", "请半小时后再打来");
                    final String refuseThree = preferenceStore.getStringWithDefault("refusethree", "亲爱的 先送我礼物哦~");

                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            switch (which) {
                                case 1:
                                    // sendRefuseMessage sends the chosen text to hostId and
                                    // rejects the call, so choosing any item ends the incoming
                                    // call.
                                    sendRefuseMessage(refuseOne);
                                    break;
                                case 2:
                                    sendRefuseMessage(refuseTwo);
                                    break;
                                case 3:
                                    sendRefuseMessage(refuseThree);
                                    break;
                            }
                        }
                    };

                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(CallVideoActivity.this).buildDialog();
                    actionSheetDialog.setCancelable(false).setCanceledOnTouchOutside(true).setCancelTextColor(Color.parseColor("#333333"));
                    actionSheetDialog.addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK, listener)
                            .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK, listener)
                            .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK, listener)
                            .show();

                    break;
                case Follow:
                    // The button shown is chosen from the cached follow state, then followUser
                    // runs either way; only a successful follow hides the button and records "Y"
                    // in the cache.
                    if (OtherUserInfoCache.isFollowing(friendId)) {
                        topView.hideFollowButton();
                    } else {
                        topView.showFollowButton();
                    }
                    followUser();
                    break;
                case Hangup:
                    // A hangup within 2000 ms of accepting is dropped. For example, accepting at t
                    // and tapping hangup at t+1500 does nothing; at t+2100 the call ends with
                    // report code "4".
                    if (System.currentTimeMillis() - lastAcceptTime > 2000) {
                        Logger.logWarnWithTag(TAG, "用户主动手动挂断");
                        endCall();
                        if (callDirection == 1) {
                            final String self = UserSession.getUserid();
                            UmengReporter.getInstance().reportEndCallResult(self, friendId, String.valueOf(callId),"用户主动手动挂断", "4");
                        } else if (callDirection == 0) {
                            final String self = UserSession.getUserid();
                            UmengReporter.getInstance().reportEndCallResult(friendId, self,String.valueOf(callId), "用户主动手动挂断", "4");
                        }
                    }
                    break;
                case Accept:
                    // While a live room is active (modeFlag), the live room is closed and
                    // accepting is deferred through message 7 to acceptIncomingCall. Otherwise the
                    // in-call layout is shown and the room entered right away. Either way
                    // acceptCalled blocks a second accept.
                    if(!acceptCalled)
                    {
                        if(LiveConstants.modeFlag) {
                            LiveConstants.muted = true;
                            if(specialMode) {
                                UmengReporter.getInstance().reportEvent(UmengReporter.liveTakeTwoVideoAccept);
                            }
                            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
                            callHandler.sendEmptyMessage(7);
                        } else{
                            lastAcceptTime = System.currentTimeMillis();
                            showInCallView();
                            enterRoom();
                            IncomingCallManager.clearCallNotification(callId);
                            showCallTipsIfNeeded();
                        }
                        acceptCalled = true;
                    }
                    EventBus.getDefault().post(new CallStartEvent2());
                    break;
                case Reject:
                    rejectCall();
                    break;
                case LoudSpeaker: {
                    // Flips the controller's speaker flag and routes audio to match. The icon is
                    // not changed here.
                    if (callController.getSpeakerOn()) {
                        callController.setSpeakerOn(false);
                        CallManager2.getInstance().setAudioRoute(audioManager,false, callEstablished);
                    }else{
                        callController.setSpeakerOn(true);
                        CallManager2.getInstance().setAudioRoute(audioManager,true, callEstablished);
                    }
                    break;
                }
                case Beauty: {
                    // The beauty panel takes the place of the control row. Cancelling the touch
                    // timer stops the overlays from auto-hiding while the panel is open;
                    // dispatchTouchEvent restarts it when the panel is closed.
                    if (beautifulDetailLayout.getVisibility() == View.GONE) {
                        beautifulDetailLayout.setVisibility(View.VISIBLE);
                        controlLayout.setVisibility(View.GONE);
                        beautyPanelShown = true;
                        cancelTouchTimer();
                    } else {
                        beautifulDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        beautyPanelShown = false;
                    }
                    break;
                }
                case Packup: {
                    // Minimizing needs an established call; before that only a toast is shown and
                    // the switch is left.
                    if (!callEstablished) {
                        ToastUtils2.sendPlainMessage("未接通视频，不支持窗口最小化");
                        return;
                    }
                    minimizeToFloatWindow();
                    break;
                }

                case SendGift: {

                    // Rapid repeat taps are dropped by ClickFilter.isDuplicateClick with the
                    // argument 888, and nothing is animated on a finishing or destroyed activity.
                    if(ClickFilter.isDuplicateClick(888)){
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (CallVideoActivity.this.isFinishing() || CallVideoActivity.this.isDestroyed()) {
                            return;
                        }
                    }
                    // The show animation starts first, then the panel is rebound only when both a
                    // friend id and a loaded gift list exist.
                    playGiftShowAnimation();
                    if(!StringUtils2.isEmpty(friendId)&&giftsListsInfo!= null)
                    {
                        giftViewPager.bindData(giftsListsInfo,friendId, AppConstants.videoKey);
                    }
                    break;
                }
                case SimulaterAccept:{
                    // Accepting a simulated invite first posts finish_live, then runs
                    // requestCallPermissions, which ends in callInvitedUser. Without invite data
                    // the page closes.
                    if(inviteUserInfo!=null){
                        EventBus.getDefault().post(new LiveRoomEvent("finish_live"));
                        requestCallPermissions();
                    }else{
                        ToastUtils2.sendPlainMessage("邀请通话异常");
                        finishCall();
                    }


                    break;
                }
                case SimulaterReject:{
                    // Clears the inviting state and reports status "4" for the invite before
                    // releasing the "callvideo" cache and closing.
                    CallSessionManager.getInstance().updateCallState(false, 0);

                    if (inviteUserInfo != null) {
                        CallSessionManager.getInstance().notifyInvite(inviteUserInfo.callid, inviteUserInfo.userId, "4");
                    }

                    if (talentVideoManager != null) {
                        CacheManager.release("callvideo");
                    }
                    finishCall();

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered in beforeCreate for the system brightness setting, so a change made while the
     * call is open is copied into brightness and applied to this window. The Handler is made on
     * the constructing main thread.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            Logger.logDebug("mBrightnessObserver" + selfChange);
            brightness = getScreenBrightness();
            ScreenWakeHelper.setKeepScreenOnBrightness(CallVideoActivity.this, brightness);
        }
    };

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.logDebugWithTag("涉黄提示", " 倒计时= " + remainingSeconds);
            // Decrements before testing. A count of 3 posted with no delay shows 2, then 1 a
            // second later, and at the third run hits 0 and shows the video again, about 2 s after
            // it started.
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                mainHandler.removeCallbacks(countdownRunnable);
                avRootView.setVisibility(View.VISIBLE);
                serverHintText.setVisibility(View.GONE);
            } else {
                Logger.logDebugWithTag("涉黄提示", " 倒计时继续");
                mainHandler.postDelayed(this, 1000);
                serverHintText.setVisibility(View.VISIBLE);
                serverHintText.setText("黑屏处罚时间"+remainingSeconds + "秒 ");
            }
        }
    };

    /**
     * Set when the show animation starts and cleared when the hide animation starts, so it changes
     * at the start of the slide, not at the end.
     */
    private boolean giftPanelShown = false;
    /**
     * True while either gift animation runs. The show and hide helpers do nothing while it is set,
     * so animations never overlap.
     */
    private boolean giftPanelAnimating = false;
    private AnimatorSet showGiftAnimator;
    private AnimatorSet hideGiftAnimator;

    /**
     * Ticks every 1000 ms on the Timer's own thread, the first after 100 ms. From 45 the 45th
     * tick, about 44.1 s in, reaches 0, stops the timer and posts message 8 to the main thread.
     */
    public void startCallTimeout() {
        cancelCallTimeout();
        callTimer = new Timer();
        callTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                callTimeoutSeconds = callTimeoutSeconds -1;
                Log.i(TAG, "模拟呼叫 = " + callTimeoutSeconds);
                if (callTimeoutSeconds <= 0) {
                    cancelCallTimeout();
                    callHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }

    /**
     * After five ticks, about 4.1 s, it hides the overlays. toggleOverlayViews moves the view work
     * to the UI thread, since this runs on the Timer thread.
     */
    public void startTouchTimer() {
        cancelTouchTimer();
        touchTimer = new Timer();
        touchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                touchCountdown = touchCountdown -1;
                Log.i(TAG, "屏幕触摸 = " + touchCountdown);
                if (touchCountdown <= 0) {
                    cancelTouchTimer();
                    toggleOverlayViews(true);

                }
            }
        }, 100, 1000);
    }


    /**
     * Each tick checks login. For example, if login succeeds by the third tick (countdown 5),
     * message 5 places the call with the given id and the timer stops. On the eighth tick the
     * countdown is 0, and message 6 is posted even if login succeeded on that same tick.
     */
    public void startWaitLoginTimer(int callId) {
        cancelWaitLoginTimer();
        waitLoginTimer = new Timer();
        waitLoginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                waitLoginCountdown = waitLoginCountdown -1;
                Log.i(TAG, "waitLoginIMTimeout = " + waitLoginCountdown+" isLoginOk = "+MiChatApplication.isLoginOk);
                if (waitLoginCountdown > 0&&MiChatApplication.isLoginOk) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj =  callId;
                    callHandler.sendMessage(msg);
                    cancelWaitLoginTimer();
                }
                if (waitLoginCountdown <= 0) {
                    cancelWaitLoginTimer();
                    callHandler.sendEmptyMessage(6);
                }
            }
        }, 100, 1000);
    }


    /**
     * Resets the countdown only when a timer existed. Calling it from inside the timer's own task,
     * as startCallTimeout does, is allowed by java.util.Timer.
     */
    public void cancelCallTimeout() {
        try{
            if(callTimer!= null){
                callTimer.cancel();
                callTimer =null;
                callTimeoutSeconds = 45;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Resets touchCountdown to touchTimeoutSeconds only when a timer existed; tip events can raise
     * the count while no timer runs.
     */
    public void cancelTouchTimer() {
        try{
            if(touchTimer!= null){
                touchTimer.cancel();
                touchTimer =null;
                touchCountdown= touchTimeoutSeconds;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores the 8-tick budget so the next startWaitLoginTimer starts fresh.
     */
    public void cancelWaitLoginTimer() {
        try{
            if(waitLoginTimer!= null){
                waitLoginTimer.cancel();
                waitLoginCountdown= 8;
                waitLoginTimer =null;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /* 接收消息 更新界面
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 otherUserInfo) {
        // Updates the balance shown in the gift panel from a sent-gift event, and skips events
        // that arrive while the activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if(otherUserInfo!= null)
        {
            SendGiftBean sendGiftBean  = otherUserInfo.getGiftBean();
             if(sendGiftBean!= null)
             {
                 if(giftViewPager!= null)
                 {
                     giftViewPager.setMoneyData(sendGiftBean.money);
                 }
             }

        }

    }








    /**
     * The fullscreen flag and FEATURE_NO_TITLE are set before super, since window features have to
     * be requested before any content is attached. After that the brightness observer, wake lock,
     * receivers, audio mode, sensors and audio focus are set up, and onDestroy releases each of
     * them.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        ScreenWakeHelper.acquireWakeLock(this);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        // The value is read once here and then kept current by brightnessObserver.
        brightness = getScreenBrightness();//获取当前屏幕亮度
        ScreenWakeHelper.setKeepScreenOnBrightness(CallVideoActivity.this, brightness);
        ScreenWakeHelper.disableKeyguard2();
        registerReceivers();
        setupAudioManager();
        registerSensors();
        AudioFocusManager.getInstance().setAudioFocusChangeListener(afChangeListener);
        AudioFocusManager.getInstance().requestFocus(2);
    }


    /**
     * Only ACTION_DOWN changes state. In a call, a tap outside an open gift or beauty panel closes
     * it and restarts the auto-hide timer; with no panel open, a tap outside controlLayout and
     * callLayout hides visible overlays, and any tap shows hidden ones. Before the call is
     * connected, a tap only closes an open panel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger.logDebug("dispatchTouchEvent ");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();

            if (callEstablished) {
                if (giftPanelShown) {
                    if (!isPointInView(giftViewPager, x, y)) {
                        playGiftHideAnimation();
                        controlLayout.setVisibility(View.VISIBLE);
                        toggleOverlayViews(false);
                        startTouchTimer();
                    }
                } else {
                    if (beautyPanelShown) {
                        if (!isPointInView(beautifulDetailLayout, x, y)) {
                            beautyPanelShown = false;
                            beautifulDetailLayout.setVisibility(View.GONE);
                            controlLayout.setVisibility(View.VISIBLE);
                            toggleOverlayViews(false);
                            startTouchTimer();
                        }
                    } else {
                        if (controlsVisible) {
                            // Taps inside the control row or the top call layout leave the
                            // overlays visible so their buttons still work.
                            if (!isPointInView(controlLayout, x, y) && !isPointInView(callLayout, x, y)) {
                                toggleOverlayViews(true);
                            }
                        } else {
                            toggleOverlayViews(false);
                            startTouchTimer();
                        }
                    }
                }
            } else {

                if (!isPointInView(beautifulDetailLayout, x, y) ) {
                    if (beautyPanelShown) {
                        beautifulDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        beautyPanelShown = false;
                    } else{
                        if (giftPanelShown) {
                            if (!isPointInView(giftViewPager, x, y)) {
                                playGiftHideAnimation();
                                controlLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }
            }
            onUserInteraction();
        }
        // Both branches return onTouchEvent, so the result does not depend on whether the window
        // consumed the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            return onTouchEvent(event);
        }
        return onTouchEvent(event);
    }



    /**
     * Unregisters the two receivers from registerReceivers. The unregister throws for a receiver
     * that is not registered, so a second call is caught and only printed.
     */
    public void removeGiftView(){
        try {
            if(headsetReceiver!=null){
                unregisterReceiver(headsetReceiver);
            }
            if(messageChangeReceiver!= null)
            {
                unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the call extras after super. CallType defaults to 2 and isCall to -1. The direction
     * and the base-class friendId are then published in CallNotificationManager's static fields.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        inviteUserInfo = (InviteCalledUserInfo) intent.getParcelableExtra("InviteCalledUserInfo");
        callType = intent.getIntExtra("CallType", 2);
        callDirection = intent.getIntExtra("isCall", -1);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
        callScene = intent.getStringExtra("callScene");
        if (StringUtils2.isEmpty(callScene)) {
            callScene = "";
        }
        calledTips = intent.getStringExtra("calledTips");
        callPrice = intent.getStringExtra("callPrice");
        callFrom = intent.getStringExtra("callFrom");
        CallNotificationManager.isCallState = callDirection ;
        CallNotificationManager.currentTargetId =  friendId;
        Logger.logInfoWithTag(TAG, "getIntentData");
        Logger.logDebug("getIntentData--AcceptUserInfo"+acceptUserInfo);
    }


    /**
     * Reached through message 7. The root view is bound again without beauty, and the main thread
     * pauses 100 ms before the in-call layout is shown and the room entered. LiveConstants.muted
     * is cleared afterwards.
     */
    public void acceptIncomingCall() {
        try{
            initAvRootView2(false);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showInCallView();
            enterRoom();
            lastAcceptTime = System.currentTimeMillis();
            Logger.logDebugWithTag("TokenListener", "acceptCallInLiving +cleanAcceptCallList");
            IncomingCallManager.clearCallNotification(callId);
            showCallTipsIfNeeded();
            LiveConstants.muted = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reveals the tips area only when tips already arrived through updateSystemTips; otherwise it
     * stays as it is.
     */
    public void showCallTipsIfNeeded() {
        if(systemTipsBean!= null && systemMsgLayout!= null) {
            if (systemTipsBean.getData().size() > 0) {
                systemMsgLayout.setVisibility(View.VISIBLE);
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
        // Order matters below. The gift panel and callController must exist before the views
        // receive the controller, and parseCustomParam may replace callScene before
        // showInviteCallUi and the scene check read it. Any exception stops the remaining setup
        // and is only logged.
        AccountManager.getInstance().setScene(AppConstants.callVideoKey); //设置视频通话场景
        cameraStatusTips = (TextView) findViewById(R.id.txt_dst_camear_status_tips);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        backgroundHeadImage = (ImageView) findViewById(R.id.iv_bgheadpho);
        shortVideoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);

        topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        audioCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        bottomView = (CallBottomView) findViewById(R.id.callBottomView);

        beautifulDetailLayout =  (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
        controlLayout = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
        callLayout =  (RelativeLayout) topView.findViewById(R.id.ll_call_layout);
        serverHintText =(TextView) findViewById(R.id.tv_serverhint);
        try {
        initGiftAnimators();
        loadGiftList();
        callController = new AvCallController(avRootView); //初始化 通话控制器
        parseCustomParam();
        initAvRootView2(false);
        initBeautyView();
        initTipViews();
        bottomView.setCallControl(callController);
        topView.setCallControl(callController);
        bottomView.callAcceptView.setCallControl(callController);
        bottomView.setOnControlListener(callControlListener);
        topView.setOnControlListener(callControlListener);
        initSpeakerState();
        showInviteCallUi();
        // The simulated scene skips the permission check here; it is asked only when the invite is
        // accepted, through requestCallPermissions.
        if (!callScene.equals(AppConstants.simulaterKey)) {
            checkPermissionsForCall();
        }
        Logger.logErrorWithTag("ILiveSDKManager", "video activity start ok");
       }catch (Exception e)
        {
            Logger.logErrorWithTag("ILiveSDKManager", "initview error "+e.getMessage());
        }
    }

    /**
     * Clears the inviting state and stops and releases the talent video. It is called from
     * onDestroy, onCallEstablished, checkBeforeCall and onNewIntent, so repeated calls only redo
     * the same release.
     */
    public void hangupUnansweredInvite() {
        try {
            CallSessionManager.getInstance().updateCallState(false, 0);
            if(shortVideoView!= null)
            {
                shortVideoView.setVisibility(View.GONE);
                shortVideoView.release();
            }
            if (talentVideoManager != null) {
                CacheManager.release("callvideo");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the call lasted more than three minutes (180000 ms) and the friend is not followed, the
     * user page opens first; for example 200000 ms with no follow opens it. The call is then hung
     * up by callId, the duration timer stopped and the page closed.
     */
    public void endCall() { //结束通话
        try {

            Logger.logErrorWithTag(TAG, "endcall " + callId);
            if (CallNotificationManager.callDurationMs > 3 * 60000 && !OtherUserInfoCache.isFollowing(friendId)) {
                Navigator2.openUserPage(friendId);
            }
            CallManager2.getInstance().hangUp(callId);
            Logger.logDebugWithTag("LiveVideoFragment", "endcall " + callId);
            CallNotificationManager.getInstance().cancelTimer();
            finishCall();
            Logger.logInfoWithTag(TAG, "endCall = " + callId);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Hangs up by the SDK's current room id instead of callId. placeCall uses this when makeCall2
     * returned -1, since callId then holds -1.
     */
    public void endCallByRoom() { //结束通话
        try {

            Logger.logErrorWithTag(TAG, "endcall " + callId);
            CallManager2.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());
            CallNotificationManager.getInstance().cancelTimer();
            finishCall();
            Logger.logInfoWithTag(TAG, "endCall = " + callId);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Three cases. Already in a room with this callId: only logged. In another room: the live room
     * is muted and closed, the room is left, and the call is accepted whether or not leaving
     * succeeds. In no room: the call is accepted right away.
     */
    public void enterRoom()
   {

    Logger.logDebugWithTag("GraphicRenderMgr", "enterRoom");
    if(ILiveRoomManager.getInstance().isEnterRoom())
    {
        Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中 当前正在房间号= "+ILiveRoomManager.getInstance().getRoomId()+
                "\n房间HostId= "+ILiveRoomManager.getInstance().getHostId()+"\nmCallId= "+callId);
        if(callId == ILiveRoomManager.getInstance().getRoomId())
        {
            Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号一致");

        }else{
            Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中=房间号不一致");
            LiveConstants.muted = true;
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // After leaving the old room, the root view is rebound with beauty so the
                    // camera preview and renderer are set up again before acceptCall2.
                    initAvRootView2(true);
                    Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听"+data.toString());
                    CallManager2.getInstance().acceptCall2(callId,hostId, callType,callScene); //接受 通话
                    Logger.logErrorWithTag("LIVEVIDEOTEST", "mCallId ="+callId);
                 }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Logger.logDebugWithTag("LIVEVIDEOTEST", "ILiveRoomManager在房间中调用退出房间=退出失败 s="+module+"---i="+errCode+"---s1="+errMsg);
                    CallManager2.getInstance().acceptCall2(callId,hostId, callType,callScene); //接受 通话
                }
            });

        }


    }else{
        Logger.logDebugWithTag("ILiveSDKManager", "ILiveRoomManager没有在房间中="+ILiveRoomManager.getInstance().isEnterRoom());
        CallManager2.getInstance().acceptCall2(callId,hostId, callType,callScene); //接受 通话
        Logger.logDebugWithTag("GraphicRenderMgr", "acceptCall");
        Logger.logWarnWithTag(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + callId);
    }
}

    /**
     * Does nothing without a friend id. Both callbacks check that the activity is still alive
     * before touching views, because the request can finish after the page has closed.
     */
    public  void followUser() {
        if (StringUtils2.isEmpty(friendId)) {
            return;
        }
        UserApi api = new UserApi();
        new FollowApi().follow(AccountManager.getInstance().getToken(), friendId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                OtherUserInfoCache.updateFollowState(friendId, "Y");
                topView.hideFollowButton();
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Swaps the main and first small video. When the sub views are created it places each of slots
     * 1 to 9 20 px from the right edge, mirrors the one whose identifier is the own user id, and
     * makes it draggable. A single tap swaps that slot into slot 0; index is copied per pass so
     * each listener keeps its own slot.
     */
    public void setupMinorViews() {
        try{
        avRootView.swapVideoView(0, 1);
        avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                Log.i(TAG, "onSubViewCreated ");

                for (int i = 1; i < 10; i++) {
                     AVVideoView minorView = avRootView.getViewByIndex(i);
                     int index = i;
                    Log.i(TAG, "minorView  = " + minorView+" index = "+i);
                    minorView.setPosLeft(ScreenUtil.getScreenWidthPx(CallVideoActivity.this) - minorView.getWidth() - 20);
                    minorView.autoLayout(); //自动布局重置

                    //以下两属性的实现要基于前述两句
                    Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId()+" getIdentifier="+minorView.getIdentifier());
                    if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())){
                        minorView.setMirror(true);         //是否镜像
                    }
                    minorView.setDragable(true);       //是否可拖动
                    minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {

                            avRootView.swapVideoView(0, index);
                            Log.i(TAG, "index = "+index);

                            return false;
                        }
                    });
                }
            }
        });
    } catch (Exception e) {
        e.printStackTrace();
       }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logErrorWithTag("ILiveSDKManager", "video  onCreate   start ok");
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        Logger.logErrorWithTag("ILiveSDKManager", "video  onCreate   start end");
    }

    @Override
    public void onDestroy() {
        // super runs first. All later cleanup shares one try, so an exception skips every step
        // after it.
        super.onDestroy();
        Logger.logErrorWithTag(TAG, "onDestroy");
        AccountManager.getInstance().clearScene();
        try {
            // Keep the numbered steps in order. The GL thread is not quit while
            // MiChatApplication.currentCallType is non-zero.
            releaseGlThread(); // 1、结束线程
            ImConversationHelper.reset();
            hangupUnansweredInvite();
            cancelCallTimeout();
            cancelPendingRunnables();
            acceptCalled = false;
            getContentResolver().unregisterContentObserver(brightnessObserver); // 2、反注册屏幕亮度 回调
            ScreenWakeHelper.releaseWakeLock(); // 3、注销屏幕保活锁
            CallManager2.getInstance().stopSounds(); // 4、停止拨号音、回铃音和结束音
            EventBus.getDefault().unregister(this); // 5、反注册当前对象
            cancelTouchTimer();
            cancelWaitLoginTimer();
            removeGiftView();
            callEstablished = false;

            if (sensorManager!= null) {
                sensorManager.unregisterListener(orientationListener); //  传感器关闭监听
                sensorManager.unregisterListener(proximityListener);
            }
            if(giftViewPager!= null)
            {
                giftViewPager.setVisibility(View.GONE);
            }
            if (serviceBound) {
                unbindService(floatServiceConnection);
                serviceBound = false;
            }
            afChangeListener = null;
            AudioFocusManager.getInstance().abandonFocus();
            FloatWindowManager.getInstance().release();
            // Writes back the mode saved in setupAudioManager.
            audioManager.setMode(originalAudioMode);

            // When the app is not in the foreground, the process is killed after the cleanup
            // above.
            if(!AppNameProvider.isAppInForeground(MiChatApplication.getInstance()))
            {
                AppNameProvider.killProcess();
            }
            Logger.logWarnWithTag(TAG, "onDestroy end");
            EventBus.getDefault().post(new AutoLiveEvent());
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Ignores events whose callType is 1. Type 3 starts the in-call state and schedules the first
     * duplicate-bill check 10 s later. Type 4 ends the page only if its callId matches, but
     * cancels the pending runnables in every case. Type 6 means the other side hung up and is
     * reported with code "6".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        Logger.logInfoWithTag(TAG, "TIMCallStateEvent data = " + callEvent.eventType);
        Log.i(TAG, "TIMCallStateEvent data = " + callEvent.eventType+"---通话类型= "+callEvent.callType);
        if(callEvent.callType == 1){
           return;
        }
        int type = callEvent.eventType;
        switch (type) {
            case 3: {
                onCallEstablished(callEvent.callId);
                mainHandler.postDelayed(autoHangupRunnable, 10*1000);
                break;
            }
            case 4:
                Log.e(CallVideoActivity.TAG, "onEventBus TIMCallStateEvent");
                Log.e(CallVideoActivity.TAG, "onEventBus endResult="+callEvent.endResult+"---endInfo"+callEvent.endInfo);
                if (callEvent.callId == callId ){
                    Log.e(CallVideoActivity.TAG, "onEventBus 2");
                     onCallEnded(callEvent.callId, callEvent.endResult);

                }
                cancelPendingRunnables();
                break;
            case 6:{
                ToastUtils2.sendPlainMessage("对方已挂断");
                endCall();
                if (callDirection == 1) {
                    final String self = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult(self, friendId, String.valueOf(callId), "通话接听异常挂断","6");
                } else if (callDirection == 0) {
                    final String self = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult(friendId, self, String.valueOf(callId), "通话接听异常挂断", "6");
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * max holds the key code. The volume keys adjust call volume and still reach super. Back is
     * consumed here: it only closes an open gift panel and returns true.
     */
    @Override
    public boolean onKeyDown(int max, KeyEvent msg) {
        Log.i(TAG, "onKeyDown max:" + max);
        try {
            if (max == KeyEvent.KEYCODE_VOLUME_UP) {
                AudioPlayer.raiseCallVolume(audioManager);
            }
            if (max == KeyEvent.KEYCODE_VOLUME_DOWN) {
                AudioPlayer.lowerCallVolume(audioManager);
            }
            if (max == KeyEvent.KEYCODE_BACK) {
                if (giftPanelShown) {
                    playGiftHideAnimation();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpdateDialogHelper.getInstance().dismissAll(CallVideoActivity.this);
        }
        return super.onKeyDown(max, msg);
    }

    /**
     * Acts only when both the new and the current scene are non-empty and the current scene is
     * simulated; in any other case the intent is only logged. A new simulated invite replaces the
     * invite data and redraws the invite layout. Any other scene first cancels an invite this side
     * is showing (status "3"), then loads the new call's extras and starts calling.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newCallMode = intent.getStringExtra("callScene");
        if (StringUtils2.isEmpty(newCallMode) || StringUtils2.isEmpty(callScene)) {
            return;
        }
        String currCallMode = callScene;
        Logger.logErrorWithTag(TAG, "onNewIntent---currCallMode= " + currCallMode + "---newCallMode= " + newCallMode);
        if (currCallMode.equals(AppConstants.simulaterKey)) { //当前是模拟通话模式
            if (newCallMode.equals(AppConstants.simulaterKey)) {//模拟通话模式下，来新的模拟通话电话
                inviteUserInfo = (InviteCalledUserInfo) intent.getParcelableExtra("InviteCalledUserInfo");
                friendId = intent.getStringExtra("FriendID");
                callDirection = intent.getIntExtra("isCall", -1);
                showInviteCallUi();
            } else {
                //先挂断当前通话
                if (callDirection == 1 && inviteUserInfo != null) {
                    CallSessionManager.getInstance().notifyInvite(inviteUserInfo.callid, inviteUserInfo.userId, "3");
                    hangupUnansweredInvite();
                    cancelCallTimeout();
                }

                callDirection = intent.getIntExtra("isCall", -1);
                friendId = intent.getStringExtra("FriendID");
                hostId = intent.getStringExtra("HostId");
                callType = intent.getIntExtra("CallType", 2);
                // callSource is set to the new friend id.
                callSource = friendId;

                maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.DEFAULT_MAX_CALL_TIME);
                callScene = intent.getStringExtra("callScene");
                if (StringUtils2.isEmpty(callScene)) {
                    callScene = "";
                }
                callId = intent.getIntExtra("CallId", 0);
                calledTips = intent.getStringExtra("calledTips");
                callPrice = intent.getStringExtra("callPrice");
                callFrom = intent.getStringExtra("callFrom");
                makeUserInfo = intent.getStringExtra("MakeUserInfo");
                callNumbers = intent.getStringArrayListExtra("CallNumbers");

                acceptUserInfo = intent.getStringExtra("AcceptUserInfo");

                // parseCustomParam can change callScene again through isMode, so it runs before
                // the layout and the call start read the scene.
                parseCustomParam();
                initGiftAnimators();
                loadGiftList();
                // 显示界面
                showInviteCallUi();
                // 开始接通电话
                startCallFlow(false);
            }
            return;
        }
        Logger.logErrorWithTag(TAG, "正常通话模式下，不能更改模式" + newCallMode);
    }

    /**
     * 当前界面不可见的时候
     */
    @Override
    public void onPause() { //表示当前应用进入后台(回到桌面)
        Logger.logErrorWithTag(TAG, "onPause");
        Logger.logInfoWithTag(TAG, "onPause");
        // ILVCallManager is paused only when the call is not floating; minimizeToFloatWindow sets
        // isCallInProgress. The gift panel is hidden at once without animation.
        if(!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onPause();
        }
        if(giftViewPager!= null){
            giftViewPager.setVisibility(View.GONE);
            giftPanelShown = false;
        }
        super.onPause();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Request codes: RC_RECORD_AUDIO microphone and RC_RECORD_CAMREA camera for the normal
        // flow, the _INVITE pair the same for the simulated invite. A denied microphone always
        // ends in the settings dialog. A denied camera shows the dialog only when
        // UserSession.getSex() is "2"; otherwise the call continues without it.
        switch (requestCode) {
            case MichatBaseActivity.RC_RECORD_AUDIO:
                Logger.logDebugWithTag("PERMISSIONTEST", "拒接录音权限");
                if (UserSession.getSex().equals("2"))
                {
                    Logger.logDebugWithTag("PERMISSIONTEST", "女 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                }else{
                    Logger.logDebugWithTag("PERMISSIONTEST", "男 拒接录音权限 弹窗提示");
                    showMicPermissionDialog();
                }
                break;
            case MichatBaseActivity.RC_RECORD_CAMREA:
                Logger.logDebugWithTag("PERMISSIONTEST", "拒接摄像头权限");
                if (UserSession.getSex().equals("2"))
                {
                    Logger.logDebugWithTag("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示");
                    showVideoPermission();
                }else{
                    Logger.logDebugWithTag("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    startCallFlow(false);  //男 有麦克风就可呼叫
                }

                break;
            case MichatBaseActivity.RC_RECORD_AUDIO_INVITE:
                showMicPermissionDialog();
                break;
            case MichatBaseActivity.RC_RECORD_CAMREA_INVITE:
                if (UserSession.getSex().equals("2"))
                {
                    Logger.logDebugWithTag("PERMISSIONTEST", "女 拒接摄像头权限 弹窗提示" );
                    showVideoPermission();
                }else{
                    Logger.logDebugWithTag("PERMISSIONTEST", "男 有麦克风就可呼叫");
                    callInvitedUser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grants move down the chain: a microphone grant checks the camera and asks for it if missing,
     * a camera grant starts the call. The plain codes lead to startCallFlow and the _INVITE codes
     * to callInvitedUser.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", "requestCode" + requestCode);
        switch (requestCode) {
            case MichatBaseActivity.RC_RECORD_AUDIO:
                Logger.logDebugWithTag("PERMISSIONTEST", "拿到录音权限");
                if(PermissionUtil.hasPermissions(this, MichatBaseActivity.cameraPerms)) {
                    Logger.logDebugWithTag("PERMISSIONTEST", "有视频权限 继续呼叫");
                    startCallFlow(false);
                }else{
                    Logger.logDebugWithTag("PERMISSIONTEST", "没有视频权限，去申请");
                    PermissionUtil.requestPermissions(CallVideoActivity.this, "视频通话需要摄像头权限", MichatBaseActivity.RC_RECORD_CAMREA, MichatBaseActivity.cameraPerms);
                }
                break;
            case MichatBaseActivity.RC_RECORD_CAMREA:
                Logger.logDebugWithTag("PERMISSIONTEST", "拿到摄像头权限");
                startCallFlow(false);
                break;
            case MichatBaseActivity.RC_RECORD_AUDIO_INVITE: {
                Logger.logDebugWithTag("PERMISSIONTEST", "拿到录音权限");
                if(PermissionUtil.hasPermissions(this, MichatBaseActivity.cameraPerms)) {
                    Logger.logDebugWithTag("PERMISSIONTEST", "有视频权限 继续呼叫");
                    callInvitedUser();
                }else{
                    Logger.logDebugWithTag("PERMISSIONTEST", "没有视频权限，去申请");
                    PermissionUtil.requestPermissions(CallVideoActivity.this, "视频通话需要摄像头权限", MichatBaseActivity.RC_RECORD_CAMREA_INVITE, MichatBaseActivity.cameraPerms);
                }
                break;
            }
            case MichatBaseActivity.RC_RECORD_CAMREA_INVITE: {
                callInvitedUser();
                break;
            }
            default:
                break;
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 3, 4 and 5 show the settings dialogs without reading grantResults; 5 shows both.
        // Other codes go to super.
        switch (requestCode) {
            case 3: {
                showMicPermissionDialog();
                break;
            }
            case 4: {
                showVideoPermission();
                break;
            }
            case 5: {
                showMicPermissionDialog();
                showVideoPermission();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logErrorWithTag(TAG, "onRestart");
        try {
            //如果服务已经处于绑定状态，则将其解绑
            if(serviceBound){
                unbindService(floatServiceConnection); // 断开服务，释放资源
                serviceBound = false;
            }
            initAvRootView2(false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag(TAG, "onRestart = " + e.toString());
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        Logger.logInfoWithTag(TAG, "onResume");
        if(!CallNotificationManager.isCallInProgress) {
            ILVCallManager.getInstance().onResume();
        }
        try {
            // A floating-window permission granted while away is acted on here. The retry runs
            // only if the window can now be shown, and the flag is cleared either way so it does
            // not repeat.
            if (minimizeState == 1 ){
                if (FloatWindowManager.getInstance().canShow(this)) {
                    minimizeToFloatWindow();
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
    public void onStart() {
        super.onStart();
        Logger.logErrorWithTag(TAG, "onStart");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        Logger.logInfoWithTag(TAG, "onStop");
        super.onStop();
    }

    /**
     * Without a wired headset the speaker is on and speakerMode is 1; with one, audio goes to the
     * earpiece route and speakerMode is 0. The controller flag, the route and the icon are changed
     * together.
     */
    public void initSpeakerState() {
        if (!audioManager.isWiredHeadsetOn()) {
            callController.setSpeakerOn(true);
            speakerMode = 1;
            CallManager2.getInstance().setAudioRoute(audioManager, true, callEstablished);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        } else {
            speakerMode = 0;
            callController.setSpeakerOn(false);
            CallManager2.getInstance().setAudioRoute(audioManager, false, callEstablished);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        }
    }

    /**
     * The accelerometer feeds the beauty orientation and the proximity sensor the screen dimming.
     * Both listeners are removed in onDestroy; any failure here is only printed.
     */
    public void registerSensors() {
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(orientationListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void minimizeToFloatWindow() {
        try {
            // With overlay permission the task moves to the back and the floating service is bound
            // with floatTypeKey 1000. The call is then marked floating, which makes onPause and
            // onResume skip the ILVCallManager pause and resume.
            if (FloatWindowManager.getInstance().canShow(this)) {
                moveTaskToBack(true);
                Intent intent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
                intent.putExtra(CallNotificationManager.floatTypeKey, 1000);
                serviceBound = bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
                CallNotificationManager.getInstance().setFloatWindowState(callId, true);
                CallNotificationManager.isCallInProgress = true;
            } else {
                // 没有悬浮窗权限时先申请，回到页面后再最小化
                FloatWindowManager.getInstance().requestFloatPermission(this, new FloatWindowCallback() {
                    @Override
                    public void onGranted() {
                        minimizeState = 1;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("视频最小化不支持此设备");
        }
    }

    /**
     * An empty URL hides the view. Otherwise the clip plays looped under the key "callvideo", the
     * same key that hangupUnansweredInvite and the reject paths release through CacheManager.
     */
    public void playVideo(String videoUrl){
        Logger.logDebug("playVideo"+videoUrl);
        if(shortVideoView== null)
        {
            shortVideoView = (ShanaiShortVideoView) findViewById(R.id.shortvideo_view);
        }
        if (StringUtils2.isEmpty(videoUrl)) {
            shortVideoView.setVisibility(View.GONE);
            return;
        }
        AppFlags.setIndexY(4);
        shortVideoView.setKey("callvideo");
        shortVideoView.setLooping(true);
        shortVideoView.setUp(videoUrl, true, FileUtil.getDirPath(FileUtil.DIR_VIDEO), "");
        shortVideoView.startPlayLogic();
    }

    /**
     * Removes both runnables from mainHandler and clears the fields, so later calls skip them. It
     * runs on a type 4 CallEvent and in onDestroy.
     */
    private void cancelPendingRunnables() {
        if (autoHangupRunnable != null) {
            mainHandler.removeCallbacks(autoHangupRunnable);
            autoHangupRunnable = null;
        }

        if (countdownRunnable != null) {
            mainHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    private void setupAudioManager() {
        // The current mode is saved before it is changed, then communication mode is set
        // (MODE_IN_CALL before Honeycomb) and the volume keys are tied to the voice-call stream.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalAudioMode = audioManager.getMode();
        Logger.logDebugWithTag("AudioManagerOndestoryMode", "AudioManagerOndestoryMode-----"+audioManager.getMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * The GL thread and glHandler have to exist before initLocalCameraPreview, because that call
     * posts renderer setup to glHandler. The beauty control view shares this renderer.
     */
    private void initBeautyView() {
        Logger.logDebug("initBeautyView");
        faceRenderer = FURenderer.getInstance(this);
        faceRenderer.setUserScene("CallVideoActivity");
        faceRenderer.setmInputTextureType(0);           //输入的图像
        faceRenderer.setmCameraFacing(1);                   //输入的摄像头
        faceRenderer.setmStickerModule(new StickerModule());   //需要加载的道具与组件
        faceRenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0));      //输入图像的旋转角度
        beautyControlView = bottomView.beautyControlView;
        beautyControlView.setFaceBeautyManager(faceRenderer);   //写入到美颜界面对象组件
        glThread = new HandlerThread(TAG + "_gl");               //创建一个 美颜线程
        glThread.start();
        glHandler = new Handler(glThread.getLooper());//获得线程 loop
        initLocalCameraPreview();
    }

    /**
     * makeUserInfo takes precedence over acceptUserInfo; only the first non-empty one is read. The
     * same JSON also yields specialMode, may replace callScene, and fills callTips, callFrom and
     * callPrice. A parse failure leaves customParam null, while callScene or the tips may already
     * have been changed.
     */
    private void parseCustomParam() {
        try {
            Gson gson = new Gson();
            if (!StringUtils2.isEmpty(makeUserInfo)) {
                customParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                specialMode = parseCallMode(makeUserInfo);
                parseCallTipsJson(makeUserInfo);
            } else if (!StringUtils2.isEmpty(acceptUserInfo)) {
                customParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                specialMode = parseCallMode(acceptUserInfo);
                parseCallTipsJson(acceptUserInfo);
                OtherUserInfoCache.getOtherUserModel(friendId);
            }
        } catch (Exception e) {
            customParam = null;
        }
    }
    /**
     * Copies only the keys that exist, so a missing key keeps the value from the intent.
     * "calledTips" goes into callTips, not into calledTips.
     */
    private void parseCallTipsJson(String param) {
        try {
            JSONObject obj = new JSONObject(param);
            if (obj.has("calledTips")) {
                callTips = obj.getString("calledTips");
            }
            if (obj.has("callFrom")) {
                callFrom = obj.getString("callFrom");
            }
            if (obj.has("callPrice")) {
                callPrice = obj.getString("callPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The invite layout is used only in the simulated scene on the side with callDirection 1
     * before remoteAccepted; everything else falls through to showCallWaitingUi. The invite layout
     * marks the session as inviting, starts the 45 s timeout, plays the talent video or hides its
     * view, and blurs the inviter's avatar into the background.
     */
    private void showInviteCallUi() {
        if (callScene.equals(AppConstants.simulaterKey)) {
            if (!remoteAccepted && callDirection == 1) {
                Logger.logDebugWithTag("CallBottomView", "邀请呼叫模式 被叫方男方 被叫拉起页面");
                backgroundHeadImage.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                topView.showUserInfoAndState();
                topView.setCallStatus("邀请您进行视频呼叫...");
                topView.setCamearImageVisiable(false);
                audioCenterView.setVisibility(View.INVISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showCloseCameraLayout();
                bottomView.showAcceptView();

                if (inviteUserInfo != null) {
                    Logger.logDebug("邀请呼叫主叫资料" + inviteUserInfo.toString());
                    CallSessionManager.getInstance().updateCallState(true, 1);
                    startCallTimeout();
                    if (!StringUtils2.isEmpty(inviteUserInfo.call_tips)) {
                        bottomView.setInviteCalledTips(inviteUserInfo.getCall_tips());
                    }
                    if (!StringUtils2.isEmpty(inviteUserInfo.getTalent_video_url())) {
                        talentVideoManager = CacheManager.createInstance("callvideo");
                        playVideo(inviteUserInfo.getTalent_video_url());
                    } else {
                        shortVideoView.setVisibility(View.GONE);
                    }
                    if (inviteUserInfo != null && topView != null) {
                        topView.showInviteUserInfo(inviteUserInfo);
                    }
                    if (!StringUtils2.isEmpty(inviteUserInfo.getHeadUrl())) {
                        Glide.with(CallVideoActivity.this).load(inviteUserInfo.getHeadUrl()).dontAnimate().bitmapTransform(new BlurTransform(CallVideoActivity.this, 8, 3)).into(backgroundHeadImage);
                    }
                    Logger.logDebug("邀请呼叫主叫资料 结束");
                } else {
                    Logger.logDebug("邀请呼叫主叫资料为空 退出页面");
                    ToastUtils2.sendPlainMessage("邀请呼叫异常-1");
                    Logger.logWarnWithTag(TAG, "邀请呼叫主叫资料为空，退出页面");
                    // Without invite data there is nothing to show, so the page closes.
                    finishCall();
                }
            } else {
                showCallWaitingUi();
            }
        } else {
            showCallWaitingUi();
        }
    }


    private void initLocalCameraPreview() {
        try{
        // Runs only when the SDK's video control exists. Renderer setup is posted to the GL
        // thread, and the listener then receives every preview frame.
        if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
            Logger.logError("initLocalCameraPreview");
            glHandler.post(() -> {
                if (faceRenderer != null) {
                    faceRenderer.onSurfaceCreated("ilive");  //初始化美颜参数插件对象
                }
            });

            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                    if (faceRenderer != null) {
                        int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                        faceRenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                        if (videoFrame != null) {
                            // Only frames whose length equals width*height*1.5, the size of a
                            // 4:2:0 frame with a full luma plane and quarter-size chroma planes,
                            // are filtered. For example 640x480 needs 460800 bytes. A mismatch is
                            // reported once through frameWarned; a null frame is reported every
                            // time.
                            if (videoFrame.data.length == (int)(videoFrame.width*videoFrame.height*1.5)) {
                                faceRenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);  //美颜过滤处理
                            } else {

                                if (frameWarned == false) {
                                    String warning = "data len =" + videoFrame.data.length + " w =" + videoFrame.width + " h =" + videoFrame.height;
                                    UmengReporter.getInstance().reportFaceUnityCrash("suixinbo", warning);
                                    frameWarned = true;
                                }
                            }
                        } else {
                            UmengReporter.getInstance().reportFaceUnityCrash("suixinbo", "videoFrame = null");
                        }
                    }
                }
            });
        }
      } catch (Exception e) {
        Logger.logWarnWithTag("CallVideoActivity", "error" + e.getMessage());
        Logger.logError(e.getMessage());
       }
    }

    /**
     * Set after the first size-mismatch report so later mismatching frames are not reported again.
     */
    private boolean frameWarned = false;

    /**
     * Both sets move the panel by 311 dp. Showing slides up and fades in over 400 ms. Hiding
     * slides down in 200 ms and fades out in 300 ms, so it ends at 300 ms, when the panel is set
     * to GONE. Every call rebuilds both sets, as onNewIntent does.
     */
    private void initGiftAnimators() {

        giftViewPager  =  (SendGiftsViewPager2) findViewById(R.id.sendGiftView);

        int dis = ScreenUtil.dpToPx(this, 311);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(giftViewPager, "translationY", dis, 0);
        animatorY1.setDuration(400);
        ObjectAnimator animatorAlpha1 = ObjectAnimator.ofFloat(giftViewPager, "alpha", 0, 1f);
        animatorAlpha1.setDuration(400);
        showGiftAnimator = new AnimatorSet();
        showGiftAnimator.playTogether(animatorY1, animatorAlpha1);
        showGiftAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(giftViewPager, "translationY", 0, dis);
        animatorY2.setDuration(200);
        ObjectAnimator animatorAlpha2 = ObjectAnimator.ofFloat(giftViewPager, "alpha", 1f, 0f);
        animatorAlpha2.setDuration(300);
        hideGiftAnimator = new AnimatorSet();
        hideGiftAnimator.playTogether(animatorY2, animatorAlpha2);
        hideGiftAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                giftPanelAnimating = true;
                giftPanelShown = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    private void playGiftHideAnimation() {
        // Does nothing while any gift animation runs, and also when initGiftAnimators has not
        // built the panel or the sets.
        if (!giftPanelAnimating && giftViewPager != null && hideGiftAnimator != null) {
            giftViewPager.clearAnimation();
            hideGiftAnimator.start();

        }
    }



    /**
     * Same order as checkPermissionsForCall, but the _INVITE codes lead to callInvitedUser.
     */
    private void requestCallPermissions() { //请求 权限

        if (PermissionUtil.hasPermissions(CallVideoActivity.this, MichatBaseActivity.audioPerms)) {
            if (PermissionUtil.hasPermissions(CallVideoActivity.this, MichatBaseActivity.cameraPerms)) {
                callInvitedUser();
            } else {
                PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", MichatBaseActivity.RC_RECORD_CAMREA_INVITE, MichatBaseActivity.cameraPerms);
            }
        } else {
            PermissionUtil.requestPermissions(this, "视频通话需要麦克风权限", MichatBaseActivity.RC_RECORD_AUDIO_INVITE, MichatBaseActivity.audioPerms);
        }
    }

    private void callInvitedUser() {
        // Passes the invite's call id on to checkBeforeCall.
        checkBeforeCall(inviteUserInfo.callid);
    }

    /**
     * Puts the tips area below the top view, with a top margin chosen by screen width in pixels:
     * up to 720 gives 100, 721 to 1080 gives 150, wider gives 160. A 1080 px screen therefore gets
     * 150.
     */
    public void initTipViews() {

        tipViews[0] = (TextView) findViewById(R.id.txt_joke);
        tipViews[1] = (TextView) findViewById(R.id.txt_error);
        tipViews[2] = (TextView) findViewById(R.id.txt_notice);
        systemMsgLayout  = (LinearLayout) findViewById(R.id.layout_call_system_msg_tips);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)systemMsgLayout.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (screenWidth <= 720) {
                params.topMargin = 100;
            } else if (screenWidth > 720 && screenWidth <= 1080) {
                params.topMargin = 150;
            } else {
                params.topMargin = 160;
            }


    }

    /**
     * When the 45 s timer ends, only the simulated scene with callDirection 1, the side that
     * shows the invite and starts the timer, reacts. It reports status "2" against
     * currentTargetId and closes.
     */
    public void hangupUnansweredInviteIfNeeded() {
        if (!callScene.equals(AppConstants.simulaterKey)) {
            return;
        }
        if (callDirection != 1) {
            return;
        }
        if (inviteUserInfo != null) {
            CallSessionManager.getInstance().notifyInvite(inviteUserInfo.callid, CallNotificationManager.currentTargetId, "2");
            finishCall();
        }
    }

    public void showVideoPermission() {
        // Before the dialog, the live room is told to close with type BACKGROUND.
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialogBuilder2 dialogBuilder2 = new AlertDialogBuilder2(this).init();
            dialogBuilder2.setCancelable(false);
            dialogBuilder2.setTitle("摄像头启动失败");
            dialogBuilder2.setMessage("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            dialogBuilder2.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", CallVideoActivity.this);
                    // Both buttons close the page only when UserSession.getSex() is "2": the
                    // simulated scene just finishes, and a normal incoming call (callDirection 0)
                    // is rejected first. For other values the page stays.
                    if (callScene.equals(AppConstants.simulaterKey))
                    {
                        if (UserSession.getSex().equals("2")){
                            finishCall();
                        }
                    } else {
                        if (UserSession.getSex().equals("2")){
                            if (callDirection == 0) {
                                rejectCall();
                            } else {
                                finishCall();
                            }
                        }

                    }
                }
            });
            dialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder2.dismiss();
                    if (callScene.equals(AppConstants.simulaterKey))
                    {
                        if (UserSession.getSex().equals("2")){
                            finishCall();
                        }
                    } else {
                        if (UserSession.getSex().equals("2")){
                            if (callDirection == 0) {
                                rejectCall();
                            } else {
                                finishCall();
                            }
                        }

                    }
                }
            });
            dialogBuilder2.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }


    /**
     * callDirection 1 draws the caller's waiting layout with camera switching and controls; 0
     * draws the incoming layout over the blurred avatar, or over login_bg2 when there is none. Any
     * other value, such as -1, changes nothing.
     */
    public void showCallWaitingUi() {
        if (callDirection == 1) {
            Logger.logDebugWithTag("CallBottomView", "正常呼叫模式 主叫 拉起页面");
            backgroundHeadImage.setVisibility(View.GONE);
            shortVideoView.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfoAndState();
            topView.showChangeCameraButton();
            topView.setCallStatus("正在接通中，请耐心等待...");
            if (customParam != null && topView!= null) {
                topView.showCustomParam(customParam);
            }

            audioCenterView.setVisibility(View.INVISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            bottomView.hideSendGiftLayout();
            bottomView.updateCallMode(1);
            bottomView.showControlLayout();
        } else {
            if (callDirection == 0) {
                Logger.logDebugWithTag("CallBottomView", "正常呼叫模式 被叫方 被叫拉起页面");
                backgroundHeadImage.setVisibility(View.VISIBLE);
                shortVideoView.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
                topView.showUserInfoAndState();
                topView.setCallStatus("对方正视频呼叫您...");
                audioCenterView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.showSimulateCalledLayout();
                bottomView.updateCallMode(2);
                 bottomView.showAcceptView();
                // callFrom and callPrice are rendered as HTML; empty values fall back to a fixed
                // prompt and to blank.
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
                if (!StringUtils2.isEmpty(callTips)) {
                    audioCenterView.setCallTips(callTips);
                } else {
                    audioCenterView.setCallTips("");
                }

                if (customParam != null && audioCenterView!= null) {
                    audioCenterView.bindCallParam(customParam);
                }
                if(beautyPanelShown)
                {
                    beautifulDetailLayout.setVisibility(View.GONE);
                    beautyPanelShown = false;
                }

                if (customParam != null && !StringUtils2.isEmpty(customParam.headpho)) {
                    Glide.with(CallVideoActivity.this).load(customParam.headpho).error(R.drawable.login_bg2).dontAnimate().bitmapTransform(new BlurTransform(CallVideoActivity.this, 8, 3)).into(backgroundHeadImage);
                } else {
                    Glide.with(CallVideoActivity.this).load(Integer.valueOf(R.drawable.login_bg2)).dontAnimate().bitmapTransform(new BlurTransform(CallVideoActivity.this, 8, 3)).into(backgroundHeadImage);
                }
            }
        }

    }


    public void releaseGlThread() {
        // A non-zero currentCallType leaves the GL thread running.
        if(MiChatApplication.currentCallType!= 0)
        {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
        }else{
            Logger.logDebugWithTag("ILVBRoom", "CALLVIDEOACTIVITY---onDestroyRootView");
            try {
                if (glThread != null) {
                    glThread.quit();
                }
            } catch (Exception e) {
                Logger.logErrorWithTag(TAG, "美颜释放error" + e.getMessage());
            }
        }

    }

    /**
     * The headset receiver listens for the system plug broadcast. From API 33 (TIRAMISU) the
     * custom action is registered as not exported, so only this app's broadcasts reach it.
     */
    public void registerReceivers() {
        headsetReceiver = new HeadsetReceiver(this);    //耳机广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, intentFilter);

        messageChangeReceiver = new MessageChangeReceiver();
        IntentFilter intentFilterMsg = new IntentFilter();
        intentFilterMsg.addAction("callStateAction131");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageChangeReceiver, intentFilterMsg, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageChangeReceiver, intentFilterMsg);
        }
    }

    /**
     * Ends the call when the broadcast's userId extra equals hostId: rejectCall2 is sent, the
     * duration timer stopped and the page closed. A missing userId is ignored.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logInfoWithTag(TAG, "MessageChangeReceiver");
            String userId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if(userId!= null) {
               if(userId.equals(hostId))
               {
                   Logger.logInfoWithTag(TAG, "MessageChangeReceiver mHostId = " + hostId);
                   CallManager2.getInstance().rejectCall2(callId);
                   CallNotificationManager.getInstance().cancelTimer();
                   finishCall();
               }
           }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    /**
     * Rejects through CallManager2, stops the call timer, closes the camera unless currentCallType
     * is non-zero, then closes the page.
     */
    public void rejectCall() {
        CallManager2.getInstance().rejectCall2( callId); //挂断电话
        CallNotificationManager.getInstance().cancelTimer();
        closeCamera();
        finishCall();
        Logger.logInfoWithTag(TAG, "rejectCall = " + callId);
    }

    /**
     * Leaves the camera on when currentCallType is non-zero. Otherwise the camera with active id 1
     * is switched off, and any other id, including -1, turns off device 0.
     */
    public  void closeCamera(){
        if(MiChatApplication.currentCallType!= 0)
        {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
        }else{
            int deviceId =  ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;
            ILiveRoomManager.getInstance().enableCamera(deviceId, false);
        }

    }

    /**
     * Both buttons close the page: the simulated scene just finishes, a normal incoming call
     * (callDirection 0) is rejected first, and every other case finishes. The positive button also
     * opens the sound permission page first.
     */
    public  void showMicPermissionDialog() {
       try {
            final AlertDialogBuilder2 dialogBuilder2 = new AlertDialogBuilder2(this).init();
            dialogBuilder2.setCancelable(false);
            dialogBuilder2.setTitle("麦克风权限获取失败");
            dialogBuilder2.setMessage("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            dialogBuilder2.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", CallVideoActivity.this);
                    if (callScene.equals(AppConstants.simulaterKey)) {
                        finishCall();
                    } else {
                        if (callDirection == 0) {
                            rejectCall();
                        } else {
                            finishCall();
                        }
                    }
                }
            });
            dialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogBuilder2.dismiss();
                    if (callScene.equals(AppConstants.simulaterKey)) {
                        finishCall();
                    } else {
                        if (callDirection == 0) {
                            rejectCall();
                        } else {
                            finishCall();
                        }
                    }
                }
            });
            dialogBuilder2.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    public void showInCallView() {
        try {
            // callEstablished is set here as soon as the user accepts, before onCallEstablished
            // confirms the call, so the in-call touch handling starts at once. Dial tones are
            // stopped and the auto-hide timer started.
            callEstablished = true;
            CallManager2.getInstance().stopSounds();
            backgroundHeadImage.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
            topView.showUserInfoAndState();
            topView.showChangeCameraButton();
            topView.setCallStatus("正在接通中，请耐心等待...");
            audioCenterView.setVisibility(View.INVISIBLE);
            if (customParam != null) {
                topView.showCustomParam(customParam);
            }
            bottomView.setVisibility(View.VISIBLE);
            bottomView.resetToControlLayout();
            bottomView.updateCallMode(1);
            if (callDirection == 1) {
                bottomView.showControlLayout();
            } else {
                bottomView.showAcceptView();
            }

            startTouchTimer();
        } catch (Exception e) {
            Logger.logDebug("showInCallView-error= " + e.getMessage());
        }
    }

    /**
     * Order: the invite timeout and the invite state are cleared, CallStartEvent is posted,
     * communication mode is set, and audio is routed by the controller's speaker flag (output mode
     * 1 for speaker, 0 otherwise). The id is then stored, the local and remote videos swapped and
     * the small views laid out, and the duration timer and audio callbacks started. An exception
     * in any step is printed and skips the steps after it.
     */
    public void onCallEstablished(int callIdentifier) {
        try {
            Logger.logInfoWithTag(TAG, "onCallEstablish callId = " + callIdentifier);
            cancelCallTimeout();
            hangupUnansweredInvite();
            ImConversationHelper.reset();
            EventBus.getDefault().post(new CallStartEvent());
            callEstablished = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }

            if(callController.getSpeakerOn()) {
                if(ILiveSDK.getInstance().getAvAudioCtrl()!=null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                CallManager2.getInstance().setAudioRoute(audioManager,true, callEstablished);
                bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
                Logger.logDebug("callControl免提");
            }else{
                if(ILiveSDK.getInstance().getAvAudioCtrl()!=null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                CallManager2.getInstance().setAudioRoute(audioManager,false, callEstablished);
                bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
                Logger.logDebug("callControl听筒");
            }
            // The id from the event replaces callId and names the recording files through
            // CallAudioRecorder.filePrefix.
            callId = callIdentifier;
            CallAudioRecorder.filePrefix = callIdentifier;
            avRootView.swapVideoView(0, 1); //交换0号位和1号位的画面
            for (int i = 1; i < 10; i++) {
                AVVideoView minorView = avRootView.getViewByIndex(i);
                int index = i;
                Log.i(TAG, "minorView11  = " + minorView + " index = " + i);
                minorView.setPosLeft(ScreenUtil.getScreenWidthPx(this) - minorView.getWidth() - 20);
                minorView.autoLayout(); //自动布局重置
                //以下两属性的实现要基于前述两句
                Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                    minorView.setMirror(true);         //是否镜像
                }
                minorView.setDragable(true);       //是否可拖动
                minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        avRootView.swapVideoView(0, index);
                        Log.i(TAG, "index = " + index);
                        return false;
                    }
                });
            }
            CallNotificationManager.getInstance().startTimer(callType, callScene);
            bottomView.resetToControlLayout();
            CallNotificationManager.getInstance().registerAudioCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The invite call id goes to the pre-call check with code 1000. On success the page
     * turns into the caller: callType 2, direction 1, remoteAccepted set and callNumbers holding
     * at least the target, then the call starts. errCode -5 shows FastFragment and leaves the page
     * open; any other failure closes it.
     */
    public void checkBeforeCall(int inviteCallId) {
        CallSessionManager.getInstance().requestBeforeCall(CallVideoActivity.this, 1000, CallNotificationManager.currentTargetId,AppConstants.simulaterKey, inviteCallId, new CallSessionManager.BeforeCallListener() {
            @Override
            public void onSuccess(String data) {
                // The page may already have closed when the check returns, so nothing is touched
                // then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                Log.i(TAG, " remote getBeforCallCheck data = " + data);
                MediaConfig mediaConfig = ChatMessageParser.parseMediaConfig(data);
                callType = 2;
                if (mediaConfig != null) {
                    maxCallTime = mediaConfig.getMaxCallTime();
                } else {
                    maxCallTime = MiChatActivity.DEFAULT_MAX_CALL_TIME;
                }
                if (callNumbers == null) {
                    callNumbers = new ArrayList<String>();
                    callNumbers.add(CallNotificationManager.currentTargetId);
                } else if (callNumbers.size() == 0) {
                    callNumbers.add(CallNotificationManager.currentTargetId);
                }
                callScene =AppConstants.simulaterKey;
                callDirection = 1;
                remoteAccepted = true;
                // With remoteAccepted now true and callDirection 1, showInviteCallUi falls through
                // to showCallWaitingUi and draws the caller's waiting layout.
                showInviteCallUi();
                hangupUnansweredInvite();
                cancelCallTimeout();
                startCallFlow(false);
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (errCode == -5) {
                    // FastFragment is given the server message and the page stays open.
                    FastFragment balanceDialogFragment = new FastFragment(CallVideoActivity.this, msg);
                    balanceDialogFragment.show(getSupportFragmentManager());
                } else {
                    CallSessionManager.getInstance().updateCallState(false, 0);
                    finishCall();
                }
            }
        });
    }

    /**
     * Does nothing without a friend id.
     */
    private void showUserDialog() {
        if (!TextUtils.isEmpty(friendId)) {
            LiveRoomUtil.showUserInfoDialog(getSupportFragmentManager(), friendId, "");
        }
    }

    /**
     * Calls only while callId is still 0 and at least one number exists, and dials only the first
     * entry, so a second startCallFlow cannot place a second call. A return of -1 is reported with
     * code "2", and the call is ended by room id because callId then holds -1.
     */
    private void placeCall(int inviteCallId) {
        if (callId == 0 && callNumbers != null && callNumbers.size() >= 1) {
            callId = CallManager2.getInstance().makeCall2( callNumbers.get(0), callType, callScene,calledTips,callPrice,callFrom,inviteCallId);
            if (callId == -1) {
                UmengReporter.getInstance().reportSendCallFailed();
                Logger.logWarnWithTag(TAG, "通话异常");
                if (callDirection == 1) {
                    String userId = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult(userId,  friendId, String.valueOf(callId),"通话异常", "2");
                } else if (callDirection == 0) {
                    String userId = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult( friendId, userId, String.valueOf(callId),"通话异常", "2");
                }
                ToastUtils2.sendPlainMessage("通话异常，请重试");
                endCallByRoom();
            }
        }
    }

    /**
     * true hides the overlays and false shows them. It runs on the UI thread because the touch
     * timer calls it from a Timer thread. audioCenterView is hidden with the others but not shown
     * again.
     */
    private void toggleOverlayViews(boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    controlsVisible = false;
                    topView.setVisibility(View.INVISIBLE);
                    bottomView.setVisibility(View.GONE);
                    audioCenterView.setVisibility(View.GONE);
                    systemMsgLayout.setVisibility(View.GONE);
                } else {
                    controlsVisible = true;
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    systemMsgLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the own user id and the camera status ("0" closed, "1" open) to friendId as a
     * one-to-one custom message. Both results are only logged.
     */
    public void sendCameraStatusMessage(final String status) {
        try {
            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(), status);// 1 正常
            CustomMessage customMessage = new CustomMessage(callVideoCamera);
            ChatService helper = new ChatService(friendId, TIMConversationType.C2C);
            helper.sendMessage(customMessage, new HttpCallback2<ChatMessage>()
            {
                @Override
                public void onSuccess(ChatMessage data) {

                    Log.i(TAG, "sendCamearCloseMsg onSuccess   "+status);
                }
                @Override
                public void onFail(int errCode, String msg) {
                    Log.i(TAG, "sendCamearCloseMsg onFail   "+status);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioModeChanged(int modelValue) {
        // 1 routes audio to the earpiece and any other value to the speaker; the controller, the
        // route and the icon are updated together.
        Log.i(TAG, "callback = " + modelValue);
        speakerMode = modelValue;
        if(speakerMode == 1) {
           callController.setSpeakerOn(false);
           CallManager2.getInstance().setAudioRoute(audioManager,false, callEstablished);
           bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
        }else{
           callController.setSpeakerOn(true);
           CallManager2.getInstance().setAudioRoute(audioManager,true, callEstablished);
           bottomView.loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
        }
    }

    /**
     * 是否相同的话单ID 重复挂断
     * @return
     */
    public boolean checkSameOrderHangup() {
        boolean isHangup = false;
        // The call counts as a duplicate when callTypesB holds an entry for this callId whose
        // Sender is the friend. The call is then ended and reported with code "5", and true stops
        // autoHangupRunnable.
        if (MiChatApplication.getInstance().callTypesB.get(callId) != null &&
                MiChatApplication.getInstance().callTypesB.get(callId).Sender.equals(friendId)) {
            isHangup = true;
            endCall();
            Logger.logWarnWithTag(TAG, "相同的话单ID挂断");
            if (callDirection == 1) {
                String userId = UserSession.getUserid();
                UmengReporter.getInstance().reportEndCallResult(userId,  friendId, String.valueOf(callId), "相同的话单ID挂断", "5");
            } else if (callDirection == 0) {
                String userId = UserSession.getUserid();
                UmengReporter.getInstance().reportEndCallResult( friendId, userId, String.valueOf(callId),"相同的话单ID挂断", "5");
            }
        }
        return isHangup;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean) {
        Logger.logInfoWithTag(TAG, "callSystemTipsBean");
        // Each tips event also extends the auto-hide countdown by touchTimeoutSeconds, so a
        // countdown at 2 becomes 7 and the new tips stay visible longer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
            try {
                updateSystemTips(callSystemTipsBean);
                touchCountdown = touchCountdown+touchTimeoutSeconds;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    public void playGiftShowAnimation() {

        // Starts only when no gift animation is running and initGiftAnimators has built the panel
        // and the set.
        if (!giftPanelAnimating) {
            if (giftViewPager != null && showGiftAnimator != null) {
                giftViewPager.clearAnimation();
                showGiftAnimator.start();
            }
        }
    }


    /**
     * Without a friend id the gift row is hidden. Otherwise the cached list stored under
     * GIFT_LIST_URL plus newMessageKey is tried first, then the GiftApi list. If that request
     * fails, a second cache under GIFT_LIST_URL plus callKey is tried.
     */
    private void loadGiftList() {
        try {
            // chatGiftAnimation is created on every call, even when the gift row ends up hidden.
            chatGiftAnimation = new ChatGiftAnimation(this);
            if(!StringUtils2.isEmpty(friendId) ) {
                    bottomView.showSendGiftLayout();
                    AppPreferences preferenceStore = new AppPreferences(AppConfig2.PREFS_NAME);
                    giftsListsInfo = GiftsListsInfo.PaseJsonData(preferenceStore.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL+AppConstants.newMessageKey,""));
                    if(giftsListsInfo!= null)
                    {
                        giftViewPager.bindData(giftsListsInfo,friendId, AppConstants.videoKey);
                    }else{
                        GiftApi api = new GiftApi();
                        api.getGiftList("0", AppConstants.callKey,friendId, "", "", new HttpCallback2<GiftsListsInfo>() {
                            @Override
                            public void onSuccess(GiftsListsInfo data) {
                                giftsListsInfo = data;
                                giftViewPager.bindData(giftsListsInfo,friendId, AppConstants.videoKey,false); //显示加载界面，显示滚动界面信息数据
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                AppPreferences preferenceStore = new AppPreferences(AppConfig2.PREFS_NAME);
                                giftsListsInfo = GiftsListsInfo.PaseJsonData(preferenceStore.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL+AppConstants.callKey,""));
                                if(giftsListsInfo!= null)
                                {
                                    giftViewPager.bindData(giftsListsInfo,friendId, AppConstants.videoKey); //显示加载界面，显示滚动界面信息数据
                                }
                            }

                        });
                    }



            }else{
                bottomView.hideSendGiftLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Microphone first (RC_RECORD_AUDIO), then camera (RC_RECORD_CAMREA). With both granted, the
     * call flow starts right away.
     */
    private void checkPermissionsForCall() {
        if(PermissionUtil.hasPermissions(CallVideoActivity.this, MichatBaseActivity.audioPerms)) {
            Logger.logDebugWithTag("PERMISSIONTEST", "有语音权限");
            if(PermissionUtil.hasPermissions(CallVideoActivity.this, MichatBaseActivity.cameraPerms)) {
                Logger.logDebugWithTag("PERMISSIONTEST", "有视频权限");
                startCallFlow(false); //接通流程
            }else{
                Logger.logDebugWithTag("PERMISSIONTEST", "没有视频权限，去申请");
                PermissionUtil.requestPermissions(CallVideoActivity.this, "视频通话需要摄像头权限", MichatBaseActivity.RC_RECORD_CAMREA, MichatBaseActivity.cameraPerms);
            }
        } else {
            Logger.logDebugWithTag("PERMISSIONTEST", "没有语音权限，去申请");
            PermissionUtil.requestPermissions(CallVideoActivity.this, "视频通话需要麦克风权限", MichatBaseActivity.RC_RECORD_AUDIO, MichatBaseActivity.audioPerms);
        }
    }

    /**
     * The dialog is shown only while the activity is alive. Confirming dismisses it, ends the call
     * and reports it with code "1".
     */
    public void showMessageDialog(Context context,String title, String message) {
        Dialog alertDialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, message, new CustomOnlyButtonDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                endCall();
                Logger.logWarnWithTag(TAG, "主叫未登录问题挂断");
                if (callDirection == 1) {
                    final String self = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult(self, friendId, String.valueOf(callId),"主叫未登录问题挂断", "1");
                } else if (callDirection == 0) {
                    final String self = UserSession.getUserid();
                    UmengReporter.getInstance().reportEndCallResult(friendId, self,String.valueOf(callId), "主叫未登录问题挂断", "1");
                }
           }
        }).setTitle(title).setMessage(message);
        if (!isFinishing() && !isDestroyed()) {
            alertDialog.show();
        }
       }

    /**
     * The keys joke, error and notice choose one of three icons, drawn at 60x54 px with 5 px
     * padding left of the text of slot index. updateSystemTips passes only these three keys.
     */
    public void showSystemTipIcon(int index, String key) {
        Drawable drawable = null;
        if (key.equals("joke")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }
        if (key.equals("error")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }
        if (key.equals("notice")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }
        drawable.setBounds(0, 0, 60, 54);
        tipViews[index].setVisibility(View.VISIBLE);
        tipViews[index].setCompoundDrawablePadding(5);
        tipViews[index].setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * If the SDK already uses this avRootView, it only makes sure a camera is on (-1 means none,
     * so camera 0 is enabled) and, with needBeauty, relays out the view and sets up the beauty
     * preview again. Otherwise the view is configured for full-screen local video and handed to
     * the SDK first. Both paths end with onResume.
     */
    public void initAvRootView2(boolean needBeauty) {
        Logger.logDebug("initAVRootView");
        if (ILiveRoomManager.getInstance().getRoomView()!= null && avRootView == ILiveRoomManager.getInstance().getRoomView())
        {
            if(ILiveRoomManager.getInstance().getActiveCameraId() == -1){
                ILiveRoomManager.getInstance().enableCamera(0,true);
            }
            if(needBeauty){
                Logger.logDebug("needInitBeauty");
                avRootView.clearUserView(true);
                avRootView.layoutVideo(true);
                initLocalCameraPreview();
            }
            ILiveRoomManager.getInstance().onResume();

        } else {
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            Logger.logDebug("setAutoOrientation");
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true);
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if(ILiveRoomManager.getInstance().getActiveCameraId() == -1){
                ILiveRoomManager.getInstance().enableCamera(0,true);
            }
            ILiveRoomManager.getInstance().onResume();
        }
    }

    /**
     * Only messages from friendId are handled. A user action of 1000 in the extra info ends the
     * call with report code "7". A received text whose second element is a custom element with
     * desc "1" shows a busy dialog, and both of its buttons end the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent chatMessageEvent) {
        Logger.logInfoWithTag(TAG, "ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = chatMessageEvent.getMessage();
        if (chatMessage == null) {
            return;
        }
        if (!chatMessage.getSender().equals(friendId)) {
            return;
        }
        Log.i(TAG, "onEventBus1 FriendID =  " + friendId+" getSender = "+chatMessage.getSender());
        Logger.logInfoWithTag(TAG, "onEventBus1 FriendID =  " + friendId+" getSender = "+chatMessage.getSender());
        int userAction = ChatMessageParser.parseUserAction(chatMessage.getExtraInfo());
        if(userAction== 1000){  //服务器下发挂断消息
            Log.i(TAG, "onEventBus1 userAction =  " + userAction);
            Logger.logInfoWithTag(TAG,  "onEventBus  userAction = " + userAction);
            endCall();
            Logger.logWarnWithTag(TAG, "收到通话时长消息挂断");
            if (callDirection == 1) {
                final String self = UserSession.getUserid();
                UmengReporter.getInstance().reportEndCallResult(self, friendId, String.valueOf(callId),"收到通话时长消息挂断", "7");
            } else if (callDirection == 0) {
                final String self = UserSession.getUserid();
                UmengReporter.getInstance().reportEndCallResult(friendId, self, String.valueOf(callId),"收到通话时长消息挂断", "7");
            }
            return;
        }

        try {
            if (chatMessage.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT)) {
                if (chatMessage.getMessage().getElementCount() > 1) {
                    Logger.logDebugWithTag("callaudio chatMessage","chatMessage"+ chatMessage.getMessage().getElement(1));
                    if (chatMessage.getMessage().getElement(1).getType().equals(TIMElemType.Custom)) {
                        String desc = ((TIMCustomElem) chatMessage.getMessage().getElement(1)).getDesc();
                        if (!StringUtils2.isEmpty(desc) && desc.equals("1")) { //如果是定制消息，且是忙碌消息
                            AlertDialogBuilder2 alertDialog = new AlertDialogBuilder2(this).init();
                            alertDialog.setTitle("对方暂时不方便接听~");
                            alertDialog.setMessage(chatMessage.getExtraInfo());
                            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) { //挂断
                                    endCall();
                                }
                            });
                            alertDialog.setNegativeButton("关闭", new View.OnClickListener() { //关闭
                                @Override
                                public void onClick(View view) {
                                    endCall();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
        }
    }



    /**
     * An empty message shows nothing; the button only dismisses the dialog.
     */
    public void showErrorDialog(String  errorMsg) {
        if(StringUtils2.isEmpty(errorMsg)) {
            return;
        }
        AlertDialogBuilder2 dialogBuilder2 = new AlertDialogBuilder2(this).init();
        dialogBuilder2.setTitle("提示");
        dialogBuilder2.setMessage(errorMsg);
        dialogBuilder2.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder2.dismiss();
            }
        });
        dialogBuilder2.show();
    }


    /**
     * The callId parameter hides the field of the same name; both ids are only logged, as is
     * endResult. The timer is stopped and the page closed.
     */
    public void onCallEnded(int callId , int endResult) {
        Logger.logErrorWithTag(TAG,"onCallEnd->id: " + callId + "|" + endResult);
        Logger.logInfoWithTag(TAG, "onRemoteCallEnd->id: " + callId + "|" + endResult);
        CallNotificationManager.getInstance().cancelTimer();
        finishCall();

    }

    /**
     * From API 21 (LOLLIPOP) finishAndRemoveTask also removes the task from recents; older
     * versions just finish.
     */
    private void finishCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CameraStatusEvent callVideoCamearEvent){
        Logger.logInfoWithTag(TAG, "callVideoCamearEvent");
        // Reads userId and camera_status from the event JSON; a missing key becomes "". Only the
        // friend's status matters: "0" shows the camera-off tip and sets isCallEnded, any other
        // value hides it and clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        }
            Log.i(TAG, "onEventBus callVideoCamearEvent");
            try {
                JSONObject result = new JSONObject(callVideoCamearEvent.data);
                String userId ="";
                if(result.has("userId"))
                {
                    userId = result.getString("userId");
                }
                String cameaState="";
                if(result.has("camera_status"))
                {
                    cameaState = result.getString("camera_status");
                }
                if(userId.equals(friendId)) {
                    if (cameaState.equals("0")) {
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
     * New tips go into the static CallSystemTipsBean.tips list, which outlives this page, and the
     * oldest entry is dropped whenever the list passes maxTipCount. For example 2 stored plus 2
     * new: after the second add there are 4, index 0 is removed, and the older second tip plus the
     * two new ones stay. Tip j is drawn in tipViews[j]; empty data hides the area and keeps the
     * list.
     */
    public void updateSystemTips(CallSystemTipsBean callSystemTipsBean) {

           systemTipsBean = callSystemTipsBean;

          if(systemTipsBean!= null && systemMsgLayout!= null) {
              int tipsCount = systemTipsBean.getData().size();
              if (tipsCount == 0) {
                  systemMsgLayout.setVisibility(View.GONE);
                  return;
              }
              if (tipsCount > 0) {
                  systemMsgLayout.setVisibility(View.VISIBLE);
              }
              for (int i = 0; i < tipsCount; i++) {
                  CallSystemTipsBean.tips.add(systemTipsBean.getData().get(i));
                  if (CallSystemTipsBean.tips.size() > maxTipCount) {
                      CallSystemTipsBean.tips.remove(0);
                  }
              }
              int ss = CallSystemTipsBean.tips.size();

              for (int j = 0; j < ss; j++) {
                  //如果是段子
                  if (CallSystemTipsBean.tips.get(j).getType().equals("joke")) {
                      tipViews[j].setText(CallSystemTipsBean.tips.get(j).content);
                      tipViews[j].setTextColor(Color.rgb(255, 255, 255));
                      showSystemTipIcon(j, "joke");
                  }
                  if (CallSystemTipsBean.tips.get(j).getType().equals("error")) {
                      tipViews[j].setText(CallSystemTipsBean.tips.get(j).content);
                      tipViews[j].setTextColor(Color.rgb(255, 0, 0));
                      showSystemTipIcon(j, "error");
                  }
                  if (CallSystemTipsBean.tips.get(j).getType().equals("notice")) {
                      tipViews[j].setText(CallSystemTipsBean.tips.get(j).content);
                      tipViews[j].setTextColor(Color.rgb(255, 255, 255));
                      showSystemTipIcon(j, "notice");
                  }
              }
          }
    }


   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventBus(CodeLabel incomingCallEvent) {
       // Applies only when UserSession.getSex() is "1" and the label is "TRTC", or "QAVCALL" with
       // code 1. A simulated invite that is still pending (inviting, not accepted, not
       // established) is then cleared and the page closed.
       if ((incomingCallEvent.getLabel().equals("TRTC") || (incomingCallEvent.getLabel().equals("QAVCALL")&& incomingCallEvent.getCode()==1))&& UserSession.getSex().equals("1"))
       {
          if(CallSessionManager.getInstance().isInviting() && callScene.equals(AppConstants.simulaterKey)&&!remoteAccepted && !callEstablished){
              CallSessionManager.getInstance().updateCallState(false, 0);
             if (talentVideoManager != null) {
                CacheManager.release("callvideo");
             }

              finishCall();
          }
       }
    }

    /**
     * Maps isMode "1" to "7" onto seven scene keys; only "1" returns true, which sets specialMode.
     * A missing key, another value or bad JSON leaves callScene as it was and returns false.
     */
    public boolean parseCallMode(String param) {
        boolean flag = false;
        try {
            JSONObject obj = new JSONObject(param);
            String callMode = "";
            if (obj.has("isMode")) {
                callMode = obj.getString("isMode");
                if (callMode.equals("1")) {
                    flag = true;
                    callScene = AppConstants.liveModeKey;
                } else if (callMode.equals("2")) {
                    callScene = AppConstants.simulaterKey;
                } else if (callMode.equals("3")) {
                    callScene = AppConstants.userInfoTypeKey;
                } else if (callMode.equals("4")) {
                    callScene = AppConstants.messageKey;
                } else if (callMode.equals("5")) {
                    callScene = AppConstants.fastKey;
                } else if (callMode.equals("6")) {
                    callScene = AppConstants.misscallKey;
                } else if (callMode.equals("7")) {
                    callScene = AppConstants.shortVideoKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CallTimeEvent callEvent) {
        // Only type 3 ticks of non-callType-1 events are handled. At one hour (3600000 ms) or more
        // the time shows as hours, minutes and seconds, below that as minutes and seconds. Only
        // the calling side checks the limit: with maxCallTime 600, 600500 ms gives 600 and
        // triggers message 2 and stops the timer.
        Log.i(TAG, "CallEvent " + callEvent.eventType+" callEvent time ="+callEvent.durationMs);
        if(callEvent.callType == 1){
            return;
        }
        int eventCode = callEvent.eventType;
        switch (eventCode) {
            case 3: {
                long duration = callEvent.durationMs;
                if (duration >= 60 * 60 * 1000) {
                    CallTimeHolder.durationText = StringUtils2.formatHhMmSs((int)duration);
                } else {
                    CallTimeHolder.durationText = StringUtils2.formatMmSs((int)duration);
                }

                topView.setCallStatus("通话时长:"+CallTimeHolder.durationText);
                if (callDirection == 1  && (duration / 1000) >= maxCallTime) {
                    Log.i(TAG, "超过最大单次通话时长： " + duration);
                    callHandler.sendEmptyMessage(2);
                    CallNotificationManager.getInstance().cancelTimer();
                }
                break;
            }
            default:
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HostOfflineEvent hostOfflineEvent) {
        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
        Logger.logWarnWithTag(TAG , " hostExceptionOfflineEvent");
        if(hostOfflineEvent== null)
        {
            return;
        }
        // Applies only when the server callId is non-zero and equals callId and the user is the
        // friend. Type 1 shows the video again and stops the countdown. Types 2 and 3 both hide
        // the video, start the countdown from the server count and show the server tip; empty tip
        // text shows no dialog.
        try{
            String payLoad = hostOfflineEvent.getData();
            Gson gson = new Gson();
            ServerCameraStatus callStatus = gson.fromJson(payLoad,ServerCameraStatus.class);
            int serverCallId = callStatus.getCallId();
            String userId = callStatus.getUserId();
            Logger.logDebugWithTag("涉黄提示", " mCallId= " + callId  +"服务器下发callid="+serverCallId);
            Logger.logDebugWithTag("涉黄提示", " FriendID= " + this.friendId  +"服务器下发userid="+userId);
            if(serverCallId != 0 && serverCallId== callId ){
               if(!StringUtils2.isEmpty(userId)){
                   if(userId.equals(this.friendId)){
                       if(callStatus.getType()==1){
                           Logger.logDebugWithTag("涉黄提示", " 服务器打开摄像头");
                           remainingSeconds = 0;
                           avRootView.setVisibility(View.VISIBLE);
                           serverHintText.setVisibility(View.GONE);
                           mainHandler.removeCallbacks(countdownRunnable);
                       }else if(callStatus.getType()==2){
                           Logger.logDebugWithTag("涉黄提示", " 服务器关闭摄像头  开始计时");
                           avRootView.setVisibility(View.GONE);
                           remainingSeconds = callStatus.getCount();
                           mainHandler.postDelayed(countdownRunnable, 0);
                           showErrorDialog(callStatus.getTipText());

                       }else if(callStatus.getType()==3){
                           avRootView.setVisibility(View.GONE);
                           remainingSeconds = callStatus.getCount();
                           mainHandler.postDelayed(countdownRunnable, 0);
                           showErrorDialog(callStatus.getTipText());
                       }
                   }
               }
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box from its measured size, edges
     * included, and a null view never matches. For example a view at (0,1500) measured 1080x400
     * contains y from 1500 to 1900.
     */
    private boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Logged in: the call is placed now. Otherwise the wait-login timer retries for up to 8 s. The
     * simulated scene passes the invite's call id and every other scene passes 0, so
     * inviteUserInfo must be set whenever callScene is simulated.
     */
    private void startCallFlow(boolean fromCallWaiting) {
          boolean isLoginOk = MiChatApplication.isLoginOk;
           if(isLoginOk)
           {
               if(!StringUtils2.isEmpty(callScene)&&callScene.equals(AppConstants.simulaterKey)){
                   placeCall(inviteUserInfo.callid);
               }else {
                   placeCall(0); //拨打电话
               }
           }else{
               if(!StringUtils2.isEmpty(callScene)&&callScene.equals(AppConstants.simulaterKey)){
                   startWaitLoginTimer(inviteUserInfo.callid);
               }else {
                   startWaitLoginTimer(0);
               }
           }
      }

    /**
     * The system setting runs 0..255 and is divided by 255, so 128 gives about 0.502. A missing
     * setting keeps 0.8.
     */
    public float getScreenBrightness() {
        float value = 0.8f;
        try {
            value = Settings.System.getInt(CallVideoActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)
                    / 255.0f;
            Logger.logDebug("亮度变化" + value);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The text goes one-to-one to hostId. rejectCall runs right after the send starts and again
     * from whichever callback returns.
     */
    public void sendRefuseMessage(String text) {
        ChatService conversationHelper = new ChatService(hostId, TIMConversationType.C2C);
        conversationHelper.sendMessage(new TextChatMessage(text, 1), new HttpCallback2<ChatMessage>()
        {

            @Override
            public void onSuccess(ChatMessage data) {
                Logger.logDebug(data);
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String msg) {
                Logger.logDebug(msg);
                rejectCall();
            }
        });
        rejectCall();
    }


    private void showDialogForLuckWheel(String choosemark, String choosenum) {
        try {
            // Only the mark "100zhongjiang" shows the wheel, and only while the common preference
            // is_show_luck is true, which is its default. choosenum is used as the dialog URL, and
            // confirming opens the friend's info dialog.
            if (TextUtils.isEmpty(choosemark) || !TextUtils.equals("100zhongjiang", choosemark)) {
                return;
            }
            boolean showDialog = new AppPreferences(AppPreferences.common).getBooleanWithDefault(
                    "is_show_luck", true);
            if (!showDialog) {
                return;
            }
            String url = choosenum;

            if (TextUtils.isEmpty(url)) {
                return;
            }
            LiveRoomUtil.showGoLucky(getSupportFragmentManager(), url, "1", new GoLuckDialog.OnSureListener() {
                @Override
                public void onSure() {
                    showUserDialog();
                }
            });
        } catch (Exception e) {
            Logger.logError("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    /**
     * Only gifts of AppConstants.propGiftModel refresh the prop count; a count that does not parse
     * becomes 0.
     */
    public void updatePropGift(String count, String model, int position) {
        try {
            if (!TextUtils.equals(AppConstants.propGiftModel, model)) {
                return;
            }
            if (null != giftViewPager){
                int num = StringUtils2.toInt(count, 0);
                // 刷新道具礼物
                giftViewPager.updatePropGiftCount("update_prop_gift", num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventBus(GiftSelectEvent giftSelectEvent){
       // Each selected gift is passed to both the luck-wheel check and the prop-count update; each
       // of them decides for itself whether it applies.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&(isFinishing() || isDestroyed())){
           return;
       }
       if(giftSelectEvent!= null) {
           GiftsListsInfo.GiftBean giftBean =giftSelectEvent.getGiftBean();
           if(giftBean!= null) {
               showDialogForLuckWheel(giftBean.mark,giftBean.choosenum);  //幸运转盘礼物
               updatePropGift(giftBean.choosenum, giftBean.giftModel, giftBean.chooseIndex );
           }
       }


   }
}

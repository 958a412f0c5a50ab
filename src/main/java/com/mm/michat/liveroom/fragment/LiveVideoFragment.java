/*
 * Runs a video chat waiting screen: it shows a local camera preview with live beauty filtering,
 * lets the user join a chat room through LiveRoomHelper and keeps or drops that room as the user
 * switches tabs, backgrounds the app or loses the network. Lifecycle callbacks, tab events and
 * permission results all funnel into handleVisibilityChange, which chooses between restoring the
 * preview (initDefaultLayer), joining (startJoinRoom), turning the camera off, quitting, or moving
 * to a floating window. Room results come back through the RoomEventListener into enterRoom, which
 * reports the entry and starts heartbeats. Every way out posts a LiveCloseEvent whose handler
 * calls releaseRes to reset the shared room state. That state lives in static LiveConstants flags
 * (pendingFlag, guestFlag, modeFlag, currentLiveStatus, paused, running) and in
 * MiChatApplication.currentCallType, which most camera paths check first so an ongoing call keeps
 * the camera.
 */
package com.mm.michat.liveroom.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppPreferences;
import unnamed.AudioPlayer;
import unnamed.AutoLiveEvent;
import unnamed.BgPlayListener;
import unnamed.CallManager2;
import unnamed.CallManager3;
import unnamed.ConfirmDialog;
import unnamed.CustomOnlyButtonDialog;
import unnamed.EnterRoomCallback;
import unnamed.FileUploadRequest;
import unnamed.Flag;
import unnamed.FloatPermissionDialog;
import unnamed.FloatWindowDestroyEvent;
import unnamed.FloatWindowManager;
import unnamed.ForceOfflineEvent;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.IntentUtils;
import unnamed.LiveCloseEvent;
import unnamed.LiveFeeApi;
import unnamed.LiveRoomHelper;
import unnamed.LiveRoomIdHelper;
import unnamed.LiveRoomManager;
import unnamed.LiveToMainTabEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.LoginCacheHelper;
import unnamed.Navigator;
import unnamed.NetworkChangedEvent;
import unnamed.PermissionUtil;
import unnamed.RoomEventListener;
import unnamed.RulesDialog;
import unnamed.ScreenUtil;
import unnamed.ScreenWakeHelper;
import unnamed.DeepLinkHandler;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;

public class LiveVideoFragment extends MichatBaseFragment implements SensorEventListener {

    /**
     * Serves as the log tag and as the prefix of the beauty worker thread's name, so changing it
     * renames that thread too.
     */
    public String logTag = "LIVEVIDEOTEST";
    /**
     * Key under which newInstance stores the SysParamBean in the fragment arguments.
     */
    public static final String TITLE_KEY = "title";
    /**
     * Taken from imgPlayVoiceMemo's background in initView; frame 1 is the resting frame, shown
     * again whenever playback stops.
     */
    public AnimationDrawable voiceMemoAnimation;
    /**
     * Static, so it is shared by every instance; newInstance sets it, and setupTipsTitle fills it
     * from LiveRoomIdHelper only while it is still null.
     */
    public static SysParamBean sysParam = null;

    public boolean roomJoinStarted;
    /**
     * Bound by bindFloatService and released by unbindFloatService; onServiceConnected fetches the
     * service from the binder but stores nothing, and a disconnect changes no state here.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((FloatLiveWindowsService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Set from bindService's return value; unbindFloatService checks it and resets it, so
     * unbinding happens at most once per successful bind.
     */
    public boolean floatServiceBound ;
    /**
     * Empty until fetchVideoChatFee succeeds; while it is empty, initDefaultLayer shows
     * LiveRoomIdHelper's default fee in txtPrice.
     */
    public String videoChatFee = "";

    public Unbinder unbinder;
    /**
     * Runs only while the app is in the background during a joined room; created by
     * startBackgroundTimer, cleared by cancelBackgroundTimer.
     */
    public Timer backgroundTimer;
    /**
     * Milliseconds left before a background session is closed; each timer tick subtracts 1000, and
     * cancelBackgroundTimer puts it back to 120000, which is 120 seconds.
     */
    public int backgroundCountdown = 120000;
    /**
     * The views below are bound by ButterKnife in onCreateView against keptRootView and released
     * in onDestroyView; touching them between those two calls is unsafe.
     */
    @BindView(R.id.layout_no_voice_memo)
    public RelativeLayout layoutNoVoiceMemo;
    @BindView(R.id.layout_yes_voice_memo)
    public RelativeLayout layoutYesVoiceMemo;
    @BindView(R.id.img_play_voice_memo)
    public ImageView imgPlayVoiceMemo;
    @BindView(R.id.layout_play)
    public RelativeLayout layoutPlay;
    @BindView(R.id.txt_voice_momo_duration)
    public TextView txtVoiceMomoDuration;
    @BindView(R.id.img_modify_voice_memo)
    public ImageView imgModifyVoiceMemo;
    /**
     * The video surface handed to the live SDK; initDefaultLayer registers it as the room view and
     * renders the local user in it.
     */
    @BindView(R.id.av_root_view)
    public AVRootView avRootView;
    @BindView(R.id.txt_tips)
    public TextView txtTips;
    @BindView(R.id.img_live_tips)
    public ImageView imgLiveTips;
    @BindView(R.id.txt_start_tips)
    public TextView txtStartTips;
    @BindView(R.id.img_add_voice_memo)
    public ImageView imgAddVoiceMemo;
    @BindView(R.id.btn_start)
    public RoundButton btnStart;
    @BindView(R.id.layout_tips)
    public RelativeLayout layoutTips;
    @BindView(R.id.img_beatiful)
    public ImageView imgBeatiful;
    @BindView(R.id.img_switch_camera)
    public ImageView imgSwitchCamera;
    @BindView(R.id.arb_exit)
    public AlxUrlRoundButton arbExit;
    @BindView(R.id.layout_exit)
    public RelativeLayout layoutExit;
    @BindView(R.id.ll_invideochating)
    public LinearLayout llInvideochating;
    @BindView(R.id.txt_tips1)
    public TextView txtTips1;
    @BindView(R.id.txt_price)
    public TextView txtPrice;
    @BindView(R.id.viewforclick)
    public ImageView viewForClick;
    @BindView(R.id.layout_start)
    public LinearLayout layoutStart;
    @BindView(R.id.layout_sub_tips)
    public LinearLayout layoutSubTips;
    @BindView(R.id.img_full_guide)
    public ImageView imgFullGuide;
    @BindView(R.id.rl_videochatprepare)
    public RelativeLayout rlVideochatprepare;
    @BindView(R.id.layout_line3)
    public LinearLayout layoutLine3;
    @BindView(R.id.layout_voice_memo)
    public RelativeLayout layoutVoiceMemo;
    /**
     * Holds the most recent recording dialog; a new one replaces it each time
     * showRecordVoiceMemoDialog runs.
     */
    public RecordVoiceMemoDialog recordVoiceMemoDialog;

    /**
     * Installed on the LiveRoomHelper singleton by initRoomListener, so room results reach this
     * fragment only while it is the listener registered there.
     */
    public RoomEventListener roomListener;

    @BindView(R.id.mybeautyview)
    public MyBeautyControlView mybeautyview;
    /**
     * Shared beauty renderer instance; initLiveBeautyView tags it with this fragment's scene so
     * refreshLocalPreview can tell whether another screen has reconfigured it.
     */
    public FURenderer faceRenderer;
    /**
     * Worker thread for renderer calls that must stay off the UI thread; replaced on each
     * initLiveBeautyView and quit in onDestroy.
     */
    public HandlerThread glThread;
    /**
     * Posts onto glThread's looper; it is rebuilt together with glThread, so work posted to an old
     * handler dies with the old thread.
     */
    public Handler glHandler;

    public String[]  cameraPermissions = {Manifest.permission.CAMERA};
    public String[]  audioPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * Request code 3 is the one used when asking for the recording permission, and code 4 the one
     * used when asking for the camera; onPermissionsGranted and onPermissionsDenied branch on
     * these values.
     */
    public final int cameraPermissionRequestCode = 3;
    public final int audioPermissionRequestCode  = 4;
    /**
     * The default accelerometer, looked up in initView; its readings set the renderer's device
     * orientation in onSensorChanged.
     */
    public Sensor sensor;
    public SensorManager sensorManager;
    /**
     * Tab position strings from LiveToMainTabEvent; handleVisibilityChange compares both against
     * "videochat" to tell entering that tab from leaving it.
     */
    public String  currentTab = "";
    public String  lastTab = "";
    /**
     * True between onResume and onPause; handleVisibilityChange reads it to choose the resume or
     * pause path, and close events read it before redrawing the preview.
     */
    public boolean resumed = false;
    /**
     * Local path of the current voice memo from LiveRoomIdHelper; empty means no memo, and the
     * play button passes it to playVoiceMemo.
     */
    public String voiceMemoPath="";
    /**
     * Rules text shown by showLiveTipsDialog; filled by setupTipsTitle and stays empty if the
     * system parameters never arrive.
     */
    public String introduceText="";

    @Override
    public int getContentView() {
        return R.layout.fragment_live_video;
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy, not onDestroyView, so
        // events keep arriving while the kept root view is detached.
        EventBus.getDefault().register(this);
        // The cast assumes the layout gives imgPlayVoiceMemo an animation-list background; any
        // other drawable makes initView throw.
        voiceMemoAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        voiceMemoAnimation.selectDrawable(1);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        setupTipsTitle();
        initLiveBeautyView();
        initRoomListener();
    }

    /**
     * Points the shared renderer at this screen and starts a fresh worker thread for it; any
     * exception is only logged, so faceRenderer may be set while glHandler is still null.
     */
    private void initLiveBeautyView() {
        try {
            Logger.logError("initLiveBeautyView");
            faceRenderer = FURenderer.getInstance(getContext());
            faceRenderer.setUserScene("LiveVideoFragment");
            faceRenderer.setmInputTextureType(0);
            faceRenderer.setmCameraFacing(1);
            StickerModule stickerModule = new StickerModule();
            faceRenderer.setmStickerModule(stickerModule);
            faceRenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0));
            mybeautyview.setFaceBeautyManager(faceRenderer);
            mybeautyview.setEffectsItemHide();
            //通话过程中实时的图像数组需要在非ui线程中处理
            if (glThread != null) {
                glThread.quit();
            }
            glThread = new HandlerThread(logTag + "_gl");
            glThread.start();
            glHandler = new Handler(glThread.getLooper());
        } catch (Exception e) {
            LogUtils.debug("LiveVideoFragment","error"+e.getMessage());
            Logger.logError(e.getMessage());
        }
    }


    /**
     * Builds the callbacks LiveRoomHelper uses to report room entry, disconnects and quits, and
     * registers them on that singleton.
     */
    public void initRoomListener() {
        roomListener = new RoomEventListener() {
            @Override
            public void onEnterRoomComplete(int id_status, boolean succ, long roomId) {
                Logger.logInfoWithTag(logTag,"enterRoomComplete  id_status = " + id_status + " succ = " + succ+"--roomId= "+roomId);

                // A successful result with roomId -1, the value releaseRes writes for no room, is
                // ignored, leaving modeFlag and the views unchanged.
                if (succ) {
                    if (roomId == -1) {
                        return;
                    }
                    // Entry is reported to the server before modeFlag is set; modeFlag true is
                    // what lets a later background event start the two minute timer.
                    enterRoom(roomId);
                    LiveConstants.modeFlag = true;
                } else {
                    // Each failure code gets its own recovery step before the same tip dialog:
                    // 8002 reinitialises the SDK, 6205 clears the login cache and asks for a fresh
                    // login, 6014 logs in only when no user is logged in, 6206 always requests a
                    // login, and 1005, 6200, 6221 and 6012 show a text asking to check the
                    // network.
                    if (id_status == 8002) {
                        CallManager2.getInstance().initSdk2(MiChatApplication.getInstance());
                        showTipDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6205) {
                        LoginCacheHelper.clearCache(MiChatApplication.getInstance());
                        ImLoginService.getInstance().requestRelogin();
                        showTipDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 1005 || id_status == 6200 || id_status == 6221 || id_status == 6012) {
                        showTipDialog("初始化坐等失败，请检查网络重试! 错误码：" + id_status);
                    } else if (id_status == 6014) {
                        if (StringUtils2.isEmpty(TIMManager.getInstance().getLoginUser())) {
                            ImLoginService.getInstance().requestLogin();
                        }
                        showTipDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6206) {
                        ImLoginService.getInstance().requestLogin();
                        showTipDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else {
                        showTipDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    }

                    // Any failure puts the preparation screen and preview back and clears
                    // modeFlag, so backgrounding afterwards starts no timer.
                    initDefaultLayer();
                    LiveConstants.modeFlag = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errorCode, String errorInfo) {
                Logger.logInfoWithTag(logTag,"onRoomDisconnect  ---errorcode=" + errorCode + "---errormsg=" + errorInfo);
                LogUtils.debug(logTag, "initConfig  onRoomDisconnect roomid = " + LiveConstants.currentLiveStatus+"|"+errorCode+"|"+errorInfo);
                if (errorCode == 1005) {
                    // Posting the BACKGROUND close first runs releaseRes and clears pendingFlag
                    // before the user is asked whether to rejoin.
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showReenterDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void onQuitRoomComplete(int code, boolean succ) {
                Logger.logInfoWithTag(logTag,"quiteRoomComplete  id id_status = " + code + " succ = " + succ);
                initDefaultLayer();
            }

            @Override
            public void onPushStreamSucc(ILivePushRes res) {
                Logger.logInfoWithTag(logTag,"pushStreamSucc ");
            }

            @Override
            public void onStopStreamSucc() {
                Logger.logInfoWithTag(logTag," stopStreamSucc");
            }
        };
        LiveRoomHelper.getInstance().setListener(roomListener);
    }

    /**
     * The title argument goes to setMessage while data is passed as the dialog's main text;
     * confirming rejoins unless a call is in progress, cancelling restores the preview.
     */
    public void showReenterDialog(String title, String data) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, data, new ConfirmDialog.Listener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // A nonzero currentCallType means a voice or video call holds the camera, so
                    // rejoining is refused with a toast.
                    if (MiChatApplication.currentCallType != 0) {
                        ToastUtils2.sendPlainMessage("当前正在通话中，无法使用视频聊");
                        return;
                    }
                    startJoinRoom();
                } else {
                    dialog.dismiss();
                    initDefaultLayer();
                }
            }
        }).init().setCancelTextColor("#9a9a9a")
                .setConfirmTextColor("#ffce21")
                .setConfirmText("重新加入视频聊")
                .setCancelText("取消")
                .setMessage(title).show();
    }

    /**
     * Reports entry into the SDK room just joined; success marks the user as in the room and
     * starts heartbeats, failure closes the session and picks a message by code.
     */
    public void enterRoom(long roomId) {
        LiveRoomHelper.getInstance().reportEntryRoom("", roomId, new EnterRoomCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // The callback can arrive after the user has left; a finishing or destroyed
                // activity makes it do nothing, so no dialog is shown on a dead window.
                if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // Cleared before the close event so releaseRes reports the entry as not completed.
                LiveConstants.guestFlag = false;
                // Code -4 leads to the real-name dialog, -99 to the voice signature dialog,
                // anything from -98 to -1 to a plain tip dialog, and zero, positive codes or codes
                // below -99 only to a toast; for example -50 gives the tip dialog and -120 a toast
                // with the code appended.
                if (code == -4) {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showPermissionDialog("温馨提示", msg);
                } else if (code == -99) {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showVoiceSignDialog("温馨提示", msg);
                } else if (code > -99 && code <= -1) {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showTipDialog(msg);
                } else {
                    ToastUtils2.sendPlainMessage(msg + " 错误码:" + code);
                }

                // If the SDK room is still open it is quit, and onQuitRoomComplete then restores
                // the preview; otherwise the preview is restored here directly.
                if (LiveRoomHelper.getInstance().isInRoom()){
                    LiveRoomHelper.getInstance().quitRoomSafely();
                } else {
                    initDefaultLayer();
                }
                unbindFloatService();
                ScreenWakeHelper.clearKeepScreenOn(getActivity());
            }
            @Override
            public void onSuccess(int code) {
                if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // guestFlag true marks a completed entry; handleVisibilityChange's pause path
                // rejoins a dropped room only while it is true.
                LiveConstants.guestFlag = true;
                // The heartbeat carries currentLiveStatus as the room id string, so a room id of
                // 12345 is sent as "12345".
                sendTakeTwoHeart(UserSession.getUserid(), String.valueOf(LiveConstants.currentLiveStatus));
                // Keeps the screen on at the user's current brightness for the whole stay in the
                // room; close paths clear it through ScreenWakeHelper.clearKeepScreenOn.
                ScreenWakeHelper.setKeepScreenOnBrightness(getActivity(),getScreenBrightness());
            }
        });
    }


    /**
     * Confirming opens the voice memo recorder; cancelling goes straight back into startJoinRoom,
     * so the user keeps waiting without a memo.
     */
    public void showVoiceSignDialog(String title, String data) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, data, new ConfirmDialog.Listener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    showRecordVoiceMemoDialog();
                } else {
                    dialog.dismiss();
                    startJoinRoom();
                }
            }
        }).init().setCancelTextColor("#9a9a9a")
                .setConfirmTextColor("#ffce21")
                .setConfirmText("设置语音签名")
                .setCancelText("继续坐等")
                .setMessage(title).show();
    }
    /**
     * Confirming opens real-name authentication; cancelling only closes the dialog and leaves the
     * already closed session as it is.
     */
    public void showPermissionDialog(String title, String data) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, data, new ConfirmDialog.Listener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    Navigator.openRealNameAuth(getActivity());
                } else {
                    dialog.dismiss();
                }
            }
        }).init().setCancelTextColor("#9a9a9a")
                .setConfirmTextColor("#ffce21")
                .setConfirmText("去认证")
                .setCancelText("取消")
                .setMessage(title).show();
    }
    /**
     * Puts the fragment back into its preparation state and reattaches the local camera preview;
     * it returns before touching the camera when a call is in progress.
     */
    public void initDefaultLayer() {
        Logger.logDebugWithTag("ILVBRoom","initDefaultLayer--start");
        AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
        String hasGuide = preferences.getString(AppPreferences.showFirstLayerGuide);
        // The full-screen guide stays visible until the showFirstLayerGuide preference holds any
        // text; tapping the guide stores "Y" there.
        if(StringUtils2.isEmpty(hasGuide)) {
            imgFullGuide.setVisibility(View.VISIBLE);
        } else {
            imgFullGuide.setVisibility(View.GONE);
        }
        rlVideochatprepare.setVisibility(View.VISIBLE);
        updateVoiceMemoView();
        imgSwitchCamera.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        layoutExit.setVisibility(View.GONE);

        // Only the fallback price is set here; once fetchVideoChatFee has filled videoChatFee, the
        // text it set is left alone.
        if(StringUtils2.isEmpty(videoChatFee)) {
            txtPrice.setText(LiveRoomIdHelper.getInstance().getDefaultFee());
        }
        //使用电话功能发生时
        if (MiChatApplication.currentCallType != 0) {
            Logger.logDebug("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }
        // Renderer, sensor and frame listener are prepared here, before the camera is enabled and
        // the local view is rendered below.
        refreshLocalPreview();
        if (ILiveRoomManager.getInstance().getRoomView()!=null) {
            Logger.logDebugWithTag("LIVEVIDEOTEST", "getRoomView " + ILiveRoomManager.getInstance().getRoomView()
                    .hashCode());
        } else {
            Logger.logDebugWithTag("LIVEVIDEOTEST","getRoomView=null");
        }
        Logger.logDebugWithTag("LIVEVIDEOTEST", "avRootView " + avRootView.hashCode());

        // The view is compared by identity: because keptRootView is reused, avRootView is usually
        // the same object the SDK already holds, and then initAvRootView is skipped.
        if (ILiveRoomManager.getInstance().getRoomView()!=null && avRootView == ILiveRoomManager.getInstance().getRoomView()) {
            // An active camera id of -1 leads to enabling camera 0; any other id leaves the
            // running camera as it is.
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {

                Logger.logErrorWithTag("ILVBRoom", "enableCamera=" + ILiveRoomManager.getInstance().getActiveCameraId());
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }else {
                Logger.logErrorWithTag("ILVBRoom", "已开启=" + ILiveRoomManager.getInstance().getActiveCameraId());
            }
            // Both branches end the same way: resume the SDK, clear all rendered users, then
            // render only the local user full size.
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true);//清除所有
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true); //渲染自己
            Logger.logDebugWithTag("LIVEVIDEOTEST","un-------"+"initDefaultLayer");
        } else {
            // Falls back to looking the view up in case binding left the field empty.
            if (avRootView == null) {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.layoutVideo(true);

            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1) {
                Logger.logErrorWithTag("ILVBRoom","enableCamera=" + ILiveRoomManager.getInstance().getActiveCameraId());
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }else {
                Logger.logErrorWithTag("ILVBRoom", "已开启=" + ILiveRoomManager.getInstance().getActiveCameraId());
            }
            ILiveRoomManager.getInstance().onResume();
            avRootView.clearUserView(true); //清除所有
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true); //渲染自己
            Logger.logDebugWithTag("LIVEVIDEOTEST","initDefaultLayer");

        }
    }


    /**获取屏幕亮度*/
    public float getScreenBrightness() {
        float brightness = 0.8f;
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return brightness;
        }
        try {
            int rawBrightness = android.provider.Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            brightness = rawBrightness / 255.0f;
            Logger.logDebug("亮度变化"+brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }


    /**
     * Shows either the add-memo or the memo-present layout from LiveRoomIdHelper's stored path;
     * INVISIBLE rather than GONE keeps both layouts' space reserved.
     */
    private void updateVoiceMemoView() {
        voiceMemoPath = LiveRoomIdHelper.getInstance().getVoiceMemoPath();
        if (StringUtils2.isEmpty(voiceMemoPath)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            // The stored duration is formatted as minutes and seconds by TimeFormatter.
            txtVoiceMomoDuration.setText(TimeFormatter.formatMmSs(LiveRoomIdHelper.getInstance().getVoiceMemoDuration()));
        }
    }

    /**
     * Turns the camera off when leaving or pausing the screen, except while a call or the
     * masterFlag holds the camera.
     */
    public void disableCamera(){
        Logger.logErrorWithTag("ILVBRoom","onDestroyRootView");
        //使用电话功能发生时
        if (MiChatApplication.currentCallType != 0) {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (LiveConstants.masterFlag) {
            return;
        }
        Logger.logErrorWithTag(logTag,"LiveVideoFragment---onDestroyRootView");
        // Camera 1 is disabled when it is active; any other id, including -1, maps to camera 0.
        int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() == 1 ? 1 : 0;
        ILiveRoomManager.getInstance().enableCamera(cameraId, false);
    }

    /**
     * Playback callbacks and click handlers call this so the icon returns to its resting frame 1,
     * matching initView.
     */
    public void stopVoiceMemoAnimation() {
        if (voiceMemoAnimation != null) {
            voiceMemoAnimation.stop();
            voiceMemoAnimation.selectDrawable(1);
        }
    }

    /**
     * Pads the in-chat layout below the status bar, then styles the two tip texts from the first
     * two entries of videoTipsBeanList; any exception is logged and the styling left unfinished.
     */
    public void setupTipsTitle() {
        try {
            if (sysParam == null) {
                sysParam = LiveRoomIdHelper.getInstance().getSysParam();
            }
            int top = ScreenUtil.getStatusBarHeight(getContext());
            llInvideochating.setPadding(0, top, 0, 0);
            // A null sysParam or an empty list leaves the layout's own texts and an empty
            // introduceText.
            if (sysParam != null && sysParam.config.videoTipsBeanList.size() > 0) {
                Log.i(logTag, "get(0).text" + sysParam.config.videoTipsBeanList.get(0).text);
                Log.i(logTag, "get(1).text" + sysParam.config.videoTipsBeanList.get(1).text);
                introduceText = sysParam.config.video_chat_introduce;
                txtTips.setText(sysParam.config.videoTipsBeanList.get(0).text);
                // Color.parseColor throws on an unknown colour string, which ends the method in
                // the catch.
                txtTips.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                // Bold is applied only when the field equals "bold"; other values leave the
                // typeface untouched rather than resetting it.
                if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                    txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtTips.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);
                txtTips1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                txtTips1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                    txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtTips1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "setTipsTitle exception = " + e.toString());
        }
    }



    /**
     * Decides what the camera and room do after a resume, pause, tab change, permission grant or
     * floating window teardown; without camera permission it does nothing.
     */
    public void handleVisibilityChange() {
        Logger.logDebugWithTag(logTag,"setUserVisibleHintlastTab=" + lastTab + " currentTab=" + currentTab);

        // Inside this check the accelerometer is unregistered first; the resume path re-registers
        // it through initDefaultLayer and refreshLocalPreview.
        if (PermissionUtil.hasPermissions(getActivity(), cameraPermissions)) {
            if (sensorManager!=null) {
                Logger.logErrorWithTag(logTag,"LiveVideoFragment---unregisterListener");
                sensorManager.unregisterListener(this);
            }
            // A paused state or a running call (currentCallType != 0) leaves the camera and the
            // room alone.
            if (LiveConstants.paused) {
                //暂停
                return;
            }
            //使用电话功能发生时
            if (MiChatApplication.currentCallType != 0) {
                Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
                return;
            }

            try {
                // Three cases follow: resumed on the videochat tab, resumed just after leaving
                // that tab, and paused; when neither tab is "videochat", for example before any
                // tab event, only audio is stopped.
                if(resumed) {
                    Logger.logDebug("setUserVisibleHint---onResume");
                    // Entering the tab closes any floating window and restores the preview; with
                    // pendingFlag set it either rejoins (not running) or just shows the in-room
                    // controls (running).
                    if (currentTab.equals("videochat")){
                        //自动加入状态
                        unbindFloatService();
                        initDefaultLayer();
                        if (LiveConstants.pendingFlag) {
                            if (!LiveConstants.running) {
                                startJoinRoom();
                            } else {
                                showVideoChatViews();
                            }
                        }
                    } else if (lastTab.equals("videochat")) {
                        // Leaving the tab turns the camera off; a pending session that is in the
                        // room matching currentLiveStatus moves to a floating window, a pending
                        // session outside the room is left to rejoin later, and a non-pending
                        // session quits any room.
                        disableCamera();
                        //自动加入状态
                        if (LiveConstants.pendingFlag) {
                            if (LiveRoomHelper.getInstance().isInRoom()) {
                                int currentRoomId = ILiveRoomManager.getInstance().getRoomId();
                                Logger.logDebug("setUserVisibleHint---在在房间中  " + currentRoomId);
                                Logger.logDebug("setUserVisibleHint---在在房间中 视频聊ID  " + LiveConstants.currentLiveStatus);
                                // currentLiveStatus -1 means no room, so that case never opens the
                                // floating window.
                                if (LiveConstants.currentLiveStatus != -1 && LiveConstants.currentLiveStatus == currentRoomId) {
                                    //如果是在自动加入的房间中
                                    if (!LiveConstants.paused) {   //暂停则不处理
                                        Logger.logDebug("setUserVisibleHint---在在房间中  开启悬浮窗");
                                        checkFloatPermission();
                                    }
                                }
                            } else {
                                Logger.logDebug("setUserVisibleHint---不在房间内  需要自动加入房间");
                            }
                        } else {
                            if (LiveRoomHelper.getInstance().isInRoom()) {
                                LiveRoomHelper.getInstance().quitRoomSafely();
                            }
                        }
                    }
                } else {
                    // On pause a pending session whose room dropped is rejoined, but only when
                    // guestFlag shows the entry had completed.
                    disableCamera();
                    //自动加入状态
                    Logger.logDebug("setUserVisibleHint---onpause");
                    if (LiveConstants.pendingFlag) {
                        //房间断开
                        if (!LiveRoomHelper.getInstance().isInRoom() && LiveConstants.guestFlag) {
                            startJoinRoom();
                        }
                    }
                }

                // Reached on every pass that gets past the early returns, so leaving or pausing
                // always ends voice memo playback.
                AudioPlayer.stopPlayback();
                stopVoiceMemoAnimation();
            } catch (Exception error) {
                Logger.logError("setUserVisibleHint error=" + error.getMessage());
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfoWithTag(logTag, "onResume");
        // The flag is set before handleVisibilityChange so the resume path is chosen.
        resumed = true;
        handleVisibilityChange();

    }



    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfoWithTag(logTag, "onPause");
        // Cleared first so handleVisibilityChange takes its pause path.
        resumed = false;
        handleVisibilityChange();



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebugWithTag("ILVBRoom","onCreateView");
        if (keptRootView==null){
            Logger.logDebugWithTag("ILVBRoom","rootView==null");
            keptRootView = super.onCreateView(inflater, container, savedInstanceState);
        }else {
            Logger.logDebugWithTag("ILVBRoom","rootView不等于null");
            // A view can have only one parent, and adding one that still has a parent throws, so
            // the kept view is detached from its old container first.
            ViewGroup parent = (ViewGroup) keptRootView.getParent();
            if (parent != null) {
                parent.removeView(keptRootView);
            }
        }
        unbinder = ButterKnife.bind(this, keptRootView);
        return keptRootView;
    }
    /**
     * Survives onDestroyView, which lets the SDK keep the same avRootView object across
     * recreations; initDefaultLayer relies on that identity.
     */
    public View keptRootView;


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        Logger.logDebug("lazyFetchData");
        if (!PermissionUtil.hasPermissions(getActivity(), cameraPermissions)) {
            PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限",
                    audioPermissionRequestCode, cameraPermissions);
        }
        fetchVideoChatFee();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if(liveToMainTabEvent==null)return;
        lastTab = currentTab;
        currentTab = liveToMainTabEvent.getPosition();
        handleVisibilityChange();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ForceOfflineEvent forceOfflineEvent) {
        try {
            Log.i(logTag, "onEventBus LiveTakeTwoForceOfflineEvent = " + forceOfflineEvent);
            String text = "系统检测到你有违规行为，";
            if (forceOfflineEvent != null) {
                if (forceOfflineEvent.data != null) {
                    JSONObject jsonObject = new JSONObject(forceOfflineEvent.data);
                    if (jsonObject.has("reason"))
                        text = jsonObject.getString("reason");
                }
                showTipDialog(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AutoLiveEvent autoLiveEvent) {
        try {
            Logger.logDebugWithTag("BEAUTYTEST","onEventBus AutoLiveTakeTwoEvent = " + autoLiveEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveCloseEvent liveCloseEvent) {
        try {
            Log.i(logTag, "onEventBus LiveTakeTwoCloseEvent = " + liveCloseEvent.closeType);

            ScreenWakeHelper.clearKeepScreenOn(getActivity());

            if (liveCloseEvent != null) {
                if (liveCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL)) {
                    //用户主动拨打电话
                    LiveConstants.pendingFlag = false;
                    LogUtils.debug(logTag, "条件 主动拨打电话前+releaseRes");
                    releaseRes(liveCloseEvent.roomId);
                } else if (liveCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL)) {
                    LogUtils.debug(logTag, "条件 在视频聊做的的房间中+releaseRes");
                    releaseRes(liveCloseEvent.roomId);
                } else if (liveCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {
                    //直接释放
                    LiveConstants.pendingFlag = false;
                    LogUtils.debug(logTag, "条件 在正常使用摄像头的地方+releaseRes");
                    Logger.logDebugWithTag(logTag,"条件 在正常使用摄像头的地方+releaseRes");
                    releaseRes(liveCloseEvent.roomId);
                } else if (liveCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {
                    //直接释放
                    LiveConstants.pendingFlag = false;
                    LogUtils.debug(logTag, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");
                    releaseRes(liveCloseEvent.roomId);
                    //刷新界面
                    if (resumed) {
                        initDefaultLayer();
                    }

                } else if (liveCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {
                    LiveConstants.pendingFlag = false;
                    LogUtils.debug(logTag, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");
                    releaseRes(liveCloseEvent.roomId);
                    if (resumed) {
                        initDefaultLayer();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Flag flag) {
        try {
            if (flag != null) {
                if (flag.enabled == false) {
                    Log.i(logTag, "is background");
                    if (LiveConstants.modeFlag) {
                        startBackgroundTimer();
                    }
                } else {
                    Log.i(logTag, "foreground");
                    cancelBackgroundTimer();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkChangedEvent networkChangedEvent) {
        try {
            if (networkChangedEvent!=null&&!StringUtils2.isEmpty(networkChangedEvent.roomId)) {
                if (LiveConstants.currentLiveStatus != -1 && networkChangedEvent.roomId.equals(String.valueOf(LiveConstants.currentLiveStatus))) {
                    //当前用户在房间中
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showReenterDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // With both x and y at most 3 in magnitude, for example lying flat, the last
            // orientation is kept.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (faceRenderer != null) {
                        faceRenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                    }
                } else {
                    if (faceRenderer != null) {
                        faceRenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebugWithTag("ILVBRoom","onDestroyView");
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindFloatService();
        if (glThread != null) {
            glThread.quit();
        }
    }

    /**
     * Switches to the in-room controls, asks LiveRoomHelper to create a room unless one tied to
     * currentLiveStatus is already open, and marks the session pending; the result arrives in
     * onEnterRoomComplete.
     */
    public void startJoinRoom() {
        showVideoChatViews();
        if (LiveRoomHelper.getInstance().isInRoom()) {
            if (LiveConstants.currentLiveStatus == -1) {
                LiveRoomHelper.getInstance().createRoom2();
            } else {
                Logger.logDebug("startJoinRoom--已加入房间内");
            }
        } else {
            LiveRoomHelper.getInstance().createRoom2();
        }
        // pendingFlag is set even when no new room is created, so later tab and pause handling
        // treats the session as waiting.
        LiveConstants.pendingFlag = true;
    }

    /**
     * Hides the preparation panel and guide and shows the camera switch, beauty and exit controls.
     */
    public void showVideoChatViews() {
        rlVideochatprepare.setVisibility(View.GONE);
        imgFullGuide.setVisibility(View.GONE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);
        layoutExit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == cameraPermissionRequestCode) {
            showMicPermissionError();
        } else if (requestCode == audioPermissionRequestCode) {
            showCameraPermissionError();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == audioPermissionRequestCode) {
            handleVisibilityChange();

        } else if (requestCode == cameraPermissionRequestCode) {
            showRecordVoiceMemoDialog();
        }
    }

    /**
     * Closes any session first with a BACKGROUND event, then offers a deep link to the camera
     * permission settings; dialog failures are only logged.
     */
    public void showCameraPermissionError() {
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialogBuilder2 builder = new AlertDialogBuilder2(getActivity()).init();
            builder.setTitle("摄像头启动失败");
            builder.setMessage("使用视频聊功能需要摄像头权限，请前往系统设置设置");
            builder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", getActivity());
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Unlike the camera error, this leaves the session running and only offers the microphone
     * settings link.
     */
    public void showMicPermissionError() {
        try {
            final AlertDialogBuilder2 builder = new AlertDialogBuilder2(getActivity()).init();
            builder.setTitle("麦克风获取失败");
            builder.setMessage("使用录音功能需要麦克风权限，请前往系统设置设置");
            builder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", getActivity());
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }
    @OnClick({R.id.viewforclick, R.id.btn_start, R.id.img_add_voice_memo, R.id.img_play_voice_memo, R.id.layout_no_voice_memo, R.id.layout_play, R.id.img_modify_voice_memo, R.id.layout_yes_voice_memo,
            R.id.arb_exit, R.id.img_live_tips, R.id.img_switch_camera, R.id.img_beatiful, R.id.img_full_guide})
    public void onViewClicked(View v) {
        Logger.logDebug(v.getId());
        switch (v.getId()) {
            case R.id.img_beatiful:
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                } else {
                    mybeautyview.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the preview area closes the beauty panel but never opens it.
            case R.id.viewforclick:
                Logger.logDebug("av_root_view");
                if (mybeautyview.getVisibility() == View.VISIBLE) {
                    mybeautyview.setVisibility(View.GONE);
                }
                break;
            case R.id.img_switch_camera: {
                // Active camera 0 switches to 1 and any other id switches to 0; the renderer is
                // then reset on the worker thread with 1 minus the SDK's current camera id, so
                // current id 0 gives 1.
                int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() == 0 ? 1 : 0;
                ILiveRoomManager.getInstance().switchCamera(cameraId);
                if (faceRenderer != null) {
                    glHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            faceRenderer.onSurfaceCreated("ilive");
                            int cameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            faceRenderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                        }
                    });
                }
                break;
            }
            case R.id.img_live_tips:
                showLiveTipsDialog();
                break;
            case R.id.img_modify_voice_memo: {
                // Ends any playback before recording a replacement; without the recording
                // permission it asks for it under code 3, whose grant opens the recorder.
                if(PermissionUtil.hasPermissions(getActivity(), audioPermissions)) {
                    AudioPlayer.stopPlayback();
                    stopVoiceMemoAnimation();
                    showRecordVoiceMemoDialog();
                } else {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限",
                    cameraPermissionRequestCode, audioPermissions);
                }
                break;
            }
            case R.id.layout_no_voice_memo: {
                if(PermissionUtil.hasPermissions(getActivity(), audioPermissions)) {
                    showRecordVoiceMemoDialog();
                } else {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限",
                    cameraPermissionRequestCode, audioPermissions);
                }
                break;
            }
            case R.id.img_full_guide:{
                // Writing "Y" makes the guide stay hidden in later initDefaultLayer calls.
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                preferences.putString(AppPreferences.showFirstLayerGuide, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
            }
            case R.id.arb_exit: {
                // Exit goes through the close event, whose BACKGROUND handling releases the room
                // and redraws the preview when resumed.
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                break;
            }

            case R.id.btn_start: {
                // Joining is refused while a call is running or while quick matching is active.
                if (MiChatApplication.currentCallType != 0) {
                    ToastUtils2.sendPlainMessage("当前正在通话中，无法使用视频聊");
                    return;
                }
                if (CallManager3.getInstance().isQuickSetup()) {
                    ToastUtils2.sendPlainMessage("视频速配中，请结束速配后使用该功能");
                    return;
                }

                UmengReporter.getInstance().reportEvent(UmengReporter.liveTakeTwoStartClick);
                // A missing camera permission is requested under code 4; granting it does not
                // join, so the user taps start again after handleVisibilityChange runs.
                if (!PermissionUtil.hasPermissions(getActivity(), cameraPermissions)) {
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限",
                            audioPermissionRequestCode, cameraPermissions);
                    return;
                } else {
                    startJoinRoom();
                }
                break;
            }
            case R.id.layout_play: {
                // The animation starts before playback; the player's listener stops it on
                // completion or error.
                startVoiceMemoAnimation();
                playVoiceMemo(voiceMemoPath);
                break;
            }
            default:
                break;
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FloatWindowDestroyEvent event) {
        try {
            Log.i(logTag, "onEventBus onFloatWindowOnDestroyEvent");
            handleVisibilityChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling first also resets the countdown to 120000; the first tick runs after 100 ms and
     * then every 1000 ms, so tick n leaves 120000 − 1000·n and tick 120 posts the close about
     * 119.1 seconds after start.
     */
    public void startBackgroundTimer() {
        cancelBackgroundTimer();
        backgroundTimer = new Timer();
        backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                backgroundCountdown = backgroundCountdown - 1000;
                if (backgroundCountdown <= 0) {
                    // This runs on the Timer thread; the close handler uses ThreadMode.MAIN, so
                    // EventBus delivers it on the main thread.
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    Logger.logDebugWithTag(logTag," background timeout force offline ");
                    LogUtils.debug(logTag, "background timeout force offline");
                    // Cancelling from inside the task stops further ticks and resets the countdown
                    // for the next background period.
                    cancelBackgroundTimer();
                }
            }
        }, 100, 1000);
    }

    /**
     * The countdown is reset only when a timer existed, so an unused timer leaves it as it was.
     */
    public void cancelBackgroundTimer() {
        try {
            if (backgroundTimer != null) {
                backgroundTimer.cancel();
                backgroundTimer = null;
                backgroundCountdown = 120000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads data.video_chat_fee from the response; data may be an object or a JSON string since
     * optString returns an object's text, which is then parsed again, so
     * {"data":{"video_chat_fee":"20"}} shows 20.
     */
    public void fetchVideoChatFee() {
        LiveFeeApi.getInstance().getVideoChatFee(new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("data")) {
                        String data = jsonObject.optString("data");
                        JSONObject dataObject = new JSONObject(data);
                        if (dataObject.has("video_chat_fee")) {
                            videoChatFee = dataObject.getString("video_chat_fee");
                        }
                        // An empty or missing fee leaves the default price from initDefaultLayer
                        // in place; failures are ignored for the same reason.
                        if (!StringUtils2.isEmpty(videoChatFee)) {
                            txtPrice.setText(videoChatFee);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
    /**
     * Makes sure the shared renderer belongs to this screen before frames flow: a null renderer or
     * one tagged for another scene is reconfigured, while one still tagged here only gets a fresh
     * sticker module, the user's beauty values and a surface reset.
     */
    private void refreshLocalPreview() {
        try {
            if (faceRenderer == null) {
                //mFURenderer == null
                Logger.logDebugWithTag("BEAUTYTEST","mFURenderer == null");
                initLiveBeautyView();
            } else {
                //mFURenderer != null
                Logger.logDebugWithTag("BEAUTYTEST","mFURenderer != null");
                // The scene tag set in initLiveBeautyView is how another screen's use of the
                // shared renderer is detected.
                if ((!StringUtils2.isEmpty(faceRenderer.getUserScene())) && faceRenderer.getUserScene().equals("LiveVideoFragment")) {
                    Logger.logDebugWithTag("BEAUTYTEST", "getUserScene == LiveVideoFragment");
                    StickerModule stickerModule = new StickerModule();
                    if (faceRenderer != null) {
                        faceRenderer.setmStickerModule(stickerModule);
                    }
                } else {
                    Logger.logDebugWithTag("BEAUTYTEST", "getUserScene != LiveVideoFragment");
                    initLiveBeautyView();
                }
                if (mybeautyview != null) {
                    //美颜更新改变的数值
                    Logger.logDebugWithTag("BEAUTYTEST", "美颜更新改变的数值");
                    // Beauty values are pushed to the view only in this branch; after a fresh
                    // initLiveBeautyView they are skipped on this pass.
                    MyBeautyParameterModel.setUserParameter();
                    mybeautyview.updateViewState();
                }
                if (glHandler != null) {
                    glHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (faceRenderer != null) {
                                faceRenderer.onSurfaceCreated("ilive");
                            }
                        }
                    });
                }
            }
            // Sensor and frame listener are installed only when the SDK already has a video
            // controller; otherwise the preview runs without beauty processing.
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                Logger.logError("initLocalCameraPreview");
                Logger.logErrorWithTag("ILVBRoom", "---registerListener");
                // Registered here and unregistered in handleVisibilityChange, so orientation
                // updates follow the preview being shown.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // 每帧处理
                        if (faceRenderer != null) {
                            // The renderer is told the camera every frame using 1 minus the SDK's
                            // current id, so id 0 gives 1 and id 1 gives 0, matching the camera
                            // switch handler.
                            int currentCameraId = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            faceRenderer.onCameraChanged(currentCameraId, CameraUtils.getCameraOrientation(currentCameraId));
                            if (videoFrame != null) {
                                // A 4:2:0 YUV frame holds width × height × 1.5 bytes, so 640 × 480
                                // needs 460800; only frames of exactly that size are drawn.
                                if (videoFrame.data.length == (int) (videoFrame.width * videoFrame.height * 1.5)) {
                                    faceRenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);
                                } else {
                                    // A mismatched size is reported once per fragment instance,
                                    // while a null frame is reported every time it happens.
                                    if (!frameSizeLogged) {
                                        String dataParams = "data len =" + videoFrame.data.length + " w =" + videoFrame.width + " h =" + videoFrame.height;
                                        UmengReporter.getInstance().reportFaceUnityCrash("videochat", dataParams);
                                        frameSizeLogged = true;
                                    }
                                }
                            } else {
                                UmengReporter.getInstance().reportFaceUnityCrash("videochat", "videoFrame = null");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.debug("LiveVideoFragment", "error" + e.getMessage());
            Logger.logError(e.getMessage());
        }

    }
    /**
     * Set after the first frame-size report so later mismatched frames are skipped silently.
     */
    public boolean frameSizeLogged = false;
    /**
     * Both the error and completion callbacks stop the animation, so the icon returns to rest
     * whichever way playback ends.
     */
    public void playVoiceMemo(String path) {
        AudioPlayer.playFileWithCallback(path, 0, new BgPlayListener() {
            @Override
            public void onError(int what) {
                Log.i(logTag, "play error" + what);
                stopVoiceMemoAnimation();
            }

            @Override
            public void onComplete(int nRet) {
                Log.i(logTag, "play compelte index = " + nRet);
                stopVoiceMemoAnimation();
            }
        });
    }

    public void startVoiceMemoAnimation() {
        if (voiceMemoAnimation != null) {
            voiceMemoAnimation.start();
        }
    }

    /**
     * Shows introduceText, which stays empty if setupTipsTitle never found system parameters.
     */
    public void showLiveTipsDialog() {
        new RulesDialog(getActivity(), R.style.CustomOnlyButtonDialog, introduceText, new RulesDialog.Listener() {
            @Override
            public void onClose(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        })
                .setTitle("视频聊规则说明").show();
    }

    /**
     * A confirmed recording is uploaded only when its duration is above zero; a zero duration or a
     * cancel just closes the dialog.
     */
    public void showRecordVoiceMemoDialog() {
        try {
            recordVoiceMemoDialog = new RecordVoiceMemoDialog(getActivity(), R.style.BottomDialog, new RecordVoiceMemoDialog.RecordActionListener() {
                @Override
                public void onConfirm(Dialog dialog, String path, int duration) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (duration > 0) {
                        uploadVoiceMemo(new File(path), duration);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            recordVoiceMemoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single-button dialog with the text as its message; creation errors are only printed.
     */
    public void showTipDialog(String tips) {
        try {
            new CustomOnlyButtonDialog(getActivity(), R.style.CustomOnlyButtonDialog, tips, new CustomOnlyButtonDialog.Listener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            })
                    .setTitle("提示").setMessage(tips).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static helper used from nested callbacks to toast through this fragment.
     */
    public static void showToast(LiveVideoFragment liveVideoFragment, String data) {
        liveVideoFragment.showShortToast(data);
    }
    /**
     * Chains three requests: upload the file, save its URL with the duration as text, then reload
     * personal info and refresh the memo view; each step starts only after the previous one
     * succeeds.
     */
    public void uploadVoiceMemo(File voiceMemoFile, final int duration) {
        try {

            FileUploadRequest systemApi = new FileUploadRequest();
            systemApi.uploadSmallPic("audio", voiceMemoFile, "N",
                    new HttpCallback2<UploadResult3>() {
                        @Override
                        public void onSuccess(final UploadResult3 rsp) {
                            UserApi userApi = new UserApi();
                            userApi.updateMemoSound(rsp.url, String.valueOf(duration), new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String params) {
                                    showToast(LiveVideoFragment.this,"设置语音签名成功");
                                    UserApi userApi = new UserApi();
                                    userApi.getPersonalInfo(null, new HttpCallback2<PersonalInfo>() {
                                        @Override
                                        public void onSuccess(PersonalInfo rsp) {
                                            refreshVoiceMemoView(LiveVideoFragment.this);
                                        }

                                        @Override
                                        public void onFail(int errno, String errmsg) {

                                        }
                                    });
                                }

                                @Override
                                public void onFail(int code, String errmsg) {
                                    // A failed save shows a toast, while a failed upload or
                                    // profile reload passes silently and leaves the memo view
                                    // unchanged.
                                    showToastMessage(LiveVideoFragment.this,"设置语音签名失败");
                                }
                            });
                        }

                        @Override
                        public void onFail(int errno, String errmsg) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showToast; used by the save failure path.
     */
    public static void showToastMessage(LiveVideoFragment liveVideoFragment, String data) {
        liveVideoFragment.showShortToast(data);
    }

    /**
     * Static helper so the profile callback can refresh the memo layout.
     */
    public static void refreshVoiceMemoView(LiveVideoFragment liveVideoFragment) {
        liveVideoFragment.updateVoiceMemoView();
    }

    /**
     * With overlay permission the session moves into the floating window service; without it the
     * settings dialog is shown, the room is released and the session stops being pending.
     */
    public void checkFloatPermission() {
        try {
            if (FloatWindowManager.getInstance().checkPermission(getActivity())) {
                Log.i(logTag, "checkFloatPerssion ok");
                bindFloatService();
            } else {
                Log.i(logTag, "checkFloatPerssion failed");
                tryLazyLoad();
                LogUtils.debug(logTag, "条件 checkFloatPerssion + releaseRes");
                releaseRes("");
                LiveConstants.pendingFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            tryLazyLoad();
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the returned flag is what allows
     * unbindFloatService to unbind later.
     */
    public void bindFloatService() {
        try {
            Intent intent = new Intent(getActivity(), FloatLiveWindowsService.class);
            floatServiceBound = getActivity().bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.logErrorWithTag("InputDispatcher", "error" + e.getMessage());
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("请开启悬浮框权限");
        }
    }
    /**
     * Called from several close and entry paths; the flag makes repeated calls harmless after the
     * first.
     */
    public void unbindFloatService() {
        try {
            if (floatServiceBound) {
                getActivity().unbindService(floatServiceConnection);
                floatServiceBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Offers the overlay permission settings; the dialog is dismissed whether or not the user
     * confirms.
     */
    public void tryLazyLoad() {
        try {
            FloatPermissionDialog floatPermissionDialog = new FloatPermissionDialog(getActivity(), R.style.CustomDialog, "视频,语音最小化需要开启悬浮框权限，请授权开启", new FloatPermissionDialog.Listener() {
                @Override
                public void onResult(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        IntentUtils.openOverlaySettings(getActivity());
                    }
                    dialog.dismiss();
                }
            });
            floatPermissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a type 0 heartbeat for the user and room and hands it to LiveRoomManager;
     * stopTakeTwoHeart ends it.
     */
    public void sendTakeTwoHeart(String userId, String roomId) {
        LiveTakeTwoHeart beat = new LiveTakeTwoHeart();
        beat.type = 0;
        beat.roomId = roomId;
        beat.userId = userId;
        LiveRoomManager.getInstance().sendHeart(beat);
    }

    public void stopTakeTwoHeart() {
        LiveRoomManager.getInstance().stopHeart();
    }

    /**
     * Hands the room id and guestFlag to LiveRoomHelper before guestFlag is cleared, then resets
     * the room id to -1 and both flags, unbinds the floating window, stops heartbeats and the
     * background timer; pendingFlag is left for callers to set.
     */
    private synchronized void releaseRes(String point) {
        LiveRoomHelper.getInstance().enterRoom(point, LiveConstants.guestFlag);
        Logger.logDebugWithTag("LIVEVIDEOTEST","LiveConstants.liveTakeTwoRoomId= " + LiveConstants.currentLiveStatus);
        LiveConstants.currentLiveStatus = -1;
        LiveConstants.modeFlag = false;
        LiveConstants.guestFlag = false;
        unbindFloatService();
        stopTakeTwoHeart();
        cancelBackgroundTimer();
    }
    
    /**
     * Stores the parameters both in the arguments and in the static sysParam, so the newest
     * instance's parameters are what every instance's setupTipsTitle reads.
     */
    public static LiveVideoFragment newInstance(SysParamBean param) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, param);
        sysParam = param;
        LiveVideoFragment fragment = new LiveVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

}

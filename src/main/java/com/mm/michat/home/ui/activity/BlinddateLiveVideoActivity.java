/*
 * Runs the video chat waiting screen. It shows a beauty-filtered local camera preview with the
 * price, server-sent tips and a voice memo, then asks LiveRoomHelper to create and enter a room.
 * initView registers with EventBus, loads the system parameters, sets up the renderer, registers
 * the room listener and builds the preparation layer. onResume and onPause both go through
 * refreshLiveState, which restores the preview and rejoins when LiveConstants.pendingFlag is set.
 * Static LiveConstants flags and MiChatApplication.currentCallType are shared with other screens,
 * and any nonzero call type keeps this screen away from the camera. Close events and failures go
 * through releaseRoomResources(String), which resets the room flags, unbinds the float service,
 * stops the heartbeat and cancels the background timer.
 */
package com.mm.michat.home.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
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
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppPreferences;
import unnamed.AudioPlayer;
import unnamed.AnchorTypeHelper;
import unnamed.AutoLiveEvent;
import unnamed.BgPlayListener;
import unnamed.CallManager2;
import unnamed.ConfirmDialog;
import unnamed.CustomOnlyButtonDialog;
import unnamed.DeepLinkHandler;
import unnamed.EnterRoomCallback;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUploadRequest;
import unnamed.FloatPermissionDialog;
import unnamed.FloatWindowDestroyEvent;
import unnamed.FloatWindowManager;
import unnamed.ForceOfflineEvent;
import unnamed.Flag;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.IntentUtils;
import unnamed.LiveCloseEvent;
import unnamed.LiveFeeApi;
import unnamed.LiveRoomHelper;
import unnamed.LiveRoomIdHelper;
import unnamed.LiveRoomManager;
import unnamed.LoginCacheHelper;
import unnamed.Logger;
import unnamed.LogUtils;
import unnamed.Navigator;
import unnamed.NetworkChangedEvent;
import unnamed.PermissionUtil;
import unnamed.RoomEventListener;
import unnamed.RulesDialog;
import unnamed.ScreenWakeHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;

public class BlinddateLiveVideoActivity extends MichatBaseActivity
{
    /*--------------------------------------常量------------------------------------------------ */
    public String logTag = BlinddateLiveVideoActivity.class.getSimpleName();
    /**
     * Checked in onCreate, on the start button and at the top of refreshLiveState. Without this
     * permission refreshLiveState does nothing at all.
     */
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Needed only to record a voice memo. The modify and add voice memo clicks request it with
     * recordRequestCode.
     */
    public String[] recordPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The permission callbacks switch on this code: a grant opens the recorder and a denial shows
     * the microphone settings dialog. It must stay different from cameraRequestCode.
     */
    public final int recordRequestCode = 3;
    /**
     * A grant under this code calls refreshLiveState. A denial calls showVideoPermission, which
     * also posts a BACKGROUND close event.
     */
    public final int cameraRequestCode = 4;
    public static final String TITLE_KEY = "title";
    /*--------------------------------------UI控件------------------------------------------------ */
    public View rootView;

    //===================底层=====================
    @BindView(R.id.av_root_view)
    public AVRootView avRootView;
    /**
     * Tapping this view over the preview only hides the beauty panel if it is showing. It never
     * opens the panel.
     */
    @BindView(R.id.viewforclick)
    public ImageView viewForClick;

    @BindView(R.id.layout_tips)
    public RelativeLayout layoutTips;
    @BindView(R.id.txt_tips)
    public TextView txtTips;
    @BindView(R.id.txt_tips1)
    public TextView txtTips1;
    /**
     * Beauty control panel wired to mFURenderer in initBeautyView. The img_beatiful button shows
     * and hides it.
     */
    @BindView(R.id.mybeautyview)
    public MyBeautyControlView mybeautyview;
    //=====================第二层=========================
    @BindView(R.id.rl_videochatprepare)
    public RelativeLayout rlVideochatprepare;
    //==================价格和语音签名==================
    @BindView(R.id.layout_line3)
    public LinearLayout layoutLine3;
    @BindView(R.id.txt_price)
    public TextView txtPrice;
    @BindView(R.id.layout_no_voice_memo)
    public RelativeLayout layoutNoVoiceMemo;
    @BindView(R.id.layout_yes_voice_memo)
    public RelativeLayout layoutYesVoiceMemo;
    @BindView(R.id.layout_voice_memo)
    public RelativeLayout layoutVoiceMemo;
    @BindView(R.id.layout_sub_tips)
    public LinearLayout layoutSubTips;
    //==================语音签名====================
    @BindView(R.id.img_modify_voice_memo)
    public ImageView imgModifyVoiceMemo;
    @BindView(R.id.layout_play)
    public RelativeLayout layoutPlay;
    @BindView(R.id.img_play_voice_memo)
    public ImageView imgPlayVoiceMemo;
    @BindView(R.id.txt_voice_momo_duration)
    public TextView txtVoiceMomoDuration;
    @BindView(R.id.img_beatiful)
    public ImageView imgBeatiful;
    /**
     * Null until initBeautyView succeeds. refreshCameraPreview calls initBeautyView again while it
     * is null, and the preview listener passes every camera frame through it when it is set.
     */
    public FURenderer mFURenderer;
    //=====================按钮===========================
    @BindView(R.id.btn_start)
    public RoundButton btnStart;
    @BindView(R.id.img_live_tips)
    public ImageView imgLiveTips;
    //------------直播中------------------------
    @BindView(R.id.layout_start)
    public LinearLayout layoutStart;
    @BindView(R.id.ll_invideochating)
    public LinearLayout llInvideochating;
    @BindView(R.id.iv_closevidechat)
    public ImageView ivClosevidechat;
    @BindView(R.id.img_switch_camera)
    public ImageView imgSwitchCamera;
    @BindView(R.id.img_full_guide)
    public ImageView imgFullGuide;
    //-----------提示-------------------------
    @BindView(R.id.img_add_voice_memo)
    public ImageView imgAddVoiceMemo;
    @BindView(R.id.txt_start_tips)
    public TextView txtStartTips;
    //=====================变量===========================
    public RoomEventListener roomListener;//房间监听器
    public int cameraIndex;
    /**
     * Created while the activity is constructed, so it posts to the main looper. Renderer surface
     * calls are posted here so they run after the current main-thread work.
     */
    public Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Set true in onResume and false in onPause. refreshLiveState picks its foreground or
     * background branch from it, and the FROCE_OFFLINE and BACKGROUND close events rebuild the
     * preparation layer only while it is true.
     */
    public boolean isResumed = false;//是否处于活跃状态
    public boolean isPreviewStarted = false;
    /**
     * Non-null only between startBackgroundTimer and cancelBackgroundTimer. It runs on its own
     * Timer thread, not the main thread.
     */
    public Timer backgroundTimer = null;
    /**
     * Countdown in milliseconds. Each tick subtracts 1000, so a fresh timer posts the close event
     * on its 120th tick. cancelBackgroundTimer puts the value back to 120000.
     */
    public int backgroundCountdownMs = 120000;
    /**
     * Static, so it outlives this activity and is shared by all its instances. It can be null if
     * loading failed, and applyVideoTips tries the load again.
     */
    public static SysParamBean sysParam;  //服务器下发的全局的参数配置
    /**
     * Filled only by fetchVideoChatFee. While it is empty, initDefaultLayer shows
     * LiveRoomIdHelper's default price.
     */
    public String videoChatFee = "";//视频聊价格
    /**
     * Reloaded from LiveRoomIdHelper each time refreshVoiceMemoState runs. The layout_play click
     * plays whatever path it holds.
     */
    public String voiceMemoPath = "";//语音签名路径
    /**
     * The background of imgPlayVoiceMemo. Frame 1 is used as the idle image when the animation is
     * stopped.
     */
    public AnimationDrawable voiceMemoAnimation = null;
    /**
     * Copied from sysParam in applyVideoTips and shown by showRulesDialog. It stays empty if the
     * parameters never loaded.
     */
    public String videoChatIntro = "";//视频聊的玩法说明
    public RecordVoiceMemoDialog voiceMemoDialog;
    /**
     * Holds the bindService result. unbindFloatService unbinds only while it is true and then
     * clears it, so further unbind calls do nothing.
     */
    public boolean floatServiceBound = false;

    /**
     * On connection the binder is cast to FloatLiveWindowsService.LocalBinder and getService is
     * called, but the returned service is not kept. Disconnection is ignored.
     */
    public ServiceConnection floatServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            FloatLiveWindowsService.LocalBinder binder = (FloatLiveWindowsService.LocalBinder) iBinder;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
        }
    };

    @Override
    public void beforeCreate(Bundle savedInstanceState)
    {
        /*
         * 在onCreate调用前设置窗口标志
         */
        Window window = getWindow();
        // Together with the transparent immersive colour set in initView, this lets the
        // full-screen camera preview draw under the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.blinddate_activity_live_video;
    }

    @Override
    public boolean hasTitleBar()
    {
        return false;
    }
    @Override
    public void initView()
    {
        super.initView();
        /*
         * 注册EventBus
         */
        EventBus.getDefault().register(this);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        /*---------------------------初始化各种数据-----------------------------*/
        sysParam = AnchorTypeHelper.loadSysParam();
        // The cast throws ClassCastException if the view's background is not an AnimationDrawable.
        // Nothing here catches it, so initView would fail.
        voiceMemoAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        // Frame 1 is the resting image, the same frame stopVoiceMemoAnimation returns to.
        voiceMemoAnimation.selectDrawable(1);
        /*---------------------------绑定播放控件-----------------------------*/
        applyVideoTips();
        /*---------------------------初始化数据-----------------------------*/
        initBeautyView();
        // The listener must be registered before any join attempt, because room results arrive
        // only through it.
        initRoomListener();
        // initBeautyView has already run by now, so refreshCameraPreview inside initDefaultLayer
        // takes its update branch instead of setting the renderer up a second time.
        initDefaultLayer();
    }
    // 初始化渲染器
    private void initBeautyView() {
        // Any failure here is only logged. mFURenderer may then be left set but only partly
        // configured.
        try {
            Logger.logDebug("initLiveBeautyView");
            mFURenderer = FURenderer.getInstance(BlinddateLiveVideoActivity.this);
            mFURenderer.setUserScene("BlinddateLiveVideoActivity");
            mFURenderer.setmInputTextureType(0);
            mFURenderer.setmStickerModule(new StickerModule());
            // The orientation is taken for camera id 0, the same camera initDefaultLayer enables.
            // Later camera switches update it through onCameraChanged.
            mFURenderer.setmInputImageOrientation(FURenderer.getCameraOrientation(0));
            // Links the panel's controls to the renderer so that changes in the panel reach the
            // renderer.
            mybeautyview.setFaceBeautyManager(mFURenderer);
            mybeautyview.setEffectsItemHide();
            // onSurfaceCreated is posted instead of called inline, and the renderer is checked
            // again when the runnable runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mFURenderer != null) {
                        mFURenderer.onSurfaceCreated("ilive");
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.logDebug("LiveVideoFragment", "error" + e.getMessage());
            Logger.logDebug(e.getMessage());
        }
    }

    public void applyVideoTips()
    {
        try
        {
            // sysParam is static and may already have been loaded by an earlier instance, so it is
            // loaded only when still missing.
            if (sysParam == null)
            {
                sysParam = AnchorTypeHelper.loadSysParam();
            }

            // Entry 0 is read, and entry 1 when present. An invalid colour string or a null
            // field throws and is caught. The tips may then be only partly applied.
            if (sysParam != null && sysParam.config.videoTipsBeanList.size() > 0)
            {
                Log.i(logTag, "get(0).text" + sysParam.config.videoTipsBeanList.get(0).text);
                if (sysParam.config.videoTipsBeanList.size() > 1)
                {
                    Log.i(logTag, "get(1).text" + sysParam.config.videoTipsBeanList.get(1).text);
                }
                // Copied before any styling, so the rules text is kept even if parsing a later tip
                // colour throws.
                videoChatIntro = sysParam.config.video_chat_introduce;
                txtTips.setText(sysParam.config.videoTipsBeanList.get(0).text);
                txtTips.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                // Bold is only ever switched on. A value other than "bold" leaves the typeface as
                // the layout set it.
                if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold"))
                {
                    txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // TextView.setTextSize(float) treats the value as scaled pixels (sp).
                txtTips.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);

                if (sysParam.config.videoTipsBeanList.size() > 1)
                {
                    txtTips1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                    txtTips1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                    if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold"))
                    {
                        txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    txtTips1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            Log.i(logTag, "setTipsTitle exception = " + ex.toString());
        }
    }

    /**
     * 检查悬浮框权限
     */
    public void checkFloatPermission()
    {
        try
        {
            // With overlay permission the float service is bound. Without it, a dialog is shown,
            // the room is released with an empty room id, and pendingFlag is cleared so
            // refreshLiveState does not rejoin on its own.
            if (FloatWindowManager.getInstance().hasPermission(this))
            {
                Log.i(logTag, "checkFloatPerssion ok");
                bindFloatService();
            } else
            {
                Log.i(logTag, "checkFloatPerssion failed");
                showFloatPermissionDialog();
                LogUtils.logDebug(logTag, "条件 checkFloatPerssion + releaseRes");
                // The empty room id is passed on to LiveRoomHelper.enterRoom inside
                // releaseRoomResources.
                releaseRoomResources("");
                LiveConstants.pendingFlag = false;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
            // An exception during the check is handled like missing permission, but on this path
            // the room is not released and pendingFlag is not cleared.
            showFloatPermissionDialog();
        }
    }
    /**
     * 获取视频聊价格
     */
    public void fetchVideoChatFee()
    {
        // The request is asynchronous. The success callback returns early once the activity is
        // finishing or destroyed, so no views are touched after teardown.
        LiveFeeApi.getInstance().getVideoChatFee(new HttpCallback2<String>()
        {
            @Override
            public void onSuccess(String response)
            {
                try
                {
                    if (isFinishing() || isDestroyed())
                    {
                        return;
                    }
                    // optString turns a nested object into its JSON text, which is then parsed
                    // again. For example, {"data":{"video_chat_fee":"20"}} sets videoChatFee to
                    // "20" and the price label to 20.
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("data"))
                    {
                        String dataStr = obj.optString("data");
                        JSONObject jData = new JSONObject(dataStr);
                        if (jData.has("video_chat_fee"))
                        {
                            videoChatFee = jData.getString("video_chat_fee");
                        }
                        // Without the key, videoChatFee keeps its earlier value. While that value
                        // is empty, the label keeps the default price set by initDefaultLayer.
                        if (!StringUtils2.isEmpty(videoChatFee))
                        {
                            txtPrice.setText(videoChatFee);
                        }
                    }

                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Failures are ignored, so the default price stays on screen.
            @Override
            public void onFail(int errCode, String msg)
            {
            }
        });
    }

    /**
     * 初始化房间监听器
     */
    public void initRoomListener()
    {
        // This one listener turns room results into screen changes: the live controls on success,
        // and an error dialog plus the preparation layer on failure.
        roomListener = new RoomEventListener()
        {
            @Override
            public void onEnterRoomComplete(int id_status, boolean succ, long roomid)
            {
                Logger.logErrorWithTag(logTag, "enterRoomComplete  id_status = " + id_status + " succ = " + succ);
                // A successful result with room id -1 returns without entering the room or setting
                // modeFlag. The live controls shown by startJoinRoom stay on screen.
                if (succ)
                {
                    if (roomid == -1)
                    {
                        return;
                    }
                    // enterRoom reports the entry to the server. modeFlag true lets the Flag event
                    // start the background timer when the app goes to the background.
                    enterRoom(roomid);
                    LiveConstants.modeFlag = true;
                    // startJoinRoom has already set pendingFlag, so when resumed this rebuilds the
                    // preview and then either shows the live controls or starts joining again,
                    // depending on LiveRoomHelper.isInRoom and LiveConstants.running.
                    refreshLiveState();
                } else
                {
                    // Every failure code shows an error dialog with the code in it. Code 8002 also
                    // reinitialises the call SDK, code 6205 also clears the login cache and asks
                    // for a relogin, and code 6206 also asks for a login.
                    if (id_status == 8002)
                    {
                        CallManager2.getInstance().initSdk2(MiChatApplication.getInstance());
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6205)
                    {
                        LoginCacheHelper.clearCache(MiChatApplication.getInstance());
                        ImLoginService.getInstance().requestRelogin();
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 1005 || id_status == 6200 || id_status == 6221 || id_status == 6012)
                    {
                        showErrorDialog("初始化坐等失败，请检查网络重试! 错误码：" + id_status);
                    } else if (id_status == 6014)
                    {
                        // For code 6014, a login is requested only when TIMManager reports no
                        // logged-in user.
                        if (StringUtils2.isEmpty(TIMManager.getInstance().getLoginUser()))
                        {
                            ImLoginService.getInstance().requestLogin();
                        }
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else if (id_status == 6206)
                    {
                        ImLoginService.getInstance().requestLogin();
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    } else
                    {
                        showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    }
                    // Every failure path returns to the preparation layer and clears modeFlag.
                    // pendingFlag is left as it was, so a later resume can start another join.
                    initDefaultLayer();
                    LiveConstants.modeFlag = false;
                }
            }

            @Override
            public void onRoomDisconnect(int errcode, String errmsg)
            {
                Logger.logErrorWithTag(logTag, "onRoomDisconnect  ---errorcode=" + errcode + "---errormsg=" + errmsg);
                LogUtils.logDebug(logTag, "initConfig  onRoomDisconnect roomid = " + LiveConstants.currentLiveStatus + "|" + errcode + "|" + errmsg);

                // Only error code 1005 is acted on; other disconnects are just logged. The posted
                // close event also reaches this activity's own LiveCloseEvent handler, which
                // releases the room before the rejoin dialog is answered.
                if (errcode == 1005)
                {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    releaseRoomResources("提示", "当前网络波动，已退出视频聊，是否重新加入");
                }
            }

            @Override
            public void onQuitRoomComplete(int id_status, boolean succ)
            {
                Logger.logErrorWithTag(logTag, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);
                // Runs whether or not the quit succeeded. Both quitRoomSafely in enterRoom's
                // failure path and normal exits end on the preparation layer.
                initDefaultLayer();
            }

            @Override
            public void onPushStreamSucc(ILivePushRes ILiveTransCodeRes)
            {
                Logger.logErrorWithTag(logTag, "pushStreamSucc ");
                // Only the first URL is logged as pushUrl. With two URLs the second is logged
                // separately, and with none or more than two pushUrl stays empty.
                List<ILivePushUrl> urls = ILiveTransCodeRes.getUrls();
                String pushUrl = "";
                if (urls.size() == 1)
                {
                    pushUrl = urls.get(0).getUrl();
                } else if (urls.size() == 2)
                {
                    pushUrl = urls.get(0).getUrl();
                    String pushUrl2 = urls.get(1).getUrl();
                    Log.i(logTag, "pushUrl2 = " + pushUrl2);
                }
                Logger.logErrorWithTag(logTag, "pushUrl = " + pushUrl);
            }

            @Override
            public void onStopStreamSucc()
            {
                Logger.logErrorWithTag(logTag, " stopStreamSucc");
            }

        };

        LiveRoomHelper.getInstance().setListener(roomListener);
    }
    //初始化第一层
    public void initDefaultLayer()
    {
        Logger.logDebugWithTag("ILVBRoom", "initDefaultLayer--start");
        // The guide image stays visible until showFirstLayerGuide holds a non-empty value. The
        // img_full_guide click writes "Y" there.
        AppPreferences sysAppPref = new AppPreferences(AppPreferences.sysSetting);

        String showGuide = sysAppPref.getString(AppPreferences.showFirstLayerGuide);
        if (StringUtils2.isEmpty(showGuide))
        {
            imgFullGuide.setVisibility(View.VISIBLE);
        } else
        {
            imgFullGuide.setVisibility(View.GONE);
        }
        // The UI part always runs, even when a call is active, so the preparation controls come
        // back after any failure or quit.
        rlVideochatprepare.setVisibility(View.VISIBLE);
        refreshVoiceMemoState();
        //直播过程中或者结束，切换回准备页面
        ivClosevidechat.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.GONE);

        // The default price is shown only until fetchVideoChatFee has stored a real fee.
        if (StringUtils2.isEmpty(videoChatFee))
        {
            String tempPrice = LiveRoomIdHelper.getInstance().getDefaultPrice();
            txtPrice.setText(tempPrice);
        }

        // A nonzero call type means a voice or video call is using the camera. The method returns
        // after the UI reset and before touching the renderer or the camera.
        if (MiChatApplication.currentCallType != 0)//语音或者视频通话中
        {
            Logger.logDebug("语音 或者 视频通话中  不能抢摄像头  直接返initDefaultLayer回  ");
            return;
        }

        // The renderer and the frame listener are refreshed before the camera is enabled, so the
        // first frames already go through the beauty filter.
        refreshCameraPreview();
        if (ILiveRoomManager.getInstance().getRoomView() != null)
        {
            Logger.logDebugWithTag("ILVBRoom", "getRoomView " + ILiveRoomManager.getInstance().getRoomView().hashCode());
        } else
        {
            Logger.logDebugWithTag("ILVBRoom", "getRoomView=null");
        }
        Logger.logDebugWithTag("ILVBRoom", "avRootView " + avRootView.hashCode());
        // If the room manager already renders into this avRootView, only the camera and the local
        // view are restored. Otherwise the view is first configured and registered with
        // initAvRootView.
        if (ILiveRoomManager.getInstance().getRoomView() != null
                && avRootView == ILiveRoomManager.getInstance().getRoomView())
        {
            // When no camera is reported active (-1), camera 0 is enabled.
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1)
            {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }

            ILiveRoomManager.getInstance().onResume();
            // 渲染本地
            avRootView.clearUserView(true);
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
            Logger.logDebugWithTag("ILVBRoom", "un-------initDefaultLayer");
        } else
        {
            // Finds the view again by id if binding left the field null, because the configuration
            // below dereferences it.
            if (avRootView == null)
            {
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
            }
            // Fixes the orientation and makes the local video fill the screen before the view is
            // handed to the room manager.
            avRootView.setAutoOrientation(false);
            avRootView.setLocalFullScreen(true);
            avRootView.clearUserView(true);
            avRootView.layoutVideo(true);
            ILiveRoomManager.getInstance().initAvRootView(avRootView);
            if (ILiveRoomManager.getInstance().getActiveCameraId() == -1)
            {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
            ILiveRoomManager.getInstance().onResume();
            Logger.logDebugWithTag("ILVBRoom", "initDefaultLayer");
            //重新绑定新的控件
            avRootView.clearUserView(true);
            avRootView.renderVideoView(true, UserSession.getUserid(), 1, true);
        }

    }

    /**
     * 刷新摄像头捕获
     */
    private void refreshCameraPreview()
    {
        try {
            // When the renderer is missing it is created. Otherwise the saved personal beauty
            // values are pushed into the panel and the render surface is recreated on the main
            // thread.
            if (mFURenderer == null) {
                initBeautyView();
            } else {//已经初始化过 但是按钮美颜效果还是没被设置过
                if (mybeautyview != null) {
                    Logger.logDebugWithTag("BEAUTYTEST", "美颜更新改变的数值");
                    MyBeautyParameterModel.setUserParameter();//更新个人美颜数据
                    mybeautyview.updateViewState();//把数值同步过去
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFURenderer != null) {
                            mFURenderer.onSurfaceCreated("ilive");
                        }
                    }
                });
            }
            // The listener is installed only when the SDK has a video controller. Without one,
            // frames are not routed through the renderer.
            if (ILiveSDK.getInstance().getAvVideoCtrl() != null) {
                Logger.logDebug("initLocalCameraPreview");
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {

                        // Turns the current camera id into the renderer's camera flag: current id
                        // 0 gives 1 and current id 1 gives 0. That value picks the orientation as
                        // well.
                        int front = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                        if (mFURenderer != null) {
                            mFURenderer.onCameraChanged(front, CameraUtils.getCameraOrientation(front));
                            // Each preview frame's data, width and height go to the renderer. A
                            // null renderer means frames pass without filtering.
                            mFURenderer.onDrawFrameSingleInput(videoFrame.data, videoFrame.width, videoFrame.height, 2);

                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.logDebug("LiveVideoFragment", "error" + e.getMessage());
            Logger.logDebug(e.getMessage());
        }
    }
    /**
     * 销毁底层摄像头
     */
    public void releaseCameraPreview()
    {
        // The camera is kept on while another call is active or while LiveConstants.masterFlag is
        // set.
        if (MiChatApplication.currentCallType != 0)
        {
            Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
            return;
        }
        if (LiveConstants.masterFlag)
        {
            return;
        }
        Logger.logDebugWithTag("ILVBRoom", "LiveVideoFragment---onDestroyRootView");
        int cameraId = ILiveRoomManager.getInstance().getActiveCameraId();
        // Active id 1 disables camera 1. Any other value, including -1 for no active camera,
        // disables camera 0.
        int supportCameraID = cameraId == 1 ? 1 : 0;
        ILiveRoomManager.getInstance().enableCamera(supportCameraID, false);
    }


    /**
     * 释放房间资源
     */
    public void releaseRoomResources(String roomId)
    {
        // The helper receives the current guestFlag before it is cleared two lines below, so this
        // call must stay ahead of the resets.
        LiveRoomHelper.getInstance().enterRoom(roomId, LiveConstants.guestFlag);
        // -1 marks that there is no room. The NetworkChangedEvent handler ignores room ids while
        // it is -1.
        LiveConstants.currentLiveStatus = -1;
        LiveConstants.modeFlag = false;
        LiveConstants.guestFlag = false;
        unbindFloatService();

        resetRoomState();
        // Also resets the countdown to 120000, so a later background period starts from the full
        // two minutes.
        cancelBackgroundTimer();
    }
    /**
     * 弹出重新加入视频聊提示
     */
    public void releaseRoomResources(String title, String des)
    {
        try
        {
            // Returns without a dialog when the activity is going away. Confirm rejoins unless
            // another call is active; cancel returns to the preparation layer.
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(BlinddateLiveVideoActivity.this, R.style.CustomDialog, des, new ConfirmDialog.Listener()
            {
                @Override
                public void onResult(Dialog dialog, boolean confirm)
                {
                    if (confirm)
                    {
                        dialog.dismiss();
                        if (MiChatApplication.currentCallType != 0)//语音或者视频通话中
                        {
                            ToastUtils2.sendPlainMessage("当前正在通话中，无法使用视频聊");
                            return;
                        }
                        startJoinRoom();
                    } else
                    {
                        dialog.dismiss();
                        initDefaultLayer();
                    }
                }
            });
            dialog.init()
                    .setCancelColor("#9a9a9a")
                    .setConfirmColor("#ffce21")
                    .setConfirmText("重新加入视频聊")
                    .setCancelText("取消")
                    .setTitle(title)
                    .show();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /*--------------------------------------各种回调--------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Requests camera permission if missing. The grant result comes back through
        // onPermissionsGranted, which calls refreshLiveState.
        super.onCreate(savedInstanceState);
        Logger.logErrorWithTag(logTag, "onCreate");
        /*
         * 权限判断
         */
        if (!PermissionUtil.checkPermissions(this, cameraPermissions))
        {
            PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", cameraRequestCode, cameraPermissions);
        }
        // The fee is fetched on every create. Until it arrives, initDefaultLayer shows the default
        // price.
        fetchVideoChatFee();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.logErrorWithTag(logTag, "onDestroy");
        // releaseCameraPreview leaves the camera on during another call or while masterFlag is
        // set. The bus is unregistered after it, so no handler runs on a destroyed screen.
        releaseCameraPreview();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.logErrorWithTag(logTag, "onPause");
        // isResumed must be cleared before refreshLiveState so that it takes the background
        // branch, which rejoins only when guestFlag is set.
        isResumed = false;
        refreshLiveState();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.logErrorWithTag(logTag, "onResume");
        // Set before refreshLiveState so the foreground branch rebuilds the preview and restores
        // the pending room.
        isResumed = true;
        refreshLiveState();
    }

    /**
     * 刷新连麦房间状态
     */
    public void refreshLiveState()
    {
        if (PermissionUtil.checkPermissions(this, cameraPermissions))
        {
            Logger.logDebug("setUserVisibleHint");
            // LiveConstants.paused and an active call both skip the refresh. In that case the
            // voice memo playback is not stopped either.
            if (LiveConstants.paused)
            {
                return;
            }
            if (MiChatApplication.currentCallType != 0)//语音或者视频通话中
            {
                Logger.logDebug("语音 或者 视频通话中  不能关闭摄像头 ");
                return;
            }
            try
            {
                if (isResumed)
                {
                    Logger.logDebug("setUserVisibleHint---onResume");

                    // Coming to the foreground unbinds the float window service and rebuilds the
                    // preview.
                    unbindFloatService();
                    initDefaultLayer();
                    // pendingFlag is set by startJoinRoom. If the helper is not in a room and
                    // LiveConstants.running is false, joining starts again; otherwise only the
                    // live controls are shown.
                    if (LiveConstants.pendingFlag)
                    {
                        if (!LiveRoomHelper.getInstance().isInRoom() && !LiveConstants.running)
                        {
                            startJoinRoom();
                        } else
                        {
                            showLiveControls();
                        }
                    }
                } else
                {
                    Logger.logDebug("setUserVisibleHint---onpause");
                    // In the background a rejoin starts only if the user was pending, is out of
                    // the room, and guestFlag shows an earlier successful entry.
                    if (LiveConstants.pendingFlag && !LiveRoomHelper.getInstance().isInRoom() && LiveConstants.guestFlag)
                    {
                        startJoinRoom();
                    }
                }

                // Runs for both foreground and background, so any voice memo playback stops on
                // every pause and resume.
                AudioPlayer.stopPlayback();
                stopVoiceMemoAnimation();
            } catch (Exception ex)
            {
                Logger.logDebug("setUserVisibleHint error=" + ex.getMessage());
            }
        }
    }
    /**
     * 刷新语音签名样式
     */
    private void refreshVoiceMemoState()
    {
        voiceMemoPath = LiveRoomIdHelper.getInstance().getVoiceMemoPath();
        // An empty path shows the add-memo layout. Otherwise the play layout shows the stored
        // duration formatted by TimeFormatter.formatMmSs.
        if (StringUtils2.isEmpty(voiceMemoPath))
        {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else
        {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            txtVoiceMomoDuration.setText(TimeFormatter.formatMmSs(LiveRoomIdHelper.getInstance().getVoiceMemoDuration()));
        }
    }

    /**
     * 启动语音动画
     */
    public void startVoiceAnimation()
    {
        // Started by the layout_play click. It is stopped by the playback callbacks or by
        // refreshLiveState.
        if (voiceMemoAnimation != null)
        {
            voiceMemoAnimation.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopVoiceMemoAnimation()
    {
        if (voiceMemoAnimation != null)
        {
            // Stopping leaves the current frame showing, so frame 1 is selected again to restore
            // the idle image.
            voiceMemoAnimation.stop();
            voiceMemoAnimation.selectDrawable(1);
        }
    }

    /**
     * 开始录制
     */
    public void showVoiceMemoDialog()
    {
        try
        {
            // Confirm dismisses the dialog and uploads the recording only when durationSec is
            // above 0. The name argument is used as the file path.
            voiceMemoDialog = new RecordVoiceMemoDialog(this, R.style.BottomDialog,
                    new RecordVoiceMemoDialog.RecordActionListener()
                    {
                        @Override
                        public void onConfirm(Dialog dialog, String name, int durationSec)
                        {
                            if (dialog != null)
                            {
                                dialog.dismiss();
                            }
                            if (durationSec > 0)
                            {
                                uploadVoiceMemo(new File(name), durationSec);
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog)
                        {
                            if (dialog != null)
                            {
                                dialog.dismiss();
                            }
                        }
                    });
            voiceMemoDialog.show();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 播放语音
     */
    public void playVoiceMemo(String path)
    {
        // Both the error and the completion callback stop the animation that the click started, so
        // it cannot keep running after playback ends.
        AudioPlayer.playFileWithCallback(path, 0, new BgPlayListener()
        {
            @Override
            public void onPlayError(int errorCode)
            {
                Log.i(logTag, "play error" + errorCode);
                stopVoiceMemoAnimation();
            }

            @Override
            public void onPlayComplete(int index)
            {
                Log.i(logTag, "play compelte index = " + index);
                stopVoiceMemoAnimation();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final LiveCloseEvent event)
    {
        try
        {
            Log.i(logTag, "onEventBus LiveTakeTwoCloseEvent = " + event.closeType);
            // Runs for every close type, before any type check.
            ScreenWakeHelper.clearKeepScreenOn(BlinddateLiveVideoActivity.this);
            if (event != null)
            {
                // All five listed types call releaseRoomResources with event.data. NORMAL keeps
                // pendingFlag, the others clear it, and FROCE_OFFLINE and BACKGROUND also rebuild
                // the preparation layer when resumed. Any other type only clears keep-screen-on.
                if (event.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL))
                {
                    // pendingFlag is cleared before the release so a later resume does not start
                    // joining again.
                    LiveConstants.pendingFlag = false;
                    LogUtils.logDebug(logTag, "条件 主动拨打电话前+releaseRes");
                    releaseRoomResources(event.data);
                } else if (event.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL))
                {
                    LogUtils.logDebug(logTag, "条件 在视频聊做的的房间中+releaseRes");
                    releaseRoomResources(event.data);
                } else if (event.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE))
                {
                    LiveConstants.pendingFlag = false;
                    LogUtils.logDebug(logTag, "条件 在正常使用摄像头的地方+releaseRes");
                    Logger.logDebugWithTag(logTag, "条件 在正常使用摄像头的地方+releaseRes");
                    releaseRoomResources(event.data);
                } else if (event.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE))
                {
                    LiveConstants.pendingFlag = false;
                    LogUtils.logDebug(logTag, "条件 服务器发送的IM消息 强制女生视频聊坐等下线+releaseRes");
                    releaseRoomResources(event.data);
                    if (isResumed)
                    {
                        initDefaultLayer();
                    }
                } else if (event.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND))
                {
                    LiveConstants.pendingFlag = false;
                    LogUtils.logDebug(logTag, "条件 用户主动退出  房间断连， 加入房间失败+releaseRes");
                    releaseRoomResources(event.data);
                    if (isResumed)
                    {
                        initDefaultLayer();
                    }
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ForceOfflineEvent event)
    {
        try
        {
            Log.i(logTag, "onEventBus LiveTakeTwoForceOfflineEvent = " + event);
            // The default message is replaced by the "reason" field of the JSON in event.data.
            // JSON that cannot be parsed throws, the catch takes it, and no dialog is shown.
            String reason = "系统检测到你有违规行为，";
            if (event != null)
            {
                if (event.data != null)
                {
                    JSONObject jsonObject = new JSONObject(event.data);
                    if (jsonObject.has("reason"))
                    {
                        reason = jsonObject.getString("reason");
                    }
                }
                showErrorDialog(reason);
            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AutoLiveEvent event)
    {
        try
        {
            Log.i(logTag, "onEventBus AutoLiveTakeTwoEvent = " + event);
            // Only the renderer and the preview listener are refreshed. The room state is not
            // changed.
            refreshCameraPreview();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FloatWindowDestroyEvent event)
    {
        try
        {
            Log.i(logTag, "onEventBus onFloatWindowOnDestroyEvent");
            // After the float window goes away, the screen rebuilds its preview and pending room
            // state.
            refreshLiveState();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkChangedEvent event)
    {
        try
        {
            if (event != null)
            {
                // Acts only when the event's room id equals the current room as a string. For
                // example, currentLiveStatus 12345 matches "12345". It then follows the same
                // close-and-prompt path as an onRoomDisconnect with code 1005.
                if (!StringUtils2.isEmpty(event.roomId) && LiveConstants.currentLiveStatus != -1)
                {
                    if (event.roomId.equals(String.valueOf(LiveConstants.currentLiveStatus)))
                    {
                        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                        releaseRoomResources("提示", "当前网络波动，已退出视频聊，是否重新加入");
                    }
                }
            }
        } catch (Exception ex)
        {
            Logger.logDebug(ex.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Flag flag) {
        if (flag != null) {
            try {
                // enabled false means the app is in the background, and the timer starts only
                // while modeFlag marks an entered room. enabled true cancels the timer and
                // restores the full countdown.
                if (!flag.enabled) {
                    Log.i(logTag, "is background");
                    if (LiveConstants.modeFlag) {
                        startBackgroundTimer();
                    }
                } else {
                    Log.i(logTag, "foreground");
                    cancelBackgroundTimer();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        super.onPermissionsDenied(requestCode, perms);
        // Unknown request codes fall through and do nothing beyond the base handling.
        switch (requestCode)
        {
            case recordRequestCode:
                showMicPermissionDialog();
                break;
            case cameraRequestCode:
                showVideoPermission();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode)
        {
            case recordRequestCode:
                // The recorder opens right after a grant, so the user does not have to tap again.
                showVoiceMemoDialog();
                break;
            case cameraRequestCode:
                refreshLiveState();//必须在运行时获取权限后
                break;
            default:
                break;
        }
    }

    /**
     * 显示录音权限
     */
    public void showMicPermissionDialog()
    {
        try
        {
            final AlertDialogBuilder2 mAppAlert = new AlertDialogBuilder2(this).build();
            mAppAlert.setTitle("麦克风获取失败");
            mAppAlert.setMessage("使用录音功能需要麦克风权限，请前往系统设置设置");
            // The positive button opens the in-app settings link without dismissing the dialog.
            // Only the negative button dismisses it.
            mAppAlert.setPositiveButton("立即设置", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DeepLinkHandler.handleUrl("in://power?type=sound", BlinddateLiveVideoActivity.this);
                }
            });
            mAppAlert.setNegativeButton("取消", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mAppAlert.dismiss();
                }
            });
            mAppAlert.show();
        } catch (Exception ex)
        {
            Logger.logDebug(ex.getMessage());
        }
    }

    /* --------------------------------------按钮点击---------------------------------------------*/
    @OnClick({R.id.viewforclick, R.id.btn_start, R.id.img_add_voice_memo, R.id.img_play_voice_memo, R.id.layout_no_voice_memo, R.id.layout_play, R.id.img_modify_voice_memo, R.id.layout_yes_voice_memo,
            R.id.iv_closevidechat, R.id.img_live_tips, R.id.img_switch_camera, R.id.img_beatiful, R.id.img_full_guide})
    public void onViewClicked(View view)
    {
        // ButterKnife sends every listed id here. img_add_voice_memo, img_play_voice_memo and
        // layout_yes_voice_memo have no case and do nothing.
        Logger.logDebug(view.getId());
        switch (view.getId())
        {
            case R.id.img_full_guide:
                AppPreferences sysAppPref = new AppPreferences(AppPreferences.sysSetting);
                // The stored "Y" makes initDefaultLayer hide the guide from then on.
                sysAppPref.putString(AppPreferences.showFirstLayerGuide, "Y");
                imgFullGuide.setVisibility(View.GONE);
                break;
            case R.id.img_live_tips:
                showRulesDialog();
                break;
            case R.id.viewforclick:
                Logger.logDebug("av_root_view");
                if (mybeautyview.getVisibility() == View.VISIBLE)
                {
                    mybeautyview.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_start:
                //判断其他通话中 不让开视频聊，不让拉起权限
                if (MiChatApplication.currentCallType != 0)//语音或者视频通话中
                {
                    ToastUtils2.sendPlainMessage("当前正在通话中，无法使用视频聊");
                    return;
                }

                UmengReporter.getInstance().reportEvent(UmengReporter.liveTakeTwoStartClick);
                // When the permission has to be requested, the grant callback calls
                // refreshLiveState, which joins only if pendingFlag is already true.
                if (!PermissionUtil.checkPermissions(this, cameraPermissions))
                {
                    PermissionUtil.requestPermissions(this, "视频通话需要摄像头权限", cameraRequestCode, cameraPermissions);
                } else
                {
                    startJoinRoom();
                }
                break;
            case R.id.img_beatiful://美颜
                if (mybeautyview.getVisibility() == View.VISIBLE)
                    mybeautyview.setVisibility(View.GONE);
                else
                    mybeautyview.setVisibility(View.VISIBLE);
                break;
            case R.id.img_switch_camera: {
                // Toggles between camera 0 and 1. An active id of -1 is not 0, so it selects
                // camera 1.
                int cameraId = ILiveRoomManager.getInstance().getActiveCameraId() == 0 ? 1 : 0;
                ILiveRoomManager.getInstance().switchCamera(cameraId);
                if (mFURenderer != null) {
                    // Posted after the switch so that getCurCameraId already reports the new
                    // camera when the renderer reads it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mFURenderer.onSurfaceCreated("ilive");
                            int front = 1 - ILiveRoomManager.getInstance().getCurCameraId();
                            mFURenderer.onCameraChanged(front, CameraUtils.getCameraOrientation(front));
                        }
                    });
                }
                break;
            }

            case R.id.iv_closevidechat:
                // Posting the BACKGROUND close first lets this activity's own handler release the
                // room and clear pendingFlag before finish tears the screen down.
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));

                finish();
                break;
            case R.id.img_modify_voice_memo:
                // Playback and its animation are stopped before recording so the old memo does not
                // play over the new recording.
                if (PermissionUtil.checkPermissions(this, recordPermissions))
                {
                    AudioPlayer.stopPlayback();
                    stopVoiceMemoAnimation();
                    showVoiceMemoDialog();
                } else
                {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限", recordRequestCode, recordPermissions);
                }
                break;
            case R.id.layout_no_voice_memo:
                if (PermissionUtil.checkPermissions(this, recordPermissions))
                {
                    showVoiceMemoDialog();
                } else
                {
                    PermissionUtil.requestPermissions(this, "添加语音签名需要录音权限", recordRequestCode, recordPermissions);
                }
                break;
            case R.id.layout_play:
                // The animation starts before playback. playVoiceMemo's callbacks stop it.
                startVoiceAnimation();
                playVoiceMemo(voiceMemoPath);
                break;
        }
    }

    /**
     * 发送心跳
     */
    public void sendTakeTwoHeart(String userId, String sid)
    {
        LiveTakeTwoHeart heart = new LiveTakeTwoHeart();
        // Type 0, with the room id passed in as sid. resetRoomState later stops the heartbeat
        // through stopHeart.
        heart.type = 0;
        heart.roomId = sid;
        heart.userId = userId;
        LiveRoomManager.getInstance().sendHeart(heart);
    }

    /**
     * 启动语音签名上传
     */
    public void uploadVoiceMemo(File name, final int duration)
    {
        try
        {
            // Three requests are chained: upload the file, store its URL with the duration in
            // seconds as a string, then fetch the profile. An empty memoSound there shows the
            // under-review toast. An upload or profile failure is silent.
            final FileUploadRequest fileUploadRequest = new FileUploadRequest();
            fileUploadRequest.uploadSmallPic("audio", name, "N", new HttpCallback2<UploadResult3>()
            {
                @Override
                public void onSuccess(UploadResult3 result)
                {
                    new UserApi().updateMemoSound(result.url, String.valueOf(duration), new HttpCallback2<String>()
                    {
                        @Override
                        public void onSuccess(String data)
                        {
                            new UserApi().getPersonalInfo(null, new HttpCallback2<PersonalInfo>()
                            {
                                @Override
                                public void onSuccess(PersonalInfo data)
                                {
                                    if (StringUtils2.isEmpty(data.memoSound))
                                    {
                                        showShortToast("语音签名审核中");
                                    } else
                                    {
                                        showShortToast("设置语音签名成功");
                                    }
                                    refreshVoiceMemoState();
                                }

                                @Override
                                public void onFail(int errCode, String msg)
                                {

                                }
                            });
                        }

                        @Override
                        public void onFail(int errCode, String msg)
                        {
                            showShortToast("设置语音签名失败");
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String msg)
                {
                }
            });
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * 弹出规则
     */
    public void showRulesDialog()
    {
        // Shows videoChatIntro, which is empty if applyVideoTips never loaded the introduction.
        RulesDialog dialog = new RulesDialog(BlinddateLiveVideoActivity.this, R.style.CustomOnlyButtonDialog, videoChatIntro, new RulesDialog.Listener() {
            @Override
            public void onClose(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitle("视频聊规则说明").show();
    }
    /**
     * 重置房间状态
     */
    public void resetRoomState()
    {
        // This stops LiveRoomManager's room heartbeat after the room flags above have been reset.
        LiveRoomManager.getInstance().stopHeart();
    }
    /**
     * 弹出权限
     */
    public void showVideoPermission()
    {
        // The close event is posted before the dialog, so the room is released and pendingFlag
        // cleared whether or not the user opens settings.
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try
        {
            final AlertDialogBuilder2 mAppAlert = new AlertDialogBuilder2(this).build();
            mAppAlert.setTitle("摄像头启动失败");
            mAppAlert.setMessage("使用视频聊功能需要摄像头权限，请前往系统设置设置");
            mAppAlert.setPositiveButton("立即设置", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DeepLinkHandler.handleUrl("in://power?type=camera", BlinddateLiveVideoActivity.this);
                }
            });
            mAppAlert.setNegativeButton("取消", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mAppAlert.dismiss();
                }
            });
            mAppAlert.show();
        } catch (Exception ex)
        {
            Logger.logDebug(ex.getMessage());
        }
    }

    /**
     * 开始加入房间
     */
    public void startJoinRoom()
    {
        // 显示直播中的控件切换
        showLiveControls();
        // Outside a room, releaseRoom asks LiveRoomHelper to create one, and room callbacks reach
        // the listener set in initRoomListener. Inside a room, only a toast is shown.
        if (!LiveRoomHelper.getInstance().isInRoom())
        {
            releaseRoom();
        } else
        {
            Logger.logDebug("startJoinRoom--已加入房间内" + LiveRoomHelper.getInstance());
            ToastUtils2.sendPlainMessage("您已加入视频聊");
        }
        // Set on both paths. This makes refreshLiveState restore the live controls or rejoin after
        // the next resume.
        LiveConstants.pendingFlag = true;
    }

    /**
     * 进房间
     */
    public void enterRoom(long memberId)
    {
        LiveRoomHelper.getInstance().reportEntryRoom("", memberId, new EnterRoomCallback()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                // Both callbacks return without doing anything once the activity is destroyed.
                if (isDestroyed() || isDestroyed())
                {
                    return;
                }
                LiveConstants.guestFlag = false;
                // -4 offers real-name verification, -99 offers recording a voice memo, and -98 to
                // -1 show an error dialog; these three also post a BACKGROUND close. Any other
                // code only shows a toast, so -50 gives a dialog and 3 gives a toast.
                if (code == -4)
                {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showRejoinDialog("温馨提示", msg);
                } else if (code == -99)
                {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showVoiceSignDialog("温馨提示", msg);
                } else if (code > -99 && code <= -1)
                {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showErrorDialog(msg);
                } else
                {
                    ToastUtils2.sendPlainMessage(msg + " 错误码:" + code);
                }

                // Inside a room, quitRoomSafely is used and onQuitRoomComplete restores the layer.
                // Otherwise the layer is restored here directly.
                if (LiveRoomHelper.getInstance().isInRoom())
                {
                    LiveRoomHelper.getInstance().quitRoomSafely();
                } else
                {
                    initDefaultLayer();
                }
                unbindFloatService();
                ScreenWakeHelper.clearKeepScreenOn(BlinddateLiveVideoActivity.this);
            }

            @Override
            public void onSuccess(int id)
            {
                if (isDestroyed() || isDestroyed())
                {
                    return;
                }
                // guestFlag true records a successful entry. refreshLiveState's background branch
                // and releaseRoomResources read it.
                LiveConstants.guestFlag = true;

                // The room id is the current status as text, so 12345 becomes "12345".
                String currentRoom = LiveConstants.currentLiveStatus + "";

                sendTakeTwoHeart(UserSession.getUserid(), currentRoom);

                // Keeps the screen on at the brightness the system currently uses, read by
                // getScreenBrightness.
                ScreenWakeHelper.setKeepScreenOnBrightness(BlinddateLiveVideoActivity.this, getScreenBrightness());
            }
        });
    }

    /**
     * 成功解绑服务
     */
    public void unbindFloatService()
    {
        try
        {
            if (floatServiceBound)
            {
                unbindService(floatServiceConnection);
                floatServiceBound = false;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 显示直播中的控件切换
     */
    public void showLiveControls()
    {
        // Shown as soon as joining starts, before any room result. Failure paths switch back
        // through initDefaultLayer.
        rlVideochatprepare.setVisibility(View.GONE);
        imgFullGuide.setVisibility(View.GONE);
        ivClosevidechat.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        imgBeatiful.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.VISIBLE);
    }

    /**
     * 切换为背景
     */
    public void startBackgroundTimer()
    {
        // Canceling first drops any older timer and resets the countdown. The first tick comes at
        // 100 ms and then one each second, so countdown 0 arrives on tick 120, about 119.1 s after
        // the start.
        cancelBackgroundTimer();
        backgroundTimer = new Timer();
        backgroundTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                backgroundCountdownMs -= 1000;
                if (backgroundCountdownMs <= 0)
                {
                    // Posted from the Timer thread. This activity's subscriber is marked
                    // ThreadMode.MAIN, so EventBus delivers it on the main thread.
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    Logger.logDebugWithTag(logTag, " background timeout force offline ");
                    LogUtils.logDebug(logTag, "background timeout force offline");
                    cancelBackgroundTimer();
                }
            }
        }, 100, 1000);
    }

    /**
     * 重新回到前台
     */
    public void cancelBackgroundTimer()
    {
        try
        {
            if (backgroundTimer != null)
            {
                backgroundTimer.cancel();
                backgroundTimer = null;
                // The countdown is reset only when a timer existed. Without one it keeps its
                // value, and startBackgroundTimer always cancels first.
                backgroundCountdownMs = 120000;
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 请求房间id
     */
    public void releaseRoom()
    {
        // Only asks LiveRoomHelper to create a room. Results arrive through the listener
        // registered in initRoomListener.
        LiveRoomHelper.getInstance().createRoom2();
    }

    /**
     * 弹出设置语音签名提示
     */
    public void showVoiceSignDialog(String title, String des)
    {
        ConfirmDialog dialog = new ConfirmDialog(BlinddateLiveVideoActivity.this, R.style.CustomDialog, des, new ConfirmDialog.Listener()
        {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm)
            {
                // Confirm opens the voice memo recorder. Cancel tries to join again right away
                // through startJoinRoom.
                if (confirm)
                {
                    dialog.dismiss();
                    showVoiceMemoDialog();
                } else
                {
                    dialog.dismiss();
                    startJoinRoom();
                }
            }
        });
        dialog.init()
                .setCancelColor("#9a9a9a")
                .setConfirmColor("#ffce21")
                .setConfirmText("设置语音签名")
                .setCancelText("继续坐等")
                .setTitle(title)
                .show();
    }
    /**
     * 弹出真人认证
     */
    public void showRejoinDialog(String title, String des)
    {
        ConfirmDialog dialog = new ConfirmDialog(BlinddateLiveVideoActivity.this, R.style.CustomDialog, des, new ConfirmDialog.Listener()
        {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm)
            {
                // Confirm opens real-name verification. Cancel only dismisses, and pendingFlag
                // stays as it was.
                if (confirm)
                {
                    dialog.dismiss();
                    Navigator.openRealNameAuth(BlinddateLiveVideoActivity.this);
                } else
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.init()
                .setCancelColor("#9a9a9a")
                .setConfirmColor("#ffce21")
                .setConfirmText("去认证")
                .setCancelText("取消")
                .setTitle(title)
                .show();
    }
    /**
     * 获取屏幕亮度
     */
    public float getScreenBrightness()
    {
        // 0.8 is used when the activity is going away or the setting is missing. The 0–255 setting
        // becomes a fraction, so 204 gives 0.8 and 255 gives 1.0.
        if (isFinishing() || isDestroyed())
        {
            return 0.8f;
        }
        try
        {
            int intScreenBrightness = Settings.System.getInt(BlinddateLiveVideoActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            float result = intScreenBrightness / 255.0f;
            Logger.logDebug("亮度变化" + result);
            return result;
        } catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
            return 0.8f;
        }
    }

    /**
     * 显示悬浮框权限
     */
    public void showFloatPermissionDialog()
    {
        try
        {
            FloatPermissionDialog dialog = new FloatPermissionDialog(BlinddateLiveVideoActivity.this, R.style.CustomDialog, "视频,语音最小化需要开启悬浮框权限，请授权开启", new FloatPermissionDialog.Listener()
            {
                @Override
                public void onResult(Dialog dialog, boolean confirm)
                {
                    // Confirm opens the overlay permission settings. The dialog is dismissed
                    // whichever button is pressed.
                    if (confirm)
                    {
                        IntentUtils.openOverlaySettings(BlinddateLiveVideoActivity.this);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * 启动服务
     */
    public void bindFloatService()
    {
        try
        {
            Intent floatServiceIntent = new Intent(this, FloatLiveWindowsService.class);
            // A false result leaves floatServiceBound false, so unbindFloatService will not try to
            // unbind.
            floatServiceBound = bindService(floatServiceIntent, floatServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex)
        {
            Logger.logErrorWithTag("InputDispatcher", "error" + ex.getMessage());
            ex.printStackTrace();
            ToastUtils2.sendPlainMessage("请开启悬浮框权限");
        }
    }

    /**
     * 显示错误框
     */
    public void showErrorDialog(String title)
    {
        try
        {
            // The argument is shown as the dialog's message, under the fixed title "提示".
            String mMsg = title;
            CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(BlinddateLiveVideoActivity.this, R.style.CustomOnlyButtonDialog, mMsg, new CustomOnlyButtonDialog.Listener()
            {
                @Override
                public void onConfirm(Dialog dialog)
                {
                    dialog.dismiss();
                }
            });
            dialog.setTitle("提示").setMessage(mMsg).show();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    }

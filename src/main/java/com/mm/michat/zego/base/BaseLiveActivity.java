/*
 * Base screen for a live-streaming room: it prepares a pre-live page (cover photo, title, beauty
 * panel, sticker text and share choice), then starts publishing and playing streams through a
 * ZegoLiveRoom engine, and drives the PK score and rank views. initView takes the engine from
 * ChatSdkManager, inflates roomContainer, calls setupRoomViews, listens for phone calls and
 * registers with EventBus. bindViews depends on roomContainer and zegoRoom already being set; it
 * builds the liveViews pool of ViewLive slots that every publish and play method claims, looks up
 * and frees. The start button runs tryStartLive, which goes to startLive or to uploadCover and
 * then startLive. startLive calls loginRoom and then publishStream. releaseRoom undoes the
 * listeners, engine callbacks and registrations.
 */
package com.mm.michat.zego.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.nama.FURenderer;
import com.faceunity.ui.MyBeautyControlView;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LivePKRandListHeadView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.model.UploadLiveResultEntity;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.VerticalViewPager;
import com.mm.michat.zego.widgets.ViewLive;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.usertags.GifView;
import com.mob.tools.gui.RoundRectLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zego.zegoavkit2.camera.ZegoCamera;
import com.zego.zegoavkit2.camera.ZegoCameraFocusMode;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.BulletChatUtils;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ItemClickListener;
import unnamed.UserApi;
import unnamed.KeyboardUtils;
import unnamed.ToastUtils2;
import unnamed.ActivityPicker;
import unnamed.AlertDialogBuilder;
import unnamed.LoadingDialog;
import unnamed.ZegoMessageCallback;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.AnchorTypeHelper;
import unnamed.CustomPopupWindow;
import unnamed.AnimationFactory;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import unnamed.LiveRoomUtil;
import unnamed.CommonEvent;
import unnamed.LogUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import unnamed.ShareParams;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.KeyboardStateHelper;
import unnamed.QZoneShareHelper;
import unnamed.DeepLinkHandler;
import unnamed.QQShareHelper;
import unnamed.CallManager3;
import unnamed.ClickFilter;
import unnamed.WeChatShareHelper;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.LiveChatSender;
import unnamed.ResultCallback6;
import unnamed.ChatSdkManager;
import unnamed.MatchStateEvent;
import unnamed.AppUtil;

/**
 * 直播页Activity基类
 */

public abstract class BaseLiveActivity extends AbsBaseLiveActivity implements View.OnClickListener{
    /**
     * Static handle to the most recently created instance, assigned in initView and never cleared
     * in the shown code.
     */
    public static BaseLiveActivity instance;
    /**
     * Prefix for the stream event messages this activity sends about its own publishing, for
     * example "MySelf: start publishing(id)".
     */
    public static final String SELF_TAG = "MySelf";
    /**
     * Channel count of 2, given both to setAudioChannelCount before each publish and to every
     * AuxData buffer that provideAuxData returns.
     */
    public static final int PLAY_CHANNELS = 2;
    /**
     * Sample rate stamped on each AuxData buffer from provideAuxData; the PCM asset is read raw,
     * so its bytes are taken to be at this rate.
     */
    public static final int SAMPLE_RATE = 44100;

    /**
     * Pixels per progress unit on the PK bar, set once after the first layout in initPkViews as
     * width / max; for example a 500 px bar with max 100 gives 5 px per point, so the gif moves 5
     * px for each point away from 50.
     */
    public float pkScale;
    public TextureView videoTextureView;
    public View pcBgView;
    public AnimationSet beautyShowAnimation;
    public CheckBox protocolCheckBox;
    public EditText stickersEditText;
    public FrameLayout fragmentContainer;
    public ImageView pkHostResultImage;//我方PK结果
    public LinearLayout pkRankLeftLayout;//PK左边排行列表
    public ProgressBar pkProgressBar;//PK分数进度条
    public RelativeLayout roomContainer;
    public TextView mineAnchorText;//主播分数
    public MyBeautyControlView beautyControlView;
    public RoundButton startButton;
    public CircleImageView pkFollowHead;//连麦关注头像
    public VerticalViewPager anchorViewPager;
    public ViewLive bigViewLive;//大窗口
    public GifView pkGifView;//PK gif
    public RoundRectLayout modifyCoverLayout;
    public TXCloudVideoView cloudVideoView;
    public CustomPopupWindow popupWindow;
    public QZoneShareHelper qzoneShare;
    public QQShareHelper qqShare;
    public WeChatShareHelper wechatShare;
    public AnimationSet hideAnimSet;
    public EditText coverTitleEdit;
    public ImageView otherPkResultImage;//对方PK结果
    public LinearLayout pkRankRightLayout;//PK右边排行列表
    public RelativeLayout beautyPanel;//美颜面板
    public TextView otherAnchorText;//对方主播分数
    public ViewLive pkAnchor1Live;//连麦1
    public ImageView pkPeaceImage;//PK平局
    public LinearLayout pkViewListLayout;//连麦视图列表容器布局
    public RelativeLayout pkProgressLayout;//PK分数进度布局
    public TextView followNicknameText;//连麦关注昵称
    public ViewLive pkAnchor2Live;//连麦2
    public ImageView pkFollowImage;//连麦关注图标
    public LinearLayout otherAnchorLayout;//连麦对方的布局
    public RelativeLayout pkRankHeadLayout;//PK排行头部布局
    public TextView stickersText;
    public int pkStateCode;
    public ImageView beautyImage;
    public LinearLayout stickersLayout;
    public RelativeLayout liveDisplayLayout;
    public TextView coverStatusText;
    public ImageView wechatShareImage;
    public LinearLayout stickersContentLayout;
    public RelativeLayout pkFollowLayout;//连麦关注布局
    public TextView protocolText;
    public ImageView friendsShareImage;
    public LinearLayout popWechatLayout;
    public RelativeLayout beautyLayout;
    public TextView shareTipText;
    public ImageView qqShareImage;
    public RelativeLayout stickersRootLayout;
    public ImageView qzoneShareImage;
    public RelativeLayout stickersBgLayout;
    public ImageView closeStickersImage;
    public RelativeLayout extraLayout;
    public ImageView backImage;
    public RelativeLayout addCoverLayout;
    public ImageView coverImage;
    public ImageView addCoverImage;
    /**
     * Last left and right PK scores shown; updatePkScore never lets a displayed score fall below
     * these, and resetScores sets both back to 0 before a new PK.
     */
    public int lastLeftScore;
    public int lastRightScore;

    public String logTag = getClass().getSimpleName();
    /**
     * PCM asset stream opened lazily by provideAuxData and kept open between calls so that each
     * call continues where the previous one stopped; null means the next call reopens it from the
     * start.
     */
    public InputStream pcmStream = null;
    /**
     * Pool of video slots. bindViews adds bigViewLive, pkAnchor1Live and pkAnchor2Live when
     * present, then the nested PK list views in reverse order; getIdleView hands out the first
     * free slot in this order, and removeStreamFromList shifts streams toward the front.
     */
    public LinkedList<ViewLive> liveViews = new LinkedList<>();
    public String publishParams = null;
    public String publishStreamId = null;
    /**
     * Set by onPublishStarted and cleared by onPublishStopped; stopPublishing does nothing while
     * it is false.
     */
    public boolean isPublishing = false;
    public boolean cameraEnabled = true;
    public boolean micEnabled = true;
    public boolean useAuxData = false;
    public boolean focusEnabled = false;
    /**
     * Count of playing streams, raised by incrementPlaying and lowered by onStreamLost and
     * onStreamDisconnected; nothing in the shown code keeps it from going below zero.
     */
    public int playingStreamCount = 0;
    // 通话是否暂停
    public boolean pausedByCall = false;
    /**
     * Engine taken from ChatSdkManager in initView; most stream methods call it without a null
     * check, so they require initView to have run.
     */
    public ZegoLiveRoom zegoRoom = null;
    public String roomId = null;
    public PhoneStateListener phoneStateListener = null;
    /**
     * List of stream infos, alongside extraStreamId, kept for subclasses; nothing in the shown
     * code reads or fills them.
     */
    public List<ZegoStreamInfo> streamInfos = new ArrayList<>();
    public String extraStreamId = null;
    /**
     * Publish flag passed unchanged as the third argument of startPublishing by publishStream and
     * startPublishToView.
     */
    public int publishFlag = 0;
    public int publishCount = 0;
    /**
     * Current room users, maintained by onUserStatesUpdated: replaced on a full update and added
     * to or removed from on incremental ones.
     */
    public List<ZegoUserState> userStates = new ArrayList<>();
    public float[] beautyRange = {-1.0f, -0.9f, -0.8f, -0.7f, -0.6f, -0.5f, -0.4f, -0.3f, -0.2f, -0.1f, 0.0f, 0.1f, 0.2f, 0.3f, 0.4f,
            0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
    public int selectedIndex = -1;
    /**
     * Fragment created together with the activity; initView fills several of its view fields
     * (drawer, recycler, bullet chat, keyboard, SVGA view) before setupRoomViews runs.
     */
    public RoomFragment roomFragment = RoomFragment.newInstance();
    public boolean coverChanged = false;
    /**
     * shareMode values for QQ friends (3) and QQ zone (4); 0 means no share, 1 WeChat friends and
     * 2 WeChat moments, as set by the share icons in onClick and read by shareByMode.
     */
    public final int modeQqFriend = 3;
    public final int modeQzone = 4;
    public final int modeReserved = 5;
    /**
     * Substring that marks an audio-link stream: onStreamsAdded plays such streams without a view
     * and records them in linkStreamId, and onStreamsDeleted stops them without touching the view
     * pool.
     */
    public String audioLinkTag = "audio_link";
    /**
     * When false, refreshPkRankHeads hides the rank heads and returns; in onVideoSizeChanged it
     * chooses view mode 1 rather than 0 for landscape video in a portrait slot.
     */
    public boolean flipView = false;
    /**
     * While true, refreshPkRankHeads returns without redrawing the rank heads.
     */
    public boolean isSwitching = false; //正在切换中标志
    /**
     * State codes shared by updatePkScore and updatePkState: 1 clears the result images, 2 shows
     * win, lose or draw, 3 only moves the progress bar, and -1 hides every PK view.
     */
    public int stateClear = 1;//清空效果
    public int stateResult = 2;//分数结果效果
    public int stateProgress = 3;//分数进度效果
    public int stateReset = -1;//隐藏PK视图
    /**
     * Stream ID of the latest audio-link stream seen by onStreamsAdded; it is not cleared when
     * that stream is deleted.
     */
    public String linkStreamId = "";
    /**
     * Set once by finishPreparation; after that finishPreparation returns at once and bindViews
     * skips the beauty and cover setup, showing the fragment container directly.
     */
    public boolean coverUploaded = false;
    /**
     * Install checks made in initBeauty; when false, tapping the matching share icon sets
     * shareMode to 0 and shows a "not installed" tip.
     */
    public boolean wechatInstalled = false;
    public boolean qqInstalled = false;
    /**
     * Selected share target (see modeQqFriend); tapping the icon of the current mode turns it back
     * to 0.
     */
    public int shareMode = 0;
    public boolean stickerReady = false;
    /**
     * Set when Enter confirms the sticker text and consumed on the next keyboard hide, so the
     * gravity dialog opens once per confirmation.
     */
    public boolean stickersShown = false;
    /**
     * Sticker position picked in the gravity dialog: 0 top centre, 1 left side, 2 right side, as
     * laid out by setStickersGravity; uploadCover sends it to the server.
     */
    public int gravityMode = 0;
    /**
     * Sticker content, gravity and background as returned by the cover upload; they are only
     * overwritten when the response carries non-empty sticker content.
     */
    public String stickersContent = "";
    public String stickersGravity = "";
    public String stickersBg = "";
    /**
     * Single click handler shared by every rank head view; it opens the PK rank list with the
     * fragment's source and target ranks at the tapped position, and any exception from that is
     * printed and ignored.
     */
    public ItemClickListener pkRankCallback = new ItemClickListener() {
        @Override
        public void onclick(int postion, Object object) {
            try {
                LiveRoomUtil.showPkRankList(getSupportFragmentManager(),roomFragment.pkRankSource,roomFragment.pkRankTarget,postion);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    public String coverUrl = "";
    /**
     * Local cover image: set by showLocalCover from the cached file or by onActivityResult from
     * the picker, and set to null by uploadCover when no new cover was picked and none is
     * required.
     */
    public File coverFile = null;
    /**
     * True only after a picked image has been turned into coverFile; it decides in tryStartLive
     * whether the cover must be uploaded before going live.
     */
    public boolean coverChosen = false;
    public boolean titleChanged = false;
    public String protocolUrl = "";
    /**
     * Set in initBeauty when the user's certification flag equals "1"; it lets finishPreparation
     * proceed with no cover and keeps coverFile in the upload.
     */
    public boolean isCoverRequired = false;
    /**
     * Mirrors the protocol checkbox and starts true because the checkbox is checked in initBeauty;
     * tryStartLive refuses to start while it is false.
     */
    public boolean protocolAgreed = true;
    public boolean isGuest = false;
    /**
     * Set when the cover request fails with -2 or -10; tryStartLive then shows rejectReason and
     * refuses to start.
     */
    public boolean isBanned = false;
    /**
     * Message shown when tryStartLive refuses to start; it is replaced by the server's ban reason
     * or failure message when one arrives.
     */
    public String rejectReason = "禁止开播，请联系小秘书";
    /**
     * True when the server reports the cover as failed review; picking a new image in
     * onActivityResult clears it again.
     */
    public boolean coverRejected = false;
    /**
     * Set just before a WeChat share, so onResume completes the preparation and releases the share
     * helper when the user comes back.
     */
    public boolean resumeShare = false;
    /**
     * True while a beauty panel animation is running; openBeautyPanel and hideBeautyPanel ignore
     * calls during that time so the animations do not overlap.
     */
    public boolean beautyLocked = false;
    // 隐藏分享提示
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Main-thread handler; message 1 hides the share tip only if it is visible, and
     * removeUiCallbacks clears every pending message and runnable on it.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger.logErrorWithTag("???", "base_activit_mHandler:" + message.what);
            if (message.what == 1 && popWechatLayout.getVisibility() == View.VISIBLE) {
                popWechatLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds the show and hide animation sets for the beauty panel. The show set makes the panel
     * visible at its start so it is seen entering; the hide set sets it to GONE only at its end so
     * it is seen leaving. Both hold beautyLocked for their whole run.
     */
    private void initAnimations(){
        //美颜
        beautyShowAnimation = new AnimationSet(true);
        beautyShowAnimation.addAnimation(AnimationFactory.translate(700L, 0f, 1.0f));
        beautyShowAnimation.addAnimation(AnimationFactory.alpha(400L, 1f, 0f));
        beautyShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                beautyLocked = true;
                if(null != beautyPanel){
                    beautyPanel.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                beautyLocked = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //收起动画
        hideAnimSet = new AnimationSet(true);
        hideAnimSet.addAnimation(AnimationFactory.translate(300L, 1.0f, 0f));
        hideAnimSet.addAnimation(AnimationFactory.alpha(200L, 0f, 1.0f));
        hideAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                beautyLocked = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(null != beautyPanel){
                    beautyPanel.setVisibility(View.GONE);
                }
                beautyLocked = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 美颜
     * */
    private void initBeauty(){
        // Sets up the pre-live page: finds its views, wires clicks to onClick, shows the cached
        // cover and then requests the server's one, attaches the beauty renderer and detects the
        // share apps. bindViews calls it only while coverUploaded is false.
        Logger.logErrorWithTag("???","initBeauty");
        initAnimations();
        coverStatusText = roomContainer.findViewById(R.id.tv_bottom_text);
        protocolText = roomContainer.findViewById(R.id.txt_live_protocol);
        backImage = roomContainer.findViewById(R.id.iv_back);

        protocolText.setText("<<用户平台协议>>");
        startButton = roomContainer.findViewById(R.id.btn_start);
        popWechatLayout = roomContainer.findViewById(R.id.ll_pop_wechat);
        shareTipText = roomContainer.findViewById(R.id.tv_title_wechat);

        // The four share icons were found in bindViews earlier, so this method needs bindViews to
        // have assigned them first.
        backImage.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        startButton.setOnClickListener(this);
        wechatShareImage.setOnClickListener(this);
        friendsShareImage.setOnClickListener(this);
        qqShareImage.setOnClickListener(this);
        qzoneShareImage.setOnClickListener(this);

        addCoverImage = roomContainer.findViewById(R.id.img_add_cover);
        addCoverImage.setOnClickListener(this);
        protocolCheckBox = roomContainer.findViewById(R.id.cb_live_protocol);
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(protocolCheckBox.isChecked()){
                    protocolAgreed = true;
                }else{
                    protocolAgreed = false;
                }
            }
        });
        // The certification flag is compared as the string "1"; any other value leaves the cover
        // optional.
        if(UserSession.getIsCertified().equals("1")){
            isCoverRequired = true;
        }
        coverTitleEdit = roomContainer.findViewById(R.id.edit_cover_title);
        coverImage = roomContainer.findViewById(R.id.img_cover);
        coverImage.setOnClickListener(this);
        modifyCoverLayout = roomContainer.findViewById(R.id.layout_modify_cover);
        modifyCoverLayout.setOnClickListener(this);
        // A 6 dp radius converted to pixels is given for the last two of the four corner arguments
        // of setRound; the first two stay square.
        int px = ScreenUtil.dpToPx(this,6);
        modifyCoverLayout.setRound(0,0,px,px);
        addCoverLayout = roomContainer.findViewById(R.id.layout_add_cover);
        // The cached local cover and title are shown first; the server request that follows may
        // replace them through parseLiveInfo and refreshCoverInfo.
        showLocalCover();
        loadCoverPhoto();
        protocolUrl = LiveRoomUtil.getLiveProtocol();
        UmengReporter.getInstance().reportEntryLiveCover();
        // With the SDK named "zego" the beauty renderer is taken from ChatSdkManager or, if it has
        // none, created here; with any other SDK a listener attaches the renderer once
        // ChatSdkManager reports it ready, guarded because the control view may be gone by then.
        if(ChatSdkManager.getInstance().getSdkName().equals("zego")){
            fuRenderer = ChatSdkManager.getInstance().getFuRenderer();
            if (fuRenderer != null) {
                beautyControlView.setFaceBeautyManager(fuRenderer);
            }else{
                fuRenderer = FURenderer.getInstance(this);
                fuRenderer.setUserScene("BaseLiveActivity");
                if(fuRenderer != null){
                    beautyControlView.setFaceBeautyManager(fuRenderer);
                }
            }
        }else{
            /**
             * sdk初始化时没有用zego 初始化完成后通知主播美颜加载完毕
             */
            ChatSdkManager.getInstance().setOnBeautyReadyListener(new ChatSdkManager.OnBeautyReadyListener() {
                @Override
                public void onBeautyReady(FURenderer result) {
                    if(null != result){
                        try {
                            fuRenderer = result;
                            if(null != beautyControlView){
                                beautyControlView.setFaceBeautyManager(result);
                            }
                        }catch (Exception e){
                            Logger.logErrorWithTag("FUVideoCaptureFromCam2", "error= " + e.getMessage());
                        }
                    }
                }
            });
        }
        beautyImage = roomContainer.findViewById(R.id.iv_beauty);
        startButton = roomContainer.findViewById(R.id.btn_start);
        beautyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBeautyPanel();
            }
        });
        roomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(beautyPanel.getVisibility() == View.VISIBLE){
                    beautyPanel.startAnimation(hideAnimSet);
                }
            }
        });
        // Each app counts as installed when the platform has a launch intent for its package. With
        // WeChat present the page starts in moments mode (2), lights that icon and shows the tip
        // at 93 dp.
        wechatInstalled =  AppUtil.hasLaunchIntent(MiChatApplication.getInstance(), "com.tencent.mm");
        qqInstalled =  AppUtil.hasLaunchIntent(MiChatApplication.getInstance(), "com.tencent.mobileqq");
        if(wechatInstalled){
            friendsShareImage.setAlpha(1.0f);
            shareMode = 2;
            shareTipText.setText("开启分享微信朋友圈");
            showPopAt(93);
        }
    }

    /**
     * 初始化绑定监听器
     */
    private void bindListeners(){
        // The sticker text is confirmed only by an Enter key event: empty text shows a toast and
        // returns false, and an IME action that arrives without a KeyEvent returns false and
        // leaves the input open.
        stickersEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = stickersEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.sendPlainMessage("请输入贴纸内容");
                    return false;
                }
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    stickersText.setText(content);
                    beautyLayout.setVisibility(View.VISIBLE);
                    stickersContentLayout.setVisibility(View.GONE);
                    stickersShown = true;
                    KeyboardUtils.hideKeyboard((View) stickersEditText);
                    return true;
                }
                return false;
            }
        });
        // On keyboard hide an open sticker input is closed and the beauty layout shown again; if
        // Enter had confirmed the text, the sticker is shown and the gravity dialog opens, whose
        // choice goes to setStickersGravity.
        KeyboardStateHelper.setListener(this, new KeyboardStateHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if(null == stickersContentLayout || null == beautyLayout){
                    return;
                }
                if (stickersContentLayout.getVisibility() == View.VISIBLE) {
                    beautyLayout.setVisibility(View.VISIBLE);
                    stickersContentLayout.setVisibility(View.GONE);
                }
                if(stickersShown){
                    stickersShown = false;
                    stickersRootLayout.setVisibility(View.VISIBLE);
                    LiveRoomUtil.showStickersGravity(getSupportFragmentManager(),gravityMode, new StickersGravityDialog.
                            OnGravitySelectedListener() {
                        @Override
                        public void onGravitySelected(int mode) {
                            setStickersGravity(mode);
                        }
                    });
                }
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
            }
        });
        stickersLayout.setOnClickListener(this);
        closeStickersImage.setOnClickListener(this);
        stickersRootLayout.setOnClickListener(this);
    }

    /**
     * 开始直播：登录房间并推流
     */
    private void startLive(){
        // Steps run in order: hide the close button and disable clicks so the sticker is fixed for
        // the live, log into the room, publish without starting a preview here, then tell the
        // fragment the room and stream IDs.
        closeStickersImage.setVisibility(View.GONE);
        stickersRootLayout.setEnabled(false);
        loginRoom(roomId);
        togglePublish(false);
        roomFragment.onLiveStart(roomId, publishStreamId);
    }

    /**
     * Swaps the beauty layout for the sticker input. The focus request and keyboard are posted 100
     * ms later on uiHandler, after the visibility change, and removeUiCallbacks drops them if they
     * have not run yet.
     */
    private void showStickersInput(){
        beautyLayout.setVisibility(View.GONE);
        stickersContentLayout.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickersEditText.setFocusable(true);
                stickersEditText.setFocusableInTouchMode(true);
                stickersEditText.requestFocus();
                KeyboardUtils.showKeyboard(stickersEditText);
            }
        },100L);
    }

    /**
     * Glide loads the picked sticker image into a SimpleTarget and sets the resulting drawable as
     * the background of the sticker frame, skipping it if that layout is null.
     */
    private void applyStickersBackground(String imagePath){
        SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {
            @Override public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> transition) {
                if(null != stickersBgLayout){
                    stickersBgLayout.setBackground(bitmap);
                }
            }
        };
        Glide.with(this)
                .load(imagePath)
                .into(target);
    }

    /**
     * 解析数据
     */
    private void parseLiveInfo(String response){
        // Parses the cover response into the static LiveConstants.coverData. Numeric fields are
        // read only when present and non-empty, and any JSON or parse error is printed and ends
        // parsing. refreshCoverInfo runs whenever the top-level "data" key exists.
        try {
            JSONObject info = new JSONObject(response);
            if(info.has("data")) {
                String data = info.getString("data");
                if(null != data) {
                    JSONObject dataObj = new JSONObject(data);
                    if(dataObj.has("cover_ver") && !StringUtils2.isEmpty(dataObj.getString("cover_ver"))) {
                        LiveConstants.coverData.version = dataObj.getInt("cover_ver");
                    }
                    if(dataObj.has("update_img") && !StringUtils2.isEmpty(dataObj.getString("update_img"))) {
                        LiveConstants.coverData.update_img = dataObj.getInt("update_img");
                    }
                    if(dataObj.has("cover_img") && !StringUtils2.isEmpty(dataObj.getString("cover_img"))) {
                        LiveConstants.coverData.cover_img = dataObj.getString("cover_img");
                        LiveConstants.coverData.timestamp = System.currentTimeMillis();
                        // The image is cached under its version only when isCoverUpdateNeeded
                        // finds that version newer than the stored one or finds no valid stored
                        // one.
                        if(isCoverUpdateNeeded(LiveConstants.coverData.version)){
                            LiveRoomUtil.cacheImageAndSave(this,LiveConstants.coverData.cover_img,LiveConstants.coverData.version + "");
                        }
                    }
                    // check_cover_img is handled after cover_img, so when both are present it
                    // becomes the shown cover. update_img 0 marks it as under review and 1 as
                    // rejected, with the server's ban_reason or a default message.
                    if(dataObj.has("check_cover_img") && !StringUtils2.isEmpty(dataObj.getString("check_cover_img"))) {
                        LiveConstants.coverData.cover_img = dataObj.getString("check_cover_img");
                        LiveConstants.coverData.timestamp = System.currentTimeMillis();
                        if(LiveConstants.coverData.update_img == 0) {
                            coverStatusText.setText("审核中");
                            coverRejected = false;
                        }else if(LiveConstants.coverData.update_img == 1){
                            coverStatusText.setText("未通过");
                            coverRejected = true;
                            if(dataObj.has("ban_reason") && !StringUtils2.isEmpty(dataObj.getString("ban_reason"))){
                                rejectReason = dataObj.getString("ban_reason");
                            }else{
                                rejectReason = "封面照未审核通过，请重新上传!";
                            }
                        }
                    }else{
                        // Without check_cover_img only update_img 1 changes the state; a rejection
                        // still sets coverRejected and the reason.
                        if(LiveConstants.coverData.update_img == 1){
                            coverStatusText.setText("未通过");
                            coverRejected = true;
                            if(dataObj.has("ban_reason") && !StringUtils2.isEmpty(dataObj.getString("ban_reason"))){
                                rejectReason = dataObj.getString("ban_reason");
                            }else{
                                rejectReason = "封面照未审核通过，请重新上传!";
                            }
                        }
                    }
                    // title is preferred over check_title; the one used is also saved to
                    // preferences, and with neither the title is cleared in memory but the saved
                    // preference is left.
                    if(dataObj.has("title") && !StringUtils2.isEmpty(dataObj.getString("title")) ) {
                        LiveConstants.coverData.title = dataObj.getString("title");
                        LiveRoomUtil.setPrefString(this,LiveConstants.coverData.title,LiveRoomUtil.LIVE_TITLE_KEY);
                    }else if(dataObj.has("check_title") && !StringUtils2.isEmpty(dataObj.getString("check_title")) ) {
                        LiveConstants.coverData.title = dataObj.getString("check_title");
                        LiveRoomUtil.setPrefString(this,LiveConstants.coverData.title,LiveRoomUtil.LIVE_TITLE_KEY);
                    }else{
                        LiveConstants.coverData.title = "";
                    }
                }
                refreshCoverInfo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the local camera preview in the first free slot and does nothing when every slot is in
     * use; the slot is not marked as a publish view here.
     */
    public void startLocalPreview() {
        ViewLive previewView = getIdleView();
        if (previewView == null) {
            return;
        }

        zegoRoom.setPreviewView(previewView.getTextureView());
        zegoRoom.setVideoMirrorMode(1, 0);
        zegoRoom.startPreview();
        zegoRoom.setPreviewViewMode(1);
    }

    public void removeUiCallbacks(){
        if(null != uiHandler){
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Tells the engine the display rotation and swaps the encode and capture sizes when their
     * orientation does not match it. Example: ROTATION_0 with 640 x 360 becomes 360 x 640;
     * ROTATION_90 with 360 x 640 becomes 640 x 360; matching sizes are left as they are.
     */
    public void updateOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        zegoRoom.setAppOrientation(rotation);

        ZegoAvConfig config = ChatSdkManager.getInstance().getAvConfig();
        int width = config.getVideoEncodeResolutionWidth();
        int height = config.getVideoEncodeResolutionHeight();

        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && width > height)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && height > width)) {
            config.setVideoEncodeResolution(height, width);
            config.setVideoCaptureResolution(height, width);
        }

        ChatSdkManager.getInstance().setAvConfig(config);
    }

    /************************************************************微信****************************************************************************/

    /**
     * 分享到微信朋友圈
     */
    public void shareWechatCircle(){
        // A new WeChat helper is built for each share with the app ID from the fragment's share
        // info; the scene is reported only on completion, and cancel and error do nothing.
        wechatShare = new WeChatShareHelper(this,roomFragment.shareInfo.wx_shareappid);
        ShareParams shareParams = ShareParams.from(roomFragment.shareInfo);
        shareParams.shareType = ShareType.WECHAT_FRIENDS;
        wechatShare.share(shareParams, new ResultCallback6() {
            @Override
            public void onComplete(Object result) {
                new UserApi().reportScene(LiveConstants.connected ? AppConstants.SHARE_SOURCE_CONNECTED : AppConstants.SOURCE_LIVE, "wxcircle");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * 分享QQ
     */
    public void shareQq(){
        // The helper holds the activity through a WeakReference. Cancel and completion both finish
        // the preparation and release the helper, while an error only logs and leaves the
        // preparation pending; the scene is reported right after the share starts, whatever its
        // result.
        qqShare = new QQShareHelper(new WeakReference<>(this), roomFragment.shareInfo.qq_shareappid);
        ShareParams shareParams = ShareParams.from(roomFragment.shareInfo);
        qqShare.share(shareParams, new ResultCallback6() {
            @Override
            public void onCancel() {
                Logger.logErrorWithTag(logTag, " shareQQ onCancel");
                finishPreparation();
                if(null != qqShare){
                    qqShare.release();
                    qqShare = null;
                }
            }

            @Override
            public void onComplete(Object result) {
                Logger.logErrorWithTag(logTag, " shareQQ onComplete");
                finishPreparation();
                if(null != qqShare){
                    qqShare.release();
                    qqShare = null;
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.logErrorWithTag(logTag, " shareQQ onError");
            }
        });
        new UserApi().reportScene(LiveConstants.connected ? AppConstants.SHARE_SOURCE_CONNECTED : AppConstants.SOURCE_LIVE, "qqfriend");
    }

    /**
     * 分享QQ空间
     */
    public void shareQzone(){
        qzoneShare = new QZoneShareHelper(new WeakReference<>(this), roomFragment.shareInfo.qq_shareappid);
        // LiveConstants.count is raised by one for every QQ zone share started from here.
        LiveConstants.count = LiveConstants.count + 1;
        ShareParams shareParams = ShareParams.from(roomFragment.shareInfo);
        qzoneShare.share(shareParams, new ResultCallback6() {
            @Override
            public void onCancel() {
                Logger.logErrorWithTag(logTag, " shareQize onCancel");
                finishPreparation();
                if(null != qzoneShare){
                    qzoneShare.release();
                    qzoneShare = null;
                }
            }

            @Override
            public void onComplete(Object result) {
                Logger.logErrorWithTag(logTag, " shareQize onComplete");
                finishPreparation();
                if(null != qzoneShare){
                    qzoneShare.release();
                    qzoneShare = null;
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.logErrorWithTag(logTag, " shareQize onError");
            }
        });
        new UserApi().reportScene(LiveConstants.connected ? AppConstants.SHARE_SOURCE_CONNECTED : AppConstants.SOURCE_LIVE, "qqzone");
    }

    /**
     * 分享微信好友
     */
    public void shareWechat(){
        // Same flow as shareWechatCircle with the friends share type; completion reports the
        // "wxfriend" scene, and finishing the preparation is left to onResume or the CommonEvent
        // handler.
        wechatShare = new WeChatShareHelper(this,roomFragment.shareInfo.wx_shareappid);
        ShareParams shareParams = ShareParams.from(roomFragment.shareInfo);
        shareParams.shareType = ShareType.WECHAT;
        wechatShare.share(shareParams, new ResultCallback6() {
            @Override
            public void onComplete(Object result) {
                new UserApi().reportScene(LiveConstants.connected ? AppConstants.SHARE_SOURCE_CONNECTED : AppConstants.SOURCE_LIVE, "wxfriend");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

/***************************************************选择图片************************************************************/
    /**
     * 展示本地图片
     */
    public void showLocalCover(){
        // Shows the cached cover file when it exists and puts the saved title into the title
        // field; with no cached file the cover views are left unchanged.
        if(FileUtil.isFileExists(FileUtil.LIVE_COVER_PATH)) {
            coverFile = new File(FileUtil.LIVE_COVER_PATH);
            Logger.logInfoWithTag(logTag, "showLocalCoverPhotoAndTitle file " + coverFile);
            LiveRoomUtil.loadFileCropped(coverFile,coverImage);
            modifyCoverLayout.setVisibility(View.VISIBLE);
            addCoverLayout.setBackgroundResource(0);
            addCoverImage.setVisibility(View.GONE);
        }
        String title = LiveRoomUtil.getPrefString(this,LiveRoomUtil.LIVE_TITLE_KEY);
        if(!StringUtils2.isEmpty(title)) {
            coverTitleEdit.setText(title);
        }
    }

    /**
     * 刷新封面信息
     */
    public void refreshCoverInfo(){
        // Shows the server cover when coverData has one and the add-cover placeholder otherwise;
        // the title is only set when not empty, so an empty title keeps what is already there.
        if(!StringUtils2.isEmpty(LiveConstants.coverData.title)) {
            coverTitleEdit.setText(LiveConstants.coverData.title);
        }
        if(!StringUtils2.isEmpty(LiveConstants.coverData.cover_img)){
            LiveRoomUtil.loadAvatarImage(LiveConstants.coverData.cover_img, coverImage);
            modifyCoverLayout.setVisibility(View.VISIBLE);
            addCoverImage.setVisibility(View.GONE);
            addCoverLayout.setBackgroundResource(0);
        }else{
            modifyCoverLayout.setVisibility(View.GONE);
            addCoverImage.setVisibility(View.VISIBLE);
            addCoverLayout.setBackgroundResource(R.drawable.live_add_cover_circle_bg);
        }
    }

    /**
     * 完成开播准备步骤
     */
    public void finishPreparation(){
        // Runs once: after coverUploaded is set later calls return at once. It goes ahead when a
        // cover is required or any cover source exists (coverFile, the server URL or the cached
        // file), then hides the pre-live layout and shows the room fragment; with none of these it
        // does nothing.
        if(coverUploaded){
            return;
        }
        if(isCoverRequired || null != coverFile || !TextUtils.isEmpty(LiveConstants.coverData.cover_img)
                || FileUtil.isFileExists(FileUtil.LIVE_COVER_PATH)) {
            UmengReporter.getInstance().reportAnchorEntry();
            coverUploaded = true;
            beautyLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the publish stream and every played stream and frees each slot. stopPublishing itself
     * frees the publish slot through onPublishStopped, so setFree here is called on an already
     * free slot.
     */
    public void stopAllStreams(){
        for(ViewLive liveView : liveViews){
            if(liveView.isPublishView()){
                Logger.logInfoWithTag("ZegoViewMode", "stopAllStream isPublishView = " + liveView.getStreamID());
                stopPublishing();
            }else if(liveView.isPlayView()){
                Logger.logInfoWithTag("ZegoViewMode", "stopAllStream isPlayView = " + liveView.getStreamID());
                stopPlayer(liveView.getStreamID());
            }
            liveView.setFree();
            Logger.logInfoWithTag("ZegoViewMode", "mListViewLive.size()=" + liveViews.size());
        }
    }

    /**
     * 关闭直播停止推流
     */
    public void stopAllStreamsOnExit(){
        Logger.logErrorWithTag("???","stopAllStreamByExit");
        for(ViewLive liveView : liveViews){
            if(liveView.isPublishView()){
                Logger.logInfoWithTag("ZegoViewMode", "stopAllStream isPublishView = " + liveView.getStreamID());
                stopPublishing();
            }else if(liveView.isPlayView()){
                Logger.logInfoWithTag("ZegoViewMode", "stopAllStream isPlayView = " + liveView.getStreamID());
                stopPlayer(liveView.getStreamID());
            }
            // Unlike stopAllStreams, each slot also gets setGoneView(false) before it is freed.
            liveView.setGoneView(false);
            liveView.setFree();
            Logger.logInfoWithTag("ZegoViewMode", "mListViewLive.size()=" + liveViews.size());
        }
    }

    /**
     * 停止推流
     */
    public void stopPublishing() {
        // The stop callbacks run before the engine calls: onPublishStopped clears isPublishing and
        // frees the slot, then publishing and preview stop and the preview view is detached.
        if (isPublishing) {
            onPublishStopped(1, publishStreamId);
            onPublishStateChanged();

            onStreamEvent(SELF_TAG + ": stop publishing(" + publishStreamId + ")");

            zegoRoom.stopPublishing();
            zegoRoom.stopPreview();
            zegoRoom.setPreviewView(null);
        }
    }

    /**
     * 上传封面和贴纸
     */
    public void uploadCover(){
        try{
            // Without a newly picked image and with no cover requirement, the file is dropped so
            // only the title and sticker data are sent.
            if(!coverChosen && !isCoverRequired){
                coverFile = null;
            }
            String title = stickersEditText.getText().toString();
            // The text sent as the title is the sticker text, with an empty string as the second
            // argument. On success any returned sticker data is stored and startLive runs; on
            // failure the start button is enabled again and the live does not start.
            LiveApi.getInstance().uploadLiveCover(coverFile,"",title, gravityMode, new HttpCallback2<UploadLiveResultEntity>() {
                @Override
                public void onSuccess(UploadLiveResultEntity info) {
                    UploadLiveResultEntity.DataBean data = info.getData();
                    if(null != data) {
                        String content = data.getStickers_content();
                        if (!TextUtils.isEmpty(content)) {
                            String gravity = data.getStickers_gravity();
                            String bg = data.getStickers_bg();
                            stickersContent = content;
                            stickersGravity = gravity;
                            stickersBg = bg;
                        }
                    }
                    ToastUtils2.sendPlainMessage(info.getContent());
                    startLive();
                    Logger.logInfoWithTag(logTag, " uploadLiveCoverPhoto onSuccess" + info);
                }

                @Override
                public void onFail(int error, String message) {
                    Logger.logInfoWithTag(logTag, "uploadLiveCoverPhoto onFail error = " + error  + " message = " + message);
                    ToastUtils2.sendPlainMessage(message);
                    startButton.setEnabled(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE is used instead of GONE, so the PK list keeps its space in the layout while
     * hidden.
     */
    public void setPopVisible(boolean visible){
        if(visible){
            pkViewListLayout.setVisibility(View.VISIBLE);
        }else{
            pkViewListLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置是否切换状态
     * @param switching
     */
    public void setSwitching(boolean switching){
        isSwitching = switching;
    }

    /**
     * 拉流观看
     * @param streamID
     */
    public void playStream(String streamID) {
        // Returns without playing when the ID is empty, already held by a slot, or no slot is
        // free. prepareView runs after a free slot is found and before it is bound to the stream.
        if (TextUtils.isEmpty(streamID)) {
            LogUtils.log("BaseLiveActivity", "startPlay streamID is null");
            return;
        }
        if (isStreamExists(streamID)) {
            LogUtils.log("BaseLiveActivity", "startPlay streamID exists");
            Logger.logErrorWithTag("???","startPlay(String streamID) 流已存在:" + streamID);
            return;
        }

        ViewLive viewLive = getIdleView();
        if (viewLive == null) {
            return;
        }
        prepareView();

        viewLive.setStreamID(streamID);
        viewLive.setPlayView(true);

        zegoRoom.startPlayingStream(streamID, viewLive.getTextureView());
        Logger.logInfoWithTag("ZegoViewMode", "startPlay001");
        zegoRoom.setViewMode(1, streamID);
    }

    /**
     * 推流
     * @param isPreview 是否同时开启预览
     */
    public void togglePublish(boolean isPreview) {
        // The flag reaches publishStream as isResume: true also attaches and starts the preview,
        // false publishes without touching it.
        publishStream(isPreview);
    }

    /**
     * 设置PK背景
     * @param pkPage
     */
    public void setPkBackground(boolean pkPage){
        // Sets the PK background drawable for a PK page and removes it otherwise; failures are
        // printed and ignored.
        try {
            if (pkPage) {
                liveDisplayLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
            }else {
                liveDisplayLayout.setBackgroundDrawable(null);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Lowers the play count through onStreamDisconnected and stops the engine stream; the slot
     * keeps its stream ID, so the caller has to free it.
     */
    public void stopPlayer(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            onStreamDisconnected(1, streamID);
            zegoRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * 跳到对方的房间
     * @param otherAnchor
     */
    public void jumpToAnchor(String otherAnchor){
        // Only while LiveConstants.connected is false: finds the first entry in
        // LiveConstants.liveList whose anchor equals the given one and turns the vertical pager to
        // that index; no match leaves the page unchanged.
        try {
            if(anchorViewPager != null && LiveConstants.connected == false) {
                ArrayList<LiveListInfo> liveList = LiveConstants.liveList;
                if(null != liveList && 0 != liveList.size()){
                    for(int i = 0; i < liveList.size(); i++){
                        LiveListInfo info = liveList.get(i);
                        if(info.anchor.equals(otherAnchor)){
                            anchorViewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.log("BaseListActivity","toOtherSideAnchor exception = " + e.toString());
        }
    }

    //重置PK分数
    public void resetScores(){
        lastLeftScore = 0;
        lastRightScore = 0;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK results are passed to Tencent with a listener that ignores them, so the QQ share
        // callbacks can fire before the cover picker result is handled.
        Tencent.onActivityResultData(requestCode, resultCode,data, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int warningCode) {
                    }
                });
        // Request code 103 is the one onClick gives the photo picker; only a successful result
        // with at least one item is used.
        if(resultCode == Activity.RESULT_OK && requestCode == 103){
            List<LocalMedia> selectList = PictureResultParser.obtainResult(data);
            if(0 != selectList.size()) {
                // The compressed path is taken when the picker compressed the image, otherwise the
                // cropped path; if neither gives a file the cover state stays unchanged.
                boolean compressed = selectList.get(0).isCompressed();
                if (compressed) {
                    coverFile = FileUtil.getFile(selectList.get(0).getCompressPath());
                }else{
                    coverFile = FileUtil.getFile(selectList.get(0).getCutPath());
                }
                if(null != coverFile){
                    coverRejected = false;
                    modifyCoverLayout.setVisibility(View.VISIBLE);
                    addCoverImage.setVisibility(View.GONE);
                    LiveRoomUtil.loadFileCropped(coverFile,coverImage);
                    coverChosen = true;
                    coverStatusText.setText("修改封面");
                }
            }
        }
    }

    /**
     * 获取封面信息
     */
    public void loadCoverPhoto(){
        // Requests the server's cover data; success goes to parseLiveInfo, and failure shows the
        // message and, for codes -2 and -10, marks the user banned with that message as the
        // reason.
        LiveApi.getInstance().getLiveCoverPhoto(new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                Logger.logInfoWithTag(logTag, "getLiveCoverPhoto onSuccess" + response);
                parseLiveInfo(response);
            }

            @Override
            public void onFail(int error, String message) {
                Logger.logInfoWithTag(logTag, "getLiveCoverPhoto onFail error = " + error + " message = " + message);
                ToastUtils2.sendPlainMessage(message);
                if(error == -2){
                    isBanned = true;
                    rejectReason = message;
                }else if(error == -10){
                    isBanned = true;
                    rejectReason = message;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_start:
                // The connected flag is set even when the click filter then drops a repeated tap,
                // so only tryStartLive is protected from double taps.
                if(!LiveConstants.connected) {
                    LiveConstants.connected = true;
                }
                if(!ClickFilter.isDuplicateClick(id)){
                    tryStartLive();
                }
                break;
            case R.id.iv_close_stickers:
                stickersRootLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_stickers:
                // Picking a sticker opens the text input and loads the picked image as the sticker
                // background; the position argument is not used.
                LiveRoomUtil.showChooseStickers(getSupportFragmentManager(), new LiveStickersDialog.OnStickerSelectedListener() {
                    @Override
                    public void onStickerSelected(String url, int position) {
                        showStickersInput();
                        applyStickersBackground(url);
                    }
                });
                break;
            // All three cover views open the picker with request code 103, which onActivityResult
            // handles.
            case R.id.img_cover:
            case R.id.layout_modify_cover:
            case R.id.img_add_cover:
                ActivityPicker.choosePhoto(this, 103);
                break;
            case R.id.txt_live_protocol:
                if(!StringUtils2.isEmpty(protocolUrl)) {
                    DeepLinkHandler.handleUrl(protocolUrl, this);
                }
                break;
            case R.id.rl_live_stickers:
                stickersRootLayout.setVisibility(View.GONE);
                showStickersInput();
                break;
            // Back asks the fragment to release the room with true.
            case R.id.iv_back:
                roomFragment.releaseRoom(true);
                break;
            // Each share icon first dims all four to 0.5, then toggles its mode: if the mode is
            // already active it goes to 0, the tip is hidden and the method returns. Example:
            // shareMode 1 and a tap on WeChat gives 0; shareMode 2 gives 1 with the icon at full
            // alpha and the tip shown at 25 dp.
            case R.id.iv_share_wechat:
                resetShareAlpha();
                if(wechatInstalled){
                    if(shareMode == 1){
                        shareMode = 0;
                        uiHandler.sendEmptyMessage(1);
                        return;
                    }else{
                        shareMode = 1;
                        wechatShareImage.setAlpha(1.0f);
                        shareTipText.setText("开启分享微信好友");
                    }
                }else {
                    shareMode = 0;
                    shareTipText.setText("未检测安装微信，暂时无法分享");
                }
                showPopAt(25);
                break;
            case R.id.iv_share_friends:
                resetShareAlpha();
                if(wechatInstalled){
                    if(shareMode == 2){
                        shareMode = 0;
                        uiHandler.sendEmptyMessage(1);
                        return;
                    }else {
                        shareMode = 2;
                        friendsShareImage.setAlpha(1.0f);
                        shareTipText.setText("开启分享微信朋友圈");
                    }
                }else {
                    shareMode = 0;
                    shareTipText.setText("未检测安装微信，暂时无法分享");
                }
                // Tip offsets 25, 93, 161 and 229 dp step by 68 dp, one per icon, measured against
                // a 360 dp wide screen in showPopAt.
                showPopAt(93);
                break;
            case R.id.iv_share_qq:
                resetShareAlpha();
                if(qqInstalled){
                    if(shareMode == modeQqFriend){
                        shareMode = 0;
                        uiHandler.sendEmptyMessage(1);
                        return;
                    }else {
                        shareMode = modeQqFriend;
                        qqShareImage.setAlpha(1.0f);
                        shareTipText.setText("开启分享QQ好友");
                    }
                }else {
                    shareMode = 0;
                    shareTipText.setText("未检测安装QQ，暂时无法分享");
                }
                showPopAt(161);
                break;
            case R.id.iv_share_qize:
                resetShareAlpha();
                if(qqInstalled){
                    if(shareMode == modeQzone){
                        shareMode = 0;
                        uiHandler.sendEmptyMessage(1);
                        return;
                    }else {
                        shareMode = modeQzone;
                        qzoneShareImage.setAlpha(1.0f);
                        shareTipText.setText("开启分享QQ空间");
                    }
                }else {
                    shareMode = 0;
                    shareTipText.setText("未检测安装QQ，暂时无法分享");
                }
                showPopAt(229);
                break;
            // A tap on the root layout hides the keyboard of the title field.
            case R.id.root_layout:
                KeyboardUtils.hideKeyboard((View) coverTitleEdit);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveRoomEvent event) {
        try{
            if(null != event && "jump_other_anchor".equals(event.getTitle())) {
                jumpToAnchor(event.getName());
            } else if(null != event && "open_luck".equals(event.getTitle())) {
                LiveRoomUtil.showLuckTurntableMain(getSupportFragmentManager(), LiveConstants.currentLiveInfo.anchor, LiveConstants.currentLiveInfo.room_id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logErrorWithTag(logTag, " onResume ");
        // Coming back from a WeChat share ends the preparation and releases the helper, because
        // the WeChat share callbacks set here do not call finishPreparation.
        if(resumeShare){
            finishPreparation();
            resumeShare = false;
            if(null != wechatShare){
                wechatShare.release();
                wechatShare = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CommonEvent event) {
        if(null == event){
            return;
        }
        if(event.getType().equals("success") || event.getType().equals("fail")){
            Logger.logErrorWithTag(logTag, " shareFriends " + event.getType());
            finishPreparation();
            if(null != wechatShare){
                wechatShare.release();
                wechatShare = null;
            }
        }
    }

    /**
     * 绑定视图
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindViews(Bundle savedInstanceState) {
        otherAnchorLayout = roomContainer.findViewById(R.id.ll_other_anchor);
        otherAnchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAnchor(LiveConstants.pendingTag);
            }
        });
        stickersEditText = roomContainer.findViewById(R.id.et_stickers);
        stickersLayout = roomContainer.findViewById(R.id.ll_stickers);
        stickersContentLayout = roomContainer.findViewById(R.id.ll_stickers_content);
        stickersRootLayout = roomContainer.findViewById(R.id.rl_live_stickers);
        stickersBgLayout = roomContainer.findViewById(R.id.rl_stickers_bg);
        stickersText = roomContainer.findViewById(R.id.tv_stickers);
        closeStickersImage = roomContainer.findViewById(R.id.iv_close_stickers);
        pcBgView = roomContainer.findViewById(R.id.view_pc_bg);

        bigViewLive = roomContainer.findViewById(R.id.vl_big_view);
        pkAnchor1Live = roomContainer.findViewById(R.id.viewlist_pk_auchor1);
        pkAnchor2Live = roomContainer.findViewById(R.id.viewlist_pk_auchor2);

        liveDisplayLayout = roomContainer.findViewById(R.id.layout_live_display_view);
        videoTextureView = roomContainer.findViewById(R.id.video_view);
        cloudVideoView = roomContainer.findViewById(R.id.txCloundViewView);

        pkViewListLayout = roomContainer.findViewById(R.id.ll_viewlist_pk);
        wechatShareImage = roomContainer.findViewById(R.id.iv_share_wechat);
        friendsShareImage = roomContainer.findViewById(R.id.iv_share_friends);
        qqShareImage = roomContainer.findViewById(R.id.iv_share_qq);
        qzoneShareImage = roomContainer.findViewById(R.id.iv_share_qize);

        // Each fixed slot gets this activity and the engine before it joins the pool; only the big
        // view also gets a callback that gives the current roomId for QQ sharing.
        if (bigViewLive != null) {
            bigViewLive.setActivityHost(this);
            bigViewLive.setZegoLiveRoom(zegoRoom);
            bigViewLive.setShareToQQCallback(new ViewLive.ShareToQQCallback() {
                @Override
                public String getRoomId() {
                    return roomId;
                }
            });
            liveViews.add(bigViewLive);
        }
        if (pkAnchor1Live != null) {
            pkAnchor1Live.setActivityHost(this);
            pkAnchor1Live.setZegoLiveRoom(zegoRoom);
            liveViews.add(pkAnchor1Live);
        }
        if (pkAnchor2Live != null) {
            pkAnchor2Live.setActivityHost(this);
            pkAnchor2Live.setZegoLiveRoom(zegoRoom);
            liveViews.add(pkAnchor2Live);
        }

        // The PK list views are added after the three fixed slots, so getIdleView fills those
        // first.
        addPkViews(bigViewLive);

        // Only while focusEnabled: a DOWN event is turned into a point relative to the first pool
        // view and sets the camera focus with auto mode, and every event is consumed; while
        // disabled, touches pass through.
        bigViewLive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!focusEnabled) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    List<Float> point = getRelativeFocus(event.getX(), event.getY());
                    ZegoCamera.setCamFocusPoint(point.get(0), point.get(1), 0);
                    ZegoCamera.setCamFocusMode(ZegoCameraFocusMode.AUTO, 0);
                }

                return true;
            }
        });
        initPkViews();
        initPkFollowViews();

        beautyLayout = roomContainer.findViewById(R.id.rl_beauty);
        beautyPanel = roomContainer.findViewById(R.id.rl_mybeautyview);//美颜面板
        beautyPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyPanel.startAnimation(hideAnimSet);
            }
        });
        beautyControlView = roomContainer.findViewById(R.id.mybeautyview);
        // A finished preparation skips the beauty setup and goes straight to the room fragment;
        // bindListeners still runs in both cases.
        if(!coverUploaded) {
            initBeauty();
        }else{
            beautyLayout.setVisibility(View.GONE);
            beautyPanel.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }
        bindListeners();
    }

    /**
     * Walks two levels of the PK list layout and takes each ViewLive inside a nested LinearLayout;
     * tapping one swaps its texture with the big view. Example: finding A, B, C appends C, B, A to
     * the pool, so C is the first of them handed out.
     */
    private void addPkViews(final ViewLive bigViewLive){
        List<ViewLive> viewLives = new ArrayList<>();
        LinearLayout pkViewList = roomContainer.findViewById(R.id.ll_viewlist_pk);
        for (int i = 0, childCount = pkViewList.getChildCount(); i < childCount; i++) {
            if (pkViewList.getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) pkViewList.getChildAt(i);
                for (int j = 0, nestCount = linearLayout.getChildCount(); j < nestCount; j++) {
                    if (linearLayout.getChildAt(j) instanceof ViewLive) {
                        final ViewLive liveView = (ViewLive) linearLayout.getChildAt(j);
                        liveView.setActivityHost(this);
                        liveView.setZegoLiveRoom(zegoRoom);
                        liveView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                liveView.switchTexture(bigViewLive);
                            }
                        });
                        viewLives.add((ViewLive) linearLayout.getChildAt(j));
                    }
                }
            }
        }
        //将列表逆序添加
        for (int i = viewLives.size() - 1; i >= 0; i--) {
            liveViews.add(viewLives.get(i));
        }
    }

    /**
     * Toggles the panel with the hide or show animation; calls while an animation is running are
     * ignored.
     */
    public void openBeautyPanel(){
        if(!beautyLocked){
            if(beautyPanel.getVisibility() == View.VISIBLE){
                beautyPanel.startAnimation(hideAnimSet);
            }else{
                beautyPanel.startAnimation(beautyShowAnimation);
            }
        }
    }

    /**
     * Places the share tip relative to a 360 dp design width, moving it by half the difference in
     * screen width. Example: on a 411 dp screen 93 becomes 93 + 51 / 2 = 118 dp (integer
     * division); on 320 dp it becomes 93 - 20 = 73 dp. The bottom margin is -20 dp, and the 2 s
     * hide timer restarts.
     */
    public void showPopAt(int dp) {
        popWechatLayout.setVisibility(View.VISIBLE);
        int screenWidthDp = ScreenUtil.pxToDp(this,ScreenUtil.getScreenWidthPx(this));
        int leftDp = dp;
        if(screenWidthDp > 360){
            leftDp = leftDp + ((screenWidthDp - 360) / 2);
        }else if(screenWidthDp < 360){
            leftDp = leftDp - ((360 - screenWidthDp) / 2);
        }
        setViewMargins(popWechatLayout,ScreenUtil.dpToPx(this,leftDp),0,0,-ScreenUtil.dpToPx(this,20));
        uiHandler.removeCallbacks(hideRunnable);
        uiHandler.postDelayed(hideRunnable, 2000L);
    }

    /**
     * 更新PK分数与结果
     */
    public void updatePkScore(int left, int right, int state){
        // Scores never go down on screen: values below the last shown ones are replaced by them,
        // and the stored values are updated at the end.
        if(left < lastLeftScore){
            left = lastLeftScore;
        }
        if(right < lastRightScore){
            right = lastRightScore;
        }
        mineAnchorText.setText("" + left);
        otherAnchorText.setText("" + right);
        if(pkFollowLayout.getVisibility() == View.GONE){
            pkFollowLayout.setVisibility(View.VISIBLE);
        }
        // Both scores zero give the middle, 50. Otherwise LiveRoomUtil.divide of left by the
        // total, times 100, is clamped to 13..87, so neither side fills the bar; for example a
        // result of 0.95 gives 95, shown as 87, and the gif moves by (87 - 50) * pkScale.
        double pkProgress = 50;
        if(left == 0 && right == 0){
            pkProgress = 50;
        }else{
            pkProgress = LiveRoomUtil.divide(left, right + left) * 100;
            if(pkProgress >= 87){
                pkProgress = 87;
            }
            if(pkProgress <= 13){
                pkProgress = 13;
            }
        }
        if(pkProgressLayout.getVisibility() != View.VISIBLE){
            pkProgressLayout.setVisibility(View.VISIBLE);
        }
        if(pkGifView.getVisibility() != View.VISIBLE){
            pkGifView.setVisibility(View.VISIBLE);
        }
        pkProgressBar.setProgress((int)pkProgress);
        pkGifView.setTranslationX(((int)pkProgress - 50) * pkScale);
        // In the result state the result images are switched on and only get a new picture while
        // GONE, so once shown a win or lose image is not replaced by a later result until a clear
        // hides it.
        if (state == stateResult) {
            if(left == right){
                if(pkPeaceImage.getVisibility() == View.GONE) {
                    pkPeaceImage.setVisibility(View.VISIBLE);
                }
                if(pkHostResultImage.getVisibility() == View.VISIBLE) {
                    pkHostResultImage.setVisibility(View.GONE);
                }
                if(otherPkResultImage.getVisibility() == View.VISIBLE) {
                    otherPkResultImage.setVisibility(View.GONE);
                }
            }else if(left > right) {
                if(pkPeaceImage.getVisibility() == View.VISIBLE) {
                    pkPeaceImage.setVisibility(View.GONE);
                }
                if(pkHostResultImage.getVisibility() == View.GONE) {
                    pkHostResultImage.setVisibility(View.VISIBLE);
                    pkHostResultImage.setImageResource(R.drawable.live_win_pic);
                }
                if(otherPkResultImage.getVisibility() == View.GONE) {
                    otherPkResultImage.setVisibility(View.VISIBLE);
                    otherPkResultImage.setImageResource(R.drawable.live_lose_pic);
                }
            }else {
                if(pkPeaceImage.getVisibility() == View.VISIBLE) {
                    pkPeaceImage.setVisibility(View.GONE);
                }
                if(pkHostResultImage.getVisibility() == View.GONE) {
                    pkHostResultImage.setVisibility(View.VISIBLE);
                    pkHostResultImage.setImageResource(R.drawable.live_lose_pic);
                }
                if(otherPkResultImage.getVisibility() == View.GONE) {
                    otherPkResultImage.setVisibility(View.VISIBLE);
                    otherPkResultImage.setImageResource(R.drawable.live_win_pic);
                }
            }
        } else if(state != stateProgress){
            if(state == stateClear){
                if(pkPeaceImage.getVisibility() == View.VISIBLE) {
                    pkPeaceImage.setVisibility(View.GONE);
                }
                if(pkHostResultImage.getVisibility() == View.VISIBLE) {
                    pkHostResultImage.setVisibility(View.GONE);
                }
                if(otherPkResultImage.getVisibility() == View.VISIBLE) {
                    otherPkResultImage.setVisibility(View.GONE);
                }
            }else if(state == stateReset){
                hideAllPkViews();
            }
        }
        lastLeftScore = left;
        lastRightScore = right;
    }

    /**
     * 隐藏所有与PK相关的view
     */
    public void hideAllPkViews(){
        // The hiding runs through runOnUiThread, so when called off the main thread the "end" log
        // is written before the views are actually hidden.
        try {
            LogUtils.log("BaseLiveActivity","hideAllPKView start");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pkProgressLayout.setVisibility(View.GONE);
                    pkGifView.setVisibility(View.GONE);
                    roomFragment.pkMaskView.setVisibility(View.GONE);
                    pkHostResultImage.setVisibility(View.GONE);
                    otherPkResultImage.setVisibility(View.GONE);
                    pkPeaceImage.setVisibility(View.GONE);
                    pkFollowLayout.setVisibility(View.GONE);
                    pkRankHeadLayout.setVisibility(View.GONE);
                    pkRankLeftLayout.setVisibility(View.GONE);
                    pkRankRightLayout.setVisibility(View.GONE);
                }
            });
            LogUtils.log("BaseLiveActivity","hideAllPKView end");
        }catch (Exception e){
            LogUtils.log("BaseLiveActivity","hideAllPKView error = " + e.toString());
        }
    }

    /**
     * 隐藏PK进度
     */
    public void hidePkProgress(){
        // Hides the progress bar, gif, rank heads and the fragment's mask; any exception, for
        // example from an unset view, is ignored.
        try {
            if (pkProgressLayout.getVisibility() == View.VISIBLE) {
                pkProgressLayout.setVisibility(View.GONE);
            }
            if (pkGifView.getVisibility() == View.VISIBLE) {
                pkGifView.setVisibility(View.GONE);
            }
            setPkRankVisibility(View.GONE);
            if (roomFragment.pkMaskView.getVisibility() == View.VISIBLE) {
                roomFragment.pkMaskView.setVisibility(View.GONE);
            }
        }catch (Exception ex){}
    }

    /**
     * Dims all four share icons to half alpha; the caller then brings the selected one to full
     * alpha.
     */
    public void resetShareAlpha(){
        ImageView[] shareIcons = {
                wechatShareImage,
                friendsShareImage,
                qqShareImage,
                qzoneShareImage
        };
        for(int i = 0; i < shareIcons.length; i++){
            shareIcons[i].setAlpha(0.5f);
        }
    }

    /**
     * 视图初始化
     */
    public void initPkViews(){
        // Finds the PK score views and applies the custom font to both score texts. The layout
        // listener removes itself on its first call, so pkScale is computed once from the measured
        // bar width and stays 0 until then.
        pkProgressLayout = roomContainer.findViewById(R.id.layout_pk_progress);
        pkProgressBar = roomContainer.findViewById(R.id.pk_progressBar);
        pkGifView = roomContainer.findViewById(R.id.gif_view);
        mineAnchorText = roomContainer.findViewById(R.id.txt_mine_auchor);
        otherAnchorText = roomContainer.findViewById(R.id.txt_other_auchor);
        pkHostResultImage = roomContainer.findViewById(R.id.img_myhost_pk_result);
        otherPkResultImage = roomContainer.findViewById(R.id.img_other_pk_result);
        pkPeaceImage = roomContainer.findViewById(R.id.img_pk_peace);
        pkRankHeadLayout = roomContainer.findViewById(R.id.rl_pk_ranklist_head);
        pkRankLeftLayout = roomContainer.findViewById(R.id.ll_pk_ranklist_left);
        pkRankRightLayout = roomContainer.findViewById(R.id.ll_pk_ranklist_right);
        AnchorTypeHelper.getInstance().applyCustomFont(this,mineAnchorText,otherAnchorText);
        pkProgressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pkProgressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = pkProgressBar.getWidth();
                double scale = 1.0 / (double)pkProgressBar.getMax();
                pkScale = (float)(scale * (double)width);
            }
        });
    }

    /**
     * 来电提醒
     * 通话会暂停引擎
     */
    public void registerPhoneListener() {
        // Ringing pauses engine module 12 and records the pause; idle resumes the same module 2 s
        // later, but only when this listener paused it. Other states such as off-hook are ignored.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // zego设置暂停状态
                        onStreamEvent(SELF_TAG + ": call state ringing");
                        pausedByCall = true;
                        zegoRoom.pauseModule(12);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // 检测是否由通话暂停
                        if (pausedByCall) {
                            pausedByCall = false;
                            onStreamEvent(SELF_TAG + ": call state idle");

                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zegoRoom.resumeModule(12);
                                }
                            }, 2000L);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The listener only works if the telephony service exists; releaseRoom unregisters it with
        // the same instance.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 关注布局初始化
     */
    public void initPkFollowViews(){
        pkFollowHead = roomContainer.findViewById(R.id.img_pk_follow_head);
        followNicknameText = roomContainer.findViewById(R.id.img_pk_follow_nickname);
        pkFollowImage = roomContainer.findViewById(R.id.iv_pk_follow);
        pkFollowLayout = roomContainer.findViewById(R.id.layout_pk_follow_main);
    }

    /**
     * Changes each rank layout only when it is not null and its visibility differs from the
     * requested one; errors are printed and logged.
     */
    public void setPkRankVisibility(int value){
        try {
            if (pkRankHeadLayout != null && pkRankHeadLayout.getVisibility() != value) {
                pkRankHeadLayout.setVisibility(value);
            }
            if (pkRankLeftLayout != null && pkRankLeftLayout.getVisibility() != value) {
                pkRankLeftLayout.setVisibility(value);
            }
            if (pkRankRightLayout != null && pkRankRightLayout.getVisibility() != value) {
                pkRankRightLayout.setVisibility(value);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.logError("setPkRankListHeadVisible:" + e.getMessage());
        }
    }

    /**
     * 结束拉流
     */
    public void stopPlayingStream(String streamID) {
        // Stops the engine stream only; unlike stopPlayer and endStream it leaves the play count
        // and the view pool unchanged.
        if (StringUtils2.isEmpty(streamID)) {
            return;
        }

        final ZegoLiveRoom zegoLiveRoom = zegoRoom;
        if (zegoLiveRoom == null) {
            return;
        }

        zegoLiveRoom.stopPlayingStream(streamID);
    }

    /**
     * 点击开始直播
     */
    public void tryStartLive(){
        // Checks run in order: ban or rejected cover, protocol consent, then some cover present.
        // Each failure shows a toast, dismisses the loading dialog and enables the start button
        // again.
        if(!isBanned && !coverRejected){
            if(!protocolAgreed){
                ToastUtils2.sendPlainMessage("您未同意《用户平台协议》，无法开始直播");
                LoadingDialog.dismiss();
                startButton.setEnabled(true);
                return;
            }
            if(coverFile == null && TextUtils.isEmpty(LiveConstants.coverData.cover_img)){
                ToastUtils2.sendPlainMessage("请上传你的封面照片");
                LoadingDialog.dismiss();
                startButton.setEnabled(true);
                return;
            }
            // A running quick-match is stopped and released, and a MatchStateEvent(false) is
            // posted before going live.
            if(CallManager3.getInstance().isMatching()){
                CallManager3.getInstance().setMatching(false);
                CallManager3.getInstance().stopMatching();
                CallManager3.getInstance().release();
                EventBus.getDefault().post(new MatchStateEvent(false));
                ToastUtils2.sendCenterMessage("退出视频速配");
            }
            // Goes live directly when no new cover was picked and the sticker is hidden; otherwise
            // uploads the cover and sticker first, and uploadCover starts the live on success.
            if(!coverChosen && stickersRootLayout.getVisibility() != View.VISIBLE){
                startLive();
            }else{
                uploadCover();
            }
            return;
        }
        ToastUtils2.sendCenterMessage(rejectReason);
        LoadingDialog.dismiss();
        startButton.setEnabled(true);
    }

    /**
     * Frees the first slot holding the stream and stops there; an unknown ID changes nothing.
     */
    public void freeViewByStreamId(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        ViewLive liveView;

        for (int i = 0, size = liveViews.size(); i < size; i++) {
            liveView = liveViews.get(i);
            if (streamID.equals(liveView.getStreamID())) {
                liveView.setFree();
                break;
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Stores the static instance, takes the shared engine and switches it to the front camera,
        // then inflates the room container whose views the rest of the activity uses.
        // setupRoomViews runs after the fragment's views are assigned.
        instance = this;
        zegoRoom = ChatSdkManager.getInstance().getZegoLiveRoom();
        zegoRoom.setFrontCam(true);
        anchorViewPager = findViewById(R.id.view_pager);
        roomFragment.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        roomFragment.recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        roomFragment.rootView = (RelativeRootView)findViewById(R.id.activity_main);
        roomContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
        fragmentContainer = roomContainer.findViewById(R.id.fragment_container);
        roomFragment.svgaImageView = (SVGAImageView)roomContainer.findViewById(R.id.iv_svg);
        roomFragment.bulletChatLayout = (RelativeLayout) roomContainer.findViewById(R.id.rl_bulletchat);
        BulletChatUtils.getInstance().init(roomFragment.bulletChatLayout);
        roomFragment.chatKeyBoard = (UserChatKeyBoard)roomContainer.findViewById(R.id.user_chat_keyboard);
        setupRoomViews();

        registerPhoneListener();

        // The texture view's layout params are sized to the full display; the params object is
        // changed in place.
        RelativeLayout.LayoutParams rParams =(RelativeLayout.LayoutParams) roomContainer.findViewById(R.id.textureView).getLayoutParams();
        rParams.height = getWindowManager().getDefaultDisplay().getHeight();
        rParams.width = getWindowManager().getDefaultDisplay().getWidth();
        EventBus.getDefault().register(this);
    }

    /**
     * onStreamLost shifts the pool and lowers the play count before the engine stream is stopped.
     */
    public void endStream(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            onStreamLost(1, streamID);
            zegoRoom.stopPlayingStream(streamID);
        }
    }

    /**
     * Removes a stream by shifting every later occupied slot one step forward and freeing the last
     * occupied one. Example: pool [A:s1, B:s2, C:s3, D:free] and s1 removed: s2 is rebound to A's
     * texture and swapped into A, s3 into B, the loop stops at free D, and C is freed. A publish
     * view that moves gets the engine preview moved onto its new texture.
     */
    public void removeStreamFromList(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }

        ViewLive freeView;
        ViewLive nextView;

        int size = liveViews.size();

        for (int i = 0; i < size; i++) {
            freeView = liveViews.get(i);
            if (streamID.equals(freeView.getStreamID())) {
                int j = i;
                for (; j < size - 1; j++) {
                    nextView = liveViews.get(j + 1);
                    if (nextView.isFree()) {
                        break;
                    }

                    if (nextView.isPublishView()) {
                        zegoRoom.setPreviewView(freeView.getTextureView());
                    } else {
                        zegoRoom.updatePlayView(nextView.getStreamID(), freeView.getTextureView());
                    }

                    freeView.switchTexture(nextView);
                    freeView = nextView;
                }

                liveViews.get(j).setFree();

                break;
            }
        }
    }

    /**
     * Starts the hide animation only when the panel is visible and no animation is running.
     */
    public void hideBeautyPanel(){
        if(beautyPanel.getVisibility() == View.VISIBLE && !beautyLocked) {
            beautyPanel.startAnimation(hideAnimSet);
        }
    }

    public void setStickersVisible(boolean visible){
        if(stickersRootLayout != null) {
            stickersRootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the count changes; the stream ID is not used.
     */
    public void incrementPlaying(String streamID) {
        playingStreamCount++;
    }

    /**
     * Compacts the pool around the lost stream, then lowers the play count.
     */
    public void onStreamLost(int errorCode, String streamID) {
        removeStreamFromList(streamID);
        playingStreamCount--;
    }

    public void setOtherAnchorVisible(boolean visible){
        if(otherAnchorLayout != null) {
            otherAnchorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks publishing as active before the state hook runs, so the hook sees the new value.
     */
    public void onPublishStarted(String streamID) {
        isPublishing = true;
        onPublishStateChanged();
    }

    /**
     * Passes quality score, frame rate and bitrate to the slot holding the stream; unknown streams
     * are ignored.
     */
    public void updateQualityById(String streamID, int qualityScore, double localFPS, double kbps) {
        ViewLive liveView = findLiveByStreamId(streamID);
        if (liveView != null) {
            liveView.setLiveQuality(qualityScore, localFPS, kbps);
        }
    }

    /**
     * Only lowers the play count; the pool is left unchanged.
     */
    public void onStreamDisconnected(int errorCode, String streamID) {
        playingStreamCount--;
    }

    /**
     * Audio-link streams are stopped without touching the pool, followed by refreshStreamView and
     * onAudioLinkRemoved; other streams go through endStream, which compacts the pool and lowers
     * the count.
     */
    public void onStreamsDeleted(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                onStreamEvent(streamList[i].userName + ": deleted stream(" + streamList[i].streamID + ")");

                if (streamList[i].streamID.contains(audioLinkTag)) {
                    stopPlayingStream(streamList[i].streamID);
                    refreshStreamView();
                    onAudioLinkRemoved();
                }else{
                    endStream(streamList[i].streamID);
                }
            }
        }
    }

    /**
     * 选择分享模式
     * 开启分享后执行  0 无分享
     */
    public void shareByMode(boolean startLive){
        // Does nothing unless startLive is true. Mode 0 finishes the preparation at once; the
        // WeChat modes set resumeShare so onResume finishes it; the QQ modes rely on their share
        // callbacks; any other value, such as 5, does nothing.
        if(startLive) {
            switch (shareMode) {
                case 0:
                    //无分享
                    finishPreparation();
                    break;
                case 1:
                    resumeShare = true;
                    shareWechat();
                    break;
                case 2:
                    resumeShare = true;
                    shareWechatCircle();
                    break;
                case modeQqFriend:
                    shareQq();
                    break;
                case modeQzone:
                    shareQzone();
                    break;
            }
        }
    }

    /**
     * Passes the flag to the vertical pager when it exists.
     */
    public void setScrollable(boolean scrollable){
        VerticalViewPager viewPager = anchorViewPager;
        if(viewPager != null){
            viewPager.setScrollable(scrollable);
        }
    }

    /**
     * The phone listener is unregistered before its field is nulled, because listen needs the same
     * instance to stop it. Engine callbacks are cleared before logoutRoom, so events raised during
     * the logout are not delivered to this activity while it is being released. The EventBus
     * unregistration pairs with the registration in initView.
     */
    public void releaseRoom() {
        // Pending hide messages and delayed focus tasks on uiHandler are removed first so none run
        // during teardown.
        removeUiCallbacks();
        // 禁止来电监听
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;

        zegoRoom.setZegoLivePublisherCallback(null);
        zegoRoom.setZegoLivePlayerCallback(null);
        zegoRoom.setZegoRoomCallback(null);
        zegoRoom.setZegoIMCallback(null);
        //退出房间
        zegoRoom.logoutRoom();

        // Each slot is released after logoutRoom, and the chat sender callback is cleared
        // afterwards.
        for (ViewLive liveView : liveViews) {
            liveView.release();
        }
        LiveChatSender.getInstance().setCallbackListener((ZegoMessageCallback)null);
        if(null != EventBus.getDefault()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * New layout params replace all earlier rules and margins on every call; a gravity other than
     * 0, 1 or 2 leaves the sticker at the parent's top-left with no margins, though gravityMode
     * still stores the value.
     */
    public void setStickersGravity(int gravity){
        gravityMode = gravity;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (gravity){
            case 0:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.topMargin = ScreenUtil.dpToPx(this, 60);
                break;
            case 1:
                params.topMargin = ScreenUtil.dpToPx(this, 200);
                params.leftMargin = ScreenUtil.dpToPx(this, 15);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.topMargin = ScreenUtil.dpToPx(this, 200);
                params.rightMargin = ScreenUtil.dpToPx(this, 15);
                break;
        }
        stickersRootLayout.setLayoutParams(params);
    }

    /**
     * Returns without publishing when there is no publish stream ID, the ID is already held by a
     * slot, or no slot is free. Otherwise the slot is marked as the publish view and
     * onPublishPrepare runs before any engine call.
     */
    public void publishStream(boolean isResume) {
        if (TextUtils.isEmpty(publishStreamId)) {
            return;
        }
        if (isStreamExists(publishStreamId)) {
            return;
        }

        ViewLive viewLive = getIdleView();
        if (viewLive == null) {
            return;
        }

        viewLive.setStreamID(publishStreamId);
        viewLive.setPublishView(true);

        onPublishPrepare();

        onStreamEvent(SELF_TAG + ": start publishing(" + publishStreamId + ")");

        zegoRoom.enableTrafficControl(1, true);
        zegoRoom.setAudioChannelCount(PLAY_CHANNELS);

        // Only with isResume true does the preview get attached to the claimed slot and started;
        // startLive passes false.
        if (isResume) {
            zegoRoom.setPreviewView(viewLive.getTextureView());
            zegoRoom.startPreview();
        }

        // Mic and camera are switched on and audio and video publishing unmuted whatever
        // micEnabled and cameraEnabled hold, with capture volume at 100; startPublishToView uses
        // those fields instead.
        zegoRoom.enableMic(true);
        zegoRoom.enableCamera(true);
        zegoRoom.muteVideoPublish(false);
        zegoRoom.muteAudioPublish(false);
        zegoRoom.setCaptureVolume(100);

        zegoRoom.startPublishing(publishStreamId, publishParams, publishFlag);
    }

    /**
     * 刷新PK排行头像
     * @param leftList
     * @param rightList
     */
    public void refreshPkRankHeads(List<LiveOnlineMemberEntityReqParam.RankGuardBean> leftList, List<LiveOnlineMemberEntityReqParam.RankGuardBean> rightList){
        // Draws three head views on each side, filling a placeholder where the list is null or
        // shorter than three (the index error is caught). The left side adds ranks 1, 2, 3 in
        // order and the right side 3, 2, 1, so the right layout's children run in reverse. Nothing
        // is drawn while switching, and nothing is shown unless flipView is true.
        try {
            if(!flipView ){
                setPkRankVisibility(View.GONE);
                return;
            }
            if(isSwitching){
                Logger.logErrorWithTag("????","setPKRandListHeadLayout !切换中打回");
                return;
            }
            setPkRankVisibility(View.VISIBLE);
            if(null != pkRankLeftLayout) {
                if (pkRankLeftLayout.getChildCount() > 0) {
                    pkRankLeftLayout.removeAllViews();
                }
                for (int i = 0; i < 3; i++) {
                    LivePKRandListHeadView randListHead = new LivePKRandListHeadView(this);
                    LiveOnlineMemberEntityReqParam.RankGuardBean memberEntity = null;
                    try {
                        if (null != leftList) {
                            memberEntity = leftList.get(i);
                        }
                    } catch (Exception e) {
                    }
                    if (null != memberEntity) {
                        randListHead.setData(true, memberEntity.headpho, i + 1 + "", false);
                    } else {
                        randListHead.setData(false, "", i + 1 + "", false);
                    }
                    randListHead.setCallBack(pkRankCallback);
                    pkRankLeftLayout.addView(randListHead);
                    pkRankLeftLayout.setVisibility(View.VISIBLE);
                }
            }
            if(null != pkRankRightLayout) {
                if (pkRankRightLayout.getChildCount() > 0) {
                    pkRankRightLayout.removeAllViews();
                }
                for (int i = 2; i >= 0; i--) {
                    LivePKRandListHeadView randListHead = new LivePKRandListHeadView(this);
                    LiveOnlineMemberEntityReqParam.RankGuardBean memberEntity = null;
                    try {
                        if (null != rightList) {
                            memberEntity = rightList.get(i);
                        }
                    } catch (Exception e) {
                    }
                    if (null != memberEntity) {
                        randListHead.setData(true, memberEntity.headpho, i + 1 + "", true);
                    } else {
                        randListHead.setData(false, "", i + 1 + "", true);
                    }
                    randListHead.setCallBack(pkRankCallback);
                    pkRankRightLayout.addView(randListHead);
                    pkRankRightLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Plays the stream with a null view, so only its audio is used and no slot in the pool is
     * taken.
     */
    public void playStreamAudioOnly(String streamID){
        if (StringUtils2.isEmpty(streamID)) {
            return;
        }

        final ZegoLiveRoom zegoLiveRoom = zegoRoom;
        if (zegoLiveRoom == null) {
            return;
        }

        zegoLiveRoom.startPlayingStream(streamID, null);
    }

    /**
     * Clears the publishing flag and frees the slot holding the stream before the state hook runs.
     */
    public void onPublishStopped(int errorCode, String streamID) {
        isPublishing = false;
        freeViewByStreamId(streamID);
        onPublishStateChanged();
    }

    /**
     * Clear shows the mask and end views and hides progress and action; result does the reverse,
     * showing the action view only while connected; any other state hides end, progress and
     * action. The state text is set in every case.
     */
    public void updatePkState(String msg, int state) {
        pkProgressLayout.setVisibility(View.VISIBLE);
        pkGifView.setVisibility(View.VISIBLE);
        if (state == stateClear) {
            if(roomFragment.pkMaskView.getVisibility() == View.GONE){
                roomFragment.pkMaskView.setVisibility(View.VISIBLE);
            }
            if(roomFragment.pkEndView.getVisibility() == View.GONE){
                roomFragment.pkEndView.setVisibility(View.VISIBLE);
            }
            if(roomFragment.pkProgressView.getVisibility() == View.VISIBLE){
                roomFragment.pkProgressView.setVisibility(View.GONE);
            }
            if(roomFragment.pkActionView.getVisibility() == View.VISIBLE){
                roomFragment.pkActionView.setVisibility(View.GONE);
            }
        } else if(state == stateResult){
            if(roomFragment.pkMaskView.getVisibility() == View.VISIBLE) {
                roomFragment.pkMaskView.setVisibility(View.GONE);
            }
            if(roomFragment.pkEndView.getVisibility() == View.VISIBLE){
                roomFragment.pkEndView.setVisibility(View.GONE);
            }
            if(roomFragment.pkProgressView.getVisibility() == View.GONE){
                roomFragment.pkProgressView.setVisibility(View.VISIBLE);
            }
            if(roomFragment.pkActionView.getVisibility() == View.GONE && LiveConstants.connected){
                roomFragment.pkActionView.setVisibility(View.VISIBLE);
            }
        }else{
            roomFragment.pkEndView.setVisibility(View.GONE);
            roomFragment.pkProgressView.setVisibility(View.GONE);
            roomFragment.pkActionView.setVisibility(View.GONE);
        }
        roomFragment.pkStateText.setText(msg);
    }

    /**
     * 遍历ViewLive，返回第一个空闲ViewLive
     */
    public ViewLive getIdleView() {
        ViewLive liveView;

        for (int i = 0, size = liveViews.size(); i < size; i++) {
            liveView = liveViews.get(i);
            if (liveView.isFree()) {
                liveView.setVisibility(View.VISIBLE);
                return liveView;
            }
        }

        return null;
    }

    /**
     * Returns the first slot whose stream ID matches, or null for an empty or unknown ID.
     */
    public ViewLive findLiveByStreamId(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return null;
        }

        ViewLive found = null;
        for (ViewLive liveView : liveViews) {
            if (streamID.equals(liveView.getStreamID())) {
                found = liveView;
                break;
            }
        }

        return found;
    }

    /**
     * Publishes into the given view rather than a pooled free slot, shows a toast when the stream
     * is already held, and adds a watermark from the asset file. The rectangle from (50, 20) to
     * (200, 170) is 150 x 150 and is used for both preview and publish.
     */
    public void startPublishToView(ViewLive view) {
        if (TextUtils.isEmpty(publishStreamId)) {
            return;
        }

        if (isStreamExists(publishStreamId)) {
            Toast.makeText(this, "流已存在", Toast.LENGTH_LONG).show();
            return;
        }

        view.setStreamID(publishStreamId);
        view.setPublishView(true);
        view.setVisibility(View.VISIBLE);

        onPublishPrepare();

        onStreamEvent(SELF_TAG + ": start publishing(" + publishStreamId + ")");


        //set watermark
        ZegoLiveRoom.setWaterMarkImagePath("asset:watermark.png");

        //set watermark rect
        Rect rc = new Rect();
        rc.left = 50;
        rc.top = 20;
        rc.right = 200;
        rc.bottom = 170;
        //设置预览时水印位置
        ZegoLiveRoom.setPreviewWaterMarkRect(rc);
        //设置推流水印位置
        ZegoLiveRoom.setPublishWaterMarkRect(rc);


        zegoRoom.enableTrafficControl(3, true);
        zegoRoom.setAudioChannelCount(PLAY_CHANNELS);

        zegoRoom.setPreviewView(view.getTextureView());
        zegoRoom.startPreview();

        zegoRoom.enableMic(micEnabled);
        zegoRoom.enableCamera(cameraEnabled);

        zegoRoom.startPublishing(publishStreamId, publishParams, publishFlag);
        zegoRoom.setPreviewViewMode(1);
    }

    /**
     * An empty ID counts as existing, so callers that check this never play or publish without an
     * ID.
     */
    public boolean isStreamExists(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return true;
        }

        boolean exists = false;
        ViewLive liveView;

        for (int i = 0, size = liveViews.size(); i < size; i++) {
            liveView = liveViews.get(i);
            if (streamID.equals(liveView.getStreamID())) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    /**
     * Binds the stream to the given view without checking whether it is free; prepareView runs
     * before the view is bound.
     */
    public void startPlayToView(String streamID, ViewLive viewLive) {
        if (TextUtils.isEmpty(streamID)) {
            Logger.logInfoWithTag("ZegoViewMode", "startPlay00000");
            return;
        }
        if (isStreamExists(streamID)) {
            Logger.logInfoWithTag("ZegoViewMode", "startPlay1111111");
            return;
        }

        prepareView();

        viewLive.setStreamID(streamID);
        viewLive.setPlayView(true);
        viewLive.setVisibility(View.VISIBLE);

        zegoRoom.startPlayingStream(streamID, viewLive.getTextureView());
        Logger.logInfoWithTag("ZegoViewMode", "startPlay002");
        zegoRoom.setViewMode(1, streamID);
    }

    /**
     * Returns null while aux data is disabled; otherwise fills a new buffer of the requested size
     * from the PCM asset. When a read returns nothing the stream is closed and set to null, so the
     * next call reopens it at byte 0 and this call returns a buffer of zeros; a short read leaves
     * the rest of the buffer zero.
     */
    public AuxData provideAuxData(int i) {
        if (!useAuxData) {
            return null;
        }

        // 读取 PCM
        AuxData auxData = new AuxData();
        auxData.dataBuf = new byte[i];

        try {
            AssetManager assetManager = getAssets();
            if (pcmStream == null) {
                pcmStream = assetManager.open("a.pcm");
            }

            // 到文件尾部则关闭，下次重新从第 0 字节起开始读
            if (pcmStream.read(auxData.dataBuf) <= 0) {
                pcmStream.close();
                pcmStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        auxData.channelCount = PLAY_CHANNELS;
        auxData.sampleRate = SAMPLE_RATE;

        return auxData;
    }

    public void setLiveQualityById(String streamID, int qualityScore, double videoFPS, double videoKBS) {
        ViewLive liveView = findLiveByStreamId(streamID);
        if (liveView != null) {
            liveView.setLiveQuality(qualityScore, videoFPS, videoKBS);
        }
    }

    /**
     * The stream view is refreshed for every size change, but the mode only changes for landscape
     * video. In a portrait slot the mode is 1 when flipView is set and 0 otherwise; in a landscape
     * slot it is always 1, and each choice goes to both the slot and the engine.
     */
    public void onVideoSizeChanged(String streamID, int width, int height) {
        refreshStreamView();
        if (width > height) {
            ViewLive liveView = findLiveByStreamId(streamID);
            if (liveView != null) {
                if (liveView.getWidth() < liveView.getHeight()) {
                    int viewMode = flipView ? 1 : 0;
                    liveView.setZegoVideoViewMode(true, viewMode);
                    zegoRoom.setViewMode(viewMode, streamID);
                    Logger.logInfoWithTag("ZegoViewMode", "ScaleAspectFit");
                } else {
                    liveView.setZegoVideoViewMode(true, 1);
                    Logger.logInfoWithTag("ZegoViewMode", "ScaleAspectFill");
                    zegoRoom.setViewMode(1, streamID);
                }
            }
        }
    }

    /**
     * Audio-link streams are played audio-only and remembered in linkStreamId; every other stream
     * goes to playStream, which may drop it when no slot is free.
     */
    public void onStreamsAdded(ZegoStreamInfo[] streamList, String roomID) {
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                onStreamEvent(streamList[i].userName + ": added stream(" + streamList[i].streamID + ")");

                if (streamList[i].streamID.contains(audioLinkTag)) {
                    playStreamAudioOnly(streamList[i].streamID);
                    linkStreamId = streamList[i].streamID;
                    refreshStreamView();
                }else{
                    playStream(streamList[i].streamID);
                }
            }
        }
    }

    /**
     * updateType 1 rebuilds the list from scratch, otherwise entries are merged: flag 1 adds a
     * user and flag 2 removes one. A removed user with roomRole 1 brings up a dialog whose confirm
     * button finishes the activity.
     */
    public void onUserStatesUpdated(ZegoUserState[] userList, int updateType) {
        if (userList != null) {
            if (updateType == 1) {
                userStates.clear();
            }
            for (ZegoUserState userState : userList) {
                if (userState.updateFlag == 1) {
                    userStates.add(userState);
                } else if (userState.updateFlag == 2) {
                    userStates.remove(userState);

                    if (userState.roomRole == 1) {
                        showMessageDialog("提示", "当前主播停止直播");
                    }
                }
            }
        }
    }

    /**
     * Shows a dialog whose only button finishes this activity, whatever the message.
     */
    public void showMessageDialog(String title,String msg){
        new AlertDialogBuilder.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseLiveActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * 屏幕旋转时更新拉流视图角度
     * @param newConfig
     */
    public void onOrientationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        for (ViewLive liveView : liveViews) {
            if (liveView.isPlayView()) {
                if (liveView.isFullScreen() && liveView.getZegoVideoViewMode() == 1) {
                    if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                        zegoRoom.setViewRotation(Surface.ROTATION_0, liveView.getStreamID());
                        continue;
                    }
                    zegoRoom.setViewRotation(Surface.ROTATION_0, liveView.getStreamID());
                    continue;
                }
                zegoRoom.setViewRotation(rotation, liveView.getStreamID());
            }
        }
    }

    /**
     * Collects at most two URLs, the first HLS address and then the first RTMP address, skipping
     * missing or empty arrays; the map values must be String arrays or the casts fail.
     */
    public List<String> getPlayUrls(HashMap<String, Object> streamInfoMap) {
        List<String> urls = new ArrayList<>();

        if (streamInfoMap != null) {
            String[] hlsAddr = (String[]) streamInfoMap.get("hlsList");

            if (hlsAddr != null && hlsAddr.length > 0) {
                urls.add(hlsAddr[0]);
            }

            String[] rtmpAddr = (String[]) streamInfoMap.get("rtmpList");

            if (rtmpAddr != null && rtmpAddr.length > 0) {
                urls.add(rtmpAddr[0]);
            }
        }

        return urls;
    }

    /**
     * Turns a touch point into fractions of the first pool view's size. Example: a 540 x 960 view
     * touched at (270, 480) gives (0.5, 0.5). With an empty pool the list is empty.
     */
    public List<Float> getRelativeFocus(float x, float y) {
        List<Float> point = new ArrayList<>();

        if (liveViews.size() > 0) {
            ViewLive viewLive = liveViews.get(0);
            float width = viewLive.getWidth();
            float height = viewLive.getHeight();

            point.add(x / width);
            point.add(y / height);
        }

        return point;
    }

    /**
     * Margins change only when the view already has MarginLayoutParams; otherwise the call does
     * nothing.
     */
    public void setViewMargins(View viewName, int left, int top, int right, int bottom) {
        if (viewName.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) viewName.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            viewName.requestLayout();
        }
    }

    /**
     * True when no version is stored, when the stored value is not a number, or when it is lower
     * than the given one. Example: stored "3" and version 5 give true; stored "5" and 5 give
     * false.
     */
    public boolean isCoverUpdateNeeded(int version){
        try{
            String oldVersion = LiveRoomUtil.getPrefString(this,LiveRoomUtil.LIVE_VERSION_KEY);
            if(StringUtils2.isEmpty(oldVersion)){
                return true;
            }else{
                int lastCoverVersion = Integer.parseInt(oldVersion);
                if(lastCoverVersion < version){
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return true;
        }
        return false;
    }

    public boolean isSwitching(){
        return  isSwitching;
    }

    /**
     * Subclass hook called from initView once the fragment's views are assigned.
     */
    public abstract void setupRoomViews();

    /**
     * Subclass hook run by playStream and startPlayToView after a free or given view is chosen and
     * before it is bound to the stream.
     */
    public abstract void prepareView();

    @Override
    public int getLayoutId() {
        return R.layout.activity_room;
    }

    /**
     * Empty hook for play state codes; subclasses may override it.
     */
    public void onPlayStateUpdate(int stateCode, String streamID) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Subclass hook for a stream being assigned to a different view.
     */
    public abstract void onViewStreamChanged(ViewLive viewLive, String streamID);

    @Override
    public void afterInitViews(Bundle savedInstanceState) {
    }

    public void onStateChanged(int state) {
    }

    /**
     * 登录房间
     * @param roomID 房间ID
     */
    public void loginRoom(String roomID) {
    }

    public void onStreamHidden(boolean bHide){
    }

    /**
     * Called by onStreamsDeleted after an audio-link stream has been stopped and the stream views
     * refreshed.
     */
    public abstract void onAudioLinkRemoved();

    public abstract void onLogoutSuccess();

    /**
     * Called when an audio-link stream is added or removed and on every video size change.
     */
    public abstract void refreshStreamView();

    /**
     * Called by publishStream and startPublishToView after the publish slot is chosen and before
     * the engine starts publishing.
     */
    public abstract void onPublishPrepare();

    /**
     * Empty hook run on every publish start and stop after isPublishing has been updated.
     */
    public void onPublishStateChanged() {
    }
}

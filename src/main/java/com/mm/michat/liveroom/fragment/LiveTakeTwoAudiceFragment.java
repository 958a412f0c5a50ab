/*
 * Plays up to two live streams side by side, each slot showing one user fetched from LiveFeeApi,
 * with tap-to-call, voice-signature playback and skipping per slot. Fetched users go into
 * pendingEntities, and fillCurrentEntities and replaceWithPending move them into currentEntities;
 * element i of that list is bound to players[i], playerWrappers[i] and every view array at i.
 * startPlay starts a slot's stream, and its player events either reveal the video or mark the
 * entry invalid. A Timer posted through messageHandler then refills invalid slots and fetches more
 * users. setUserVisibleHint starts and stops this cycle, and on one fixed package name a shake
 * gesture empties the slots and fetches again. Work from the timer, voice callbacks and the shake
 * runnable goes through messageHandler, and the EventBus subscribers use ThreadMode.MAIN, so list
 * and view changes from those sources run on the main looper.
 */
package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AcceptDialog;
import unnamed.AlertDialogBuilder;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AudioPlayer;
import unnamed.BgPlayListener;
import unnamed.ByteTransform;
import unnamed.CallBusyEvent;
import unnamed.CallHelper;
import unnamed.CallStartEvent;
import unnamed.ClickFilter;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.Flag;
import unnamed.FollowApi;
import unnamed.FreeTimeDialog;
import unnamed.GuideBuilder;
import unnamed.GuidePage;
import unnamed.GuideController;
import unnamed.GuideListener;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.JsonParser2;
import unnamed.LiveFeeApi;
import unnamed.LivePlayer;
import unnamed.LiveRoomIdHelper;
import unnamed.LiveRoomUtil;
import unnamed.MessageChecker;
import unnamed.GuideViewCallback;
import unnamed.OtherUserInfoCache;
import unnamed.PlayerEventListener;
import unnamed.ServiceChatEvent;
import unnamed.ServiceInfo;
import unnamed.ShakeDetector;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserRemovedEvent;
import unnamed.UserSession;

//直播房观众端
public class LiveTakeTwoAudiceFragment extends MichatBaseFragment {
    /**
     * Log tag, and also the label handed to the guide builder in initMaskView.
     */
    public final String tag = LiveTakeTwoAudiceFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the SysParamBean.
     */
    public static final String TITLE_KEY = "title";

    /**
     * Number of stream slots. Every per-slot array is sized by it, so only the first two of the
     * three ids in each table in initViews are ever bound.
     */
    public final int playerCount = 2;
    /**
     * players[i] is the SDK player for slot i, wrapped by playerWrappers[i] together with
     * videoViews[i]. All per-slot arrays stay null until lazyLoad allocates them.
     */
    public TXLivePlayer[] players = null;
    public TXCloudVideoView[] videoViews = null;
    public LivePlayer[] playerWrappers = null;
    public RelativeLayout[] closeLayouts = null;
    public LinearLayout videoExchangeLayout;
    public TextView[] nicknameTexts = null;
    public TextView[] ageTexts = null;
    public LinearLayout[] priceLayouts = null;
    public TextView[] priceTexts = null;
    public AVLoadingIndicatorView[] loadingIndicators = null;
    public RelativeLayout[] viewLayouts = null;
    public RelativeLayout[] playVoiceLayouts = null;
    public CircleImageView headIcon;
    public RoundButton startButton;
    public CircleImageView[] headImages = null;
    public GridLayout gridLayout;
    public RoundButton guideStartButton;
    public ImageView[] playVoiceStatusIcons;
    public RelativeLayout noUserLayout;
    /**
     * Frame animations taken from each slot's voice status icon background by initVoiceAnimation.
     * Only messageHandler cases 4 and 5 start or stop them.
     */
    public AnimationDrawable[] voiceAnimations = null;
    /**
     * Queue of fetched users waiting for a slot. An entry leaves it by user id once it moves into
     * currentEntities, and ids already playing are purged after each fetch.
     */
    public List<LiveTakeTwoEntity> pendingEntities = new ArrayList<>();
    /**
     * Users bound to the slots, where element i drives slot i. fillCurrentEntities is the only
     * place that adds to it and never grows it past two entries. An entry with urlValid false
     * marks a slot that the refresh timer should re-deal.
     */
    public List<LiveTakeTwoEntity> currentEntities = new ArrayList<>();
    /**
     * Id of the last user whose video was tapped. It is used both for the call started from the
     * accept dialog and for the follow offered by the busy dialog.
     */
    public String selectedUserId = "";
    /**
     * Holds the last setUserVisibleHint value and is cleared in onPause. startPlay does nothing
     * while it is false.
     */
    public boolean isVisibleToUser = false;
    /**
     * Counts transitions to visible; the free-time dialog is tried only on the first one.
     */
    public int visibleTimes = 0;
    /**
     * Free minutes as text, taken from sysParam or a default and parsed as an int in
     * showFreeTimeDialog.
     */
    public String freePrice = "0";
    public Timer refreshTimer = null;
    public int refreshInterval = LiveConstants.HEARTBEAT_TIMEOUT;
    public int emptyCount = 0;
    /**
     * Static, so every instance reads the bean passed to the most recent newInstance call.
     */
    public static SysParamBean sysParam;
    public RelativeLayout oftenLayout;
    public LinearLayout specLayout;
    public ImageView shakeAnimalImage;
    /**
     * Created lazily by startShakeDetection and nulled by stopShakeDetection; a non-null value
     * means a listener is already attached.
     */
    public ShakeDetector shakeDetector = null;
    public Vibrator vibrator = null;
    /**
     * True from a shake until TIMEOUT_SHORT later. The refresh timer skips its fetch while it is
     * set, so the shake fetch is not doubled.
     */
    public boolean shaking = false;
    public TextView noticeTipsText;
    public RelativeLayout bottomLayout;
    public ImageView runImage;
    public AudioManager audioManager = null;
    /**
     * Time of the last hide. It stays 0 until the first hide, so the first showing looks to
     * clearCurrentPlayList like an absence of over 30 s.
     */
    public long hiddenTime = 0;

    /**
     * Puts the bean into the arguments under TITLE_KEY and also into the static sysParam, which is
     * the field the rest of this class reads.
     */
    public static LiveTakeTwoAudiceFragment newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParamBean);
        sysParam = sysParamBean;
        LiveTakeTwoAudiceFragment fragment = new LiveTakeTwoAudiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.live_take_two_audice_fragment;
    }

    @Override
    public void initData() {
    }

    /**
     * Allocates every per-slot array before initViews fills them. initListeners needs the bound
     * close, video and voice views. initPlayers must follow initViews because each LivePlayer is
     * built with the videoViews entry found there. audioManager is fetched last and later feeds
     * the volume check before voice playback.
     */
    @Override
    public void lazyLoad() {
        Log.i(tag, "lazyFetchData");
        startButton = (RoundButton) findViewById(R.id.btn_start);

        playerWrappers = new LivePlayer[playerCount];
        players = new TXLivePlayer[playerCount];
        videoViews = new TXCloudVideoView[playerCount];
        closeLayouts = new RelativeLayout[playerCount];
        nicknameTexts = new TextView[playerCount];
        ageTexts = new TextView[playerCount];
        priceTexts = new TextView[playerCount];
        priceLayouts = new LinearLayout[playerCount];
        loadingIndicators = new AVLoadingIndicatorView[playerCount];
        viewLayouts = new RelativeLayout[playerCount];
        playVoiceLayouts = new RelativeLayout[playerCount];
        headImages = new CircleImageView[playerCount];
        playVoiceStatusIcons = new ImageView[playerCount];
        voiceAnimations = new AnimationDrawable[playerCount];

        TXLiveBase.getSDKVersionStr();
        //建立界面和自定义变量的映射关系
        initViews();
        // 绑定组件监听器
        initListeners();
        // 设置播放器参数
        initPlayers();

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    }

    //初始化播放动画
    public void initVoiceAnimation(int playIndex) {
        // Returns while the arrays are not yet allocated. A background that is not an
        // AnimationDrawable throws ClassCastException, which is only printed.
        if (voiceAnimations == null) {
            return;
        }
        try {
            voiceAnimations[playIndex] = (AnimationDrawable) playVoiceStatusIcons[playIndex].getBackground();
            // Frame 1 is the idle picture; messageHandler case 5 returns to the same frame after
            // stopping.
            voiceAnimations[playIndex].selectDrawable(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        Log.i(tag, "initView");
        // Registers the UserRemovedEvent, CallBusyEvent, CallStartEvent and Flag subscribers;
        // release() unregisters them from onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean visible = super.getUserVisibleHint();
        Log.i(tag, "getUserVisibleHint = " + visible);
        return visible;
    }

    //初始化播放器参数
    public void initPlayers() {
        Log.i(tag, "initConfig");

        // Each wrapper pairs slot i's player with videoViews[i], which initViews has already
        // bound.
        for (int i = 0; i < playerCount; ++i) {
            players[i] = new TXLivePlayer(getActivity());
            playerWrappers[i] = new LivePlayer(players[i], videoViews[i]);
        }

        Log.i(tag, "freePrice = " + freePrice);
    }


    public void initMaskView() {
        //内部采用builder模式创建实例
        GuideBuilder builder = GuideBuilder.with(getActivity());
        // Builds a guide page from R.layout.live_audice_view_guide with R.id.btn_start passed in
        // its id array. With setEverywhereCancelable(false), the page's own start button, which
        // calls controller.remove(), is what closes it.
        builder.setLabel(tag)
                .setShowCounts(1)

                .addGuidePage(GuidePage.newInstance()
                        //Guide 默认点击消失，若需要点击高亮区域不消失，设置为false
                        .setEverywhereCancelable(false)
                        //绘制的向导页布局
                        .setLayoutRes(R.layout.live_audice_view_guide, new int[]{R.id.btn_start})
                        .setOnLayoutInflatedListener(new GuideViewCallback() {
                            @Override
                            public void onLayoutInflated(View view, final GuideController controller) {
                                Log.i(tag, "initMaskView  onLayoutInflated v");
                                guideStartButton = (RoundButton) view.findViewById(R.id.btn_guide_start);
                                guideStartButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Log.i(tag, "close  click");
                                        controller.remove();
                                    }
                                });

                            }
                        })


                )

                .setOnGuideChangedListener(new GuideListener() {
                    @Override
                    public void onShowed(GuideController controller) {
                        Log.i(tag, "initMaskView  onShowed ");
                    }

                    @Override
                    public void onRemoved(GuideController controller) {
                        Log.i(tag, "initMaskView  onRemoved ");
                    }
                })
                .show();


    }

    // 初始化View
    public void initViews() {
        videoExchangeLayout = (LinearLayout) findViewById(R.id.ll_video_exchange);
        oftenLayout = (RelativeLayout) findViewById(R.id.layout_often);
        specLayout = (LinearLayout) findViewById(R.id.layout_spec);
        shakeAnimalImage = (ImageView) findViewById(R.id.img_shake_animal);
        noticeTipsText = (TextView) findViewById(R.id.txt_notice_tips);
        runImage = (ImageView) findViewById(R.id.iv_run);

        // Picks between the shake layout and the usual layout once, from the package-name check.
        if (isSpecialApp()) {
            oftenLayout.setVisibility(View.GONE);
            specLayout.setVisibility(View.VISIBLE);

        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            specLayout.setVisibility(View.GONE);
        }

        noUserLayout = (RelativeLayout) findViewById(R.id.layout_no_user);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        gridLayout = (GridLayout) findViewById(R.id.layout_grid);
        // Each table lists three slot ids, but the loop below reads only the first playerCount
        // entries.
        Integer[] videoViewList = new Integer[]{R.id.video_view1, R.id.video_view2, R.id.video_view3};
        Integer[] closeList = new Integer[]{R.id.close1, R.id.close2, R.id.close3};
        Integer[] ageList = new Integer[]{R.id.txt_age1, R.id.txt_age2, R.id.txt_age3};
        Integer[] nicknameList = new Integer[]{R.id.txt_nickname1, R.id.txt_nickname2, R.id.txt_nickname3};
        Integer[] priceList = new Integer[]{R.id.txt_price1, R.id.txt_price2, R.id.txt_price3};
        Integer[] priceLayoutList = new Integer[]{R.id.layout_price1, R.id.layout_price2, R.id.layout_price3};
        Integer[] loadingList = new Integer[]{R.id.av_loading1, R.id.av_loading2, R.id.av_loading3};
        Integer[] viewLayoutList = new Integer[]{R.id.layout_view1, R.id.layout_view2, R.id.layout_view3};
        Integer[] playVoiceList = new Integer[]{R.id.play_voice1, R.id.play_voice2, R.id.play_voice3};
        Integer[] headImagesList = new Integer[]{R.id.img_head1, R.id.img_head2, R.id.img_head3};
        Integer[] playVoiceStatusIconsList = new Integer[]{R.id.img_play_voice_status1, R.id.img_play_voice_status2, R.id.img_play_voice_status3};

        for (int i = 0; i < playerCount; i++) {
            videoViews[i] = (TXCloudVideoView) findViewById(videoViewList[i]);
            closeLayouts[i] = (RelativeLayout) findViewById(closeList[i]);
            ageTexts[i] = (TextView) findViewById(ageList[i]);
            nicknameTexts[i] = (TextView) findViewById(nicknameList[i]);
            priceTexts[i] = (TextView) findViewById(priceList[i]);
            priceLayouts[i] = (LinearLayout) findViewById(priceLayoutList[i]);
            loadingIndicators[i] = (AVLoadingIndicatorView) findViewById(loadingList[i]);
            viewLayouts[i] = (RelativeLayout) findViewById(viewLayoutList[i]);
            playVoiceLayouts[i] = (RelativeLayout) findViewById(playVoiceList[i]);
            headImages[i] = (CircleImageView) findViewById(headImagesList[i]);
            playVoiceStatusIcons[i] = (ImageView) findViewById(playVoiceStatusIconsList[i]);
        }

        // Every slot starts with its details hidden and the loading indicator spinning; the
        // indicator stays until a stream reports its first frame.
        for (int i = 0; i < playerCount; i++) {
            viewLayouts[i].setVisibility(View.VISIBLE);
            hideSlot(i);
            showLoading2(i);
        }

        headIcon = (CircleImageView) findViewById(R.id.img_head_icon);
        // Shows the signed-in user's own head picture without using the memory cache.
        LiveRoomUtil.loadImageSkipMemory(UserSession.getHeadpho(), headIcon);
        initMaskView();


        videoExchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks repeated within ClickFilter's window get a toast and do nothing else.
                if (ClickFilter.isDuplicateClick(v.getId())) {
                    ToastUtils2.sendPlainMessage("点击太频繁，请稍后再试");
                    return;
                }


                // Clicking every close button skips both slots at once, each taking the next
                // pending user. The swap icon then spins once.
                if (closeLayouts != null && closeLayouts.length > 0) {
                    for (int i = 0; i < closeLayouts.length; i++) {
                        closeLayouts[i].performClick();
                    }
                }
                rotateView(runImage);

            }
        });
    }

    /**
     * 切换视频按钮旋转动画
     */
    public void rotateView(View view) {
        // Pivots on the view's centre and makes one counterclockwise turn in 500 ms with no
        // repeat.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, -360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        view.startAnimation(rotateAnimation);
    }

    // 初始化Views方法的绑定事件
    public void initListeners() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches with show 0, so slots already playing are kept and only empty or invalid
                // ones are filled.
                getLiveUserList(0, "");
            }
        });

        for (int i = 0; i < playerCount; ++i) {
            // The slot index is stored as each view's tag so the shared click listeners can read
            // it back as an Integer.
            closeLayouts[i].setTag(i);
            videoViews[i].setTag(i);
            playVoiceLayouts[i].setTag(i);

            //关闭按钮
            closeLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(tag, "mCloseList index = " + view.getTag());
                    // Order matters: voice and stream stop, the slot goes back to loading, then
                    // replaceWithPending overwrites the entry in place before startPlay plays it.
                    // With no pending users replaceWithPending changes nothing, so startPlay
                    // replays the same entry if it is still valid.
                    try {
                        int index = (Integer) view.getTag();
                        AudioPlayer.stopPlayback();//停止语音播放
                        playerWrappers[index].stopPlayback();
                        hidePlayView(index);
                        showLoading2(index);
                        hideSlot(index);
                        replaceWithPending(index);
                        startPlay(index);
                        stopVoiceAnimation(index);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //视频画面点击
            videoViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(tag, "mPlayerViewList index = " + view.getTag());
                    try {
                        // selectedUserId is set before the empty-id check. An index past the end
                        // of currentEntities throws IndexOutOfBoundsException, which the catch
                        // prints.
                        int index = (Integer) view.getTag();
                        selectedUserId = currentEntities.get(index).getUserid();

                        if (TextUtils.isEmpty(currentEntities.get(index).getUserid())) {
                            return;
                        }
                        showAcceptDialog(currentEntities.get(index).getNickname(), currentEntities.get(index).getPrice(), currentEntities.get(index).getHeadpho());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //播放语音
            playVoiceLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (Integer) view.getTag();
                        String voiceUrl = currentEntities.get(index).getMemosound();
                        Log.i(tag, "mPlayVoiceList voice url = " + voiceUrl);

                        // Playback needs a voice URL and a music volume above 0; otherwise a toast
                        // is shown and nothing plays.
                        if (StringUtils2.isEmpty(voiceUrl)) {
                            ToastUtils2.sendPlainMessage("对方未上传语音签名");
                            return;
                        }

                        int currMusicVolume = AudioPlayer.getCurrentVolume(audioManager);
                        if (currMusicVolume <= 0) {
                            ToastUtils2.sendBigImageMessage("请调大音量后播放", R.drawable.toast_volume_icon);
                            return;
                        }

                        // Only one voice plays at a time. Any current playback is stopped and
                        // every slot's animation reset before this slot's animation starts.
                        AudioPlayer.stopPlayback();//停止语音播放

                        for (int i = 0; i < playerCount; i++) {
                            stopVoiceAnimation(i);
                        }

                        startVoiceAnimation(index);
                        playVoice(voiceUrl, index);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //播放免费时长
    public void showFreeTimeDialog() {
        // The sysParam set by newInstance takes priority over LiveRoomIdHelper's default. A value
        // that does not parse as an int reaches the catch, which fetches users directly. A value
        // of 0 or less, or an already stored showFreeTips flag, returns without fetching.
        try {
            if (sysParam == null) {
                freePrice = LiveRoomIdHelper.getInstance().getDefaultFreeTime();
            } else {
                freePrice = sysParam.config.free_video_chat;
            }

            int price = Integer.parseInt(freePrice);

            if (price <= 0 || new AppPreferences(AppPreferences.sysSetting).getBoolean(AppPreferences.showFreeTips)) {
                return;
            }

            String message = freePrice + "分钟免费视频聊时长";

            // The flag is written before the dialog shows, so the dialog appears at most once for
            // this preference store, even if it is closed without confirming.
            new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.showFreeTips, true);//下次不再显示
            new FreeTimeDialog(getActivity(), R.style.CustomNewDialog, new FreeTimeDialog.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // On this path the first fetch waits for the user to confirm.
                    getLiveUserList(0, "");
                }
            }).setMessage(message).show();
        } catch (Exception e) {
            e.printStackTrace();
            getLiveUserList(0, "");
        }
    }

    //开始播放
    public void resumePlaying() {
        // Drops duplicates, then every invalid entry, and restarts each remaining slot. The walk
        // runs backward so removals do not shift indices still to be visited. removeFromCurrent
        // works by id, so all entries sharing that id go. startPlay does nothing unless the
        // fragment is visible.
        try {
            removeDuplicateEntities();

            for (int i = currentEntities.size() - 1; i >= 0; i--) {
                if (!currentEntities.get(i).getUrlValid()) {
                    removeFromCurrent(currentEntities.get(i).getUserid());
                }
            }

            for (int i = 0; i < currentEntities.size(); i++) {
                startPlay(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unregisters from EventBus and releases and nulls each wrapper. Any later use of a nulled
     * wrapper throws inside the callers' try blocks.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < playerCount; i++) {
                playerWrappers[i].release();
                playerWrappers[i] = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clearCurrentPlayList() {
        // Acts on the time since hiddenTime. Up to 5 s keeps both lists. Over 5 s and up to 30 s
        // empties the slots and refills them from pending. Over 30 s clears both lists, and the
        // refresh timer fetches anew. For example, returning 12000 ms after hiding takes the
        // middle branch; returning 3000 ms after changes nothing.
        try {
            long reduceTime = System.currentTimeMillis() - hiddenTime;
            Log.i(tag, "clearCurrentPlayList = " + reduceTime);

            if (reduceTime > 5000 && reduceTime <= 30000) {
                if (currentEntities.size() > 0) {
                    currentEntities.clear();
                    fillCurrentEntities();
                    Log.i(tag, "clear current data");
                }

            } else if (reduceTime > (30 * 1000)) {
                Log.i(tag, "clear all data");
                currentEntities.clear();
                pendingEntities.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startRefreshTimer() {
        // Cancelling first means a second call replaces the running Timer instead of adding
        // another.
        cancelRefreshTimer();

        refreshTimer = new Timer();
        // The Timer thread only posts each tick to messageHandler, so the lists are read and
        // changed on the UI thread. Further work is also posted to messageHandler: what 6
        // restarts a slot, 1 shows the empty layout and 0 fetches more users. The first run is
        // after 100 ms, and later runs repeat every RETRY_INTERVAL.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                messageHandler.post(new Runnable() {
                @Override
                public void run() {
                //检测播放器状态
                Log.i(tag, "currentLiveTakeTwoEntitiesList size = " + currentEntities.size() + " getInvalidCount = " + getValidCount());

                // Each invalid slot is overwritten here from the head of pending, then what 6
                // restarts it. With no pending users the slot stays invalid until a later tick.
                for (int i = 0; i < currentEntities.size(); i++) {
                    if (currentEntities.get(i).getUrlValid() == false) {
                        Log.i(tag, "find invalid url ");
                        if (pendingEntities.size() > 0) {
                            replaceWithPending(i);
                            Message message = new Message();
                            message.what = 6;
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", i);
                            message.setData(bundle);
                            messageHandler.sendMessage(message);
                        }
                    }
                }

                // No entries, or only invalid ones, switch the screen to the no-user layout
                // through what 1.
                if (currentEntities.size() == 0 || getValidCount() == 0) {
                    emptyCount++;
                    messageHandler.sendEmptyMessage(1);
                }


                //获取直播间
                if (currentEntities.size() < playerCount || pendingEntities.size() < playerCount) {
                    Log.i(tag, "startMyTimer get  getLiveUserList shakeing = " + shaking);
                    if (shaking) {
                        return;
                    }

                    // tempHander starts at 2, 1 or 0 for 0, 1 or 2+ current entries. It then adds
                    // 2 or 1 for 0 or 1 pending entries, and is doubled unless it equals 4. For
                    // example, 1 current and 0 pending gives 1+2=3, doubled to 6; 2 current and 1
                    // pending gives 0+1=1, doubled to 2; 0 and 0 gives 4, which stays 4.
                    int tempHander = 2;
                    if (currentEntities.size() != 0) {
                        if (currentEntities.size() == 1) {
                            tempHander = 1;
                        } else {
                            tempHander = 0;
                        }
                    }


                    if (pendingEntities.size() == 0) {
                        tempHander = tempHander + 2;

                    } else if (pendingEntities.size() == 1) {
                        tempHander = tempHander + 1;
                    }

                    if (tempHander != 4) {
                        tempHander = tempHander + tempHander;
                    }

                    // The value travels in the index field, and case 0 passes it as text in
                    // getLiveUserList's userId argument.
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", tempHander);
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                }

            }
                });
            }
        }, 100, LiveConstants.RETRY_INTERVAL);
    }

    /**
     * Safe to call repeatedly: it does nothing when no timer is set, and a cancelled Timer cannot
     * be rescheduled, which is why the field is nulled.
     */
    public void cancelRefreshTimer() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
                refreshInterval = LiveConstants.RETRY_INTERVAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the stream and resets the views of each slot that has an entry, but keeps
     * currentEntities, so resumePlaying can restart the same users.
     */
    public void stopPlaying() {
        try {
            for (int i = 0; i < currentEntities.size(); i++) {
                stopPlayer(i);
            }

            removeDuplicateEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and the shake sensor released before the players, so no tick or
        // shake touches a released wrapper.
        super.onDestroy();
        cancelRefreshTimer();
        stopShakeDetection();
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserRemovedEvent userRemovedEvent) {
        // isDestroyed needs API 17, so the finishing and destroyed check only runs from API 18 up;
        // below that only the null check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }

        if (userRemovedEvent == null) {
            return;
        }

        // The event carries the user as JSON text; removeUserById extracts the id from it.
        removeUserById(userRemovedEvent.userJson);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause =");
        // Clearing the flag here makes later startPlay calls return early until the fragment
        // becomes visible again.
        isVisibleToUser = false;

        MobclickAgent.onPageEnd(LiveTakeTwoAudiceFragment.class.getSimpleName());
        stopPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume = ");
        MobclickAgent.onPageStart(LiveTakeTwoAudiceFragment.class.getSimpleName());

        // Only a fragment that is still visible restarts streams; otherwise nothing plays until
        // setUserVisibleHint(true).
        if (isVisibleToUser) {
            resumePlaying();
        }
    }

    public void hidePlayView(int index) {
        try {
            videoViews[index].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(tag, "hidePlayView index = " + e.toString());
        }
    }

    public void stopAnimation(View view) {
        if (view != null) {
            try {
                view.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rocks the view between 0 and 30 degrees around its centre, 800 ms each way, reversing
     * forever until stopAnimation clears it.
     */
    public void startShakeAnimation(View view) {
        try {
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 30,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());

            if (view != null) {
                view.startAnimation(rotateAnimation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(tag, "setUserVisibleHint = " + isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;

        try {
            if (!this.isVisibleToUser) {
                hiddenTime = System.currentTimeMillis();

                stopPlaying();
                cancelRefreshTimer();
                if (isSpecialApp()) {
                    stopShakeDetection();
                    stopAnimation(shakeAnimalImage);
                }


            } else {
                shaking = false;
                if (isSpecialApp()) {
                    startShakeDetection();
                    startShakeAnimation(shakeAnimalImage);

                    if (vibrator == null) {
                        // The vibrator is only needed by the shake handler, so it is fetched only
                        // on the shake build.
                        vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().VIBRATOR_SERVICE);
                    }
                }

                visibleTimes++;

                clearCurrentPlayList();
                startRefreshTimer();
                resumePlaying();


                if (visibleTimes == 1) {//第一次进入
                    showFreeTimeDialog();
                }

                AudioPlayer.stopPlayback();//停止语音播放

                for (int i = 0; i < playerCount; i++) {
                    stopVoiceAnimation(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallBusyEvent event) {
        Log.i(tag, "onEventBus LiveTakeTwoCallBusy");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }

        if (event == null) {
            return;
        }

        // Type 5 is the only type handled. The follow dialog appears only while the fragment is
        // visible and targets selectedUserId.
        if (event.type == 5) {
            if (isVisibleToUser) {
                showFollowDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
            }
        }
    }

    //收到直播间断开连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallStartEvent event) {
        Log.i(tag, "onEventBus LiveTakeTwoCallBusy");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }

        if (event == null) {
            return;
        }

        try {
            // Stops every stream but leaves the entries and views untouched; an exception here is
            // dropped silently.
            for (int i = 0; i < playerCount; i++) {
                playerWrappers[i].stopPlayback();
            }
        } catch (Exception e) {
        }

    }


    // 进入后台
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(Flag flag) {
        try {
            // A flag with enabled false stops the timer and every stream. A null flag only cancels
            // the timer, and enabled true does nothing.
            if (flag != null) {
                if (!flag.enabled) {
                    Log.i(tag, "is background");
                    cancelRefreshTimer();
                    stopPlaying();

                }
            } else {
                Log.i(tag, "foreground");
                cancelRefreshTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关注用户
    public void followUser(final String followuser) {
        if (null == followuser) {
            return;
        }
        // Follows as the current account. On success the cached follow state becomes "Y". Code -1
        // gets a fixed toast, and any other failure shows the server's message.
        new FollowApi().follow(AccountManager.getInstance().getUserId(), followuser, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // 更新关注状态
                OtherUserInfoCache.updateFollowState(followuser, "Y");
                ToastUtils2.sendPlainMessage("关注成功");
                Log.i(tag, "followFriend onSuccess");
            }


            @Override
            public void onFail(int code, String msg) {
                Log.i(tag, "followFriend error");
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    /**
     * True only when the running package name equals one fixed value; this decides the shake
     * layout and the shake handling.
     */
    public boolean isSpecialApp() {

        String pkName = MiChatApplication.getInstance().getPackageName();
        if (pkName.equals("com.mm.yaoyiyao")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plays SHAKE_MATCH_RES, only while AudioPlayer.hasPlayer() is false, after a shake fetch
     * succeeds or fails while visible.
     */
    public void startAudioService() {
        if (!AudioPlayer.hasPlayer()) {
            AudioPlayer.playRawResource(AudioPlayer.SHAKE_MATCH_RES);
        }
    }

    /**
     * Plays SHAKE_RES when a shake starts, also only while AudioPlayer.hasPlayer() is false.
     */
    public void stopAudioService() {
        if (!AudioPlayer.hasPlayer()) {
            AudioPlayer.playRawResource(AudioPlayer.SHAKE_RES);
        }
    }

    /**
     * Returns if a detector already exists, so repeated showing does not attach a second listener.
     * stopShakeDetection nulls the field so the next showing creates a new one.
     */
    public void startShakeDetection() {
        try {
            if (shakeDetector != null) {
                return;
            }

            shakeDetector = new ShakeDetector(getActivity());
            shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake() {
                    Log.i(tag, " shake start");

                    // Streams stop and the slots empty at once. Unregistering the sensor blocks
                    // further shakes until the delayed runnable registers it again after
                    // TIMEOUT_SHORT. shaking stays true for that time so the refresh timer does
                    // not fetch in between. The delayed what 2 then fetches with show 1.
                    stopPlaying();

                    if (currentEntities != null) {
                        currentEntities.clear();
                    }

                    shakeDetector.unregisterSensor();
                    stopAudioService();//播放寻找视频音频
                    vibrate();//震动
                    shaking = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (vibrator != null) {
                                vibrator.cancel();
                            }
                            if (shakeDetector != null) {
                                shakeDetector.registerSensor();
                            }

                            messageHandler.sendEmptyMessage(2);
                            shaking = false;
                        }
                    }, LiveConstants.TIMEOUT_SHORT);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vibrate() {
        try {
            // -1 as the repeat index makes the pattern run once; a null vibrator throws inside the
            // try.
            long[] pattern = {500, 200, 500, 200};   // 停止 开启 停止 开启
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters before dropping the reference so the sensor listener is not left attached.
     */
    public void stopShakeDetection() {
        if (shakeDetector != null) {
            shakeDetector.unregisterSensor();
            shakeDetector = null;
        }
    }

    //播放语音动画
    public void startVoiceAnimation(int index) {
        Message message = new Message();
        message.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    //停止语音动画
    public void stopVoiceAnimation(int index) {
        Message message = new Message();
        message.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    /**
     * Only the two-entry case is checked: if both slots hold the same id, the second is dropped.
     * Then every id now in a slot is purged from pending so it cannot be dealt out again.
     */
    public void removeDuplicateEntities() {
        try {
            if (currentEntities.size() == 2) {
                if (currentEntities.get(0).getUserid().equals(currentEntities.get(1).getUserid())) {
                    currentEntities.remove(1);
                }
            }

            for (int i = 0; i < currentEntities.size(); i++) {
                removeFromPending(currentEntities.get(i).getUserid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each setter writes back the entry's own value, so the entry keeps its user data and only
     * urlValid becomes false. The refresh timer and fillCurrentEntities then treat the slot as one
     * to replace.
     */
    public void resetEntity(int index) {
        try {

            LiveTakeTwoEntity entity = currentEntities.get(index);
            currentEntities.get(index).setUserid(entity.getUserid());
            currentEntities.get(index).setPush_url(entity.getPush_url());
            currentEntities.get(index).setPrice(entity.getPrice());
            currentEntities.get(index).setNickname(entity.getNickname());
            currentEntities.get(index).setHeadpho(entity.getHeadpho());
            currentEntities.get(index).setAge(entity.getAge());
            currentEntities.get(index).setMemosound(entity.getMemosound());
            currentEntities.get(index).setUrlValid(false);
            currentEntities.get(index).setRoom_id(entity.getRoom_id());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pending entry with that id through the iterator, which avoids
     * ConcurrentModificationException. An entry with a null id throws NullPointerException, which
     * is caught and printed.
     */
    public void removeFromPending(String userId) {
        try {
            Iterator<LiveTakeTwoEntity> it = pendingEntities.iterator();
            while (it.hasNext()) {
                LiveTakeTwoEntity x = it.next();
                if (x.getUserid().equals(userId)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as removeFromPending but on the slot list; removing from it shifts the slots after the
     * removed one down by one.
     */
    public void removeFromCurrent(String userId) {
        try {
            Iterator<LiveTakeTwoEntity> it = currentEntities.iterator();
            while (it.hasNext()) {
                LiveTakeTwoEntity x = it.next();
                if (x.getUserid().equals(userId)) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the slot's views to loading before stopping the stream; the entry itself is left for
     * the caller to mark or replace.
     */
    public void stopPlayer(int index) {
        hideSlot(index);
        showLoading2(index);
        playerWrappers[index].stopPlayback();
    }

    public void removeUserById(String userJson) {
        try {
            // Text without a "userid" field leaves the id empty and returns.
            JSONObject liveUserObject = new JSONObject(userJson);
            String userId = "";
            if (liveUserObject.has("userid")) {
                userId = liveUserObject.getString("userid");
            }

            if (StringUtils2.isEmpty(userId)) {
                return;
            }

            // Removes the user from pending first, so the slot below cannot be refilled with the
            // same user.
            for (int i = 0; i < pendingEntities.size(); i++) {
                removeFromPending(userId);
            }

            int findIndex = -1;
            for (int i = 0; i < currentEntities.size(); i++) {
                if (currentEntities.get(i).getUserid().equals(userId)) {
                    findIndex = i;
                    Log.i(tag, "find will del index = " + findIndex);
                    break;
                }
            }

            // If the user holds a slot, that slot is stopped and marked invalid. With users still
            // pending it takes the next one and restarts when visible; otherwise it stays invalid
            // for the refresh timer.
            if (findIndex != -1) {
                stopPlayer(findIndex);
                resetEntity(findIndex);

                if (pendingEntities.size() > 0) {
                    replaceWithPending(findIndex);
                    if (isVisibleToUser) {
                        startPlay(findIndex);
                    }

                } else {
                    resetEntity(findIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the head of pending into the slot's existing entry field by field, marks it valid,
     * then removes that id from pending. An empty pending list changes nothing, and an index past
     * the end of currentEntities throws, which is only printed.
     */
    public void replaceWithPending(int index) {
        try {
            if (pendingEntities.size() > 0) {
                LiveTakeTwoEntity entity = pendingEntities.get(0);

                currentEntities.get(index).setUserid(entity.getUserid());
                currentEntities.get(index).setPush_url(entity.getPush_url());
                currentEntities.get(index).setPrice(entity.getPrice());
                currentEntities.get(index).setNickname(entity.getNickname());
                currentEntities.get(index).setHeadpho(entity.getHeadpho());
                currentEntities.get(index).setAge(entity.getAge());
                currentEntities.get(index).setMemosound(entity.getMemosound());
                currentEntities.get(index).setUrlValid(true);
                currentEntities.get(index).setRoom_id(entity.getRoom_id());

                removeFromPending(entity.getUserid());

                for (int i = 0; i < currentEntities.size(); i++) {
                    Log.i(tag, "currentLiveTakeTwoEntitiesList add " + currentEntities.get(i).getUserid());
                }

                for (int i = 0; i < pendingEntities.size(); i++) {
                    Log.i(tag, "liveTakeTwoEntitiesList remove " + pendingEntities.get(i).getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reveals the slot's details and head image, and shows the voice button only when the entry
     * has a voice URL. It also binds the slot's voice animation for later start and stop messages.
     */
    public void showEntity(int index, LiveTakeTwoEntity entity) {
        try {
            closeLayouts[index].setVisibility(View.VISIBLE);
            priceLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
            headImages[index].setVisibility(View.VISIBLE);
            loadHeadImage(entity.getHeadpho(), headImages[index]);

            if (!StringUtils2.isEmpty(entity.getMemosound())) {
                playVoiceLayouts[index].setVisibility(View.VISIBLE);

            } else {
                playVoiceLayouts[index].setVisibility(View.GONE);
            }

            ageTexts[index].setText(entity.getAge());
            nicknameTexts[index].setText(entity.getNickname());
            priceTexts[index].setText(entity.getPrice());
            initVoiceAnimation(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The head image becomes INVISIBLE rather than GONE, so it keeps its space in the layout while
     * the other details collapse.
     */
    public void hideSlot(int index) {
        try {
            closeLayouts[index].setVisibility(View.GONE);
            ageTexts[index].setVisibility(View.GONE);
            nicknameTexts[index].setVisibility(View.GONE);
            priceTexts[index].setVisibility(View.GONE);
            priceLayouts[index].setVisibility(View.GONE);
            videoViews[index].setVisibility(View.GONE);
            playVoiceLayouts[index].setVisibility(View.GONE);
            headImages[index].setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示播放信息
    public void showPlayer(int index) {
        try {
            closeLayouts[index].setVisibility(View.VISIBLE);
            ageTexts[index].setVisibility(View.VISIBLE);
            nicknameTexts[index].setVisibility(View.VISIBLE);
            priceTexts[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepting closes the dialog and starts the call through showNoticeDialog with
     * selectedUserId, the nickname and the head URL; the price is only handed to AcceptDialog.
     */
    public void showAcceptDialog(final String name, final String avCallPrice, final String head) {
        AcceptDialog acceptDialog = new AcceptDialog(getActivity(), R.style.CustomNewDialog, name, avCallPrice, head, new AcceptDialog.OnActionListener() {
            @Override
            public void onCancel(Dialog dialog) {
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onAccept(Dialog dialog) {
                if (dialog != null) dialog.dismiss();
                showNoticeDialog(selectedUserId, name, head);
            }
        });
        acceptDialog.setTitle(name);
        acceptDialog.show();
    }

    /**
     * Both buttons dismiss; only confirming follows selectedUserId, the last user tapped.
     */
    public void showFollowDialog(String title, String content) {

        new ConfirmDialog(
                getActivity(),
                R.style.CustomDialog,
                content,
                new ConfirmDialog.OnResultListener() {
                    @Override
                    public void onResult(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            dialog.dismiss();
                            followUser(selectedUserId);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setup()
                .setCancelColor("#9a9a9a")
                .setConfirmColor("#ffce21")
                .setConfirmText("关注")
                .setCancelText("取消")
                .setTitle(title)
                .show();

    }

    public void showNoticeDialog(String userId, String title, String des) {
        // showAcceptDialog passes the nickname as title and the head URL as des; both go to
        // CallHelper together with AppConstants.liveModeKey.
        CallHelper.callAudioOrVideo(getContext(), 1000, userId, AppConstants.liveModeKey, "", title, des);
    }

    //解析异常
    public void handleErrorMessage(String response) {
        // Plain text goes straight into the hint under the no-user layout. Anything else is parsed
        // as a ServiceInfo and shown in a dialog that cannot be cancelled. Its button opens
        // serviceInfo.qqUrl through DeepLinkHandler and posts ServiceChatEvent(true) when a fixed
        // messaging app has a launch intent. Otherwise it shows a toast and shows the same dialog
        // again.
        try {
            if (MessageChecker.isPlainText(response)) {
                noticeTipsText.setText(response);

            } else {
                JsonElement jelement = new JsonParser().parse(response);
                final ServiceInfo serviceInfo = new Gson().fromJson(jelement, ServiceInfo.class);

                if (getContext() != null) {
                    final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(getContext());
                    builder.setMessage(serviceInfo.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtil.hasLaunchIntent(getContext(), "com.tencent.mobileqq")) {
                                DeepLinkHandler.handleUrl(serviceInfo.qqUrl, getContext());
                                EventBus.getDefault().post(new ServiceChatEvent(true));

                            } else {
                                showShortToast("本机未安装QQ应用");
                                builder.show();
                            }
                        }
                    });

                    builder.setCancelable(false);
                    builder.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show 1 marks a shake fetch: on success it empties the slots before filling them, and on both
     * outcomes it plays the match sound while visible. userId is forwarded unchanged to
     * fetchLiveUsers; the refresh timer passes its computed number here as text.
     */
    public void getLiveUserList(final int show, String userId) {
        Log.i(tag, "start getLiveUserList");
        LiveFeeApi.getInstance().fetchLiveUsers(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String body) {
                Log.i(tag, "data = " + body);
                // Set before parsing, so this hint stays under the no-user layout unless a later
                // failure overwrites it.
                noticeTipsText.setText("暂无匹配对象，到其它地方看看~");

                try {
                    LiveTakeTwoUserListJson liveTakeTwoUserListJson = JsonParser2.fromJson(body, LiveTakeTwoUserListJson.class);
                    if (liveTakeTwoUserListJson != null) {
                        // A non-empty list hides the start button and the no-user layout and shows
                        // the grid and bottom bar.
                        if (liveTakeTwoUserListJson.getData().size() > 0) {
                            startButton.setVisibility(View.GONE);
                            gridLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            noUserLayout.setVisibility(View.GONE);

                            for (int i = 0; i < liveTakeTwoUserListJson.getData().size(); i++) {
                                LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
                                entity.setAge(liveTakeTwoUserListJson.getData().get(i).getAge());
                                entity.setHeadpho(liveTakeTwoUserListJson.getData().get(i).getHeadpho());
                                entity.setNickname(liveTakeTwoUserListJson.getData().get(i).getNickname());
                                entity.setPrice(liveTakeTwoUserListJson.getData().get(i).getPrice());
                                entity.setMemosound(liveTakeTwoUserListJson.getData().get(i).getMemosound());
                                entity.setUrlValid(true);
                                entity.setRoom_id(liveTakeTwoUserListJson.getData().get(i).getRoom_id());

                                // push_url arrives encoded; ByteTransform.decode turns its bytes
                                // into the stream URL that startPlay plays.
                                byte[] valude = ByteTransform.decode(liveTakeTwoUserListJson.getData().get(i).getPush_url().getBytes());
                                String url = new String(valude);
                                Log.i(tag, " getLiveUserList url =   " + url);

                                entity.setPush_url(url);
                                entity.setUserid(liveTakeTwoUserListJson.getData().get(i).getUserid());
                                pendingEntities.add(entity);
                            }

                            // Drops fetched users already playing in a valid slot, so one user is
                            // not dealt to two slots.
                            for (int i = 0; i < currentEntities.size(); i++) {
                                if (currentEntities.get(i).getUrlValid()) {
                                    removeFromPending(currentEntities.get(i).getUserid());
                                }
                            }

                            if (show == 1) {
                                if (currentEntities != null) {
                                    currentEntities.clear();
                                }


                                if (isVisibleToUser) {
                                    startAudioService();//播放寻找视频音频
                                }
                            }

                            fillCurrentEntities();
                        }

                        // With one valid entry, slots still showing their loading indicator become
                        // INVISIBLE and the others visible. With two valid entries, both slots are
                        // shown.
                        if (getValidCount() == 1 || getValidCount() == 2) {
                            try {
                                if (getValidCount() == 0) {
                                    for (int i = getValidCount(); i < viewLayouts.length; i++) {
                                        viewLayouts[i].setVisibility(View.INVISIBLE);
                                    }

                                } else if (getValidCount() == 1) {

                                    for (int i = 0; i < playerCount; i++) {
                                        if (loadingIndicators[i].getVisibility() == View.VISIBLE) {
                                            viewLayouts[i].setVisibility(View.INVISIBLE);
                                        } else {
                                            viewLayouts[i].setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
                                    for (int i = 0; i < playerCount; i++) {
                                        viewLayouts[i].setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Log.i("TAG", " current " + currentEntities.size() + " List " + pendingEntities.size() + " Count " + getValidCount());


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // Failures still play the shake match sound for a shake fetch, so a shake always
                // ends with a sound while visible.
                Log.i(tag, "getLiveUserList error type = " + show + msg + "-" + code);

                if (show == 1) {
                    if (isVisibleToUser) {
                        startAudioService();//播放音频
                    }
                }

                // Codes -99 and -98 only update the hint text. Code -1 is passed to
                // handleErrorMessage and also stops the streams and the refresh timer, so periodic
                // fetching stops until setUserVisibleHint(true) starts it again.
                if (code == -99 || code == -98) {
                    noticeTipsText.setText(msg);

                } else if (code == -1) {
                    handleErrorMessage(msg);
                    stopPlaying();
                    cancelRefreshTimer();
                }

            }
        });
    }

    /**
     * Counts entries whose urlValid is true; the timer, the fetch result and the empty layout all
     * decide on this count.
     */
    public int getValidCount() {
        int count = 0;

        try {
            for (int i = 0; i < currentEntities.size(); i++) {
                if (currentEntities.get(i).getUrlValid()) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * With no slots filled, it takes the first playerCount pending users, or fewer if fewer are
     * pending, removes them from pending and starts each. Otherwise it first re-deals invalid
     * slots, then appends pending heads. size is 1 when pending is non-empty, so the loop runs
     * from currentEntities.size() up to 1 inclusive. For example, with one slot filled and three
     * pending it runs once at i=1; with two filled it does not run.
     */
    public void fillCurrentEntities() {
        try {
            if (currentEntities.size() == 0) {
                if (pendingEntities.size() >= playerCount) {
                    for (int i = 0; i < playerCount; i++) {
                        currentEntities.add(pendingEntities.get(i));
                    }
                } else {
                    for (int i = 0; i < pendingEntities.size(); i++) {
                        currentEntities.add(pendingEntities.get(i));
                    }
                }

                for (int i = 0; i < currentEntities.size(); i++) {
                    removeFromPending(currentEntities.get(i).getUserid());
                    startPlay(i);
                }

            } else {
                //替换无效播放
                for (int i = 0; i < currentEntities.size(); i++) {
                    if (currentEntities.get(i).getUrlValid() == false) {
                        Log.i(tag, "find invalid url ");
                        replaceWithPending(i);
                        startPlay(i);
                    }
                }

                //播放新视频
                int size = pendingEntities.size() < 1 ? 0 : 1;
                // The entry is added before startPlay(i) so index i exists, and its id leaves
                // pending only afterwards.
                for (int i = currentEntities.size(); i <= size; i++) {
                    currentEntities.add(pendingEntities.get(0));
                    startPlay(i);
                    removeFromPending(pendingEntities.get(0).getUserid());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading indicator goes up and the video is hidden before the validity check, so an
     * invalid entry leaves the slot spinning until it is replaced.
     */
    public void startPlay(int idx) {
        try {
            if (!isVisibleToUser) {
                return;
            }

            showLoading2(idx);
            hidePlayView(idx);
            final LiveTakeTwoEntity entity = currentEntities.get(idx);
            if (entity.getUrlValid() == false) {
                Log.i(tag, " startPlay invalid url return");
                return;
            }

            showEntity(idx, entity);

            // idx and the entity are handed to the wrapper and come back in each callback as
            // playIndex and currentEntity, so the listener acts on the slot it was started for.
            boolean isOk = playerWrappers[idx].startPlayback(entity.getPush_url(), idx, entity, new PlayerEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle param, int playIndex, LiveTakeTwoEntity currentEntity) {
                    String desrc = param.getString("EVT_MSG");
                    Log.i(tag, " event = " + event + " playIndex " + playIndex + " desrc = " + desrc);

                    if (event == 2003) {//视频能显示第一帧 说明播放器正常
                        showPlayView(playIndex);//显示视频画面
                        hideLoading(playIndex);//隐藏进度

                    } else if (event == -2301 || event == -2303 || event == 3005 || event == 2103) {//上报拉流状态后停止并标记无效
                        Log.i(tag, "erro restart play new url ");
                        try {
                            Log.i(tag, " 上报 room_id " + currentEntity.room_id + " user_id " + currentEntity.userid + " event " + event);
                            LiveFeeApi.getInstance().reportPullStatus(currentEntity.room_id, currentEntity.userid, new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    Log.i(tag, "liveTakeTwoPullStreamStatus onSuccess  data :" + data);
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    Log.i(tag, "liveTakeTwoPullStreamStatus onFail message :" + message);

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        stopPlayer(playIndex);
                        resetEntity(playIndex);
                    }

                }
            });
            // A false return is handled like a stream error, without the report.
            if (!isOk) { //如果播放器初始化错误
                stopPlayer(idx);
                resetEntity(idx);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(tag, "startPlay Exception =" + e.toString());

            // Any exception while starting also stops the slot and marks the entry invalid, so the
            // timer can replace it.
            try {
                stopPlayer(idx);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            resetEntity(idx);

        }
    }


    /**
     * Sets the view visible and starts its indicator; hideLoading undoes both.
     */
    public void showLoading2(int index) {
        try {
            loadingIndicators[index].setVisibility(View.VISIBLE);
            loadingIndicators[index].show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading(int index) {
        try {
            loadingIndicators[index].setVisibility(View.GONE);
            loadingIndicators[index].hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlayView(int index) {
        try {
            videoViews[index].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Playback starts on a new thread. Completion and error callbacks only post what 5 through
     * stopVoiceAnimation, so view changes stay on the main looper. The catch covers only a failure
     * to start the thread.
     */
    public void playVoice(final String url, final int playIndex) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    AudioPlayer.playFileWithCallback(url, playIndex, new BgPlayListener() {
                        @Override
                        public void onError(int index) {
                            Log.i(tag, "play error" + index);
                            stopVoiceAnimation(index);
                        }

                        @Override
                        public void onComplete(int index) {
                            Log.i(tag, "play compelte index = " + index);
                            stopVoiceAnimation(index);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            AudioPlayer.stopPlayback();//停止语音播放

            //关闭其它动画
            for (int i = 0; i < playerCount; i++) {
                stopVoiceAnimation(i);
            }
        }

    }

    /**
     * Static Glide load with the default head as placeholder, skipping the memory cache so each
     * load reads from disk or network.
     */
    public static void loadHeadImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH) //被加载的类型优先级,在队列中越上层越优先被加载
                    .dontAnimate() //不显示默认的渐变加载动画
                    .skipMemoryCache(true) //跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESULT) //缓存处理后的资源到磁盘
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the application's main looper, so messages sent from the Timer, voice threads or
     * shake runnable are handled on the UI thread. A message without an index in its data reads 0,
     * since getData creates an empty Bundle and getInt defaults to 0.
     */
    public Handler messageHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.getData().getInt("index");

            switch (msg.what) {
                case 0:
                    // 获取直播间
                    getLiveUserList(0, String.valueOf(index));
                    break;
                case 1:
                    gridLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    noUserLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // 获取直播间
                    getLiveUserList(1, "");
                    break;
                case 3:

                    try {
                        // Only slot 0 passes the index < 1 test, so only videoViews[0] can have
                        // its video view removed here.
                        if (index < 1) {
                            videoViews[index].removeVideoView();
                        }

                        Log.i(tag, "handler index =" + index);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(tag, "HANDER 3 EXCEPTON = " + e.toString());
                    }

                    break;
                case 4:
                    try {
                        if (voiceAnimations != null) {
                            // voiceAnimations[index] stays null until showEntity has run
                            // initVoiceAnimation for that slot, so a start on an unset slot throws
                            // and is printed.
                            voiceAnimations[index].start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(tag, "HANDER 4 EXCEPTON = " + e.toString());
                    }

                    break;
                case 5:
                    try {
                        if (voiceAnimations != null) {
                            voiceAnimations[index].stop();
                            voiceAnimations[index].selectDrawable(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(tag, "HANDER 5 EXCEPTON = " + e.toString());
                    }

                    break;
                case 6:
                    // Restarts a slot that the refresh timer has just re-dealt from pending.
                    startPlay(index);
                    break;
            }

            super.handleMessage(msg);
        }
    };
}

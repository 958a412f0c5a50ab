/*
 * Runs the video speed-match screen: it joins a server-side match queue, shows a radar with
 * floating heads while searching, takes part in a match call, and shows a result card when a call
 * ends. Behaviour splits on UserSession.getSex(): only the "1" branch dials a matched user,
 * through the MatchingCallInfo event, callMatchedUser and placeCall; the other branch keeps
 * searching or exits according to how each call ends. The shared MatchCallState callState holds
 * the current call, and call callbacks act only when their call id matches it. Listener callbacks
 * and EventBus events all lead into onMatchSucceeded, handleMatchResult and exitMatch. The flags
 * joined, matched and calling, the static timeout timer and CallManager3's active state decide
 * which path runs, and the first view state is chosen only after the match config request returns.
 */
package com.mm.michat.call.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.ui.widget.RadarScanView;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.home.ui.fragment.FastFragment;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.widget.tagcloudlib.view.TagCloudView;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;
import unnamed.CodeLabel;
import unnamed.UserApi;
import unnamed.ForegroundTracker;
import unnamed.CallService;
import unnamed.CallEvent;
import unnamed.TrtcVideoCallImpl;
import unnamed.ToastUtils2;
import unnamed.CallListener2;
import unnamed.CallNotificationManager;
import unnamed.AccountManager;
import unnamed.StatusBarUtil;
import unnamed.MatchCallState;
import unnamed.CallHangupEvent;
import unnamed.ChatMessageParser;
import unnamed.HttpCallback2;
import unnamed.LiveCloseEvent;
import unnamed.OtherUserInfoCache;
import unnamed.MediaConfig;
import unnamed.RuleDialog;
import unnamed.FollowApi;
import unnamed.LiveRoomUtil;
import unnamed.MatchApi;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.CallHelper;
import unnamed.ActivityTaskManager;
import unnamed.ScreenWakeHelper;
import unnamed.Logger;
import unnamed.CallHelper2;
import unnamed.ScreenUtil;
import unnamed.TagCloudAdapter;
import unnamed.CallManager2;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CallManager3;
import unnamed.ClickFilter;
import unnamed.CallTimeEvent;
import unnamed.GpsUtil;
import unnamed.AlertDialogBuilder2;
import unnamed.MatchStateEvent;
import unnamed.FileDownloader2;
import unnamed.UrlTextViewFactory;

public class MatchVideoCallReadyActivity extends MichatBaseActivity {
    /**
     * Default marquee prompts. showPrompt keeps using proptlist whenever the server sends no list,
     * so these stay on screen until a config or MatchCallLog supplies a non-empty one.
     */
    public String[] proptues = {"快来锁定身边缘分，遇见有趣的人", "聊天真诚主动，你的受欢迎程度会更高", "与在线用户实时匹配，聊天回复率翻倍", "匹配懂你的人，满足你的表达欲"};
    public List<String> proptlist = Arrays.asList(proptues);
    /**
     * Bottom earnings marquee list. It stays null until showEarningsHint receives a non-empty
     * list, and while it is null an empty update hides the view.
     */
    public List<String> tiplist = null;

    public static final String TAG = MatchVideoCallReadyActivity.class.getSimpleName();
    /**
     * Replaced wholesale by loadHeadImages. Only the first three entries are ever read, one per
     * floating head.
     */
    public List<String> headUrls = new ArrayList<>();
    public MatchConfigInfo matchConfigInfo;
    /**
     * Last MatchingCallInfo received by the "1" branch, kept when it is passed to callMatchedUser.
     */
    public MatchingCallInfo matchingCallInfo = null;
    /**
     * Set true only after the join request succeeds in startVideoMatch, and cleared by
     * resetMatchState and by a failed join. onPause and onResume touch the music only while it is
     * true.
     */
    public boolean joined = false;
    /**
     * Set by onMatchSucceeded and cleared in handleMatchResult. While it is true, exitMatch skips
     * hang-up and queue reset and at most finishes the screen.
     */
    public boolean matched = false;
    /**
     * True from the moment an outgoing call is placed until it ends, errors or fails to start.
     * exitMatch hangs up only while it is true, and showIdleState leaves the tag cloud untouched
     * while it is true.
     */
    public boolean calling = false;
    /***
     * 是否开启音乐
     */
    public boolean musicenable = true;

    /**
     * Static, so one timer and one timeout value are shared by every instance of this screen.
     * matchTimeout is in seconds and comes from applyMatchConfig; zero means startVideoMatch never
     * arms the timer.
     */
    public static Timer matchTimer = null;
    public static int matchTimeout = 0;
    /**
     * Bound to the main looper so the message sent from the Timer thread is handled on the UI
     * thread. Only what == 0, sent by startTimeoutTimer, is acted on, and only while CallManager3
     * is still active; a timeout that fires after matching has already stopped does nothing. The
     * exit finishes the screen and shows the timeout toast.
     */
    public Handler timeouthandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && CallManager3.getInstance().isActive()) {
                exitMatch(true, true, true, "");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Read by startVideoMatch to decide whether to start the timer; the value persists across
     * instances until the next config sets it.
     */
    public static int getMatchTimeout() {
        return matchTimeout;
    }

    public float light = 0.6f; // 屏幕亮度值 范围在0-1之间
    /**
     * Filled from the "backtofront" intent extra, false by default. updateMatchState uses it to
     * put the "2" branch straight back into the searching view.
     */
    public boolean backtofront = false;

    /**
     * Microphone is checked first (request code 1006) and camera second (1007);
     * onPermissionsGranted continues the same chain, so when both are already held the match
     * starts at once.
     */
    private void requestCallPermissions() {
        if (PermissionUtil.hasPermissions(this, audioPerms)) {
            if (PermissionUtil.hasPermissions(this, cameraPerms)) {
                startVideoMatch();
            } else {
                PermissionUtil.requestPermissions(this, "视频速配需要摄像头权限", 1007, cameraPerms);
            }
        } else {
            PermissionUtil.requestPermissions(this, "视频速配需要麦克风权限", 1006, audioPerms);
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Runs before the layout is set: a wake lock is taken and the current system brightness,
        // read by getScreenBrightness, is reapplied while the screen is kept on, and the keyguard
        // is disabled.
        super.beforeCreate(savedInstanceState);

        ScreenWakeHelper.acquireWakeLock(this);
        light = getScreenBrightness();
        ScreenWakeHelper.setKeepScreenOnBrightness(this, light);
        ScreenWakeHelper.disableKeyguard2();
    }

    /**
     * One record per screen. callMatchedUser and onInvited reset and refill it for each call,
     * placeCall may replace its callId with the room id actually used, and every call callback
     * compares its id with callState.callId to ignore unrelated calls.
     */
    public MatchCallState callState = new MatchCallState();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_match_videocall_ready;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @BindView(R.id.iv_topback)
    public AppCompatImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.iv_toprules)
    public AppCompatImageView ivToprules;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.smv_prompt)
    public SimpleMarqueeView smvPrompt;
    @BindView(R.id.laout_prompt)
    public RelativeLayout laoutPrompt;
    @BindView(R.id.iv_head1)
    public CircleImageView ivHead1;
    @BindView(R.id.layout_head1)
    public RelativeLayout layoutHead1;
    @BindView(R.id.iv_head2)
    public CircleImageView ivHead2;
    @BindView(R.id.layout_head2)
    public RelativeLayout layoutHead2;
    @BindView(R.id.iv_head3)
    public CircleImageView ivHead3;
    @BindView(R.id.layout_head3)
    public RelativeLayout layoutHead3;
    @BindView(R.id.radarscanview)
    public RadarScanView radarscanview;
    @BindView(R.id.tv_begin)
    public AppCompatTextView tvBegin;
    @BindView(R.id.tv_cancel)
    public AppCompatTextView tvCancel;
    @BindView(R.id.layout_beginandcancel)
    public LinearLayout layoutBeginandcancel;
    @BindView(R.id.tv_acceptbatingcall)
    public AppCompatTextView tvAcceptbatingcall;
    @BindView(R.id.tv_cancelbatingcall)
    public AppCompatTextView tvCancelbatingcall;
    @BindView(R.id.layout_batingcall)
    public LinearLayout layoutBatingcall;
    @BindView(R.id.layout_buttoncontrol)
    public RelativeLayout layoutButtoncontrol;
    @BindView(R.id.layout_speeddating)
    public ConstraintLayout layoutSpeeddating;
    @BindView(R.id.layout_datingsuccess)
    public LinearLayout layoutDatingsuccess;
    @BindView(R.id.iv_statusbg)
    public AppCompatImageView ivStatusbg;
    @BindView(R.id.iv_statusbg2)
    public AppCompatImageView ivStatusbg2;
    @BindView(R.id.soulplanetsview)
    public TagCloudView mSoulplanetsview;
    @BindView(R.id.iv_matchmusic)
    public ImageView ivMatchmusic;
    @BindView(R.id.civ_matchfinishhead)
    public CircleImageView civMatchfinishhead;
    @BindView(R.id.tv_matchfinishnickname)
    public AppCompatTextView tvMatchfinishnickname;
    @BindView(R.id.tv_matchfinishtimestr)
    public AppCompatTextView tvMatchfinishtimestr;
    @BindView(R.id.tv_matchfinishtime)
    public AppCompatTextView tvMatchfinishtime;
    @BindView(R.id.iv_closematch)
    public AppCompatImageView ivClosematch;
    @BindView(R.id.layout_bgcallfinish)
    public ConstraintLayout layoutBgcallfinish;
    @BindView(R.id.layout_bgradar)
    public ConstraintLayout layoutBgradar;
    @BindView(R.id.tv_earningshintbottom)
    public SimpleMarqueeView tvEarningshintbottom;
    @BindView(R.id.iv_headimage)
    public CircleImageView ivHeadimage;
    @BindView(R.id.iv_ladyhint)
    public AppCompatImageView ivLadyhint;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.tv_earningshinttop)
    public AlxUrlTextView tvEarningshinttop;
    @BindView(R.id.tv_matchfinishretry)
    public AppCompatTextView tvMatchfinishretry;
    @BindView(R.id.iv_guidehint)
    public ImageView ivGuideHint;
    @BindView(R.id.tv_memotext)
    public AppCompatTextView tvMemotext;
    @BindView(R.id.centeroppositehead)
    public CircleImageView centeroppositehead;
    @BindView(R.id.centerselfhead)
    public CircleImageView centerselfhead;
    @BindView(R.id.iv_matchsuccesslove)
    public AppCompatImageView ivMatchsuccesslove;
    @BindView(R.id.iv_matchsuccesstitle)
    public AppCompatImageView ivMatchsuccesstitle;
    @BindView(R.id.tv_selfnickname)
    public AppCompatTextView tvSelfnickname;
    @BindView(R.id.tv_oppositenickname)
    public AppCompatTextView tvOppositenickname;
    @BindView(R.id.ll_matchfinishfollow)
    public LinearLayout llMatchfinishfollow;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.white), false);

        StatusBarUtil.setLightMode(this, false);
        ivStatusbg.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        ivStatusbg2.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        // The listener added here is removed in onDestroy. This service is the one used by the
        // mode-1 branches of placeCall and exitMatch.
        callManager = TrtcVideoCallImpl.getInstance(this);
        callManager.addCallListener(callEventListener);

        // Only starts the config request; the view state is chosen later, from that request's
        // callback.
        setupMusicAndHead();
    }


    private static final String KEY_MATCHMUSIC_PLAY = "KEY_MATCHMUSIC_PLAY";

    /**
     * start() begins playback or resumes it after pauseMusic, and the music icon then spins a full
     * turn every 5 s at constant speed until pauseMusic clears it. It does nothing once
     * musicPlayer has been released, for example after a failed prepare in playMusicFile.
     */
    private void startMusic() {
        if (null != musicPlayer) {
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            musicPlayer.start();

            if (ivMatchmusic != null) {
                final RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation
                        .RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(5000);//设置动画持续时间
                animation.setRepeatCount(Animation.INFINITE);//设置重复次数
                animation.setRepeatMode(Animation.RESTART);
                animation.setStartTime(Animation.START_ON_FIRST_FRAME);
                animation.setInterpolator(new LinearInterpolator());
                ivMatchmusic.startAnimation(animation);
            }

        }
    }

    private static final String KEY_ONCE_MATCHHINT = "KEY_ONCE_MATCHHINT";

    /**
     * The flag is written before the hint is shown, so it appears only the first time across
     * launches; hideHintRunnable hides it again 5 s later via uiHandler.
     */
    private void showOnceHint() {
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        boolean once = appPreferences.getBooleanWithDefault(KEY_ONCE_MATCHHINT, false);

        if (!once) {
            appPreferences.putBoolean(KEY_ONCE_MATCHHINT, true);
            ivLadyhint.setVisibility(View.VISIBLE);
            uiHandler.postDelayed(hideHintRunnable, 5 * 1000);
        }

    }

    private static final String KEY_ONCE_MATCHHINT_MAN = "KEY_ONCE_MATCHHINT_MAN";

    /**
     * The flag is only read here; showSearchingState writes it. So the guide keeps bouncing, from
     * -10 to 15 px over 1.2 s and back, on every visit until the user first starts searching.
     */
    private void showManGuideHint() {
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        boolean once = appPreferences.getBooleanWithDefault(KEY_ONCE_MATCHHINT_MAN, false);

        if (!once) {
            ivGuideHint.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -10, 15);
            translateAnimation.setDuration(1200);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            ivGuideHint.startAnimation(translateAnimation);
        }
    }

    /**
     * Set only by a successful prepare in playMusicFile. It gates music in showSearchingState,
     * showIdleState, onPause and onResume, so without a prepared file the music icon stays hidden.
     */
    public boolean musicready = false;

    /**
     * A non-empty list replaces proptlist. A null or empty list keeps the previous one, and the
     * marquee is hidden only when there is nothing to show at all. A single entry is shown without
     * flipping; flipping starts only with two or more.
     */
    public void showPrompt(List<String> strings) {
        if (strings != null && strings.size() > 0) {
            proptlist = strings;
        } else {
            if (proptlist == null || proptlist.size() <= 0) {
                smvPrompt.stopFlipping();
                laoutPrompt.setVisibility(View.GONE);
                return;
            }
        }
        UrlTextViewFactory factory = new UrlTextViewFactory(this);
        factory.setData(proptlist);
        smvPrompt.setMarqueeFactory(factory);
        laoutPrompt.setVisibility(View.VISIBLE);
        if (proptlist.size() > 1) {
            smvPrompt.startFlipping();
        }
    }

    /**
     * Same rule as showPrompt, applied to tiplist and the bottom earnings marquee.
     */
    public void showEarningsHint(List<String> strings) {
        if (strings != null && strings.size() > 0) {
            tiplist = strings;
        } else {
            if (tiplist == null || tiplist.size() <= 0) {
                tvEarningshintbottom.stopFlipping();
                tvEarningshintbottom.setVisibility(View.GONE);
                return;
            }
        }
        UrlTextViewFactory urlfactory = new UrlTextViewFactory(this);
        urlfactory.setData(tiplist);
        tvEarningshintbottom.setMarqueeFactory(urlfactory);
        tvEarningshintbottom.setVisibility(View.VISIBLE);
        if (tiplist.size() > 1) {
            tvEarningshintbottom.startFlipping();
        }
    }

    /**
     * All three heads shrink and fade together over 500 ms with no delay. On end, the floating
     * TranslateAnimations from startHeadFloatAnimation are cleared and the heads become INVISIBLE,
     * so they keep their layout space for showHeads.
     */
    public void hideHeads() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createPropertyAnimator(layoutHead1, "scaleX", 1, 0, 500, 0)).with
                (createPropertyAnimator(layoutHead1, "scaleY", 1, 0, 500, 0)).with
                (createAlphaAnimator(layoutHead1, 1, 0, 500, 0)).with

                (createPropertyAnimator(layoutHead2, "scaleX", 1, 0, 500, 0)).with
                (createPropertyAnimator(layoutHead2, "scaleY", 1, 0, 500, 0)).with
                (createAlphaAnimator(layoutHead2, 1, 0, 500, 0)).with

                (createPropertyAnimator(layoutHead3, "scaleX", 1, 0, 500, 0)).with
                (createPropertyAnimator(layoutHead3, "scaleY", 1, 0, 500, 0)).with
                (createAlphaAnimator(layoutHead3, 1, 0, 500, 0));
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutHead1.clearAnimation();
                layoutHead2.clearAnimation();
                layoutHead3.clearAnimation();
                layoutHead1.setVisibility(View.INVISIBLE);
                layoutHead2.setVisibility(View.INVISIBLE);
                layoutHead3.setVisibility(View.INVISIBLE);


            }
        });
    }

    /**
     * The heads are made visible first so that the animators have something to draw. They pop in
     * at 100, 300 and 500 ms delays, so the last one completes at 1000 ms, after which they start
     * floating.
     */
    public void showHeads() {
        layoutHead1.setVisibility(View.VISIBLE);
        layoutHead2.setVisibility(View.VISIBLE);
        layoutHead3.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createPropertyAnimator(layoutHead1, "scaleX", 0, 1, 500, 100)).with
                (createPropertyAnimator(layoutHead1, "scaleY", 0, 1, 500, 100)).with
                (createAlphaAnimator(layoutHead1, 0, 1, 500, 100)).with

                (createPropertyAnimator(layoutHead2, "scaleX", 0, 1, 500, 300)).with
                (createPropertyAnimator(layoutHead2, "scaleY", 0, 1, 500, 300)).with
                (createAlphaAnimator(layoutHead2, 0, 1, 500, 300)).with

                (createPropertyAnimator(layoutHead3, "scaleX", 0, 1, 500, 500)).with
                (createPropertyAnimator(layoutHead3, "scaleY", 0, 1, 500, 500)).with
                (createAlphaAnimator(layoutHead3, 0, 1, 500, 500));
        animatorSet.start();


        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startHeadFloatAnimation();
            }
        });
    }


    /**
     * Each head bobs over its own range and period (1200, 800 and 1100 ms, reversing), so the
     * three drift out of step. The animations repeat until hideHeads clears them.
     */
    public void startHeadFloatAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 35);
        translateAnimation.setDuration(1200);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        layoutHead1.startAnimation(translateAnimation);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, -30);
        translateAnimation2.setDuration(800);
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        translateAnimation2.setRepeatMode(Animation.REVERSE);
        layoutHead2.startAnimation(translateAnimation2);

        TranslateAnimation translateAnimation3 = new TranslateAnimation(0, 0, -15, 15);
        translateAnimation3.setDuration(1100);
        translateAnimation3.setRepeatCount(Animation.INFINITE);
        translateAnimation3.setRepeatMode(Animation.REVERSE);
        layoutHead3.startAnimation(translateAnimation3);
    }

    /**
     * For sex "2", the searching view is restored either when returning from the background or
     * when CallManager3 already reports an active queue; MatchStateEvent(false) is posted only in
     * the background case. In every other case only the begin button is shown, and the non-"2"
     * branch also gets the guide hint.
     */
    public void updateMatchState() {
        if (UserSession.getSex().equals("2")) {

            if (backtofront || CallManager3.getInstance().isActive()) {
                showSearchingState();
                showOnceHint();
                if (backtofront) {
                    EventBus.getDefault().post(new MatchStateEvent(false));
                }
            } else {
                tvBegin.setVisibility(View.VISIBLE);
            }
        } else {
            tvBegin.setVisibility(View.VISIBLE);
            showManGuideHint();
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        backtofront = getIntent().getBooleanExtra("backtofront", false);
    }

    /**
     * The two heads slide apart from the centre, the title and heart fade in, and when that set
     * ends the call screen is launched and a second set fades everything out.
     */
    public void playMatchSuccessAnimation() {
        centerselfhead.setVisibility(View.VISIBLE);
        tvSelfnickname.setVisibility(View.VISIBLE);
        centeroppositehead.setVisibility(View.VISIBLE);
        tvOppositenickname.setVisibility(View.VISIBLE);
        ivMatchsuccesstitle.setVisibility(View.VISIBLE);
        ivMatchsuccesslove.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Worked example: a 180 px head gives singleWidth 60; with a 90 px heart and 24 dp at
        // density 3 (72 px), contentWidth is 60 + 90 + 72 = 222 px. The self head then moves to
        // -222 and the other head to +222. Widths are read at call time, so views that have not
        // been laid out yet measure 0.
        final int leftWidth = centerselfhead.getWidth();
        int singleWidth = leftWidth / 3;
        int loveWidth = ivMatchsuccesslove.getWidth();
        int contentWidth = singleWidth + loveWidth + ScreenUtil.dpToPx(this, 24);
        // The heads move for 500 ms after a 100 ms delay, while the nicknames fade in over 300 ms
        // starting at 500 ms, once the heads are nearly in place.
        animatorSet.play(createTranslationAnimator(centerselfhead, 0, -contentWidth, 500, 100)).
                with(createTranslationAnimator(tvSelfnickname, 0, -contentWidth, 500, 100)).
                with(createAlphaAnimator(tvSelfnickname, 0, 1, 300, 500)).
                with(createTranslationAnimator(centeroppositehead, 0, contentWidth, 500, 100)).
                with(createTranslationAnimator(tvOppositenickname, 0, contentWidth, 500, 100)).
                with(createAlphaAnimator(tvOppositenickname, 0, 1, 300, 500)).
                with(createAlphaAnimator(ivMatchsuccesstitle, 0, 1, 500, 100)).
                with(createAlphaAnimator(ivMatchsuccesslove, 0, 1, 500, 100));
        animatorSet.start();

        // Built now but started only from the first set's end listener. Its own end listener hides
        // all six views again, so the overlay is gone when the screen is next shown.
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(createTranslationAnimator(centerselfhead, contentWidth, 0, 500, 100)).
                with(createTranslationAnimator(tvSelfnickname, contentWidth, 0, 500, 100)).
                with(createAlphaAnimator(tvSelfnickname, 1, 0, 300, 500)).
                with(createTranslationAnimator(centeroppositehead, -contentWidth, 0, 500, 100)).
                with(createTranslationAnimator(tvOppositenickname, -contentWidth, 0, 500, 100)).
                with(createAlphaAnimator(tvOppositenickname, 1, 0, 300, 500)).
                with(createAlphaAnimator(ivMatchsuccesstitle, 1, 0, 500, 100)).
                with(createAlphaAnimator(ivMatchsuccesslove, 1, 0, 500, 100));
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                centerselfhead.setVisibility(View.INVISIBLE);
                tvSelfnickname.setVisibility(View.INVISIBLE);
                centeroppositehead.setVisibility(View.INVISIBLE);
                tvOppositenickname.setVisibility(View.INVISIBLE);
                ivMatchsuccesstitle.setVisibility(View.INVISIBLE);
                ivMatchsuccesslove.setVisibility(View.INVISIBLE);

            }
        });
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Logger.logInfoWithTag("TokenListener", "onAnimationEnd");
                // When this check passes, launching also needs screenState to be non-zero and the
                // app in the foreground. Otherwise matching is exited, the screen finishes and the
                // timeout text is used.
                if (GpsUtil.isLoggedIn()) {
                    if (MiChatApplication.screenState != 0 && ForegroundTracker.getInstance().isInForeground()) {
                        // The running check keeps a second call screen from opening if one is
                        // already up. Mode 1 uses the overload that carries the TRTC app id, ids
                        // and signs; any other mode passes -1 and true instead.
                        if (!ActivityTaskManager.getInstance().isActivityRunning(IliveMatchVideoCallActivity.class.getName())) {
                            if (callState.mode == 1) {
                                CallHelper2.startCallActivity(MatchVideoCallReadyActivity.this, callState.sdkAppId,
                                        callState.initiativeUserId, callState.initiativeUserSign,
                                        callState.passivityUserId, callState.passivityUserSign, callState.userId, callState.customParam, callState.callId, callState
                                                .maxCallTime, callState.callScene, callState.tips, callState.price, callState.callFrom);
                            } else {
                                CallHelper2.startCallActivity(MatchVideoCallReadyActivity.this, callState
                                        .userId, callState.customParam, callState.callId, callState.maxCallTime, callState.callScene, callState
                                        .tips, -1, callState.price, callState.callFrom, true);
                            }
                        }
                    } else {
                        exitMatch(true, true, false, "");
                    }
                } else {
                    // When GpsUtil.isLoggedIn() is false, the call screen is launched without the
                    // screen-state and foreground checks, still guarded against a duplicate.
                    if (!ActivityTaskManager.getInstance().isActivityRunning(IliveMatchVideoCallActivity.class.getName())) {
                        Logger.logInfoWithTag("TokenListener", "onAnimationEnd22222222");
                        if (callState.mode == 1) {

                            CallHelper2.startCallActivity(MatchVideoCallReadyActivity.this, callState.sdkAppId,
                                    callState.initiativeUserId, callState.initiativeUserSign,
                                    callState.passivityUserId, callState.passivityUserSign, callState.userId, callState.customParam, callState.callId, callState
                                            .maxCallTime, callState.callScene, callState.tips, callState.price, callState.callFrom);
                        } else {
                            CallHelper2.startCallActivity(MatchVideoCallReadyActivity.this, callState
                                    .userId, callState.customParam, callState.callId, callState.maxCallTime, callState.callScene, callState
                                    .tips, -1, callState.price, callState.callFrom, true);
                        }
                    }
                }


                // Runs after either branch, including after exitMatch has finished this screen.
                animatorSet2.start();
            }
        });
    }

    /**
     * Reached from onUserEnter and from a CallEvent of type 3. The timeout timer is cancelled so a
     * pending timeout cannot exit in the middle of the call. In the "1" branch the queue is reset
     * with showIdleState(false), which leaves the cloud alone because calling is still true, and
     * the success animation plays. In other branches the idle view is shown with the cloud hidden.
     */
    public void onMatchSucceeded() {
        matched = true;
        cancelTimeoutTimer();
        if (UserSession.getSex().equals("1")) {
            Logger.logDebugWithTag("Matchtest", "stopMatchingAndFinish 男生匹配成功一通后 ");
            mSoulplanetsview.setVisibility(View.GONE);
            resetMatchState(false);
            playMatchSuccessAnimation();
        } else {
            showIdleState(true);
        }

    }

    /**
     * Text size depends on the sex branch. The music preference defaults to enabled. The player is
     * created empty here and only receives a data source once the config's music URL has been
     * fetched or found on disk.
     */
    private void setupMusicAndHead() {
        if (UserSession.getSex().equals("2")) {
            tvEarningshintbottom.setTextSize(15);
        } else {
            tvEarningshintbottom.setTextSize(12);
        }
        musicenable = new AppPreferences(AppPreferences.common).getBooleanWithDefault(KEY_MATCHMUSIC_PLAY, true);
        musicPlayer = new MediaPlayer();

        // The icon shows music_off while music is enabled and music_on while it is disabled; the
        // click handler, onPause and onResume keep the same mapping.
        if (musicenable) {
            ivMatchmusic.setImageResource(R.drawable.music_off);
        } else {
            ivMatchmusic.setImageResource(R.drawable.music_on);
        }
        //初始化自己头像
        Glide.with(MatchVideoCallReadyActivity.this).load(UserSession.getHeadpho())
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable
                .head_default).priority(Priority.HIGH).into(centerselfhead);
        // The result is ignored if the screen is already gone. On failure the user sees a network
        // or server toast, and updateMatchState still runs so the begin button appears; in that
        // case the static matchTimeout keeps whatever value it already had.
        new MatchApi().requestMatchConfig("2", new HttpCallback2<MatchConfigInfo>() {
            @Override
            public void onSuccess(MatchConfigInfo data) {

                if (isFinishing() || isDestroyed()) {
                    return;
                }
                applyMatchConfig(data);
            }

            @Override
            public void onFail(int error, String msg) {
                if (error == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败,请重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                updateMatchState();
            }
        });
    }

    /**
     * LiveCloseEvent with type BACKGROUND is posted before the dialog. The dialog cannot be
     * cancelled; its positive button opens the camera settings link and leaves the dialog open,
     * and any exception while building or showing it is only logged.
     */
    public void showVideoPermission() {
        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("摄像头启动失败");
            dialog.setMessage("使用视频速配功能需要摄像头权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", MatchVideoCallReadyActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Same dialog as showVideoPermission but for the microphone, and without posting a
     * LiveCloseEvent.
     */
    public void showMicPermissionDialog() {
        try {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
            dialog.setCancelable(false);
            dialog.setTitle("麦克风权限获取失败");
            dialog.setMessage("使用视频速配功能需要麦克风权限，请前往系统设置设置");
            dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl("in://power?type=sound", MatchVideoCallReadyActivity.this);
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Every @Subscribe handler in this class runs on
        // the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops new timeout messages, and removeCallbacksAndMessages then
        // drops one that was already queued, so exitMatch cannot run on a destroyed screen.
        super.onDestroy();
        if (callManager != null) {
            callManager.removeCallListener(callEventListener);
        }

        releaseMusicPlayer();
        cancelTimeoutTimer();
        timeouthandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CodeLabel codeLabel) {
        // Only the EXITMATCH label is handled; it leaves matching with a tip but keeps the screen
        // open.
        if (codeLabel.getLabel().equals("EXITMATCH")) {
            exitMatch(false, true, false, "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.logInfoWithTag("matchtest", "onKeyDown max:" + keyCode);
        // Back is always consumed. In the "1" branch, exitMatch(true, false, false) resets the
        // queue and finishes. In the other branch tipshow is false, so while the queue is active
        // it posts MatchStateEvent(true) and finishes without resetting the queue.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitMatch(true, false, false, "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Only in the "1" branch, with music prepared and enabled and the user joined, the music
        // pauses and the icon switches to music_on; onResume reverses both under the same
        // conditions.
        if (musicready) {
            if (UserSession.getSex().equals("1")) {
                if (musicenable) {
                    if (joined) {
                        ivMatchmusic.setImageResource(R.drawable.music_on);
                        pauseMusic();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (musicready) {
            if (UserSession.getSex().equals("1")) {
                if (musicenable) {
                    if (joined) {
                        ivMatchmusic.setImageResource(R.drawable.music_off);
                        startMusic();
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.logDebugWithTag("PERMISSIONTEST", "requestCode" + requestCode);
        // Code 1006 means audio was granted, so the camera is checked next; code 1007 means the
        // camera was granted and the chain is complete.
        switch (requestCode) {
            case 1006:
                if (PermissionUtil.hasPermissions(this, cameraPerms)) {
                    startVideoMatch();
                } else {//有麦克风权限没有摄像头权限
                    Logger.logDebugWithTag("PERMISSIONTEST", "没有视频权限，去申请");
                    PermissionUtil.requestPermissions(this, "视频速配需要摄像头权限", 1007, cameraPerms);
                }
                break;
            case 1007:
                startVideoMatch();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A microphone denial shows the settings dialog. A camera denial still starts matching for
        // sex "1"; all other users get the camera dialog instead.
        switch (requestCode) {
            case 1006:
                showMicPermissionDialog();
                break;

            case 1007:
                if (UserSession.getSex().equals("1")) {
                    startVideoMatch();
                } else {
                    showVideoPermission();
                }
                break;
        }
    }

    public void startVideoMatch() {
        // Matching is refused with a toast while LiveConstants.modeFlag is set, or whenever
        // MiChatApplication.currentCallType is non-zero.
        if (LiveConstants.modeFlag) {
            ToastUtils2.sendPlainMessage("视频聊等待中，请结束视频聊后使用该功能");
            return;
        }

        if (MiChatApplication.currentCallType != 0) {
            ToastUtils2.sendPlainMessage("当前正在通话中，请结束通话后使用视频速配");
            return;
        }
        // The "join" request enters the queue. Its success is ignored once the screen is gone;
        // otherwise pending state is cleared, matching is flagged, the searching view shown and
        // joined set, and the timer is armed only when matchTimeout is positive.
        new MatchApi().requestLocationInfo("join", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing() || isDestroyed()) {

                    return;
                }
                CallManager3.getInstance().clearPending();
                CallManager3.getInstance().setMatching(true);
                showSearchingState();
                joined = true;
                if (MatchVideoCallReadyActivity.getMatchTimeout() > 0) {
                    startTimeoutTimer();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // joined is cleared on any failure. -805 and -807 return silently, 502 treats msg
                // as a link opened with the application context, and -1 gets the network toast.
                joined = false;
                if (error == -805) {
                    return;
                }
                if (error == -807) {
                    return;
                }


                if (error == 502) {
                    if (msg != null) {
                        DeepLinkHandler.handleUrl(msg, MiChatApplication.getInstance());
                    }
                } else if (error == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    public CallService callManager;
    /**
     * Call outcomes are mapped to handleMatchResult reasons. Cancelling gives 0, while timeout,
     * rejection, no response and busy give 1. Each callback acts only when its callId equals
     * callState.callId.
     */
    public CallListener2 callEventListener = new CallListener2() {

        @Override
        public void onCallingCancel(String userid, int callId) {
            Logger.logInfoWithTag("matchtest", "onCallingCancel ");
            if (callId == callState.callId) {
                handleMatchResult(0);
            }

        }

        @Override
        public void onCallingTimeout(String userid, int callId) {
            Logger.logInfoWithTag("matchtest", "onCallingTimeout");
            if (callId == callState.callId) {
                handleMatchResult(1);
            }

        }

        @Override
        public void onCallEnd(int callId, int endResult, String endInfo) {
            Logger.logInfoWithTag("matchtest", "onCallEnd");
            if (callId == callState.callId) {
                // endResult 1 and 2 map to reason 1 and endResult 3 maps to reason 0; any other
                // value is ignored.
                if (endResult == 1) {
                    handleMatchResult(1);
                } else if (endResult == 2) {
                    handleMatchResult(1);
                } else if (endResult == 3) {
                    handleMatchResult(0);
                }
            }
        }

        @Override
        public void onReject(String inviteId, int callId) {
            Logger.logInfoWithTag("matchtest", "onReject userId = " + inviteId);
            if (callId == callState.callId) {
                handleMatchResult(1);
            }
        }

        @Override
        public void onNoResponse(String inviteId, int callId) {
            Logger.logInfoWithTag("matchtest", "onNoResp userId = " + inviteId);
            if (callId == callState.callId) {
                handleMatchResult(1);
            }
        }

        @Override
        public void onLineBusy(String inviteId, int callId) {
            Logger.logInfoWithTag("matchtest", "onLineBusy userId = " + inviteId);
            if (callId == callState.callId) {
                handleMatchResult(1);
            }
        }

        @Override
        public void onUserEnter(String userid) {
            Logger.logInfoWithTag("matchtest", "onUserEnter userId = " + userid);
            // The match counts as succeeded when the reported user id ends with callState.userId;
            // every other user entering the room is only logged.
            if (userid.endsWith(callState.userId)) {
                MatchVideoCallReadyActivity.this.onMatchSucceeded();
            }
        }

        @Override
        public void onUserLeave(String userid) {
            Logger.logInfoWithTag("matchtest", "onUserLeave userId = " + userid);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> list) {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Error codes -1314 and -1317 are ignored. Any other error clears calling and the call
            // record without changing the view.
            if (errorCode == -1314 || errorCode == -1317) {
                return;
            }

            calling = false;
            callState.reset();
        }


        @Override
        public void onEnterRoom2(long elapsed) {
            Logger.logInfoWithTag("matchtest", "onEnterRoom result= " + elapsed);
        }

        @Override
        public void onExitRoom2(int reason) {
            Logger.logInfoWithTag("matchtest", "onExitRoom reason= " + reason);
        }

        @Override
        public void onUserVideoAvailable2(String userId, boolean available) {

        }

        @Override
        public void onUserAudioAvailable2(String userId, boolean available) {

        }

        @Override
        public void onUserVoiceVolume2(Map<String, Integer> volumeMap) {

        }

        @Override
        public void onNetworkQuality2(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality>
                remoteQuality) {

        }

        @Override
        public void onInvited(String an, List<String> list, boolean type, int virtualRoomId, CallModel model) {
            // Only invitations in the match scene are recorded. callState is rebuilt as a mode-1
            // call with the sender as the peer and aVRoomID as callId, so later callbacks for this
            // room pass the callId check.
            if (model.callScene.equals(AppConstants.matchVideoKey)) {
                callState.reset();
                callState.mode = 1;
                callState.userId = model.sender;
                callState.sdkAppId = model.trtcappid;
                callState.initiativeUserId = model.trtcInitiativeUserid;
                callState.initiativeUserSign = model.trtcInitiativeUsersign;
                callState.passivityUserId = model.trtcPassivityUserid;
                callState.passivityUserSign = model.trtcPassivityUsersign;
                callState.callType = model.callType;
                callState.tips = model.calledTips;
                callState.price = model.callPrice;
                callState.callFrom = model.callFrom;
                callState.callId = model.aVRoomID;
                callState.callScene = model.callScene;
                callState.customParam = model.CustomParam;
            }
        }
    };

    /**
     * Main-thread handler used only to post hideHintRunnable.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers a run after the views are gone.
            if (ivLadyhint != null) {
                ivLadyhint.setVisibility(View.GONE);
            }
        }
    };


    public MediaPlayer musicPlayer = null;
    /**
     * Returning false here means MediaPlayer goes on to call the completion listener, which is
     * empty, so a playback error simply stops the music.
     */
    public MediaPlayer.OnErrorListener musicErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            };
    public MediaPlayer.OnCompletionListener musicCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    };

    /**
     * Acts only while the player is playing. The playback position is kept so that startMusic
     * resumes from it, and the icon stops spinning.
     */
    public void pauseMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            if (ivMatchmusic != null) {
                ivMatchmusic.clearAnimation();
            }
        }
    }

    /**
     * Any IllegalArgumentException is printed, and the player is set to null in finally. After
     * this, every music method is a no-op for the rest of this screen's life.
     */
    public void releaseMusicPlayer() {
        if (musicPlayer != null) {
            try {
                musicPlayer.reset();
                musicPlayer.stop();
                musicPlayer.release();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                musicPlayer = null;
            }
        }
    }

    /**
     * prepare() runs synchronously on the calling thread. Success only sets musicready; playback
     * starts later through startMusic. Argument, state and IO failures release the player so music
     * stays off, while any other exception is only printed and musicready stays false.
     */
    private void playMusicFile(String filePath) {
        if (musicPlayer != null) {
            try {
                musicPlayer.setDataSource(filePath);
                musicPlayer.prepare();
                musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                musicPlayer.setOnCompletionListener(musicCompletionListener);
                musicPlayer.setOnErrorListener(musicErrorListener);
                musicready = true;
            } catch (IllegalArgumentException e) {
                releaseMusicPlayer();
                e.printStackTrace();
            } catch (IllegalStateException e) {
                releaseMusicPlayer();
                e.printStackTrace();
            } catch (IOException e) {
                releaseMusicPlayer();
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @OnClick({R.id.tv_matchfinishretry, R.id.ll_matchfinishfollow, R.id.iv_closematch, R.id.iv_matchmusic,
            R.id.iv_topback, R.id.iv_toprules, R.id.tv_begin, R.id.tv_cancel, R.id.tv_cancelbatingcall,
            R.id.tv_acceptbatingcall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                exitMatch(true, false, false, "");
                break;
            case R.id.iv_toprules:
                // Repeated taps are filtered by ClickFilter, and the rules dialog opens only when
                // the config supplied a rule URL.
                if (!ClickFilter.isDuplicateClick(view.getId())) {
                    if (matchConfigInfo != null && !StringUtils2.isEmpty(matchConfigInfo.ruleExplainUrl)) {
                        showTipDialog("规则说明", matchConfigInfo.ruleExplainUrl, false);
                    }
                }
                break;
            case R.id.tv_begin:
                requestCallPermissions();
                break;
            case R.id.tv_cancel:
                exitMatch(false, true, false, "");
                break;
            case R.id.iv_matchmusic:
                // The toggle saves the preference, flips musicenable and pauses or starts playback
                // at once, so the choice also applies on later launches.
                if (musicenable) {
                    new AppPreferences(AppPreferences.common).putBoolean(KEY_MATCHMUSIC_PLAY,
                            false);
                    ivMatchmusic.setImageResource(R.drawable.music_on);
                    musicenable = false;
                    pauseMusic();
                } else {
                    new AppPreferences(AppPreferences.common).putBoolean(KEY_MATCHMUSIC_PLAY,
                            true);
                    ivMatchmusic.setImageResource(R.drawable.music_off);
                    musicenable = true;
                    startMusic();
                }
                break;
            // Retry hides the result card and reruns the permission chain, which ends in a new
            // join.
            case R.id.tv_matchfinishretry:
                layoutBgcallfinish.setVisibility(View.GONE);
                requestCallPermissions();
                break;
            case R.id.iv_closematch:
                layoutBgcallfinish.setVisibility(View.GONE);
                // Closing the result card returns to the tag cloud.
                mSoulplanetsview.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_matchfinishfollow:
                // The follow button is hidden before the request is sent, so it stays hidden even
                // if the follow fails.
                llMatchfinishfollow.setVisibility(View.GONE);
                followUser(followUserId);
                break;
            default:
                break;
        }
    }

    public String followUserId = "";

    /**
     * 关注用户
     */
    public void followUser(String userId) {
        // An empty id does nothing. On success the cache is set to "Y", so showCallFinished hides
        // the follow button for this user next time; both callbacks are skipped once the screen is
        // gone.
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        new FollowApi().follow(AccountManager.getInstance().getToken(), userId, new
                HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        OtherUserInfoCache.updateFollowState(userId, "Y");
                        ToastUtils2.sendPlainMessage("关注成功");
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        ToastUtils2.sendPlainMessage(msg);
                    }
                });
    }

    /**
     * Synchronized together with cancelTimeoutTimer, and any older timer is cancelled first, so at
     * most one is armed. Example: matchTimeout 30 fires once after 30000 ms. The task runs on the
     * Timer's own thread, so it only sends a message to timeouthandler.
     */
    public synchronized void startTimeoutTimer() {
        cancelTimeoutTimer();
        matchTimer = new Timer();
        matchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeouthandler.sendEmptyMessage(0);
            }
        }, matchTimeout * 1000);
    }

    public synchronized void cancelTimeoutTimer() {
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchingCallInfo callInfo) {
        // The event is ignored when the screen is gone, when the queue is inactive, when a call is
        // already in progress, or when the user is not in the "1" branch; a non-null info is then
        // stored and dialed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!CallManager3.getInstance().isActive()) {
            return;
        }
        if (MiChatApplication.currentCallType != 0) {
            return;
        }
        if (UserSession.getSex().equals("1")) {
            if (callInfo != null) {
                matchingCallInfo = callInfo;
                callMatchedUser(matchingCallInfo);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MatchCallLog callInfo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // While the queue is active, the floating heads and prompts are refreshed from the log; an
        // empty prompt list keeps the current prompts.
        if (callInfo != null && CallManager3.getInstance().isActive()) {
            loadHeadImages(callInfo.matchHeadphoPv);
            showPrompt(callInfo.matchSuccess_Cdr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(QuitMatchCallVideoEvent qmqvm) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!CallManager3.getInstance().isActive()) {
            return;
        }
        // The dialog appears only when show_tips is 1, but the exit with qmqvm.tips always runs
        // and does not finish the screen.
        if (qmqvm.show_tips == 1) {
            showTipDialog("提示", qmqvm.tips, true);
        }
        exitMatch(false, true, false, qmqvm.tips);
    }

    public void callMatchedUser(MatchingCallInfo matchCallection) {


        // The call-in-progress check is repeated here because this method is public and can be
        // reached outside the event handler.
        if (MiChatApplication.currentCallType != 0) {
            ToastUtils2.sendPlainMessage("正在通话中,须结束当前通话!");
            return;
        }
        // An empty target id skips the whole call. The target is stored in
        // CallNotificationManager.currentTargetId, and LiveCloseEvent MAKECALL is posted before
        // the request.
        if (!StringUtils2.isEmpty(matchCallection.getToUserid())) {
            CallNotificationManager.currentTargetId = matchCallection.getToUserid();
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));
            UserApi userApi = new UserApi();
            userApi.startCall(UserSession.getUserid(), CallNotificationManager.currentTargetId, AppConstants.matchVideoKey, "Y", "", matchCallection.getCallid(), new HttpCallback2<String>() {

                @Override
                public void onSuccess(String data) {
                    if (MatchVideoCallReadyActivity.this.isDestroyed() || MatchVideoCallReadyActivity.this.isFinishing()) {
                        return;
                    }
                    Logger.logInfoWithTag("matchtest", " remote getBeforCallCheck data = " + data);

                    // The custom parameter is the cached JSON for the target if there is one,
                    // otherwise a Gson object with only nickname and headpho from the match info,
                    // otherwise an empty string.
                    String userinfo;
                    if (OtherUserInfoCache.getOtherUserModel(CallNotificationManager.currentTargetId) != null) {
                        userinfo = OtherUserInfoCache.getOtherUserModel(CallNotificationManager.currentTargetId).json;
                        Logger.logDebug("userinfo=" + userinfo);
                    } else if (!StringUtils2.isEmpty(matchCallection.getToUserid())) {
                        SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
                        sendCallCustomParam.nickname = matchCallection.getNickName();
                        sendCallCustomParam.headpho = matchCallection.getHeadUrl();

                        Gson gson = new Gson();
                        userinfo = gson.toJson(sendCallCustomParam, SendCallCustomParam.class);
                        Logger.logDebug("userinfo=" + userinfo);

                    } else {
                        Logger.logDebug("nickname=" + null);
                        userinfo = "";
                    }

                    // If the response cannot be parsed, only a toast is shown: callState is left
                    // as it was and calling stays false.
                    MediaConfig config = ChatMessageParser.parseMediaConfig(data);
                    if (config == null) {
                        ToastUtils2.sendCenterMessage("呼叫参数异常");
                        return;
                    }
                    // The TRTC and NSFW settings are applied and verified before callState is
                    // built and the call is placed.
                    CallHelper.applyTrtcConfig(config);
                    CallHelper.verifyTrtcParams();
                    CallHelper.applyNsfwConfig(config);
                    CallHelper.verifyNsfwParams();
                    callState.reset();
                    // The mode comes from config.getCallMode(). Mode 1 selects the TRTC path
                    // and needs the ids and signs set below.
                    callState.mode = config.getCallMode();
                    callState.userId = CallNotificationManager.currentTargetId = matchCallection.getToUserid();
                    if (callState.mode == 1) {
                        callState.sdkAppId = config.getSdkAppId();
                        callState.initiativeUserId = config.getInitiativeUserId();
                        callState.initiativeUserSign = config.getInitiativeUserSign();
                        callState.passivityUserId = config.getPassivityUserId();
                        callState.passivityUserSign = config.getPassivityUserSign();
                    }
                    // This path always uses call type 2 and marks the user as the initiator. The
                    // timeout is cancelled because a call is now starting.
                    callState.callType = 2;
                    if (config != null) {
                        callState.maxCallTime = config.getMaxCallTime();
                        callState.tips = config.getCalledTips();
                        callState.price = config.getCallPrice();
                        callState.callFrom = config.getCallFrom();
                    } else {
                        callState.maxCallTime = MiChatActivity.DEFAULT_MAX_CALL_TIME;
                    }
                    callState.headUrl = matchCallection.getHeadUrl();
                    callState.nickname = matchCallection.getNickName();
                    callState.customParam = userinfo;
                    callState.callScene = AppConstants.matchVideoKey;
                    callState.callId = matchCallection.getCallid();
                    callState.isInitiative = 1;
                    CallNotificationManager.isCallState = 1;
                    calling = true;
                    cancelTimeoutTimer();

                    showMatchedUserInfo(matchCallection);
                    // placeCall may replace callState.callId with the room id actually used.
                    startCallWithState(MatchVideoCallReadyActivity.this, callState);
                }

                @Override
                public void onFail(int error, String msg) {
                    Logger.logDebug(msg);
                    Logger.logInfoWithTag("matchtest", " remote getBeforCallCheck error = ");
                    // -5 shows FastFragment with msg, -8 hands msg to LiveRoomUtil, and -9 opens
                    // the bind-phone link, falling back to a toast if that throws. Any other code
                    // parses msg as a MediaConfig: with no URL alias its message is toasted,
                    // otherwise descriptionAlias is opened. An unparsable msg is ignored.
                    if (error == -5) {
                        FastFragment fastFragment = new FastFragment(MatchVideoCallReadyActivity.this, msg);
                        fastFragment.show(getSupportFragmentManager());
                    } else if (error == -8) {
                        LiveRoomUtil.handleLiveListJson(MatchVideoCallReadyActivity.this, msg);
                    } else if (error == -9) {
                        try {
                            DeepLinkHandler.handleUrl("in://bindmobile?type=makevideo", ActivityTaskManager.getInstance().getTopContext());
                        } catch (Exception e) {
                            ToastUtils2.sendPlainMessage("请先绑定手机");
                        }
                    } else {
                        MediaConfig config = ChatMessageParser.parseMediaConfig(msg);
                        if (config != null) {
                            if (config.getUrlAlias() == null) {
                                ToastUtils2.sendCenterMessage(config.getMessage());
                            } else {
                                DeepLinkHandler.handleUrl(config.getDescriptionAlias(), MatchVideoCallReadyActivity.this);
                            }
                        }
                    }
                }

            });
        }

    }

    /**
     * Fills the result card from callState. A missing head falls back to head_default and an empty
     * nickname is hidden. The follow button shows only for a non-empty peer id that is not yet
     * followed, and that id is kept in followUserId for the click.
     */
    private void showCallFinished(MatchCallState callState) {
        layoutBgcallfinish.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(callState.getHeadUrl())) {
            Glide.with(MatchVideoCallReadyActivity.this).load(callState.getHeadUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).error(R.drawable.head_default).priority
                    (Priority.HIGH).into(civMatchfinishhead);
        } else {
            civMatchfinishhead.setImageResource(R.drawable.head_default);
        }
        if (!StringUtils2.isEmpty(callState.getNickname())) {
            tvMatchfinishnickname.setText(callState.getNickname());
            tvMatchfinishnickname.setVisibility(View.VISIBLE);
        } else {
            tvMatchfinishnickname.setVisibility(View.GONE);
        }
        followUserId = callState.userId;
        if (!StringUtils2.isEmpty(followUserId)) {
            if (OtherUserInfoCache.isFollowing(followUserId)) {
                llMatchfinishfollow.setVisibility(View.GONE);
            } else {
                llMatchfinishfollow.setVisibility(View.VISIBLE);
            }
        } else {
            llMatchfinishfollow.setVisibility(View.GONE);

        }
        String duration;
        // The threshold is 3,600,000 ms. For example, 95,000 ms uses formatMmSs and 3,900,000 ms
        // uses formatHhMmSs. The int cast holds durations up to Integer.MAX_VALUE ms, about 24.8
        // days.
        long count = callState.durationMs;
        if (count >= 60 * 60 * 1000L) {
            duration = StringUtils2.formatHhMmSs((int) count);
        } else {
            duration = StringUtils2.formatMmSs((int) count);
        }
        if (!StringUtils2.isEmpty(duration)) {
            tvMatchfinishtimestr.setText(duration);
            tvMatchfinishtimestr.setVisibility(View.VISIBLE);
            tvMatchfinishtime.setVisibility(View.VISIBLE);
        } else {
            tvMatchfinishtimestr.setVisibility(View.GONE);
            tvMatchfinishtime.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a linear translationX animator. start and end are pixel offsets from the layout
     * position, and delay is applied before the duration begins.
     */
    public ObjectAnimator createTranslationAnimator(View view, float start, float end, long duration,
                                                    long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Builds a linear alpha animator with the same duration and delay rules as
     * createTranslationAnimator.
     */
    public ObjectAnimator createAlphaAnimator(View view, float start, float end, long duration,
                                              long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * property must name a float setter on the view, such as "scaleX", because ObjectAnimator
     * looks it up by name.
     */
    public ObjectAnimator createPropertyAnimator(View view, String property, float start, float end,
                                                 long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Static bridge used by the download callback to reach playMusicFile on this instance.
     */
    public static void playMusicFromPath(MatchVideoCallReadyActivity activity, String path) {
        activity.playMusicFile(path);
    }

    private void prepareMusic(String musicUrl) {
        Logger.logDebugWithTag("matchmusic", "musicUrl= " + musicUrl);
        // An empty URL skips music entirely, so musicready stays false and the music icon is never
        // shown. The file name is the text after the last "/": ".../a/b.mp3" gives "b.mp3", and a
        // URL without "/" is used whole, since lastIndexOf returns -1 and -1 + 1 = 0.
        if (!StringUtils2.isEmpty(musicUrl)) {

            String filename = musicUrl.substring(musicUrl.lastIndexOf("/") + 1);
            Logger.logDebugWithTag("matchmusic", "filename= " + filename);
            File file = new File(FileUtil.musicDir, filename);
            Logger.logDebugWithTag("matchmusic", "filepath= " + file.getPath());
            // KEY_MATCHMUSIC_DOWNLOAD is one boolean, not stored per file name. A local file is
            // played directly only when it exists and the flag is set; otherwise it is downloaded
            // to that same path, and a completed download sets the flag and plays. Download
            // failures are only logged.
            boolean filedownload = new AppPreferences(AppPreferences.common).getBoolean(KEY_MATCHMUSIC_DOWNLOAD);
            //音乐是否存在
            boolean musicexist = FileUtil.isFileExists(file);
            if (musicexist && filedownload) {
                playMusicFile(file.getPath());
            } else {
                FileDownloader2 fileDownloader = new FileDownloader2(musicUrl,
                        new FileDownloader2.DownloadListener2() {

                            @Override
                            public void downloading(int progress) {
                                Logger.logDebugWithTag("matchmusic", "progress= " + progress);
                            }

                            @Override
                            public void downloadFailed(int errorCode) {
                                Logger.logDebugWithTag("matchmusic", "downloadFailed= " + errorCode);
                            }

                            @Override
                            public void downloadComplete(String filePath) {
                                Logger.logDebugWithTag("matchmusic", "filepath= " + filePath);
                                new AppPreferences(AppPreferences.common).putBoolean(KEY_MATCHMUSIC_DOWNLOAD, true);
                                playMusicFromPath(MatchVideoCallReadyActivity.this, filePath);
                            }
                        }, false);

                fileDownloader.setSavePath(file.getPath());
                fileDownloader.start();

            }
        }

    }

    private static final String KEY_MATCHMUSIC_DOWNLOAD = "KEY_MATCHMUSIC_DOWNLOAD";

    /**
     * A null list skips all loading. A null entry skips only that head. A list shorter than three
     * makes get throw, which the empty catch absorbs, so only the heads before the missing index
     * are loaded.
     */
    public void loadHeadImages(List<String> list) {

        headUrls = list;
        try {
            if (headUrls != null && headUrls.get(0) != null) {
                Glide.with(MatchVideoCallReadyActivity.this).load(headUrls.get(0))
                        .into(ivHead1);
            }
            if (headUrls != null && headUrls.get(1) != null) {
                Glide.with(MatchVideoCallReadyActivity.this).load(headUrls.get(1))
                        .into(ivHead2);
            }
            if (headUrls != null && headUrls.get(2) != null) {
                Glide.with(MatchVideoCallReadyActivity.this).load(headUrls.get(2))
                        .into(ivHead3);
            }
        } catch (Exception e) {

        }
    }

    public void applyMatchConfig(MatchConfigInfo data) {
        // A null config is ignored. Otherwise the config and the static timeout are stored, the
        // tag cloud, music, own head, floating heads and marquees are set up, the rules icon is
        // shown only when a rule URL exists, and updateMatchState runs last, once everything it
        // shows is ready.
        if (data == null) {
            return;
        }
        matchConfigInfo = data;
        matchTimeout = data.matchTimeout;
        mSoulplanetsview.setAdapter(new TagCloudAdapter(data.matchHeadphoPv, data.matchCallTxt));
        prepareMusic(data.matchMusic);
        Glide.with(MatchVideoCallReadyActivity.this).load(UserSession.getHeadpho())
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable
                .head_default).priority(Priority.HIGH).into(centerselfhead);
        loadHeadImages(data.matchHeadphoPv);
        showPrompt(data.matchSuccess_Cdr);
        if (data.rotationHint != null)
            showEarningsHint(data.rotationHint.tips);
        else
            tvEarningshintbottom.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(data.ruleExplainUrl)) {
            ivToprules.setVisibility(View.VISIBLE);
        } else {
            ivToprules.setVisibility(View.GONE);
        }
        updateMatchState();
    }

    /**
     * Radar and heads start only if the radar view is bound. Writing KEY_ONCE_MATCHHINT_MAN here
     * ends the guide hint for good. The music icon appears, and music plays, only when a file is
     * prepared, with playback also requiring music to be enabled.
     */
    public void showSearchingState() {
        if (radarscanview != null) {
            radarscanview.setVisibility(View.VISIBLE);
            radarscanview.setSearching(true);
            showHeads();
        }
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        appPreferences.putBoolean(KEY_ONCE_MATCHHINT_MAN, true);
        layoutBeginandcancel.setVisibility(View.VISIBLE);
        tvBegin.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        layoutBatingcall.setVisibility(View.GONE);
        if (musicready) {
            ivMatchmusic.setVisibility(View.VISIBLE);
            if (musicenable) {
                startMusic();
            }
        }
        centerselfhead.setVisibility(View.VISIBLE);
        mSoulplanetsview.setVisibility(View.GONE);
        ivGuideHint.clearAnimation();
        ivGuideHint.setVisibility(View.GONE);
    }

    /**
     * Reverses showSearchingState: the radar stops, the heads hide, and the begin button returns.
     * When not calling, closematch chooses whether the tag cloud is shown (false) or hidden
     * (true). Music is paused only if it was prepared.
     */
    public void showIdleState(boolean closematch) {
        if (radarscanview != null) {
            radarscanview.setVisibility(View.GONE);
            radarscanview.setSearching(false);
            hideHeads();
        }
        layoutBeginandcancel.setVisibility(View.VISIBLE);
        tvBegin.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        if (!calling) {
            if (!closematch)
                mSoulplanetsview.setVisibility(View.VISIBLE);
            else
                mSoulplanetsview.setVisibility(View.GONE);
        }
        if (musicready)
            pauseMusic();
        ivMatchmusic.setVisibility(View.GONE);
        centerselfhead.setVisibility(View.GONE);
        ivGuideHint.clearAnimation();
        ivGuideHint.setVisibility(View.GONE);
    }

    /**
     * Fills the self and other head and nickname on the success overlay; each text is set only
     * when non-empty, so an empty value keeps whatever was there before.
     */
    public void showMatchedUserInfo(MatchingCallInfo callInfo) {
        if (!StringUtils2.isEmpty(callInfo.getHeadUrl())) {
            Glide.with(MatchVideoCallReadyActivity.this).load(UserSession.getHeadpho()).error(R.drawable.head_default).into(centerselfhead);
        }
        if (!StringUtils2.isEmpty(UserSession.getNickname())) {
            tvSelfnickname.setText(UserSession.getNickname());
        }
        if (!StringUtils2.isEmpty(callInfo.getHeadUrl())) {
            Glide.with(MatchVideoCallReadyActivity.this).load(callInfo.getHeadUrl()).error(R.drawable.head_default).into(centeroppositehead);
        }
        if (!StringUtils2.isEmpty(callInfo.getNickName())) {
            tvOppositenickname.setText(callInfo.getNickName());
        }
    }

    /**
     * Reason 0 is a cancelled or ended call, 1 an ended or failed one, and 2 any other ending. In
     * the "1" branch a result card is shown only if the match had succeeded. In other branches
     * reason 1 stops matching and exits with a tip, while 0 and 2 go back to searching if the
     * queue is still active and otherwise to idle.
     */
    public void handleMatchResult(int reason) {
        calling = false;

        if (UserSession.getSex().equals("1")) {
            if (matched) {
                showCallFinished(callState);
            }
            matched = false;
            callState.reset();
        } else {
            callState.reset();
            matched = false;
            if (reason == 1) {
                if (CallManager3.getInstance().isActive())
                    CallManager3.getInstance().setMatching(false);
                exitMatch(false, true, false, "");
            } else {
                if (CallManager3.getInstance().isActive())
                    showSearchingState();
                else
                    showIdleState(true);
            }

        }
    }

    /**
     * Static accessors for callers outside this class; setCalling returns the value it stores.
     */
    public static boolean setCalling(MatchVideoCallReadyActivity activity, boolean boo) {
        activity.calling = boo;
        return boo;
    }

    public static MatchCallState getCallState(MatchVideoCallReadyActivity activity) {
        return activity.callState;
    }

    public static void startCallWithState(MatchVideoCallReadyActivity matchVideoCallReadyActivity, MatchCallState callState) {
        matchVideoCallReadyActivity.placeCall(callState);
    }

    /**
     * Mode 0 places the call through CallManager2. A result of -1 clears the call and hangs up the
     * current room; any other room id replaces callId so later callbacks match. Other modes set
     * the caller role and start the call through callManager, treating a negative room id as
     * failure. On success the record is handed to CallManager3.
     */
    private void placeCall(MatchCallState callState) {
        if (callState.mode == 0) {
            int roomId = CallManager2.getInstance().makeCall2(callState.userId, callState.callType, callState
                    .callScene, callState.tips, callState.price, callState.callFrom, callState.callId);
            if (roomId == -1) {
                calling = false;
                this.callState.reset();
                CallManager2.getInstance().hangUp(ILiveRoomManager.getInstance().getRoomId());
            } else {
                if (roomId != this.callState.callId) {
                    this.callState.callId = roomId;
                }
                CallManager3.getInstance().setCallState(this.callState);
            }
        } else {

            callManager.setCallRoleAndFriend(1, callState.userId); //当前用户角色
            int roomid = callManager.startCall(callState.userId, callState.callType, callState.callScene, callState.tips,
                    callState.price, callState.callFrom, callState.callId, callState.sdkAppId,
                    callState.initiativeUserId, callState.initiativeUserSign, callState.passivityUserId, callState.passivityUserSign);
            if (roomid < 0) {
                calling = false;
                this.callState.reset();
            } else {
                CallManager3.getInstance().setCallState(this.callState);
            }
        }
    }

    /**
     * The system brightness runs from 0 to 255 and is scaled to 0 to 1: 153 gives 0.6. If the
     * setting is missing, the default of 0.6 is kept.
     */
    public float getScreenBrightness() {
        float value = 0.6f;
        try {
            int nowBrightnessvalue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            value = nowBrightnessvalue / 255f;
            Logger.logDebug("亮度变化" + value);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * needrecreate is passed unchanged to RuleDialog.
     */
    public void showTipDialog(String title, String tips, boolean needrecreate) {
        RuleDialog ruleDialog = new RuleDialog(this, title, tips, needrecreate);
        ruleDialog.show();
    }

    public void exitMatch(boolean needfinish/*直接关闭界面*/, boolean tipshow/*是否提示*/,
                          boolean timeoutshow/*是否为超时提示*/, String tips/*提示内容*/) {
        Logger.logDebugWithTag("matchtest", "stopMatchingAndFinish");
        // After a match has succeeded, only the finish request is honoured. Before that, the "1"
        // branch hangs up any outgoing call through the service that placed it, shows a toast only
        // when finishing with an active queue (timeout or plain exit text), resets the queue and
        // finishes if asked.
        if (!matched) {
            if (UserSession.getSex().equals("1")) {
                //取消呼出电话
                if (calling) {
                    if (callState.mode == 1) {
                        callManager.hangup(0);
                    } else {
                        CallManager2.getInstance().hangUp(callState.callId);
                    }
                    calling = false;
                }
                Logger.logDebugWithTag("Matchtest", "stopMatchingAndFinish 516");
                if (CallManager3.getInstance().isActive()) {
                    if (needfinish) {
                        if (timeoutshow) {
                            ToastUtils2.sendPlainMessage("超时等待,还没排到人,玩玩其他的吧");
                        } else {
                            ToastUtils2.sendPlainMessage("退出视频速配");
                        }
                    }
                }
                resetMatchState(needfinish);
                if (needfinish) {
                    finish();
                }

            } else {
                // With tipshow, the queue is reset and the tips text or the default exit text is
                // shown. Without it, MatchStateEvent(true) is posted while the queue is active,
                // and the queue is left running.
                if (tipshow) {
                    resetMatchState(needfinish);
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtils2.sendPlainMessage(tips);
                    } else {
                        ToastUtils2.sendPlainMessage("退出视频速配");
                    }
                } else {
                    if (CallManager3.getInstance().isActive()) {
                        EventBus.getDefault().post(new MatchStateEvent(true));
                    }
                }
                if (needfinish) {
                    finish();
                }
            }
        } else {
            if (needfinish) {
                finish();
            }
        }
    }

    /**
     * needfinish is passed on as closematch, so an exit that closes the screen also hides the tag
     * cloud.
     */
    public void resetMatchState(boolean needfinish) {
        Logger.logDebugWithTag("Matchtest", "stopMatchQueue 549");
        joined = false;
        CallManager3.getInstance().setMatching(false);
        CallManager3.getInstance().stopQueue();
        CallManager3.getInstance().resetQueue();
        showIdleState(needfinish);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallHangupEvent callLoadingMessage) {
        // Type 1 events are ignored, as are events for any other non-empty scene; an empty scene
        // is accepted. Only code 133 is acted on, as reason 1.
        if (callLoadingMessage.type == 1) {
            return;
        }
        if (!StringUtils2.isEmpty(callLoadingMessage.callScene) && !callLoadingMessage.callScene.equals(AppConstants
                .matchVideoKey)) {
            return;
        }
        if (callLoadingMessage.code == 133) {
            handleMatchResult(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallTimeEvent callTimeEvent) {

        Logger.logInfoWithTag("matchtest", "CallEvent " + callTimeEvent.eventType + " callEvent time =" + callTimeEvent.durationMs);
        // The same filters as the hangup event apply. Only eventType 3 stores the duration, which
        // showCallFinished later formats.
        if (callTimeEvent.callType == 1) {
            return;
        }
        if (!StringUtils2.isEmpty(callTimeEvent.callScene) && !callTimeEvent.callScene.equals(AppConstants.matchVideoKey)) {
            return;
        }
        if (callTimeEvent.eventType == 3) {
            callState.durationMs = callTimeEvent.durationMs;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent callEvent) {
        // callTips is compared with matchVideoKey as the scene filter. Type 3 means success. Type
        // 4 means the call ended: the "1" branch always uses reason 0, while other users get
        // reason 1 for endResult 3 or for 4 with "User Cancel", and reason 2 otherwise.
        if (callEvent.callType == 1) {
            return;
        }
        if (!StringUtils2.isEmpty(callEvent.callTips) && !callEvent.callTips.equals(AppConstants.matchVideoKey)) {
            return;
        }
        if (callEvent.eventType == 3) {
            onMatchSucceeded();
        } else if (callEvent.eventType == 4) {
            calling = false;
            if (UserSession.getSex().equals("1")) {
                handleMatchResult(0);
            } else {
                if (callEvent.endResult == 3) {
                    handleMatchResult(1);
                } else if (callEvent.endResult == 4) {
                    if (!StringUtils2.isEmpty(callEvent.endInfo) && "User Cancel".equals(callEvent.endInfo)) {
                        handleMatchResult(1);
                    } else {
                        handleMatchResult(2);
                    }
                } else {
                    handleMatchResult(2);
                }
            }
        }

    }
}

/*
 * Shows another user's profile screen: a square header carousel built from the user's head photo
 * or intro video and cover photos, the nickname and verification badge, three tabs (profile,
 * album, trends) in a pager, and bottom buttons for greeting, chat, video call and voice call.
 * Profile data can come from three places: the "otheruserinfo" parcelable in the intent,
 * OtherUserInfoCache, or a UserApi network request. Each of them ends in showUserInfo, which
 * rebuilds the banner, tabs and fragments from an OtherUserInfoReqParam. The click handlers read
 * the shared reqParam and the flags isFollowed, isBlacklisted, isReported, isHidden and
 * isMemoPlaying, and the HTTP callbacks update them. EventBus is registered in onCreate and
 * unregistered in onDestroy, so gift and nickname events can update the header while the screen is
 * alive.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.Analytics;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.CacheUtils;
import unnamed.CallHelper;
import unnamed.DemandPhotoDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader2;
import unnamed.FollowApi;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.NicknameChangedEvent;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OnTabSelectListener;
import unnamed.OtherUserInfoCache;
import unnamed.PictureResultParser;
import unnamed.RefreshEvent;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ScreenUtil;
import unnamed.SimpleTabEntity;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabEntity2;
import unnamed.ToastUtils2;
import unnamed.UnblockEvent;
import unnamed.UnreadTopListLoader;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.GiftSentEvent2;
import android.support.v4.content.ContextCompat;

/**
 * 用户资料
 */
public class OtherUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.OnScrollListener {

    /**
     * Header container; initView resizes it to a square whose side is the screen width.
     */
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    /**
     * Carousel whose pages showUserInfo sets from bannerItems; it is hidden when no item could be
     * built.
     */
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    /**
     * Fallback header image, shown only when the banner has no items.
     */
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;

    /**
     * Bound for layout use; the code shown here never reads it.
     */
    @BindView(R.id.spite_line)
    public View spiteLine;
    /**
     * Shows the intimacy value; RefreshOtherUserInfo replaces its text after a gift is sent.
     */
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    /**
     * Shows the relation title; RefreshOtherUserInfo replaces its text after a gift is sent.
     */
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    /**
     * Verification badge; StringUtils2.setVerifyStyle styles it from the profile's verify_name and
     * verify_color.
     */
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    /**
     * Tapping this row toggles the memo voice through playMemoSound.
     */
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    /**
     * Row that setHiddenState hides together with its title row when the server returns a
     * non-empty istop.
     */
    @BindView(R.id.rl_otherfriend)
    public RelativeLayout rlOtherfriend;
    @BindView(R.id.rl_otherfriendtitle)
    public RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_otherfriendhead)
    public CircleImageView rivOtherfriendhead;
    @BindView(R.id.tv_otherfriendtitle)
    public TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    public TextView tvOtherfriendtitlenext;
    /**
     * Tab strip kept in step with viewPager both ways: tab selection moves the pager, and page
     * changes set the current tab.
     */
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    /**
     * Pager holding the three profile fragments; showUserInfo clears its views and resets its
     * height whenever it rebuilds.
     */
    @BindView(R.id.viewPager)
    public MyViewPager viewPager;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    /**
     * Its background must be an AnimationDrawable, because memoPlayListener and playMemoSound cast
     * it to start and stop the playing animation.
     */
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.dcb_kicking)
    public DrawableCenterButton dcbKicking;
    /**
     * Follow button; for accounts where UserSession.isVerifyFour() is true, the same button is
     * labelled and used as ban/unban.
     */
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    /**
     * Button for the hidden/visible state; its icon and label are set by setHiddenState callbacks.
     */
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    /**
     * 49dp converted to pixels in initView; it is used for the toolbar height and the scroll fade
     * distance.
     */
    public float toolbarHeight;
    /**
     * Despite its name, initView assigns the screen width here. Since the header is a square of
     * that width, screenHeight minus toolbarHeight is how far the content scrolls before the
     * header sits fully under the toolbar.
     */
    public float screenHeight;

    /**
     * Status bar height in pixels, read in beforeCreate from the system "status_bar_height" dimen.
     * It stays 0 when that lookup fails, and initView then falls back to 20dp.
     */
    public int statusBarHeight = 0;
    /**
     * initData compares it with the session user id to set isSelf. It is the target of follow,
     * blacklist, report, hidden-state and memo-name requests. initView overwrites it with
     * reqParam.userid when a parcelable profile was passed in.
     */
    public String userId = "";// 上个页面传进来的参数userId
    /**
     * When it equals "search", initData skips the network refresh and shows only the cached
     * profile, if any.
     */
    public String useScene = "";

    /**
     * Used for the profile fetch, the hidden-state request (getFriendly) and photo uploads.
     */
    public UserApi otherUserPresenter = new UserApi();
    /**
     * The profile currently on screen. It starts as the intent parcelable, may be replaced by the
     * cached copy, and then by the server response. initView creates an empty instance when
     * nothing was passed, so the click handlers that read its fields do not start from null.
     */
    public OtherUserInfoReqParam reqParam;
    /**
     * Reloaded from the sysSetting preferences under "gifttag_url" each time showUserInfo runs.
     */
    public String giftTagUrl = "";
    /**
     * Used for follow/unfollow, adding to or removing from the blacklist, and cancelling a report.
     */
    public FollowApi relationPresenter = new FollowApi();

    /**
     * Set in showUserInfo; true only when the profile's sex is "2".
     */
    public boolean isLady = false;
    /**
     * Decides whether the follow button sends follow or unfollow. It flips only in a success
     * callback, so a failed request leaves the old state.
     */
    public boolean isFollowed = false;
    /**
     * Picks the blacklist menu label and whether item 2 adds to or removes from the blacklist. It
     * changes only after a successful request.
     */
    public boolean isBlacklisted = false;
    /**
     * Taken from cancel_report == "1" in showUserInfo. It picks the menu label "revoke report" or
     * "report" and the matching action; revokeSayHello clears it on success and sets it on
     * failure.
     */
    public boolean isReported = false;
    /**
     * True when userId equals the logged-in user's id; set in initData.
     */
    public boolean isSelf = false;
    /**
     * Decides which value onViewClicked sends to setHiddenState: "1" when false, "0" when true. A
     * successful "1" request sets it true and a successful "0" request sets it false.
     */
    public boolean isHidden = false;
    /**
     * Kept by memoPlayListener from the player's start and stop reports. It decides whether a tap
     * stops or plays, and whether back and onStop must stop the player.
     */
    public boolean isMemoPlaying = false;
    public AudioPlayer3 memoSoundPlayer = new AudioPlayer3();
    /**
     * Local cache path for the memo voice: FileUtil.audioDir plus the last path segment of
     * reqParam.memoSound.
     */
    public String memoSoundPath;
    public File memoSoundFile;
    /**
     * Once a download fails, later taps only show the failure toast and never retry while this
     * activity lives.
     */
    public boolean isDownloadFailed = false;
    /**
     * Side length in pixels of the square header; equal to the screen width.
     */
    public int headerSize;
    /**
     * Rebuilt on each showUserInfo. BannerHolder's image click reads it to build the preview list,
     * so its order must match the banner pages.
     */
    public List<UserHeadphoBean> bannerItems = new ArrayList<>();
    /**
     * Defaults to "0" and is replaced by the server's isexclusivegift only when that field is
     * non-null.
     */
    public String exclusiveGift = "0";
    /**
     * Tab titles and fragments are index-aligned: 0 is profile, 1 is album, 2 is trends. Both
     * lists are cleared and refilled on each showUserInfo.
     */
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * A new adapter is created each time showUserInfo rebuilds the fragments.
     */
    public FragmentTabAdapter pagerAdapter;
    /**
     * Keeps the memo animation and isMemoPlaying in step with the player: a start report starts
     * the frame animation and sets the flag, a stop report stops it and clears the flag.
     */
    public AudioPlayer3.PlayerListener memoPlayListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound
                    .getBackground();
            animationDrawable.start();
            isMemoPlaying = true;
        }

        @Override
        public void onStopped() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound
                    .getBackground();
            animationDrawable.stop();
            isMemoPlaying = false;
        }

        @Override
        public void onPlayFailed() {
        }
    };
    /**
     * When playback finishes, stop is called on the player, so the end of the clip goes through
     * the same stop call as a manual stop.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            memoSoundPlayer.stop();
        }
    };

    /**
     * Returning false marks the error as not handled; MediaPlayer then calls the completion
     * listener, so an error also ends in memoSoundPlayer.stop().
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Toggles the memo voice. It first derives the local path, then stops if already playing;
     * otherwise it plays the cached file or downloads it to that path and plays it when done.
     * Example: memoSound ".../voice/v1.amr" gives name "v1.amr" and path audioDir + "v1.amr".
     */
    private void playMemoSound() {
        // With an empty memoSound the path is not rebuilt, so memoSoundFile keeps its earlier
        // value or stays null; when it is null the tap does nothing.
        if (!StringUtils2.isEmpty(reqParam.memoSound)) {
            // Takes the text after the last '/'. With no '/' at all, lastIndexOf returns -1, the
            // start index becomes 0, and the whole string is the name.
            String name = reqParam.memoSound.substring(reqParam.memoSound.lastIndexOf("/") + 1,
                    reqParam.memoSound.length());
            memoSoundPath = FileUtil.audioDir + name;
            memoSoundFile = new File(memoSoundPath);
        }

        if (memoSoundFile != null) {
            // The listener is set again on every call before any play or stop, so the animation
            // callbacks are always attached.
            memoSoundPlayer.setListener(memoPlayListener);
            // 播放语音
            if (isMemoPlaying) {
                // Besides stopping the player, the animation is stopped here directly, so the icon
                // halts even if no stop report reaches memoPlayListener.
                memoSoundPlayer.stop();
                AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound
                        .getBackground();
                animationDrawable.stop();
            } else {
                try {
                    // An existing file under the derived name is played without a download. Two
                    // memo URLs that end in the same file name therefore share one cache file.
                    if (memoSoundFile.exists()) {
                        memoSoundPlayer.play(memoSoundPath, completionListener, errorListener);
                    } else {
                        if (!isDownloadFailed) {
                            FileDownloader2 downloader = new FileDownloader2(reqParam.memoSound,
                                    new FileDownloader2.DownloadListener2() {

                                        @Override
                                        public void downloadFailed(int errorCode) {
                                            // Removes any partly written file, so the exists()
                                            // check on the next tap does not play a broken file.
                                            if (memoSoundFile != null
                                                    && memoSoundFile.exists()) {
                                                memoSoundFile.delete();
                                            }
                                            isDownloadFailed = true;
                                            ToastUtils2.showToast(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                                        }

                                        @Override
                                        public void downloadComplete(String filePath) {
                                            // Plays the path the downloader reports, which should
                                            // be memoSoundPath because setSavePath was called
                                            // before start.
                                            memoSoundPlayer.play(filePath, completionListener, errorListener);
                                        }

                                        @Override
                                        public void downloading(int CurrentSize) {
                                        }

                                    }, true);
                            // The save path must be set before start so the file lands where the
                            // exists() check looks on the next tap.
                            downloader.setSavePath(memoSoundPath);
                            downloader.start();
                        } else {
                            ToastUtils2.showToast(this, "语音加载失败~");
                        }
                    }
                } catch (Exception ex) {
                    // A file that made playback throw is deleted, so a later tap downloads it
                    // again instead of replaying it.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtils2.showToast(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Runs on the main thread when a gift was sent and refreshes the relation title and intimacy
     * text from the event's SendGiftBean. The finishing/destroyed guard needs API 18 for
     * isDestroyed, so on older versions the event is always applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (event != null) {
            SendGiftBean giftBean = event.getGiftBean();
            if (giftBean != null) {
                // Each text is replaced only when its field is non-empty, so an empty value keeps
                // what is already shown.
                if (!StringUtils2.isEmpty(giftBean.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + giftBean.friendlytitle + "”");
                }
                if (!StringUtils2.isEmpty(giftBean.friendly)) {
                    tvFriend.setText(",亲密度：“" + giftBean.friendly + "”");
                }
            }
        }
    }

    /**
     * Despite its name, this withdraws the report against userId through cancelReport. On success
     * isReported becomes false, so the next menu offers "report" again. On failure it stays true,
     * and errorCode -1 is shown as a network failure while other codes show the server message.
     */
    public void revokeSayHello() {
        new FollowApi().cancelReport(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils2.showMessage("已撤销");
                isReported = false;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                isReported = true;
                if (errorCode == -1) {
                    ToastUtils2.showMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Runs before the layout is set: it makes the status bar translucent so the header can draw
     * under it, and measures the status bar for the toolbar padding in initView.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the dimen does not exist; that case is skipped and
            // statusBarHeight stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * Sizes the toolbar and the square header from screen metrics, hooks the scroll listener,
     * shows a profile that came in the intent, and hides the video button when the app-wide flag
     * says so.
     */
    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        super.initView();
        // The scene stored here is sent as the source by follow requests from this screen and is
        // cleared in onDestroy.
        AccountManager.getInstance().setCurrentScene(AppConstants.SOURCE_USER_INFO);
        setImmersive(getResources().getColor(R.color.transparent30), false);
        toolbarHeight = ScreenUtil.dp2px(this, 49);
        screenHeight = ScreenUtil.getScreenWidth(this);
        headerSize = ScreenUtil.getScreenWidth(this);
        // The toolbar grows by the status bar height and is padded by the same amount, so its
        // icons sit below the translucent bar. Example: 49dp at density 3 is 147px; with a 72px
        // status bar the toolbar is 219px tall with 72px top padding.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (toolbarHeight + statusBarHeight));
            toolbar.setLayoutParams(rlp);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // Falls back to 20dp when the system height could not be read, so the toolbar still
            // clears the status bar.
            statusBarHeight = ScreenUtil.dp2px(MiChatApplication.getContext(), 20);
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (toolbarHeight + statusBarHeight));
            toolbar.setLayoutParams(rlp);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        osvContent.setOnScrollListener(this);
        llContent.setPadding(0, 0, 0, ScreenUtil.dp2px(this, 20));
        // The header and everything stacked inside it use headerSize for both sides, which makes
        // them squares the width of the screen.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(headerSize, headerSize);
        llHeader.setLayoutParams(rlp);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(headerSize, headerSize);
        headbanner.setLayoutParams(lp1);
        RelativeLayout.LayoutParams mrlp = new RelativeLayout.LayoutParams(headerSize, headerSize);
        ivHeader.setLayoutParams(mrlp);
        // This layer is 16dp shorter than the header it sits in.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(headerSize, headerSize - ScreenUtil.dp2px(this, 16));
        rlLadyFriendly.setLayoutParams(lp);

        // With no parcelable from the intent, an empty param keeps later field reads off null.
        // With one, its userid replaces the intent's userId and it is drawn at once.
        if (reqParam == null) {
            reqParam = new OtherUserInfoReqParam();
        } else {
            userId = reqParam.userid;
            showUserInfo(reqParam);
        }
        // The video call button shows unless the app-wide hideVideoFlag is exactly "1".
        if (!MiChatApplication.hideVideoFlag.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the intent extras "userid", "useScene" and the parcelable "otheruserinfo". Either of
     * the first two may be absent.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        reqParam = getIntent().getParcelableExtra("otheruserinfo");
    }

    /**
     * When a userId is present, it shows the cached profile first and then, unless the scene is
     * "search", requests a fresh copy that replaces reqParam and redraws. Without a userId it only
     * shows a passed-in profile.
     */
    @Override
    public void initData() {
        if (!StringUtils2.isEmpty(userId)) {
            isSelf = UserSession.getUserid().equals(userId) ? true : false;
            // The cache lookup replaces any profile that came from the intent, so the cached copy
            // wins when both exist.
            reqParam = OtherUserInfoCache.getUserInfoParam(userId);
            if (reqParam != null) {
                showUserInfo(reqParam);
            } else {
                reqParam = new OtherUserInfoReqParam();
            }
            // A missing or non-"search" scene triggers the network refresh; only "search" skips
            // it.
            if (StringUtils2.isEmpty(useScene) || !useScene.equals("search")) {
                reqParam.userid = userId;
                // Each header flag is set to "Y" on the request before it is sent; the same object
                // is reused whether it came from the cache or is new.
                reqParam.getphotoheader = "Y";
                reqParam.getphotoheader = "Y";
                reqParam.gettrendheader = "Y";
                reqParam.gethonorheader = "Y";
                reqParam.getgiftheader = "Y";
                otherUserPresenter.getOtherUserInfo(reqParam,
                        new HttpCallback2<OtherUserInfoReqParam>() {

                            @Override
                            public void onSuccess(OtherUserInfoReqParam resParam) {
                                // The response becomes the shared reqParam before drawing, so
                                // showUserInfo's reads of the field and of its parameter see the
                                // same object.
                                reqParam = resParam;
                                showUserInfo(resParam);
                                if (resParam.isexclusivegift != null) {
                                    exclusiveGift = resParam.isexclusivegift;
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                                // Throughout this screen, errorCode -1 is shown as a
                                // network-connection failure, and any other code shows the
                                // server's message.
                                if (errorCode == -1) {
                                    ToastUtils2.showToast(
                                            OtherUserInfoActivityformiliao.this,
                                            "网络连接失败，请检查你的网络~");
                                } else {
                                    ToastUtils2.showToast(
                                            OtherUserInfoActivityformiliao.this,
                                            errorMsg);
                                }
                                Logger.print(errorMsg);
                            }
                        });

            }
        } else {
            // Without a userId only a profile passed in the intent can be shown; no request is
            // made.
            if (reqParam != null) {
                showUserInfo(reqParam);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserinfoformiliao;
    }

    @Override
    public boolean hasTitleBar() {
        // No base title bar: the screen uses the toolbar from its own layout over the translucent
        // status bar.
        return false;
    }

    /**
     * Sends each bound button to its action. Most actions read reqParam fields, so they rely on
     * reqParam being non-null, as initView ensures.
     */
    @OnClick(
            {R.id.dcb_lady_followuser, R.id.riv_otherfriendhead, R.id.iv_back,
                    R.id.dcb_myselfstate, R.id.iv_more, R.id.rl_memosound,
                    R.id.dcb_relieveRelation, R.id.btv_sayhellow,
                    R.id.btv_chat, R.id.btv_video, R.id.btv_phone, R.id.dcb_kicking})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_memosound:
                playMemoSound();
                break;
            // The friend avatar and the kicking button open the same guard dialog, and only when
            // the profile carries friendInfo.
            case R.id.riv_otherfriendhead:
            case R.id.dcb_kicking:
                if (reqParam.friendInfo != null) {
                    GuardDialog2 sayHellowDialog = new GuardDialog2(reqParam.friendInfo, reqParam.smallheadpho, reqParam.userid, reqParam.nickname);
                    sayHellowDialog.show(getSupportFragmentManager());
                }
                break;
            // Opens the greeting dialog for this user with their nickname and head photo.
            case R.id.btv_sayhellow:
                SayHellowDialog sayHellowDialog = new SayHellowDialog(userId, reqParam.nickname,
                        reqParam.headpho, "4");
                sayHellowDialog.show(getSupportFragmentManager());
                break;
            // Playback is stopped before finish so the memo voice does not keep playing after the
            // screen closes.
            case R.id.iv_back:
                if (isMemoPlaying) {
                    memoSoundPlayer.stop();
                }
                finish();
                break;
            // Reports this user to the unread-top list loader, then opens the chat with the top
            // scene key.
            case R.id.btv_chat:
                UnreadTopListLoader
                        .getInstance().notifyUnreadTopUsers(
                                reqParam.userid, null);
                Analytics.startChat(OtherUserInfoActivityformiliao.this, reqParam, AppConstants.topSceneKey);
                break;
            // Video call (type 1000). When the current user's sex is "2" and the
            // "ladycallhintswitch" preference is still false, a notice explains that starting the
            // call earns no income; only its confirm button starts the call. Otherwise the call
            // starts at once.
            case R.id.btv_video:
                if (UserSession.getSex().equals("2")) {
                    AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                    boolean hintNotify = preferences.getBooleanWithDefault("ladycallhintswitch", false);
                    if (!hintNotify) {
                        // 给出提示框,说明
                        DemandPhotoDialog rr = new DemandPhotoDialog(OtherUserInfoActivityformiliao.this);
                        // Confirm starts the call; cancel and the checkbox listener are empty, so
                        // cancelling just closes the dialog.
                        rr.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });
                        rr.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        rr.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean ischecked) {

                            }
                        });
                        // The switch key is the same preference key checked above, and the dialog
                        // is not cancellable, so it closes only through its buttons.
                        rr.setSwitchKey("ladycallhintswitch");
                        rr.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        rr.setCancelable(false);
                        rr.show();

                    } else {
                        startCall(1000);
                    }
                } else {
                    startCall(1000);
                }
                break;
            // Voice call (type 1001), with the same notice dialog and preference check as the
            // video button.
            case R.id.btv_phone:
                if (UserSession.getSex().equals("2")) {
                    AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                    boolean hintNotify = preferences.getBooleanWithDefault("ladycallhintswitch", false);
                    if (!hintNotify) {
                        // 给出提示框,说明
                        DemandPhotoDialog rr = new DemandPhotoDialog(OtherUserInfoActivityformiliao.this);
                        rr.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        rr.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        rr.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean ischecked) {

                            }
                        });
                        rr.setSwitchKey("ladycallhintswitch");
                        rr.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        rr.setCancelable(false);
                        rr.show();
                    } else {
                        startCall(1001);
                    }
                } else {
                    startCall(1001);
                }
                break;
            // Follow toggle. For accounts where UserSession.isVerifyFour() is true, the same
            // requests act as ban/unban: labels change and reqParam.status is set to "2" after
            // follow and "0" after unfollow. Nothing is sent when userId is empty.
            case R.id.dcb_lady_followuser:
                if (isFollowed) {

                    if (!StringUtils2.isEmpty(userId)) {
                        relationPresenter.unfollow(userId,
                                new HttpCallback2<String>() {

                                    @Override
                                    public void onSuccess(String msg) {
                                        isFollowed = false;
                                        if (UserSession.isVerifyFour()) {
                                            dcbLadyFollowuser.setText("封禁该用户");
                                            reqParam.status = "0";
                                            ToastUtils2.showMessage("已解禁该用户");
                                        } else {
                                            ToastUtils2.showMessage("取消关注~");
                                            dcbLadyFollowuser.setText("关注");
                                        }

                                        // setCompoundDrawables uses the drawable's own bounds, so
                                        // setBounds must come first or the icon draws with empty
                                        // bounds.
                                        Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                                    }

                                    @Override
                                    public void onFail(int errorCode,
                                                       String errorMsg) {
                                        if (errorCode == -1) {
                                            ToastUtils2.showMessage("网络连接失败，请检查网络重试");
                                        } else {
                                            ToastUtils2.showMessage(errorMsg);
                                        }
                                    }
                                });
                    }
                } else {
                    if (!StringUtils2.isEmpty(userId)) {
                        relationPresenter.follow(AccountManager.getInstance().getCurrentScene(),
                                userId, new HttpCallback2<String>() {

                                    @Override
                                    public void onSuccess(String msg) {
                                        isFollowed = true;

                                        if (UserSession.isVerifyFour()) {
                                            dcbLadyFollowuser.setText("解禁该用户");
                                            reqParam.status = "2";
                                            ToastUtils2.showMessage("已禁用该用户");
                                        } else {
                                            dcbLadyFollowuser.setText("已关注");
                                            ToastUtils2.showMessage("关注成功");
                                        }


                                        Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                                    }

                                    @Override
                                    public void onFail(int errorCode,
                                                       String errorMsg) {
                                        ToastUtils2.showMessage(errorMsg);
                                    }
                                });
                    }
                }
                break;
            // Sends "1" when not hidden and "0" when hidden; isHidden changes only in the success
            // callback.
            case R.id.dcb_myselfstate:
                if (isHidden) {
                    setHiddenState("0");
                } else {
                    setHiddenState("1");
                }
                break;
            // Builds the "more" sheet. Its handler maps which 1 to the memo-name dialog, 2 to the
            // blacklist toggle, 3 to report or revoke, and 4 to share, matching the order the four
            // items are added below.
            case R.id.iv_more:
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if (which != 1) {
                            if (which != 2) {
                                if (which != 3) {

                                    if (which == 4) {
                                        ShareBottomDialog dialog = new ShareBottomDialog(OtherUserInfoActivityformiliao.this, reqParam.share);
                                        dialog.setSource("userinfo");
                                        dialog.show(getSupportFragmentManager());
                                    }
                                } else {

                                    // An existing report is withdrawn; otherwise the report screen
                                    // opens for this user.
                                    if (isReported) {
                                        revokeSayHello();
                                    } else {
                                        Navigator2.gotoReport(OtherUserInfoActivityformiliao.this, userId);
                                    }

                                }
                            } else {
                                // Both blacklist directions post an UnblockEvent with this userId:
                                // false after removal, true after adding. isBlacklisted changes
                                // only on success.
                                if (isBlacklisted) {
                                    relationPresenter.removeFromBlacklist(userId, new HttpCallback2<String>() {

                                        @Override
                                        public void onSuccess(String s) {
                                            EventBus.getDefault().post(new UnblockEvent(userId, false));
                                            isBlacklisted = false;
                                            ToastUtils2.showToast(
                                                    OtherUserInfoActivityformiliao.this,
                                                    "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            if (errorCode == -1) {
                                                ToastUtils2.showToast(
                                                        OtherUserInfoActivityformiliao.this,
                                                        "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtils2.showToast(
                                                        OtherUserInfoActivityformiliao.this,
                                                        errorMsg);
                                            }
                                        }
                                    });
                                } else {
                                    relationPresenter.addToBlacklist(userId, new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            EventBus.getDefault().post(new UnblockEvent(userId, true));
                                            isBlacklisted = true;
                                            ToastUtils2.showToast(
                                                    OtherUserInfoActivityformiliao.this,
                                                    "拉黑成功~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            if (errorCode == -1) {
                                                ToastUtils2.showToast(OtherUserInfoActivityformiliao.this,
                                                        "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtils2.showToast(OtherUserInfoActivityformiliao.this, errorMsg);
                                            }
                                        }
                                    });

                                }
                            }
                        } else {
                            SetMemoNameDialog setMemoNameDialog = new SetMemoNameDialog(userId, reqParam.headpho, reqParam.nickname, OtherUserInfoActivityformiliao.this);
                            setMemoNameDialog.show(getSupportFragmentManager());
                        }
                    }
                };

                // For verify-four accounts the second label comes from reqParam.verify: "1" gives
                // the send-back label and "0" the verified label; any other value leaves it empty.
                // Other accounts see the blacklist label that matches isBlacklisted.
                String verifyStr = "";
                if (UserSession.isVerifyFour()) {
                    if (reqParam.verify.equals("1")) {
                        verifyStr = "认证打回";
                    } else if (reqParam.verify.equals("0")) {
                        verifyStr = "认证成功";
                    }
                } else {
                    verifyStr = isBlacklisted ? "取消黑名单" : "拉入黑名单";
                }

                // The back key cannot close the sheet, but a touch outside it can.
                new ActionSheetDialog(this).buildDialog()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(
                                "设置备注及标签",
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener)
                        .addSheetItem(verifyStr,
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener)
                        .addSheetItem(isReported ? "撤销举报" : "举报",
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener)
                        .addSheetItem("分享",
                                ActionSheetDialog.SheetItemColor.Blue,
                                listener).show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a call to the shown user: 1000 is video, from the video button, and 1001 is voice,
     * from the phone button; any other value does nothing. Only the id, nickname and head photo
     * reach CallHelper, together with the "userinfo" source and an empty string.
     */
    private void startCall(int type) {
        if (type == 1001) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = reqParam.userid;
            sendCallCustomParam.sex = reqParam.sex;
            sendCallCustomParam.headpho = reqParam.headpho;
            sendCallCustomParam.plutevalue = reqParam.plutevalue;
            sendCallCustomParam.charmvalue = reqParam.charmvalue;
            sendCallCustomParam.nickname = reqParam.nickname;
            CallHelper.call(this, 1001, sendCallCustomParam.userid, "userinfo", "", sendCallCustomParam.nickname, sendCallCustomParam.headpho);
        } else if (type == 1000) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = reqParam.userid;
            sendCallCustomParam.sex = reqParam.sex;
            sendCallCustomParam.headpho = reqParam.headpho;
            sendCallCustomParam.plutevalue = reqParam.plutevalue;
            sendCallCustomParam.charmvalue = reqParam.charmvalue;
            sendCallCustomParam.nickname = reqParam.nickname;
            CallHelper.call(this, 1000, sendCallCustomParam.userid, "userinfo", "", sendCallCustomParam.nickname, sendCallCustomParam.headpho);
        }
    }


    /**
     * t is the vertical scroll offset and alphaTarget is the header side minus the toolbar height.
     * Example: width 1080 and toolbar 147 give 933. A non-immediate scroll at t ≤ 933 sets the
     * translucent toolbar background; past 933 it uses the end values. An immediate update at t ≤
     * 933 also restores the back and more icons; past 933 it does nothing.
     */
    @Override
    public void onScrollChanged(int l, int t, boolean isImmediate) {
        float alphaSource = t;
        float alphaTarget = screenHeight - toolbarHeight;// 渐变距离
        boolean isChanged = !isImmediate && alphaSource <= alphaTarget;
        if (isChanged) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            updateScrollAlpha(t, alphaTarget);
            applyScrollOffset(alphaSource);
        } else {
            if (!isImmediate && t > alphaTarget) {
                updateScrollAlpha(1, 1);
                applyScrollOffset(screenHeight);
            } else {
                if (isImmediate && t > alphaTarget) {
                } else if (isImmediate) {
                    if (t <= alphaTarget) {
                        updateScrollAlpha(t, alphaTarget);
                        applyScrollOffset(alphaSource);
                        ivBack.setImageResource(R.drawable.ic_userinfo_return);
                        ivMore.setImageResource(R.drawable.ic_userinfo_more);
                    }
                }
            }
        }
    }

    private void applyScrollOffset(float alphaSource) {

    }

    private void updateScrollAlpha(int y, float toolbarYTarget) {
        Math.abs(y);
        Math.abs(toolbarYTarget);
    }

    /**
     * Sends the hidden-state value through getFriendly. A non-null reply updates the button's icon
     * and label, clears or sets isHidden for "0" or any other value, and hides the other-friend
     * rows when istop is non-empty. A null reply shows a failure toast.
     */
    private void setHiddenState(String iscovert) {
        if ("0".equals(iscovert)) {
            otherUserPresenter.getFriendly(
                    userId, iscovert,
                    new HttpCallback2<FriendInfo>() {

                        @Override
                        public void onSuccess(FriendInfo msg) {
                            if (msg != null) {
                                if (!StringUtils2.isEmpty(msg.istop)) {
                                    rlOtherfriend.setVisibility(View.GONE);
                                    rlOtherfriendtitle.setVisibility(View.GONE);

                                } else {
                                    StringUtils2.isEmpty(msg.otherfriendly);
                                }
                                // Bounds are needed for setCompoundDrawables to draw the icon at
                                // its natural size.
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);

                                dcbMyselfstate.setText("已隐身");
                                isHidden = false;
                                ToastUtils2.showMessage("隐身成功,你已在她的资料中隐藏~");
                            } else {
                                ToastUtils2.showMessage("隐身失败，稍后再试下吧");
                            }

                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // Any failure shows the same network message, whatever the error code.
                            ToastUtils2.showMessage("网络请求失败，请检查下您的网络哦~");
                        }
                    });
        } else {
            otherUserPresenter.getFriendly(
                    userId, iscovert,
                    new HttpCallback2<FriendInfo>() {

                        @Override
                        public void onSuccess(FriendInfo msg) {
                            if (msg != null) {
                                if (!StringUtils2.isEmpty(msg.istop)) {
                                    rlOtherfriend.setVisibility(View.GONE);
                                    rlOtherfriendtitle.setVisibility(View.GONE);

                                } else {
                                    StringUtils2.isEmpty(msg.otherfriendly);
                                }
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);

                                dcbMyselfstate.setText("已隐身");
                                dcbMyselfstate.setText("已现身");
                                isHidden = true;
                                ToastUtils2.showMessage("现身成功,你已在她的资料中显示");
                            } else {
                                ToastUtils2.showMessage("现身失败，稍后再试下吧");
                            }


                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            ToastUtils2.showMessage("网络请求失败，请检查下您的网络哦~");
                        }
                    });
        }
    }


    /**
     * Handles request code 108, a picture-picker result. Each picked file is uploaded with "N" as
     * the first argument, and upload failures are logged and toasted. Results other than
     * RESULT_OK, and other request codes, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    // An empty selection closes the loading indicator at once and uploads nothing.
                    if (selectList.size() == 0) {
                        dismissLoading();
                        return;
                    }
                    for (LocalMedia localImage : selectList) {
                        File file;
                        // The compressed copy is preferred when the picker made one; otherwise the
                        // original path is used.
                        if (localImage.isCompressed()) {
                            file = FileUtil.getFile(localImage.getCompressPath());
                        } else {
                            file = FileUtil.getFile(localImage.getPath());
                        }

                        // A path FileUtil cannot turn into a file is skipped without a message.
                        if (file != null) {
                            otherUserPresenter.uploadPhotoFile("N", file,
                                    new HttpCallback2<UploadResult>() {

                                        @Override
                                        public void onSuccess(UploadResult msg) {
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            Logger.print(errorMsg);
                                            ToastUtils2.showToast(
                                                    OtherUserInfoActivityformiliao.this,
                                                    errorMsg);
                                        }
                                    });
                        }

                    }
                    // Runs once the loop has issued every upload call; it does not wait for their
                    // callbacks.
                    dismissLoading();
                    break;

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the memo voice when the screen is no longer visible. CacheUtils.release is called both
     * here and in onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isMemoPlaying) {
            memoSoundPlayer.stop();
        }
        CacheUtils.release(this);
    }

    /**
     * Clears the scene set in initView so later follow requests elsewhere do not report this
     * screen as their source.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().clearCurrentScene();
        EventBus.getDefault().unregister(this);
        CacheUtils.release(this);
    }

    /**
     * Applies a nickname change on the main thread. reqParam.nickname is updated too, so dialogs
     * opened later (greeting, memo name) get the new name. The guard matches
     * RefreshOtherUserInfo's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameChangedEvent event) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())){
            return;
        }

        if (event != null) {
            if (!StringUtils2.isEmpty(event.getNickname())) {
                reqParam.nickname = event.getNickname();
                tvNickname.setText(event.getNickname());
            }
        }
    }

    /**
     * Returns the URLs of photos whose iscover is "1", in list order; a null or empty list gives
     * an empty result. Example: [A cover, B not, C cover] gives [A, C].
     */
    private List<String> getCoverUrls(List<PhotoModel> showphotosList) {
        List<String> urls = new ArrayList<>();
        if (showphotosList == null || showphotosList.size() == 0) {
            return urls;
        }
        for (PhotoModel item : showphotosList) {
            if ("1".equals(item.iscover)) {
                urls.add(item.url);
            }
        }
        return urls;
    }

    /**
     * The first item is one head entry: a video item using headpho as poster when videourl is set,
     * otherwise the first non-empty of headpho, midleheadpho and smallheadpho. Every cover photo
     * follows. Example: no video, headpho "h", photos [A cover, B not, C cover] give [h, A, C];
     * all empty with no covers gives an empty list.
     */
    private List<UserHeadphoBean> buildBannerItems(List<PhotoModel> showphotosList) {
        List<UserHeadphoBean> items = new ArrayList<>();
        UserHeadphoBean temp = new UserHeadphoBean();
        temp.setIsvideo(false);
        if (!StringUtils2.isEmpty(reqParam.videourl)) {
            items.add(new UserHeadphoBean(true, reqParam.headpho, reqParam.videourl));
        } else if (!StringUtils2.isEmpty(reqParam.headpho)) {
            items.add(new UserHeadphoBean(false, reqParam.headpho));
        } else if (!StringUtils2.isEmpty(reqParam.midleheadpho)) {
            items.add(new UserHeadphoBean(false, reqParam.midleheadpho));
        } else if (!StringUtils2.isEmpty(reqParam.smallheadpho)) {
            items.add(new UserHeadphoBean(false, reqParam.smallheadpho));
        }
        if (showphotosList == null || showphotosList.size() == 0) {
            return items;
        }
        for (PhotoModel item : showphotosList) {
            if ("1".equals(item.iscover)) {
                items.add(new UserHeadphoBean(false, item.url));
            }
        }
        return items;
    }

    /**
     * Redraws the header and tabs from a profile: sex flag, verify badge, nickname, banner, report
     * flag, then a fresh set of three fragments, the tab strip and the pager adapter.
     */
    public void showUserInfo(OtherUserInfoReqParam reqParam) {
        AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = preferences.getString("gifttag_url");
        // Reading sex with equals means the profile must carry a non-null sex.
        if (reqParam.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }


        // The badge reads the field this.reqParam while the rest reads the parameter; every caller
        // here assigns the field to the same object first, so both name one profile.
        StringUtils2.setVerifyStyle(this, this.reqParam.verify_name, this.reqParam.verify_color, rbLadyverify);

        // An empty nickname leaves the current text in place.
        if (!StringUtils2.isEmpty(reqParam.nickname)) {
            tvNickname.setText(reqParam.nickname);
        }


        bannerItems = buildBannerItems(reqParam.photosList);
        // With items the banner shows and the static header hides; with none the static header is
        // shown instead.
        if (bannerItems.size() > 0) {
            headbanner.setPages(bannerItems, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerHolder();
                }
            });
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }

        isReported = !StringUtils2.isEmpty(reqParam.cancel_report) && reqParam.cancel_report.equals("1");
        // Tabs and fragments are cleared before refilling, so repeated calls keep exactly three of
        // each; the index given to each fragment equals its pager position.
        if (reqParam != null) {
            viewPager.clearViews();
            tabEntities.clear();
            fragments.clear();
            tabEntities.add(new SimpleTabEntity("资料", 0, 0));
            tabEntities.add(new SimpleTabEntity("相册", 0, 0));
            tabEntities.add(new SimpleTabEntity("动态", 0, 0));
            OtherUserInfoFormiliao otherUserInfo = new OtherUserInfoFormiliao(
                    reqParam, viewPager, 0);
            fragments.add(otherUserInfo);
            OtherUserInfoPhofoFormiliao otherUserInfoPhofo = new OtherUserInfoPhofoFormiliao(
                    reqParam, viewPager, 1);
            fragments.add(otherUserInfoPhofo);
            OtherUserInfoTrendFormiliao otherUserInfoTrend = new OtherUserInfoTrendFormiliao(
                    reqParam, viewPager, 2);
            fragments.add(otherUserInfoTrend);

        }
        commonTabLayout.setTabData(tabEntities);

        // Selecting a tab scrolls the pager there with animation; reselecting only prints the
        // position.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }

            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                viewPager.setCurrentItem(position, true);
            }
        });

        // A new adapter over the rebuilt fragment list replaces the old one on every call.
        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the tab strip in step, resizes the pager to the selected page, and posts a
            // RefreshEvent carrying that position.
            @Override
            public void onPageSelected(int position) {
                Logger.print("viewPager setpos = " + position);
                commonTabLayout.setCurrentTab(position);
                viewPager.resetHeight(position);
                EventBus.getDefault().post(new RefreshEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sizes the pager for the first page, which is shown after a rebuild.
        viewPager.resetHeight(0);
    }

    /**
     * View holder for one banner page: a cover image, a play-preview icon shown only for video
     * items, and an image view that bindView always hides.
     */
    public final class BannerHolder implements BannerViewHolder<UserHeadphoBean> {

        public ImageView bannerImage;
        public ImageView previewView;
        public ImageView coverView;

        /**
         * Inflates the page layout without a parent and keeps references to its three images for
         * bindView, which relies on createView having run first.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            bannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            previewView = (ImageView) view.findViewById(R.id.record_preview);
            coverView = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        /**
         * Hides the plain banner image, loads the head photo into the cover (or the default head
         * when the URL is empty), then sets up the video preview or the image preview depending on
         * the item.
         */
        @Override
        public void bindView(Context context, int position, UserHeadphoBean bean) {
            bannerImage.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            if(StringUtils2.isEmpty(bean.getHeadpho())){
                // RESULT caches only the transformed image on disk, while the remote branch uses
                // ALL, which caches both source and result.
                Glide.with(context).load(R.drawable.head_default).asBitmap().crossFade().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(coverView);
            }else{
                // The cover's current drawable is the placeholder, so a reused page keeps its old
                // picture until the new bitmap arrives in onResourceReady.
                Glide.with(context).load(bean.getHeadpho()).asBitmap().crossFade().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).
                        placeholder(coverView.getDrawable()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        coverView.setImageBitmap(resource);
                    }

                });
            }

            // Video items open the video preview with their video URL and poster from the preview
            // icon.
            if (bean.isIsvideo()) {
                // 如果是视频展示图片和预览图标
                previewView.setVisibility(View.VISIBLE);
                previewView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.gotoVideoPreview(OtherUserInfoActivityformiliao.this, bean.getVideourl(), bean.getHeadpho());
                    }
                });
            } else {
                // 普通的图片隐藏预览按钮
                previewView.setVisibility(View.GONE);
                // Image items open a preview of every banner item's head URL at this page's index.
                // A video's poster is included, so positions stay aligned: for banner [video with
                // poster p, A, C], tapping C opens [p, A, C] at index 2.
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> urls = new ArrayList<>();
                        for (UserHeadphoBean item: bannerItems) {
                            urls.add(item.getHeadpho());
                        }
                        Navigator.gotoImagePreview(OtherUserInfoActivityformiliao.this, urls, position);
                    }
                });
            }
        }
    }

}

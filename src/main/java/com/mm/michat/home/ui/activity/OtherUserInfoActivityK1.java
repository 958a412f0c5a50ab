/*
 * Shows another user's profile page. Profile data comes from the intent or a per-user cache, and
 * unless the screen was opened from search it is also fetched from the server. bindUserInfo pushes
 * that data into the header banner, badges, follow button and tab titles, and posts it on
 * EventBus. Three tab fragments sit in a ViewPager under a MagicIndicator. On scroll, the
 * indicator moves between a fixed slot and a floating bar while the title layers fade in. Header
 * buttons and a more menu start follow, blacklist, report, share, voice memo, call and chat
 * actions. Gift and nickname events are received between onCreate and onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.PersonalInfoFragment;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.home.ui.fragment.PersonalTrendsFragment;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.CacheUtils;
import unnamed.CallHelper;
import unnamed.ConfirmDialog3;
import unnamed.DemandPhotoDialog;
import unnamed.FileDownloader2;
import unnamed.FollowApi;
import unnamed.FragmentTabAdapter;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NicknameChangedEvent;
import unnamed.OtherUserInfoCache;
import unnamed.PictureResultParser;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UnblockEvent;
import unnamed.UnreadTopListLoader;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserInfoHolder;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OtherUserInfoActivityK1 extends MichatBaseActivity {
    public String tag = OtherUserInfoActivityK1.class.getSimpleName();

    @BindView(R.id.btv_sayhellow)
    public RoundButton btvSayhellow;
    @BindView(R.id.btv_chat)
    public RoundButton btvChat;
    @BindView(R.id.btv_phone)
    public RoundButton btvPhone;
    @BindView(R.id.btv_video)
    public RoundButton btvVideo;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconFollow;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyverify)
    public RoundButton rbLadyverify;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.myScrollview)
    public ObservableScrollView myScrollview;//滑动控件
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.iv_back_has_bg)
    public ImageView iv_back_has_bg;
    @BindView(R.id.iv_more_has_bg)
    public ImageView iv_more_has_bg;
    @BindView(R.id.line_add_navigation_fixation)
    public LinearLayout lineAddNavigationFixation;//固定显示的指示器
    @BindView(R.id.line_add_navigation_suspension)
    public LinearLayout lineAddNavigationSuspension;//当头部下移,固定指示器消失时,将指示器添加到悬浮的指示器上
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.temp_top_view)
    public View temp_top_view;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.rl_base_top)
    public RelativeLayout rl_base_top;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;

    //头像下的信息
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;

    /**
     * Exclusive-gift flag, "0" until a successful profile fetch returns a non-null isexclusivegift
     * value, which then replaces it.
     */
    public String exclusiveGift="0";

    public PersonalInfoFragment infoFragment;
    public PersonalPhotoFragment photoFragment;
    public PersonalTrendsFragment trendsFragment;


    /**
     * Id of the profiled user. It is read from the "userid" extra, or filled from userInfo.userid
     * in initView when that extra is empty.
     */
    public String userId = "";
    /**
     * Entry scene from the intent. The value "search" suppresses the server fetch in initData.
     */
    public String useScene = "";
    /**
     * Current profile model. It is shared by bindUserInfo, the menu, calls, chat and follow
     * handling, and also serves as the request object for the fetch.
     */
    public OtherUserInfoReqParam userInfo;
    public UserApi userInfoRepo = new UserApi();
    public FollowApi relationRepo = new FollowApi();
    public boolean isLady = false;

    /**
     * Follow state shown on ll_follow. It is set from isfollow == "Y" in bindUserInfo and kept in
     * step by updateFollowState.
     */
    public boolean isFollowed = false;
    public boolean isBlacklisted = false;
    /**
     * True when the profile's cancel_report is "1". It switches the menu's third item between
     * report and withdraw report.
     */
    public boolean isReported = false; // 是否已经举报
    public boolean isSelf = false;
    public boolean isPageLoaded = false;
    /**
     * Set and cleared only by playerListener, so it follows the player's callbacks rather than the
     * button taps.
     */
    public boolean isMemoPlaying = false;

    public AudioPlayer3 soundPlayer = new AudioPlayer3();
    public File memoSoundFile;
    public String memoSoundPath;
    /**
     * Once a memo download fails, later taps only show the failure toast and do not retry for the
     * life of this activity.
     */
    public boolean memoDownloadFailed = false;

    /**
     * Banner pages built from coverList. The cover click handler reads this field at click time to
     * build the preview list.
     */
    public List<UserHeadphoBean> coverHeads = new ArrayList<UserHeadphoBean>();
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public FragmentTabAdapter pagerAdapter;
    public List<String> tabTitles = new ArrayList<String>();
    public CommonNavigatorAdapter navigatorAdapter;
    /**
     * Scroll distance basis for the fade: status bar height plus 360dp, set in initMetrics.
     */
    public int headerHeight;//头部高度
    /**
     * Screen y at which the indicator switches to the floating bar: status bar height plus 45dp.
     */
    public int suspensionTopMargin;//悬浮指示器的顶部边距
    /**
     * Top margin given to the ViewPager (40dp) while the indicator floats, so the content keeps
     * its place after the indicator leaves the fixed slot.
     */
    public int navTopMargin;//指示器悬浮时ViewPager的顶部留白

    public float headerAlpha;
    public float alphaScale;
    public boolean isHeaderScrolled;
    public int transparentColor;
    public int whiteColor;
    public int topBarHeight;
    public int statusBarHeight = 0;



    /**
     * Drives the memo icon animation and isMemoPlaying from player callbacks. The casts require
     * ivMemosound's background to be an AnimationDrawable, otherwise they throw
     * ClassCastException.
     */
    public AudioPlayer3.PlayerListener playerListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayFailed() {

        }

        @Override
        public void onStopped() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isMemoPlaying = false;
        }
    };

    /**
     * When a clip ends the player is stopped. isMemoPlaying and the animation are reset only in
     * playerListener.onStopped.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            soundPlayer.stop();
        }
    };

    /**
     * Returning false from onError tells MediaPlayer the error was not handled, so the completion
     * listener above is called next and stops the player.
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the header banner draw under it. This is why top_view and
        // temp_top_view are later sized to the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's status_bar_height dimension by name. A lookup result of 0 means
            // not found, and statusBarHeight then stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Extra keys: "userid" for the id, "useScene" for the entry scene, and "otheruserinfo" for
        // a Parcelable profile passed in directly.
        this.userId = getIntent().getStringExtra("userid");
        this.useScene = getIntent().getStringExtra("useScene");
        this.userInfo = (OtherUserInfoReqParam) getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserinfo_k1;
    }

    @Override
    public void initData() {
        // With an id, a cached profile is bound at once so the page is not blank while the fetch
        // runs. Without an id, only an intent-supplied profile can be shown.
        if (!StringUtils2.isEmpty(this.userId)) {
            // isSelf compares against the logged-in user's id. UserSession.getUserid() must not
            // return null here.
            isSelf = UserSession.getUserid().equals(userId);
            this.userInfo = OtherUserInfoCache.getUserInfoParam(userId);
            if (this.userInfo != null) {
                bindUserInfo(this.userInfo);
            } else {
                // An empty model stands in so the fetch below and later handlers always have a
                // non-null userInfo.
                this.userInfo = new OtherUserInfoReqParam();
            }
            //不是从搜索过来的，需要重新拉取数据
            if (StringUtils2.isEmpty(useScene) || !useScene.equals("search")) {
                // requestParams is the same object as this.userInfo, so the request flags below
                // are also written onto the current profile model.
                OtherUserInfoReqParam requestParams = this.userInfo;
                requestParams.userid = this.userId;
                requestParams.getphotoheader = "Y";
                requestParams.getphotoheader = "Y";
                requestParams.gettrendheader = "Y";
                requestParams.gethonorheader = "Y";
                requestParams.getgiftheader = "Y";
                requestParams.getevalheader = "Y";
                userInfoRepo.getOtherUserInfo(requestParams, new HttpCallback2<OtherUserInfoReqParam>() {
                            @Override
                            public void onSuccess(OtherUserInfoReqParam data) {
                                    // The server copy replaces the model and is rebound.
                                    // exclusiveGift changes only when the response carries a
                                    // non-null flag.
                                    userInfo = data;
                                    bindUserInfo(data);

                                String isexclusivegift_ =  data.isexclusivegift;
                                if (isexclusivegift_!=null){
                                    exclusiveGift = isexclusivegift_;
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // errCode -1 gets a fixed network-failure toast. Any other code
                                // shows the server's own message.
                                if (errCode == -1) {
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查你的网络~");
                                } else {
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, errMsg);
                                }
                                Logger.logDebug(errMsg);
                            }
                        }
                );
            }
        } else {
            if (this.userInfo != null) {
                bindUserInfo(this.userInfo);
            }
        }

        // initMetrics must run before the scroll listener is set, because the listener divides by
        // headerHeight - suspensionTopMargin and compares against suspensionTopMargin.
        initMetrics();
        myScrollview.setOnScrollListener(new ObservableScrollView.OnScrollListener(){
            @Override
            public void onScrollChanged(int l, int t, boolean isFirstScroll) {
                int[] location = new int[2];
                // Screen y of the fixed indicator slot. At or above suspensionTopMargin the
                // indicator moves to the floating bar, and below it the indicator moves back. Both
                // moves do nothing if already done, so repeated scroll events are cheap.
                lineAddNavigationFixation.getLocationOnScreen(location);
                if (location[1] <= suspensionTopMargin) {
                    moveIndicatorToSuspension();
                } else {
                    moveIndicatorToFixation();
                }
                // Fade fraction capped at 1. Example with a 60px status bar at density 3:
                // suspensionTopMargin = 60 + 135 = 195 and headerHeight = 60 + 1080 = 1140, so the
                // divisor is 945. At t = 472 the scale is about 0.5, and from t = 945 on it stays
                // 1.
                float scale = Math.min(1.0F, t / (headerHeight - suspensionTopMargin * 1f));
                ll_title.setAlpha(scale);
                rl_base_top.setAlpha(scale);
                top_view.setAlpha(scale);
                // The plain title layers fade in while the icons with their own backgrounds fade
                // out by the same amount, so together the two sets always sum to full opacity.
                iv_back_has_bg.setAlpha(1 - scale);
                iv_more_has_bg.setAlpha(1 - scale);
                // The status bar switches to light mode once the header is at least half faded in,
                // and back below that.
                if(scale>=0.5){
                    StatusBarUtil.setLightStatusBar(OtherUserInfoActivityK1.this,true);
                }else if(scale < 0.5){
                    StatusBarUtil.setLightStatusBar(OtherUserInfoActivityK1.this,false);
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        super.initView();
        // Registers the profile source with AccountManager. onDestroy is the matching unregister
        // call.
        AccountManager.getInstance().register(AppConstants.SOURCE_USER_INFO);
        setImmersive(this.getResources().getColor(R.color.transparent0), false);
        // initTabs passes userId and userInfo to the fragments, so userId is filled from a
        // passed-in profile before the tabs are built.
        if (TextUtils.isEmpty(userId) && this.userInfo != null) {
            userId = this.userInfo.userid;
        }
        initTabs();
        if (this.userInfo == null) {
            this.userInfo = new OtherUserInfoReqParam();
        } else {
            userId = userInfo.userid;
            bindUserInfo(this.userInfo);
        }
        //视频通话
        if (MiChatApplication.defaultMinusOne.equals("1")){
            btvVideo.setVisibility(View.GONE);
        }else if (MiChatApplication.defaultMinusOne.equals("2")){
            btvVideo.setVisibility(View.VISIBLE);
        }else {
            btvVideo.setVisibility(View.VISIBLE);
        }

        //底部聊天
        if (MiChatApplication.defaultZeroB.equals("1")){
            llBottom.setVisibility(View.GONE);
        }else if (MiChatApplication.defaultZeroB.equals("2")){
            llBottom.setVisibility(View.VISIBLE);
        }else {
            llBottom.setVisibility(View.VISIBLE);
        }
        headbanner.setIndicatorVisible(false);
    }

    private void initTabs() {
        // Clearing first lets this rebuild run without duplicating tabs. The three title and
        // fragment lists must stay the same length and order.
        fragments.clear();
        tabTitles.clear();
        tabTitles.add("资料");
        tabTitles.add("相册");
        tabTitles.add("动态");
        fragments.add(infoFragment = PersonalInfoFragment.newInstance(userId, userInfo));
        fragments.add(photoFragment = PersonalPhotoFragment.newInstance(userId));
        fragments.add(trendsFragment = PersonalTrendsFragment.newInstance(userId));
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentPage(position);
                if (position == 0) {
                    infoFragment.tryLazyLoad();
                } else if (position == 1) {
                    photoFragment.tryLazyLoad();
                } else {
                    trendsFragment.tryLazyLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentPage(0);
        // 生成tab标题
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from tabTitles, so bindUserInfo can rename tabs and call
                // notifyDataSetChanged without recreating the navigator.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setTextSize(14.0F);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#BD10E0"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#BD10E0"));
                indicator.setLineHeight(ScreenUtil.dpToPx(OtherUserInfoActivityK1.this, 1.0F));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        mainMagicIndicator.setNavigator(commonNavigator);
        // Binds indicator and pager both ways: page swipes move the indicator line, and title taps
        // call setCurrentItem.
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    private void initMetrics() {
        topBarHeight = ScreenUtil.getStatusBarHeight();
        // top_view and temp_top_view are sized to the status bar height so content sits below the
        // translucent status bar.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        params1.height = topBarHeight;
        top_view.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) temp_top_view.getLayoutParams();
        params2.height = topBarHeight;
        temp_top_view.setLayoutParams(params2);

        navTopMargin = ScreenUtil.dpToPx(this, 40.0F);
        suspensionTopMargin = topBarHeight + ScreenUtil.dpToPx(this, 45.0F);
        headerHeight = topBarHeight + ScreenUtil.dpToPx(this, 360.0F);
        transparentColor = Color.parseColor("#00000000");
        whiteColor = Color.parseColor("#ffffff");
    }

    /**
     * Toggles playback of the voice memo. The local file name is the part of memoSound after the
     * last "/", so "x/y/memo.amr" becomes FileUtil.audioDir + "memo.amr".
     */
    private void playMemoSound() {
        // When the profile has no memoSound, the file and path from an earlier call are kept, and
        // playback uses them if set.
        if (!StringUtils2.isEmpty(userInfo.memoSound)) {
            String fileName = userInfo.memoSound.substring(userInfo.memoSound.lastIndexOf("/") + 1, userInfo.memoSound.length());
            memoSoundPath = FileUtil.audioDir + fileName;
            memoSoundFile = new File(memoSoundPath);
        }
        if (memoSoundFile != null) {
            soundPlayer.setListener(playerListener);
            // A tap while playing stops playback and also stops the animation directly, without
            // waiting for the listener.
            if (isMemoPlaying) {
                soundPlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    // A cached local file is played straight away. Otherwise the memo is
                    // downloaded to memoSoundPath once and played from the path the downloader
                    // reports.
                    if (memoSoundFile.exists()) {
                        soundPlayer.play(memoSoundPath, completionListener, errorListener);
                    } else {
                        if (!memoDownloadFailed) {
                            FileDownloader2 downloader = new FileDownloader2(userInfo.memoSound, new FileDownloader2.DownloadListener2() {
                                @Override
                                public void downloadComplete(String path) {
                                    soundPlayer.play(path, completionListener, errorListener);
                                }

                                @Override
                                public void downloadFailed(int reason) {
                                    // A failed download deletes any partial file so a broken file
                                    // is never later found by exists() and played.
                                    if (memoSoundFile != null && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    memoDownloadFailed = true;
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "语音加载失败~");
                                }

                                @Override
                                public void downloading(int progress) {

                                }
                            }, true);
                            downloader.setSavePath(memoSoundPath);
                            downloader.start();
                        } else {
                            ToastUtils2.showShortToastCenter(this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or the download removes the local file
                    // and shows the load-failure toast.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtils2.showShortToastCenter(this, "语音加载失败~");
                }
            }
        }
    }

    private void showMoreMenu() {
        UmengReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu");
        ActionSheetDialog.OnSheetItemClickListener l = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int witch) {
                // witch is the tapped item's number, 1 to 4, matching the four sheet items in the
                // order they are added below.
                switch (witch) {
                    case 1: // 设置备注
                        UmengReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_remark");
                        SetMemoNameDialog dialog = new SetMemoNameDialog(userId, userInfo.headpho, userInfo.nickname, OtherUserInfoActivityK1.this);
                        dialog.show(getSupportFragmentManager());
                        break;
                    case 2: // 加入/取消黑名单
                        UmengReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_defriend");
                        // When already blacklisted, removal runs straight away. Adding goes
                        // through a confirm dialog first.
                        if (isBlacklisted) {
                            relationRepo.removeFromBlacklist(userId, new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    // An UnblockEvent with false tells subscribers the user is no
                                    // longer blocked. The local flag changes only after the server
                                    // confirms.
                                    EventBus.getDefault().post(new UnblockEvent(userId, false));
                                    isBlacklisted = false;
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "已取消~");
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    if (errCode == -1) {
                                        ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, errMsg);
                                    }
                                }
                            });
                        } else {
                            showBlacklistConfirm("是否拉黑 ");
                        }
                        break;
                    case 3: // 举报/撤销举报
                        // Item 3 withdraws an existing report through withdrawHello, or otherwise
                        // opens the report screen.
                        if (isReported) {
                            withdrawHello();
                        } else {
                            UmengReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_report");
                            Navigator2.openReport(OtherUserInfoActivityK1.this, userId);
                        }
                        break;
                    case 4: // 分享
                        UmengReporter.getInstance().reportOtherPersonInfo("more_top_sub_menu_share");
                        ShareBottomDialog dialog2 = new ShareBottomDialog(OtherUserInfoActivityK1.this, userInfo.share);
                        dialog2.setSource("userinfo");
                        dialog2.show(getSupportFragmentManager());
                        break;
                    default:

                }
            }
        };
        // 黑名单状态。取消拉入黑名单，或认证打回
        String blackStatus = UserSession.isVerifyFour() ? (userInfo.verify.equals("1") ? "认证打回" : userInfo.verify.equals("0") ? "认证成功" : "") : (isBlacklisted ? "取消黑名单" : "拉入黑名单");
        new ActionSheetDialog(OtherUserInfoActivityK1.this).buildDialog().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, l)
                .addSheetItem(blackStatus, ActionSheetDialog.SheetItemColor.Blue, l)
                .addSheetItem(isReported ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, l)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, l).show();
    }

    private void onTitleBarClicked() {
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy. The two @Subscribe handlers only
        // receive events in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().unregister();
        EventBus.getDefault().unregister(this);
        // Releases cached resources tied to this activity. onStop also does this.
        CacheUtils.release(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 event) {
        // isDestroyed is only checked on API 18 and above. On older versions the handler goes
        // straight to the event.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed())
                return;
        }
        if (null != event) {
            SendGiftBean bean=event.getGift();
            if (null != bean) {
                //刷新亲密度
                if (!StringUtils2.isEmpty(bean.friendlytitle)){
                    tvFriendtitle.setText("关系：“"+bean.friendlytitle+"”");
                }
                if (!StringUtils2.isEmpty(bean.friendly)){
                    tvFriend.setText(",亲密度：“"+bean.friendly+"”");
                }
            }
        }
    }

    /**
     * 拉入黑名单
     */
    public void blacklistUser() {
        // The state changes only in onSuccess. UnblockEvent with true tells subscribers the user
        // is now blocked.
        relationRepo.addToBlacklist(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new UnblockEvent(userId, true));
                isBlacklisted = true;
                ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "拉黑成功~");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, errMsg);
                }
            }
        });
    }

    /**
     * 发起通话
     * tp: 1000，视频；1001，音频
     */
    private void startCall(int tp) {
        // 1001 starts an audio call and 1000 a video call. Any other value does nothing. Both go
        // through CallHelper with source "userinfo".
        if (tp == 1001) {
            //拨打通话
            SendCallCustomParam custom_1 = new SendCallCustomParam();
            custom_1.userid = userInfo.userid;
            custom_1.sex = userInfo.sex;
            custom_1.headpho = userInfo.headpho;
            custom_1.plutevalue = userInfo.plutevalue;
            custom_1.charmvalue = userInfo.charmvalue;
            custom_1.nickname = userInfo.nickname;
            CallHelper.callAudioOrVideo(OtherUserInfoActivityK1.this, tp, userInfo.userid, "userinfo", "", custom_1.nickname, custom_1.headpho);
        } else if (tp == 1000) {
            //拨打视频
            SendCallCustomParam custom_1 = new SendCallCustomParam();
            custom_1.userid = userInfo.userid;
            custom_1.sex = userInfo.sex;
            custom_1.headpho = userInfo.headpho;
            custom_1.plutevalue = userInfo.plutevalue;
            custom_1.charmvalue = userInfo.charmvalue;
            custom_1.nickname = userInfo.nickname;
            CallHelper.callAudioOrVideo(OtherUserInfoActivityK1.this, tp, userInfo.userid, "userinfo", "", custom_1.nickname, custom_1.headpho);
        }
    }

    @OnClick({R.id.btv_sayhellow, R.id.btv_video,
            R.id.btv_phone,
            R.id.btv_chat,
            R.id.iv_memosound,
            R.id.iv_back, R.id.iv_more,
            R.id.ll_follow,R.id.iv_back_has_bg,R.id.iv_more_has_bg,R.id.ll_title,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btv_sayhellow://打招呼
                UmengReporter.getInstance().reportOtherPersonInfo("hello");
                SayHellowDialog sayHellowDialog = new SayHellowDialog(userId, userInfo.nickname, userInfo.headpho, "4");
                sayHellowDialog.show(getSupportFragmentManager());
                break;
            case R.id.btv_phone://语音通话
                UmengReporter.getInstance().reportOtherPersonInfo("call_audio");
                // For sessions with sex "2", a hint dialog appears before the call unless the
                // "ladycallhintswitch" preference is true (default false). Only its confirm button
                // places the call, and cancel does nothing.
                if (UserSession.getSex().equals("2")) {
                    AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                    boolean isshow = appPreferences.getBooleanWithDefault("ladycallhintswitch", false);
                    if (!isshow) {
                        DemandPhotoDialog dialog = new DemandPhotoDialog(this);
                        dialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        dialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean check) {

                            }
                        });
                        dialog.setSwitchKey("ladycallhintswitch");
                        dialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        startCall(1001);
                    }
                } else {
                    startCall(1001);
                }
                break;
            case R.id.btv_video://视频通话
                UmengReporter.getInstance().reportOtherPersonInfo("call_video");
                // Same hint flow as the audio button, but the confirm and no-hint paths start a
                // video call (1000).
                if (UserSession.getSex().equals("2")) {
                    AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                    boolean isshow = appPreferences.getBooleanWithDefault("ladycallhintswitch", false);
                    if (!isshow) {
                        DemandPhotoDialog dialog = new DemandPhotoDialog(this);
                        dialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });
                        dialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean check) {

                            }
                        });
                        dialog.setSwitchKey("ladycallhintswitch");
                        dialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        startCall(1000);
                    }
                } else {
                    startCall(1000);
                }
                break;
            case R.id.btv_chat://聊天
                // Notifies the unread-top-list loader about this user before opening the chat
                // screen.
                UnreadTopListLoader.getInstance().notifyUnreadTopUsers(userInfo.userid, null);
                Analytics.startChat(this, userInfo, AppConstants.userInfoKindKey);
                UmengReporter.getInstance().reportOtherPersonInfo("chat");
                break;
            case R.id.iv_memosound:
                playMemoSound();
                break;
            case R.id.iv_back:
                // Any playing memo is stopped before finishing so audio does not outlive the page.
                if (isMemoPlaying) {
                    soundPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_back_has_bg:
                if (isMemoPlaying) {
                    soundPlayer.stop();
                }
                finish();
                break;
            case R.id.iv_more://更多进行相应的操作
                showMoreMenu();
                break;
            case R.id.iv_more_has_bg:
                showMoreMenu();
                break;
            case R.id.ll_follow://关注
                UmengReporter.getInstance().reportOtherPersonInfo("follow");
                // The button toggles: unfollow when followed, follow otherwise. Both are skipped
                // when userId is empty. The UI changes only after the server confirms, through
                // updateFollowState with a toast.
                if (isFollowed) {
                    if (!StringUtils2.isEmpty(userId)) {
                        relationRepo.unfollow(userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String data) {
                                updateFollowState(false, true);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                if (errCode == -1) {
                                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtils2.sendPlainMessage(errMsg);
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtils2.isEmpty(userId)) {
                        // Follow sends the current account's id as the follower alongside the
                        // target userId.
                        relationRepo.follow(AccountManager.getInstance().getCurrentUserId(), userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String data) {
                                updateFollowState(true, true);
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtils2.sendPlainMessage(errMsg);
                            }
                        });
                    }
                }
                break;
            case R.id.ll_title:
                onTitleBarClicked();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 108 returns picked media. Each item uploads its compressed file when
            // one exists, otherwise its original path. Files that cannot be resolved are skipped.
            if (requestCode == 108) {
                showLoading("上传照片中");
                List<LocalMedia> selectList = PictureResultParser.parse(data);
                if (selectList.size() != 0) {
                    for (LocalMedia media : selectList) {
                        File uploadFile = null;
                        if (media.isCompressed()) {
                            uploadFile = FileUtil.getFile(media.getCompressPath());
                        } else {
                            uploadFile = FileUtil.getFile(media.getPath());
                        }
                        if (uploadFile != null) {
                            userInfoRepo.uploadPhotoFile("N", uploadFile, new HttpCallback2<UploadResult>() {
                                @Override
                                public void onSuccess(UploadResult resp) {

                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    Logger.logDebug(errMsg);
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivityK1.this, errMsg);
                                }
                            });

                        }
                    }
                }
                // The loading indicator is dismissed once every upload request has been issued.
                // Upload outcomes arrive later through the callbacks, which only report failures.
                dismissLoading();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops memo playback. isMemoPlaying itself is reset by the player
        // listener.
        if (isMemoPlaying) {
            soundPlayer.stop();
        }
        CacheUtils.release(OtherUserInfoActivityK1.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameChangedEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed())
                return;
        }
        if (null != event) {
            if (!StringUtils2.isEmpty(event.getNickname())) {
                // A non-empty new nickname updates both the model and the name label. Empty
                // nicknames are ignored.
                userInfo.nickname = event.getNickname();
                tv_name.setText(event.getNickname());
            }
        }
    }

    public void bindUserInfo(OtherUserInfoReqParam user) {
        // The full profile is posted on EventBus first, so subscribers get it before this screen's
        // widgets are updated.
        EventBus.getDefault().post(new UserInfoHolder(user));
        tabTitles.clear();

        String picCount = user.photoscount;
        String dynamicCount = user.trendscount;
        tabTitles.add("资料");
        // Counts are shown in brackets when present. For example, photoscount "12" makes the
        // second title "相册(12)", and an empty count leaves the plain title.
        if (!TextUtils.isEmpty(picCount)) {
            tabTitles.add("相册(" + picCount + ")");
        } else {
            tabTitles.add("相册");
        }
        if (!TextUtils.isEmpty(dynamicCount)) {
            tabTitles.add("动态(" + dynamicCount + ")");
        } else {
            tabTitles.add("动态");
        }
        // navigatorAdapter is null until initTabs runs. In that case the new titles are used when
        // the navigator first reads tabTitles.
        if (navigatorAdapter != null) {
            navigatorAdapter.notifyDataSetChanged();
        }

        if (!StringUtils2.isEmpty(user.isfollow) && user.isfollow.equals("Y")) {
            isFollowed = true;
        } else {
            isFollowed = false;
        }
        // No toast here, because this only reflects server state and is not a user action.
        updateFollowState(this.isFollowed, false);
        coverHeads = buildCoverHeads(user);
        // An empty cover list hides the banner completely instead of showing an empty pager.
        if (coverHeads.size() > 0) {
            headbanner.setPages(coverHeads, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
        } else {
            headbanner.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(user.memoSound)) {
            ivMemosound.setVisibility(View.VISIBLE);
        } else {
            ivMemosound.setVisibility(View.GONE);
        }
        //显示昵称
        if (!StringUtils2.isEmpty(user.friendtitle)){
            tvFriend.setText(user.nickname);
        }else {
            tvFriend.setText(user.usernum);
        }
        //设置亲密度与关系
        if (!StringUtils2.isEmpty(user.friendly)){
            tvFriendtitle.setText("亲密度:“"+user.friendly+"”"+",（" + user.friendtitle + "关系）");
        }
        if (!StringUtils2.isEmpty(user.nickname)) {
            tv_name.setText(user.nickname);
        } else {
            tv_name.setText(user.usernum);
        }

        if (user.usernum != null && !StringUtils2.isEmpty(user.usernum)) {
            rbID.setText("ID:" + user.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }


        // sex "2" selects the lady layout: lady age pill plus verify pill. Any other value shows
        // the male age pill. user.sex must be non-null.
        if (user.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }

        if (!isLady) {
            rbLadyAge.setVisibility(View.GONE);
            rbManAge.setVisibility(View.VISIBLE);
            rbLadyverify.setVisibility(View.GONE);
            // A null age or "0" leaves the pill's existing text unchanged.
            if (user.age != null && !user.age.equals("0")) {
                rbManAge.setText(user.age);
            }
        } else {
            rbManAge.setVisibility(View.GONE);
            rbLadyAge.setVisibility(View.VISIBLE);
            rbLadyverify.setVisibility(View.VISIBLE);
            StringUtils2.setVerifyStyle(this, userInfo.verify_name, userInfo.verify_color, rbLadyverify);
            if (user.age != null && !user.age.equals("0")) {
                rbLadyAge.setText(user.age);
            }
        }
        PersonalListBean.VipInfo vipInfo = user.vipInfo;
        // All four VIP badges are hidden first, so rebinding with fewer "Y" flags does not leave
        // old badges showing.
        ivGoldcarmen.setVisibility(View.GONE);
        ivBluecarmen.setVisibility(View.GONE);
        ivPurplecarmen.setVisibility(View.GONE);
        ivRedCarmen.setVisibility(View.GONE);
        if (vipInfo != null) {
            //Y是开启
            if (!StringUtils2.isEmpty(vipInfo.yellow) && user.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(user.vipInfo.blue) && user.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(user.vipInfo.purple) && user.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(user.vipInfo.red) && user.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // cancel_report 为 1 时表示已举报，可撤销
        if (!StringUtils2.isEmpty(user.cancel_report) && user.cancel_report.equals("1")) {
            isReported = true;
        } else {
            isReported = false;
        }
        //头部带背景的
        iv_back_has_bg.bringToFront();
        iv_more_has_bg.bringToFront();
        //带渐变背景的
        rl_base_top.bringToFront();
        top_view.bringToFront();
        lineAddNavigationSuspension.bringToFront();
        ivMemosound.bringToFront();
    }


    private void moveIndicatorToFixation() {
        // Runs only when the fixed slot is empty, that is when the indicator currently floats. The
        // indicator is moved back, its old parent's background is made transparent, and the
        // pager's top margin is dropped.
        if (lineAddNavigationFixation.getChildCount() == 0) {//指示器尚未回到固定位置时才移动
            if (mainMagicIndicator.getParent() != null) {
                ViewGroup magicGroup = (ViewGroup) mainMagicIndicator.getParent();
                magicGroup.setBackgroundColor(transparentColor);
                magicGroup.removeView(mainMagicIndicator);
            }
            lineAddNavigationFixation.addView(mainMagicIndicator);
            //固定指示器已显示，ViewPager不再需要顶部留白
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.topMargin = 0;
            viewPager.setLayoutParams(params);
        }
    }

    private void moveIndicatorToSuspension() {
        // Runs only when the floating bar is empty. The indicator is reparented into it, the bar
        // is placed at suspensionTopMargin with a white background, and the pager gets
        // navTopMargin. A view must be removed from its parent before addView, or addView throws.
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            if (mainMagicIndicator.getParent() != null) {
                ViewGroup magicGroup = (ViewGroup) mainMagicIndicator.getParent();
                magicGroup.removeView(mainMagicIndicator);
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineAddNavigationSuspension.getLayoutParams();
            params.topMargin = suspensionTopMargin;
            lineAddNavigationSuspension.addView(mainMagicIndicator);
            lineAddNavigationSuspension.setBackgroundColor(whiteColor);
            lineAddNavigationSuspension.setLayoutParams(params);
            //固定指示器已移走，ViewPager留出指示器的高度
            LinearLayout.LayoutParams vpParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            vpParams.topMargin = navTopMargin;
            viewPager.setLayoutParams(vpParams);
        }
    }

    /**
     * Keeps only covers with a non-empty coverpho, each as a non-video page. A null or empty
     * coverList gives an empty list.
     */
    private List<UserHeadphoBean> buildCoverHeads(OtherUserInfoReqParam user) {
        List<UserHeadphoBean> coverHeads = new ArrayList<>();
        List<SelfCoverlInfo.CoverPho> coverPhoList = user.coverList;
        if (coverPhoList!=null && coverPhoList.size()!=0) {
            for (SelfCoverlInfo.CoverPho coverPho : user.coverList) {
                if (!StringUtils2.isEmpty(coverPho.coverpho)) {
                    coverHeads.add(new UserHeadphoBean(false, coverPho.coverpho));
                }
            }
        }
        return coverHeads;
    }


    /**
     * Collects the urls of photos whose iscover is "1". The constant-first equals makes a null
     * iscover simply not match.
     */
    private List<String> collectCoverUrls(List<PhotoModel> photoList) {
        List<String> coverHeads = new ArrayList<>();
        if (photoList != null && photoList.size() != 0) {
            for (PhotoModel photo : photoList) {
                if ("1".equals(photo.iscover)) {
                    coverHeads.add(photo.url);
                }
            }
        }
        return coverHeads;
    }

    //撤销举报
    public void withdrawHello() {
        // Withdraws the report. Success clears isReported, and failure sets it back to true, so
        // the menu keeps offering withdrawal.
        new FollowApi().cancelReport(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendPlainMessage("已撤销");
                isReported = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                isReported = true;
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });
    }

    /**
     * Banner page view for one cover. It inflates the item layout once per holder and, on each
     * bind, loads the image and attaches the preview click.
     */
    public final class BannerHolder implements BannerViewHolder<UserHeadphoBean> {
        public ImageView bannerImage;
        public ImageView previewImage;
        public ImageView coverImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            bannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            previewImage = (ImageView) view.findViewById(R.id.record_preview);
            coverImage = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void updateUI(final Context context, final int position, final UserHeadphoBean item) {
            bannerImage.setVisibility(View.GONE);
            previewImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(item.getHeadpho())) {
                // The view's tag holds the last url loaded. If the tag is null, the image loads
                // and the tag is set. If it holds another url, the tag is cleared and the image
                // reloaded, and the tag is set again only on a later bind.
                if (coverImage.getTag() == null) {
                    Glide
                            .with(context)
                            .load(item.getHeadpho())
                            .asBitmap()
                            .crossFade()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(coverImage.getDrawable())
                            .into(coverImage);
                    coverImage.setTag(item.getHeadpho());
                } else if (!coverImage.getTag().equals(item.getHeadpho())) {
                    coverImage.setTag(null);
                    Glide
                            .with(context)
                            .load(item.getHeadpho())
                            .asBitmap()
                            .crossFade()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(coverImage.getDrawable())
                            .into(coverImage);
                }
            } else {
                // Profiles with no image url show the bundled default avatar.
                Glide
                        .with(context)
                        .load(R.drawable.head_default)
                        .asBitmap()
                        .dontAnimate()
                        .crossFade()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(coverImage);
            }

            // Video pages open the video preview from the preview icon. Image pages open an image
            // preview of all covers, starting at this page's position.
            if (item.isIsvideo()) {
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openVideoPreview(OtherUserInfoActivityK1.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                previewImage.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> coverHeadUrls = new ArrayList<String>();
                        for (UserHeadphoBean coverHead : coverHeads) {
                            coverHeadUrls.add(coverHead.getHeadpho());
                        }
                        Navigator.openImagePreview(OtherUserInfoActivityK1.this, coverHeadUrls, position);
                    }
                });
            }
        }
    }


    public CustomViewPager getViewPager() {
        return viewPager;
    }

    private void updateFollowState(boolean isFollowed, boolean showToast) {
        if (isFollowed) {
            this.isFollowed = true;
            // For sessions where isVerifyFour is true, this button means ban or unban instead of
            // follow: followed state shows unban and sets status "2", and unfollowed shows ban and
            // sets status "0".
            if (UserSession.isVerifyFour()) {
                tvFollow.setText("解禁该用户");
                userInfo.status = "2";
                if (showToast) {
                    ToastUtils2.sendPlainMessage("已禁用该用户");
                }
            } else {
                tvFollow.setText("已关注");
                if (showToast) {
                    ToastUtils2.sendPlainMessage("关注成功");
                }
            }
            ivIconFollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setTextColor( getResources().getColor(R.color.square_text_true));
            // The icon's right margin differs by state: 2dp next to the check icon and 5dp next to
            // the plus icon.
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            ivParams.rightMargin = ScreenUtil.dpToPx(this, 2.0F);
            ivIconFollow.setLayoutParams(ivParams);
        } else {
            this.isFollowed = false;
            if (UserSession.isVerifyFour()) {
                tvFollow.setText("封禁该用户");
                userInfo.status = "0";
                if (showToast) {
                    ToastUtils2.sendPlainMessage("已解禁该用户");
                }
            } else {
                if (showToast) {
                    ToastUtils2.sendPlainMessage("取消关注~");
                }
                tvFollow.setText("关注");
            }
            ivIconFollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setTextColor( getResources().getColor(R.color.white));
            LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            ivParams.rightMargin = ScreenUtil.dpToPx(this, 5.0F);
            ivIconFollow.setLayoutParams(ivParams);
        }
        llFollow.setVisibility(View.VISIBLE);
    }


    /**
     * 拉黑确认对话框
     */
    public void showBlacklistConfirm(String s) {
        // Both buttons dismiss the dialog. Only confirm goes on to blacklistUser.
        ConfirmDialog3 dialog = new ConfirmDialog3(this, R.style.CustomDialog, s, new ConfirmDialog3.DialogButtonListener() {
            @Override
            public void onClick(Dialog dlg, boolean confirm) {
                if (confirm) {
                    dlg.dismiss();
                    blacklistUser();
                } else {
                    dlg.dismiss();
                }
            }
        });
        dialog.setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }
}

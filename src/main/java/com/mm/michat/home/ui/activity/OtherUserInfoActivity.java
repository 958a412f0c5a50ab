/*
 * Shows another user's profile and lets the viewer chat, call, follow, blacklist, report, share
 * and switch friend visibility for that user. Data comes from intent extras or OtherUserInfoCache
 * and is bound at once; UserApi.getOtherUserInfo then replaces userInfoParam, and
 * bindUserInfoWithRefresh redraws every section from the server copy. Binding and the click
 * callbacks share userInfoParam, bannerList and the flags isFollowed, isBlacklisted, isReported
 * and isFriendVisible, and the callbacks flip the flags after each successful request. EventBus
 * subscribers reload, close or patch the page, and the scroll listener slides the header up under
 * a fixed toolbar.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.UnreadTopListLoader;
import unnamed.IntValue;
import unnamed.CacheUtils;
import unnamed.AppStateUtil;
import unnamed.ConversationDB;
import unnamed.UserApi;
import unnamed.AudioPlayer3;
import unnamed.UploadResult;
import unnamed.ToastUtils2;
import unnamed.AccountManager;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.AnchorTypeHelper;
import unnamed.OtherUserInfoCache;
import unnamed.FollowApi;
import unnamed.FriendInfo2;
import unnamed.FollowChangedEvent;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import unnamed.BaseRecyclerAdapter;
import unnamed.Navigator;
import unnamed.Analytics;
import unnamed.AppConstants;
import com.bumptech.glide.Glide;
import unnamed.SpaceItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.GlideCacheUtils;
import unnamed.BannerHolderCreator;
import unnamed.TwoButtonImageDialog;
import unnamed.AppPreferences;
import unnamed.BannerViewHolder;
import unnamed.CallHelper;
import unnamed.DemandPhotoDialog;
import unnamed.UserHonorsItem;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NicknameChangedEvent;
import android.support.v4.content.ContextCompat;
import unnamed.GiftSentEvent2;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ConfirmDialog3;
import unnamed.UnblockEvent;
import unnamed.AppUtil;
import unnamed.FileDownloader2;
import unnamed.PhotoClickListener;
import unnamed.Navigator2;

/**
 * Implements ObservableScrollView.OnScrollListener so that onScrollChanged, registered on
 * osvContent in initView, can move the header while the content scrolls.
 */
public class OtherUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.OnScrollListener {

    public String logTag = OtherUserInfoActivity.class.getSimpleName();

    /**
     * Status bar height in pixels, read from the platform dimen in beforeCreate. It stays 0 if
     * that lookup fails, and initView then replaces it with 20dp so the toolbar padding is never
     * zero.
     */
    public int statusBarHeight = 0;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lv_bottom)
    public LinearLayout lvBottom;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    /**
     * Id of the profile shown. It is set from the 'userid' extra, but initView overwrites it with
     * userInfoParam.userid whenever a parcelled param exists, and every request and navigation
     * below uses it.
     */
    public String userId = "";
    /**
     * Value of the 'useScene' extra. 'search' suppresses the network load in initData, and any
     * other value is sent as the request type in loadUserInfo.
     */
    public String scene = "";
    /**
     * One UserApi instance reused for the profile fetch, the photo uploads and the friend
     * visibility requests.
     */
    public UserApi userApi = new UserApi();

    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;

    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;

    //定制礼物标识url
    public String giftIconUrl = "";


    /**
     * Current profile model. Most bind, click and dialog code reads this field rather than a
     * parameter, so it must be non-null before views are clicked; initView and initData create an
     * empty one when neither the intent nor the cache supplies it.
     */
    public OtherUserInfoReqParam userInfoParam;
    /**
     * Shared FollowApi for the follow, unfollow and blacklist requests; cancelReport creates its
     * own instance instead.
     */
    public FollowApi relationApi = new FollowApi();

    /**
     * True when the bound profile's sex is '2'; it chooses the lady or man panels in
     * bindUserInfoWithRefresh.
     */
    public boolean isFemale = false;
    /**
     * Mirror of the server follow state. It is set while binding and flipped only in the follow
     * and unfollow success callbacks, so a failed request leaves it unchanged and the next tap
     * retries the same action.
     */
    public boolean isFollowed = false;
    /**
     * Set from isblack == 'Y' while binding and flipped in the blacklist callbacks; the action
     * sheet reads it to choose both its label and its action.
     */
    public boolean isBlacklisted = false;
    /**
     * True when cancel_report is '1'. It picks report or cancel-report in the action sheet, and
     * the cancelReport callbacks update it.
     */
    public boolean isReported = false;

    public boolean isSelf = false;//是否是自己

    //亲友相关
    public boolean isFriendVisible = false;//是否被亲友显示

    // 备注录音相关
    public String memoSoundPath;
    /**
     * Local cache file for the memo sound, rebuilt on each playMemoSound call from the last path
     * segment of userInfoParam.memoSound.
     */
    public File memoSoundFile;
    /**
     * True between the player's started and stopped callbacks. playMemoSound uses it to toggle,
     * and the back button and onStop use it to stop playback.
     */
    public boolean isMemoSoundPlaying = false;
    /**
     * Single player shared by the memo sound toggle, the completion listener and the stops in the
     * back button and onStop.
     */
    public AudioPlayer3 audioPlayer = new AudioPlayer3();
    /**
     * Set after one download failure and never cleared while this activity lives, so later taps
     * only show the failure toast and do not download again.
     */
    public boolean memoSoundFailed = false;

    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;

    @BindView(R.id.headbanner)
    public MZBannerView headbanner;

    /**
     * Pages of the header banner. initBannerData puts the medium head photo at index 0 and
     * bindUserInfoWithRefresh appends cover photos; ImageBannerHolder and its preview click read
     * the same list, so preview indices match banner positions.
     */
    public List<UserHeadphoBean> bannerList = new ArrayList<>();
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherEvaluateinfo;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;

    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.spite_line)
    public View spiteLine;

    @BindView(R.id.tv_match)
    public TextView tv_matchmaker;
    @BindView(R.id.ll_match)
    public LinearLayout llMatchmaker;

    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.dcb_kicking)
    public DrawableCenterButton dcbKicking;
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.easyrectclerview_shortvideo)
    public EasyRecyclerView easyrectclerview_shortvideo;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_verifyhead_img)
    public ImageView iv_verifyhead_img;
    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
    @BindView(R.id.layout_shortvideo)
    public LinearLayout layout_shortvideo;
    @BindView(R.id.ll_anchor)
    public LinearLayout llAnchor;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_otherfriendhead)
    public CircleImageView rivOtherfriendhead;
    @BindView(R.id.rl_allbottom)
    public RelativeLayout rlAllbottom;
    @BindView(R.id.rl_checkbottom)
    public RelativeLayout rlCheckbottom;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.rl_otherfriend)
    public RelativeLayout rlOtherfriend;
    @BindView(R.id.rl_otherfriendtitle)
    public RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.rl_verifyhead_img)
    public RelativeLayout rl_verifyhead_img;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.tv_anchor)
    public TextView tvAnchor;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.tv_otherfriendtitle)
    public TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    public TextView tvOtherfriendtitlenext;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_work)
    public TextView tvWork;

    //送的是专属礼物
    public String exclusiveGift = "0";

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The translucent status bar lets the header image run underneath it; initView then pads
        // the toolbar by statusBarHeight so its icons stay below the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the platform has no such dimen, which the check below
            // treats as an unknown height and leaves the field at 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Pairs with the EventBus call in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Withdraws the viewer's report on this user. Success clears isReported so the action sheet
     * offers reporting again; failure keeps it true. errCode -1 gets a fixed network message and
     * any other code shows the server's errMsg, the same split used by the other callbacks here.
     */
    public void cancelReport() {
        FollowApi followApi = new FollowApi();
        followApi.cancelReport(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String reportId) {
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

    @Override
    public void getIntentData() {
        super.getIntentData();

        // Three extras feed the page: 'userid', 'useScene' and the Parcelable 'otheruserinfo'. Any
        // of them may be absent, leaving null fields that initView and initData check for.
        userId = getIntent().getStringExtra("userid");

        scene = getIntent().getStringExtra("useScene");

        userInfoParam = (OtherUserInfoReqParam) getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserinfo4;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Runs only after confirmation in showBlacklistDialog. On success it posts
     * UnblockEvent(userId, true) for other screens and then sets isBlacklisted, so the next action
     * sheet shows the removal label; failures only toast.
     */
    public void addToBlacklist() {

        relationApi.addToBlacklist(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new UnblockEvent(userId, true));
                isBlacklisted = true;
                ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "拉黑成功~");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                }
            }
        });

    }

    @Override
    public void initData() {
        // With a user id, a cached profile is bound at once so the page is not blank while the
        // request runs; without a cache a fresh empty param is created for loadUserInfo to fill.
        // The 'search' scene binds only the cache and never requests. Without a user id only a
        // parcelled param can be shown, and nothing is fetched.
        if (!StringUtils2.isEmpty(userId)) {
            // Compares against the logged-in user's id from UserSession.
            isSelf = UserSession.getUserid().equals(userId);
            userInfoParam = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            } else {
                userInfoParam = new OtherUserInfoReqParam();
            }
            if (StringUtils2.isEmpty(scene) || !scene.equals("search")) {
                loadUserInfo();
            }
        } else {
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        super.initView();

        // Loads AccountManager state for this screen; onDestroy calls release on the same
        // instance, so the two stay paired.
        AccountManager.getInstance().load(AppConstants.SOURCE_USER_INFO);
        // A parcelled param wins over the 'userid' extra: its userid replaces userId, and its
        // medium head photo and cover seed the banner before any network data arrives.
        if (userInfoParam == null) {
            userInfoParam = new OtherUserInfoReqParam();
        } else {
            userId = userInfoParam.userid;
            initBannerData();
        }

        setImmersive(getResources().getColor(R.color.transparent30), false);
        // Toolbar content is 49dp; at density 3 that is 147 px, and with a 72 px status bar the
        // toolbar below becomes 219 px tall.
        toolbarHeight = ScreenUtil.dpToPx(OtherUserInfoActivity.this, 49);

        //设置垂直方向最大滚动位移
        maxScrollOffset = ScreenUtil.getScreenWidthPx(this);
        // Screen width drives the header sizes below: the header is the width minus 16dp, and the
        // banner and plain head image are three quarters of the width.
        screenWidth = ScreenUtil.getScreenWidthPx(this);

        // Both branches give the toolbar the same shape; the else branch only supplies a 20dp
        // status bar height when the platform value was not found.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

        // Top padding equals the header height, so the scroll content starts just under the header
        // that sits behind it; at 1080 px width and density 3, header and padding are 1080 - 48 =
        // 1032 px.
        llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16), 0, ScreenUtil.dpToPx(OtherUserInfoActivity.this, 20));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16));
        llHeader.setLayoutParams(params);

        // screenWidth / 4 * 3 divides first in integers: 1080 gives 270 * 3 = 810 px, and 1081
        // also gives 810.
        RelativeLayout.LayoutParams headBannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        headbanner.setLayoutParams(headBannerparams);

        RelativeLayout.LayoutParams headparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        ivHeader.setLayoutParams(headparams);

        RelativeLayout.LayoutParams friendlyparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16));
        rlLadyFriendly.setLayoutParams(friendlyparams);

        // Each profile cell takes half of the width minus 24dp; at 1080 px and density 3 that is
        // (1080 - 72) / 2 = 504 px, so two cells fit in a row.
        int dimenPhoWidth = screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(dimenPhoWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(dimenPhoWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(dimenPhoWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(dimenPhoWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(dimenPhoWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Routes scroll events to onScrollChanged, which moves llHeader against the content.
        osvContent.setOnScrollListener(this);

        // 照片相册
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        // Photo holders get the shared photoClickListener, which opens the preview at the tapped
        // photo; the trends, short video, gift and honor lists below instead open their full list
        // pages on any item tap.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                PhotoViewHolder photoholder = new PhotoViewHolder(parent);
                photoholder.setClickListener(photoClickListener);
                return photoholder;
            }
        };
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        //个人动态
        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        trendAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        // The tapped position is ignored; every trend item opens the same trends list for userId.
        trendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //点击跳转到动态列表
                Navigator.openTrends(userId,OtherUserInfoActivity.this);
            }
        });
        easyrectclerviewTrends.setAdapter(trendAdapter);

        //短视频
        easyrectclerview_shortvideo.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerview_shortvideo.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        shortVideoAdapter = new BaseRecyclerAdapter<OtherUserInfoShortVideo>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);
            }
        };
        shortVideoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //点击跳转短视频列表
                Navigator2.openShortVideo(OtherUserInfoActivity.this,userId);
            }
        });
        easyrectclerview_shortvideo.setAdapter(shortVideoAdapter);

        //个人礼物
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        giftAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // userInfoParam.nickname and exclusiveGift are read at tap time, so values set later by
        // loadUserInfo or a nickname change are the ones passed.
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //点击跳转到礼物列表
                Navigator2.openGiftList(OtherUserInfoActivity.this, userId, userInfoParam.nickname, exclusiveGift);
            }
        });
        easyrectclerviewGift.setAdapter(giftAdapter);

        //成就
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        honorAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // Passes the medal list of the current userInfoParam, read at tap time, to the honor list
        // page.
        honorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                //点击跳转勋章列表
                Navigator2.openHonorList(OtherUserInfoActivity.this, userId, userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 108 with RESULT_OK is handled; the picked media are parsed with
        // PictureResultParser and each file is uploaded with its own request.
        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            List<LocalMedia> mediaList = PictureResultParser.parse(data);
            if (mediaList.size() != 0) {
                for (LocalMedia media : mediaList) {
                    File file;
                    // The compressed copy is uploaded when the picker produced one, otherwise the
                    // original path; a path that FileUtil cannot turn into a file is skipped.
                    if (media.isCompressed()) {
                        file = FileUtil.getFileByPath(media.getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(media.getPath());
                    }
                    if (file != null) {
                        // Each upload's failure logs and toasts its own errMsg; success does
                        // nothing here.
                        userApi.uploadPhotoFile("N", file, new HttpCallback2<UploadResult>() {
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                Logger.logDebug(errMsg);
                                ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                            }

                            @Override
                            public void onSuccess(UploadResult result) {
                            }
                        });
                    }
                }
                dismissLoading();
            }
        }
    }

    /**
     * Stops the shared player at the end of a clip; it is handed to every play call in
     * playMemoSound.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            audioPlayer.stop();
        }
    };
    /**
     * Returns false, which by the MediaPlayer contract marks the error as unhandled; a MediaPlayer
     * given these listeners then calls the completion listener, which stops the player.
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
            return false;
        }

    };

    /**
     * Keeps the memo sound animation and isMemoSoundPlaying in step with the player. ivMemosound's
     * background must be an AnimationDrawable, otherwise these casts throw ClassCastException.
     */
    public AudioPlayer3.PlayerListener audioPlayListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            ((AnimationDrawable) ivMemosound.getBackground()).start(); // 动画开始
            isMemoSoundPlaying = true;
        }

        @Override
        public void onStopped() {
            // 动画结束
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isMemoSoundPlaying = false;
        }

        @Override
        public void onPlayFailed() {

        }
    };

    /**
     * Toggles the voice memo. The remote url's last segment names the cache file, so a memoSound
     * ending in '/x/note.amr' maps to audioCacheDir + 'note.amr'. A playing clip is stopped;
     * otherwise a cached file plays at once, a missing one is downloaded to that path and played
     * from downloadComplete, and after one failed download only a toast appears.
     */
    private void playMemoSound() {
        if (!StringUtils2.isEmpty(userInfoParam.memoSound)) {
            String fileName = userInfoParam.memoSound.substring(userInfoParam.memoSound.lastIndexOf("/") + 1, userInfoParam.memoSound.length());
            memoSoundPath = FileUtil.audioCacheDir + fileName;
            memoSoundFile = new File(memoSoundPath);
        }
        // memoSoundFile survives from earlier calls, so it is null only when no memo sound has
        // ever been resolved; in that case the tap does nothing.
        if (memoSoundFile != null) {
            audioPlayer.setListener(audioPlayListener);
            if (isMemoSoundPlaying) {
                audioPlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    if (memoSoundFile.exists()) {
                        audioPlayer.play(memoSoundPath, completionListener, errorListener);
                    } else {
                        if (!memoSoundFailed) {
                            // downloadComplete plays the saved path with the same listeners, so
                            // the first tap downloads and then plays without needing a second tap.
                            FileDownloader2 fileDownloader = new FileDownloader2(userInfoParam.memoSound, new FileDownloader2.DownloadListener2() {
                                @Override
                                public void downloadComplete(String filePath) {
                                    audioPlayer.play(filePath, completionListener, errorListener);
                                }

                                @Override
                                public void downloadFailed(int errorCode) {
                                    // A partly written file is deleted so the exists() check on
                                    // the next tap does not treat it as cached; memoSoundFailed
                                    // then blocks further downloads.
                                    if (memoSoundFile != null && memoSoundFile.exists()) {
                                        memoSoundFile.delete();
                                    }
                                    memoSoundFailed = true;
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "语音加载失败~");
                                }

                                @Override
                                public void downloading(int progress) {

                                }
                            }, true);
                            fileDownloader.setDestination(memoSoundPath);
                            fileDownloader.start();
                        } else {
                            ToastUtils2.showShortToastCenter(this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from play or the downloader setup deletes the cache file and
                    // toasts, but does not set memoSoundFailed, so a later tap may try again.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtils2.showShortToastCenter(this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Fetches the full profile. The request flags are written into the current userInfoParam,
     * which is itself the object sent; on success the server result replaces the field and is
     * rebound with force, so the photo adapter is rebuilt even when unchanged.
     */
    private void loadUserInfo() {
        try {
            userInfoParam.userid = userId;
            userInfoParam.getphotoheader = "Y";
            userInfoParam.getphotoheader = "Y";
            userInfoParam.gettrendheader = "Y";
            userInfoParam.gethonorheader = "Y";
            userInfoParam.getgiftheader = "Y";
            userInfoParam.getevalheader = "Y";
            // scene + "" turns a null scene into the text 'null' rather than passing null.
            userInfoParam.type = scene + "";


            userApi.getOtherUserInfo(userInfoParam, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otherUserInfoParam) {
                    // The field is replaced before binding because bindUserInfoWithRefresh and the
                    // click handlers read userInfoParam directly rather than the result object.
                    userInfoParam = otherUserInfoParam;
                    bindUserInfoWithRefresh(otherUserInfoParam, true);
                    // 设置赠送礼物是否是专属
                    String isExclusivegift = otherUserInfoParam.isexclusivegift;
                    // A missing isexclusivegift keeps the previous exclusiveGift, which starts as
                    // '0'; the value is handed on to the gift list page.
                    if (isExclusivegift != null) {
                        exclusiveGift = isExclusivegift;
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // errCode -1 shows a network message; any other code shows the server's
                    // errMsg, and both are logged.
                    if (errCode == -1) {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                    }
                    Logger.logDebug(errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seeds the banner from a parcelled param: the medium head photo becomes page 0 and is shown
     * at once, and cover_url is kept in coverUrl, which page 0 then prefers when loading and which
     * changes how cover pages are merged later.
     */
    private void initBannerData() {
        if (userInfoParam != null && !StringUtils2.isEmpty(userInfoParam.midleheadpho)) {
            bannerList.add(new UserHeadphoBean(false, userInfoParam.midleheadpho));
            showHeadBanner(0);
            // Relies on setPages having just installed the pager adapter; this line runs only
            // after a page was added and showHeadBanner(0) ran.
            headbanner.getViewPager().getAdapter().notifyDataSetChanged();
        }

        if (userInfoParam != null && !StringUtils2.isEmpty(userInfoParam.cover_url)) {
            coverUrl = userInfoParam.cover_url;
        }
    }

    // 头像数量超过给定值时才显示轮播
    private void showHeadBanner(int minCount) {
        // The banner replaces ivHeader only when bannerList has more than minCount pages, so
        // minCount 1 needs at least two. Nothing here hides the banner again, so once shown it
        // stays.
        if (bannerList.size() > minCount) {
            headbanner.setPages(bannerList, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new ImageBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search by headpho used to avoid duplicate cover pages; url must be non-null because
     * equals is called on it.
     */
    private boolean bannerContains(String url) {
        for (UserHeadphoBean bean : bannerList) {
            if (url.equals(bean.getHeadpho())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reloads the profile two seconds later on a Handler bound to the calling thread's looper; the
     * IntValue subscriber runs on the main thread, so the reload starts there too.
     */
    private void reloadAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserInfo();
            }
        }, 2000);
    }

    /**
     * Set after page 0 is first loaded; later binds of page 0 load headpho with the cached
     * drawable as placeholder instead of repeating the cache lookup.
     */
    public boolean isHeadLoaded = false;

    /**
     * Banner page view: one layout with a cover image and a play badge. bindView loads the picture
     * through loadBannerImage and wires the tap either to the video player or to a preview of all
     * banner images.
     */
    public final class ImageBannerHolder implements BannerViewHolder<UserHeadphoBean> {
        public ImageView normalImage;
        public ImageView recordPreview;
        public ImageView coverView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            recordPreview = (ImageView) view.findViewById(R.id.record_preview);
            coverView = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void bindView(Context context, final int position, final UserHeadphoBean data) {
            // normalImage is always hidden; only coverView shows the picture.
            normalImage.setVisibility(View.GONE);
            recordPreview.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            loadBannerImage(context, coverView, position, data);
            // Video pages open the video from the play badge; image pages open a preview of every
            // banner url at this position, so the preview index matches bannerList.
            if (data.isIsvideo()) {
                recordPreview.setVisibility(View.VISIBLE);
                recordPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openVideo(OtherUserInfoActivity.this, data.getVideourl(), data.getHeadpho());
                    }
                });

            } else {
                recordPreview.setVisibility(View.GONE);
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> showUrlList = new ArrayList<>();
                        for (UserHeadphoBean bean : bannerList) {
                            showUrlList.add(bean.getHeadpho());
                        }
                        Navigator.openBannerPreview(OtherUserInfoActivity.this, showUrlList, position);
                    }
                });
            }

        }

    }

    /**
     * Starts an outgoing call using userInfoParam's id, nickname and head photo with source
     * 'userinfo'. Type 1001 takes the branch marked voice and 1000 the branch marked video, and
     * any other type does nothing. Only userid, nickname and headpho of the built
     * SendCallCustomParam reach CallHelper.
     */
    private void startCall(final int type) {
        if (type == 1001) {
            //语音
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = userInfoParam.userid;
            sendCallCustomParam.sex = userInfoParam.sex;
            sendCallCustomParam.headpho = userInfoParam.headpho;
            sendCallCustomParam.plutevalue = userInfoParam.plutevalue;
            sendCallCustomParam.charmvalue = userInfoParam.charmvalue;
            sendCallCustomParam.nickname = userInfoParam.nickname;
            CallHelper.callAudioOrVideo(OtherUserInfoActivity.this, type, sendCallCustomParam.userid, "userinfo", "", sendCallCustomParam.nickname, sendCallCustomParam.headpho);
        } else if (type == 1000) {
            //视频
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = userInfoParam.userid;
            sendCallCustomParam.sex = userInfoParam.sex;
            sendCallCustomParam.headpho = userInfoParam.headpho;
            sendCallCustomParam.plutevalue = userInfoParam.plutevalue;
            sendCallCustomParam.charmvalue = userInfoParam.charmvalue;
            sendCallCustomParam.nickname = userInfoParam.nickname;
            CallHelper.callAudioOrVideo(OtherUserInfoActivity.this, type, sendCallCustomParam.userid, "userinfo", "", sendCallCustomParam.nickname, sendCallCustomParam.headpho);
        }
    }

    /**
     * Shows the other user's friend row. friendInfo must be non-null, which the only caller
     * ensures. The head image loads only while the app is in the foreground and the activity is
     * not finishing, and the view tag holds the last loaded url so the same url is not fetched
     * twice.
     */
    public void bindOtherFriend(OtherUserInfoReqParam otherUserInfoReqParam) {

        rlOtherfriend.setVisibility(View.VISIBLE);
        rlOtherfriendtitle.setVisibility(View.VISIBLE);

        FriendInfo friendInfo = otherUserInfoReqParam.friendInfo;

        if (!StringUtils2.isEmpty(friendInfo.othersmallheadpho) && AppStateUtil.isForeground() && !OtherUserInfoActivity.this.isFinishing()) {
            Log.i(logTag, "setOtherFriendInfo hadSetData = " + hadSetData);

            // No tag means nothing was loaded yet, so the url is loaded and recorded in the tag.
            if (rivOtherfriendhead.getTag() == null) {//首次加载不用清空内存
                Log.i(logTag, "rivOtherfriendhead.getTag() first = ");

                Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(rivOtherfriendhead);

                rivOtherfriendhead.setTag(friendInfo.othersmallheadpho);
            } else {
                Log.i(logTag, "rivOtherfriendhead.getTag() = " + rivOtherfriendhead.getTag());
                // A different url clears the tag and reloads; since the tag stays null, the next
                // call with this url takes the first-load branch and records it.
                if (!friendInfo.othersmallheadpho.equals(rivOtherfriendhead.getTag())) {
                    rivOtherfriendhead.setTag(null);

                    Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .priority(Priority.HIGH)
                            .into(rivOtherfriendhead);
                }
            }
        }
        // Titles are written only when non-empty, so an empty value keeps whatever text was shown
        // before.
        if (!StringUtils2.isEmpty(friendInfo.otherfriendtitle)) {
            tvOtherfriendtitle.setText((friendInfo.otherfriendtitle));
        }
        if (!StringUtils2.isEmpty(friendInfo.othernexttitle)) {
            tvOtherfriendtitlenext.setText((friendInfo.othernexttitle));
        }
    }

    /**
     * Posts a LiveRoomEvent titled 'refresh_anchor_follow' carrying '1' after a follow and '0'
     * after an unfollow, for subscribers on other screens.
     */
    private void notifyFollowRefresh(String exclusive) {
        LiveRoomEvent event = new LiveRoomEvent();
        event.setTitle("refresh_anchor_follow");
        event.setTag(exclusive);
        EventBus.getDefault().post(event);
    }

    @BindView(R.id.stv_shortvideo)
    public SuperTextView stv_shortvideo;

    /**
     * Binds without force, so photos are rebuilt only when hasPhotosChanged reports a difference;
     * used for cached or parcelled data.
     */
    public void bindUserInfo(OtherUserInfoReqParam otherUserinfo) {
        bindUserInfoWithRefresh(otherUserinfo, false);
    }

    /**
     * Redraws the profile from otherUserinfo in this order: banner pages, verify badge, photos,
     * trends, short videos, gifts, honors, badges, labels, evaluations, basic fields, follow,
     * report and blacklist flags, friend rows, sex-specific panels, then the global bottom bar
     * switches. Sections without data are hidden, so a rebind can show or hide each one.
     * isforceRefresh only affects the photo adapter.
     */
    public void bindUserInfoWithRefresh(OtherUserInfoReqParam otherUserinfo, boolean isforceRefresh) {
        //获取标识
        giftIconUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");

        // sex must be non-null here; '2' sets isFemale, which later selects the lady panels, and
        // every other value selects the man panels.
        if (otherUserinfo.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }

            // Builds the extra banner pages from the server cover list. When coverUrl is empty,
            // every non-empty cover clears bannerList before adding itself, so only the last
            // non-empty cover remains. When coverUrl is set, covers equal to it are skipped,
            // because the cover already sits at page 0. Other covers are appended once, and this
            // branch never clears the list.
            List<SelfCoverlInfo.CoverPho> coverPhos = otherUserinfo.coverList;
            if (coverPhos !=null && coverPhos.size()!=0){
                for (SelfCoverlInfo.CoverPho p : coverPhos){
                    if (!StringUtils2.isEmpty(p.coverpho)){
                        if (StringUtils2.isEmpty(coverUrl)){
                            bannerList.clear();
                            bannerList.add(new UserHeadphoBean(false, p.coverpho));
                        }else {
                            //与封面不一致时添加，否则不再添加
                            if (!p.coverpho.equals(coverUrl) && !bannerContains(p.coverpho)){
                                bannerList.add(new UserHeadphoBean(false, p.coverpho));
                            }else {
                                continue;
                            }
                        }
                    }
                }
            }


        // With a coverUrl, page 0 already shows the cover, so the banner needs more than one page;
        // without one, a single page is enough.
        if (!StringUtils2.isEmpty(coverUrl)) {
            showHeadBanner(1);
        } else {
            showHeadBanner(0);
        }

        // The verify badge follows userInfoParam.is_show_verify, the field rather than the
        // parameter, and its tap listener also reads the field at tap time.
        if (TextUtils.equals("1", userInfoParam.is_show_verify)) {
            rl_verifyhead_img.setVisibility(View.VISIBLE);

            rl_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfoParam != null && userInfoParam.authen_metadata != null) {
                        try {
                            // The dialog bean is the profile's own authen_metadata object, filled
                            // in place with the head photo, the verify state (verify parsed as
                            // int, 0 when it cannot be parsed) and button flags; the left button
                            // shows only when rightTag is non-empty.
                            authenDialog = userInfoParam.authen_metadata;
                            authenDialog.imgurl = userInfoParam.headpho;
                            authenDialog.state = StringUtils2.toInt(userInfoParam.verify, 0);
                            authenDialog.showLeftBtn = !TextUtils.isEmpty(authenDialog.rightTag);
                            authenDialog.showRightBtn = true;
                            authenDialog.isCancel = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A confirm listener is passed only when rightTag is set. Confirming first
                        // requires a bound phone through UserSession.ensureBindPhone and stops if
                        // it returns false, then opens gotourl when present.
                        Navigator.openAuthenDialog(OtherUserInfoActivity.this, authenDialog, TextUtils.isEmpty(authenDialog.rightTag) ? null : new TwoButtonImageDialog.ActionListener() {
                            @Override
                            public void onConfirm() {
                                boolean isBindPhone = UserSession.ensureBindPhone(OtherUserInfoActivity.this, "in://bindmobile?type=truthhead");
                                if (!isBindPhone) {
                                    return;
                                }
                                if (authenDialog != null && !TextUtils.isEmpty(authenDialog.gotourl)) {

                                    Navigator.openUrlPage(OtherUserInfoActivity.this, "", authenDialog.gotourl, authenDialog.confirm_button, authenDialog.nextTag, 0, "1");
                                }
                            }
                        });
                    }
                }
            });


        } else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }

        // photoList keeps the new list for hasPhotosChanged and photoClickListener. The section
        // shows only when the list is non-null and photoscount is not '0', so photoscount must be
        // non-null whenever the list is.
        photoList = otherUserinfo.photosList;
        if (photoList != null && !otherUserinfo.photoscount.equals("0")) {
            layoutPhoto.setVisibility(View.VISIBLE);//资料里面有相册
            stvMorepho.setText("相册 " + "(" + otherUserinfo.photoscount + ")");
            // Rebuilds when forced or when hasPhotosChanged sees a different size or url order:
            // adapter urls [a, b] with new [a, c] rebuild, while [a, b] again does not.
            if (photoAdapter != null && (isforceRefresh || hasPhotosChanged())) {
                Log.i(logTag, "isNeedUpdatePhoto");
                photoAdapter.clear();
                photoAdapter.addAll(photoList);
                photoAdapter.notifyDataSetChanged();
            }
        } else {
            layoutPhoto.setVisibility(View.GONE);//资料里面无相册
        }

        trendList = otherUserinfo.trendsList;
        if (trendList != null && !otherUserinfo.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setText("动态 " + "(" + otherUserinfo.trendscount + ")");
            // Trends are rebuilt only on a detected change; unlike photos, no force flag applies.
            if (trendAdapter != null && hasTrendsChanged()) {
                Log.i(logTag, "isNeedUpdateTrends");
                trendAdapter.clear();
                if (otherUserinfo.trendsList != null) {
                    trendAdapter.addAll(otherUserinfo.trendsList);
                }
            }
        } else {
            layoutTrends.setVisibility(View.GONE);
        }

        // Short videos are gated on the list size rather than on shortvideocount, and the adapter
        // is rebuilt on every bind that has them.
        if (otherUserinfo.shortVideoList!=null && otherUserinfo.shortVideoList.size()>0) {
            layout_shortvideo.setVisibility(View.VISIBLE);
            stv_shortvideo.setText("短视频 " + "(" + otherUserinfo.shortvideocount + ")");
            if (shortVideoAdapter!=null){
                shortVideoAdapter.clear();
                shortVideoAdapter.addAll(otherUserinfo.shortVideoList);
            }
        } else {
            layout_shortvideo.setVisibility(View.GONE);
        }

        // gifthide '1' hides the whole gift section; otherwise the section stays visible and only
        // the list hides when there are no gifts. The header uses gift_title when present, so
        // title X with count 12 reads 'X (12)', else the default label.
        if (TextUtils.equals("1", otherUserinfo.gifthide)) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            if (otherUserinfo.giftsList != null && !otherUserinfo.giftscount.equals("0")) {
                if (easyrectclerviewGift != null) {
                    easyrectclerviewGift.setVisibility(View.VISIBLE);
                }
                if (giftAdapter != null) {
                    giftAdapter.clear();
                    if (otherUserinfo.giftsList != null) {
                        giftAdapter.addAll(otherUserinfo.giftsList);
                    }
                }
                if (!TextUtils.isEmpty(otherUserinfo.gift_title)) {
                    if (stvMoregifts != null) {
                        stvMoregifts.setText(otherUserinfo.gift_title + " (" + otherUserinfo.giftscount + ")");
                    }
                } else {
                    if (stvMoregifts != null) {
                        stvMoregifts.setText("礼物 (" + otherUserinfo.giftscount + ")");
                    }
                }

            } else {
                if (easyrectclerviewGift != null) {
                    easyrectclerviewGift.setVisibility(View.GONE);
                }
            }
        }

        // Visibility follows medalscount while the header text shows medalsusercount.
        if (otherUserinfo.medalsList != null && !otherUserinfo.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            if (honorAdapter != null) {
                honorAdapter.clear();
                List<OtherUserInfoHonors> medalsList = otherUserinfo.medalsList;
                honorAdapter.addAll(medalsList);
            }
            if (!TextUtils.isEmpty(otherUserinfo.medal_title)) {
                if (stvMorehonors != null) {
                    stvMorehonors.setText(otherUserinfo.medal_title + " (" + otherUserinfo.medalsusercount + ")");
                }
            } else {
                stvMorehonors.setText("成就 (" + otherUserinfo.medalsusercount + ")");
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        // Set only after the photo and trend checks above, so the first bind always rebuilds both
        // adapters and later binds compare contents.
        hadSetData = true;
        // Badges are only switched on here; a later bind without a colour does not hide a badge
        // shown before.
        if (otherUserinfo.vipInfo != null) {
            if (!StringUtils2.isEmpty(otherUserinfo.vipInfo.yellow) && otherUserinfo.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(otherUserinfo.vipInfo.blue) && otherUserinfo.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(otherUserinfo.vipInfo.purple) && otherUserinfo.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(otherUserinfo.vipInfo.red) && otherUserinfo.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // is_msg_top is written to ConversationDB for userId, and only a non-zero result from
        // updateMsgTop also saves it through OtherUserInfoCache.
        if (!StringUtils2.isEmpty(otherUserinfo.is_msg_top) && ConversationDB.updateMsgTop(userId, StringUtils2.toInt(otherUserinfo.is_msg_top)) != 0) {
            OtherUserInfoCache.saveUserInfo(userId, otherUserinfo.is_msg_top);
        }

        // Old label views are removed before rebuilding so repeated binds do not duplicate labels.
        if (!StringUtils2.isEmpty(otherUserinfo.label)) {
            if (otherLabelinfo.getChildCount() > 0)
                otherLabelinfo.removeAllViews();
            layoutLabelinfo.setVisibility(View.VISIBLE);

            // The regex [|] matches a literal pipe: 'a|b|c' gives three labels, and String.split
            // drops trailing empty parts, so 'a|b|' gives two.
            String[] labeltext = otherUserinfo.label.split("[|]");
            if (labeltext.length > 0) {
                List<String> llabel = Arrays.asList(labeltext);
                ArrayList<String> list = new ArrayList<String>(llabel);
                for (String s : list) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                    textView.setText(s);
                    otherLabelinfo.addView(textView);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }

        // Each evaluation shows as name(num), so an entry with num 5 reads as its name followed by
        // (5); old views are cleared first.
        if (otherUserinfo.evalList != null && otherUserinfo.evalList.size() > 0) {
            otherEvaluateinfo.removeAllViews();
            layoutEvaluateinfo.setVisibility(View.VISIBLE);
            for (OtherUserEvalInfo otherUserEvalInfo : otherUserinfo.evalList) {
                LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                textView.setText(otherUserEvalInfo.name + "(" + otherUserEvalInfo.num + ")");
                otherEvaluateinfo.addView(textView);
            }
        } else {
            layoutEvaluateinfo.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(otherUserinfo.friendtitle)) {
            tvFriendtitle.setText("（" + otherUserinfo.friendtitle + "关系）");
        }

        if (!StringUtils2.isEmpty(otherUserinfo.friendly)) {
            tvFriend.setText("亲密度:" + "“" + otherUserinfo.friendly + "”");
        }
        if (!StringUtils2.isEmpty(otherUserinfo.nickname)) {
            tvNickname.setText(otherUserinfo.nickname);
        }
        // Height gets a CM suffix, so '170' shows as the height prefix plus 170CM; an empty value
        // hides the chip.
        if (otherUserinfo.height != null && !StringUtils2.isEmpty(otherUserinfo.height)) {
            rbHeigh.setText("身高:" + otherUserinfo.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (otherUserinfo.usernum != null && !StringUtils2.isEmpty(otherUserinfo.usernum)) {
            rbID.setText("ID:" + otherUserinfo.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        //备注
        if (!StringUtils2.isEmpty(otherUserinfo.memotext)) {
            tvMemotext.setText(otherUserinfo.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        if (otherUserinfo.birthday != null && !StringUtils2.isEmpty(otherUserinfo.birthday)) {
            tvBirthday.setText(otherUserinfo.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // The interest cell is hidden on every bind, whatever the data.
        llInterest.setVisibility(View.GONE);

        if (!StringUtils2.isEmpty(otherUserinfo.area)) {
            String cityName = null;
            // The area is cut after its first 市, so '广州市天河区' shows as '广州市'; an area without 市 is
            // shown whole.
            if (otherUserinfo.area.contains("市")) {
                cityName = otherUserinfo.area.substring(0, otherUserinfo.area.indexOf("市") + 1);
            }

            if (!StringUtils2.isEmpty(cityName)) {
                tvCity.setText(cityName);
            } else {
                tvCity.setText(otherUserinfo.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (otherUserinfo.work != null && !StringUtils2.isEmpty(otherUserinfo.work)) {
            tvWork.setText(otherUserinfo.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Codes '1' and '3' both show single, '2' married and '4' in a relationship; an unknown
        // non-empty code leaves the previous text, and an empty one shows 保密.
        if (!StringUtils2.isEmpty(otherUserinfo.married)) {
            if ("1".equals(otherUserinfo.married)) {
                tvMarried.setText("单身");
            } else if ("2".equals(otherUserinfo.married)) {
                tvMarried.setText("已婚");
            } else if ("3".equals(otherUserinfo.married)) {
                tvMarried.setText("单身");
            } else if ("4".equals(otherUserinfo.married)) {
                tvMarried.setText("恋爱中");
            }
        } else {
            tvMarried.setText("保密");
        }


        // When UserSession.isVerifyFour() holds, the button shows ban or unban labels chosen by
        // userInfoParam.status, with '2' giving the unban label, instead of follow labels; status
        // must then be non-null. The icon always follows isfollow.
        if (!StringUtils2.isEmpty(otherUserinfo.isfollow) && otherUserinfo.isfollow.equals("Y")) {
            isFollowed = true;
            if (UserSession.isVerifyFour()) {
                if (userInfoParam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("已关注");
            }
            Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
        } else {
            isFollowed = false;
            if (UserSession.isVerifyFour()) {
                if (userInfoParam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("关注");
            }
            Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
        }

        // These flags are reset from the data on every bind, so they track the latest server copy
        // rather than earlier taps.
        if (!StringUtils2.isEmpty(otherUserinfo.cancel_report) && otherUserinfo.cancel_report.equals("1")) {
            isReported = true;
        } else {
            isReported = false;
        }

        if (!StringUtils2.isEmpty(otherUserinfo.isblack) && otherUserinfo.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }

        // The memo sound row only shows when a sound url exists, so playMemoSound is reachable
        // only then.
        if (!StringUtils2.isEmpty(otherUserinfo.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }


        // With friendInfo the header is the width minus 16dp, the banner three quarters of the
        // width, and the friendly panel is shown at the header's size; without it, header, banner
        // and head image are all square. At 1080 px and density 3 that is 1032 and 810 versus 1080
        // and 1080.
        if (otherUserinfo.friendInfo != null) {
            FriendInfo friendInfo = otherUserinfo.friendInfo;
            // A null other-friend head hides that row; bindMyselfInfo still runs for the viewer's
            // own row.
            if (friendInfo.othersmallheadpho == null) {
                rlOtherfriend.setVisibility(View.GONE);
                rlOtherfriendtitle.setVisibility(View.GONE);
            } else {
                bindOtherFriend(otherUserinfo);
            }
            bindMyselfInfo(otherUserinfo);

            // friendhide '0' marks hidden and '1' shown; any other value leaves isFriendVisible
            // and the label as they were.
            if (!StringUtils2.isEmpty(otherUserinfo.friendInfo.friendhide) && otherUserinfo.friendInfo.friendhide.equals("0")) {
                isFriendVisible = false;
                dcbMyselfstate.setText("已隐身");
            } else if (!StringUtils2.isEmpty(otherUserinfo.friendInfo.friendhide) && otherUserinfo.friendInfo.friendhide.equals("1")) {
                isFriendVisible = true;
                dcbMyselfstate.setText("已现身");
            }


            llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16), 0, ScreenUtil.dpToPx(OtherUserInfoActivity.this, 20));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16));
            llHeader.setLayoutParams(params);

            RelativeLayout.LayoutParams headBannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
            headbanner.setLayoutParams(headBannerparams);

            RelativeLayout.LayoutParams headparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);//与banner同等高度
            ivHeader.setLayoutParams(headparams);

            RelativeLayout.LayoutParams friendlyparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(OtherUserInfoActivity.this, 16));
            rlLadyFriendly.setLayoutParams(friendlyparams);
            rlLadyFriendly.setVisibility(View.VISIBLE);
        } else {

            llContent.setPadding(0, screenWidth, 0, ScreenUtil.dpToPx(OtherUserInfoActivity.this, 20));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(params);

            RelativeLayout.LayoutParams headBannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(headBannerparams);

            RelativeLayout.LayoutParams headparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(headparams);

            rlLadyFriendly.setVisibility(View.GONE);
        }

        if (otherUserinfo.sex != null) {
            //主播身份
            AnchorTypeHelper.getInstance().applyRoleStyle(otherUserinfo.anchor_type,otherUserinfo.sex.equals("2"),llAnchor,tvAnchor,llMatchmaker,tv_matchmaker );
            if (!isFemale) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);//语音视频价格
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.GONE);

                // An age of '0' or null leaves the previous age text in place.
                if (otherUserinfo.age != null && !otherUserinfo.age.equals("0")) {
                    rbManAge.setText(otherUserinfo.age);
                }

                if (!StringUtils2.isEmpty(otherUserinfo.charmvalue)) {
                    tvMancharm.setText(otherUserinfo.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtils2.isEmpty(otherUserinfo.plutevalue)) {
                    tvManplute.setText(otherUserinfo.plutevalue);
                } else {
                    tvManplute.setText("***");
                }

            } else {

                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                StringUtils2.setVerifyStyle(this, userInfoParam.verify_name, userInfoParam.verify_color, rbLadyverify);
                if (otherUserinfo.age != null && !otherUserinfo.age.equals("0")) {
                    rbLadyAge.setText(otherUserinfo.age);
                }

                if (otherUserinfo.wc != null && !StringUtils2.isEmpty(otherUserinfo.wc)) {
                    rbWc.setText("胸围：" + otherUserinfo.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }
                // Prices of '0' or empty use INVISIBLE rather than GONE, so the price row keeps
                // its layout; the text is the price, a space and pricedesc.
                if (!StringUtils2.isEmpty(otherUserinfo.videoprice) && !otherUserinfo.videoprice.equals("0")) {
                    tvVideoprice.setText(otherUserinfo.videoprice + " " + otherUserinfo.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(otherUserinfo.soundprice) && !otherUserinfo.soundprice.equals("0")) {
                    tvSoundprice.setText(otherUserinfo.soundprice + " " + otherUserinfo.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(otherUserinfo.charmvalue)) {
                    tvLadycharm.setText(otherUserinfo.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                // responseRate is a fraction: '0.857' becomes round(85.7) = 86%. A non-numeric
                // value throws NumberFormatException out of this method.
                if (!StringUtils2.isEmpty(otherUserinfo.responseRate)) {
                    int responseRate = Math.round(Float.valueOf(otherUserinfo.responseRate) * 100);
                    tvLadyresponseRate.setText(responseRate + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An assess of '0' or empty keeps the row's space but makes it invisible.
                if (!StringUtils2.isEmpty(otherUserinfo.assess) && !otherUserinfo.assess.equals("0")) {
                    tvLadyassess.setText(otherUserinfo.assess);
                    rlLadyassess.setVisibility(View.VISIBLE);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }

        // MiChatApplication.defaultMinusOne is global: '1' hides the video button, '2' hides the
        // bottom bar, gifts, honors, prices and response rate and shows the single rl_checkbottom
        // entry, anything else shows both. These run last, so they override the visibility set
        // above.
        if (MiChatApplication.defaultMinusOne.equals("1")) {
            btvVideo.setVisibility(View.GONE);
            lvBottom.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.defaultMinusOne.equals("2")) {
            lvBottom.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.GONE);
            layoutHonors.setVisibility(View.GONE);
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);
            rlCheckbottom.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.VISIBLE);
            lvBottom.setVisibility(View.VISIBLE);
        }

        // defaultZeroB '1' hides the whole bottom area; any other value shows it.
        if (MiChatApplication.defaultZeroB.equals("1")) {
            rlAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.defaultZeroB.equals("2")) {
            rlAllbottom.setVisibility(View.VISIBLE);
        } else {
            rlAllbottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the viewer's own friend row: the own head photo from UserSession, the relation titles
     * from friendInfo, and the shown user's small head photo. otherUserinfo.friendInfo must be
     * non-null, and isDestroyed needs API 17. The friend head uses the same tag skip as
     * bindOtherFriend but reads userInfoParam.smallheadpho, the field, not the parameter.
     */
    public void bindMyselfInfo(OtherUserInfoReqParam otherUserinfo) {
        FriendInfo friendInfo = otherUserinfo.friendInfo;
        String myHeadpho = UserSession.getHeadpho();
        if (!OtherUserInfoActivity.this.isFinishing() && !OtherUserInfoActivity.this.isDestroyed()) {
            // The own head photo may use Glide's memory cache, while the other heads on this page
            // skip it.
            if (!StringUtils2.isEmpty(myHeadpho))
                Glide.with(rivMyselfheadpho.getContext()).load(myHeadpho)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .priority(Priority.HIGH)
                        .into(rivMyselfheadpho);


            if (!StringUtils2.isEmpty(friendInfo.friendtitle)) {
                tvSelftitle.setText((friendInfo.friendtitle));
            }
            if (!StringUtils2.isEmpty(friendInfo.nexttitle)) {
                tvFriendtitlenext.setText((friendInfo.nexttitle));
            }

            if (AppStateUtil.isForeground() && !OtherUserInfoActivity.this.isFinishing()) {
                if (rivFriendhead.getTag() == null) {//首次加载不用清空内存

                    Glide.with(rivFriendhead.getContext()).load(userInfoParam.smallheadpho)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .priority(Priority.HIGH)
                            .into(rivFriendhead);

                    rivFriendhead.setTag(userInfoParam.smallheadpho);
                } else {
                    if (!userInfoParam.smallheadpho.equals(rivFriendhead.getTag())) {
                        rivFriendhead.setTag(null);

                        Glide.with(rivFriendhead.getContext()).load(userInfoParam.smallheadpho)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate()
                                .error(R.drawable.head_default)
                                .priority(Priority.HIGH)
                                .into(rivFriendhead);
                    }
                }
            }
        }
    }

    /**
     * Collects the urls of photos whose iscover is '1', in list order; null or empty input gives
     * an empty list.
     */
    private List<String> getCoverUrls(List<PhotoModel> lst) {
        List<String> urls = new ArrayList<>();
        if (lst != null && lst.size() != 0) {
            for (PhotoModel model : lst) {
                if ("1".equals(model.iscover)) {
                    urls.add(model.url);
                }
            }
        }
        return urls;
    }

    /**
     * Toolbar content height in px (49dp), set in initView and used by onScrollChanged to compute
     * the scroll range.
     */
    public float toolbarHeight;
    /**
     * Scroll distance over which the header moves; initView sets it to the screen width.
     */
    public float maxScrollOffset;
    public int screenWidth;

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * One ButterKnife handler for every listed view id, dispatched on the id below. Most branches
     * also report the action through UmengReporter before acting.
     */
    @OnClick({R.id.dcb_lady_followuser, R.id.dcb_relieveRelation, R.id.btv_chat, R.id.btv_sayhellow, R.id.btv_phone, R.id.btv_video, R.id.dcb_myselfstate,
            R.id.iv_back, R.id.iv_more, R.id.otherevaluateinfo, R.id.dcb_kicking, R.id.riv_otherfriendhead, R.id.rl_checkbottom,
            R.id.stv_morepho, R.id.stv_morethends,R.id.stv_shortvideo, R.id.stv_moregifts, R.id.stv_morehonors, R.id.tv_selftitle, R.id.tv_friendtitlenext,
            R.id.tv_otherfriendtitle, R.id.tv_otherfriendtitlenext, R.id.rl_memosound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // rl_checkbottom falls through to the chat action, so the single bottom entry shown
            // when defaultMinusOne is '2' opens chat.
            case R.id.rl_checkbottom:
            case R.id.btv_chat: //私聊
                // Notifies UnreadTopListLoader for this user before Analytics.startChat opens the
                // conversation.
                UnreadTopListLoader.getInstance().notifyUnreadTopUsers(userInfoParam.userid, null);
                Analytics.startChat(this, userInfoParam, AppConstants.userInfoKindKey);
                UmengReporter.getInstance(). reportOtherPersonInfo("chat");
                break;
            case R.id.btv_sayhellow: //打招呼
                UmengReporter.getInstance(). reportOtherPersonInfo("hello");
                new SayHellowDialog(userId, userInfoParam.nickname, userInfoParam.headpho, "4").show(getSupportFragmentManager());
                break;
            case R.id.btv_phone: //语音
                // showLoginHint returning true means a hint was shown instead, so no call is
                // placed.
                if (AppUtil.showLoginHint(this, "makeaudio")) {
                    return;
                }
                UmengReporter.getInstance(). reportOtherPersonInfo("call_audio");
                // When the viewer's own sex is '2', a notice dialog comes first unless the
                // 'ladycallhintswitch' preference is true; confirming places the call and
                // cancelling does nothing. The same key is handed to the dialog through
                // setSwitchKey.
                if (UserSession.getSex().equals("2")) {
                    boolean notAskAgain = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault("ladycallhintswitch", false);
                    if (!notAskAgain) {
                        DemandPhotoDialog reportDialog = new DemandPhotoDialog(this);

                        reportDialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });

                        reportDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });

                        reportDialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean isChecked) {
                            }
                        });
                        reportDialog.setSwitchKey("ladycallhintswitch");
                        reportDialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        reportDialog.setCancelable(false);
                        reportDialog.show();
                    } else {
                        //跳过提醒逻辑
                        startCall(1001);
                    }
                } else {
                    startCall(1001);
                }
                break;
            case R.id.btv_video: //视频
                // Same flow as the voice button, with the 'makevideo' login hint and call type
                // 1000.
                if (AppUtil.showLoginHint(this, "makevideo")) {
                    return;
                }
                UmengReporter.getInstance(). reportOtherPersonInfo("call_video");
                if (UserSession.getSex().equals("2")) {
                    boolean notAskAgain = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault("ladycallhintswitch", false);
                    if (!notAskAgain) {
                        DemandPhotoDialog reportDialog = new DemandPhotoDialog(this);
                        reportDialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });

                        reportDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });

                        reportDialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean isChecked) {

                            }
                        });
                        reportDialog.setSwitchKey("ladycallhintswitch");
                        reportDialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        reportDialog.setCancelable(false);
                        reportDialog.show();
                    } else {
                        //跳过具体提醒逻辑
                        startCall(1000);
                    }
                } else {
                    startCall(1000);
                }
                break;

            case R.id.dcb_lady_followuser://主页内底部关注状态
                UmengReporter.getInstance(). reportOtherPersonInfo("follow");
                // The button toggles on isFollowed. A follow sends the account token while an
                // unfollow does not, and an empty userId sends nothing.
                if (!isFollowed) {
                    if (!StringUtils2.isEmpty(userId)) {
                        relationApi.follow(AccountManager.getInstance().getToken(), userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isFollowed = true;
                                // Under isVerifyFour the follow is presented as a ban: status is
                                // set to '2' locally so a later bind picks the unban label.
                                // Otherwise it posts the follow refresh and a FollowChangedEvent
                                // for other screens.
                                if (UserSession.isVerifyFour()) {
                                    dcbLadyFollowuser.setText("解禁该用户");
                                    userInfoParam.status = "2";
                                    ToastUtils2.sendPlainMessage("已禁用该用户");
                                } else {
                                    dcbLadyFollowuser.setText("已关注");
                                    ToastUtils2.sendPlainMessage("关注成功");
                                    notifyFollowRefresh("1");
                                    EventBus.getDefault().post(new FollowChangedEvent(userId, true));
                                }

                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            // A failed follow leaves isFollowed false and only shows errMsg.
                            @Override
                            public void onFail(int errCode, String errMsg) {
                                ToastUtils2.sendPlainMessage(errMsg);
                            }
                        });
                    }
                } else {
                    //取消关注
                    if (!StringUtils2.isEmpty(userId)) {
                        relationApi.unfollow(userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isFollowed = false;
                                // Under isVerifyFour status returns to '0' locally; otherwise the
                                // unfollow refresh and FollowChangedEvent are posted.
                                if (UserSession.isVerifyFour()) {
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    userInfoParam.status = "0";
                                    ToastUtils2.sendPlainMessage("已解禁该用户");
                                } else {
                                    ToastUtils2.sendPlainMessage("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                    notifyFollowRefresh("0");
                                    EventBus.getDefault().post(new FollowChangedEvent(userId, false));
                                }
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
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
                }
                break;

            case R.id.dcb_kicking:  //踢我
                UmengReporter.getInstance(). reportOtherPersonInfo("kick");
                // The kick button and the other-friend head open the same GuardDialog2 with the
                // friend info, small head, id and nickname; without friendInfo nothing happens.
                if (userInfoParam.friendInfo != null && userInfoParam.friendInfo != null) {
                    GuardDialog2 dialog2 = new GuardDialog2(userInfoParam.friendInfo, userInfoParam.smallheadpho, userInfoParam.userid, userInfoParam.nickname);
                    dialog2.show(this.getSupportFragmentManager());
                }
                break;
            case R.id.dcb_relieveRelation:  //解除关系
                // RelieveFriendlyDialog gets the id, nickname and friendtitle as the relation to
                // dissolve.
                FriendInfo2 friend = new FriendInfo2();
                friend.userId = userId;
                friend.nickname = userInfoParam.nickname;
                friend.relation = userInfoParam.friendtitle;
                new RelieveFriendlyDialog(friend).show(getSupportFragmentManager());
                break;
            case R.id.riv_otherfriendhead:  //护花使者
                UmengReporter.getInstance(). reportOtherPersonInfo("kick");
                if (userInfoParam.friendInfo != null && userInfoParam.friendInfo != null) {
                    GuardDialog2 dialog2 = new GuardDialog2(userInfoParam.friendInfo, userInfoParam.smallheadpho, userInfoParam.userid, userInfoParam.nickname);
                    dialog2.show(this.getSupportFragmentManager());
                }
                break;
            case R.id.iv_back: //返回
                // Memo playback is stopped before finishing so the audio does not continue after
                // the page closes.
                if (isMemoSoundPlaying) {
                    audioPlayer.stop();
                }
                finish();
                break;

            case R.id.iv_more://右上三个点悬浮窗口
                UmengReporter.getInstance(). reportOtherPersonInfo("more_top_sub_menu");
                // The cases map 1 to 4 onto the sheet items in the order they are added below:
                // memo and labels, blacklist, report, share.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        switch (which) {
                            case 1:
                                UmengReporter.getInstance(). reportOtherPersonInfo("more_top_sub_menu_remark");
                                new SetMemoNameDialog(userId, userInfoParam.headpho, userInfoParam.nickname, OtherUserInfoActivity.this)
                                        .show(getSupportFragmentManager());
                                break;
                            case 2:
                                UmengReporter.getInstance(). reportOtherPersonInfo("more_top_sub_menu_defriend");//拉黑
                                // Item 2 toggles on isBlacklisted: removal runs at once and posts
                                // UnblockEvent(userId, false), while adding asks first through
                                // showBlacklistDialog.
                                if (isBlacklisted) {
                                    relationApi.removeFromBlacklist(userId, new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String s) {
                                            EventBus.getDefault().post(new UnblockEvent(userId, false));
                                            isBlacklisted = false;
                                            ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (errCode == -1) {
                                                ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                                            }
                                        }
                                    });
                                } else {
                                    showBlacklistDialog("是否拉黑 ");
                                }
                                break;
                            case 3:
                                // Item 3 withdraws an existing report, or opens the report page
                                // when there is none.
                                if (isReported) {
                                    cancelReport();
                                } else {
                                    UmengReporter.getInstance(). reportOtherPersonInfo("more_top_sub_menu_report");//举报
                                    Navigator2.openReport(OtherUserInfoActivity.this, userId);
                                }
                                break;
                            case 4:
                                UmengReporter.getInstance(). reportOtherPersonInfo("more_top_sub_menu_share");
                                // Share needs a share object; the account token is set as the
                                // dialog's source.
                                if (userInfoParam != null && userInfoParam.share != null) {
                                    ShareBottomDialog dialog = new ShareBottomDialog(OtherUserInfoActivity.this, userInfoParam.share);
                                    dialog.setSource(AccountManager.getInstance().getToken());
                                    dialog.show(getSupportFragmentManager());
                                }
                                break;
                        }
                    }

                };

                // Under isVerifyFour the second label reflects verify, with values other than '1'
                // or '0' giving an empty label; otherwise it reflects isBlacklisted. Only the
                // label differs; the item 2 handler above is the same in both cases.
                String blackListState = "";
                if (UserSession.isVerifyFour()) {
                    if (userInfoParam.verify.equals("1")) {
                        blackListState = "认证打回";
                    } else if (userInfoParam.verify.equals("0")) {
                        blackListState = "认证成功";
                    }
                } else {
                    if (isBlacklisted) {
                        blackListState = "取消黑名单";
                    } else {
                        blackListState = "拉入黑名单";
                    }
                }

                // The share item is added only when qq_shareappid or wx_shareappid is non-empty;
                // without it the sheet has three items.
                boolean isQqShare = false;
                boolean isWxShare = false;
                if (userInfoParam != null && userInfoParam.share != null) {
                    if (!StringUtils2.isEmpty(userInfoParam.share.qq_shareappid)) {
                        isQqShare = true;
                    }
                    if (!StringUtils2.isEmpty(userInfoParam.share.wx_shareappid)) {
                        isWxShare = true;
                    }
                }

                if (isQqShare || isWxShare) {
                    new ActionSheetDialog(this).buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(blackListState, ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(!isReported ? "举报" : "撤销举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                } else {
                    new ActionSheetDialog(this).buildDialog()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(blackListState, ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem(!isReported ? "举报" : "撤销举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }

                break;

            case R.id.otherevaluateinfo:  //跳转更多评价页面
                Navigator2.openEvaluate(this, userId);
                UmengReporter.getInstance(). reportOtherPersonInfo("assess");
                break;


            case R.id.rl_memosound:  //播放语音备注
                playMemoSound();
                break;
            case R.id.stv_morepho:
                UmengReporter.getInstance(). reportOtherPersonInfo("more_phpto");
                Navigator2.openPhotoList(OtherUserInfoActivity.this, userId);
                break;

            case R.id.stv_morethends:
                UmengReporter.getInstance(). reportOtherPersonInfo("more_trends");
                Navigator.openTrends(userId,this);
                break;
            case R.id.stv_shortvideo:
                UmengReporter.getInstance().reportOtherPersonInfo("more_shortvideo");
                Navigator2.openShortVideo(OtherUserInfoActivity.this, userId);
                break;
            case R.id.stv_moregifts:
                Navigator2.openGiftList(OtherUserInfoActivity.this, userId, userInfoParam.nickname, exclusiveGift);
                break;
            case R.id.stv_morehonors:
                UmengReporter.getInstance(). reportOtherPersonInfo("more_achievement");
                Navigator2.openHonorList(OtherUserInfoActivity.this, userId, userInfoParam.medalsList);
                break;
            case R.id.dcb_myselfstate://我的亲友状态
                // Sends the opposite state: '0' to hide when currently visible, '1' to show when
                // hidden.
                if (isFriendVisible) {
                    setFriendHidden("0");
                } else {
                    setFriendHidden("1");
                }
                break;

            case R.id.tv_selftitle:
            case R.id.tv_friendtitlenext:
                // Relation titles open the deep link in getRelationMe when it is set; the other
                // user's titles below use getRelationMax.
                if (!StringUtils2.isEmpty(userInfoParam.getRelationMe)) {
                    DeepLinkHandler.handleUrl(userInfoParam.getRelationMe, this);
                }
                break;

            case R.id.tv_otherfriendtitle:
            case R.id.tv_otherfriendtitlenext:
                if (!StringUtils2.isEmpty(userInfoParam.getRelationMax)) {
                    DeepLinkHandler.handleUrl(userInfoParam.getRelationMax, this);
                }
                break;


        }
    }

    /**
     * Sends the friend visibility state ('0' hide, '1' show) through getFriendly. On a non-null
     * reply the button icon, text and isFriendVisible switch; a null reply toasts failure and
     * keeps the state. A non-empty istop in the reply also hides the other user's friend row.
     */
    private void setFriendHidden(final String state) {
        if ("0".equals(state)) {
            userApi.getFriendly(userId, state, new HttpCallback2<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtils2.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            StringUtils2.isEmpty(friendInfo.otherfriendly);
                        }

                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendVisible = false;
                        ToastUtils2.sendPlainMessage("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtils2.sendPlainMessage("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                    }
                }
            });
        } else {
            userApi.getFriendly(userId, state, new HttpCallback2<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        if (!StringUtils2.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            StringUtils2.isEmpty(friendInfo.otherfriendly);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        dcbMyselfstate.setText("已现身");
                        isFriendVisible = true;
                        ToastUtils2.sendPlainMessage("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtils2.sendPlainMessage("现身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity.this, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Confirmation for blacklisting with hint as the message: both buttons dismiss the dialog, and
     * only confirm calls addToBlacklist.
     */
    public void showBlacklistDialog(String hint) {
        ConfirmDialog3 dialog = new ConfirmDialog3(this, R.style.CustomDialog, hint, new ConfirmDialog3.DialogButtonListener() {
            @Override
            public void onResult(Dialog dialog, boolean result) {
                if (result) {
                    dialog.dismiss();
                    addToBlacklist();
                } else {
                    dialog.dismiss();
                }
            }
        }).setCancelText("取消").setConfirmText("确认").setCancelTextColor("#9a9a9a").setConfirmTextColor("#ffce21");
        dialog.show();
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, boolean isTouch) {
        // alphaRange is how far the header can move before meeting the toolbar, e.g. 1080 - 147 =
        // 933 px. Non-touch scrolls within it tint the toolbar and shift the header by -scrollY;
        // beyond it the header is pinned at -maxScrollOffset. Touch scrolls within it shift the
        // header and reset the back and more icons; touch scrolls beyond it change nothing.
        final float alphaRange = maxScrollOffset - toolbarHeight;
        if (!isTouch && scrollY <= alphaRange) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            updateToolbarAlpha(scrollY, alphaRange);
            translateHeader(scrollY);
            return;
        }

        if (!isTouch && scrollY > alphaRange) {
            updateToolbarAlpha(1, 1);
            translateHeader(maxScrollOffset);
        } else if (isTouch && scrollY <= alphaRange) {
            updateToolbarAlpha(scrollY, alphaRange);
            translateHeader(scrollY);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
        }
    }

    private void updateToolbarAlpha(int scrollY, float alphaRange) {
        float alpha = Math.abs(scrollY) / Math.abs(alphaRange);
    }

    /**
     * Moves the header up by the scroll distance; since it sits behind the padded content, it
     * slides away as the content scrolls.
     */
    private void translateHeader(float scrollY) {
        llHeader.setTranslationY(-scrollY);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops once the page is no longer visible, and CacheUtils.clearCache runs both
        // here and in onDestroy.
        if (isMemoSoundPlaying) {
            audioPlayer.stop();
        }
        CacheUtils.clearCache(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the EventBus.getDefault().register(this) call in onCreate; keep both or neither.
        EventBus.getDefault().unregister(this);
        CacheUtils.clearCache(this);
        // Pairs with the AccountManager load in initView.
        AccountManager.getInstance().release();
    }

    /**
     * Value -1 closes the page and value 2 reloads the profile after two seconds; other values are
     * ignored. The finishing check runs only from API 18 (JELLY_BEAN_MR2) although isDestroyed
     * exists from 17, so older devices handle the event without it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(IntValue event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            int type = event.value;
            if (type == -1) {
                finish();
            } else if (type == 2) {
                reloadAfterDelay();
            }
        }
    }

    // 送礼后刷新关系与亲密度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        // Relation and friendliness text are patched from the gift result, with their own wording,
        // without refetching the profile.
        if (event != null) {
            SendGiftBean giftBean = event.getGiftBean();
            if (giftBean != null) {
                if (!StringUtils2.isEmpty(giftBean.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + giftBean.friendlytitle + "”");
                }
                if (!StringUtils2.isEmpty(giftBean.friendly)) {
                    tvFriend.setText(",亲密度：“" + giftBean.friendly + "”");
                }
            }
        }
    }

    // 备注名修改后刷新昵称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameChangedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        // The field is updated as well, so later dialogs and the gift list use the new name.
        if (event != null && !StringUtils2.isEmpty(event.getNickname())) {
            userInfoParam.nickname = event.getNickname();
            tvNickname.setText(event.getNickname());
        }
    }

    //个人照片部分逻辑
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;

    /**
     * Album thumbnail holder. Field initializers run after the BaseViewHolder2 constructor
     * returns, so findView works on the item view that constructor set up from the layout passed
     * in.
     */
    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {
        public PhotoClickListener clickListener;
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = (RoundImageView) findView(R.id.roundimageview);

        public void setClickListener(PhotoClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(final PhotoModel photo) {
            Log.i(logTag, "PhotoViewHolder  url = " + photo.converurl + "drawable = " + photoDrawable);
            // With a cover url, a cached file from GlideCacheUtils is decoded, falling back to the
            // view's current drawable, and used as placeholder while Glide loads the cover as a
            // bitmap. photoDrawable is one activity field shared by every photo holder and keeps
            // its last value between binds.
            if (!StringUtils2.isEmpty(photo.converurl)) {
                File file = GlideCacheUtils.getInstance().downloadToCache(photo.converurl);
                if (file != null) {
                    photoDrawable = GlideCacheUtils.getInstance().decodeDrawable(file.getPath());
                }
                if (photoDrawable == null) {
                    photoDrawable = roundimageview.getDrawable();
                }
                // With no placeholder at all, Glide loads the cover straight into the view and
                // skips the memory cache.
                if (photoDrawable == null) {
                    Glide.with(getContext()).load(photo.converurl)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .priority(Priority.HIGH)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photo.converurl).asBitmap()
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .priority(Priority.HIGH)
                            .placeholder(photoDrawable)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                    roundimageview.setImageBitmap(resource);
                                }
                            });
                }
            } else {
                // Without a cover url the photo url itself is loaded.
                Glide.with(getContext()).load(photo.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            // The tap passes 0 as position plus the view's screen location; photoClickListener
            // then finds the real index by id.
            roundimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (clickListener != null) {
                        clickListener.onPhotoClick(0, location, photo);
                    }
                }
            });

            // 记录图片在屏幕上的位置和宽度，供缩小动画使用
            recordPhotoPosition(roundimageview, photo);
        }

        /**
         * Registers a one-shot pre-draw listener: at the next draw it stores the view's screen
         * location and measured width on the photo and on the entry with the same id in
         * userInfoParam.photosList, the list the preview receives. It removes itself first so it
         * runs once, and returns true so the draw proceeds.
         */
        private void recordPhotoPosition(final View view, final PhotoModel photo) {
            try {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        photo.picPosition = location;
                        int width = view.getMeasuredWidth();
                        photo.picWidth = width;

                        if (userInfoParam != null
                                && userInfoParam.photosList != null) {
                            for (int i = 0; i < userInfoParam.photosList.size(); i++) {
                                PhotoModel mine = userInfoParam.photosList.get(i);
                                if (mine != null && TextUtils.equals(mine.id, photo.id)) {
                                    mine.picPosition = location;
                                    mine.picWidth = width;
                                    break;
                                }
                            }
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("缩小动画初始化报错，e:" + e.getMessage());
            }
        }
    }


    /**
     * value is the int[2] screen location from the holder and data the tapped PhotoModel. The
     * index starts at viewPosition and is replaced by the first photoList entry with the same id,
     * so an id found in slot 3 opens the preview at 3. The preview gets userInfoParam.photosList,
     * the start point and an 80dp square.
     */
    public PhotoClickListener photoClickListener = new PhotoClickListener() {
        @Override
        public void onPhotoClick(int viewPosition, Object value, Object data) {
            PhotoModel target = (PhotoModel) data;

            int p = viewPosition;
            if (target != null) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoModel item = photoList.get(i);
                    if (item != null && TextUtils.equals(target.id, item.id)) {
                        p = i;
                        break;
                    }
                }
            }
            int[] position = (int[]) value;
            int x = position[0];
            int y = position[1];

            int edge = ScreenUtil.dpToPx(OtherUserInfoActivity.this, 80);
            Navigator.openPhotoPreview(OtherUserInfoActivity.this, userId,
                    userInfoParam.photosList, p, false, x, y, edge, edge, 0);
        }
    };

    //个人相册部分逻辑

    public List<PhotoModel> photoList;
    public Drawable photoDrawable;


    //个人动态部分逻辑
    public BaseRecyclerAdapter<OtherUserInfoTrends> trendAdapter;

    /**
     * Trend thumbnail holder on the photo item layout. It loads the same way as PhotoViewHolder
     * through the shared trendDrawable field but sets no tap or position handling, since the
     * adapter's item click opens the trends list.
     */
    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(final OtherUserInfoTrends trends) {
            if (!StringUtils2.isEmpty(trends.converurl)) {
                File file = GlideCacheUtils.getInstance().downloadToCache(trends.converurl);
                if (file != null) {
                    trendDrawable = GlideCacheUtils.getInstance().decodeDrawable(file.getPath());
                }
                if (trendDrawable == null) {
                    trendDrawable = roundimageview.getDrawable();
                }
                if (trendDrawable == null) {
                    Glide.with(getContext()).load(trends.converurl)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .priority(Priority.HIGH)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(trends.converurl).asBitmap()
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .priority(Priority.HIGH)
                            .placeholder(trendDrawable)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                    roundimageview.setImageBitmap(resource);
                                }
                            });
                }

            } else {
                Glide.with(getContext()).load(trends.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

        }
    }

    /**
     * The VideoImage is found by R.id.videoimage in the field initializer, which runs before the
     * constructor body, so the size and radius calls there find it ready. bind sets the cover only
     * for non-null data.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<OtherUserInfoShortVideo> {
        @BindView(R.id.roundimageview)
        public VideoImage videoImage = (VideoImage) findView(R.id.videoimage);

        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfo_shortvideo);
            videoImage.setPlayImageSize(80);
            videoImage.setContentRoundRadius(4);
            videoImage.showRoundImage();
        }

        @Override
        public void bind(OtherUserInfoShortVideo data) {
            if (data!=null) {
                videoImage.setContentRoundImage(data.converurl);
            }
        }
    }

    public BaseRecyclerAdapter<OtherUserInfoShortVideo> shortVideoAdapter;//短视频的适配器


    //个人动态部分逻辑
    public List<OtherUserInfoTrends> trendList;
    public Drawable trendDrawable;

    /**
     * Returns true when nothing was bound yet, when either list is missing, when the sizes differ,
     * or when any url differs at the same index; false when all urls match in order. An exception,
     * such as from a null url, returns false, so no rebuild happens.
     */
    public boolean hasTrendsChanged(){
        //是否变化 true ，没变化 false
        try {
            if (!hadSetData){
                return true;
            }
            if(trendList ==null || trendAdapter == null){
                return true;
            }
            int size = trendList.size();
            if (size == trendAdapter.getData().size()){
                for (int i = 0;i<size;i++){
                    if (!trendList.get(i).url.equals(trendAdapter.getItem(i).url)){
                        return true;
                    }
                }
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Same rule as hasTrendsChanged, applied to photoList against photoAdapter: three photos with
     * the same urls in the same order give false, one changed url gives true.
     */
    public boolean hasPhotosChanged(){
        //是否变化 true ，没变化 false
        try {
            if (!hadSetData){
                return true;
            }
            if(photoList ==null || photoAdapter == null){
                return true;
            }
            int size = photoList.size();
            if (size == photoAdapter.getData().size()){
                for (int i = 0;i<size;i++){
                    if (!photoList.get(i).url.equals(photoAdapter.getItem(i).url)){
                        return true;
                    }
                }
                return false;
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    //个人里面的个人礼物部分逻辑
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;

    /**
     * Gift cell with the gift image, an optional tag image, the name and the count.
     */
    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        @Override
        public void bind(OtherUserInfoGifts giftsList) {
            if (!StringUtils2.isEmpty(giftsList.url))
                Glide.with(getContext()).load(giftsList.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);

            // A mark other than '0' shows a tag image at giftIconUrl + mark + '.png', so base
            // 'tags/' and mark '3' give 'tags/3.png'; with no base url the tag is hidden.
            if (!StringUtils2.isEmpty(giftsList.mark) && !giftsList.mark.equals("0")) {
                String tagUrl = "";
                if (!StringUtils2.isEmpty(giftIconUrl)) {
                    tagUrl = giftIconUrl + giftsList.mark + ".png";
                }
                if (!StringUtils2.isEmpty(tagUrl)) {
                    Glide.with(ivNewgift.getContext()).load(tagUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(giftsList.name))
                tvGiftname.setText(giftsList.name);
            // The count shows as x plus num, e.g. 'x5'; an empty name or count leaves the existing
            // text untouched.
            if (!StringUtils2.isEmpty(giftsList.num))
                rbGiftnum.setText("x" + giftsList.num);
        }
    }


    //个人勋章部分逻辑
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorAdapter;

    /**
     * Honor cell with an image that depends on ownership and the honor name.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        @Override
        public void bind(OtherUserInfoHonors honorsList) {
            super.bind(honorsList);

            // is_own ending in '1' loads image_owner, anything else loads image; so '1' counts as
            // owned while '0' or empty does not.
            if (!StringUtils2.isEmpty(honorsList.is_own) && honorsList.is_own.endsWith("1")) {
                Glide.with(getContext()).load(honorsList.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(honorsList.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }

            if (!StringUtils2.isEmpty(honorsList.name))
                tvHonorsname.setText(honorsList.name);
        }
    }

    // 点亮勋章后，刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserHonorsItem honor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (honor == null) {
            return;
        }
        // Position 1 with an owned honor marks the first adapter item whose image_owner matches as
        // owned and then refreshes; any other position only refreshes the list.
        if (honor.getPosition() == 1) {
            OtherUserInfoHonors h = honor.getHonors();
            if (h != null && TextUtils.equals("1", h.is_own)) {
                // 刷新成就列表
                List<OtherUserInfoHonors> lst = honorAdapter.getData();
                if (lst != null && lst.size() > 0) {
                    for (int i = 0; i < lst.size(); i++) {
                        OtherUserInfoHonors o = lst.get(i);
                        if (o != null && TextUtils.equals(o.image_owner, h.image_owner)) {
                            o.is_own = h.is_own;
                            Logger.logError("勋章已点亮后的刷新，honor.is_own :" + o.is_own + "  honor.id :" + o.image_owner);
                            break;
                        }
                    }
                    if (honorAdapter != null) {
                        honorAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            if (honorAdapter != null) {
                honorAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Becomes true after the first bind; the change checks for photos and trends always report a
     * change before that.
     */
    public boolean hadSetData = false;
    /**
     * Cover url from the parcelled param; when set, page 0 loads it instead of the head photo and
     * cover pages equal to it are skipped when merging.
     */
    public String coverUrl = "";
    /**
     * Dialog bean last opened from the verify badge; the confirm callback reads gotourl and the
     * button texts from it.
     */
    public BeanTwoButtonWithImgDialog authenDialog;

    /**
     * Loads one banner page. Page 0 on its first bind tries the cached head photo file: without
     * coverUrl the file itself is shown; with coverUrl the cover loads with the cached head, or
     * the default head, as placeholder; without a cached file Glide loads coverUrl or the head
     * url. Later binds of page 0 and all other pages load the page's own url, and exceptions are
     * swallowed.
     */
    public void loadBannerImage(Context context, ImageView imageView, final int position, UserHeadphoBean data) {
        if (data == null) {
            return;
        }
        if (StringUtils2.isEmpty(data.getHeadpho())) {
            return;
        }
        try {
           if (position == 0){
               if (!isHeadLoaded){
                   File file = GlideCacheUtils.getInstance().downloadToCache(data.getHeadpho());
                   if (file != null) {
                       defaultHeadDrawable = GlideCacheUtils.getInstance().decodeDrawable(file.getPath());
                   }
                   if (defaultHeadDrawable == null) {
                       defaultHeadDrawable = context.getResources().getDrawable(R.drawable.head_default);
                   }

                   if (file!=null){
                       if (StringUtils2.isEmpty(coverUrl)){
                           //没有封面用已有的头像缓存显示
                           Glide.with(context).load(file)
                                   .centerCrop()
                                   .into(imageView);
                           Log.i(logTag, "000 = " + coverUrl);
                       }else {
                           Glide.with(context).load(coverUrl)
                                   .asBitmap()
                                   .dontAnimate()
                                   .skipMemoryCache(false)
                                   .centerCrop()
                                   .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                   .priority(Priority.HIGH)
                                   .placeholder(defaultHeadDrawable)
                                   .into(imageView);
                           Log.i(logTag, "111 = " + coverUrl);
                       }
                   }else {
                       Glide.with(context).load(StringUtils2.isEmpty(coverUrl) ? data.getHeadpho() : coverUrl)
                               .asBitmap()
                               .dontAnimate()
                               .skipMemoryCache(false)
                               .centerCrop()
                               .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                               .priority(Priority.HIGH)
                               .placeholder(defaultHeadDrawable)
                               .into(imageView);
                   }

                   isHeadLoaded = true;
               }else {
                   Glide.with(context).load(data.getHeadpho())
                           .asBitmap()
                           .dontAnimate()
                           .centerCrop()
                           .skipMemoryCache(false)
                           .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                           .priority(Priority.HIGH)
                           .placeholder(defaultHeadDrawable)
                           .into(imageView);
                   Log.i(logTag, "222 = " + coverUrl);
               }
           }else {
               Glide.with(context).load(data.getHeadpho())
                       .asBitmap()
                       .dontAnimate()
                       .centerCrop()
                       .skipMemoryCache(false)
                       .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                       .priority(Priority.HIGH)
                       .placeholder(R.drawable.head_default)
                       .into(imageView);
               Log.i(logTag, "333 = " + data.getHeadpho());
           }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Placeholder for page 0: the decoded cached head photo, or head_default when none decodes;
     * set on the first page-0 bind and reused on later ones.
     */
    public Drawable defaultHeadDrawable;

}

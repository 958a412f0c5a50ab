/*
 * Shows another user's profile page. The top is a square header banner of head photo and covers.
 * Below it are sections for photos, trends, short videos, gifts, honors, labels, evaluations and
 * basic details, and a bottom bar offers greeting, chat and calls. Data comes from the intent or
 * OtherUserInfoCache and is refreshed through UserApi.getOtherUserInfo; each source is shown
 * through bindUserInfo. Events registered in onCreate and dropped in onDestroy rebind or patch
 * parts of the page. Follow, blacklist and report flags are set by bindUserInfo, flipped by
 * FollowApi callbacks, and choose the labels of the follow button and the more-menu.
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
import com.mm.michat.common.widget.CircularCoverView;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.widget.ViewGuardImageview;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.Analytics;
import unnamed.AnchorTypeHelper;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.CallHelper;
import unnamed.ConfirmDialog3;
import unnamed.ConversationDB;
import unnamed.DemandPhotoDialog;
import unnamed.FileDownloader2;
import unnamed.FollowApi;
import unnamed.FollowChangedEvent;
import unnamed.GiftSentEvent2;
import unnamed.GlideCacheUtils;
import unnamed.HonorsChangedEvent;
import unnamed.HttpCallback2;
import unnamed.IntValue;
import unnamed.ItemClickListener;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NicknameChangedEvent;
import unnamed.OtherUserInfoCache;
import unnamed.PhotoClickListener;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.TwoButtonImageDialog;
import unnamed.UmengReporter;
import unnamed.UnblockEvent;
import unnamed.UnreadTopListLoader;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserInfoUpdateEvent;
import unnamed.UserSession;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.request.animation.GlideAnimation;

public class OtherUserInfoActivity2 extends MichatBaseActivity implements ObservableScrollView.OnScrollListener {
    /**
     * Tag for the Log.i calls that trace when the photo and trend lists are rebuilt and which
     * branch loadHeadImage took.
     */
    public String logTag = OtherUserInfoActivity2.class.getSimpleName();
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.marqueeview)
    public MarqueeView marqueeview;
    @BindView(R.id.img_guard_head)
    public CircleImageView img_guard_head;
    @BindView(R.id.layout_guard)
    public RelativeLayout layout_guard;
    @BindView(R.id.ll_match)
    public LinearLayout llMatchmaker;
    @BindView(R.id.tv_match)
    public TextView tv_matchmaker;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    /**
     * Status bar height in pixels. beforeCreate reads it from the platform dimension; if that
     * lookup leaves it at 0, initView falls back to 20dp, so it is positive once the toolbar is
     * sized.
     */
    public int statusBarHeight = 0;
    /**
     * Extra space in dp below the square header. Content padding and header height are screenWidth
     * plus this: at density 3 on a 1080px screen, 1080 + 192 = 1272px.
     */
    public int headerPaddingDp = 64;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;


    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    /**
     * toolbarHeight is 49dp in pixels and headerHeight equals the screen width because the header
     * is square. onScrollChanged uses their difference as the scroll range over which the header
     * follows the content.
     */
    public float toolbarHeight;
    public float headerHeight;
    public int screenWidth;
    /**
     * Id of the profile owner. It comes from the "userid" extra, but initView overwrites it with
     * userInfo.userid when a parceled user info arrived; requests, navigation and events key on
     * it.
     */
    public String userId = "";
    /**
     * Scene from the "useScene" extra. When it equals "search", initData shows only cached or
     * intent data and sends no request; otherwise loadUserInfo sends it as the request type.
     */
    public String sceneType = "";
    public UserApi userApi = new UserApi();
    @BindView(R.id.img_coverview)
    public CircularCoverView img_coverview;
    /**
     * Prefix for the new-gift badge images. Every bindUserInfo rereads it from the "gifttag_url"
     * preference, and GiftsViewHolder appends the gift mark and ".png" to it.
     */
    public String giftImageBaseUrl = "";

    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;

    //点击黑名单等功能实现的类
    public FollowApi relationApi = new FollowApi();
    //礼品
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.layout_evaluateinfo)
    public LinearLayout layoutEvaluateinfo;
    //基本信息
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_anchor)
    public TextView tvAnchor;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.ll_anchor)
    public LinearLayout llAnchor;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.dcb_follow)
    public TextView dcb_follow;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.rl_allbottom)
    public RelativeLayout rlAllbottom;
    @BindView(R.id.lv_bottom)
    public LinearLayout lvBottom;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
    @BindView(R.id.otherlabelinfo)
    public FlowLayout otherLabelinfo;
    @BindView(R.id.layout_labelinfo)
    public LinearLayout layoutLabelinfo;
    @BindView(R.id.otherevaluateinfo)
    public FlowLayout otherEvaluateinfo;
    @BindView(R.id.rl_verifyhead_img)
    public RelativeLayout rl_verifyhead_img;
    @BindView(R.id.iv_verifyhead_img)
    public ImageView iv_verifyhead_img;
    @BindView(R.id.rl_checkbottom)
    public RelativeLayout rlCheckbottom;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.layout_guard_head)
    public RelativeLayout layout_guard_head;
    @BindView(R.id.easyrectclerview_shortvideo)
    public EasyRecyclerView easyrectclerview_shortvideo;
    @BindView(R.id.stv_shortvideo)
    public SuperTextView stv_shortvideo;
    @BindView(R.id.layout_shortvideo)
    public LinearLayout layout_shortvideo;

    //1女神专属参数
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    //2夥伴相关参数
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    /**
     * True when the shown user's sex is "2". Each bind resets it, and it selects the lady or man
     * parameter layout near the end of bindUserInfo.
     */
    public boolean isLady = false;
    /**
     * Mirrors isfollow "Y" from the last bind and flips on follow or unfollow success; the follow
     * button reads it to choose between follow and unfollow.
     */
    public boolean isFollowed = false;
    // 是否已经被当前用户拉黑
    public boolean isBlacklisted = false;
    // 是否已经被当前用户举报
    public boolean isReported = false;
    // 当前用户自己看自己，而不是别人
    public boolean isSelf = false;
    public boolean isDataLoading = false;
    /**
     * Set only by audioPlayerListener. Back, onStop and a second tap on the memo use it to decide
     * whether to stop playback.
     */
    public boolean isMemoPlaying = false;

    /**
     * One player reused for every memo playback; playMemoSound sets its listener before each play
     * or stop.
     */
    public AudioPlayer3 audioPlayer = new AudioPlayer3();

    /**
     * photosList from the latest bind. photosChanged compares it with the adapter, and
     * photoClickListener searches it to turn a tapped photo into its real index.
     */
    public List<PhotoModel> photoList;
    /**
     * Set after the first failed memo download. From then on, taps only show the failure toast and
     * never start a new download while this activity lives.
     */
    public boolean isMemoLoadFailed = false;
    public BaseRecyclerAdapter<OtherUserInfoTrends> trendAdapter;
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;
    public BaseRecyclerAdapter<OtherUserInfoShortVideo> shortVideoAdapter;

    public BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorAdapter;
    /**
     * trendsList from the latest bind, compared with trendAdapter by trendsChanged.
     */
    public List<OtherUserInfoTrends> trendList;

    /**
     * Serves both as the request object that loadUserInfo fills and sends and as the last profile
     * received. onSuccess and UserInfoUpdateEvent replace it, and click handlers read nickname,
     * headpho and lists from it at click time.
     */
    public OtherUserInfoReqParam userInfo;
    /**
     * Local target for the voice memo. playMemoSound derives it from the memo URL's last path
     * segment inside FileUtil.audioDir.
     */
    public File memoSoundFile;
    public String memoSoundPath;
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    /**
     * Entries of the header banner. initHeadBanner seeds the head photo, bindUserInfo adds covers,
     * and the cover click builds the image-browser list from it in the same order.
     */
    public List<UserHeadphoBean> headBannerList = new ArrayList<>();

    /**
     * Placeholders shared across views. headDrawable is decoded once for banner position 0.
     * trendDrawable and photoDrawable are shared by all holders of their kind, so the last decoded
     * image is the placeholder for the next bind.
     */
    public Drawable headDrawable;
    public Drawable trendDrawable;
    public Drawable photoDrawable;
    /**
     * Exclusive-gift flag passed to the gifts page. It starts at "0" and is replaced by
     * isexclusivegift whenever a loaded profile carries a non-null value.
     */
    public String exclusiveGiftStatus = "0";
    /**
     * False until the first bindUserInfo has filled the list sections. While false, photosChanged
     * and trendsChanged report a change, so the first bind always fills the adapters.
     */
    public boolean isInfoLoaded = false;
    /**
     * Set after banner position 0 is first bound, so the cached-file decoding in loadHeadImage
     * runs only once.
     */
    public boolean isHeadLoaded = false;
    /**
     * Cover image from userInfo.cover_url, recorded by initHeadBanner. When set, banner position 0
     * shows this cover with the head photo as placeholder, and showHeadBanner needs at least two
     * entries.
     */
    public String coverUrl = "";

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // A translucent status bar lets the header image draw behind the system bar. The toolbar
        // is then padded by statusBarHeight so its icons sit below the bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension; statusBarHeight
            // then stays 0 and initView applies its 20dp fallback.
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserinfo5;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Reached from the more-menu's third item when isReported is true. It calls cancelReport for
     * userId on a fresh FollowApi. On success it clears isReported so the menu offers the report
     * action again; on failure the flag stays true. Error code -1 shows the network-failure text,
     * and other codes show the server message.
     */
    public void removeFromBlacklist() {
        (new FollowApi()).cancelReport(userId, new HttpCallback2<String>() {

            @Override
            public void onFail(int errorCode, String message) {
                isReported = true;
                if (errorCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils2.sendPlainMessage("已撤销");
                isReported = false;
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        sceneType = getIntent().getStringExtra("useScene");
        userInfo = getIntent().getParcelableExtra("otheruserinfo");
    }

    /**
     * Reached only through confirmBlacklist's confirm button. On success it posts
     * UnblockEvent(userId, true) so other listeners learn of the block, and it sets isBlacklisted
     * so the next menu offers removal.
     */
    public void addToBlacklist() {
        relationApi.addToBlacklist(userId, new HttpCallback2<String>() {

            @Override
            public void onFail(int errorCode, String message) {
                if (errorCode == -1) {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, message);
                }
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new UnblockEvent(userId, true));
                isBlacklisted = true;
                ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "拉黑成功~");
            }
        });
    }

    @Override
    public void initData() {
        if (!StringUtils2.isEmpty(userId)) {
            isSelf = UserSession.getUserid().equals(userId);
            userInfo = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfo != null) {
                bindUserInfo(userInfo);
            } else {
                // On a cache miss a blank request object is created, because loadUserInfo writes
                // the request flags into userInfo and would fail on null.
                userInfo = new OtherUserInfoReqParam();
            }
            // An empty or null sceneType counts as non-search, so only the exact value "search"
            // suppresses the request.
            if (StringUtils2.isEmpty(sceneType) || !sceneType.equals("search")) {
                loadUserInfo();
            }
        } else {
            if (userInfo != null) {
                bindUserInfo(userInfo);
            }
        }

    }

    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        super.initView();
        // Registers this page as the current source; onDestroy calls exitPage. The current page is
        // later passed to follow requests and the share dialog.
        AccountManager.getInstance().enterPage(AppConstants.SOURCE_USER_INFO);
        if (userInfo == null) {
            userInfo = new OtherUserInfoReqParam();
        } else {
            userId = userInfo.userid;
            initHeadBanner();
        }
        //沉浸式
        setImmersive(getResources().getColor(R.color.transparent30), false);

        toolbarHeight = ScreenUtil.dpToPx(this, 49);
        headerHeight = ScreenUtil.getScreenWidthPx(this);
        screenWidth = ScreenUtil.getScreenWidthPx(this);

        // 设置toolbar
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

        // The content starts below the square header plus 64dp. llHeader spans that full height
        // while the banner and the fallback image stay screenWidth square.
        int paddingTop = screenWidth + ScreenUtil.dpToPx(this, headerPaddingDp);
        llContent.setPadding(0, paddingTop, 0, ScreenUtil.dpToPx(this, 5));

        RelativeLayout.LayoutParams llHeaderParams = new RelativeLayout.LayoutParams(screenWidth, paddingTop);
        llHeader.setLayoutParams(llHeaderParams);
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        headbanner.setLayoutParams(bannerParams);

        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        ivHeader.setLayoutParams(ivParams);

        RelativeLayout.LayoutParams layoutGuardParams = new RelativeLayout.LayoutParams(screenWidth, ScreenUtil.dpToPx(this, 80));
        // The 80dp guard strip begins 40dp above the bottom of the square banner, so half of it
        // overlaps the image. At 1080px and density 3 its top is 960px and it ends at 1200px.
        layoutGuardParams.topMargin = screenWidth - ScreenUtil.dpToPx(this, 40);
        layout_guard.setLayoutParams(layoutGuardParams);

        int basicInfoContentWidth = screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);

        // Each basic-info cell takes half of the width left after 24dp of margins, so two fit per
        // row: (1080 - 72) / 2 = 504px.
        int basicInfoLayoutWidth = (int) (basicInfoContentWidth / 2);
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(basicInfoLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(basicInfoLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(basicInfoLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(basicInfoLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(basicInfoLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        osvContent.setOnScrollListener(this);

        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        // Every photo holder gets the shared photoClickListener. That listener receives the tapped
        // photo itself and finds its index, so the holder's own position is not needed.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(viewGroup);
                photoViewHolder.setClickListener(photoClickListener);
                return photoViewHolder;
            }
        };
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));

        easyrectclerviewTrends.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        trendAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new TrendsViewHolder(viewGroup);
            }
        };
        // Any trend item opens the full trends list for userId; the tapped position is ignored.
        trendAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator.openTrends(userId, OtherUserInfoActivity2.this);
            }
        });
        easyrectclerviewTrends.setAdapter(trendAdapter);
        //短视频
        easyrectclerview_shortvideo.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerview_shortvideo.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        shortVideoAdapter = new BaseRecyclerAdapter<OtherUserInfoShortVideo>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new ShortVideoViewHolder(viewGroup);
            }
        };
        shortVideoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openShortVideos(OtherUserInfoActivity2.this, userId);
            }
        });
        easyrectclerview_shortvideo.setAdapter(shortVideoAdapter);


        //礼品
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        giftAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new GiftsViewHolder(viewGroup);
            }
        };
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Nickname and exclusiveGiftStatus are read when the item is tapped, so they
                // reflect the latest bind or nickname event.
                Navigator2.openGifts(OtherUserInfoActivity2.this, userId, userInfo.nickname, exclusiveGiftStatus);
            }
        });
        easyrectclerviewGift.setAdapter(giftAdapter);

        //勋章
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        honorAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewGroup, int viewType) {
                return new HonorsViewHolder(viewGroup);
            }
        };
        honorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openHonors(OtherUserInfoActivity2.this, userId, userInfo.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorAdapter);
        // Clears the guard-entry marker; tapping the guard head sets it back to true before the
        // guard list opens.
        UmengReporter.getInstance().setGuardEntry(false);
    }

    /**
     * Maps a tapped photo to its index in photoList by id and opens the photo browser at that
     * index. For ids [a, b, c], tapping c gives index 2. If no id matches or the photo is null,
     * the incoming position is used, and holders always pass 0.
     */
    public PhotoClickListener photoClickListener = new PhotoClickListener() {
        @Override
        public void onPhotoClick(int position, Object targetView, Object picBean) {

            int currentPosition = position;
            PhotoModel clickPicBean = (PhotoModel) picBean;
            if (clickPicBean != null) {
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoModel photoBean = photoList.get(i);
                    if (photoBean != null) {
                        if (TextUtils.equals(clickPicBean.id, photoBean.id)) {
                            currentPosition = i;
                            break;
                        }
                    }
                }

            }
            // targetView is the two-element array that the holder filled from getLocationOnScreen;
            // the thumbnail size is taken as an 80dp square.
            int[] picPosition = (int[]) targetView;
            int top = picPosition[0];
            int left = picPosition[1];
            int width = ScreenUtil.dpToPx(OtherUserInfoActivity2.this, 80);
            int height = width;
            Navigator.openPhotoBrowser(OtherUserInfoActivity2.this, userId, userInfo.photosList, currentPosition, false, top, left, width, height, 0);
        }
    };

    public ItemClickListener headBannerClickListener = new ItemClickListener() {
        @Override
        public void onclick(int flag, Object bean) {
            if (flag == 1) {
                Navigator.openGuardList(OtherUserInfoActivity2.this, userId);
            }
        }
    };
    /**
     * Drives the memo icon: its background must be an AnimationDrawable, which runs while playback
     * is active. isMemoPlaying follows the same start and stop callbacks.
     */
    public AudioPlayer3.PlayerListener audioPlayerListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            AnimationDrawable memoPlayAnimation = (AnimationDrawable) (ivMemosound.getBackground());
            memoPlayAnimation.start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayFailed() {
        }

        @Override
        public void onStopped() {
            AnimationDrawable memoPlayAnimation = (AnimationDrawable) (ivMemosound.getBackground());
            memoPlayAnimation.stop();
            isMemoPlaying = false;
        }
    };
    /**
     * When a memo finishes playing, the player is stopped so it can be played again from the
     * start.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            audioPlayer.stop();
        }
    };
    /**
     * Returning false from an OnErrorListener makes MediaPlayer call the OnCompletionListener,
     * which stops the player.
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 108:
                    showLoading("上传照片中");
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    if (selectList.size() != 0) {
                        for (LocalMedia media : selectList) {
                            File file = null;
                            // A compressed copy is uploaded when the picker produced one;
                            // otherwise the original path is used. A path that FileUtil cannot
                            // resolve to a file is skipped.
                            if (media.isCompressed()) {
                                file = FileUtil.getFile(media.getCompressPath());
                            } else {
                                file = FileUtil.getFile(media.getPath());
                            }
                            if (file != null) {
                                userApi.uploadPhotoFile("N", file, new HttpCallback2<UploadResult>() {

                                    @Override
                                    public void onFail(int errorCode, String message) {
                                        Logger.logDebug(message);
                                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, message);
                                    }

                                    @Override
                                    public void onSuccess(UploadResult model) {
                                    }
                                });
                            }
                        }
                        // dismissLoading runs once every upload has been started, without waiting
                        // for their callbacks.
                        dismissLoading();
                    }
                    break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration follows super.onCreate and is paired with unregister in onDestroy, so the
        // @Subscribe handlers receive events only during the activity's lifetime.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The cache is cleared here and in onStop.
        CacheUtils.clear(this);
        AccountManager.getInstance().exitPage();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {
        // isDestroyed exists from API 17, so the finishing or destroyed check runs only on API 18
        // and up. On older devices the handler proceeds without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean bean = event.getSendGiftBean();
            if (bean != null) {
                if (!StringUtils2.isEmpty(bean.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + bean.friendlytitle + "”");
                }
                if (!StringUtils2.isEmpty(bean.friendly)) {
                    tvFriend.setText(",亲密度：“" + bean.friendly + "”");
                }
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
        if (isMemoPlaying) {
            audioPlayer.stop();
        }

        CacheUtils.clear(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_memosound, R.id.btv_chat, R.id.btv_video, R.id.btv_sayhellow, R.id.stv_morepho, R.id.dcb_follow,
            R.id.iv_more, R.id.btv_phone, R.id.stv_moregifts, R.id.stv_morethends, R.id.stv_morehonors, R.id.rl_checkbottom, R.id.otherevaluateinfo,
            R.id.stv_shortvideo, R.id.img_guard_head, R.id.layout_guard_head})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.layout_guard_head:
            case R.id.img_guard_head:
                Navigator.openGuardList(this, userId);
                UmengReporter.getInstance().setGuardEntry(true);
                break;
            case R.id.iv_back:
                if (isMemoPlaying) {
                    audioPlayer.stop();
                }
                finish();
                break;
            case R.id.otherevaluateinfo:
                Navigator2.openEvaluations(this, userId);
                UmengReporter.getInstance().onEvent("assess");
                break;
            case R.id.btv_chat:
            case R.id.rl_checkbottom:
                // Both the chat tab and rl_checkbottom start a chat. The unread-top list is
                // notified for the user first.
                UnreadTopListLoader.getInstance().notifyUnreadTopUsers(userInfo.userid, null);
                Analytics.startChat(this, userInfo, AppConstants.topSceneKey);
                UmengReporter.getInstance().onEvent("chat");
                break;
            case R.id.rl_memosound:
                playMemoSound();
                break;
            case R.id.stv_morepho:
                //照片墙
                UmengReporter.getInstance().onEvent("more_phpto");
                Navigator2.openPhotos(this, userId);
                break;
            case R.id.btv_video:
                // showLoginHint returning true ends the handling, so no event is logged and no
                // call starts.
                if (AppUtil.showLoginHint(this, "makevideo")) {
                    return;
                }
                UmengReporter.getInstance().onEvent("call_video");
                // When the viewer's own sex is "2", a confirmation dialog comes first unless the
                // "ladycallhintswitch" preference is already true. Other viewers call straight
                // away.
                if (UserSession.getSex().equals("2")) {
                    AppPreferences needHintPreferences = new AppPreferences(AppPreferences.sysSetting);

                    if (needHintPreferences.getBooleanWithDefault("ladycallhintswitch", false)) {
                        startCall(1000);
                    } else {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(OtherUserInfoActivity2.this);
                        demandDialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1000);
                            }
                        });
                        demandDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        demandDialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean isCheck) {

                            }
                        });
                        // The dialog gets the same preference key that the check above reads.
                        demandDialog.setSwitchKey("ladycallhintswitch");
                        demandDialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                    }
                } else {
                    startCall(1000);
                }

                break;
            case R.id.btv_sayhellow:
                UmengReporter.getInstance().onEvent("hello");
                // Opens the greeting dialog with the user's id, nickname and head photo, plus the
                // fixed source value "4".
                SayHellowDialog sayHelDialog = new SayHellowDialog(userId, userInfo.nickname, userInfo.headpho, "4");
                sayHelDialog.show(getSupportFragmentManager());
                break;
            case R.id.btv_phone:
                if (AppUtil.showLoginHint(this, "makeaudio")) {
                    return;
                }
                UmengReporter.getInstance().onEvent("call_audio");
                if (UserSession.getSex().equals("2")) {
                    AppPreferences needHintPreferences = new AppPreferences(AppPreferences.sysSetting);
                    if (needHintPreferences.getBooleanWithDefault("ladycallhintswitch", false)) {
                        startCall(1001);
                    } else {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(OtherUserInfoActivity2.this);
                        demandDialog.setConfirmButton("我知道了", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startCall(1001);
                            }
                        });
                        demandDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        demandDialog.setCheckBox("下次不在提醒!", new DemandPhotoDialog.CheckListener() {
                            @Override
                            public void onCheckedChanged2(boolean isCheck) {

                            }
                        });
                        demandDialog.setSwitchKey("ladycallhintswitch");
                        demandDialog.setDemandText("主动向男神拨打通话,不会获得元宝收益!");
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                    }
                } else {
                    startCall(1001);
                }

                break;
            case R.id.stv_morethends:
                UmengReporter.getInstance().onEvent("more_trends");
                Navigator.openTrends(userId, OtherUserInfoActivity2.this);
                break;
            case R.id.stv_moregifts:
                Navigator2.openGifts(this, userId, userInfo.nickname, exclusiveGiftStatus);
                break;
            case R.id.stv_morehonors:
                UmengReporter.getInstance().onEvent("more_achievement");
                Navigator2.openHonors(this, userId, userInfo.medalsList);
                break;
            case R.id.stv_shortvideo:
                UmengReporter.getInstance().onEvent("more_shortvideo");
                Navigator2.openShortVideos(OtherUserInfoActivity2.this, userId);
                break;
            case R.id.dcb_follow:
                UmengReporter.getInstance().onEvent("follow");
                // Chooses unfollow or follow from isFollowed. The flag changes only in the success
                // callbacks, so repeated taps before a reply send repeated requests. An empty
                // userId sends nothing.
                if (isFollowed) {
                    if (!StringUtils2.isEmpty(userId)) {
                        relationApi.unfollow(userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String result) {
                                isFollowed = false;
                                // When UserSession.isVerifyFour() is true, the button switches
                                // userInfo.status between "0" and "2" with ban labels and posts no
                                // events. Otherwise it updates the follow label and posts both
                                // FollowChangedEvent and a LiveRoomEvent through setFollowStatus.
                                if (UserSession.isVerifyFour()) {
                                    dcb_follow.setText("封禁该用户");
                                    userInfo.status = "0";
                                    ToastUtils2.sendPlainMessage("已解禁该用户");
                                } else {
                                    ToastUtils2.sendPlainMessage("取消关注~");
                                    dcb_follow.setText("关注");
                                    setFollowStatus("0");
                                    EventBus.getDefault().post(new FollowChangedEvent(userId, false));
                                }

                            }

                            @Override
                            public void onFail(int errorCode, String message) {

                                if (errorCode == -1) {
                                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtils2.sendPlainMessage(message);
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtils2.isEmpty(userId)) {
                        relationApi.follow(AccountManager.getInstance().getCurrentPage(), userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String result) {
                                isFollowed = true;
                                if (UserSession.isVerifyFour()) {
                                    dcb_follow.setText("解禁该用户");
                                    userInfo.status = "2";
                                    ToastUtils2.sendPlainMessage("已禁用该用户");

                                } else {
                                    dcb_follow.setText("已关注");
                                    ToastUtils2.sendPlainMessage("关注成功");
                                    setFollowStatus("1");
                                    EventBus.getDefault().post(new FollowChangedEvent(userId, true));
                                }

                            }

                            @Override
                            public void onFail(int errorCode, String message) {

                                ToastUtils2.sendPlainMessage(message);
                            }
                        });
                    }
                }
                break;
            case R.id.iv_more:

                UmengReporter.getInstance().onEvent("more_top_sub_menu");
                // The switch numbers items from 1 in the order they are added below: 1 remark, 2
                // blacklist, 3 report or undo, 4 share.
                ActionSheetDialog.OnSheetItemClickListener m2Listener = new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onItemClick(int which) {
                        switch (which) {
                            case 1:
                                UmengReporter.getInstance().onEvent("more_top_sub_menu_remark");

                                SetMemoNameDialog setNameFragment = new SetMemoNameDialog(userId, userInfo.headpho, userInfo.nickname, OtherUserInfoActivity2.this);
                                setNameFragment.show(OtherUserInfoActivity2.this.getSupportFragmentManager());

                                break;
                            case 2:
                                UmengReporter.getInstance().onEvent("more_top_sub_menu_defriend");

                                // isBlacklisted picks the action. Removal posts
                                // UnblockEvent(userId, false); adding goes through the
                                // confirmation dialog first.
                                if (isBlacklisted) {
                                    relationApi.removeFromBlacklist(userId, new HttpCallback2<String>() {

                                        @Override
                                        public void onFail(int errorCode, String message) {
                                            if (errorCode == -1) {
                                                ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, message);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            EventBus.getDefault().post(new UnblockEvent(userId, false));
                                            isBlacklisted = false;
                                            ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "已取消~");
                                        }
                                    });
                                } else {
                                    confirmBlacklist("是否拉黑 ");
                                }

                                break;
                            case 3:
                                if (isReported) {
                                    removeFromBlacklist();
                                } else {
                                    UmengReporter.getInstance().onEvent("more_top_sub_menu_report");
                                    Navigator2.openReport(OtherUserInfoActivity2.this, userId);
                                }
                                break;
                            case 4:
                                UmengReporter.getInstance().onEvent("more_top_sub_menu_share");
                                // Share is offered only when the loaded profile carries share
                                // data; otherwise the item does nothing.
                                if (userInfo != null) {
                                    if (userInfo.share != null) {
                                        ShareBottomDialog dialog = new ShareBottomDialog(OtherUserInfoActivity2.this, userInfo.share);
                                        dialog.setSource(AccountManager.getInstance().getCurrentPage());
                                        dialog.show(getSupportFragmentManager());
                                    }
                                }
                                break;
                        }

                    }
                };
                // The second item's label comes from userInfo.verify when
                // UserSession.isVerifyFour() is true: "1" and "0" get different labels, and any
                // other value leaves it empty. For other viewers the label follows isBlacklisted.
                String verifyStr = "";

                if (UserSession.isVerifyFour()) {
                    if (userInfo.verify.equals("1")) {
                        verifyStr = "认证打回";
                    } else if (userInfo.verify.equals("0")) {
                        verifyStr = "认证成功";
                    }
                } else {
                    verifyStr = isBlacklisted ? "取消黑名单" : "拉入黑名单";
                }
                // Not cancelable by back, but a touch outside closes it. The report label follows
                // isReported, as set by the last bind or by removeFromBlacklist.
                ActionSheetDialog reportDialog = new ActionSheetDialog(this).buildDialog().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, m2Listener).addSheetItem(verifyStr, ActionSheetDialog.SheetItemColor.Blue, m2Listener).addSheetItem(isReported ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, m2Listener).addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, m2Listener);
                reportDialog.show();
                break;

        }
    }

    /**
     * Type 1001 starts a voice call and 1000, used by the video tab, the other call kind; any
     * other value does nothing. Only the user's id, nickname and head photo reach CallHelper, with
     * "userinfo" as the source.
     */
    private void startCall(int type) {
        if (type == 1001) { // 进行语音通话
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = userInfo.userid;
            customParam.sex = userInfo.sex;
            customParam.headpho = userInfo.headpho;
            customParam.plutevalue = userInfo.plutevalue;
            customParam.charmvalue = userInfo.charmvalue;
            customParam.nickname = userInfo.nickname;
            CallHelper.callAudioOrVideo(this, 1001, customParam.userid, "userinfo", "", customParam.nickname, customParam.headpho);
        } else if (type == 1000) {
            SendCallCustomParam customParam = new SendCallCustomParam();
            customParam.userid = userInfo.userid;
            customParam.sex = userInfo.sex;
            customParam.headpho = userInfo.headpho;
            customParam.plutevalue = userInfo.plutevalue;
            customParam.charmvalue = userInfo.charmvalue;
            customParam.nickname = userInfo.nickname;
            CallHelper.callAudioOrVideo(this, 1000, customParam.userid, "userinfo", "", customParam.nickname, customParam.headpho);
        }

    }

    /**
     * Posts a profile reload after the delay, using a Handler on the calling thread's looper.
     * Event handlers call it on the main thread.
     */
    private void reloadDelayed(int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUserInfo();
            }
        }, delay);
    }

    /**
     * Fills the request flags in userInfo and asks for the full profile. On success the reply
     * replaces userInfo and is bound with a forced photo refresh. Failures toast, with a network
     * message for code -1. Any exception while building the request is caught and only printed.
     */
    private void loadUserInfo() {
        try {
            userInfo.userid = userId;
            userInfo.getphotoheader = "Y";
            userInfo.getphotoheader = "Y";
            userInfo.gettrendheader = "Y";
            userInfo.gethonorheader = "Y";
            userInfo.getgiftheader = "Y";
            userInfo.getevalheader = "Y";
            // String concatenation turns a null sceneType into the text "null" rather than passing
            // null.
            userInfo.type = sceneType + "";
            userApi.getOtherUserInfo(userInfo, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam info) {
                    userInfo = info;
                    bindUserInfo(userInfo, true);
                    String giftStatus = info.isexclusivegift;
                    // exclusiveGiftStatus keeps its previous value when the reply has no
                    // isexclusivegift.
                    if (giftStatus != null) {
                        exclusiveGiftStatus = giftStatus;
                    }
                }

                @Override
                public void onFail(int errorCode, String message) {
                    if (errorCode == -1) {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "网络连接失败，请检查你的网络~");
                    } else {
                        ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, message);
                    }
                    Logger.logDebug(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is dismissed on either button; only confirmation calls addToBlacklist.
     */
    public void confirmBlacklist(String content) {
        ConfirmDialog3 dialogHint = new ConfirmDialog3(this, R.style.CustomDialog, content, new ConfirmDialog3.DialogButtonListener() {
            @Override
            public void onClick(final Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    dialog.dismiss();
                    addToBlacklist();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialogHint.setCancelText("取消").setConfirmText("确认").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
    }

    /**
     * The banner replaces the fallback header image only when it has more than num entries. With a
     * coverUrl the caller passes 1, so the head photo alone ([head]) keeps ivHeader, and one extra
     * cover ([head, c1]) switches to the banner.
     */
    private void showHeadBanner(int num) {
        if (headBannerList.size() > num) {
            headbanner.setPages(headBannerList, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new HeadBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Seeds the banner with the intent profile's middle head photo and shows it at once. It also
     * records cover_url, which later decides how covers are merged and what position 0 shows.
     */
    private void initHeadBanner() {
        if (userInfo != null) {
            if (!StringUtils2.isEmpty(userInfo.midleheadpho)) {
                headBannerList.add(new UserHeadphoBean(false, userInfo.midleheadpho));
                showHeadBanner(0);
                // The adapter is notified so the newly added entry appears even if the pages were
                // already set earlier.
                headbanner.getViewPager().getAdapter().notifyDataSetChanged();
            }
        }
        if (userInfo != null) {
            if (!StringUtils2.isEmpty(userInfo.cover_url)) {
                coverUrl = userInfo.cover_url;
            }
        }
    }

    /**
     * Toggles the voice memo. A playing memo is stopped. A cached file is played directly;
     * otherwise the memo URL is downloaded to the local path and played when complete. Nothing
     * happens while memoSound is empty and no file was derived before.
     */
    private void playMemoSound() {
        if (!StringUtils2.isEmpty(userInfo.memoSound)) {
            // The local name is the URL's last segment: ".../voice/a12.amr" becomes "a12.amr"
            // inside FileUtil.audioDir.
            String fileName = userInfo.memoSound.substring(userInfo.memoSound.lastIndexOf("/") + 1, userInfo.memoSound.length());
            memoSoundPath = FileUtil.audioDir + fileName;
            memoSoundFile = new File(memoSoundPath);
        }

        if (memoSoundFile != null) {
            audioPlayer.setListener(audioPlayerListener);
            // The stop branch also stops the animation directly, in addition to what the
            // listener's onStopped does.
            if (isMemoPlaying) {
                audioPlayer.stop();
                AnimationDrawable memoPlayAnimation = (AnimationDrawable) ivMemosound.getBackground();
                memoPlayAnimation.stop();
            } else {
                try {
                    if (memoSoundFile.exists()) {
                        audioPlayer.play(memoSoundPath, completionListener, errorListener);
                    } else {
                        if (!isMemoLoadFailed) {
                            // The downloader saves to memoSoundPath, so the next tap finds the
                            // file and plays it without downloading again.
                            final FileDownloader2 downloader = new FileDownloader2(userInfo.memoSound, new FileDownloader2.DownloadListener2() {
                                @Override
                                public void downloadComplete(String filePath) {
                                    audioPlayer.play(filePath, completionListener, errorListener);
                                }

                                @Override
                                public void downloading(int percent) {

                                }

                                @Override
                                public void downloadFailed(int error) {
                                    // A failed download may leave a partial file; it is deleted so
                                    // a later exists() check does not treat it as a complete memo.
                                    if (memoSoundFile != null) {
                                        if (memoSoundFile.exists()) {
                                            memoSoundFile.delete();
                                        }
                                    }
                                    isMemoLoadFailed = true;
                                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "语音加载失败~");
                                }
                            }, true);
                            downloader.setSavePath(memoSoundPath);
                            downloader.start();
                        } else {
                            ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    if (memoSoundFile != null) {
                        if (memoSoundFile.exists()) {
                            memoSoundFile.delete();
                        }
                    }
                    ToastUtils2.showShortToastCenter(OtherUserInfoActivity2.this, "语音加载失败~");
                }
            }
        }

    }

    /**
     * Tells listeners of LiveRoomEvent type "refresh_anchor_follow" the new follow state, "1"
     * after follow and "0" after unfollow.
     */
    private void setFollowStatus(String status) {
        LiveRoomEvent event = new LiveRoomEvent();
        event.setType("refresh_anchor_follow");
        event.setValue(status);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserInfoUpdateEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null || event.getUserInfo() == null) {
            return;
        }
        userInfo = event.getUserInfo();
        bindUserInfo(userInfo, true);
        String giftStatus = userInfo.isexclusivegift;
        if (giftStatus != null) {
            exclusiveGiftStatus = giftStatus;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HonorsChangedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            if (event.getType() == 1) {
                OtherUserInfoHonors honor = event.getHonors();
                if (honor != null && TextUtils.equals("1", honor.is_own)) {
                    List<OtherUserInfoHonors> honors = honorAdapter.getAllData();
                    // With a type-1 event and an empty honor list, nothing is redrawn.
                    if (honors != null && honors.size() > 0) {
                        for (int i = 0; i < honors.size(); i++) {
                            OtherUserInfoHonors item = honors.get(i);
                            if (item != null && TextUtils.equals(item.image_owner, honor.image_owner)) {
                                item.is_own = honor.is_own;
                                Logger.logError("勋章已点亮后的刷新，honor.is_own :" + item.is_own + "  honor.id :" + item.image_owner);
                                break;
                            }
                        }
                        if (honorAdapter != null) {
                            honorAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            } else {
                if (honorAdapter != null) {
                    honorAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NicknameChangedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (event == null || StringUtils2.isEmpty(event.getNickname())) {
            return;
        }
        userInfo.nickname = event.getNickname();
        tvNickname.setText(event.getNickname());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(IntValue event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            if (event.value == -1) {
                finish();
            } else if (event.value == 2) {
                reloadDelayed(2000);
            }
        }

    }

    /**
     * Dialog model built from userInfo.authen_metadata when the verify badge is tapped; its
     * confirm callback reads it again.
     */
    public BeanTwoButtonWithImgDialog verifyDialogInfo;

    /**
     * Binds without forcing a photo refresh; photos are rebuilt only if photosChanged finds a
     * difference.
     */
    public void bindUserInfo(OtherUserInfoReqParam userInfo) {
        bindUserInfo(userInfo, false);
    }

    /**
     * Reports whether the adapter's photos differ from photoList, which bindUserInfo has just
     * replaced. Before the first full bind, or with a null list or adapter, it reports a change.
     * Otherwise it compares size and then url by position: [a, b] against [a, c] is a change. An
     * exception during the check is printed and counts as no change.
     */
    public boolean photosChanged() {
        try {
            if (!isInfoLoaded) {
                return true;
            }
            if (photoList == null || photoAdapter == null) {
                return true;
            }
            int size = photoList.size();
            List<PhotoModel> topBannerData = photoAdapter.getAllData();
            if (size != topBannerData.size()) {
                return true;
            }
            for (int i = 0; i < size; i++) {
                if (!photoList.get(i).url.equals(photoAdapter.getItem(i).url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same check as photosChanged, applied to trendList and trendAdapter.
     */
    public boolean trendsChanged() {
        try {
            if (!isInfoLoaded) {
                return true;
            }
            if (trendList == null || trendAdapter == null) {
                return true;
            }
            int size = trendList.size();
            List<OtherUserInfoTrends> topBannerData = trendAdapter.getAllData();
            if (size != topBannerData.size()) {
                return true;
            }
            for (int i = 0; i < size; i++) {
                if (!trendList.get(i).url.equals(trendAdapter.getItem(i).url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes one profile onto the whole page: banner, verify badge, list sections, VIP badges,
     * guard heads, labels, evaluations, basic info, follow and report flags, and the lady or man
     * parameters. It ends with two global switches that can hide sections already shown.
     * isNeedUpdatePhoto forces the photo list to rebuild; the other lists are rebuilt by their own
     * rules.
     */
    public void bindUserInfo(OtherUserInfoReqParam tmpUserInfo, boolean isNeedUpdatePhoto) {
        giftImageBaseUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");
        if (tmpUserInfo.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }
        // Without a coverUrl, each non-empty cover clears the list before adding, so only the last
        // one survives: covers [a, b] leave [b]. With a coverUrl, covers equal to it or already listed are skipped
        // and the others are appended after the head photo seeded in initHeadBanner.
        if (tmpUserInfo.coverList != null && tmpUserInfo.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho coverpho : tmpUserInfo.coverList) {
                if (!StringUtils2.isEmpty(coverpho.coverpho)) {
                    if (!StringUtils2.isEmpty(coverUrl)) {
                        if (!coverpho.coverpho.equals(coverUrl) && !containsHeadpho(coverpho.coverpho)) {
                            headBannerList.add(new UserHeadphoBean(false, coverpho.coverpho));
                        }
                    } else {
                        headBannerList.clear();
                        headBannerList.add(new UserHeadphoBean(false, coverpho.coverpho));
                    }
                }
            }
        }
        // With a coverUrl the head photo takes position 0, so the banner needs a cover beyond it;
        // without one, a single entry is enough.
        if (!StringUtils2.isEmpty(coverUrl)) {
            showHeadBanner(1);
        } else {
            showHeadBanner(0);
        }


        // Read from the userInfo field rather than the parameter; every caller in this class
        // passes that same object.
        if (TextUtils.equals("1", this.userInfo.is_show_verify)) {
            rl_verifyhead_img.setVisibility(View.VISIBLE);
            rl_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the badge opens the verify dialog built from authen_metadata, with
                    // the head photo, and with state parsed from verify (0 when not a number).
                    // Without metadata the tap does nothing.
                    if (userInfo != null && userInfo.authen_metadata != null) {
                        try {
                            verifyDialogInfo = userInfo.authen_metadata;
                            verifyDialogInfo.imgurl = userInfo.headpho;
                            verifyDialogInfo.state = StringUtils2.toInt(userInfo.verify, 0);
                            verifyDialogInfo.showLeftBtn = TextUtils.isEmpty(verifyDialogInfo.rightTag) ? false : true;
                            verifyDialogInfo.showRightBtn = true;
                            verifyDialogInfo.isCancel = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Navigator.showVerifyDialog(OtherUserInfoActivity2.this, verifyDialogInfo,
                                TextUtils.isEmpty(verifyDialogInfo.rightTag) ? null : new TwoButtonImageDialog.ActionListener() {
                            @Override
                            public void onConfirm() {
                                // A viewer without a bound mobile is sent into the binding flow
                                // instead of the verification page.
                                if (!UserSession.checkBindMobile(OtherUserInfoActivity2.this, "in://bindmobile?type=truthhead")) {
                                    return;
                                }

                                if (verifyDialogInfo != null) {
                                    if (!TextUtils.isEmpty(verifyDialogInfo.gotourl)) {
                                        Navigator.openWebPage(OtherUserInfoActivity2.this, "", verifyDialogInfo.gotourl, verifyDialogInfo.confirm_button, verifyDialogInfo.nextTag, 0, "1");
                                    }
                                }
                            }
                        });

                    }
                }
            });
        } else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }
        this.photoList = tmpUserInfo.photosList;
        // The photo section needs both a list and a photoscount other than "0"; the header shows
        // the count from the server, not the list size.
        if (photoList != null && !tmpUserInfo.photoscount.equals("0")) {
            layoutPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + tmpUserInfo.photoscount + ")");
            if (photoAdapter != null) {
                // A network reply forces the rebuild; cache or intent binds rebuild only when the
                // urls differ.
                if (isNeedUpdatePhoto || photosChanged()) {
                    Log.i(logTag, "isNeedUpdatePhoto");
                    photoAdapter.clear();
                    photoAdapter.addAll(photoList);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        } else {
            layoutPhoto.setVisibility(View.GONE);
        }
        this.trendList = tmpUserInfo.trendsList;

        //动态
        if (trendList != null && !tmpUserInfo.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString("动态 (" + tmpUserInfo.trendscount + ")");
            if (trendAdapter != null) {
                if (trendsChanged()) {
                    Log.i(logTag, "isNeedUpdateTrends");
                    trendAdapter.clear();
                    if (tmpUserInfo.trendsList != null) {
                        trendAdapter.addAll(tmpUserInfo.trendsList);
                    }
                }
            }
        } else {
            layoutTrends.setVisibility(View.GONE);
        }

        //短视频
        if (tmpUserInfo.shortVideoList != null && tmpUserInfo.shortVideoList.size() > 0) {
            layout_shortvideo.setVisibility(View.VISIBLE);
            stv_shortvideo.setLeftString("短视频 (" + tmpUserInfo.shortvideocount + ")");

            if (shortVideoAdapter != null) {
                shortVideoAdapter.clear();
                shortVideoAdapter.addAll(tmpUserInfo.shortVideoList);
            }
        } else {
            layout_shortvideo.setVisibility(View.GONE);
        }


        //礼品
        if (TextUtils.equals("1", tmpUserInfo.gifthide)) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            if (tmpUserInfo.giftsList != null && !tmpUserInfo.giftscount.equals("0")) {
                if (giftAdapter != null) {
                    giftAdapter.clear();
                    if (tmpUserInfo.giftsList != null) {
                        giftAdapter.addAll(tmpUserInfo.giftsList);
                    }
                }


                if (!TextUtils.isEmpty(tmpUserInfo.gift_title)) {
                    if (stvMoregifts != null) {
                        // A server-supplied title replaces the default "gifts" heading; either way
                        // the count is appended, such as "title (12)".
                        stvMoregifts.setLeftString(tmpUserInfo.gift_title + " (" + tmpUserInfo.giftscount + ")");
                    }
                } else {
                    if (stvMoregifts != null) {
                        stvMoregifts.setLeftString("礼物 (" + tmpUserInfo.giftscount + ")");
                    }
                }
            } else {
                if (easyrectclerviewGift != null) {
                    easyrectclerviewGift.setVisibility(View.GONE);
                }
            }
        }
        //勋章
        if (tmpUserInfo.medalsList != null && !tmpUserInfo.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            if (honorAdapter != null) {
                honorAdapter.clear();
                List<OtherUserInfoHonors> medals = tmpUserInfo.medalsList;
                honorAdapter.addAll(medals);
            }
            if (!TextUtils.isEmpty(tmpUserInfo.medal_title)) {
                if (stvMorehonors != null) {
                    stvMorehonors.setLeftString(tmpUserInfo.medal_title + " (" + tmpUserInfo.medalsusercount + ")");
                }
            } else {
                stvMorehonors.setLeftString("成就 (" + tmpUserInfo.medalsusercount + ")");
            }

        } else {
            layoutHonors.setVisibility(View.GONE);
        }
        // From here on, photosChanged and trendsChanged compare real contents instead of always
        // reporting a change.
        isInfoLoaded = true;

        // Each badge is only made visible here. A later bind whose flag is no longer "Y" leaves a
        // badge that is already visible as it is.
        if (tmpUserInfo.vipInfo != null) {
            if (!StringUtils2.isEmpty(tmpUserInfo.vipInfo.yellow) && tmpUserInfo.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(tmpUserInfo.vipInfo.blue) && tmpUserInfo.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(tmpUserInfo.vipInfo.purple) && tmpUserInfo.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(tmpUserInfo.vipInfo.red) && tmpUserInfo.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        try {
            // One guard head is shown as a single image and the marquee is hidden. Several heads
            // are shown as a scrolling marquee that replaces the single image. Building marquee
            // views stops at the first view that throws, and the marquee starts with whatever was
            // built.
            if (tmpUserInfo.guard_headpho != null) {
                int headnum = tmpUserInfo.guard_headpho.size();
                if (headnum > 0) {
                    if (headnum == 1) {
                        try {
                            Glide.with(this).load(tmpUserInfo.guard_headpho.get(0)).asBitmap().skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).priority(Priority.HIGH).into(img_guard_head);
                        } catch (Exception e) {
                        }
                        marqueeview.setVisibility(View.GONE);

                    } else {
                        List<ViewGuardImageview> mViews = new ArrayList<>();
                        for (int i = 0; i < headnum; i++) {
                            try {
                                ViewGuardImageview viewGuardImageview = new ViewGuardImageview(this);
                                viewGuardImageview.setView(tmpUserInfo.guard_headpho.get(i));
                                mViews.add(viewGuardImageview);
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        if (mViews.size() > 0) {
                            img_guard_head.setVisibility(View.GONE);
                            marqueeview.start(mViews, true);
                            marqueeview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The message-top flag is written to the conversation store first and cached only when
        // that update returns non-zero.
        if (!StringUtils2.isEmpty(tmpUserInfo.is_msg_top) && ConversationDB.updateMsgTop(userId, StringUtils2.toInt(tmpUserInfo.is_msg_top)) != 0) {
            OtherUserInfoCache.saveUserInfo(userId, tmpUserInfo.is_msg_top);
        }
        //标签
        if (!StringUtils2.isEmpty(tmpUserInfo.label)) {
            // Old label views are removed first, so a rebind does not duplicate labels.
            if (otherLabelinfo.getChildCount() > 0) {
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            // "[|]" is a character class matching a literal pipe, so "a|b|c" gives three labels.
            // split drops trailing empty strings, so "a|b|" gives two labels, while "a||b" gives
            // three with an empty middle one.
            String[] lables = tmpUserInfo.label.split("[|]");
            if (lables.length > 0) {
                List<String> list = Arrays.asList(lables);
                List<String> listCopy = new ArrayList<>(list);
                for (String str : listCopy) {
                    LabelTextviewForUserinfo labeltextview = new LabelTextviewForUserinfo(this);
                    labeltextview.setText(str);
                    otherLabelinfo.addView(labeltextview);
                }
            }


        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }
        //评价
        if (tmpUserInfo.evalList != null && tmpUserInfo.evalList.size() > 0) {
            otherEvaluateinfo.removeAllViews();
            layoutEvaluateinfo.setVisibility(View.VISIBLE);

            for (OtherUserEvalInfo otherUserEvalInfo : tmpUserInfo.evalList) {
                LabelTextviewForUserinfo labeltextview = new LabelTextviewForUserinfo(OtherUserInfoActivity2.this);
                labeltextview.setText(otherUserEvalInfo.name + "(" + otherUserEvalInfo.num + ")");
                otherEvaluateinfo.addView(labeltextview);
            }
        } else {
            layoutEvaluateinfo.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(tmpUserInfo.friendtitle)) {
            tvFriendtitle.setText("（" + tmpUserInfo.friendtitle + "关系）");
        }
        if (!StringUtils2.isEmpty(tmpUserInfo.friendly)) {
            tvFriend.setText("亲密度:“" + tmpUserInfo.friendly + "”");
        }

        if (!StringUtils2.isEmpty(tmpUserInfo.nickname)) {
            tvNickname.setText(tmpUserInfo.nickname);
        }
        if (tmpUserInfo.height != null && !StringUtils2.isEmpty(tmpUserInfo.height)) {
            rbHeigh.setText("身高:" + tmpUserInfo.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (tmpUserInfo.usernum != null && !StringUtils2.isEmpty(tmpUserInfo.usernum)) {
            rbID.setText("ID:" + tmpUserInfo.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(tmpUserInfo.memotext)) {
            tvMemotext.setText(tmpUserInfo.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }
        if (tmpUserInfo.birthday != null && !StringUtils2.isEmpty(tmpUserInfo.birthday)) {
            tvBirthday.setText(tmpUserInfo.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        llInterest.setVisibility(View.GONE);

        if (!StringUtils2.isEmpty(tmpUserInfo.area)) {
            String city = null;
            if (tmpUserInfo.area.contains("市")) {
                // Keeps the text up to and including the first "市": "广州市天河区" becomes "广州市".
                // Without that character the full area is shown.
                city = tmpUserInfo.area.substring(0, tmpUserInfo.area.indexOf("市") + 1);
            }
            if (!StringUtils2.isEmpty(city)) {
                tvCity.setText(city);
            } else {
                tvCity.setText(tmpUserInfo.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (tmpUserInfo.work != null && !StringUtils2.isEmpty(tmpUserInfo.work)) {
            tvWork.setText(tmpUserInfo.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // "1" and "3" show single, "2" married and "4" dating. An empty value shows the private
        // text, and any other value leaves the previous text.
        if (!StringUtils2.isEmpty(tmpUserInfo.married)) {
            if ("1".equals(tmpUserInfo.married)) {
                tvMarried.setText("单身");
            } else if ("2".equals(tmpUserInfo.married)) {
                tvMarried.setText("已婚");
            } else if ("3".equals(tmpUserInfo.married)) {
                tvMarried.setText("单身");
            } else if ("4".equals(tmpUserInfo.married)) {
                tvMarried.setText("恋爱中");
            }
        } else {
            tvMarried.setText("保密");
        }

        if (!StringUtils2.isEmpty(tmpUserInfo.isfollow) && tmpUserInfo.isfollow.equals("Y")) {
            isFollowed = true;

            // When UserSession.isVerifyFour() is true, the button label follows userInfo.status
            // ("2" gives the unban label) rather than the follow state; the flag itself still
            // follows isfollow.
            if (UserSession.isVerifyFour()) {
                if (userInfo.status.equals("2")) {
                    dcb_follow.setText("解禁该用户");
                } else {
                    dcb_follow.setText("禁用该用户");
                }
            } else {
                dcb_follow.setText("已关注");
            }
        } else {
            isFollowed = false;

            if (UserSession.isVerifyFour()) {
                if (userInfo.status.equals("2")) {
                    dcb_follow.setText("解禁该用户");
                } else {
                    dcb_follow.setText("禁用该用户");
                }
            } else {
                dcb_follow.setText("关注");
            }
        }

        // The report flag is true only for cancel_report "1", and the blacklist flag only for
        // isblack "Y". They choose the more-menu labels and actions.
        if (!StringUtils2.isEmpty(tmpUserInfo.cancel_report) && tmpUserInfo.cancel_report.equals("1")) {
            isReported = true;
        } else {
            isReported = false;
        }

        if (!StringUtils2.isEmpty(tmpUserInfo.isblack) && tmpUserInfo.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }

        if (!StringUtils2.isEmpty(tmpUserInfo.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        // Both branches pad the content the same way. With friendInfo the header spans the padded
        // height (screenWidth + 64dp); without it the header is only screenWidth tall.
        if (tmpUserInfo.friendInfo != null) {
            int paddingTop = screenWidth + ScreenUtil.dpToPx(this, headerPaddingDp);
            llContent.setPadding(0, paddingTop, 0, ScreenUtil.dpToPx(this, 5));
            RelativeLayout.LayoutParams llHeaderParams = new RelativeLayout.LayoutParams(screenWidth, paddingTop);
            llHeader.setLayoutParams(llHeaderParams);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(bannerParams);
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(ivParams);
            RelativeLayout.LayoutParams layoutGuardParams = new RelativeLayout.LayoutParams(screenWidth, ScreenUtil.dpToPx(this, 80));
            layoutGuardParams.topMargin = screenWidth - ScreenUtil.dpToPx(this, 40);
            layout_guard.setLayoutParams(layoutGuardParams);

        } else {
            int paddingTop = screenWidth + ScreenUtil.dpToPx(this, headerPaddingDp);
            llContent.setPadding(0, paddingTop, 0, ScreenUtil.dpToPx(this, 5));
            RelativeLayout.LayoutParams llHeaderParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(llHeaderParams);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(bannerParams);
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(ivParams);
            RelativeLayout.LayoutParams layoutGuardParams = new RelativeLayout.LayoutParams(screenWidth, ScreenUtil.dpToPx(this, 80));
            layoutGuardParams.topMargin = screenWidth - ScreenUtil.dpToPx(this, 40);
            layout_guard.setLayoutParams(layoutGuardParams);

        }


        if (tmpUserInfo.sex != null) {
            // Role styling for the anchor and match rows is delegated, passing whether the user's
            // sex is "2".
            AnchorTypeHelper.getInstance().applyRoleStyle(tmpUserInfo.anchor_type, tmpUserInfo.sex.equals("2"), llAnchor, tvAnchor, llMatchmaker, tv_matchmaker);
            // 设置女神相关信息
            if (!isLady) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.GONE);
                // An age of "0" or null leaves the age button's previous text.
                if (tmpUserInfo.age != null && !tmpUserInfo.age.equals("0")) {
                    rbManAge.setText(tmpUserInfo.age);
                }
                if (!StringUtils2.isEmpty(tmpUserInfo.charmvalue)) {
                    tvMancharm.setText(tmpUserInfo.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }
                if (!StringUtils2.isEmpty(tmpUserInfo.plutevalue)) {
                    tvManplute.setText(tmpUserInfo.plutevalue);
                } else {
                    // An empty plutevalue is shown masked as "***", and an empty charm value as
                    // "0.0".
                    tvManplute.setText("***");
                }
            } else {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);

                StringUtils2.setVerifyStyle(this, userInfo.verify_name, userInfo.verify_color, rbLadyverify);
                if (tmpUserInfo.age != null && !tmpUserInfo.age.equals("0")) {
                    rbLadyAge.setText(tmpUserInfo.age);
                }

                if (tmpUserInfo.wc != null && !StringUtils2.isEmpty(tmpUserInfo.wc)) {
                    rbWc.setText("胸围：" + tmpUserInfo.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // A price is shown only when set and not "0"; otherwise the view becomes
                // INVISIBLE, keeping its space in the row.
                if (!StringUtils2.isEmpty(tmpUserInfo.videoprice) && !tmpUserInfo.videoprice.equals("0")) {
                    tvVideoprice.setText(tmpUserInfo.videoprice + " " + tmpUserInfo.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils2.isEmpty(tmpUserInfo.soundprice) && !tmpUserInfo.soundprice.equals("0")) {
                    tvSoundprice.setText(tmpUserInfo.soundprice + " " + tmpUserInfo.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtils2.isEmpty(tmpUserInfo.charmvalue)) {
                    tvLadycharm.setText(tmpUserInfo.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }
                if (!StringUtils2.isEmpty(tmpUserInfo.responseRate)) {
                    // The rate arrives as a fraction and is shown as a rounded percent: "0.856"
                    // becomes 85.6, rounded to "86%".
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(tmpUserInfo.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");

                }
                // A missing or "0" assessment shows "0.0" and hides the row while keeping its
                // space.
                if (!StringUtils2.isEmpty(tmpUserInfo.assess) && !tmpUserInfo.assess.equals("0")) {
                    tvLadyassess.setText(tmpUserInfo.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);

                }
            }
        }

        // Runs after all section logic, so these global switches override visibility set earlier
        // in the same bind: "2" hides the bottom bar, gifts, honors, prices and response rate and
        // shows the single check button.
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

        // Only "1" hides the whole bottom area; every other value shows it.
        if (MiChatApplication.defaultZeroB.equals("1")) {
            rlAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.defaultZeroB.equals("2")) {
            rlAllbottom.setVisibility(View.VISIBLE);
        } else {
            rlAllbottom.setVisibility(View.VISIBLE);
        }

    }

    private List<String> collectCoverUrls(List<PhotoModel> list) {
        List<String> urls = new ArrayList<String>();
        if (list == null || list.size() == 0) {
            return urls;
        }
        for (PhotoModel photo : list) {
            if ("1".equals(photo.iscover)) {
                urls.add(photo.url);
            }
        }
        return urls;
    }

    /**
     * Linear scan by exact url, so covers already in the banner are not added twice.
     */
    private boolean containsHeadpho(String url) {
        for (UserHeadphoBean headphoBean : headBannerList) {
            if (TextUtils.equals(headphoBean.getHeadpho(), url)) {
                return true;
            }
        }
        return false;
    }

    private void updateScrollOffset(int scrollY, float range) {
        Math.abs(scrollY);
        Math.abs(range);
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, boolean isBottom) {
        float range = headerHeight - toolbarHeight;
        if (!isBottom && scrollY <= range) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            updateScrollOffset(scrollY, range);
            translateHeader(scrollY);
        } else if (isBottom || scrollY <= range) {
            // Reached at the bottom of the content; the header still tracks the scroll while
            // scrollY is within range, and the back and more icons get their images set.
            if (scrollY <= range) {
                updateScrollOffset(scrollY, range);
                translateHeader(scrollY);
                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
            }
        } else {
            updateScrollOffset(1, 1);
            translateHeader(headerHeight);
        }
    }

    /**
     * Moving the header by the negative offset keeps it in step with the scrolled content while
     * the header sits outside the scroll view.
     */
    private void translateHeader(float offset) {
        llHeader.setTranslationY(-offset);
    }

    /**
     * Banner page view. Every page shows the cover image, and video entries add a play overlay
     * that opens the video, while other entries open an image browser over all banner urls.
     */
    public final class HeadBannerHolder implements BannerViewHolder<UserHeadphoBean> {
        public ImageView normalBannerImage;
        public ImageView recordPreviewView;
        public ImageView coverView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            recordPreviewView = (ImageView) view.findViewById(R.id.record_preview);
            coverView = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void bindView(Context context, final int position, final UserHeadphoBean bean) {
            normalBannerImage.setVisibility(View.GONE);
            recordPreviewView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            loadHeadImage(context, coverView, position, bean);

            // Video entries keep the preview overlay and respond on it; image entries hide it and
            // respond on the cover instead.
            if (bean.isIsvideo()) {
                recordPreviewView.setVisibility(View.VISIBLE);
                recordPreviewView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.playVideo(OtherUserInfoActivity2.this, bean.getVideourl(), bean.getHeadpho());
                    }
                });

            } else {
                recordPreviewView.setVisibility(View.GONE);
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The browser list is built at tap time from headBannerList, and the
                        // page's position is passed as the start index.
                        List<String> headPhoList = new ArrayList<>();
                        for (UserHeadphoBean headphoBean : headBannerList) {
                            headPhoList.add(headphoBean.getHeadpho());
                        }
                        Navigator.openImageBrowser(OtherUserInfoActivity2.this, headPhoList, position);
                    }
                });
            }
        }
    }

    /**
     * Loads a banner image. Position 0 on its first bind decodes the cached head file once into
     * headDrawable, with a default head when decoding fails. With a coverUrl it then shows the
     * cover, otherwise the cached file. Later binds and other positions load the url with a
     * placeholder. Entries without a url are skipped, and exceptions are printed.
     */
    public void loadHeadImage(Context context, ImageView imageView, final int position, UserHeadphoBean bean) {
        if (bean == null) {
            return;
        }
        if (StringUtils2.isEmpty(bean.getHeadpho())) {
            return;
        }
        try {
            if (position == 0) {
                if (!isHeadLoaded) {
                    File headJPG = GlideCacheUtils.getInstance().downloadToCache(bean.getHeadpho());
                    if (headJPG != null) {
                        headDrawable = GlideCacheUtils.getInstance().decodeDrawable(headJPG.getPath());
                    }
                    // The default head guarantees a non-null placeholder for this and later
                    // position-0 binds.
                    if (headDrawable == null) {
                        headDrawable = context.getResources().getDrawable(R.drawable.head_default);
                    }

                    // When no cached file was obtained, the head url is loaded directly, even if a
                    // coverUrl is set.
                    if (headJPG != null) {
                        if (StringUtils2.isEmpty(coverUrl)) {
                            Glide.with(context).load(headJPG).centerCrop().into(imageView);
                            Log.i(logTag, "000 = " + coverUrl);
                        } else {
                            Glide.with(context).load(coverUrl).asBitmap().dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(headDrawable).into(imageView);
                            Log.i(logTag, "111 = " + coverUrl);
                        }
                    } else {
                        Glide.with(context).load(bean.getHeadpho()).asBitmap().dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(headDrawable).into(imageView);
                    }
                } else {
                    Glide.with(context).load(bean.getHeadpho()).asBitmap().dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(headDrawable).into(imageView);
                    Log.i(logTag, "222 = " + coverUrl);
                }
                isHeadLoaded = true;
            } else {
                // Positions after 0 use the default head as placeholder, since headDrawable
                // belongs to position 0.
                Glide.with(context).load(bean.getHeadpho()).asBitmap().dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(imageView);
                Log.i(logTag, "333 = " + bean.getHeadpho());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trend thumbnail. It prefers the cover url, using a cached copy or the current image as
     * placeholder, and falls back to the item url when there is no cover.
     */
    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;

        /**
         * Target of the last placeholder load; it is kept so the next bind can cancel it.
         */
        public SimpleTarget<Bitmap> trendTarget;

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = (ImageView) findView(R.id.roundimageview);
        }

        @Override
        public void bindData(OtherUserInfoTrends bean) {
            if (trendTarget != null) {
                // Clearing the previous target cancels its Glide request, so a slow earlier load
                // cannot overwrite the image after the view is reused.
                Glide.clear(trendTarget);
                trendTarget = null;
            }
            if (!StringUtils2.isEmpty(bean.converurl)) {
                File trendJPG = GlideCacheUtils.getInstance().downloadToCache(bean.converurl);
                if (trendJPG != null) {
                    trendDrawable = GlideCacheUtils.getInstance().decodeDrawable(trendJPG.getPath());
                }
                if (trendDrawable == null) {
                    // Without a decoded cached file, the image already in the view serves as
                    // placeholder, which avoids a blank flash on rebind.
                    trendDrawable = roundimageview.getDrawable();
                }
                // With no placeholder available the load goes straight into the view and bypasses
                // the memory cache.
                if (trendDrawable == null) {
                    Glide.with(getContext()).load(bean.converurl).asBitmap().skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
                } else {
                    Glide.with(getContext()).load(bean.converurl).asBitmap().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(trendDrawable).into(trendTarget = new SimpleTarget<Bitmap>() {

                        @Override

                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                            roundimageview.setImageBitmap(resource);

                        }

                    });
                }

            } else {
                Glide.with(getContext()).load(bean.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
            }

        }
    }

    /**
     * Photo thumbnail with the same loading rule as trends, minus target clearing. A tap reports
     * the view's screen location and the photo to the click listener, and a one-shot draw hook
     * records the view's position and width.
     */
    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview;
        public PhotoClickListener clickListener;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = (RoundImageView) findView(R.id.roundimageview);
        }

        public void setClickListener(PhotoClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void bindData(final PhotoModel photo) {
            Log.i(logTag, "PhotoViewHolder  url = " + photo.converurl + "drawable = " + photoDrawable);
            if (!StringUtils2.isEmpty(photo.converurl)) {
                File photoJPG = GlideCacheUtils.getInstance().downloadToCache(photo.converurl);
                if (photoJPG != null) {
                    photoDrawable = GlideCacheUtils.getInstance().decodeDrawable(photoJPG.getPath());
                }
                if (photoDrawable == null) {
                    photoDrawable = roundimageview.getDrawable();
                }
                if (photoDrawable == null) {
                    Glide.with(getContext()).load(photo.converurl).asBitmap().skipMemoryCache(true).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photo.converurl).asBitmap().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(photoDrawable).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                            roundimageview.setImageBitmap(resource);

                        }

                    });
                }

            } else {
                Glide.with(getContext()).load(photo.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
            }
            roundimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (clickListener != null) {
                        // Position 0 is passed on purpose; photoClickListener finds the real index
                        // from the photo's id.
                        clickListener.onPhotoClick(0, location, photo);
                    }
                }
            });
            trackPicPosition(roundimageview, photo);
        }

        /**
         * Adds a pre-draw listener that removes itself on first use, so the position is recorded
         * once per bind after layout. It writes the screen location and width to the bound photo
         * and to the entry with the same id in userInfo.photosList, which may be a different
         * object.
         */
        private void trackPicPosition(final View view, final PhotoModel photo) {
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

                        if (userInfo != null) {
                            if (userInfo.photosList != null) {
                                for (int i = 0; i < userInfo.photosList.size(); i++) {
                                    PhotoModel photoBean = userInfo.photosList.get(i);
                                    if (photoBean != null) {
                                        if (TextUtils.equals(photoBean.id, photo.id)) {
                                            photoBean.picPosition = location;
                                            photoBean.picWidth = width;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Returning true lets the current draw go ahead.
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
     * Medal item: shows the owner image when owned, otherwise the plain image, with the name when
     * present.
     */
    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            tvHonorsname = (TextView) findView(R.id.tv_honorsname);
        }

        @Override
        public void bindData(OtherUserInfoHonors bean) {
            super.bindData(bean);
            // Owned is tested with endsWith("1"), so "1" and "11" both count as owned.
            if (!StringUtils2.isEmpty(bean.is_own) && bean.is_own.endsWith("1")) {
                Glide.with(getContext()).load(bean.image_owner).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            } else {
                Glide.with(getContext()).load(bean.image).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            }
            if (!StringUtils2.isEmpty(bean.name)) {
                tvHonorsname.setText(bean.name);
            }
        }
    }

    /**
     * Gift item with image, name, a count shown as "x" followed by the number, and an optional
     * new-gift badge.
     */
    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public RoundButton rbGiftnum;

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            ivNewgift = (ImageView) findView(R.id.iv_newgift);
            tvGiftname = (TextView) findView(R.id.tv_giftname);
            rbGiftnum = (RoundButton) findView(R.id.rb_giftnum);
        }

        @Override
        public void bindData(OtherUserInfoGifts bean) {
            if (!StringUtils2.isEmpty(bean.url)) {
                Glide.with(getContext()).load(bean.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            }
            // The badge url is giftImageBaseUrl + mark + ".png": prefix B with mark "3" gives
            // B3.png. Without a prefix, or with mark "0" or empty, the badge is hidden.
            if (!StringUtils2.isEmpty(bean.mark) && !bean.mark.equals("0")) {
                String url = "";
                if (!StringUtils2.isEmpty(giftImageBaseUrl)) {
                    url = giftImageBaseUrl + bean.mark + ".png";
                }
                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(bean.name)) {
                tvGiftname.setText(bean.name);
            }
            if (!StringUtils2.isEmpty(bean.num)) {
                rbGiftnum.setText("x" + bean.num);
            }
        }
    }

    /**
     * Short video thumbnail drawn as a rounded image with a play icon.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<OtherUserInfoShortVideo> {

        @BindView(R.id.roundimageview)
        public VideoImage videoImage;

        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfo_shortvideo);
            videoImage = (VideoImage) findView(R.id.videoimage);

            // Play icon size 80 and corner radius 4 are set once per holder; each bind only swaps
            // the cover url.
            videoImage.setPlayImageSize(80);
            videoImage.setContentRoundSize(4);
            videoImage.showRoundImage();
        }

        @Override
        public void bindData(OtherUserInfoShortVideo bean) {
            if (bean != null) {
                videoImage.setContentRoundImage(bean.converurl);
            }
        }

    }
}

/*
 * Shows an editable user profile screen: a cover banner, basic facts, labels, a voice memo,
 * horizontal strips of photos, trends, gifts and honors, and follow and visibility toggles for a
 * friend relation. Profile data is an OtherUserInfoReqParam that comes from the launching intent,
 * from OtherUserInfoCache, or from UserApi.getOtherUserInfo. Every one of those sources goes
 * through bindUserInfo, which rewrites the views and refills the four BaseRecyclerAdapters that
 * initView creates. EventBus events, photo uploads and added trends all rerun initData, so most
 * refreshes happen by fetching again, not by patching views. Scroll position drives a toolbar fade
 * and a header parallax through onScrollChanged. The userInfoParam field is shared state that
 * click handlers and the nested holders read when they are tapped.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlurTransform;
import unnamed.CacheUtils;
import unnamed.ActivityPicker;
import android.support.v4.content.ContextCompat;
import unnamed.FileDownloader2;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.PictureResultParser;
import unnamed.ProfileEvents;
import unnamed.SpaceItemDecoration;
import unnamed.StringPair;
import unnamed.StringUtils2;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.TwoButtonImageDialog;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息
 */
public class MyselfUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.OnScrollListener {

    /**
     * Labels currently shown in selectLabel. showLabels replaces the whole list each time a
     * non-empty label string splits into at least one part; likeLabels plays the same role for
     * selectLikelabel.
     */
    public List<String> labels = new ArrayList<>();
    public List<String> likeLabels = new ArrayList<>();
    /**
     * Status bar height in pixels, read from the system dimen resource in beforeCreate. It stays 0
     * if that lookup fails, and initView then stores 20 dp here, so the toolbar padding is never
     * zero.
     */
    public int statusBarHeight = 0;
    /**
     * Id of the profile owner, taken from the "userid" extra. When it is empty, initData skips the
     * network request and only binds a param passed in the intent. initView overwrites it with
     * userInfoParam.userid whenever a param is present.
     */
    public String userId = "";
    /**
     * The profile data bound most recently. Click handlers, the photo preview, the gift and honor
     * lists and the verify dialog all read this field at tap time, so they follow the newest
     * fetch, not the data present when the listener was created.
     */
    public OtherUserInfoReqParam userInfoParam;
    public UserApi userApi = new UserApi();
    /**
     * Toolbar height (49 dp converted to pixels). onScrollChanged subtracts it from
     * maxScrollOffset, which is the screen width, to get the scroll distance over which the
     * toolbar fades in: 1080 − 147 = 933 px on a 3× screen.
     */
    public float headerHeight;
    public float maxScrollOffset;
    /**
     * Set from sex "2" in bindUserInfo. It decides which half of the layout is shown: lady or man
     * stats, and own labels or liked labels.
     */
    public boolean isFemale = false;
    /**
     * Follow state, copied from friendInfo.otherfollow and flipped only by a successful follow or
     * unfollow call. onViewClicked reads it to decide which of the two requests to send.
     */
    public boolean isFollowed = false;
    public boolean isBlacklisted = false;
    public boolean isSelf = false;
    public int screenWidth;
    /**
     * Changes only inside updateHideState's success callbacks or when bindUserInfo reads
     * otherfriendhide. onViewClicked sends "0" when this is true and "1" when it is false, so each
     * tap asks for the opposite of the confirmed state.
     */
    public boolean isVisibleState = false;//显示身份 false屏蔽自己 true显示自己

    /**
     * Tracks playback as voiceListener reports it; playMemoSound never sets it itself. A tap while
     * it is true stops the memo, otherwise the memo starts.
     */
    public boolean isPlaying = false;
    public AudioPlayer3 voicePlayer = new AudioPlayer3();
    /**
     * Local cache location of the voice memo, built from the last path segment of the memo URL. It
     * stays null until playMemoSound sees a non-empty memoSound, and while it is null a tap on the
     * memo row does nothing.
     */
    public File memoSoundFile;
    /**
     * Set to true after a failed memo download and never reset. From then on, taps only show the
     * failure toast and never retry, for the rest of this activity's life.
     */
    public boolean isDownloadFailed = false;
    public String memoSoundPath;
    /**
     * Dialog model taken from userInfoParam.authen_metadata and changed in place before
     * showAuthenDialog. The confirm callback reads gotourl, confirm_button and nextTag from this
     * field.
     */
    public BeanTwoButtonWithImgDialog authenMetadata;
    public List<PhotoModel> photos;
    /**
     * Cover images currently in the banner. HeadBannerHolder's image tap reads this field when
     * tapped and builds the full preview list from it.
     */
    public List<UserHeadphoBean> headBanners = new ArrayList<>();
    public FollowApi followApi = new FollowApi();
    /**
     * Passed to the gift list screen. It starts at "0" and changes only when a fetch returns a
     * non-null isexclusivegift, so a null keeps whatever value was there before.
     */
    public String exclusiveGiftFlag = "0";

    /**
     * Created in initView. bindUserInfo checks each adapter for null, so a bind that runs before
     * initView skips the strips without failing, and the next bind fills them.
     */
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;
    public BaseRecyclerAdapter<OtherUserInfoTrends> trendsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * These fields are injected by ButterKnife from the ids in their annotations. They have no
     * initializers, so they are null until binding runs.
     */
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.rb_editUserinfo)
    public RoundButton rbEditUserinfo;
    @BindView(R.id.iv_addphoto)
    public ImageView ivAddphoto;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.tv_trendhint)
    public TextView tvTrendhint;
    @BindView(R.id.tv_photohint)
    public TextView tvPhotohint;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.lv_bottom)
    public LinearLayout lvBottom;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.layout_likelabel)
    public RelativeLayout layoutLikelabel;
    @BindView(R.id.tv_likelabelhint)
    public TextView tvLikelabelhint;
    @BindView(R.id.selectlikelabel)
    public FlowLayout selectLikelabel;
    @BindView(R.id.labelhint)
    public TextView labelHint;
    @BindView(R.id.selectlabel)
    public FlowLayout selectLabel;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.layout_selflabel)
    public LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    public LinearLayout layoutSelflikeable;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    /**
     * Container and icon for the head-photo verification badge. They are shown only when
     * is_show_verify is "1".
     */
    @BindView(R.id.rl_verifyhead_img)
    public RelativeLayout rl_verifyhead_img;
    @BindView(R.id.iv_verifyhead_img)
    public ImageView iv_verifyhead_img;
    @BindView(R.id.rl_lady_friendly)
    public RelativeLayout rlLadyFriendly;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    /**
     * Static prefix for gift tag images, shared by every instance. It is reloaded from
     * AppPreferences on each bindUserInfo call, and GiftsViewHolder appends the mark and ".png" to
     * it.
     */
    public static String giftTagUrl = "";

    /**
     * Makes the status bar translucent so the header image can draw under it. It then measures the
     * status bar so initView can pad the toolbar by the same amount.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the platform has no such dimen. In that case
            // statusBarHeight stays 0 and initView applies its fallback.
            int resourceId = getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources()
                        .getDimensionPixelSize(resourceId);
            }

        } catch (Exception e) {
            // A resource failure is only logged, and the height stays 0.
            Logger.logError(e.getMessage());
        }

    }

    /**
     * 保存用户喜欢的标签
     *
     * @param labeltext
     */
    public void saveLikeLabels(String labeltext) {

        // Uploads the pipe-separated liked labels. showLikeLabels has already updated the screen,
        // so a failed upload only shows a toast and the displayed labels stay as they are.
        // errorType −1 shows the network-check message; any other failure shows the server's
        // message.
        new UserApi().uploadLikeLabel(labeltext, new HttpCallback2<String>() {
            @Override
            public void onFail(int errorType, String message) {
                if (errorType == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }

            @Override
            public void onSuccess(String response) {

            }
        });


    }

    /**
     * getStringExtra and getParcelableExtra return null when the extra is missing, so userId or
     * userInfoParam can be null after this.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        userInfoParam = getIntent().getParcelableExtra("otheruserinfo");
    }

    /**
     * Loads profile data in two stages. Any cached param for userId is bound right away, so the
     * screen is filled before the network answers. Then getOtherUserInfo fetches fresh data and
     * binds it again. Every refresh trigger (events, uploads, added trends) comes back to this
     * method.
     */
    @Override
    public void initData() {
        if (!StringUtils2.isEmpty(userId)) {
            // equals is called on the session id, so UserSession.getUserid() must not be null when
            // userId is non-empty.
            if (UserSession.getUserid().equals(userId)) {
                //这是自己
                isSelf = true;
            } else {
                //不是自己
                isSelf = false;
            }

            // With no cached entry, a blank param is created so the request below has an object to
            // carry the id and flags.
            userInfoParam = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            } else {
                userInfoParam = new OtherUserInfoReqParam();
            }

            // params is the same object as userInfoParam. The user id and the "Y" get*header flags
            // are therefore written onto the field's object as well as onto the request.
            OtherUserInfoReqParam params = userInfoParam;
            params.userid = userId;
            params.getphotoheader = "Y";
            params.getphotoheader = "Y";
            params.gettrendheader = "Y";
            params.gethonorheader = "Y";
            params.getgiftheader = "Y";

            // The success callback first replaces the field with the server's object, then binds
            // it, so later clicks read the fresh data.
            userApi.getOtherUserInfo(params, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam userInfoParam) {
                    MyselfUserInfoActivity.this.userInfoParam = userInfoParam;
                    bindUserInfo(userInfoParam);
                    // A null isexclusivegift keeps the previous flag value.
                    if (userInfoParam.isexclusivegift != null) {
                        exclusiveGiftFlag = userInfoParam.isexclusivegift;
                    }
                }

                // On failure, whatever is already bound (cached or earlier data) stays on screen;
                // the only effects are a centered toast and a debug log.
                @Override
                public void onFail(int errorType, String message) {
                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivity.this, message);
                    Logger.logDebug(message);
                }
            });
        } else {
            // Without a user id, only a param passed in the intent can be shown, and nothing is
            // fetched.
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            }
        }
    }


    /**
     * Sets up the screen geometry and the four horizontal strips, with sizes derived from the
     * screen width. On a 1080 px screen where 16 dp is 48 px, the header block is 1032 px tall and
     * the banner is 1080/4*3 = 810 px.
     */
    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        super.initView();

        // Paired with AccountManager.release() in onDestroy.
        AccountManager.getInstance().refreshAccount(AppConstants.SOURCE_MYSELF_INFO);
        // When a param exists, userId is taken from it and the param is bound now, with the
        // adapters still unset. Otherwise a blank param is created so that handlers which
        // dereference userInfoParam have an object to use.
        if (userInfoParam == null) {
            userInfoParam = new OtherUserInfoReqParam();
        } else {
            userId = userInfoParam.userid;
            bindUserInfo(userInfoParam);
        }

        // The nickname starts fully transparent; updateToolbarAlpha raises its alpha as the page
        // scrolls.
        tvNickname.setTextColor(Color.argb(0, 51, 51, 51));
        tvFriend.setVisibility(View.GONE);
        tvFriendtitle.setVisibility(View.GONE);

        setImmersive(getResources().getColor(R.color.transparent30), false);
        ivMore.setVisibility(View.GONE);

        //标题栏高度
        headerHeight = ScreenUtil.dpToPx(this, 49);
        //最大偏移量
        maxScrollOffset = ScreenUtil.getScreenWidthPx(this);
        //一张图片的高度
        screenWidth = ScreenUtil.getScreenWidthPx(this);
        // Toolbar height is 49 dp plus the status bar height, and the status bar height is also
        // used as top padding so the toolbar contents sit below the translucent bar. When
        // beforeCreate found no height, 20 dp is used and stored back into statusBarHeight.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) headerHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) headerHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

        // The content's top padding equals the header block height (width − 16 dp), so the
        // scrolling content begins where the header ends. bindUserInfo changes these sizes to a
        // square when there is no friend title.
        llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(this, 16), 0, ScreenUtil.dpToPx(this, 20));
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(this, 16));
        llHeader.setLayoutParams(headerParams);
        // Integer division truncates before the multiplication: 1081/4 = 270, and 270 × 3 = 810,
        // so the banner height is always a multiple of 3.
        RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        headbanner.setLayoutParams(banner);
        RelativeLayout.LayoutParams header = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        ivHeader.setLayoutParams(header);
        RelativeLayout.LayoutParams friend = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(this, 16));
        rlLadyFriendly.setLayoutParams(friend);

        // Each info cell gets half of the width left after 24 dp of margins, so two cells fit in a
        // row. For example, (1080 − 72) / 2 = 504 px.
        int width=screenWidth - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);
        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(width/2, ViewGroup.LayoutParams.WRAP_CONTENT));



        // The activity itself is the scroll listener; onScrollChanged drives the toolbar fade and
        // the header translation.
        osvContent.setOnScrollListener(this);
//-----------------照片列表初始化-----------------//
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        // Puts an 8 dp gap between items in the horizontal photo strip; the other three strips use
        // the same spacing.
        easyrectclerviewPhoto.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        // Each adapter only supplies its holder type. The items come from bindUserInfo, which
        // calls removeAll and then addAll.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads userInfoParam.photosList at click time, so the preview follows the latest
                // bind, starting at the tapped index. The photos are the user's own (isSelf): the
                // preview offers the cover and delete menu, not the report icon.
                Navigator.openPhotoPreview(MyselfUserInfoActivity.this, userId, userInfoParam.photosList, position, true);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        //-----------------动态列表初始化-----------------//
        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        trendsAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        // Any tapped trend opens the whole trends screen for userId; the position is ignored.
        trendsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator.openTrends(userId, MyselfUserInfoActivity.this);
            }
        });
        easyrectclerviewTrends.setAdapter(trendsAdapter);

        //-----------------礼物列表初始化-----------------//
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // Any tapped gift opens the full gift list with the current nickname and exclusive-gift
        // flag; the position is ignored.
        giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openGiftList(MyselfUserInfoActivity.this, userId, MyselfUserInfoActivity.this.userInfoParam.nickname, exclusiveGiftFlag);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        //-----------------成就列表初始化-----------------//
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // A tap on any honor passes the current medalsList to the honor list screen.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openHonorList(MyselfUserInfoActivity.this, userId, MyselfUserInfoActivity.this.userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);
    }

    /**
     * Fetches the profile again when a trend is added. On API 18 and above, the refetch is skipped
     * once the activity is finishing or destroyed, so nothing binds into a dead screen; on older
     * versions the refetch always runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }

    //更新当前用户显示状态
    private void updateHideState(String status) {
        // Status "0" asks the server to hide the current user on the other person's profile, and
        // any other value asks to show them. The button icon, its text and isVisibleState change
        // only when the response is non-null. This branch reads friendInfo.otheruserid directly,
        // so friendInfo must be set before it runs.
        if ("0".equals(status)) {
            userApi.getFriendly(userInfoParam.friendInfo.otheruserid, status, new HttpCallback2<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo userInfoParam) {
                    //隐藏
                    if (userInfoParam != null) {//隐藏
                        // A drawable must have bounds before setCompoundDrawables, or it draws
                        // with zero size; its intrinsic minimum size is used here.
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isVisibleState = false;
                        ToastUtils2.sendPlainMessage("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtils2.sendPlainMessage("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errorType, String message) {
                    if (errorType == -1) {
                        ToastUtils2.sendPlainMessage("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtils2.sendPlainMessage(message);
                    }
                }
            });
        } else {
            // The show branch first checks for the param and friendInfo, and does nothing if
            // either is missing.
            if (userInfoParam != null && userInfoParam.friendInfo != null) {
                userApi.getFriendly(userInfoParam.friendInfo.otheruserid, status, new HttpCallback2<FriendInfo>() {
                    @Override
                    public void onSuccess(FriendInfo userInfoParam) {
                        //显示（现身）
                        if (userInfoParam != null) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                            dcbMyselfstate.setText("已现身");
                            isVisibleState = true;
                            ToastUtils2.sendPlainMessage("现身成功,你已在她的资料中显示");
                        } else {
                            ToastUtils2.sendPlainMessage("现身失败，稍后再试下吧");
                        }
                    }

                    @Override
                    public void onFail(int errorType, String message) {
                        if (errorType == -1) {
                            ToastUtils2.sendPlainMessage("网络请求失败，请检查下您的网络哦~");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                });
            }

        }
    }


    /**
     * 显示语音留言
     */
    private void playMemoSound() {
        //判断是否是第一次下，或者包含在download中
        if (!StringUtils2.isEmpty(userInfoParam.memoSound)) {
            // Builds the local cache name from the memo URL: for ".../memo/abc.amr", the text
            // after the last '/' is "abc.amr", stored under FileUtil.voiceDir. The same URL always
            // maps to the same file, so a downloaded memo is reused on later taps.
            String fileName = "";
            fileName = userInfoParam.memoSound.substring(userInfoParam.memoSound.lastIndexOf("/") + 1, userInfoParam.memoSound.length());
            memoSoundPath = FileUtil.voiceDir + fileName;
            memoSoundFile = new File(memoSoundPath);
        }

        // If memoSound has always been empty, memoSoundFile is still null and the tap does
        // nothing.
        if (memoSoundFile != null) {
            voicePlayer.setListener(voiceListener);
            if (isPlaying) {
                //正在播放时，再点击就是停止播放
                voicePlayer.stop();
                // ivMemosound's background must be an AnimationDrawable for this cast to work.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
                animationDrawable.stop();
            } else {
                try {
                    // A tap has three possible outcomes. A cached file plays at once; on a first
                    // attempt the memo is downloaded and the returned path is played; after any
                    // failed download, only the error toast appears.
                    if (memoSoundFile.exists()) {
                        //直接播放

                        voicePlayer.play(memoSoundPath, completionListener, errorListener);
                    } else if (!isDownloadFailed) {
                        //下载，下载之后再播放
                        FileDownloader2 downloader = new FileDownloader2(userInfoParam.memoSound, new FileDownloader2.DownloadListener2() {
                            @Override
                            public void downloading(int progress) {

                            }

                            @Override
                            public void downloadComplete(String filePath) {
                                voicePlayer.play(filePath, completionListener, errorListener);
                            }

                            @Override
                            public void downloadFailed(int errorCode) {
                                // Deletes a partial file so that the exists() check above does not
                                // treat it as a playable cache next time.
                                if (memoSoundFile != null && memoSoundFile.exists()) {
                                    memoSoundFile.delete();
                                }
                                isDownloadFailed = true;
                                ToastUtils2.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                            }
                        }, true);

                        // The download goes to memoSoundPath, the same path that exists() checks,
                        // so a finished download becomes the cache.
                        downloader.setSavePath(memoSoundPath);
                        downloader.start();
                    } else {
                        ToastUtils2.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                    }
                } catch (Exception e) {
                    // Any exception from play or from starting the download also deletes the
                    // cached file. Unless a download had already failed, the next tap then
                    // downloads the memo again.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Keeps isPlaying and the memo icon animation in step with the player: both start on play and
     * stop on stop. A failed start changes nothing.
     */
    public AudioPlayer3.PlayerListener voiceListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.start();
            isPlaying = true;
        }

        @Override
        public void onStopped() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.stop();
            isPlaying = false;
        }

        @Override
        public void onPlayFailed() {

        }
    };
    //播放完成后停止
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Ends playback through voicePlayer when the clip finishes.
            voicePlayer.stop();
        }
    };

    /**
     * When this listener is set on a MediaPlayer, returning false reports the error as unhandled.
     * MediaPlayer then calls its OnCompletionListener.
     */
    public final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;

        }
    };

    /**
     * Handles three results: label text (result code 110), liked-label text (result code 111), and
     * picked photos (request code 108 with RESULT_OK). The codes 110 and 111 are the same numbers
     * onViewClicked passes as request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 110) {
            // data is used directly, so these result codes must arrive with an intent. Empty text
            // is ignored; otherwise the param is updated, the labels are redrawn, and then they
            // are uploaded, in that order.
            String lableText = data.getStringExtra("labeltext");
            if (!StringUtils2.isEmpty(lableText)) {
                userInfoParam.label = lableText;
                showLabels(userInfoParam.label);
                saveLabels(userInfoParam.label);
            }
        }

        if (resultCode == 111) {
            String likelableText = data.getStringExtra("likelabeltext");
            if (!StringUtils2.isEmpty(likelableText)) {
                userInfoParam.likelabel = likelableText;
                showLikeLabels(userInfoParam.likelabel);
                saveLikeLabels(userInfoParam.likelabel);
            }

        }

        // Uploads each picked image and keeps the loading dialog open until every upload has
        // reported back.
        if (resultCode == Activity.RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            // 图片选择
            List<LocalMedia> selectList = PictureResultParser.parseResult(data);
            // A one-element array lets the anonymous callbacks decrement a shared count. For
            // example, three picks where one path yields no file give a count of 2, and the dialog
            // closes after the second callback, whether it succeeded or failed.
            final int[] pending = {0};
            if (selectList.size() != 0) {
                for (LocalMedia localMedia : selectList) {
                    File image = null;
                    // Compressed picks upload the compressed file; the others upload the original
                    // path.
                    if (localMedia.isCompressed()) {
                        image = FileUtil.getFileByPath(localMedia.getCompressPath());
                    } else {
                        image = FileUtil.getFileByPath(localMedia.getPath());
                    }
                    if (image != null) {
                        pending[0]++;
                        userApi.uploadPhotoFile("N", image, new HttpCallback2<UploadResult>() {
                            @Override
                            public void onSuccess(UploadResult uploadResult) {
                                // Every successful upload fetches the whole profile again, so
                                // three uploads cause three refreshes.
                                initData();
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onFail(int errorType, String message) {
                                Logger.logDebug(message);
                                ToastUtils2.sendPlainMessage(message);
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });
                    }
                }
            }
            // No file was accepted (an empty selection, or no path resolved to a file), so no
            // callback will close the dialog; it is closed here.
            if (pending[0] == 0) {
                dismissLoading();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Releases the AccountManager work started in initView and stops event delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A profile update or profile change elsewhere triggers a full refetch, with the same
     * finishing/destroyed guard as isAddTrends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileUpdatedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileChangedEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }

    }

    /**
     * Fetches again only when the pair's first value is non-empty; other pairs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(StringPair event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null && !StringUtils2.isEmpty(event.getFirst())) {
            //重新请求数据
            initData();
        }
    }

    /**
     * An EmptyHolder event carries no data; any non-null one triggers a refetch while the activity
     * is alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            //重新请求数据
            initData();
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

    /**
     * Stops memo playback when the activity stops, then clears this activity's entries in
     * CacheUtils.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isPlaying) {
            voicePlayer.stop();
        }
        CacheUtils.clearActivityCache(this);
    }

    /**
     * Rebuilds selectLabel from a pipe-separated string, so "a|b|c" gives three label views. The
     * regex "[|]" matches a literal pipe. Java's split drops trailing empty parts, so "a|b|" gives
     * two labels, and "|" gives none, leaving the flow layout visible but empty. An empty string
     * shows the hint instead.
     */
    public void showLabels(String lables) {
        if (!StringUtils2.isEmpty(lables)) {
            // Old label views are removed first, so binding again does not add duplicates.
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] parts = lables.split("[|]");
            if (parts.length > 0) {
                List<String> vStr = Arrays.asList(parts);
                // Copied into an ArrayList because Arrays.asList returns a fixed-size list backed
                // by the array.
                labels = new ArrayList<>(vStr);
                for (String label : labels) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                    textView.setText(label);
                    selectLabel.addView(textView);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }

    }

    //用户喜欢的标签
    public void showLikeLabels(String likelables) {
        // Parses the string the same way as showLabels, but fills selectLikelabel. An empty string
        // does nothing: the hint and any old views keep their current visibility.
        if (!StringUtils2.isEmpty(likelables)) {
            if (selectLikelabel.getChildCount()>0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);

            String[] parts = likelables.split("[|]");
            if (parts.length > 0) {
                List<String> vStr = Arrays.asList(parts);
                likeLabels = new ArrayList<>(vStr);
                for (String label : likeLabels) {
                    LabelTextviewForUserinfo textView = new LabelTextviewForUserinfo(this);
                    textView.setText(label);
                    selectLikelabel.addView(textView);
                }
            }
        }
    }

    /**
     * Uploads the pipe-separated own labels after the screen already shows them; failures only
     * show a toast, with the network message for errorType −1.
     */
    public void saveLabels(String labels) {

        new UserApi().uploadLabel(labels, new HttpCallback2<String>() {
            @Override
            public void onFail(int errorType, String message) {
                if (errorType == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * One ButterKnife click handler for every listed id. Each case navigates to another screen,
     * plays the memo, or sends a follow or visibility request.
     */
    @OnClick({R.id.rb_editUserinfo, R.id.rl_memosound, R.id.iv_back, R.id.iv_addphoto, R.id.iv_addtrends,
            R.id.stv_morethends, R.id.stv_moregifts, R.id.stv_morehonors, R.id.stv_morepho, R.id.layout_label, R.id.layout_likelabel,
            R.id.dcb_myselfstate, R.id.dcb_lady_followuser, R.id.dcb_relieveRelation, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_memosound:
                //播放语音信息
                playMemoSound();
                break;
            // Opens the picker with request code 108, which onActivityResult matches. The third
            // argument is false while MiChatApplication.currentCallType is non-zero and true
            // otherwise.
            case R.id.iv_addphoto:
                //添加照片
                if (MiChatApplication.currentCallType != 0) {
                    ActivityPicker.openPicker(MyselfUserInfoActivity.this, 108, false);
                } else {
                    ActivityPicker.openPicker(MyselfUserInfoActivity.this, 108, true);
                }

                break;
            case R.id.iv_addtrends:
                //添加动态
                Navigator.openTrendEditor(this, 1);

                break;
            // This opens trends for the session user's id, while a tap on an item in the trend
            // strip opens trends for userId.
            case R.id.stv_morethends:
                //查看更多动态
                Navigator.openTrends(UserSession.getUserid(), this);
                break;
            case R.id.stv_moregifts:
                //查看更多礼物
                Navigator2.openGiftList(MyselfUserInfoActivity.this, userId, MyselfUserInfoActivity.this.userInfoParam.nickname, exclusiveGiftFlag);
                break;
            case R.id.stv_morehonors:
                //查看更多成就
                Navigator2.openHonorList(MyselfUserInfoActivity.this, userId, MyselfUserInfoActivity.this.userInfoParam.medalsList);
                break;
            case R.id.stv_morepho:
                //查看更多照片
                Navigator.openPhotoList(MyselfUserInfoActivity.this);
                break;
            case R.id.rb_editUserinfo:
                //编辑资料
                Navigator.openUserInfoEdit(this, true);
                break;
            // Loads the type "0" lists, then opens the label screen with the current label text
            // and needReturn=true. The chosen text comes back through onActivityResult's 110
            // branch. The liked-label case below follows the same steps with code 111.
            case R.id.layout_label:
                //添加标签
                MiChatApplication.loadListsForType("0");
                Intent mIntent = new Intent();
                mIntent.setClass(MyselfUserInfoActivity.this, SetUserLabelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("labeltext", userInfoParam.label);
                bundle.putBoolean("needReturn", true);//需要传回结果
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 110);
                break;

            case R.id.layout_likelabel:
                //添加标签
                MiChatApplication.loadListsForType("0");
                Intent intent = new Intent(MyselfUserInfoActivity.this, SetUserLikeLabelActivity2.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("likelabeltext", userInfoParam.likelabel);
                bundle1.putBoolean("needReturn", true);//需要传回结果
                intent.putExtras(bundle1);
                startActivityForResult(intent, 111);
                break;

            // Asks for the opposite of the current visibility. isVisibleState flips only after
            // updateHideState's request succeeds.
            case R.id.dcb_myselfstate:
                if (isVisibleState) {//点击变隐身,显_不显

                    updateHideState("0");
                } else {//点击变显示,隐_不隐
                    updateHideState("1");
                }
                break;
            // Toggles follow. Both branches read friendInfo.otheruserid and skip the request when
            // it is empty. The button text, icon and isFollowed change only in the success
            // callback, so a failed call leaves the old state.
            case R.id.dcb_lady_followuser:
                if (isFollowed) {
                    //取消关注
                    if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otheruserid)) {
                        followApi.unfollow(userInfoParam.friendInfo.otheruserid, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String canceled) {
                                ToastUtils2.sendPlainMessage("取消关注~");
                                isFollowed = false;
                                dcbLadyFollowuser.setText("关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errorType, String message) {
                                ToastUtils2.sendPlainMessage("取消关注失败，稍后再试下吧~");
                            }
                        });

                    }
                } else {
                    //点击关注
                    if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otheruserid)) {
                        // Following sends the account's access token along with the target id;
                        // unfollowing sends only the target id.
                        followApi.follow(AccountManager.getInstance().getAccessToken(), userInfoParam.friendInfo.otheruserid, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String followed) {
                                ToastUtils2.sendPlainMessage("关注成功");
                                isFollowed = true;
                                dcbLadyFollowuser.setText("已关注");
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errorType, String message) {
                                ToastUtils2.sendPlainMessage("关注失败，稍后再试下吧~");
                            }
                        });

                    }
                }
                break;

        }
    }


    /**
     * Writes every profile field to the views. It runs on cached, intent and fetched data, so most
     * blocks set both a filled state and an empty state. Blocks that only set one state, such as
     * the VIP icons, age, and unknown marital codes, keep whatever an earlier bind left.
     */
    public void bindUserInfo(OtherUserInfoReqParam userInfoParam) {

        // The gift tag prefix is refreshed before the null check, so even a null param updates the
        // static giftTagUrl.
        AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = appPreferences.getString("gifttag_url");

        if (userInfoParam == null) {
            return;
        }

        // Only "2" counts as female; null or any other value is treated as male.
        if ("2".equals(userInfoParam.sex)) {
            isFemale = true;
        } else {
            isFemale = false;
        }
        // When the labels are empty, the label block is hidden here. If sex is non-null, the sex
        // branch further down sets this block's visibility again, and that later setting is the
        // one that stays.
        if (!StringUtils2.isEmpty(userInfoParam.label)) {
            showLabels(userInfoParam.label);
        } else {
            layoutSelflabel.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(userInfoParam.likelabel)) {
            showLikeLabels(userInfoParam.likelabel);
        } else {
            layoutSelflikeable.setVisibility(View.GONE);
        }

        // Cover photos with a URL fill the banner; when there are none, the static header image
        // shows instead.
        headBanners = buildHeadBanners(userInfoParam);
        if (headBanners.size() > 0) {
            headbanner.setPages(headBanners, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createHolder() {
                    return new HeadBannerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }

        //显示头像认证标志
        if(TextUtils.equals("1",userInfoParam.is_show_verify)){
            // Shows the verified icon when verify is "1" and the unverified icon otherwise.
            rl_verifyhead_img.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1",userInfoParam.verify)){
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_yes);
            }else {
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_no);
            }
            // The tap reads userInfoParam when tapped. It copies headpho and verify (converted to
            // an int, default 0) into the metadata, and shows the left button only when rightTag
            // is non-empty.
            iv_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹框
                    OtherUserInfoReqParam currentInfo = MyselfUserInfoActivity.this.userInfoParam;
                    if (currentInfo != null && currentInfo.authen_metadata != null) {
                        try {
                            // The metadata object held by the param is changed in place, so these
                            // values stay on it after the dialog closes.
                            authenMetadata=currentInfo.authen_metadata;
                            authenMetadata.imgurl = MyselfUserInfoActivity.this.userInfoParam.headpho;
                            authenMetadata.state = StringUtils2.toInt(MyselfUserInfoActivity.this.userInfoParam.verify, 0);
                            authenMetadata.showLeftBtn = !TextUtils.isEmpty(authenMetadata.rightTag);
                            authenMetadata.showRightBtn = true;
                            authenMetadata.isCancel = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Confirming opens gotourl in the web screen, and only when gotourl is
                        // present.
                        Navigator.showAuthenDialog(MyselfUserInfoActivity.this, authenMetadata, new TwoButtonImageDialog.ActionListener() {
                            @Override
                            public void onConfirm() {
                                if (authenMetadata != null && !TextUtils.isEmpty(authenMetadata.gotourl)) {
                                    Navigator.openWebAction(MyselfUserInfoActivity.this, "", authenMetadata.gotourl, authenMetadata.confirm_button, authenMetadata.nextTag, 0, "1");
                                }
                            }
                        });
                    }
                }

            });
        }else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }
        //照片
        photos = userInfoParam.photosList;
        // A null list or a count of "0" shows the hint. The title uses photoscount from the
        // server, not the list size, so the count in the title can exceed the number of items in
        // the strip.
        if (photos == null || userInfoParam.photoscount.equals("0")) {
            easyrectclerviewPhoto.setVisibility(View.GONE);
            tvPhotohint.setVisibility(View.VISIBLE);
        } else {
            tvPhotohint.setVisibility(View.GONE);
            easyrectclerviewPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + userInfoParam.photoscount + ")");
            // The adapter is refilled only once initView has created it. removeAll before addAll
            // stops a second bind from adding the same items again.
            if (photoAdapter != null) {
                photoAdapter.removeAll();
                if (photos != null) {
                    photoAdapter.addAll(photos);
                }
            }

        }
        //动态列表
        if (userInfoParam.trendsList == null || userInfoParam.trendscount.equals("0")) {
            // Trends follow the same rule as photos, using trendscount.
            easyrectclerviewTrends.setVisibility(View.GONE);
            tvTrendhint.setVisibility(View.VISIBLE);
        } else {
            easyrectclerviewTrends.setVisibility(View.VISIBLE);
            tvTrendhint.setVisibility(View.GONE);
            stvMorethends.setLeftString("动态 (" + userInfoParam.trendscount + ")");
            if (trendsAdapter != null) {
                trendsAdapter.removeAll();
                if (userInfoParam.trendsList != null) {
                    trendsAdapter.addAll(userInfoParam.trendsList);
                }
            }
        }

        //礼物列表
        if (userInfoParam.giftsList == null || userInfoParam.giftscount.equals("0")) {
            // When empty, gifts hide the whole section instead of showing a hint. The
            // defaultMinusOne switch at the end of this method can reverse this visibility.
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + userInfoParam.giftscount + ")");
            if (giftsAdapter != null) {
                giftsAdapter.removeAll();
                if (userInfoParam.giftsList != null) {
                    giftsAdapter.addAll(userInfoParam.giftsList);
                }
            }
        }

        //成就列表
        if (userInfoParam.medalsList == null || userInfoParam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            // Section visibility depends on medalscount, but the title shows medalsusercount.
            stvMorehonors.setLeftString("成就 (" + userInfoParam.medalsusercount + ")");

            if (honorsAdapter != null) {
                honorsAdapter.removeAll();
                if (userInfoParam.medalsList != null) {
                    honorsAdapter.addAll(userInfoParam.medalsList);
                }
            }
        }

        // The nickname is overwritten only when the new one is non-empty.
        if (!StringUtils2.isEmpty(userInfoParam.nickname)) {
            tvNickname.setText(userInfoParam.nickname);
        }
        //靓号
        if (userInfoParam!=null&&userInfoParam.vipInfo!=null) {
            // Each VIP colour icon is only made visible, for "Y"; this method never hides it
            // again.
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.yellow) && userInfoParam.vipInfo.yellow.equals("Y")) {

                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.blue) && userInfoParam.vipInfo.blue.equals("Y")) {

                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.purple) && userInfoParam.vipInfo.purple.equals("Y")) {

                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfoParam.vipInfo.red) && userInfoParam.vipInfo.red.equals("Y")) {

                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }
        // Height shows as a chip ending in "CM"; an empty height hides the chip.
        if (userInfoParam.height != null && !StringUtils2.isEmpty(userInfoParam.height)) {
            rbHeigh.setText("身高：" + userInfoParam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        if (userInfoParam.usernum != null && !StringUtils2.isEmpty(userInfoParam.usernum)) {
            rbID.setText("ID：" + userInfoParam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        // An empty memo text is replaced by a default placeholder line.
        if (!StringUtils2.isEmpty(userInfoParam.memotext)) {
            tvMemotext.setText(userInfoParam.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        if (userInfoParam.birthday != null && !StringUtils2.isEmpty(userInfoParam.birthday)) {
            tvBirthday.setText(userInfoParam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }
        // The interest cell is hidden on every bind, and tvInterest is never filled here.
        llInterest.setVisibility(View.GONE);
        // The city keeps the text up to and including the first "市", so "XX市YY区" becomes "XX市".
        // Without that character, the full area is shown.
        if (!StringUtils2.isEmpty(userInfoParam.area)) {
            String citystr = null;
            if (userInfoParam.area.contains("市")) {
                citystr = userInfoParam.area.substring(0, userInfoParam.area.indexOf("市") + 1);
            }
            if (!StringUtils2.isEmpty(citystr)) {
                tvCity.setText(citystr);
            } else {
                tvCity.setText(userInfoParam.area);
            }

            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }
        if (userInfoParam.work != null && !StringUtils2.isEmpty(userInfoParam.work)) {
            tvWork.setText(userInfoParam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Marital codes "1", "2" and "3" map to three texts. An empty value shows the first text,
        // and any other code leaves the previous text in place.
        if (!StringUtils2.isEmpty(userInfoParam.married)) {
            if ("1".equals(userInfoParam.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(userInfoParam.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(userInfoParam.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }


        if (!StringUtils2.isEmpty(userInfoParam.isblack) && userInfoParam.isblack.equals("Y")) {
            isBlacklisted = true;
        } else {
            isBlacklisted = false;
        }
        // The header has two geometries. Without friendInfo, or with an empty friend title, it is
        // a square of screenWidth and the friendship panel is hidden. With a title, the panel
        // shows, the header is width − 16 dp tall, and the banner is 3/4 of the width (1080 → 810
        // px). The content's top padding is reset to match the header in each case.
        if (userInfoParam.friendInfo != null) {
            if (StringUtils2.isEmpty(userInfoParam.friendInfo.otherfriendtitle)) {
                llContent.setPadding(0, screenWidth, 0, ScreenUtil.dpToPx(this, 20));
                RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                llHeader.setLayoutParams(headerParams);
                RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                headbanner.setLayoutParams(banner);
                RelativeLayout.LayoutParams header = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                ivHeader.setLayoutParams(header);

                rlLadyFriendly.setVisibility(View.GONE);
            } else {
                bindFriendInfo(userInfoParam.friendInfo);

                // otherfriendhide "0" means hidden and "1" means shown; any other value leaves
                // isVisibleState and the button text unchanged.
                if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otherfriendhide) && userInfoParam.friendInfo.otherfriendhide.equals("0")) {//隐身
                    isVisibleState = false;
                    dcbMyselfstate.setText("已隐身");
                } else if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otherfriendhide) && userInfoParam.friendInfo.otherfriendhide.equals("1")) {//现身
                    isVisibleState = true;
                    dcbMyselfstate.setText("已现身");
                }

                // otherfollow "Y" or "N" sets isFollowed and the follow button; any other value
                // leaves both unchanged.
                if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otherfollow) && userInfoParam.friendInfo.otherfollow.equals("Y")) {
                    //已关注
                    isFollowed = true;
                    dcbLadyFollowuser.setText("已关注");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                } else if (!StringUtils2.isEmpty(userInfoParam.friendInfo.otherfollow) && userInfoParam.friendInfo.otherfollow.equals("N")) {//未关注
                    isFollowed = false;
                    dcbLadyFollowuser.setText("关注");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                }
                llContent.setPadding(0, screenWidth - ScreenUtil.dpToPx(this, 16), 0, ScreenUtil.dpToPx(this, 20));
                RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - ScreenUtil.dpToPx(this, 16));
                llHeader.setLayoutParams(headerParams);
                RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
                headbanner.setLayoutParams(banner);
                RelativeLayout.LayoutParams header = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
                ivHeader.setLayoutParams(header);

                rlLadyFriendly.setVisibility(View.VISIBLE);
            }
        } else {
            llContent.setPadding(0, screenWidth, 0, ScreenUtil.dpToPx(this, 20));
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(headerParams);
            RelativeLayout.LayoutParams banner = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(banner);
            RelativeLayout.LayoutParams header = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(header);

            rlLadyFriendly.setVisibility(View.GONE);
        }

        // The memo row shows only when there is a memo URL.
        if (!StringUtils2.isEmpty(userInfoParam.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        //显示头像认证标志
        if(TextUtils.equals("1",userInfoParam.is_show_verify)){
            rl_verifyhead_img.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1",userInfoParam.verify)){
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_yes);
            }else {
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_no);
            }
            // Replaces the listener set on the icon earlier in this method; the tap reads the same
            // fields when tapped.
            iv_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹框
                    OtherUserInfoReqParam currentInfo = MyselfUserInfoActivity.this.userInfoParam;
                    if (currentInfo != null && currentInfo.authen_metadata != null) {
                        try {
                            authenMetadata=currentInfo.authen_metadata;
                            authenMetadata.imgurl = MyselfUserInfoActivity.this.userInfoParam.headpho;
                            authenMetadata.state = StringUtils2.toInt(MyselfUserInfoActivity.this.userInfoParam.verify, 0);
                            authenMetadata.showLeftBtn = !TextUtils.isEmpty(authenMetadata.rightTag);
                            authenMetadata.showRightBtn = true;
                            authenMetadata.isCancel = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Navigator.showAuthenDialog(MyselfUserInfoActivity.this, authenMetadata, new TwoButtonImageDialog.ActionListener() {
                            @Override
                            public void onConfirm() {
                                if (authenMetadata != null && !TextUtils.isEmpty(authenMetadata.gotourl)) {
                                    Navigator.openWebAction(MyselfUserInfoActivity.this, "", authenMetadata.gotourl, authenMetadata.confirm_button, authenMetadata.nextTag, 0, "1");
                                }
                            }
                        });
                    }
                }

            });
        }else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }
        //显示
        if (userInfoParam.sex != null) {
            // Lady branch: shows the lady stats and price row and the own-label block; hides the
            // liked-label block and the man stats. rbWc ends up hidden whether or not wc has a
            // value.
            if (isFemale) {//女性
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                layoutSelflikeable.setVisibility(View.GONE);
                layoutSelflabel.setVisibility(View.VISIBLE);
                    // Age shows only when it is present and not "0"; otherwise the chip keeps its
                    // earlier visibility.
                    if (userInfoParam.age != null && !userInfoParam.age.equals("0")) {
                        rbLadyAge.setText(userInfoParam.age);
                        rbLadyAge.setVisibility(View.VISIBLE);
                    }

                if (userInfoParam.wc != null && !StringUtils2.isEmpty(userInfoParam.wc)) {
                    rbWc.setText("胸围：" + userInfoParam.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // A price shows as the value plus pricedesc. A missing or "0" price uses
                // INVISIBLE, which keeps the view's space in the row.
                if (!StringUtils2.isEmpty(userInfoParam.videoprice) && !userInfoParam.videoprice.equals("0")) {
                    tvVideoprice.setText(userInfoParam.videoprice + " " + userInfoParam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(userInfoParam.soundprice) && !userInfoParam.soundprice.equals("0")) {
                    tvSoundprice.setText(userInfoParam.soundprice + " " + userInfoParam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils2.isEmpty(userInfoParam.charmvalue)) {
                    tvLadycharm.setText(userInfoParam.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                if (!StringUtils2.isEmpty(userInfoParam.responseRate)) {
                    // responseRate is a fraction: "0.853" × 100 = 85.3, rounded to 85 and shown as
                    // "85%". The value must parse as a float.
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(userInfoParam.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An empty or "0" rating shows "0.0" and makes the rating cell INVISIBLE.
                if (!StringUtils2.isEmpty(userInfoParam.assess) && !userInfoParam.assess.equals("0")) {
                    tvLadyassess.setText(userInfoParam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }

            } else {//男性
                // Man branch: hides the lady fields and dcbRelieveRelation, shows the man stats,
                // and shows liked labels in place of own labels.
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                dcbRelieveRelation.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                layoutSelflikeable.setVisibility(View.VISIBLE);
                layoutSelflabel.setVisibility(View.GONE);

                if (userInfoParam.age != null && !userInfoParam.age.equals("0")) {
                    rbManAge.setText(userInfoParam.age);
                    rbManAge.setVisibility(View.VISIBLE);
                }

                // Empty stats show "0.0".
                if (!StringUtils2.isEmpty(userInfoParam.charmvalue)) {
                    tvMancharm.setText(userInfoParam.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtils2.isEmpty(userInfoParam.plutevalue)) {
                    tvManplute.setText(userInfoParam.plutevalue);
                } else {
                    tvManplute.setText("0.0");
                }
            }

        }

        // This runs last, so it overrides the earlier visibility of the price row, response rate,
        // gifts and honors. "1" hides the price row and response rate but forces gifts and honors
        // visible even when they are empty. "2" hides all four. Any other value shows all four.
        if (MiChatApplication.defaultMinusOne.equals("1")) {
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);

            layoutGifts.setVisibility(View.VISIBLE);
            layoutHonors.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.defaultMinusOne.equals("2")) {
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);

            layoutGifts.setVisibility(View.GONE);
            layoutHonors.setVisibility(View.GONE);
        } else {
            llLadyPrice.setVisibility(View.VISIBLE);
            rlLadyresponseRate.setVisibility(View.VISIBLE);
            layoutGifts.setVisibility(View.VISIBLE);
            layoutHonors.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 绑定好友信息
     */
    public void bindFriendInfo(FriendInfo friendInfo) {

        // Loads the session user's head photo into rivMyselfheadpho and the other user's photo
        // into rivFriendhead. Each load is skipped while the app is in the background or the
        // activity is finishing, which leaves the old image.
        String fslf = UserSession.getHeadpho();
        if (!StringUtils2.isEmpty(fslf)) {
            if (AppStateUtil.isAppForeground() && !isFinishing())
                Glide.with(rivMyselfheadpho.getContext()).load(fslf)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(rivMyselfheadpho);
        }

        if (!StringUtils2.isEmpty(friendInfo.otherheadpho)) {
            if (AppStateUtil.isAppForeground() && !isFinishing())
                Glide.with(rivFriendhead.getContext()).load(friendInfo.otherheadpho)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(rivFriendhead);
        }

        // Titles are written only when non-empty; otherwise the previous text stays.
        if (!StringUtils2.isEmpty(friendInfo.otherfriendtitle)) {
            tvSelftitle.setText(friendInfo.otherfriendtitle);
        }

        if (!StringUtils2.isEmpty(friendInfo.othernexttitle)) {
            tvFriendtitlenext.setText(friendInfo.othernexttitle);
        }


    }


    /**
     * Builds banner items, in list order, from coverList entries with a non-empty URL. A null or
     * empty coverList gives an empty list, never null.
     */
    private List<UserHeadphoBean> buildHeadBanners(OtherUserInfoReqParam userInfo) {
        List<UserHeadphoBean> banners = new ArrayList<>();
        //添加封面图片
        if (userInfo.coverList != null && userInfo.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho coverPho : userInfo.coverList) {
                if (!StringUtils2.isEmpty(coverPho.coverpho)) {
                    UserHeadphoBean headphoBean = new UserHeadphoBean(false, coverPho.coverpho);
                    banners.add(headphoBean);
                }
            }
        }
        return banners;
    }


    /**
     * Collects the url of each photo whose iscover is "1", in order. Null or empty input gives an
     * empty list.
     */
    private List<String> getCoverPhotoUrls(List<PhotoModel> photos) {
        List<String> urls = new ArrayList<>();
        if (photos == null || photos.size() == 0) {
            return urls;
        }

        for (PhotoModel photo : photos) {
            if ("1".equals(photo.iscover)) {
                urls.add(photo.url);
            }
        }

        return urls;
    }

    /**
     * Holder for one banner page. createView inflates the page and keeps its three image views;
     * bindView fills the cover image and sets up either a video tap or an image-preview tap.
     */
    public final class HeadBannerHolder implements BannerViewHolder<UserHeadphoBean> {

        public ImageView normalBannerImage;//正常的图片
        public ImageView recordPreview;//播放动画
        public ImageView coverImage;//封面

        @Override
        public View createView(Context context) {
            // Inflated with no parent, so the layout root's own layout_* attributes are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            recordPreview = (ImageView) view.findViewById(R.id.record_preview);
            coverImage = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void bindView(Context context, final int position, final UserHeadphoBean item) {
            // Every bind first resets the page to a visible cover with the normal image hidden;
            // the video check below then settles recordPreview.
            normalBannerImage.setVisibility(View.GONE);
            recordPreview.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            // A missing URL loads the default head drawable instead.
            if (!StringUtils2.isEmpty(item.getHeadpho())) {
                Glide.with(context).load(item.getHeadpho())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(coverImage);
            } else {
                Glide.with(context).load(R.drawable.head_default)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(coverImage);
            }
            //判断动画
            if (item.isIsvideo()) {
                // A video item shows the play overlay, and tapping it opens the video player with
                // the video URL and the cover image.
                recordPreview.setVisibility(View.VISIBLE);
                recordPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openVideoPlayer(MyselfUserInfoActivity.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                // An image item hides the overlay. Tapping the cover previews every banner image,
                // starting at this position, using headBanners as it is at tap time.
                recordPreview.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> headphos = new ArrayList<>();
                        for (UserHeadphoBean userHeadphoBean : headBanners) {
                            headphos.add(userHeadphoBean.getHeadpho());
                        }
                        Navigator.openImagePreview(MyselfUserInfoActivity.this, headphos, position);
                    }
                });

            }
        }
    }

    /**
     * Handles three cases. A normal scroll within range fades the toolbar and moves the header. A
     * scroll past the range pins the toolbar fully opaque, stops the header at maxScrollOffset,
     * and switches to the dark icons with the divider. An overscroll (rubberBand) within range
     * switches back to the light icons and hides the divider. An overscroll beyond the range
     * changes nothing.
     */
    @Override
    public void onScrollChanged(int left, int top, boolean rubberBand) {

        //最大偏移量
        float maxTranslationY = maxScrollOffset - headerHeight;
        // Example on a 3× screen that is 1080 px wide: the range is 1080 − 147 = 933 px. At top
        // 466 the alpha is 127 and the header block moves up 466 px.
        if (!rubberBand && top <= maxTranslationY) {
            //滑动没有超过范围
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            updateToolbarAlpha(top, maxTranslationY);
            translateHeader(top);
        } else if (!rubberBand && top > maxTranslationY) {
            //滑动超过范围
            updateToolbarAlpha(1, 1);
            // The call above with (1, 1) gives percent 1, so alpha is 255 and the toolbar is fully
            // opaque. The header stays at a full screen-width offset.
            translateHeader(maxScrollOffset);
            ivBack.setImageResource(R.drawable.ic_userinfo_return2);
            ivMore.setImageResource(R.drawable.ic_userinfo_more2);
            spiteLine.setVisibility(View.VISIBLE);

        } else if (rubberBand && top <= maxTranslationY) {
            updateToolbarAlpha(top, maxTranslationY);
            //图片区域往下移动
            translateHeader(top);

            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
            spiteLine.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the scroll offset to 0–255: alpha = |top| / |max| × 255, truncated to an int. The
     * toolbar background and the nickname fade in together, while the back and more button
     * backgrounds fade out at 255 − alpha. Callers pass a top no greater than max.
     */
    private void updateToolbarAlpha(int top, float maxTranslationY) {
        float percent = Math.abs(top) / Math.abs(maxTranslationY);
        int topBarAlpha = (int) (percent * 255);
        //按钮区域随着滑动而移动
        toolbar.getBackground().setAlpha(topBarAlpha);
        tvNickname.setTextColor(Color.argb(topBarAlpha, 51, 51, 51));
        ivBack.getBackground().setAlpha(255 - topBarAlpha);
        ivMore.getBackground().setAlpha(255 - topBarAlpha);

    }

    /**
     * The header block moves up by the full amount while the image inside it moves down by half,
     * so the image scrolls at half speed. At 400 px the block is at −400 and the image at +200, a
     * net −200.
     */
    private void translateHeader(float percent) {
        //图片区域往下移动
        llHeader.setTranslationY(-percent);
        ivHeader.setTranslationY(percent / 2);
    }



    /**
     * Photo strip item. A locked photo is blurred. The cover URL is used whenever it is non-null,
     * otherwise the full URL. Images skip the memory cache but use the disk cache.
     */
    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = (RoundImageView) findView(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(final PhotoModel data) {

            // islock must be non-null; only "Y" blurs the image.
            if (data.islock.equals("Y")) {//被锁定所有把原图的路径给封面然后进行模糊
                if (data.converurl != null) {
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {//有封面用封面，否则用原图
                if (data.converurl != null) {
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }
            }


        }
    }

    /**
     * Trend strip item. It reuses the photo item layout and the same lock and cover rules as
     * PhotoViewHolder.
     */
    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(final OtherUserInfoTrends data) {

            if (data.islock.equals("Y")) {
                if (data.converurl != null) {
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }

            } else {
                if (data.converurl != null) {
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                }
            }

        }
    }

    /**
     * Gift strip item: an icon, an optional tag badge, a name, and a count prefixed with "x".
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
        public void bind(final OtherUserInfoGifts otherUserInfoGifts) {
            if (!StringUtils2.isEmpty(otherUserInfoGifts.url)) {
                Glide.with(getContext()).load(otherUserInfoGifts.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(roundimageview);
            }
            // A mark other than empty or "0" selects a badge image at giftTagUrl + mark + ".png";
            // for example, mark "2" with prefix P loads "P2.png". Without a prefix, the badge
            // stays hidden.
            if (!StringUtils2.isEmpty(otherUserInfoGifts.mark) && !otherUserInfoGifts.mark.equals("0")) {
                String url = "";
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    url = giftTagUrl + otherUserInfoGifts.mark + ".png";
                }
                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url)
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

            // The name and count are set only when non-empty; otherwise a reused view keeps its
            // previous text.
            if (!StringUtils2.isEmpty(otherUserInfoGifts.name)) {
                tvGiftname.setText(otherUserInfoGifts.name);
            }
            if (!StringUtils2.isEmpty(otherUserInfoGifts.num)) {
                rbGiftnum.setText("x" + otherUserInfoGifts.num);
            }
        }
    }

    /**
     * Honor strip item: shows the lit image when the honor is owned, the plain image otherwise,
     * plus the honor's name.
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
        public void bind(final OtherUserInfoHonors data) {
            super.bind(data);
            //是否点亮显示图片
            if (!StringUtils2.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                // Ownership uses endsWith("1"), so "1" and any other value ending in 1 count as
                // owned and load image_owner.
                Glide.with(getContext()).load(data.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            if (!StringUtils2.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            }
        }
    }

}

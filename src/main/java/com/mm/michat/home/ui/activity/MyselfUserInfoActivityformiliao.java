/*
 * Shows the signed-in user's own profile page. The page has a square header banner of cover
 * pictures, stat and label sections, and four horizontal strips for photos, trends, gifts and
 * honors. Profile data comes either as a parcelable in the intent or, by user id, from
 * OtherUserInfoCache and then UserApi. Every path ends in bindUserInfo, which sets visibility and
 * refills the four adapters that initView creates. EventBus events and photo uploads call initData
 * or loadUserInfo again to refresh the page. Scrolling fades in the toolbar and moves the header,
 * and a memo voice clip is downloaded once, then played through AudioPlayer3, whose callbacks keep
 * isMemoPlaying and the speaker animation in step.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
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
import com.mm.michat.personal.model.PersonalListBean;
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
import unnamed.ActivityPicker;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerPageHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlurTransform;
import unnamed.CacheUtils;
import android.support.v4.content.ContextCompat;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileDownloader2;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.IntValue;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.PictureResultParser;
import unnamed.ProfileEvents;
import unnamed.SpaceItemDecoration;
import unnamed.StringPair;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ScreenUtil;
import unnamed.TrendEvents;
import unnamed.ToastUtils2;
import unnamed.TwoButtonImageDialog;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserSession;

public class MyselfUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.OnScrollChangedListener {
    /**
     * Static, so every GiftsViewHolder can read it. bindUserInfo reloads it from the gifttag_url
     * system preference before any gift row binds, and a row builds its badge URL as this prefix
     * plus the gift mark plus ".png".
     */
    public static String giftTagUrl = "";
    /**
     * Filled from the "userid" extra, or replaced in initView by the userid of an intent-supplied
     * profile. initData treats an empty value as "bind the intent profile only, no network".
     */
    public String userId = "";
    /**
     * True only when the bound profile's sex is "2". It picks the female or male branch in
     * bindUserInfo.
     */
    public boolean isFemale = false;
    /**
     * Chooses which request the follow button sends. It flips only in the follow and unfollow
     * success callbacks.
     */
    public boolean isFollowing = false;
    public boolean isBlack = false;
    /**
     * Set in initData by comparing the session user id with userId.
     */
    public boolean isSelf = false;
    /**
     * The profile currently on screen. loadUserInfo also uses it as the request object, so request
     * flags and server data share this instance until a successful response replaces it.
     */
    public OtherUserInfoReqParam userInfoParam;

    public UserApi userApi = new UserApi();
    public FollowApi followApi = new FollowApi();
    /**
     * Pages handed to the header banner. BannerViewHolder's click handler reads this same list to
     * build the image preview, so it must match what the banner shows.
     */
    public List<UserHeadphoBean> headBanners = new ArrayList<>();
    public List<String> labelList = new ArrayList<>();
    public List<String> likeLabelList = new ArrayList<>();
    /**
     * The same list reference as the bound profile's photosList. The photo click preview indexes
     * that list by adapter position.
     */
    public List<PhotoModel> photoList;
    public BaseRecyclerAdapter<PhotoModel> photoAdapter;
    public BaseRecyclerAdapter<OtherUserInfoTrends> trendsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftsAdapter;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    /**
     * When true, the hide button sends "0" (go hidden). When false, it sends "1". Only the
     * updateHideState callbacks change it.
     */
    public boolean isShown = false;
    /**
     * Local cache file for the memo voice clip, derived from the clip URL's last path segment in
     * playMemoSound.
     */
    public File memoSoundFile;
    public String exclusiveGiftState = "0";//设置专享礼物时使用
    /**
     * From the "old_headpho" extra or a StringPair event. A non-empty value makes the banner show
     * only this picture and shows the rb_examine badge above it.
     */
    public String oldHeadPho = "";
	/**
	 * Refers to the bound profile's authen_metadata object itself. The verify-badge click fills
	 * its fields in place before opening the dialog.
	 */
	public BeanTwoButtonWithImgDialog verifyDialog;

 /**
  * Written only by memoPlayerCallback. playMemoSound reads it to decide between stop and play, and
  * onStop reads it to stop playback.
  */
 public boolean isMemoPlaying = false;
    public String memoSoundPath;
    public AudioPlayer3 memoPlayer = new AudioPlayer3();

 /**
  * When true, a tap on a missing clip shows the load-failure toast instead of starting another
  * download. downloadFailed resets it to false.
  */
 public boolean isMemoDownloading = false;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
                // Looks up the platform status_bar_height dimen by name. If the id is 0 or the
                // lookup throws, statusBarHeight stays 0 and initView falls back to 20dp.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            } catch(Exception ex){
                Logger.logError(ex.getMessage());
            }
    }

    @BindView(R.id.ll_header)
    public RelativeLayout llHeader;
    /**
     * Height of the system status bar in pixels. It is added to the toolbar height and used as the
     * toolbar's top padding so the icons sit below the bar.
     */
    public int statusBarHeight = 0;
    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_addphoto)
    public ImageView ivAddphoto;
    @BindView(R.id.tvfriendtitle)
    public TextView tvFriendtitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.tvfriend)
    public TextView tvFriend;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.spite_line)
    public View spiteLine;
    @BindView(R.id.ll_userparams)
    public LinearLayout llUserparams;
    @BindView(R.id.rb_heigh)
    public RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.rb_Wc)
    public RoundButton rbWc;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.rl_mancharm)
    public RelativeLayout rlMancharm;
    @BindView(R.id.tv_mancharm)
    public TextView tvMancharm;
    @BindView(R.id.rl_manplute)
    public RelativeLayout rlManplute;
    @BindView(R.id.tv_manplute)
    public TextView tvManplute;
    @BindView(R.id.ll_man_params)
    public LinearLayout llManParams;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.rl_ladyassess)
    public RelativeLayout rlLadyassess;
    @BindView(R.id.tv_ladyassess)
    public TextView tvLadyassess;
    @BindView(R.id.rl_ladycharm)
    public RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladycharm)
    public TextView tvLadycharm;
    @BindView(R.id.rl_ladyresponseRate)
    public RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyresponseRate)
    public TextView tvLadyresponseRate;
    @BindView(R.id.ll_lady_params)
    public LinearLayout llLadyParams;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    public LinearLayout llLadyPrice;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.tv_memotext)
    public TextView tvMemotext;
    @BindView(R.id.iv_memosound)
    public ImageView ivMemosound;
    @BindView(R.id.rl_memosound)
    public RelativeLayout rlMemosound;
    @BindView(R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    public LinearLayout llBirthday;
    @BindView(R.id.tv_interest)
    public TextView tvInterest;
    @BindView(R.id.ll_interest)
    public LinearLayout llInterest;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.ll_work)
    public LinearLayout llWork;
    @BindView(R.id.tv_married)
    public TextView tvMarried;
    @BindView(R.id.ll_married)
    public LinearLayout llMarried;
    @BindView(R.id.selectlabel)
    public FlowLayout selectLabel;
    @BindView(R.id.labelhint)
    public TextView labelHint;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;
    @BindView(R.id.rl_myselftitle)
    public RelativeLayout rlMyselftitle;
    @BindView(R.id.tv_photohint)
    public TextView tvPhotohint;
    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.stv_morepho)
    public SuperTextView stvMorepho;
    @BindView(R.id.tv_trendhint)
    public TextView tvTrendhint;
    @BindView(R.id.easyrectclerview_trends)
    public EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.stv_morethends)
    public SuperTextView stvMorethends;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.btv_sayhellow)
    public BottomTabView btvSayhellow;
    @BindView(R.id.btv_phone)
    public BottomTabView btvPhone;
    @BindView(R.id.btv_chat)
    public BottomTabView btvChat;
    @BindView(R.id.btv_video)
    public BottomTabView btvVideo;
    @BindView(R.id.lv_bottom)
    public LinearLayout lvBottom;
    @BindView(R.id.riv_friendhead)
    public CircleImageView rivFriendhead;
    @BindView(R.id.tv_friendtitlenext)
    public TextView tvFriendtitlenext;
    @BindView(R.id.rl_friend)
    public RelativeLayout rlFriend;
    @BindView(R.id.rl_myself)
    public RelativeLayout rlMyself;
    @BindView(R.id.riv_myselfheadpho)
    public CircleImageView rivMyselfheadpho;
    @BindView(R.id.tv_selftitle)
    public TextView tvSelftitle;
    @BindView(R.id.rl_verifyhead_img)
    public RelativeLayout rl_verifyhead_img;
    @BindView(R.id.iv_verifyhead_img)
    public ImageView iv_verifyhead_img;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.dcb_lady_followuser)
    public DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.dcb_myselfstate)
    public DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.rb_examine)
    public RoundButton rb_examine;
    @BindView(R.id.dcb_relieveRelation)
    public DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.selectlikelabel)
    public FlowLayout selectLikelabel;
    @BindView(R.id.tv_likelabelhint)
    public TextView tvLikelabelhint;
    @BindView(R.id.layout_selflabel)
    public LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    public LinearLayout layoutSelflikeable;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.layout_likelabel)
    public RelativeLayout layoutLikelabel;
    @BindView(R.id.rb_editUserinfo)
    public RoundButton rbEditUserinfo;
    @BindView(R.id.layout_photo)
    public LinearLayout layoutPhoto;
    @BindView(R.id.layout_trends)
    public LinearLayout layoutTrends;
	/**
	 * Toolbar height without the status bar: 49dp converted to pixels in initView.
	 */
	public float toolbarHeight;
    /**
     * Scroll distance at which the header is treated as fully scrolled away. It equals the screen
     * width because the header is square.
     */
    public float scrollThreshold;
    /**
     * Side length in pixels of the square header, banner and fallback header image, and the top
     * padding of the content column.
     */
    public int headerSize;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers the @Subscribe handlers below. onDestroy unregisters them so events stop
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the AccountManager register call in initView.
        AccountManager.getInstance().unregister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        if (!StringUtils2.isEmpty(userId)) {//从服务器或者缓存里加载数据
            // Throws if the session user id is null, since equals is called on it.
            isSelf = UserSession.getUserid().equals(userId);
            userInfoParam = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            } else {
                userInfoParam = new OtherUserInfoReqParam();
            }
            loadUserInfo();

        } else {//直接从Intent里加载数据，不从网络或者缓存里加载
            // Binds only when the intent actually carried a profile. Otherwise the page stays
            // empty.
            if (userInfoParam != null) {
                bindUserInfo(userInfoParam);
            }
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        this.userId = this.getIntent().getStringExtra("userid");
        this.oldHeadPho = this.getIntent().getStringExtra("old_headpho");
        this.userInfoParam = this.getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops a playing memo clip when the page leaves the screen.
        if (isMemoPlaying) {
            memoPlayer.stop();
        }
        // Flushes CacheUtils on every stop.
        CacheUtils.flush(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        super.initView();
        AccountManager.getInstance().register(AppConstants.SOURCE_MYSELF_INFO);
        // With an intent-supplied profile, userId is taken from it. initData then sees a non-empty
        // id and fetches fresh data as well.
        if (userInfoParam == null) {
            userInfoParam = new OtherUserInfoReqParam();
        } else {
            this.userId = userInfoParam.userid;
            bindUserInfo(userInfoParam);
        }
        // Alpha 0 hides the toolbar nickname at the top of the page. updateToolbarAlpha raises it
        // while scrolling.
        tvNickname.setTextColor(Color.argb(0, 0x33, 0x33, 0x33));
        tvFriend.setVisibility(View.GONE);
        tvFriendtitle.setVisibility(View.GONE);
        setImmersive(getResources().getColor(R.color.transparent30), false);
        ivMore.setVisibility(View.GONE);
        toolbarHeight = ScreenUtil.dpToPx(this, 49);
        scrollThreshold = ScreenUtil.getScreenWidthPx(this);
        headerSize = ScreenUtil.getScreenWidthPx(this);
        // Toolbar height is 49dp plus the status bar, with the status bar as top padding. For
        // example, at density 3 with a 72px bar it is 147 + 72 = 219px tall.
        if (statusBarHeight > 0) {
            LinearLayout.LayoutParams toolbarlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolbarlp);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // Fallback when beforeCreate found no status bar height: assume 20dp and keep it in
            // the field for later use.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            LinearLayout.LayoutParams toolbarlp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(toolbarlp2);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // Top padding equal to the header size makes the scrolling content start right below the
        // square header.
        llContent.setPadding(0, headerSize, 0, ScreenUtil.dpToPx(this, 20));
        RelativeLayout.LayoutParams llHeaderlp = new RelativeLayout.LayoutParams(headerSize, headerSize);

        llHeader.setLayoutParams(llHeaderlp);
        RelativeLayout.LayoutParams headbannerlp = new RelativeLayout.LayoutParams(headerSize, headerSize);

        headbanner.setLayoutParams(headbannerlp);

        RelativeLayout.LayoutParams ivHeaderlp = new RelativeLayout.LayoutParams(headerSize, headerSize);

        ivHeader.setLayoutParams(ivHeaderlp);

        // Two info items share one row. Width minus 24dp of margins is split in half, so a 1080px
        // screen at density 3 gives (1080 - 72) / 2 = 504px per item.
        int itemSize = headerSize - ScreenUtil.dpToPx(MiChatApplication.getInstance(), 24);
        int halfItemSize = itemSize / 2;
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(halfItemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        llBirthday.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(halfItemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        llInterest.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = new ViewGroup.LayoutParams(halfItemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCity.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = new ViewGroup.LayoutParams(halfItemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        llWork.setLayoutParams(lp4);

        ViewGroup.LayoutParams lp5 = new ViewGroup.LayoutParams(halfItemSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        llMarried.setLayoutParams(lp5);
        osvContent.setOnScrollListener(this);

        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        // Each strip uses a horizontal layout manager, 8dp item spacing, and an adapter whose only
        // override creates the matching inner holder.
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
		photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Opens the preview on the bound profile's photosList at the tapped position. This
                // matches the adapter because bindUserInfo fills the adapter from that same list.
                Navigator.openPhotoPreview(MyselfUserInfoActivityformiliao.this, getUserId(MyselfUserInfoActivityformiliao.this), userInfoParam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        trendsAdapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
		trendsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any trend tap opens the full trends page of this user. The position is not used.
                Navigator.openTrends(getUserId(MyselfUserInfoActivityformiliao.this), MyselfUserInfoActivityformiliao.this);
            }
        });
        easyrectclerviewTrends.setAdapter(trendsAdapter);

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        giftsAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
		giftsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes exclusiveGiftState, which loadUserInfo updates from the server, to the
                // gift list.
                Navigator2.openGiftList(MyselfUserInfoActivityformiliao.this, getUserId(MyselfUserInfoActivityformiliao.this), userInfoParam.nickname, exclusiveGiftState);
            }
        });
        easyrectclerviewGift.setAdapter(giftsAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
		honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the medal list with the bound profile's medalsList.
                Navigator2.openMedalList(MyselfUserInfoActivityformiliao.this, getUserId(MyselfUserInfoActivityformiliao.this), userInfoParam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);


    }

    private List<UserHeadphoBean> getCoverBanners(OtherUserInfoReqParam userInfoParam) {
        // Builds non-video banner entries from coverList, skipping entries with an empty coverpho.
        // It returns an empty list when coverList is null or empty.
        List<UserHeadphoBean> headBanners = new ArrayList<>();
        if (userInfoParam.coverList != null && userInfoParam.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho coverlInfo : userInfoParam.coverList) {
                if (!StringUtils2.isEmpty(coverlInfo.coverpho)) {
                    UserHeadphoBean headBanner = new UserHeadphoBean(false, coverlInfo.coverpho);

                    headBanners.add(headBanner);
                }
            }
        }
        return headBanners;
    }

    private List<String> getCoverPhotoUrls(List<PhotoModel> photoList) {

        List<String> photoUrls = new ArrayList<>();
        if (photoList != null && photoList.size() != 0) {
            for (PhotoModel mData : photoList) {
                if ("1".equals(mData.iscover)) {
                    photoUrls.add(mData.url);

                }
            }
        }
        return photoUrls;
    }

    public void bindUserInfo(OtherUserInfoReqParam userInfoParam) {
        // Can run many times for one page: from initView, initData, the network callback and
        // events. Each section therefore clears its previous content before adding new content.
        // The final visibility of several sections is settled by the gender branch and the
        // defaultMinusOne block near the end, which override earlier settings.
        giftTagUrl = new AppPreferences(AppPreferences.sysSetting).getString("gifttag_url");

        // Throws if sex is null. This happens before the later null check on sex is reached.
        if (userInfoParam.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }


        // These visibility choices are provisional, because the gender branch below sets
        // layoutSelflabel and layoutSelflikeable again.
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
        // A pending new head photo takes over the banner as its only page, and the examine badge
        // is raised above the banner pages.
        if (!(TextUtils.isEmpty(this.oldHeadPho))) {
            this.headBanners.clear();
            this.headBanners.add(new UserHeadphoBean(false, this.oldHeadPho, userInfoParam.sex));
            this.rb_examine.setVisibility(View.VISIBLE);
            this.rb_examine.bringToFront();
        } else {
            // Normalises a null extra to an empty string so later emptiness checks stay simple.
            this.oldHeadPho = "";
            this.rb_examine.setVisibility(View.GONE);
            headBanners = getCoverBanners(userInfoParam);
        }
        // Uses the banner when it has pages. Otherwise the static header image is shown in its
        // place.
        if (headBanners.size() > 0) {
            headbanner.setPages(headBanners, new BannerHolderCreator() {
                @Override
                public BannerPageHolder createHolder() {
                    return new BannerViewHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }


        // Reads the field rather than the argument. Every caller shown here passes the field
        // itself, so both refer to the same object.
        UserSession.saveSmallHeadpho(this.userInfoParam.smallheadpho);

        UserSession.setVerifyAndSave(this.userInfoParam.verify);
        // The badge area appears only for is_show_verify "1". The icon depends on whether verify
        // is exactly "1".
        if (TextUtils.equals("1", userInfoParam.is_show_verify)) {
            rl_verifyhead_img.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", userInfoParam.verify)) {
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_yes);
            } else {
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_no);

            }
            iv_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the head photo and the parsed verify state (default 0 when not a
                    // number) into the dialog bean. The left button is shown only when rightTag is
                    // non-empty, and the dialog cannot be cancelled.
                    if(MyselfUserInfoActivityformiliao.this.userInfoParam!=null&&MyselfUserInfoActivityformiliao.this.userInfoParam.authen_metadata!=null){
                        try{
                            verifyDialog = MyselfUserInfoActivityformiliao.this.userInfoParam.authen_metadata;
                            verifyDialog.imgurl = MyselfUserInfoActivityformiliao.this.userInfoParam.headpho;
                            verifyDialog.state = StringUtils2.toInt(MyselfUserInfoActivityformiliao.this.userInfoParam.verify,0);
                            verifyDialog.showLeftBtn = TextUtils.isEmpty(verifyDialog.rightTag)? false:true;
                            verifyDialog.showRightBtn = true;
                            verifyDialog.isCancel = false;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Navigator.openDialog(MyselfUserInfoActivityformiliao.this,verifyDialog, new TwoButtonImageDialog.ActionListener() {

                            @Override
                            public void onConfirm() {
                                // The confirm button navigates only when the bean carries a
                                // non-empty gotourl.
                                if(verifyDialog!=null&&!TextUtils.isEmpty(verifyDialog.gotourl)){
                                    Navigator.openUrl(MyselfUserInfoActivityformiliao.this, "", verifyDialog.gotourl, verifyDialog.confirm_button, verifyDialog.nextTag, 0, "1");
                                }
                            }
                        });
                    }
                }
            });
        } else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }
        this.photoList = userInfoParam.photosList;
        // The strip is hidden when the list is null or the count string is "0". Otherwise the
        // title shows the count, for example "(12)" after the album label, and the adapter is
        // emptied before refilling so a rebind does not duplicate rows.
        if ((this.photoList == null) || (userInfoParam.photoscount.equals("0"))) {
           this.easyrectclerviewPhoto.setVisibility(View.GONE);
           this.tvPhotohint.setVisibility(View.VISIBLE);
        } else {
            this.tvPhotohint.setVisibility(View.GONE);
            this.easyrectclerviewPhoto.setVisibility(View.VISIBLE);
            this.stvMorepho.setLeftText("相册 ("+userInfoParam.photoscount+")");
            if(this.photoAdapter!=null){
             this.photoAdapter.removeAll();
             if(this.photoList!=null)
             this.photoAdapter.addAll(this.photoList);
          }
        }
        // Same rule as photos: a null list or a count of "0" shows the hint instead of the strip.
        if((userInfoParam.trendsList == null)||userInfoParam.trendscount.equals("0")){
            this.easyrectclerviewTrends.setVisibility(View.GONE);
            this.tvTrendhint.setVisibility(View.VISIBLE);
        }else {
            this.easyrectclerviewTrends.setVisibility(View.VISIBLE);
            this.tvTrendhint.setVisibility(View.GONE);
            this.stvMorethends.setLeftText("动态 ("+userInfoParam.trendscount+")");
            if(this.trendsAdapter!=null){
                this.trendsAdapter.removeAll();
                if(userInfoParam.trendsList!=null){
                    this.trendsAdapter.addAll(userInfoParam.trendsList);
                }
            }
        }
        // Hides the whole gifts block when there is nothing to show. The defaultMinusOne block at
        // the end sets this block's visibility again regardless of this choice.
        if((userInfoParam.giftsList == null)||userInfoParam.giftscount.equals("0")) {
           this.layoutGifts.setVisibility(View.GONE);
        }else{
           this.layoutGifts.setVisibility(View.VISIBLE);
           this.stvMoregifts.setLeftText("礼物 ("+userInfoParam.giftscount+")");
           if(this.giftsAdapter!=null){
               this.giftsAdapter.removeAll();
               if(userInfoParam.giftsList!=null){
                   this.giftsAdapter.addAll(userInfoParam.giftsList);
               }
           }
        }
        // Medals follow the gifts rule. The title count is taken from medalsusercount.
        if((userInfoParam.medalsList == null)||(userInfoParam.medalscount.equals("0"))){
           this.layoutHonors.setVisibility(View.GONE);
        }else{
            this.layoutHonors.setVisibility(View.VISIBLE);
            this.stvMorehonors.setLeftText("成就 ("+userInfoParam.medalsusercount+")");
            if(this.honorsAdapter!=null){
                this.honorsAdapter.removeAll();
                if(userInfoParam.medalsList!=null){
                    this.honorsAdapter.addAll(userInfoParam.medalsList);
                }
            }
        }
        if (!StringUtils2.isEmpty(userInfoParam.nickname)) {
            tvNickname.setText(userInfoParam.nickname);
        }
        // Each colour badge becomes visible only for an exact "Y". This block never hides a badge.
        PersonalListBean.VipInfo vipInfo = userInfoParam.vipInfo;
        if (vipInfo != null) {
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
        // Height is shown with a prefix and a CM suffix, for example "170" becomes the height
        // label followed by 170CM. The button is hidden when the value is empty.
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
        // An empty memo falls back to a fixed placeholder sentence.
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
        // The interest item is always hidden here, whatever the data holds.
        llInterest.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(userInfoParam.area)) {
            // Keeps the area text only up to and including the first 市. For example, 广东省深圳市南山区
            // shows as 广东省深圳市. Text without 市 is shown unchanged.
            String province = null;
            if (userInfoParam.area.contains("市")) {
                int i = userInfoParam.area.indexOf("市");
                province = userInfoParam.area.substring(0, i + 1);
            }
            if (!StringUtils2.isEmpty(province)) {
                tvCity.setText(province);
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
        if (!StringUtils2.isEmpty(userInfoParam.married)) {
            // Married codes "1" and "3" share one label, "2" and "4" have their own, and any other
            // non-empty code leaves the previous text in place. An empty value shows the private
            // label.
            if ("1".equals(userInfoParam.married)) {
                tvMarried.setText("单身");
            } else if ("2".equals(userInfoParam.married)) {
                tvMarried.setText("已婚");
            } else if ("3".equals(userInfoParam.married)) {
                tvMarried.setText("单身");
            } else if ("4".equals(userInfoParam.married)) {
                tvMarried.setText("恋爱中");
            }
        } else {
            tvMarried.setText("保密");
        }

        // Only an exact "Y" counts as blacklisted.
        if (!StringUtils2.isEmpty(userInfoParam.isblack) && userInfoParam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }
        //判断有无声音
        if (!StringUtils2.isEmpty(userInfoParam.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }
        // Male profiles show the man stats and the like-label section and hide the own-label
        // section. Female profiles show the lady stats and prices and the own-label section. This
        // overrides the label visibility chosen near the top.
        if (userInfoParam.sex != null) {
            if (!isFemale) {//男
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                dcbRelieveRelation.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                layoutSelflikeable.setVisibility(View.VISIBLE);
                layoutSelflabel.setVisibility(View.GONE);
                // An age of "0" is treated as unknown and leaves the age button as it was.
                if (userInfoParam.age != null && !userInfoParam.age.equals("0")) {
                    rbManAge.setText(userInfoParam.age);
                    rbManAge.setVisibility(View.VISIBLE);
                }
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
            } else {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                layoutSelflikeable.setVisibility(View.GONE);
                layoutSelflabel.setVisibility(View.VISIBLE);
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
                // A price of "0" or empty uses INVISIBLE rather than GONE, so the row keeps its
                // layout space. Shown text is the price, a space, then pricedesc.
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
                    // The rate arrives as a fraction and is shown as a rounded percent. For
                    // example, "0.856" becomes 85.6 and is shown as 86%. A non-numeric value
                    // throws NumberFormatException out of bindUserInfo.
                    float res = Float.valueOf(userInfoParam.responseRate);
                    Float response = res * 100;
                    tvLadyresponseRate.setText(Math.round(response) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }
                // A missing or "0" assessment writes "0.0" but also makes its row invisible.
                if (!StringUtils2.isEmpty(userInfoParam.assess) && !userInfoParam.assess.equals("0")) {
                    tvLadyassess.setText(userInfoParam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs last, so it decides the price row, the response-rate row and the gifts and honors
        // blocks. Mode "1" hides prices and rate but shows gifts and honors, mode "2" hides all
        // four, and any other value shows all four.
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

    public void showFriendInfo(FriendInfo info) {
        // Loads the session user's small head photo (saved by bindUserInfo) and the other user's
        // head photo. Each load is skipped when the URL is empty, image loading is off, or the
        // activity is finishing. Titles are replaced only by non-empty values.
        String selfHeadpho = UserSession.getSmallHeadpho();
        if (!StringUtils2.isEmpty(selfHeadpho) && AppStateUtil.canLoadImage() && !isFinishing()) {
            Glide.with(rivMyselfheadpho.getContext()).load(selfHeadpho).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default)
                    .priority(Priority.HIGH).into(rivMyselfheadpho);
        }
        if (!StringUtils2.isEmpty(info.otherheadpho) && AppStateUtil.canLoadImage() && !isFinishing()) {
            Glide.with(rivFriendhead.getContext()).load(info.otherheadpho).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default)
                    .priority(Priority.HIGH).into(rivFriendhead);
        }
        if (!StringUtils2.isEmpty(info.otherfriendtitle)) {
            tvSelftitle.setText(info.otherfriendtitle);
        }
        if (!StringUtils2.isEmpty(info.othernexttitle)) {
            tvFriendtitlenext.setText(info.othernexttitle);
        }
    }

    public void showLabels(String label) {
        // Splits on a literal '|' (the bracket makes it a regex character class), so "a|b|c" gives
        // three chips. Existing chips are removed first so rebinding does not stack them. An empty
        // string shows the hint instead.
        if (!StringUtils2.isEmpty(label)) {
            if (this.selectLabel.getChildCount() > 0)
                this.selectLabel.removeAllViews();
            this.labelHint.setVisibility(View.GONE);
            this.selectLabel.setVisibility(View.VISIBLE);
            // String.split drops trailing empty parts but keeps inner ones, so "a||b" yields an
            // empty middle chip.
            String[] labelStr = label.split("[|]");
            if (labelStr.length > 0) {
                this.labelList = new ArrayList<>(Arrays.asList(labelStr));
                for (String ac : this.labelList) {
                    LabelTextviewForUserinfo tv = new LabelTextviewForUserinfo(this);
                    tv.setText(ac);
                    this.selectLabel.addView(tv);
                }
            }
        } else {
            this.labelHint.setVisibility(View.VISIBLE);
            this.selectLabel.setVisibility(View.GONE);
        }
    }

    public void showLikeLabels(String likeLabel) {
        // Same splitting as showLabels. An empty value here does nothing, so the previous chips
        // and hint state stay as they are.
        if (!StringUtils2.isEmpty(likeLabel)) {
            if (this.selectLikelabel.getChildCount() > 0)
                selectLikelabel.removeAllViews();
            this.tvLikelabelhint.setVisibility(View.GONE);
            this.selectLikelabel.setVisibility(View.VISIBLE);
            String[] labelStr = likeLabel.split("[|]");
            if (labelStr.length > 0) {
                this.likeLabelList = new ArrayList<>(Arrays.asList(labelStr));
                for (String ac : this.likeLabelList) {
                    LabelTextviewForUserinfo tv = new LabelTextviewForUserinfo(this);
                    tv.setText(ac);
                    this.selectLikelabel.addView(tv);
                }
            }
        }
    }

    public void saveLabel(String label) {
        // Fire-and-forget upload. Success is ignored because the label is already shown locally.
        // Error code -1 gets a fixed network-failure toast, and any other code shows the server
        // message.
        new UserApi().uploadLabel(label, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    public void saveLikeLabel(String likeLabel) {
        // Same handling as saveLabel, for the like-label field.
        new UserApi().uploadLikeLabel(likeLabel, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        /**
         * The initializer runs after the super constructor has inflated the row, so findView can
         * already resolve the image. The Butter Knife binder can set the same field too.
         */
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = (RoundImageView) findView(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(PhotoModel data) {
            // Locked items ("Y") are loaded with BlurTransform. converurl is preferred over url
            // whenever it is non-null. Memory cache is skipped and the default head is the
            // placeholder.
            if (data.islock.equals("Y")) {
                if (data.converurl != null) {
                    Glide.with(this.getContext()).load(data.converurl).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).bitmapTransform(new BlurTransform(this.getContext(), 4, 3)).into(roundimageview);


                } else {
                    Glide.with(this.getContext()).load(data.url).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).bitmapTransform(new BlurTransform(this.getContext(), 4, 3)).into(roundimageview);
                }
            } else {
                if (data.converurl != null) {
                    Glide.with(this.getContext()).load(data.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
                } else {
                    Glide.with(this.getContext()).load(data.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
                }
            }
        }
    }

    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {

        /**
         * Uses the same row layout and the same locked/blur and converurl-first rules as
         * PhotoViewHolder.
         */
        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(OtherUserInfoTrends data) {
            if (data.islock.equals("Y")) {
                if (data.converurl != null) {
                    Glide.with(this.getContext()).load(data.converurl).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).bitmapTransform(new BlurTransform(this.getContext(), 4, 3)).into(roundimageview);
                } else {
                    Glide.with(this.getContext()).load(data.url).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.head_default).bitmapTransform(new BlurTransform(this.getContext(), 4, 3)).into(roundimageview);
                }
            } else {
                if (data.converurl != null) {
                    Glide.with(this.getContext()).load(data.converurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
                } else {
                    Glide.with(this.getContext()).load(data.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
                }
            }
        }
    }

    public class GiftsViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

        /**
         * The four views come from item_otheruserinfogifts and are looked up after inflation, as
         * in PhotoViewHolder.
         */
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
        public void bind(OtherUserInfoGifts data) {
            if (!StringUtils2.isEmpty(data.url)) {
                Glide.with(this.getContext()).load(data.url)
					.dontAnimate()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.priority(Priority.HIGH)
					.placeholder(R.drawable.head_default)
					.into(this.roundimageview);
            }
            String gifttagUrl = "";
            // A mark that is empty or "0" hides the corner badge. Otherwise the URL is the static
            // prefix plus mark plus ".png", so mark "3" loads the prefix followed by 3.png. An
            // empty prefix also hides the badge.
            if (!StringUtils2.isEmpty(data.mark) && !data.mark.equals("0")) {
                if (!StringUtils2.isEmpty(giftTagUrl)) {
                    gifttagUrl = giftTagUrl + data.mark + ".png";
                }
                if (!StringUtils2.isEmpty(gifttagUrl)) {
				 Glide.with(this.ivNewgift.getContext())
					.load(gifttagUrl)
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
					.into(this.ivNewgift);
                 this.ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    this.ivNewgift.setVisibility(View.GONE);
                }
            } else
                this.ivNewgift.setVisibility(View.GONE);
            // Empty name or num leaves whatever text the view already had. A count of "5" is shown
            // as x5.
            if (!StringUtils2.isEmpty(data.name))
                this.tvGiftname.setText(data.name);
            if (!StringUtils2.isEmpty(data.num))
                this.rbGiftnum.setText("x" + data.num);
        }
    }

    public class HonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        @Override
        public void bind(OtherUserInfoHonors data) {
            super.bind(data);
            // Uses image_owner when is_own ends with "1" and the plain image otherwise. The name
            // is set only when non-empty.
            if (!StringUtils2.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide.with(this.getContext())
					.load(data.image_owner)
					.dontAnimate()
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
					.into(this.roundimageview);
            } else {
                Glide.with(this.getContext())
					.load(data.image)
					.dontAnimate().skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.priority(Priority.HIGH)
					.into(this.roundimageview);
            }
            if (!StringUtils2.isEmpty(data.name)) {
                this.tvHonorsname.setText(data.name);
            }
        }
    }

    @OnClick({2131297533, 2131297529, 2131296682, 2131296684, 2131296678, 2131298198, 2131298439, 2131298740,
        2131297050, 2131298741, 2131297054, 2131298738, 2131298739, 2131297068, 2131297251})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation and dispatches on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_addphoto: //相片
                // The last picker argument is false while currentCallType is non-zero. The result
                // comes back to onActivityResult under request code 108.
                if (MiChatApplication.currentCallType != 0) {
                    ActivityPicker.openPicker(this, 108, false);
                } else {
                    ActivityPicker.openPicker(this, 108, true);
                }
                break;
            case R.id.iv_addtrends:
                Navigator.openPublish(this, 1);
                break;
            case R.id.stv_morepho:
                Navigator.openPhotoList(this);
                break;
            case R.id.stv_morethends:
                // Opens the trends of the session user rather than of userId.
                Navigator.openTrends(UserSession.getUserid(), MyselfUserInfoActivityformiliao.this);
                break;
            case R.id.stv_moregifts:
                Navigator2.openGiftList(this, this.userId, this.userInfoParam.nickname, this.exclusiveGiftState);
                break;

            case R.id.stv_morehonors:
                Navigator2.openMedalList(this, this.userId, this.userInfoParam.medalsList);
                break;
            case R.id.layout_label://自定义标签
                // Loads the type "0" lists before opening the editor. The current label and
                // needReturn go in the extras, and the edited text comes back in onActivityResult.
                MiChatApplication.loadListsForType("0");
                Intent intent = new Intent();
                intent.setClass(this, SetUserLabelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("labeltext", this.userInfoParam.label);
                bundle.putBoolean("needReturn", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 110);
                break;
            case R.id.layout_likelabel://心动标签
                // Same flow as the custom label editor, with the like-label text under
                // "likelabeltext".
                MiChatApplication.loadListsForType("0");
                Intent intent2 = new Intent(this, SetUserLikeLabelActivity2.class);
                Bundle bun = new Bundle();
                bun.putString("likelabeltext", this.userInfoParam.likelabel);
                bun.putBoolean("needReturn", true);
                intent2.putExtras(bun);
                startActivityForResult(intent2, 111);
                break;
            case R.id.rl_memosound:
                playMemoSound();
                break;
            case R.id.rb_editUserinfo: //编辑资料
                Navigator.openUserInfoEdit(this, true);
                break;
            case R.id.dcb_myselfstate://设为隐身
                if(isShown){//如果已经 现身，则点击隐身；如果已经隐身，则点击现身
                    updateHideState("0");//参数是 显示状态
                }else{
                    updateHideState("1");//参数是 显示状态
                }
                break;
            case R.id.dcb_lady_followuser:
                    // isFollowing decides between unfollow and follow. Nothing is sent when the
                    // other user id is empty.
                    if(isFollowing){
                        //取消关注
                        if(!StringUtils2.isEmpty(this.userInfoParam.friendInfo.otheruserid)) {
                            followApi.unfollow(
                                    this.userInfoParam.friendInfo.otheruserid,
                                    new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            ToastUtils2.sendPlainMessage("取消关注~");
                                            // Success flips the flag, the button text and the
                                            // icon. setBounds is needed because
                                            // setCompoundDrawables draws a drawable at its current
                                            // bounds, which start empty.
                                            isFollowing=false;
                                            dcbLadyFollowuser.setText("关注");
                                            Drawable dcbLeftRight = getResources().getDrawable(R.drawable.ic_follow_n);
                                            dcbLeftRight.setBounds(0, 0, dcbLeftRight.getMinimumWidth(), dcbLeftRight.getMinimumHeight());
                                            dcbLadyFollowuser.setCompoundDrawables(dcbLeftRight, null, null, null);
                                        }

                                        @Override
                                        public void onFail(int errno, String message) {
                                            ToastUtils2.sendPlainMessage("取消关注失败，稍后再试下吧~");
                                        }
                                    }
                            );
                        }
                    }else{
                       //关注
                        if(!StringUtils2.isEmpty(this.userInfoParam.friendInfo.otheruserid)){
                            // The follow call also passes the current account id from
                            // AccountManager as the follower.
                            followApi.follow(
                                    AccountManager.getInstance().getCurrentUserId(),
                                    this.userInfoParam.friendInfo.otheruserid,
                                    new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            ToastUtils2.sendPlainMessage("关注成功");
                                            isFollowing= true;
                                            dcbLadyFollowuser.setText("已关注");
                                            Drawable dcbLeftRight = getResources().getDrawable(R.drawable.ic_follow_p);
                                            dcbLeftRight.setBounds(0, 0, dcbLeftRight.getMinimumWidth(), dcbLeftRight.getMinimumHeight());
                                            dcbLadyFollowuser.setCompoundDrawables(dcbLeftRight, null, null, null);
                                        }
                                        @Override
                                        public void onFail(int errno, String message) {
                                            ToastUtils2.sendPlainMessage("关注失败，稍后再试下吧~");
                                        }
                                    });
                        }
                    }
                break;
        }
    }

    /**
     * Static accessor used by the anonymous click listeners to read userId.
     */
    public static String getUserId(MyselfUserInfoActivityformiliao myuser) {
        return myuser.userId;
    }

    private void updateHideState(String hideState) {
        // "0" asks the server to hide and "1" asks it to show. A non-null FriendInfo counts as
        // success and updates isShown, the icon and the text. A null result or a failure only
        // shows a toast, with errno -1 treated as a network problem.
        if ("0".equals(hideState)) {
            userApi.getFriendly(userInfoParam.friendInfo.otheruserid, hideState, new HttpCallback2<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo result) {
                    if (result != null) {
                        Drawable dcb = getResources().getDrawable(R.drawable.ic_hide_p);
                        dcb.setBounds(0, 0, dcb.getMinimumWidth(), dcb.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(dcb, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isShown = false;
                        ToastUtils2.sendPlainMessage("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtils2.sendPlainMessage("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errno, String message) {
                    if (errno == -1) {
                        ToastUtils2.sendPlainMessage("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtils2.sendPlainMessage(message);
                    }
                }
            });
        } else {
            // The show branch sends nothing when the profile or its friendInfo is null.
            if(userInfoParam!=null&&userInfoParam.friendInfo!=null)
            userApi.getFriendly(userInfoParam.friendInfo.otheruserid, hideState, new HttpCallback2<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo result) {
                    if (result != null) {
                        Drawable dcb = getResources().getDrawable(R.drawable.ic_hide_n);
                        dcb.setBounds(0, 0, dcb.getMinimumWidth(), dcb.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(dcb, null, null, null);
                        dcbMyselfstate.setText("已现身");
                        isShown = true;
                        ToastUtils2.sendPlainMessage("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtils2.sendPlainMessage("现身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errno, String message) {
                    if (errno == -1) {
                        ToastUtils2.sendPlainMessage("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtils2.sendPlainMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //上传自定义标签
        if (resultCode == 110) {
            String labelText = data.getStringExtra("labeltext");
            if (!StringUtils2.isEmpty(labelText)) {
                userInfoParam.label = labelText;
                showLabels(userInfoParam.label);
                saveLabel(userInfoParam.label);
            }
        }
        //上传心动标签
        if (resultCode == 111) {
            String likeLabelText = data.getStringExtra("likelabeltext");
            if (!StringUtils2.isEmpty(likeLabelText)) {
                userInfoParam.likelabel = likeLabelText;
                showLikeLabels(userInfoParam.likelabel);
                saveLikeLabel(userInfoParam.likelabel);
            }
        }
        //上传照片
        if (resultCode == RESULT_OK && requestCode == 108) {
            // The photo picker result is accepted only with RESULT_OK and request 108. Each picked
            // file is uploaded as its own request.
            showLoading("上传照片中");
            List<LocalMedia> result = PictureResultParser.parseResult(data);
            if (result.size() != 0) {
                // A one-element array lets the callbacks count down shared state. The loading view
                // closes only after every item has reported. For example, with 3 picks and one
                // missing file, the count goes 3 to 2 at once, and the two callbacks bring it to
                // 0.
                final int[] pending = {result.size()};
                for (LocalMedia localMedia : result) {
                    // Uses the compressed copy when the picker produced one.
                    String photoPath = (localMedia.isCompressed()) ? localMedia.getCompressPath() : localMedia.getPath();
                    File photoFile = FileUtil.getFile(photoPath);
                    if (photoFile != null) {
                        userApi.uploadPhotoFile("N", photoFile, new HttpCallback2<UploadResult>() {
                            @Override
                            public void onSuccess(UploadResult result) {
                                // Every successful upload re-runs initData, so the page refetches
                                // once per uploaded file.
                                initData();
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onFail(int errno, String message) {
                                Logger.logDebug(message);
                                ToastUtils2.sendPlainMessage(message);
                                if (--pending[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });
                    } else if (--pending[0] == 0) {
                        dismissLoading();
                    }
                }
            } else {
                dismissLoading();
            }
        }
    }

    private void loadUserInfo() {
        // Reuses the current profile object as the request, setting the id, the header flags and
        // type "myself" before sending.
        this.userInfoParam.userid = this.userId;
        this.userInfoParam.getphotoheader = "Y";
        this.userInfoParam.getphotoheader = "Y";
        this.userInfoParam.gettrendheader = "Y";
        this.userInfoParam.gethonorheader = "Y";
        this.userInfoParam.getgiftheader = "Y";
        this.userInfoParam.type = "myself";//查看自己的数据
        this.userApi.getOtherUserInfo(this.userInfoParam, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
                // The server result replaces the field before binding, so later clicks and uploads
                // read fresh data. exclusiveGiftState changes only when the server sends a
                // non-null value. On failure the current view stays as it is, with a toast.
                userInfoParam = result;
                bindUserInfo(userInfoParam);
                String giftstate = result.isexclusivegift;
                if (giftstate != null)
                    exclusiveGiftState = giftstate;
            }

            @Override
            public void onFail(int errno, String message) {
                ToastUtils2.showShortToastCenter(MyselfUserInfoActivityformiliao.this, message);
                Logger.logDebug(message);
            }
        });
    }

    private void playMemoSound() {
        if (!StringUtils2.isEmpty(userInfoParam.memoSound)) {
            // The cache name is the text after the last '/'. For example, memoSound x/y/voice.amr
            // is stored as audioDir + voice.amr. With an empty memoSound the previous file field
            // is kept.
            String tarCuser = this.userInfoParam.memoSound.substring(this.userInfoParam.memoSound.lastIndexOf("/") + 1, this.userInfoParam.memoSound.length());
            this.memoSoundPath = FileUtil.audioDir + tarCuser;
            this.memoSoundFile = new File(memoSoundPath);
        }
        if (this.memoSoundFile != null) {
            // The listener is set on every tap. A tap during playback stops the player and the
            // animation, and any other tap plays the cached file or starts a download to
            // memoSoundPath.
            memoPlayer.setListener(memoPlayerCallback);
            if (isMemoPlaying) {
                memoPlayer.stop();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    if (memoSoundFile.exists()) {
                        memoPlayer.play(memoSoundPath, memoCompletionListener, memoErrorListener);
                    } else {
                        if (!isMemoDownloading) {
                            FileDownloader2 downloader = new FileDownloader2(userInfoParam.memoSound, new FileDownloader2.DownloadListener2() {
                                @Override
                                public void downloadComplete(String path) {
                                    // Plays the downloaded path as soon as the download reports
                                    // completion.
                                    memoPlayer.play(path, memoCompletionListener, memoErrorListener);
                                }

                                @Override
                                public void downloadFailed(int cause) {
                                    // Deletes a partial file after a failed download so the next
                                    // tap downloads again, and clears the downloading flag.
                                    if (getMemoSoundFile(MyselfUserInfoActivityformiliao.this) != null && getMemoSoundFile(MyselfUserInfoActivityformiliao.this).exists()) {
                                        getMemoSoundFile(MyselfUserInfoActivityformiliao.this).delete();
                                    }
                                    setDownloading(MyselfUserInfoActivityformiliao.this, false);
                                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivityformiliao.this, "语音加载失败~");
                                }

                                @Override
                                public void downloading(int progress) {

                                }
                            }, true);
                            downloader.setSavePath(memoSoundPath);
                            downloader.start();
                        } else {
                            ToastUtils2.showShortToastCenter(MyselfUserInfoActivityformiliao.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback or a download deletes the cached file
                    // so a broken copy is not reused.
                    if (memoSoundFile != null && memoSoundFile.exists()) {
                        memoSoundFile.delete();
                    }
                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivityformiliao.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Static setters and getters on an instance, used from anonymous callbacks to change this
     * activity's fields.
     */
    public static boolean setFollowing(MyselfUserInfoActivityformiliao myuser, boolean following) {
        myuser.isFollowing = following;
        return following;
    }

    public static boolean setShown(MyselfUserInfoActivityformiliao myuser, boolean isShown) {
        myuser.isShown = isShown;
        return isShown;
    }

    public static boolean setDownloading(MyselfUserInfoActivityformiliao myuser, boolean isDownloading) {
        myuser.isMemoDownloading = isDownloading;
        return isDownloading;
    }

    public static File getMemoSoundFile(MyselfUserInfoActivityformiliao myuser) {
        return myuser.memoSoundFile;
    }

    /**
     * Drives the speaker icon. The ImageView background must be an AnimationDrawable, or the casts
     * throw. Start and stop also set isMemoPlaying, which playMemoSound reads.
     */
    public AudioPlayer3.PlayerListener memoPlayerCallback = new AudioPlayer3.PlayerListener() {
        @Override
        public void onStopped() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isMemoPlaying = false;
        }

        @Override
        public void onPlayStarted() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isMemoPlaying = true;
        }

        @Override
        public void onPlayFailed() {
        }
    };
    public MediaPlayer.OnCompletionListener memoCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Stops the player when the clip ends.
            memoPlayer.stop();
        }
    };
    public final MediaPlayer.OnErrorListener memoErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false makes MediaPlayer call the completion listener next, which stops the
            // player.
            return false;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        // The finishing and destroyed check runs only on API 18 and above. Older devices always
        // refetch.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            // A newly added trend triggers a full initData refetch.
            initData();
        }
    }

    public final class BannerViewHolder implements BannerPageHolder<UserHeadphoBean> {
        public ImageView normalBannerImage;
        public ImageView recordPreview;
        public ImageView coverImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = view.findViewById(R.id.normal_banner_image);
            recordPreview = view.findViewById(R.id.record_preview);
            coverImage = view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean item) {
            // The cover image always shows the head photo, or the default drawable when the URL is
            // empty.
            normalBannerImage.setVisibility(View.GONE);
            recordPreview.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(item.getHeadpho())) {
                Glide.with(context).load(item.getHeadpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(coverImage);
            } else {
                Glide.with(context).load(R.drawable.head_default).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(coverImage);
            }
            // Video pages show a preview button that opens the video. Other pages open an image
            // list built from every entry in headBanners, starting at this page's position.
            if (item.isIsvideo()) {
                recordPreview.setVisibility(View.VISIBLE);

                recordPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openVideo(MyselfUserInfoActivityformiliao.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                recordPreview.setVisibility(View.GONE);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> headPhos = new ArrayList<>();
                        for (UserHeadphoBean besn : headBanners) {
                            headPhos.add(besn.getHeadpho());
                        }
                        Navigator.openImageList(MyselfUserInfoActivityformiliao.this, headPhos, position);
                    }
                });
            }
        }
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(EmptyHolder event){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			if(isFinishing()||isDestroyed()){
				return;
			}
		}
		if(null != event){
			initData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ProfileEvents.UpdateEvent event){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			if(isFinishing()||isDestroyed()){
				return;
			}
		}
		if(null != event){
			initData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ProfileEvents.RefreshEvent event){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			if(isFinishing()||isDestroyed()){
				return;
			}
		}
		if(null != event){
			initData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(IntValue iv) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			if(isFinishing()||isDestroyed()){
				return;
			}
		}
		if(null != iv){
			// Value -1 closes the page, 2 schedules a delayed reload, and other values are
			// ignored.
			int type = iv.value;
			if(type == -1){//关闭
				finish();
			}else if(type == 2){
				refreshAfterVerify();
			}
		}


	}

    /**
     * 真人认证后延时刷新
     */

    private void refreshAfterVerify(){
        Logger.logError("真人认证之后回调刷新页面");
        // The Handler is created on the main thread, because the event is delivered on MAIN, so
        // the reload runs on the main looper after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadUserInfo(MyselfUserInfoActivityformiliao.this);
            }
        }, 1500);
    }

    /**
     * Static bridge so the delayed Runnable can call the private loadUserInfo.
     */
    public static void reloadUserInfo(MyselfUserInfoActivityformiliao myuser) {
        myuser.loadUserInfo();
    }
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(StringPair pair){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			if(isFinishing()||isDestroyed()){
				return;
			}
		}
		// A non-empty first value always raises the examine badge. Only when second is also
		// non-empty does first replace the banner as its single page, using the session sex, with
		// the existing banner adapter notified rather than setPages called again.
		if(null != pair) {
			String first = pair.getFirst();
			if (!StringUtils2.isEmpty(first)) {
				String second = pair.getSecond();
				if (!TextUtils.isEmpty(second)) {
					this.oldHeadPho = first;
					this.headBanners.clear();
					this.headBanners.add(new UserHeadphoBean(false, this.oldHeadPho,UserSession.getSex()));
					this.headbanner.getViewPager().getAdapter().notifyDataSetChanged();
				}
				if (this.rb_examine != null) {
					this.rb_examine.setVisibility(View.VISIBLE);
					this.rb_examine.bringToFront();
				}
			}
		}

	}

	@Override
	public void onScrollChanged(int l, int scrollY, boolean b) {
		// The header counts as scrolled away once the scroll passes screen width minus toolbar
		// height. For example, 1080 - 147 = 933px.
		float scrollHeight = scrollThreshold - toolbarHeight;
		// With b false inside the range, the toolbar gets a white background before fading. With b
		// true inside the range, the light icons return and the divider hides. With b false past
		// the range, the toolbar is fully opaque, the header is pinned at the threshold, and the
		// dark icons and divider show. With b true past the range, nothing changes.
		if (!b && scrollY <= scrollHeight) {
			toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			updateToolbarAlpha(scrollY, scrollHeight);
			translateHeader((float) scrollY);
		} else if (b && scrollY <= scrollHeight) {
			updateToolbarAlpha(scrollY, scrollHeight);
			translateHeader((float) scrollY);
			ivBack.setImageResource(R.drawable.ic_userinfo_return);
			ivMore.setImageResource(R.drawable.ic_userinfo_more);
			spiteLine.setVisibility(View.GONE);
		} else if (!b) {
			updateToolbarAlpha(1, 1.0f);
			translateHeader(scrollThreshold);
			ivBack.setImageResource(R.drawable.ic_userinfo_return2);
			ivMore.setImageResource(R.drawable.ic_userinfo_more2);
			spiteLine.setVisibility(View.VISIBLE);
		}

	}
	private void updateToolbarAlpha(int scrollY, float scrollHeight) {
		// Alpha grows linearly with scroll. For example, 466 of 933px gives 127. The nickname uses
		// the same alpha, while the back and more icon backgrounds use 255 minus it, so they fade
		// out as the toolbar fades in.
		int alpha = (int) ((float) Math.abs(scrollY) / Math.abs(scrollHeight) * 255);
		toolbar.getBackground().setAlpha(alpha);
		this.tvNickname.setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
		this.ivBack.getBackground().setAlpha(255 - alpha);
		this.ivMore.getBackground().setAlpha(255 - alpha);
	}

	private void translateHeader(float scrollY) {
		// Moves the header up by the full scroll and the header image down by half of it. For
		// example, a scroll of 200 gives -200 and +100.
		this.llHeader.setTranslationY(-scrollY);
		this.ivHeader.setTranslationY(scrollY / 2);
	}
}

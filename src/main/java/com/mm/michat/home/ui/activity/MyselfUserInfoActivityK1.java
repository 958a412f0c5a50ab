/*
 * Shows a user's profile page and keeps it current while the screen is open. The user id and an
 * optional parcelled profile come from the intent; initData first shows the cached copy, then asks
 * the server for a fresh one. Every path, whether intent, cache, server reply or EventBus refresh,
 * ends in bindUserInfo, which fills the header banner, info and label tags, charm and response
 * values, price rows, gift and honor strips, badges and the voice-memo button. Scrolling fades the
 * title bar in. Tapping the memo button downloads the recording once into the audio directory and
 * then plays or stops it. The flags isMemoPlaying and isDownloading guard that playback.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AudioPlayer3;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlurTransform;
import unnamed.CacheUtils;
import org.greenrobot.eventbus.EventBus;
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
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UploadResult;
import unnamed.UserApi;
import unnamed.UserInfoChangedEvent;
import unnamed.UserSession;

/**
 * Implements ObservableScrollView.OnScrollListener so onScrollChanged receives the content's
 * vertical offset; the listener is attached in initView.
 */
public class MyselfUserInfoActivityK1 extends MichatBaseActivity implements ObservableScrollView.OnScrollListener {

    @BindView(R.id.headbanner)
    public MZBannerView headbanner;
    @BindView(R.id.tvnickname)
    public TextView tvNickname;
    @BindView(R.id.label_flow_layout)
    public TagFlowLayout label_flow_layout;
    @BindView(R.id.info_flow_layout)
    public TagFlowLayout info_flow_layout;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rb_ID)
    public RoundButton rbID;
    @BindView(R.id.layout_gifts)
    public LinearLayout layoutGifts;
    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.stv_moregifts)
    public SuperTextView stvMoregifts;
    @BindView(R.id.layout_honors)
    public LinearLayout layoutHonors;
    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    public SuperTextView stvMorehonors;
    @BindView(R.id.iv_header)
    public ImageView ivHeader;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.tv_charm)
    public TextView tv_charm;
    @BindView(R.id.tv_connect_rate)
    public TextView tv_connect_rate;
    @BindView(R.id.tv_introduce)
    public TextView tv_introduce;
    @BindView(R.id.rb_ladyage)
    public RoundButton rbLadyAge;
    @BindView(R.id.rb_manage)
    public RoundButton rbManAge;
    @BindView(R.id.temp_top_view)
    public View temp_top_view;
    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.rl_base_top)
    public RelativeLayout rl_base_top;
    @BindView(R.id.ll_title)
    public LinearLayout ll_title;
    @BindView(R.id.iv_back_has_bg)
    public ImageView iv_back_has_bg;
    @BindView(R.id.iv_more_has_bg)
    public ImageView iv_more_has_bg;
    @BindView(R.id.rb_editUserinfo)
    public RoundButton rbEditUserinfo;
    @BindView(R.id.iv_memosound)
    public ImageView iv_memosound;
    @BindView(R.id.tv_label_text)
    public TextView tv_label_text;
    @BindView(R.id.tv_charm_text)
    public TextView tv_charm_text;
    @BindView(R.id.tv_connect_text)
    public TextView tv_connect_text;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    @BindView(R.id.tv_video_price)
    public TextView tv_video_price;
    @BindView(R.id.ll_audio)
    public LinearLayout ll_audio;
    @BindView(R.id.tv_audio_price)
    public TextView tv_audio_price;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;


    /**
     * Filled by adjustTopHeight; onScrollChanged uses the two title offsets to turn scroll
     * distance into a fade fraction.
     */
    public int statusBarHeight;
    public int titleStartOffset, titleEndOffset;
    public int screenWidth;

    /**
     * Starts empty but getIntentData replaces it with the "userid" extra, which can be null;
     * initData only treats it as a usable id when StringUtils2.isEmpty is false.
     */
    public String userId = "";
    public UserApi userApi = new UserApi();
    /**
     * Set in bindUserInfo, true only when sex is "2". It picks the female or male layout of the
     * age badge, stats and price rows.
     */
    public boolean isFemale = false;

    public boolean isFirstLoad = false;
    /**
     * Both are derived per bind: isBlack from isblack == "Y" in bindUserInfo, isSelf from
     * comparing userId with the session id in initData.
     */
    public boolean isBlack = false;
    public boolean isSelf = false;


    /**
     * These stay null until the middle of initView. bindUserInfo checks them for null because it
     * can run before they exist.
     */
    public BaseRecyclerAdapter<OtherUserInfoGifts> giftAdapter;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;


    /**
     * Rebuilt as new lists on every buildInfoTags call; each TagAdapter created there holds the
     * list of its own call.
     */
    public List<String> infoLabels;
    public List<String> labelTags;


    public boolean isMemoReady = false;
    /**
     * Changed only by memoPlayerListener's start and stop callbacks. toggleMemoPlayback reads it
     * to decide between stopping and starting.
     */
    public boolean isMemoPlaying = false;

    /**
     * Static, so it is shared by every instance of this screen. bindUserInfo reloads it from
     * system settings on each bind, and GiftsViewHolder prefixes it to a gift's mark to build the
     * badge image URL.
     */
    public static String giftImageBaseUrl = "";
    public AudioPlayer3 audioPlayer = new AudioPlayer3();
    /**
     * memoFile and memoFilePath are derived from the memo URL on each toggle. isDownloading stays
     * true while a download runs, so repeated taps do not start a second one.
     */
    public File memoFile;
    public String memoFilePath;
    public boolean isDownloading = false;


    /**
     * Serves both as the request parameter for getOtherUserInfo and as the last profile shown. A
     * successful reply replaces it.
     */
    public OtherUserInfoReqParam userInfo;

    /**
     * Replaced on every bind; the banner's cover click handler reads it at tap time, so it always
     * lists the most recently bound photos.
     */
    public List<UserHeadphoBean> photoList = new ArrayList<>();

    public FollowApi memoPlayState = new FollowApi();


    /**
     * Defaults to "0". It is replaced by the response's isexclusivegift only when that value is
     * non-null, and is passed through to the gift list screen.
     */
    public String giftTag = "0";


    /**
     * Drives the memo icon's animation and the isMemoPlaying flag. The casts require
     * iv_memosound's background to be an AnimationDrawable. onPlayFailed does nothing, so a failed
     * start leaves the flag unchanged.
     */
    public AudioPlayer3.PlayerListener memoPlayerListener = new AudioPlayer3.PlayerListener() {
        @Override
        public void onPlayStarted() {
            AnimationDrawable animationVoice = (AnimationDrawable) iv_memosound.getBackground();

            animationVoice.start();
            isMemoPlaying = true;
        }

        @Override
        public void onStopped() {
            AnimationDrawable animationVoice = (AnimationDrawable) iv_memosound.getBackground();
            animationVoice.stop();
            isMemoPlaying = false;
        }

        @Override
        public void onPlayFailed() {
        }
    };

    @Override
    public void beforeCreate(Bundle savedInstanceState) {

    }

    /**
     * The layout draws its own transparent title row, which onScrollChanged fades in, so the base
     * title bar is turned off.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_info;
    }


    @Override
    @SuppressLint("ResourceType")
    public void initView() {
        // Makes the status bar transparent, sizes the top spacers, binds any profile passed in the
        // intent, and then builds both horizontal strips.
        super.initView();

        // Registration under SOURCE_USER_INFO is paired with the unregister call in onDestroy.
        AccountManager.getInstance().register(AppConstants.SOURCE_USER_INFO);

        //透明状态栏
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // Must run before any scroll event, because onScrollChanged divides by titleEndOffset
        // minus titleStartOffset, and both are computed here.
        adjustTopHeight();

        if (userInfo == null) {
            // An empty parameter object lets the click handlers read nickname and medalsList
            // without a null check.
            userInfo = new OtherUserInfoReqParam();
        } else {
            // The parcelled profile's userid replaces whatever the "userid" extra supplied.
            userId = userInfo.userid;
            // The adapters are still null at this point, so this bind updates the section headers
            // but leaves the gift and honor rows empty. A later bind fills them.
            bindUserInfo(userInfo);
        }


        screenWidth = ScreenUtil.getScreenWidthPx(this);
        osvContent.setOnScrollListener(this);

        //送的礼物
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, 0, false));
        // Adds 8dp of spacing, converted to pixels for this display, between gift items.
        easyrectclerviewGift.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8.0F)));
        giftAdapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int position) {
                return new GiftsViewHolder(parent);
            }
        };
        // Every gift tile opens the same full gift list whatever its position. Nickname and
        // giftTag are read at tap time, so they reflect the latest response.
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openGiftList(MyselfUserInfoActivityK1.this, userId, userInfo.nickname, giftTag);
            }
        });
        easyrectclerviewGift.setAdapter(giftAdapter);


        //荣誉
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, 0, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dpToPx(this, 8.0F)));
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int position) {
                return new HonorsViewHolder(parent);
            }
        };
        // Every honor tile opens the full honors list with the currently bound medals.
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openHonorsList(MyselfUserInfoActivityK1.this, userId, userInfo.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsAdapter);


    }

    /**
     * 调整头部高度
     */
    private void adjustTopHeight() {
        // Sets top_view and temp_top_view to exactly the status bar height so content starts below
        // the transparent bar. The fade range starts 45dp and ends 360dp below the bar. For
        // example, with a 72px bar at density 3, start = 72 + 135 = 207px and end = 72 + 1080 =
        // 1152px.
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        top_view.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) temp_top_view.getLayoutParams();
        layoutParams1.height = statusBarHeight;
        temp_top_view.setLayoutParams(layoutParams1);

        titleStartOffset = statusBarHeight + ScreenUtil.dpToPx(this, 45.0F);
        titleEndOffset = statusBarHeight + ScreenUtil.dpToPx(this, 360.0F);

    }


    /**
     * 播放录音/停止播放
     */
    private void toggleMemoPlayback() {


        // The local name is the part of the URL after the last "/". For example,
        // ".../voice/m12.amr" is saved as audioDir + "m12.amr". With no memo URL, memoFile keeps
        // whatever a previous call set, and stays null if none did.
        if (!StringUtils2.isEmpty(userInfo.memoSound)) {
            String name = userInfo.memoSound.substring(userInfo.memoSound.lastIndexOf("/") + 1, userInfo.memoSound.length());
            memoFilePath = FileUtil.audioDir + name;
            memoFile = new File(memoFilePath);
        }


        if (memoFile != null) {
            // The listener is attached on every toggle, before play or stop, so the animation
            // callbacks always reach this screen.
            audioPlayer.setListener(memoPlayerListener);
            if (isMemoPlaying) {
                audioPlayer.stop();
                // The animation is stopped here directly, in addition to the listener's onStopped
                // callback.
                AnimationDrawable animationVoice = (AnimationDrawable) iv_memosound.getBackground();
                animationVoice.stop();
            } else {
                try {

                    // A file already saved at the path is played straight away. Otherwise it is
                    // downloaded to memoFilePath and the path the downloader reports is played.
                    if (memoFile.exists()) {
                        audioPlayer.play(memoFilePath, playerCompletionListener, playerErrorListener);
                    } else if (!isDownloading) {
                        FileDownloader2 zp = new FileDownloader2(userInfo.memoSound, new FileDownloader2.DownloadListener2() {

                            @Override
                            public void downloadComplete(String path) {
                                isDownloading = false;
                                audioPlayer.play(path, playerCompletionListener, playerErrorListener);
                            }

                            @Override
                            public void downloadFailed(int error) {
                                // Deletes any partial file, so the exists() check on the next tap
                                // does not treat it as already downloaded.
                                if (memoFile != null && memoFile.exists()) {
                                    memoFile.delete();
                                }

                                isDownloading = false;
                                ToastUtils2.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                            }

                            @Override
                            public void downloading(int num) {
                            }
                        }, true);
                        zp.setSavePath(memoFilePath);
                        // Set before start(), so a tap while the download is running falls into
                        // the branch below and only shows the failure toast.
                        isDownloading = true;
                        zp.start();
                    } else {
                        ToastUtils2.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                    }
                } catch (Exception ex) {
                    // Any exception while starting playback or the download also removes the file
                    // and clears the flag, so the next tap starts over.
                    if (memoFile != null && memoFile.exists()) {
                        memoFile.delete();
                    }

                    isDownloading = false;
                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                }

            }
        }
    }

    @Override
    public void getIntentData() {
        // The "otheruserinfo" parcelable may be absent, leaving userInfo null; initView and
        // initData both handle that case.
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        userInfo = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    public void initData() {

        // With an id, the cached profile is shown at once and a fresh copy is requested. Without
        // one, only the profile from the intent, if any, is bound.
        if (!StringUtils2.isEmpty(userId)) {
            // Assumes the session id is non-null, because equals is called on it.
            isSelf = UserSession.getUserid().equals(userId);
            userInfo = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfo != null) {
                bindUserInfo(userInfo);
            } else {
                userInfo = new OtherUserInfoReqParam();
            }
            // userid is set again because the cache entry or the new empty object may not carry
            // it. The four "Y" flags ask the server to include the photo, trend, honor and gift
            // header data.
            userInfo.userid = userId;
            userInfo.getphotoheader = "Y";
            userInfo.getphotoheader = "Y";
            userInfo.gettrendheader = "Y";
            userInfo.gethonorheader = "Y";
            userInfo.getgiftheader = "Y";

            userApi.getOtherUserInfo(userInfo, new HttpCallback2<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam param) {

                    // The reply replaces userInfo before binding, so click handlers that read
                    // userInfo later use the fresh data.
                    userInfo = param;
                    bindUserInfo(param);

                    String isexclusivegift = param.isexclusivegift;
                    if (isexclusivegift != null) {
                        giftTag = isexclusivegift;
                    }


                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // On failure the earlier bound data, from the cache or the intent, stays on
                    // screen; only a toast and a log entry are produced.
                    ToastUtils2.showShortToastCenter(MyselfUserInfoActivityK1.this, errMsg);
                    Logger.logDebug((Object) errMsg);
                }
            });
        } else {
            if (userInfo != null) {
                bindUserInfo(userInfo);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration here and unregistration in onDestroy bound the period in which the
        // four @Subscribe methods below receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().unregister();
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
    public void onStop() {
        super.onStop();

        // Stops any memo playback when the screen leaves view, then clears cached data through
        // CacheUtils.
        if (isMemoPlaying) {
            audioPlayer.stop();
        }
        CacheUtils.clearCache(this);
    }

    @Override
    public void onScrollChanged(int x, int y, boolean clampedTriggered) {

        // Multiplying by 1.0f makes the denominator a float, so the division is not integer. Scale
        // is y divided by the fade range, capped at 1. With the 207/1152 example the range is 945,
        // y = 472 gives about 0.4995 (light status bar) and y ≥ 945 gives 1.
        float currOffset = (float) y / (titleEndOffset - titleStartOffset * 1.0f);
        float scale = Math.min(1, currOffset);

        ll_title.setAlpha(scale);
        rl_base_top.setAlpha(scale);
        top_view.setAlpha(scale);

        // The round-background back and more buttons fade out exactly as the title bar fades in,
        // so their alphas always add up to 1.
        iv_back_has_bg.setAlpha(1 - scale);
        iv_more_has_bg.setAlpha(1 - scale);

        if (scale >= 0.5f) {
            StatusBarUtil.setStatusBarDark(this, true);
        } else if (scale < 0.5f) {
            StatusBarUtil.setStatusBarDark(this, false);
        }
    }


    /**
     * Only ids listed in this annotation are wired to the handler; the switch picks the action by
     * the id of the view that was tapped.
     */
    @OnClick({R.id.iv_memosound, R.id.iv_back, R.id.stv_moregifts, R.id.stv_morehonors,R.id.rb_editUserinfo,R.id.stv_morethends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addtrends: // 发布动态
                Navigator.openPublishTrends(this, 1);
                break;
            case R.id.rb_editUserinfo: //修改用户信息
                Navigator.openEditUserInfo(this, true);
                break;
            case R.id.iv_memosound://语音播放
                toggleMemoPlayback();
                break;
            case R.id.iv_back:
                finish();

                break;

            case R.id.stv_morethends:
                // Opens the trend list for the signed-in session user, not for userId.
                Navigator.openTrendsList(UserSession.getUserid(), this);
                break;

            case R.id.stv_morehonors:
                // Both "more" links pass the currently bound medals or nickname; these can be null
                // if no profile has been bound yet.
                Navigator2.openHonorsList(this, userId, userInfo.medalsList);

                break;
            case R.id.stv_moregifts:
                Navigator2.openGiftList(this, userId, userInfo.nickname,giftTag);

                break;
        }
    }


    /**
     * 解析用户信息
     */
    public void bindUserInfo(OtherUserInfoReqParam userInfo) {

        AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
        giftImageBaseUrl = sp.getString("gifttag_url");
        if (userInfo.sex.equals("2")) {
            isFemale = true;
        } else {
            isFemale = false;
        }

        // The banner is shown only when at least one cover photo has a non-empty URL; otherwise
        // the plain header image takes its place.
        photoList = buildPhotoList(userInfo);

        if (photoList.size() > 0) {
            headbanner.setPages(photoList, new BannerHolderCreator() {
                @Override
                public BannerViewHolder create() {
                    return new HeadBannerViewHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }

        buildInfoTags(userInfo);

        if (!StringUtils2.isEmpty(userInfo.memotext)) {
            tv_introduce.setText(userInfo.memotext);
        } else {
            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }

        if (!StringUtils2.isEmpty(userInfo.charmvalue)) {
            tv_charm.setText(userInfo.charmvalue);
        } else {
            tv_charm.setText("0");
        }


        if (isFemale) {
            rbLadyAge.setVisibility(View.VISIBLE);
            rbManAge.setVisibility(View.GONE);
            // The age badge keeps its earlier text when age is null or "0".
            if (userInfo.age != null && !userInfo.age.equals("0")) {
                rbLadyAge.setText(userInfo.age);
                rbLadyAge.setVisibility(View.VISIBLE);
            }


            if (!StringUtils2.isEmpty(userInfo.responseRate)) {
                // responseRate is a fraction. For example, "0.857" gives round(85.7) = 86 and is
                // shown as "86%". A non-numeric value throws NumberFormatException from
                // Float.valueOf.
                tv_connect_rate.setText(Math.round(Float.valueOf(userInfo.responseRate)*100)+"%");
            } else {

                tv_connect_rate.setText("0%");
            }

            //语音和视频价格
            if (StringUtils2.isEmpty(userInfo.videoprice) || userInfo.videoprice.equals("0")) {
                ll_video.setVisibility(View.GONE);
            } else {
                tv_video_price.setText(userInfo.videoprice+" "+userInfo.pricedesc);
                ll_video.setVisibility(View.VISIBLE);
            }

            if (StringUtils2.isEmpty(userInfo.soundprice) || userInfo.soundprice.equals("0")) {
                ll_audio.setVisibility(View.GONE);
            } else {
                tv_audio_price.setText(userInfo.soundprice+" "+userInfo.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);

            }


        } else {
            rbLadyAge.setVisibility(View.GONE);
            rbManAge.setVisibility(View.VISIBLE);
            if (userInfo.age != null && !userInfo.age.equals("0")) {
                rbManAge.setText(userInfo.age);
                rbManAge.setVisibility(View.VISIBLE);
            }


            // Male profiles reuse the two stat rows with other icons and captions. The second row
            // shows plutevalue, or "***" when it is empty, instead of a response rate.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);//只放左边
            tv_charm_text.setText("男神值:");

            Drawable drawable1 = getResources().getDrawable(R.drawable.per_icon_local);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable1, null, null, null);//只放左边
            tv_connect_text.setText("土豪值:");

            if (!StringUtils2.isEmpty(userInfo.plutevalue)) {
                tv_connect_rate.setText(userInfo.plutevalue);
            } else {
                tv_connect_rate.setText("***");
            }

            ll_video.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);


        }


        // The section shows when the list exists and the count is not "0". The header shows
        // giftscount, and the adapter is cleared before adding, so rebinding never duplicates
        // rows.
        if (userInfo.giftsList != null && !userInfo.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);

            stvMoregifts.setLeftString("礼物" + " ("+userInfo.giftscount + ")");
            if (giftAdapter != null) {
                giftAdapter.removeAll();
                if (userInfo.giftsList != null) {
                    giftAdapter.addAll(userInfo.giftsList);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        if (userInfo.medalsList != null && !userInfo.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);

            // The header shows medalsusercount, while visibility depends on medalscount.
            stvMorehonors.setLeftString("成就" + " ("+userInfo.medalsusercount + ")");
            if (honorsAdapter != null) {
                honorsAdapter.removeAll();
                if (userInfo.medalsList != null) {
                    honorsAdapter.addAll(userInfo.medalsList);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }


        if (!StringUtils2.isEmpty(userInfo.nickname)) {
            tvNickname.setText(userInfo.nickname);
            tv_name.setText(userInfo.nickname);
        }


        // Each badge is only switched to visible here when its flag is "Y"; this method hides none
        // of them.
        if (userInfo.vipInfo != null) {
            if (!StringUtils2.isEmpty(userInfo.vipInfo.yellow) && userInfo.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(userInfo.vipInfo.blue) && userInfo.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(userInfo.vipInfo.purple) && userInfo.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtils2.isEmpty(userInfo.vipInfo.red) && userInfo.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }


        if (userInfo.usernum != null && !StringUtils2.isEmpty(userInfo.usernum)) {
            // Shown as "ID：" followed by usernum; the ID button is hidden when usernum is null or
            // empty.
            rbID.setText("ID："+userInfo.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(userInfo.isblack) && userInfo.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }

        // The memo button appears only when a memo URL exists, so toggleMemoPlayback always has a
        // URL to derive the file from.
        if (!StringUtils2.isEmpty(userInfo.memoSound)) {
            iv_memosound.setVisibility(View.VISIBLE);
        } else {
            iv_memosound.setVisibility(View.GONE);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserInfoChangedEvent event) {
        // Events arriving after the screen starts finishing are ignored. The isDestroyed check
        // only runs on JELLY_BEAN_MR2 or later; on older versions initData runs regardless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (this.isFinishing() ||
                        this.isDestroyed())) {
            return;
        }
        if (event != null) {
            //刷新最新数据
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileRefreshEvent event) {
        // Same guard and refresh as the UserInfoChangedEvent handler, for a profile refresh event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (this.isFinishing() ||
                        this.isDestroyed())) {
            return;
        }
        if (event != null) {
            //刷新最新数据
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileUpdatedEvent event) {
        // Same guard and refresh, for a profile update event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (this.isFinishing() ||
                        this.isDestroyed())) {
            return;
        }
        if (event != null) {
            //刷新最新数据
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        // Same guard and refresh when a new trend is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (this.isFinishing() ||
                        this.isDestroyed())) {
            return;
        }
        if (event != null) {
            //刷新最新数据
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 108 with RESULT_OK. Each picked item is uploaded from its
        // compressed path if it has one, otherwise from its original path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 108) {
                showLoading("上传照片中");
                List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                if (selectList.size() != 0) {
                    for (LocalMedia l : selectList) {
                        File mFile;
                        if (l.isCompressed()) {
                            mFile = FileUtil.toFile(l.getCompressPath());
                        } else {
                            mFile = FileUtil.toFile(l.getPath());
                        }
                        if (mFile != null) {
                            // Uploads run asynchronously, one per file, and each success calls
                            // initData. Picking three photos therefore causes up to three
                            // refreshes.
                            userApi.uploadPhotoFile("N", mFile, new HttpCallback2<UploadResult>() {
                                @Override
                                public void onSuccess(UploadResult uploadResult) {
                                    initData();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    Logger.logDebug((Object) errMsg);
                                    ToastUtils2.sendPlainMessage(errMsg);
                                }
                            });
                        }
                    }
                }
                // Runs as soon as the uploads have been issued, not when they finish, so the
                // loading indicator closes before any result arrives.
                dismissLoading();


            }
        }
    }

    /**
     * 头像背景
     */
    public final class HeadBannerViewHolder implements BannerViewHolder<UserHeadphoBean> {


        public ImageView normalBannerImage;
        public ImageView recordPreviewImage;
        public ImageView coverImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            normalBannerImage = (ImageView) view.findViewById(R.id.normal_banner_image);
            recordPreviewImage = (ImageView) view.findViewById(R.id.record_preview);
            coverImage = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean item) {

            // The normal image is always hidden. The cover shows the photo, or the default head
            // image when the photo URL is empty.
            normalBannerImage.setVisibility(View.GONE);
            recordPreviewImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);


            if (!StringUtils2.isEmpty(item.getHeadpho())) {
                Glide.with(context)
                        .load(item.getHeadpho())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH).placeholder(R.drawable.head_default).into(coverImage);
            } else {
                Glide.with(context)
                        .load(Integer.valueOf(R.drawable.head_default))
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH).into(coverImage);

            }


            // Video items get a preview button that opens the video. Other items hide that button
            // and make the cover open a full-screen image list.
            if (item.isIsvideo()) {
                recordPreviewImage.setVisibility(View.VISIBLE);

                recordPreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Navigator.openVideo(MyselfUserInfoActivityK1.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                recordPreviewImage.setVisibility(View.GONE);

                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The URL list is built at tap time from the current photoList, and the
                        // tapped position is the starting index.
                        List<String> coverList = new ArrayList<>();
                        for (UserHeadphoBean userHeadphoBean : photoList) {
                            coverList.add(userHeadphoBean.getHeadpho());
                        }
                        Navigator.openImageList(MyselfUserInfoActivityK1.this, coverList, position);

                    }
                });


            }
        }
    }


    /**
     * Sends a liked label to the server. Success is silent; errCode -1 shows a network hint, and
     * any other code shows the server's message.
     */
    public void addInfoTag(String tag) {
        new UserApi().uploadLikeLabel(tag, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String reqParam) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }

            }
        });
    }

    /**
     * Sends a label through uploadLabel, with the same error handling as addInfoTag.
     */
    public void removeInfoTag(String tag) {

        new UserApi().uploadLabel(tag, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String reqParam) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("选择标签失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }

            }
        });
    }

    /**
     * Converts cover entries to banner items and skips entries with empty URLs. A null or empty
     * cover list gives an empty result, never null.
     */
    private List<UserHeadphoBean> buildPhotoList(OtherUserInfoReqParam self) {
        List<UserHeadphoBean> result = new ArrayList<>();
        if (self.coverList != null && self.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho p : self.coverList) {
                if (!StringUtils2.isEmpty(p.coverpho)) {
                    result.add(new UserHeadphoBean(false, p.coverpho));
                }

            }
        }
        return result;
    }

    private void buildInfoTags(OtherUserInfoReqParam self) {
        // New lists are made on each call, so tags from an earlier bind never carry over.
        infoLabels = new ArrayList<>();
        labelTags = new ArrayList<>();
        //添加用户基本信息标签
        if (self.birthday != null && !StringUtils2.isEmpty(self.birthday)) {
            infoLabels.add(self.birthday);
        }

        if (!StringUtils2.isEmpty(self.area)) {

            String city = null;
            // The area is cut right after its first "市". For example, "X市Y区" becomes "X市", and an
            // area without "市" is used whole.
            if (self.area.contains("市")) {
                city = self.area.substring(0, self.area.indexOf("市") + 1);
            }


            if (!StringUtils2.isEmpty(city)) {
                infoLabels.add(city);
            } else {
                infoLabels.add(self.area);
            }
        }


        if (!StringUtils2.isEmpty(self.married)) {
            // "1", "2" and "3" map to single, married and divorced. Any other non-empty value adds
            // no tag, and an empty value is shown as single.
            if ("1".equals(self.married)) {
                infoLabels.add("未婚");
            } else if ("2".equals(self.married)) {
                infoLabels.add("结婚");
            } else if ("3".equals(self.married)) {
                infoLabels.add("离异");
            }
        } else {
            infoLabels.add("未婚");
        }


        if (self.work != null && !StringUtils2.isEmpty(self.work)) {
            infoLabels.add(self.work);
        }


        info_flow_layout.setAdapter(new TagAdapter<String>(infoLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String obj) {
                TextView tv = (TextView) LayoutInflater.from(MyselfUserInfoActivityK1.this)
                        .inflate(R.layout.item_video_lady_label, info_flow_layout, false);
                tv.setText(obj);
                return tv;
            }

            @Override
            public int getItemCount() {
                // At most 15 tags are rendered, even if the list holds more.
                if (infoLabels.size() < 15) {
                    return super.getItemCount();
                } else {
                    return 15;
                }
            }
        });


        if (!StringUtils2.isEmpty(self.label)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            // "[|]" matches a literal "|", because the bare character is regex alternation. For
            // example, "a|b|c" gives three tags; trailing empty parts are dropped by split, but an
            // empty middle part such as in "a||b" becomes an empty tag.
            String[] arr = self.label.split("[|]");
            if (arr.length > 0) {
                List<String> tt = Arrays.asList(arr);
                if (tt.size() != 0) {
                    labelTags.addAll(tt);
                }

            }

        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);

        }


        label_flow_layout.setAdapter(new TagAdapter<String>(labelTags) {
            @Override
            public View getView(FlowLayout parent, int position, String obj) {
                TextView tv = (TextView) LayoutInflater.from(MyselfUserInfoActivityK1.this)
                        .inflate(R.layout.item_detail_info_label, label_flow_layout, false);
                tv.setText(obj);
                return tv;
            }

            @Override
            public int getItemCount() {
                if (labelTags.size() < 15) {
                    return super.getItemCount();
                } else {
                    return 15;
                }
            }
        });

    }


    /**
     * Gift tile. The field initializers run after the superclass constructor has inflated
     * item_otheruserinfogifts, so findView can resolve the child views.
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
        public void bind(OtherUserInfoGifts g) {

            // An empty image URL skips the load, so a recycled tile keeps its previous image.
            if (!StringUtils2.isEmpty(g.url)) {
                Glide.with(getContext()).load(g.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            }


            // A mark of "0" or empty hides the badge. Otherwise the URL is base + mark + ".png";
            // for example, mark "3" gives base + "3.png". With no base URL the badge is hidden as
            // well.
            if (StringUtils2.isEmpty(g.mark) || g.mark.equals("0")) {
                ivNewgift.setVisibility(View.GONE);
            } else {
                String url = "";
                if (!StringUtils2.isEmpty(giftImageBaseUrl)) {
                    url = giftImageBaseUrl + g.mark + ".png";
                }
                if (!StringUtils2.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }

            // Name and count are set only when non-empty; the count is shown with an "x" prefix,
            // as in "x5".
            if (!StringUtils2.isEmpty(g.name)) {
                tvGiftname.setText(g.name);
            }
            if (!StringUtils2.isEmpty(g.num)) {
                rbGiftnum.setText("x" + g.num);
            }
        }
    }

    /**
     * Honor tile. The image depends on whether the medal is owned.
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
        public void bind(OtherUserInfoHonors g) {
            super.bind(g);
            // An is_own value ending in "1" loads the owner image; any other value, including an
            // empty one, loads the plain image.
            if (!StringUtils2.isEmpty(g.is_own) && g.is_own.endsWith("1")) {
                Glide.with(getContext())
                        .load(g.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext())
                        .load(g.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);

            }


            if (!StringUtils2.isEmpty(g.name)) {
                tvHonorsname.setText(g.name);
            }
        }
    }

    /**
     * Photo tile. Locked photos are drawn blurred, and a non-null converurl is preferred over url.
     */
    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {

        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview = (RoundImageView) findView(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(PhotoModel g) {
            // islock must be non-null, because equals is called on it. Only "Y" selects the
            // blurred branch.
            if (g.islock.equals("Y")) {
                if (g.converurl != null) {
                    Glide.with(getContext())
                            .load(g.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(g.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (g.converurl != null) {
                    Glide.with(getContext())
                            .load(g.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(g.url)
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
     * Trend tile with the same lock, blur and cover-preference rules as PhotoViewHolder.
     */
    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void bind(OtherUserInfoTrends g) {
            // Same rule as the photo tile: islock must be non-null, only "Y" blurs, and a non-null
            // converurl is preferred.
            if (g.islock.equals("Y")) {
                if (g.converurl != null) {
                    Glide.with(getContext())
                            .load(g.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(g.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.head_default)
                            .bitmapTransform(new BlurTransform(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (g.converurl != null) {
                    Glide.with(getContext())
                            .load(g.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.head_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(g.url)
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
     * When a memo finishes, the player is stopped explicitly.
     */
    public MediaPlayer.OnCompletionListener playerCompletionListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            audioPlayer.stop();
        }

    };

    /**
     * Returning false reports the error as unhandled; by MediaPlayer's contract the completion
     * listener is then called, which stops the player.
     */
    public final MediaPlayer.OnErrorListener playerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };
}

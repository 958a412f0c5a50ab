/*
 * Shows a vertically paged list of short videos handed in through the launching Intent, and plays
 * the page snapped into view through one shared player keyed "singleplayer". initView builds a
 * RecyclerView with a PagerSnapHelper. Each time scrolling goes idle, and once 500 ms after setup,
 * startPlayCurrent finds the snapped page, releases the previous page's player and starts the new
 * one. ShortVideoHolder binds each page, picking one set of controls for the viewer's own videos
 * and another for other users' videos. Like and follow clicks update the page first and undo it
 * when the server call fails. VideoEvent messages from EventBus mark or remove videos, and follow
 * results are copied onto every model in the list and posted again as events.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheManager;
import unnamed.CallHelper;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.FollowStatusEvent;
import android.support.v4.app.FragmentManager;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ProgressListener2;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VideoEvent;
import unnamed.VideoPlayListener;

/**
 * Lifecycle and playback state live here, while each page's views live in ShortVideoHolder.
 * startPlayCurrent is the only code that moves the current* fields, videoView and loveView from
 * one page to the next.
 */
public class ShortVideoPlayerActivity extends GiftBaseActivity {

    /**
     * Built in initView over the same videoList reference, so refreshVideoData writes each change
     * into both the adapter data and videoList by index.
     */
    public BaseRecyclerAdapter<ShortVideoModel> adapter;
    public LinearLayoutManagerWrapper layoutManager;
    public PagerSnapHelper snapHelper;
    /**
     * Points at the player view of the page last started by startPlayCurrent. releasePlayer uses
     * it to stop that page before the field is moved to the next holder.
     */
    public ShanaiShortVideoView videoView;     //当前人物素材视频
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Starts as an empty model rather than null, and is replaced with videoList.get(position) each
     * time a new page starts playing.
     */
    public ShortVideoModel currentVideo = new ShortVideoModel();
    public LoveView loveView;

    /**
     * Holds -1 until initView reads the Intent's "position" extra, which defaults to 0. After
     * that, startPlayCurrent overwrites it with the adapter position of each page it plays.
     */
    public int currentPosition = -1;
    /**
     * Compared with the snapped holder's url so the same page is not restarted. It starts empty
     * and empty urls are never played, so the first real url always counts as new.
     */
    public String currentUrl = "";     //当前播放url
    public String currentVideoId = "";     //当前播放videoid
    /**
     * Obtained in initView and released in onDestroy under the same "singleplayer" key that
     * startPlayCurrent passes to videoView.setKey. pause, resume, stop and setPlayListener are all
     * called on this instance.
     */
    public CacheManager cacheManager;
    /**
     * Overwritten with the result of videoView.clickStart() whenever LoveView reports a tap-pause.
     * onResume resumes the shared player only while it is true.
     */
    public boolean resumeEnabled = true;

    @BindView(R.id.iv_back)
    public ImageView ivBack;        //返回按下
    @BindView(R.id.shortvideolist)
    public EasyRecyclerView videolist;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitleBar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.fl_shortvideocontent)
    public FrameLayout flShortvideocontent;
    @BindView(R.id.iv_svg)
    public SVGAImageView iv_svg;
    @BindView(R.id.chat_gift_anim)
    public ChatGiftAnimation chat_gift_anim;
    /**
     * Measured in beforeCreate. adjustLayoutForStatusBar uses it as the spacer image height and as
     * the title bar's top margin.
     */
    public int statusBarHeight = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_shortvideoplayer;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar the content draws beneath it, which is why
        // adjustLayoutForStatusBar then reserves statusBarHeight by hand.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform dimen "status_bar_height". If the lookup finds nothing or
            // yields 0 or less, 20 dp converted to pixels is used instead. An exception is only
            // logged and leaves whatever value was already set.
            int identifier = this.getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = this.getResources()
                        .getDimensionPixelSize(identifier);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight =
                        ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Chooses spacing from the value ScreenUtil.getScreenRatio returns. At 1.78 or below, for
     * instance 1.777, only the title bar is pushed down by statusBarHeight and ivStatusbg keeps
     * its layout size. Above 1.78, for instance 2.0, ivStatusbg is also sized to statusBarHeight
     * with an equal top padding. The middle range and the final branch set the same values, only
     * in a different order.
     */
    public void adjustLayoutForStatusBar() {
        this.setImmersive(getResources().getColor(R.color.transparent0),
                false);
        double screenRation = ScreenUtil.getScreenRatio(this);
        if (screenRation <= 1.78) {
            ivStatusbg.setPadding(0, 0, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);
            // In every branch the title bar is a 44 dp high, full-width bar whose top margin
            // equals statusBarHeight.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 44));
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(layoutParams);
        } else if (screenRation > 1.78 && screenRation < 1.96) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
            FrameLayout.LayoutParams layoutTitleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 44));
            layoutTitleParams.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(layoutTitleParams);
            flShortvideocontent.setPadding(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            ivStatusbg.setLayoutParams(layoutParams);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams layoutTitleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 44));
            layoutTitleParams.setMargins(0, statusBarHeight, 0, 0);
            rltitleBar.setLayoutParams(layoutTitleParams);
        }
    }

    @Override
    public void initView() {
        // The layout is adjusted first, using the statusBarHeight that beforeCreate already
        // measured.
        adjustLayoutForStatusBar();
        // Marks the short video tab as current on AccountManager. onDestroy calls
        // AccountManager.reset() on the way out.
        AccountManager.getInstance().setCurrentTab(AppConstants.shortVideoTabKey);
        Intent intent = getIntent();
        // The start page defaults to 0. The list comes from the "ShortVideoModelList" parcelable
        // extra and is used as-is by the adapter below.
        currentPosition = intent.getIntExtra("position", 0);
        videoList = intent.getParcelableArrayListExtra("ShortVideoModelList");
        cacheManager = CacheManager.obtain("singleplayer");
        adapter = new BaseRecyclerAdapter<ShortVideoModel>(this, videoList) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Every item is a ShortVideoHolder, which startPlayCurrent relies on when it casts
                // the snapped view's holder.
                return new ShortVideoHolder(parent, getSupportFragmentManager());
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(this);
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls from refreshVideoData rebind pages in
        // place, without a change animation.
        videolist.setItemAnimator(null);

        snapHelper = new PagerSnapHelper(); // PagerSnapHelper可以支持 一次滑动一页,而不是多页
        // Attached to the inner RecyclerView of the EasyRecyclerView. startPlayCurrent asks this
        // same helper which child is snapped, so both must refer to the same list.
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());

        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Playback switches only after a swipe has
                // fully settled on one page, not while it is still moving.
                if (newState == 0) {        //滑动停止
                    startPlayCurrent();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // An out-of-range position leaves the list at its first page, and startPlayCurrent then
        // plays whichever page ends up snapped.
        if (currentPosition >= 0 && currentPosition < videoList.size()) {
            videolist.scrollToPosition(currentPosition);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // No scroll gesture happens at startup, so this delayed call starts the first video after
        // the list has laid out. If an idle callback also fires, the currentUrl check in
        // startPlayCurrent makes the second call return early.
        videolist.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlayCurrent();
            }
        }, 500);

        // Hands the views bound here to fields declared in GiftBaseActivity.
        svgaImageView = iv_svg;
        super.chatGiftView = chat_gift_anim;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields once super.onCreate has returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering lets onEventBus receive VideoEvent on the main thread. onDestroy unregisters
        // again.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cacheManager is set only once initView has run. The release uses the key string rather
        // than the instance, matching CacheManager.obtain.
        if (cacheManager != null) {
            CacheManager.release("singleplayer");
        }
        AccountManager.getInstance().reset();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final VideoEvent event) {
        // Events that arrive while the activity is finishing or destroyed are dropped. The check
        // is applied only on API 18 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            // Any exception from refreshVideoData is caught and printed, including a
            // NullPointerException when the event's type is null.
            String videoid = event.getVideoId();
            refreshVideoData(event.getType(), videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes the same follow flag into every model in videoList, redraws all pages and posts
     * FollowStatusEvent. follow and cancelFollow call it on success. A null or empty list does
     * nothing, and no event is posted.
     */
    public void setFollowStatus(String isFollow) {
        if (videoList != null && videoList.size() > 0) {
            for (ShortVideoModel model : videoList) {
                model.isfollow = isFollow;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            EventBus.getDefault().post(new FollowStatusEvent(isFollow));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player by its key whenever the activity leaves the foreground.
        pausePlayback();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume is skipped when the last tap-pause left resumeEnabled false, so a video the
        // user paused stays paused.
        resumePlayback();
    }

    private void pausePlayback() {
        if (cacheManager != null) {
            cacheManager.pause("singleplayer");
        }
    }

    private void resumePlayback() {
        if (resumeEnabled) {
            if (cacheManager != null) {
                cacheManager.resume("singleplayer");
            }
        }
    }

    /**
     * Plays the page the snap helper reports. It stops the previous page's view, moves the
     * current* fields and the videoView and loveView references to the new holder, and starts
     * playback there. The onScrollStateChanged idle callback and the 500 ms post in initView both
     * call it.
     */
    private void startPlayCurrent() {
        Logger.logDebug("startPlay2");
        // findSnapView returns null before the first layout or when the list is empty. In that
        // case nothing is played and only a log line is written.
        View startView = snapHelper.findSnapView(layoutManager);
        if (startView != null && videolist != null) {
            // The same position is used as the index into videoList and passed to
            // videoView.setPlayPosition.
            int position = videolist.getRecyclerView().getChildAdapterPosition(startView);
            RecyclerView.ViewHolder viewHolder = videolist.getRecyclerView().getChildViewHolder(startView);
            if (viewHolder != null) {
                if (viewHolder instanceof ShortVideoHolder) {
                    final ShortVideoHolder holder = (ShortVideoHolder) viewHolder;
                    final String url = holder.getVideoUrl();
                    Logger.logDebugWithTag("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);
                    // An empty url is never played. Matching the current url means the list
                    // snapped back to the page already playing, or the delayed start and the idle
                    // callback both fired, so the player is not restarted.
                    if (currentUrl.equals(url) || StringUtils2.isEmpty(url)) {
                        Logger.logDebug("url return");
                        return;
                    }
                    try {
                        // The previous page is released first. At this point videoView and
                        // loveView still reference the last holder, and they are only reassigned
                        // to the new one further down.
                        releasePlayer();
                        currentPosition = position;
                        currentUrl = url;
                        // An out-of-range index throws here. The exception is only logged, and
                        // currentVideo keeps its previous model.
                        currentVideo = videoList.get(currentPosition);
                        currentVideoId = currentVideo.videoid;
                    } catch (Exception e) {
                        Logger.logDebug("error" + e.getMessage());
                    }
                    if (viewHolder != null && viewHolder instanceof ShortVideoHolder) {
                        final ShortVideoHolder currentHolder = holder;
                        videoView = currentHolder.videoView;
                        loveView = currentHolder.loveView;
                        AppFlags.setIndexY(4);
                        // The listener is set again on every switch. playListener only logs, so
                        // this affects logging and nothing else.
                        cacheManager.setPlayListener(playListener);
                        // only start when the player is idle (0), not yet initialized (-1) or in state 7
                        if (videoView.getCurrentState() == 0 || videoView.getCurrentState() == -1 || videoView.getCurrentState() == 7) {
                            Logger.logDebug("开始播放");
                            // Configures the new page's view: progress listener, the
                            // "singleplayer" key, looping, the videoid tag and position, then
                            // setUp with the model's videourl, the FileUtil cache directory and an
                            // empty title. startPlayLogic comes last.
                            videoView.setGSYVideoProgressListener(progressListener);
                            videoView.setKey("singleplayer");
                            videoView.setLooping(true);
                            videoView.setPlayTag(currentVideo.videoid);
                            videoView.setPlayPosition(position);
                            videoView.setUp(currentVideo.videourl, true, FileUtil.getCacheDir(FileUtil.cacheDir), "");
                            videoView.startPlayLogic();
                        } else {
                            Logger.logDebug("没有播放");
                        }
                    }
                }
            }
        } else {
            Logger.logDebug("startPlay2 return");
        }
    }

    /**
     * Attached to each started view and removed again in releasePlayer. Its single callback does
     * nothing.
     */
    public ProgressListener2 progressListener = new ProgressListener2() {
        @Override
        public void onProgress(int progress, int secondaryProgress, int currentPosition, int duration) {

        }
    };
    /**
     * Every callback only writes a log line. None of them changes playback or page state.
     */
    public VideoPlayListener playListener = new VideoPlayListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Logger.logDebug("onBufferingUpdate---percent= " + percent);
        }

        @Override
        public void onPrepared() {
            Logger.logDebug("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            Logger.logDebug("onAutoCompletion");
        }

        @Override
        public void onVideoResume() {
            Logger.logDebug("onVideoResume");
        }

        @Override
        public void onVideoPause() {
            Logger.logDebug("onVideoPause");
        }

        @Override
        public void onSeekComplete() {
            Logger.logDebug("onSeekComplete");
        }

        @Override
        public void onBackFullscreen() {
            Logger.logDebug("onBackFullscreen");
        }

        @Override
        public void onCompletion() {
            Logger.logDebug("onCompletion");
        }

        @Override
        public void onInfo(int what, int extra) {
            Logger.logDebug("onInfo---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onError(int what, int extra) {
            Logger.logDebug("onBufferingUpdate---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onVideoSizeChanged() {
            Logger.logDebug("onVideoSizeChanged");
        }

        @Override
        public void onVideoResumeWithSeek(boolean seek) {
            Logger.logDebug("onVideoResume---seek= " + seek);
        }


    };

    /**
     * Applies a VideoEvent to the list. For "dating", the video whose id matches gets
     * isSimulationVideo "1" and every other video gets "0". For example, with ids a, b and c and
     * an event for b, the flags become 0, 1 and 0. For "delete", the matching video is removed.
     * Any other type changes nothing.
     */
    private void refreshVideoData(String type, String videoid) {
        Logger.logDebug("refreshVideoData" + "--type= " + type + "--videoid= " + videoid);
        // The same index i is used for adapter data and videoList, so both must hold the same
        // models in the same order.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShortVideoModel model = adapter.getData().get(i);
            if (type.equals("dating")) {
                if (videoid.equals(model.videoid)) {    //相亲
                    adapter.getData().get(i).isSimulationVideo = "1";
                    videoList.get(i).isSimulationVideo = "1";
                } else {
                    adapter.getData().get(i).isSimulationVideo = "0";
                    videoList.get(i).isSimulationVideo = "0";
                }
                // Each page is rebound, so ShortVideoHolder.bind shows or hides the dating mark
                // from the new flag.
                adapter.notifyItemChanged(i);
                Logger.logDebug("refreshVideoData" + "--dating type= " + type + "--videoid= " + videoid);
            } else if (type.equals("delete")) {
                // Only the first match is removed. The method then returns, so the loop never
                // continues over indices that the removal has shifted.
                if (videoid.equals(model.videoid)) {
                    adapter.remove(model);
                    videoList.remove(model);
                    // Removing the last remaining video closes the activity.
                    if (videoList.size() <= 0) {
                        finish();
                    }
                    Logger.logDebug("refreshVideoData" + "--inform type= " + type + "--videoid= " + videoid);
                    return;
                }
            }
        }

    }

    /**
     * Detaches the play listener from the shared player and stops it. The boolean argument is not
     * read in this body.
     */
    public void stopPlayback(boolean forceEnableResume) {
        if (cacheManager != null) {
            cacheManager.setPlayListener(null);
            cacheManager.stop();
        }

    }

    /**
     * Does nothing before the first play, while loveView is still null. After that it stops the
     * previous page's heart animation, detaches the progress listener and releases that page's
     * player view.
     */
    private void releasePlayer() {
        if (loveView != null) {
            loveView.stopAnimation();
            videoView.setGSYVideoProgressListener(null);
            videoView.release();
        }
    }

    /**
     * One full-screen page. The constructor looks up its views once, and bind refreshes every view
     * and click listener from the model each time the holder is reused.
     */
    public class ShortVideoHolder extends BaseViewHolder2<ShortVideoModel> {
        public ShanaiShortVideoView videoView;
        public LoveView loveView;      //视频图像View
        public RoundButton datingMarkButton;          //相亲视频标记
        public CircleImageView selfAvatar; //自己头像
        public LinearLayout moreLayout;     //更多
        public ImageView hintImage;        //设置素材视频提示
        public LinearLayout userFunctionLayout;
        public LinearLayout issueVideoLayout;  //发布视频
        public ImageView addVideoIcon;      //发布视频button
        public TextView addVideoText;        //发布视频
        public LinearLayout giftLayout;        //礼物
        public TextView giftText;          //礼物数量

        public LinearLayout evaluationLayout;  //评价
        public ShineButton likeButton;           //喜欢
        public TextView likeCountText;          //数量

        public LinearLayout shareLayout;  //分享
        public ImageView shareIcon;       //分享icon
        public TextView shareCountText;    //数量

        public LinearLayout userInfoLayout;    //用户信息
        public CircleImageView otherAvatar;     //他人头像
        public AppCompatTextView nicknameText;   //用户昵称
        public RoundButton followButton;        //关注
        public LinearLayout userActionLayout;
        public LinearLayout watchLiveLayout;   //同屏直播
        public AVLoadingIndicatorView loadingView;
        public LinearLayout callLayout;    //通话
        public MarqueTextView promptText;     //用户擅长
        public LinearLayout sayHelloLayout;        //打招呼
        public ImageView onlineIcon;       //用户在线状态
        public TextView titleText;     //视频标题
        public RelativeLayout spaceLayout;

        public ImageView space1;
        public ImageView space2;


        public FragmentManager fragmentManager;
        /**
         * Per-holder copies of the model's follow and like flags. bind resets both, so a recycled
         * holder does not keep the previous page's state. Clicks flip them before the server
         * answers.
         */
        public boolean following = false;
        public boolean liked = false;
        /**
         * Each holder creates its own API clients, and the callbacks write back into this holder's
         * views.
         */
        public UserApi userApi = new UserApi();
        public FollowApi followApi = new FollowApi();

        /**
         * Set from video.videourl on every bind. startPlayCurrent reads it through getVideoUrl to
         * tell pages apart.
         */
        public String videoUrl = "";

        public ShortVideoHolder(ViewGroup parent, FragmentManager fm) {
            super(parent, R.layout.item_selfshortvideo);
            fragmentManager = fm;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (ShanaiShortVideoView) findView(R.id.shanaishortvideo_view);
            datingMarkButton = (RoundButton) findView(R.id.datingvideomark);
            selfAvatar = (CircleImageView) findView(R.id.selfcirheadpho);
            moreLayout = (LinearLayout) findView(R.id.ll_videomore);
            hintImage = (ImageView) findView(R.id.iv_hintimg);
            userFunctionLayout = (LinearLayout) findView(R.id.ll_userfunction);
            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            addVideoIcon = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            giftLayout = (LinearLayout) findView(R.id.ll_gift);
            giftText = (TextView) findView(R.id.tv_gift);

            evaluationLayout = (LinearLayout) findView(R.id.ll_evaluation);
            likeButton = (ShineButton) findView(R.id.sb_evaluationok);
            likeCountText = (TextView) findView(R.id.tv_evaluationcount);

            shareLayout = (LinearLayout) findView(R.id.ll_sharevideo);
            shareIcon = (ImageView) findView(R.id.iv_share);
            shareCountText = (TextView) findView(R.id.tv_sharecount);

            userInfoLayout = (LinearLayout) findView(R.id.ll_userinfo);
            otherAvatar = (CircleImageView) findView(R.id.othercirheadpho);
            nicknameText = (AppCompatTextView) findView(R.id.tv_nickname);
            followButton = (RoundButton) findView(R.id.rb_follow);
            userActionLayout = (LinearLayout) findView(R.id.ll_useraction);
            watchLiveLayout = (LinearLayout) findView(R.id.ll_watchlive);
            loadingView = (AVLoadingIndicatorView) findView(R.id.av_loading);
            callLayout = (LinearLayout) findView(R.id.ll_callbutton);
            promptText = (MarqueTextView) findView(R.id.tv_prompt);
            sayHelloLayout = (LinearLayout) findView(R.id.ll_sayhellow);
            onlineIcon = (ImageView) findView(R.id.iv_online);
            titleText = (TextView) findView(R.id.tv_videotitle);
            spaceLayout = (RelativeLayout) findView(R.id.rl_space);
            space1 = (ImageView) findView(R.id.iv_space1);
            space2 = (ImageView) findView(R.id.iv_space2);
        }


        /**
         * May be empty for a model without a url, which startPlayCurrent treats as nothing to
         * play.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public int getRelativePosition() {
            return super.getRelativePosition();
        }

        @Override
        public void bind(final ShortVideoModel video) {
            super.bind(video);
            // Below 1.96, space2 is set to 16 dp and space1 is hidden; both lower ranges give the
            // same result. At 1.96 and above, for example 2.0, space1 is shown and space2 is
            // hidden.
            double screenRation = ScreenUtil.getScreenRatio(getContext());
            if (screenRation <= 1.78) {
                space1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) space2.getLayoutParams();
                params.height = ScreenUtil.dpToPx(getContext(), 16);
                space2.setLayoutParams(params);
                space2.setVisibility(View.VISIBLE);
            } else if (screenRation > 1.78 && screenRation < 1.96) {
                space1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) space2.getLayoutParams();
                params.height = ScreenUtil.dpToPx(getContext(), 16);
                space2.setLayoutParams(params);
                space2.setVisibility(View.VISIBLE);
            } else {
                space1.setVisibility(View.VISIBLE);
                space2.setVisibility(View.GONE);
            }

            boolean isSelfVideo = UserSession.getUserid().equals(video.userid);
            if (isSelfVideo) {      //自己视频
                userActionLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.GONE);
                selfAvatar.setVisibility(View.VISIBLE);
                callLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                // An empty or null gift_num is shown as "0".
                if (TextUtils.isEmpty(video.gift_num)) {
                    giftText.setText("0");
                } else {
                    giftText.setText(video.gift_num);
                }

                shareLayout.setVisibility(View.GONE);
                Logger.logDebug("getDataPosition()= " + getRelativePosition());
                // The setup hint appears only on the page at relative position 0, and only while
                // the "setmatchvideohint" preference is true, which is its default. Tapping the
                // more button turns it off for good.
                if (getRelativePosition() == 0) {
                    //自己视频、第一个显示设置匹配视频图片提示
                    AppPreferences meAppPreferences = new AppPreferences(AppPreferences.sysSetting);
                    if (meAppPreferences.getBooleanWithDefault("setmatchvideohint", true)) {
                        hintImage.setVisibility(View.VISIBLE);
                    } else {
                        hintImage.setVisibility(View.GONE);
                    }
                } else {
                    hintImage.setVisibility(View.GONE);
                }

                // refreshVideoData changes isSimulationVideo and calls notifyItemChanged, which
                // runs this check again.
                if (video.isSimulationVideo.equals("1")) {
                    datingMarkButton.setVisibility(View.VISIBLE);
                } else {
                    datingMarkButton.setVisibility(View.GONE);
                }

                if (!StringUtils2.isEmpty(video.smallheadpho)) {
                    // The avatar skips Glide's memory cache, so it is loaded again from disk on
                    // each bind. A failed load shows the default head drawable.
                    Glide.with(selfAvatar.getContext())
                            .load(video.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head)
                            .into(selfAvatar);
                }

                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences meAppPreferences = new AppPreferences(AppPreferences.sysSetting);
                        meAppPreferences.putBoolean("setmatchvideohint", false);
                        hintImage.setVisibility(View.GONE);
                        // The third argument is true because this branch handles the viewer's own
                        // video, and delete is enabled on the same dialog.
                        ShortVideoBottomDialog dialog = new ShortVideoBottomDialog(getContext(), video, true);
                        dialog.setDeleteEnabled(true);
                        dialog.show(fragmentManager);
                    }
                });
            } else {        //他人视频
                selfAvatar.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                hintImage.setVisibility(View.GONE);
                datingMarkButton.setVisibility(View.GONE);
                userActionLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                issueVideoLayout.setVisibility(View.VISIBLE);
                // Chooses the contact buttons. If either app flag equals "1", only say-hello is
                // shown. Otherwise a same-sex video shows none of the three, and live info shows
                // only watch-live. In the remaining case say-hello is shown, together with call
                // when show is "1" (gift hidden) or gift otherwise. For example, an opposite-sex
                // video with no LiveInfo and show "1" gets say-hello and call but no gift.
                if (MiChatApplication.defaultMinusOne.equals("1") || MiChatApplication.defaultZeroB.equals("1")) {
                    watchLiveLayout.setVisibility(View.GONE);
                    callLayout.setVisibility(View.GONE);
                    sayHelloLayout.setVisibility(View.VISIBLE);
                } else {
                    if (video.sex.equals(UserSession.getSex())) {
                        watchLiveLayout.setVisibility(View.GONE);
                        callLayout.setVisibility(View.GONE);
                        sayHelloLayout.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils2.isEmpty(video.LiveInfo)) {
                            watchLiveLayout.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.GONE);
                        } else {
                            watchLiveLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.VISIBLE);
                            String facetimeSwitch = video.show;
                            if (TextUtils.equals("1", facetimeSwitch)) {
                                callLayout.setVisibility(View.VISIBLE);
                                giftLayout.setVisibility(View.GONE);
                            } else {
                                giftLayout.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                if (!StringUtils2.isEmpty(video.smallheadpho)) {
                    Glide.with(otherAvatar.getContext())
                            .load(video.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head)
                            .into(otherAvatar);
                }

                // Falls back to usernum. When both are empty the text view is not written at all.
                if (!StringUtils2.isEmpty(video.nickname)) {
                    nicknameText.setText(video.nickname);
                } else if (!StringUtils2.isEmpty(video.usernum)) {
                    nicknameText.setText(video.usernum);
                }

                // The follow button appears only when isfollow is "N" and the sexes differ;
                // isSelfVideo is always false in this branch. An empty or null isfollow counts as
                // already following.
                if (!StringUtils2.isEmpty(video.isfollow) && video.isfollow.equals("N")) {
                    if (!isSelfVideo && !video.sex.equals(UserSession.getSex())) {
                        following = false;
                        followButton.setVisibility(View.VISIBLE);
                    } else {
                        followButton.setVisibility(View.GONE);
                    }
                } else {

                    following = true;
                    followButton.setVisibility(View.GONE);
                }

                // Toggles the flag and the button first, then calls the API. follow and
                // cancelFollow restore both when the request fails.
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (following) {    //取消关注
                            following = false;
                            followButton.setVisibility(View.VISIBLE);
                            cancelFollow(video);
                        } else {
                            following = true;
                            followButton.setVisibility(View.GONE);
                            follow(video);
                        }
                    }
                });


                callLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a call toward the video's owner, passing 1000, the source string
                        // "shorvideo" and the video's id, nickname and avatar as they are.
                        CallHelper.callAudioOrVideo(getContext(), 1000, video.userid, "shorvideo",
                                video.videoid, video.nickname, video.smallheadpho);
                    }
                });

                sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the greeting dialog for the video's owner with source "3", shown
                        // through the activity's FragmentManager.
                        SayHellowDialog dialog = new SayHellowDialog(video.userid, video.nickname, video.smallheadpho, "3");
                        dialog.show(fragmentManager);
                    }
                });

                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(video.LiveInfo)) {
                            // LiveInfo is treated as a deep-link url and is checked again at click
                            // time, because the listener outlives this bind.
                            DeepLinkHandler.handleUrl(video.LiveInfo, ShortVideoPlayerActivity.this);
                        }
                    }
                });

                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the owner's short video screen for this video, with the short
                        // video type key and 1.
                        Navigator.openShortVideo(ShortVideoPlayerActivity.this, video.userid, video.videoid, AppConstants.shortVideoTypeKey, 1);
                    }
                });

                // An empty prompt leaves the marquee text as it was.
                if (!StringUtils2.isEmpty(video.prompt)) {
                    promptText.setText(video.prompt);
                }

                if (shouldShowOnlineIcon(video)) {
                    onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    onlineIcon.setVisibility(View.GONE);
                }

                // Uses the "shares" type, so a count of zero or less shows the share label instead
                // of a number.
                shareCountText.setText(formatCount("shares", video.shares));

                // The share button appears only when a QQ or WeChat share app id is present. It
                // opens the bottom dialog with isSelfVideo, which is false here.
                if (video != null && video.share != null) {
                    boolean qqBool = !StringUtils2.isEmpty(video.share.qq_shareappid);
                    boolean wxBool = !StringUtils2.isEmpty(video.share.wx_shareappid);

                    if (qqBool || wxBool) {
                        shareLayout.setVisibility(View.VISIBLE);
                        shareLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShortVideoBottomDialog dialog = new ShortVideoBottomDialog(getContext(), video, isSelfVideo);
                                dialog.show(fragmentManager);
                            }
                        });
                    } else {
                        shareLayout.setVisibility(View.GONE);
                    }
                }

            }
            // videoUrl, which startPlayCurrent reads, is set for every model.
            videoUrl = video.videourl;
            //视频缩略图设置
            if (!StringUtils2.isEmpty(video.videoimgurl)) {
                // A new thumbnail view is made on every bind.
                ImageView imageView = new ImageView(getContext());
                // The image is cropped to fill the player's thumbnail area.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Loads into an ImageView that is not yet attached. Unlike the avatars, the
                // thumbnail may use Glide's memory cache.
                Glide.with(imageView.getContext())
                        .load(video.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);

                // The thumbnail is replaced only when videoimgurl is non-empty.
                videoView.setThumbImageView(imageView);
            }
            //发布视频
            issueVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no bound phone number the user is sent to the bind-mobile flow, with
                    // "uploadshortvideo" as its type. Otherwise the upload screen opens.
                    if (StringUtils2.isEmpty(UserSession.getBindPhonenumber())) {
                        //发布短视频绑定手机号
                        DeepLinkHandler.handleUrl("in://bindmobile?type=" + "uploadshortvideo", getContext());
                    } else { //发布短视频
                        DeepLinkHandler.handleUrl("in://addshortvideo", getContext());
                    }
                }
            });

            // One listener serves both avatars. Only one of them is visible on a page, depending
            // on whose video it is, and either opens the owner's profile.
            View.OnClickListener userInfoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator2.openUserInfo(getContext(), video.userid);
                }
            };
            selfAvatar.setOnClickListener(userInfoListener);
            otherAvatar.setOnClickListener(userInfoListener);

            // An empty title hides the text view; the placeholder text is set but never shown.
            if (TextUtils.isEmpty(video.title)) {
                titleText.setText("该条视频暂无标题内容~");
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(video.title);
                titleText.setVisibility(View.VISIBLE);
            }
            likeCountText.setText(formatCount("praise", video.praise));
            // Only an explicit "N" means not liked. An empty or null isUp is shown as liked.
            if (!StringUtils2.isEmpty(video.isUp) && video.isUp.equals("N")) {
                liked = false;
                likeButton.setChecked(false, false);
            } else {
                liked = true;
                likeButton.setChecked(true, false);
            }
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updates the button, the flag and the count first, then calls the server. For
                    // example, liking at praise 9999 gives 10000, which is shown as "1.0W".
                    if (liked) {
                        likeButton.setChecked(false);
                        liked = false;
                        video.praise--;
                        likeCountText.setText(formatCount("praise", video.praise));
                        cancelLike(video);
                    } else {
                        likeButton.setChecked(true, true);
                        liked = true;
                        video.praise++;
                        likeCountText.setText(formatCount("praise", video.praise));
                        likeVideo(video);
                    }
                }
            });

            loveView.setOnLikeListener(new LoveView.OnLikeListener() {
                @Override
                public void onLike() {
                    // A LoveView like only ever adds a like. If the button is already checked, the
                    // gesture changes nothing.
                    if (!likeButton.isChecked()) {
                        likeButton.setChecked(true, true);
                        liked = true;
                        video.praise++;
                        likeCountText.setText(formatCount("praise", video.praise));
                        likeVideo(video);
                    }

                }
            });

            loveView.setOnPauseListener(new LoveView.OnPauseListener() {
                @Override
                public void onPause() {
                    if (videoView != null) {
                        // The tap toggles playback, and its result decides whether onResume may
                        // restart the player later.
                        resumeEnabled = videoView.clickStart();
                    }
                }
            });

            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.logDebugWithTag("LoveView", "onLongClick=" + v);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }


        /**
         * Shows the online dot when user_status is "1", "3" or "4". Any other value, or a null
         * model, hides it.
         */
        private boolean shouldShowOnlineIcon(ShortVideoModel video) {
            if (video == null) {
                return false;
            } else {
                return TextUtils.equals("1", video.user_status) || TextUtils.equals("3", video.user_status) || TextUtils.equals("4", video.user_status);
            }

        }

        public void cancelLike(final ShortVideoModel video) {
            // Sends "2" for the praise field. On failure it shows the server message and puts the
            // button and the liked flag back to liked.
            userApi.updateVideoField(video.videoid, "praise", "2",
                    new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtils2.sendPlainMessage(message);
                            likeButton.setChecked(true, false);
                            liked = true;
                        }
                    });
        }

        /**
         * Sends "1" to sendPraise. On failure it sets the button, flag and count back to not liked.
         */
        public void likeVideo(final ShortVideoModel video) {
            userApi.updateVideoField(video.videoid, "praise", "1",
                    new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtils2.sendPlainMessage(message);
                            likeButton.setChecked(false, true);
                            liked = false;
                            video.praise--;
                            likeCountText.setText(formatCount("praise", video.praise));
                        }
                    });
        }

        /**
         * On success the model is set to "N" and setFollowStatus copies that flag to every listed
         * video. A TrendsFollowEvent is posted with false. On failure the toast shows the message
         * and the button goes back to hidden, with following set to true.
         */
        public void cancelFollow(final ShortVideoModel video) {
            followApi.unfollow(video.userid,
                    new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String s) {
                            video.isfollow = "N";
                            setFollowStatus("N");
                            EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(video.userid, false));
                        }

                        @Override
                        public void onFail(int code, String message) {
                            ToastUtils2.sendPlainMessage(message);
                            following = true;
                            followButton.setVisibility(View.GONE);
                        }
                    });
        }

        public void follow(final ShortVideoModel video) {
            // Sends the account token with the owner's id. On success the model and the whole list
            // become "Y", a TrendsFollowEvent is posted with true, and the response string is
            // shown as a toast.
            followApi.follow(AccountManager.getInstance().getToken(), video.userid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    video.isfollow = "Y";
                    setFollowStatus("Y");
                    EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(video.userid, true));
                    if (ShortVideoPlayerActivity.this != null) {
                        ToastUtils2.sendPlainMessage(s + "");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Puts the page back to not following: the flag is cleared and the button is
                    // shown again.
                    ToastUtils2.sendPlainMessage(message);
                    following = false;
                    followButton.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Turns a count into display text. Zero or less gives "0", or the share label for the
         * "shares" type. Counts below 10000 are printed as they are. Larger counts are divided by
         * 10000, rounded half-up to one decimal and given a "W" suffix: 12345 gives "1.2W" and
         * 99999 gives "10.0W".
         */
        public String formatCount(String type, int count) {
            String countText = "0";
            if (count <= 0) {
                if (type.equals("shares")) {
                    countText = "分享";
                } else {
                    countText = "0";
                }
            } else {
                if (count < 10000) {
                    countText = count + "";
                } else {
                    // The count is divided as a double, so the decimal part is kept until
                    // BigDecimal rounds it. doubleValue plus a string always prints at least one
                    // decimal, as in "1.0W".
                    double countTemp = count;
                    countText = new BigDecimal(countTemp / 10000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP)
                            .doubleValue() + "W";
                }
            }
            return countText;
        }
    }

}

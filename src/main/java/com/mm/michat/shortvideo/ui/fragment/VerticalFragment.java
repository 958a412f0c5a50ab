/*
 * Shows a vertically paged feed of short videos for one feed key read from the fragment arguments,
 * plays the clip that snaps to the screen, and gives each clip either owner controls or viewer
 * actions. onRefresh loads page 0 and replaces the list. Scrolling past the end calls
 * loadMoreVideos for the next page. When scrolling settles, playSnappedVideo releases the previous
 * player, starts the snapped holder's player and restarts a one-second tick that can open a fee
 * notice. EventBus events for the main tab and the selected feed key decide whether this instance
 * plays, resumes or pauses, always through the CacheManager obtained for selfVideoType.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.ui.widget.SelfShortVideoBottomDialog;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AccountManager;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheManager;
import unnamed.CallHelper;
import unnamed.Callback2;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FeeNoticeDialog;
import unnamed.ForegroundTracker;
import unnamed.FollowApi;
import unnamed.FriendInfo2;
import unnamed.HttpCallback2;
import unnamed.Holders;
import com.bumptech.glide.Glide;
import unnamed.LazyFetchFragment;
import unnamed.LineDividerDecoration;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.MessageCallback;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ProgressListener2;
import unnamed.StringUtils2;
import android.support.v4.app.FragmentManager;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.ValueHolder;
import unnamed.VideoPlayListener;
import unnamed.VideoProgressEvent;

public class VerticalFragment extends MichatBaseFragment implements LazyFetchFragment.LazyFetchListener,
        SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = VerticalFragment.class.getSimpleName();
    @BindView(R.id.videolist)
    public EasyRecyclerView videolist;


    /**
     * Obtained for selfVideoType in initView and released with the same key in onDestroy; pause,
     * resume and stop all go through it rather than through videoView.
     */
    public CacheManager cacheManager;

    @BindView(R.id.ll_recommendfollow)
    public LinearLayout llRecommendfollow;
    @BindView(R.id.recommendvideofollowlist)
    public EasyRecyclerView recommendvideofollowlist;
    @BindView(R.id.tv_onrefre)
    public TextView tvOnrefre;
    /**
     * Returned by ButterKnife.bind in onCreateView and unbound in onDestroyView, after which the
     * bound views are cleared, which is why the network callbacks test videolist for null.
     */
    public Unbinder butterKnifeUnbinder;
    public BaseRecyclerAdapter<ShortVideoModel> videoAdapter;
    public BaseRecyclerAdapter<FriendInfo2> recommendAdapter;
    /**
     * Player of the holder that is currently playing; it is replaced in playSnappedVideo and
     * released through resetLastView before the next clip starts. It is null until the first play.
     */
    public ShanaiShortVideoView videoView;
    /**
     * Set together with videoView in playSnappedVideo, so resetLastView treats a non-null loveView
     * as proof that a previous clip exists.
     */
    public LoveView loveView;
    public LinearLayoutManagerWrapper layoutManager;
    public PagerSnapHelper snapHelper;
    /**
     * Kept in the same order as the adapter, because playSnappedVideo indexes it with the adapter
     * position. onRefresh replaces it and loadMoreVideos appends to it and to the adapter
     * together.
     */
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    public List<FriendInfo2> recommendList = new ArrayList<>();
    /**
     * URLs whose fee notice has already been opened; entries are only ever added, so each URL
     * prompts once per fragment instance.
     */
    public List<String> shownVideoUrls = new ArrayList<>();
    /**
     * Starts as an empty model so getCurrentVideo is non-null before anything has played.
     */
    public ShortVideoModel currentVideo = new ShortVideoModel();
    public int currentPosition = -1;
    /**
     * Lets playSnappedVideo ignore repeated idle events on the same clip; onRefresh resets it to
     * "" so the first item of a new list plays even when its URL matches the old one.
     */
    public String currentVideoUrl = "";
    public String currentVideoId = "";

    /**
     * Playback statistics for the current clip: loops counted in onAutoCompletion, plus progress
     * and duration divided by 100 in progressListener. recordPlayInfo reports them and
     * resetLastView then zeroes them.
     */
    public int videoCycleCount = 0;
    public int currentProgress = 0;
    public int totalDuration = 0;
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    /**
     * 0 after a refresh, incremented before each load-more request and decremented when one fails,
     * so a retry asks for the same page again.
     */
    public int pageNumber = 0;
    public boolean isSexTwoUser = true;
    /**
     * Set before a load-more request is sent and cleared in its callbacks, so scroll events during
     * the request do not send a second one.
     */
    public boolean isLoading = false;
    /**
     * Overwritten by the return value of videoView.clickStart when the overlay is tapped;
     * resumePlayVideo does nothing while it is false.
     */
    public boolean autoPlayEnabled = true;
    /**
     * While true, becoming the active feed calls playSnappedVideo, because nothing has been set up
     * to resume yet; the posted runnable clears it only after that call has run.
     */
    public boolean firstPlay = true;
    public boolean isPaused = false;
    public TextView emptyText;
    public View emptyView;
    public ImageView emptyIcon;
    public TextView reloadView;
    public SysParamBean.NearlistBean nearListBean = new SysParamBean.NearlistBean();
    /**
     * Feed key of this instance. initView overwrites the default with the key from the arguments,
     * and it then selects the CacheManager, the list request and the player key.
     */
    public String selfVideoType = "recomm";
    /**
     * Last main tab name received in LiveToMainTabEvent; onResume resumes only while it is
     * "shortvideo".
     */
    public String currentTabName = "";
    /**
     * Feed key currently selected, received through Holders.StringHolder; only the instance whose
     * selfVideoType equals it plays or refreshes.
     */
    public String currentVideoType = "";


    /**
     * Created with the fragment, so progressRunnable runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public int progressTicks = 0;
    // Ticks once a second after a video starts; after more than 5 ticks the fee notice is shown on the short video tab
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressTicks++;
            // Worked timing: startProgressUpdate posts the first run with no delay (tick 1), ticks
            // 1 to 5 each repost after 1000 ms, and the sixth run, about five seconds later, stops
            // the chain and may call showFeeNotice.
            if (progressTicks > 5) {
                stopProgressUpdate();
                if (TextUtils.equals("shortvideo", HomeActivity.selectedTab)) {
                    showFeeNotice();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * At most one is kept; showFeeNotice dismisses the previous dialog before building another,
     * and onDestroy dismisses it too.
     */
    public FeeNoticeDialog feeNoticeDialog;

    @Override
    public int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy rather than onDestroyView, so the event handlers can
        // run while the view is gone; several of them check isDetached, isHidden or videolist.
        EventBus.getDefault().register(this);
        Bundle bun = getArguments();
        // Expects arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        nearListBean = bun.getParcelable("shortvidebean");
        selfVideoType = nearListBean.key;
        cacheManager = CacheManager.getInstance(selfVideoType);

        videoAdapter = new BaseRecyclerAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder2<ShortVideoModel> onCreateItemHolder(ViewGroup parent, int viewType) {
                // Each holder gets the child fragment manager for its dialogs and
                // navigationCallback for the gift button.
                ShortVideoHolder holder = new ShortVideoHolder(parent, getChildFragmentManager());
                holder.setCallback(navigationCallback);
                return holder;
            }
        };


        isSexTwoUser = (UserSession.getSex()).equals("2");
        // The empty view comes from the EasyRecyclerView; its reload text triggers a full refresh.
        emptyView = videolist.getEmptyView();
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        reloadView = (TextView) emptyView.findViewById(R.id.tv_reloading);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(videoAdapter);
        videolist.setItemAnimator(null);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);
        // Makes each fling settle on exactly one item; playSnappedVideo asks it which child is
        // centred.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Playback is chosen only once scrolling has stopped, not on every intermediate
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playSnappedVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = manager.findFirstVisibleItemPosition();
                lastVisiblePosition = manager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();

                // Example: with 10 items and the last visible position at 9, a downward drag (dy >
                // 0) starts a load unless one is already running; an upward drag never does.
                if (lastVisiblePosition == (itemCount - 1) || !recyclerView.canScrollVertically(1)) {
                    if (dy > 0 && !isLoading) {
                        loadMoreVideos();
                    }
                }
            }
        });


    }

    private void playSnappedVideo() {
        // Resolves the centred child and its adapter position, returns when the URL is the one
        // already playing, is empty, or the position is -1 (no adapter position yet), and
        // otherwise switches playback to that holder.
        View centerView = snapHelper.findSnapView(layoutManager);
        if (videolist == null || centerView == null)
            return;
        int position = videolist.getRecyclerView().getChildAdapterPosition(centerView);
        RecyclerView.ViewHolder holder = videolist.getRecyclerView().getChildViewHolder(centerView);
        if (holder != null && holder instanceof ShortVideoHolder) {
            ShortVideoHolder videoHolder = (ShortVideoHolder) holder;
            String url = videoHolder.getVideoUrl();
            Logger.logDebugWithTag("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);
            if (currentVideoUrl.equals(url) || StringUtils2.isEmpty(url) || position == -1) {
                Logger.logDebug("重复返回");
                return;
            } else {
                Logger.logDebug("继续");
                // An out-of-range index from videoList.get is caught and logged here; currentVideo
                // then keeps its previous value while the position and URL fields are already
                // updated.
                try {
                    // Must run before videoView and loveView are reassigned, because it releases
                    // and records the previous clip through those fields.
                    resetLastView();
                    currentPosition = position;
                    currentVideoUrl = url;
                    currentVideo = videoList.get(currentPosition);
                    currentVideoId = currentVideo.videoid;
                } catch (Exception e) {
                    Logger.logDebug("error" + e.getMessage());
                }
                Logger.logDebug("currShortVideoModel" + currentVideo);
                if (holder != null && holder instanceof ShortVideoHolder) {
                    Logger.logDebug("开始播放");
                    videoView = videoHolder.videoView;
                    loveView = videoHolder.loveView;
                    AppFlags.setIndexY(4);

                    // The same listener is cleared again in stopPlayer.
                    cacheManager.setVideoPlayListener(videoPlayListener);
                    Logger.logDebug("播放器当前状态" + videoView.getCurrentState());


                    // Only start playback when the player is idle (0), unset (-1) or in state 7
                    if (videoView.getCurrentState() == 0 ||
                            videoView.getCurrentState() == -1
                            || videoView.getCurrentState() == 7) {
                        Logger.logDebug("开始播放");
                        videoView.setGSYVideoProgressListener(progressListener);
                        videoView.setKey(selfVideoType);
                        videoView.setLooping(true);
                        videoView.setPlayTag(currentVideo.videoid);
                        videoView.setPlayPosition(position);
                        videoView.setUp(
                                currentVideo.videourl
                                , true
                                , FileUtil.getDirectory(FileUtil.videoCacheDir)
                                , "");
                        videoView.startPlayLogic();
                    } else {
                        Logger.logDebug("没有播放");
                    }
                } else {
                    Logger.logDebug("无法播放");
                }
                // Runs even when the player was not in a startable state, so every newly snapped
                // clip restarts the five-second fee notice timer.
                startProgressUpdate();
            }
        }
    }

    /**
     * Both outcomes are only logged.
     */
    public MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onPositive(Object context) {
            Logger.logDebug("positive message");
        }

        @Override
        public void onNegative(Object context) {
            Logger.logDebug("negative message");
        }
    };

    public ProgressListener2 progressListener = new ProgressListener2() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            // The parameter currentPosition shadows the field of the same name, so the adapter
            // index is not touched. Example: 45600 and 120000 are stored as 456 and 1200.
            currentProgress = currentPosition / 100;
            totalDuration = duration / 100;
        }
    };


    /**
     * Every callback only logs, except onAutoCompletion, which counts loops for recordPlayInfo.
     */
    public VideoPlayListener videoPlayListener = new VideoPlayListener() {
        @Override
        public void onCompletion() {

            Logger.logDebug("onCompletion");
        }

        @Override
        public void onVideoSizeChanged() {
            Logger.logDebug("onVideoSizeChanged");
        }

        @Override
        public void onVideoResumeWithSeek(boolean seek) {
            Logger.logDebug("onVideoResume---seek= " + seek);
        }

        @Override
        public void onPrepared() {
            Logger.logDebug("onPrepared");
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
        public void onBufferingUpdate(int percent) {
            Logger.logDebug("onBufferingUpdate---percent= " + percent);
        }

        @Override
        public void onAutoCompletion() {
            videoCycleCount++;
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
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView means the @BindView fields point into the view just
        // inflated.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {


    }

    // 初始化推荐用户列表
    public void initRecommendList() {

        // Sets up the second list with a wrapped linear layout manager, a progress-capable adapter
        // and a divider drawn after the last item but not around headers and footers.
        recommendAdapter = new BaseRecyclerAdapter<FriendInfo2>(getActivity()) {

            @Override
            public BaseViewHolder2<FriendInfo2> onCreateItemHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());

        recommendvideofollowlist.setLayoutManager(layoutManager);
        recommendvideofollowlist.setAdapterWithProgress(recommendAdapter);
        // The divider is #e5e5e5 and 0.3 dp converted to pixels; the later arguments are passed as
        // they stand.
        LineDividerDecoration build = new LineDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20.0f), 10);
        build.setDrawLastItem(true);
        build.setDrawHeaderFooter(false);
        recommendvideofollowlist.addItemDecoration(build);
    }


    /**
     * Refreshes this feed when the value is "shortvideo", but only while the fragment is visible,
     * the app is in the foreground and this is the selected feed key. The detached or hidden check
     * is applied only on API 18 and above, and any exception, such as a null value, is printed and
     * swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder tl) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))
            return;
        try {
            if (tl.getValue().equals("shortvideo")) {
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground() && currentVideoType.equals(selfVideoType)) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Cleanup order: release this key's CacheManager, stop receiving events, close a fee
        // dialog, then remove the pending tick before dropping the runnable, since removeCallbacks
        // matches by reference.
        super.onDestroy();
        if (cacheManager != null) {
            CacheManager.release(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
        if (feeNoticeDialog != null) {
            feeNoticeDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so bound views are cleared here while the adapter,
        // data and player state remain.
        butterKnifeUnbinder.unbind();
        Logger.logDebug("onDestroyView--selfVideoType=" + selfVideoType);
    }

    @Override
    public void lazyLoad() {
        Logger.logDebug("lazyFetchData");
        // The first lazy fetch is simply a full refresh of page 0.
        onRefresh();
    }

    /**
     * Fetches the next page for this feed. On success the data is appended to both videoList and
     * the adapter so positions stay aligned; an empty page appends nothing but still clears
     * isLoading. On failure an error footer is shown and pageNumber is stepped back.
     */
    public void loadMoreVideos() {
        if (isLoading)
            return;
        isLoading = true;
        pageNumber++;
        new UserApi().getVideoListByType(selfVideoType, pageNumber, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist == null) {
                    return;
                }
                videolist.showRecycler();
                if (data != null && data.size() > 0) {
                    videoList.addAll(data);
                    videoAdapter.addAll(data);
                }
                isLoading = false;
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist == null)
                    return;
                if (videoAdapter != null) {
                    videoAdapter.setError(R.layout.view_adaptererror);
                    pageNumber--;
                    isLoading = false;
                }
                // Error number -1 shows a fixed network-failure toast; any other number shows the
                // server message.
                if (errorNo == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Inner (non-static) holder, so it reads and writes fragment state such as selfVideoType,
     * currentVideoType and autoPlayEnabled. bind switches between owner mode and viewer mode.
     * Praise and follow change the UI first and undo it in the request's failure callback.
     */
    public class ShortVideoHolder extends BaseViewHolder2<ShortVideoModel> {

        public static final String VIEW_TAG = "shortVideoModelViewHolder";

        public LoveView loveView;
        public FragmentManager fragmentManager;
        /**
         * Per holder and recomputed from the model on every bind, because holders are recycled
         * across items.
         */
        public boolean isFollowed = false;
        public Callback2 callback;


        public UserApi userApi = new UserApi();
        public FollowApi followApi = new FollowApi();


        public RoundButton datingMark;
        public CircleImageView selfHeadImage;
        public LinearLayout moreLayout;
        public ImageView hintImage;
        public LinearLayout userFunctionLayout;
        public LinearLayout issueVideoLayout;
        public ImageView addVideoIcon;
        public TextView addVideoText;
        public LinearLayout giftLayout;
        public LinearLayout evaluationLayout;
        public ShineButton praiseButton;
        public TextView praiseCount;
        public LinearLayout shareLayout;
        public ImageView shareIcon;
        public TextView shareCount;
        public LinearLayout userInfoLayout;
        public CircleImageView otherHeadImage;
        public ImageView onlineIcon;
        public AppCompatTextView nicknameText;
        public RoundButton followButton;
        public LinearLayout userActionLayout;
        public LinearLayout watchLiveLayout;
        public AVLoadingIndicatorView loadingIndicator;
        public LinearLayout callButtonLayout;
        public MarqueTextView promptText;
        public LinearLayout sayHelloLayout;
        public ImageView space1;
        public ImageView space2;
        public RelativeLayout spaceLayout;


        /**
         * Recomputed from model.isUp on every bind; the click listeners toggle it optimistically.
         */
        public boolean isPraised = false;
        public ShanaiShortVideoView videoView;
        /**
         * Read by playSnappedVideo through getVideoUrl to decide which clip to start.
         */
        public String videoUrl = "";

        public ShortVideoHolder(ViewGroup parent, FragmentManager fm) {
            super(parent, R.layout.item_shortvideo);
            fragmentManager = fm;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (ShanaiShortVideoView) findView(R.id.shanaishortvideo_view);
            datingMark = (RoundButton) findView(R.id.datingvideomark);
            selfHeadImage = (CircleImageView) findView(R.id.selfcirheadpho);
            moreLayout = (LinearLayout) findView(R.id.ll_videomore);
            hintImage = (ImageView) findView(R.id.iv_hintimg);
            userFunctionLayout = (LinearLayout) findView(R.id.ll_userfunction);
            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            addVideoIcon = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            giftLayout = (LinearLayout) findView(R.id.ll_gift);
            evaluationLayout = (LinearLayout) findView(R.id.ll_evaluation);
            praiseButton = (ShineButton) findView(R.id.sb_evaluationok);
            praiseCount = (TextView) findView(R.id.tv_evaluationcount);
            shareLayout = (LinearLayout) findView(R.id.ll_sharevideo);
            shareIcon = (ImageView) findView(R.id.iv_share);
            shareCount = (TextView) findView(R.id.tv_sharecount);
            userInfoLayout = (LinearLayout) findView(R.id.ll_userinfo);
            otherHeadImage = (CircleImageView) findView(R.id.othercirheadpho);
            onlineIcon = (ImageView) findView(R.id.iv_online);
            nicknameText = (AppCompatTextView) findView(R.id.tv_nickname);
            followButton = (RoundButton) findView(R.id.rb_follow);
            userActionLayout = (LinearLayout) findView(R.id.ll_useraction);
            watchLiveLayout = (LinearLayout) findView(R.id.ll_watchlive);
            loadingIndicator = (AVLoadingIndicatorView) findView(R.id.av_loading);
            callButtonLayout = (LinearLayout) findView(R.id.ll_callbutton);
            promptText = (MarqueTextView) findView(R.id.tv_prompt);
            sayHelloLayout = (LinearLayout) findView(R.id.ll_sayhellow);
            spaceLayout = (RelativeLayout) findView(R.id.rl_space);
            space1 = (ImageView) findView(R.id.iv_space1);
            space2 = (ImageView) findView(R.id.iv_space2);

        }

        @Override
        public void bind(final ShortVideoModel model) {
            super.bind(model);
            // Owner mode is chosen when the logged-in user id equals the video's userid.
            boolean isMineVideo = UserSession.getUserid().equals(model.userid);
            double screenRatio = ScreenUtil.getScreenRatio(getContext());
            // Example: a ratio of 1.777 or 1.9 shows space2, and a ratio of 2.0 reaches the last
            // branch and shows space1 instead.
            if (screenRatio <= 1.78) {
                space1.setVisibility(View.GONE);
                space2.setVisibility(View.VISIBLE);
            } else if (screenRatio > 1.78 && screenRatio < 1.96) {
                space1.setVisibility(View.GONE);
                space2.setVisibility(View.VISIBLE);
            } else {
                space1.setVisibility(View.VISIBLE);
                space2.setVisibility(View.GONE);
            }
            if (isMineVideo) {
                userActionLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.GONE);
                selfHeadImage.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                Logger.logDebug("getDataPosition()= " + getRelativePosition());
                // The owner hint appears only on the first item, and only until a tap on the more
                // button stores false under "setmatchvideohint"; it defaults to true.
                if (getRelativePosition() == 0) {
                    AppPreferences mPrefs = new AppPreferences(AppPreferences.sysSetting);
                    if (mPrefs.getBooleanWithDefault("setmatchvideohint", true)) {
                        hintImage.setVisibility(View.VISIBLE);
                    } else {
                        hintImage.setVisibility(View.GONE);
                    }
                } else {
                    hintImage.setVisibility(View.GONE);
                }
                if (model.isSimulationVideo.equals("1")) {
                    datingMark.setVisibility(View.VISIBLE);
                } else {
                    datingMark.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(model.smallheadpho))
                    Glide.with(selfHeadImage.getContext())
                            .load(model.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head).into(selfHeadImage);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences mPrefs = new AppPreferences(AppPreferences.sysSetting);
                        mPrefs.putBoolean("setmatchvideohint", false);
                        hintImage.setVisibility(View.GONE);
                        SelfShortVideoBottomDialog dialog = new SelfShortVideoBottomDialog(getContext(), model);
                        dialog.show(fragmentManager);
                    }
                });
            } else {
                selfHeadImage.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                hintImage.setVisibility(View.GONE);
                datingMark.setVisibility(View.GONE);
                userActionLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);
                issueVideoLayout.setVisibility(View.VISIBLE);
                // Viewer actions: if either application flag is "1", only say-hello is shown;
                // otherwise a same-sex viewer gets none, and an opposite-sex viewer gets
                // watch-live when LiveInfo is non-empty, else say-hello. Every branch hides the
                // call button.
                if (MiChatApplication.defaultMinusOne.equals("1") || MiChatApplication.defaultZeroB.equals("1")) {
                    watchLiveLayout.setVisibility(View.GONE);
                    callButtonLayout.setVisibility(View.GONE);
                    sayHelloLayout.setVisibility(View.VISIBLE);
                } else {
                    if (model.sex.equals(UserSession.getSex())) {
                        watchLiveLayout.setVisibility(View.GONE);
                        callButtonLayout.setVisibility(View.GONE);
                        sayHelloLayout.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils2.isEmpty(model.LiveInfo)) {
                            watchLiveLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.GONE);
                        } else {
                            watchLiveLayout.setVisibility(View.GONE);
                            callButtonLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Viewer avatars use the memory cache and a placeholder, while the owner avatar
                // above skips the memory cache.
                if (!StringUtils2.isEmpty(model.smallheadpho))
                    Glide.with((otherHeadImage.getContext()))
                            .load(model.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.head)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head)
                            .into(otherHeadImage);
                // Falls back to usernum when the nickname is empty.
                if (!StringUtils2.isEmpty(model.nickname)) {
                    nicknameText.setText(model.nickname);
                } else {
                    if (!StringUtils2.isEmpty(model.usernum))
                        nicknameText.setText(model.usernum);
                }
                if (!StringUtils2.isEmpty(model.isfollow) && model.isfollow.equals("N")) {
                    if (isMineVideo || model.sex.equals(UserSession.getSex())) {
                        followButton.setVisibility(View.GONE);
                    } else {
                        isFollowed = false;
                        followButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }
                // Uses the same user_status test as the fee notice to show the online icon.
                if (isFeeNoticeEligible(model)) {
                    onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    onlineIcon.setVisibility(View.GONE);
                }
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the UI before the request; followUser and unfollowUser put it back
                        // in their onFail callbacks.
                        if (isFollowed) {
                            isFollowed = false;
                            followButton.setVisibility(View.VISIBLE);
                            unfollowUser(model);
                        } else {
                            isFollowed = true;
                            followButton.setVisibility(View.GONE);
                            followUser(model);
                        }
                    }
                });

                // This final state is what the holder keeps: the follow button is shown only when
                // isfollow is "N" and the sexes differ, and any other value, including empty,
                // counts as followed.
                if (!StringUtils2.isEmpty(model.isfollow) && model.isfollow.equals("N") && !model.sex.equals(UserSession.getSex())) {
                    isFollowed = false;
                    followButton.setVisibility(View.VISIBLE);
                } else {
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }
                // setOnClickListener replaces the listener set earlier, so this one is the one
                // that runs.
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFollowed) {
                            isFollowed = false;
                            followButton.setVisibility(View.VISIBLE);
                            unfollowUser(model);
                        } else {
                            isFollowed = true;
                            followButton.setVisibility(View.GONE);
                            followUser(model);
                        }
                    }
                });
                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the same call that the fee notice's submit action starts.
                        CallHelper.callAudioOrVideo(getContext(), 1000, model.userid, "shorvideo", model.videoid, model.nickname, model.smallheadpho);
                    }
                });
                sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SayHellowDialog softKeyMsgDialog = new SayHellowDialog(model.userid, model.nickname, model.smallheadpho, "3");
                        softKeyMsgDialog.show(fragmentManager);
                    }
                });
                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(model.LiveInfo)) {
                            // LiveInfo is handled as a deep link URL.
                            DeepLinkHandler.handleUrl(model.LiveInfo, VerticalFragment.this.getContext());
                        }
                    }
                });
                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwards code 1 with the user id and video id; navigationCallback turns
                        // that into the gift panel.
                        if (callback != null) {
                            callback.onResult(1, model.userid, model.videoid);
                        }
                    }
                });
                if (!StringUtils2.isEmpty(model.prompt)) {
                    promptText.setText(model.prompt);
                }

            }
            // videoUrl is set for every model, with or without videoimgurl, and playSnappedVideo
            // skips an empty URL.
            videoUrl = model.videourl;
            // Builds a fresh ImageView on each bind, loads the cover into it through Glide with
            // centre crop, and hands it to the player as its thumbnail; without videoimgurl no new
            // thumbnail is set.
            if (!StringUtils2.isEmpty(model.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with((imageView.getContext()))
                        .load(model.videoimgurl).priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                videoView.setThumbImageView(imageView);
            }

            issueVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When showLoginHint returns true, the upload deep link is not opened.
                    if (AppUtil.showLoginHint(VerticalFragment.this.getContext(), "upshortvideo")) {
                        return;
                    }
                    DeepLinkHandler.handleUrl("in://addshortvideo", getContext());
                }
            });

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator2.openUserInfo(getContext(), model.userid);
                }
            };
            selfHeadImage.setOnClickListener(listener);
            otherHeadImage.setOnClickListener(listener);


            praiseCount.setText(formatCount("praise", model.praise));
            // Only "N" means not praised; any other value, including empty, binds as praised.
            if (!StringUtils2.isEmpty(model.isUp) && model.isUp.equals("N")) {
                praiseButton.setChecked(false, false);
                isPraised = false;
            } else {
                praiseButton.setChecked(true, false);
                isPraised = true;
            }
            praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Un-praise lowers the local count at once, and praise raises it; the server
                    // call follows.
                    if (isPraised) {
                        praiseButton.setChecked(false);
                        isPraised = false;
                        model.praise--;
                        praiseCount.setText(formatCount("praise", model.praise));
                        cancelPraise(model);
                    } else {
                        praiseButton.setChecked(true, true);
                        isPraised = true;
                        model.praise++;
                        praiseCount.setText(formatCount("praise", model.praise));
                        praiseVideo(model);
                    }
                }
            });
            loveView.setOnLikeListener(new LoveView.OnLikeListener() {
                @Override
                public void onLike() {
                    // A like gesture on the overlay only ever adds a praise; if the button is
                    // already checked nothing happens.
                    if (!praiseButton.isChecked()) {
                        praiseButton.setChecked(true, true);
                        isPraised = true;
                        model.praise++;
                        praiseCount.setText(formatCount("praise", model.praise));
                        praiseVideo(model);
                    }
                }
            });
            loveView.setOnPauseListener(new LoveView.OnPauseListener() {
                @Override
                public void onPause() {
                    if (videoView != null) {
                        // The returned play state decides whether playback resumes automatically later
                        getOuterFragment().autoPlayEnabled = videoView.clickStart();
                    }
                }
            });
            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Logger.logDebugWithTag("LoveView", "onLongClick=" + view);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            shareCount.setText(formatCount("shares", model.shares));
            // The share entry is shown only when at least one of the two share app ids is
            // non-empty; with a null share object its visibility is left unchanged.
            if (model != null && model.share != null) {
                boolean isQQShare = false;
                boolean isWXShare = false;
                isQQShare = !StringUtils2.isEmpty(model.share.qq_shareappid);
                isWXShare = !StringUtils2.isEmpty(model.share.wx_shareappid);
                if (isQQShare || isWXShare) {
                    shareLayout.setVisibility(View.VISIBLE);
                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortVideoBottomDialog dialog = new ShortVideoBottomDialog(getContext(), model, false);
                            dialog.setExtraTag(currentVideoType);
                            dialog.show(fragmentManager);
                        }
                    });
                } else {
                    shareLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Examples: shares 0 gives the share label and praise 0 gives "0"; 9999 gives "9999";
         * 12345 gives 1.2345, rounded half up to "1.2W"; 15000 gives "1.5W"; 99999 gives "10.0W".
         */
        public String formatCount(String type, int count) {
            String countStr = "0";
            if (count <= 0) {
                if (type.equals("shares")) {
                    countStr = "分享";
                } else {
                    countStr = "0";
                }
            } else if (count < 10000) {
                countStr = count + "";
            } else {
                BigDecimal temp = new BigDecimal(count / 10000.0);
                countStr = temp.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
            }

            return countStr;
        }

        /**
         * 喜欢视频
         */
        public void praiseVideo(final ShortVideoModel model) {
            // Field value "1" praises and "2" cancels. On failure the praise is undone, including
            // the local count decrement.
            userApi.updateVideoField(model.videoid, "praise", "1", new HttpCallback2<String>() {
                @Override
                public void onSuccess(String dataSource) {

                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    ToastUtils2.sendPlainMessage(errorMsg);
                    praiseButton.setChecked(false, true);
                    isPraised = false;
                    model.praise--;
                    praiseCount.setText(formatCount("praise", model.praise));
                }
            });
        }

        /**
         * 取消喜欢视频
         */
        public void cancelPraise(final ShortVideoModel model) {
            userApi.updateVideoField(model.videoid, "praise", "2", new HttpCallback2<String>() {
                @Override
                public void onSuccess(String dataSource) {
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    ToastUtils2.sendPlainMessage(errorMsg);
                    // Restores the checked state and flag without an animation.
                    praiseButton.setChecked(true, false);
                    isPraised = true;
                }
            });
        }

        /**
         * 关注用户
         */
        public void followUser(final ShortVideoModel model) {

            // The source tag joins the account tag, the short-video tab key and this feed key with
            // "_". Success marks the model followed, posts TrendsFollowEvent for other screens and
            // toasts the returned text.
            followApi.follow(AccountManager.getInstance().getAccountTag(true) + "_" + AppConstants.shortVideoTabKey + "_" + selfVideoType, model.userid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String dataSource) {
                    model.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(model.userid, true));
                    ToastUtils2.sendPlainMessage("" + dataSource);
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    ToastUtils2.sendPlainMessage(errorMsg);
                    isFollowed = false;
                    followButton.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * 取消关注用户
         */
        public void unfollowUser(final ShortVideoModel model) {
            followApi.unfollow(model.userid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String dataSource) {
                    // Success updates the model and posts the same follow event with false; no
                    // toast is shown.
                    model.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(model.userid, false));
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    ToastUtils2.sendPlainMessage(errorMsg);
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Lets listeners inside the holder reach the enclosing fragment's fields, as the overlay
         * pause listener does.
         */
        final VerticalFragment getOuterFragment() {
            return VerticalFragment.this;
        }

        @Override
        public int getRelativePosition() {
            return super.getRelativePosition();
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setCallback(Callback2 callback) {
            this.callback = callback;
        }
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    /**
     * Builds a hint with both buttons and needClose 1 and shows it through Navigator2 with the
     * application context.
     */
    private void showHintDialog() {
        CommonHintBean bean = new CommonHintBean();
        bean.hintContent = "主播正好在线,快来和TA视频聊天吧!";
        bean.positiveName = "拨打视频";
        bean.negativeName = "取消";
        bean.needClose = 1;
        Navigator2.showCommonHintDialog(MiChatApplication.getInstance(), bean);
    }

    /**
     * Shown only when the session sex is "1", the current video passes isFeeNoticeEligible, and
     * its URL is non-empty and not yet in shownVideoUrls. The URL is recorded before showing, so
     * it cannot prompt twice. Exceptions are printed and swallowed.
     */
    public void showFeeNotice() {
        try {
            if (feeNoticeDialog != null) {
                feeNoticeDialog.dismiss();
            }
            if (!UserSession.getSex().equals("1")) {
                return;
            }

            if (getCurrentVideo() == null || !isFeeNoticeEligible(getCurrentVideo())) {
                return;
            }

            // 检查视频URL是否有效且未显示过对话框
            if (!TextUtils.isEmpty(getCurrentVideo().videourl)
                    && !shownVideoUrls.contains(getCurrentVideo().videourl)) {

                shownVideoUrls.add(getCurrentVideo().videourl);

                feeNoticeDialog = new FeeNoticeDialog(getActivity(), R.style.ShoreVideoFeeNoticeDialog, getCurrentVideo(), new FeeNoticeDialog.ActionListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSubmit(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // getCurrentVideo is read at tap time, so if the list has moved on since
                        // the dialog opened, the call goes to the video now playing.
                        CallHelper.callAudioOrVideo(VerticalFragment.this.getContext(), 1000, getCurrentVideo().userid, "shorvideo", getCurrentVideo().videoid, getCurrentVideo().nickname, getCurrentVideo().smallheadpho);
                    }
                });
                feeNoticeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordPlayInfo() {
        // Nothing is reported for a clip left before any progress callback, since progress and
        // duration are still 0.
        if (StringUtils2.isEmpty(currentVideoId) || currentProgress == 0 || totalDuration == 0)
            return;
        Logger.logDebugWithTag("recordVideoInfo", "记录 curVideoid=" + currentVideoId);
        VideoPlayInfo info = new VideoPlayInfo();
        info.setVideoDuration(totalDuration);
        info.setVideoProgress(currentProgress);
        info.setVideoId(currentVideoId);
        info.setVideoCycleCount(videoCycleCount);
        EventBus.getDefault().post(new VideoProgressEvent(info));
        Logger.logDebug("结束recordVideoInfo" + currentVideoId);

    }

    private void resetLastView() {
        // Reports the finished clip before zeroing its counters and releasing its player, so the
        // statistics describe the clip being left.
        if (loveView != null) {
            loveView.reset();
            recordPlayInfo();
            videoView.setGSYVideoProgressListener(null);
            videoView.release();
            videoCycleCount = 0;
            currentProgress = 0;
            totalDuration = 0;
            Logger.logDebug("resetLastView");
        }
    }


    public void stopPlayer() {
        // Clears the listener before stopping, so callbacks from the stop do not reach this
        // fragment.
        if (cacheManager != null) {
            cacheManager.setVideoPlayListener((VideoPlayListener) null);
            cacheManager.stop();
        }
    }

    private void resumePlayVideo() {
        // A clip paused by a tap on the overlay stays paused; when resuming, the fee timer
        // restarts from tick 0.
        if (autoPlayEnabled) {
            if (cacheManager != null) {
                cacheManager.resume(selfVideoType);
            }
            startProgressUpdate();
        }
    }

    private void pausePlayVideo() {
        // The tick is stopped first, so no fee notice opens while paused.
        stopProgressUpdate();
        if (cacheManager != null) {
            cacheManager.pause(selfVideoType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent mb) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + mb.getTab());
        // On API 18 and above, events are ignored once the activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed()))
            return;
        if (mb == null)
            return;
        currentTabName = mb.getTab();

        Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--shortVideoPlayerManager=" + cacheManager.getCurrentPlayer());
        if (videoView != null) {
            Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
        }
        // Leaving the short video tab always pauses. Entering it plays only in the selected,
        // visible feed: the first time through playSnappedVideo, afterwards by resuming. Every
        // other case pauses.
        if (!currentTabName.equals("shortvideo")) {
            pausePlayVideo();
            Logger.logDebugWithTag("VIDEOTEST", "pausePlayVideo");
        } else {
            Logger.logDebugWithTag("VIDEOTEST", "onEventBus " + getUserVisibleHint());
            if (currentVideoType.equals(selfVideoType)) {
                if (getUserVisibleHint()) {
                    if (firstPlay) {
                        Logger.logDebugWithTag("VIDEOTEST", "fristPlay");
                        if (videolist != null) {
                            // Posted for a later main-thread pass; firstPlay stays true if
                            // videolist is null, so the next event tries again.
                            videolist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSnappedVideo();
                                    firstPlay = false;
                                }
                            }, 16);
                        }
                    } else {
                        Logger.logDebugWithTag("VIDEOTEST", "resumePlayVideo");
                        resumePlayVideo();
                    }
                } else {
                    Logger.logDebugWithTag("VIDEOTEST", "getUserVisibleHint=false");
                    pausePlayVideo();
                }
            } else {
                pausePlayVideo();
                Logger.logDebugWithTag("VIDEOTEST", "pausePlayVideo");
            }
        }
    }


    public static VerticalFragment newInstance(SysParamBean.NearlistBean shortvideobean) {
        Bundle bun = new Bundle();
        // Stored under the same key that initView reads.
        bun.putParcelable("shortvidebean", shortvideobean);
        VerticalFragment livelistfragment = new VerticalFragment();
        livelistfragment.setArguments(bun);
        return livelistfragment;
    }


    private boolean isFeeNoticeEligible(ShortVideoModel shortVideoModel) {
        // Example: user_status "3" returns true, "2" returns false, and a null model returns
        // false.
        return (shortVideoModel != null && (TextUtils.equals("1", shortVideoModel.user_status) || TextUtils.equals("3", shortVideoModel.user_status) || TextUtils.equals("4", shortVideoModel.user_status)));
    }

    public ShortVideoModel getCurrentVideo() {
        return currentVideo;
    }

    @Override
    public void onPause() {
        Logger.logError("onPause---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onPause();
        isPaused = true;
        // Pausing here also stops the fee timer while the fragment is not resumed.
        pausePlayVideo();
    }

    @Override
    public void onResume() {
        Logger.logError("onResume---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onResume();
        isPaused = false;
        // Resumes only when the short video tab is current, this is the selected feed and the
        // fragment is visible; an empty tab name, as before any tab event, never resumes.
        if (!StringUtils2.isEmpty(currentTabName) && currentTabName.equals("shortvideo")
                && currentVideoType.equals(selfVideoType) && getUserVisibleHint()) {
            resumePlayVideo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logError("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logError("onViewCreated: " + getUserVisibleHint());
    }

    public void onVolumeChanged(int state) {
        Logger.logError("onVolumeChanged: " + state);
    }

    @Override
    public void onRefresh() {
        pageNumber = 0;
        videolist.showProgress();
        new UserApi().getVideoListByType(selfVideoType, pageNumber, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist == null)
                    return;
                if (data != null && data.size() > 0) {
                    // Cleared so playSnappedVideo does not treat the first new item as already
                    // playing.
                    currentVideoUrl = "";
                    videoList.clear();
                    videoAdapter.clear();
                    // The response list itself becomes videoList, so later load-more pages are
                    // appended to that object.
                    videoList = data;
                    videoAdapter.addAll(videoList);
                    videoAdapter.notifyDataSetChanged();
                    videolist.scrollToPosition(0);
                    if (videolist != null && !StringUtils2.isEmpty(currentVideoType) && currentVideoType.equals(selfVideoType)) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSnappedVideo();
                            }
                        }, 16);
                    }
                } else {
                    if (selfVideoType.equals("follow")) {
                        emptyText.setText("暂无关注人视频");
                    } else {
                        emptyText.setText("暂无视频，请稍后重试");
                    }
                    videolist.showEmpty();
                }
            }

            @Override
            public void onFail(int errorNo, String errorMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist == null)
                    return;
                if (videoList != null && videoList.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                    emptyText.setText("当前网络连接失败，请稍后后重试");
                }
                if (errorNo == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(errorMsg);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(Holders.StringHolder event) {
        Logger.logDebugWithTag(TAG, "AddShortVideoEvent.CurrVideoType");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))
            return;
        try {
            Logger.logDebugWithTag("VIDEOTEST", "CurrVideoType--shortVideoPlayerManager=" + cacheManager.getCurrentPlayer());
            if (videoView != null) {
                Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
            }
            currentVideoType = event.getValue();
            Logger.logDebugWithTag(TAG, "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.logDebugWithTag("VIDEOTEST", "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.logDebugWithTag("VIDEOTEST", "AddShortVideoEvent.selfVideoType =" + selfVideoType);
            if (!StringUtils2.isEmpty(currentVideoType) && !currentVideoType.equals(selfVideoType)) {
                Logger.logDebugWithTag("VIDEOTEST", "pausePlayVideo");
                pausePlayVideo();

            } else {
                if (firstPlay) {
                    Logger.logDebugWithTag("VIDEOTEST", "fristPlay");
                    if (videolist != null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSnappedVideo();
                                firstPlay = false;
                            }
                        }, 16);
                    }
                } else {
                    Logger.logDebugWithTag("VIDEOTEST", "resumePlayVideo");
                    resumePlayVideo();
                }
            }
            if (loveView != null) {
                loveView.reset();
            }
        } catch (Exception e) {
            Logger.logDebugWithTag("VIDEOTEST", "error" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void startProgressUpdate() {
        // Removing before posting keeps a single tick chain running, and the zero delay makes the
        // first tick count immediately.
        progressTicks = 0;
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 0);
    }

    private void stopProgressUpdate() {
        progressTicks = 0;
        handler.removeCallbacks(progressRunnable);
    }

    public Callback2 navigationCallback = new Callback2() {
        @Override
        public void onResult(int i, Object s, Object s1) {
            // Only code 1, sent by the gift button, is handled: the first value is the user id and
            // the second, the video id, is passed as the extra.
            if (i == 1) {
                String userid = (String) s;
                String extra = (String) s1;
                if (!TextUtils.isEmpty(userid))
                    Navigator.openGiftPanel(getActivity(), userid, extra, AppConstants.shortVideoTypeKey, 1);
            }
        }
    };
}

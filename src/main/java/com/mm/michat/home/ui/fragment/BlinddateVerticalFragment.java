/*
 * Shows a full-screen, vertically paged feed of short videos for one feed key taken from the
 * fragment arguments, and plays whichever page the snap helper settles on. onRefresh loads page 0
 * and replaces the list, and loadMoreVideos appends the next page when a downward scroll reaches
 * the end. Both keep videoList and the adapter in the same order, so an adapter position can index
 * videoList. playSnappedVideo starts the settled page after resetLastView has reported play
 * statistics for the previous page and released it. EventBus events and lifecycle callbacks pause
 * or resume a player looked up by the feed key, and playback happens only while this feed is the
 * selected type and the fragment is visible.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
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

import unnamed.AccountManager;
import unnamed.Holders;
import unnamed.AppConstants;
import unnamed.AppFlags;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.Analytics;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheManager;
import unnamed.CallHelper;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.ForegroundTracker;
import android.support.v4.app.FragmentManager;
import unnamed.FriendInfo2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LazyFetchFragment;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ProgressListener2;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.ValueHolder;
import unnamed.VideoPlayListener;
import unnamed.VideoProgressEvent;

/**
 * Works inside a lazily fetching parent: lazyLoad triggers the first refresh, and onRefresh also
 * serves as the swipe-to-refresh callback and as the retry handler on the empty view.
 */
public class BlinddateVerticalFragment extends MichatBaseFragment implements LazyFetchFragment.LazyFetchListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG4 = BlinddateVerticalFragment.class.getSimpleName();

    /**
     * Model list kept in step with videoAdapter. playSnappedVideo reads it by adapter position, so
     * every add, clear or replace here needs the same change on the adapter.
     */
    public ArrayList<ShortVideoModel> videoList = new ArrayList<ShortVideoModel>();
    /**
     * Creates one ShortVideoViewHolder per page and hands it the child fragment manager, which the
     * holder uses to show its bottom dialogs.
     */
    public BaseRecyclerAdapter<ShortVideoModel> videoAdapter;
    @BindView(R.id.recommendvideofollowlist)
    public EasyRecyclerView recommendvideofollowlist;
    public BaseRecyclerAdapter<FriendInfo2> followAdapter;


    public List<FriendInfo2> followList = new ArrayList<>();
    @BindView(R.id.tv_onrefre)
    public TextView tvOnrefre;
    @BindView(R.id.ll_recommendfollow)
    public LinearLayout llRecommendfollow;

    @BindView(R.id.videolist)
    public EasyRecyclerView videolist;
    public Unbinder unbinder;

    /**
     * Player shared per feed key. It is created in initView with
     * CacheManager.create(selfVideoType), paused and resumed by that key, and destroyed by the
     * same key in onDestroy.
     */
    public CacheManager playerManager;

    /**
     * Model of the page now playing. It starts as an empty model and is replaced each time
     * playSnappedVideo moves to a new page.
     */
    public ShortVideoModel currentVideoModel = new ShortVideoModel();

    /**
     * Stays -1 until the first page starts playing.
     */
    public int currentPosition = -1;
    /**
     * playSnappedVideo compares this with the snapped page's URL so it does not restart the same
     * video. An empty value means nothing has started yet, which is why onRefresh clears it.
     */
    public String currentVideoUrl = "";
    public String currentVideoId = "";


    public TextView reloadingTextView;
    public View emptyView;
    public TextView emptyTextView;
    public ImageView emptyImageView;

    public LoveView loveView;
    public LinearLayoutManagerWrapper layoutManager;
    public ShanaiShortVideoView videoView;


    /**
     * Play statistics for the current page. recordVideoInfo reports them, and resetLastView sets
     * them back to 0 when the page changes.
     */
    public int videoCycleCount = 0;
    public int videoProgress = 0;
    public int videoDuration = 0;

    /**
     * Last page requested. onRefresh sets it to 0, and loadMoreVideos increments it before the
     * request and decrements it again on failure, so a failed page number is requested again on
     * the next attempt.
     */
    public int pageNumber = 0;
    public boolean isFemale = true;
    /**
     * Keeps loadMoreVideos from sending overlapping requests. The request callbacks clear it once
     * a page arrives or fails.
     */
    public boolean isLoadingMore = false;
    /**
     * Set from videoView.clickStart() when the user taps to pause. resumePlayback does nothing
     * while it is false, so a video the user paused stays paused when the fragment resumes or a
     * tab event arrives.
     */
    public boolean canAutoPlay = true;
    /**
     * True until the first deferred playSnappedVideo run triggered by a tab or type event. Later
     * events only resume the player instead of starting a page.
     */
    public boolean isFirstPlay = true;
    public boolean isPaused = false;
    /**
     * Updated on every scroll event. The load-more check compares the last visible position with
     * the item count.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;

    public SysParamBean.NearlistBean nearListBean = new SysParamBean.NearlistBean();
    /**
     * Key of this fragment's feed, replaced in initView by the key from the arguments. It names
     * the request type, the player instance and the target of pause and resume.
     */
    public String selfVideoType = "recomm";
    /**
     * Feed type from the most recent Holders.StringHolder event. Playback in this fragment happens
     * only while it equals selfVideoType.
     */
    public String currentVideoType = "";
    public PagerSnapHelper snapHelper;

    /**
     * Stores the player position and duration, each divided by 100 with integer division. For
     * example, currentPosition 12345 and duration 60000 become 123 and 600. recordVideoInfo skips
     * reporting while either value is still 0.
     */
    public ProgressListener2 progressListener = new ProgressListener2() {
        @Override
        public void onProgress(int percent, int secondaryProgress, int currentPosition, int duration) {
            videoProgress = currentPosition / 100;
            videoDuration = duration / 100;
        }
    };

    /**
     * Attached to playerManager in playSnappedVideo and detached in releasePlayer. Apart from
     * counting completions in onAutoCompletion, every callback only logs.
     */
    public VideoPlayListener playStateListener = new VideoPlayListener() {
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
            // Counted up from zero after each page change, because resetLastView zeroes it, and
            // reported as the cycle count in recordVideoInfo.
            videoCycleCount++;
            Logger.logDebug("onAutoCompletion");
        }

        @Override
        public void onVideoResume() {
            Logger.logDebug("onVideoResume");
        }

        @Override
        public void onVideoResumeWithSeek(boolean seek) {
            Logger.logDebug("onVideoResume---seek= " + seek);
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
    };

    /**
     * Requests page pageNumber + 1 of the current feed and appends the result to videoList and the
     * adapter. The scroll listener calls it when a downward scroll reaches the end of the list.
     */
    public void loadMoreVideos() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        pageNumber++;
        new UserApi().getVideoListByType(selfVideoType, pageNumber, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> data) {
                // The callback can arrive after the host activity has gone. In that case nothing
                // is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist != null) {
                    videolist.stopRefresh();
                    // A null or empty page appends nothing but still ends the loading state.
                    // pageNumber keeps the increment, so the next scroll asks for the page after
                    // it.
                    if (data != null && data.size() > 0) {
                        videoList.addAll(data);
                        videoAdapter.addAll(data);
                    }
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errorType, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Undoes the increment so the same page number is requested again on the next
                // attempt.
                pageNumber--;
                if (videolist != null) {
                    try {
                        if (videoAdapter != null) {
                            videoAdapter.stopMore();
                            // Stops the load-more footer and shows the error layout in its place.
                            videoAdapter.setErrorView(R.layout.view_adaptererror);
                            isLoadingMore = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoadingMore = false;
                    }
                    // errorType -1 shows a fixed network-failure toast. Any other type shows the
                    // message that came with the failure.
                    if (errorType == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(errorMessage);
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        Logger.logDebug("lazyFetchData");
        onRefresh();
    }

    /**
     * Sets up the recommend-follow list with a wrapped linear layout manager. It adds a 0.3 dp
     * divider in #e5e5e5, drawn above the first item but not below the last.
     */
    public void tryLazyLoad() {

        followAdapter = new BaseRecyclerAdapter<FriendInfo2>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recommendvideofollowlist.setLayoutManager(layoutManager);
        recommendvideofollowlist.setAdapterWithProgress(followAdapter);
        DividerItemDecoration divider2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20), 10);
        divider2.setDrawFirstItem(true);
        divider2.setDrawLastItem(false);
        recommendvideofollowlist.addItemDecoration(divider2);
    }

    /**
     * Removes playStateListener before stopping, so the shared player no longer reports into this
     * fragment's counters.
     */
    public void releasePlayer() {
        if (playerManager != null) {
            playerManager.setPlayListener((VideoPlayListener) null);
            playerManager.stop();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. The three onEventBus handlers therefore
        // receive events from initView until the fragment is destroyed.
        EventBus.getDefault().register(this);

        // Needs the arguments bundle written by newInstance. The bean's key becomes the feed type,
        // the request type and the player key.
        nearListBean = getArguments().getParcelable("shortvidebean");
        selfVideoType = nearListBean.key;
        playerManager = CacheManager.create(selfVideoType);
        videoAdapter = new BaseRecyclerAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                ShortVideoViewHolder viewHolder = new ShortVideoViewHolder(parent, getChildFragmentManager());
                return viewHolder;
            }
        };
        // isFemale is true only when the session's sex string is exactly "2".
        isFemale = UserSession.getSex().equals("2");
        //初始加载为空的View
        emptyView = videolist.getEmptyView();
        // The empty-state views come from the list itself. onRefresh sets their text, and the
        // reload label retries through onRefresh.
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        reloadingTextView = (TextView) emptyView.findViewById(R.id.tv_reloading);
        reloadingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // playSnappedVideo passes this field to the snap helper, so it must be the same manager
        // the list uses.
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(videoAdapter);
        // With no item animator, replacing all items on refresh does not animate between pages.
        videolist.setItemAnimator(null);

        // 设置刷新时动画的颜色
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);

        // PagerSnapHelper makes every fling stop on exactly one page. findSnapView then returns
        // the page that playSnappedVideo should play.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        // Two duties: play the settled page whenever scrolling stops, and request the next page
        // when a downward scroll reaches the end.
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // RecyclerView处于静止状态的时候，播放当前在屏幕显示的下一个页面项
                    playSnappedVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int count = recyclerView.getLayoutManager().getItemCount();
                //当滑到底部时自动加载
                if (((lastVisiblePosition == (count - 1)) || (!recyclerView.canScrollVertically(1))) && dy > 0 && (!isLoadingMore)) {
                    // Runs only for downward movement (dy > 0) and only when no load is in flight.
                    // The end is detected either by the last visible position being count - 1 or
                    // by the list being unable to scroll further down. With 10 items, reaching
                    // position 9 while scrolling down triggers the load.
                    loadMoreVideos();
                }
            }
        });

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated list and layout fields to the view created by the base
        // class. onDestroyView releases these bindings through unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    public void initData() {

    }



    /**
     * Destroys the player by the same key it was created with in initView, then stops event
     * delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerManager != null) {
            CacheManager.destroy(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        Logger.logDebug("onDestroyView--selfVideoType=" + selfVideoType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ValueHolder valueHolder) {
       Log.i(TAG4,"RefreshRecommendEvent");
        // isDetached and isHidden are checked only on API 18 and up. Older versions go straight to
        // the event handling.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Any exception thrown by the checks or the refresh is printed and swallowed here.
        try {
            if (valueHolder.getValue().equals("shortvideo")) {
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground() && currentVideoType.equals(selfVideoType)) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses this feed's player whenever the fragment pauses, whichever feed is selected, and
     * records the state in isPaused.
     */
    @Override
    public void onPause() {
        Logger.logError("onPause---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onPause();
        isPaused = true;
        pausePlayback();
    }

    /**
     * Reloads page 0. On success it replaces the whole list, scrolls to the top and starts the
     * first page.
     */
    @Override
    public void onRefresh() {
        pageNumber = 0;
        videolist.showRefresh();
        new UserApi().getVideoListByType(selfVideoType, pageNumber, new HttpCallback2<ArrayList<ShortVideoModel>>() {

            @Override
            public void onSuccess(ArrayList<ShortVideoModel> data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist != null) {
                    if (data != null && data.size() > 0) {
                        // Clearing the remembered URL lets playSnappedVideo start position 0 even
                        // when that is the same video that was playing before the refresh.
                        currentVideoUrl = "";
                        // Both collections are emptied first. videoList then takes the new list
                        // and the adapter receives the same items, so positions stay aligned.
                        videoList.clear();
                        videoAdapter.clear();
                        videoList = data;
                        videoAdapter.addAll(videoList);
                        videoAdapter.notifyDataSetChanged();
                        videolist.scrollToPosition(0);
                        if(videolist!=null) {
                            // Deferred by 16 ms so the snap lookup runs after scrollToPosition(0)
                            // has been handled, not against the old layout.
                            videolist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playSnappedVideo();
                                }
                            }, 16);
                        }
                    } else {
                        // An empty result shows the empty view. The "follow" feed gets its own
                        // text, and every other feed gets a generic try-later text.
                        if (selfVideoType.equals("follow")) {
                            emptyTextView.setText("暂无关注人视频");
                        } else {
                            emptyTextView.setText("暂无视频，请稍后重试");
                        }
                        videolist.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errorType, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (videolist != null) {

                    // A failure keeps any list already shown and just stops the refresh spinner.
                    // With nothing shown, it switches to the empty view with a network-failure
                    // message.
                    if (videoList != null && videoList.size() > 0) {
                        videolist.stopRefresh();
                    } else {
                        videolist.showEmpty();
                        emptyTextView.setText("当前网络连接失败，请稍后后重试");
                    }
                    if (errorType == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(errorMessage);
                    }

                }
            }
        });
    }

    /**
     * Resumes only when this feed is the selected type and visible. resumePlayback also requires
     * canAutoPlay, so a video the user paused stays paused.
     */
    @Override
    public void onResume() {
        Logger.logError("onResume---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onResume();
        isPaused = false;
        if (currentVideoType.equals(selfVideoType) && getUserVisibleHint()) {
            resumePlayback();
        }
    }

    /**
     * Pause and resume both go through playerManager with this feed's key. Without a player they
     * do nothing.
     */
    private void pausePlayback() {
        if (playerManager != null) {
            playerManager.pause(selfVideoType);
        }
    }

    /**
     * Does nothing while canAutoPlay is false, which is the case after the user taps to pause.
     */
    private void resumePlayback() {
        if (canAutoPlay) {
            if (playerManager != null) {
                playerManager.resume(selfVideoType);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.logError("onViewCreated: " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logError("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }



    /**
     * Plays the page the snap helper currently settles on. It returns early when there is no
     * snapped view. It also skips the page when its URL equals currentVideoUrl, the URL is empty,
     * or the position is RecyclerView.NO_POSITION (-1), so repeated idle scroll events do not
     * restart the same video.
     */
    private void playSnappedVideo() {
        View centerView = snapHelper.findSnapView(layoutManager);
        if (videolist == null || centerView == null) {
            return;
        }
        int position = videolist.getRecyclerView().getChildAdapterPosition(centerView);
        RecyclerView.ViewHolder holder = videolist.getRecyclerView().getChildViewHolder(centerView);
        if (holder != null) {
            if (holder instanceof ShortVideoViewHolder) {
                ShortVideoViewHolder vh = (ShortVideoViewHolder) holder;
                String url = vh.getVideoUrl();
                Logger.logDebugWithTag("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);
                if (currentVideoUrl.equals(url) || StringUtils2.isEmpty(url) || position == -1) {
                    Logger.logDebug("重复返回");
                } else {
                    Logger.logDebug("继续");
                    try {
                        // The previous page is reset first, so its statistics are reported under
                        // the old currentVideoId before the fields below move to the new page.
                        resetLastView();
                        currentPosition = position;
                        currentVideoUrl = url;
                        // position indexes videoList because the adapter holds the same items in
                        // the same order. If this lookup throws, the message is logged and the
                        // code below uses the previous currentVideoModel.
                        currentVideoModel = videoList.get(currentPosition);
                        currentVideoId = currentVideoModel.videoid;
                    } catch (Exception e) {
                        Logger.logDebug("error" + e.getMessage());
                    }
                    Logger.logDebug("currShortVideoModel" + currentVideoModel);
                    if (holder != null && holder instanceof ShortVideoViewHolder) {
                        Logger.logDebug("开始播放");
                        // The holder's views become the fragment's current videoView and loveView,
                        // which resetLastView releases and resets on the next page change.
                        videoView = ((ShortVideoViewHolder) holder).videoView;
                        loveView = ((ShortVideoViewHolder) holder).loveView;
                        AppFlags.setIndexY(4);
                        AppFlags.setIndexZ(0);
                        AppFlags.setSensitivityZ((float) 0);
                        AppFlags.setSensitivityY((float) 0);
                        // From here on the shared player reports to playStateListener, so
                        // onAutoCompletion counts completions for the page just started.
                        playerManager.setPlayListener(playStateListener);
                        Logger.logDebug("播放器当前状态" + videoView.getCurrentState());

                        // The view is set up and started only when getCurrentState returns -1, 0
                        // or 7. In any other state the call just logs and leaves the view
                        // unchanged.
                        if (videoView.getCurrentState() == -1 || videoView.getCurrentState() == 0 || videoView.getCurrentState() == 7) {
                            Logger.logDebug("开始播放");
                            videoView.setGSYVideoProgressListener(progressListener);
                            videoView.setKey(selfVideoType);
                            videoView.setLooping(true);
                            videoView.setPlayTag(currentVideoModel.videoid);
                            videoView.setPlayPosition(position);
                            videoView.setUp(currentVideoModel.videourl, true, FileUtil.getFile(FileUtil.cachePath), "");
                            videoView.startPlayLogic();
                        } else {
                            Logger.logDebug("没有播放");
                        }

                    } else {
                        Logger.logDebug("无法播放");
                    }
                }

            }
        }

    }

    /**
     * Counts user_status "1", "3" or "4" as online. A null model or any other status, including
     * null, gives false.
     */
    private boolean checkOnlineStatus(ShortVideoModel shortVideoModel) {
        return shortVideoModel != null && (TextUtils.equals("1", shortVideoModel.user_status) || TextUtils.equals("3", shortVideoModel.user_status) || TextUtils.equals("4", shortVideoModel.user_status));
    }

    /**
     * Does nothing before the first page has played, because loveView is still null then.
     * Otherwise it reports the page being left, detaches the progress listener, releases the old
     * videoView and zeroes the counters for the next page.
     */
    private void resetLastView() {
        if (loveView != null) {
            loveView.reset();
            recordVideoInfo();
            videoView.setGSYVideoProgressListener((ProgressListener2) null);
            videoView.release();
            videoCycleCount = 0;
            videoProgress = 0;
            videoDuration = 0;
            Logger.logDebug("resetLastView");
        }
    }

    /**
     * Posts a VideoProgressEvent for the page being left, unless there is no video id or no
     * progress or duration has been recorded yet. For example, a page swiped away before any
     * progress callback reports nothing.
     */
    private void recordVideoInfo() {
        if (StringUtils2.isEmpty(currentVideoId) || videoProgress == 0 || videoDuration == 0) {
            return;
        }
        Logger.logDebugWithTag("recordVideoInfo", "记录 curVideoid=" + currentVideoId);
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.setVideoDuration(videoDuration);
        videoPlayInfo.setVideoProgress(videoProgress);
        videoPlayInfo.setVideoId(currentVideoId);
        videoPlayInfo.setVideoCycleCount(videoCycleCount);
        EventBus.getDefault().post(new VideoProgressEvent(videoPlayInfo));
        Logger.logDebug("结束recordVideoInfo" + currentVideoId);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent mb) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + mb.getPosition());

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        if (mb == null) {
            return;
        }

        Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--shortVideoPlayerManager=" + playerManager.describe());
        if (videoView != null) {
            Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
        }

        Logger.logDebugWithTag("VIDEOTEST", "onEventBus " + getUserVisibleHint());


        // While currentVideoType is still empty, this branch pauses unless the feed key is empty
        // too.
        if (!currentVideoType.equals(selfVideoType)) {
            pausePlayback();
            Logger.logDebugWithTag("VIDEOTEST", "pausePlayVideo");
            return;
        }


        if (getUserVisibleHint()) {
            if (isFirstPlay) {
                Logger.logDebugWithTag("VIDEOTEST", "fristPlay");
                if(videolist!=null) {
                    videolist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playSnappedVideo();
                            // isFirstPlay is cleared only when the deferred run executes. A second
                            // event within those 16 ms posts another run, and playSnappedVideo
                            // skips it because the URL already matches.
                            isFirstPlay = false;
                        }
                    }, 16);
                }
            } else {
                Logger.logDebugWithTag("VIDEOTEST", "resumePlayVideo");
                resumePlayback();
            }
        } else {
            Logger.logDebugWithTag("VIDEOTEST", "getUserVisibleHint=false");
            pausePlayback();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final Holders.StringHolder holder) {
        Logger.logDebugWithTag(TAG4, "AddShortVideoEvent.CurrVideoType");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            Logger.logDebugWithTag("VIDEOTEST", "CurrVideoType--shortVideoPlayerManager=" + playerManager.describe());
            if (videoView != null) {
                Logger.logDebugWithTag("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
            }
            // Stored before the checks so that onResume and the other handlers see the new
            // selection.
            currentVideoType = holder.getValue();
            Logger.logDebugWithTag(TAG4, "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.logDebugWithTag("VIDEOTEST", "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            Logger.logDebugWithTag("VIDEOTEST", "AddShortVideoEvent.selfVideoType =" + selfVideoType);
            if (!StringUtils2.isEmpty(currentVideoType) && !currentVideoType.equals(selfVideoType)) {
                Logger.logDebugWithTag("VIDEOTEST", "pausePlayVideo");
                pausePlayback();

            } else {

                if (isFirstPlay) {
                    Logger.logDebugWithTag("VIDEOTEST", "fristPlay");
                    if(videolist!=null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSnappedVideo();
                                isFirstPlay = false;
                            }
                        }, 16);
                    }
                } else {
                    Logger.logDebugWithTag("VIDEOTEST", "resumePlayVideo");
                    resumePlayback();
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


    /**
     * Creates the fragment with the bean stored under "shortvidebean", which is the argument
     * initView reads back.
     */
    public static BlinddateVerticalFragment newInstance(SysParamBean.NearlistBean nearListBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shortvidebean", nearListBean);
        BlinddateVerticalFragment fragment = new BlinddateVerticalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the model of the page that last started playing, or an empty model before any page
     * has played.
     */
    public ShortVideoModel getCurrentVideoModel() {
        return currentVideoModel;
    }

    @Override
    public void onVolumeChanged(int volume) {
        Logger.logError("onVolumeChanged: " + volume);
    }

    /**
     * View holder for one full-screen page. Its isFollowed and isLiked flags follow the bound
     * model and are flipped before each request, and the request's failure callback flips them
     * back. RecyclerView reuses holders, so bind sets the state of each control for the new model.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<ShortVideoModel> {
        public static final String holderTag = "shortVideoModelViewHolder";

        /**
         * Local follow and like state of the bound item, set in bind from isfollow and isUp.
         */
        public boolean isFollowed = false;
        public boolean isLiked = false;

        public UserApi videoApi = new UserApi();
        public FollowApi followApi = new FollowApi();

        /**
         * URL of the bound video. playSnappedVideo reads it to decide whether the snapped page is
         * a new one.
         */
        public String videoUrl = "";
        // 头像
        public CircleImageView selfHeadImage;
        public LinearLayout issueVideoLayout;
        public ImageView addVideoImage;
        public TextView addVideoText;

        public ImageView hintImage;
        public LinearLayout moreLayout;
        public LoveView loveView;
        public ShanaiShortVideoView videoView;

        // 礼物
        public LinearLayout giftLayout;
        public TextView giftText;
        // 点赞
        public LinearLayout evaluationLayout;
        public ShineButton praiseButton;
        public TextView praiseCountText;
        //分享
        public LinearLayout shareLayout;
        public ImageView shareImage;
        public TextView shareCountText;
        //标签
        public RoundButton datingMarkButton;
        public LinearLayout userFunctionLayout;
        //他人
        public LinearLayout userInfoLayout;
        public CircleImageView otherHeadImage;
        public ImageView onlineImage;
        public AppCompatTextView nicknameText;
        public RoundButton followButton;

        //动作
        public LinearLayout userActionLayout;
        public LinearLayout watchLiveLayout;
        public AVLoadingIndicatorView loadingView;
        // 呼叫button
        public LinearLayout callButtonLayout;
        // 打招呼
        public AppCompatTextView promptText;
        public LinearLayout sayHelloLayout;
        //底部button自适应
        public RelativeLayout spaceLayout;
        public ImageView space1Image;
        public ImageView space2Image;
        /**
         * Child fragment manager of the fragment, used to show the bottom dialogs.
         */
        public FragmentManager fragmentManager;

        /**
         * Inflates item_shortvideo and looks up each control once. bind only changes their state
         * and listeners.
         */
        public ShortVideoViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_shortvideo);
            this.fragmentManager = fragmentManager;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (ShanaiShortVideoView) findView(R.id.shanaishortvideo_view);

            spaceLayout = (RelativeLayout) findView(R.id.rl_space);
            space1Image = (ImageView) findView(R.id.iv_space1);
            space2Image = (ImageView) findView(R.id.iv_space2);

            datingMarkButton = (RoundButton) findView(R.id.datingvideomark);
            selfHeadImage = (CircleImageView) findView(R.id.selfcirheadpho);
            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            moreLayout = (LinearLayout) findView(R.id.ll_videomore);
            userFunctionLayout = (LinearLayout) findView(R.id.ll_userfunction);
            hintImage = (ImageView) findView(R.id.iv_hintimg);
            addVideoImage = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            giftLayout = (LinearLayout) findView(R.id.ll_gift);
            giftText = (TextView) findView(R.id.tv_gift);
            evaluationLayout = (LinearLayout) findView(R.id.ll_evaluation);
            praiseButton = (ShineButton) findView(R.id.sb_evaluationok);
            praiseCountText = (TextView) findView(R.id.tv_evaluationcount);
            shareLayout = (LinearLayout) findView(R.id.ll_sharevideo);
            shareImage = (ImageView) findView(R.id.iv_share);
            shareCountText = (TextView) findView(R.id.tv_sharecount); //分享次数
            userInfoLayout = (LinearLayout) findView(R.id.ll_userinfo);
            otherHeadImage = (CircleImageView) findView(R.id.othercirheadpho);
            nicknameText = (AppCompatTextView) findView(R.id.tv_nickname);
            onlineImage = (ImageView) findView(R.id.iv_online);
            followButton = (RoundButton) findView(R.id.rb_follow);
            userActionLayout = (LinearLayout) findView(R.id.ll_useraction);
            watchLiveLayout = (LinearLayout) findView(R.id.ll_watchlive);

            loadingView = (AVLoadingIndicatorView) findView(R.id.av_loading);
            callButtonLayout = (LinearLayout) findView(R.id.ll_callbutton);
            promptText = (AppCompatTextView) findView(R.id.tv_prompt);
            sayHelloLayout = (LinearLayout) findView(R.id.ll_sayhellow);
        }

        @Override
        public int getRelativePosition() {
            return super.getRelativePosition();
        }

        @Override
        public void bind(final ShortVideoModel data) {
            super.bind(data);
            // Compares the session user id with the video's owner to choose between the owner's
            // layout and the viewer's layout.
            final boolean isSelf = UserSession.getUserid().equals(data.userid);

            // Bottom spacing depends on the screen ratio. A ratio below 1.96, such as 1.78, hides
            // the first spacer and shows the second at 16 dp. A ratio of 1.96 or more, such as
            // 2.0, shows the first spacer and hides the second.
            double aspectRatio = ScreenUtil.getScreenRatio(shareContext());
            if (aspectRatio <= 1.78) {
                space1Image.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParms = (RelativeLayout.LayoutParams) space2Image.getLayoutParams();
                layoutParms.height = ScreenUtil.dpToPx(shareContext(), 16f);
                space2Image.setLayoutParams(layoutParms);
                space2Image.setVisibility(View.VISIBLE);

            } else if (aspectRatio > 1.78 && aspectRatio < 1.96) {
                space1Image.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParms = (RelativeLayout.LayoutParams) space2Image.getLayoutParams();
                layoutParms.height = ScreenUtil.dpToPx(shareContext(), 16f);
                space2Image.setLayoutParams(layoutParms);
                space2Image.setVisibility(View.VISIBLE);
            } else {
                space1Image.setVisibility(View.VISIBLE);
                space2Image.setVisibility(View.GONE);
            }
            // Owner's own video: hides the follow, call and profile rows and shows the gift count,
            // the owner's own avatar and the more menu.
            if (isSelf) {
                userActionLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                selfHeadImage.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                if (StringUtils2.isEmpty(data.gift_num)) {
                    giftText.setText("0");
                } else {
                    giftText.setText(data.gift_num);
                }
                Logger.logDebug("getDataPosition()= " + getRelativePosition());
                // The hint image is hidden for the item at relative position 0. Other positions
                // keep whatever visibility the view already had.
                if (getRelativePosition() == 0) {
                    hintImage.setVisibility(View.GONE);
                }
                if (data.isSimulationVideo.equals("1")) {
                    datingMarkButton.setVisibility(View.VISIBLE);
                } else {
                    datingMarkButton.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(data.smallheadpho)) {
                    Glide.with(selfHeadImage.getContext()).load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(selfHeadImage);
                } else {
                    selfHeadImage.setImageResource(R.drawable.head_default);
                }
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the menu stores setmatchvideohint as false in system settings
                        // and hides the hint before showing the owner's dialog.
                        new AppPreferences(AppPreferences.sysSetting).putBoolean("setmatchvideohint", false);
                        hintImage.setVisibility(View.GONE);
                        new SelfShortVideoBottomDialog(dialogContext(), data).show(fragmentManager);
                    }
                });
            } else {

                selfHeadImage.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                hintImage.setVisibility(View.GONE);
                datingMarkButton.setVisibility(View.GONE);
                userActionLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.VISIBLE);

                issueVideoLayout.setVisibility(View.VISIBLE);

                // Chooses the action buttons. When either application-wide default flag is "1",
                // only say-hello shows. For a user of the viewer's own sex, none show. Otherwise,
                // a live link shows watch-live alone; without one, say-hello shows and the show
                // field decides between the call button and the gift area.
                if (MiChatApplication.defaultMinusOne.equals("1") || MiChatApplication.defaultZeroB.equals("1")) {
                    watchLiveLayout.setVisibility(View.GONE);
                    callButtonLayout.setVisibility(View.GONE);
                    sayHelloLayout.setVisibility(View.VISIBLE);
                } else {
                    if (data.sex.equals(UserSession.getSex())) {
                        watchLiveLayout.setVisibility(View.GONE);
                        callButtonLayout.setVisibility(View.GONE);
                        sayHelloLayout.setVisibility(View.GONE);
                    } else {
                        if (!StringUtils2.isEmpty(data.LiveInfo)) {
                            watchLiveLayout.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.GONE);
                        } else {
                            watchLiveLayout.setVisibility(View.GONE);
                            sayHelloLayout.setVisibility(View.VISIBLE);
                            if (TextUtils.equals("1", data.show)) {
                                callButtonLayout.setVisibility(View.VISIBLE);
                                giftLayout.setVisibility(View.GONE);
                            } else {
                                giftLayout.setVisibility(View.VISIBLE);
                                callButtonLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (!StringUtils2.isEmpty(data.smallheadpho)) {
                    Glide.with(otherHeadImage.getContext()).load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(otherHeadImage);
                } else {
                    otherHeadImage.setImageResource(R.drawable.head_default);
                }
                // The nickname falls back to usernum. With neither, the text keeps its previous
                // value.
                if (!StringUtils2.isEmpty(data.nickname)) {
                    nicknameText.setText(data.nickname);
                } else {
                    if (!StringUtils2.isEmpty(data.usernum)) {
                        nicknameText.setText(data.usernum);
                    }
                }

                // The follow button shows only for an unfollowed user of a different sex. Anyone
                // else counts as followed and has the button hidden.
                if (!StringUtils2.isEmpty(data.isfollow) && data.isfollow.equals("N")) {
                    if (isSelf || data.sex.equals(UserSession.getSex())) {
                        followButton.setVisibility(View.GONE);

                    } else {

                        isFollowed = false;
                        followButton.setVisibility(View.VISIBLE);

                    }
                } else {
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }

                if (checkOnlineStatusOf(data)) {
                    onlineImage.setVisibility(View.VISIBLE);
                } else {
                    onlineImage.setVisibility(View.GONE);
                }
                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFollowed) {
                            isFollowed = false;
                            followButton.setVisibility(View.VISIBLE);
                            unfollowUser(data);
                        } else {
                            isFollowed = true;
                            followButton.setVisibility(View.GONE);
                            followUser(data);
                        }
                    }
                });
                // This runs after the block above and sets the final isFollowed and button state,
                // keeping the same-sex hiding. The listener set below replaces the one above.
                if (!StringUtils2.isEmpty(data.isfollow) && data.isfollow.equals("N")) {
                    isFollowed = false;
                    followButton.setVisibility(data.sex.equals(UserSession.getSex()) ? View.GONE : View.VISIBLE);
                } else {
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }

                followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFollowed) {
                            isFollowed = false;
                            followButton.setVisibility(View.VISIBLE);
                            unfollowUser(data);
                        } else {
                            isFollowed = true;
                            followButton.setVisibility(View.GONE);
                            followUser(data);
                        }
                    }
                });
                // Starts a call to the video's owner through CallHelper, passing this video's id,
                // the owner's nickname and avatar.
                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallHelper.callAudioOrVideo(callContext(), 1000, data.userid
                                , "shorvideo"
                                , data.videoid
                                , data.nickname
                                , data.smallheadpho
                        );
                    }
                });
                // Say-hello opens a chat with the owner under AppConstants.blindKey and reports
                // the action to UmengReporter.
                sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                        reqParam.userid = data.userid;
                        Analytics.startChat(getActivity(), reqParam, AppConstants.blindKey);
                        UmengReporter.getInstance().reportOtherPersonInfo("chat");
                    }
                });

                // Opens the live deep link only when the model carries one.
                watchLiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils2.isEmpty(data.LiveInfo)) {
                            DeepLinkHandler.handleUrl(data.LiveInfo, BlinddateVerticalFragment.this.getContext());
                        }
                    }
                });


                // The gift area opens the owner's short-video screen for this video.
                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openShortVideo(getActivity(), data.userid, data.videoid, AppConstants.shortVideoTypeKey, 1);
                    }
                });
                // The prompt text is updated only when the model has one.
                if (!StringUtils2.isEmpty(data.prompt)) {
                    promptText.setText(data.prompt);
                }
            }
            // videoUrl is assigned for every bound item, with or without a thumbnail, and
            // playSnappedVideo reads that value.
            videoUrl = data.videourl;
            // Builds a new ImageView on each bind, loads the thumbnail into it center-cropped with
            // Glide, and sets it as the player's thumbnail.
            if (!StringUtils2.isEmpty(data.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext()).load(data.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);

                videoView.setThumbImageView(imageView);
            }

            // When AppUtil.showLoginHint returns true for "upshortvideo", the click stops there.
            // Only a false result opens the add-video link.
            issueVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.showLoginHint(BlinddateVerticalFragment.this.getContext(), "upshortvideo")) {
                        return;
                    }
                    DeepLinkHandler.handleUrl("in://addshortvideo", uploadContext());
                }
            });
            // One listener serves both avatars. Which avatar is visible depends on whether the
            // viewer owns the video.
            View.OnClickListener headClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator2.openUserProfile(profileContext(), data.userid);
                }
            };
            selfHeadImage.setOnClickListener(headClickListener);
            otherHeadImage.setOnClickListener(headClickListener);
            // isUp "N" starts the button unchecked. Any other value, including empty, starts it
            // checked.
            praiseCountText.setText(formatCount("praise", data.praise));
            if (!StringUtils2.isEmpty(data.isUp) && data.isUp.equals("N")) {
                isLiked = false;
                praiseButton.setChecked(false, false);
            } else {
                isLiked = true;
                praiseButton.setChecked(true, false);
            }
            praiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count changes locally before the request; a failed request puts it back.
                    if (isLiked) {
                        praiseButton.setChecked(false);
                        isLiked = false;
                        data.praise -= 1;
                        praiseCountText.setText(formatCount("praise", data.praise));
                        cancelPraise(data);
                    } else {
                        praiseButton.setChecked(true, true);
                        isLiked = true;
                        data.praise += 1;
                        praiseCountText.setText(formatCount("praise", data.praise));
                        praiseVideo(data);
                    }
                }
            });
            // A like from the LoveView gesture only ever adds. It is ignored when the button is
            // already checked, so repeated gestures do not count the like twice.
            loveView.setOnLikeListener(new LoveView.OnLikeListener() {
                @Override
                public void onLike() {
                    if (!praiseButton.isChecked()) {
                        praiseButton.setChecked(true, true);
                        isLiked = true;
                        data.praise += 1;
                        praiseCountText.setText(formatCount("praise", data.praise));
                        praiseVideo(data);
                    }
                }
            });
            // Tap-to-pause toggles playback through clickStart. Its result becomes canAutoPlay,
            // which resumePlayback checks.
            loveView.setOnPauseListener(new LoveView.OnPauseListener() {
                @Override
                public void onPause() {
                    if (videoView != null) {
                        canAutoPlay = videoView.clickStart();
                    }
                }
            });
            // Returning false leaves the long press unconsumed.
            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.logDebugWithTag("LoveView", "onLongClick=" + v);
                    return false;
                }
            });

            // The share count shows the share label for zero or less. The share entry appears only
            // when the model carries a QQ or WeChat share app id, and it keeps its previous
            // visibility when share is null.
            shareCountText.setText(formatCount("shares", data.shares));
            if (data != null && data.share != null) {
                boolean isQQShareSupported = !StringUtils2.isEmpty(data.share.qq_shareappid);
                boolean isWxShareSupported = !StringUtils2.isEmpty(data.share.wx_shareappid);
                if (isQQShareSupported || isWxShareSupported) {
                    shareLayout.setVisibility(View.VISIBLE);
                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ShortVideoBottomDialog(shareContext(), data, isSelf).show(fragmentManager);
                        }
                    });
                } else {
                    shareLayout.setVisibility(View.GONE);
                }
            }

        }


        /**
         * Follows the owner using the account token. Success marks the model "Y" and posts a
         * TrendsFollowEvent with true. Failure shows the error and restores the visible button
         * with isFollowed false.
         */
        public void followUser(final ShortVideoModel data) {
            followApi.follow(AccountManager.getInstance().getToken(), data.userid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String briefInfo) {
                    data.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(data.userid, true));
                    ToastUtils2.sendPlainMessage("" + briefInfo);
                }

                @Override
                public void onFail(int errorType, String errorMessage) {
                    ToastUtils2.sendPlainMessage(errorMessage);
                    isFollowed = false;
                    followButton.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Unfollows the owner. Success marks the model "N" and posts a TrendsFollowEvent with
         * false. Failure shows the error, sets isFollowed back to true and hides the button.
         */
        public void unfollowUser(final ShortVideoModel data) {
            followApi.unfollow(data.userid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String briefInfo) {
                    data.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvents.TrendsFollowEvent(data.userid, false));
                }

                @Override
                public void onFail(int errorType, String errorMessage) {
                    ToastUtils2.sendPlainMessage(errorMessage);
                    isFollowed = true;
                    followButton.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Sends the praise field with value "1". The caller has already raised the count, so
         * success only records isUp "Y", while failure unchecks the button, lowers the count again
         * and redraws it.
         */
        public void praiseVideo(final ShortVideoModel data) {
            videoApi.updateVideoField(data.videoid, "praise", "1", new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isUp = "Y";
                }

                @Override
                public void onFail(int errorType, String errorMessage) {
                    ToastUtils2.sendPlainMessage(errorMessage);
                    praiseButton.setChecked(false, true);
                    isLiked = false;
                    data.praise -= 1;
                    praiseCountText.setText(formatCount("praise", data.praise));
                }
            });
        }

        /**
         * Sends the same field with value "2". Failure re-checks the button, adds the like back to
         * the count and redraws it.
         */
        public void cancelPraise(final ShortVideoModel data) {
            videoApi.updateVideoField(data.videoid, "praise", "2", new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isUp = "N";
                }

                @Override
                public void onFail(int errorType, String errorMessage) {
                    ToastUtils2.sendPlainMessage(errorMessage);
                    praiseButton.setChecked(true, false);
                    isLiked = true;
                    data.praise += 1;
                    praiseCountText.setText(formatCount("praise", data.praise));
                }
            });
        }

        /**
         * Formats counts for display. Zero or less gives the share label for "shares" and "0" for
         * anything else, and values below 10000 are shown as they are. From 10000 up, the value is
         * divided by 10000, rounded half-up to one decimal and given a W suffix. For example, 9999
         * gives "9999", 12345 gives "1.2W", 12500 gives "1.3W" and 100000 gives "10.0W".
         */
        public String formatCount(String type, int value) {
            String temp = "";
            if (value <= 0) {
                if (type.equals("shares")) {
                    temp = "分享";
                } else {
                    temp = "0";
                }
            } else if (value < 10000) {
                temp = value + "";
            } else {
                temp = new BigDecimal((double) value / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
            }
            return temp;
        }

        /**
         * Each of the five context helpers returns the holder's own getContext().
         */
        private Context uploadContext() {
            return this.getContext();
        }

        private Context dialogContext() {
            return this.getContext();
        }

        private Context shareContext() {
            return this.getContext();
        }

        private Context profileContext() {
            return this.getContext();
        }

        private Context callContext() {
            return this.getContext();
        }


        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * Delegates to checkOnlineStatus. bind calls it from inside the holder to decide whether the
     * online icon shows.
     */
    private boolean checkOnlineStatusOf(ShortVideoModel shortVideoModel) {
        return checkOnlineStatus(shortVideoModel);
    }

}

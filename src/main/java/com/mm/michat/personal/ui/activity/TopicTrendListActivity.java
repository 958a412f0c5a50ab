/*
 * Shows the posts of one topic as a scrolling list. The list has a header built from the topic's
 * image, name and description, loads in pages from a network API and auto-plays videos. initView
 * reads the topic from intent extras and wires the adapter, header, item spacing and a scroll
 * listener. onRefresh loads page 0 and onMore appends later pages; both go through the shared
 * pageRequest object and the trendsList field. The scroll listener pauses videos, triggers
 * load-more, slides the join bar and fades the top bar, while EventBus events from other screens
 * patch rows in place between registration in onCreate and unregistration in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlurTransform;
import unnamed.CacheManager;
import unnamed.NetworkStateEvent;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.ClickFilter;
import unnamed.ThemeParams;
import unnamed.ToastUtils2;
import unnamed.TopicListResponse;
import unnamed.TrendEvents;
import unnamed.TrendUnlockEvent;
import unnamed.UpdateItem;
import unnamed.VideoPlayHelper;

/**
 * Registers itself as both the pull-to-refresh listener (onRefresh) and the adapter's more
 * listener (onMore); the scroll listener also calls onMore directly.
 */
public class TopicTrendListActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    // UI Components
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.tv_topic_name_has_bg)
    public TextView tv_topic_name_has_bg;
    @BindView(R.id.rl_top)
    public RelativeLayout rl_top;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.iv_go_top)
    public ImageView iv_go_top;
    @BindView(R.id.ll_join)
    public LinearLayout ll_join;
    @BindView(R.id.view_temp)
    public View view_temp;

    // View bindings
    public Unbinder unbinder;

    // Empty/Error view components
    public View emptyView;
    /**
     * emptyView and errorView come from the EasyRecyclerView and are looked up only when
     * bindEmptyView or bindErrorView runs.
     */
    public View errorView;

    // Empty view components
    public ImageView emptyImage;
    public TextView emptyText;

    // Error view components
    public RoundButton reloadButton;

    // Header view components
    public ImageView topicImage;
    /**
     * Header views stay null until bindHeaderView has run, so code that touches them before then
     * must tolerate null.
     */
    public TextView topicNameView;
    public TextView topicDescView;
    public ImageView backgroundImage;
    public LinearLayout topicImageLayout;

    // Core data components
    public BaseRecyclerAdapter<TrendsModel> adapter;
    /**
     * One key shared by the video cache (CacheManager.forType, pause, resume and release), by
     * every view holder and by each request's type field; changing it moves all of them together.
     */
    public String trendType = "recomm";
    /**
     * Rows in display order, without the header. A successful refresh replaces it with the
     * response list and load-more appends to it; event handlers and item clicks index into it by
     * position.
     */
    public List<TrendsModel> trendsList = new ArrayList<>();

    // Network components
    public ThemeParams pageRequest = new ThemeParams();
    /**
     * pageRequest is reused by refresh and load-more: initView sets themeId once, onRefresh sets
     * type and pageNum 0, and onMore steps pageNum. trendsLoader sends getThemeList for both.
     */
    public HomeApi trendsLoader = new HomeApi();

    // Theme information
    public String topicId;
    public String topicName;
    public String topicDesc;
    public String topicImg;

    // Scroll state tracking
    public int lastFirstPosition;
    /**
     * lastFirstPosition is the first visible adapter position recorded at the last join-bar
     * toggle, or while the bar stays hidden. The two distance counters add up pixels scrolled in
     * each direction until they pass a threshold.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    /**
     * Mirrors whether ll_join is shown, so toggleJoinAnimation starts an animator only on a real
     * change of state.
     */
    public boolean joinBarVisible = true;
    /**
     * Set when the scroll listener calls onMore and cleared in each onMore callback, so scrolling
     * starts at most one load-more request at a time.
     */
    public boolean manualUpdating;

    // Join action messages
    public String joinTipMessage;
    /**
     * joinTipMessage comes from themeInfo and makes the join bar open a tips dialog.
     * joinBlockedMessage holds the message of a refresh failure with code -886; once it is set,
     * the join bar only shows that text.
     */
    public String joinBlockedMessage;

    public String placeholderText = "";

    // Video management
    public CacheManager trendVideoManager;
    public VideoPlayHelper videoAutoPlayHelper;
    /**
     * Stamped at construction and at the start of each refresh and load-more request.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * initView reads this to decide whether an empty list may already show the empty view;
     * initData clears it before its first refresh.
     */
    public boolean initialLoading = true;

    // Animators for join bar
    public PropertyValuesHolder showKeyframes;
    public PropertyValuesHolder hideKeyframes;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    /**
     * Initialize join bar animators
     */
    private void initAnimators() {
        // 20dp is the step unit. The bar moves 5 × 20 = 100dp in five equal keyframe steps over
        // 200 ms with a linear interpolator. On show it travels from 100dp below its resting place
        // up to it, and on hide it travels back down.
        int margin = ScreenUtil.dpToPx(this, 20);
        showKeyframes = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, margin * 5),
                Keyframe.ofFloat(.2f, margin * 4),
                Keyframe.ofFloat(.4f, margin * 3),
                Keyframe.ofFloat(.6f, margin * 2),
                Keyframe.ofFloat(.8f, margin),
                Keyframe.ofFloat(1f, 0f));

        hideKeyframes = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.2f, margin),
                Keyframe.ofFloat(.4f, margin * 2),
                Keyframe.ofFloat(.6f, margin * 3),
                Keyframe.ofFloat(.8f, margin * 4),
                Keyframe.ofFloat(1f, margin * 5));

        // Both animators target ll_join, which must already be bound when this method runs.
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, showKeyframes);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(200);

        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, hideKeyframes);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(200);
    }

    private void bindEmptyView() {
        // Looks up the empty view's image and text and sets them on each call, so callers invoke
        // it before every showEmpty.
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.null_dynamic_icon);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("赶快发布一个话题，吸引更多人关注~");
    }

    private void bindErrorView() {
        // The reload button calls onRefresh, so it reloads from page 0 rather than retrying the
        // page that failed.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Fills both the header and the top bar's title from the topic fields. bindHeaderView calls it
     * with the intent values, and onRefresh calls it again when the topic details come from the
     * server.
     */
    private void applyTopicHeader() {
        // Any exception here, such as header views that are still null, is swallowed and the
        // header is left as it was.
        try {
            topicNameView.setText(topicName);
            tv_topic_name_has_bg.setText(topicName);
            topicDescView.setText(topicDesc);
            // The topic image is used twice. LiveRoomUtil loads it into the header image, and
            // Glide loads it into the background through BlurTransform(this, 40, 4), skipping the
            // memory cache and caching everything on disk.
            LiveRoomUtil.loadDefaultImage(topicImg, topicImage);
            Glide.with(this)
                    .load(topicImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .bitmapTransform(new BlurTransform(this, 40, 4))
                    .into(backgroundImage);
        } catch (Exception ignored) {
        }
    }

    /**
     * Video controls
     */
    private void pauseCurrentVideo() {
        // Each video helper does nothing until initView has created trendVideoManager; pause and
        // resume both turn caching on for the trendType key first.
        if (trendVideoManager != null) {
            trendVideoManager.setCacheEnabled(true);
            trendVideoManager.pause(trendType);
        }
    }

    private void releaseVideo() {
        if (trendVideoManager != null) {
            // Release goes through the static CacheManager.release with the trendType key, not
            // through the instance.
            CacheManager.release(trendType);
        }
    }

    private void resumeCurrentVideo() {
        if (trendVideoManager != null) {
            trendVideoManager.setCacheEnabled(true);
            trendVideoManager.resume(trendType);
        }
    }

    /**
     * EventBus subscription for trend list updates
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DealTrendListEvent(UpdateItem updateItem) {
        // Applies a row change posted from another screen: getCount carries the row index into
        // trendsList, getTitle the author's id and getKey the kind of change. An index of -1 or an
        // author mismatch leaves the list untouched.
        try {
            String eventType = updateItem.getKey();
            int position = updateItem.getCount();
            if (position == -1) {
                return;
            }
            String userId = updateItem.getTitle();
            TrendsModel trendModel = trendsList.get(position);
            if (!trendModel.userid.equals(userId)) {
                return;
            }

            // Like toggle: isRead() true marks the row liked and adds one to evaluationok, and
            // false unmarks it and subtracts one, so "12" becomes "13" or "11". A count that is
            // not a number throws, and the catch below drops the whole update.
            if ("update_like".equals(eventType)) {
                int likeCount = Integer.parseInt(trendModel.evaluationok);
                if (updateItem.isRead()) {
                    trendModel.is_up = "1";
                    likeCount = likeCount + 1;
                    trendModel.evaluationok = likeCount + "";
                } else {
                    trendModel.is_up = "0";
                    likeCount = likeCount - 1;
                    trendModel.evaluationok = likeCount + "";
                }
            } else if ("update_discuss".equals(eventType)) {
                // An empty or null comment count is read as 0, so the first comment makes it "1".
                String commentCount = trendModel.comments;
                int count = Integer.parseInt(TextUtils.isEmpty(commentCount) ? "0" : commentCount);
                count = count + 1;
                trendModel.comments = count + "";
            } else if ("update_follow".equals(eventType)) {
                // The follow state is copied exactly as given by getSubtitle.
                String followStatus = updateItem.getSubtitle();
                trendModel.isfollow = followStatus;
            }

            // Only the changed row is rebound; an index outside trendsList throws in get and is
            // swallowed.
            adapter.notifyItemChanged(position);
        } catch (Exception ignored) {
        }
    }

    /**
     * EventBus subscription for trend unlock events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendUnlockEvent event) {
        // Clears the lock flag on every row whose trendid matches the unlocked trend and rebinds
        // each such row; when isUnlocked() is false, nothing changes.
        if (event.isUnlocked()) {
            // This handler walks the adapter's items, while the other two handlers walk
            // trendsList.
            List<TrendsModel> modelList = adapter.getItems();
            for (int i = 0; i < modelList.size(); i++) {
                TrendsModel trendModel = modelList.get(i);
                if (trendModel.trendid.equals(event.getTrendId())) {
                    trendModel.islock = "N";
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * EventBus subscription for follow/unfollow events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvents.TrendsFollowEvent event) {
        // Every row by the followed or unfollowed user is updated, since one author can have
        // several posts in the list; isfollow becomes "Y" or "N" to match the event.
        for (int i = 0; i < trendsList.size(); i++) {
            if (trendsList.get(i).userid.equals(event.getUserId())) {
                if (event.isFollowed()) {
                    trendsList.get(i).isfollow = "Y";
                    adapter.notifyItemChanged(i);
                } else {
                    trendsList.get(i).isfollow = "N";
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Clears the loading flag before the first request; onRefresh then either fills the list
        // or shows the empty view.
        initialLoading = false;
        onRefresh();
    }

    @Override
    public void initView() {
        // The back bar's top padding and view_temp's height below are both set to the status bar
        // height, so the top controls sit beneath the status bar.
        setImmersive(getResources().getColor(R.color.transparent0), false);

        // The topic extras are read once. A null topic_img lets onRefresh fill the header from the
        // server response later, and themeId ties every page request to this topic.
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra("topic_id");
            topicName = intent.getStringExtra("topic_name");
            topicDesc = intent.getStringExtra("topic_desc");
            topicImg = intent.getStringExtra("topic_img");
            pageRequest.themeId = topicId;
        }
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        ll_back.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams layoutParams = view_temp.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view_temp.setLayoutParams(layoutParams);
        // These two bounds go to VideoPlayHelper along with the video view id: 150dp, and the
        // screen height minus 180dp.
        int minHeight = ScreenUtil.dpToPx(this, 150);
        int maxHeight = ScreenUtil.getScreenHeight(this) - ScreenUtil.dpToPx(this, 180);

        videoAutoPlayHelper = new VideoPlayHelper(R.id.trendvideo_view, minHeight, maxHeight);
        // Video state is kept under the trendType key, with caching on from the start.
        trendVideoManager = CacheManager.forType(trendType);
        trendVideoManager.setCacheEnabled(true);

        adapter = new BaseRecyclerAdapter<TrendsModel>(this) {
            @Override
            public int getViewType(int position) {
                // The row type comes from comparing the item's isvideo string with each holder's
                // viewType string and parsing the match as an int; any other value maps to 0.
                TrendsModel trendModel = getItem(position);
                if (trendModel.isvideo.equals(UserTrendsPhotoViewHolder.viewType)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder.viewType);
                } else if (trendModel.isvideo.equals(UserTrendsVideoViewHolder.viewType)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder.viewType);
                } else {
                    return 0;
                }
            }

            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder2 baseViewHolder;
                // viewType 4 builds a video holder, while 3 and every other value build a photo
                // holder. Both receive the topic id, through setTag for photos and setThemeId for
                // video.
                if (viewType == 3) {
                    baseViewHolder = new UserTrendsPhotoViewHolder(parent, getSupportFragmentManager(), trendType);
                    ((UserTrendsPhotoViewHolder) baseViewHolder).setTag(topicId);
                } else if (viewType == 4) {
                    baseViewHolder = new UserTrendsVideoViewHolder(parent, getSupportFragmentManager(), trendType);
                    ((UserTrendsVideoViewHolder) baseViewHolder).setThemeId(topicId);
                } else {
                    baseViewHolder = new UserTrendsPhotoViewHolder(parent, getSupportFragmentManager(), trendType);
                    ((UserTrendsPhotoViewHolder) baseViewHolder).setTag(topicId);
                }
                return baseViewHolder;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // ClickFilter drops repeated clicks on a position. The detail screen receives the
                // row, its trendid and its position.
                if (!ClickFilter.isDuplicateClick(position)) {
                    Navigator2.openTrendDetail(TopicTrendListActivity.this, trendsList.get(position), trendsList.get(position).trendid, position);
                }
            }
        });
        // With the activity as the more listener, the adapter's more view also ends up in onMore.
        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);

        // Both retry callbacks of the adapter's error view call adapter.retry.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onRetry() {
                adapter.retry();
            }

            @Override
            public void onErrorRetry() {
                adapter.retry();
            }
        });
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0, where the header sits, gets no inset; every other row gets 4dp on
                // the left and right and nothing above or below.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    return;
                }
                outRect.set(ScreenUtil.dpToPx(TopicTrendListActivity.this, 4f), 0, ScreenUtil.dpToPx(TopicTrendListActivity.this, 4f), 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll-state changes go straight to the auto-play helper.
                videoAutoPlayHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItems = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                videoAutoPlayHelper.onScrolled(recyclerView, firstVisibleItems, lastVisibleItems, lastVisibleItems - firstVisibleItems);
                if (trendVideoManager != null) {
                    int playingPosition = trendVideoManager.getCurrentPage();
                    // A playing row is paused once it is more than one row outside the visible
                    // range. With rows 5 to 7 visible, playback at 4 or 8 continues, while
                    // playback at 3 or 9 is paused. A negative current page means nothing is
                    // playing.
                    if (playingPosition >= 0 && (playingPosition < firstVisibleItems - 1 || playingPosition > lastVisibleItems + 1)) {
                        pauseCurrentVideo();
                    }
                }

                // Load-more starts when scrolling down with the last visible row within three of
                // the end. With 20 items, row 17 or later triggers it, since 17 >= 20 - 3.
                // manualUpdating blocks repeat triggers until a callback clears it.
                if (lastVisibleItems >= totalItems - 3 && dy > 0) {
                    if (manualUpdating) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        onMore();
                        manualUpdating = true;
                    }
                }

                // Nothing below runs while the adapter is empty.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // Moving the first visible row down by more than three since lastFirstPosition
                // hides the join bar; any upward move of one row or more shows it. Example: last 2
                // and first 7 gives 5 > 3, so the bar hides and last becomes 7, and scrolling back
                // to 6 shows it again. While the bar is hidden, last follows the first row, so the
                // next upward move is measured from there.
                if (firstVisibleItems - lastFirstPosition > 0) {
                    if (Math.abs(firstVisibleItems - lastFirstPosition) > 3) {
                        toggleJoinAnimation(false);
                        lastFirstPosition = firstVisibleItems;
                    }
                    if (!joinBarVisible) {
                        lastFirstPosition = firstVisibleItems;
                    }
                } else {
                    if (Math.abs(firstVisibleItems - lastFirstPosition) >= 1) {
                        toggleJoinAnimation(true);
                        lastFirstPosition = firstVisibleItems;
                    }
                }

                // The threshold is eight times the first visible child's height. With no child it
                // is 0, so any movement resets the counter.
                int height = 0;
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    height = 8 * recyclerView.getLayoutManager().getChildAt(0).getHeight();
                }

                if (dy > 0) {
                    scrollDownDistance = scrollDownDistance + Math.abs(dy);
                } else {
                    scrollUpDistance = scrollUpDistance + Math.abs(dy);
                }

                // Passing the threshold only zeroes the counter and writes a debug log.
                if (scrollDownDistance > height) {
                    scrollDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                }

                if (scrollUpDistance > height) {
                    scrollUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                }

                // The integer division by 20 happens before the float division, so the go-to-top
                // button fades in across 4000 px of scroll offset in 20 px steps. For example, an
                // offset of 2000 gives 100 / 200f = 0.5.
                float go_top_alpha = Math.min(1, recyclerView.computeVerticalScrollOffset() / 20 / 200f);
                iv_go_top.setAlpha(go_top_alpha);

                // The top bar and the status-bar strip fade in over the first 200 px of scroll; an
                // offset of 100 gives 0.5.
                float alpha = Math.min(1, recyclerView.computeVerticalScrollOffset() / 200f);
                rl_top.setAlpha(alpha);
                view_temp.setAlpha(alpha);

                try {
                    // The status bar mode changes only at the ends of the fade, at alpha 0 or 1;
                    // in between it keeps its last mode.
                    if (alpha == 0) {
                        StatusBarUtil.setLightMode(TopicTrendListActivity.this, false);
                    } else if (alpha == 1) {
                        StatusBarUtil.setLightMode(TopicTrendListActivity.this, true);
                    }
                } catch (Exception ignore) {
                }
            }
        });

        BaseRecyclerAdapter.HeaderViewProvider headerProvider = new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View createHeaderView(ViewGroup parent) {
                // If inflating the header layout fails, the parent itself is returned as the
                // header view.
                View headerView = parent;
                try {
                    headerView = LayoutInflater.from(TopicTrendListActivity.this).inflate(R.layout.header_topic_bg, null);
                } catch (Exception ignore) {
                }
                return headerView;
            }

            @Override
            public void bindHeaderView(View headerView) {
                // The header's views are looked up on every bind, and applyTopicHeader then fills
                // them from the current topic fields.
                topicImage = (ImageView) headerView.findViewById(R.id.iv_topic_img);
                topicNameView = (TextView) headerView.findViewById(R.id.tv_topic_name);
                topicDescView = (TextView) headerView.findViewById(R.id.tv_topic_desc);
                backgroundImage = (ImageView) headerView.findViewById(R.id.iv_bg);
                topicImageLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_img);
                // Top padding of the status bar height plus 20dp keeps the topic image below the
                // status bar.
                topicImageLayout.setPadding(0, statusBarHeight + ScreenUtil.dpToPx(TopicTrendListActivity.this, 20f), 0, 0);
                applyTopicHeader();
            }
        };

        // The header goes in before the rows, and trendsList is still empty at this point, so the
        // adapter starts with just the header.
        adapter.addHeaderView(headerProvider);
        adapter.addData(trendsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // The empty view appears here only when the list is empty and initialLoading is already
        // false.
        if (trendsList != null && trendsList.size() <= 0) {
            if (!initialLoading) {
                bindEmptyView();
                recyclerView.showEmpty();
            }
        }

        initAnimators();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister call in onDestroy; the @Subscribe methods
        // receive events only in between.
        EventBus.getDefault().register(this);
        StatusBarUtil.setLightMode(TopicTrendListActivity.this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebugWithTag("TRENDSVIDEOTEST", "onDestroytype==" + trendType);
        // Video resources for the trendType key are released before the activity stops receiving
        // events.
        releaseVideo();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        // On reconnect, the list is reloaded only when the adapter has no rows, so a loaded list
        // is not reset.
        if (event != null && event.isConnected()) {
            if (adapter.getItems().size() <= 0) {
                onRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugWithTag("TRENDSVIDEOTEST", "onPause  pausePlayVideo type= " + trendType);
        pauseCurrentVideo();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 0 with the current trendType, and onMore counts up
        // from there.
        lastRefreshTime = System.currentTimeMillis();
        pageRequest.pageNum = 0;
        pageRequest.type = trendType;
        trendsLoader.getThemeList(pageRequest, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams result) {
                try {
                    recyclerView.showRecycler();
                    // The adapter state is reset and trendsList is cleared before the result is
                    // applied.
                    adapter.resetState();
                    trendsList.clear();
                    // An empty first page shows the empty view and switches the back icon to
                    // icon_back_black.
                    if (result.trends == null || result.trends.size() == 0) {
                        bindEmptyView();
                        recyclerView.showEmpty();
                        iv_back.setImageResource(R.drawable.icon_back_black);
                    } else {
                        // trendsList becomes the response list itself, and later onMore calls
                        // append to it.
                        trendsList = result.trends;
                        adapter.addData(trendsList);
                    }
                    adapter.notifyDataSetChanged();

                    // The auto-play helper gets the laid-out list 500 ms later, after the new data
                    // is bound; the null checks cover the view having gone away by then.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null && recyclerView.getRecyclerView() != null) {
                                videoAutoPlayHelper.onLayoutReady(recyclerView.getRecyclerView());
                            }
                        }
                    }, 500);

                    // Server topic details replace the header only when no topic_img extra was
                    // supplied, while joinTipMessage is refreshed from themeInfo on every
                    // successful load.
                    if (TextUtils.isEmpty(topicImg) && result.themeInfo != null) {
                        TopicListResponse.ThemeInfo topicInfo = result.themeInfo;
                        topicImg = topicInfo.getImg();
                        topicName = topicInfo.getName();
                        topicDesc = topicInfo.getDesc();
                        joinTipMessage = topicInfo.getJoinTip();
                        applyTopicHeader();
                    }
                    if (result.themeInfo != null) {
                        TopicListResponse.ThemeInfo topicInfo = result.themeInfo;
                        joinTipMessage = topicInfo.getJoinTip();
                    }
                    Logger.logDebugWithTag("TRENDSVIDEOTEST", "onRefresh");
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                try {
                    // A failure keeps an already loaded list visible. With no rows, it shows the
                    // error view, whose reload button calls onRefresh.
                    if (adapter == null) return;
                    if (adapter.getItems().size() > 0 && recyclerView != null) {
                        recyclerView.showRecycler();
                    } else if (recyclerView != null) {
                        bindEmptyView();
                        bindErrorView();
                        recyclerView.showError();
                    }
                    // Code -1 gets a fixed network-failure toast. Code -886 shows the server's
                    // message and stores it in joinBlockedMessage, which then overrides the join
                    // bar. Other codes show nothing.
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else if (errCode == -886) {
                        ToastUtils2.sendPlainMessage(errMsg);
                        joinBlockedMessage = errMsg;
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    public void onLoadMoreStart() {
    }

    public void onLoadMoreEnd() {
    }

    @OnClick({R.id.iv_back_has_bg, R.id.ll_join, R.id.iv_go_top, R.id.ll_back})
    public void onViewClick(View v) {
        // Both back controls finish the activity, and go-to-top jumps to position 0 without smooth
        // scrolling.
        switch (v.getId()) {
            case R.id.iv_back_has_bg:
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_go_top:
                if (recyclerView != null) {
                    RecyclerView internalRecyclerView = recyclerView.getRecyclerView();
                    if (internalRecyclerView != null) {
                        internalRecyclerView.scrollToPosition(0);
                    }
                }
                break;
            case R.id.ll_join:
                // Order of checks: a stored block message wins; otherwise a join tip opens a
                // one-button dialog whose callbacks do nothing; only with neither does
                // Navigator.openTopic run.
                if (!TextUtils.isEmpty(joinBlockedMessage)) {
                    ToastUtils2.sendPlainMessage(joinBlockedMessage);
                    return;
                }
                if (!TextUtils.isEmpty(joinTipMessage)) {
                    LiveRoomUtil.showWarmTip(getSupportFragmentManager(), joinTipMessage, "我知道了", "", new CenterTipsDialog.OnTipsClickListener() {
                        @Override
                        public void onSure() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                } else {
                    Navigator.openTopic(this, topicId, topicName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMore() {
        lastRefreshTime = System.currentTimeMillis();
        // The page is advanced before the request is sent, so each call asks for the page after
        // the last one loaded. A failed request steps it back so a retry asks for the same page.
        pageRequest.pageNum += 1;
        trendsLoader.getThemeList(pageRequest, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams result) {
                try {
                    // An empty page ends paging: the adapter stops loading and shows the no-more
                    // layout, and the flag is cleared.
                    if (result.trends == null || result.trends.size() == 0) {
                        adapter.stopMore();
                        adapter.setNoMoreView(R.layout.view_nomore);
                        manualUpdating = false;
                    } else {
                        // The page is appended to trendsList and to the adapter alike, so both
                        // hold the new rows.
                        trendsList.addAll(result.trends);
                        adapter.addData(result.trends);
                        manualUpdating = false;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                try {
                    if (pageRequest.pageNum > 0) {
                        pageRequest.pageNum -= 1;
                    }
                    // After a failure, the adapter shows its error layout and manualUpdating is
                    // cleared, so scrolling near the end or a retry can request the page again.
                    // Unlike refresh, every code other than -1 shows errMsg.
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.showErrorLayout(R.layout.view_adaptererror);
                        manualUpdating = false;
                    }
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(errMsg);
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_topic_trend_list;
    }

    @Override
    public boolean hasTitleBar() {
        // There is no base title bar; rl_top, which fades in on scroll, serves as the top bar.
        return false;
    }

    /**
     * Toggle join bar visibility with animation
     */
    private void toggleJoinAnimation(boolean show) {
        // Each direction starts its animator only when the bar is in the other state. The flag
        // flips only if that animator exists, so calls made before initAnimators change nothing.
        if (show) {
            if (!joinBarVisible) {
                if (showAnimator != null) {
                    showAnimator.start();
                    joinBarVisible = true;
                }
            }
        } else {
            if (joinBarVisible) {
                if (hideAnimator != null) {
                    hideAnimator.start();
                    joinBarVisible = false;
                }
            }
        }
    }
}

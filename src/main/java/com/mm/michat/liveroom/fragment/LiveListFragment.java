/*
 * Shows a refreshable, pageable list of live and replay rooms for the list key given in the
 * arguments: a two-column grid for type "box", a single-column list otherwise. onRefresh fetches
 * page 0 and replaces the adapter contents, and onLoadMore fetches later pages and appends only
 * entries not already in dataList; the two share the loading flag and reqParam.pagenum. After each
 * successful fetch, a one-shot timer posts to the main-thread handler, which refreshes again
 * unless the list is scrolling or loading. While the list is hidden, paused or on another tab,
 * that refresh is held in pendingRefresh until a visibility or tab event runs it. EventBus events
 * remove exited rooms, update the follow state of the last clicked item or force refreshes, and
 * scroll callbacks preload upcoming covers, start paging and periodically clear the image cache.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.CircleCropTransformation;
import org.greenrobot.eventbus.EventBus;
import unnamed.ForegroundTracker;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.LiveApi;
import unnamed.LiveExitEvent;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomLauncher;
import unnamed.LiveToMainTabEvent;
import unnamed.RefreshLiveListEvent;
import unnamed.RefreshScheduler;
import unnamed.RoundCornerTransformation;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.TabSelectEvent;
import unnamed.BindPhoneEvent;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.UmengReporter;
import unnamed.ValueHolder;

/*****直播列表页面******/

public class LiveListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseRecyclerAdapter.LoadMoreListener,BaseRecyclerAdapter.OnMoreListener{


    //布局管理器类型
    public layoutManagerType layoutType;
    /**
     * Filled by ButterKnife.bind in onCreateView and used by initView and the loader callbacks,
     * which check it for null before touching it.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public TextView emptyText;
    public ImageView emptyImage;
    public Unbinder unbinder;

    public RoundButton reloadButton;
    public View errorView, emptyView;
    /**
     * Created in initView from the type argument; its data list is what the idle preload,
     * findPositionByRoomId and the LiveRoomEvent update index into.
     */
    public BaseRecyclerAdapter<LiveListInfo> adapter;
    /**
     * List key read from the arguments and sent with every getLiveList call; the value "new" also
     * makes onLoadMore show the no-more footer when a page brings only duplicates.
     */
    public String key;
    public int screenWidth;
    /**
     * Absolute scroll in each direction since the last cache clear; onScrolled resets either total
     * to 0 once it passes eight first-child heights.
     */
    public int upScrollDistance = 0;
    public int downScrollDistance = 0;
    //最近一次点击的条目位置
    public int currentPosition;

    /**
     * Mirror of the loaded entries that filterNewItems compares against; onRefresh replaces it
     * with the response list and onLoadMore appends only the new entries.
     */
    public List<LiveListInfo> dataList = new ArrayList<>();
    /**
     * Request parameters shared by both loaders: onRefresh resets pagenum to 0, onLoadMore
     * increments it before requesting, and a failed page steps it back.
     */
    public LiveListReqParam reqParam = new LiveListReqParam();
    /**
     * True while a request is in flight; it blocks onLoadMore, the scroll-triggered paging and the
     * handler's timed refresh until a callback sets it back to false.
     */
    public boolean loading;
    /**
     * Set when the refresh timer fires while the list is hidden, paused or on another tab;
     * setUserVisibleHint and the LiveToMainTabEvent handler clear it and run a single onRefresh.
     */
    public boolean pendingRefresh = false;
    public boolean paused = false;
    /**
     * True while the list is dragged or settling; the handler keeps delaying its refresh by 5000
     * ms while this stays true.
     */
    public boolean scrolling = false;
    /**
     * visibleToUser and liveTabActive are set by setUserVisibleHint and the LiveToMainTabEvent
     * handler; both must be true, with paused false, for the timer to post a refresh.
     */
    public boolean visibleToUser = false;
    public boolean liveTabActive = false;
    /**
     * Last visible adapter position, updated on every onScrolled and read when scrolling stops to
     * pick which covers to preload.
     */
    public int lastVisiblePosition = 0;
    /**
     * Per-span buffer for staggered grids, allocated once with the span count on the first scroll.
     */
    public int[] spanLastPositions = null;
    public String TAG11 = LiveListFragment.class.getSimpleName();

    /**
     * Reused result buffer of filterNewItems; each call clears it, so a returned list is only
     * valid until the next call.
     */
    public List<LiveListInfo> newItems = new ArrayList<>();
    /**
     * Main-looper handler for the refresh timer. Message 0 refreshes when the list is idle, is
     * posted again after 5000 ms while it scrolls, and is dropped when a request is already
     * loading.
     */
    public Handler handler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!scrolling) {
                        if (!loading) {
                            onRefresh();
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the fragment with its arguments; initView reads key and type from them, and only when
     * arguments exist does it create the adapter that every later setup step uses.
     */
    public static LiveListFragment newInstance(String key, String type, int position) {
        Bundle bundle = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        bundle.putString("key", key);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The single scheduled refresh timer; tryLazyLoad cancels any previous one before storing a
     * new one, and cancelRefreshTimer clears it.
     */
    public Timer timer = null;
    /**
     * Restarts the timed refresh. It cancels any earlier timer, then after
     * RefreshScheduler.REFRESH_INTERVAL_MS it either posts message 0 to the handler or records
     * pendingRefresh. Both loaders call it after each successful response, which makes the refresh
     * repeat.
     */
    public void tryLazyLoad() {
        cancelRefreshTimer();
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, so the refresh is handed to the main-thread
                // handler instead of being called here.
                if (visibleToUser && liveTabActive && !paused) {
                    if (handler != null){

                        handler.sendEmptyMessage(0);
                    }
                } else {
                    pendingRefresh = true;
                }
                // The timer is single-use; it cancels itself once it has fired.
                current.cancel();
            }
        }, RefreshScheduler.REFRESH_INTERVAL_MS);
    }


    /**
     * Stops and discards the pending timer, if any; it is called before a new timer is scheduled
     * and from onDestroyView.
     */
    public void cancelRefreshTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Override
    public int getContentView() {
        return R.layout.live_list_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // The first load uses the same path as pull-to-refresh.
        onRefresh();
    }

    /**
     * Reads the arguments, builds the adapter and layout manager for the list type, wires the
     * error, empty and more views, and installs the scroll listener that drives preloading, paging
     * and cache clearing.
     */
    @Override
    public void initView() {
        screenWidth = ScreenUtil.getScreenWidthPx(getActivity());
        String emptyStr = "主播正在休息哦~" ;
        Bundle fromBundle = getArguments();

        if (fromBundle != null) {
            key =  fromBundle.getString("key");
            String type = fromBundle.getString("type");
            // Grid mode uses two columns of square follow-style cells with 6 dp spacing; every
            // other type gets single-column LiveListInfoViewHolder rows.
            if ("box".equals(type)) {

                adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {

                        return new LiveListFragment.LiveFollowListViewHolder(parent);
                    }
                };
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                // The span lookup comes from the adapter, using the grid's span count of 2.
                layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
                recyclerView.setLayoutManager(layoutManager);
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 6.0F));
                recyclerView.addItemDecoration(spaceItemDecoration);

                emptyStr = "主播正在休息哦";
            } else {

                adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {

                        return new LiveListFragment.LiveListInfoViewHolder(parent);
                    }
                };

                LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
                recyclerView.setLayoutManager(layoutManager);

            }


        }
        // The retry and reload callbacks of the error footer both call resumeMore and nothing
        // else.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorReload() {
                adapter.resumeMore();
            }
        });

        adapter.setMoreView(R.layout.view_more, this);
        // The error and empty views come from the EasyRecyclerView. Its reload button and
        // pull-to-refresh both call onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);

        emptyText.setText(emptyStr);

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();
            }
        });
        // onRefresh later switches the view between showRecycler, showEmpty and showError
        // depending on the result.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Marks the list as moving for the handler. When the list reaches idle, it
                // preloads covers just past the visible range.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:

                        scrolling = false;
                        // lastItem is the layout's item count minus one, and each offset k from 1
                        // to 4 is preloaded only when lastVisiblePosition + k is below it.
                        // Example: with 20 items and lastVisiblePosition 15, lastItem is 19, so
                        // positions 16, 17 and 18 are preloaded and 19 is not.
                        int lastItem = recyclerView.getLayoutManager().getItemCount() - 1;

                        // An index the adapter's data does not hold ends in the catch blocks
                        // below, which only log the message.
                        try {

                            if(lastVisiblePosition + 1 < lastItem){
                                preloadCover(adapter.getData().get(lastVisiblePosition + 1).cover_img);
                                Logger.logDebugWithTag("addOnScrollListener", "onScrolled" + adapter.getData().get(lastVisiblePosition + 1).cover_img);
                            }

                            if(lastVisiblePosition + 2 < lastItem){
                                preloadCover(adapter.getData().get(lastVisiblePosition + 2).cover_img);
                                Logger.logDebugWithTag("addOnScrollListener", "onScrolled" + adapter.getData().get(lastVisiblePosition + 2).cover_img);
                            }
                            if(lastVisiblePosition + 3 < lastItem){
                                preloadCover(adapter.getData().get(lastVisiblePosition + 3).cover_img);
                                Logger.logDebugWithTag("addOnScrollListener", "onScrolled" + adapter.getData().get(lastVisiblePosition + 3).cover_img);
                            }
                            if(lastVisiblePosition + 4 < lastItem){
                                preloadCover(adapter.getData().get(lastVisiblePosition + 4).cover_img);
                                Logger.logDebugWithTag("addOnScrollListener", "onScrolled" + adapter.getData().get(lastVisiblePosition + 4).cover_img);
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Logger.logDebug(e.getMessage());
                        } catch (Exception e) {
                            Logger.logDebug(e.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            }



            /**
             * @param v
             * @param dx           x轴滑动
             * @param dy           y轴滑动
             */


            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                // Finds the last visible position for the detected layout, starts onLoadMore near
                // the end on downward scrolls, and clears the image cache after enough scrolling
                // in either direction.
                super.onScrolled(v, dx, dy);
                int lastItemPosition;
                LinearLayoutManager linearManager;
                RecyclerView.LayoutManager layoutManager = v.getLayoutManager();
                // The layout type is detected on the first scroll and cached. A GridLayoutManager
                // is also a LinearLayoutManager, so it takes the LINEAR_LAYOUT branch and reads
                // findLastVisibleItemPosition the same way. Any other manager class makes the
                // first scroll throw.
                if (layoutType == null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        layoutType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        throw new RuntimeException(
                                "不支持的layoutManager");
                    }
                }
                switch (layoutType) {
                    case LINEAR_LAYOUT:
                        linearManager = (LinearLayoutManager) layoutManager;
                        lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        break;
                    case GRID_LAYOUT:
                        linearManager = (GridLayoutManager) layoutManager;
                        lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                        break;
                    case STAGGERED_GRID_LAYOUT:
                        StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                        // For a staggered grid, the last visible position is the largest of the
                        // per-span last positions.
                        if (spanLastPositions == null) {
                            spanLastPositions = new int[staggeredManager.getSpanCount()];
                        }
                        staggeredManager.findLastVisibleItemPositions(spanLastPositions);
                        lastVisiblePosition = maxValue(spanLastPositions);
                        break;
                    default:
                        break;
                }
                // Loading more starts when the last visible position is within 3 of the end and
                // the scroll is downward. Example: 20 items give lastItemPosition = 19, so it starts
                // once position 16 is visible.
                lastItemPosition = v.getLayoutManager().getItemCount() - 1;
                if (lastVisiblePosition >= (lastItemPosition - 3)) {
                    if (dy > 0 && !loading) {
                        onLoadMore();
                    }
                }

                // Cache clearing is skipped while the adapter has no items.
                if (v.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // The threshold is eight times the height of the first attached child, or 20 px
                // when none is attached. Example: 300 px children give 2400, so the cache is
                // cleared after each 2400 px scrolled one way, and each direction is counted
                // separately.
                int scrollCount = 20;

                if (v.getLayoutManager().getChildAt(0) != null) {
                    scrollCount = 8 * v.getLayoutManager().getChildAt(0).getHeight();
                }

                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);

                }

                // When either total passes the threshold, it resets to 0 and CacheUtils.clearCache
                // runs with the fragment's context.
                if (downScrollDistance > scrollCount) {

                    downScrollDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (upScrollDistance > scrollCount) {

                    upScrollDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }

            }
        });

    }

    /**
     * 预加载封面图片
     * @param cover_img
     */
    public void preloadCover(String cover_img) {
        // Fetches the image into Glide's caches without a target view, at high priority with the
        // SOURCE disk strategy, the same strategy LiveFollowListViewHolder uses when it loads
        // covers. Empty URLs are skipped.
        if (!StringUtils2.isEmpty(cover_img)) {
            Glide.with(this)
                    .load(cover_img)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }

    }

    /**
     * Returns the largest entry, starting from the first, so the array must hold at least one
     * element. Example: {5, 8, 7} gives 8.
     */
    private int maxValue(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }






    /**
     * Called by the adapter's more footer and does nothing; paging is started from the scroll
     * listener instead.
     */
    public void onMoreShown() {

    }


    /**
     * A footer retry reloads the whole list from page 0 rather than only the failed page.
     */
    public void onMoreRetry() {

        onRefresh();
    }


    /**
     * Also reloads from page 0.
     */
    public void onLoadRetry() {

        onRefresh();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lives from onCreate to onDestroy, longer than the view, so the event
        // handlers below can run after onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Only the timer is stopped here; the EventBus subscription stays until onDestroy.
        cancelRefreshTimer();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Removes the exited room from the list, if present, and redraws the whole list. The
     * isDetached check applies only from API 18 up. Exceptions, such as a null room id reaching
     * findPositionByRoomId, are caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveExitEvent event) {

        Log.i(TAG11, "LiveExitEvent " );
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if(event == null){
                return;
            }
            int position = findPositionByRoomId(event.roomId);
            if(position >= 0){
                adapter.remove(position);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the adapter's data in order and returns the index of the first entry whose room_id
     * equals roomid, or -1 when none matches. A null roomid throws NullPointerException at the
     * equals call.
     */
    public int findPositionByRoomId(String roomid) {


        for (int i = 0; i < adapter.getData().size(); i++) {
            if (roomid.equals(adapter.getData().get(i).room_id)) {
                return i;
            }

        }
        return -1;

    }

    // 更新最近点击条目的关注状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveRoomEvent event) {
        // Only events titled "refresh_live_list" apply. The status is written to the entry at
        // currentPosition, the adapter position captured at the last cover click, and an
        // out-of-range index is caught and printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null || adapter == null) {
                return;
            }
            try {
                if ("refresh_live_list".equals(event.getTitle())) {
                    adapter.getData().get(currentPosition).isfollow = event.getStatus();
                    adapter.notifyItemChanged(currentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid cell for the "box" list: a square cover sized to half the screen, with envelope, PK,
     * hourly-rank and live-or-replay markers. Clicking the cover opens the room or the replay.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.root)
        public RelativeLayout root;

        /**
         * Replay status overlay, found as rl_status; shown only for type "1".
         */
        public RelativeLayout statusLayout;
        @BindView(R.id.tv_pk)
        public TextView tv_pk;
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes;
        @BindView(R.id.img_cover)
        public ImageView img_cover;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.iv_sex)
        public ImageView iv_sex;
        @BindView(R.id.tv_living)
        public TextView tv_living;
        @BindView(R.id.tv_live_type)
        public TextView tv_live_type;

        //主播排行
        @BindView(R.id.iv_hour)
        public ImageView iv_hour;
        //条目布局参数
        public LinearLayout.LayoutParams coverLayoutParams;

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_normal_list);
            root = (RelativeLayout) findView(R.id.root);
            statusLayout = (RelativeLayout) findView(R.id.rl_status);
            tv_pk = (TextView) findView(R.id.tv_pk);
            iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);

            img_cover = (ImageView) findView(R.id.img_cover);
            tv_name = (TextView) findView(R.id.tv_name);
            iv_sex = (ImageView) findView(R.id.iv_sex);
            tv_living = (TextView) findView(R.id.tv_living);
            tv_live_type = (TextView) findView(R.id.tv_live_type);

            //主播排行
            iv_hour = (ImageView) findView(R.id.iv_hour);

            // The cell side is half of the screen width minus 22 dp. Example: a 1080 px screen on
            // which dpToPx gives 66 px for 22 dp yields (1080 - 66) / 2 = 507 px, used for both
            // width and height.
            int width = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 22.0F)) / 2;
            coverLayoutParams = new LinearLayout.LayoutParams(width, width);

        }

        /**
         * Each marker's visibility is set on both branches because recycled holders keep the state
         * of their previous item. An exception, such as a null type, is caught and printed and
         * leaves the cell partly bound.
         */
        @Override
        public void bind(final LiveListInfo info) {

            try {
                root.setLayoutParams(coverLayoutParams);

                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if (info.linkStatus == 1){
                    tv_pk.setVisibility(View.VISIBLE);
                }else {
                    tv_pk.setVisibility(View.GONE);
                }



                String cover_img = "";
                // The hourly rank mark is loaded only when present. Otherwise the view is hidden
                // so that a recycled holder does not keep an older mark.
                if (!StringUtils2.isEmpty(info.hour_rank_mark)){

                    Glide.with(iv_hour.getContext()).load(info.hour_rank_mark)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .into(iv_hour);
                    iv_hour.setVisibility(View.VISIBLE);
                }else {
                    iv_hour.setVisibility(View.GONE);
                }
                // Type "1" is a replay: it uses the replay cover and label and shows the status
                // overlay. Every other type is treated as live and uses cover_img.
                if (info.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    cover_img = info.video_cover_url;
                    statusLayout.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    cover_img = info.cover_img;
                    statusLayout.setVisibility(View.GONE);
                }
                // Falls back to head_default when the load fails. The SOURCE disk strategy matches
                // preloadCover, so a preloaded cover can be read from the disk cache.
                Glide.with(getContext()).load(cover_img)
                        .priority(Priority.HIGH) //设置优先级
                        .error(R.drawable.head_default)
                        .skipMemoryCache(false) //启用内存缓存
                        .transform(new BitmapTransformation[]{new CircleCropTransformation(getContext()), new RoundCornerTransformation(getContext(), 6)})
                        .crossFade()  //渐变
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_cover);


                if (!StringUtils2.isEmpty(info.nick_name)) {
                    tv_name.setText(info.nick_name);
                } else {
                    tv_name.setText("");
                }

                // The listener is recreated on each bind so it captures the current info. Types
                // "0" and "2" open the live room and call reportAudienceEntry, "1" opens the
                // replay, and other types open nothing. currentPosition is recorded in every case
                // for the later LiveRoomEvent update.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomLauncher.launchLive(getActivity(), info,false);
                            UmengReporter.getInstance().reportAudienceEntry();
                        } else if (info.type.equals("1")) {
                            LiveRoomLauncher.launchReplay(getActivity(), info, false);
                        }
                        currentPosition = getAdapterPosition();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Full-width row for lists other than "box", showing header, cover, nickname, viewer count,
     * sex badge, title, location and a live-or-replay label. The header opens the user profile and
     * the cover opens the room or replay.
     */
    public class LiveListInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.txt_living)
        public TextView txtLiving;
        @BindView(R.id.iv_pk)
        public ImageView iv_pk;
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes;
        @BindView(R.id.img_cover)
        public ImageView imgCover;
        @BindView(R.id.txt_nickname)
        public TextView txtNickname;
        @BindView(R.id.img_head)
        public CircleImageView imgHead;
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen;
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen;
        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber;
        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity;
        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation;
        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle;
        @BindView(R.id.txt_live_type)
        public TextView txtLiveType;
        //PK标识的上边距（显示红包时）
        public int pkMarginSmall;
        //PK标识的上边距（不显示红包时）
        public int pkMarginLarge;

        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            iv_pk = (ImageView) findView(R.id.iv_pk);
            iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);
            imgCover = (ImageView) findView(R.id.img_cover);
            txtNickname = (TextView) findView(R.id.txt_nickname);
            imgHead = (CircleImageView) findView(R.id.img_head);
            txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
            txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
            txtLiveNumber = (TextView) findView(R.id.txt_live_number);
            txtLocationCity = (TextView) findView(R.id.txt_location_city);
            layoutLocation = (LinearLayout) findView(R.id.layout_location);
            txtLiveTitle = (TextView) findView(R.id.txt_live_title);
            txtLiveType = (TextView) findView(R.id.txt_live_type);

            // Both margins stay 0 when the holder is created without an activity.
            if (getActivity() != null) {
                pkMarginSmall = ScreenUtil.dpToPx(getActivity(), 12.0F);
                pkMarginLarge = ScreenUtil.dpToPx(getActivity(), 70.0F);
            }
        }

        @Override
        public void bind(final LiveListInfo info) {

            try {
                if (info.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                // The PK marker sits 12 dp from the top when the envelope marker is shown and 70
                // dp otherwise; the envelope visibility set just above decides which.
                if (info.linkStatus == 1) {
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = pkMarginSmall;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = pkMarginLarge;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }

                // Header and cover both skip the memory cache and use the RESULT disk strategy,
                // unlike the grid cell.
                Glide.with(getContext()).load(info.header)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);

                String cover_img = "";
                if (info.type.equals("1")) {
                    txtLiveType.setText("回放");
                    cover_img = info.video_cover_url;
                } else {
                    txtLiveType.setText("直播中");
                    cover_img = info.cover_img;
                }
                // The cover is decoded at the screen width by three quarters of it. Example: a
                // screenWidth of 1080 gives 1080 by 810 px.
                Glide.with(getContext()).load(cover_img)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .override(screenWidth, screenWidth * 3 / 4)
                        .error(R.drawable.head_default)
                        .into(imgCover);

                if (!StringUtils2.isEmpty(info.nick_name)) {
                    txtNickname.setText(info.nick_name);
                } else {
                    txtNickname.setText("");
                }

                if (!StringUtils2.isEmpty(info.look_num)) {
                    txtLiveNumber.setText(info.look_num);
                } else {
                    txtLiveNumber.setText("");
                }

                // Only "1" shows the men badge and only "2" shows the women badge. Other values,
                // or an empty sex, leave both badges as they were.
                if (!StringUtils2.isEmpty(info.sex)) {
                    if (info.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (info.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                if (!StringUtils2.isEmpty(info.title)) {
                    txtLiveTitle.setText(info.title);
                } else {
                    txtLiveTitle.setText("");
                }

                // The whole location row is hidden when the area is empty.
                if (!StringUtils2.isEmpty(info.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(info.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }

                // Builds an OtherUserInfoReqParam from the anchor, the header and cover_img
                // (cover_img even for replays) and opens the user info through Navigator2.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = info.anchor;
                        param.midleheadpho = info.header;
                        param.cover_url = info.cover_img;
                        Navigator2.openUserInfo("", getContext(), param);
                    }
                });

                // Same launch rules as the grid cell: "0" or "2" open the live room, "1" opens the
                // replay, and currentPosition is recorded afterwards.
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info != null) {
                            Logger.logDebugWithTag("????", "列表数据：" + info.usernum);
                        }
                        if (info.type.equals("0") || info.type.equals("2")) {
                            LiveRoomLauncher.launchLive(getActivity(), info, false);
                            UmengReporter.getInstance().reportAudienceEntry();
                        } else if (info.type.equals("1")) {
                            LiveRoomLauncher.launchReplay(getActivity(), info, false);
                        }
                        currentPosition = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Layout families that onScrolled tells apart when finding the last visible position.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT,
    }

    // 过滤数据
    private List<LiveListInfo> filterNewItems(List<LiveListInfo> responseDataList) {

        // Keeps each response entry whose usernum and type pair matches no entry already in
        // dataList. Existing entries with an empty usernum or type never match, and response
        // entries are not compared with one another. Example: with dataList holding (u1, "0"), a
        // response of (u1, "0") and (u1, "1") keeps only (u1, "1").
        newItems.clear();

        for (LiveListInfo currentInfo : responseDataList) {

            boolean isExist = false;
            // 遍历已有数据
            for (LiveListInfo infoResponse : dataList) {
                String usernum_Adapter = infoResponse.usernum;
                String type_Adapter = infoResponse.type;
                if (!TextUtils.isEmpty(usernum_Adapter) && !TextUtils.isEmpty(type_Adapter)) {
                    if (usernum_Adapter.equals(currentInfo.usernum) && type_Adapter.equals(currentInfo.type)) {
                        isExist = true;
                        break;
                    } else {
                        isExist = false;
                    }
                }
            }
            if (!isExist) {
                newItems.add(currentInfo);// 只添加不重复的数据
            }
        }
        return newItems;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh timer reads paused; while it is true, a firing timer only sets
        // pendingRefresh.
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resuming does not run a pending refresh; that waits for setUserVisibleHint or a tab
        // event.
        paused = false;
    }
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        visibleToUser = visible;

        try {
            // Becoming visible runs a refresh left pending by the timer, but only while the live
            // tab is active. The flag is cleared first, so the refresh runs once.
            if (pendingRefresh && visibleToUser && liveTabActive) {
                pendingRefresh = false;
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent event) {
        try {
            // Reloads the list once the event carries a non-empty phone. A null event makes
            // getPhone throw, which is caught and printed.
            String phone = event.getPhone();
            if(!StringUtils2.isEmpty(phone)){
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent event) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2&& isDetached() ){
                return;
            }

            if(event == null){
                return;
            }
            //如果当前tab不是直播tab,所有直播的页面都停止刷新
            if(event.getTab().equals("live")){
                liveTabActive = true;
            }else{
                liveTabActive = false;
            }

            // Switching to the live tab while visible runs at most one pending refresh. Switching
            // away clears liveTabActive, so later timer firings only set pendingRefresh.
            if (liveTabActive && visibleToUser){
                if(pendingRefresh ) {
                    pendingRefresh = false;
                    onRefresh();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshLiveListEvent event)  {

        Log.i(TAG11, "RefreshLiveListEvent " );
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if(event == null){
                return;
            }
            // Refreshes regardless of visibility, pause or tab, unlike the timer path.
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder event) {
        // Unlike the other handlers, this one also skips hidden fragments. It refreshes only for
        // the value "live", a true user-visible hint and ForegroundTracker reporting foreground.
        // The hidden and detached checks apply only from API 18 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2&& (isDetached() || isHidden())) {
            return;
        }
        try {
            if(event.getValue().equals("live") && getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()){
                onRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Starts a full reload from page 0. loading is set before the request so that scroll
        // paging and timed refreshes wait. The progress view is shown only when the list has no
        // data, so existing rows stay visible during a refresh.
        loading = true;
        reqParam.pagenum = 0;
        if (recyclerView != null && adapter != null && (adapter.getData() == null || adapter.getData().size() <= 0)) {

            recyclerView.showProgress();
        }
        LiveApi.getInstance().getLiveList(key,reqParam, 0, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {

                // When the activity is gone, the response is dropped without touching the views.
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if (recyclerView == null) {
                    loading = false;
                    return;
                }
                // Records the time of the last successful live-list load in RefreshScheduler.
                RefreshScheduler.getInstance().setLastLiveTime(System.currentTimeMillis());

                recyclerView.showRecycler();
                // Old rows and dataList are cleared before the new data is added, and the refresh
                // timer restarts even when the response is empty.
                adapter.clear();
                dataList.clear();
                tryLazyLoad();
                if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                    // From here on, dataList refers to the response's own list, which onLoadMore
                    // appends to.
                    dataList = data.alldataList;
                    adapter.addAll(dataList);
                } else {
                    if (recyclerView != null) {

                        recyclerView.showEmpty();
                    }
                }

                loading = false;

            }

            @Override
            public void onFail(int errCode, String message) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                if (adapter == null){
                    return;
                }
                // After a failed refresh, existing rows stay on screen; only an empty list
                // switches to the error view. errCode -1 shows a fixed network message, and other
                // codes show the server's message.
                adapter.stopMore();
                if (adapter.getData().size() > 0) {

                    if (recyclerView != null) {

                        recyclerView.showRecycler();
                    }

                } else {

                    if (recyclerView != null) {

                        recyclerView.showError();
                    }

                }
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }

                loading = false;
            }
        });
    }
    /**
     * A list that has not been scrolled at all (offset 0 or less) is treated as holding
     * everything: the no-more footer is shown and no request is sent. Otherwise the next page is
     * requested unless one is already loading.
     */
    @Override
    public void onLoadMore() {
        //判断recyclerView里是否有数据
        if (recyclerView != null && recyclerView.getRecyclerView() != null && adapter != null && recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            adapter.stopMore();
            adapter.setNoMore(R.layout.view_nomore);
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        // The page number advances before the request; onFail steps it back.
        reqParam.pagenum++;

        LiveApi.getInstance().getLiveList(key,reqParam, 0, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {

                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                // A successful page restarts the refresh timer, as onRefresh does.
                tryLazyLoad();

                if (data != null) {
                    List<LiveListInfo> datas = data.alldataList;
                    if (datas == null){
                        loading = false;
                        return;
                    }
                    if (datas != null && datas.size() != 0) {
                        //避免重复数据
                        List<LiveListInfo> newLiveInfos = filterNewItems(data.alldataList);

                        // When a page holds only duplicates, the no-more footer is shown only for
                        // key "new". For other keys nothing is shown, and the next scroll near the
                        // end requests the following page.
                        if (newLiveInfos.size() != 0) {
                            dataList.addAll(newLiveInfos);
                            adapter.addAll(newLiveInfos);
                        } else {
                            if ("new".equals(key)) {
                                adapter.stopMore();
                                adapter.setNoMore(R.layout.view_nomore);
                            }
                        }
                        loading = false;
                    } else {
                        // An empty page ends paging with the no-more footer.
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                    }

                }

            }

            @Override
            public void onFail(int errCode, String message) {

                // Shows the error footer; its retry reloads from page 0 through onMoreRetry. The
                // page number steps back, so the next scroll asks for the failed page again.
                reqParam.pagenum--;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;

            }
        });
    }

}

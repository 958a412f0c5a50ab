/*
 * Shows a live list that works in one of two modes, chosen by the result of a request for the
 * "follow" tab of the user list. If that tab returns users, they are mapped to LiveListInfo rows
 * in a two-column staggered LiveFollowAdapter. If it returns none, the fragment builds a grid or
 * linear adapter from the "type" argument, adds a header and pages through the general "normal"
 * live list. The shared headerView field records the mode: onRefresh and loadMore take the
 * live-list path only while it is non-null. The loading flag stops requests from overlapping.
 * EventBus events refresh the list, update one row's follow state, remove a closed room, or set a
 * pending-refresh flag that onResume or tryLazyLoad later consumes.
 */
package com.mm.michat.liveroom.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtils2;
import unnamed.ServiceChatEvent;
import unnamed.LiveExitEvent;
import unnamed.CacheUtils;
import unnamed.TabSelectEvent;
import unnamed.LiveRoomLauncher;
import unnamed.ToastUtils2;
import unnamed.AlertDialogBuilder;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.UserListPage;
import unnamed.HomeApi;
import unnamed.BaseRecyclerAdapter;
import unnamed.LogUtils;
import com.bumptech.glide.Glide;
import unnamed.SpaceItemDecoration;
import unnamed.ImLoginService;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage3;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ServiceInfo;
import unnamed.AppUtil;
import unnamed.Navigator2;
import unnamed.DeepLinkHandler;
import unnamed.RefreshLiveListEvent;
import unnamed.LiveFollowAdapter;

/**
 * Serves as the pull-to-refresh listener for the EasyRecyclerView and as the load-more listener
 * for its adapter footer.
 */
public class LiveFollowListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public String tag = LiveFollowListFragment.class.getSimpleName();
    public String key;
    /**
     * "box" selects a two-column grid of LiveFollowListViewHolder and "line" selects a linear list
     * of LiveListInfoViewHolder; setupGridOrLineList builds no adapter for any other value.
     */
    public String type;//黑盒还是列表
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Replaced as a whole by setupStaggeredList or setupGridOrLineList; setupStaggeredList checks
     * for a LiveFollowAdapter instance to tell whether follow mode is already set up.
     */
    public BaseRecyclerAdapter<LiveListInfo> adapter;
    /**
     * Pixel totals of scrolling in each direction; onScrolled resets each one to 0 once it passes
     * ten first-row heights and clears the cache at that point.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    public View emptyView;
    /**
     * In live-list mode this holds the fetched rooms, and a refresh replaces the reference with
     * the response list. In follow mode it holds every mapped user loaded so far.
     */
    public List<LiveListInfo> liveList = new ArrayList<>();//展示的列表
    /**
     * Rebuilt from scratch by every buildLiveList call, so it holds only the latest page of mapped
     * users; loadFollowList appends just that page to the adapter.
     */
    public List<LiveListInfo> userLiveList = new ArrayList<>();
    /**
     * Set before each request and cleared in its callbacks; loadMore, refreshHandler, onResume and
     * the scroll listener all skip new work while it is true.
     */
    public boolean loading;
    /**
     * pagenum is set to 0 by refreshLiveList, raised by 1 in loadMore before each next-page
     * request, and lowered by 1 again when that page fails.
     */
    public LiveListReqParam listParam = new LiveListReqParam();
    /**
     * Adapter position of the last tapped cover, header row included. onEventBus(LiveRoomEvent)
     * subtracts 1 when a header exists; for example, a tap at position 3 with a header updates
     * data index 2.
     */
    public int refreshPosition;//点击条目的position


    /**
     * Mirrors the last value given to setUserVisibleHint; onResume reloads only while this is
     * true.
     */
    public boolean userVisible = false;
    /**
     * Recorded by onVisibleItemsChanged on each scroll whose first visible position differs from
     * the stored one.
     */
    public int firstVisibleItem = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;

    public View errorView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Sends the follow-tab requests from both requestFollowList and loadFollowList, and both pass
     * the same followParam.
     */
    public HomeApi followModel = new HomeApi();
    /**
     * Each decoration is kept so it can be removed before a new one is added when the layout
     * manager is switched.
     */
    public SpaceItemDecoration gridDecoration;
    public SpaceItemDecoration lineDecoration;

    public Unbinder unbinder;
    /**
     * Non-null only while the grid/line adapter with the follow header is in use; this is the mode
     * switch read by onRefresh and loadMore.
     */
    public BaseRecyclerAdapter.HeaderViewProvider headerView;

    /**
     * Filled by requestFollowList; loadFollowList sends it again with whatever values were set
     * last.
     */
    public UserListPage followParam = new UserListPage();
    public long refreshStartTime = System.currentTimeMillis();
    /**
     * Stamped only by non-refresh follow requests; their responses are dropped if they arrive more
     * than 10000 ms after this time.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    /**
     * Starts at -1; a non-refresh follow response is dropped while this is 1 or 2.
     */
    public int loadState = -1;
    /**
     * Per-column last-visible positions for the staggered layout, sized to the span count on the
     * first staggered scroll and reused after that.
     */
    public int[] lastVisiblePositions = null;
    /**
     * Set by an EventMessage3 event; the reload it asks for happens in onResume (when visible and
     * idle) or tryLazyLoad, and each of these clears it.
     */
    public boolean pendingRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields, including recyclerView, against the view built by the base
        // class; onDestroyView releases these bindings.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from onCreateView so the fields stop referring to the destroyed
        // view hierarchy.
        unbinder.unbind();
    }

    /**
     * Forces a follow refresh and also clears pendingRefresh; lazyLoad does the same refresh but
     * leaves that flag unchanged.
     */
    public void tryLazyLoad() {
        requestFollowList(true);
        pendingRefresh = false;
    }

    @Override
    public void lazyLoad() {
        requestFollowList(true);
    }

    /**
     * Runs on the main looper. A what of 0 carries the UserListPage that requestFollowList posts
     * 2000 ms after a non-refresh response, and onFollowLoaded applies it.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ( msg.what == 0 ) {
                Log.i(tag, "start hidemode refresh");
                UserListPage userListPage = (UserListPage) msg.obj;
                onFollowLoaded(userListPage);
            }
        }
    };

    // what == 0 refreshes the list when idle, what == 1 updates the item at msg.obj
    public Handler refreshHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 0) {
                if (what == 1) {
                    // msg.obj must be an Integer adapter position; any other object makes the cast
                    // throw.
                    int position = (Integer) msg.obj;
                    adapter.notifyItemChanged(position);
                }
            } else if (!loading) {
                onRefresh();
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public boolean getUserVisibleHint() {
        // Only logs the base value; the cached copy used by onResume comes from
        // setUserVisibleHint.
        boolean userVisible = super.getUserVisibleHint();
        Log.i(tag, "getUserVisibleHint = " + userVisible);
        return userVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Cached so onResume can decide whether a pending refresh should run now.
        userVisible = isVisibleToUser;
    }

    /**
     * Stores key and type as arguments, which initView reads back; type should be "box" or "line"
     * for the empty-follow fallback to build an adapter.
     */
    public static LiveFollowListFragment newInstance(String key, String type) {
        Bundle args = new Bundle();
        LiveFollowListFragment fragment = new LiveFollowListFragment();
        args.putString("key", key);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Cached here for use in LiveListInfoViewHolder, where the cover is decoded at this width
        // and three quarters of it in height.
        screenWidth = ScreenUtil.getScreenWidthPx(getActivity());

        Bundle arguments = getArguments();
        if ( arguments != null ) {
            key = arguments.getString("key");
            type = arguments.getString("type");
        }
        // Both the error and empty views are hidden at first, so neither appears before a first
        // result arrives.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        errorView.setVisibility(View.GONE);
        emptyView = recyclerView.getEmptyView();
        emptyView.setVisibility(View.GONE);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("主播正在休息哦~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload and pull-to-refresh both go through onRefresh, which picks the live-list or
        // follow request according to headerView.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveFollowListFragment.this.onRefresh();
            }
        });
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = 0;
                int lastPosition = 0;

                // firstPosition and lastPosition stay 0 for any layout manager not matched below.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager ) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if ( layoutManager instanceof GridLayoutManager ) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if ( layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // For the staggered layout only the last positions are read, so firstPosition
                    // stays 0 and the count passed on is the last position itself.
                    if (lastVisiblePositions == null) {
                        lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                    // Each column reports its own last item, so the largest one is used; for
                    // example, spans reporting [7, 9] give 9.
                    lastPosition = findMaxPosition(lastVisiblePositions);
                }

                int totalCount = layoutManager.getItemCount();
                onVisibleItemsChanged(firstPosition, lastPosition - firstPosition, totalCount);
                // Starts loading the next page when scrolling toward the end and the last visible
                // item is within 4 of the total. For example, with 20 items, last position 16
                // meets 16 >= 16 and triggers loadMore.
                if (lastPosition >= (totalCount -4)  && dy > 0) {
                    if (loading) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        loadMore();
                        Log.i(tag, "start onLoadMore ---");
                    }
                }

                // With no attached children the cache accounting below is skipped, because the
                // threshold needs a row height.
                View firstView = layoutManager.getChildAt(0);
                if (firstView == null) return;
                // The threshold is ten first-row heights; for example, 300 px rows give 3000 px.
                int screenHeight = firstView.getHeight() * 10;

                // A positive dy scrolls toward the list end; dy of 0 falls into the else branch
                // but adds nothing.
                if ( dy > 0 ) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }

                // Once the running total in one direction passes the threshold, the cache is
                // cleared and only that counter restarts from 0.
                if (scrollDownDistance > screenHeight){
                    scrollDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > screenHeight){
                    scrollUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
    }



    @Override
    public int getContentView() {
        return R.layout.live_follow_list_fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * Balanced by the EventBus call in onDestroy; keep the two in matching lifecycle methods.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscriptions last from onCreate to onDestroy, longer than the view, so the handlers can
        // run while recyclerView is unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshLiveListEvent event) {
        Log.i(tag, "RefreshLiveListEvent ");
        try {
            // On API levels below 18 the detach check is skipped and the handler goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            onRefresh();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(TabSelectEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveRoomEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null || adapter == null) {
                return;
            }
            try {
                if ("refresh_live_list".equals(event.getTitle())) {
                    // refreshPosition counts the header row, so 1 is subtracted when a header is
                    // present to index the data list; an index outside the list throws and is
                    // caught below.
                    LiveListInfo liveListInfo = adapter.getAllData().get(refreshPosition - (headerView != null ? 1 : 0));
                    liveListInfo.isfollow = event.getStatus();
                    adapter.notifyItemChanged(refreshPosition);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveExitEvent event) {
        Log.i(tag, "LiveExitEvent ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            int pos = findLiveItemPosition(event.message);
            if ( pos >= 0 ) {
                // The index comes from the data list itself, so no header offset is applied here.
                adapter.remove(pos);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(EventMessage3 event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            // Only marks the list as stale; the reload waits for onResume or tryLazyLoad.
            pendingRefresh = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the adapter data that returns the first index whose room_id equals roomId, or
     * -1 when none does; TextUtils.equals treats two nulls as equal.
     */
    private int findLiveItemPosition(String roomId) {
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (android.text.TextUtils.equals(roomId, adapter.getAllData().get(i).room_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 刷新列表
     */
    private void refreshLiveList() {
        // Page 0 and the loading flag are set before the request, so a scroll-triggered loadMore
        // cannot start until a callback clears the flag.
        loading = true;
        listParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveApi.getInstance().getLiveList("normal", listParam, 0, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                Log.i(tag, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // Both lists are cleared before adding, so a refresh replaces the content instead
                // of appending to it.
                adapter.clear();
                liveList.clear();
                if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                    // liveList now refers to the response list, and loadMoreLiveList appends later
                    // pages to it.
                    liveList = data.alldataList;
                    adapter.addAll(liveList);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(int error, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter == null) return;
                adapter.stopMore();
                // Keeps existing rows visible after a failed refresh; only an empty list switches
                // to the error view with its reload button.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                if (error == -1) {//网络错误
                    ToastUtils2.showShortToast("网络连接失败，请检查您的网络" );
                } else {
                    ToastUtils2.showShortToast(msg);
                }
                loading = false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // All three conditions must hold: the fragment is visible, no request is running, and
            // an EventMessage3 marked the list stale.
            if (userVisible && !loading && pendingRefresh) {
                requestFollowList(true);
                pendingRefresh = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreClick() {
        // A tap on the adapter's load-more footer reloads the whole list through the mode-aware
        // onRefresh.
        onRefresh();
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(tag, "onPause");
    }

    public void loadMore() {
        // The flag is set here as well as checked by the scroll listener, so further scroll events
        // are ignored until the request ends.
        if (loading) return;
        loading = true;
        // Live-list mode asks for the next page number; follow mode sends followParam again and
        // appends whatever it returns.
        if ( headerView != null ) {
            listParam.pagenum += 1;
            loadMoreLiveList();
        } else {
            loadFollowList();
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreLiveList() {
        LiveApi.getInstance().getLiveList("normal", listParam, 0, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                // The flag is cleared before the activity check, so later scrolls can request
                // again even when the rest of the callback is skipped.
                loading = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                    liveList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                } else {
                    adapter.stopMore();
                    // An is_empty of 1 shows the no-more footer; any other value only stops the
                    // load-more indicator.
                    if ( data.is_empty == 1 ) {
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + msg);
                // Steps back, so the next scroll asks for the failed page again.
                listParam.pagenum -= 1;
                adapter.stopMore();
                // The error footer's retry and reload handlers, set up in the setup methods, call
                // resumeMore.
                adapter.setErrorLayout(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    private void loadFollowList() {
        refreshStartTime = System.currentTimeMillis();
        followModel.getUserListWithLocation(followParam, new HttpCallback2<UserListPage>() {
            @Override
            public void onSuccess(UserListPage data) {
                loading = false;
                List<UserlistInfo> userList = data.userList;
                if (userList != null && userList.size() != 0) {
                    // buildLiveList appends to liveList and rebuilds userLiveList with only this
                    // page, so the follow count is cumulative while only the new rows are added.
                    // For example, pages of 10 and then 8 give a count of 18 and add 8 rows.
                    buildLiveList(data.userList);
                    ((LiveFollowAdapter) adapter).setFollowCount(liveList.size());
                    adapter.addAll(userLiveList);
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                loading = false;
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setErrorLayout(R.layout.view_adaptererror);
                }
                // handleError shows a dialog, a toast or the error view depending on the code.
                handleError(error, msg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // headerView is non-null only in live-list mode, so this picks the request that matches
        // the adapter currently shown.
        if ( headerView != null ) {
            refreshLiveList();
        } else {
            requestFollowList(true);
        }
    }

    private void requestFollowList(final boolean isRefresh) {
        try {
            loading = true;
            // The tab is always "follow", lastTime 0, filters "0", and location comes from the
            // application's stored fields, so each call asks for the same first page.
            followParam.tab = "follow";
            followParam.lastTime = 0L;
            followParam.latitude = MiChatApplication.latitude;
            followParam.longitude = MiChatApplication.longitude;
            followParam.province = MiChatApplication.province;
            followParam.city = MiChatApplication.city;
            followParam.district = MiChatApplication.district;
            followParam.street = MiChatApplication.street;
            followParam.filterType = "0";
            followParam.sortType = "0";

            // Only non-refresh requests stamp the time that the 10000 ms staleness check below
            // compares against.
            if ( !isRefresh ) lastRefreshTime = System.currentTimeMillis();
            followModel.getUserListWithLocation(followParam, new HttpCallback2<UserListPage>() {
                @Override
                public void onSuccess(final UserListPage data) {
                    loading = false;

                    // A refresh applies the result at once; the non-refresh path may drop it, or
                    // apply it later through messageHandler.
                    if ( isRefresh ) {
                        // 正常onRefresh流程
                        Log.i(tag, "isRefresh true");
                        onFollowLoaded(data);
                    } else {
                        if ( loadState == 1 || loadState == 2 ) {
                            if ( !isRefresh ) {
                                return;
                            }
                        }

                        long curTime = System.currentTimeMillis();
                        // For example, a request stamped at t whose response arrives at t + 12000
                        // gives 12000 > 10000 and is discarded.
                        if ( curTime - lastRefreshTime > 10000L ) {
                            return;
                        }

                        Log.i(tag, "isRefresh false");
                        // Head images are preloaded so avatars are already cached when the list is
                        // swapped 2000 ms later.
                        if ( data.userList.size() > 0 ) {
                            for (int i = 0; i < data.userList.size(); i++) {
                                preloadHeadImage(data.userList.get(i).headpho);
                            }
                        }

                        // After 2000 ms the page is handed to messageHandler, which applies it on
                        // the main looper through onFollowLoaded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.obj = data;
                                message.what = 0;
                                messageHandler.sendMessage(message);
                            }

                        }, 2000L);
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    loading = false;
                    handleError(error, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list with a follow page. Users present means the staggered follow adapter with
     * no header; no users means the grid or line adapter with a header, followed by a live-list
     * fetch, which switches the fragment into live-list mode.
     */
    public void onFollowLoaded(UserListPage data) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            recyclerView.showRecycler();
            if (adapter != null) adapter.clear();
            liveList.clear();
            if (data.userList != null && data.userList.size() != 0) {
                // Returns early when a LiveFollowAdapter is already set, so repeated refreshes
                // keep the same adapter and layout.
                setupStaggeredList();

                setHeaderVisible(false);
                buildLiveList(data.userList);
                ((LiveFollowAdapter) adapter).setFollowCount(liveList.size());
                // liveList was cleared above and then filled by buildLiveList, so it holds exactly
                // this page.
                adapter.addAll(liveList);
            } else {
                // The header is removed from the old adapter and headerView set to null before the
                // adapter is replaced; otherwise setHeaderVisible(true) would see a non-null
                // headerView and skip adding it to the new adapter.
                setHeaderVisible(false);
                setupGridOrLineList();
                setHeaderVisible(true);
                // Because headerView is now non-null, later onRefresh and loadMore calls use the
                // live-list path.
                refreshLiveList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preloadHeadImage(String url) {
        // Empty URLs are skipped; others are loaded at high priority into Glide's disk cache
        // without being shown.
        if (!StringUtils2.isEmpty((CharSequence) url)) {
            Glide.with(this)
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    /**
     * Screen width in pixels, set in initView.
     */
    public int screenWidth;

    //adapter + headview
    private void setupGridOrLineList() {
        recyclerView.removeAllItemDecoration();
        // "box" builds a two-column grid whose span sizes come from the adapter's lookup for 2
        // columns, with 6 dp item spacing.
        if (TextUtils.equals("box", type)) {
            adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new LiveFollowListViewHolder(parent);
                }
            };
            GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
            gridManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookup(2));
            recyclerView.setLayoutManager(gridManager);
            if (gridDecoration != null) {
                recyclerView.removeItemDecoration(gridDecoration);
            }
            if (lineDecoration != null) {
                recyclerView.removeItemDecoration(lineDecoration);
            }
            gridDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 6.0F));
            recyclerView.addItemDecoration(gridDecoration);
            // Both retry and reload on the error footer resume load-more, so the next scroll near
            // the end requests again.
            adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
                @Override
                public void onErrorRetry() {
                    adapter.resumeMore();
                }
                @Override
                public void onErrorReload() {
                    adapter.resumeMore();
                }
            });
            recyclerView.setAdapterWithProgress(adapter);

        } else if (TextUtils.equals("line", type)) {
            adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new LiveListInfoViewHolder(parent);
                }
            };
            LinearLayoutManagerWrapper layoutManegar = new LinearLayoutManagerWrapper(getActivity());
            recyclerView.setLayoutManager(layoutManegar);
            adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
                @Override
                public void onErrorRetry() {
                    adapter.resumeMore();
                }
                @Override
                public void onErrorReload() {
                    adapter.resumeMore();
                }
            });
            recyclerView.setAdapterWithProgress(adapter);
        }
    }

    /**
     * Switches to follow mode: the header is removed from the old adapter and headerView is set to
     * null before a LiveFollowAdapter takes its place. This is skipped when the activity is
     * finishing or the adapter is already a LiveFollowAdapter.
     */
    private void setupStaggeredList() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if ( adapter instanceof LiveFollowAdapter ) {
            return;
        }

        recyclerView.removeAllItemDecoration();
        if ( headerView != null ) {
            adapter.removeHeader(headerView);
            headerView = null;
        }

        adapter = new LiveFollowAdapter(getActivity());
        ((LiveFollowAdapter) adapter).setOnItemClickListener(new LiveFollowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
            }
        });

        // Two vertical columns; GAP_HANDLING_NONE keeps the layout from moving items between
        // columns to fill gaps after scrolling.
        StaggeredGridLayoutManager gridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridManager);
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration);
        }
        if (lineDecoration != null) {
            recyclerView.removeItemDecoration(lineDecoration);
        }
        // 6 dp spacing between the staggered cells.
        lineDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 6.0F));
        recyclerView.addItemDecoration(lineDecoration);
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }
            @Override
            public void onErrorReload() {
                adapter.resumeMore();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
    }

    /**
     * Grid cell used in "box" mode for one live or playback item.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.rl_status)
        public RelativeLayout rl_status = (RelativeLayout) findView(R.id.rl_status);
        @BindView(R.id.tv_pk)
        public TextView tv_pk = (TextView) findView(R.id.tv_pk);
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);
        @BindView(R.id.img_cover)
        public ImageView img_cover = (ImageView) findView(R.id.img_cover);
        @BindView(R.id.tv_title)
        public TextView tv_title = (TextView) findView(R.id.tv_title);
        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) findView(R.id.tv_name);
        @BindView(R.id.img_head)
        public CircleImageView img_head = (CircleImageView) findView(R.id.img_head);
        @BindView(R.id.ll_age)
        public LinearLayout ll_age = (LinearLayout) findView(R.id.ll_age);
        @BindView(R.id.iv_sex)
        public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);
        @BindView(R.id.tv_living)
        public TextView tv_living = (TextView) findView(R.id.tv_living);
        @BindView(R.id.tv_live_type)
        public TextView tv_live_type = (TextView) findView(R.id.tv_live_type);

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void bind(final LiveListInfo data) {
            Log.i(tag, "setData position" + this.getRelativePosition());

            try {
                if (data.gethongbao == 1) {//是否显示抢红包
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                if (data.linkStatus == 1) {//是否正在PK中
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }
                String screenShotUrl;
                if (TextUtils.equals("1", data.type)) {
                    //回放
                    screenShotUrl = data.video_cover_url;
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                } else {
                    screenShotUrl = data.cover_img;
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播中");
                }
                final String cover_img = screenShotUrl;//封面
                Glide.with(getContext()).load(cover_img)
                        .priority(Priority.HIGH)
                        .error(R.drawable.head_default)//请求失败显示图片
                        .skipMemoryCache(false)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(img_cover);

                if (!StringUtils2.isEmpty((CharSequence) data.nick_name)) {
                    tv_name.setText(data.nick_name);
                } else {
                    tv_name.setText("");   //是一个空白的字符串的话
                }
                // A type of "0" or "2" opens the live room and reports an audience entry, and "1"
                // opens playback. The adapter position is stored for every tap so a later
                // LiveRoomEvent can update this row.
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("0", data.type) || TextUtils.equals("2", data.type)) {
                            //直播
                            LiveRoomLauncher.startLive(getActivity(), data, false);
                            UmengReporter.getInstance().reportAudienceEntry();
                        }
                        if (TextUtils.equals("1", data.type)) {
                            //回放
                            LiveRoomLauncher.startPlayback(getActivity(), data, false);
                        }
                        LiveFollowListFragment.this.refreshPosition = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(tag, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Users with living_info keep that object, flagged is_live true. Users without it get a new
     * not-live row built from their profile. Each row is appended to liveList, which is not
     * cleared here, and to userLiveList, which is.
     */
    private void buildLiveList(List<UserlistInfo> userList) {
        userLiveList.clear();
        for (UserlistInfo user : userList) {
            LiveListInfo liveInfo = user.living_info;
            if ( liveInfo == null ) {
                liveInfo = new LiveListInfo();
                liveInfo.is_live = false;
                // midleheadpho takes precedence over headpho; when both are empty, header keeps
                // its default value.
                if ( !StringUtils2.isEmpty((CharSequence) user.midleheadpho) ) {
                    liveInfo.header = user.midleheadpho;
                } else if (!StringUtils2.isEmpty((CharSequence) user.headpho)) {
                    liveInfo.header = user.headpho;
                }

                liveInfo.anchor = user.userid;
                liveInfo.title = user.memotext;
                liveInfo.nick_name = user.nickname;
                // The header image is reused as the cover, so a user who is not live still shows a
                // picture in the cover slot.
                liveInfo.cover_img = liveInfo.header;
            } else {
                liveInfo.is_live = true;
            }

            liveList.add(liveInfo);
            userLiveList.add(liveInfo);
        }
    }

    /**
     * Linear row used in "line" mode, with avatar, viewer count, sex badge, title and location.
     */
    public class LiveListInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.iv_pk)
        public ImageView iv_pk = (ImageView) findView(R.id.iv_pk);
        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);
        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.img_cover)
        public ImageView imgCover = (ImageView) findView(R.id.img_cover);
        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findView(R.id.txt_nickname);
        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findView(R.id.img_head);
        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);
        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber = (TextView) findView(R.id.txt_live_number);
        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity = (TextView) findView(R.id.txt_location_city);
        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation = (LinearLayout) findView(R.id.layout_location);
        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle = (TextView) findView(R.id.txt_live_title);
        @BindView(R.id.txt_live_type)
        public TextView txtLiveType = (TextView) findView(R.id.txt_live_type);
        @BindView(R.id.txt_living)
        public TextView txtLiving;
        public int smallMargin;
        public int largeMargin;

        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            // Margins are computed only while attached to an activity; otherwise both stay 0.
            if (getActivity() != null) {
                smallMargin = ScreenUtil.dpToPx(getActivity(), 12.0F);
                largeMargin = ScreenUtil.dpToPx(getActivity(), 70.0F);
            }
        }

        @Override
        public void bind(final LiveListInfo data) {
            Log.i(LiveFollowListFragment.this.tag, "setData position" + this.getRelativePosition());
            try {
                if (data.gethongbao == 1) {//是否显示抢红包
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                if (data.linkStatus == 1) {//是否正在PK中
                    // With the envelope icon showing, the PK icon sits 12 dp from the top; without
                    // it, 70 dp.
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = smallMargin;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = largeMargin;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }
                // Avatar loads skip the memory cache and cache the decoded result on disk.
                Glide.with(getContext())
                        .load(data.header)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);

                String screenShotUrl;
                if (TextUtils.equals("1", data.type)) {
                    //回放
                    screenShotUrl = data.video_cover_url;

                    txtLiveType.setText("回放");
                } else {
                    screenShotUrl = data.cover_img;
                    txtLiveType.setText("直播中");
                }
                final String cover_img = screenShotUrl;//封面
                // Covers are decoded at the screen width and three quarters of it in height; for
                // example, 1080 px gives 1080 × 810.
                Glide.with(getContext())
                        .load(cover_img)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override(screenWidth, screenWidth * 3 / 4)
                        .crossFade()
                        .error(R.drawable.head_default)//请求失败显示图片
                        .into(imgCover);
                if (!StringUtils2.isEmpty((CharSequence) data.nick_name)) {
                    txtNickname.setText(data.nick_name);
                } else {
                    txtNickname.setText("");   //是一个空白的字符串的话
                }
                if (!StringUtils2.isEmpty((CharSequence) data.look_num)) {
                    txtLiveNumber.setText(data.look_num);
                } else {
                    txtLiveNumber.setText("");
                }

                if (!StringUtils2.isEmpty((CharSequence) data.sex)) {
                    // "1" shows the men badge and "2" the women badge, each hiding the other.
                    if (data.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (data.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                if (!StringUtils2.isEmpty((CharSequence) data.title)) {
                    txtLiveTitle.setText(data.title);
                } else {
                    txtLiveTitle.setText("");
                }
                // The location row is shown only when location_area is not empty.
                if (!StringUtils2.isEmpty((CharSequence) data.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(data.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }
                // A tap on the avatar opens the anchor's profile and passes the header and cover
                // as preview images.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam userItemParam = new OtherUserInfoReqParam();
                        userItemParam.userid = data.anchor;
                        userItemParam.midleheadpho = data.header;
                        userItemParam.cover_url = data.cover_img;
                        Navigator2.openUserInfo("", LiveListInfoViewHolder.this.getContext(), userItemParam);
                    }
                });
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals("0", data.type) || TextUtils.equals("2", data.type)) {
                            //直播
                            LiveRoomLauncher.startLive(getActivity(), data, false);
                            UmengReporter.getInstance().reportAudienceEntry();

                        }
                        if (TextUtils.equals("1", data.type)) {
                            //回放
                            LiveRoomLauncher.startPlayback(getActivity(), data, false);
                        }
                        LiveFollowListFragment.this.refreshPosition = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(tag, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Showing creates one provider and adds it to the current adapter only when none exists;
     * hiding removes it and sets headerView to null. Exceptions are logged, not thrown.
     */
    private void setHeaderVisible(final boolean show) {
        try {
            if ( show ) {
                if ( headerView == null ) {
                    headerView = new BaseRecyclerAdapter.HeaderViewProvider() {
                        @Override
                        public View createHeaderView(ViewGroup parent) {
                            if ( getActivity() != null && !getActivity().isFinishing() ) {
                                return LayoutInflater.from(getActivity()).inflate(R.layout.live_header_follow, null);
                            } else {
                                return parent;
                            }
                        }

                        @Override
                        public void bindHeaderView(View e) {
                        }
                    };

                    adapter.addHeader(headerView);
                }
            } else {
                if ( headerView != null ) {
                    adapter.removeHeader(headerView);
                    headerView = null;
                }
            }
        } catch (Exception e) {
            LogUtils.logError("直播关注列表头部", e.getMessage());
        }
    }

    /**
     * Returns the largest entry; the array needs at least one element, which a span count of 1 or
     * more provides.
     */
    private int findMaxPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }

        return max;
    }

    public void onVisibleItemsChanged(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i(tag, "firstVisibleItem = " + firstVisibleItem + "  visibleItemCount = " + visibleItemCount);
        // Stores the counts only when the first visible position changes, so scrolling within the
        // same first row leaves them as they were.
        if (this.firstVisibleItem == firstVisibleItem) {
            Log.i(tag, "getItemParam return = ");
            return;
        }
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    public void handleError(int error, String msg) {
        try {
            // A code of 101 logs out of the live IM service, and nothing is shown.
            if (error == 101) {
                ImLoginService.getInstance().logoutILive();
            } else if ( error == -1 ) {
                // For a code of -1, msg is parsed as JSON into a ServiceInfo whose message fills a
                // dialog that cannot be cancelled; a parse failure is caught below and shows
                // nothing.
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(msg);
                Gson gson = new Gson();
                final ServiceInfo serviceInfo = gson.fromJson(element, ServiceInfo.class);

                if ( getContext() != null ) {
                    final AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(getContext());
                    dialogBuilder.setMessage(serviceInfo.message);
                    dialogBuilder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A URL with this scheme is opened as a deep link only when the named
                            // app package is installed, and the dialog is shown again if it is
                            // not. Any other URL is posted in a ServiceChatEvent.
                            if ( serviceInfo.url.startsWith("mqqwpa://") ) {
                                if ( AppUtil.isAppInstalled(getContext(), "com.tencent.mobileqq") ) {
                                    DeepLinkHandler.handleUrl(serviceInfo.url, getContext());
                                    EventBus.getDefault().post(new ServiceChatEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    dialogBuilder.show();
                                }
                            } else {
                                EventBus.getDefault().post(new ServiceChatEvent(true, serviceInfo.url));
                            }
                        }
                    });

                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                }

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (recyclerView != null) {
                    recyclerView.showError();
                }
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // Other codes keep existing rows visible, or show the error view when the list is
                // empty; -2 gets a fixed network message, and all others show msg.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                if ( error == -2 ) {
                    ToastUtils2.showShortToast("网络连接失败，请检查您的网络" );
                } else {
                    ToastUtils2.showShortToast(msg);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets an owner check whether an EventMessage3 has marked the list stale since the last
     * reload.
     */
    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

}

/*
 * Shows a paged list of users for one tab, set up from a parcelable NearlistBean passed in the
 * fragment arguments. Every request goes through HomeApi.getUserListWithLocation with one shared
 * UserListPage request, whose tab, lastTime and coordinates are set before loading.
 * Pull-to-refresh, the reload button, the retry view and several EventBus events lead to
 * onRefresh; for the "nearlist" tab on Android M and later, onRefresh first checks coarse location
 * permission and then calls loadData. loadData either replaces the list at once or fetches
 * silently, preloads avatars and after a delay hands the result to a main-thread handler. A scroll
 * listener tracks the last visible position to start onLoadMore near the end and to preload
 * avatars when idle, and the shared loading flag keeps requests from overlapping.
 */
package com.mitera.lvzhou.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.zhiya.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserViewHolder;
import unnamed.StringUtils2;
import unnamed.ServiceChatEvent;
import unnamed.CacheUtils;
import unnamed.TabSelectEvent;
import unnamed.ForegroundTracker;
import unnamed.ToastUtils2;
import unnamed.ScrollEvent;
import unnamed.AlertDialogBuilder;
import unnamed.NetworkStateEvent;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.LocationPermissionEvent;
import unnamed.UserListPage;
import unnamed.HomeApi;
import unnamed.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import unnamed.SpaceItemDecoration;
import unnamed.ImLoginService;
import unnamed.RefreshScheduler;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.ValueHolder;
import unnamed.DeepLinkHandler;
import unnamed.ServiceInfo;
import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;

public class FriendSecondFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener {

    /**
     * Tag for the Log.i calls in the refresh and event handlers.
     */
    public static final String TAG2 = FriendSecondFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    private BaseRecyclerAdapter<UserlistInfo> adapter;


    /**
     * Kept in step with the adapter's data: onLoadMore appends to both, and handleListResult
     * clears and refills both. initView seeds a new adapter from it, so rows survive a view
     * rebuild on the same fragment instance.
     */
    List<UserlistInfo> userList = new ArrayList<>();
    private HomeApi userListModel = new HomeApi();
    /**
     * Shared request: initView sets its tab from the config key, and loadData resets lastTime to 0
     * and fills in the coordinates before each reload.
     */
    private UserListPage listRequest = new UserListPage();
    /**
     * True while a request is in flight. loadData and the scroll trigger set it; success, failure
     * and handleError clear it. onLoadMore returns early while it is set.
     */
    private boolean loading;
    /**
     * Replaced in initView by the argument. Its key becomes the request tab, and its adheight is
     * parsed in the scroll listener.
     */
    private SysParamBean.NearlistBean nearlistConfig = new SysParamBean.NearlistBean();

    private View rootView2;
    private boolean isViewCreated2 = false;

    private View errorView;
    private RoundButton reloadButton;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private View emptyView;

    /**
     * Pixels scrolled upward since the last cache clear, reset to 0 once it passes the clear
     * threshold in onScrolled.
     */
    private int scrollUpDistance = 0;
    /**
     * Pixels scrolled downward since the last cache clear, with the same reset rule as the upward
     * counter.
     */
    private int scrollDownDistance = 0;

    /**
     * Ad scroll totals only grow when nearlistConfig.adheight parses to a positive dp height.
     */
    private int adScrollUpDistance = 0;
    private int adScrollDownDistance = 0;

    /**
     * Compared against a 15-minute window in the TabSelectEvent handler. loadData and onLoadMore
     * reset it.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Start time of a silent load. A silent result that arrives more than 10 seconds later is
     * dropped.
     */
    private long lastLoadMoreTime = System.currentTimeMillis();

    /*-1 表示还没有滚动过*/
    private int scrollState = -1;

    protected final int initialPosition = 0;
    /**
     * Updated in onScrolled from the layout manager and read by the idle avatar preload.
     */
    protected int lastVisiblePosition = initialPosition;
    private layoutManagerType layoutType;
    /**
     * Allocated once with the span count, the first time a staggered grid scrolls.
     */
    private int[] staggeredLastPositions = null;


    public static final String TITLE_KEY = "title";

    /**
     * Chooses how onScrolled reads the last visible position. It is cached in layoutType after the
     * first scroll.
     */
    public enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }


    /**
     * Stores the category under TITLE_KEY. initView reads it back, and a null category leaves the
     * list unset.
     */
    public static FriendSecondFragment newInstance(SysParamBean.NearlistBean category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, category);
        FriendSecondFragment instance = new FriendSecondFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void initView() {
        // If the argument is missing, all view setup below is skipped and the recycler gets no
        // adapter.
        nearlistConfig = (SysParamBean.NearlistBean) getArguments().getParcelable(TITLE_KEY);
        if (null != nearlistConfig) {
            listRequest.tab = nearlistConfig.key;
            // The error and empty views come from EasyRecyclerView. Their child views are looked
            // up once here and reused.
            errorView = recyclerView.getErrorView();
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
            emptyView = recyclerView.getEmptyView();
            emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyImageView.setImageResource(R.mipmap.rectcleview_homeenpty);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyTextView.setText("还没有人哦，请下拉刷新~");

            recyclerView.setRefreshingColorResources(R.color.colorPrimary);

            // Reload goes through onRefresh rather than loadData, so the location permission check
            // still applies.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });


            // Every row uses UserViewHolder, whatever the view type.
            adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new UserViewHolder(parent);
                }
            };

            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            // Zero-dp spacing, drawn on the top, bottom and sides.
            SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 0));
            decoration.setDrawTop(true);
            decoration.setDrawBottom(true);
            decoration.setDrawSide(true);
            recyclerView.addItemDecoration(decoration);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Recorded so a silent load in loadData can skip its result while the list is
                    // being dragged or is settling.
                    scrollState = newState;

                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                        case RecyclerView.SCROLL_STATE_IDLE:
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // Preloads up to four avatars past the last visible row. With
                                // lastVisiblePosition 10 and 20 items, rows 11 to 14 all pass
                                // (each below 19). With 13 items, only row 11 passes (11 < 12).
                                // Failures are only logged, so a bad row cannot break the
                                // listener.
                                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                                /*滑动停止之后预加载后面几项的头像*/
                                try {
                                    if ((lastVisiblePosition + 1) < (totalItemCount - 1)) {
                                        UserlistInfo data1 = adapter.getData().get(lastVisiblePosition + 1);
                                        preloadImage(data1.headpho);
                                    }
                                    if ((lastVisiblePosition + 2) < (totalItemCount - 1)) {
                                        UserlistInfo data2 = adapter.getData().get(lastVisiblePosition + 2);
                                        preloadImage(data2.headpho);
                                    }
                                    if ((lastVisiblePosition + 3) < (totalItemCount - 1)) {
                                        UserlistInfo data2 = adapter.getData().get(lastVisiblePosition + 3);
                                        preloadImage(data2.headpho);
                                    }
                                    if ((lastVisiblePosition + 4) < (totalItemCount - 1)) {
                                        UserlistInfo data2 = adapter.getData().get(lastVisiblePosition + 4);
                                        preloadImage(data2.headpho);
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    Logger.logDebug(e.getMessage());
                                } catch (Exception e) {
                                    Logger.logDebug(e.getMessage());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // The manager type is found on the first scroll only, and an unsupported
                    // manager throws. A GridLayoutManager is also a LinearLayoutManager, so it
                    // matches the first branch; both branches call findLastVisibleItemPosition
                    // anyway.
                    if (null == layoutType) {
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
                            lastVisiblePosition = ((LinearLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                            break;
                        case GRID_LAYOUT:
                            lastVisiblePosition = ((GridLayoutManager) layoutManager)
                                    .findLastVisibleItemPosition();
                            break;
                        case STAGGERED_GRID_LAYOUT:
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            // The span array is reused across scrolls, so it is created only on
                            // the first call.
                            if (staggeredLastPositions == null)
                                staggeredLastPositions = new int[staggeredGridLayoutManager
                                        .getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredLastPositions);
                            // A staggered grid reports one last position per span, and the largest
                            // one counts as the last visible row.
                            lastVisiblePosition = getMaxScrollPosition(staggeredLastPositions);
                            break;
                    }

                    /*判断滑到末尾时进行加载用户数据*/
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // Starts paging when scrolling down within the last four positions: with 20
                    // items, from position 16 on. loading is set only after the call, because
                    // onLoadMore returns at once when loading is already true.
                    if (lastVisiblePosition >= totalItemCount - 4 && dy > 0) {
                        if (!loading) {
                            onLoadMore();
                            loading = true;
                        }
                    }
                    /*如果没有内容就不进行滑动记录*/
                    if (recyclerView.getAdapter().getItemCount() <= 0) {
                        return;
                    }

                    // The clear threshold is 20 px, or eight times the first child's height when a
                    // child exists: rows 150 px tall give 1200 px.
                    int clearCacheCount = 20;

                    if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                        clearCacheCount = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    }
                    // A ScrollEvent is posted only for a single downward step larger than 60 px.
                    if (dy > 60) {
                        EventBus.getDefault().post(new ScrollEvent());
                    }

                    if (dy > 0) {
                        scrollDownDistance += Math.abs(dy);
                    } else {
                        scrollUpDistance += Math.abs(dy);
                    }

                    // Resetting the counter here means the cache is cleared once per threshold of
                    // travel, not on every later scroll step.
                    if (scrollDownDistance > clearCacheCount) {
                        scrollDownDistance = 0;
                        Logger.logDebug("下拉清缓存");
                        CacheUtils.clearCache(getContext());
                    }

                    if (scrollUpDistance > clearCacheCount) {
                        scrollUpDistance = 0;
                        Logger.logDebug("上滑清缓存");
                        CacheUtils.clearCache(getContext());
                    }

                    try {
                        // adheight is parsed with Integer.valueOf. A non-numeric or null value
                        // throws and is swallowed by the empty catch, which skips the ad totals.
                        int nearListHeight = ScreenUtil.dpToPx(getActivity(), Integer.valueOf(nearlistConfig.adheight));
                        if (nearListHeight > 0) {
                            ScreenUtil.dpToPx(getContext(), nearListHeight);
                            if (dy > 0) {
                                adScrollDownDistance += Math.abs(dy);
                            } else {
                                adScrollUpDistance += Math.abs(dy);
                            }
                        }

                    } catch (Exception ignored) {

                    }
                }
            });

            /*点击重试*/
            adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                    // Showing and clicking the error item both reload the adapter.
                    adapter.reload();
                }

                @Override
                public void onErrorClick() {
                    adapter.reload();
                }
            });

            // Registers this fragment for the more footer. Its callbacks are empty, because paging
            // is driven by the scroll listener.
            adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
            adapter.addAll(userList);
            // Shows the progress view until data or an empty or error state replaces it.
            recyclerView.setAdapterWithProgress(adapter);
            recyclerView.setRefreshListener(this);

            // Shows the empty state straight away when no rows were kept from an earlier view.
            if (null != userList && userList.size() <= 0) {
                recyclerView.showEmpty();
            }

        }else {
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's life, not the view's, so events can arrive after
        // onDestroyView has nulled recyclerView and adapter.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound recyclerView.
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView2);

        Logger.logDebug("onCreateView" + FriendSecondFragment.class.getName() + "====" + FriendSecondFragment.this.toString());
        initView();
        return rootView2;
    }

    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_friendsecond;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the recycler let go of its rows. The nulled fields are what
        // the network callbacks check for a dead view.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView2 = null;
        unbinder.unbind();
        isViewCreated2 = false;
        Logger.logDebug("onDestroyView" + FriendSecondFragment.class.getName() + "====" + FriendSecondFragment.this.toString() + "====" + nearlistConfig.key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder str) {
        // Handles refresh requests sent as ValueHolder events.
        Log.i(TAG2, "RefreshRecommendEvent");

        // The detached or hidden check is done only on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // Refreshes only for the value "first" while the fragment is marked visible and the
            // app is in the foreground. A null value throws and is caught below.
            if (str.getValue().equals("first")) {
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()) {
                    Log.i(TAG2, "RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG2, "onRefresh");
        // Below Android M there are no runtime permissions, so the load runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadData(true);
        } else {
            // Only the "nearlist" tab needs location. It loads only while the parent
            // FriendFragment's current key is also "nearlist"; otherwise nothing happens.
            if (listRequest.tab.equals("nearlist")) {
                if (getParentFragment() instanceof FriendFragment && ((FriendFragment) getParentFragment()).getCurrentKey().equals("nearlist")) {
                    List<String> permissions = new ArrayList<String>();

                    int hasLocationPermission = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                        loadData(true);
                    } else if (hasLocationPermission == PackageManager.PERMISSION_DENIED) {
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                        // Request code 0 is the one matched in onRequestPermissionsResult.
                        requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
                    }
                }
            } else {
                loadData(true);
            }
        }


    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than denied counts as granted. It reloads the list and posts a
        // LocationPermissionEvent for other listeners.
        if (requestCode == 0) {
            int hasLocationPermission = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_DENIED) {
                Logger.logDebug("onRequestPermissionsResult = success");
                loadData(true);
                EventBus.getDefault().post(new LocationPermissionEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Logger.logDebug("onRequestPermissionsResult = fail");
                // The local copy is null-checked because the view may already be destroyed when
                // the result arrives.
                EasyRecyclerView recyclerView = FriendSecondFragment.this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
            } else {
                // Denied with no rationale to show: the empty view plus a dialog whose positive
                // button opens a deep link through DeepLinkHandler.
                EasyRecyclerView recyclerView = FriendSecondFragment.this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
                try {
                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(getContext()).build();
                    dialog.setTitle("获取地理位置失败");
                    dialog.setMessage("请检查手机设置中" + getResources().getString(R.string.app_name) + "的定位权限");
                    dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.handleUrl("in://power?type=sound", getContext());
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    Logger.logError(e.getMessage());
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        isViewCreated2 = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onLoadMore() {
        // A second call while a request is running does nothing.
        if (loading) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        userListModel.getUserListWithLocation(listRequest, new HttpCallback2<UserListPage>() {
            @Override
            public void onSuccess(UserListPage data) {
                List<UserlistInfo> listdata = data.userList;
                // A null adapter means the view was destroyed, so the page is dropped and only the
                // flag is cleared.
                if (adapter == null) {
                    loading = false;
                    return;
                }
                // An empty page ends paging and swaps in the no-more footer.
                if (listdata == null || listdata.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMoreView(R.layout.view_nomore);
                } else {
                    // Appended to both lists so userList stays equal to the adapter's data.
                    userList.addAll(data.userList);
                    adapter.addAll(data.userList);
                }
                loading =false;
            }

            @Override
            public void onFail(int status, String error) {
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loading = false;
                }
                // Called even when the adapter is gone. handleError checks the activity and
                // recyclerView itself.
                FriendSecondFragment.this.handleError(status, error);
            }
        });
    }

    @Override
    public void onReload() {
        onRefresh();
    }


    /**
     * Status 101 logs out the IM session. Status -1 treats msg as JSON for a ServiceInfo and shows
     * a non-cancelable support dialog. Any other status keeps loaded rows visible, or shows the
     * error view, and toasts a message (a fixed network message for -2). The catch-all absorbs
     * parse errors.
     */
    public void handleError(int status, String msg) {
        try {
            if (status == 101) {
                ImLoginService.getInstance().logoutILive();
            } else if (status == -1) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(msg);
                final ServiceInfo info = new Gson().fromJson(jsonElement, ServiceInfo.class);
                if (getContext() != null) {
                    final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(getContext());
                    builder.setMessage(info.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // URLs with this scheme open only when the matching app has a launch
                            // intent. Otherwise a toast is shown and the dialog is shown again,
                            // since the button closed it. Other URLs are passed on in a
                            // ServiceChatEvent.
                            if (info.url.startsWith("mqqwpa://")) {
                                if (AppUtil.hasLaunchIntent(getContext(), "com.tencent.mobileqq")) {
                                    DeepLinkHandler.handleUrl(info.url, getContext());
                                    EventBus.getDefault().post(new ServiceChatEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    builder.show();
                                }
                            } else {
                                EventBus.getDefault().post(new ServiceChatEvent(true, info.url));
                            }

                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                // The dialog is shown before this check, so it appears even when the list state
                // below is not updated.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                loading = false;
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed page keeps rows that were already loaded instead of replacing them with
                // the error view.
                if (adapter.getData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }
                if (status == -2) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                loading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preloadImage(String url) {
        // Empty avatar URLs are skipped so Glide gets no request.
        if (StringUtils2.isEmpty(url)) {
            return;
        }

        // Fetches the image into Glide's cache at high priority without a target. SOURCE caches
        // the original download, so later loads of any size can reuse it.
        Glide.with(this).load(url)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload();
    }

    /**
     * Expects at least one entry, which holds for a span count of 1 or more. [7, 9, 8] gives 9.
     */
    private int getMaxScrollPosition(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent str) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Handles tab selection events.
        Log.i(TAG2, "isVisibleToUserEvent");

        if (null != str && str.getTab().equals("first")) {
            // 15 × 60 × 1000 = 900,000 ms: the silent reload runs only when over 15 minutes have
            // passed since the last load.
            if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                Log.i(TAG2, "isVisibleToUserEvent11111111");
                Logger.logDebugWithTag("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                loadData(false);
            }
        }
    }


    /**
     * 网络恢复的时候如果无页面则刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        Log.i(TAG2, "NetworkStateEvent");

        // Refreshes on reconnect only when the view exists, the list is empty and the app is in
        // the foreground.
        if (null != event && event.isConnected()) {
            if (null != adapter && adapter.getData().size() <= 0 && ForegroundTracker.getInstance().isInForeground()) {
                onRefresh();
            }
        }
    }

    // 主线程handler，用于延迟刷新列表
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // 延迟刷新列表
                case 0:
                    Log.i(TAG2, "start hidemode refresh");
                    // The cast expects the UserListPage that loadData puts in the message.
                    UserListPage userListPage = (UserListPage) message.obj;

                    handleListResult(userListPage);

                    break;
            }
        }
    };

    /**
     * Records the recommend time before the activity check, so the time is stored even when the
     * result is dropped. Any exception is only printed.
     */
    public void handleListResult(final UserListPage resultList) {
        try {
            RefreshScheduler.getInstance().setLastRecommendTime(System.currentTimeMillis());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Shows the list, clears the adapter and userList, then refills both from the result.
            // An empty or null result shows the empty view instead.
            recyclerView.showRecycler();
            adapter.clearData();
            userList.clear();
            if (resultList.userList == null || resultList.userList.size() == 0) {
                recyclerView.showEmpty();
            } else {
                userList.addAll(resultList.userList);
                adapter.addAll(resultList.userList);
            }

            // Clears loading after the rows are replaced.
            loading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*isRefresh为false时静默拉取数据，先预加载头像，2秒后再刷新列表*/
    public void loadData(final boolean isRefresh) {
        // Any exception while setting up the request clears loading in the catch below.
        try {

            // lastTime 0 starts the list from the first page. The coordinates are read from
            // MiChatApplication's static fields on every load.
            lastRefreshTime = System.currentTimeMillis();
            listRequest.lastTime = 0;
            listRequest.latitude = MiChatApplication.latitude;
            listRequest.longitude = MiChatApplication.longitude;

            // loading is set before the request. A visible refresh shows the progress view; a
            // silent one marks its start time instead.
            loading = true;
            if (isRefresh) {
                recyclerView.showProgress();
            } else {
                lastLoadMoreTime = System.currentTimeMillis();
            }

            userListModel.getUserListWithLocation(listRequest, new HttpCallback2<UserListPage>() {
                @Override
                public void onSuccess(final UserListPage resultList) {
                    // loading is cleared before the result is applied, including a silent result
                    // that is later dropped.
                    loading = false;
                    if (isRefresh) {
                        Log.i(TAG2, "isRefresh true");
                        handleListResult(resultList);

                    } else {
                        /*停止拖动、滑动的时候才进行预加载*/
                        if ((scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) && !isRefresh) {
                            return;
                        }
                        if (System.currentTimeMillis() - lastLoadMoreTime > 1000 * 10) {
                            return;
                        }
                        Log.i(TAG2, "isRefresh false");
                        if (resultList.userList != null && resultList.userList.size() > 0) {
                            // Avatars are preloaded first, so the rows can show them when the list
                            // is swapped 2000 ms later.
                            for (int i = 0; i < resultList.userList.size(); i++) {
                                preloadImage(resultList.userList.get(i).headpho);
                            }
                        }
                        /*延迟2秒后刷新列表*/
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Message.obtain reuses pooled messages. what 0 is the only case
                                // refreshHandler handles.
                                Message msg = Message.obtain();
                                // 发送msg到refreshHandler
                                msg.obj = resultList;
                                msg.what = 0;
                                refreshHandler.sendMessage(msg);
                            }
                        }, 2000);
                    }

                }

                @Override
                public void onFail(int status, String error) {
                    // Failures of both visible and silent loads go through the same error
                    // handling.
                    handleError(status, error);
                }
            });
        } catch (Exception e) {
            // Without this, an exception before the request was sent would leave loading stuck at
            // true and block onLoadMore.
            loading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }
}

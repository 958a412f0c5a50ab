/*
 * Shows one home-screen user list in an EasyRecyclerView, configured from the arguments packed by
 * newInstance: the tab key and location flag pick the empty-state layout, the nearlist type and
 * defaultMinusOne pick the adapter and layout manager, and menuType adds a header holding a top ad
 * banner and a horizontal second-menu strip. fetchUserList reloads page 0 into both userList and
 * the adapter through handleUserListResult, while onLoadMore appends later pages, and the shared
 * loading flag keeps paging from overlapping a request. Silent refreshes triggered by tab events
 * wait two seconds and land through the main-looper handler. Every ad layout is collected in
 * adLayouts and banners are switched on when the fragment is user-visible and firstTab is set,
 * most paths also requiring the activity's selected tab to be "first". The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, so event handlers can run while the view is
 * gone and null-check it.
 */
package com.mm.michat.home.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdHolder;
import unnamed.AlertDialogBuilder;
import unnamed.AnchorTypeHelper;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlindDateInfoViewHolder;
import unnamed.CacheUtils;
import unnamed.ChatRecord;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.UserInfoViewHolder;
import unnamed.FollowChangedEvent;
import unnamed.ForegroundTracker;
import unnamed.GridSpanSizeLookup;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ImLoginService;
import unnamed.IntHolder;
import unnamed.LiveToMainTabEvent;
import unnamed.LocationPermissionEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.MenuMarkColumn;
import unnamed.PermissionUtil;
import unnamed.PersonalInfoViewHolder;
import unnamed.ValueHolder;
import unnamed.RefreshScheduler;
import unnamed.ServiceChatEvent;
import unnamed.ServiceInfo;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabSelectEvent;
import unnamed.ToastUtils2;
import unnamed.UserListPage;
import unnamed.UserOnlineViewHolder;
import unnamed.UserSession;

public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener, View.OnClickListener, LiveAdInfoViewHolder.AdVisibilityListener, NewAdLayout.WindowVisibilityListener {

    /**
     * Bundle key for the NearlistBean; newInstance writes it and initView reads it back.
     */
    public static final String ARG_TITLE = "title";
    public static final String TAG = RecommendFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.empty_recyclerView)
    public EasyRecyclerView empty_recyclerView;

    @BindView(R.id.ll_more_empty_recommend)
    public MoreRecommendView ll_more_empty_recommend;

    private Unbinder unbinder;
    private AppCompatTextView emptyUserText;
    private RoundButton emptyRefreshButton;
    private LinearLayout noLocationLayout;
    private RelativeLayout emptyUserLayout;
    private AppCompatTextView emptyUserHintText;
    private View emptyView;
    private ImageView emptyImage;
    private AppCompatTextView openLocationText;
    private AppCompatTextView openLocationHintText;
    private RoundButton openLocationButton;
    private BaseRecyclerAdapter<UserlistInfo> adapter;
    private BaseRecyclerAdapter.HeaderViewProvider headerFactory;
    private View errorView;
    /**
     * Mirrors the adapter's rows: handleUserListResult clears and refills it, onLoadMore appends,
     * and the follow handler removes. It outlives the view, and setupRecyclerView seeds a rebuilt
     * adapter from it.
     */
    private List<UserlistInfo> userList = new ArrayList<>();
    private HomeApi dataLoader = new HomeApi();
    /**
     * One mutable request shared by every call: the tab comes from the argument bean,
     * fetchUserList resets it to page "0", and onLoadMore advances pageNum in place.
     */
    private UserListPage reqParam = new UserListPage();
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Set while a list request is outstanding; onLoadMore and the scroll prefetch both skip while
     * it is true.
     */
    private boolean loading;
    /**
     * Holder of the latest type-3 row; each creation of such a row replaces it, and loadUserList
     * fills it with the brief list.
     */
    private AdHolder adHolder;
    /**
     * Size of the last applied first page, -1 before any; setupRecyclerView uses it to restore the
     * empty view or the no-more footer after the view is rebuilt.
     */
    private int lastDataCount = -1;
    /**
     * Scroll distances accumulated in each direction; each resets to 0 once it passes the
     * cache-clearing threshold in onScrolled.
     */
    private int pullDownDistance = 0;
    private int slideUpDistance = 0;
    private int downAdOffset = 0;
    /**
     * lastRequestTime stamps silent fetches so late answers can be dropped; lastRefreshTime stamps
     * every fetch and drives the tab-select throttling.
     */
    long lastRequestTime = System.currentTimeMillis();
    long lastRefreshTime = System.currentTimeMillis();
    private String menuType;

    /**
     * Every NewAdLayout created by a live ad holder or by the header is added here, and
     * dispatchAdVisibility toggles all of them. Entries are cleared when the view is destroyed.
     */
    private ArrayList<NewAdLayout> adLayouts = new ArrayList<>();
    private boolean viewCreated = false;
    /**
     * Banner inside the list header, also present in adLayouts; onVisibilityChanged switches only
     * this one.
     */
    private NewAdLayout adLayout;
    private EasyRecyclerView horizontalRecyclerView;
    /**
     * "&"-separated banner setting: the first segment is the URL and a segment containing "mode"
     * supplies the mode number.
     */
    private String adTop;
    /**
     * Counts setUserVisibleHint calls; updateVisibility dispatches banner visibility only from the
     * third call on.
     */
    private long visibilityChangeCount = 0;
    /**
     * -1 until the first scroll-state change, then the latest RecyclerView state; onLoadMore
     * refuses to page while it is still -1.
     */
    private int scrollState = -1;
    /**
     * Resolved once on the first onScrolled and reused for every later scroll.
     */
    private layoutManagerType layoutType;
    private int lastVisiblePosition = 0;
    /**
     * Per-span buffer for staggered layouts, allocated once with the span count.
     */
    private int[] lastPositions = null;
    private BaseRecyclerAdapter<SysParamBean.MenuBean.SecondMenu> secondMenuAdapter;
    private List<SysParamBean.MenuBean.SecondMenu> secondMenus = new ArrayList<>();
    private boolean userVisible = false;
    private boolean firstTab = true;//第一个tab是否被选中了
    private View rootView;
    private int upAdOffset = 0;
    /**
     * Set when the first recomm page contains an itemtype "3" row; loadUserList consumes it and
     * resets it, so the brief list is fetched once per such page.
     */
    private boolean hasAdItem;
    private RoundButton reloadingButton;
    /**
     * "1" makes every refresh require location permission and switches the empty state to the
     * nearby variant.
     */
    private String location = "0";//是否要定位

    @Override
    public int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
    }


    /**
     * Packs the bean, menu type, banner setting and second menus under keys that initView reads
     * back; the two must stay in step.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean title, String menuType, String adTop, ArrayList<SysParamBean.MenuBean.SecondMenu> secondMenus) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, title);
        args.putString("nearlist_menu_type", menuType);
        args.putString("nearlist_ad_top", adTop);
        args.putParcelableArrayList("nearlist_second_menu", secondMenus);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors let the standalone adapter classes reach this fragment's private state.
     */
    public static ArrayList getAdLayouts(RecommendFragment fragment) {
        return fragment.adLayouts;
    }

    /**
     * Returns the holder it stores so a caller can set and return it in one step.
     */
    public static AdHolder setAdHolder(RecommendFragment fragment, AdHolder adHolder) {
        fragment.adHolder = adHolder;
        return adHolder;
    }

    public static AdHolder getAdHolder(RecommendFragment fragment) {
        return fragment.adHolder;
    }

    public static UserListPage getReqParam(RecommendFragment fragment) {
        return fragment.reqParam;
    }

    public static String getMenuType(RecommendFragment fragment) {
        return fragment.menuType;
    }


    public void checkNearlistTab() {
        if (!reqParam.tab.equals("nearlist")) {
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initView, which reads recyclerView and the other bound
        // views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view;
        unbinder = ButterKnife.bind(this, view);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, across view recreation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Arguments are read on each view creation, so a rebuilt view takes the same
        // configuration.
        nearlistBean = getArguments().getParcelable(ARG_TITLE);
        menuType = getArguments().getString("nearlist_menu_type");
        adTop = getArguments().getString("nearlist_ad_top");
        secondMenus = getArguments().getParcelableArrayList("nearlist_second_menu");

        // Without the bean nothing below runs, no adapter is built and later calls meet a null
        // adapter.
        if (nearlistBean != null) {
            reqParam.tab = nearlistBean.key;
            location = nearlistBean.location;
            // The error and empty views belong to EasyRecyclerView; their buttons route to
            // onClick.
            errorView = recyclerView.getErrorView();
            reloadingButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
            reloadingButton.setOnClickListener(this);
            emptyView = recyclerView.getEmptyView();
            emptyUserLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_emptyuser);
            emptyUserText = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuser);
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyUserHintText = (AppCompatTextView) emptyView.findViewById(R.id.tv_emptyuserhint);
            emptyRefreshButton = (RoundButton) emptyView.findViewById(R.id.rb_emptyuserrefre);
            noLocationLayout = (LinearLayout) emptyView.findViewById(R.id.layout_nolocationpermission);
            openLocationText = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocation);
            openLocationHintText = (AppCompatTextView) emptyView.findViewById(R.id.tv_openlocationhint);
            openLocationButton = (RoundButton) emptyView.findViewById(R.id.rb_openlocationpermission);

            emptyRefreshButton.setOnClickListener(this);
            openLocationButton.setOnClickListener(this);

            // setupRecyclerView must run first because the header setup calls addHeaderView on the
            // adapter it creates.
            setupRecyclerView();
            showHeaderForMenuType();

            // For location tabs the empty state depends on permission: the nearby-empty text when
            // granted, the open-location prompt otherwise.
            if (TextUtils.equals("1", location)) {
                emptyUserText.setText("暂无附近用户");
                if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                    emptyUserLayout.setVisibility(View.VISIBLE);
                    noLocationLayout.setVisibility(View.GONE);
                } else {
                    emptyUserLayout.setVisibility(View.GONE);
                    noLocationLayout.setVisibility(View.VISIBLE);
                }
            } else if (TextUtils.equals("follow", reqParam.tab)) {
                // The follow tab's custom empty state applies only when followRecomm is "1".
                // Otherwise the layout's own defaults stay.
                if (MiChatApplication.followRecomm.equals("1")) {
                    emptyUserText.setText("暂无好友");
                    emptyUserText.setTextColor(getContext().getResources().getColor(R.color.text_ff999999));
                    emptyUserHintText.setText("赶紧去关注吧");
                    emptyUserText.setTextSize(14);
                    emptyRefreshButton.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.null_frieng_icon);

                    int screenWidth = ScreenUtil.getScreenWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
                    //适配每一个手机
                    if (screenWidth > 2350) {
                        layoutParams.setMargins(0, StatusBarHelper.dpToPx(getContext(), 68), 0, 0);
                    } else if (screenWidth > 2130) {
                        layoutParams.setMargins(0, StatusBarHelper.dpToPx(getContext(), 42), 0, 0);
                    } else if (screenWidth > 2020) {
                        layoutParams.setMargins(0, StatusBarHelper.dpToPx(getContext(), 30), 0, 0);
                    } else {
                        layoutParams.width = ScreenUtil.dpToPx(getContext(), 98);
                        layoutParams.height = ScreenUtil.dpToPx(getContext(), 72);
                        layoutParams.setMargins(0, 6, 0, 0);
                    }

                    emptyImage.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) emptyUserText.getLayoutParams();
                    layoutParams2.setMargins(0, 0, 0, 0);
                    emptyUserText.setLayoutParams(layoutParams2);

                    emptyUserLayout.setGravity(Gravity.CENTER);
                }
            } else {
                // Every other tab shows the generic empty text with the location prompt hidden.
                emptyUserLayout.setVisibility(View.VISIBLE);
                emptyUserText.setText("暂无用户");
                noLocationLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only menu types "1", "2" and "3" add a header; an empty or other value adds none.
     */
    private void showHeaderForMenuType() {
        if (!StringUtils2.isEmpty(menuType)) {
            if ("1".equals(menuType)) {
                setupHeaderView("1");
            } else if ("2".equals(menuType)) {
                setupHeaderView("2");
            } else if ("3".equals(menuType)) {
                setupHeaderView("3");
            }
        }
    }

    @Override
    public void lazyLoad() {
        Log.e(TAG, "首页列表 lazyFetchData");
        // The first lazy load goes through the location check like a manual refresh.
        refreshWithLocationCheck();
    }

    /**
     * Does nothing outside HomeActivity; otherwise turns all banners on when the selected tab is
     * "first", the fragment is visible and firstTab is set, and turns them off in every other
     * case.
     */
    private void refreshIfFirstTab() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (!StringUtils2.isEmpty(homeActivity.selectedTab)) {
                if (homeActivity.selectedTab.equals("first") && userVisible && firstTab) {
                    dispatchAdVisibility(true);
                    return;
                }
            }
            dispatchAdVisibility(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder event) {
        Log.i(TAG, "RefreshRecommendEvent");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            String tabChanged = event.getValue();
            if (tabChanged.equals("first")) {
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()) {
                    Log.i(TAG, "RefreshRecommendEvent1111");
                    refreshWithLocationCheck();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent event) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }

            if (event == null) {
                return;
            }
            if (event.getTab().equals("first")) {
                firstTab = true;
            } else {
                firstTab = false;
            }

            // stop is true unless both flags are set, so dispatching !stop turns banners on only
            // in that case.
            boolean stop = !(firstTab && userVisible);

            dispatchAdVisibility(!stop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent event) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        Log.i(TAG, "isVisibleToUserEvent");
        if (event != null && event.getTab().equals("first")) {
            if (getUserVisibleHint()) {
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                    if (adapter != null && adapter.getAllData().size() <= 0) {
                        Logger.logDebugWithTag("isVisibleToUserEvent", "getUserVisibleHint()= " + getUserVisibleHint() + " userlistReqParam.tab= " + reqParam.tab);
                        refreshWithLocationCheck();
                    } else {
                        Logger.logDebugWithTag("isVisibleToUserEvent", "getNewDataRefresh getUserVisibleHint()= " + getUserVisibleHint() + " userlistReqParam.tab= " + reqParam.tab);
                        fetchUserList(false);
                    }
                } else {
                    if (adapter != null && adapter.getAllData().size() <= 0) {
                        Logger.logDebugWithTag("isVisibleToUserEvent", "数据列表是空的情况");
                        if (System.currentTimeMillis() - lastRefreshTime > 1 * 60 * 1000) {
                            Logger.logDebugWithTag("isVisibleToUserEvent", "获取刷新数据");
                            refreshWithLocationCheck();
                        }
                    }
                }
            }
        }
    }


    /**
     * refresh true applies the page at once, while false is a silent refresh that lands two
     * seconds later and only if still wanted. Both reset paging and copy the current location
     * globals into the shared request.
     */
    public void fetchUserList(final boolean refresh) {
        try {
            loading = true;
            lastRefreshTime = System.currentTimeMillis();

            // Every fetch restarts at page "0" with sortType "1", so a reload always discards the
            // paging position built by onLoadMore.
            reqParam.lastTime = 0;
            reqParam.latitude = MiChatApplication.latitude;
            reqParam.longitude = MiChatApplication.longitude;
            reqParam.province = MiChatApplication.province;
            reqParam.city = MiChatApplication.city;
            reqParam.district = MiChatApplication.district;
            reqParam.street = MiChatApplication.street;
            reqParam.sortType = "1";
            reqParam.pageNum = "0";

            // pageData is the same object as reqParam, so later changes to reqParam are visible
            // through it.
            final UserListPage pageData = reqParam;
            if (refresh) {
                // A progress spinner replaces the list only when there is nothing to show, so
                // refreshing a filled list keeps the rows visible.
                if (adapter == null || adapter.getAllData() == null || adapter.getAllData().size() <= 0) {
                    if (null != recyclerView) {
                        recyclerView.showProgress();
                    }
                }
            } else {
                // Only silent fetches stamp this time; onSuccess compares against it to drop stale
                // answers.
                lastRequestTime = System.currentTimeMillis();
            }

            dataLoader.getUserListWithLocation(pageData, new HttpCallback2<UserListPage>() {
                @Override
                public void onSuccess(UserListPage userListPage) {
                    loading = false;
                    if (refresh) {
                        Log.i(TAG, "isRefresh true");
                        // A direct refresh applies the page and then fetches the brief ad list if
                        // the page asked for one.
                        handleUserListResult(userListPage);
                        loadUserList();
                    } else {
                        // skip silent refresh while the list is being dragged or settling
                        if (scrollState == 1 || scrollState == 2) {
                            if (!refresh) {
                                return;
                            }
                        }
                        // A silent answer arriving more than 10 seconds after its request is
                        // discarded; for example one that takes 12 seconds is ignored, though
                        // loading was already cleared.
                        if (System.currentTimeMillis() - lastRequestTime > 10 * 1000) {
                            return;
                        }
                        Log.i(TAG, "isRefresh false");
                        // Avatars are preloaded before the delayed swap so the images are cached
                        // when the new rows appear.
                        if (userListPage.userList.size() > 0) {
                            for (int i = 0; i < userListPage.userList.size(); i++) {
                                preloadHeadImage(userListPage.userList.get(i).headpho);
                            }
                        }

                        // After two seconds the page is sent as message 0 to the main-looper
                        // handler, which applies it like a refresh.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Message msg = Message.obtain();
                                msg.obj = userListPage;
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }
                        }, 2000);

                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    loading = false;
                    // loading is cleared before error handling so a later refresh or page request
                    // is not blocked.
                    onRequestError(errCode, msg);
                }
            });


            // The nearlist tab posts an IntHolder(1) as soon as the request is sent, whatever its
            // outcome.
            if (reqParam.tab.equals("nearlist")) {
                EventBus.getDefault().post(new IntHolder(1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons show progress and refresh; the location button asks for permission,
        // and the answer arrives in onPermissionsGranted or onPermissionsDenied.
        switch (v.getId()) {
            case R.id.rb_reloading:
                if (null != recyclerView) {
                    recyclerView.showProgress();
                }
                onRefresh();
                break;
            case R.id.rb_emptyuserrefre:
                if (null != recyclerView) {
                    recyclerView.showProgress();
                }
                onRefresh();
                break;
            case R.id.rb_openlocationpermission:
                // Request code RC_RECORD_LOCATION must match the checks in onPermissionsDenied and
                // onPermissionsGranted.
                PermissionUtil.requestPermission(RecommendFragment.this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getSex()) ? "男神" : "女神"), MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshWithLocationCheck();
    }

    /**
     * Requests the next page when nothing is loading and the list has changed scroll state at
     * least once. Called by the adapter's more footer and by the scroll prefetch.
     */
    @Override
    public void onLoadMore() {
        if (!loading && scrollState != -1) {
            loading = true;
            lastRefreshTime = System.currentTimeMillis();
            // pageNum is kept as a string; for example "0" becomes "1", and the new value is
            // written before the request is sent.
            final int nextPage = StringUtils2.toInt(reqParam.pageNum) + 1;

            reqParam.pageNum = String.valueOf(nextPage);

            dataLoader.getUserListWithLocation(reqParam, new HttpCallback2<UserListPage>() {
                @Override
                public void onSuccess(UserListPage pageData) {
                    List<UserlistInfo> data = pageData.userList;
                    // When the view was destroyed meanwhile, rows go only into userList, which a
                    // rebuilt adapter picks up in setupRecyclerView.
                    if (recyclerView == null || adapter == null) {
                        if (data != null) {
                            userList.addAll(data);
                        }
                        loading = false;
                        return;
                    }
                    // An empty page shows the empty view when no rows exist at all, and otherwise
                    // ends paging with the no-more footer.
                    if (data == null || data.size() == 0) {
                        if (null != userList && userList.size() == 0) {
                            recyclerView.showEmpty();
                        } else {
                            adapter.stopMore();
                            adapter.setNoMore(R.layout.view_nomore);
                        }
                    } else {
                        userList.addAll(pageData.userList);
                        adapter.addAll(pageData.userList);
                        // A page under 10 rows is taken as the last one; for example 7 rows stop
                        // further paging.
                        if (pageData.userList.size() < 10) {
                            adapter.stopMore();
                            adapter.setNoMore(R.layout.view_nomore);
                        }
                    }
                    loading = false;
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // The page number is rolled back only if no other request has changed it
                    // meanwhile; for example a failed page "3" returns to "2", so a retry asks for
                    // page 3 again.
                    if (TextUtils.equals(reqParam.pageNum, String.valueOf(nextPage))) {
                        reqParam.pageNum = String.valueOf(nextPage - 1);
                    }
                    if (null != adapter) {
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                    }
                    loading = false;
                    onRequestError(errCode, msg);
                }
            });

        }
    }

    public void onLoadStart() {

    }

    public void onLoadEnd() {

    }

    /**
     * Handles failures from the list requests in three ways: code 101 logs out of the IM service,
     * code -1 parses msg as JSON into a ServiceInfo dialog, and every other code restores the list
     * or error view and shows a toast. Any exception along the way is printed and swallowed.
     */
    public void onRequestError(int errCode, String msg) {
        try {
            if (errCode == 101) {
                ImLoginService.getInstance().logoutILive();  //下线
            } else if (errCode == -1) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(msg);
                final ServiceInfo serviceInfo = new Gson().fromJson(jsonElement, ServiceInfo.class);
                if (getContext() != null) {
                    final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(getContext());
                    builder.setMessage(serviceInfo.content);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // For this URL scheme the link opens only when the checked app is
                            // installed; otherwise a toast is shown and the same dialog is shown
                            // again, as it is not cancelable.
                            if (serviceInfo.url.startsWith("mqqwpa://")) {
                                boolean hasInstall = AppUtil.hasLaunchIntent(getContext(), "com.tencent.mobileqq");
                                if (hasInstall) {
                                    DeepLinkHandler.handleUrl(serviceInfo.url, getContext());
                                    EventBus.getDefault().post(new ServiceChatEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    builder.show();
                                }
                            } else {
                                // Other URLs are handed to whatever subscribes to
                                // ServiceChatEvent.
                                EventBus.getDefault().post(new ServiceChatEvent(true, serviceInfo.url));
                            }
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                // The error view is shown only while the activity is alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
            } else {
                Logger.logError("首页列表,接口错误信息返回，getActivity()：" + getActivity());
                LogUtils.log("首页列表", "接口错误信息返回，getActivity()：" + getActivity());
                if (recyclerView != null) {
                    // Rows already on screen stay visible after a failed request; only an empty
                    // list shows the error view.
                    if (adapter != null && adapter.getAllData() != null && adapter.getAllData().size() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showError();
                    }
                }
                // Code -2 gets a fixed network-failure toast; any other code shows the server's
                // message when one is given.
                if (errCode == -2) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list adapter from two settings: when defaultMinusOne is "1" a two-column grid of
     * UserOnlineViewHolder rows without type 3; otherwise nearlistBean.type picks "line" for a
     * linear list of UserInfoViewHolder, "box" for a two-column grid of PersonalInfoViewHolder,
     * and anything else for a two-column grid of BlindDateInfoViewHolder. nearlistBean must be
     * non-null, which initView guarantees.
     */
    private void setupRecyclerView() {

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 6));

        if (!MiChatApplication.defaultMinusOne.equals("1")) {
            if (!StringUtils2.isEmpty(nearlistBean.type) && "line".equals(nearlistBean.type)) {
                adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            // Each live ad holder's layout joins adLayouts so dispatchAdVisibility
                            // reaches it.
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            // The latest type-3 holder becomes adHolder, which loadUserList fills.
                            adHolder = new AdHolder(parent, reqParam.tab);
                            return adHolder;
                        } else {
                            return new UserInfoViewHolder(parent);
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean userlistInfo = getItem(position);
                        if (userlistInfo.itemtype.equals("1")) {
                            return 1;
                        } else if (userlistInfo.itemtype.equals("2")) {
                            return 2;
                        } else if (userlistInfo.itemtype.equals("3")) {
                            return 3;
                        }
                        {
                            return 0;
                        }
                    }
                };
                // The linear list uses zero item offsets and zero spacing.
                recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
                recyclerView.addItemDecoration(createSpacingDecoration(0, 0, 0, 0));
                spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 0));
            } else if (!StringUtils2.isEmpty(nearlistBean.type) && "box".equals(nearlistBean.type)) {
                adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            adHolder = new AdHolder(parent, reqParam.tab);
                            return adHolder;
                        } else {
                            return new PersonalInfoViewHolder(parent, (RecommendFragment.this).getActivity());
                        }
                    }

                    @Override
                    public int getViewType(int position) {

                        AdBaseBean userlistInfo = getItem(position);
                        if (userlistInfo.itemtype.equals("1")) {
                            return 1;
                        } else if (userlistInfo.itemtype.equals("2")) {
                            return 2;
                        } else if (userlistInfo.itemtype.equals("3")) {
                            return 3;
                        }
                        {
                            return 0;
                        }

                    }
                };
                // Two columns; the span lookup receives the adapter and the view to size rows.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, adapter, recyclerView));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(createSpacingDecoration(1, 1, 1, 1));
                spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 2));
            } else {
                adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                        if (viewType == 1) {
                            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                            adLayouts.add(adInfoViewHolder.getAdLayout());
                            return adInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else if (viewType == 3) {
                            adHolder = new AdHolder(parent, reqParam.tab);
                            return adHolder;
                        } else {
                            return new BlindDateInfoViewHolder(parent, (RecommendFragment.this).getActivity());
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        AdBaseBean userlistInfo = getItem(position);
                        if (userlistInfo.itemtype.equals("1")) {
                            return 1;
                        } else if (userlistInfo.itemtype.equals("2")) {
                            return 2;
                        } else if (userlistInfo.itemtype.equals("3")) {
                            return 3;
                        }
                        {
                            return 0;
                        }
                    }
                };
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, adapter, recyclerView));
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(createSpacingDecoration(1, 1, 1, 1));
                spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 2));
            }


        } else {
            adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == 1) {
                        LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                        adLayouts.add(adInfoViewHolder.getAdLayout());
                        return adInfoViewHolder;
                    } else if (viewType == 2) {
                        return new LiveAdListInfoViewHolder(parent);
                    } else {
                        return new UserOnlineViewHolder(parent, reqParam.tab);
                    }
                }

                @Override
                public int getViewType(int position) {
                    AdBaseBean userlistInfo = getItem(position);
                    if (userlistInfo.itemtype.equals("1")) {
                        return 1;
                    } else if (userlistInfo.itemtype.equals("2")) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            };
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(2, adapter, recyclerView));
            recyclerView.setLayoutManager(layoutManager);
            spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 2));
        }

        // Spacing also covers the outer edges, the header and the footer.
        spaceItemDecoration.setIncludeEdge(true);
        spaceItemDecoration.setIncludeHeader(true);
        spaceItemDecoration.setIncludeFooter(true);
        recyclerView.addItemDecoration(spaceItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The stored state feeds the onLoadMore guard and the silent-refresh check.
                scrollState = newState;
                // When scrolling stops, avatars of up to four rows after the last visible one are
                // preloaded, each only while its index is below itemCount - 1. Example: last
                // visible 10 and 14 items preload indices 11 and 12. Lookup failures are logged
                // and ignored.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    try {
                        if (lastVisiblePosition + 1 < itemCount - 1) {
                            UserlistInfo user = adapter.getAllData().get(lastVisiblePosition + 1);
                            preloadHeadImage(user.headpho);
                        }
                        if (lastVisiblePosition + 2 < itemCount - 1) {
                            UserlistInfo user2 = adapter.getAllData().get(lastVisiblePosition + 2);
                            preloadHeadImage(user2.headpho);
                        }
                        if (lastVisiblePosition + 3 < itemCount - 1) {
                            UserlistInfo user3 = adapter.getAllData().get(lastVisiblePosition + 3);
                            preloadHeadImage(user3.headpho);
                        }
                        if (lastVisiblePosition + 4 < itemCount - 1) {
                            UserlistInfo user4 = adapter.getAllData().get(lastVisiblePosition + 4);
                            preloadHeadImage(user4.headpho);
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Logger.logDebug(e.getMessage());
                    } catch (Exception e) {
                        Logger.logDebug(e.getMessage());
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so a grid also takes the linear
                // branch; both use the same last-visible lookup.
                if (layoutType == null) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        layoutType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        layoutType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        layoutType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        throw new RuntimeException("不支持的layoutManager");
                    }
                }
                switch (layoutType) {
                    case LINEAR_LAYOUT:
                        lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        break;
                    case GRID_LAYOUT:
                        lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        break;
                    case STAGGERED_GRID_LAYOUT:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        if (lastPositions == null) {
                            lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // For a staggered layout the furthest of the span positions counts as the
                        // last visible one.
                        lastVisiblePosition = findMaxValue(lastPositions);
                        break;
                }

                int reverseItemCount = recyclerView.getLayoutManager().getItemCount();

                // Scrolling down within four items of the end requests the next page; for example
                // with 20 items, last visible 16 triggers it.
                if (lastVisiblePosition >= reverseItemCount - 4 && dy > 0) {
                    if (!loading) {
                        onLoadMore();
                    }
                }

                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }

                // clear the image cache after scrolling about eight item heights
                int threshold = 20;
                if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                    threshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }
                // dy of 0 counts toward the upward total.
                if (dy > 0) {
                    pullDownDistance += Math.abs(dy);
                } else {
                    slideUpDistance += Math.abs(dy);
                }

                if (pullDownDistance > threshold) {
                    pullDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }

                if (slideUpDistance > threshold) {
                    slideUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }

                try {
                    // Ad offsets accumulate only when adheight parses to a positive size; parse
                    // failures are ignored.
                    int ad_height = ScreenUtil.dpToPx(getActivity(), StringUtils2.toInt(nearlistBean.adheight));
                    if (ad_height > 0) {
                        ScreenUtil.dpToPx(getContext(), ad_height);
                        if (dy > 0) {
                            downAdOffset += Math.abs(dy);
                        } else {
                            upAdOffset += Math.abs(dy);
                        }
                    }
                } catch (Exception e) {

                }
            }

        });
        // Retry and close on the error footer both resume paging, which calls onLoadMore again.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {

            @Override
            public void onRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onClose() {
                adapter.resumeMore();
            }
        });

        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) RecommendFragment.this);
        // Seeds the new adapter with rows kept from before a view rebuild.
        adapter.addAll(userList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        Logger.logDebug("首页列表 lastGetDataNum " + lastDataCount);

        // Restores the state of the last applied page: 0 rows shows the empty view, fewer than 10
        // ends paging.
        if (lastDataCount != -1) {
            if (lastDataCount == 0) {
                recyclerView.showEmpty();
            } else if (lastDataCount < 10) {
                adapter.stopMore();
                adapter.setNoMore(R.layout.view_nomore);
            }
        }
    }

    /**
     * The first two calls only record visibility; from the third on, banners turn on when the
     * selected tab is "first", the fragment is visible and firstTab is set, and off otherwise. The
     * activity is cast to HomeActivity without a check.
     */
    public void updateVisibility(boolean visible) {
        visibilityChangeCount++;
        userVisible = visible;
        if (visibilityChangeCount > 2) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (!StringUtils2.isEmpty(homeActivity.selectedTab)) {
                if (homeActivity.selectedTab.equals("first") && userVisible && firstTab) {
                    dispatchAdVisibility(true);

                    return;
                }
            }
            dispatchAdVisibility(false);
        }
    }

    /**
     * Returns the largest entry; the array must have at least one element. Example: {5, 9, 7}
     * gives 9.
     */
    private int findMaxValue(int[] arr) {
        int max = arr[0];
        for (int i : arr) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Passes the full list, so every registered banner gets the same state.
     */
    private void dispatchAdVisibility(boolean visibility) {
        AnchorTypeHelper.controlBanners(adLayouts, visibility);
    }

    /**
     * Applies only to the header banner: it turns on under the same three conditions and turns off
     * whenever the window hides it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (adLayout != null) {
            if (visible) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (!StringUtils2.isEmpty(homeActivity.selectedTab)) {
                    if (homeActivity.selectedTab.equals("first") && userVisible && firstTab) {
                        adLayout.controlBanner(true);
                    }
                }
            } else {
                adLayout.controlBanner(false);
            }
        }
    }

    /**
     * Same rule as for the header banner, applied to the layout a live ad holder reports.
     */
    @Override
    public void onAdVisibilityChanged(NewAdLayout adLayout, boolean visible) {
        if (visible) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (!StringUtils2.isEmpty(homeActivity.selectedTab)) {
                if (homeActivity.selectedTab.equals("first") && userVisible && firstTab) {
                    adLayout.controlBanner(true);
                }
            }
        } else {
            adLayout.controlBanner(false);
        }
    }

    /**
     * Layout kinds the scroll listener knows how to read the last visible position from.
     */
    public static enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT;
    }

    /**
     * Every item gets the same offsets, given in dp and converted to pixels on each call.
     */
    private RecyclerView.ItemDecoration createSpacingDecoration(final float left, final float top, final float right, final float bottom) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(ScreenUtil.dpToPx(getContext(), left),
                        ScreenUtil.dpToPx(getContext(), top),
                        ScreenUtil.dpToPx(getContext(), right),
                        ScreenUtil.dpToPx(getContext(), bottom));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };
    }

    /**
     * Runs on the main looper; message 0 carries a silent-refresh page and applies it exactly as a
     * direct refresh does.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");
                UserListPage userListPage = (UserListPage) msg.obj;
                handleUserListResult(userListPage);
                loadUserList();
            }
        }
    };

    /**
     * Registers a header whose view the adapter asks for when needed; the adapter must already
     * exist.
     */
    private void setupHeaderView(String type) {

        headerFactory = new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View createHeaderView(ViewGroup parent) {

                if (getActivity() == null || getActivity().isFinishing())
                    return parent;

                LayoutInflater inflater = LayoutInflater.from(getContext());
                View view = inflater.inflate(R.layout.header_main_recomm, parent, false);
                adLayout = (NewAdLayout) view.findViewById(R.id.newAdLayout);
                horizontalRecyclerView = (EasyRecyclerView) view.findViewById(R.id.horizontal_recyclerView);
                // Type "1" hides the banner; types "2" and "3" set it up from adTop, and when
                // adTop is empty the banner keeps its layout state and is not registered.
                if ("1".equals(type)) {
                    adLayout.setVisibility(View.GONE);
                } else if ("2".equals(type) || "3".equals(type)) {
                    if (!StringUtils2.isEmpty(adTop)) {
                        // Example: "a&mode=2" gives url "a" and mode "2"; the URL is always the
                        // first segment, and the last segment containing "mode" wins.
                        String[] split = adTop.split("&");
                        String url = "";
                        String mode = "";
                        for (int i = 0; i < split.length; i++) {
                            url = split[0];
                            if (split[i].contains("mode")) {
                                mode = split[i].replace("mode=", "");
                            }
                        }

                        if (adLayout != null) {
                            if (!StringUtils2.isEmpty(url)) {
                                adLayout.setUrl(url);
                            }
                            if (!StringUtils2.isEmpty(mode)) {
                                adLayout.setMode(StringUtils2.toInt(mode));
                            }

                            adLayout.setVisibility(View.VISIBLE);
                            // The window listener drives onVisibilityChanged, and joining
                            // adLayouts lets dispatchAdVisibility reach the banner too.
                            adLayout.setWindowVisibilityChangedListener(RecommendFragment.this);
                            adLayouts.add(adLayout);
                        }
                    }
                }

                RecyclerView.ItemDecoration spaceDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                               RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // 设置第一个，最后一个item的特别间距
                        int posi = parent.getChildAdapterPosition(view);
                        int itemcount = parent.getAdapter().getItemCount() - 1;

                        // The first item gets only a right gap and the last only a left gap, both
                        // 2 dp, so neighbours sit 4 dp apart; a single item takes the first
                        // branch.
                        if (posi == 0) {
                            outRect.set(ScreenUtil.dpToPx(getContext(), 0), 0,
                                    ScreenUtil.dpToPx(getContext(), 2), 0);
                        } else if (posi == itemcount) {
                            outRect.set(ScreenUtil.dpToPx(getContext(), 2), 0,
                                    ScreenUtil.dpToPx(getContext(), 0), 0);
                        } else {
                            outRect.set(ScreenUtil.dpToPx(getContext(), 2), 0,
                                    ScreenUtil.dpToPx(getContext(), 2), 0);
                        }
                    }

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent,
                                       RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }
                };
                horizontalRecyclerView.addItemDecoration(spaceDecoration);
                return view;
            }

            @Override
            public void bindHeaderView(View view) {
                // The strip shows only when second menus exist: type "1" uses plain items, "2" and
                // "3" use items with gradient backgrounds and red dots.
                if (secondMenus != null && secondMenus.size() > 0) {
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
                    layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    horizontalRecyclerView.setLayoutManager(layoutManager1);
                    if (!StringUtils2.isEmpty(type)) {
                        if ("1".equals(type)) {
                            secondMenuAdapter = new BaseRecyclerAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
                                @Override
                                public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                                    return new SecondMenuViewHolder(parent);
                                }
                            };
                        } else if ("2".equals(type) || "3".equals(type)) {
                            secondMenuAdapter = new BaseRecyclerAdapter<SysParamBean.MenuBean.SecondMenu>(getActivity()) {
                                @Override
                                public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                                    return new SecondMenuDotViewHolder(parent);
                                }
                            };
                        }

                    }
                    // A fresh adapter is built on every bind, so adding the menus here does not
                    // duplicate them.
                    horizontalRecyclerView.setAdapter(secondMenuAdapter);
                    secondMenuAdapter.addAll(secondMenus);
                    secondMenuAdapter.notifyDataSetChanged();
                    horizontalRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    horizontalRecyclerView.setVisibility(View.GONE);
                }

            }
        };

        adapter.addHeaderView(headerFactory);


    }

    /**
     * Plain second-menu item whose bottom bar takes the menu's colour.
     */
    public class SecondMenuViewHolder extends BaseViewHolder2<SysParamBean.MenuBean.SecondMenu> {

        private final AppCompatTextView hintText;
        private final AppCompatTextView nameText;
        private final CircleImageView rightAvatar;
        private final ImageView rightIcon;
        private final LinearLayout itemLayout;
        private final ImageView bottomView;

        public SecondMenuViewHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend);

            nameText = (AppCompatTextView) findView(R.id.tv_name);
            hintText = (AppCompatTextView) findView(R.id.tv_hint);
            rightIcon = (ImageView) findView(R.id.iv_right);
            rightAvatar = (CircleImageView) findView(R.id.civ_right);
            bottomView = (ImageView) findView(R.id.iv_bottom);
            itemLayout = (LinearLayout) findView(R.id.rl_item);
        }

        @Override
        public void bind(final SysParamBean.MenuBean.SecondMenu secondMenu) {
            super.bind(secondMenu);
            if (!StringUtils2.isEmpty(secondMenu.tip)) {
                hintText.setText(secondMenu.tip);
            }

            if (!StringUtils2.isEmpty(secondMenu.title)) {
                nameText.setText(secondMenu.title);
            }

            if (!StringUtils2.isEmpty(secondMenu.color)) {
                // For a comma list only the first colour is used, for example the first of two;
                // Color.parseColor throws on a malformed value.
                if (secondMenu.color.contains(",")) {
                    String[] split = secondMenu.color.split(",");
                    if (split.length > 0) {
                        bottomView.setBackgroundColor(Color.parseColor(split[0]));
                    }
                } else {
                    bottomView.setBackgroundColor(Color.parseColor(secondMenu.color));
                }
            }

            // The "secretary" key shows a round avatar with the default head as fallback; other
            // keys show a square icon. Without an icon the round avatar is loaded with the default
            // head as its error image.
            if (!StringUtils2.isEmpty(secondMenu.icon)) {
                if (secondMenu.key.equals("secretary")/*小秘书*/) {
                    rightIcon.setVisibility(View.GONE);
                    rightAvatar.setVisibility(View.VISIBLE);

                    Glide.with(rightAvatar.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.head_default).into(rightAvatar);
                } else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightAvatar.setVisibility(View.GONE);
                    Glide.with(rightIcon.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.michat_preview_record_video_start).into(rightIcon);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.VISIBLE);
                Glide.with(rightAvatar.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.head_default).into(rightAvatar);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are delegated to AnchorTypeHelper with the menu entry.
                    AnchorTypeHelper.getInstance().handleMenuClick(secondMenu, getContext());
                }
            });
        }
    }


    /**
     * Second-menu item with a left-to-right gradient background and a red dot whose state is kept
     * in ChatRecord rows keyed by menu key.
     */
    public class SecondMenuDotViewHolder extends BaseViewHolder2<SysParamBean.MenuBean.SecondMenu> {

        private final AppCompatTextView hintText;
        private final AppCompatTextView nameText;
        private final CircleImageView rightAvatar;
        private final ImageView rightIcon;
        private final LinearLayout itemLayout;
        private final RoundButton redDotButton;

        public SecondMenuDotViewHolder(ViewGroup parent) {
            super(parent, R.layout.collect_item_friend2);

            nameText = (AppCompatTextView) findView(R.id.tv_name);
            hintText = (AppCompatTextView) findView(R.id.tv_hint);
            rightIcon = (ImageView) findView(R.id.iv_right);
            rightAvatar = (CircleImageView) findView(R.id.civ_right);
            itemLayout = (LinearLayout) findView(R.id.rl_item);
            redDotButton = (RoundButton) findView(R.id.rb_red);
        }

        @Override
        public void bind(final SysParamBean.MenuBean.SecondMenu secondMenu) {
            super.bind(secondMenu);
            if (!StringUtils2.isEmpty(secondMenu.tip)) {
                hintText.setText(secondMenu.tip);
            }

            if (!StringUtils2.isEmpty(secondMenu.title)) {
                nameText.setText(secondMenu.title);
            }

            if (!StringUtils2.isEmpty(secondMenu.color)) {
                if (secondMenu.color.contains(",")) {
                    String[] split = secondMenu.color.split(",");
                    // Each comma-separated colour becomes one gradient stop; for example two
                    // colours give a two-stop gradient with an 8 pixel corner radius.
                    int[] colors = new int[split.length];
                    for (int i = 0; i < split.length; i++) {
                        colors[i] = Color.parseColor(split[i]);
                    }

                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    drawable.setCornerRadius(8);
                    itemLayout.setBackground(drawable);

                } else {
                    itemLayout.setBackgroundColor(Color.parseColor(secondMenu.color));
                }
            }
            // red_dot is parsed as a number and compared with the stored row for this key: with no
            // row, the dot shows and an unclicked row is saved. The dot hides only when the new
            // number is not above the stored one and the stored row was clicked. Example: stored 5
            // clicked hides for 5 but shows for 6 and saves 6 as unclicked.
            if (!StringUtils2.isEmpty(secondMenu.red_dot)) {
                ChatRecord chatRecord = new ChatRecord();
                chatRecord.type = secondMenu.key;
                chatRecord.time = StringUtils2.toInt(secondMenu.red_dot);
                chatRecord.isClick = false;
                ChatRecord chatRecord2 = new Select().from(ChatRecord.class).where(MenuMarkColumn.TYPE.eq(secondMenu.key)).querySingle();
                if (chatRecord2 == null) {
                    redDotButton.setVisibility(View.VISIBLE);
                    chatRecord.save();
                } else {
                    if (chatRecord.time <= chatRecord2.time && chatRecord2.isClick) {
                        redDotButton.setVisibility(View.GONE);
                    } else {
                        redDotButton.setVisibility(View.VISIBLE);
                        chatRecord.save();
                    }
                }
            }
            if (!StringUtils2.isEmpty(secondMenu.icon)) {
                if (secondMenu.key.equals("secretary")/*小秘书*/) {
                    rightIcon.setVisibility(View.GONE);
                    rightAvatar.setVisibility(View.VISIBLE);
                    Glide.with(rightAvatar.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.head_default).into(rightAvatar);
                } else {
                    rightIcon.setVisibility(View.VISIBLE);
                    rightAvatar.setVisibility(View.GONE);
                    Glide.with(rightIcon.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.michat_preview_record_video_start).into(rightIcon);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
                rightAvatar.setVisibility(View.VISIBLE);
                Glide.with(rightAvatar.getContext()).load(secondMenu.icon).dontAnimate().error(R.drawable.head_default).into(rightAvatar);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click writes the current number as clicked, so the dot stays hidden until
                    // red_dot grows, then runs the menu action.
                    ChatRecord chatRecord = new ChatRecord();
                    if (!StringUtils2.isEmpty(secondMenu.red_dot)) {
                        chatRecord.type = secondMenu.key;
                        chatRecord.time = StringUtils2.toInt(secondMenu.red_dot);
                        chatRecord.isClick = true;
                        chatRecord.update();
                        redDotButton.setVisibility(View.GONE);
                    }
                    AnchorTypeHelper.getInstance().handleMenuClick(secondMenu, getContext());
                }
            });
        }
    }

    /**
     * Replaces the adapter and userList contents with this page. An empty page shows the empty
     * view, and on the follow tab with followRecomm "1" it also loads recommendations. A page of
     * fewer than 10 items ends paging. data itself must be non-null, or the catch swallows the
     * whole update.
     */
    public void handleUserListResult(UserListPage data) {
        try {
            // Stamps the time this list was last refreshed in RefreshScheduler.
            RefreshScheduler.getInstance().setLastRecommendTime(System.currentTimeMillis());
            LogUtils.log("首页列表", "返回数据getActivity()：" + getActivity());
            if (adapter != null && adapter.getCount() > 0) {
                adapter.clear();
            }

            if (userList != null && userList.size() > 0) {
                userList.clear();
            }

            if (data.userList == null || data.userList.size() == 0) {
                lastDataCount = 0;
                Logger.logError("首页列表  返回数据条数(2)：" + lastDataCount);
                LogUtils.log("首页列表", "返回数据条数(2)：" + lastDataCount);
                if (null != recyclerView) {
                    recyclerView.showEmpty();
                }

                // On the follow tab with followRecomm "1", an empty result loads suggestions into
                // the recommendation view.
                if (TextUtils.equals("follow", reqParam.tab) && TextUtils.equals("1", MiChatApplication.followRecomm)) {
                    ll_more_empty_recommend.getFollowRecommend();
                }

            } else {
                if (userList != null) {
                    userList.addAll(data.userList);
                }

                if (adapter != null) {
                    adapter.addAll(data.userList);
                    if (data.userList.size() < 10) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }
                }

                if (TextUtils.equals("follow", reqParam.tab) && ll_more_empty_recommend != null) {
                    ll_more_empty_recommend.setVisibility(View.GONE);
                }

                // Only the first page of the recomm tab is scanned; the first itemtype "3" row
                // sets the flag for loadUserList.
                if (TextUtils.equals("recomm", reqParam.tab) && TextUtils.equals("0", reqParam.pageNum)) {
                    hasAdItem = false;
                    for (int i = 0; i < data.userList.size(); i++) {
                        UserlistInfo userlistInfo = null;
                        userlistInfo = data.userList.get(i);
                        if (null != userlistInfo) {
                            if (TextUtils.equals("3", userlistInfo.itemtype)) {
                                hasAdItem = true;
                                break;
                            }
                        }
                    }

                }

                if (null != recyclerView) {
                    recyclerView.showRecycler();
                }

                lastDataCount = data.userList.size();
                Logger.logError("首页列表  返回数据条数(1)：" + lastDataCount);
                LogUtils.log("首页列表", "返回数据条数(1)：" + lastDataCount);
            }
            //等下拉刷新隐藏掉，在重新加载可见内容
            if (null != recyclerView) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshIfFirstTab();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips empty URLs; otherwise fetches the image at high priority into the disk cache without
     * showing it.
     */
    public void preloadHeadImage(final String headpho) {
        if (!StringUtils2.isEmpty(headpho)) {
            Glide.with(this)
                    .load(headpho)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    /**
     * Runs once per flagged page, clearing the flag before the request. Success replaces the
     * AdHolder's rows and redraws the whole list. Failure with any code but 0 removes the first
     * itemtype "3" row from both the adapter and userList.
     */
    private void loadUserList() {
        if (!hasAdItem) {
            return;
        }
        hasAdItem = false;
        dataLoader.getUserListBrief(reqParam, new HttpCallback2<List<UserlistInfo>>() {
            @Override
            public void onSuccess(List<UserlistInfo> data) {
                if (data != null && data.size() > 0 && null != adHolder) {
                    adHolder.clear();
                    adHolder.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                try {
                    if (errCode == 0) {
                        return;
                    }
                    if (userList != null && userList.size() > 0) {
                        UserlistInfo item = null;
                        for (Iterator it = userList.iterator(); it.hasNext(); ) {
                            item = (UserlistInfo) it.next();
                            if (TextUtils.equals("3", item.itemtype)) {
                                if (adapter != null) {
                                    adapter.remove(item);
                                }
                                userList.remove(item);
                                // Breaking right after removing from userList keeps the iterator
                                // from being used on the changed list.
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes directly unless location is "1" and permission is missing; then it requests
     * permission and shows the empty view instead.
     */
    private void refreshWithLocationCheck() {
        Log.e(TAG, "首页列表 开始请求列表，location:" + location);
        if (TextUtils.equals("1", location)) {
            if (PermissionUtil.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                fetchUserList(true);
            } else {
                // Stamping the time makes the tab-select throttle treat the permission request as
                // a refresh.
                lastRefreshTime = System.currentTimeMillis();
                PermissionUtil.requestPermission(RecommendFragment.this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getSex()) ? "男神" : "女神"), MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
                if (null != recyclerView) {
                    recyclerView.showEmpty();
                }
            }
        } else {
            fetchUserList(true);
        }
    }

    /**
     * Dialog shown after a denied location request; the positive button opens the
     * location-permission screen through a deep link and the negative one only closes the dialog.
     */
    public void showLocationPermissionDialog() {
        try {
            String label = "2".equals(UserSession.getSex()) ? "男神" : "女神";
            final AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(getContext());
            builder.setCancelable(false);
            builder.setTitle("很遗憾");
            String appName = getResources().getString(R.string.app_name);
            builder.setMessage("定位权限开启失败，无法为你推荐附近的" + label + "和你聊天，你感兴趣的" + label + "也无法发现你。请在设置-应用管理-" + appName + "-权限中开启" + appName + "的定位权限");
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DeepLinkHandler.handleUrl("in://power?type=location", getContext());
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // The request code must match the one used in onClick and refreshWithLocationCheck.
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            if (null != recyclerView) {
                recyclerView.showEmpty();
            }
            showLocationPermissionDialog();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            if (null != recyclerView) {
                recyclerView.showProgress();
            }
            // A granted location permission reloads the list and tells other subscribers about
            // coarse location.
            onRefresh();
            EventBus.getDefault().post(new LocationPermissionEvent("android.permission.ACCESS_COARSE_LOCATION"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FollowChangedEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }

            if (event == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (reqParam == null || !TextUtils.equals("follow", reqParam.tab)) {
                return;
            }

            if (event.followed) {
                fetchUserList(true);
            } else {
                if (adapter == null || adapter.getAllData() == null) {
                    return;
                }

                int count = adapter.getAllData().size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        UserlistInfo userlistInfo = adapter.getAllData().get(i);
                        if (userlistInfo != null && TextUtils.equals(userlistInfo.userid, event.userId)) {
                            try {
                                // Each removal has its own try, so a failure in one does not skip
                                // the other.
                                adapter.remove(userlistInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                userList.remove(userlistInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
                lastDataCount = adapter.getAllData().size();
                if (lastDataCount == 0 && null != recyclerView) {
                    recyclerView.showEmpty();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Adapters are detached and view references dropped; userList and lastDataCount survive,
        // so setupRecyclerView restores the rows and state when the view is rebuilt.
        super.onDestroyView();
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        // Layouts in the list belong to the destroyed view; new holders add fresh ones.
        adLayouts.clear();
        adLayout = null;
        horizontalRecyclerView = null;
        empty_recyclerView.getRecyclerView().setAdapter(null);
        empty_recyclerView = null;
        rootView = null;
        unbinder.unbind();
        viewCreated = false;

        Logger.logDebug("onDestroyView" + RecommendFragment.class.getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug("推荐页面onPause");
        // Every banner stops while the fragment is paused.
        dispatchAdVisibility(false);
    }

    @Override
    public void onResume() {
        // Banners restart only under the three conditions; otherwise they stay off from onPause.
        super.onResume();
        Logger.logDebug("推荐页面onResume");
        try {
            if (getActivity() instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) getActivity();
                if (!StringUtils2.isEmpty(homeActivity.selectedTab)) {
                    if (homeActivity.selectedTab.equals("first") && userVisible && firstTab) {
                        dispatchAdVisibility(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

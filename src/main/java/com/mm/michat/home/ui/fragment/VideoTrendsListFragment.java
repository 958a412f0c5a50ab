/*
 * Shows a two-column staggered grid of video trend posts for one feed type, loaded page by page
 * through HomeApi.getThemeList. onCreateView binds the views and runs initView, which sets up the
 * adapter, the empty and error views, scroll tracking and a spacer header. lazyLoad, the reload
 * button and a matching event bus message start onRefresh, which resets the shared ThemeParams to
 * page 0 and replaces the list; onMore advances pageNum and appends to it. Both paths share the
 * params, trends, adapter and recyclerView fields, and their callbacks return early once
 * onDestroyView has nulled the adapter and view.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ForegroundTracker;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.ThemeParams;
import unnamed.ToastUtils2;
import unnamed.ToolbarVisibilityEvent;
import unnamed.TrendVideoViewHolder;
import unnamed.ValueHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能:小视频动态列表
 */

public class VideoTrendsListFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Null from onDestroyView onward; the request callbacks test this field to drop responses that
     * arrive after the view is gone.
     */
    private BaseRecyclerAdapter<TrendsModel> adapter;
    private View errorView;
    private View emptyView;
    private View fragmentView;

    /**
     * Feed type from the arguments; it is sent with every request and picks the empty-state text.
     */
    private String type;

    /**
     * Outlives the view, so a view rebuilt after onDestroyView is refilled from the last loaded
     * list.
     */
    private List<TrendsModel> trends = new ArrayList<>();
    /**
     * One request object reused by every call: onRefresh rewrites pageNum and type, and onMore
     * advances pageNum from whatever value is left.
     */
    private ThemeParams params = new ThemeParams();
    private HomeApi homeApi = new HomeApi();
    private boolean loadingMore;
    /**
     * Set to the current time at the start of every refresh and load-more request.
     */
    private long lastRequestTime = System.currentTimeMillis();

    /**
     * Pixel distances added up separately for each scroll direction; each is reset to 0 once it
     * passes the toolbar height.
     */
    private int scrollUp = 0;
    private int scrollDown = 0;
    private ImageView emptyImage;
    private TextView emptyText;
    private RoundButton reloadButton;
    private Unbinder unbinder;

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shortvideo_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Needs arguments holding a non-null "type", as newInstance provides; otherwise this line
        // or the equals checks below throw.
        type = getArguments().getString("type");
        adapter = new BaseRecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendVideoViewHolder(parent);
            }
        };
        // Registers onMore as the handler for the load-more footer.
        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onError() {
                adapter.retry();
            }

            @Override
            public void onRetry() {
                adapter.retry();
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        // Only "follow", "recomm" and "new" change the message; any other type keeps the layout's
        // own text.
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的用户的动态哦，\n" + "亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // A 2dp gap between grid cells, converted to pixels for the current screen.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 2.0f));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 累计滑动距离超过44dp时发送标题栏事件
                int toolBarHeight = ScreenUtil.dpToPx(getContext(), 44.0f);
                // Positive dy (content moving up) counts toward scrollDown, and zero or negative
                // counts toward scrollUp. For example, at 3 pixels per dp the threshold is 132 px,
                // so scrolls of 50, 50 and 40 reach 140, post a true event and reset scrollDown to
                // 0.
                if (dy > 0) {
                    scrollDown = scrollDown + Math.abs(dy);
                } else {
                    scrollUp = scrollUp + Math.abs(dy);
                }
                if (scrollDown > toolBarHeight) {
                    scrollDown = 0;
                    EventBus.getDefault().post(new ToolbarVisibilityEvent(true));
                }
                if (scrollUp > toolBarHeight) {
                    scrollUp = 0;
                    EventBus.getDefault().post(new ToolbarVisibilityEvent(false));
                }
            }
        });
        // Adds a blank white header 44dp high, the same height used as the scroll threshold.
        adapter.addHeaderView(new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View createView(ViewGroup parent) {
                View view = new View(getContext());
                int height = ScreenUtil.dpToPx(getContext(), 44.0f);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                view.setBackgroundColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public void bindView(View headerView) {

            }

        });
        // Fills the adapter from trends before it is attached, so a rebuilt view shows the earlier
        // data at once.
        adapter.addAll(trends);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Shows the empty view only when no trends are kept; onRefresh replaces it when a response
        // comes back.
        if (trends != null && trends.size() <= 0) {
            recyclerView.showEmpty();
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int p) {
                // Passes the whole adapter list and the clicked position so the detail screen can
                // open on that item.
                Navigator.openTrendDetail(getContext(), adapter.getData(), p);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while the view exists; it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView, because initView reads recyclerView straight away.
        unbinder = ButterKnife.bind(this, fragmentView);
        Logger.logDebug((Object) ("onCreateView" + VideoTrendsListFragment.class.getName() + "====" + this.toString()));
        initView();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and then nulls the fields, so pending callbacks find adapter or
        // recyclerView null and return.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView = null;
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + VideoTrendsListFragment.class.getName() + "====" + this.toString() + "====" + params.type));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder event) {
        Logger.logInfo("RefreshRecommendEvent");
        // Hidden or detached fragments ignore the event; this check runs only on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        try {
            // A null value throws here, and the catch below handles it.
            if (event.getValue().equals("shortvideo")) {
                // Refreshes only while the fragment is visible to the user and the app is in the
                // foreground.
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()) {
                    Logger.logInfo("RefreshRecommendEvent1111");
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
        lastRequestTime = System.currentTimeMillis();
        // Starts again at page 0, so a later onMore asks for page 1.
        params.pageNum = 0;
        params.type = type;
        recyclerView.showProgress();
        homeApi.getThemeList(params, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams params) {
                // A response that arrives after the activity is gone or finishing, or after the
                // view is destroyed, is dropped.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                adapter.clear();
                trends.clear();
                // An empty or missing result shows the empty view; the adapter has already been
                // cleared above.
                if (params.trends == null || params.trends.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // Uses the response's list as trends, so later pages from onMore are added to
                    // that same list.
                    trends = params.trends;
                    adapter.addAll(trends);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // When a refresh fails, items already shown stay visible; the error view appears
                // only if the list is empty.
                if (adapter.getData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
                // Code -1 is given the fixed network-failure message; any other code shows the
                // server's message.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onMore() {
        lastRequestTime = System.currentTimeMillis();
        // Advances before the request, so the request asks for the next page.
        params.pageNum++;
        homeApi.getThemeList(params, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams params) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    loadingMore = false;
                    return;
                }
                // An empty page ends paging and replaces the footer with the no-more view.
                if (params.trends == null || params.trends.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    loadingMore = false;
                } else {
                    trends.addAll(params.trends);
                    adapter.addAll(params.trends);
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Undoes the increment even if the screen is gone, so a retry asks for the same
                // page again. For example, after page 0 a failed request for page 1 returns
                // pageNum to 0, and the next onMore asks for 1 again.
                VideoTrendsListFragment.this.params.pageNum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    adapter.stopMore();
                    // Shows the adapter's error footer, whose retry handler was set up in
                    // initView.
                    adapter.setError(R.layout.view_adaptererror);
                    loadingMore = false;
                }
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    public void onLoadStart() {

    }


    public void onLoadEnd() {

    }

    /**
     * Stores type in the arguments, where initView reads it.
     */
    public static VideoTrendsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        VideoTrendsListFragment fragment = new VideoTrendsListFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}

/*
 * Shows a paged, pull-to-refresh list of trend posts for one feed type, taken from the "type"
 * argument that newInstance stores. onRefresh fetches page 0 and replaces the list, while loadMore
 * is fired by scrolling near the end, advances request.pageNum, appends the results and rolls the
 * page back on failure. trendsList holds the same rows as the adapter and is patched in place by
 * EventBus events for likes, comments and follows. The fragment registers on the bus in onCreate
 * and unregisters in onDestroy, while its views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.ForegroundTracker;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.RefreshEvent;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabSelectEvent;
import unnamed.ThemeParams;
import unnamed.ToastUtils2;
import unnamed.TrendEvents;
import unnamed.ValueHolder;

/**
 * Acts as the swipe-refresh listener and as the adapter's more-footer listener; the load-more path
 * is also called directly from the scroll listener.
 */
public class NewTrendsListFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.iv_go_top)
    public ImageView iv_go_top;
    /**
     * Set to null in onDestroyView, so network callbacks check it before touching the list.
     */
    public BaseRecyclerAdapter<TrendsModel> adapter;

    /**
     * True while a loadMore request is in flight, and cleared in both of its callbacks; it keeps
     * scroll events from starting a second page request.
     */
    public boolean loading;
    public View fragmentView;
    public Unbinder unbinder;

    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public LinearLayoutManagerWrapper layoutManager;

    /**
     * Read from the arguments in initView, sent as request.type and used to pick the empty-list
     * text ("follow", "recomm" or "new").
     */
    public String type;


    /**
     * Kept across view re-creation; a refresh swaps in the response's list object, and load-more
     * appends to it.
     */
    public List<TrendsModel> trendsList = new ArrayList<TrendsModel>();
    /**
     * Shared by refresh and loadMore, so both read and change the same pageNum.
     */
    public ThemeParams request = new ThemeParams();
    public HomeApi trendsApi = new HomeApi();

    /**
     * Scroll distances in pixels, each reset to 0 once it passes eight first-row heights and the
     * cache is cleared.
     */
    public int upScrollDistance = 0;
    public int downScrollDistance = 0;

    /**
     * Updated by both refresh and load-more, and read by the trends-tab event for its 15-minute
     * check.
     */
    public long lastRefreshTime = System.currentTimeMillis();


    /**
     * Finds each row whose trend id matches and updates its like state or comment count; any
     * exception, such as a non-numeric evaluationok, is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvents.TrendsActionEvent event) {
        try {

            // On API 18 and up, events are ignored while the fragment is detached or hidden; on
            // older versions this check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
                return;
            }
            String trendsid = event.getTrendId();
            for (int i = 0; i < trendsList.size(); i++) {
                TrendsModel trendsModel = trendsList.get(i);
                if (trendsModel.trendid.equals(trendsid)) {
                    String action = event.getAction();
                    if ("update_like".equals(action)) {
                        // The like count is stored as a string, so it is parsed, moved by one and
                        // stored back; for example "12" with a like becomes "13" and is_up "1".
                        int score = Integer.parseInt(trendsModel.evaluationok);
                        if (event.isLike()) {
                            trendsModel.is_up = "1";
                            score++;
                            trendsModel.evaluationok = score + "";
                        } else {
                            trendsModel.is_up = "0";
                            score--;
                            trendsModel.evaluationok = score + "";
                        }
                    } else if ("update_discuss".equals(action)) {
                        trendsModel.comments = String.valueOf(event.getCommentCount());
                    }
                    // Runs for every matching row, even when the action is neither known value.
                    adapter.notifyItemChanged(i);
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * One user can own several rows, so every row by that user is flipped to "Y" or "N".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvents.TrendsFollowEvent event) {
        for (int i = 0; i < trendsList.size(); i++) {
            if (trendsList.get(i).userid.equals(event.getUserId())) {
                if (event.isFollow()) {
                    trendsList.get(i).isfollow = "Y";
                    if (adapter != null)
                        adapter.notifyItemChanged(i);
                } else {
                    trendsList.get(i).isfollow = "N";
                    if (adapter != null)
                        adapter.notifyItemChanged(i);
                }
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    public void initView() {

        // Requires the "type" argument, which newInstance always supplies.
        type = getArguments().getString("type");


        adapter = new BaseRecyclerAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
                BaseViewHolder2 viewHolder;
                // Photo holder is the default, kept when viewType matches neither constant, such
                // as the 0 returned for an unknown isvideo.
                viewHolder = new UserTrendsPhotoViewHolder2(viewGroup, getChildFragmentManager(), NewTrendsListFragment.this.type, AppConstants.trendsTagAltKey);
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.viewType)) {
                    viewHolder = new UserTrendsPhotoViewHolder2(viewGroup, getChildFragmentManager(), NewTrendsListFragment.this.type, AppConstants.trendsTagAltKey);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.viewType)) {
                    viewHolder = new UserTrendsVideoViewHolder2(viewGroup, getChildFragmentManager(), NewTrendsListFragment.this.type, AppConstants.trendsTagAltKey);
                }
                return viewHolder;
            }

            @Override
            public int getViewType(int position) {

                int viewType = 0;

                TrendsModel item = getItem(position);
                // The isvideo string is compared with each holder's viewType string and parsed to
                // an int; anything else stays 0.
                if (item.isvideo.equals(UserTrendsPhotoViewHolder2.viewType)) {
                    viewType = Integer.valueOf(UserTrendsPhotoViewHolder2.viewType);
                } else if (item.isvideo.equals(UserTrendsVideoViewHolder2.viewType)) {
                    viewType = Integer.valueOf(UserTrendsVideoViewHolder2.viewType);
                }
                return viewType;
            }
        };


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Positions index trendsList, which relies on it holding the same rows in the same
                // order as the adapter.
                Navigator2.openTrend(getContext(), trendsList.get(position).trendid, position, trendsList.get(position).go_to_live);
            }
        });
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);

        // Both retry and tapping the error footer resume the more footer.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The error and empty views come from the EasyRecyclerView and are looked up again on each
        // view creation.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Types other than these three keep the layout's default empty text.
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            emptyText.setText("还没有动态哦，分享一下你的动态吧~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the error view runs a full refresh from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#f5f5f5"), ScreenUtil.dpToPx(getContext(), 5.0f));
        recyclerView.addItemDecoration(dividerItemDecoration);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last visible row is within the last three and the
                // list moves down; with 20 items, last position 17 triggers it.
                int lastPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastPos >= recyclerView.getLayoutManager().getItemCount() - 3 && dy > 0) {
                    if (loading) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                    }
                }
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // cache is cleared after scrolling about eight item heights in one direction
                int spanCount = 0;
                // spanCount stays 0 when there is no first child, so any scroll then clears the
                // cache; with 300 px rows the threshold is 2400 px.
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    spanCount = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }
                // A dy of 0 falls into the upward branch but adds nothing.
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }
                if (downScrollDistance > spanCount) {
                    downScrollDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (upScrollDistance > spanCount) {
                    upScrollDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
                // Integer division by 20 comes before the float divide, so the button fades in
                // over 4000 px; an offset of 2000 gives 100 / 200f = 0.5.
                float alpha = Math.min(1f, recyclerView.computeVerticalScrollOffset() / 20 / 200f);
                iv_go_top.setAlpha(alpha);

            }
        });


        // Refills the new adapter with rows kept from an earlier view of this fragment instance.
        adapter.addAll(trendsList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // An empty list shows the empty view until the first refresh returns data.
        if (trendsList != null && trendsList.size() <= 0) {
            recyclerView.showEmpty();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, fragmentView);
        Logger.logDebug("onCreateView" + NewTrendsListFragment.class.getName() + "====" + this.toString());
        // initView runs after binding because it uses the bound recyclerView.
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
        // Detaching and nulling the adapter makes pending callbacks see adapter == null and return
        // early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView = null;
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + NewTrendsListFragment.class.getName() + "====" + this.toString() + "====" + request.type);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ValueHolder valueHolder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        try {
            if (valueHolder.getValue().equals("trends")) {
                // Refreshes only when the page is visible to the user and the app is in the
                // foreground.
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TabSelectEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        // Because loadMore also resets lastRefreshTime, recent paging delays this refresh as well;
        // the limit is 900000 ms.
        if (event != null && event.getTab().equals("trends")) {
            //15分钟刷新
            if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                Logger.logDebugWithTag("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                onRefresh();
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshEvent event) {
        // Refreshes only when the adapter is present and holds no data.
        if (event != null && event.isRefresh()) {
            if (adapter != null && adapter.getAllData().size() <= 0) {
                onRefresh();
            }
        }
    }




    @Override
    public void onRefresh() {
        lastRefreshTime = System.currentTimeMillis();
        // Resetting pageNum also makes any in-flight loadMore see a different page and drop its
        // result.
        request.pageNum = 0;
        request.type = type;
        recyclerView.showProgress();
        trendsApi.getThemeList(request, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams response) {
                // Drops the response when the activity is gone or the view has been destroyed.
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Both lists are cleared, then trendsList is reassigned to the response's own
                // list, which later pages append to.
                adapter.clear();
                trendsList.clear();
                if (response.trends != null && response.trends.size() != 0) {
                    trendsList = response.trends;
                    adapter.addAll(trendsList);
                } else {
                    recyclerView.showEmpty();
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(int errorNo, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed refresh keeps the current rows if there are any and shows the error
                // view otherwise.
                if (adapter != null) {
                    if (adapter.getAllData().size() > 0) {
                        if (recyclerView != null)
                            recyclerView.showRecycler();
                    } else {
                        if (recyclerView != null)
                            recyclerView.showError();
                    }

                    // Error number -1 shows a fixed network message; other errors show the
                    // server's msg.
                    if (errorNo == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }

                }
            }
        });

    }


    @Override
    public void initData() {

    }







    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void lazyLoad() {
        // The first data load goes through onRefresh, the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Smoothly scrolls the inner RecyclerView back to the first row.
     */
    @OnClick(R.id.iv_go_top)
    public void onViewClick() {
        if (recyclerView != null) {
            RecyclerView rv = recyclerView.getRecyclerView();
            if (rv != null) {
                rv.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Stores type in the arguments bundle, which Android restores when the fragment is recreated.
     */
    public static NewTrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        NewTrendsListFragment fragment = new NewTrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * No action when the more footer appears; pages are requested from the scroll listener.
     */
    @Override
    public void onMoreShow() {

    }


    @Override
    public void loadMore() {
        if (loading == true) {
            return;
        }
        loading = true;
        lastRefreshTime = System.currentTimeMillis();
        // The page is advanced before the request and is rolled back on failure.
        request.pageNum++;
        // Captures the requested page so a response is used only if pageNum still equals it; for
        // example, if a refresh resets pageNum to 0 while page 2 loads, page 2 is dropped.
        final int page = request.pageNum;
        trendsApi.getThemeList(request, new HttpCallback2<ThemeParams>() {
            @Override
            public void onSuccess(ThemeParams response) {
                // Cleared before the checks, so a dropped response still allows later loads.
                loading = false;
                if (getActivity() == null || getActivity().isFinishing() || adapter == null || page != request.pageNum) {
                    return;
                }
                if (response.trends != null && response.trends.size() != 0) {
                    trendsList.addAll(response.trends);
                    adapter.addAll(response.trends);
                } else {
                    // An empty page stops the more footer and shows the no-more layout.
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorNo, String msg) {
                loading = false;
                // Rolls back only when no refresh has reset the page meanwhile, so a reset 0 never
                // becomes -1.
                if (page == request.pageNum) {
                    request.pageNum--;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    adapter.stopMore();
                    // Shows the footer error view, whose retry resumes loading.
                    adapter.showErrorView(R.layout.view_adaptererror);
                }
                if (errorNo == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    /**
     * Tapping the more footer does nothing.
     */
    @Override
    public void onMoreClick() {

    }


}

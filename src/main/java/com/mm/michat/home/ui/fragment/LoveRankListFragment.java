/*
 * Shows one ranking list for a data type and a time type, fetching pages through HomeApi into a
 * BaseRecyclerAdapter displayed by an EasyRecyclerView. onRefresh restarts at page 0 and replaces
 * the rows. onLoadMore advances rankParams.pageNum and appends the next page, with loadingMore
 * keeping requests from overlapping. A GiftSentEvent2 on the EventBus triggers a refresh, but only
 * while this page is visible. The scroll listener both starts load-more near the end of the list
 * and clears the app cache after long scrolls. rankItems holds the loaded rows so a recreated view
 * can show them again.
 */
package com.mm.michat.home.ui.fragment;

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
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserLoveRankViewHolder;
import com.mm.michat.personal.model.LoveRankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.GiftSentEvent2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.RankParams;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;

public class LoveRankListFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public Unbinder unbinder;
    public BaseRecyclerAdapter.HeaderViewProvider footerListener;


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * True while a load-more request is pending; onLoadMore sets it and both of its callbacks
     * clear it, which blocks a second page request.
     */
    public boolean loadingMore;
    /**
     * onRefresh always resets this to 0 and copies it into rankParams.pageNum; later pages are
     * counted in rankParams.pageNum itself.
     */
    public int pageCount = 0;
    public HomeApi rankRequest = new HomeApi();
    /**
     * Puts both types into the arguments; initView reads them back under the same keys.
     */
    public static LoveRankListFragment newInstance(String dataType, String timeType) {
        Bundle bundle = new Bundle();
        LoveRankListFragment fragment = new LoveRankListFragment();
        bundle.putString("datatype", dataType);
        bundle.putString("timetype", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void initView() {
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");
        // Each row holder receives the child fragment manager and this page's two types.
        adapter = new BaseRecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new UserLoveRankViewHolder(parent,getChildFragmentManager(),dataType,timeType);
            }
        };
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        // Both callbacks resume load-more, so a page that failed can be requested again.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShown() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {//点击错误布局的时候
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the full-page error view restarts from page 0 rather than retrying
        // only the failed page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoveRankListFragment.this.onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#f1f1f1"), ScreenUtil.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(itemDecoration);
        // list滑动监听recyclerview
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = manager.findLastVisibleItemPosition();
                // Loads the next page when a downward scroll reaches the last two rows: with 20
                // items, a last visible position of 18 triggers it.
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (loadingMore) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        onLoadMore();
                    }

                }
                // An empty list has no first child to measure, so the cache counters stop here.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // The threshold is eight times the height of the first attached row. With
                // 120-pixel rows, each counter clears the cache once it passes 960 pixels in its
                // direction, then restarts from 0.
                int height = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                int threshold = height * 8;
                if (dy > 0) {
                    scrollDistance += Math.abs(dy); // 手指不断up的时候 dy是增加趋势
                } else {
                    totalDy += Math.abs(dy);
                }
                if (scrollDistance > threshold) {
                    scrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (totalDy > threshold) {
                    totalDy = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        // rankItems outlives onDestroyView, so a recreated view is refilled with the rows already
        // loaded.
        adapter.addAll(rankItems);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }
    public BaseRecyclerAdapter<LoveRankModel> adapter;
    public RankParams rankParams = new RankParams();

    public List<LoveRankModel> rankItems = new ArrayList<>();
    public List<LoveRankModel> extraItems = new ArrayList<>();
    public String dataType;
    public String timeType;

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public void initData() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so gift events keep arriving while the
        // view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView needs the bound recyclerView, so it runs only after ButterKnife.bind.
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling recyclerView and adapter makes late network callbacks
        // reach their null checks and return.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        footerListener = null;
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + LoveRankListFragment.class.getName() + "====" + this.toString() + "====" + rankParams.type));
    }

    public void onReloadRequested() {

    }

    public void onLoadFinished() {

    }

    /**
     * Refreshes after a gift is sent, but only on the page in view. A fragment that is detached or
     * hidden (checked from API 18), or whose user-visible hint is false, returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (!getUserVisibleHint())
            return;
        if (event != null) {

            Logger.logDebug((Object) ("onRefresh------" + "timetype=" + timeType + "------datatype=" + dataType));
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets the page to 0, and onLoadMore advances rankParams.pageNum: refresh asks for
        // page 0, then two load-mores ask for 1 and 2.
        pageCount = 0;
        recyclerView.showProgress();
        rankParams.type = dataType;
        rankParams.timeType = timeType;
        rankParams.pageNum = pageCount;

        rankRequest.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams data) {
                // Responses that arrive after the activity has gone or is finishing, or after the
                // view is gone, are dropped.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null || adapter == null) {
                    return;
                }
                // Rows are cleared before the empty check, so an empty first page shows the empty
                // view with no old rows left.
                recyclerView.showRecycler();
                adapter.clear();
                rankItems.clear();
                if (data.rankList==null||data.rankList.size() == 0) {//空视图
                    recyclerView.showEmpty();
                    return;
                }
                // rankItems now refers to the response's loveRankList, which later load-mores
                // append to.
                rankItems = data.loveRankList;
                adapter.addAll(rankItems);
            }

            @Override
            public void onFail(int errCode, String errDesr) {
                // Failures that arrive after the activity is gone show nothing; the error view is
                // shown only while the view still exists.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                // Error code -1 gets a fixed network message; any other code shows the server's
                // description.
                if (errCode==-1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                }else {
                    ToastUtils2.sendPlainMessage(errDesr);
                }
            }

        });
    }
    /**
     * Pixel distances summed by the scroll listener: totalDy for upward or zero moves,
     * scrollDistance for downward ones. Each one is compared with the cache-clearing threshold.
     */
    public int totalDy = 0;
    public int scrollDistance = 0;

    @Override
    public void onLoadMore() {
        // Returns while a request is pending, whichever caller started it.
        if (loadingMore) {
            return;
        }

        loadingMore = true;
        // The page number advances before the request; requestedPage keeps that value for the
        // failure path.
        rankParams.pageNum++;
        final int requestedPage = rankParams.pageNum;
        rankRequest.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams data) {
                // Cleared before the activity check, so a later attempt is never left blocked.
                loadingMore = false;
                if (getActivity() == null || getActivity().isFinishing() || adapter == null)
                    return;
                // An empty page ends paging: load-more is paused and the no-more footer is shown.
                if (data.rankList == null || data.rankList.size() == 0) {
                    adapter.pauseMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    return;
                }
                rankItems.addAll(data.loveRankList);
                adapter.addAll(data.loveRankList);

            }

            @Override
            public void onFail(int errCode, String errDesr) {
                loadingMore = false;
                // Rolls back only if nothing changed the page number in the meantime. If page 3
                // was requested and a refresh then set the number to 0, a failure leaves it at 0
                // instead of lowering it to -1.
                if (rankParams.pageNum == requestedPage) {
                    rankParams.pageNum--;
                }
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (adapter != null) {
                    // Pauses load-more and shows the error footer, whose callbacks resume it.
                    adapter.pauseMore();
                    adapter.setErrorLayout(R.layout.view_adaptererror);
                }
                if (errCode==-1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                }else {
                    ToastUtils2.sendPlainMessage(errDesr);
                }
            }
        });

    }

}

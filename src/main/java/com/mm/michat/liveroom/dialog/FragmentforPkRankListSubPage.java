/*
 * Shows one page of a live-room PK rank list in a scrolling list that loads further pages as the
 * user scrolls down. newInstance stores the anchor id, room id and page selector as arguments, and
 * initView reads them back. initData builds the list and adapter in tryLazyLoad and then requests
 * the first page. Scrolling, pull-to-refresh and the error view's reload button all call
 * fetchRankList, and renderRankList appends each result. They share pageIndex, loadingMore and
 * loadedCount: pageIndex is the page requested, loadingMore blocks overlapping load-more calls,
 * and loadedCount is how many rows the adapter holds.
 */
package com.mm.michat.liveroom.dialog;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.RankViewHolder;
import unnamed.ToastUtils2;

public class FragmentforPkRankListSubPage extends MichatBaseFragment {
    /**
     * Filled from the fragment arguments in initView and passed to every fetchPkRankList call.
     */
    public String roomId = "";
    public String anchorId = "";
    /**
     * Zero-based page to request next; 0 means the list is replaced rather than extended.
     */
    public int pageIndex = 0;
    /**
     * Chooses which ranking is requested: 1 sends "other", any other value sends "self".
     */
    public int currentPage = 0;

    /** RecyclerView*/
    @BindView(R.id.recycler_list)
    public EasyRecyclerView recycler_list;
    public BaseRecyclerAdapter adapter;

    /**
     * Row count in the adapter after the last render; scroll loading needs at least 10, and the
     * no-more check compares it with whole pages of 10.
     */
    public int loadedCount;
    /**
     * Set by loadMore and cleared by stopLoadingUi, so only one load-more request is in flight at
     * a time.
     */
    public boolean loadingMore = false;


    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.fragment_live_pk_ranklist_page;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void initView() {
        // The keys must match those written by newInstance; getArguments returns null if the
        // fragment was built without it.
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");
        currentPage = getArguments().getInt("currentPage", 0);
    }

    @Override public void initData() {
        tryLazyLoad();
        // Must follow tryLazyLoad, because the fetch and its callbacks use the adapter and view
        // state set up there.
        fetchRankList(false);
    }

    @Override public void lazyLoad() {
        initData();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // reset nulls the adapter, so a response that arrives after the view is gone skips every
        // adapter step behind its null checks.
        reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void tryLazyLoad() {
        recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<LiveOnlineMemberEntityReqParam.RankGuardBean>(getActivity()) {
            @Override public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                RankViewHolder holder = new RankViewHolder(getContext(), parent);
                return holder;
            }
        };
        ((TextView) recycler_list.getEmptyView().findViewById(R.id.tv_empty)).setTextColor(getContext().getResources().getColor(R.color.text_ff666666));
        ((RoundButton) recycler_list.getErrorView().findViewById(R.id.rb_reloading)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reload restarts from the first page as a full load, so the progress view shows
                // and a new failure shows the error view again.
                loadingMore = false;
                pageIndex = 0;
                fetchRankList(false);
            }
        });
        //加载更多footer
        adapter.setLoadMoreView(R.layout.view_more3, new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //不处理，手动调用加载更多
            }

            public void onLoadFailed() {

            }
        });
        //自定义滑动加载更多
        recycler_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // This fires only after at least 10 rows, while scrolling down, with the last
                // visible row within 4 of the end. For example, with 20 items, row 16 visible
                // triggers a load.
                if (loadedCount >= 10 && lastVisibleItem >= visibleItemCount - 4 && dy > 0) {
                    // loadMore ignores the call while a previous load-more is still running, so
                    // repeated scroll events do not stack requests.
                    loadMore();
                }
            }
        });
        recycler_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Pull-to-refresh resets paging the same way as the reload button, and page 0
                // clears the old rows when the result arrives.
                loadingMore = false;
                pageIndex = 0;
                fetchRankList(false);
            }
        });
        recycler_list.setRefreshingColorResources(R.color.colorPrimary);
        recycler_list.setAdapterWithProgress(adapter);
    }

    /**
     * Restores paging state and drops the adapter when the view is destroyed.
     */
    private void reset() {
        this.pageIndex = 0;
        this.loadingMore = false;
        this.loadedCount = 0;
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }

    public void loadMore() {
        if (this.loadingMore) {
            Logger.logError("已经在加载更多了");
            return;
        }
        this.loadingMore = true;
        // The page is advanced before the request; onFail steps it back so the same page is
        // retried on the next scroll.
        this.pageIndex += 1;
        fetchRankList(true);
    }

    private void fetchRankList(final boolean fromLoadMore) {
        // Only full loads swap in the progress view; a load-more keeps the current rows visible.
        if (!fromLoadMore && recycler_list != null) recycler_list.showProgress();

        String weeky;
        if (currentPage == 1) {
            weeky = "other";
        } else {
            weeky = "self";
        }
        LiveApi.getInstance().fetchPkRankList(anchorId, roomId, pageIndex, weeky,
                new HttpCallback2<LivePkRankListBean>() {
                    @RequiresApi(api = 21) @Override public void onSuccess(LivePkRankListBean result) {
                        // Runs on every success, so loadingMore is cleared and the list view is
                        // shown again even when the result is null.
                        stopLoadingUi();
                        if (result == null) {
                            if (!fromLoadMore && recycler_list != null) recycler_list.showEmpty();
                            return;
                        }
                        renderRankList(result.data);
                    }

                    @Override public void onFail(int errorCode, String errorMessage) {
                        stopLoadingUi();
                        // Undoes the increment made by loadMore; the pageIndex > 0 check stops it
                        // going below 0.
                        if (fromLoadMore && pageIndex > 0) pageIndex -= 1;
                        // Full-load failures show the error view with its reload button; load-more
                        // failures only show a network toast when the message reports a failed
                        // connection.
                        if (!fromLoadMore && recycler_list != null) {
                            recycler_list.showError();
                        } else {
                            if (!TextUtils.isEmpty(errorMessage)
                                    && errorMessage.toLowerCase().contains("failed to connect to")) {
                                ToastUtils2.sendCenterMessage("网络异常,请检查网络");
                            }
                        }
                        Logger.logError("请求转盘数据返回1:" + errorMessage);
                    }
                });
    }

    /**
     * Shared cleanup for success and failure: frees the load-more guard, hides the footer and
     * switches back from the progress, empty or error view.
     */
    private void stopLoadingUi() {
        loadingMore = false;
        if (adapter != null) adapter.hideLoadMore();
        if (recycler_list != null) recycler_list.showRecycler();
    }

    /**
     * Builds the fragment with the arguments initView expects; page 1 selects the "other" ranking.
     */
    public static FragmentforPkRankListSubPage newInstance(String anchor_id, String room_id, int page) {
        Bundle args = new Bundle();
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        args.putInt("currentPage", page);
        FragmentforPkRankListSubPage fragment = new FragmentforPkRankListSubPage();
        fragment.setArguments(args);
        return fragment;
    }

    private void renderRankList(List<LiveOnlineMemberEntityReqParam.RankGuardBean> list) {
        try {
            if (list == null || list.size() == 0) {
                // An empty page after rows were already loaded means the end of the list and shows
                // the no-more footer. With no rows at all, the empty view is shown instead.
                if (this.loadedCount > 0) {
                    ToastUtils2.sendCenterMessage("没有更多了");
                    if (adapter != null) {
                        adapter.hideLoadMore();
                        //加载更多没有更多数据了footer
                        adapter.setNoMoreView(R.layout.view_nomore3);
                    }
                } else {
                    if (recycler_list != null) recycler_list.showEmpty();
                }
                return;
            }

            // A first-page result replaces the old rows, which also resets the numbering below to
            // start at 0.
            if (pageIndex == 0 && adapter != null) {
                this.loadedCount = 0;
                adapter.clear();
            }

            for (int i = 0; i < list.size(); i++) {
                // Ranks continue from the rows already shown. For example, with loadedCount 10 and
                // a page of 10, the new rows get positions 10 to 19.
                list.get(i).position = i + loadedCount;
            }

            if (adapter != null) {
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                // Taken from the adapter rather than added up, so it matches the rows actually
                // held.
                this.loadedCount = adapter.getDataCount();
            }
            // Pages are assumed to hold 10 rows, so a short page ends the list. For example, with
            // pageIndex 1 and 17 rows loaded, 17 < 20, so the no-more footer replaces load-more.
            if (this.loadedCount < (pageIndex + 1) * 10) {
                if (adapter != null) {
                    adapter.hideLoadMore();
                    adapter.setNoMoreView(R.layout.view_nomore3);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

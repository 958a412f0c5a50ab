/*
 * Shows one love-rank list, chosen by the data type and time type passed to newInstance, in an
 * EasyRecyclerView with pull-to-refresh and paged loading. onRefresh asks HomeApi for page 0 and
 * replaces the rows, while onLoadMore, started by scrolling near the end, bumps the page in the
 * shared rankParams and appends rows; isLoadingMore holds back further scroll-started loads while
 * one is pending. A gift-sent EventBus event refreshes the list when it is shown, and a refresh
 * that returns the user's own rank posts that rank as a LiveRoomEvent. rankList outlives the view,
 * so a recreated view is refilled from it.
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
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.DividerItemDecoration;
import unnamed.GiftSentEvent2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.RankParams;
import unnamed.ScreenUtil;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoveRankListFragmentK1 extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Set to null in onDestroyView; the network callbacks check it before touching rows, because a
     * response can arrive after the view is gone.
     */
    public BaseRecyclerAdapter<LoveRankModel> adapter;
    public View errorView, emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;
    public RoundButton reloadButton;
    public int refreshCount = 0;
    public HomeApi rankLoader = new HomeApi();
    /**
     * One request object shared by refresh and load-more: onRefresh sets type, timeType and
     * pageNum 0, and onLoadMore only increments pageNum, so every later page uses the filters of
     * the last refresh.
     */
    public RankParams rankParams = new RankParams();
    /**
     * Rows loaded so far. onDestroyView leaves it alone, so initView can fill the adapter of a
     * recreated view from it.
     */
    public List<LoveRankModel> rankList = new ArrayList<>();
    public List<LoveRankModel> pendingList = new ArrayList<>();
    public BaseRecyclerAdapter.HeaderViewProvider adapterEventListener;
    /**
     * Cleared by the load-more callbacks; while it is true, further near-end scrolls are only
     * logged and start no request.
     */
    public boolean isLoadingMore;
    /**
     * Pixels scrolled in each direction since that direction's last cache clear, counted as
     * absolute values so scrolling back and forth never cancels out; each resets to 0 once it
     * passes the threshold computed in onScrolled.
     */
    public int upScrollDistance = 0;
    public int downScrollDistance = 0;
    /**
     * Read from the arguments in initView and sent as the rank filters on each refresh; also
     * handed to every row holder and put into the own-rank event.
     */
    public String dataType;
    public String timeType;
    public Unbinder unbinder;

    /**
     * Stores the filters under "datatype" and "timetype", the keys initView reads back with
     * getArguments().getString.
     */
    public static LoveRankListFragmentK1 newInstance(String position, String time) {
        Bundle args = new Bundle();
        LoveRankListFragmentK1 fragment = new LoveRankListFragmentK1();
        args.putString("datatype", position);
        args.putString("timetype", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // The first load takes the same path as a pull-to-refresh, resetting to page 0.
        onRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void initView() {
        // initView runs from onCreateView, so the filters are in place before lazyLoad or any
        // event can start a request.
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");

        adapter = new BaseRecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each row is built by UserLoveRankViewHolder, which gets the child fragment
                // manager and the current filters.
                return new UserLoveRankViewHolder(parent, getChildFragmentManager(), dataType, timeType);
            }
        };
        // 加载跟多加载错误等事件设置
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        // Both the tap and the retry callback of the error footer only call resumeMore.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        // The error and empty views come from EasyRecyclerView; the reload button on the error
        // view starts a full refresh from page 0 rather than resuming paging.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTextView.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // 布局加载各种事件的设置
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A #f1f1f1 divider one dp high, converted to pixels for this screen.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#f1f1f1"),ScreenUtil.dpToPx(getContext(), 1.0F));

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Starts the next page once the last visible row is among the final two and the
                // user is scrolling down; e.g. with 20 items, reaching position 18 with dy > 0
                // triggers it.
                if (lastVisibleItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // 滑动距离超过阈值时清理缓存
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Threshold is eight times the height of the first attached child, or 5088 px when
                // there is none; e.g. 150 px rows give 1200 px. The early return above keeps an
                // empty list from counting any distance.
                View firstView = recyclerView.getLayoutManager().getChildAt(0);
                int deValue = firstView == null ? 5088 : firstView.getHeight() * 8;
                if (dy > 0) {
                    downScrollDistance += Math.abs(dy);
                } else {
                    upScrollDistance += Math.abs(dy);
                }

                // Passing the threshold clears the cache and restarts only this direction's count;
                // the other direction keeps its total.
                if (downScrollDistance > deValue) {
                    downScrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (upScrollDistance > deValue) {
                    upScrollDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });

        // Refills a recreated view with rows loaded earlier; on first creation rankList is still
        // empty.
        adapter.addAll(rankList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Both sit in the fragment lifecycle, not the
        // view lifecycle, so the pairing survives view recreation.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView needs the bound recyclerView, so it runs only after ButterKnife.bind on the
        // root view built by the base class; the Unbinder is kept for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and setting the view fields to null lets late callbacks see null
        // and skip UI work, while rankList and rankParams stay for the next view.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView = null;
        unbinder.unbind();

        Logger.logDebug((Object) ("onDestroyView" + LoveRankListFragmentK1.class.getName() + "====" + this.toString() + "====" + rankParams.type));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final GiftSentEvent2 giftSentModel) {
        // On API 18 and up a detached or hidden instance ignores the event, so only the shown
        // fragment reloads; after that the user-visible hint must also be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            // 防止出现加载不同fragment多次请求的问题
            return;
        }
        if (getUserVisibleHint() && giftSentModel != null) {
            Logger.logDebug((Object) ("onRefresh------timetype=" + timeType + "------datatype=" + dataType));
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts at page 0 with the current filters; onLoadMore increments from
        // here, so the first extra page asked for is 1.
        refreshCount = 0;
        recyclerView.showProgress();

        rankParams.type = dataType;
        rankParams.timeType = timeType;
        rankParams.pageNum = 0;
        rankLoader.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams params) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Posted before the view checks, so it still goes out if the view was destroyed
                // while the activity lives; region carries the data type, city the time type and
                // address the own rank's sort value.
                SelfRankBean selfRank = params.selfRank;
                if(selfRank != null){
                    LiveRoomEvent event = new LiveRoomEvent();
                    event.setTitle("update_mine_ranking");
                    event.setRegion(dataType);
                    event.setCity(timeType);
                    event.setAddress(selfRank.sort);
                    EventBus.getDefault().post(event);
                }


                if (recyclerView == null || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Old rows are dropped before the emptiness check, so an empty response leaves the
                // empty view and no stale rows.
                adapter.clear();
                rankList.clear();
                List<RankModel> rankModels = params.rankList;
                // Emptiness is judged from params.rankList, while the rows shown come from
                // params.loveRankList; rankList then refers to that response list, and later pages
                // are appended to it.
                if (rankModels == null || rankModels.size() == 0) {
                    recyclerView.showEmpty();
                    return;
                }
                rankList = params.loveRankList;
                adapter.addAll(rankList);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    // showError swaps in the error view with its reload button; errCode -1 gets a
                    // fixed network message, and any other code shows the server's errMsg.
                    recyclerView.showError();
                }
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so rankParams carries the new page; requestedPage keeps that
        // number for the rollback in onFail.
        rankParams.pageNum++;
        final int requestedPage = rankParams.pageNum;
        rankLoader.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams params) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<RankModel> rankModels = params.rankList;
                // An empty page ends paging: the adapter stops loading, shows the no-more footer,
                // and the flag is released so scrolling is not blocked.
                if (rankModels == null || rankModels.size() == 0) {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    }

                    isLoadingMore = false;
                    return;
                }

                // Appended to rankList as well as the adapter so a recreated view can be refilled;
                // rankList gets the rows even when the view is already gone.
                rankList.addAll(params.loveRankList);
                if (adapter != null) {
                    adapter.addAll(params.loveRankList);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Rolls back only if nothing moved pageNum since this request, so a refresh that
                // reset it to 0 or a later load is not undone; e.g. page 3 fails with pageNum
                // still 3, it drops to 2 and the next load asks for 3 again. This runs before the
                // activity check, so the count stays right even then.
                if (rankParams.pageNum == requestedPage) {
                    rankParams.pageNum--;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (adapter != null) {
                    adapter.stopMore();
                    // Replaces the loading footer with the adapter's error footer, whose callbacks
                    // call resumeMore.
                    adapter.showError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });
    }

    public void onLoadError() {

    }

    public void onLoadFinish() {

    }

}

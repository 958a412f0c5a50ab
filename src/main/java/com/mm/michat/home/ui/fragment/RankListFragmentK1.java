/*
 * Shows one paged ranking list chosen by a data type and a time type from the arguments. lazyLoad
 * calls onRefresh, which requests page 0 and replaces rankList. Scrolling to within two rows of
 * the end calls loadMore, which requests the next page and appends it. Both requests share
 * rankList, the adapter and requestParam: pageNum carries the paging position, and isLoadingMore
 * stops a second loadMore while one is pending. Callbacks check the activity and null view
 * references, because onDestroyView drops the adapter and the list view while rankList survives.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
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
import com.mm.michat.home.adapter.UserRankViewHolder;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.RankParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

public class RankListFragmentK1 extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public Unbinder unbinder;


    @BindView(R.id.recyclerView)
    public EasyRecyclerView                        recyclerView;
    public BaseRecyclerAdapter<RankModel>  adapter;
    public BaseRecyclerAdapter.HeaderViewProvider adapterListener;


    public int refreshCount = 0;
    public int loadCount    = 0;
    public int startPage    = 1;
    public HomeApi       rankRequest  = new HomeApi();
    /**
     * One params object is reused by every request; onRefresh resets its type, time type and page,
     * while loadMore changes only pageNum.
     */
    public RankParams    requestParam = new RankParams();
    public View          errorView;
    public RoundButton   reloadButton;
    /**
     * Rows loaded so far. onRefresh replaces it with the server list, loadMore appends to it, and
     * initView feeds it to a new adapter when the view is recreated.
     */
    public List<RankModel> rankList = new ArrayList<>();
    public String                     dataType;
    public String                     timeType;
    /**
     * Scroll distance in pixels accumulated in each direction since the last cache clear.
     */
    public int   swipeDownDistance = 0;
    public int   swipeUpDistance   = 0;
    public View  emptyView;
    public ImageView    emptyImage;
    public TextView     emptyText;
    /**
     * Set once the scroll listener starts loadMore and cleared by loadMore's callbacks, so further
     * scroll events near the end don't start overlapping page requests.
     */
    public boolean isLoadingMore;//是否在加载数据




    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    //newInstance构造方法传递参数
    public static RankListFragmentK1 newInstance(String dataType, String timeType) {
        // The argument keys "datatype" and "timetype" must match the ones initView reads.
        RankListFragmentK1 fragment = new RankListFragmentK1();
        Bundle     bd = new Bundle();
        bd.putString("datatype", dataType);
        bd.putString("timetype", timeType);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void initView() {
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");

        tryLazyLoad();

        adapter = new BaseRecyclerAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets the child fragment manager and this list's data and time
                // types.
                return new UserRankViewHolder(parent, getChildFragmentManager(),dataType,timeType);
            }
        };


        // The load-more footer reports to this fragment as its OnMoreListener. The error footer
        // resumes loading more both when it is shown and when it is tapped.
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row opens the user's profile only when all of these hold: the list is
                // "nvshen", the userid is non-empty, the session sex is not "2", and the row's
                // hide flag is not 1. Any other tap does nothing.
                if (dataType.equals("nvshen") && !StringUtils2.isEmpty(rankList.get(position).userid) && !"2".equals(UserSession.getSex()) && rankList.get(position).hide != 1)
                    Navigator2.openUserInfo(getContext(), rankList.get(position).userid);
            }
        });

        // The error and empty views come from the EasyRecyclerView; the error view's reload button
        // reruns a full refresh from page 0.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankListFragmentK1.this.onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);


                LinearLayoutManager layoutManager          = (LinearLayoutManager) view.getLayoutManager();
                int                 lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int                 itemCount               = view.getLayoutManager().getItemCount();

                // More rows load only while scrolling down with the last visible row among the
                // final two; with 20 items, reaching position 18 triggers a load.
                if (lastVisibleItemPosition >= itemCount - 2 && dy > 0) {
                    //上滑
                    if (isLoadingMore) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        // The flag is set after the request starts and is cleared in loadMore's
                        // callbacks.
                        loadMore();
                        isLoadingMore = true;
                    }
                }


                // Cache counting stops while the adapter is empty.
                if (view.getAdapter().getItemCount() <= 0) return;

                //滑动约八个条目的距离后清理缓存
                int screentHigh;
                // The clear threshold is eight times the height of the first attached child, for
                // example 8 × 120 px = 960 px; when there is no child the fixed 5088 px is used.
                View firstView = view.getLayoutManager().getChildAt(0);
                if(firstView == null){
                    screentHigh = 5088;
                }else{
                    screentHigh = firstView.getHeight() * 8;
                }

                // A dy of zero falls into the downward branch but adds nothing.
                if (dy > 0) {
                    swipeUpDistance += Math.abs(dy);
                } else {
                    swipeDownDistance += Math.abs(dy);
                }

                // When a direction passes the threshold, only that direction's counter resets, and
                // the cache is cleared through CacheUtils.
                if(swipeUpDistance > screentHigh){
                    swipeUpDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }

                if (swipeDownDistance > screentHigh) {
                    swipeDownDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }

            }
        });

        // Fills the fresh adapter from rankList, so a recreated view shows rows that were loaded
        // before it was destroyed.
        adapter.addAll(rankList);


        // The progress view stays until a refresh result switches to the list, empty or error
        // view.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

    }

    private void tryLazyLoad() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + RankListFragmentK1.class.getName() + "====" + this.toString());


        // initView runs here, right after ButterKnife binding, because it configures recyclerView
        // and reads its error and empty views.
        initView();

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling the references lets pending request callbacks see null
        // and skip view updates once the view is gone.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView = null;
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + RankListFragmentK1.class.getName() + "====" + this.toString() + "====" + requestParam.type);

    }

    @Override
    public void onRefresh() {
        recyclerView.showProgress();
        refreshCount = 0;
        requestParam.type = dataType;
        requestParam.timeType =timeType;
        // A refresh always restarts at page 0, so the next loadMore asks for page 1.
        requestParam.pageNum = 0;
        rankRequest.getRankList(requestParam, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams data) {
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if ("nvshen".equals(dataType)) {
                    if (timeType.equals("day")) {//女神日榜
                    } else if (timeType.equals("week")) {//女神周榜
                    }
                } else if ("fuhao".equals(dataType)) {
                    if (timeType.equals("day")) {//财富日榜
                    } else if (timeType.equals("week")) {//财富周榜
                    }
                }
                // When the response carries the user's own rank, a LiveRoomEvent titled
                // "update_mine_ranking" is posted on the default EventBus. It holds the data type
                // in region, the time type in city and the rank's sort value in address.
                if (data.selfRank != null) {
                    LiveRoomEvent event = new LiveRoomEvent();
                    event.setTitle("update_mine_ranking");
                    event.setRegion(dataType);
                    event.setCity(timeType);
                    event.setAddress(data.selfRank.sort);
                    EventBus.getDefault().post(event);
                }
                // Without a view only rankList is updated; a recreated view starts from it.
                if (recyclerView != null) recyclerView.showRecycler();
                if (adapter != null) adapter.clear();
                rankList.clear();
                // A missing or empty list leaves rankList empty and shows the empty view.
                // Otherwise rankList becomes the response list itself, and later loadMore calls
                // append to it.
                if (data.rankList == null || data.rankList.size() == 0) {

                    if (recyclerView != null) recyclerView.showEmpty();
                } else {
                    rankList = data.rankList;
                    if (adapter != null) adapter.addAll(rankList);
                }


            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (recyclerView != null)
                    recyclerView.showError();
                if (errorCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }


            }
        });
    }

    public void onLoadRetry() {
    }

    public void onLoadError() {
    }

    @Override
    public void loadMore() {
        // The page number advances before the request, so the callbacks see the page just
        // requested.
        requestParam.pageNum++;
        rankRequest.getRankList(requestParam, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams data) {

                if (getActivity() == null || getActivity().isFinishing()) return;
                // An empty page ends paging: the load-more footer stops and a no-more footer
                // appears.
                if (data.rankList == null || data.rankList.size() == 0) {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.showNoMore(R.layout.view_nomore);
                    }
                    isLoadingMore = false;
                } else {
                    rankList.addAll(data.rankList);
                    if (adapter != null) adapter.addAll(data.rankList);
                    isLoadingMore = false;
                }

            }

            @Override
            public void onFail(int errorCode, String message) {
                // The page number is rolled back first, even when the activity is gone, so the
                // next loadMore asks for the same page again. After a refresh, for example, a
                // failed page 1 returns pageNum to 0.
                requestParam.pageNum--;
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (adapter != null) {
                    adapter.stopMore();
                    // Shows the adapter's error footer, whose listener resumes loading more.
                    adapter.showError(R.layout.view_adaptererror);
                }
                isLoadingMore = false;
                if (errorCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }


            }
        });
    }
}

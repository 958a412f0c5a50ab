/*
 * Shows a paged contribution ranking for one room and anchor in a list. newInstance stores the
 * arguments, and initView copies them into reqParam and wires the list, its empty and error views
 * and a scroll listener. onRefresh sets reqParam.pagenum to zero and replaces the rows, while
 * loadMore advances pagenum and appends rows; both call LiveApi.getDevoteTopList and convert the
 * reply through toRows. The isLoading flag is shared by both paths, and every callback branch
 * clears it, so the scroll listener starts no loadMore while a request is pending. Page views are
 * reported to Umeng analytics in onResume and onPause.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpCallback2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.ScreenUtil;

public class StarRankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {


    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.rb_rush_rank)
    public RoundButton rb_rush_rank;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;

    public String tag = StarRankDialogFragment.class.getSimpleName();
    public BaseRecyclerAdapter<LiveRankReqParam.DataBean> adapter;
    /**
     * Either "anchor" or "anchor_user", chosen once in initView from LiveConstants.connected and
     * copied into reqParam.
     */
    public String dataType;
    public String timeType;
    public String anchorId = "";
    /**
     * True from the start of onRefresh, or right after loadMore is called, until that request's
     * callback runs; the scroll listener skips loadMore while it is set.
     */
    public boolean isLoading;
    public String roomId;
    /**
     * Shared request state: initView sets its data type, time type, anchor and room once, and
     * afterwards only pagenum changes (onRefresh zeroes it, loadMore increments it).
     */
    public DevoteTopMemberInfoReqParam reqParam = new DevoteTopMemberInfoReqParam();

    /**
     * The arguments go under "timetype", "anchor_id" and "room_id", the keys initView reads back;
     * a null value here reaches reqParam as is.
     */
    public static StarRankDialogFragment newInstance(String timetype, String anchor_id, String room_id) {

        Bundle args = new Bundle();
        args.putString("timetype", timetype);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        StarRankDialogFragment fragment = new StarRankDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Scroll totals in pixels since the last cache clear, one per direction; each returns to zero
     * once it passes ten first-row heights.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // Without arguments, timeType and roomId stay null and anchorId keeps its empty default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            timeType = arguments.getString("timetype");
            anchorId = arguments.getString("anchor_id");
            roomId = arguments.getString("room_id");
        }
        // The flag is read only here, so a later change to it does not alter the data type already
        // stored in reqParam.
        if (LiveConstants.connected) {
            dataType = "anchor";
        } else {
            dataType = "anchor_user";
        }
        reqParam.setDatatype(dataType);
        reqParam.setTimetype(timeType);
        reqParam.setAnchor(anchorId);
        reqParam.setRoom_id(roomId);


        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Rows are LiveRankReqParam.DataBean, so every response goes through toRows before addAll;
        // each row holder gets the fragment manager, an empty string and false.
        adapter = new BaseRecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup viewParent, int viewType) {
                return new RoomRankViewHolder(viewParent, StarRankDialogFragment.this.getFragmentManager(), "", false);
            }
        };
        // The error view's reload button restarts the list from page zero through onRefresh.
        RoundButton mErrorTv = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        tv_empty.setText("暂无数据");
        mErrorTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Adds a blank header, 76 dp tall, above the ranking rows; onBindView has nothing to fill.
        adapter.addHeader(new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {


                View header = new View(getActivity());
                int i = ScreenUtil.dpToPx(getActivity(), 76.0F);
                header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i));


                return header;
            }

            @Override
            public void onBindView(View headerView) {


            }

        });


        // When the adapter's error layout is shown or tapped, resumeMore is called on the adapter.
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
        // 设置进度条的颜色为主题色
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView installed a LinearLayoutManager above.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                // 向下滑动且最后可见项到达倒数第二条时加载更多
                if (lastVisiblePosition >= (recyclerView.getLayoutManager().getItemCount() - 2) && dy > 0) {
                    if (isLoading) {
                        Logger.logDebug("ignore manually update!");
                    } else {

                        loadMore();
                        // The flag is raised after loadMore returns, and the request's callback
                        // lowers it again.
                        isLoading = true;
                    }
                }
                // 滑动超过十个条目的高度时清缓存
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                // The threshold is ten times the current first child's height. With 60 px rows it
                // is 600 px, so 601 px of accumulated downward scroll clears the cache and
                // restarts that count.
                final int screenHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    // A dy of zero lands here and adds nothing.
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > screenHeight) {
                    scrollDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > screenHeight) {
                    scrollUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        // The adapter is attached with the progress view showing; pulling to refresh then calls
        // this fragment's onRefresh.
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);


    }


    public void loadMore() {
        // The page number moves forward before the request is sent, so the first loadMore after
        // onRefresh asks for page 1, while onRefresh fetched page 0.
        reqParam.pagenum += 1;
        LiveApi.getInstance().getDevoteTopList(reqParam, anchorId, roomId, new HttpCallback2<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam data) {
                if (data == null) {
                    isLoading = false;
                    return;
                }

                Log.i(tag, "onLoadMore getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));
                // A missing or empty list marks the end of the data: further loading stops and the
                // no-more footer is shown.
                if (data.alldataList == null || data.alldataList.size() == 0) {
                    adapter.stopMore();
                    isLoading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                    return;
                }
                adapter.addAll(toRows(data.alldataList));
                isLoading = false;
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // On failure the adapter stops loading more and shows its error layout, whose
                // listener calls resumeMore.
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
                isLoading = false;
            }
        });
    }

    /**
     * The members as rows of RoomRankViewHolder, which shows jifen as the value: a member's value
     * is its num.
     */
    private List<LiveRankReqParam.DataBean> toRows(List<DevoteTopMemberInfo> members) {
        List<LiveRankReqParam.DataBean> rows = new ArrayList<>();
        for (DevoteTopMemberInfo member : members) {
            LiveRankReqParam.DataBean row = new LiveRankReqParam.DataBean();
            row.userid = member.userid;
            row.nickname = member.nickname;
            row.headpho = member.headpho;
            row.age = member.age;
            row.sex = member.sex;
            row.num = member.num;
            row.jifen = member.num;
            rows.add(row);
        }
        return rows;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {


        // The flag is raised before the request, so a scroll during the refresh cannot start
        // loadMore.
        isLoading = true;
        reqParam.pagenum = 0;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }

        LiveApi.getInstance().getDevoteTopList(reqParam, reqParam.anchor, reqParam.room_id, new HttpCallback2<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam data) {

                // A null body is handled like a failure: the error layout is shown and the
                // existing rows stay.
                if (data == null) {
                    adapter.stopMore();
                    adapter.showError(R.layout.view_adaptererror);
                    isLoading = false;
                    return;
                }

                Log.i(tag, "onRefresh getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));

                recycler_view.showRecycler();
                // Rows are cleared only after a non-null response, so a failed refresh leaves the
                // earlier rows in the adapter.
                adapter.clear();

                List<DevoteTopMemberInfo> dataInfos = data.alldataList;

                if (dataInfos != null && dataInfos.size() != 0) {

                    // The total in txt_devote changes only when the page has rows; an empty result
                    // keeps the previous total.
                    txt_devote.setText(data.sum_money + "");
                    adapter.addAll(toRows(dataInfos));

                } else {
                    if (recycler_view != null) {
                        recycler_view.showEmpty();
                    }
                }

                isLoading = false;// 加载返回后重置加载标志位
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
                isLoading = false;// 加载返回后重置加载标志位
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The adapter's load-more callback goes through onRefresh, which zeroes pagenum and
        // replaces the list; appending is done only by loadMore, which the scroll listener calls.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same simple class name, so the analytics calls pair up.
        MobclickAgent.onPageStart(StarRankDialogFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StarRankDialogFragment.class.getSimpleName());
    }
}

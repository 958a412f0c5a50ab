/*
 * Shows one anchor's paged charm-value ranking in a dialog, with a header for the current user's
 * own rank, both loaded through LiveApi.getRankList. initViews copies the arguments into the
 * shared request and wires up the list, and initData then calls onRefresh, which resets the page
 * to 0 and replaces all rows. The scroll listener calls loadMore to append the next page. The
 * loading flag is set before each request and cleared in the callbacks, so scroll-triggered loads
 * do not overlap. dataList mirrors the adapter rows, and showMyRanking reads it to choose its
 * text.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;

/**
 * Acts as the swipe-refresh listener, so a pull-down runs onRefresh, the same full reload used for
 * the first load and for the error-view reload button.
 */
public class RankDialogAnchorFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;//头像
    @BindView(R.id.nickname)
    public TextView nickname;//昵称
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;//性别年龄LinearLayout
    @BindView(R.id.tv_age)
    public TextView tv_age;//年龄
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;//排名
    @BindView(R.id.tv_anchor_disparity_value)
    public TextView tv_anchor_disparity_value;//追赶主播值
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;//排名
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;//性别
    @BindView(R.id.tv_value)
    public TextView tv_value;//魅力值
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;//我要上榜LinearLayout
    @BindView(R.id.rb_rush_rank)
    public RoundButton rb_rush_rank;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;//累计贡献魅力值
    /**
     * Anonymous subclass whose rows are all RoomRankViewHolder instances; rows are added in
     * onRefresh and loadMore.
     */
    public BaseRecyclerAdapter<LiveRankReqParam.DataBean> adapter;
    public String tag = RankDialogAnchorFragment.class.getSimpleName();
    /**
     * Holds the same rows as the adapter: it is cleared together with the adapter on refresh and
     * appended in step with it on loadMore.
     */
    public List<LiveRankReqParam.DataBean> dataList = new ArrayList();
    /**
     * dataType is fixed to "anchor", while timeType, anchorId and roomId come from the fragment
     * arguments; timeType also selects the title text.
     */
    public String dataType = "anchor", timeType, anchorId = "",roomId;
    /**
     * Prefix for every value text in the header, and passed to each row holder.
     */
    public String charmLabel="魅力值 ";
    /**
     * Scroll distances in each direction, summed separately; each resets to 0 once it passes ten
     * rows' height.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;

    /**
     * True while a request is in flight; the scroll listener skips loadMore while it is set.
     */
    public boolean loading;

    /**
     * A single request object reused by every call; only page_num changes after initViews, and it
     * serves as the paging cursor shared by onRefresh and loadMore.
     */
    public LiveRankReqParam request = new LiveRankReqParam();

    /**
     * The argument keys written here must match the ones read back in initViews.
     */
    public static RankDialogAnchorFragment newInstance(String timeType, String anchorId,String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("time_type", timeType);
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        RankDialogAnchorFragment fragment = new RankDialogAnchorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_rank_anchor;
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            timeType = bundle.getString("time_type");
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }
        // A timeType other than day, week or total leaves the title as set in the layout.
        if ("day".equals(timeType)) {
            tv_title.setText("本日魅力值");
        } else if ("week".equals(timeType)) {
            tv_title.setText("本周魅力值");
        } else if ("total".equals(timeType)) {
            tv_title.setText("总魅力值");
        }
        // These request fields are set only here, so later calls reuse them unchanged.
        request.setDatatype(dataType);
        request.setTimetype(timeType);
        request.setAnchor(anchorId);
        request.setRoom_id(roomId);
        // The rush-rank button is hidden while LiveConstants.connected is true.
        if (LiveConstants.connected) {
            rb_rush_rank.setVisibility(View.GONE);
        } else {
            rb_rush_rank.setVisibility(View.VISIBLE);
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(),charmLabel,false);
            }
        };
        // The full-screen error view's reload button runs a complete refresh from page 0.
        RoundButton tvError = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView ivNoData = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) ivNoData.getLayoutParams();
        // Pushes the empty-state image 80dp down from the top.
        layoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 80f);
        ivNoData.setLayoutParams(layoutParams);
        ivNoData.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tvNoData = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvNoData.setText("还没有人上榜哦~");
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // spacer header view; it is created but never attached
        new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View getView(ViewGroup parent) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), 76));
                view.setLayoutParams(params);
                return view;
            }

            @Override
            public void bindView(View headerView) {

            }
        };
        // Tapping the footer, in either its error or its no-more state, calls resumeMore to
        // continue paging rather than reloading.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = layoutManager.findLastVisibleItemPosition();
                int count = recyclerView.getLayoutManager().getItemCount();
                // Triggers only on a downward scroll that reaches the last two items; with 20
                // items, for example, a last visible position of 18 or 19 calls loadMore.
                if ((pos >= count - 2) && (dy > 0)) {
                    if (loading) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        loadMore();
                        loading = true;
                    }
                }
                //每滑动十个Item，清除一次缓存
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                // The threshold is ten times the first visible child's height; with 60px rows that
                // is 600px, and once either direction's total passes it, that counter resets and
                // CacheUtils.clearCache runs.
                int ITEM_STEP_DISTANCE = (recyclerView.getLayoutManager().getChildAt(0).getHeight()) * 10;
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > ITEM_STEP_DISTANCE) {
                    scrollDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }

                if (scrollUpDistance > ITEM_STEP_DISTANCE) {
                    scrollUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }


            }
        });
        // Shows the progress view until onRefresh switches to the recycler or to the empty view.
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Posts a "rush_rank" LiveRoomEvent on the default EventBus for its subscribers to handle.
     */
    @OnClick({R.id.rb_rush_rank})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_rush_rank:
                EventBus.getDefault().post(new LiveRoomEvent("rush_rank"));
                break;
        }
    }

    @Override
    public void initData() {
        // The first load uses the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timing that onPause ends, both keyed by the class's simple
        // name.
        MobclickAgent.onPageStart(RankDialogAnchorFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RankDialogAnchorFragment.class.getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Set before the request so that scrolling cannot start loadMore during a refresh.
        loading = true;
        // Pages are counted from 0, so loadMore asks for page 1 after this.
        request.setPage_num(0);
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveApi.getInstance().getRankList(request, new HttpCallback2<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam response) {
                // If the view is gone, the callback returns without touching any views and leaves
                // loading set.
                if (rootView == null) return;
                try {
                    // A null response is handled like a failure: paging stops and the error footer
                    // is shown.
                    if (response == null) {
                        adapter.stopMore();
                        adapter.setErrorView(R.layout.view_adaptererror);
                        loading = false;
                        return;
                    }
                    recycler_view.showRecycler();
                    // The adapter and dataList are both cleared before the new rows are added, so
                    // they stay equal.
                    adapter.clear();
                    dataList.clear();
                    if (response.getData() != null && response.getData().size() != 0) {
                        dataList.addAll(response.getData());
                        adapter.addAll(dataList);
                    } else {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    }
                    loading = false;
                        /*累计贡献魅力值*/
                    if(!TextUtils.isEmpty(response.getSum_money())){
                        txt_devote.setText(response.getSum_money());
                    }else{
                        txt_devote.setText("0");
                    }
                     /*用户自己排名*/
                    showMyRanking(response.getMy_ranking(), response.getTotal_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (rootView == null) return;
                try {
                    // Logs the error code and message, then stops paging and shows the error
                    // footer.
                    Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + msg);
                    adapter.stopMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFirstShow() {

    }

    /**
     * 显示用户自己的排名
     */
    private void showMyRanking(LiveRankReqParam.MyRankingBean myRanking, int total_num) {
        if (myRanking != null) {
            nickname.setText(myRanking.getNickname());
            String head = myRanking.getHeadpho();
            Glide.with(getActivity())
                    .load(head)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head);
            int ranking = myRanking.getRanking();
           // For -1 (unranked), an empty dataList gives a plain value line and no gap, while a
           // non-empty one targets rank total_num; with total_num 50, for example, the line ends
           // with the distance to place 50, followed by promote_jifen.
           if(ranking == -1){
               tv_ranking.setVisibility(View.VISIBLE);
               iv_ranking.setVisibility(View.GONE);
               tv_ranking.setText("未上榜");
               if(ranking>99){
                   tv_value.setText(charmLabel +  myRanking.getJifen() + "; 距离第99名需");
                   tv_anchor_disparity_value.setText(myRanking.getPromote_jifen()+charmLabel);//距离上一名需要多少魅力值
               }else {
                   if (dataList.size() == 0) {
                       tv_value.setText(charmLabel + myRanking.getJifen() + "; 1可上榜");
                       tv_anchor_disparity_value.setText("");
                   }else{
                       tv_value.setText(charmLabel+myRanking.getJifen() + "; 距离第" + total_num + "名需");
                       tv_anchor_disparity_value.setText(myRanking.getPromote_jifen()+charmLabel);//距离上一名需要多少魅力值
                   }
               }
           }else{
               if (ranking == 1) {
                   tv_ranking.setVisibility(View.GONE);
                   iv_ranking.setVisibility(View.VISIBLE);
                   iv_ranking.setImageResource(R.drawable.live_list_one);
               } else if (ranking == 2) {
                   tv_ranking.setVisibility(View.GONE);
                   iv_ranking.setVisibility(View.VISIBLE);
                   iv_ranking.setImageResource(R.drawable.live_list_two);
               } else if (ranking == 3) {
                   tv_ranking.setVisibility(View.GONE);
                   iv_ranking.setVisibility(View.VISIBLE);
                   iv_ranking.setImageResource(R.drawable.live_list_three);
               } else {
                   tv_ranking.setVisibility(View.VISIBLE);
                   iv_ranking.setVisibility(View.GONE);

                   // For example, rank 120 shows "99+" and rank 7 shows "7".
                   tv_ranking.setText(ranking > 99 ? "99+" : ranking + "");
               }
               // Ranks above 99 measure the gap to place 99 rather than to the next place up.
               if (ranking > 99) {//排名大于99时特殊处理
                   tv_value.setText(charmLabel +myRanking.getJifen() + "; 距离第99名需");
                   tv_anchor_disparity_value.setText(myRanking.getPromote_jifen()+charmLabel);//距离上一名需要多少魅力值
               } else {
                   if (ranking == 1) {
                       tv_value.setText(charmLabel + myRanking.getJifen());
                       tv_anchor_disparity_value.setText("");
                   } else {
                       // For example, rank 5 shows the distance to place 4, with promote_jifen as
                       // the amount needed.
                       tv_value.setText(charmLabel +myRanking.getJifen() + "; 距离第" + (ranking - 1) + "名需");
                       tv_anchor_disparity_value.setText(myRanking.getPromote_jifen()+charmLabel);//距离上一名需要多少魅力值
                   }
               }
           }
            // Only the string "2" selects the woman styling; any other value, including null, gets
            // the man styling.
            if ("2".equals(myRanking.getSex())) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }
    }


    @Override
    public void reloadData() {
        // Reloading always restarts from page 0.
        this.onRefresh();
    }


    /**
     * load the next page
     */
    public void loadMore() {
        final int page = request.getPage_num();
        request.setPage_num(page + 1);
        LiveApi.getInstance().getRankList(request, new HttpCallback2<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam response) {
                if (rootView == null) return;
                // A null response clears loading, but page_num stays advanced.
                if (response == null) { loading = false; return; }
                try {
                    if (response.getData() != null && response.getData().size() != 0) {
                        dataList.addAll(response.getData());
                        adapter.addAll(response.getData());
                        loading = false;

                    } else {
                        // An empty page ends paging with the no-more footer; tapping it calls
                        // resumeMore, which asks for the next page number.
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMoreView(R.layout.view_nomore);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (rootView == null) return;
                try {
                    // On failure, paging stops and the error footer is shown. Tapping it resumes
                    // paging with the same page, unless a refresh has reset it meanwhile.
                    if (request.getPage_num() == page + 1) request.setPage_num(page);
                    adapter.stopMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows a paged contribution ranking for a live room in a dialog, with the current user's own
 * ranking in a row outside the list. initView copies the fragment arguments into the shared
 * reqParam and sets up the adapter, the empty and error views, and a scroll listener. initData
 * calls onRefresh, which loads page 0 and replaces the list. Scrolling near the end calls
 * loadMore, which fetches the next page and appends it. refreshCount lets loadMore ignore
 * responses that arrive after a newer refresh, and loadingMore stops the scroll listener from
 * starting overlapping page requests.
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
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

public class RankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener{

    /**
     * Used as the log tag when the first-page request fails.
     */
    public String tag = RankDialogFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.tv_value)
    public TextView tv_value;

    @BindView(R.id.tv_user_disparity_text)
    public TextView tv_user_disparity_text;

    @BindView(R.id.tv_user_disparity_value)
    public TextView tv_user_disparity_value;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.rb_user_rush_rank)
    public RoundButton rb_user_rush_rank;

    //抢榜按钮布局
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;
    @BindView(R.id.txt_devote)
    public TextView txt_devote;

    /**
     * Holds the same items as rankList in the same order: both are cleared together on refresh and
     * appended together on each page, so an adapter position can index rankList.
     */
    public BaseRecyclerAdapter<LiveRankReqParam.DataBean> adapter;

    /**
     * Read by the item click handler to resolve a clicked position, and by bindMyRanking to check
     * whether anyone is on the list.
     */
    public List<LiveRankReqParam.DataBean> rankList=new ArrayList();


    /**
     * Set true when onRefresh starts and when the scroll listener starts a page load; each
     * response path sets it back to false. While it is true, scrolling to the end starts no
     * further page load.
     */
    public boolean loadingMore;

    /**
     * Counts refreshes, so a page response that belongs to an earlier refresh is dropped.
     */
    private int refreshCount;

    /**
     * Sent as the request's datatype; nothing in this class changes it.
     */
    public String dataType= "anchor_user";
    public String anchorId = "";
    public String roomId;
    public String timeType;
    /**
     * Prefix for every value shown in the user's own row, and also passed to each list row holder.
     */
    public String valueLabel = "贡献值 ";

    /**
     * 上滑回收量
     */
    public int slideUpDistance=0;

    /**
     * 下拉回收量
     */
    public int pullDownDistance=0;

    /**
     * One request object shared by onRefresh and loadMore; its page_num is the paging cursor both
     * of them change.
     */
    public LiveRankReqParam reqParam =new LiveRankReqParam();

    /**
     * 创建弹窗实例
     */
    public static RankDialogFragment newInstance(String timeType, String anchorId, String roomId) {
        // These keys are read back by initView, so the names here and there must match.
        Bundle bundle = new Bundle();
        bundle.putString("time_type",timeType);
        bundle.putString("anchor_id",anchorId);
        bundle.putString("room_id",roomId);
        RankDialogFragment rankDialogFragment = new RankDialogFragment();
        rankDialogFragment.setArguments(bundle);
        return rankDialogFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_rank;
    }

    /**
     * The arguments are read here, so they must be set by newInstance before the view is created.
     */
    @Override
    public void initView(View v) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            timeType = bundle.getString("time_type");
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }

        // Any timeType other than week, total or day leaves the title as the layout defines it.
        if ("week".equals(timeType)) {
            tv_title.setText("本周贡献值");
        } else if ("total".equals(timeType)) {
            tv_title.setText("总贡献值");
        } else if ("day".equals(timeType)){
            tv_title.setText("今日贡献值");
        }

        // The rush-rank button is hidden only if LiveConstants.connected is true at the time the
        // view is created; later changes are not picked up.
        if(LiveConstants.connected){
            ll_rush_rank.setVisibility(View.GONE);
        }

        // A missing argument becomes an empty string, so the request never carries null for time
        // type, anchor or room.
        if (TextUtils.isEmpty(timeType)) {
            timeType = "";
        }

        if (TextUtils.isEmpty(anchorId)) {
            anchorId = "";
        }

        if (TextUtils.isEmpty(roomId)) {
            roomId = "";
        }


        // All fields except page_num are set only once here; onRefresh and loadMore change only
        // the page.
        reqParam.setDatatype(dataType);
        reqParam.setTimetype(timeType);
        reqParam.setAnchor(anchorId);
        reqParam.setRoom_id(roomId);
        //初始化recycleView
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter = new BaseRecyclerAdapter<LiveRankReqParam.DataBean>(getActivity()) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent,getFragmentManager(),valueLabel,true);
            }
        };


        //------------初始化空布局数据
        RoundButton rbReloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        // The empty view is restyled: the image gets an 80dp top margin. The cast assumes the
        // image's parent is a RelativeLayout.
        View emptyView = recycler_view.getEmptyView();
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPx(getActivity(), 80);
        ivEmpty.setLayoutParams(layoutParams);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有人上榜哦~");
        //------------------

        rbReloading.setOnClickListener(new View.OnClickListener() {
            // The reload button on the error view restarts from page 0 instead of retrying the
            // page that failed.
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //头部间隙视图，创建后未添加到适配器
        new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), 76)));
                return view;
            }

            @Override
            public void onBindView(View view) {

            }
        };

        // Showing or tapping the adapter's error footer resumes load-more on the adapter.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeLoadMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeLoadMore();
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
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //最后一个可见的item位置
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                //整个item的数量
                int totalCount = recyclerView.getLayoutManager().getItemCount();

                //判断是否要加载更多-加载更多数据
                if (lastVisiblePosition >= totalCount - 2 && dy > 0) {
                    // Reached when the last visible position is within two of the item count while
                    // scrolling with dy > 0. For example, with 20 items, a last visible position
                    // of 18 passes (18 >= 18). A load already running is not repeated.
                    if (loadingMore) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                        loadingMore = true;
                    }
                }

                // With no laid-out child there is no row height to scale by, so the cache
                // bookkeeping is skipped.
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                int firstVisibleViewHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                // The threshold is ten times the height of the first visible row. For example,
                // 60px rows give 600px of scrolling in one direction before the memory cache is
                // cleared.
                int downAndUpRecoverDistance = firstVisibleViewHeight*10;

                //累计下拉距离
                if (dy>0){
                    // A positive dy adds to pullDownDistance. Any other dy, including 0, adds its
                    // absolute value to slideUpDistance.
                    pullDownDistance += Math.abs(dy);
                }else { //累计上滑距离
                    slideUpDistance += Math.abs(dy);
                }

                //清除缓存判断
                if (pullDownDistance>downAndUpRecoverDistance){
                    // Each counter is reset when it passes the threshold, so the cache is cleared
                    // about once per threshold of scrolling in that direction.
                    pullDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearMemoryCache(getContext());
                }

                if (slideUpDistance>downAndUpRecoverDistance){
                    slideUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearMemoryCache(getContext());
                }

            }
        });

        // The adapter is attached with the progress view showing until the first response replaces
        // it.
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // An invalid position throws here; the exception is swallowed and the click
                    // does nothing. A valid click posts "check_other_info" with the user id, and
                    // uses the user number as the name when the nickname is empty.
                    LiveRankReqParam.DataBean dataBean = rankList.get(position);
                    LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                    liveOnlineMemberEntity.setUserId(dataBean.getUserid());
                    String nickName = !TextUtils.isEmpty(dataBean.getNickname()) ? dataBean.getNickname() : dataBean.getUsernum();
                    liveOnlineMemberEntity.setNickName(nickName);
                    EventBus.getDefault().post(new LiveRoomEvent("check_other_info", liveOnlineMemberEntity));
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * Loading begins with a full refresh, which resets paging to page 0.
     */
    @Override
    public void initData() {
        //开始请求
        onRefresh();
    }

    /**
     * Starts analytics page tracking; onPause ends it under the same page name.
     */
    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart(RankDialogFragment.class.getSimpleName());
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(RankDialogFragment.class.getSimpleName());
    }

    /**
     * The rush-rank request is posted as an event; this fragment does not handle it.
     */
    @OnClick({R.id.rb_user_rush_rank})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.rb_user_rush_rank:
                EventBus.getDefault().post(new LiveRoomEvent("rush_rank"));
                break;
        }
    }

    /**
     * Restarts from the first page rather than retrying the next one.
     */
    public void onLoadMoreClick() {
        onRefresh();
    }

    public void onLoadMoreShow() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Resets paging to page 0 and increments refreshCount, so any loadMore response still pending
     * will be ignored. This first-page response is not checked against refreshCount.
     */
    @Override
    public void onRefresh() {
        loadingMore = true;
        reqParam.setPage_num(0);
        refreshCount++;
        if (recycler_view!=null)
        recycler_view.showProgress();
        LiveApi.getInstance().getRankList(reqParam, new HttpCallback2<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam entity) {
                // A null rootView means the view is gone, so the response is dropped before any
                // view is touched.
                if (rootView == null) {
                    return;
                }
                try {
                    // A null body is handled like a failure: the error footer is shown and the
                    // current list is kept.
                    if (entity == null) {
                        adapter.stopLoadMore();
                        adapter.setErrorView(R.layout.view_adaptererror);
                        loadingMore = false;
                        return;
                    }

                    //关掉下拉刷新
                    recycler_view.showRecycler();

                    // Both lists are cleared together so that adapter positions keep matching
                    // rankList.
                    adapter.clear();
                    rankList.clear();

                    if (entity.getData()==null||entity.getData().size()==0){
                        if (recycler_view!=null)
                            recycler_view.showEmpty();
                    }else {
                        rankList.addAll(entity.getData());
                        adapter.addAll(rankList);
                    }
                    loadingMore = false;
                    // An empty total is shown as "0" instead of a blank.
                    if (!TextUtils.isEmpty(entity.getSum_money())){
                        txt_devote.setText(entity.getSum_money());
                    }else {
                        txt_devote.setText("0");
                    }

                    // Must run after rankList is filled, because bindMyRanking reads its size.
                    bindMyRanking(entity.getMy_ranking(), entity.getTotal_num());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
              if (rootView==null){
                  return;
              }
              try {
                  Log.i(tag, "getLiveListData onFail error = " + code + "|mesage|" + message);
                  adapter.stopLoadMore();
                  adapter.setErrorView(R.layout.view_adaptererror);
                  loadingMore = false;
              }catch (Exception e){
                  e.printStackTrace();
              }
            }
        });
    }

    /**
     * Advances page_num before the request, and the failure paths step it back so the same page is
     * asked for next time. For example, page 0 requests page 1, and a failure returns page_num to
     * 0. The captured refreshCount makes responses from before a newer refresh do nothing.
     */
    public void loadMore() {
        reqParam.setPage_num(reqParam.getPage_num()+1);
        final int refreshAtRequest = refreshCount;
        LiveApi.getInstance().getRankList(reqParam, new HttpCallback2<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam entity) {
                if (rootView==null||refreshAtRequest!=refreshCount){
                    return;
                }

                try {
                    if (entity==null){
                        reqParam.setPage_num(reqParam.getPage_num()-1);
                        adapter.stopLoadMore();
                        adapter.setErrorView(R.layout.view_adaptererror);
                        loadingMore = false;
                        return;
                    }
                    // An empty page ends paging: load-more stops and the no-more footer is shown.
                    // page_num keeps the value it was advanced to.
                    if (entity.getData()==null||entity.getData().size()==0){
                        adapter.stopLoadMore();
                        loadingMore = false;
                        adapter.setNoMoreView(R.layout.view_nomore);
                        return;
                    }
                    // Only the new page is added to the adapter, because the adapter already holds
                    // the earlier rows.
                    rankList.addAll(entity.getData());
                    adapter.addAll(entity.getData());
                    loadingMore = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (rootView==null||refreshAtRequest!=refreshCount){
                    return;
                }
                try {
                    reqParam.setPage_num(reqParam.getPage_num()-1);
                    adapter.stopLoadMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loadingMore = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the user's own row. A null bean leaves the row as it was. A ranking of -1 shows the
     * "not ranked" text. Ranks 1 to 3 show medal images, other ranks show the number, and ranks
     * above 99 show "99+". The gap text names the place just above; for example, ranking 5 gives
     * "距离第4名需" followed by promote_num and the label. Rank 1 shows no gap. An unranked user with
     * an empty list is shown the "1可上榜" text, and otherwise the gap to place totalNum.
     */
    private void bindMyRanking(LiveRankReqParam.MyRankingBean myRankingBean, int totalNum) {
        int ranking;
        if (myRankingBean != null) {
            nickname.setText(myRankingBean.getNickname());

            Glide.with(getActivity()).load(myRankingBean.getHeadpho())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head);

            ranking = myRankingBean.getRanking();

            if (ranking == -1) {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");

                if (ranking > 99) {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(myRankingBean.getPromote_num() + valueLabel);
                } else if (rankList.size() == 0) {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText(valueLabel + "1可上榜");
                    tv_user_disparity_value.setText("");
                } else {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText("距离第" + totalNum + "名需");
                    tv_user_disparity_value.setText(myRankingBean.getPromote_num() + valueLabel);
                }
            } else {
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
                    tv_ranking.setText(ranking > 99 ? ("99+") : ("" + ranking));
                }

                if (ranking > 99) {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(myRankingBean.getPromote_num() + valueLabel);
                } else if (ranking == 1) {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText("");
                    tv_user_disparity_value.setText("");
                } else {
                    tv_value.setText(valueLabel + myRankingBean.getNum());
                    tv_user_disparity_text.setText("距离第" + (ranking - 1) + "名需");
                    tv_user_disparity_value.setText(myRankingBean.getPromote_num()+valueLabel);
                }
            }

            // The sex badge comes from the logged-in session, not from the ranking bean; "2" picks
            // the woman drawables and any other value picks the man drawables.
            if ("2".equals(UserSession.getSex())) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }
    }

}

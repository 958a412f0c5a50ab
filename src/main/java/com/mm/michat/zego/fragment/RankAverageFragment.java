/*
 * Shows a live room's contribution leaderboard as a paged list, plus a panel with the current
 * user's own rank and the gap to the next place. initView reads the time type, anchor and room
 * from the arguments into one shared request object, then sets up the list, its empty and error
 * views, and a scroll listener; initData then calls onRefresh. onRefresh fetches page 0 and
 * replaces the list, while loadMore, started by the scroll listener, advances pagenum and appends
 * the result. The loading flag keeps page loads from overlapping, and requestGeneration lets a
 * refresh discard page callbacks that were issued before it.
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
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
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

public class RankAverageFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    public String tag = RankAverageFragment.class.getSimpleName();

    public String timetype, datatype;
    public String anchorId = "";

    public BaseRecyclerAdapter<DevoteTopMemberInfo> adapter;
    public List<DevoteTopMemberInfo> memberList = new ArrayList<>();
    /**
     * Pixels scrolled down and up since the last cache clear; the scroll listener resets each one
     * to zero once it passes ten row heights.
     */
    public int upDistance = 0, downDistance = 0;

    /**
     * Single request object reused by onRefresh and loadMore; only pagenum changes between calls,
     * so both send the same datatype, timetype, anchor and room.
     */
    public DevoteTopMemberInfoReqParam requestParam = new DevoteTopMemberInfoReqParam();
    public String roomId;
    /**
     * True while a list request is in flight; the scroll listener starts no further page while it
     * is set, and the callbacks clear it when they handle a response.
     */
    public boolean loading;
    /**
     * Incremented by every onRefresh; loadMore captures it so that a page answering after a newer
     * refresh is dropped instead of being appended to the fresh list.
     */
    private int requestGeneration;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.tv_user_disparity_text)
    public TextView tv_user_disparity_text;
    @BindView(R.id.tv_user_disparity_value)
    public TextView tv_user_disparity_value;

    @BindView(R.id.txt_devote)
    public TextView txt_devote;

    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;

    /**
     * Packs the three keys that initView reads back; datatype is not passed here but chosen in
     * initView from LiveConstants.connected.
     */
    public static RankAverageFragment newInstance(String timetype, String anchor_id, String room_id) {
        Bundle args = new Bundle();
        args.putString("timetype",timetype);
        args.putString("anchor_id",anchor_id);
        args.putString("room_id",room_id);
        RankAverageFragment fragment = new RankAverageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            timetype = arguments.getString("timetype");
            anchorId = arguments.getString("anchor_id");
            roomId = arguments.getString("room_id");
        }
        tv_title.setText("本场贡献值");
        // While connected, the request asks for anchor data and the rush-rank row is hidden;
        // otherwise it asks for anchor_user data and the row is shown.
        if(LiveConstants.connected){
            datatype="anchor";
        }else {
            datatype="anchor_user";
        }
        if(LiveConstants.connected){
            ll_rush_rank.setVisibility(View.GONE);
        }else {
            ll_rush_rank.setVisibility(View.VISIBLE);
        }
        requestParam.setDatatype(datatype);
        requestParam.setTimetype(timetype);
        requestParam.setAnchor(anchorId);
        requestParam.setRoom_id(roomId);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row uses RoomAverageRankViewHolder with empty strings for its two extra arguments.
        adapter = new BaseRecyclerAdapter<DevoteTopMemberInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RoomAverageRankViewHolder(parent, RankAverageFragment.this.getFragmentManager(),"","");
            }
        };
        // The error view's reload button restarts from page 0 through onRefresh instead of
        // retrying the failed page.
        RoundButton button = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // Pushes the empty-state image 80 dp down from the top; the cast requires the image's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        params.topMargin = ScreenUtil.dpToPx(getActivity(),80.0f);
        iv_empty.setLayoutParams(params);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        textView.setText("还没有人上榜哦~");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(),76.0f));
                view.setLayoutParams(params);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        // Both showing and tapping the adapter's error footer call resumeMore on the adapter.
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
        //下拉刷新
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        /**
         * 加载更多
         */
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Starts the next page once the last visible row is within the final two
                // positions: with 20 items, seeing position 18 while scrolling downward (dy > 0)
                // calls loadMore.
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        if (loading) {
                            Logger.logDebug("ignore manually update!");
                        } else {
                            loadMore();
                            loading = true;
                        }
                    }
                }
                /**
                 * 上滑或下拉累计距离超过10个item的高度后清理缓存
                 */
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                // The threshold is ten times the first visible row's height; with 60 px rows, more
                // than 600 px in one direction clears the cache and restarts that count.
                final int maxHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    downDistance += Math.abs(dy);
                } else {
                    upDistance += Math.abs(dy);
                }
                if (downDistance > maxHeight) {
                    downDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (upDistance > maxHeight) {
                    upDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);
        // Positions index into memberList, which holds the same items in the same order as the
        // adapter; the clicked member's id and nickname are posted as a check_other_info event.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception, such as a position outside memberList, is swallowed and no event
                // is posted.
                try {
                    DevoteTopMemberInfo devoteTopMemberInfo = memberList.get(position);
                    LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                    liveOnlineMemberEntity.setUserId(devoteTopMemberInfo.userid);
                    liveOnlineMemberEntity.setNickName(devoteTopMemberInfo.nickname);
                    EventBus.getDefault().post(new LiveRoomEvent("check_other_info",liveOnlineMemberEntity));
                }catch (Exception e){

                }

            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }


    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Sets loading before the request so the scroll listener cannot start a page load in the
        // meantime, bumps the generation so that page callbacks still in flight are ignored, and
        // rewinds to page 0.
        loading = true;
        requestGeneration++;
        requestParam.pagenum = 0;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveApi.getInstance().getDevoteTopList(requestParam, anchorId,roomId, new HttpCallback2<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam result) {
                // Responses that arrive after the base fragment's activity field has become null
                // are ignored.
                if (RankAverageFragment.super.activity == null) {
                    return;
                }

                try {
                    // A null result is shown like a failure: paging stops and the error layout
                    // appears.
                    if (result == null) {
                        adapter.stopMore();
                        adapter.showErrorLayout(R.layout.view_adaptererror);
                        loading = false;
                        return;
                    }
                    recycler_view.showRecycler();
                    // The adapter and memberList are both cleared before the new page is added,
                    // which keeps click positions aligned with the list.
                    adapter.clear();
                    memberList.clear();
                    if (result.alldataList != null && result.alldataList.size() != 0) {
                        // memberList now refers to the response's own list, and later loadMore
                        // calls append to it.
                        memberList = result.alldataList;
                        adapter.addAll(memberList);
                    }else{
                        if(recycler_view != null){
                            recycler_view.showEmpty();
                        }
                    }
                    loading = false;
                    // The total comes from sum_money; showRankInfo runs last, so if it throws, the
                    // list and total are already shown and the exception is only printed.
                    txt_devote.setText(result.sum_money+"");
                    showRankInfo(result.my_ranking, result.total_num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                if (RankAverageFragment.super.activity == null) {
                    return;
                }

                try {
                    Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                    adapter.stopMore();
                    adapter.showErrorLayout(R.layout.view_adaptererror);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // pagenum is advanced before the request and stepped back if it fails, so a retry asks for
        // the same page.
        requestParam.pagenum++;
        final int generation = requestGeneration;
        LiveApi.getInstance().getDevoteTopList(requestParam, anchorId,roomId, new HttpCallback2<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam result) {
                if (RankAverageFragment.super.activity == null) {
                    return;
                }
                // Drops a page that was requested before the latest refresh; that refresh's own
                // callback clears loading.
                if (generation != requestGeneration) {
                    return;
                }
                // A null page result clears loading and leaves pagenum advanced.
                if (result == null) {
                    loading = false;
                    return;
                }
                try {
                    // An empty page marks the end of the list: paging stops and the no-more footer
                    // is shown.
                    if (result.alldataList == null || result.alldataList.size() == 0) {
                        adapter.stopMore();
                        loading = false;
                        adapter.setNoMore(R.layout.view_nomore);
                        return;
                    }
                    // The page goes into memberList and into the adapter in the same order, so
                    // click positions stay valid.
                    memberList.addAll(result.alldataList);
                    adapter.addAll(result.alldataList);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFail(int error, String mesage) {
                if (RankAverageFragment.super.activity == null) {
                    return;
                }

                // A stale failure must not rewind pagenum, because onRefresh has already reset it
                // to 0.
                if (generation != requestGeneration) {
                    return;
                }
                requestParam.pagenum--;
                try {
                    Log.i(tag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                    adapter.stopMore();
                    adapter.showErrorLayout(R.layout.view_adaptererror);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The rush-rank button only posts a rush_rank event; what follows is left to subscribers of
     * that event.
     */
    @OnClick({R.id.rb_user_rush_rank})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_user_rush_rank:
                EventBus.getDefault().post(new LiveRoomEvent("rush_rank"));
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Fills the user panel from my_ranking and does nothing when it is null. An empty ranking
     * counts as unranked; any other value must parse as an integer, or a NumberFormatException
     * reaches the catch in the caller.
     */
    private void showRankInfo(DevoteTopMemberInfo result, int total_num){
        if(result!=null){
            nickname.setText(result.nickname);
            // Loads the avatar with Glide as a bitmap, using memory and full disk caching, and
            // falls back to the default head drawable on error.
            Glide.with(getActivity()).load(result.headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(cir_head);
            // For an unranked user, the gap text depends on how many rows are loaded: more than 99
            // rows shows the gap to 99th place, no rows shows that 1 point is enough to get on the
            // list, and any other count shows the gap to place total_num using promote_num.
            if(TextUtils.isEmpty(result.ranking)){
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");

                /**
                 * 根据当前list的size来判断显示文案,
                 * 如果没有上榜的用户，且用户list=0,则贡献值的第用户第一名文案显示  一可上榜
                 */
                if(memberList.size()>99){
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(result.promote_num+"贡献值 ");
                }else if(memberList.size()==0){
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("贡献值 "+"1"+"可上榜");
                    tv_user_disparity_value.setText("");
                }else {
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("距离第"+total_num+"名需");
                    tv_user_disparity_value.setText(result.promote_num+"贡献值 ");
                }

            }else {//排名字段须为整数
                int i = Integer.parseInt(result.ranking);
                // Ranks 1 to 3 show medal images in place of the number; any other rank shows the
                // number as text, shown as 99+ above 99.
                if("1".equals(result.ranking)){
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                }else if("2".equals(result.ranking)){
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);
                }else if("3".equals(result.ranking)){
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);
                }else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    int rank = Integer.parseInt(result.ranking);
                    tv_ranking.setText(rank>99?"99+":""+rank);
                }


                // Gap text: above rank 99 it names 99th place, rank 1 has no gap so both texts are
                // blank, and otherwise it names the place just above, so rank 5 shows the gap to
                // 4th with promote_num.
                if(i>99){
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(result.promote_num+"贡献值 ");
                }else  if(i==1){
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("");
                    tv_user_disparity_value.setText("");
                }else {
                    tv_value.setText("贡献值 "+result.num);
                    tv_user_disparity_text.setText("距离第"+(i-1)+"名需");
                    tv_user_disparity_value.setText(result.promote_num+"贡献值 ");
                }

            }
            // The age badge and sex icon follow the logged-in user's stored sex, not a field of
            // the ranking result: "2" picks the female style and any other value the male style.
            if("2".equals(UserSession.getSex())){
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            }else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start under the class name to the analytics agent, paired with the page end
        // reported in onPause.
        MobclickAgent.onPageStart(RankAverageFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RankAverageFragment.class.getSimpleName());
    }

    /**
     * Public entry point that reloads from page 0, the same as pull-to-refresh.
     */
    public void onReload() {
        onRefresh();
    }
}

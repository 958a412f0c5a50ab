/*
 * Shows an hourly ranking list of hosts and, above or beside it, the my_ranking entry from the
 * same response. initView reads the arguments and builds the adapter, the empty and error views
 * and a scroll listener. initData, pull-to-refresh, the reload button, the load-more click and
 * setTimeType all go through onRefresh. onRefresh requests the list with anchorId, timeType and
 * dataType, replaces dataList and the adapter contents, fills the header through showMyRanking and
 * posts a HourInfoEvent on EventBus. The loading flag and the two scroll distance counters are
 * state shared by the scroll listener and the request callbacks.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.HourHostViewHolder;
import com.mm.michat.zego.bean.HourHostBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.HourInfoEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;

public class HourRankHostFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    /**
     * Log tag written with each failed request in onFail.
     */
    public String tag = HourRankHostFragment.class.getSimpleName();

    /**
     * 排行数据列表
     */
    public List<HourHostBean.DataBean> dataList = new ArrayList<>();
    /**
     * True while a request is in flight: onRefresh and the scroll listener set it, and each
     * callback path that finishes a response clears it.
     */
    public boolean loading;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.ll_rush_rank)
    public LinearLayout ll_rush_rank;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_host)
    public TextView tv_host;
    @BindView(R.id.tv_contribution)
    public TextView tv_contribution;
    @BindView(R.id.tv_hot_value)
    public TextView tv_hot_value;
    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;
    @BindView(R.id.tv_value)
    public TextView tv_value;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.cir_head)
    public CircleImageView cir_head;
    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;
    @BindView(R.id.tv_living)
    public TextView tv_living;
    /**
     * Created in initView, so onRefresh's callbacks expect initView to have run before a response
     * arrives.
     */
    public BaseRecyclerAdapter<HourHostBean.DataBean> adapter;

    /**
     * Defaults used when there is no arguments bundle; a present bundle overwrites all three, and
     * Bundle.getString yields null for any key it lacks.
     */
    public String anchorId = "";
    public String timeType = "now";
    public String dataType = "anchor";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_hourhost;
    }

    @Override
    public void initView(View rootView) {
        //接收传参
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
            timeType = bundle.getString("time_type");
            dataType = bundle.getString("data_type");
        }

        //初始化RecyclerView布局
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<HourHostBean.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets this fragment's FragmentManager and a false flag.
                return new HourHostViewHolder(parent, HourRankHostFragment.this.getFragmentManager(), false);
            }
        };

        //初始化异常布局
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams images_param = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // Pushes the empty image 60 dp below its top edge, converted to pixels because layout
        // params take pixels.
        images_param.topMargin = ScreenUtil.dpToPx(getActivity(), 60.0F);
        iv_empty.setLayoutParams(images_param);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        textView.setText("还没有人上榜哦~");
        // The error view's reload button reruns the full request rather than loading a next page.
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Showing or tapping the adapter's error footer resumes load-more, which the failure paths
        // of onRefresh paused with pauseMore.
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

        //配置RecycleView刷新布局
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        //设置滚动事件
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //获取列表最下方可见Item的position
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Fires only while scrolling down (dy > 0) with the last visible row in the final
                // two positions: with 20 items, a last visible position of 18 or 19 qualifies. It
                // only sets loading; no request starts here.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    //当该position的内容进入屏幕可视区时
                    if (loading) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        //刷新标记置为true
                        loading = true;
                    }
                }

                //累计滑动距离超过约10个条目高度时清理缓存
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    // With no laid-out child there is no row height to base the threshold on, so
                    // the distance counting is skipped for this event.
                    return;
                }
                // Ten times the first attached child's height: with 120 px rows the threshold is
                // 1200 px, so the event that pushes a counter past 1200 clears the cache and
                // restarts that counter at zero.
                int scrollThreshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                // A dy of 0 falls into the upward branch but adds nothing to it.
                if (dy > 0) {
                    // 向下滚动
                    scrollDownDistance += Math.abs(dy);
                } else {
                    // 向上滚动
                    scrollUpDistance += Math.abs(dy);
                }

                // Each direction keeps its own counter, so down and up scrolling reach their
                // thresholds independently, and each crossing calls CacheUtils.clearCache.
                if (scrollDownDistance > scrollThreshold) {
                    //向下滚动清除缓存
                    scrollDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > scrollThreshold) {
                    //向上清除缓存
                    scrollUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        recycler_view.setAdapterWithProgress(adapter);
        recycler_view.setRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same class simple name, so the analytics page
        // span matches the resumed period.
        MobclickAgent.onPageStart(HourRankHostFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty, so reaching the list end loads nothing; onMoreClick reruns the whole request
     * instead.
     */
    @Override
    public void onMoreShow() {

    }

    /**
     * Stores the three request parameters under the same keys initView reads back.
     */
    public static HourRankHostFragment newInstance(String anchor_id, String time_type, String data_type) {
        HourRankHostFragment roomInfoFragment = new HourRankHostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("time_type", time_type);
        bundle.putString("data_type", data_type);
        roomInfoFragment.setArguments(bundle);
        return roomInfoFragment;
    }

    @Override
    public void initData() {
        // The first load is the same full request as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // loading is raised before the request goes out; showProgress is skipped when the views
        // are not bound yet.
        loading = true;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        // The callback can arrive after the fragment's view is gone, so both paths check rootView
        // before touching any view.
        LiveApi.getInstance().getHourRankList(anchorId, timeType, dataType, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                //解析json
                Gson gson = new Gson();
                HourHostBean hourRankBean = null;
                try {
                    // A parse exception leaves hourRankBean null, which sends the code into the
                    // error branch below.
                    hourRankBean = gson.fromJson(response, HourHostBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rootView == null) return;
                try {
                    if (hourRankBean == null) {
                        /** 数据异常显示异常布局*/
                        adapter.pauseMore();
                        adapter.showError(R.layout.view_adaptererror);
                        loading = false;
                        return;
                    } else {
                        recycler_view.showRecycler();
                        // Every successful response clears the old rows first, so a response fully
                        // replaces the list rather than appending to it.
                        adapter.clear();
                    }
                    dataList.clear();
                    // A null or empty data list shows the empty view, yet the my_ranking header
                    // and the event below are still processed.
                    if (hourRankBean.getData() != null && hourRankBean.getData().size() != 0) {
                        dataList.addAll(hourRankBean.getData());
                        adapter.addAll(dataList);
                    } else {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    }

                    // Cleared before showMyRanking so that an exception thrown there, caught
                    // below, does not leave loading set.
                    loading = false;
                    showMyRanking(hourRankBean.getMy_ranking());
                    // Sent after showMyRanking inside the same try block, so an exception there
                    // skips this post; listeners receive the receive time and the rule text.
                    EventBus.getDefault().post(new HourInfoEvent(hourRankBean.getReceice_time(), hourRankBean.getRule()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                // With a live view, a failure shows the error layout and pauses load-more until
                // the error footer is shown or clicked.
                if (rootView == null) return;
                try {
                    Log.i(tag, "getHourRankList onFail error = " + error + "|mesage|" + mesage);
                    //配置异常布局
                    adapter.pauseMore();
                    adapter.showError(R.layout.view_adaptererror);
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onMoreClick() {
        // A load-more click reruns the full request rather than fetching a next page.
        onRefresh();
    }

    /**
     * Pixels scrolled up and down since the last cache clear for that direction, compared against
     * the threshold in the scroll listener.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HourRankHostFragment.class.getSimpleName());
    }

    /**
     * A new time period reloads at once, keeping anchorId and dataType as they are.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
        onRefresh();
    }

    /**
     * A null entry changes nothing, so the header keeps whatever an earlier response put there.
     */
    private void showMyRanking(HourHostBean.MyRankingBean myRanking) {
        if (myRanking != null) {
            nickname.setText(myRanking.getAnchor_nickname());
            // Glide loads the head photo as a bitmap with memory and full disk caching, showing
            // head_default if loading fails.
            Glide.with(getActivity()).load(myRanking.getAnchor_headpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cir_head);
            int index = Integer.valueOf(myRanking.getRanking());
            // Ranks 1 to 3 swap the number text for a medal drawable; any other rank shows text
            // capped at "10+": 7 shows "7", 15 shows "10+", and 0 shows "0".
            if (index == 1) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (index == 2) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (index == 3) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText(index > 10 ? "10+" : "" + index);
            }
            // Concatenating with an empty string turns the score into text whatever its type.
            tv_value.setText(myRanking.getPromote_score() + "");
            tv_hot_value.setText("热度值:" + myRanking.getScore());
            // Only is_living equal to 1 shows the living badge; any other value hides it.
            if (myRanking.getIs_living() == 1) {
                tv_living.setVisibility(View.VISIBLE);
            } else {
                tv_living.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows an hourly ranking list of users that is loaded and reloaded through onRefresh. initView
 * reads the arguments and builds the adapter, the empty and error views and a scroll listener.
 * initData, pull-to-refresh, the reload button, the load-more click and setTimeType each call
 * onRefresh. onRefresh requests the list with anchorId, timeType and dataType, then replaces
 * dataList and the adapter contents or shows the empty or error view. The loading flag and the two
 * scroll distance counters are shared by the scroll listener and the request callbacks.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.HourUserViewHolder;
import com.mm.michat.zego.bean.HourUserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.ScreenUtil;

public class HourRankUserFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public String tag = HourRankUserFragment.class.getSimpleName();

    /**
     * 排行数据列表
     */
    public List<HourUserBean.DataBean> dataList = new ArrayList<>();
    /**
     * Set by onRefresh and the scroll listener, and cleared by each callback path that finishes a
     * response.
     */
    public boolean loading;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_head)
    public TextView tv_head;
    @BindView(R.id.tv_contribution)
    public TextView tv_contribution;
    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;
    public BaseRecyclerAdapter<HourUserBean.DataBean> adapter;
    public String anchorId = "";
    public String timeType = "now";
    /**
     * initView does not read this from the arguments, so requests here use "user" unless this
     * public field is set directly.
     */
    public String dataType = "user";
    public String roomId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_houruser;
    }

    @Override
    public void initView(View rootView) {

        Bundle bundle = getArguments();
        // A present bundle overwrites timeType and anchorId, and Bundle.getString yields null for
        // any key it lacks.
        if (bundle != null) {
            timeType = bundle.getString("time_type");
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }

        //初始化RecyclerView布局
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<HourUserBean.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets this fragment's FragmentManager so it can open dialogs or
                // fragments of its own.
                return new HourUserViewHolder(parent, HourRankUserFragment.this.getFragmentManager());
            }
        };

        //初始化异常布局
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams images_param = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // Pushes the empty image 80 dp below its top edge, converted to pixels for the layout
        // params.
        images_param.topMargin = ScreenUtil.dpToPx(getActivity(), 80.0F);
        iv_empty.setLayoutParams(images_param);
        iv_empty.setImageResource(R.mipmap.recycleview_followenpty);

        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty);
        textView.setText("还没有人上榜哦~");
        // The error view's reload button reruns the full request.
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Showing or tapping the error footer resumes load-more, which the failure paths of
        // onRefresh paused.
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

        // 配置RecycleView刷新布局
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
                // Fires only on downward scrolls with the last visible row in the final two
                // positions: with 10 items, a last visible position of 8 or 9 qualifies. It only
                // sets loading and starts no request.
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
                    // No laid-out child means no row height to measure, so the distance counting
                    // is skipped for this event.
                    return;
                }
                // Ten rows of the first attached child's height: with 100 px rows, the cache is
                // cleared once a counter passes 1000 px, and that counter then restarts at zero.
                int scrollThreshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                // A dy of 0 goes to the upward branch but adds nothing to it.
                if (dy > 0) {
                    // 向下滚动
                    scrollDownDistance += Math.abs(dy);
                } else {
                    // 向上滚动
                    scrollUpDistance += Math.abs(dy);
                }
                // Each direction has its own counter, and each crossing of the threshold calls
                // CacheUtils.clearCache.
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

    /**
     * Changing the time period reloads at once with the current anchorId and dataType.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so the analytics page span matches
        // the resumed period.
        MobclickAgent.onPageStart(HourRankUserFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Left empty, so reaching the list end loads nothing further.
     */
    @Override
    public void onMoreShow() {

    }

    /**
     * Stores the request parameters under keys that initView reads back.
     */
    public static HourRankUserFragment newInstance(String anchor_id, String time_type, String data_type) {
        HourRankUserFragment roomInfoFragment = new HourRankUserFragment();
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
        // Raised before the request goes out; showProgress is skipped when the views are not bound
        // yet.
        loading = true;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveApi.getInstance().getHourRankList(anchorId, timeType, dataType, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                //解析json
                Gson gson = new Gson();
                HourUserBean hourRankBean = null;
                try {
                    // A parse exception leaves hourRankBean null, which leads to the error branch
                    // below.
                    hourRankBean = gson.fromJson(response, HourUserBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A response that arrives after the view is gone is dropped without touching any
                // view.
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
                        // Every successful response clears the old rows, so the list is fully
                        // replaced rather than appended to.
                        adapter.clear();
                    }
                    dataList.clear();
                    // A null or empty data list shows the empty view instead of rows.
                    if (hourRankBean.getData() != null && hourRankBean.getData().size() != 0) {
                        dataList.addAll(hourRankBean.getData());
                        adapter.addAll(dataList);
                    } else {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    }
                    // Reached only when no exception was thrown above; an exception here is caught
                    // and printed, and loading stays set.
                    loading = false;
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
        // A load-more click reruns the full request.
        onRefresh();
    }

    /**
     * Pixels scrolled up and down since the last cache clear for each direction, checked against
     * the threshold in the scroll listener.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HourRankUserFragment.class.getSimpleName());
    }

}

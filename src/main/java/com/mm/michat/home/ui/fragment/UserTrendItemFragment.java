/*
 * Shows one user's posts as a paged list of photo or video cards, with pull-to-refresh, load-more
 * at the bottom, and empty and error states. initView builds the adapter and takes the error and
 * empty views from the recycler. It then calls initData, which picks the empty-state text by
 * comparing the argument user id with the session user and triggers onRefresh. onRefresh reloads
 * page 0 and replaces the list, while onMoreShow advances pageIndex and appends the next page.
 * Both request callbacks share the trends list and pageIndex.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseViewHolder2;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import unnamed.BaseRecyclerAdapter;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class UserTrendItemFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;


    public View emptyView;
    public View errorView;

    public ImageView emptyImageView;
    public com.mm.framework.widget.RoundButton reloadButton;
    public TextView emptyTextView;


    /**
     * Zero-based page of the latest request: reset to 0 by refresh, advanced by load-more, and
     * stepped back when a load-more fails.
     */
    public int pageIndex;
    public BaseRecyclerAdapter<TrendsModel> adapter;

    /**
     * The adapter receives this list at construction, and each successful refresh clears and
     * refills it.
     */
    public List<TrendsModel> trends;
    public String userId;
    /**
     * True when the shown user is the session user, as decided in initData.
     */
    public boolean isSelf;
    public UserApi trendsRequester;


    public UserTrendItemFragment() {
        trends = new ArrayList<>();
        userId = "";
        trendsRequester = new UserApi();
    }

    /**
     * Stores the id under the "USERID" key that initView reads back, so the fragment needs this
     * argument before its view is built.
     */
    public static UserTrendItemFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("USERID", userid);
        UserTrendItemFragment fragment = new UserTrendItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public View placeholderView;
    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.fragment_usertrenditem;
    }

    @Override
    public void initView() {
        // Replaces the constructor's empty default; getArguments() is null when no arguments were
        // set, so this depends on newInstance.
        userId = getArguments().getString("USERID");
        adapter = new BaseRecyclerAdapter<TrendsModel>(getContext(), trends) {

            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // View types are the holders' viewType strings parsed as integers, matching what
                // getViewType returns for each trend. An isvideo value matching neither string
                // gives type 0, for which this method returns null.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.viewType)) {
                    return new UserTrendsPhotoViewHolder2(parent, getChildFragmentManager(), "", AppConstants.trendDetailTagKey);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.viewType)) {
                    return new UserTrendsVideoViewHolder2(parent, getChildFragmentManager(), "", AppConstants.trendDetailTagKey);
                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trend = getItem(position);

                if (trend.isvideo.equals(UserTrendsPhotoViewHolder2.viewType)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.viewType);
                } else if (trend.isvideo.equals(UserTrendsVideoViewHolder2.viewType)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.viewType);

                }
                return 0;
            }
        };
        // Registers this fragment as the load-more listener, so onMoreShow runs when the footer
        // appears.
        adapter.setMore(R.layout.view_more, this);
        // Both error callbacks call resumeMore, which puts the footer back into its load-more
        // state so the next page can be tried again.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }
        });
        // These views belong to the EasyRecyclerView, so the lookups only work after view binding
        // has set recyclerView.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = emptyView.findViewById(R.id.iv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        // Reload from the full-screen error view restarts from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(layoutManagerWrapper);
        // Adds a 10dp divider between cards.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getContext(), 10.0F));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Runs last because initData writes emptyTextView, which is only looked up above.
        initData();

    }

    @Override
    public void initData() {
        if (userId.equals(UserSession.getUserid())) {
            isSelf = true;
            emptyTextView.setText("您还没有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            emptyTextView.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        onRefresh();
    }

    @Override
    public void onMoreShow() {
        // 上拉加载更多的代码;
        pageIndex++;

        trendsRequester.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                // A null or empty page ends paging, so the footer stops loading.
                if (models == null || models.size() == 0) {
                    adapter.stopMore();
                } else {
                    trends.addAll(models);
                    adapter.addAll(models);
                }
                Logger.logWarn(models);
            }

            @Override
            public void onFail(int code, String msg) {
                // Undoes the increment, so a failed page 2 leaves pageIndex at 1 and the retry
                // asks for page 2 again.
                pageIndex--;
                adapter.stopMore();
                adapter.showErrorView(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void onMoreClick() {}

    @Override
    public void onRefresh() {
        // 下拉加载刷新的代码;
        pageIndex = 0;
        recyclerView.showProgress();
        trendsRequester.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                // Clearing only on success leaves the old items in place if the request fails.
                adapter.clear();
                trends.clear();
                // showRecycler runs before showEmpty, so an empty result ends on the empty view.
                recyclerView.showRecycler();
                if (models == null || models.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    trends.addAll(models);
                    // At this point the whole list equals the page just received.
                    adapter.addAll(trends);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed refresh shows the full-screen error view, whose reload button calls
                // onRefresh again.
                recyclerView.showError();
            }
        });
    }
}

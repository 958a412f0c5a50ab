/*
 * Shows, in an EasyRecyclerView, a paged list of users of the kind named by the "type" argument
 * that newInstance stores. initData calls onRefresh, which requests page 0 through
 * HomeApi.getMomentsList and replaces the adapter contents. Scrolling near the end calls loadMore,
 * which requests the next page and appends it. The loadingMore flag is shared by onRefresh,
 * loadMore and the scroll listener, and stops a second page request from starting while one is
 * running. cancelFollow unfollows through FollowApi, marks the row as not followed and posts
 * FollowChangedEvent2; such rows are dropped when the fragment next becomes visible. An
 * EventMessage3 whose data equals the type triggers a refresh.
 */
package com.mitera.lvzhou.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.zhiya.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.CustomPopupWindow;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FollowChangedEvent2;
import unnamed.FollowListData;
import unnamed.FriendInfo2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ListDivider;
import unnamed.Logger;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserNavigator;

public class LvzhouFollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    public String logTag = LvzhouFollowFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Rows shown in the list; onRefresh and loadMore fill it, and updateFollowState and
     * removeUnfollowedItems edit its data in place.
     */
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    /**
     * Read from the arguments in initView; sent as the request type, used to pick the empty-list
     * text, and matched against EventMessage3 data.
     */
    public String type;
    public CustomPopupWindow followListView;

    public View errorView;
    public View emptyView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Scroll distances in pixels, one total per direction, added up by the scroll listener; each
     * resets to zero and clears the cache once it passes ten first-row heights.
     */
    public int scrollDistanceUp = 0;
    public int scrollDistanceDown = 0;

    /**
     * Set while a page request is in flight so the scroll listener does not start another
     * loadMore; each request callback that reaches the UI clears it.
     */
    public boolean loadingMore;

    /**
     * After a successful refresh this refers to the response's own list, and loadMore appends
     * later pages to it.
     */
    public List<FriendInfo2> friendList = new ArrayList<>();

    /**
     * One request object is reused for every page call; onRefresh resets page to 0 and loadMore
     * increments it.
     */
    public FollowListData followListRequest = new FollowListData();
    public HomeApi followListModel = new HomeApi();
    public FollowApi followService = new FollowApi();
    /**
     * Time in milliseconds of the last successful unfollow; onEventBus ignores events that arrive
     * within 200 ms of it.
     */
    public long lastFollowTime = 0;

    /**
     * Unfollows userId through a new FollowApi; a null id returns without a request. On success
     * the row is marked not followed but stays visible until removeUnfollowedItems runs, the
     * cached user state becomes "N", a toast is shown and FollowChangedEvent2 is posted. On
     * failure the server message is toasted, or a fixed message when none is given.
     */
    public void cancelFollow(final String userId) {
        if (userId == null) {
            return;
        }
        FollowApi followServiceNew = new FollowApi();
        followServiceNew.unfollow(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String json) {
                // Recorded first, so an EventMessage3 arriving within 200 ms afterwards is treated
                // as coming from this page and does not reload the list.
                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, false);

                OtherUserInfoCache.updateFollowState(userId, "N");
                ToastUtils2.sendPlainMessage("取消关注成功");
                EventBus.getDefault().post(new FollowChangedEvent2(userId));
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (errorMessage == null) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                } else {
                    ToastUtils2.sendPlainMessage(errorMessage);
                }
            }
        });
    }

    // 更新指定用户的关注状态
    public void updateFollowState(String userId, boolean isFollow) {
        try {
            List<FriendInfo2> allData = adapter.getAllData();
            FriendInfo2 item = null;
            int position = -1;
            // Linear scan by userId in which position tracks the index of the current row, so only
            // the first match is changed and redrawn. Followed becomes "1" and not followed
            // becomes "0"; when no row matches, nothing is redrawn. Any exception, such as from a
            // row with a null userId, is printed and ignored.
            for (FriendInfo2 f : allData) {
                position++;
                if (f.userId.equals(userId)) {
                    if (isFollow) {
                        f.followState = "1";
                    } else {
                        f.followState = "0";
                    }

                    item = f;
                    break;
                }
            }
            if (item != null) {
                adapter.updateItem(item, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets followState to "1" on every entry of a response list; a null response or a null list
     * does nothing.
     */
    public void markAllFollowed(FollowListData data) {
        try {
            if (data != null && data.list != null) {
                for (FriendInfo2 f : data.list) {
                    f.followState = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 移除已取消关注的条目
    public boolean removeUnfollowedItems() {
        // Keeps only rows whose followState is "1" and rebuilds the adapter from the filtered
        // copy; for example rows A("1"), B("0"), C("1") become A, C. An empty list is left
        // untouched, and the method returns false on every path.
        try {
            if (adapter.getAllData().size() > 0) {
                List<FriendInfo2> temp = new ArrayList<>();
                for (FriendInfo2 item : adapter.getAllData()) {
                    if (item.followState.equals("1")) {
                        temp.add(item);
                    }
                }

                adapter.removeAll();
                adapter.addAll(temp);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_follow_list;
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(logTag, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void initView() {
        // Needs the arguments bundle set by newInstance; a fragment created any other way has no
        // arguments here.
        type = getArguments().getString("type");

        adapter = new BaseRecyclerAdapter<FriendInfo2>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Both retry callbacks of the adapter's error footer re-run the adapter's reload.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onReload() {
                adapter.reload();
            }

            @Override
            public void onRetry() {
                adapter.reload();
            }
        });

        // The error and empty views come from the EasyRecyclerView layout; the reload button on
        // the full-screen error view restarts from page 0.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // The text is set only for these two types; any other type keeps the layout's default
        // text.
        if (type.equals("follow")) {
            emptyText.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            emptyText.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LvzhouFollowFragment.this.onRefresh();
            }
        });

        // The progress view stays until one of onRefresh's callbacks calls showRecycler, showEmpty
        // or showError.
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Light-gray divider, drawn above the first row but not below the last.
        ListDivider decoration = new ListDivider(Color.parseColor("#e5e5e5"), 0, ScreenUtil.dpToPx(getActivity(), 20.0F), 10);
        decoration.setDrawFirst(true);
        decoration.setDrawLast(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 items the condition holds once position 18 or 19 is visible while
                // scrolling down; a dy of zero or less never triggers paging.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 向下滑到倒数第二条附近时加载下一页
                if (lastVisiblePosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // loadingMore is set right after the request starts, so later scroll events in
                    // the same gesture do not ask for the same page again.
                    if (loadingMore) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                        loadingMore = true;
                    }
                }

                // With no attached children there is no row height to measure, so the cache
                // counters are left untouched.
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                // The threshold is ten times the first visible row's height; for example, 120 px
                // rows give 1200 px. A dy of 0 falls into the upward total but adds nothing to it.
                int totalDistance = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    scrollDistanceDown += Math.abs(dy);
                } else {
                    scrollDistanceUp += Math.abs(dy);
                }

                if (scrollDistanceDown > totalDistance) {
                    scrollDistanceDown = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollDistanceUp > totalDistance) {
                    scrollDistanceUp = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
    }

    @Override
    public void initData() {
        Log.i(logTag, "initData");

        onRefresh();
    }

    /**
     * Stores "type" in the arguments that initView reads.
     */
    public static LvzhouFollowFragment newInstance(String type) {
        Bundle args = new Bundle();
        LvzhouFollowFragment fragment = new LvzhouFollowFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole lifetime, so events can arrive while no view
        // exists; onDestroy unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage3 event) {
        // On API 18 and above, a detached or hidden fragment ignores the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) return;

        // An event within 200 ms of this page's own unfollow is only logged. Otherwise the list
        // reloads only when the event data equals this fragment's type, so a "follow" event
        // refreshes a follow fragment but not a follower fragment.
        if (System.currentTimeMillis() - lastFollowTime < 200) {
            Log.i(logTag, " current page");
        } else {
            if (event.getData().equals(type)) {
                onRefresh();
            }
            Log.i(logTag, " other page");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Log.i(logTag, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);

        // Each time the page becomes visible, rows unfollowed since the last load are removed
        // locally without a server request.
        if (isVisibleToUser) {
            removeUnfollowedItems();
        }
    }

    @Override
    public void onLoadMore() {
        onRefresh();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {
        Log.i(logTag, "onRefresh");

        // Set before the request so the scroll listener cannot start loadMore on the old list
        // while this refresh runs.
        loadingMore = true;

        followListRequest.page = 0;
        followListRequest.type = type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        followListModel.getMomentsList(followListRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                // Callbacks can arrive after the activity has gone, so they return before touching
                // any views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                recyclerView.showRecycler();

                // Both the adapter and friendList are emptied before new data is added, so a
                // refresh replaces the list rather than appending to it; a null or empty response
                // shows the empty view instead.
                adapter.clear();
                friendList.clear();

                if (data == null || data.list == null || data.list.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    friendList = data.list;
                    adapter.addAll(friendList);
                }

                loadingMore = false;
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A failed refresh shows the full-screen error view, whose reload button calls
                // onRefresh again.
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                loadingMore = false;
            }
        });
    }

    public void loadMore() {
        // The page is advanced before the request, so page 0 from onRefresh is followed by 1, 2
        // and so on.
        followListRequest.page++;

        followListModel.getMomentsList(followListRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A null or empty page ends paging: the footer switches to the no-more layout and
                // loadingMore is cleared.
                if (data == null || data.list == null || data.list.size() == 0) {
                    adapter.stopMore();
                    loadingMore = false;
                    adapter.setNoMore(R.layout.view_nomore);
                    return;
                }

                // Appends the page to both friendList and the adapter, keeping the two in the same
                // order.
                friendList.addAll(data.list);
                adapter.addAll(data.list);
                loadingMore = false;
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A failed page shows the adapter's error footer instead of the full-screen error
                // view.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loadingMore = false;
            }
        });
    }

    public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme;

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.lvzhou_item_follow_info);
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);
            nickname = (TextView) findView(R.id.nickname);
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
            layoutItme = (RelativeLayout) findView(R.id.layout_itme);
        }

        @Override
        public void bindData(final FriendInfo2 info) {
            Log.i("FriendInfoViewHolder", "position" + getRelativePosition());
            try {
                Glide.with(getContext()).load(info.avatarUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.lvzhou_empty_touxiang).into(rivHeadpho);
                if (!StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText(info.nickname);
                } else {
                    nickname.setText("");
                }
                if (!StringUtils2.isEmpty(info.sex) && info.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvMan.setText(info.age);
                    } else {
                        tvMan.setText("");
                    }

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(info.age) && !info.age.equals("0")) {
                        tvLady.setText(info.age);
                    } else {
                        tvLady.setText("");
                    }
                }

                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserNavigator.navigateToUser(LvzhouFollowFragment.this.getActivity(), info.userId);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the man icon on rb for genderType "1" and the lady icon otherwise, sized to the
     * drawable's minimum width and height. Right padding of 5 is added only when an age is shown,
     * meaning it is neither empty nor "0". A null genderType throws, is caught, and leaves rb
     * unchanged.
     */
    public void bindSexAgeButton(RoundButton rb, String genderType, String age) {
        try {
            Drawable drawable;
            if (genderType.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (StringUtils2.isEmpty(age) || age.equals("0")) {
                rb.setPadding(5, 0, 0, 0);
            } else {
                rb.setPadding(5, 0, 5, 0);
            }
            rb.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

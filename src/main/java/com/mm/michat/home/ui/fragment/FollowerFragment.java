/*
 * Shows a paged, pull-to-refresh list of users whose list type comes from the "type" argument, and
 * lets each row follow or unfollow that user. onRefresh loads page 0 and replaces the adapter
 * contents. The scroll listener calls loadMore near the end of the list to append later pages;
 * isUpdating keeps one scroll-triggered request at a time, and refreshCount lets page responses
 * that arrive after a newer refresh be dropped. Row buttons reach follow/unfollow through
 * itemActionListener, and a success updates the matching row in place and the shared user cache.
 * EventBus events either reload the whole list or mark one user unfollowed, and a follow change
 * made on this page within the last 200 ms suppresses the reload.
 */
package com.mm.michat.home.ui.fragment;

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
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.adapter.FriendInfoViewHolder;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.Callback2;
import unnamed.CustomPopupWindow;
import unnamed.ScreenUtil;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FollowChangedEvent2;
import unnamed.FollowListData;
import unnamed.FriendInfo2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowerFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter
        .LoadMoreListener {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Holds what is displayed; follow-state updates search adapter.getData(), while items mirrors
     * the loaded pages.
     */
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    public View errorView;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton errorRetryButton;
    public CustomPopupWindow pageHelper;
    /**
     * List type read from the arguments; it is sent as the request type, picks the empty-state
     * text and filters which EventMessage3 events reload this list.
     */
    public String type;
    /**
     * True while a refresh or page load is pending, and the scroll listener starts no loadMore
     * while it is set; each response handler that gets past the activity check clears it.
     */
    public boolean isUpdating;

    public String TAG6 = FollowerFragment.class.getSimpleName();
    /**
     * Pixels scrolled in each direction since the last cache clear, compared in the scroll
     * listener against ten first-row heights.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;

    /**
     * The only place the type argument is set; initView reads it through getArguments(), so a
     * fragment built with the plain constructor fails there.
     */
    public static FollowerFragment newInstance(String title) {

        Bundle args = new Bundle();
        FollowerFragment fragment = new FollowerFragment();
        args.putString("type", title);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void lazyLoad() {
    }

    public void onLoadStart() {

    }

    @Override
    public void initData() {
        // Called at the end of initView, so the first page load starts as soon as the views are
        // set up.
        onRefresh();
    }

    @Override
    public void initView() {
        type = getArguments().getString("type");
        this.adapter = new BaseRecyclerAdapter<FriendInfo2>(getActivity()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets this fragment's type and itemActionListener, so its follow
                // button routes back to follow/unfollow here.
                return new FriendInfoViewHolder(parent,type,itemActionListener);
            }
        };
        // Errors shown inside the adapter retry through adapter.reload, unlike the full-screen
        // error view below.
        this.adapter.setErrorLayout(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onRetry() {
                FollowerFragment.this.adapter.reload();
            }

            @Override
            public void onErrorReload() {
                FollowerFragment.this.adapter.reload();
            }
        });
        this.errorView = this.recyclerView.getErrorView();
        this.errorRetryButton = (RoundButton) this.errorView.findViewById(R.id.rb_reloading);
        this.emptyView = this.recyclerView.getEmptyView();
        this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.iv_empty);
        this.emptyText = (TextView) this.emptyView.findViewById(R.id.tv_empty);
        this.emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Types other than "all" and "follower" keep the layout's own empty text.
        if (type.equals("all")) {
            this.emptyText.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (type.equals("follower")) {
            this.emptyText.setText("还没有关注您的朋友哦~");
        }
        this.recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The full-screen error view's button restarts from page 0 through onRefresh.
        this.errorRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowerFragment.this.onRefresh();
            }
        });
        this.recyclerView.setAdapterWithProgress(this.adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), .3f), ScreenUtil.dpToPx(getActivity(), 20.0f),10);
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.recyclerView.setRefreshListener(this);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到倒数第二项时加载更多
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only while scrolling down once the last visible item is within the final
                // two positions: with 20 items, a last visible index of 18 passes because 18 >= 20
                // - 2. The flag is raised right after loadMore starts, so later scroll events in
                // the same gesture are ignored.
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (!FollowerFragment.this.isUpdating) {
                        FollowerFragment.this.loadMore();
                        FollowerFragment.this.isUpdating = true;
                    } else {
                        Logger.logDebug("ignore manually update!");
                    }
                }
                // -------滑动操作中加入清缓存操作------------------------
                View mFirstVisibleView = recyclerView.getLayoutManager().getChildAt(0);
                // No child is laid out yet; returning here also skips the cache counters.
                if (mFirstVisibleView == null) {
                    return;
                }
                // The threshold follows the current first row: rows 100 px tall give 1000 px, so
                // about ten rows of scrolling in one direction clears the cache once and restarts
                // that direction's count. A dy of 0 falls into the upward branch but adds nothing.
                int maxDistance = mFirstVisibleView.getHeight() * 10;
                if (dy > 0) {   //向下滑
                    scrollDownDistance += Math.abs(dy);
                } else {     //向上滑
                    scrollUpDistance += Math.abs(dy);
                }

                if (scrollDownDistance > maxDistance) {
                    scrollDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    // 清缓存
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > maxDistance) {
                    scrollUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
                // -------滑动操作中加入清缓存操作-------------------------

            }
        });
        this.initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage3 eventMessage) {
        // Below API 18 neither check runs and the event is always handled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        // 本页刚操作过关注/取关时不刷新
        if (System.currentTimeMillis() - lastFollowTime <200) {
            Log.i(TAG6," current page");
        } else {
            // Only events whose type equals this tab's type reload it.
            if (eventMessage.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG6," other page");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which outlasts the view, so the handlers check
        // isDetached/isHidden and the callbacks check the activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG6,"onRefresh");
        // Set before the request so scroll-triggered loadMore calls wait for this response.
        isUpdating = true;
        // Bumped on every refresh; loadMore captures it to recognise responses that started before
        // this refresh.
        this.refreshCount++;
        // Paging restarts at 0, and loadMore increments from here.
        this.listRequest.page = 0;
        this.listRequest.type = type;
        if (this.recyclerView != null) {
            this.recyclerView.showProgress();
        }
        this.followRepository.getMomentsList(this.listRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData result) {
                // Responses that arrive once the activity is gone or finishing are dropped without
                // touching views, and isUpdating then stays set.
                if (FollowerFragment.this.getActivity() == null || FollowerFragment.this.getActivity().isFinishing()) {
                    return;
                }
                FollowerFragment.this.recyclerView.showRecycler();
                FollowerFragment.this.adapter.clear();
                FollowerFragment.this.items.clear();
                // A null result, a null list and an empty list all show the empty view, after the
                // adapter has been cleared.
                if (result == null || result.list == null ||result.list .size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // items now refers to the response's own list, so later items.addAll calls in
                    // loadMore append into it.
                    FollowerFragment.this.items = result.list;
                    FollowerFragment.this.adapter.addAll(items);
                }
                isUpdating = false;
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (FollowerFragment.this.getActivity() == null || FollowerFragment.this.getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isUpdating = false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The adapter's load-more callback reloads from page 0; next pages are requested by the
        // scroll listener through loadMore.
        onRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    public void loadMore() {
        // The page is advanced before the request and decremented on failure, so the next attempt
        // asks for the same page again.
        this.listRequest.page++;
        final int refreshAtStart = this.refreshCount;
        this.followRepository.getMomentsList(this.listRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData result) {
                if (FollowerFragment.this.getActivity() == null || FollowerFragment.this.getActivity().isFinishing()) {
                    return;
                }

                // Example: loadMore captures 3, a pull-to-refresh raises the count to 4, and this
                // late page response is dropped so old rows are not appended to the fresh list;
                // the refresh's own callback clears isUpdating.
                if (refreshAtStart != FollowerFragment.this.refreshCount) {
                    return;
                }
                // An empty page marks the end: the footer is replaced by the no-more layout.
                if (result == null || result.list == null ||result.list .size() == 0) {
                    FollowerFragment.this.adapter.hideFooter();
                    isUpdating = false;
                    FollowerFragment.this.adapter.showNoMoreLayout(R.layout.view_nomore);
                } else {
                    FollowerFragment.this.items.addAll(result.list);
                    FollowerFragment.this.adapter.addAll(result.list);
                    isUpdating = false;
                }
           }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (FollowerFragment.this.getActivity() == null || FollowerFragment.this.getActivity().isFinishing()) {
                    return;
                }

                if (refreshAtStart != FollowerFragment.this.refreshCount) {
                    return;
                }
                // Undoes the increment so a retry requests the page that failed.
                FollowerFragment.this.listRequest.page--;
                FollowerFragment.this.adapter.hideFooter();
                FollowerFragment.this.adapter.showErrorLayout(R.layout.view_adaptererror);
                isUpdating = false;
            }
        });
    }

    /**
     * Sets every entry of a response list to followed ("1"); a null result or list is skipped and
     * exceptions are printed.
     */
    public void markAllFollowed(FollowListData result) {
        try {
            if (result != null && result.list != null) {
                Iterator iterator = result.list.iterator();
                FriendInfo2 info;
                while (iterator.hasNext()) {
                    info = (FriendInfo2) iterator.next();
                    info.isFollow = "1";
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter with only the entries whose isFollow is "1" and redraws the whole list.
     * It returns false on every path; a null isFollow throws inside the loop, before removeAll, so
     * the adapter is left unchanged.
     */
    public boolean keepFollowedOnly() {
        try {
            if (this.adapter.getData().size() > 0) {
                List list = new ArrayList();
                Iterator iterator = this.adapter.getData().iterator();
                FriendInfo2 info;
                while (iterator.hasNext()) {
                    info = (FriendInfo2) iterator.next();
                    if (info.isFollow.equals("1")) {
                        list.add(info);
                    }
                }
                this.adapter.removeAll();
                this.adapter.addAll(list);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 更新图标
    public void bindGenderIcon(RoundButton button, String sex, String age) {
        // sex "1" picks the male icon and any other value the female one; a null sex throws and is
        // caught, leaving the button untouched.
        try {
            Drawable drawableSex = null;
            if (sex.equals("1")) {
                drawableSex = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawableSex = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with the drawable's current bounds, so they must be set
            // here or the icon has zero size.
            drawableSex.setBounds(0, 0, drawableSex.getMinimumWidth(), drawableSex.getMinimumHeight());
            // Right padding is added only when an age is given; an empty or "0" age gets none.
            if (StringUtils2.isEmpty(age) || age.equals("0")) {
                button.setPadding(5, 0, 0, 0);
            } else {
                button.setPadding(5, 0, 5, 0);
            }
            button.setCompoundDrawables(drawableSex, null, null, null); //设置左图标
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG6,"getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG6,"setUserVisibleHint isVisibleToUser = "+isVisibleToUser);
    }

    /**
     * status 1 means the row is followed now, so the tap unfollows, and any other status follows.
     * result must be the user id String; any other type is caught and printed.
     */
    public Callback2 itemActionListener = new Callback2() {
        @Override
        public void onResult(int status, Object result, Object userdata) {
            try {
                String userId = (String) result;
                if (status ==1) {
                    unfollow(userId);
                } else {
                    follow(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 关注列表的关注人
    public void follow(final String userId) {
        if (userId == null) {
            return;
        }
        // The endpoint is the account's base URL plus a constant path; the user id is passed
        // separately.
        new FollowApi().follow(AccountManager.getInstance().getBaseUrl(true) + AppConstants.followerListTagKey, userId,
                new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Recorded first, so an EventMessage3 arriving within 200 ms does not
                        // reload the list.
                        lastFollowTime = System.currentTimeMillis();
                        updateFollowState(userId, true);
                        // The cache uses "Y"/"N" while list rows use "1"/"0".
                        OtherUserInfoCache.updateFollowState(userId, "Y");
                        ToastUtils2.sendPlainMessage("关注成功");
                    }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // On failure the row and the cache are left unchanged.
                    ToastUtils2.sendPlainMessage("关注失败");
                }
            });
    }

    // 关注列表的取消关注人
    public void unfollow(final String userId) {
        if (userId == null) {
            return;
        }
        new FollowApi().unfollow(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, false);
                OtherUserInfoCache.updateFollowState(userId, "N");
                ToastUtils2.sendPlainMessage("取消关注成功");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Shows the server's message when there is one, otherwise a generic failure text.
                if (errorMsg == null) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                } else {
                    ToastUtils2.sendPlainMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Time in ms of this page's last successful follow/unfollow; 0 until one happens.
     */
    public long lastFollowTime = 0;
    /**
     * Linear search of the adapter data by userId. index counts positions, so setItem replaces the
     * matching row at the same place. Only the first match changes, and no match changes nothing.
     */
    public void updateFollowState(String userId, boolean followed) {
        FriendInfo2 info = null;
        int index = -1;
        try {
            Iterator iterator = this.adapter.getData().iterator();
            while (iterator.hasNext()) {
                ++index;
                FriendInfo2 item = (FriendInfo2) iterator.next();
                // An item with a null userId throws here; the catch ends the search with nothing
                // updated.
                if (item.userId.equals(userId)) {
                    if (followed) {
                        item.isFollow = "1";
                    } else {
                        item.isFollow = "0";
                    }
                    info = item;
                    break;
                }
            }
            if (info != null) {
                this.adapter.setItem(info, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关注列表的取消关注人
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FollowChangedEvent2 followEvent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        Log.i(TAG6,"RefreshFollowerEvent user");
        // Unlike EventMessage3, this event is not filtered by type or by the 200 ms window.
        markUnfollowed(followEvent.userId);
    }
    /**
     * Same search as updateFollowState with followed set to false.
     */
    public void markUnfollowed(String userId) {
        FriendInfo2 info = null;
        int index = -1;
        try {
            Iterator iterator = this.adapter.getData().iterator();
            while (iterator.hasNext()) {
                ++index;
                FriendInfo2 item = (FriendInfo2) iterator.next();
                if (item.userId.equals(userId)) {
                    item.isFollow = "0";
                    info = item;
                    break;
                }
            }
            if (info != null) {
                this.adapter.setItem(info, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused request object: onRefresh sets page and type, and loadMore advances page.
     */
    public FollowListData listRequest = new FollowListData();
    public List<FriendInfo2> items = new ArrayList<FriendInfo2>();
    public HomeApi followRepository = new HomeApi();
    public FollowApi followApi = new FollowApi();
    /**
     * Read by loadMore callbacks to tell whether a refresh has started since their request.
     */
    private int refreshCount = 0;
}

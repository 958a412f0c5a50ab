/*
 * Shows a paged list of users for the list type passed in the "type" argument, loaded through
 * HomeApi.getMomentsList with one shared FollowListData request whose page is reset to 0 by
 * onRefresh and incremented by scroll-driven loadMore. The refreshing flag stops the scroll
 * listener from starting overlapping loads, and refreshCount lets a page load started before a
 * newer refresh drop its result. Follow or unfollow taps in rows come back through followCallback
 * to FollowApi; on success the matching row and OtherUserInfoCache are updated and lastEventTime
 * is stamped, which onEventBus uses to tell this page's own changes from other pages'. When the
 * page becomes visible it refreshes if a toggle happened meanwhile, then keeps only followed rows.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.adapter.FriendInfoViewHolder;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.morecommend.MoreRecommendView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Callback2;
import unnamed.CacheUtils;
import unnamed.CustomPopupWindow;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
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
import unnamed.EventMessage3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    public View emptyView;
    public View errorView;
    public ImageView emptyImageView;
    public TextView emptyTextView, emptySubtitleView;
    public RoundButton reloadButton;
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    /**
     * Pixels scrolled down and up since the cache was last cleared; each resets to 0 once it
     * passes ten first-row heights.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    public String type;
    /**
     * True while a refresh or page load is in flight; the scroll listener starts no loadMore while
     * it is set, and callbacks clear it only when the activity is still alive.
     */
    public boolean refreshing;
    public List<FriendInfo2> items = new ArrayList<>();

    /**
     * One request object reused by onRefresh and loadMore, which mutate its page and type before
     * each call.
     */
    public FollowListData listRequest = new FollowListData();
    public HomeApi listModel = new HomeApi();
    /**
     * Millisecond time of this fragment's last successful follow or unfollow; onEventBus ignores
     * events that arrive within 200 ms of it.
     */
    public long lastEventTime = 0;
    /**
     * Incremented by every onRefresh; loadMore captures it so a page response arriving after a
     * newer refresh is discarded.
     */
    private int refreshCount = 0;
    /**
     * Set after any row toggle and consumed by setUserVisibleHint, which refreshes once the page
     * is visible again.
     */
    public boolean pendingRefresh = false;
    public CustomPopupWindow dataHelper;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.ll_more_empty_recommend)
    public MoreRecommendView ll_more_empty_recommend;
    public String logTag = FollowFragment.class.getSimpleName();


    /**
     * Passed to every row holder; status 1 starts an unfollow and any other status a follow, with
     * data cast to the user id String (a non-String payload throws and is only printed).
     * pendingRefresh is set as soon as the request starts, whether or not it later succeeds.
     */
    public Callback2 followCallback =new Callback2() {
        @Override
        public void onResult(int status, Object data, Object callbackObject) {
            try {
                String userId = (String) data;
                if (status == 1) {
                    unfollow(userId);
                } else {
                    follow(userId);
                }
                pendingRefresh = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public FollowFragment() {
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(logTag, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    public void initData() {
        Log.i(logTag, "initData");
        onRefresh();
    }

    @Override
    public void initView() {
        // Needs the arguments set by newInstance; with no arguments getArguments() returns null
        // and this line throws.
        type = getArguments().getString("type");
        adapter = new BaseRecyclerAdapter<FriendInfo2>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent, type,followCallback);
            }
        };
        // Both showing and tapping the adapter's error footer call resumeMore.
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
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_followenpty);
        emptySubtitleView = (TextView) emptyView.findViewById(R.id.tv_empty2);
        // Only "all" and "follow" change the empty-state text; any other type keeps the layout's
        // defaults.
        if (type.equals("all")) {
            emptyTextView.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            emptyTextView.setText("暂无好友");
            emptySubtitleView.setText("赶紧去关注吧");
            // This alternate empty-state style applies only when MiChatApplication.followRecomm is
            // "1".
            if(MiChatApplication.followRecomm.equals("1")) {
                emptyTextView.setTextColor(getContext().getResources().getColor(R.color.text_ff999999));
                emptyTextView.setTextSize(14);
                emptySubtitleView.setTextColor(getContext().getResources().getColor(R.color.text_ff999999));
                emptySubtitleView.setTextSize(14);
                emptySubtitleView.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(R.drawable.null_frieng_icon);
                // Screen heights above 2130 px get a 101 x 94 dp image in either branch, and
                // anything else 98 x 72 dp; for example 2340 px fails the first test, passes the
                // second and gets 101 x 94 dp.
                int mPhoneHeight = ScreenUtil.getScreenHeight();
                RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) emptyImageView.getLayoutParams();
                if (mPhoneHeight > 2350) {
                    params01.width = ScreenUtil.dpToPx(getContext(), 101);
                    params01.height = ScreenUtil.dpToPx(getContext(), 94);
                } else if (mPhoneHeight > 2130) {
                    params01.width = ScreenUtil.dpToPx(getContext(), 101);
                    params01.height = ScreenUtil.dpToPx(getContext(), 94);
                } else {
                    params01.width = ScreenUtil.dpToPx(getContext(), 98);
                    params01.height = ScreenUtil.dpToPx(getContext(), 72);
                }
                emptyImageView.setLayoutParams(params01);
                RelativeLayout.LayoutParams params02 = (RelativeLayout.LayoutParams) emptyTextView.getLayoutParams();
                // Margins are zeroed so the text sits directly against the resized image.
                params02.setMargins(0, 0, 0, 0);
                emptyTextView.setLayoutParams(params02);
            }
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20), 10);
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh on the list calls this fragment's onRefresh.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // load the next page when scrolling down to the last two items
                if (layoutManager.findLastVisibleItemPosition() >= rv.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // When current page is loading ignore while new page trying to load.
                    if (refreshing) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                        refreshing = true;
                    }
                }

                // getChildAt(0) below needs at least one attached child view.
                if (rv.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                // The clearing threshold follows the first visible row's height, for example 80 px
                // rows give 800 px.
                int scrollDistance = rv.getLayoutManager().getChildAt(0).getHeight() * 10;
                // clear the cache after scrolling about ten item heights in one direction
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }

                // The two directions count separately, so each can clear the cache once per
                // threshold crossed.
                if (scrollDownDistance > scrollDistance) {
                    scrollDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > scrollDistance) {
                    scrollUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        // Starts the first load once the list, listeners and empty views are wired; initData also
        // calls onRefresh.
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events are still delivered while the view
        // is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = super.onCreateView(inflater, container, savedInstanceState);
        return inflateView;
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

    /**
     * A matching event refreshes only when its type equals this page's type and it falls outside
     * the 200 ms window; for example, with an unfollow stamped at 1000 ms, an event at 1150 ms is
     * logged as this page's own, while one at 1300 ms with a matching type refreshes. The detached
     * or hidden check runs only on API 18 and above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage3 event) {
        // skip events while detached or hidden
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }

        // an event within 200 ms of this page's own follow change is treated as coming from this page
        if ((System.currentTimeMillis() -lastEventTime) < 200) {
            Log.i(logTag, " current page");
        } else {
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(logTag, " other page");
        }
    }

    @Override
    public void onRefresh() {
        Log.i(logTag, "onRefresh");
        refreshing = true;
        refreshCount++;
        listRequest.page = 0;
        listRequest.type = type;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        listModel.getMomentsList(listRequest,new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData followListData) {
                if (getActivity() != null&&!getActivity().isFinishing()) {
                    recyclerView.showRecycler();
                    adapter.clear();
                    items.clear();
                    if (followListData == null || followListData.list == null || followListData.list.size() == 0) {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                        if (ll_more_empty_recommend != null) {
                            ll_more_empty_recommend.getFollowRecommend();
                        }
                    } else {
                        // items now holds the response's own list object, so later loadMore calls
                        // append into that list.
                        items = followListData.list;
                        adapter.addAll(items);
                        if (ll_more_empty_recommend != null) {
                            ll_more_empty_recommend.setVisibility(View.GONE);
                        }
                    }
                    refreshing = false;
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getActivity() != null&&!getActivity().isFinishing()) {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                    refreshing = false;
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(logTag, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // A refresh owed from an earlier row toggle runs only once the page reports itself
        // visible, then the flag is cleared.
        if (pendingRefresh && getUserVisibleHint()) {
            onRefresh();
            pendingRefresh = false;
        }

        if (isVisibleToUser) {
            // Runs even after the refresh above has only just started, so it filters whatever rows
            // the adapter holds at that moment.
            keepFollowedOnly();
        }
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Moves to the next page before the request; a failure steps back, so page 0 goes to 1 and
     * returns to 0 on error and the next attempt asks for the same page again. A response whose
     * captured refreshCount no longer matches is ignored without touching page, because the newer
     * onRefresh has already reset it. An empty page stops further loading and shows the no-more
     * footer.
     */
    public void loadMore() {
        listRequest.page++;
        final int refreshAtStart = refreshCount;
        listModel.getMomentsList(listRequest,new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                if (refreshAtStart != refreshCount) {
                    return;
                }
                if (getActivity() != null&&!getActivity().isFinishing()) {
                    if (data == null || data.list == null || data.list.size() == 0) {
                        adapter.stopMore();
                        refreshing = false;
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        items.addAll(data.list);
                        adapter.addAll(data.list);
                        refreshing = false;
                        if (ll_more_empty_recommend != null) {
                            ll_more_empty_recommend.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (refreshAtStart != refreshCount) {
                    return;
                }
                listRequest.page--;
                if (getActivity() != null&&!getActivity().isFinishing()) {
                    adapter.stopMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    refreshing = false;
                }
            }
        });
    }

    /**
     * The adapter's load-more hook restarts from page 0 rather than appending; appending comes
     * only from the scroll listener.
     */
    @Override
    public void onLoadMore() {
        onRefresh();
    }

    /**
     * A null id is ignored. On success the time is stamped first, then the row is set to "0", the
     * cache to "N", and a FollowChangedEvent2 is posted; on failure the server's message is shown,
     * or a default one when it is null.
     */
    public void unfollow(final String userId) {
        if(userId==null){
            return;
        }
        FollowApi api =new FollowApi();
        api.unfollow(userId,new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                lastEventTime = System.currentTimeMillis();
                updateFollowState(userId, false);
                OtherUserInfoCache.updateFollowState(userId, "N");
                ToastUtils2.sendPlainMessage("取消关注成功");
                EventBus.getDefault().post(new FollowChangedEvent2(userId));
            }

            @Override
            public void onFail(int code, String error) {
                if (error == null) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                } else {
                    ToastUtils2.sendPlainMessage(error);
                }
            }
        });
    }

    /**
     * The follow request carries a key built from the account's key prefix and the follow-list
     * tag. On success the row becomes "1" and the cache "Y", with no event posted; any failure
     * shows the same fixed message.
     */
    public void follow(final String userId) {
        if(userId==null){
            return;
        }
        FollowApi api = new FollowApi();
        api.follow(AccountManager.getInstance().getKeyPrefix(true)+ AppConstants.followListTagKey,userId,new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                lastEventTime = System.currentTimeMillis();
                updateFollowState(userId, true);
                OtherUserInfoCache.updateFollowState(userId, "Y");
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.sendPlainMessage("关注失败");
            }
        });
    }

    /**
     * Scans the adapter rows in order and updates only the first one whose userId matches, setting
     * followState to "1" or "0" and redrawing that position. If no row matches nothing changes; a
     * row with a null userId throws, and the exception is caught, ending the scan.
     */
    public void updateFollowState(String userId, boolean isFollow) {
        try {
            FriendInfo2 item = null;
            int index = -1;
            for (FriendInfo2 followItem : adapter.getAllData()) {
                index++;
                if (!followItem.userId.equals(userId))
                    continue;
                if (isFollow) {
                    followItem.followState = "1";
                } else {
                    followItem.followState = "0";
                }
                item = followItem;
                break;
            }
            if (item != null) {
                adapter.update(item, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every entry of a response as followed ("1"); a null response or null list leaves
     * everything unchanged.
     */
    public void markAllFollowed(FollowListData data) {
        try {
            if (data != null && data.list != null) {
                for (FriendInfo2 item : data.list) {
                    item.followState = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter from the rows whose followState is "1"; for example, rows in states 1,
     * 0, 1 leave two rows. A null followState throws before removeAll, leaving the adapter as it
     * was. The items field is not filtered, and the method returns false in every case.
     */
    public boolean keepFollowedOnly() {

        try {
            if (adapter.getAllData().size() > 0) {
                List<FriendInfo2> list = new ArrayList<FriendInfo2>();
                for (FriendInfo2 item : adapter.getAllData()) {
                    if (item.followState.equals("1")) {
                        list.add(item);
                    }
                }
                adapter.removeAll();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gender "1" gets the male icon and any other value the female one; bounds are set to the
     * drawable's minimum size because setCompoundDrawables draws nothing without bounds. The right
     * padding is 0 px when age is empty or "0" and 5 px otherwise.
     */
    public void bindGenderIcon(RoundButton button,String gender,String age){
        try{
            Drawable draw_sex;
            if(gender.equals("1")){
                draw_sex= getResources().getDrawable(R.drawable.ranking_age_man_icon);
            }else{
                draw_sex= getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            draw_sex.setBounds(0, 0,draw_sex.getMinimumWidth(), draw_sex.getMinimumHeight());
            if(StringUtils2.isEmpty(age)||age.equals("0")){
                button.setPadding(5,0,0,0);
            }else{
                button.setPadding(5,0,5,0);
            }
            button.setCompoundDrawables(draw_sex, null, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Stores the list type under the "type" key that initView reads.
     */
    public static FollowFragment newInstance(String argument) {
        final Bundle args = new Bundle();
        final FollowFragment frag;
        frag = new FollowFragment();
        args.putString("type", argument);
        frag.setArguments(args);
        return frag;
    }

}

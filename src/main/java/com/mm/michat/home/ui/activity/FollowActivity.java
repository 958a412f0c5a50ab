/*
 * Shows a paged list of users for the list kind given by the "type" intent extra, with
 * pull-to-refresh, scroll-triggered paging and a follow toggle on each row. onRefresh resets the
 * shared request to page 0 and replaces the adapter contents, while loadMore raises the page on
 * that same request and appends. refreshCount lets a load-more reply that arrives after a newer
 * refresh be dropped. The loading flag stops scroll events from starting overlapping page loads.
 * Follow and unfollow replies update the matching row's followFlag through updateFollowState, and
 * lastFollowTime lets onEventBus skip refreshes within 200 ms of such a change.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FollowChangedEvent2;
import unnamed.FollowListData;
import unnamed.FriendInfo2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the recycler's refresh listener in initView, so a pull-down gesture lands in
 * onRefresh.
 */
public class FollowActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener{
    public String logTag = FollowActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    /**
     * True while a page request is in flight: set by onRefresh and right after loadMore starts,
     * cleared in their callbacks, and checked by the scroll listener so one near-end scroll burst
     * starts only one load.
     */
    public boolean loading;
    /**
     * Raised by every onRefresh; loadMore captures it at start and drops its reply if the value
     * has changed, so an old page cannot be appended onto a freshly reloaded list.
     */
    private int refreshCount = 0;
    public ImageView emptyImage;
    public TextView emptyText;
    public View emptyView;
    public View errorView;
    public RoundButton reloadButton;
    /**
     * Accumulated absolute scroll in pixels, negative dy here and positive dy in
     * scrollDownDistance; each resets to zero on its own once it passes ten row heights and the
     * cache is cleared.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    /**
     * Rows currently shown: onRefresh replaces it with the reply list and loadMore appends to it,
     * alongside the adapter's own data.
     */
    public List<FriendInfo2> friends = new ArrayList<>();
    /**
     * One request object shared by onRefresh and loadMore: page is reset to 0 on refresh, raised
     * by one per loadMore and lowered again if that load fails.
     */
    public FollowListData request = new FollowListData();
    public HomeApi listLoader = new HomeApi();
    public FollowApi followApi = new FollowApi();
    /**
     * Time in milliseconds of the last successful follow or unfollow on this screen; onEventBus
     * ignores messages arriving within 200 ms of it.
     */
    public long lastFollowTime = 0;
    /**
     * List kind read from the intent extra "type"; the code compares it with "all", "follow" and
     * "follower", sends it as the request type and matches event values against it.
     */
    public String type;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        Log.i(logTag, "initData");
        // The first load goes through onRefresh, which shows the progress view and fills page 0.
        onRefresh();
    }

    @Override
    public void initView() {

        // Paired with the unregister call in onDestroy.
        AccountManager.getInstance().register(AppConstants.FROM_FOLLOW_LIST);

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this , R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("关注", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        if(getIntent() != null){

           // Must be read before the empty text is chosen below and before any refresh copies it
           // into the request.
           type = getIntent().getStringExtra("type");

        }
        // Rows are created as FriendInfoViewHolder, the inner class that binds one FriendInfo2.
        adapter = new BaseRecyclerAdapter<FriendInfo2>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // 加载更多错误时显示的错误视图
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onError() {
                // The failed page number has already been rolled back in loadMore's onFail, so the
                // next load asks for the same page again.
                adapter.resumeMore();
            }

            @Override
            public void onRetry() {
                adapter.resumeMore();
            }
        });

        // The error and empty views come from the recycler itself; their child views are looked up
        // once here and reused.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);
        // 空数据显示
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Each known type gets its own empty message; any other value leaves the text as it was.
        if (type.equals("all")) {

            emptyText.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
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

                // Reload from the full-page error view restarts at page 0 instead of retrying a
                // single page.
                FollowActivity.this.onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        /** * 分割线 */
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this,0.3f),ScreenUtil.dpToPx(this,20f), 10);
        itemDecoration.setDrawTop(true);
        itemDecoration.setDrawBottom(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView,newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);

                // Near-end test: with 20 items the trigger fires once the last visible position
                // reaches 18, and only when dy is positive, so scrolling back toward the top never
                // pages.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        // A load already running, including an initial refresh, suppresses this
                        // one.
                        if (loading) {
                            Logger.logDebug((Object) "ignore manually update!");
                        } else {
                            loadMore();
                            loading = true;
                        }
                    }
                }

                // 累计滑动超过约 10 个条目的高度时清除缓存
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    // Without an attached child there is no row height to scale the threshold
                    // from.
                    return;
                }
                // Threshold is ten times the first attached row's height, e.g. 80 px rows give 800
                // px of scroll in one direction before a cache clear.
                int itemTopDis = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;

                //手指向上滑动时,dy值会大于0
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                // Each direction's counter resets only itself, so the two directions are measured
                // independently.
                if (scrollDownDistance > itemTopDis) {
                    scrollDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(FollowActivity.this);
                }
                if (scrollUpDistance > itemTopDis) {
                    scrollUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(FollowActivity.this);
                }


            }
        });

    }
    /* 左1按钮- 导航栏左边 */

    @Override
    public void left_1_click(boolean isClick) {
        super.left_1_click(isClick);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields such as recyclerView; the EventBus registration
        // here is matched by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AccountManager.getInstance().unregister();
        EventBus.getDefault().unregister(this);

    }
    /**
     * Delivered on the main thread, so onRefresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(EventMessage3 message) {

        // A message within 200 ms of this screen's own follow change is only logged; otherwise
        // just a message whose value equals type reloads the list.
        if (System.currentTimeMillis() - lastFollowTime < 200) {
                Log.i(logTag, " current page");

        } else {
            if (message.getValue().equals(type)) {
                onRefresh();
            }
            Log.i(logTag, " other page");
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        Log.i(logTag, "onRefresh");
        // Setting loading stops the scroll listener from starting loadMore during the refresh, and
        // raising refreshCount invalidates any loadMore reply still pending.
        loading = true;
        refreshCount++;
        request.page = 0;
        request.type = type;
         if (recyclerView != null) {
             recyclerView.showProgress();


        }
        listLoader.getMomentsList(request, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {

                // A reply landing after the activity started finishing is dropped so no views are
                // touched.
                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                adapter.stopRefresh();
                // Old rows are cleared before the new page is added, so a refresh always replaces
                // rather than appends.
                friends.clear();
                adapter.removeAll();
                if (data != null && data.list != null && data.list.size() != 0) {

                    // friends now refers to the reply's own list, which later loadMore calls
                    // append to.
                    friends = data.list;
                    adapter.addAll(friends);

                } else {

                    if (recyclerView != null) {
                        // A null reply, null list or empty list shows the empty view with the
                        // message chosen in initView.
                        recyclerView.showEmpty();
                    }
                }


                loading = false;
            }

            @Override
            public void onFail(int nErrorCode, String errorMsg) {

                if (FollowActivity.this.isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    // A failed refresh shows the full-page error view, whose reload button calls
                    // onRefresh again.
                    recyclerView.showError();
                }
                loading = false;
            }
        });


    }

    public void onRetry() {
        // Retrying restarts from the first page.
        onRefresh();


    }
    public void loadMore() {
        // Example: after a refresh page is 0, so the first loadMore asks for page 1 and the next
        // for page 2.
        request.page = request.page + 1;
        final int refreshAtStart = refreshCount;
        listLoader.getMomentsList(request, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {

                // Skipped when the activity is finishing or a refresh started after this call,
                // since refreshCount then differs from the captured value.
                if (FollowActivity.this.isFinishing() || refreshAtStart != refreshCount) {
                    return;
                }
                if (data != null && data.list != null && data.list.size() != 0) {

                    friends.addAll(data.list);
                    adapter.addAll(data.list);
                    loading = false;

                } else {

                    // An empty page ends paging: the adapter stops loading more and shows the
                    // no-more footer.
                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }

            }

            @Override
            public void onFail(int nErrorCode, String errorMsg) {

                if (FollowActivity.this.isFinishing() || refreshAtStart != refreshCount) {
                    return;
                }
                // Rolling the page back makes the next load ask for the same page, e.g. a failed
                // page 3 leaves page at 2.
                request.page = request.page - 1;
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
                loading = false;


            }
        });
    }
     /**
      * Unfollows userId; a null id returns without sending a request.
      */
     public void cancelFollow(final String userId){

        if(userId == null){

            return;
        }
        new FollowApi().unfollow(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {

                // Stamping the time first lets onEventBus skip messages arriving within the next
                // 200 ms.
                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, false);

                // The cached profile gets "N" while the row flag became "0" through
                // updateFollowState; FollowChangedEvent2 tells other subscribers which user
                // changed.
                OtherUserInfoCache.updateFollowState(userId, "N");
                ToastUtils2.sendPlainMessage("取消关注成功");
                EventBus.getDefault().post(new FollowChangedEvent2(userId));

            }

            @Override
            public void onFail(int nErrorCode, String errorMsg) {

                // The server message is shown when present, else a fixed failure text.
                if (errorMsg == null) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                }else{
                    ToastUtils2.sendPlainMessage(errorMsg);
                }

            }
        });

    }

    public void follow(final String userId) {

        if(userId == null){

            return;
        }
        // Sends the signed-in user's id from AccountManager together with the target id.
        new FollowApi().follow(AccountManager.getInstance().getUserId(), userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {

                lastFollowTime = System.currentTimeMillis();
                updateFollowState(userId, true);
                // The cache gets "Y" while the row flag became "1".
                OtherUserInfoCache.updateFollowState(userId, "Y");
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int nErrorCode, String errorMsg) {

                // Every failure shows the same fixed text; errorMsg is not shown here.
                ToastUtils2.sendPlainMessage("关注失败");

            }
        });
    }

    /**
     * Finds the first adapter item whose id equals userId, sets its followFlag to "1" or "0" and
     * passes it back through adapter.set at its position so that row is redrawn; with no match
     * nothing changes.
     */
    public void updateFollowState(String userId, boolean flag) {

        int index = -1;
        FriendInfo2 target = null;
        try {
            for (FriendInfo2 friend : adapter.getAllData()) {
                // index is raised before the comparison, so on a match it equals the item's
                // position, e.g. 0 for the first item.
                index++;
                if (friend.id.equals(userId)) {
                    if (flag) {
                        friend.followFlag = "1";
                    }else{
                        friend.followFlag = "0";
                    }
                    target = friend;
                    break;
                }
            }
            if (target != null) {
                adapter.set(target, index);
            }
        }catch (Exception e) {
            // Any exception, such as one from an item with a null id, is printed and the adapter
            // keeps whatever state it had reached.
            e.printStackTrace();
        }

    }

    /**
     * Sets followFlag to "1" on every item of the given reply; a null reply or list changes
     * nothing.
     */
    public void markAllFollowed(FollowListData data) {

        try {
            if (data != null && data.list != null) {
                for (FriendInfo2 friend : data.list) {
                    friend.followFlag = "1";
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter contents from only the items whose followFlag is "1", keeping their
     * order; returns false in every case.
     */
    public boolean keepFollowedOnly(){

        try {
            if (adapter.getAllData().size() > 0) {
                List<FriendInfo2> tempList = new ArrayList<>();
                for (FriendInfo2 friend: adapter.getAllData()) {
                    if (friend.followFlag.equals("1")) {
                        tempList.add(friend);
                    }
                }
                adapter.removeAll();
                adapter.addAll(tempList);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts the male icon for gender "1" and the female icon otherwise on the left of button, with
     * 5 px right padding only when an age other than "0" is shown.
     */
    public void styleGenderButton(RoundButton button, String gender, String age){
        try {

            Drawable drawable;

            if(gender.equals("1")){

                drawable = this.getResources().getDrawable(R.drawable.ranking_age_man_icon);

            }else{

                drawable = this.getResources().getDrawable(R.drawable.ranking_age_lady_icon);

            }

            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!StringUtils2.isEmpty((CharSequence) age) && !age.equals("0")) {
                button.setPadding(5, 0, 5, 0);

            }else{

                button.setPadding(5, 0, 0, 0);
            }
            button.setCompoundDrawables(drawable, null, null, null);



        }catch (Exception e){

            e.printStackTrace();
        }


    }

    /**
     * Row for one FriendInfo2, inflated from item_follow_info_k1.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findView(R.id.nickname);
        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) findView(R.id.tv_lady);
        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) findView(R.id.tv_man);
        @BindView(R.id.txt_signature)
        public TextView txtSignature = (TextView) findView(R.id.txt_signature);
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme = (RelativeLayout) findView(R.id.layout_itme);
        @BindView(R.id.iv_icon_follow)
        public ImageView ivIconFollow = (ImageView) findView(R.id.iv_icon_follow);
        @BindView(R.id.tv_follow)
        public TextView tvFollow = (TextView) findView(R.id.tv_follow);
        @BindView(R.id.ll_follow)
        public LinearLayout llFollow = (LinearLayout) findView(R.id.ll_follow);
        @BindView(R.id.iv_auth)
        public ImageView iv_auth = (ImageView) findView(R.id.iv_auth);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info_k1);
        }

        private void updateFollowButton(boolean isFollow) {

            // Followed shows icon_right, the true background and the followed label; otherwise
            // icon_plus, the false background and the follow label in white.
            if (isFollow) {
                ivIconFollow.setImageResource(R.drawable.icon_right);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            } else {
                ivIconFollow.setImageResource(R.drawable.icon_plus);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }

        @Override
        public void bind(final FriendInfo2 friend) {

            Log.i("FriendInfoViewHolder","position"+getRelativePosition());
            try {

                Glide.with(getContext()).load(friend.headUrl).asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .error(R.drawable.head_default).into(rivHeadpho);

                if (!StringUtils2.isEmpty((CharSequence) friend.nickname)) {

                    nickname.setText(friend.nickname);
                }else{

                    nickname.setText("");
                }
                // Gender "1" uses tvMan and hides the auth badge; any other or empty gender uses
                // tvLady and shows the badge only when auth is exactly "1".
                if (!StringUtils2.isEmpty((CharSequence) friend.gender) && friend.gender.equals("1")) {

                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    this.iv_auth.setVisibility(View.GONE);
                    // Age shows blank when empty or "0", matching the padding rule in
                    // styleGenderButton.
                    if (!StringUtils2.isEmpty((CharSequence) friend.age) && !friend.age.equals("0")) {

                        tvMan.setText(friend.age);

                    }else{

                        tvMan.setText("");
                    }
                    FollowActivity.this.styleGenderButton(tvMan, friend.gender, friend.age);

                }else{
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty((CharSequence) friend.age) && !friend.age.equals("0")) {

                        tvLady.setText(friend.age);

                    }else{

                        tvLady.setText("");

                    }
                    FollowActivity.this.styleGenderButton(tvLady, friend.gender, friend.age);
                    if (!StringUtils2.isEmpty((CharSequence) friend.auth) && friend.auth.equals("0")) {

                        iv_auth.setVisibility(View.GONE);
                    }else if (!StringUtils2.isEmpty((CharSequence) friend.auth) && friend.auth.equals("1")) {
                        iv_auth.setVisibility(View.VISIBLE);
                    }else{
                        iv_auth.setVisibility(View.GONE);
                    }

                }

                if (!StringUtils2.isEmpty((CharSequence) friend.signature)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(friend.signature);

                }else{

                    txtSignature.setVisibility(View.GONE);
                }

                // Only followFlag "1" counts as followed; null, empty or any other value shows the
                // follow state.
                if (!StringUtils2.isEmpty((CharSequence) friend.followFlag) && friend.followFlag.equals("1")) {
                    updateFollowButton(true);
                } else {
                    updateFollowButton(false);
                }

                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // The flag is read at click time, so after updateFollowState flips it
                            // the next tap does the opposite action.
                            if ("1".equals(friend.followFlag)) {

                                cancelFollow(friend.id);
                            } else {
                                follow(friend.id);
                            }
                    }
                });
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping anywhere else on the row opens that user's detail screen.
                        Navigator2.openUserDetail(FollowActivity.this, friend.id);
                    }
                });
            }catch (Exception e){
                // A binding error is printed and the remaining steps for this row are skipped.
                e.printStackTrace();
            }

        }

    }

}

/*
 * Shows a swipe-refreshable, paged list of FriendInfo2 rows fetched through
 * HomeApi.getMomentsList. The list kind comes from the intent's "type" extra and is sent with
 * every request. onRefresh resets friendRequest to page 0 and replaces the adapter contents, and
 * scrolling near the end calls loadMore, which appends the next page. The updating flag keeps
 * scroll events from starting another page request while one is running, and refreshCount lets
 * loadMore drop page answers that a later refresh overtook. An EventBus message whose type equals
 * this screen's type starts a refresh, and helper methods call FollowApi or HomeApi for per-friend
 * actions and then remove or update the matching adapter row.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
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

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage3;
import unnamed.FollowApi;
import unnamed.FollowListData;
import unnamed.FriendInfo2;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineDividerDecoration;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;

/*
 *
 * 聊友
 *
 */

public class TalkFriendActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * These views live inside the EasyRecyclerView's own empty and error layouts and are looked up
     * in initView, so they are null until initView has run.
     */
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public View errorView;
    public RoundButton reloadButton;
    /**
     * Row adapter; onRefresh replaces its contents and each loaded page is appended to it.
     */
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    public String TAG = TalkFriendActivity.class.getSimpleName();
    /**
     * List kind read from the intent extra "type". It is sent as friendRequest.type, compared with
     * "all", "follow" and "follower" to choose texts, and matched against incoming EventBus
     * message types.
     */
    public String type;
    /**
     * 是否被动加载中
     */
    public boolean updating;
    /**
     * Incremented by onRefresh so that page responses requested before it are dropped.
     */
    private int refreshCount = 0;
    /**
     * Pixel totals for scrolling in each direction. Each total only grows until it passes the
     * threshold in onScrolled, and is then reset to 0.
     */
    public int downScrollDistance = 0;

    public int upScrollDistance = 0;
    /**
     * Mirror of the loaded rows. onRefresh makes it the response list object itself, and loadMore
     * appends each page to it as well as to the adapter.
     */
    public List<FriendInfo2> friends = new ArrayList<>();
    /**
     * One request object is reused for every fetch, so its page field is the paging cursor shared
     * by onRefresh, which sets it to 0, and loadMore, which advances it and steps it back on
     * failure.
     */
    public FollowListData friendRequest = new FollowListData();
    public HomeApi friendApi = new HomeApi();
    public FollowApi friendService = new FollowApi();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * Loads page 0 through onRefresh, the same path that pull-to-refresh and the reload button
     * use.
     */
    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(TalkFriendActivity.this);
        titleBar.setStatusBarResource(TalkFriendActivity.this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("聊友", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        // The anonymous adapter only supplies the row holder; item binding happens in
        // FriendInfoViewHolder.bind.
        adapter = new BaseRecyclerAdapter<FriendInfo2>(this) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // A failed page calls stopLoadMore on the adapter, and both footer callbacks here call
        // resumeLoadMore, so showing or tapping the error footer lets paging continue.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeLoadMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeLoadMore();
            }
        });

        // These lookups need the error layout to contain rb_reloading and the empty layout to
        // contain iv_empty and tv_empty.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        // Only the three known type values set a text; any other value keeps the empty layout's
        // own text.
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
        // The reload button on the error view restarts from page 0 instead of retrying a single
        // page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(TalkFriendActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The sizes are given in dp and converted to pixels with ScreenUtil.dpToPx, so the divider
        // looks the same at every screen density.
        LineDividerDecoration itemDecoration = new LineDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(TalkFriendActivity.this, 0.3f), ScreenUtil.dpToPx(TalkFriendActivity.this, 20f), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls this activity's onRefresh.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the layout manager to be a LinearLayoutManager. For example,
                // with 20 items the next page is requested once position 18 or later is visible
                // while the list moves with dy > 0.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // near the end while scrolling down: load the next page
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {

                    // A refresh or page request is already running. The success and failure
                    // callbacks of the latest request clear the flag, so another page can be
                    // asked for later.
                    if (updating) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        // The flag is set right after the page request starts and stays set until
                        // that request's callback clears it, or until a refresh that overtook the
                        // request clears it.
                        loadMore();
                        updating = true;

                    }
                }
                // The threshold is ten times the first attached child's height. For example, a
                // 150px row gives 1500px. With no child on screen there is nothing to measure.
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                int maxScrollDistance = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;

                // Positive dy adds to upScrollDistance and any other dy adds to
                // downScrollDistance. Both counters add absolute values, so they never shrink
                // except by the reset below.
                if (dy > 0) {
                    upScrollDistance += Math.abs(dy);
                } else {
                    downScrollDistance += Math.abs(dy);
                }

                // clear the cache after scrolling about ten items in one direction
                if (upScrollDistance > maxScrollDistance) {
                    upScrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(TalkFriendActivity.this);
                }
                if (downScrollDistance > maxScrollDistance) {
                    downScrollDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(TalkFriendActivity.this);
                }
            }
        });

    }

    @Override
    public void left_1_click(boolean isLongClick) {
        super.left_1_click(isLongClick);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView recyclerView field from the activity's layout; initView reads
        // recyclerView.
        ButterKnife.bind(this);
        // Registration lasts until onDestroy. Between the two calls, onEventBus receives
        // EventMessage3 posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes only when the event's type equals this screen's type. For example, an event of
     * type "follow" reloads a screen opened with "follow" but not one opened with "follower".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(EventMessage3 event) {
        if (event.getType().equals(type)) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Setting updating makes scroll-triggered paging wait for this refresh. Bumping
        // refreshCount makes any page request that is still running be ignored when it answers.
        updating = true;
        refreshCount++;
        // Page 0 restarts paging. loadMore increments the page before it sends a request, so the
        // first scroll-triggered request asks for page 1.
        friendRequest.page = 0;
        friendRequest.type = type;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        friendApi.getMomentsList(friendRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData friendData) {
                // Answers that arrive once the activity is finishing are dropped, so no view is
                // touched.
                if (isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and the mirror list are both cleared before the new data is added,
                // so a refresh replaces the rows instead of appending to them.
                adapter.clear();
                friends.clear();
                if (friendData == null || friendData.list == null || friendData.list.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // friends becomes the response list object itself, so later pages from
                    // loadMore are added to that same list.
                    friends = friendData.list;
                    adapter.addAll(friends);
                }
                // Clearing the flag lets the next scroll near the end request page 1.
                updating = false;
            }

            @Override
            public void onFail(int code, String desc) {
                if (isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    // The error view's reload button calls onRefresh again.
                    recyclerView.showError();
                }
                updating = false;
            }
        });
    }


    public void loadMore() {

        // The page is advanced before the request, so the request asks for the next page; a
        // failure steps it back, so the retry asks for the same page. An answer that a refresh
        // overtook is dropped.
        friendRequest.page++;
        final int refreshAtStart = refreshCount;
        friendApi.getMomentsList(friendRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData friendData) {
                // The early return leaves updating alone; the refresh that overtook this request
                // clears the flag in its own callbacks.
                if (isFinishing() || refreshAtStart != refreshCount) {
                    return;
                }
                if (friendData == null || friendData.list == null || friendData.list.size() == 0) {
                    // An empty page stops load-more and shows the no-more footer.
                    adapter.stopLoadMore();
                    updating = false;
                    adapter.setNoMoreView(R.layout.view_nomore);
                } else {
                    // Each page is appended in order, both to the mirror list and to the adapter.
                    friends.addAll(friendData.list);
                    adapter.addAll(friendData.list);
                    updating = false;
                }
            }

            @Override
            public void onFail(int code, String desc) {
                if (isFinishing() || refreshAtStart != refreshCount) {
                    return;
                }
                // Stepping back keeps the cursor on the last page that loaded. For example, if
                // page 3 fails, the cursor returns to 2, and the next loadMore asks for 3 again.
                friendRequest.page--;
                adapter.stopLoadMore();
                // The error footer's callbacks call resumeLoadMore, as set up in initView.
                adapter.setErrorView(R.layout.view_adaptererror);
                updating = false;
            }
        });
    }

    /**
     * Fills a row view's nickname and action texts and attaches one click listener to three views,
     * and the listener picks an action by view id. tv_delete removes a fan for "follower" and
     * unfollows for "follow", and tv_denial adds the friend to the blacklist for every type. A
     * successful call shows a toast and removes the row at the position passed in here.
     */
    private void bindFriendButtons(int position, final FriendInfo2 friend, View view, Context context) {
        TextView tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tv_denial = (TextView) view.findViewById(R.id.tv_denial);
        tv_nickname.setText(friend.nickname);
        // Other types, such as "all", keep the layout's own text on tv_delete.
        if (type.equals("follower")) {
            tv_delete.setText("移除粉丝");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));
        } else if (type.equals("follow")) {
            tv_delete.setText("取消关注");
            tv_delete.setTextColor(Color.parseColor("#ff0000"));
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_nickname shares this listener but matches no case, so a tap on it does
                // nothing.
                switch (view.getId()) {
                    case R.id.tv_delete:
                        if (type.equals("follower")) {
                            friendService.removeFans(friend.userId, new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "移除粉丝");
                                    // Removes the row at the position captured when the buttons
                                    // were bound, then notifies the adapter.
                                    adapter.remove(position);
                                    adapter.notifyChanged(true);
                                    if (adapter.getData().size() <= 5) {
                                    }
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // Code -1 gets a fixed network-failure message; any other code
                                    // shows the server's message.
                                    if (code == -1) {
                                        ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtils2.showShortToastCenter(TalkFriendActivity.this, message);
                                    }
                                }
                            });
                        } else if (type.equals("follow")) {
                            friendService.unfollow(friend.userId, new HttpCallback2<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "取消关注");
                                    adapter.remove(position);
                                    adapter.notifyChanged(true);
                                    if (adapter.getData().size() <= 5) {
                                    }
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // Unfollow failures show one fixed text, whatever the code.
                                    ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "取消失败");
                                }
                            });

                        }
                        break;
                    case R.id.tv_denial:
                        // Blacklisting does not depend on type, and on success it removes the row
                        // the same way as the other actions.
                        friendService.addToBlacklist(friend.userId, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String value) {
                                ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "拉黑成功");
                                adapter.remove(position);
                                adapter.notifyChanged(true);
                                if (adapter.getData().size() <= 5) {

                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (code == -1) {
                                    ToastUtils2.showShortToastCenter(TalkFriendActivity.this, "网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtils2.showShortToastCenter(TalkFriendActivity.this, message);
                                }
                            }
                        });
                        break;
                }
            }
        };
        tv_nickname.setOnClickListener(onClickListener);
        tv_delete.setOnClickListener(onClickListener);
        tv_denial.setOnClickListener(onClickListener);

    }

    public void onEmptyRetry() {

    }

    /**
     * Reloads from page 0 through onRefresh.
     */
    public void onRetry() {
        onRefresh();
    }

    /**
     * Row holder for item_friend_info_k1. Field initializers run after the BaseViewHolder2
     * constructor returns, so each findView call works on the view that constructor set up from
     * the layout.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
        @BindView(R.id.layout_headpho)
        public RelativeLayout layoutHeadpho = (RelativeLayout) findView(R.id.layout_headpho);
        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findView(R.id.nickname);
        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) findView(R.id.tv_lady);
        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) findView(R.id.tv_man);
        @BindView(R.id.txt_intimacy)
        public TextView txtIntimacy = (TextView) findView(R.id.txt_intimacy);
        @BindView(R.id.txt_intimacy_status1)
        public RoundButton txtIntimacyStatus1 = (RoundButton) findView(R.id.txt_intimacy_status1);
        @BindView(R.id.txt_intimacy_status2)
        public RoundButton txtIntimacyStatus2 = (RoundButton) findView(R.id.txt_intimacy_status2);
        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItme = (RelativeLayout) findView(R.id.layout_itme);
        @BindView(R.id.iv_auth)
        public ImageView iv_auth = (ImageView) findView(R.id.iv_auth);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info_k1);
        }

        @Override
        public void bind(final FriendInfo2 friend) {
            Log.i("FriendInfoViewHolder", "position" + getRelativePosition());
            // Any exception during binding is printed and ends binding early, so the fields not
            // yet set keep whatever the reused holder showed last.
            try {
                // Loads the avatar as a bitmap with memory and disk caching, and falls back to
                // head_default when loading fails.
                Glide.with(getContext()).load(friend.headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
                if (!StringUtils2.isEmpty((CharSequence) friend.nickname)) {
                    nickname.setText(friend.nickname);

                } else {
                    nickname.setText("");
                }

                // Sex "1" shows the man badge and always hides iv_auth. Any other value, including
                // an empty one, shows the lady badge, and iv_auth is shown only when authStatus is
                // "1".
                if (!StringUtils2.isEmpty((CharSequence) friend.sex) && friend.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
                    // An empty age or "0" shows no number on the badge.
                    if (!StringUtils2.isEmpty((CharSequence) friend.age) && !friend.age.equals("0")) {
                        tvMan.setText(friend.age);
                    } else {
                        tvMan.setText("");
                    }
                    // setGenderIcon adds the icon, with padding chosen by whether an age is shown.
                    setGenderIcon(tvMan, friend.sex, friend.age);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty((CharSequence) friend.age) && !friend.age.equals("0")) {
                        tvLady.setText(friend.age);

                    } else {
                        tvLady.setText("");
                    }

                    if (!StringUtils2.isEmpty((CharSequence) friend.authStatus) && friend.authStatus.equals("0")) {
                        iv_auth.setVisibility(View.GONE);
                    } else if (!StringUtils2.isEmpty((CharSequence) friend.authStatus) && friend.authStatus.equals("1")) {

                        iv_auth.setVisibility(View.VISIBLE);

                    } else {
                        iv_auth.setVisibility(View.GONE);
                    }


                    setGenderIcon(tvLady, friend.sex, friend.age);
                }
                // The intimacy fields are set only when they are non-empty, so an empty value
                // leaves the reused holder's previous text in place.
                if (!StringUtils2.isEmpty((CharSequence) friend.intimacy)) {
                    txtIntimacy.setText("亲密度: " + friend.intimacy + "℃");
                }
                if (!StringUtils2.isEmpty((CharSequence) friend.intimacyStatus1)) {
                    txtIntimacyStatus1.setText(friend.intimacyStatus1);
                }
                if (!StringUtils2.isEmpty((CharSequence) friend.intimacyStatus2)) {
                    txtIntimacyStatus2.setText(friend.intimacyStatus2);
                }
                // Tapping the row opens the user page for this friend's userId.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator2.openUserPage(TalkFriendActivity.this, friend.userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first adapter row with this userId and flips one of its flags between "0" and "1".
     * It flips maleFriendly when sex is "1" and femaleFriendly otherwise, and any value other than
     * "0" becomes "0". position counts the rows visited, so a match in the third row gives 2, and
     * the row and its index are then passed to adapter.update.
     */
    public void toggleFriendFlag(String userId) {
        try {
            FriendInfo2 item = null;
            int position = -1;
            for (FriendInfo2 info : adapter.getData()) {
                position += 1;
                if (info.userId.equals(userId)) {
                    if (!StringUtils2.isEmpty((CharSequence) info.sex) && info.sex.equals("1")) {
                        if (info.maleFriendly.equals("0")) {
                            info.maleFriendly = "1";
                        } else {
                            info.maleFriendly = "0";
                        }
                    } else {
                        if (info.femaleFriendly.equals("0")) {
                            info.femaleFriendly = "1";
                        } else {
                            info.femaleFriendly = "0";
                        }
                    }
                    item = info;
                    break;
                }
            }
            adapter.update(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Computes the new flag value. For sex "2" it reads femaleFriendly and otherwise maleFriendly,
     * and the result is "1" unless the current value is already "1", which gives "0". For example,
     * maleFriendly "0" sends "1". On success the local row is flipped through toggleFriendFlag
     * instead of reloading the list.
     */
    public void changeFriendly(final FriendInfo2 friend, View view, int position) {
        try {
            String friendly = "0";
            if (!StringUtils2.isEmpty((CharSequence) friend.sex) && friend.sex.equals("2")) {
                if (!friend.femaleFriendly.equals("1")) {
                    friendly = "1";
                }
            } else {
                if (!friend.maleFriendly.equals("1")) {
                    friendly = "1";
                }
            }
            Log.i(TAG, "user id = " + friend.userId + " friendly = " + friendly);
            friendApi.setFriendlyName(friend.userId, friendly, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String desc) {
                    if (TalkFriendActivity.this.isFinishing()) {
                        return;
                    }
                    if (desc != null) {
                        ToastUtils2.sendPlainMessage(desc);
                    }
                    toggleFriendFlag(friend.userId);
                }

                @Override
                public void onFail(int code, String desc) {
                    if (TalkFriendActivity.this.isFinishing()) {
                        return;
                    }
                    // Shows the server's text when there is one; otherwise a fixed failure
                    // message.
                    if (!StringUtils2.isEmpty((CharSequence) desc)) {
                        ToastUtils2.sendPlainMessage(desc);
                    } else {
                        ToastUtils2.sendPlainMessage("设置失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets message_on or message_off as the button's left drawable. The bounds run from x 5 to the
     * minimum width, so a 40px-wide icon is drawn 35px wide.
     */
    public void setMessageIcon(RoundButton button, boolean isFriendly) {
        Drawable drawable;
        if (isFriendly) {
            drawable = getResources().getDrawable(R.drawable.message_on);
        } else {
            drawable = getResources().getDrawable(R.drawable.message_off);
        }
        drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(drawable, null, null, null);
    }

    public void setGenderIcon(RoundButton button, String gender, String age) {
        try {
            Drawable drawable;
            if (gender.equals("1")) {
                drawable = this.getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = this.getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with whatever bounds are set, so they are set to the
            // drawable's minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Right padding is added only when an age is shown, which matches bind: an empty age
            // or "0" leaves the badge text empty.
            if (StringUtils2.isEmpty((CharSequence) age) || age.equals("0")) {
                button.setPadding(5, 0, 0, 0);
            } else {
                button.setPadding(5, 0, 5, 0);
            }
            button.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

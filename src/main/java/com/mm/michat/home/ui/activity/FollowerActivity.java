/*
 * Screen that shows a paged list of users for the "type" given in the intent ("all", "follow" or
 * "follower"), with a follow toggle on each row. onRefresh loads page 0 and replaces the adapter
 * contents, and scrolling near the end calls loadMore for the next page. The shared refreshing
 * flag stops a second scroll-triggered load while one is pending, and listGeneration, raised by
 * each refresh, makes older page responses be dropped. Row clicks call followUser or unfollowUser,
 * which update the matching row through updateFollowStatus and stamp lastFollowTime; onEventBus
 * uses that stamp to ignore list events that arrive within 200 ms. A FollowChangedEvent2 marks the
 * named user's row as unfollowed without removing it.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.OtherUserInfoCache;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's load-more listener; list state
 * lives in the fields below and is shared by the scroll listener, both request paths and the
 * follow callbacks.
 */
public class FollowerActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public String logTag = FollowerActivity.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * Read from the "type" intent extra in initView. It picks the empty-list text, is sent as
     * listRequest.type on every page request, and must equal an EventMessage3 type for that event
     * to cause a refresh.
     */
    public String type;

    /**
     * Set to true when a refresh or scroll-triggered page load starts and cleared in its
     * callbacks; while it is true the scroll listener does not start another loadMore.
     */
    public boolean refreshing;// adapter is refresh

    /**
     * Pixels scrolled with dy <= 0 since the last cache clear; it is reset to 0 once it passes ten
     * row heights.
     */
    public int scrollUpDistance = 0; // recyclerView up distance
    /**
     * Pixels scrolled with dy > 0 since the last cache clear; it is reset the same way.
     */
    public int scrollDownDistance = 0; // recyclerView down distance


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    public BaseRecyclerAdapter<FriendInfo2> adapter;
    public View errorView;
    public View emptyView;
    public RoundButton reloadButton;


    /**
     * Follows the adapter contents: a successful refresh replaces it with the response list, and
     * each successful page load appends to it.
     */
    public List<FriendInfo2> items = new ArrayList<>();

    /**
     * One request object is reused for every list call. Its page field is the paging cursor:
     * onRefresh resets it to 0, and loadMore advances it.
     */
    public FollowListData listRequest = new FollowListData(); // followerList data

    /**
     * Incremented by onRefresh so that page responses requested before it are dropped.
     */
    private int listGeneration = 0;

    public HomeApi followerModel = new HomeApi();
    public FollowApi attentionModel = new FollowApi();
    public ImageView emptyImageView;
    public TextView emptyTextView;

    /**
     * Time in milliseconds of the last successful follow or unfollow made from this screen; 0
     * until the first one.
     */
    public long lastFollowTime = 0;

    @Override
    public void initView() {
        // Sets the follower-list scene; onDestroy calls reset on the same manager.
        AccountManager.instance().setScene(AppConstants.FROM_FOLLOWER_LIST);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("粉丝", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // With no intent, type stays null.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }

        adapter = new BaseRecyclerAdapter<FriendInfo2>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // Both callbacks of the adapter's error view ask the adapter to retry. The reload button
        // on the recycler's own error view reruns onRefresh instead.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.retry();
            }

            @Override
            public void onRetryClick() {
                adapter.retry();
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = emptyView.findViewById(R.id.iv_empty);
        emptyTextView = emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_followenpty);
        // Only the values "all", "follow" and "follower" set a text; any other value keeps the
        // layout's default text.
        if (type.equals("all")) {
            emptyTextView.setText("还没有朋友哦，\n快去交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            emptyTextView.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            emptyTextView.setText("还没有关注您的朋友哦~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button starts a full reload from page 0, not a retry of the last page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        final LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // divider line
        final DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.3f), ScreenUtil.dpToPx(this, 20.0f), 10);
        divider.setShowFirstDivider(true);
        divider.setShowLastDivider(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshListener(this);

        // Handles two jobs on every scroll: it starts loadMore near the end of the list, and it
        // clears the cache after long scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // The load starts when the last visible row is within two of the end while dy > 0.
                // For 20 items, a last visible position of 18 gives 18 >= 18 and starts a load;
                // refreshing then blocks repeats until loadMore's callback clears it.
                if ((lastItemPos >= totalItemCount - 2) && dy > 0) {
                    if (refreshing) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                        refreshing = true;
                    }
                }
                // 滑动的高度大于10个item 则会清空缓存
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // This return comes after the load-more check, so a missing child only skips the
                // cache accounting.
                if (firstChild == null) {
                    // no item laid out, nothing to measure
                    return;
                }
                // The threshold is ten times the height of the first laid-out child. A 120 px row
                // gives 1200 px, so more than 1200 px of scrolling in one direction clears the
                // cache and resets that direction's counter.
                int clearCache = firstChild.getHeight();
                int distance = clearCache * 10;
                // A dy of 0 is added to scrollUpDistance, which leaves that counter unchanged.
                if (dy > 0) {
                    scrollDownDistance = scrollDownDistance + Math.abs(dy);
                } else {
                    scrollUpDistance = scrollUpDistance + Math.abs(dy);
                }
                if (FollowerActivity.this.scrollDownDistance > distance) {
                    scrollDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(FollowerActivity.this);
                }
                if (FollowerActivity.this.scrollUpDistance > distance) {
                    scrollUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(FollowerActivity.this);
                }
            }
        });
        // Loads the first page as soon as the views and listeners are set up.
        onRefresh();
    }

    @Override
    public void left_1_click(boolean doubleClick) {
        super.left_1_click(doubleClick);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, including recyclerView.
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }


    public void onMoreShown() {

    }

    @Override
    public void initData() {
        Log.i(logTag, "initData");
        // Starts another refresh, which resets the page to 0 and raises the generation again.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the scene set in initView and stops event delivery to this activity.
        AccountManager.instance().reset();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Row holder for one FriendInfo2 that uses item_follow_info_k1. bind fills the avatar,
     * nickname, gender and age badge, signature and follow button. It sends follow-button taps to
     * followUser or unfollowUser and row taps to the user detail page.
     */
    public class FriendInfoViewHolder extends BaseViewHolder2<FriendInfo2> {
        @BindView(R.id.iv_auth)
        public ImageView iv_auth = (ImageView) findView(R.id.iv_auth);          // 认证小图标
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


        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info_k1);
        }


        @Override
        public void bind(final FriendInfo2 info) {
            Log.i("FriendInfoViewHolder", "position" + getRelativePosition());
            try {
                // Loads the avatar as a bitmap with disk caching of all variants, and shows
                // head_default if the load fails.
                Glide.with(getContext()).load(info.avatar).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
                if (StringUtils2.isEmpty(info.nickname)) {
                    nickname.setText("");
                } else {
                    nickname.setText(info.nickname);
                }
                // Only gender "1" takes the man branch; empty or any other value shows the lady
                // badge. An empty or "0" age leaves the badge text blank but still shows the icon.
                if (StringUtils2.isEmpty(info.gender) || !info.gender.equals("1")) {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (StringUtils2.isEmpty(info.age) || info.age.equals("0")) {
                        tvLady.setText("");
                    } else {
                        tvLady.setText(info.age);
                    }
                    bindGenderIcon(tvLady, info.gender, info.age);

                    // The verification icon can appear only in this branch; the man branch always
                    // hides it.
                    if (TextUtils.isEmpty(info.authState)) {//为空不显示实名认证小图标
                        iv_auth.setVisibility(View.GONE);
                    } else if ("0".equals(info.authState)) {//没有实名认证也不显示实名认证小图标
                        iv_auth.setVisibility(View.GONE);
                    } else {//其他情况显示实名认证图标
                        iv_auth.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
                    if (StringUtils2.isEmpty(info.age) || info.age.equals("0")) {
                        tvMan.setText("");
                    } else {
                        tvMan.setText(info.age);
                    }
                    bindGenderIcon(tvMan, info.gender, info.age);
                }
                if (StringUtils2.isEmpty(info.signature)) {
                    txtSignature.setVisibility(View.GONE);
                } else {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(info.signature);
                }

                //set buttonView image
                if (!StringUtils2.isEmpty(info.followFlag) && info.followFlag.equals("1")) {
                    updateFollowButton(true);
                } else {
                    updateFollowButton(false);
                }

                // The listener reads info.followFlag when the tap happens. After
                // updateFollowStatus changes the flag, the next tap on the same row does the
                // opposite action.
                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("1".equals(info.followFlag)) {
                            unfollowUser(info.userId);
                        } else {
                            followUser(info.userId);
                        }
                    }
                });
                // A tap on the rest of the row opens that user's detail page.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator2.openUserDetail(FollowerActivity.this, info.userId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Switches the icon, background, label and text color between the followed and
         * not-followed looks; it is called only from bind.
         */
        private void updateFollowButton(boolean followed) {
            if (followed) {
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

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventMessage3 msg) {
        // A follow change made here within the last 200 ms is treated as this page's own event and
        // ignored. For example, a follow that succeeds at 1000 ms followed by an event at 1150 ms
        // gives 150 < 200. Otherwise the list reloads only when the event's type matches this
        // screen's type.
        if (System.currentTimeMillis() - lastFollowTime < 200) {
            Log.i(logTag, " current page");
            return;
        } else {
            if (msg.getType().equals(type)) {
                onRefresh();
            }
            Log.i(logTag, " other page");
        }
    }

    // listener of follow or unfollow successful.
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FollowChangedEvent2 msg) {
        Log.i(logTag, "RefreshFollowerEvent user");
        // Only changes the row's flag and rebinds it; the user stays in the list.
        markUnfollowed(msg.userId);
    }

    // marks every user of the list as followed
    public void markAllFollowed(FollowListData data) {
        try {
            if (data != null && data.list != null) {
                for (FriendInfo2 info : data.list) {
                    info.followFlag = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // mark the corresponding item of following list who unfollowed a user.
    public void markUnfollowed(String userId) {
        try {
            // Only the first item with a matching userId is changed. With no match, nothing is
            // rebound.
            List<FriendInfo2> tempInfos = adapter.getAllData();
            FriendInfo2 info = null;
            int position = -1;
            for (FriendInfo2 temp : tempInfos) {
                position++;
                if (temp.userId.equals(userId)) {
                    temp.followFlag = "0";
                    info = temp;
                    break;
                }
            }
            if (info != null) {
                // Rebinding that index makes bind redraw the row's follow button from the new
                // flag.
                adapter.setData(info, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除adapter中被取消关注的Item
     */
    public boolean removeUnfollowedItems() {
        try {
            // Keeps only items whose followFlag is "1", in their current order, then replaces the
            // adapter contents and redraws. An empty adapter is left as it is.
            if (adapter.getAllData().size() > 0) {
                List<FriendInfo2> tempInfos = new ArrayList<>();
                for (FriendInfo2 temp : adapter.getAllData()) {
                    if (temp.followFlag.equals("1")) {
                        tempInfos.add(temp);
                    }
                }
                adapter.removeAll();
                adapter.addAll(tempInfos);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 绑定性别图标
     */
    public void bindGenderIcon(RoundButton tvLady, String gender, String age) {
        try {
            Drawable nav_up;
            if (gender.equals("1")) {
                nav_up = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                nav_up = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // Adds 5 px of right padding only when age text is shown, so a badge with only an icon
            // has no gap after it.
            if (StringUtils2.isEmpty(age) || age.equals("0")) {
                tvLady.setPadding(5, 0, 0, 0);
            } else {
                tvLady.setPadding(5, 0, 5, 0);
            }
            tvLady.setCompoundDrawables(nav_up, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Log.i(logTag, "onRefresh");
        // Setting page 0 and a new generation makes any loadMore response still in flight be
        // dropped when it arrives.
        refreshing = true;
        listRequest.page = 0;
        listGeneration++;
        listRequest.type = type;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        // The refresh callbacks do not check the generation; they only skip work when the activity
        // is finishing.
        followerModel.getMomentsList(listRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                if (isFinishing()) return;
                // The old rows are cleared before the empty check, so an empty or null response
                // leaves only the empty view.
                recyclerView.showRecycler();
                adapter.clearAll();
                items.clear();
                if (data == null || data.list == null || data.list.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // items now refers to the response's own list, and later page loads append to
                    // that list.
                    items = data.list;
                    adapter.addAll(items);
                }
                refreshing = false;
            }

            @Override
            public void onFail(int code, String message) {
                if (isFinishing()) return;
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                refreshing = false;
            }
        });
    }

    @Override
    public void onLoadMore() {
        onRefresh();
    }

    public void loadMore() {
        // The page is incremented before the request and is rolled back only after a failure,
        // not after an empty response.
        listRequest.page = listRequest.page + 1;
        // Captured so the callbacks can tell whether onRefresh ran after this request was sent.
        final int generation = listGeneration;
        followerModel.getMomentsList(listRequest, new HttpCallback2<FollowListData>() {
            @Override
            public void onSuccess(FollowListData data) {
                if (isFinishing() || generation != listGeneration) return;
                if (data == null || data.list == null || data.list.size() == 0) {
                    // An empty page stops the load-more footer and shows the no-more view in its
                    // place.
                    adapter.stopMore();
                    refreshing = false;
                    adapter.setNoMore(R.layout.view_nomore);
                    return;
                }
                items.addAll(data.list);
                adapter.addAll(data.list);
                refreshing = false;
            }

            @Override
            public void onFail(int code, String message) {
                if (isFinishing() || generation != listGeneration) return;
                // Rolling back lets the next load ask for the same page again. For example, if
                // page 2 fails, the page returns to 1, and the next loadMore asks for 2 again.
                listRequest.page = listRequest.page - 1;
                adapter.stopMore();
                // The adapter's error view, whose callbacks call adapter.retry, replaces the
                // load-more footer.
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }


    /**
     * 关注用户
     */
    public void followUser(final String userId) {
        // A null userId sends no request.
        if (userId == null) return;
        FollowApi followApi = new FollowApi();
        followApi.follow(AccountManager.instance().getToken(), userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // The time is stamped before the row update so that onEventBus ignores a matching
                // list event within 200 ms.
                lastFollowTime = System.currentTimeMillis();
                FollowerActivity.this.updateFollowStatus(userId, true);
                // The shared user cache takes "Y" or "N", while list items use "1" or "0".
                OtherUserInfoCache.updateFollowState(userId, "Y");
                ToastUtils2.sendPlainMessage("关注成功");
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the row is not changed, so the button keeps its current look.
                ToastUtils2.sendPlainMessage("关注失败");
            }
        });
    }

    /**
     * 取关用户
     */
    public void unfollowUser(final String userId) {
        if (userId == null) return;
        FollowApi followApi = new FollowApi();
        followApi.unfollow(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                lastFollowTime = System.currentTimeMillis();
                FollowerActivity.this.updateFollowStatus(userId, false);
                OtherUserInfoCache.updateFollowState(userId, "N");
                ToastUtils2.sendPlainMessage("取消关注成功");
            }

            @Override
            public void onFail(int code, String message) {
                // Shows the server's message when there is one, and a generic failure text
                // otherwise.
                if (message == null) {
                    ToastUtils2.sendPlainMessage("取消关注失败");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }
        });
    }

    /**
     * Sets followFlag to "1" or "0" on the first item with a matching userId, then rebinds it. It
     * uses the same lookup as markUnfollowed and rebinds nothing when no item matches.
     */
    public void updateFollowStatus(String userId, boolean result) {
        try {
            List<FriendInfo2> tempInfos = adapter.getAllData();
            FriendInfo2 info = null;
            int position = -1;
            for (FriendInfo2 temp : tempInfos) {
                position++;
                if (temp.userId.equals(userId)) {
                    // true writes "1" (followed) and false writes "0"; bind maps these flags to
                    // the button's look.
                    if (result) {
                        temp.followFlag = "1";
                    } else {
                        temp.followFlag = "0";
                    }
                    info = temp;
                    break;
                }
            }
            if (info != null) {
                adapter.setData(info, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

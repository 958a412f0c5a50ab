/*
 * Lists topics from HomeApi.getThemeInfo in a pull-to-refresh list and returns the tapped topic's
 * id and name to the caller as a RESULT_OK result. initData calls onRefresh, which calls
 * loadTopics(true), and the answer replaces the list through showTopics. Scrolling down near the
 * end calls loadMore, which requests the whole list again and replaces it too. The loading flag
 * makes loadMore return at once while a request is out. topics must mirror the adapter's items
 * because clicks index into topics. Failures go to handleError, which chooses an error screen, a
 * contact dialog or a toast by error code.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import android.support.v7.app.AlertDialog;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomUtil;
import unnamed.ScreenUtil;
import unnamed.ServiceChatEvent;
import unnamed.ServiceInfo;
import unnamed.StringUtils2;
import unnamed.TopicListResponse;
import unnamed.TopicViewHolder;
import unnamed.ToastUtils2;

public class ChooseTopicActivity extends MichatBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.StatusActionListener {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recyclerView;
    /**
     * Shows the same items, in the same order, as topics.
     */
    public BaseRecyclerAdapter<TopicListResponse.ThemeInfo> topicAdapter;
    /**
     * Item clicks read from this list by adapter position, so every path that changes the adapter
     * clears and refills both lists together.
     */
    public List<TopicListResponse.ThemeInfo> topics = new ArrayList<>();
    public View errorView;

    public ImageView emptyIcon;
    public TextView emptyText;
    public RoundButton emptyActionButton;
    public View emptyView;
    public RoundButton reloadButton;
    /**
     * True while a request is out. loadMore returns at once while it is set, and the success,
     * failure and showTopics paths clear it.
     */
    public boolean loading;
    /**
     * Pixels scrolled up and down since the last memory clear; the scroll listener compares each
     * one with ten item heights.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    /**
     * Set to the current time whenever loadTopics or loadMore starts a request.
     */
    public long lastRequestTime = System.currentTimeMillis();
    /**
     * Updated only by loadTopics calls that pass refresh as false.
     */
    public long lastRefreshTime = System.currentTimeMillis();
    public int selectedIndex = -1;
    public boolean firstLoad = true;
    public int pageIndex =0;
    public HomeApi topicRequester = new HomeApi();


    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("选择话题", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // The cast sits inside the try, so a center view that is not a TextView throws
        // ClassCastException, which is caught and printed, and the title is left as it is.
        try {
            if (titleBar.getCenterView() != null){
                ((TextView) titleBar.getCenterView()).getPaint().setFakeBoldText(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // Anonymous adapter whose rows all use TopicViewHolder.
        topicAdapter = new BaseRecyclerAdapter<TopicListResponse.ThemeInfo>(this) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new TopicViewHolder(parent);
            }
        };

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Gives each item a 10 dp gap below it and no offset on the other sides.
        recyclerView.addItemDecoration(createSpacingDecoration(0, 0, 0, 10));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {

                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {

                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                }

                // Example: with 20 items and a last visible position of 18, the test is 18 >= 20 -
                // 2, so a downward scroll (dy > 0) starts loadMore. Upward scrolls near the end
                // never do.
                if (lastVisibleItemPosition >= layoutManager.getItemCount() - 2) {
                    if (dy > 0) {
                        if (!isLoading()) {
                            loadMore();
                            // Set after loadMore returns. The isLoading check above then stops
                            // further scroll events from starting another request until a callback
                            // clears the flag.
                            setLoading(true);
                        }
                    }
                }

                // every ten item heights of scrolling in one direction
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Example: a first child 120 px tall gives a threshold of 1200 px.
                int threshold = firstChild.getHeight() * 10;

                // A dy of 0 falls into the up branch but adds nothing.
                if (dy > 0) {
                    addScrollDownDistance(Math.abs(dy));
                } else {
                    addScrollUpDistance(Math.abs(dy));
                }
                // Example: with a threshold of 1200, down scrolls of 700 and 600 add up to 1300,
                // so memory caches are cleared and the down counter restarts at 0. The up counter
                // is kept separately.
                if (getScrollDownDistance() > threshold) {
                    setScrollDownDistance(0);
                    CacheUtils.clearMemory(ChooseTopicActivity.this);
                }

                if (getScrollUpDistance() > threshold) {
                    setScrollUpDistance(0);
                    CacheUtils.clearMemory(ChooseTopicActivity.this);
                }
            }
        });

        topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // The position indexes topics, so an out-of-range position throws and the
                    // empty catch below ignores the click.
                    TopicListResponse.ThemeInfo t = topics.get(position);
                    String pop_info = t.getPopInfo();

                    // A topic with non-empty pop info cannot be chosen: the tip dialog is shown,
                    // the activity stays open, and both dialog buttons do nothing more.
                    if(!TextUtils.isEmpty(pop_info)){
                        LiveRoomUtil.showWarmTip(getSupportFragmentManager(), pop_info, "我知道了", "", new CenterTipsDialog.OnTipsClickListener() {
                            @Override
                            public void onSure() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else{
                        // The caller receives topic_id and topic_name in the result intent, and
                        // finish returns control to it.
                        Intent intent = new Intent();
                        intent.putExtra("topic_id",t.getTopicId());
                        intent.putExtra("topic_name",t.getTopicName());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                } catch (Exception e) {
                }

            }
        });

        // The error and empty actions both just resume load-more on the adapter.
        topicAdapter.setError(R.layout.view_adaptererror,
                new BaseRecyclerAdapter.ErrorActionListener() {
                    @Override
                    public void onErrorAction() {
                        topicAdapter.resumeMore();
                    }

                    @Override
                    public void onEmptyAction() {
                        topicAdapter.resumeMore();
                    }
                });
        // Registers this activity's loadMore as the adapter's load-more callback, with view_more
        // as the footer.
        topicAdapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnLoadMoreListener) this);
        recyclerView.setAdapterWithProgress(topicAdapter);
        recyclerView.setRefreshListener(this);
        // Shows the empty view only when no topics are held and firstLoad is already false.
        if (topics != null && topics.size() <= 0 && !firstLoad) {
            bindEmptyView();
            recyclerView.showEmpty();
        }

    }

    /**
     * Looks up the icon, text and button inside the list's empty view; it does nothing while the
     * list view is unbound.
     */
    private void bindEmptyView() {
        if (recyclerView != null) {

            emptyView = recyclerView.getEmptyView();
            emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyActionButton = (RoundButton) emptyView.findViewById(R.id.rbempty);
        }
    }

    /**
     * Gets the list's error view and makes its reload button run onRefresh, which reloads the
     * whole list through loadTopics(true).
     */
    private void bindErrorView() {

        errorView = recyclerView.getErrorView();

        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onErrorAction() {

    }

    @Override
    public void onRefresh() {
        loadTopics(true);
    }

    @Override
    public void loadMore() {
        // Returning here while a request is out stops scroll events from stacking requests.
        if (loading) {
            return;
        }

        // list not scrolled yet: nothing more to load
        if (recyclerView != null && recyclerView.getRecyclerView() != null && topicAdapter != null
                && recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            topicAdapter.stopMore();
            return;
        }

        lastRequestTime = System.currentTimeMillis();

        // This is the same request as in loadTopics, but its answer is handled inline. An empty
        // answer only stops load-more and never shows the empty view.
        topicRequester.getThemeInfo(new HttpCallback2<TopicListResponse>() {

            @Override
            public void onSuccess(TopicListResponse data) {
                try {

                    if (data.getThemeList() == null || data.getThemeList().size() == 0) {
                        topicAdapter.stopMore();

                    } else {

                        // The request has no page index, so the answer is the whole list again:
                        // it replaces topics and the adapter together so click positions stay
                        // aligned.
                        topics.clear();
                        topicAdapter.clear();
                        topics.addAll(data.getThemeList());
                        topicAdapter.addAll(data.getThemeList());
                    }

                    // Reached for both empty and non-empty answers.
                    setLoading(false);
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                try {
                    if (topicAdapter == null) {

                    } else {
                        // Stops load-more and swaps in the error footer layout before handleError
                        // decides what else to show for the code.
                        topicAdapter.stopMore();
                        topicAdapter.setErrorLayout(R.layout.view_adaptererror);
                        setLoading(false);
                    }
                    handleError(errorCode, errorMessage);
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Starts a theme request and sets loading. With refresh true, the answer replaces the list
     * through showTopics; with refresh false, the answer only clears loading. Every call shown
     * passes true.
     */
    public void loadTopics(final boolean refresh) {

        try {

            lastRequestTime = System.currentTimeMillis();
            loading = true;
            if (!refresh) {
                lastRefreshTime = System.currentTimeMillis();
            }

            topicRequester.getThemeInfo(new HttpCallback2<TopicListResponse>() {
                public void onSuccess(TopicListResponse data) {
                    // A null answer returns without touching the list or the loading flag.
                    if (data == null) {
                        return;
                    }

                    try {
                        setLoading(false);

                        if (refresh) {
                            showTopics(data);
                        }

                    } catch (Exception ex) {
                    }
                }

                // Failures go straight to handleError, which resets loading on its -1 path and its
                // default path.
                public void onFail(int errorCode, String errorMessage) {
                    handleError(errorCode, errorMessage);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Replaces the whole list with the answer. topics and the adapter are both cleared first so
     * they stay aligned, and then either the empty view or the new items are shown.
     */
    public void showTopics(TopicListResponse data) {
        try {

            // A finishing activity ignores the answer, so no views are touched during teardown.
            if (isFinishing()) {
                return;
            }

            // showRecycler runs first so that, for an empty answer, showEmpty below is the last
            // state set.
            recyclerView.showRecycler();
            topicAdapter.clear();
            topics.clear();

            if (data.getThemeList() == null || data.getThemeList().size() == 0) {
                bindEmptyView();
                recyclerView.showEmpty();
            } else {
                topics.addAll(data.getThemeList());
                topicAdapter.addAll(data.getThemeList());
            }

            loading = false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the failure display by code: 101, -1, and any other code each take their own branch.
     * Any exception in a branch is caught and printed, and the rest of that branch is skipped.
     */
    public void handleError(int errorCode, String errorMessage) {

        try {

            // Code 101 logs out of the live IM session, then, if the screen is still open, shows
            // the error view with its reload button.
            if (errorCode == 101) {

                ImLoginService.getInstance().logoutILive();

                if (isFinishing()) return;

                if (recyclerView != null) {
                    bindEmptyView();
                    bindErrorView();
                    recyclerView.showError();
                }

            } else if (errorCode == -1) {
                // For -1, the message text is parsed as JSON into ServiceInfo. Its message becomes
                // the dialog text, and its url decides where the button leads. Text that is not
                // valid JSON throws here and ends the branch in the outer catch.
                JsonElement jsonElement = new JsonParser().parse(errorMessage);
                final ServiceInfo serviceInfo = new Gson().fromJson(jsonElement, ServiceInfo.class);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(serviceInfo.message);
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (serviceInfo.url.startsWith("mqqwpa://")) {
                            if (AppUtil.hasLaunchIntent(ChooseTopicActivity.this, "com.tencent.mobileqq")) {
                                DeepLinkHandler.handleUrl(serviceInfo.url, ChooseTopicActivity.this);
                                EventBus.getDefault().post(new ServiceChatEvent(true));
                            } else {
                                ChooseTopicActivity.this.showShortToast("本机未安装QQ应用");
                                builder.show();
                            }
                        } else {
                            // Any other url is carried in the ServiceChatEvent for a subscriber to
                            // open.
                            EventBus.getDefault().post(new ServiceChatEvent(true, serviceInfo.url));
                        }

                    }
                });
                // With cancelable false, back presses and outside touches do not dismiss the
                // dialog; only its button does.
                builder.setCancelable(false);
                builder.show();

                if (recyclerView != null) {
                    bindEmptyView();
                    bindErrorView();
                    recyclerView.showError();
                }
                loading = false;
            } else {
                // For any other code, items already on screen stay visible, and only an empty list
                // switches to the error view.
                if (topicAdapter.getAllData().size() > 0) {
                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                } else {
                    if (recyclerView != null) {
                        bindEmptyView();
                        bindErrorView();
                        recyclerView.showError();
                    }
                }

                // Code -2 gets a fixed network-failure message instead of the server text; a code
                // such as 500 would show errorMessage as it is.
                if (errorCode != -2) {
                    ToastUtils2.sendPlainMessage(errorMessage);
                } else {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                }
                loading = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a decoration that converts the four dp values to px through ScreenUtil each time an
     * item's offsets are measured; onDraw adds nothing beyond the default.
     */
    private RecyclerView.ItemDecoration createSpacingDecoration(final float left, final float top, final float right, final float bottom) {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(ScreenUtil.dpToPx(ChooseTopicActivity.this, left), ScreenUtil.dpToPx(ChooseTopicActivity.this, top),
                        ScreenUtil.dpToPx(ChooseTopicActivity.this, right), ScreenUtil.dpToPx(ChooseTopicActivity.this, bottom));
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        };

        return itemDecoration;
    }

    public void preloadImage(String imageUrl) {
        if (!StringUtils2.isEmpty(imageUrl)) {
            // HIGH priority and DiskCacheStrategy.SOURCE make Glide fetch and store the original
            // image ahead of display without showing it.
            Glide.with(this).load(imageUrl).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
        }
    }

    /**
     * Returns the largest value in nums, with maxIndex holding the largest value seen so far.
     * Example: {3, 9, 4} gives 9. An empty array throws ArrayIndexOutOfBoundsException at nums[0].
     */
    private int maxOf(int[] nums) {
        int maxIndex = nums[0];
        for (int i = 1; i < nums.length; i++) {
            if (nums[i] > maxIndex) {
                maxIndex = nums[i];
            }
        }
        return maxIndex;
    }

    private boolean isLoading() {
        return loading;
    }

    private void addScrollUpDistance(int distance) {
        this.scrollUpDistance += distance;
    }

    private void addScrollDownDistance(int distance) {
        this.scrollDownDistance += distance;
    }

    private int getScrollDownDistance() {
        return scrollDownDistance;
    }

    /**
     * This setter and the other scroll and loading setters return the value they just stored.
     */
    private int setScrollUpDistance(int scrollUpDistance) {
        this.scrollUpDistance = scrollUpDistance;
        return scrollUpDistance;
    }

    private int setScrollDownDistance(int scrollDownDistance) {
        this.scrollDownDistance = scrollDownDistance;
        return scrollDownDistance;
    }

    private int getScrollUpDistance() {
        return scrollUpDistance;
    }

    private boolean setLoading(boolean loading) {
        this.loading = loading;
        return loading;
    }

}

/*
 * Shows a bottom-anchored dialog that lists the online viewers of a live room in pages. onCreate
 * sizes and styles the window, registers on EventBus and calls initViews, which builds the
 * adapter, empty and error views and scroll listener, then runs onRefresh to load page 0.
 * Scrolling near the end of the list calls loadMore for the next page, using the anchorId and
 * roomId that onRefresh resolved. The shared manualUpdating flag is set while a refresh or
 * load-more is in flight and cleared in each callback, so scrolling does not start overlapping
 * load-more calls. Tapping a row posts a "check_other_info" event, and a "click_user_dialog_item"
 * event closes the dialog.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineDividerDecoration;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.UserSession;

/**
 * Acts as the pull-to-refresh listener for the list and the adapter's load-more listener, so both
 * gestures route back into onRefresh.
 */
public class OnlineMemberListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    public Context context;
    public String logTag = OnlineMemberListDialog.class.getSimpleName();
    /**
     * Left empty by the two-argument constructor, in which case onRefresh takes the room from
     * LiveConstants instead.
     */
    public String initialRoomId = "";
    public TextView titleView;
    public TextView subtitleView;
    public EasyRecyclerView recyclerView;
    public BaseRecyclerAdapter<LiveOnlineMemberEntity> adapter;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImageView;
    public TextView emptyTextView;

    /**
     * Running totals of upward and downward scroll, each reset to zero once it passes ten item
     * heights and the cache is cleared.
     */
    public int scrollUpDistance = 0;
    public int scrollDownDistance = 0;
    /**
     * Kept in step with the adapter's items, because the item click handler indexes into this list
     * by adapter position.
     */
    public List<LiveOnlineMemberEntity> dataList = new ArrayList<>();

    /**
     * Reused for every request: onRefresh sets pagenum to 0 and loadMore moves it forward one page
     * at a time.
     */
    public LiveOnlineMemberEntityReqParam reqParam = new LiveOnlineMemberEntityReqParam();

    /**
     * Set only in onRefresh, so loadMore depends on a refresh having run first to know which
     * anchor and room to ask for.
     */
    public String anchorId;
    public String roomId;
    public String onlineCount;
    public Unbinder unbinder;

    public OnlineMemberListDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Supplies a fixed room and the viewer count that initViews shows in the title.
     */
    public OnlineMemberListDialog(Context context, int theme, String roomId,String onlineCount) {
        super(context, theme);
        this.context = context;
        this.initialRoomId = roomId;
        this.onlineCount = onlineCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, and then given an explicit size after setContentView attaches
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.live_online_member_list, null);
        setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Full screen width and 60% of screen height, truncated: a 1920 px tall screen gives a
        // 1152 px tall dialog.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height =(int) (0.6 * (double) context.getResources().getDisplayMetrics().heightPixels);
        view.setLayoutParams(layoutParams);

        // Pins the dialog to the bottom edge, with a light 0.2 dim behind it, and lets a touch
        // outside cancel it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setDimAmount(0.2f);
        setCanceledOnTouchOutside(true);
        // Paired with the unregister in onStop, so events are received only while the dialog is
        // showing.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final LiveRoomEvent event) {
        if (event == null) {
            return;
        }
        try {
            // Only the "click_user_dialog_item" title closes the dialog; all other events are
            // ignored.
            if ("click_user_dialog_item".equals(event.getTitle())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("在线观众("+onlineCount+")");
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        adapter = new BaseRecyclerAdapter<LiveOnlineMemberEntity>(context) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new LiveOnlineMemberViewHolder(parent);
            }
        };

        // Showing or tapping the error footer calls resumeMore on the adapter.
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

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                try {
                    // Reads dataList rather than the adapter, so an empty list posts nothing; a
                    // bad index is caught below and only printed.
                    if (dataList != null && dataList.size() != 0)
                    EventBus.getDefault().post(new LiveRoomEvent(
                            "check_other_info", dataList.get(position)
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The error and empty views come from the EasyRecyclerView, so their inner widgets are
        // looked up after it is found.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView.setImageResource(R.mipmap.recycleview_followenpty);
        emptyTextView.setText("观众期待更精彩的直播~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading from the error view restarts at page 0 instead of retrying the page
                // that failed.
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(layoutManager);

        LineDividerDecoration itemDecoration = new LineDividerDecoration(
                Color.parseColor("#e6e6e6"),
                ScreenUtil.dpToPx(context, 0.3f),
                ScreenUtil.dpToPx(context, 20f), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible row is within two of the end: with 20 items,
                // reaching position 18 qualifies. Only a positive dy, scrolling toward later rows,
                // counts.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
                        >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    // 向上滑动
                    if (dy > 0) {
                        // Skips the call while a refresh or load-more is still running, so one
                        // page is not fetched twice.
                        if (manualUpdating) {
                            Logger.logDebug((Object) "ignore manually update!");
                        } else {
                            loadMore();
                            manualUpdating = true;
                        }
                    }
                }

                // 滑动距离超过10个条目高度时清空缓存
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                // The threshold is ten times the first visible row's height: 80 px rows give 800
                // px of scrolling per cache clear.
                int screenHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > screenHeight) {
                    scrollDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollUpDistance > screenHeight) {
                    scrollUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        // First load, which runs as soon as the views are ready.
        onRefresh();
    }

    /**
     * Set when a request starts and cleared in every success and failure callback.
     */
    public boolean manualUpdating;

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onRefresh() {

        // Set before the request so that scrolling cannot start a load-more while page 0 is
        // loading.
        manualUpdating = true;
        reqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        // Without a preset room, a connected session uses the current user and
        // LiveConstants.DEFAULT_INDEX as the room; otherwise both come from currentLiveInfo. With
        // a preset room only the anchor is chosen this way.
        if (StringUtils2.isEmpty((CharSequence) initialRoomId)) {
            if (LiveConstants.connected) {
                anchorId = UserSession.getUserid();
                roomId =LiveConstants.DEFAULT_INDEX + "";
            }else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
                roomId = LiveConstants.currentLiveInfo.room_id;
            }
        }else {
            if (LiveConstants.connected) {
                anchorId = UserSession.getUserid();
            }else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
            }
            roomId = initialRoomId;

        }
        LiveApi.getInstance().getOnlineMemberList(reqParam, "1", anchorId, roomId, new HttpCallback2<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam data) {

                // A null response leaves the old list as it is.
                if (data == null) {
                    manualUpdating = false;
                    return;
                }
                if(data != null && data.alldataList != null && data.alldataList.size() == 0){
                    adapter.pauseMore();
                    adapter.setError(R.layout.view_adaptererror);
                    manualUpdating = false;
                }
                Log.i(logTag, "onRefresh getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));
                recyclerView.showRecycler();
                // The old items are dropped only after a non-null response, so a failed or null
                // refresh keeps the previous list on screen.
                adapter.clear();
                dataList.clear();
                if (data != null&& data.alldataList != null && data.alldataList.size() != 0) {
                    // dataList now refers to the response's own list, which later load-more pages
                    // append to.
                    dataList = data.alldataList;
                    adapter.addAll(dataList);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }

                }
                manualUpdating = false;
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // Stops further paging and shows the error footer, leaving the current items in
                // place.
                adapter.pauseMore();
                adapter.setError(R.layout.view_adaptererror);
                manualUpdating = false;
            }
        });

    }

    @Override
    public void onMoreClick() {

        // Tapping the load-more footer reloads from the first page.
        onRefresh();
    }

    public void loadMore() {
        // Moved forward before the request and moved back on failure. If page 3 fails, pagenum
        // returns to 2, so the next load-more asks for page 3 again.
        reqParam.pagenum += 1;
        LiveApi.getInstance().getOnlineMemberList(reqParam, "1", anchorId, roomId, new HttpCallback2<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                Log.i(logTag, "onLoadMore getLiveListData onSuccess data = " + (data == null || data.alldataList == null ? 0 : data.alldataList.size()));
                // An empty or missing page ends paging and shows the no-more footer.
                if (data != null&& data.alldataList != null && data.alldataList.size() != 0) {
                    if (data.alldataList != null) {
                        // Appended to both dataList and the adapter, so item positions still match
                        // for the click handler.
                        dataList.addAll(data.alldataList);
                        adapter.addAll(data.alldataList);
                        manualUpdating = false;
                    }
                }else {
                    adapter.pauseMore();
                    manualUpdating = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                reqParam.pagenum -= 1;
                adapter.pauseMore();
                adapter.setError(R.layout.view_adaptererror);
                manualUpdating = false;
            }
        });
    }

    /**
     * One row: avatar, nickname, and one of two gender badges.
     */
    public class LiveOnlineMemberViewHolder extends BaseViewHolder2<LiveOnlineMemberEntity> {

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;

        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            super(parent, R.layout.live_online_member_item);
            // Views are also looked up directly through findView, so the fields are filled in the
            // constructor whether or not the generated binder runs.
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);           // 头像
            nickname = (TextView) findView(R.id.nickname);                // 昵称
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
        }

        @Override
        public void bind(LiveOnlineMemberEntity entity) {
            try {
                // Loads the avatar as a bitmap with full disk caching, and falls back to
                // head_default if the load fails.
                Glide.with(getContext()).load(entity.headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
                // Shows usernum when there is no nickname.
                if (!StringUtils2.isEmpty((CharSequence) entity.nickName))
                    nickname.setText(entity.nickName);
                else
                    nickname.setText(entity.usernum);
                // Only a sex of "1" shows the tvMan badge. Any other value, including empty or
                // null, shows tvLady.
                if (!StringUtils2.isEmpty((CharSequence) entity.sex) && entity.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "setData exception = " + e.toString());
            }
        }
    }
}

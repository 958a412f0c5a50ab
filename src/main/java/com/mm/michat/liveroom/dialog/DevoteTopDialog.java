/*
 * Shows a bottom sheet listing the members ranked by contribution in a live room, fetched page by
 * page through LiveApi.getDevoteTopList. onCreate sizes the window and calls initViews. initViews
 * wires the adapter, the empty and error views and a scroll listener, works out anchorId and
 * roomId, then starts the first load through onRefresh. onRefresh resets requestParam.pagenum to 0
 * and replaces the rows, while loadMore, started by the scroll listener near the end, advances the
 * page and appends. The shared refreshing flag keeps the scroll listener from starting another
 * loadMore while a request it knows about is in flight.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class DevoteTopDialog extends Dialog
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {


    public Context context;

    public EasyRecyclerView recyclerView;

    public String logTag = DevoteTopDialog.class.getSimpleName();
    // 刷新数据标志
    public boolean refreshing;
    /**
     * Scroll distance added up in each direction since the last cache clear; onScrolled resets
     * each one to 0 on its own once it passes ten row heights.
     */
    public int slideUpDistance = 0;
    public int pullDownDistance = 0;
    public String sortOrder = "1";
    public BaseRecyclerAdapter<DevoteTopMemberInfo> memberAdapter;
    /**
     * Rows currently shown; onRefresh may point this at the response's own list object, and
     * loadMore then appends to that same object.
     */
    public List<DevoteTopMemberInfo> memberList = new ArrayList<>();
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public View errorView;
    public RoundButton reloadButton;
    public TextView devoteText;

    public Unbinder unbinder;
    /**
     * Shared by onRefresh and loadMore; its pagenum field is the page cursor, reset to 0 on
     * refresh and advanced by each loadMore.
     */
    public DevoteTopMemberInfoReqParam requestParam = new DevoteTopMemberInfoReqParam();

    public String roomId = "";
    public String anchorId = "";
    /**
     * Room id given to the three-argument constructor; when it is empty, initViews takes the room
     * from LiveConstants instead.
     */
    public String initialRoomId = "";

    public DevoteTopDialog(Context context, int theme, String roomId) {
        super(context, theme);
        this.context = context;
        this.initialRoomId = roomId;
    }

    public DevoteTopDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.live_devote_top_dialog, null);
        setContentView(view);

        // Full screen width and 60% of screen height, e.g. a 1920 px tall display gives (int)(1920
        // * 0.6) = 1152 px; with BOTTOM gravity the dialog sits along the lower edge.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initViews();

    }

    public void initViews() {

        devoteText = (TextView) findViewById(R.id.txt_devote);
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        // The adapter only creates a LiveDevpteInfoViewHolder for each row; its items come from
        // addAll calls in onRefresh and loadMore.
        memberAdapter = new BaseRecyclerAdapter<DevoteTopMemberInfo>(context) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveDevpteInfoViewHolder(parent);
            }
        };

        // Both error callbacks call resumeMore, so showing or tapping the error footer turns
        // load-more back on.
        memberAdapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                memberAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                memberAdapter.resumeMore();
            }
        });
        // The error and empty views come from the EasyRecyclerView; if these child ids are missing
        // from those layouts, findViewById returns null and the calls below throw.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("空空如也,送个礼物给主播吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button restarts from page 0 rather than retrying the page that failed.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevoteTopDialog.this.onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(memberAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Divider in #e6e6e6 with a 0.3 dp line; setDrawLastItem also puts one under the final
        // row, and the header and footer get none.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                Color.parseColor("#e6e6e6"), ScreenUtil.dpToPx(context, 0.3f),
                ScreenUtil.dpToPx(context, 20.0f), 10);
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);

        recyclerView.addItemDecoration(dividerItemDecoration);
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

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                int itemCount = layoutManager.getItemCount();
                // Loads the next page when scrolling down with the last visible row within two of
                // the end: with 20 rows, index 18 qualifies because 18 >= 20 - 2. Setting
                // refreshing right after loadMore stops later scroll events from starting more
                // requests until a callback clears it.
                if (lastVisibleItemPosition >= itemCount - 2 && dy > 0) {
                    if (refreshing) {
                        Logger.logDebug("ignore manually update!");
                    } else {
                        loadMore();
                        refreshing = true;
                    }
                }

                // Ten rows of the first visible child's height count as one screen. With 60 px
                // rows that is 600 px. A list emptied by a refresh has no child to measure.
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                int itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                int screenHeight = itemHeight * 10;

                // dy > 0 means scrolling toward the end. Both totals count absolute pixels. With
                // 60 px rows, 601 px of downward scrolling clears the cache and resets only
                // pullDownDistance.
                if (dy > 0) {
                    pullDownDistance += Math.abs(dy);
                } else {
                    slideUpDistance += Math.abs(dy);
                }
                if (pullDownDistance > screenHeight) {
                    pullDownDistance = 0;
                    Logger.logDebug("下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (slideUpDistance > screenHeight) {
                    slideUpDistance = 0;
                    Logger.logDebug("上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });

        // With no room id from the constructor, the room comes from LiveConstants: anchorRoomId
        // when connected is true, else currentLiveInfo.room_id. In both branches anchorId follows
        // the same flag: the session's user id when connected, otherwise currentLiveInfo.anchor,
        // which then must not be null.
        if (StringUtils2.isEmpty(initialRoomId)) {
            if (LiveConstants.connected) {
                anchorId = UserSession.getUserid();
                roomId = LiveConstants.anchorRoomId + "";
            } else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
                roomId = LiveConstants.currentLiveInfo.room_id;
            }
        } else {
            if (LiveConstants.connected) {
                anchorId = UserSession.getUserid();
            } else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
            }
            roomId = initialRoomId;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set before the request so the scroll listener cannot start loadMore while page 0 is
        // loading; the callbacks below clear it once a response or failure is handled.
        refreshing = true;
        // Restarts paging; loadMore increments from here, so the next page it asks for is 1.
        requestParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveApi.getInstance().getDevoteTopList(requestParam,
                anchorId, roomId,
                new HttpCallback2<DevoteTopMemberInfoReqParam>() {

                    @Override
                    public void onSuccess(DevoteTopMemberInfoReqParam data) {
                        // A null response returns at once, leaving the views and the refreshing
                        // flag as they are.
                        if (data == null) {
                            return;
                        }
                        if (data != null) {
                            List<DevoteTopMemberInfo> dataList = data.alldataList;
                            // An empty first page stops load-more and shows the error footer;
                            // further down the list is still cleared and the empty view shown.
                            if (dataList != null && dataList.size() == 0) {
                                memberAdapter.stopMore();
                                memberAdapter.showError(R.layout.view_adaptererror);
                                refreshing = false;
                            }
                        }
                        Log.i(logTag, "onRefresh getLiveListData onSuccess data = " + (data.alldataList == null ? 0 : data.alldataList.size()));

                        // The total is written only when present, so an empty total keeps the text
                        // from an earlier load.
                        if (!StringUtils2.isEmpty(data.total)) {
                            devoteText.setText(data.total + " 贡献值");
                        }
                        recyclerView.showRecycler();
                        // The adapter and list are cleared before refilling, so a refresh replaces
                        // rows from earlier pages instead of adding to them.
                        memberAdapter.clear();
                        memberList.clear();
                        if (data != null) {
                            List<DevoteTopMemberInfo> dataList = data.alldataList;
                            if (dataList != null && dataList.size() != 0) {
                                // memberList now refers to the response's list itself, so later
                                // loadMore appends go into that object.
                                memberList = data.alldataList;
                                memberAdapter.addAll(memberList);
                            } else {
                                if (recyclerView != null) {
                                    recyclerView.showEmpty();
                                }
                            }
                        }
                        refreshing = false;
                    }

                    @Override
                    public void onFail(int error, String mesage) {
                        Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                        // A failure keeps the rows already shown and swaps the footer to the error
                        // layout.
                        memberAdapter.stopMore();
                        memberAdapter.showError(R.layout.view_adaptererror);
                        refreshing = false;
                    }
                });

    }
    @Override
    public void onMoreClick() {
        // Tapping the adapter's more footer reloads from page 0 instead of fetching the next page.
        onRefresh();
    }

    public void loadMore() {
        // pagenum moves forward before the call so the request asks for the next page, and onFail
        // steps it back so a retry asks for the same page. E.g. after a refresh the first loadMore
        // requests page 1, and a failure returns pagenum to 0.
        requestParam.pagenum++;
        LiveApi.getInstance().getDevoteTopList(requestParam, anchorId, roomId,
                new HttpCallback2<DevoteTopMemberInfoReqParam>() {

                    @Override
                    public void onSuccess(DevoteTopMemberInfoReqParam data) {
                        Log.i(logTag, "onLoadMore getLiveListData onSuccess data = " + (data == null || data.alldataList == null ? 0 : data.alldataList.size()));

                        if (data != null) {
                            List<DevoteTopMemberInfo> dataList = data.alldataList;
                            // A non-empty page is appended to both memberList and the adapter; an
                            // empty or missing list ends paging with the no-more footer.
                            if (dataList != null && dataList.size() != 0) {
                                memberList.addAll(data.alldataList);
                                memberAdapter.addAll(data.alldataList);
                                refreshing = false;
                            } else {
                                memberAdapter.stopMore();
                                refreshing = false;
                                memberAdapter.showNoMore(R.layout.view_nomore);
                            }
                        }
                    }

                    @Override
                    public void onFail(int error, String mesage) {
                        requestParam.pagenum--;
                        Log.i(logTag, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                        memberAdapter.stopMore();
                        memberAdapter.showError(R.layout.view_adaptererror);
                        refreshing = false;
                    }
                });
    }


    @Override
    public void onMoreShow() {

    }

    /**
     * Row view for one ranked member; its fields carry binding annotations and are also looked up
     * directly in the constructor from live_item_devote_info.
     */
    public class LiveDevpteInfoViewHolder extends BaseViewHolder2<DevoteTopMemberInfo> {

        @BindView(R.id.img_top_icon)
        public ImageView imgTopIcon;

        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho;
        @BindView(R.id.txt_top_number)
        public TextView txtTopNumber;
        @BindView(R.id.layout_top_icon)
        public FrameLayout layoutTopIcon;
        @BindView(R.id.nickname)
        public TextView nickname;
        @BindView(R.id.tv_lady)
        public RoundButton tvLady;
        @BindView(R.id.tv_man)
        public RoundButton tvMan;
        @BindView(R.id.txt_devote_value)
        public TextView txtDevoteValue;


        public LiveDevpteInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.live_item_devote_info);
            imgTopIcon = (ImageView) findView(R.id.img_top_icon);
            txtTopNumber = (TextView) findView(R.id.txt_top_number);
            layoutTopIcon = (FrameLayout) findView(R.id.layout_top_icon);
            rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
            nickname = (TextView) findView(R.id.nickname);
            tvLady = (RoundButton) findView(R.id.tv_lady);
            tvMan = (RoundButton) findView(R.id.tv_man);
            txtDevoteValue = (TextView) findView(R.id.txt_devote_value);
        }

        @Override
        public void bind(DevoteTopMemberInfo data) {
            // Any exception while filling a row is logged and swallowed, so that row may be left
            // partly filled while the list keeps working.
            try {
                //头像
                Glide.with(getContext())
                        .load(data.headpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);

                //昵称
                //判断昵称是否为空显示昵称，为空显示id
                if (!StringUtils2.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText(data.userid);
                }
                // Rank comes from the row's position among the data items. Positions 0, 1 and 2
                // show the message_one, message_two and message_three badge with white number
                // text, and later rows hide the badge and use black. The number shown is position
                // + 1, so the top row reads 1.
                if (getRelativePosition() == 0) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    txtTopNumber.setTextColor(Color.WHITE);
                } else if (getRelativePosition() == 1) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    txtTopNumber.setTextColor(Color.WHITE);
                } else if (getRelativePosition() == 2) {
                    imgTopIcon.setVisibility(View.VISIBLE);
                    txtTopNumber.setTextColor(Color.WHITE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_three);
                } else {
                    imgTopIcon.setVisibility(View.GONE);
                    txtTopNumber.setTextColor(Color.BLACK);
                }
                txtTopNumber.setText((getRelativePosition() + 1) + "");

                // Only sex "1" shows the tvMan badge; any other value, empty included, shows
                // tvLady. The age text is blanked when empty or "0", so a recycled row never keeps
                // an old age.
                if (!StringUtils2.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(data.age) && !data.age.equals("0")) {
                        tvMan.setText(data.age);
                    } else {
                        tvMan.setText("");
                    }
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(data.age) && !data.age.equals("0")) {
                        tvLady.setText(data.age);
                    } else {
                        tvLady.setText("");
                    }
                }
                // earnedmoney is written only when present; otherwise the TextView keeps what an
                // earlier binding of this recycled row left there.
                if (!StringUtils2.isEmpty(data.earnedmoney)) {
                    txtDevoteValue.setText(data.earnedmoney + " 贡献值");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(logTag, "setData exception = " + e.toString());
            }
        }
    }
}

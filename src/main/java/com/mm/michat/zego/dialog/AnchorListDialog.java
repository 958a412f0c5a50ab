package com.mm.michat.zego.dialog;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.zego.model.PkParamEntiry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.HttpCallback2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.SingleButtonDialog;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import unnamed.LinkReqDialog;

/**
 * 主播列表dialog
 */

public class AnchorListDialog extends Dialog  implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    /**
     * Kept for inflating layouts and for the dialogs opened from this one.
     */
    public Context context;

    public String logTag = AnchorListDialog.class.getSimpleName();

    public EasyRecyclerView recyclerView;
    public List<LiveListInfo> dataList;
    public LiveListReqParam reqParam;

    /**
     * Pixels scrolled down (scrollDistance) and up (scrollOffset), counted separately; each is
     * reset to 0 when it passes the cache-clearing threshold.
     */
    public int scrollDistance = 0;
    public int scrollOffset = 0;
    /**
     * True while a list request is in flight; the scroll listener checks it so a burst of scroll
     * events starts only one page request.
     */
    public boolean refreshing;

    public BaseRecyclerAdapter<LiveListInfo> adapter;

    public Unbinder unbinder;

    public View errorView;
    public RoundButton rbReloading;
    public View emptyView;
    public ImageView ivEmpty;
    public TextView tvEmpty;
    public String layoutType = "1";
    public String roomId = "";
    public String anchorId = "";
    public CheckBox cbPk;
    /**
     * Room id given to the three-argument constructor; it stays empty with the two-argument one,
     * and initViews then takes the room from LiveConstants.
     */
    public String roomParam = "";

    public PkParamEntiry pkParam;

    public AnchorListDialog(Context context, int themeResId,String roomId) {
        super(context, themeResId);
        dataList = new ArrayList<>();
        reqParam = new LiveListReqParam();
        this.context = context;
        this.roomParam = roomId;
    }

    public AnchorListDialog(Context context, int themeResId) {
        super(context, themeResId);
        dataList = new ArrayList<>();
        reqParam = new LiveListReqParam();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the view has no layout params until setContentView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.auchor_list, null);
        setContentView(view);

        // Only non-null because setContentView has already run.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // Full screen width and 60% of its height, e.g. a 1920 px tall screen gives a 1152 px
        // dialog.
        params.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(params);
        getWindow().setGravity(Gravity.BOTTOM);//设置靠下
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//设置动画
        setCanceledOnTouchOutside(true);//点击外部关闭
        initViews();
    }

    /**
     * The box starts checked when guestCount is 2. The listener is attached afterwards, so this
     * first sync does not call the server.
     */
    public void initCheckBox() {
        if (LiveConstants.guestCount == 2){
            cbPk.setChecked(true);
        }
        cbPk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleMatchMode();
            }
        });
    }

    public void toggleMatchMode(){
        // Asks for the opposite of the current mode: 1 becomes 2, any other value becomes 1.
        int mode = LiveConstants.guestCount == 1 ? 2: 1;
        LiveApi.getInstance()
                .toggleGuestMode(mode, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String rst) {
                        // guestCount changes only after the server confirms. The box is set to the
                        // state the user just tapped, so setChecked does not change it and the
                        // listener does not fire again.
                        if (LiveConstants.guestCount == 1){
                            LiveConstants.guestCount = 2;
                            cbPk.setChecked(true);
                        } else if (LiveConstants.guestCount == 2){
                            LiveConstants.guestCount = 1;
                            cbPk.setChecked(false);
                        }
                        // A "content" field in the reply is shown as a toast; a reply that does
                        // not parse is only logged.
                        try {
                            JSONObject jb = new JSONObject(rst);
                            if (jb.has("content")){
                                ToastUtils2.sendPlainMessage(jb.getString("content"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // guestCount is not changed on failure; only the box and a toast are
                        // updated.
                        if (LiveConstants.guestCount == 1){
                            cbPk.setChecked(true);
                        } else if (LiveConstants.guestCount == 2){
                            cbPk.setChecked(false);
                        }
                        ToastUtils2.sendPlainMessage(errMsg);
                    }
                });
    }

    /**
     * Must run after setContentView, because every findViewById here searches the dialog's
     * content.
     */
    public void initViews() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        adapter = new BaseRecyclerAdapter<LiveListInfo>(context) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return
                        new LiveDevpteInfoViewHolder(parent);
            }
        };
        // Both showing and tapping the error footer ask the adapter for more items.
        adapter.setErrorListener(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.loadMore();
            }

            @Override
            public void onErrorClick() {
                adapter.loadMore();
            }
        });

        cbPk = (CheckBox) findViewById(R.id.cb_pk);

        // The error and empty views belong to EasyRecyclerView, so rb_reloading, iv_empty and
        // tv_empty must exist in those layouts.
        errorView = recyclerView.getErrorView();
        rbReloading = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("暂无主播进行连屏对战~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reloading starts again from page 0.
        rbReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration mDividerItemDecoration;
        mDividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e6e6e6"),
                ScreenUtil.dpToPx(context, 0.3f),
                ScreenUtil.dpToPx(context, 20f),
                10);

        // A divider is drawn above the first row but not below the last.
        mDividerItemDecoration.setDrawFirstDivider(true);
        mDividerItemDecoration.setDrawLastDivider(false);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        recyclerView.addItemDecoration(mDividerItemDecoration);

        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //  滑到倒数第二项时加载下一页
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
                        >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // refreshing is set just after the request is issued and cleared by its
                    // callback. Scroll events before the reply therefore start no second request.
                    if (refreshing) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        loadMore();
                        refreshing = true;
                    }
                }
                //  收集滑动距离
                if (recyclerView.getLayoutManager().getChildAt(0) == null) {
                    return;
                }
                int threshold = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    scrollDistance += Math.abs(dy);
                } else {
                    scrollOffset += Math.abs(dy);
                }

                // Each direction's counter resets on its own before the cache is cleared, so long
                // scrolling clears it about once per threshold.
                if (scrollDistance > threshold) {
                    scrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                if (scrollOffset > threshold) {
                    scrollOffset = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });
        // No room passed: a connected user uses their own id and DEFAULT_INDEX, otherwise the
        // current live room's anchor and room. A passed room id always becomes roomId, but
        // anchorId still depends on connected.
        if (StringUtils2.isEmpty((CharSequence) roomParam)){
            if (LiveConstants.connected){
                anchorId = UserSession.getUserid();
                roomId = LiveConstants.DEFAULT_INDEX + "";
            } else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
                roomId = LiveConstants.currentLiveInfo.room_id;
            }
        } else {
            if (LiveConstants.connected){
                anchorId = UserSession.getUserid();
            } else {
                anchorId = LiveConstants.currentLiveInfo.anchor;
            }
            roomId = roomParam;
        }

        // The first page is requested as soon as the views are bound.
        onRefresh();
        initCheckBox();
    }

    /**
     * Row for one anchor: avatar, name, a gender tag holding the age, and a PK button whose text
     * follows linkStatus.
     */
    public class  LiveDevpteInfoViewHolder extends BaseViewHolder2<LiveListInfo> {
        @BindView(R.id.img_top_icon)
        public ImageView imgTopIcon = (ImageView) findView(R.id.img_top_icon);
        @BindView(R.id.txt_top_number)
        public TextView txtTopNumber = (TextView) findView(R.id.txt_top_number);
        @BindView(R.id.layout_top_icon)
        public FrameLayout layoutTopIcon = (FrameLayout) findView(R.id.layout_top_icon);
        @BindView(R.id.riv_headpho)
        public CircleImageView rivHeadpho = (CircleImageView) findView(R.id.riv_headpho);
        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findView(R.id.nickname);
        @BindView(R.id.tv_lady)
        public RoundButton tvLady = (RoundButton) findView(R.id.tv_lady);
        @BindView(R.id.tv_man)
        public RoundButton tvMan = (RoundButton) findView(R.id.tv_man);
        @BindView(R.id.btn_pk)
        public RelativeLayout btnPk = (RelativeLayout) findView(R.id.btn_pk);
        @BindView(R.id.pk_status)
        public TextView pkStatus = (TextView) findView(R.id.pk_status);


        public LiveDevpteInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.auchor_invite_item);
        }

        @Override
        public void bind(LiveListInfo infos) {
            // Any exception while binding is logged, so one malformed item does not stop the list
            // from showing.
            try{
                Glide.with(getContext())
                        .load(infos.header)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);
                // Falls back to usernum when the nickname is empty.
                if (!StringUtils2.isEmpty((CharSequence) infos.nick_name)){
                    nickname.setText(infos.nick_name);
                }else {
                    nickname.setText(infos.usernum);
                }

                // Only sex "1" shows the male tag; every other value, including empty, shows the
                // female tag. An empty or "0" age leaves the tag blank.
                if (!StringUtils2.isEmpty((CharSequence) infos.sex) && infos.sex.equals("1")){
                    //男性
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty((CharSequence) infos.age) && !infos.age.equals("0")){
                        tvMan.setText(infos.age);
                    }else {
                        tvMan.setText("");
                    }
                }else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if(!StringUtils2.isEmpty((CharSequence) infos.age) && !infos.age.equals("0")){
                        tvLady.setText(infos.age);
                    }else {
                        tvLady.setText("");
                    }
                }

                // linkStatus 1 shows 对战中 and 2 shows 连麦中; any other value shows 对战.
                if (infos.linkStatus == 1){
                    pkStatus.setText("对战中");
                } else if (infos.linkStatus == 2){
                    pkStatus.setText("连麦中");
                } else {
                    pkStatus.setText("对战");
                }

                // Rebound on every bind because the holder is reused for other items.
                bindPkClick(btnPk, infos);

            }catch (Exception e){
                e.printStackTrace();
                Log.i(logTag, "setData exception = " + e.toString());

            }
        }
    }

    public void bindPkClick(RelativeLayout pk, LiveListInfo infos){
        pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (infos.linkStatus == 1){
                    ToastUtils2.sendPlainMessage("对方PK中，请稍后再试!");
                } else if (infos.linkStatus == 2){
                    ToastUtils2.sendPlainMessage("对方连麦中，请稍后再试!");
                }

                // A link request opens only when guestCount is 1; otherwise the user is told to
                // turn off 拒绝对战 first.
                if (LiveConstants.guestCount != 1){
                    showMessage("请先关闭 '拒绝对战'");
                } else {
                    int linkType = 2;
                    new LinkReqDialog(context, R.style.BottomDialogEx, linkType, infos).show();
                    // The list closes once the request dialog is shown.
                    dismiss();
                }
            }
        });
    }




    /**
     * Single-button notice whose button only closes it.
     */
    public void showMessage(String msg){
        new SingleButtonDialog(context, R.style.BottomDialogEx,msg, "", new SingleButtonDialog.OnDialogActionListener() {
            @Override
            public void onAction(Dialog dialog, boolean enter) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setHideSubTitle(true).setSubmitText("我知道啦").setSubmitTextColor("#ff7a21").show();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // A refresh always starts from page 0, and loadMore counts up from here.
        reqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveApi.getInstance().getLiveList("normal", reqParam, 1, new HttpCallback2<LiveListReqParam>() {

            @Override
            public void onSuccess(LiveListReqParam data) {

                if (data == null){
                    return;
                }

                // An empty first page stops paging and sets the error footer, then falls through
                // to showEmpty below.
                if (data != null && data.alldataList != null && data.alldataList.size() == 0){
                    adapter.stopMore();
                    adapter.setError(R.layout.view_adaptererror);
                    refreshing = false;
                }

                Log.i(logTag, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                recyclerView.stopRefresh();
                adapter.resetLoading();
                // Cleared first, then replaced by the reply's own list, so later pages are
                // appended to that list.
                dataList.clear();
                if (data != null && data.alldataList != null && data.alldataList.size() != 0){
                    // Items of type "1" are dropped before display.
                    removeTypeOneItems(data);
                    dataList = data.alldataList;
                    adapter.addAll(dataList);

                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                refreshing = false;

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.i(logTag, "getLiveListData onFail error = "+ errCode + "|mesage|" + errMsg);
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }

    /**
     * Removes items of type "1" in place through the iterator, so the list is not changed behind a
     * running loop. Null items are kept, and every non-null item must have a non-null type.
     */
    public void removeTypeOneItems(LiveListReqParam data){
        if(data == null){
            return ;
        }

        Iterator<LiveListInfo> it = data.alldataList.iterator();
        while(it.hasNext()){
            LiveListInfo x = it.next();
            if (x != null && x.type.equals("1")) {
                it.remove();
            }
        }
    }


    /**
     * The adapter's load-more callback reloads from page 0; scrolling near the end is what moves
     * to the next page.
     */
    @Override
    public void onLoadMore() {
        onRefresh();
    }

    public void onLoadStart() {

    }

    public void loadMore() {
        // The page number is raised before the request.
        reqParam.pagenum++;
        LiveApi.getInstance().getLiveList("normal", reqParam, 1, new HttpCallback2<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                Log.i(logTag, "onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // An empty page ends paging and shows the no-more footer.
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    adapter.stopMore();
                    refreshing = false;
                    adapter.setNoMore(R.layout.view_nomore);
                } else {
                    removeTypeOneItems(data);
                    // New items go to both dataList and the adapter so the two stay in the same
                    // order.
                    dataList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    refreshing = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.i(logTag, "getLiveListData onFail error = "+ errCode + "|mesage|" + errMsg);
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                refreshing = false;
            }
        });
    }
}

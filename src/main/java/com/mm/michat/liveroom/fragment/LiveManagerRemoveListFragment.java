/*
 * Shows a paged list of members removed from a live room and lets the user revoke a removal from
 * any row. The room comes from the anchor_id and room_id arguments that newInstance stores.
 * initView wires the EasyRecyclerView with an adapter of LiveRemoveInfoViewHolder rows, empty and
 * error views, a divider and a scroll listener, and initData then calls onRefresh, which requests
 * page 0 through LiveApi and replaces the list. Scrolling near the end calls loadMore, which
 * advances reqParam.pagenum and appends the next page; the shared loading flag stops the scroll
 * listener from starting another page request while one is pending. A row's revoke click calls
 * revokeRemove, which on success drops that user's row from the adapter.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Color;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage3;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;

public class LiveManagerRemoveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    /**
     * Tag for the Log.i calls in the request callbacks.
     */
    public String      logTag      = LiveManagerRemoveListFragment.class.getSimpleName();
    /**
     * Set true when a request starts (in onRefresh, or by the scroll listener right after it calls
     * loadMore) and cleared in every success and failure callback; the scroll listener skips
     * loadMore while it is true.
     */
    public boolean      loading;
    public BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo> adapter;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView    recyclerView;

    /**
     * The empty and error views and the reload button are taken from recyclerView in initView, so
     * they are only set after it has run.
     */
    public View                emptyView;
    public TextView            emptyText;
    public ImageView           emptyImage;
    public View                errorView;
    public RoundButton reloadButton;

    public Unbinder unbinder;
/**
 * Pixels scrolled in each direction since the last cache clear; onScrolled adds to them and resets
 * each to 0 once it passes the threshold.
 */
public int upScrollDistance = 0;
    public int     downScrollDistance  = 0;
    public String anchorId;
    public String roomId;
    /**
     * Sent unchanged with both the list request and the revoke request.
     */
    public String type= "2";  //    2踢出

    /**
     * Mirrors the rows in the adapter: a refresh makes it point at the response's own list, and
     * loadMore appends each further page to it.
     */
    public List<LiveNoSpeakAndRemoveInfo> dataList = new ArrayList<LiveNoSpeakAndRemoveInfo>();

    /**
     * Request state shared by onRefresh and loadMore; pagenum is 0 after a refresh and grows by
     * one per loadMore.
     */
    public LiveRemoveMemberReqParam reqParam = new LiveRemoveMemberReqParam();

    @Override
    public int getContentView() {
        return R.layout.live_removed_list_fragment;
    }


    @Override
    public void initView() {
        // Without arguments (the fragment was not built through newInstance), anchorId and roomId
        // stay null and are sent as null.
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getString("anchor_id");
            roomId = args.getString("room_id");
        }
        // Every row, whatever its viewType, is a LiveRemoveInfoViewHolder inflated into the given
        // parent.
        adapter = new BaseRecyclerAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };
        // Both the error and the reload callback only call resumeMore on the adapter.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {//加载错误监听
            @Override
            public void onError() {
                adapter.resumeMore();
            }

            @Override
            public void onReload() {
                adapter.resumeMore();
            }
        });
        // These lookups need recyclerView already bound, because the error and empty views come
        // from it.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = emptyView.findViewById(R.id.iv_empty);
        emptyText = emptyView.findViewById(R.id.tv_empty);

        emptyImage.setImageResource(R.mipmap.recycleview_followenpty);
        emptyText.setText("直播间很和谐哦~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload restarts from page 0 through onRefresh rather than retrying the page that failed.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Light grey divider 0.3 dp thick; with header drawing on and footer drawing off, a line
        // also sits above the first row but none below the last.
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.3f), ScreenUtil.dpToPx(getActivity(), 20), 10);
        divider.setDrawHeader(true);
        divider.setDrawFooter(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动到底部了
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // While a request is pending the trigger is only logged, so repeated scroll
                    // events near the end do not stack page requests.
                    if (loading) {
                        Logger.logDebug((Object) "ignore manually update!");
                    }else {
                        loadMore();
                        loading = true;
                    }
                }
                // A layout pass reports dy 0, also once the last row is gone and no row is left
                // to measure: there is no distance to count.
                if (dy == 0) {
                    return;
                }
                // The threshold is ten times the height of the first attached child; with 120 px
                // rows cacheSize is 1200 px.
                int screenMaxItemCount = 10; //按10个item的高度计算清缓存的滑动距离
                int cacheSize = recyclerView.getLayoutManager().getChildAt(0).getHeight() * screenMaxItemCount;
                //下拉刷新滑动距离累加
                if (dy > 0) {
                    // Positive dy (moving toward the end) counts down; negative dy counts up, so
                    // the two directions build up separately.
                    downScrollDistance += Math.abs(dy);
                }
                //上拉刷新滑动距离累加
                else {
                    upScrollDistance += Math.abs(dy);
                }
                //下拉滑动距离超过预设值清空缓存
                if (downScrollDistance > cacheSize) {
                    downScrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }
                //上拉滑动距离超过预设值清空缓存
                if (upScrollDistance > cacheSize) {
                    upScrollDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });


    }

    @Override
    public void initData() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    /**
     * register(this) here is paired with unregister(this) in onDestroy; keep the two in matching lifecycle
     * methods.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage3 msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void onLoadCompleted() {

    }

    @Override
    public void onLoadMore() {
        // The adapter's load-more callback restarts from page 0; appending a page happens only
        // through loadMore from the scroll listener.
        onRefresh();
    }



    @Override
    public void onRefresh() {
        // Marked as loading before the request so the scroll listener cannot fire loadMore during
        // a refresh.
        loading = true;
        // Page 0 is requested, and later loadMore calls count up from here.
        reqParam.pagenum = 0;
        if(recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveApi.getInstance().getRemoveMemberList(reqParam,anchorId,roomId,type,new HttpCallback2<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(logTag, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                // A response that arrives after the activity has closed or the view is gone is dropped.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Old rows and the adapter's no-more or error state are cleared before the new
                // page is added, so a refresh never mixes old and new rows.
                adapter.clear();
                adapter.resetMore();
                dataList.clear();
                // A non-empty list replaces dataList and fills the adapter; a null or empty one
                // shows the empty view with the text set in initView.
                if(data != null && data.alldataList != null && data.alldataList.size() != 0){
                    dataList = data.alldataList;
                    adapter.addAll(dataList);
                }else if(recyclerView != null){
                    recyclerView.showEmpty();
                }
                loading = false;
            }
            @Override
            public void onFail(int code, String msg) {
                Log.i(logTag, "getLiveListData onFail error = "+code+"|mesage|"+msg);
                // Load-more is stopped and the error layout shown; loading is cleared so a later
                // scroll or reload can start a new request.
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    /**
     * pagenum advances before the request because the request reads it from reqParam. It is
     * rolled back on failure.
     */
    public void loadMore() {
        reqParam.pagenum++;
        LiveApi.getInstance().getRemoveMemberList(reqParam,anchorId,roomId,type,new HttpCallback2<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(logTag, "onLoadMore getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A non-empty page is appended to both dataList and the adapter; an empty or null
                // page stops load-more and shows the no-more footer.
                if(data != null && data.alldataList != null && data.alldataList.size() != 0){
                    dataList.addAll(data.alldataList);
                    adapter.addAll(data.alldataList);
                    loading = false;
                }else{
                    adapter.stopMore();
                    loading = false;
                    adapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i(logTag, "getLiveListData onFail error = "+code+"|mesage|"+msg);
                reqParam.pagenum--;
                adapter.stopMore();
                adapter.setError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    /**
     * Stores the two ids under the keys that initView reads back.
     */
    public static LiveManagerRemoveListFragment newInstance(String anchorId,String roomId) {
        Bundle args = new Bundle();
        LiveManagerRemoveListFragment fragment = new LiveManagerRemoveListFragment();
        args.putString("anchor_id",anchorId);
        args.putString("room_id",roomId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Row holder for one removed member: avatar, nickname, an age badge chosen by sex, the punish
     * time and a revoke area. The constructor looks every view up with findView on the item
     * layout.
     */
    public class LiveRemoveInfoViewHolder extends BaseViewHolder2<LiveNoSpeakAndRemoveInfo> {

        @BindView(R.id.img_head)
        public CircleImageView imgHead;

        @BindView(R.id.txt_nickname)
        public TextView  txtNickname;

        @BindView(R.id.txt_age_sex_women)
        public RoundButton  txtAgeSexWomen;

        @BindView(R.id.txt_age_sex_men)
        public RoundButton  txtAgeSexMen;

        @BindView(R.id.txt_end_time)
        public TextView  txtEndTime;


        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke;


        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);
            imgHead = findView(R.id.img_head);
            txtNickname = findView(R.id.txt_nickname);
            txtAgeSexWomen = findView(R.id.txt_age_sex_women);
            txtAgeSexMen = findView(R.id.txt_age_sex_men);
            txtEndTime = findView(R.id.txt_end_time);
            layoutRevoke = findView(R.id.layout_revoke);

        }

        @Override
        public void bind(final LiveNoSpeakAndRemoveInfo data) {

            // Any exception while binding is logged, and the remaining fields of that row are left
            // as they were.
            try {
                LiveRoomUtil.loadImageSkipMemory(data.headpho,imgHead);
                if (!StringUtils2.isEmpty((CharSequence) data.nickname)) {
                    txtNickname.setText(data.nickname);
                } else {
                    txtNickname.setText("");
                }
                // Sex "1" shows the men badge with the age and hides the women badge, and "2" does
                // the reverse; an empty or other value leaves both badges' visibility unchanged.
                if (!StringUtils2.isEmpty((CharSequence) data.sex)) {
                    if (data.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(data.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (data.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(data.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                // An empty punish time clears the text, so a recycled row never keeps the previous
                // member's time.
                if(!StringUtils2.isEmpty((CharSequence) data.punish_time)){
                    txtEndTime.setText(data.punish_time);
                }else{
                    txtEndTime.setText("");
                }

                //解封
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        revokeRemove(data);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                Log.i(logTag,"setData exception = "+e.toString());
            }

        }
    }

    /**
     * Sends the revoke for the member's userid with the same anchorId, roomId and type as the list
     * request. On success the row is found again by userid instead of by a stored position,
     * because earlier removals may have shifted the rows; a -1 result leaves the list as it is,
     * and the success toast shows either way. On failure the server's message is shown as a toast.
     */
    public void revokeRemove(LiveNoSpeakAndRemoveInfo revokeData) {
        LiveApi.getInstance().revokeMemberRemove(anchorId, roomId, type, revokeData.userid, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                int pos = findPositionByUserId(revokeData.userid);
                if(pos >= 0){
                    adapter.remove(pos);
                    adapter.notifyDataSetChanged();
                }
                ToastUtils2.sendPlainMessage("撤销成功");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * Linear scan of the adapter's data that returns the index of the first row whose userid
     * equals uid, or -1 if none matches. A null uid throws on the first comparison; the exception
     * is caught and -1 is returned.
     */
    public int findPositionByUserId(String uid){

        try{
            for(int i =0; i < adapter.getCount(); i++){
                if(uid.equals(adapter.getAllData().get(i).userid)){
                    return i;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }
}

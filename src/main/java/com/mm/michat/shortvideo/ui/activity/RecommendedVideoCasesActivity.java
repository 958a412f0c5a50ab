/*
 * Shows recommended videos of type "perfect" in a two-column grid with paging. initView builds the
 * adapter, the grid, the spacing and the scroll and click hooks, then calls initData. initData
 * loads page 0 and replaces the list through refreshVideos and updateVideoList. Scrolling near the
 * end calls loadMore, which requests the next page and appends it to both videoList and the
 * adapter. The isLoading flag allows one page request at a time. videoList mirrors the adapter's
 * items because item clicks and progress-payload rebinds look up entries by position in it.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.UserApi;

/**
 * This activity is handed to the adapter as its OnMoreListener in initView, and loadMore is one of
 * the listener methods it implements.
 */
public class RecommendedVideoCasesActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public Unbinder unbinder;
    public UserApi dataRepository = new UserApi();
    public BaseRecyclerAdapter<ShortVideoModel> adapter;
    /**
     * Last page requested. initData resets it to 0, loadMore raises it before each request, and a
     * failed request lowers it again so the same page is asked for next time.
     */
    public int page = 0;
    /**
     * Must change together with the adapter, because clicks and payload rebinds index into this
     * list by adapter position.
     */
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();

    /**
     * initView fills these from the recycler's own empty layout and error layout.
     */
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton emptyButton;

    public View errorView;
    public ImageView errorImage;
    public TextView errorText;
    public TextView errorButton;


    /**
     * Updated on every scroll event from the grid layout manager.
     */
    public int lastVisiblePosition = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommendedvideocases;
    }


    @Override
    public void initData() {
        page = 0;
        dataRepository.getVideoListByType("perfect", page, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                if (list != null){
                    refreshVideos(RecommendedVideoCasesActivity.this, list);
                }
            }
            @Override
            public void onFail(int errCode, String msg) {
                // On failure, items already loaded stay visible, and only an empty list switches
                // the recycler to its error state.
                if (recyclerView != null && videoList != null){
                    if (videoList.size() > 0){
                        recyclerView.showRecycler();
                    }else{
                        recyclerView.showError();
                    }
                }
            }
        });
    }

    /**
     * Static bridge that the callback uses to reach the private updateVideoList. It passes the
     * untyped list straight through.
     */
    public static void refreshVideos(RecommendedVideoCasesActivity activity, ArrayList list) {
        activity.updateVideoList(list);
    }

    private void updateVideoList(ArrayList<ShortVideoModel> list){
        if (recyclerView == null){
            return;
        }
        // A non-empty result replaces both the list and the adapter contents entirely. An empty
        // result leaves the current items in place and only chooses between the recycler and the
        // error state.
        if (list != null && list.size() > 0){
            videoList.clear();
            // The old list is emptied first, then the field points at the list the request
            // returned.
            videoList = list;
            adapter.clear();
            adapter.addAll(videoList);
            adapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        }else{
            if (videoList != null && videoList.size() > 0){
                recyclerView.showRecycler();
            }else{
                recyclerView.showError();
            }
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLight(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("优质视频案例", R.color.black);
        titleBar.setTitleBarCall(this);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyButton = emptyView.findViewById(R.id.rb_button);

        errorView = recyclerView.getErrorView();
        errorImage = (ImageView) errorView.findViewById(R.id.iv_error);
        errorText = (TextView) errorView.findViewById(R.id.tv_error);
        errorButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        // Whole-cell binding goes through ShortVideoViewHolder.bind. Partial updates with a
        // payload are handled in onBindViewHolder below.
        adapter = new BaseRecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public BaseViewHolder2<ShortVideoModel> onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);
            }

            @Override
            public void onBindItemViewHolder(BaseViewHolder2 holder, int position) {
                super.onBindItemViewHolder(holder, position);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                // Empty payloads trigger a full rebind through the base class. Any payload only
                // refreshes the upload ring from videoList's entry at that position and leaves the
                // rest of the cell unchanged.
                if(payloads.isEmpty()){
                    Logger.logError( "--------------------------no  payloads");
                    super.onBindViewHolder(holder, position, payloads);
                }else{
                    Logger.logError( "--------------------------false  payloads");
                    ShortVideoModel shortVideo = videoList.get(position);
                    if (shortVideo != null){
                        ShortVideoViewHolder viewHolder = (ShortVideoViewHolder) holder;
                        // Below API 24 the progress is set without animation, and from API 24 on
                        // it animates. Either way the maximum is 100.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            viewHolder.uploadProgress.setProgress(shortVideo.getProgress());
                            viewHolder.uploadProgress.setMax(100);
                        }else {
                            viewHolder.uploadProgress.setProgress(shortVideo.getProgress(), true);
                            viewHolder.uploadProgress.setMax(100);
                        }
                    }
                }
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        // Uses the adapter's span lookup for two columns, matching the grid's span count.
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds 1dp gaps between cells, including the outer edges and the space before the first
        // row and after the last.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 1.0F));
        spaceItemDecoration.setIncludeEdge(true);
        spaceItemDecoration.setShowFirstDivider(true);
        spaceItemDecoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(spaceItemDecoration);
        //加载更多
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the GridLayoutManager set above.
                lastVisiblePosition =  ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                int lastItemPosition = recyclerView.getLayoutManager().getItemCount();
                // Near-end check. With 20 items, a last visible position of 18 equals 20 - 2, so
                // any downward scroll loads more. At any other position the list must also be
                // unable to scroll further down.
                if (lastVisiblePosition != lastItemPosition - 2){
                    if (!recyclerView.canScrollVertically(1)) {
                        if (dy > 0) {
                            if (!isLoading) {
                                loadMore();
                            }
                        }
                    }
                }else{
                    //上拉
                    if (dy > 0) {
                        if (!isLoading) {
                            loadMore();
                        }
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the clicked position together with the whole list, so positions must line
                // up with videoList.
                Navigator2.openVideoDetail(RecommendedVideoCasesActivity.this, position,videoList);
            }
        });


        recyclerView.setAdapter(adapter);

        // The first page is requested only after the adapter is attached, because updateVideoList
        // writes into the adapter.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    public void onRefresh() {

    }

    @Override
    public void initTopTitleBar(){

    }

    /**
     * True while a page request is in flight. Both the scroll listener and loadMore check it, so
     * only one page request runs at a time.
     */
    public boolean isLoading = false;

    public void onReload() {

    }

    @Override
    public void loadMore() {
        //加载更多
        if (isLoading){
            return;
        }
        isLoading = true;
        // The page number is raised before the request, so the callback handles the page that was
        // just asked for.
        page += 1;
        dataRepository.getVideoListByType("perfect", page, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                // A null or empty page is taken as the end of the data: the footer stops loading
                // and switches to the no-more layout.
                if (list != null && list.size() > 0){
                    videoList.addAll(list);
                    adapter.addAll(list);
                }else{
                    adapter.stopMore();
                    adapter.setNoMoreView(R.layout.view_nomore);
                }
                isLoading = false;
            }
            @Override
            public void onFail(int errCode, String msg) {
                // Rolls the page number back so the next load requests the same page again. The
                // flag is cleared only when the adapter exists.
                page -= 1;
                if (adapter != null){
                    adapter.stopMore();
                    adapter.setErrorView(R.layout.view_adaptererror);
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Binds one grid cell. Each field is looked up from item_usershortvideo2 when the holder is
     * created.
     */
    public class ShortVideoViewHolder extends BaseViewHolder2<ShortVideoModel> {
        public ImageView thumbnail = findView(R.id.iv_videothumb);

        public RoundButton topButton = findView(R.id.rb_top);
        public RoundButton callButton = findView(R.id.rb_callvideo);
        public RoundButton statusButton = findView(R.id.rb_shortvideostatus);

        public LinearLayout videoInfoLayout = findView(R.id.ll_videoinfo);
        public AppCompatTextView likeText = findView(R.id.tv_userlike);
        public AppCompatTextView viewText = findView(R.id.tv_userview);
        public AppCompatTextView callText = findView(R.id.tv_usercall);

        public ImageView transcodeIcon = findView(R.id.iv_tr);
        public CircleProgressView uploadProgress = findView(R.id.uploadprogress);

        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
        }

        @Override
        public void bind(ShortVideoModel data) {
            // Cell width is half the screen minus 4dp, and height is 4/3 of the width using
            // integer division. For a 1080px screen where 4dp is 12px: (1080 - 12) / 2 = 534, then
            // 534 / 3 * 4 = 712.
            int width = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 4.0F)) / 2;
            int height = width / 3 * 4;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            thumbnail.setLayoutParams(layoutParams);

            // A cell whose video is still uploading shows only the transcode icon and the progress
            // ring. The status, top and call buttons and the counters are hidden.
            if (data.isUpload){
                transcodeIcon.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                callButton.setVisibility(View.GONE);
                statusButton.setVisibility(View.GONE);
                videoInfoLayout.setVisibility(View.GONE);
            }else{
                transcodeIcon.setVisibility(View.GONE);
                uploadProgress.setVisibility(View.GONE);

                videoInfoLayout.setVisibility(View.VISIBLE);
                likeText.setText(""+data.praise);
                viewText.setText(""+data.views);
                callText.setText(""+data.callcount);

                // isSimulationVideo and status must be non-null here, because equals is called on
                // them. When isSimulationVideo is "0", status "0" and "2" show the status button
                // with their labels and hide the top button. Status "1" hides the status button
                // and shows the top button only when top is "1", and any other status hides both.
                // Any other isSimulationVideo value shows only the call button.
                if (data.isSimulationVideo.equals("0")){
                    callButton.setVisibility(View.GONE);
                    statusButton.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.VISIBLE);
                    if (data.status.equals("0")){
                        statusButton.setText("审核中");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    }else if (data.status.equals("1")){
                        statusButton.setText("审核通过");
                        statusButton.setVisibility(View.GONE);
                        if (data.top.equals("1")){
                            topButton.setVisibility(View.VISIBLE);
                        }else{
                            topButton.setVisibility(View.GONE);
                        }
                    }else if (data.status.equals("2")){
                        statusButton.setText("审核未通过");
                        statusButton.setVisibility(View.VISIBLE);
                        topButton.setVisibility(View.GONE);
                    }else{
                        statusButton.setText("");
                        statusButton.setVisibility(View.GONE);
                        topButton.setVisibility(View.GONE);
                    }
                }else{
                    callButton.setVisibility(View.VISIBLE);
                    statusButton.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }
            }

            // The thumbnail loads only when both the video and image URLs are non-empty; otherwise
            // the recycled ImageView is cleared. It skips the memory cache but uses
            // the disk cache.
            if (!StringUtils2.isEmpty((CharSequence) data.videourl) && !StringUtils2.isEmpty((CharSequence) data.videoimgurl)) {
                Glide.with(getContext())
                        .load(data.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(thumbnail);
            } else {
                Glide.clear(thumbnail);
                thumbnail.setImageDrawable(null);
            }
        }
    }
}

/*
 * Shows one user's short videos in a two-column grid with paging, where the user comes from the
 * "userid" intent extra. initData calls onRefresh, which sets page to 0 and calls loadVideos.
 * Scrolling down near the end calls onLoadMore, which sets loading and moves page forward. Each
 * reply either replaces (page 0) or appends to both videoList and the adapter, and the two must
 * stay in the same order because a clicked position indexes videoList for the player. A
 * FollowEvent received on the main thread overwrites isfollow on every loaded model.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.FollowEvent;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.content.ContextCompat;

public class ShortVideoListActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    /**
     * Zero after a refresh, incremented once per load-more request and stepped back when it fails.
     */
    public int page;
    public View errorView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton reloadButton;
    public View emptyView;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView videolist;
    /**
     * Mirrors the adapter's items in the same order, so an adapter position is also an index here
     * when opening the player.
     */
    public ArrayList<ShortVideoModel> videoList;
    public BaseRecyclerAdapter<ShortVideoModel> adapter;
    public String userId;
    public UserApi repository;
    /**
     * Keeps a second load-more from starting while one is in flight; onLoadMore sets it and each
     * callback clears it.
     */
    public boolean loading = false;
    public int lastVisiblePosition = 0;

    /**
     * Cell size in pixels, computed once in initView and read by every VideoHolder.bind.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;

    public ShortVideoListActivity() {
        videoList = new ArrayList<>();
        repository = new UserApi();
    }

    /**
     * page is read again when the reply arrives, so a refresh started before an older reply
     * returns makes that reply replace the list too.
     */
    private void loadVideos() {
        repository.getUserShortVideos(userId, page, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                // Switches away from the empty or error view even when the reply holds no videos.
                videolist.showRecycler();
                // Page 0 (a refresh or a reload) replaces what is shown.
                if (page == 0) {
                    videoList.clear();
                    adapter.clear();
                }
                // A null or empty page adds nothing but still clears loading, so later scrolling
                // can ask for the next page.
                if(shortVideoModels!=null&&shortVideoModels.size()>0){
                    videoList.addAll(shortVideoModels);
                    adapter.addData(shortVideoModels);
                }
                loading = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                // A failed load-more steps page back, so the next one asks for the same page.
                if (page > 0) {
                    page--;
                }
                // loading is cleared only inside this check.
                if (adapter != null) {
                    adapter.setErrorView(R.layout.view_adaptererror);
                    loading = false;
                }
                // Code -1 shows a fixed network-failure message; any other code shows the server's
                // message.
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Example: with page at 0, the first load-more asks for page 1.
        page++;
        loadVideos();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // initView calls equals on userId, so it must already be set when initView runs.
        userId = getIntent().getStringExtra("userid");

    }

    @Override
    public void initData() {
        onRefresh();
    }

    public void onViewReady() {
    }

    public void onViewHidden() {
    }

    @Override
    public void initTopTitleBar() { }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_video;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("短视频", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        String currId = UserSession.getUserid();
        // The add button only appears on the signed-in user's own list; right_1_click opens
        // "shortvideo" from it.
        if (userId.equals(currId)) {
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
        }
        adapter = new BaseRecyclerAdapter<ShortVideoModel>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoListActivity.VideoHolder(parent);
            }
        };

        errorView = videolist.getErrorView();
        // Reloading from the error view restarts at page 0 rather than retrying the failed page.
        reloadButton = ((RoundButton) errorView.findViewById(R.id.rb_reloading));
        emptyView = videolist.getEmptyView();
        emptyImage = ((ImageView) emptyView.findViewById(R.id.iv_empty));
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = ((TextView) emptyView.findViewById(R.id.tv_empty));
        emptyText.setText("还没有视频哦，分享一下你的视频吧~");
        emptyText.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Two columns with three 10dp gaps; example: 1080 px screen at density 3 gives (1080 - 90)
        // / 2 = 495 px wide and 495 * 4 / 3 = 660 px tall.
        itemWidth =  (ScreenUtil.getScreenWidthPx(this)-ScreenUtil.dpToPx(this,10.0F)*3)/2;
        itemHeight = itemWidth*4/3;



        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(ScreenUtil.dpToPx(this,10.0F));
        // The grid manager set a few lines below replaces this one, and the scroll listener only
        // acts when a GridLayoutManager is in use; the spacing decoration stays.
        videolist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        videolist.addItemDecoration(spaceItemDecoration);
       GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //spanSize表示当前Item长度占fullWidth长度的多少
        //spanCount表示当前GridLayout分成了多少份
       gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
       videolist.setLayoutManager(gridLayoutManager);
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                    int itemLength =  recyclerView.getLayoutManager().getItemCount();
                    // Load the next page when scrolling down near or at the end of the list
                    if((lastVisiblePosition==(itemLength-2)||!recyclerView.canScrollVertically(1))&& dy>0 && !loading){
                        onLoadMore();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openVideoPlayer(ShortVideoListActivity.this,position,videoList);
            }
        });
        // videoList is normally still empty here, so this mainly keeps the adapter in step with
        // it.
        adapter.addData(videoList);
        videolist.setAdapter(adapter);

        // The empty view shows until the first successful reply calls showRecycler.
        if (videoList != null && videoList.size() <= 0) {
            videolist.showEmpty();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(@Nullable Bundle save) {
        super.onCreate(save);
        // Registration is needed for the @Subscribe method and is undone in onDestroy, so events
        // stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the reply replace the list instead of appending to it.
        page=0;
        loadVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEventBus(FollowEvent evenbus) {
        try {
            // isDestroyed exists only from API 17, so older devices skip that check and rely on
            // the try block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            if (videoList != null && videoList.size() > 0) {
                // Every loaded video gets the event's value; the event is not matched against any
                // user id.
                for (ShortVideoModel trendModel : videoList) {
                    trendModel.isfollow = evenbus.isFollow;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void right_1_click() {
        Navigator.navigateTo(this, "shortvideo");
    }

    /**
     * Examples: 0 with "shares" gives "分享" and with any other type gives "0"; 9999 gives "9999";
     * 12345 gives 1.2345 rounded half-up to "1.2W"; 100000 gives "10.0W", since doubleValue keeps
     * the trailing zero.
     */
    public String formatCount(String payType, int payCount) {
        if (payCount <= 0) {
            if (payType.equals("shares")) {
                return "分享";
            } else {
                return "0";
            }
        } else if (payCount < 10000) {
            return payCount + "";
        } else {
            BigDecimal bigDecimal = new BigDecimal((double) payCount /10000.0);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);//保留1位小数
            return bigDecimal.doubleValue() + "W";
        }
    }


    /**
     * Sets each cell's size from the activity's itemWidth and itemHeight and fills in the cover,
     * like count and title. The casts require these views' parents in item_short_video to be the
     * matching layout types.
     */
    public class VideoHolder extends BaseViewHolder2<ShortVideoModel> {

        public TextView likeCountView;
        public TextView titleView;
        public ImageView contentImageView;
        public RelativeLayout coverLayout;
        public LinearLayout rootLayout;
        public RelativeLayout imageLayout;

        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_short_video);
            rootLayout = (LinearLayout) findView(R.id.ll_root);
            imageLayout = (RelativeLayout) findView(R.id.rl_img);
            likeCountView = (TextView) findView(R.id.tv_likecount);
            titleView = (TextView) findView(R.id.tv_title);
            coverLayout = (RelativeLayout) findView(R.id.layout_conver);
            contentImageView = (ImageView) findView(R.id.contentImage);
        }

        @Override
        public void bind(ShortVideoModel video) {
            super.bind(video);
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            rootParams.width = itemWidth;
            // The root is 82 pixels taller than the image area.
            rootParams.height = itemHeight + 82;
            rootLayout.setLayoutParams(rootParams);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)imageLayout.getLayoutParams();
            linearLayoutParams.width = itemWidth;
            linearLayoutParams.height = itemHeight;
            imageLayout.setLayoutParams(linearLayoutParams);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)coverLayout.getLayoutParams();
            relativeLayoutParams.width = itemWidth;
            relativeLayoutParams.height = itemHeight;
            coverLayout.setLayoutParams(relativeLayoutParams);

            Glide.with(contentImageView.getContext()).load(video.videoimgurl)
                    .centerCrop().priority(Priority.HIGH).dontAnimate().placeholder(R.drawable.default_img).into(contentImageView);
            // The like count is formatted as "praise", so zero shows "0".
            likeCountView.setText(formatCount("praise", video.praise));

            // With an empty title the placeholder text is set but the view is hidden, so it is not
            // shown.
            if (TextUtils.isEmpty(video.title)) {
                titleView.setText("该条视频暂无标题内容~");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(video.title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Shows one user's short videos (their uploads, or the ones they liked) in a two-column grid,
 * loaded page by page from a server, and, on the user's own list, lets them pick a video and
 * upload it with a progress ring. newInstance stores the arguments, initView reads them and builds
 * the empty and error views and the adapter, and lazyLoad or reload loads page 0 through initData.
 * Scrolling near the end calls onLoadMore for the next page. A picked video is added as a
 * placeholder at position 0 of both videoList and the adapter, uploadVideo updates that row as the
 * upload runs, and then reloads page 0. The loading and uploading flags stop a second page request
 * or a second upload from starting while one is running. EventBus events can open the picker or
 * change or remove rows.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPicker;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CallConfigRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUploadRequest;
import unnamed.Holders;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.PictureResultParser;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UploadCallback;
import unnamed.UploadResult2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VideoEvent;

/**
 * Also acts as the adapter's "more" listener, but onMoreShow and onMoreClick are empty. Paging is
 * driven by the scroll listener set up in initView.
 */
public class UserShortVideoFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener
        , BaseRecyclerAdapter.LoadMoreListener {


    /**
     * Zero-based index of the last page requested. initData resets it to 0. onLoadMore raises it
     * before the request and lowers it again on failure, so a retry asks for the same page.
     */
    public int pageIndex = 0;
    /**
     * Kept in step with the adapter's data. The payload bind and refreshVideoData index it by
     * adapter position, so every insert or removal is applied to both lists.
     */
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    public BaseRecyclerAdapter<ShortVideoModel> videoAdapter;
    /**
     * Set when a picked video starts uploading and again on each progress callback. Cleared on
     * success, failure or exception. While set, the empty-view button and the Holders event only
     * show a toast instead of opening the picker.
     */
    public boolean uploading = false;
    public int lastVisiblePosition = 0;
    /**
     * Set while a next-page request is in flight so that repeated scroll callbacks start only one
     * request.
     */
    public boolean loading = false;
    public boolean isSelf = false;
    /**
     * These picker limits are defaults. initView replaces them with the arguments, which read as 0
     * when a key is missing.
     */
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;
    /**
     * Passed to the uploader. The value "invitecall" also posts a CallConfigRefreshEvent after a
     * successful upload.
     */
    public String scene = "";
    public UserApi dataService = new UserApi();

    /**
     * Request code for the picker. onActivityResult acts only on results that carry this code.
     */
    public static final int REQUEST_PICK_VIDEO = 993;
    public FileUploadRequest uploader = new FileUploadRequest();

    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public RoundButton emptyButton;

    public View errorView;
    public ImageView errorImage;
    public TextView errorText;
    public TextView reloadButton;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Replaced by the "shortvideo_type" argument. initView compares it with "all" and "like", and
     * it is sent with every page request.
     */
    public String shortVideoType = "ALL";
    public String userId = "";

    /**
     * The Bundle keys written here must match the ones initView reads back. A fragment built
     * without this method has no arguments, and initView would fail on them.
     */
    public static UserShortVideoFragment newInstance(String userid, String shortvideotype, int maxsize, int maxtime, int compresslevel, String scene) {
        Bundle bundle = new Bundle();
        bundle.putString("shortvideo_type", shortvideotype);
        bundle.putString("userid", userid);
        bundle.putInt("maxSize", maxsize);
        bundle.putInt("maxTime", maxtime);
        bundle.putInt("compressLevel", compresslevel);
        bundle.putString("scene", scene);

        UserShortVideoFragment fragment = new UserShortVideoFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_usershortvideolist;
    }

    @Override
    public void onMoreShow() {
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void lazyLoad() {

        initData();

    }

    @Override
    public void initView() {

        // Reading the arguments here, before lazyLoad calls initData, makes sure the requests use
        // the right user and type.
        shortVideoType = getArguments().getString("shortvideo_type");
        userId = getArguments().getString("userid");
        maxSize = getArguments().getInt("maxSize");
        maxTime = getArguments().getInt("maxTime");
        compressLevel = getArguments().getInt("compressLevel");
        scene = getArguments().getString("scene");
        // isSelf decides which empty-state text and button are shown.
        if (UserSession.getUserid().equals(userId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        // The empty and error views come from the EasyRecyclerView's own layouts, so the ids
        // looked up here must exist in them.
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyButton = (RoundButton) emptyView.findViewById(R.id.rb_button);

        // Only "all" and "like" set empty-state texts. Any other type keeps the layout's defaults.
        if (shortVideoType.equals("all")) {
            if (isSelf) {
                emptyText.setText("上传自己的精彩视频，吸引关注~");
                emptyButton.setText("上传精彩视频");
                emptyButton.setVisibility(View.VISIBLE);
                emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uploading) {
                            ToastUtils2.sendPlainMessage("视频上传中");
                            return;
                        }
                        // The picked video comes back in onActivityResult under
                        // REQUEST_PICK_VIDEO.
                        ActivityPicker.pickVideo(UserShortVideoFragment.this, REQUEST_PICK_VIDEO, maxSize, maxTime, compressLevel);
                    }
                });
            } else {
                emptyText.setText("该用户还没有发布过视频");
                emptyButton.setVisibility(View.GONE);
            }
        } else if (shortVideoType.equals("like")) {
            if (isSelf) {
                emptyText.setText("去发现精彩的视频，认识TA~");
                emptyButton.setText("去看精彩视频");
                emptyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getContext(), BlinddateShortVideoActivity.class));
                    }
                });
            } else {
                emptyText.setText("该用户还没有喜欢的视频");
                emptyButton.setVisibility(View.GONE);
            }
        }

        errorView = recyclerView.getErrorView();
        errorImage = (ImageView) errorView.findViewById(R.id.iv_error);
        errorText = (TextView) errorView.findViewById(R.id.tv_error);
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 0.
                initData();
            }
        });

        videoAdapter = new BaseRecyclerAdapter<ShortVideoModel>(getContext()) {
            @Override
            public VideoHolder onCreateItemHolder(ViewGroup parent, int viewType) {
                return new VideoHolder(parent);
            }

            @Override
            public void onBindItemHolder(BaseViewHolder2 holder, int position) {
                super.onBindItemHolder(holder, position);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                if (payloads.isEmpty()) {
                    Logger.logError("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    Logger.logError("--------------------------false  payloads");
                    ShortVideoModel videoModel = videoList.get(position);
                    if (videoModel != null) {
                        VideoHolder videoHolder = (VideoHolder) holder;
                        // The two-argument setProgress is used only on API N and above. Older
                        // versions use the one-argument form.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            videoHolder.progressView.setProgress(videoModel.getProgress());
                            videoHolder.progressView.setMax(100);

                        } else {
                            videoHolder.progressView.setProgress(videoModel.getProgress(), true);
                            videoHolder.progressView.setMax(100);
                        }
                    }
                }
            }
        };
        // Two columns. The span lookup is taken from the adapter for 2 spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(videoAdapter.getSpanSizeLookup(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration itemDecoration
                = new SpaceItemDecoration(ScreenUtil.dpToPx(getContext(), 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);

        recyclerView.addItemDecoration(itemDecoration);

        videoAdapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取到最后一条视图的position
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast assumes the layout manager set above is a GridLayoutManager.
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                int itemCount = recyclerView.getLayoutManager().getItemCount();

                // Starts loading when the second-to-last item is the last one visible, or when the
                // list cannot scroll down any further, and only while dy > 0. Example: with
                // itemCount 10, a last visible position of 8 triggers a load.
                if (lastVisiblePosition == itemCount - 2 || !recyclerView.canScrollVertically(1)) {
                    if (dy > 0) {//向下滑动
                        if (!loading) {
                            onLoadMore();
                        }
                    }
                }
            }
        });

        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The player gets the tapped position together with the whole videoList.
                Navigator2.openVideo(getContext(), position, videoList);
            }
        });

        recyclerView.setAdapter(videoAdapter);
    }

    @Override
    public void onLoadMore() {
        // Drops the call while a page request is still running.
        if (loading) {
            return;
        }
        loading = true;
        // Example: after page 0 this requests page 1. If that fails, onFail sets pageIndex back to
        // 0.
        pageIndex = pageIndex + 1;
        dataService.getUserVideos(userId, shortVideoType, pageIndex, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> response) {
                // A null or empty page means the end of the list, so the no-more footer replaces
                // the load-more footer.
                if (response != null && response.size() > 0) {
                    videoList.addAll(response);
                    videoAdapter.addAll(response);
                } else {
                    videoAdapter.stopMore();
                    videoAdapter.setNoMore(R.layout.view_nomore);
                }
                loading = false;
            }

            @Override
            public void onFail(int errCode, String errDesc) {
                // Shows the adapter's error footer. The loading flag is cleared only inside the
                // adapter check.
                pageIndex = pageIndex - 1;
                if (videoAdapter != null) {
                    videoAdapter.stopMore();
                    videoAdapter.setError(R.layout.view_adaptererror);
                    loading = false;
                }
            }
        });

    }

    @Override
    public void initData() {
        // Reloads the first page and replaces the list. It does not check or set the loading flag.
        pageIndex = 0;
        dataService.getUserVideos(userId, shortVideoType, pageIndex, new HttpCallback2<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> response) {
                // A null response leaves the current rows and view as they are.
                if (response != null) {
                    showVideos(response);
                }
            }

            @Override
            public void onFail(int errCode, String errDesc) {
                // On failure, existing rows stay visible. With no rows, the empty view is shown.
                if (recyclerView != null && videoList != null) {
                    if (videoList.size() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        recyclerView.showEmpty();
                    }
                }
            }
        });

    }

    /**
     * Every outcome clears uploading and calls initData: a missing file, success, failure, or an
     * exception. The reload then replaces the placeholder row with the server's list.
     */
    public void uploadVideo(String vurl, String vimgurl) {
        try {
            final File videoFile = FileUtil.getFile(vurl);
            final File imgFile = FileUtil.getFile(vimgurl);
            if (videoFile == null || imgFile == null) {
                uploading = false;
                ToastUtils2.sendPlainMessage("视频文件异常");
                initData();
                return;
            }

            uploader.uploadScene(scene, "video", videoFile, imgFile,
                    new UploadCallback<UploadResult2>() {
                        @Override
                        public void onSuccess(UploadResult2 result) {
                            Logger.logDebug((Object) result.toString());
                            uploading = false;
                            // Only the "invitecall" scene posts the config refresh event.
                            if (!StringUtils2.isEmpty(scene) && scene.equals("invitecall")) {
                                EventBus.getDefault().post(new CallConfigRefreshEvent());
                            }
                            initData();
                        }

                        @Override
                        public void onFail(int errCode, String errDesc) {
                            Logger.logDebug((Object) (errCode + errDesc));
                            uploading = false;
                            // Error code -1 gets a network-check message. Any other code shows the
                            // server's description.
                            if (errCode == -1) {
                                ToastUtils2.sendPlainMessage("视频上传失败，请检查网络后重试");
                            } else {
                                ToastUtils2.sendPlainMessage(errDesc);
                            }
                            initData();
                        }

                        @Override
                        public void onProgress(final float percent, long writtenBytes, long totalBytes) {
                            uploading = true;
                            Logger.logDebug(Float.valueOf(writtenBytes + percent + totalBytes));
                            try {
                                // Skips UI updates while the fragment is detached, hidden or has
                                // no activity.
                                if (getActivity() == null || isDetached() || isHidden()) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // percent is a fraction. For example, 0.456 rounds to 46
                                        // and updates only the ring through the payload path,
                                        // while 1.0 gives 100, which clears the upload flag and
                                        // fully rebinds the row.
                                        int importeprogress = Math.round(percent * 100);
                                        if (videoAdapter != null) {
                                            if (importeprogress == 100) {
                                                // Position 0 is the placeholder that
                                                // onActivityResult inserted before starting the
                                                // upload.
                                                videoAdapter.getAllData().get(0).setUpload(false);
                                                videoAdapter.notifyItemChanged(0);
                                            } else {
                                                videoAdapter.getAllData().get(0).setProgress(importeprogress);
                                                videoAdapter.notifyItemChanged(0, 1);
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                Logger.logError(e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            uploading = false;
            Logger.logDebug((Object) e.getMessage());
            ToastUtils2.sendPlainMessage("视频上传失败");
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this fragment's own pick request is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_VIDEO) {
            List<LocalMedia> selectList = PictureResultParser.obtainSelectList(data);

            if (selectList == null || selectList.size() == 0) {
                return;
            }

            // Only the first selected item is used.
            String vurl = selectList.get(0).getPath();
            String vimgurl = selectList.get(0).getCoverPath();
            selectList.get(0).getDuration();

            // The upload needs both the video and its cover, so either path missing stops here
            // before any placeholder is added.
            if (StringUtils2.isEmpty(vurl) || StringUtils2.isEmpty(vimgurl)) {
                ToastUtils2.sendPlainMessage("文件异常,请重新选择上传");
                return;
            }
            // The placeholder goes to index 0 of both videoList and the adapter. That keeps
            // position 0 pointing at the upload during onProgress.
            uploading = true;
            ShortVideoModel videoModel = new ShortVideoModel();
            videoModel.videourl = vurl;
            videoModel.videoimgurl = vimgurl;
            videoModel.setUpload(true);
            videoList.add(0, videoModel);
            videoAdapter.insert(videoModel, 0);
            // Scrolls to the top so the new upload row and its progress ring are on screen.
            recyclerView.scrollToPosition(0);
            videoAdapter.notifyDataSetChanged();

            uploadVideo(vurl, vimgurl);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the two subscriber methods get
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Holders event) {
        // On API 18 and above, events that arrive while the fragment is detached, hidden or has no
        // activity are ignored. Older versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity() == null || isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (!StringUtils2.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
                if (uploading) {
                    ToastUtils2.sendPlainMessage("视频上传中");
                    return;
                }
                ActivityPicker.pickVideo(this, REQUEST_PICK_VIDEO, maxSize, maxTime, compressLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VideoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            String videoid = event.getVideoId();
            String event_type = event.getType();
            refreshVideoData(event_type, videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * A non-empty list replaces both videoList and the adapter's data. An empty or null list keeps
     * the current rows, and shows the empty view only when there are none.
     */
    private void showVideos(ArrayList<ShortVideoModel> videoData) {

        if (recyclerView == null) return;
        if (videoData != null && videoData.size() > 0) {
            videoList.clear();

            // From here on, videoList is the response list object itself, not a copy.
            videoList = videoData;
            videoAdapter.clear();

            videoAdapter.addAll(videoList);
            videoAdapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else {
            if (videoList != null && videoList.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
        }

    }

    /**
     * Binds one grid cell. An uploading placeholder shows an overlay and progress ring, and a
     * normal video shows counts and a badge.
     */
    public class VideoHolder extends BaseViewHolder2<ShortVideoModel> {

        public ImageView thumbImg;
        public RoundButton topTView;
        public RoundButton callTView;
        public RoundButton statusTView;
        public LinearLayout bottomInfoView;
        public AppCompatTextView likeCountView;
        public AppCompatTextView viewCountView;
        public AppCompatTextView callCountView;
        public ImageView uploadImg;
        public CircleProgressView progressView;

        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
            thumbImg = (ImageView) findView(R.id.iv_videothumb);
            topTView = (RoundButton) findView(R.id.rb_top);
            callTView = (RoundButton) findView(R.id.rb_callvideo);
            statusTView = (RoundButton) findView(R.id.rb_shortvideostatus);
            bottomInfoView = (LinearLayout) findView(R.id.ll_videoinfo);
            likeCountView = (AppCompatTextView) findView(R.id.tv_userlike);
            viewCountView = (AppCompatTextView) findView(R.id.tv_userview);
            callCountView = (AppCompatTextView) findView(R.id.tv_usercall);
            uploadImg = (ImageView) findView(R.id.iv_tr);
            progressView = (CircleProgressView) findView(R.id.uploadprogress);
        }

        @Override
        public void bind(ShortVideoModel model) {
            // two columns of thumbnails with a 3:4 aspect ratio
            int imgwidth = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 4.0F)) / 2;
            // Dividing before multiplying truncates. Example: a 1080px screen with 4dp = 12px
            // gives (1080 - 12) / 2 = 534, then 534 / 3 = 178, times 4 = 712.
            int imgheight = imgwidth / 3 * 4;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgwidth, imgheight);
            thumbImg.setLayoutParams(layoutParams);

            // A placeholder row hides every badge and the counts, and shows only the upload
            // overlay and ring.
            if (model.isUpload) {
                uploadImg.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                topTView.setVisibility(View.GONE);
                callTView.setVisibility(View.GONE);
                statusTView.setVisibility(View.GONE);
                bottomInfoView.setVisibility(View.GONE);
            } else {
                uploadImg.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                bottomInfoView.setVisibility(View.VISIBLE);
                likeCountView.setText("" + model.praise);
                viewCountView.setText("" + model.views);
                callCountView.setText("" + model.callcount);

                // isSimulationVideo "0" shows a review-status badge: "0" means under review, "1"
                // means approved, and "2" means rejected. Approved rows show no status badge, and
                // show the top badge only when top is "1". Any other isSimulationVideo value shows
                // only the call badge. Each string field is compared by calling equals on it, so
                // it must not be null.
                if (model.isSimulationVideo.equals("0")) {
                    callTView.setVisibility(View.GONE);
                    statusTView.setVisibility(View.VISIBLE);
                    topTView.setVisibility(View.VISIBLE);

                    if (model.status.equals("0")) {
                        statusTView.setText("审核中");
                        statusTView.setVisibility(View.VISIBLE);
                        topTView.setVisibility(View.GONE);
                    } else if (model.status.equals("1")) {
                        statusTView.setText("审核通过");
                        statusTView.setVisibility(View.GONE);
                        if (model.top.equals("1")) {
                            topTView.setVisibility(View.VISIBLE);
                        } else {
                            topTView.setVisibility(View.GONE);
                        }
                    } else if (model.status.equals("2")) {
                        statusTView.setText("审核未通过");
                        statusTView.setVisibility(View.VISIBLE);
                        topTView.setVisibility(View.GONE);
                    } else {
                        statusTView.setText("");
                        statusTView.setVisibility(View.GONE);
                        topTView.setVisibility(View.GONE);
                    }
                } else {
                    callTView.setVisibility(View.VISIBLE);
                    statusTView.setVisibility(View.GONE);
                    topTView.setVisibility(View.GONE);
                }
            }

            // The thumbnail loads only when both URLs are set. It skips the memory cache, keeps
            // every variant in the disk cache, and loads at high priority.
            if (!StringUtils2.isEmpty(model.videourl)

                    && !StringUtils2.isEmpty(model.videoimgurl)) {

                Glide.with(getContext())
                        .load(model.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(thumbImg);
            }
        }

    }

    /**
     * For "dating", the row whose id matches gets isSimulationVideo "1" and every other row gets
     * "0", in both lists, and each row is rebound. For "delete", the first matching row is removed
     * from both lists. Other types change nothing.
     */
    private void refreshVideoData(String type, String videoid) {
        Logger.logDebug((Object) ("refreshVideoData--type= " + type + "--videoid= " + videoid));
        for (int i = 0; i < videoAdapter.getAllData().size(); i++) {
            ShortVideoModel model = videoAdapter.getAllData().get(i);
            if (type.equals("dating")) {
                if (videoid.equals(model.videoid)) {
                    videoAdapter.getAllData().get(i).isSimulationVideo = "1";
                    videoList.get(i).isSimulationVideo = "1";
                } else {
                    videoAdapter.getAllData().get(i).isSimulationVideo = "0";
                    videoList.get(i).isSimulationVideo = "0";
                }
                videoAdapter.notifyItemChanged(i);

                Logger.logDebug((Object) ("refreshVideoData--dating type= " + type + "--videoid= " + videoid));

            } else if (type.equals("delete")) {

                if (videoid.equals(model.videoid)) {
                    videoAdapter.remove(model);
                    videoList.remove(model);
                    Logger.logDebug((Object) ("refreshVideoData--inform type= " + type + "--videoid= " + videoid));
                    // Returning right after the removal stops the loop from running over indexes
                    // that have just shifted.
                    return;
                }
            }
        }
    }
}

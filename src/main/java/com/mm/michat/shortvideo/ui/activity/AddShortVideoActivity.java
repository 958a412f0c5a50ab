/*
 * Shows the signed-in user's short videos in a three-column grid with paging, upload, delete and
 * pin actions. initData fetches page 0 and bindData replaces the header stats and the list, while
 * scrolling near the end calls loadMore to append the next page. The add button opens a picker
 * whose result arrives in onActivityResult, which inserts a placeholder item at index 0 and starts
 * uploadVideo. Upload progress updates that item through a payload rebind, and success or failure
 * reloads page 0 through initData. videoList and the adapter's data are edited side by side, and
 * the uploading and loading flags prevent overlapping uploads and page requests.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPicker;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.PictureResultParser;
import unnamed.BlurTransform;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadCallback;
import unnamed.UploadResult2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * des: 个人小视频列表页页面
 */
public class AddShortVideoActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener,BaseRecyclerAdapter.LoadMoreListener {

    /**
     * Request code passed to the picker and matched in onActivityResult to recognise the video
     * selection.
     */
    public static final int REQUEST_VIDEO = 993;

    public UserApi api = new UserApi();



    public FileUploadRequest uploader = new FileUploadRequest();

    /**
     * Zero-based page index: initData resets it to 0, and loadMore increments it before requesting
     * and decrements it on failure so the next attempt asks for the same page.
     */
    public int page = 0;

    //使用适配器
    public BaseRecyclerAdapter<ShortVideoModel> adapter;
    /**
     * Mirrors the adapter's items: payload binding, item clicks and the player list read it by
     * adapter position, so every insert or remove has to be applied to both at the same index.
     */
    public ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Last page-0 response; the example thumbnail and play buttons read the example video and
     * cover URLs from it.
     */
    public UserShortVideoModel userShortVideo;

    @BindView(R.id.ll_example)
    public LinearLayout llExample;

    @BindView(R.id.iv_examplethumb)
    public ImageView ivExamplethumb;
    @BindView(R.id.iv_exampleplay)
    public ImageView ivExampleplay;

    @BindView(R.id.rv_shortvideo)
    public EasyRecyclerView rvShortvideo;

    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;

    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;

    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_heat)
    public TextView tvHeat;

    @BindView(R.id.fac_addshortvideo)
    public FloatingActionButton facAddshortvideo;

    @BindView(R.id.iv_emptyvideoorerror)
    public ImageView ivEmptyvideoorerror;

    /**
     * True from an accepted pick until the upload reports success or failure; while set, the add
     * button only shows a toast.
     */
    public boolean uploading = false;
    /**
     * Last visible grid position, refreshed on every scroll event.
     */
    public int lastVisiblePosition = 0;

    /**
     * Set while a next-page request is in flight, so scroll events do not start a second one.
     */
    public boolean loading = false;

    /**
     * Picker limits for size, duration and compression; these defaults are replaced by the
     * server's values in bindData.
     */
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;

    //region life

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addshortvideo;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }




    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initView() {

        // Switches the status bar to dark-icon mode so it stays readable over the white title bar.
        StatusBarUtil.setStatusBarMode(this,true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人短视频", R.color.black);
        titleBar.setTitleBarCall(this);


        //初始化
        adapter = new BaseRecyclerAdapter<ShortVideoModel>(this) {
            //创建ViewHolder进行复用,省去了重复申明一些变量和重复findViewById()的过程.

            @Override
            public ShortVideoHolder  onCreateItemHolder(ViewGroup parent, int viewType) {
                return new ShortVideoHolder(parent);
            }

            @Override
            public void onBindItemHolder(BaseViewHolder2 holder, int position) {
                super.onBindItemHolder(holder, position);
            }

            // With no payloads, this falls back to a full bind. With a payload, as sent by
            // notifyItemChanged(0, 1) during upload, only the progress ring is set from the
            // videoList entry, so the thumbnail is not reloaded on every tick. From API 24 the
            // animated setProgress overload is used.
            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                if (payloads.isEmpty()) {
                    Logger.logError("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    Logger.logError("--------------------------false  payloads");
                    ShortVideoModel shortVideo = videoList.get(position);
                    if (shortVideo!=null){
                        ShortVideoHolder thisholder = (ShortVideoHolder) holder;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            thisholder.progressView.setProgress(shortVideo.getProgress());
                            thisholder.progressView.setMax(100);
                        } else {
                            thisholder.progressView.setProgress(shortVideo.getProgress(), true);
                            thisholder.progressView.setMax(100);
                        }
                    }

                }
            }
        };

        // 点击事件监听
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the position together with the whole videoList, so the list order must
                // match the grid order.
                Navigator2.openShortVideoList(AddShortVideoActivity.this, position, videoList);
            }
        });
        // 长按事件监听
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // The item is read from the adapter's data at the pressed position and handed to
                // the action sheet.
                showItemActions(position, adapter.getAllData().get(position));
                return false;
            }
        });
        // 网格样式布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(3));
        rvShortvideo.setLayoutManager(layoutManager);
        // 设置分割线
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 2));
        itemDecoration.setEdgeSpacing(true);
        itemDecoration.setTopSpacing(true);
        itemDecoration.setHeaderFooterSpacing(true);
        rvShortvideo.addItemDecoration(itemDecoration);
        // 设置加载更多
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        // 滚动监听事件
        rvShortvideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                // Prefetches only on downward scrolls, either when the last visible position is
                // exactly four from the end or when the list cannot scroll further down. With 30
                // items the first case fires at position 26. A fling that skips 26 triggers only
                // once the bottom is reached.
                if ((lastVisiblePosition == visibleItemCount - 4 || !recyclerView.canScrollVertically(1)) && dy > 0) {
                    // 当下滑产生到倒数第四位的时候会预先加载更新
                    if (!loading) {
                        loadMore();
                    }
                }
            }
        });
        // 设置数据
        rvShortvideo.setAdapter(adapter);

    }


    @Override
    public void initData() {
        // Resets paging so the next loadMore requests page 1.
        page = 0;
        api.getUserVideoPage(UserSession.getUserid(), page ,new HttpCallback2<UserShortVideoModel>() {

            @Override
            public void onSuccess(UserShortVideoModel data) {
                if (null != data) {
                    bindData(data);
                }
            }
            @Override
            public void onFail(int code, String message) {
                // On failure the grid stays visible if items are already loaded; otherwise the
                // empty/error image replaces it.
                if (videoList != null) {
                    if (videoList.size() > 0) {
                        ivEmptyvideoorerror.setVisibility(View.GONE);
                        rvShortvideo.setVisibility(View.VISIBLE);
                    } else {
                        ivEmptyvideoorerror.setVisibility(View.VISIBLE);
                        rvShortvideo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化view绑定数据
     *
     * @param data
     */
    private void bindData(UserShortVideoModel data) {
        userShortVideo=data;
        // The requirement text keeps its layout value unless the server sends one.
        if (!StringUtils2.isEmpty(data.shortVideoRequest))
            tvCoverrequire.setText(data.shortVideoRequest);


        // Server limits apply to the next pick made with the add button.
        maxSize=data.maxSize;
        maxTime=data.maxTime;
        compressLevel=data.compressLevel;
        // The example block is shown only when both the cover image and the video URL are present.
        if (StringUtils2.isEmpty(data.shortVideoExampleImgurl)||StringUtils2.isEmpty(data.shortVideoExampleUrl)){
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }else {
            // Loads the example cover blurred, skipping the memory cache but caching on disk.
            Glide
                    .with(this)
                    .load(data.shortVideoExampleImgurl)
                    .transform(new BlurTransform(this, 6, 1))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(ivExamplethumb);
            llExample.setVisibility(View.VISIBLE);
            ivExampleplay.setVisibility(View.VISIBLE);
        }

        tvCount.setText(data.videoCount);
        tvHeat.setText(data.videoHeat);

        // A non-empty page 0 replaces everything: the old list is cleared, videoList becomes the
        // response's list, and the adapter is cleared and refilled from it. An empty response only
        // switches to the empty image and leaves the existing items in place.
        if (data.shortVideoModelList!=null&&data.shortVideoModelList.size()>0){
            videoList.clear();
            videoList = (ArrayList<ShortVideoModel>) data.shortVideoModelList;
            adapter.clear();
            adapter.addAll(videoList);
            adapter.notifyDataSetChanged();

            ivEmptyvideoorerror.setVisibility(View.GONE);
            rvShortvideo.setVisibility(View.VISIBLE);
        }else {
            ivEmptyvideoorerror.setVisibility(View.VISIBLE);
            rvShortvideo.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_examplethumb,R.id.iv_exampleplay,R.id.fac_addshortvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_examplethumb://播放例子
            case R.id.iv_exampleplay:
                // Plays the example only when a video URL is present; otherwise it shows a
                // data-error toast.
                if (!StringUtils2.isEmpty(userShortVideo.shortVideoExampleUrl)){
                    Navigator.playVideo(this, userShortVideo.shortVideoExampleUrl, userShortVideo.shortVideoExampleImgurl);
                }else
                    ToastUtils2.sendPlainMessage("视频数据错误");
                break;
            case R.id.fac_addshortvideo://上传
                // Allows only one upload at a time.
                if (uploading) {
                    ToastUtils2.sendPlainMessage("视频上传中");
                    return;
                }
                // Opens the video picker with the current limits; the chosen file comes back
                // through onActivityResult with REQUEST_VIDEO.
                ActivityPicker.selectVideo(AddShortVideoActivity.this,REQUEST_VIDEO,maxSize,maxTime,compressLevel);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO) {
                // Only the first selected item is used.
                List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                if (selectList == null || selectList.size() == 0)
                    return;

                String videoPath = selectList.get(0).getPath();
                String coverPath = selectList.get(0).getCoverPath();
                long duration = selectList.get(0).getDuration();

                // Both a video path and a cover path are required before anything is inserted.
                if (StringUtils2.isEmpty(videoPath) || StringUtils2.isEmpty(coverPath)) {
                    ToastUtils2.sendPlainMessage("文件异常,请重新选择上传");
                    return;
                }

                // The placeholder is flagged as uploading so its holder shows the progress ring.
                // It goes to index 0 of both lists, and uploadVideo and the progress callback
                // later address it as index 0.
                uploading = true;
                ShortVideoModel shortVideoModel = new ShortVideoModel();
                shortVideoModel.videourl = videoPath;
                shortVideoModel.videoimgurl = coverPath;
                shortVideoModel.setUpload(true);

                videoList.add(0, shortVideoModel);
                adapter.insert(shortVideoModel, 0);
                rvShortvideo.scrollToPosition(0);
                adapter.notifyDataSetChanged();

                uploadVideo(videoPath, coverPath);

            }
        }
    }

    //endregion

    //region other


    public void onEmptyViewClick() {
    }

    public void onErrorViewClick() {

    }

    @Override
    public void loadMore() {
        // Blocks a second request while one is pending.
        if (loading) {
            return;
        }
        loading = true;
        // The page is advanced before the request; the failure branch rolls it back.
        page++;

        api.getUserVideoPage(UserSession.getUserid(), page ,new HttpCallback2<UserShortVideoModel>() {

            @Override
            public void onSuccess(UserShortVideoModel data) {
                // A null or empty page ends paging: the footer switches to the no-more view.
                // loading is cleared in both branches.
                if (data != null && data.shortVideoModelList != null && data.shortVideoModelList.size() > 0) {
                    videoList.addAll(data.shortVideoModelList);
                    adapter.addAll(data.shortVideoModelList);
                } else {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                }
                loading = false;
            }

            @Override
            public void onFail(int code, String message) {
                // Undoes the increment so a retry fetches the same page, then swaps the footer for
                // the error view.
                page--;
                if (adapter != null) {
                    adapter.stopMore();//添加前先移除View
                    adapter.setError(R.layout.view_adaptererror);
                    loading = false;
                }
            }
        });
    }

    public void showItemActions(int position, final ShortVideoModel model) {
        // top "1" marks a pinned video, so the second sheet item is labelled to unpin it.
        String string = model.top.equals("1") ? "取消置顶" : "置顶";
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // Case 1 handles delete and case 2 the pin toggle, in the order the sheet items
                // are added below.
                switch (which) {
                    case 1:
                        submitAction(position, model, "delete", "");
                        break;
                    case 2:
                        if (model.top.equals("1")) {
                            // Unpinning sends "2" to the server, while submitAction stores "0"
                            // locally for any value other than "1".
                            submitAction(position, model, "top", "2");
                        } else {
                            submitAction(position, model, "top", "1");
                        }

                        break;
                }
            }
        };

        // The back key does not dismiss the sheet, but a touch outside it does.
        new ActionSheetDialog(this)
                .buildDialog()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .show();
    }

    public void submitAction(final int position, final ShortVideoModel model, final String action, final String value) {
        // Local lists change only after the server accepts the change.
        api.updateVideoField(model.videoid,action,value, new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                // The model's current index is looked up in both the adapter and videoList, since
                // items may have been inserted after the sheet opened.
                int index = adapter.getAllData().indexOf(model);
                int listIndex = videoList.indexOf(model);
                if (index < 0 || listIndex < 0) {
                    return;
                }
                if (action.equals("delete")){
                    adapter.remove(index);
                    videoList.remove(listIndex);
                    // A full refresh follows the delete because positions after the removed item
                    // shift.
                    adapter.notifyDataSetChanged();
                }else if (action.equals("top")){
                    if (value.equals("1")) {
                        adapter.getAllData().get(index).top = "1";
                        videoList.get(listIndex).top="1";
                        // Only the changed cell rebinds, so its pin badge updates.
                        adapter.notifyItemChanged(index);
                    } else {
                        adapter.getAllData().get(index).top = "0";
                        videoList.get(listIndex).top="0";
                        adapter.notifyItemChanged(index);
                    }

                }
            }
            @Override
            public void onFail(int code, String message) {
                // Code -1 is reported as a network failure, as in the upload callback.
                if (code==-1){
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                }else if (action.equals("delete")){
                    ToastUtils2.sendPlainMessage("视频删除失败，请稍后重试");
                }else if (action.equals("top")){
                    ToastUtils2.sendPlainMessage("操作失败，请稍后重试");
                }
            }
        });
    }

    public void uploadVideo(String videoPath, String coverPath) {

        try {
            File file = FileUtil.getFile(videoPath);
            File coverFile = FileUtil.getFile(coverPath);

            // If either file cannot be obtained, the placeholder inserted at index 0 is removed
            // from both lists and the flag is cleared.
            if (file == null || coverFile == null) {
                uploading = false;
                videoList.remove(0);
                adapter.remove(0);
                adapter.notifyDataSetChanged();
                ToastUtils2.sendPlainMessage("视频文件异常");

                return;
            }

            // Uploads the video and its cover together under the "shortvideo" scene with type
            // "video".
            uploader.uploadScene("shortvideo", "video", file, coverFile, new UploadCallback<UploadResult2>() {
                @Override
                public void onSuccess(UploadResult2 data) {
                    Logger.logDebug(data.toString());

                    uploading = false;
                    // Reloads page 0 so the server's list, including the new video, replaces the
                    // local placeholder.
                    initData();
                }

                @Override
                public void onFail(int code, String message) {
                    Logger.logDebug(code + message);
                    uploading = false;

                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("视频上传失败，请检查网络后重试");
                    } else {
                        // For other codes, the server's own message is shown.
                        ToastUtils2.sendPlainMessage(message);
                    }

                    // Reloads page 0 even on failure; bindData replaces the list, including the
                    // placeholder, whenever the server returns items.
                    initData();

                }

                @Override
                public void onProgress(float progress, long sofar, long total) {
                    // The flag is set again on each tick while bytes are still being sent.
                    uploading = true;
                    Logger.logDebug(sofar+progress+total);

                    try {
                        // No UI update runs once the activity is finishing or destroyed.
                        if (AddShortVideoActivity.this.isFinishing() || AddShortVideoActivity.this.isDestroyed()) {
                            return;
                        }
                        // Adapter changes are posted to the UI thread, whichever thread the
                        // callback runs on.
                        AddShortVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // progress is a fraction from 0 to 1, scaled to whole percent:
                                // 0.374 becomes 37, and 0.996 rounds to 100.
                                int p = Math.round(100f * progress);
                                if (adapter!=null){
                                    // At 100 the uploading flag is cleared and a full rebind shows
                                    // the normal cell. Below that the percent is stored and the
                                    // payload 1 limits the rebind to the progress ring.
                                    if (p == 100) {
                                        adapter.getAllData().get(0).setUpload(false);
                                        adapter.notifyItemChanged(0);

                                    }else {
                                        adapter.getAllData().get(0).setProgress(p);
                                        adapter.notifyItemChanged(0, 1);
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
            // Any exception while starting the upload clears the flag, shows a toast and reloads
            // page 0.
            uploading = false;
            Logger.logDebug(e.getMessage());
            ToastUtils2.sendPlainMessage("视频上传失败");
            initData();
        }
    }


    //endregion

    //region variable

    public class ShortVideoHolder extends BaseViewHolder2<ShortVideoModel> {

        public ImageView thumbImage;
        public TextView heatText;
        public RoundButton topButton;
        public ImageView uploadIcon;
        public TextView statusText;
        public CircleProgressView progressView;

        /**
         * Inflates the grid cell layout and looks up its child views once per holder.
         */
        public ShortVideoHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo);
            thumbImage = findView(R.id.iv_videothumb);
            topButton = findView(R.id.rb_top);
            heatText = findView(R.id.tv_userheat);
            uploadIcon = findView(R.id.iv_tr);
            progressView = findView(R.id.uploadprogress);
            statusText = findView(R.id.tv_shortvideostatus);

        }

        @Override
        public void bind(final ShortVideoModel model) {
            //动态设置图片等比例
            int imgwidth = (ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dpToPx(getContext(), 8)) / 3;
            // Width is a third of the screen minus 8dp, and height is a 3:4 portrait box with
            // integer division. Example: on a 1080px screen at 3x density, (1080 - 24) / 3 = 352,
            // and 352 / 3 * 4 = 468.
            int imgheight = imgwidth / 3 * 4;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgwidth, imgheight);
            thumbImage.setLayoutParams(params);

            // A placeholder being uploaded shows only the upload icon and progress ring.
            if (model.isUpload) {
                uploadIcon.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);
                heatText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            } else {
                uploadIcon.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);

                // status "0" is under review, "1" approved and "2" rejected. Only an approved
                // video shows heat, and the pin badge appears when top is "1". Any other status
                // leaves the visibility set by this holder's previous bind.
                if (model.status.equals("0")){//审核中
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("审核中");
                    heatText.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }else if (model.status.equals("1")){//审核通过
                    statusText.setVisibility(View.GONE);
                    statusText.setText("审核通过");
                    heatText.setText(""+model.heat);
                    heatText.setVisibility(View.VISIBLE);
                    if (model.top.equals("1")){//置顶
                        topButton.setVisibility(View.VISIBLE);
                    }else {
                        topButton.setVisibility(View.GONE);
                    }
                }else if (model.status.equals("2")){//审核失败
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("审核未通过");
                    heatText.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                }
            }

            // Loads the thumbnail only when both URLs are set; for a placeholder, videoimgurl
            // holds the local cover path.
            if (!StringUtils2.isEmpty(model.videourl) && !StringUtils2.isEmpty(model.videoimgurl)) {
                Glide.with(getContext())
                        .load(model.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(thumbImage);
            }

        }
    }

    //endregion

}

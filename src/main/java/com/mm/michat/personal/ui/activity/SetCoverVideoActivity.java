/*
 * Manages the user's own talent video slot. On start it fetches cover info from the server, fills
 * an example video and requirement text, then sets the upload slot through applyVideoState.
 * Tapping the add area opens a video picker; onActivityResult starts the upload and at once shows
 * the local thumbnail as under review. A successful upload writes the returned URLs and id into
 * coverInfo; a failed one clears the slot if it still shows that video. Delete depends on the id
 * set by either the fetch or an upload, and every one of these paths reads and writes the same
 * coverInfo object.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseResponse;
import unnamed.BlurTransform;
import com.bumptech.glide.Glide;
import unnamed.ActivityPicker;
import unnamed.HttpCallback2;
import unnamed.ToastUtils2;
import unnamed.Navigator;
import unnamed.PictureResultParser;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.UploadResult2;
import unnamed.UserApi;
import unnamed.FileUploadRequest;

public class SetCoverVideoActivity extends MichatBaseActivity {

    /**
     * Request code passed to the picker and matched in onActivityResult; results carrying any
     * other code are ignored here.
     */
    public static final int REQUEST_VIDEO_PICK = 995;
    public UserApi coverRequest = new UserApi();
    public FileUploadRequest videoUploader = new FileUploadRequest();
    /**
     * State shared by the whole screen: initData replaces it with the fetched object, the pick,
     * upload, clear and delete paths edit it in place, and the click handlers read from it.
     */
    public SelfCoverlInfo coverInfo = new SelfCoverlInfo();
    @BindView(R.id.tv_coverhint)
    public TextView tvCoverhint;
    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.iv_exampleplay)
    public ImageView ivExampleplay;
    @BindView(R.id.iv_examplethumb)
    public ImageView ivExamplethumb;
    @BindView(R.id.ll_example)
    public LinearLayout llExample;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_videothumb)
    public ImageView ivVideothumb;
    @BindView(R.id.rl_addcovervideo)
    public RelativeLayout rlAddcovervideo;
    @BindView(R.id.ll_covervideocontent)
    public LinearLayout llCovervideocontent;
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;
    /**
     * Error panel holding the reload button; it is shown in place of llCovervideocontent when the
     * fetch fails or returns null.
     */
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_covervideoset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // A null body is handled like a failure: the error panel shows, but no toast.
        coverRequest.getHonorInfo("2", new HttpCallback2<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo cInfo) {
                if (cInfo != null) {
                    coverInfo = cInfo;
                    showCoverInfo(cInfo);
                    viewError.setVisibility(View.GONE);
                    llCovervideocontent.setVisibility(View.VISIBLE);
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    llCovervideocontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Codes -1 and -2 get fixed messages; any other code shows the server's text.
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                } else if (errCode == -2) {
                    ToastUtils2.sendPlainMessage("数据解析失败");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
                viewError.setVisibility(View.VISIBLE);
                llCovervideocontent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLight(this, true);
        titleBar.setStatusBarEnabled(this);//状态栏
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);//状态栏资源
        titleBar.setBackgroundResource(R.drawable.tpv_white);// 标题背景
        titleBar.setLeftImage(R.drawable.ic_loginback);//左边图标
        titleBar.setCenterText("本人才艺视频", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_VIDEO_PICK) {
                List<LocalMedia> result = PictureResultParser.parseResult(data);
                // Only the first picked item is used.
                if (result != null && result.size() != 0) {
                    String path = result.get(0).getPath();
                    String coverPath = result.get(0).getCoverPath();
                    long duration = result.get(0).getDuration();
                    // Both paths are required because the upload sends the cover file together
                    // with the video.
                    if (!StringUtils2.isEmpty(path) && !StringUtils2.isEmpty(coverPath)) {
                        // The upload is asynchronous, so the slot is filled at once from local
                        // paths with status "0", shown as under review; a successful upload later
                        // swaps in the returned URLs.
                        uploadVideo(path, coverPath);
                        coverInfo.f = path;
                        coverInfo.g = coverPath;
                        applyVideoState(path, coverPath, "0");
                    } else {
                        ToastUtils2.sendPlainMessage("文件异常,请重新选择上传");
                    }
                }
            }
        }

    }

    /**
     * The slot counts as filled only when both paths are non-empty, so clear and delete pass ("",
     * "", "") to show the add area and the 0/1 hint. For a filled slot, "0" shows under review,
     * "1" hides the label, "2" shows rejected and empty hides it; any other value leaves the label
     * visible with its previous text.
     */
    private void applyVideoState(String videoPath, String coverPath, String permission) {
        if (!StringUtils2.isEmpty(videoPath) && !StringUtils2.isEmpty(coverPath)) {
            // Skipping the memory cache makes each load read from Glide's disk cache or the
            // source; the cover is blurred before it is shown.
            Glide.with(this).load(coverPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).
                    transform(new BlurTransform(this, 6, 1)).priority(Priority.HIGH).into(ivVideothumb);
            updateUploadHint(true);
            ivVideothumb.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
            rlAddcovervideo.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(permission)) {
                if (permission.equals("0")) {
                    tvStatus.setText("审核中");
                } else if (permission.equals("1")) {
                    tvStatus.setVisibility(View.GONE);
                } else if (permission.equals("2")) {
                    tvStatus.setText("未通过审核");
                }
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else {
            updateUploadHint(false);
            ivVideothumb.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            rlAddcovervideo.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
        }
    }

    public void showCoverInfo(SelfCoverlInfo cInfo) {
        // The example area stays only when cInfo.d and cInfo.e are both non-empty; e is loaded as
        // its blurred thumbnail, and d is what a tap on the example opens.
        if (!StringUtils2.isEmpty(cInfo.d) && !StringUtils2.isEmpty(cInfo.e)) {
            Glide.with(this).load(cInfo.e).transform(new BlurTransform(this, 6, 1)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivExamplethumb);
            ivExampleplay.setVisibility(View.VISIBLE);
        } else {
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }
        // Literal backslash-n sequences in the text become real line breaks.
        if (!StringUtils2.isEmpty(cInfo.c))
            tvCoverrequire.setText(cInfo.c.replace("\\n", "\n"));


        // Fills the upload slot from the fetched values, so a video already on the server shows
        // with its status on entry.
        applyVideoState(cInfo.f, cInfo.g, cInfo.i);
    }

    public void updateUploadHint(boolean hasUpload) {
        if (hasUpload)
            tvCoverhint.setText("请上传本人才艺视频（1/1）");
        else
            tvCoverhint.setText("请上传本人才艺视频（0/1）");
    }

    /**
     * Sends the video, keyed by its file name, and the cover file in one request; videoPath is
     * final so the failure callback can compare it with what the slot currently holds.
     */
    private void uploadVideo(final String videoPath, String cover) {
        Map<String, File> videos = new HashMap<>();
        File video = FileUtil.fromPath(videoPath);
        videos.put(video.getName(), video);
        File covers = FileUtil.fromPath(cover);
        videoUploader.uploadConverFiles("video","2", "0", videos, covers, new HttpCallback2<UploadResult2>() {
                    @Override
                    public void onSuccess(UploadResult2 result) {
                        // Replaces the local paths stored in onActivityResult with the returned
                        // URLs and stores the id that deleteCover needs.
                        storeCoverData(result.mediaId, result.videoUrl, result.coverUrl);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Skipped once the activity is finishing, so a closing screen's views are
                        // not updated; the toast still shows.
                        if (!isFinishing()) {
                            clearVideoPath(videoPath);
                        }
                        if (errCode == -1) {
                            ToastUtils2.sendPlainMessage("视频上传失败，请检查网络后重试");
                        } else if (errCode == BaseResponse.CODE_DATA_ERROR) {
                            ToastUtils2.sendPlainMessage("视频上传失败，数据解析错误");
                        } else {
                            ToastUtils2.sendPlainMessage(errMsg);
                        }
                    }
                }
        );
    }


    @OnClick({R.id.iv_exampleplay, R.id.iv_examplethumb, R.id.ll_delete, R.id.iv_play, R.id.iv_videothumb, R.id.rl_addcovervideo, R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_examplethumb:
            case R.id.iv_exampleplay:
                if (!StringUtils2.isEmpty(coverInfo.d)) {
                    Navigator.openVideo(this, coverInfo.d, coverInfo.e);
                } else {
                    ToastUtils2.sendPlainMessage("");
                }
                break;
            case R.id.ll_delete:
                deleteCover();
                break;
            case R.id.iv_play:
            case R.id.iv_videothumb:
                if (!StringUtils2.isEmpty(coverInfo.f)) {
                    Navigator.openVideo(this, coverInfo.f, coverInfo.g);
                } else {
                    ToastUtils2.sendPlainMessage("");
                }
                break;
            case R.id.rl_addcovervideo:
                // The picked video comes back through onActivityResult under REQUEST_VIDEO_PICK.
                ActivityPicker.pickVideo(this, REQUEST_VIDEO_PICK, 20, 180, 2);
                break;
            case R.id.rb_reloading:
                // Retries the same fetch that runs on start.
                initData();
                break;
        }
    }

    /**
     * Writes only when both URLs are non-empty; otherwise coverInfo keeps the local paths and its
     * previous h.
     */
    public void storeCoverData(String mediaId, String path, String coverPath) {
        if (StringUtils2.isEmpty(path)) {
        } else if (StringUtils2.isEmpty(coverPath)) {
        } else {
            coverInfo.f = path;
            coverInfo.g = coverPath;
            coverInfo.h = mediaId;
        }
    }

    /**
     * Clears only when the failed upload's path still sits in coverInfo.f; if a later pick or a
     * successful upload already changed f, nothing happens.
     */
    public void clearVideoPath(String clearPath) {
        if (StringUtils2.isEmpty(clearPath)) {
        } else if (StringUtils2.isEmpty(coverInfo.f)) {
        } else if (clearPath.equals(coverInfo.f)) {
            coverInfo.f = "";
            coverInfo.h = "";
            coverInfo.g = "";
            applyVideoState("", "", "");
        }
    }

    /**
     * Deletion needs coverInfo.h, and without it only a toast shows. On success every video field
     * is cleared and the slot returns to its empty state.
     */
    public void deleteCover() {
        if (!StringUtils2.isEmpty(coverInfo.h)) {
            coverRequest.deleteCoverPho("2", coverInfo.h, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    coverInfo.f = "";
                    coverInfo.h = "";
                    coverInfo.g = "";
                    applyVideoState("", "", "");
                    ToastUtils2.sendPlainMessage(result);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                    } else if (errCode == BaseResponse.CODE_DATA_ERROR) {
                        ToastUtils2.sendPlainMessage("数据解析失败");
                    } else {
                        ToastUtils2.sendPlainMessage(errMsg);
                    }
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("正在执行其他操作，请稍等重试");
        }
    }
}

/*
 * Lets the user view, add, replace and delete up to three personal cover photos in a grid, keeping
 * the local list coverPhos in step with the server. initData fetches the cover info and shows
 * either it or the error view. Grid taps open an action sheet or the image picker, and
 * onActivityResult routes each picked image by request code. Added and replacement images go into
 * coverPhos at once under their local file path, then uploadCover swaps that entry for the server
 * id and url, or removes or restores it on failure, always finding it by that path. The first
 * slot's picks (code 103) go through uploadImage and submitCover instead, which change slot 0 only
 * after the server accepts the image and may show a review dialog; list changes are followed by
 * updateCountHint, which pushes coverPhos to the adapter.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.mm.michat.CenterActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.personal.ui.widget.NoScrollGridView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppStateUtil;
import unnamed.BaseResponse;
import unnamed.BlurTransform;
import unnamed.CoverPhoAdapter;
import unnamed.ActivityPicker;
import unnamed.FaceAuthOkEvent;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PictureResultParser;
import unnamed.ResultDialog;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadResult2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 设置封面照片
 */

public class SetCoverPhoActivity extends MichatBaseActivity {

    /**
     * Request codes for the picker, matched in onActivityResult alongside the literal 103 that the
     * first grid slot uses.
     */
    public static final int REQUEST_ADD_COVER = 918;
    public static final int REQUEST_REPLACE_COVER = 919;

    /**
     * These views are filled in by ButterKnife.bind(this) in onCreate, after super.onCreate
     * returns.
     */
    @BindView(R.id.tv_coverhint)
    public TextView tvCoverhint;
    @BindView(R.id.gridview)
    public NoScrollGridView gridview;
    @BindView(R.id.tv_covertitle)
    public TextView tvCovertitle;
    @BindView(R.id.iv_example)
    public ImageView ivExample;
    @BindView(R.id.tv_coverrequire)
    public AlxUrlTextView tvCoverrequire;
    @BindView(R.id.errorview)
    public RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.ll_coverphocontent)
    public LinearLayout llCoverphocontent;

    public UserApi coverService = new UserApi();
    public FileUploadRequest imageUploader = new FileUploadRequest();
    public SelfCoverlInfo selfCoverInfo = new SelfCoverlInfo();

    /**
     * Working list behind the grid. Entries added locally hold a file path in coverpho and have no
     * id until an upload returns, and removeCover, replaceCover and replacedCovers all find
     * entries by that path.
     */
    public List<SelfCoverlInfo.CoverPho> coverPhos = new ArrayList<>();
    /**
     * Scratch list rebuilt by refreshCoverPaths right before each preview.
     */
    public List<String> coverPaths = new ArrayList<>();
    public CoverPhoAdapter adapter;
    /**
     * Recomputed as maxPhotos minus the current count before each pick, e.g. 3 - 1 = 2 with one
     * cover shown.
     */
    public int coverLimit = 3;//还可添加的封面数量
    /**
     * Set only when the chosen cover already has an id; cleared when a picker returns without
     * RESULT_OK.
     */
    public String pendingId = "";//待替换的封面的ID
    public int replaceIndex = 0;//待替换的封面的位置
    public int uploadIndex = 0;//新添加封面的位置
    public int maxPhotos = 3;//最多添加几张封面
    /**
     * Maps the local path of a replacement image to the cover it displaced, so a failed replace
     * upload can put the old cover back; the entry is removed on either outcome.
     */
    private final Map<String, SelfCoverlInfo.CoverPho> replacedCovers = new HashMap<>();//替换中的旧封面

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_coverset;
    }

    @Override
    public void initData() {
        // Requests the cover info with type "1". A null result or any failure hides the content
        // and shows the error view, whose reload button calls this method again.
        coverService.getHonorInfo("1", new HttpCallback2<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo coverlInfo) {
                if (coverlInfo != null) {
                    selfCoverInfo = coverlInfo;

                    showCoverInfo(selfCoverInfo);

                    viewError.setVisibility(View.GONE);
                    llCoverphocontent.setVisibility(View.VISIBLE);
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    llCoverphocontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // -1 and -2 get fixed messages; every other code shows the server's message.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                } else if (code == -2) {
                    ToastUtils2.sendPlainMessage("数据解析失败");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }

                viewError.setVisibility(View.VISIBLE);
                llCoverphocontent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initView() {
        // The status bar and title bar are given a white background with a back icon, and the
        // title bar reports its clicks to this activity.
        StatusBarUtil.setStatusBarLight(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人封面照", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        // The adapter is built on the same coverPhos list, and maxPhotos caps how many slots it
        // offers.
        adapter = new CoverPhoAdapter(coverPhos, this);
        adapter.setMaxCount(maxPhotos);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Negative positions are ignored.
                if (position < 0) return;

                CenterActionSheetDialog.OnSheetItemClickListener listener;

                // Slot 0 is handled apart from the rest: its picks use request code 103 and run
                // through uploadImage and submitCover rather than uploadCover.
                if (position == 0) {//上传封面照
                    // A position at or past the list size is an empty slot, so the picker opens
                    // straight away; with coverPhos empty, slot 0 always takes this branch.
                    if (position >= coverPhos.size()) {
                        coverLimit = maxPhotos - coverPhos.size();
                        ActivityPicker.pickImage(SetCoverPhoActivity.this, 103);
                    } else {
                        listener = new CenterActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onSelect(int whichButton) {
                                // 1 is handled as view and 2 as album, matching the labels added
                                // below.
                                if (whichButton == 1) {
                                    //查看
                                    refreshCoverPaths(coverPhos);
                                    // The preview gets every current path and starts at the tapped
                                    // position, which is why coverPaths is rebuilt first.
                                    Navigator.previewImages(SetCoverPhoActivity.this, coverPaths, position);
                                } else if (whichButton == 2) {
                                    //相册
                                    ActivityPicker.pickImage(SetCoverPhoActivity.this, 103);
                                }
                            }
                        };

                        // The back key does not close the sheet, but a tap outside it does.
                        new CenterActionSheetDialog(SetCoverPhoActivity.this).init()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, listener)
                                .addItem("相册", CenterActionSheetDialog.SheetItemColor.Gary, listener)
                                .show();
                    }
                } else {//封面设置
                    // An empty slot past the last cover; uploadIndex records the tapped slot, and
                    // the picked image is later appended to the end of coverPhos.
                    if (position >= coverPhos.size()) {//上传新的封面照
                        coverLimit = maxPhotos - coverPhos.size();
                        uploadIndex = position;
                        ActivityPicker.pickImageForResult(SetCoverPhoActivity.this, REQUEST_ADD_COVER);
                    } else {//替换旧的封面照

                        listener = new CenterActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onSelect(int whichButton) {
                                if (whichButton == 1) {
                                    //查看
                                    refreshCoverPaths(coverPhos);
                                    Navigator.previewImages(SetCoverPhoActivity.this, coverPaths, position);
                                } else if (whichButton == 2) {
                                    //删除
                                    deleteCover(position);
                                    updateCountHint();
                                } else if (whichButton == 3) {
                                    //相册
                                    if (!StringUtils2.isEmpty(coverPhos.get(position).id)) {
                                        pendingId = coverPhos.get(position).id;
                                        replaceIndex = position;

                                        ActivityPicker.pickImageForResult(SetCoverPhoActivity.this, REQUEST_REPLACE_COVER);
                                    } else {
                                        ToastUtils2.sendPlainMessage("正在执行其他操作，请稍等重试");
                                    }
                                }
                            }
                        };

                        new CenterActionSheetDialog(SetCoverPhoActivity.this).init()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, listener)
                                .addItem("删除", CenterActionSheetDialog.SheetItemColor.Gary, listener)
                                .addItem("相册", CenterActionSheetDialog.SheetItemColor.Gary, listener)
                                .show();
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; any other result clears the pending add and replace state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_COVER:
                    String coverImagePath = "";
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    // The first selected item is used, preferring the compressed file, then the
                    // cropped one, then the original path.
                    if (selectList != null && selectList.size() > 0) {
                        if (selectList.get(0).isCompressed()) {
                            coverImagePath = selectList.get(0).getCompressPath();
                        } else if (selectList.get(0).isCut()) {
                            coverImagePath = selectList.get(0).getCutPath();
                        } else {
                            coverImagePath = selectList.get(0).getPath();
                        }
                    }

                    if (!StringUtils2.isEmpty(coverImagePath)) {
                        SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                        coverPho.coverpho = coverImagePath;

                        // The entry is shown at once with the local path and no id; uploadCover
                        // later finds it by that path and fills in the server values.
                        coverPhos.add(coverPho);

                        // Type "0" with an empty id uploads a new cover.
                        uploadCover("0", "", coverImagePath);

                        updateCountHint();
                    } else {
                        ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                    }
                    break;
                case REQUEST_REPLACE_COVER:
                    String newCoverPath = "";
                    // 图片选择结果回调
                    List<LocalMedia> replaceList = PictureResultParser.parseResult(data);
                    if (replaceList != null && replaceList.size() > 0) {
                        if (replaceList.get(0).isCompressed()) {
                            newCoverPath = replaceList.get(0).getCompressPath();
                        } else if (replaceList.get(0).isCut()) {
                            newCoverPath = replaceList.get(0).getCutPath();
                        } else {
                            newCoverPath = replaceList.get(0).getPath();
                        }
                    }

                    if (!StringUtils2.isEmpty(newCoverPath)) {
                        // Guards against the list having shrunk since the pick, e.g. after a
                        // delete; with a stale index the picked image is not used.
                        if (replaceIndex < coverPhos.size()) {
                            SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                            coverPho.coverpho = newCoverPath;
                            coverPho.id = pendingId;

                            // The displaced cover is stored under the new path before its slot is
                            // overwritten, so the failure branch of uploadCover can restore it.
                            replacedCovers.put(newCoverPath, coverPhos.get(replaceIndex));
                            coverPhos.set(replaceIndex, coverPho);

                            // Type "1" with the old id asks the server to replace that cover.
                            uploadCover("1", pendingId, newCoverPath);

                            updateCountHint();
                        }
                    } else {
                        ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                    }
                    break;
                case 103:
                    // The loading dialog opened here is closed in uploadImage's callbacks or its
                    // file check, or in the empty-path branch below.
                    showLoading("上传头像中");

                    String localImagePath = "";
                    // 图片选择结果回调
                    List<LocalMedia> selectList2 = PictureResultParser.parseResult(data);
                    if (selectList2 != null && selectList2.size() > 0) {
                        if (selectList2.get(0).isCompressed()) {
                            localImagePath = selectList2.get(0).getCompressPath();
                        } else if (selectList2.get(0).isCut()) {
                            localImagePath = selectList2.get(0).getCutPath();
                        } else {
                            localImagePath = selectList2.get(0).getPath();
                        }
                    }

                    if (!StringUtils2.isEmpty(localImagePath)) {
                        uploadImage(localImagePath);
                    } else {
                        dismissLoading();
                        ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                    }
                    break;
            }
        } else {
            // A cancelled pick clears all pending add and replace state.
            uploadIndex = 0;
            replaceIndex = 0;
            pendingId = "";
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_example, R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_example:
                // Opens the example url received in initData; before a successful load,
                // selfCoverInfo is the empty instance built at field setup.
                Navigator.openUrl(this, selfCoverInfo.exampleUrl);
                break;
            case R.id.rb_reloading:
                initData();
                break;
        }
    }

    private void uploadImage(String path) {
        File file = FileUtil.getFile(path);
        if (file != null) {
            // Uploads the picked file with "image" and "Y"; the result's url, id and sign are what
            // submitCover sends on.
            imageUploader.uploadSmallPic("image", file, "Y", new HttpCallback2<UploadResult3>() {
                @Override
                public void onSuccess(UploadResult3 uploadResult3) {
                    try {
                        dismissLoading();

                        // A status of "" or "1" together with a url submits the image as the
                        // cover, while "0" or "2" shows the review dialog. An exception here, such
                        // as from a null status, is caught and printed after the loading dialog
                        // has already closed.
                        if ((uploadResult3.status.equals("") || uploadResult3.status.equals("1")) && !StringUtils2.isEmpty(uploadResult3.url)) {
                            submitCover(uploadResult3.url, uploadResult3.id, uploadResult3.sign);
                        }

                        if (uploadResult3.status.equals("0") || uploadResult3.status.equals("2")) {
                            showReviewDialog(uploadResult3.status);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.logWarn(msg);

                    // Codes below -101 show the server message; all others, -1 included, show a
                    // generic retry message.
                    if (code < -101) {
                        ToastUtils2.sendPlainMessage(msg);
                    } else {
                        ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                    }

                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
        }
    }

    /**
     * Type "0" uploads a new cover, and any other type replaces the cover with the given id. Both
     * success paths call replaceCover with the local path as the key, so the placeholder entry
     * takes on the server id and url.
     */
    private void uploadCover(String type, final String id, final String path) {

        if (type.equals("0")) {
            File file = FileUtil.getFile(path);
            if (file != null) {
                imageUploader.uploadReplaceFile("image", "1", type, file, new HttpCallback2<UploadResult2>() {
                    @Override
                    public void onSuccess(UploadResult2 uploadResult2) {
                        replaceCover(path, uploadResult2.id, uploadResult2.url);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Drops the entry holding the local path. For a replace, the other
                        // branch restores the old cover instead.
                        removeCover(path);

                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                        } else if (code == BaseResponse.CODE_DATA_ERROR) {
                            ToastUtils2.sendPlainMessage("数据解析失败");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            } else {
                ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
            }
        } else {
            File file = FileUtil.getFile(path);
            if (file != null) {
                imageUploader.uploadTalentFile("image", "1", type, id, file, new HttpCallback2<UploadResult2>() {
                    @Override
                    public void onSuccess(UploadResult2 uploadResult2) {
                        // The backup of the displaced cover is dropped first, since the replace
                        // went through.
                        replacedCovers.remove(path);
                        replaceCover(path, uploadResult2.id, uploadResult2.url);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // remove both fetches and clears the backup. With a backup, the entry goes
                        // back to the old id and url; without one, the local entry is removed.
                        SelfCoverlInfo.CoverPho oldCover = replacedCovers.remove(path);
                        if (oldCover != null) {
                            replaceCover(path, oldCover.id, oldCover.coverpho);
                        } else {
                            removeCover(path);
                        }

                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                        } else if (code == BaseResponse.CODE_DATA_ERROR) {
                            ToastUtils2.sendPlainMessage("数据解析失败");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            } else {
                ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
            }
        }
    }

    /**
     * 在当前列表中删除封面照片
     */
    public void removeCover(String path) {
        // Removes only the first entry whose coverpho equals path; with no match the list and hint
        // are left as they are.
        if (coverPhos != null && coverPhos.size() > 0) {
            for (int i = 0; i < coverPhos.size(); i++) {
                if (!StringUtils2.isEmpty(coverPhos.get(i).coverpho) && coverPhos.get(i).coverpho.equals(path)) {
                    coverPhos.remove(i);
                    updateCountHint();
                    break;
                }
            }
        }
    }

    /**
     * 在当前列表中替换封面照片
     */
    public void replaceCover(String oldPath, String newId, String newPath) {
        // Finds the first entry whose coverpho equals oldPath and puts a new CoverPho in its place
        // instead of editing the old object, so a cover held in replacedCovers keeps its values.
        if (coverPhos != null && coverPhos.size() > 0) {
            for (int i = 0; i < coverPhos.size(); i++) {
                if (!StringUtils2.isEmpty(coverPhos.get(i).coverpho) && coverPhos.get(i).coverpho.equals(oldPath)) {
                    SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                    coverPho.id = newId;
                    coverPho.coverpho = newPath;

                    coverPhos.set(i, coverPho);

                    updateCountHint();
                    break;
                }
            }
        }
    }

    public void showCoverInfo(SelfCoverlInfo coverInfo) {
        // The example image is loaded at high priority, blurred, cached on disk and kept out of
        // the memory cache.
        if (!StringUtils2.isEmpty(coverInfo.exampleUrl))
        Glide.with(this).load(coverInfo.exampleUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransform(this, 6, 1)).priority(Priority.HIGH).into(ivExample);

        // Literal backslash-n pairs in the requirement text become real line breaks.
        if (coverInfo.requirement != null && !StringUtils2.isEmpty(coverInfo.requirement))
        tvCoverrequire.setText(coverInfo.requirement.replace("\\n", "\n"));

        // A missing or empty list leaves the current coverPhos untouched, so a reload that returns
        // no covers does not clear the grid.
        if (coverInfo.coverPhos != null && coverInfo.coverPhos.size() > 0) {
            coverPhos.clear();
            coverPhos.addAll(coverInfo.coverPhos);

            updateCountHint();
        }
    }

    /**
     * Puts url into slot 0 with no id, replacing what is there or adding it when the list is
     * empty. Nothing happens while the app is in the background or the activity is finishing.
     */
    public void setFirstCover(String url) {
        if (AppStateUtil.isAppInForeground() && !isFinishing()) {
            if (coverPhos != null) {
                if (coverPhos.size() > 0) {
                    SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                    coverPho.coverpho = url;

                    coverPhos.set(0, coverPho);
                    updateCountHint();
                } else {
                    SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                    coverPho.coverpho = url;

                    coverPhos.add(coverPho);
                    updateCountHint();
                }
            }
        }
    }

    public void submitCover(String url,String imgID,String sign){

        // url, imgID and sign are the values returned by the uploadSmallPic call in uploadImage.
        coverService.setCover(url,imgID,sign, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String s) {

                // The first cover and the head photo change only once the server accepts the
                // cover, and the event is posted with the same url, id and sign.
                setFirstCover(url);
                UserSession.saveHeadpho(url);

                EventBus.getDefault().post(new FaceAuthOkEvent(url,imgID,sign));
            }

            @Override
            public void onFail(int i, String s) {
                // Only -1 gets a fixed message; other codes show the server text.
                ToastUtils2.sendPlainMessage(i == -1 ? "网络连接失败，请检查网络后重试" : s);
            }
        });
    }

    public void updateCountHint() {
        if (coverPhos != null) {
            // The count is shown out of 3, e.g. two covers give (2/3).
            tvCoverhint.setText("请上传本人的封面照（" + coverPhos.size() + "/" + 3 + "）");

            // The adapter is refreshed from the same list after every change.
            adapter.setData(coverPhos);
        }
    }

    /**
     * Rebuilds coverPaths from each entry's coverpho in order, so preview index i matches grid
     * position i; the parameter hides the field of the same name.
     */
    public void refreshCoverPaths(List<SelfCoverlInfo.CoverPho> coverPhos) {
        coverPaths.clear();

        if (coverPhos != null && coverPhos.size() > 0) {
            for (int i = 0; i < coverPhos.size(); i++) {
                coverPaths.add(coverPhos.get(i).coverpho);
            }
        }
    }

    /**
     * The entry is removed before the request is sent. On failure it is added back at the end of
     * the list, not at its old position, and the grid is refreshed.
     */
    public void deleteCover(final int position) {
        final SelfCoverlInfo.CoverPho coverPho = coverPhos.get(position);

        // Entries without an id are refused with a wait message and nothing is removed.
        if (!StringUtils2.isEmpty(coverPho.id)) {
            coverPhos.remove(position);

            coverService.deleteCoverPho("1", coverPho.id, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils2.sendPlainMessage(result);
                }

                @Override
                public void onFail(int code, String msg) {
                    coverPhos.add(coverPho);//删除失败，则恢复列表数据
                    updateCountHint();

                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查网络后重试");
                    } else if (code == BaseResponse.CODE_DATA_ERROR) {
                        ToastUtils2.sendPlainMessage("数据解析失败");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("正在执行其他操作，请稍等重试");
        }
    }

    /**
     * Status "0" offers a re-upload that reopens the picker with code 103; any other status shows
     * an under-review notice whose listeners are empty.
     */
    public void showReviewDialog(String status) {
        if (status.equals("0")) {
            final ResultDialog dialog = new ResultDialog(this);
            dialog.setPositiveListener(new ResultDialog.PositiveListener() {
                @Override
                public void onClick() {
                    ActivityPicker.pickImage(SetCoverPhoActivity.this, 103);
                }
            });
            dialog.setNegativeListener(new ResultDialog.NegativeListener() {
                @Override
                public void onClick() {
                }
            });
            dialog.setTitleText("封面头像更换失败");
            dialog.setMessageText("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setConfirmText("重新上传");
            dialog.show();
        } else {
            final ResultDialog dialog = new ResultDialog(this);
            dialog.setPositiveListener(new ResultDialog.PositiveListener() {
                @Override
                public void onClick() {
                }
            });
            dialog.setNegativeListener(new ResultDialog.NegativeListener() {
                @Override
                public void onClick() {
                }
            });
            dialog.setTitleText("已提交，正在审核中...");
            dialog.setMessageText("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setConfirmText("我知道了");
            dialog.show();
        }
    }
}

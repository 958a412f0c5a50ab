/*
 * Runs the real-person verification screen. initData fetches an AnchorAuthInfo, and showVerifyInfo
 * shows either the verified status layout or the editable content with the head photo, verify
 * photo and auth video cover. A head photo tap opens the picker with request code 103, and
 * onActivityResult passes the chosen file to uploadHeadPhoto. The status that upload returns leads
 * either to saveVerifyInfo and display or to a review dialog. submitVerify requires both the
 * static headPhotoUrl and the stored auth video cover path. exitConfirmRequired decides whether
 * leaving asks for confirmation, and an EventBus subscription held from onCreate to onDestroy
 * reloads the cover on AuthStatusEvent status 1.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import com.mm.michat.home.ui.widget.C2RoundAngleImageView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder2;
import unnamed.AnchorAuthInfo;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.AuthStatusEvent;
import unnamed.ClickFilter;
import unnamed.DeepLinkHandler;
import unnamed.FaceAuthOkEvent;
import unnamed.FileCallback;
import unnamed.FileUploadRequest;
import unnamed.HeadCropDialog;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ImagePickDialog;
import unnamed.ActivityPicker;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PictureResultParser;
import unnamed.ResultDialog;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * Builds on MichatBaseActivity, whose titleBar field and showActionLoading/dismissLoading helpers
 * are used throughout; the layout, view setup and data loading come from the overrides below.
 */
public class AnchorVerifyTruthPersonActivity extends MichatBaseActivity {

    /**
     * Bound views are non-private because ButterKnife assigns them directly; each stays null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tv_verifystatus)
    public TextView tvVerifystatus;
    @BindView(R.id.iv_verifystatus)
    public ImageView ivVerifystatus;
    @BindView(R.id.iv_headpho)
    public C2RoundAngleImageView ivHeadpho;
    @BindView(R.id.iv_verifypho)
    public ImageView ivVerifypho;
    @BindView(R.id.iv_verifyphowatermark)
    public ImageView ivVerifyphowatermark;
    @BindView(R.id.iv_anchorwarnimg)
    public ImageView ivAnchorwarnimg;

    @BindView(R.id.tv_changeverifypho)
    public TextView tvChangeverifypho;
    @BindView(R.id.rb_commit)
    public TextView rbCommitverify;
    @BindView(R.id.tv_verifystatushint)
    public AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.tv_changeheadpho)
    public TextView tvChangeheadpho;
    @BindView(R.id.addstatuslayout)
    public RelativeLayout addStatuslayout;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.rb_affirm)
    public RoundButton rbAffirm;
    @BindView(R.id.content)
    public LinearLayout content;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;

    /**
     * Shows the auth video cover loaded by loadAuthVideoCover; tapping it plays the locally stored
     * video.
     */
    @BindView(R.id.iv_auth)
    public C2RoundAngleImageView iv_auth;
    /**
     * Made visible only once a cover path is found in preferences.
     */
    @BindView(R.id.iv_auth_play)
    public ImageView iv_auth_play;
    
    public String tag = AnchorVerifyTruthPersonActivity.class.getSimpleName();
    /**
     * Last auth record from the server, replaced when initData succeeds and updated when
     * saveVerifyInfo succeeds; its url is where headPhotoUrl falls back after a rejected upload or
     * a failed save.
     */
    public AnchorAuthInfo verifyInfo = new AnchorAuthInfo();
    /**
     * Used both to fetch the auth record and to submit the details of an accepted photo.
     */
    public UserApi verifyRequest = new UserApi();
    public FileUploadRequest imageUploader = new FileUploadRequest();
    /**
     * Set by showVerifyInfo from status "1" and passed on to showVerifyPhoto.
     */
    public boolean isVerified = false;
    /**
     * When true, onBackPressed asks before leaving; set by a head photo tap or by any submit
     * attempt, and cleared only by rbAffirm.
     */
    public boolean exitConfirmRequired = false;
    
    /**
     * Static, so the value is shared by every instance of this activity; onCreate resets it for
     * each new instance. submitVerify treats an empty value as "no head photo yet".
     */
    public static String headPhotoUrl="";

    /**
     * Dispatches on the clicked view's id; every id listed in the annotation has its own case.
     */
    @OnClick({R.id.rb_lianxikefu, R.id.iv_headpho,R.id.round_auth,R.id.iv_auth, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Plays the recorded auth video only when preferences hold its local path and FileUtil
            // still finds that file; a set path whose file is gone does nothing, while an empty
            // path shows a failure toast.
            case R.id.iv_auth:
                String localPath = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALPATH", "");
                if (!StringUtils2.isEmpty(localPath)) {
                    File authFile = FileUtil.getExistingFile(localPath);
                    if (authFile != null) {
                        String localImage = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "");
                        Navigator.openAuthVideo(this, localPath, localImage);
                    }
                } else {
                    ToastUtils2.sendCenterMessage("认证视频播放失败");
                }
                break;
            case R.id.rb_commit:
                submitVerify(view);
                break;
            case R.id.rb_lianxikefu:
                // Opens a chat through a deep link with the system user id stored in common
                // preferences, or with the fixed id written in the link when none is stored.
                String systemuser = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
                if (!StringUtils2.isEmpty(systemuser)) {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemuser, AnchorVerifyTruthPersonActivity.this);
                } else {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", AnchorVerifyTruthPersonActivity.this);
                }
                break;
            case R.id.iv_headpho: {
                // Set before any picking happens, so backing out later asks for confirmation even
                // if no photo is chosen.
                exitConfirmRequired = true;
                // With the switch on, the picker opens directly; otherwise ImagePickDialog is
                // shown first and only its upload action opens the picker. Both paths use request
                // code 103, which onActivityResult handles.
                boolean uploadheadphoswitch = new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault("uploadheadphoswitch", false);
                if (uploadheadphoswitch) {
                    ActivityPicker.pickPhoto(this, 103);
                } else {
                    ImagePickDialog dialog = new ImagePickDialog(this);
                    dialog.setOnUploadListener(new ImagePickDialog.OnUploadListener() {
                        @Override
                        public void onUpload() {
                            ActivityPicker.pickPhoto(AnchorVerifyTruthPersonActivity.this, 103);
                        }
                    });
                    dialog.setOnCloseListener(new ImagePickDialog.OnCloseListener() {
                        @Override
                        public void onClose(boolean hasWatch) {
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
            break;
            case R.id.round_auth:
                Navigator.openRoundAuth(this);
                break;
        }
    }

    /**
     * Sends nothing itself: it only checks that an auth video was recorded and a head photo URL is
     * known, then either toasts success and finishes or shows a blocking notice. The button passes
     * the clicked view and the title bar passes null.
     */
    private void submitVerify(View view) {
        // Set before the duplicate-click check, so even a filtered tap makes back ask for
        // confirmation.
        exitConfirmRequired = true;
        // A null view skips ClickFilter, so submits from the title bar are never treated as
        // duplicates.
        if (view != null && ClickFilter.isDuplicateClick(view.getId())) {
            return;
        }
        // The stored auth video cover path is taken as the sign that a video was recorded;
        // loadAuthVideoCover reads the same key.
        String isRecAuth = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "");

        // Both values must be non-empty. For example, a stored cover path with headPhotoUrl
        // cleared by the retry dialog still lands here. The notice has an empty positive listener
        // and is not cancelable.
        if (TextUtils.isEmpty(isRecAuth) || TextUtils.isEmpty(headPhotoUrl)) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).setup();
            dialog.setMessage("请先完成所有操作后再提交");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ToastUtils2.sendCenterMessage("提交成功");
            finish();
        }
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorverify_trush_person;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    /**
     * Submits with a null view and so bypasses the duplicate-click filter; once the user is
     * verified, showVerifyInfo hides this right text.
     */
    @Override
    public void right_1_click() {
        submitVerify(null);
    }

    /**
     * Routes the title bar's back action through onBackPressed so that the exit confirmation
     * applies.
     */
    @Override
    public void left_1_click(boolean isDoulbleClick) {
        onBackPressed();
    }

    /**
     * Called when an activity launched by this activity exits, giving you the
     * requestCode you started it with, the resultCode it returned, and any
     * additional data from it. The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that, didn't
     * return any result, or crashed during its operation.
     * <p/>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, is ignored; the loading indicator has not
        // been shown yet, so there is nothing to dismiss.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 103:
                // Shown before parsing; each branch below dismisses it, either directly or through
                // uploadHeadPhoto's callbacks and its missing-file branch.
                showActionLoading("上传头像中");

                String url = "";
                // Only the first selected item is used, preferring the compressed path, then the
                // cut path, then the original. For example, an item that is both cut and
                // compressed uploads its compressed file. A null or empty list leaves url empty.
                List<LocalMedia> selectList = PictureResultParser.parse(data);
                if (selectList != null && selectList.size() > 0) {
                    if (selectList.get(0).isCompressed()) {
                        url = selectList.get(0).getCompressPath();
                    } else if (selectList.get(0).isCut()) {
                        url = selectList.get(0).getCutPath();
                    } else {
                        url = selectList.get(0).getPath();
                    }
                }
                if (!StringUtils2.isEmpty(url)) {
                    uploadHeadPhoto(url);
                } else {
                    dismissLoading();
                    ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so that a head photo URL left in the static field by an
        // earlier instance cannot satisfy submitVerify's check.
        headPhotoUrl = "";
        super.onCreate(savedInstanceState);
        // Views are bound before registering, so a later AuthStatusEvent finds iv_auth already
        // set; the registration must stay paired with the unregister in onDestroy, or EventBus
        // keeps holding the finished activity.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views. Only status 1 reloads the cover from
     * preferences; a null event or any other status is ignored, and exceptions are printed rather
     * than thrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)//MR1是4.2
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AuthStatusEvent event) {
        try {
            if (event != null) {
                if (event.status == 1) {
                    loadAuthVideoCover();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData() {
        // getRecommendList delivers an AnchorAuthInfo here; a null result leaves the default
        // record and the layout unchanged.
        verifyRequest.getRecommendList(new HttpCallback2<AnchorAuthInfo>() {
            @Override
            public void onSuccess(AnchorAuthInfo verifyInfo) {
                if (verifyInfo != null) {
                    // The callback parameter shadows the field, hence the qualified assignment.
                    AnchorVerifyTruthPersonActivity.this.verifyInfo = verifyInfo;
                    showVerifyInfo(AnchorVerifyTruthPersonActivity.this.verifyInfo);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Any code other than -1 shows errMsg exactly as the server gave it.
                if (errCode == -1) {//-1网络不给力
                    ToastUtils2.sendPlainMessage("上传失败，请检查网络后重试");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("真人认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // Clears the flag first so that onBackPressed finishes without asking.
        rbAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirmRequired = false;
                onBackPressed();
            }
        });
    }

    private void uploadHeadPhoto(String localPath) {
        // A path with no existing file ends with the loader dismissed and a toast instead of an
        // upload.
        File headFile = FileUtil.getExistingFile(localPath);

        if (headFile != null) {
            // The response status decides the outcome: "" or "1" accepts the photo, "0" rejects it
            // and "2" leaves it pending; any other value only changes headPhotoUrl.
            imageUploader.uploadSmallPic("image", headFile, "Y", new HttpCallback2<UploadResult3>() {
                @Override
                public void onSuccess(UploadResult3 upload) {
                    try {
                        dismissLoading();
                        // Set from every successful response before the status is checked, so a
                        // pending upload also passes the submit check; a rejected one restores
                        // the last saved photo below. A null url leaves it null, which
                        // TextUtils.isEmpty counts as empty.
                        headPhotoUrl = upload.url;
                        // Accepted: with a non-empty url the photo is submitted through
                        // saveVerifyInfo, shown, and saved to the session at once, and
                        // saveVerifyInfo saves it again on success. A null status throws here, and
                        // the catch below swallows it after the loader is dismissed and
                        // headPhotoUrl is set.
                        if (upload.status.equals("") || upload.status.equals("1")) {
                            if (!StringUtils2.isEmpty(upload.url)) {
                                saveVerifyInfo(upload.url, upload.sign, upload.extra);
                                loadHeadPhoto(upload.url);
                                UserSession.saveHeadpho(upload.url);
                            }
                        }
                        if (upload.status.equals("0") || upload.status.equals("2")) {//0不合格，2人工审核中
                            if (upload.status.equals("0")) {
                                // A rejected photo falls back to the last saved url, so the submit
                                // check sees the previous photo rather than the rejected one.
                                headPhotoUrl = verifyInfo.url;
                            }
                            showReviewDialog(upload.status);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.logWarn(errMsg);
                    // Codes below -101 show errMsg. For example, -102 shows the server text, while
                    // -1 or -101 show the generic retry message.
                    if (errCode < -101) {
                        ToastUtils2.sendPlainMessage(errMsg);
                    } else {
                        ToastUtils2.sendPlainMessage("头像上传失败，请检查网络重新上传");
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
     * Sends the accepted photo's url, sign and extra to the server. On success the session and
     * verifyInfo take the new values, so later rejections fall back to this photo, and a
     * FaceAuthOkEvent carries them to subscribers; this activity itself subscribes only to
     * AuthStatusEvent.
     */
    public void saveVerifyInfo(final String imageUrl, final String sign, final String extra) {

        verifyRequest.submitVerifyInfo(imageUrl, sign, extra, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {

                UserSession.saveHeadpho(imageUrl);
                verifyInfo.url = imageUrl;
                verifyInfo.sign = sign;
                verifyInfo.extra = extra;

                EventBus.getDefault().post(new FaceAuthOkEvent(imageUrl, sign, extra));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // headPhotoUrl reverts to the last saved url, replacing the value the upload
                // callback set.
                headPhotoUrl = verifyInfo.url;
            }
        });
    }

    /**
     * Status "1" means verified; any other value, null and empty included, means not verified, and
     * the raw status is saved to the session in both cases.
     */
    public void showVerifyInfo(AnchorAuthInfo verifyInfo) {
        if (!StringUtils2.isEmpty(verifyInfo.status) && verifyInfo.status.equals("1")) {
            UserSession.saveVerify(verifyInfo.status);
            isVerified = true;
        } else {
            UserSession.saveVerify(verifyInfo.status);
            isVerified = false;
        }

        // Verified hides the editable content and the title bar's submit text; llBottom stays
        // hidden in both branches.
        if (isVerified) {
            addStatuslayout.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            titleBar.hideRightText();
        } else {
            addStatuslayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        }

        // Runs for both states. loadHeadPhoto also records a non-empty url in headPhotoUrl, which
        // is how a photo saved earlier satisfies submitVerify.
        loadHeadPhoto(verifyInfo.url);
        showVerifyPhoto(verifyInfo.photoUrl, isVerified);

        loadAuthVideoCover();
    }

    /**
     * Callers pass only "0" or "2"; any value other than "0" gets the pending-review dialog.
     */
    public void showReviewDialog(String status) {
        if (status.equals("0")) {
            ResultDialog resultDialog = new ResultDialog(this);
            resultDialog.setPositiveListener(new ResultDialog.PositiveListener() {
                @Override
                public void onClick() {
                    // Clearing the URL blocks submitVerify until the next upload response sets it,
                    // and the picker then reopens with the same request code 103.
                    headPhotoUrl = "";
                    ActivityPicker.pickPhoto(AnchorVerifyTruthPersonActivity.this, 103);
                }
            });
            resultDialog.setNegativeListener(new ResultDialog.NegativeListener() {
                @Override
                public void onClick() {

                }
            });
            resultDialog.setTitle("封面头像更换失败");
            resultDialog.setMessage("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            resultDialog.setPositiveText("重新上传");
            resultDialog.show();
        } else {
            ResultDialog resultDialog = new ResultDialog(this);
            resultDialog.setPositiveListener(new ResultDialog.PositiveListener() {
                @Override
                public void onClick() {
                }
            });
            resultDialog.setNegativeListener(new ResultDialog.NegativeListener() {
                @Override
                public void onClick() {

                }
            });
            resultDialog.setTitle("已提交，正在审核中...");
            resultDialog.setMessage("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            resultDialog.setPositiveText("我知道了");
            resultDialog.show();
        }
    }

    /**
     * Shows the verify photo when its URL is non-empty, with the watermark on; the change hint and
     * the warning image appear only while unverified. An empty URL shows the add-photo placeholder
     * and hides the watermark and hint, leaving the warning image as it was.
     */
    public void showVerifyPhoto(String dynamicPhoto, boolean isVerified) {
        if (!StringUtils2.isEmpty(dynamicPhoto)) {
            Glide.with(this)
                    .load(dynamicPhoto)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.bg_addphoto)
                    .into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);
            if (isVerified) {
                tvChangeverifypho.setVisibility(View.GONE);
                ivAnchorwarnimg.setVisibility(View.GONE);
            } else {
                tvChangeverifypho.setVisibility(View.VISIBLE);
                ivAnchorwarnimg.setVisibility(View.VISIBLE);
            }
        } else {
            ivVerifypho.setImageResource(R.drawable.bg_addphoto);
            ivVerifyphowatermark.setVisibility(View.GONE);
            tvChangeverifypho.setVisibility(View.GONE);
        }
    }

    public void loadHeadPhoto(String url) {
        // Does nothing, not even update headPhotoUrl, unless the app is visible and this activity
        // is not finishing.
        if (AppStateUtil.isAppVisible() && !this.isFinishing()) {
            //记录头像地址
            if (!StringUtils2.isEmpty(url)) {
                headPhotoUrl = url;

                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.bg_addphoto)
                        .into(ivHeadpho);
                tvChangeheadpho.setVisibility(View.VISIBLE);

                // Each non-empty url shown here is also passed to cropHeadPhoto, on the first load
                // as well as after an upload.
                cropHeadPhoto(url);
            } else {
                // An empty url shows the placeholder and hides the change hint, but leaves
                // headPhotoUrl as it was.
                ivHeadpho.setImageResource(R.drawable.bg_addphoto);
                tvChangeheadpho.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the same visibility guard as loadHeadPhoto and reads the cover path that submitVerify
     * checks. With no stored path nothing changes, so the play icon keeps its previous visibility.
     * RESULT caches only the transformed image on disk.
     */
    public void loadAuthVideoCover() {
        if (AppStateUtil.isAppVisible() && !this.isFinishing()) {
            String localImagePath = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "");
            if (!TextUtils.isEmpty(localImagePath)) {

                Glide.with(this)
                        .load(localImagePath)
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.live_auth_head)
                        .into(iv_auth);
                if (iv_auth_play != null) {
                    iv_auth_play.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {

        // With the flag set, a non-cancelable dialog asks first: confirm finishes and cancel
        // stays. Otherwise the activity finishes at once; super.onBackPressed is never called.
        if (exitConfirmRequired) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).setup();
            dialog.setMessage("还没有完成认证，确定现在退出吗？");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setCancelable(false);

            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Passes the url to a new HeadCropDialog whose callback copies the file it returns to
     * FileUtil.tempDirPath; a failure is ignored.
     */
    public void cropHeadPhoto(String url) {
        new HeadCropDialog(this, url, new FileCallback() {
            @Override
            public void onSuccess(File file) {

                File localFile = new File(FileUtil.tempDirPath);
                FileUtil.copyFile(file.getPath(), localFile.getPath());
            }

            @Override
            public void onFail() {
            }
        });
    }
}

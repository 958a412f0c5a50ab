/*
 * Runs the anchor verification screen. On start it fetches the user's verification record and
 * shows the head photo, verification photo, both ID card sides and the auth video cover. The user
 * can then replace the head photo, capture each ID side and record a video before submitting. Head
 * photos travel from the picker (request 103) through onActivityResult, uploadHeadImage and
 * submitHeadInfo; ID photos travel from takePhoto through the camera result into showIdCardPic.
 * Commit runs onCommitClicked, then submitVerify, then handleVerifyResult. The flags
 * headVerifyPassed, isAnchorVerified, isSubmitting and isDirty are shared by these paths and
 * decide which views show, whether commit proceeds and whether leaving asks first.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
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
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnchorAuthInfo;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;
import unnamed.ResultDialog;
import unnamed.ImagePickDialog;
import unnamed.AppStateUtil;
import unnamed.UserApi;
import unnamed.IdCardReferenceDialog;
import unnamed.ToastUtils2;
import unnamed.ActivityPicker;
import unnamed.CallNotificationManager;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.CameraHelper;
import unnamed.VerifyResult;
import unnamed.FaceAuthOkEvent;
import unnamed.ReloadEvent;
import unnamed.PictureResultParser;
import unnamed.Navigator;
import unnamed.FileCallback;
import unnamed.LogUtils;
import com.bumptech.glide.Glide;
import unnamed.AuthStatusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.UploadResult3;
import unnamed.ImageCompressor2;
import unnamed.HeadCropDialog;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileUploadRequest;
import unnamed.ClickFilter;
import unnamed.UserSession;
import unnamed.OnCompressListener;
import unnamed.AlertDialogBuilder2;

/**
 * Builds on MichatBaseActivity, which supplies titleBar and the showActionLoading/dismissLoading
 * helpers used below. ButterKnife injects the bound views in onCreate, so none of them may be
 * touched before that call.
 */
public class AnchorVerifyActivity extends MichatBaseActivity {
    public static File tempImageFile;
    public static File tempVideoFile;

    public String logTag = AnchorVerifyActivity.class.getSimpleName();

    @BindView(R.id.iv_headpho)   public C2RoundAngleImageView ivHeadpho;
    @BindView(R.id.tv_changeheadpho)  public TextView tvChangeheadpho;
    @BindView(R.id.iv_verifypho)     public ImageView ivVerifypho;
    @BindView(R.id.iv_verifyphowatermark) public ImageView  ivVerifyphowatermark;
    @BindView(R.id.tv_changeverifypho)  public TextView tvChangeverifypho;
    @BindView(R.id.iv_addidentityfront)  public ImageView ivAddidentityfront;
    @BindView(R.id.delidcardfont)    public ImageView    delidcardfont;
    @BindView(R.id.tv_changefontdelidcard) public TextView  tvChangefontdelidcard;
    @BindView(R.id.iv_addidentityback)   public ImageView    ivAddidentityback;
    @BindView(R.id.delidcardback)  public ImageView  delidcardback;
    @BindView(R.id.tv_changebackdelidcard)  public TextView tvChangebackdelidcard;
    @BindView(R.id.tv_fonthint)  public TextView  tvFonthint;
    @BindView(R.id.tv_backhint)  public TextView  tvBackhint;
    @BindView(R.id.rb_commit) public TextView    rbCommitverify;
    @BindView(R.id.ll_bottom)  public LinearLayout  llBottom;
    @BindView(R.id.addstatuslayout)   public RelativeLayout  addStatuslayout;
    @BindView(R.id.content)       public LinearLayout  content;
    @BindView(R.id.rb_affirm)   public RoundButton rbAffirm;
    @BindView(R.id.iv_verifystatus)    public ImageView  ivVerifystatus;
    @BindView(R.id.tv_verifystatus)    public TextView  tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)   public AlxUrlTextView  tvVerifystatushint;
    @BindView(R.id.rb_lianxikefu)  public RoundButton  rbLianxikefu;
    @BindView(R.id.iv_anchorwarnimg) public ImageView  ivAnchorwarnimg;
    @BindView(R.id.osv_content)  public ObservableScrollView osvContent;
    @BindView(R.id.round_auth)  public RoundButton round_auth;
    @BindView(R.id.iv_auth_play)  public ImageView  iv_auth_play;
    @BindView(R.id.iv_auth)  public C2RoundAngleImageView iv_auth;

    /**
     * Holds the result of the last head upload, written in uploadHeadImage's success callback.
     * These are cleared before re-picking when the server rejects the photo; being static, they
     * outlive this activity instance.
     */
    public static String headImageUrl = "";
    public static String headImageSign = "";
    public static String headImageExtra = "";

    /**
     * Replaced by initData's fetch when it succeeds; until then, takePhoto reads its camera
     * settings from this freshly constructed object.
     */
    public AnchorAuthInfo verifyInfo = new AnchorAuthInfo();
    /**
     * Used for the initial fetch and for submitHeadInfo; submitVerify creates its own UserApi
     * instead.
     */
    public UserApi verifyRequest = new UserApi();
    public FileUploadRequest uploadRequest = new FileUploadRequest();

    /**
     * Only applyVerifyInfo sets this flag. It gates onCommitClicked and the commit button
     * highlight, and is passed to showVerifyPhoto to hide its change controls.
     */
    public boolean headVerifyPassed = false;
    /**
     * Set from the fetched record and cleared when submission fails or returns code -5. While
     * true, ID card taps only show a toast and the delete/change controls stay hidden.
     */
    public boolean isAnchorVerified = false;

    public String pendingTip = "";

    public String headPath = "";
    /**
     * Local file paths of the captured ID photos; an empty string means no photo. They are filled
     * from the camera result or from cropIdCardPhoto, and cleared by the delete taps or by a
     * failed prepareIdCardFile.
     */
    public String idCardFrontPath = "";
    public String idCardBackPath = "";

    /**
     * Filled by prepareIdCardFile under one fixed key per side ("idcardfont" and "idcardback").
     * Each map therefore holds at most one entry, which is replaced on every submit attempt.
     */
    public Map<String, File> frontFiles = new HashMap<>();
    public Map<String, File> backFiles = new HashMap<>();

    /**
     * Prevents a second uploadIdCard request while one is in flight; set just before the request
     * and cleared in both callbacks.
     */
    public boolean isSubmitting = false;
    // Set once the user has touched the form; back press then asks for confirmation
    public boolean isDirty = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchorverify;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    @Override
    public void initData() {

        // Loads the current verification state once when the screen starts. A null body is
        // ignored, so the screen keeps its default views.
        verifyRequest.getRecommendList(new HttpCallback2<AnchorAuthInfo>() {
            @Override
            public void onSuccess(AnchorAuthInfo anchorauthinfo) {
                if (anchorauthinfo != null) {
                    verifyInfo = anchorauthinfo;
                    applyVerifyInfo(verifyInfo);
                }
            }

            @Override
            public void onFail(int status, String msg) {
                // Status -1 gets a fixed network-error toast; any other failure shows the server's
                // message text as-is.
                if (status == -1) {
                    ToastUtils2.sendPlainMessage("上传失败，请检查网络后重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    @Override
    public void initTopTitleBar() {
    }


    @Override
    public void initView() {
        // Sets up a white title bar with a light status bar, a back image on the left and a submit
        // text on the right. The right text is routed to right_1_click through setTitleBarCall.
        StatusBarUtil.setLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("主播认证", R.color.TextColorPrimary3);
        titleBar.setRightText("提交", R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        // Clearing isDirty first makes onBackPressed finish directly, without the
        // leave-confirmation dialog. handleVerifyResult replaces this listener when verification
        // succeeds.
        rbAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDirty = false;
                onBackPressed();
            }
        });
    }

    @Override
    public void left_1_click(boolean vip) {
        onBackPressed();
    }

    /**
     * Uploads the picked head photo and reacts to the server's check. The loading dialog opened in
     * onActivityResult (request 103) is dismissed on every branch: success, failure or a missing
     * file.
     */
    private void uploadHeadImage(String mHeadPath) {

        File headFile = FileUtil.getFileByPath(mHeadPath);

        // A path that FileUtil cannot turn into a file ends here with a toast, so no request is
        // made.
        if (headFile != null) {
            uploadRequest.uploadSmallPic("image", headFile, "Y", new HttpCallback2<UploadResult3>() {
                @Override
                public void onSuccess(UploadResult3 uploadResult) {
                    try {
                        // Loading is dismissed first so that it closes even if a later step throws
                        // inside this try.
                        dismissLoading();

                        headImageUrl = uploadResult.url;
                        headImageSign = uploadResult.sign;
                        headImageExtra = uploadResult.extra;

                        // A checkStatus of "" or "1" counts as accepted. The URL is then sent on
                        // through submitHeadInfo, shown and saved to the session, but only when it
                        // is non-empty. A null checkStatus throws here and is only printed.
                        if (uploadResult.checkStatus.equals("") || uploadResult.checkStatus.equals("1")) {
                            if (!StringUtils2.isEmpty(uploadResult.url)) {
                                submitHeadInfo(uploadResult.url, uploadResult.sign, uploadResult.extra);
                                showHeadImage(uploadResult.url);
                                UserSession.saveHeadpho(uploadResult.url);
                            }
                        }

                        // "0" and "2" open the result dialog instead. Any other value leaves the
                        // view unchanged, although the static fields above were already
                        // overwritten.
                        if (uploadResult.checkStatus.equals("0") || uploadResult.checkStatus.equals("2")) {
                            showVerifyResultDialog(uploadResult.checkStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int status, String msg) {
                    Logger.logWarn(msg);

                    // Only statuses below -101 show the server message. For example, -102 shows
                    // msg, while -1 or -101 show the generic head-upload failure text.
                    if (status < -101) {
                        ToastUtils2.sendPlainMessage(msg);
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
     * "0" means the photo was rejected: confirming clears the stored upload and reopens the
     * picker. Every other value, including "2", shows an in-review notice whose button only
     * dismisses.
     */
    public void showVerifyResultDialog(String verifytag) {
        if (verifytag.equals("0")) {
            ResultDialog avCallDialog = new ResultDialog(this);
            avCallDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    //重新上传
                    headImageUrl = "";
                    headImageSign = "";
                    headImageExtra = "";
                    // Reuses request code 103, so the new pick flows back through onActivityResult
                    // into uploadHeadImage again.
                    ActivityPicker.pickHeadImage(AnchorVerifyActivity.this, 103);
                }
            });
            avCallDialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            avCallDialog.setTitleText("封面头像更换失败");
            avCallDialog.setMessageText("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            avCallDialog.setButtonText("重新上传");
            avCallDialog.show();
        } else {
            ResultDialog commitverifyDialog = new ResultDialog(this);
            commitverifyDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            commitverifyDialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            commitverifyDialog.setTitleText("已提交，正在审核中...");
            commitverifyDialog.setMessageText("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            commitverifyDialog.setButtonText("我知道了");
            commitverifyDialog.show();
        }
    }


    /**
     * Returns early when the app is unavailable or this activity is finishing, so Glide is not
     * started for a dying screen.
     */
    public void showHeadImage(String headPath) {
        if (!AppStateUtil.isAvailable() || isFinishing()) {
            return;
        }
        if (!StringUtils2.isEmpty(headPath)) {
            // A non-empty URL is loaded with full disk caching and the change label is shown.
            // saveAuthImage then runs each time, which opens a HeadCropDialog for the same path.
            Glide.with(this).load(headPath).asBitmap().priority(Priority.HIGH)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().error(R.drawable.bg_addphoto).into(ivHeadpho);
            tvChangeheadpho.setVisibility(View.VISIBLE);
            saveAuthImage(headPath);
        } else {
            ivHeadpho.setImageResource(R.drawable.bg_addphoto);
            tvChangeheadpho.setVisibility(View.GONE);
        }
    }

    /**
     * The second argument is headVerifyPassed from applyVerifyInfo: a passed head check hides the
     * change label and warning image, otherwise both are shown. With no URL the placeholder shows
     * and the watermark and label are hidden; the warning image is not touched.
     */
    public void showVerifyPhoto(String videternpath, boolean showradius) {
        if (!StringUtils2.isEmpty(videternpath)) {
            Glide.with(this).load(videternpath).asBitmap().priority(Priority.HIGH)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().error(R.drawable.bg_addphoto).into(ivVerifypho);
            ivVerifyphowatermark.setVisibility(View.VISIBLE);
            if (showradius) {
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

    /**
     * With a URL, the delete and change controls appear only while not yet verified. With no URL,
     * the controls are hidden but the image view keeps whatever it showed before.
     */
    public void showFrontIdCard(String idcardfontpath) {
        if (!StringUtils2.isEmpty(idcardfontpath)) {
            Glide.with(this).load(idcardfontpath).centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
            if (isAnchorVerified) {
                delidcardfont.setVisibility(View.GONE);
                tvChangefontdelidcard.setVisibility(View.GONE);
            } else {
                delidcardfont.setVisibility(View.VISIBLE);
                tvChangefontdelidcard.setVisibility(View.VISIBLE);
            }
        } else {
            delidcardfont.setVisibility(View.GONE);
            tvChangefontdelidcard.setVisibility(View.GONE);
        }
    }


    /**
     * Mirrors showFrontIdCard for the back side, using the same isAnchorVerified rule for its
     * controls.
     */
    public void showBackIdCard(String idcardbackpath) {
        if (!StringUtils2.isEmpty(idcardbackpath)) {
            Glide.with(this).load(idcardbackpath).centerCrop().priority(Priority.HIGH).into(ivAddidentityback);
            if (isAnchorVerified) {
                delidcardback.setVisibility(View.GONE);
                tvChangebackdelidcard.setVisibility(View.GONE);
            } else {
                delidcardback.setVisibility(View.VISIBLE);
                tvChangebackdelidcard.setVisibility(View.VISIBLE);
            }
        } else {
            delidcardback.setVisibility(View.GONE);
            tvChangebackdelidcard.setVisibility(View.GONE);
        }
    }

    /**
     * The cover comes only from the locally stored video cover preference. When that preference is
     * empty, nothing changes, including the play icon.
     */
    public void showAuthVideoCover() {
        if (!AppStateUtil.isAvailable() || isFinishing()) {
            return;
        }
        String coverurl = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "");
        if (!TextUtils.isEmpty(coverurl)) {
            Glide.with(this).load(coverurl).centerCrop().priority(Priority.HIGH)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate().error(R.drawable.live_auth_head).into(iv_auth);
            if(iv_auth_play!=null){
                iv_auth_play.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks, in order, that both paths are set and that both files can be prepared, then uploads
     * them. Each check stops at its first failure with a toast, so a missing back photo is
     * reported only after the front is present.
     */
    private void submitVerify() {
        if (StringUtils2.isEmpty(idCardFrontPath)) {
            ToastUtils2.sendPlainMessage("请上传身份证正面照");
            return;
        }

        if (StringUtils2.isEmpty(idCardBackPath)) {
            ToastUtils2.sendPlainMessage("请上传身份证背面照");
            return;
        }
        // A failed prepare clears that path so the photo must be captured again. The commit button
        // colour is not refreshed here.
        if (!prepareIdCardFile("idcardfont", idCardFrontPath)) {
            ToastUtils2.sendPlainMessage("身份证正面照获取失败，请重新选择");
            idCardFrontPath = "";
            return;
        }

        if (!prepareIdCardFile("idcardback", idCardBackPath)) {
            ToastUtils2.sendPlainMessage("身份证背面照获取失败，请重新选择");
            idCardBackPath = "";
            return;
        }


        // This guard sits after file preparation, so repeated taps rebuild the maps but still send
        // only one request at a time.
        if (isSubmitting) {
            return;
        }

        isSubmitting = true;
        showActionLoading("处理中，请稍后");
        new UserApi().uploadIdCard("", frontFiles, backFiles, new HttpCallback2<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult result) {
                // ReloadEvent is posted for other subscribers before this screen handles the
                // result.
                EventBus.getDefault().post(new ReloadEvent());
                dismissLoading();
                isSubmitting = false;
                handleVerifyResult(result);
            }

            @Override
            public void onFail(int status, String msg) {
                dismissLoading();
                // A failed upload resets the verified state both here and in the session, whatever
                // the failure status was.
                isAnchorVerified = false;
                UserSession.setAnchorVerifyStatus("0");
                isSubmitting = false;

                if (status == -1) {
                    ToastUtils2.sendPlainMessage("上传失败，请检查网络后重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }


    @OnClick({R.id.iv_headpho, R.id.iv_addidentityfront, R.id.delidcardfont, R.id.iv_addidentityback, R.id.delidcardback,
            R.id.round_auth, R.id.rb_commit, R.id.rb_lianxikefu, R.id.iv_auth})
    public void onViewClicked(View view) {
        // Every bound click arrives here. The ID-card and head cases mark the form dirty so that
        // leaving asks for confirmation.
        switch (view.getId()) {
            case R.id.round_auth:
                //拍摄 视频认证
                Navigator.startVideoAuth(this);
                break;

            case R.id.iv_auth:
                //播放视频
                String videoPath = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALPATH", "");
                // An empty stored path shows a toast. A non-empty path whose file FileUtil cannot
                // resolve does nothing. Otherwise the video plays with its stored cover.
                if (!StringUtils2.isEmpty(videoPath)) {
                    if (FileUtil.getFileByPath(videoPath) != null) {
                        String coverImage = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "");
                        Navigator.playAuthVideo(AnchorVerifyActivity.this, videoPath, coverImage);
                    }
                } else {
                    ToastUtils2.sendCenterMessage("认证视频播放失败");
                }
                break;
            case R.id.rb_commit:
                onCommitClicked(view);
                break;

            case R.id.rb_lianxikefu:
                // Opens a message deep link to the configured system user. When that preference is
                // empty, the fixed id in the else branch is used.
                String systemuser = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
                if (!StringUtils2.isEmpty(systemuser)) {
                    DeepLinkHandler.handleUrl("in://sendmsg" + "?userid=" + systemuser, AnchorVerifyActivity.this);
                } else {
                    DeepLinkHandler.handleUrl("in://sendmsg" + "?userid=" + "3515265", AnchorVerifyActivity.this);
                }
                break;

            case R.id.iv_headpho:
                isDirty = true;
                // With the upload switch off, a pick dialog appears first and its upload action
                // opens the picker. With the switch on, the picker opens directly; both use
                // request 103.
                if (!new AppPreferences(AppPreferences.sysSetting).getBooleanWithDefault("uploadheadphoswitch", false)) {
                    ImagePickDialog fragmentPickDialog = new ImagePickDialog(this);
                    fragmentPickDialog.setOnUploadListener(new ImagePickDialog.OnUploadListener() {
                        @Override
                        public void onUpload() {
                            ActivityPicker.pickHeadImage(AnchorVerifyActivity.this, 103);
                        }
                    });
                    fragmentPickDialog.setOnCloseListener(new ImagePickDialog.OnCloseListener() {
                        @Override
                        public void onClose(boolean isCapture) {
                        }
                    });
                    fragmentPickDialog.setCancelable(true);
                    fragmentPickDialog.show();
                } else {
                    ActivityPicker.pickHeadImage(AnchorVerifyActivity.this, 103);
                }
                break;

            case R.id.iv_addidentityfront:
                isDirty = true;
                // Once verified, the front photo cannot be retaken. Otherwise a reference dialog
                // is shown, and its button calls takePhoto(913).
                if (isAnchorVerified) {
                    ToastUtils2.sendPlainMessage("当前已认证成功");
                } else {
                    new IdCardReferenceDialog(this, true, true, R.drawable.idverifyfountreference, "拍摄身份证正面",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    takePhoto(913);
                                }
                            }).show();
                }

                break;

            case R.id.delidcardfont:
                isDirty = true;
                // Deletes the front photo file, forgets its path, clears the image and greys the
                // commit button if the form is now incomplete.
                tvChangefontdelidcard.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(idCardFrontPath)) {
                    FileUtil.deleteFile(idCardFrontPath);
                    idCardFrontPath = "";
                }
                // Resource 0 removes the drawable, leaving the view empty.
                ivAddidentityfront.setImageResource(0);
                updateCommitButton();
                break;

            case R.id.iv_addidentityback:
                isDirty = true;
                if (isAnchorVerified) {
                    ToastUtils2.sendPlainMessage("当前已认证成功");
                } else {
                    // Same flow as the front side, but takePhoto gets 914, so the camera opens
                    // with type 2.
                    new IdCardReferenceDialog(this, true, true, R.drawable.idverifybackreference, "拍摄身份证反面",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    takePhoto(914);
                                }
                            }).show();
                }
                break;

            case R.id.delidcardback:
                isDirty = true;
                tvChangebackdelidcard.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(idCardBackPath)) {
                    FileUtil.deleteFile(idCardBackPath);
                    idCardBackPath = "";
                }
                ivAddidentityback.setImageResource(0);
                updateCommitButton();
        }
    }


    @Override
    public void right_1_click() {
        onCommitClicked(null);
    }

    /**
     * Opens the ID camera. Flag 913 means the front (camera type 1) and any other flag means the
     * back (type 2); these types come back as request codes 1 and 2 in onActivityResult.
     */
    private void takePhoto(int flag) {
        int state = CallNotificationManager.initiativeCallState;
        // A call state of 1000 blocks the camera with a toast, and nothing else happens.
        if (state == 1000) {
            ToastUtils2.sendPlainMessage("视频通话中，无法使用拍照功能!");
            return;
        }
        // This broadcast goes out before any permission check or camera open.
        sendBroadcast(new Intent("live_take_two_force_close"));
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.CAMERA})) {
            if (flag == 913) {
                // A cameraMode of "1" opens the camera with the title, hint, mask, frame, tips and
                // extra values from the fetched record. Any other mode, including empty, uses the
                // plain open.
                if (!StringUtils2.isEmpty(verifyInfo.cameraMode) && verifyInfo.cameraMode.equals("1")) {
                    CameraHelper.with(this).openWithOptions(1, "1", verifyInfo.cameraTitle, verifyInfo.cameraHint, verifyInfo.cameraMask, verifyInfo.cameraFrame, verifyInfo.cameraTips, verifyInfo.cameraExtra);
                } else {
                    CameraHelper.with(this).open(1);
                }
            } else {
                if (!StringUtils2.isEmpty(verifyInfo.cameraMode) && verifyInfo.cameraMode.equals("1")) {
                    CameraHelper.with(this).openWithOptions(2, "1", verifyInfo.cameraTitle, verifyInfo.cameraHint, verifyInfo.cameraMask, verifyInfo.cameraFrame, verifyInfo.cameraTips, verifyInfo.cameraExtra);
                } else {
                    CameraHelper.with(this).open(2);
                }
            }
        } else {
            // Without camera permission it asks for it with request code 1000, and the camera is
            // not opened in this call.
            PermissionUtil.requestPermissions(this, "此应用需要访问您的相机设备", 1000, new String[]{Manifest.permission.CAMERA});
        }
    }

    private void onCommitClicked(View view) {
        // The form is marked dirty even when the checks below stop the submit.
        isDirty = true;
        if (view != null && ClickFilter.isDuplicateClick(view.getId())) {
            return;
        }
        // Commit needs a stored video cover and a passed head check; ID photos are checked
        // afterwards in submitVerify. If either is missing, a non-cancelable notice appears whose
        // only button just dismisses.
        if (TextUtils.isEmpty(new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("KEY_AUTHVIDEO_LOCALIMAGE", "")) || !headVerifyPassed) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).build();
            dialog.setMsg("请先完成所有操作后再提交");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Do Nothing. Just dismiss the dialog
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        submitVerify();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                String path;
                switch (requestCode) {
                    case 103:
                        // Loading is shown before parsing, and every branch after it dismisses it,
                        // either here or in uploadHeadImage.
                        showActionLoading("上传头像中");
                        String mHeadpath = "";
                        List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                        if (selectList != null && selectList.size() > 0) {
                            // Only the first selected item is used. Its compressed path wins over
                            // its cropped path, which wins over the original path; for example, an
                            // item that is both cropped and compressed uploads the compressed
                            // file.
                            if (selectList.get(0).isCompressed()) {
                                mHeadpath = selectList.get(0).getCompressPath();
                            } else if (selectList.get(0).isCut()) {
                                mHeadpath = selectList.get(0).getCutPath();
                            } else {
                                mHeadpath = selectList.get(0).getPath();
                            }
                        }
                        if (!StringUtils2.isEmpty(mHeadpath)) {
                            uploadHeadImage(mHeadpath);
                        } else {
                            dismissLoading();
                            ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                        }
                        break;
                    case 1:
                        try {
                            path = CameraHelper.getResultPath(data);
                            // An empty camera path leaves the stored front path and its view as
                            // they were. Exceptions are only logged.
                            if (!TextUtils.isEmpty(path)) {
                                idCardFrontPath = path;
                                showIdCardPic(913);
                            }
                        } catch (Exception e) {
                            LogUtils.log(logTag,"TYPE_IDCARD_BACK error = "+e.getMessage());
                        }
                        break;
                    case 2:
                        try {
                            path = CameraHelper.getResultPath(data);
                            if (!TextUtils.isEmpty(path)) {
                                idCardBackPath = path;
                                showIdCardPic(914);
                            }
                        } catch (Exception e) {
                            LogUtils.log(logTag,"TYPE_IDCARD_BACK error = "+e.getMessage());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Shows the photo stored for one side: 913 is the front and any other flag is the back. If the
     * file cannot be obtained, the controls are hidden and a toast asks the user to choose again.
     */
    public void showIdCardPic(int flag) {
        LogUtils.log(logTag,"checkIdCardPic =  "+flag);
        if (flag == 913) {
            if (StringUtils2.isEmpty(idCardFrontPath)) {
                LogUtils.log(logTag,"REQUEST_IDENTITYVERIFYRE_FONT = empty ");
                return;
            }
            File saveHead = getIdCardPicFile(idCardFrontPath);
            try {
                if (saveHead != null) {
                    // Skipping the memory and disk caches makes a new capture at a reused path
                    // load from disk, not from an earlier cached image.
                    Glide.with(this).load(saveHead).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop().priority(Priority.HIGH).into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    tvChangefontdelidcard.setVisibility(View.VISIBLE);
                } else {
                    delidcardfont.setVisibility(View.GONE);
                    tvChangefontdelidcard.setVisibility(View.GONE);
                    ToastUtils2.sendPlainMessage("身份证正面照获取失败，请重新选择");
                }
            } catch (Exception e) {
                LogUtils.log(logTag,"idcardfontfile error = "+e.getMessage());
            }
        } else {

            if (StringUtils2.isEmpty(idCardBackPath)) {
                LogUtils.log(logTag,"REQUEST_IDENTITYVERIFYRE_BACK = empty ");
                return;
            }
            File saveHead = getIdCardPicFile(idCardBackPath);
            try {
                if (saveHead != null) {
                    Glide.with(this).load(saveHead).centerCrop()
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH).into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    tvChangebackdelidcard.setVisibility(View.VISIBLE);
                } else {
                    delidcardback.setVisibility(View.GONE);
                    tvChangebackdelidcard.setVisibility(View.GONE);
                    ToastUtils2.sendPlainMessage("身份证背面照获取失败，请重新选择");
                }
            } catch (Exception e) {
                LogUtils.log(logTag,"idcardfontfile error = "+e.getMessage());
            }
        }
        // Reached only when the side's path was non-empty; the early returns above skip the button
        // refresh.
        updateCommitButton();
    }

    /**
     * Resolves the path to a File, creating an empty file and its parent folders if none exists,
     * then stores it in that side's map. A failed createNewFile is only printed and still returns
     * true; false comes only from other exceptions, such as a null File from getFileByPath.
     */
    private boolean prepareIdCardFile(String fileType, String idCardPhotoPath) {
        try {
            File idcardFile = FileUtil.getFileByPath(idCardPhotoPath);
            if (!idcardFile.exists()) {
                idcardFile.getParentFile().mkdirs();
                try {
                    idcardFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileType.equals("idcardfont")) {
                frontFiles.put(fileType, idcardFile);
            } else {
                backFiles.put(fileType, idcardFile);
            }
            return true;
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            return false;
        }
    }

    /**
     * Maps the submit result code onto the screen. -3 shows the pending-review panel, -5 resets
     * the verified state and shows a failure dialog with the server message, and 0 shows success.
     * Other codes change nothing.
     */
    private void handleVerifyResult(VerifyResult result) {
        if (result.code == -3) {
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
            tvVerifystatus.setText("身份验证提交成功，等待审核中");
            tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        } else if (result.code == -5) {
            UserSession.setAnchorVerifyStatus("0");
            isAnchorVerified = false;

            addStatuslayout.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            ResultDialog avCallDialog = new ResultDialog(this);
            avCallDialog.setOnConfirmListener(new ResultDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
            avCallDialog.setOnCancelListener(new ResultDialog.OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            avCallDialog.setTitleText("认证失败");
            avCallDialog.setMessageText(result.message);
            avCallDialog.setButtonText("重新认证");
            avCallDialog.show();
        } else if (result.code == 0) {
            UserSession.setAnchorVerifyStatus("1");
            addStatuslayout.setVisibility(View.VISIBLE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            tvVerifystatus.setText("恭喜您！认证主播成功");
            // Without a guide URL, the button confirms and leaves without asking. With one, it
            // opens that URL through DeepLinkHandler and then finishes.
            if (StringUtils2.isEmpty(result.guideUrl)) {
                tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
                rbAffirm.setText("确认");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isDirty = false;
                        onBackPressed();
                    }
                });
            } else {
                tvVerifystatushint.setText("点击下方按钮查聊天攻略，挣钱快人一步！");
                rbAffirm.setText("点击查看");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkHandler.handleUrl(result.guideUrl, AnchorVerifyActivity.this);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * The button is highlighted only when both ID paths are set and headVerifyPassed is true;
     * otherwise it takes the divider colour. The background must be a GradientDrawable, and only
     * Error is caught around the cast.
     */
    public void updateCommitButton() {
        try {
            GradientDrawable verifyBackground = (GradientDrawable) rbCommitverify.getBackground();
            int itemDivider = getResources().getColor(R.color.DividerColor);
            rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
            if (!StringUtils2.isEmpty(idCardFrontPath) && !StringUtils2.isEmpty(idCardBackPath)
                    && headVerifyPassed) {
                verifyBackground.setColor(getResources().getColor(R.color.colorPrimary));
                rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorPrimary3));

            } else {
                verifyBackground.setColor(getResources().getColor(R.color.DividerColor));
                rbCommitverify.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        } catch (Error e) {
            LogUtils.log(logTag, "checkIdCard error = " + e.getMessage());
        }
    }

    /**
     * Returns a File for the path, creating an empty file and its parent folders when it is
     * missing. It returns null if that creation throws IOException, or if any other exception
     * occurs, such as getFileByPath giving null.
     */
    private File getIdCardPicFile(String picpath) {
        LogUtils.log(logTag,"getIdCardPicFile = "+picpath);
        File headFile = null;
        try {
            File picFile = FileUtil.getFileByPath(picpath);
            if (!picFile.exists()) {
                picFile.getParentFile().mkdirs();
                try {
                    picFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.log(logTag,"createNewFile = "+e.getMessage());
                    e.printStackTrace();
                    return headFile;
                }
            }else {
                LogUtils.log(logTag,"file bucunzai ");
            }
            headFile = picFile;
        } catch (Exception e) {
            LogUtils.log(logTag,"getIdCardPicFile error = "+e.getMessage());
            Logger.logDebug(e.getMessage());
        }

        return headFile;
    }


    /**
     * Turns the fetched record into flags, session values and views. A head status of exactly "1"
     * sets headVerifyPassed, and the raw status is saved either way. Only an anchor status of "1"
     * marks the user verified; anything else saves "0".
     */
    public void applyVerifyInfo(AnchorAuthInfo info) {
        if (!StringUtils2.isEmpty(info.headVerifyStatus) && info.headVerifyStatus.equals("1")) {
            UserSession.setHeadVerifyStatus(info.headVerifyStatus);
            headVerifyPassed = true;
        } else {
            UserSession.setHeadVerifyStatus(info.headVerifyStatus);
            headVerifyPassed = false;
        }
        if (!StringUtils2.isEmpty(info.anchorVerifyStatus) && info.anchorVerifyStatus.equals("1")) {
            isAnchorVerified = true;
            UserSession.setAnchorVerifyStatus("1");
        } else {
            isAnchorVerified = false;
            UserSession.setAnchorVerifyStatus("0");
        }

        // Only when both checks pass is the form replaced by the success panel, with the title-bar
        // submit text hidden. In every case the bottom bar stays hidden.
        if (headVerifyPassed && isAnchorVerified) {
            addStatuslayout.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivVerifystatus.setImageResource(R.drawable.cer_icon_succeed);
            tvVerifystatus.setText("恭喜您！认证主播已成功");
            tvVerifystatushint.setText("您可以享受主播的更多特权，也会有更多的官方的官方推荐曝光！");
            llBottom.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            titleBar.hideRightText();
        } else {
            addStatuslayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
        }

        // These run on every path, so previews and controls still reflect the record behind the
        // success panel.
        showHeadImage(info.headUrl);
        showVerifyPhoto(info.verifyPhotoUrl, headVerifyPassed);
        showFrontIdCard(info.idCardFrontUrl);
        showBackIdCard(info.idCardBackUrl);
        showAuthVideoCover();
    }

    /**
     * Opens a HeadCropDialog for the given path; on success, the returned file is copied to
     * FileUtil.headCachePath. Failure does nothing.
     */
    public void saveAuthImage(String headpath) {
        new HeadCropDialog(this, headpath, new FileCallback() {
            @Override
            public void onSuccess(File file) {
                File saveHead = new File(FileUtil.headCachePath);
                FileUtil.copyFile(file.getPath(), saveHead.getPath());//保留主播头像缓存
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Sends the uploaded head URL, sign and extra to the server. Only on success does it update
     * the session, mirror the values into verifyInfo and post FaceAuthOkEvent. Failures are
     * ignored silently.
     */
    public void submitHeadInfo(String imageurl, String imagesign, String imageextra) {
        verifyRequest.submitVerifyInfo(imageurl, imagesign, imageextra, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String anchorauthinfo) {
                UserSession.saveHeadpho(imageurl);
                verifyInfo.headUrl = imageurl;
                verifyInfo.headSign = imagesign;
                verifyInfo.headExtra = imageextra;
                EventBus.getDefault().post(new FaceAuthOkEvent(imageurl, imagesign, imageextra));
            }

            @Override
            public void onFail(int status, String msg) {
            }
        });
    }

    /**
     * Converts the EXIF orientation tag into degrees: 90, 180 or 270. Any other orientation, a
     * missing tag or an IOException while reading gives 0.
     */
    public int readExifRotation(String uri) {
        int reslut = 0;
        try {
            ExifInterface exif = new ExifInterface(uri);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    reslut = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    reslut = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    reslut = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reslut;
    }

    /**
     * Compresses the file with gear 3 and zero width, height and size limits. On success it stores
     * the result as the front path for flag 913 or the back path otherwise, then refreshes that
     * side. It hides LoadingDialog on both success and error.
     */
    public void cropIdCardPhoto(File cropfile, final int flag) {
        ImageCompressor2.with(this, cropfile).setGear(3).setMaxWidth(0).setMaxHeight(0).setMaxSize(0).launch(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (flag == 913) {
                    idCardFrontPath = file.getPath();
                    showIdCardPic(913);
                } else {
                    idCardBackPath = file.getPath();
                    showIdCardPic(914);
                }
                LoadingDialog.hideLoading();
            }

            @Override
            public void onError(Throwable errortip) {
                Logger.logDebug(errortip.getMessage());
                LoadingDialog.hideLoading();
                ToastUtils2.sendPlainMessage("身份证照获取失败，请重新选择");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once the form is dirty, leaving needs confirmation in a non-cancelable dialog: confirm
        // finishes, cancel only dismisses. A clean form finishes at once.
        if (isDirty) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(AnchorVerifyActivity.this).build();
            dialog.setMsg("还没有完成主播认证，确定现在退出吗？");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Do Nothing. Just dismiss the dialog
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before EventBus registration, so a delivered event can safely touch
        // them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so that no events are delivered after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only status 1 refreshes the video cover, which is read from
     * the stored cover preference; null events and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(AuthStatusEvent type) {
        try {
            if (type == null) {
                return;
            }
            if (type.status == 1) {
                showAuthVideoCover();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}

/*
 * Lets a user photograph the front and back of an ID card, compresses and previews each shot,
 * uploads both, and then shows the verification state the server returns. At start initData
 * fetches the current verification info, and showVerifyStatus switches between the upload form
 * (addverifylayout) and the status panel (addstatuslayout). Tapping a card slot opens a reference
 * dialog whose action calls openCamera, which makes a capture file, keeps it in the static
 * frontImageFile or backImageFile, and starts the camera with a request code. onActivityResult
 * hands that file to compressPhoto, whose result path goes into frontPath or backPath; those two
 * strings drive the preview, the commit button colours and the commit checks. Commit copies both
 * paths into the upload maps through saveUploadFile, blocks repeats with the uploading flag, and
 * sends the maps with the intent's type to uploadIdCard.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserSession;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.IdCardReferenceDialog;
import unnamed.ToastUtils2;
import unnamed.CallNotificationManager;
import unnamed.LoadingDialog;
import unnamed.ImageFileUtil;
import unnamed.HttpCallback2;
import unnamed.VerifyResult;
import unnamed.ReloadEvent;
import com.bumptech.glide.Glide;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.ImageCompressor2;
import unnamed.DeepLinkHandler;
import unnamed.ClickFilter;
import unnamed.OnCompressListener;
import org.greenrobot.eventbus.EventBus;

public class AddIdentityVerifyActivity extends MichatBaseActivity {

    private static final int REQUEST_CAMERA_IDCARD_FRONT = 0x391;//###身份证正面照
    /**
     * The back code is one above the front code, so the two captures have distinct request codes.
     * openCamera and compressPhoto test only for the front code, so any other value is handled as
     * the back side.
     */
    private static final int REQUEST_CAMERA_IDCARD_BACK = REQUEST_CAMERA_IDCARD_FRONT + 1;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_addidentityfront)
    public ImageView ivAddidentityfront;
    @BindView(R.id.delidcardfont)
    public ImageView delidcardfont;
    @BindView(R.id.rl_fonthint)
    public RelativeLayout rlFonthint;
    @BindView(R.id.iv_addidentityback)
    public ImageView ivAddidentityback;
    @BindView(R.id.delidcardback)
    public ImageView delidcardback;
    @BindView(R.id.rl_backhint)
    public RelativeLayout rlBackhint;
    @BindView(R.id.tv_verifyhint)
    public TextView tvVerifyhint;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.addverifylayout)
    public LinearLayout addverifylayout;
    @BindView(R.id.faillayout)
    public LinearLayout failLayout;
    @BindView(R.id.iv_verifystatus)
    public ImageView ivVerifystatus;
    @BindView(R.id.rb_backhome)
    public RoundButton rbBackhome;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_verifystatus)
    public TextView tvVerifystatus;
    @BindView(R.id.tv_verifystatushint)
    public AlxUrlTextView tvVerifystatushint;
    @BindView(R.id.addstatuslayout)
    public RelativeLayout addstatuslayout;
    @BindView(R.id.tv_failcontent)
    public TextView tvFailcontent;
    @BindView(R.id.tv_fonthint)
    public TextView tvFonthint;
    @BindView(R.id.tv_backhint)
    public TextView tvBackhint;
    @BindView(R.id.rb_affirm)
    public RoundButton rbAffirm;
    /**
     * An empty string means no photo for that side. updateCommitButton and the commit branch test
     * these with StringUtils2.isEmpty, and each holds the compressed file's path, not the camera's
     * path.
     */
    public String frontPath = "";//###用户上传身份证正面照张
    public String backPath = "";//###用户上传身份证反面照张
    /**
     * Static, so every instance shares them. openCamera replaces one before each capture and
     * onActivityResult reads it back.
     */
    public static File frontImageFile, backImageFile;
    /**
     * Keyed "idcardfont" and "idcardback" by saveUploadFile. Because put replaces an existing
     * entry, each map holds at most one file however often commit is pressed.
     */
    public Map<String, File> frontUploadFiles = new HashMap<String, File>();
    public Map<String, File> backUploadFiles = new HashMap<String, File>();
    /**
     * Set just before uploadIdCard and cleared in both of its callbacks. A commit while it is true
     * returns before any request.
     */
    public boolean uploading = false;
    /**
     * Set from the "type" intent extra in getIntentData, so it is null when the extra is absent,
     * and passed unchanged to uploadIdCard.
     */
    public String type = "";//标注实名的类型

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addidentityverify;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        type = getIntent().getStringExtra("type");

    }

    @Override
    public void initData() {
        final UserApi api = new UserApi();
        // On success the result goes through showVerifyStatus. On failure only a toast is shown
        // and no layout visibility changes.
        api.getVerifyInfo(new HttpCallback2<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult result) {
                showVerifyStatus(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Error code -1 gets a fixed network message. Any other code shows the message
                // from the callback.
                if (errorCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");

                } else {
                    ToastUtils2.sendPlainMessage(errorMsg);

                }

            }
        });
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Commit starts in the same grey colours updateCommitButton uses when a path is empty. The
        // cast needs the button background to be a GradientDrawable.
        GradientDrawable btnbg = (GradientDrawable) rbCommit.getBackground();
        int btncolor = getResources().getColor(R.color.DividerColor);
        btnbg.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // The font tag turns the middle word of each hint red.
        tvFonthint.setText(Html.fromHtml("上传身份证<font color='#f15757'>人像</font>面"));
        tvBackhint.setText(Html.fromHtml("上传身份证<font color='#f15757'>国徽</font>面"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures are ignored, so the earlier path and preview stay. The loading dialog
        // shown in each case is dismissed in both compressPhoto callbacks.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_IDCARD_FRONT:
                    LoadingDialog.show(this, "加载中");
                    compressPhoto(frontImageFile, REQUEST_CAMERA_IDCARD_FRONT);
                    break;
                case REQUEST_CAMERA_IDCARD_BACK:
                    LoadingDialog.show(this, "加载中");
                    compressPhoto(backImageFile, REQUEST_CAMERA_IDCARD_BACK);
                    break;
            }
        }
    }

    /**
     * rb_affirm and rb_backhome are not in this list; showVerifyStatus sets their listeners
     * directly.
     */
    @OnClick({R.id.iv_topback, R.id.rb_commit,R.id.iv_addidentityfront, R.id.iv_addidentityback,
            R.id.delidcardback, R.id.delidcardfont, R.id.rb_lianxikefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_addidentityfront:
                // The dialog's action starts the camera with the front request code. The back
                // dialog does the same with the back code.
                IdCardReferenceDialog photoPickDialogFront = new IdCardReferenceDialog(this,
                        true,
                        true, R.drawable.idverifyfountreference, "拍摄身份证正面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(REQUEST_CAMERA_IDCARD_FRONT);
                    }
                });
                photoPickDialogFront.show();

                break;
            case R.id.iv_addidentityback:
                IdCardReferenceDialog photoPickDialogBack = new IdCardReferenceDialog(this,
                        true,
                        true, R.drawable.idverifybackreference, "拍摄身份证反面", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera(REQUEST_CAMERA_IDCARD_BACK);
                    }
                });
                photoPickDialogBack.show();

                break;
            case R.id.delidcardback:
                // Clearing the path makes updateCommitButton show grey again. Only the path, icons
                // and preview are reset here.
                rlBackhint.setVisibility(View.GONE);
                delidcardback.setVisibility(View.GONE);
                backPath = "";
                ivAddidentityback.setImageResource(0);
                updateCommitButton();
                break;
            case R.id.delidcardfont:
                rlFonthint.setVisibility(View.GONE);
                delidcardfont.setVisibility(View.GONE);
                frontPath = "";
                ivAddidentityfront.setImageResource(0);
                updateCommitButton();
                break;
            case R.id.rb_commit:
                // Repeated taps that ClickFilter reports as duplicates are dropped before any
                // checks run.
                if (ClickFilter.isDuplicateClick(view.getId())) {
                    return;
                }

                // The front is checked first, so with both photos missing only the front toast
                // appears.
                if (StringUtils2.isEmpty(frontPath)) {
                    ToastUtils2.sendPlainMessage("请上传身份证正面照");
                    return;
                } else if (StringUtils2.isEmpty(backPath)) {
                    ToastUtils2.sendPlainMessage("请上传身份证背面照");

                    return;
                }
                // A false result clears only that path, so the next commit shows the "please
                // upload" toast for that side.
                if (!saveUploadFile("idcardfont", frontPath)) {
                    ToastUtils2.sendPlainMessage("身份证正面照获取失败，请重新选择");
                    frontPath = "";
                    return;
                }
                if (!saveUploadFile("idcardback", backPath)) {
                    ToastUtils2.sendPlainMessage("身份证背面照获取失败，请重新选择");
                    backPath = "";
                    return;
                }

                if (uploading) {
                    return;
                }
                uploading = true;

                showActionLoading("身份证上传中，请稍后");
                final UserApi api = new UserApi();
                // Both callbacks dismiss the loading view and clear uploading before changing the
                // layout, so a later commit can run again.
                api.uploadIdCard(type, frontUploadFiles, backUploadFiles, new HttpCallback2<VerifyResult>() {
                    @Override
                    public void onSuccess(VerifyResult result) {
                        // A ReloadEvent goes to EventBus subscribers before this screen switches
                        // to the returned status.
                        EventBus.getDefault().post(new ReloadEvent());

                        dismissLoading();
                        uploading = false;
                        showVerifyStatus(result);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        dismissLoading();
                        uploading = false;
                        // On failure the upload form is shown again with the chosen photos still
                        // set, so the user can retry directly.
                        addverifylayout.setVisibility(View.VISIBLE);
                        addstatuslayout.setVisibility(View.GONE);
                        if (errorCode == -1) {
                            ToastUtils2.sendPlainMessage("上传失败，请检查网络后重试");
                        } else {
                            ToastUtils2.sendPlainMessage(errorMsg);
                        }

                    }
                });
                break;
            case R.id.rb_lianxikefu:
                // Reads "systemuser" from the common preferences. An empty value falls back to the
                // fixed user id in the second deep link.
                AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
                String systemuserid = appPreferences.getStringWithDefault("systemuser", "");
                if (!StringUtils2.isEmpty(systemuserid)) {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemuserid, this);
                } else {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", this);
                }
                break;
        }
    }

    /**
     * Creates the capture file for the given side and starts the camera with it as EXTRA_OUTPUT,
     * so the full image is written where onActivityResult expects it.
     */
    private void openCamera(int request) {
        // While initiativeCallState is 1000 the camera is never opened; only a toast is shown.
        if (CallNotificationManager.initiativeCallState == 1000) {
            ToastUtils2.sendPlainMessage("视频通话中，无法使用拍照功能!");
            return;
        }
        // This broadcast goes out before any checks, even when no camera app resolves later.
        sendBroadcast(new Intent("live_take_two_force_close"));
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        if (request == REQUEST_CAMERA_IDCARD_FRONT) {
            // Each capture gets a new file, and the Uri from FileUtil.getFileUri is what the
            // camera app receives.
            frontImageFile = ImageFileUtil.createCaptureFile(this, 1);
            Uri contentUri = FileUtil.getFileUri(this, frontImageFile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            backImageFile = ImageFileUtil.createCaptureFile(this, 1);
            Uri contentUri = FileUtil.getFileUri(this, backImageFile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        }

        // If no activity handles IMAGE_CAPTURE, nothing happens. Without camera permission, only a
        // request with code 1000 is made and the capture is not started here.
        if (getImageByCamera.resolveActivity(getPackageManager()) != null) {
                String permissionList[] = new String[]{
                        Manifest.permission.CAMERA
                };
                if (PermissionUtil.hasPermissions(this, permissionList)) {
                    startActivityForResult(getImageByCamera, request);
                } else {
                    PermissionUtil.requestPermission(AddIdentityVerifyActivity.this,"此应用需要访问您的相机设备", 1000, permissionList);

                }
        }
    }

    /**
     * The status code selects one of four layouts, with any other code handled like -4. A null
     * result shows the empty upload form with no failure text.
     */
    public void showVerifyStatus(VerifyResult result) {
        if (result != null) {
            // verifyHint is parsed as HTML and is left unchanged when empty.
            if (!StringUtils2.isEmpty(result.verifyHint)) {
                tvVerifyhint.setText(Html.fromHtml(result.verifyHint));
            }
            // rbAffirm gets a new listener on every call, so the last status shown decides what it
            // does.
            if (result.status == -3) {//照片审核中
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.addidcardsuc);
                if (!StringUtils2.isEmpty(result.statusText)) {
                    tvVerifystatus.setText(result.statusText);

                } else {
                    tvVerifystatus.setText("认证已提交，等待审核中");

                }
                if (!StringUtils2.isEmpty(result.statusHint)) {
                    tvVerifystatushint.setText(result.statusHint);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setText("工作人员会在24小时内处理，审核结果会通过小秘书发送消息提醒您");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.TextColorFinal));
                }
                rbAffirm.setText("确认");//监听的id跟认证失败时同一个，所以修改了下面点击监听事件
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);
            } else if (result.status == -5) {//照片不一致-认证不通过
                // Marks the session as not certified before showing the failure panel.
                UserSession.saveIsCertified("0");
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                tvFailcontent.setText(result.failReason);
                ivVerifystatus.setImageResource(R.drawable.face_auth_failed);
                if (!StringUtils2.isEmpty(result.statusText)) {
                    tvVerifystatus.setText(result.statusText);
                } else {
                    tvVerifystatus.setText("很遗憾，实名认证失败！");
                }

                if (!StringUtils2.isEmpty(result.statusHint)) {
                    tvVerifystatushint.setText(result.statusHint);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setText("身份证照片不一致，请遵循认证引导，或者联系小秘书进行引导认证~");
                    tvVerifystatushint.setTextColor(getResources().getColor(R.color.bgverify4));
                }
                // "Re-verify" only swaps back to the upload form, where the server's earlier
                // images appear below.
                rbAffirm.setText("重新认证");
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addstatuslayout.setVisibility(View.GONE);
                        addverifylayout.setVisibility(View.VISIBLE);
                    }
                });
                rbBackhome.setVisibility(View.VISIBLE);
                rbBackhome.setText("暂不认证");
                rbBackhome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                rbLianxikefu.setVisibility(View.VISIBLE);
                // The server images fill the previews and show the delete icons, but frontPath and
                // backPath stay empty. Commit therefore still asks for new photos, and the button
                // stays grey.
                if (!StringUtils2.isEmpty(result.frontImageUrl)) {
                    Glide.with(this)
                            .load(result.frontImageUrl).centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityfront);


                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);

                }
                if (!StringUtils2.isEmpty(result.backImageUrl)) {
                    Glide.with(this)
                            .load(result.backImageUrl).centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityback);

                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);

                }
            } else if (result.status == 0) {//审核通过
                // Marks the session as certified before showing the success panel.
                UserSession.saveIsCertified("1");
                addstatuslayout.setVisibility(View.VISIBLE);
                addverifylayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                ivVerifystatus.setImageResource(R.drawable.face_auth_ok);
                if (!StringUtils2.isEmpty(result.statusText)) {
                    tvVerifystatus.setText(result.statusText);
                } else {
                    tvVerifystatus.setText("身份验证已完成");
                }

                if (!StringUtils2.isEmpty(result.statusHint)) {
                    tvVerifystatushint.setText(result.statusHint);
                    tvVerifystatushint.setVisibility(View.VISIBLE);
                } else {
                    tvVerifystatushint.setVisibility(View.GONE);
                }
                rbAffirm.setText("确认");//监听的id跟认证失败时同一个，所以修改了下面点击监听事件
                rbAffirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                rbBackhome.setVisibility(View.GONE);
                rbLianxikefu.setVisibility(View.GONE);
            } else if (result.status == -4) {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(result.failReason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(result.failReason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }
            } else {
                addverifylayout.setVisibility(View.VISIBLE);
                addstatuslayout.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(result.failReason)) {
                    failLayout.setVisibility(View.VISIBLE);
                    tvFailcontent.setText(result.failReason);
                } else {
                    failLayout.setVisibility(View.GONE);
                }

            }
        } else {
            // A null result shows the upload form with no failure text.
            addverifylayout.setVisibility(View.VISIBLE);
            addstatuslayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Compresses the captured file with ImageCompressor2 at gear 3. The zero limits are passed as
     * they stand. onSuccess stores the compressed file's path and previews it, and both outcomes
     * dismiss the loading dialog from onActivityResult.
     */
    public void compressPhoto(File file, final int request) {
        ImageCompressor2
                .with(this, file)
                .setGear(3)
                .setMaxWidth(0)
                .setMaxHeight(0)
                .setMaxSize(0)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only the front code sets frontPath; any other request is stored as the
                        // back photo.
                        if (request == REQUEST_CAMERA_IDCARD_FRONT) {
                            frontPath = file.getPath();
                            showIdImage(REQUEST_CAMERA_IDCARD_FRONT);
                        } else {
                            backPath = file.getPath();
                            showIdImage(REQUEST_CAMERA_IDCARD_BACK);
                        }
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the path is left as it was, so an earlier photo for that side
                        // stays in use.
                        Logger.logDebug(e.getMessage());
                        LoadingDialog.dismiss();
                        ToastUtils2.sendPlainMessage("身份证照获取失败，请重新选择");
                    }
                });
    }

    /**
     * A missing file is created empty, and an IOException from createNewFile is only printed. An
     * empty or still missing file makes the method return false, as does an exception that
     * escapes, such as a path with no parent. Keys other than "idcardfont" go to backUploadFiles.
     */
    private boolean saveUploadFile(String key, String photofile) {
        try {
            File f = FileUtil.getFile(photofile);
            if (!f.exists()) {
                f.getParentFile().mkdirs();

                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A file that was just created above is empty, so it fails this check.
            if (f.length() == 0) {
                return false;
            }
            if (key.equals("idcardfont")) {
                frontUploadFiles.put(key, f);
            } else {
                backUploadFiles.put(key, f);
            }
            return true;
        } catch (Exception ex) {
            Logger.logDebug(ex.getMessage());
        }
        return false;
    }

    //####获取图片文件，不存在时创建空文件，失败返回null
    private File prepareFile(String photofile) {
        try {
            File f = FileUtil.getFile(photofile);
            // The rotation is only logged here and is not applied to the image.
            Logger.logDebug("图片角度为" + getRotationDegree(photofile));
            // Unlike saveUploadFile, a createNewFile failure returns null, while an existing empty
            // file is still returned.
            if (!f.exists()) {
                f.getParentFile().mkdirs();

                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return f;
        } catch (Exception ex) {
            Logger.logDebug(ex.getMessage());
            return null;
        }
    }

    //####根据url 返回图片的旋转角度
    public int getRotationDegree(String url) {
        int degree;

        try {
            ExifInterface exifInterface = new ExifInterface(url);
            // A missing tag defaults to ORIENTATION_NORMAL, which falls to the default case and
            // gives 0.
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("tag", "读取角度-" + rotation);
            // For example, ORIENTATION_ROTATE_270 gives 270. Flip and transpose values are not
            // listed, so they also give 0.
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            degree = 0;
        }

        return degree;
    }

    /**
     * Previews the stored path for one side. An empty path returns before updateCommitButton runs.
     */
    public void showIdImage(int request) {
        if (request == REQUEST_CAMERA_IDCARD_FRONT) {

            if (StringUtils2.isEmpty(frontPath)) {
                return;
            }
            File file = prepareFile(frontPath);
            if (file != null) {
                // When the activity is finishing, the load is skipped and the icons are left as
                // they were.
                if (!isFinishing()) {

                    Glide.with(this)
                            .load(file).centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityfront);
                    delidcardfont.setVisibility(View.VISIBLE);
                    rlFonthint.setVisibility(View.VISIBLE);

                }
            } else {
                delidcardfont.setVisibility(View.GONE);
                rlFonthint.setVisibility(View.GONE);
                ToastUtils2.sendPlainMessage("身份证正面照获取失败，请重新选择");
            }
        } else {
            if (StringUtils2.isEmpty(backPath)) {
                return;
            }
            File file = prepareFile(backPath);
            if (file != null) {
                if (!isFinishing()) {
                    Glide.with(this)
                            .load(file).centerCrop()
                            .priority(Priority.HIGH)
                            .into(ivAddidentityback);
                    delidcardback.setVisibility(View.VISIBLE);
                    rlBackhint.setVisibility(View.VISIBLE);

                }
            } else {
                delidcardback.setVisibility(View.GONE);
                rlBackhint.setVisibility(View.GONE);
                ToastUtils2.sendPlainMessage("身份证背面照获取失败，请重新选择");
            }
        }
        // Runs after either side is handled, unless an empty path returned first.
        updateCommitButton();
    }

    /**
     * Only colours change; the button stays clickable, and the commit branch re-checks both paths.
     * With front set and back "", the first branch gives grey.
     */
    public void updateCommitButton() {
        GradientDrawable btnbg = (GradientDrawable) rbCommit.getBackground();
        int btncolor = getResources().getColor(R.color.DividerColor);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (StringUtils2.isEmpty(frontPath) || StringUtils2.isEmpty(backPath)) {//提交无变化
            btnbg.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        } else {
            btnbg.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));

        }
    }

    //返回Bitmap， 用来解决手机拍摄旋转的角度
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        if (rotateDegree != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}

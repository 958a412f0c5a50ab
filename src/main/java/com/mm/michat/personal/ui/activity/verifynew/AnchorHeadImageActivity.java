/*
 * Screen where a user sets a head photo and then either runs face verification or goes on to start
 * a live stream. Picking a photo (request 103) stores headFile and clears headUploaded. The next
 * verify click uploads it, and upload success calls setUserHeadPhoto, which saves the photo, posts
 * FaceAuthOkEvent and calls navigateAfterVerify. navigateAfterVerify routes by the two status
 * strings read in initView: a deep link, a permission check leading to startFaceVerify, or the
 * head-verify screen. verifyPhotoCallback is not a name here; the helper's verifyCallback reports
 * back, and after 1200 ms sendFaceAuthNotice tells the server. EventBus handlers, registered in
 * onCreate and unregistered in onDestroy, react to head changes, close requests and verification
 * results.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.FaceVerifyActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.PermissionUtil;
import unnamed.StringUtils2;
import unnamed.Callback2;
import unnamed.ItemClickListener;
import unnamed.IntValue;
import unnamed.AppStateUtil;
import unnamed.UserApi;
import unnamed.FaceVerifyEvent;
import unnamed.ApiHosts;
import unnamed.ToastUtils2;
import unnamed.ActivityPicker;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.FaceAuthOkEvent;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PictureResultParser;
import unnamed.LiveRoomUtil;
import unnamed.Navigator;
import unnamed.FileCallback;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceVerifyHelper;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.UploadResult3;
import unnamed.ScreenUtil;
import unnamed.HeadCropDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileUploadRequest;
import unnamed.ClickFilter;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.Constants;
import unnamed.DeepLinkHandler;

public class AnchorHeadImageActivity extends MichatBaseActivity {

    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_head)
    public RoundImageView iv_head;
    @BindView(R.id.rb_goto_verify)
    public RoundButton rb_goto_verify;
    @BindView(R.id.tv_useagreement)
    public TextView tv_useagreement;
    @BindView(R.id.layout_add_cover)
    public RelativeLayout layout_add_cover;
    @BindView(R.id.rb_change_head)
    public RoundButton rb_change_head;
    /**
     * Set in beforeCreate to the platform status bar height, or 20 dp when the lookup finds
     * nothing or throws; initView uses it as the height of the view_top spacer.
     */
    public int statusBarHeight = 0;

    /**
     * Created in initView with isTruthMan and verifyCallback; startFaceVerify calls it, so it must
     * not run before initView.
     */
    public FaceVerifyHelper verifyPresenter;
    public UserApi userApi = new UserApi();
    /**
     * Last picked photo file; while null the verify click skips uploading and goes straight to
     * navigation.
     */
    public File headFile;
    /**
     * Reset to false on every new pick, so the next verify click uploads the photo instead of
     * proceeding. Set to true on upload success only when smallUrl is not empty.
     */
    public boolean headUploaded = false;
    /**
     * Each holds "1" when that status is granted; both are read once in initView and not
     * refreshed, so later routing uses the values from when the screen opened.
     */
    public String anchorStatus,faceAuthStatus;

    /**
     * Taken from the "truthMan" extra; selects "faceverify" or "setfunction" in startFaceVerify
     * and lets navigateAfterVerify go to the face check even without face certification.
     */
    public boolean isTruthMan = true;
    public boolean pendingFlag = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_anchor_head;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The status bar is made translucent so content draws beneath it; view_top is sized in
        // initView to fill that gap.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // An identifier of 0 means the platform dimension was not found, leaving the height at
            // 0 for the fallback below.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }

            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to true when the extra is absent.
        isTruthMan = getIntent().getBooleanExtra("truthMan",true);
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.white), false);
        StatusBarUtil.setStatusBarLightMode(this, true);

        // Width -1 is MATCH_PARENT; height is the status bar height from beforeCreate.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, statusBarHeight);
        if (view_top != null) {
            view_top.setLayoutParams(layoutParams);
        }

        // An empty stored photo hides iv_head and disables the verify button through
        // updateHeadState.
        String smallPho = UserSession.getSmallHeadpho();
        //加载头像
        loadHeadImage(iv_head, smallPho);
        updateHeadState(smallPho);

        faceAuthStatus = UserSession.getIsCertified();
        anchorStatus = UserSession.getVerify();

        // Label follows the statuses: both "1" gives the confirm label that leads to the live deep
        // link, face certified only gives the face verification label, anything else the general
        // verify label.
        if (TextUtils.equals("1",faceAuthStatus) && TextUtils.equals("1",anchorStatus)) {
            //都已认证，进入 发起视频
            rb_goto_verify.setText("确定");
        }
        else if (TextUtils.equals("1",faceAuthStatus)) {
            rb_goto_verify.setText("人脸识别认证");
        } else {
            rb_goto_verify.setText("进行认证");
        }

        verifyPresenter = new FaceVerifyHelper();
        verifyPresenter.setTruthMan(isTruthMan);
        verifyPresenter.setListener(verifyCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick leaves headFile and headUploaded
        // unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                // Request code 103 is the one passed to ActivityPicker.openPicker in
                // onViewClicked.
                case 103:
                    List<LocalMedia> selectList = PictureResultParser.parse(data);
                    if(selectList.size() > 0){
                        String path = null;
                        // Path priority is compressed, then cropped, then original; an item both
                        // compressed and cut uses the compressed path.
                        if (selectList.get(0).isCompressed()) {
                            path = selectList.get(0).getCompressPath();
                            headFile = FileUtil.getFile(path);
                        } else if (selectList.get(0).isCut()) {
                            path = selectList.get(0).getCutPath();
                            headFile = FileUtil.getFile(path);
                        } else {
                            path = selectList.get(0).getPath();
                            headFile = FileUtil.getFile(path);
                        }

                        // Cleared so a newly picked photo is uploaded on the next verify click
                        // even if an earlier one was already uploaded.
                        headUploaded = false;

                        // The preview uses the local path, which does not start with "http", so
                        // loadHeadImage does not crop-cache it.
                        loadHeadImage(iv_head,path);
                        updateHeadState(path); //设置按钮状态

                    }

                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; the three onEventBus handlers
        // run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        // Below API 18 the finishing and destroyed check is skipped and the handler runs
        // regardless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // setUserHeadPhoto in this class posts this event too, so this screen also reloads its own
        // uploaded URL here, which starts with "http" and is therefore crop-cached again.
        loadHeadImage(iv_head,event.headUrl);
        updateHeadState(event.headUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IntValue event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // sendFaceAuthNotice posts -1 after a type 2 success, so this closes the screen; the
        // IntValue(1) posted for type 1 is ignored here.
        if ((event != null) && event.value == -1) {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceVerifyEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            // "99" means verification passed; any other result string is shown as the error
            // message along with its code.
            if (TextUtils.equals("99", event.result)) {
                //认证成功;

                navigateAfterVerify();
            } else {
                //认证失败;
                showAuthErrorDialog(this, event.result,event.code);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // These codes match those passed in checkPermissionsAndVerify; passing true means nothing
        // is requested again, so verification starts only if both permissions are now held.
        switch (requestCode) {
            case 1000:
            case 1001:
            case 1002:
                checkPermissionsAndVerify(true);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial only starts verification if both permissions are held, without asking again.
        checkPermissionsAndVerify(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.layout_head, R.id.rb_goto_verify, R.id.rb_change_head, R.id.tv_useagreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_head:
            case R.id.rb_change_head:
                // 103 must match onActivityResult. The third argument is true only when currentCallType
                // is 0.
                ActivityPicker.openPicker(this, 103, MiChatApplication.currentCallType == 0);
                break;
            case R.id.rb_goto_verify:
                // Clicks rejected by LiveRoomUtil.shouldAllowClick do nothing.
                if (LiveRoomUtil.shouldAllowClick()) {
                    // A picked but not yet uploaded photo is uploaded first; upload success
                    // reaches navigateAfterVerify through setUserHeadPhoto, so one click both
                    // uploads and continues.
                    if ((headFile != null) && !headUploaded) {
                        //上传头像
                        uploadHeadImage(headFile);
                    } else {
                        // blockedByLimit is static and is set by showAuthErrorDialog for code
                        // 66660017; once set, every later verify click here shows the limit dialog
                        // instead of navigating.
                        if (FaceVerifyActivity.blockedByLimit) {
                            showAuthErrorDialog(this,"认证次数超限，请联系客服小秘书","66660017");
                            return;
                        }
                        navigateAfterVerify();
                    }
                }
                break;
            case R.id.tv_useagreement:
                String auth_protocol = "";
                try {
                    // Protocol URL comes from cached system parameters; a parse failure or missing
                    // config leaves it empty, and then the click opens nothing.
                    SysParamBean sysParamBean = SysParamBean.paseSysPamData(
                            new AppPreferences(Constants.PREFS_SYS_PARAM).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, ""));
                    if (sysParamBean != null && sysParamBean.config != null) {
                        auth_protocol = sysParamBean.config.auth_protocol;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!StringUtils2.isEmpty(auth_protocol)) {
                    Navigator.openWebPage(null,"认证协议", auth_protocol, this,"");
                }
                break;
        }
    }

    /**
     * Restores both the background and the enabled state, whereas updateHeadState only disables
     * without changing the background.
     */
    private void enableVerifyButton(){
        if (rb_goto_verify != null) {
            rb_goto_verify.setBackgroundResource(R.drawable.bg_search_sure);
            rb_goto_verify.setEnabled(true);
        }
    }


    private void navigateAfterVerify(){
        // Both statuses "1" open the start-live deep link and close this screen; otherwise a
        // truth-man or face-certified user goes to the permission check, and anyone else to the
        // head-verify screen.
        if (TextUtils.equals("1",faceAuthStatus) && TextUtils.equals("1",anchorStatus)) {
            //都已认证，进入 发起视频
            DeepLinkHandler.handleUrl("in://applystartlive", this);

            finish();
        }else {
            if (isTruthMan || TextUtils.equals("1",faceAuthStatus)) {
                // 检测权限
                checkPermissionsAndVerify(false);
            }else {
                Navigator.openHeadVerify(this,isTruthMan);
            }
       }
    }

    /**
     * 检测相机，录音权限，通过后启动人脸认证
     */
    private void checkPermissionsAndVerify(boolean fireStart) {
        // fireStart false requests whatever is missing; fireStart true only starts verification
        // when both are granted, which keeps the permission callbacks from re-requesting in a
        // loop.
        boolean hasCamera = PermissionUtil.hasPermissions(this, cameraPerms);
        boolean hasAudio = PermissionUtil.hasPermissions(this, audioPerms);
        if (hasCamera && hasAudio) {
            startFaceVerify();
       } else {
            if (!fireStart) {
                if (!hasCamera && !hasAudio) {
                    // Request codes encode what was missing: 1000 both, 1001 camera only, 1002
                    // audio only; onPermissionsGranted handles all three the same way.
                    PermissionUtil.requestPermissions(this, "此功能需要访问您的相机功能和录音功能", 1000, Perms);
                } else if (!hasCamera) {
                    PermissionUtil.requestPermissions(this, "此功能需要访问您的相机功能", 1001, cameraPerms);
                } else if (!hasAudio) {
                    PermissionUtil.requestPermissions(this, "此功能需要访问您的录音功能", 1002, audioPerms);
                }
            }
       }
    }


    /**
     * 启动人脸识别
     */
    private void startFaceVerify() {
        LoadingDialog.show(this, "处理中...", false, false);
        ItemClickListener listener = new ItemClickListener() {
            @Override
            public void onclick(int position, Object data) {
                // Only position 1 shows the success toast and closes the screen; other positions
                // are ignored.
                if (position == 1) {
                    ToastUtils2.sendCenterMessage("操作成功");
                    finish();
                }
            }
        };
        // Mode string follows isTruthMan; results come back through verifyCallback, given to the
        // helper in initView.
        verifyPresenter.getFaceAuthInfo(this, "", "",
            isTruthMan ? "faceverify" : "setfunction", listener);
    }


    /**
     * 回调处理
     */
    public Callback2 verifyCallback = new Callback2() {
        // code is passed on as the notice type and result is cast to the String sign; the 1200 ms
        // delay is posted on the button's handler, so the notice is sent on the main thread.
        @Override
        public void onResult(int code, Object result, Object extra) {
            try {
                rb_goto_verify.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendFaceAuthNotice((String) result, code);
                    }
                }, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 腾云认证通知认证信息到后台
     */
    private void sendFaceAuthNotice(String resultSign, int type) {
        LoadingDialog.show(this, "处理中...", false, false);
        UserApi.getInstance().sendFaceAuthNotice(UserSession.getUserid(), resultSign, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                // Type 1 opens the start-live deep link and posts IntValue(1); type 2 posts
                // IntValue(-1), which closes this and any other screen handling it, and shows a
                // success toast; every type then dismisses the loading dialog and finishes.
                if (type == 1) {
                    DeepLinkHandler.handleUrl("in://applystartlive", AnchorHeadImageActivity.this);
                    EventBus.getDefault().post(new IntValue(type));
                }else if (type == 2) {
                    EventBus.getDefault().post(new IntValue(-1));

                    ToastUtils2.sendCenterMessage("本人头像认证成功");
                }

                LoadingDialog.dismiss();
                finish();
            }
            @Override
            public void onFail(int error, String message) {
                // Messages containing "unknownhost" or "connect" in any case are replaced with a
                // network-error text before being shown.
                if (message.toLowerCase().indexOf("unknownhost") > -1 || message.toLowerCase().indexOf("connect") > -1) {
                    message = "手机网络异常，请重试";
                    Logger.logError("sendTencentYunFaceAuthNotice, string:" + message);
                }
                LoadingDialog.dismiss();
                // Pushing failCount above maxFailCount makes showAuthErrorDialog take its dialog
                // branch; with a maxFailCount of 3, failCount becomes 4.
                if (error == -5) { //认证错误，多次认证错误；
                    FaceVerifyActivity.failCount = FaceVerifyActivity.maxFailCount + 1;
                }
                // The numeric error becomes the string code that showAuthErrorDialog compares
                // against.
                showAuthErrorDialog(AnchorHeadImageActivity.this, message,error+"");
            }
        });
    }

    /**
     *
     * 上传头像
     */
    private void uploadHeadImage(File uploadFile) {
        if (uploadFile != null) {
            LoadingDialog.show(this,"处理中...",false);
            new FileUploadRequest().uploadSmallPic("image", uploadFile, "Y", new HttpCallback2<UploadResult3>() {
                @Override
                public void onSuccess(UploadResult3 uploadResult3) {
                    Logger.logError("上传头像后:"+uploadResult3);
                    try {
                        // Marked uploaded only when smallUrl is not empty, so the next click
                        // uploads again otherwise.
                        LoadingDialog.dismiss();
                        if(!StringUtils2.isEmpty(uploadResult3.smallUrl)) {
                            headUploaded = true;
                            setUserHeadPhoto(uploadResult3.smallUrl, uploadResult3.url, uploadResult3.fuzzySmallUrl);
                            enableVerifyButton(); //设置按钮状态
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorNo, String errorMsg) {
                    Logger.logWarn(errorMsg);
                    // Codes below -101 show only the server message, so -102 gets the plain
                    // failure text while -101 also suggests checking the network and uploading
                    // again.
                    if (errorNo < -101) {
                        ToastUtils2.sendCenterMessage("操作失败:"+errorMsg);
                    }else{
                        ToastUtils2.sendCenterMessage("操作失败,请检查网络重新上传,"+errorMsg);
                    }
                    LoadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
        }
    }

    /**
     * 设置用户头像
     *
     * @param smallurl      小图
     * @param url           大图
     * @param fuzzy_smallurl 模糊小图
     */
    public void setUserHeadPhoto(final String smallurl, final String url, final String fuzzy_smallurl) {

        // On success the photo is stored in the session, crop-cached and broadcast before
        // navigation continues; on failure only a toast is shown, and headUploaded stays true.
        userApi.updateHeadPhotoIgnore(smallurl, url, fuzzy_smallurl, "1", new HttpCallback2<String>() {
            @Override
            public void onSuccess(String retBody) {

                UserSession.saveHeadpho(smallurl);//头像更换保存头像路径

                cacheHeadImage(smallurl);

                EventBus.getDefault().post(new FaceAuthOkEvent(smallurl, url, fuzzy_smallurl));

                // Routing uses the statuses read in initView, not any status the update may have
                // changed.
                navigateAfterVerify();
            }

            @Override
            public void onFail(int error, String message) {
                Logger.logError("setUserHeadPho  error:" + error + " message:" + message);
                ToastUtils2.sendCenterMessage("操作失败:" + message);
            }
        });
    }

    /**
     * 不带点击事件的加载头像
     * @param imageView
     * @param smallHeadPho
     */
    public void loadHeadImage(ImageView imageView, String smallHeadPho) {
        // When skipped, the view's visibility is left as it was.
        if (!AppStateUtil.canLoadImage() || isFinishing()) {
            return;
        }
        if (!StringUtils2.isEmpty(smallHeadPho)) {
            imageView.setVisibility(View.VISIBLE);
            final ImageView target = imageView;
            // Loads into a SimpleTarget and sets the bitmap by hand; a null bitmap leaves the
            // previous image in place.
            Glide.with(this).load(smallHeadPho).asBitmap().dontAnimate().dontTransform().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap glideBitmap, GlideAnimation animation) {
                    if (glideBitmap != null) {
                        target.setImageBitmap(glideBitmap);
                    }
                }
            });

            // Only remote URLs are crop-cached; local picker paths are shown but not cached.
            if (smallHeadPho.startsWith("http")) {//网络图片，需要缓存裁剪
                cacheHeadImage(smallHeadPho);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
    /**
     * Runs HeadCropDialog on the URL; on success it stores "100" under headCacheKey and copies the
     * resulting file to FileUtil.headImagePath, and failure is ignored.
     */
    public void cacheHeadImage(String url) {
        new HeadCropDialog(this, url, new FileCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(File file) {
                LiveRoomUtil.setPrefString(AnchorHeadImageActivity.this,"100", LiveRoomUtil.headCacheKey);
                //保存到本地
                File file_2 = new File(FileUtil.headImagePath);
                FileUtil.copyFile(file.getPath(), file_2.getPath());
            }
        });
    }

    private void updateHeadState(String smallHeadPho){
        // An empty path only disables the verify button, leaving the change button and cover
        // layout as they were.
        if (!TextUtils.isEmpty(smallHeadPho)) {
            enableVerifyButton(); //设置按钮状态

            if (rb_change_head != null) {
                rb_change_head.setVisibility(View.VISIBLE);
            }
            if (layout_add_cover != null) {//封面
                layout_add_cover.setVisibility(View.GONE);
            }
        } else {
            rb_goto_verify.setEnabled(false);
        }
    }


    /**
     * Empty messages get a generic toast. Calls inside the 300 ms ClickFilter window are dropped,
     * and network-looking messages are rewritten. While failCount is within maxFailCount and the
     * code is neither 41010 nor 66660017, a toast is shown. Otherwise a hint dialog opens, and
     * code 66660017 also sets blockedByLimit.
     */
    public void showAuthErrorDialog(Context activity, String errorMsg,String code) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils2.sendCenterMessage("认证失败,请重新认证");
            return;
        }

        // When ClickFilter.isWithinInterval(300) reports true, the call ends without any toast or
        // dialog.
        if (ClickFilter.isWithinInterval(300)) {
            Logger.logError( "showAuthNoticeDialog isDoubleOperate ");
            return;
        }
        if (errorMsg.toLowerCase().indexOf("unknownhost") > -1 || errorMsg.toLowerCase().indexOf("connect") > -1) {
            errorMsg = "手机网络异常，请重试";
            Logger.logError("showAuthNoticeDialog, string:" + errorMsg);
        }

        // Example: failCount 2 with maxFailCount 3 and code 41007 shows the timeout toast, while
        // failCount 4 shows the dialog whatever the code.
        if (FaceVerifyActivity.failCount <= FaceVerifyActivity.maxFailCount
                && !TextUtils.equals("41010",code) && !TextUtils.equals("66660017",code)) {
            if (TextUtils.equals("41000",code)) {
                ToastUtils2.sendCenterMessage("取消认证");
            } else if (TextUtils.equals("41005",code)) {
                ToastUtils2.sendCenterMessage("请勿晃动人脸，保持姿势");
            } else if (TextUtils.equals("41007",code)) {
                ToastUtils2.sendCenterMessage("认证超时");
            } else if (TextUtils.equals("41008",code)) {
                ToastUtils2.sendCenterMessage("检测中人脸移出框外");
            } else if (TextUtils.equals("400504",code) || TextUtils.equals("400506",code)) {
                ToastUtils2.sendCenterMessage("当前认证人数过多，请稍后再试");
            } else if (TextUtils.equals("41009",code) || TextUtils.equals("41012",code) || TextUtils.equals("41013",code)
                    || TextUtils.equals("41014",code) || TextUtils.equals("400101",code) || TextUtils.equals("400102",code)
                    || TextUtils.equals("400103",code) || TextUtils.equals("400104",code)|| TextUtils.equals("400502",code)
                    || TextUtils.equals("400601",code)|| TextUtils.equals("66660001",code)|| TextUtils.equals("66660002",code)
                    || TextUtils.equals("66660011",code)|| TextUtils.equals("66660016",code)|| TextUtils.equals("66660026",code)
                    || TextUtils.equals("66660030",code)|| TextUtils.equals("66660039",code)|| TextUtils.equals("66660040",code)
                    || TextUtils.equals("66660046",code)|| TextUtils.equals("-4017",code)|| TextUtils.equals("-4018",code)
                    || TextUtils.equals("66660045",code)|| TextUtils.equals("-1304",code)|| TextUtils.equals("-4005",code)
                    || TextUtils.equals("-5000",code)|| TextUtils.equals("-5050",code)|| TextUtils.equals("-5051",code)
                    || TextUtils.equals("-1104",code)|| TextUtils.equals("-1105",code)
                    ) {
                // Listed service codes hide the raw message and show a generic retry text with the
                // code appended.
                ToastUtils2.sendCenterMessage("认证异常， 请重新认证\n("+code+")"); //服务异常
            } else {
                ToastUtils2.sendCenterMessage(errorMsg);
            }
        } else {
            // Dialog branch, reached after too many failures or for code 41010 or 66660017, shows
            // the message in a hint dialog with a single confirm button.
            CommonHintBean commonHintBean = new CommonHintBean();
            commonHintBean.hintTitle = "认证失败";
            commonHintBean.hintContent = ""+errorMsg;
            commonHintBean.positiveName = "确定";
            commonHintBean.needXiaoMiShu = 1;
            commonHintBean.needEvent = -1;
            commonHintBean.positiveShortLink = "";

            Navigator.showHintDialog(activity,commonHintBean);
            // This code also blocks later verify clicks through the static blockedByLimit flag.
            if (TextUtils.equals("66660017",code)) {
                FaceVerifyActivity.blockedByLimit = true;
            }
        }
    }

}

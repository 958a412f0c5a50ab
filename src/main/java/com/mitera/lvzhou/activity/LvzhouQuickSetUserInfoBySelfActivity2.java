/*
 * Runs a profile setup screen where the user fills in nickname, birthday, area, signature, labels
 * and avatar, and then submits them. All edits go into one shared PersonalInfo object, userInfo.
 * initData fills it first from a cached response and then from the server, and showUserInfo draws
 * it onto the views. Pickers, child screens returned through onActivityResult, upload callbacks
 * and face-auth events each update single fields of it. After most changes, updateCommitButton
 * recolours the submit button, and removeGiftView validates the fields in the same order and posts
 * them. The shared edited flag decides whether exitActivity asks before leaving.
 */
package com.mitera.lvzhou.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.SetMemotextActivity;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPicker;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.AppStateUtil;
import unnamed.AlertDialogBuilder2;
import unnamed.AreaPicker;
import unnamed.BaseResponse;
import unnamed.Constants;
import unnamed.FaceAuthOkEvent;
import unnamed.FileUploadRequest;
import unnamed.HttpCallback2;
import unnamed.ImageLoader3;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PictureResultParser;
import unnamed.ResultDialog;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserNavigator;
import unnamed.UserSession;
import unnamed.mi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.vi;

/**
 * The fields are public, and many are written from anonymous callbacks and from the static helpers
 * further down. The callbacks read them through the outer instance at the moment they run.
 */
public class LvzhouQuickSetUserInfoBySelfActivity2 extends LvzhouBaseActivity {
    @BindView(R.id.layout_nickname)
    public RelativeLayout layoutNickname;
    @BindView(R.id.layout_birthday)
    public RelativeLayout layoutBirthday;
    @BindView(R.id.layout_area)
    public RelativeLayout layoutArea;
    @BindView(R.id.layout_memotext)
    public RelativeLayout layoutMemotext;
    @BindView(R.id.layout_label)
    public RelativeLayout layoutLabel;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.ll_content)
    public RelativeLayout llContent;
    @BindView(R.id.iv_headpho)
    public ImageView ivHeadpho;
    @BindView(R.id.stv_birthday)
    public TextView stvBirthday;
    @BindView(R.id.stv_area)
    public TextView stvArea;
    @BindView(R.id.stv_memotext)
    public TextView stvMemotext;
    @BindView(R.id.stv_label)
    public TextView stvLabel;
    @BindView(R.id.addheadpho)
    public ImageView addheadpho;
    /**
     * The byte-limit filter and the text watcher are attached in initView, so every change,
     * including a programmatic setText, passes through both.
     */
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    /**
     * Set to true by every editor path: pickers, child-screen results and upload successes.
     * exitActivity reads it to decide whether to show the save prompt.
     */
    public boolean edited = false;
    /**
     * Working copies taken from child-screen results. labelDisplay is labelText with each "|"
     * replaced by "、".
     */
    public String memoText = "";
    public String labelDisplay = "";
    public String labelText = "";//标签
    public String headStatus = "0";
    public String defaultFlag = "0";
    public String emptyText = "";
    public String defaultType = "1";
    public String defaultState = "0";

    /**
     * Shared service objects. The video and avatar uploads go through uploader, and the follow-up
     * head-photo update goes through userService.
     */
    public UserApi userService = new UserApi();
    public FileUploadRequest uploader = new FileUploadRequest();

    /**
     * Replaced whole in initData by the parsed cache and again by the server result. Because code
     * always reaches it through the field, callbacks that run later write into the newest
     * instance.
     */
    public PersonalInfo userInfo = new PersonalInfo();
    public List<String> labelList=new ArrayList<>();
    /**
     * Height in pixels of the system status bar. It stays 0 when the dimen lookup fails, and
     * initView then falls back to 20dp.
     */
    public int statusBarHeight = 0;
    public String pendingUrl;
    public String pendingName;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw underneath it, which is why initView pads
        // llContent down by statusBarHeight.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's status_bar_height dimen by name. A result of 0 means it was
            // not found, and the field is left untouched.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // Any failure is only logged, so the screen still opens with statusBarHeight at 0.
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so the layout from getLayoutResId is already set when
        // the @BindView fields are resolved.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quicksetuserinfobyself2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Without edits the activity just finishes. With edits, a dialog offers "save", which runs
     * right_1_click(), or "cancel", which finishes and drops the edits.
     */
    public void exitActivity() {
        if (edited) {
            AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).setup();
            dialog.setMessage("是否保存本次编辑?");
            dialog.setPositiveButton("保存", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
            // Made non-cancelable, so the only way out of the prompt is one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Decides whether the submit button looks active. It paints the grey state first, and each
     * early return leaves it grey. Only when every required field is present does it switch to
     * colorPrimary.
     */
    private void updateCommitButton() {
        // The background must be a GradientDrawable, or the cast throws. Its colour is changed in
        // place on the button's own drawable.
        GradientDrawable myGrad = (GradientDrawable) rbCommit.getBackground();
        myGrad.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        if (StringUtils2.isEmpty(userInfo.nickname)) {
            return;
        }
        if (StringUtils2.isEmpty(userInfo.birthday)) {
            return;
        }
        if (StringUtils2.isEmpty(userInfo.area)) {
            return;
        }
        if (StringUtils2.isEmpty(userInfo.memoText)) {
            return;
        }
        // A label is required only when girlLabels has entries. Otherwise the button stays grey
        // whenever loadListsForType("2") returns true.
        if (MiChatApplication.girlLabels != null && MiChatApplication.girlLabels.size() > 0) {
            if (TextUtils.isEmpty(userInfo.label)) {
                return;
            }
        } else if (MiChatApplication.loadListsForType("2")) {
            return;
        }

        // The avatar counts as set when either smallheadpho or headpho is non-empty. A video
        // upload fills headpho from the cover URL, so it satisfies this too.
        if (StringUtils2.isEmpty(userInfo.smallheadpho) && TextUtils.isEmpty(userInfo.headpho)) {
            return;
        }

        myGrad.setColor(getResources().getColor(R.color.colorPrimary));
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
    }

    //提交资料bala
    public void removeGiftView() {
        if (StringUtils2.isEmpty(userInfo.nickname)) {
            showShortToast("请填写您的昵称");
            return;
        }
        if (StringUtils2.isEmpty(userInfo.birthday)) {
            showShortToast("请填写您的生日");
            return;
        }
        if (StringUtils2.isEmpty(userInfo.area)) {
            showShortToast("请填写您的城市");
            return;
        }
        if (StringUtils2.isEmpty(userInfo.memoText)) {
            showShortToast("请填写您的个人签名");
            return;
        }

        // A label is only demanded while MiChatApplication.girlLabels holds entries. When it is
        // null or empty, the submission goes ahead without one.
        if (MiChatApplication.girlLabels != null && MiChatApplication.girlLabels.size() > 0) {
            if (TextUtils.isEmpty(userInfo.label)) {
                showShortToast("请选择您的个人标签");
                return;
            }
        }


        if (StringUtils2.isEmpty(userInfo.smallheadpho) && TextUtils.isEmpty(userInfo.headpho)) {
            showShortToast("请上传个人头像");
            return;
        }
        // The keyboard is hidden before the blocking loading indicator appears, so the indicator
        // is not drawn under the IME.
        KeyboardUtils.hideKeyboard(this);
        showActionLoading("提交中");
        UserApi userApi = new UserApi();

        // The whole userInfo object is sent. The loading indicator is dismissed in both callbacks,
        // so it never outlives the request.
        userApi.updatePersonalInfo(userInfo, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                showShortToast("资料已经提交");
                dismissLoading();

                // The new headpho is both saved and set on the session, so other screens see the
                // new avatar without fetching it again.
                UserSession.saveHeadpho(userInfo.headpho);
                UserSession.setHeadpho(userInfo.headpho);

                // Records in preferences that first-time setup has been passed and settings have
                // been filled, so later launches can skip this flow.
                AppPreferences.putFristBoolean("isfrist", false);
                AppPreferences.putFristBoolean("SettingParam", true);

                // With needReturn, the screen simply closes back to its caller. Otherwise the app
                // first jumps to the "me" tab and then closes.
                if (needReturn) {
                    finish();
                } else {
                    UserNavigator.navigateToTab(LvzhouQuickSetUserInfoBySelfActivity2.this, "me");
                    finish();
                }
            }

            @Override
            public void onFail(int errcode, String message) {
                dismissLoading();
                // An error code of -1 gets a fixed network-failure message. Any other code shows
                // the server's own message.
                if (errcode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }
        });
        return;

    }

    public boolean needReturn = false;

    @Override
    public void getIntentData() {
        // Read from the "needreturn" extra. It defaults to false, and then a successful submit
        // lands on the "me" tab.
        needReturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    public void initData() {
        // Looks in the user-info preferences for a stored raw response, keyed by USER_INFO_URL. If
        // one exists, its data part is parsed into PersonalInfo and shown at once, before the
        // network call.
        AppPreferences preferences = new AppPreferences(Constants.PREF_USER_INFO);
        String value = preferences.getStringWithDefault(ApiHosts.UserInfoApi.USER_INFO_URL, "");
        if (!StringUtils2.isEmpty(value)) {
            BaseResponse response = ApiHelper.parseResponse(value);
            Gson gson = new Gson();
            userInfo = gson.fromJson(response.getData(), PersonalInfo.class);
            showUserInfo(userInfo);
        }

        // Always asks the server for fresh data, even after a cache hit. A success replaces
        // userInfo and redraws every view.
        userService.getPersonalInfo(userInfo, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {

                userInfo = data;
                showUserInfo(userInfo);
            }

            // Failures are ignored, so the cached values, or the empty default PersonalInfo, stay
            // on screen.
            @Override
            public void onFail(int errcode, String message) {

            }
        });
    }

    public void loadHeadImage(String url) {
        // Skips loading when the app is in the background or this activity is finishing, so late
        // upload or network callbacks do not load into a closing screen.
        if (!AppStateUtil.isAppForeground() || isFinishing()) {
            return;
        }
        ImageLoader3.load(this, url, ivHeadpho);
    }

    @Override
    public void initView() {
        // Colours the status-bar area with colorPrimary. The event-bus registration below lets
        // face-auth results update the avatar.
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two in step.
        EventBus.getDefault().register(this);

        // Puts content below the translucent status bar. If the height could not be read in
        // beforeCreate, 20dp converted to pixels is used and stored back into the field.
        if (statusBarHeight > 0) {
            llContent.setPadding(0, statusBarHeight, 0, 0);
        } else {
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            llContent.setPadding(0, statusBarHeight, 0, 0);
        }
        // Only nicknameFilter is installed, so it replaces any filters the layout set. One example
        // is a maxLength attribute.
        etNickname.setFilters(new InputFilter[]{nicknameFilter});
        // Places the cursor after any existing text.
        etNickname.setSelection(etNickname.getText().length());
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change, including deleting down to empty, is copied straight into
                // userInfo.nickname. The button is then re-evaluated, so clearing the field greys
                // it at once.
                if (TextUtils.isEmpty(charSequence)) {
                    userInfo.nickname = charSequence.toString();
                } else {
                    userInfo.nickname = charSequence.toString();
                }

                refreshCommitButton(LvzhouQuickSetUserInfoBySelfActivity2.this);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    // 昵称按 GB18030 编码最多 16 字节
    public InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            try {
                // Counts the GB18030 bytes the text would have after the edit: current bytes,
                // minus the replaced range, plus the inserted text. For example, 15 ASCII bytes
                // plus a pasted "ab" gives 15 - 0 + 2 = 17 > 16. The whole paste is refused, not
                // cut down to fit.
                if (dest.toString().getBytes("GB18030").length
                        - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length
                        + source.toString().getBytes("GB18030").length > 16) {
                    return "";
                }
                // On a deletion (empty source), the whole deleted range goes.
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset were unavailable, every change would be refused.
                e.printStackTrace();
                return "";
            }
            // Returning source unchanged accepts the edit as typed.
            return source;
        }
    };

    /**
     * Static entry point used by the anonymous listeners and callbacks to re-run
     * updateCommitButton on a given instance.
     */
    public static void refreshCommitButton(LvzhouQuickSetUserInfoBySelfActivity2 userInfoActivity) {
        userInfoActivity.updateCommitButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked on the result code, not the request code. 102 is also the request code used to
        // start SetMemotextActivity. The result must carry a "memotext" extra.
        if (resultCode == 102) {
            edited = true;
            memoText = data.getStringExtra("memotext");
            userInfo.memoText = memoText;

            if (!StringUtils2.isEmpty(userInfo.memoText)) {

                // Only the first 8 chars are shown. For example, "abcdefghij" displays as
                // "abcdefgh", while userInfo keeps the full text.
                if (userInfo.memoText.length() > 8) {
                    String memo = userInfo.memoText.substring(0, 8);
                    stvMemotext.setText(memo);
                } else {
                    stvMemotext.setText(userInfo.memoText);
                }
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvMemotext.setText("请填写个性签名");
                stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }

        }
        // The label screen's result comes back keyed by result code 110, which matches the request
        // code used when it was started.
        if (resultCode == 110) {
            labelText = data.getStringExtra("labeltext");
            userInfo.label = labelText;
            if (!StringUtils2.isEmpty(userInfo.label)) {
                labelText = userInfo.label;
                // The label string is stored "|"-separated and shown with "、". For example,
                // "a|b|c" is shown as "a、b、c".
                labelDisplay = labelText.replace("|", "、");
                stvLabel.setText(labelDisplay);
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            } else {
                stvLabel.setText("请选择你的个人标签");
                stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }

        }
        // Only RESULT_OK results reach the request-code switch. These are the media picks that
        // need an upload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 104:
                    showLoading("上传视频中");
                    // The video path arrives as an extra. Nothing is uploaded when it is empty or
                    // FileUtil gives no file.
                    String videoPath = data.getStringExtra("videoPath");
                    if (!StringUtils2.isEmpty(videoPath)) {
                        File videoFile = FileUtil.getFileByPath(videoPath);
                        if (videoFile != null) {
                            uploader.uploadSmallPic("video", videoFile, "Y", new HttpCallback2<UploadResult3>() {
                                @Override
                                public void onSuccess(UploadResult3 uploadResult) {

                                    // After the video upload, the head photo is updated with the
                                    // cover URL in the first three slots and the video's main URL
                                    // last. userInfo changes only once that update succeeds.
                                    userService.updateHeadPhoto(uploadResult.coverUrl, uploadResult.coverUrl, uploadResult.coverUrl, uploadResult.mainUrl, new HttpCallback2<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            if (!StringUtils2.isEmpty(uploadResult.coverUrl)) {
                                                userInfo.headpho = uploadResult.coverUrl;
                                                Logger.logDebugWithTag("视频头像缩览图地址", userInfo.headpho);
                                            }

                                            if (!StringUtils2.isEmpty(uploadResult.mainUrl)) {
                                                userInfo.videourl = uploadResult.mainUrl;
                                            }

                                            // Only the small URL is loaded into ivHeadpho. If the
                                            // upload returned no small URL, the old image stays.
                                            if (!StringUtils2.isEmpty(uploadResult.smallUrl)) {
                                                userInfo.smallheadpho = uploadResult.smallUrl;
                                                loadHeadImage(userInfo.smallheadpho);
                                            }

                                            edited = true;
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFail(int errCode, String message) {
                                            showShortToast("头像上传失败");
                                            dismissLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errCode, String message) {
                                    showShortToast("头像上传失败");
                                    dismissLoading();
                                }
                            });
                        }
                    }
                    break;

                case 103:
                    // An image chosen for the avatar. Only the first picked item is used, and an
                    // empty result ends the case.
                    showLoading("上传头像中");
                    List<LocalMedia> selectList = PictureResultParser.parseResult(data);
                    if (selectList.size() == 0) {
                        break;
                    }

                    File file;
                    // Prefers the compressed file when the picker compressed it. Otherwise it uses
                    // the cropped path.
                    if (selectList.get(0).isCompressed()) {
                        file = FileUtil.getFileByPath(selectList.get(0).getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(selectList.get(0).getCutPath());
                    }
                    uploader.uploadSmallPic("image", file, "Y", new HttpCallback2<UploadResult3>() {
                        @Override
                        public void onSuccess(UploadResult3 uploadResult) {
                            try {
                                dismissLoading();
                                edited = true;
                                // A status of "1" or "" means the image is accepted: all three
                                // sizes are taken from the upload and videourl is cleared, so the
                                // avatar is an image again. If mainUrl is empty, nothing changes.
                                if (uploadResult.status.equals("1") || uploadResult.status.equals("")) {
                                    if (!StringUtils2.isEmpty(uploadResult.mainUrl)) {
                                        userInfo.headpho = uploadResult.mainUrl;

                                        userInfo.smallheadpho = uploadResult.smallUrl;

                                        userInfo.midleheadpho = uploadResult.midleUrl;

                                        userInfo.videourl = "";
                                        loadHeadImage(uploadResult.smallUrl);
                                        edited = true;
                                    }
                                }

                                // Statuses "0" and "2" open the audit dialog instead. userInfo
                                // keeps its previous avatar for these.
                                if (uploadResult.status.equals("0") || uploadResult.status.equals("2")) {
                                    showHeadphoAuditDialog(uploadResult.status);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The refresh runs inside the callback because the updateCommitButton
                            // call at the end of onActivityResult has already run before the
                            // upload finishes.
                            refreshCommitButton(LvzhouQuickSetUserInfoBySelfActivity2.this);
                        }

                        @Override
                        public void onFail(int errCode, String message) {
                            Logger.logWarn(message);
                            ToastUtils2.sendPlainMessage(message);
                            dismissLoading();
                        }
                    });
                    break;


                // Stores the uploaded image only in checkHeadpho and clears checkvideourl. The
                // visible avatar fields and ivHeadpho are left untouched.
                case 105:
                    showLoading("上传头像中");
                    List<LocalMedia> selectAvatar = PictureResultParser.parseResult(data);
                    if (selectAvatar.size() == 0) {
                        break;
                    }
                    File file2 = null;
                    if (selectAvatar.get(0).isCompressed()) {
                        file2 = FileUtil.getFileByPath(selectAvatar.get(0).getCompressPath());
                    } else {
                        file2 = FileUtil.getFileByPath(selectAvatar.get(0).getCutPath());
                        Logger.logDebugWithTag("视频文件地址", selectAvatar.get(0).getPath());
                    }
                    uploader.uploadSmallPic("image", file2, "Y", new HttpCallback2<UploadResult3>() {
                        @Override
                        public void onSuccess(UploadResult3 uploadResult) {
                            if (!StringUtils2.isEmpty(uploadResult.mainUrl)) {
                                userInfo.checkHeadpho = uploadResult.mainUrl;
                                userInfo.checkvideourl = "";
                            }
                            edited = true;
                            dismissLoading();
                        }

                        @Override
                        public void onFail(int errCode, String message) {
                        }
                    });
                    break;


                default:
                    break;
            }
        }

        // Runs synchronously for every result. For the upload cases it reflects the state before
        // the upload, since their callbacks arrive later.
        updateCommitButton();
    }

    @Override
    public void onBackPressed() {

        // Behaves like the default back handling. The leave prompt lives in exitActivity, not
        // here.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17 and up, events that arrive after the activity started finishing or was
                // destroyed are dropped before any view is touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            userInfo.headpho = event.headpho;
            userInfo.midleheadpho = event.midleheadpho;
            userInfo.smallheadpho = event.smallheadpho;

            loadHeadImage(userInfo.midleheadpho);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background, not just this screen. The key event is
        // still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            moveTaskToBack(false);

        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.addheadpho, R.id.iv_headpho, R.id.layout_area, R.id.layout_birthday, R.id.layout_label, R.id.layout_memotext, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addheadpho:
            case R.id.iv_headpho:
                // Tapping either avatar view opens the full-size headpho, not the small one shown
                // in the view.
                Navigator.openImage(this, userInfo.headpho);
                break;

            case R.id.layout_area:
                AreaPicker picker = new AreaPicker(this);
                picker.setCyclic(false);
                picker.setCanLinkage(true);
                picker.setOnAreaSelectListener(new AreaPicker.OnAreaSelectListener() {
                    @Override
                    public void onDataInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Without a county, the area is "province city", for example "A B". With
                        // one it is "A B C". The parts are always joined by single spaces.
                        if (county == null) {
                            userInfo.area = province.getAreaName() + " " + city.getAreaName();
                            edited = true;
                            if (!StringUtils2.isEmpty(userInfo.area)) {
                                stvArea.setText(userInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        } else {
                            userInfo.area = province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName();
                            edited = true;

                            if (!StringUtils2.isEmpty(userInfo.area)) {
                                stvArea.setText(userInfo.area);
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                            } else {
                                stvArea.setText("请填写当前居住城市");
                                stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
                            }
                        }
                        refreshCommitButton(LvzhouQuickSetUserInfoBySelfActivity2.this);
                    }
                });
                picker.execute("北京", "北京市", "朝阳区");
                break;

            case R.id.layout_birthday:
                // The object goes through setupWheelPicker for shared styling and is cast back to
                // mi. The cast holds because setupWheelPicker returns the same instance it was
                // given.
                mi picker2 = new mi(this);
                picker2 = (mi) setupWheelPicker(picker2);
                picker2.i(true);
                Calendar calendar = Calendar.getInstance();
                calendar.get(Calendar.YEAR);
                calendar.get(Calendar.MONTH);
                calendar.get(Calendar.DAY_OF_MONTH);
                picker2.c(2000, 12, 30);
                picker2.d(1958, 1, 1);
                picker2.e(1990, 1, 1);
                picker2.a(new mi.h() {
                    @Override
                    public void a(String year, String month, String day) {
                        // Builds the birthday by joining the three strings with "-". For example,
                        // "1990", "05" and "20" give "1990-05-20".
                        userInfo.birthday = year + "-" + month + "-" + day;
                        edited = true;
                        if (!StringUtils2.isEmpty(userInfo.birthday)) {
                            stvBirthday.setText(userInfo.birthday);
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        } else {
                            stvBirthday.setText("请填写生日");
                            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
                        }
                        refreshCommitButton(LvzhouQuickSetUserInfoBySelfActivity2.this);
                    }
                });
                picker2.d();
                break;
            case R.id.layout_label:
                // Calls loadListsForType("0") before the label screen starts. The screen receives
                // the current "|"-separated label and a needReturn flag, and its result comes back
                // under result code 110.
                MiChatApplication.loadListsForType("0");
                Intent intent = new Intent();
                intent.setClass(this, SetUserLabelActivity.class);
                intent.putExtra("labeltext", userInfo.label);
                intent.putExtra("needReturn", true);
                startActivityForResult(intent, 110);
                break;
            case R.id.layout_memotext:
                intent = new Intent();
                intent.setClass(this, SetMemotextActivity.class);
                // With no userInfo, the signature screen is not opened.
                if (userInfo == null) break;
                if (StringUtils2.isEmpty(userInfo.memoText)) {
                    intent.putExtra("memotext", "");
                } else {
                    intent.putExtra("memotext", userInfo.memoText);
                }

                // Starts the signature screen with the current text, or "" when none is set. Its
                // answer is matched on result code 102.
                startActivityForResult(intent, 102);
                break;
            case R.id.rb_commit:
                removeGiftView();
                break;
        }
    }

    /**
     * Draws every field of the given info onto the views. Filled values use TextColorPrimary3, and
     * empty ones get a placeholder in TextColorFinal. It ends by re-evaluating the submit button.
     */
    public void showUserInfo(PersonalInfo userInfo) {
        // Picks the first non-empty of smallheadpho, midleheadpho, headpho and videourl. If all
        // are empty, ivHeadpho keeps whatever it already shows.
        if (!StringUtils2.isEmpty(userInfo.smallheadpho)) {
            loadHeadImage(userInfo.smallheadpho);

        } else if (!StringUtils2.isEmpty(userInfo.midleheadpho)) {
            loadHeadImage(userInfo.midleheadpho);

        } else if (!StringUtils2.isEmpty(userInfo.headpho)) {
            loadHeadImage(userInfo.headpho);

        } else if (!StringUtils2.isEmpty(userInfo.videourl)) {
            loadHeadImage(userInfo.videourl);
        }

        if (!StringUtils2.isEmpty(userInfo.nickname)) {
            // Because the filter and watcher also run on setText, this writes the nickname back
            // into userInfo. A name over 16 GB18030 bytes is refused whole, which leaves the field
            // empty.
            etNickname.setText(userInfo.nickname);
        } else {
            etNickname.setHint("请填写昵称");
        }

        if (!StringUtils2.isEmpty(userInfo.birthday)) {
            stvBirthday.setText(userInfo.birthday);
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvBirthday.setText("请填写生日");
            stvBirthday.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils2.isEmpty(userInfo.area)) {
            stvArea.setText(userInfo.area);
            stvArea.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvArea.setText("请填写当前居住城市");
            stvArea.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        if (!StringUtils2.isEmpty(userInfo.memoText)) {

            if (userInfo.memoText.length() > 8) {
                String memo = userInfo.memoText.substring(0, 8);
                stvMemotext.setText(memo);
            } else {
                stvMemotext.setText(userInfo.memoText);
            }
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
        // Also refreshes labelText and labelDisplay, so the copies kept for the label screen match
        // the loaded profile.
        if (!StringUtils2.isEmpty(userInfo.label)) {

            labelText = userInfo.label;
            labelDisplay = labelText.replace("|", "、");

            stvLabel.setText(labelDisplay);
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
        } else {
            stvLabel.setText("请选择你的个人标签");
            stvLabel.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }

        updateCommitButton();
    }

    // 统一设置滚轮选择器的配色、字号与尺寸
    public vi setupWheelPicker(vi picker) {
        // Applies the shared colours from resources and a divider config whose colour is
        // colorPrimary. It then sets centred gravity and sizes converted from dp. The same
        // instance is returned, which lets callers chain or cast it.
        WheelView.DividerConfig textCustom = new WheelView.DividerConfig();
        textCustom.setColor(getResources().getColor(R.color.colorPrimary));
        picker.a(textCustom);
        picker.r(getResources().getColor(R.color.colorPrimary));
        picker.z(getResources().getColor(R.color.TextColorPrimary));
        picker.k(getResources().getColor(R.color.colorPrimary));

        picker.i(getResources().getColor(R.color.colorPrimary_s));
        picker.g(getResources().getColor(R.color.divider_color));
        // 文字显示--居中
        picker.b(Gravity.CENTER);
        // The sizes are given in dp and converted to pixels for the current screen density, for
        // example 300 by 225dp for the two-argument call.
        picker.x(ScreenUtil.dpToPx(this, 8));
        picker.a(ScreenUtil.dpToPx(this, 300), ScreenUtil.dpToPx(this, 225));
        picker.b(true);
        return picker;
    }


    /**
     * Static setter for callers outside this instance. It returns the value it stored.
     */
    public static boolean setEdited(LvzhouQuickSetUserInfoBySelfActivity2 activity, boolean edited) {
        activity.edited = edited;
        return edited;
    }

    /**
     * Status "0" means the photo was rejected as not being the user. Its positive button reopens
     * the image picker with request 103. Any other status, which is "2" here, just reports that
     * the photo is under review.
     */
    public void showHeadphoAuditDialog(String status) {
        if (status.equals("0")) {
            ResultDialog dialog = new ResultDialog(this);
            dialog.setPositiveListener(new ResultDialog.OnPositiveListener() {
                @Override
                public void onClick() {
                    // Reopening with request 103 sends the new pick through the same upload and
                    // audit path in onActivityResult.
                    ActivityPicker.openPicker(LvzhouQuickSetUserInfoBySelfActivity2.this, 103);
                }
            });
            dialog.setNegativeListener(new ResultDialog.OnNegativeListener() {
                @Override
                public void onClick() {

                }
            });

            dialog.setTitle("封面头像更换失败");
            dialog.setMessage("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setPositiveText("重新上传");

            dialog.show();
        } else {
            ResultDialog dialog = new ResultDialog(this);
            dialog.setPositiveListener(new ResultDialog.OnPositiveListener() {
                @Override
                public void onClick() {

                }
            });
            dialog.setNegativeListener(new ResultDialog.OnNegativeListener() {
                @Override
                public void onClick() {

                }
            });

            dialog.setTitle("已提交，正在审核中...");
            dialog.setMessage("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setPositiveText("我知道了");

            dialog.show();
        }
    }


}

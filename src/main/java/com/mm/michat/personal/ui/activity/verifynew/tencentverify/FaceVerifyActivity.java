/*
 * Collects a name and ID-card number, checks them with the server, then runs a face-verification
 * flow and reports its result back. The start button leads through validateInput to
 * verifyIdentity. On server success, checkPermissions starts startFaceVerify once camera and audio
 * are held. The helper's result returns through verifyCallback, and 1200 ms later sendAuthNotice
 * posts it as a token. Failures end in showAuthNotice, which toasts known codes or shows a hint
 * dialog; the static failCount and blockedByLimit outlive any one instance, and EventBus events
 * can restart the permission step or close the screen.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.utils.EditTextAddSpaceTextWatcher;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.PermissionUtil;
import unnamed.Callback2;
import unnamed.ItemClickListener;
import unnamed.IntValue;
import unnamed.UserApi;
import unnamed.FaceVerifyEvent;
import unnamed.ToastUtils2;
import unnamed.PermissionRequester;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import unnamed.Navigator;
import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.IdCardValidator;
import unnamed.FaceVerifyHelper;
import unnamed.TwoButtonImageDialog;
import unnamed.Logger;
import unnamed.ApiHelper;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ClickFilter;
import unnamed.CryptoUtils;

public class FaceVerifyActivity extends MichatBaseActivity implements View.OnClickListener {
    public EditText nameEdit;//姓名
    public EditText idCardEdit;//身份证号
    public RoundButton startButton;//开始认证
    /**
     * Read from the "truthMan" intent extra and passed to the helper; it also picks "faceverify"
     * or "setfunction" as the mode given to getFaceAuthInfo.
     */
    public boolean truthMan = true;
    /**
     * Sent with checkUserNameAndCardId. It starts at 0, becomes 1 only when a FaceVerifyEvent with
     * result "100" arrives, and stays 1 for later submissions from this instance.
     */
    public int verifyType;
    /**
     * name and idCard are filled only by validateInput, and startFaceVerify encrypts them, so
     * validateInput must run before the face step starts.
     */
    public String name;
    public String idCard;
    public FaceVerifyHelper faceVerifyHelper;
    //身份证空格的处理
    public EditTextAddSpaceTextWatcher idCardWatcher;
    //实名失败的最大次数
    public static int maxFailCount = 3;
    /**
     * Static, so it is shared by all instances for the life of the process. Only the -5 failure in
     * sendAuthNotice writes it, setting it to maxFailCount + 1 (4 with the default 3), which makes
     * showAuthNotice take the dialog branch.
     */
    public static int failCount;
    /**
     * Static flag set by showAuthNotice on code 66660017. Nothing in this class clears it, so from
     * then on the start button only repeats the limit notice.
     */
    public static boolean blockedByLimit;

    /**
     * Chooses between a toast and a hint dialog for a failed verification. An empty message gets a
     * generic toast, and a repeat call within 300 ms is dropped. While failCount is at most
     * maxFailCount and the code is neither 41010 nor 66660017, known codes map to fixed toasts, a
     * listed group shows the code inside a generic message, and anything else toasts the message
     * itself. Otherwise a dialog shows the message, and code 66660017 also sets blockedByLimit.
     */
    public static void showAuthNotice(Context context, String string, String nErrCode) {
        if (TextUtils.isEmpty(string)) {
            ToastUtils2.sendCenterMessage("认证失败,请重新认证");
            return;
        }
        if (ClickFilter.isWithinInterval(300)) {
            Logger.logError("showAuthNoticeDialog isDoubleOperate ");
            return;
        }

        // The check is case-insensitive, so a message such as "UnknownHostException" or one
        // containing "Connect" is replaced by the network error text before either branch runs.
        if (string.toLowerCase().indexOf("unknownhost") > -1 || string.toLowerCase().indexOf("connect") > -1) {
            string = "手机网络异常，请重试";
            Logger.logError("showAuthNoticeDialog, string:" + string);
        }
        // Example: after a -5 failure failCount is 4, and 4 <= 3 is false, so even a mapped code
        // such as 41007 goes to the dialog instead of its toast.
        if (failCount <= maxFailCount && !TextUtils.equals("41010", nErrCode) && !TextUtils.equals("66660017", nErrCode)) {
            if (TextUtils.equals("41000", nErrCode)) {
                ToastUtils2.sendCenterMessage("取消认证");
            } else if (TextUtils.equals("41005", nErrCode)) {
                ToastUtils2.sendCenterMessage("请勿晃动人脸，保持姿势");
            } else if (TextUtils.equals("41007", nErrCode)) {
                ToastUtils2.sendCenterMessage("认证超时");
            } else if (TextUtils.equals("41008", nErrCode)) {
                ToastUtils2.sendCenterMessage("检测中人脸移出框外");
            } else if (TextUtils.equals("400504", nErrCode) || TextUtils.equals("400506", nErrCode)) {
                ToastUtils2.sendCenterMessage("当前认证人数过多，请稍后再试");
            } else if (TextUtils.equals("41009", nErrCode) || TextUtils.equals("41012", nErrCode) || TextUtils.equals("41013", nErrCode) || TextUtils.equals("41014", nErrCode) || TextUtils.equals("400101", nErrCode) || TextUtils.equals("400102", nErrCode) || TextUtils.equals("400103", nErrCode) || TextUtils.equals("400104", nErrCode) || TextUtils.equals("400502", nErrCode) || TextUtils.equals("400601", nErrCode) || TextUtils.equals("66660001", nErrCode) || TextUtils.equals("66660002", nErrCode) || TextUtils.equals("66660011", nErrCode) || TextUtils.equals("66660016", nErrCode) || TextUtils.equals("66660026", nErrCode) || TextUtils.equals("66660030", nErrCode) || TextUtils.equals("66660039", nErrCode) || TextUtils.equals("66660040", nErrCode) || TextUtils.equals("66660046", nErrCode) || TextUtils.equals("-4017", nErrCode) || TextUtils.equals("-4018", nErrCode) || TextUtils.equals("66660045", nErrCode) || TextUtils.equals("-1304", nErrCode)
                    || TextUtils.equals("-4005", nErrCode)
                    || TextUtils.equals("-5000", nErrCode)
                    || TextUtils.equals("-5050", nErrCode)
                    || TextUtils.equals("-5051", nErrCode)
                    || TextUtils.equals("-1104", nErrCode)
                    || TextUtils.equals("-1105", nErrCode)
                    ) {
                ToastUtils2.sendCenterMessage("认证异常， 请重新认证\n(" + nErrCode + ")");
            } else {
                ToastUtils2.sendCenterMessage(string);
            }
        } else {
            CommonHintBean bean = new CommonHintBean();
            bean.hintTitle = "认证失败";
            bean.hintContent = "" + string;
            bean.positiveName = "确定";
            bean.needXiaoMiShu = 1;
            bean.needEvent = -1;
            bean.positiveShortLink = "";
            Navigator.showHintDialog(context, bean);
            if (TextUtils.equals("66660017", nErrCode)) {
                blockedByLimit = true;
            }
        }
    }

    /**
     * Receives the face helper's result: the result object is cast to the token string and
     * requestCode becomes the type for sendAuthNotice. The delayed call is posted on startButton,
     * so initView must have bound that view first.
     */
    public Callback2 verifyCallback = new Callback2() {
        @Override
        public void onResult(int requestCode, Object result, Object o1) {
            try {
                startButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendAuthNotice((String) result, requestCode);
                    }
                }, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_faceverify;
    }

    @Override
    public void initTopTitleBar() {

    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to true when the extra is absent.
        truthMan = getIntent().getBooleanExtra("truthMan", true);
    }

    /**
     * Wires the helper to verifyCallback and binds the start button before any verification can
     * begin. It then asks for phone-state and storage permissions with codes 8 and 9, which
     * onPermissionsGranted does not act on.
     */
    @Override
    public void initData() {
        faceVerifyHelper = new FaceVerifyHelper();
        faceVerifyHelper.setTruthMan(truthMan);
        faceVerifyHelper.setListener(verifyCallback);
        bindStartButton();
        boolean readPhoneStatePerm = PermissionUtil.hasPermissions(this, readPhoneStatePerms);
        boolean writeExternalStoragePerm = PermissionUtil.hasPermissions(this, writeExternalStoragePerms);
        if (!readPhoneStatePerm) {

            PermissionRequester.requestPermissions(this, readPhoneStatePerms, 8);
        }
        if (!writeExternalStoragePerm) {
            PermissionRequester.requestPermissions(this, writeExternalStoragePerms, 9);
        }
    }


    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback); // 默认 返回键图片
        titleBar.setCenterText("实名认证", R.color.text_ff333333);
        titleBar.setTitleBarCall(this);

        nameEdit = (EditText) findViewById(R.id.et_name);
        idCardEdit = (EditText) findViewById(R.id.et_sfz);
        // The watcher inserts spaces in the ID-card field as the user types; validateInput strips
        // every space again before validating.
        idCardWatcher = new EditTextAddSpaceTextWatcher(idCardEdit, 20);
        idCardWatcher.setSpaceType(EditTextAddSpaceTextWatcher.SpaceType.IDCardNumberType);
        startButton = (RoundButton) findViewById(R.id.btn_into_faceVerify);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Registering here and unregistering in onDestroy covers both onEventBus subscribers. Without
     * the unregister, a destroyed instance would stay subscribed and keep receiving events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(IntValue event) {
        // isDestroyed needs API 17. On devices below API 18 this guard is skipped and the event is
        // handled anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only -1 closes the screen. sendAuthNotice posts -1 after a type 2 success, while the 2
        // posted by verifyIdentity is ignored here.
        if (event != null&&event.value==-1) {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only the codes used by checkPermissions lead to a retry. Passing true means a permission
        // that is still missing does not trigger another request.
        switch (requestCode) {//请求权限
            case 1000:
            case 1001:
            case 1002:
                checkPermissions(true);
                break;
            default:
                break;
        }
    }

    /**
     * Any denial, including codes 8 and 9, calls checkPermissions(true), which starts verification
     * only if camera and audio are both held and never asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        checkPermissions(true);

    }

    /**
     * Checks the name, then the ID number, and shows a toast for the first problem found. A typed
     * value with group spaces and a lowercase x ends up with no spaces and an uppercase X. Only a
     * number that isValidIdCard accepts reaches verifyIdentity.
     */
    private void validateInput() {
        name = nameEdit.getText().toString().trim();
        idCard = idCardEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(idCard)) {
                if (idCard.contains("x")) {
                    idCard = idCard.replace('x', 'X');
                }
                try {
                    idCard = idCard.replaceAll(" ", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isValidIdCard(idCard)) {
                    Logger.logError("Param right! Called Face Verify Sdk");
                    verifyIdentity(name, idCard);
                } else {
                    ToastUtils2.sendCenterMessage("证件号错误");
                }
            } else {
                ToastUtils2.sendCenterMessage("证件号不能为空");
            }
        } else {
            ToastUtils2.sendCenterMessage("姓名不能为空");
        }
    }


    /**
     * Encrypts the ID and name with the application key field. A null or empty encryption result
     * becomes "", so the helper never receives null. The listener finishes the screen only for
     * position 1; any other position leaves it open.
     */
    private void startFaceVerify() {
        String encryptedIdCard = CryptoUtils.encrypt(idCard, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        String encryptedName = CryptoUtils.encrypt(name, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        encryptedIdCard = TextUtils.isEmpty(encryptedIdCard) ? "" : encryptedIdCard;
        encryptedName = TextUtils.isEmpty(encryptedName) ? "" : encryptedName;
        LoadingDialog.show(this, "处理中...", false, false);
        faceVerifyHelper.getFaceAuthInfo(this, encryptedIdCard, encryptedName, truthMan ? "faceverify" : "setfunction", new ItemClickListener() {
            @Override
            public void onclick(int position, Object obj) {
                if (position == 1) {
                    ToastUtils2.sendCenterMessage("操作成功");
                    finish();
                }
            }
        });
    }


    /**
     * "99" reruns the permission check and the face flow, and "100" does the same after setting
     * verifyType to 1. Any other result is treated as a token and reported with event.code as the type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(FaceVerifyEvent event) {
        // The same API-level guard as the IntValue subscriber: below API 18 a finishing activity
        // still processes the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            if (TextUtils.equals("99", event.result)) {
                checkPermissions(false);
            } else if (TextUtils.equals("100", event.result)) {
                verifyType = 1;
                checkPermissions(false);
            } else {
                sendAuthNotice(event.result, StringUtils2.toInt(event.code));
            }
        }
    }

    /**
     * Clicks are gated by LiveRoomUtil.shouldAllowClick. While blockedByLimit is set, a click
     * passes code 66660017, so showAuthNotice goes straight to the dialog without validating
     * input.
     */
    private void bindStartButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveRoomUtil.shouldAllowClick()) {
                    if (blockedByLimit) {
                        showAuthNotice(FaceVerifyActivity.this, "认证次数超限，请联系客服小秘书", "66660017");
                    } else {
                        validateInput();
                    }
                }
            }
        });
    }


    /**
     * Starts the face flow only when camera and audio are both held. With onDenied false, it
     * requests whatever is missing with one of three codes: 1000 for both, 1001 for camera and
     * 1002 for audio. onPermissionsGranted routes those codes back here with true, so a grant that
     * still leaves one permission missing stops here instead of looping.
     */
    private void checkPermissions(boolean onDenied) {
        boolean cameraPerm = PermissionUtil.hasPermissions(this, cameraPerms);
        boolean audioPerm = PermissionUtil.hasPermissions(this, audioPerms);
        if (cameraPerm && audioPerm) {
            startFaceVerify();
        } else {
            if (onDenied) {
                return;
            }
            if (!cameraPerm && !audioPerm) {
                PermissionUtil.requestPermissions(FaceVerifyActivity.this, "此功能需要访问您的相机功能和录音功能", 1000, Perms);
            } else if (!cameraPerm) {
                PermissionUtil.requestPermissions(this, "此功能需要访问您的相机功能", 1001, cameraPerms);
            } else if (!audioPerm) {
                PermissionUtil.requestPermissions(this, "此功能需要访问您的录音功能", 1002, audioPerms);
            }
        }

    }


    /**
     * Codes 1000 and 1001 select the camera texts and camera settings link. Any other code,
     * including 1002, selects the microphone ones. The listener is called with position 1 only
     * after the confirm button has opened the settings link.
     */
    public static void showPermissionDialog(Context context, int requestCode, ItemClickListener listener) {
        BeanTwoButtonWithImgDialog dialog = new BeanTwoButtonWithImgDialog();
        if (requestCode == 1000 || requestCode == 1001) {
            dialog.title = AppConstants.cameraStartFailText;
            dialog.content = AppConstants.cameraPermissionText;
        } else {
            dialog.title = AppConstants.micStartFailText;
            dialog.content = AppConstants.micPermissionText;
        }
        dialog.showLeftBtn = true;
        dialog.confirm_button = "去开启";
        Navigator.showTwoButtonWithImgDialog(context, dialog, new TwoButtonImageDialog.ActionListener() {
            @Override
            public void onConfirm() {
                if (requestCode == 1000 || requestCode == 1001) {
                    DeepLinkHandler.handleUrl("in://power?type=camera", context);
                } else {
                    DeepLinkHandler.handleUrl("in://power?type=sound", context);
                }
                if (listener != null) {
                    listener.onclick(1, null);
                }
            }
        });
    }


    /**
     * Accepts the number only when IdCardValidator.validate returns a string equal to it. Any
     * exception thrown by the validator counts as invalid.
     */
    private boolean isValidIdCard(String idCard) {
        try {
            IdCardValidator validator = new IdCardValidator();
            if (TextUtils.equals(validator.validate(idCard), idCard)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Submits the plain name and ID together with verifyType. On success the user is marked
     * certified and IntValue(2) is posted. If getVerify is "1", or the response JSON has
     * ignore_face "1", the face step is skipped and applystartlive opens before the screen
     * finishes. Otherwise the loading dialog closes and checkPermissions(false) starts the face
     * step or asks for the permissions it needs.
     */
    private void verifyIdentity(String name, String idCard) {
        LoadingDialog.show(FaceVerifyActivity.this, "处理中...", false, false);
        UserApi.getInstance().checkUserNameAndCardId(name, idCard, verifyType, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                UserSession.saveIsCertified("1");
                EventBus.getDefault().post(new IntValue(2));
                if (TextUtils.equals("1", UserSession.getVerify())) {
                    DeepLinkHandler.handleUrl("in://applystartlive", FaceVerifyActivity.this);
                    LoadingDialog.dismiss();
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(t)) {
                    try {
                        JsonObject object = ApiHelper.parseJsonObject(t);
                        if (object != null && object.has("ignore_face")) {
                            if (TextUtils.equals("1", object.get("ignore_face").getAsString())) {
                                ToastUtils2.sendCenterMessage("实名成功");
                                LoadingDialog.dismiss();
                                DeepLinkHandler.handleUrl("in://applystartlive", FaceVerifyActivity.this);
                                finish();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LoadingDialog.dismiss();
                checkPermissions(false);
            }

            @Override
            public void onFail(int nRetCode, String strErrCode) {
                // Network-style messages are rewritten as in showAuthNotice. Code -800 opens the
                // hint dialog through showFailDialog, and any other code shows a toast.
                if (strErrCode.toLowerCase().indexOf("unknownhost") > -1 || strErrCode.toLowerCase().indexOf("connect") > -1) {
                    strErrCode = "手机网络异常，请重试";
                    Logger.logError("checkUserNameAndCardId, string:" + strErrCode);
                }
                if (nRetCode == -800) {
                    //指定错误类型处理
                    showFailDialog(strErrCode);
                } else {
                    ToastUtils2.sendCenterMessage("" + strErrCode);
                }
                LoadingDialog.dismiss();

            }
        });
    }

    /**
     * An empty message shows nothing at all. The dialog's button is labelled as a
     * self-confirmation and carries needEvent 100.
     */
    private void showFailDialog(String content) {
        if (!TextUtils.isEmpty(content)) {
            CommonHintBean bean = new CommonHintBean();
            bean.hintTitle = "认证失败";
            bean.hintContent = "" + content;
            bean.positiveName = "确定为我本人";
            bean.needEvent = 100;
            Navigator.showHintDialog(this, bean);
        }
    }


    /**
     * Reports the token for the current user. On success, type 1 opens applystartlive and posts
     * IntValue(1); type 2 posts IntValue(-1) and shows a success toast; every type then finishes
     * the screen. On failure the message goes to showAuthNotice with nRetCode as its code.
     */
    private void sendAuthNotice(String token, final int type) {
        LoadingDialog.show(FaceVerifyActivity.this, "处理中...", false, false);
        UserApi.getInstance().sendFaceAuthNotice(UserSession.getUserid(), token, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String t) {
                if (type == 1) {
                    DeepLinkHandler.handleUrl("in://applystartlive", FaceVerifyActivity.this);
                    EventBus.getDefault().post(new IntValue(type));
                } else if (type == 2) {
                    EventBus.getDefault().post(new IntValue(-1));
                    ToastUtils2.sendCenterMessage("本人头像认证成功");
                }
                LoadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFail(int nRetCode, String strErrCode) {
                if (strErrCode.toLowerCase().indexOf("unknownhost") > -1 || strErrCode.toLowerCase().indexOf("connect") > -1) {
                    strErrCode = "手机网络异常，请重试";
                    Logger.logError("sendTencentYunFaceAuthNotice, string:" + strErrCode);
                }
                LoadingDialog.dismiss();
                // Setting failCount past maxFailCount here means the showAuthNotice call below
                // takes the dialog branch, whatever the message.
                if (nRetCode == -5) {
                    //指定错误类型处理
                    failCount = maxFailCount + 1;
                }
                showAuthNotice(FaceVerifyActivity.this, strErrCode, nRetCode + "");

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}

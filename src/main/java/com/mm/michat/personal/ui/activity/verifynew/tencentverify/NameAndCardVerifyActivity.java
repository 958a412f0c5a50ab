/*
 * Collects a real name and an ID-card number, checks them locally, and sends them to
 * UserApi.checkUserNameAndCardId together with verifyType. On success it marks the session as
 * certified, posts RefreshEvent2 and closes the screen. Failure code -800 opens a hint dialog that
 * carries needEvent 100. Any other failure shows a toast. When a FaceVerifyEvent with result "100"
 * arrives over EventBus, verifyType is set to 1 and the same form fields are submitted again. A
 * separate link reads the authentication-protocol URL from cached system parameters and opens it.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.utils.EditTextAddSpaceTextWatcher;
import com.mm.michat.personal.model.SysParamBean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.FaceVerifyEvent;
import unnamed.HttpCallback2;
import unnamed.IdCardValidator;
import unnamed.LiveRoomUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.RefreshEvent2;
import unnamed.StatusBarUtil;
import unnamed.StringCheckUtil;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:  实名认证
 */
public class NameAndCardVerifyActivity extends MichatBaseActivity {
    /**
     * Tappable text that opens the auth_protocol page, if the cached system parameters contain
     * one.
     */
    public TextView agreeIntroText;

    public RoundButton verifyButton;
    /**
     * Inserts spaces into the ID number as it is typed; submitVerification strips them again
     * before validating.
     */
    public EditTextAddSpaceTextWatcher cardNumberWatcher;

    public EditText nameEditText;
    public EditText idCardEditText;

    /**
     * Starts at 0, the int default, and is sent with every request; onEventBus sets it to 1 before
     * a resubmit, and nothing here resets it.
     */
    public int verifyType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_name_card_verify;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarLightMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.text_ff333333);
        titleBar.setTitleBarCall(this);

        nameEditText = (EditText) findViewById(R.id.et_name);
        idCardEditText = (EditText) findViewById(R.id.et_sfz);
        cardNumberWatcher = new EditTextAddSpaceTextWatcher(idCardEditText, 20);
        cardNumberWatcher.setSpaceType(EditTextAddSpaceTextWatcher.SpaceType.IDCardNumberType);

        verifyButton = (RoundButton) findViewById(R.id.btn_into_Verify);
        agreeIntroText = (TextView) findViewById(R.id.tv_to_agree_intro);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submission runs only when shouldAllowClick returns true; otherwise the tap
                // is ignored.
                if (LiveRoomUtil.shouldAllowClick()) {
                    submitVerification();
                }
            }
        });


        agreeIntroText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyUrl = null;
                try {
                    String getSysParamsTimestamp;
                    // The system-parameter data is read from preferences under the SYS_PARAM_URL
                    // key, defaulting to "". Any parse exception is caught and leaves verifyUrl
                    // null.
                    AppPreferences appPreferences = new AppPreferences(Constants.PREFERENCES_NAME);
                    getSysParamsTimestamp = appPreferences.getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
                    SysParamBean bean = SysParamBean.paseSysPamData(getSysParamsTimestamp);
                    if (bean != null) {
                        if (bean.config != null) {
                            verifyUrl = bean.config.auth_protocol;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(verifyUrl)) {
                    if (verifyUrl.startsWith("http")) {
                        DeepLinkHandler.handleUrl("web://" + verifyUrl, NameAndCardVerifyActivity.this);
                    }
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy. Keep both calls together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceVerifyEvent event) {
        // The finishing/destroyed check runs only on API 18 and above; on older devices the event
        // is handled without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        // Only result "100" submits again. verifyType is set to 1 first, so this request differs
        // from the first one.
        if (TextUtils.equals("100", event.result)) {
            verifyType = 1;
            submitVerification();
        }
    }


    /**
     * The checks run in order: empty name, empty ID, name format, then the ID after spaces are
     * removed. The first failure shows a toast and returns before any request or loading dialog. A
     * name of only spaces is not empty to TextUtils.isEmpty, so it goes on to isValidName.
     */
    private void submitVerification() {
        String name = nameEditText.getText().toString();
        String idcard = idCardEditText.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils2.sendCenterMessage("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idcard)) {
            ToastUtils2.sendCenterMessage("请输入身份证号码");
            return;
        }

        if (!StringCheckUtil.isValidName(name)) {
            ToastUtils2.sendCenterMessage("姓名输入有误");
            return;
        }

        try{
            // For example, "110 105" becomes "110105", so the validator sees only the digits the
            // watcher spaced out.
            idcard = idcard.replaceAll(" ", "");
        } catch (Exception e){
          e.printStackTrace();
        }

        if (!isValidIdCard(idcard)) {
            ToastUtils2.sendCenterMessage("身份证号码输入有误");
            return;
        }

        // Both callbacks below dismiss this dialog, on success before finishing and on failure
        // after the message is shown.
        LoadingDialog.show(this, "处理中...", false);

        UserApi.getInstance().checkUserNameAndCardId(name, idcard, verifyType, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils2.sendCenterMessage("实名成功");
                // The certified flag is stored as the string "1" before RefreshEvent2 is posted,
                // so subscribers that refresh see the new state.
                UserSession.saveIsCertified("1");
                LoadingDialog.dismiss();
                EventBus.getDefault().post(new RefreshEvent2());
                finish();
            }

            @Override
            public void onFail(int code, String string) {
                // The match is case-insensitive because both sides are lowercased. For example,
                // "Failed to connect to /host" contains "connect" and is replaced by a generic
                // network-error message before it is toasted or shown in the dialog.
                if ((string.toLowerCase().indexOf("unknownhost") > -1) || (string.toLowerCase().indexOf("connect") > -1)) {
                    string = "手机网络异常，请重试";
                    Logger.logError("checkUserNameAndCardId, string:" + string);

                }
                // Only code -800 gets the dialog. Every other code, including network errors, is
                // shown as a centered toast.
                if (code == -800) {
                    showVerifyFailure(NameAndCardVerifyActivity.this,string);
                } else {
                    ToastUtils2.sendCenterMessage("" + string);
                }
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * Valid only when IdCardValidator.validate returns the input unchanged. Any exception counts as
     * invalid.
     */
    private boolean isValidIdCard(String str) {
        boolean valid = false;
        try {
            IdCardValidator idcardVertifyUtil = new IdCardValidator();
            valid = TextUtils.equals(idcardVertifyUtil.validate(str), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }


    /**
     * Forwards to showFailureDialog on the given activity instance.
     */
    private void showVerifyFailure(NameAndCardVerifyActivity context,String errorMsg) {
        context.showFailureDialog(errorMsg);
    }


    private void showFailureDialog(String errorMsg) {
        // An empty message shows nothing. Otherwise the hint's positive button asks the user to
        // confirm it is really them, and the hint carries needEvent 100, the same value onEventBus
        // checks for in the event result.
        if (!TextUtils.isEmpty(errorMsg)) {
            CommonHintBean hintBean = new CommonHintBean();
            hintBean.hintTitle = "认证失败";
            hintBean.hintContent = "" + errorMsg;
            hintBean.positiveName = "确定为我本人";
            hintBean.needEvent = 100;
            Navigator.showCommonHint(this, hintBean);
        }
    }
}

/*
 * Lets a user bind a phone number to the account. It formats the number as it is typed, requests
 * an encrypted SMS code, and runs a 60-second resend countdown on a main-thread handler before
 * submitting number, area code and code through UserApi. The two text watchers keep phoneFilled
 * and authCodeFilled current, and refreshCommitButton and setAuthCodeButtonEnabled turn those
 * flags into colours and click listeners, so onClick only hears the two buttons while they are
 * enabled. The chosen country comes back from CountryCodeActivity through onActivityResult and
 * sets areaCode. Server errors become dialog text in showRequestError and showBindErrorDialog, and
 * a success posts a BindPhoneEvent and closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.BindPhoneEvent;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LogUtils;
import unnamed.OneKeyLoginHelper;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * Implements View.OnClickListener so the activity itself can be attached to and detached from the
 * get-code and commit buttons at runtime; the other clickable views go through the ButterKnife
 * handler onViewClicked.
 */
public class BindPhoneActivityforother extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_commit)
    public TextView rbCommit;
    @BindView(R.id.tv_findaccount)
    public AlxUrlTextView tvFindaccount;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    /**
     * Used as the log tag when a code is requested in onClick.
     */
    public String simpleName = BindPhoneActivityforother.class.getSimpleName();

    /**
     * Height in pixels, filled in beforeCreate and used in initView to size the status-bar
     * background view; it stays 0 only if the lookup throws before the 20 dp fallback is applied.
     */
    public int statusBarHeight = 0;

    //绑定类型
    public String bindMode = "new";

    /**
     * Kept after the cast in initView so later calls can recolour it: primary colour for enabled,
     * divider colour for disabled.
     */
    public GradientDrawable authcodeBackground;
    public GradientDrawable commitBackground;
    /**
     * Set by the code watcher once the trimmed code has at least 4 characters; together with
     * phoneFilled it decides whether the commit button gets a click listener.
     */
    public boolean authCodeFilled;
    /**
     * True while the phone field holds any non-blank text.
     */
    public boolean phoneFilled;
    //区号
    public String areaCode;
    //电话号码
    public String phone;
    //验证码
    public String authCode;
    //选中的模型
    public CityModel selectedCity = new CityModel();
    /**
     * Blocks a second submission: set before the bind request and cleared in both callbacks, so
     * taps in between return early.
     */
    public boolean submitting = false;
    /**
     * Read from the preference key systemuser; when it is empty, the contact dialogs open a chat
     * with a fixed id instead.
     */
    public String serviceUserId;

    //从配置读取，读取失败时为2
    public int userType = 2;
    //验证码倒计时
    public long countdownSeconds = 60;
    /**
     * True from the moment a code is requested until the countdown reaches 0; the phone watcher
     * reads it so that editing the number does not re-enable the button mid-countdown.
     */
    private boolean countdownRunning = false;
    /**
     * Bound to the main looper, so every countdown tick runs on the UI thread and may touch views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run lowers countdownSeconds by one and then either reschedules itself one second later
     * or resets. Example: starting from 60, the first tick after one second shows 59, and sixty
     * ticks later the value reaches 0, is reset to 60, and the button is enabled again.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            --countdownSeconds;
            // Reached normally after 60 ticks, or after a single tick when requestAuthCode's
            // failure path has set the counter to 1.
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                countdownRunning = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivityforother.this);
                setAuthCodeButtonEnabled(true);
                handler.removeCallbacks(countdownRunnable);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                // While counting, the button has no listener, so repeated taps cannot start a
                // second countdown or send another request.
                tvGetauthcode.setOnClickListener(null);
                setAuthCodeButtonEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };
    public String pendingText = "";
    public String cachedText = "";
    public String draftText = "";
    public String tempText = "";
    public String lastText = "";
    public String extraText = "";
    public String backupText = "";
    public String spareText = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphoneforother;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Replaces the default "new" with the caller's extra; the value is sent with the bind
        // request and checked again when the error code is -5.
        bindMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // The translucent status bar lets content draw under it, which is why the bar height is
        // measured next and reserved in initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform dimension by name; an identifier of 0 means it is not defined.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(identifier);
            }
            // Falls back to 20 dp converted to pixels when the lookup gave nothing usable.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the onViewClicked handler to this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no pending tick touches views after the activity is
        // destroyed.
        removeCountdownCallback();
    }

    private void removeCountdownCallback() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            // Nulling the runnable makes any later call a no-op.
            countdownRunnable = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        StatusBarUtil.setLightMode(BindPhoneActivityforother.this, true);
        // Gives the status-bar background view exactly the bar's height, so the content below
        // starts under the translucent bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        try {
            // The stored value must parse as an integer; a missing or non-numeric value throws and
            // leaves userType at 2.
            userType = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            userType = 2;
        }

        serviceUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");

        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");

        // Requires the button's layout background to be a GradientDrawable, otherwise this cast
        // throws.
        authcodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        authcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        // Starts out looking disabled and with no listener until the phone watcher enables it.
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Same precondition and starting state as the get-code button, here for the commit button.
        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String result = charSequence.toString();
                int length = result.length();
                // A count of 0 means characters were deleted. Deleting the digit after a separator
                // leaves a trailing space at length 4 or 9, so that space is cut: "138 1" becomes
                // "138 ", which is trimmed to "138".
                if (count == 0) {
                    if (length == 4) {
                        // setText re-enters this watcher; the nested call sees length 3 and
                        // changes nothing.
                        etPhone.setText(charSequence.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(charSequence.subSequence(0, 8));
                    }
                }

                // One typed character at length 4 or 9 gets a space inserted before it, giving a
                // 3-4-4 layout: "1381" becomes "138 1", and "138 12345" becomes "138 1234 5".
                if (count == 1) {
                    if (length == 4) {
                        String first = charSequence.subSequence(0, 3).toString();
                        String last = charSequence.subSequence(3, length).toString();
                        etPhone.setText(first + " " + last);
                    }
                    if (length == 9) {
                        String first = charSequence.subSequence(0, 8).toString();
                        String last = charSequence.subSequence(8, length).toString();
                        etPhone.setText(first + " " + last);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the nested ones caused by setText above.
                if (StringUtils2.isEmpty((CharSequence) etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthCodeButtonEnabled(false);
                    phoneFilled = false;
                    refreshCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // Enables the get-code button only when no countdown is running.
                    setAuthCodeButtonEnabled(!countdownRunning);
                    phoneFilled = true;
                    refreshCommitButton();
                    // phone is only updated here, so after the field is cleared it still holds the
                    // last digits entered.
                    phone = stripNonDigits(etPhone.getText().toString().trim());
                }
                // Keeps the cursor at the end of the text after the reformatting done by setText.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty((CharSequence) etAuthcode.getText().toString().trim())) {
                    authCodeFilled = false;
                    refreshCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // At least 4 characters count as filled: "123" keeps the commit button
                    // disabled, and "1234" enables it if a phone number is also present.
                    if (authCode.length() >= 4) {
                        authCodeFilled = true;
                        refreshCommitButton();
                    } else {
                        authCodeFilled = false;
                        refreshCommitButton();
                    }
                }
            }
        });
        // Until a country is picked, the area code comes from the default CityModel.
        areaCode = selectedCity.getAreaCode();
    }

    /**
     * Both flags must be true for the commit button to get the primary colour and this activity as
     * its listener; otherwise the listener is removed, so onClick never sees a commit tap while
     * the form is incomplete.
     */
    public void refreshCommitButton() {
        if (authCodeFilled && phoneFilled) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(BindPhoneActivityforother.this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 87 is read, taking the chosen country from the extra citymodel; any
        // other result leaves the current selection unchanged.
        if (resultCode == 87) {
            selectedCity = data.getParcelableExtra("citymodel");

            if (selectedCity != null) {
                // Shows the name followed by the area code; areaCode is the value both requests
                // send.
                tvCountrycode.setText(selectedCity.getCityName() + selectedCity.getAreaCode());
                areaCode = selectedCity.getAreaCode();
            }
        }
    }

    /**
     * Handles the four views bound by ButterKnife; the get-code and commit buttons are absent
     * because their listeners are set and removed by hand.
     */
    @OnClick({R.id.iv_close, R.id.tv_countrycode, R.id.tv_right, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_countrycode:
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(BindPhoneActivityforother.this, CountryCodeActivity.class);
                // Request code 86; the reply is matched in onActivityResult by its result code.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the field fires the phone watcher, which hides this icon, disables the
                // get-code button and, through phoneFilled, the commit button.
                etPhone.setText("");
                break;
        }
    }

    /**
     * 去除号码中的+86及非数字字符
     */
    private String stripNonDigits(String input) {
        // Removes a +86 prefix and every non-digit character, so "+86 138 1234 5678" becomes
        // "13812345678".
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    /**
     * Enabled means primary colour plus this activity as listener; disabled means divider colour
     * and no listener, so this flag decides whether onClick can receive get-code taps.
     */
    public void setAuthCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            authcodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(BindPhoneActivityforother.this);
        } else {
            authcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getauthcode:
                // Checks the area code before the phone number; either empty value stops with a
                // toast and starts no countdown.
                if (StringUtils2.isEmpty((CharSequence) areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtils2.isEmpty((CharSequence) phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                // Starts the countdown before the request returns, with the first tick one second
                // later; if the request fails, requestAuthCode sets the counter to 1 so that this
                // tick ends the countdown.
                countdownRunning = true;
                setAuthCodeButtonEnabled(false);
                handler.postDelayed(countdownRunnable, 1000);
                requestAuthCode(phone, areaCode);
                Logger.logDebug((Object) ("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode));
                //输出日志
                LogUtils.logWithTag(simpleName, "绑定的手机号=" + phone);
                break;
            case R.id.tv_commit:
                Logger.logDebug((Object) ("验证手机号 手机号码为" + phone + "----区号为=" + areaCode + "---验证码为****"));
                // Same field checks as for the code request, plus a non-empty verification code.
                if (StringUtils2.isEmpty((CharSequence) areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                } else if (StringUtils2.isEmpty((CharSequence) phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                } else if (StringUtils2.isEmpty((CharSequence) authCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                    return;
                }
                if (submitting) {
                    return;
                }
                submitting = true;
                //显示加载对话框
                LoadingDialog.show(BindPhoneActivityforother.this, "提交中", false);

                // The phone number is passed through CryptoUtils.encryptRsa with the application
                // key; if that yields an empty string, the plain number is sent instead.
                String encryptedPhone = CryptoUtils.encryptRsa(phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if (StringUtils2.isEmpty((CharSequence) encryptedPhone)) {
                    encryptedPhone = phone;
                }
                // Sends the literal "3", the bind mode, the area code, the number and the code;
                // the callbacks decide how the screen ends.
                new UserApi().bindPhoneWithMode("3", bindMode, areaCode, encryptedPhone, authCode, new HttpCallback2<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent verifyPhonenumberEvent) {
                        Logger.logDebug(verifyPhonenumberEvent);

                        OneKeyLoginHelper.getInstance().releaseOneKeySession();

                        //关闭加载对话框
                        LoadingDialog.dismiss();
                        ToastUtils2.sendCenterMessage("手机绑定成功");

                        OneKeyLoginHelper.getInstance().releaseOneKeySession();
                        // Stores the digits-only number, then broadcasts area code and number
                        // joined with no separator.
                        UserSession.saveBindPhonenumber(phone);
                        EventBus.getDefault().post(new BindPhoneEvent(areaCode + phone));

                        // Cleared before finish so the flag is consistent on this path too.
                        submitting = false;
                        //退出此页面
                        finish();
                    }

                    @Override
                    public void onFail(int errno, String message) {
                        //关闭加载对话框
                        LoadingDialog.dismiss();
                        // For -5 the message carries a JSON body whose errno and msg are read and
                        // passed to showRequestError, in either bind mode. If the message is not a
                        // JSON object, errCode stays 0 and msg is empty, which lands in
                        // showRequestError's final branch; a parse exception shows a short toast
                        // instead.
                        if (errno == -5) {
                            if (bindMode.equals("new")) {
                                try {
                                    int errCode = 0;String msg = "";
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(message);
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject errResp = parser.parse(message).getAsJsonObject();

                                        if (errResp.has("errno")) {
                                            errCode = errResp.get("errno").getAsInt();
                                        }

                                        if (errResp.has("msg")) {
                                            msg = errResp.get("msg").getAsString();
                                        }
                                    }
                                    showRequestError(errCode, msg);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                try {
                                    int errCode = 0;String msg = "";
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(message);
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject errResp = parser.parse(message).getAsJsonObject();

                                        if (errResp.has("errno")) {
                                            errCode = errResp.get("errno").getAsInt();
                                        }

                                        if (errResp.has("msg")) {
                                            msg = errResp.get("msg").getAsString();
                                        }
                                    }
                                    showRequestError(errCode, msg);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }
                        } else if (errno == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                        } else if (errno == -6) {
                            // For -6, a dialog offers account recovery: its positive button opens
                            // the same findaccount link as the text under the form.
                            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(BindPhoneActivityforother.this).build();
                            dialog.setTitle("提示");
                            dialog.setMessage("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeepLinkHandler.handleUrl("in://findaccount", BindPhoneActivityforother.this);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other code shows the server message unchanged.
                            ToastUtils2.sendPlainMessage(message);
                        }
                        Logger.logDebug((Object) ("错误码=" + errno + "--错误信息=" + message));
                        // Cleared on every failure path so the user can submit again.
                        submitting = false;
                    }

                });
                break;
        }
    }

    /**
     * Maps a server error code to a message and picks one of two dialogs. Codes marked known (602,
     * 461, 604, 463 to 465, 472, 476 to 478, -5) get a button that opens a chat with the contact
     * account; all others get a plain confirm button. Example: 467 shows the frequent-verification
     * text with only a confirm button, while 604 shows the unsupported-country text with the
     * contact button.
     */
    public void showRequestError(int errCode, String msg) {
        boolean isKnownError = true;
        if (errCode == 600) {
            msg = "系统繁忙，请稍后再试";
            isKnownError = false;
        } else if (errCode == 602 || errCode == 461) {
            msg = "暂不支持发送此地区短信，请联系小秘书处理";
            isKnownError = true;
        } else if (errCode == 603) {
            msg = "请填写正确的手机号码";
            isKnownError = false;
        } else if (errCode == 604) {
            msg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
            isKnownError = true;
        } else if (errCode == 456) {
            msg = "手机号码或者区号为空,请检查";
            isKnownError = false;
        } else if (errCode == 457) {
            msg = "手机号格式或手机区号不正确,请检查";
            isKnownError = false;
        } else if (errCode == 462) {
            msg = "请求获取短信的次数超过限制,请稍后再试";
            isKnownError = false;
        } else if (errCode == 463
                || errCode == 464
                || errCode == 465
                || errCode == 472
                || errCode == 476
                || errCode == 477
                || errCode == 478) {
            msg = "请求获取短信的次数超过限制,请联系小秘书处理";
            isKnownError = true;
        } else if (errCode == 466) {
            msg = "验证码为空，请检查后重试";
            isKnownError = false;
        } else if (errCode == 467) {
            msg = "校验验证码请求频繁，请稍后再试";
            isKnownError = false;
        } else if (errCode == 468) {
            msg = "验证码错误，请检查后重试";
            isKnownError = false;
        } else if (errCode == -5) {
            msg = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
            isKnownError = true;
        } else {
            // -7 prefixes the server message; every other unlisted code shows msg unchanged, and
            // that text may be empty.
            if (errCode == -7) {
                msg = "验证失败，错误信息：" + msg;
            }
            isKnownError = false;
        }

        if (isKnownError) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(BindPhoneActivityforother.this).build();
            dialog.setMessage(msg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    //跳转小秘书
                    if (!StringUtils2.isEmpty((CharSequence) serviceUserId)) {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, BindPhoneActivityforother.this);
                    } else {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so the user must press one of the two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(BindPhoneActivityforother.this).build();
            dialog.setMessage(msg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Handles failures from the code request: only -805 gets the contact button, and any other
     * code shows the server message with a confirm button.
     */
    private void showBindErrorDialog(int errCode, String msg) {
        if (errCode == -805) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(BindPhoneActivityforother.this).build();
            dialog.setMessage(msg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    //跳转小秘书
                    if (!StringUtils2.isEmpty((CharSequence) serviceUserId)) {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, BindPhoneActivityforother.this);
                    } else {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", BindPhoneActivityforother.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.show();
        } else {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(BindPhoneActivityforother.this).build();
            dialog.setMessage(msg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    //请求发送验证码
    private void requestAuthCode(final String phone, final String phoneAream) {
        // Bundles number, area code and device id into one object, serialises it with Gson, then
        // encrypts the whole JSON string.
        VerifyCodeInfo code = new VerifyCodeInfo(phone, phoneAream, DeviceUtils.getDeviceId());
        String jsonCode = new Gson().toJson(code, VerifyCodeInfo.class);
        jsonCode = CryptoUtils.encryptRsa(jsonCode, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        // When encryption yields an empty string, no request is sent and the countdown started in
        // onClick runs its full length.
        if (!StringUtils2.isEmpty((CharSequence) jsonCode)) {
            new UserApi().getVerifyCode(jsonCode, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    // Shows the status row that tells the user a code was sent.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errno, String message) {
                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting 1 makes the next tick count down to 0, which resets the button text
                    // and re-enables it within about a second.
                    countdownSeconds = 1;
                    // -1 is a network failure shown as a toast; other codes go to
                    // showBindErrorDialog.
                    if (errno == -1) {
                        ToastUtils2.sendPlainMessage("网络失败，请稍后再试");
                    } else {
                        showBindErrorDialog(errno, message);
                    }
                }
            });
        }
    }

}

/*
 * Drives a screen that binds a phone number to the current account: the user types a number, asks
 * for a text or voice code through SMSSDK, types the code, and submits both to the server with
 * UserApi.bindPhoneWithMode. The text watchers keep phoneFilled, authcodeFilled and phoneNumber
 * current, and these decide whether the code and commit buttons get a click listener.
 * countdownRunnable, posted on the main-thread handler, locks the code button for sixty seconds
 * after each request. SMSSDK results come back through smsEventHandler, which moves them onto the
 * main thread before touching views. Server failures are turned into dialogs by
 * showSmsErrorDialog, and SMSSDK request failures by showRequestError.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.BindPhoneEvent;
import unnamed.LogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.OneKeyLoginHelper;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.DeepLinkHandler;
import unnamed.CryptoUtils;
import unnamed.AlertDialogBuilder2;
import unnamed.Navigator2;

/**
 * Implements View.OnClickListener so that buttons can be switched on and off by attaching or
 * removing this same listener, rather than by setEnabled.
 */
public class BindPhoneActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.tv_useragreement)
    public AlxUrlTextView tvUseragreement;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.tv_oauth)
    public TextView tvOauth;
    public String logTag = BindPhoneActivity.class.getSimpleName();
    /**
     * Area code sent with every request; starts as whatever a fresh CityModel reports and is
     * replaced when the country picker returns.
     */
    public String areaCode;
    /**
     * Digits-only form of the phone field, refreshed by the phone watcher through
     * stripPhoneNumber; it keeps its last value when the field is cleared.
     */
    public String phoneNumber;
    /**
     * Set by the phone watcher and read by updateCommitButton; commit is tappable only while this
     * and authcodeFilled are both true.
     */
    public boolean phoneFilled;
    public boolean authcodeFilled;
    public GradientDrawable getAuthcodeDrawable;
    public GradientDrawable commitDrawable;
    public String authCode;
    /**
     * Sent as the bind mode to the server; getIntentData overwrites this default with the intent
     * extra, which is null when the extra is absent.
     */
    public String bindMode = "new";
    /**
     * User id read from the "systemuser" preference; the contact option in the error dialogs opens
     * a chat with it, or with a fixed id when it is empty.
     */
    public String systemUserId;
    public String protocolUrl;
    public CityModel cityModel = new CityModel();
    /**
     * Set before a bind request and cleared in both callbacks, so repeated taps on commit cannot
     * send a second request while one is in flight.
     */
    public boolean submitting = false;


    /**
     * Seconds left on the resend lock; countdownRunnable decrements it once per tick and resets it
     * to 60 when it reaches zero.
     */
    public long countdownSeconds = 60;
    /**
     * True from the moment a code is requested until the countdown ends; the phone watcher reads
     * it so that typing cannot re-enable the code button mid-countdown.
     */
    private boolean countingDown = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each tick runs one second after the previous one. Example: the first tick turns 60 into 59
     * and shows "59秒后重新获取"; the sixtieth tick reaches 0, restores the label, resets to 60, and
     * reattaches the listeners of both the text-code and voice-code buttons. Each tick until then
     * detaches the code button's listener again.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                countingDown = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivity.this);
                setGetAuthcodeEnabled(true);
                handler.removeCallbacks(countdownRunnable);
                tvVoiceverifycode.setOnClickListener(BindPhoneActivity.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setGetAuthcodeEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Called from onDestroy so that no pending tick touches views after the screen is gone; after
     * this the field is null, so the countdown cannot be started again.
     */
    private void stopCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Sets the status bar mode before the base class builds the window.
        StatusBarUtil.setStatusBarMode(this, true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void initTopTitleBar() {

    }

    /**
     * Tints the shared commit background with the primary colour and attaches this listener when
     * both inputs are filled, otherwise tints it with the divider colour and removes the listener.
     * It is called after every change to either flag.
     */
    public void updateCommitButton() {
        if (authcodeFilled && phoneFilled) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitDrawable);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // getStringExtra returns null when the caller did not pass "bindphonemode", and that null
        // is then sent as the mode.
        bindMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("绑定手机号", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // Registration is balanced by onPause and onDestroy, and repeated in onResume.
        SMSSDK.registerEventHandler(smsEventHandler);

        systemUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        protocolUrl=appPreferences.getStringWithDefault("protocol_url","");
        // When no protocol address is stored in preferences, a built-in default is used.
        if (StringUtils2.isEmpty(protocolUrl)){
            protocolUrl = "http://api.chat.example:8009/views/clientpage/regiter_protocol.php";
        }
        tvUseragreement.setText("已阅读并同意以下协议" + "<a href=\"web://" + protocolUrl + "\">隐私权政策</a>");
        // The voice-code button starts without a listener and only gets one when a countdown
        // finishes, so a voice call can be requested only after a text code has been requested and
        // its sixty seconds have passed.
        tvVoiceverifycode.setOnClickListener(null);
        // Both button backgrounds are cast to GradientDrawable, so the layout must give them shape
        // drawables; both buttons start in the grey, disabled look.
        getAuthcodeDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getAuthcodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        commitDrawable = (GradientDrawable) rbCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // The watcher below groups the digits as 3-4-4 by inserting spaces; stripPhoneNumber later
        // removes those spaces.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setText inside this method runs the watcher again, but that nested call reports
                // count equal to the whole new length (for example 5 or 10), so neither branch
                // fires a second time.
                int length = s.toString().length();
                //删除操作
                if (count == 0) {
                    // Deletion: if removing a digit leaves a trailing space, the space is dropped
                    // too. Example: deleting from "138 1" leaves "138 " (length 4), which becomes
                    // "138".
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));

                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));


                    }
                }
                //输入语句
                if (count == 1) {
                    // Typing one character: at length 4 a space goes before the fourth digit
                    // ("1381" becomes "138 1"); at length 9 a space goes before the ninth
                    // character ("138 12345" becomes "138 1234 5").
                    if (length == 4) {
                        String h = s.subSequence(0, 3).toString();
                        String end = s.subSequence(3, length).toString();
                        etPhone.setText(h + " " + end);
                    }
                    if (length == 9) {
                        String h = s.subSequence(0, 8).toString();
                        String end = s.subSequence(8, length).toString();
                        etPhone.setText(h + " " + end);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank field hides the clear icon, disables the code button and
                // clears phoneFilled.
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setGetAuthcodeEnabled(false);

                    phoneFilled = false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // The code button is re-enabled only when no countdown is running, so editing
                    // the number during the sixty seconds cannot bypass the lock.
                    setGetAuthcodeEnabled(!countingDown);
                    phoneFilled = true;
                    updateCommitButton();
                    // Example: "138 1234 5678" is stored as "13812345678".
                    phoneNumber = stripPhoneNumber(etPhone.getText().toString().trim());


                }
                // Keeps the cursor at the end, because the setText calls in onTextChanged would
                // otherwise move it to the start.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });
        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEmpty(etAuthcode.getText().toString().trim())) {
                    authcodeFilled = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // A code of at least four characters counts as filled; no upper limit is
                    // checked.
                    if (authCode.length() >= 4) {
                        authcodeFilled = true;
                        updateCommitButton();

                    } else {
                        authcodeFilled = false;
                        updateCommitButton();
                    }
                }
            }
        });

        // Seeds areaCode from the default CityModel so that the checks in onClick pass before any
        // country is picked, as long as that default is not empty.
        areaCode = cityModel.getAreaCode();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 87 is handled, and it must carry a CityModel under "citymodel"; any
        // other result leaves the current country unchanged.
        if (resultCode == 87) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                areaCode = cityModel.getAreaCode();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks are made in order (area code, then number), and only the first failure is
            // shown as a toast.
            case R.id.tv_getauthcode:
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                } else if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                } else {
                    AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                    // The confirmation text uses cityModel's area code and the freshly stripped
                    // field text, not the areaCode and phoneNumber fields that the request will
                    // send.
                    String m = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                    String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), m);
                    alertDialogBuilder2.setTitle("确认手机号码");
                    alertDialogBuilder2.setMsg(content);
                    alertDialogBuilder2.setPositiveButton("好", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The lock starts when the user confirms, not when SMSSDK answers; the
                            // answer arrives later through smsEventHandler.
                            countingDown = true;
                            handler.postDelayed(countdownRunnable, 1000);
                            // 使用文本获取验证码
                            SMSSDK.getVerificationCode(areaCode, phoneNumber);
                            Logger.logDebug("请求获取验证码" + " 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                            LogUtils.log(logTag, "绑定的手机号=" + phoneNumber);
                        }
                    });
                    alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBuilder2.dismiss();
                    }
                    });
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.show();
                }

                break;
            // Same checks as the text-code path; confirming requests a voice call instead of a
            // text message.
            case R.id.tv_voiceverifycode:
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                } else if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                } else {
                    AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                    String m = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                    alertDialogBuilder2.setTitle("友情提示");
                    alertDialogBuilder2.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                    alertDialogBuilder2.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The voice button's listener is also removed here, and
                            // countdownRunnable reattaches it when the sixty seconds end.
                            countingDown = true;
                            handler.postDelayed(countdownRunnable, 1000);
                            tvVoiceverifycode.setOnClickListener(null);
                            // 使用语音获取验证码
                            SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                            Logger.logDebug("请求获取验证码" + " 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                        }
                    });
                    alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBuilder2.dismiss();
                        }
                    });
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.show();
                }
                break;

            // The code typed by the user goes straight to the server with the bind request; this
            // screen never calls SMSSDK's submit.
            case R.id.rb_commit:
                Logger.logDebug("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode + "---验证码为" + authCode);
                // 提交验证码
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                } else if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                } else if (StringUtils2.isEmpty(authCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                } else {
                    // Returning here keeps the dialog and request of the first tap; submitting is
                    // cleared in onSuccess and at the end of onFail.
                    if (submitting) {
                        return;
                    }
                    submitting = true;
                    LoadingDialog.show(this, "提交中", false);
                    String md5Code = "1";
                    String finalPhone = phoneNumber;
                    // The number is encrypted with the application key before sending; if
                    // encryption returns an empty string, the plain digits are sent instead.
                    String phoneRsaStr = CryptoUtils.encrypt(finalPhone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                    if (!StringUtils2.isEmpty(phoneRsaStr)) {
                        finalPhone = phoneRsaStr;
                    }
                    UserApi userApi = new UserApi();
                    // The encrypted number is sent, while the success path saves and broadcasts
                    // the plain phoneNumber.
                    userApi.bindPhoneWithMode(md5Code, bindMode, areaCode, finalPhone, authCode, new HttpCallback2<VerifyPhonenumberEvent>() {
                        @Override
                        public void onSuccess(VerifyPhonenumberEvent verifyPhonenumberEvent) {
                            Logger.logDebug(verifyPhonenumberEvent);
                            // On success the one-key session is released, the plain number is
                            // saved to the user session, and a BindPhoneEvent is posted. The event
                            // carries area code and number joined with no separator, for example
                            // area code "86" and "13812345678" give "8613812345678".
                            OneKeyLoginHelper.getInstance().releaseOneKeySession();

                            LoadingDialog.dismiss();
                            ToastUtils2.sendCenterMessage("手机绑定成功");
                            UserSession.saveBindPhonenumber(phoneNumber);
                            EventBus.getDefault().post(new BindPhoneEvent(areaCode+phoneNumber));
                            Navigator2.notifyPhoneBound(BindPhoneActivity.this, areaCode + phoneNumber);
                            // Reset before finish() so that the flag holds no stale state if the
                            // screen stays alive.
                            submitting = false;
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            LoadingDialog.dismiss();
                            // For -5, msg is expected to be a JSON object with "errno" and "msg",
                            // which are passed to showSmsErrorDialog. Both bindMode branches parse
                            // it the same way.
                            if (code == -5) {
                                if ("new".equals(bindMode)) {
                                    int errCode = 0;
                                    String errmsg = "";
                                    try {
                                        JsonParser parser1 = new JsonParser();
                                        JsonElement jsonElement1 = parser1.parse(msg);
                                        // If msg parses but is not a JSON object, errCode stays 0
                                        // and errmsg stays "", so showSmsErrorDialog falls into
                                        // its else case and shows an empty confirm-only dialog.
                                        if (jsonElement1 != null && jsonElement1.isJsonObject()) {
                                            JsonObject jsonObject = parser1.parse(msg).getAsJsonObject();
                                            if (jsonObject.has("errno")) {
                                                errCode = jsonObject.get("errno").getAsInt();
                                            }
                                            if (jsonObject.has("msg")) {
                                                errmsg = jsonObject.get("msg").getAsString();
                                            }
                                        }
                                        showSmsErrorDialog(errCode, errmsg);
                                    } catch (Exception e) {
                                        // Any parse or type failure (for example "errno" not being
                                        // a number) is shown as a generic retry toast instead of a
                                        // dialog.
                                        showShortToast("设置失败，请稍后重试");
                                    }
                                } else {
                                    int errCode = 0;
                                    String errmsg = "";
                                    try {
                                        JsonParser parser1 = new JsonParser();
                                        JsonElement jsonElement1 = parser1.parse(msg);
                                        if (jsonElement1 != null && jsonElement1.isJsonObject()) {
                                            JsonObject jsonObject = parser1.parse(msg).getAsJsonObject();
                                            if (jsonObject.has("errno")) {
                                                errCode = jsonObject.get("errno").getAsInt();
                                            }
                                            if (jsonObject.has("msg")) {
                                                errmsg = jsonObject.get("msg").getAsString();
                                            }
                                        }
                                        showSmsErrorDialog(errCode, errmsg);
                                    } catch (Exception e) {
                                        showShortToast("设置失败，请稍后重试");
                                    }
                                }
                            } else if (code == -1) {
                                // -1 is treated as a network failure.
                                ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                            } else if (code == -6) {
                                // -6 means the number is already bound to another account; the
                                // positive button opens the find-account deep link, and the dialog
                                // stays cancelable.
                                AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(BindPhoneActivity.this).builder();
                                alertDialogBuilder2.setTitle("提示");
                                alertDialogBuilder2.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                                alertDialogBuilder2.setPositiveButton("找回账号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DeepLinkHandler.handleUrl("in://findaccount", BindPhoneActivity.this);

                                    }
                                });
                                alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialogBuilder2.dismiss();
                                    }
                                });
                                alertDialogBuilder2.show();

                            } else {
                                // Any other code shows the server's message text as it is.
                                ToastUtils2.sendPlainMessage(msg);
                            }

                            Logger.logDebug("错误码=" + code + "--错误信息=" + msg);
                            // Reached after every failure branch, so a new commit tap is accepted
                            // once the error has been shown.
                            submitting = false;
                        }
                    });

                }


                break;
        }
    }

    @OnClick({R.id.tv_countrycode, R.id.tv_right, R.id.iv_clean, R.id.tv_oauth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing the text runs the phone watcher, which disables the code button and commit
            // and hides this icon.
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            // Both the country label and the right icon open the picker with request code 86;
            // onActivityResult checks only the result code.
            case R.id.tv_countrycode:
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;
        }
    }

    /**
     * Mirrors updateCommitButton for the code button: the primary colour plus this listener when
     * enabled, the divider colour and no listener when disabled. It is called by the phone watcher
     * and on every countdown tick.
     */
    public void setGetAuthcodeEnabled(boolean enabled) {
        if (enabled) {
            getAuthcodeDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getAuthcodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    ButterKnife.bind(this);
                }

                /**
                 * Unregisters the SMS handler and cancels any pending countdown tick, so nothing
                 * calls back into the views of a destroyed screen.
                 */
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    SMSSDK.unregisterEventHandler(smsEventHandler);
                    stopCountdown();
                }

                /**
                 * The SMS handler is registered only while the screen is in the foreground, so
                 * results that arrive while it is paused are not delivered here.
                 */
                @Override
                public void onPause() {
                    super.onPause();
                    SMSSDK.unregisterEventHandler(smsEventHandler);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    SMSSDK.registerEventHandler(smsEventHandler);
                }

                /**
                 * Maps a server error number to a message and decides whether the dialog offers a
                 * contact button. Example: 462 shows a rate-limit text with only a confirm button;
                 * 463 shows a similar text with the contact button; an unlisted number shows msg
                 * unchanged with only a confirm button.
                 */
                public void showSmsErrorDialog(int code, String msg) {
                    String showMsg = msg;
                    // Starts as true, so codes whose branch does not clear it (602, 461, 604,
                    // 463-465, 472, 476-478, -5) get the contact button.
                    boolean hasContract = true;
                    if (code == 600) {
                        showMsg = "系统繁忙，请稍后再试";
                        hasContract = false;
                    } else if (code == 602 || code == 461) {
                        showMsg = "暂不支持发送此地区短信，请联系小秘书处理";

                    } else if (code == 603) {
                        showMsg = "请填写正确的手机号码";
                        hasContract = false;
                    } else if (code == 604) {
                        showMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                    } else if (code == 456) {
                        showMsg = "手机号码或者区号为空,请检查";
                        hasContract = false;
                    } else if (code == 457) {
                        showMsg = "手机号格式或手机区号不正确,请检查";
                        hasContract = false;
                    } else if (code == 462) {
                        showMsg = "请求获取短信的次数超过限制,请稍后再试";
                        hasContract = false;
                    } else if (code == 463 || code == 464 || code == 465 || code == 472 || code == 476 || code == 477 || code == 478) {
                        showMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                    } else if (code == 466) {
                        showMsg = "验证码为空，请检查后重试";
                        hasContract = false;
                    } else if (code == 467) {
                        showMsg = "校验验证码请求频繁，请稍后再试";
                        hasContract = false;
                    } else if (code == 468) {
                        showMsg = "验证码错误，请检查后重试";
                        hasContract = false;
                    } else if (code == -5) {
                        showMsg = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
                    } else if (code == -7) {
                        showMsg = "验证失败，错误信息：" + msg;
                        hasContract = false;
                    } else {
                        hasContract = false;
                    }
                    // Both dialogs are non-cancelable, so the user must press a button to close
                    // them.
                    if (hasContract) {
                        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                        alertDialogBuilder2.setMsg(showMsg);
                        alertDialogBuilder2.setPositiveButton("联系小秘书", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    alertDialogBuilder2.dismiss();
                                // The contact button dismisses the dialog first, then opens a chat
                                // deep link addressed to systemUserId or to the built-in fallback
                                // id.
                                if (!StringUtils2.isEmpty(systemUserId)) {
                                    DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, BindPhoneActivity.this);
                                } else {
                                    DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", BindPhoneActivity.this);

                                }
                            }
                        });
                        alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogBuilder2.dismiss();
                            }
                        });
                        alertDialogBuilder2.setCancelable(false);
                        alertDialogBuilder2.show();
                    } else {
                        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                        alertDialogBuilder2.setMsg(showMsg);
                        alertDialogBuilder2.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialogBuilder2.dismiss();
                            }
                        });
                        alertDialogBuilder2.setCancelable(false);
                        alertDialogBuilder2.show();
                    }
                }

                /**
                 * Handles SMSSDK failures when a code is requested. The data object is cast to
                 * Throwable, its message is parsed as JSON, and "detail" and "status" are read
                 * from it.
                 */
                private void showRequestError(Object object) {
                    try {
                        Throwable throwable = (Throwable) object;
                        throwable.printStackTrace();
                        // A message that is not JSON, or an object that is not a Throwable, throws
                        // here and ends in the catch below without showing a dialog.
                        JSONObject jsonObject = new JSONObject(throwable.getMessage());
                        String error = jsonObject.optString("detail");
                        int status = jsonObject.optInt("status");
                        // Nothing is shown when "detail" is empty, even if "status" is set.
                        if (!StringUtils2.isEmpty(error)) {
                            String showMsg = null;
                            boolean hasContract = true;
                            if (status == 600) {
                                showMsg = "系统繁忙，请稍后再试";
                                hasContract = false;
                            } else if (status == 602 || status == 461) {
                                showMsg = "暂不支持发送此地区短信，请联系小秘书处理";
                            } else if (status == 603) {
                                showMsg = "请填写正确的手机号码";
                                hasContract = false;
                            } else if (status == 604) {
                                showMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                            } else if (status == 456) {
                                showMsg = "手机号码或者区号为空,请检查";
                                hasContract = false;
                            } else if (status == 457) {
                                showMsg = "手机号格式或手机区号不正确,请检查";
                                hasContract = false;
                            } else if (status == 462) {
                                showMsg = "请求获取短信的次数超过限制,请稍后再试";
                                hasContract = false;
                            } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                                showMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                            } else {
                                // Unlisted status values show the number itself and keep the
                                // contact button, because hasContract is still true on this path.
                                showMsg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                            }
                            if (hasContract) {
                                AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                                alertDialogBuilder2.setMsg(showMsg);
                                alertDialogBuilder2.setPositiveButton("联系小秘书", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialogBuilder2.dismiss();
                                        if (!StringUtils2.isEmpty(systemUserId)) {
                                            DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, BindPhoneActivity.this);
                                        } else {
                                            DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", BindPhoneActivity.this);

                                        }
                                    }
                                });
                                alertDialogBuilder2.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialogBuilder2.dismiss();
                                    }
                                });
                                alertDialogBuilder2.setCancelable(false);
                                alertDialogBuilder2.show();
                            } else {
                                AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(this).builder();
                                alertDialogBuilder2.setMsg(showMsg);
                                alertDialogBuilder2.setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialogBuilder2.dismiss();
                                    }
                                });
                                alertDialogBuilder2.setCancelable(false);
                                alertDialogBuilder2.show();

                            }

                        }

                    } catch (Exception e) {
                        // Only the exception message is logged; the user sees no error.
                        Logger.logError(e.getMessage());

                    }
                }

                // 去掉 +86 前缀和所有非数字字符
                private String stripPhoneNumber(String phoneNumber){
                    // Example: "+86 138 1234 5678" becomes "13812345678". Without the "+86"
                    // alternative, the plus sign alone would be removed and "86" would stay in
                    // front of the number.
                    Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
                    Matcher matcher = pattern.matcher(phoneNumber);
                    return matcher.replaceAll("");
                }

                /**
                 * Logs the stored user id for the given account's preference file, and prints
                 * "******" in place of the stored sig and password whenever they are non-empty.
                 */
                public void logUserSession(String userId){
                   String USER_SESSION_PREFERENCES =  "user_session_"+userId;
                   Log.i(logTag,"userid ----= "+new AppPreferences(USER_SESSION_PREFERENCES).getString("userid"));
                   Log.i(logTag,"usersig----- = "+(StringUtils2.isEmpty(new AppPreferences(USER_SESSION_PREFERENCES).getString("usersig")) ? "" : "******"));
                   Log.i(logTag,"password ----- = "+(StringUtils2.isEmpty(new AppPreferences(USER_SESSION_PREFERENCES).getString("password")) ? "" : "******"));


                }
                /**
                 * SMSSDK calls afterEvent for both requesting and submitting codes. event, result
                 * and data are packed into a Message so the callback on the main looper can read
                 * them back.
                 */
                public EventHandler smsEventHandler = new EventHandler() {
                    @Override
                    public void afterEvent(int event, int result, Object data) {
                        // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
                        Message msg = new Message();
                        msg.arg1 = event;
                        msg.arg2 = result;
                        msg.obj = data;

                        // Each event creates a new main-looper Handler and sends it a message, and
                        // the callback unpacks arg1, arg2 and obj. This moves all view changes
                        // onto the UI thread.
                        new android.os.Handler(Looper.getMainLooper(), new android.os.Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                int event = msg.arg1;
                                int result = msg.arg2;
                                Object data = msg.obj;
                                // A successful code request shows the status row. A failed request
                                // hides it and, unless the user interrupted the request, passes
                                // data to showRequestError.
                                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                    if (result == SMSSDK.RESULT_COMPLETE) {
                                        // 处理获取验证码成功的结果
                                        Logger.logDebug("处理获取验证码成功的结果");
                                        llAuthcodestatus.setVisibility(View.VISIBLE);
                                    } else {
                                        // 处理获取验证码错误的结果
                                        llAuthcodestatus.setVisibility(View.INVISIBLE);
                                        Logger.logDebug("处理获取验证码错误的结果");
                                        Throwable ex = (Throwable) data;
                                        ex.printStackTrace();
                                        if (ex != null && ex instanceof UserInterruptException) {
                                            //用户中断验证不提示错误
                                            return false;
                                        }
                                        showRequestError(data);

                                    }
                                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                    // Only logged, because this screen sends the code through
                                    // bindPhoneWithMode and never submits it through SMSSDK.
                                    if (result == SMSSDK.RESULT_COMPLETE) {
                                        Logger.logDebug("处理验证码验证通过的结果-----------------验证码验证通过");
                                    } else {
                                        Logger.logDebug("处理验证码验证未通过的结果---------------验证码验证未通过");
                                        Throwable ex = (Throwable) data;
                                        ex.printStackTrace();


                                    }
                                }
                                return false;

                            }
                        }).sendMessage(msg);
                    }
                };
            }

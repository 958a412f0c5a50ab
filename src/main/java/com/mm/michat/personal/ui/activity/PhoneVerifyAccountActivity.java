/*
 * Runs a phone verification screen for the logged-in user. The user types a phone number, which is
 * auto-spaced, and asks for an SMS or voice code through SMSSDK; this starts a 60-second countdown
 * on a main-looper Handler. Once the number is non-empty and the code has at least 4 digits,
 * submit sends the area code, the encrypted phone and the code to UserApi.verifyPhoneCode. A
 * decrypted JSON reply whose userid matches the session saves the returned password and closes the
 * screen. SMSSDK results come in through eh, which hops onto the main looper, and failures become
 * dialogs via handleSendError. Country choice goes through CountryCodeActivity with request code
 * 86 and result code 87.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.LogUtils;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import unnamed.CryptoUtils;
import unnamed.AlertDialogBuilder2;

/**
 * The activity is its own click listener for the submit, get-code and voice views; each is
 * switched between usable and unusable by attaching or detaching this listener rather than by
 * setEnabled.
 */
public class PhoneVerifyAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_commit)
    public TextView rbCommit;


    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    public String logTag = PhoneVerifyAccountActivity.class.getSimpleName();
    /**
     * Set by the code-field watcher when the trimmed code has 4 or more characters;
     * updateCommitButton requires both this and phoneValid.
     */
    public boolean authCodeValid;
    /**
     * Set by the phone watcher for any non-empty trimmed text; no length or format check is made
     * here.
     */
    public boolean phoneValid;
    /**
     * Backgrounds are taken from the buttons in initView and recolored by updateAuthCodeButton and
     * updateCommitButton to show the enabled state (colorPrimary) or disabled state
     * (DividerColor).
     */
    public GradientDrawable authCodeBackground;
    public GradientDrawable commitBackground;
    /**
     * Filled in beforeCreate and used by initView as the height and top padding of the status bar
     * backdrop image.
     */
    public int statusBarHeight = 0;
    //绑定手机模式，默认为new
    public String bindPhoneMode = "new";
    /**
     * Its area code seeds areaCode in initView. onActivityResult swaps it for the picked country,
     * and the confirm dialogs read its area code directly.
     */
    public CityModel cityModel = new CityModel();
    //用户填写的手机号
    public String phoneNumber;
    //用户填写的验证码
    public String authCode;
    //用户选择的国家号码
    public String areaCode;
    //是否正在提交绑定
    public boolean isSubmit = false;
    public long time = 60;//倒计时秒数
    /**
     * Loaded from preferences in initView. Each finished countdown lowers it by one, and at 0 or
     * below the voice option appears. For example, starting from 2, the first countdown leaves 1
     * and the second leaves 0, which shows the voice link.
     */
    public int smsNum = 2;//剩余短信倒计时轮数，用尽后显示语音验证码
    /**
     * Bound to the main looper so the countdown runnable may touch views directly.
     */
    public Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards both dialog confirm buttons so that only one countdown chain is ever posted; the
     * runnable clears it when the count reaches zero.
     */
    private boolean countingDown = false;
    /**
     * Ticks once per second: each run lowers time by one and either reposts itself with a new
     * label or, at zero, resets everything. The first run comes 1 s after posting and shows
     * "59秒后重新获取"; the sixtieth run reaches 0.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time <= 0) {
                //60秒到后，接收不到短信，弹出提示
                smsNum--;
                if (smsNum <= 0) {
                    ToastUtils2.sendPlainMessage("收不到短信？请尝试语音验证");
                    //60秒到后，接收不到短信，弹出提示，显示语音验证码
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(PhoneVerifyAccountActivity.this);
                }

                // Restores the start value and clears the guard so the next request can post a
                // fresh 60-second chain; the get-code button is made clickable again.
                time = 60;//重置为60秒
                countingDown = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(PhoneVerifyAccountActivity.this);
                updateAuthCodeButton(true);
                //取消倒计时
                timeHandler.removeCallbacks(countdownRunnable);
                //一分钟倒计时后显示语音验证码
                tvVoiceverifycode.setOnClickListener(PhoneVerifyAccountActivity.this);

            } else {
                tvGetauthcode.setText(time + "秒后重新获取");
                // While counting, the get-code button is greyed and has no listener, so a new
                // request cannot be made until the count runs out.
                tvGetauthcode.setOnClickListener(null);
                updateAuthCodeButton(false);
                timeHandler.postDelayed(this, 1000);
            }
        }
    };
    @Override
    public int getLayoutResId() {
        return R.layout.activity_phoneverifyaccount;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        bindPhoneMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        SMSSDK.registerEventHandler(eh);
        try {
            // The stored value is a string; a missing or non-numeric value makes Integer.valueOf
            // throw, and the catch falls back to 2 rounds.
            smsNum = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));

        } catch (Exception e) {
            //无需处理，按照smsNum为2的时候走
            smsNum = 2;
        }
        // Read here so the contact buttons in the error dialogs can open a chat with this user; an
        // empty value makes them use a fixed id instead.
        systemUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");

        // The voice link starts with no listener; the countdown attaches one once SMS rounds are
        // used up.
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        tvVoiceverifycode.setOnClickListener(null);

        // The cast requires the layout background of this view to be a GradientDrawable, otherwise
        // it throws here; both buttons start in the disabled colors.
        authCodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // i2 is the number of characters just inserted. Single-character input at length 4 or
            // 9 puts a space before the last digit, giving a 3-4-4 layout: typing "1381" becomes
            // "138 1", and "138 12345" becomes "138 1234 5". A deletion that leaves length 4 or 9
            // drops the trailing space, so "138 " becomes "138". The setText calls re-enter this
            // watcher with i2 equal to the whole new length, which is neither 0 nor 1 here, so
            // they do not loop.
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                int len = s.toString().length();
                if (i2 == 0) {
                    if (len == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (len == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                if (i2 == 1) {
                    if (len == 4) {
                        String one = s.subSequence(0, 3).toString();
                        String two = s.subSequence(3, len).toString();
                        etPhone.setText(one + " " + two);
                    }
                    if (len == 9) {
                        String one = s.subSequence(0, 8).toString();
                        String two = s.subSequence(8, len).toString();
                        etPhone.setText(one + " " + two);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the reformatting setText calls, and keeps the
                // clear icon, get-code button, phoneValid and the submit button in step with
                // whether the field is empty.
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    //清除按钮不显示
                    ivClean.setVisibility(View.INVISIBLE);
                    updateAuthCodeButton(false);
                    phoneValid = false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    updateAuthCodeButton(true);
                    phoneValid = true;
                    updateCommitButton();
                    // phoneNumber holds digits only, for example "138 1234 5678" becomes
                    // "13812345678". When the field is emptied it keeps its last value, but the
                    // buttons are disabled.
                    phoneNumber = stripPhoneFormatting(etPhone.getText().toString().trim());
                }

                // setText in onTextChanged moves the cursor to the start, so it is put back at the
                // end after every change.
                etPhone.setSelection(etPhone.getText().toString().length());

            }
        });

        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // authCode keeps its last non-empty value when the field is cleared; only the flag
                // and the submit button change. A code of 1 to 3 characters is stored but still
                // leaves submit disabled.
                if (StringUtils2.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButton();
                    } else {
                        authCodeValid = false;
                        updateCommitButton();
                    }
                }
            }
        });
        // May be empty; every action in onClick checks it and shows a toast before doing anything.
        areaCode = cityModel.getAreaCode();

    }

    /**
     * 刷新提交按钮
     */
    public void updateCommitButton() {
        // The button is made clickable only when both flags are true; otherwise its listener is
        // removed and it is shown in the disabled colors.
        if (authCodeValid && phoneValid) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(PhoneVerifyAccountActivity.this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }

    }

    /**
     * true gives the primary color with this activity as listener; false gives the divider color
     * with no listener. Both the phone watcher and the countdown call this.
     */
    public void updateAuthCodeButton(boolean canClick) {
        if (canClick) {
            authCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(PhoneVerifyAccountActivity.this);
        } else {
            authCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }

    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar; the backdrop sized by statusBarHeight fills
        // that space.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            Resources resources = this.getResources();
            // The height comes from the system "status_bar_height" dimension. If the lookup fails
            // or gives 0 or less, 20 dp converted to pixels is used, and any exception is only
            // logged.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 87 is the result code this screen expects from the country picker started with request
        // 86; the picked CityModel updates both the label and areaCode.
        if (resultCode == 87) {
            cityModel = (CityModel) data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                areaCode = cityModel.getAreaCode();
            }
        }

    }


    public String systemUserId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit path: check area code, phone and code, then block re-entry with isSubmit,
            // show the loading dialog and send the verify request.
            case R.id.tv_commit:
                //提交手机绑定
                Logger.logDebug("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode + "---验证码为" + authCode);
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils2.isEmpty(authCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                    return;
                }
                if (isSubmit) {
                    return;
                }

                isSubmit = true;
                LoadingDialog.show(this, "提交中", false);
                // The phone is encrypted with the application's key. If the result is empty, the
                // plain digits are sent instead.
                String encodePhone = CryptoUtils.encrypt(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if (StringUtils2.isEmpty(encodePhone)) {
                    encodePhone = phoneNumber;
                }
                // Both callbacks dismiss the loading dialog and reset isSubmit. A non-empty reply
                // goes to checkVerifyResult; an empty one shows a failure toast.
                new UserApi().verifyPhoneCode(areaCode, encodePhone, authCode, new HttpCallback2<String>() {

                    @Override
                    public void onSuccess(String data) {
                        Logger.logDebug(data);
                        LoadingDialog.dismiss();
                        if (!StringUtils2.isEmpty(data)) {
                            checkVerifyResult(data);
                        } else {
                            ToastUtils2.sendPlainMessage("验证失败，请确认绑定QQ或者微信是否一致");
                        }

                        isSubmit = false;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LoadingDialog.dismiss();
                        // -1 is shown as a network failure toast, -900 as a dialog with the server
                        // message, and any other code as a toast of msg.
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                        } else if (code == -900) {
                            showErrorDialog(msg);
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                        Logger.logDebug("错误码=" + code + "--错误信息=" + msg);

                        isSubmit = false;
                    }
                });
                // Runs right after the request is queued, not in a callback. The watcher then sets
                // authCodeValid to false, so submit stays disabled until a new code of 4 or more
                // digits is typed.
                etAuthcode.setText("");
                break;
            case R.id.tv_getauthcode:
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                // The confirm dialog shows the country's area code plus the digits of the field.
                // Only the positive button starts the countdown and the SMS request.
                AlertDialogBuilder2 m = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
                String phone = "" + cityModel.getAreaCode() + " " + stripPhoneFormatting(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), phone);
                m.setTitle("确认手机号码");
                m.setMsg(content);
                m.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (countingDown) {
                            return;
                        }
                        countingDown = true;
                        timeHandler.postDelayed(countdownRunnable, 1000);
                        // Only starts the request; success or failure comes back later as event 2
                        // through eh.
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        Logger.logDebug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                        LogUtils.debug(logTag, "绑定的手机号=" + phoneNumber);
                    }
                });
                m.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        m.dismiss();
                    }
                });
                m.setCancelable(false);
                m.show();
                break;
            case R.id.tv_voiceverifycode:
                // Same checks as the get-code path. Confirming calls by voice and detaches the
                // voice link until a later countdown end reattaches it.
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                AlertDialogBuilder2 m1 = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
                String phone1 = "" + cityModel.getAreaCode() + " " + stripPhoneFormatting(etPhone.getText().toString().trim());
                m1.setTitle("友情提示");
                m1.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                m1.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (countingDown) {
                            return;
                        }
                        countingDown = true;
                        timeHandler.postDelayed(countdownRunnable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        Logger.logDebug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);

                    }
                });
                m1.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        m1.dismiss();
                    }
                });
                m1.setCancelable(false);
                m1.show();
                break;

        }
    }

    /**
     * Decrypts the reply with the same key used for the phone, then parses JSON. Success needs a
     * non-empty userid and password and a userid equal to UserSession.getUserid(); the password is
     * then set on the session and saved, and the screen finishes. Any other content, including
     * text that is not JSON, shows the failure toast.
     */
    public void checkVerifyResult(String result) {
        String decodeStr = CryptoUtils.decrypt(result, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(decodeStr);
            String verifyUserid = "";
            if (jsonObject.has("userid")) {
                verifyUserid = jsonObject.getString("userid");
            }
            String verifyPwd = "";
            if (jsonObject.has("password")) {
                verifyPwd = jsonObject.getString("password");
            }
            if (!StringUtils2.isEmpty(verifyUserid)
                    && !StringUtils2.isEmpty(verifyPwd)
                    && verifyUserid.equals(UserSession.getUserid())) {
                UserSession.setPwd(verifyPwd);
                UserSession.savePassword(verifyPwd);
                finish();
                ToastUtils2.sendPlainMessage("验证成功");
            } else {
                ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
        }
    }

    public void showErrorDialog(String msg) {
        // Used only for the -900 failure code, with the server message as body.
        final AlertDialogBuilder2 m1 = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
        m1.setTitle("提示");
        m1.setMsg(msg);
        m1.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        m1.show();
    }

    /**
     * 打印本地保存的用户会话信息，敏感字段只标记是否存在
     */
    public void printUserSession(String userId) {
        // Reads from preferences named after the user, for example id 42 reads "user_session_42";
        // a new AppPreferences is made for each field.
        String sessionName = "user_session_" + userId;
        Log.i(logTag, "userid ----= " + new AppPreferences(sessionName).getString("userid"));
        Log.i(logTag, "usersig----- = " + (StringUtils2.isEmpty(new AppPreferences(sessionName).getString("usersig")) ? "" : "***"));
        Log.i(logTag, "password ----- = " + (StringUtils2.isEmpty(new AppPreferences(sessionName).getString("password")) ? "" : "***"));
    }

    /**
     * 错误状码
     *
     * @param code
     * @param msg
     */
    public void showGetCodeError(int code, String msg) {
        // Maps an error code to Chinese text; codes not listed keep the incoming msg.
        // isCommunicate picks a dialog with a contact button, for example 463 gives the
        // limit-exceeded message plus contact. Compared with handleSendError it also covers
        // 466–468, 472, -5 and -7 and has no generic fallback.
        boolean isCommunicate = false;
        String finalMsg = msg;
        if (code == 600) {
            finalMsg = "系统繁忙，请稍后再试";
        } else if (code == 602 || code == 461) {
            finalMsg = "暂不支持发送此地区短信，请联系小秘书处理";
            isCommunicate = true;
        } else if (code == 603) {
            finalMsg = "请填写正确的手机号码";
        } else if (code == 604) {
            finalMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
            isCommunicate = true;
        } else if (code == 456) {
            finalMsg = "手机号码或者区号为空,请检查";
        } else if (code == 457) {
            finalMsg = "手机号格式或手机区号不正确,请检查";
        } else if (code == 462) {
            finalMsg = "请求获取短信的次数超过限制,请稍后再试";
        } else if (code == 463 || code == 464 || code == 465 || code == 472 || code == 476 || code == 477 || code == 478) {
            finalMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
            isCommunicate = true;
        } else if (code == 466) {
            finalMsg = "验证码为空，请检查后重试";
        } else if (code == 467) {
            finalMsg = "校验验证码请求频繁，请稍后再试";
        } else if (code == 468) {
            finalMsg = "验证码错误，请检查后重试";
        } else if (code == -5) {
            finalMsg = "验证失败，错误信息：" + msg + " 请联系小秘书处理";
            isCommunicate = true;
        } else if (code == -7) {
            finalMsg = "验证失败，错误信息：" + msg;
        }

        // Both dialogs cannot be cancelled by back or outside touch. The contact variant opens a
        // chat deep link and the plain one only dismisses.
        if (isCommunicate) {
            final AlertDialogBuilder2 m = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
            m.setMsg(finalMsg);
            m.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m.dismiss();
                    // Uses the system user id from preferences when present and otherwise a fixed
                    // id in the same link format.
                    if (!StringUtils2.isEmpty(systemUserId)) {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, PhoneVerifyAccountActivity.this);
                    } else {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", PhoneVerifyAccountActivity.this);
                    }
                }
            });
            m.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m.dismiss();
                }
            });
            m.setCancelable(false);
            m.show();
        } else {
            final AlertDialogBuilder2 m = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
            m.setMsg(finalMsg);
            m.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    m.dismiss();
                }
            });
            m.setCancelable(false);
            m.show();
        }
    }

    private String stripPhoneFormatting(String content) {
        // Removes every "+86" and every non-digit, for example "+86 138 1234 5678" becomes
        // "13812345678". "+86" is matched first, so its digits are removed too.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(content);
        return m.replaceAll("");
    }

    /**
     * SMSSDK result listener. Event, result and data are copied into a Message and handled by a
     * new main-looper Handler, so the view changes below happen on the UI thread whatever thread
     * calls afterEvent.
     */
    public EventHandler eh = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {

            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // 获取验证码的结果
                    if (event == 2) {
                        // result -1 is treated as success and shows the "sent" status row. Any
                        // other result hides it and, unless the data is a UserInterruptException,
                        // passes the Throwable to handleSendError.
                        if (result == -1) {
                            // 处理获取验证码成功的结果
                            Logger.logDebug("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            Logger.logDebug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            // 发送验证码错误的提示，在UI线程
                            handleSendError(data);
                        }
                        return false;
                    } else if (event == 3) {
                        // 验证码验证的结果
                        if (result == -1) {
                            // 处理验证码验证通过的结果
                            Logger.logDebug("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            // 处理验证码错误的结果
                            Logger.logDebug("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }

    };

    /**
     * Expects the Throwable message to be JSON with "detail" and "status". Nothing is shown when
     * detail is empty, and a message that is not JSON ends in the catch and is only logged.
     */
    private void handleSendError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String detail = object.optString("detail");// 错误描述
            int status = object.optInt("status");// 错误代码
            if (!StringUtils2.isEmpty(detail)) {
                boolean isCommunicate = false;
                String finalMsg = "";
                // Known statuses get fixed texts, for example 462 gives a plain "try later"
                // dialog. Any unlisted status, such as 500, gives "获取验证码失败，错误码=500" with a contact
                // button.
                if (status == 600) {
                    finalMsg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    finalMsg = "暂不支持发送此地区短信，请联系小秘书处理";
                    isCommunicate = true;
                } else if (status == 603) {
                    finalMsg = "请填写正确的手机号码";
                } else if (status == 604) {
                    finalMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                    isCommunicate = true;
                } else if (status == 456) {
                    finalMsg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    finalMsg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    finalMsg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    finalMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                    isCommunicate = true;
                } else {
                    finalMsg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                    isCommunicate = true;
                }

                if (isCommunicate) {
                    final AlertDialogBuilder2 m = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
                    m.setMsg(finalMsg);
                    m.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            m.dismiss();
                            if (!StringUtils2.isEmpty(systemUserId)) {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, PhoneVerifyAccountActivity.this);
                            } else {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", PhoneVerifyAccountActivity.this);
                            }
                        }
                    });
                    m.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            m.dismiss();
                        }
                    });
                    m.setCancelable(false);
                    m.show();
                } else {
                    final AlertDialogBuilder2 m = new AlertDialogBuilder2(PhoneVerifyAccountActivity.this).builder();
                    m.setMsg(finalMsg);
                    m.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            m.dismiss();
                        }
                    });
                    m.setCancelable(false);
                    m.show();
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume because onPause unregisters; events that arrive while
        // paused are therefore not delivered to eh.
        SMSSDK.registerEventHandler(eh);
    }



    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eh);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also unregisters here so a destroy without a preceding pause still releases the handler.
        SMSSDK.unregisterEventHandler(eh);
        // Removes pending ticks so the runnable cannot touch views after destroy. Setting
        // countdownRunnable to null makes repeated calls do nothing.
        stopCountdown();
    }

    private void stopCountdown() {
        if (countdownRunnable != null) {
            timeHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    /**
     * Bound by ButterKnife rather than by setOnClickListener.
     */
    @OnClick({R.id.tv_right, R.id.tv_countrycode, R.id.iv_close, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_right:
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                // The picked country comes back in onActivityResult with result code 87.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Emptying the field fires the phone watcher, which hides this icon and disables
                // the get-code and submit buttons.
                etPhone.setText("");
                break;
        }
    }


}

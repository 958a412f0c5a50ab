/*
 * Runs one screen that registers or signs in a user by phone verification code, by phone and
 * password, or by WeChat or QQ authorization. initView sets up text watchers that reformat the
 * phone number and set phoneValid, passwordValid and authCodeValid. Those flags decide whether the
 * get-code, commit and login buttons carry a click listener, and onClick acts only through those
 * listeners. A code request goes either through SMSSDK (channel "1", whose results the
 * EventHandler reposts to the main looper) or through the app server (channel "3"), and either
 * success starts a 60-second countdown on a main-thread Handler. Submitting a code, logging in
 * with a password and completing a third-party authorization each call a UserApi method, and its
 * callback closes the screen, opens the new-user profile page or hands a decrypted account to
 * AccountSwitcher.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountSwitcher;
import unnamed.AlertDialogBuilder2;
import unnamed.AppInstallCallback;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.BindPhoneEvent;
import unnamed.CryptoUtils;
import unnamed.DeviceUtils;
import unnamed.HttpCallback2;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.LoginEvent2;
import unnamed.LoginResult;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.OneKeyLoginHelper;
import unnamed.QqLoginCallback;
import unnamed.ShareClickHelper;
import unnamed.StringUtils2;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import unnamed.AppKeyConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册登录
 * 用户协议，隐私政策
 * <p>
 * 第三方微信登录，qq登录
 * <p>
 * 手机号验证码登录，手机号密码登录
 */
public class RegisterUserActivity4 extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public String tag = RegisterUserActivity4.class.getSimpleName();

    @BindView(R.id.tv_titlecontent)
    public AppCompatTextView tvTitlecontent;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.tv_countrycode)
    public AppCompatTextView tvCountrycode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_forgetpassword)
    public AppCompatTextView tvForgetpassword;
    @BindView(R.id.tv_hint)
    public AppCompatTextView tvHint;
    @BindView(R.id.iv_cleanphone)
    public ImageView ivClean;
    @BindView(R.id.iv_clearpassword)
    public ImageView ivClearpassword;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    public AppCompatTextView tvGetauthcode;
    @BindView(R.id.cb_useragreement)
    public CheckBox cbUseragreement;
    @BindView(R.id.layout_useagreement)
    public LinearLayout layoutUseagreement;
    @BindView(R.id.tv_commit)
    public AppCompatTextView tvCommit;
    @BindView(R.id.ll_authwodbox)
    public LinearLayout llAuthwodbox;
    @BindView(R.id.ll_passwordbox)
    public LinearLayout llPasswordbox;
    @BindView(R.id.rl_switchandforget)
    public RelativeLayout rlSwitchandforget;
    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;
    @BindView(R.id.spacer_qqandwx)
    public Space spacerQqandwx;
    @BindView(R.id.ll_qqandwx)
    public LinearLayout llQqandwx;
    @BindView(R.id.ll_qqwxtitle)
    public LinearLayout llQqwxtitle;
    @BindView(R.id.iv_wxregister)
    public ImageView ivWxregister;
    @BindView(R.id.iv_qqregister)
    public ImageView ivQqregister;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.rl_phone)
    public RelativeLayout rlPhone;
    @BindView(R.id.cb_hidepassword)
    public CheckBox cbHidepassword;
    @BindView(R.id.tv_useagreement)
    public AlxUrlTextView tvUseagreement;
    @BindView(R.id.tv_switchauthwordmode)
    public AppCompatTextView tvSwitchauthwordmode;
    @BindView(R.id.tv_getvoiceauthcode)
    public AppCompatTextView tvGetvoiceauthcode;


    /**
     * Filled in initView with HTML holding two links whose targets come from preferences, and
     * rendered by the agreement text view.
     */
    public String agreementText = "";
    /**
     * One client serves both WeChat steps: fetchWxOpenInfo trades an authorization code for open
     * info, and getWxUserInfo then fetches the profile.
     */
    public WxApi wxLoginService = new WxApi();

    /**
     * Replaced with the fetched profile when getWxUserInfo succeeds.
     */
    public WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Filled field by field by the QQ profile listener while the server login runs at the same
     * time; loginByPlatform reads its avatar, gender, nickname and city when the server asks for
     * profile setup.
     */
    public QqUserInfo qqUserInfo = new QqUserInfo();
    public String extraText = "";


    public String defaultLoginMode = "1";
    public String pendingText = "";


    /**
     * requestWindowFeature only works before any content view is set, so both window calls run
     * before the base call.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_registeruser4;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


    /**
     * Only ACTION_DOWN is checked, so a touch sequence hides the keyboard at most once. The event
     * is always passed on to super, so the touched view still gets its click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) { // 把操作放在用户点击的时候
            // Only the phone and password fields count as inputs here, so a tap on any other view,
            // the code field included, hides the keyboard.
            boolean isEt = isTouchOutsideInputs(ev);

            if (isEt) {
                KeyboardUtils.hideSoftKeyboard(this);// 关闭软键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // An absent or empty extra makes initView show the default greeting built from the app
        // name.
        titleContent = getIntent().getStringExtra("titlecontent");
    }

    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * Looks up an account and switches to it. A non-empty response is decrypted with the
     * application key and hexDigits, parsed by Gson into FindAccountInfoBean, and its fields are
     * passed to AccountSwitcher. An empty response does nothing.
     */
    public void fetchAccountInfo(String nickName, String accountCode) {
        apiService.findAccountInfo(nickName, accountCode, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils2.isEmpty(data)) {
                    FindAccountInfoBean accountInfoBean;
                    String resultJson = CryptoUtils.decrypt(data, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                    accountInfoBean = new FindAccountInfoBean();
                    Gson gson = new Gson();
                    accountInfoBean = gson.fromJson(resultJson, FindAccountInfoBean.class);
                    AccountSwitcher.getInstance()
                            .saveAccountAndRefresh(RegisterUserActivity4.this,
                                    accountInfoBean.getNickname(),
                                    accountInfoBean.getHeadpho(),
                                    accountInfoBean.getUserid(),
                                    accountInfoBean.getUsersig(),
                                    accountInfoBean.getPassword(),
                                    accountInfoBean.getAge(),
                                    accountInfoBean.getSex(),
                                    accountInfoBean.getUsername());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {    //没有网络连接
                    ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                } else if (errCode == -900) {
                    dismissLoading();
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
            }
        });

    }

    /**
     * Called by loginWithThirdParty when the server reports that the profile still has to be
     * filled in. QQ uses the profile already cached in qqUserInfo, while WeChat first fetches its
     * profile with the stored open info. Any other type does nothing.
     */
    public void loginByPlatform(String thirdLoginType) {
        if (thirdLoginType.equals("QQ")) {
            if (qqUserInfo != null) {
                // Gender maps "男" to "1" and any other value to "2". The fields are those the QQ
                // profile listener has set by the time this runs.
                openUserInfo(qqUserInfo.figureurl_qq_2, qqUserInfo.gender.equals("男") ? "1" : "2", qqUserInfo.nickname, qqUserInfo.city);
            }
        } else if (thirdLoginType.equals("WX")) {   //微信登陆

            if (wxOpenInfo != null) {
                getWxUserInfo(wxOpenInfo);
            }
        }
    }

    /**
     * Fetches the WeChat profile with the stored openid and access token, then opens the profile
     * page with it.
     */
    private void getWxUserInfo(WxOpenInfo wxOpenInfo) {
        wxLoginService.getUserInfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo data) {
                wxUserInfo = data;
                // sex 1 maps to "1" and every other value to "2".
                openUserInfo(data.headimgurl, data.sex == 1 ? "1" : "2", data.nickname, data.city);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                // A failed profile fetch still opens the profile page with blank fields, so
                // registration can go on by hand.
                openUserInfo("", "", "", "");

            }
        });
    }

    /**
     * Reached from network callbacks that can arrive after the screen has closed. The guard keeps
     * it from starting the profile page from a finishing or destroyed activity.
     */
    private void openUserInfo(String headpho, String sex, String nickname, String city) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Navigator2.openNewUserInfo(this, new NewUserInfo(headpho, sex, nickname, city, ""));
    }

    /**
     * Lights up the commit button and attaches this activity as its click listener only when the
     * code has at least four characters and the phone field is non-empty. Otherwise it greys the
     * button and removes the listener, so taps on it are ignored rather than rejected.
     */
    public void updateCommitButton() {
        if (authCodeValid && phoneValid) {//验证成功
            getCommitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(getCommitBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            getCommitBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(getCommitBackground);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }

    /**
     * Same pattern as the commit button, gated on a non-empty phone and a non-empty password. The
     * tv_login branch of onClick is reachable only while this has attached the listener.
     */
    public void updateLoginButton() {
        if (phoneValid && passwordValid) {//验证成功

            getLoginBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvLogin.setBackgroundDrawable(getLoginBackground);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvLogin.setOnClickListener(this);
        } else {
            getLoginBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvLogin.setBackgroundDrawable(getLoginBackground);
            tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvLogin.setOnClickListener(null);
        }
    }


    @Override
    public void initView() {

        // Plays the slide-in animation when the screen opens.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        cbHidepassword.setOnCheckedChangeListener(this);
        cbUseragreement.setOnCheckedChangeListener(this);

        if (!StringUtils2.isEmpty(titleContent)) {
            tvTitlecontent.setText(titleContent);
        } else {
            tvTitlecontent.setText("HI~欢迎来到" + getResources().getString(R.string.app_name));
        }

        // Missing preference values give links with an empty target in the agreement text.
        String protocolUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url", "");
        String privacyPolicyUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url", "");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // A missing or non-numeric preference value makes Integer.valueOf throw, and the catch
        // falls back to 2 countdown rounds before the voice-code option appears.
        try {
            smsNum = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            smsNum = 2;
        }

        // "1" hides both third-party buttons, "QQ" shows only QQ, "WX" shows only WeChat, and any
        // other value shows both with the spacer between them.
        if (MiChatApplication.defaultOne.equals("1")) {
            llQqandwx.setVisibility(View.GONE);
            llQqwxtitle.setVisibility(View.GONE);
        } else if (MiChatApplication.defaultOne.equals("QQ")) {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivQqregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.GONE);
            ivWxregister.setVisibility(View.GONE);
        } else if (MiChatApplication.defaultOne.equals("WX")) {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivWxregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.GONE);
            ivQqregister.setVisibility(View.GONE);
        } else {
            llQqwxtitle.setVisibility(View.VISIBLE);
            llQqandwx.setVisibility(View.VISIBLE);
            ivWxregister.setVisibility(View.VISIBLE);
            spacerQqandwx.setVisibility(View.VISIBLE);
            ivQqregister.setVisibility(View.VISIBLE);
        }

        // Picks the code channel: "0" selects SMSSDK (channel "1"), "1" selects the server
        // (channel "3"), and any other value keeps the field's default "1".
        if (MiChatApplication.defaultZeroC.equals("0")) {
            lastVerifyCodeChannel = "1";
        } else if (MiChatApplication.defaultZeroC.equals("1")) {
            lastVerifyCodeChannel = "3";
        }
        Logger.logDebug((Object) ("lastVerifyCodeChannel= " + lastVerifyCodeChannel));
        // Registered here and unregistered in onDestroy, so SMSSDK results reach only a live
        // screen.
        SMSSDK.registerEventHandler(eh);

        agreementText = "阅读并同意<a href=\"" + protocolUrl + "\">《注册协议》</a>和<a href=\"" + privacyPolicyUrl + "\">《隐私政策》</a>";
        tvUseagreement.setSpanColor(AppUtil.getColorHex(R.color.colorPrimary, this));
        tvUseagreement.setText(agreementText);//注册协议，隐私政策


        // Each button's background is cast to GradientDrawable and kept so that the enable and
        // disable helpers can recolour it later. A background of any other drawable type would
        // throw ClassCastException here.
        getAuthcodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        getAuthcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        getCommitBackground = (GradientDrawable) tvCommit.getBackground();
        getCommitBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));


        getLoginBackground = (GradientDrawable) tvLogin.getBackground();
        getLoginBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvLogin.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvLogin.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // Replaces the "+86" field default with whatever area code a fresh CityModel carries,
        // until the country picker returns a new one.
        areaCode = countryModel.getAreaCode();


        etPhone.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inserts a space after the third and the seventh digit as the user types. For
            // example, typing a fourth digit gives "1381" (length 4, count 1), which becomes "138
            // 1", and "138 12345" (length 9) becomes "138 1234 5". On deletion (count 0), a
            // trailing space at length 4 or 9 is dropped too, so "138 " becomes "138". setText
            // reports the whole new text as changed (count above 1), so the rewrite does not
            // trigger itself again, and pasted text is not reformatted.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence tempCharSequence = s.toString();
                int length = tempCharSequence.length();

                if (count == 0) {
                    if (length == 4) {
                        etPhone.setText(tempCharSequence.subSequence(0, length - 1));
                    }
                    if (length == 9) {
                        etPhone.setText(tempCharSequence.subSequence(0, length - 1));
                    }
                }
                if (count == 1) {
                    if (length == 4) {
                        CharSequence tempCharSequence1 = tempCharSequence.subSequence(0, length - 1).toString();
                        CharSequence tempCharSequence2 = tempCharSequence.subSequence(length - 1, length).toString();
                        etPhone.setText(tempCharSequence1 + " " + tempCharSequence2);
                    }
                    if (length == 9) {
                        CharSequence tempCharSequence3 = tempCharSequence.subSequence(0, length - 1).toString();
                        CharSequence tempCharSequence4 = tempCharSequence.subSequence(length - 1, length).toString();
                        etPhone.setText(tempCharSequence3 + " " + tempCharSequence4);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or whitespace-only field greys the get-code button and marks the phone
                // invalid. phoneNumber is not cleared in this branch.
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthButtonEnabled(false);
                    phoneValid = false;
                    updateLoginButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // The get-code button stays greyed while a countdown runs. countdownSeconds is
                    // 60 when idle and 0 after a failed request, both of which enable it; values 1
                    // to 59 mean a countdown is in progress.
                    setAuthButtonEnabled(countdownSeconds <= 0 || countdownSeconds >= 60);
                    phoneValid = true;
                    updateLoginButton();
                    // Strips the spaces added above and any "+86", so "138 1234 5678" is stored as
                    // "13812345678".
                    phoneNumber = normalizePhone(etPhone.getText().toString());
                }
                // setText in onTextChanged moves the cursor to the start, so the cursor is moved
                // back to the end after every change.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        // The password is masked by default; cbHidepassword switches it to plain text.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (StringUtils2.isEmpty(etPassword.getText().toString())) {
                        ivClearpassword.setVisibility(View.INVISIBLE);
                        passwordValid = false;
                        updateLoginButton();
                    } else {
                        ivClearpassword.setVisibility(View.VISIBLE);
                        passwordValid = true;
                        updateLoginButton();
                        // The password is kept exactly as typed, without trimming, unlike the
                        // phone and code fields.
                        password = etPassword.getText().toString();
                    }
                    etPassword.setSelection(etPassword.getText().toString().length());
                } catch (Exception e) {
                }
            }
        });


        etAuthcode.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input also refreshes the login button, though that button depends only on
                // the phone and password flags.
                if (StringUtils2.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    updateCommitButton();
                    updateLoginButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Four characters are enough to enable the commit button; longer codes are
                    // also accepted, and the server does the real check.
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


        // The listener set above only fires if this call changes the box's state.
        cbUseragreement.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOGIN is the request code the Tencent SDK uses for its login activity. If the helper
        // field is null when the result arrives, a new helper is built so the result can still be
        // handled.
        if (requestCode == Constants.REQUEST_LOGIN) {      //qq
            if (qqLoginHelper != null) {
                qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
            } else {
                qqLoginHelper = new ThirdPartyLogin(this, wxLoginListener, qqLoginListener);
                qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 86 && resultCode == 87) {     //选择国家区码
            // The picker returns the chosen country as a parcelable CityModel. When it is null,
            // the previous area code stays in place.
            countryModel = data.getParcelableExtra("citymodel");
            if (countryModel != null) {
                areaCode = countryModel.getAreaCode();
                tvCountrycode.setText(areaCode);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking cb_hidepassword shows the password as plain text; unchecking masks it again.
        // The agreement box only mirrors its state into agreementChecked.
        switch (buttonView.getId()) {
            case R.id.cb_hidepassword:
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_useragreement:
                if (isChecked) {
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Runs only while updateCommitButton has attached the listener. isCommitting blocks a
            // second submit until one of verifyPhoneCode's callbacks resets it.
            case R.id.tv_commit:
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
                if (isCommitting)
                    return;

                isCommitting = true;

                LoadingDialog.show(this, "提交中", false);
                verifyPhoneCode();
                break;
            // Requires the agreement to be accepted; otherwise the agreement row shakes and a hint
            // is shown. isVoiceCode false makes requestVerifyCode ask SMSSDK for a text message.
            case R.id.tv_getauthcode:
                if (!agreementChecked) {
                    if (shakeAnimation != null)
                        layoutUseagreement.startAnimation(shakeAnimation);

                    ToastUtils2.showShortToastCenter(this, "请先阅读并勾选注册及隐私协议");
                } else {
                    if (isLoginBusy) {
                        ToastUtils2.showShortToastCenter(this, "正在登录中...");
                        return;
                    }

                    if (StringUtils2.isEmpty(areaCode)) {
                        ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                        return;
                    }

                    if (StringUtils2.isEmpty(phoneNumber)) {
                        ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                        return;
                    }
                    isVoiceCode = false;
                    requestVerifyCode(phoneNumber, areaCode);
                }
                break;
            // Same checks as the SMS request. This button only gets a listener once the countdown
            // has run out smsNum times on the SMSSDK channel, or after a voice request through the
            // listener that onClick receives.
            case R.id.tv_getvoiceauthcode:
                if (!agreementChecked) {
                    if (shakeAnimation != null)
                        layoutUseagreement.startAnimation(shakeAnimation);

                    ToastUtils2.showShortToastCenter(this, "请先阅读并勾选注册及隐私协议");
                } else {
                    if (isLoginBusy) {
                        ToastUtils2.showShortToastCenter(this, "正在登录中...");
                        return;
                    }

                    if (StringUtils2.isEmpty(areaCode)) {
                        ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                        return;
                    }

                    if (StringUtils2.isEmpty(phoneNumber)) {
                        ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                        return;
                    }
                    isVoiceCode = true;
                    requestVerifyCode(phoneNumber, areaCode);
                }
                break;
            // Password login. The phone and password are wrapped in JSON under the keys "t" and
            // "mm", encrypted with the application key, and sent by loginWithToken. isLoggingIn is
            // reset in that method's callbacks.
            case R.id.tv_login:
                if (!agreementChecked) {
                    if (shakeAnimation != null)
                        layoutUseagreement.startAnimation(shakeAnimation);

                    ToastUtils2.showShortToastCenter(this, "请先阅读并勾选注册及隐私协议");
                } else {
                    if (isLoggingIn) {
                        ToastUtils2.showShortToastCenter(this, "正在登录中...");
                        return;
                    }

                    // The busy flag is set before the empty-field checks below.
                    isLoggingIn = true;
                    if (StringUtils2.isEmpty(phoneNumber)) {
                        ToastUtils2.showShortToastCenter(this, "提交的手机号码不可为空");
                        return;
                    }
                    if (StringUtils2.isEmpty(password)) {
                        ToastUtils2.showShortToastCenter(this, "提交的密码不可为空");
                        return;
                    }

                    LoadingDialog.show(this, "登录中...");

                    JSONObject passwordLoginJson = new JSONObject();
                    try {
                        passwordLoginJson.put("t", phoneNumber);
                        passwordLoginJson.put("mm", password);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String messageSend = passwordLoginJson.toString();
                    String urlencodeCommond = CryptoUtils.encrypt(messageSend, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                    loginWithToken(urlencodeCommond);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        UmengReporter.getInstance().reportContent("短信注册页面打开", "", UmengReporter.verifyCodeOpen);
        ButterKnife.bind(this);
    }


    /**
     * Teardown: the SMSSDK handler is removed and pending countdown ticks are cancelled, so
     * neither touches views after destruction. Then the EventBus subscription and the share helper
     * are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eh);
        cancelCountdown();
        EventBus.getDefault().unregister(this);
        ShareClickHelper.getInstance().release();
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
    public void onStop() {
        super.onStop();

    }

    /**
     * Click handler bound by ButterKnife for views that need no enabled state, unlike the buttons
     * wired in onClick.
     */
    @OnClick({R.id.iv_close, R.id.et_phone, R.id.iv_cleanphone, R.id.iv_clearpassword, R.id.tv_switchauthwordmode,
            R.id.tv_forgetpassword, R.id.layout_useagreement, R.id.tv_countrycode, R.id.iv_wxregister,
            R.id.iv_qqregister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles between the code box and the password box. loginMode becomes "2" for
            // password and "1" for code.
            case R.id.tv_switchauthwordmode://账号密码 快速登录模式切换
                if (llAuthwodbox.getVisibility() == View.VISIBLE) {//手机号验证码登录
                    llAuthwodbox.setVisibility(View.GONE);
                    llPasswordbox.setVisibility(View.VISIBLE);
                    tvForgetpassword.setVisibility(View.VISIBLE);
                    tvSwitchauthwordmode.setText("手机号验证码登录");
                    loginMode = "2";
                } else {      //账号密码登录
                    llAuthwodbox.setVisibility(View.VISIBLE);
                    llPasswordbox.setVisibility(View.GONE);
                    tvForgetpassword.setVisibility(View.GONE);
                    tvSwitchauthwordmode.setText("手机号密码登录");
                    loginMode = "1";
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            // The share helper records which view started authorization, and setWxCodeEvent later
            // uses that to accept only codes started from this button.
            case R.id.iv_wxregister://微信登录
                if (!agreementChecked) {
                    if (shakeAnimation != null)
                        layoutUseagreement.startAnimation(shakeAnimation);
                    ToastUtils2.showShortToastCenter(this, "请先阅读并勾选注册及隐私协议");
                    return;
                }
                //微信授权
                ShareClickHelper.getInstance().wxAuthorize(this, ivWxregister, wxLoginListener);
                break;
            // The Tencent login result comes back through onActivityResult, which forwards it to
            // the helper kept here.
            case R.id.iv_qqregister://qq登录
                if (!agreementChecked) {
                    if (shakeAnimation != null)
                        layoutUseagreement.startAnimation(shakeAnimation);

                    ToastUtils2.showShortToastCenter(this, "请先阅读并勾选注册及隐私协议");
                    return;
                }

                //qq授权
                qqLoginHelper = new ThirdPartyLogin(this, wxLoginListener, qqLoginListener);
                break;
            // Tapping the agreement row toggles the box. setChecked also fires onCheckedChanged,
            // which writes the same value to agreementChecked.
            case R.id.layout_useagreement:
                if (agreementChecked) {
                    cbUseragreement.setChecked(false);
                    agreementChecked = false;
                } else {
                    cbUseragreement.setChecked(true);
                    agreementChecked = true;
                }
                break;
            // Opens the country picker with request code 86; onActivityResult reads the result
            // only when the result code is 87.
            case R.id.tv_countrycode:
                Intent tvIntent = new Intent();
                tvIntent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(tvIntent, 86);
                break;
            case R.id.tv_forgetpassword://忘记密码
                Navigator2.openForgetPassword(this, phoneNumber);
                break;
            // setText("") already runs the phone watcher's empty branch. This handler then hides
            // the clear icon with GONE rather than INVISIBLE.
            case R.id.iv_cleanphone:
                etPhone.setText("");
                phoneValid = false;
                updateLoginButton();
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.iv_clearpassword:
                etPassword.setText("");
                passwordValid = false;
                updateLoginButton();
                ivClearpassword.setVisibility(View.INVISIBLE);
                break;
            case R.id.et_phone:
                if (!StringUtils2.isEmpty(etPhone.getText())) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Handles a WeChat authorization code delivered on the main thread. It proceeds only when the
     * recorded click view is the WeChat button, so codes from authorization started on another
     * screen are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            if (ShareClickHelper.getInstance().getClickViewId() == ivWxregister.getId()) {
                String intentCode = event.getCode();
                fetchWxOpenInfo(intentCode);
            }
        }
    }

    /**
     * WeChat authorization was cancelled, so only the loading dialog is closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.CancelEvent event) {
        if (event != null) {
            dismissLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onUserLoginEventBus(LoginEvent2.FinishEvent event) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the phone and code to the server, sending the channel the code came from so the
     * server can check it in the matching place. The phone is encrypted first, and if encryption
     * returns an empty string the plain number is sent instead.
     */
    private void verifyPhoneCode() {
        UmengReporter.getInstance().reportContent("提交验证码", "", UmengReporter.verifyCodeSubmitCode);
        String encodeNum = CryptoUtils.encrypt(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        if (StringUtils2.isEmpty(encodeNum)) {
            encodeNum = phoneNumber;
        }

        apiService.bindPhoneWithMode(lastVerifyCodeChannel, "new", areaCode, encodeNum, authCode, new HttpCallback2<VerifyPhonenumberEvent>() {
            @Override
            public void onSuccess(VerifyPhonenumberEvent data) {
                LoadingDialog.dismiss();
                UserSession.applyLoginMode(data.getLoginmode());
                UserSession.setBindPhonenumber(phoneNumber);
                UserSession.saveBindPhonenumber(phoneNumber);//保存手机号码
                EventBus.getDefault().post(new LoginEvent2("login"));
                // The posted number carries the area code in front, e.g. "+86" + "13812345678"
                // becomes "+8613812345678".
                EventBus.getDefault().post(new BindPhoneEvent(areaCode + phoneNumber)); //电话号码，带地区码

                // An is_setinfo value of "1" means the profile must still be filled in, so the
                // profile page opens with blank fields; any other value closes the screen.
                if (data.getIs_setinfo().equals("1")) {
                    openUserInfo("", "", "", "");
                } else {
                    finish();
                }
                OneKeyLoginHelper.getInstance().releaseOneKeySession();
                UmengReporter.getInstance().reportContent("验证成功", "", UmengReporter.verifyCodeVerifySuccess);
                isCommitting = false;
            }

            @Override
            public void onFail(int code, String message) {
                LoadingDialog.dismiss();
                Logger.logDebug((Object) ("错误码=" + code + "--错误信息=" + message));
                UmengReporter.getInstance().reportContent("验证失败", code + "", UmengReporter.verifyCodeVerifyFailed);
                if (code == -1) {    //没有网络连接
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    // -6 means the number already belongs to an account. The message body is JSON
                    // whose encrypted user_list is decrypted into an account and switched to
                    // through AccountSwitcher.
                    if (code == -6) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject.has("user_list")) {
                                String infoList = CryptoUtils.decrypt(jsonObject.getString("user_list"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                                FindAccountInfoBean accountInfoBean = new FindAccountInfoBean();
                                Gson gson = new Gson();
                                accountInfoBean = gson.fromJson(infoList, FindAccountInfoBean.class);
                                if (accountInfoBean != null) {
                                    AccountSwitcher.getInstance()
                                            .saveAccountAndRefresh(RegisterUserActivity4.this,
                                                    accountInfoBean.getNickname(),
                                                    accountInfoBean.getHeadpho(),
                                                    accountInfoBean.getUserid(),
                                                    accountInfoBean.getUsersig(),
                                                    accountInfoBean.getPassword(),
                                                    accountInfoBean.getAge(),
                                                    accountInfoBean.getSex(),
                                                    accountInfoBean.getUsername());
                                } else {
                                    ToastUtils2.sendPlainMessage("账号解析失败,请重试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // -807 and -808 switch the code channel to the server ("3") or to SMSSDK
                        // ("1"). The application-wide default changes as well, so later screens
                        // start on the new channel, and the server message is shown in a dialog.
                        if (code == -807) {
                            MiChatApplication.defaultZeroC = "1";
                            lastVerifyCodeChannel = "3";
                            showError(-807, message);
                        } else if (code == -808) {
                            MiChatApplication.defaultZeroC = "0";
                            lastVerifyCodeChannel = "1";
                            showError(-808, message);
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                }
                // Reset on every failure path, so the commit button accepts another submit.
                isCommitting = false;
            }
        });
    }


    /**
     * Stored by fetchWxOpenInfo and read by loginByPlatform for the later WeChat profile fetch.
     */
    public WxOpenInfo wxOpenInfo;

    public String wxAccessToken;//微信授权token
    public String wxOpenid;//微信授权id
    public String qqAccessToken;//QQ授权token
    public String qqOpenid;//QQ授权id

    /**
     * QQ authorization callback. On success it asks the QQ SDK for the profile and starts the
     * server login without waiting for that profile, so qqUserInfo may still be filling when the
     * server answers.
     */
    public QqLoginCallback qqLoginListener = new QqLoginCallback() {
        @Override
        public void onLoginSuccess(String token, String openid, Tencent tencentAuth) {

            final UserInfo mInfo = new UserInfo(RegisterUserActivity4.this, tencentAuth.getQQToken());

            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(final Object response) {
                    // getInt and getString throw on a missing key. The catch keeps every field set
                    // before the failing key and leaves the rest unchanged.
                    JSONObject jsonOb = (JSONObject) response;
                    try {
                        qqUserInfo.ret = jsonOb.getInt("ret");
                        qqUserInfo.nickname = jsonOb.getString("nickname");
                        qqUserInfo.gender = jsonOb.getString("gender");
                        qqUserInfo.figureurl_qq_2 = jsonOb.getString("figureurl_qq_2");
                        qqUserInfo.city = jsonOb.getString("city");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError arg0) {
                }

                @Override
                public void onWarning(int i) {

                }
            };

            //获取用户的昵称等相关信息
            mInfo.getUserInfo(listener);

            // Stores the token and openid, then has the server check or create the account for
            // them.
            qqAccessToken = token;//第三方登录时返回的token
            qqOpenid = openid;//qqOpenid同理
            loginWithThirdParty("QQ", qqOpenid, qqAccessToken);
        }

        @Override
        public void onError() {
            dismissLoading();
            showShortToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            dismissLoading();
            showShortToast("取消登录");
        }
    };

    // 检查对应的客户端是否已安装
    public AppInstallCallback wxLoginListener = new AppInstallCallback() {
        @Override
        public void onResult(boolean success, String platform) {
            // Only the platform string decides which check runs; the success flag is not read. A
            // missing WeChat or QQ client only produces a toast.
            if (platform.equals("WX")) {
                if (!AppUtil.isAppInstalled(MiChatApplication.getContext(), "com.tencent.mm")) {
                    ToastUtils2.sendPlainMessage("本机未安装微信应用");
                    return;
                }
            } else if (platform.equals("QQ") && !AppUtil.isAppInstalled(MiChatApplication.getContext(), "com.tencent.mobileqq")) {
                ToastUtils2.sendPlainMessage("本机未安装QQ应用");
            }
        }
    };


    /**
     * Created when the QQ button is tapped, or again in onActivityResult if it is null when the
     * Tencent result arrives.
     */
    public ThirdPartyLogin qqLoginHelper;


    /**
     * Captured from the button backgrounds in initView and recoloured by setAuthButtonEnabled,
     * updateCommitButton and updateLoginButton.
     */
    public GradientDrawable getAuthcodeBackground;
    public GradientDrawable getCommitBackground;
    public GradientDrawable getLoginBackground;

    /**
     * Filled from the "titlecontent" intent extra.
     */
    public String titleContent = "";


    /**
     * Raw password text, updated only while the password field is non-empty.
     */
    public String password = "";
    /**
     * Trimmed code text, updated only while the code field is non-empty.
     */
    public String authCode = "";
    public String loginMode = "1";


    public boolean phoneValid = false;//手机号码验证合格
    public boolean authCodeValid = false;//验证码验证合格
    /**
     * True while the password field is non-empty; gates the login button together with phoneValid.
     */
    public boolean passwordValid = false;
    public boolean agreementChecked = true;//协议，勾选
    /**
     * Chooses voice over SMS when a code is requested on channel "1"; the server channel ignores
     * it.
     */
    public boolean isVoiceCode = false;

    public String lastVerifyCodeChannel = "1";//发送验证码的通道  mobtech默认  (1) || 自己的接口(3)

    public Animation shakeAnimation;

    /**
     * Checked by both code-request branches of onClick before a request is sent.
     */
    public boolean isLoginBusy = false;
    public Boolean isLoading = false;

    /**
     * Prefixed to the number in the hint text and in BindPhoneEvent, and passed to SMSSDK and the
     * server as the country code.
     */
    public String areaCode = "+86";


    /**
     * Guards tv_commit against double submits. The third-party login callbacks also reset it.
     */
    public boolean isCommitting = false;//注册提交标志位
    public boolean isLoggingIn = false;//登录标志位


    public UserApi apiService = new UserApi();

    /**
     * Sends the WeChat or QQ openid and token to the server. Success follows the same pattern as
     * code submission: apply the login mode, post LoginEvent2, then either collect the profile
     * through loginByPlatform or close the screen.
     */
    private void loginWithThirdParty(String loginType, String openId, String accessToken) {
        apiService.verifyOpenAccount(loginType, openId, accessToken, new HttpCallback2<VerifyPhonenumberEvent>() {
            @Override
            public void onSuccess(VerifyPhonenumberEvent data) {
                UmengReporter.getInstance().reportContent("loginstatus-success", "", UmengReporter.oneKeyLoginStatus);
                UserSession.applyLoginMode(data.getLoginmode());
                EventBus.getDefault().post(new LoginEvent2("login"));
                if (data.getIs_setinfo().equals("1")) {
                    loginByPlatform(loginType);
                } else {
                    finish();
                }

                OneKeyLoginHelper.getInstance().releaseOneKeySession();
                isCommitting = false;
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logDebug((Object) ("错误码=" + code + "--错误信息=" + message));
                if (code == -1) {    //没有网络连接
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    // Same -6 handling as code submission: an encrypted user_list in the JSON
                    // message is decrypted and switched to. Here a JSON parse error is dropped
                    // silently.
                    if (code == -6) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject.has("user_list")) {
                                String infoList = CryptoUtils.decrypt(jsonObject.getString("user_list"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                                FindAccountInfoBean accountInfoBean = new FindAccountInfoBean();
                                Gson gson = new Gson();
                                accountInfoBean = gson.fromJson(infoList, FindAccountInfoBean.class);
                                if (accountInfoBean != null) {
                                    AccountSwitcher.getInstance()
                                            .saveAccountAndRefresh(RegisterUserActivity4.this,
                                                    accountInfoBean.getNickname(),
                                                    accountInfoBean.getHeadpho(),
                                                    accountInfoBean.getUserid(),
                                                    accountInfoBean.getUsersig(),
                                                    accountInfoBean.getPassword(),
                                                    accountInfoBean.getAge(),
                                                    accountInfoBean.getSex(),
                                                    accountInfoBean.getUsername());
                                } else {
                                    ToastUtils2.sendPlainMessage("账号解析失败,请重试");
                                }
                            }
                        } catch (JSONException e) {
                        }

                    } else {
                        ToastUtils2.sendPlainMessage(message);
                    }
                }
                isCommitting = false;
            }
        });
    }

    /**
     * 60 means idle or restarted, 1 to 59 means counting down, and 0 is set after a failed request
     * so that the phone watcher re-enables the get-code button.
     */
    public long countdownSeconds = 60;

    /**
     * SMSSDK result handler. Each result is copied into a Message and sent to a new Handler on the
     * main looper, so every view update below runs on the UI thread.
     */
    public EventHandler eh = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {

            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            Logger.logDebug((Object) ("event = " + event + "---result = " + result + "---data = " + data.toString()));
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;

                    // A successful SMS request resets the countdown and posts the ticking
                    // runnable, then shows which number the code was sent to.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {

                            Logger.logDebug((Object) "处理获取验证码成功的结果");
                            countdownSeconds = 60;
                            handler.post(countdownRunnable);

                            tvHint.setText("验证码已通过短信发送至" + areaCode + " " + phoneNumber);

                            UmengReporter.getInstance().reportContent("mob获取验证码成功", "", UmengReporter.verifyCodeGetAuthCode);

                            tvHint.setVisibility(View.VISIBLE);
                        } else {
                            Logger.logDebug((Object) "处理获取验证码错误的结果");
                            UmengReporter.getInstance().reportContent("mob获取验证码失败", "", UmengReporter.verifyCodeGetAuthCode);
                            ((Throwable) data).printStackTrace();
                            // A user interruption ends handling here, without resetting the
                            // countdown or showing an error.
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            // Zero lets the phone watcher re-enable the get-code button;
                            // showRequestError then explains the failure.
                            countdownSeconds = 0;
                            showRequestError(data);
                        }

                    } else if (event == 8) {    //获取语音验证码
                        // This branch restarts the countdown whatever the result value is, and
                        // hides the voice button again until another countdown round reaches zero.
                        countdownSeconds = 60;
                        handler.post(countdownRunnable);
                        tvGetvoiceauthcode.setVisibility(View.GONE);    //（1次以后）才可以使用 再次使用必须要等60秒,重新计时
                        tvGetvoiceauthcode.setOnClickListener(null);
                        UmengReporter.getInstance().reportContent("mob获取语音验证码成功", "", UmengReporter.verifyCodeGetAuthCode);
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Only logs the outcome, since code submission goes to the server in
                        // verifyPhoneCode.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Logger.logDebug((Object) "处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            Logger.logDebug((Object) "处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }

    };


    /**
     * Worked example: with the default 2, the first countdown leaves 1 and the voice button stays
     * hidden; the second leaves 0 and shows it, provided the channel is "1".
     */
    public int smsNum = 2;//倒计时结束的次数，降到0后才显示语音验证码

    public String phoneNumber = "";
    /**
     * Starts as a blank model and is replaced by the country picker's result.
     */
    public CityModel countryModel = new CityModel();

    /**
     * Main-looper handler that runs the countdown ticks, so the runnable may change views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    /**
     * One tick per second. The first run comes right after the post, so 60 becomes 59 and the
     * button shows "59秒后重发" straight away. Each later tick reposts itself 1000 ms ahead until the
     * count reaches 0.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                smsNum--;
                // endsWith("1") matches channel "1" (SMSSDK) but not "3" (server), so the voice
                // option never appears on the server channel.
                if (smsNum <= 0 && lastVerifyCodeChannel.endsWith("1")) {//短信通道才可以使用语音验证码
                    tvGetvoiceauthcode.setVisibility(View.VISIBLE);
                    tvGetvoiceauthcode.setOnClickListener(RegisterUserActivity4.this);
                } else {
                    tvGetvoiceauthcode.setVisibility(View.GONE);
                    tvGetvoiceauthcode.setOnClickListener(null);
                }
                // Back to the idle value 60. The phone watcher treats 60 as idle and keeps the
                // get-code button enabled.
                countdownSeconds = 60;
                tvGetauthcode.setText("重新获取");
                setAuthButtonEnabled(true);
                tvGetauthcode.setOnClickListener(RegisterUserActivity4.this);
                // Removes any extra queued ticks, for example a second post from an overlapping
                // success, so two countdowns never run at once.
                handler.removeCallbacks(countdownRunnable);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重发");
                tvGetauthcode.setOnClickListener(null);
                setAuthButtonEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Recolours the get-code button and attaches or removes this activity as its listener, so a
     * disabled button ignores taps instead of rejecting them.
     */
    public void setAuthButtonEnabled(boolean enabled) {
        if (enabled) {
            getAuthcodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getAuthcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode2);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * Removes every "+86" and every non-digit. For example, "+86 138 1234 5678" becomes
     * "13812345678".
     */
    private String normalizePhone(String phone) {
        Matcher m = Pattern.compile("(\\+86)|[^0-9]").matcher(phone);
        String out = m.replaceAll("");
        return out;
    }

    /**
     * After this the runnable field is null, so it is meant to run only at teardown, after which
     * no countdown can be posted again.
     */
    private void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    /**
     * Returns true when the touch lies outside both the phone and the password rectangles, whose
     * borders count as outside. It returns false before the views are bound.
     */
    private boolean isTouchOutsideInputs(MotionEvent event) {
        if (etPhone == null || etPassword == null) {
            return false;
        }

        int[] phoneLocation = {0, 0};
        etPhone.getLocationInWindow(phoneLocation);
        // The field's window position plus its width and height give its right and bottom edges,
        // the same coordinate space as the activity-level touch event.
        int phoneLeft = phoneLocation[0], phoneTop = phoneLocation[1], phoneRight = phoneLeft + etPhone.getWidth(), phoneBottom = phoneTop + etPhone.getHeight();

        int[] passwordLocation = {0, 0};
        etPassword.getLocationInWindow(passwordLocation);
        int passwordLeft = passwordLocation[0], passwordTop = passwordLocation[1], passwordRight = passwordLeft + etPassword.getWidth(), passwordBottom = passwordTop + etPassword.getHeight();

        return !(event.getX() > phoneLeft && event.getX() < phoneRight && event.getY() > phoneTop && event.getY() < phoneBottom) && !(event.getX() > passwordLeft && event.getX() < passwordRight && event.getY() > passwordTop && event.getY() < passwordBottom);
    }

    /**
     * Asks SMSSDK directly for an SMS code, bypassing the channel choice and the voice flag.
     */
    private void sendVerifyCode(String phone, String countryCode) {
        SMSSDK.getVerificationCode(countryCode, phone);
    }


    /**
     * Sends the request through the current channel. Channel "1" uses SMSSDK, whose result comes
     * back through the EventHandler eh; channel "3" uses the server. Any other value sends
     * nothing.
     */
    private synchronized void requestVerifyCode(String phone, String countryCode) {
        UmengReporter.getInstance().reportContent("获取验证码 通道= " + lastVerifyCodeChannel, "", UmengReporter.verifyCodeGetAuthCode);
        if (lastVerifyCodeChannel.equals("1")) {//短信
            Logger.logDebug((Object) "0代表默认的mobtech通道 ");
            if (isVoiceCode)
                SMSSDK.getVoiceVerifyCode(countryCode, phone);// 语音验证
            else
                SMSSDK.getVerificationCode(countryCode, phone);//短信

        } else if (lastVerifyCodeChannel.equals("3")) {//网络请求
            Logger.logDebug((Object) "1代表类似腾讯云的自己服务器验证的通道 ");
            requestServerVerifyCode(phone, countryCode);//类似腾讯云的短信验证
        }
    }

    /**
     * Password login with the encrypted credential JSON. If the returned user is the one already
     * in the session, the login mode is applied and the screen closes; otherwise the returned
     * credentials go to AccountSwitcher, which switches accounts.
     */
    private void loginWithToken(String token) {
        apiService.passwordLogin(token, new HttpCallback2<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                LoadingDialog.dismiss();
                if (result != null) {
                    if (UserSession.getUserid().equals(result.userid)) {
                        UserSession.applyLoginMode(result.loginmode);
                        EventBus.getDefault().post(new LoginEvent2("login"));
                        finish();
                    } else {
                        AccountSwitcher.getInstance()
                                .saveAccountAndRefresh(RegisterUserActivity4.this,
                                        "",
                                        "",
                                        result.userid,
                                        result.usersig,
                                        result.password,
                                        "",
                                        result.sex,
                                        result.username);
                    }
                } else {
                    ToastUtils2.showShortToastCenter(RegisterUserActivity4.this, "网络解析失败，请重试");
                }
                OneKeyLoginHelper.getInstance().releaseOneKeySession();
                // Resets the busy flag set in onClick so another login can start, whatever the
                // result was.
                isLoggingIn = false;
            }

            @Override
            public void onFail(int code, String message) {
                LoadingDialog.dismiss();
                if (code == -1) {    //没有网络连接
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
                isLoggingIn = false;
            }
        });
    }

    /**
     * Shows the message in a non-cancelable dialog that only its confirm button closes.
     */
    private void showError(int errorCode, String errorMessage) {
        AlertDialogBuilder2 ab = new AlertDialogBuilder2(this).builder();
        ab.setMsg(errorMessage);
        ab.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ab.dismiss();
            }
        });
        ab.setCancelable(false);
        ab.show();
    }

    /**
     * Expects a Throwable whose message is JSON with "detail" and "status" fields. A dialog
     * appears only when detail is non-empty, and its text is picked by status. Unlisted codes get
     * a generic text with the status appended, and any cast or parse failure is only logged.
     */
    private void showRequestError(Object errorInfo) {

        try {
            ((Throwable) errorInfo).printStackTrace();
            Throwable throwable = (Throwable) errorInfo;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");
            if (!StringUtils2.isEmpty(des)) {
                String errorText = "";
                if (status == 600) {
                    errorText = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    errorText = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    errorText = "请填写正确的手机号码";
                } else if (status == 604) {
                    errorText = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    errorText = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    errorText = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    errorText = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    errorText = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    errorText = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }
                AlertDialogBuilder2 ab = new AlertDialogBuilder2(this).builder();
                ab.setMsg(errorText);
                ab.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ab.dismiss();
                    }
                });
                ab.setCancelable(false);
                ab.show();
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }


    /**
     * Server-channel request. The phone, country code and device id are serialized to JSON by Gson
     * and encrypted. When encryption yields an empty string, nothing is sent and the user gets no
     * feedback.
     */
    private void requestServerVerifyCode(String phone, String countryCode) {
        VerifyCodeInfo info = new VerifyCodeInfo(phone, countryCode, DeviceUtils.getDeviceId());
        String json = new Gson().toJson(info, VerifyCodeInfo.class);

        String rsaValue = CryptoUtils.encrypt(json, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        if (!StringUtils2.isEmpty(rsaValue)) {
            UserApi api = new UserApi();
            api.getVerifyCode(rsaValue, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {

                    // Same countdown start as the SMSSDK success path, so both channels behave
                    // alike on screen.
                    countdownSeconds = 60;
                    handler.post(countdownRunnable);

                    tvHint.setText("验证码已通过短信发送至" + areaCode + " " + phoneNumber);

                    tvHint.setVisibility(View.VISIBLE);
                    UmengReporter.getInstance().reportContent("获取验证码成功", "", UmengReporter.verifyCodeGetAuthCode);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    UmengReporter.getInstance().reportContent("获取验证码失败", errCode + "", UmengReporter.verifyCodeGetAuthCode);
                    // Zero lets the phone watcher re-enable the get-code button after a failure.
                    countdownSeconds = 0;
                    if (errCode == -1) {    //没有网络连接
                        ToastUtils2.sendPlainMessage("网络失败，请稍后再试");
                    } else {
                        showError(errCode, errMsg);
                    }
                }
            });
        }

    }

    /**
     * Trades the WeChat authorization code for open info, keeps the openid and token, and hands
     * them to loginWithThirdParty. A null result or a failure shows the same bind-failed toast.
     */
    private void fetchWxOpenInfo(String code) {
        wxLoginService.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo data) {
                if (data == null) {
                    dismissLoading();
                    showShortToast("微信绑定失败");
                    return;
                }
                wxOpenInfo = data;
                wxAccessToken = data.accessToken;//微信授权token
                wxOpenid = data.openid;//微信授权id
                loginWithThirdParty("WX", wxOpenid, wxAccessToken);

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }
        });
    }
}

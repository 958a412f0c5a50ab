/*
 * Runs the phone-number screen that registers or logs a user in with an SMS or voice verification
 * code. In initView, text watchers format the number, set phoneValid and authcodeValid, and enable
 * the code and commit buttons by attaching or removing this as their click listener. After the
 * user confirms a dialog, a code request goes to SMSSDK and countdownRunnable starts on the main
 * handler. SDK results come back through eventHandler, which reposts them to the main thread.
 * Commit encrypts the phone number, sends it with a random password to registerByPhone, and on
 * success saveLoginInfo stores the session and leaves the screen. The loggingIn and submitting
 * flags block repeat actions while a request is in flight.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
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

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AccountUtils;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.HomeInitEvent;
import unnamed.HttpCallback2;
import unnamed.ImLoginHelper;
import unnamed.ImLoginService;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.ServiceInfo;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *注册_输入手机验证码登陆
 */
public class RegisterUserActivity extends MichatBaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_close)
    public ImageView ivClose;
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
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    /**
     * phoneValid is true while the trimmed phone text is non-empty, and authcodeValid is true
     * while the code has at least four characters. updateCommitButton enables commit only when
     * both are true.
     */
    public boolean authcodeValid,phoneValid;
    /**
     * phone holds only the digits produced by stripNonDigits, and authCode holds the trimmed code
     * text. Any of the three can still be null when onClick runs, which is why each is checked
     * with isEmpty before use.
     */
    public String areaCode, phone, authCode;
    public String logTag = RegisterUserActivity.class.getSimpleName();

    public GradientDrawable drawable, drawableCommit;
    public int statusBarHeight = 0;
    /**
     * Never changed here, so an empty invite code is always passed to buildLoginParams.
     */
    public String inviteCode = "";

    /**
     * These defaults are replaced in getIntentData by the launching intent's extras, which come
     * back as null when an extra is absent.
     */
    public String sex = "1";
    public String nickname = "";

    /**
     * Set when commit starts and cleared in both register callbacks. While true, commit, code
     * requests, voice requests and the close button only show a toast.
     */
    public boolean loggingIn = false;

    /**
     * Supplies the starting areaCode in initView and the area code shown in the confirmation
     * dialogs. It is replaced by the country picker's result.
     */
    public CityModel selectedCity = new CityModel();

    /**
     * Decremented each time a 60-second countdown runs out; once it is 0 or less, the voice-code
     * link is shown. With the default of 2, the first expiry leaves 1 and the second reveals the
     * link.
     */
    public int voiceRetryCount = 2;//倒计时结束几次后显示语音验证码入口

    /**
     * Second guard against double submission. It is set only after the loggingIn check passes and
     * is cleared together with loggingIn in the register callbacks.
     */
    public boolean submitting = false;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        //android 4.4开启全透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // getIdentifier returns 0 when the platform has no such dimension, so only a positive id
        // is looked up.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            //获取失败 用兜底
            if (statusBarHeight <= 0) {
                // Fallback of 20dp converted to pixels, used when the lookup failed or gave zero.
                // If an exception is thrown before this point, statusBarHeight keeps its initial
                // 0.
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public boolean hasTitleBar() {
        // Reports that this screen has no title bar; the layout supplies its own close button
        // instead.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_registeruser;
    }

    /**
     * Dismisses the same shared loading dialog that the request callbacks close.
     */
    public void hideLoading() {
        LoadingDialog.dismiss();
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra makes sex or nickname null, and that null is passed on to
        // buildLoginParams at commit time.
        sex = getIntent().getStringExtra("sex");
        nickname = getIntent().getStringExtra("nickname");

    }


    /**
     * 设置提交按钮状态,是否可以点击
     */
    public void updateCommitButton() {
        // Recolors the shared drawableCommit and attaches or removes the click listener, so the
        // disabled state really ignores taps instead of only looking grey. It needs
        // drawableCommit, which is assigned in initView before either watcher can fire.
        if (authcodeValid&&phoneValid) {
            drawableCommit.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(drawableCommit);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            drawableCommit.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(drawableCommit);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }


    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);

        //动态设置顶部高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);

        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        //读取协议地址和隐私政策地址
        new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url", "");
        new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url", "");

        try {
            // The stored retry count is parsed as an integer. A missing or non-numeric value makes
            // valueOf throw, and the count falls back to 2.
            voiceRetryCount = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            voiceRetryCount = 2;
        }

        // The SMS callback is registered here and again in onResume, and it is removed in onPause
        // and onDestroy.
        SMSSDK.registerEventHandler(eventHandler);

        // Sets the text of the voice-code link; countdownRunnable later makes it visible and
        // clickable.
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The background is cast to GradientDrawable, so the layout's background for this view
        // must be that type. updateAuthCodeButton keeps recoloring this same object.
        drawable = (GradientDrawable) tvGetauthcode.getBackground();
        drawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        drawableCommit = (GradientDrawable) tvCommit.getBackground();
        drawableCommit.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Takes the starting area code from the default CityModel; the picker result later
        // replaces both areaCode and the label.
        areaCode = selectedCity.getAreaCode();
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The number is shown in 3-4-4 groups. When count is 1 (one character typed) and
                // the text reaches length 4 or 9, a space is inserted before the new character:
                // "1381" becomes "138 1", and "138 12345" becomes "138 1234 5". The setText call
                // re-enters this method with count equal to the whole new length, so neither
                // branch fires again.
                int length = s.toString().length();
                // When count is 0 (a deletion) and the length is 4 or 9, the text ends in a group
                // space, such as "138 ". That trailing space is cut, giving "138".
                if (count == 0) {
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                if (count == 1) {
                    if (length == 4) {
                        String temp1 = s.subSequence(0, 3).toString();
                        String temp2 = s.subSequence(3, length).toString();
                        etPhone.setText(temp1 + " " + temp2);
                    }
                    if (length == 9) {
                        String temp1 = s.subSequence(0, 8).toString();
                        String temp2 = s.subSequence(8, length).toString();
                        etPhone.setText(temp1 + " " + temp2);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // In the empty branch, phone keeps its previous value. Only phoneValid and the
                // disabled buttons stop it from being used.
                if (StringUtils2.isEmpty((CharSequence) etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    updateAuthCodeButton(false);
                    phoneValid=false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    updateAuthCodeButton(true);
                    phoneValid=true;
                    updateCommitButton();
                    // Stores the digits with the group spaces and any +86 removed; the example
                    // "138 1234 5678" becomes "13812345678".
                    phone = stripNonDigits(etPhone.getText().toString().trim());
                }

                // Needed because setText in onTextChanged moves the cursor to the start of the
                // text; this puts it back at the end.
                etPhone.setSelection(etPhone.getText().toString().length());//设置光标定位到文本末
            }
        });
        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty((CharSequence) etAuthcode.getText().toString().trim())) {
                    authcodeValid = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // There is no upper limit on length: "123" leaves commit disabled, while
                    // "1234" or anything longer enables it.
                    if (authCode.length() >= 4) {
                        authcodeValid = true;
                        updateCommitButton();
                    } else {
                        authcodeValid = false;
                        updateCommitButton();
                    }
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 86 matches the startActivityForResult call in onViewClicked, and 87 is the
        // only result code accepted from the picker. The area code and its label change only when
        // a non-null city comes back.
        if (requestCode == 86 && resultCode == 87) {

            selectedCity = data.getParcelableExtra("citymodel");
            if (selectedCity != null) {

                areaCode = selectedCity.getAreaCode();
                tvCountrycode.setText(areaCode);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the views registered with setOnClickListener(this): commit, get code and
        // voice code. Because those listeners are attached and removed as state changes, a
        // disabled button never reaches this method.
        switch (v.getId()) {
            case R.id.tv_commit: //注册或者登录
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                Logger.log((Object) ("验证手机号 手机号码为" + phone + "----区号为=" + areaCode));
                if (StringUtils2.isEmpty((CharSequence) areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) authCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                    return;
                }

                // Both flags are raised before the request and cleared in onSuccess and onFail,
                // which lets the user try again after any outcome.
                loggingIn = true;
                if (submitting) return;
                submitting = true;

                LoadingDialog.show(this, "登录中", false, false);
                // If encryption gives an empty result, the plain digits are sent instead.
                String encryphone = CryptoUtils.encrypt(phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);//加密手机号码
                if (StringUtils2.isEmpty((CharSequence) encryphone)) {
                    encryphone = phone;
                }
                // A random 12-character password is saved locally and sent with the registration.
                // saveLoginInfo later overwrites it with the pwd the server returns.
                String pass = StringUtils2.randomString(12);
                UserSession.savePassword(pass);
                UserApi api = new UserApi();
                api.registerByPhone("1",
                        ImLoginHelper.buildLoginParams(nickname, sex, pass, inviteCode, areaCode, encryphone, authCode),
                        new HttpCallback2<PersonalInfo>() {
                            @Override
                            public void onSuccess(PersonalInfo personalInfo) {
                                LoadingDialog.dismiss();
                                if (personalInfo != null) {
                                    saveLoginInfo(personalInfo);
                                } else {
                                    ToastUtils2.sendPlainMessage("登录失败，请重试");
                                }
                                loggingIn = false;
                                submitting = false;
                            }

                            @Override
                            public void onFail(int errcode, String message) {
                                LoadingDialog.dismiss();
                                // -1 shows a network toast and -804 a wrong-code toast. For 612,
                                // the message text is handed to showServiceDialog, which reads it
                                // as JSON. Any other code shows the server message as is.
                                if (errcode == -1) {
                                    ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                                } else if (errcode == -804) {
                                    ToastUtils2.sendPlainMessage("验证码错误");
                                } else if (errcode == 612) {//弹出联系客服对话框
                                    showServiceDialog(message);
                                } else {
                                    ToastUtils2.sendPlainMessage(message);
                                }
                                loggingIn = false;
                                submitting = false;
                            }
                        });
                break;
            case R.id.tv_getauthcode://获取短信验证码
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }

                if (StringUtils2.isEmpty((CharSequence) areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }

                // Confirms the number before anything is sent. The countdown and the SDK request
                // start only from the positive button, and the negative button just closes the
                // dialog.
                final AlertDialogBuilder2 tipsDialog0 = new AlertDialogBuilder2(this).builder();
                String tipsPhone0 = selectedCity.getAreaCode() + " " + stripNonDigits(etPhone.getText().toString().trim());
                String mTitleFormat = getResources().getString(R.string.smssdk_make_sure_mobile_detail);
                mTitleFormat = String.format(mTitleFormat, tipsPhone0);
                tipsDialog0.setTitle("确认手机号码");
                tipsDialog0.setMessage(mTitleFormat);
                tipsDialog0.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tick runs after one second and turns the button into a
                        // countdown with no listener, which stops further code requests until it
                        // expires.
                        handler.postDelayed(countdownRunnable, 1000); //开启计时
                        // The result arrives asynchronously in eventHandler as event 2.
                        SMSSDK.getVerificationCode(areaCode, phone);

                        Logger.log((Object) ("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode));
                        LogUtils.log(logTag, "绑定的手机号=" + phone);
                    }
                });
                tipsDialog0.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog0.dismiss();
                    }
                });
                tipsDialog0.setCancelable(false);
                tipsDialog0.show();
                break;
            case R.id.tv_voiceverifycode://语音呼叫,
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }

                if (StringUtils2.isEmpty((CharSequence) areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }

                final AlertDialogBuilder2 smsDialog = new AlertDialogBuilder2(this).builder();
                String phonenum = selectedCity.getAreaCode() + " " + stripNonDigits(etPhone.getText().toString().trim());

                smsDialog.setTitle("友情提示");
                smsDialog.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                smsDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares the same countdown as the SMS code, so a new expiry also
                        // decrements voiceRetryCount.
                        handler.postDelayed(countdownRunnable, 1000);
                        // Tapping the voice link again does nothing until an expiry with
                        // voiceRetryCount at or below zero reattaches the listener. The count
                        // keeps falling after the first reveal, so every later expiry reattaches
                        // it.
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phone);
                        Logger.log((Object) ("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode));
                    }
                });
                smsDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        smsDialog.dismiss();
                    }
                });
                smsDialog.setCancelable(false);
                smsDialog.show();
                break;

        }
    }


    /**
     * Removes any pending tick and nulls the runnable so that no queued tick can touch views after
     * the screen is destroyed.
     */
    private void stopCountdown(){
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the SMS, countdown and EventBus registrations made during this activity's life.
        SMSSDK.unregisterEventHandler(eventHandler);
        stopCountdown();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so SDK results are handled only while the screen
        // is in the foreground.
        SMSSDK.registerEventHandler(eventHandler);

    }





    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HomeInitEvent event) {
        // A HomeInitEvent closes this screen on the main thread unless it is already finishing or
        // destroyed. isDestroyed exists only from API 17, and the guard checks for 18.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; it lets onEventBus receive HomeInitEvent.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_close, R.id.tv_countrycode, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing is refused while a registration request is running.
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                finish();
                break;
            case R.id.tv_countrycode:
                Intent intent = new Intent();
                intent.setClass(RegisterUserActivity.this, CountryCodeActivity.class);
                // Request code 86 is what onActivityResult checks for.
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the text fires the phone watcher, which disables both buttons and hides
                // this icon.
                etPhone.setText("");
                break;
        }
    }

    public void updateAuthCodeButton(boolean enable) {
        // Works the same way as updateCommitButton: it recolors the shared drawable and attaches
        // or removes the listener. It is called from the phone watcher and on every countdown
        // tick.
        if (enable) {
            drawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(drawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            drawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(drawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * 短信发送倒数
     */
    public long seconds = 60; //设置倒计时
    /**
     * Bound to the main looper, so the countdown runs on the UI thread and can update views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick decrements and then reposts itself. Starting from 60, the first tick shows
            // 59 and the sixtieth reaches 0, which ends the run.
            seconds--;
            if (seconds <= 0) {
                //倒计时结束次数用完后,显示语音验证码入口
                voiceRetryCount--;
                if (voiceRetryCount <= 0) {
                    ToastUtils2.sendPlainMessage("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(RegisterUserActivity.this);
                }

                seconds = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivity.this);
                updateAuthCodeButton(true);
                // The expiry branch does not repost, so this clears any stray pending tick and the
                // chain stops until the next request posts the runnable again.
                handler.removeCallbacks(countdownRunnable); //停止倒计时
            } else {
                tvGetauthcode.setText(seconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                updateAuthCodeButton(false);
                handler.postDelayed(this, 1000); //1秒到时回调
            }
        }
    };


    /**
     * 去掉+86和非数字字符
     */
    private String stripNonDigits(String input) {
        // Removes a literal "+86" and every non-digit; for example, "+86 138-1234" becomes
        // "1381234".
        Pattern numericChars = Pattern.compile("(\\+86)|[^0-9]");
        return numericChars.matcher(input).replaceAll("");
    }

    /**
     * 显示错误信息
     */
    private void handleRequestError(Object data) {
        // Expects data to be a Throwable whose message is a JSON object with detail and status
        // fields. A failed cast or a failed JSON parse is caught and only logged.
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");
            int status = object.optInt("status");
            // The dialog appears only when detail is non-empty. Status picks the text, and a
            // status not listed is shown as a number in the fallback message.
            if (!StringUtils2.isEmpty((CharSequence) des)) {
                String mTitleFormat = "";
                if (status == 600) {
                    mTitleFormat = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    mTitleFormat = "暂不支持发送此地区短信，";
                } else if (status == 603) {
                    mTitleFormat = "请填写正确的手机号码";
                } else if (status == 604) {
                    mTitleFormat = "当前服务暂不支持此国家，请选择其它国家";
                } else if (status == 456) {
                    mTitleFormat = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    mTitleFormat = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    mTitleFormat = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    mTitleFormat = "请求获取短信的次数超过限制，可尝试语音验证";
                } else {
                    mTitleFormat = "获取验证码失败，可尝试语音验证。错误码=" + status;
                }

                AlertDialogBuilder2 tipsDialog0 = new AlertDialogBuilder2(this).builder();
                tipsDialog0.setMessage(mTitleFormat);
                tipsDialog0.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog0.dismiss();
                    }

                });
                tipsDialog0.setCancelable(false);
                tipsDialog0.show();
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    //===============================短信验证处理===================================================//


    /**
     * 短信验证回调处理
     */
    public EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // The SDK result is packed into a Message and handled by a Handler on the main looper,
            // so the view changes below run on the UI thread whatever thread the SDK calls from.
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
                    if (event == 2) {//获取验证码
                        // Result -1 is treated as success: it shows the status row confirming the
                        // code was sent. Any other result hides that row.
                        if (result == -1) {
                            Logger.log((Object) "处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            Logger.log((Object) "处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // An interrupted request ends silently; every other failure goes to
                            // handleRequestError.
                            if (data != null && data instanceof UserInterruptException) {
                                //用户中断了验证,不提示
                            } else {
                                handleRequestError(data);
                            }
                        }

                    } else if (event == 3) {//提交验证码
                        if (result == -1) {
                            Logger.log((Object) "处理验证码验证通过的结果-----------------验证码验证通过");

                        } else {
                            Logger.log((Object) "处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    // Returning false lets the Handler fall through to its own handleMessage,
                    // which does nothing here.
                    return false;
                }
            }).sendMessage(msg);
        }
    };


    /**
     * 手机号直接登录
     */
    public void loginWithPhone(Context context, String phone) {
        // Follows the same pattern as registration: it saves a random password, logs in by phone,
        // and on success passes the result to saveLoginInfo. Both callbacks reset loggingIn;
        // submitting is not changed here.
        String pass = StringUtils2.randomString(12);
        UserSession.savePassword(pass);
        ImLoginHelper.quickLogin(phone, pass, "", new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo personalInfo) {
                LoadingDialog.dismiss();
                if (personalInfo != null) {
                   saveLoginInfo(personalInfo);
                } else {
                    ToastUtils2.sendPlainMessage("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }

            @Override
            public void onFail(int errcode, String message) {
                LoadingDialog.dismiss();
                if (errcode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
                loggingIn = false;
            }
        });
    }

    /**
     * 保存登陆信息
     */
    private void saveLoginInfo(PersonalInfo personalInfo) {
        // Reports the account change first, then stores the server's values in UserSession. The
        // phone field is stored only when present, after decryption with the same key used to
        // encrypt it.
        AccountUtils.getInstance().onAccountChanged(this, personalInfo.userid);

        if (!StringUtils2.isEmpty((CharSequence) personalInfo.phone)) {
            String encryphone = CryptoUtils.decrypt(personalInfo.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);//解密手机号码
            UserSession.setPhone(encryphone);
            UserSession.setBindPhonenumber(encryphone);
        }
        UserSession.setUserid(personalInfo.userid);
        UserSession.setPwd(personalInfo.pwd);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(personalInfo.sex);
        UserSession.setUsernum(personalInfo.usernum);
        // Replaces the random password that was saved before the request with the pwd the server
        // returned.
        UserSession.savePassword(personalInfo.pwd);

        // Saves the session values and then loads them back before the IM login request and
        // navigation use them.
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();
        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", personalInfo.umappkey);

        ImLoginService.getInstance().requestLogin();
        AppPreferences.putFristBoolean("SettingParam", true);
        // Navigates to the "first" destination and finishes, so this screen is not left on the
        // back stack.
        Navigator2.navigate(this, "first");
        finish();
    }

    /**
     * 显示联系客服对话框
     */
    private void showServiceDialog(String message) {
        // The message must be JSON whose fields map onto ServiceInfo; its message field becomes
        // the dialog text and its url field is opened by the button.
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(message);
        Gson g = new Gson();
        final ServiceInfo serviceInfo = g.fromJson(element, ServiceInfo.class);
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(RegisterUserActivity.this);
        builder.setMessage(serviceInfo.message);
        builder.setButton("联系客服",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the url only when the named package is installed on the device; otherwise
                // it shows a toast saying the app is not installed.
                if (AppUtil.isAppInstalled(RegisterUserActivity.this, "com.tencent.mobileqq")) {
                    DeepLinkHandler.handleUrl(serviceInfo.url, RegisterUserActivity.this);
                } else {
                    showShortToast("本机未安装QQ应用");
                }
            }
        });
        builder.setCancelable(false);
        // Skips showing the dialog when the activity is finishing, because a dialog cannot be
        // attached to a window that is going away.
        if (!isFinishing()) {
            builder.show();
        }
    }
}

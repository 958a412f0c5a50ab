/*
 * Lets a user recover an account by phone number: they pick a country code, type a number that is
 * auto-spaced as they type, ask SMSSDK for an SMS or voice code, and then submit the number and
 * code to the server. Text watchers on the two inputs keep phoneValid and authCodeValid current,
 * and updateCommitButton attaches the submit click only when both are true. Asking for a code
 * restarts countdownTask on the main-thread handler; it ticks once a second and locks the request
 * button until it reaches zero, and once retryCount rounds have run out it shows the voice-code
 * link. SMSSDK results reach smsEventHandler, which moves them to the main thread and then shows
 * either the code-sent status or an error dialog. Submitting encrypts the digits-only number,
 * calls UserApi.getUserInfoByPhone and passes a non-empty response to AccountSwitcher.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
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

import org.json.JSONObject;

import unnamed.StringUtils2;
import unnamed.AccountSwitcher;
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
 * 手机找回账号页面
 */

public class PhoneFindAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Tag used by the Log and LogUtils calls in logUserSession and the commit flow.
     */
    public String logTag = PhoneFindAccountActivity.class.getSimpleName();
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    /**
     * Has no click listener at first; setAuthCodeButtonEnabled and countdownTask attach or detach
     * this activity as its listener, so the grey state also ignores taps.
     */
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    /**
     * Made visible when SMSSDK reports that the code request completed, and hidden again when that
     * request fails.
     */
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    /**
     * Its click listener is cleared in initView and again right after a voice call is confirmed.
     * countdownTask re-attaches it at the end of every countdown, but makes it visible only once
     * retryCount has run out.
     */
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    /**
     * Bound to tv_commit; only updateCommitButton attaches its click listener, and only while both
     * inputs are valid.
     */
    @BindView(R.id.tv_commit)
    public TextView rbCommit;

    /**
     * Pixel height of the status bar, set in beforeCreate and used in initView to size ivStatusbg.
     */
    public int statusBarHeight = 0;
    public String authCode;//验证码
    /**
     * Replaced in getIntentData by the "bindphonemode" extra, which is null when the intent does
     * not carry it.
     */
    public String bindPhoneMode = "new";//绑定手机号是"new"的情况还是"change"的情况
    /**
     * Digits only, produced by stripNonDigits from etPhone. The phone watcher sets it only while
     * the field is non-empty, so clearing the field does not reset it; the empty state is tracked
     * by phoneValid instead.
     */
    public String phone;//输入的手机号
    /**
     * Starts as the default of a new CityModel in initView and is replaced when onActivityResult
     * receives a chosen country.
     */
    public String areaCode;//区号
    /**
     * Taken from the layout background of tvGetauthcode; the cast needs that background to be a
     * GradientDrawable, otherwise initView throws ClassCastException.
     */
    public GradientDrawable authcodeBackground;//验证码背景
    public GradientDrawable commitBackground;
    /**
     * True whenever the trimmed phone text is non-empty; no length or format check is made here.
     */
    public boolean phoneValid;
    /**
     * True when the trimmed code is at least 4 characters long.
     */
    public boolean authCodeValid;
    public CityModel cityModel = new CityModel();
    /**
     * Set before UserApi is called and cleared in both callbacks, so taps while a request is
     * pending return early.
     */
    public boolean submitting = false;//防止重复提交

    /**
     * Makes the status bar translucent and measures its height for the spacer view that initView
     * sizes.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        //设置窗口标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Looks up the platform's "status_bar_height" dimen; an identifier of 0 means it was
            // not found, so no size is read.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);//状态栏高度
            }
            // Falls back to 20dp converted to pixels, for example 60 px on a density-3 screen.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            // A failure is only logged, and statusBarHeight keeps whatever value it had reached (0
            // or the fallback).
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_phonefindaccount;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked for the four ids listed in @OnClick.
        ButterKnife.bind(this);
    }

    /**
     * Overwritten in initView from the smsNum preference. It drops by one each time a countdown
     * ends, and the voice link appears once it reaches 0 or below; with 2, the second countdown to
     * expire reveals it.
     */
    public int retryCount = 2;//根据客户端配置次数 提供语音验证码
    /**
     * Seconds left on the resend countdown; 60 means no countdown is running, which the phone
     * watcher checks before enabling the request button.
     */
    public long countdownSeconds = 60;//重新获取验证码倒计时
    /**
     * Read from the "systemuser" preference in initView; it is the chat target of the contact
     * button in the error dialogs.
     */
    public String serviceUserId;//小秘书id
    /**
     * Bound to the main looper, so countdownTask can update views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run subtracts one second. Its first run, one second after a request, shows "59秒后重新获取";
     * after 60 runs the count reaches 0, and the button is reset and re-enabled.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                //倒计时结束
                retryCount--;//倒计时结束的时候开始减少
                if (retryCount <= 0) {
                    ToastUtils2.sendPlainMessage("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(PhoneFindAccountActivity.this);
                }
                // Resets to 60 so the next request starts a full countdown and the phone watcher
                // sees the idle state again.
                countdownSeconds = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(PhoneFindAccountActivity.this);
                setAuthCodeButtonEnabled(true);
                // This branch does not repost, and clearing any pending copy here ends the chain.
                handler.removeCallbacks(countdownTask);
                tvVoiceverifycode.setOnClickListener(PhoneFindAccountActivity.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setAuthCodeButtonEnabled(false);
                // Reschedules itself; the chain stops only at the zero branch or in stopCountdown.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * SMSSDK calls afterEvent with event, result and data. They are packed into the Message's
     * arg1, arg2 and obj and handed to a new main-looper Handler whose callback updates the UI.
     * The handler is registered in initView and onResume and unregistered in onPause and
     * onDestroy.
     */
    public EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            //接收服务器返回消息 切换到主线程处理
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
                    // Only the get-code and submit-code events are handled; any other event id
                    // passes through without effect.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 处理获取验证码成功的结果
                            Logger.logDebug("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            // 处理获取验证码错误的结果
                            Logger.logDebug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A UserInterruptException is ignored; any other failure goes to
                            // showResponseError, which reads a JSON status and detail from the
                            // throwable's message.
                            if (data != null && data instanceof UserInterruptException) {
                                // 用户中断，不算错误
                            } else {
                                showResponseError(data);
                            }
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // A submit event is only logged; the commit button verifies through
                        // UserApi, not through this event.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            // 验证码验证通过
                            Logger.logDebug("处理验证码验证通过的结果-----------------验证码验证通过");

                        } else {
                            // 处理校验验证码错误的结果
                            Logger.logDebug("处理验证码验证未通过的结果---------------验证码验证未通过");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    // Returning false lets the Handler also run its own handleMessage, which by
                    // default does nothing.
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    @Override
    public void initView() {
        //沉浸式状态栏
        StatusBarUtil.setStatusBarLight(this, true);
        //处理状态栏背景
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        // The spacer ImageView takes the status bar's height, so the content starts below the
        // translucent bar.
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        //加载SMSSDK
        SMSSDK.registerEventHandler(smsEventHandler);

        try {
            // smsNum is stored as a string; a missing or non-numeric value throws, and the catch
            // falls back to 2.
            retryCount = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            retryCount = 2;//默认两次
        }
        serviceUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
        // Html.fromHtml renders the font tag, so only the "获取语音验证码" part appears blue.
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));//语音验证码-蓝色
        //默认点击无效
        tvVoiceverifycode.setOnClickListener(null);
        // Puts the request button into its grey starting state; later colour changes go through
        // authcodeBackground.
        authcodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        authcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);//灰色背景
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));//黑色字体

        // Same grey starting state for the submit button, which has no click listener until
        // updateCommitButton enables it.
        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);//灰色背景
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));//黑色字体
        //手机号码框
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The watcher adds spaces as the user types, so a number reads like "138 1234 5678", and
        // it updates phone and the validity flags.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入时在第3位和第8位后插入空格，删除时一并去掉空格
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Length of the text after the change; with count, the number of characters just
                // inserted, it decides whether to add or remove a space.
                int length = sequence.toString().length();
                if (count == 0) {//删除状态
                    // A deletion leaving 4 or 9 characters means the text now ends in a separator
                    // space; for example, deleting from "138 1" leaves "138 ", which is trimmed to
                    // "138", so the space goes with the digit.
                    if (length == 4) {
                        etPhone.setText(sequence.subSequence(0, length - 1));
                    }
                    if (length == 9) {
                        etPhone.setText(sequence.subSequence(0, length - 1));
                    }
                }
                if (count == 1) {
                    // A single typed character at length 4 or 9 gets a space before it: "1381"
                    // becomes "138 1", and "138 12345" becomes "138 1234 5". A paste inserts
                    // several characters at once (count > 1) and is not spaced.
                    if (length == 4) {
                        etPhone.setText(sequence.subSequence(0, 3) + " " + sequence.subSequence(3, length));
                    }
                    if (length == 9) {
                        etPhone.setText(sequence.subSequence(0, 8) + " " + sequence.subSequence(8, length));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input hides the clear icon, disables the request button and marks the
                // phone invalid.
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthCodeButtonEnabled(false);
                    phoneValid = false;
                    updateCommitButton();//不可点击
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // Re-enables the request button only when no countdown is running, so editing
                    // the number cannot bypass the resend wait.
                    setAuthCodeButtonEnabled(countdownSeconds == 60);
                    phoneValid = true;
                    updateCommitButton();
                    // For example, "138 1234 5678" becomes "13812345678".
                    phone = stripNonDigits(etPhone.getText().toString().trim());
                }
                // The setText calls above reset the cursor; this moves it back to the end so
                // typing keeps appending.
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
                // Clearing the field marks the code invalid, but authCode keeps its last non-empty
                // value.
                if (StringUtils2.isEmpty(etAuthcode.getText().toString().trim())) {
                    authCodeValid = false;
                    updateCommitButton();//不可点击
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Needs at least 4 characters and sets no upper limit: "123" keeps submit
                    // disabled, "1234" enables it if the phone is valid.
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButton();//可点击
                    } else {
                        authCodeValid = false;
                        updateCommitButton();//不可点击
                    }
                }
            }
        });
        // Takes the default area code of the new CityModel, used until a country is picked.
        areaCode = cityModel.getAreaCode();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 87 is acted on; the chosen country arrives as the "citymodel"
        // parcelable.
        if (resultCode == 87) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                // The label shows the city name followed directly by its area code.
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                areaCode = cityModel.getAreaCode();
            }
        }
    }


    /**
     * @description 更新提交按钮
     */
    public void updateCommitButton() {
        // Both flags must hold. The enabled state uses the primary colour and attaches this
        // activity as listener; the disabled state is grey with no listener, so onClick's
        // tv_commit case runs only while enabled.
        if (authCodeValid && phoneValid) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);//红色背景
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));//白色字体
            rbCommit.setOnClickListener(this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);//灰色背景
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));//黑色字体
            rbCommit.setOnClickListener(null);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_close, R.id.tv_countrycode, R.id.tv_right, R.id.iv_clean})
    public void onViewClicked(View view) {
        // tv_countrycode has no break, so it falls through to tv_right; both open
        // CountryCodeActivity with request code 86, and its result comes back in onActivityResult.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_countrycode:
                //区号 选择国家
            case R.id.tv_right:
                //右侧箭头
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                // Clearing the text triggers the phone watcher, which hides this icon and disables
                // both buttons.
                etPhone.setText("");
                break;
        }
    }

    /**
     * 正则表达式删除+86前缀和所有非数字字符
     *
     * @param inputString
     * @return
     */
    private String stripNonDigits(String inputString) {
        // Removes each literal "+86" and then every non-digit; for example, "+86 138-1234" becomes
        // "1381234".
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = pattern.matcher(inputString);
        return m.replaceAll("");
    }

    /**
     * @description 更新验证码按钮
     */
    public void setAuthCodeButtonEnabled(boolean enable) {
        // Besides the colours, this attaches or removes the click listener, so the grey button
        // does not react to taps.
        if (enable) {
            authcodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(authcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);//红色背景
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));//白色字体
            tvGetauthcode.setOnClickListener(this);
        } else {
            authcodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(authcodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);//灰色背景
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));//黑色字体
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * 显示发送短信的错误信息
     */
    public void showSendCodeError(int status, String des) {
        // Maps an SMS status code to a message, and isContactCkdd picks the dialog type. A code
        // that is not listed shows des unchanged in a one-button dialog, while -5 and -7 append
        // des to their text.
        String showText = des;
        boolean isContactCkdd = true;
        if (status == 600) {
            showText = "系统繁忙，请稍后再试";
            isContactCkdd = false;
        } else if ((status == 602) || (status == 461)) {
            showText = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (status == 603) {
            showText = "请填写正确的手机号码";
            isContactCkdd = false;
        } else if (status == 604) {
            showText = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (status == 456) {
            showText = "手机号码或者区号为空,请检查";
            isContactCkdd = false;
        } else if (status == 457) {
            showText = "手机号格式或手机区号不正确,请检查";
            isContactCkdd = false;
        } else if (status == 462) {
            showText = "请求获取短信的次数超过限制,请稍后再试";
            isContactCkdd = false;
        } else if (status == 463) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 464) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 465) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 472) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 476) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 477) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 478) {
            showText = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (status == 466) {
            showText = "验证码为空，请检查后重试";
            isContactCkdd = false;
        } else if (status == 467) {
            showText = "校验验证码请求频繁，请稍后再试";
            isContactCkdd = false;
        } else if (status == 468) {
            showText = "验证码错误，请检查后重试";
            isContactCkdd = false;
        } else if (status == -5) {
            showText = "验证失败，错误信息：" + des + " 请联系小秘书处理";
        } else if (status == -7) {
            showText = "验证失败，错误信息：" + des;
            isContactCkdd = false;
        } else {
            isContactCkdd = false;
        }
        // The contact dialog's positive button opens a private-message deep link to serviceUserId,
        // or to a fixed user id when that preference is empty.
        if (isContactCkdd) {
            //弹出确认框 联系小秘书,alert
            AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
            materialDialog.setMessage(showText);
            materialDialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定
                    materialDialog.dismiss();
                    if (!StringUtils2.isEmpty(serviceUserId)) {
                        //跳转私信
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, PhoneFindAccountActivity.this);
                    } else {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", PhoneFindAccountActivity.this);
                    }

                }
            });
            materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    materialDialog.dismiss();
                }
            });
            // Non-cancelable, so the dialog closes only through one of its buttons.
            materialDialog.setCancelable(false);
            materialDialog.show();
        } else {
            //一般提示,alert
            AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
            materialDialog.setMessage(showText);
            materialDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定
                    materialDialog.dismiss();
                }
            });
            materialDialog.setCancelable(false);
            materialDialog.show();
        }

    }

    /**
     * 显示 error
     *
     * @param object
     */
    private void showResponseError(Object object) {
        // Expects a Throwable whose message is JSON with "status" and "detail". A non-JSON message
        // or a non-Throwable argument throws, and the error is only logged, with no dialog.
        try {
            ((Throwable) object).printStackTrace();
            Throwable throwable = (Throwable) object;
            JSONObject obj = new JSONObject(throwable.getMessage());
            //错误描述
            String des = obj.optString("detail");
            //错误代码
            int status = obj.optInt("status");

            String showText = "";
            boolean isContactCkdd = true;
            // Nothing is shown when detail is empty, even if status is set.
            if (!StringUtils2.isEmpty(des)) {
                if (status == 600) {
                    //系统繁忙，请稍后再试
                    showText = "系统繁忙，请稍后再试";
                    isContactCkdd = false;
                } else if ((status == 602) || (status == 461)) {
                    showText = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    showText = "请填写正确的手机号码";
                    isContactCkdd = false;
                } else if (status == 604) {
                    showText = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    showText = "手机号码或者区号为空,请检查";
                    isContactCkdd = false;
                } else if (status == 457) {
                    showText = "手机号格式或手机区号不正确,请检查";
                    isContactCkdd = false;
                } else if (status == 462) {
                    showText = "请求获取短信的次数超过限制,请稍后再试";
                    isContactCkdd = false;
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {
                    showText = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {

                    // Codes not listed get a generic message with the contact option; status 999,
                    // for example, shows "获取验证码失败，错误码=999 请联系小秘书处理".
                    showText = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                if (isContactCkdd) {

                    //弹出确认框 联系小秘书,alert
                    AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
                    materialDialog.setMessage(showText);
                    materialDialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确定
                            materialDialog.dismiss();
                            if (!StringUtils2.isEmpty(serviceUserId)) {
                                //导航到私信页面
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, PhoneFindAccountActivity.this);
                            } else {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", PhoneFindAccountActivity.this);
                            }
                        }
                    });
                    materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.setCancelable(false);
                    materialDialog.show();
                } else {

                    //一般提示,alert
                    AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
                    materialDialog.setMessage(showText);
                    materialDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //确定
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.setCancelable(false);
                    materialDialog.show();
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters SMS callbacks and stops the countdown so no tick updates views after
        // destruction.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        stopCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, SMSSDK results are not delivered to this activity; onResume registers
        // again.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    // 打印本地保存的用户会话信息，敏感字段不输出明文
    public void logUserSession(String userID) {
        // Each user's session values live in their own preferences file named after the user id.
        final String perferenceName = "user_session_" + userID;
        // The user id is logged in plain text, while usersig and password are replaced by
        // asterisks when present.
        Log.i(logTag, "userid ----= " + new AppPreferences(perferenceName).getString("userid"));
        Log.i(logTag, "usersig----- = " + (StringUtils2.isEmpty(new AppPreferences(perferenceName).getString("usersig")) ? "" : "******"));
        Log.i(logTag, "password ----- = " + (StringUtils2.isEmpty(new AppPreferences(perferenceName).getString("password")) ? "" : "******"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks the area code and number, then asks the user to confirm them. "好" restarts
            // the countdown and requests an SMS code, whose result arrives in smsEventHandler.
            case R.id.tv_getauthcode:
                //获取验证码-弹出提示确认
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                final AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
                String country = cityModel.getAreaCode() + " " + stripNonDigits(etPhone.getText().toString().trim());
                // Fills the smssdk_make_sure_mobile_detail string with the area code and the
                // digits-only number.
                String title = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), country);
                materialDialog.setTitle("确认手机号码");
                materialDialog.setMessage(title);
                materialDialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定
                        //倒计时,发送验证码
                        handler.removeCallbacks(countdownTask);
                        handler.postDelayed(countdownTask, 1000);
                        SMSSDK.getVerificationCode(areaCode, phone);
                        Logger.logDebug("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode);
                        LogUtils.logDebug(logTag, "绑定的手机号=" + phone);
                    }
                });
                materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        materialDialog.dismiss();
                    }
                });
                materialDialog.setCancelable(false);
                materialDialog.show();
                break;
            case R.id.tv_voiceverifycode:
                // Applies the same area and phone checks as the SMS request before offering a
                // voice call.
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                //获取语音验证码,弹框提示后倒计时并请求语音验证码
                final AlertDialogBuilder2 materialDialog1 = new AlertDialogBuilder2(this).create();
                String phoneCode = cityModel.getAreaCode() + " " + stripNonDigits(etPhone.getText().toString().trim());
                materialDialog1.setTitle("友情提示");
                materialDialog1.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                materialDialog1.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //确定
                        handler.removeCallbacks(countdownTask);
                        handler.postDelayed(countdownTask, 1000);
                        // Detaches the voice link so it cannot be requested again until
                        // countdownTask re-attaches it at the end of the countdown.
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phone);
                        Logger.logDebug("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode);
                    }
                });
                materialDialog1.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        materialDialog1.dismiss();
                    }
                });
                materialDialog1.setCancelable(false);
                materialDialog1.show();
                break;
            case R.id.tv_commit:
                Logger.logDebug("验证手机号 手机号码为" + phone + "----区号为=" + areaCode + "---验证码为" + authCode);
                // Re-checks the inputs even though the button is only clickable when both flags
                // are set, because phone and authCode can keep stale values.
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils2.isEmpty(authCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                    return;
                }
                // Ignores taps while a UserApi request is still pending.
                if (submitting) {
                    return;//防止重复提交
                }
                submitting = true;
                LoadingDialog.show(this, "提交中", false);
                String phone_num = phone;//手机号码
                // Encrypts the number with the app's RSA key; an empty result falls back to
                // sending the plain digits.
                String encrypted_phone_num = CryptoUtils.encrypt(phone_num, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if (StringUtils2.isEmpty(encrypted_phone_num)) {//加密算法失败
                    encrypted_phone_num = phone_num;
                }
                UserApi userApi = new UserApi();
                // Looks the account up on the server by area code, number and verification code.
                userApi.getUserInfoByPhone(areaCode, encrypted_phone_num, authCode, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.logDebug(response);
                        LoadingDialog.dismiss();
                        if (!StringUtils2.isEmpty(response)) {
                            // A non-empty response is handed to AccountSwitcher with the "phone"
                            // source; an empty one only shows a toast.
                            AccountSwitcher.getInstance().handleFindAccount("phone", response, PhoneFindAccountActivity.this);
                        } else {
                            ToastUtils2.sendPlainMessage("找回失败，请重试");
                        }
                        submitting = false;
                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {
                        LoadingDialog.dismiss();
                        // -1 means no network and gets a toast, -900 shows a dialog through
                        // showMessage, and any other code shows the server message as a toast.
                        if (errCode == -1) {
                            ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                        } else if (errCode == -900) {
                            showMessage(errorMsg);
                        } else {
                            ToastUtils2.sendPlainMessage(errorMsg);
                        }
                        Logger.logDebug("错误码=" + errCode + "--错误信息=" + errorMsg);
                        submitting = false;
                    }
                });
                // Runs as soon as the request is sent, not in a callback. Emptying the field
                // triggers its watcher, which greys out submit, so a retry needs the code typed
                // again.
                etAuthcode.setText("");//清空验证码
                break;
        }
    }

    /**
     * Shows the given text in a titled dialog with one button; the commit flow uses it for -900
     * failures.
     */
    public void showMessage(String message) {
        final AlertDialogBuilder2 materialDialog = new AlertDialogBuilder2(this).create();
        materialDialog.setTitle("提示");
        materialDialog.setMessage(message);
        materialDialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        materialDialog.show();
    }


    private void stopCountdown() {
        // The null check makes repeat calls harmless, and nulling the field stops any later repost
        // of the task.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }
}

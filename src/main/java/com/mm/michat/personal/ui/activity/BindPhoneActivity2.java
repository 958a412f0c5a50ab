/*
 * Binds a phone number to the account. The user enters an area code and a number, asks SMSSDK for
 * an SMS or voice verification code, and then the encrypted number and the code go to the server
 * through UserApi.bindPhoneWithMode. Text watchers on the two inputs keep phoneValid and
 * authCodeValid up to date. setGetAuthCodeEnabled and updateCommitButton turn those flags into
 * live or inert buttons by attaching or clearing this activity as the click listener. Requesting a
 * code starts countdownRunnable on the main-thread handler, which blocks another request for 60
 * seconds and, after retryCount rounds, offers a voice code. SDK results arrive through
 * smsEventHandler, and both SDK and server failures are turned into dialogs by showJsonError and
 * showServerError.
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
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import unnamed.CryptoUtils;
import unnamed.AlertDialogBuilder2;

/**
 * Implements View.OnClickListener so the activity itself can be set as the listener of the commit,
 * get-code and voice-code views; setting or clearing it is how those views are switched on and
 * off.
 */
public class BindPhoneActivity2 extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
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
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.tv_commit)
    public TextView rbCommit;
    @BindView(R.id.tv_findaccount)
    public AlxUrlTextView tvFindaccount;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;

    public String TAG = BindPhoneActivity2.class.getSimpleName();


    /**
     * Pixel height of the status bar, filled in beforeCreate and used by initView to size
     * ivStatusbg; it stays 0 only if the resource lookup throws before the fallback runs.
     */
    public int statusBarHeight = 0;
    public String bindMode = "new";//绑定模式，取自 intent 的 bindphonemode

    //页面数据
    public CityModel cityModel = new CityModel();
    /**
     * Digits-only form of the typed number, produced by normalizePhone; this value goes to SMSSDK,
     * gets encrypted for the bind call and is posted in BindPhoneEvent.
     */
    public String phoneNumber;
    public String areaCode;//电话区号
    public String authCode;
    public boolean submitting = false;
    /**
     * Seconds left in the resend countdown; countdownRunnable lowers it once per second and sets
     * it back to 60 when it reaches 0.
     */
    public long countdownSeconds = 60;
    /**
     * True from the moment a code is requested until the countdown ends; the phone watcher reads
     * it so that typing cannot re-enable the get-code button mid-countdown.
     */
    private boolean countdownRunning = false;
    /**
     * Countdown rounds that must finish before the voice-code prompt appears; with 2, the first
     * finished round leaves 1 and shows nothing, and the second leaves 0 and shows the prompt.
     */
    public int retryCount = 2;
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Background of the get-code button, kept so its colour can be switched between enabled and
     * disabled.
     */
    public GradientDrawable getAuthCodeBackground;
    /**
     * Set by the auth-code watcher; updateCommitButton enables submit only when this and
     * phoneValid are both true.
     */
    public boolean authCodeValid;
    public boolean phoneValid;
    public GradientDrawable commitBackground;
    /**
     * Target id for the message deep link in the error dialogs; it is an empty string when the
     * preference is missing, and then the dialogs fall back to a fixed id.
     */
    public String systemUserId;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphone2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw under it, which is why its height is
        // measured next.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取顶部状态栏高度
        try {
            // Looks up the platform's status_bar_height dimension by name; a result of 0 means no
            // such resource.
            final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Covers both a missing resource and a zero size by falling back to 20dp converted to
            // pixels.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

    }

    @Override
    public void initView() {
        StatusBarUtil.setLightStatusBar(this, true);
        //设置布局填充状态栏 需要先设置状态栏高度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0),false);


        // Registers the SMSSDK callback before any code can be requested; onResume and onPause
        // register and unregister it again around each visible period.
        SMSSDK.registerEventHandler(smsEventHandler);
        try {
            // Integer.valueOf throws on a missing or non-numeric preference, for example null or
            // "abc", so the catch restores the default of 2.
            retryCount = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            retryCount = 2;
        }
        systemUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");


        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The voice-code link starts with no listener, so it does nothing until countdownRunnable
        // attaches the activity at the end of a countdown.
        tvVoiceverifycode.setOnClickListener(null);
        //获取验证码状态
        getAuthCodeBackground = (GradientDrawable) tvGetauthcode.getBackground();
        getAuthCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        //按钮状态
        commitBackground = (GradientDrawable) rbCommit.getBackground();
        commitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Numeric input plus the watcher below give a 3-4-4 grouped display, while phoneNumber
        // holds the digits only.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts or removes the grouping spaces at lengths 4 and 9. Each setText call
                // fires this watcher again, but the new length (3, 5, 8 or 10) matches none of the
                // checks, so the nesting stops after one level.
                String sb = s.toString();
                int len = sb.length();
                // On deletion, a string that ends in a grouping space is trimmed: deleting the
                // last digit of "138 1" leaves "138 " (length 4), which becomes "138".
                if (count == 0) {//删除时候，检测需要删除空格,4和9位置的字符，后面的不需要删除空格
                    if (len == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (len == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                // On a single-character insert, a space goes in before the new digit: typing the
                // fourth digit of "1381" gives "138 1", and the ninth character of "138 12345"
                // gives "138 1234 5".
                if (count == 1) {//输入时候,检测需要输入空格,在位置4和9输入时候，后面的不需要加空格
                    if (len == 4) {
                        String textTemp = s.subSequence(0, 3).toString();
                        String textTemp2 = s.subSequence(3, len).toString();
                        etPhone.setText(textTemp + " " + textTemp2);
                    }
                    if (len == 9) {
                        String textTemp = s.subSequence(0, 8).toString();
                        String textTemp2 = s.subSequence(8, len).toString();
                        etPhone.setText(textTemp + " " + textTemp2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the nested setText calls, so the button states
                // always follow the final text.
                String num = etPhone.getText().toString().trim();
                if (StringUtils2.isEmpty(num)) {
                    ivClean.setVisibility(View.INVISIBLE);
                    // An empty field disables code requests and submit; phoneNumber keeps its last
                    // value, so these flags are what block a stale submit.
                    setGetAuthCodeEnabled(false);
                    phoneValid = false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    // A non-empty number re-enables the get-code button only when no countdown is
                    // running.
                    setGetAuthCodeEnabled(!countdownRunning);
                    phoneValid = true;
                    updateCommitButton();
                    phoneNumber = normalizePhone(etPhone.getText().toString().trim());
                }
                // setText puts the cursor at the start, so it is moved back to the end after every
                // edit to keep typing natural.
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
                String authcode = etAuthcode.getText().toString().trim();
                if (StringUtils2.isEmpty(authcode)) {
                    authCodeValid = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Four or more digits count as a complete code; for example, "123" keeps
                    // submit disabled and "1234" enables it when the phone is also valid.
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
        //初始化区号
        areaCode = cityModel.getAreaCode();
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Replaces the default "new" with the intent extra; this value goes to bindPhoneWithMode
        // and picks the branch in onFail's -5 handling.
        bindMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    public void initData() {
    }

    //选择区号回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 87 is handled, and the request code is not checked; the chosen
        // CityModel comes back as the "citymodel" parcelable extra.
        switch (resultCode) {
            case 87:
                cityModel = data.getParcelableExtra("citymodel");
                if (cityModel != null) {
                    // The label shows the city name followed directly by its area code, and
                    // areaCode is updated for later requests.
                    tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                    areaCode = cityModel.getAreaCode();
                }
                break;
            default:
                break;
        }

    }


    @OnClick({R.id.tv_countrycode, R.id.iv_clean, R.id.iv_close, R.id.tv_right})
    public void onViewClicked(View view) {
        // The country-code label and tv_right both open CountryCodeActivity, whose answer comes
        // back through onActivityResult; clearing the phone field fires the watcher, which
        // disables the get-code and submit buttons.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_countrycode:
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;
            case R.id.iv_clean:
                etPhone.setText("");
                break;
        }
    }

    //获取验证码的点击回调
    @Override
    public void onClick(View v){
        // Dispatches clicks from the views that setGetAuthCodeEnabled, updateCommitButton and
        // countdownRunnable attach this activity to.
        switch (v.getId()){
            case R.id.tv_commit:
                Logger.logDebug("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode+"---验证码为"+authCode);
                // Area code, phone number and code are checked in that order, and only the first
                // missing one is reported.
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
                // Blocks a second submit while a bind request is in flight; both onSuccess and
                // onFail clear the flag.
                if (submitting) {
                    return;
                }
                submitting = true;
                LoadingDialog.showLoading(BindPhoneActivity2.this, "提交中", false);
                // The phone number is encrypted with the application key before sending; if
                // encryption returns an empty string, the plain number is sent instead.
                String encryptPhone = CryptoUtils.encryptWithKey(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if (StringUtils2.isEmpty(encryptPhone)) {
                    encryptPhone = phoneNumber;
                }
                // The first argument is a fixed "1", and the mode comes from the intent; the
                // callback handles the outcome.
                new UserApi().bindPhoneWithMode("1", bindMode, areaCode, encryptPhone, authCode, new HttpCallback2<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent data) {
                        Logger.logDebug(data);
                        // On success, the one-key login session is released, the loading dialog is
                        // closed, the bound number is saved to UserSession and a BindPhoneEvent is
                        // posted with the area code and number joined with no separator, before
                        // the activity finishes.
                        OneKeyLoginHelper.getInstance().releaseOneKeySession();
                        LoadingDialog.dismissLoading();
                        ToastUtils2.sendCenterMessage("手机绑定成功");
                        UserSession.saveBindPhonenumber(phoneNumber);
                        //post 填充的区号和手机号
                        EventBus.getDefault().post(new BindPhoneEvent(areaCode + phoneNumber));
                        submitting = false;
                        finish();

                    }

                    @Override
                    public void onFail(int code, String message) {
                        LoadingDialog.dismissLoading();
                         // For code -5 the message is read as JSON with optional "errno" and
                         // "msg"; both bindMode branches parse it the same way and hand the result
                         // to showServerError.
                         if (code == -5) {
                            if (bindMode.equals("new")) {
                                try {
                                    String errorMessage = "";
                                    int errnoInt = 0;
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(message);
                                    // A message that is not a JSON object leaves errno 0 and an
                                    // empty msg, which showServerError shows in a plain confirm
                                    // dialog; unparseable text throws and falls to the generic
                                    // toast.
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject jsonobj = parser.parse(message).getAsJsonObject();
                                        if (jsonobj.has("errno")) {
                                            errnoInt = jsonobj.get("errno").getAsInt();
                                        }
                                        if (jsonobj.has("msg")) {
                                            errorMessage = jsonobj.get("msg").getAsString();
                                        }
                                    }
                                    showServerError(errnoInt, errorMessage);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                try {
                                    String errorMessage = "";
                                    int errnoInt = 0;
                                    JsonParser parser = new JsonParser();
                                    JsonElement element = parser.parse(message);
                                    if (element != null && element.isJsonObject()) {
                                        JsonObject jsonobj = parser.parse(message).getAsJsonObject();
                                        if (jsonobj.has("errno")) {
                                            errnoInt = jsonobj.get("errno").getAsInt();
                                        }
                                        if (jsonobj.has("msg")) {
                                            errorMessage = jsonobj.get("msg").getAsString();
                                        }
                                    }
                                    showServerError(errnoInt, errorMessage);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }
                        } else if (code == -1) {
                            // Code -1 shows the network failure toast.
                            ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                        } else if (code==-6){
                            AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(BindPhoneActivity2.this).init();
                            alertDialogBuilder.setTitle("提示");
                            alertDialogBuilder.setMessage("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            alertDialogBuilder.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DeepLinkHandler.handleUrl("in://findaccount", BindPhoneActivity2.this);
                                }
                            });
                           alertDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  alertDialogBuilder.dismiss();
                              }
                          });
                          alertDialogBuilder.show();
                        }else {
                            // Any other code shows the server message as a toast as-is.
                            ToastUtils2.sendPlainMessage(message);
                        }
                        Logger.logDebug("错误码=" + code + "--错误信息=" + message);
                        // Cleared after every failure branch so the user can submit again.
                        submitting = false;
                    }
                });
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
                // Before an SMS is requested, the user confirms the number shown as the area code,
                // a space and the digits-only phone.
                AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(this).init();
                String displayPhone = cityModel.getAreaCode() + " " + normalizePhone(etPhone.getText().toString().trim());
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), displayPhone);
                alertDialogBuilder.setTitle("确认手机号码");
                alertDialogBuilder.setMessage(content);
                alertDialogBuilder.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming disables the get-code button, marks the countdown as running
                        // and schedules its first tick one second later, then asks SMSSDK to send
                        // the code.
                        setGetAuthCodeEnabled(false);
                        countdownRunning = true;
                        handler.postDelayed(countdownRunnable, 1000);
                        // The result arrives asynchronously through smsEventHandler, not as a
                        // return value.
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        Logger.logDebug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                        LogUtils.logJsonWithTag(TAG, "绑定的手机号=" + phoneNumber);

                    }
                });

                alertDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogBuilder.dismiss();
                    }
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.show();
                break;
            case R.id.tv_voiceverifycode:
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                // The voice-code prompt follows the same confirm-then-request pattern as the SMS
                // path, using SMSSDK.getVoiceVerifyCode.
                AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).init();
                String phone = cityModel.getAreaCode() + " " + normalizePhone(etPhone.getText().toString().trim());
                dialog.setTitle("友情提示");
                dialog.setMessage("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The voice request starts the same countdown and removes the voice link's
                        // listener, so it cannot be tapped again until the countdown ends.
                        countdownRunning = true;
                        handler.postDelayed(countdownRunnable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        Logger.logDebug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);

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
                break;

            default:
                break;
        }
    }

    /**
     * Removes every "+86" and every non-digit; for example, "+86 138 1234 5678" becomes
     * "13812345678". A "+86" is removed wherever it appears in the string.
     */
    private String normalizePhone(String phoneNumber) {
        String regEx3 = "(\\+86)|[^0-9]";
        Pattern p = Pattern.compile(regEx3);
        Matcher m3 = p.matcher(phoneNumber);
        return m3.replaceAll("");
    }

    /**
     * Whether the button works depends on its click listener: enabled attaches the activity and
     * uses the primary colours, and disabled clears the listener so taps are ignored.
     */
    public void setGetAuthCodeEnabled(boolean enabled) {
        if (enabled) {
            getAuthCodeBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getAuthCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getAuthCodeBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getAuthCodeBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    /**
     * Submit works only when both the phone and code watchers have marked their fields valid;
     * otherwise its listener is cleared and it shows the divider colour.
     */
    public void updateCommitButton() {
        if (authCodeValid && phoneValid) {
            commitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    /**
     * Ticks once per second on the main-thread handler. With countdownSeconds at 60, the first
     * tick shows 59, and the 60th tick reaches 0 and ends the round.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                // Each finished round uses up one retry; when none remain, a toast points the user
                // to voice verification and the voice link is shown.
                retryCount--;
                if (retryCount <= 0) {
                    ToastUtils2.sendPlainMessage("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);
                }


                // Ends the round by resetting the count to 60, clearing countdownRunning,
                // restoring the button text, re-enabling the get-code button and attaching the
                // voice link's listener.
                countdownSeconds = 60;
                countdownRunning = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivity2.this);
                setGetAuthCodeEnabled(true);
                handler.removeCallbacks(countdownRunnable);
                tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setGetAuthCodeEnabled(false);
                // Schedules the next tick; the chain stops only when the round ends or
                // stopCountdown removes the callback.
                handler.postDelayed(this, 1000);
            }
        }
    };


    public String pendingValue1 = "";
    public String pendingValue2 = "";
    public String pendingValue3 = "";
    public String pendingValue4 = "";
    public String pendingValue5 = "";
    public String pendingValue6 = "";
    public String pendingValue7 = "";
    public String pendingValue8 = "";
    /**
     * Receives SMSSDK results and passes them to the main looper, because the views it changes
     * must only be touched on the main thread.
     */
    public EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // The Handler.Callback reads event, result and payload back from arg1, arg2 and obj of
            // the message built above.
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    int i = message.arg1;
                    int j = message.arg2;
                    Object data = message.obj;
                    // Event 2 with result -1 is the branch the code logs as a successful code
                    // request, and it reveals the status row; any other result hides the row and
                    // treats the data as a Throwable.
                    if (i == 2) {
                        if (j == -1) {
                            Logger.logDebug("处理获取验证码成功的结果");
                            llAuthcodestatus.setVisibility(View.VISIBLE);

                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            Logger.logDebug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A UserInterruptException ends handling with no error dialog.
                            if ((data != null) && ((data instanceof UserInterruptException))) {
                                return false;
                            }
                            // Other request failures go to showJsonError, which reads a status
                            // code from the exception message.
                            showJsonError(data);
                        }
                    } else if (i == 3) {
                        // Event 3 is only logged, and a non -1 result prints its stack trace
                        // without any UI change.
                        if (j == -1) {
                            Logger.logDebug("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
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
     * Removes any pending tick and nulls the runnable, so a destroyed activity never runs a
     * countdown step; the null check keeps a second call harmless.
     */
    private void stopCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers declared above to this activity's
        // layout.
        ButterKnife.bind(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistered while the activity is not visible, paired with registration in onResume.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS callback and stops the countdown so neither touches views after
        // destruction.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        stopCountdown();
    }

    //按服务端错误码弹出提示，部分错误提供联系小秘书入口
    public void showServerError(int code, String errorMessage) {
        // Maps a server error number to a message and chooses between a dialog with a contact
        // button and a plain confirm dialog. isShowContact starts as true, so codes that don't set
        // it, such as 604 and -5, get the contact button.
        String errorMsg = errorMessage;
        boolean isShowContact = true;


        if (code == 600) {
            errorMsg = "系统繁忙，请稍后再试";
            isShowContact = false;
            //暂不支持发送此地区短信，请联系小秘书处理
        } else if (code == 602 || code == 461) {
            errorMsg = "暂不支持发送此地区短信，请联系小秘书处理";
            isShowContact = true;
            //手机号码错误，请重新输入
        } else if (code == 603) {
            errorMsg = "请填写正确的手机号码";
            isShowContact = false;
            //当前服务暂不支持此国家，请选择其他国家或联系小秘书处理
        } else if (code == 604) {
            errorMsg = "当前服务暂不支持此国家，请选择其他国家或联系小秘书处理";
            //手机号码或者区号为空,请检查
        } else if (code == 456) {
            errorMsg = "手机号码或者区号为空,请检查";
            isShowContact = false;
            //手机号格式或手机区号不正确,请检查
        } else if (code == 457) {
            errorMsg = "手机号格式或手机区号不正确,请检查";
            isShowContact = false;
            //发送短信达达到限制
        } else if (code == 462) {
            errorMsg = "请求获取短信的次数超过限制,请稍后再试";
            isShowContact = false;
            //联系小秘书
        } else if (code == 463 || code == 464 || code == 465 || code == 472 || code == 476 || code == 477 || code == 478) {
            errorMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
            isShowContact = true;
            //验证码为空，请检查后重试
        } else if (code == 466) {
            errorMsg = "验证码为空，请检查后重试";
            isShowContact = false;
            //校验验证码请求频繁，请稍后再试
        } else if (code == 467) {
            errorMsg = "校验验证码请求频繁，请稍后再试";
            isShowContact = false;
            //验证码错误，请检查后重试
        } else if (code == 468) {
            errorMsg = "验证码错误，请检查后重试";
            isShowContact = false;
        } else if (code == -5) {
            errorMsg = "验证失败，错误信息：" + errorMessage + " 请联系小秘书处理";
        } else {
            // Any unlisted code, including the 0 that onFail passes when JSON has no errno, keeps
            // the server message unchanged; only -7 gets a prefix, and none of them show the
            // contact button.
            if (code == -7) {
                errorMsg = "验证失败，错误信息：" + errorMessage;
            }
            isShowContact = false;
        }

        if (isShowContact) {
            AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(this).init();
            alertDialogBuilder.setMessage(errorMsg);
            alertDialogBuilder.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    // Uses systemUserId when the preference supplied one, otherwise a fixed user
                    // id.
                    if (!StringUtils2.isEmpty(systemUserId)) {
                        String deepUrl = "in://sendmsg?userid=" + systemUserId;
                        DeepLinkHandler.handleUrl(deepUrl, BindPhoneActivity2.this);
                    } else {
                        String deepUrl = "in://sendmsg?userid=3515265";
                        DeepLinkHandler.handleUrl(deepUrl, BindPhoneActivity2.this);
                    }
                }
            });
            alertDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(BindPhoneActivity2.this).init();
            alertDialogBuilder.setMessage(errorMsg);
            alertDialogBuilder.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

    //处理短信SDK返回的错误码并弹出错误提示
    private void showJsonError(Object object) {
        // Starts true, so statuses without their own branch, including 604 and the default
        // message, show the contact button.
        boolean isShowContact = true;
        try {
            Throwable throwable = ((Throwable) object);
            throwable.printStackTrace();
            // The SDK puts a JSON object in the exception message; its "detail" and "status"
            // fields drive the dialog, and a message that is not JSON throws into the catch, which
            // only logs it.
            JSONObject json = new JSONObject(throwable.getMessage());
            String detail = json.optString("detail");
            int status = json.optInt("status");
            // A dialog appears only when "detail" is non-empty; otherwise the error is silently
            // dropped.
            if (!StringUtils2.isEmpty(detail)) {
                // Default text for unlisted statuses, which includes the status number, for
                // example "错误码=999".
                String retmesg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                // 系统繁忙，请稍后再试
                if (status == 600) {
                    retmesg = "系统繁忙，请稍后再试";
                    isShowContact = false;
                } else if (status == 602 || status == 461) {//暂不支持发送此地区短信，请联系小秘书处理
                    retmesg = "暂不支持发送此地区短信，请联系小秘书处理";
                    isShowContact = true;
                } else if (status == 603) {//手机号码错误，请重新输入
                    retmesg = "请填写正确的手机号码";
                    isShowContact = false;
                } else if (status == 604) {//当前服务暂不支持此国家，请选择其他国家或联系小秘书处理
                    retmesg = "当前服务暂不支持此国家，请选择其他国家或联系小秘书处理";
                } else if (status == 456) {//手机号码或者区号为空,请检查
                    retmesg = "手机号码或者区号为空,请检查";
                    isShowContact = false;
                } else if (status == 457) {//手机号格式或手机区号不正确,请检查
                    retmesg = "手机号格式或手机区号不正确,请检查";
                    isShowContact = false;
                } else if (status == 462) {//发送短信达达到限制
                    retmesg = "请求获取短信的次数超过限制,请稍后再试";
                    isShowContact = false;
                } else if (status == 463 || status == 464 || status == 465 || status == 476 || status == 477 || status == 478) {//联系小秘书
                    retmesg = "请求获取短信的次数超过限制,请联系小秘书处理";
                }
                // Same two dialog shapes as showServerError: a contact button that opens the
                // message deep link, or a plain confirm dialog.
                if (isShowContact) {
                    AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(this).init();
                    alertDialogBuilder.setMessage(retmesg);
                    alertDialogBuilder.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBuilder.dismiss();
                            if (!StringUtils2.isEmpty(systemUserId)) {
                                String deepUrl = "in://sendmsg?userid=" + systemUserId;
                                DeepLinkHandler.handleUrl(deepUrl, BindPhoneActivity2.this);
                            } else {
                                String deepUrl = "in://sendmsg?userid=3515265";
                                DeepLinkHandler.handleUrl(deepUrl, BindPhoneActivity2.this);
                            }
                        }
                    });
                    alertDialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBuilder.dismiss();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                } else {
                    AlertDialogBuilder2 alertDialogBuilder = new AlertDialogBuilder2(this).init();
                    alertDialogBuilder.setMessage(retmesg);
                    alertDialogBuilder.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialogBuilder.dismiss();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Reads the user-session preferences for the given uid and logs the user id in full, but logs
     * the signature and password only as "***" when present or an empty string when absent.
     */
    public void logUserSession(String uid){
        String userId = new AppPreferences("user_session_" + uid).getString("userid");
        Log.i(TAG, "userid ----= " + userId);

        String user_sig = new AppPreferences("user_session_" + uid).getString("usersig");
        Log.i(TAG, "usersig----- = " + (StringUtils2.isEmpty(user_sig) ? "" : "***"));

        String password = new AppPreferences("user_session_" + uid).getString("password");
        Log.i(TAG, "password ----- = " + (StringUtils2.isEmpty(password) ? "" : "***"));

    }


}

/*
 * Screen that registers a user by phone number and SMS code, using a nickname and sex passed in
 * the starting intent. Text watchers on the phone and code fields keep phoneValid and
 * authCodeValid up to date, and each change re-colours the get-code and commit buttons and
 * attaches or removes their click listeners. Tapping get-code starts a 60-second Handler countdown
 * and sends an encrypted code request. Tapping commit registers with a random 12-character
 * password; on success saveLoginInfo stores the session, starts IM login, opens the main screen
 * and finishes. The loggingIn and submitting flags block repeat taps and closing while a
 * registration call is running.
 */
package com.mm.michat.login.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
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
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.VerifyCodeInfo;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.ui.activity.CountryCodeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.HomeInitEvent;
import unnamed.UserApi;
import unnamed.ImLoginHelper;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.StatusBarUtil;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AccountUtils;
import unnamed.CryptoUtils;
import unnamed.ServiceInfo;
import unnamed.AlertDialogBuilder2;
import unnamed.AppUtil;
import unnamed.Navigator2;

/**
 * @description:  验证手机号
 */

public class RegisterUserActivityforother extends MichatBaseActivity implements View.OnClickListener {

    public String tag = RegisterUserActivityforother.class.getSimpleName();

    /**
     * Pixel height of the status bar background view, filled in by beforeCreate and read by
     * initView, so beforeCreate must run first.
     */
    public int statusBarHeight = 0;

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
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

    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;

    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;

    /**
     * Always empty in this screen, but still passed to the register parameters.
     */
    public String inviteCode = "";
    /**
     * Default only; getIntentData overwrites it with the "sex" extra, which is null when the extra
     * is absent.
     */
    public String sex = "1";
    public String nickname = "";
    /**
     * Digits-only form of the phone field, kept current by the phone watcher and used by both the
     * get-code and commit taps.
     */
    public String phone ;
    public String authCode ;
    public boolean loggingIn = false;
    /**
     * Starts from the default CityModel and is replaced when the country picker returns a city.
     */
    public String areaCode ;
    public CityModel selectedCity = new CityModel();
    public GradientDrawable getAuthCodeDrawable;
    public GradientDrawable commitDrawable;
    public boolean phoneValid;
    public boolean authCodeValid;
    /**
     * Read from preferences in initView; any parse failure, including a missing value, sets it to
     * 2.
     */
    public int verifyMode = 2;//验证码方式
    /**
     * Separate from loggingIn: it is set only once a registration request is actually about to be
     * sent.
     */
    public boolean submitting = false;  //正在提交

    /**
     * Seconds left before get-code can be tapped again; it is reset to 60 when the countdown ends.
     */
    public long countdownSeconds = 60;
    /**
     * True from a get-code tap until the countdown reaches zero; the phone watcher checks it so
     * typing cannot re-enable the button mid-countdown.
     */
    private boolean countdownRunning = false;
    /**
     * Bound to the main looper, so the countdown runnable can update views directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run subtracts one second and schedules itself again after 1000 ms. From 60, the first
     * run shows 59, and the sixtieth run reaches 0, resets to 60 and restores the button and its
     * listener.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                countdownRunning = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(RegisterUserActivityforother.this);
                setAuthCodeButtonEnabled(true);
                // Drops any still-queued copy, so the countdown cannot keep ticking after it has
                // been reset.
                handler.removeCallbacks(countdownRunnable);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setOnClickListener(null);
                setAuthCodeButtonEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw beneath it, which is why initView sizes
        // ivStatusbg to the status bar height.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's own status bar dimension; a zero id means it is unavailable
            // and the 20dp fallback below applies.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resId);
            }
            // 获取不到状态栏高度时使用默认值
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_registeruserforother;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Both values go straight into the register parameters on commit.
        sex = getIntent().getStringExtra("sex");
        nickname = getIntent().getStringExtra("nickname");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets a HomeInitEvent close this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so none touch views after the activity is destroyed.
        stopCountdown();
        EventBus.getDefault().unregister(this);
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
     * Both flags must be true. Enabling attaches this activity as the click listener, and
     * disabling sets it to null, so taps on a greyed button do nothing.
     */
    public void updateCommitButton() {
        if (authCodeValid && phoneValid) {
            commitDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitDrawable);
            tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);

        // Gives the status background view exactly the status bar height computed in beforeCreate.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url", "");
        new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url", "");
        try {
            verifyMode = Integer.valueOf(new AppPreferences(AppPreferences.common).getString(AppPreferences.smsNum));
        } catch (Exception e) {
            verifyMode = 2;
        }
        // Casts the XML backgrounds, so both buttons must use GradientDrawable shape backgrounds;
        // both buttons start greyed and unclickable.
        getAuthCodeDrawable = (GradientDrawable) tvGetauthcode.getBackground();
        getAuthCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        commitDrawable = (GradientDrawable) tvCommit.getBackground();
        commitDrawable.setColor(getResources().getColor(R.color.DividerColor));
        tvCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        areaCode = selectedCity.getAreaCode();
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts spaces to show the number as 3-4-4. Typing the 4th character of "1381"
                // gives "138 1", and the 9th of "138 12345" gives "138 1234 5". Because setText
                // fires this watcher again with lengths 5 or 10, it does not loop.
                int length = s.toString().length();
                // A deletion that leaves a trailing space, such as "138 " at length 4, trims back
                // to "138", so the user never has to erase a lone separator.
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
                // An empty field disables get-code and commit. A non-empty field enables get-code
                // only when no countdown is running, and refreshes phone.
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setAuthCodeButtonEnabled(false);
                    phoneValid = false;
                    updateCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setAuthCodeButtonEnabled(!countdownRunning);
                    phoneValid = true;
                    updateCommitButton();
                    phone = stripNonDigits(etPhone.getText().toString().trim());

                }
                // setText above moves the cursor, so it is put back at the end after every change.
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
                    authCodeValid = false;
                    updateCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Any code of at least 4 digits counts as valid; no upper bound is checked
                    // here.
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HomeInitEvent event) {
        // Skips finish when the activity is already finishing or destroyed; isDestroyed is only
        // consulted on API levels that provide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 86 is the request code used when opening CountryCodeActivity, and 87 is the result code
        // it must return with a "citymodel" extra.
        if (requestCode == 86 && resultCode == 87) {
            selectedCity = data.getParcelableExtra("citymodel");
            if (selectedCity != null) {
                areaCode = selectedCity.getAreaCode();
                tvCountrycode.setText(areaCode);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getauthcode: {

                // Checks run in order: login in progress, then empty area code, then empty phone.
                // The first failure shows a toast and starts no countdown.
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                // The button is disabled at once, and the first countdown tick follows one second
                // later, whatever the outcome of the request.
                countdownRunning = true;
                setAuthCodeButtonEnabled(false);
                handler.postDelayed(countdownRunnable, 1000);
                requestVerifyCode(phone,areaCode);
                Logger.logDebug("请求获取验证码 手机号码为" + phone + "----区号为=" + areaCode);
                Logger.logDebugWithTag(tag,"绑定的手机号="+phone);
            }
            break;
            case R.id.tv_commit: {
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                Logger.logDebug("验证手机号 手机号码为" + phone + "----区号为=" + areaCode);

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
                // loggingIn is set before the submitting check, so a second tap during a request
                // also leaves loggingIn true until the callback clears it.
                loggingIn = true;
                if (submitting) {
                    return;
                }
                submitting = true;
                LoadingDialog.show(this, "登录中", false, false);
                // The phone is encrypted before sending; if encryption yields an empty string, the
                // plain phone is sent instead.
                String aesPassword = CryptoUtils.encrypt(phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if (StringUtils2.isEmpty(aesPassword)) {
                    aesPassword = phone;
                }
                // A fresh random password is saved locally before the call; on success
                // saveLoginInfo overwrites it with the pwd the server returns.
                String password = StringUtils2.randomString(12);
                UserSession.savePassword(password);
                new UserApi().registerByPhone("3", ImLoginHelper.buildRegisterParams(nickname, sex, password, inviteCode, areaCode, aesPassword, authCode), new HttpCallback2<PersonalInfo>() {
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
                    public void onFail(int errno, String errmsg) {
                        LoadingDialog.dismiss();
                        // -1 means a network failure and -804 a wrong code. 612 carries a JSON
                        // customer-service payload in errmsg, and any other code shows errmsg as
                        // is.
                        if (errno == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                        } else if(errno==-804){
                            ToastUtils2.sendPlainMessage("验证码错误");
                        }else if(errno==612){
                            showCustomerService(errmsg);
                        }else {
                            ToastUtils2.sendPlainMessage(errmsg);
                        }
                        // Both flags are cleared on every path, so commit works again after a
                        // failure.
                        loggingIn = false;
                        submitting = false;
                    }
                });

            }
            break;
        }
    }

    /**
     * 获取验证码
     *
     * @param telphone
     */
    private void requestVerifyCode(String telphone,String areaCode) {
        // Serialises the phone, area code and device id to JSON and encrypts it. If the encrypted
        // string is empty, no request is sent, and the countdown started by the caller still runs.
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo(telphone,areaCode, DeviceUtils.getDeviceId());
        String s = new Gson().toJson(verifyCodeInfo, VerifyCodeInfo.class);
        String encodeRequest = CryptoUtils.encrypt(s, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        if (!StringUtils2.isEmpty(encodeRequest)) {
            new UserApi().getVerifyCode(encodeRequest, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    // The status row shows only once the server accepts the request.
                    llAuthcodestatus.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    llAuthcodestatus.setVisibility(View.INVISIBLE);
                    // Setting 1 makes the next tick drop to 0, which ends the countdown within a
                    // second and re-enables get-code.
                    countdownSeconds = 1;
                    if (errno == -1) {
                        ToastUtils2.sendPlainMessage("网络失败，请稍后再试");
                    } else {
                        showErrorDialog(errno, errmsg);
                    }
                }
            });
        }
    }

    /**
     * After this, countdownRunnable is null, so the countdown cannot be posted again by this
     * instance.
     */
    private void stopCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    /**
     * Bound through ButterKnife, separate from onClick, which handles the get-code and commit
     * taps.
     */
    @OnClick({R.id.iv_close, R.id.tv_countrycode, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                // Closing is refused while a registration is running, so the callback always
                // returns to a live activity.
                if (loggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                finish();
            }
            break;
            case R.id.iv_clean: {
                // Clearing the text fires the phone watcher, which greys the buttons and sets
                // phoneValid to false.
                etPhone.setText("");
            }
            break;
            case R.id.tv_countrycode: {
                Intent intent = new Intent();
                intent.setClass(this,CountryCodeActivity.class);
                startActivityForResult(intent,86);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shared by the countdown, the phone watcher and the get-code tap. The listener is attached
     * only when enabled, so a greyed button ignores taps.
     */
    public void setAuthCodeButtonEnabled(boolean enabled) {
        if (enabled) {
            getAuthCodeDrawable.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getAuthCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getAuthCodeDrawable.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getAuthCodeDrawable);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    private String stripNonDigits(
            String input){
        // Removes a "+86" prefix and every non-digit; for example, "+86 138 1234 5678" becomes
        // "13812345678", and "138 1234 5" becomes "13812345".
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    /**
     * Shows errmsg in a dialog that can only be closed with its confirm button; errno does not
     * change the dialog.
     */
    private void showErrorDialog(int errno, String errmsg) {
        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
        dialog.setMsg(errmsg);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Logs in by phone with a new random 12-character password and, on success, goes through the
     * same saveLoginInfo path; only loggingIn is cleared afterwards.
     */
    public void fetchUserInfo(Context context, String phone) {
        String password = StringUtils2.randomString(12);
        UserSession.savePassword(password);
        ImLoginHelper.loginByPhone(phone, password, "", new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo userInfo) {
                LoadingDialog.dismiss();
                if (userInfo != null) {
                    saveLoginInfo(userInfo);
                } else {
                    ToastUtils2.sendPlainMessage("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }

            @Override
            public void onFail(int errno, String errmsg) {
                LoadingDialog.dismiss();
                if (errno == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                } else {
                    ToastUtils2.sendPlainMessage(errmsg);
                }
                loggingIn = false;
            }
        });
    }

    /**
     * The account switch runs first and the session setters follow; saveUserInfo then loadUserInfo
     * persist and reload them before IM login starts, the main screen opens with "first", and this
     * screen finishes.
     */
    private void saveLoginInfo(PersonalInfo userInfo) {
        AccountUtils.getInstance().onAccountChanged(this, userInfo.userid);
        if (!StringUtils2.isEmpty(userInfo.phone)) {
            // The server returns the bound phone encrypted with the same key and digits used for
            // sending, so it is decrypted before it is stored.
            String currentBindPhonenumber =  CryptoUtils.decrypt(userInfo.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            UserSession.saveBindPhonenumber(currentBindPhonenumber);
            UserSession.setBindPhonenumber(currentBindPhonenumber);
        }
        UserSession.setUserid(userInfo.userid);
        UserSession.setPwd(userInfo.pwd);
        UserSession.setUsersig(userInfo.usersig);
        UserSession.setSex(userInfo.sex);
        UserSession.setUsernum(userInfo.usernum);
        UserSession.savePassword(userInfo.pwd);
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();
        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", userInfo.umappkey);
        ImLoginService.getInstance().requestLogin();
        AppPreferences.putFristBoolean("SettingParam", true);
        Navigator2.startMain(this, "first");
        finish();
    }

    private void showCustomerService(String errmsg) {
        // errmsg is parsed as JSON into ServiceInfo, whose message fills the dialog and whose
        // contactUrl is opened from the button.
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(errmsg);
        final ServiceInfo serviceInfo = new Gson().fromJson(je, ServiceInfo.class);
        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
        dialog.setMsg(serviceInfo.message);
        dialog.setPositiveButton("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The URL is handed to DeepLinkHandler only if the named package has a launch
                // intent on this device; otherwise a toast is shown.
                if(AppUtil.hasLaunchIntent(RegisterUserActivityforother.this, "com.tencent.mobileqq")){
                    DeepLinkHandler.handleUrl(serviceInfo.contactUrl, RegisterUserActivityforother.this);
                }else{
                    showShortToast("本机未安装QQ应用");
                }
            }
        });
        dialog.setCancelable(false);
        // The dialog is not shown if the failure arrives after the activity has begun finishing.
        if(!isFinishing()) {
            dialog.show();
        }
    }
}

/*
 * Screen for resetting a login password with an SMS code sent to a +86 mobile number. The number
 * comes from the "phonenumber" intent extra, in which case the phone row is hidden, or it is typed
 * into etPhone, which is formatted as the user types. A get-code click asks SMSSDK for a code and
 * starts a 60-second countdown on a main-looper Handler. SMS results arrive through
 * smsEventHandler, which is registered while the screen is visible. Commit checks that the phone,
 * code and password are non-empty, then sends them encrypted through requestHelper. On success it
 * posts EventMessage2("forget") and finishes.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.EventMessage2;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import org.greenrobot.eventbus.EventBus;

public class ForgetUserLoginActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.tv_phonenumhint)
    public TextView tvPhonenumhint;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.iv_cleanphone)
    public ImageView ivCleanphone;
    @BindView(R.id.rl_phone)
    public RelativeLayout rlPhone;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.textInputLayoutName)
    public TextInputLayout textInputLayoutName;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.et_newpwd)
    public EditText etNewpwd;
    @BindView(R.id.ll_setpager)
    public LinearLayout llSetpager;

    public UserApi requestHelper = new UserApi();
    /**
     * Created lazily by hiddenInputSoft or showInputSoft on first use and reused after that.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * Pixel height set in beforeCreate and used by initView to size the status-bar background
     * image.
     */
    public int statusBarHeight = 0;
    /**
     * Seconds left in the resend countdown; it starts at 60 and is reset to 60 when it reaches 0,
     * so each new countdown runs its full length.
     */
    public long countTime = 60;
    public GradientDrawable getCodeButtonBackground; // 获取验证码按钮的可修改背景
    /**
     * authCodeValid and passwordValid only drive the commit button's text colour through
     * updateCommitButtonColor; the commit click itself only checks that the fields are non-empty.
     */
    public boolean authCodeValid = false;
    public boolean passwordValid = false;
    /**
     * True from a get-code click until the countdown ends; the phone watcher reads it so that
     * typing cannot make the button clickable during a countdown.
     */
    private boolean countingDown = false;
    /**
     * Main-looper handler that schedules every countdown tick, so the runnable can update views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once per second while counting. Each tick decrements first, so one second after the
     * click the button reads "59秒后重发", then 58, and so on. On the 60th tick the count reaches 0,
     * is reset, and the button becomes clickable with the resend label. Only the else branch
     * reposts, which ends the loop.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countTime--;
            if (countTime <= 0) {
                countTime = 60;
                countingDown = false;

                tvGetauthcode.setText("重新发送");
                setGetCodeButtonEnabled(true);
                tvGetauthcode.setOnClickListener(ForgetUserLoginActivity.this);

                handler.removeCallbacks(countdownRunnable);
            } else {
                tvGetauthcode.setText(countTime + "秒后重发");
                tvGetauthcode.setOnClickListener(null);
                setGetCodeButtonEnabled(false);

                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Loaded from preferences in initView; the contact button in handleSmsError opens a chat with
     * this user id, or with a fixed id when it is empty.
     */
    public String systemUserId;
    /**
     * Holds either the intent extra or the typed text after stripNonDigits, and is sent in both
     * the SMS request and the reset request.
     */
    public String phoneNumber = "";
    public boolean phoneValid = false;
    public String authCode = "";
    public String newPassword = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgetloginpwd;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Lets content draw under the status bar; the bar's height is measured next so initView
        // can reserve that space with ivStatusbg.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // An identifier of 0 means the platform dimension was not found. A missing or
            // non-positive size, or any exception, falls back to 20dp converted to pixels.
            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }

            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the SMS handler and removes pending ticks so that no callback updates views
        // of a destroyed activity; afterwards countdownRunnable is null.
        SMSSDK.unregisterEventHandler(smsEventHandler);

        cancelCountdown();
    }

    @Override
    public void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    @Override
    public void onPause() {
        super.onPause();
        // SMS events are received only while the screen is in the foreground; onResume registers
        // the handler again.
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    /**
     * 取消倒计时
     *
     */
    private void cancelCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    /**
     * Changes only the text colour; tvCommit keeps its click listener either way, so an incomplete
     * form is caught by the empty checks in onClick.
     */
    public void updateCommitButtonColor() {
        if (authCodeValid && passwordValid) {
            tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
        } else {
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Null when the extra is absent; a non-empty value makes initView hide the phone input and
        // show a hint instead.
        phoneNumber = getIntent().getStringExtra("phonenumber");
    }

    public void hiddenInputSoft(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Hiding needs the window token, so a view that is not attached to a window is skipped.
        if (view.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showInputSoft(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (view != null) {
            view.setFocusable(true);
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarDarkMode(this,true);
        // Sizes the status-bar image to the height measured in beforeCreate so that the title bar
        // sits below the translucent status bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        systemUserId=new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser","");

        // Keeps the button's background cast to GradientDrawable, so the layout must give
        // tv_getauthcode that drawable type; setGetCodeButtonEnabled recolours this same object.
        getCodeButtonBackground = (GradientDrawable) tvGetauthcode.getBackground();
        getCodeButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));

        // With a number from the intent, the hint shows it with a +86 prefix and the get-code
        // button is enabled at once. Otherwise the phone row is shown and the button waits for the
        // phone watcher.
        if (!StringUtils2.isEmpty((CharSequence) phoneNumber)) {
            String ph86 = "+86 "+phoneNumber;
            tvPhonenumhint.setText("您的密保手机号是" + ph86 + "，点击获取验证码");
            tvPhonenumhint.setVisibility(View.VISIBLE);
            rlPhone.setVisibility(View.GONE);
            setGetCodeButtonEnabled(true);
        } else {
            rlPhone.setVisibility(View.VISIBLE);
            tvPhonenumhint.setVisibility(View.GONE);
        }

        // First registration; onResume registers again, and onPause and onDestroy unregister.
        SMSSDK.registerEventHandler(smsEventHandler);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvCommit.setOnClickListener(this);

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
                // Validity is judged on the trimmed text. For example, "123" stays invalid and
                // "1234" is valid. authCode still stores shorter input, so a 3-digit code passes
                // the commit check.
                if (StringUtils2.isEmpty((CharSequence) etAuthcode.getText().toString().trim())) {
                    authCode = "";
                    authCodeValid = false;
                    updateCommitButtonColor();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    if (authCode.length() >= 4) {
                        authCodeValid = true;
                        updateCommitButtonColor();
                    } else {
                        authCodeValid = false;
                        updateCommitButtonColor();
                    }
                }
            }
        });

        etNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is stored, so surrounding spaces are sent as typed; the
                // cursor is then moved to the end.
                if (StringUtils2.isEmpty((CharSequence) etNewpwd.getText().toString())) {
                    newPassword = "";
                    passwordValid = false;
                    updateCommitButtonColor();
                } else {
                    passwordValid = true;
                    updateCommitButtonColor();
                    newPassword = etNewpwd.getText().toString();
                }
                etNewpwd.setSelection(etNewpwd.getText().toString().length());
            }
        });

        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the number as 3-4-4 digits by rewriting the text at lengths 4 and 9.
                // Each setText fires this watcher again with a length other than 4 or 9, so the
                // rewrite does not repeat.
                int cur_bf_length = s.toString().length();
                // count 0 is a deletion. Deleting from "138 1" leaves "138 ", length 4, which is
                // cut to "138", removing the dangling space; "138 1234 " is cut to "138 1234" in
                // the same way.
                if (count == 0) {
                    if (cur_bf_length == 4) etPhone.setText(s.subSequence(0, 3));
                    if (cur_bf_length == 9) etPhone.setText(s.subSequence(0, 8));
                }
                // One character typed. "1381" becomes "138 1", and "138 12345" becomes "138 1234
                // 5".
                if (count == 1) {
                    if (cur_bf_length == 4) {
                        String spec1 = s.subSequence(0, 3).toString();
                        String spec2 = s.subSequence(3, cur_bf_length).toString();
                        etPhone.setText(spec1 + " " + spec2);
                    }
                    if (cur_bf_length == 9) {
                        String spec1 = s.subSequence(0, 8).toString();
                        String spec2 = s.subSequence(8, cur_bf_length).toString();
                        etPhone.setText(spec1 + " " + spec2);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon and disables get-code. Otherwise the button
                // is enabled unless a countdown is running, and phoneNumber keeps only the digits.
                if (StringUtils2.isEmpty((CharSequence) etPhone.getText().toString().trim())) {
                    ivCleanphone.setVisibility(View.INVISIBLE);
                    setGetCodeButtonEnabled(false);
                    phoneValid = false;
                    phoneNumber = "";
                } else {
                    ivCleanphone.setVisibility(View.VISIBLE);
                    if (!countingDown) setGetCodeButtonEnabled(true);
                    phoneValid = true;
                    phoneNumber = stripNonDigits(etPhone.getText().toString());
                }
                // setText puts the cursor at the start, so it is moved back to the end after each
                // edit.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // tv_getauthcode reaches this method only while setGetCodeButtonEnabled(true) has attached
        // the listener.
        switch (view.getId()) {
            case R.id.tv_getauthcode:
                // The code request goes out at once and the button is disabled. The first
                // countdown tick runs one second later.
                countingDown = true;
                setGetCodeButtonEnabled(false);
                handler.postDelayed(countdownRunnable, 1000); //开始倒计时
                // The zone is fixed to "+86"; the outcome arrives later in smsEventHandler, not
                // here.
                SMSSDK.getVerificationCode("+86", phoneNumber);
                break;
            case R.id.tv_commit:
                // Checks run in the order phone, code, password; the first empty one shows a toast
                // and stops the submit.
                if (StringUtils2.isEmpty((CharSequence) phoneNumber)) {
                    ToastUtils2.showShortToastCenter(this, "手机号不能为空");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) authCode)) {
                    ToastUtils2.showShortToastCenter(this, "验证码不能为空");
                    return;
                }
                if (StringUtils2.isEmpty((CharSequence) newPassword)) {
                    ToastUtils2.showShortToastCenter(this, "新密码不能为空");
                    return;
                }
                submitPasswordReset(authCode, phoneNumber, newPassword);
                break;
            default:
                break;
        }
    }

    /**
     * 将网络返回的结果传回来处理
     */
    public EventHandler smsEventHandler = new EventHandler() {
        // Packs event, result and data into a Message and sends it to a new main-looper Handler,
        // so all UI work below runs on the main thread.
        @Override
        public void afterEvent(int event, int result, final Object data) {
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
                    // For get-code events, success only rewrites the hint. Failure restores the
                    // prompt, ignores UserInterruptException and passes other errors to
                    // handleSmsError. Verification events are only logged; the code itself travels
                    // with the reset request in submitPasswordReset.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            /** 处理获取验证码成功的结果 */
                            Logger.logDebug((Object) "处理获取验证码成功的结果");
                            String ph86 = "+86 "+phoneNumber;
                            tvPhonenumhint.setText("您的密保手机号是" + ph86 + "短信验证码已发送");
                        } else {
                            String ph86 = "+86 "+phoneNumber;
                            tvPhonenumhint.setText("您的密保手机号是" + ph86 + "，请点击获取验证码");
                            Logger.logDebug((Object) "处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();

                            if (data != null && data instanceof UserInterruptException) {
                                // 用户中断时不做处理
                            } else {
                                handleSmsError(data);
                            }
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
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
     * 正则去掉+86和空格等
     *
     */
    private String stripNonDigits(String phoneNumber) {
        // Removes each literal "+86" and every non-digit. For example, "+86 138 1234 5678" becomes
        // "13812345678", and "138 1234" becomes "1381234".
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.replaceAll("");
    }

    /**
     * 手机号中间四位用*号隐藏
     */
    private String maskPhoneNumber(String phone) {
        // "13812345678" becomes "138****5678". Input shorter than 11 characters is returned
        // unchanged, and characters after the eleventh are dropped.
        return phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7, 11) : phone;
    }


    /**
     * The button is enabled or disabled by attaching or removing this activity as its click
     * listener, not with setEnabled, together with the colour change.
     */
    public void setGetCodeButtonEnabled(boolean enable) {
        if (enable) {
            getCodeButtonBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getCodeButtonBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getCodeButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getCodeButtonBackground);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    private void submitPasswordReset(String authCode, String phoneNumber, String newPassword) {
        // Fields are phone ("t"), code, fixed zone "+86" and new password ("xmm").
        JSONObject json = new JSONObject();
        try {
            json.put("t", phoneNumber);
            json.put("code", authCode);
            json.put("zone", "+86");
            json.put("xmm", newPassword);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        // The whole JSON string is encrypted with the application's key before it leaves the
        // device.
        String enData = CryptoUtils.encryptData(json.toString(), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

        requestHelper.uploadTalentMark(enData, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // Shows the server's data string, notifies EventBus subscribers with the "forget"
                // message, then closes the screen.
                ToastUtils2.showShortToastCenter(ForgetUserLoginActivity.this, "" + data);
                EventBus.getDefault().post(new EventMessage2("forget"));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows a network-failure message; any other code shows the server's
                // message.
                if (code == -1) ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                else ToastUtils2.sendPlainMessage(msg);
            }
        });
    }

    /**
     * 解析短信错误
     *
     */
    private void handleSmsError(Object ex) {
        try {
            ((Throwable) ex).printStackTrace();
            Throwable ee = (Throwable) ex;
            // The throwable's message is expected to be JSON with "detail" and "status". A
            // non-JSON message throws, and the exception is only logged. An empty detail shows no
            // dialog.
            JSONObject jsonObject = new JSONObject(ee.getMessage());
            String des = jsonObject.optString("detail");
            int state = jsonObject.optInt("status");
            if (!StringUtils2.isEmpty((CharSequence) des)) {
                String tips;
                // backTrace picks the dialog type. Statuses 600, 603, 456, 457 and 462 get a
                // single confirm button. All other statuses, including unknown ones, get a dialog
                // offering to contact support.
                boolean backTrace = true;
                if (state == 600) {
                    tips = "系统繁忙，请稍后再试";
                    backTrace = false;
                } else if (state == 602 || state == 461) {
                    tips = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (state == 603) {
                    tips = "请填写正确的手机号码";
                    backTrace = false;
                } else if (state == 604) {
                    tips = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (state == 456) {
                    tips = "手机号码或者区号为空,请检查";
                    backTrace = false;
                } else if (state == 457) {
                    tips = "手机号格式或手机区号不正确,请检查";
                    backTrace = false;
                } else if (state == 462) {
                    tips = "请求获取短信的次数超过限制,请稍后再试";
                    backTrace = false;
                } else if (state == 463 || state == 464 || state == 465 || state == 476 || state == 477 || state == 478) {
                    tips = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    tips = "获取验证码失败，错误码=" + state + " 请联系小秘书处理";
                }

                if (backTrace) {
                    AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
                    dialog.setMessage(tips);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            if (!StringUtils2.isEmpty((CharSequence) systemUserId)) {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, ForgetUserLoginActivity.this);
                            } else {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", ForgetUserLoginActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Both dialogs can only be closed with their buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).create();
                    dialog.setMessage(tips);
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
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }
}

/*
 * Runs the screen where a user enters a new phone number, gets a verification code for it by SMS
 * or voice call, and submits that code to bind the number to the account. Text watchers keep
 * phoneNumber and verifyCode in step with the inputs and switch the Next and Commit buttons on or
 * off. Next asks the server whether the number is already bound; if it is not, it shows the code
 * panel and requests an SMS code. SMSSDK results come back through smsEventHandler, which moves
 * them onto the main looper, starts the resend countdown and shows the hint or an error dialog.
 * Commit sends the code with areaCode and bindMode, and on success stores the number, posts a
 * BindPhoneEvent and closes the screen.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.BindInfoBean;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.BindPhoneEvent;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * 更换绑定手机号
 */
public class ChangeBindPhoneActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_cleanphonenumber)
    public ImageView ivCleanphonenumber;
    @BindView(R.id.iv_cleanauthcode)
    public ImageView ivCleanauthcode;
    @BindView(R.id.newphone)
    public TextView newphone;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    @BindView(R.id.tv_authhintcontent)
    public TextView tvAuthhintcontent;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.ll_fillinphonenumber)
    public LinearLayout llFillinphonenumber;
    @BindView(R.id.ll_fillinauthcode)
    public LinearLayout llFillinauthcode;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.rb_next)
    public TextView rbNext;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Kept as fields so setNextEnabled and setCommitEnabled can recolour the same background
     * drawables: the primary colour when enabled, the divider colour when disabled.
     */
    public GradientDrawable rbCommitBackground;
    public GradientDrawable rbNextBackground;

    @BindView(R.id.tv_authcodehint)
    public TextView tvAuthcodehint;
    /**
     * Seeded from the default country in initView and replaced when a country comes back in
     * onActivityResult; every code request and the bind call send it together with phoneNumber.
     */
    public String areaCode;
    /**
     * Holds only digits, set by normalizePhone from the phone input's afterTextChanged, and only
     * while the trimmed text is non-empty, so clearing the field keeps the last value.
     */
    public String phoneNumber;
    /**
     * Trimmed content of the code input, set on each non-empty edit; commit becomes clickable once
     * it has at least 4 characters.
     */
    public String verifyCode;
    /**
     * Read from the common preferences under "systemuser" in initView; the "联系小秘书" buttons in the
     * error dialogs open a chat with this user id, or with a fixed id when it is empty.
     */
    public String serviceUserId;
    /**
     * 换绑的绑定方式 new为新绑定，change为更换绑定
     */
    public String bindMode = "change";
    public String tempAuthValue = "";
    public String tempPhoneValue = "";
    public String tempCodeValue = "";
    public String tempCountryValue = "";
    public String tempStatusValue = "";
    public String tempHintValue = "";
    public String tempMessageValue = "";
    public String tempTokenValue = "";
    /**
     * Used only for the bound-check request on Next; the commit path creates its own UserApi.
     */
    public UserApi bindApi = new UserApi();
    /**
     * Region picked by the user; starts as a default CityModel whose area code seeds areaCode, and
     * its area code is also shown in the confirmation dialogs.
     */
    public CityModel country = new CityModel();
    /**
     * Set before the bind request goes out and cleared in both callbacks, so further Commit clicks
     * return early while a request is pending.
     */
    public boolean submitting = false;
    /**
     * Seconds left before a new code can be requested; starts at 60, goes down by one per tick and
     * goes back to 60 when it reaches zero.
     */
    public long countdownSeconds = 60;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run decreases the counter first and then either posts itself again one second later or
     * ends the countdown. Started one second after posting, the first run shows "59秒后重新获取", and
     * about 60 seconds later the count hits 0 and the get-code and voice-code buttons become
     * clickable again.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.text_blue1));
                tvGetauthcode.setOnClickListener(ChangeBindPhoneActivity.this);
                // No new post is made on this branch; this also drops any copy of the runnable
                // that is still queued on mainHandler.
                mainHandler.removeCallbacks(countdownRunnable);
                tvVoiceverifycode.setOnClickListener(ChangeBindPhoneActivity.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
                // Removing the listener while counting makes the get-code text unclickable until
                // the countdown ends.
                tvGetauthcode.setOnClickListener(null);
                mainHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Copies event, result and data into a Message and sends it to a Handler on the main looper,
     * so the view changes below run on the UI thread whatever thread afterEvent was called on.
     */
    public EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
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
                    // event 2：获取验证码，event 3：提交验证码；result -1 表示成功
                    if (event == 2) {
                        if (result == -1) {
                            Logger.logDebug("处理获取验证码成功的结果");
                            // A successful send starts the resend countdown; its first tick runs
                            // one second later.
                            mainHandler.postDelayed(countdownRunnable, 1000);
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                            llFillinphonenumber.setVisibility(View.GONE);
                            // The number appears as "areaCode phoneNumber" inside a blue font tag
                            // that Html.fromHtml turns into coloured text.
                            String hint = "我们将发送验证码短信到这个号码：<font color=\"#1173CB\">" + areaCode + " "
                                    + phoneNumber + "</font> ，请及时填写正确的验证码";
                            tvAuthhintcontent.setText(Html.fromHtml(hint));
                        } else {
                            // On failure the phone-entry panel comes back and the status panel is
                            // hidden, so the user can change the number and try again.
                            llAuthcodestatus.setVisibility(View.GONE);
                            llFillinphonenumber.setVisibility(View.VISIBLE);
                            Logger.logDebug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A UserInterruptException ends handling here without an error dialog;
                            // other failures go to showSendCodeError.
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            showSendCodeError(data);
                        }
                    } else if (event == 3) {
                        // Code verification results are only logged; the bind itself is decided by
                        // the server response to the commit request.
                        if (result == -1) {
                            Logger.logDebug("处理验证码验证通过的结果");
                        } else {
                            Logger.logDebug("处理验证码验证未通过的结果");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_changebindphone;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("更换手机号", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The empty-string default makes the contact buttons use their fixed fallback id.
        serviceUserId = new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", "");
        // Registers the SMS handler as soon as the views are set up; onResume and onPause register
        // and unregister it again as the screen is shown and hidden.
        SMSSDK.registerEventHandler(smsEventHandler);
        //提交与下一步按钮的初始样式
        rbCommitBackground = (GradientDrawable) rbCommit.getBackground();
        // Both buttons start in the disabled look with the grey divider colour; their listeners
        // are only added later by setNextEnabled and setCommitEnabled.
        rbCommitBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        rbNextBackground = (GradientDrawable) rbNext.getBackground();
        rbNextBackground.setColor(getResources().getColor(R.color.DividerColor));
        rbNext.setBackgroundResource(R.drawable.bg_commit);
        rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Voice code starts unclickable; only the end of a countdown sets its listener.
        tvVoiceverifycode.setOnClickListener(null);
        ivCleanphonenumber.setOnClickListener(this);
        ivCleanauthcode.setOnClickListener(this);
        tvGetauthcode.setOnClickListener(this);
        tvCountrycode.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // A number keypad limits entry to digits, and the watcher below inserts spaces itself.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Groups digits as 3-4-4 with spaces. Adding one character (count 1) at length 4
                // turns "1234" into "123 4", and at length 9 turns "123 45678" into "123 4567 8".
                // Deleting (count 0) at length 4 or 9 drops the trailing space, e.g. "123 "
                // becomes "123". The setText calls run this watcher again, but the new lengths (5,
                // 10, 3, 8) match no branch, so the recursion ends.
                int stringTemp = s.toString().length();
                if (count == 0) {
                    if (stringTemp == 4) {
                        CharSequence subSequence = s.subSequence(0, 3);
                        etPhone.setText(subSequence);
                    }
                    if (stringTemp == 9) {
                        CharSequence subSequence = s.subSequence(0, 8);
                        etPhone.setText(subSequence);
                    }
                }
                if (count == 1) {
                    if (stringTemp == 4) {
                        String stringTop = s.subSequence(0, 3).toString();
                        String stringFoot = s.subSequence(3, stringTemp).toString();
                        etPhone.setText(stringTop + " " + stringFoot);
                    }
                    if (stringTemp == 9) {
                        String stringTop = s.subSequence(0, 8).toString();
                        String stringFoot = s.subSequence(8, stringTemp).toString();
                        etPhone.setText(stringTop + " " + stringFoot);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEmpty(etPhone.getText().toString().trim())) {
                    ivCleanphonenumber.setVisibility(View.INVISIBLE);
                    setNextEnabled(false);
                } else {
                    ivCleanphonenumber.setVisibility(View.VISIBLE);
                    setNextEnabled(true);
                    // Strips the grouping spaces before storing, e.g. "123 4567 8" becomes
                    // "12345678".
                    phoneNumber = normalizePhone(etPhone.getText().toString().trim());
                }
                int index = etPhone.getText().toString().length();
                // setText moves the cursor to the start, so it is put back at the end after each
                // edit.
                etPhone.setSelection(index);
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
                    ivCleanauthcode.setVisibility(View.INVISIBLE);
                    setCommitEnabled(false);
                } else {
                    ivCleanauthcode.setVisibility(View.VISIBLE);
                    verifyCode = etAuthcode.getText().toString().trim();

                    // With fewer than 4 characters commit stays disabled and unclickable, e.g.
                    // "123" keeps it off and "1234" turns it on.
                    if (verifyCode.length() >= 4) {
                        setCommitEnabled(true);
                    } else {
                        setCommitEnabled(false);
                    }

                }
            }
        });

        areaCode = country.getAreaCode();
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Sets the status bar mode before the base class creates the screen.
        StatusBarUtil.setStatusBarMode(this, true);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The country picker started with request code 86 returns result code 87 with a
        // "citymodel" extra; a null extra leaves the current country in place.
        if (resultCode == 87) {
            CityModel picked = data.getParcelableExtra("citymodel");
            if (picked != null) {
                country = picked;
                // The label shows city name and area code run together, and areaCode is updated to
                // match.
                tvCountrycode.setText(country.getCityName() + country.getAreaCode());
                areaCode = country.getAreaCode();
            }
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Replaces the "change" default with the value passed by the caller; it is later sent to
        // the server and picks the branch in the -5 error path.
        bindMode = getIntent().getStringExtra("bindphonemode");
    }

    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void left_1_click(boolean isDouble) {
        super.left_1_click(isDouble);
    }

    /**
     * Changes the Next button's colours and click listener together, so a disabled Next looks
     * greyed out and does nothing when tapped.
     */
    public void setNextEnabled(boolean enabled) {
        if (enabled) {
            rbNextBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbNext.setBackgroundDrawable(rbNextBackground);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbNext.setOnClickListener(this);
        } else {
            rbNextBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbNext.setBackgroundDrawable(rbNextBackground);
            rbNext.setBackgroundResource(R.drawable.bg_commit);
            rbNext.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbNext.setOnClickListener(null);
        }
    }

    /**
     * Same pattern as setNextEnabled, for the commit button on the code panel.
     */
    public void setCommitEnabled(boolean enabled) {
        if (enabled) {
            rbCommitBackground.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(rbCommitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            rbCommitBackground.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(rbCommitBackground);
            rbCommit.setBackgroundResource(R.drawable.bg_commit);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    /**
     * Removes any "+86" sequence as a whole and then every non-digit character. For example "+86
     * 123 4567" becomes "1234567", while "86 12" keeps its 86 and becomes "8612".
     */
    private String normalizePhone(String phone) {
        return Pattern.compile("(\\+86)|[^0-9]").matcher(phone).replaceAll("");
    }

    /**
     * Expects data to be a Throwable whose message is JSON with "detail" and "status". No dialog
     * is shown when detail is empty. A bad cast or unparseable JSON is caught and only logged.
     * Statuses marked isFinish get a dialog that also offers a chat with support; the others get a
     * single confirm button. For example status 462 shows a plain "try later" dialog, and an
     * unlisted status 999 shows the support dialog with "错误码=999".
     */
    private void showSendCodeError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            final String des = object.optString("detail");
            int status = object.optInt("status");
            String showMsg;
            boolean isFinish = false;
            if (!StringUtils2.isEmpty(des)) {
                if (status == 600) {
                    showMsg = "系统繁忙，请稍后再试";
                } else if (status == 602 || status == 461) {
                    isFinish = true;
                    showMsg = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (status == 603) {
                    showMsg = "请填写正确的手机号码";
                } else if (status == 604) {
                    isFinish = true;
                    showMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (status == 456) {
                    showMsg = "手机号码或者区号为空,请检查";
                } else if (status == 457) {
                    showMsg = "手机号格式或手机区号不正确,请检查";
                } else if (status == 462) {
                    showMsg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (status == 463 || status == 464 || status == 465
                        || status == 476 || status == 477 || status == 478) {
                    isFinish = true;
                    showMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    isFinish = true;
                    showMsg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                }
                if (isFinish) {
                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
                    dialog.setMsg(showMsg);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (!StringUtils2.isEmpty(serviceUserId)) {
                                // Opens the in-app deep link for sending a message to the
                                // configured support user.
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, ChangeBindPhoneActivity.this);
                            } else {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", ChangeBindPhoneActivity.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so the dialog only closes through one of its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
                    dialog.setMsg(showMsg);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsEventHandler);
        stopCountdown();
    }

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
     * Drops any queued tick and clears the reference, which ends the countdown for good.
     */
    private void stopCountdown() {
        if (countdownRunnable != null) {
            mainHandler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cleanphonenumber://手机号后的清除按钮
                etPhone.setText("");
                break;
            case R.id.iv_cleanauthcode://验证码后的清除按钮
                etAuthcode.setText("");
                break;
            case R.id.tv_getauthcode://验证码后的获取验证码按钮

                // Both values must be present before the confirm dialog appears; phoneNumber is
                // only set once the phone field has had non-empty text.
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }

                AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
                // The number in the confirm text is normalized again from the field's current
                // text, so it shows the same digits that the request sends.
                String mobile = country.getAreaCode() + " " + normalizePhone(etPhone.getText().toString().trim());
                String confirmText = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail), mobile);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(confirmText);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request result comes back through smsEventHandler, which starts the
                        // countdown or shows an error.
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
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
            case R.id.rb_next://下一步按钮
                //进入下一步之后，输入验证码的界面
                LoadingDialog.show(ChangeBindPhoneActivity.this, "提交中", false);
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendCenterMessage("请填写手机号码");
                    return;
                }
                // The server is asked about the encrypted number, encrypted with the application's
                // key and the configured hex digits, not the plain digits.
                String encryptedPhone = CryptoUtils.encrypt(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                bindApi.getBindInfoByPhone(encryptedPhone, new HttpCallback2<BindInfoBean>() {
                    @Override
                    public void onSuccess(BindInfoBean bindInfoBean) {
                        Logger.logDebug(bindInfoBean.toString());
                        LoadingDialog.dismiss();
                        // is_bindmobile "1" means the number already belongs to another account;
                        // the server's tips text is shown if there is one, otherwise a default
                        // message, and the flow does not move on.
                        if (!StringUtils2.isEmpty(bindInfoBean.is_bindmobile) && bindInfoBean.is_bindmobile.equals("1")) {
                            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
                            if (!StringUtils2.isEmpty(bindInfoBean.tips)) {
                                dialog.setMsg(bindInfoBean.tips);
                            } else {
                                dialog.setMsg("该手机已绑定其他账号，请更换手机重新绑定");
                            }
                            dialog.setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            //获取验证码的界面，发网络请求，获取验证码
                            llFillinphonenumber.setVisibility(View.GONE);
                            llFillinauthcode.setVisibility(View.VISIBLE);
                            SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        Logger.logDebug(message);
                        LoadingDialog.dismiss();
                        // Error code -1 gets a fixed network message; any other code shows the
                        // server message as is.
                        if (errCode == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    }
                });
                break;
            case R.id.rb_commit://提交按钮

                Logger.logDebug("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                // Checks run in order (area code, number, code, then the in-flight flag) and each
                // failure returns before any request is sent.
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils2.isEmpty(verifyCode)) {
                    ToastUtils2.sendPlainMessage("提交的验证码不可为空");
                    return;
                }
                if (submitting)
                    return;
                submitting = true;
                LoadingDialog.show(ChangeBindPhoneActivity.this, "提交中", false);
                String encryptedPhoneCommit = CryptoUtils.encrypt(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                // If encryption returns an empty string, the plain number is sent instead.
                if (StringUtils2.isEmpty(encryptedPhoneCommit)) {
                    encryptedPhoneCommit = phoneNumber;
                }
                new UserApi().bindPhoneWithMode("1",
                        bindMode,
                        areaCode,
                        encryptedPhoneCommit,
                        verifyCode,
                        new HttpCallback2<VerifyPhonenumberEvent>() {

                            @Override
                            public void onSuccess(VerifyPhonenumberEvent verifyPhonenumberEvent) {

                                Logger.logDebug(verifyPhonenumberEvent);
                                LoadingDialog.dismiss();
                                ToastUtils2.sendCenterMessage("手机绑定成功");
                                // On success the plain number is saved to the session, and
                                // subscribers get area code plus number joined with no separator,
                                // e.g. "A" and "123" give "A123".
                                UserSession.saveBindPhonenumber(phoneNumber);
                                EventBus.getDefault().post(new BindPhoneEvent(areaCode + phoneNumber));
                                Navigator2.onBindPhoneSuccess(ChangeBindPhoneActivity.this, areaCode + phoneNumber);
                                submitting = false;
                                finish();
                            }

                            @Override
                            public void onFail(int errCode, String message) {
                                LoadingDialog.dismiss();
                                // For error -5 the message body is read as JSON with optional
                                // "errno" and "msg", the same way for both bind modes. A body that
                                // is not a JSON object leaves errno 0 and an empty msg, which
                                // showVerifyError shows through its default branch. A parse
                                // exception gives a short toast instead.
                                if (errCode == -5) {
                                    if (bindMode.equals("new")) {
                                        try {
                                            int errorNo = 0;
                                            String errorMsg = "";
                                            JsonParser jsonParser = new JsonParser();
                                            JsonElement jsonEle = jsonParser.parse(message);
                                            if (jsonEle == null || !jsonEle.isJsonObject()) {
                                            } else {
                                                JsonObject jsonRootObj = jsonParser.parse(message).getAsJsonObject();
                                                if (jsonRootObj.has("errno"))
                                                    errorNo = jsonRootObj.get("errno").getAsInt();
                                                if (jsonRootObj.has("msg"))
                                                    errorMsg = jsonRootObj.get("msg").getAsString();
                                            }
                                            showVerifyError(errorNo, errorMsg);
                                        } catch (Exception e) {
                                            showShortToast("设置失败，请稍后重试");
                                        }
                                    } else {
                                        try {
                                            int errorNo = 0;
                                            String errorMsg = "";
                                            JsonParser jsonParser = new JsonParser();
                                            JsonElement jsonEle = jsonParser.parse(message);
                                            if (jsonEle == null || !jsonEle.isJsonObject()) {
                                            } else {
                                                JsonObject jsonRootObj = jsonParser.parse(message).getAsJsonObject();
                                                if (jsonRootObj.has("errno"))
                                                    errorNo = jsonRootObj.get("errno").getAsInt();
                                                if (jsonRootObj.has("msg")) {
                                                    errorMsg = jsonRootObj.get("msg").getAsString();
                                                }
                                            }
                                            showVerifyError(errorNo, errorMsg);
                                        } catch (Exception e) {
                                            showShortToast("设置失败，请稍后重试");
                                        }
                                    }
                                } else if (errCode == -1) {
                                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                                } else if (errCode == -6) {
                                    final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
                                    dialog.setTitle("提示");
                                    dialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                                    dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DeepLinkHandler.handleUrl("in://findaccount", ChangeBindPhoneActivity.this);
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
                                    ToastUtils2.sendPlainMessage(message);
                                }
                                Logger.logDebug("错误码=" + errCode + "--错误信息=" + message);
                                // Cleared on every failure so the user can submit again.
                                submitting = false;
                            }
                        });
                break;
            // The title bar's right icon and the country-code label both open the country picker;
            // onActivityResult handles the result.
            case R.id.tv_right://右侧按钮
            case R.id.tv_countrycode://国家
                //选择国家
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;
            case R.id.tv_voiceverifycode://语音验证
                if (StringUtils2.isEmpty(areaCode)) {
                    ToastUtils2.sendPlainMessage("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils2.isEmpty(phoneNumber)) {
                    ToastUtils2.sendPlainMessage("提交的手机号码不可为空");
                    return;
                }

                // Asks the user to confirm before the call is placed; confirming starts the same
                // countdown used for SMS and makes voice code unclickable until it ends.
                AlertDialogBuilder2 builder2 = new AlertDialogBuilder2(this).builder();
                String mobileVoice = country.getAreaCode() + " " + normalizePhone(etPhone.getText().toString().trim());
                builder2.setTitle("友情提示");
                builder2.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                builder2.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainHandler.postDelayed(countdownRunnable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        Logger.logDebug("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                    }
                });
                builder2.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder2.dismiss();
                    }
                });
                builder2.setCancelable(false);
                builder2.show();
                break;
        }
    }

    /**
     * Turns a server errno into a message and picks the dialog type. It uses the same table as
     * showSendCodeError, plus 472 among the support-contact limit codes and separate messages for
     * 466, 467 and 468 (empty, too frequent and wrong code). errno -5 and -7 add the server msg,
     * and only -5 offers support contact. Any other value shows errorMsg as is. For example errno
     * 468 shows "验证码错误" with one confirm button.
     */
    public void showVerifyError(int errorNo, String errorMsg) {
        String showMsg;
        boolean isFinish = false;
        if (errorNo == 600) {
            showMsg = "系统繁忙，请稍后再试";
        } else if (errorNo == 602 || errorNo == 461) {
            isFinish = true;
            showMsg = "暂不支持发送此地区短信，请联系小秘书处理";
        } else if (errorNo == 603) {
            showMsg = "请填写正确的手机号码";
        } else if (errorNo == 604) {
            isFinish = true;
            showMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
        } else if (errorNo == 456) {
            showMsg = "手机号码或者区号为空,请检查";
        } else if (errorNo == 457) {
            showMsg = "手机号格式或手机区号不正确,请检查";
        } else if (errorNo == 462) {
            showMsg = "请求获取短信的次数超过限制,请稍后再试";
        } else if (errorNo == 463
                || errorNo == 464
                || errorNo == 465
                || errorNo == 472
                || errorNo == 476
                || errorNo == 477
                || errorNo == 478) {
            isFinish = true;
            showMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
        } else if (errorNo == 466) {
            showMsg = "验证码为空，请检查后重试";
        } else if (errorNo == 467) {
            showMsg = "校验验证码请求频繁，请稍后再试";
        } else if (errorNo == 468) {
            showMsg = "验证码错误，请检查后重试";
        } else if (errorNo == -5) {
            showMsg = "验证失败，错误信息：" + errorMsg + " 请联系小秘书处理";
            isFinish = true;
        } else if (errorNo == -7) {
            showMsg = "验证失败，错误信息：" + errorMsg;
        } else {
            showMsg = errorMsg;
        }

        // The support dialog falls back to a fixed user id when no support user id is stored.
        if (isFinish) {
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
            dialog.setMsg(showMsg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!StringUtils2.isEmpty(serviceUserId)) {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + serviceUserId, ChangeBindPhoneActivity.this);
                    } else {
                        DeepLinkHandler.handleUrl("in://sendmsg?userid=" + "3515265", ChangeBindPhoneActivity.this);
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
            final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(ChangeBindPhoneActivity.this).builder();
            dialog.setMsg(showMsg);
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
}

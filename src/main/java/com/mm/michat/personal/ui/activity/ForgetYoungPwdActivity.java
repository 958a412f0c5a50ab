/*
 * Checks a phone number by SMS code before finishing the young-mode password flow. A tap on the
 * commit button asks SMSSDK to send a code to the number from the intent and starts a 60-second
 * countdown on that button. SMSSDK results are moved onto the main looper and only update the hint
 * or show an error dialog. When the code input is complete, the code and the encrypted phone go to
 * UserApi.verifyCode, and success posts YoungModeEvent("0") and closes the screen. The SMS event
 * handler is registered in initView and onResume and unregistered in onPause and onDestroy, and
 * the verifying flag stops overlapping verify requests.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.mm.michat.personal.widget.VerificationCodeEditText;

import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.VerificationCodeListener;
import unnamed.YoungModeEvent;
import org.greenrobot.eventbus.EventBus;

public class ForgetYoungPwdActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.tv_phonenumhint)
    public TextView tvPhonenumhint;
    @BindView(R.id.tv_codetitle)
    public TextView tvCodetitle;
    @BindView(R.id.vcedcode)
    public VerificationCodeEditText vcedCode;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.ll_setpager)
    public LinearLayout llSetpager;


    /**
     * Computed once in initView from phoneNumber with CryptoUtils.encrypt, then passed as the
     * phone argument of every verifyCode call.
     */
    public String encryptedPhone = "";
    public UserApi verifyService = new UserApi();
    public InputMethodManager inputMethodManager = null;
    public String phoneNumber = "";
    public int statusBarHeight = 0;
    /**
     * Set to true just before a verify request and reset in both callbacks; while it is true, a
     * completed code only shows a "please wait" toast.
     */
    public Boolean verifying = false;
    /**
     * Remaining seconds, decremented before it is shown, so the first label reads 59; it is reset
     * to 60 when it reaches zero.
     */
    public long countdownSeconds = 60;
    public GradientDrawable commitButtonBackground;
    public Handler countdownHandler = new Handler(Looper.getMainLooper());
    /**
     * Each tick runs one second after the last. From 60, the first run shows "获取验证码(59)" and
     * reposts itself; the run that brings the count to 0 restores the plain label and the click
     * listener instead.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                countdownSeconds = 60;
                tvCommit.setText("获取验证码");
                tvCommit.setOnClickListener(ForgetYoungPwdActivity.this);
                updateCommitButton(true);
                // Clears any tick still queued, so the countdown stops here until the next tap
                // posts it again.
                countdownHandler.removeCallbacks(countdownTask);
            } else {
                tvCommit.setText("获取验证码(" + countdownSeconds + ")");
                // Keeps the button unclickable for every tick of the countdown, even after
                // updateCommitButton has changed it.
                tvCommit.setOnClickListener(null);
                updateCommitButton(false);
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // The status bar is made translucent, so content draws under it, and its height is
        // measured below to size ivStatusbg.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //获取状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, so the lookup is skipped
            // then.
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20dp when the resource is missing or reports a non-positive size; the
            // catch below uses the same fallback.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("phonenumber");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgetyoungpwd;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        adjustForKeyboard();
        // Sizes ivStatusbg to exactly the status bar height, so it covers the area that the
        // translucent flag exposes.
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(statusParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // Shows the masked number only when one was passed; INVISIBLE, not GONE, keeps its space
        // in the layout.
        if (!StringUtils2.isEmpty(phoneNumber)) {
            tvPhonenumhint.setText("+86  " + maskPhoneNumber(phoneNumber));
            tvPhonenumhint.setVisibility(View.VISIBLE);
        } else {
            tvPhonenumhint.setVisibility(View.INVISIBLE);
        }
        // The cast needs the button's background to be a GradientDrawable; this one instance is
        // recolored by updateCommitButton.
        commitButtonBackground = (GradientDrawable) tvCommit.getBackground();
        encryptedPhone = CryptoUtils.encrypt(phoneNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        // Paired with unregisterEventHandler in onPause and onDestroy.
        SMSSDK.registerEventHandler(smsEventHandler);

        AppPreferences preferences = new AppPreferences(AppPreferences.common);
        // Read from the common "systemuser" preference with an empty default; the contact button
        // in showErrorDialog uses it as the message recipient.
        systemUserId = preferences.getStringWithDefault("systemuser", "");


        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvCommit.setOnClickListener(this);


        vcedCode.setOnVerificationCodeChangedListener(new VerificationCodeListener.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence charSequence) {
                if (verifying) {
                    ToastUtils2.showShortToastCenter(ForgetYoungPwdActivity.this, "验证中，请稍等");
                    return;
                }
                verifying = true;
                // Runs only once the input reports completion, with the whole code as a string.
                verifyCode(charSequence.toString(), encryptedPhone);
            }

            @Override
            public void onVerCodeChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The listener is dropped at once so that a second tap cannot ask for another SMS
                // before the countdown takes over; the first tick comes after 1 second.
                tvCommit.setOnClickListener(null);
                countdownHandler.postDelayed(countdownTask, 1000);
                // The country code is always "+86", matching the prefix shown in the hint.
                SMSSDK.getVerificationCode("+86", phoneNumber);
                break;
        }
    }

    /**
     * Gets the manager lazily and does nothing when the view has no window token, that is, when it
     * is not attached to a window.
     */
    public void hiddenInputSoft(View view) {//隐藏软键盘
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view.getWindowToken() != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Makes the view focusable and asks the manager to show the keyboard with SHOW_FORCED; a null
     * view is ignored.
     */
    public void showInputSoft(View view) {//显示软键盘
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null) {
            view.setFocusable(true);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields above to this activity's views.
        ButterKnife.bind(this);

    }


    /**
     * Copies event, result and data into a Message and handles it through a Handler on the main
     * looper, because the handling updates views.
     */
    public EventHandler smsEventHandler = new EventHandler() {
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
                    // Results of a "get code" request change the hint to "sent to" on success; on
                    // failure the hint returns to the plain masked number and an error dialog is
                    // shown.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            Logger.logDebug("处理获取验证码成功的结果");
                            tvPhonenumhint.setText("已发送到  +86 " + maskPhoneNumber(phoneNumber));

                        } else {
                            tvPhonenumhint.setText("+86 " + maskPhoneNumber(phoneNumber));
                            Logger.logDebug("处理获取验证码错误的结果");
                            ((Throwable) data).printStackTrace();
                            // A user interruption ends the handling without a dialog.
                            if (data != null && data instanceof UserInterruptException) {
                                return false;
                            }
                            showErrorDialog(data);
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Submit results are only logged; the real check of the typed code is done
                        // by verifyService in verifyCode.
                        if (result == SMSSDK.RESULT_COMPLETE) {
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops SMS callbacks while the screen is not in the foreground; onResume registers the
        // handler again.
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
        SMSSDK.unregisterEventHandler(smsEventHandler);

        // Removes any pending tick so the countdown runnable no longer runs after the activity is
        // destroyed.
        stopCountdown();
    }

    /**
     * On success it clears the verifying flag, shows the server's response text, posts
     * YoungModeEvent("0") on the default EventBus and finishes. On failure it clears the input so
     * the code can be typed again, showing a network message for code -1 and the server message
     * otherwise.
     */
    private void verifyCode(String code, String phone) {
        verifyService.verifyCode(code, phone, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String response) {
                verifying = false;
                ToastUtils2.showShortToastCenter(ForgetYoungPwdActivity.this, "" + response);
                EventBus.getDefault().post(new YoungModeEvent("0"));
                finish();

            }

            @Override
            public void onFail(int code, String errMessage) {
                verifying = false;
                vcedCode.setText("");
                if (code == -1) {
                    ToastUtils2.showShortToastCenter(ForgetYoungPwdActivity.this, "网络错误，请重试");
                } else {
                    ToastUtils2.showShortToastCenter(ForgetYoungPwdActivity.this, "" + errMessage);
                }
            }
        });
    }

    /**
     * Scrolls the form so the commit button stays above the keyboard. Example: with a decor height
     * of 2000, a visible frame bottom of 1200 and a button bottom of 1500, the keyboard height is
     * 800 and the space below the button is 500, so the form scrolls by 300 plus 92dp; a result of
     * 0 or less scrolls back to the top.
     */
    private void adjustForKeyboard() {
        llSetpager.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = getWindow().getDecorView().getHeight();
                        int keypadHeight = screenHeight - r.bottom;
                        int visibleBottom = screenHeight - tvCommit.getBottom();
                        int keypadHeightFinal = keypadHeight - visibleBottom;
                        if (keypadHeightFinal > 0) {
                            // 软键盘弹起
                            llSetpager.scrollTo(0, keypadHeightFinal + ScreenUtil.dpToPx(ForgetYoungPwdActivity.this, 92));
                        } else {
                            // 软键盘未弹起
                            llSetpager.scrollTo(0, 0);
                        }
                    }
                }
        );
    }

    /**
     * Nulls the task after removing its callbacks, so later calls do nothing.
     */
    private void stopCountdown() {
        if (countdownTask != null) {
            countdownHandler.removeCallbacks(countdownTask);
            countdownTask = null;
        }
    }

    /**
     * 更新提交按钮样式
     *
     * @param isClicked true可点击，false不可点击
     */
    public void updateCommitButton(boolean isClicked) {
        // Both states recolor the same drawable taken in initView and set it back, so the button
        // keeps its shape while only the fill color changes.
        if (isClicked) {
            commitButtonBackground.setColor(getResources().getColor(R.color.colorPrimary));
            tvCommit.setBackgroundDrawable(commitButtonBackground);
            tvCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvCommit.setOnClickListener(this);
        } else {
            commitButtonBackground.setColor(getResources().getColor(R.color.DividerColor));
            tvCommit.setBackgroundDrawable(commitButtonBackground);
            tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvCommit.setOnClickListener(null);
        }
    }

    public String systemUserId;

    /**
     * Example: "13812345678" becomes "138****5678"; only the first 11 characters are used, and
     * shorter strings are returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone.length() >= 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return phone;
    }

    /**
     * Reads the Throwable's message as JSON with "detail" and "status" fields, and shows a dialog
     * only when detail is non-empty; any parse or cast error is only logged. Each status value
     * chooses a message and one of two dialog types; for example, status 462 gives a single-button
     * dialog with the rate-limit message.
     */
    private void showErrorDialog(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            JSONObject jsonObject = new JSONObject(((Throwable) data).getMessage());
            String errorDetail = jsonObject.optString("detail");
            int errorStatus = jsonObject.optInt("status");
            boolean isSystemError = false;
            String confirmText = "确认";
            String errormsg = "";
            if (!StringUtils2.isEmpty(errorDetail)) {
                if (errorStatus == 600) {
                    isSystemError = true;
                    errormsg = "系统繁忙，请稍后再试";
                } else if (errorStatus == 602 || errorStatus == 461) {
                    isSystemError = false;
                    errormsg = "暂不支持发送此地区短信，请联系小秘书处理";
                } else if (errorStatus == 603) {
                    isSystemError = true;
                    errormsg = "请填写正确的手机号码";
                } else if (errorStatus == 604) {
                    isSystemError = false;
                    errormsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                } else if (errorStatus == 456) {
                    isSystemError = true;
                    errormsg = "手机号码或者区号为空,请检查";
                } else if (errorStatus == 457) {
                    isSystemError = true;
                    errormsg = "手机号格式或手机区号不正确,请检查";
                } else if (errorStatus == 462) {
                    isSystemError = true;
                    errormsg = "请求获取短信的次数超过限制,请稍后再试";
                } else if (errorStatus == 463 || errorStatus == 464 || errorStatus == 465 ||
                        errorStatus == 476 || errorStatus == 477 || errorStatus == 478) {
                    isSystemError = false;
                    errormsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                } else {
                    isSystemError = false;
                    errormsg = "获取验证码失败，错误码=" + errorStatus + " 请联系小秘书处理";
                }
                // The first set of statuses gets a single confirm button; all other statuses offer
                // a contact button that opens a message screen, and a cancel button.
                if (isSystemError) {
                    AlertDialogBuilder2 dialogbuilder = new AlertDialogBuilder2(this).create();
                    dialogbuilder.setMessage(errormsg);
                    dialogbuilder.setPositiveButton(confirmText, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogbuilder.dismiss();
                        }
                    });
                    dialogbuilder.setCancelable(false);
                    dialogbuilder.show();
                } else {
                    AlertDialogBuilder2 dialogbuilder = new AlertDialogBuilder2(this).create();
                    dialogbuilder.setMessage(errormsg);
                    dialogbuilder.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogbuilder.dismiss();
                            // Sends to the user id from preferences when one is stored, otherwise
                            // to a fixed id.
                            if (!StringUtils2.isEmpty(systemUserId)) {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=" + systemUserId, ForgetYoungPwdActivity.this);
                            } else {
                                DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", ForgetYoungPwdActivity.this);
                            }
                        }
                    });
                    dialogbuilder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogbuilder.dismiss();
                        }
                    });
                    dialogbuilder.setCancelable(false);
                    dialogbuilder.show();
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Applied after every finish call, including the back arrow and a successful verification.
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }
}

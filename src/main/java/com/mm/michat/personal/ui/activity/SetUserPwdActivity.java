/*
 * Sets a first login password or changes an existing one for the phone number passed in. initView
 * picks the mode from the "mm" extra: an empty value shows the set form as mode "1", otherwise the
 * change form as mode "2". Text watchers on the five inputs copy their text into fields and set
 * filled flags, and updateCommitColor highlights the commit button from those flags. A commit tap
 * validates the active form, marks submitting, and sends an encrypted JSON payload through
 * UserApi; both callbacks clear submitting. EventBus is registered in onCreate and unregistered in
 * onDestroy, so a "forget" message closes the screen, and a successful set posts "setcomplete".
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage2;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserApi;

/*
设置登录密码
 */
public class SetUserPwdActivity extends MichatBaseActivity {
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_phonenumber)
    public TextView tvPhonenumber;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.iv_hidepassword)
    public ImageView ivHidepassword;
    @BindView(R.id.et_passwordagain)
    public EditText etPasswordagain;
    @BindView(R.id.iv_hidepassword2)
    public ImageView ivHidepassword2;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.ll_setuserloginpwd)
    public LinearLayout llSetuserloginpwd;
    @BindView(R.id.ll_changeuserloginpwd)
    public LinearLayout llChangeuserloginpwd;
    @BindView(R.id.tv_forgetloginpwd)
    public TextView tvForgetloginpwd;
    @BindView(R.id.tv_hint2)
    public TextView tvHint2;
    @BindView(R.id.et_oldpwd)
    public EditText etOldpwd;
    @BindView(R.id.et_newpwd)
    public EditText etNewpwd;
    @BindView(R.id.et_newpwdagain)
    public EditText etNewpwdagain;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.textInputLayoutName)
    public TextInputLayout textInputLayoutName;
    /**
     * Status bar height in pixels, measured in beforeCreate and applied to ivStatusbg in initView,
     * with 20dp as the fallback.
     */
    public int statusBarHeight = 0;
    /**
     * One instance shared by both request methods.
     */
    public UserApi userApi = new UserApi();
    //输入法管理器
    public InputMethodManager inputMethodManager = null;

    //手机号
    public String phoneNumber = "";
    //登录密码
    public String loginPwd = "";

    //模式 1：设置登录密码  2：修改登录密码
    public String pwdMode = "1";
    /**
     * Last non-empty text of etPassword; clearing the field keeps this value and only resets
     * passwordFilled.
     */
    public String password = "";
    /**
     * Whether etPassword currently holds text; read by updateCommitColor.
     */
    public boolean passwordFilled = false;
    /**
     * Toggle state for iv_hidepassword: when true the next tap shows plain text and sets it false,
     * and when false the next tap masks the text again.
     */
    public boolean passwordVisible = true;

    public String passwordAgain = "";
    public boolean passwordAgainFilled = false;
    public boolean passwordAgainVisible = true;

    //正在提交中
    public boolean submitting = false;


    //变更密码，旧密码
    public String oldPwd = "";
    /**
     * The three change-mode filled flags must all be true for the commit highlight in mode "2".
     */
    public boolean oldPwdFilled = false;
    //新密码
    public String newPassword = "";
    public boolean newPasswordFilled = false;

    public String newPasswordAgain = "";
    public boolean newPasswordAgainFilled = false;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserpwd;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the layout draw beneath it, and ivStatusbg is then sized
        // to cover that strip.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is absent, so that case and a non-positive
            // size both fall back to 20dp converted to pixels.
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            // Any failure during the lookup is logged and falls back to the same 20dp value.
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
        }
    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Changes only the text color; commit taps are still handled and validated in onViewClicked.
     */
    public void updateCommitColor() {
        if (pwdMode.equals("1")) {
            if (passwordFilled && passwordAgainFilled) {
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            } else {
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        } else {
            if (oldPwdFilled && newPasswordFilled && newPasswordAgainFilled) {
                tvCommit.setTextColor(getResources().getColor(R.color.agreementcolor));
            } else {
                tvCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            }
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // The phone number is shown at the top and sent as "t"; the "mm" extra decides the mode in
        // initView.
        phoneNumber = getIntent().getStringExtra("phonenumber");
        loginPwd = getIntent().getStringExtra("mm");
    }

    /**
     * 隐藏键盘
     */
    public void hiddenInputSoft(View view) {
        // The input method manager is fetched lazily on first use and reused afterwards.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A view without a window token is not attached, so there is no window to hide the
        // keyboard from.
        if (view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void initView() {

        StatusBarUtil.setStatusBarLightMode(this, true);


        // Gives the status bar background the height measured in beforeCreate.
        RelativeLayout.LayoutParams statusBarparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(statusBarparams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        this.setImmersive(this.getResources().getColor(R.color.transparent0), false);

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetUserPwdActivity.this.finish();
            }
        });

        tvPhonenumber.setText(phoneNumber);

        tvCommit.setTextColor(this.getResources().getColor(R.color.TextColorFinal));
        //如果第一次进没有密码则新设置密码
        if (StringUtils2.isEmpty(loginPwd)) {
            llSetuserloginpwd.setVisibility(View.VISIBLE);
            llChangeuserloginpwd.setVisibility(View.GONE);
            pwdMode = "1";
        } else {
            llSetuserloginpwd.setVisibility(View.GONE);
            llChangeuserloginpwd.setVisibility(View.VISIBLE);
            pwdMode = "2";
        }
        // setFlags replaces all paint flags with just the underline flag, so anti-aliasing is
        // switched back on in the next step.
        tvForgetloginpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下滑线
        tvForgetloginpwd.getPaint().setAntiAlias(true);//抗锯齿

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the field is cleared the flag drops, but password keeps its previous text.
                if (StringUtils2.isEmpty(etPassword.getText().toString())) {
                    passwordFilled = false;
                    updateCommitColor();
                } else {
                    passwordFilled = true;
                    password = etPassword.getText().toString();
                    updateCommitColor();
                }
                // Moves the cursor to the end after each edit; setSelection leaves the text
                // unchanged, so this watcher does not fire again.
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
        // Confirm field for mode "1", handled the same way as etPassword.
        etPasswordagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty(etPasswordagain.getText().toString())) {
                    passwordAgainFilled = false;
                    updateCommitColor();
                } else {
                    passwordAgainFilled = true;
                    passwordAgain = etPasswordagain.getText().toString();
                    updateCommitColor();
                }
                etPasswordagain.setSelection(etPasswordagain.getText().toString().length());
            }
        });

        // This watcher and the next two feed change mode "2" in the same way.
        etOldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty(etOldpwd.getText().toString())) {
                    oldPwdFilled = false;
                    updateCommitColor();
                } else {
                    oldPwdFilled = true;
                    oldPwd = etOldpwd.getText().toString();
                    updateCommitColor();
                }
                etOldpwd.setSelection(etOldpwd.getText().toString().length());
            }
        });
        etNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty(etNewpwd.getText().toString())) {
                    newPasswordFilled = false;
                    updateCommitColor();
                } else {
                    newPasswordFilled = true;
                    newPassword = etNewpwd.getText().toString();
                    updateCommitColor();
                }
                etNewpwd.setSelection(etNewpwd.getText().toString().length());
            }
        });
        etNewpwdagain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.isEmpty(etNewpwdagain.getText().toString())) {
                    newPasswordAgainFilled = false;
                    updateCommitColor();
                } else {
                    newPasswordAgainFilled = true;
                    newPasswordAgain = etNewpwdagain.getText().toString();
                    updateCommitColor();
                }
                etNewpwdagain.setSelection(etNewpwdagain.getText().toString().length());
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the "forget" event can close this
        // screen.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage2 event) {
        // Below API 18 the message is always handled; from API 18 on, only while the activity is
        // neither finishing nor destroyed. Short-circuiting means isDestroyed is never called on
        // older versions.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 || !isFinishing() && !isDestroyed()) {
            if (!StringUtils2.isEmpty(event.getMessage())) {
                if (event.getMessage().equals("forget")) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras through getIntent() and rebuilds the view, so the mode and phone
        // number are chosen again.
        phoneNumber = getIntent().getStringExtra("phonenumber");
        loginPwd = getIntent().getStringExtra("mm");
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示键盘
     */
    public void showInputSoft(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The view is made focusable first so that it can receive the forced soft input.
        if (view != null) {
            view.setFocusable(true);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 请求进行修改用户密码操作
     */
    private void requestChangePassword(String phone, final String ymm, String xmm) {
        // Payload keys are "t" for the phone, "mm" for the old password and "xmm" for the new one.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", phone);
            jsonObject.put("mm", ymm);
            jsonObject.put("xmm", xmm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON string is encrypted with the application key and AppKeyConfig.hexDigits, and
        // the result becomes the request body.
        String data = CryptoUtils.encrypt(jsonObject.toString(), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

        userApi.uploadTalentMark(data, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                // Shows the server's result text, closes the screen and resets submitting.
                ToastUtils2.sendPlainMessage(result + "");
                SetUserPwdActivity.this.finish();
                submitting = false;
            }

            @Override
            public void onFail(int code, String msg) {
                // A loading dialog is dismissed; code -1 shows a fixed network message and other
                // codes show msg, after which submitting resets so commit can be retried.
                LoadingDialog.dismiss();
                //网络连接失败
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                submitting = false;
            }
        });
    }

    @OnClick({R.id.iv_hidepassword, R.id.iv_hidepassword2, R.id.tv_commit, R.id.tv_forgetloginpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hidepassword:
                if (passwordVisible) {
                    passwordVisible = false;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.show);
                } else {
                    passwordVisible = true;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.iv_hidepassword2:
                if (passwordAgainVisible) {
                    passwordAgainVisible = false;
                    etPasswordagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.show);
                } else {
                    passwordAgainVisible = true;
                    etPasswordagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHidepassword2.setImageResource(R.drawable.hide);
                }
                break;
            case R.id.tv_commit:
                // Mode "1" checks in order: both fields non-empty, length at least 8 (7 characters
                // rejected, 8 accepted), equal texts, then no request already running.
                if (pwdMode.equals("1")) {
                    if (!StringUtils2.isEmpty(password) && !StringUtils2.isEmpty(passwordAgain)) {

                        if (password.length() < 8) {
                            Toast.makeText(this, "密码不能小于8位", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!password.equals(passwordAgain)) {
                            Toast.makeText(this, "两次填写密码不一致", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (submitting) {
                            Toast.makeText(this, "正在提交", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Set before the request so repeat taps hit the in-progress toast until a
                        // callback clears it.
                        submitting = true;
                        requestSetPassword(phoneNumber, password);
                    } else {
                        Toast.makeText(this, "密码不能未空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    // Mode "2" applies the same rules to newPassword and newPasswordAgain, while
                    // oldPwd only has to be non-empty.
                    if (!StringUtils2.isEmpty(oldPwd) && !StringUtils2.isEmpty(newPassword) && !StringUtils2.isEmpty(newPasswordAgain)) {
                        if (newPassword.length() < 8) {
                            Toast.makeText(this, "密码不能小于8位", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!newPassword.equals(newPasswordAgain)) {
                            Toast.makeText(this, "两次填写密码不一致", Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (submitting) {
                            Toast.makeText(this, "正在提交", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        submitting = true;
                        // Sends the phone number together with the old and new passwords.
                        requestChangePassword(phoneNumber, oldPwd, newPassword);

                    } else {
                        Toast.makeText(this, "密码不能未空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                break;
            case R.id.tv_forgetloginpwd:
                // The forget-password screen opens only when a phone number was passed in.
                if (!StringUtils2.isEmpty(phoneNumber)) {

                    Navigator2.navToForgetLoginPwd(this, phoneNumber);

                }
                break;
        }
    }

    /**
     * 请求进行设置用户密码操作
     */
    private void requestSetPassword(String phone, final String ymm) {
        // Same encrypted payload as requestChangePassword, but with only "t" and "mm", which here
        // carries the new password.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", phone);
            jsonObject.put("mm", ymm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = CryptoUtils.encrypt(jsonObject.toString(), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

        userApi.uploadTalentMark(data, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils2.showShortToastCenter(SetUserPwdActivity.this, "" + result);
                // Broadcasts "setcomplete"; this activity's own onEventBus ignores it, because
                // only "forget" finishes the screen.
                EventBus.getDefault().post(new EventMessage2("setcomplete"));
                // Cleared before finish(), just as the failure path clears it.
                SetUserPwdActivity.this.submitting = false;
                SetUserPwdActivity.this.finish();
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                //网络连接失败
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
                submitting = false;
            }
        });
    }
}

/*
 * Runs the password step for youth mode in one of two modes taken from the intent. With
 * isYoungModel true, one completed entry is sent as mode "0" to turn the mode off. Otherwise the
 * password must be typed twice and match before mode "1" is sent to turn it on. openYoungModel
 * encrypts the password and calls changeLoginMode. Success posts a YoungModeEvent, which closes
 * this screen and the detail screen. Failure clears the input, and failures other than network
 * errors are counted toward a forgot-password dialog.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.VerificationCodeListener;
import unnamed.YoungModeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YoungPwdActivity extends MichatBaseActivity {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.tv_passwordtitle)
    public TextView tvPasswordtitle;
    @BindView(R.id.tv_passwordhint)
    public TextView tvPasswordhint;
    @BindView(R.id.vcedpassword)
    public VerificationCodeEditText vcedpassword;

    @BindView(R.id.ll_setpager)
    public LinearLayout llSetpager;

    public UserApi presenter = new UserApi();
    /**
     * Fetched lazily by hiddenInputSoft or showInputSoft, whichever runs first.
     */
    public InputMethodManager inputMethodManager = null;
    /**
     * Read from the intent and missing means false; it chooses verify mode (true) or set mode
     * (false) for every completed entry.
     */
    public boolean isInYoungModel = false;
    /**
     * Guards against a second changeLoginMode call while one is in flight; both callbacks clear
     * it.
     */
    public boolean isVerifying = false; // 是否正在提交
    /**
     * In verify mode it holds the typed password; in set mode it holds the first entry, which the
     * second entry is compared to.
     */
    public String password = "";
    public String phoneNumber = "";

    public int statusBarHeight = 0;
    /**
     * Only incremented, and code -1 is not counted, so the third counted failure and each later
     * one show the dialog.
     */
    public int failCount = 0; // 失败次数

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left, R.anim.left_exit);
    }

    /**
     * Set after the first entry in set mode and not cleared afterwards, so after a mismatch the
     * next entry is still compared to the first password.
     */
    public boolean residue = false; // 是否已输入第一次密码

    @Override
    public int getLayoutResId() {
        return R.layout.activity_youngpwd;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra defaults to false, which means set mode.
        isInYoungModel = getIntent().getBooleanExtra("isYoungModel", false);
        phoneNumber = getIntent().getStringExtra("phonenumber");
        password = getIntent().getStringExtra("pwd");
    }

    @Override
    public void initData() {

    }

    public void hiddenInputSoft(View view) {
        // Fetched once, then cached in the field for later calls.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // A view not attached to a window has no token, so there is nothing to hide.
        if (view.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this, true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        if (isInYoungModel) {
            tvCentertitle.setText("验证密码");
            tvPasswordtitle.setText("验证密码");
            tvPasswordhint.setText("关闭青少年模式，验证设置的密码");
        } else {
            tvCentertitle.setText("密码设置");
            tvPasswordtitle.setText("密码设置");
            tvPasswordhint.setText("开启青少年模式，需要设置独立密码");
        }

        ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before closing, so it does not stay open over the previous
                // screen.
                hiddenInputSoft(vcedpassword);
                finish();
            }
        });

        vcedpassword.setOnVerificationCodeChangedListener(new VerificationCodeListener.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onInputCompleted(CharSequence charSequence) {
                Logger.logDebug((Object) ("isInyoungModel" + isInYoungModel));

                if (isInYoungModel) {// 发送密码

                    // While a request is pending, further completed entries only show a
                    // "verifying" toast and send nothing.
                    if (isVerifying) { // 认证中

                        ToastUtils2.showShortToastCenter(YoungPwdActivity.this, "验证中...");

                    } else {
                        YoungPwdActivity.this.password = charSequence.toString();
                        isVerifying = true;

                        // Mode "0" asks the server to turn youth mode off using the typed
                        // password.
                        openYoungModel("0", password);
                    }

                } else { // 设置密码

                    // Example: first entry 1234 is stored, the field is cleared and the hint asks
                    // again; a second 1234 sends mode "1", while 1243 clears the field and shows a
                    // red mismatch hint.
                    if (residue) {// 第二次输入

                        if (password.equals(charSequence.toString())) { // 输入正确，开启青少年模式
                            if (isVerifying) {// 认证中
                                ToastUtils2.showShortToastCenter(YoungPwdActivity.this, "正在设置...");
                            } else {
                                isVerifying = true;
                                openYoungModel("1", password);
                            }
                        } else {
                            vcedpassword.setText("");

                            residue = true;
                            tvPasswordhint.setText("两次密码输入不一致，请重新输入");
                            tvPasswordhint.setTextColor(getResources().getColor(R.color.btn_red));
                        }
                    } else {
                        password = charSequence.toString();
                        vcedpassword.setText("");

                        residue = true;
                        tvPasswordhint.setText("请再次输入密码");
                        // Resets the hint to gray after asking for the second entry.
                        tvPasswordhint.setTextColor(Color.parseColor("#737373"));
                    }
                }
            }
        });

        // Posted with a 200 ms delay, so the keyboard request runs after initView has returned.
        vcedpassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputSoft(vcedpassword);
            }
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYoungModeEventBus(YoungModeEvent event) {
        try {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    && (isFinishing() || isDestroyed())) {
                return;
            }

            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInputSoft(View view) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (view != null) {
            view.setFocusable(true);
            // SHOW_FORCED opens the keyboard for the code field as soon as initView schedules it.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    private void openYoungModel(String mode, String pwd) {

        // The password is encrypted with the application key and hex table before it is sent; mode
        // is "0" to turn off and "1" to turn on.
        String en_password = CryptoUtils.encrypt(pwd, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

        Logger.logDebug((Object) "openYoundModel");

        presenter.changeLoginMode(mode, en_password, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String msg) {

                // Shows the server message as a toast.
                ToastUtils2.sendPlainMessage("" + msg);

                // The posted value is the new state: "0" after turning off from young mode, "1"
                // after turning on.
                if (isInYoungModel) {
                    EventBus.getDefault().post(new YoungModeEvent("0"));
                } else {
                    EventBus.getDefault().post(new YoungModeEvent("1"));
                }

                // Cleared before finishing, matching the failure path.
                isVerifying = false;

                hiddenInputSoft(vcedpassword);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // The field is cleared so the user types the full code again, and isVerifying is
                // reset to allow a new attempt.
                vcedpassword.setText("");
                isVerifying = false;
                // Code -1 is treated as a network error and shows a retry toast without counting
                // toward the dialog.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络错误，请重试");
                } else {
                    failCount++;

                    // Example: the first and second counted failures show only the server message;
                    // the third shows the dialog as well.
                    if (failCount >= 3) {
                        showForgetPasswordDialog(); // 忘记密码弹窗
                    }
                    ToastUtils2.sendPlainMessage("" + msg);
                }
            }
        });
    }

    /**
     * 忘记密码提示弹窗
     */
    public void showForgetPasswordDialog() {
        // The callback may arrive after the user has left, so no dialog is shown on a finishing or
        // destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(YoungPwdActivity.this).builder();
        dialog.setMsg("忘记青少年模式设置的密码?");
        dialog.setPositiveButton("找回密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password recovery with the phone number from the intent; the dialog itself
                // is not dismissed here.
                Navigator.startFindPassword(YoungPwdActivity.this, phoneNumber);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so back or an outside tap will not close it; only its buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }
}

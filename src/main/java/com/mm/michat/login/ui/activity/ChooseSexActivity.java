/*
 * Lets a newly registering user pick a sex, optionally enter an invite code and accept the
 * agreements, then registers, logs in and moves on. initView creates a random 12-character
 * registerToken and saves it as the session password. The submit click needs a chosen sex and
 * either a checked agreement box or confirmation in a dialog before register() runs. register()
 * raises isLoggingIn, which the click handlers check to refuse repeat taps, and requestRegister
 * sends sex, token and invite code through ImLoginHelper. On success setPersonalInfo stores the
 * account in UserSession and starts the IM login, and finishRegistration navigates by sex.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.model.PersonalInfo;

import unnamed.AccountUtils;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog2;
import unnamed.CryptoUtils;
import unnamed.HttpCallback2;
import unnamed.ImLoginHelper;
import unnamed.ImLoginService;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 *desc:选择用户注册后的性别
 */

public class ChooseSexActivity extends MichatBaseActivity {

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.tv_boy)
    public TextView tvBoy;
    @BindView(R.id.ll_boy)
    public LinearLayout llBoy;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.tv_girl)
    public TextView tvGirl;
    @BindView(R.id.ll_girl)
    public LinearLayout llGirl;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public AlxUrlTextView tvUseagreement2;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;

    /**
     * Read from the launching Intent's "registerType" extra, and null if that extra is absent.
     */
    public String registerType;
    /**
     * Pixel height of the status bar. beforeCreate fills it in and initView uses it to size
     * ivStatusbg.
     */
    public int statusBarHeight = 0;
    /**
     * register() sets this and both login callbacks clear it. While it is true, every click case
     * shows a toast instead of acting.
     */
    public boolean isLoggingIn = false;
    public String inviteCode = "";
    // 协议URL
    public String protocolUrl = "";
    // 隐私协议URL
    public String privacyPolicyUrl = "";
    /**
     * Becomes "1" after a tap on the boy layout and "2" after a tap on the girl layout. It stays
     * empty until one is chosen, and submit refuses an empty value.
     */
    public String sex = "";

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // 获取状态条高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Falls back to 20 dp, converted by ScreenUtil.dpToPx, when the lookup failed or gave
            // zero.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            // A failure is only logged. statusBarHeight keeps whatever value it had reached, which
            // may be 0.
            Logger.logError(e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choosesex;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        registerType = intent.getStringExtra("registerType");
    }
    public String registerToken = "";

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        // Sizes the placeholder image to the measured status bar height, because the window is
        // full screen and has no title bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        // Each initView makes a fresh random token and stores it as both the in-memory and the
        // saved password. The same value is later sent to ImLoginHelper.login and saved again
        // after success.
        registerToken = StringUtils2.randomString(12);
        UserSession.setPwd(registerToken);
        UserSession.savePassword(registerToken);

        // The agreement box starts unchecked only when privacyPolicySel equals "0". Any other value,
        // including null, checks it.
        if ("0".equals(MiChatApplication.privacyPolicySel)) {
            cbHint.setChecked(false);//默认是否勾选同意协议
        } else {
            cbHint.setChecked(true);
        }
        // 协议URL
        protocolUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url","");
        // 隐私协议URL
        privacyPolicyUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url","");
        // html文本
        String text = "注册使用即为表示同意<a href=\"" + protocolUrl + "\">《使用协议》</a>" +
                "和<a href=\"" + privacyPolicyUrl + "\">《隐私协议》</a>";
        // 设置Span颜色
        tvUseagreement2.setSpanColor("#0066ff");
        // 添加文本
        tvUseagreement2.setText(text);

        // sex is still empty at this point, so both options are drawn unselected.
        updateSexSelection(sex);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_commit, R.id.ll_boy, R.id.ll_girl, R.id.layout_invate_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit: {
                // Sex is checked before anything else. The chosen value is therefore saved with
                // saveSex even while a login is running or the agreement is still unchecked.
                if (StringUtils2.isEmpty(sex)) {
                    ToastUtils2.sendPlainMessage("请选择您的用户性别");
                    return;
                }
                UserSession.saveSex(sex);
                //防止执行过程总多次点击提交按钮,登录中禁用按钮,防止多次点击
                if (isLoggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                } else {
                    // An unchecked agreement does not block registration outright. It opens a
                    // confirmation dialog whose confirm button checks the box and calls
                    // register().
                    if (!cbHint.isChecked()) {
                        String privacyContent = new AppPreferences(AppPreferences.common).getString(AppPreferences.privacyContent);
                        // Uses the built-in agreement text when the common preferences hold no
                        // privacyContent.
                        if (StringUtils2.isEmpty(privacyContent)) {
                            privacyContent = "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；" +
                                    "未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                        }
                        showAgreementDialog(privacyContent);
                    } else {
                        register();
                    }
                }
                break;
            }
            case R.id.ll_boy: {
                if (isLoggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                sex = "1";
                updateSexSelection(sex);
                break;
            }
            case R.id.ll_girl: {
                if (isLoggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                sex = "2";
                updateSexSelection(sex);
                break;
            }
            case R.id.layout_invate_click: {
                if (isLoggingIn) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }

                // Toggles the invite-code input and swaps the on and off tip icons together, so
                // exactly one icon is visible after each tap.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }

                break;
            }
        }
    }

    private void showAgreementDialog(String content) {

        // The cancel listener leaves the box unchecked and does nothing else. Only the confirm
        // listener goes on to register().
        new ConfirmDialog2(ChooseSexActivity.this, false, false, content,
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cbHint.setChecked(false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cbHint.setChecked(true);
                        register();
                    }
                }
        ).show();
    }

    private void updateSexSelection(String sex) {
        // Only "1" and "2" highlight an option. Any other value, including the initial empty
        // string, shows both options unselected.
        if (sex.equals("1")) {
            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        } else if (sex.equals("2")) {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_selectedl_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        } else {
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    public void register() {
        // 获取邀请码
        inviteCode = etInvieationcode.getText().toString().trim();
        if (StringUtils2.isEmpty(inviteCode)) {
            inviteCode = "";
        }

        // 请求登录
        isLoggingIn = true;
        // The flag is raised before the request so that taps during the network call are refused.
        // Whichever callback runs dismisses this loading dialog.
        LoadingDialog.show(ChooseSexActivity.this, "登录中...", false, false);

        requestRegister();
    }

    public void requestRegister() {
        // Sends the chosen sex, the random registerToken and the invite code. Each callback
        // dismisses the loading dialog and clears isLoggingIn.
        ImLoginHelper.login(sex, registerToken, inviteCode, new HttpCallback2<PersonalInfo>(){

            @Override
            public void onSuccess(PersonalInfo result) {
                LoadingDialog.dismiss();
                // A success with a null body only shows a parse-failure toast and leaves the user
                // on this screen to try again.
                if (result != null) {
                    setPersonalInfo(result);
                } else {
                    ToastUtils2.sendPlainMessage("数据解析失败，请检查后重试");
                }
                isLoggingIn = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LoadingDialog.dismiss();
                // errCode -1 gets a fixed network-failure message. Any other code shows the
                // server's errMsg as it is.
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                } else {
                    ToastUtils2.sendPlainMessage(errMsg);
                }
                isLoggingIn = false;
            }
        });
    }

    private void setPersonalInfo(PersonalInfo result) {
        // Switches the account to the new userid before any session fields are written.
        AccountUtils.getInstance().onAccountChanged(this, result.userid);
        // The phone is stored only in encrypted form, using MiChatApplication.rsaEncryptedKey and
        // AppKeyConfig.hexDigits. An empty phone leaves the stored bound number unchanged.
        if (!StringUtils2.isEmpty(result.phone)) {
            //保存的手机号码是加密后的手机号码
            String rsphone = CryptoUtils.encrypt(result.phone,
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            UserSession.setBindPhonenumber(rsphone);
            UserSession.saveBindPhonenumber(rsphone);
        }
        UserSession.setUserid(result.userid);
        // The password set and saved here is the same registerToken that was sent with the login
        // request.
        UserSession.setPwd(registerToken);
        UserSession.setUsersig(result.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(result.usernum);
        UserSession.savePassword(registerToken);
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();
        // Keeps the umappkey returned with the account in the sysSetting preferences.
        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", result.umappkey);

        // Starts the IM login only after the session holds the new userid and usersig.
        ImLoginService.getInstance().requestLogin();

        finishRegistration(result);
    }

    private void finishRegistration(PersonalInfo result) {
        // Any sex other than "1" goes through Navigator, and since submit rejects an empty value
        // that means "2". For "1", the code first sets the SettingParam flag and then opens
        // Navigator2 with "first".
        if (!sex.equals("1")) {
            Navigator.navigate(ChooseSexActivity.this, false);
        } else {
            AppPreferences.putFristBoolean("SettingParam", true);
            Navigator2.navigate(ChooseSexActivity.this, "first");
        }
        // Closes this screen after navigating, so going back does not return to sex selection.
        finish();
    }

}

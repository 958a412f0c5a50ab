/*
 * Registration screen for choosing a gender, optionally entering an invitation code, accepting the
 * agreements and logging in. beforeCreate makes the window full-screen and measures the status bar
 * height, which initView uses to size a spacer. initView also generates the random session key
 * used as the password. Commit needs a gender, then either logs in at once or first shows an
 * agreement dialog. startLogin sets loggingIn and calls removeGiftView, whose callbacks clear it;
 * on success handleLoginSuccess stores the session and navigates.
 */
package com.mitera.lvzhou.activity;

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

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.zhiya.R;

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
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserNavigator;
import unnamed.UserSession;

public class LvzhouChooseSexActivity  extends LvzhouBaseActivity  {

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_boy)
    public LinearLayout llBoy;
    @BindView(R.id.ll_girl)
    public LinearLayout llGirl;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.tv_boy)
    public TextView tvBoy;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.tv_girl)
    public TextView tvGirl;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    @BindView(R.id.tv_useagreement2)
    public AlxUrlTextView tvUseagreement2;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;

    public String registerType;
    /**
     * Status bar height in pixels. It stays 0 until beforeCreate fills it and is used as the
     * spacer height and top padding.
     */
    public int statusBarHeight = 0;
    /**
     * True from startLogin until either login callback runs. While true, the gender, invitation
     * and commit clicks only show a toast.
     */
    public boolean loggingIn = false;
    /**
     * Trimmed invitation-code text sent with the login request. It is normalised to "" when empty.
     */
    public String invitationCode = "";
    public String protocolUrl = "";
    public String privacyPolicyUrl = "";

    /**
     * "" means no choice yet. "1" is set by the boy row and "2" by the girl row, and commit
     * refuses while it is empty.
     */
    public String sex ="";
    /**
     * Filled in initView with a random 12-character string, sent as the login password and stored
     * again on success.
     */
    public String sessionKey = "";//用户密码原文

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            //获取status_bar_height资源的ID
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so only a positive ID is
            // looked up.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // Covers both a missing resource and a zero size by falling back to 20 dp, converted
            // by ScreenUtil.dpToPx.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            // The failure is only logged, and statusBarHeight keeps whatever value it had,
            // possibly 0.
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Sends the login request with the current sex, sessionKey and invitationCode. Both callbacks
     * dismiss the loading dialog and clear loggingIn so the screen takes clicks again.
     */
    public void removeGiftView() {
        ImLoginHelper.login(
            sex,
            sessionKey,
            invitationCode,
            new HttpCallback2<PersonalInfo>() {

                @Override
                public void onSuccess(PersonalInfo userInfo) {
                    LoadingDialog.dismiss();

                    // A successful call with a null body is reported as a parse failure instead of
                    // continuing.
                    if (userInfo != null) {
                        handleLoginSuccess(userInfo);

                    } else {
                        ToastUtils2.sendPlainMessage("数据解析失败，请检查后重试");

                    }
                    loggingIn = false;
                }


                @Override
                public void onFail(int code, String msg) {
                    LoadingDialog.dismiss();

                    // Code -1 gets a fixed network-failure toast, and any other code shows the
                    // message from the callback.
                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                    loggingIn = false;

                }

            });
    }

    @Override
    public void getIntentData() {
        registerType = getIntent().getStringExtra("registerType");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choosesex;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * 显示用户协议弹框
     */
    private void showAgreementDialog(String content) {
        // Cancel unchecks the agreement box. Confirm checks it and calls startLogin right away, so
        // commit does not have to be tapped again.
        new ConfirmDialog2(LvzhouChooseSexActivity.this, false, false,
            content,
            "取消",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbHint.setChecked(false);
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbHint.setChecked(true);
                    startLogin();
                }
            }).show();
    }

    public void startLogin() {
        invitationCode = etInvieationcode.getText().toString().trim();
        // Keeps invitationCode at "" whenever StringUtils2.isEmpty reports it empty.
        if (StringUtils2.isEmpty(invitationCode)) {
            invitationCode = "";
        }
        // Set before the dialog and request so that repeated taps are rejected until a callback
        // resets it.
        loggingIn = true;

        LoadingDialog.show(
            this,
            "登录中...",
            false,
            false);
        removeGiftView();

    }

    @Override
    public void initView() {
        int color = getResources().getColor(R.color.transparent0);
        StatusBarUtil.setLightMode(this, true);
        // The status-bar spacer takes the full width, a height of statusBarHeight and a top
        // padding of the same amount.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(color, false);


        // A new key is generated each time initView runs and passed to both setPwd and
        // savePassword before any login starts.
        sessionKey = StringUtils2.randomString(12);
        UserSession.setPwd( sessionKey );
        UserSession.savePassword( sessionKey );
        cbHint.setChecked(false);
        protocolUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url", "");
        privacyPolicyUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url", "");

        // Agreement text with two links whose targets come from the stored protocol and
        // privacy-policy URLs, shown in #0066ff.
        String xieyi="注册使用即为表示同意<a href=\"" + protocolUrl + "\">《使用协议》</a>和<a href=\"" + privacyPolicyUrl + "\">《隐私协议》</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(xieyi);
        // sex is still "" here, so both options start out unselected.
        updateGenderSelection(sex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_boy, R.id.ll_girl, R.id.tv_commit, R.id.layout_invate_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_invate_click:
                if(loggingIn){
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                // Shows or hides the code panel and swaps the on/off tip icons together. Only GONE
                // counts as hidden, so any other visibility leads to hiding.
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
            case R.id.ll_boy:
                if(loggingIn){
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                sex = "1";
                updateGenderSelection(sex);
                break;
            case R.id.ll_girl:
                if(loggingIn){
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                sex = "2";
                updateGenderSelection(sex);
                break;
            case R.id.tv_commit:
                // Order matters: the gender is checked and saved before the loggingIn check, so
                // saveSex runs even when a login is already running.
                if(StringUtils2.isEmpty(sex)){
                    ToastUtils2.sendPlainMessage("请选择您的用户性别");
                    return;
                }
                UserSession.saveSex(sex);
                if(loggingIn){
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                // If the box is already checked, login starts. Otherwise the dialog shows the
                // stored privacy text, or the built-in text when none is stored.
                if (cbHint.isChecked()) {
                    startLogin();
                } else {
                    String content=new AppPreferences(AppPreferences.common).getString(AppPreferences.privacyContent);
                    if (StringUtils2.isEmpty(content)) {
                        content = "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。";
                    }
                    showAgreementDialog(content);
                }
                break;
        }
    }



    /**
     * "1" highlights the boy icon and text and "2" the girl's. Any other value, including "",
     * shows both as normal. sex must not be null, since equals is called on it.
     */
    private void updateGenderSelection(String sex){
        if(sex.equals("1")){
            ivBoy.setImageResource(R.drawable.registered_selectedl_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorPrimary));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }else if(sex.equals("2")){
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_selectedl_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        }else{
            ivBoy.setImageResource(R.drawable.registered_normal_boy);
            tvBoy.setTextColor(getResources().getColor(R.color.TextColorFinal));
            ivGirl.setImageResource(R.drawable.registered_normal_girl);
            tvGirl.setTextColor(getResources().getColor(R.color.TextColorFinal));
        }
    }

    /**
     * 处理登录成功的逻辑
     * @param info 用户信息
     */
    private void handleLoginSuccess(PersonalInfo info) {
        // 更新账户信息
        AccountUtils.getInstance().onAccountChanged(this, info.userid);

        // 更新用户会话信息
        if (!StringUtils2.isEmpty(info.phone)) {
            // Only a non-empty phone is decrypted with the application key and hexDigits, then set
            // and saved as the bound number.
            String phone = CryptoUtils.decrypt(info.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            UserSession.setBindPhonenumber(phone);
            UserSession.saveBindPhonenumber(phone);
        }
        // Session fields are set first, then saveUserInfo and loadUserInfo run in that order.
        UserSession.setUserid(info.userid);
        UserSession.setPwd(sessionKey);
        UserSession.setUsersig(info.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(info.usernum);
        UserSession.savePassword(sessionKey);
        // 保存用户信息
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();

        // 保存应用内键值
        AppPreferences spusys = new AppPreferences(AppPreferences.sysSetting);
        // Stores the server-provided umappkey in the system-setting preferences.
        spusys.putString("umappkey", info.umappkey);

        // 登录IM
        ImLoginService.getInstance().login();

        // 根据性别处理导航
        if (!sex.equals("1")) {
            // Any sex other than "1" opens home. "1" sets the SettingParam flag and opens setup
            // with "first". Both paths finish this screen.
            UserNavigator.startHome(this, false);
        } else {
            AppPreferences.putFristBoolean("SettingParam", true);
            UserNavigator.startSetup(this, "first");
        }
        finish();
    }

    /**
     * Static entry points that reach the private success handler and the loggingIn field from
     * outside an instance. setLoggingIn returns the value it was given.
     */
    public static void notifyLoginSuccess(LvzhouChooseSexActivity activity, PersonalInfo info) {
        activity.handleLoginSuccess(info);
    }

    public static boolean setLoggingIn(LvzhouChooseSexActivity activity, boolean isLoggingIn) {
        activity.loggingIn = isLoggingIn;
        return isLoggingIn;
    }
}

/*
 * Registration screen where a new user picks a sex, gets a suggested nickname, accepts the
 * agreements and can open an invitation code field before moving on. beforeCreate measures the
 * status bar height, which initView then uses to size a spacer image. initView also creates a
 * password with StringUtils2.randomString(12) and stores it in UserSession, and it seeds the
 * nickname list from built-in options that a server request from initData may replace. The
 * loggingIn flag is set by submitRegister and cleared by register's callbacks; while it is set,
 * the sex, invitation and commit clicks are refused. saveUserInfo persists the returned account
 * and routes by sex, and a HomeInitEvent on the event bus closes the screen.
 */
package com.mm.michat.login.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog2;
import unnamed.CryptoUtils;
import unnamed.HomeInitEvent;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.OneKeyLoginHelper;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.ImLoginHelper;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择性别
 */
public class ChooseSexActivity2 extends MichatBaseActivity {

    /**
     * Current nickname, kept in step with etNickname by the TextWatcher from initView and passed
     * on when the user commits.
     */
    public String nickname = "";
    /**
     * Built-in nicknames that initView copies into nicknameList, so the next-name button has
     * entries before any server list arrives.
     */
    public String[] nicknameOptions = {"够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞", "惊醒的罗宪", "实心实意的穆念慈",
            "囊揣的郭靖", "破釜沉舟的乐和", "中流击楫的孙仲尹", "特困的刘氏"};
    /**
     * Suggestions cycled by nicknameIndex; a server response replaces it only when it is
     * non-empty.
     */
    public ArrayList<String> nicknameList = new ArrayList<>();
    /**
     * Position in nicknameList; the next-name click advances it and resets it to 0 once it passes
     * the end.
     */
    public int nicknameIndex = 0;

    public String registerType;
    @BindView(R.id.ll_boy)
    public LinearLayout llBoy;
    @BindView(R.id.iv_boy)
    public ImageView ivBoy;
    @BindView(R.id.tv_boy)
    public TextView tvBoy;
    @BindView(R.id.ll_girl)
    public LinearLayout llGirl;
    @BindView(R.id.iv_girl)
    public ImageView ivGirl;
    @BindView(R.id.tv_girl)
    public TextView tvGirl;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.iv_nextname)
    public ImageView ivNextname;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public AlxUrlTextView tvUseagreement2;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    /**
     * Status bar height in pixels, filled by beforeCreate with a 20dp fallback and used in
     * initView to size ivStatusbg.
     */
    public int statusBarHeight = 0;
    /**
     * True from submitRegister until either register callback runs; click handlers check it to
     * block changes during login.
     */
    public boolean loggingIn = false;
    /**
     * Trimmed text of the invitation field, taken at submit time; it is normalised to "" when
     * empty.
     */
    public String invitationCode = "";
    public String protocolUrl = "";
    public String privacyUrl = "";
    /**
     * "1" selects the boy tile, "2" the girl tile, and "" means nothing is chosen yet, which the
     * commit click rejects.
     */
    public String sex = "";
    /**
     * Account password created once in initView and reused by register and saveUserInfo.
     */
    public String password = "";

    /**
     * Shows nicknameList[nicknameIndex] and puts the cursor at its end; an out-of-range index or
     * an empty entry leaves the field unchanged.
     */
    private void showCurrentNickname() {
        if (nicknameIndex < nicknameList.size()) {
            nickname = nicknameList.get(nicknameIndex);
            if (!StringUtils2.isEmpty(nickname)) {
                etNickname.setText(nickname);
                etNickname.setSelection(nickname.length());
            }
        }
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // 全屏显示, 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取状态栏高度
        try {
            // getIdentifier returns 0 when the platform has no such dimen, so the size is read
            // only for a positive id.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Covers both a missing resource and a zero size, so the spacer never collapses to
            // nothing.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getContext(), 20.0F);
            }
        } catch (Exception ex) {
            // Any failure during the lookup also falls back to 20dp.
            Logger.logError(ex.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getContext(), 20.0F);
        }
    }

    /**
     * 获取昵称选项列表
     */
    private void loadNicknameOptions() {
        // The strings returned by getFriendList are used as nickname suggestions.
        new UserApi().getFriendList(new HttpCallback2<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (data != null && data.size() > 0) {
                    nicknameList = data;
                }
                // Runs on success even if the list was empty, so the current index is still shown
                // from the old list.
                showCurrentNickname();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the existing list is kept and the current index is shown again; after
                // a wrap that is entry 0.
                showCurrentNickname();
            }
        });
    }

    public void register() {
        // Sends the selected sex, the generated password and the invitation code; both callbacks
        // dismiss the loading dialog and clear loggingIn so the screen accepts clicks again.
        ImLoginHelper.login(sex, password, invitationCode, new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                LoadingDialog.dismiss();
                if (data != null) {
                    saveUserInfo(data);
                } else {
                    // A successful call with no body is treated as a parse failure and no account
                    // is saved.
                    ToastUtils2.sendPlainMessage("数据解析失败，请检查后重试");
                }
                loggingIn = false;
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                // Code -1 gets a fixed network message; any other code shows the message from the
                // server.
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

    public void submitRegister() {
        invitationCode = etInvieationcode.getText().toString().trim();
        if (StringUtils2.isEmpty(invitationCode)) {
            invitationCode = "";
        }
        // Set before the dialog and request, so clicks made while the request is pending are
        // refused.
        loggingIn = true;
        LoadingDialog.show(this, "登录中...", false, false);
        register();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks the server for fresh nicknames; a non-empty reply replaces the built-in list seeded
        // in initView.
        loadNicknameOptions();
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);

        // The spacer is exactly one status bar tall, so content in the fullscreen window starts
        // below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // The password is passed to both UserSession.setPwd and savePassword before any request,
        // and the same value is sent by register and stored again in saveUserInfo.
        password = StringUtils2.randomString(12);
        UserSession.setPwd(password);
        UserSession.savePassword(password);
        // Starts unticked, so a commit goes through the agreement dialog unless the user ticks the
        // box first.
        cbHint.setChecked(false);
        protocolUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("protocol_url", "");
        privacyUrl = new AppPreferences(AppPreferences.common).getStringWithDefault("privacy_policy_url", "");
        // Builds HTML links from the stored protocol and privacy URLs; if a preference is missing,
        // its href is empty.
        String agreementString = "注册使用即为表示同意" + "<a href=\"" + protocolUrl + "\">" +
                "《使用协议》" + "</a>和<a href=\"" + privacyUrl + "\">" +
                "《隐私协议》" + "</a>";
        tvUseagreement2.setSpanColor("#0066ff");
        tvUseagreement2.setText(agreementString);
        // sex is still "" here, so both tiles start in their normal state.
        updateSexSelection(sex);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps nickname equal to whatever is in the field, including manual edits and
                // text set by showCurrentNickname.
                nickname = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Makes a mutable copy of the built-in options, so a later replacement or change leaves
        // the array itself untouched.
        nicknameList = new ArrayList<>(Arrays.asList(nicknameOptions));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choosesex2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered after binding and unregistered in onDestroy, so events are received only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HomeInitEvent event) {
        // On API 18 and above, a screen that is already finishing or destroyed is skipped; older
        // versions call finish directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        finish();
    }

    @OnClick({R.id.iv_nextname, R.id.layout_invate_click, R.id.ll_boy, R.id.ll_girl, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nextname:
                // With the 10 built-in names, index 9 becomes 10, which fails the size check, so
                // the index resets to 0 and a reload shows entry 0.
                nicknameIndex++;
                if (nicknameIndex < nicknameList.size()) {
                    showCurrentNickname();
                } else {
                    nicknameIndex = 0;
                    loadNicknameOptions();
                }
                break;

            case R.id.layout_invate_click:
                if (loggingIn == true) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                // Toggles the invitation panel and swaps the two arrow icons so that exactly one
                // of them is visible.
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
                if (loggingIn == true) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                sex = "1";
                updateSexSelection(sex);
                break;
            case R.id.ll_girl:
                if (loggingIn == true) {
                    ToastUtils2.sendPlainMessage("正在登录中。。。");
                    return;
                }
                sex = "2";
                updateSexSelection(sex);
                break;
            case R.id.tv_commit:
                // A sex is required first; it is saved to UserSession before the loggingIn check,
                // so it is stored even when the click is refused.
                if (StringUtils2.isEmpty(sex)) {
                    ToastUtils2.sendPlainMessage("请选择您的用户性别");
                    return;
                }
                UserSession.saveSex(sex);
                if (loggingIn == true) {
                    ToastUtils2.sendPlainMessage("正在登录中...");
                    return;
                }
                // Without a ticked box, the dialog shows the stored privacy text or a default
                // text, and the return means only the dialog's confirm button continues.
                if (!cbHint.isChecked()) {
                    String agreement = new AppPreferences(AppPreferences.common).getString(AppPreferences
                            .privacyContent);
                    showAgreementDialog(StringUtils2.isEmpty(agreement) ?
                            "请确认本人已阅读，充分理解同意 《使用协议》 和 《隐私政策》 的内容条款；未满十八周岁禁止使用注册，如果你同意，请点击同意开始接受我们的服务。" : agreement);
                    return;
                }
                // cmccInitSuccess decides between one-key login and the registration screen; both
                // routes receive the chosen sex and the current nickname.
                if (MiChatApplication.cmccInitSuccess) {
                    OneKeyLoginHelper.getInstance().loginWithOneKey(ChooseSexActivity2.this, sex, nickname);
                } else {
                    Navigator.navToRegister(ChooseSexActivity2.this, sex, nickname);
                }
                break;
        }
    }

    /**
     * Agreement dialog: cancel unticks the box, and confirm ticks it and then takes the same login
     * or registration branch as the commit click.
     */
    private void showAgreementDialog(String agreement) {
        new ConfirmDialog2(this, false, false,
                agreement,
                "取消",
                //取消点击
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbHint.setChecked(false);
                    }
                },
                //确定点击
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cbHint.setChecked(true);
                        if (MiChatApplication.cmccInitSuccess) {
                            OneKeyLoginHelper.getInstance().loginWithOneKey(ChooseSexActivity2.this, sex, nickname);
                        } else {
                            Navigator.navToRegister(ChooseSexActivity2.this, sex, nickname);
                        }
                    }
                }
        ).show();
    }

    /**
     * "1" highlights the boy tile, "2" highlights the girl tile, and any other value resets both;
     * sex must not be null because equals is called on it.
     */
    private void updateSexSelection(String sex) {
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

    private void saveUserInfo(PersonalInfo personalInfo) {
        // Reports the new user id before the session is overwritten with the new account.
        AccountUtils.getInstance().onAccountChanged(ChooseSexActivity2.this, personalInfo.userid);
        /**
         * 判断是否绑定了手机号码，若绑定了，则保存手机号
         */
        if (!StringUtils2.isEmpty(personalInfo.phone)) {
            // The bound phone number is encrypted with the application key before it is kept in
            // memory and saved.
            String phoneString = CryptoUtils.encrypt(personalInfo.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            UserSession.setBindPhonenumber(phoneString);
            UserSession.saveBindPhonenumber(phoneString);
        }

        UserSession.setUserid(personalInfo.userid);
        UserSession.setPwd(password);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(sex);
        UserSession.setUsernum(personalInfo.usernum);
        UserSession.savePassword(password);
        // Saves the session and then reloads it from storage, so in-memory values match what was
        // persisted.
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();

        AppPreferences umPreferences = new AppPreferences(AppPreferences.sysSetting);
        umPreferences.putString("umappkey", personalInfo.umappkey);
        // The IM login is requested only after the user id, user signature and password are stored
        // in the session.
        ImLoginService.getInstance().requestLogin();

        // Any sex other than "1" opens the main screen; "1" sets the "SettingParam" flag to true
        // and opens the guide.
        if (!sex.equals("1")) {
            Navigator2.navToMain(this, false);
        } else {//男性用户登录
            boolean first = true;
            // 设置成true
            AppPreferences.putFristBoolean("SettingParam", first);
            Navigator.navToGuide(ChooseSexActivity2.this, "first");
        }
        // Closes the screen after navigation, so going back does not return to registration.
        finish();
    }
}

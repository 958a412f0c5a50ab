/*
 * Login screen offering quick login, QQ login and WeChat login, each ending in a server
 * registration whose result is stored in UserSession before moving to the main or "first" screen.
 * The third-party flows gather an access token, an openId and a profile. QQ gets these through the
 * Tencent SDK, and WeChat through WxApi's code-to-open-info and user-info requests. Registration
 * then needs a sex value. If the intent brought none, ChooseSexDialog is shown, and its answer
 * returns through the EventBus StringTriple event or through onActivityResult with REQUEST_SEX.
 * The fields accessToken, openId, wxUserInfo, qqUserInfo, sex and registerType carry state between
 * these asynchronous steps, so a dialog answer only registers correctly after the matching profile
 * fetch has filled them.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ResultHolders;
import unnamed.WxCodeEvent;
import unnamed.ImLoginHelper;
import unnamed.ToastUtils2;
import unnamed.AlertDialogBuilder;
import unnamed.LoadingDialog;
import unnamed.WxApi;
import unnamed.HttpCallback2;
import unnamed.Navigator;
import unnamed.LogUtils;
import unnamed.ImLoginService;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.RedirectTarget;
import unnamed.AppInstallCallback;
import unnamed.QqLoginCallback;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyLogin;
import unnamed.AccountUtils;
import unnamed.ShareClickHelper;
import unnamed.ServiceInfo;
import unnamed.RegisterResult;
import unnamed.AppUtil;
import unnamed.Navigator2;

public class LoginActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult for a sex choice returned as an Intent with "sex"
     * and "thirdlogintype" extras.
     */
    public static final int REQUEST_SEX = 1111;
    @BindView(R.id.iv_loginbgtop)
    public ImageView ivLoginbgtop;
    @BindView(R.id.iv_loginbgdown)
    public ImageView ivLoginbgdown;
    @BindView(R.id.rl_wxlogin)
    public RelativeLayout rlWxlogin;
    @BindView(R.id.rl_qqlogin)
    public RelativeLayout rlQqlogin;
    @BindView(R.id.rl_quicklogin)
    public RelativeLayout rlQuicklogin;
    @BindView(R.id.activity_login)
    public RelativeLayout activityLogin;
    @BindView(R.id.tv_quicklogin)
    public TextView tvQuicklogin;

    public Handler handler = new Handler();
    /**
     * One WxApi instance serves the WeChat open-info and user-info lookups and the final
     * registerAccount call of both third-party flows.
     */
    public WxApi loginRequest = new WxApi();
    /**
     * Set from the third element of the sex-choice event; it starts empty, so a third-party login
     * that skips the dialog sends an empty value.
     */
    public String registerType = "";
    /**
     * Read from the launching intent or chosen in ChooseSexDialog; while empty, both third-party
     * flows stop to show the dialog instead of registering.
     */
    public String sex;
    /**
     * Two-character code from the intent that selects which login buttons initView shows.
     */
    public String hasBindMode;
    public String protocolUrl;
    public WxUserInfo wxUserInfo = new WxUserInfo();
    /**
     * Token and openId of whichever third-party login finished last; the WeChat and QQ flows both
     * write here, and the dialog handlers read them back later.
     */
    public String accessToken, openId;
    /**
     * Allocated up front, so fields not reached before a JSON parse error keep their earlier
     * values instead of failing on a null holder.
     */
    public QqUserInfo qqUserInfo = new QqUserInfo();
    /**
     * Created in initView; onActivityResult forwards the QQ login request code to it, so it must
     * exist before that result arrives.
     */
    public ThirdPartyLogin qqLoginHelper;

    public WxOpenInfo wxOpenInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Both extras may be absent, leaving hasBindMode and sex null; a null sex makes the
     * third-party flows ask through ChooseSexDialog.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        hasBindMode = getIntent().getStringExtra("hasbindmode");
        sex = getIntent().getStringExtra("sex");

    }

    @Override
    public void initView() {
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        protocolUrl = appPreferences.getStringWithDefault("protocol_url", "");
        // Attached before the mode check so that the "11" branch can detach it again.
        rlQuicklogin.setOnClickListener(this);

        // The first character of hasBindMode controls the WeChat button and the second the QQ
        // button; for example "10" shows WeChat only, and quick login is hidden in both "01" and
        // "10".
        if ("01".equals(hasBindMode))//只开通了腾讯
        {
            rlWxlogin.setVisibility(View.INVISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);
        } else if ("10".equals(hasBindMode))//只开通了微信
        {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.INVISIBLE);
            rlQuicklogin.setVisibility(View.INVISIBLE);
        } else if ("11".equals(hasBindMode))//只开通了微信和腾讯
        {
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            // Quick login stays visible here, but it is greyed out and loses its listener, so taps
            // do nothing.
            tvQuicklogin.setTextColor(getResources().getColor(R.color.DividerColor));
            rlQuicklogin.setClickable(false);
            rlQuicklogin.setOnClickListener(null);
        } else//开通了所有方式登录
        {
            // Any other value, including null or empty, shows all three buttons.
            rlWxlogin.setVisibility(View.VISIBLE);
            rlQqlogin.setVisibility(View.VISIBLE);
            rlQuicklogin.setVisibility(View.VISIBLE);
        }

        // Shared by both login helpers; errMessage carries the channel tag "WX" or "QQ", and the
        // loading dialog opens only when the matching app has a launch intent. Any other tag skips
        // the check and opens the loading dialog directly.
        AppInstallCallback appInstallCallback = new AppInstallCallback() {
            @Override
            public void onResult(boolean success, String errMessage) {
                if (errMessage.equals("WX")) {
                    if (!AppUtil.hasLaunchIntent(MiChatApplication.getInstance(),
                            "com.tencent.mm")) {
                        ToastUtils2.sendPlainMessage("本机未安装微信应用");
                        return;
                    }
                } else if (errMessage.equals("QQ")) {
                    if (!AppUtil.hasLaunchIntent(MiChatApplication.getInstance(),
                            "com.tencent.mobileqq")) {
                        ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                        return;
                    }
                }

                LoadingDialog.show(LoginActivity.this, "正在登录中...");
            }
        };
        // No WeChat result callback is passed here; this activity receives WeChat authorization
        // through the WxCodeEvent subscribers below.
        ShareClickHelper.getInstance().register(this, rlWxlogin, appInstallCallback);
        qqLoginHelper = new ThirdPartyLogin(this, rlQqlogin, appInstallCallback,
                new QqLoginCallback() {
                    @Override
                    public void onLoginSuccess(String token, String openId,
                                               Tencent tencent) {
                        // The QQ token becomes the session password at once; after registration
                        // succeeds, doThirdPartyLogin stores the same token again.
                        UserSession.savePassword(token);
                        // Second Tencent SDK step: fetches the QQ profile using the token obtained
                        // from login.
                        UserInfo userInfo = new UserInfo(LoginActivity.this, tencent.getQQToken());
                        userInfo.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {//解析qq返回的用户资料
                                JSONObject response = (JSONObject) o;

                                try {
                                    // A missing key throws and skips the remaining fields, but the
                                    // flow below still runs with whatever was filled.
                                    qqUserInfo.ret = response.getInt("ret");
                                    qqUserInfo.nickname = response.getString("nickname");
                                    qqUserInfo.gender = response.getString("gender");
                                    qqUserInfo.figureurl_qq_2 = response.getString("figureurl_qq_2");
                                    qqUserInfo.city = response.getString("city");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Kept in fields because the dialog path registers later from an
                                // event handler, long after this callback returns.
                                accessToken = token;
                                LoginActivity.this.openId = openId;

                                // Without a sex value the dialog is tagged "qqlogin", so its
                                // answer routes back to the QQ branch of setSexInfo or
                                // onActivityResult.
                                if (StringUtils2.isEmpty(sex)) {
                                    if (StringUtils2.isEmpty(qqUserInfo.gender)) {
                                        qqUserInfo.gender = "";
                                    }
                                    ChooseSexDialog dialog = new ChooseSexDialog(false, "qqlogin");
                                    dialog.show(getSupportFragmentManager());

                                } else {
                                    doThirdPartyLogin("qq", sex, qqUserInfo.city,
                                            qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname, registerType);

                                }
                                // Reached in both branches, so the QQ registration request runs
                                // with the loading dialog already closed.
                                dismissLoading();
                            }

                            //授权失败
                            @Override
                            public void onError(UiError arg0) {
                                dismissLoading();
                                showShortToast("登录错误");
                            }

                            //登录取消
                            @Override
                            public void onCancel() {
                                dismissLoading();
                                showShortToast("登录取消");
                            }

                            @Override
                            public void onWarning(int i) {

                            }

                        });


                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                        showShortToast("取消绑定");
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        showShortToast("QQ绑定失败");
                    }
                });

        //背景动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loginbg);
        // A linear interpolator keeps the animation at constant speed, with no easing.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        ivLoginbgtop.startAnimation(animation);

        // The lower image runs its own animation resource, independent of the upper one.
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.loginbg2);
        LinearInterpolator linearInterpolator2 = new LinearInterpolator();
        animation2.setInterpolator(linearInterpolator2);
        ivLoginbgdown.startAnimation(animation2);
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_LOGIN) {//QQ登陆的回调
            qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_SEX) {
            // A canceled or empty result leaves sex unchanged and starts no registration.
            if (data == null) {
                return;
            }

            if (StringUtils2.isEmpty(data.getStringExtra("sex"))) {
                return;
            }
            sex = data.getStringExtra("sex");

            // thirdlogintype selects which stored profile is sent; any other value stores sex but
            // registers nothing.
            String thirdloginType = data.getStringExtra("thirdlogintype");


            if (thirdloginType.equals("wxlogin")) {//微信登录

                doThirdPartyLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname, registerType);

            } else if (thirdloginType.equals("qqlogin")) {//QQ登录
                doThirdPartyLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname, registerType);
            }
        }


        // The superclass handler runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_quicklogin://快速登陆

                ChooseSexDialog dialog = new ChooseSexDialog(false, "");
                dialog.show(getSupportFragmentManager());

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        // Enables the subscriber methods below; onDestroy unregisters, so events posted after
        // destruction are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open so it does not outlive the activity.
        dismissLoading();
        EventBus.getDefault().unregister(this);
        ShareClickHelper.getInstance().unregister();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the WeChat login extras of the newest
        // launch rather than the first one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        int type = intent.getIntExtra("com.tencent.tls.WX_LOGIN", 2);
        switch (type) {
            case 2:
                break;
            case 1://登录成功.

                Intent i = new Intent();
                i.putExtra("com.tencent.tls.LOGIN_WAY", 4);
                i.putExtra("com.tencent.tls.WX_LOGIN", 1);
                i.putExtra("com.tencent.tls.WX_OPENID", intent.getStringExtra("com.tencent.tls.WX_OPENID"));
                i.putExtra("com.tencent.tls.WX_ACCESS_TOKEN", intent.getStringExtra("com.tencent.tls.WX_ACCESS_TOKEN"));

                // When both package and class of the redirect target are set, the result starts
                // that activity; otherwise it is returned to the caller as RESULT_OK, and this
                // screen finishes either way.
                if (RedirectTarget.packageName != null && RedirectTarget.className != null) {
                    i.setClassName(RedirectTarget.packageName, RedirectTarget.className);
                    startActivity(i);
                } else {
                    setResult(RESULT_OK, i);
                }

                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(ResultHolders.BooleanHolder data) {
        if (data.getEnabled()) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSexInfo(ResultHolders.StringTriple data) {

        // isDestroyed needs API 17, and this guard starts at JELLY_BEAN_MR2, so older devices
        // handle the event without the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;

            }
        }

        if (data != null) {
            sex = data.getFirst();
            registerType = data.getThird();

            // Quick login generates a 12-character random password and stores it before the
            // request, so the session keeps it whatever the outcome; other tags only update sex
            // and registerType.
            if (StringUtils2.isEmpty(data.getSecond())) {
                String password = StringUtils2.randomString(12);
                UserSession.savePassword(password);
                quickLogin(sex, password, registerType);
            } else if ("wxlogin".equals(data.getSecond())) {//微信登录
                doThirdPartyLogin("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname, registerType);
            } else if ("qqlogin".equals(data.getSecond())) {//QQ登录
                doThirdPartyLogin("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname, registerType);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent data) {
        if (data != null) {
            requestWxOpenInfo(data.getCode());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent.WxAuthFailedEvent data) {
        if (data != null) {
            dismissLoading();
        }
    }

    /**
     * Exchanges the code for open info; on success the WeChat access token becomes the temporary
     * session password, while a null result or a failure ends the flow with a toast.
     */
    private void requestWxOpenInfo(String code) {

        loginRequest.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                LoginActivity.this.wxOpenInfo = wxOpenInfo;
                if (LoginActivity.this.wxOpenInfo != null) {

                    UserSession.savePassword(wxOpenInfo.accessToken);//临时保存wxtoken

                    fetchWxUser(LoginActivity.this.wxOpenInfo);
                } else {
                    dismissLoading();
                    showShortToast("微信绑定失败");
                }

            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }

        });
    }

    /**
     * Used by every failure path and by onDestroy to close the shared loading dialog.
     */
    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    /**
     * Fetches the WeChat profile with the openid and token from the open info and copies them into
     * the shared fields, then either registers or asks for sex first.
     */
    private void fetchWxUser(final WxOpenInfo info) {
        loginRequest.getUserInfo(info.openid, info.accessToken, new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo wxUserInfo) {
                LoginActivity.this.wxUserInfo = wxUserInfo;
                LoginActivity.this.accessToken = info.accessToken;
                LoginActivity.this.openId = info.openid;

                // As in the QQ flow, a missing sex opens the dialog, here tagged "wxlogin"; unlike
                // the QQ flow, loading stays open until registration ends.
                if (StringUtils2.isEmpty(sex)) {
                    ChooseSexDialog dialog = new ChooseSexDialog(false, "wxlogin");
                    dialog.show(getSupportFragmentManager());

                } else {
                    doThirdPartyLogin("wx", sex, LoginActivity.this.wxUserInfo.city, LoginActivity.this.wxUserInfo.headimgurl, accessToken, openId, LoginActivity.this.wxUserInfo.nickname, registerType);
                }

            }

            @Override
            public void onFail(int errCode, String message) {
                dismissLoading();
                showShortToast("微信绑定失败");

            }
        });
    }

    /**
     * Registers the account on the server with a third-party identity; the access token serves as
     * the password and fills both password slots of registerAccount.
     */
    private void doThirdPartyLogin(String unionType, String sex, String city, String headimageurl,
                                   String password, String openid, String nickname, String union_id) {

        // Every argument is normalized so that null or empty becomes ""; for example, a QQ profile
        // with no city sends city as "".
        unionType = StringUtils2.isEmpty(unionType) ? "" : unionType;
        sex = StringUtils2.isEmpty(sex) ? "" : sex;
        city = StringUtils2.isEmpty(city) ? "" : city;
        headimageurl = StringUtils2.isEmpty(headimageurl) ? "" : headimageurl;
        password = StringUtils2.isEmpty(password) ? "" : password;
        openid = StringUtils2.isEmpty(openid) ? "" : openid;
        nickname = StringUtils2.isEmpty(nickname) ? "" : nickname;
        union_id = StringUtils2.isEmpty(union_id) ? "" : union_id;

        // Final copies for the anonymous callback, taken after normalization, so finalSex is never
        // null when equals is called on it.
        final String finalSex = sex;
        final String finalPassword = password;
        loginRequest.registerAccount(unionType, sex, city, headimageurl,
                password, openid, nickname, password, union_id, new HttpCallback2<RegisterResult>() {

                    @Override
                    public void onSuccess(RegisterResult result) {
                        String userId = result.userId;

                        // The account change is signalled before the new user id is written to the
                        // session.
                        AccountUtils.getInstance().onAccountChanged(LoginActivity.this, userId);
                        //保存到本地
                        UserSession.setUserid(userId);
                        UserSession.setPwd(finalPassword);
                        UserSession.setUsersig(result.usersig);
                        UserSession.setSex(result.sex);
                        UserSession.setUsernum(result.usernum);

                        UserSession.savePassword(finalPassword);

                        UserSession.saveUserInfo();
                        UserSession.loadUserInfo();
                        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", result.umappkey);

                        LogUtils.log("userRegister", "第三方注册成功");

                        LogUtils.log("ILIVELoginService", "第三方注册登陆正在登陆LogToILVE");
                        // IM login is requested only after the user id and usersig have been
                        // stored above.
                        ImLoginService.getInstance().requestLogin();


                        // Sex "2" with isNewUser 0 goes straight to main; a new user with sex "2",
                        // or any other sex, opens the "first" screen and sets the isfrist and
                        // SettingParam flags. For example, sex "1" always goes to "first".
                        if (finalSex.equals("2")) {
                            if (result.isNewUser == 0)
                            {
                                Navigator.openMain(LoginActivity.this, false);
                                LoginActivity.this.finish();
                            } else {

                                Navigator2.open(LoginActivity.this, "first");
                                AppPreferences.putFristBoolean("isfrist", false);
                                AppPreferences.putFristBoolean("SettingParam", true);
                                LoginActivity.this.finish();

                            }
                        } else {

                            Navigator2.open(LoginActivity.this, "first");
                            AppPreferences.putFristBoolean("isfrist", false);
                            AppPreferences.putFristBoolean("SettingParam", true);
                            LoginActivity.this.finish();


                        }


                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        dismissLoading();
                        // Code 612 treats message as a JSON body parsed into ServiceInfo; the
                        // dialog shows its text, and the button opens its url only when QQ has a
                        // launch intent.
                        if (errCode == 612) {

                            final JsonElement jsonElement = new JsonParser().parse(message);

                            Gson gson = new Gson();
                            final ServiceInfo serviceInfo = gson.fromJson(jsonElement, ServiceInfo.class);
                            AlertDialogBuilder.DialogBuilder dialog = new AlertDialogBuilder.DialogBuilder(LoginActivity.this);
                            dialog.setMessage(serviceInfo.message);
                            dialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (AppUtil.hasLaunchIntent(LoginActivity.this, "com.tencent.mobileqq")) {
                                        DeepLinkHandler.handleUrl(serviceInfo.url, LoginActivity.this);
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                    }

                                }
                            });
                            // The dialog cannot be canceled, and it is not shown while the
                            // activity is finishing.
                            dialog.setCancelable(false);
                            if (!isFinishing()) {
                                dialog.show();
                            }

                        } else {
                            // Every other error code gets the same generic retry toast.
                            showShortToast("登录失败，请重新登录");

                        }

                    }
                });

    }

    /**
     * 快速登录登陆
     */
    public void quickLogin(final String sex, final String password, final String registerType) {

        // The server is contacted only when the stored user id or usersig is missing; when both
        // are present the method does nothing.
        String userid = UserSession.getUserid();
        String usersig = UserSession.getUsersig();

        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(usersig)) {

            // On success this runs the same session-store sequence as third-party registration,
            // but the sex comes from the argument instead of the server reply.
            ImLoginHelper.login(sex, password, registerType, new HttpCallback2<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo info) {

                    // A null PersonalInfo ends silently and leaves the screen open.
                    if (info != null) {

                        AccountUtils.getInstance().onAccountChanged(LoginActivity.this, info.userid);
                        UserSession.setUserid(info.userid);
                        UserSession.setPwd(password);
                        UserSession.setUsersig(info.usersig);
                        UserSession.setSex(sex);
                        UserSession.setUsernum(info.usernum);
                        UserSession.savePassword(password);

                        UserSession.saveUserInfo();
                        UserSession.loadUserInfo();
                        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", info.umappkey);

                        ImLoginService.getInstance().requestLogin();
                        LogUtils.log("ILIVELoginService", "快速注册登陆正在登陆LogToILVE");


                        AppPreferences.putFristBoolean("isfrist", false);
                        // Sex "1" opens the "first" screen and any other sex opens main; isfrist
                        // is cleared in both cases.
                        if (sex.equals("1")) {
                            Navigator2.open(LoginActivity.this, "first");
                        } else {
                            Navigator.openMain(LoginActivity.this, false);
                        }

                        LoginActivity.this.finish();


                    }
                }

                @Override
                public void onFail(int errCode, String message) {

                    // Error code -1 gets a network hint; other codes show the server message as it
                    // is.
                    if (errCode == -1) {
                        ToastUtils2.sendPlainMessage("注册失败,请检查网络后重试");
                    } else {
                        ToastUtils2.sendPlainMessage(message);

                    }

                }
            });
        }

    }
}

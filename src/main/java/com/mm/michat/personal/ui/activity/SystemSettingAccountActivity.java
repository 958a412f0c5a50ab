/*
 * Account security settings screen. It fetches the user's binding details from the server and uses
 * them to show or hide rows, label the WeChat, QQ and phone bindings, and choose what the phone,
 * password and logout rows do. initData stores the reply in bindInfo and boundPhone, which onClick
 * reads later. Those three rows get this activity as their click listener only after the request
 * returns. WeChat binding chains an EventBus WxCodeEvent, an open-info request, a user-info
 * request and a bind request. QQ binding runs through ThirdPartyLogin, onActivityResult and
 * qqAuthListener. EventBus events reload the details.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.personal.entity.BindInfoBean;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.BindPhoneEvent;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.EventMessage2;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.LoginEvent2;
import unnamed.Navigator2;
import unnamed.QqLoginCallback;
import unnamed.ShareClickHelper;
import unnamed.StringUtils2;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 账号管理设置界面
 */
public class SystemSettingAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_hinticon)
    public ImageView ivHinticon;
    @BindView(R.id.tv_hintcontent)
    public TextView tvHintcontent;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rl_bindphone)
    public RelativeLayout rlBindphone;
    @BindView(R.id.devide01)
    public ImageView devide01;
    @BindView(R.id.rl_account_manager)
    public RelativeLayout rlAccountManager;
    @BindView(R.id.stv_lockapp)
    public SuperTextView stvLockapp;
    @BindView(R.id.stv_destoryuserid)
    public SuperTextView stvDestoryuserid;
    @BindView(R.id.iv_setpwdhinticon)
    public ImageView ivSetpwdhinticon;
    @BindView(R.id.tv_setpwdhintcontent)
    public TextView tvSetpwdhintcontent;
    @BindView(R.id.iv_setpwdmore)
    public ImageView ivSetpwdmore;
    @BindView(R.id.rl_setuserpwd)
    public RelativeLayout rlSetuserpwd;
    @BindView(R.id.stv_bindweixin)
    public SuperTextView stvBindweixin;
    @BindView(R.id.stv_bindqq)
    public SuperTextView stvBindqq;
    @BindView(R.id.stv_exitlogin)
    public SuperTextView stvExitlogin;
    /**
     * Used both to fetch the binding details and to send the QQ and WeChat bind requests.
     */
    public UserApi accountBinder = new UserApi();
    public WxUserInfo wxUserInfo;
    public WxOpenInfo wxOpenInfo;
    public WxApi wxLoginRequest = new WxApi();
    public ThirdPartyLogin qqLogin;
    /**
     * Starts as an empty bean and is replaced by each successful fetch; onClick reads tmob and mm
     * from it.
     */
    public BindInfoBean bindInfo = new BindInfoBean();
    /**
     * Written only when the server sends a non-empty destoryUrl, so an empty reply keeps any
     * earlier value.
     */
    public String destroyUrl;
    //已经绑定的手机号
    public String boundPhone = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemsettingaccount;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two in step.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both callbacks finish by attaching the click listener to the phone, password and logout
        // rows, which initView left without one.
        accountBinder.getBindInfoDetail(new HttpCallback2<BindInfoBean>() {
            @Override
            public void onSuccess(BindInfoBean data) {
                bindInfo = data;
                // It is this decrypted value, not data.bindmobile, that gates the phone, password
                // and logout actions.
                boundPhone = CryptoUtils.decrypt(bindInfo.tmob, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                // Only the exact string "1" shows the five account rows; null, empty or any other
                // value hides all of them.
                if (!StringUtils2.isEmpty(data.showBind) && data.showBind.equals("1")) {
                    rlBindphone.setVisibility(View.VISIBLE);
                    devide01.setVisibility(View.VISIBLE);
                    rlAccountManager.setVisibility(View.VISIBLE);
                    rlSetuserpwd.setVisibility(View.VISIBLE);
                    stvExitlogin.setVisibility(View.VISIBLE);
                } else {
                    rlBindphone.setVisibility(View.GONE);
                    devide01.setVisibility(View.GONE);
                    rlAccountManager.setVisibility(View.GONE);
                    rlSetuserpwd.setVisibility(View.GONE);
                    stvExitlogin.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(data.destoryUrl)) {
                    destroyUrl = data.destoryUrl;
                    stvDestoryuserid.setVisibility(View.VISIBLE);
                } else {
                    stvDestoryuserid.setVisibility(View.GONE);
                }
                // An empty nickname means no WeChat binding, shown as the "未绑定" placeholder; the
                // QQ row below follows the same rule.
                if (!StringUtils2.isEmpty(data.wx_nickname)) {
                    stvBindweixin.setValueText(data.wx_nickname);
                } else {
                    stvBindweixin.setValueText("未绑定");
                }
                if (!StringUtils2.isEmpty(data.qq_nickname)) {
                    stvBindqq.setValueText(data.qq_nickname);
                } else {
                    stvBindqq.setValueText("未绑定");
                }
                // bindmobile decides only the hint text and icon; the unbound branch also clears
                // the phone number stored in UserSession.
                if (!StringUtils2.isEmpty(data.bindmobile)) {
                    tvHintcontent.setText("已绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_bind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                } else {
                    UserSession.saveBindPhonenumber("");
                    tvHintcontent.setText("未绑定");
                    tvHintcontent.setTextColor(getResources().getColor(R.color.btn_blue));
                    ivHinticon.setImageResource(R.drawable.tel_unbind_icon);
                    ivHinticon.setVisibility(View.VISIBLE);
                }

                // Attaching listeners here rather than in initView means taps made before the
                // reply arrives do nothing.
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
                rlSetuserpwd.setOnClickListener(SystemSettingAccountActivity.this);
                stvExitlogin.setOnClickListener(SystemSettingAccountActivity.this);
            }

            @Override
            public void onFail(int errCode, String message) {
                // An errCode of -1 gets a fixed network-failure toast; any other code shows the
                // server's own message.
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
                // Listeners are attached even after a failure, so clicks then use whatever
                // bindInfo and boundPhone already held. On a first load that is the empty
                // defaults, which send the user down the "not bound" paths.
                rlBindphone.setOnClickListener(SystemSettingAccountActivity.this);
                rlSetuserpwd.setOnClickListener(SystemSettingAccountActivity.this);
                stvExitlogin.setOnClickListener(SystemSettingAccountActivity.this);
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("账户安全管理", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);


        // onClick has no case for these two ids, so on its own it falls to default.
        // ShareClickHelper and ThirdPartyLogin receive these same views below.
        stvBindweixin.setOnClickListener(SystemSettingAccountActivity.this);
        stvBindqq.setOnClickListener(SystemSettingAccountActivity.this);
        // Cleared until initData's reply arrives; see the callbacks above.
        rlBindphone.setOnClickListener(null);
        rlSetuserpwd.setOnClickListener(null);

        rlAccountManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator2.openAccountManager(SystemSettingAccountActivity.this);
            }
        });
        stvLockapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LockSelfAccountDialog().show(getSupportFragmentManager());
            }
        });
        stvDestoryuserid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no destroy URL has arrived, a "not supported in this version" toast is shown
                // instead.
                if (!StringUtils2.isEmpty(destroyUrl)) {
                    DeepLinkHandler.handleUrl(destroyUrl, SystemSettingAccountActivity.this);
                } else {
                    ToastUtils2.showShortToastCenter(SystemSettingAccountActivity.this, "该版本暂不支持");
                }
            }
        });

        // setWxCodeEvent later compares the helper's current view id with stvBindweixin's id
        // before acting on a WeChat code; onDestroy releases the helper.
        ShareClickHelper.getInstance().register(this, stvBindweixin);

        // 初始化ThirdPartyLogin, 即为腾讯QQ分享登录器实例化
        qqLogin = new ThirdPartyLogin(this, stvBindqq, qqAuthListener);

    }

    // 授权后的回调, 当用户点击登录后的Icon后, 会调用此回调方法
    public QqLoginCallback qqAuthListener = new QqLoginCallback() {
        // Turns a successful QQ authorisation into a binding: it fetches the QQ profile with the
        // SDK token, then sends a "qq" bind request with the token, openid and nickname.
        @Override
        public void onLoginSuccess(String access_token, String openid, Tencent mTencent) {
            UserInfo info = new UserInfo(SystemSettingAccountActivity.this, mTencent.getQQToken());
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    final QqUserInfo qqUserInfo = new QqUserInfo();
                    try {
                        // The cast and each getInt/getString throw if the reply is not a
                        // JSONObject or lacks a key. The catch below then swallows the error, so
                        // no bind request is sent and no message is shown.
                        JSONObject json = (JSONObject) response;
                        qqUserInfo.ret = json.getInt("ret");
                        qqUserInfo.nickname = json.getString("nickname");
                        qqUserInfo.gender = json.getString("gender");
                        qqUserInfo.figureurl_qq_2 = json.getString("figureurl_qq_2");
                        qqUserInfo.city = json.getString("city");
                        accountBinder.bindOpenAccount(UserSession.getUserid(), "qq", access_token, openid, qqUserInfo.nickname, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String data) {
                                stvBindqq.setValueText(qqUserInfo.nickname);
                                // The row shows the new nickname in TextColorFinal only after the
                                // server accepts the binding.
                                stvBindqq.setValueTextColor(getResources().getColor(R.color.TextColorFinal));
                            }

                            @Override
                            public void onFail(int errCode, String message) {
                                showShortToast("绑定失败，请稍后在试");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Cancel, warning and error from the profile request are all ignored without
                // feedback.
                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(int arg0) {
                }

                @Override
                public void onError(UiError arg0) {
                }
            });
        }

        // Login errors and cancellations are ignored as well, leaving the QQ row unchanged.
        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void left_1_click(boolean lastDoubleClick) {
        super.left_1_click(lastDoubleClick);
        // The title bar's back button closes the screen after the base class handles the click.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录授权的请求码
        if (requestCode == Constants.REQUEST_LOGIN) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bindphone: {
                if (StringUtils2.isEmpty(boundPhone)) {
                    DeepLinkHandler.handleUrl("in://bindmobileAlert", this);
                } else {
                    Navigator2.openBindPhone(this, CryptoUtils.decrypt(bindInfo.tmob, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
                }
            }
            break;
            case R.id.rl_setuserpwd: {
                if (StringUtils2.isEmpty(boundPhone)) {
                    // builder() returns the dialog itself, and the negative-button listener
                    // captures it so it can dismiss it.
                    AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
                    dialog.setMessage("您暂未绑定手机，设置密码需绑定手机");
                    dialog.setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeepLinkHandler.handleUrl("in://bindmobile", SystemSettingAccountActivity.this);
                        }
                    });

                    dialog.setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so only the buttons can close it; the positive button starts
                    // the deep link without dismissing the dialog.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // The current mm value goes along so the password screen receives the user's
                    // existing password state.
                    Navigator2.openSetPassword(this, boundPhone, bindInfo.mm);
                }
            }
            break;
            // Logout has three outcomes: with no phone it asks the user to bind one first; with an
            // empty mm it asks about setting a password first; otherwise it logs out at once.
            case R.id.stv_exitlogin: {
                if (StringUtils2.isEmpty(boundPhone)) {
                    AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
                    dialog.setMessage("您暂未绑定手机，请先绑定手机后进行该操作");
                    dialog.setPositiveButton("去绑定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DeepLinkHandler.handleUrl("in://bindmobile", SystemSettingAccountActivity.this);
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
                } else if (StringUtils2.isEmpty(bindInfo.mm)) {
                    AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).builder();
                    dialog.setMessage("您尚未设置密码，可先设置密码后进行该操作");
                    dialog.setPositiveButton("直接退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logout sequence, repeated in the last branch: login mode "3" through
                            // both UserSession calls, a LoginEvent2 "logout" broadcast, the login
                            // screen opened with "first", then finish.
                            UserSession.setUserLoginMode("3");
                            UserSession.saveUserLoginMode("3");
                            EventBus.getDefault().post(new LoginEvent2("logout"));
                            Navigator2.openLogin(SystemSettingAccountActivity.this, "first");
                            SystemSettingAccountActivity.this.finish();
                        }
                    });

                    dialog.setNegativeButton("设置密码", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Unlike "直接退出", this path dismisses the dialog but keeps the activity
                            // open so it can reload after the password is set.
                            Navigator2.openSetPassword(SystemSettingAccountActivity.this, boundPhone, bindInfo.mm);
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    UserSession.setUserLoginMode("3");
                    UserSession.saveUserLoginMode("3");
                    EventBus.getDefault().post(new LoginEvent2("logout"));
                    Navigator2.openLogin(SystemSettingAccountActivity.this, "first");
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A WeChat authorisation code starts a binding only when ShareClickHelper's current view is
     * the WeChat row, so a code produced for another view is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            Logger.logDebugWithTag("TESTWXLOGINCODE", "wxCodeEvent" + wxCodeEvent.getCode());
            Logger.logDebugWithTag("TESTWXLOGINCODE", "getCurrViewId" + ShareClickHelper.getInstance().getCurrViewId());
            Logger.logDebugWithTag("TESTWXLOGINCODE", "stvBindweixin" + stvBindweixin.getId());
            if (ShareClickHelper.getInstance().getCurrViewId() == stvBindweixin.getId()) {
                fetchWxOpenInfo(wxCodeEvent.getCode());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(EventMessage2 event) {
        // isDestroyed is checked only from API 18 upward, so an event reaching a finished screen
        // is dropped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only the message "setcomplete" reloads the binding details; every other EventMessage2 is
        // ignored.
        if (!StringUtils2.isEmpty(event.getMessage()) && event.getMessage().equals("setcomplete")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BindPhoneEvent event) {

        try {
            // This handler uses the API 17 threshold for the same finishing/destroyed guard before
            // reloading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }

            // Re-fetches the details so the phone row and boundPhone reflect the new binding; any
            // exception is only printed.
            initData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in onCreate, so events stop reaching a destroyed screen,
        // and then releases ShareClickHelper.
        EventBus.getDefault().unregister(this);
        ShareClickHelper.getInstance().release();
    }

    /**
     * First WeChat step: exchanges the authorisation code for open info, and a null reply ends the
     * chain with no message.
     */
    private void fetchWxOpenInfo(String wxCode) {
        wxLoginRequest.getOpenInfo(wxCode, new HttpCallback2<WxOpenInfo>() {

            @Override
            public void onSuccess(WxOpenInfo data) {
                wxOpenInfo = data;
                if (wxOpenInfo != null) {
                    loadWxUserInfo(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast("微信绑定失败");
            }
        });

    }

    /**
     * Second WeChat step: fetches the profile from the openid and token. The bind request reads
     * the access token from the wxOpenInfo field and the openid from the profile reply.
     */
    private void loadWxUserInfo(final WxOpenInfo openInfo) {
        wxLoginRequest.getUserInfo(openInfo.openid, openInfo.accessToken, new HttpCallback2<WxUserInfo>() {

            @Override
            public void onSuccess(WxUserInfo data) {
                wxUserInfo = data;
                accountBinder.bindOpenAccount(UserSession.getUserid(), "wx", wxOpenInfo.accessToken, wxUserInfo.openid, wxUserInfo.nickname, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The WeChat row shows the nickname in TextColorFinal only after the
                        // server confirms the binding.
                        stvBindweixin.setValueText(wxUserInfo.nickname);
                        stvBindweixin.setValueTextColor(getResources().getColor(R.color.TextColorFinal));
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        showShortToast("绑定失败，请稍后在试");
                    }
                });
            }

            @Override
            public void onFail(int errCode, String message) {
                showShortToast("微信绑定失败");
            }
        });
    }
}

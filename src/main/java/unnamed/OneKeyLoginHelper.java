/*
 * Drives a phone-number one-key authorization SDK through bind, login, password-verification and
 * account find-back flows. Each start method builds an AuthConfig, installs it on the shared
 * OneKeyAuthSdk, and calls requestLoginToken with two listeners. The first listener reacts to the
 * auth page result, and in most flows opens a fallback page when the code is not 1000. The second
 * listener receives the token message, passes it through Gson's OneKeyBindInfo2, and hands the
 * resulting JSON to a matching handle method. Those handle methods send the token to UserApi,
 * update UserSession, post EventBus events, navigate and show toasts, and free the SDK through
 * releaseOneKeySession. Across calls, the only shared state is the static oneKeyLoginResult and
 * cmccInitSuccess flags on MiChatApplication.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.entity.OneKeyBindInfo2;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.model.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields besides the singleton, so every flow's state lives in the SDK,
 * UserSession and MiChatApplication statics.
 */
public class OneKeyLoginHelper {

    /**
     * volatile is required for the double-checked locking below, so that a thread reading a
     * non-null value also sees a fully constructed helper.
     */
    public static volatile OneKeyLoginHelper instance;


    /**
     * The outer null check skips locking once the helper exists. The inner check, made under the
     * class lock, stops two threads that both saw null from creating two helpers.
     */
    public static OneKeyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginHelper.class) {
                if (instance == null) {
                    instance = new OneKeyLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the one-key bind authorization page; falls back to the verify page if it cannot be opened.
     *
     * @param context
     * @param pageSource
     */
    public void startOneKeyBind(Context context, String pageSource) {
        // The config is built from the application context. The caller's context is used only to
        // open the verify page when the auth page result is not 1000.
        AuthConfig authConfig = AuthConfigFactory.createBindConfig(MiChatApplication.getInstance(), pageSource);

        // The config is set right before each token request, so a flow never depends on a config
        // left behind by an earlier call.
        OneKeyAuthSdk.getInstance().setAuthConfig(authConfig);

        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                // Any code other than 1000 sends the user to the verify page. On 1000 nothing
                // happens here, and the token arrives through the second listener instead.
                if (code != 1000) {
                    //用户切换其它登录方式
                    Navigator2.openVerifyPage(context, pageSource);
                }
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    // Parsing into OneKeyBindInfo2 and serializing back keeps only the fields that
                    // class declares; Gson's default serializer also drops null fields. A
                    // malformed message throws inside this try and is only logged, so no handler
                    // runs.
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    handleOneKeyBindResult(code, userInfoJson, context, pageSource);
                } catch (Exception e) {
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Checks the one-key login environment when the SDK has been initialized.
     */
    public void checkCmccInit() {
        Logger.logDebugWithTag("OneKeyLogin", "CMCC_ISINITSUCCESS=" + MiChatApplication.oneKeyLoginResult);
        // cmccInitSuccess becomes true only when the init check reports 1022. It is forced false when
        // oneKeyLoginResult is false, so no earlier true value survives.
        if (MiChatApplication.oneKeyLoginResult) {
            OneKeyAuthSdk.getInstance().checkInit(new AuthInitListener() {
                @Override
                public void onResult(int code, String message) {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                    if (code == 1022) {
                        MiChatApplication.cmccInitSuccess = true;
                    } else {
                        MiChatApplication.cmccInitSuccess = false;
                    }
                }
            });
        } else {
            MiChatApplication.cmccInitSuccess = false;
        }
    }

    /**
     * Opens the one-key verification page used to recover the password of the current account.
     *
     * @param context
     */
    public void startOneKeyVerify(Context context) {
        // The verify config takes no page source, and the first listener below only logs, so a
        // failed auth page causes no fallback navigation.
        AuthConfig authConfig = AuthConfigFactory.createVerifyConfig(MiChatApplication.getInstance());

        OneKeyAuthSdk.getInstance().setAuthConfig(authConfig);

        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    handleOneKeyVerifyResult(code, userInfoJson, context);
                } catch (Exception e) {
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 一键验证结果
     *
     * @param code
     * @param message
     * @param context
     */
    public void handleOneKeyVerifyResult(int code, String message, Context context) {

        // Only code 1000 submits the token to the server. Code 1011 only logs and leaves the SDK
        // unreleased. Every other code shows a toast and releases.
        if (code == 1000) {
            //向后台提交授权结果
            UserApi api = new UserApi();
            api.getOneKeyUserInfo(message, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    // Non-empty data goes to verifyAccountPassword, which may release the SDK
                    // itself. The release below then runs on both branches after it returns.
                    if (!StringUtils2.isEmpty(data)) {
                        verifyAccountPassword(data);
                    } else {
                        ToastUtils2.sendPlainMessage("验证失败，请确认绑定QQ或者微信是否一致");
                    }
                    releaseOneKeySession();
                }

                @Override
                public void onFail(int code, String message) {
                    // The SDK is released before the error is reported. -1 gets a fixed network
                    // toast, -900 shows the server message in a dialog (showDialog also toasts
                    // it), and any other code toasts the server message.
                    releaseOneKeySession();
                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                    } else if (code == -900) {
                        showDialog(message, "提示");
                    } else
                        ToastUtils2.sendPlainMessage(message);
                }
            });

        } else if (code == 1011) {
            Logger.logDebugWithTag("OneKeyLogin", "用户取消找回");
        } else {
            ToastUtils2.sendPlainMessage("一键验证失败，请尝试手机验证码找回");
            releaseOneKeySession();
        }
    }

    /**
     * 打开一键绑定授权页
     *
     * @param context
     * @param pageSource
     * @param bindFailed
     * @param bindSucceed
     */
    public void openAuthPage(final Context context, String pageSource, View.OnClickListener bindFailed, View.OnClickListener bindSucceed) {
        // Unlike startOneKeyBind, this config is built from the caller's context and also carries
        // the two click listeners supplied by the caller.
        AuthConfig authConfig = AuthConfigFactory.createAuthConfig(context, pageSource, bindFailed, bindSucceed);

        OneKeyAuthSdk.getInstance().setAuthConfig(authConfig);

        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                // Code 1000 only reports that the auth page opened. Any other code falls back to
                // the verify page with the same page source.
                if (code == 1000) {
                    UmengReporter.getInstance().reportContent("打开授权页成功", "", UmengReporter.oneKeyLoginOpenAuth);
                } else {
                    //用户切换其它登录方式
                    Navigator2.openVerifyPage(context, pageSource);
                }
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    handleOneKeyBindResult(code, userInfoJson, context, pageSource);
                } catch (Exception e) {
                    // The report carries the cause's message when the exception wraps one, and the
                    // exception's own message otherwise.
                    UmengReporter.getInstance().reportContent("loginstatus-catch", e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), UmengReporter.oneKeyLoginCatch);
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }


    /**
     * 一键绑定结果
     *
     * @param code
     * @param message
     * @param context
     * @param pageSource
     */
    public void handleOneKeyBindResult(int code, String message, Context context, String pageSource) {

        // Code 1000 submits the token and handles the BindResultBean. Code 1011 only logs and
        // reports, keeping the SDK. Any other code reports, releases, and falls back to the verify
        // page on the top activity.
        if (code == 1000) {
            //向后台提交授权结果
            UserApi api = new UserApi();
            api.getOneKeyDetail(message, new HttpCallback2<BindResultBean>() {
                @Override
                public void onSuccess(BindResultBean data) {
                    releaseOneKeySession();
                    // A bind succeeds only when the result is non-null and its phone is non-empty.
                    // Anything else clears cmccInitSuccess and falls back to the verify page on the top
                    // activity.
                    if (data != null && !StringUtils2.isEmpty(data.phone)) {
                        // The success path runs in this order: report, post LoginEvent2, apply the
                        // login mode, capture the top activity, decrypt and store the phone, post
                        // BindPhoneEvent with the plaintext phone, then toast.
                        UmengReporter.getInstance().reportContent("loginstatus-success", "", UmengReporter.oneKeyLoginStatus);
                        EventBus.getDefault().post(new LoginEvent2("login"));
                        Logger.logDebugWithTag("userservice", "OneKeyBindInfo" + data.loginMode);
                        UserSession.applyLoginMode(data.loginMode);
                        // Navigation uses the activity on top when the response arrives, not the
                        // context that started the flow.
                        Context topContext = ActivityTaskManager.getInstance().getTopContext();
                        // The phone arrives encrypted and is decrypted with the app's key before
                        // it is stored. Both the in-memory setter and the persisting saver receive
                        // the plaintext value.
                        String phone = CryptoUtils.decrypt(data.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

                        UserSession.setBindPhonenumber(phone);
                        UserSession.saveBindPhonenumber(phone);

                        EventBus.getDefault().post(new BindPhoneEvent(phone));

                        ToastUtils2.sendPlainMessage("手机号绑定成功");
                        // A loginFlag of "1" opens the new-user page with every field empty. Any
                        // other value ends the flow after the toast.
                        if (data.loginFlag.equals("1")) {
                            openNewUser(topContext, "", "", "", "");
                        }
                    } else {
                        UmengReporter.getInstance().reportContent("loginstatus-failed", "data=null or data.phone=null", UmengReporter.oneKeyLoginVerifyPhoneFailed);
                        MiChatApplication.cmccInitSuccess = false;
                        ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
                        Navigator2.openVerifyPage(ActivityTaskManager.getInstance().getTopContext(), pageSource);
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeySession();
                    // -6 carries a JSON body. Only when it has a "user_list" entry is that entry
                    // decrypted, parsed and used to switch to that account. Without the key
                    // nothing is shown, and a JSONException is only printed.
                    if (code == -6) {
                        Context topContext = ActivityTaskManager.getInstance().getTopContext();
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (jsonObject.has("user_list")) {
                                String userInfo = jsonObject.getString("user_list");
                                String userData = CryptoUtils.decrypt(userInfo, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                                // The bean created here is replaced by the fromJson result, which
                                // is null for empty decrypted text; the null check below catches
                                // that case.
                                FindAccountInfoBean accountInfo = new FindAccountInfoBean();
                                Gson gson = new Gson();
                                accountInfo = gson.fromJson(userData, FindAccountInfoBean.class);
                                if (null != accountInfo) {
                                    ToastUtils2.sendPlainMessage("账号登录中...");
                                    AccountSwitcher.getInstance().saveAccountAndRefresh(topContext, accountInfo.getNickname(), accountInfo.getHeadpho(), accountInfo.getUserid(), accountInfo.getUsersig(), accountInfo.getPassword(), accountInfo.getAge(), accountInfo.getSex(), accountInfo.getUsername());
                                } else {
                                    ToastUtils2.sendPlainMessage("账号解析失败,请重试");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (code == -803) {
                        UmengReporter.getInstance().reportContent("loginstatus-failed", code + "", UmengReporter.oneKeyLoginVerifyPhoneFailed);
                        Context topContext = ActivityTaskManager.getInstance().getTopContext();
                        ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
                        Navigator2.openVerifyPage(topContext, pageSource);
                    } else if (code == -1) {
                        UmengReporter.getInstance().reportContent("loginstatus-failed", code + "", UmengReporter.oneKeyLoginVerifyPhoneFailed);
                        ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                    } else {
                        UmengReporter.getInstance().reportContent("loginstatus-failed", code + "", UmengReporter.oneKeyLoginVerifyPhoneFailed);
                        ToastUtils2.sendPlainMessage(message);
                    }
                }
            });
        } else if (code == 1011) {
            Logger.logDebugWithTag("OneKeyLogin", "用户取消绑定");
            UmengReporter.getInstance().reportContent("loginstatus-catch", code + "", UmengReporter.oneKeyLoginCatch);
        } else {
            UmengReporter.getInstance().reportContent("loginstatus-catch", code + "", UmengReporter.oneKeyLoginCatch);
            releaseOneKeySession();
            ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
            Navigator2.openVerifyPage(ActivityTaskManager.getInstance().getTopContext(), pageSource);
        }
    }


    /**
     * 一键登录
     *
     * @param context
     * @param pageSource
     * @param phoneNumber
     */
    public void loginWithOneKey(final Context context, String pageSource, String phoneNumber) {
        // The login config receives the phone number, and the same number is passed along to every
        // code-login fallback below.
        AuthConfig authConfig = AuthConfigFactory.createLoginConfig(MiChatApplication.getInstance(), pageSource, phoneNumber);
        OneKeyAuthSdk.getInstance().setAuthConfig(authConfig);

        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                // Any code other than 1000 opens the verification-code login page, prefilled with
                // phoneNumber.
                if (code != 1000) {
                    //用户切换其它登录方式
                    Navigator2.openCodeLogin(context, pageSource, phoneNumber);
                }
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    // The loading dialog is shown only after parsing succeeds. Every branch of
                    // handleOneKeyLogin dismisses it: both server callbacks on 1000, plus the 1011
                    // and default branches.
                    LoadingDialog.show(context, "登录中");
                    handleOneKeyLogin(code, userInfoJson, context, pageSource, phoneNumber);
                } catch (Exception e) {
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }


    /**
     * 一键登录结果回调
     *
     * @param code
     * @param message
     * @param context
     * @param pageSource
     * @param phoneNumber
     */
    public void handleOneKeyLogin(int code, String message, Context context, String pageSource, String phoneNumber) {
        if (code == 1000) {
            // A random 12-character password is saved locally and sent in the register parameters.
            // saveLoginInfo later overwrites the saved value with the pwd returned by the server.
            String password = StringUtils2.randomString(12);

            UserSession.savePassword(password);
            String loginType = "2";
            PersonalInfo loginData = ImLoginHelper.buildParams(phoneNumber, pageSource, password, "", message);
            //调用接口
            UserApi api = new UserApi();
            // A non-null PersonalInfo goes to saveLoginInfo, which releases the SDK. A null body
            // falls back to code login and releases here.
            api.registerByOneKey(loginType, loginData, new HttpCallback2<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo data) {
                    LoadingDialog.dismiss();
                    if (data != null) {
                        saveLoginInfo(context, data);
                    } else {
                        ToastUtils2.sendPlainMessage("一键登录失败，请用验证码登录重试");
                        Navigator2.openCodeLogin(context, pageSource, phoneNumber);
                        releaseOneKeySession();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    LoadingDialog.dismiss();
                    // -1 and -803 are handled the same way: toast, code-login fallback, release.
                    // Other codes only toast the server message and release, with no navigation.
                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("一键登录失败，请用验证码登录重试");
                        Navigator2.openCodeLogin(context, pageSource, phoneNumber);
                        releaseOneKeySession();
                    } else if (code == -803) {
                        ToastUtils2.sendPlainMessage("一键登录失败，请用验证码登录重试");
                        Navigator2.openCodeLogin(context, pageSource, phoneNumber);
                        releaseOneKeySession();
                    } else {
                        ToastUtils2.sendPlainMessage(message);
                        releaseOneKeySession();
                    }
                }
            });

        } else if (code == 1011) {
            // A cancel dismisses the dialog and logs, without navigating or releasing.
            LoadingDialog.dismiss();
            Logger.logDebugWithTag("OneKeyLogin", "用户取消登录");
        } else {
            LoadingDialog.dismiss();
            // Any other SDK code falls back to code login without calling releaseOneKeySession.
            Navigator2.openCodeLogin(context, pageSource, phoneNumber);
        }
    }

    /**
     * 保存登录信息
     *
     * @param context
     * @param personalInfo
     */
    private void saveLoginInfo(Context context, PersonalInfo personalInfo) {
        // The account change is signalled with the new userid before any session field is written.
        AccountUtils.getInstance().onAccountChanged(context, personalInfo.userid);
        // The phone is optional: it is decrypted and stored only when non-empty, so a response
        // without a phone leaves the stored bind number untouched.
        if (!StringUtils2.isEmpty(personalInfo.phone)) {
            String decryptedPhone = CryptoUtils.decrypt(personalInfo.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            UserSession.saveBindPhonenumber(decryptedPhone);
            UserSession.setBindPhonenumber(decryptedPhone);
        }
        UserSession.setUserid(personalInfo.userid);
        UserSession.setPwd(personalInfo.pwd);
        UserSession.setUsersig(personalInfo.usersig);
        UserSession.setSex(personalInfo.sex);
        UserSession.setUsernum(personalInfo.usernum);
        // This replaces the random password saved before the register or login call.
        UserSession.savePassword(personalInfo.pwd);
        // The session fields are persisted first and then reloaded, so later reads come from the
        // stored copy.
        UserSession.saveUserInfo();
        UserSession.loadUserInfo();

        new AppPreferences(AppPreferences.sysSetting).putString("umappkey", personalInfo.umappkey);

        // The IM login is requested only after the session holds the new userid, pwd and usersig.
        ImLoginService.getInstance().requestLogin();

        AppPreferences.putFristBoolean("SettingParam", true);
        Navigator2.openGuidePage(context, "first");
        // The release happens last, after navigation to the guide page, making this the point
        // where successful logins free the SDK.
        releaseOneKeySession();
    }

    /**
     * 释放SDK资源
     */
    public void releaseOneKeySession() {
        OneKeyAuthSdk.getInstance().release();
    }

    /**
     * 申请手机号权限
     */
    public void requestPhonePermission(final Context context, int REQUEST_READ_PHONE_STATE) {
        // READ_PHONE_STATE is the only permission checked or requested.
        String[] permissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};

        // With the permission granted, the init check runs only when SDK init succeeded. Unlike
        // checkCmccInit, cmccInitSuccess is left as it is when oneKeyLoginResult is false.
        if (PermissionUtil.hasPermissions(context, permissions)) {
            //已经全部授权
            if (MiChatApplication.oneKeyLoginResult) {
                OneKeyAuthSdk.getInstance().checkInit(new AuthInitListener() {
                    @Override
                    public void onResult(int code, String message) {
                        Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                        if (code == 1022) {
                            MiChatApplication.cmccInitSuccess = true;
                        } else {
                            MiChatApplication.cmccInitSuccess = false;
                        }
                    }
                });
            }
        } else {
            // When the permission is missing, it is requested with the caller's request code, and
            // no init check runs on this path.
            PermissionUtil.requestPermissions(context, "此应用需要访问您的设备信息", REQUEST_READ_PHONE_STATE, permissions);
        }

    }


    /**
     * 根据来源选择授权页样式，"dialog" 使用弹窗样式
     *
     * @param context
     * @param pageSource
     */
    public void startOneKeyLoginWithType(Context context, String pageSource) {

        AuthConfigFactory.createDefaultConfig(MiChatApplication.getInstance());

        AuthConfig realConfig;
        // Only the exact value "dialog" selects the dialog-style config, and any other value gets
        // the default. pageSource must be non-null, because equals is called on it.
        if (pageSource.equals("dialog")) {
            realConfig = AuthConfigFactory.createDialogConfig(MiChatApplication.getInstance());
        } else {
            realConfig = AuthConfigFactory.createDefaultConfig(MiChatApplication.getInstance());
        }
        OneKeyAuthSdk.getInstance().setAuthConfig(realConfig);
        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                // In this flow the fallback is the bind page opened with "new", not the verify
                // page.
                if (code != 1000) {
                    //用户切换其它登录方式
                    Navigator2.openBindPage(context, "new");
                }
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    handleBindOutcome(code, userInfoJson, context, pageSource);
                } catch (Exception e) {
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 一键绑定手机号结果
     */
    public void handleBindOutcome(int code, String message, Context context, String pageSource) {

        // This follows handleOneKeyBindResult but posts no login event, applies no login mode, and
        // opens no new-user page. It navigates with the caller's context, and -6 offers account
        // recovery in a dialog instead of switching accounts.
        if (code == 1000) {
            //向后台提交授权结果
            UserApi api = new UserApi();
            api.getOneKeyDetail(message, new HttpCallback2<BindResultBean>() {
                @Override
                public void onSuccess(BindResultBean data) {
                    releaseOneKeySession();
                    // A null result or an empty phone clears cmccInitSuccess and falls back to the
                    // bind page. Otherwise the decrypted phone is stored and posted in a
                    // BindPhoneEvent.
                    if (data != null && !StringUtils2.isEmpty(data.phone)) {
                        String phone = CryptoUtils.decrypt(data.phone, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                        ToastUtils2.sendPlainMessage("绑定成功");
                        UserSession.saveBindPhonenumber(phone);
                        UserSession.setBindPhonenumber(phone);
                        EventBus.getDefault().post(new BindPhoneEvent(phone));
                    } else {
                        MiChatApplication.cmccInitSuccess = false;
                        ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
                        Navigator2.openBindPage(context, "new");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeySession();
                    // -6 shows a dialog built on the top activity. Its positive button opens the
                    // find-account deep link, and its negative button dismisses the dialog.
                    if (code == -6) {
                        Context topContext = ActivityTaskManager.getInstance().getTopContext();
                        AlertDialogBuilder2 dialog = new AlertDialogBuilder2(topContext).init();
                        dialog.setTitle("提示");
                        dialog.setMessage("该手机已经绑定其他账号，您可以通过找回重新登录账号或者更换其他手机账号绑定！");
                        dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DeepLinkHandler.handleUrl("in://findaccount", topContext);
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (code == -803) {
                        ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
                        Navigator2.openBindPage(context, "new");
                    } else if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                    } else
                        ToastUtils2.sendPlainMessage(message);
                }
            });

        } else if (code == 1011) {
            Logger.logDebugWithTag("OneKeyLogin", "用户取消绑定");
        } else {
            ToastUtils2.sendPlainMessage("一键绑定失败，请尝试手机验证码绑定");
            Navigator2.openBindPage(context, "new");
            releaseOneKeySession();
        }
    }

    /**
     * 一键找回账号
     *
     * @param context
     */
    public void startOneKeyLoginSimple(Context context) {
        // The find-back config takes no page source. A non-1000 auth page result opens the plain
        // login page.
        AuthConfig authConfig = AuthConfigFactory.createFindBackConfig(MiChatApplication.getInstance());

        OneKeyAuthSdk.getInstance().setAuthConfig(authConfig);

        OneKeyAuthSdk.getInstance().requestLoginToken(false, new AuthResultListener() {
            @Override
            public void onResult(int code, String message) {
                Logger.logDebugWithTag("OneKeyLogin", "code=" + code + "----message=" + message);
                if (code != 1000) {
                    //用户切换其它登录方式
                    Navigator2.openLoginPage(context);
                }
            }
        }, new AuthTokenListener() {
            @Override
            public void onResult(int code, String message) {
                try {
                    Logger.logDebugWithTag("OneKeyLogin", "code=" + code);
                    Gson gson = new Gson();
                    OneKeyBindInfo2 userInfo = gson.fromJson(message, OneKeyBindInfo2.class);
                    String userInfoJson = gson.toJson(userInfo);
                    handleFindBackResult(code, userInfoJson, context);
                } catch (Exception e) {
                    Logger.logDebugWithTag("OneKeyLogin", "error=" + e.getMessage());
                }
            }
        });
    }

    /**
     * 一键找回账号结果
     */
    public void handleFindBackResult(int code, String message, Context context) {

        // This mirrors handleOneKeyVerifyResult. A non-empty server reply is passed, with the
        // "phone" type, to AccountSwitcher.handleFindAccount.
        if (code == 1000) {
            //向后台提交授权结果
            UserApi api = new UserApi();
            api.getUserInfoByOneKey(message, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!StringUtils2.isEmpty(data)) {
                        AccountSwitcher.getInstance().handleFindAccount("phone", data, context);
                    } else {
                        ToastUtils2.sendPlainMessage("找回失败，请重试");
                    }
                    // The SDK is released after both the found and not-found branches.
                    releaseOneKeySession();
                }

                @Override
                public void onFail(int code, String message) {
                    releaseOneKeySession();
                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                    } else if (code == -900) {
                        showDialog(message, "提示");
                    } else
                        ToastUtils2.sendPlainMessage(message);
                }
            });

        } else if (code == 1011) {
            Logger.logDebugWithTag("OneKeyLogin", "用户取消找回");
        } else {
            ToastUtils2.sendPlainMessage("一键找回失败，请尝试手机验证码找回");
            releaseOneKeySession();
        }
    }

    /**
     * 展示弹框
     *
     * @param title 标题
     */
    public void showDialog(String message, String title) {
        // The dialog is built on the activity on top at call time. Its positive button has an
        // empty listener, and the same message is also toasted, so it appears twice.
        Context context = ActivityTaskManager.getInstance().getTopContext();
        AlertDialogBuilder2 dialog = new AlertDialogBuilder2(context).init();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
        ToastUtils2.sendPlainMessage(message);

    }

    /**
     * 校验返回的账号是否为当前用户，是则更新密码
     *
     * @param message
     */
    public void verifyAccountPassword(String message) {
        // The server reply is decrypted first. The JSON inside must hold "userid" and "password",
        // and a missing key becomes an empty string.
        String data = CryptoUtils.decrypt(message, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String userid = jsonObject.has("userid") ? jsonObject.getString("userid") : "";
            String pwd = jsonObject.has("password") ? jsonObject.getString("password") : "";
            // The password is accepted only when both values are non-empty and the userid equals
            // the session's. For example, {"userid":"42","password":"p"} updates the password only
            // when the session userid is "42"; "43" gets the failure toast.
            if (!StringUtils2.isEmpty(userid) && !StringUtils2.isEmpty(pwd) && userid.equals(UserSession.getUserid())) {
                UserSession.setPwd(pwd);
                UserSession.savePassword(pwd);
                // The SDK is released here only on success, and the caller releases again
                // afterwards.
                releaseOneKeySession();
                ToastUtils2.sendPlainMessage("验证成功");
            } else {
                ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
            }
        } catch (JSONException e) {
            // Decrypted text that is not valid JSON ends here with the same failure toast as a
            // userid mismatch.
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
        }

    }

    /**
     * Go to the new-user page
     *
     * @param context
     * @param gender
     * @param nickname
     * @param birthday
     * @param bindPhone
     */
    private void openNewUser(Context context, String gender, String nickname, String birthday, String bindPhone) {
        // The fifth NewUserInfo argument is always passed as an empty string.
        NewUserInfo newUserInfo = new NewUserInfo(gender, nickname, birthday, bindPhone, "");
        Navigator2.openNewUserPage(context, newUserInfo);
    }

    /**
     * One-key login with a freshly generated password.
     *
     * @param context
     * @param token
     */
    public void loginWithToken(Context context, String token) {

        // As in handleOneKeyLogin, a random 12-character password is saved before the request.
        // saveLoginInfo replaces it with the server's pwd when a non-null PersonalInfo comes back.
        String password = StringUtils2.randomString(12);

        UserSession.savePassword(password);
        ImLoginHelper.login(token, password, "", new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                // The loading dialog is dismissed on every outcome. A null PersonalInfo then does
                // nothing further, and failures only toast, with no navigation.
                LoadingDialog.dismiss();
                if (data != null) {
                    saveLoginInfo(context, data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                LoadingDialog.dismiss();
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查后重试");
                } else
                    ToastUtils2.sendPlainMessage(message);
            }
        });
    }
}

/*
 * Screen that lets the signed-in user verify their account through a linked QQ or "WX" account, or
 * move on to phone verification through a deep link. On the QQ path, the helper built on
 * stvFindbyqq receives results forwarded by onActivityResult and reports them to qqLoginCallback,
 * which sends the openId to bindThirdParty. On the "WX" path, a WxCodeEvent arrives on the main
 * thread and is accepted only when ShareClickHelper's current view is stvFindbywx; loginWithWx
 * then exchanges the code for an openid. bindThirdParty asks the server for the linked account's
 * data. handleBindResult decrypts it and, if it matches the session user, stores the returned
 * password and closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.QqLoginCallback;
import unnamed.ShareClickHelper;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;

public class VerifyAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Status bar height in pixels. beforeCreate fills it in, and initView uses it to size the
     * spacer under the translucent status bar.
     */
    public int statusBarHeight = 0;

    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.stv_findbywx)
    public SuperTextView stvFindbywx;
    @BindView(R.id.stv_findbyqq)
    public SuperTextView stvFindbyqq;
    @BindView(R.id.stv_findbyphone)
    public SuperTextView stvFindbyphone;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_verifyaccount;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // With a translucent status bar, content draws underneath it, so a spacer sized from
        // statusBarHeight is needed to keep the layout below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try { //获取状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // If the resource is missing (id 0) or reports no height, statusBarHeight is still 0
            // or less, so 20 dp converted to pixels is used instead. The catch below applies the
            // same fallback.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
        }

    }

    @Override
    @TargetApi(21)
    public void initView() {

        StatusBarUtil.setLightStatusBar(this, true);
        // The spacer spans the full width at exactly the status bar's height, which pushes the
        // custom title bar below the translucent status bar.
        LinearLayout.LayoutParams paramsStatus = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(paramsStatus);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);
        // Registers the "WX" button with ShareClickHelper. setWxCodeEvent later acts on a code
        // only when the helper's current view id equals this button's id.
        ShareClickHelper.getInstance().register(this, stvFindbywx);
        // The QQ helper is tied to stvFindbyqq and reports to qqLoginCallback. onActivityResult
        // forwards QQ login results to it.
        qqLoginHelper = new ThirdPartyLogin(this, stvFindbyqq, qqLoginCallback);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                DeepLinkHandler.handleUrl("in://verifyaccountbyphone", this);
                break;
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Created in initView. onActivityResult dereferences it, so it must be set before a QQ login
     * result comes back.
     */
    public ThirdPartyLogin qqLoginHelper;
    public WxApi wxLoginHelper = new WxApi();

    /**
     * Cancel and error both dismiss the loading dialog and show a toast. A successful QQ login
     * passes only the openId on, with register type "QQ".
     */
    public QqLoginCallback qqLoginCallback = new QqLoginCallback() {

        @Override
        public void onCancel() {
            dismissLoading();
            showShortToast("用户取消验证账号");
        }

        @Override
        public void onError() {
            dismissLoading();
            showShortToast("QQ验证账号失败");
        }

        @Override
        public void onComplete(String response, String openId, Tencent tencent) {
            bindThirdParty("QQ", openId);
        }

    };

    /**
     * Receives "WX" authorization codes posted on the default EventBus, delivered on the main
     * thread. A code is used only when ShareClickHelper's current view is this screen's "WX"
     * button; codes tied to any other view are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            Logger.logDebugWithTag("TESTWXLOGINCODE","wxCodeEvent"+wxCodeEvent.getCode());
            Logger.logDebugWithTag("TESTWXLOGINCODE","getCurrViewId"+ShareClickHelper.getInstance().getCurrViewId());
            Logger.logDebugWithTag("TESTWXLOGINCODE","stvFindbywx"+stvFindbywx.getId());
            if (ShareClickHelper.getInstance().getCurrViewId() == stvFindbywx.getId()) {
                loginWithWx(wxCodeEvent.getCode());
            }
        }
    }

    /**
     * Exchanges the code for open info. Success forwards its openid with register type "WX".
     * Failure dismisses loading and shows a toast.
     */
    private void loginWithWx(String code) {
        wxLoginHelper.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {
            @Override
            public void onSuccess(WxOpenInfo result) {
                bindThirdParty("WX", result.openid);
            }

            @Override
            public void onFail(int code, String message) {
                dismissLoading();
                showShortToast("微信验证失败");
            }
        });
    }


    /**
     * Looks up the account linked to register_type and openId. A non-empty response goes to
     * handleBindResult; an empty one shows a toast asking the user to check the linked account.
     * Failures split by code: -1 shows a network toast, -900 closes the loading dialog and shows
     * the server message in a tip dialog, and any other code toasts the server message.
     */
    public void bindThirdParty(String register_type, String openId) {

        UserApi getuserinfo = new UserApi();
        getuserinfo.getUserInfoByAccount(register_type, openId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                if (!StringUtils2.isEmpty(result)) {
                    handleBindResult(result);
                } else {
                    ToastUtils2.sendPlainMessage("验证失败，请确认绑定QQ或者微信是否一致");
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                } else if (code == -900) {
                    dismissLoading();
                    showTipDialog(message);
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }
            }
        });
    }

    /**
     * Shows a one-button dialog with the given message; the button's listener does nothing itself.
     */
    public void showTipDialog(String message) {

        final AlertDialogBuilder2 alertDialog = new AlertDialogBuilder2(this).init();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("我知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
    }


    public void dismissLoading() {
        LoadingDialog.dismiss();
    }

    public void handleBindResult(String result) {
        // The response is decrypted with MiChatApplication.rsaEncryptedKey and
        // AppKeyConfig.hexDigits before parsing. Text that is not valid JSON ends in the catch
        // below with the failure toast.
        String json = CryptoUtils.decrypt(result, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key leaves its value empty, and the check below treats an empty value as
            // failure.
            String userId = "";
            String password = "";
            if (jsonObject.has("userid")) {
                userId = jsonObject.getString("userid");
            }
            if (jsonObject.has("password")) {
                password = jsonObject.getString("password");
            }

            // Verification passes only when both fields are present and the returned userid is the
            // signed-in user's. For example, a userid belonging to another account fails even if a
            // password came back. On success, setPwd and savePassword both receive the new
            // password before the screen finishes.
            if (!StringUtils2.isEmpty(userId)
                    && !StringUtils2.isEmpty(password)
                    && userId.equals(UserSession.getUserid())) {//验证通过后密码更新

                UserSession.setPwd(password);
                UserSession.savePassword(password);
                finish();
                ToastUtils2.sendPlainMessage("验证成功");
            } else {
                ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("验证失败，请联系小秘书处理");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are passed to the QQ helper; other request codes are ignored here,
        // and super is not called.
        if (requestCode == Constants.REQUEST_LOGIN) {
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; without it, setWxCodeEvent
        // would never receive codes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the ShareClickHelper registration made in initView.
        ShareClickHelper.getInstance().release();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

}

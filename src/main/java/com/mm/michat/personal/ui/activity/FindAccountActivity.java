/*
 * Runs the account recovery screen, which offers three routes: by phone, by WX and by QQ. The
 * phone route hands a deep link to DeepLinkHandler and leaves the screen. The WX route binds
 * ShareClickHelper to the WX view and later receives an auth code through EventBus in
 * setWxCodeEvent. findByWxCode exchanges that code for an openid. The QQ route relies on
 * ThirdPartyLogin, which needs onActivityResult forwarding and reports through qqLoginListener.
 * Both third-party routes end in requestFindAccount, which asks UserApi for a phone and hands a
 * non-empty result to AccountSwitcher with the same type tag.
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

import unnamed.AccountSwitcher;
import unnamed.AlertDialogBuilder2;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.QqLoginCallback;
import unnamed.ScreenUtil;
import unnamed.ShareClickHelper;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.WxApi;
import unnamed.WxCodeEvent;

public class FindAccountActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.stv_findbyphone)
    public SuperTextView stvFindbyphone;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.stv_findbywx)
    public SuperTextView stvFindbywx;
    @BindView(R.id.stv_findbyqq)
    public SuperTextView stvFindbyqq;
    /**
     * Height in pixels, filled in by beforeCreate and read by initView. It stays 0 until
     * beforeCreate runs, and falls back to 20dp when the system value is missing or unusable.
     */
    public int statusBarHeight = 0;
    public WxApi wxOpenInfoRequester = new WxApi();
    public ThirdPartyLogin qqLoginHelper;
    /**
     * On success the QQ openid becomes the lookup value under type "QQ". Cancel and error both
     * dismiss the loading dialog and show a toast instead of querying the server.
     */
    public QqLoginCallback qqLoginListener = new QqLoginCallback() {
        @Override
        public void onSuccess(String type, String openid, Tencent mTenCent) {
            requestFindAccount("QQ", openid);
        }

        @Override
        public void onCancel() {
            hideLoading();
            showShortToast("用户取消找回账号");
        }

        @Override
        public void onError() {
            hideLoading();
            showShortToast("QQ找回账号失败");
        }
    };

    @TargetApi(21)
    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this, true);
        // The status bar background gets the measured height, so content starts below the bar,
        // which the translucent flag set in beforeCreate lets the window draw under.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);
        stvFindbywx.setOnClickListener(this);
        stvFindbyqq.setOnClickListener(this);
        // ShareClickHelper records which view started the WX flow. setWxCodeEvent compares that id
        // against stvFindbywx so that codes raised by other bound views are ignored.
        ShareClickHelper.getInstance().bind(this, stvFindbywx);
        // The helper is built with the QQ view and listener, but its result only reaches it
        // through the forwarding in onActivityResult.
        qqLoginHelper = new ThirdPartyLogin(this, stvFindbyqq, qqLoginListener);
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the resource is absent. That case, a non-positive size
            // and any exception all end at the 20dp fallback.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20f);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy. Without registration, setWxCodeEvent never receives
        // WX codes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the singleton helper's binding so it no longer refers to this screen's view after
        // destruction.
        ShareClickHelper.getInstance().release();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_findaccount;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }


    @OnClick({R.id.iv_topback, R.id.stv_findbyphone})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.stv_findbyphone:
                DeepLinkHandler.handleUrl("in://findaccountbyphone", this);
                break;
        }
    }

    /**
     * Delivered on the main thread because the follow-up work ends in toasts and dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent wxCodeEvent) {
        if (wxCodeEvent != null) {
            Logger.logDebugWithTag("TESTWXLOGINCODE", "wxCodeEvent" + wxCodeEvent.getCode());
            Logger.logDebugWithTag("TESTWXLOGINCODE", "getCurrViewId" + ShareClickHelper.getInstance().getCurrentViewId());
            Logger.logDebugWithTag("TESTWXLOGINCODE", "stvFindbywx" + stvFindbywx.getId());
            // The code is used only when the most recent ShareClickHelper click came from the WX
            // view.
            if (ShareClickHelper.getInstance().getCurrentViewId() == stvFindbywx.getId()) {
                findByWxCode(wxCodeEvent.getCode());
            }
        }
    }


    private void findByWxCode(String code) {
        // On success only the openid from WxOpenInfo is passed on, tagged "WX". On failure the
        // loading dialog is dismissed and a toast is shown.
        wxOpenInfoRequester.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {

            @Override
            public void onSuccess(WxOpenInfo data) {
                requestFindAccount(
                        "WX",
                        data.openid
                );
            }

            @Override
            public void onFail(int errcode, String error) {
                hideLoading();
                showShortToast("微信找回账号失败");
            }
        });
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    public void showMessageDialog(String message) {
        AlertDialogBuilder2 deleteDialogFragment = new AlertDialogBuilder2(this).init();
        deleteDialogFragment.setTitle("提示");
        deleteDialogFragment.setMessage(message);
        // The button listener has an empty body and adds no action of its own.
        deleteDialogFragment.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        deleteDialogFragment.show();
    }

    /**
     * Looks up the phone bound to a third-party identity. For example, type "QQ" with an openid: a
     * non-empty phone string goes to AccountSwitcher together with "QQ" and this activity, while
     * an empty or null string produces a retry toast.
     */
    public void requestFindAccount(String type, String value) {
        UserApi api = new UserApi();
        api.findAccountInfo(type, value, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String phone) {
                if (!StringUtils2.isEmpty(phone)) {
                    AccountSwitcher.getInstance().handleFindAccount(type, phone, FindAccountActivity.this);
                } else {
                    ToastUtils2.sendPlainMessage("找回失败，请重试");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 shows a fixed network toast. Code -900 dismisses the loading dialog and
                // shows the server message in a dialog. Any other code toasts the message as is.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("网络链接失败，请检查网络重试");
                } else if (code == -900) {
                    hideLoading();
                    showMessageDialog(msg);
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code REQUEST_LOGIN is forwarded to the QQ login helper. Every other result is
        // ignored here.
        if (requestCode == Constants.REQUEST_LOGIN) {
            qqLoginHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Shows a terms page in a WebView under a custom title strip and holds its agree button back until
 * a per-second countdown ends. initView uses the intent extras read by getIntentData, loads the
 * page with headers built by applyQueryHeaders, and starts CountDownHandler. That handler ticks
 * decrementCountDown once a second and calls updateAgreeButton at zero. PageWebViewClient
 * maintains the shared loadError flag, which both the error view and updateAgreeButton read.
 * Tapping the button routes by the tag extra and the user's verification state to a deep link, a
 * server protocol check or a confirm dialog.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.mm.michat.personal.model.SysParamBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.ConfigHolder;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.LiveApi;
import unnamed.LiveRoomUtil;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;

public class TimeCountDownWebActivity extends MichatBaseActivity {

    @BindView(R.id.wv)
    public WebView wv;
    @BindView(R.id.view_error)
    public TextView view_error;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view_top)
    public View view_top;
    @BindView(R.id.btn_to_agree)
    public TextView btn_to_agree;
    @BindView(R.id.layout_button)
    public LinearLayout layout_button;
    @BindView(R.id.layout_agree_intro)
    public LinearLayout layout_agree_intro;
    @BindView(R.id.tv_to_agree_intro)
    public TextView tv_to_agree_intro;

    /**
     * Page to load; an empty value makes initView show a toast and finish.
     */
    public String url;
    public String title;
    public String btnText;
    /**
     * Deep link opened by the agree button; when it is empty the button does nothing.
     */
    public String tag;//倒计时结束按钮跳转的地址
    /**
     * Only the exact string "1" reveals the agreement-intro row.
     */
    public String showIntro;
    /**
     * Link for the intro row; when empty it is filled from stored system parameters on the first
     * tap.
     */
    public String agreeIntro;


    /**
     * Set by a main-frame or SSL error and cleared when a new page starts; read when the page
     * finishes and when the countdown ends.
     */
    public boolean loadError = false;

    /**
     * Created in initView, then cleared and refilled by applyQueryHeaders before the load.
     */
    public Map<String, String> headers;
    /**
     * Seconds before the button is enabled; stays 10 unless the intent carries countTime, and a
     * value of 0 or less skips the countdown.
     */
    public int countTime = 10;
    /**
     * Kept so onDestroy can drop pending ticks; stays null when no countdown was started.
     */
    public CountDownHandler countDownHandler;

    public int statusBarHeight = 0;//状态栏高度


    @Override
    public int getLayoutResId() {
        return R.layout.activity_timecountdown_webactivity;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw under it, so view_top is later sized to
        // statusBarHeight to keep the title strip below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            // Reads the platform's status bar dimension; if it is missing, zero or throws, the
            // height falls back to 20dp converted to pixels.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);

        }
    }

    @Override
    public void getIntentData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            btnText = getIntent().getStringExtra("btnText");
            tag = getIntent().getStringExtra("tag");
            // Passing the current field as the default keeps 10 when the extra is absent.
            countTime = getIntent().getIntExtra("countTime", countTime);
            showIntro = getIntent().getStringExtra("showIntro");
            agreeIntro = getIntent().getStringExtra("agreeIntro");
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(R.color.white), false);

        StatusBarUtil.setLightStatusBar(this, true);

        // Full-width spacer exactly as tall as the status bar.
        RelativeLayout.LayoutParams mLayoutParamsFull = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.FILL_PARENT, statusBarHeight);
        if (view_top != null) {
            view_top.setLayoutParams(mLayoutParamsFull);
        }


        // Nothing can be shown without a URL; return skips the WebView and countdown setup.
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.sendCenterMessage("页面加载失败");
            finish();
            return;
        }

        if (TextUtils.isEmpty(btnText))
            btnText = "我已阅读并同意以上条款";


        // URLs containing lamp_protocol always get one of two fixed titles, chosen by whether
        // UserSession.getSex() equals "2", ignoring the title extra; TitleWebChromeClient also
        // leaves them alone.
        if (!TextUtils.isEmpty(url) && url.indexOf("lamp_protocol") > -1) {

            if (TextUtils.equals(UserSession.getSex(), "2")) {
                tvTitle.setText("红娘认证服务协议");
            } else {
                tvTitle.setText("月老认证服务协议");
            }
        } else if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (TextUtils.equals("1", showIntro)) {
            layout_agree_intro.setVisibility(View.VISIBLE);
        }


        headers = new HashMap<>();
        configureWebView(wv);

        wv.setWebViewClient(new PageWebViewClient());
        // Headers are built before loadUrl, which sends them with this initial request.
        applyQueryHeaders(url);
        wv.loadUrl(url, headers);


        // Example: countTime 10 shows "text(10s)" now, the first tick a second later shows
        // "text(9s)", and the tenth tick reaches 0, drops the suffix and enables the button. With
        // 0 or less the button is enabled at once unless loadError is already set.
        if (countTime > 0) {
            countDownHandler = new CountDownHandler(new WeakReference<>(this));
            btn_to_agree.setText(btnText + "(" + countTime + "s)");
            countDownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            btn_to_agree.setText(btnText + "");
            updateAgreeButton();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued ticks keeps handleMessage from running after the activity is destroyed.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and closes the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv != null && wv.canGoBack()) {
                wv.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs once per tick; the "(Ns)" suffix disappears when countTime reaches 0, so going from 1
     * leaves the plain btnText.
     */
    private void decrementCountDown() {

        try {
            countTime--;
            String times = "";
            if (countTime > 0) {
                times = "(" + countTime + "s)";
            }
            btn_to_agree.setText(btnText + times);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and holding the activity only weakly, so a pending delayed message does not keep a
     * finished activity in memory.
     */
    public static class CountDownHandler extends Handler {
        public WeakReference<TimeCountDownWebActivity> activityRef;

        public CountDownHandler(WeakReference<TimeCountDownWebActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, ticking stops and no further message is posted.
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().decrementCountDown();
            // Reschedules itself every second until countTime reaches 0, then enables the button
            // once.
            if (activityRef.get().countTime > 0) {
                sendEmptyMessageDelayed(0, 1000);
            } else {
                activityRef.get().updateAgreeButton();
            }
        }
    }


    /**
     * With a load error the button is left unclickable and keeps its look; otherwise it becomes
     * clickable and enabled with the highlighted background.
     */
    private void updateAgreeButton() {

        if (loadError) {
            btn_to_agree.setClickable(false);
        } else {
            btn_to_agree.setClickable(true);
            btn_to_agree.setBackgroundResource(R.drawable.bg_search_sure);
            btn_to_agree.setEnabled(true);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_to_agree_intro, R.id.btn_to_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.btn_to_agree:
                // Ignores taps that LiveRoomUtil rejects and taps when no tag was passed.
                if (!LiveRoomUtil.shouldAllowClick() || TextUtils.isEmpty(tag)) {
                    break;
                }
                if (TextUtils.equals("in://applystartlive", tag)) {

                    DeepLinkHandler.handleUrl("in://applystartlive", this);
                    finish();
                } else {

                    String verify = UserSession.getVerify();

                    if (UserSession.getIsCertified().equals("1") && (verify.equals("1") || verify.equals("4"))) {
                        DeepLinkHandler.handleUrl("in://applystartlive", this);
                        finish();
                    } else if (!TextUtils.isEmpty(url) && url.indexOf("lamp_protocol") > -1) {
                        LiveApi.getInstance()
                                .checkProtocol("1", "3", new HttpCallback2<ConfigHolder>() {
                                    @Override
                                    public void onSuccess(ConfigHolder configHolder) {
                                        // A null configHolder also goes to showProtocolDialog,
                                        // which then returns without showing anything.
                                        if (configHolder != null && configHolder.getExtras() == null) {
                                            DeepLinkHandler.handleUrl(tag, TimeCountDownWebActivity.this);
                                            finish();
                                        } else {
                                            showProtocolDialog(configHolder);
                                        }
                                    }

                                    @Override
                                    public void onFail(int i, String s) {
                                        // Appending "" keeps a null message from reaching the
                                        // toast.
                                        ToastUtils2.sendCenterMessage(s + "");
                                    }
                                });
                    } else {
                        // Any other page opens the tag link and closes this screen.
                        DeepLinkHandler.handleUrl(tag, this);
                        finish();
                    }
                }

                break;

            case R.id.tv_to_agree_intro:

                // Falls back to auth_protocol from the cached system parameters and keeps it in
                // agreeIntro, so later taps skip the lookup.
                if (TextUtils.isEmpty(agreeIntro)) {

                    try {
                        AppPreferences globals = new AppPreferences(AppConfig.PREFERENCE_NAME);
                        String stringWithDefault = globals.getStringWithDefault(AppKeyConfig.PrefKeys.SAVE_SYS_PARA, "");

                        SysParamBean sysParamBean = SysParamBean.paseSysPamData(stringWithDefault);
                        if (sysParamBean != null && sysParamBean.config != null) {
                            agreeIntro = sysParamBean.config.auth_protocol;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(agreeIntro) && agreeIntro.startsWith("http")) {
                    DeepLinkHandler.handleUrl("web://" + agreeIntro, this);
                }


                break;
        }
    }

    //显示协议确认弹窗
    private void showProtocolDialog(ConfigHolder configHolder) {
        try {
            // Every dialog string comes from extras: primary goes to the ConfirmDialog
            // constructor, secondary is the link opened on confirm, and tertiary and quaternary
            // are the cancel and confirm labels.
            if (configHolder == null || configHolder.getExtras() == null) {
                return;
            }
            ConfirmDialog builder = new ConfirmDialog(TimeCountDownWebActivity.this, R.style.CustomDialog, configHolder.getExtras().getPrimary(),
                    new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean confirm) {
                            // Only confirm opens the link and closes the activity; either answer
                            // dismisses the dialog.
                            if (confirm) {
                                DeepLinkHandler.handleUrl(configHolder.getExtras().getSecondary(), TimeCountDownWebActivity.this);
                                finish();
                            }

                            dialog.dismiss();
                        }
                    }).build();

            builder.setCancelColor("#9a9a9a")
                    .setConfirmColor("#ffce21")
                    .setCancelText(configHolder.getExtras().getTertiary() + "")
                    .setConfirmText(configHolder.getExtras().getQuaternary() + "")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * webview基本设置
     */
    private void configureWebView(WebView mWebView) {
        try {

            mWebView.setWebChromeClient(new TitleWebChromeClient());

            WebSettings settings = mWebView.getSettings();

            // The user agent is replaced with the one ApiHelper builds.
            settings.setUserAgentString(ApiHelper.buildUserAgent());
            //支持javascript代码
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
            settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            try {
                wv.getSettings().setDomStorageEnabled(true);
                // Mixed-content mode exists only from Lollipop on; compatibility mode lets an
                // HTTPS page load some HTTP subresources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装webview请求HEADER
     **/
    private void applyQueryHeaders(String url) {
        // Any exception is logged and leaves whatever headers were added so far.
        try {
            headers.clear();

            // Credentials go into headers only when ApiHosts.isApiHost accepts the URL.
            String userid = UserSession.getUserid();
            String password = UserSession.getPassword();
            if (ApiHosts.isApiHost(url)) {//用户凭证只发给应用自己的接口域名
                headers.put("X-API-USERID", userid);
                headers.put("X-API-PASSWORD", password);
            }
            if (url.indexOf("?") > 0) {
                //分解请求的URL参数
                String[] strRequestParam = url.split("\\?");
                if (strRequestParam.length > 1) {
                    String strParam = strRequestParam[1];
                    Logger.logDebugWithTag("webviewtest", "query= " + strParam);
                    String[] split = strParam.split("&");
                    String signStr = "";
                    String signKey = "";
                    for (String q : split) {
                        // Splitting on "=" keeps only the text up to a second "=", so a value
                        // containing "=" is cut short.
                        String[] part = q.split("=");
                        String key = part[0];
                        if (!StringUtils2.isEmpty(key) && key.equals("ShanaiSign")) {
                            if (part.length > 1) {
                                signKey = key;
                                signStr = part[1];
                            }
                        }
                    }

                    //如果参数设置了签名
                    if (!StringUtils2.isEmpty(signStr) && !StringUtils2.isEmpty(signKey)
                            && signKey.equals("ShanaiSign")) {
                        // The decrypted text is parsed as another key=value&... list whose pairs
                        // become extra headers; it must contain "&" after its first character, so
                        // a single pair adds nothing.
                        String allUrlParam = CryptoUtils.decrypt(signStr, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                        Logger.logDebugWithTag("webviewtest", "AllUrlParam= " + allUrlParam);
                        if (!StringUtils2.isEmpty(allUrlParam) && allUrlParam.indexOf("&") > 0) {
                            String[] allParamArr = allUrlParam.split("&");
                            for (String paramKv : allParamArr) {
                                String[] kvArr = paramKv.split("=");
                                String k = kvArr[0];
                                String v = kvArr.length > 1 ? kvArr[1] : "";
                                // needuserid and needpwd are never copied into headers, and pairs
                                // with an empty key or value are dropped. Example: "k=v&needpwd=1"
                                // adds only the header k: v.
                                if (!StringUtils2.isEmpty(k)
                                        && (k.equals("needuserid") || k.equals("needpwd"))) {
                                    continue;
                                }
                                if (!StringUtils2.isEmpty(k) && !StringUtils2.isEmpty(v)) {
                                    headers.put(k, v);
                                    Logger.logDebugWithTag("webviewtest", "key= " + k + "value= " + v);
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithTag("webviewtest", "error= " + e.getMessage());
        }
    }


    public class TitleWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Uses the page title only when no title extra was given and the page is not a
            // lamp_protocol page, whose title initView has already fixed.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(TimeCountDownWebActivity.this.title)
                    && !TextUtils.isEmpty(view.getUrl()) && view.getUrl().indexOf("lamp_protocol") == -1) {
                TimeCountDownWebActivity.this.tvTitle.setText(title);
            }
        }

    }


    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger.logDebug("onPageCommitVisible");
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            // On a main-frame failure this swaps in the error view and resets the button text to
            // btnText; otherwise the WebView is shown.
            try {
                Logger.logDebug("onPageFinished---loadError:" + loadError + " ,url：" + url);
                if (loadError) {
                    view_error.setVisibility(View.VISIBLE);
                    wv.setVisibility(View.GONE);
                    btn_to_agree.setText(btnText);
                } else {
                    view_error.setVisibility(View.GONE);
                    wv.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any error from the previous load; errors reported later in this load set it
            // again.
            loadError = false;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reports the failed URL and error description, with the user id, to the Umeng
                // error reporter and to the JSON log.
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                LogUtils.logJsonWithTag("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logError("onReceivedError,error:" + error.getDescription());
            // Subresource failures are only logged; only a main-frame failure marks the page as
            // failed.
            if (request.isForMainFrame()) {
                loadError = true;
            }
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link the page navigates to is handed to DeepLinkHandler, and returning true
            // keeps the WebView from loading it itself.
            DeepLinkHandler.handleUrl(url, TimeCountDownWebActivity.this);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error and marks it failed, so the error view
            // shows and the button stays unclickable.
            handler.cancel();
            loadError = true;
        }
    }


}

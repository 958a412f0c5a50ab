/*
 * Hosts a WebView page whose title, URL and optional right-hand link come from the intent. Links
 * the page opens with the weixin pay scheme are handed to whichever app handles that scheme, and
 * all other links are reloaded here with an added Referer header. The title bar's back, close,
 * reload and right-text controls follow the WebView's history and load errors, and closeAllowed is
 * shared between the page callbacks and the close button. EventBus events drive two side paths: a
 * WxCodeEvent starts a chain of WeChat calls that ends in an account login and a page reload, and
 * CommonEvent pairs record a function id, then submit a task when a matching success arrives.
 * Registration on the bus happens in onCreate and is undone in onDestroy.
 */
package com.mm.michat.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.ApiHelper;
import unnamed.CommonEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxApiManager;
import unnamed.WxCodeEvent;

public class WebActivityForWxH5 extends MichatBaseActivity {
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    public String title = "";
    public String rightTitle = "";
    /**
     * URI is the page loaded in initView and rightURI the page the right-hand title text opens;
     * both are read from intent extras and stay null when an extra is missing.
     */
    public String URI, rightURI = "";
    /**
     * Extra headers for the initial and right-title loads; initView creates the map empty, so
     * those loads add no headers.
     */
    public Map<String, String> headers;
    /**
     * Maps a page URL to the title last reported for it; entries are added only while closeAllowed
     * is true.
     */
    public Map<String, String> pageTitles;
    /**
     * Reset to true whenever a page starts loading and cleared by a main-frame load error; while
     * false, the close button stays hidden and page titles are ignored.
     */
    public boolean closeAllowed = true;
    /**
     * Id taken from an "add" CommonEvent; a later "success" event must carry the same value to
     * trigger the task submission.
     */
    public String funtionId = "";

    /**
     * A true argument hides the right-hand text and false shows it, provided rightTitle is
     * non-null; callers pass canGoBack(), so the text shows only while there is no history to go
     * back to.
     */
    public void setRightTitleVisible(boolean visible) {
        if (visible) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(CommonEvent commonEvent) {
        if (commonEvent != null) {
            if (commonEvent.getType().equals("add")) {
                if (!StringUtils2.isEmpty(commonEvent.getValue())) {
                    funtionId = commonEvent.getValue();
                }
            } else if (commonEvent.getType().equals("success")) {
                if (!StringUtils2.isEmpty(commonEvent.getValue()) && commonEvent.getValue().equals(funtionId)) {
                    new UserApi().submitTask(UserSession.getUserid(), "8", "client", new HttpCallback2<String>() {
                        @Override
                        public void onSuccess(String t) {
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });

                }
            }


        }
    }

    @Override
    public void getIntentData() {
        title = getIntent().getStringExtra("title");
        URI = getIntent().getStringExtra("URI");
        rightTitle = getIntent().getStringExtra("righttitle");
        rightURI = getIntent().getStringExtra("righturl");
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);


        headers = new HashMap<String, String>();

        pageTitles = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);
        // Nothing has loaded yet, so canGoBack() is false here: the close button starts hidden and
        // the right title, when one is set, starts visible.
        setCloseButtonVisible(webView.canGoBack());
        if (!StringUtils2.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            setRightTitleVisible(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }

        configureWebView(webView);

        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        if (!StringUtils2.isEmpty(URI)) {
            if (URI.contains("web://")) {
                URI = URI.replace("web://", "");
            }
            webView.loadUrl(URI, headers);
        }
    }

    @OnClick({R.id.iv_title_goback, R.id.tv_reghttitle, R.id.iv_title_close, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_reghttitle:
                if (!StringUtils2.isEmpty(rightURI)) {
                    if (rightURI.contains("web://")) {
                        rightURI = rightURI.replace("web://", "");
                    }
                    webView.loadUrl(rightURI, headers);
                }
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.iv_reload:
                ivReload.setVisibility(View.GONE);
                webView.reload();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets both @Subscribe methods receive events on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            fetchWxOpenInfo(event.getCode());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus before destroying the WebView, and detaches the WeChat API
        // handle only when one exists.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if (WxApiManager.getApi() != null) {
            WxApiManager.detach();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key while history remains; with no history the activity finishes and
        // the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page timing uses the intent title as the page name, pairing onPageEnd here
        // with onPageStart in onResume.
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    /**
     * Showing is gated by closeAllowed, so after a main-frame error the button stays hidden until
     * the next page start resets the flag; hiding is unconditional.
     */
    public void setCloseButtonVisible(boolean visible) {
        if (visible) {
            if (closeAllowed) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the title-bar controls in step with navigation and decides how link clicks are loaded.
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, final String url) {
            super.onPageCommitVisible(view, url);
            setRightTitleVisible(view.canGoBack());
            setCloseButtonVisible(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebugWithTag("nicaia", "onPageStarted--------------" + url);
            // A new load clears any earlier error state, re-enabling the close button and title
            // updates, and hides the reload icon.
            closeAllowed = true;
            ivReload.setVisibility(View.GONE);
        }

        // WeChat H5 pay links go to WeChat; other URLs are loaded with the pay Referer header
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://wxpay.wxutil.com");
                view.loadUrl(url, extraHeaders);
            }
            // Returning true in both branches stops the WebView from loading the URL on its own:
            // the pay link leaves the app, and other URLs are loaded by hand with the header.
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebugWithTag("nicaia", "onPageFinished--------------" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors for subresources such as images are ignored; only a failed main-page load
            // hides the close button, blocks title updates and shows the reload icon.
            if (!request.isForMainFrame()) {
                return;
            }
            closeAllowed = false;
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; below that it is shown again if hidden and set to the new
            // value.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE) {
                    webviewprogress.setVisibility(View.VISIBLE);
                }
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String titles) {
            super.onReceivedTitle(view, titles);
            // Titles reported after a main-frame error are ignored. The current URL's entry is set
            // to titles just before the loop, so whichever entry the loop visits last, tvTitle
            // ends up showing titles.
            if (closeAllowed) {
                pageTitles.put(view.getUrl(), titles);
                if (pageTitles.size() > 0) {
                    for (Map.Entry<String, String> entry : pageTitles.entrySet()) {
                        if (view.getUrl().equals(entry.getKey())) {
                            tvTitle.setText(entry.getValue());
                        } else {
                            tvTitle.setText(titles);
                        }
                    }
                } else {
                    tvTitle.setText(titles);
                }
            }
        }
    }

    private void configureWebView(WebView webView) {

        WebSettings settings = webView.getSettings();

        // Replaces the default user agent with the one ApiHelper builds.
        settings.setUserAgentString(ApiHelper.buildUserAgent());
        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // File access is turned off, while DOM storage and windows opened by script are allowed.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            webView.getSettings().setDomStorageEnabled(true);
            // Mixed content mode exists only from API 21; compatibility mode leaves it to the
            // WebView which insecure subresources load on secure pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信用户授权 获取用户微信信息
     */
    private void fetchWxOpenInfo(String code) {
        // The app id and secret are read from system settings, falling back to AppKeyConfig
        // values; if either is empty, the code is dropped without any message.
        String id = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappid", AppKeyConfig.mapKey);
        String secret = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappsecret", AppKeyConfig.mapSecret);
        if (StringUtils2.isEmpty(id) || StringUtils2.isEmpty(secret)) {
            return;
        }
        // Exchanges the code for open info; a null result is ignored and a failure shows a
        // bind-failed toast.
        new WxApi().getOpenInfo(code, id, secret, new HttpCallback2<WxOpenInfo>() {

            @Override
            public void onSuccess(WxOpenInfo wxOpenInfo) {
                if (wxOpenInfo != null) {
                    bindWxAccount(wxOpenInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * 微信绑定
     */
    private void bindWxAccount(final WxOpenInfo wxOpenInfo) {
        // Fetches the profile with the openid and access token, then logs in with the open account
        // using the nickname; a successful login reloads the page.
        new WxApi().getUserInfo(wxOpenInfo.openid, wxOpenInfo.accessToken, new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo result) {
                new UserApi().loginByOpenAccount(wxOpenInfo.openid, wxOpenInfo.accessToken, result.nickname, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String t) {
                        webView.reload();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Error code -1 gets a fixed network-failure message; any other code shows
                        // the message the call returned.
                        if (errorCode == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(errorMsg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showShortToast("微信绑定失败");
            }
        });

    }


}

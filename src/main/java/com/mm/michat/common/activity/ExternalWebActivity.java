/*
 * Shows a web page inside the app, loads it with HTTP headers built from an encrypted query
 * parameter, and sends payment, deep-link and custom-scheme navigations out to other apps or to
 * DeepLinkHandler. The activity reads its URL and titles from the intent, then builds the title
 * bar and the WebView in initView. Each navigation goes through ExternalWebViewClient, which calls
 * parseUrlParams first so that extraHeaders matches the URL about to load. ExternalChromeClient
 * opens a gallery-or-camera chooser for page file inputs, and the result comes back through
 * onActivityResult or the permission callbacks. EventBus events reload the page, finish a pending
 * task, or run an account-bind chain that ends by reloading.
 */
package com.mm.michat.common.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.CommonEvent;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.PermissionUtil;
import unnamed.ReloadEvent;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.WxApi;
import unnamed.WxApiManager;
import unnamed.WxCodeEvent;

/**
 * Needs onCreate to run before initView uses the views, because ButterKnife binds the fields there
 * and getIntentData fills the strings.
 */
public class ExternalWebActivity extends MichatBaseActivity {

    public String title = "";
    public String url;
    public String rightTitle = "";
    public String rightUrl = "";
    /**
     * Shared flag: set to true when a page starts and to false when a main-frame load fails. It
     * allows the close icon to show and page titles to be recorded.
     */
    public boolean canShowClose = true;
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.iv_reload)
    public ImageView ivReload;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rlWebviewTitle;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.webview_progress)
    public ProgressBar webviewprogress;
    /**
     * Headers sent with every loadUrl call. parseUrlParams clears and refills this map on every
     * navigation, so it always holds the headers for the URL most recently parsed.
     */
    public Map<String, String> extraHeaders;
    /**
     * Maps each page URL to the last title received for it. Entries are added only while
     * canShowClose is true.
     */
    public Map<String, String> pageTitles;
    /**
     * Callback for the multi-URI file chooser. It is set by openImageChooserArray and cleared once
     * handleFileResult or a cancelled result has answered it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * File URI that camera apps are asked to write into. It is used as the fallback result when
     * the returned intent carries no data.
     */
    public Uri cameraImageUri;
    /**
     * Holds the chooser intent so the permission callbacks can start it after the camera
     * permission is answered, despite the field's name.
     */
    public Intent cameraIntent;
    /**
     * Callback for the single-URI chooser path that openFileChooser uses, answered in
     * onActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Request code for the multi-URI chooser started from openImageChooserArray. Its result is
     * handled by handleFileResult.
     */
    public static final int REQUEST_CAMERA = 5;
    /**
     * Request code for the single-URI chooser started from openFileChooser.
     */
    public static final int REQUEST_FILE_CHOOSER = 2;
    /**
     * Key stored by an "add" CommonEvent. A later "success" event with the same value triggers the
     * task submission.
     */
    public String pendingCommonKey = "";

    @Override
    public void getIntentData() {
        // Any extra that is absent leaves the field null, which replaces the "" defaults. The
        // later isEmpty checks cover that case.
        title = this.getIntent().getStringExtra("title");
        url = this.getIntent().getStringExtra("URI");
        rightTitle = this.getIntent().getStringExtra("righttitle");
        rightUrl = this.getIntent().getStringExtra("righturl");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        webView.destroy();
        if (WxApiManager.getApi() != null) {
            WxApiManager.detach();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);

        extraHeaders = new HashMap<>();
        pageTitles = new HashMap<>();
        ivTitleGoback.setVisibility(View.VISIBLE);

        // 初始化组件隐藏状态
        updateCloseButton(webView.canGoBack());
        // The right-hand text shows only when both rightTitle and rightUrl are non-empty. An empty
        // rightUrl hides it again even if a title was set.
        if (!StringUtils2.isEmpty(rightTitle)) {
            tvReghttitle.setText(rightTitle);
            updateTitleVisibility(webView.canGoBack());
        } else {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (StringUtils2.isEmpty(rightUrl)) {
            tvReghttitle.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("");
        }


        configureWebSettings(webView);
        webView.setWebViewClient(new ExternalWebViewClient());

        //添加Webview对JS弹出框的支持
        webView.setWebChromeClient(new ExternalChromeClient());
        if (!StringUtils2.isEmpty(url)) {
            if (url.contains("web://")) {
                url = url.replace("web://", "");
            }
            if (url.startsWith("gogo://")) {
                url = url.replace("gogo://", "");
            }

            // Runs before loadUrl so that extraHeaders holds the headers taken from this URL's
            // query.
            parseUrlParams(url);

            webView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Uses the user agent from ApiHelper and turns on JavaScript, DOM storage, file access and
     * JavaScript-opened windows for the pages loaded here.
     */
    private void configureWebSettings(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setUserAgentString(ApiHelper.buildUserAgent());
        settings.setJavaScriptEnabled(true); // 支持JavaScript

        settings.setUseWideViewPort(true);   // 适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            webView.getSettings().setDomStorageEnabled(true);
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from Lollipop. The version check keeps
            // older devices from calling it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void parseUrlParams(String bodyUrl) {


        try {
            // Clearing first means a URL without the parameter loads with no extra headers, and
            // the previous page's headers are not carried over.
            extraHeaders.clear();
            // The user-id and password headers are added only when ApiHosts.isApiHost accepts the
            // URL with both custom prefixes removed. Other key/value pairs are added for any host.
            boolean ownHost = ApiHosts.isApiHost(bodyUrl.replace("web://", "").replace("gogo://", ""));//用户凭证只发给应用自己的接口域名


            String needAception = "";
            String needvalues = "";

            // A '?' at index 0 is skipped, so a query with no path before it is not parsed.
            if (bodyUrl.indexOf("?") > 0) {
                String[] urlarray = bodyUrl.split("\\?");
                if (1 < urlarray.length) {
                    String realParams = urlarray[1];
                    Logger.logDebugWithTag("webviewtest", "query= " + realParams);
                    String[] querys = realParams.split("&");
                    for (String item : querys) {
                        // Splitting on "=" keeps only the text between the first and second '=' as
                        // the value. If the parameter appears more than once, the last one wins.
                        String[] params = item.split("=");
                        String name = params[0];
                        if (!StringUtils2.isEmpty(name) && name.equals("ShanaiSign")) {
                            if (params.length > 1) {
                                needvalues = params[1];
                                needAception = name;
                            }
                        }
                    }
                }
            }
            if (StringUtils2.isEmpty(needvalues) || StringUtils2.isEmpty(needAception)) {
                return;
            }

            if (!needAception.equals("ShanaiSign")) {
                return;
            }


            // Passes the query value to CryptoUtils.decrypt with MiChatApplication.rsaEncryptedKey
            // and AppKeyConfig.hexDigits. The result is read as "&"-joined key=value pairs.
            needvalues = CryptoUtils.decrypt(needvalues, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);

            Logger.logDebugWithTag("webviewtest", "AllUrlParam= " + needvalues);

            // The decrypted text must contain '&' after its first character. A single pair such as
            // "needuserid=true" therefore adds no headers.
            if (StringUtils2.isEmpty(needvalues) || needvalues.indexOf("&") <= 0) {
                return;
            }


            String[] rusltarray = needvalues.split("&");
            for (String item : rusltarray) {
                String[] params = item.split("=");

                String key = params[0];
                String value = "";
                if (params.length > 1) {

                    value = params[1];
                }

                if (!StringUtils2.isEmpty(key) && key.equals("needuserid")) {
                    if (!StringUtils2.isEmpty(value) && value.equals("true") && ownHost) {
                        extraHeaders.put("X-API-USERID", UserSession.getUserid());
                    }
                } else if (!StringUtils2.isEmpty(key) && key.equals("needpwd")) {
                    if (!StringUtils2.isEmpty(value) && value.equals("true") && ownHost) {
                        extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
                    }
                } else {
                    if (!StringUtils2.isEmpty(key) && !StringUtils2.isEmpty(value)) {
                        extraHeaders.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithTag("webviewtest", "error= " + e.getMessage());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page is tracked under the intent title, and onPause closes it with the same name.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    /**
     * 监听 返回按键  -- 根据webview是否有上级页面进行选择
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first. With no history it calls finish() and
        // still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The close icon always finishes, while the back arrow behaves like the hardware back key.
     */
    @OnClick({R.id.iv_title_close, R.id.iv_title_goback, R.id.tv_reghttitle, R.id.iv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reload:
                break;
            case R.id.iv_title_close:
                finish();
                break;
            case R.id.iv_title_goback:
                if (webView.canGoBack()) {// 判断webview是否有上级页面
                    webView.goBack();
                } else {
                    finish();// 如果返回值为false，则退出Activity
                }
                break;

            case R.id.tv_reghttitle:
                if (!StringUtils2.isEmpty(rightUrl)) {
                    // Stores the stripped URL back into rightUrl, so repeated taps load the same
                    // address and reparse its headers.
                    rightUrl = rightUrl.replace("web://", "");
                    parseUrlParams(rightUrl);
                    webView.loadUrl(rightUrl, extraHeaders);

                }
                break;
        }
    }

    /**
     * Shows the close icon only when there is history to go back from and no main-frame error has
     * cleared canShowClose. With no history it is hidden.
     */
    public void updateCloseButton(boolean canGoBack) {
        if (canGoBack) {
            if (canShowClose) {
                ivTitleClose.setVisibility(View.VISIBLE);
            }
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the right-hand text while the user is on a page deeper than the first. It shows again
     * on the first page only if rightTitle is non-null.
     */
    public void updateTitleVisibility(boolean canGoBack) {
        if (canGoBack) {
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (rightTitle != null) {
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commonEven(CommonEvent event) {
        if (event != null) {
            if (event.getType().equals("add")) {
                if (!StringUtils2.isEmpty(event.getValue())) {
                    pendingCommonKey = event.getValue();
                }
            } else if (event.getType().equals("success")) {
                if (!StringUtils2.isEmpty(event.getValue())) {
                    if (event.getValue().equals(pendingCommonKey)) {
                        new UserApi().submitTask(UserSession.getUserid(), "8","client", new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }


                            @Override
                            public void onFail(int i, String s) {

                            }

                        });
                    }
                }

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReloadEvent event) {
        if (webView != null && event != null) {
            webView.reload();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(WxCodeEvent event) {
        if (event != null) {
            requestWxBind(event.getCode());
        }
    }

    /**
     * First step of the chain getOpenInfo → bindWxUser → getUserInfo → loginByOpenAccount →
     * reload. The app id and secret come from system-setting preferences, with AppKeyConfig values
     * as defaults.
     */
    private void requestWxBind(String code) {
        String appid = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappid", AppKeyConfig.mapKey);
        String appsecret = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("wxtixianappsecret", AppKeyConfig.mapSecret);

        // If either value is empty, the code is dropped without any request or message.
        if (StringUtils2.isEmpty(appid) || StringUtils2.isEmpty(appsecret)) {
            return;
        }


        new WxApi().getOpenInfo(code, appid, appsecret, new HttpCallback2<WxOpenInfo>() {

            @Override
            public void onSuccess(WxOpenInfo openInfo) {
                // A null result stops the chain silently. Only onFail shows the bind-failure
                // toast.
                if (null != openInfo) {
                    bindWxUser(openInfo);
                }
            }


            @Override
            public void onFail(int i, String s) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Takes openid and accessToken from the first step and passes them, with the nickname from
     * getUserInfo, to loginByOpenAccount. A successful login reloads the page.
     */
    private void bindWxUser(WxOpenInfo openInfo) {

        new WxApi().getUserInfo(openInfo.openid, openInfo.accessToken, new HttpCallback2<WxUserInfo>() {
            @Override
            public void onSuccess(WxUserInfo userInfo) {
                new UserApi().loginByOpenAccount(openInfo.openid, openInfo.accessToken, userInfo.nickname, new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String original) {
                        webView.reload();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A code of -1 shows the network-failure text, and any other code shows
                        // the server's own message.
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("网络连接失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                showShortToast("微信绑定失败");
            }
        });
    }

    /**
     * Sends every navigation through the String overload. On newer platforms this works because
     * the request overload below calls super, which forwards to the String version.
     */
    public class ExternalWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.logDebugWithTag("webviewtest", "shouldOverrideUrlLoading:---------" + url);

            // Called before the empty check so that extraHeaders is cleared or rebuilt for every
            // navigation, including those that are handed off.
            parseUrlParams(url);

            if (StringUtils2.isEmpty(url)) {
                return true;
            }

            // This host is matched by substring before the generic http check, so it loads in the
            // WebView with the current headers.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, extraHeaders);
                return true;
            }

            // A URL containing this host is handed to an external VIEW intent instead of loading
            // in place. If no app can take it, DeepLinkHandler gets the URL.
            if (url.contains("mclient.alipay.com")) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String responseurl = "";
                if (!StringUtils2.isEmpty(responseurl)) {
                    intent.setData(Uri.parse(responseurl));
                } else {
                    intent.setData(Uri.parse(url));
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
                }
                return true;
            }


            // Payment schemes are opened by the app that claims them. When startActivity throws,
            // for example because no activity matches, DeepLinkHandler handles the URL instead.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
                }
                return true;
            }


            if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
                }
                return true;
            }

            // The page is reloaded by hand rather than returning false, so the headers parsed
            // above go with the request.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url, extraHeaders);
                return true;
            }


            if (url.startsWith("goto://")) {
                //跳转应用页面
                DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
                return true;
            }

            if (url.startsWith("in://")) {
                //跳转应用页面
                DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
                return true;
            }

            if (url.startsWith("web://")) {
                //跳转外部链接
                String uri = url.replace("web://", "");
                webView.loadUrl(uri, extraHeaders);
                return true;
            }

            if (url.startsWith("gogo://")) {
                //跳转外部链接
                String uri = url.replace("gogo://", "");
                webView.loadUrl(uri, extraHeaders);
                return true;
            }


            // The link is started only when AppUtil.hasLaunchIntent finds the checked package.
            // Otherwise a toast is shown, and the method still returns true, so the page stays
            // where it is.
            if (url.startsWith("mqqwpa://")) {
                //跳转QQ客戶端
                //检测QQ是否安装
                if (AppUtil.hasLaunchIntent(ExternalWebActivity.this, "com.tencent.mobileqq")) {

                    String qqurl = url;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl)));
                    return true;
                } else {

                    showShortToast("本机未安装QQ应用");
                }
            } else {
                // 其他链接交给应用内跳转处理
                DeepLinkHandler.handleUrl(url, ExternalWebActivity.this);
            }

            // Every path returns true, so the WebView never loads a URL by itself. Any scheme not
            // matched above goes to DeepLinkHandler.
            return true;
        }


        /**
         * Cancelling makes any page with a certificate error fail to load, with no prompt to the
         * user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Logger.logDebugWithTag("webviewtest", "shouldOverrideUrlLoading:---------" + "request url = " + request.getUrl());

            if (request.getRequestHeaders() != null) {
                Logger.logDebugWithTag("webviewtest", "shouldOverrideUrlLoading:---------" + "request Headers = " + request.getRequestHeaders().size());
            }


            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebugWithTag("webviewtest", "onPageStarted--------------" + url);


            // A new page start clears any earlier error state, so the close icon and title
            // recording can work again.
            setCloseVisible(true);
            ivReload.setVisibility(View.GONE);

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            updateTitleVisibility(view.canGoBack());
            updateCloseButton(view.canGoBack());
            webviewprogress.setVisibility(View.GONE);
            Logger.logDebug("onPageCommitVisible");
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug("onPageFinished--------------" + url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images or scripts are ignored. Only a failed main
            // document shows the reload icon.
            if (!request.isForMainFrame()) {
                return;
            }
            // Clearing canShowClose keeps the close icon hidden and stops title recording until
            // the next onPageStarted.
            setCloseVisible(false);
            ivTitleClose.setVisibility(View.GONE);
            ivReload.setVisibility(View.VISIBLE);
            // The report reads error.getDescription, which needs API 23 (M), and is skipped on
            // older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                LogUtils.recordError("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logDebug("onReceivedError");
        }
    }

    /**
     * Handles file inputs and titles for the page. Both chooser paths put the gallery picker and
     * one explicit intent per camera app into a single chooser.
     */
    public class ExternalChromeClient extends WebChromeClient {

        //扩展浏览器上传文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {


            PackageManager packageManager = ExternalWebActivity.this.getPackageManager();
            final File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // A timestamp name gives each attempt a new file, for example "IMG_1700000000000.jpg"
            // in Pictures/MyApp.
            File file = new File(imageStorageDir + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis())
                    + ".jpg");
            cameraImageUri = Uri.fromFile(file);

            final List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


            final List<ResolveInfo> listCam = packageManager
                    .queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                // Each camera app gets its own explicit intent that writes to cameraImageUri.
                // "output" is the key that MediaStore.EXTRA_OUTPUT uses.
                intent.setComponent(new ComponentName(res.activityInfo.packageName,
                        res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra("output", cameraImageUri);
                cameraIntents.add(intent);
            }


            uploadMessage = uploadMsg;


            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            Intent chooserIntent = Intent.createChooser(i, "选择图片");
            // 追加照相机选项
            cameraIntent = chooserIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            // The camera permission is checked only if some activity can take a capture intent.
            // Without one, the gallery chooser starts at once.
            if (captureIntent.resolveActivity(ExternalWebActivity.this.getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(ExternalWebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
                } else {
                    PermissionUtil.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备", 1001, new String[]{Manifest.permission.CAMERA});
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
            }

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it if hidden and sets its progress.
            if (newProgress == 100) {
                webviewprogress.setVisibility(View.GONE);
            } else {
                if (webviewprogress.getVisibility() == View.GONE)
                    webviewprogress.setVisibility(View.VISIBLE);
                webviewprogress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            openImageChooserArray(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }

        public void openImageChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        /**
         * Multi-URI path, the same as openFileChooser except that it stores filePathCallback, uses
         * REQUEST_CAMERA, and uses permission request code 1000.
         */
        public void openImageChooserArray(ValueCallback<Uri[]> filePathCallback, String[] value) {

            File imageStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES)
                    , "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // Create camera captured image file path and name
            File file = new File(imageStorageDir + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis())
                    + ".jpg");
            cameraImageUri = Uri.fromFile(file);

            // Camera capture image intent
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            final List<Intent> cameraIntents = new ArrayList<Intent>();
            PackageManager packageManager = ExternalWebActivity.this.getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                cameraIntents.add(intent);
            }

            ExternalWebActivity.this.filePathCallback = filePathCallback;

            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(pickIntent, "选择图片");
            // 追加照相机选项
            cameraIntent = chooserIntent;
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
            if (captureIntent.resolveActivity(ExternalWebActivity.this.getPackageManager()) != null) {
                if (PermissionUtil.hasPermissions(ExternalWebActivity.this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(chooserIntent, REQUEST_CAMERA);
                } else {
                    PermissionUtil.requestPermissions(ExternalWebActivity.this, "此功能需要访问您的相机设备", 1000, new String[]{Manifest.permission.CAMERA});
                }
            } else {
                startActivityForResult(chooserIntent, REQUEST_CAMERA);
            }
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (isCloseVisible()) {
                pageTitles.put(view.getUrl(), title);
                if (pageTitles.size() > 0) {
                    for (Map.Entry<String, String> item : pageTitles.entrySet()) {
                        // The current URL's entry has just been stored with this title, so every
                        // iteration writes the same title text.
                        if (view.getUrl().equals(item.getKey())) {
                            tvTitle.setText(item.getValue());
                        } else {
                            tvTitle.setText(title);
                        }
                    }
                } else {
                    tvTitle.setText(title);
                }


            }

        }
    }


    @TargetApi(21)
    private void handleFileResult(Intent data) {


        Uri[] results = null;

        // Parse the activity result
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            // Example: three picked images with no data string or getData give an array of three
            // URIs.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                results = new Uri[]{uri};
            }
        }


        if (results == null) {
            // 没有返回数据时使用拍照得到的图片
            if (cameraImageUri != null) {
                results = new Uri[]{cameraImageUri};
            }
        }


        // filePathCallback must be non-null here. It is set by openImageChooserArray before
        // REQUEST_CAMERA is started, and cleared after answering so a later result cannot reuse
        // it.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else if (requestCode == 1001) {
            startActivityForResult(cameraIntent, REQUEST_FILE_CHOOSER);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 没有相机权限时只从相册选择
        if (requestCode == 1000 || requestCode == 1001) {
            // Removing the camera intents leaves only the gallery picker. The chooser then starts
            // through the same path as when the permission is granted.
            cameraIntent.removeExtra(Intent.EXTRA_INITIAL_INTENTS);
            onPermissionsGranted(requestCode, perms);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers any waiting callback with null and clears it, so
        // the page's file input gets a reply.
        if (resultCode != RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                handleFileResult(data);
                break;
            case REQUEST_FILE_CHOOSER: {
                if (null == uploadMessage) {
                    return;
                }
                // For the single-URI path, no returned intent means the camera file is used, and
                // otherwise the returned data URI is used.
                Uri result = resultCode != RESULT_OK ? null : data == null ? cameraImageUri : data.getData();

                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                break;
            }
        }


    }


    /**
     * Reads the shared flag that onPageStarted sets and onReceivedError clears.
     */
    private boolean isCloseVisible() {
        return canShowClose;
    }

    /**
     * Assigns the flag and returns the value it was given.
     */
    private boolean setCloseVisible(boolean bool) {
        return canShowClose = bool;
    }
}

/*
 * Shows a web page in a bottom-anchored dialog that spans the screen's width and 60% of its
 * height. onCreate reads the "web_url" argument into url, onCreateView sizes the window, and
 * onViewCreated calls initView, which builds the header map, configures the WebView, installs both
 * clients and starts the first load. The headers map is shared by initView, headersFor and
 * WeekWebViewClient: the login headers go in only when ApiHosts.isApiHost(url) holds, and
 * headersFor drops them for links to another host or scheme. WeekWebViewClient routes each tapped
 * link by its scheme, and onDestroy releases the WebView and detaches WxApiManager.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mm.michat.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppUtil;
import unnamed.DeepLinkHandler;
import unnamed.Logger;
import unnamed.LogUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.WxApiManager;

public class WeekStarDialog extends BaseDialogFragment {

    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    public String url;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    public Map<String,String> headers;

    private Map<String, String> headersFor(String target) {
        Uri base = url == null ? null : Uri.parse(url);
        Uri dest = Uri.parse(target);
        if (base != null && base.getHost() != null && base.getHost().equalsIgnoreCase(dest.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(dest.getScheme())) {
            return headers;
        }
        // The copy keeps every other entry, such as Referer.
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    /**
     * Needs url to be set by onCreate and the views to be bound first, which is why onViewCreated
     * calls it.
     */
    private void initView() {
        headers = new HashMap<>();
        if (ApiHosts.isApiHost(url)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(ApiHelper.buildUserAgent());
        settings.setJavaScriptEnabled(true);//允许JS交互
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        /**
         * 缓存模式 分为四种 (1)LOAD_CACHE_ONLY不使用网络，只读取本地缓存数据（2）LOAD_DEFAULT（3）LOAD_NO_CACHE
         * 不适用缓存，只从网络获取数据。（4）LOAD_CACHE_ELSE_NETWORK ，只要本地有，无论是否过期，或者no-cache都使用缓存中的数据。
         */
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A failure in these two settings is only printed, and loading still goes ahead.
        try{
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http content on API 21 and
                // higher.
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WeekWebViewClient());
        web_view.setWebChromeClient(new ProgressWebChromeClient());
        // The first load sends the full map, since url is always the same origin as itself.
        web_view.loadUrl(url,headers);
        // Despite the view's name, tapping this image only closes the dialog.
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView supplies the dialog's content, since window features must
        // be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // 去掉Dialog默认padding
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
            // Example: a display 1920 px tall gives a window 1152 px tall.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);    //高度
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;   //添加动画
            dialogWindow.setAttributes(lp);

            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            // Colour 0 makes the window background fully transparent.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            // If there are no arguments, url stays null and headersFor treats every link as
            // another origin.
            url = bundle.getString("web_url");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_anchor_week_star;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding may not have happened if the view was never created, hence the null check.
        if (web_view != null) {
            web_view.destroy();
        }
        if (WxApiManager.getApi() != null) {
            WxApiManager.detach();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public class WeekWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never follows a link by itself and every load goes
         * through the branches below. The url parameter shadows the dialog's url field, so
         * headersFor still compares against the original page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            if (!StringUtils2.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Referer is written into the shared map, so it also travels with later loads
                    // that get that map or a copy of it.
                    headers.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    DeepLinkHandler.handleUrl(url, context);
                } else if (url.startsWith("in://")) {
                    DeepLinkHandler.handleUrl(url, context);
                } else if (url.startsWith("web://")) {
                    headers.put("Referer", url);
                    url = url.replace("web://", "");
                    web_view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the link externally only when the QQ package has a launch intent,
                    // otherwise shows a toast.
                    if (AppUtil.hasLaunchIntent(context, "com.tencent.mobileqq")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                    }
                } else {
                    DeepLinkHandler.handleUrl(url, context);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug("onPageStarted--------------" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug("onPageFinished--------------" + url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists only from API 23, so on older versions the
            // error is just logged as a debug line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-" + "错误的userid=" + UserSession.getUserid());
                LogUtils.logMessage("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logDebug("onReceivedError");
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger.logDebug("onPageCommitVisible");
            // Hides the bar as soon as the page is first drawn, which can be before progress
            // reaches 100.
            if(progress_bar!=null){
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of continuing.
            handler.cancel();
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            if (progress_bar != null) {
                // At 100 the bar hides. Below 100 it is shown again only if hidden, so a new
                // navigation brings it back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }
}

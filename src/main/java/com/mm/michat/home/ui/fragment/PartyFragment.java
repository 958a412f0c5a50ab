package com.mm.michat.home.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.DeepLinkHandler;
import unnamed.Logger;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class PartyFragment extends MichatBaseFragment {
    public static final String TAG = PartyFragment.class.getSimpleName();

    @BindView(R.id.webView)
    public WebView webView;
    public String statusText = "在线";
    /**
     * Replaced in initView by the entry from the arguments; headersFor compares target URLs
     * against its url.
     */
    public SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    /**
     * Argument key for the NearlistBean Parcelable, not for a title string.
     */
    public static final String KEY_TITLE = "title";

    /**
     * Built in initView; holds the user id and password only when the entry's URL is an API host,
     * and is otherwise empty.
     */
    public Map<String, String> httpHeaders;

    /**
     * 获得PartyFragment的一个实例
     */
    public static PartyFragment newInstance(SysParamBean.NearlistBean el) {
        Bundle b = new Bundle();
        b.putParcelable(KEY_TITLE, el);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Requires arguments set by newInstance; a fragment built any other way has null arguments
        // here.
        nearlistBean = getArguments().getParcelable(KEY_TITLE);
        httpHeaders = new HashMap<>();

        initWebSettings(webView);
        // Credentials are attached only for API hosts; other URLs load with an empty header map.
        if (ApiHosts.isApiHost(nearlistBean.url)) {
            httpHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            httpHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        webView.setWebViewClient(new PartyWebViewClient());
        webView.setWebChromeClient(new PartyChromeClient());

        webView.loadUrl(nearlistBean.url, httpHeaders);

    }

    /**
     * 初始化WebSettings
     *
     * @param webView
     */
    private void initWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(ApiHelper.buildUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);        //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置webview缓存模式

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        //开启DomStorage缓存
        try {
            // DOM storage and, from Lollipop on, mixed-content compatibility mode; an exception
            // here is printed and the settings already made stay in place.
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the shared httpHeaders map only when the URL's host and scheme match the entry's,
     * ignoring case; e.g. an https entry on host h gives headers to https on H but an empty map to
     * http on h. A missing entry, entry URL or target URL also gives an empty map.
     */
    private Map<String, String> headersFor(String url) {
        if (nearlistBean == null || nearlistBean.url == null || url == null) {
            return new HashMap<>();
        }
        Uri base = Uri.parse(nearlistBean.url);
        Uri target = Uri.parse(url);
        if (base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())) {
            return httpHeaders;
        }
        return new HashMap<>();
    }


    public class PartyChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class PartyWebViewClient extends WebViewClient {
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebugWithTag("nicaia", new Object[]{"onPageFinished--------------" + url});
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebugWithTag("nicaia", new Object[]{"onPageStarted--------------" + url});
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The certificate error is not accepted.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            WebView.HitTestResult hit = view.getHitTestResult();
            // Returning false lets the WebView load the URL itself, without headersFor.
            if (hit.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
            if (!StringUtils2.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Loads in this WebView with headers chosen per URL, and returns true so the
                    // WebView does not load it a second time.
                    view.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.startsWith("goto://")) {
                    return true;
                } else if (url.startsWith("in://")) {//一些内部跳转
                    DeepLinkHandler.handleUrl(url, getContext());
                    return true;
                } else if (url.startsWith("web://")) {
                    url = url.replace("web://", "");
                    webView.loadUrl(url, headersFor(url));
                    return true;
                }
            }
            // Empty URLs and unknown schemes are also consumed, so nothing loads.
            return true;
        }


    }

}

/*
 * Hosts a full-height bottom sheet with a WebView that loads the URL from the "web_url" argument
 * and lets the page steer the dialog through custom URL schemes. onCreateView sizes the window and
 * installs the back-key rules, onViewCreated runs initView to configure the WebView and issue the
 * first load, and PageViewClient intercepts every navigation. The page-controlled state
 * (frameClose, closeTip and the countdown) is shared by the back-key listener, the scheme handler
 * and a main-looper Handler that performs delayed closing, countdown expiry and tip toasts.
 * onResume reloads when the user returns unless the start URL opts out, and teardown cancels the
 * timer and destroys the WebView.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppKeyConfig;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppUtil;
import unnamed.ByteTransform;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.LiveRoomEvent;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.WxApiManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;

public class WebDialog extends BaseDialogFragment {

    public String url;
    public int screenHeight;

    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * Request headers for loads: user credentials only when the start URL is an API host, screen
     * height in px and dp, and the latest Referer; headersFor strips the credentials for other
     * hosts.
     */
    public Map<String, String> headers;
    /**
     * Lets onResume skip its first call, since initView already loads the page.
     */
    public boolean firstResume = true;
    public String frameClose = "0";
    public String closeTip = "";
    /**
     * Countdown length in milliseconds, from counting_down seconds times 1000; 0 means no
     * countdown.
     */
    public int countdownMillis = 0;
    public Timer timer = null;
    /**
     * Anything but "1", read from an isflush query parameter, stops onResume from reloading.
     */
    public String isFlush = "1";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("web_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // screenHeight has to be set here, before onViewCreated calls initView, because it is
            // sent in the heightPx and heightDp headers.
            screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.height = screenHeight;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // While closing is blocked the back key is consumed and only the close tip, if
                    // any, is toasted.
                    if (frameClose.equals("1")) { //后退键关闭页面
                        if (!StringUtils2.isEmpty(closeTip)) {
                            handler.sendEmptyMessage(3);
                        }
                        return true;
                    } else {
                        /**
                         * 如果是当前打开的主页，则关闭本页
                         */
                        if (url.equals(web_view.getUrl())) {
                            // Back on the start page cancels the dialog 500 ms later through
                            // message 1 rather than navigating back.
                            handler.sendEmptyMessageDelayed(1, 500);
                            return true;
                        }
                        if (web_view.canGoBack()) {
                            // History steps back on key release only, but the press is consumed
                            // too so the dialog does not treat it as a close; with no history the
                            // key falls through to default handling.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                web_view.goBack();
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on the main looper so the Timer thread's expiry message and the page callbacks all
     * touch dialog state on the UI thread: 1 cancels the dialog, 2 ends the countdown, 3 toasts
     * closeTip.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getDialog() != null) {
                        getDialog().cancel();
                    }
                    break;
                case 2:
                    frameClose = "0";//倒计时结束
                    break;
                case 3:
                    Toast.makeText(getContext(), closeTip, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private void initView() {
        headers = new HashMap<>();
        if (ApiHosts.isApiHost(url)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        headers.put("heightPx",screenHeight+"");
        headers.put("heightDp", ScreenUtil.pxToDp(getContext(),screenHeight)+"");
        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(ApiHelper.buildUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Mixed-content mode is only set from Lollipop up, where the setter exists; the try keeps
        // a failing setting from stopping the load.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new PageViewClient());
        web_view.setWebChromeClient(new ProgressChromeClient());
        web_view.setBackgroundColor(Color.TRANSPARENT);
        web_view.getBackground().setAlpha(0);

        if (url.contains("isflush") && url.contains("?")) {
            String[] params = url.substring(url.indexOf("?") + 1).split("&");
            for (String param : params) {
                if (param.startsWith("isflush")) {
                    isFlush = param.replace("isflush=", "");
                }
            }
        }
        web_view.loadUrl(url, headers);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 percent and shown again when a later load reports lower
            // progress.
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Cancelling the handler stops the load for any certificate error instead of
            // proceeding.
            handler.cancel();
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger.logDebug("onPageCommitVisible");
            // Hides the bar as soon as the new page is first drawn, which can be before progress
            // reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug("onPageFinished--------------" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug("onPageStarted--------------" + url);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription needs API 23, so errors are only reported and logged
            // from M upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(
                        request.getUrl().toString(),
                        error.getDescription().toString(),
                        "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid()
                );
                LogUtils.logError(
                        "WEBACTIVITY访问失败",
                        "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription()
                );
            }
            Logger.logDebug("onReceivedError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true on every path, including exceptions, so the WebView never navigates on
            // its own; http and https pages are loaded explicitly with headers instead.
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            try {
                if (!StringUtils2.isEmpty(url)) {
                    if (url.startsWith("close://")) {
                        if (frameClose.equals("0")) {
                            EventBus.getDefault().post(new LiveRoomEvent("close_web_dialog"));
                        } else if (!StringUtils2.isEmpty(closeTip)) {
                            handler.sendEmptyMessage(3);
                        }
                        return true;
                    } else if (url.startsWith("clearcache://")) {
                        clearCache();
                        return true;
                    } else if (url.startsWith("wbreload://")) { //重新加载网页
                        reloadPage();
                        return true;
                    } else if (url.startsWith("canclose://")) { //frame_close=0&close_tip&counting_down=0
                        String[] params = url.replace("canclose://", "").split("&");
                        for (String param : params) {
                            if (param.startsWith("frame_close")) {
                                frameClose = param.replace("frame_close=", "");
                            }
                            if (param.startsWith("close_tip")) {
                                closeTip = param.replace("close_tip=", "");
                                // The tip arrives encoded in the URL and is stored after
                                // ByteTransform decoding.
                                closeTip = ByteTransform.decode(closeTip);
                            }
                            if (param.startsWith("counting_down")) {
                                String counting_down = param.replace("counting_down=", "");
                                countdownMillis = StringUtils2.isEmpty(counting_down) ? 0 : Integer.parseInt(counting_down) * 1000;
                                startCountdown();
                            }
                        }
                        return true;
                    } else if (!NetworkUtils.isConnected(getContext())) {
                        ToastUtils2.sendPlainMessage("网络连接失败");
                        return true;
                    } else if (!url.startsWith("http://") && !url.startsWith("https://")) { //scheme
                        if (url.startsWith("goto://")) {
                            DeepLinkHandler.handleUrl(url, context);
                            return true;
                        } else if (url.startsWith("in://jsmsg")) {
                            postJsMessage(url);
                            return true;
                        } else if (url.startsWith("in://")) {
                            DeepLinkHandler.handleUrl(url, context);
                            return true;
                        } else if (url.startsWith("web://")) {
                            // Referer goes into the shared map, so it is sent on this load and
                            // later ones; headersFor decides whether the credentials travel with
                            // it.
                            headers.put("Referer", url);
                            String web_url = url.replace("web://", "");
                            web_view.loadUrl(web_url, headersFor(web_url));
                        } else if (url.startsWith("mqqwpa://")) {
                            if (AppUtil.hasLaunchIntent(context,"com.tencent.mobileqq")) {
                                Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(qqIntent);
                            } else {
                                ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                            }
                        } else {
                            // Any other non-http scheme is handed to DeepLinkHandler.
                            DeepLinkHandler.handleUrl(url, context);
                        }
                    } else { //直接在本页打开
                        headers.put("Referer", url);
                        view.loadUrl(url, headersFor(url));
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    private Map<String, String> headersFor(String target) {
        String baseHost = url == null ? null : Uri.parse(url).getHost();
        String targetHost = target == null ? null : Uri.parse(target).getHost();
        if (baseHost != null && baseHost.equalsIgnoreCase(targetHost)) {
            return headers;
        }
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    public void clearCache() {
        if (web_view != null) {
            web_view.clearCache(true);
        }
    }

    public void startCountdown() {
        // Any earlier timer is cancelled first, so a new counting_down replaces rather than
        // stacks. With countdownMillis 0 nothing is scheduled and frameClose keeps its current
        // value.
        cancelCountdown();
        timer = new Timer();
        if (countdownMillis == 0) {
            return;
        }
        final Timer current = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task posts to the main-looper handler instead of changing frameClose on the
                // timer thread, then cancels its own one-shot timer.
                handler.sendEmptyMessage(2);
                current.cancel();
            }
        };
        timer.schedule(task, countdownMillis);
    }

    public void cancelCountdown() {
        // Clears timer so later calls are no-ops; exceptions from cancel or purge are only
        // printed.
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadPage() {
        if (web_view != null) {
            web_view.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its pending task from firing after the dialog is destroyed.
        cancelCountdown();
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        // WxApiManager.detach runs only when getApi returns a non-null value.
        if (WxApiManager.getApi() != null) {
            WxApiManager.detach();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null) {
            // Reloads on every resume after the first, unless isflush turned the refresh off.
            if (!firstResume && isFlush.equals("1")) {
                web_view.reload();
            }
        }
        firstResume = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_web_dialog;
    }

    private void postJsMessage(String urlData) { //scheme: in://jsmsg?data=xxx
        try {
            String tmp = "";
            if (urlData.contains("?")) {
                tmp = urlData.substring(urlData.indexOf("?") + 1);
            }
            if (TextUtils.isEmpty(tmp)) {
                return;
            }
            if (!tmp.contains("=")) {
                return;
            }
            tmp = tmp.replace("data=", "");
            // The payload is decrypted with CryptoUtils using the application's key values and
            // ByteTransform-decoded as UTF-8. An empty result is dropped; otherwise it is posted
            // as a js_msg event carrying it as uid, and any failure is only printed.
            String aesKey = CryptoUtils.decrypt(tmp, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            String aesVar = ByteTransform.decode(aesKey, "utf-8");
            if (TextUtils.isEmpty(aesVar)) {
                return;
            }
            LiveRoomEvent event = new LiveRoomEvent("js_msg");
            event.setUid(aesVar);
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

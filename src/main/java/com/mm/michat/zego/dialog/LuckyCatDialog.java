/*
 * Shows a full-height bottom dialog with a WebView that loads the page given in the "web_url"
 * argument, and turns custom URL schemes from that page into app actions. onCreate reads the URL,
 * onCreateView sizes the window and installs the back-key handling, and onViewCreated calls
 * initView to configure the WebView, build the headers and start the load. The headers map is
 * shared by the first load and by later navigations; headersFor strips the user credentials
 * whenever a target's scheme, host or port differs from webUrl. Page actions leave the dialog as
 * LiveRoomEvent posts on EventBus. On each resume after the first, the page reloads unless the
 * URL's isflush parameter holds a value other than 1.
 */
package com.mm.michat.zego.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppKeyConfig;
import unnamed.AppUtil;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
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

@SuppressLint("SetJavaScriptEnabled")
public class LuckyCatDialog extends BaseDialogFragment  {

    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * Start page URL from the arguments; initView and the back handler call methods on it, so the
     * "web_url" argument is required, and headersFor takes the trusted origin from it.
     */
    public String webUrl;
    /**
     * Display height in pixels, set in onCreateView before initView runs and sent to the page as
     * the heightPx and heightDp headers.
     */
    public int screenHeight;
    /**
     * Headers for the first load; navigation handlers add Referer to this same map, and headersFor
     * returns it unchanged only for same-origin targets.
     */
    public Map<String,String> headers;

    /**
     * Lets onResume skip a reload on the first resume, which directly follows the initial load.
     */
    public boolean isFirstResume = true;
    /**
     * Overwritten in initView from the isflush query parameter of webUrl; only the exact value "1"
     * enables reloading on later resumes.
     */
    public String isFlush = "1";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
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
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stored here because onCreateView runs before onViewCreated, so initView can already
            // read it for the height headers.
            screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.height = screenHeight;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        //拦截物理返回按键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK){
                    // On the start page, back is consumed and closes the dialog 500 ms later
                    // through handler message 1, instead of navigating.
                    if (webUrl.equals(web_view.getUrl())) {
                        //首页点击返回延迟关闭弹窗
                        handler.sendEmptyMessageDelayed(1,500);
                        return true;
                    }
                    // Elsewhere, back walks the WebView history: both key down and key up are
                    // consumed, but only the release calls goBack, so one press moves back one
                    // page.
                    if (web_view.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            web_view.goBack();
                        }
                        return true;
                    }

                }
                // With no history left, the key falls through to the dialog's default handling.
                return false;
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_lucky_cat_dialog;
    }

    /**
     * Called once from onViewCreated; builds the headers, configures the WebView, reads isflush
     * and starts the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        headers = new HashMap<>();
        if (ApiHosts.isApiHost(webUrl)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        // The page receives the window height both in raw pixels and converted to dp.
        headers.put("heightPx", screenHeight + "");
        headers.put("heightDp", ScreenUtil.pxToDp(getContext(), screenHeight) + "");

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(ApiHelper.buildUserAgent());

        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式

        webSettings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        try {
            web_view.getSettings().setDomStorageEnabled(true);//本地存储，可打开localstorage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // These clients route every navigation and drive the progress bar.
        web_view.setWebViewClient(new LuckyCatWebViewClient());
        web_view.setWebChromeClient(new LuckyCatChromeClient());
        //设置透明背景
        web_view.setBackgroundColor(Color.TRANSPARENT);
        web_view.getBackground().setAlpha(0);

        // Scans the query segments for isflush; for "...?a=1&isflush=0" the segments are "a=1" and
        // "isflush=0", so isFlush becomes "0", and if several segments match, the last one wins.
        if (webUrl.contains("isflush") && webUrl.contains("?")){
            String tempUrl = webUrl.substring(webUrl.indexOf("?") + 1);
            String[] data = tempUrl.split("&");
            for (String d : data) {
                if (d.startsWith("isflush")){
                    isFlush = d.replace("isflush=","");
                }
            }
        }
        web_view.loadUrl(webUrl, headers);
    }


    public void clearWebCache() {
        if (web_view != null) {
            web_view.clearCache(true);
        }
    }

    private Map<String, String> headersFor(String url) {
        Uri origin = Uri.parse(webUrl);
        Uri target = Uri.parse(url);
        if (origin.getHost() != null && origin.getHost().equalsIgnoreCase(target.getHost())
                && origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(target.getScheme())
                && origin.getPort() == target.getPort()) {
            return headers;
        }
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    public void reloadWeb() {
        if (web_view != null) {
            web_view.reload();
        }
    }

    /**
     * Releases the WebView and detaches WxApiManager when getApi returns non-null.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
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

    /**
     * Reloads the page each time the dialog resumes after the first time, unless isflush disabled
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null) {
            if (!isFirstResume && isFlush.equals("1"))
                web_view.reload();
        }
        isFirstResume = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

    }

    /**
     * Main-thread handler; message 1 is the delayed close sent by the back key, and it cancels the
     * dialog only if it still exists.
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
                default:
                    super.handleMessage(msg);
            }
        }
    };

    public class LuckyCatWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            if (StringUtils2.isEmpty(url)) {
                return true;
            }

            // The close, clearcache and wbreload schemes are checked before connectivity, so they
            // still work without a network.
            if (url.startsWith("close://")) {
                EventBus.getDefault().post(new LiveRoomEvent("close_luckycat_dialog"));
                return true;
            }

            if (url.startsWith("clearcache://")) {
                clearWebCache();
                return true;
            }


            if (url.startsWith("wbreload://")) {
                reloadWeb();
                return true;
            }


            // Every other URL is dropped with a toast when there is no connection.
            if (!NetworkUtils.isConnected(getContext())) {
                ToastUtils2.sendPlainMessage("网络连接失败");
                return true;
            }

            if (url.startsWith("http://")
                    || url.startsWith("https://")) {

                // Referer goes into the shared map, so it is also sent with later loads.
                headers.put("Referer", url);
                view.loadUrl(url, headersFor(url));

            } else if (url.startsWith("goto://")) {

                DeepLinkHandler.handleUrl(url, context);
            }  else if (url.startsWith("in://luckycatdialog")){

                sendLuckyCatMessage(url);
            } else if (url.startsWith("in://")) {

                DeepLinkHandler.handleUrl(url, context);

            } else if (url.startsWith("web://")) {
                headers.put("Referer", url);

                String webUrl = url.replace("web://", "");
                web_view.loadUrl(webUrl, headersFor(webUrl));

            } else if (url.startsWith("mqqwpa://")) {
                // Opens the link with ACTION_VIEW only when the checked package has a launch
                // intent; otherwise it shows a toast.
                boolean installed = AppUtil.hasLaunchIntent(context, "com.tencent.mobileqq");
                if (installed) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(viewIntent);
                } else {
                    ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                }
            } else {

                // Any other scheme is handed to DeepLinkHandler.
                DeepLinkHandler.handleUrl(url, context);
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

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            Logger.logDebug("onPageCommitVisible");
            // Hides the progress bar as soon as the new page's first frame is visible.
            if (progress_bar != null)
                progress_bar.setVisibility(View.GONE);
        }

        /**
         * Any certificate error stops the load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            //6.0捕获错误页面上报
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reports the failing URL, the error description and the user id to the error
                // reporter and the log.
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                LogUtils.error("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logDebug("onReceivedError");

        }


    }

    /**
     * Shows the progress bar while loading is below 100 and hides it at 100.
     */
    public class LuckyCatChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress_bar != null) {

                if (progress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    }


    private void sendLuckyCatMessage(String url){
        try {
            String webUrl = "";
            if (url.contains("?")) {
                webUrl = url.substring(url.indexOf("?") + 1);
            }
            if (TextUtils.isEmpty(webUrl))
                return;
            if (!webUrl.contains("=")){
                return;
            }
            webUrl = webUrl.replace("data=","");
            String jsonData = ByteTransform.decode(CryptoUtils.decrypt(webUrl,MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits),"utf-8");

            Gson gson = new Gson();
            LuckyCatMoneyBean luckyCatMoneyBean = gson.fromJson(jsonData,LuckyCatMoneyBean.class);
            LiveRoomEvent roomEvent = new LiveRoomEvent("send_luckycat_message",luckyCatMoneyBean.getLuckyCatBeanList(),luckyCatMoneyBean.getMoney());
            EventBus.getDefault().post(roomEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

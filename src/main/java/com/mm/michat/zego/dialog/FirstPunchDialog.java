package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.ByteTransform;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import unnamed.LiveRoomEvent;
import unnamed.PayApi;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.AppUtil;
import unnamed.WxApiManager;
import unnamed.Logger;
import org.greenrobot.eventbus.EventBus;

public class FirstPunchDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @BindView(R.id.web_view)
    public WebView web_view;

    /**
     * Set only in onCreate from the "web_url" argument and stays null without arguments;
     * headersFor also uses its host to decide which targets may receive the account headers.
     */
    public String webUrl;

    /**
     * Built in initView, so it is null before onViewCreated; it holds account headers only when
     * webUrl passed ApiHosts.isApiHost, and navigation adds Referer entries to it, so it is shared
     * state across every later load.
     */
    public Map<String, String> requestHeaders;

    @Override
    public int getLayoutId() {
        return R.layout.live_first_punch_dialog;
    }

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
        // A window feature has to be requested before the dialog's content is set, so this runs
        // before the base class inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            int width = getContext().getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
            int paddingW = ScreenUtil.dpToPx(getContext(), 50.0F); // dialog左右的padding
            // Leaves 50 dp of total side margin: a 1080 px wide screen at density 3 gives 1080 -
            // 150 = 930 px of dialog width.
            params.width = width - paddingW; // 设置dialog宽度
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 背景设置为透明
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web_view != null) {
            // Destroys the WebView to release its resources, and WxApiManager is detached only
            // when an instance is attached.
            web_view.destroy();
        }
        if (WxApiManager.getApi() != null) {
            WxApiManager.detach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after an external payment app returns is when a stored order number gets
        // checked; it is queried once and cleared here, and checkPayStatus stores it back on
        // failure so a later resume can retry.
        String pendingUrl = DeepLinkHandler.outTradeNo;
        if (!TextUtils.isEmpty(pendingUrl)) {
            checkPayStatus(pendingUrl);
            DeepLinkHandler.outTradeNo = "";
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int heightP = wm.getDefaultDisplay().getHeight();
            // Gives the WebView 65% of the display height, rounded to a whole pixel: 2000 px gives
            // 1300, and 1921 px gives 1248.65, formatted as "1249".
            double webH = heightP * 0.65;
            DecimalFormat df = new DecimalFormat("0");
            String webHS = df.format(webH);
            int height = Integer.parseInt(webHS);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams(); //取得当前Layout的参数
            linearParams.height = height; // 把控件的高度强制设定为固定像素
            web_view.setLayoutParams(linearParams); //使设定好的布局参数生效
        } catch (Exception e) {
            // Any exception here, for example from the RelativeLayout cast, leaves the height from
            // the layout in place, and initView still runs.
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        requestHeaders = new HashMap<>();
        // Headers are decided against the initial URL only; every later in-place load filters them
        // per target through headersFor.
        if (ApiHosts.isApiHost(webUrl)) {//用户凭证只发给应用自己的接口域名
            requestHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            requestHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        WebSettings settings = web_view.getSettings();
        String ua = ApiHelper.buildUserAgent();
        settings.setUserAgentString(ua); //设置User Agent
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        try {
            web_view.getSettings().setDomStorageEnabled(true);//缓存机制
            // HTTPS页面只允许加载HTTP的图片等被动资源
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //为WebView加载webViewClient
        web_view.setWebViewClient(new PageViewClient());
        web_view.setWebChromeClient(new ProgressChromeClient());
        //加载url地址
        web_view.loadUrl(webUrl, requestHeaders);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拦截网页跳转(支付、QQ、应用内协议等)并处理页面加载事件
     */
    public class PageViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.logDebug((Object) ("shouldOverrideUrlLoading:---------" + url));

            if (StringUtils2.isEmpty(url)) {
                // An empty URL is swallowed and nothing loads.
                return true;
            } else {
                // The host substring checks run before the generic http(s) branch, so a matching
                // page is reloaded without a Referer entry being added.
                if (url.contains("wx.tenpay.com")) {
                    webView.loadUrl(url, headersFor(url));
                } else if (url.contains("mclient.alipay.com")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (!StringUtils2.isEmpty("")) {
                        Uri uri = Uri.parse("");
                        intent.setData(uri);
                    } else {
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                    }
                    // Opens the page in an external app; if no activity handles the intent,
                    // startActivity throws and the URL goes to DeepLinkHandler instead.
                    try {
                        if (null != context) {
                            context.startActivity(intent);
                        }
                    } catch (Exception x) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        if (null != context) {
                            context.startActivity(intent);
                        }
                    } catch (Exception x) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        if (null != context) {
                            context.startActivity(intent);
                        }
                    } catch (Exception x) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Stores the target as Referer in the shared map, so it also rides along on
                    // later loads; headersFor strips only the account headers, not this entry.
                    FirstPunchDialog.getRequestHeaders(FirstPunchDialog.this).put("Referer", url);
                    webView.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    DeepLinkHandler.handleUrl(url, context);
                    return true;
                } else if (url.startsWith("in://")) {
                    DeepLinkHandler.handleUrl(url, context);
                    return true;
                } else if (url.startsWith("web://")) {
                    FirstPunchDialog.getRequestHeaders(FirstPunchDialog.this).put("Referer", url);
                    url = url.replace("web://", "");
                    web_view.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // Without a launch intent for that package the user only sees a toast, and the
                    // URL is still consumed.
                    if (!AppUtil.hasLaunchIntent(context, "com.tencent.mobileqq")) {
                        ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                    } else {
                        if (null != context) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(viewIntent);
                        }
                    }


                } else {
                    // Any remaining scheme is handed to DeepLinkHandler.
                    DeepLinkHandler.handleUrl(url,context);
                }

            }
            return true;
        }

        /**
         * 在网络请求错误时，会回调该函数
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Reports the failing URL and description with the current user id; both the report
            // and the error log are skipped below API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                Logger.logErrorWithTag("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger.logDebug((Object) "onReceivedError");
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger.logDebug((Object) "onPageCommitVisible");
            // Hides the bar as soon as the first frame is committed, which can come before
            // progress reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logDebug((Object) ("onPageFinished--------------" + url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.logDebug((Object) ("onPageStarted--------------" + url));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on every certificate error, so such pages fail to load rather than
            // continuing.
            handler.cancel();
        }
    }


    /**
     * 根据加载进度显示或隐藏进度条
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again when a new load starts after it was hidden, for example
                    // progress 10 following a finished page.
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    /**
     * 查询订单
     */
    private void checkPayStatus(String orderNo) {
        // The order number is turned into default-charset bytes and encoded by ByteTransform
        // before PayApi.queryOrder sends it.
        String outTradeNo = orderNo;
        PayApi payApi = new PayApi();
        payApi.queryOrder(ByteTransform.encode(outTradeNo.getBytes()),
                new HttpCallback2<String>() {

                    @Override
                    public void onFail(int code, String e) {
                        // Puts the number back for the next onResume unless another one was stored
                        // in the meantime.
                        if (TextUtils.isEmpty(DeepLinkHandler.outTradeNo)) {
                            DeepLinkHandler.outTradeNo = outTradeNo;
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        // Only a reply equal to this fixed text posts the event; any other reply
                        // is ignored.
                        if ("支付成功".equals(str)) {
                            EventBus.getDefault().post(new LiveRoomEvent("pay_first_success"));
                        }
                    }
                });
    }

    /**
     * 账号请求头只发往与初始页面同一主机的地址，其他地址只带通用请求头
     */
    private Map<String, String> headersFor(String url) {
        Uri target = Uri.parse(url);
        Uri origin = TextUtils.isEmpty(webUrl) ? null : Uri.parse(webUrl);
        if (origin != null && origin.getHost() != null && origin.getHost().equalsIgnoreCase(target.getHost())
                && (!"https".equalsIgnoreCase(origin.getScheme()) || "https".equalsIgnoreCase(target.getScheme()))) {
            return requestHeaders;
        }
        // The copy keeps Referer and any other entries but drops the account headers, and the
        // shared map is left unchanged.
        Map<String, String> headers = new HashMap<>(requestHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    public static Map getRequestHeaders(FirstPunchDialog FirstPunchDialog) {
        // Returns the field itself rather than a copy, so PageViewClient's put changes the map
        // every later load uses; it is null before initView.
        return FirstPunchDialog.requestHeaders;
    }
}

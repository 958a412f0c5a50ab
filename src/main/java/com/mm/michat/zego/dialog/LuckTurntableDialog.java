package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.model.LuckPrizeEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferences;
import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppUtil;
import unnamed.ByteTransform;
import unnamed.DeepLinkHandler;
import unnamed.SendGiftEvent;
import unnamed.LiveRoomEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import unnamed.WxApiManager;
import org.greenrobot.eventbus.EventBus;

/**
 * Description:幸运转盘
 */

public class LuckTurntableDialog extends BaseDialogFragment {

    @BindView(R.id.web_view)
    public WebView web_view;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @BindView(R.id.iv_help)
    public ImageView iv_help;

    /**
     * Anchor id from the arguments; sendPrizeGift passes it as the receiver of every SendGiftEvent
     * it builds.
     */
    public String anchorId;
    public String roomId;
    /**
     * Messages carry an Integer height in dp. The handler reaches the dialog only through a weak
     * reference, so a queued message does not hold the fragment strongly.
     */
    public WeakDialogHandler handler;

    /**
     * 用于判断网页 执行操作后 是否需要刷新礼物
     */
    public boolean needRefreshGift = false;
    public Map<String, String> headers;

    /**
     * Starting page address; requestHeaders also compares every later navigation against its host
     * and scheme.
     */
    public String webUrl;//地址

    @Override
    public int getLayoutId() {
        return R.layout.live_luck_turntable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Configures the window before the base class inflates the layout: full width, gravity at
        // the bottom, a slide animation and a transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;//底部显示
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, webUrl, anchorId and roomId all stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");

        }
        handler = new WeakDialogHandler(new WeakReference<>(this));
    }

    private void initView() {

        AppPreferences mAppPreferences = new AppPreferences(AppPreferences.common);
        int webViewHeigth = mAppPreferences.getIntWithDefault("luck_height", 0);
        if (webViewHeigth == 0) {
            webViewHeigth = ScreenUtil.dpToPx(context, 488.0F);//默认高度488dp
        }

        ViewGroup.LayoutParams params = web_view.getLayoutParams();
        params.height = webViewHeigth;
        web_view.setLayoutParams(params);

        headers = new HashMap<>();
        // The account headers go in only when the starting address is an API host; otherwise the
        // map starts empty.
        if (ApiHosts.isApiHost(webUrl)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        WebSettings webSettings = web_view.getSettings();

        webSettings.setUserAgentString(ApiHelper.buildUserAgent());
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        try {
            // 启用DOM存储
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//http和https混合时只放行图片等被动内容
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //防止打开浏览器
        web_view.setWebViewClient(new PageWebViewClient());
        web_view.setWebChromeClient(new ProgressChromeClient());
        // The first load uses the full header map, because it goes to webUrl itself.
        web_view.loadUrl(webUrl, headers);

        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView reads web_view and iv_help, so it runs here once the view exists rather than in
        // onCreate.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取底部导航栏高度
     */
    private int getNavigationBarHeight() {
        // Looks up the system dimen named navigation_bar_height in the android package and returns
        // its size in pixels.
        Resources resources = context.getResources();
        int height = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    public static class WeakDialogHandler extends Handler {
        public WeakReference<LuckTurntableDialog> dialogRef;

        public WeakDialogHandler(WeakReference<LuckTurntableDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Integer. setDialogHeight treats the value as dp and ignores 0.
            int height = (Integer) msg.obj;
            dialogRef.get().setDialogHeight(height);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 percent and reappears on any lower value, so each new
            // navigation shows it again.
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                }

            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            // Hides the bar as soon as the new page's content is about to be drawn, which can
            // happen before progress reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate error is never shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The branches are tested in order and the first match wins. For example, an https URL
            // that contains wx.tenpay.com takes the first branch, not the http(s) branch. Every
            // path returns true, and an empty url does nothing.
            Logger.logDebug((Object) ("shouldOverrideUrlLoading:---------" + url));

            if (!StringUtils2.isEmpty((CharSequence) url)) {
                if (url.contains("wx.tenpay.com")) {
                    // Loads the page in place. requestHeaders removes the account headers unless
                    // the host and scheme match webUrl.
                    view.loadUrl(url, requestHeaders(url));
                } else if (url.contains("mclient.alipay.com")) {
                    // 将关联启动的Intent分离出来
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String bizcontext = "";
                    if (!StringUtils2.isEmpty((CharSequence) bizcontext)) {
                        intent.setData(Uri.parse(bizcontext));
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, context);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is written into the shared map before filtering, so later loads
                    // keep carrying the last visited http(s) address.
                    headers.put("Referer", url);
                    view.loadUrl(url, requestHeaders(url));
                } else if (url.startsWith("goto://")) {
                    DeepLinkHandler.handleUrl(url, context);
                    return true;
                } else if (url.startsWith("in://fastpay")) {
                    // Opens the fast-pay screen; the page is not changed.
                    Navigator.showFastPay(context);
                } else if (url.startsWith("in://luck_gift")) {//转盘抽奖赠送免费礼物
                    // Sends the prize as a gift to the anchor through an EventBus event.
                    sendPrizeGift(url);
                } else if (url.startsWith("in://get_prize")) {//弹窗提示获取了啥礼物
                    needRefreshGift = true;
                    showPrizeToast(url);
                } else if (url.startsWith("in://wheel_success")) {//标记需要刷新礼物
                    needRefreshGift = true;
                } else if (url.startsWith("in://get_height")) {
                    // This branch acts only the first time. Once luck_height is non-zero it does
                    // nothing. It first stores the 488dp default, then measures the WebView with a
                    // 0 spec (UNSPECIFIED, no size limit). If that gives a positive height, it
                    // applies that height and overwrites the stored value.
                    AppPreferences mAppPreferences = new AppPreferences(AppPreferences.common);
                    int webViewHeigth = mAppPreferences.getIntWithDefault("luck_height", 0);
                    if (webViewHeigth == 0) {
                        webViewHeigth = ScreenUtil.dpToPx(context, 488.0F);//默认高度
                        mAppPreferences.putInt("luck_height", webViewHeigth);

                        try {
                            view.measure(0, 0);
                            int measuredHeight = view.getMeasuredHeight();
                            if (measuredHeight > 0) {
                                ViewGroup.LayoutParams params = web_view.getLayoutParams();
                                params.height = measuredHeight;
                                web_view.setLayoutParams(params);
                                mAppPreferences.putInt("luck_height", measuredHeight);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (url.startsWith("in://")) {
                    DeepLinkHandler.handleUrl(url, context);
                    return true;
                } else if (url.startsWith("web://")) {
                    headers.put("Referer", url);
                    String bizcontext = url.replace("web://", "");
                    web_view.loadUrl(bizcontext, requestHeaders(bizcontext));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // Opens the link only if the QQ package has a launch intent; otherwise a toast
                    // says QQ is not installed.
                    if (AppUtil.hasLaunchIntent(context, "com.tencent.mobileqq")) {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(sendIntent);
                    } else {
                        ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                    }

                    return true;
                } else {
                    // Any other scheme also goes to DeepLinkHandler.
                    DeepLinkHandler.handleUrl(url, context);
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Reports the failing URL and error description to Umeng and to the error log,
            // together with the current user id, only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                UmengReporter.getInstance().reportHttpRequestError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getUserid());
                LogUtils.logError("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
        }
    }

    /**
     * 账号请求头只发送给与初始地址协议和域名相同的页面
     */
    private Map<String, String> requestHeaders(String url) {
        Uri base = Uri.parse(webUrl == null ? "" : webUrl);
        Uri target = Uri.parse(url);
        String host = base.getHost();
        String scheme = base.getScheme();
        if (host != null && host.equalsIgnoreCase(target.getHost())
                && scheme != null && scheme.equalsIgnoreCase(target.getScheme())) {
            return headers;
        }
        Map<String, String> result = new HashMap<>(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

    /**
     * 通知被抽中了什么
     */
    private void showPrizeToast(String url) {
        try {
            String decodeUrl = "";
            if (url.contains("?")) {
                int indexOf = url.indexOf("?");
                decodeUrl = url.substring(indexOf + 1);
            }
            if (!TextUtils.isEmpty(decodeUrl)) {
                String str_decode = ByteTransform.decode(decodeUrl, "utf-8");
                String[] split = str_decode.split("&");
                Map<String, String> params = new HashMap<>();
                if (split == null || split.length == 0)
                    return;
                // Only the first parameter is used. Its value after the first '=' is parsed as a
                // JSON list of LuckPrizeEntity.
                String gift_prize_array = split[0].substring(split[0].indexOf("=") + 1);
                Gson gson = new Gson();
                List<LuckPrizeEntity> luckPrizeEntities = gson.fromJson(gift_prize_array, new TypeToken<List<LuckPrizeEntity>>() {
                }.getType());
                if (luckPrizeEntities == null || luckPrizeEntities.size() == 0)
                    return;
                StringBuilder stringBuilder = new StringBuilder();
                // Two entries, A with num 1 and B with num 2, give "A x1，B x2": the separator goes
                // between items, never after the last one.
                for (int i = 0; i < luckPrizeEntities.size(); i++) {
                    LuckPrizeEntity entity = luckPrizeEntities.get(i);
                    String name = entity.getName();
                    int num = entity.getNum();
                    stringBuilder.append(name).append(" x").append(num);
                    if (i != luckPrizeEntities.size() - 1) {
                        stringBuilder.append("，");
                    }
                }
                String s = "通过幸运转盘获得了" + stringBuilder.toString();
                // The notice text travels in the avatar field of a luck_gift LiveRoomEvent. An
                // empty list returns first, and any parse failure is caught, so no event is posted
                // in those cases.
                LiveRoomEvent liveRoomEvent = new LiveRoomEvent("luck_gift");
                liveRoomEvent.setAvatar(s);
                EventBus.getDefault().post(liveRoomEvent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 幸运转盘 奖励都是礼物 发送
     */
    private void sendPrizeGift(String url) {
        try {

            String decodeUrl = "";
            if (url.contains("?")) {
                int indexOf = url.indexOf("?");
                decodeUrl = url.substring(indexOf + 1);
            }
            if (!TextUtils.isEmpty(decodeUrl)) {
                String str_decode = ByteTransform.decode(decodeUrl, "utf-8");
                String[] split = str_decode.split("&");
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < split.length; i++) {
                    int first = split[i].indexOf("=");
                    params.put(split[i].substring(0, first), split[i].substring(first + 1));
                }
                String gift_id = params.get("gift_id");
                String gift_img = params.get("gift_img");
                // A missing or non-numeric gift_count or gift_price throws. The catch below
                // swallows the error, so no gift event is posted. For example,
                // gift_count=2&gift_price=10 yields a count of 2 and a price of 10.
                int gift_count = Integer.parseInt(params.get("gift_count"));
                String gift_name = params.get("gift_name");
                String my_gold = params.get("my_gold");

                SendGiftBean sendGiftBean = new SendGiftBean();
                sendGiftBean.gift_price = Long.parseLong((params.get("gift_price")));
                // my_gold is passed on as-is, as a string, in the bean's money field.
                sendGiftBean.money = my_gold;

                // The room hears the turntable's gift as any gift sent (RoomFragment's SendGiftEvent).
                SendGiftEvent giftSendEvent = new SendGiftEvent(
                        gift_img, gift_count, gift_id, gift_name, anchorId, "0", sendGiftBean);
                EventBus.getDefault().post(giftSendEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态更改dialog的高度
     */
    private void setDialogHeight(int height) {
        // The height is in dp and converted to pixels; 0 leaves the window height unchanged.
        if (height != 0) {
            Window window = getDialog().getWindow();
            if (window != null) {
                final WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = ScreenUtil.dpToPx(context, height);
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needRefreshGift) {
            EventBus.getDefault().post(new LiveRoomEvent("refresh_gift"));
        }
        if (web_view != null) {
            // The WebView is destroyed here, and the WeChat API is detached if one is present.
            web_view.destroy();
        }
        if (null != WxApiManager.getApi()) {
            WxApiManager.detach();
        }
    }

}

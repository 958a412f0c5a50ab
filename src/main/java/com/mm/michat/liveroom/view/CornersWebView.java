/*
 * WebView that clips its drawing to a rounded rectangle and can set up a page load with account
 * headers and its own link routing. Corner radii are read from styled attributes into radii when
 * the view is constructed, onMeasure records the size, and onDraw clips to that size shifted by
 * the scroll offset. setWebViewInfo configures the given WebView, loads the URL and installs a
 * client that reports page completion or main-frame errors through the callback, with loadError
 * linking those two paths. Every link is intercepted, and web loads go through headersFor so the
 * account headers reach only the starting host.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHosts;
import unnamed.AppUtil;
import unnamed.DeepLinkHandler;
import unnamed.ResponseCallback;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

public class CornersWebView extends WebView {

    /**
     * Sampled on each draw; the clip rectangle is shifted by this offset so the rounded corners
     * stay fixed on screen while the page scrolls beneath them.
     */
    public int scrollY;
    public int scrollX;
    /**
     * Size from the most recent onMeasure; it stays zero until the first measure pass.
     */
    public int viewWidth;
    public int viewHeight;

    public float radiusTopLeft = 24f;
    public float radiusTopRight = 24f;
    public float radiusBottomRight = 24f;
    public float radiusBottomLeft = 24f;
    /**
     * Holds an x and a y radius for each corner, in the order top-left, top-right, bottom-right,
     * bottom-left that Path.addRoundRect expects; initAttributes overwrites these 16 defaults
     * before first use.
     */
    public float[] radii = new float[]{16.0f, 16.0f, 16.0f, 16.0f, 16.0f, 16.0f, 16.0f, 16.0f};
    public Paint cornerPaint;
    public Paint paint;
    public ResponseCallback callback; //h5请求回调函数

    /**
     * Set by any main-frame, HTTP or SSL error and cleared only when setWebViewInfo starts a load;
     * while it is set, page-finished events are not forwarded.
     */
    public boolean loadError = false;//加载错误标记

    public CornersWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public CornersWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 设置回调
     */
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }


    private void initAttributes(Context context, AttributeSet attrs) {

        // 初始化畫圓角的畫筆
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        paint = new Paint();
        paint.setXfermode(null);


        // 讀取 CornersWebView 的屬性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornersWebView);
        // Attributes are read by styleable index: index 2 feeds top-left, 3 top-right, 0
        // bottom-right and 1 bottom-left, each defaulting to 24 pixels when absent.
        radiusTopLeft = typedArray.getDimension(2, 24f);
        radiusTopRight = typedArray.getDimension(3, 24f);
        radiusBottomRight = typedArray.getDimension(0, 24f);
        radiusBottomLeft = typedArray.getDimension(1, 24f);
        // Copies the four values into the eight-entry array; after recycle the TypedArray must not
        // be read again.
        setRadius(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft);
        typedArray.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        scrollX = getScrollX();
        scrollY = getScrollY();

        Path path = new Path();
        // For a 600 by 400 view scrolled down by 1000 pixels, the clip covers (0,1000) to
        // (600,1400), which is the visible area in content coordinates.
        path.addRoundRect(new RectF(scrollX, scrollY, (scrollX + viewWidth), (scrollY + viewHeight)), radii, Path.Direction.CW);
        // The clip is applied before super.onDraw, so the page is painted only inside the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, because the measured sizes are only valid at that point.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }


    /**
     * Each corner value fills both its x and y slots, so the corners are circular; for example,
     * setRadius(24, 24, 0, 0) rounds only the top edge. Nothing here invalidates the view, so new
     * values show at the next draw.
     */
    public void setRadius(float radius_top_left, float radius_top_right, float radius_bottom_right, float radius_bottom_left) {
        radii[0] = radius_top_left;
        radii[1] = radius_top_left;
        radii[2] = radius_top_right;
        radii[3] = radius_top_right;
        radii[4] = radius_bottom_right;
        radii[5] = radius_bottom_right;
        radii[6] = radius_bottom_left;
        radii[7] = radius_bottom_left;
    }


    /**
     * 设置WebView相关设置
     */
    public void setWebViewInfo(final Context activity, WebView webView, final String loadUrl) {

        // One mutable map serves the first load and every later navigation, so Referer entries
        // added during link handling stay in it.
        final Map headers = new HashMap();
        if (ApiHosts.isApiHost(loadUrl)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        // A failure while applying the settings is printed and the load still goes ahead.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // Page text is drawn at 130 percent of its normal size.
            webView.getSettings().setTextZoom(130);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before loading, so an error from an earlier page does not suppress the finish
        // callback for this one.
        loadError = false;
        webView.loadUrl(loadUrl, headers);
        webView.setVisibility(View.VISIBLE);

        // The client reads this view's callback and loadError even when the WebView being
        // configured is a different one passed in as webView.
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 页面载入完成之后回调的方法
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadError&&callback != null) {
                    callback.onPageFinished(url, view);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only the main
                // document marks the load as failed.
                if (!request.isForMainFrame()) {
                    return;
                }
                loadError = true;
                if (callback != null) {
                    // Every error kind is reported with code 100, and only this path passes the
                    // error's text.
                    callback.onError(100, error.toString(), request);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Same main-frame filter as above; the message is empty because only the response
                // object is available here.
                if (!request.isForMainFrame()) {
                    return;
                }
                loadError = true;
                if (callback != null) {
                    callback.onError(100, "", request);
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The connection is cancelled rather than allowed to proceed, and the callback
                // gets a null request because none is available here.
                loadError = true;
                if (callback != null) {
                    callback.onError(100, "", null);
                }
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own: each URL
                // is either loaded explicitly or handed off, and an empty URL is dropped.
                if (StringUtils2.isEmpty(url)) {
                    return true;
                }

                // The host substring checks run before the scheme checks, so an https link
                // containing this host loads without a Referer being added.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, headersFor(url, loadUrl, headers));
                    return true;
                }

                if (url.contains("mclient.alipay.com")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String orderString = "";
                    if (!StringUtils2.isEmpty(orderString)) {
                        intent.setData(Uri.parse(orderString));
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                    // If no app accepts the VIEW intent, the URL falls back to DeepLinkHandler.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        DeepLinkHandler.handleUrl(url, activity);
                    }
                    return true;
                }

                   if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            DeepLinkHandler.handleUrl(url,activity);
                        }
                        return true;
                    }
                    if (url.startsWith("alipays://platformapi")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            DeepLinkHandler.handleUrl(url,activity);
                        }
                        return true;
                    }
                    // Plain web links load in place, with the Referer recorded in the shared map
                    // and the account headers filtered by host.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        headers.put("Referer", url);
                        view.loadUrl(url, headersFor(url, loadUrl, headers));
                        return true;
                    }
                    if (url.startsWith("goto://")) {
                        DeepLinkHandler.handleUrl(url, activity);
                        return true;
                    }

                     if (url.startsWith("in://")) {
                        DeepLinkHandler.handleUrl(url, activity);
                        return true;
                    }


                    if (url.startsWith("web://")) {
                        headers.put("Referer", url);
                        String newUrl = url.replace("web://", "");
                        webView.loadUrl(newUrl, headersFor(newUrl, loadUrl, headers));
                        return true;
                    }

                   if (url.startsWith("mqqwpa://")) {
                        // Starts the VIEW intent only when the named package has a launch intent;
                        // otherwise a toast says the app is not installed.
                        if (AppUtil.hasLaunchIntent(activity, "com.tencent.mobileqq")) {
                            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            activity.startActivity(i);
                        } else {
                         ToastUtils2.sendPlainMessage("本机未安装QQ应用");
                        }
                          return true;
                      }
                   else {
                        // Any scheme not matched by an earlier branch is passed to
                        // DeepLinkHandler.
                        DeepLinkHandler.handleUrl(url,activity);
                    }
                    return true;

            }
        });

    }

    /**
     * 仅向初始页面所在的主机发送账号请求头
     */
    private static Map headersFor(String url, String baseUrl, Map headers) {
        // When the two hosts match, ignoring case, the shared map itself is returned; when they
        // differ or the link has no host, a copy is returned without the two account headers but
        // with everything else, such as Referer. For example, hosts "a" and "A" reuse the map,
        // while "a" and "b" get the stripped copy.
        String host = Uri.parse(url).getHost();
        String baseHost = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
        if (host != null && host.equalsIgnoreCase(baseHost)) {
            return headers;
        }
        Map result = new HashMap(headers);
        result.remove("X-API-PASSWORD");
        result.remove("X-API-USERID");
        return result;
    }

}

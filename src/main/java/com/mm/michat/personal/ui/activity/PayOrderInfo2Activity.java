/*
 * Shows the product passed in the intent (title, extra title and price) and lists its payment
 * modes. When a mode is tapped, it asks the server for an order for that mode. The returned order
 * is then handed to one of several paths: the Alipay SDK, the WeChat SDK, a WebView for the Alipay
 * or WeChat wap page, a WeChat web-page share, or a WeChat mini program launch. The two wap paths
 * set returnedFromWebPay and store the order number, and the next onResume queries that order once
 * and clears both. WeChat is first registered with the configured app id in initView, and it is
 * registered again only when an order carries a different non-empty appid. Only one payment
 * WebView exists at a time. It is destroyed in onDestroy, which also posts a PayRefreshEvent.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ByteTransform;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineDividerDecoration;
import unnamed.Logger;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.PayRefreshEvent;
import unnamed.ResultCallback6;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.WeChatShareHelper;
import unnamed.WxPayManager;
import unnamed.WxRegistry;

public class PayOrderInfo2Activity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key for the parcelable product read in initView. initView reads its fields with
     * no null check, so a caller must always supply it.
     */
    public static String EXTRA_PRODUCT_INFO = "PayProductsInfo";
    public static String EXTRA_MONEY_DESC = "moneydesc";

    @BindView(R.id.tv_kefu)
    public TextView tv_kefu;

    @BindView(R.id.tv_liaobi)
    public TextView tv_liaobi;
    @BindView(R.id.tv_send)
    public TextView tv_send;
    @BindView(R.id.tv_money)
    public TextView tv_money;
    @BindView(R.id.rv_newpaytype)
    public EasyRecyclerView rvNewpaytype;

    /**
     * Support user id taken from the "systemuser" preference. It is empty when unset, and onClick
     * then falls back to a fixed id.
     */
    public String kefuUserId;
    public UserApi payTracker = new UserApi();

    public PayApi payOrderApi = new PayApi();
    public PayProductsInfo selectedProduct = new PayProductsInfo();
    public String moneyDesc;
    /**
     * Set to true only when a wap page is loaded. Together with pendingOutTradeNo it tells
     * onResume to query the order, and onResume resets it every time.
     */
    public boolean returnedFromWebPay = false;
    public String pendingOutTradeNo = "";
    /**
     * Headers sent with every URL that PayWebViewClient loads. The Referer is set by the WeChat
     * wap path and stays in the map for later loads, including Alipay wap pages, until it is
     * overwritten.
     */
    public Map<String, String> referrerHeaders = new HashMap<>();
    private WebView payWebView;
    /**
     * Last app id given to WxRegistry, compared in registerWxAppId so the same id is not
     * registered twice.
     */
    private String registeredAppId;

    private WebView newPayWebView() {
        // Destroys the previous payment page before a new one is built, so picking another mode
        // leaves only one WebView alive.
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = new WebView(PayOrderInfo2Activity.this);
        return payWebView;
    }

    @Override
    public void initTopTitleBar() {
    }


    public BaseRecyclerAdapter<PayProductsInfo.Modeschong> payTypeAdapter;
    public List<PayProductsInfo.Modeschong> payModes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payorderinfo2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields. It must run before initView touches tv_kefu, tv_liaobi and
        // the other bound views.
        ButterKnife.bind(this);


    }

    /**
     * Keeps payment pages inside the WebView and sends app-scheme URLs to the system. Both error
     * callbacks keep the default behaviour.
     */
    public class PayWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            // Only the WeChat and Alipay app schemes leave the WebView. They go to the system as
            // ACTION_VIEW so the installed app opens. If no app handles the scheme, startActivity
            // throws and a failure message is shown.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    returnedFromWebPay = false;
                    ToastUtils2.sendPlainMessage("支付失败");
                }
            } else {
                // Any other URL is loaded in the same WebView with referrerHeaders, so every page
                // after the first still carries the stored Referer.
                if (url.contains("wx.tenpay.com")) {
                    view.loadUrl(url, referrerHeaders);
                } else {
                    view.loadUrl(url, referrerHeaders);
                }
            }
            // Returning true stops the WebView from loading the URL by itself, so every load goes
            // through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Called by the list with the tapped item's chongType, which picks the branch taken in
     * startPayment.
     */
    public void choosePayType(String chongType) {

        startPayment(chongType);
    }

    /**
     * Registers again only when the server sends a non-empty appid that differs from the one
     * registered now. Otherwise the current registration stays in place.
     */
    public void registerWxAppId(String appId) {
        if (!StringUtils2.isEmpty(appId) && !appId.equals(registeredAppId)) {
            //reinit wx sdk
            registeredAppId = appId;
            WxRegistry.getInstance().register(appId);
            WxPayManager.init(this);
        }
    }

    public void startPayment(final String payType) {
        // Branches on payType, the mode that was requested, rather than anything in the reply.
        // Only the Alipay branch also looks at the server's paymode.
        payOrderApi.requestPay(selectedProduct.productid, payType, new HttpCallback2<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                if (payType.equals("alipay") || payType.equals("huabei")) {
                    // Any paymode other than "alipaywap" carries an encoded SDK order string in
                    // data.data. It is decoded before being passed to AlipayHelper.
                    if (!data.paymode.equals("alipaywap")) {
                        // The SDK result arrives through AlipayCallback, so the flag is cleared
                        // and onResume skips the order query.
                        returnedFromWebPay = false;
                        String rawData = data.data;
                        byte[] decodeByte = ByteTransform.decode(rawData.getBytes());
                        String decodeData = new String(decodeByte);
                        AlipayHelper.pay(PayOrderInfo2Activity.this, decodeData, new AlipayCallback() {
                            @Override
                            public void onResult(String code, String message) {
                                ToastUtils2.showShortToastCenter(PayOrderInfo2Activity.this, message);
                            }
                        });
                    } else {//web alipay
                        if (AppUtil.isAlipayInstalled(PayOrderInfo2Activity.this)) {
                            returnedFromWebPay = true;
                            WebView webView = newPayWebView();
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDefaultTextEncodingName("UTF-8");
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            WebChromeClient chromeClient = new WebChromeClient();
                            webView.setWebChromeClient(chromeClient);
                            PayWebViewClient webViewClient = new PayWebViewClient();
                            // Stored so that onResume can query this order once the user comes
                            // back from the Alipay app.
                            pendingOutTradeNo = data.out_trade_no;
                            webView.setWebViewClient(webViewClient);
                            webView.loadUrl(data.data);
                            webViewClient.shouldOverrideUrlLoading(webView, data.data);
                        } else {
                            ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                        }
                    }

                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                    // Registers the order's appid before any WeChat call, so an order issued for a
                    // different WeChat app id is paid under that id.
                    registerWxAppId(data.appid);
                    // An empty mweb_url selects the SDK request. A non-empty one is the wap page
                    // loaded in the else branch.
                    if (StringUtils2.isEmpty(data.mweb_url)) {//sdk pay
                        returnedFromWebPay = false;
                        WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                            @Override
                            public void onSuccess(PayResp payResp) {
                                ToastUtils2.sendPlainMessage("支付成功");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils2.sendPlainMessage("支付取消");
                            }

                            @Override
                            public void onError(int err_code) {
                                ToastUtils2.sendPlainMessage("支付失败");
                            }

                            @Override
                            public void onNotInstalled() {
                                ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                            }
                        });
                    } else {//wap pay
                        returnedFromWebPay = true;
                        WebView webView = newPayWebView();
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        WebChromeClient chromeClient = new WebChromeClient();
                        webView.setWebChromeClient(chromeClient);
                        PayWebViewClient webViewClient = new PayWebViewClient();
                        // The wap page is requested with the server-supplied Referer. The value
                        // stays in referrerHeaders for every later PayWebViewClient load.
                        referrerHeaders.put("Referer", data.referrer);
                        Logger.logDebugWithTag("wx", "重置中心addReferer3=" + data.referrer);
                        pendingOutTradeNo = data.out_trade_no;
                        webView.setWebViewClient(webViewClient);

                        webView.loadUrl(data.mweb_url);
                        webViewClient.shouldOverrideUrlLoading(webView, data.mweb_url);

                    }

                } else if (payType.equals("wxgongzhonghao")) {
                    registerWxAppId(data.appid);

                    // Builds a WeChat web-page share from the order's body, title, url and image.
                    // Every share outcome is ignored, and nothing is set for onResume.
                    ShareParams shareParams = new ShareParams();
                    shareParams.body = data.body;
                    shareParams.title = data.title;
                    shareParams.url = data.url;
                    shareParams.imageUrl = data.imgurl;
                    shareParams.contentType = ContentType.WEBPAG;
                    shareParams.shareType = ShareType.WECHAT;
                    WeChatShareHelper helper = new WeChatShareHelper(PayOrderInfo2Activity.this, data.appid);
                    helper.share(shareParams, new ResultCallback6() {
                        @Override
                        public void onComplete(Object data) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else if (payType.equals("wxxiaochengxu")) {
                    registerWxAppId(data.appid);
                    // Launches a WeChat mini program built from the order. No result is handled
                    // here, and onResume does not query.
                    WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
                } else if (payType.equals("unionpay")) {
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets a fixed retry message. Any other code shows the server's msg.
                if (code == -1) {
                    ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                } else {
                    ToastUtils2.sendPlainMessage(msg);
                }
            }
        });
    }

    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // The configured id is registered and recorded first. For example, an order whose appid
        // equals AppKeyConfig.wechatAppId then causes no second registration.
        WxRegistry.getInstance().register(AppKeyConfig.wechatAppId);
        registeredAppId = AppKeyConfig.wechatAppId;
        WxPayManager.init(this);
        // Replaces the placeholder PayProductsInfo from the field initializer, so every later use
        // reads the product from the intent.
        selectedProduct = getIntent().getParcelableExtra(EXTRA_PRODUCT_INFO);
        moneyDesc = getIntent().getStringExtra(EXTRA_MONEY_DESC);

        AppPreferences pref = new AppPreferences(AppPreferences.sysSetting);
        kefuUserId = pref.getStringWithDefault("systemuser", "");


        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        tv_kefu.setOnClickListener(this);
        tv_liaobi.setText(selectedProduct.maintitle);
        // An empty otherTitle leaves the text blank.
        tv_send.setText(StringUtils2.isEmpty(selectedProduct.otherTitle) ? "" : selectedProduct.otherTitle);
        tv_money.setText(selectedProduct.money);
        // The list is shown only when the product has at least one mode. Otherwise it is hidden
        // and no payment can be started from this screen.
        if (selectedProduct.modeschong != null && selectedProduct.modeschong.size() > 0) {
            rvNewpaytype.setVisibility(View.VISIBLE);
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
            rvNewpaytype.setLayoutManager(layoutManager);
            int red = Color.parseColor("#e5e5e5");
            // Gray divider 0.3dp thick, converted to pixels for the screen density, with zero
            // insets on both sides.
            LineDividerDecoration divider = new LineDividerDecoration(red,
                    ScreenUtil.dpToPx(this, 0.3f), 0, 0);

            divider.setShowFirstDivider(true);
            divider.setDrawLastItem(false);
            rvNewpaytype.addItemDecoration(divider);
            payTypeAdapter = new BaseRecyclerAdapter<PayProductsInfo.Modeschong>(this) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeViewHolder(parent);
                }
            };
            // The click handler reads from this same list by position, so each position maps to
            // the row that was shown.
            payModes = selectedProduct.modeschong;
            payTypeAdapter.setData(payModes);
            payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    choosePayType(payModes.get(position).chongType);
                }
            });
            rvNewpaytype.setAdapter(payTypeAdapter);
            // With no item animator, rows are not animated when the data changes.
            rvNewpaytype.setItemAnimator(null);
        } else {
            rvNewpaytype.setVisibility(View.GONE);
        }

    }

    public class PayTypeViewHolder extends BaseViewHolder2<PayProductsInfo.Modeschong> {
        /**
         * Field initializers run after super(...) has inflated item_paytype, so findView can
         * already find the row's views.
         */
        public ImageView iconView = (ImageView) findView(R.id.iv_type);
        public TextView nameView = (TextView) findView(R.id.tv_type);


        public PayTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype);
        }

        @Override
        public void bind(PayProductsInfo.Modeschong paytype) {
            super.bind(paytype);
            // Loads the mode's icon at high priority, skips the memory cache and keeps the source
            // image in the disk cache. default_img is shown until the load finishes.
            Glide.with(getContext()).load(paytype.chongImg).
                    priority(Priority.HIGH).skipMemoryCache(true).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_img).
                    into(iconView);
            nameView.setText(paytype.chongName);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_kefu://开启聊天
                if (!StringUtils2.isEmpty(kefuUserId)) {

                    DeepLinkHandler.handleUrl("in://sendmsg?userid=" + kefuUserId, this);
                } else {
                    DeepLinkHandler.handleUrl("in://sendmsg?userid=3515265", this);
                }
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WeChat manager and the payment WebView. The refresh event is posted on every
        // destroy, whatever the payment outcome was.
        WxPayManager.release();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        EventBus.getDefault().post(new PayRefreshEvent());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a wap payment with a stored order number. The number is encoded with
        // ByteTransform.encode before the query, the server's reply is shown as a toast, and a
        // failure is ignored.
        if (returnedFromWebPay && !StringUtils2.isEmpty(pendingOutTradeNo)) {
            PayApi payApi = new PayApi();
            payApi.queryOrder(ByteTransform.encode(pendingOutTradeNo.getBytes()), new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils2.sendPlainMessage(data);
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
        // Cleared on every resume, so the query runs at most once per wap payment and later
        // resumes do not repeat it.
        pendingOutTradeNo = "";
        returnedFromWebPay = false;
    }


}

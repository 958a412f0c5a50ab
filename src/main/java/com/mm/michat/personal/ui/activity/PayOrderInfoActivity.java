/*
 * Shows the payment-method screen for one product passed in the Intent, requests an order for the
 * chosen method and hands the server's reply to the matching payment route. initView reads the
 * product and description extras, builds the header, and shows either the fixed Alipay/WeChat rows
 * or a list built from modeschong; both lead through payByMode to requestOrder. requestOrder
 * stores payMode and payInfo, then shows a server dialog or calls handlePayInfo, which branches on
 * the mode to a web page, the Alipay SDK, WeChat pay, a mini program or a WeChat web share. Web
 * routes set awaitingReturn and pendingOrderNo so that onResume queries the order when the user
 * comes back, and a RefreshEvent2 replays handlePayInfo with the stored reply.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ByteTransform;
import unnamed.ScreenUtil;
import unnamed.DividerItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.WxRegistry;
import unnamed.PayRefreshEvent;
import unnamed.RefreshEvent2;
import unnamed.ResultCallback6;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.AppKeyConfig;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.WeChatShareHelper;
import unnamed.WxPayManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initView; both extras are dereferenced there without null checks,
     * so callers must supply the Parcelable product and the description string.
     */
    public static String EXTRA_PRODUCTS_INFO = "PayProductsInfo";
    public static String EXTRA_MONEY_DESC = "moneydesc";
    @BindView(R.id.iv_icmoney)
    public ImageView ivIcmoney;
    @BindView(R.id.line1)
    public LinearLayout line1;
    @BindView(R.id.line2)
    public LinearLayout line2;
    @BindView(R.id.moneydesc)
    public TextView tvMoneydesc;
    @BindView(R.id.stv_zhifubao)
    public SuperTextView stvZhifubao;
    @BindView(R.id.stv_yinhangka)
    public SuperTextView stvYinhangka;
    @BindView(R.id.stv_weixin)
    public SuperTextView stvWeixin;
    @BindView(R.id.layout_title2)
    public LinearLayout layoutTitle2;
    @BindView(R.id.rv_newpaytype)
    public EasyRecyclerView rvNewpaytype;
    @BindView(R.id.ll_oldpaytype)
    public LinearLayout llOldpaytype;

    private UserApi payRecordApi = new UserApi();
    private PayApi payOrderApi = new PayApi();
    /**
     * Written by requestOrder on every successful reply, before any dialog is shown, so onEventBus
     * can replay the latest order.
     */
    private String payMode;
    private PayInfo payInfo;
    private String moneyDesc;
    /**
     * The default instance is replaced in initView by the Parcelable extra.
     */
    private PayProductsInfo selectedProduct = new PayProductsInfo();


    private BaseRecyclerAdapter<PayProductsInfo.Modeschong> payTypeAdapter;
    /**
     * After initView this is the same list object as selectedProduct.modeschong, and click
     * positions index straight into it.
     */
    private List<PayProductsInfo.Modeschong> payModes = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }

    @Override
    public void initTopTitleBar() {
    }

    /**
     * Replays the stored order with last=1, which leaves pendingOrderNo untouched. It does nothing
     * before any order has been received or while the activity is finishing or destroyed; that
     * state check runs only on API 18 and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (payInfo != null && !TextUtils.isEmpty(payMode)) {
            handlePayInfo(1, payMode, payInfo);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; without it onEventBus never
        // receives RefreshEvent2.
        ButterKnife.bind(this);
        // 注册事件订阅
        EventBus.getDefault().register(PayOrderInfoActivity.this);

    }



    @Override
    public void initView() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // Records the default app id so registerPaySdk skips re-registering it when an order
        // carries the same appid.
        WxRegistry.getInstance().register(AppKeyConfig.wechatAppId);
        registeredAppId = AppKeyConfig.wechatAppId;
        WxPayManager.init(this);
        selectedProduct = getIntent().getParcelableExtra(EXTRA_PRODUCTS_INFO);
        moneyDesc = getIntent().getStringExtra(EXTRA_MONEY_DESC);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("支付方式", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);

        Glide.with(this)
                .load(selectedProduct.url)
                .priority(Priority.HIGH)
                .placeholder(R.drawable.default_img)
                .into(ivIcmoney);
        // Each entry of title2.line1 and title2.line2 becomes a TextView with its own colour, text
        // and size, in list order. Color.parseColor throws IllegalArgumentException for a colour
        // string it cannot parse.
        for (int m = 0; m < selectedProduct.title2.line1.size(); m++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(selectedProduct.title2.line1.get(m).c));
            tv.setText(selectedProduct.title2.line1.get(m).t);
            tv.setTextSize(selectedProduct.title2.line1.get(m).s);
            line1.addView(tv, m);
        }
        for (int m = 0; m < selectedProduct.title2.line2.size(); m++) {
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor(selectedProduct.title2.line2.get(m).c));
            tv.setText(selectedProduct.title2.line2.get(m).t);
            tv.setTextSize(selectedProduct.title2.line2.get(m).s);
            line2.addView(tv, m);
        }
        // The description holds literal backslash-n pairs; replacing them gives real line breaks,
        // so "A\\nB" is shown on two lines.
        tvMoneydesc.setText(moneyDesc.replace("\\n", "\n"));
        // The bank-card row is always hidden, and each of the other two rows stays visible only if
        // modes contains its mode string.
        stvYinhangka.setVisibility(View.GONE);
        if (!selectedProduct.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!selectedProduct.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }
        // A non-empty modeschong list replaces the fixed rows with a RecyclerView; a null or empty
        // list keeps the fixed rows.
        if (null != selectedProduct.modeschong && selectedProduct.modeschong.size() > 0) {
            llOldpaytype.setVisibility(View.GONE);
            rvNewpaytype.setVisibility(View.VISIBLE);
            LinearLayoutManagerWrapper rvlayoutManager = new LinearLayoutManagerWrapper(PayOrderInfoActivity.this);

            rvNewpaytype.setLayoutManager(rvlayoutManager);
            // Light-grey divider 0.3dp thick, drawn above the first row but not below the last.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"),
                    ScreenUtil.dpToPx(PayOrderInfoActivity.this, 0.3f), 0, 0);
            itemDecoration.setDrawFirst(true);
            itemDecoration.setDrawLast(false);
            rvNewpaytype.addItemDecoration(itemDecoration);
            payTypeAdapter = new BaseRecyclerAdapter<PayProductsInfo.Modeschong>(PayOrderInfoActivity.this) {
                @Override
                public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeHolder(parent);
                }
            };
            payModes = selectedProduct.modeschong;
            payTypeAdapter.setData(payModes);
            // The row's chongType is passed on unchanged, so any mode string from the server
            // reaches handlePayInfo, and one matching no branch there starts nothing.
            payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    payByMode(payModes.get(position).chongType);
                }
            });
            rvNewpaytype.setAdapter(payTypeAdapter);
            rvNewpaytype.setItemAnimator(null);

        } else {
            llOldpaytype.setVisibility(View.VISIBLE);
            rvNewpaytype.setVisibility(View.GONE);
        }

    }


    public void payByMode(String mode) {
        /*** mode - 支付方式：alipay-支付宝,wxpay-微信*/
        requestOrder(mode);
    }

    /**
     * Set while a web route is waiting for an external app or page; onResume reads it together
     * with pendingOrderNo and then clears both.
     */
    private boolean awaitingReturn = false;
    private String pendingOrderNo = "";
    /**
     * Headers sent with every reload in PayWebViewClient; only the WeChat web route puts a Referer
     * here, and the entry stays for later loads.
     */
    private Map<String, String> referrerHeaders = new HashMap<>();
    private String registeredAppId;
    /**
     * Held so that each new payment page destroys the previous WebView and onDestroy releases the
     * last one.
     */
    private WebView payWebView;

    private WebView newPayWebView() {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = new WebView(PayOrderInfoActivity.this);
        return payWebView;
    }



    /**
     * Releases the WeChat pay manager and the WebView, posts PayRefreshEvent so subscribers can
     * refresh, then stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WxPayManager.release();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        EventBus.getDefault().post(new PayRefreshEvent());
        EventBus.getDefault().unregister(PayOrderInfoActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order number's bytes are encoded with ByteTransform before querying, and the
        // server's reply string is shown as a toast; a failed query shows nothing. The flags are
        // reset on every resume, so each hand-off is queried at most once.
        if (awaitingReturn && !StringUtils2.isEmpty(pendingOrderNo)) {
            new PayApi().queryOrder(ByteTransform.encode(pendingOrderNo.getBytes()), new HttpCallback2<String>() {
                @Override
                public void onSuccess(String str) {
                    ToastUtils2.sendPlainMessage(str);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {

                }
            });
        }
        pendingOrderNo = "";
        awaitingReturn = false;
    }

    public void requestOrder(final String mode) {
        // On success the mode and reply are stored before anything else. A reply carrying dailog
        // only shows that dialog and starts no payment here; otherwise handlePayInfo runs at once
        // with last=0.
        payOrderApi.requestPay(selectedProduct.productid, mode, new HttpCallback2<PayInfo>() {
            @Override
            public void onSuccess(PayInfo res) {
                payMode = mode;
                payInfo = res;
                if (res != null && res.dailog != null) {
                    Navigator.showHintDialog(PayOrderInfoActivity.this, res.dailog);
                } else {
                    handlePayInfo(0, mode, res);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Error code -1 gets a generic retry message, and any other code shows the
                // server's own message.
                if (errorCode == -1) {
                    ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                } else {
                    ToastUtils2.sendPlainMessage(errorMessage);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the WeChat and Alipay rows map to a mode; the bank-card row has a listener but
        // falls to default.
        switch (v.getId()) {
            case R.id.stv_weixin:
                payByMode("wxpay");
                break;
            case R.id.stv_zhifubao:
                payByMode("alipay");
                break;
            default:
                break;


        }

    }

    /**
     * Ignores empty ids and the id currently registered, so WxPayManager is
     * re-initialised only for a different app id.
     */
    public void registerPaySdk(String appid) {
        if (StringUtils2.isEmpty(appid) || appid.equals(registeredAppId)) {
            return;
        }
        registeredAppId = appid;
        WxRegistry.getInstance().register(appid);
        WxPayManager.init(this);
    }

    /**
     * With last == 0 (a fresh reply from requestOrder) the web routes record out_trade_no as
     * pendingOrderNo; the replay from onEventBus passes 1. Any exception, including a null reply
     * or mode, is only printed, so the user sees no message.
     */
    private void handlePayInfo(int last, String mode, PayInfo payInfo) {

        try {
            if (mode.equals("alipay") || mode.equals("huabei")) {
                //支付宝支付
                String payInfoStr = payInfo.paymode;
                // "alipaywap" opens the web page only when the Alipay app is installed; any other
                // paymode decodes data with ByteTransform into an order string for the Alipay SDK,
                // whose raw result is toasted.
                if (payInfoStr.equals("alipaywap")) {
                    boolean isinstal = AppUtil.isAlipayInstalled(PayOrderInfoActivity.this);
                    if (isinstal) {
                        awaitingReturn = true;
                        WebView webview = newPayWebView();
                        WebSettings webSettings = webview.getSettings();
                        webSettings.setJavaScriptEnabled(true);// 允许运行JS
                        webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码方式
                        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webview.setWebChromeClient(new WebChromeClient());
                        PayWebViewClient payWebViewClient = new PayWebViewClient();
                        if (last == 0) {
                            pendingOrderNo = payInfo.out_trade_no;
                        }
                        webview.setWebViewClient(payWebViewClient);
                        webview.loadUrl(payInfo.data);
                        payWebViewClient.shouldOverrideUrlLoading(webview, payInfo.data);
                    } else {
                        ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                    }
                } else {
                    //通过支付宝SDK支付
                    awaitingReturn = false;
                    AlipayHelper.pay(this, new String(ByteTransform.decode(payInfo.data)), new AlipayCallback() {
                        @Override
                        public void onResult(String msg, String originResult) {
                            ToastUtils2.showShortToastCenter(PayOrderInfoActivity.this, originResult);
                        }
                    });
                }
            } else if (mode.equals("unionpay")) {
                //银联支付
            } else if (mode.equals("wxpay") || mode.equals("wxpay1")) {
                //微信支付
                registerPaySdk(payInfo.appid);
                // A non-empty mweb_url selects the web route with a Referer header; otherwise the
                // native WeChat SDK is used, and each callback outcome is shown as a toast.
                if (!StringUtils2.isEmpty(payInfo.mweb_url)) {
                    awaitingReturn = true;
                    WebView webview = newPayWebView();
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);// 允许运行JS
                    webSettings.setDefaultTextEncodingName("UTF-8"); // 设置编码方式
                    webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webview.setWebChromeClient(new WebChromeClient());
                    PayWebViewClient payWebViewClient = new PayWebViewClient();
                    // Must be filled before the loads below, because PayWebViewClient sends
                    // referrerHeaders on every reload.
                    referrerHeaders.put("Referer", payInfo.referrer);
                    Logger.logDebugWithTag("wx", "重置中心addReferer3=" + payInfo.referrer);
                    if (last == 0) {
                        pendingOrderNo = payInfo.out_trade_no;
                    }
                    webview.setWebViewClient(payWebViewClient);
                    webview.loadUrl(payInfo.mweb_url);
                    payWebViewClient.shouldOverrideUrlLoading(webview,
                            payInfo.mweb_url);
                } else {
                    awaitingReturn = false;

                    WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(payInfo), new PayCallback() {
                        @Override
                        public void onSuccess(PayResp resp) {
                            ToastUtils2.sendPlainMessage("支付成功");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils2.sendPlainMessage("支付取消");
                        }

                        @Override
                        public void onError(int error) {
                            ToastUtils2.sendPlainMessage("支付失败");
                        }

                        @Override
                        public void onNotInstalled() {
                            ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                        }
                    });
                }
            } else if (mode.equals("wxxiaochengxu")) {
                //微信小程序支付
                registerPaySdk(payInfo.appid);
                // Registers the order's appid if it differs, then opens the mini program built
                // from the reply.
                WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(payInfo));

            } else if (mode.equals("wxgongzhonghao")) {
                //微信公众号支付，以网页分享的形式发起
                registerPaySdk(payInfo.appid);
                // The order is sent as a WeChat web-page share built from the reply. The callbacks
                // are empty, so no outcome is reported, and awaitingReturn is left unchanged.
                ShareParams p = new ShareParams();
                p.body = payInfo.body;
                p.title = payInfo.title;
                p.url = payInfo.url;
                p.imageUrl = payInfo.imgurl;
                p.contentType = ContentType.WEBPAG;
                p.shareType = ShareType.WECHAT;
                new WeChatShareHelper(this, payInfo.appid).share(p, new ResultCallback6() {
                    @Override
                    public void onComplete(Object result) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles navigation for the payment WebView and cancels any load that hits an SSL error
     * instead of proceeding.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        /**
         * Always returns true, so the WebView never navigates by itself. Payment-app schemes start
         * an external activity; if no app handles them, a failure message is shown. Every other URL
         * is reloaded with referrerHeaders to keep the Referer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            // Only these two prefixes go to an external activity. If startActivity throws, for
            // example when no app handles the scheme, awaitingReturn is cleared so onResume does
            // not query the order.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));

                try {
                    PayOrderInfoActivity.this.startActivity(intent);
                } catch (Exception e) {
                    awaitingReturn = false;
                    ToastUtils2.sendPlainMessage("支付失败");
                }
            } else if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, referrerHeaders);
            } else {
                //所有其它链接处理逻辑
                view.loadUrl(url, referrerHeaders);
            }
            return true;
        }
    }

    /**
     * Binds one modeschong entry as a row: icon from chongImg and name from chongName.
     */
    public class PayTypeHolder extends BaseViewHolder2<PayProductsInfo.Modeschong> {
        ImageView typeIcon;
        TextView typeName;

        public PayTypeHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype);
            this.typeIcon = (ImageView) findView(R.id.iv_type);
            this.typeName = (TextView) findView(R.id.tv_type);
        }

        @Override
        public void bind(PayProductsInfo.Modeschong momentInfo) {
            super.bind(momentInfo);
            // The icon skips the memory cache but keeps the source image on disk, with
            // head_default shown until it loads.
            Glide.with(getContext())
                    .load(momentInfo.chongImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(this.typeIcon);
            typeName.setText(momentInfo.chongName);

        }
    }

}

/*
 * Shows a quick-purchase screen with a two-column product grid, the payment buttons allowed by the
 * launching intent, a header image and an optional ad banner, then turns a tapped channel into a
 * server order and launches it. Button clicks go through startPay, which asks PayApi for a PayInfo
 * and dispatches by channel to the Alipay SDK, WeChat pay, a WeChat mini program, a WeChat share,
 * or an off-screen WebView driven by PayWebViewClient. Orders from the plain path can first show a
 * hint dialog, and the stored pendingPayTag and payInfo are replayed through handlePayInfo when a
 * RefreshEvent2 arrives. Web payments set webPayPending and outTradeNo so that onResume queries
 * the order once when the user comes back.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlipayCallback;
import unnamed.AliPayHelper;
import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.AppUtil;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.ByteTransform;
import unnamed.DeepLinkHandler;
import unnamed.FastPayAdapter;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.PayRefreshEvent;
import unnamed.RefreshEvent2;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ResultCallback6;
import unnamed.ScreenUtil;
import unnamed.ShareParams;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.WeChatShareHelper;
import unnamed.WxApiManager;
import unnamed.WxPayManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * initView reads the fields that getIntentData fills, so it depends on that method having run
 * first.
 */
public class FastActivity2 extends MichatBaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until it runs.
     */
    @BindView(R.id.rl_titleima)
    public RelativeLayout rlTitleima;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_commodity)
    public EasyRecyclerView rvCommodity;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_wxxiaochengxupay)
    public RelativeLayout rlWxxiaochengxupay;
    @BindView(R.id.iv_adimg)
    public ImageView ivAdimg;
    @BindView(R.id.cv_bottomweb)
    public CardView cvBottomweb;
    @BindView(R.id.close)
    public ImageView close;

    public String title = "";
    public String subtitle = "";
    public String titleImageUrl = "";
    public String pageTitle = "";
    /**
     * JSON text with an "img" key and an optional "url" key, read by loadAdBanner.
     */
    public String adJson = "";
    /**
     * Value of the "more" extra (default 1), handed to FastPayAdapter.
     */
    public int moreMode;
    /**
     * Tested by substring in initView: containing "alipay", "wxpay" or "wxxiaochengxu" enables
     * that button, and an empty value shows Alipay and WeChat pay.
     */
    public String payType = "";

    public FastPayAdapter commodityAdapter;
    /**
     * Product used by the pay buttons. initView replaces it with the first list entry, and taps on
     * entries other than "more" replace it again.
     */
    public FastModel selectedModel = new FastModel();
    public List<FastModel> fastModels = new ArrayList<>();
    public PayApi payApi = new PayApi();
    /**
     * Channel and order from the last plain-path request, kept so onEventBus can replay them after
     * the hint dialog.
     */
    public String pendingPayTag;
    public PayInfo payInfo;
    public String shareTitle;
    public String imageUrl;
    /**
     * Set when a payment runs in a WebView. onResume then queries outTradeNo and clears both
     * fields.
     */
    public boolean webPayPending = false;
    public String outTradeNo = "";
    /**
     * Shared by every PayWebViewClient load. Only the WeChat H5 branches put a Referer into it,
     * and that entry stays for later loads.
     */
    public Map<String, String> refererHeaders = new HashMap<>();
    /**
     * Last alipays startApp URL seen. It is relaunched when the page reaches Alipay's h5Continue
     * page.
     */
    public String alipayUrl = "";
    /**
     * Every WebView created for a payment, destroyed in onDestroy.
     */
    private List<WebView> payWebViews = new ArrayList<>();
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Hides the status bar and the title. requestWindowFeature only takes effect if it is
        // called before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fastpay;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Replaces the default list with the one from the intent. initView appends to it, so the
        // "fastinfo" extra is expected to be present.
        fastModels = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        pageTitle = getIntent().getStringExtra("pTitle");
        titleImageUrl = getIntent().getStringExtra("titleimage");
        adJson = getIntent().getStringExtra("ad");
        moreMode = getIntent().getIntExtra("more", 1);
        payType = getIntent().getStringExtra("payType");
    }

    @Override
    public void initView() {
        // Registers the default WeChat app id. registerWechatAppId later switches it when an order
        // carries a different id.
        WxApiManager.register(FastActivity2.this, AppKeyConfig.wechatAppId);
        WxPayManager.init(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvCommodity.setLayoutManager(layoutManager);
        // Uses 12dp spacing, with the top, side and bottom flags turned off.
        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(this, 12.0F));
        spaceDecoration.setIncludeTop(false);
        spaceDecoration.setIncludeSides(false);
        spaceDecoration.setIncludeBottom(false);
        rvCommodity.addItemDecoration(spaceDecoration);
        commodityAdapter = new FastPayAdapter(this, moreMode);
        commodityAdapter.setListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Negative positions, such as RecyclerView.NO_POSITION (-1), are ignored.
                if(position < 0){
                    return;
                }
                // the trailing "more" entry is not a purchasable product
                if(!fastModels.get(position).productType.equals("more")){
                    selectedModel = fastModels.get(position);
                }
            }
        });
        // A sentinel with productType "more" is appended as the last item, and clicks on it leave
        // the selection unchanged. Because it is last, get(0) below is the first supplied product,
        // or the sentinel itself if the list was empty.
        FastModel moredata = new FastModel();
        moredata.productType = "more";
        fastModels.add(moredata);
        commodityAdapter.setItems(fastModels);
        selectedModel = fastModels.get(0);
        rvCommodity.setAdapter(commodityAdapter);

        // An empty payType shows Alipay and WeChat pay. Otherwise each button shows only if its
        // token occurs in payType.
        if (StringUtils2.isEmpty((CharSequence) payType)) {
            rlWxpay.setVisibility(View.VISIBLE);
            rlAlipay.setVisibility(View.VISIBLE);
            rlWxxiaochengxupay.setVisibility(View.GONE);
        } else {
            if (payType.contains("alipay")) {
                rlAlipay.setVisibility(View.VISIBLE);
            } else {
                rlAlipay.setVisibility(View.GONE);
            }
            if (payType.contains("wxpay")) {
                rlWxpay.setVisibility(View.VISIBLE);
            } else {
                rlWxpay.setVisibility(View.GONE);
            }
            if (payType.contains("wxxiaochengxu")) {
                rlWxxiaochengxupay.setVisibility(View.VISIBLE);
            } else {
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }

            // If neither WeChat option is left, the default pair comes back. Example: "alipay"
            // first hides WeChat pay and the mini program, then this check shows Alipay and WeChat
            // pay again. "wxxiaochengxu" alone keeps only the mini program button.
            if(rlWxxiaochengxupay.getVisibility() != View.VISIBLE && rlWxpay.getVisibility() != View.VISIBLE) {
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
        }
        loadTitleImage();
        loadAdBanner();
    }

    private void loadAdBanner() {
        if (StringUtils2.isEmpty((CharSequence) adJson)) {
            cvBottomweb.setVisibility(View.GONE);
        } else {
            // The card is shown before the image arrives. It is hidden again if "img" is missing,
            // the image fails to load, or parsing throws.
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                JsonObject adObj = (JsonObject) new JsonParser().parse(adJson);
                if (!adObj.has("img")) {
                    cvBottomweb.setVisibility(View.GONE);
                    return;
                }
                String adimg = adObj.get("img").getAsString();
                Glide.with(this)
                        .load(adimg)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                cvBottomweb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                ivAdimg.setImageBitmap(resource);
                            }
                        });
                // The click handler is set only when "url" is present, and DeepLinkHandler decides
                // how to open it.
                if (adObj.has("url")) {
                    String url = adObj.get("url").getAsString();
                    ivAdimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.handleUrl(url, FastActivity2.this);
                        }
                    });
                }
            } catch (Exception e) {
                // Malformed JSON or a value that is not a string ends up here and hides the
                // banner.
                Logger.logDebug((Object) e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }
        }
    }

    private void loadTitleImage() {
        // With no image URL, the bundled placeholder is shown and pageTitle is never applied. The
        // title is set only in the branch below.
        if (StringUtils2.isEmpty((CharSequence) titleImageUrl)) {
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        } else {
            rlTitleima.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty((CharSequence) pageTitle)) {
                tvTitle.setText(pageTitle);
            }
            Glide.with(this)
                    .load(titleImageUrl)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Falls back to the same placeholder when the download fails.
                            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                        }
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            ivTitleimg.setImageBitmap(resource);
                        }
                    });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any @BindView field is used.
        ButterKnife.bind(this);
        // Paired with the unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys each payment WebView so none keeps running after the screen closes.
        for (WebView payWebView : payWebViews) {
            payWebView.destroy();
        }
        payWebViews.clear();
        WxPayManager.release();
        // Posted on every close, whatever the payment outcome. Posting before unregister does not
        // reach this activity, because it subscribes only to RefreshEvent2.
        EventBus.getDefault().post(new PayRefreshEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. isDestroyed exists from API 17, and the guard below is limited to
     * API 18 and up, so older devices skip it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent2 refreshEvent2){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Replays a payment that was held back for the hint dialog. resultCode 1 keeps the current
        // outTradeNo, so it is recorded here first.
        if(payInfo != null && !TextUtils.isEmpty(pendingPayTag)) {
            outTradeNo = payInfo.out_trade_no;
            handlePayInfo(1, pendingPayTag, payInfo);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // after returning from a web payment, query the result of the pending order
        if(webPayPending && !StringUtils2.isEmpty((CharSequence) outTradeNo)) {
            PayApi mPayApi = new PayApi();
            // The order number is encoded with ByteTransform before it is sent.
            String outTradeNo1 = ByteTransform.encode(outTradeNo.getBytes());
            mPayApi.queryOrder(outTradeNo1, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    // The server's reply text is shown as it arrives, and a failed query is
                    // ignored.
                    ToastUtils2.sendPlainMessage(result);
                }

                @Override
                public void onFail(int code, String message) {

                }
            });
        }
        // Reset on every resume, so each web payment is queried at most once and a resume without
        // a web payment does nothing.
        outTradeNo = "";
        webPayPending = false;
    }

    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        // Each pay button needs a selected product with a non-empty pro_modes. The channel string
        // passed on matches the payType tokens and the branches in startPay and handlePayInfo.
        switch (view.getId()) {
            case R.id.rl_alipay:
                if(StringUtils2.isEmpty((CharSequence) selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    onPayChannelSelected("alipay", selectedModel);
                }
                break;
            case R.id.rl_wxpay:
                if(StringUtils2.isEmpty((CharSequence) selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    onPayChannelSelected("wxpay", selectedModel);
                }
                break;
            case R.id.rl_wxxiaochengxupay:
                if(StringUtils2.isEmpty((CharSequence) selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    onPayChannelSelected("wxxiaochengxu", selectedModel);
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Single entry point for the buttons. It forwards unchanged to startPay.
     */
    public void onPayChannelSelected(String channel, FastModel model) {
        startPay(channel, model);
    }
    public void startPay(String channel, FastModel model) {
        // pro_modes "2" orders a specific price (pricesid) and handles the PayInfo at once. That
        // path always records outTradeNo and never shows a hint dialog. Any other value goes
        // through requestPay, which may defer to the dialog. The catch covers only the synchronous
        // part, such as a null pro_modes, because the callbacks run later outside it.
        try {
            if(model.pro_modes.equals("2")) {
                payApi.requestPayWithPrice(model.productid, model.pricesid, channel, new HttpCallback2<PayInfo>() {
                            @Override
                            public void onSuccess(PayInfo payInfo) {
                                // Alipay and huabei share this branch. For a paymode other than
                                // "alipaywap", payInfo.data is decoded with ByteTransform and
                                // handed to AliPayHelper. For "alipaywap" it is used directly as
                                // the URL for a WebView.
                                if (channel.equals("alipay") || channel.equals("huabei")) {
                                    if (!payInfo.paymode.equals("alipaywap")) {
                                        // The SDK reports its own result, so no order query is
                                        // needed on resume.
                                        webPayPending = false;
                                        final String data = new String(ByteTransform.decode(payInfo.data));
                                        AliPayHelper.pay(FastActivity2.this, data, new AlipayCallback() {
                                            @Override
                                            public void onResult(String status, String msg) {
                                                ToastUtils2.showShortToastCenter(FastActivity2.this, msg);
                                            }
                                        });
                                    } else {
                                        // The web flow starts only when the Alipay app is
                                        // installed, since PayWebViewClient passes alipays URLs to
                                        // that app.
                                        if (AppUtil.isAlipayInstalled(FastActivity2.this)) {
                                            webPayPending = true;
                                            WebView webView;
                                            // This WebView is not put in the layout here. It only
                                            // follows the payment page's navigation and is kept in
                                            // payWebViews for cleanup.
                                            webView = new WebView(FastActivity2.this);
                                            WebSettings webSettings = webView.getSettings();
                                            webSettings.setJavaScriptEnabled(true);
                                            webSettings.setDefaultTextEncodingName("UTF-8");
                                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                            webView.setWebChromeClient(new WebChromeClient());
                                            PayWebViewClient payWebViewClient = new PayWebViewClient();
                                            payWebViews.add(webView);
                                            outTradeNo = payInfo.out_trade_no;
                                            webView.setWebViewClient(payWebViewClient);
                                            String url1 = payInfo.data;
                                            // Calling the client directly runs the initial URL
                                            // through its rules, so it is loaded with
                                            // refererHeaders.
                                            payWebViewClient.shouldOverrideUrlLoading(webView, url1);
                                        } else {
                                            ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                                        }
                                    }
                                } else if (channel.equals("wxpay") || channel.equals("wxpay1")) {
                                    // Switches the WeChat registration before any WeChat call if
                                    // the order names another app id.
                                    registerWechatAppId(payInfo.appid);
                                    // An empty mweb_url means a native app payment request.
                                    // Otherwise an H5 page is opened in a WebView with the order's
                                    // Referer.
                                    if (StringUtils2.isEmpty((CharSequence) payInfo.mweb_url)) {
                                        WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(payInfo), new PayCallback() {
                                            @Override
                                            public void onPaySuccess(PayResp payResp) {
                                                ToastUtils2.sendPlainMessage("支付成功");
                                            }

                                            @Override
                                            public void onCancel() {
                                                ToastUtils2.sendPlainMessage("支付取消");
                                            }

                                            @Override
                                            public void onError(int type) {
                                                ToastUtils2.sendPlainMessage("支付失败");
                                            }

                                            @Override
                                            public void onWechatNotInstalled() {
                                                ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                                            }
                                        });
                                    } else {
                                        webPayPending = true;
                                        WebView webView;
                                        webView = new WebView(FastActivity2.this);
                                        WebSettings webSettings = webView.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setDefaultTextEncodingName("UTF-8");
                                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                        webView.setWebChromeClient(new WebChromeClient());
                                        FastActivity2.PayWebViewClient payWebViewClient = new FastActivity2.PayWebViewClient();
                                        payWebViews.add(webView);
                                        refererHeaders.put("Referer", payInfo.referrer);
                                        outTradeNo = payInfo.out_trade_no;
                                        webView.setWebViewClient(payWebViewClient);
                                        payWebViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                                    }
                                } else if (channel.equals("wxxiaochengxu")) {
                                    registerWechatAppId(payInfo.appid);
                                    // Opens a WeChat mini program built from the order fields.
                                    WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(payInfo));
                                } else if (channel.equals("unionpay")) {

                                } else if (channel.equals("wxgongzhonghao")) {
                                    registerWechatAppId(payInfo.appid);
                                    // Shares the order's page to WeChat as a webpage. The
                                    // callbacks ignore the outcome, and the scene is reported
                                    // right after the share starts.
                                    ShareParams params = new ShareParams();
                                    params.body = payInfo.body;
                                    params.title = payInfo.title;
                                    params.url = payInfo.url;
                                    params.imageUrl = payInfo.imgurl;
                                    params.contentType = ContentType.WEBPAG;
                                    params.shareType = ShareType.WECHAT;
                                    WeChatShareHelper helper = new WeChatShareHelper(FastActivity2.this, payInfo.appid);
                                    helper.share(params, new ResultCallback6() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onComplete(Object object) {
                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    });
                                    UserApi mUserApi = new UserApi();
                                    mUserApi.reportScene(AppConstants.payKey, "wxfriend");
                                }
                            }

                            @Override
                            public void onFail(int aResultCode, String aResultInfo) {
                                // Code -1 gets a generic retry message, and other codes show the
                                // server's text.
                                if (aResultCode == -1) {
                                    ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                                } else {
                                    ToastUtils2.sendPlainMessage(aResultInfo);
                                }
                            }
                        }
                );
            }else {
                payApi.requestPay(model.productid,
                        channel,
                        new HttpCallback2<PayInfo>() {
                            @Override
                            public void onFail(int aResultCode, String aResultInfo) {
                                if (aResultCode == -1) {
                                    ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                                } else {
                                    ToastUtils2.sendPlainMessage(aResultInfo);
                                }
                            }

                            @Override
                            public void onSuccess(PayInfo payInfo) {
                                // Saved before any branch so onEventBus can replay this order
                                // after the hint dialog.
                                pendingPayTag = channel;
                                FastActivity2.this.payInfo = payInfo;
                                // A non-null dailog defers the payment to the dialog. Otherwise
                                // payment starts at once with resultCode 0.
                                if (payInfo != null && payInfo.dailog != null) {
                                    Navigator.showHintDialog(FastActivity2.this, payInfo.dailog);
                                } else {
                                    handlePayInfo(0, channel, payInfo);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("支付异常");
        }
    }


    /**
     * Same channel dispatch as the price branch of startPay, keyed by payMode. resultCode 0 marks
     * a first attempt and records outTradeNo in the web branches. resultCode 1 marks a replay from
     * onEventBus, which has already set it. Failures are only logged.
     */
    private void handlePayInfo(int resultCode, String payMode, final PayInfo payInfo) {
        try {
            if (TextUtils.equals(payMode, "alipay") || TextUtils.equals(payMode, "huabei")) {
                if (!payInfo.paymode.equals("alipaywap")) {
                    webPayPending = false;
                    final String data = new String(ByteTransform.decode(payInfo.data));
                    AliPayHelper.pay(FastActivity2.this, data, new AlipayCallback() {
                        @Override
                        public void onResult(String status, String msg) {
                            ToastUtils2.showShortToastCenter(FastActivity2.this, msg);
                        }
                    });
                } else {
                    if (AppUtil.isAlipayInstalled(FastActivity2.this)) {
                        webPayPending = true;
                        WebView webView;
                        webView = new WebView(FastActivity2.this);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        PayWebViewClient payWebViewClient = new PayWebViewClient();
                        payWebViews.add(webView);
                        if (resultCode == 0) {
                            outTradeNo = payInfo.out_trade_no;
                        }
                        webView.setWebViewClient(payWebViewClient);
                        String url1 = payInfo.data;
                        payWebViewClient.shouldOverrideUrlLoading(webView, url1);
                    } else {
                        ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                    }
                }
            } else if (TextUtils.equals(payMode, "wxpay") || TextUtils.equals(payMode, "wxpay1")) {
                registerWechatAppId(payInfo.appid);
                if (StringUtils2.isEmpty((CharSequence) payInfo.mweb_url)) {
                    WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(payInfo), new PayCallback() {
                        @Override
                        public void onPaySuccess(PayResp payResp) {
                            ToastUtils2.sendPlainMessage("支付成功");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils2.sendPlainMessage("支付取消");
                        }

                        @Override
                        public void onError(int type) {
                            ToastUtils2.sendPlainMessage("支付失败");
                        }

                        @Override
                        public void onWechatNotInstalled() {
                            ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                        }
                    });
                } else {
                    webPayPending = true;
                    WebView webView;
                    webView = new WebView(FastActivity2.this);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    PayWebViewClient payWebViewClient = new PayWebViewClient();
                    payWebViews.add(webView);
                    // This Referer entry stays in refererHeaders and is sent with every later load
                    // through PayWebViewClient.
                    refererHeaders.put("Referer", payInfo.referrer);
                    if (resultCode == 0) {
                        outTradeNo = payInfo.out_trade_no;
                    }
                    webView.setWebViewClient(payWebViewClient);
                    payWebViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);
                }
            } else if (TextUtils.equals(payMode, "wxxiaochengxu")) {
                registerWechatAppId(payInfo.appid);
                WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(payInfo));
            } else if (TextUtils.equals(payMode, "unionpay")) {

            } else if (TextUtils.equals(payMode, "wxgongzhonghao")) {
                registerWechatAppId(payInfo.appid);
                ShareParams params = new ShareParams();
                params.body = payInfo.body;
                params.title = payInfo.title;
                params.url = payInfo.url;
                params.imageUrl = payInfo.imgurl;
                params.contentType = ContentType.WEBPAG;
                params.shareType = ShareType.WECHAT;
                WeChatShareHelper helper = new WeChatShareHelper(FastActivity2.this, payInfo.appid);
                helper.share(params, new ResultCallback6() {
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onComplete(Object object) {

                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("拉起支付失败");
        }
    }

    /**
     * Routes every navigation in the payment WebViews: app schemes go to the installed app, and
     * other URLs are loaded in place with refererHeaders. startPay and handlePayInfo call
     * shouldOverrideUrlLoading directly to load the first URL.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of continuing it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug((Object) ("shouldOverrideUrlLoading:---------" + url));
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent intent = new Intent();
                alipayUrl = url;
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            }
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(alipayUrl));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, refererHeaders);
            }

            // payment app schemes are handed to the installed app, everything else stays in the WebView
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                // If no app handles the scheme, startActivity throws. The exception is caught
                // and the user is shown a message.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.sendPlainMessage("无法打开支付应用，请确认已安装或版本是否过低");
                }
            } else {
                view.loadUrl(url, refererHeaders);
            }
            return true;
        }
    }

    public void registerWechatAppId(String appid) {
        // Re-registers WeChat only for a non-empty appid that differs from the default, then
        // re-initialises WxPayManager in the same order as initView. Otherwise the existing
        // registration stays.
        if (!StringUtils2.isEmpty((CharSequence) appid) && !appid.equals(AppKeyConfig.wechatAppId)) {
            WxApiManager.register(FastActivity2.this, appid);
            WxPayManager.init(this);
        }
    }
}

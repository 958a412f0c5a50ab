/*
 * Shows a centered payment dialog that lists products in a grid and offers only the allowed
 * payment methods, then carries out the chosen payment. The two-argument constructor parses an
 * '&'-separated parameter string into the product list, title, title image, ad banner JSON and
 * allowed pay types. initView then binds the views, builds the grid, shows the allowed pay rows
 * and loads both images. A pay-row click goes through startPay, which asks PayApi for an order and
 * routes it, either inline or through dispatchPay, to the Alipay SDK, the WeChat SDK, a WeChat
 * mini program, a WeChat share, or a WebView that hands payment URLs to the apps. The last
 * requestPay order is kept so that a RefreshEvent2 from EventBus can dispatch it again; EventBus
 * registration runs from onCreateView to onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.util.DisplayMetrics;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AlipayHelper;
import unnamed.AppKeyConfig;
import unnamed.AppUtil;
import unnamed.ByteTransform;
import org.greenrobot.eventbus.EventBus;
import unnamed.FastPayAdapter;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.PayRefreshEvent;
import unnamed.AlipayCallback;
import unnamed.RefreshEvent2;
import unnamed.ResultCallback6;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.ShareParams;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ActivityTaskManager;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.WeChatShareHelper;
import unnamed.WxPayManager;
import unnamed.WxRegistry;

/**
 * The lint check is suppressed because the dialog is built through a constructor that takes
 * arguments. Fragment recreation uses the no-argument constructor instead, which leaves context
 * null.
 */
@SuppressLint("ValidFragment")
public class FastFragment extends BaseCenterDialog {
    /**
     * The order last returned by requestPay, kept with payType so that onEventBus can dispatch it
     * again. It stays null until such an order arrives, and the requestPayWithPrice path never
     * sets it.
     */
    public PayInfo payInfo;
    public String payType;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.rl_titleima)
    public RelativeLayout rlTitleima;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_commodity)
    public EasyRecyclerView rvCommodity;
    /**
     * Created in initView over models. Its click listener writes the tapped item into
     * selectedModel.
     */
    public FastPayAdapter adapter;
    /**
     * Products parsed from the "data" parameter. initView appends a "more" entry, so once the view
     * is built the list always has at least one item.
     */
    public List<FastModel> models = new ArrayList<>();

    @BindView(R.id.cv_bottomweb)
    public CardView cvBottomweb;
    @BindView(R.id.iv_adimg)
    public ImageView ivAdimg;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxxiaochengxupay)
    public RelativeLayout rlWxxiaochengxupay;
    public String title = "";//标题
    public String titleImageUrl = "";//标题的广告图片
    public String adInfo = "";//底部的广告图片
    /**
     * Passed to FastPayAdapter when it is created. Nothing in this class changes it from 1.
     */
    public int spanCount = 1;
    /**
     * The raw pay_type parameter. initView checks it with substring tests, so "wxpay1" also counts
     * as containing "wxpay".
     */
    public String payTypes = "";
    public Unbinder unbinder;
    /**
     * Sent with every URL that PayWebViewClient loads. The WeChat H5 path stores the order's
     * Referer here, and the value stays for later loads until another order replaces it.
     */
    public Map<String, String> httpHeaders = new HashMap<>();
    /**
     * Written only by fresh orders, that is source 0 in dispatchPay or the requestPayWithPrice
     * path. Re-dispatches from RefreshEvent2 keep the earlier value.
     */
    public String outTradeNo = "";//订单号
    /**
     * Set true when a WebView or H5 flow starts and false for the direct Alipay SDK path. The
     * WeChat SDK and share paths leave it unchanged.
     */
    public boolean webPaying = false;//处于webview支付流程

    /**
     * Issues the order requests. Its callbacks run the dispatch logic.
     */
    public PayApi payRequester = new PayApi();
    /**
     * Null when the no-argument constructor was used. initView and the order callbacks both check
     * for this before doing any work.
     */
    public Context context;
    /**
     * Starts as a blank model so that the null checks in onViewClicked have something to read.
     * initView replaces it with the first grid item.
     */
    public FastModel selectedModel = new FastModel();

    public String pendingAlipayUrl = "";//支付宝url
    /**
     * The single WebView used for web payments. newPayWebView replaces it, and onDestroyView
     * destroys it.
     */
    private WebView payWebView;

    /**
     * Leaves context and every parsed field unset, so initView dismisses the dialog at once.
     */
    public FastFragment() {
    }

    /**
     * Parses the parameters before the view exists, so initView can read models, payTypes, title
     * and the image fields.
     */
    public FastFragment(Context context, String payData) {
        this.context = context;
        parseArgs(payData);
        Logger.logDebugWithTag("ChooseGiftCountDialog", "paseFastInfo1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fastpay;
    }

    @Override
    public void initView(View view) {
        // Binding comes first, so that dismiss on a null context still leaves unbinder set for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebugWithTag("ChooseGiftCountDialog", "bindView");
        if (context == null) {
            dismiss();
            return;
        }
        // The default app id is registered up front. registerWxAppId re-registers for every
        // order that carries an appid.
        WxRegistry.getInstance().registerAppId(AppKeyConfig.wechatAppId);
        WxPayManager.init(context);
        Logger.logDebugWithTag("ChooseGiftCountDialog", "bindView2");
        // Two columns in the product grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rvCommodity.setLayoutManager(layoutManager);
        // Gaps of 12dp between items, with the top, bottom and left edges of the decoration turned
        // off.
        SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtil.dpToPx(context, 12.0F));
        decoration.setDrawTop(false);
        decoration.setDrawBottom(false);
        decoration.setDrawLeft(false);
        rvCommodity.addItemDecoration(decoration);
        adapter = new FastPayAdapter(context, this.spanCount);
        adapter.setListener(new FastPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The tap only changes the selection. Payment starts from a pay-row click in
                // onViewClicked.
                selectedModel = FastFragment.this.models.get(position);
            }
        });
        // The "more" entry always comes last. When no products were parsed, it is the only item,
        // and it also becomes the initial selection.
        FastModel moreModel = new FastModel();
        moreModel.productType = "more";
        this.models.add(moreModel);
        adapter.setItems(this.models);
        selectedModel = models.get(0);
        rvCommodity.setAdapter(adapter);

        // With no pay_type given, the two direct methods are shown and the mini-program row is
        // hidden.
        if (StringUtils2.isEmpty(this.payTypes)) {
            rlWxpay.setVisibility(View.VISIBLE);
            rlAlipay.setVisibility(View.VISIBLE);
            rlWxxiaochengxupay.setVisibility(View.GONE);
        } else {
            // Each row is shown when its name appears anywhere in payTypes. For example,
            // "alipay,wxxiaochengxu" shows Alipay and the mini program and hides WeChat Pay.
            if (this.payTypes.contains("alipay")) {
                rlAlipay.setVisibility(View.VISIBLE);
            } else {
                rlAlipay.setVisibility(View.GONE);
            }
            if (this.payTypes.contains("wxpay")) {
                rlWxpay.setVisibility(View.VISIBLE);
            } else {
                rlWxpay.setVisibility(View.GONE);
            }
            if (this.payTypes.contains("wxxiaochengxu")) {
                rlWxxiaochengxupay.setVisibility(View.VISIBLE);
            } else {
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
            // When neither WeChat row is visible, the default pair returns. For example, "alipay"
            // alone first hides both WeChat rows and then ends up showing Alipay and WeChat Pay.
            // This means a lone Alipay option is never shown.
            if ((rlWxxiaochengxupay.getVisibility() == View.VISIBLE) || (rlWxpay.getVisibility() == View.VISIBLE)) {

            } else {
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
        }
        loadTitleImage();
        loadAdBanner();
    }

    /**
     * Splits the parameter string on '&' into a key map and reads the keys it knows. The "data"
     * value is passed through ByteTransform.decode and parsed as a JSON array of FastModel. Keys
     * that are missing default to "", and an empty or null params string leaves every field
     * unchanged.
     */
    private void parseArgs(String params) {
        List<FastModel> dataList = new ArrayList<>();
        if (!StringUtils2.isEmpty(params)) {
            String[] keyValues = params.split("&");
            Map<String, String> paramsMap = new HashMap<>();
            for (int i = 0; i < keyValues.length; i++) {
                // A '&'-separated piece without '=' is skipped.
                // Only the first '=' splits the piece, so values may contain '='. A repeated key
                // keeps its last value. For example, "pay_type=alipay&ptitle=a=b" gives pay_type
                // "alipay" and ptitle "a=b".
                if (keyValues[i].indexOf("=") < 0) {
                    continue;
                }
                String key = keyValues[i].substring(0, keyValues[i].indexOf("="));
                String value = keyValues[i].substring(keyValues[i].indexOf("=") + 1, keyValues[i].length());
                paramsMap.put(key, value);
            }
            String payType = "";
            String ad = "";
            String titleimg = "";
            String ptitle = "";
            String data = "";
            String title = "";
            String mtitle = "";
            if (paramsMap.containsKey("pay_type")) {
                payType = paramsMap.get("pay_type");
            }
            if (paramsMap.containsKey("ad")) {
                ad = paramsMap.get("ad");
            }
            if (paramsMap.containsKey("titleimg")) {
                titleimg = paramsMap.get("titleimg");
            }
            if (paramsMap.containsKey("ptitle")) {
                ptitle = paramsMap.get("ptitle");
            }
            // The decoded value must be a JSON array. A non-array makes getAsJsonArray throw, and
            // the exception is caught below.
            if (paramsMap.containsKey("data")) {
                data = paramsMap.get("data");
                data = ByteTransform.decode(data);

            }
            if (paramsMap.containsKey("title")) {
                title = paramsMap.get("title");
            }
            if (paramsMap.containsKey("mtitle")) {
                mtitle = paramsMap.get("mtitle");
            }
            // ptitle, titleimg, ad and pay_type are stored only when "data" parses, so a string
            // with no valid product array leaves the title, images and pay types at their
            // defaults.
            if (!StringUtils2.isEmpty(data)) {
                try {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();//创建JSON解析器
                    JsonElement element = parser.parse(data);//创建JsonElement
                    if (element != null) {
                        JsonArray array = element.getAsJsonArray();//将JsonElement转为JsonArray
                        // The TypeToken keeps the generic type, so that Gson builds FastModel
                        // items and not maps.
                        Type listType = new TypeToken<List<FastModel>>() {
                        }.getType();
                        dataList = gson.fromJson(array, listType);
                        this.models = dataList;
                        this.title = ptitle;
                        this.titleImageUrl = titleimg;
                        this.adInfo = ad;
                        this.payTypes = payType;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * With no title image URL, the bundled placeholder is shown and the title text is left
     * unchanged. With a URL, the title is set if one was given and the image is loaded as a
     * bitmap.
     */
    private void loadTitleImage() {
        if (StringUtils2.isEmpty(this.titleImageUrl)) {
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        } else {
            rlTitleima.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(title)) {
                tvTitle.setText(title);
            }
            // Glide is bound to this fragment, so the request follows its lifecycle. The bitmap is
            // cached on disk and in memory.
            Glide
                    .with(this)
                    .load(titleImageUrl)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>() {
                        // A failed load falls back to the same placeholder that is used when no
                        // URL is given.
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            ivTitleimg.setImageBitmap(bitmap);
                        }
                    });
        }
    }


    /**
     * adInfo must be a JSON object with an "img" key and may have a "url" key, for example
     * {"img":"<image>","url":"<link>"}. The card is hidden when adInfo is empty, when "img" is
     * missing, when parsing or the cast fails, or when the image fails to load.
     */
    private void loadAdBanner() {
        if (StringUtils2.isEmpty(this.adInfo)) {
            cvBottomweb.setVisibility(View.GONE);
            return;
        } else {
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                JsonParser parser = new JsonParser();//创建JSON解析器
                JsonElement element = parser.parse(this.adInfo);
                // A JSON array or primitive makes this cast throw ClassCastException. The catch
                // below then hides the card.
                JsonObject object = (JsonObject) element;//强制转换
                String url = "";
                if (!object.has("img")) {
                    cvBottomweb.setVisibility(View.GONE);
                    return;
                }
                String img = object.get("img").getAsString();
                // The card is visible before the image arrives, and a load failure hides it again.
                Glide
                        .with(this)
                        .load(img)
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
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                ivAdimg.setImageBitmap(bitmap);
                            }
                        });
                // The banner is clickable only when a url is given. The click routes it through
                // DeepLinkHandler.
                if (object.has("url")) {
                    url = object.get("url").getAsString();
                    // The url is copied into a local variable so that the anonymous listener can
                    // capture it.
                    String finalUrl = url;
                    ivAdimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.handleUrl(finalUrl, context);
                        }
                    });
                }
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry point for the pay rows. It only forwards to startPay.
     */
    public void pay(String payType, FastModel model) {
        startPay(payType, model);
    }

    // source 0: fresh order, the trade number is remembered; otherwise a re-dispatch from the refresh event
    private void dispatchPay(final int source, final String payType, final PayInfo data) {
        // Routes an order by payType. Alipay and huabei go to the SDK or the WAP WebView. wxpay
        // and wxpay1 go to the native SDK or H5. wxgongzhonghao shares a page, and wxxiaochengxu
        // opens a mini program. Any exception, for example a null paymode, ends in the generic
        // failure toast.
        try {
            if (payType.equals("alipay") || payType.equals("huabei")) {
                //有的支付宝是不需要跳转的，直接获得orderinfo就好了
                if (!data.paymode.equals("alipaywap")) {
                    webPaying = false;
                    // The order string comes from ByteTransform.decode on data.data and is passed
                    // to AlipayHelper unchanged.
                    final String orderInfo = new String(ByteTransform.decode(data.data));
                    final Activity topactivity = ActivityTaskManager.getInstance().getTopActivity();
                    // With no activity in front, there is nothing to launch the SDK from, so the
                    // order is dropped without a message.
                    if (topactivity == null) {
                        return;
                    }
                    AlipayHelper.pay(topactivity, orderInfo, new AlipayCallback() {
                        @Override
                        public void onResult(String status, String message) {
                            ToastUtils2.sendPlainMessage(message);
                        }
                    });
                } else {
                    if (AppUtil.isAlipayInstalled(context)) {
                        webPaying = true;
                        WebView paywebview = newPayWebView();
                        WebSettings settings = paywebview.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDefaultTextEncodingName("UTF-8");
                        paywebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        paywebview.setWebChromeClient(new WebChromeClient());
                        PayWebViewClient payWebViewClient = new PayWebViewClient();
                        // Re-dispatches keep the trade number of the original order.
                        if (source == 0) {
                            this.outTradeNo = data.out_trade_no;
                        }
                        paywebview.setWebViewClient(payWebViewClient);
                        // Calling the client directly sends the first URL through the same rules
                        // as redirects: an app scheme goes out as an intent, anything else is
                        // loaded with httpHeaders.
                        payWebViewClient.shouldOverrideUrlLoading(paywebview, data.data);
                    } else {
                        ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                    }
                }
            } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                // The order may carry its own WeChat app id. It is registered before any SDK call
                // so that the request goes out under that id.
                registerWxAppId(data.appid);
                // Without mweb_url, the order is paid through the WeChat SDK. With mweb_url, the
                // H5 page is opened in the WebView.
                if (StringUtils2.isEmpty(data.mweb_url)) {
                    WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                        @Override
                        public void onSuccess(PayResp resp) {
                            ToastUtils2.sendPlainMessage("支付成功");
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils2.sendPlainMessage("支付取消");
                        }

                        @Override
                        public void onError(int code) {
                            ToastUtils2.sendPlainMessage("支付失败");
                        }

                        @Override
                        public void onNotInstalled() {
                            ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                        }
                    });
                } else {
                    webPaying = true;
                    WebView paywebview = newPayWebView();
                    WebSettings settings = paywebview.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDefaultTextEncodingName("UTF-8");
                    paywebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    paywebview.setWebChromeClient(new WebChromeClient());
                    PayWebViewClient payWebViewClient = new PayWebViewClient();
                    Logger.logDebugWithTag("wx", "data.referrer2" + data.referrer);
                    // The Referer is stored in the shared headers, so every later load by
                    // PayWebViewClient sends it, including wx.tenpay.com pages.
                    this.httpHeaders.put("Referer", data.referrer);
                    if (source == 0) {
                        this.outTradeNo = data.out_trade_no;
                    }
                    paywebview.setWebViewClient(payWebViewClient);
                    payWebViewClient.shouldOverrideUrlLoading(paywebview, data.mweb_url);
                }
            } else if (payType.equals("unionpay")) {

            } else if (payType.equals("wxgongzhonghao")) {
                // Shares the order's page to WeChat as a web page, using its body, title, url and
                // image. All three share callbacks ignore the result.
                registerWxAppId(data.appid);
                ShareParams params = new ShareParams();
                params.body = data.body;
                params.title = data.title;
                params.url = data.url;
                params.imageUrl = data.imgurl;
                params.contentType = ContentType.WEBPAG;
                params.shareType = ShareType.WECHAT;
                Activity topactivity = ActivityTaskManager.getInstance().getTopActivity();
                WeChatShareHelper helper = new WeChatShareHelper(topactivity, data.appid);
                helper.share(params, new ResultCallback6() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            } else if (payType.equals("wxxiaochengxu")) {
                // The mini-program request is built from the order after its app id is registered.
                registerWxAppId(data.appid);
                WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
            }

        } catch (Exception e) {
            // Reached for any runtime failure in the branches above. Failures reported through
            // callbacks do not come here.
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("支付异常");
        }
    }

    /**
     * Destroys any previous pay WebView before creating a new one, so at most one is held. It is
     * built from context, so context must be non-null.
     */
    private WebView newPayWebView() {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = new WebView(context);
        return payWebView;
    }

    public void registerWxAppId(String appId) {
        // An empty appid keeps the current registration. A null context skips
        // registration as well.
        if (!StringUtils2.isEmpty(appId) && context != null) {
            WxRegistry.getInstance().registerAppId(appId);
            WxPayManager.init(context);
        }
    }

    /**
     * Asks for an order and pays it. When pro_modes is "2", the price id goes to
     * requestPayWithPrice and the result is handled inline. Otherwise requestPay is used and the
     * order is stored for re-dispatch. A null model or pro_modes throws, and the catch shows the
     * generic failure toast.
     */
    public void startPay(final String payType, final FastModel model) {
        try {
            if (model.pro_modes.equals("2")) {
                payRequester.requestPayWithPrice(model.productid, model.pricesid, payType, new HttpCallback2<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo data) {
                        // The response may arrive after the dialog lost its context. In that case
                        // the order is ignored.
                        if (context == null) {
                            return;
                        }
                        if (payType.equals("alipay") || payType.equals("huabei")) {
                            //有的支付宝是不需要跳转的，直接获得orderinfo就好了
                            if (!data.paymode.equals("alipaywap")) {
                                webPaying = false;
                                final String orderInfo = new String(ByteTransform.decode(data.data));
                                // Unlike dispatchPay, this path does not stop when there is no top
                                // activity. The null goes straight to AlipayHelper.
                                final Activity topactivity = ActivityTaskManager.getInstance().getTopActivity();
                                AlipayHelper.pay(topactivity, orderInfo, new AlipayCallback() {
                                    @Override
                                    public void onResult(String status, String message) {
                                        ToastUtils2.sendPlainMessage(message);
                                    }
                                });
                            } else {
                                if (AppUtil.isAlipayInstalled(context)) {
                                    webPaying = true;
                                    WebView paywebview = newPayWebView();
                                    WebSettings settings = paywebview.getSettings();
                                    settings.setJavaScriptEnabled(true);
                                    settings.setDefaultTextEncodingName("UTF-8");
                                    paywebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    paywebview.setWebChromeClient(new WebChromeClient());
                                    PayWebViewClient payWebViewClient = new PayWebViewClient();

                                    // This path always records the trade number, because each
                                    // response here is a fresh order.
                                    FastFragment.this.outTradeNo = data.out_trade_no;

                                    paywebview.setWebViewClient(payWebViewClient);
                                    payWebViewClient.shouldOverrideUrlLoading(paywebview, data.data);
                                } else {
                                    ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                                }
                            }
                        } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                            registerWxAppId(data.appid);
                            if (StringUtils2.isEmpty(data.mweb_url)) {
                                WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                                    @Override
                                    public void onSuccess(PayResp resp) {
                                        ToastUtils2.sendPlainMessage("支付成功");
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtils2.sendPlainMessage("支付取消");
                                    }

                                    @Override
                                    public void onError(int code) {
                                        ToastUtils2.sendPlainMessage("支付失败");
                                    }

                                    @Override
                                    public void onNotInstalled() {
                                        ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                                    }
                                });
                            } else {
                                webPaying = true;
                                WebView paywebview = newPayWebView();
                                WebSettings settings = paywebview.getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setDefaultTextEncodingName("UTF-8");
                                paywebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                paywebview.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient payWebViewClient = new PayWebViewClient();
                                Logger.logDebugWithTag("wx", "data.referrer" + data.referrer);
                                FastFragment.this.httpHeaders.put("Referer", data.referrer);
                                FastFragment.this.outTradeNo = data.out_trade_no;
                                paywebview.setWebViewClient(payWebViewClient);
                                payWebViewClient.shouldOverrideUrlLoading(paywebview, data.mweb_url);
                            }
                        } else if (payType.equals("unionpay")) {

                        } else if (payType.equals("wxgongzhonghao")) {
                            registerWxAppId(data.appid);
                            ShareParams params = new ShareParams();
                            params.body = data.body;
                            params.title = data.title;
                            params.url = data.url;
                            params.imageUrl = data.imgurl;
                            params.contentType = ContentType.WEBPAG;
                            params.shareType = ShareType.WECHAT;
                            Activity topactivity = ActivityTaskManager.getInstance().getTopActivity();
                            new WeChatShareHelper(topactivity, data.appid).share(params, new ResultCallback6() {
                                @Override
                                public void onComplete(Object o) {

                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });

                        } else if (payType.equals("wxxiaochengxu")) {
                            registerWxAppId(data.appid);
                            WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code -1 shows a generic "try again" message. Any other code shows the
                        // server's message.
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            } else {
                payRequester.requestPay(model.productid, payType, new HttpCallback2<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo payInfo) {
                        if (context == null) {
                            return;
                        }
                        // The pair is stored before dispatch so that a later RefreshEvent2 can
                        // replay this order.
                        FastFragment.this.payType = payType;
                        FastFragment.this.payInfo = payInfo;
                        // When the order carries a dailog value, Navigator.showHint is shown and
                        // the payment is not dispatched now. The stored order can still be paid
                        // when RefreshEvent2 arrives.
                        if (FastFragment.this.payInfo != null && payInfo.dailog != null) {
                            Navigator.showHint(context, payInfo.dailog);
                        } else {
                            // Source 0 marks a fresh order, so dispatchPay records its trade
                            // number.
                            FastFragment.this.dispatchPay(0, payType, payInfo);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (code == -1) {
                            ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("支付异常");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Logger.logDebugWithTag("ChooseGiftCountDialog", "onCreateView");
        // Registration is paired with the unregister call in onDestroyView. Between the two calls,
        // RefreshEvent2 reaches onEventBus.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind first, then destroy the pay WebView so that its page stops.
        unbinder.unbind();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        // Posted before unregistering, so this dialog itself does not receive the event.
        EventBus.getDefault().post(new PayRefreshEvent());
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent2 event) {
        // The detached and hidden check applies only from API 18 up. On older versions every event
        // re-dispatches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Replays the last requestPay order with source 1, so outTradeNo is kept and any open
        // WebView is replaced.
        if (this.payInfo != null && !TextUtils.isEmpty(this.payType)) {
            this.dispatchPay(1, this.payType, this.payInfo);
        }
    }


    /**
     * Sizes the dialog window once it exists: 85% of the screen width, centered, with a
     * transparent background. It returns early when there is no dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebugWithTag("ChooseGiftCountDialog", "onStart");
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        //获取屏幕大小
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //设置window背景
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This value is overwritten a few lines below, so the dim is always 0.6.
        layoutParams.dimAmount = getDimAmount();
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels.
        layoutParams.width = (int) (metrics.widthPixels * 0.85);
        layoutParams.alpha = 1.0f;//设置对话框的透明度
        layoutParams.dimAmount = 0.6f;//设置对话框之外区域的昏暗程度，取值0到1，这里使用0.6，表示比较暗
        // A positive getDialogHeight sets a fixed height. Zero or a negative value wraps the
        // content.
        if (getDialogHeight() > 0) {
            layoutParams.height = getDialogHeight();
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Handles every navigation in the pay WebView. Because it always returns true, the WebView
     * never loads a URL by itself. The checks below run in sequence, so one URL can match more
     * than one of them.
     */
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent alipay = new Intent();
                pendingAlipayUrl = url;
                alipay.setAction("android.intent.action.VIEW");
                Uri alipayuri = Uri.parse(url);
                alipay.setData(alipayuri);
            }
            // When Alipay's continue page appears, the remembered app URL is launched again. Any
            // failure to start it is ignored without a message.
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent alipay = new Intent();
                alipay.setAction("android.intent.action.VIEW");
                Uri alipayuri = Uri.parse(pendingAlipayUrl);
                alipay.setData(alipayuri);
                try {
                    startActivity(alipay);
                } catch (Exception e) {
                }
            }
            // WeChat payment pages are loaded with httpHeaders so that they carry the stored
            // Referer.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, httpHeaders);
            }
            // App schemes leave the WebView as a VIEW intent. If no app can take the intent, a
            // toast tells the user.
            if (url.startsWith("weixin://wap/pay?")
                    || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.sendPlainMessage(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                // Every other URL stays in the WebView and is loaded with the same headers.
                view.loadUrl(url, httpHeaders);
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * A page with a certificate error is not loaded, so the payment flow stops there.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Each pay row needs a selected product with a non-empty pro_modes, which excludes the blank
     * initial model. The close icon only dismisses the dialog.
     */
    @OnClick({R.id.close, R.id.rl_wxpay, R.id.rl_alipay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                // A selected model with no pro_modes, such as a "more" entry that has none, gets a
                // prompt to choose a product instead of a payment.
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    pay("alipay", selectedModel);
                }
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.rl_wxpay:
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    pay("wxpay", selectedModel);
                }
                break;
            case R.id.rl_wxxiaochengxupay:
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    pay("wxxiaochengxu", selectedModel);
                }
                break;

        }

    }
}

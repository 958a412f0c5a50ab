/*
 * Shows a purchase dialog with a two-column product grid from the fragment arguments, a title
 * image, an optional bottom advert and buttons for the payment channels that the arguments allow.
 * A button click checks the selected product. requestOrderAndPay then asks the server for an order
 * and passes the returned PayInfo to that channel's flow: the Alipay or WeChat SDK, a WeChat mini
 * program, a WeChat share, or a hidden WebView whose client sends redirects to the payment apps.
 * An order that comes with a server hint dialog is parked in payInfo and pendingPayType and
 * resumed by a RefreshEvent2 on the EventBus. The dialog registers with the EventBus in
 * onCreateView and unregisters in onDestroy. When an external payment app was opened,
 * awaitingReturn and pendingTradeNo make the next onResume query that order once.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtils2;
import unnamed.PayApi;
import unnamed.RefreshEvent2;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.FastPayAdapter;
import unnamed.WxRegistry;
import unnamed.HttpCallback2;
import unnamed.AlipayCallback;
import unnamed.PayCallback;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BaseRecyclerAdapter;
import unnamed.Navigator;
import unnamed.AlipayHelper;
import unnamed.WxPayManager;
import com.bumptech.glide.Glide;
import unnamed.SpaceItemDecoration;
import unnamed.ShareParams;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.AppConstants;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.WeChatShareHelper;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.ByteTransform;
import unnamed.ResultCallback6;
import unnamed.PayRefreshEvent;
import unnamed.AppUtil;

/**
 * The arguments must be parsed in onCreate before onViewCreated builds the list. Every SDK call
 * casts context to Activity, so the dialog expects to be attached to an Activity.
 */
public class FastPayDialogFragment extends BaseDialogFragment {

    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.rv_commodity)
    public EasyRecyclerView rvCommodity;
    @BindView(R.id.iv_adimg)
    public ImageView ivAdimg;
    @BindView(R.id.cv_bottomweb)
    public CardView cvBottomweb;
    /**
     * These are the three channel rows. initView sets their visibility from payType, and
     * onViewClicked maps each row to a channel string.
     */
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_wxxiaochengxupay)
    public RelativeLayout rlWxxiaochengxupay;
    @BindView(R.id.rl_titleima)
    public RelativeLayout rlTitleima;
    @BindView(R.id.iv_titleimg)
    public ImageView ivTitleimg;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public String title = "";
    public String subtitle = "";
    public String titleImage = "";
    public String pTitle = "";
    public String adContent = "";
    public String payType = "";
    public FastPayAdapter commodityAdapter;
    public BaseRecyclerAdapter<FastModel> commodityLoader;
    /**
     * This is the product the pay buttons act on. It starts as an empty model, initView sets it to
     * the first list entry, and afterwards only taps on entries that are not "more" change it.
     */
    public FastModel selectedModel = new FastModel();
    /**
     * onCreate replaces this list with the "fastinfo" argument, and initView then appends the
     * "more" entry, so the adapter and the click handler index the same list.
     */
    public List<FastModel> commodityModels = new ArrayList<>();   // 得到的模型集合
    public CommonHintBean dialogHint;      // 得到的上层传来的 hintBean
    /**
     * Read from the "more" argument, defaulting to 1 when the key is absent, and passed unchanged
     * to FastPayAdapter.
     */
    public int moreCount;
    /**
     * Used for the order requests. onResume builds its own PayApi for the status query.
     */
    public PayApi payApi = new PayApi();
    /**
     * Order last returned by requestPay, kept so onEventBus can dispatch it after the server's
     * hint dialog.
     */
    public PayInfo payInfo;
    public String extraTitle;
    public String extraInfo;
    public String payOrderTag;
    /**
     * Set when a payment leaves the dialog through a WebView redirect to an external app, so that
     * the next onResume queries the order. The SDK path sets it to false.
     */
    public boolean awaitingReturn = false;
    /**
     * Channel string that goes with payInfo. It is set in the same callback, and both must be
     * present before onEventBus resumes a payment.
     */
    public String pendingPayType;
    /**
     * Trade number of the H5 order in flight. onResume sends it to queryOrder and then clears it.
     */
    public String pendingTradeNo = "";
    /**
     * Sent with every URL that AlipayWebViewClient loads itself. The WeChat H5 path puts the
     * server's Referer here, and that entry stays for later loads in this dialog.
     */
    public Map<String, String> webHeaders = new HashMap<>();
    /**
     * Holds the last alipays startApp URL seen, so that a later h5Continue page can open the
     * Alipay app again with it.
     */
    public String alipayReturnUrl = "";
    /**
     * Id last registered with WxRegistry by this dialog. setWxAppId compares against it to avoid
     * registering the same id twice.
     */
    private String registeredWxAppId = AppKeyConfig.wechatAppId;
    /**
     * The single hidden WebView used for H5 payments. newPayWebView replaces it and onDestroy
     * destroys it.
     */
    private WebView payWebView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fastpay;
    }

    /**
     * Builds the product grid, picks the visible pay rows and starts the image loads. It relies on
     * the views being bound and on the arguments already read in onCreate.
     */
    private void initView() {
        // The default id is recorded here, so a later setWxAppId call with the same id does
        // nothing.
        WxRegistry.getInstance().register(AppKeyConfig.wechatAppId);
        registeredWxAppId = AppKeyConfig.wechatAppId;
        WxPayManager.init(context);

        GridLayoutManager manager = new GridLayoutManager(context, 2);
        rvCommodity.setLayoutManager(manager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(context, 12.0f));
        itemDecoration.setIncludeTop(false);
        itemDecoration.setIncludeBottom(false);
        itemDecoration.setIncludeLeft(false);
        rvCommodity.addItemDecoration(itemDecoration);
        commodityAdapter = new FastPayAdapter(context, moreCount);
        commodityAdapter.setListener(new FastPayAdapter.OnItemClickListener() {
            // Only the selection changes here. The pay buttons read selectedModel when they are
            // clicked.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // The "more" entry leaves the current selection in place. An index outside the
                    // list, or an entry with a null productType, throws and is silently ignored.
                    if (!commodityModels.get(position).productType.equals("more")) {
                        FastPayDialogFragment.this.selectedModel = commodityModels.get(position);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The sentinel goes last, so product positions keep matching their indices in
        // commodityModels.
        FastModel moreModel = new FastModel();
        moreModel.productType = "more";
        commodityModels.add(moreModel);
        commodityAdapter.setItems(commodityModels);
        // Index 0 is the first product, or the "more" sentinel when the argument list was empty.
        selectedModel = commodityModels.get(0);
        rvCommodity.setAdapter(commodityAdapter);
        // With no payType given, WeChat and Alipay are shown and the mini program is hidden.
        if (StringUtils2.isEmpty(payType)) {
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
            // "wxxiaochengxu" does not contain "wxpay", so each row is matched independently.
            if (payType.contains("wxxiaochengxu")) {
                rlWxxiaochengxupay.setVisibility(View.VISIBLE);
            } else {
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
            // If neither WeChat row survived, the rows fall back to the default set. For example,
            // payType "alipay" first leaves only Alipay visible, and this fallback then adds
            // WeChat pay as well. With "wxxiaochengxu" alone, the mini program row stays visible
            // and the fallback does not run.
            if (rlWxxiaochengxupay.getVisibility() != View.VISIBLE && rlWxpay.getVisibility() != View.VISIBLE) {
                rlAlipay.setVisibility(View.VISIBLE);
                rlWxpay.setVisibility(View.VISIBLE);
                rlWxxiaochengxupay.setVisibility(View.GONE);
            }
        }


        // Both loaders write to bound views and read titleImage, pTitle and adContent from the
        // arguments.
        loadTitleImage();
        loadBottomAd();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            commodityModels = bundle.getParcelableArrayList("fastinfo");
            dialogHint = bundle.getParcelable("dialog");
            title = bundle.getString("title");
            subtitle = bundle.getString("subtitle");
            pTitle = bundle.getString("pTitle");
            titleImage = bundle.getString("titleimage");
            adContent = bundle.getString("ad");
            // A missing "more" key gives 1.
            moreCount = bundle.getInt("more", 1);
            payType = bundle.getString("payType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Turns the dialog window into a full-width, content-height, centred panel before the base
        // class inflates the layout.
        Dialog dialog = getDialog();
        //除去dialog的title，去除后可以影响全屏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero decor padding together with MATCH_PARENT width lets the content reach the
            // screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams Params = window.getAttributes();
            Params.width = WindowManager.LayoutParams.MATCH_PARENT;
            Params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Params.gravity = Gravity.CENTER;
            Params.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(Params);
            window.setBackgroundDrawable(new ColorDrawable());
            // A zero-colour drawable makes the window background transparent, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Registering here makes onEventBus live until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the WxPayManager.init calls in initView and setWxAppId.
        WxPayManager.release();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        // PayRefreshEvent is posted before unregistering, so other subscribers learn the dialog
        // has closed.
        EventBus.getDefault().post(new PayRefreshEvent());
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent2 evt) {
        // Below JELLY_BEAN_MR2 the detached or hidden check is skipped, and the pending payment
        // resumes anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // payInfo and pendingPayType are set only in the requestPay success callback. That
        // callback defers payment when the server sends a hint dialog, and this handler resumes
        // it. Type 0 records the trade number for the return query.
        if (payInfo != null && !TextUtils.isEmpty(pendingPayType)) {
            dispatchPay(0, pendingPayType, payInfo);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // For example, after an H5 Alipay redirect awaitingReturn is true and pendingTradeNo holds
        // the order number, so the server is asked once for its result message.
        if (awaitingReturn && !StringUtils2.isEmpty(pendingTradeNo)) {
            PayApi api = new PayApi();
            // The trade number is encoded with ByteTransform before it is sent.
            String data = ByteTransform.encode(pendingTradeNo.getBytes());
            api.queryOrder(data, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    // Only a non-empty server reply is shown, and failures are ignored.
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtils2.sendPlainMessage(data);
                    }
                }

                @Override
                public void onFail(int errType, String msg) {
                }
            });
        }
        // Both flags are cleared whatever the outcome, so each external launch gets at most one
        // query and a failed query is not retried.
        pendingTradeNo = "";
        awaitingReturn = false;
    }

    /**
     * H5支付页面的 WebViewClient
     */
    public class AlipayWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            //alipays://platformapi（支付宝h5链接打开客户端）
            if (url.startsWith("alipays://platformapi/startApp")) {
                Intent intent = new Intent();
                alipayReturnUrl = url;
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            }
            //支付继续h5链接
            if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(alipayReturnUrl));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            // The tenpay page is loaded with webHeaders, which carry the Referer the WeChat H5
            // path stored.
            if (url.contains("wx.tenpay.com")) {
                webView.loadUrl(url, webHeaders);
            }
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // The message is chosen by scheme, so a missing WeChat and a missing Alipay
                    // give different toasts.
                    ToastUtils2.sendPlainMessage(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                webView.loadUrl(url, webHeaders);
            }
            // Returning true makes the WebView drop its own navigation, so only the loadUrl calls
            // above take effect.
            return true;
        }


        @Override
        public void onPageCommitVisible(WebView webView, String str) {
            super.onPageCommitVisible(webView, str);
        }

        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        /**
         * Any SSL error cancels that load, so a page with a bad certificate is never shown.
         */
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }
    }


    @OnClick({R.id.close, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_wxxiaochengxupay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
//            支付宝支付
            case R.id.rl_alipay:
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    payWithChannel("alipay", selectedModel);
                }
                break;
//            微信支付
            case R.id.rl_wxpay:
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    payWithChannel("wxpay", selectedModel);
                }
                break;
//            微信小程序支付
            case R.id.rl_wxxiaochengxupay:
                if (StringUtils2.isEmpty(selectedModel.pro_modes)) {
                    ToastUtils2.sendPlainMessage("请选择需要购买的商品");
                } else {
                    payWithChannel("wxxiaochengxu", selectedModel);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base bound the views in onCreateView; initView needs the arguments parsed in
        // onCreate.
        initView();
    }

    /**
     * 底部广告加载处理
     */
    private void loadBottomAd() {
        if (StringUtils2.isEmpty(adContent)) {
            cvBottomweb.setVisibility(View.GONE);

        } else {
            cvBottomweb.setVisibility(View.VISIBLE);
            try {
                JsonParser parser = new JsonParser();  //创建JSON解析器
                // A JSON value that is not an object makes this cast throw, and the catch below
                // hides the card.
                JsonObject object = (JsonObject) parser.parse(adContent);  //创建JsonObject对象
                if (object.has("img")) {
                    String img = object.get("img").getAsString();
                    // The card is visible before the image arrives. A failed download hides it
                    // again.
                    Glide.with(context)
                            .load(img)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    // The bound view may be null by the time the load finishes, so
                                    // it is checked first.
                                    if (null != cvBottomweb) {
                                        cvBottomweb.setVisibility(View.GONE);

                                    }
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (null != ivAdimg && null != bitmap) {
                                        ivAdimg.setImageBitmap(bitmap);
                                    }
                                }
                            });

                    // Without "url" the image shows but has no click action.
                    if (object.has("url")) {
                        final String url = object.get("url").getAsString();
                        ivAdimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The link is handled by DeepLinkHandler with the dialog's
                                // context.
                                DeepLinkHandler.handleUrl(url, context);
                            }
                        });
                    }
                } else {
                    cvBottomweb.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                cvBottomweb.setVisibility(View.GONE);
            }
        }
    }

    //    上方标题图片
    private void loadTitleImage() {
        if (StringUtils2.isEmpty(titleImage)) {
            rlTitleima.setVisibility(View.VISIBLE);
            ivTitleimg.setImageResource(R.drawable.adfastpaytest);
        } else {
            rlTitleima.setVisibility(View.VISIBLE);
            // pTitle is applied only together with a remote image. Otherwise tvTitle keeps the
            // text from the layout.
            if (!StringUtils2.isEmpty(pTitle)) {
                tvTitle.setText(pTitle);
            }
            Glide.with(context)
                    .load(titleImage)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (null != ivTitleimg) {
                                ivTitleimg.setImageResource(R.drawable.adfastpaytest);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (null != ivTitleimg && null != bitmap) {
                                ivTitleimg.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * <p>
     * 两者差别在于支付模式，所以服务器通讯也不一样。
     * 发通讯获取订单，支付价格时结果，然后执行不同的支付代码。
     *
     * @param channel
     * @param model
     */
    public void requestOrderAndPay(final String channel, final FastModel model) {
        try {
            if (model.pro_modes.equals("2")) {
                payApi.requestPayWithPrice(model.productid, model.pricesid, channel, new HttpCallback2<PayInfo>() {
                    @Override
                    public void onSuccess(final PayInfo data) {
                        // "huabei" follows the same path as "alipay". The server's paymode then
                        // picks H5 or SDK.
                        if (channel.equals("alipay") || channel.equals("huabei")) {
                            if (data.paymode.equals("alipaywap")) {
                                if (AppUtil.isAlipayInstalled(context)) {
                                    // The H5 flow leaves the app, so onResume must query the order
                                    // when the user returns.
                                    awaitingReturn = true;
                                    WebView webView = newPayWebView();
                                    WebSettings webSetting = webView.getSettings();
                                    webSetting.setJavaScriptEnabled(true);
                                    webSetting.setDefaultTextEncodingName("UTF-8");
                                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    webView.setWebChromeClient(new WebChromeClient());
                                    AlipayWebViewClient webViewClient = new AlipayWebViewClient();
                                    pendingTradeNo = data.out_trade_no;
                                    webView.setWebViewClient(webViewClient);
                                    // Passing the first URL through the client by hand applies the
                                    // same routing to it. If the server already returns an
                                    // app-scheme URL, the app opens at once; otherwise the page is
                                    // loaded with webHeaders. The WebView is never added to
                                    // a layout and only follows redirects.
                                    webViewClient.shouldOverrideUrlLoading(webView, data.data);
                                } else {
                                    ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                                }
                            } else {
                                // The SDK reports its result through the callback, so there is
                                // nothing for onResume to query.
                                awaitingReturn = false;
                                // data.data carries the order string in ByteTransform's encoding
                                // and is decoded before it goes to AlipayHelper.
                                String mResponse = new String(ByteTransform.decode(data.data));
                                AlipayHelper.pay((Activity) context, mResponse, new AlipayCallback() {
                                    @Override
                                    public void onResult(String type, String result) {
                                        ToastUtils2.showShortToastCenter((Activity) context, result);
                                    }
                                });
                            }
                        } else if (channel.equals("wxpay") || channel.equals("wxpay1")) {
                            // The server may name its own WeChat app id. Switching to it first
                            // makes the request below go out under that id.
                            setWxAppId(data.appid);
                            // An empty mweb_url means a native SDK payment. Otherwise the server
                            // sent an H5 payment page.
                            if (StringUtils2.isEmpty(data.mweb_url)) {
                                WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                                    @Override
                                    public void onSuccess(PayResp baseResp) {
                                        //微信服务器返回支付结果
                                        ToastUtils2.sendPlainMessage("支付成功");
                                    }

                                    @Override
                                    public void onCancel() {
                                        //微信服务器返回支付结果-取消
                                        ToastUtils2.sendPlainMessage("支付取消");
                                    }

                                    @Override
                                    public void onError(int errCode) {
                                        //微信服务器返回支付结果-失败
                                        ToastUtils2.sendPlainMessage("支付失败");
                                    }

                                    @Override
                                    public void onWeChatNotInstalled() {
                                        //没有安装微信
                                        ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                                    }
                                });
                            } else {
                                awaitingReturn = true;
                                WebView webView = newPayWebView();
                                WebSettings webSetting = webView.getSettings();
                                webSetting.setJavaScriptEnabled(true);
                                webSetting.setDefaultTextEncodingName("UTF-8");
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webView.setWebChromeClient(new WebChromeClient());
                                AlipayWebViewClient webViewClient = new AlipayWebViewClient();
                                // WeChat's H5 page is loaded with the server-supplied Referer. The
                                // entry stays in webHeaders for later loads.
                                webHeaders.put("Referer", data.referrer);
                                pendingTradeNo = data.out_trade_no;
                                webView.setWebViewClient(webViewClient);
                                webViewClient.shouldOverrideUrlLoading(webView, data.mweb_url);
                            }
                        } else if (channel.equals("wxxiaochengxu")) {
                            setWxAppId(data.appid);
                            WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
                        } else if (channel.equals("wxgongzhonghao")) {
                            // Payment by WeChat official account is started by sharing the
                            // server's web page to WeChat. The share result callbacks do nothing.
                            setWxAppId(data.appid);
                            ShareParams shareParams = new ShareParams();
                            shareParams.body = data.body;
                            shareParams.title = data.title;
                            shareParams.url = data.url;
                            shareParams.imageUrl = data.imgurl;
                            shareParams.contentType = ContentType.WEBPAG;
                            shareParams.shareType = ShareType.WECHAT;
                            WeChatShareHelper helper = new WeChatShareHelper((Activity) context, data.appid);
                            helper.share(shareParams, new ResultCallback6() {
                                @Override
                                public void onComplete(Object result) {
                                }

                                @Override
                                public void onError(Exception exception) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            // This scene report is sent only from the pro_modes "2" branch.
                            // dispatchPay's share path does not send it.
                            new UserApi().reportScene(AppConstants.payKey, "wxfriend");
                        } else if (channel.equals("unionpay")) {

                        }

                    }

                    @Override
                    public void onFail(int errType, String msg) {
                        // errType -1 gets a generic retry message. Any other errType shows the
                        // server's own text.
                        if (errType == -1) {
                            ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(msg);
                        }
                    }
                });
            } else {
                payApi.requestPay(model.productid, channel, new HttpCallback2<PayInfo>() {

                    @Override
                    public void onSuccess(final PayInfo data) {
                        // Stops when the dialog has lost its context before the reply arrived.
                        if (context == null) return;
                        // Stored before the hint check, so a RefreshEvent2 arriving after the hint
                        // dialog can resume this order.
                        pendingPayType = channel;
                        payInfo = data;
                        // A null PayInfo skips the hint and reaches dispatchPay, whose catch then
                        // shows 支付异常.
                        if (data != null && data.dailog != null) {
                            Navigator.showHintDialog(context, data.dailog);
                        } else {
                            dispatchPay(0, channel, data);
                        }
                    }

                    @Override
                    public void onFail(int errType, String msg) {
                        if (errType == -1) {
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

    /**
     * All three pay buttons enter here, and the arguments are forwarded unchanged.
     */
    public void payWithChannel(final String channel, final FastModel model) {
        requestOrderAndPay(channel, model);
    }

    /**
     * 根据支付方式发起支付，type 为 0 时记录订单号
     */
    private void dispatchPay(int type, String channel, PayInfo data) {
        try {
            if (channel.equals("alipay") || channel.equals("huabei")) {
                // A null data or paymode throws here, and the catch below reports it as 支付异常.
                if (data.paymode.equals("alipaywap")) {
                    if (AppUtil.isAlipayInstalled(context)) {
                        // Set before the redirect, so returning from Alipay triggers the query in
                        // onResume.
                        awaitingReturn = true;
                        WebView webView = newPayWebView();
                        WebSettings webSetting = webView.getSettings();
                        webSetting.setJavaScriptEnabled(true);
                        webSetting.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        AlipayWebViewClient webViewClient = new AlipayWebViewClient();
                        if (type == 0) {
                            pendingTradeNo = data.out_trade_no;
                        }
                        webView.setWebViewClient(webViewClient);
                        webViewClient.shouldOverrideUrlLoading(webView, data.data);
                    } else {
                        ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                    }
                } else {
                    awaitingReturn = false;
                    // Decodes the SDK order string exactly as the inline branch does.
                    String mResponse = new String(ByteTransform.decode(data.data));
                    AlipayHelper.pay((Activity) context, mResponse, new AlipayCallback() {
                        @Override
                        public void onResult(String type, String result) {
                            ToastUtils2.showShortToastCenter((Activity) context, result);
                        }
                    });
                }
            } else if (channel.equals("wxpay") || channel.equals("wxpay1")) {
                // The id is switched before PayInfo.getWeixinPayReq builds the request.
                setWxAppId(data.appid);
                if (StringUtils2.isEmpty(data.mweb_url)) {
                    WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(data), new PayCallback() {
                        @Override
                        public void onSuccess(PayResp baseResp) {
                            //微信服务器返回支付结果
                            ToastUtils2.sendPlainMessage("支付成功");
                        }

                        @Override
                        public void onCancel() {
                            //微信服务器返回支付结果-取消
                            ToastUtils2.sendPlainMessage("支付取消");
                        }

                        @Override
                        public void onError(int errCode) {
                            //微信服务器返回支付结果-失败
                            ToastUtils2.sendPlainMessage("支付失败");
                        }

                        @Override
                        public void onWeChatNotInstalled() {
                            //没有安装微信
                            ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                        }
                    });
                } else {
                    awaitingReturn = true;
                    WebView webView = newPayWebView();
                    WebSettings webSetting = webView.getSettings();
                    webSetting.setJavaScriptEnabled(true);
                    webSetting.setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    AlipayWebViewClient webViewClient = new AlipayWebViewClient();
                    // The Referer must be in webHeaders before the first load below, which passes
                    // through the client's routing.
                    webHeaders.put("Referer", data.referrer);
                    if (type == 0) {
                        pendingTradeNo = data.out_trade_no;
                    }
                    webView.setWebViewClient(webViewClient);
                    webViewClient.shouldOverrideUrlLoading(webView, data.mweb_url);
                }
            } else if (channel.equals("wxxiaochengxu")) {
                setWxAppId(data.appid);
                // Launches the mini program described by the server, after any app id switch.
                WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
            } else if (channel.equals("wxgongzhonghao")) {
                setWxAppId(data.appid);
                ShareParams shareParams = new ShareParams();
                shareParams.body = data.body;
                shareParams.title = data.title;
                shareParams.url = data.url;
                shareParams.imageUrl = data.imgurl;
                shareParams.contentType = ContentType.WEBPAG;
                shareParams.shareType = ShareType.WECHAT;
                WeChatShareHelper helper = new WeChatShareHelper((Activity) context, data.appid);
                helper.share(shareParams, new ResultCallback6() {
                    @Override
                    public void onComplete(Object result) {
                    }

                    @Override
                    public void onError(Exception exception) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else if (channel.equals("unionpay")) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.sendPlainMessage("支付异常");
        }
    }

    /**
     * Re-initialises WeChat only for a non-empty id that differs from the id last registered by
     * this dialog, which starts as AppKeyConfig.wechatAppId.
     */
    public void setWxAppId(String wxAppId) {
        if (!StringUtils2.isEmpty(wxAppId) && !wxAppId.equals(registeredWxAppId)) {
            WxRegistry.getInstance().register(wxAppId);
            // WxPayManager is initialised again after the new registration, in the same order as
            // in initView.
            WxPayManager.init(context);
            registeredWxAppId = wxAppId;
        }
    }

    /**
     * Destroys the previous payment WebView before making a new one, so at most one hidden WebView
     * is kept, and onDestroy frees it.
     */
    private WebView newPayWebView() {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = new WebView(context);
        return payWebView;
    }
}

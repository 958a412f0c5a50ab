/*
 * Shows a centred dialog where the user pays to open a guard for an anchor, then starts the
 * payment for the chosen channel. onCreate reads the product, price and anchor data from the
 * arguments. onViewCreated fills the heads and price and builds the payment-type list from the
 * prices bean, or from two local defaults. The guard button calls requestPay, which asks PayApi
 * for an order using the selected payType and branches by channel: the Alipay SDK, an Alipay or
 * WeChat web page in a hidden WebView, the WeChat SDK, a mini program, or a WeChat share. The
 * WebView branches set waitingPayResult and outTradeNo so that onResume can query the order once
 * the user returns; onDestroyView releases the pay manager and the WebView.
 */
package com.mm.michat.zego.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.PayApi;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.WxRegistry;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback2;
import unnamed.AlipayCallback;
import unnamed.PayCallback;
import unnamed.LiveRoomUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.DividerItemDecoration;
import unnamed.AppConstants;
import unnamed.WxPayManager;
import unnamed.ShareParams;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppKeyConfig;
import unnamed.PayResultEvent;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.AlipayHelper;
import unnamed.WeChatShareHelper;
import unnamed.ByteTransform;
import unnamed.ResultCallback6;
import unnamed.PayRefreshEvent;
import unnamed.AppUtil;

/*
 * 开通守护支付弹窗
 * */
public class PayGuardDialog extends BaseDialogFragment {


    @BindView(R.id.cir_head_man)
    public CircleImageView cir_head_man;  //当前用户头像
    @BindView(R.id.cir_head_woman)
    public CircleImageView cir_head_woman; //主播头像
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.tv_open_type)
    public TextView tv_open_type;
    @BindView(R.id.rv_pay_type)
    public EasyRecyclerView rv_pay_type;
    @BindView(R.id.tv_pay_price)
    public TextView tv_pay_price;
    /**
     * Selected payment channel key. Each row compares it with its chong_type to decide whether its
     * check box is ticked, and requestPay branches on it. It starts as "alipay" whatever the list
     * holds.
     */
    public String payType = "alipay";
    /**
     * Sent to requestAnotherPay. onCreate overwrites it from the arguments, so it becomes null
     * when the bundle lacks "prices_id".
     */
    public String pricesId = "";
    public String anchorHead;
    public String anchorId;
    public String guardDays;
    public String openType;
    public String price;
    /**
     * Backing list shared with the adapter; item clicks index into it by adapter position.
     */
    public List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> payTypes = new ArrayList<>();
    public BaseRecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> payTypeAdapter;
    public PayApi payApi = new PayApi();
    public OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean prices;
    public String productId;
    /**
     * Only the two WebView branches of requestPay set this to true; onResume reads it and always
     * resets it.
     */
    public boolean waitingPayResult = false; //是否等待支付结果
    /**
     * Headers sent with every URL that PayWebViewClient reloads. The WeChat web branch puts a
     * Referer here and nothing removes it, so later loads in this dialog carry it too.
     */
    public Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Order number kept from a WebView payment so that onResume can query its result after the
     * user comes back from the payment app.
     */
    public String outTradeNo;
    /**
     * At most one payment WebView is kept; replacePayWebView destroys the previous one before
     * storing the next.
     */
    private WebView payWebView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_guard;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature and window size are set before the base class builds the view. The
        // result is a fixed 350 x 399 dp window, centred, with the scale animation and a
        // transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = ScreenUtil.dpToPx(getContext(), 350.0F);
            param.height = ScreenUtil.dpToPx(getContext(), 399.0F);
            param.gravity = Gravity.CENTER;
            param.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(param);
            //设置窗口背景色透明
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay null when there are no arguments. "prices_bean" must be supplied, because
        // onViewCreated calls prices.getModeschong() without a null check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("product_id");
            pricesId = bundle.getString("prices_id");
            anchorId = bundle.getString("anchor_id");
            anchorHead = bundle.getString("anchor_head");
            guardDays = bundle.getString("guard_days");
            openType = bundle.getString("open_type");
            price = bundle.getString("price");
            prices = bundle.getParcelable("prices_bean");
        }
        // Registers the default WeChat app id and initialises the pay manager up front, so the SDK
        // is ready before any order-specific app id is registered.
        WxRegistry.getInstance().register(AppKeyConfig.wechatAppId);
        WxPayManager.init(context);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveRoomUtil.loadImageSkipMemory(UserSession.getSmallHeadpho(), cir_head_man);
        LiveRoomUtil.loadImageSkipMemory(anchorHead, cir_head_woman);
        tv_open_type.setText(openType);
        // Appends the currency character to the raw price string, so "30" is shown as "30元".
        tv_pay_price.setText(price + "元");
        initPayTypes(prices.getModeschong());
    }

    private void initPayTypes(List<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> modeschong) {
        payTypes.clear();
        // A null or empty server list falls back to two local entries, Alipay and WeChat, each
        // with a drawable icon. These entries match the default "alipay" selection and the "wxpay"
        // branch of requestPay.
        if (modeschong == null || modeschong.size() == 0) {
            payTypes.add(new OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean("支付宝", "alipay", R.drawable.pay_icon_alipay));
            payTypes.add(new OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean("微信", "wxpay", R.drawable.pay_icon_wechat));
        } else {
            payTypes.addAll(modeschong);
        }
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(context);
        rv_pay_type.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#eeeeee"), ScreenUtil.dpToPx(context, 0.3f), 0, 0);
        divider.setDrawTop(false);
        divider.setDrawBottom(false);
        rv_pay_type.addItemDecoration(divider);
        // The adapter supplies only the holder. Binding happens in PayTypeHolder.bind, which reads
        // the enclosing dialog's payType.
        payTypeAdapter = new BaseRecyclerAdapter<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean>(context) {
            @Override
            public BaseViewHolder2 onCreateItemHolder(ViewGroup parent, int viewType) {
                return new PayTypeHolder(parent);
            }
        };
        payTypeAdapter.setData(payTypes);
        payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the row that is already selected does nothing. Any other row stores its
                // type and rebinds every row, so each check box is recomputed against the new
                // payType.
                String type = payTypes.get(position).getChong_type();
                if (TextUtils.equals(payType, type)) {
                    return;
                }
                payType = type;
                payTypeAdapter.notifyDataSetChanged();
            }
        });
        rv_pay_type.setAdapter(payTypeAdapter);
        // With item animations off, the full refresh redraws rows in place and leaves only the
        // check box's own animation.
        rv_pay_type.setItemAnimator(null);
    }

    @OnClick({R.id.iv_close, R.id.rb_guard})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_guard:
                requestPay();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown runs whether or not a payment finished. It releases the WeChat pay manager,
        // destroys any payment WebView by swapping in null, and broadcasts a refresh event.
        super.onDestroyView();
        WxPayManager.release();
        replacePayWebView(null);
        EventBus.getDefault().post(new PayRefreshEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the dialog's first one, when the flag is still false.
        // The order number is byte-encoded before the query. A reply containing "成功" posts the
        // success event; any other non-empty reply or failure is shown as a toast. Both fields are
        // then cleared unconditionally, so each WebView payment is checked at most once.
        if (waitingPayResult&&!StringUtils2.isEmpty(outTradeNo)){
            new PayApi().queryOrder(ByteTransform.encode(outTradeNo.getBytes()), new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)){
                        //发射事件
                        if (data.contains("成功")){
                            EventBus.getDefault().post(new PayResultEvent(productId,guardDays,anchorId));
                        }else {
                            ToastUtils2.showShortToast(data);
                        }

                    }
                }
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    ToastUtils2.showShortToast(errorMsg);
                }
            });
        }
        outTradeNo = "";
        waitingPayResult = false;



    }

    private void requestPay() {
        // Requests an order for this anchor, product and price with the current payType. A null
        // PayInfo ends the flow without any message.
        payApi.requestAnotherPay(anchorId, productId, pricesId, payType, new HttpCallback2<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                if (payInfo == null) return;
                // Alipay and "huabei" share this branch. Unless the mode is "alipaywap",
                // payInfo.data holds an encoded order string that is decoded and handed to the
                // SDK. Status "9000" posts the success event, and any other status shows resultMsg
                // centred.
                if (payType.equals("alipay")||payType.equals("huabei")) {
                    if (!payInfo.paymode.equals("alipaywap")) {
                        waitingPayResult = false;
                        String dataStringNew = new String(ByteTransform.decode(payInfo.data));
                        AlipayHelper.pay((Activity) context, dataStringNew, new AlipayCallback() {
                            @Override
                            public void onResult(String resultStatus, String resultMsg) {
                                if ("9000".equals(resultStatus)) {
                                    //发射事件
                                    EventBus.getDefault().post(new PayResultEvent(productId,guardDays,anchorId));
                                } else {
                                    ToastUtils2.showShortToastCenter((Activity) context, resultMsg);
                                }
                            }
                        });
                    } else {
                        if (AppUtil.isAlipayInstalled(context)) {
                            waitingPayResult = true;
                            WebView wv_test = new WebView(context);
                            replacePayWebView(wv_test);
                            WebSettings webSettings = wv_test.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            wv_test.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            wv_test.setWebChromeClient(new WebChromeClient());//设置新打开的网页支持
                            PayWebViewClient wvc = new PayWebViewClient();
                            outTradeNo = payInfo.out_trade_no;
                            wv_test.setWebViewClient(wvc);
                            wv_test.loadUrl(payInfo.data);
                            // The start URL is also passed straight through the client. A
                            // payment-app scheme is launched at once, and any other URL is loaded
                            // in the same view with extraHeaders.
                            wvc.shouldOverrideUrlLoading(wv_test, payInfo.data);

                        } else {
                            ToastUtils2.showShortToast("您的手机未安装支付宝");
                        }
                    }
                } else if (payType.equals("wxpay")||payType.equals("wxpay1")) {
                    // An order may carry its own WeChat app id, which must be registered before
                    // calling the SDK.
                    registerAppId(payInfo.appid);
                    // An empty mweb_url means a native SDK payment whose callbacks report the
                    // outcome directly. Otherwise the web page flow is used and the result is
                    // checked later in onResume.
                    if (StringUtils2.isEmpty(payInfo.mweb_url)) {
                        waitingPayResult = false;
                        WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(payInfo), new PayCallback() {
                            @Override
                            public void onSuccess(PayResp resp) {
                                //发射事件
                                EventBus.getDefault().post(new PayResultEvent(productId,guardDays,anchorId));
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils2.showShortToast("支付取消");
                            }

                            @Override
                            public void onError(int code) {
                                ToastUtils2.showShortToast("支付失败");
                            }

                            @Override
                            public void onNotInstalled() {
                                ToastUtils2.showShortToast("没有安装微信,或版本太低");
                            }
                        });
                    } else {
                        waitingPayResult = true;
                        String url = payInfo.mweb_url;
                        WebView wv_test = new WebView(context);
                        replacePayWebView(wv_test);
                        WebSettings webSettings = wv_test.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        outTradeNo = payInfo.out_trade_no;
                        wv_test.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        wv_test.setWebChromeClient(new WebChromeClient());//设置新打开的网页支持

                        PayWebViewClient wvc = new PayWebViewClient();
                        // The Referer from the order is stored in the shared headers so that every
                        // load through PayWebViewClient sends it.
                        extraHeaders.put("Referer", payInfo.referrer);
                        wv_test.setWebViewClient(wvc);
                        wv_test.loadUrl(url);
                        wvc.shouldOverrideUrlLoading(wv_test, payInfo.mweb_url);
                    }
                } else if (payType.equals("wxxiaochengxu")) {
                    registerAppId(payInfo.appid);
                    WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(payInfo));
                } else if (payType.equals("wxgongzhonghao")) {
                    registerAppId(payInfo.appid);
                    ShareParams shareParams = new ShareParams();
                    shareParams.body = payInfo.body;
                    shareParams.title = payInfo.title;
                    shareParams.url = payInfo.url;
                    shareParams.imageUrl = payInfo.imgurl;
                    shareParams.contentType = ContentType.WEBPAG;
                    shareParams.shareType = ShareType.WECHAT;
                    WeChatShareHelper shareHelper = new WeChatShareHelper(getActivity(), payInfo.appid);
                    shareHelper.share(shareParams, new ResultCallback6() {
                        @Override
                        public void onComplete(Object data) {

                        }

                        @Override
                        public void onError(Exception error) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    new UserApi().reportScene(AppConstants.payKey, "wxfriend");
                } else if (payType.equals("unionpay")) {

                }

            }

            // Error code -1 gets a fixed retry message; any other code shows the server's message.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (errorCode == -1) {
                    ToastUtils2.showShortToast("获取订单失败，请重试");
                } else {
                    ToastUtils2.showShortToast(errorMsg);
                }
            }
        });
    }

    /**
     * Destroys the current WebView before replacing it. Passing null only tears down the old one.
     */
    private void replacePayWebView(WebView webView) {
        if (payWebView != null) {
            payWebView.destroy();
        }
        payWebView = webView;
    }

    /**
     * Registers only when the order's app id is non-empty and differs from the default, then
     * re-initialises the pay manager. Nothing switches back to the default id afterwards.
     */
    public void registerAppId(String appId) {
        if (!StringUtils2.isEmpty(appId) && !appId.equals(AppKeyConfig.wechatAppId)) {
            WxRegistry.getInstance().register(appId);
            WxPayManager.init(context);
        }
    }

    /**
     * Row for one payment type: icon, name and an animated check box. Its checked state is derived
     * from the dialog's payType on every bind.
     */
    public class PayTypeHolder extends BaseViewHolder2<OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean> {
        public ImageView payTypeIcon;
        public TextView payTypeName;
        public SmoothHookCheckBox checkBox;

        public PayTypeHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_type_guard);
            payTypeIcon = (ImageView) findView(R.id.iv_pay_type);
            payTypeName = (TextView) findView(R.id.tv_pay_type);
            checkBox = (SmoothHookCheckBox) findView(R.id.check_box);
        }

        @Override
        public void bind(OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean.ModeschongBean data) {
            super.bind(data);
            if (!TextUtils.isEmpty(data.getChong_img())) {
                LiveRoomUtil.loadDefaultImage(data.getChong_img(), payTypeIcon);
            } else {
                payTypeIcon.setImageResource(data.getRes_id());
            }
            payTypeName.setText(data.getChong_name());
            if (payType.equals(data.getChong_type())) {
                checkBox.setChecked(true, true);
            } else {
                checkBox.setChecked(false, true);
            }
        }
    }

    /**
     * Client for the hidden payment WebView. It routes payment-app links out to their apps and
     * reloads every other URL with extraHeaders.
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
            handler.cancel();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            Logger.logDebug("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

    }
}

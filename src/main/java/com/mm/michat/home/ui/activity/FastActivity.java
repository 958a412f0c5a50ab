/*
 * Shows up to three quick-recharge products passed in the launching intent, lets the user pick a
 * product and a payment method, asks PayApi for an order and hands the response to the Alipay SDK,
 * the WeChat SDK, a WeChat mini program, a WeChat web-page share or a hidden WebView that loads a
 * payment page. The commit button runs getPayMode and getSelectedModel, then requestPayOrder.
 * Products whose pro_modes is "2" are paid inline. Others go through doPay, which also replays the
 * stored orderId and payInfo when a RefreshEvent2 arrives. Web payments set webPayPending and
 * outTradeNo, which onResume uses for one order query and then clears. payWebView is shared by
 * every web-payment path and is destroyed before it is replaced and in onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AliPayHelper;
import unnamed.AlipayCallback;
import unnamed.AppKeyConfig;
import unnamed.AppUtil;
import unnamed.ByteTransform;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.PayRefreshEvent;
import unnamed.RefreshEvent2;
import unnamed.ResultCallback6;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.WeChatShareHelper;
import unnamed.WxPayManager;
import unnamed.WxApiManager;

/**
 * 快充界面
 */
public class FastActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * ButterKnife fills these views when onCreate calls ButterKnife.bind(this). The three vip rows
     * show vipModels entries 0, 1 and 2 in that order.
     */
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;
    @BindView(R.id.rb_vip1)
    public RadioButton rbVip1;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.layout_vip1)
    public RelativeLayout layoutVip1;
    @BindView(R.id.rb_vip2)
    public RadioButton rbVip2;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_price2)
    public TextView tvPrice2;
    @BindView(R.id.layout_vip2)
    public RelativeLayout layoutVip2;
    @BindView(R.id.rb_vip3)
    public RadioButton rbVip3;
    @BindView(R.id.tv_name3)
    public TextView tvName3;
    @BindView(R.id.tv_price3)
    public TextView tvPrice3;
    @BindView(R.id.layout_vip3)
    public RelativeLayout layoutVip3;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    public RadioButton rbWxpay;
    @BindView(R.id.rb_wxxiaochengxupay)
    public RadioButton rbWxxiaochengxupay;
    @BindView(R.id.rb_commitpay)
    public RoundButton rbCommitpay;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.rg_chanpin)
    public MyRadioGroup rgChanpin;
    @BindView(R.id.rg_zhifufangshi)
    public RadioGroup rgZhifufangshi;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    public TextView tvDesc3;
    @BindView(R.id.more)
    public RoundButton more;
    /**
     * Holds "alipay", "wxpay" or "wxxiaochengxu". It stays null until a pay button changes state
     * or getPayMode finds a checked button.
     */
    public String payMode;
    /**
     * Replaced by an element of vipModels on commit. This empty instance is kept only if no
     * product button is checked.
     */
    public FastModel selectedModel = new FastModel();
    /**
     * Overwritten in getIntentData with the "fastinfo" extra, which becomes null when that extra
     * is absent.
     */
    public List<FastModel> vipModels = new ArrayList<>();
    public String title = "";
    public String subtitle = "";
    /**
     * Taken from the "more" extra with a default of 1. Value 1 opens the pay-more screen, 0 opens
     * the pay list, and any other value makes the more button do nothing.
     */
    public int moreType;
    /**
     * The requestPay success path stores the payment type string here, such as "alipay", not an
     * order number. doPay switches on this value.
     */
    public String orderId;
    public String returnUrl;
    public String callbackUrl;
    /**
     * The last response from requestPay. onEventBus replays it together with orderId.
     */
    public PayInfo payInfo;
    public PayApi payApi = new PayApi();
    /**
     * Set to true by each web-payment branch and to false by each SDK branch. onResume reads it
     * once and then always clears it.
     */
    public boolean webPayPending = false; // 是否正在等待网页支付结果
    public String outTradeNo = ""; // 网页支付的单号
    /**
     * Its single "Referer" entry is sent with every page load that PayWebViewClient performs. Each
     * WeChat web payment overwrites it, and the entry stays for later loads, including Alipay wap
     * pages.
     */
    public Map<String, String> webHeaders = new HashMap<>();
    /**
     * Created in code and never added to the layout here; it only drives navigation. It is kept in
     * a field so the previous instance can be destroyed.
     */
    private WebView payWebView; // 当前网页支付使用的 WebView

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature takes effect only if it is called before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // getParcelableArrayListExtra returns null when the extra is missing. showVipList
        // tolerates null, but getSelectedModel needs real entries.
        vipModels = getIntent().getParcelableArrayListExtra("fastinfo");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        moreType = getIntent().getIntExtra("more", 1);
    }

    @Override
    public void initData() {
        tvTitle.setText(title);
        tvTitle2.setText(subtitle);
        showVipList(vipModels);
    }

    /**
     * Reveals one row per list entry, up to three, and ignores entries past index 2. With a
     * two-item list, rows 1 and 2 are filled and row 3 keeps its layout visibility. Only the first
     * entry's pay_modes affect which pay buttons show. A null or empty list changes nothing.
     */
    private void showVipList(List<FastModel> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    layoutVip1.setVisibility(View.VISIBLE);
                    tvName.setText(list.get(0).name);
                    tvPrice.setText(list.get(0).price);
                    tvDesc.setText(list.get(0).desc);
                    // The condition is true only when there is exactly one mode. INVISIBLE hides
                    // the other button but keeps its space. With zero modes, two or more modes, or
                    // a type other than "alipay" or "wxpay", the buttons keep their layout
                    // visibility.
                    if (list.get(0).pay_modes.size() > 0 && list.get(0).pay_modes.size() < 2) {
                        if (list.get(0).pay_modes.get(0).type.equals("alipay")) {
                            rbAlipay.setVisibility(View.VISIBLE);
                            rbWxpay.setVisibility(View.INVISIBLE);
                        } else if (list.get(0).pay_modes.get(0).type.equals("wxpay")) {
                            rbAlipay.setVisibility(View.INVISIBLE);
                            rbWxpay.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (i == 1) {
                    layoutVip2.setVisibility(View.VISIBLE);
                    tvName2.setText(list.get(1).name);
                    tvPrice2.setText(list.get(1).price);
                    tvDesc2.setText(list.get(1).desc);
                }
                if (i == 2) {
                    layoutVip3.setVisibility(View.VISIBLE);
                    tvName3.setText(list.get(2).name);
                    tvPrice3.setText(list.get(2).price);
                    tvDesc3.setText(list.get(2).desc);
                }
            }
        }
    }

    @Override
    public void initView() {
        // Registers the app's default WeChat id up front. registerWxAppId may later re-register
        // with an id from the server.
        WxApiManager.register(FastActivity.this, AppKeyConfig.wechatAppId);
        WxPayManager.init(this);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
        rbWxxiaochengxupay.setOnCheckedChangeListener(this);

    }

    /**
     * isChecked is not read, so unchecking a button also rewrites payMode. Commit recomputes
     * payMode from the radio group in any case.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_alipay:
                payMode = "alipay";
                break;
            case R.id.rb_wxpay:
                payMode = "wxpay";
                break;
            case R.id.rb_wxxiaochengxupay:
                payMode = "wxxiaochengxu";
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                // finish() runs only for types 1 and 0, so any other moreType leaves the user on
                // this screen.
                if (moreType == 1) {
                    Navigator.openPayMore(this);
                    finish();
                } else if (moreType == 0) {
                    Navigator.openPayList(this);
                    finish();
                }
                break;
            case R.id.rb_commitpay:
                // Both values are read from the radio groups at the moment of the tap, not from
                // the checked-change callbacks.
                payMode = getPayMode();
                selectedModel = getSelectedModel();
                pay(payMode, selectedModel);
                break;

        }
    }

    /**
     * When nothing is checked the group returns -1 and no case matches, so the previous payMode is
     * returned. That value may still be null.
     */
    public String getPayMode() {
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                payMode = "alipay";
                break;
            case R.id.rb_wxpay:
                payMode = "wxpay";
                break;
            case R.id.rb_wxxiaochengxupay:
                payMode = "wxxiaochengxu";
                break;
        }
        return payMode;
    }

    /**
     * Needs vipModels to hold an entry at the checked row's index. When no row is checked, the
     * previous selectedModel is returned.
     */
    public FastModel getSelectedModel() {
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                selectedModel = vipModels.get(0);
                break;
            case R.id.rb_vip2:
                selectedModel = vipModels.get(1);
                break;
            case R.id.rb_vip3:
                selectedModel = vipModels.get(2);
                break;
        }
        return selectedModel;
    }

    public void pay(String payMode, FastModel selectedModel) {
        requestPayOrder(payMode, selectedModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Lets onEventBus receive RefreshEvent2. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pay manager and the payment WebView before the refresh event is posted for
        // other subscribers, then stops event delivery.
        WxPayManager.release();
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        EventBus.getDefault().post(new PayRefreshEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. isDestroyed needs API 17, so the check sits behind a version test;
     * on older versions the event is handled without it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Only a prior requestPay success sets both fields. Type 1 leaves outTradeNo untouched,
        // and onResume may already have cleared it, in which case the replayed web payment is not
        // queried.
        if (payInfo != null && !TextUtils.isEmpty(orderId)) {
            doPay(1, orderId, payInfo);
        }
    }

    /**
     * Chooses between two order requests. pro_modes "2" calls requestPayWithPrice with the price
     * id and handles alipay and wxpay inline, without storing orderId or payInfo, so RefreshEvent2
     * cannot replay such an order. Any other value calls requestPay and routes through doPay. A
     * null pro_modes throws on equals, and the catch below turns that into a toast.
     */
    public void requestPayOrder(final String payType, FastModel selectedModel) {
        try {
            if (selectedModel.pro_modes.equals("2")) {
                payApi.requestPayWithPrice(selectedModel.productid, selectedModel.pricesid, payType, new HttpCallback2<PayInfo>() {
                    @Override
                    public void onSuccess(final PayInfo info) {
                        if (payType.equals("alipay")) {
                            // The Alipay order string arrives in info.data and is decoded by
                            // ByteTransform. The bytes are turned into a String with the platform
                            // default charset.
                            String data = new String(ByteTransform.decode(info.data));
                            AliPayHelper.pay(FastActivity.this, data, new AlipayCallback() {
                                @Override
                                public void onResult(String resultStatus, String memo) {
                                    ToastUtils2.showShortToastCenter(FastActivity.this, memo);
                                }
                            });
                        } else if (payType.equals("wxpay")) {
                            // An empty mweb_url means the WeChat SDK pays natively; otherwise the
                            // H5 page is opened in a WebView. Unlike doPay, this path does not
                            // call registerWxAppId.
                            if (StringUtils2.isEmpty(info.mweb_url)) {
                                WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(info), new PayCallback() {
                                    @Override
                                    public void onSuccess(PayResp resp) {
                                        ToastUtils2.sendPlainMessage("支付成功");
                                    }

                                    @Override
                                    public void onCancel() {
                                        ToastUtils2.sendPlainMessage("支付取消");
                                    }

                                    @Override
                                    public void onError(int errCode) {
                                        ToastUtils2.sendPlainMessage("支付失败");
                                    }

                                    @Override
                                    public void onNotInstalled() {
                                        ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                                    }
                                });
                            } else {
                                webPayPending = true;
                                if (payWebView != null) payWebView.destroy();
                                WebView webView = payWebView = new WebView(FastActivity.this);
                                WebSettings settings = webView.getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setDefaultTextEncodingName("UTF-8");
                                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                webView.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient webViewClient = new PayWebViewClient();
                                // Stored before the first load so that the initial request already
                                // carries the Referer header.
                                webHeaders.put("Referer", info.referrer);
                                outTradeNo = info.out_trade_no;
                                webView.setWebViewClient(webViewClient);
                                // Calling the client directly sends the first URL through the same
                                // scheme check as later navigations. It is either handed to an
                                // external app or loaded with webHeaders.
                                webViewClient.shouldOverrideUrlLoading(webView, info.mweb_url);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        ToastUtils2.sendPlainMessage(message);
                    }
                });
            } else {
                payApi.requestPay(selectedModel.productid, payType, new HttpCallback2<PayInfo>() {
                    @Override
                    public void onSuccess(PayInfo info) {
                        // Storing both values before the dialog check lets a later RefreshEvent2
                        // resume this payment with doPay(1, ...).
                        orderId = payType;
                        payInfo = info;
                        if (info != null && info.dailog != null) {
                            // A server-supplied dialog replaces the payment step. Nothing is paid
                            // until onEventBus replays it.
                            Navigator.showDialog(FastActivity.this, info.dailog);
                            return;
                        }
                        doPay(0, payType, info);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        // Error code -1 gets a fixed retry message; any other code shows the
                        // server's message.
                        if (errCode == -1) {
                            ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                        } else {
                            ToastUtils2.sendPlainMessage(message);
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
     * type 0 is a first attempt and records outTradeNo; type 1 is a replay from onEventBus and
     * keeps the current one. For example, orderId "huabei" with paymode "alipaywap" and Alipay
     * installed loads info.data as-is in the WebView. "unionpay" and any unmatched value do
     * nothing.
     */
    private void doPay(int type, String orderId, PayInfo info) {
        if (orderId.equals("alipay") || orderId.equals("huabei")) {
            if (info.paymode.equals("alipaywap")) {
                // Checked before any WebView is created, so a missing app only produces a toast.
                if (AppUtil.isAlipayInstalled(FastActivity.this)) {
                    webPayPending = true;
                    if (payWebView != null) payWebView.destroy();
                    WebView webView = payWebView = new WebView(FastActivity.this);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setDefaultTextEncodingName("UTF-8");
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    PayWebViewClient webViewClient = new PayWebViewClient();
                    if (type == 0) {
                        outTradeNo = info.out_trade_no;
                    }
                    webView.setWebViewClient(webViewClient);
                    webViewClient.shouldOverrideUrlLoading(webView, info.data);
                } else {
                    ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                }
            } else {
                // SDK payment leaves no web result to query, so the pending flag is cleared.
                webPayPending = false;
                String data = new String(ByteTransform.decode(info.data));
                AliPayHelper.pay(FastActivity.this, data, new AlipayCallback() {
                    @Override
                    public void onResult(String resultStatus, String memo) {
                        ToastUtils2.showShortToastCenter(FastActivity.this, memo);
                    }
                });
            }
        } else if (orderId.equals("wxpay") || orderId.equals("wxpay1")) {
            // Switches the WeChat registration to the server's appid, if it differs, before any
            // SDK call uses it.
            registerWxAppId(info.appid);
            if (StringUtils2.isEmpty(info.mweb_url)) {
                webPayPending = false;
                WxPayManager.sendPayReq(PayInfo.getWeixinPayReq(info), new PayCallback() {
                    @Override
                    public void onSuccess(PayResp resp) {
                        ToastUtils2.sendPlainMessage("支付成功");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils2.sendPlainMessage("支付取消");
                    }

                    @Override
                    public void onError(int errCode) {
                        ToastUtils2.sendPlainMessage("支付失败");
                    }

                    @Override
                    public void onNotInstalled() {
                        ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                    }
                });
            } else {
                webPayPending = true;
                if (payWebView != null) payWebView.destroy();
                WebView webView = payWebView = new WebView(FastActivity.this);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDefaultTextEncodingName("UTF-8");
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setWebChromeClient(new WebChromeClient());
                PayWebViewClient webViewClient = new PayWebViewClient();
                webHeaders.put("Referer", info.referrer);
                // Same rule as the Alipay wap branch: only a first attempt records the trade
                // number.
                if (type == 0) {
                    outTradeNo = info.out_trade_no;
                }
                webView.setWebViewClient(webViewClient);
                webViewClient.shouldOverrideUrlLoading(webView, info.mweb_url);
            }
        } else if (orderId.equals("wxxiaochengxu")) {
            registerWxAppId(info.appid);
            // Launches the mini program described by info after the appid registration.
            WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(info));
        } else if (orderId.equals("wxgongzhonghao")) {
            // Builds a WeChat web-page share from the info fields, using info.appid. Every
            // callback is empty, so the share result is not acted on.
            registerWxAppId(info.appid);
            ShareParams params = new ShareParams();
            params.body = info.body;
            params.title = info.title;
            params.url = info.url;
            params.imageUrl = info.imgurl;
            params.contentType = ContentType.WEBPAG;
            params.shareType = ShareType.WECHAT;
            WeChatShareHelper helper = new WeChatShareHelper(FastActivity.this, info.appid);
            helper.share(params, new ResultCallback6() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete(Object obj) {

                }
            });
        } else if (orderId.equals("unionpay")) {

        }
    }

    /**
     * Does nothing for an empty id or the default id. Otherwise it re-registers and re-initialises
     * WxPayManager. Nothing here switches back to the default id, so a later payment with the
     * default id keeps the last server id.
     */
    public void registerWxAppId(String wxAppId) {
        if (StringUtils2.isEmpty(wxAppId)) return;
        if (!wxAppId.equals(AppKeyConfig.wechatAppId)) {
            WxApiManager.register(FastActivity.this, wxAppId);
            WxPayManager.init(this);
        }
    }

    /**
     * Every navigation in payWebView passes through here, including the first URL, which the
     * payment code passes in directly.
     */
    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each URL is logged before it is either handed off or loaded.
            Logger.logInfo("shouldOverrideUrlLoading:---------" + url);
            // Payment scheme links go to the app that handles them via ACTION_VIEW. If no app can
            // take the intent, a toast tells the user.
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils2.sendPlainMessage("未找到可处理支付的应用");
                }
            } else {
                // Loads in the same view with the Referer header. The return value below tells the
                // WebView not to load the URL again itself.
                view.loadUrl(url, webHeaders);
            }
            // Returns true, as the link has already been handled above.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page stops there.
            handler.cancel();
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }
    }

    /**
     * Returning from the payment app resumes the activity. If a web payment is pending, the order
     * is queried once and the returned string is shown; a failure is ignored. The flags are
     * cleared on every resume, so each web payment is queried at most once.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FastActivity.class.getSimpleName());
        MobclickAgent.onResume(FastActivity.this);
        if (webPayPending && !StringUtils2.isEmpty(outTradeNo)) {
            PayApi api = new PayApi();
            // The trade number is turned into bytes with the platform default charset and encoded
            // by ByteTransform before it is sent.
            api.queryOrder(ByteTransform.encode(outTradeNo.getBytes()), new HttpCallback2<String>() {
                @Override
                public void onSuccess(String obj) {
                    ToastUtils2.sendPlainMessage(obj);
                }

                @Override
                public void onFail(int errCode, String message) {

                }
            });
        }
        // Runs whether or not a query was made, so a resume with an empty outTradeNo also ends the
        // pending state.
        outTradeNo = "";
        webPayPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking session that onResume starts with onPageStart under the same
        // class name.
        MobclickAgent.onPageEnd(FastActivity.class.getSimpleName());
        MobclickAgent.onPause(FastActivity.this);
    }
}

/*
 * Bottom dialog that lets the user pick a payment method for one price tier of a mount and then
 * places and launches the payment. onCreate reads the product id, another id and the chosen
 * PricesBean from the arguments, and registers the default WeChat app id. onViewCreated shows
 * either the server-supplied method list or the two fixed Alipay and WeChat rows, and both paths
 * keep payType as the single selected code. Confirm calls requestPayOrder, whose callback branches
 * on payType and the returned PayInfo to open the Alipay SDK, the WeChat SDK, a mini program, a
 * share or a hidden WebView for H5 pages. For H5 flows waitingForReturn and outTradeNo stay set,
 * so onResume queries the order when the user comes back and then closes the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.AppUtil;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ByteTransform;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.PayApi;
import unnamed.PayCallback;
import unnamed.ResultCallback6;
import unnamed.ShareParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.WeChatShareHelper;
import unnamed.WxPayManager;
import unnamed.WxRegistry;

/**
 * 房间购买坐骑弹窗
 */
public class PayMountsDialog extends BaseDialogFragment{
    /**
     * Views bound through ButterKnife. The fixed Alipay and WeChat rows (ll_ali, ll_wechat and
     * their check boxes) are made visible only in the branch where the tier has no server-supplied
     * method list.
     */
    @BindView(R.id.tv_pay_price)
    public TextView tv_pay_price;
    @BindView(R.id.wechat_box)
    public SmoothHookCheckBox wechat_box;
    @BindView(R.id.ali_box)
    public SmoothHookCheckBox ali_box;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.rv_new_pay)
    public EasyRecyclerView rv_new_pay;
    @BindView(R.id.ll_wechat)
    public LinearLayout ll_wechat;
    @BindView(R.id.ll_ali)
    public LinearLayout ll_ali;


    /**
     * Adapter for the server-supplied method list. It stays null when the tier has no such list.
     */
    public BaseRecyclerAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> payTypeAdapter;

    /**
     * Must be non-null before onViewCreated runs, which dereferences it, so the arguments have to
     * carry a "data" parcelable.
     */
    public MountShopEntity.ProductsBean.PricesBean selectedPrice;//选中的金额档次

    /**
     * Payment code sent to createOrder. It starts as "alipay" so that on the fixed two-row layout
     * the pre-checked Alipay row and this value agree; a tier offering only WeChat checks that row
     * and sets "wxpay".
     */
    public String payType="alipay";//选中支付类型
    /**
     * Row of the server-supplied list that is currently checked; -1 means none. onViewCreated sets
     * it to the row of payType, the one that starts checked; with no such row payType is cleared.
     */
    public int selectedIndex=0;  //选中的item

    /**
     * Both come from the arguments and are passed to createOrder. A missing or empty anotherId is
     * sent as an empty string.
     */
    public String productId;
    public String anotherId;

    /**
     * True only between launching an H5 payment in a hidden WebView and the next onResume, which
     * then queries outTradeNo and closes the dialog. onResume resets both fields either way.
     */
    public boolean waitingForReturn = false;
    public String outTradeNo;//订单号

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_money;
    }

    /**
     * Tapping the method that is already selected returns early, so its checkbox animation is not
     * replayed. Confirm orders first; the dialog closes once the order is handed on, or, for an H5
     * payment in an external app, once onResume has queried it on the user's return.
     */
    @OnClick({R.id.iv_close,  R.id.rb_sure,R.id.ll_wechat,R.id.ll_ali})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_ali:
                if ("alipay".equals(payType)) {
                    return;
                }
                selectPayType("alipay");
                break;
            case R.id.ll_wechat:
                if ("wxpay".equals(payType)) {
                    return;
                }
                selectPayType("wxpay");
                break;
            case R.id.rb_sure:
                // payType is empty when the server list has no row matching the initial "alipay",
                // and it stays empty until a row is tapped, so confirm is blocked until then.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtils2.sendPlainMessage("请选择支付方式");
                    return;
                }
                requestPayOrder();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Argument keys are "productid", "another_id" and the "data" PricesBean. A null PricesBean
        // leaves selectedPrice unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productId = bundle.getString("productid");
            anotherId=bundle.getString("another_id");
            MountShopEntity.ProductsBean.PricesBean pricesBean=bundle.getParcelable("data");
            if (pricesBean!=null){
                selectedPrice=pricesBean;
            }
        }
        // Registers the default WeChat app id before any payment. setAppId re-registers later only
        // when an order returns a different app id.
        WxRegistry.getInstance().register(AppKeyConfig.wechatAppId);
        WxPayManager.init(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window changes made before the content view exists: no title, full width, content
        // height, anchored to the bottom with the BottomDialog animation, and a transparent window
        // background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is back from the external app after an H5 payment. The order number goes
        // through ByteTransform.encode to queryOrder, and the server's message or error is shown
        // as a toast. The dialog closes even when no order number was stored.
        if (waitingForReturn) {
            if (!StringUtils2.isEmpty(outTradeNo)) {
                PayApi payApi = new PayApi();
                payApi.queryOrder(ByteTransform.encode(outTradeNo.getBytes()), new HttpCallback2<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils2.sendPlainMessage(data);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        ToastUtils2.sendPlainMessage(error);
                    }
                });
            }
            dismiss();
        }
        // Reset on every resume, so a later resume without a new H5 payment neither queries nor
        // dismisses.
        outTradeNo = "";
        waitingForReturn = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a non-empty method list the recycler is shown; otherwise the fixed two-row layout
        // is shown.
        tv_pay_price.setText("支付金额："+selectedPrice.getMoney());
        final List<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> chongTypes = selectedPrice.getModeschong();

        if (chongTypes!=null&&chongTypes.size()>0){
            rv_new_pay.setVisibility(View.VISIBLE);
            final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(context);
            rv_new_pay.setLayoutManager(layoutManager);
            payTypeAdapter=new BaseRecyclerAdapter<MountShopEntity.ProductsBean.PricesBean.ModeschongBean>(this.context) {
                @Override
                public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeViewHolder(parent);
                }
            };
            payTypeAdapter.addAll(chongTypes);
            // Selection starts at none, then looks for the row whose chong_type equals the initial
            // payType. With duplicate types the last match wins: types [wxpay, alipay, alipay]
            // give selectedIndex 2.
            selectedIndex = -1;
            for (int i = 0; i < chongTypes.size(); i++) {
                if (payType.equals(chongTypes.get(i).getChong_type())) {
                    selectedIndex = i;
                }
            }
            if (selectedIndex == -1) {
                payType = "";
            }
            payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the checked row does nothing. Otherwise payType is updated first,
                    // because rows refreshed through notifyItemChanged are rebound and bind
                    // derives their check state from payType. On-screen rows are checked or
                    // unchecked directly with animation.
                    if (selectedIndex==position) {
                        return;
                    }
                    payType=chongTypes.get(position).getChong_type();
                    View checked = layoutManager.findViewByPosition(position);
                    if (checked != null) {
                        SmoothHookCheckBox hook = (SmoothHookCheckBox) checked.findViewById(R.id.check_box);
                        hook.setChecked(true, true);
                    } else {
                        payTypeAdapter.notifyItemChanged(position);
                    }
                    if (selectedIndex!=-1) {
                        View unchecked = layoutManager.findViewByPosition(selectedIndex);
                        if (unchecked != null) {
                            SmoothHookCheckBox hook = (SmoothHookCheckBox) unchecked.findViewById(R.id.check_box);
                            hook.setChecked(false,true);
                        } else {
                            payTypeAdapter.notifyItemChanged(selectedIndex);
                        }
                    }
                    selectedIndex=position;
                }
            });
            rv_new_pay.setAdapter(payTypeAdapter);
            // With no item animator, notifyItemChanged rebinds a row without the default change
            // animation.
            rv_new_pay.setItemAnimator(null);
        }else {
            rv_new_pay.setVisibility(View.GONE);
            //显示默认的两种支付ui
            if (selectedPrice.getModes().contains("alipay")){
                ll_ali.setVisibility(View.VISIBLE);
                ali_box.setChecked(true,true);
            }
            if (selectedPrice.getModes().contains("wxpay")){
                ll_wechat.setVisibility(View.VISIBLE);
                if (!selectedPrice.getModes().contains("alipay")) {
                    selectPayType("wxpay");
                }
            }
        }
    }

    /**
     * Keeps the two fixed check boxes and payType in step. A type other than "wxpay" or "alipay"
     * changes payType without touching the boxes.
     */
    private void selectPayType(String type) {
        if (type.equals("wxpay")) {
            wechat_box.setChecked(true,true);
            ali_box.setChecked(false,true);
        } else if (type.equals("alipay")) {
            wechat_box.setChecked(false,true);
            ali_box.setChecked(true,true);
        }
        payType = type;

    }

    /**
     * Creates the order with the current payType and tier, then dispatches the PayInfo by payType.
     * The dialog closes afterwards unless an H5 page was started. A null PayInfo or a failed
     * request closes it at once, the latter with a toast.
     */
    private void requestPayOrder() {
        if (TextUtils.isEmpty(anotherId)){
            anotherId="";
        }
        LiveApi.getInstance().createOrder(productId, selectedPrice.getPriceid(), anotherId,payType,new HttpCallback2<PayInfo>() {
            @Override
            public void onSuccess(PayInfo data) {
                if (data == null) {
                    dismissAllowingStateLoss();
                    return;
                }
                if (payType.equals("alipay")) {
                    if (!data.paymode.equals("alipaywap")) {//alipay
                        waitingForReturn = false;
                        String orderInfo = new String(ByteTransform.decode(data.data));
                        AlipayHelper.pay((Activity) context, orderInfo, new AlipayCallback() {
                            @Override
                            public void onResult(String status, String memo) {
                                ToastUtils2.showShortToastCenter((Activity) context, memo);
                            }
                        });
                    } else if (AppUtil.isAlipayInstalled(context)) {//alipaywap
                        waitingForReturn = true;
                        // The WebView is never attached to a layout. It only loads the page so
                        // that PayWebViewClient can catch the app link.
                        WebView web = new WebView(context);

                        WebSettings setting = web.getSettings();
                        setting.setJavaScriptEnabled(true);
                        setting.setDefaultTextEncodingName("UTF-8");
                        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        web.setWebChromeClient(new WebChromeClient());
                        final PayWebViewClient client = new PayWebViewClient();
                        outTradeNo = data.out_trade_no;
                        web.setWebViewClient(client);
                        web.loadUrl(data.data);
                        // Also passes the start URL to the client, which reloads it with
                        // extraHeaders or, if it is already an app link, opens the app directly.
                        client.shouldOverrideUrlLoading(web, data.data);

                    } else {
                        ToastUtils2.sendPlainMessage("您的手机未安装支付宝");
                    }
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {//weixin
                    // An empty mweb_url means an in-app SDK payment. Otherwise it is an H5 page,
                    // loaded with a Referer header taken from data.referrer.
                    setAppId(data.appid);//按appid注册微信
                    if (StringUtils2.isEmpty(data.mweb_url)) {//wx app支付
                        waitingForReturn = false;
                        PayReq req = PayInfo.getWeixinPayReq(data);
                        WxPayManager.sendPayReq(req, new PayCallback() {
                            @Override
                            public void onSuccess(PayResp resp) {
                                ToastUtils2.sendPlainMessage("支付成功");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils2.sendPlainMessage("支付取消");
                            }

                            @Override
                            public void onError(int i) {
                                ToastUtils2.sendPlainMessage("支付失败");
                            }

                            @Override
                            public void onNotInstalled() {
                                ToastUtils2.sendPlainMessage("没有安装微信,或版本太低");
                            }
                        });
                    } else {//web支付
                        waitingForReturn = true;

                        WebView web = new WebView(context);
                        WebSettings setting = web.getSettings();
                        setting.setJavaScriptEnabled(true);
                        setting.setDefaultTextEncodingName("UTF-8");
                        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        web.setWebChromeClient(new WebChromeClient());
                        final PayWebViewClient client = new PayWebViewClient();
                        // extraHeaders is a field shared with PayWebViewClient, which sends it on
                        // every page it loads. put replaces any Referer left from an earlier
                        // order.
                        extraHeaders.put("Referer", data.referrer);
                        outTradeNo = data.out_trade_no;
                        web.setWebViewClient(client);
                        web.loadUrl(data.mweb_url);
                        client.shouldOverrideUrlLoading(web, data.mweb_url);

                    }
                } else if (payType.equals("wxgongzhonghao")) {
                    // Shares a web page card to WeChat with the order's title, body, link and
                    // image, then reports the scene. The share callbacks do nothing.
                    setAppId(data.appid);//按appid注册微信
                    ShareParams shareParams = new ShareParams();
                    shareParams.body=data.body;
                    shareParams.title=data.title;
                    shareParams.url=data.url;
                    shareParams.imageUrl=data.imgurl;
                    shareParams.contentType= ContentType.WEBPAG;
                    shareParams.shareType= ShareType.WECHAT;
                    new WeChatShareHelper(getActivity(), data.appid).share(shareParams, new ResultCallback6() {
                        @Override
                        public void onComplete(Object obj) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(Exception error) {

                        }
                    });
                    new UserApi().reportScene(AppConstants.payKey,"wxfriend");
                }else if (payType.equals("wxxiaochengxu")) {//小程序
                    setAppId(data.appid);//按appid注册微信
                    // Opens the WeChat mini program described by the PayInfo fields.
                    WxPayManager.launchMiniProgram(PayInfo.getwxXiaochengxuPayReq(data));
                } else if (payType.equals("unionpay")) {
                }
                // An H5 payment keeps the dialog open, so that onResume queries the order.
                if (!waitingForReturn) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils2.sendPlainMessage("获取订单失败，请重试");
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Re-registers and re-initialises the WeChat manager only for a non-empty app id that differs
     * from the default. An order returning the default id leaves the current registration as it
     * is.
     */
    public void setAppId(String appId) {
        if (!StringUtils2.isEmpty(appId) && !appId.equals(AppKeyConfig.wechatAppId)) {
            WxRegistry.getInstance().register(appId);
            WxPayManager.init(context);
        }
    }
    /**
     * Headers added to every non-app page load in PayWebViewClient. Only the WeChat H5 branch
     * fills it.
     */
    public Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Routes H5 payment navigation. WeChat and Alipay app links are sent to an external activity
     * with ACTION_VIEW; any other URL is reloaded in the same WebView with extraHeaders. It
     * returns true, so the WebView never loads a URL on its own.
     */
    public class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.logDebug((Object) ("shouldOverrideUrlLoading:---------" + url));
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {//激活外部
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    // Errors while starting the app are caught and dropped. waitingForReturn stays
                    // set, so the next onResume still queries the order and closes the dialog.
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }

            } else {
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the payment page does not continue over
            // that connection.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }
    }

    /**
     * 支付方式item
     */
    public class PayTypeViewHolder extends BaseViewHolder2<MountShopEntity.ProductsBean.PricesBean.ModeschongBean> {
        /**
         * Row of the server-supplied method list. bind loads the icon with Glide, sets the name
         * and derives the check state from payType, so a rebind after notifyItemChanged shows the
         * current selection.
         */
        public ImageView icon;
        public TextView nameText;
        public SmoothHookCheckBox checkBox;

        public PayTypeViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_paytype_mounts);
            icon = (ImageView) findView(R.id.iv_type);
            nameText = (TextView) findView(R.id.tv_type);
            checkBox = (SmoothHookCheckBox) findView(R.id.check_box);
        }

        @Override
        public void bind(MountShopEntity.ProductsBean.PricesBean.ModeschongBean type) {
            super.bind(type);
            Glide.with(getContext()).load(type.getChong_img()).priority(Priority.HIGH).skipMemoryCache(true).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
            nameText.setText(type.getChong_name());
            // The check state is compared against payType rather than selectedIndex, and
            // setChecked with true animates the box on every bind.
            if (type.getChong_type().equals(payType)) {
                checkBox.setChecked(true, true);
            } else {
                checkBox.setChecked(false, true);
            }
        }
    }

}

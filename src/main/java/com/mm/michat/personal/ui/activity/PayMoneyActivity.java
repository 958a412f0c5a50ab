/*
 * Shows a recharge screen: a list of purchasable products under a balance header, with an optional
 * WebView page above it. initView builds the list in one of two forms, chosen by whether
 * MiChatApplication.defaultZeroE equals "1". initData fetches a PayListModel and passes it to
 * showPayList, which stores nothing itself but refills the adapter and, outside the "1" form,
 * sizes and loads the WebView through loadHelpPage. The payList field is shared by the header
 * binder and the item click handlers, so both always read the most recent response.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.PayRefreshEvent;
import unnamed.ProgressDialogHelper;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/***
 * 充值中心
 */

public class PayMoneyActivity extends MichatBaseActivity {

    /**
     * Bound by ButterKnife in onCreate; it also supplies the error and empty views that initView
     * customises.
     */
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    /**
     * Bound by ButterKnife; only made visible when defaultZeroE is not "1", and hidden again on
     * any load or SSL error.
     */
    @BindView(R.id.mainadurl)
    public WebView mainadurl;

    /**
     * Taken from easyrectclerview in initView; the reload button on the error view calls initData
     * again.
     */
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Reassigned each time the header is bound, so they refer to the most recently bound header
     * view.
     */
    public TextView moneyText;
    public TextView moneyUnitText;
    public TextView jifenMoneyText;
    public TextView jifenUnitText;
    public LinearLayout jifenLayout;
    public LinearLayout oldPriceLayout;

    /**
     * Created in initView; showPayList clears and refills it, so initView must have run before a
     * response arrives.
     */
    public BaseRecyclerAdapter<PayProductsInfo> adapter;
    public ProgressDialogHelper progressHelper;
    /**
     * Starts as an empty model so a header bound before the first answer sees money as null and
     * leaves the balance untouched; replaced on every non-null response.
     */
    public PayListModel payList = new PayListModel();
    public PayApi payListRequest = new PayApi();
    /**
     * Read from the "pay_help" preference; when empty the help icon is not shown.
     */
    public String helpUrl = "";

    @Override
    public void initTopTitleBar() {
        // the title bar is set up in initView
    }

    @Override
    public void initData() {

        // The outcome arrives through the callback; nothing on screen changes until then.
        payListRequest.loadPayList(new HttpCallback2<PayListModel>() {
            @Override
            public void onSuccess(PayListModel payListModel) {
                // A null model shows the empty view and keeps the previous payList.
                if (payListModel != null) {
                    payList = payListModel;
                    showPayList(payListModel);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                // Hides the WebView, switches the list to its error view and toasts the server
                // message.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();
                ToastUtils2.sendPlainMessage(strMsg);
            }
        });
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("充值中心", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The help icon appears only when a help URL is stored.
        AppPreferences appPreferences = new AppPreferences(AppPreferences.common);
        helpUrl = appPreferences.getString("pay_help");
        if (!StringUtils2.isEmpty(helpUrl)) {
            titleBar.setRightImage(R.drawable.ic_rankhelp);
        }
        // Both branches build the same structure; they differ in row holder, which header section
        // shows, WebView visibility and the divider's first size argument.
        if(MiChatApplication.defaultZeroE.equals("1")){
            mainadurl.setVisibility(View.GONE);
            adapter = new BaseRecyclerAdapter<PayProductsInfo>(this) {
                @Override
                public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                    return new ProductJifenHolder(parent);
                }
            };
            // Headers must be enabled for the provider below to add the item_paymoney row above
            // the products.
            adapter.enableHeaders();
            adapter.setHeaderProvider(new BaseRecyclerAdapter.HeaderViewProvider() {
                @Override
                public View onCreateView(ViewGroup parent) {
                        return LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                }

                @Override
                public void onBindView(View headerView) {
                    oldPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_old);
                    moneyText = (TextView) headerView.findViewById(R.id.tv_money);
                    moneyUnitText = (TextView) headerView.findViewById(R.id.tv_moneydanwei);
                    jifenLayout = (LinearLayout) headerView.findViewById(R.id.ll_jifen);
                    jifenMoneyText = (TextView) headerView.findViewById(R.id.tv_jifen_money);
                    jifenUnitText = (TextView) headerView.findViewById(R.id.tv_jifen_moneydanwei);

                    // This form shows the points section and hides the old-price section; for
                    // money 30 the balance reads "30".
                    oldPriceLayout.setVisibility(View.GONE);
                    jifenLayout.setVisibility(View.VISIBLE);
                    if (payList.money != null) {
                        jifenMoneyText.setText(payList.money + "");
                        jifenUnitText.setText("当前余额(" + MiChatApplication.coinName + ")");
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The mode is checked again at click time, so the route follows the current
                    // value of defaultZeroE.
                    if(MiChatApplication.defaultZeroE.equals("1")){
                        Navigator.openProductPay(payList.moneydesc, payList.products.get(position), PayMoneyActivity.this);
                    }else{
                        Navigator.openProductPayByPrice(payList.moneydesc, payList.products.get(position), PayMoneyActivity.this);
                    }

                }
            });
            // Empty and error views share the same text and image setup in both branches.
            errorView = easyrectclerview.getErrorView();
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

            emptyView = easyrectclerview.getEmptyView();
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyText.setText("暂无数据，刷新试试吧~");

            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });

            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
            easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
            // Light grey divider with 12 dp insets; the first size is 0 dp here and 0.5 dp in the
            // other form, and setDrawLast(false) leaves no divider after the last row.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.0f), ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f));
            itemDecoration.setDrawLast(false);
            easyrectclerview.addItemDecoration(itemDecoration);
            easyrectclerview.setAdapter(adapter);
        }else{
            // Outside the "1" form the WebView stays visible; showPayList sizes and loads it.
            mainadurl.setVisibility(View.VISIBLE);
            adapter = new BaseRecyclerAdapter<PayProductsInfo>(this) {
                @Override
                public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                    return new ProductHolder(parent);
                }
            };
            adapter.enableHeaders();
            adapter.setHeaderProvider(new BaseRecyclerAdapter.HeaderViewProvider() {
                @Override
                public View onCreateView(ViewGroup parent) {

                    return LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                }

                @Override
                public void onBindView(View headerView) {

                    oldPriceLayout = (LinearLayout) headerView.findViewById(R.id.ll_old);
                    moneyText = (TextView) headerView.findViewById(R.id.tv_money);
                    moneyUnitText = (TextView) headerView.findViewById(R.id.tv_moneydanwei);
                    jifenLayout = (LinearLayout) headerView.findViewById(R.id.ll_jifen);
                    jifenMoneyText = (TextView) headerView.findViewById(R.id.tv_jifen_money);
                    jifenUnitText = (TextView) headerView.findViewById(R.id.tv_jifen_moneydanwei);

                    // This form shows the old-price section and hides the points section;
                    // moneyText becomes visible only once a balance is known.
                    oldPriceLayout.setVisibility(View.VISIBLE);
                    jifenLayout.setVisibility(View.GONE);
                    // The header is bound when the list lays out, which may come after the answer.
                    if (payList.money != null) {
                        moneyText.setVisibility(View.VISIBLE);
                        moneyText.setText(payList.money + "");
                        moneyUnitText.setText(MiChatApplication.coinName + "余额");
                    }
                }
            });

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if(MiChatApplication.defaultZeroE.equals("1")){
                        Navigator.openProductPay(payList.moneydesc, payList.products.get(position), PayMoneyActivity.this);
                    }else{
                        Navigator.openProductPayByPrice(payList.moneydesc, payList.products.get(position), PayMoneyActivity.this);
                    }
                }
            });

            errorView = easyrectclerview.getErrorView();
            reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

            emptyView = easyrectclerview.getEmptyView();
            emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
            emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
            emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyText.setText("暂无数据，刷新试试吧~");

            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });

            LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
            easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 0.5f), ScreenUtil.dpToPx(this, 12.0f), ScreenUtil.dpToPx(this, 12.0f));
            itemDecoration.setDrawLast(false);
            easyrectclerview.addItemDecoration(itemDecoration);

            easyrectclerview.setAdapter(adapter);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    /**
     * Row for the non-"1" form: titles are parsed as HTML, the price goes on the button, and Glide
     * loads the image at high priority with a placeholder shown until it arrives.
     */
    public class ProductHolder extends BaseViewHolder2<PayProductsInfo> {
        public ImageView productImage;
        public AlxUrlRoundButton moneyButton;
        public LinearLayout titleLayout;
        public AlxUrlTextView mainTitleText;
        public AlxUrlTextView subTitleText;

        public ProductHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);

            productImage = (ImageView) findView(R.id.iv_products);
            titleLayout = (LinearLayout) findView(R.id.layout_title);

            moneyButton = (AlxUrlRoundButton) findView(R.id.tv_money);
            mainTitleText = (AlxUrlTextView) findView(R.id.maintitle);
            subTitleText = (AlxUrlTextView) findView(R.id.subtitle);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void bind(PayProductsInfo catalog) {
            mainTitleText.setText(Html.fromHtml(catalog.maintitle));
            subTitleText.setText(Html.fromHtml(catalog.subtitle));
            moneyButton.setText(catalog.money);
            Glide.with(getContext())
                    .load(catalog.url)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(productImage);
        }
    }

    /**
     * Row for the "1" form: the points text and first-purchase button are hidden when their fields
     * are empty, so a recycled row never keeps another product's text.
     */
    public class ProductJifenHolder extends BaseViewHolder2<PayProductsInfo> {
        public AlxUrlTextView moneyText;
        public AlxUrlTextView jifenText;
        public AlxUrlRoundButton moneyButton;
        public RoundButton firstButton;

        public ProductJifenHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsjifenbean);

            moneyText = (AlxUrlTextView) findView(R.id.money);
            jifenText = (AlxUrlTextView) findView(R.id.jifen);
            firstButton = (RoundButton) findView(R.id.rb_first);
            moneyButton = (AlxUrlRoundButton) findView(R.id.tv_money);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.O)
        public void bind(PayProductsInfo catalog) {

            // Concatenating with "" turns the value into text for setText.
            moneyText.setText(catalog.maintitle + "");
            if (!StringUtils2.isEmpty(catalog.otherTitle)) {
                jifenText.setText(catalog.otherTitle + "");
                jifenText.setVisibility(View.VISIBLE);
            } else {
                jifenText.setVisibility(View.GONE);
            }

            if(!StringUtils2.isEmpty(catalog.subtitle)){
                firstButton.setText(catalog.subtitle);
                firstButton.setVisibility(View.VISIBLE);
            }else{
                firstButton.setVisibility(View.GONE);
            }

            moneyButton.setText(catalog.money + "");
        }
    }

    /**
     * Called from showPayList with the list's mainadurl; it configures the WebView, installs a
     * client for in-page navigation and loads the page.
     */
    public void loadHelpPage(String url) {
        // Built once and captured by the client, so later in-page navigations reuse the same
        // credential headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-API-PASSWORD", UserSession.getPassword());
        headers.put("X-API-USERID", UserSession.getUserid());

        try {
            // A failure while applying settings is only logged; the page still loads below.
            WebSettings set = mainadurl.getSettings();
            set.setJavaScriptEnabled(true);//设置JavaScript是否可用,默认是不可用
            set.setDomStorageEnabled(true);
            set.setUseWideViewPort(true);
            set.setLoadWithOverviewMode(true);
            // Mixed content mode exists only from Lollipop on, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error hides the WebView rather than showing an error page.
                PayMoneyActivity.this.mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String yrl) {
                // Web links are reloaded in this WebView with headers chosen per URL; any other
                // scheme goes to DeepLinkHandler, and returning true keeps the WebView from
                // loading it itself.
                if (yrl.startsWith("http://") || yrl.startsWith("https://")) {
                    if (PayMoneyActivity.this.mainadurl != null) {
                        PayMoneyActivity.this.mainadurl.loadUrl(yrl, ApiHosts.isApiHost(yrl) ? headers : new HashMap<String, String>());
                    }
                } else {
                    DeepLinkHandler.handleUrl(yrl, PayMoneyActivity.this);
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page with the bad certificate, and the WebView is hidden.
                PayMoneyActivity.this.mainadurl.setVisibility(View.GONE);
                handler.cancel();
            }
        });
        mainadurl.loadUrl(url, ApiHosts.isApiHost(url) ? headers : new HashMap<String, String>());//用户凭证只发给应用自己的接口域名
    }

    @Override
    public void right_1_click() {
        // Reached only through the help icon, which initView shows only when helpUrl is non-empty.
        DeepLinkHandler.handleUrl(helpUrl, PayMoneyActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the two @BindView fields through PayMoneyActivity_ViewBinder.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells subscribers on the default EventBus to refresh payment data once this screen
        // closes.
        EventBus.getDefault().post(new PayRefreshEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause pair with the start and resume calls in onResume, keyed by the simple
        // class name.
        MobclickAgent.onPageEnd(PayMoneyActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PayMoneyActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    public void showPayList(PayListModel payListModel) {
        // The header shows the balance when it binds again for the new items.
        if(MiChatApplication.defaultZeroE.equals("1")){
            mainadurl.setVisibility(View.GONE);
        }else{
            mainadurl.setVisibility(View.VISIBLE);
            // adheight is taken as dp: for 150 the WebView gets full width and dpToPx(150) height
            // before its page loads.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getApplicationContext(), Integer.valueOf(payListModel.adheight).intValue()));
            mainadurl.setLayoutParams(params);
            loadHelpPage(payListModel.mainadurl);
        }

        // Clearing first replaces the old rows instead of appending; the header stays and rebinds
        // with the new balance.
        adapter.clear();
        adapter.addAll(payListModel.products);
    }

}

/*
 * Screen listing VIP products, with an optional web banner and status text above them. initData
 * asks PayApi for the products while the recycler shows its progress state. A result goes through
 * applyResult into showVipData, which sizes and loads the banner WebView, shows the status text
 * and replaces the adapter's data. A failure hides the banner and user info and shows the error
 * view, whose reload button calls initData again. Each row is drawn by VipProductsViewHolder; a
 * tap on a row or on its open or renew button hands the product bean to Navigator, and page visits
 * are reported to the analytics agent in onResume and onPause.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.VipProductsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiHosts;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Navigator;
import unnamed.PayApi;
import unnamed.ProgressDialogHelper;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.UserSession;
import unnamed.VipProductsResult;

public class VipActivity extends MichatBaseActivity {
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    @BindView(R.id.tv_statutext)
    public TextView tvStatutext;
    @BindView(R.id.mainadurl)
    public WebView wvAd;
    @BindView(R.id.layout_userinfo)
    public RelativeLayout layoutUserinfo;
    @BindView(R.id.sv_userinfo)
    public ScrollView svUserinfo;

    public PayApi payApi = new PayApi();
    /**
     * Mirrors the adapter's data. The row click listener indexes into this list, so it must be the
     * same list passed to adapter.setData.
     */
    public List<VipProductsBean> products = new ArrayList<>();
    public BaseRecyclerAdapter<VipProductsBean> adapter;

    public ProgressDialogHelper pageLoader;
    public View errorView;
    public RoundButton reloadButton;

    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vip;
    }


    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);

        titleBar.setCenterText("VIP特权", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Anonymous adapter whose only job is to create a VipProductsViewHolder for each row.
        adapter = new BaseRecyclerAdapter<VipProductsBean>(this) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new VipProductsViewHolder(parent);
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes into products, which showVipData assigns together with the adapter
                // data, so positions line up.
                Navigator.navigate(products.get(pos), VipActivity.this);
            }
        });

        // The error and empty views come from the EasyRecyclerView itself. Their inner views are
        // looked up once here and reused for every state change.
        errorView = easyrectclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);

        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，刷新试试吧~");

        // Reload reruns the whole load, progress state included, rather than retrying only the
        // request.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActivity.this.initData();
            }
        });

        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(mLayoutManager);
        // Rows are separated by a 2 dp gap, converted to pixels for the decoration.
        int mDivideHeight = ScreenUtil.dpToPx(this, 2);
        SpaceItemDecoration mactivityDecoration = new SpaceItemDecoration(mDivideHeight);

        easyrectclerview.addItemDecoration(mactivityDecoration);
        easyrectclerview.setAdapter(adapter);
    }


    @Override
    public void initData() {
        // Progress is shown first, so the recycler stays in its loading state until one of the
        // callbacks switches it.
        easyrectclerview.showProgress();

        payApi.loadVipProducts(new HttpCallback2<VipProductsResult>() {

            @Override
            public void onSuccess(VipProductsResult uh) {
                // A null result shows the empty view; a non-null result shows the list and passes
                // the data on.
                if (uh != null) {

                    easyrectclerview.showRecycler();
                    applyResult(VipActivity.this, uh);
                } else {
                    easyrectclerview.showEmpty();
                }


            }

            @Override
            public void onFail(int code, String message) {
                // On failure, the banner and status area are hidden so they do not show alongside
                // the error view.
                wvAd.setVisibility(View.GONE);
                svUserinfo.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    /**
     * Static entry point that only forwards the result to the given activity's showVipData.
     */
    public static void applyResult(VipActivity fragment, VipProductsResult uh) {
        fragment.showVipData(uh);
    }

    /**
     * Row holder for one VIP product. Its views are looked up with findView as the holder is
     * constructed, and bind fills them for whichever product the row now shows.
     */
    public class VipProductsViewHolder extends BaseViewHolder2<VipProductsBean> {
        @BindView(R.id.iv_vipimg)
        public ImageView ivVipimg = (ImageView) findView(R.id.iv_vipimg);
        @BindView(R.id.tv_vipname)
        public TextView tvVipname = (TextView) findView(R.id.tv_vipname);
        @BindView(R.id.tv_viphint)
        public TextView tvViphint = (TextView) findView(R.id.tv_viphint);
        @BindView(R.id.tv_validity)
        public TextView tvValidity = (TextView) findView(R.id.tv_validity);
        @BindView(R.id.rb_kaitong)
        public RoundButton rbKaitong = (RoundButton) findView(R.id.rb_kaitong);
        @BindView(R.id.rb_xufei)
        public RoundButton rbXufei = (RoundButton) findView(R.id.rb_xufei);
        @BindView(R.id.layout_vipback)
        public LinearLayout layoutVipback = (LinearLayout) findView(R.id.layout_vipback);

        public VipProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipproduct);
        }

        @Override
        public void bind(final VipProductsBean bean) {
            super.bind(bean);
            Glide.with(getContext()).load(bean.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivVipimg);
            // Holders are reused, so each field is set on both branches; the empty-string branches
            // clear text left over from a previous product.
            if (!StringUtils2.isEmpty(bean.name)) {
                tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                tvVipname.setText(bean.name);
            } else {
                tvVipname.setText("");
            }
            if (!StringUtils2.isEmpty(bean.hint)) {
                tvViphint.setText(bean.hint);
            } else {
                tvViphint.setText("");
            }
            // Only null counts as no validity. A null validity shows the open button; any other
            // value, an empty string included, shows the renew button with that text.
            String valitity = bean.validity;
            if (valitity != null) {
                tvValidity.setText(valitity);
                rbKaitong.setVisibility(View.GONE);
                rbXufei.setVisibility(View.VISIBLE);
                rbXufei.setText("充值续费");
            } else {
                tvValidity.setText("");
                rbKaitong.setVisibility(View.VISIBLE);
                rbXufei.setVisibility(View.GONE);
                rbKaitong.setText("开通");
            }

            // Listeners are set on every bind so they capture the current bean; otherwise a
            // recycled holder would navigate with the product it showed before.
            rbKaitong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.navigate(bean, getOpenContext(VipProductsViewHolder.this));
                }
            });
            rbXufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.navigate(bean, getRenewContext(VipProductsViewHolder.this));
                }
            });

        }

        /**
         * Returns the holder's context, the same as getRenewContext; Navigator receives it when
         * the open button is tapped.
         */
        public Context getOpenContext(VipProductsViewHolder holder) {
            return holder.getContext();
        }

        public Context getRenewContext(VipProductsViewHolder holder) {
            return holder.getContext();
        }

    }


    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    public void initTopTitleBar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause, mirroring the start-then-resume order in
        // onResume, with the class's simple name as the page name.
        MobclickAgent.onPageEnd(VipActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(VipActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }


    /**
     * Loads the banner page. UserSession credentials go into the request headers only when
     * ApiHosts recognises adUrl as an app API host; otherwise the header map stays empty. The same
     * map is reused for in-page navigations below.
     */
    public void loadAdPage(final String adUrl) {
        final Map<String, String> header = new HashMap<>();
        if (ApiHosts.isApiHost(adUrl)) {//用户凭证只发给应用自己的接口域名
            header.put("X-API-PASSWORD", UserSession.getPassword());
            header.put("X-API-USERID", UserSession.getUserid());
        }
        // Settings changes are wrapped so that a failure here is only printed and the page still
        // loads with whatever settings were applied.
        try {
            //设定支持javaScript
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // Mixed content mode exists from API 21; compatibility mode lets an https page load
            // some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.setVisibility(View.VISIBLE);
        wvAd.loadUrl(adUrl, header);
        wvAd.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView. A link with the same host (ignoring
                // case) and the same scheme as adUrl is reloaded here with the same headers; other
                // links return false, so the WebView loads them itself without headers. For
                // example, a link to the banner's host over http instead of https gets no headers.
                // Any other scheme goes to DeepLinkHandler and is not loaded.
                if (url.startsWith("http://")
                        || url.startsWith("https://")) {
                    // 广告页自身域名的链接带请求头加载，其他链接由WebView自行加载
                    Uri base = Uri.parse(adUrl);
                    Uri target = Uri.parse(url);
                    // A link with no host, or an adUrl with no host, never matches, so such links
                    // fall through to false.
                    if (wvAd != null && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                            && target.getScheme().equalsIgnoreCase(base.getScheme())) {
                        wvAd.loadUrl(url, header);
                        return true;
                    }
                    return false;
                } else {//自定义的scheme
                    DeepLinkHandler.handleUrl(url, VipActivity.this);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself hides the banner; failed images or scripts
                // inside it leave the banner visible.
                if (request.isForMainFrame()) {
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Fills the screen from a successful result and is reached only through applyResult. The
     * banner and user info are made visible again here because onFail hides them.
     */
    private void showVipData(VipProductsResult uh) {
        wvAd.setVisibility(View.VISIBLE);
        svUserinfo.setVisibility(View.VISIBLE);


        // adheight is a decimal string in dp; for example, "120" gives a WebView 120 dp tall,
        // converted to pixels. A non-numeric value makes Integer.valueOf throw.
        ViewGroup.LayoutParams wvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPx(getApplicationContext(), Integer.valueOf(uh.adheight).intValue()));//动态赋值高度
        wvAd.setLayoutParams(wvParams);
        loadAdPage(uh.mainadurl);

        // Empty or missing status text hides the whole user-info block rather than showing an
        // empty line.
        if (!StringUtils2.isEmpty(uh.statutext)) {
            layoutUserinfo.setVisibility(View.VISIBLE);
            tvStatutext.setText(uh.statutext);
        } else {
            layoutUserinfo.setVisibility(View.GONE);
        }

        // products is replaced before setData, so the click listener indexes the same list the
        // adapter shows.
        adapter.clear();
        products = uh.products;
        adapter.setData(products);

    }


}

/*
 * Builds a hall screen with a status-bar spacer, a title, a tabbed ViewPager with a MagicIndicator
 * title strip, an optional WebView ad banner and a three-column grid of ad items. newInstance puts
 * a SysParamBean and the status bar height into the arguments, and initView reads them back and
 * sets up the grid adapter. lazyLoad turns the "trends" menu into parallel title and fragment
 * lists, sizes and loads the banner, and calls tryLazyLoad to attach the title strip to the pager.
 * viewReady is true only between onViewCreated and onDestroyView, and the WebView callbacks check
 * it before they change view visibility.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.StringUtils2;
import unnamed.ApiHosts;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HallFragmentforhuliao extends MichatBaseFragment {
    /**
     * Argument key under which newInstance stores the SysParamBean, not a title string; initView
     * reads the bean back with it.
     */
    public static final String ARG_TITLE = "title";
    public String defaultText = "DefaultValue";
    /**
     * Index of the selected pager page, updated only by the onPageSelected listener added in
     * lazyLoad.
     */
    public int currentPage = 0;
    /**
     * Read from the "STATUS_HIGH" argument and used both as the height and as the top padding of
     * ivStatusbg.
     */
    public int statusBarHeight = 0;
    /**
     * tabTitles and tabFragments are parallel lists: the title at index i labels the fragment at
     * index i, and lazyLoad clears and fills both together.
     */
    public List<String> tabTitles = new ArrayList<String>();
    public List<Fragment> tabFragments = new ArrayList<Fragment>();
    public List<SysParamBean.MenuBean> hallMenus = new ArrayList<SysParamBean.MenuBean>();

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.hall_magic_indicator)
    public MagicIndicator hallMagicIndicator;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.hall_adlist)
    public EasyRecyclerView hallAdlist;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Replaced in initView by the parcelable argument; it may become null then, which lazyLoad
     * checks for.
     */
    public SysParamBean sysParam = new SysParamBean();
    public Unbinder unbinder;
    /**
     * hasAd, adUrl and adHeight are set from the first hall menu in lazyLoad.
     */
    public boolean hasAd = false;
    public String adUrl;
    public int adHeight = 0;
    /**
     * Reset at the start of each loadWebView, set by the SSL and load error callbacks, and read in
     * onPageFinished to decide whether the banner stays visible.
     */
    public boolean webviewError;
    public BaseRecyclerAdapter<PersonalListBean.CarouselContent> adListAdapter;
    /**
     * Guards the WebView callbacks, which can arrive after onDestroyView has released the bound
     * views.
     */
    public boolean viewReady = false;
    /**
     * Holds the same items in the same order as adListAdapter, so a clicked adapter position can
     * be used directly as an index here.
     */
    public List<PersonalListBean.CarouselContent> adContents = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.fragment_hallforhuliao;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-trends screen; the cast requires the fragment to be attached to an
                // Activity.
                Navigator.openAddTrends((Activity) getContext(), 1);
            }
        });
        // getArguments must not be null, so the fragment has to be created through newInstance, or
        // this line throws.
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");

        // The spacer gets LinearLayout params, so its parent in the layout must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        adListAdapter = new BaseRecyclerAdapter<PersonalListBean.CarouselContent>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new CarouselViewHolder(parent);
            }
        };
        // Three items per row: for example, seven ad items fill three rows, the last one holding a
        // single item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        hallAdlist.setLayoutManager(gridLayoutManager);
        adListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the carouselUrl of the clicked item through the app's link handler.
                DeepLinkHandler.handleUrl(adContents.get(position).carouselUrl, getContext());
            }
        });
        hallAdlist.setAdapter(adListAdapter);
        hallAdlist.getRecyclerView().setHasFixedSize(true);
        // Keeps the ad grid out of nested scrolling with its scrolling parent.
        hallAdlist.getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which inflates the view; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + HallFragmentforhuliao.class.getName() + "====" + toString()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so that WebView callbacks arriving later leave the released
        // views alone.
        viewReady = false;
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + HallFragmentforhuliao.class.getName() + "====" + toString()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, using the same simple class name so the analytics
        // page is opened and closed under one key.
        MobclickAgent.onPageEnd(HallFragmentforhuliao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(HallFragmentforhuliao.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }


    /**
     * Packs the menu configuration and the status bar height into the arguments that initView
     * requires.
     */
    public static HallFragmentforhuliao newInstance(SysParamBean param, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, param);
        args.putInt("STATUS_HIGH", statusBarHeight);
        HallFragmentforhuliao fragment = new HallFragmentforhuliao();
        fragment.setArguments(args);
        return fragment;
    }

    @TargetApi(21)
    public void loadWebView(final String url) {
        webviewError = false;
        final Map<String, String> headers = new HashMap<String, String>();
        if (url != null && url.regionMatches(true, 0, "https://", 0, 8) && ApiHosts.isApiHost(url)) {
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        // Settings failures are logged and ignored, and the page is still loaded.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);// 启用对HTML5本地存储的支持
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // Mixed-content mode exists only on API 21 and above, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setVisibility(View.VISIBLE);

        webview.loadUrl(url, headers);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Non-HTTP links are handed to the app's own link handler
                if (!s.startsWith("http://") && !s.startsWith("https://")) {
                    DeepLinkHandler.handleUrl(s, getContext());
                    return true;
                } else {
                    // Each http or https link is reloaded in this WebView, carrying the login
                    // headers only to API hosts and an empty header map to any other host;
                    // returning true stops the WebView's own navigation.
                    if (webview != null) {
                        webview.loadUrl(s, ApiHosts.isApiHost(s) ? headers : new HashMap<String, String>());
                    }
                    return true;
                }

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // A page that hit an SSL or load error is hidden once it finishes; otherwise it is
                // shown, but only while the view is still bound.
                if (viewReady) {
                    if (webviewError) {
                        webview.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                    }
                }

                super.onPageFinished(webView, s);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load
                webviewError = true;
                if (viewReady) {
                    webview.setVisibility(View.GONE);
                }
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload takes a WebResourceError, which the platform passes only on API 23
                // and above.
                webviewError = true;
                Logger.logInfo("onReceivedError error =  desrc = " + error.toString());
                if (viewReady) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Either early return leaves the pager without an adapter and the ad grid untouched.
        if (sysParam == null) {
            return;
        }
        List<SysParamBean.MenuBean> hallmenu = sysParam.hallmenu;
        if (hallmenu == null) {
            return;
        }
        hallMenus = hallmenu;
        // The first menu supplies the title and the banner settings; every menu is scanned for
        // "trends", and each such menu with submenus clears and refills the tabs, so the last one
        // wins: two trends menus with three and then two submenus give two tabs.
        if (hallMenus.size() >= 1) {
            singletitle.setText(hallMenus.get(0).titlename);
            for (SysParamBean.MenuBean menuBean : hallMenus) {
                // A menu whose type is null makes this call throw.
                if (menuBean.type.equals("trends")) {
                    if (menuBean.summenu != null && menuBean.summenu.size() > 0) {
                        tabTitles.clear();
                        tabFragments.clear();
                        for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                            tabTitles.add(sumMenu.name);
                            tabFragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                        }
                    }
                }
            }
            // adheight is parsed as a decimal string, so a non-numeric value throws
            // NumberFormatException; "120", for example, gives a banner 120 dp high inside an
            // AppBarLayout parent.
            if (Integer.valueOf(hallMenus.get(0).adheight) != 0) {
                hasAd = true;
                AppBarLayout.LayoutParams ivparLayoutParams = new AppBarLayout.LayoutParams
                        (AppBarLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(hallMenus.get(0).adheight)));
                webview.setLayoutParams(ivparLayoutParams);
                adUrl = hallMenus.get(0).adurl;
                adHeight = Integer.valueOf(hallMenus.get(0).adheight);
                loadWebView(adUrl);
            } else {
                hasAd = false;
                webview.setVisibility(View.GONE);
            }
            // Called only when at least one menu exists, so an empty menu list leaves the title
            // strip without a navigator.
            tryLazyLoad();
        }
        // Child fragment manager, because the tab pages are nested inside this fragment; the
        // adapter is set even when tabFragments is empty.
        viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), tabFragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        List<PersonalListBean.CarouselContent> trendAdContent = sysParam.trendAdContent;
        if (trendAdContent != null && trendAdContent.size() > 0) {
            hallAdlist.setVisibility(View.VISIBLE);
            // Both lists are cleared and then filled from the same source in the same order, which
            // keeps click positions aligned with adContents.
            adListAdapter.clear();
            adContents.clear();
            adContents.addAll(sysParam.trendAdContent);
            adListAdapter.addAll(sysParam.trendAdContent);
            adListAdapter.notifyDataSetChanged();
        } else {
            hallAdlist.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the title strip from tabTitles; adjust mode spreads the titles across the available
     * width instead of letting them scroll.
     */
    private void tryLazyLoad() {


        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from tabTitles, so the strip shows exactly as many titles as
                // lazyLoad built fragments.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simpleTitle =
                        new ScaleTransitionPagerTitleView(context);
                simpleTitle.setText(tabTitles.get(index));
                simpleTitle.setTextSize(16);
                simpleTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simpleTitle.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simpleTitle.setSelectedColor(Color.parseColor("#0F23F5"));
                simpleTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the matching page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simpleTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);

                indicator.setYOffset(ScreenUtil.dpToPx(context, 3));
                indicator.setRoundRadius(3);
                indicator.setColors(Color.parseColor("#0F23F5"));
                return indicator;
            }
        });

        hallMagicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager so that scrolling and page selection move the indicator.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }

    /**
     * Row view for one ad item: it inflates the item layout and looks up the container, the round
     * image and the title.
     */
    public class CarouselViewHolder extends BaseViewHolder2<PersonalListBean.CarouselContent> {

        public RelativeLayout contentLayout;
        public CircleImageView carouselImage;
        public TextView titleText;

        public CarouselViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_halladcontentforhuliao);
            contentLayout = (RelativeLayout) findView(R.id.ll_content);
            carouselImage = (CircleImageView) findView(R.id.iv_image);
            titleText = (TextView) findView(R.id.tv_title);

        }

        @Override
        public void bindData(PersonalListBean.CarouselContent carouselContent) {
            super.bindData(carouselContent);

            // Image and title are updated only when they are non-empty; otherwise the reused row
            // keeps whatever it showed before.
            if (!StringUtils2.isEmpty((CharSequence) carouselContent.carouselImg)) {
                Glide.with(getContext()).load(carouselContent.carouselImg).priority(Priority.HIGH).into(carouselImage);
            }
            if (!StringUtils2.isEmpty((CharSequence) carouselContent.title)) {
                titleText.setText(carouselContent.title);
            }
        }
    }
}

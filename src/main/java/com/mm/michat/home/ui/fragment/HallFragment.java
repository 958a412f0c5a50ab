/*
 * Builds the hall screen: a row of tabs above a pager of trend lists, plus an optional web-page
 * banner above them. The menu configuration arrives as a parcelable SysParamBean in the arguments
 * and is read in initView. lazyLoad turns it into title/fragment lists, sizes and loads the
 * banner, and wires the tab strip to the pager through tryLazyLoad. The viewCreated flag, set
 * between onViewCreated and onDestroyView, keeps the WebView callbacks from changing visibility
 * once the view is gone. loadError is shared by the load callbacks so that a failed load stays
 * hidden when the page finishes.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.ScreenUtil;
import unnamed.TitleHelper;
import unnamed.DeepLinkHandler;
import unnamed.ApiHosts;
import unnamed.UserSession;

public class HallFragment extends MichatBaseFragment {
    /**
     * Bundle key under which newInstance stores the SysParamBean and initView reads it back.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.singletitle)
    public TextView singletitle;
    public String defaultValue = "DefaultValue";
    /**
     * Index of the selected pager page, updated by the page-change listener added in lazyLoad.
     */
    public int currentPage = 0;
    public Unbinder unbinder;
    @BindView(R.id.hall_magic_indicator)
    public MagicIndicator hallMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.webview)
    public WebView webview;
    public String url;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    public List<String> titles = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<SysParamBean.MenuBean> menus = new ArrayList<>();
    /**
     * Replaced in initView by the parcelable from the arguments, which may be null; lazyLoad skips
     * all menu handling when it is null.
     */
    public SysParamBean sysParam = new SysParamBean();
    public boolean hasAd = false;
    /**
     * Cleared at the start of each loadWebUrl and set by either error callback; onPageFinished
     * reads it to decide whether the banner stays visible.
     */
    public boolean loadError;
    /**
     * Banner height in dp as parsed from the first menu entry, for example 120 when adheight is
     * "120"; it stays 0 when there is no banner.
     */
    public int adHeight = 0;
    /**
     * True only between onViewCreated and onDestroyView, so WebView callbacks arriving after
     * teardown leave the view alone.
     */
    public boolean viewCreated = false;
    /**
     * Status bar height in pixels passed by the caller; initView uses it to size the status-bar
     * background image.
     */
    public int statusHigh = 0;

    /**
     * Packs the menu configuration and the status bar height into the arguments so they survive
     * fragment re-creation; initView unpacks both.
     */
    public static HallFragment newInstance(SysParamBean sysParamBean, int statushigh) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParamBean);
        args.putInt("STATUS_HIGH", statushigh);
        HallFragment fragment = new HallFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Shows the add-trends button; the click handler casts the context to Activity, so the
        // fragment must be attached to an Activity host.
        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAddTrends((Activity) getContext(), 1);
            }
        });
        // Must run before lazyLoad, which only sees the arguments through this field.
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusHigh = getArguments().getInt("STATUS_HIGH");
        // -1 is MATCH_PARENT, so the background spans the full width and is exactly statusHigh
        // pixels tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, statusHigh);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusHigh, 0, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hall;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getContentView(); binding happens after that so the @BindView
        // fields point into this view. The unbinder is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + HallFragment.class.getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void lazyLoad() {

        // With a null config, the menu steps are skipped but an empty adapter and the page
        // listener are still installed. A null hallmenu returns before any of that, so the pager
        // gets no adapter.
        if (null != sysParam) {
            if (null == sysParam.hallmenu) {
                return;
            } else {
                menus = sysParam.hallmenu;
                // An empty menu list builds nothing, but the code still falls through to install
                // an empty adapter.
                if (0 == menus.size()) {
                } else if (menus.size() > 1) {
                    // Each "trends" entry with a non-empty sub-menu clears and refills both lists,
                    // so only the last such entry survives. For example, entries [trends{a,b},
                    // other, trends{c}] end with titles [c]. A null type throws
                    // NullPointerException.
                    for (SysParamBean.MenuBean menubean : menus) {
                        if (menubean.type.equals("trends")) {
                            if (null != menubean.summenu) {
                                if (menubean.summenu.size() > 0) {
                                    titles.clear();
                                    fragments.clear();
                                    for (SysParamBean.MenuBean.SumMenu summenu : menubean.summenu) {
                                        titles.add(summenu.name);
                                        fragments.add(NewTrendsListFragment.newInstance(summenu.type));
                                    }
                                }
                            }
                        }
                    }
                    // The banner always comes from the first entry, whatever its type.
                    // Integer.valueOf throws NumberFormatException for a non-numeric or null
                    // adheight. "120" gives a full-width WebView 120 dp tall, converted to pixels.
                    if (0 != Integer.valueOf(menus.get(0).adheight)) {
                        hasAd = true;
                        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.FILL_PARENT, ScreenUtil.dpToPx(this.getActivity(), Integer.valueOf(menus.get(0).adheight)));
                        webview.setLayoutParams(params);
                        url = menus.get(0).adurl;
                        adHeight = Integer.valueOf(menus.get(0).adheight);
                        loadWebUrl(url);
                    } else {
                        hasAd = false;
                    }
                    singletitle.setVisibility(View.GONE);
                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    tryLazyLoad();
                } else if (1 == menus.size()) {
                    if (menus.get(0).type.equals("trends")) {
                        if (null != menus.get(0).summenu) {
                            if (menus.get(0).summenu.size() > 0) {
                                titles.clear();
                                fragments.clear();
                                for (SysParamBean.MenuBean.SumMenu summenu : menus.get(0).summenu) {
                                    titles.add(summenu.name);
                                    fragments.add(NewTrendsListFragment.newInstance(summenu.type));
                                }
                            }
                        }
                        if (0 != Integer.valueOf(menus.get(0).adheight)) {
                            hasAd = true;
                            AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.FILL_PARENT, ScreenUtil.dpToPx(this.getActivity(), Integer.valueOf(menus.get(0).adheight)));
                            webview.setLayoutParams(params);
                            url = menus.get(0).adurl;
                            adHeight = Integer.valueOf(menus.get(0).adheight);
                            loadWebUrl(url);
                        } else {
                            hasAd = false;
                        }
                    }
                    singletitle.setVisibility(View.GONE);
                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    tryLazyLoad();
                }
            }
        }
        // The adapter gets whatever is in fragments at this point, which is possibly empty. That
        // must happen before the tab strip is bound to the pager in tryLazyLoad, which ran above.
        viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as live for the WebView callbacks.
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so that late WebView callbacks stop touching the views.
        viewCreated = false;
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + HallFragment.class.getName() + "====" + this.toString());
    }

    private void tryLazyLoad() {
        // Adjust mode off lays the titles out at their own widths in a scrollable row rather than
        // stretching them across the strip.
        CommonNavigator commonNavigator = new CommonNavigator(this.getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows titles, which must line up index for index with fragments,
                // because a click calls setCurrentItem(index).
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                TitleHelper.bindTitles(titleView, titles);
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary360));
                titleView.setSelectedColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Index 0 gets 2.0, index 1 gets 1.2 and all later titles get 1.0; for three tabs
                // the weights are 2.0, 1.2 and 1.0.
                if (index == 0)
                    return 2.0f;
                else if (index == 1)
                    return 1.2f;
                else
                    return 1.0f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator object is supplied, so only the title views react to the selected
                // page.
                return null;
            }
        });
        hallMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);
    }


    @TargetApi(21)
    public void loadWebUrl(final String url) {
        // Reset per load so that an error from an earlier page does not hide this one.
        loadError = false;
        final Map<String, String> extraHeaders = new HashMap<String, String>();

        // The X-API headers are added only when the banner URL is on the app's API host; any other
        // host gets an empty map.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD",
                    UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        // If applying a setting throws, the trace is printed and the page is loaded with whatever
        // settings took effect.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);

            // Mixed-content control exists from API 21; compatibility mode lets some insecure
            // subresources load inside a secure page.
            if (Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown optimistically; onPageFinished and the error callbacks hide it again if the load
        // fails.
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url, extraHeaders);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                // Web links load in the ad view, with the auth headers on the app's own host; other schemes go to the app's link handler
                if (loadingUrl.startsWith("http://") || loadingUrl.startsWith("https://")) {
                    // The same captured header map is reused for later navigations on the API
                    // host.
                    if (null != webview)
                        webview.loadUrl(loadingUrl, ApiHosts.isApiHost(loadingUrl) ? extraHeaders : new HashMap<String, String>());
                } else {
                    DeepLinkHandler.handleUrl(loadingUrl, HallFragment.this.getContext());
                    return true;
                }
                // Both branches return true, so the WebView never follows a link on its own; every
                // http(s) link is re-issued by the loadUrl call above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The WebView ends up visible only when no error was reported since loadWebUrl
                // cleared the flag.
                if (viewCreated) {
                    if (loadError) {
                        webview.setVisibility(View.GONE);
                    } else {
                        webview.setVisibility(View.VISIBLE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any error reported here, including one for a single subresource, hides the whole
                // banner for this load.
                loadError = true;
                Logger.logInfo("onReceivedError error =  desrc = " + error.toString());
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                loadError = true;
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                // Cancelling refuses the certificate and stops that load; loadError keeps the
                // banner hidden when the page finishes.
                handler.cancel();
            }
        });
    }
}

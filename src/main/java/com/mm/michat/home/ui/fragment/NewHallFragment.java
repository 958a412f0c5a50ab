/*
 * Builds the hall screen: a row of tabs bound to a pager of trend list pages, with an optional web
 * ad strip above them. The menu config and status bar height arrive through the arguments made by
 * newInstance and are read back in initView. lazyLoad turns the first menu entry's ad fields into
 * the ad, and the trends menu's sub menus into the tab titles and pages. tryLazyLoad then builds
 * the tab strip from that same title list, and a ReloadTrendTitleEvent redraws the titles so the
 * follow tab's badge can change. loadAd sets up the web view, loads the ad page and hides it when
 * the load fails.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.widget.MsgView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.ReloadTrendTitleEvent;
import unnamed.FragmentTabAdapter;
import unnamed.Navigator;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.ScreenUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.AppUtil;

/**
 * Function: 新广场fragment
 */
public class NewHallFragment extends MichatBaseFragment {
    /**
     * Argument key under which newInstance stores the menu config; initView reads it back with the
     * same key.
     */
    public static final String ARG_TITLE = "title";
    @BindView(R.id.hall_magic_indicator)
    public MagicIndicator hallMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.hall_content)
    public CoordinatorLayout hallContent;
    @BindView(R.id.appbar)
    public AppBarLayout appBar;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Height in pixels for the status bar placeholder, taken from the STATUS_HIGH argument.
     */
    public int statusBarHeight = 0;
    public CommonNavigatorAdapter navigatorAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Hall menu entries from the config; only entries of type trends feed the tabs, but the first
     * entry also carries the ad fields.
     */
    public List<SysParamBean.MenuBean> hallMenus = new ArrayList<>();
    // 缓存 读取的广场 参数
    public SysParamBean sysParam = new SysParamBean();
    /**
     * Ad page address taken from the first menu entry.
     */
    public String adUrl;

    public boolean hasAd = false;
    /**
     * Ad height in dp as parsed from the config; stays 0 when there is no ad.
     */
    public int adHeight = 0;
    /**
     * True between onViewCreated and onDestroyView; the web view callbacks change visibility only
     * while it holds.
     */
    public boolean viewCreated = false;

    /**
     * Position of the tab whose sub menu type is follow, counted in sub menu order; stays 0 if no
     * sub menu matches.
     */
    public int followTabIndex = 0;
    /**
     * Last page selected in the pager.
     */
    public int currentPage = 0;
    /**
     * Set by the web view error callbacks and reset at each loadAd; onPageFinished reads it to
     * decide visibility.
     */
    public boolean loadError;

    /**
     * -1 means the open_unread_trends setting has not been read yet; the follow tab's badge shows
     * only when the value is 1.
     */
    public int unreadTabIndex = -1;

    /**
     * Packs the menu config and status bar height into the arguments so they survive re-creation
     * of the fragment; initView unpacks them.
     */
    public static NewHallFragment newInstance(SysParamBean title, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, title);
        args.putInt("STATUS_HIGH", statusBarHeight);
        NewHallFragment fragment = new NewHallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_newhall;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so ReloadTrendTitleEvent reaches
        // onEventBus in between.
        EventBus.getDefault().register(this);
        //获取广场上边栏目
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");

        // Makes the placeholder exactly as tall as the status bar, e.g. 72 px when 72 is passed,
        // so the content below starts under it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        // The context is cast to Activity to open the add-trends screen.
        ivAddtrends.setOnClickListener(view -> Navigator.openAddTrends((Activity) getContext(), 1));
    }

    @Override
    public void lazyLoad() {
        // Without config nothing is set up; the tabs and the pager are built only when hallmenu is
        // present.
        if (sysParam != null && sysParam.hallmenu != null) {
            hallMenus = sysParam.hallmenu;
            if (hallMenus != null && hallMenus.size() > 0) {
                for (SysParamBean.MenuBean hallMenu : hallMenus) {
                    // j counts positions within the current sub menu list and restarts for each
                    // menu, so followTabIndex matches the tab order.
                    int j = 0;
                    if (TextUtils.equals("trends", hallMenu.type)) {//动态
                        if (hallMenu.summenu != null && hallMenu.summenu.size() > 0) {
                            // The lists are cleared whenever a trends menu with sub menus is
                            // found, so if several qualify, the last one defines the tabs.
                            tabTitles.clear();
                            tabFragments.clear();
                            for (SysParamBean.MenuBean.SumMenu sumMenu : hallMenu.summenu) {
                                tabTitles.add(sumMenu.name);
                                // Each sub menu adds one title and one list page built from its
                                // type, which keeps both lists aligned by index.
                                tabFragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                                //获取关注类型的index
                                if (TextUtils.equals("follow", sumMenu.type)) {
                                    // E.g. sub menu types recommend, follow, nearby give
                                    // followTabIndex 1.
                                    followTabIndex = j;
                                }
                                j++;
                            }
                        }
                    }
                }

                // The ad settings come from the first menu entry only; a parsed height of, say,
                // 120 sizes the web view to 120 dp in pixels and loads adurl.
                if (StringUtils2.toInt(hallMenus.get(0).adheight) != 0) {//有广告PV
                    hasAd = true;
                    AppBarLayout.LayoutParams linearParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(hallMenus.get(0).adheight)));
                    webview.setLayoutParams(linearParams);
                    adUrl = hallMenus.get(0).adurl;
                    adHeight = StringUtils2.toInt(hallMenus.get(0).adheight);
                    loadAd(adUrl);
                } else {
                    // Without an ad, the app bar's height is set to 0 so it takes no space.
                    hasAd = false;
                    if (appBar != null) {
                        ViewGroup.LayoutParams layoutParams1 = appBar.getLayoutParams();
                        if (layoutParams1 != null) {
                            layoutParams1.height = 0;
                            appBar.setLayoutParams(layoutParams1);
                        }
                    }
                }
                hallMagicIndicator.setVisibility(View.VISIBLE);
                // The tab strip is built only when there is at least one menu entry.
                tryLazyLoad();
            }
            // The pager gets the fragment list even when it is empty; the child fragment manager
            // ties the pages to this fragment.
            viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), tabFragments));
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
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
    }

    /**
     * Builds the tab strip from tabTitles and binds it to the pager, so it must run after
     * tabTitles is filled.
     */
    private void tryLazyLoad() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of tabs always follows the size of tabTitles.
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is inflated from a layout that holds the text view and a count view
                // for the badge.
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_tablayout_title_num);
                final ScaleTransitionPagerBoldTitleView titleView = (ScaleTransitionPagerBoldTitleView) commonPagerTitleView.findViewById(R.id.tv_text);
                int padding = ScreenUtil.dpToPx(context, 4.0f);
                titleView.setLeftRightPadding(padding);
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(24);
                titleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                titleView.setSelectedColor(getResources().getColor(R.color.black));
                // The preference is read only while the field is still -1; if the setting is
                // absent the default -1 comes back, so it is read again for the next title.
                if (unreadTabIndex == -1) {
                    AppPreferences mPreferences = new AppPreferences(AppPreferences.sysSetting);
                    unreadTabIndex = mPreferences.getIntWithDefault("open_unread_trends", unreadTabIndex);
                }
                // The badge appears on the follow tab only when the setting is 1 and the counter
                // is positive; e.g. a counterD of 3 shows 3.
                if (unreadTabIndex == 1 && index == followTabIndex && MiChatApplication.counterD > 0) {
                    AppUtil.setBadgeCount((MsgView) commonPagerTitleView.findViewById(R.id.tv_num), MiChatApplication.counterD);
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selecting a title moves the pager to it as well as restyling the text.
                        viewPager.setCurrentItem(index);
                        titleView.onSelected(index, totalCount);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.onDeselected(index, totalCount);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap moves the pager to this tab; any exception is only printed.
                            viewPager.setCurrentItem(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width black line, 12 dp wide and 4 dp tall with 2 dp rounded ends, that
                // speeds up as it leaves and slows down as it arrives.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 4.0f));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 12.0f));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        hallMagicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the indicator so the titles follow swipes.
        ViewPagerHelper.bind(hallMagicIndicator, viewPager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; onDestroyView undoes this.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + NewHallFragment.class.getName() + "====" + this.toString()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the web view callbacks change visibility from now on.
        viewCreated = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding, so later web view callbacks leave the views alone.
        viewCreated = false;
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + NewHallFragment.class.getName() + "====" + this.toString()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; notifyDataSetChanged makes the navigator rebuild the titles through
     * getTitleView, which checks the badge again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ReloadTrendTitleEvent event) {
        try {
            if (navigatorAdapter != null) {
                navigatorAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logError("ReloadTrendTitleEvent, e:" + e.getMessage());
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAd(String url) {
        // Reset so that an error from an earlier load does not hide this one.
        loadError = false;
        final Map<String, String> extraHeaders = new HashMap<>();
        // The user id and password headers are added only when the URL is on an API host; for
        // other URLs the map stays empty.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            /*加载推广页*/
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // The mixed content setting exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown before loading; the client set below can hide it again on error.
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url, extraHeaders);

        /*设置WebViewClient进行页面加载监听*/
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Marks the load as failed and hides the ad while the view exists.
                loadError = true;
                Logger.logInfo("onReceivedError error =  desrc = " + error.toString());
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors count as a failed load, just like other errors.
                loadError = true;
                if (viewCreated) {
                    webview.setVisibility(View.GONE);
                }
                // Cancelling stops the load instead of continuing past the bad certificate.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Final visibility follows loadError: visible when no error was reported for this
                // load, hidden otherwise.
                if (viewCreated) {
                    if (!loadError) {
                        webview.setVisibility(View.VISIBLE);
                    } else {
                        webview.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Links whose scheme is not http or https, such as an app scheme, go to
                // DeepLinkHandler and are not loaded in the web view.
                if (!requestUrl.startsWith("http://") && !requestUrl.startsWith("https://")) {
                    DeepLinkHandler.handleUrl(requestUrl, getContext());
                    return true;
                } else {
                    // loads the requested link, with the auth headers on the app's own host
                    if (webview != null) {
                        // Web links load in this same view, with the auth headers only for API
                        // hosts; returning true means the load is handled here.
                        webview.loadUrl(requestUrl, ApiHosts.isApiHost(requestUrl) ? extraHeaders : new HashMap<String, String>());
                    }
                    return true;
                }
            }
        });

    }


}

/*
 * Builds the ranking screen from the SysParamBean passed in the arguments. Each entry of its
 * rankmenu becomes one page; several entries get a MagicIndicator title strip, and a single entry
 * gets a plain title. The first entry's ad settings decide whether a WebView banner is loaded
 * above the pages. lazyLoad does this construction, while initView only reads the arguments and
 * sizes the status-bar background. EventBus TabSelectEvent messages drive later work: selecting
 * the rank tab either recovers a missing config from stored preferences or reloads the ad, and
 * selecting any other tab switches the ad WebView to cache-only loading.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FragmentTabAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.Logger;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.StringUtils2;
import unnamed.TabSelectEvent;
import unnamed.UserSession;

/**
 * 排行fragment
 */

public class RankFragment extends MichatBaseFragment {

    public static final String KEY_TITLE = "title";
    public Unbinder unbinder;
    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    public String defaultValue = "DefaultValue";
    /**
     * Reset at the start of each loadAd and set by the error and SSL-error callbacks; while it is
     * true, onPageFinished hides the banner.
     */
    public boolean adLoadFailed = false;
    /**
     * Set by loadAd and cleared in onDestroyView; the WebViewClient callbacks change banner
     * visibility only while it is true.
     */
    public boolean adShown = false;
    public int statusBarHeight = 0;
    public int currentPosition = 0;
    /**
     * True only when the first rank menu has a non-zero adheight; onEventBus reloads the ad only
     * in that case.
     */
    public boolean adEnabled = false;
    public String adUrl;
    /**
     * Set when onEventBus has parsed sysParam from stored preferences, so initView keeps that
     * value instead of reading the argument again.
     */
    public boolean usingLocalConfig = false;

    /**
     * titles, types and fragments are filled side by side in lazyLoad, so index i of each belongs
     * to the same rank menu.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> types = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<SysParamBean.MenuBean> rankMenus = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();


    @Override
    public void lazyLoad() {
        // A non-empty ranking_help preference makes the explain icon visible and hands that value
        // to DeepLinkHandler on tap; an empty one hides the icon.
        String rankingHelp = new AppPreferences(AppPreferences.common).getString("ranking_help");
        if (!StringUtils2.isEmpty((CharSequence) rankingHelp)) {
            ivRankexplain.setVisibility(View.VISIBLE);
            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.handleUrl(rankingHelp, getContext());
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }
        if (sysParam != null) {
            // Cleared first so that a repeated lazyLoad rebuilds the lists instead of appending to
            // them.
            titles.clear();
            types.clear();
            fragments.clear();
            List<SysParamBean.MenuBean> rankmenu = sysParam.rankmenu;
            // With no rankmenu the method returns here, before the pager setup at its end, so the
            // pager gets no adapter.
            if (rankmenu == null) return;
            rankMenus = rankmenu;
            // The checks reduce to size > 1. For three menus of types love, a and b, this adds
            // three titles and three pages, the first a LoveRankContentFragment and the others
            // RankContentFragment, then shows the title strip.
            if (rankMenus != null && rankMenus.size() != 0 && rankMenus.size() > 1) {
                for (SysParamBean.MenuBean bean : rankMenus) {
                    titles.add(bean.titlename);
                    types.add(bean.type);
                    if (bean.type.equals("love")) {
                        fragments.add(LoveRankContentFragment.newInstance(bean));
                    } else {
                        fragments.add(RankContentFragment.newInstance(bean));
                    }
                }
                singletitle.setVisibility(View.GONE);
                rankMagicIndicator.setVisibility(View.VISIBLE);
                tryLazyLoad();
            } else if (rankMenus != null && rankMenus.size() == 1) {
                // Exactly one menu: its titlename becomes the plain title and the strip is hidden.
                // titles and types stay empty, and only fragments gets the page. With zero menus
                // neither branch runs, and the pager is given no pages.
                singletitle.setVisibility(View.VISIBLE);
                rankMagicIndicator.setVisibility(View.GONE);
                singletitle.setText(rankMenus.get(0).titlename);
                if (rankMenus.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragment.newInstance(rankMenus.get(0)));
                } else {
                    fragments.add(RankContentFragment.newInstance(rankMenus.get(0)));
                }
            }

            // Only the first menu's ad fields are used. adheight is taken as dp and converted to
            // pixels for the WebView height; an adheight of 0 skips loading and hides the banner
            // area.
            if (rankMenus != null && rankMenus.size() != 0 && Integer.valueOf(rankMenus.get(0).adheight) != 0) {
                adEnabled = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(rankMenus.get(0).adheight)));
                wvAd.setLayoutParams(params);
                adUrl = rankMenus.get(0).adurl;
                loadAd(adUrl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // adClosed lives on the application, so after this tap onPageFinished
                        // keeps the banner hidden on later loads for as long as the flag stays
                        // true.
                        MiChatApplication.adClosed = true;
                        rlAd.setVisibility(View.GONE);
                    }
                });

            } else {
                adEnabled = false;
                rlAd.setVisibility(View.GONE);
            }


        }
        // Setting the off-screen limit to the page count keeps every page's fragment alive once
        // created; with three pages, swiping between them destroys none.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter<>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Called only when there is more than one menu. The navigator takes its titles from titles,
     * title clicks move the pager, and ViewPagerHelper.bind forwards the pager's scrolling and
     * selection to the strip.
     */
    private void tryLazyLoad() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerBoldTitleView simplePagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width set below rather than at
                // the title's width. The two interpolators move its two ends at different speeds
                // during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 4.0f));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 12.0f));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Skipped when onEventBus has already parsed sysParam from preferences, so that value is
        // not replaced by the argument.
        if (!usingLocalConfig) {
            sysParam = getArguments().getParcelable(KEY_TITLE);
        }
        // The status-bar height comes from newInstance, and the background image gets it as both
        // its height and its top padding.
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscription spans the
        // fragment's whole life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + RankFragment.class.getName() + "====" + this.toString()));
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. Clearing adShown makes WebView callbacks that
        // arrive afterwards leave the banner alone.
        unbinder.unbind();
        adShown = false;
        Logger.logDebug((Object) ("onDestroyView" + RankFragment.class.getName() + "====" + this.toString()));
    }

    @RequiresApi(17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TabSelectEvent event) {
        // Events are ignored while the fragment is detached or hidden; this check runs only on API
        // 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getTabName().equals("rank")) {
            // No rank menus yet: the stored system parameters are read from preferences and
            // parsed, and usingLocalConfig stops initView from replacing them with the argument.
            // The pages themselves are built by lazyLoad, which this branch does not call.
            if (sysParam.rankmenu == null) {
                String string =new AppPreferences(Constants.SYS_PARAM).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
                if (!StringUtils2.isEmpty((CharSequence) string)) {
                    usingLocalConfig = true;
                    sysParam = SysParamBean.paseSysPamData(string);
                }
                initView();
                return;
            }
            // LOAD_DEFAULT lets the banner use the network again while the rank tab is selected;
            // selecting any other tab switches it to LOAD_CACHE_ONLY below.
            wvAd.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 重新选中tab时重新加载广告
            if (adEnabled) {
                loadAd(adUrl);
            }

        } else {
            wvAd.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end here and page-start in onResume are paired, so the analytics measure the time
        // spent on this page between resume and pause.
        MobclickAgent.onPageEnd(RankFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RankFragment.class.getSimpleName());
    }

    /**
     * sysparam is stored under KEY_TITLE and read back in initView; statusbarheight, stored under
     * STATUS_HIGH, sizes the status-bar background.
     */
    public static RankFragment newInstance(SysParamBean sysparam, int statusbarheight) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, sysparam);
        args.putInt("STATUS_HIGH", statusbarheight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the failure flag and marks the ad as shown before loading, so the callbacks below
     * start fresh for this URL.
     */
    public void loadAd(final String url) {
        adLoadFailed = false;
        adShown = true;
        final Map extraHeaders = new HashMap();
        // Account headers are attached only when ApiHosts recognises the URL as an API host; other
        // ad URLs load without them.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        try {
            // Failures while applying the settings are caught and printed, so the page is still
            // loaded.
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wvAd.loadUrl(url, extraHeaders);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The banner appears only if the user has not closed ads and no error was reported
                // for this load; otherwise it stays hidden.
                if (rlAd != null && adShown) {
                    if (!MiChatApplication.adClosed && !adLoadFailed) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload receives a WebResourceRequest. It marks the load as failed and
                // hides both the banner area and the WebView.
                adLoadFailed = true;
                if (rlAd != null && adShown) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load over the failed certificate, and the failure flag
                // keeps the banner hidden if onPageFinished then runs.
                adLoadFailed = true;
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Links without an http or https scheme go to DeepLinkHandler, and returning true
                // stops the WebView from loading them.
                if (!link.startsWith("http://") && !link.startsWith("https://")) {
                    DeepLinkHandler.handleUrl(link, getContext());
                    return true;
                } else {
                    // 广告页自身域名的链接带请求头加载，其他链接由WebView自行加载
                    Uri base = Uri.parse(url);
                    // url here is the ad URL passed to loadAd, not a page URL reported by the
                    // WebView.
                    Uri target = Uri.parse(link);
                    if (wvAd != null && target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                            && target.getScheme().equalsIgnoreCase(base.getScheme())) {
                        wvAd.loadUrl(link, extraHeaders);
                        return true;
                    }
                    return false;
                }
            }
        });
    }
}

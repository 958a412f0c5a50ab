/*
 * Hosts a tabbed list of trend feeds with an optional web ad banner above it, all configured from
 * a menu bean passed in the arguments. lazyLoad reads that bean. A nonzero ad height sizes the
 * WebView and loads the ad URL. The submenu list, or three default tabs, builds the tab strip and
 * a ViewPager of NewTrendsListFragment pages, and listeners on each keep the two in step.
 * loadAdUrl and its WebViewClient decide whether the banner shows from adLoadFailed, viewReady and
 * the application-wide adClosed flag. AdCloseTimer shows the close button on touch and hides it
 * after three seconds, and EventBus tab events switch the WebView cache mode and may reload the
 * ad.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeepLinkHandler;
import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.ScreenUtil;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;
import unnamed.TabSelectEvent;
import unnamed.UmengReporter;
import unnamed.ApiHosts;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HallTrendsFragment extends MichatBaseFragment {

    /**
     * Bundle key under which newInstance stores the menu bean and initView reads it back; it
     * carries the whole MenuBean, not just a title.
     */
    public static final String ARG_TITLE = "title";

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    public String TAG = HallTrendsFragment.class.getSimpleName();
    /**
     * True between onViewCreated and onDestroyView; the WebView callbacks check it so they only
     * touch rlAd and the WebView while the bound views exist.
     */
    public boolean viewReady = false;
    /**
     * Set by lazyLoad when the menu asks for a nonzero ad height; page changes and trends tab
     * events reload the ad only while it is true.
     */
    public boolean adVisible = false;
    /**
     * Reset to false at the start of every loadAdUrl and set by the SSL and load error callbacks,
     * so onPageFinished, which also runs after a failed load, keeps the banner hidden.
     */
    public boolean adLoadFailed;

    public SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();

    public FragmentTabAdapter pagerAdapter;

    public List<Fragment> fragments = new ArrayList<>();

    public String adUrl;

    /**
     * Built with the fragment, so its Handler is tied to the looper of the thread that constructs
     * the fragment.
     */
    public AdCloseTimer adTimer = new AdCloseTimer();
    public Unbinder unbinder;

    /**
     * Storing the bean in the arguments lets the framework restore it when it recreates the
     * fragment; initView reads it from there, so instances should come from this factory.
     */
    public static HallTrendsFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, menuBean);
        HallTrendsFragment fragment = new HallTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_hall_trends;
    }

    @Override
    public void initView() {
        // Replaces the empty default bean; if the arguments hold no parcelable under ARG_TITLE
        // this becomes null and lazyLoad then does nothing.
        menuBean = getArguments().getParcelable(ARG_TITLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        if (menuBean != null) {
            // adheight is a numeric string in dp: for example "80" gives a WebView 80 dp tall,
            // converted to pixels for this screen, while "0" hides the whole ad container.
            if (Integer.valueOf(menuBean.adheight) != 0) {
                adVisible = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(menuBean.adheight)));
                webview.setLayoutParams(lp);
                adUrl = menuBean.adurl;
                loadAdUrl(adUrl);

                // Closing is recorded in the application-wide flag, so later page changes, touches
                // and page loads leave the banner hidden; the pending hide of the close button is
                // cancelled because the container is gone.
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiChatApplication.adClosed = true;
                        rlAd.setVisibility(View.GONE);
                        adTimer.cancelHide();
                    }
                });
            } else {
                adVisible = false;
                rlAd.setVisibility(View.GONE);
            }

            List<SysParamBean.MenuBean.SumMenu> summenu = menuBean.summenu;
            // With no submenu, three fixed tabs map to the feed types "recomm", "new" and "follow"
            // in that order; titles and fragments are added in pairs, so index i in both lists
            // belongs to the same page.
            if (summenu == null || summenu.size() == 0) {
                tabEntities.clear();
                fragments.clear();
                String[] mTitles = {"推荐", "最新", "关注"};
                tabEntities.add(new SimpleTabEntity(mTitles[0], 0, 0));
                tabEntities.add(new SimpleTabEntity(mTitles[1], 0, 0));
                tabEntities.add(new SimpleTabEntity(mTitles[2], 0, 0));
                fragments.add(NewTrendsListFragment.newInstance("recomm"));
                fragments.add(NewTrendsListFragment.newInstance("new"));
                fragments.add(NewTrendsListFragment.newInstance("follow"));
            } else {
                tabEntities.clear();
                fragments.clear();
                // Each submenu entry yields one tab titled by its name and one feed page for its
                // type, keeping both lists the same length and order.
                for (SysParamBean.MenuBean.SumMenu bean : menuBean.summenu) {
                    tabEntities.add(new SimpleTabEntity(bean.name, 0, 0));
                    fragments.add(NewTrendsListFragment.newInstance(bean.type));
                }
            }
            commonTabLayout.setTabData(tabEntities);

            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position=" + position);
                    // Tab taps drive the pager, and the pager's listener below sets the tab back,
                    // so both stay in step whichever one the user moves.
                    viewPager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);
                }
            });

            pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    commonTabLayout.setCurrentTab(position);

                    // Each page switch reloads the ad so it refreshes, unless the user closed it
                    // or the menu gave no ad height.
                    if (!MiChatApplication.adClosed && HallTrendsFragment.this.isAdEnabled()) {
                        loadAdUrl(getAdUrl());
                    }

                    // Reports the switch with the submenu list and the new index; the initial tab
                    // 0 is reported once at the end of lazyLoad.
                    UmengReporter.getInstance().reportTrendsTabSwitchItem(getMenuBean().summenu, position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger lift matters: it reveals the close button for three seconds
                    // unless the ad was already closed. Returning false leaves the event to the
                    // pager, so swiping still works.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!MiChatApplication.adClosed) {
                                adTimer.showCloseButton();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                    }
                    return false;
                }
            });
            UmengReporter.getInstance().reportTrendsTabSwitchItem(menuBean.summenu, 0);

        }

    }

    /**
     * 是否展示广告
     */
    private boolean isAdEnabled() {
        return adVisible;
    }

    private SysParamBean.MenuBean getMenuBean() {
        return menuBean;
    }

    private String getAdUrl() {
        return adUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so tab events arrive for the whole
        // fragment lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is released in onDestroyView, which clears the views bound now.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + HallTrendsFragment.class.getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing viewReady after unbinding makes late WebView callbacks skip the container
        // views.
        unbinder.unbind();
        viewReady = false;
        Logger.logDebug("onDestroyView" + HallTrendsFragment.class.getName() + "====" + this.toString());
    }

    /**
     * Delivered on the main thread because it touches the WebView. An event tagged "trends"
     * restores normal caching and reloads the ad if it is shown; any other tag switches the
     * WebView to cache-only loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent event) {
        //如果不是在前台，就不刷
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        if (event != null) {
            if (event.getTag().equals("trends") && webview != null) {
                webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                if (adVisible) {
                    loadAdUrl(adUrl);
                }
            } else {
                if (webview != null) {
                    webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdUrl(String url) {
        // Cleared first so that a failure from an earlier load does not keep this one hidden.
        adLoadFailed = false;
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        // Account credentials are sent as headers only to URLs that ApiHosts recognises; other ad
        // URLs get an empty header map.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        // The settings are wrapped so that a failure while configuring the WebView is printed and
        // the load still goes ahead.
        try {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            // Mixed content mode exists only from Lollipop on; compatibility mode lets an https
            // page load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webview.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url, extraHeaders);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String overrideUrl) {
                // Non-web schemes are handed to DeepLinkHandler with the fragment context and
                // reported as a banner click; returning true stops the WebView from trying to load
                // them itself.
                if (!overrideUrl.startsWith("http://") && !overrideUrl.startsWith("https://")) {
                    //不是http链接，尝试唤醒
                    DeepLinkHandler.handleUrl(overrideUrl, getContext());
                    UmengReporter.getInstance().reportTrendsTabSwitch("trends_ad_banner");
                    return true;
                }
                // Web links load in the same WebView and repeat the credential headers only when
                // the new URL is an API host, so other sites get none.
                if (webview != null) {
                    webview.loadUrl(overrideUrl, ApiHosts.isApiHost(overrideUrl) ? extraHeaders : new HashMap<String, String>());
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Marks the load failed and hides the banner and WebView if the view still exists;
                // cancel() aborts loading the page whose certificate failed.
                setAdLoadFailed(true);
                if (rlAd != null && viewReady) {
                    rlAd.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The container shows only when the user has not closed the ad and no error
                // callback fired during this load.
                if (rlAd != null && viewReady) {
                    if (!MiChatApplication.adClosed && !isAdLoadFailed()) {
                        rlAd.setVisibility(View.VISIBLE);
                    } else {
                        rlAd.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Same failure handling as the SSL case, but this callback also logs the error.
                setAdLoadFailed(true);
                Logger.logInfoWithTag(TAG, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null && viewReady) {
                    rlAd.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }
        });
    }


    public boolean isAdLoadFailed() {
        return adLoadFailed;
    }

    /**
     * Returns the value it stores; read back through isAdLoadFailed by onPageFinished.
     */
    public boolean setAdLoadFailed(boolean failed) {
        this.adLoadFailed = failed;
        return failed;
    }

    /**
     * Shows the ad's close button and hides it three seconds after the last touch. Every show
     * removes the pending hide first, so repeated touches push the hide back instead of stacking
     * several.
     */
    public class AdCloseTimer {

        /**
         * The only message code; handleMessage ignores any other.
         */
        public static final int MSG_HIDE = 0x1;

        public TimerHandler handler = new TimerHandler();

        /**
         * The runnable does not hide the button itself; it sends MSG_HIDE through the same
         * handler, so the hide runs in handleMessage.
         */
        public Runnable hideRunnable = new Runnable() {

            @Override
            public void run() {
                handler.obtainMessage(MSG_HIDE).sendToTarget();
            }
        };

        /**
         * Restarts the three-second countdown without changing the button's visibility.
         */
        public void scheduleHide() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }

        public void showCloseButton() {
            handler.removeCallbacks(hideRunnable);
            if (tvCloseadweb.getVisibility() == View.GONE) {
                tvCloseadweb.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Drops a pending hide so the button stays as it is; called when the whole ad container is
         * closed.
         */
        public void cancelHide() {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
        }

        public class TimerHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The null check covers the field being cleared after the views are unbound.
                if (msg.what == MSG_HIDE && HallTrendsFragment.this.tvCloseadweb != null) {
                    HallTrendsFragment.this.tvCloseadweb.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Builds a feed screen with three parts: a horizontal strip of promo labels, a tabbed pager of
 * trend lists, and a collapsible web ad banner. newInstance packs a SysParamBean and a status-bar
 * height into arguments. initView reads them, sizes the status-bar image, builds the slide
 * animations and the label list. lazyLoad fills labels, tabs and the ad from that bean and
 * attaches the pager adapter. The animating/adShown flags guard the ad's show/hide animations. The
 * viewCreated/adError flags let WebView callbacks skip work once the view is gone or the page has
 * failed.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import unnamed.LabelAdapter;
import unnamed.LabelBean;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.TabPagerAdapter;
import unnamed.ToastUtils2;
import unnamed.ApiHosts;
import unnamed.UserSession;

public class SquareFragment extends MichatBaseFragment {

    public static final String ARG_TITLE = "title";
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.hall_magic_indicator)
    public ScrollIndicatorView hallMagicIndicator;
    /**
     * Index of the last page selected in viewPager, updated by the page-change listener installed
     * in lazyLoad.
     */
    public int currentPage = 0;
    /**
     * 最新的用户标签列表
     **/
    public List<LabelBean> labelList = new ArrayList<>();
    public String defaultValue = "DefaultValue";
    public String adUrl;
    @BindView(R.id.singletitle)
    public TextView singletitle;
    public LinearLayoutManager layoutManager;
    public LabelAdapter labelAdapter;
    @BindView(R.id.recycler_view_label)
    public RecyclerView recycler_view_label;
    /**
     * Height in pixels used for ivStatusbg; it arrives through the STATUS_HIGH argument.
     */
    public int statusHigh=0;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_addtrends)
    public ImageView ivAddtrends;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    public List<String> titles = new ArrayList<>();
    public List<String> unusedTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<SysParamBean.MenuBean> menus = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();
    public Unbinder unbinder;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * True between onViewCreated and onDestroyView; the WebView callbacks touch rlAd only while
     * this holds.
     */
    public boolean viewCreated = false;
    /**
     * Set by the WebView error callbacks and cleared at the start of each loadAdPage;
     * onPageFinished hides the banner when it is true.
     */
    public boolean adError;
    public int unusedCount = 0;
    public boolean animating = false; // 动画是否正在进行
    public boolean adShown = false; // 广告是否已经显示

    /**
     * The bean goes under the ARG_TITLE key even though it is not a title; initView reads it back
     * with the same key.
     */
    public static SquareFragment newInstance(SysParamBean sysParam, int statusHigh) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, sysParam);
        args.putInt("STATUS_HIGH", statusHigh);
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessor used from the anonymous WebViewClient in loadAdPage to read this instance's
     * adError.
     */
    public static boolean isAdError(SquareFragment squareFragment) {
        return squareFragment.adError;
    }

    /**
     * Copies title, image and URL of one carousel entry into a LabelBean and appends it to
     * labelList, the list shown by the label strip.
     */
    private void addLabel(PersonalListBean.CarouselContent carouselContent) {
        LabelBean labelBean = new LabelBean();
        labelBean.setTitle(carouselContent.title);
        labelBean.setImage(carouselContent.carouselImg);
        labelBean.setUrl(carouselContent.carouselUrl);
        labelList.add(labelBean);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_square;
    }

    /**
     * setupLabels runs here, before lazyLoad, so labelAdapter normally exists when lazyLoad
     * refreshes it; lazyLoad still null-checks it.
     */
    @Override
    public void initView() {

        ivAddtrends.setVisibility(View.VISIBLE);
        ivAddtrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startPublishTrends((Activity) getContext(),1);
            }
        });

        // Replaces the field's default bean with the one passed to newInstance, so sysParam is
        // null if no bean was supplied.
        sysParam = getArguments().getParcelable(ARG_TITLE);
        statusHigh=getArguments().getInt("STATUS_HIGH");
        // The status-bar image gets exactly statusHigh pixels of height; for example, statusHigh
        // 72 gives a 72 px strip.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusHigh);
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0,statusHigh,0,0);
        // 初始化动画
        showAnimation = createSlideAnimation(-1.0f, 0.0f);
        // Offsets are fractions of the parent's height: showAnimation moves from one parent height
        // above (-1.0) to its place (0.0), and hideAnimation reverses that.
        hideAnimation = createSlideAnimation(0.0f, -1.0f);
        setupLabels();
    }

    /**
     * 创建滑动动画
     */
    private Animation createSlideAnimation(float fromY, float toY) {
        // X stays at 0 on both ends, so the move is purely vertical over 500 ms.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(500); // 动画持续时间为500毫秒
        return animation;
    }
    @Override
    public void initData() {
    }

    /**
     * Fills three areas from sysParam in order: labels, then tabs, then the ad banner, and finally
     * installs the pager adapter.
     */
    @Override
    public void lazyLoad() {
        if (sysParam != null) {
            if (sysParam.trendAdContent != null) {
                // Cleared only when trendAdContent is present, so a bean without it leaves the
                // previous labels in place.
                labelList.clear();
                List<PersonalListBean.CarouselContent> trendAd = sysParam.trendAdContent;
                if (!(trendAd.size() == 0)) {
                    for (PersonalListBean.CarouselContent carouselContent : trendAd) {
                        addLabel(carouselContent);
                    }
                }
                if (labelAdapter != null) {
                    labelAdapter.notifyDataSetChanged();
                }
            }

            List<SysParamBean.MenuBean> hallmenu = sysParam.hallmenu;
            if (hallmenu == null) {
                return;
            }
            menus = hallmenu;
            // With several menus, each "trends" menu that has a non-empty summenu clears and
            // refills titles and fragments, so the last one wins. For example, menus [trends(A,B),
            // trends(C)] end with titles [C]. Each summenu entry becomes one NewTrendsListFragment
            // keyed by its type.
            if (menus.size() != 0) {
                if (menus.size() > 1) {
                    for (SysParamBean.MenuBean menuBean : menus) {
                        if (menuBean.type.equals("trends")) {
                            List<SysParamBean.MenuBean.SumMenu> summenu = menuBean.summenu;
                            if (summenu != null) {
                                if (summenu.size() > 0) {
                                    titles.clear();
                                    fragments.clear();
                                    for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                                        titles.add(sumMenu.name);
                                        fragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                                    }

                                }
                            }
                        }
                    }
                    // The indicator is shown even when no "trends" menu matched, in which case
                    // titles and fragments keep their earlier contents.
                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    setupIndicator();
                } else if (menus.size() == 1) {
                    if (menus.get(0).type.equals("trends")) {
                        if (menus.get(0).summenu != null) {
                            if (menus.get(0).summenu.size() > 0) {
                                titles.clear();
                                fragments.clear();
                                for (SysParamBean.MenuBean.SumMenu sumMenu : menus.get(0).summenu) {
                                    titles.add(sumMenu.name);
                                    fragments.add(NewTrendsListFragment.newInstance(sumMenu.type));
                                }
                            }
                        }
                    }
                    hallMagicIndicator.setVisibility(View.VISIBLE);
                    setupIndicator();
                }
            }
        }
        // The first nearlist entry drives the banner; an empty list or an adheight of "0" hides
        // it.
        List<SysParamBean.NearlistBean> nearlist = sysParam.nearlist;
        if (nearlist == null || nearlist.size() == 0 || Integer.valueOf(nearlist.get(0).adheight) == 0) {
            rlAd.setVisibility(View.GONE);

        } else {
            // adheight is parsed as dp; for example, "60" becomes dpToPx(60) pixels of WebView
            // height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dpToPx(getActivity(), Integer.valueOf(nearlist.get(0).adheight))
            );
            wvAd.setLayoutParams(params);
            adUrl = nearlist.get(0).mainadurl;
            loadAdPage(adUrl);
            // adClosed is a static application field, so once set it keeps onPageFinished hiding
            // the banner for any later page load.
            tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiChatApplication.adClosed = true;
                    rlAd.setVisibility(View.GONE);
                }
            });
        }
        // Pages come from the same fragments list that the tabs were built from, through the child
        // fragment manager.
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


    /**
     * Hides the ad only when it is shown and no slide animation is running; otherwise it does
     * nothing.
     */
    public void tryLazyLoad() {
        if (!animating) { // 检查动画是否没有进行
            if (adShown) {
                hideAd();
            }
        }
    }

    /**
     * Counterpart of tryLazyLoad: starts showAd only when the ad is hidden and no animation is
     * running.
     */
    public void showAdIfHidden() {
        if (!animating) { // 检查动画是否没有进行
            if (!adShown) {
                showAd();
            }
        }
    }
    /**
     * 隐藏广告
     */
    private void hideAd() {
        // adShown turns false as soon as the animation starts, but rlAd becomes GONE only when it
        // ends, so the banner stays visible while it slides up.
        if (hideAnimation != null) {
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true; // 设置动画进行标志
                    adShown = false; // 设置广告已隐藏标志
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false; // 清除动画进行标志
                    rlAd.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animating = false; // 清除动画进行标志
                }
            });
            rlAd.startAnimation(hideAnimation);
        }
    }

    /**
     * 显示广告
     */
    private void showAd() {
        // Made visible before animating so the slide-down is drawn; adShown and animating are set
        // when the animation actually starts.
        rlAd.setVisibility(View.VISIBLE);
        if (showAnimation != null) {
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true; // 设置动画进行标志
                    adShown = true; // 设置广告已显示标志
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false; // 清除动画进行标志
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    animating = false; // 清除动画进行标志
                }
            });
            rlAd.startAnimation(showAnimation);
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + SquareFragment.class.getName() + "====" + toString());
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * viewCreated is cleared before unbinding so that WebView callbacks arriving later skip the
     * banner views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated=false;
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + SquareFragment.class.getName() + "====" + toString());
    }


    /**
     * Pairs with onPageStart in onResume, both keyed by the simple class name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SquareFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(SquareFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated=true;
    }



    /**
     * Configures wvAd and loads the URL; the WebViewClient it installs hides the banner on any
     * load or SSL error.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadAdPage(String url) {
        // Reset so an error from an earlier load does not hide this one.
        adError=false;
        Map<String, String> extraHeaders = new HashMap<>();
        // UserSession credentials go into the request headers only when ApiHosts recognizes the
        // URL; other hosts get an empty header map.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.loadUrl(url, extraHeaders);
        wvAd.setVisibility(View.VISIBLE);
        // The client captures extraHeaders from this call and reuses them for in-page links to API
        // hosts.
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Marks the failure first, so onPageFinished also sees it and keeps the banner
                // hidden.
                adError = true;
                if (rlAd != null && viewCreated) {
                    rlAd.setVisibility(View.GONE);
                    wvAd.setVisibility(View.GONE);
                }
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Either the user's close via adClosed or an earlier error keeps the banner hidden
                // after the page finishes.
                if (rlAd != null && viewCreated) {
                    if (MiChatApplication.adClosed) {
                        rlAd.setVisibility(View.GONE);
                    }
                    if (isAdError(SquareFragment.this)) {
                        rlAd.setVisibility(View.GONE);
                    }
                }

                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
                // cancel() stops the load on the certificate error; the banner is then hidden like
                // any other error.
                arg1.cancel();
                adError = true;
                if (rlAd != null && viewCreated) {
                    rlAd.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // http and https links are loaded inside the ad WebView, adding headers only for
                // API hosts. Any other scheme goes to DeepLinkHandler. Both paths return true, so
                // the WebView never navigates on its own.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // 在广告页中加载点击的链接
                    if (wvAd != null) {
                        wvAd.loadUrl(link, ApiHosts.isApiHost(link) ? extraHeaders : new HashMap<String, String>());
                    }
                    return true;
                } else {
                    DeepLinkHandler.handle(link, getContext());
                    return true; // 返回true表示已经处理过了，不需要再继续加载URL
                }

            }
        });
    }

    /**
     * Builds a horizontal list over labelList. A click opens the label's URL through
     * DeepLinkHandler, or shows a toast when the URL is empty.
     */
    private void setupLabels() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        labelAdapter = new LabelAdapter(labelList, getActivity());
        recycler_view_label.setLayoutManager(layoutManager);
        recycler_view_label.setAdapter(labelAdapter);
        labelAdapter.setOnLabelClickListener(new LabelAdapter.LabelClickListener() {
            @Override
            public void onLabelClick(View view, int position) {
                // position indexes labelList directly, so it must still match what the adapter
                // displays.
                String url = labelList.get(position).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    DeepLinkHandler.handle(url, getActivity());
                }else{
                    ToastUtils2.showToast("敬请期待");
                }
            }
        });
    }

    /**
     * Styles the tab strip and links it to viewPager through TabPagerAdapter, using the titles and
     * fragments filled by lazyLoad.
     */
    private void setupIndicator() {
        hallMagicIndicator.setSplitAuto(true);

        hallMagicIndicator.setOnTransitionListener(new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int index, float selectRatio) {
                super.onTransition(view, index, selectRatio);
                TextView textView = (TextView) getTextView(view, index);
                // A tab switches to bold once its selection ratio reaches 0.9; for example, 0.5
                // stays plain and 0.95 is bold.
                if (0f <= selectRatio && selectRatio < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

        }.setColor(Color.parseColor("#BD10E0"), Color.parseColor("#666666")).setSize(18, 16));

        // The underline uses the selected text colour and is 2 dp thick.
        hallMagicIndicator.setScrollBar(new ColorBar(getActivity(), Color.parseColor("#BD10E0"), ScreenUtil.dpToPx(getActivity(), 2d)));

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(hallMagicIndicator, viewPager);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getActivity(), getChildFragmentManager(), fragments, titles));
    }
}

/*
 * Shows the ranking screen: one page per rank menu taken from the stored system parameters, the
 * user's own rank beneath, and an optional ad web page. initView builds titles, types and
 * fragments in menu order and hands them to the pager and tab strip. Ranks arrive as LiveRoomEvent
 * posts on the EventBus, are cached in rankingCache by main and sub tab type, and are drawn by
 * showRanking when they match the visible tabs; refreshRanking redraws from that cache.
 * currentPosition, set by the pager listener, links these steps.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1;
import com.mm.michat.home.ui.fragment.RankContentFragmentK1;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.LiveRoomEvent;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabPagerAdapter;
import unnamed.TabSelectEvent;
import unnamed.UserSession;

public class RankActivity extends MichatBaseActivity {

    public String tag = RankActivity.class.getSimpleName();

    public static final String TITLE_KEY = "title";

    public ImageView layoutBack;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;

    /**
     * Set when the ad page reports a load error; onPageFinished then keeps the ad box hidden, and
     * loadAdPage clears it for each new load.
     */
    public boolean adError = false;

    @BindView(R.id.iv_rankexplain)
    public ImageView ivRankexplain;

    @BindView(R.id.ll_my_rank)
    public LinearLayout ll_my_rank;

    @BindView(R.id.rank_magic_indicator)
    public ScrollIndicatorView rank_magic_indicator;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.tv_remark)
    public TextView tv_remark;

    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    public List<View> views = new ArrayList<>();
    /**
     * Index of the selected page, updated by onPageSelected; used to look up the main tab type and
     * the fragment for rank events and cache reads.
     */
    public int currentPosition = 0;

    public boolean hasAd = false;


    public boolean sysParamLoaded = false;
    /**
     * With several menus, index i of titles, types and fragments all refer to menu i; with a
     * single menu only fragments is filled.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> types = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<SysParamBean.MenuBean> menus = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();

    public Unbinder unbinder;

    public int initialPosition = 0;

    public String mainTabName = "";    // 外层tab名称
    public String subTabName = "";    // 内层tab名称

    // 键为 主tab类型-子tab类型，值为我的排名
    public Map<String, String> rankingCache = new HashMap<>();

    private void initIndicator() {
        rank_magic_indicator.setSplitAuto(true);
        //设置滚动监听
        //设置indicator
        OnTransitionTextListener transitionTextListener = new OnTransitionTextListener() {
            @Override
            public void onTransition(View view, int index, float rate) {
                super.onTransition(view, index, rate);
                TextView textView = getTextView(view, index);
                // The tab text turns bold once its transition rate reaches 0.9, so during a swipe
                // a rate of 0.5 stays normal and 0.95 is bold.
                if (0f <= rate && rate < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }.setColor(Color.parseColor("#ffffff"), Color.parseColor("#67ffffff")).setSize(18, 18);
        rank_magic_indicator.setOnTransitionListener(transitionTextListener);


        ColorBar indicatorView = new ColorBar(this, Color.parseColor("#ffffff"), ScreenUtil.dpToPx(RankActivity.this, 2.0f));
        indicatorView.setWidth(ScreenUtil.dpToPx(RankActivity.this, 30.0f));

        rank_magic_indicator.setScrollBar(indicatorView);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(rank_magic_indicator, viewPager);
        // The indicator's adapter gets the same fragments and titles lists, so tab labels line up
        // with pages by index.
        indicatorViewPager.setAdapter(new TabPagerAdapter(RankActivity.this, getSupportFragmentManager(), fragments, titles));
    }

    /**
     * Returns the index of the first menu whose type equals the given one, or 0 when none matches,
     * when type is null, or when a menu with no type throws inside the loop.
     */
    public int indexOfType(String type) {
        int index = 0;
        try {
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).type.equals(type)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return index;
    }

    /**
     * Draws a rank given as text: null, empty, "0" or a negative number shows the no-rank text and
     * hides the remark; a non-numeric value makes parseInt throw, which both callers catch.
     */
    public void showRanking(String rank) {
        if ("0".equals(rank) || TextUtils.isEmpty(rank)) {
            tv_ranking.setText("暂无排名");
            tv_remark.setVisibility(View.INVISIBLE);
        } else {
            int intRank = Integer.parseInt(rank);

            if (intRank < 0) {
                tv_ranking.setText("暂无排名");
                tv_remark.setVisibility(View.INVISIBLE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);

                // formatRank pads to two digits, so rank "7" becomes "07" and the label reads
                // 第07名, while the remark names the next rank up, No.6.
                String mRanking = formatRank(intRank);
                int mNextRanking = intRank - 1;

                String mRank = "第" + mRanking + "名";
                SpannableString spannableString = new SpannableString(mRank);
                // The spans cover only the number, from just after the first character: for 第07名
                // that is indices 1 to 3. Both span objects are created at the end of initView.
                spannableString.setSpan(absoluteSizeSpan, 1, mRanking.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, 1, mRanking.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_ranking.setText(spannableString);

                // Compared as text, so only the exact string "1" clears the remark; first place
                // has no rank above it to chase.
                if (!"1".equals(rank)) {
                    tv_remark.setText("距离No." + mNextRanking + "你还差一点点努力");
                } else {
                    tv_remark.setText("");
                }
            }
        }
    }

    /**
     * isDestroyed needs API 17, hence the annotation; events are dropped once the activity is
     * finishing or gone.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveRoomEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (event == null) {
            return;
        }
        if (fragments == null) {
            return;
        }

        // For this event the address carries the rank, the region the main tab type and the city
        // the sub tab type.
        if ("update_mine_ranking".equals(event.getTitle())) {
            try {
                String mAddress = event.getAddress();

                if (tv_ranking != null) {
                    tv_ranking.setVisibility(View.VISIBLE);
                }

                // A rank of "0" shows the no-rank text directly and is not cached.
                if ("0".equals(mAddress)) {
                    if (tv_ranking != null) {
                        tv_ranking.setText("暂无排名");
                    }
                } else {
                    String mainTab = types.get(currentPosition);

                    Fragment tFragment = fragments.get(currentPosition);

                    // The sub tab type comes from whichever of the two fragment kinds is on the
                    // current page; any other fragment leaves it empty.
                    String subTab = "";
                    if (tFragment instanceof RankContentFragmentK1) {
                        subTab = ((RankContentFragmentK1) tFragment).getCurrentType();
                    } else {
                        if (tFragment instanceof LoveRankContentFragmentK1) {
                            subTab = ((LoveRankContentFragmentK1) tFragment).getCurrentType();
                        }
                    }

                    // Every nonzero rank is cached, even for tabs not on screen: region "a" and
                    // city "b" give the key "a-b", which refreshRanking reads later.
                    rankingCache.put(event.getRegion() + "-" + event.getCity(), mAddress);

                    if (mainTab.equals(event.getRegion()) && subTab.equals(event.getCity())) {
                        showRanking(mAddress);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TabSelectEvent event) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

    }

    /**
     * Draws the cached rank for the current main tab and the given sub tab type; a tab with no
     * cached rank yields null, which showRanking renders as no rank.
     */
    public void refreshRanking(String type) {
        try {
            String mainTab = types.get(currentPosition);
            String mRank = rankingCache.get(mainTab + "-" + type);
            showRanking(mRank);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.rank_activity_k1;
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }


    public void initBackButton() {
        layoutBack = (ImageView) findViewById(R.id.layout_back);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs the whole setup in order: EventBus registration, intent extras, help icon, menus and
     * pages, ad box, pager, then the two rank spans; the registration here is undone in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        Intent data = getIntent();
        mainTabName = data.getStringExtra("mainTabName");
        subTabName = data.getStringExtra("subTabName");

        initBackButton();


        // The help icon appears only when a ranking help link is stored, and tapping it opens that
        // link through the deep link handler.
        final String rankingHelp = new AppPreferences(AppPreferences.common).getString("ranking_help");
        if (!StringUtils2.isEmpty(rankingHelp)) {
            ivRankexplain.setVisibility(View.VISIBLE);

            ivRankexplain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    DeepLinkHandler.handleUrl(rankingHelp, RankActivity.this);
                }
            });
        } else {
            ivRankexplain.setVisibility(View.GONE);
        }


        if (!sysParamLoaded) {
            //get sysparam
            String sys_params = new AppPreferences(Constants.SYS_PARAM_PREFS).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
            // The raw stored string is parsed into SysParamBean; a null result skips all menu,
            // page and ad setup below.
            sysParam = SysParamBean.paseSysPamData(sys_params);
        }

        if (sysParam != null) {
            titles.clear();
            types.clear();
            fragments.clear();

            List<SysParamBean.MenuBean> mMenus = sysParam.rankmenu;
            if (mMenus == null) {
                // With no rank menu the method returns here, before the pager adapter and rank
                // spans further down are set up.
                return;
            }
            menus = mMenus;

            initialPosition = indexOfType(mainTabName);

            // Several menus get a visible tab strip; a menu of type "love" gets the love rank
            // page, any other type the general rank page, each also given subTabName.
            if (menus.size() != 0 && menus.size() > 1) {

                for (SysParamBean.MenuBean tMenu: menus) {
                    titles.add(tMenu.titlename);
                    types.add(tMenu.type);
                    if (tMenu.type.equals("love")) {
                        fragments.add(LoveRankContentFragmentK1.newInstanceWithType(tMenu, subTabName));
                    } else {
                        fragments.add(RankContentFragmentK1.newInstanceWithType(tMenu, subTabName));
                    }
                }

                //显示
                rank_magic_indicator.setVisibility(View.VISIBLE);
                initIndicator();
            } else if (menus.size() == 1) {
                //隐藏
                rank_magic_indicator.setVisibility(View.GONE);

                if (menus.get(0).type.equals("love")) {
                    fragments.add(LoveRankContentFragmentK1.newInstanceWithType(menus.get(0), subTabName));
                } else {
                    fragments.add(RankContentFragmentK1.newInstanceWithType(menus.get(0), subTabName));
                }
            }

            // The first menu's adheight, in dp, decides the ad: "60" gives a 60 dp web view
            // loading that menu's adurl, while zero hides the ad box.
            if (!menus.isEmpty() && Integer.valueOf(menus.get(0).adheight) != 0) {
                hasAd = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dpToPx(RankActivity.this, Integer.valueOf(menus.get(0).adheight)));
                wvAd.setLayoutParams(lp);

                adUrl = menus.get(0).adurl;
                loadAdPage(adUrl);

                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录广告已关闭
                        MiChatApplication.adClosed = true;
                        // adClosed lives on the application object, so once closed the ad stays
                        // hidden on later page loads through onPageFinished's check.
                        rlAd.setVisibility(View.GONE);
                    }
                });
            } else {
                hasAd = false;
                rlAd.setVisibility(View.GONE);
            }
        }

        // Keeps every page alive, so no fragment is torn down when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Switching pages lets the newly shown page of either rank kind load its data
                // lazily.
                Fragment tFragment = fragments.get(currentPosition);
                if (tFragment instanceof RankContentFragmentK1) {
                    ((RankContentFragmentK1) tFragment).tryLazyLoad();
                } else {
                    if (tFragment instanceof LoveRankContentFragmentK1) {
                        ((LoveRankContentFragmentK1) tFragment).tryLazyLoad();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is attached first, so opening a later page updates currentPosition through
        // onPageSelected.
        viewPager.setCurrentItem(initialPosition);

        absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD78E5"));
    }

    @Override
    public void initData() {

    }

    public AbsoluteSizeSpan absoluteSizeSpan;
    public ForegroundColorSpan foregroundColorSpan;

    private String formatRank(int rank) {
        // Pattern "00" pads to at least two digits: 3 gives "03", 15 stays "15" and 120 stays
        // "120", with no grouping.
        return new DecimalFormat("00").format(rank);
    }

    /**
     * The ad page comes from the app's own server, over the same scheme as its API. Only links on
     * that page's host and scheme get the account headers.
     */
    private boolean isTrustedAdUrl(String target, String base) {
        Uri t = Uri.parse(target);
        Uri b = Uri.parse(base);
        // Host and scheme are compared ignoring case; a different scheme, such as http against
        // https, or a target without a host gives false.
        return t.getHost() != null && t.getHost().equalsIgnoreCase(b.getHost())
                && t.getScheme() != null && t.getScheme().equalsIgnoreCase(b.getScheme());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RankActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RankActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    public String defaultValue = "DefaultValue";
    public String adUrl;

    public void loadAdPage(final String url) {
        // Both flags are reset for each load, so an error from an earlier page does not hide the
        // new one and the callbacks may change the ad box.
        adError = false;
        adEnabled = true;

        // The same map is reused for in-page links below, so it stays empty when the ad page
        // itself is not on an API host.
        final Map<String, String> headers = new HashMap<>();
        if (ApiHosts.isApiHost(url)) {//用户凭证只发给应用自己的接口域名
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        wvAd.loadUrl(url, headers);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (rlAd != null) {
                    if (adEnabled) {
                        if (!MiChatApplication.adClosed && !adError) {
                            rlAd.setVisibility(View.VISIBLE);
                        } else {
                            rlAd.setVisibility(View.GONE);
                        }
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback fires for any failed resource, not only the main page, and each
                // one hides both the box and the web view.
                adError = true;

                Log.i(tag, "onReceivedError error =  desrc = " + error.toString());
                if (rlAd != null) {
                    if (adEnabled) {
                        rlAd.setVisibility(View.GONE);
                        wvAd.setVisibility(View.GONE);
                    }
                }

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i(tag, "onReceivedSslError error =  desrc = " + error.toString());
                // Any certificate error cancels that load rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url_override) {
                // url here is loadAdPage's own parameter, the ad page address, not the link being
                // opened.
                if (url_override.startsWith("http://") || url_override.startsWith("https://")) {
                    // Links on the ad page's host and scheme load in place with the same headers;
                    // other web links return false, so the web view follows them itself without
                    // those headers.
                    if (wvAd != null && isTrustedAdUrl(url_override, url)) {
                        wvAd.loadUrl(url_override, headers);
                        return true;
                    }
                    return false;
                }
                // 非http链接交给应用内跳转处理
                DeepLinkHandler.handleUrl(url_override, RankActivity.this);
                return true;
            }
        });
    }

    /**
     * Stays false until the first loadAdPage call; the web callbacks change the ad box only while
     * it is true.
     */
    public boolean adEnabled = false;
}

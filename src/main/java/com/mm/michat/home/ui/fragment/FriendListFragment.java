/*
 * Hosts the friends screen: a tab strip over a ViewPager of list fragments, with a WebView banner
 * above them. initView reads a menu bean from the arguments. lazyLoad sizes and loads the banner
 * from that bean, then builds parallel tab and fragment lists from its sub-menus, or falls back to
 * three fixed tabs when there are none. Tab taps and page swipes keep the strip and the pager in
 * step, reload the banner and report the switch. loadWebUrl adds account headers only for API
 * hosts and passes links that are not web links to in-app handling.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DeepLinkHandler;
import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;
import unnamed.UmengReporter;
import unnamed.ApiHosts;
import unnamed.UserSession;
import unnamed.OnTabSelectListener;

public class FriendListFragment extends MichatBaseFragment {
    public Unbinder unbinder;
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.webview)
    public WebView webview;
    public FragmentTabAdapter pagerAdapter;
    public SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void lazyLoad() {
        if (this.menu != null) {
            // menu.adheight must parse as an integer; it is converted from dp to pixels for the
            // banner height.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(this.menu.adheight)));
            this.webview.setLayoutParams(param);
            adUrl = this.menu.adurl;
            loadWebUrl(adUrl);
        }
        if (this.menu.summenu != null && this.menu.summenu.size()>0) {
            Iterator iterator = this.menu.summenu.iterator();
            while (iterator.hasNext()) {
                SysParamBean.MenuBean.SumMenu menu = (SysParamBean.MenuBean.SumMenu) iterator.next();
                // Only the three known list types become tabs; the others are skipped, so the tab
                // and fragment lists keep the same length and order.
                if (!"all".equals(menu.type) && !"follow".equals(menu.type) && !"follower".equals(menu.type)) {
                    continue;
                }
                tabEntities.add(new SimpleTabEntity(menu.name, 0, 0));
                if (menu.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                }
                if (menu.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                }
                if (menu.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                }
            }
        } else {
            // With no sub-menus, fixed friend, following and follower tabs are used in the same
            // order as their fragments.
            tabEntities.add(new SimpleTabEntity("聊友", 0, 0));
            tabEntities.add(new SimpleTabEntity("关注", 0, 0));
            tabEntities.add(new SimpleTabEntity("粉丝", 0, 0));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }

        this.commonTabLayout.setTabData(tabEntities);
        // The child fragment manager makes the pages belong to this fragment.
        pagerAdapter = new FragmentTabAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        this.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
               // The banner is loaded again on each page switch.
               loadWebUrl(adUrl);
                UmengReporter.getInstance().reportMessageFriendSubSwitch(menu.summenu,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Reports the page shown first, page 0; the listener above covers later switches.
        UmengReporter.getInstance().reportMessageFriendSubSwitch(menu.summenu,0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // menu is replaced by the argument set in newInstance.
        this.menu = (SysParamBean.MenuBean) getArguments().getParcelable(ARG_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + FriendListFragment.class.getName()+ "====" + this.toString());
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logDebug("onDestroyView" +  FriendListFragment.class.getName()+"====" + this.toString());
        unbinder.unbind();
    }

    public static FriendListFragment newInstance(SysParamBean.MenuBean menu) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE,menu);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Banner URL from the menu, kept so page switches can reload it.
     */
    public String adUrl;
    public void loadWebUrl(final String url) {
        // A null or empty URL leaves the WebView as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final Map<String, String> extraHeaders = new HashMap();
        // Credential headers are added only when the URL belongs to an API host.
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }



        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.loadUrl(url, extraHeaders);
        this.webview.setVisibility(View.VISIBLE);
        // Each call installs a new client that captures this call's header map.
        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error hides the banner entirely.
                FriendListFragment.this.webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadingUrl) {
                // 非 http/https 链接交给应用内跳转处理
                if (!(loadingUrl.startsWith("http://") || loadingUrl.startsWith("https://"))) {
                    DeepLinkHandler.handleUrl(loadingUrl, getContext());
                    return true;
                } else {
                    if (webview != null) {
                        // Web links stay in this WebView; the headers go with a link only when it
                        // is an API host, otherwise an empty map is sent.
                        webview.loadUrl(loadingUrl, ApiHosts.isApiHost(loadingUrl) ? extraHeaders : new HashMap<String, String>());
                    }
                    return true;
                }
            }
        });
    }
}

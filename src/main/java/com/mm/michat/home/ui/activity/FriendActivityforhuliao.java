/*
 * Shows a back button above a pager of friend lists, with an underlined tab strip whose titles
 * come from a menu kept in app settings. initView parses the saved system parameters, selects the
 * message menu entry of type "fried" and turns each accepted sub-menu entry into a title and a
 * fragment at matching indexes; without sub-menus it uses three fixed tabs. initMagicIndicator
 * builds the strip from titles and links it to viewPager before the pager adapter is set from
 * fragments. Page switches update selectedPage and go to analytics, and onResume and onPause mark
 * page start and end.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.ApiHosts;
import unnamed.Constants;
import unnamed.AppPreferences;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.UmengReporter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class FriendActivityforhuliao extends MichatBaseActivity {


    @BindView(R.id.ivback)
    public ImageView ivBack;
    /**
     * 页面标题
     */
    public static final String TITLE = "title";

    /**
     * 日志输出标志类
     **/
    public String tag = FriendActivityforhuliao.class.getSimpleName();

    public Unbinder unbinder;
    @BindView(R.id.rank_magic_indicator)
    public MagicIndicator rankMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Empty bean by default, so menu.summenu can be read safely when no "fried" entry exists;
     * initView swaps in a matching entry.
     */
    public SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    /**
     * Labels read by the strip adapter; they must be filled before initMagicIndicator is called.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> displayTitles = new ArrayList<>();
    /**
     * Pages for the pager, index-aligned with titles.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<SysParamBean.MenuBean> menus = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();
    /**
     * Page the pager moves to at the end of initView.
     */
    public int initialPage = 0;
    /**
     * Updated by onPageSelected; it stays 0 until the user switches tabs.
     */
    public int selectedPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the @BindView fields and the @OnClick handler against this activity's views,
        // which must already be set.
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutResId() {
        // Layout resource for the base class; it must hold ivback, rank_magic_indicator and
        // viewPager for the bindings to succeed.
        return R.layout.friend_activityforhuliao;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume under the same name.
        MobclickAgent.onPageEnd(FriendActivityforhuliao.class.getSimpleName());
    }

    /**
     * onResume是生命周期方法，用于屏幕和用户交互。
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FriendActivityforhuliao.class.getSimpleName());
    }

    @Override
    public boolean hasTitleBar() {
        // No base title bar is asked for, because the layout supplies its own back button.
        return false;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the tab strip from titles, with one colored title per entry and a line under the
     * selected one, and ties it to the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full strip width, so the strip does not
        // scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#797979"));
                // The selected color is the same string used for the indicator line, so the chosen
                // tab's text and underline match.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E1387A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager to the fragment at the same index.
                        viewPager.setCurrentItem(index);


                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at a fixed width instead of matching the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtil.dpToPx(context, 3.0f));
                // The radius is passed unscaled, while the offset above goes through
                // ScreenUtil.dpToPx.
                indicator.setRoundRadius(3);
                indicator.setColors(Color.parseColor("#E1387A"));
                return indicator;
            }
        });
        rankMagicIndicator.setNavigator(commonNavigator);
        // Makes the strip follow pager scrolls and selections, so the line tracks both swipes and
        // clicks.
        ViewPagerHelper.bind(rankMagicIndicator, viewPager);
    }

    @Override
    public void initView() {
        // If parsing returns null, the lookup is skipped, menu keeps its prior value and the lists
        // are not cleared.
        sysParam = SysParamBean.paseSysPamData(new AppPreferences(Constants.SETTINGS_PREFS).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, ""));
        if (sysParam != null) {
            titles.clear();
            displayTitles.clear();
            fragments.clear();

            List<SysParamBean.MenuBean> messageMenus = sysParam.messagemenu;
            // A null message menu list skips the search, so the default tabs are used.
            if(messageMenus != null)
            for (SysParamBean.MenuBean menu1 : messageMenus) {
                // Later matches overwrite earlier ones, so the last "fried" entry is used.
                if (menu1.type.equals("fried")) {
                    menu = menu1;
                }
            }
        }
        // An entry that is missing or has no sub-menus falls through to the default tabs.
        if (menu.summenu != null && menu.summenu.size() > 0) {

            // Titles and fragments are filled in order. An unknown type is skipped, so the lists
            // stay the same length.
            for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
                if (!"all".equals(sumMenu.type) && !"follow".equals(sumMenu.type) && !"follower".equals(sumMenu.type)) {
                    continue;
                }
                // For example, sub-menus follow, unknown and all give titles and fragments of size
                // 2, with the all page at index 1.
                titles.add(sumMenu.name);

                displayTitles.add(sumMenu.name);
                // Only one of these tests can match, since the filter above lets through just
                // these three types.
                if (sumMenu.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                }
                if (sumMenu.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                }
                if (sumMenu.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                }
            }
            initMagicIndicator();
        } else {
            // Default tabs fill titles and fragments, then the tab strip is set up from them.
            titles.add("聊友");
            titles.add("关注");
            titles.add("粉丝");
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
            initMagicIndicator();
        }

        // An off-screen limit equal to the page count keeps every tab alive while swiping;
        // ViewPager raises a value under 1 to 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        FragmentTabAdapter<Fragment> fragmentTabAdapter = new FragmentTabAdapter<Fragment>(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(fragmentTabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                // Sends the sub-menu list and the new position to the analytics reporter.
                UmengReporter.getInstance().reportMessageFriendSubSwitch(menu.summenu, position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after the listener is attached, so a non-zero initialPage is reported through
        // onPageSelected.
        viewPager.setCurrentItem(initialPage);

        // The first tab is reported here, since selecting page 0 while already on it raises no
        // onPageSelected.
        UmengReporter.getInstance().reportMessageFriendSubSwitch(menu.summenu, 0);
    }


    @OnClick(R.id.ivback)
    public void onViewClicked() {
        // Closes the activity from the back button.
        finish();
    }
}

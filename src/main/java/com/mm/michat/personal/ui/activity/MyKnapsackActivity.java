/*
 * Sets up the knapsack screen in initView. The base title bar gets a back icon and a title, and
 * the pager and tab layout are found by id. Two tab entities and two fragments are then added in
 * the same index order before the adapter and listeners are attached. Gifts sit at index 0 and
 * mounts at index 1.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackGift;
import com.mm.michat.personal.ui.fragment.FragmentKnapsackMount;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;

/**
 * 我的背包: the knapsack's gifts and mounts as two tabs.
 */
public class MyKnapsackActivity extends MichatBaseActivity {
    public ViewPager viewPager;
    public CommonTabLayout commonTabLayout;

    /**
     * Titles, tab entities and fragments share the same index order, so tab i always opens page i.
     */
    public String[] tabTitles = {"礼物", "座驾"};
    public ArrayList<TabEntity2> tabEntities = new ArrayList<TabEntity2>();
    public List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myknapsack;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setCenterText("我的背包", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // Looked up by id rather than through ButterKnife, so both fields stay null until initView
        // runs.
        viewPager = findViewById(R.id.viewPager);
        commonTabLayout = findViewById(R.id.commonTabLayout);

        // Tab entities are built from tabTitles by index, so tab 0 is gifts and tab 1 mounts,
        // matching the fragment order below.
        tabEntities.add(new SimpleTabEntity(tabTitles[0], 0, 0));
        tabEntities.add(new SimpleTabEntity(tabTitles[1], 0, 0));
        fragments.add(new FragmentKnapsackGift());
        fragments.add(new FragmentKnapsackMount());

        commonTabLayout.setTabData(tabEntities);
        // A limit equal to the page count (2) keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // The tab listener moves the pager and the page listener moves the tab.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // true makes the pager scroll to the page with animation.
                viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
    }
}

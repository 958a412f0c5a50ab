/*
 * Builds everything in initView: two MyGuardListContentFragment pages in a ViewPager and a
 * MagicIndicator tab strip above them. The titles and fragments lists are kept in the same order,
 * so title i, tab i and page i always match. The navigator adapter takes its count from titles, so
 * the two lists have to grow together. ViewPagerHelper links the strip to the pager, so both a
 * swipe and a title tap keep them in step. The screen has no base title bar and uses layout_back
 * as its back button.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.MyGuardListContentFragment;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.FragmentTabAdapter;
import unnamed.ScreenUtil;
import unnamed.StatusBarHelper;

/**
 * My guards in two tabs: those I guard (type "1") and those who guard me (type "2"); each tab
 * loads its own lists.
 */
public class MyGuardListActivity extends MichatBaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.layout_back)
    public RelativeLayout layout_back;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    /**
     * Index 0 pairs with the type "1" fragment and index 1 with type "2", in the same order as
     * fragments.
     */
    public final List<String> titles = Arrays.asList("我守护的", "守护我的");
    /**
     * Filled in initView before the pager adapter is created, so the adapter sees both pages.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_guard_list;
    }

    @Override
    public boolean hasTitleBar() {
        // No base title bar; the layout's own back area and tab strip take its place.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        StatusBarHelper.translucent(this);
        layout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragments.add(MyGuardListContentFragment.newInstance("1"));
        fragments.add(MyGuardListContentFragment.newInstance("2"));
        // The adapter gets the list only after both fragments are in it.
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles rather than fragments; both hold two entries.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setTextSize(14);
                // The 8 dp value is the vertical padding, and the horizontal padding is twice
                // that.
                int padding = ScreenUtil.dpToPx(MyGuardListActivity.this, 8);
                titleView.setPadding(padding * 2, padding, padding * 2, padding);
                // Dark grey text when the tab is idle, the accent colour when it is selected; the
                // indicator line uses the same accent.
                titleView.setNormalColor(getResources().getColor(R.color.text_ff333333));
                titleView.setSelectedColor(getResources().getColor(R.color.color_E90056));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the underline the fixed 30 dp width set below instead of the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_E90056));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 30));
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 2));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 1));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Bound after setNavigator, so page scrolls and selections drive the tab strip.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    @Override
    public void initData() {

    }
}

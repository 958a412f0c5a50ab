/*
 * Shows one ranking menu as a row of tabs over a ViewPager, with one RankListFragmentK1 page for
 * each sub-menu entry of the MenuBean passed in the arguments. initView fills three parallel lists
 * (types, tab entries, pages) from that menu and picks the starting page from the static
 * selectedType. lazyLoad then connects the tabs and the pager using those lists. Each page change
 * records currentPosition and asks the hosting RankActivity to refresh the ranking for the type at
 * that index, and getCurrentType reads the same index.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;
import unnamed.OnTabSelectListener;

/**
 * 排行内容fragment
 */

public class RankContentFragmentK1 extends MichatBaseFragment {


    public static final String KEY_TITLE = "title";
    public Unbinder unbinder;

    /**
     * Static, so every instance shares it: each factory call overwrites it, and the next initView
     * to run reads whatever the last factory call set.
     */
    public static String selectedType = "";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public RankActivity activity;
    public FragmentTabAdapter<?> adapter;
    public SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    /**
     * tabItems, fragments and types are filled together in initView, so index i in each list
     * refers to the same sub-menu entry.
     */
    public ArrayList<TabEntity2> tabItems = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Chosen by indexOfType in initView and applied once, at the end of lazyLoad.
     */
    public int initialPosition = 0;
    public int currentPosition;
    public List<String> types = new ArrayList<>();

    @Override
    public void lazyLoad() {

        commonTabLayout.setTabData(tabItems);
        // A tab selection moves the pager with smooth scrolling, and the page listener below moves
        // the tab back, so each side keeps the other in step.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);

            }
        });

        adapter = new FragmentTabAdapter<Fragment>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                commonTabLayout.setCurrentTab(position);
                // Runs on every page change, including one caused by a tab click, so the activity
                // reloads the ranking for each newly shown sub-menu.
                tryLazyLoad();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before this call, so a non-zero initialPosition goes through
        // onPageSelected and updates currentPosition, the tab and the activity's ranking.
        viewPager.setCurrentItem(initialPosition);

    }

    /**
     * 切换排行类型时调用，可加载数据
     */
    public void tryLazyLoad() {
        if (activity != null) {//防止activity未初始化完成，就使用该方法
            // currentPosition indexes types, which initView filled in the same order as the pages.
            String type = types.get(currentPosition);
            activity.refreshRanking(type);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // indexOfType runs before the null check below; with a null menuBean its exception is
        // caught and it returns 0.
        menuBean = getArguments().getParcelable(KEY_TITLE);
        int position = indexOfType(menuBean, selectedType);
        initialPosition = position;

        if (menuBean == null) return;
        List<SysParamBean.MenuBean.SumMenu> summenu = menuBean.summenu;
        // Without sub-menus the lists stay empty, and lazyLoad builds the tabs and pager with no
        // pages.
        if (summenu == null || summenu.size() == 0) return;
        // The lists are appended to without being cleared, so this loop expects a single call per
        // instance.
        for (SysParamBean.MenuBean.SumMenu menu : menuBean.summenu) {
            types.add(menu.type);
            tabItems.add(new SimpleTabEntity(menu.name, 0, 0));
            fragments.add(RankListFragmentK1.newInstance(menuBean.type, menu.type));

        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent_k1;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to a RankActivity; any other host throws
        // ClassCastException here.
        this.activity = (RankActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can unbind; the @BindView fields are only usable
        // between these two calls.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + RankContentFragmentK1.class.getName() + "====" + this.toString()));
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + RankContentFragmentK1.class.getName() + "====" + this.toString()));
    }


    public static RankContentFragmentK1 newInstance(SysParamBean.MenuBean param) {
        // Clears the shared selectedType, so this instance starts on the first sub-menu unless
        // another factory call changes it before initView runs.
        selectedType = "";
        RankContentFragmentK1 fragment = new RankContentFragmentK1();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, param);
        fragment.setArguments(args);
        return fragment;
    }

    public static RankContentFragmentK1 newInstanceWithType(SysParamBean.MenuBean param, String type) {
        selectedType = type;
        RankContentFragmentK1 fragment = new RankContentFragmentK1();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the first index whose sub-menu type equals the given one, or 0 when nothing matches
     * or the lookup throws. For example, with types day, week and month, "week" gives 1 and ""
     * gives 0.
     */
    public int indexOfType(SysParamBean.MenuBean param, String type) {
        try {
            for (int i = 0; i < param.summenu.size(); i++) {
                if (param.summenu.get(i).type.equals(type)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 返回当前类型
     */
    public String getCurrentType() {
        return types.get(currentPosition);
    }

}

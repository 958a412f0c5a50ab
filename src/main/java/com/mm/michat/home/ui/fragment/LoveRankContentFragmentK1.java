/*
 * Hosts a row of tabs over a ViewPager of ranking list pages, one tab and one page for each
 * sub-menu entry of the SysParamBean.MenuBean passed in the arguments. initView reads that menu
 * and fills the types, tabItems and fragments lists in the same order, so a single index names the
 * tab, the page and its type. lazyLoad then links tabs and pages so each follows the other. Each
 * page change records currentIndex and asks the hosting RankActivity to refresh its ranking for
 * that page's type. The starting page comes from the static sSelectedType, which a factory method
 * sets before initView reads it.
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
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;

public class LoveRankContentFragmentK1 extends MichatBaseFragment {
    /**
     * Position of the selected page, kept by the page-change listener and used as an index into
     * types.
     */
    public int currentIndex;
    public RankActivity activity;
    public static final String KEY_TITLE = "title";
    public SysParamBean.MenuBean menu = new SysParamBean.MenuBean();

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    public ArrayList<TabEntity2> tabItems = new ArrayList<>();
    public FragmentTabAdapter adapter;
    public Unbinder unbinder;
    /**
     * This is static, so a type set by newInstanceWithType also applies to later instances,
     * until it is set again; newInstance resets it.
     */
    public static String sSelectedType = "";//点击的某一项

    /**
     * Stores the menu under KEY_TITLE and clears sSelectedType, so initView's lookup normally
     * finds no matching type and the pager starts on page 0.
     */
    public static LoveRankContentFragmentK1 newInstance(SysParamBean.MenuBean data) {
        sSelectedType = "";
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TITLE, data);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Works like newInstance but records type, so initView opens on the first sub-menu entry whose
     * type equals it.
     */
    public static LoveRankContentFragmentK1 newInstanceWithType(SysParamBean.MenuBean data,String type) {

        sSelectedType = type;

        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TITLE, data);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent_k1;
    }
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        // findIndexOfType runs before the null check; with a null menu it catches the exception
        // and yields 0.
        menu = getArguments().getParcelable(KEY_TITLE);
        initialIndex = findIndexOfType(menu, sSelectedType);
        if (menu == null)
            return;
        List<SysParamBean.MenuBean.SumMenu> summenu = menu.summenu;
        // Fills the three lists in step: for sub-menus A, B and C, index 1 is tab B, the page for
        // B and type B. Each page gets the menu's type and the entry's type. A null or empty
        // summenu leaves all three lists empty.
        if (summenu != null && summenu.size() != 0) {
            for (SysParamBean.MenuBean.SumMenu bean : menu.summenu) {
                types.add(bean.type);
                tabItems.add(new SimpleTabEntity(bean.name, 0, 0));
                fragments.add(LoveRankListFragmentK1.newInstance(menu.type,bean.type));
            }
        }

    }

    /**
     * Page to open first, computed in initView and applied at the end of lazyLoad.
     */
    public int initialIndex = 0;

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // Selecting a tab scrolls the pager, and selecting a page moves the tab, so either control
        // keeps the other in step.
        commonTabLayout.setTabData(tabItems);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LoveRankContentFragmentK1.this.viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;

                commonTabLayout.setCurrentTab(position);

                tryLazyLoad();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Runs after the listener is added, so a page change made here also passes through
        // onPageSelected.
        viewPager.setCurrentItem(initialIndex);
    }


    /**
     * Does nothing until onAttach has stored the activity. Otherwise it passes the type at
     * currentIndex to RankActivity.refreshRanking, so types must hold an entry at that index.
     */
    public void tryLazyLoad() {
        if (activity != null) {
            String type = types.get(currentIndex);
            activity.refreshRanking(type);
        }
    }

    public List<String> types = new ArrayList<>();

    /**
     * Uses the same lookup as tryLazyLoad, so it needs types to hold an entry at currentIndex.
     */
    public String getCurrentType() {
        return types.get(currentIndex);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This throws ClassCastException if the host is not a RankActivity.
        activity = (RankActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds viewPager and commonTabLayout to the view the base class inflated; the Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        Logger.logDebug((Object) ("onCreateView" + LoveRankContentFragmentK1.class.getName() + "====" + this.toString()));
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
        Logger.logDebug((Object) ("onDestroyView" + LoveRankContentFragmentK1.class.getName() + "====" + this.toString()));
    }


    /**
     * Linear search that returns the index of the first sub-menu entry whose type equals type;
     * with types A, B and C, type B returns 1. No match gives 0, and so does any exception, such
     * as one from a null menu, summenu or entry type.
     */
    public int findIndexOfType(SysParamBean.MenuBean menu, String type) {
        int puts = 0;
        try {
            for (int i = 0; i < menu.summenu.size(); i++) {
                if (menu.summenu.get(i).type.equals(type)) {
                    puts = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            puts = 0;
        }

        return puts;
    }
}

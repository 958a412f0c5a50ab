/*
 * Shows a ranking page with a tab strip above a ViewPager. initView reads a MenuBean, creates one
 * tab and one LoveRankListFragment per sub-menu entry, and picks the starting index from the
 * static selectedType. lazyLoad then attaches the pager, keeps the tabs and pages in step in both
 * directions, and jumps to that index. It relies on initView having filled the lists first.
 * selectedType is shared by all instances, so the last newInstanceForType call decides the
 * starting tab of later instances.
 */
package com.mm.michat.home.ui.fragment;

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
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;

public class LoveRankContentFragment extends MichatBaseFragment {
    public static final String TITLE_KEY = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;
    public Unbinder unbinder;

    public static LoveRankContentFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, menuBean);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static and never reset by newInstance: an instance created with newInstance starts on the
     * type set by the most recent newInstanceForType call, or on index 0 if there has been none.
     */
    public static String selectedType = "";
    public static LoveRankContentFragment newInstanceForType(SysParamBean.MenuBean menuBean, String type) {
        selectedType = type;
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, menuBean);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public int currentPosition = 0;

    /**
     * Returns the first sub-menu index whose type equals the given type, else 0. For example, with
     * types [a, b, c], "b" gives 1 and "z" gives 0. A null menu or sub-menu list throws inside the
     * loop, is caught, and also gives 0.
     */
    public int indexOfType(SysParamBean.MenuBean menuBean, String type) {
        try {
            for (int i = 0; i < menuBean.summenu.size(); i++) {
                SysParamBean.MenuBean.SumMenu sumMenu = menuBean.summenu.get(i);
                if (sumMenu.type.equals(type)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public void lazyLoad() {
        // Tab taps move the pager with a smooth scroll, and page changes move the tab; the two
        // listeners keep both in step.
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applies the starting index chosen in initView.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void initView() {
        menuBean = getArguments().getParcelable(TITLE_KEY);
        // Computed before the null check, because indexOfType already turns a null menu into 0.
        currentPosition = indexOfType(menuBean, selectedType);
        if (menuBean == null) return;
        List<SysParamBean.MenuBean.SumMenu> summenu = menuBean.summenu;
        // A null or empty sub-menu list leaves no tabs and no pages.
        if (summenu != null && summenu.size() != 0) {
            for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                tabEntities.add(new SimpleTabEntity(sumMenu.name, 0, 0));
                // Each page receives the parent menu's type together with its own sub-menu type.
                fragments.add(LoveRankListFragment.newInstance(menuBean.type, sumMenu.type));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + LoveRankContentFragment.class.getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + LoveRankContentFragment.class.getName() + "====" + this.toString());
    }

    @Override
    public void initData() {

    }
}

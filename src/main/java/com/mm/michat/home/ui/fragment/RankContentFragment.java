/*
 * Hosts a rank page with a tab bar over a ViewPager of RankListFragment children, one per sub-menu
 * of the MenuBean argument. initView builds the tab and fragment lists and picks the starting
 * index from the static selectedType. lazyLoad then hands the lists to the tab layout and pager
 * and links the two so each follows the other. onCreateView binds the views with ButterKnife, and
 * onDestroyView releases them.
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

public class RankContentFragment extends MichatBaseFragment {


    /**
     * Argument key under which the MenuBean itself is stored, not a title string.
     */
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;

    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();

    private ArrayList<TabEntity2> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentTabAdapter pagerAdapter;
    private int currentIndex = 0;
    /**
     * Static: newInstanceForType sets it, and every later initView of any instance reads it;
     * newInstance leaves the old value in place.
     */
    public static String selectedType = "";

    /**
     * Records the type in the shared selectedType before building the fragment, so the next
     * initView opens on that type's tab.
     */
    public static RankContentFragment newInstanceForType(SysParamBean.MenuBean menu,String type) {
        selectedType = type;
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, menu);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RankContentFragment newInstance(SysParamBean.MenuBean menu) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, menu);
        RankContentFragment fragment = new RankContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        // Relies on initView having filled tabs and fragments; with no sub-menus both stay empty.
        commonTabLayout.setTabData(tabs);
        // A tab selection moves the pager with smooth scrolling, and onPageSelected below moves
        // the tab bar, so the two stay in step.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position="+position);
                viewPager.setCurrentItem(position,true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position="+position);
            }
        });

        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

        });

        // Opens on the page indexOfType found, 0 by default.
        viewPager.setCurrentItem(currentIndex);
    }

    //创建内容
    @Override
    public void initView() {
        menu = (SysParamBean.MenuBean) getArguments().getParcelable(ARG_TITLE);
        //当前类型位置
        currentIndex = indexOfType(menu,selectedType);

        if (menu == null)
            return;

        if (menu.summenu == null || menu.summenu.size() == 0){
            return;
        }

        // The loop variable hides the field, so this.menu.type is the parent's type and menu.type
        // is the sub-menu's type.
        for (SysParamBean.MenuBean.SumMenu menu : menu.summenu) {
            tabs.add(new SimpleTabEntity(menu.name, 0, 0));
            fragments.add(RankListFragment.newInstance(this.menu.type,menu.type));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        Logger.logDebug("onCreateView"+RankContentFragment.class.getName()+"===="+toString());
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
        Logger.logDebug("onDestroyView"+RankContentFragment.class.getName()+"===="+toString());
    }

    /**
     * 当前类型在总类型数据里的位置
     * @param menu 总数据
     * @param type 当前类型
     * @return 当前位置
     */
    public int indexOfType(SysParamBean.MenuBean menu, String type) {
        // Returns the first index whose type equals the argument, else 0; for types ["a","b","c"],
        // "b" gives 1 and "z" gives 0. A null menu, a null summenu or an entry with a null type
        // throws inside the try, is caught, and yields the index found so far, which is still 0.
        int index = 0;
        try {
            for (int i = 0; i < menu.summenu.size(); i++) {
                if (menu.summenu.get(i).type.equals(type)) {
                    index = i;
                    break;
                }
            }
        }catch (Exception el){
            el.printStackTrace();
        }
        return index;
    }

}

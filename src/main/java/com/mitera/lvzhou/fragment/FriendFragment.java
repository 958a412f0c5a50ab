/*
 * Builds a swipeable set of child pages from the nearlist entries of the SysParamBean passed in
 * its arguments. Entries keyed "web" become PartyFragment pages and all others become
 * FriendSecondFragment pages. initView reads the arguments and sizes the status-bar strip, and
 * lazyLoad then builds the tabs, pages and adapter. Tab taps and page swipes keep CommonTabLayout
 * and ViewPager in step and record currentPosition, which getCurrentKey maps back to an entry key.
 * The head image shows the user's photo and opens the host activity's drawer, and the fragment
 * registers with EventBus and reports page start and end to the analytics SDK.
 */
package com.mitera.lvzhou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitera.lvzhou.activity.HomePageActivity;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.fragment.PartyFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.zhiya.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import unnamed.ImageLoader3;
import org.greenrobot.eventbus.EventBus;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabEntity2;
import unnamed.UserSession;

public class FriendFragment extends MichatBaseFragment implements View.OnClickListener {


    /**
     * Argument key under which newInstance stores the SysParamBean and initView reads it back.
     */
    public static final String TITLE = "title";
    public boolean viewCreated = false;
    /**
     * Status-bar height in pixels from the "STATUS_HIGH" argument, used as both the height and the
     * top padding of ivStatusbg.
     */
    public int statusHigh = 0;
    /**
     * Index of the shown page, changed only in onPageSelected and starting at 0, so getCurrentKey
     * reads entry 0 until the user moves.
     */
    public int currentPosition = 0;
    /**
     * Pages handed to the adapter, in nearList order, so page i belongs to entry i.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    public List<String> tabKeys = new ArrayList<>();
    /**
     * Replaced by sysParam.nearlist in initView, which may make it null, hence the null check in
     * lazyLoad.
     */
    public List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;


    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.lvzhou_fragment_friend;
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        if (nearList != null) {
            // With two or more entries, each adds a tab entity, title, key and page in the same
            // order. For example, entries [friends, web] give tabs friends and web, backed by a
            // FriendSecondFragment and a PartyFragment.
            if (nearList.size() != 0 && nearList.size() > 1) {
                for (SysParamBean.NearlistBean bean : nearList) {
                    tabEntities.add(new SimpleTabEntity(bean.title + "", 0, 0));
                    tabTitles.add(bean.title);
                    tabKeys.add(bean.key);
                    // "web" entries are shown as a web page, all others as a friend list
                    if (bean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(bean));
                    } else {
                        fragments.add(FriendSecondFragment.newInstance(bean));
                    }



                }
            } else if(nearList.size() == 1){
                if (nearList.get(0).key.equals("web")) {
                    fragments.add(PartyFragment.newInstance(nearList.get(0)));
                } else {
                    fragments.add(FriendSecondFragment.newInstance(nearList.get(0)));
                }
            }
        }
        // Only iv_head is wired here, and onClick handles just that id.
        iv_head.setOnClickListener(FriendFragment.this);

        commonTabLayout.setTabData(tabEntities);

        // Uses the child fragment manager so the pages are nested inside this fragment and follow
        // its lifecycle.
        pagerAdapter = new FragmentTabAdapter<Fragment>(getChildFragmentManager(),fragments);

        viewPager.setAdapter(pagerAdapter);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Changing the page fires onPageSelected, which updates currentPosition, so both
                // tap and swipe go through one path.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator when the user swipes, so the tab and page selections
                // match.
                commonTabLayout.setCurrentTab(position);
                currentPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shows the head photo once the views are wired.
        tryLazyLoad();
    }

    @Override
    public void initView() {
        // Assumes the fragment was built through newInstance; with no arguments, getArguments
        // returns null and this line throws.
        sysParam = getArguments().getParcelable(TITLE);
        statusHigh = getArguments().getInt("STATUS_HIGH");
        if (sysParam != null) {
            nearList = sysParam.nearlist;
        }

        // Gives the status-bar background strip exactly the status-bar height.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHigh);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0,statusHigh,0,0);
    }

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        switch (viewid) {
            case R.id.iv_head:
                ((HomePageActivity) getActivity()).openDrawer();
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment stays registered for its whole
        // life.
        EventBus.getDefault().register(FriendFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + FriendFragment.class.getName() + "====" + toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(FriendFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so later touches of iv_head or viewPager before rebinding
        // would see cleared fields.
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug("onDestroyView" + FriendFragment.class.getName() + "====" + toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FriendFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FriendFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before the base call, so anything the base runs from onViewCreated already sees
        // true.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the head photo each time the page becomes visible, so a changed photo shows on
        // return.
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    public FriendFragment() {
    }


    /**
     * Packs the bean and status height into arguments, so the system can recreate the fragment
     * with the same data.
     */
    public static FriendFragment newInstance(SysParamBean bean, int statusHigh) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE, bean);
        bundle.putInt("STATUS_HIGH", statusHigh);
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Shows the current user's head photo, if one is set
    private void tryLazyLoad() {
        // Skips loading when the session has no photo, so iv_head keeps what it shows.
        if (!StringUtils2.isEmpty(UserSession.getHeadpho())) {
            ImageLoader3.display(getContext(), UserSession.getHeadpho(), iv_head);
        }
    }

    // Key of the selected tab, "recomm" when there is none
    public String getCurrentKey() {
        String key = "recomm";
        // The empty catch also covers a null nearList or a position past its end, so an empty list
        // with position 0 yields "recomm".
        try {
            key = nearList.get(currentPosition).key;
        } catch (Exception e) {
        }
        return key;
    }
}

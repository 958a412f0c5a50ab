/*
 * Hosts the PK ranking dialog as two tabbed pages, each a FragmentforPkRankListSubPage built with
 * the same anchor and room ids and index 0 or 1. onCreate reads the ids and start page from the
 * arguments and registers with EventBus. onCreateView removes the title, sizes the window and
 * binds views, and onViewCreated then builds the tabs and the pager. Tab taps and page swipes keep
 * each other and pageIndex in step.
 */
package com.mm.michat.liveroom.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.GiftSentEvent2;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabEntity2;

/**
 * 连麦pk排行榜
 * 我方榜单、对方榜单切换
 */
public class FragmentforPkRankList extends BaseDialogFragment implements View.OnClickListener {

    public FragmentTabAdapter pagerAdapter;
    public Unbinder unbinder;

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Index of the page shown: it starts from the pageIndex argument and then follows every tab
     * tap and page swipe.
     */
    public int pageIndex = 0;
    public String roomId="";
    public String anchorId="";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_pk_ranklist;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be set; a missing pageIndex reads as 0, the first page.
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");
        pageIndex = getArguments().getInt("pageIndex");
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so the title bar
        // is removed before the base view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        configureWindow();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView and drops the EventBus registration made in
        // onCreate.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // 此处可设置dialog显示的位置
            View mView = window.getDecorView();
            // Zero decor padding, so the fixed 270 x 280 dp centred box set below goes wholly to
            // the content; the transparent background lets the layout's own shape show.
            mView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.dpToPx(getContext(), 270.0f);
            lp.height = ScreenUtil.dpToPx(getContext(), 280.0f);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }



    private void initView(){
        initTabs();
    }

    private void initTabs(){
        final ArrayList<TabEntity2> tabEntities = new ArrayList<>();
        // Tab order must match fragment order below: tab 0 is our side's page with index 0, and
        // tab 1 is the opponent's with index 1.
        tabEntities.add(new SimpleTabEntity("我方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        tabEntities.add(new SimpleTabEntity("对方榜单", R.drawable.ic_live_pk_ranklist_tab_triangle, R.drawable.ic_live_pk_ranklist_tab_triangle_null));
        commonTabLayout.setTabData(tabEntities);

        List fragmentsOrder = new ArrayList<>();
        fragmentsOrder.add(FragmentforPkRankListSubPage.newInstance(anchorId,roomId,0));
        fragmentsOrder.add(FragmentforPkRankListSubPage.newInstance(anchorId,roomId,1));

        pagerAdapter=new FragmentTabAdapter<>(getChildFragmentManager(),fragmentsOrder);

        // With two pages, a limit of 1 keeps both sub-pages alive, so switching tabs does not
        // rebuild the other list.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Tab taps move the pager with a smooth scroll, and swipes move the tab back in
        // onPageSelected, so both stay on the same index.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override public void onTabReselect(int position) {
            }

            @Override public void onTabSelect(int position) {
                pageIndex=position;
                viewPager.setCurrentItem(position, true);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                pageIndex = position;
                if(commonTabLayout!=null){
                    commonTabLayout.setCurrentTab(position);
                }
            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Jumps to the page from the arguments once the adapter exists; for index 1,
        // onPageSelected fires and moves the tab too, while index 0 is already the pager's
        // starting page.
        viewPager.setCurrentItem(pageIndex);
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {//4.3+
            if (!isDetached() && isHidden()) {
            }
        }
    }

}

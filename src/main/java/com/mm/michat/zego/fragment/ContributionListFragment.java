/*
 * A fragment that builds one tab page per rank list entry in the SysParamBean passed through
 * newInstance. initView reads the arguments, fills titles and fragments in step so index i of each
 * belongs to the same tab, then connects the tab indicator and the ViewPager. An entry with an
 * empty type gets a RankAverageFragment and any other entry gets a RankDialogFragment for that
 * type.
 */
package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import unnamed.TabPagerAdapter;

public class ContributionListFragment extends RoomBaseFragment {
    @BindView(R.id.magic_indicator)
    public ScrollIndicatorView magic_indicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public List<String> titles = new ArrayList<String>();
    public SysParamBean sysParamBean;
    public String anchorId;
    public String roomId;
    /**
     * The bundle keys here must match the ones initView reads. Note that roomId comes before
     * anchorId in the parameter list.
     */
    public static ContributionListFragment newInstance(SysParamBean sysParamBean,String roomId,String anchorId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("sysParamBean", sysParamBean);
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        ContributionListFragment fragment = new ContributionListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }
    /**
     * Must run after titles and fragments are filled, since the adapter is handed those lists.
     */
    private void setupIndicator() {
        magic_indicator.setSplitAuto(true);
        // The selected tab text is orange #FF7A21 and the others are grey #737373, both at size
        // 15.
        magic_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#FF7A21"), Color.parseColor("#737373")).setSize(15, 15));
        // The bar is 1 dp thick, for example 3 px at density 3.
        magic_indicator.setScrollBar(new ColorBar(getContext(), Color.parseColor("#FF7A21"), ScreenUtil.dpToPx(getContext(), 1.0f)));
        // The cast requires the host context to be a FragmentActivity.
        new IndicatorViewPager(magic_indicator, viewPager).setAdapter(new TabPagerAdapter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(), fragments, titles));
    }
    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sysParamBean = bundle.getParcelable("sysParamBean");
            anchorId = bundle.getString("anchor_id");
            roomId = bundle.getString("room_id");
        }
        // With no rank list or an empty one, no tabs are added and both adapters get empty lists.
        if(sysParamBean.livingmenu != null && sysParamBean.livingmenu.user_ranklist != null && sysParamBean.livingmenu.user_ranklist.size() != 0){
            for(SysParamBean.LiveRankListBean.UserRankListBean userRankListBean : sysParamBean.livingmenu.user_ranklist){
                titles.add(userRankListBean.title);
                if(TextUtils.isEmpty(userRankListBean.type)){
                    fragments.add(RankAverageFragment.newInstance("", anchorId, roomId));
                }else {
                    fragments.add(RankDialogFragment.newInstance(userRankListBean.type,anchorId,roomId));
                }
            }
        }
        setupIndicator();
        // Set after setupIndicator, so this adapter, which uses the child fragment manager, is the
        // last one the ViewPager receives.
        viewPager.setAdapter(new FragmentTabAdapter<Fragment>(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contributionlist;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}

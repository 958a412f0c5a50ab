/*
 * Shows three price-setting pages (message, voice, video) in a pager that is kept in step with a
 * tab strip in both directions. The page it opens on is chosen from the "type" intent extra.
 * getIntentData stores that extra in type, and initView reads type after it has built the tabs,
 * fragments and adapter. onCreate binds the views and registers with EventBus, and onDestroy
 * unregisters. Each RefreshEvent2 delivered on the main thread clears jumpPage on every fragment.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import unnamed.OnTabSelectListener;
import unnamed.RefreshEvent2;
import unnamed.SimpleTabEntity;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabEntity2;

public class SetUserPriceActivity extends MichatBaseActivity {


    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.vp_pricecontent)
    public ViewPager vpPricecontent;

    /**
     * Tab entries and fragments share indices, so index i is both tab i in the strip and page i in
     * the pager.
     */
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;
    /**
     * Picks the opening tab in initView: "video" gives index 2, "sound" gives 1, and any other
     * value gives 0.
     */
    public String type = "sound";

    /**
     * Sets jumpPage to an empty string on each fragment in the list. The cast holds because
     * initView adds only SetUserPriceFragment instances. Any exception is caught and logged, so a
     * failure part-way leaves the remaining fragments unchanged.
     */
    private void clearPriceFragments() {
        try {
            if (fragments != null) {
                int mCount = fragments.size();
                if (mCount > 0) {
                    for (int i = 0; i < mCount; i++) {
                        SetUserPriceFragment tFragment = (SetUserPriceFragment) fragments.get(i);
                        if (tFragment != null) {
                            tFragment.jumpPage = "";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserpriceactivity;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // When the extra is absent, type keeps its default "sound" and the voice price tab opens.
        if (intent.getStringExtra("type") != null) {
            type=intent.getStringExtra("type");
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);

        // The labels read message price, voice price and video price, and they must stay in the
        // same order as the fragments added below.
        tabEntities.add(new SimpleTabEntity("消息价格", 0, 0));
        tabEntities.add(new SimpleTabEntity("语音价格", 0, 0));
        tabEntities.add(new SimpleTabEntity("视频价格", 0, 0));

        // Each fragment is created with its own price kind, "chat", "sound" or "video", which
        // matches the tab at the same index.
        fragments.add(SetUserPriceFragment.newInstance("chat"));
        fragments.add(SetUserPriceFragment.newInstance("sound"));
        fragments.add(SetUserPriceFragment.newInstance("video"));

        commonTabLayout.setTabData(tabEntities);

        // Selecting a tab scrolls the pager smoothly to the matching page. Reselecting the current
        // tab does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpPricecontent.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        vpPricecontent.setAdapter(pagerAdapter);
        // Swiping the pager moves the tab indicator back to match. Together with the tab listener
        // above, this keeps the strip and the pager pointing at the same index.
        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // For example, type "video" selects tab and page 2, while "chat" or an unknown value falls
        // through to 0.
        if("video".equals(type)){
            commonTabLayout.setCurrentTab(2);
            vpPricecontent.setCurrentItem(2);
        }else if("sound".equals(type)){
            commonTabLayout.setCurrentTab(1);
            vpPricecontent.setCurrentItem(1);
        }else{
            commonTabLayout.setCurrentTab(0);
            vpPricecontent.setCurrentItem(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the back icon to onViewClicked.
        ButterKnife.bind(this);
        // Without this registration onEventBus never receives events. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshEvent2 event) {
        // Below JELLY_BEAN_MR2 the finishing and destroyed check is skipped, so the event is
        // handled in any state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // A null event is ignored.
        if (event != null) {
            clearPriceFragments();
        }
    }

}

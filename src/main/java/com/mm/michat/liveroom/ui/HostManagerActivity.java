/*
 * Shows the host's history management screen as two tabs, mute history and removal history, each a
 * list fragment for the same anchor and room ids. initView resolves the ids from intent extras,
 * falling back to the current user id and to "-1". It builds the tab entries and fragments in
 * matching order and links the tab layout and the ViewPager, so choosing a tab moves the pager and
 * swiping the pager moves the tab. The stock title bar is hidden in favour of a back image that
 * finishes the activity. Page start and end are reported to analytics in onResume and onPause.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentTabAdapter;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.TabEntity2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 历史管理
 *
 */

public class HostManagerActivity extends MichatBaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;


    public ImageView backButton;

    public String anchorId, roomId;

    /**
     * Index i here pairs with tabEntities and tabTitles at the same index, so the order of the add
     * calls in initView must match.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    public String[] tabTitles = {"禁言历史", "移除历史"};

    public ArrayList<TabEntity2> tabEntities = new ArrayList<TabEntity2>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_host_manager;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        try {
            // Colours the immersive status bar with a fixed light green; the second argument is
            // passed through unchanged.
            setImmersive(Color.parseColor("#b0eec4"),true);

            titleBar.setLeftImage(R.drawable.ic_top_back);
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            titleBar.setCenterText("历史管理", R.color.TitleBarTextColorPrimary);
            titleBar.setTitleBarCall(this);
            // The title bar is configured but then hidden; the layout's own iv_back image handles
            // going back.
            titleBar.setVisibility(View.GONE);

            ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HostManagerActivity.this.finish();
                }
            });

            Intent intent = getIntent();
            if (intent != null) {
                anchorId = intent.getStringExtra("anchor_id");
                roomId = intent.getStringExtra("room_id");
            }

            // With no anchor_id extra, the current user is treated as the anchor.
            if (TextUtils.isEmpty(anchorId)) {
                anchorId = UserSession.getUserid();
            }

            // "-1" stands in whenever the room_id extra is missing or empty.
            if (TextUtils.isEmpty(roomId)) {
                roomId = "-1";
            }

            //初始化
            tabEntities.add( new SimpleTabEntity(tabTitles[0], 0, 0));
            tabEntities.add( new SimpleTabEntity(tabTitles[1], 0, 0));

            fragments.add(LiveManagerNoSpeakListFragment.newInstance(anchorId, roomId));
            fragments.add(LiveManagerRemoveListFragment.newInstance(anchorId, roomId));

            commonTabLayout.setTabData(tabEntities);
            // The limit equals the fragment count (2 here), so both history pages stay alive while
            // switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position) {

                }

                @Override
                public void onTabSelect(int position) {
                    // A tab tap scrolls the pager with animation; the page listener below then
                    // keeps the tab highlight in step with swipes.
                    viewPager.setCurrentItem(position, true);
                }
            });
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

            // Opens on the mute history page.
            viewPager.setCurrentItem(0);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }



    @Override
    public void onResume() {
        // The page timing started here is closed by onPageEnd in onPause.
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart(HostManagerActivity.class.getSimpleName());//統計頁面
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面
        MobclickAgent.onPageEnd(HostManagerActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a four-tab friend picker and, when a ShareFriendEvent arrives, opens a share dialog for
 * the honor passed in by the launching intent. initView reads that honor info, then initTabs
 * builds matching lists of tab titles and pages and links the tab strip and the pager in both
 * directions. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy. Between those calls, onEventBus fills the shared honor object with the chosen friend
 * and the current user, then shows ShareHonorGet.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.home.ui.fragment.FollowerFragment;
import com.mm.michat.home.ui.fragment.LastTalkFriendFragment;
import com.mm.michat.home.ui.fragment.TalkFriendFragment;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.personal.ui.fragment.ShareHonorGet;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentTabAdapter;
import unnamed.Logger;
import unnamed.OnTabSelectListener;
import unnamed.ShareFriendEvent;
import unnamed.SimpleTabEntity;
import unnamed.StatusBarUtil;
import unnamed.TabEntity2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseFriendListActivity extends MichatBaseActivity {
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Holds the tab titles. Index i here titles the page at index i of fragments, so both lists
     * must be filled in the same order.
     */
    public ArrayList<TabEntity2> tabEntities = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Parcelable read from the launching intent under "honorinfo". It goes to the first page and
     * is later overwritten field by field in onEventBus.
     */
    public ShareHororInfo shareHonorInfo;

    /**
     * Needs the bound views and shareHonorInfo, so it runs at the end of initView. Calling it
     * twice would append a second set of four tabs and pages.
     */
    private void initTabs() {
        tabEntities.add(new SimpleTabEntity("最近联系", 0, 0));
        tabEntities.add(new SimpleTabEntity("聊友", 0, 0));
        tabEntities.add(new SimpleTabEntity("关注", 0, 0));
        tabEntities.add(new SimpleTabEntity("粉丝", 0, 0));

        // Only the recent-contacts page gets the honor object. The other three pages get the mode
        // string "share".
        fragments.add(LastTalkFriendFragment.newInstance(shareHonorInfo));
        fragments.add(TalkFriendFragment.newInstance("share"));
        fragments.add(FollowFragment.newInstance("share"));
        fragments.add(FollowerFragment.newInstance("share"));

        commonTabLayout.setTabData(tabEntities);
        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A tab tap scrolls the pager with animation, and the page listener below moves the
        // highlight on a swipe. Without both listeners, the tab strip and the page shown would
        // drift apart.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_common_title_tab_adapter;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("选择好友", R.color.text_ff333333);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);

        // Must come before initTabs, because the first fragment is created with this value.
        shareHonorInfo = getIntent().getParcelableExtra("honorinfo");
        initTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true);
        // Needed for onEventBus to receive events. The matching unregister in onDestroy stops the
        // bus from keeping a finished activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The finishing or destroyed check runs only from API 18 up, so on
     * older devices an event is handled without it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShareFriendEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            try {
                // Overwrites the shared honor object in place: the chosen friend as receiver, the
                // logged-in user as sender, plus the friend's nickname and photo. The dialog is
                // then built from it. An exception in any of these steps is logged, and the
                // activity stays open.
                shareHonorInfo.userid = event.userid;
                shareHonorInfo.sendid = UserSession.getUserid();
                shareHonorInfo.nickname = event.nickname;
                shareHonorInfo.headpho = event.headpho;
                new ShareHonorGet(shareHonorInfo).show(getSupportFragmentManager());

            } catch (Exception e) {
                Logger.logError("弹出分享框失败,e:" + e.getMessage());
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, with the class's simple name as the page label.
        MobclickAgent.onPageEnd(ChooseFriendListActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ChooseFriendListActivity.class.getSimpleName());
    }

    @Override
    public void initTopTitleBar() {

    }

    @OnClick({R.id.iv_title_goback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The back arrow in the layout closes the picker without a result.
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }
}

package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.PersonalScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first tab: the recommended users the backend lists, shown under the list's menu row on a
 * phone-sized window, the search by user number that opens the found user's profile, and a
 * refresh that cannot reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainFragmentTest {
    HomeHost host;

    @Before
    public void start() throws Exception {
        host = new HomeHost();
        host.startHome();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void firstTabListsTheBackendsUsers() throws Exception {
        MainFragment tab = host.tab("first");

        assertEquals("recommend", host.backend.lastRequest("/home/get_user_list.php").fields.get("tab"));
        RecyclerView list = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        View menu = list.getLayoutManager().findViewByPosition(0);
        View user = list.getLayoutManager().findViewByPosition(1);
        assertTrue(list.getHeight() > 0);
        assertTrue(menu.getBottom() > menu.getTop() && menu.getBottom() <= user.getTop());
        assertTrue(user.getTop() < list.getHeight());
        assertNotNull(HomeHost.findText(user, "小雨"));
    }

    @Test
    public void searchByNumberOpensTheUsersProfile() throws Exception {
        MainFragment tab = host.tab("first");

        tab.etSearch.setText("200002");
        tab.tvSearch.performClick();
        Intent profile = host.nextActivity();

        assertEquals("200002", host.backend.lastRequest("/user/get_user_info.php").fields.get("usernum"));
        assertEquals("com.mm.michat.home.ui.activity.OtherUserInfoActivity", profile.getComponent().getClassName());
        assertEquals("search", profile.getStringExtra("useScene"));
        OtherUserInfoReqParam user = profile.getParcelableExtra("otheruserinfo");
        assertEquals("小雨", user.nickname);
    }

    @Test
    public void anEmptyNearListOpensTheFirstTabWithNoPage() throws Exception {
        host.stop();
        host = new HomeHost(Collections.singletonMap("setting/get_sys_param.php", HomeScreens.sysParamsWith("nearlist", "[]")));
        host.startHome();
        MainFragment tab = host.tab("first");

        assertEquals(0, tab.viewPager.getAdapter().getCount());
    }

    @Test
    public void aRefreshWithTheServerUnreachableEndsWithTheNetworkMessage() throws Exception {
        MainFragment tab = host.tab("first");
        RecommendFragment list = HomeScreens.fragment(tab.getChildFragmentManager(), RecommendFragment.class);
        host.stop();

        list.recyclerView.showRefresh();
        list.onRefresh();
        PersonalScreens.waitFor(() -> !list.recyclerView.mPtrLayout.isRefreshing(), 20000);

        assertFalse(list.recyclerView.mPtrLayout.isRefreshing());
        assertEquals("网络连接失败，请检查您的网络", HomeScreens.lastToast());
    }
}

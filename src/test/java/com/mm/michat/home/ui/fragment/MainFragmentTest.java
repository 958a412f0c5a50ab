/*
 * Exercises the home screen's first tab, MainFragment, under Robolectric. start() provides a
 * running HomeHost; tests that need other backend answers stop it and start a new HomeHost with
 * their own path-keyed answers. The tab is reached through host.tab("first"), and its
 * EasyRecyclerView's inner RecyclerView is inspected by adapter position or by attached child.
 * Requests are checked through host.backend.lastRequest. Position 0 of the list is the menu row,
 * so the first user sits at position 1.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PersonalInfoViewHolder;
import unnamed.UserInfoViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The first tab: the recommended users the backend lists, shown under the list's menu row on a
 * phone-sized window, each with its verify badge in its own colour (a row reused for another user
 * shows only that user's age, in the colour of the user's sex), the search by user number that
 * opens the found user's profile, and a refresh that cannot reach the server.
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

    /**
     * The phone-sized window qualifier gives the list a real height, so the positions checked
     * below are laid out rather than zero-sized.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void firstTabListsTheBackendsUsers() throws Exception {
        MainFragment tab = host.tab("first");

        assertEquals("recommend", host.backend.lastRequest("/home/get_user_list.php").fields.get("tab"));
        RecyclerView list = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        View menu = list.getLayoutManager().findViewByPosition(0);
        View user = list.getLayoutManager().findViewByPosition(1);
        assertTrue(list.getHeight() > 0);
        // The menu row must have some height and must end at or above the first user's top, and
        // that user must start inside the visible list.
        assertTrue(menu.getBottom() > menu.getTop() && menu.getBottom() <= user.getTop());
        assertTrue(user.getTop() < list.getHeight());
        assertNotNull(HomeHost.findText(user, "小雨"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachUsersVerifyBadgeShowsItsOwnColour() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // The near list has a single entry, the recommend box, so the tab shows only that list.
        answers.put("setting/get_sys_param.php", HomeScreens.sysParamsWith("nearlist", "[{\"key\": \"recommend\", \"title\": \"推荐\", "
                + "\"type\": \"box\", \"location\": \"0\", \"adheight\": \"0\", \"in\": 1}]"));
        // The stock user list from the backend.data folder is patched with String.replace, which
        // changes every match. All verified entries get 真人 in #FF6600, and all unverified ones get
        // 新人 in #3399FF. The checks below assume the first two user rows in that file are one
        // verified then one unverified, and that the file writes "verify": with exactly this
        // spacing.
        answers.put("home/get_user_list.php", new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "home/get_user_list.php.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"verify\": \"1\",", "\"verify\": \"1\", \"verify_name\": \"真人\", \"verify_color\": \"#FF6600\",")
                .replace("\"verify\": \"0\",", "\"verify\": \"0\", \"verify_name\": \"新人\", \"verify_color\": \"#3399FF\","));
        // The host from start() is stopped before a new one with these answers takes its place.
        host.stop();
        host = new HomeHost(answers);
        host.startHome();
        MainFragment tab = host.tab("first");

        RecyclerView list = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        List<TextView> badges = new ArrayList<>();
        // Only attached children are scanned, in layout order. Holders of other types, such as the
        // menu row, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof PersonalInfoViewHolder) {
                badges.add(((PersonalInfoViewHolder) holder).verifyView);
            }
        }
        assertEquals("真人", badges.get(0).getText().toString());
        // GradientDrawable.getColor returns a ColorStateList, and its default colour is the fill
        // the badge was given.
        assertEquals(Color.parseColor("#FF6600"), ((GradientDrawable) badges.get(0).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.parseColor("#3399FF"), ((GradientDrawable) badges.get(1).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aRowReusedFromALadyForAManShowsOnlyHisAgeInHisColour() throws Exception {
        host.stop();
        // User 200002 is sex 2, age 24, and user 200004 is sex 1, age 26. With the menu row first,
        // they sit at positions 1 and 2.
        host = new HomeHost(Collections.singletonMap("home/get_user_list.php", "{\"errno\": 0, \"content\": \"\", \"data\": ["
                + "{\"itemtype\": \"0\", \"userid\": \"200002\", \"nickname\": \"小雨\", \"sex\": \"2\", \"age\": \"24\"},"
                + "{\"itemtype\": \"0\", \"userid\": \"200004\", \"nickname\": \"阿杰\", \"sex\": \"1\", \"age\": \"26\"}]}"));
        host.startHome();
        MainFragment tab = host.tab("first");
        RecyclerView list = ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        UserInfoViewHolder row = (UserInfoViewHolder) HomeHost.row(list, 1);
        assertEquals(tab.getResources().getColor(R.color.rankinfoladyagebg),
                ((GradientDrawable) row.ladyAgeView.getBackground()).getColor().getDefaultColor());

        // Binding position 2 into the holder already bound to position 1 imitates RecyclerView
        // reusing a row. The lady age view set for 小雨 must be hidden, and the man's age and colour
        // must be set.
        list.getAdapter().bindViewHolder(row, 2);

        assertEquals(View.GONE, row.ladyAgeView.getVisibility());
        assertEquals("26", row.manAgeView.getText().toString());
        assertEquals(tab.getResources().getColor(R.color.rankinfomanagebg),
                ((GradientDrawable) row.manAgeView.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void searchByNumberOpensTheUsersProfile() throws Exception {
        MainFragment tab = host.tab("first");

        tab.etSearch.setText("200002");
        tab.tvSearch.performClick();
        Intent profile = host.nextActivity();

        // The typed number goes out as usernum. The profile intent carries the search scene and
        // the user that the backend returned.
        assertEquals("200002", host.backend.lastRequest("/user/get_user_info.php").fields.get("usernum"));
        assertEquals("com.mm.michat.home.ui.activity.OtherUserInfoActivity", profile.getComponent().getClassName());
        assertEquals("search", profile.getStringExtra("useScene"));
        OtherUserInfoReqParam user = profile.getParcelableExtra("otheruserinfo");
        assertEquals("小雨", user.nickname);
    }

    @Test
    public void anEmptyNearListOpensTheFirstTabWithNoPage() throws Exception {
        host.stop();
        // With an empty near list the tab still opens, with a pager adapter of zero pages.
        host = new HomeHost(Collections.singletonMap("setting/get_sys_param.php", HomeScreens.sysParamsWith("nearlist", "[]")));
        host.startHome();
        MainFragment tab = host.tab("first");

        assertEquals(0, tab.viewPager.getAdapter().getCount());
    }

    @Test
    public void aRefreshWithTheServerUnreachableEndsWithTheNetworkMessage() throws Exception {
        MainFragment tab = host.tab("first");
        RecommendFragment list = HomeScreens.fragment(tab.getChildFragmentManager(), RecommendFragment.class);
        // Stopping the host before the refresh is what makes the server unreachable.
        host.stop();

        // showRefresh sets the refreshing state that the failed request must clear. waitFor polls
        // until it is cleared or the limit of 20000 passes.
        list.recyclerView.showRefresh();
        list.onRefresh();
        PersonalScreens.waitFor(() -> !list.recyclerView.mPtrLayout.isRefreshing(), 20000);

        assertFalse(list.recyclerView.mPtrLayout.isRefreshing());
        assertEquals("网络连接失败，请检查您的网络", HomeScreens.lastToast());
    }
}

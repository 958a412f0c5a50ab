/*
 * Starts home with a system-parameter answer whose nearlist holds a single follow tab, with
 * follow_recomm switched from 0 to 1, and with an empty user list. It then checks that the follow
 * page asks the user list with tab follow and also asks the nearby-users path. Finally it checks
 * that the page shows the recommendation block, with users in its adapter.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The follow list of the first tab (a home list keyed "follow"): with the server's follow_recomm
 * "1" and no follows, it loads the backend's recommended users and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommendFragmentTest {

    @Test
    public void followTabWithNoFollowsShowsRecommendations() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // The replace only takes effect if the default answer spells follow_recomm exactly as
        // "follow_recomm":"0". Otherwise the answer keeps that setting at 0.
        answers.put("setting/get_sys_param.php", HomeScreens.sysParamsWith("nearlist", "[{\"key\": \"follow\", \"title\": \"关注\", "
                + "\"type\": \"line\", \"location\": \"0\", \"adheight\": \"0\", \"in\": 1}]")
                .replace("\"follow_recomm\":\"0\"", "\"follow_recomm\":\"1\""));
        // An empty data array means the user has no follows, which is the case where
        // recommendations are loaded.
        answers.put("home/get_user_list.php", "{\"errno\": 0, \"content\": \"\", \"data\": []}");
        HomeHost host = new HomeHost(answers);
        try {
            host.startHome();
            MainFragment tab = host.tab("first");
            RecommendFragment follow = HomeScreens.fragment(tab.getChildFragmentManager(), RecommendFragment.class);

            assertEquals("follow", host.backend.lastRequest("/home/get_user_list.php").fields.get("tab"));
            assertNotNull(host.backend.lastRequest("/home/get_nearby_users.php"));
            assertEquals(View.VISIBLE, follow.ll_more_empty_recommend.getVisibility());
            assertEquals("晓晴", follow.ll_more_empty_recommend.adapter.getItem(0).nickname);
        } finally {
            // followRecomm is a static field of the application that the run can leave changed.
            // Resetting it in finally keeps later tests in the same process from inheriting it.
            host.stop();
            MiChatApplication.followRecomm = "0";
        }
    }
}

package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.RankListFragmentK1;
import com.mm.michat.personal.model.RankModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * The rankings: the rank kinds and periods come from the sys params' rank menu, and the first
 * period's list shows the backend's ranked users.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RankActivityTest {

    @Test
    public void rankListOfTheMenusFirstKind() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openRanking(home, "nvshen", "day");
            RankActivity rank = HomeScreens.open(RankActivity.class);

            assertEquals("nvshen", backend.lastRequest("/home/get_rank_list.php").fields.get("datatype"));
            assertEquals("day", backend.lastRequest("/home/get_rank_list.php").fields.get("timetype"));
            RankListFragmentK1 list = HomeScreens.fragment(rank.getSupportFragmentManager(), RankListFragmentK1.class);
            assertEquals(4, list.adapter.getCount());
            assertEquals("小雨", ((RankModel) list.adapter.getItem(0)).nickname);
        } finally {
            backend.stop();
        }
    }
}

package com.mm.michat.home.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.fragment.RankListFragmentK1;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.model.RankModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The rankings: the rank kinds and periods come from the sys params' rank menu, and the first
 * period's list shows the backend's ranked users, its rows laid out inside a phone's window; a page
 * that leaves the "more" footer in sight has it ask for the next page, and an empty page turns it
 * into the "no more" footer. An empty rank menu opens the screen with no page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RankActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rankListOfTheMenusFirstKind() throws Exception {
        BackendServer backend = HomeScreens.backend("home/get_rank_list.php",
                "{\"errno\": 0, \"content\": \"\", \"data\": [{\"userid\": \"200002\", \"nickname\": \"小雨\", \"hide\": 0}]}");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openRanking(home, "nvshen", "day");
            RankActivity rank = HomeScreens.open(RankActivity.class);

            // The sys params hold one rank kind: one page.
            assertEquals(1, rank.viewPager.getAdapter().getCount());
            assertEquals("nvshen", backend.lastRequest("/home/get_rank_list.php").fields.get("datatype"));
            assertEquals("day", backend.lastRequest("/home/get_rank_list.php").fields.get("timetype"));
            RankListFragmentK1 list = HomeScreens.fragment(rank.getSupportFragmentManager(), RankListFragmentK1.class);
            assertEquals("小雨", ((RankModel) list.adapter.getItem(0)).nickname);
            RecyclerView rows = list.recyclerView.getRecyclerView();
            View first = rows.getLayoutManager().findViewByPosition(0);
            int[] at = new int[2];
            first.getLocationInWindow(at);
            assertTrue(rows.getHeight() > 0 && first.getHeight() > 0);
            assertTrue(at[1] >= 0 && at[1] + first.getHeight() <= rank.getWindow().getDecorView().getHeight());
            assertNotNull(HomeScreens.find(first, "小雨"));
            PersonalScreens.waitFor(() -> list.adapter.getCount() == 2, 5000);
            assertEquals("1", backend.lastRequest("/home/get_rank_list.php").fields.get("pagenum"));
            assertEquals(2, list.adapter.getCount());

            Files.write(new File(backend.dataDir, "home/get_rank_list.php.json").toPath(),
                    "{\"errno\": 0, \"content\": \"\", \"data\": []}".getBytes(StandardCharsets.UTF_8));
            rows.scrollToPosition(2);
            // The footer turns into "no more" where the user scrolled to, and the list stays there.
            PersonalScreens.waitFor(() -> HomeScreens.find(rows, "没有更多了") != null, 5000);
            PersonalScreens.waitFor(() -> false, 500);
            assertEquals("2", backend.lastRequest("/home/get_rank_list.php").fields.get("pagenum"));
            View footer = rows.getLayoutManager().findViewByPosition(2);
            assertNotNull(HomeScreens.find(footer, "没有更多了"));
            assertTrue(footer.getBottom() <= rows.getHeight());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEmptyRankMenuOpensWithNoPage() throws Exception {
        BackendServer backend = HomeScreens.backend("setting/get_sys_param.php", HomeScreens.sysParamsWith("rankmenu", "[]"));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openRanking(home, "nvshen", "day");
            RankActivity rank = HomeScreens.open(RankActivity.class);

            assertEquals(0, rank.viewPager.getAdapter().getCount());
        } finally {
            backend.stop();
        }
    }
}

package com.mm.michat.personal.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Arrays;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * A user's guardians: the page shows the backend's guardians of the user in a tab per level, and
 * with gold and silver guardians but no bronze one it opens on the silver tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserGuardListActivityTest {

    @Test
    public void opensOnTheSilverGuardians() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            UserGuardListActivity guards = PersonalScreens.route(UserGuardListActivity.class, from -> Navigator.openGuardList(from, "200002"));
            PersonalScreens.waitFor(() -> guards.titles.size() == 3, 5000);

            assertEquals("200002", backend.lastRequest("/user/get_user_guard_list.php").fields.get("userid"));
            assertEquals(Arrays.asList("青铜守护(0)", "白银守护(1)", "黄金守护(1)"), guards.titles);
            assertEquals("“小雨”的守护者", guards.nickname.getText().toString());
            assertEquals(1, guards.viewPager.getCurrentItem());
        } finally {
            backend.stop();
        }
    }
}

package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * The quick profile set-up after signing up: it shows the backend's own profile, a changed
 * nickname goes to the backend with the rest, and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickSetUserInfoBySelfActivity2Test {

    @Test
    public void setUpProfileAndGoHome() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator.openProfileSetup(home, false);
            QuickSetUserInfoBySelfActivity2 setup = HomeScreens.open(QuickSetUserInfoBySelfActivity2.class);
            assertEquals("阿明", setup.etNickname.getText().toString());

            setup.etNickname.setText("明明");
            // Deleting a selection of several characters removes all of them.
            setup.etNickname.getText().append("小小");
            setup.etNickname.getText().delete(2, 4);
            setup.rbCommit.performClick();
            HomeScreens.idle(500);

            assertEquals("明明", backend.lastRequest("/user/update_user_info.php").fields.get("nickname"));
            assertEquals("1995-06-18", backend.lastRequest("/user/update_user_info.php").fields.get("birthday"));
            assertEquals("me", HomeScreens.next(HomeActivity.class).getStringExtra("location"));
        } finally {
            backend.stop();
        }
    }
}

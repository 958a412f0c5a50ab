package com.mm.michat.home.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;

/**
 * Another user's profile, opened by the router as the lists open it: the backend's profile is
 * shown, the follow button follows the user, and the more menu's report item leads to the report
 * screen, which sends the report.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherUserInfoActivityTest {

    @Test
    public void profileFollowAndReport() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity profile = HomeScreens.open(OtherUserInfoActivity.class);

            assertEquals("200002", backend.lastRequest("/user/get_user_info.php").fields.get("userid"));
            assertEquals("小雨", profile.tvNickname.getText().toString());

            profile.dcbLadyFollowuser.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/follow.php").fields.get("userid"));
            assertEquals("已关注", profile.dcbLadyFollowuser.getText().toString());

            profile.ivMore.performClick();
            HomeScreens.tapInDialog("举报");
            AccusationUserActivity report = HomeScreens.open(AccusationUserActivity.class);
            report.etMemo.setText("发广告");
            report.tvRight.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/user/report_user.php").fields.get("userid"));
            assertEquals("发广告", backend.lastRequest("/user/report_user.php").fields.get("memo"));
        } finally {
            backend.stop();
        }
    }
}

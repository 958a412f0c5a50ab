/*
 * Checks the home screen reached through the app's real start. Its bottom tabs come from the sys
 * params' bottomMenuList, its start-up sends the user info, client login and message requests, and
 * its tab taps switch pages or raise double-tap events. The test instance subscribes itself on the
 * default EventBus only around the double taps and unregisters in finally. A logout-like login
 * mode must send a tab tap to the login screen. An update with no storage must end with the update
 * button visible again and no download running.
 */
package com.mm.michat.home.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.login.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import unnamed.AnchorTypeHelper;
import unnamed.TabDoubleClickEvent;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after the app's start: its bottom tabs come from the sys params' bottom menu, it
 * asks the backend for the user's info, reports the login and syncs the messages; a tap switches
 * the page and a second quick tap on the current tab is told to the tabs. After a logout a tap
 * opens the login instead. A newer version in the sys params shows the update dialog; when its
 * download fails the update button shows again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeActivityTest {

    /**
     * Filled by onEvent with the key of each double-tap event received while this test is
     * registered.
     */
    public List<String> doubleTaps = new ArrayList<>();

    @Subscribe
    public void onEvent(TabDoubleClickEvent event) {
        doubleTaps.add(event.key);
    }

    @Test
    public void tabsFromSysParamsStartUpCallsAndTabTaps() throws Exception {
        // The backend is started directly with only the sys params replaced, so the login answer
        // keeps its default data.
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                HomeScreens.sysParamsWith("bottomMenuList", "[{\"key\":\"first\",\"name\":\"首页\"},"
                        + "{\"key\":\"trends\",\"name\":\"广场\"},{\"key\":\"rank\",\"name\":\"排行\"},{\"key\":\"me\",\"name\":\"我的\"}]")));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(1000);

            // The names and the page count follow the four bottom menu entries, in order.
            assertEquals(java.util.Arrays.asList("首页", "广场", "排行", "我的"), home.tabNames);
            assertEquals(4, home.viewPger.getAdapter().getCount());
            assertNotNull(backend.lastRequest("/user/get_user_info_byself.php"));
            assertNotNull(backend.lastRequest("/setting/set_client_login.php"));
            assertNotNull(backend.lastRequest("/user/get_message_data.php"));

            // The first tap only switches to page 2 and happens before registering, so any event
            // it might raise is not recorded.
            home.bottomCommonTabsIndicator.getChildAt(2).performClick();
            assertEquals(2, home.viewPger.getCurrentItem());
            EventBus.getDefault().register(this);
            home.bottomCommonTabsIndicator.getChildAt(2).performClick();
            home.bottomCommonTabsIndicator.getChildAt(2).performClick();
            // Of the two taps after registering, exactly one event must arrive, and it carries the
            // tab key "rank".
            assertEquals(Collections.singletonList("rank"), doubleTaps);
        } finally {
            // The default EventBus is shared by the whole process, so the test object is
            // unregistered even when an assertion fails.
            EventBus.getDefault().unregister(this);
            backend.stop();
        }
    }

    @Test
    public void aTabTapAfterLogoutOpensTheLogin() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(500);
            // Login mode "3" makes the session look logged out.
            UserSession.setUserLoginMode("3");  // as the account settings' logout leaves it

            home.bottomCommonTabsIndicator.getChildAt(1).performClick();
            HomeScreens.next(LoginActivity.class);
            // The tap must open the login and leave the pager on page 0.
            assertEquals(0, home.viewPger.getCurrentItem());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedUpdateDownloadShowsTheUpdateButtonAgain() throws Exception {
        // The upgrade entry's version is set high enough that the app treats it as newer and shows
        // the update dialog.
        BackendServer backend = HomeScreens.backend("setting/get_sys_param.php", HomeScreens.sysParamsWith("upgrade",
                "{\"version\":999999,\"title\":\"发现新版本\",\"url\":\"http://localhost/base.apk\"}"));
        try {
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            // Registering the downloads provider package makes the app see the system download
            // component as present.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
            // With external storage removed, the download cannot start, which is the failure this
            // test needs.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);  // no storage card
            Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup();
            HomeScreens.idle(1000);

            AnchorTypeHelper update = AnchorTypeHelper.getInstance();
            update.rb_up.performClick();
            HomeScreens.idle(1000);
            // After the failed start, the downloading flag must be false and the update button
            // visible, so the user can tap it again.
            assertFalse(update.downloading);
            assertEquals(View.VISIBLE, update.rb_up.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

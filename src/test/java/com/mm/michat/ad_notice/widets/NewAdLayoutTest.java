/*
 * Builds a NewAdLayout in a bare activity against a local backend that serves the ad list. The
 * tests wait until the pager's adapter appears, which marks a finished load. The first test checks
 * the pages and where a tap leads. The second checks that a touch with no parent pager does not
 * fail. The third advances the main looper's clock to check when banners turn and wrap.
 */
package com.mm.michat.ad_notice.widets;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ad banners in a list: NewAdLayout loads the backend's ad list, shows a page per ad, and a tap
 * on a banner opens its link.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewAdLayoutTest {

    @Test
    public void adListShowsBannersThatOpenTheirLinks() throws Exception {
        // Two ads with empty images and distinct links, so the tap below can be matched to the
        // first one.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_ad_list.php",
                "{\"errno\":0,\"content\":\"\",\"data\":["
                        + "{\"type\":\"4\",\"img\":\"\",\"jump_url\":\"web://http://127.0.0.1/a.html\"},"
                        + "{\"type\":\"4\",\"img\":\"\",\"jump_url\":\"web://http://127.0.0.1/b.html\"}]}"));
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            NewAdLayout ads = new NewAdLayout(screen, Robolectric.buildAttributeSet().build());
            screen.setContentView(ads);
            // Polls up to 200 × 20 ms = 4 s for the ad list to load and an adapter to be set.
            for (int i = 0; i < 200 && ads.bannerPager.getAdapter() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // One more idle runs work that was posted after the adapter was set.
            ShadowLooper.idleMainLooper();

            assertEquals(2, ads.bannerPager.getAdapter().getCount());
            // adViews keeps the pages in list order, so index 0 is the first ad.
            ads.adViews.get(0).findViewById(R.id.img_banner_bg).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals("web://http://127.0.0.1/a.html", link.getStringExtra("URI"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void touchOnBannerOutsideAnyPagerIsTaken() {
        // No backend is started and nothing is asserted, so the test passes if the down event is
        // dispatched without throwing.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        NewAdLayout ads = new NewAdLayout(screen, Robolectric.buildAttributeSet().build());
        screen.setContentView(ads);
        ShadowLooper.idleMainLooper();

        // The banner has no pager above it, so there is no parent to keep from intercepting.
        ads.bannerPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void bannersTurnAfterTheirKeepTimeAndWrapAround() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_ad_list.php",
                "{\"errno\":0,\"content\":\"\",\"data\":["
                        + "{\"type\":\"4\",\"img\":\"\",\"keep_time\":\"4000\"},"
                        + "{\"type\":\"4\",\"img\":\"\",\"keep_time\":\"1000\"}]}"));
        // selectedTab is static, so it is saved here and restored in finally for the tests after
        // this one.
        String tab = HomeActivity.selectedTab;
        try {
            // On the live tab the banners play from the first load.
            HomeActivity.selectedTab = "live";
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            NewAdLayout ads = new NewAdLayout(screen, Robolectric.buildAttributeSet().build());
            screen.setContentView(ads);
            for (int i = 0; i < 200 && ads.bannerPager.getAdapter() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            // The first banner keeps 4000 ms, so 4000 ms of looper time turns to item 1.
            ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
            assertEquals(1, ads.bannerPager.getCurrentItem());
            // Under 3 s counts as 5 s, and the last banner stays a second longer.
            ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
            assertEquals(1, ads.bannerPager.getCurrentItem());
            // Item 1 has a keep time of 1000 ms, which counts as 5000, plus 1000 for being last:
            // 6000 ms. At 5900 it stays, and at 6000 it wraps to item 0.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(0, ads.bannerPager.getCurrentItem());
        } finally {
            HomeActivity.selectedTab = tab;
            backend.stop();
        }
    }
}

package com.mm.michat.ad_notice.widets;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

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
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_ad_list.php",
                "{\"errno\":0,\"content\":\"\",\"data\":["
                        + "{\"type\":\"4\",\"img\":\"\",\"jump_url\":\"web://http://127.0.0.1/a.html\"},"
                        + "{\"type\":\"4\",\"img\":\"\",\"jump_url\":\"web://http://127.0.0.1/b.html\"}]}"));
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            NewAdLayout ads = new NewAdLayout(screen, Robolectric.buildAttributeSet().build());
            screen.setContentView(ads);
            for (int i = 0; i < 200 && ads.bannerPager.getAdapter() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();

            assertEquals(2, ads.bannerPager.getAdapter().getCount());
            ads.adViews.get(0).findViewById(R.id.img_banner_bg).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals("web://http://127.0.0.1/a.html", link.getStringExtra("URI"));
        } finally {
            backend.stop();
        }
    }
}

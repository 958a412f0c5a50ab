package com.mm.michat.common.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link from outside starts the app: the launcher's splash opens and the link's query waits for home; with
 * the app running, home opens the link at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThirdLaunchActivityTest {

    @Test
    public void coldLinkOpensSplashAndKeepsQuery() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("socialapp://open?url=in%3A%2F%2Fhome"));

        ThirdLaunchActivity trampoline = Robolectric.buildActivity(ThirdLaunchActivity.class, link).setup().get();

        // getNextStartedActivity returns starts in order, so the splash must be the first activity
        // started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("url=in://home", MiChatApplication.schemeUri);
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void linkWhileRunningOpensFromHome() throws Exception {
        // The backend serves home's data and is stopped in finally, so a failing assertion does
        // not leave it running.
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            // Idling for 500 lets home finish its startup work before the link arrives.
            HomeScreens.idle(500);
            // One task whose base activity is home is fed to the ActivityManager shadow, so the
            // app reads as already running.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = home.getComponentName();
            shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

            // Only setup is needed; the web intent is expected from home's shadow, not from the
            // trampoline's.
            Robolectric.buildActivity(ThirdLaunchActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("socialapp://open?web://http://127.0.0.1/event.html"))).setup();

            Intent web = shadowOf(home).getNextStartedActivity();
            assertEquals(home.getPackageName() + ".intent.action.webActivity", web.getAction());
            assertEquals("web://http://127.0.0.1/event.html", web.getStringExtra("URI"));
        } finally {
            backend.stop();
        }
    }
}

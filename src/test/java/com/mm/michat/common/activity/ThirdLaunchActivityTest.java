package com.mm.michat.common.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link from outside starts the app: the splash opens and the link's query waits for home.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLaunchActivityTest {

    @Test
    public void coldLinkOpensSplashAndKeepsQuery() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zhiya://open?url=in%3A%2F%2Fhome"));

        ThirdLaunchActivity trampoline = Robolectric.buildActivity(ThirdLaunchActivity.class, link).setup().get();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("url=in://home", MiChatApplication.schemeUri);
        assertTrue(trampoline.isFinishing());
    }
}

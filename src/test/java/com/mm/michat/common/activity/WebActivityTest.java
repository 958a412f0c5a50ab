package com.mm.michat.common.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server link opened in the app's web page: the router starts WebActivity, which loads the
 * link with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void serverLinkLoadsInWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "http://127.0.0.1:8009/views/clientpage/regiter_protocol.php";

        Navigator.openWebPage("", "用户协议", "web://" + link, app, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals(link, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("用户协议", web.tvTitle.getText().toString());
    }
}

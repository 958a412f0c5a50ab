package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An outside link (gogo://...) opened in the app: DeepLinkHandler starts the external web page by
 * its action, which loads the page the link names, and the page's back control closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalWebActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void outsideLinkLoadsInExternalWebPageAndBackClosesIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:8009/views/clientpage/activity.php";

        DeepLinkHandler.handleUrl("gogo://" + page, screen);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Resolving through the package manager shows that the intent's action maps to
        // ExternalWebActivity, not merely that some intent was started.
        assertEquals(ExternalWebActivity.class.getName(),
                screen.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();

        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        // The page gets the window's room (Robolectric's WebView takes no frame, so its measure is read).
        assertTrue(web.webView.getMeasuredHeight() > 0 && web.ivTitleGoback.isShown());
        web.ivTitleGoback.performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void passwordGoesOnlyToTheAppsOwnHost() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The encrypted query is built with CryptoUtils.encrypt from the app's key fields. It is
        // appended unchanged to both URLs, so only the host differs between the two loads.
        String query = "?ShanaiSign=" + CryptoUtils.encrypt("needuserid=true&needpwd=true&pagefrom=activity",
                MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        DeepLinkHandler.handleUrl("gogo://http://" + MiChatApplication.apiHost + "/activity.php" + query, screen);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(web.webView).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));

        // Calling the page's own client acts as a link tapped in the page. The same query goes
        // along, yet the header must be dropped, so the header follows the host and not the query.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://shop.example/pay.html" + query);
        assertEquals("https://shop.example/pay.html" + query, shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(shadowOf(web.webView).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
    }

    @Test
    public void pageFileInputGetsThePickedImageWithoutACameraApp() {
        MiChatApplication.initialCount = 1;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkHandler.handleUrl("gogo://http://127.0.0.1:8009/views/clientpage/upload.php", screen);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The shared helper asserts that a chooser opens and that the picked URI reaches the
        // page's callback.
        WebActivityTest.fileInputGetsThePickedImage(web, web.webView);
    }
}

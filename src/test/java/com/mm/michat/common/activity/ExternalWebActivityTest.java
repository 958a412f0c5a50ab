package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;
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
    public void pageFileInputGetsThePickedImageWithoutACameraApp() {
        MiChatApplication.initialCount = 1;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkHandler.handleUrl("gogo://http://127.0.0.1:8009/views/clientpage/upload.php", screen);
        ExternalWebActivity web = Robolectric.buildActivity(ExternalWebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Uri[][] answer = {null};
        ValueCallback<Uri[]> input = uris -> answer[0] = uris;

        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, input, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answer[0][0]);
    }
}

package com.mm.michat.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A server link (web://...) opened in the app: DeepLinkHandler starts the web page by its action,
 * and WebActivity loads the link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void serverLinkLoadsInWebPage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "http://127.0.0.1:8009/views/clientpage/regiter_protocol.php";

        // The handler only starts an intent; Robolectric does not launch it, so the test builds
        // WebActivity from it.
        DeepLinkHandler.handleUrl("web://" + link, screen);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The action is the package name plus .intent.action.webActivity, so the page is reached
        // by action rather than by class name.
        assertEquals(screen.getPackageName() + ".intent.action.webActivity", intent.getAction());
        assertEquals(link, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void pageLinksGoToPayAppsLoadInPlaceOrClose() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkHandler.handleUrl("web://http://127.0.0.1/pay.html", screen);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(web.webView, "weixin://wap/pay?prepayid=1");
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(web).getNextStartedActivity().getDataString());
        client.shouldOverrideUrlLoading(web.webView, "web://http://127.0.0.1/done.html");
        assertEquals("http://127.0.0.1/done.html", shadowOf(web.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web.webView, "finish://");
        assertTrue(web.isFinishing());
    }

    @Test
    public void passwordGoesOnlyToTheAppsOwnHost() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // apiHost is the app's own host, and the header is expected only while the loaded URL is
        // on it.
        DeepLinkHandler.handleUrl("web://http://" + MiChatApplication.apiHost + "/pay.html", screen);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf(web.webView).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));

        // The same path on another host: the next load's header map must lack the password.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://shop.example/pay.html");
        assertEquals("https://shop.example/pay.html", shadowOf(web.webView).getLastLoadedUrl());
        assertFalse(shadowOf(web.webView).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
    }

    @Test
    public void pageFileInputGetsThePickedImageWithoutACameraApp() {
        MiChatApplication.initialCount = 1;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkHandler.handleUrl("web://http://127.0.0.1/upload.html", screen);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        fileInputGetsThePickedImage(web, web.webView);
    }

    @Test
    public void returningFromTheCameraRefusalAndTheImagePickerKeepsThePageUnreloaded() {
        MiChatApplication.initialCount = 1;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkHandler.handleUrl("web://http://127.0.0.1/upload.html", screen);
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        WebActivity web = page.get();
        // A fake camera activity makes ACTION_IMAGE_CAPTURE resolvable; with it, CAMERA is
        // expected as the first requested permission, as checked below.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The one-slot array lets the lambda store the callback's value, since a local captured by
        // a lambda must be effectively final.
        Uri[][] answer = {null};
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, uris -> answer[0] = uris, imageInput());
        assertEquals(Manifest.permission.CAMERA, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal, with request code 1000, is delivered between stop and restart, matching a
        // return from the system's permission screen.
        page.pause().stop();
        web.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        page.restart().start().resume();
        // getReloadInvocations counts reload calls, so 0 means the restart did not reload the
        // page.
        assertEquals(0, shadowOf(web.webView).getReloadInvocations());
        // After the refusal, a picker must have been started for a result; its intent is reused to
        // deliver that result.
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        page.pause().stop();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches the result to the started request by intent, so the picker's own
        // intent must be passed.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        page.restart().start().resume();

        // The picked URI must be the first element handed to the page's callback.
        assertEquals(picked, answer[0][0]);
        assertEquals(0, shadowOf(web.webView).getReloadInvocations());
    }

    /** Answers the page's image file input through the chooser that opens and checks the page gets the picked image. */
    static void fileInputGetsThePickedImage(Activity web, WebView view) {
        // With no camera app registered, the first activity started for a result is expected to be
        // an ACTION_CHOOSER intent.
        Uri[][] answer = {null};
        ValueCallback<Uri[]> input = uris -> answer[0] = uris;

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, input, imageInput());
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the URI as the intent's data is how a successful pick comes back.
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, answer[0][0]);
    }

    private static WebChromeClient.FileChooserParams imageInput() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }
}

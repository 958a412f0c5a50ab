/*
 * Follows an offered update end to end against a local backend. The test writes the upgrade-info
 * JSON into the backend's data folder, and AboutActivity's version check opens UpGradeDialog. Its
 * update button starts DownloadService2. The test then plays the system downloader: it fetches the
 * file to the request's destination and broadcasts completion, after which an install intent for
 * the APK must start. The second test covers what happens before any download: off Wi-Fi the user
 * must confirm, an empty url enqueues nothing and the service stops itself, and a restart with a
 * null intent does the same.
 */
package com.mm.michat.common.service;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An app update the backend offers: the about page's version check shows the upgrade dialog, its
 * update button starts DownloadService2, which hands the backend's file to the system downloader
 * and, once it is down, asks the system to install it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadService2Test {

    @Test
    public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
        // The backend serves download/social-app.apk with this body, which is later copied into
        // place as the downloaded file.
        BackendServer backend = BackendHost.start(Collections.singletonMap("download/social-app.apk", "PK-new-version"));
        try {
            String url = "http://127.0.0.1:" + backend.getPort() + "/download/social-app.apk";
            // Overwriting the canned upgrade-info response makes the check offer version 2 with
            // the served URL and the title checked below.
            Files.write(new File(backend.dataDir, "setting/get_upgrade_info.php.json").toPath(), ("{\"errno\":0,\"content\":\"\","
                    + "\"version\":2,\"title\":\"发现新版本\",\"message\":\"修复问题\",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
            Application app = RuntimeEnvironment.getApplication();
            MiChatApplication.initialCount = 1;
            // On a device the public folders lie in external storage, where the service looks for the file.
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            // A connected Wi-Fi network lets the update start without the mobile-data confirmation
            // covered in the second test.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            AboutActivity about = PersonalScreens.route(AboutActivity.class, Navigator2::openAboutPage);
            // The about page loads its upgrade info on open; waiting, with 5000 as the limit,
            // until upgrade is set keeps the click from running before that load.
            PersonalScreens.waitFor(() -> about.upgrade != null, 5000);

            about.stvCheckversion.performClick();
            ShadowLooper.idleMainLooper();
            // The dialog is looked up in the about page's fragment manager after idling has run
            // the click's transaction.
            UpGradeDialog upgrade = HomeScreens.fragment(about.getSupportFragmentManager(), UpGradeDialog.class);
            assertEquals("发现新版本", upgrade.tvUpgradetitle.getText().toString());
            upgrade.rbUp.performClick();
            Intent start = HomeScreens.startedService(DownloadService2.class);
            // The app targets SDK 28, where the system downloader takes any folder of external
            // storage; Robolectric's downloader checks folders as for apps that target 29 and up.
            DownloadService2 service;
            // SDK_INT is restored in finally, so later tests see Robolectric's own level even if
            // starting the service throws.
            int sdk = Build.VERSION.SDK_INT;
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            try {
                service = Robolectric.buildService(DownloadService2.class, start).create().startCommand(0, 1).get();
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            }

            // The system downloader's part: fetch the file to the request's destination and report it.
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(service.downloadId);
            assertEquals(url, shadowOf(request).getUri().toString());
            // The destination's folder may not exist yet, so it is created before copying;
            // REPLACE_EXISTING overwrites any leftover file.
            File apk = new File(shadowOf(request).getDestination().getPath());
            apk.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The completion broadcast carries the service's own downloadId.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
            ShadowLooper.idleMainLooper();

            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install data is a content URI under the app's provider authority and the
            // external Trinea path, with APK_NAME as the file name.
            assertEquals("content://com.mm.zhiya.provider/external/Trinea/" + DownloadService2.APK_NAME, install.getData().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void offWifiUpdateWaitsForConfirmationAndNeedsAnUrl() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is built directly from an Upgrade with only its url set.
        Upgrade offer = new Upgrade();
        offer.url = "http://127.0.0.1/download/social-app.apk";
        UpGradeDialog upgrade = new UpGradeDialog(offer);
        upgrade.show(screen.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        // Robolectric's network is mobile data: the download waits for the user's yes.
        upgrade.rbUp.performClick();
        // Right after the tap no service has started; the tap only opens a confirmation.
        assertNull(HomeScreens.startedService(DownloadService2.class));
        // Cancelling must not start the download either.
        HomeScreens.tapInDialog("取消");
        assertNull(HomeScreens.startedService(DownloadService2.class));
        upgrade.rbUp.performClick();
        // Confirming starts the service with the offer's link as its url extra.
        HomeScreens.tapInDialog("确认");
        assertEquals(offer.url, HomeScreens.startedService(DownloadService2.class).getStringExtra("url"));

        // An offer without a link downloads nothing.
        DownloadService2 service = Robolectric.buildService(DownloadService2.class, new Intent().putExtra("url", ""))
                .create().startCommand(0, 1).get();
        // A request count of 0 means nothing was enqueued with the downloader.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Restarted by the system after its process died, it gets no intent: it downloads nothing and stops.
        DownloadService2 restarted = Robolectric.buildService(DownloadService2.class).create().get();
        // onStartCommand is called directly rather than through startCommand, so the intent can be
        // null.
        restarted.onStartCommand(null, 0, 2);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}

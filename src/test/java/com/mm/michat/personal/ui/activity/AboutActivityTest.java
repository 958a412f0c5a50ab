/*
 * Two tests of the About screen. versionCheckShowsUpgrade serves the full backend data directory
 * and reaches About from the settings page. It waits for the upgrade info, taps the version check
 * and finds the UpGradeDialog. After confirming the download prompt, it checks the url handed to
 * DownloadService2. noNewVersionIsSaid answers the upgrade request with errno -900, opens About
 * directly, and expects that answer's content as a toast after the tap.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v4.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * About: the settings page opens it, it shows the app's version, and the version check shows the
 * backend's new version, whose download starts once confirmed, or says there is none.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutActivityTest {

    @Test
    public void versionCheckShowsUpgrade() throws Exception {
        // Serves answers from the directory named by the backend.data system property.
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            // With lazy application loading on, this call creates the application before the
            // routing starts.
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_about).performClick();
            AboutActivity about = PersonalScreens.show(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
            assertEquals("V1.0", about.tvVersionname.getText().toString());
            // upgrade is set once the upgrade info is handled; the wait allows up to 5000 ms.
            PersonalScreens.waitFor(() -> about.upgrade != null, 5000);

            about.stvCheckversion.performClick();
            // A condition that is never true just runs the looper for 300 ms so the dialog can
            // show.
            PersonalScreens.waitFor(() -> false, 300);
            UpGradeDialog dialog = null;
            // Keeps the last UpGradeDialog among the fragments; with none found, dialog stays null
            // and the next line throws.
            for (Fragment fragment : about.getSupportFragmentManager().getFragments()) {
                dialog = fragment instanceof UpGradeDialog ? (UpGradeDialog) fragment : dialog;
            }
            assertEquals("发现新版本 2.1", dialog.tvUpgradetitle.getText().toString());

            dialog.rbUp.performClick(); // off Wi-Fi the download is confirmed first
            HomeScreens.tapInDialog("确认");
            // The url is the one the upgrade info from the data directory gives.
            assertEquals("http://127.0.0.1/app.apk", HomeScreens.startedService(DownloadService2.class).getStringExtra("url"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void noNewVersionIsSaid() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_upgrade_info.php",
                "{\"errno\":-900,\"content\":\"已是最新版本\"}"));
        try {
            RuntimeEnvironment.getApplication();
            AboutActivity about = PersonalScreens.route(AboutActivity.class, Navigator2::openAboutPage);
            // Waits for the upgrade request, then 300 ms more, so its answer is handled before the
            // tap.
            PersonalScreens.waitFor(() -> backend.lastRequest("/setting/get_upgrade_info.php") != null, 5000);
            PersonalScreens.waitFor(() -> false, 300);
            about.stvCheckversion.performClick();
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 2000);
            assertEquals("已是最新版本", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}

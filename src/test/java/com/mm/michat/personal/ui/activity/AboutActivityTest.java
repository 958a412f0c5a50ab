package com.mm.michat.personal.ui.activity;

import android.support.v4.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About: the settings page opens it, it shows the app's version, and the version check shows the
 * backend's new version.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutActivityTest {

    @Test
    public void versionCheckShowsUpgrade() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_about).performClick();
            AboutActivity about = PersonalScreens.show(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
            assertTrue(about.tvVersionname.getText().toString().startsWith("V"));
            PersonalScreens.waitFor(() -> about.upgrade != null, 5000);

            about.stvCheckversion.performClick();
            PersonalScreens.waitFor(() -> false, 300);
            UpGradeDialog dialog = null;
            for (Fragment fragment : about.getSupportFragmentManager().getFragments()) {
                dialog = fragment instanceof UpGradeDialog ? (UpGradeDialog) fragment : dialog;
            }
            assertEquals("发现新版本 2.1", dialog.tvUpgradetitle.getText().toString());
        } finally {
            backend.stop();
        }
    }
}

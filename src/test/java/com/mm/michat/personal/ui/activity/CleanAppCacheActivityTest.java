/*
 * Tests clearing the cache from the settings page with Robolectric and a backend read from the
 * backend.data folder. A file is written into an image cache folder under the app's cache
 * directory before the page opens. The test then waits for that file to disappear.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cleaning the cache: the settings page opens it, and confirming the app cache in its sheet empties
 * the image cache on the disk.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CleanAppCacheActivityTest {

    @Test
    public void imageCacheIsEmptied() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/photo.0");
            // Creates the folder first, since the cache directory starts without it.
            cached.getParentFile().mkdirs();
            Files.write(cached.toPath(), new byte[]{1, 2, 3});
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_cleanappspace).performClick();
            CleanAppCacheActivity clean = PersonalScreens.show(CleanAppCacheActivity.class,
                    shadowOf(settings).getNextStartedActivity());

            clean.cleanappcache.performClick();
            // Tapping the app cache entry only opens the sheet, and nothing is deleted until its
            // button is confirmed.
            assertTrue(cached.exists());
            HomeScreens.tapInDialog("清空缓存数据");
            // Deletion may happen after the tap returns, so the test waits up to 5000 ms for the
            // file to go.
            PersonalScreens.waitFor(() -> !cached.exists(), 5000);
            assertFalse(cached.exists());
        } finally {
            backend.stop();
        }
    }
}

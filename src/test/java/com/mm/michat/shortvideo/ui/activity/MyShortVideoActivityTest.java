/*
 * Exercises the my-videos page opened by Navigator.openAddShortVideo with scene "shortvideo". The
 * page builds one fragment per backend video type, selects defaultTabIndex and loads videos into
 * that tab's UserShortVideoFragment. The upload test hands a fake picked file back through
 * Robolectric's activity-result shadow and reads the fields of the resulting upload request. The
 * reload test starts the backend with an error answer for get_user_video.php, then copies the
 * normal answer into the running backend before pressing reload, so one screen instance is seen
 * first in its error state and then in its content state.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My short videos: the page has a tab per video type of the backend and opens on "all", which
 * lists my videos; the add button picks a video, which is uploaded with its cover under the
 * page's scene. After a failed load the reload button brings the videos back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyShortVideoActivityTest {

    @Test
    public void pickedVideoIsUploaded() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            MyShortVideoActivity mine = PersonalScreens.route(MyShortVideoActivity.class,
                    from -> Navigator.openAddShortVideo(from, "shortvideo"));
            // The tabs exist once pagerAdapter is non-null; only then are defaultTabIndex and
            // fragments read.
            PersonalScreens.waitFor(() -> mine.pagerAdapter != null, 5000);
            assertEquals(1, mine.defaultTabIndex);
            // Index 1 of fragments is the "all" tab, matching the expected defaultTabIndex.
            UserShortVideoFragment all = (UserShortVideoFragment) mine.fragments.get(1);
            PersonalScreens.waitFor(() -> all.videoList.size() == 2, 5000);

            // right_1_click starts a picker for result, which the shadow records instead of
            // launching, so the test can answer it.
            mine.right_1_click();
            ShadowActivity.IntentForResult pick = shadowOf(mine).getNextStartedActivityForResult();
            // Four bytes are enough, because the shadowed media classes never parse the file; it
            // only needs a path and a name.
            File video = File.createTempFile("mine", ".mp4");
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
            // A 4x4 frame at time 0 is registered for this path, so the shadowed
            // MediaMetadataRetriever has a frame to return for the cover.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            // Returning RESULT_OK with the file's Uri as the picker's result is what starts the
            // upload.
            shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            PersonalScreens.waitFor(() -> backend.lastRequest("/upload/upload_short_video.php") != null, 5000);

            assertEquals("shortvideo", backend.lastRequest("/upload/upload_short_video.php").fields.get("scene"));
            assertEquals(video.getName(), backend.lastRequest("/upload/upload_short_video.php").fields.get("attachment"));
            // The cover's name is the video's file name plus _cover.jpg, sent under the field
            // converfiles.
            assertEquals(video.getName() + "_cover.jpg", backend.lastRequest("/upload/upload_short_video.php").fields.get("converfiles"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void reloadAfterAFailedLoadShowsTheVideos() throws Exception {
        // The only overridden answer is errno 1 for get_user_video.php, so the first load ends in
        // the error view.
        BackendServer backend = BackendHost.start(Collections.singletonMap("shortvideo/get_user_video.php",
                "{\"errno\":1,\"content\":\"请稍后重试\"}"));
        try {
            HomeScreens.startApp();
            MyShortVideoActivity mine = PersonalScreens.route(MyShortVideoActivity.class,
                    from -> Navigator.openAddShortVideo(from, "shortvideo"));
            PersonalScreens.waitFor(() -> mine.rlErrorcontent.getVisibility() == View.VISIBLE, 5000);
            // While the error view shows, the content layout must be gone, not only covered.
            assertEquals(View.GONE, mine.llContent.getVisibility());

            // Overwriting the answer file in the running backend's dataDir makes the next
            // get_user_video.php call return the normal videos.
            Files.copy(new File(System.getProperty("backend.data"), "shortvideo/get_user_video.php.json").toPath(),
                    new File(backend.dataDir, "shortvideo/get_user_video.php.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
            mine.rbReloading.performClick();
            // pagerAdapter being set is the sign that the reload succeeded and built the tabs.
            PersonalScreens.waitFor(() -> mine.pagerAdapter != null, 5000);

            assertEquals(View.VISIBLE, mine.llContent.getVisibility());
            assertEquals(View.GONE, mine.rlErrorcontent.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

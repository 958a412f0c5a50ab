/*
 * Covers one user's video list, opened by Navigator2.openShortVideos for user 200002, through the
 * first load, a reload, paging and playback. The backend starts with no overrides, and the
 * get_video_list.php answer file is rewritten in place so that one next-page request fails and the
 * following one succeeds. Playback is checked on the player that CacheManager holds under
 * "singleplayer". ShadowMediaPlayer is given a 12000 ms duration for the v2002 URL, so the
 * shadowed player can prepare and start it.
 */
package com.mm.michat.shortvideo.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.CacheManager;
import unnamed.Navigator2;
import unnamed.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One user's short videos: the list shows the backend's videos of the user, a reload shows them
 * once, a failed next page is asked for again, and a tapped video plays in the player screen on
 * the single player.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShortVideoListActivityTest {

    @Test
    public void tappedVideoPlays() throws Exception {
        BackendServer backend = BackendHost.start(Collections.<String, String>emptyMap());
        try {
            // The application is loaded lazily, so it is created here before ShadowMediaPlayer is
            // set up and the screen is routed.
            RuntimeEnvironment.getApplication();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v2002.mp4"),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
            ShortVideoListActivity list = PersonalScreens.route(ShortVideoListActivity.class,
                    from -> Navigator2.openShortVideos(from, "200002"));
            PersonalScreens.waitFor(() -> list.videoList.size() == 2, 5000);
            // The first load must ask for the routed user's videos.
            assertEquals("200002", backend.lastRequest("/shortvideo/get_video_list.php").fields.get("userid"));

            list.loading = true; // cleared by the reload's answer
            list.reloadButton.performClick();
            PersonalScreens.waitFor(() -> !list.loading, 5000);
            // After the reload, both the list and the adapter still count 2, so the reloaded page
            // replaced the videos instead of being appended.
            assertEquals(2, list.videoList.size());
            assertEquals(2, list.adapter.getCount());

            File videos = new File(backend.dataDir, "shortvideo/get_video_list.php.json");
            // The original answer is kept so it can be restored after the failing page.
            byte[] answer = Files.readAllBytes(videos.toPath());
            Files.write(videos.toPath(), "{\"errno\":1,\"content\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
            // The first onLoadMore gets errno 1. The second, with the answer restored, must ask
            // for the same page again, so pagenum still reads 1.
            list.onLoadMore();
            PersonalScreens.waitFor(() -> !list.loading, 5000);
            Files.write(videos.toPath(), answer);
            list.onLoadMore();
            PersonalScreens.waitFor(() -> !list.loading, 5000);
            assertEquals("1", backend.lastRequest("/shortvideo/get_video_list.php").fields.get("pagenum"));

            // Tapping position 1 starts the player screen, which PersonalScreens.show builds from
            // the recorded intent.
            list.adapter.itemClickListener.onItemClick(1);
            ShortVideoPlayerActivity player = PersonalScreens.show(ShortVideoPlayerActivity.class,
                    shadowOf(list).getNextStartedActivity());
            VideoPlayer single = CacheManager.getPlayer("singleplayer");
            PersonalScreens.waitFor(single::isPlaying, 5000);

            // The play tag is the tapped video's id, matching the URL registered with
            // ShadowMediaPlayer above.
            assertEquals("v2002", single.getPlayTag());
            assertTrue(single.isPlaying());
            assertEquals(2, player.videoView.getCurrentState());
        } finally {
            backend.stop();
        }
    }
}

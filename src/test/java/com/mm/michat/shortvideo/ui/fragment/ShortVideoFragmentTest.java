/*
 * Exercises the short-video tab inside HomeActivity, using sys params whose bottom menu places
 * shortvideo between first and me. Both tests click that bottom tab, wait for the by-type list
 * request, turn the fragment's pager to page 1, and wait for the player that CacheManager keeps
 * under "new" to play v1001. The second test serves the backend data's by-type answer with v1001's
 * thumbnail URL removed, so playback must not rely on a thumbnail. In both tests ShadowMediaPlayer
 * gets a 15000 ms duration for the v1001 URL, which lets the shadowed player prepare and report
 * playing.
 */
package com.mm.michat.shortvideo.ui.fragment;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import unnamed.CacheManager;
import unnamed.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The short-video tab of home: each video tab of the sys params lists the backend's videos of its
 * type, and the tab the user turns to plays its first video on the tab's own player, also when
 * the video has no thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShortVideoFragmentTest {

    @Test
    public void turnedToVideoTabPlaysItsFirstVideo() throws Exception {
        // shortvideo is the second menu entry because the test clicks indicator child 1 and casts
        // fragment 1 to ShortVideoFragment; any other order breaks the cast.
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                HomeScreens.sysParamsWith("bottomMenuList", "[{\"key\":\"first\",\"name\":\"首页\"},"
                        + "{\"key\":\"shortvideo\",\"name\":\"视频\"},{\"key\":\"me\",\"name\":\"我的\"}]")));
        try {
            // The activity is built from the intent that startApp returns, and idling afterwards
            // gives the startup requests time to finish before the tab is clicked.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(1000);
            // The media info is registered before the tab is opened, so it is already known when
            // the player prepares v1001.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v1001.mp4"),
                    new ShadowMediaPlayer.MediaInfo(15000, 0));

            home.bottomCommonTabsIndicator.getChildAt(1).performClick();
            ShortVideoFragment videos = (ShortVideoFragment) home.adapter.fragments.get(1);
            // Turning the pager before the list request is made would find no pages to show.
            PersonalScreens.waitFor(() -> backend.lastRequest("/shortvideo/get_video_list_bytype.php") != null, 5000);
            // Turning to page 1 is what starts playback of that tab's first video, v1001.
            videos.viewPager.setCurrentItem(1);
            // The tab plays on its own player, looked up by the name "new", not on the single
            // player used by the list screens.
            VideoPlayer player = CacheManager.getPlayer("new");
            PersonalScreens.waitFor(player::isPlaying, 5000);

            assertEquals("v1001", player.getPlayTag());
            assertTrue(player.isPlaying());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void videoWithoutThumbnailPlays() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("setting/get_sys_param.php", HomeScreens.sysParamsWith("bottomMenuList", "[{\"key\":\"first\",\"name\":\"首页\"},"
                + "{\"key\":\"shortvideo\",\"name\":\"视频\"},{\"key\":\"me\",\"name\":\"我的\"}]"));
        // The default answer is read from the backend data and only v1001's thumbnail URL is cut
        // out, so everything else matches what the first test gets.
        answers.put("shortvideo/get_video_list_bytype.php", new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "shortvideo/get_video_list_bytype.php.json").toPath()), StandardCharsets.UTF_8).replace("http://127.0.0.1/img/v1001.jpg", ""));
        BackendServer backend = BackendHost.start(answers);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(1000);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/video/v1001.mp4"),
                    new ShadowMediaPlayer.MediaInfo(15000, 0));

            home.bottomCommonTabsIndicator.getChildAt(1).performClick();
            ShortVideoFragment videos = (ShortVideoFragment) home.adapter.fragments.get(1);
            PersonalScreens.waitFor(() -> backend.lastRequest("/shortvideo/get_video_list_bytype.php") != null, 5000);
            videos.viewPager.setCurrentItem(1);
            VideoPlayer player = CacheManager.getPlayer("new");
            PersonalScreens.waitFor(player::isPlaying, 5000);

            assertEquals("v1001", player.getPlayTag());
            assertTrue(player.isPlaying());
        } finally {
            backend.stop();
        }
    }
}

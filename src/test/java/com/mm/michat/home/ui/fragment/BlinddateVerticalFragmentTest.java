package com.mm.michat.home.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.mm.michat.home.ui.activity.BlinddateShortVideoActivity;
import com.mm.michat.shortvideo.ui.activity.MyShortVideoActivity;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The vertical feed of short videos: my (empty) liked-videos page sends me to it; it lists the
 * backend's videos, and a video is liked and its maker followed from the page; what the backend
 * refuses is taken back. On my own video the maker's head, name and follow button are not shown.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlinddateVerticalFragmentTest {
    HomeHost host;
    BlinddateVerticalFragment videos;

    @After
    public void stop() {
        host.stop();
    }

    /** My (empty) liked-videos page sends me to the feed; its first page, laid out. */
    BlinddateVerticalFragment.ShortVideoViewHolder firstVideoOfTheFeed(Map<String, String> answers) throws Exception {
        // I have liked no video yet.
        Map<String, String> all = new HashMap<>(answers);
        all.put("shortvideo/get_video_list.php", "{\"errno\":0,\"content\":\"\",\"data\":[]}");
        host = new HomeHost(all);
        host.startHome();
        Navigator.openAddShortVideo(host.home, "shortvideo");
        MyShortVideoActivity mine = Robolectric.buildActivity(MyShortVideoActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1000);
        UserShortVideoFragment liked = null;
        for (Fragment page : mine.fragments) {
            if ("like".equals(((UserShortVideoFragment) page).shortVideoType)) {
                liked = (UserShortVideoFragment) page;
            }
        }
        liked.emptyButton.performClick();
        BlinddateShortVideoActivity feed = Robolectric.buildActivity(BlinddateShortVideoActivity.class, host.nextActivity()).setup().get();
        HomeHost.settle(1500);
        videos = (BlinddateVerticalFragment) feed.fragments.get(feed.viewPager.getCurrentItem());
        videos.videolist.scrollToPosition(0);
        return (BlinddateVerticalFragment.ShortVideoViewHolder) HomeHost.row(videos.videolist.getRecyclerView(), 0);
    }

    @Test
    public void theFeedListsVideosThatAreLikedAndTheirMakersFollowed() throws Exception {
        BlinddateVerticalFragment.ShortVideoViewHolder page = firstVideoOfTheFeed(Collections.<String, String>emptyMap());

        // The stand-in gives the same page for every page number, so only the first is checked.
        assertEquals("v1002", videos.videoAdapter.getAllData().get(1).videoid);
        assertEquals("小雨", page.nicknameText.getText().toString());

        page.praiseButton.performClick();
        HomeHost.settle(500);
        assertEquals("v1001", host.backend.lastRequest("/shortvideo/update_video_field.php").fields.get("video_id"));
        assertEquals("13", page.praiseCountText.getText().toString());

        page.followButton.performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/friend/follow.php").fields.get("userid"));
    }

    @Test
    public void aLikeTheBackendRefusesIsTakenBackAndAFailedFollowShowsTheButtonAgain() throws Exception {
        Map<String, String> refusals = new HashMap<>();
        refusals.put("shortvideo/update_video_field.php", "{\"errno\":1,\"content\":\"操作太频繁\",\"data\":\"\"}");
        refusals.put("friend/follow.php", "{\"errno\":1,\"content\":\"关注失败\",\"data\":\"\"}");
        BlinddateVerticalFragment.ShortVideoViewHolder page = firstVideoOfTheFeed(refusals);

        page.praiseButton.performClick();
        HomeHost.settle(500);
        assertFalse(page.praiseButton.isChecked());
        assertEquals("12", page.praiseCountText.getText().toString());

        page.followButton.performClick();
        HomeHost.settle(500);
        assertEquals(View.VISIBLE, page.followButton.getVisibility());
    }

    @Test
    public void myOwnVideoHidesTheMakersFollowButtonThatAnothersShows() throws Exception {
        // The second video of the stand-in's feed, 阿杰's, is made mine (the signed-in user's id).
        String feed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"),
                "shortvideo/get_video_list_bytype.php.json")), "UTF-8").replace("200003", "100001");
        BlinddateVerticalFragment.ShortVideoViewHolder others = firstVideoOfTheFeed(
                Collections.singletonMap("shortvideo/get_video_list_bytype.php", feed));
        assertTrue(others.followButton.isShown());

        videos.videolist.scrollToPosition(1);
        BlinddateVerticalFragment.ShortVideoViewHolder mine =
                (BlinddateVerticalFragment.ShortVideoViewHolder) HomeHost.row(videos.videolist.getRecyclerView(), 1);
        assertFalse(mine.followButton.isShown());
    }
}

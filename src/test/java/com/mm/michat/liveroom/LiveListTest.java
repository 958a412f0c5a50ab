/*
 * Starts the backend with the live data set and home through LiveTestSupport, finds the
 * LiveListFragment anywhere in home's fragment tree and drives it. The tests cover the list's
 * first request, tapping a cover to start the room or replay screen, and the start-live button for
 * a certified anchor. They also cover asking a failed page again, on the main live list and on a
 * follow tab with no follows. Each test owns its BackendServer and stops it in finally. Started
 * activities are read back as Intents with BackendHost.nextStartedActivity, and the replay screen
 * is then built from its Intent.
 */
package com.mm.michat.liveroom;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.app.BackendHost;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the live list: home's live tab lists the backend's rooms, and a tap on a room's cover
 * opens the room screen with that room, or the replay screen, which plays a past room's recording.
 * An anchor whose self info (loaded by home) is certified starts live from the tab's button.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveListTest {

    @Test
    public void liveTabListsRoomsAndOpensOne() throws Exception {
        // The empty map keeps every default answer of the live data set.
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            LiveListFragment list = openLiveTab();
            assertEquals("hot", backend.lastRequest("/live/get_live_list.php").fields.get("type"));
            // The default data set lists three rooms. Row 1 opens a live room and row 2 a replay,
            // as the two tap tests show.
            assertEquals(3, list.adapter.getCount());
            assertEquals("Anchor One", list.adapter.getItem(0).nick_name);

            Intent room = tapCover(list, 1);
            assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
            // The room screen receives the tapped room as a LiveListInfo parcelable extra, and row
            // 1's room id is 300002.
            LiveListInfo opened = room.getParcelableExtra("LiveListInfo");
            assertEquals("300002", opened.room_id);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void replayRoomPlaysItsRecording() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "live");
        try {
            Intent replay = tapCover(openLiveTab(), 2);
            assertEquals(LivePlaybackActivity.class.getName(), replay.getComponent().getClassName());
            LivePlaybackActivity activity = Robolectric.buildActivity(LivePlaybackActivity.class, replay).setup().get();

            // The replay screen is given row 2's recording address for room 300004. It starts
            // playing at once and hides its start preview.
            assertEquals("http://127.0.0.1/replay/300004.mp4", activity.videoUrl);
            assertTrue(activity.playing);
            assertEquals(View.GONE, activity.mStartPreview.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void certifiedAnchorGoesLiveFromTheTab() throws Exception {
        // Only the self-info answer changes: is_certified 1 and anchor_status 1 make the logged-in
        // user 100001 a certified anchor.
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("user/get_user_info_byself.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"100001\",\"is_certified\":\"1\",\"anchor_status\":1}}"), "live");
        try {
            // Camera and microphone permissions are granted up front, since going live uses both.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            LiveVideoListFragment tab = (LiveVideoListFragment) openLiveTab().getParentFragment();
            // Home loads the self info asynchronously, so the button is tapped only after
            // UserSession holds the certified flag.
            LiveRoomTest.waitFor(() -> "1".equals(UserSession.getIsCertified()));

            tab.imgStartLive.performClick();
            Intent room = BackendHost.nextStartedActivity(2000);
            assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
            // Going live starts the room screen without a LiveListInfo extra, unlike a viewer
            // opening a listed room.
            assertNull(room.getParcelableExtra("LiveListInfo"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void failedPageIsAskedAgainOnTheNextScroll() throws Exception {
        // ROOMS answers twelve rooms, so the list has enough rows to scroll to its end and ask for
        // the next page.
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("live/get_live_list.php", ROOMS), "live");
        try {
            LiveListFragment list = openLiveTab();
            assertFailedPageAskedAgain(backend, list.recyclerView.getRecyclerView(), () -> list.loading);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void followTabWithNoFollowsAsksAFailedLivePageAgain() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("live/get_live_list.php", ROOMS);
        answers.put("home/get_user_list.php", "{\"errno\":0,\"content\":\"\",\"data\":[]}");
        BackendServer backend = LiveTestSupport.startBackend(answers, "live");
        try {
            File sys = new File(backend.dataDir, "setting/get_sys_param.php.json");
            // The system-parameter file is edited in place before home starts, replacing
            // "type":"follow" with "type":"box" in what the app reads on start.
            Files.write(sys.toPath(), new String(Files.readAllBytes(sys.toPath()), StandardCharsets.UTF_8)
                    .replace("\"type\":\"follow\"", "\"type\":\"box\"").getBytes(StandardCharsets.UTF_8));
            LiveVideoListFragment tab = (LiveVideoListFragment) openLiveTab().getParentFragment();
            tab.viewPager.setCurrentItem(1);
            LiveFollowListFragment follow = (LiveFollowListFragment) tab.fragments.get(1);
            // With no follows, the tab fills from the live list. It holds ROOMS' twelve entries
            // and shows a header view.
            LiveRoomTest.waitFor(() -> follow.adapter != null && follow.adapter.getCount() == 12);
            assertNotNull(follow.headerView); // no follows: the tab pages through the live list
            assertFailedPageAskedAgain(backend, follow.recyclerView.getRecyclerView(), () -> follow.loading);
        } finally {
            backend.stop();
        }
    }

    /**
     * Built once from rooms(): twelve live rooms, shared by the two paging tests.
     */
    private static final String ROOMS = rooms();

    /**
     * Room i, for i from 1 to 12, gets anchor and usernum "2100"+i, room_id "3100"+i, nick_name
     * "Anchor "+i and type 0. For example, i = 3 gives anchor 21003 and room 31003, and i = 10
     * gives 210010. The list is wrapped with errno 0, a lasttime and is_empty 0.
     */
    private static String rooms() {
        StringBuilder rooms = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            rooms.append(i > 1 ? "," : "").append("{\"anchor\":\"2100").append(i).append("\",\"room_id\":\"3100").append(i)
                    .append("\",\"nick_name\":\"Anchor ").append(i).append("\",\"type\":\"0\",\"usernum\":\"2100").append(i).append("\"}");
        }
        return "{\"errno\":0,\"content\":\"\",\"data\":{\"lasttime\":1700000000,\"is_empty\":0,\"alldataList\":[" + rooms + "]}}";
    }

    /**
     * Page 1 fails once at the list's end; the next scroll there asks for page 1 again.
     */
    private static void assertFailedPageAskedAgain(BackendServer backend, RecyclerView recycler, BooleanSupplier loading)
            throws Exception {
        // The answer file for the live list; deleting it makes the next page request fail.
        File answer = new File(backend.dataDir, "live/get_live_list.php.json");
        assertTrue(answer.delete()); // the stand-in answers a path it has no data for with a failure
        // Scrolling far past the end asks for the next page. loading must be true right after the
        // scroll, and the wait ends once the failed answer has been handled.
        recycler.scrollBy(0, 5000);
        assertTrue(loading.getAsBoolean());
        LiveRoomTest.waitFor(() -> !loading.getAsBoolean());
        // The failed request asked for pagenum 1.
        assertEquals("1", backend.lastRequest("/live/get_live_list.php").fields.get("pagenum"));
        // Counts every live-list request so far, so the wait below needs a new request rather than
        // matching the failed one again.
        LongSupplier pagesAsked = () -> backend.getRequests().stream().filter(r -> r.path.equals("/live/get_live_list.php")).count();
        long asked = pagesAsked.getAsLong();
        // The answer is restored before the list scrolls away from its end and back, which is what
        // asks again.
        Files.write(answer.toPath(), ROOMS.getBytes(StandardCharsets.UTF_8));
        recycler.scrollBy(0, -300);
        recycler.scrollBy(0, 300);
        LiveRoomTest.waitFor(() -> pagesAsked.getAsLong() > asked);
        // Still pagenum 1, so the failed page did not advance the page counter.
        assertEquals("1", backend.lastRequest("/live/get_live_list.php").fields.get("pagenum"));
    }


    /**
     * Starts the app, builds home from LiveTestSupport.home and polls up to 200 rounds, each
     * idling the looper and sleeping 20 ms. Polling stops once a LiveListFragment with a non-empty
     * adapter is found. If time runs out, the last find is returned as it is.
     */
    private static LiveListFragment openLiveTab() throws Exception {
        LiveTestSupport.startApp();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
        LiveListFragment list = null;
        for (int i = 0; i < 200 && (list == null || list.adapter == null || list.adapter.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            // The tree is searched again each round because the live tab's fragments attach over
            // time as home builds its tabs and pages.
            list = find(activity.getSupportFragmentManager().getFragments());
            Thread.sleep(20);
        }
        assertNotNull(list);
        return list;
    }

    /**
     * Taps the cover image inside the row rather than the row itself, then returns the Intent of
     * the activity that tap started.
     */
    private static Intent tapCover(LiveListFragment list, int position) throws InterruptedException {
        RecyclerView recycler = list.recyclerView.getRecyclerView();
        HomeHost.row(recycler, position).itemView.findViewById(R.id.img_cover).performClick();
        return BackendHost.nextStartedActivity(2000);
    }

    /**
     * Depth-first search that returns the first LiveListFragment in list order, descending into
     * each fragment's child manager. Null entries in a manager's list are passed over, and null is
     * returned when none is found.
     */
    private static LiveListFragment find(java.util.List<android.support.v4.app.Fragment> fragments) {
        for (android.support.v4.app.Fragment fragment : fragments) {
            if (fragment instanceof LiveListFragment) {
                return (LiveListFragment) fragment;
            }
            // Only added fragments are searched below, so a fragment not yet attached is not asked
            // for its child manager.
            if (fragment != null && fragment.isAdded()) {
                LiveListFragment child = find(fragment.getChildFragmentManager().getFragments());
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}

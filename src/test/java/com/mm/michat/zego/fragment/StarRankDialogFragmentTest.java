/*
 * Checks that StarRankDialogFragment, once attached to a bare activity and refreshed, fills its
 * adapter from the local backend. It then checks the room id sent with the top-list request and
 * the first row's nickname and points. The backend is started with an empty answer map and is
 * stopped in the finally block whatever the outcome.
 */
package com.mm.michat.zego.fragment;

import android.support.v4.app.FragmentActivity;

import com.mm.michat.app.BackendHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The star ranking page: a pull to refresh lists the room's contributors from the backend, each
 * with its contribution, and the total above them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StarRankDialogFragmentTest {

    @Test
    public void refreshListsTheContributors() throws Exception {
        BackendServer backend = BackendHost.start(Collections.<String, String>emptyMap());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The third argument is the room id that the request's roomid field is later expected
            // to carry. commitNow attaches the fragment synchronously, so onRefresh below runs on
            // an attached fragment.
            StarRankDialogFragment rank = StarRankDialogFragment.newInstance("-1", "200001", "300001");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
            rank.onRefresh();
            // Polls for up to ten seconds and idles the main looper each round so that posted
            // callbacks run. It stops once two rows arrive. If the deadline passes first, the
            // count assert below fails instead of the test hanging.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && rank.adapter.getCount() < 2; ) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }

            assertEquals("300001", backend.lastRequest("/live/get_devote_top_list.php").fields.get("roomid"));
            assertEquals(2, rank.adapter.getCount());
            assertEquals("Viewer Two", rank.adapter.getItem(0).nickname);
            assertEquals("2048", rank.adapter.getItem(0).jifen);
        } finally {
            backend.stop();
        }
    }
}

package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.CallManager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Random video match: the home screen's match bubble opens the lobby with the backend's match
 * settings, and its start button joins the match queue.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchVideoCallReadyActivityTest {

    @Test
    public void lobbyFromHomeJoinsQueue() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignedIn.home).setup().get();
            BackendHost.nextStartedActivity(500);
            home.layoutMatchingcalling.performClick();
            Intent open = BackendHost.nextStartedActivity(2000);
            assertEquals(MatchVideoCallReadyActivity.class.getName(), open.getComponent().getClassName());
            MatchVideoCallReadyActivity lobby = Robolectric.buildActivity(MatchVideoCallReadyActivity.class, open).setup().get();
            BackendHost.nextStartedActivity(500);
            assertEquals("视频速配每分钟30金币", lobby.matchConfigInfo.earningsHint);

            lobby.tvBegin.performClick();
            BackendHost.nextStartedActivity(500);
            assertEquals("join", backend.lastRequest("/match/call_match_queue.php").fields.get("type"));
            assertTrue(CallManager3.getInstance().isMatching());
            assertEquals(View.VISIBLE, lobby.tvCancel.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

/*
 * Checks the lobby when the backend refuses a queue join. SignedIn.start gets an answer for
 * match/call_match_queue.php with errno -3 and a content text. The lobby is opened from the home
 * match bubble as in the success case. Pressing start must then toast that content, leave
 * CallManager3 not matching and keep the start button visible.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.HomeScreens;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The match lobby when the backend refuses to queue the user: its text is shown and the lobby
 * stays idle, ready to start again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchVideoCallReadyRefusalTest {

    @Test
    public void refusedJoinShowsServerText() throws Exception {
        // The key is the request path without its leading slash, the same form SignedIn uses for
        // device_login.php; only the queue request gets this refusal, and every other request
        // keeps its default answer.
        BackendServer backend = SignedIn.start(Collections.singletonMap("match/call_match_queue.php",
                "{\"errno\":-3,\"content\":\"速配暂未开放\"}"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignedIn.home).setup().get();
            BackendHost.nextStartedActivity(500);
            home.layoutMatchingcalling.performClick();
            Intent open = BackendHost.nextStartedActivity(2000);
            MatchVideoCallReadyActivity lobby = Robolectric.buildActivity(MatchVideoCallReadyActivity.class, open).setup().get();
            BackendHost.nextStartedActivity(500);

            lobby.tvBegin.performClick();
            BackendHost.nextStartedActivity(500);
            // The toast is exactly the content field of the refused answer.
            assertEquals("速配暂未开放", HomeScreens.lastToast());
            assertFalse(CallManager3.getInstance().isMatching());
            // tvBegin stays visible, so the user can press start again.
            assertEquals(View.VISIBLE, lobby.tvBegin.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

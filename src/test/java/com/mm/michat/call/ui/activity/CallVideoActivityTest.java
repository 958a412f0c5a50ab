/*
 * Drives CallVideoActivity through an unanswered video invite under Robolectric. SignedIn.start
 * brings up a signed-in app against the local BackendServer. The test then builds the call page
 * from an intent carrying the invite and call extras, and calls the timeout hook directly instead
 * of waiting 45 s. It checks that the page finishes and that the backend received a call_event.php
 * request with the invite's callid and type 2. The backend is stopped in finally, so a failing
 * assertion does not leave it running for the next test.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;

import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A simulated video call invite: CallVideoActivity shows the inviter (isCall 1) with the accept
 * buttons and a 45 s timeout; left unanswered, the timeout reports the invite as timed out
 * (call/call_event.php, type 2) and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallVideoActivityTest {

    @Test
    public void unansweredInviteIsReportedAndClosedAtTimeout() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            // The permissions are granted before the page is built, so the call page starts with
            // camera and audio already allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            InviteCalledUserInfo invite = new InviteCalledUserInfo();
            // This callid is the value expected later in the report's callid field, sent as the
            // string "770001".
            invite.callid = 770001;
            invite.userId = "200002";
            invite.nickname = "小雨";
            // The same peer id "200002" goes in both the invite and FriendID; isCall 1 makes this
            // the inviter's page with the timeout the class comment describes.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallVideoActivity.class)
                    .putExtra("InviteCalledUserInfo", invite).putExtra("CallType", 2).putExtra("isCall", 1)
                    .putExtra("FriendID", "200002").putExtra("callScene", AppConstants.simulaterKey);
            // setup() takes the page through create, start and resume, so the invite's views and
            // timer exist before the hook is called.
            ActivityController<CallVideoActivity> page = Robolectric.buildActivity(CallVideoActivity.class, intent).setup();
            CallVideoActivity screen = page.get();

            // What the invite's timer runs once its 45 s have passed.
            screen.hangupUnansweredInviteIfNeeded();
            assertTrue(screen.isFinishing());
            // The report reaches the backend asynchronously, so the backend is polled for up to
            // 3000 ms before its fields are read; the later lastRequest calls read that same
            // newest request.
            PersonalScreens.waitFor(() -> backend.lastRequest("/call/call_event.php") != null, 3000);
            assertEquals("770001", backend.lastRequest("/call/call_event.php").fields.get("callid"));
            assertEquals("2", backend.lastRequest("/call/call_event.php").fields.get("type"));
            // The remaining lifecycle is completed before the backend is stopped in finally.
            page.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}

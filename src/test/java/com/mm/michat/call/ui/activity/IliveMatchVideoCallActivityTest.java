/*
 * Drives match calls on iLive. Each test signs in and delivers an incoming call of the
 * "matchvideo" scene through ILVCallManager.receiveCall. It takes the activity start the app
 * issues from BackendHost.nextStartedActivity and builds IliveMatchVideoCallActivity from that
 * intent, since Robolectric only records started activities. Clicking the accept button inside
 * acceptMatchView must put ILiveRoomManager into the call's room. The second test then posts a
 * camera-off punishment twice on EventBus and advances the main looper, checking that the root
 * view is hidden and then shown again.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import unnamed.HostOfflineEvent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A match call on iLive: a peer's call of the match scene opens IliveMatchVideoCallActivity, and
 * accepting the match enters the call's room. The server's camera-off punishment hides the video
 * for its seconds.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IliveMatchVideoCallActivityTest {

    @Test
    public void matchCallIsAccepted() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Robolectric.buildActivity(Activity.class).setup();
            // The call id 880003 is the room id expected after accepting; the sender is "200002",
            // the JSON carries the nickname, and the timestamp is in seconds (currentTimeMillis /
            // 1000).
            ILVCallManager.getInstance().receiveCall(880003, 2, new ILVIncomingNotification("200002", "matchvideo",
                    "{\"nickname\":\"小雨\"}", System.currentTimeMillis() / 1000));
            // Waits up to 3000 ms for the start the incoming call triggers; building the screen
            // from this intent gives it the same extras the app passed.
            Intent call = BackendHost.nextStartedActivity(3000);
            assertEquals(IliveMatchVideoCallActivity.class.getName(), call.getComponent().getClassName());
            IliveMatchVideoCallActivity screen = Robolectric.buildActivity(IliveMatchVideoCallActivity.class, call).setup().get();
            // The returned intent is ignored; the call is used only for its wait of up to 300 ms
            // after setup.
            BackendHost.nextStartedActivity(300);

            screen.acceptMatchView.findViewById(R.id.tv_acceptbatingcall).performClick();
            BackendHost.nextStartedActivity(300);
            // The room id must equal the call id given to receiveCall, 880003.
            assertEquals(880003, ILiveRoomManager.getInstance().getRoomId());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void cameraOffPunishmentHidesVideoForItsTime() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Robolectric.buildActivity(Activity.class).setup();
            // The call id 880005 is repeated as callId in the punishment below, so the event
            // matches the running call.
            ILVCallManager.getInstance().receiveCall(880005, 2, new ILVIncomingNotification("200002", "matchvideo",
                    "{\"nickname\":\"小雨\"}", System.currentTimeMillis() / 1000));
            IliveMatchVideoCallActivity screen = Robolectric.buildActivity(IliveMatchVideoCallActivity.class,
                    BackendHost.nextStartedActivity(3000)).setup().get();
            BackendHost.nextStartedActivity(300);
            screen.acceptMatchView.findViewById(R.id.tv_acceptbatingcall).performClick();
            BackendHost.nextStartedActivity(300);

            // The server sends the same 3 s punishment twice; it still ends after about 2 s.
            String cameraOff = "{\"callId\":880005,\"userId\":\"" + screen.friendId + "\",\"cameraAction\":2,\"punishSeconds\":3}";
            EventBus.getDefault().post(new HostOfflineEvent(cameraOff));
            EventBus.getDefault().post(new HostOfflineEvent(cameraOff));
            // Looper time is checked at 1500 ms (video hidden) and again at 2500 ms (video back),
            // so the second identical post must not push the end past that point.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(View.GONE, screen.rootView.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(View.VISIBLE, screen.rootView.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

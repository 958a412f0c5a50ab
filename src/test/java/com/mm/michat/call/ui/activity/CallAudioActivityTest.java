package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An audio call on the iLive call SDK from the chat: the keyboard's audio button, start_call.php
 * in iLive mode (callmode 0), CallAudioActivity rings the peer in the call's room; hanging up
 * while it rings cancels the call and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallAudioActivityTest {

    @Test
    public void audioCallFromChatRingsAndHangsUp() throws Exception {
        BackendServer backend = SignedIn.start(Collections.singletonMap("call/start_call.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"callmode\":0,\"maxcalltime\":600,\"callprice\":\"20金币/分钟\"}}"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            Analytics.startChat(profile, user, "userinfo");
            MiChatActivity chat = Robolectric.buildActivity(MiChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

            chat.ekBar.btnCallAudio.performClick();
            Intent call = BackendHost.nextStartedActivity(5000);
            assertEquals(CallAudioActivity.class.getName(), call.getComponent().getClassName());
            CallAudioActivity screen = Robolectric.buildActivity(CallAudioActivity.class, call).setup().get();
            BackendHost.nextStartedActivity(500);

            assertTrue(CallBaseActivity.callId > 0);
            assertEquals(CallBaseActivity.callId, ILiveRoomManager.getInstance().getRoomId());

            screen.hangUp();
            BackendHost.nextStartedActivity(500);
            assertTrue(screen.isFinishing());
            assertEquals(0, ILiveRoomManager.getInstance().getRoomId());
        } finally {
            backend.stop();
        }
    }
}

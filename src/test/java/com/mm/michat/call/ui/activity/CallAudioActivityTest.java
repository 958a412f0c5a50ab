package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.R;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingNotification;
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
 * while it rings cancels the call and closes the screen. A peer's call opens the incoming screen,
 * which answers it (the call's room) or refuses it.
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

    @Test
    public void incomingCallIsAnsweredOrRefused() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            Robolectric.buildActivity(Activity.class).setup();
            CallAudioActivity answered = ring(880001);
            answered.callBottomView.callAcceptView.findViewById(R.id.iv_answer).performClick();
            BackendHost.nextStartedActivity(300);
            assertEquals(880001, ILiveRoomManager.getInstance().getRoomId());
            answered.hangUp();
            BackendHost.nextStartedActivity(300);
            assertTrue(answered.isFinishing());

            CallAudioActivity refused = ring(880002);
            refused.callBottomView.callAcceptView.findViewById(R.id.iv_reject).performClick();
            BackendHost.nextStartedActivity(300);
            assertTrue(refused.isFinishing());
            assertEquals(0, ILiveRoomManager.getInstance().getRoomId());
        } finally {
            backend.stop();
        }
    }

    /** A peer's audio call with the given id reaches the app, which opens its incoming screen. */
    private static CallAudioActivity ring(int callId) throws Exception {
        ILVCallManager.getInstance().receiveCall(callId, 1, new ILVIncomingNotification("200002", "",
                "{\"nickname\":\"小雨\",\"callPrice\":\"20金币/分钟\"}", System.currentTimeMillis() / 1000));
        Intent call = BackendHost.nextStartedActivity(3000);
        assertEquals(CallAudioActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(0, call.getIntExtra("isCall", -1));
        CallAudioActivity screen = Robolectric.buildActivity(CallAudioActivity.class, call).setup().get();
        BackendHost.nextStartedActivity(300);
        return screen;
    }
}

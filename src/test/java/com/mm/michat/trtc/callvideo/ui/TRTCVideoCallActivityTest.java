/*
 * Tests TRTC video calls with peer 200002, where the signalling travels as IM custom messages
 * whose data is JSON and whose ext is CallNotification_TRTC. The caller test goes from a bare
 * activity through Analytics.startChat into MiChatActivity, presses video call, follows the
 * started intent into TRTCVideoCallActivity, and reads what the app sent through SignedIn.sent.
 * The callee tests inject an invite with TIMManager.deliverMessage, build the screen from the
 * intent that this starts, and then answer it, hang up, or let the ring run out. Outgoing signals
 * are read by sent, newest first, and incoming ones are built by signal.
 */
package com.mm.michat.trtc.callvideo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import com.mm.michat.app.BackendHost;
import unnamed.Analytics;
import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video call on TRTC from the chat: the keyboard's video button asks the backend to start the
 * call (start_call.php gives TRTC mode and the room's signatures), TRTCVideoCallActivity enters
 * the room and invites the peer with a 129 signal over IM; the callee's side answers a peer's invite
 * (130) and closes when the peer hangs up (134).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TRTCVideoCallActivityTest {

    @Test
    public void videoCallFromChatInvitesPeer() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            // Each test grants camera and microphone before any call screen is built.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // A bare activity is the context that startChat launches from; its next started intent
            // is used to build the chat.
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            Analytics.startChat(profile, user, "userinfo");
            MiChatActivity chat = Robolectric.buildActivity(MiChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

            chat.ekBar.btnCallVideo.performClick();
            // The call screen starts only after start_call.php is answered, so the test waits up
            // to 5000 for the next started activity.
            Intent call = BackendHost.nextStartedActivity(5000);
            assertEquals(TRTCVideoCallActivity.class.getName(), call.getComponent().getClassName());
            // callScene is message because the call began in the chat.
            assertEquals("message", backend.lastRequest("/call/start_call.php").fields.get("callScene"));
            TRTCVideoCallActivity screen = Robolectric.buildActivity(TRTCVideoCallActivity.class, call).setup().get();
            // The result is ignored; the call only lets pending work run, so the room is entered
            // and the invite sent before the messages are read.
            BackendHost.nextStartedActivity(500);

            // sent(0) is the newest message, the invite, which carries the app id and the peer's
            // signature given by start_call.
            JSONObject invite = sent(0);
            assertEquals(129, invite.getInt("UserAction"));
            assertEquals(1400000001, invite.getInt("trtcappid"));
            assertEquals("trtc-sig-200002", invite.getString("trtcPassivityUsersign"));

            // Hanging up before the peer answers cancels the call (131), notes it in the chat and
            // closes the screen.
            screen.bottomView.hangupIcon.performClick();
            // The wait lets the cancel signal and the chat note be sent before they are read.
            BackendHost.nextStartedActivity(500);
            // The newest message is the chat note and the one before it is the 131 signal, so the
            // cancel goes out first and the note after it.
            assertEquals("已取消，点击重拨", sent(0).getString("ActionParam"));
            assertEquals(131, sent(1).getInt("UserAction"));
            assertTrue(screen.hasExited);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerInviteIsAnsweredThenEndedByPeer() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity top = Robolectric.buildActivity(Activity.class).setup().get();
            // A 129 invite from 200002 is what starts the call screen on the callee's side.
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", signal(129));
            Intent call = BackendHost.nextStartedActivity(3000);
            assertEquals(TRTCVideoCallActivity.class.getName(), call.getComponent().getClassName());
            TRTCVideoCallActivity screen = Robolectric.buildActivity(TRTCVideoCallActivity.class, call).setup().get();
            // targetId is taken from the invite, so it names the sender, 200002.
            assertEquals("200002", screen.targetId);

            // iv_answer is found inside callAcceptView, the view shown while the invite rings.
            screen.bottomView.callAcceptView.findViewById(com.mm.michat.R.id.iv_answer).performClick();
            BackendHost.nextStartedActivity(500);
            // Answering sends 130 to the peer as the newest message.
            assertEquals(130, sent(0).getInt("UserAction"));

            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", signal(134));
            // Polls at most 100 times at 30 each, about 3000 in all, until the 134 hang-up closes
            // the screen; the assertion below reports a timeout.
            for (int i = 0; i < 100 && !screen.hasExited; i++) {
                BackendHost.nextStartedActivity(30);
            }
            assertTrue(screen.hasExited);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void connectedCallShowsNoSimulatedCallControls() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // A started activity must exist before the invite arrives, as in the other callee
            // tests; the result is not kept here.
            Robolectric.buildActivity(Activity.class).setup();
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", signal(129));
            // The intent started by the invite is used directly to build the call screen.
            TRTCVideoCallActivity screen = Robolectric.buildActivity(TRTCVideoCallActivity.class, BackendHost.nextStartedActivity(3000)).setup().get();
            screen.bottomView.callAcceptView.findViewById(com.mm.michat.R.id.iv_answer).performClick();
            BackendHost.nextStartedActivity(500);

            // Connected: the call's controls show, the simulated call's tips, reject and accept don't.
            assertTrue(screen.bottomView.hangupIcon.isShown());
            assertFalse(screen.bottomView.inviteTipsText.isShown());
            assertFalse(screen.bottomView.simulateRejectIcon.isShown());
            assertFalse(screen.bottomView.simulateAcceptIcon.isShown());
            // Hanging up ends the connected call before the backend stops.
            screen.bottomView.hangupIcon.performClick();
            BackendHost.nextStartedActivity(500);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void peerInviteSentSecondsAgoRingsOnlyTheRest() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Robolectric.buildActivity(Activity.class).setup();
            // The IM server's clock reads 30 s past the invite's sending: 15 s of the 45 s ring are left.
            new AppPreferences(AppPreferences.common).putLong(AppPreferences.txTimestampDifference, 30);
            // The offset is stored before the invite arrives, so the ring time is computed with
            // it.
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", signal(129));
            TRTCVideoCallActivity screen = Robolectric.buildActivity(TRTCVideoCallActivity.class, BackendHost.nextStartedActivity(3000)).setup().get();
            // 16 s is just past the 15 s that remain; had the 30 s offset been ignored, the screen
            // would still be ringing with 29 s left.
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);
            assertTrue(screen.hasExited);
        } finally {
            backend.stop();
        }
    }

    /** A TRTC video call signal from user 200002 for room 777001. */
    private static TIMMessage signal(int action) throws Exception {
        // The invite names 100001 as target and passive user, with that user's signature.
        // CustomParam is a JSON string nested in the data, not a JSON object.
        JSONObject data = new JSONObject().put("UserAction", action).put("AVRoomID", 777001).put("CallType", 2)
                .put("CallSponsor", "200002").put("Sender", "200002").put("CallScene", "message").put("CallUUID", "u-1")
                .put("Targets", new JSONArray().put("100001")).put("trtcappid", 1400000001)
                .put("trtcPassivityUserid", "100001").put("trtcPassivityUsersign", "trtc-sig-100001")
                .put("CustomParam", "{\"nickname\":\"小雨\",\"callPrice\":\"30金币/分钟\"}");
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes("UTF-8"));
        // The ext is the marker that makes the app read this element as a TRTC call signal; the
        // JSON is in the data alone.
        elem.setExt("CallNotification_TRTC".getBytes("UTF-8"));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** The data of the message the app sent n places before its newest. */
    private static JSONObject sent(int back) throws Exception {
        // Only element 0 of each sent message is read, and it must be a TIMCustomElem whose data
        // is UTF-8 JSON.
        return new JSONObject(new String(((TIMCustomElem) SignedIn.sent.get(back).getElement(0)).getData(), "UTF-8"));
    }
}

/*
 * Follows one random match from lobby to hang-up. The home match bubble opens
 * MatchVideoCallReadyActivity, and its start button joins the queue. An IM custom message of Ext
 * "match_call_video" from user "10000" then plays the queue's match, after which the lobby
 * requests start_call.php and sends an IM invite. A remote user entering the TRTC room makes the
 * lobby start TRTCMatchVideoCallActivity with the callid as roomid, and a hang-up signal from the
 * peer must then make that screen exit. Each step reads the newest started activity, request or
 * sent message, so the steps have to run in this order.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONObject;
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
 * settings, its start button joins the match queue; the queue's match (over IM) is called on TRTC,
 * and once the matched user enters the room TRTCMatchVideoCallActivity holds the call until the
 * peer hangs up.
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
            // matchConfigInfo is filled from the backend's default match config during setup; this
            // is the same earnings text the lady's settings show.
            assertEquals("视频速配每分钟30金币", lobby.matchConfigInfo.earningsHint);

            lobby.tvBegin.performClick();
            BackendHost.nextStartedActivity(500);
            assertEquals("join", backend.lastRequest("/match/call_match_queue.php").fields.get("type"));
            // CallManager3 is a singleton, so the matching state set by the join is visible here,
            // and the lobby swaps in its cancel button.
            assertTrue(CallManager3.getInstance().isMatching());
            assertEquals(View.VISIBLE, lobby.tvCancel.getVisibility());

            // The queue's match arrives over IM: the lobby calls the matched user on TRTC.
            JSONObject match = new JSONObject().put("Ext", "match_call_video").put("text", new JSONObject()
                    .put("touserid", "200002").put("nickname", "小雨").put("headpho", "").put("callid", 777002));
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(match.toString().getBytes("UTF-8"));
            TIMMessage push = new TIMMessage();
            push.addElement(elem);
            // The match is delivered as a C2C message from user "10000" through the IM manager's
            // delivery, as a real push would arrive.
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "10000", push);
            BackendHost.nextStartedActivity(1000);
            assertEquals("200002", backend.lastRequest("/call/start_call.php").fields.get("to_userid"));
            // SignedIn.sent keeps the newest self-sent message at index 0, so this reads the
            // invite the lobby has just sent; its data is UTF-8 JSON whose UserAction must be 129.
            JSONObject invite = new JSONObject(new String(((TIMCustomElem) SignedIn.sent.get(0).getElement(0)).getData(), "UTF-8"));
            assertEquals(129, invite.getInt("UserAction"));

            // The matched user enters the call's room: the lobby shows the match and opens the call.
            TRTCCloud.sharedInstance(lobby).remoteUserEnters("200002");
            Intent call = BackendHost.nextStartedActivity(3000);
            assertEquals(TRTCMatchVideoCallActivity.class.getName(), call.getComponent().getClassName());
            // The roomid extra carries the match's callid, 777002; 0 is the default if it is
            // missing.
            assertEquals(777002, call.getIntExtra("roomid", 0));
            TRTCMatchVideoCallActivity screen = Robolectric.buildActivity(TRTCMatchVideoCallActivity.class, call).setup().get();
            BackendHost.nextStartedActivity(300);
            assertTrue(screen.isCalling);

            // The peer hangs up (134): the match call closes.
            JSONObject hangUp = new JSONObject(invite.toString()).put("UserAction", 134).put("Sender", "200002");
            TIMCustomElem signal = new TIMCustomElem();
            signal.setData(hangUp.toString().getBytes("UTF-8"));
            signal.setExt("CallNotification_TRTC".getBytes("UTF-8"));
            TIMMessage end = new TIMMessage();
            end.addElement(signal);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", end);
            // Polls up to 50 times, each wait up to 30 ms, so about 1.5 s at most, and stops as
            // soon as hasExited turns true.
            for (int i = 0; i < 50 && !screen.hasExited; i++) {
                BackendHost.nextStartedActivity(30);
            }
            assertTrue(screen.hasExited);
        } finally {
            backend.stop();
        }
    }
}

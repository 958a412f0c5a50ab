package com.mm.michat.trtc.callvideo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import com.mm.michat.app.BackendHost;
import unnamed.Analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video call on TRTC from the chat: the keyboard's video button asks the backend to start the
 * call (start_call.php gives TRTC mode and the room's signatures), TRTCVideoCallActivity enters
 * the room and invites the peer with a 129 signal over IM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TRTCVideoCallActivityTest {

    @Test
    public void videoCallFromChatInvitesPeer() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            Analytics.startChat(profile, user, "userinfo");
            MiChatActivity chat = Robolectric.buildActivity(MiChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

            chat.ekBar.btnCallVideo.performClick();
            Intent call = BackendHost.nextStartedActivity(5000);
            assertEquals(TRTCVideoCallActivity.class.getName(), call.getComponent().getClassName());
            assertEquals("message", backend.lastRequest("/call/start_call.php").fields.get("callScene"));
            Robolectric.buildActivity(TRTCVideoCallActivity.class, call).setup();
            BackendHost.nextStartedActivity(500);

            List<TIMMessage> sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002").getLastMsgs(1);
            JSONObject invite = new JSONObject(new String(((TIMCustomElem) sent.get(0).getElement(0)).getData(), "UTF-8"));
            assertEquals(129, invite.getInt("UserAction"));
            assertEquals(1400000001, invite.getInt("trtcappid"));
            assertEquals("trtc-sig-200002", invite.getString("trtcPassivityUsersign"));
        } finally {
            backend.stop();
        }
    }
}

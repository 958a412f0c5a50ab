/*
 * Drives LivePrivateLetterActivity with a signed-in backend. A C2C text from user 200002 is
 * delivered through the IM manager before the activity opens for that user. The test checks the
 * title, one history row, that the row survives a stop and restart, the peer and text of the
 * outgoing message, and an emptied list after clearMessages. Every wait is a bounded poll that
 * idles the main looper, and the backend is stopped in finally.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.ChatDataLoader;

import static org.junit.Assert.assertEquals;

/**
 * The live room's private letter window: opened for a user, it shows the user's name and the
 * chat's history and sends the typed text to that user over IM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LivePrivateLetterActivityTest {

    @Test
    public void letterShowsHistoryAndSendsToTheUser() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            TIMMessage hello = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText("hello");
            hello.addElement(text);
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", hello);
            // Waits at most 100 rounds of 20 ms until the delivered message is stored under the
            // peer's key. The one-row assert after the activity opens relies on that history being
            // in place first.
            for (int i = 0; i < 100 && ChatDataLoader.queryMessages(ChatDataLoader.KEY_PREFIX + "200002", 0, 3).isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            user.nickname = "Anna";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePrivateLetterActivity.class)
                    .putExtra(MiChatActivity.PARAM_PERSONAL_INFO, user);
            // setup() runs create, start and resume, so the title and adapter are filled before
            // the asserts read them.
            ActivityController<LivePrivateLetterActivity> controller = Robolectric.buildActivity(LivePrivateLetterActivity.class, intent).setup();
            LivePrivateLetterActivity letter = controller.get();
            assertEquals("Anna", letter.txt_title.getText().toString());
            assertEquals(1, letter.messageAdapter.getItemCount());

            // Backgrounded and back, the window still shows the history.
            controller.pause().stop().restart().start().resume();
            // Reads the adapter through the list view rather than the messageAdapter field, so it
            // checks what the view is bound to after the restart.
            assertEquals(1, letter.msgListview.getAdapter().getItemCount());

            letter.send_edit.setText("hi");
            letter.txt_send_msg.performClick();
            // SignedIn.sent collects outgoing IM messages, and the poll ends as soon as the first
            // one shows up. The peer and first element of that message are then checked.
            for (int i = 0; i < 100 && SignedIn.sent.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("200002", SignedIn.sent.get(0).getConversation().getPeer());
            assertEquals("hi", ((TIMTextElem) SignedIn.sent.get(0).getElement(0)).getText());

            // Cleared, the shown list keeps no rows.
            letter.msgListview.measure(0, 0);
            // The list view is measured and laid out by hand so its child count gives the rows
            // actually shown. After the send that count is two: the history row and the sent
            // message.
            letter.msgListview.layout(0, 0, 1080, 1920);
            assertEquals(2, letter.msgListview.getChildCount());
            letter.messageAdapter.clearMessages();
            // Laying out again after clearing makes the child count reflect the emptied adapter
            // rather than the earlier layout.
            letter.msgListview.measure(0, 0);
            letter.msgListview.layout(0, 0, 1080, 1920);
            assertEquals(0, letter.msgListview.getChildCount());
        } finally {
            backend.stop();
        }
    }
}

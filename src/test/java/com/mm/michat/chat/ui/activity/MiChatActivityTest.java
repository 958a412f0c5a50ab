package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one chat: a profile's chat button opens MiChatActivity for the user (Analytics.startChat),
 * the screen shows the user's nickname from the backend and sends the typed text over IM.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MiChatActivityTest {

    @Test
    public void chatSendsTypedText() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            OtherUserInfoReqParam user = new OtherUserInfoReqParam();
            user.userid = "200002";
            Analytics.startChat(profile, user, "userinfo");
            Intent intent = shadowOf(profile).getNextStartedActivity();
            MiChatActivity chat = Robolectric.buildActivity(MiChatActivity.class, intent).setup().get();
            for (int i = 0; i < 100 && !"小雨".equals(chat.tvNickname.getText().toString()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("小雨", chat.tvNickname.getText().toString());

            chat.ekBar.getEtChat().setText("你好");
            chat.ekBar.getBtnSend().performClick();
            ShadowLooper.idleMainLooper();

            TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertEquals("你好", sent.getText());
            assertEquals(1, chat.messageAdapter.getItemCount());
        } finally {
            backend.stop();
        }
    }
}

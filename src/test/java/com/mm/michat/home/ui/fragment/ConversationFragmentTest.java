package com.mm.michat.home.ui.fragment;

import android.content.Intent;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The message tab: a message from another user arrives over IM, the conversation list shows it
 * with its unread count, and a tap opens the chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConversationFragmentTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anArrivedMessageIsListedWithItsUnreadCountAndOpensTheChat() throws Exception {
        SessionListFragment.currentChatUserId = "";  // no chat screen open (earlier tests may leave one)
        host = new HomeHost(Collections.singletonMap("user/device_login.php", "{\"errno\":0,\"content\":\"\",\"data\":"
                + "{\"userid\":\"100001\",\"usersig\":\"sig\",\"usernum\":\"100001\",\"sex\":\"1\",\"loginmode\":\"1\"}}"));
        // The IM service starts from the second launch on (the first asks for consent, and the
        // stand-in's sys params carry no privacy text to agree to).
        HomeScreens.startApp();
        host.startHome();
        HomeHost.runStartedServices();
        ConversationFragment tab = host.tab("message");
        SessionListFragment list = (SessionListFragment) tab.getChildFragmentManager().getFragments().get(0);

        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("晚上好");
        message.addElement(text);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "200002", message);
        HomeHost.settle(1500);

        assertEquals(1, list.adapter.getItemCount());
        SessionListFragment.SessionViewHolder row = (SessionListFragment.SessionViewHolder) HomeHost.row(list.recyclerView.getRecyclerView(), 0);
        assertEquals("晚上好", row.msgText.getText().toString());
        assertEquals("1", row.unreadText.getText().toString());

        row.itemView.performClick();
        Intent chat = host.nextActivity();
        assertEquals("com.mm.michat.chat.ui.activity.MiChatActivity", chat.getComponent().getClassName());
        OtherUserInfoReqParam peer = chat.getParcelableExtra("personal_info");
        assertEquals("200002", peer.userid);
    }
}

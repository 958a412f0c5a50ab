/*
 * Sends an honor card to a friend through the friend list and the share dialog, with an IM session
 * signed in through SignedIn. The test routes to the friend list with the honor, then posts the
 * friend event the list would post. It finds the share fragment among the list's fragments,
 * confirms it and reads the last message in the C2C conversation with that friend.
 */
package com.mm.michat.personal.ui.fragment;

import android.support.v4.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.ui.activity.ChooseFriendListActivity;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator2;
import unnamed.ShareFriendEvent;

import static org.junit.Assert.assertTrue;

/**
 * Sharing an honor with a friend: choosing the friend on the friend list opens the share dialog,
 * and sending it puts the honor's card into the chat with that friend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareHonorGetTest {

    @Test
    public void honorCardIsSentToTheFriend() throws Exception {
        BackendServer backend = SignedIn.start(Collections.emptyMap());
        try {
            // The honor needs an id, a name and an image URL; only the name is checked in the sent
            // card.
            ShareHororInfo honor = new ShareHororInfo();
            honor.honorid = "3";
            honor.honorname = "人气之星";
            honor.honorurl = "http://127.0.0.1/img/honor3.png";
            ChooseFriendListActivity friends = PersonalScreens.route(ChooseFriendListActivity.class, from -> Navigator2.shareHonor(from, honor));
            // what the friend list posts when a friend is tapped
            EventBus.getDefault().post(new ShareFriendEvent("200002", "小雨", ""));
            // The pause lets the posted event be handled before the fragments are searched.
            PersonalScreens.waitFor(() -> false, 300);
            // If no ShareHonorGet was added, share stays null and the click below fails with a
            // NullPointerException.
            ShareHonorGet share = null;
            for (Fragment fragment : friends.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShareHonorGet) {
                    // If there are several matches, the last one in the manager's list is kept.
                    share = (ShareHonorGet) fragment;
                }
            }

            share.getDialog().findViewById(R.id.click_ok).performClick();
            // The success toast confirms the send, and only then is the conversation read.
            PersonalScreens.waitFor(() -> "发送成功".equals(PersonalScreens.toastText()), 5000);
            // The card is the first element of the newest message in the conversation with the
            // chosen friend id.
            TIMCustomElem card = (TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertTrue(new String(card.getData(), StandardCharsets.UTF_8).contains("人气之星"));
        } finally {
            backend.stop();
        }
    }
}

/*
 * Delivers a system IM message carrying an action-822 element and checks the honor dialog it
 * starts. A session signed in through SignedIn receives the message as if from user 100000. The
 * test waits for the next started activity, shows it as the dialog, compares its three labels with
 * the message's fields and clicks the button.
 */
package com.mm.michat.personal.ui.fragment;

import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.personal.PersonalScreens;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An honor lit for me: the system's IM message (action 822) opens the honor dialog with the
 * honor's name and reward, and its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShowHonorLightedDialogTest {

    @Test
    public void honorMessageOpensTheDialog() throws Exception {
        BackendServer backend = SignedIn.start(Collections.emptyMap());
        try {
            TIMCustomElem honor = new TIMCustomElem();
            // hintTitle becomes the honor name, hintContent the reward line and positiveName the
            // button label.
            honor.setData(("{\"UserAction\":822,\"hintUrl\":\"\",\"hintTitle\":\"人气之星\",\"hintContent\":\"奖励 10 金币\","
                    + "\"positiveName\":\"知道了\",\"positiveShortLink\":\"\",\"myself\":false}").getBytes(StandardCharsets.UTF_8));
            TIMMessage message = new TIMMessage();
            message.addElement(honor);
            // The message arrives as a C2C message from user 100000, with the honor element as its
            // only content.
            TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "100000", message);

            // Waits up to 5 s for the dialog activity, which the delivery starts without any tap.
            ShowHonorLightedDialog dialog = PersonalScreens.show(ShowHonorLightedDialog.class, BackendHost.nextStartedActivity(5000));
            // The honor name is wrapped in a congratulation line around hintTitle, not shown bare.
            assertEquals("恭喜您，点亮“人气之星”", dialog.iv_honor_name.getText().toString());
            assertEquals("奖励 10 金币", dialog.iv_honor_reward.getText().toString());
            assertEquals("知道了", dialog.rb_ok.getText().toString());

            dialog.rb_ok.performClick();
            // The button closes the dialog; no other page is started to follow it.
            assertTrue(dialog.isFinishing());
        } finally {
            backend.stop();
        }
    }
}

/*
 * Tests SayHellowDialog shown over a bare FragmentActivity for one target user. A tapped preset
 * greeting is followed through the QuickSendServer intent the dialog starts and, once that service
 * runs against a signed-in backend, into the last C2C IM message to the user. Typed text goes out
 * as the service's content extra and becomes the first preset of the next dialog. Clearing the
 * field, or sending empty text, keeps the dialog added and shows a toast. sayHelloTexts is reset
 * to an empty list where the presets matter.
 */
package com.mm.michat.common.dialog;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saying hello: the greeting dialog sends the chosen greeting to the user over IM through the
 * quick-send service.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SayHellowDialogTest {

    @Test
    public void chosenGreetingIsSentOverIm() throws Exception {
        // SignedIn.start with an empty map gives a backend with a signed-in session; it is stopped
        // in finally.
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            Application app = RuntimeEnvironment.getApplication();
            FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SayHellowDialog hello = new SayHellowDialog("200002", "小美", "", "userinfo");
            hello.show(profile.getSupportFragmentManager());
            // Showing a DialogFragment commits a transaction on the main looper, and idling runs
            // it so the dialog's views exist.
            ShadowLooper.idleMainLooper();
            // The greeting is read from the button before the click, so the check does not depend
            // on what the presets are.
            String greeting = hello.rbOftentwo.getText().toString();

            hello.rbOftentwo.performClick();
            // Other services may start too, so started services are drained in order until
            // QuickSendServer's intent turns up; send is null if it never started.
            Intent send = shadowOf(app).getNextStartedService();
            while (send != null && !QuickSendServer.class.getName().equals(send.getComponent().getClassName())) {
                send = shadowOf(app).getNextStartedService();
            }
            // The test runs the service with the dialog's own intent, then idles the main looper
            // so queued work is done before the conversation is read.
            Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();

            // getLastMsgs(1) yields the newest message, and its first element is expected to be a
            // text element.
            TIMTextElem sent = (TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            assertEquals(greeting, sent.getText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void typedGreetingIsSentAndComesFirstNextTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list is emptied before the dialog opens, so only the defaults and the typed text can
        // appear.
        MiChatApplication.sayHelloTexts = new ArrayList<>();
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SayHellowDialog hello = new SayHellowDialog("200002", "小美", "", "userinfo");
        hello.show(profile.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        hello.etSayhellow.setText("周末一起爬山吗");
        hello.rbSendmessage.performClick();
        assertEquals("周末一起爬山吗", HomeScreens.startedService(QuickSendServer.class).getStringExtra(QuickSendServer.contentExtra));
        // A second dialog, for another user, must show the typed text first, with 你好 and 能认识你吗？
        // moved to the next two buttons.
        SayHellowDialog again = new SayHellowDialog("200003", "小雨", "", "userinfo");
        again.show(profile.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        assertEquals("周末一起爬山吗", again.rbOftenone.getText().toString());
        assertEquals("你好", again.rbOftentwo.getText().toString());
        assertEquals("能认识你吗？", again.rbOftenthree.getText().toString());
    }

    @Test
    public void clearingOrSendingNothingKeepsTheDialogOpen() throws Exception {
        // Touching the application creates the lazily loaded app before sayHelloTexts is reset.
        RuntimeEnvironment.getApplication();
        MiChatApplication.sayHelloTexts = new ArrayList<>();
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SayHellowDialog hello = new SayHellowDialog("200002", "小美", "", "userinfo");
        hello.show(profile.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        hello.etSayhellow.setText("周末一起爬山吗");
        // Tapping ivClean must empty the field and leave the dialog added.
        hello.ivClean.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", hello.etSayhellow.getText().toString());
        assertTrue(hello.isAdded());
        // Sending with an empty field must show the prompt toast, read through
        // PersonalScreens.toastText, and keep the dialog open.
        hello.rbSendmessage.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入打招呼内容", PersonalScreens.toastText());
        assertTrue(hello.isAdded());
    }
}

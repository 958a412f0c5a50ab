/*
 * Runs QuickSendServer by hand under Robolectric to check two of its sends. The name-card test
 * caches the user's profile in preferences and clicks the send-card option of SayHellowDialog. It
 * then picks the service start that click issued, runs it, and reads the last message of the C2C
 * conversation with 200002. The many-user test starts the service with type 4, a list of 20 ids
 * and a text. It checks that the last id's conversation is still empty when startCommand returns
 * and gets the text later. The private helper drains recorded service starts to find one for a
 * given class.
 */
package com.mm.michat.chat.service;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.chat.SignedIn;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.personal.PersonalScreens;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMTextElem;

import org.json.JSONObject;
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
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background sends of the quick-send service: my name card from the greeting dialog, and a text
 * to many users, sent one by one off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickSendServerTest {

    @Test
    public void nameCardFromGreetingIsSentOverIm() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            // My profile as the phone registration cached it.
            new AppPreferences(Constants.USER_PREFS).putString(ApiHosts.UserInfoApi.USER_INFO_URL, "{\"errno\":0,\"content\":\"\","
                    + "\"data\":{\"userid\":\"100001\",\"nickname\":\"阿杰\",\"sex\":\"1\",\"age\":\"25\",\"plutevalue\":\"30\","
                    + "\"height\":\"175\",\"memoText\":\"杭州\",\"headpho\":\"http://127.0.0.1/head.jpg\"}}");
            FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SayHellowDialog hello = new SayHellowDialog("200002", "小雨", "", "userinfo");
            hello.show(profile.getSupportFragmentManager());
            ShadowLooper.idleMainLooper();
            // Robolectric records service starts without running them, so the click only queues a
            // start; the test finds that start and runs the service itself.
            hello.rbSendCard.performClick();

            Robolectric.buildService(QuickSendServer.class, started(QuickSendServer.class)).create().startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            // get(0) throws if the service sent nothing; element 0 must be a custom element whose
            // data is UTF-8 JSON.
            TIMCustomElem card = (TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002")
                    .getLastMsgs(1).get(0).getElement(0);
            JSONObject data = new JSONObject(new String(card.getData(), "UTF-8"));
            assertEquals(801, data.getInt("UserAction"));
            assertEquals("阿杰", data.getJSONObject("customInfo").getString("title"));
            assertEquals("30", data.getJSONObject("customInfo").getString("bhw"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void textToManyUsersIsSentOffTheMainThread() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            ArrayList<String> users = new ArrayList<>();
            // The ids run from 300000 to 300019, so the last user sent to is "300019".
            for (int i = 0; i < 20; i++) {
                users.add(String.valueOf(300000 + i));
            }
            Intent send = new Intent(RuntimeEnvironment.getApplication(), QuickSendServer.class)
                    .putExtra(QuickSendServer.typeExtra, 4)
                    .putStringArrayListExtra(QuickSendServer.manyUserListExtra, users)
                    .putExtra(QuickSendServer.manyUserTextExtra, "你好");
            Robolectric.buildService(QuickSendServer.class, send).create().startCommand(0, 1);
            // The main thread is back before the 100 ms pauses between the 20 users (2 s) have
            // passed: the last user's text is still to come, and then it is sent.
            TIMConversation last = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "300019");
            // Checked right after startCommand returns: an empty conversation here shows the sends
            // do not run on the calling thread.
            assertTrue(last.getLastMsgs(1).isEmpty());
            // Waits up to 10 s; with 100 ms pauses between 20 users, the last text comes after
            // about 2 s.
            PersonalScreens.waitFor(() -> !last.getLastMsgs(1).isEmpty(), 10000);
            assertEquals("你好", ((TIMTextElem) last.getLastMsgs(1).get(0).getElement(0)).getText());
        } finally {
            backend.stop();
        }
    }

    /** The newest start of the given service. */
    private static Intent started(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes one recorded start, so starts of other services skipped here are no
        // longer there for later checks; null is returned if none matches.
        Intent send = shadowOf(app).getNextStartedService();
        while (send != null && !service.getName().equals(send.getComponent().getClassName())) {
            send = shadowOf(app).getNextStartedService();
        }
        return send;
    }
}

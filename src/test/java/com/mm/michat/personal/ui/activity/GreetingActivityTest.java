/*
 * Walks from system settings to message settings to the greeting list, checking that the list is
 * filled from the canned backend data. It then adds a greeting on the add page and checks what
 * reaches the backend. Each screen is built from the intent the screen before it started. The same
 * custom_message.php endpoint serves both the listing and the adding, told apart by its type
 * field.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My greetings, from the message settings: the list shows the backend's greetings, and a new one
 * typed on the add page is sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GreetingActivityTest {

    @Test
    public void greetingsAreListedAndOneIsAdded() throws Exception {
        // The backend.data system property names a directory of canned answers; this test expects
        // it to hold two greetings.
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_newmsg).performClick();
            SystemSettingMessageActivity messages = PersonalScreens.show(SystemSettingMessageActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            messages.findViewById(R.id.txt_sayhello_set).performClick();
            GreetingActivity greetings = PersonalScreens.show(GreetingActivity.class,
                    shadowOf(messages).getNextStartedActivity());
            // Waits up to 5 s for both greetings to reach the adapter.
            PersonalScreens.waitFor(() -> greetings.adapter.getCount() == 2, 5000);
            // greetList is a static list on GreetingActivity, so it is read without going through
            // the screen instance.
            assertEquals("你好呀，很高兴认识你", GreetingActivity.greetList.get(0).message);
            // lastRequest returns the most recent call, so the listing's type is checked before
            // the add call replaces it.
            assertEquals("select", backend.lastRequest("/setting/custom_message.php").fields.get("type"));

            greetings.findViewById(R.id.layout_add_greet).performClick();
            AddGreetingActivity add = PersonalScreens.show(AddGreetingActivity.class, shadowOf(greetings).getNextStartedActivity());
            add.etContent.setText("周末有空一起看电影吗");
            // The title bar's right action is invoked directly rather than through a view click.
            add.right_1_click();
            // The success toast is the signal that the add request has completed.
            PersonalScreens.waitFor(() -> "提交成功".equals(PersonalScreens.toastText()), 5000);
            assertEquals("add", backend.lastRequest("/setting/custom_message.php").fields.get("type"));
            assertEquals("周末有空一起看电影吗", backend.lastRequest("/setting/custom_message.php").fields.get("message"));
        } finally {
            backend.stop();
        }
    }
}

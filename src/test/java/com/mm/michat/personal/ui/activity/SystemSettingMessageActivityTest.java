/*
 * Drives the message settings page against a local backend and checks its do-not-disturb switch.
 * The first test opens the page from the settings page with the backend.data folder. It turns the
 * switch on and expects not_disturb_enable saved as 1 and the time row shown. The second opens the
 * page directly with every set_config_value refused, and checks that the switch flips at once and
 * turns back after the refusal.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message settings: the settings page opens them; turning do-not-disturb on saves it at the
 * backend and shows the time row; a switch the backend refuses turns back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemSettingMessageActivityTest {

    @Test
    public void doNotDisturbIsSaved() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            settings.findViewById(R.id.stv_newmsg).performClick();
            SystemSettingMessageActivity messages = PersonalScreens.show(SystemSettingMessageActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            // The page loads its config first, and the switch is only tapped after that request
            // has reached the backend.
            PersonalScreens.waitFor(() -> backend.lastRequest("/userconfig/get_user_config.php") != null, 2000);
            // The time row stays hidden while do-not-disturb is off.
            assertEquals(View.GONE, messages.stvChoosetime.getVisibility());

            messages.disturbenable.performClick();
            PersonalScreens.waitFor(() -> "设置成功".equals(PersonalScreens.toastText()), 5000);
            // The saved value is read from the request the backend last received.
            assertEquals("1", backend.lastRequest("/userconfig/set_config_value.php").fields.get("not_disturb_enable"));
            assertEquals(View.VISIBLE, messages.stvChoosetime.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusedSwitchTurnsBack() throws Exception {
        // errno -3 comes with a message, so every config change is refused.
        BackendServer backend = BackendHost.start(Collections.singletonMap("userconfig/set_config_value.php",
                "{\"errno\":-3,\"content\":\"设置失败\"}"));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingMessageActivity messages = PersonalScreens.route(SystemSettingMessageActivity.class,
                    context -> context.startActivity(new Intent(context, SystemSettingMessageActivity.class)));
            PersonalScreens.waitFor(() -> backend.lastRequest("/userconfig/get_user_config.php") != null, 2000);
            messages.disturbenable.performClick();
            // The switch flips at once, before the backend answers.
            assertTrue(messages.disturbenable.isChecked());
            PersonalScreens.waitFor(() -> backend.lastRequest("/userconfig/set_config_value.php") != null, 5000);
            // The condition never holds, so this gives the page 300 ms to handle the refusal after
            // the request arrived.
            PersonalScreens.waitFor(() -> false, 300);
            assertFalse(messages.disturbenable.isChecked());
        } finally {
            backend.stop();
        }
    }
}

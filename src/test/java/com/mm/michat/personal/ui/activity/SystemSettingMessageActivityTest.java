package com.mm.michat.personal.ui.activity;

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

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message settings: the settings page opens them; turning do-not-disturb on saves it at the
 * backend and shows the time row.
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
            PersonalScreens.waitFor(() -> backend.lastRequest("/userconfig/get_user_config.php") != null, 2000);
            assertEquals(View.GONE, messages.stvChoosetime.getVisibility());

            messages.disturbenable.performClick();
            PersonalScreens.waitFor(() -> "设置成功".equals(PersonalScreens.toastText()), 5000);
            assertEquals("1", backend.lastRequest("/userconfig/set_config_value.php").fields.get("not_disturb_enable"));
            assertEquals(View.VISIBLE, messages.stvChoosetime.getVisibility());
        } finally {
            backend.stop();
        }
    }
}

/*
 * Registers a new user through the info screen that Navigator2 opens with a prefilled NewUserInfo,
 * with the backend answering update_user_info with success. Commit is tapped once before a sex is
 * chosen and once after. The test then checks that home is started, that the decrypted reg_data
 * holds sex "2" and the nickname, and that exactly one update request went out.
 */
package com.mm.michat.login.ui.activity;

import android.app.Application;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.NewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering a new user: the user info screen the router opens takes the chosen sex, sends the
 * encrypted profile to the backend and opens home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseSexActivity4Test {

    @Test
    public void chosenSexIsRegisteredThenHome() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/update_user_info.php",
                "{\"errno\":0,\"content\":\"\",\"data\":\"\"}"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Navigator2.openNewUserInfo(app, new NewUserInfo("", "0", "小雨", "杭州", ""));
            // Builds the screen from the intent the router started.
            ChooseSexActivity4 register = Robolectric.buildActivity(ChooseSexActivity4.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // Takes any further queued intent off the queue, so later checks start clean.
            shadowOf(app).getNextStartedActivity();

            // The first commit comes before a sex is chosen; the single-request count at the end
            // shows it sends nothing.
            register.rbCommit.performClick();
            ShadowLooper.idleMainLooper();
            // Choosing the girl icon is what puts "sex":"2" in the registration data.
            register.ivGirl.performClick();
            ShadowLooper.idleMainLooper();
            register.rbCommit.performClick();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // reg_data is decrypted with the app's RSA key and AppKeyConfig.hexDigits to read the
            // profile that was sent.
            String sent = CryptoUtils.decrypt(backend.lastRequest("/user/update_user_info.php").fields.get("reg_data"),
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            assertTrue(sent, sent.contains("\"sex\":\"2\"") && sent.contains("小雨"));
            assertEquals(1, backend.getRequests().stream().filter(r -> r.path.equals("/user/update_user_info.php")).count());
        } finally {
            backend.stop();
        }
    }
}

/*
 * Runs the say-hello switch against a backend with two prepared answers. Its config answer first
 * reports popup_notice 0, copied from the default config file with that one value replaced, and
 * its random-users answer lists three users. The test reaches the message settings from the home
 * screen and sends an 818 custom IM message with the switch off, then checks that no users request
 * followed. It then rewrites the served config file to the on value, clicks the switch, and
 * expects the next 818 to request users and start RandSendUserActivity. After that activity is
 * destroyed, a third 818 must make a second users request.
 */
package unnamed;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.activity.SystemSettingActivity2;
import com.mm.michat.personal.ui.activity.SystemSettingMessageActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The say-hello recommendation (IM action 818) follows the user's switch in the message settings:
 * with the switch off nothing is asked; once the user turns it on, the next 818 asks for a round of
 * suggested users and opens RandSendUserActivity with them; once that popup closes, the next 818
 * asks again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImMessageDispatcherTest {

    @Test
    public void recommendationFollowsTheSwitch() throws Exception {
        // The backend.data system property names the default data folder, and its config file
        // serves as the switch-on answer. The replace below only turns the switch off if the file
        // holds popup_notice "1" with exactly this spacing.
        File defaults = new File(System.getProperty("backend.data"), "userconfig/get_user_config.php.json");
        String switchOn = new String(Files.readAllBytes(defaults.toPath()), StandardCharsets.UTF_8);
        Map<String, String> answers = new HashMap<>();
        answers.put("userconfig/get_user_config.php", switchOn.replace("\"popup_notice\": \"1\"", "\"popup_notice\": \"0\""));
        answers.put("friend/get_randsend_users.php", "{\"errno\": 0, \"content\": \"\", \"data\": ["
                + "{\"userid\": \"200002\", \"nickname\": \"小雨\", \"smallheadpho\": \"\"},"
                + "{\"userid\": \"200003\", \"nickname\": \"晓晴\", \"smallheadpho\": \"\"},"
                + "{\"userid\": \"200004\", \"nickname\": \"小敏\", \"smallheadpho\": \"\"}]}");
        BackendServer backend = SignedIn.start(answers);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignedIn.home).setup().get();
            Navigator.openSettings(home);
            SystemSettingActivity2 settings = PersonalScreens.show(SystemSettingActivity2.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            settings.findViewById(R.id.stv_newmsg).performClick();
            SystemSettingMessageActivity messages = PersonalScreens.show(SystemSettingMessageActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            // Waits until the app has stored the off config, so the switch state read next comes
            // from the server's answer.
            PersonalScreens.waitFor(() -> storedConfig().contains("\"popup_notice\": \"0\""), 3000);
            assertFalse(messages.sbSayhelloSet.isChecked());

            deliverRecommendation();
            // The condition never holds, so this acts as a fixed one-second pause that gives a
            // wrongly triggered users request time to arrive before the null check.
            PersonalScreens.waitFor(() -> false, 1000);
            assertNull(backend.lastRequest("/friend/get_randsend_users.php"));

            // The server keeps what the switch sends; the home screen fetches the config again.
            Files.write(new File(backend.dataDir, "userconfig/get_user_config.php.json").toPath(),
                    switchOn.getBytes(StandardCharsets.UTF_8));
            // The data file was rewritten before this click, so any config fetched after the
            // switch is set reports popup_notice 1. The stored config is polled for that value for
            // up to five seconds.
            messages.sbSayhelloSet.performClick();
            PersonalScreens.waitFor(() -> storedConfig().contains("\"popup_notice\": \"1\""), 5000);
            assertEquals("1", backend.lastRequest("/userconfig/set_config_value.php").fields.get("popup_notice"));

            deliverRecommendation();
            PersonalScreens.waitFor(() -> backend.lastRequest("/friend/get_randsend_users.php") != null, 5000);
            // Waits up to 3000 ms for an activity start. The popup is then built by hand from the
            // captured intent, since Robolectric records started activities but does not launch
            // them.
            Intent popup = BackendHost.nextStartedActivity(3000);
            assertEquals(RandSendUserActivity.class.getName(), popup.getComponent().getClassName());
            ActivityController<RandSendUserActivity> greet = Robolectric.buildActivity(RandSendUserActivity.class, popup).setup();
            PersonalScreens.waitFor(() -> greet.get().adapter.getCount() == 3, 3000);
            // Index 2 is the third user in the prepared answer, so this also checks that the list
            // keeps the server's order.
            assertEquals("小敏", greet.get().adapter.getItem(2).nickname);

            // Once the popup is closed, the next recommendation asks again.
            greet.pause().stop().destroy();
            // The popup is destroyed before this delivery. Counting the users requests, rather
            // than looking at the last one, is what shows that a new request was made.
            deliverRecommendation();
            PersonalScreens.waitFor(() -> randSendRequests(backend) == 2, 5000);
            assertEquals(2, randSendRequests(backend));
        } finally {
            backend.stop();
        }
    }

    /**
     * Counts every logged users request across all deliveries, oldest to newest, through a copy of
     * the request log.
     */
    private static long randSendRequests(BackendServer backend) {
        return backend.getRequests().stream().filter(r -> r.path.equals("/friend/get_randsend_users.php")).count();
    }

    /** The user config as the app stores it after each fetch. */
    private static String storedConfig() {
        // Reads the config string the app saved in the USER_CONFIG_PREF preferences under the user
        // config URL key. Before the first fetch it returns an empty string.
        return new AppPreferences(Constants.USER_CONFIG_PREF).getStringWithDefault(ApiHosts.UserConfigApi.USER_CONFIG_URL, "");
    }

    private static void deliverRecommendation() {
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is a JSON object with UserAction 818, carried in a custom element and
        // delivered as a C2C message from peer 100000.
        elem.setData("{\"UserAction\":818}".getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, "100000", message);
    }
}

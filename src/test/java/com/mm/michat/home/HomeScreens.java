package com.mm.michat.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screens' tests start the app as a user does: the splash logs the device in (backend
 * stand-in, see BackendHost) and opens home; a screen is then opened by the app's own route and
 * built from the intent the app started.
 */
public final class HomeScreens {

    /**
     * The backend stand-in with the default data, the device logged in as a registered user
     * (login mode 1: a guest is only shown the login hint), and the answers given.
     */
    public static BackendServer backend(String... pathsAndAnswers) throws Exception {
        Map<String, String> answers = new HashMap<>();
        File login = new File(System.getProperty("backend.data"), "user/device_login.php.json");
        answers.put("user/device_login.php", new String(Files.readAllBytes(login.toPath()), StandardCharsets.UTF_8)
                .replace("\"loginmode\": \"0\"", "\"loginmode\": \"1\""));
        for (int i = 0; i < pathsAndAnswers.length; i += 2) {
            answers.put(pathsAndAnswers[i], pathsAndAnswers[i + 1]);
        }
        return BackendHost.start(answers);
    }

    /** Runs the app's start up to the home screen's intent. */
    public static Intent startApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity2.class).setup();
        return next(null);
    }

    /** The activity the app started last, of the class expected. */
    public static Intent next(Class<? extends Activity> expected) throws Exception {
        Intent intent = BackendHost.nextStartedActivity(10000);
        if (expected != null) {
            assertEquals(expected.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Builds and shows the activity the app started last, then lets its requests answer. */
    public static <T extends Activity> T open(Class<T> expected) throws Exception {
        T activity = Robolectric.buildActivity(expected, next(expected)).setup().get();
        idle(1000);
        return activity;
    }

    /** Runs the main looper while the backend answers. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The default sys params with one more member in their data. */
    public static String sysParamsWith(String member, String json) throws Exception {
        File file = new File(System.getProperty("backend.data"), "setting/get_sys_param.php.json");
        JsonObject answer = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        answer.getAsJsonObject("data").add(member, new JsonParser().parse(json));
        return answer.toString();
    }

    /** Taps the view showing this text in the dialog shown last (an action sheet's item). */
    public static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last start of this service the app asked for, or null. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** The first fragment of this class in the screen's fragments or theirs. */
    public static <T> T fragment(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.getHost() == null ? null : fragment(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The text of the toast shown last (the app's toasts carry it in their own view). */
    public static String lastToast() {
        return com.mm.michat.personal.PersonalScreens.toastText();
    }
}

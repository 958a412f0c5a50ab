package com.mm.michat.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screens' tests start the app as a user does: the splash logs the device in (backend
 * stand-in, see BackendHost) and opens home; a screen is then opened by the app's own route and
 * built from the intent the app started.
 */
public final class HomeScreens {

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
}

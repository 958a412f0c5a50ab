package com.mm.michat.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.zhiya.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal screens' tests reach a screen by the app's own route (a router call or a screen's
 * own tap) and let it load from the backend stand-in (see BackendHost).
 */
public final class PersonalScreens {

    /** Runs a router call from a plain screen and shows the screen it starts. */
    public static <T extends Activity> T route(Class<T> expected, Consumer<Activity> routerCall) throws Exception {
        MiChatApplication.initialCount = 1; // the app has come through its splash (see MichatBaseActivity)
        BackendHost.enableButterKnifeTaps();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        routerCall.accept(from);
        return show(expected, shadowOf(from).getNextStartedActivity());
    }

    /** Builds and shows the screen of the intent, of the class expected, and lets it load. */
    public static <T extends Activity> T show(Class<T> expected, Intent intent) throws Exception {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        waitFor(() -> false, 500);
        return activity;
    }

    /** The text of the last toast shown: the app shows its toasts in its own text view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() != null ? toast.getView().findViewById(R.id.toastText) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper in step with the clock while the backend answers, until done or the time is up. */
    public static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}

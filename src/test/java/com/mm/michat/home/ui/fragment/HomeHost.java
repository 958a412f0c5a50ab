package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs' tests start the app as a user does (HomeScreens.startApp: the splash logs in on
 * the backend stand-in and opens the home screen), then tap a tab on the bottom bar and wait for
 * what it loads.
 */
public final class HomeHost {
    public final BackendServer backend;
    public HomeActivity home;

    public HomeHost() throws Exception {
        this(Collections.<String, String>emptyMap());
    }

    /** With some of the backend's answers replaced (path without the leading "/" to JSON). */
    public HomeHost(Map<String, String> answers) throws Exception {
        backend = BackendHost.start(answers);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public HomeActivity startHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
        settle(1500);
        return home;
    }

    /** Creates and starts the services the app asked for so far, as Android would. */
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main looper in step with the clock (delayed posts fire) while the backend answers. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The activity the app starts next (null when it starts none within five seconds). */
    public Intent nextActivity() throws InterruptedException {
        return BackendHost.nextStartedActivity(5000);
    }

    /** Taps the bottom tab with the given key and returns the tab's fragment once it loaded. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tab(String key) throws InterruptedException {
        int index = home.tabKeyIndexMap.get(key);
        home.bottomCommonTabsIndicator.getChildAt(index).performClick();
        settle(1500);
        return (T) home.adapter.fragments.get(index);
    }

    /**
     * The list laid out on a phone-sized area (the placeholder layouts leave lists little room), so
     * the rows the adapter makes are bound and tappable; returns the row at the adapter position.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The first view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void stop() {
        backend.stop();
    }
}

package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, on the backend stand-in: the splash fetches the sys params and
 * logs the device in, then the home screen it opens is shown. Tests of the home tabs select a tab
 * with a tap on the bottom bar and wait for what the tab loads.
 */
public final class HomeHost {
    public final BackendServer backend;
    public final Application app;
    public HomeActivity home;

    public HomeHost() throws Exception {
        this(new File(System.getProperty("backend.data")));
    }

    public HomeHost(File data) throws Exception {
        backend = BackendHost.start(data);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The splash, then the screen it starts (the home screen), shown. */
    public HomeActivity startHome() throws Exception {
        Robolectric.buildActivity(SplashActivity2.class).setup();
        Intent next = nextActivity();
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle(1500);
        return home;
    }

    /** Runs the main looper in step with the clock while the backend answers. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The activity the app starts next, waiting for it up to five seconds. */
    public Intent nextActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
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

    /** The first shown view under root whose text is the given one, or null. */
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

    /** A copy of the backend's data folder with the given path answered by the given JSON. */
    public static File dataWith(String path, String json) throws IOException {
        Path from = new File(System.getProperty("backend.data")).toPath();
        Path to = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        Path answer = to.resolve(path.substring(1) + ".json");
        Files.createDirectories(answer.getParent());
        Files.write(answer, json.getBytes(StandardCharsets.UTF_8));
        return to.toFile();
    }

    public void stop() {
        backend.stop();
    }

    public static Activity activity(Fragment fragment) {
        return fragment.getActivity();
    }
}

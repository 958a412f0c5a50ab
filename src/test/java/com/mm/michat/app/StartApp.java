/*
 * Runs the app the way a device would, one screen after another. It starts the local backend, lets
 * the lazily created Application read the host that BackendHost stored, then builds the launcher
 * activity. settle() drives the main looper until that activity starts another, and show() records
 * what the screen looks like. The loop keeps following each started intent until none comes or the
 * screen limit is reached. Running requests are printed by the backend as they arrive.
 */
package com.mm.michat.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (run by ./start, not a test): starts the backend stand-in with the data
 * folder given as -Dstart.data, points the app at it, creates the manifest's Application, launches
 * the manifest's launcher activity and then each activity the app starts, as Android would. For
 * each screen it prints the class and the visible texts, and saves target/screens/NN-Class.png.
 * The window is a phone's (360x640dp).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * Caps the walk, so an app that keeps starting activities still ends after the twelfth screen.
     */
    public static final int MAX_SCREENS = 12;
    /**
     * Quiet period for settle(): it gives up once this many milliseconds pass with no new
     * permission request and no started activity.
     */
    public static final long SETTLE_MILLIS = 3000;

    @Test
    public void start() throws Exception {
        // Without -Dstart.data the data folder defaults to stubs/backend/data, relative to the
        // working directory.
        BackendServer backend = BackendHost.start(new File(System.getProperty("start.data", "stubs/backend/data")));
        backend.printRequests = true;
        File screens = new File(System.getProperty("start.screens", "target/screens"));
        screens.mkdirs();
        // Because of LazyApplication, this call is what creates the Application, after the host
        // preference has been written.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Null when the manifest has no launcher activity, and then the loop below never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ends when settle() returns null, meaning the last screen went quiet, or after
        // MAX_SCREENS screens. For example, a splash that opens home, which then starts nothing,
        // gives two screens.
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity in the manifest for " + intent);
                break;
            }
            // asSubclass throws ClassCastException if the resolved class is not an Activity, which
            // fails the run.
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Settling comes before show(), so the text and picture reflect the screen after its
            // requests have answered. The intent it returns drives the next pass.
            intent = settle(app, activity);
            show(n, activity, screens);
        }
        backend.stop();
    }

    /**
     * Runs the main looper in step with the clock until the app starts an activity or goes quiet.
     * A runtime permission request is answered as the system dialog would be after "allow".
     */
    static Intent settle(Application app, Activity activity) throws InterruptedException {
        // Reset whenever a permission is answered, so a permission prompt restarts the quiet
        // period.
        long quietSince = System.currentTimeMillis();
        // The looper is idled again on each pass while the same request object stays the last one.
        // Keeping it here stops that request from being answered twice.
        ShadowActivity.PermissionsRequest answered = null;
        while (System.currentTimeMillis() - quietSince < SETTLE_MILLIS) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("   (permission dialog: allowed " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // each requested permission is reported as granted.
                int[] results = new int[request.requestedPermissions.length];
                // Called directly on the activity, because no real system dialog exists to deliver
                // the result.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                quietSince = System.currentTimeMillis();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // the system's permission dialog, answered above
                next = null;
            }
            if (next != null) {
                // Idles once more so work posted just before startActivity runs before the next
                // screen is built.
                ShadowLooper.idleMainLooper();
                return next;
            }
            // A real-time pause, so background threads such as network callbacks can make progress
            // between looper passes.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Collects the activity's decor view plus each dialog still showing, and prints and saves each
     * one. For example, n=3 with one dialog over SplashActivity2 gives 03-SplashActivity2.png and
     * 03-SplashActivity2-dialog1.png.
     */
    static void show(int n, Activity activity, File screens) {
        System.out.println("== screen " + n + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // The shown-dialog list can still hold dialogs that were dismissed later, hence the
        // isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (i > 0) {
                System.out.println("   dialog:");
            }
            printTexts(root);
            savePng(root, new File(screens, String.format("%02d-%s%s.png", n, activity.getClass().getSimpleName(), i > 0 ? "-dialog" + i : "")));
        }
    }

    static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void savePng(View view, File file) {
        try {
            // A view that was never laid out has size 0. A 1080x1920 canvas is used instead,
            // because a bitmap cannot be created with a zero width or height.
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            int height = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (saved " + file + ")");
        } catch (Throwable e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }
}

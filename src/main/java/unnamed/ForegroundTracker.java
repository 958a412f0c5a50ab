/*
 * Counts the app's started activities: onActivityStarted adds one, onActivityStopped takes one off
 * but never goes below zero, and isInForeground() is true while the count is above zero.
 * register() must be called with the Application before the count means anything. Its flag turns
 * repeat calls into no-ops, so the callbacks aren't added twice and no start is counted double.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether the app has a started activity, counted from the activity lifecycle of the
 * application it is registered with.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance;

    /**
     * Example: A starts (1), B starts (2), A stops (1), so the app is still in the foreground; B
     * stops (0), so it no longer is.
     */
    public int startedCount;
    public boolean registered;

    public static synchronized ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    public void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isInForeground() {
        return startedCount > 0;
    }

    public boolean isForeground() {
        return isInForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero covers stops of activities that started before register() ran; without
        // it, those stops would drive the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

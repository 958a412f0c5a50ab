/*
 * Wraps an activity in a Runnable whose run() calls finish() on it, so closing can be queued or
 * posted.
 */
package unnamed;

import android.app.Activity;

public final class ActivityFinisher implements Runnable {
    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}

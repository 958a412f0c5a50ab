/*
 * Wraps the app-local broadcast manager. Each getInstance call makes a new wrapper, but
 * LocalBroadcastManager.getInstance returns the same process-wide manager, so receivers registered
 * through any wrapper share it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registers receivers for broadcasts sent inside the app only.
 */
public class LocalBroadcastHelper {
    public final LocalBroadcastManager manager;

    public LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }
}

/*
 * Tracks network connectivity with a broadcast receiver and tells a listener when it changes.
 * startMonitoring records the current state and registers the receiver. Each connectivity
 * broadcast recomputes the state and calls the listener only when the state differs from the last
 * one seen. stopMonitoring unregisters the receiver, and both calls do nothing when already in the
 * requested state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听服务
 */
public class ConnectivityMonitor implements NetworkMonitor {
    public boolean isConnected;

    public boolean isRegistered;

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = isConnected;
            isConnected = isNetworkConnected(context);
            // Only transitions are reported, so repeated broadcasts with the same state produce no
            // callback.
            if (wasConnected != isConnected) {
                listener.onConnectivityChanged(isConnected);
            }

        }
    };

    public final Context context;
    public final NetworkMonitor.Listener listener;

    public ConnectivityMonitor(Context context, NetworkMonitor.Listener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private void register() {
        if (isRegistered) {
            return;
        }

        // Initialize the current state.
        isConnected = isNetworkConnected(context);

        // The state is read before registering, so the first broadcast is compared against an
        // up-to-date baseline.
        context.registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        isRegistered = true;
    }

    private void unregister() {
        if (!isRegistered) {
            return;
        }

        context.unregisterReceiver(connectivityReceiver);
        isRegistered = false;
    }

    @Override
    public void startMonitoring() {
        register();
    }

    @Override
    public void stopMonitoring() {
        unregister();
    }

    @Override
    public void release() {
        //do nothing
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

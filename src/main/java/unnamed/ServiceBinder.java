/*
 * Binds to an Android service and turns the asynchronous connection into a blocking call. bind
 * requests the connection, waits on the latch until onServiceConnected stores the IBinder, and
 * then wraps it with RemoteService.fromBinder. A disconnect clears the binder and the service and
 * swaps in a fresh one-count latch, so a later bind waits again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public class ServiceBinder implements ServiceConnection {
    public RemoteService service;
    public String serviceName;
    public CountDownLatch connectedLatch;
    public IBinder binder;

    public ServiceBinder(String serviceName, CountDownLatch connectedLatch) {
        this.serviceName = serviceName;
        this.connectedLatch = connectedLatch;
    }

    public RemoteService getService() {
        return service;
    }

    public boolean bind(Context context, Intent intent) {
        try {
            if (context == null) {
                return false;
            }
            // An already wrapped service short-circuits, so repeated binds do not request a second
            // connection.
            if (this.service != null) {
                return true;
            }
            // Connection callbacks arrive on the main thread, so bind must be called from another
            // thread or the await below never returns.
            boolean result = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!result) {
                return false;
            }
            // Blocks until onServiceConnected has delivered the binder
            connectedLatch.await();
            this.service = RemoteService.fromBinder(binder, this.serviceName);
            return result;
        } catch (Throwable t) {
            // Restores the interrupt flag that await cleared, before returning false.
            if (t instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Log.e("ServiceBinder", "bind failed for " + serviceName, t);
        }
        return false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            this.binder=service;
            connectedLatch.countDown();
        } catch (Throwable t) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
        this.binder=null;
        this.connectedLatch = new CountDownLatch(1);
    }
}

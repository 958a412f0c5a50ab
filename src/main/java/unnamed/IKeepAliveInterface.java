package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a keep-alive service, in the form of an AIDL interface. Its services
 * run in the app's process, so asInterface hands back the service's own Stub.
 */
public interface IKeepAliveInterface extends IInterface {
    String getServiceName() throws RemoteException;

    boolean isAlive() throws RemoteException;

    void keepAlive() throws RemoteException;

    void release() throws RemoteException;

    abstract class Stub extends Binder implements IKeepAliveInterface {
        public static final String DESCRIPTOR = "unnamed.IKeepAliveInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeepAliveInterface asInterface(IBinder binder) {
            return binder == null ? null : (IKeepAliveInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

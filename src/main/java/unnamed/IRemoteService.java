package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the IM event service, in the form of an AIDL interface. Its services
 * run in the app's process, so asInterface hands back the service's own Stub.
 */
public interface IRemoteService extends IInterface {
    String getServiceName() throws RemoteException;

    boolean isAlive() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        public static final String DESCRIPTOR = "unnamed.IRemoteService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteService asInterface(IBinder binder) {
            return binder == null ? null : (IRemoteService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

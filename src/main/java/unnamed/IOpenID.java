/*
 * Binder IPC client for getOpenId: asInterface returns the same-process implementation when
 * queryLocalInterface finds one, and otherwise wraps the binder in Proxy2, which sends the call as
 * transaction code 1 and reads back a string reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

  abstract class Stub extends Binder implements IOpenID {

    public static class Proxy2 implements IOpenID {

      public IBinder remote;

      public Proxy2(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public String getOpenId(String packageName, String key,
          String signature) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // Parcel data is read back sequentially, so this write order of token and strings is
          // part of the call's contract.
          data.writeInterfaceToken("com.heytap.openid.IOpenID");
          data.writeString(packageName);
          data.writeString(key);
          data.writeString(signature);
          remote.transact(1, data, reply, 0);
          // Rethrows any exception the remote side reported, before the result is read.
          reply.readException();
          String result = reply.readString();
          return result;
        } finally {
          // Both parcels go back to the pool even when transact or a read throws.
          reply.recycle();
          data.recycle();
        }
      }
    }

    public static IOpenID asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }

      IInterface iInterface = binder
          .queryLocalInterface("com.heytap.openid.IOpenID");
      if (iInterface != null && iInterface instanceof IOpenID) {
        return (IOpenID) iInterface;
      }

      return new Proxy2(binder);
    }
  }

}

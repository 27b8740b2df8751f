// Stand-in for the ad SDK's binder proxy base: nothing reaches a remote service; every reply is empty.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public abstract class BinderProxyBase {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void sendRequest(Parcel data, int code) {
        data.recycle();
    }

    public Parcel transact(Parcel data, int code) {
        data.recycle();
        return Parcel.obtain();
    }
}

/*
 * A Binder stub for the paid-event listener interface. asInterface turns an IBinder into a
 * PaidEventCallback, returning the local object for same-process binders and a proxy otherwise.
 * onTransact answers code 1, a paid-event report, and code 2, a liveness query.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OnPaidEventListenerStub extends RemoteStubBase implements PaidEventCallback {
    public OnPaidEventListenerStub() {
        super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void onPaidEvent(PaidEventValue value) {
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // Code 2 replies with a constant int 1, which is the Parcel form of the true that
            // isAlive returns.
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        // The PaidEventValue is read and checked so the Parcel is consumed, and the reply carries
        // no exception.
        ParcelUtils.readTyped(data, PaidEventValue.CREATOR);
        ParcelUtils.checkEnd(data);
        reply.writeNoException();
        return true;
    }

    public static PaidEventCallback asInterface(IBinder binder) {
        // A null binder gives null instead of a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
        // When the binder lives in this process, queryLocalInterface returns the implementing
        // object, which is used directly without going through a proxy.
        if (queryLocalInterface instanceof PaidEventCallback) {
            return (PaidEventCallback) queryLocalInterface;
        }
        return new OnPaidEventListenerProxy(binder);
    }

    @Override
    public final boolean isAlive() {
        return true;
    }
}

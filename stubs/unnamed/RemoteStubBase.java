// Stand-in for the ad SDK's binder stub base: transactions are handed to onTransact.
package unnamed;

import android.os.Parcel;

public abstract class RemoteStubBase {
    public final String descriptor;

    public RemoteStubBase(String descriptor) {
        this.descriptor = descriptor;
    }

    public abstract boolean onTransact(int code, Parcel data, Parcel reply);
}

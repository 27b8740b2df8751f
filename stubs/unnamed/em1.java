// Stand-in for the ad SDK's binder stub base: transactions are handed to o4.
package unnamed;

import android.os.Parcel;

public abstract class em1 {
    public final String descriptor;

    public em1(String descriptor) {
        this.descriptor = descriptor;
    }

    public abstract boolean o4(int code, Parcel data, Parcel reply);
}

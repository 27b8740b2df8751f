// Stand-in for Play services' parcel helpers (the same helpers as ParcelUtils).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class fm1 {
    public static final ClassLoader a = ParcelUtils.classLoader;

    public static Object b(Parcel parcel, Parcelable.Creator creator) {
        return ParcelUtils.readTyped(parcel, creator);
    }

    public static void f(Parcel parcel) {
        ParcelUtils.checkEnd(parcel);
    }
}

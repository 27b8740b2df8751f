// Stand-in for Play services' parcelable creators (one kind per parcelable): nothing is ever read back here.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}

// Stand-in for the ad SDK's paid event value parcel.
package unnamed;

import android.os.Parcelable;

public final class PaidEventValue {
    public static final Parcelable.Creator<PaidEventValue> CREATOR = new SafeParcelableCreator(2);
}

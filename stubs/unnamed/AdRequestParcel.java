// Stand-in for the ad SDK's ad request parcel.
package unnamed;

import android.os.Parcelable;

public final class AdRequestParcel {
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new SafeParcelableCreator(0);
}

// Stand-in for the ad SDK's adapter response info parcel.
package unnamed;

import android.os.Parcelable;

public final class AdapterResponseData {
    public static final Parcelable.Creator<AdapterResponseData> CREATOR = new SafeParcelableCreator(1);
}

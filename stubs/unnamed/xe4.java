// Stand-in for the ad SDK's ad request parcel.
package unnamed;

import android.os.Parcelable;

public final class xe4 {
    public static final Parcelable.Creator<xe4> CREATOR = new SafeParcelableCreator(0);
}

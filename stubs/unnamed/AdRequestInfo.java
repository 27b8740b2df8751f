// Stand-in for the ad SDK's request parcel.
package unnamed;

import android.os.Parcelable;

public interface AdRequestInfo extends Parcelable {
}

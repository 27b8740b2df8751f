// Stand-in for Play services' status result: holds the Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class s4 {
    public final Status status;

    public s4(Status status) {
        this.status = status;
    }
}

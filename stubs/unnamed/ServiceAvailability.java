// Stand-in for Play services' availability check: the service is never available here.
package unnamed;

import android.app.Activity;

public final class ServiceAvailability {
    public static boolean isAvailable(Activity activity) {
        return false;
    }
}

/*
 * Keeps the calling activity and, only when ServiceAvailability accepts it, a ServiceClient for
 * HpoaService built on the application context; otherwise serviceClient is null and must be
 * checked before use.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class HpoaServiceLauncher implements ServiceBinding {

    public final Activity activity;
    public final ServiceClient serviceClient;

    public HpoaServiceLauncher(Intent intent, Activity activity) {
        this.activity = activity;
        if (ServiceAvailability.isAvailable(activity)) {
            this.serviceClient = new ServiceClient(activity.getApplicationContext(), "HpoaService", intent, new BinderConverter(5));
        } else {
            this.serviceClient = null;
        }
    }
}

// Stand-in for Play services' service client: it never binds.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class ServiceClient {
    public ServiceClient(Context context, String name, Intent intent, BinderConverter converter) {
    }
}

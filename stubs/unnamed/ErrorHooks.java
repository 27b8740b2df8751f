// Stand-in for the bundled libraries' failure hooks: a key template that fails to build is logged; a pending result's failure does nothing here.
package unnamed;

import android.util.Log;

public final class ErrorHooks {
    public static void templateFailed(Exception e) {
        Log.w("KeyTemplates", e);
    }

    public static void pendingResultFailed() {
    }
}

// Stand-in for a crypto-library error hook: logs a template failure.
package unnamed;

import android.util.Log;

public final class gq0 {
    public static void o(Exception e) {
        Log.w("gq0", e);
    }

    public static void r() {
    }
}

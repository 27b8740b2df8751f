// Stand-in for the bundled SDKs' state checks and error report.
package unnamed;

import android.util.Log;

public final class Checks {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void reportError(String message) {
        Log.e("Checks", message);
    }

    public static void failAlreadySet() {
        throw new IllegalStateException();
    }
}

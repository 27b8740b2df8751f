// Stand-in for the bundled libraries' error helpers: log a report, throw a failure.
package unnamed;

import android.util.Log;

public class Errors {
    public static void report(String message) {
        Log.w("Errors", message);
    }

    public static void fail(String message) {
        ErrorThrower.fail(message);
    }

    public static void illegalState(String message, Object state) {
        throw new IllegalStateException(message + state);
    }
}

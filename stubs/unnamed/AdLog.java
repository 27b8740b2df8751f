// Stand-in for the ad SDK's logger.
package unnamed;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logError(String message, Throwable error) {
        error(message, error);
    }

    public static void reportError(String message, Throwable error) {
        error(message, error);
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}

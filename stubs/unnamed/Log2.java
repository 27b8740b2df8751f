// Stand-in for the ad SDK's client logger.
package unnamed;

import android.util.Log;

public final class Log2 {
    public static int level = Log.INFO;

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void reportError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void debug(String message) {
        Log.d("Ads", message);
    }
}

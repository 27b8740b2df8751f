package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * The app's failure and log helpers. error, illegalState, reportFailure, reportNull and
 * reportMissing end the caller's work by throwing with the given message; warn only logs.
 */
public final class Logger {
    public final int kind;

    public Logger(int kind) {
        this.kind = kind;
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportFailure(String message) throws IOException {
        throw new IOException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissing(String message) {
        throw new NullPointerException(message);
    }

    public static void warn(String message) {
        Log.w("KSConversion", message);
    }
}

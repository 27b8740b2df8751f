package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * The app's failure and log helpers. error, illegalState, reportFailure, reportNull and
 * reportMissing end the caller's work by throwing with the given message; warn only logs.
 */
public final class Logger implements FFmpegSession.LogCallback {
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

    /**
     * Kind 16: an ffmpeg session's log callback. The session keeps its own log; taking the lines
     * here keeps ffmpeg-kit from also printing each one.
     */
    @Override
    public void apply(String line) {
    }
}

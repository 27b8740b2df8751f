// Stand-in for POI's logger (log4j API style): messages go to android.util.Log.
package unnamed;

import android.util.Log;

public final class EventLog {
    public final String tag;
    public final Throwable cause;

    public EventLog(String tag, Throwable cause) {
        this.tag = tag;
        this.cause = cause;
    }

    public EventLog error() {
        return this;
    }

    public EventLog withCause(Throwable cause) {
        return new EventLog(tag, cause);
    }

    public void log(String message) {
        Log.w(tag, message, cause);
    }

    /**
     * Every {} gets the same argument, whereas log4j fills only the first.
     */
    public void logWith(String message, Object argument) {
        log(message.replace("{}", String.valueOf(argument)));
    }
}

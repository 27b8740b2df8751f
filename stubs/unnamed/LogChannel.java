// Stand-in for the ad SDK's log channel: drops its messages.
package unnamed;

public final class LogChannel {
    public void log(String message) {
    }

    public void logValue(String message, Object value) {
    }

    public void logValues(String message, Object first, Object second) {
    }
}

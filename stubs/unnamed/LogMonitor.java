// Stand-in for the ad SDK's log monitor: its warning and error channels.
package unnamed;

public final class LogMonitor {
    public final LogChannel warningLog = new LogChannel();
    public final LogChannel errorLog = new LogChannel();
}

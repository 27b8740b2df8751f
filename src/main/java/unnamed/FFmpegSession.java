package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** One ffmpeg run: its arguments, callbacks, id, exit status and collected log. */
public final class FFmpegSession {
    private static final AtomicLong ids = new AtomicLong();

    /** Called once the session has ended, whatever the outcome. */
    public interface CompleteCallback {
        void apply(FFmpegSession session);
    }

    /** Gets each log line ffmpeg prints. */
    public interface LogCallback {
        void apply(String line);
    }

    /** Gets ffmpeg's position in the output, in milliseconds. */
    public interface StatisticsCallback {
        void apply(double time);
    }

    public final long sessionId = ids.incrementAndGet();
    public final String[] arguments;
    public final CompleteCallback completeCallback;
    public final LogCallback logCallback;
    public final StatisticsCallback statisticsCallback;
    public final StringBuffer logs = new StringBuffer();
    /** Null until ffmpeg has exited (and when it could not run). */
    public volatile ExitStatus exitStatus;

    public FFmpegSession(String[] arguments, CompleteCallback completeCallback,
                         LogCallback logCallback, StatisticsCallback statisticsCallback,
                         int logRedirection) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    /** All log lines so far. */
    public String getAllLogsAsString() {
        return logs.toString();
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Turns ffmpeg's time statistics into a percentage of the input's duration (both in ms). */
public final class ProgressTracker implements FFmpegSession.StatisticsCallback {
    public final double duration;
    public final AtomicInteger progress;

    public ProgressTracker(double duration, AtomicInteger progress) {
        this.duration = duration;
        this.progress = progress;
    }

    @Override
    public void apply(double time) {
        // An unknown duration (0) reports nothing.
        if (duration > 0) progress.set((int) Math.min(99, Math.max(0, time * 100 / duration)));
    }
}

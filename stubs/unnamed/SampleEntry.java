// Stand-in for the media player library's sample queue entry.
package unnamed;

public final class SampleEntry {
    public final long timestamp;
    public final long duration;
    public final long waitingDuration;

    public SampleEntry(long timestamp, long duration, long waitingDuration) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.waitingDuration = waitingDuration;
    }
}

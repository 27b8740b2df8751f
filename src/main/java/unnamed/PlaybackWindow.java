/*
 * Immutable value pairing a start and end position with an enabled flag and its SourceDescriptor.
 */
package unnamed;

public final class PlaybackWindow {

    public final long start;
    public final long end;
    public final boolean enabled;
    public final SourceDescriptor source;

    public PlaybackWindow(long start, long end, boolean enabled, SourceDescriptor source) {
        this.start = start;
        this.end = end;
        this.enabled = enabled;
        this.source = source;
    }
}

// Stand-in for the coroutines library's channel constants: the segment size and the slot state markers.
package unnamed;

public final class SegmentConstants {
    public static final int SEGMENT_SIZE = 32;
    public static final Object INTERRUPTED_HIGH = new Object();
    public static final Object INTERRUPTED_LOW = new Object();
    public static final Object PENDING_RESUME = new Object();
    public static final Object PENDING_EXPAND = new Object();
    public static final Object COMPLETED = new Object();
    public static final Object TAKEN = new Object();
    public static final Object CLOSED = new Object();
}

// Stand-in for the coroutines library's buffered channel, as the owner of its segments.
package unnamed;

public interface SegmentList {
    void onSlotCancelled(long globalIndex);
}

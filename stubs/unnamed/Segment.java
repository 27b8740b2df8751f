// Stand-in for the coroutines library's channel segment base: removed once every slot is cleaned.
package unnamed;

public abstract class Segment extends LinkedSegment {
    public int cleanedSlots;

    public Segment(long id, Segment previous, int pointers) {
        super(id);
    }

    public abstract int segmentSize();

    public abstract void resumeAt(int index, Waiter waiter);

    public final void onSlotCleaned() {
        cleanedSlots++;
    }

    @Override
    public final boolean isRemoved() {
        return cleanedSlots == segmentSize();
    }
}

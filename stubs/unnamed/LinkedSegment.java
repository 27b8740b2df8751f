// Stand-in for the coroutines library's list segment: a numbered node of a segment list.
package unnamed;

public abstract class LinkedSegment extends LinkedNode {
    public final long id;

    public LinkedSegment(long id) {
        this.id = id;
    }

    public abstract boolean isRemoved();

    public void remove() {
    }
}

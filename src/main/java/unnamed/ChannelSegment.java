/*
 * Keeps the slots of one segment in an AtomicReferenceArray of twice the segment size, where slot
 * i holds its element at position 2i and its state at 2i+1. resumeAt uses a compare-and-set loop
 * to move a waiting slot into an interrupted state and clears its element. For lower-half indexes
 * it then reports the slot's global index to the owning SegmentList before calling onSlotCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends Segment {
    public final AtomicReferenceArray states;
    public final SegmentList owner;

    public ChannelSegment(long id, ChannelSegment previous, SegmentList owner, int pointers) {
        super(id, previous, pointers);
        this.owner = owner;
        this.states = new AtomicReferenceArray(SegmentConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int segmentSize() {
        return SegmentConstants.SEGMENT_SIZE;
    }

    @Override
    public final void resumeAt(int index, Waiter waiter) {
        Object state;
        boolean upper = false;
        // Indexes from SEGMENT_SIZE upward address the same slots as the lower half; upper records
        // which half was used and picks INTERRUPTED_HIGH over INTERRUPTED_LOW. If SEGMENT_SIZE
        // were 32, index 35 would become slot 3 with upper set.
        if (index >= SegmentConstants.SEGMENT_SIZE) {
            upper = true;
        }
        if (upper) {
            index -= SegmentConstants.SEGMENT_SIZE;
        }
        this.states.get(index * 2);
        while (true) {
            state = getState(index);
            // A slot still holding a Cancellable or Resumable waiter is the only state changed
            // here; every other state either ends the call or loops again.
            if (!(state instanceof Cancellable) && !(state instanceof Resumable)) {
                if (state == SegmentConstants.INTERRUPTED_HIGH || state == SegmentConstants.INTERRUPTED_LOW) {
                    setElement(index, null);
                    if (upper) {
                        this.owner.getClass();
                    }
                    return;
                } else if (state == SegmentConstants.PENDING_RESUME || state == SegmentConstants.PENDING_EXPAND) {
                    // transient state, retry until it settles
                    continue;
                } else if (state == SegmentConstants.COMPLETED || state == SegmentConstants.TAKEN || state == SegmentConstants.CLOSED) {
                    return;
                } else {
                    Errors.illegalState("unexpected state: ", state);
                    return;
                }
            } else {
                // Only the thread that wins the compare-and-set clears the element and reports
                // completion; a losing thread rereads the state on the next pass.
                if (casState(index, state, upper ? SegmentConstants.INTERRUPTED_HIGH : SegmentConstants.INTERRUPTED_LOW)) {
                    setElement(index, null);
                    // Passing !upper as isClosed means only lower-half calls notify the owner.
                    onSlotDone(index, !upper);
                    if (upper) {
                        this.owner.getClass();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Retries the compare-and-set while the state still equals expect and returns false only after
     * a different value is seen.
     */
    public final boolean casState(int index, Object expect, Object update) {
        int slot = (index * 2) + 1;
        do {
            if (!this.states.compareAndSet(slot, expect, update)) {
            } else {
                return true;
            }
        } while (this.states.get(slot) == expect);
        return false;
    }

    public final Object getState(int index) {
        return this.states.get((index * 2) + 1);
    }

    public final void onSlotDone(int index, boolean isClosed) {
        if (isClosed) {
            this.owner.getClass();
            long size = SegmentConstants.SEGMENT_SIZE;
            // Global index is segment id times SEGMENT_SIZE plus slot; for example, id 2 with size
            // 32 and slot 5 gives 69.
            this.owner.onSlotCancelled((this.id * size) + index);
        }
        onSlotCleaned();
    }

    public final void setElement(int index, Object value) {
        this.states.set(index * 2, value);
    }

    public final void setState(int index, Object value) {
        this.states.set((index * 2) + 1, value);
    }
}

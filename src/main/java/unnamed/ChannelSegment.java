package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends Segment {
    public final AtomicReferenceArray states;
    public final SegmentList owner;

    public ChannelSegment(long j, ChannelSegment channelSegment, SegmentList channelSegmentList, int i) {
        super(j, channelSegment, i);
        this.owner = channelSegmentList;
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
        if (index >= SegmentConstants.SEGMENT_SIZE) {
            upper = true;
        }
        if (upper) {
            index -= SegmentConstants.SEGMENT_SIZE;
        }
        this.states.get(index * 2);
        while (true) {
            state = getState(index);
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
                if (casState(index, state, upper ? SegmentConstants.INTERRUPTED_HIGH : SegmentConstants.INTERRUPTED_LOW)) {
                    setElement(index, null);
                    onSlotDone(index, !upper);
                    if (upper) {
                        this.owner.getClass();
                    }
                    return;
                }
            }
        }
    }

    public final boolean casState(int index, Object expect, Object update) {
        int i = (index * 2) + 1;
        do {
            if (!this.states.compareAndSet(i, expect, update)) {
            } else {
                return true;
            }
        } while (this.states.get(i) == expect);
        return false;
    }

    public final Object getState(int i) {
        return this.states.get((i * 2) + 1);
    }

    public final void onSlotDone(int i, boolean isClosed) {
        if (isClosed) {
            this.owner.getClass();
            long j = SegmentConstants.SEGMENT_SIZE;
            this.owner.onSlotCancelled((this.id * j) + i);
        }
        onSlotCleaned();
    }

    public final void setElement(int i, Object obj) {
        this.states.set(i * 2, obj);
    }

    public final void setState(int i, Object obj) {
        this.states.set((i * 2) + 1, obj);
    }
}

/*
 * Iterates over six shapes of source from one class, chosen by kind. Kind 0 is a read-only list, 1
 * an object array, 2 a byte-packed list, 3 a slice of a backing array, 4 a cache filled lazily
 * from an upstream iterator, and any other value a table view. position counts the elements
 * already returned and is the only mutable state. hasNext and next both switch on kind, and remove
 * throws for every kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class MixedIterator implements Iterator {
    public final int kind;
    public int position;
    public final Object source;

    public MixedIterator(int kind, Object source) {
        this.kind = kind;
        this.position = 0;
        this.source = source;
    }
    /**
     * The arguments come in the opposite order from the other constructor; position keeps its
     * default of 0.
     */
    public MixedIterator(Iterable source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        Object source = this.source;
        switch(this.kind){
            case 0:
                return ((ReadOnlyList)source).getSize() > this.position;
            case 1:
                return  ((Object[])source).length> this.position;
            case 2:
                PackedList packedList = (PackedList) source;
                // The element count is an int stored at byte offset 0 of data, and an empty list
                // counts as zero elements.
                return this.position < (packedList.empty ? 0 : ByteReader.readInt(0, packedList.data));
            case 3:
                ArraySlice slice = (ArraySlice) source;
                // Slice length is end minus start, so a slice from 3 to 7 yields 4 elements.
                return this.position < slice.end() - slice.start();
            case 4:
                CachedIterable cached = (CachedIterable) source;
                // More remain if cached items are still unread or the upstream iterator has more
                // to give.
                return this.position < cached.cache.size() || cached.upstream.hasNext();
            default:
                return this.position < ((IndexedTable)((TableView) source).table).count;
        }
    }

    @Override
    public Object next(){
        Object source = this.source;
        switch(this.kind){
            case 0:
                if (this.hasNext()) {
                    return ((ReadOnlyList)source).get(this.position++);
                }
                Preconditions.noSuchElement();
                return null;
            case 1:
                int current = this.position;
                // Unlike the other kinds, the array kind throws directly and puts the current
                // position in the message.
                if (current == ((Object[])source).length) throw new NoSuchElementException("Out of elements: " + this.position);
                position++;
                return ((Object[])source)[current];
            case 2:
                if (!this.hasNext()) {
                    Preconditions.noSuchElement();
                    return null;
                }
                PackedList packedList = (PackedList) source;
                int index = this.position++;
                // The stride is a short at offset 4. A negative stride is negated and shifted
                // right by two, so -40 becomes 10.
                short stride = packedList.empty ? 0 : ByteReader.readShort(4, packedList.data);
                if (stride < 0) {
                    stride = (short) (-stride >> 2);
                }
                // Entries start at byte 6, after the 4-byte count and the 2-byte stride, so with
                // stride 10 the entry at index 2 begins at byte 26.
                return EntryDecoder.decode(index * stride + 6, stride, 100000, packedList.data);
            case 3:
                ArraySlice slice = (ArraySlice) source;
                if (this.position < slice.end() - slice.start()) {
                    // The position is relative to the slice; with start 3, position 1 reads
                    // backing element 4.
                    return slice.backing.elements[slice.start() + this.position++];
                }
                Preconditions.noSuchElement();
                return null;
            case 4:
                CachedIterable cached = (CachedIterable) source;
                List cache = cached.cache;
                if (this.position < cache.size()) {
                    return cache.get(this.position++);
                }
                // Pull the next element from the upstream iterator into the cache, then retry
                cache.add(cached.upstream.next());
                // The retry finds the new element at position in the cache. If upstream is
                // exhausted, its next() throws before the retry.
                return this.next();
            default:
                // Only the low five bits of each code pick the entry, so codes 1 and 33 resolve to
                // the same entry.
                return ((IndexedTable)((TableView) source).table).entryAt(((IndexedTable)((TableView) source).table).codes[this.position++] & 31);
        }
    }

    @Override
    public final void remove() {
        // Every kind throws; only the message differs.
        switch(this.kind){
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Cannot remove element from an Array.");
            case 2:
                throw new UnsupportedOperationException("not yet implemented");
            case 3:
            case 4:
            default:
                throw new UnsupportedOperationException();
        }
    }

}

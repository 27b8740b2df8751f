// Stand-in for Guava's RegularImmutableSet: holds the distinct elements ImmutableSet.construct found.
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    public final Object[] elements;
    public final int size;

    /**
     * The hash, mask and table arguments are ignored in this stub, unlike Guava, which keeps the
     * table for hash lookups.
     */
    public RegularImmutableSet(int hash, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public Iterator iterator() {
        return ImmutableList.asImmutableList(elements, size).iterator();
    }

    @Override
    public int size() {
        return size;
    }
}

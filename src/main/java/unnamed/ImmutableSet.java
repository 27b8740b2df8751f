/*
 * Builds immutable hash sets from arrays. construct removes duplicates with an open-addressing
 * table sized by chooseTableSize, then returns the empty set, a singleton or a RegularImmutableSet
 * holding the unique elements, the table, its mask and the sum of their hash codes. The of and
 * copyOf factories and the builder presizing all rest on that sizing and construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int DEFAULT_FLAGS = 0;

    public static ImmutableSet of(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object... others) {
        int length = others.length + 6;
        Object[] elements = new Object[length];
        elements[0] = first;
        elements[1] = second;
        elements[2] = third;
        elements[3] = fourth;
        elements[4] = fifth;
        elements[5] = sixth;
        System.arraycopy(others, 0, elements, 6, others.length);
        return construct(elements, length);
    }
    /**
     * Reads only the first n entries and rewrites the array in place: unique elements are packed
     * to the front in first-seen order and the remaining slots up to n are nulled. Null elements
     * are rejected.
     */
    public static ImmutableSet construct(Object[] elements, int n) {
        int slot;
        switch (n) {
            case 0:
                return RegularImmutableSet.EMPTY;
            case 1:
                Object only = elements[0];
                Objects.requireNonNull(only);
                return new SingletonImmutableSet(only);
            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hash = 0;
                int uniqueCount = 0;
                for (int index = 0; index < n; index++) {
                    Object element = elements[index];
                    ElementChecks.checkElementNotNull(index, element);
                    int hashCode = element.hashCode();
                    int probe = HashUtils.smear(hashCode);
                    // Open addressing: probe until a free slot or an equal element is found.
                    while (true) {
                        // Masking works because tableSize is a power of two; a collision with an
                        // unequal element moves the probe to the next slot.
                        slot = probe & mask;
                        Object existing = table[slot];
                        if (existing != null) {
                            if (existing.equals(element)) {
                                break;
                            }
                            probe++;
                        } else {
                            // Only first occurrences are kept, so hash adds each distinct
                            // element's hash code once.
                            elements[uniqueCount] = element;
                            table[slot] = element;
                            hash += hashCode;
                            uniqueCount++;
                            break;
                        }
                    }
                }
                Arrays.fill(elements, uniqueCount, n, null);
                if (uniqueCount == 1) {
                    Object single = elements[0];
                    Objects.requireNonNull(single);
                    return new SingletonImmutableSet(single);
                } else if (chooseTableSize(uniqueCount) < (tableSize / 2)) {
                    return construct(elements, uniqueCount);
                } else {
                    // Trims the array when less than three quarters is used: for length 6 the
                    // limit is 3 + 1 = 4, so three unique elements get a copy of length 3.
                    if (uniqueCount < (elements.length >> 1) + (elements.length >> 2)) {
                        elements = Arrays.copyOf(elements, uniqueCount);
                    }
                    return new RegularImmutableSet(hash, mask, uniqueCount, elements, table);
                }
        }
    }

    /**
     * Returns the smallest power of two whose 70% still holds max: 6 starts at highestOneBit(5) =
     * 4, doubles to 8, and because 8 * 0.7 = 5.6 < 6 it doubles again to 16. Sizes 0 and 1 count
     * as 2 and give 4.
     */
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            do {
                highestOneBit += highestOneBit;
            } while (((double) highestOneBit) * 0.7d < ((double) max));
            return highestOneBit;
        }
        // Sizes past the loop's range must stay below 1073741824, and that slot count is returned.
        Preconditions.checkArgument("collection too large", max < 1073741824);
        return 1073741824;
    }

    public static ImmutableSet copyOf(Set set) {
        // An ImmutableSet is returned as it is unless it is sorted or a partial view; anything
        // else is copied through toArray.
        if ((!(set instanceof ImmutableSet) || (set instanceof SortedSet)) || (((ImmutableSet) set).isPartialView())) {
            Object[] array = set.toArray();
            return construct(array, array.length);
        }
        return (ImmutableSet) set;
    }

    public static ImmutableSetBuilder builderWithExpectedSize(int expectedSize) {
        StorageUtils.checkNonNegative("expectedSize", expectedSize);
        ImmutableSetBuilder immutableSetBuilder = new ImmutableSetBuilder(expectedSize);
        immutableSetBuilder.hashTable = new Object[chooseTableSize(expectedSize)];
        return immutableSetBuilder;
    }

    public transient ImmutableList asListCache;

    @Override
    public ImmutableList asList() {
        // Built on first call and then reused; the field is transient, so it is not serialized.
        ImmutableList immutableList = this.asListCache;
        if (immutableList != null) {
            return immutableList;
        }
        ImmutableList createAsList = createAsList();
        this.asListCache = createAsList;
        return createAsList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ImmutableSet) && (this instanceof RegularImmutableSet)) {
            ImmutableSet other = (ImmutableSet) obj;
            // Two regular sets with different hash codes cannot be equal, so the full comparison
            // is skipped.
            if ((other instanceof RegularImmutableSet) && hashCode() != obj.hashCode()) {
                return false;
            }
        }
        return FontFilters.setEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return FontFilters.setHashCode(this);
    }

    public ImmutableList createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        return ImmutableList.asImmutableList(array, array.length);
    }
}

// Stand-in for Guava's ImmutableSet.Builder: only its hash table is set.
package unnamed;

public final class ImmutableSetBuilder {
    public Object[] hashTable;

    public ImmutableSetBuilder(int expectedSize) {
    }
}

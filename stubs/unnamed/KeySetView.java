// Stand-in for Guava's AbstractMapBasedMultimap.KeySet: a multimap's keys.
package unnamed;

public final class KeySetView {
    public final BackedCollection.Multimap multimap;

    public KeySetView(BackedCollection.Multimap multimap) {
        this.multimap = multimap;
    }
}

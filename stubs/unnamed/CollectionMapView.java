// Stand-in for Guava's AbstractMapBasedMultimap.AsMap: a multimap's key -> values map.
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

public final class CollectionMapView {
    public final BackedCollection.Multimap multimap;
    public final Map submap;

    public CollectionMapView(BackedCollection.Multimap multimap, Map submap) {
        this.multimap = multimap;
        this.submap = submap;
    }

    /**
     * Unlike Guava, this does not wrap the value collection in a view backed by the multimap.
     */
    public Map.Entry wrapEntry(Map.Entry entry) {
        return new AbstractMap.SimpleImmutableEntry(entry);
    }
}

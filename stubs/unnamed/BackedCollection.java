// Stand-in for Guava's AbstractMapBasedMultimap.WrappedCollection: one key's values in a multimap.
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BackedCollection {
    /** The multimap: key -> values collection, and the total number of values. */
    public static final class Multimap {
        public final Map map = new HashMap();
        public int totalSize;
    }

    public final Multimap multimap;
    public final Object key;
    public Collection delegate;

    public BackedCollection(Multimap multimap, Object key, Collection delegate) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
    }

    public void refreshIfEmpty() {
        if (delegate.isEmpty()) {
            Collection current = (Collection) multimap.map.get(key);
            if (current != null) {
                delegate = current;
            }
        }
    }

    public void removeIfEmpty() {
        if (delegate.isEmpty()) {
            multimap.map.remove(key);
        }
    }
}

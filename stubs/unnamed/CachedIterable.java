// Stand-in for an iterable that caches what its upstream iterator produced.
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CachedIterable {
    public final List cache = new ArrayList();
    public final Iterator upstream;

    public CachedIterable(Iterator upstream) {
        this.upstream = upstream;
    }
}

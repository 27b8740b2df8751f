// Stand-in for Guava's ImmutableCollection: a read-only collection (mutators throw).
package unnamed;

import java.util.AbstractCollection;

public abstract class ImmutableCollection extends AbstractCollection {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ImmutableList asList();

    public boolean isPartialView() {
        return false;
    }
}

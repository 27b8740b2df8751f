// Stand-in for the collection library's sorted collection with its comparator.
package unnamed;

import java.util.Comparator;

public abstract class ComparatorView {
    public Comparator comparator;
}

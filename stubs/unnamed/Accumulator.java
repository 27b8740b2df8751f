// Stand-in for the component runtime's lazy set: providers queue until the set exists.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class Accumulator {
    public Set value;
    public final Set pending = new HashSet();
}

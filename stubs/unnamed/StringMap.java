// Stand-in for the collection library's small array map: a plain map.
package unnamed;

import java.util.HashMap;

public final class StringMap extends HashMap<Object, Object> {
    public StringMap(int capacity) {
        super(capacity);
    }
}

// Stand-in for protobuf-lite's MapFieldLite: a map that can be frozen.
package unnamed;

import java.util.LinkedHashMap;

public final class LiteMap extends LinkedHashMap {
    public boolean mutable = true;

    public LiteMap mutableCopy() {
        LiteMap copy = new LiteMap();
        copy.putAll(this);
        return copy;
    }

    public void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}

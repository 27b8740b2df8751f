// Stand-in for the consent SDK's caching provider: makes its value once.
package unnamed;

import java.util.function.Supplier;

public final class CachedProvider {
    public final Supplier<?> factory;
    private Object value;
    private boolean made;

    private CachedProvider(Supplier<?> factory) {
        this.factory = factory;
    }

    public static CachedProvider of(Supplier<?> factory) {
        return new CachedProvider(factory);
    }

    public synchronized Object provide() {
        if (!made) {
            value = factory.get();
            made = true;
        }
        return value;
    }
}

// Stand-in for the ad SDK's settable result future (Guava's AbstractFuture with a public set).
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class ResultFuture<V> extends AbstractFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }
}

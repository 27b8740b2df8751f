// Stand-in for the futures library's settable future, on Guava's AbstractFuture.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class SettableValueFuture extends AbstractFuture {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }
}

/*
 * Wraps a Factory so its value is computed on the first get, then cached, and the factory is
 * dropped. of returns the argument unchanged when it is already memoized or a Provider.
 */
package unnamed;

public final class MemoizedSupplier implements ValueProvider {
    public static final Object UNSET = new Object();
    public volatile Factory provider;
    public volatile Object value;

    public static ValueProvider of(Factory supplier) {
        if (((Object) supplier instanceof MemoizedSupplier) || (supplier instanceof Provider)) {
            return supplier;
        }
        MemoizedSupplier memoizedSupplier = new MemoizedSupplier();
        memoizedSupplier.value = UNSET;
        memoizedSupplier.provider = supplier;
        return memoizedSupplier;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        if (result == UNSET) {
            ValueProvider factory = this.provider;
            // A null factory while value is still UNSET means another thread has just cached a
            // value, so value is read again.
            if (factory == null) {
                return this.value;
            }
            result = factory.get();
            // value is written before provider is cleared, so a thread that sees a null provider
            // finds the cached result.
            this.value = result;
            this.provider = null;
        }
        return result;
    }
}

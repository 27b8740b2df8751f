package unnamed;

public final class MemoizedSupplier implements ValueProvider {
    public static final Object UNSET = new Object();
    public volatile Factory provider;
    public volatile Object value;

    public static ValueProvider of(Factory supplier) {
        if (((Object) supplier instanceof MemoizedSupplier) || ((Object) supplier instanceof Provider)) {
            return (ValueProvider) supplier;
        }
        MemoizedSupplier memoizedSupplier = new MemoizedSupplier();
        memoizedSupplier.value = UNSET;
        memoizedSupplier.provider = supplier;
        return memoizedSupplier;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        if (obj == UNSET) {
            ValueProvider factory = this.provider;
            if (factory == null) {
                return this.value;
            }
            obj = factory.get();
            this.value = obj;
            this.provider = null;
        }
        return obj;
    }
}

package unnamed;

public final class DefaultStateSupplier implements Supplier2 {
    public final LazyHolder holder;
    public DefaultStateSupplier() {
        AdIds adIds = new AdIds();
        holder = new LazyHolder(adIds);
    }

    @Override
    public final Object get() {
        return (AdIds) holder.value;
    }

    public static final DefaultStateSupplier INSTANCE = new DefaultStateSupplier();
}

package unnamed;

public final class DefaultStateSupplier2 implements Supplier2 {
    public final LazyHolder holder;
    public DefaultStateSupplier2() {
        ExperimentFlags flags = new ExperimentFlags();
        holder = new LazyHolder(flags);
    }

    @Override
    public final Object get() {
        return (ExperimentFlags) holder.value;
    }

    public static final DefaultStateSupplier2 INSTANCE = new DefaultStateSupplier2();
}

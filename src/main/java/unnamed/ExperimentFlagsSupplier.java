package unnamed;

public final class ExperimentFlagsSupplier implements StateSupplier {
    public final LazyHolder holder;
    public ExperimentFlagsSupplier() {
        holder = new LazyHolder(new ExperimentFlags());
    }

    @Override
    public final Object get() {
        return holder.value;
    }

    public static final ExperimentFlagsSupplier INSTANCE = new ExperimentFlagsSupplier();
}

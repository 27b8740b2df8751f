/*
 * A single shared supplier whose get returns the value of a LazyHolder built around a new AdIds at
 * construction.
 */
package unnamed;

public final class DefaultStateSupplier implements StateSupplier {
    public final LazyHolder holder;
    public DefaultStateSupplier() {
        holder = new LazyHolder(new AdIds());
    }

    @Override
    public final Object get() {
        return holder.value;
    }

    public static final DefaultStateSupplier INSTANCE = new DefaultStateSupplier();
}

// Stand-in for Dagger's Provider as MemoizedSupplier names it.
package unnamed;

public interface ValueProvider {
    Object get();
}

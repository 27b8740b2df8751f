// Stand-in for the owner DelegatingSupplier reads its value from.
package unnamed;

public final class ProviderOwner {
    public Object value;

    public static Object create(ProviderOwner owner) {
        return owner.value;
    }
}

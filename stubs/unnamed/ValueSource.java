// Stand-in for a Dagger-style provider (SupplierAdapter's).
package unnamed;

public interface ValueSource {
    Object get();
}

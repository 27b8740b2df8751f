// Stand-in for the ad SDK's supplier.
package unnamed;

public interface StateSupplier {
    Object get();
}

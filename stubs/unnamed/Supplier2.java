// Stand-in for the ad SDK's supplier.
package unnamed;

public interface Supplier2 {
    Object get();
}

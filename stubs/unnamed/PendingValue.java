// Stand-in for the component runtime's value provider.
package unnamed;

public interface PendingValue {
    Object get();
}

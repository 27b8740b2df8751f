// Stand-in for Play services' service binding type.
package unnamed;

public interface ServiceBinding {
}

// Stand-in for the dependency library's factory interface: create() gives the value.
package unnamed;

public interface ValueFactory {
    Object create();
}

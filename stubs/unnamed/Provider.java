// Stand-in for javax.inject's Provider.
package unnamed;

public interface Provider {
    Object get();
}

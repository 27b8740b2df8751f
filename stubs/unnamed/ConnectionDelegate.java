// Stand-in for Play services' client connection delegate: the same calls as ServiceConnectionCallbacks.
package unnamed;

public interface ConnectionDelegate extends ServiceConnectionCallbacks {
}

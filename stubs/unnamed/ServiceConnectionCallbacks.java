// Stand-in for Play services' client connection callbacks.
package unnamed;

public interface ServiceConnectionCallbacks {
    void onConnected();

    void onSuspended(int cause);
}

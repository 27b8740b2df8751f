// Stand-in for Play services' connection-failed listener.
package unnamed;

public interface ServiceFailureListener {
    void onConnectionFailed(ConnectionStatus status);
}

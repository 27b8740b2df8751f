// Stand-in for the consent SDK's info-update failure listener.
package unnamed;

public interface ConsentFailureListener {
    void onFailure(ConsentError error);
}

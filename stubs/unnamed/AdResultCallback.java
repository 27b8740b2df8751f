// Stand-in for the app's ad result callback type: an ad, or an error text.
package unnamed;

public interface AdResultCallback {
    void deliver(WrappedAd ad, String error);
}

// Stand-in for the ad SDK's ad error listener.
package unnamed;

public interface ErrorListener {
    void onError(AdErrorInfo error);
}

// Stand-in for the ad SDK's result listener.
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}

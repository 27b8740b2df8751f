// Stand-in for the ad SDK's ad load callback.
package unnamed;

public interface AdLoadListener {
    default void onLoaded(Object ad) {
    }

    default void onFailed(AdLoadError error) {
    }

    default void onLoaded(AdContent content) {
    }

    default void onLoadFailed(LoadError error) {
    }
}

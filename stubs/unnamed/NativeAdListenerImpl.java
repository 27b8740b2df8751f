// Stand-in for the app's native-ad loaded listener; the ad SDK stand-in never calls it.
package unnamed;

public final class NativeAdListenerImpl {
    public NativeAdListenerImpl(Dispatcher dispatcher, LoadCallback callback, NativeAdHolder[] holder) {
    }
}

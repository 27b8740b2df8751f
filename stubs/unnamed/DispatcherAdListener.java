// Stand-in for the app's native-ad listener; the ad SDK stand-in never calls it.
package unnamed;

public final class DispatcherAdListener {
    public DispatcherAdListener(Dispatcher dispatcher, LoadCallback callback, NativeAdHolder[] holder) {
    }
}

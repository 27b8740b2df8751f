// Stand-in for the ad SDK's listener wrapper.
package unnamed;

public final class AdListenerWrapper {
    public AdListenerWrapper(int kind, NativeAdListenerImpl listener) {
    }
}

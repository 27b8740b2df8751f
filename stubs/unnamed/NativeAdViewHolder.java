// Stand-in for the ad SDK's native ad view holder: no ad ever loads.
package unnamed;

public final class NativeAdViewHolder {
    public NativeAdController controller;
}

// Stand-in for the ad SDK's native ad options.
package unnamed;

public final class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd,
            int mediaAspectRatio, int swipeDirection, boolean customClickGesture, int swipeOptions) {
    }
}

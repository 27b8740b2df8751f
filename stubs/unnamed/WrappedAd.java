// Stand-in for the app's wrapper of a loaded interstitial (kind 0); never built, since no ad loads.
package unnamed;

public final class WrappedAd extends LoadedAd {
    public WrappedAd(int kind, InterstitialLoadCallback owner, FullScreenAdImpl ad) {
    }
}

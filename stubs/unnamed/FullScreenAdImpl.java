// Stand-in for the ad SDK's interstitial ad.
package unnamed;

public interface FullScreenAdImpl extends LoadedAdBase {
}

// Stand-in for the ad SDK's ad load tracker: no ad ever loads.
package unnamed;

public final class AdLoadTracker {
    public LoadedAd loadedAd;
    public Object adListener;
}

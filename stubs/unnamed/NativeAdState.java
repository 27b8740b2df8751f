// Stand-in for the ad SDK's native ad state: no ad ever loads.
package unnamed;

public final class NativeAdState {
    public OmidResource omidResource;
    public ResultFuture sessionFuture;
}

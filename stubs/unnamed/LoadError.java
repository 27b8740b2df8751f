// Stand-in for the ad SDK's load error: no network, no ad.
package unnamed;

public final class LoadError {
    public AdErrorInfo toErrorInfo() {
        return new AdErrorInfo();
    }
}

// Stand-in for the ad SDK's ad error info: no network, no ad.
package unnamed;

public final class AdErrorInfo {
}

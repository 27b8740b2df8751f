// Stand-in for the ad SDK's ad loader spec: no network, no ad.
package unnamed;

public final class AdLoaderSpec {
}

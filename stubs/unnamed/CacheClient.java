// Stand-in for the ad SDK's ad cache client: no network.
package unnamed;

public final class CacheClient {
}

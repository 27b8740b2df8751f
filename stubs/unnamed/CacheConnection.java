// Stand-in for the ad SDK's ad cache service connection: no network, never connects.
package unnamed;

public final class CacheConnection {
    public final Object lock = new Object();
    public Object service;
    public CacheClient client;
}

// Stand-in for the ad SDK's service holder.
package unnamed;

public final class ServiceHolder {
    public Object service;
}

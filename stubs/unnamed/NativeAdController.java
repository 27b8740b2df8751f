// Stand-in for the ad SDK's native ad controller: no ad ever loads, no OMID session is made.
package unnamed;

public class NativeAdController {
    public Tracker tracker;
    public NativeAdState state;

    public OmidSession createOmidSession(String partner, boolean isNative) {
        return null;
    }

    public interface Tracker {
        void recordClick(String name);
    }
}

// Stand-in for the ad SDK's loaded full-screen ad: none ever loads, and showing fails at once.
package unnamed;

public class LoadedAd {
    public final EventHub eventHub = new EventHub();

    public void show(NativeAdHolder listener) {
        listener.fail("show_failed");
    }

    public void destroy() {
    }

    public void activate() {
    }

    public static final class EventHub {
        public Object listener;
    }
}

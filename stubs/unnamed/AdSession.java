// Stand-in for the ad SDK's ad session and its close listener: no ad is ever shown.
package unnamed;

public final class AdSession {
    public Listener listener;

    public interface Listener {
        void onClosed();
    }
}

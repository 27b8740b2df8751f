// Stand-in for the ad SDK's video player host: no ad video plays.
package unnamed;

public final class PlayerHost {
    public Listener listener;

    public interface Listener {
        void notifyReady();
    }
}

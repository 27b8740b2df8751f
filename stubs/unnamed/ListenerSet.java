// Stand-in for the ad SDK's listener set: a call runs on every listener.
package unnamed;

import java.util.Set;

public class ListenerSet {
    public final Set listeners;

    public ListenerSet(Set listeners) {
        this.listeners = listeners;
    }

    public synchronized void dispatch(ListenerCall call) {
        for (Object listener : listeners) {
            call.dispatch(listener);
        }
    }
}

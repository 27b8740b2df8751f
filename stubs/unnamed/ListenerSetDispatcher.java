// Stand-in for the lifecycle library's listener set: hands each event to every listener in it.
package unnamed;

import java.util.Set;
import java.util.function.Consumer;

public class ListenerSetDispatcher {
    public final Set listeners;

    public ListenerSetDispatcher(Set listeners) {
        this.listeners = listeners;
    }

    public final void dispatch(Object event) {
        for (Object listener : listeners) {
            ((Consumer) listener).accept(event);
        }
    }
}

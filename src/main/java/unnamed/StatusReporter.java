/*
 * Turns lifecycle start and stop callbacks into StartEvent and StopEvent dispatches to the
 * listener set passed to the constructor.
 */
package unnamed;

import java.util.Set;

public final class StatusReporter extends ListenerSetDispatcher implements LifecycleListener {
    @Override
    public final void onStart() {
        dispatch(StartEvent.INSTANCE);
    }

    @Override
    public final void onStop() {
        dispatch(StopEvent.INSTANCE);
    }

    public StatusReporter(Set listeners) {
        super(listeners);
    }
}

/*
 * Keeps one ViewTracker per tracked view and forwards visibility events to its own listener set.
 * Views are held as weak keys, so an entry can go away once its view is otherwise unreachable.
 * trackView creates and registers a tracker on first sight, then sets that tracker's interval on
 * every call. Both public methods synchronize on this tracker.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ViewVisibilityTracker extends ListenerSet implements VisibilityListener {
    public final Context context;
    public final AdConfig config;

    public final WeakHashMap viewStates = new WeakHashMap(1);

    public ViewVisibilityTracker(Context context, Set listeners, AdConfig config) {
        super(listeners);
        this.context = context;
        this.config = config;
    }

    @Override
    public final synchronized void onVisibilityEvent(final VisibilityEvent event) {
        // Each event is wrapped in a MultiTypeHandler and passed to dispatch, still under this
        // object's monitor.
        dispatch(new MultiTypeHandler(16, event));
    }

    public final synchronized void trackView(View view) {
        ViewTracker tracker = (ViewTracker) this.viewStates.get(view);
        if (tracker == null) {
            // A new tracker lists this object as a listener and gets update(3) before it is
            // stored, so repeat calls for the same view skip this setup.
            tracker = new ViewTracker(this.context, view);
            tracker.listeners.add(this);
            tracker.update(3);
            this.viewStates.put(view, tracker);
        }
        // The custom interval applies only when the config allows it and the flag is on. Otherwise
        // the default is written, so turning the flag off reverts existing trackers on their next
        // trackView call.
        if (this.config.customIntervalAllowed
                && ((Boolean) FlagRegistry.INSTANCE.flags.get(FlagKeys.CUSTOM_INTERVAL_ENABLED)).booleanValue()) {
            long interval = ((Long) FlagRegistry.INSTANCE.flags.get(FlagKeys.CUSTOM_INTERVAL)).longValue();
            IntervalState state = tracker.intervalState;
            synchronized (state.lock) {
                state.interval = interval;
            }
        } else {
            IntervalState defaultState = tracker.intervalState;
            long interval = ViewTracker.DEFAULT_INTERVAL;
            synchronized (defaultState.lock) {
                defaultState.interval = interval;
            }
        }
    }
}

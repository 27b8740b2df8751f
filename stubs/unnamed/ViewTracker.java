// Stand-in for the ad SDK's view visibility tracker: it measures nothing.
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public final class ViewTracker {
    public static final long DEFAULT_INTERVAL = 200L;

    public final Set<Object> listeners = new HashSet<>();
    public final IntervalState intervalState = new IntervalState();

    public ViewTracker(Context context, View view) {
    }

    public void update(int reason) {
    }
}

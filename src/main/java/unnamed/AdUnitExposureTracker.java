/*
 * Turns visibility events into begin and end exposure reports for one ad unit. onEvent passes each
 * event's visible flag to setExposed, which reports only when the stored state flips, so repeated
 * events with the same flag send nothing. The flag and the reports are guarded by a per-instance
 * lock. The shared exposure reporter from ServiceRegistry decides whether reporting is enabled for
 * the context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** An exposure tracker for ad unit. */
public final class AdUnitExposureTracker implements EventListener {

    public final Context context;
    public final String adUnitId;
    public boolean exposed;
    public final Object lock;

    public AdUnitExposureTracker(Context context, String adUnitId) {
        // Keeps the application context when the given context has one, and otherwise the context
        // itself.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adUnitId = adUnitId;
        this.exposed = false;
        this.lock = new Object();
    }

    public final void setExposed(boolean exposed) {
        ServiceRegistry services = ServiceRegistry.INSTANCE;
        // When reporting is disabled the call returns before touching exposed, so the stored flag
        // stays as it was.
        if (!services.exposureReporter.isEnabled(this.context)) {
            return;
        }
        synchronized (this.lock) {
            // Example: calls with true, true, false send "beginAdUnitExposure" once and
            // "endAdUnitExposure" once.
            if (this.exposed != exposed) {
                this.exposed = exposed;
                String adUnitId = this.adUnitId;
                // The new state is stored before this check, so an empty or null unit id still
                // tracks transitions but never reports them.
                if (TextUtils.isEmpty(adUnitId)) {
                    return;
                }
                if (this.exposed) {
                    ExposureReporter reporter = services.exposureReporter;
                    Context context = this.context;
                    // The enabled state is checked again at report time, inside the lock.
                    if (reporter.isEnabled(context)) {
                        reporter.report(context, adUnitId, "beginAdUnitExposure");
                    }
                } else {
                    ExposureReporter reporter = services.exposureReporter;
                    Context context = this.context;
                    if (reporter.isEnabled(context)) {
                        reporter.report(context, adUnitId, "endAdUnitExposure");
                    }
                }
            }
        }
    }

    @Override
    public final void onEvent(VisibilityEvent event) {
        setExposed(event.visible);
    }
}

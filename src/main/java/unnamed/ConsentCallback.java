/*
 * Feeds consent outcomes back into a ConsentGate, where a null error means success. Mode 0 handles
 * the result of a consent information update; any other mode handles the result of showing the
 * consent form. Both paths ignore results once the gate is destroyed, bump the owning activity's
 * history counters and log a non-null error. They then load or destroy the form depending on
 * whether ads may be requested.
 */
package unnamed;

import android.os.Handler;

import com.ks.converter.MainActivity;

public final class ConsentCallback {
    public final ConsentGate consentGate;
    public final int mode;

    public ConsentCallback(ConsentGate consentGate, int mode) {
        this.mode = mode;
        this.consentGate = consentGate;
    }

    public final void handleResult(String error) {
        switch (mode){
            case 0:
                Playback updateHost = this.consentGate.host;
                if (this.consentGate.destroyed) {
                    return;
                }
                // The update has finished, so the request is no longer pending and loading is
                // allowed.
                this.consentGate.requestPending = false;
                this.consentGate.loadAllowed = true;
                // consentUnavailable and showPending are always set opposite to each other here.
                this.consentGate.consentUnavailable = error != null;
                this.consentGate.showPending = error == null;
                ConversionHistory.getInstance((MainActivity) updateHost.owner).bumpCounters();
                if (error != null) {
                    Playback.logEvent("consent_update_failed", error);
                }
                // The form is loaded only when ads may be requested; otherwise any loaded form is
                // destroyed. In both cases tryShow runs afterwards.
                if (updateHost.canRequestAds()) {
                    this.consentGate.load();
                } else {
                    this.consentGate.destroyLoadedForm();
                }
                this.consentGate.tryShow();
                return;
            default:
                Playback formHost = this.consentGate.host;
                if (this.consentGate.destroyed) {
                    return;
                }
                // The form is no longer on screen, whatever the result was.
                this.consentGate.showing = false;
                ConversionHistory.getInstance((MainActivity) formHost.owner).bumpCounters();
                if (error != null) {
                    this.consentGate.consentUnavailable = true;
                    Playback.logEvent("consent_form_failed", error);
                }
                // When ads may not be requested the gate is ended outright, so tryShow is skipped.
                if (!formHost.canRequestAds()) {
                    this.consentGate.destroyLoadedForm();
                    this.consentGate.finish("consent_unavailable");
                    return;
                }
                // While a callback is waiting, its timeout is restarted. Removing the runnable
                // before posting it keeps a single pending copy and starts the 20-second window
                // over.
                if (this.consentGate.pendingCallback != null) {
                    Runnable runnable = this.consentGate.timeoutRunnable;
                    Dispatcher dispatcher = (Dispatcher) formHost.delegate;
                    Handler handler = (Handler) dispatcher.handler;
                    handler.removeCallbacks(runnable);
                    ((Handler) dispatcher.handler).postDelayed(runnable, 20000L);
                }
                this.consentGate.tryShow();
        }
    }
}

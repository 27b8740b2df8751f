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

    /**
     * A null error means success. Mode 0 handles the consent-info update result; any other mode
     * handles the form-show result.
     */
    public final void handleResult(String error) {
        switch (mode){
            case 0:
                ConversionTask conversionTask = this.consentGate.conversionTask;
                // Results that arrive after teardown are dropped, so a destroyed gate is never
                // reloaded or shown.
                if (this.consentGate.destroyed) {
                    return;
                }
                this.consentGate.requestInFlight = false;
                this.consentGate.attempted = true;
                // failed and usable are always set opposite to each other here.
                this.consentGate.failed = error != null;
                this.consentGate.usable = error == null;
                ConversionHistory.getInstance((MainActivity) conversionTask.activity).bumpCounters();
                if (error != null) {
                    ConversionTask.logEvent("consent_update_failed", error);
                }
                if (conversionTask.isFormAvailable()) {
                    this.consentGate.load();
                } else {
                    this.consentGate.destroyForm();
                }
                this.consentGate.tryShow();
                return;
            default:
                ConversionTask conversionTask2 = this.consentGate.conversionTask;
                if (this.consentGate.destroyed) {
                    return;
                }
                this.consentGate.showInFlight = false;
                ConversionHistory.getInstance((MainActivity) conversionTask2.activity).bumpCounters();
                if (error != null) {
                    this.consentGate.failed = true;
                    ConversionTask.logEvent("consent_form_failed", error);
                }
                // Without an available form the gate is ended outright, so tryShow is skipped.
                if (!conversionTask2.isFormAvailable()) {
                    this.consentGate.destroyForm();
                    this.consentGate.finish("consent_unavailable");
                    return;
                }
                if (this.consentGate.pendingResult != null) {
                    Runnable runnable = this.consentGate.timeoutRunnable;
                    Dispatcher dispatcher = (Dispatcher) conversionTask2.converterUtils;
                    Handler handler = (Handler) dispatcher.handler;
                    // Removing the callback before reposting keeps at most one timeout queued. The
                    // 20-second window restarts from this result.
                    handler.removeCallbacks(runnable);
                    ((Handler) dispatcher.handler).postDelayed(runnable, 20000L);
                }
                this.consentGate.tryShow();
        }
    }
}

package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

/** The result of one gate load (numbered by ConsentGate.loadCount): keeps the ad or ends the gate. */
public final class AdLoadCallback implements LoadCallback {
    public final int generation;
    public final ConsentGate gate;

    public AdLoadCallback(int generation, ConsentGate gate) {
        this.generation = generation;
        this.gate = gate;
    }

    /** A null error means the ad loaded. */
    @Override
    public void deliver(WrappedAd ad, String error) {
        ConsentGate gate = this.gate;
        // A result of an older load, or one after the gate was destroyed, is not used.
        if (gate.destroyed || generation != gate.loadCount) {
            if (ad != null) {
                ad.destroy();
            }
            return;
        }
        gate.loadInProgress = false;
        if (error != null) {
            // Without an ad the pending action goes ahead.
            Playback.logEvent("load_failed", error);
            gate.finish(error);
            return;
        }
        gate.loadedForm = ad;
        gate.lastLoadTime = SystemClock.elapsedRealtime();
        gate.tryShow();
    }

    public void onAdFailedToLoad(Object error) throws RemoteException {
        deliver(null, String.valueOf(error));
    }
}

/*
 * Adapts ad load results to one of two targets, chosen by which constructor set mode. Mode 0
 * serves a Dispatcher and passes results to an AdResultCallback as an ad and error pair. Mode 1
 * forwards results for a request id to an AdRequestBridge.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

public final class InterstitialLoadCallback implements AdLoadListener {
    public final int mode;
    public final Object owner;
    public final Object listener;

    public InterstitialLoadCallback(Dispatcher dispatcher, AdResultCallback listener) {
        this.mode = 0;
        this.owner = dispatcher;
        this.listener = listener;
    }

    @Override
    public final void onLoaded(Object result) {
        Object listener = this.listener;
        Object owner = this.owner;
        // In mode 0, a closed dispatcher drops the result without calling the listener. Otherwise
        // the loaded ad is wrapped with this callback and delivered with a null error.
        switch (this.mode) {
            case 0:
                LoadedAdBase loadedAd = (LoadedAdBase) result;
                if (((Dispatcher) owner).closed) {
                    return;
                }
                ((AdResultCallback) listener).deliver(new WrappedAd(0, this, (FullScreenAdImpl) loadedAd), null);
                return;
            default:
                ((AdRequestBridge) owner).reportLoaded((String) listener, (LoadedAdBase) result);
                return;
        }
    }

    @Override
    public final void onFailed(AdLoadError error) {
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                if (((Dispatcher) owner).closed) {
                    return;
                }
                // The failure is logged first and then delivered as a null ad with an error string
                // made of a fixed prefix and error.code.
                StringBuilder sb = new StringBuilder("interstitial_load_failed ");
                sb.append(error);
                Log.i("AppAds", sb.toString());
                ((AdResultCallback) this.listener).deliver(null, "admob_" + error.code);
                return;
            default:
                ((AdRequestBridge) owner).reportFailure(AdRequestBridge.toErrorParcel(error));
                return;
        }
    }

    /**
     * A null bridge throws NullPointerException here, not when the first result arrives.
     */
    public InterstitialLoadCallback(AdRequestBridge bridge, String requestId) {
        this.mode = 1;
        this.listener = requestId;
        Objects.requireNonNull(bridge);
        this.owner = bridge;
    }
}

package unnamed;

import android.util.Log;

import com.ks.converter.ConversionService;

/**
 * One class for several roles, picked by the constructor's kind. Kind 3 is a running
 * conversion: the service and the job whose progress it reports. Kind 0 is the ad gate's host:
 * the activity (owner) and its Dispatcher (delegate); kinds 27 and 29 hold consent-form parts.
 */
public final class Playback {
    public final int kind;
    public final Object service;
    public final Object job;
    public Object owner;
    public Object delegate;

    public Playback(Object service, Object job, int kind, boolean unused) {
        this.kind = kind;
        this.service = service;
        this.job = job;
    }

    public Playback(int kind, Object owner, Object delegate) {
        this(null, null, kind, false);
        this.owner = owner;
        this.delegate = delegate;
    }

    /** Whether the consent state lets ads be requested. */
    public boolean canRequestAds() {
        return ((ConsentInfoStore) ((Dispatcher) delegate).consentInfo).canRequestAds();
    }

    public static void logEvent(String name, String value) {
        Log.i("AppAds", name + " " + value);
    }

    public void setProgress(int progress) {
        ConversionService conversionService = (ConversionService) service;
        ConversionJob conversionJob = (ConversionJob) job;
        synchronized (conversionService.history) {
            conversionJob.progress = Math.max(0, Math.min(100, progress));
            conversionService.history.bumpCounters();
        }
    }
}

package unnamed;

import com.ks.converter.ConversionService;

/**
 * One class for several roles, picked by the constructor's kind. Kind 3 is a running
 * conversion: the service and the job whose progress it reports.
 */
public final class Playback {
    public final int kind;
    public final Object service;
    public final Object job;

    public Playback(Object service, Object job, int kind, boolean unused) {
        this.kind = kind;
        this.service = service;
        this.job = job;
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

// Stand-in for the ad SDK's initialization task.
package unnamed;

public final class InitRunnable implements Runnable {
    public final AdsSettingsManager manager;
    public final int kind;

    public InitRunnable(AdsSettingsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initializeNow();
    }
}

// Stand-in for the ad SDK's initialization status listener (kind 1 reports to the settings manager).
package unnamed;

public final class InitStatusListener {
    public final int kind;
    public final AdsSettingsManager manager;

    public InitStatusListener(int kind, AdsSettingsManager manager) {
        this.kind = kind;
        this.manager = manager;
    }
}

// Stand-in for the ad SDK's view-tracking flags.
package unnamed;

public final class FlagKeys {
    public static final Flag CUSTOM_INTERVAL_ENABLED = new Flag("custom_interval_enabled", false);
    public static final Flag CUSTOM_INTERVAL = new Flag("custom_interval", 200L);
}

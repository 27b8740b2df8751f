// Stand-in for the ad SDK's feature flags: off.
package unnamed;

public final class FeatureFlags {
    public static final Flag enabled = new Flag("load_on_background", false);
}

// Stand-in for the ad SDK's feature flags: the offline-signal feature is off here.
package unnamed;

public final class FeatureState {
    public static boolean isAvailable() {
        return false;
    }

    public static Boolean isForced() {
        return Boolean.FALSE;
    }
}

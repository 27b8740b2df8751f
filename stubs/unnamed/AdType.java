// Stand-in for the ad SDK's ad formats.
package unnamed;

public enum AdType {
    INTERSTITIAL,
    REWARDED,
    APP_OPEN_AD
}

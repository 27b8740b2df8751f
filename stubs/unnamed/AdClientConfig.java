// Stand-in for the ad SDK's client configuration: every flag reads as its default.
package unnamed;

public final class AdClientConfig {
    public static final AdClientConfig instance = new AdClientConfig();

    public final FlagStore flagStore = new FlagStore();
}

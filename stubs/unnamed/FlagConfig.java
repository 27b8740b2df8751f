// Stand-in for the ad SDK's flag configuration: every flag reads as its default.
package unnamed;

public final class FlagConfig {
    public static final FlagConfig INSTANCE = new FlagConfig();
    public static final FlagConfig instance = INSTANCE;

    public final FlagStore reader = new FlagStore();
    public final FlagStore values = reader;
}

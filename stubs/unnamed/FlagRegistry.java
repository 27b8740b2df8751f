// Stand-in for the ad SDK's flag registry: every flag reads as its default.
package unnamed;

public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public static final FlagRegistry shared = INSTANCE;

    public final FlagStore flags = new FlagStore();
    public final FlagStore store = flags;
}

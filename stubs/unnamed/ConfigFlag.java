// Stand-in for the ad SDK's flag backed by a flag store: it always has its default value.
package unnamed;

public final class ConfigFlag extends Flag {
    public ConfigFlag(String key, FlagStore store, Object defaultValue) {
        super(key, defaultValue);
    }
}

// Stand-in for the ad SDK's boolean flag: it always has its default value.
package unnamed;

public final class BooleanFlag extends Flag {
    public BooleanFlag(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}

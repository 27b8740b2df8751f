// Stand-in for the ad SDK's flag: it always has its default value.
package unnamed;

public class Flag {
    public final String key;
    public final Object defaultValue;

    public Flag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return defaultValue;
    }
}

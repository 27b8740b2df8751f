// Stand-in for the ad SDK's flag store: no flags are served, every flag reads as its default.
package unnamed;

public final class FlagStore {
    public Object read(Flag flag) {
        return flag.defaultValue;
    }

    public Object get(Flag flag) {
        return flag.defaultValue;
    }
}

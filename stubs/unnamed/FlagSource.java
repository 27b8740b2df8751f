// Stand-in for the flag library's value source (an optional override holder) and flag registry: no overrides, flags keep their defaults.
package unnamed;

public interface FlagSource {
    FlagSource INSTANCE = NoOpFlags.INSTANCE;

    boolean isPresent();

    Object get();

    default BooleanFlag define(String name, boolean defaultValue) {
        return new BooleanFlag(name, defaultValue);
    }
}

// Stand-in for the flag library's hermetic overrides: package -> (flag -> value) as read from overrides.txt.
package unnamed;

public final class HermeticConfig {
    public final StringMap overrides;

    public HermeticConfig(StringMap overrides) {
        this.overrides = overrides;
    }
}

// Stand-in for the flag library's absent override: nothing present.
package unnamed;

public final class NoOpFlags implements FlagSource {
    public static final NoOpFlags INSTANCE = new NoOpFlags();

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new IllegalStateException("No value present");
    }
}

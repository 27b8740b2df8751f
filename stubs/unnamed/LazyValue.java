// Stand-in for a lazily provided value holder: holds the value it was given.
package unnamed;

public final class LazyValue {
    public final Object value;

    public LazyValue(Object value) {
        this.value = value;
    }
}

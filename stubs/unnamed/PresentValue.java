// Stand-in for the flag library's present override: holds its value.
package unnamed;

public final class PresentValue implements FlagSource {
    public final Object value;

    public PresentValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }
}

/*
 * Wraps a String as a TextValue whose equality, hash and text all come from the wrapped string.
 */
package unnamed;

/** An instance of this class is used to wrap a string. */
public final class StringWrapper implements TextValue {

    public final String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StringWrapper)) {
            return false;
        }
        StringWrapper that = (StringWrapper) o;
        // Only another StringWrapper can be equal; a bare String with the same text is not.
        return this.value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}

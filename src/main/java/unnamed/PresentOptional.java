/*
 * Optional variant that always holds a value and delegates equality and hashing to that value.
 */
package unnamed;

public final class PresentOptional extends Optional {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public final Object orNull() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // Equal only to another PresentOptional whose value is equal; a null value here would
            // throw.
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String valueText = String.valueOf(this.value);
        // The length hint counts the 12 characters of Optional.of(, the closing parenthesis and
        // the value text; value 5 gives hint 14 and prints Optional.of(5).
        return StringFormatter.concat(valueText.length() + 13, "Optional.of(", valueText, ")");
    }
}

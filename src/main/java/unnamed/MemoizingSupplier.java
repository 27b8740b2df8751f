/*
 * Wraps a ValueSupplier so that the delegate's first successful result is cached and returned by
 * every later get, using double-checked locking on the instance. The cache fields are transient,
 * so a deserialized copy starts uninitialized and calls the delegate again. If the delegate
 * throws, nothing is cached and the next get tries again.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements ValueSupplier, Serializable {
    public final ValueSupplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(ValueSupplier delegate) {
        // Calling a method on the argument throws NullPointerException for a null delegate before
        // it is stored.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object result = this.delegate.get();
                    this.value = result;
                    // The volatile flag is written after the value, so a thread that reads true on
                    // the unsynchronized path also sees the stored value.
                    this.initialized = true;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object description = this.delegate;
        if (this.initialized) {
            String valueText = String.valueOf(this.value);
            StringBuilder builder = new StringBuilder(valueText.length() + 25);
            builder.append("<supplier that returned ");
            builder.append(valueText);
            builder.append(">");
            description = builder.toString();
        }
        String descriptionText = String.valueOf(description);
        StringBuilder builder2 = new StringBuilder(descriptionText.length() + 19);
        builder2.append("Suppliers.memoize(");
        builder2.append(descriptionText);
        builder2.append(")");
        return builder2.toString();
    }
}

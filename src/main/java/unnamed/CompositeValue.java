/*
 * Wraps a list of other value elements. It yields a single value only when the list holds exactly
 * one item, and its equality, hashing and iteration all use that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeValue extends ValueElement implements Iterable {
    public final ArrayList items = new ArrayList();

    @Override
    public final String getValue() {
        int size = this.items.size();
        // For size 0 or 2 and up, an illegal state is reported and null is returned if Logger
        // returns. The builder capacity is the 37 characters of fixed text plus the digits of
        // size, so size 12 gives 39.
        if (size == 1) {
            return ((ValueElement) this.items.get(0)).getValue();
        } else {
            int length = String.valueOf(size).length();
            Logger.illegalState(ArrayUtils.concat((new StringBuilder(length + 37)), "Array must have size 1, but has size ", size));
            return null;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof CompositeValue)) {
            return false;
        } else {
            CompositeValue other = (CompositeValue) object;
            return other.items.equals(this.items);
        }
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}

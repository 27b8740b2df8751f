// Stand-in for Guava's ImmutableList: a read-only list over the first n slots of an array.
package unnamed;

import java.util.AbstractList;
import java.util.Objects;

public final class ImmutableList extends AbstractList {
    public final Object[] elements;
    public final int size;

    public ImmutableList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    public static ImmutableList asImmutableList(Object[] elements, int length) {
        return new ImmutableList(elements, length);
    }

    @Override
    public Object get(int index) {
        Objects.checkIndex(index, size);
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}

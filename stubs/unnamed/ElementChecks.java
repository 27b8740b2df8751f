// Stand-in for Guava's ObjectArrays.checkElementNotNull.
package unnamed;

public final class ElementChecks {
    public static Object checkElementNotNull(int index, Object element) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }
}

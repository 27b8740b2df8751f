// Stand-in for Kotlin's read-only AbstractList as MixedIterator reads it: a size and indexed access.
package unnamed;

public abstract class ReadOnlyList {
    public abstract int getSize();

    public abstract Object get(int index);
}

// Stand-in for Guava's ImmutableSet factory as CodeConstants calls it: holds the project's ImmutableSet of the values.
package unnamed;

public final class jk3 {
    public final ImmutableSet set;

    public jk3(ImmutableSet set) {
        this.set = set;
    }

    public static jk3 q(Object[] values, int count) {
        return new jk3(ImmutableSet.construct(values, count));
    }

    public static jk3 k(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object[] others) {
        return new jk3(ImmutableSet.of(e1, e2, e3, e4, e5, e6, others));
    }
}

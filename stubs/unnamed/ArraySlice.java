// Stand-in for a read-only window [start, end) on an array-backed list.
package unnamed;

public final class ArraySlice {
    public final ImmutableList backing;
    private final int from;
    private final int to;

    public ArraySlice(ImmutableList backing, int from, int to) {
        this.backing = backing;
        this.from = from;
        this.to = to;
    }

    public int start() {
        return from;
    }

    public int end() {
        return to;
    }
}

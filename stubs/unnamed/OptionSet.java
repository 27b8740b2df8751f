// Stand-in for a bundled library's option set (the default options MultiTypeHandler keeps).
package unnamed;

public final class OptionSet {
    public OptionSet(int a, int b, int c, boolean d, boolean e) {}
}

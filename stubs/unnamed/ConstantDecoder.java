// Stand-in for a bundled library's hidden-constant decoder: not implemented (the constants stay hidden); gives 0.
package unnamed;

public final class ConstantDecoder {
    public static int decode(int a, int b, int c, int d) {
        return 0;
    }
}

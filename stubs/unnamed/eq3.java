// Stand-in for a crypto-library hash parameter constant (variant / hash type): identity only.
package unnamed;

public final class eq3 {
    public static final eq3 c = new eq3();
    public static final eq3 f = new eq3();
    public static final eq3 g = new eq3();
}

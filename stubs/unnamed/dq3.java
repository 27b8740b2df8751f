// Stand-in for a crypto-library HMAC parameter constant (variant / hash type): identity only.
package unnamed;

public final class dq3 {
    public static final dq3 v = new dq3();
}

// Stand-in for a crypto-library AES-CTR parameter constant (variant / hash type): identity only.
package unnamed;

public final class iq3 {
    public static final iq3 t = new iq3();
}

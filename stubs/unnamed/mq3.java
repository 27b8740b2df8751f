// Stand-in for a crypto-library AES-GCM parameter constant (variant / hash type): identity only.
package unnamed;

public final class mq3 {
    public static final mq3 t = new mq3();
}

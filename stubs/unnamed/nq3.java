// Stand-in for a crypto-library AES-GCM key template: a plain holder of its parameters.
package unnamed;

public final class nq3 {
    public final int keySize;
    public final mq3 variant;

    public nq3(int keySize, mq3 variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}

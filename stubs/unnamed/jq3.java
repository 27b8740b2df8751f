// Stand-in for a crypto-library AES-CTR key template: a plain holder of its parameters.
package unnamed;

public final class jq3 {
    public final int l;
    public final int k;
    public final iq3 variant;

    public jq3(int l, int k, iq3 variant) {
        this.l = l;
        this.k = k;
        this.variant = variant;
    }
}

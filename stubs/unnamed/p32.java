// Stand-in for a crypto-library AES-GCM key template builder: records the sizes given, builds a plain holder.
package unnamed;

public final class p32 {
    public mq3 v;
    public int keySize;

    public p32(int kind) {
    }

    public void u() {
    }

    public void n(int keySize) {
        this.keySize = keySize;
    }

    public void z() {
    }

    public nq3 I() {
        return new nq3(keySize, v);
    }
}

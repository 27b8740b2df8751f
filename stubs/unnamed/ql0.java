// Stand-in for a crypto-library AES-CTR key template builder: records the sizes given, builds a plain holder.
package unnamed;

public final class ql0 {
    public iq3 v;
    public int l;
    public int k;

    public ql0(int kind) {
    }

    public void l(int size) {
        this.l = size;
    }

    public void k(int size) {
        this.k = size;
    }

    public void n() {
    }

    public jq3 q() {
        return new jq3(l, k, v);
    }
}

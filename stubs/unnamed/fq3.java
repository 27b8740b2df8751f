// Stand-in for a crypto-library HMAC key template: a plain holder of its parameters.
package unnamed;

public final class fq3 {
    public final int a;
    public final int c;
    public final int n;
    public final int h;
    public final dq3 v;
    public final eq3 w;

    public fq3(int a, int c, int n, int h, dq3 v, eq3 w) {
        this.a = a;
        this.c = c;
        this.n = n;
        this.h = h;
        this.v = v;
        this.w = w;
    }
}

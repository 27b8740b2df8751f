// Stand-in for a crypto-library HMAC key template builder: records the sizes given, builds a plain holder.
package unnamed;

public final class df1 {
    public dq3 v;
    public eq3 w;
    public int a;
    public int c;
    public int n;
    public int h;

    public df1(int kind) {
    }

    public void a(int size) {
        this.a = size;
    }

    public void c(int size) {
        this.c = size;
    }

    public void n(int size) {
        this.n = size;
    }

    public void h(int size) {
        this.h = size;
    }

    public fq3 p() {
        return new fq3(a, c, n, h, v, w);
    }
}

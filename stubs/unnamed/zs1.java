// Stand-in for the ad SDK's ad loader interface.
package unnamed;

public interface zs1 {
    void S1(xe4 request);

    String c();

    boolean g();

    String f();

    void y3(xe4 request, int count);
}

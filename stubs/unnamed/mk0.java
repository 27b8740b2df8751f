// Stand-in for Play services' status callback.
package unnamed;

public interface mk0 {
    void a(s4 result);
}

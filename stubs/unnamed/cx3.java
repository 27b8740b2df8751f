// Stand-in for a crypto library's proto enum value: its number.
package unnamed;

public final class cx3 {
    public int r;
}

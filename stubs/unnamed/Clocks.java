// Stand-in for the media player library's clock.
package unnamed;

public final class Clocks {
    public static final Clocks SYSTEM = new Clocks();
}

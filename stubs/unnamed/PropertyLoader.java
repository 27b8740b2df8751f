// Stand-in for the coroutines library's system-property holder, read only to load it first.
package unnamed;

public final class PropertyLoader {
    public static int state;
}

// Stand-in for the coroutines library's thread-local holders.
package unnamed;

public final class ThreadScope {
    public static final ThreadLocal primaryLocal = new ThreadLocal();
    public static final ThreadLocal secondaryLocal = new ThreadLocal();
}

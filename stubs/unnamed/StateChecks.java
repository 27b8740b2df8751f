// Stand-in for the media player library's state checks: a failed check throws.
package unnamed;

public final class StateChecks {
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

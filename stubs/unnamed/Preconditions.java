// Stand-in for the bundled libraries' argument/state checks (Guava-like Preconditions).
package unnamed;

import java.util.NoSuchElementException;

public final class Preconditions {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message comes first here, whereas Guava's checkArgument takes the expression first.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Object checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}

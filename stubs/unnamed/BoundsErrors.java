// Stand-in for the library's index-check failure: throws IndexOutOfBoundsException with its message.
package unnamed;

public final class BoundsErrors {
    public static void raise(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}

// Stand-in for a crypto library's throw helper: throws GeneralSecurityException with the message.
package unnamed;

import java.security.GeneralSecurityException;

public final class ErrorThrower {
    public static void fail(String message) {
        ErrorThrower.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}

// Stand-in for protobuf-lite's UninitializedMessageException.
package unnamed;

public class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message was missing required fields.");
    }

    public InvalidMessageException toInvalidMessageException() {
        return new InvalidMessageException(getMessage(), this);
    }
}

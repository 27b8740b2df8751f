// Stand-in for protobuf-lite's InvalidProtocolBufferException.
package unnamed;

import java.io.IOException;

/**
 * Unlike protobuf-lite, the thrown-from-stream flag is a bare public field.
 */
public class InvalidMessageException extends IOException {
    public boolean thrownFromInputStream;

    public InvalidMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}

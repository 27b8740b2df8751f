// Stand-in for protobuf-lite's InvalidProtocolBufferException (as ByteFieldsMessage names it).
package unnamed;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}

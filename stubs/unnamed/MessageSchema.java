// Stand-in for protobuf-lite's message Schema: no parser is bundled, so merging input fails.
package unnamed;

import java.io.IOException;

public final class MessageSchema {
    public void mergeFrom(LiteMessage message, InputReader reader, ExtensionRegistry registry) throws IOException {
        throw new InvalidMessageException("Protocol message parsing is not available.", null);
    }

    public void makeImmutable(LiteMessage message) {
    }
}

// Stand-in for protobuf-lite's CodedInputStream: holds the stream and its reader; decodes nothing.
package unnamed;

import java.io.InputStream;

public final class CodedInput {
    public final InputStream stream;
    public InputReader reader;

    public CodedInput(InputStream stream) {
        this.stream = stream;
    }

    public static CodedInput newInstance(InputStream stream, int bufferSize) {
        return new CodedInput(stream);
    }
}

// Stand-in for the image library's image input stream base: stream and bit positions and the closed check.
package unnamed;

import java.io.InputStream;

public abstract class BaseImageInput extends InputStream {
    public boolean closed;
    public int bitOffset;
    public long streamPos;

    public final void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
    }
}

// Stand-in for the media player library's extractor input (peeking reads).
package unnamed;

import java.io.IOException;

public interface MediaInput {
    void peekFully(byte[] target, int offset, int length) throws IOException;

    void resetPeekPosition();

    void advancePeekPosition(int length) throws IOException;

    long getLength();

    long getPeekPosition();
}

/*
 * Serves reads from a wrapped InputStream and keeps every byte it reads in a ChunkCache, so any
 * position already read can be served again from memory. The cache is filled lazily, only as far
 * as the requested position needs, and the inherited streamPos tracks the read position.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class CachingInputStream extends BaseImageInput {
    public final ChunkCache buffer;
    public final InputStream input;

    public CachingInputStream(InputStream inputStream) {
        this.buffer = new ChunkCache(0);
        this.input = inputStream;
    }

    @Override
    public final void close() {
        ensureOpen();
        closed = true;
        // Dropping every chunk and zeroing length leaves the cache holding no bytes after close.
        ChunkCache cache = this.buffer;
        cache.chunks.clear();
        cache.length = 0L;
    }

    @Override
    public final int read() throws IOException {
        bitOffset = 0;
        long pos = this.streamPos;
        ChunkCache cache = this.buffer;
        if (pos >= cache.length) {
            // Fetches just enough bytes to cover pos; with pos 10 and 8 bytes cached, needed is 3
            // (indexes 8, 9 and 10). A short fill means the stream ended first, so -1 is returned.
            int needed = (int) (pos - cache.length + 1L);
            if (cache.fill(this.input, needed) < needed) {
                return -1;
            }
        }
        int value = this.buffer.byteAt(this.streamPos);
        // A negative byteAt result means no byte was available, so the position moves forward only
        // on a real byte.
        if (value >= 0) {
            this.streamPos += 1L;
        }
        return value;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        bitOffset = 0;
        long pos = this.streamPos;
        ChunkCache cache = this.buffer;
        if (pos >= cache.length) {
            int needed = (int) (pos - cache.length + (long) length);
            // The fill count is ignored here; copy below returns however many cached bytes exist,
            // which may be fewer than length.
            cache.fill(this.input, needed);
        }

        int bufferCount = this.buffer.copy(this.streamPos, bytes, offset, length);
        // The position moves forward only when at least one byte was copied.
        if (bufferCount > 0) {
            this.streamPos += bufferCount;
        }
        return bufferCount;
    }
}

// Stand-in for the image library's memory cache: keeps every byte read from the source, in chunks.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ChunkCache {
    public final List chunks = new ArrayList();
    public long length;

    public ChunkCache(int unused) {
    }

    public int fill(InputStream input, int count) throws IOException {
        int total = 0;
        while (total < count) {
            int offset = (int) (length % 8192);
            if (offset == 0) {
                chunks.add(new byte[8192]);
            }
            int read = input.read((byte[]) chunks.get(chunks.size() - 1), offset, Math.min(count - total, 8192 - offset));
            if (read < 0) {
                break;
            }
            length += read;
            total += read;
        }
        return total;
    }

    public int byteAt(long position) {
        if (position >= length) {
            return -1;
        }
        return ((byte[]) chunks.get((int) (position / 8192)))[(int) (position % 8192)] & 255;
    }

    public int copy(long position, byte[] bytes, int offset, int count) {
        if (count > 0 && position >= length) {
            return -1;
        }
        int copied = (int) Math.min(count, length - position);
        for (int i = 0; i < copied; i++) {
            bytes[offset + i] = (byte) byteAt(position + i);
        }
        return copied;
    }
}

// Stand-in for the media player library's ParsableByteArray: a tiny real byte reader over data between position and limit.
package unnamed;

import java.util.Arrays;

public final class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes(int limit) {
        this(limit, new byte[limit]);
    }

    public ParsableBytes(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
    }

    // Grows the array keeping its bytes (the ID3 scan slides its window over them).
    public void reset(int limit) {
        if (data.length < limit) {
            data = Arrays.copyOf(data, limit);
        }
        position = 0;
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedInt24() {
        return readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedInt24();
    }

    public int readFrameHeader() {
        return readInt();
    }

    public int readSynchSafeInt() {
        return readUnsignedByte() << 21 | readUnsignedByte() << 14 | readUnsignedByte() << 7 | readUnsignedByte();
    }
}

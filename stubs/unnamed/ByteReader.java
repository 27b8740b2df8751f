// Stand-in for the media parser's byte array reader (big-endian), with the static reads the packed lists use.
package unnamed;

/**
 * Keeps no read limit, unlike the media library's reader, so only the array's end bounds reads.
 */
public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public static int readInt(int offset, byte[] data) {
        return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | (data[offset + 3] & 255);
    }

    public static short readShort(int offset, byte[] data) {
        return (short) ((data[offset] & 255) << 8 | (data[offset + 1] & 255));
    }

    public void skip(int count) {
        position += count;
    }

    public int readLength() {
        int value = (data[position] & 255) << 16 | (data[position + 1] & 255) << 8 | (data[position + 2] & 255);
        position += 3;
        return value;
    }

    public long readLongValue() {
        long value = (long) readInt(position, data) << 32 | (readInt(position + 4, data) & 0xFFFFFFFFL);
        position += 8;
        return value;
    }
}

package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a ustar (also GNU or PAX) archive: nextEntry gives each entry, then this stream reads
 * that entry's bytes. Long names from PAX ('x') and GNU ('L') headers are applied.
 */
public final class TarReader extends InputStream {
    private final InputStream input;
    private long remaining, padding;

    public TarReader(InputStream input) {
        this.input = input;
    }

    /** The next entry, or null at the end of the archive. */
    public TarEntry nextEntry() throws IOException {
        String longName = null;
        while (true) {
            input.skipNBytes(remaining + padding);
            remaining = padding = 0;
            byte[] header = input.readNBytes(512);
            if (header.length < 512 || header[0] == 0) return null;
            long sum = 0;
            for (int i = 0; i < 512; i++) sum += i >= 148 && i < 156 ? ' ' : header[i] & 0xff;
            if (sum != number(header, 148, 8)) throw new IOException("This is not a valid tar archive.");
            String name = text(header, 0, 100);
            String prefix = text(header, 345, 155);
            if (text(header, 257, 5).equals("ustar") && !prefix.isEmpty()) name = prefix + "/" + name;
            long size = number(header, 124, 12);
            int typeFlag = header[156];
            remaining = size;
            padding = (512 - size % 512) % 512;
            if (typeFlag == 'L' || typeFlag == 'x' || typeFlag == 'g') {
                byte[] data = readNBytes((int) size);
                if (typeFlag == 'L') longName = text(data, 0, data.length);
                // PAX records: "<length> <key>=<value>\n"; only the path is used.
                for (int at = 0; typeFlag == 'x' && at < data.length; ) {
                    int space = at;
                    while (data[space] != ' ') space++;
                    int end = at + Integer.parseInt(new String(data, at, space - at, StandardCharsets.US_ASCII));
                    String record = new String(data, space + 1, end - space - 2, StandardCharsets.UTF_8);
                    if (record.startsWith("path=")) longName = record.substring(5);
                    at = end;
                }
                continue;
            }
            TarEntry entry = new TarEntry(longName != null ? longName : name, typeFlag);
            entry.setSize(size);
            return entry;
        }
    }

    private static String text(byte[] bytes, int offset, int length) {
        int end = offset;
        while (end < offset + length && bytes[end] != 0) end++;
        return new String(bytes, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static long number(byte[] header, int offset, int length) throws IOException {
        String digits = text(header, offset, length).trim();
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits, 8);
        } catch (NumberFormatException exception) {
            throw new IOException("This is not a valid tar archive.");
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining == 0) return -1;
        int read = input.read(buffer, offset, (int) Math.min(length, remaining));
        if (read == -1) throw new EOFException("The tar archive is truncated.");
        remaining -= read;
        return read;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}

package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes a ustar archive: putEntry, the entry's bytes, closeEntry; close ends the archive.
 * Mode 3 puts names longer than the 100-byte header field in a POSIX (PAX) header; other modes
 * refuse them.
 */
public final class TarWriter extends OutputStream {
    public int mode;
    private final OutputStream output;
    private long remaining, written;

    public TarWriter(OutputStream output) {
        this.output = output;
    }

    public void putEntry(TarEntry entry) throws IOException {
        byte[] name = entry.name.getBytes(StandardCharsets.UTF_8);
        if (name.length > 100) {
            if (mode != 3) throw new IOException("Archive entry name is too long: " + entry.name);
            String record = " path=" + entry.name + "\n";
            int length = record.getBytes(StandardCharsets.UTF_8).length;
            int total = length + String.valueOf(length).length();
            if (String.valueOf(total).length() != String.valueOf(length).length()) total++;
            byte[] data = (total + record).getBytes(StandardCharsets.UTF_8);
            writeHeader("././@PaxHeader".getBytes(StandardCharsets.UTF_8), data.length, 'x');
            output.write(data);
            written = data.length;
            pad();
        }
        boolean directory = entry.isDirectory();
        writeHeader(name, directory ? 0 : entry.size,
                directory ? '5' : entry.typeFlag == 0 ? '0' : entry.typeFlag);
        remaining = directory ? 0 : entry.size;
        written = 0;
    }

    private void writeHeader(byte[] name, long size, int typeFlag) throws IOException {
        byte[] header = new byte[512];
        System.arraycopy(name, 0, header, 0, Math.min(100, name.length));
        octal(header, 100, 8, typeFlag == '5' ? 0755 : 0644);
        octal(header, 108, 8, 0);
        octal(header, 116, 8, 0);
        octal(header, 124, 12, size);
        octal(header, 136, 12, System.currentTimeMillis() / 1000);
        header[156] = (byte) typeFlag;
        System.arraycopy("ustar\u000000".getBytes(StandardCharsets.US_ASCII), 0, header, 257, 8);
        Arrays.fill(header, 148, 156, (byte) ' ');
        long sum = 0;
        for (byte b : header) sum += b & 0xff;
        octal(header, 148, 7, sum);
        output.write(header);
    }

    /** Writes value as octal digits filling length - 1 bytes, then a NUL. */
    private static void octal(byte[] header, int offset, int length, long value) {
        String digits = String.format("%0" + (length - 1) + "o", value);
        System.arraycopy(digits.getBytes(StandardCharsets.US_ASCII), 0, header, offset, length - 1);
        header[offset + length - 1] = 0;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (length > remaining) throw new IOException("More data than the tar entry's size.");
        output.write(buffer, offset, length);
        remaining -= length;
        written += length;
    }

    public void closeEntry() throws IOException {
        if (remaining != 0) throw new IOException("Less data than the tar entry's size.");
        pad();
    }

    private void pad() throws IOException {
        output.write(new byte[(int) ((512 - written % 512) % 512)]);
        written = 0;
    }

    @Override
    public void close() throws IOException {
        // Two zero blocks end the archive.
        output.write(new byte[1024]);
        output.close();
    }
}

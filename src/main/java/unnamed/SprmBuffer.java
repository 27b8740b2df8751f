package unnamed;

/** SPRM bytes of a .doc property; the operations start at offset. */
public final class SprmBuffer {
    public final byte[] bytes;
    public final int offset;

    public SprmBuffer(byte[] bytes, int offset) {
        this.bytes = bytes;
        this.offset = offset;
    }
}

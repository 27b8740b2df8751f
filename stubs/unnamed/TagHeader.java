// Stand-in for the media player library's ID3 tag header.
package unnamed;

public final class TagHeader {
    public final int majorVersion;
    public final boolean unsynchronized;
    public final int framesSize;

    public TagHeader(int majorVersion, boolean unsynchronized, int framesSize) {
        this.majorVersion = majorVersion;
        this.unsynchronized = unsynchronized;
        this.framesSize = framesSize;
    }
}

// Stand-in for the media player library's MPEG audio header and SEI helpers: not implemented; no frame header is recognized, SEI is not read.
package unnamed;

public final class MediaParsing {
    public static int frameSize(int header) {
        return -1;
    }

    public static void consumeSei(long position, ParsableBytes data, SampleOutput[] outputs) {}
}

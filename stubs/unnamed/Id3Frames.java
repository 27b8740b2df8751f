// Stand-in for the media player library's ID3 frame decoder: not implemented; no frame is decoded, the frame data is skipped.
package unnamed;

public final class Id3Frames {
    public static int removeUnsynchronization(int length, ParsableBytes data) {
        return length;
    }

    public static boolean validateFrames(ParsableBytes data, int majorVersion, int frameHeaderSize, boolean extended) {
        return true;
    }

    public static TagFrame decodeFrame(int majorVersion, ParsableBytes data, boolean extended, FrameFilter filter) {
        data.setPosition(data.limit);
        return null;
    }
}

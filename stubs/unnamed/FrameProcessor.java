// Stand-in for the media player library's video frame processor.
package unnamed;

public interface FrameProcessor {
}

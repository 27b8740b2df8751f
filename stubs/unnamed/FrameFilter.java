// Stand-in for the media player library's ID3 frame predicate.
package unnamed;

public interface FrameFilter {
}

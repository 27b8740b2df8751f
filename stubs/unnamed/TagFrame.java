// Stand-in for the media player library's ID3 frame.
package unnamed;

public final class TagFrame {
}

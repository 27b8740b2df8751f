// Stand-in for the media player library's renderer.
package unnamed;

public interface MediaRenderer {
}

// Stand-in for the media player library's renderer event listener.
package unnamed;

public interface PlaybackEventListener {
}

// Stand-in for the media player library's video sink provider: does nothing.
package unnamed;

public final class VideoSinkProvider {
    public VideoSinkProvider(VideoSinkBuilder builder) {}
}

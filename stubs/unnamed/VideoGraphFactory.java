// Stand-in for the media player library's video graph factory: does nothing.
package unnamed;

public final class VideoGraphFactory {
    public VideoGraphFactory(GraphFactoryConfig config) {}
}

// Stand-in for the media player library's audio renderer: renders nothing.
package unnamed;

public final class AudioRenderer implements MediaRenderer {
    public AudioRenderer(AudioRendererBuilder builder) {}
}

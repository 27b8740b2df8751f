// Stand-in for the media player library's codec selector.
package unnamed;

public final class CodecSelector {
    public static final CodecSelector DEFAULT = new CodecSelector();
}

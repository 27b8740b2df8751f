// Stand-in for an SDK's codecs.
package unnamed;

public final class Codecs {
    public static final Codec DEFAULT = new Codec() {
    };
}

// Stand-in for protobuf-lite's ByteString: only the empty value is used.
package unnamed;

public final class ByteStringEmpty {
    public static final ByteStringEmpty EMPTY = new ByteStringEmpty();
    public static final ByteStringEmpty INSTANCE = EMPTY;
}

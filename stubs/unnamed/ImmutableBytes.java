// Stand-in for protobuf-lite's ByteString (as SettingsMessage names it): only the empty value is used.
package unnamed;

public final class ImmutableBytes {
    public static final ImmutableBytes EMPTY = new ImmutableBytes();
}
